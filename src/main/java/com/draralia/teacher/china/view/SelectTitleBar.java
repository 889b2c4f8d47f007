/*
 * Title bar with optional left/right icons and text actions, plus a class picker built from the
 * logged-in user's classes. The constructor inflates the layout, applies TitleBar XML attributes,
 * converts the user's classes into Class objects, and selects the first one. With more than one
 * class it builds a drop-down popup; choosing an entry updates currentClass and the class label
 * and posts the chosen Class on the default EventBus. setTitleClicklistener turns tapping the
 * title into a popup toggle or switches that off, and show and dismiss respect that switch.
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

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.assessment.adapter.ClassSelectorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectTitleBar extends RelativeLayout {


    private ClassSelectorAdapter adapter;
    private PopupWindow popWindow;
    private List<Class> classList = new ArrayList<>();
    public Class currentClass;
    private Drawable titleDropDownIcon;
    /**
     * Gates show and dismiss; set through setTitleClicklistener.
     */
    private boolean canSelectClass = true;    // 是否可以使用标题下拉框 默认可以


    public SelectTitleBar(Context context) {
        this(context, null);
    }

    public SelectTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectTitleBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views must be looked up before the attributes below are applied to them.
        inflate(context, R.layout.layout_select_class_titler, this);

        imgLeftIcon = (ImageView) findViewById(R.id.img_left_icon);
        imgRightIcon = (ImageView) findViewById(R.id.img_right_icon);
        textLeftAction = (TextView) findViewById(R.id.text_left_action);
        textRightAction = (TextView) findViewById(R.id.text_right_action);
        textTitle = (TextView) findViewById(R.id.tv_title);
        tv_class = (TextView) findViewById(R.id.tv_class);
        rel_layout_title_bar = (RelativeLayout) findViewById(R.id.rel_layout_title_bar);
        title_bar_content = (RelativeLayout) findViewById(R.id.title_bar_content);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        String title = ta.getString(R.styleable.TitleBar_title_text);
        String leftText = ta.getString(R.styleable.TitleBar_left_text);
        String rightText = ta.getString(R.styleable.TitleBar_right_text);
        int leftImg = ta.getResourceId(R.styleable.TitleBar_left_image, 0);
        int rightImg = ta.getResourceId(R.styleable.TitleBar_right_image, 0);
        // Action text size is read in pixels, defaulting to 12 px, and applied to both text
        // actions.
        float actionSize = ta.getDimensionPixelSize(R.styleable.TitleBar_action_size, 12);
        if (!TextUtils.isEmpty(title)) {
            textTitle.setText(title);
        }
        if (!TextUtils.isEmpty(leftText)) {
            textLeftAction.setVisibility(VISIBLE);
            textLeftAction.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            textRightAction.setVisibility(VISIBLE);
            textRightAction.setText(rightText);
        }
        if (rightImg > 0) {
            imgRightIcon.setVisibility(VISIBLE);
            imgRightIcon.setImageResource(rightImg);
        }
        textLeftAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionSize);
        textRightAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionSize);

        // auto_close defaults to true, so the left icon finishes the host Activity unless turned
        // off. It uses left_image when set, otherwise the back arrow.
        boolean autoClose = ta.getBoolean(R.styleable.TitleBar_auto_close, true);
        if (autoClose) {
            setAutoClose(autoClose, leftImg > 0 ? leftImg : R.drawable.ic_action_back);
        }
        // The TypedArray is recycled only after every attribute has been read.
        ta.recycle();

        // Needs GlobalParams.currentUser and its class list to be set before this view is built.
        queryAllClassWithChildren();

        if (classList.size() > 1) {
            // Title left padding grows by the arrow width plus drawable padding; the arrow is kept
            // in titleDropDownIcon.
            titleDropDownIcon = context.getResources().getDrawable(R.drawable.ic_black_arrow_down);
            titleDropDownIcon.setBounds(0, 0, titleDropDownIcon.getMinimumWidth(), titleDropDownIcon.getMinimumHeight());
            textTitle.setPadding(textTitle.getPaddingLeft() + titleDropDownIcon.getMinimumWidth() + textTitle.getCompoundDrawablePadding(), textTitle.getPaddingTop(), textTitle.getPaddingRight(), textTitle.getPaddingBottom());
            initClassSelectPopWindow();

        } else {
            // With one class or none there is no picker, so the class label and any title drawable
            // are removed.
            tv_class.setVisibility(GONE);
            textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    public void setTitleColor(String titleColor) {
        textTitle.setTextColor(Color.parseColor(titleColor));
    }

    public void setLeftIcon(int res, OnClickListener listener) {
        // Both a positive resource id and a listener are needed; otherwise the left icon is
        // hidden.
        if (res > 0 && listener != null) {
            imgLeftIcon.setVisibility(VISIBLE);
            imgLeftIcon.setImageResource(res);
            imgLeftIcon.setOnClickListener(listener);
        } else {
            imgLeftIcon.setVisibility(GONE);
        }
    }

    public void setRightTextColor(int res) {
        // The value goes straight to setTextColor, so it is read as a color value, not a resource
        // id.
        textRightAction.setTextColor(res);
    }

    public void setLeftIconClick(OnClickListener listener) {
        if (listener == null) {
            imgLeftIcon.setVisibility(GONE);
        } else {
            imgLeftIcon.setVisibility(VISIBLE);
            imgLeftIcon.setOnClickListener(listener);
        }
    }

    public void setRightIcon(int res, OnClickListener listener) {
        if (res > 0 && listener != null) {
            imgRightIcon.setVisibility(VISIBLE);
            // Sets the icon as a background, unlike setLeftIcon, which sets the image source.
            imgRightIcon.setBackgroundResource(res);
            imgRightIcon.setOnClickListener(listener);
        } else {
            imgRightIcon.setVisibility(GONE);
        }
    }


    //重置右边图标的图片
    public void setRightIconSize(int res, OnClickListener listener) {
        if (res > 0 && listener != null) {
            imgRightIcon.setVisibility(VISIBLE);
            imgRightIcon.setOnClickListener(listener);
            imgRightIcon.setBackgroundResource(res);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgRightIcon.getLayoutParams();
            // Fixed at 20 dp on each side; at density 3 that is 60 px. The cast assumes the icon
            // sits in a RelativeLayout.
            lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            imgRightIcon.setLayoutParams(lp);
        } else {
            imgRightIcon.setVisibility(GONE);
        }
    }

    public void setLeftText(int leftTextView, OnClickListener listener) {
        // The id is only tested for being positive; the text shown is whatever the view already
        // holds.
        if (leftTextView > 0 && listener != null) {
            textLeftAction.setVisibility(VISIBLE);
            textLeftAction.setOnClickListener(listener);
        } else {
            textLeftAction.setVisibility(GONE);
        }
    }


    //重置右边文本框文字
    public void setRightText(int rightTextView, OnClickListener listener) {
        if (rightTextView > 0 && listener != null) {
            textRightAction.setText(getResources().getString(rightTextView));
            //设置右边文字字体大小
            textRightAction.setTextSize(16);
            textRightAction.setVisibility(VISIBLE);
            textRightAction.setOnClickListener(listener);
        } else {
            textRightAction.setVisibility(GONE);
        }
    }

    public TextView getTextRightAction() {
        return textRightAction;
    }

    public void setActionSize(int sp) {
        // Applies only to the right text action, in sp.
        textRightAction.setTextSize(sp);
    }

    public void setTitle(int res) {
        textTitle.setText(res);
    }


    public Class getCurrentClass() {
        // Null when the user has no classes.
        if (currentClass != null) {
            return currentClass;
        } else {
            return null;
        }

    }

    private void queryAllClassWithChildren() {

        // Each ClassBean becomes a Class, and each of its students becomes a Student that carries
        // the class name. Results are appended to classList.
        for (ClassBean classBean : GlobalParams.currentUser.getClasses()) {
            Class class1 = new Class();
            class1.setId(classBean.getClassId());
            class1.setName(classBean.getName());
            class1.setFacepp_faceset_token(classBean.getFacepp_faceset_token());
            List<Student> studentList = new ArrayList<>();
            for (StudentBean studentBean : classBean.getStudents()) {
                Student student = new Student();
                student.setStudentId(studentBean.getStudentId());
                student.setClassName(class1.getName());
                student.setAvatar(studentBean.getAvatar());
                student.setStudentName(studentBean.getFullName());
                studentList.add(student);
            }
            class1.setStudentList(studentList);
            classList.add(class1);
        }

        // The first class is the default selection and its name fills the class label.
        if (classList.size() > 0) {
            tv_class.setText(classList.get(0).getName());
            currentClass = classList.get(0);
        }

    }


    /**
     * Assigned once in the constructor from the inflated layout.
     */
    ImageView imgLeftIcon, imgRightIcon;
    TextView textLeftAction, textRightAction, textTitle, tv_class;
    RelativeLayout rel_layout_title_bar, title_bar_content;

    /**
     * Passing true makes tapping the bar toggle the popup; passing false removes the tap handler
     * and hides the label and arrow.
     */
    public void setTitleClicklistener(Boolean b) {
        canSelectClass = b;
        if (classList == null) {
            classList = new ArrayList<>();
            queryAllClassWithChildren();
        }

        // Builds the popup lazily if the constructor did not, but only when there is more than one
        // class.
        if (popWindow == null && classList.size() > 1) {
            initClassSelectPopWindow();
        }
        if (b) {
            // Reattaches the arrow to the right of the title and shows the label, but only when
            // there are at least two classes.
            if (tv_class.getVisibility() == GONE) {
                if (classList.size() > 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_black_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textTitle.setCompoundDrawables(null, null, drawable, null);
                    tv_class.setVisibility(View.VISIBLE);
                } else {
                    tv_class.setVisibility(GONE);
                    textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            rel_layout_title_bar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early below two classes; at two or more the popup was built above or
                    // in the constructor, so popWindow is set.
                    if (classList.size() < 2) return;

                    if (popWindow.isShowing()) {
                        dismiss();
                    } else {
                        show();
                    }
                }
            });
        } else {
            rel_layout_title_bar.setOnClickListener(null);
            tv_class.setVisibility(GONE);
            textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void initClassSelectPopWindow() {
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_class_selector, null);
        // Full width and content height. It is focusable and closes on outside touches.
        popWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.ChildSelectPopAnim);

        ListView rv_class_select = (ListView) view1.findViewById(R.id.rv_class_select);
        rv_class_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 && position > classList.size() - 1) return;
                // Updates the label and selection before posting, so subscribers that call
                // getCurrentClass see the new class.
                tv_class.setText(classList.get(position).getName());
                currentClass = classList.get(position);
                // 发射事件 选择班级变动
                EventBus.getDefault().post(currentClass);
                popWindow.dismiss();
            }
        });
        // The adapter is built from classList, and show refreshes it before each display.
        adapter = new ClassSelectorAdapter(classList);
        rv_class_select.setAdapter(adapter);
    }

    public void setTitleClass(String value) {
        // Null or empty values are ignored. Only the label changes; currentClass stays as it was.
        if (!TextUtils.isEmpty(value))
            tv_class.setText(value);
    }


    public void show() {
        // Does nothing when selection is disabled, the popup is missing or it is already showing;
        // otherwise it anchors the popup below this bar.
        if (!canSelectClass) return;
        if (popWindow != null && !popWindow.isShowing()) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            popWindow.showAsDropDown(this);
        }
    }

    public void dismiss() {
        // Also returns early when selection is disabled.
        if (!canSelectClass) return;
        if (popWindow != null) popWindow.dismiss();
    }

    public void setTitle(String title) {
        textTitle.setText(title);
    }

    public void setAutoClose(boolean autoClose, int res) {
        // Shows the icon and hides the left text action; with a non-positive id the icon is hidden
        // instead.
        if (autoClose && res > 0) {
            imgLeftIcon.setVisibility(VISIBLE);
            textLeftAction.setVisibility(GONE);
            imgLeftIcon.setImageResource(res);
            imgLeftIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    // Finishes only when the view's context is an Activity; other contexts make
                    // the click do nothing.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        } else {
            imgLeftIcon.setVisibility(GONE);
        }
    }

    public void setBackGroundColor(int color) {
        // The argument is a color resource id, resolved here and applied to the inner content
        // rather than the whole bar.
        title_bar_content.setBackgroundColor(getResources().getColor(color));
    }

    public void setRightTextAction(OnClickListener listener) {
        // Replaces only the listener; the view's visibility is unchanged.
        textRightAction.setOnClickListener(listener);
    }

    public void setRightIconAction(OnClickListener listener) {
        imgRightIcon.setOnClickListener(listener);
    }


}
