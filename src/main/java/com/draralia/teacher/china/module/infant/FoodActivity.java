/*
 * Records a child's meal as a form: the meal slot, plain food or bottle, how much was eaten, the
 * food items, the children, the time, notes and photos. It then creates or edits that record on
 * the server. bindFinish wires the widgets and, in update mode, fills them from a passed record;
 * otherwise it stamps the current time and asks for a photo batch id. Radio and spinner listeners
 * keep meanType, amountType and food_amount in step with the screen, and on save those fields plus
 * the food and student lists become the JSON body. Photos sit in two lists filled side by side
 * and, once a positive batch id exists, are stamped with it and queued for upload by
 * savePhotoForUpload.
 */
package com.draralia.teacher.china.module.infant;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.SwitchToMomentPageEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.ActivityItem;
import com.draralia.teacher.china.model.FoodMealItem;
import com.draralia.teacher.china.model.InfantRespanse;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.adapter.ChildListAdapter;
import com.draralia.teacher.china.module.infant.adapter.FoodItemDropDownAdapter;
import com.draralia.teacher.china.module.infant.adapter.PhotoListAdapter;
import com.draralia.teacher.china.module.moment.ImagesActivity;
import com.draralia.teacher.china.module.moment.LocalPhotoActivity;
import com.draralia.teacher.china.module.moment.service.MomentUploadService;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.StorageUtil;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.CustomDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import butterknife.BindView;
import butterknife.OnClick;

import org.apmem.tools.layouts.FlowLayout;

