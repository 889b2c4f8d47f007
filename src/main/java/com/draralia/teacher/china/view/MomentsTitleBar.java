/*
 * A title bar that inflates its own layout and fills in the title, left and right action texts,
 * icons and a back button from TitleBar styled attributes. At construction it builds classList
 * from the current user's classes, then requests interest classes from the server and appends
 * them. When more than one class is known, a popup list below the bar lets the user pick one.
 * Picking a class updates the class label and currentClass, and posts that class on EventBus.
 * setTitleClicklistener decides whether tapping the bar opens that popup, and canSelectClass gates
 * show and dismiss.
 */
package com.draralia.teacher.china.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.InterestingClass;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.assessment.adapter.ClassSelectorAdapter;
import com.draralia.teacher.china.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * app标题栏的自定义View
 */
public class MomentsTitleBar extends RelativeLayout {

    public MomentsTitleBar(Context context) {
        this(context, null);
    }

    public MomentsTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Bound in the constructor from the inflated layout. tv_class shows the name of the selected
     * class, and rel_layout_title_bar is the area whose click toggles the class popup.
     */
    TextView textLeftAction;
    TextView textRightAction;
    TextView textTitle;
    TextView tv_class;
    ImageView imgLeftIcon;
    ImageView imgRightIcon;
    RelativeLayout title_bar_content;
    RelativeLayout rel_layout_title_bar;
    /**
     * Inflation must come before every findViewById, and attribute handling before
     * queryAllClassWithChildren, which writes into tv_class. GlobalParams.currentUser must be
     * non-null by now, because its classes are read during construction.
     */
    public MomentsTitleBar(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passing this as the root attaches the layout as children of this bar, so the lookups
        // below search that layout.
        inflate(context, R.layout.layout_select_class_titler, this);
        imgLeftIcon = (ImageView) findViewById(R.id.img_left_icon);
        imgRightIcon = (ImageView) findViewById(R.id.img_right_icon);
        textLeftAction = (TextView) findViewById(R.id.text_left_action);
        textRightAction = (TextView) findViewById(R.id.text_right_action);
        textTitle = (TextView) findViewById(R.id.tv_title);
        tv_class = (TextView) findViewById(R.id.tv_class);
        rel_layout_title_bar = (RelativeLayout) findViewById(R.id.rel_layout_title_bar);
        title_bar_content = (RelativeLayout) findViewById(R.id.title_bar_content);

        // The array must be recycled once every value has been read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyle, 0);
        String titleText = typedArray.getString(R.styleable.TitleBar_title_text);
        String leftActionText = typedArray.getString(R.styleable.TitleBar_left_text);
        String rightActionText = typedArray.getString(R.styleable.TitleBar_right_text);
        // A resource id of 0 means the attribute is absent, which is why the checks below test for
        // values above 0.
        int leftIconRes = typedArray.getResourceId(R.styleable.TitleBar_left_image, 0);
        int rightIconRes = typedArray.getResourceId(R.styleable.TitleBar_right_image, 0);
        // The default 12 is in raw pixels, because both setTextSize calls below use
        // COMPLEX_UNIT_PX and so do not scale it by density.
        float actionTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleBar_action_size, 12);
        if (!TextUtils.isEmpty(titleText)) {
            textTitle.setText(titleText);
        }
        if (!TextUtils.isEmpty(leftActionText)) {
            textLeftAction.setVisibility(VISIBLE);
            textLeftAction.setText(leftActionText);
        }
        if (!TextUtils.isEmpty(rightActionText)) {
            textRightAction.setVisibility(VISIBLE);
            textRightAction.setText(rightActionText);
        }
        // The left icon is not applied here; its id is passed to setAutoClose below.
        if (rightIconRes > 0) {
            imgRightIcon.setVisibility(VISIBLE);
            imgRightIcon.setImageResource(rightIconRes);
        }
        textLeftAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
        textRightAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
        // auto_close defaults to true, so a bar declared without it gets a back icon that finishes
        // the Activity. When it is false, left_image is never read into the view.
        boolean autoClose = typedArray.getBoolean(R.styleable.TitleBar_auto_close, true);
        if (autoClose) {
            // For example, if left_image is absent, leftIconRes is 0 and the back icon
            // ic_action_back is used.
            setAutoClose(autoClose, leftIconRes > 0 ? leftIconRes : R.drawable.ic_action_back);
        }
        typedArray.recycle();

