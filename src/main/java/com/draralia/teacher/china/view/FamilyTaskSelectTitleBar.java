/*
 * A title bar that inflates a fixed layout and fills in its title, side texts and icons from the
 * TitleBar styleable attributes. It also offers a class picker. During construction it copies the
 * current user's classes and their students from GlobalParams into classList, then shows the first
 * class's name and makes it currentClass. If at least one class exists, it also builds a
 * PopupWindow that lists them. setTitleClicklistener turns the picker on or off: when it is on,
 * tapping the bar opens or closes the popup, and choosing an item updates the label and
 * currentClass and posts that class on the default EventBus. Most other methods each change one
 * child view.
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
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.assessment.adapter.ClassSelectorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyTaskSelectTitleBar extends RelativeLayout {
    ImageView imgLeftIcon;
    ImageView imgRightIcon;
    TextView textTitle;
    TextView textLeftAction;
    TextView textRightAction;
    TextView tv_class;
    RelativeLayout rel_layout_title_bar;
    RelativeLayout title_bar_content;
    /**
     * Loaded only when classes exist, and used only to work out the title's left padding.
     */
    private Drawable titleDropDownIcon;
    /**
     * Stays null until initClassSelectPopWindow runs, which needs at least one class; show and
     * dismiss check for null.
     */
    private PopupWindow popWindow;
    private ClassSelectorAdapter adapter;
    /**
     * Holds the first class after construction, then each class the user picks. It stays null if
     * the user has no classes.
     */
    public com.draralia.teacher.china.model.Class currentClass;
    //配置选项是否展示
    private boolean canSelectClass=true;

    public FamilyTaskSelectTitleBar(Context context) {
        // Both shorter constructors lead to the three-argument one, which does all the setup.
        this(context,null);
    }

    public FamilyTaskSelectTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FamilyTaskSelectTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 资源文件中标签的引用
        inflate(context, R.layout.layout_family_task_select_class_titler, this);
        imgLeftIcon = findViewById(R.id.img_left_icon);
        imgRightIcon = findViewById(R.id.img_right_icon);
        textLeftAction = findViewById(R.id.text_left_action);
        textRightAction = findViewById(R.id.text_right_action);
        textTitle = findViewById(R.id.tv_title);
        tv_class = findViewById(R.id.tv_class);
        rel_layout_title_bar = findViewById(R.id.rel_layout_title_bar);

        title_bar_content = findViewById(R.id.title_bar_content);

        // 读取 TitleBar 的自定义属性
        TypedArray attribute = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);

        String title = attribute.getString(R.styleable.TitleBar_title_text);

        String leftText = attribute.getString(R.styleable.TitleBar_left_text);

        String rightText = attribute.getString(R.styleable.TitleBar_right_text);

        int leftIcon = attribute.getResourceId(R.styleable.TitleBar_left_image, 0);
        int rightIcon = attribute.getResourceId(R.styleable.TitleBar_right_image, 0);

        // The default of 12 is in pixels: getDimensionPixelSize returns pixels, and the size is
        // applied with COMPLEX_UNIT_PX.
        float actionSize = attribute.getDimensionPixelSize(R.styleable.TitleBar_action_size, 12);  //dimen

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

        // A resource id of 0 means the attribute was absent. leftIcon is not applied here; it goes
        // to setAutoClose instead.
        if (rightIcon > 0) {
            imgRightIcon.setVisibility(VISIBLE);
            imgRightIcon.setImageResource(rightIcon);
        }

        textLeftAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionSize);
        textRightAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionSize);
        // auto_close defaults to true, so a bar without the attribute gets a left icon that
        // finishes the activity.
        boolean autoClose = attribute.getBoolean(R.styleable.TitleBar_auto_close, true);
        if (autoClose) {
            //未设置左侧图标时使用默认返回图标
            setAutoClose(autoClose, leftIcon > 0 ? leftIcon : R.drawable.ic_action_back);
        }

        attribute.recycle();



        // This must come after the findViewById calls, because it writes the first class's name
        // into tv_class.
        queryAllClassWithChildren();
        if (classList.size() >= 1){
            titleDropDownIcon = context.getResources().getDrawable(R.drawable.ic_black_arrow_down);
            titleDropDownIcon.setBounds(0, 0, titleDropDownIcon.getMinimumWidth(), titleDropDownIcon.getMinimumHeight());  //需要设置此值才可真正显示图片
            // The left padding grows by the arrow's width plus the compound padding; for example,
            // 0 + 24 + 8 = 32 px for a 24 px arrow with an 8 px gap.
            textTitle.setPadding(textTitle.getPaddingLeft() + titleDropDownIcon.getMinimumWidth() + textTitle.getCompoundDrawablePadding(),
                    textTitle.getPaddingTop(), textTitle.getPaddingRight(), textTitle.getPaddingBottom());
            initClassSelectPopWindow();

        }
        else {
            // With no classes, the class label is hidden and the title has no drawables.
            tv_class.setVisibility(GONE);
            textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null );
        }
    }

    public void setTitleColor(String resId){
        // parseColor takes a color string such as "#FF0000" and throws IllegalArgumentException on
        // a string it cannot parse.
        textTitle.setTextColor(Color.parseColor(resId));
    }

    public void setLeftIcon(int leftIcon, OnClickListener onClickListener) {
        // Both a positive resource id and a listener are required; missing either one hides the
        // icon.
        if (leftIcon > 0 && onClickListener != null) {
            imgLeftIcon.setVisibility(VISIBLE);
            imgLeftIcon.setImageResource(leftIcon);
            imgLeftIcon.setOnClickListener(onClickListener);
        } else {
            imgLeftIcon.setVisibility(GONE);
        }
    }

    public void setRightTextColor(int rightTextColor){
        textRightAction.setTextColor(rightTextColor);
    }

    public void setLeftIconClick(OnClickListener onClickListener){
        if (onClickListener == null){
            imgLeftIcon.setVisibility(GONE);
        }else {
            imgLeftIcon.setVisibility(VISIBLE);
            imgLeftIcon.setOnClickListener(onClickListener);
        }
    }

    public void setRightIcon(int rightIcon, OnClickListener onClickListener) {
        if (rightIcon > 0 && onClickListener != null) {
            imgRightIcon.setVisibility(VISIBLE);
            // Sets the background, whereas setLeftIcon sets the image.
            imgRightIcon.setBackgroundResource(rightIcon);
            imgRightIcon.setOnClickListener(onClickListener);
        } else {
            imgRightIcon.setVisibility(GONE);
        }
    }

    public void setRightIconSize(int rightIcon, OnClickListener onClickListener) {
        if (rightIcon > 0 && onClickListener != null) {
            imgRightIcon.setVisibility(VISIBLE);
            imgRightIcon.setOnClickListener(onClickListener);
            imgRightIcon.setBackgroundResource(rightIcon);
            RelativeLayout.LayoutParams paramsIcon = (RelativeLayout.LayoutParams) imgRightIcon.getLayoutParams();
            // Converts 20 dp to pixels using the display density; for example, at density 2.0 this
            // gives 40 px.
            paramsIcon.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20, this.getResources().getDisplayMetrics());//这里表示20dp
            paramsIcon.width =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20, this.getResources().getDisplayMetrics());
            imgRightIcon.setLayoutParams(paramsIcon); //刷新布局

        } else {
            imgRightIcon.setVisibility(GONE);
        }
    }

    public void setLeftText(int leftText, OnClickListener onClickListener) {
        // leftText is a string resource id; an id of 0 or a null listener hides the text.
        if (leftText > 0 && onClickListener != null) {
            textLeftAction.setText(leftText);
            textLeftAction.setVisibility(VISIBLE);
            textLeftAction.setOnClickListener(onClickListener);
        } else {
            textLeftAction.setVisibility(GONE);
        }
    }

    public void setRightText(int rightText, OnClickListener onClickListener) {
        if (rightText > 0 && onClickListener != null) {
            textRightAction.setText(this.getResources().getString(rightText));
            // setTextSize(16) uses sp units and overrides the pixel size read from action_size.
            textRightAction.setTextSize(16);
            textRightAction.setVisibility(VISIBLE);
            textRightAction.setOnClickListener(onClickListener);
        } else {
            textRightAction.setVisibility(GONE);
        }
    }

    public TextView getTextRightAction(){ return textRightAction;}

    public void setActionSize(int size){
        // The size is in sp, and only the right action changes.
        textRightAction.setTextSize(size);
    }


    public void setTitle(int title) {
        textTitle.setText(title);
    }

    public com.draralia.teacher.china.model.Class getCurrentClass(){
        // Returns currentClass, which is null when the user has no classes.
        if (currentClass != null)
            return currentClass;
        return null;
    }


    /**
     * Filled in during construction in the user's class order, so a popup position is also an
     * index into this list.
     */
    private List<com.draralia.teacher.china.model.Class> classList = new ArrayList<>();
    /**
     * 查询所有班级和班级的学生
     */
    private void queryAllClassWithChildren() {

        // GlobalParams.currentUser and its class list must be non-null before the bar is built, or
        // a NullPointerException is thrown.
        List<ClassBean> classes = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean : classes) {
            com.draralia.teacher.china.model.Class clazz = new com.draralia.teacher.china.model.Class();
            clazz.setId(classBean.getClassId());
            clazz.setName(classBean.getName());
            clazz.setFacepp_faceset_token(classBean.getFacepp_faceset_token());

            List<Student> studentList = new ArrayList<>();
            for (StudentBean studentBean : classBean.getStudents()) {
                Student student = new Student();
                student.setStudentId(studentBean.getStudentId());
                // Each student carries a copy of its class name.
                student.setClassName(clazz.getName());
                student.setAvatar(studentBean.getAvatar());
                student.setStudentName(studentBean.getFullName());
                studentList.add(student);
            }
            clazz.setStudentList(studentList);
            classList.add(clazz);
        }

        // With an empty list, currentClass stays null and tv_class keeps its inflated text.
        if (classList.size() > 0) {
            tv_class.setText(classList.get(0).getName());
            currentClass = classList.get(0);
        }
    }

    /**
     * 控制标题栏是否可点击选择班级
     * @param canSelectClass 真就是可点击
     */
    public void setTitleClicklistener(Boolean canSelectClass) {
        this.canSelectClass = canSelectClass;

        if (classList == null){
            classList = new ArrayList<>();
            queryAllClassWithChildren();
        }

        // Builds the popup here if the constructor did not, again only when at least one class
        // exists.
        if (popWindow == null){
            if (classList.size() >= 1) {
                initClassSelectPopWindow();
            }
        }


        if (canSelectClass) {
            // Acts only if the label was hidden, for example by an empty list or an earlier call
            // with false. With classes, it shows the label again and places the arrow on the right
            // of the title.
            if (tv_class.getVisibility() == View.GONE) {
                if (classList.size() >= 1) {
                    Drawable drawableRight = getResources().getDrawable(R.drawable.ic_black_arrow_down);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    textTitle.setCompoundDrawables(null, null, drawableRight, null);

                    tv_class.setVisibility(VISIBLE);
                } else {  // 无班级情况
                    tv_class.setVisibility(View.GONE);
                    textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            // Tapping anywhere on the title container opens or closes the popup.
            rel_layout_title_bar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no classes, popWindow was never built, so this return comes before
                    // popWindow is used.
                    if (classList.size() < 1){
                        return;
                    }

                    if (popWindow.isShowing())
                        dismiss();
                    else
                        show();
                }
            });
        } else {
            // Turning selection off removes the tap handling and hides the label and the arrow.
            // show and dismiss also return early while this flag is false.
            rel_layout_title_bar.setOnClickListener(null);
            tv_class.setVisibility(View.GONE);
            textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void initClassSelectPopWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_class_selector, null);
        // The popup fills the width and wraps its height.
        popWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        // A focusable popup with a background can be closed by the back key or by a touch outside
        // it.
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);

        popWindow.setAnimationStyle(R.style.ChildSelectPopAnim);

        ListView listView = (ListView) view.findViewById(R.id.rv_class_select);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (position < 0 && position > classList.size() - 1) {
                    return;
                }
                // position indexes classList directly, because the adapter is built on that same
                // list.
                tv_class.setText(classList.get(position).getName());
                currentClass = classList.get(position);

                /**
                 * 发布选中班级事件总线
                 */
                EventBus.getDefault().post(currentClass);

                popWindow.dismiss();
            }
        });

        // The adapter is given classList itself, so the notifyDataSetChanged call in show
        // refreshes the popup from this list.
        adapter = new ClassSelectorAdapter(classList);
        listView.setAdapter(adapter);
    }

    public void setTitleClass(String serverClass){
        // Only the label text changes, not currentClass; a null or empty string leaves the label
        // as it is.
        if (!TextUtils.isEmpty(serverClass)){
            tv_class.setText(serverClass);
        }

    }

    public void show() {
        // Checks the field, which setTitleClicklistener updates.
        if (!canSelectClass){
            return;
        }
        // Refreshes the list and anchors the popup below this whole bar; calling it while the
        // popup is already showing does nothing.
        if (popWindow != null && !popWindow.isShowing()) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            popWindow.showAsDropDown(this);
        }
    }


    public void dismiss() {
        // Like show, this does nothing while selection is disabled.
        if (!canSelectClass){
            return;
        }
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }


    public void setTitle(String title) {
        textTitle.setText(title);
    }


    public void setAutoClose(boolean autoClose, int resId) {
        if (autoClose && resId > 0) {
            imgLeftIcon.setVisibility(VISIBLE);
            // The left text is hidden so that the icon alone fills the left slot.
            textLeftAction.setVisibility(GONE);
            imgLeftIcon.setImageResource(resId); //资源

            imgLeftIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = FamilyTaskSelectTitleBar.this.getContext();
                    // Finishes only when the context is an Activity itself; any other context
                    // makes the click do nothing.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });

        } else {
            imgLeftIcon.setVisibility(GONE);
        }
    }

    public void setBackGroundColor(int colorRed) {
        // colorRed is a color resource id, not a color value.
        title_bar_content.setBackgroundColor(this.getResources().getColor(colorRed));
    }

    public void setRightTextAction(OnClickListener onClickListener){
        // Replaces the listener without changing visibility.
        textRightAction.setOnClickListener(onClickListener);
    }

    public void setRightIconAction(OnClickListener onClickListener){
        imgRightIcon.setOnClickListener(onClickListener);
    }
}
