/*
 * A custom title bar that reads its title, side texts and icons from XML attributes and, once
 * built, fetches the teacher's classes from the course API to offer a class picker under the
 * title. Fetched classes go into classList behind an extra "all" entry with id -1. The first entry
 * becomes currentClass and is shown in tv_class. Choosing a row in the popup updates currentClass
 * and that label, then posts the chosen Class on the default EventBus. setTitleClicklistener
 * decides whether tapping the bar toggles the popup, and show and dismiss do nothing while
 * canSelectClass is false.
 */
package com.draralia.teacher.china.module.course.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.course.CourseClassBean;
import com.draralia.teacher.china.module.assessment.adapter.ClassSelectorAdapter;
import com.draralia.teacher.china.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Child views are looked up once in the constructor; every setter below assumes the inflated
 * layout contains all of those ids.
 */
public class CourseSelectTitleBar extends RelativeLayout{

    /**
     * Kept so the network callback can reach resources, since inside that anonymous listener this
     * refers to the listener.
     */
    private Context context;

    ImageView imgLeftIcon;
    ImageView imgRightIcon;
    TextView textLeftAction;
    TextView textRightAction;
    TextView textTitle;
    //当前班级
    public Class currentClass;
    TextView tv_class;
    RelativeLayout rel_layout_title_bar;
    RelativeLayout title_bar_content;

    /**
     * Built on classList itself, so entries appended later appear once show calls
     * notifyDataSetChanged.
     */
    private ClassSelectorAdapter adapter;
    /**
     * Stays null until initClassSelectPopWindow runs, which happens only once classList holds at
     * least one entry.
     */
    private PopupWindow popWindow;
    /**
     * Loaded in the success callback only to size the extra left padding of the title.
     */
    private Drawable titleDropDownIcon;

    /**
     * Shared by the fetch callback, the popup adapter and the click handlers; once data arrives,
     * index 0 is the "all" entry.
     */
    private List<Class> classList = new ArrayList<>();

    /**
     * Gates show and dismiss; both return at once when it is false.
     */
    private boolean canSelectClass = true;


    public CourseSelectTitleBar(Context context) {
        this(context, null);
    }

    public CourseSelectTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so this setup runs once per instance whichever
     * constructor is used.
     */
    public CourseSelectTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates into this view as parent, so the findViewById calls that follow search the new
        // children.
        inflate(context, R.layout.layout_family_task_select_class_titler, this);
        imgLeftIcon = (ImageView) findViewById(R.id.img_left_icon);
        imgRightIcon = (ImageView) findViewById(R.id.img_right_icon);
        textLeftAction = (TextView) findViewById(R.id.text_left_action);
        textRightAction = (TextView) findViewById(R.id.text_right_action);
        textTitle = (TextView) findViewById(R.id.tv_title);
        tv_class = (TextView) findViewById(R.id.tv_class);
        rel_layout_title_bar = (RelativeLayout) findViewById(R.id.rel_layout_title_bar);
        title_bar_content = (RelativeLayout) findViewById(R.id.title_bar_content);

        // With the null AttributeSet passed by the one-argument constructor, every getter below
        // falls back to its default.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        String title = a.getString(R.styleable.TitleBar_title_text);
        String actionLeft = a.getString(R.styleable.TitleBar_left_text);
        String actionRight = a.getString(R.styleable.TitleBar_right_text);
        int iconLeftId = a.getResourceId(R.styleable.TitleBar_left_image, 0);
        int iconRightId = a.getResourceId(R.styleable.TitleBar_right_image, 0);
        // Read in pixels and applied with COMPLEX_UNIT_PX, so without the attribute both side
        // texts are 12 px.
        float actionHint = a.getDimensionPixelSize(R.styleable.TitleBar_action_size, 12);
        if (!TextUtils.isEmpty(title)) {
            textTitle.setText(title);
        }

