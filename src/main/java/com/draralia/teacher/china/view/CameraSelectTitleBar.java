/*
 * Builds a title bar from a layout and the TitleBar styled attributes, with left and right text or
 * icons, a title, and a class label that can open a drop-down list of classes. On construction it
 * fills classList from the current user's classes, selects the first one, then requests interest
 * classes from the server and appends them marked as interest classes. The popup's adapter wraps
 * the same classList, so entries appended later show once the adapter is notified. Picking an
 * entry updates the label, stores currentClass and posts it on the default EventBus. The title-bar
 * tap that toggles the popup is only wired by setTitleClicklistener, and show and dismiss do
 * nothing while selection is turned off.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.draralia.teacher.china.util.LogUtils;
import com.j256.ormlite.dao.ForeignCollection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CameraSelectTitleBar extends RelativeLayout {

    // 左侧文字
    TextView textLeftAction;
    // 右侧文字
    TextView textRightAction;
    // 左侧图标
    ImageView imgLeftIcon;
    // 右侧图标
    ImageView imgRightIcon;
    // 标题
    TextView textTitle;

    /**
     * Shows the selected class name.
     */
    TextView tv_class;
    /**
     * Tap target that toggles the class popup once setTitleClicklistener enables it.
     */
    RelativeLayout rel_layout_title_bar;
    /**
     * Receives the colour set by setBackGroundColor.
     */
    RelativeLayout title_bar_content;


    /**
     * Arrow loaded in onCompleted when there is more than one class; its width is used to offset
     * the title padding.
     */
    private Drawable titleDropDownIcon;
    /**
     * Wraps this same classList instance, so changes to the list appear after
     * notifyDataSetChanged.
     */
    private ClassSelectorAdapter adapter;
    /**
     * Created lazily, only while classList holds more than one entry.
     */
    private PopupWindow popWindow;
    /**
     * Local classes come first, then interest classes from the server are appended behind them.
     */
    private List<Class> classList = new ArrayList<>();
    /**
     * Gates show, dismiss and the title-bar tap; starts true.
     */
    private boolean canSelectClass = true;
    /**
     * Stays null until a class exists; then holds the first class or the last one picked in the
     * popup.
     */
    public Class currentClass;

    public CameraSelectTitleBar(Context context) {
        this(context, null);
    }

    public CameraSelectTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CameraSelectTitleBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children, so the lookups below can
        // find them.
        inflate(context, R.layout.layout_acmera_select_class_titler, this);

        imgLeftIcon = (ImageView) findViewById(R.id.img_left_icon);
        imgRightIcon = (ImageView) findViewById(R.id.img_right_icon);
        textLeftAction = (TextView) findViewById(R.id.text_left_action);
        textRightAction = (TextView) findViewById(R.id.text_right_action);
        textTitle = (TextView) findViewById(R.id.tv_title);
        tv_class = (TextView) findViewById(R.id.tv_class);
        rel_layout_title_bar = (RelativeLayout) findViewById(R.id.rel_layout_title_bar);
        title_bar_content = (RelativeLayout) findViewById(R.id.title_bar_content);
        // attrs is null when built from code through the one-argument constructor; every attribute
        // then falls back to its default.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);

        // 获取标题
        String titleStr = typedArray.getString(R.styleable.TitleBar_title_text);
        // 获取左侧文字
        String leftStr = typedArray.getString(R.styleable.TitleBar_left_text);
        // 获取右侧文字
        String rightStr = typedArray.getString(R.styleable.TitleBar_right_text);

        // 获取左侧图标
        int leftIcon = typedArray.getResourceId(R.styleable.TitleBar_left_image, 0);
        // 获取右侧图标
        int rightIcon = typedArray.getResourceId(R.styleable.TitleBar_right_image, 0);
        // 获取文字大小
        int actionSize = typedArray.getDimensionPixelSize(R.styleable.TitleBar_action_size, 12);
        // Empty attributes leave the layout's own text and visibility untouched.
        if (!TextUtils.isEmpty(titleStr)) {
            textTitle.setText(titleStr);
        }
        if (!TextUtils.isEmpty(leftStr)) {
            textLeftAction.setVisibility(VISIBLE);
            textLeftAction.setText(leftStr);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            textRightAction.setVisibility(VISIBLE);
            textRightAction.setText(rightStr);
        }
        // The left icon is not shown here; it is only set up through setAutoClose below.
        if (rightIcon > 0) {
            imgRightIcon.setVisibility(VISIBLE);
            imgRightIcon.setImageResource(rightIcon);
        }
        textLeftAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionSize);
        textRightAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionSize);

        // auto_close defaults to true, so a back icon that finishes the Activity appears unless
        // the layout turns it off.
        boolean autoClose = typedArray.getBoolean(R.styleable.TitleBar_auto_close, true);
        if (autoClose) {
            // Falls back to ic_action_back when no left_image attribute is given.
            setAutoClose(autoClose, leftIcon > 0 ? leftIcon : R.drawable.ic_action_back);
        }

        // Called after the last read; the array must not be used once recycled.
        typedArray.recycle();

        // Runs during construction, so GlobalParams.currentUser and its class list must already be
        // set, otherwise the calls in queryAllClassWithChildren throw NullPointerException.
        queryAllClassWithChildren();
    }


    public void setTitleColor(String color) {
        // Color.parseColor accepts strings like "#RRGGBB" and throws IllegalArgumentException on a
        // format it does not know.
        textTitle.setTextColor(Color.parseColor(color));
    }

    public void setClassColor(int color) {
        // color is a colour resource id, not an ARGB value as in setRightTextColor.
        tv_class.setTextColor(getResources().getColor(color));
        Drawable drawableRight = getResources().getDrawable(R.drawable.ic_black_arrow_down);
        tv_class.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
    }

    public void setClassGone() {
        tv_class.setVisibility(View.GONE);
    }

    public void setClassColor2(int color) {
        tv_class.setTextColor(getResources().getColor(color));
        // Same as setClassColor except for the white arrow.
        Drawable drawableRight = getResources().getDrawable(R.drawable.ic_down_white);
        tv_class.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
    }

    public void setLeftIcon(int iconResId, OnClickListener onClickListener) {
        // Needs both a positive resource id and a listener; otherwise the icon is hidden.
        if (iconResId > 0 && onClickListener != null) {
            imgLeftIcon.setVisibility(VISIBLE);
            imgLeftIcon.setImageResource(iconResId);
            imgLeftIcon.setOnClickListener(onClickListener);
        } else {
            imgLeftIcon.setVisibility(GONE);
        }
    }

    public void setRightTextColor(int color) {
        textRightAction.setTextColor(color);
    }

    public void setLeftTextColor(int color) {
        textLeftAction.setTextColor(color);
    }


    public void setLeftIconClick(OnClickListener onClickListener) {
        if (onClickListener == null) {
            imgLeftIcon.setVisibility(GONE);
        } else {
            imgLeftIcon.setVisibility(VISIBLE);
            imgLeftIcon.setOnClickListener(onClickListener);
        }
    }

    public void setRightIcon(int iconResId, OnClickListener onClickListener) {
        if (iconResId > 0 && onClickListener != null) {
            imgRightIcon.setVisibility(VISIBLE);
            // Sets the background, not the image source as setLeftIcon does.
            imgRightIcon.setBackgroundResource(iconResId);
            imgRightIcon.setOnClickListener(onClickListener);
        } else {
            imgRightIcon.setVisibility(GONE);
        }
    }

    public void setRightIconSize(int iconResId, OnClickListener onClickListener) {
        if (iconResId > 0 && onClickListener != null) {
            imgRightIcon.setVisibility(VISIBLE);
            imgRightIcon.setOnClickListener(onClickListener);
            imgRightIcon.setBackgroundResource(iconResId);

            // The cast holds only while the icon's params are RelativeLayout.LayoutParams.
            LayoutParams layoutParams = (LayoutParams) imgRightIcon.getLayoutParams();
            // 20dp becomes pixels at screen density, e.g. 60px at density 3.0; the int cast
            // truncates fractions.
            layoutParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics());
            layoutParams.width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics());
            imgRightIcon.setLayoutParams(layoutParams);
        } else {
            imgRightIcon.setVisibility(GONE);
        }
    }

    public void setLeftText(int textResId, OnClickListener onClickListener) {
        if (textResId > 0 && onClickListener != null) {
            textLeftAction.setText(textResId);
            textLeftAction.setVisibility(VISIBLE);
            textLeftAction.setOnClickListener(onClickListener);
        } else {
            textLeftAction.setVisibility(GONE);
        }
    }

    public void setLeftText2(int textResId, OnClickListener onClickListener) {
        if (textResId > 0 && onClickListener != null) {
            textLeftAction.setText(getResources().getString(textResId));
            // setTextSize without a unit is in sp, overriding the pixel size taken from
            // action_size.
            textLeftAction.setTextSize(16);
            textLeftAction.setVisibility(VISIBLE);
            textLeftAction.setOnClickListener(onClickListener);
        } else {
            textLeftAction.setVisibility(GONE);
        }
    }

    public void setRightText(int textResId, OnClickListener onClickListener) {
        if (textResId > 0 && onClickListener != null) {
            textRightAction.setText(getResources().getString(textResId));
            textRightAction.setTextSize(16);
            textRightAction.setVisibility(VISIBLE);
            textRightAction.setOnClickListener(onClickListener);
        } else {
            textRightAction.setVisibility(GONE);
        }
    }

    public void setActionSize(int ActionSize) {
        // In sp, and applied to the right text only.
        textRightAction.setTextSize(ActionSize);
    }

    public void setTitle(int titleResId) {
        textTitle.setText(titleResId);
    }

    public Class getCurrentClass() {
        if (currentClass != null)
            return currentClass;
        else
            return null;
    }

    /**
     * Converts each ClassBean and its StudentBeans into Class and Student models, copying the
     * class name onto every student.
     */
    private void queryAllClassWithChildren() {
        List<ClassBean> bean = GlobalParams.currentUser.getClasses();

        LogUtils.d("zkf bean.size():" + bean.size());

        // Appends without clearing, so a second call adds the same classes again.
        for (ClassBean dataBean : bean) {
            Class mClass = new Class();
            mClass.setId(dataBean.getClassId());
            mClass.setName(dataBean.getName());
            LogUtils.d("zkf bean.getName():" + dataBean.getName());
            mClass.setFacepp_faceset_token(dataBean.getFacepp_faceset_token());
            List<Student> students = new ArrayList<>();
            for (StudentBean s : dataBean.getStudents()) {
                Student student = new Student();
                student.setStudentId(s.getStudentId());
                student.setClassName(mClass.getName());
                student.setAvatar(s.getAvatar());
                student.setStudentName(s.getFullName());
                students.add(student);
            }
            mClass.setStudentList(students);
            classList.add(mClass);
        }
        // With no classes, the label text and currentClass stay as they were.
        if (classList.size() > 0) {
            tv_class.setText(classList.get(0).getName());
            currentClass = classList.get(0);
        }
        // Chains the remote fetch of interest classes after the local ones are in place.
        getInterestClass();
    }


    private void getInterestClass() {
        // The response body is parsed by analyseResult through JsonUtils into an InterestingClass.
        HttpManager.get(ConstantValues.API_HOST + "/api/accounts/teacher/klass_schedule/", this, new HttpManager.OnResponse<InterestingClass>() {


            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // A popup is only worth building when there are at least two classes to pick from.
                if (classList.size() > 1) {
                    titleDropDownIcon = getContext().getResources().getDrawable(R.drawable.ic_black_arrow_down);
                    titleDropDownIcon.setBounds(0, 0, titleDropDownIcon.getMinimumWidth(),
                            titleDropDownIcon.getMinimumHeight());

                    // Shifts the title right by the arrow's width plus its drawable padding.
                    textTitle.setPadding(textTitle.getPaddingLeft() + titleDropDownIcon.getMinimumWidth() + textTitle.getCompoundDrawablePadding(), textTitle.getPaddingTop(), textTitle.getPaddingRight(), textTitle.getPaddingBottom());
                    // The popup is built once; later completions only refresh its adapter.
                    if (popWindow == null) {
                        initClassSelectPopWindow();
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // One class or none: hide the label and drop any title arrow.
                    tv_class.setVisibility(View.GONE);
                    textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            @Override
            public void onFailed(int status, String msg, String json) {
                // Leaves classList holding only the local classes.
                super.onFailed(status, msg, json);
            }

            @Override
            public InterestingClass analyseResult(String json) {
                return JsonUtils.fromJson(json, InterestingClass.class);
            }

            @Override
            public void onSuccess(InterestingClass result) {
                // A null result or a null data list leaves classList untouched.
                if (result == null) {
                    return;
                }
                if (result.getData() == null) {
                    return;
                }
                ArrayList<Class> inertestClasslist = new ArrayList<>();
                for (InterestingClass.DataBean dataBean : result.getData()) {
                    Class mClass = new Class();
                    mClass.setId(dataBean.getClass_id());
                    mClass.setName(dataBean.getClass_name());
                    // The interest flag tells server classes apart from the user's own classes.
                    mClass.setInteret(true);
                    if (dataBean.getStudents() != null) {
                        List<Student> students = new ArrayList<>();
                        for (InterestingClass.DataBean.StudentsBean s : dataBean.getStudents()) {
                            Student student = new Student();
                            student.setStudentId(s.getId());
                            student.setClassName(dataBean.getClass_name());
                            student.setAvatar(s.getAvatar());
                            student.setStudentName(s.getFullname());
                            students.add(student);
                            mClass.setStudentList(students);
                        }
                    }
                    // Appending keeps index 0 on the first local class; the adapter is refreshed
                    // later by show or onCompleted.
                    classList.add(mClass);
                }

            }
        });
    }

    /**
     * 尽当设置了标题响应点击才响应对应的动作，同时切换对应的图标效果
     *
     * @param canSelectClass
     */
    public void setTitleClicklistener(Boolean canSelectClass) {
        if (classList == null) {
            classList = new ArrayList<>();
            queryAllClassWithChildren();
        }
        // With fewer than two classes the popup stays null here.
        if (popWindow == null)
            if (classList.size() > 1)
                initClassSelectPopWindow();
        this.canSelectClass = canSelectClass;
        if (canSelectClass) {
            // Restores the label and title arrow only when they were hidden, e.g. after an earlier
            // call with false.
            if (tv_class.getVisibility() == View.GONE) {
                if (classList.size() >= 1) {
                    Drawable titleDropDownIcon = getResources().getDrawable(R.drawable.ic_black_arrow_down);
                    titleDropDownIcon.setBounds(0, 0, titleDropDownIcon.getMinimumWidth(),
                            titleDropDownIcon.getMinimumHeight());
                    textTitle.setCompoundDrawables(null, null, titleDropDownIcon, null);
                    tv_class.setVisibility(View.VISIBLE);
                } else {
                    tv_class.setVisibility(View.GONE);
                    textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            rel_layout_title_bar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With fewer than two classes there is nothing to choose, so taps are ignored.
                    if (classList.size() < 2)
                        return;
                    // 显示班级选择的弹窗
                    if (popWindow.isShowing()) {
                        dismiss();
                    } else {
                        show();
                    }
                }
            });
        } else {
            // Turning selection off removes the tap handler and hides the label and arrow.
            rel_layout_title_bar.setOnClickListener(null);
            tv_class.setVisibility(View.GONE);
            textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void initClassSelectPopWindow() {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_class_selector, null);
        // Full width, height wrapping the list.
        popWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap elsewhere or the back key close the popup.
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.ChildSelectPopAnim);
        ListView listView = (ListView) contentView.findViewById(R.id.rv_class_select);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 && position > classList.size() - 1) {
                    return;
                }
                // position indexes classList directly because the adapter wraps that same list.
                tv_class.setText(classList.get(position).getName());
                currentClass = classList.get(position);
                // Subscribers to Class events on the default bus receive the picked class.
                EventBus.getDefault().post(currentClass);
                popWindow.dismiss();
            }
        });
        adapter = new ClassSelectorAdapter(classList);
        listView.setAdapter(adapter);
    }


    public void setTitleClass(String titleClassStr) {
        if (!TextUtils.isEmpty(titleClassStr))
            tv_class.setText(titleClassStr);
    }

    public void show() {
        // Does nothing while selection is off, before the popup exists, or while it is already
        // open.
        if (!canSelectClass) {
            return;
        }
        if (popWindow == null || popWindow.isShowing()) {
            return;
        }
        if (adapter != null) {
            // Picks up interest classes appended after the popup was built.
            adapter.notifyDataSetChanged();
        }
        // Anchors the list directly below this title bar.
        popWindow.showAsDropDown(this);
    }

    public void dismiss() {
        // Also blocked while selection is off.
        if (!canSelectClass) {
            return;
        }
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }


    /**
     * 设置 标题
     *
     * @param title
     */
    public void setTitle(String title) {
        textTitle.setText(title);
    }

    public void setAutoClose(boolean autoClose, int leftIcon) {
        if (autoClose && leftIcon > 0) {
            // The left text is hidden so the back icon takes its place.
            imgLeftIcon.setVisibility(VISIBLE);
            textLeftAction.setVisibility(GONE);
            imgLeftIcon.setImageResource(leftIcon);
            imgLeftIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    // Only finishes when the view's context is an Activity; any other context
                    // makes the tap do nothing.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        } else {

            imgLeftIcon.setVisibility(GONE);
        }
    }

    //替换背景颜色
    public void setBackGroundColor(int background_color) {
        // Takes a colour resource id, resolved here to a colour value.
        title_bar_content.setBackgroundColor(getResources().getColor(background_color));
    }


    public void setRightTextAction(OnClickListener listener) {
        // Only replaces the listener; the text's visibility is left as it is.
        textRightAction.setOnClickListener(listener);
    }

    public void setRightIconAction(OnClickListener listener) {
        imgRightIcon.setOnClickListener(listener);
    }

}