        // Runs last so tv_class is already bound when the first class name is written into it.
        queryAllClassWithChildren();
    }

    /**
     * Expects a string Color.parseColor accepts, such as "#333333"; an unparseable string throws
     * IllegalArgumentException.
     */
    public void setTitleColor(String colorstr) {
        textTitle.setTextColor(Color.parseColor(colorstr));
    }

    /**
     * 设置左边图标
     *
     * @param leftIconPicLocalPath
     */
    public void setLeftIcon(int leftIconPicLocalPath, OnClickListener listener) {
        // Both an id above 0 and a listener are required; if either is missing, the icon is
        // hidden.
        if (leftIconPicLocalPath > 0 && listener != null) {
            imgLeftIcon.setVisibility(View.VISIBLE);
            imgLeftIcon.setImageResource(leftIconPicLocalPath);
            imgLeftIcon.setOnClickListener(listener);
        } else {
            imgLeftIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边字体的颜色
     *
     * @param color
     */
    public void setRightTextColor(int color) {
        textRightAction.setTextColor(color);
    }

    /**
     * 添加左边图标的点击事件
     *
     * @param listener
     */
    public void setLeftIconClick(OnClickListener listener) {
        // A non-null listener shows whatever image the icon already holds; it does not set a new
        // image.
        if (listener == null) {
            imgLeftIcon.setVisibility(View.GONE);
        } else {
            imgLeftIcon.setVisibility(View.VISIBLE);
            imgLeftIcon.setOnClickListener(listener);
        }
    }

    /**
     * 设置右边图标和右边图标的点击事件
     *
     * @param rightIconPicLocalPath
     * @param listener
     */
    public void setRightIcon(int rightIconPicLocalPath, OnClickListener listener) {
        // The icon is drawn as the view's background, scaled to its bounds. Any image set through
        // right_image in the constructor stays as the foreground.
        if (rightIconPicLocalPath > 0 && listener != null) {
            imgRightIcon.setVisibility(View.VISIBLE);
            imgRightIcon.setBackgroundResource(rightIconPicLocalPath);
            imgRightIcon.setOnClickListener(listener);
        } else {
            imgRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边图标的大小和右边图标的点击事件
     *
     * @param rightIconPicLocalPath
     * @param listener
     */
    public void setRightIconSize(int rightIconPicLocalPath, OnClickListener listener) {
        if (rightIconPicLocalPath > 0 && listener != null) {
            imgRightIcon.setVisibility(View.VISIBLE);
            imgRightIcon.setOnClickListener(listener);
            imgRightIcon.setBackgroundResource(rightIconPicLocalPath);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) imgRightIcon.getLayoutParams();
            // 20dp is converted to pixels for the current density and truncated by the cast, e.g.
            // density 2.75 gives 55px.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    20, getResources().getDisplayMetrics());
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    20, getResources().getDisplayMetrics());
            imgRightIcon.setLayoutParams(layoutParams);
        } else {
            imgRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置左边文字的显示和点击事件
     *
     * @param leftTextResId
     * @param listener
     */
    public void setLeftText(int leftTextResId, OnClickListener listener) {
        // A non-positive id or a null listener hides the text.
        if (leftTextResId > 0 && listener != null) {
            textLeftAction.setText(leftTextResId);
            textLeftAction.setVisibility(View.VISIBLE);
            textLeftAction.setOnClickListener(listener);
        } else {
            textLeftAction.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边字体
     *
     * @param rightTextResId
     * @param listener
     */
    public void setRightText(int rightTextResId, OnClickListener listener) {
        // setTextSize(16) uses sp units and replaces the pixel size that came from action_size.
        if (rightTextResId > 0 && listener != null) {
            textRightAction.setText(getResources().getString(rightTextResId));
            textRightAction.setTextSize(16);
            textRightAction.setVisibility(View.VISIBLE);
            textRightAction.setOnClickListener(listener);
        } else {
            textRightAction.setVisibility(View.GONE);
        }
    }

    public TextView getTextRightAction() {
        return textRightAction;
    }

    /**
     * 设置右边字体的大小
     *
     * @param size
     */
    public void setActionSize(int size) {
        // The size is read in sp, not in the pixels used by the constructor.
        textRightAction.setTextSize(size);
    }

    /**
     * 设置标题
     *
     * @param titleId
     */
    public void setTitle(int titleId) {
        textTitle.setText(titleId);
    }

    /**
     * Returns null until a class is known, that is, when the user has no classes and none has been
     * picked from the popup.
     */
    public Class getCurrentClass() {
        if (currentClass != null) {
            return currentClass;
        } else {
            return null;
        }
    }

    /**
     * Starts as the first of the user's own classes and is replaced by each popup selection.
     */
    public Class currentClass;

    private PopupWindow popWindow;
    /**
     * Holds own classes first and interest classes after them. The popup adapter is built from
     * this list, and later additions are followed by notifyDataSetChanged.
     */
    private List<Class> classList = new ArrayList<>();
    /**
     * While false, show and dismiss return at once.
     */
    private boolean canSelectClass = true;
    private ClassSelectorAdapter adapter;

    /**
     * Converts each ClassBean and its StudentBeans into Class and Student models, stamping every
     * student with its class name. Entries are appended without clearing classList.
     */
    private void queryAllClassWithChildren() {
        Class mClass;
        for (ClassBean cls : GlobalParams.currentUser.getClasses()) {
            mClass = new Class();
            mClass.setId(cls.getClassId());
            mClass.setName(cls.getName());
            mClass.setFacepp_faceset_token(cls.getFacepp_faceset_token());
            List<Student> studentList = new ArrayList<Student>();
            for (StudentBean student : cls.getStudents()) {
                Student mStudent = new Student();
                mStudent.setStudentId(student.getStudentId());
                mStudent.setClassName(mClass.getName());
                mStudent.setAvatar(student.getAvatar());
                mStudent.setStudentName(student.getFullName());
                studentList.add(mStudent);
            }
            mClass.setStudentList(studentList);
            classList.add(mClass);
        }
        // With no classes, tv_class keeps its layout text and currentClass stays null.
        if (classList.size() > 0) {
            tv_class.setText(classList.get(0).getName());
            currentClass = classList.get(0);
        }
        // Called after the local classes are added, so interest classes always follow them and
        // index 0 stays an own class.
        getInterestClass();
    }

    //获取兴趣班列表
    private void getInterestClass() {
        HttpManager.get(ConstantValues.API_HOST + "/api/accounts/teacher/klass_schedule/",
                MomentsTitleBar.this, new HttpManager.OnResponse<InterestingClass>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage, String url) {
                        super.onFailed(errorCode, errorMessage, url);
                    }

                    @Override
                    public InterestingClass analyseResult(String json) {
                        // JsonUtils maps the raw response body to an InterestingClass.
                        return JsonUtils.fromJson(json, InterestingClass.class);
                    }

                    @Override
                    public void onSuccess(InterestingClass interestingClass) {
                        // A null response or null data adds no classes, and classList keeps only
                        // the user's own.
                        if (interestingClass != null) {
                            if (interestingClass.getData() != null) {
                                List<Class> classes = new ArrayList<>();
                                for (InterestingClass.DataBean data : interestingClass.getData()) {
                                    Class mClass = new Class();
                                    mClass.setId(data.getClass_id());
                                    mClass.setName(data.getClass_name());
                                    // Marks the entry as an interest class so it can be told apart
                                    // from the user's own classes.
                                    mClass.setInteret(true);
                                    // A class whose students are null gets no student list set
                                    // here.
                                    if (data.getStudents() != null) {
                                        List<Student> studentList = new ArrayList<>();
                                        for (InterestingClass.DataBean.StudentsBean student : data.getStudents()) {
                                            Student mStudent = new Student();
                                            mStudent.setStudentId(student.getId());
                                            mStudent.setClassName(data.getClass_name());
                                            mStudent.setAvatar(student.getAvatar());
                                            mStudent.setStudentName(student.getFullname());
                                            studentList.add(mStudent);
                                            mClass.setStudentList(studentList);
                                        }
                                    }
                                    classList.add(mClass);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Selection needs at least two classes. For example, one own class and no
                        // interest classes gives size 1, so the label is hidden.
                        if (classList.size() > 1) {
                            titleDropDownIcon = MomentsTitleBar.this.getContext().getResources().getDrawable(R.drawable.ic_black_arrow_down);
                            titleDropDownIcon.setBounds(0, 0, titleDropDownIcon.getMinimumWidth(), titleDropDownIcon.getMinimumHeight());
                            // Widens the left padding by the arrow's width plus the drawable gap,
                            // e.g. 0 + 24 + 6 = 30px. This matches the space a right-side arrow
                            // takes, and it is added again on each run.
                            textTitle.setPadding(textTitle.getPaddingLeft() + titleDropDownIcon.getMinimumWidth()
                                            + textTitle.getCompoundDrawablePadding(),
                                    textTitle.getPaddingTop(),
                                    textTitle.getPaddingRight(),
                                    textTitle.getPaddingBottom());

                            // The first time builds the popup; later runs only refresh the adapter
                            // that already exists.
                            if (popWindow == null) {
                                initClassSelectPopWindow();
                            } else if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // With zero or one class, the class label and any title drawables are
                            // removed.
                            tv_class.setVisibility(View.GONE);
                            textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                    }
                });
    }

    /**
     * Only its minimum width is used, to size the title padding in onCompleted.
     */
    private Drawable titleDropDownIcon;

    /**
     * 是否设置标题的点击
     *
     * @param setclick
     */
    public void setTitleClicklistener(Boolean setclick) {
        // setclick is unboxed below, so a null argument throws NullPointerException.
        canSelectClass = setclick;
        if (classList == null) {//代表之前没有数据
            classList = new ArrayList<>();
            queryAllClassWithChildren();
        }
        // The popup may not exist yet if the interest-class request has not finished; this builds
        // it as soon as two classes are known.
        if (popWindow == null && classList.size() > 1) {
            initClassSelectPopWindow();
        }

        // The arrow and the label are set only when the label is currently hidden and there are at
        // least two classes.
        if (setclick) {
            //判断之前一级下拉列表有没打开
            if (tv_class.getVisibility() == View.GONE) {
                //判断班级列表是否有多个班级
                if (classList.size() > 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_black_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textTitle.setCompoundDrawables(null, null, drawable, null);
                    tv_class.setVisibility(View.VISIBLE);
                } else {
                    tv_class.setVisibility(View.GONE);
                    textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            // The whole title area toggles the popup, and with fewer than two classes a click does
            // nothing.
            rel_layout_title_bar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classList.size() < 2) {
                        return;
                    }
                    if (popWindow.isShowing()) {
                        dismiss();
                    } else {
                        show();
                    }
                }
            });
        } else {
            //取消了按钮的监听
            rel_layout_title_bar.setOnClickListener(null);
            // Disabling hides the label and arrow, and canSelectClass, now false, makes show and
            // dismiss return early.
            tv_class.setVisibility(View.GONE);
            textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 初始化班级选择弹窗
     */
    private void initClassSelectPopWindow() {
        // With a null root, the XML root's layout params are ignored; the popup size is set by the
        // constructor call below instead.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_class_selector, null);
        // Full screen width, with a height that fits the list content.
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable together with outside-touchable and focusable lets a tap outside
        // the popup or the back key close it.
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.ChildSelectPopAnim);

        ListView listView = (ListView) view.findViewById(R.id.rv_class_select);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 && position > classList.size() - 1) {
                    return;
                }
                // Updates the label and currentClass, posts the chosen Class to the default
                // EventBus for its subscribers, then closes the popup.
                tv_class.setText(classList.get(position).getName());
                currentClass = classList.get(position);
                EventBus.getDefault().post(currentClass);
                popWindow.dismiss();
            }
        });
        adapter = new ClassSelectorAdapter(classList);
        listView.setAdapter(adapter);
    }

    public void setTitleClass(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            tv_class.setText(txt);
        }
    }

    /**
     * The adapter is refreshed first so classes added since the last showing appear.
     * showAsDropDown(this) anchors the popup below the whole bar.
     */
    public void show() {
        if (!canSelectClass) return;
        if (popWindow != null && !popWindow.isShowing()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            popWindow.showAsDropDown(this);
        }
    }

    public void dismiss() {
        if (!canSelectClass) return;
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    public void setTitle(String title) {
        textTitle.setText(title);
    }

    /**
     * The left icon and left text are kept exclusive: showing the back icon hides the text. The
     * click finishes only when the view's context is an Activity; with any other context it does
     * nothing.
     */
    public void setAutoClose(boolean autoClose, int leftIcon) {
        if (autoClose && leftIcon > 0) {
            imgLeftIcon.setVisibility(View.VISIBLE);
            textLeftAction.setVisibility(View.GONE);
            imgLeftIcon.setImageResource(leftIcon);
            imgLeftIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        } else {
            imgLeftIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏的背景颜色
     *
     * @param titleColro
     */
    public void setBackGroundColor(int titleColro) {
        // titleColro must be a color resource id, not an ARGB value, because it is resolved
        // through getResources().getColor.
        title_bar_content.setBackgroundColor(getResources().getColor(titleColro));
    }

    /**
     * Only replaces the listener; visibility and text stay as they are.
     */
    public void setRightTextAction(OnClickListener listener) {
        textRightAction.setOnClickListener(listener);
    }

    public void setRightIconAction(OnClickListener listener) {
        imgRightIcon.setOnClickListener(listener);
    }
}