        if (!TextUtils.isEmpty(actionLeft)) {
            textLeftAction.setVisibility(VISIBLE);
            textLeftAction.setText(actionLeft);
        }

        if (!TextUtils.isEmpty(actionRight)) {
            textRightAction.setVisibility(VISIBLE);
            textRightAction.setText(actionRight);
        }

        // A resource id of 0 means the attribute was not set, and the right icon is then left
        // untouched.
        if (iconRightId > 0) {
            imgRightIcon.setVisibility(VISIBLE);
            imgRightIcon.setImageResource(iconRightId);
        }

        textLeftAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionHint);
        textRightAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionHint);

        boolean autoClose = a.getBoolean(R.styleable.TitleBar_auto_close, true);

        // auto_close defaults to true, so the left icon becomes a back button unless the XML turns
        // it off; ic_action_back is used when left_image is absent.
        if (autoClose) {
            setAutoClose(autoClose, iconLeftId > 0 ? iconLeftId : R.drawable.ic_action_back);
        }

        a.recycle();
        // Starts the request every time the view is built, so each instance fills its own list.
        queryAllClassWithChildren();

    }

    //查询班级列表
    private void queryAllClassWithChildren(){

        // Sends a GET with an empty parameter map; analyseResult parses the JSON into
        // CourseClassBean and onSuccess turns its entries into Class objects. The other overrides
        // only call super.
        HttpManager.get("/api/course/app/klasses/", new ArrayMap<String, String>(), context, new HttpManager.OnResponse<CourseClassBean>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public CourseClassBean analyseResult(String resultJson) {
                return JsonUtils.fromJson(resultJson, CourseClassBean.class);
            }

            @Override
            public void onSuccess(CourseClassBean bean) {
                if (null != bean){
                    if (null != bean.getData()){
                        // The "all" entry comes first with id -1 and a localized name, so a reply
                        // with three classes leaves four entries and the label starts on "all".
                        Class class_all = new Class();
                        class_all.setId(-1);
                        class_all.setName(CourseSelectTitleBar.this.context.getResources().getString(R.string.txt_course_all));
                        classList.add(class_all);
                        for (CourseClassBean.DataBean dataBean: bean.getData()) {
                            Class aClass = new Class();
                            aClass.setId(dataBean.getId());
                            aClass.setName(dataBean.getName());
                            classList.add(aClass);
                        }
                        // Always true here because the "all" entry was just added; entry 0 becomes
                        // both the label text and currentClass.
                        if (classList.size() > 0){
                            tv_class.setText(classList.get(0).getName());
                            currentClass = classList.get(0);
                        }
                    }

                    // Posted whenever bean is non-null and currentClass is set, even when data was
                    // null. In that case subscribers get whatever currentClass already held.
                    if (null != currentClass) {
                        EventBus.getDefault().post(currentClass);
                    }


                    // After a reply with data the list holds at least the "all" entry, so the else
                    // branch runs only when data was null and nothing had been added.
                    if (classList.size() >= 1){
                        titleDropDownIcon = context.getResources().getDrawable(R.drawable.ic_black_arrow_down);
                        titleDropDownIcon.setBounds(0, 0, titleDropDownIcon.getMinimumWidth(), titleDropDownIcon.getMinimumHeight());
                        // Widens the title's left padding by the arrow width plus the compound
                        // drawable padding; a 24 px arrow with 4 px padding adds 28 px.
                        textTitle.setPadding(textTitle.getPaddingLeft() + titleDropDownIcon.getMinimumWidth() + textTitle.getCompoundDrawablePadding(), textTitle.getPaddingTop(), textTitle.getPaddingRight(),
                                textTitle.getPaddingBottom());
                        initClassSelectPopWindow();
                    }else {
                        // With no classes, the class label and any title arrow are removed.
                        tv_class.setVisibility(GONE);
                        textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }

    /**
     * Takes any string Color.parseColor accepts, such as "#333333"; an unparseable one throws
     * IllegalArgumentException.
     */
    public void setTitleColor(String color){
        textTitle.setTextColor(Color.parseColor(color));
    }

    /**
     * The left icon shows only with a positive resource id and a listener; otherwise it is hidden,
     * which also hides the auto-close back button.
     */
    public void setLeftIcon(int iconLeftId, OnClickListener listener) {
        if (iconLeftId > 0 && listener != null) {
            imgLeftIcon.setVisibility(VISIBLE);
            imgLeftIcon.setImageResource(iconLeftId);
            imgLeftIcon.setOnClickListener(listener);
        } else {
            imgLeftIcon.setVisibility(GONE);
        }
    }

    public void setRightTextColor(int color){
        textRightAction.setTextColor(color);
    }

    /**
     * Keeps the current image and replaces only the click action; a null listener hides the icon.
     */
    public void setLeftIconClick(OnClickListener listener) {
        if (listener==null){
            imgLeftIcon.setVisibility(GONE);
        }else {
            imgLeftIcon.setVisibility(VISIBLE);
            imgLeftIcon.setOnClickListener(listener);
        }
    }

    /**
     * Unlike the constructor, this sets the drawable as background rather than image, so it fills
     * the view's bounds.
     */
    public void setRightIcon(int iconRightId, OnClickListener listener) {
        if (iconRightId > 0 && listener != null) {
            imgRightIcon.setVisibility(VISIBLE);
            imgRightIcon.setBackgroundResource(iconRightId);
            imgRightIcon.setOnClickListener(listener);
        } else {
            imgRightIcon.setVisibility(GONE);
        }
    }

    public void setRightIconSize(int iconRightId, OnClickListener listener) {
        if (iconRightId > 0 && listener != null) {
            imgRightIcon.setVisibility(VISIBLE);
            imgRightIcon.setOnClickListener(listener);
            imgRightIcon.setBackgroundResource(iconRightId);
            LayoutParams layoutParams = (LayoutParams)imgRightIcon.getLayoutParams();
            // Converts 20 dp to pixels for both sides, 40 px at density 2.0; the cast assumes the
            // icon sits in a RelativeLayout.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,getResources().getDisplayMetrics());
            layoutParams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,getResources().getDisplayMetrics());
            imgRightIcon.setLayoutParams(layoutParams);
        } else {
            imgRightIcon.setVisibility(GONE);
        }
    }


    /**
     * A non-positive id or a null listener hides the left text instead of changing it.
     */
    public void setLeftText(int stringId, OnClickListener listener) {
        if (stringId > 0 && listener != null) {
            textLeftAction.setText(getResources().getString(stringId));
            textLeftAction.setVisibility(VISIBLE);
            textLeftAction.setOnClickListener(listener);
        } else {
            textLeftAction.setVisibility(GONE);
        }
    }

    public void setRightText(int stringId, OnClickListener listener) {
        if (stringId > 0 && listener != null) {
            textRightAction.setText(getResources().getString(stringId));
            // setTextSize without a unit is in sp and overrides the pixel size taken from
            // action_size.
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

    /**
     * Interpreted as sp, like the size in setRightText.
     */
    public void setActionSize(int size){
        textRightAction.setTextSize(size);
    }

    public void setTitle(int stringId) {
        textTitle.setText(stringId);
    }

    /**
     * Null until a fetch succeeds or a row is picked, unless a caller assigns the public field.
     */
    public Class getCurrentClass() {
        if (null != currentClass){
            return currentClass;
        }

        return null;
    }

    //==========以下为任务选择班级

    /**
     * 是否显示选择班级的PopWindow
     */
    public void setTitleClicklistener(Boolean visible) {

        if (classList == null){
            classList = new ArrayList<>();
            queryAllClassWithChildren();
        }

        // Builds the popup now if classes arrived before this call and it does not exist yet.
        if (popWindow == null && classList.size() >= 1) {
            initClassSelectPopWindow();
        }
        if (visible) {

            // Restores the arrow and class label only when they were hidden, for example by an
            // earlier call with false.
            if (tv_class.getVisibility() == GONE){
                if (classList.size() >= 1){
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_black_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textTitle.setCompoundDrawables(null, null, drawable, null);
                    tv_class.setVisibility(VISIBLE);
                }else {
                    tv_class.setVisibility(GONE);
                    textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            rel_layout_title_bar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Returning on an empty list also guards the popWindow access below, because
                    // the popup is built whenever the list holds an entry.
                    if (classList.size() < 1){
                        return;
                    }
                    if (CourseSelectTitleBar.this.popWindow.isShowing()) {
                        CourseSelectTitleBar.this.dismiss();
                    } else {
                        CourseSelectTitleBar.this.show();
                    }
                }
            });
        } else {
            // With the listener removed, taps on the bar do nothing and the class cues are hidden.
            rel_layout_title_bar.setOnClickListener(null);
            tv_class.setVisibility(GONE);
            textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void initClassSelectPopWindow(){
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.
                        layout_class_selector, null);
        // Full width and wrap-content height; being focusable and outside-touchable with a
        // background lets a tap outside close it.
        popWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.ChildSelectPopAnim);
        ListView classListView = (ListView)contentView.findViewById(R.id.rv_class_select);
        // A tap replaces currentClass, updates the label, posts the new Class for subscribers,
        // then closes the popup.
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 && position > classList.size() -1){
                    return;
                }
                tv_class.setText(classList.get(position).getName());
                currentClass = classList.get(position);
                EventBus.getDefault().post(currentClass);
                popWindow.dismiss();
            }
        });
        // The adapter gets the live list, so the rows always mirror classList.
        adapter = new ClassSelectorAdapter(classList);
        classListView.setAdapter(adapter);
    }

    public void setTitleClass(String name){
        if (!TextUtils.isEmpty(name)){
            tv_class.setText(name);
        }
    }

    /**
     * Refreshes the adapter before showing so any newly appended entries are listed.
     */
    public void show() {
        if (!canSelectClass) {
            return;
        }
        if (popWindow != null && !popWindow.isShowing()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Anchors the popup below this whole title bar, not only below the tapped area.
            popWindow.showAsDropDown(CourseSelectTitleBar.this);
        }
    }

    /**
     * Does nothing when the popup was never built.
     */
    public void dismiss() {
        if (!canSelectClass) {
            return;
        }
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }


    /**
     * 设置标题
     */
    public void setTitle(final String title) {
        textTitle.setText(title);
    }


    /**
     * 是否需要自动关闭功能
     *
     * @param autoClose 为true时自动关闭 false时不自动关闭
     */
    public void setAutoClose(boolean autoClose, int resId){
        // A non-positive resId hides the left icon even when autoClose is true.
        if(autoClose && resId > 0){
            imgLeftIcon.setVisibility(VISIBLE);
            textLeftAction.setVisibility(GONE);
            imgLeftIcon.setImageResource(resId);
            imgLeftIcon.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Finishes only when the view's context is an Activity itself; with any other
                    // context the tap has no effect.
                    Context context = getContext();
                    if(context instanceof Activity) {
                        ((Activity)context).finish();
                    }
                }
            });
        }else{
            imgLeftIcon.setVisibility(GONE);
        }
    }

    /**
     * Takes a color resource id, not a color value, and resolves it before applying it to the
     * inner content layout.
     */
    public void setBackGroundColor(int res){
        title_bar_content.setBackgroundColor(getResources().getColor(res));
    }

    /**
     * Replaces only the click action; text and visibility are unchanged.
     */
    public void setRightTextAction(OnClickListener listener){
        textRightAction.setOnClickListener(listener);
    }
    public void setRightIconAction(OnClickListener listener){
        imgRightIcon.setOnClickListener(listener);
    }

}