public class FoodActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell which
     * screen or camera returned.
     */
    private static final int REQUEST_CODE_SELECT_CHILD = 1;
    private static final int REQUEST_CODE_ADD_FOOD = 2;
    private static final int REQUEST_CODE_TAKE_PHOTO = 3;
    private static final int REQUEST_CODE_TAKE_PHOTO_ALBUM = 4;

    @BindView(R.id.text_infant_date)
    TextView textInfantFoodDate;
    @BindView(R.id.spinner_infant_food_type)
    AppCompatSpinner spinnerInfantFoodType;
    @BindView(R.id.rv_child_list)
    RecyclerView rvChildList;
    @BindView(R.id.rg_infant_food_option_container)
    RadioGroup rgInfantFoodOptionContainer;
    @BindView(R.id.rg_infant_food_option_type_container)
    RadioGroup rgInfantFoodOptionTypeContainer;
    @BindView(R.id.rb_bottle)
    AppCompatRadioButton rb_bottle;
    @BindView(R.id.rb_food)
    AppCompatRadioButton rb_food;
    @BindView(R.id.rb_food_all)
    AppCompatRadioButton rb_food_all;
    @BindView(R.id.rb_food_most)
    AppCompatRadioButton rb_food_most;
    @BindView(R.id.rb_food_some)
    AppCompatRadioButton rb_food_some;
    @BindView(R.id.rb_food_none)
    AppCompatRadioButton rb_food_none;
    @BindView(R.id.text_infant_food_record)
    EditText textInfantFoodRecord;
    @BindView(R.id.ll_bottle_input_area)
    LinearLayout llBottleInputArea;

    @BindView(R.id.text_infant_add)
    TextView textAdd;
    @BindView(R.id.food_change_time)
    RelativeLayout chang_time;
    @BindView(R.id.img_infant_date_modify)
    ImageView iv_modify_time;
    @BindView(R.id.et_ounces)
    EditText edtOunces;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.flow_food_choice_item)
    FlowLayout flowFoodChoiceItem;
    @BindView(R.id.gv_choose_photo)
    GridView mGridView;

    /**
     * Spinner entries as string resource ids. Their order fixes the meal_type code, since the
     * selected position is sent as is: 0 breakfast, 1 morning snack, 2 lunch, 3 afternoon snack, 4
     * dinner.
     */
    private List<Integer> foodItemList = new ArrayList<>();
    private FoodItemDropDownAdapter foodItemDropDownAdapter = new FoodItemDropDownAdapter(foodItemList);

    /**
     * Children on the record. This list is shared by reference with childListAdapter, so every
     * change here must be followed by a notify call on that adapter.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private ChildListAdapter childListAdapter = new ChildListAdapter(studentList);

    /**
     * Food items chosen for the meal; their ids become meal_items and their names fill
     * flowFoodChoiceItem.
     */
    private ArrayList<FoodMealItem.ResultsBean> selectFoodOptionList = new ArrayList<>();

    public static final String EXTRA_SELECT_FOOD_LIST = "extraSelectFoodList";
    /**
     * Meal slot code, set only by the spinner listener from the selected position.
     */
    private int meanType = 0;                //膳食类型
    /**
     * 0 for food and 1 for bottle, set by switchBoard; it decides whether food_amount or
     * bottle_amount is sent.
     */
    private int amountType;                 //餐食类型
    /**
     * Portion code for plain food: 0 all, 1 most, 2 some, 3 none, as mapped in switchBoard.
     */
    private int food_amount = 0;            //摄入类型
    /**
     * Server id of the record being edited. It stays -1 for a new record and forms part of the
     * update and delete URLs.
     */
    private int activityId = -1;
    /**
     * True when the caller passed infant_update; it picks update over create on save and makes
     * update success close the screen.
     */
    private boolean isUpdate = false;
    /**
     * Guards the pre-draw listener so the spinner height is saved at most once per screen.
     */
    private boolean hasDras = false; //记录是否处理过布局改变的回调
    /**
     * Server status of the last create request, written by its analyseResult and read in its
     * onCompleted.
     */
    private int status;

    /**
     * Snapshot of the time the screen opened; initTime formats it, and showTimePicker takes its
     * year for foodTime.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * mPhotoList feeds the grid adapter and mUploadPhotoList holds the upload entries. They are
     * filled side by side so position n means the same photo in both, which FoodUploadHandler
     * relies on when it indexes both lists.
     */
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    private PhotoListAdapter adapter;
    private ArrayList<UploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Upload entry of the grid photo last reported to FoodUploadHandler.
     */
    private UploadPhoto mUploadPhoto;
    /**
     * Server photo batch id. It is -1 until getBatchId succeeds or update mode reads one from the
     * intent, and only a positive value lets photos be queued.
     */
    private long mBatchId = -1;
    private Photo mPhoto;
    /**
     * Time sent as active_time, in the layout year-month-day hour:minute:second.
     */
    private String foodTime;
    /**
     * Camera output path. onSaveInstanceState keeps it so the result handler can still find the
     * file after recreation.
     */
    private String capturePath;
    private String captureName;
    /**
     * Set when a save was confirmed with photos but no batch id yet; getBatchId completes that
     * save when the id arrives.
     */
    private boolean pendingAdd;
    /**
     * Reused by savePhotoForUpload to collect the entries still marked for upload.
     */
    ArrayList<UploadPhoto> uploadList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_food;
    }


    /**
     * Sets up the screen. initWidgetEvent and the radio and spinner listeners are set before the
     * update branch, so the adapter exists for notifyDataSetChanged and the checked-state changes
     * made while filling the form also update amountType, food_amount and meanType.
     */
    @Override
    protected void bindFinish() {
        // Children appear in a single horizontal row.
        rvChildList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvChildList.setAdapter(childListAdapter);
        foodItemList.add(R.string.txt_infant_food_type_breakfast);
        foodItemList.add(R.string.txt_infant_food_type_am_snack);
        foodItemList.add(R.string.txt_infant_food_type_lunch);
        foodItemList.add(R.string.txt_infant_food_type_pm_snack);
        foodItemList.add(R.string.txt_infant_food_type_dinner);
        spinnerInfantFoodType.setAdapter(foodItemDropDownAdapter);
        // 获得下拉框Item的高度
        if (SharePrefUtils.getInt("common_span_food_height") == 0) {
            // Measures the spinner only while no height is stored. The listener stays registered
            // but returns true so drawing goes on, and hasDras stops repeat saves.
            spinnerInfantFoodType.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (!hasDras) {
                        SharePrefUtils.saveInt("common_span_food_height", spinnerInfantFoodType.getHeight());
                        hasDras = true;
                    }
                    return true;
                }
            });
        }
        // The back arrow closes with result code 1 and isneedrefresh false, so the caller can tell
        // nothing changed.
        mTitleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isneedrefresh", false);
                setResult(1, intent);
                finish();
            }
        });
        spinnerInfantFoodType.setDropDownVerticalOffset(SharePrefUtils.getInt("common_span_height"));
        // Lunch is the default slot for a new record; update mode overrides it from the record.
        spinnerInfantFoodType.setSelection(2);
        setCheckEventToFoodInfo();
        setSpinnerChoosedListener();
        initWidgetEvent();
        Utils.expandViewTouchDelegate(iv_modify_time, 60, 60, 60, 60);

        Intent intent = getIntent();
        // infant_update selects edit mode. UPDATE_FROM_ALL then picks which extra holds the
        // record: a MonentItem under UPDATE_MOUNT or an ActivityItem under activity_item.
        isUpdate = intent.getBooleanExtra("infant_update", false);
        boolean isUpdateFromAll = intent.getBooleanExtra("UPDATE_FROM_ALL", false);

        // Update mode fills the form from the passed record and returns early. initTime is
        // skipped, so foodTime comes from the record unless the time picker is used.
        if (isUpdate) {
            if (isUpdateFromAll) {
                MonentItem monentItem = (MonentItem) intent.getSerializableExtra("UPDATE_MOUNT");
                if (monentItem != null) {
                    setUpdateViewFromAll(monentItem);
                    activityId = monentItem.getActivityid();
                    mBatchId = monentItem.getBanchid();
                    // A can_update of 0 hides the save button, so the record cannot be saved from
                    // here; any other value adds a delete icon to the title bar.
                    if (monentItem.getCan_update() == 0) {
                        textAdd.setVisibility(View.GONE);
                    } else {
                        mTitleBar.setRightIcon(R.drawable.infant_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteActivityAlert();
                            }
                        });
                    }
                    try {
                        // Existing photos become entries holding only their thumbnail address, and
                        // that address serves as both full photo and thumb in the grid.
                        List<MonentItem.MonentPhoto> photos = monentItem.getMonentPhotos();
                        List<UploadPhoto> monentItemlist = new ArrayList<>();
                        for (MonentItem.MonentPhoto photo : photos) {
                            UploadPhoto uploadPhoto = new UploadPhoto();
                            uploadPhoto.setPhotoUri(photo.getThumb());
                            mUploadPhotoList.add(uploadPhoto);
                        }
                        if (mUploadPhotoList != null && mUploadPhotoList.size() > 0) {
                            mPhotoList.clear();
                            for (UploadPhoto uploadPhoto : mUploadPhotoList) {
                                Photo photo = new Photo();
                                photo.setPhoto(uploadPhoto.getPhotoUri());
                                photo.setThumb(uploadPhoto.getPhotoUri());
                                mPhotoList.add(photo);
                            }
                        }
                        // adapter was made by initWidgetEvent earlier in this method, so it is
                        // ready to be notified.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                final ActivityItem activityItem = (ActivityItem) intent.getParcelableExtra("activity_item");
                if (activityItem != null) {
                    setUpdateView(activityItem);
                    activityId = activityItem.getId();
                    // The batch id for this record's photos comes as a separate int extra, -1 when
                    // absent.
                    mBatchId = intent.getIntExtra("activity_photo_id",-1);
                    // can_update arrives as a string here and is parsed before the same check as
                    // above.
                    if (Integer.parseInt(activityItem.getCan_update()) == 0) {
                        textAdd.setVisibility(View.GONE);
                    } else {
                        mTitleBar.setRightIcon(R.drawable.infant_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteActivityAlert();
                            }
                        });
                    }
                }
                try {
                    // Photos for this record come as a serialized list of UploadPhoto under
                    // activity_photo_item. Any exception while reading them is logged and the form
                    // stays usable.
                    List<UploadPhoto> photoItem = (List<UploadPhoto>) intent.getSerializableExtra("activity_photo_item");
                    mUploadPhotoList.addAll(photoItem);
                    if (photoItem != null && photoItem.size() > 0) {
                        mPhotoList.clear();
                        if (photoItem != null && photoItem.size() > 0) {
                            for (UploadPhoto uploadPhoto : photoItem) {
                                Photo photo = new Photo();
                                photo.setPhoto(uploadPhoto.getPhotoUri());
                                photo.setThumb(uploadPhoto.getPhotoUri());
                                mPhotoList.add(photo);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Edit mode stops here, so it never requests a batch id or reads extraSelectChildList.
            return;
        }
        // A new record starts at the current time. When no batch id is known it asks the server
        // for one right away, so photos can be queued on save.
        initTime();
        if (mBatchId < 0)
            mBatchId = getBatchId();
        // A child list passed by the caller preselects the children; a missing or empty list
        // leaves the row empty.
        ArrayList<Student> addChildList = intent.getParcelableArrayListExtra("extraSelectChildList");
        if (addChildList != null && addChildList.size() > 0) {
            initAdapter(addChildList);
        }
    }

    /**
     * Asks for confirmation before deleteActivity removes the record; cancel only dismisses the
     * dialog.
     */
    private void deleteActivityAlert() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.sure_to_delete);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteActivity();
                    }
                });

        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * Confirmation for creating a new record; cancel only dismisses the dialog.
     */
    private void addActivityAlert() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.sure_to_add);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // If there is no batch id yet, a new one is requested. Photos are saved
                        // only when an id is positive; with photos and no id, posting waits for
                        // the id.
                        checkBatchIdAndSavePhotoForUpload();
                        if (mBatchId>0) {
                            savePhotoForUpload();
                        } else if (mUploadPhotoList.size() > 0) {
                            pendingAdd = true;
                            return;
                        }
                        // Reached with a positive id or with no photos at all; in the second case
                        // photobatch carries whatever mBatchId holds.
                        addActivityToServer();
                    }
                });

        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * Confirmation for saving an edited record; cancel only dismisses the dialog.
     */
    private void updateActivityAlert() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.sure_to_update);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The update request goes out first; photos are queued only when a batch
                        // id is known and the list is not empty.
                        updateActivityToServer();
                        if (mBatchId > 0 && mUploadPhotoList.size() > 0) {
                            savePhotoForUpload();
                        }
                    }
                });

        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * Replaces the shown children with addChildList. The old size is read before clear so the
     * removal notice covers every old row. A null list leaves everything as is.
     */
    private void initAdapter(ArrayList<Student> addChildList) {
        if (addChildList != null) {
            int selectChildSize = studentList.size();
            studentList.clear();
            childListAdapter.notifyItemRangeRemoved(0, selectChildSize);
            studentList.addAll(addChildList);
            childListAdapter.notifyItemRangeInserted(0, studentList.size());
        }
    }


    /**
     * Fills the form from a MonentItem record. Checking a radio button fires its group listener,
     * so switchBoard sets amountType and food_amount as the buttons change. The food list is
     * appended to and the children are replaced.
     */
    private void setUpdateViewFromAll(MonentItem activityItem) {
        textAdd.setText(R.string.txt_infant_food_keep);
        textInfantFoodRecord.setText(activityItem.getNots());//备注
        // Characters 5 to 15 of a yyyy-MM-ddTHH:mm:ss string are MM-ddTHH:mm, which shows as MM-dd
        // HH:mm once T becomes a space.
        textInfantFoodDate.setText(activityItem.getDate().substring(5, 16).replace("T", " "));//时间
        // foodTime keeps the full timestamp with the T swapped for a space, the same
        // year-month-day hour:minute:second layout the other paths produce.
        foodTime = activityItem.getDate().replace("T", " ");
        if (activityItem.getAmountType() == 0) {
            rb_food.setChecked(true);
            rgInfantFoodOptionContainer.setVisibility(View.VISIBLE);
            llBottleInputArea.setVisibility(View.GONE);

            // Portion codes map back to the radio buttons; any other value leaves none of them
            // checked by this call.
            switch (activityItem.getFoodAmount()) {
                case 0:
                    rb_food_all.setChecked(true);
                    break;
                case 1:
                    rb_food_most.setChecked(true);
                    break;
                case 2:
                    rb_food_some.setChecked(true);
                    break;
                case 3:
                    rb_food_none.setChecked(true);
                    break;
            }
        } else {
            rb_bottle.setChecked(true);
            rgInfantFoodOptionContainer.setVisibility(View.GONE);
            llBottleInputArea.setVisibility(View.VISIBLE);
            // Shows only the whole part of the stored amount, the text before the first dot, so
            // 4.50 appears as 4.
            edtOunces.setText(activityItem.getBottleAmount().substring(0, activityItem.getBottleAmount().indexOf(".")));
        }
        // Codes 0 to 4 select the matching spinner entry; other values keep the lunch default set
        // in bindFinish.
        switch (activityItem.getMealType()) {//0-breakfast,1-amsnack,2-lunch,3-pmsnack,4-dinner
            case 0:
                spinnerInfantFoodType.setSelection(0);
                break;
            case 1:
                spinnerInfantFoodType.setSelection(1);
                break;
            case 2:
                spinnerInfantFoodType.setSelection(2);
                break;
            case 3:
                spinnerInfantFoodType.setSelection(3);
                break;
            case 4:
                spinnerInfantFoodType.setSelection(4);
                break;
        }
        List<ActivityItem.MealItem> mealItemList = activityItem.getMealItemList();

        // A null or empty meal list leaves the food area as it was.
        if (mealItemList != null && mealItemList.size() > 0) {
            for (ActivityItem.MealItem mealItem : mealItemList) {
                FoodMealItem.ResultsBean item = new FoodMealItem.ResultsBean();
                item.setName(mealItem.getName());
                item.setId(mealItem.getId());
                selectFoodOptionList.add(item);
            }
        }
        inflateFoodToLayout(selectFoodOptionList);

        // Replaces the children with the record's students, which carry an id and an avatar but no
        // name in this variant.
        int studentListSize = studentList.size();
        studentList.clear();
        childListAdapter.notifyItemRangeRemoved(0, studentListSize);
        List<MonentItem.StudentInfo> studentInfoList = activityItem.getStudentInfo();//班级学生信息列表
        if (activityItem.getStudentInfo() != null && activityItem.getStudentInfo().size() > 0) {
            for (MonentItem.StudentInfo studentInfo : studentInfoList) {
                Student student = new Student();
                student.setStudentId(studentInfo.getId());
                student.setAvatar(studentInfo.getAvatar_url()); //学生信息中的头像
                studentList.add(student);
            }
            childListAdapter.notifyItemRangeInserted(0, studentList.size());
        }
    }

    /**
     * Same job as setUpdateViewFromAll for an ActivityItem, whose values sit under getActivity();
     * here the students also get their full names.
     */
    private void setUpdateView(ActivityItem activityItem) {
        textAdd.setText(R.string.txt_infant_food_keep);
        textInfantFoodRecord.setText(activityItem.getNote());//备注
        // Here T is swapped before cutting characters 5 to 15, which gives the same MM-dd HH:mm
        // text.
        textInfantFoodDate.setText(activityItem.getActiveTime().replace("T", " ").substring(5, 16));//时间
        foodTime = activityItem.getActiveTime().replace("T", " ");
        if (activityItem.getActivity().getAmountType() == 0) {
            rb_food.setChecked(true);
            rgInfantFoodOptionContainer.setVisibility(View.VISIBLE);
            llBottleInputArea.setVisibility(View.GONE);
            switch (activityItem.getActivity().getFoodAmount()) {
                case 0:
                    rb_food_all.setChecked(true);
                    break;
                case 1:
                    rb_food_most.setChecked(true);
                    break;
                case 2:
                    rb_food_some.setChecked(true);
                    break;
                case 3:
                    rb_food_none.setChecked(true);
                    break;
            }
        } else {
            rb_bottle.setChecked(true);
            rgInfantFoodOptionContainer.setVisibility(View.GONE);
            llBottleInputArea.setVisibility(View.VISIBLE);
            edtOunces.setText(activityItem.getActivity().getBottleAmount().substring(0, activityItem.getActivity().getBottleAmount().indexOf(".")));
        }
        switch (activityItem.getActivity().getMealType()) {//0-breakfast,1-amsnack,2-lunch,3-pmsnack,4-dinner
            case 0:
                spinnerInfantFoodType.setSelection(0);
                break;
            case 1:
                spinnerInfantFoodType.setSelection(1);
                break;
            case 2:
                spinnerInfantFoodType.setSelection(2);
                break;
            case 3:
                spinnerInfantFoodType.setSelection(3);
                break;
            case 4:
                spinnerInfantFoodType.setSelection(4);
                break;
        }
        // This list holds the record's meal items; each becomes a ResultsBean with name and id and
        // is appended to selectFoodOptionList.
        List<ActivityItem.MealItem> studentInfo = activityItem.getActivity().getMealItemList();//所提食物列表
        for (ActivityItem.MealItem mealItem : studentInfo) {
            FoodMealItem.ResultsBean item = new FoodMealItem.ResultsBean();
            item.setName(mealItem.getName());
            item.setId(mealItem.getId());
            selectFoodOptionList.add(item);
        }
        inflateFoodToLayout(selectFoodOptionList);

        int studentListSize = studentList.size();
        studentList.clear();
        childListAdapter.notifyItemRangeRemoved(0, studentListSize);
        List<ActivityItem.Student> studentInfoList = activityItem.getStudentList();//班级学生信息列表
        if (activityItem.getStudentList() != null && activityItem.getStudentList().size() > 0) {
            for (ActivityItem.Student studentInfo1 : studentInfoList) {
                Student student = new Student();
                student.setStudentId(studentInfo1.getId());
                student.setAvatar(studentInfo1.getAvatar_url()); //学生信息中的头像
                student.setStudentName(studentInfo1.getFullName());
                studentList.add(student);
            }
            childListAdapter.notifyItemRangeInserted(0, studentList.size());
        }
    }

    /**
     * 设置下拉框选中的监听
     */
    private void setSpinnerChoosedListener() {
        // meanType is the spinner position itself, so the order of foodItemList is the meal_type
        // code.
        spinnerInfantFoodType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                meanType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Writes the label as MM-dd HH:mm with zero padding and foodTime without padding. For month 3,
     * day 7 and 9:05:02 the label reads 03-07 09:05, while foodTime ends in -3-7 9:5:2.
     */
    private void initTime() {

        // 获取到时间
        int h = calendar.get(calendar.HOUR_OF_DAY);
        // Calendar.MONTH counts from 0, hence the plus one.
        int m = calendar.get(calendar.MONTH) + 1;
        int mi = calendar.get(calendar.MINUTE);
        StringBuffer buffer = new StringBuffer();
        String hour = String.valueOf(h);
        String mins = String.valueOf(mi);
        String month = String.valueOf(m);
        // A value below 10 gets a leading zero, so 5 minutes shows as 05.
        if ((m - 10) < 0) {
            month = month.replace(month, "0" + month);
        }
        if ((h - 10) < 0) {
            hour = hour.replace(hour, "0" + hour);
        }
        if ((mi - 10) < 0) {
            mins = mins.replace(mins, "0" + mins);
        }
        buffer.append(month).append("-");
        // The day is padded by checking its digit count instead of comparing it with 10.
        if (String.valueOf(calendar.get(calendar.DAY_OF_MONTH)).length() == 1) {
            buffer.append("0");
        }
        buffer.append(calendar.get(calendar.DAY_OF_MONTH)).append(" ").append(hour).append(":").append(mins);
        textInfantFoodDate.setText(buffer.toString());
        // Not padded, unlike the label; the seconds come from the same snapshot.
        foodTime = new StringBuffer().append(calendar.get(calendar.YEAR)).append("-").append(calendar.get(calendar.MONTH) + 1).append("-").append(calendar.get(calendar.DAY_OF_MONTH)).append(" ").append(calendar.get(calendar.HOUR_OF_DAY)).append(":").append(calendar.get(calendar.MINUTE)).append(":").append(calendar.get(calendar.SECOND)).toString();
    }

    /**
     * 给定一系列控件，并设置checked监听事件,不包含EditText
     */
    private void setCheckEventToFoodInfo() {
        // Both groups route to switchBoard, which tells the buttons apart by id.
        rgInfantFoodOptionTypeContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchBoard(checkedId);
            }
        });
        rgInfantFoodOptionContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchBoard(checkedId);
            }
        });
    }

    /**
     * Type buttons swap the visible input area and set amountType; portion buttons set
     * food_amount. An id from neither group changes nothing.
     */
    private void switchBoard(int checkedId) {
        switch (checkedId) {
            case R.id.rb_bottle:
                rgInfantFoodOptionContainer.setVisibility(View.GONE);
                llBottleInputArea.setVisibility(View.VISIBLE);
                amountType = 1;
                break;
            case R.id.rb_food:
                rgInfantFoodOptionContainer.setVisibility(View.VISIBLE);
                llBottleInputArea.setVisibility(View.GONE);
                amountType = 0;
                break;
            case R.id.rb_food_all:
                food_amount = 0;
                break;
            case R.id.rb_food_most:
                food_amount = 1;
                break;
            case R.id.rb_food_some:
                food_amount = 2;
                break;
            case R.id.rb_food_none:
                food_amount = 3;
                break;
        }
    }

    /**
     * One handler for all the clickable views; the add button saves as an update or as a new
     * record depending on isUpdate.
     */
    @OnClick({R.id.img_infant_date_modify, R.id.food_change_time, R.id.img_infant_child_modify, R.id.img_infant_food_choice_modify, R.id.img_infant_food_take_photo, R.id.text_infant_add})
    void click(View v) {
        switch (v.getId()) {
            case R.id.img_infant_child_modify:
                // The current children go out so the picker starts from them; the reply comes back
                // under the same key.
                Intent intent = new Intent(act, ChildSelectActivity.class);
                intent.putParcelableArrayListExtra("extraSelectChildList", studentList);
                startActivityForResult(intent, REQUEST_CODE_SELECT_CHILD);
                break;
            case R.id.img_infant_date_modify:
            case R.id.food_change_time:
                showTimePicker();
                break;
            case R.id.img_infant_food_choice_modify:
                Intent intent1 = new Intent(act, AddFoodOptionActivity.class);
                Bundle bundle = new Bundle();
                // The chosen foods go out as a Serializable list, and onActivityResult reads the
                // reply under extraAddFoodResult.
                bundle.putSerializable(EXTRA_SELECT_FOOD_LIST, selectFoodOptionList);
                intent1.putExtras(bundle);
                startActivityForResult(intent1, REQUEST_CODE_ADD_FOOD);
                break;
            case R.id.text_infant_add:
                if (isUpdate) {
                    updateActivityAlert();
                } else {
                    addActivityAlert();
                }
                break;
            case R.id.img_infant_food_take_photo:
                showPhotoPickMenu();
                break;
        }
    }

    //将图片按照某个尺寸压缩并保存
    public static File getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size, which calculateInSampleSize needs to pick a factor
        // for a 480 by 800 target before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);//此时返回的bitmap为null
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        // Turns the image by the angle ToiletActivity.readPictureDegree reads for this file.
        bitmap = BitmapUtils.rotateBitmap(bitmap,ToiletActivity.readPictureDegree(filePath));
        return BitmapUtils.saveBitmap(bitmap, filePath, 70);
    }

    /**
     * 显示时间选择器，精确到分钟
     */
    private void showTimePicker() {

        // Picks month, day, hour and minute; the flags hide the year and seconds columns. The
        // label shows MM-dd HH:mm, and foodTime is rebuilt from the field calendar's year plus the
        // rest of the formatted date, so the year is the one from when the screen opened, not from
        // the picked date.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String time = sdf.format(date);
                textInfantFoodDate.setText(time.substring(5, 16));
                StringBuffer buffer = new StringBuffer();
                // time.substring(4) starts at the dash after the year, giving -MM-dd HH:mm:ss.
                foodTime = buffer.append(String.valueOf(calendar.get(calendar.YEAR))).append(time.substring(4)).toString();
            }
        }).setType(new boolean[]{false, true, true, true, true, false}).setSubmitColor(getResources().getColor(R.color.infant_food)).setCancelColor(getResources().getColor(R.color.infant_food)).build();
        Calendar calendar1 = Calendar.getInstance();
        // Each opening starts at the current time, not at the previous pick.
        pvTime.setDate(calendar1);//弹出选择器时重新设置为当前时间
        pvTime.show();
    }

    /**
     * Any result other than RESULT_OK is ignored, so backing out of a picker or the camera keeps
     * the form as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADD_FOOD:
                List<FoodMealItem.ResultsBean> addFoodList = (List<FoodMealItem.ResultsBean>) data.getSerializableExtra("extraAddFoodResult");
                // An empty or missing list keeps the previous food choices.
                if (addFoodList != null && addFoodList.size() > 0) {
                    selectFoodOptionList.clear();
                    selectFoodOptionList.addAll(addFoodList);
                    inflateFoodToLayout(selectFoodOptionList);
                }

                break;
            case REQUEST_CODE_SELECT_CHILD:
                ArrayList<Student> addChildList = data.getParcelableArrayListExtra("extraSelectChildList");
                // Same replacement as initAdapter, written inline; the old size is read before
                // clear.
                if (addChildList != null) {
                    int selectChildSize = studentList.size();
                    studentList.clear();
                    childListAdapter.notifyItemRangeRemoved(0, selectChildSize);
                    studentList.addAll(addChildList);
                    childListAdapter.notifyItemRangeInserted(0, studentList.size());
                }
                break;
            case REQUEST_CODE_TAKE_PHOTO:
                // captureName is refreshed only when the camera file exists. The entry is added
                // either way, and a batch id is requested if none is known.
                File file = new File(capturePath);
                if (file.exists()) {
                    captureName = file.getName();
                    getSmallBitmap(capturePath);
                }
                updateListData(capturePath, captureName);
                checkBatchIdAndSavePhotoForUpload();
                // The grid is shown once it holds a photo.
                mGridView.setVisibility(View.VISIBLE);
                break;
            case REQUEST_CODE_TAKE_PHOTO_ALBUM:
                // The gallery screen returns the chosen file path as a char sequence under
                // imagePath.
                capturePath = (String) data.getCharSequenceExtra("imagePath");
                captureName = FileUtil.getFileName(capturePath);
                // The File returned here is not kept; the new entry uses capturePath.
                getSmallBitmap(capturePath);

                updateListData(capturePath, captureName);

                checkBatchIdAndSavePhotoForUpload();
                mGridView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Keeps capturePath, since the activity may be recreated while the camera app is in front and
     * the field would otherwise be lost.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capturePath", capturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        capturePath = savedInstanceState.getString("capturePath");
    }

    /**
     * Starts the camera with a new timestamped file under IMAGE_PATH as its output; without
     * external storage nothing happens.
     */
    private void forwardToPhotograph() {
        if (!StorageUtil.externalStorageAvailable()) {
            return;
        }
        File imageFolder = new File(ConstantValues.IMAGE_PATH);
        if (!imageFolder.exists()) {
            imageFolder.mkdirs();
        }
        capturePath = ConstantValues.IMAGE_PATH + "Draralia"
                + System.currentTimeMillis() + ".jpg";
        Uri photoUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", new File(capturePath));
        } else {
            photoUri = Uri.fromFile(new File(capturePath));
        }
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(i, REQUEST_CODE_TAKE_PHOTO);
    }
    /**
     * Shows a full-width dialog at the bottom with take, choose and cancel. Any of the three
     * closes it after acting, and cancel only closes it.
     */
    private void showPhotoPickMenu() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(
                R.layout.popup_take_photo, null);
        final Dialog dialog = new Dialog(act, R.style.Theme_Light_Dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(view);
        dialog.show();
        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_take_photo:
                        forwardToPhotograph();
                        break;
                    case R.id.tv_select_photo:
                        // The album pick returns under REQUEST_CODE_TAKE_PHOTO_ALBUM with the
                        // chosen path.
                        openActivity(ImagesActivity.class, null, true, REQUEST_CODE_TAKE_PHOTO_ALBUM, false);
                        break;
                }
                dialog.cancel();
            }
        };
        TextView takePhoto = (TextView) view
                .findViewById(R.id.tv_take_photo);
        TextView selectPhoto = (TextView) view
                .findViewById(R.id.tv_select_photo);
        TextView cancel = (TextView) view
                .findViewById(R.id.tv_cancel);
        takePhoto.setOnClickListener(click);
        selectPhoto.setOnClickListener(click);
        cancel.setOnClickListener(click);
    }

    /**
     * Turns a Uri into a file path. A missing or file scheme gives the Uri's path, and a content
     * Uri gives the MediaStore DATA column of its first row. Any other scheme, a null uri or an
     * empty query gives null.
     */
    public String getAbsolutePath(final Context context, final Uri uri){
        if(null == uri){
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if(scheme == null){
            data = uri.getPath();
        }else if(ContentResolver.SCHEME_FILE.equals(scheme)){
            data = uri.getPath();
        }else if(ContentResolver.SCHEME_CONTENT.equals(scheme)){
            Cursor cursor = context.getContentResolver().query(uri,new String[]{MediaStore.Images.ImageColumns.DATA},null,null,null);
            if(null != cursor){
                if(cursor.moveToFirst()){
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if(index > -1){
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Rebuilds the food chips. The layout is cleared, then one layout_food_item per entry gets the
     * name in its first child; inflated layouts with no child are skipped.
     */
    private void inflateFoodToLayout(ArrayList<FoodMealItem.ResultsBean> list) {
        if (list == null && list.size() <= 0) {
            return;
        }
        flowFoodChoiceItem.removeAllViews();
        for (FoodMealItem.ResultsBean item : list) {
            FrameLayout foodInfoLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.layout_food_item, null);
            if (foodInfoLayout.getChildCount() > 0) {
                ((TextView) foodInfoLayout.getChildAt(0)).setText(item.getName());
                flowFoodChoiceItem.addView(foodInfoLayout);
            }
        }
    }

    /**
     * Posts a new record. Students and foods go out as id arrays in list order, the codes as
     * strings and photobatch as a number.
     */
    private void addActivityToServer() {
        JsonArray studentArray = new JsonArray();
        for (Student student : studentList) {
            studentArray.add(student.getStudentId());
        }
        JsonArray foodArray = new JsonArray();
        for (FoodMealItem.ResultsBean foodInfo : selectFoodOptionList) {
            foodArray.add(foodInfo.getId());
        }
        JsonObject object = new JsonObject();
        object.addProperty("activity_type", "0");
        object.add("students", studentArray);
        object.add("meal_items", foodArray);
        object.addProperty("meal_type", String.valueOf(meanType));
        object.addProperty("amount_type", String.valueOf(amountType));
        object.addProperty("photobatch",mBatchId);
        // Food records send the portion code; bottle records send the typed amount, or 0 when the
        // field is blank.
        if (amountType == 0) {
            object.addProperty("food_amount", String.valueOf(food_amount));
        } else {
            if(StringUtil.isEmpty(edtOunces.getText().toString().trim())){
                object.addProperty("bottle_amount", String.valueOf(0));
            }
            else {
                object.addProperty("bottle_amount", String.valueOf(edtOunces.getText().toString()));
            }
        }
        object.addProperty("active_time", foodTime);
        object.addProperty("notes", String.valueOf(textInfantFoodRecord.getText()));
        // analyseResult only records status and returns null, so onSuccess gets null. onCompleted
        // closes the screen only on status 1.
        HttpManager.post(ConstantValues.API_HOST + "/api/infanttracking/activity/", object, this, new HttpManager.OnResponse<InfantRespanse.FoodResp>() {

            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                if (status == 1) {
                    finish();
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg, String failCause) {
                cancelLoadDialog();
            }

            @Override
            public InfantRespanse.FoodResp analyseResult(String jsonStr) {
                JsonObject j = new JsonParser().parse(jsonStr).getAsJsonObject();
                if (j.has("status")) {
                    status = j.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(InfantRespanse.FoodResp resp) {
            }
        });
    }

    /**
     * Sends the edited record to the activity's update URL. The body matches addActivityToServer,
     * except that photobatch is sent only when positive and the bottle amount is sent as typed,
     * blank included.
     */
    private void updateActivityToServer() {

        JsonArray studentArray = new JsonArray();
        for (Student student : studentList) {
            studentArray.add(student.getStudentId());
        }
        JsonArray foodArray = new JsonArray();
        for (FoodMealItem.ResultsBean foodInfo : selectFoodOptionList) {
            foodArray.add(foodInfo.getId());
        }
        JsonObject object = new JsonObject();
        object.addProperty("activity_type", "0");
        object.add("students", studentArray);
        object.add("meal_items", foodArray);
        object.addProperty("meal_type", String.valueOf(meanType));
        object.addProperty("amount_type", String.valueOf(amountType));
        if (amountType == 0) {
            object.addProperty("food_amount", String.valueOf(food_amount));
        } else {
            object.addProperty("bottle_amount", String.valueOf(edtOunces.getText().toString()));
        }
        if(mBatchId>0){
            object.addProperty("photobatch",mBatchId);
        }
        object.addProperty("active_time", foodTime);
        object.addProperty("notes", String.valueOf(textInfantFoodRecord.getText()));
        HttpManager.post(new StringBuffer().append(ConstantValues.API_HOST).append("/api/infanttracking/activity/").append(activityId).append("/update/").toString(), object, this, new HttpManager.OnResponse<InfantRespanse.FoodResp>() {

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errcode, String errmsg, String failCause) {
                cancelLoadDialog();
            }

            @Override
            public InfantRespanse.FoodResp analyseResult(String jsonStr) {
                return JsonUtils.fromJson(jsonStr, InfantRespanse.FoodResp.class);
            }

            // Status 1 in update mode closes the screen and tells the caller to refresh.
            @Override
            public void onSuccess(InfantRespanse.FoodResp resp) {
                if ((1 == resp.getStatus()) && isUpdate) {
                    Intent intent = new Intent();
                    intent.putExtra("is_need_to_refresh", true);
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Deletes the record at the URL built from activityId, with no body. The overrides other than
     * analyseResult and onSuccess only call the parent.
     */
    private void deleteActivity() {
        HttpManager.delete(new StringBuffer().append(ConstantValues.API_HOST).append("/api/infanttracking/activity/").append(activityId).append("/delete/").toString(),null,new HttpManager.OnResponse<Object>(){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void setSuccess(boolean b) {
                super.setSuccess(b);
            }

            @Override
            public boolean isSuccess() {
                return super.isSuccess();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errcode, String errmsg, String failCause) {
                super.onFailed(errcode, errmsg, failCause);
            }

            @Override
            public Object analyseResult(String jsonStr) {
                return null;
            }

            // The screen closes and signals a refresh only once the delete has succeeded.
            @Override
            public void onSuccess(Object resp) {
                Intent intent = new Intent();
                intent.putExtra("is_need_to_refresh", true);
                setResult(1, intent);
                finish();
            }

        });
    }

    /**
     * Adds a picked or captured photo to both lists at once, keeping their positions aligned, then
     * refreshes the grid. Each entry gets a random UUID and is marked for upload. The local
     * variable hides the field of the same name.
     */
    private void updateListData(String imageUri, String imageName) {
        UploadPhoto mUploadPhoto = new UploadPhoto();

        mUploadPhoto.setPhotoName(imageName);
        mUploadPhoto.setPhotoUri(imageUri);
        mUploadPhoto.setUuid(UUID.randomUUID().toString());
        mUploadPhoto.setIsneedUpload(true);
        mUploadPhotoList.add(mUploadPhoto);
        if (mUploadPhoto.isneedUpload()) {
            Photo photo = new Photo();
            photo.setPhoto(mUploadPhoto.getPhotoUri());
            photo.setThumb(mUploadPhoto.getPhotoUri());  //为了拍照的时候显示照片
            mPhotoList.add(photo);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The grid adapter gets a FoodUploadHandler; the messages that handler reads carry a grid
     * position as obj.
     */
    protected void initWidgetEvent() {
        adapter = new PhotoListAdapter(this, mPhotoList,new FoodUploadHandler(this));
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    /**
     * A grid tap opens LocalPhotoActivity with the whole upload list and the tapped position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        b.putString("loadPhotoType", "typeUpload");
        b.putInt("position", position);
        b.putParcelableArrayList("schoolDetailPhotoList", mUploadPhotoList);
        openActivity(LocalPhotoActivity.class, b);

    }


    /**
     * Holds the activity weakly so queued messages do not keep a finished screen in memory. Each
     * message's obj is a grid position: that photo is recorded as mPhoto and mUploadPhoto, and
     * what 2 also opens a preview.
     */
    static class FoodUploadHandler extends Handler {

        private WeakReference<FoodActivity> foodActivityWeakReference;

        FoodUploadHandler(FoodActivity activity) {
            foodActivityWeakReference = new WeakReference<FoodActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            FoodActivity activity = foodActivityWeakReference.get();
            int mPosition;
            mPosition = (Integer) msg.obj;
            activity.mPhoto = activity.mPhotoList.get(mPosition);
            activity.mUploadPhoto = activity.mUploadPhotoList.get(mPosition);


            if (msg.what == 2) {
                ArrayList<String> explorerList = new ArrayList<>();
                // The preview gets every photo path in list order plus the tapped index.
                for (UploadPhoto photo : activity.mUploadPhotoList) {
                    explorerList.add(photo.getPhotoUri());
                }
                Intent intent = new Intent(activity, PreviewPhotoActivity.class);

                intent.putStringArrayListExtra("extraPhotoList", explorerList);

                intent.putExtra("extraSelectPosition", mPosition);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Requests a new batch id only when none is positive; it queues no photos, which is left to
     * savePhotoForUpload.
     */
    private void checkBatchIdAndSavePhotoForUpload() {
        if (mBatchId <= 0)
            getBatchId();
    }

    /**
     * Posts an empty request to the photo batch endpoint. The return value is mBatchId as it
     * stands when post returns; onSuccess is where a new id is stored.
     */
    private long getBatchId() {
        HttpManager.post(ConstantValues.API_HOST + "/api/photobatch/", this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {

            @Override
            public NetworkBean.GetBatchIdRsp analyseResult(String jsonStr) {
                return JsonUtils.fromJson(jsonStr, NetworkBean.GetBatchIdRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetBatchIdRsp resp) {
                mBatchId = resp.id;
                // Completes a save that addActivityAlert deferred: the photos are queued, then the
                // record is posted with the new id.
                if (pendingAdd && mBatchId > 0) {
                    pendingAdd = false;
                    savePhotoForUpload();
                    addActivityToServer();
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg, String failCause) {
                // A failed request drops the deferred save, so the user has to confirm again.
                pendingAdd = false;
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
            }
        });
        return mBatchId;
    }

    /**
     * Queues photos for upload on an AsyncTask. onPreExecute stamps each entry with mBatchId and
     * gives entries without students the current children. doInBackground copies the entries
     * marked for upload into uploadList and stores them with daoManager.insertPhotoUpload.
     * onPostExecute sets PubParam.hasUploadPictue, posts SwitchToMomentPageEvent and, when the
     * uploadType setting is 2, starts MomentUploadService.
     */
    private void savePhotoForUpload() {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the background work, so the entries carry batch
                // id and students before they are stored.
                for (UploadPhoto photo : mUploadPhotoList) {
                    photo.setBatchId(mBatchId);
                    if (photo.getStudents() == null || photo.getStudents().size() == 0)
                        photo.setStudents(studentList);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {

                uploadList.clear();
                for (UploadPhoto uploadPhoto : mUploadPhotoList) {
                    if (uploadPhoto.isneedUpload()) {
                        uploadList.add(uploadPhoto);
                    }
                }
                daoManager.insertPhotoUpload(uploadList);

                return null;
            }

            @Override
            protected void onPostExecute(Void Result) {
                PubParam.hasUploadPictue = true;
                postEvent(new SwitchToMomentPageEvent());
                if(SharePrefUtils.getInt("uploadType") == 2){
                    Intent intent = new Intent(act, MomentUploadService.class);
                    // The service gets the whole upload list, including entries not marked for
                    // upload.
                    intent.putParcelableArrayListExtra("uploadPhotoList", mUploadPhotoList);
                    act.startService(intent);
                }
            }

        }.execute(null, null, null);

    }
}
