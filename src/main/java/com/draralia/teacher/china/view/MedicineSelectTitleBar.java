/*
 * A title bar view that inflates its own layout, reads title, action text, icon and auto-close
 * settings from XML attributes, and also acts as a class picker for the logged-in user. At
 * construction it builds a list of classes from GlobalParams.currentUser, starting with a
 * synthetic "all" entry. When that list has more than one entry it builds a popup list. Choosing a
 * row in the popup updates the class label and currentClass, then posts the chosen Class on the
 * default EventBus. setTitleClicklistener controls whether tapping the bar opens the picker, and
 * canSelectClass also gates show and dismiss.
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
import com.j256.ormlite.dao.ForeignCollection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MedicineSelectTitleBar extends RelativeLayout {


    ImageView imgLeftIcon;

    ImageView imgRightIcon;

    TextView textLeftAction;

    TextView textRightAction;

    TextView textTitle;

    TextView tv_class;

    RelativeLayout title_bar_content;

    private List<Class> classList = new ArrayList<>();
    /**
     * Created only when classList has more than one entry, so it stays null for a user with no
     * classes unless setTitleClicklistener later finds more entries.
     */
    private PopupWindow popWindow;
    private ClassSelectorAdapter adapter;
    /**
     * Set by setTitleClicklistener; while false, show and dismiss do nothing.
     */
    private boolean canSelectClass = true;
    /**
     * Holds the selected entry: the "all" entry after construction, then whatever row was last
     * tapped in the popup.
     */
    public Class currentClass;
    RelativeLayout rel_layout_title_bar;


    private Drawable titleDropDownIcon;

    public MedicineSelectTitleBar(Context context) {
        this(context, null);
    }

    public MedicineSelectTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedicineSelectTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.layout_select_class_titler, this);

        imgLeftIcon = (ImageView) findViewById(R.id.img_left_icon);
        imgRightIcon = (ImageView) findViewById(R.id.img_right_icon);
        textLeftAction = (TextView) findViewById(R.id.text_left_action);
        textRightAction = (TextView) findViewById(R.id.text_right_action);
        textTitle = (TextView) findViewById(R.id.tv_title);
        tv_class=(TextView) findViewById(R.id.tv_class);
        rel_layout_title_bar=(RelativeLayout)findViewById(R.id.rel_layout_title_bar);
        title_bar_content=(RelativeLayout) findViewById(R.id.title_bar_content);


        // Attributes come from the TitleBar styleable, so this view accepts the same XML
        // attributes as the other title bar; the typed array is recycled once every value has been
        // read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyle, 0);
        String title = typedArray.getString(R.styleable.TitleBar_title_text);
        String leftText = typedArray.getString(R.styleable.TitleBar_left_text);
        String rightText = typedArray.getString(R.styleable.TitleBar_right_text);
        int leftIcon = typedArray.getResourceId(R.styleable.TitleBar_left_image, 0);
        int rightIcon = typedArray.getResourceId(R.styleable.TitleBar_right_image, 0);
        // Read as raw pixels, with a fallback of 12 px; both action texts are then sized in px,
        // unlike the sp sizes set later by setRightText and setActionSize.
        float textSize = typedArray.getDimensionPixelSize(R.styleable.TitleBar_action_size, 12);

        if (!TextUtils.isEmpty(title))
            textTitle.setText(title);
        if (!TextUtils.isEmpty(leftText)) {
            textLeftAction.setVisibility(VISIBLE);
            textLeftAction.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            textRightAction.setVisibility(VISIBLE);
            textRightAction.setText(rightText);
        }
        if (rightIcon > 0) {
            imgRightIcon.setVisibility(VISIBLE);
            imgRightIcon.setImageResource(rightIcon);
        }
        textLeftAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textRightAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        boolean auto_close = typedArray.getBoolean(R.styleable.TitleBar_auto_close, true);

        // Auto-close is on unless the XML turns it off, and it uses the left_image attribute if
        // one is given, otherwise the default back arrow.
        if(auto_close) {
            setAutoClose(auto_close, leftIcon > 0 ? leftIcon : R.drawable.ic_action_back);
        }

        typedArray.recycle();

        // Must run after the views are bound, because it writes the first class name into
        // tv_class.
        queryAllClassWithChildren();

        // Index 0 is always the "all" entry, so a size above one means the user has at least one
        // real class; for example, two classes give a size of 3 and enable the picker.
        if (classList.size() > 1) {
            titleDropDownIcon = context.getResources().getDrawable(R.drawable.ic_black_arrow_down);
            titleDropDownIcon.setBounds(0, 0, titleDropDownIcon.getMinimumWidth(), titleDropDownIcon.getMinimumHeight());
            // Adds the drop-down icon's width plus the compound drawable padding to the title's
            // left padding.
            textTitle.setPadding(textTitle.getPaddingLeft() + titleDropDownIcon.getMinimumWidth() + textTitle.getCompoundDrawablePadding(), textTitle.getPaddingTop(), textTitle.getPaddingRight(), textTitle.getPaddingBottom());
            initClassSelectPopWindow();
        }else {
            tv_class.setVisibility(GONE);
            textTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

    }


    /**
     * 设置 title 文字颜色
     *
     * @param color
     */
    public void setTitleColor(String color) {

        // Color.parseColor takes strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse.
        textTitle.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置 left icon 按钮可自定义
     *
     * @param resId
     */
    public void setLeftIcon(int resId, OnClickListener listener) {
        // The icon is shown only when both a positive resource id and a listener are given;
        // otherwise it is hidden and its old image and listener are left unchanged.
        if (resId <= 0 || listener == null) {
            imgLeftIcon.setVisibility(GONE);
            return;
        } else {
            imgLeftIcon.setVisibility(VISIBLE);
        }
        imgLeftIcon.setImageResource(resId);
        imgLeftIcon.setOnClickListener(listener);
    }

    public void setRightTextColor(int color) {
        textRightAction.setTextColor(color);
    }

    /**
     * 对 left icon 进行设置
     *
     * @param listener
     */
    public void setLeftIconClick(OnClickListener listener) {
        if (listener == null) {
            imgLeftIcon.setVisibility(GONE);
            return;
        } else {
            imgLeftIcon.setVisibility(VISIBLE);
        }
        imgLeftIcon.setOnClickListener(listener);
    }

    /**
     * Unlike setLeftIcon, the resource is set as the view's background rather than as its image.
     */
    public void setRightIcon(int resId, OnClickListener listener) {
        if (resId <= 0 || listener == null) {
            imgRightIcon.setVisibility(GONE);
            return;
        } else {
            imgRightIcon.setVisibility(VISIBLE);
        }
        imgRightIcon.setBackgroundResource(resId);
        imgRightIcon.setOnClickListener(listener);
    }

    public void setRightIconSize(int resId, OnClickListener listener) {
        if (resId <= 0 || listener == null) {
            imgRightIcon.setVisibility(GONE);
            return;
        } else {
            imgRightIcon.setVisibility(VISIBLE);
        }
        imgRightIcon.setOnClickListener(listener);
        imgRightIcon.setBackgroundResource(resId);
        LayoutParams layoutParams = (LayoutParams) imgRightIcon.getLayoutParams();
        // Both sides are fixed at 20 dp converted to pixels, so on a density-2.0 screen the icon
        // becomes 40 by 40 px.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        imgRightIcon.setLayoutParams(layoutParams);

    }

    /**
     * 设置左边字
     *
     * @param resId
     * @param listener
     */
    public void setLeftText(int resId, OnClickListener listener) {
        if (resId <= 0 || listener == null) {
            textLeftAction.setVisibility(GONE);
            return;
        } else {
            textLeftAction.setText(getResources().getString(resId));
            textLeftAction.setVisibility(VISIBLE);
        }
        textLeftAction.setOnClickListener(listener);
    }

    public void setRightText(int resId, OnClickListener listener) {
        if (resId <= 0 || listener == null) {
            textRightAction.setVisibility(GONE);
            return;
        } else {
            textRightAction.setText(getResources().getString(resId));
            // setTextSize(float) uses sp units, so the text is sized at 16 sp, replacing the pixel
            // size taken from the XML attributes.
            textRightAction.setTextSize(16);
            textRightAction.setVisibility(VISIBLE);
        }
        textRightAction.setOnClickListener(listener);
    }

    public TextView getTextRightAction() {
        return textRightAction;

    }

    public void setActionSize(int size) {
        textRightAction.setTextSize(size);

    }

    /**
     * 设置 title text
     *
     * @param resId
     */
    public void setTitle(int resId) {
        textTitle.setText(resId);
    }

    public com.draralia.teacher.china.model.Class getCurrentClass() {
        return currentClass != null ? currentClass : null;
    }


    /**
     * 查询所有班级和班级上的学生，用于班级选择
     */
    private void queryAllClassWithChildren() {
        // Calls currentUser.getClasses() directly, so a user must be set in GlobalParams before
        // this view is created.
        final List<ClassBean> class_s = GlobalParams.currentUser.getClasses();
        // Synthetic "all" entry with id 0 and an empty student list, always placed first so that
        // popup position 0 means all classes.
        Class all = new Class();
        all.setId(0);
        all.setName(getResources().getString(R.string.class_all_string));
        all.setStudentList(new ArrayList<Student>());
        this.classList.add(all);
        for (ClassBean class_ : class_s) {
            Class classModel = new Class();
            classModel.setId(class_.getClassId());
            classModel.setName(class_.getName());
            classModel.setFacepp_faceset_token(class_.getFacepp_faceset_token());
            // Copies each StudentBean into a Student and tags it with the class name, so each
            // Class entry carries its own student list.
            List<Student> students = new ArrayList<>();
            for (StudentBean s_ : class_.getStudents()) {
                Student student = new Student();
                student.setStudentId(s_.getStudentId());
                student.setClassName(classModel.getName());
                student.setAvatar(s_.getAvatar());
                student.setStudentName(s_.getFullName());
                students.add(student);
            }
            classModel.setStudentList(students);
            this.classList.add(classModel);
        }

        // Selection starts on the first entry, the "all" entry, and tv_class shows its name.
        if (classList.size() > 0) {
            tv_class.setText(classList.get(0).getName());
            currentClass=classList.get(0);
        }
    }

    /**
     * Passing true makes a tap on the bar toggle the popup and shows the class label and arrow
     * when there is more than one entry; passing false removes the tap handler and hides the label
     * and arrow.
     */
    public void setTitleClicklistener(Boolean clicklistenerResId) {
        canSelectClass = clicklistenerResId;
        if (classList == null) {
            this.classList = new ArrayList<>();
            queryAllClassWithChildren();
        }
        // Builds the popup here if the constructor skipped it.
        if (popWindow == null) {
            if (classList.size() > 1) {
                initClassSelectPopWindow();
            }
        }
        if (clicklistenerResId) {
            if (tv_class.getVisibility() == GONE) {
                if (classList.size() > 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_black_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textTitle.setCompoundDrawables(null, null, drawable, null);
                    tv_class.setVisibility(VISIBLE);
                } else {
                    tv_class.setVisibility(GONE);
                    textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            rel_layout_title_bar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Also keeps popWindow from being used while it is null, since the popup only
                    // exists when the list has at least two entries.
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
            rel_layout_title_bar.setOnClickListener(null);
            tv_class.setVisibility(GONE);
            textTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    /**
     * 初始化班级选择窗口
     */
    private void initClassSelectPopWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_class_selector, null);
        // The popup spans the full width, is as tall as its content, and is focusable and
        // outside-touchable, so a tap outside closes it.
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.ChildSelectPopAnim);

        ListView rv_class_select = (ListView) view.findViewById(R.id.rv_class_select);
        rv_class_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 && position > classList.size() - 1) {
                    return;
                }
                // The list position maps directly onto classList because the adapter is built on
                // that same list.
                tv_class.setText(classList.get(position).getName());
                currentClass=classList.get(position);
                // Listeners registered on the default EventBus for Class events receive the
                // selected entry, including the "all" entry with id 0.
                EventBus.getDefault().post(currentClass);
                popWindow.dismiss();
            }
        });
        // The adapter is given the same list object as the view, so show() only needs to call
        // notifyDataSetChanged to pick up changes to classList.
        adapter = new ClassSelectorAdapter(classList);
        rv_class_select.setAdapter(adapter);
    }

    /**
     * Changes only the shown class label; currentClass is left as it was.
     */
    public void setTitleClass(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_class.setText(title);
        }
    }


    public void show() {
        if (!canSelectClass) return;
        // Refreshes the list before each opening and anchors the popup below the whole title bar.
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


    /**
     * 对 标题进行设置
     *
     * @param text
     */
    public void setTitle(String text) {
        textTitle.setText(text);
    }

    /**
     * 设置点击左上角 Icon 关闭当前 Activity
     */
    public void setAutoClose(boolean autoClose, int iconRes) {
        // The icon is shown only when auto-close is on and the resource id is positive; otherwise
        // the left icon is hidden and the left text is left as it was.
        if (autoClose && iconRes > 0) {
            imgLeftIcon.setVisibility(VISIBLE);
            // The left text is hidden whenever the back icon is shown.
            textLeftAction.setVisibility(GONE);
            imgLeftIcon.setImageResource(iconRes);
            imgLeftIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    // Does nothing when the view was inflated with a context that is not an
                    // Activity, such as a wrapped context.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        } else {
            imgLeftIcon.setVisibility(GONE);
        }
    }

    /**
     * Takes a color resource id, not a color value; it is resolved with getColor and applied to
     * the inner title_bar_content, not to this layout.
     */
    public void setBackGroundColor(int resId) {
        title_bar_content.setBackgroundColor(getResources().getColor(resId));
    }

    /**
     * Replaces only the click listener; text and visibility are left unchanged, so the action may
     * stay hidden.
     */
    public void setRightTextAction(OnClickListener listener) {
        textRightAction.setOnClickListener(listener);
    }

    public void setRightIconAction(OnClickListener listener) {
        imgRightIcon.setOnClickListener(listener);
    }
}
