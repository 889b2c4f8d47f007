/*
 * Renders a list of MonentItem records in a RecyclerView: each item's type picks the row layout
 * and holder, and rows are grouped under sticky headers taken from the first ten characters of
 * each item's date. Food, nap, potty and medicine rows are filled inside onBindViewHolder with
 * shared photo and avatar helpers, while the two record holders fill themselves in bindData.
 * Clicks are handed to the caller: listeners are set on the adapter, and the helpers tag each view
 * with its row position, and often a photo index, before attaching one shared listener. Deleting a
 * record sends an HTTP DELETE and reports success through SubClickListener.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RecordListRefresh;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ActivityItem;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.EditRecord;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.module.family_task.adapter.TaskCommentsListAdapter;
import com.draralia.teacher.china.module.photo.PhotoFaceEdit2Activity;
import com.draralia.teacher.china.module.photo.PhotoFaceEditActivity;
import com.draralia.teacher.china.module.record.newrecord.FaceEditListRecogActivity;
import com.draralia.teacher.china.module.record.newrecord.VideoEditListRecogActivity;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Works with plain RecyclerView.ViewHolder because the row holders are unrelated classes, so
 * onBindViewHolder picks its branch with instanceof checks. A new row type therefore needs a case
 * in onCreateViewHolder and a branch in onBindViewHolder. The StickyRecyclerHeadersAdapter part
 * supplies one header holder type and asks getHeaderId for every position; rows that return the
 * same id share one header.
 */
public class TrainCampMissionFinishDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<TrainCampMissionFinishDetailAdapter.ActivityListHeaderHolder> {


    /**
     * Each instance of this adapter keeps its own item click listener. Each holder copies
     * it in its constructor. Set it before the first rows are created, because holders built
     * earlier keep whatever value they copied.
     */
    public MyItemClickListener myItemClickListener;
    public Context context;
    /**
     * Backing list, kept as the caller's own reference. getItemCount treats null as empty, but
     * getItemViewType, getItem and the binders index it directly, so it must be non-null once the
     * adapter is attached, and the caller must notify the adapter after changing it.
     */
    private ArrayList<MonentItem> mountItemList;
    /**
     * Weak handle to the hosting activity, passed unchanged to every holder. Each holder calls
     * get() once in its constructor, so a holder created after the activity is gone stores null in
     * its context field.
     */
    private WeakReference<Activity> act;
    /**
     * Receives a RecordListRefresh after a delete request succeeds; while it is null, a successful
     * delete is not reported to anyone.
     */
    private SubClickListener subClickListener;
    /**
     * Shared by every photo cell. setClick tags each cell with its row position and photo index,
     * so this one listener has to read R.id.tag_position and R.id.tag_index from the clicked view
     * to know which record and which photo was tapped.
     */
    private View.OnClickListener onPhotoClickListener;
    /**
     * Attached by setVoiceClick to the voice block of a class record whose single media file is
     * audio, with the same position and index tags that photo cells get.
     */
    private View.OnClickListener onVoiceClickListener;
    /**
     * Attached to the comment-count text of general and class records; the row position is stored
     * on that view under R.id.tag_tv_position.
     */
    private View.OnClickListener onCommClickListener;
    /**
     * Sent as the "class" intent extra whenever an edit screen is opened from a row. It is read
     * when the edit entry is tapped, so the value set most recently is the one sent.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Called from the nested comment list of a class record with the record's row position and the
     * index of the tapped comment among the comments that row shows.
     */
    private CommentsClickListener commentsClickListener;

    public void setmCurrentClass(com.draralia.teacher.china.model.Class Class) {
        this.mCurrentClass = Class;
    }

    public void setOnCommentsListItemClick(CommentsClickListener commentsListItemClick) {

        this.commentsClickListener = commentsListItemClick;
    }

    /**
     * Shared listener for the comment icon of class records; setCommentClick stores the row
     * position on the icon under R.id.tag_position_comment.
     */
    private View.OnClickListener commentClickListener;

    public void setOnCommentItemClick(View.OnClickListener commentItemClick) {
        // Like the other bind-time listeners, this field is read only while a row is bound, so
        // rows bound before the call keep their old listener, or none, until they are bound again.
        this.commentClickListener = commentItemClick;
    }

    /**
     * Shared listener for the album block of class records; the row position is stored under
     * R.id.tag_position_album.
     */
    private View.OnClickListener albumInfoClickListener;

    public void setAlbumInfoClickListener(View.OnClickListener albumInfoClickListener) {
        this.albumInfoClickListener = albumInfoClickListener;
    }

    /**
     * Shared listener for the praise icon of class records; setPriseClick stores the row position
     * under R.id.tag_position_prise and only logs when this is null.
     */
    private View.OnClickListener priseClickListener;

    public void setOnPriseItemClick(View.OnClickListener priseItemClick) {
        this.priseClickListener = priseItemClick;
    }

    /**
     * Shared listener for the see-more block that appears when a class record has more than
     * fifteen comments; the row position goes under R.id.tag_position_more.
     */
    private View.OnClickListener moreClickListener;

    public void setMoreItemClick(View.OnClickListener moreItemClick) {
        this.moreClickListener = moreItemClick;
    }

    /**
     * Takes the item list by reference and wraps the activity in a WeakReference, so neither the
     * adapter nor its holders keep the activity alive. No listener is set here; callers set the
     * ones they need before the list is first laid out.
     */
    public TrainCampMissionFinishDetailAdapter(ArrayList<MonentItem> mountItemList, Activity activity) {
        this.mountItemList = mountItemList;
        this.act = new WeakReference<Activity>(activity);
    }

    public void setOnPhotoClickListener(View.OnClickListener ListenerPhoto) {

        onPhotoClickListener = ListenerPhoto;
    }

    public void setOnVoiceClickListener(View.OnClickListener Listenervoice) {

        onVoiceClickListener = Listenervoice;
    }

    public void setOnCommClickListener(View.OnClickListener ListenerComm) {
        onCommClickListener = ListenerComm;
    }

    /**
     * Maps the view type to a holder and layout: 0 food, 1 nap, 2 potty, 3 medicine, 6 and -1
     * class records with different layouts, and any other value a general record row. Every layout
     * is inflated against the parent without attaching it, as RecyclerView requires.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Food rows are the only ones built from recycler_item_activity_item.
        if (viewType == 0)
            return new ActivityListFoodHolder(this.act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_item, parent, false));
        if (viewType == 2) {
            return new ActivityListPottyHolder(this.act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_potty_item, parent, false));
        } else if (viewType == 1) {
            // Nap and medicine rows share one layout; only the nap holder binds and writes the
            // sleep-quality line.
            return new ActivityListNapHolder(this.act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_nap_medicine_item, parent, false));

        } else if (viewType == 3) {
            return new ActivityListMedicineHolder(this.act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_nap_medicine_item, parent, false));
        } else if (viewType == 6) {
            // Types 6 and -1 both use ActivityClassListHolder with different layouts, so both
            // layouts are filled by the same bindData.
            return new ActivityClassListHolder(this.act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.train_camp_mission_finish_item, parent, false));
        } else if (viewType == -1) {

            return new ActivityClassListHolder(this.act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_record_class_item, parent, false));
        } else {
            // Fallback for every type not listed above, so an unknown type still gets a general
            // record row rather than an exception.
            return new ActivityListHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_record_item, parent, false));
        }

    }

    /**
     * The item's own type is its view type, so RecyclerView only recycles a holder into rows of
     * the same type; a nap row (1) is never rebound as a food row (0).
     */
    @Override
    public int getItemViewType(int position) {
        MonentItem monentItem = mountItemList.get(position);
        return monentItem.getType();
    }

    /**
     * Dispatches by holder class rather than by view type. Because holders are recycled, each
     * branch first resets the visibility of photo cells and avatar slots and then shows only what
     * the current item needs.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityListFoodHolder) {

            ActivityListFoodHolder h = (ActivityListFoodHolder) holder;
            Context mContext = h.itemView.getContext();
            MonentItem monentItem = getItem(position);
            int type = monentItem.getType();
            // Icon and title come from the same type switches the record rows use; both return
            // resource ids, not text, so the title is set through setText(int).
            int typeImg = getActivityTypeIcon(type);
            int typeName = getActivityTypeName(type);

            h.imgActivityListItemAvatar.setImageResource(typeImg);
            h.textActivityListItemType.setText(typeName);
            h.textActivityListItemDesc.setVisibility(View.VISIBLE);
            h.extActivityListItemfood.setVisibility(View.VISIBLE);
            h.extActivityListItemfoodOption.setVisibility(View.VISIBLE);
            // All four avatar slots and the three photo cells are hidden first; addChildFoodAva
            // and addPhotoFoodPicView then show only as many as this item needs, so a recycled row
            // never shows extra slots from its previous item.
            h.img_item_one.setVisibility(View.GONE);
            h.img_item_thr.setVisibility(View.GONE);
            h.img_item_two.setVisibility(View.GONE);
            h.img_item_for.setVisibility(View.GONE);
            h.photo_one.setVisibility(View.GONE);
            h.photo_two.setVisibility(View.GONE);
            h.photo_three.setVisibility(View.GONE);
            // The time is characters 11 to 15 of the date, so a date shaped like
            // yyyy-MM-ddTHH:mm:ss shows HH:mm. The date must be at least 16 characters long or
            // substring throws.
            h.textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
            // Only null hides the note; an empty string keeps the view visible with no text.
            if (monentItem.getNots() != null) {

                h.textActivityListItemDesc.setVisibility(View.VISIBLE);
                h.textActivityListItemDesc.setText(monentItem.getNots());
            } else {
                h.textActivityListItemDesc.setVisibility(View.GONE);
            }
            h.extActivityListItemfood.setVisibility(View.VISIBLE);
            // amount type 0 is a meal, anything else a bottle
            if (monentItem.getAmountType() == 0) {

                // Food amounts 0 to 3 map to the all, most, some and none choices, each prefixed
                // with the food label and a colon. Any other value matches no case and leaves
                // whatever text the view held before.
                switch (monentItem.getFoodAmount()) {

                    case 0:
                        h.extActivityListItemfood.setText(mContext.getString(R.string.txt_activity_type_food) + ":" + mContext.getString(R.string.txt_infant_food_choice_all));
                        break;

                    case 1:
                        h.extActivityListItemfood.setText(mContext.getString(R.string.txt_activity_type_food) + ":" + mContext.getString(R.string.txt_infant_food_choice_most));
                        break;
                    case 2:
                        h.extActivityListItemfood.setText(mContext.getString(R.string.txt_activity_type_food) + ":" + mContext.getString(R.string.txt_infant_food_choice_some));
                        break;

                    case 3:
                        h.extActivityListItemfood.setText(mContext.getString(R.string.txt_activity_type_food) + ":" + mContext.getString(R.string.txt_infant_food_choice_none));
                        break;
                }
            } else {
                // A bottle amount is shown as its part before the first dot plus " ml", so
                // "120.50" becomes "120 ml". The string must contain a dot: otherwise indexOf
                // returns -1 and substring(0, -1) throws.
                h.extActivityListItemfood.setText(mContext.getString(R.string.txt_infant_food_single_choice_bottle) + ":" + monentItem.getBottleAmount().substring(0, monentItem.getBottleAmount().indexOf(".")) + " " + "ml");
            }
            // Collects the meal label, a colon and each meal item name followed by a comma; every
            // case below then cuts at the last comma to drop the trailing one.
            StringBuffer stringBuffer = new StringBuffer();
            // Meal types 0 to 4 are breakfast, morning snack, lunch, afternoon snack and dinner,
            // and all five use the same joining steps. Any other type leaves the option text from
            // the previous binding.
            switch (monentItem.getMealType()) {

                case 0:
                    stringBuffer.append(mContext.getString(R.string.txt_infant_food_type_breakfast));
                    stringBuffer.append(":");
                    if (monentItem.getMealItemList() != null && monentItem.getMealItemList().size() > 0) {
                        for (ActivityItem.MealItem m : monentItem.getMealItemList()) {
                            stringBuffer.append(m.getName() + ",");
                        }
                    }
                    // Worked example: a lunch with items rice and soup builds "label:rice,soup,",
                    // and cutting at the last comma gives "label:rice,soup". With no items there
                    // is no comma, so the text is just the label and colon.
                    if (stringBuffer.toString().contains(",")) {
                        String mealName = stringBuffer.toString().substring(0, stringBuffer.lastIndexOf(","));
                        h.extActivityListItemfoodOption.setText(mealName);
                    } else {
                        h.extActivityListItemfoodOption.setText(stringBuffer.toString());
                    }
                    break;
                case 1:
                    stringBuffer.append(mContext.getString(R.string.txt_infant_food_type_am_snack));
                    stringBuffer.append(":");
                    if (monentItem.getMealItemList() != null && monentItem.getMealItemList().size() > 0) {
                        for (ActivityItem.MealItem m : monentItem.getMealItemList()) {
                            stringBuffer.append(m.getName() + ",");
                        }
                    }
                    if (stringBuffer.toString().contains(",")) {
                        String mealName = stringBuffer.toString().substring(0, stringBuffer.lastIndexOf(","));
                        h.extActivityListItemfoodOption.setText(mealName);
                    } else {
                        h.extActivityListItemfoodOption.setText(stringBuffer.toString());
                    }
                    break;
                case 2:
                    stringBuffer.append(mContext.getString(R.string.txt_infant_food_type_lunch));
                    stringBuffer.append(":");
                    if (monentItem.getMealItemList() != null && monentItem.getMealItemList().size() > 0) {
                        for (ActivityItem.MealItem m : monentItem.getMealItemList()) {
                            stringBuffer.append(m.getName() + ",");
                        }
                    }
                    if (stringBuffer.toString().contains(",")) {
                        String mealName = stringBuffer.toString().substring(0, stringBuffer.lastIndexOf(","));
                        h.extActivityListItemfoodOption.setText(mealName);
                    } else {
                        h.extActivityListItemfoodOption.setText(stringBuffer.toString());
                    }
                    break;
                case 3:
                    stringBuffer.append(mContext.getString(R.string.txt_infant_food_type_pm_snack));
                    stringBuffer.append(":");
                    if (monentItem.getMealItemList() != null && monentItem.getMealItemList().size() > 0) {
                        for (ActivityItem.MealItem m : monentItem.getMealItemList()) {
                            stringBuffer.append(m.getName() + ",");
                        }
                    }
                    if (stringBuffer.toString().contains(",")) {
                        String mealName = stringBuffer.toString().substring(0, stringBuffer.lastIndexOf(","));
                        h.extActivityListItemfoodOption.setText(mealName);
                    } else {
                        h.extActivityListItemfoodOption.setText(stringBuffer.toString());
                    }
                    break;
                case 4:
                    stringBuffer.append(mContext.getString(R.string.txt_infant_food_type_dinner));
                    stringBuffer.append(":");
                    if (monentItem.getMealItemList() != null && monentItem.getMealItemList().size() > 0) {
                        for (ActivityItem.MealItem m : monentItem.getMealItemList()) {
                            stringBuffer.append(m.getName() + ",");
                        }
                    }
                    if (stringBuffer.toString().contains(",")) {
                        String mealName = stringBuffer.toString().substring(0, stringBuffer.lastIndexOf(","));
                        h.extActivityListItemfoodOption.setText(mealName);
                    } else {
                        h.extActivityListItemfoodOption.setText(stringBuffer.toString());
                    }
                    break;
                default:
                    break;
            }

            // getMonentPhotos must return a list, never null, because size() is called on it
            // directly; an empty list hides the whole photo row.
            if (monentItem.getMonentPhotos().size() > 0) {

                h.llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                // The helper is only reached with a non-empty list, which the potty and other
                // three-cell helpers rely on.
                addPhotoFoodPicView(h, mContext, monentItem.getMonentPhotos(), position);
            } else {
                h.llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            // The avatar helper only turns slots on, so it depends on the four slots having been
            // hidden above.
            addChildFoodAva(h, mContext, monentItem.getStudentInfo());


        } else if (holder instanceof ActivityListNapHolder) {

            final ActivityListNapHolder h = (ActivityListNapHolder) holder;
            Context mContext = h.itemView.getContext();
            MonentItem monentItem = getItem(position);
            int type = monentItem.getType();
            int typeImg = getActivityTypeIcon(type);
            int typeName = getActivityTypeName(type);

            h.imgActivityListItemAvatar.setImageResource(typeImg);
            h.textActivityListItemType.setText(typeName);
            h.textActivityListItemDesc.setVisibility(View.VISIBLE);
            h.img_item_one.setVisibility(View.GONE);
            h.img_item_thr.setVisibility(View.GONE);
            h.img_item_two.setVisibility(View.GONE);
            h.img_item_for.setVisibility(View.GONE);
            h.photo_one.setVisibility(View.GONE);
            h.photo_two.setVisibility(View.GONE);
            h.photo_three.setVisibility(View.GONE);

            // Removes every T and plus sign, then takes characters 10 to 14. For
            // yyyy-MM-ddTHH:mm:ss the T removal shifts the time left by one place, so characters
            // 10 to 14 are HH:mm.
            String startTime = monentItem.getDate().replace("T", "").replace("+", "").substring(10, 15);
            String endTime = null;
            // The end time is used only when it is present and at least 15 characters long before
            // the replacements, and it goes through the same steps as the start time.
            if (monentItem.getEndTime() != null && monentItem.getEndTime().length() >= 15) {
                endTime = monentItem.getEndTime().replace("T", "").replace("+", "").substring(10, 15);
            }
            if (endTime != null) {

                h.textActivityListItemDate.setText(startTime + " - " + endTime);
            } else {

                // With no usable end time the range ends with the placeholder "( )", so a nap in
                // progress still shows its start.
                h.textActivityListItemDate.setText(startTime + " - " + "( )");
            }

            if (monentItem.getNots() != null) {
                h.textActivityListItemDesc.setVisibility(View.VISIBLE);
                h.textActivityListItemDesc.setText(monentItem.getNots());
            } else {
                h.textActivityListItemDesc.setVisibility(View.GONE);
            }

            if (monentItem.getMonentPhotos().size() > 0) {

                h.llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                addPhotoNapView(h, mContext, monentItem.getMonentPhotos(), position);
            } else {
                h.llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }
            // Tags 0, 1 and 2 pick the adequate, normal and inadequate sleep-quality text, each
            // after the quality label; any other tag hides the line.
            if (monentItem.getTag() == 0) {

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_tracking_sleep_quality));
                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_tracking_sleep_quality_adequate));
                h.text_activity_list_item_quality.setVisibility(View.VISIBLE);
                h.text_activity_list_item_quality.setText(stringBuffer.toString());
            } else if (monentItem.getTag() == 1) {

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_tracking_sleep_quality));
                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_tracking_sleep_quality_normal));
                h.text_activity_list_item_quality.setVisibility(View.VISIBLE);
                h.text_activity_list_item_quality.setText(stringBuffer.toString());
            } else if (monentItem.getTag() == 2) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_tracking_sleep_quality));
                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_tracking_sleep_quality_inadequate));
                h.text_activity_list_item_quality.setVisibility(View.VISIBLE);
                h.text_activity_list_item_quality.setText(stringBuffer.toString());
            } else {
                h.text_activity_list_item_quality.setVisibility(View.GONE);
            }
            // Nap avatars use their own helper, which also treats an empty URL as missing.
            addNapChildAva(h, mContext, monentItem.getStudentInfo());


        } else if (holder instanceof ActivityListPottyHolder) {

            ActivityListPottyHolder h = (ActivityListPottyHolder) holder;
            Context mContext = h.itemView.getContext();
            MonentItem monentItem = getItem(position);
            int type = monentItem.getType();
            int typeImg = getActivityTypeIcon(type);
            int typeName = getActivityTypeName(type);

            h.imgActivityListItemAvatar.setImageResource(typeImg);
            h.textActivityListItemType.setText(typeName);
            h.textActivityListItemDesc.setVisibility(View.VISIBLE);
            h.extActivityListItemfoodOption.setVisibility(View.VISIBLE);
            h.img_item_one.setVisibility(View.GONE);
            h.img_item_thr.setVisibility(View.GONE);
            h.img_item_two.setVisibility(View.GONE);
            h.img_item_for.setVisibility(View.GONE);
            h.photo_one.setVisibility(View.GONE);
            h.photo_two.setVisibility(View.GONE);
            h.photo_three.setVisibility(View.GONE);
            h.textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));

            if (monentItem.getNots() != null) {
                h.textActivityListItemDesc.setVisibility(View.VISIBLE);
                h.textActivityListItemDesc.setText(monentItem.getNots());
            } else {
                h.textActivityListItemDesc.setVisibility(View.GONE);
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Potty types 0, 1 and 2 are diaper, potty and accident. Each appends its label and a
            // colon, then one name per recognised code in getPottyStubList, each followed by a
            // comma. The list must be non-null because it is iterated directly, and codes not
            // listed for the case are skipped.
            switch (monentItem.getPottyType()) {

                case 0:

                    stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_diaper));
                    stringBuffer.append(":");
                    // The code set depends on ConstantValues.API_HOST: when the host string
                    // contains "com", diaper codes are 0 wet, 1 BM and 2 dry; otherwise the same
                    // three names use codes 5, 6 and 7.
                    if (ConstantValues.API_HOST.contains("com")) {

                        for (Integer x : monentItem.getPottyStubList()) {

                            if (x == 0) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                stringBuffer.append(",");
                            } else if (x == 1) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                stringBuffer.append(",");
                            } else if (x == 2) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                stringBuffer.append(",");
                            }
                        }
                    } else {


                        for (Integer x : monentItem.getPottyStubList()) {

                            if (x == 5) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                stringBuffer.append(",");
                            } else if (x == 6) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                stringBuffer.append(",");
                            } else if (x == 7) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                stringBuffer.append(",");
                            }
                        }
                    }
                    break;

                case 1:

                    stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_potty));
                    stringBuffer.append(":");
                    // With a "com" host, potty codes are 3 pee, 1 BM and 4 accident; otherwise
                    // this case reads codes 5, 6 and 7 and appends the diaper wet, BM and dry
                    // names.
                    if (ConstantValues.API_HOST.contains("com")) {

                        for (Integer x : monentItem.getPottyStubList()) {

                            if (x == 3) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                stringBuffer.append(",");
                            } else if (x == 1) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                stringBuffer.append(",");
                            } else if (x == 4) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                stringBuffer.append(",");
                            }
                        }
                    } else {

                        for (Integer x : monentItem.getPottyStubList()) {

                            if (x == 5) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                stringBuffer.append(",");
                            } else if (x == 6) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                stringBuffer.append(",");
                            } else if (x == 7) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                stringBuffer.append(",");
                            }
                        }
                    }


                    break;
                case 2:


                    stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_accident));
                    stringBuffer.append(":");
                    // With a "com" host, accident codes are 3 pee and 1 BM; otherwise codes 8 and
                    // 9 append the change-clothes and change-bedding texts.
                    if (ConstantValues.API_HOST.contains("com")) {

                        for (Integer x : monentItem.getPottyStubList()) {

                            if (x == 3) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                stringBuffer.append(",");
                            } else if (x == 1) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                stringBuffer.append(",");
                            }
                        }
                    } else {


                        for (Integer x : monentItem.getPottyStubList()) {

                            if (x == 8) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_change_clothes));
                                stringBuffer.append(",");
                            } else if (x == 9) {
                                stringBuffer.append(mContext.getResources().getString(R.string.txt_infant_toilet_change_bed));
                                stringBuffer.append(",");
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
            // Same trailing-comma cut as the meal text: diaper codes 0 and 2 under a "com" host
            // build "label:wet,dry," and display "label:wet,dry". A potty type outside 0 to 2
            // leaves the buffer empty, so the option text is cleared.
            if (stringBuffer.toString().contains(",")) {

                String supplyName = stringBuffer.toString().substring(0, stringBuffer.lastIndexOf(","));
                h.extActivityListItemfoodOption.setText(supplyName);
            } else {
                h.extActivityListItemfoodOption.setText(stringBuffer.toString());
            }
            // Same photo rule as food rows: a non-empty list shows the container and fills up to
            // three cells.
            if (monentItem.getMonentPhotos().size() > 0) {

                h.llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                addPhotoPottyView(h, mContext, monentItem.getMonentPhotos(), position);
            } else {
                h.llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }
            addChildPottyAva(h, mContext, monentItem.getStudentInfo());

        } else if (holder instanceof ActivityListMedicineHolder) {

            // Medicine rows carry no extra detail text; they show only icon, title, time, note,
            // photos and avatars.
            ActivityListMedicineHolder h = (ActivityListMedicineHolder) holder;
            Context mContext = h.itemView.getContext();
            MonentItem monentItem = getItem(position);
            int type = monentItem.getType();
            int typeImg = getActivityTypeIcon(type);
            int typeName = getActivityTypeName(type);

            h.imgActivityListItemAvatar.setImageResource(typeImg);
            h.textActivityListItemType.setText(typeName);
            h.textActivityListItemDesc.setVisibility(View.VISIBLE);
            h.img_item_one.setVisibility(View.GONE);
            h.img_item_thr.setVisibility(View.GONE);
            h.img_item_two.setVisibility(View.GONE);
            h.img_item_for.setVisibility(View.GONE);
            h.photo_one.setVisibility(View.GONE);
            h.photo_two.setVisibility(View.GONE);
            h.photo_three.setVisibility(View.GONE);
            h.textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
            if (monentItem.getNots() != null) {
                h.textActivityListItemDesc.setVisibility(View.VISIBLE);
                h.textActivityListItemDesc.setText(monentItem.getNots());
            } else {
                h.textActivityListItemDesc.setVisibility(View.GONE);
            }
            if (monentItem.getMonentPhotos().size() > 0) {

                h.llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                // Medicine photos use the same three-cell layout as the nap rows they share a
                // layout with.
                addPhotoMedicineView(h, mContext, monentItem.getMonentPhotos(), position);
            } else {
                h.llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }
            addChildMedicineAva(h, mContext, monentItem.getStudentInfo());

        } else if (holder instanceof ActivityListHolder) {
            // General record rows fill themselves in bindData, which reads the holder's own layout
            // position for its click tags.
            ActivityListHolder h = (ActivityListHolder) holder;
            MonentItem monentItem = getItem(position);
            h.bindData(monentItem);

        } else if (holder instanceof ActivityClassListHolder) {

            ActivityClassListHolder h = (ActivityClassListHolder) holder;
            MonentItem monentItem = getItem(position);
            h.bindData(monentItem);
        }

    }

    /**
     * Fills the nine-cell grid of a general record row. The caller has already hidden all nine
     * cells and the three grid rows and shown the rows it needs; this method resets only the three
     * play icons and the first three cells, then shows and loads one cell per photo.
     */
    private void addPhotoPicView(ActivityListHolder h, Context mContext, List<MonentItem.MonentPhoto> photoList, int position) {

        h.img_video_play_one.setVisibility(View.GONE);
        h.img_video_play_two.setVisibility(View.GONE);
        h.img_video_play_three.setVisibility(View.GONE);
        h.photo_one.setVisibility(View.GONE);
        h.photo_two.setVisibility(View.GONE);
        h.photo_three.setVisibility(View.GONE);
        if (photoList == null && photoList.size() == 0) {

            return;
        }
        // Caps the count at nine: 12 photos give 9, so cells one to nine are filled while the
        // caller's total label shows 12; 5 photos give 5. A count of zero reaches the default
        // branch, which returns.
        int photoSize = photoList.size() > 8 ? 9 : photoList.size();
        switch (photoSize) {

            case 1:
                h.photo_one.setVisibility(View.VISIBLE);
                // Whether the play icon appears is decided from the full media path, while the
                // cell image is always loaded from the thumbnail URL.
                if (FileUtil.isVideo(photoList.get(0).getPhoto())) {

                    h.img_video_play_one.setVisibility(View.VISIBLE);
                }

                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                // Each cell carries its row position and its index in the photo list, so the
                // shared photo listener can open the matching item.
                setClick(h.photo_one, position, 0);
                break;

            case 2:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                if (FileUtil.isVideo(photoList.get(0).getPhoto())) {

                    h.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(1).getPhoto())) {

                    h.img_video_play_two.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                break;

            case 3:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                if (FileUtil.isVideo(photoList.get(0).getPhoto())) {

                    h.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(1).getPhoto())) {

                    h.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(2).getPhoto())) {

                    h.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                break;
            case 4:
                // Four or more photos also show the middle row, matching the caller, which opens
                // it for more than three.
                h.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                h.photo_four.setVisibility(View.VISIBLE);

                if (FileUtil.isVideo(photoList.get(0).getPhoto())) {

                    h.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(1).getPhoto())) {

                    h.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(2).getPhoto())) {

                    h.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                Glide.with(mContext).asBitmap().load(photoList.get(3).getThumb()).into(h.photo_four);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                setClick(h.photo_four, position, 3);
                break;
            case 5:
                h.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                h.photo_four.setVisibility(View.VISIBLE);
                h.photo_five.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                Glide.with(mContext).asBitmap().load(photoList.get(3).getThumb()).into(h.photo_four);
                Glide.with(mContext).asBitmap().load(photoList.get(4).getThumb()).into(h.photo_five);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                setClick(h.photo_four, position, 3);
                setClick(h.photo_five, position, 4);
                break;

            case 6:
                h.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                h.photo_four.setVisibility(View.VISIBLE);
                h.photo_five.setVisibility(View.VISIBLE);
                h.photo_six.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                Glide.with(mContext).asBitmap().load(photoList.get(3).getThumb()).into(h.photo_four);
                Glide.with(mContext).asBitmap().load(photoList.get(4).getThumb()).into(h.photo_five);
                Glide.with(mContext).asBitmap().load(photoList.get(5).getThumb()).into(h.photo_six);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                setClick(h.photo_four, position, 3);
                setClick(h.photo_five, position, 4);
                setClick(h.photo_six, position, 5);
                break;

            case 7:

                h.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                h.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                h.photo_four.setVisibility(View.VISIBLE);
                h.photo_five.setVisibility(View.VISIBLE);
                h.photo_six.setVisibility(View.VISIBLE);
                h.photo_seven.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                Glide.with(mContext).asBitmap().load(photoList.get(3).getThumb()).into(h.photo_four);
                Glide.with(mContext).asBitmap().load(photoList.get(4).getThumb()).into(h.photo_five);
                Glide.with(mContext).asBitmap().load(photoList.get(5).getThumb()).into(h.photo_six);
                Glide.with(mContext).asBitmap().load(photoList.get(6).getThumb()).into(h.photo_seven);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                setClick(h.photo_four, position, 3);
                setClick(h.photo_five, position, 4);
                setClick(h.photo_six, position, 5);
                setClick(h.photo_seven, position, 6);
                break;
            case 8:
                h.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                h.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                h.photo_four.setVisibility(View.VISIBLE);
                h.photo_five.setVisibility(View.VISIBLE);
                h.photo_six.setVisibility(View.VISIBLE);
                h.photo_seven.setVisibility(View.VISIBLE);
                h.photo_eight.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                Glide.with(mContext).asBitmap().load(photoList.get(3).getThumb()).into(h.photo_four);
                Glide.with(mContext).asBitmap().load(photoList.get(4).getThumb()).into(h.photo_five);
                Glide.with(mContext).asBitmap().load(photoList.get(5).getThumb()).into(h.photo_six);
                Glide.with(mContext).asBitmap().load(photoList.get(6).getThumb()).into(h.photo_seven);
                Glide.with(mContext).asBitmap().load(photoList.get(7).getThumb()).into(h.photo_eight);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                setClick(h.photo_four, position, 3);
                setClick(h.photo_five, position, 4);
                setClick(h.photo_six, position, 5);
                setClick(h.photo_seven, position, 6);
                setClick(h.photo_eight, position, 7);
                break;

            case 9:
                h.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                h.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                h.photo_four.setVisibility(View.VISIBLE);
                h.photo_five.setVisibility(View.VISIBLE);
                h.photo_six.setVisibility(View.VISIBLE);
                h.photo_seven.setVisibility(View.VISIBLE);
                h.photo_eight.setVisibility(View.VISIBLE);
                h.photo_nine.setVisibility(View.VISIBLE);
                // Only the nine-photo case caches every variant on disk, shows a placeholder while
                // loading and fits each image inside its cell.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_placeholder)
                        .fitCenter();
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).apply(options).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).apply(options).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).apply(options).into(h.photo_three);
                Glide.with(mContext).asBitmap().load(photoList.get(3).getThumb()).apply(options).into(h.photo_four);
                Glide.with(mContext).asBitmap().load(photoList.get(4).getThumb()).apply(options).into(h.photo_five);
                Glide.with(mContext).asBitmap().load(photoList.get(5).getThumb()).apply(options).into(h.photo_six);
                Glide.with(mContext).asBitmap().load(photoList.get(6).getThumb()).apply(options).into(h.photo_seven);
                Glide.with(mContext).asBitmap().load(photoList.get(7).getThumb()).apply(options).into(h.photo_eight);
                // The ninth thumbnail is loaded as a Drawable into a plain target instead of
                // straight into the view.
                Glide.with(mContext).load(photoList.get(8).getThumb()).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                        // The result becomes the ninth cell's background, not its image source,
                        // and it is applied only once loading finishes.
                        h.photo_nine.setBackground(resource);
                    }
                });
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                setClick(h.photo_four, position, 3);
                setClick(h.photo_five, position, 4);
                setClick(h.photo_six, position, 5);
                setClick(h.photo_seven, position, 6);
                setClick(h.photo_eight, position, 7);
                setClick(h.photo_nine, position, 8);
                break;
            // Reached only with zero photos, since every count from one to nine has its own case;
            // it returns at once.
            default:
                if (photoList.size() <= 0) {
                    return;
                }
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                if (FileUtil.isVideo(photoList.get(0).getPhoto())) {

                    h.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(1).getPhoto())) {

                    h.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(2).getPhoto())) {

                    h.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                break;
        }
    }

    /**
     * Same grid logic as addPhotoPicView but for class records, with two differences: a single
     * item ending in .aac is treated as audio, and nine items load all nine cells as bitmaps with
     * the shared request options.
     */
    private void addClassPhotoPicView(ActivityClassListHolder h, Context mContext, List<MonentItem.MonentPhoto> photoList, int position) {

        h.img_video_play_one.setVisibility(View.GONE);
        h.img_video_play_two.setVisibility(View.GONE);
        h.img_video_play_three.setVisibility(View.GONE);
        h.photo_one.setVisibility(View.GONE);
        h.photo_two.setVisibility(View.GONE);
        h.photo_three.setVisibility(View.GONE);
        if (photoList == null && photoList.size() == 0) {

            return;
        }
        // Nine or more items give 9; the caller shows no total label for class records.
        int photoSize = photoList.size() > 8 ? 9 : photoList.size();
        switch (photoSize) {

            case 1:
                // For one item whose path ends with .aac, no photo cell is shown; the voice block,
                // already made visible by bindData, gets the voice listener with index 0.
                if (!TextUtils.isEmpty(photoList.get(0).getPhoto()) && photoList.get(0).getPhoto().endsWith(".aac")) {
                    setVoiceClick(h.rl_content_voice, position, 0);
                } else {
                    h.photo_one.setVisibility(View.VISIBLE);
                    if (FileUtil.isVideo(photoList.get(0).getPhoto())) {

                        h.img_video_play_one.setVisibility(View.VISIBLE);
                    }

                    Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                    setClick(h.photo_one, position, 0);
                }

                break;

            case 2:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                if (FileUtil.isVideo(photoList.get(0).getPhoto())) {

                    h.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(1).getPhoto())) {

                    h.img_video_play_two.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                break;

            case 3:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                if (FileUtil.isVideo(photoList.get(0).getPhoto())) {

                    h.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(1).getPhoto())) {

                    h.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(2).getPhoto())) {

                    h.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                break;
            case 4:
                h.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                h.photo_four.setVisibility(View.VISIBLE);

                if (FileUtil.isVideo(photoList.get(0).getPhoto())) {

                    h.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(1).getPhoto())) {

                    h.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(2).getPhoto())) {

                    h.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                Glide.with(mContext).asBitmap().load(photoList.get(3).getThumb()).into(h.photo_four);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                setClick(h.photo_four, position, 3);
                break;
            case 5:
                h.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                h.photo_four.setVisibility(View.VISIBLE);
                h.photo_five.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                Glide.with(mContext).asBitmap().load(photoList.get(3).getThumb()).into(h.photo_four);
                Glide.with(mContext).asBitmap().load(photoList.get(4).getThumb()).into(h.photo_five);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                setClick(h.photo_four, position, 3);
                setClick(h.photo_five, position, 4);
                break;

            case 6:
                h.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                h.photo_four.setVisibility(View.VISIBLE);
                h.photo_five.setVisibility(View.VISIBLE);
                h.photo_six.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                Glide.with(mContext).asBitmap().load(photoList.get(3).getThumb()).into(h.photo_four);
                Glide.with(mContext).asBitmap().load(photoList.get(4).getThumb()).into(h.photo_five);
                Glide.with(mContext).asBitmap().load(photoList.get(5).getThumb()).into(h.photo_six);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                setClick(h.photo_four, position, 3);
                setClick(h.photo_five, position, 4);
                setClick(h.photo_six, position, 5);
                break;

            case 7:

                h.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                h.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                h.photo_four.setVisibility(View.VISIBLE);
                h.photo_five.setVisibility(View.VISIBLE);
                h.photo_six.setVisibility(View.VISIBLE);
                h.photo_seven.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                Glide.with(mContext).asBitmap().load(photoList.get(3).getThumb()).into(h.photo_four);
                Glide.with(mContext).asBitmap().load(photoList.get(4).getThumb()).into(h.photo_five);
                Glide.with(mContext).asBitmap().load(photoList.get(5).getThumb()).into(h.photo_six);
                Glide.with(mContext).asBitmap().load(photoList.get(6).getThumb()).into(h.photo_seven);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                setClick(h.photo_four, position, 3);
                setClick(h.photo_five, position, 4);
                setClick(h.photo_six, position, 5);
                setClick(h.photo_seven, position, 6);
                break;
            case 8:
                h.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                h.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                h.photo_four.setVisibility(View.VISIBLE);
                h.photo_five.setVisibility(View.VISIBLE);
                h.photo_six.setVisibility(View.VISIBLE);
                h.photo_seven.setVisibility(View.VISIBLE);
                h.photo_eight.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                Glide.with(mContext).asBitmap().load(photoList.get(3).getThumb()).into(h.photo_four);
                Glide.with(mContext).asBitmap().load(photoList.get(4).getThumb()).into(h.photo_five);
                Glide.with(mContext).asBitmap().load(photoList.get(5).getThumb()).into(h.photo_six);
                Glide.with(mContext).asBitmap().load(photoList.get(6).getThumb()).into(h.photo_seven);
                Glide.with(mContext).asBitmap().load(photoList.get(7).getThumb()).into(h.photo_eight);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                setClick(h.photo_four, position, 3);
                setClick(h.photo_five, position, 4);
                setClick(h.photo_six, position, 5);
                setClick(h.photo_seven, position, 6);
                setClick(h.photo_eight, position, 7);
                break;

            case 9:
                h.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                h.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                h.photo_four.setVisibility(View.VISIBLE);
                h.photo_five.setVisibility(View.VISIBLE);
                h.photo_six.setVisibility(View.VISIBLE);
                h.photo_seven.setVisibility(View.VISIBLE);
                h.photo_eight.setVisibility(View.VISIBLE);
                h.photo_nine.setVisibility(View.VISIBLE);
                // Same request options as the general grid: full disk caching, a placeholder and
                // fitCenter for all nine cells.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_placeholder)
                        .fitCenter();
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).apply(options).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).apply(options).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).apply(options).into(h.photo_three);
                Glide.with(mContext).asBitmap().load(photoList.get(3).getThumb()).apply(options).into(h.photo_four);
                Glide.with(mContext).asBitmap().load(photoList.get(4).getThumb()).apply(options).into(h.photo_five);
                Glide.with(mContext).asBitmap().load(photoList.get(5).getThumb()).apply(options).into(h.photo_six);
                Glide.with(mContext).asBitmap().load(photoList.get(6).getThumb()).apply(options).into(h.photo_seven);
                Glide.with(mContext).asBitmap().load(photoList.get(7).getThumb()).apply(options).into(h.photo_eight);
                Glide.with(mContext).asBitmap().load(photoList.get(8).getThumb()).apply(options).into(h.photo_nine);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                setClick(h.photo_four, position, 3);
                setClick(h.photo_five, position, 4);
                setClick(h.photo_six, position, 5);
                setClick(h.photo_seven, position, 6);
                setClick(h.photo_eight, position, 7);
                setClick(h.photo_nine, position, 8);
                break;
            default:
                if (photoList.size() <= 0) {
                    return;
                }
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                if (FileUtil.isVideo(photoList.get(0).getPhoto())) {

                    h.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(1).getPhoto())) {

                    h.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(2).getPhoto())) {

                    h.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                break;
        }
    }


    /**
     * Row for general records, with a nine-cell photo grid, comment count, tag flow, a theme line
     * and a popup offering rename and delete. Clicking the row reports its layout position to the
     * item click listener copied at creation.
     */
    class ActivityListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private WeakReference<Activity> mContextWeakReference;
        Activity context;
        ImageView imgActivityListItemAvatar, img_video_play_one, img_video_play_three, img_video_play_two;
        LinearLayout llActivityListItemPhotoContainer, llActivityListItemPhotoContainer_middle, llActivityListItemPhotoContainer_bottom;
        CustomerTextView textActivityListItemTime, textActivityListItemType, textActivityListItemDate, textActivityListItemDesc, extActivityListItemfood, extActivityListItemfoodOption, tv_pic_num, text_record_tag, tv_moment_comment_count,
                tv_theme_name, tv_rename, tv_delete;
        RatioValueImageView photo_one, photo_two, photo_three, photo_four, photo_five, photo_six, photo_seven, photo_eight, photo_nine;
        CommonPopupWindow window;
        private MyItemClickListener mOnClickListener;
        private CommonPopupWindow.LayoutGravity layoutGravity;
        ImageView iv_more;
        AutoFlowLayout flow_record;
        RelativeLayout relative_more;

        /**
         * Builds the popup once per holder from popup_record_item. Its initView stores the popup's
         * rename and delete views in this holder's fields, and bindData attaches their click
         * handlers for whichever item the row currently shows.
         */
        public ActivityListHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mContextWeakReference = mContextWeakReference;
            this.context = this.mContextWeakReference.get();
            this.mOnClickListener = mOnClickListener;
            itemView.setOnClickListener(this);
            window = new CommonPopupWindow(itemView.getContext(), R.layout.popup_record_item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {
                    View view = getContentView();
                    tv_rename = view.findViewById(R.id.tv_rename);
                    tv_delete = view.findViewById(R.id.tv_delete);
                }

                @Override
                protected void initEvent() {

                }
            };
            layoutGravity = new CommonPopupWindow.LayoutGravity(129);

        }

        @Override
        public void onClick(View v) {

            // Reports the layout position, where the row is drawn now, so the listener has to map
            // it to an item through the adapter's list.
            if (mOnClickListener != null) {
                int adapterPosition = getLayoutPosition();
                mOnClickListener.onItemClick(v, adapterPosition);

            }
        }

        /**
         * Fills every view for one item and re-attaches every listener. The rename and delete
         * handlers capture this item, so a recycled row acts on the item it shows now rather than
         * an earlier one.
         */
        public void bindData(MonentItem monentItem) {

            Context mContext = itemView.getContext();
            int type = monentItem.getType();
            int typeImg = getActivityTypeIcon(type);
            int typeName = getActivityTypeName(type);
            imgActivityListItemAvatar.setImageResource(typeImg);
            // When Utils.isZh is true, the check uses center_name_other, otherwise center_name_en;
            // a non-empty name replaces the type title with the generic record text.
            if (Utils.isZh(mContext)) {

                if (!TextUtils.isEmpty(monentItem.getCenter_name_other())) {

                    textActivityListItemType.setText(mContext.getResources().getString(R.string.text_record));
                } else {

                    textActivityListItemType.setText(typeName);
                }
            } else {
                if (!TextUtils.isEmpty(monentItem.getCenter_name_en())) {

                    textActivityListItemType.setText(mContext.getResources().getString(R.string.text_record));
                } else {

                    textActivityListItemType.setText(typeName);
                }
            }
            // All nine cells and all three grid rows are hidden before the photo block decides
            // what to show, because addPhotoPicView resets only the first three cells.
            photo_one.setVisibility(View.GONE);
            photo_two.setVisibility(View.GONE);
            photo_three.setVisibility(View.GONE);
            photo_four.setVisibility(View.GONE);
            photo_five.setVisibility(View.GONE);
            photo_six.setVisibility(View.GONE);
            photo_seven.setVisibility(View.GONE);
            photo_eight.setVisibility(View.GONE);
            photo_nine.setVisibility(View.GONE);
            llActivityListItemPhotoContainer.setVisibility(View.GONE);
            llActivityListItemPhotoContainer_middle.setVisibility(View.GONE);
            llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
            // Tags the comment-count text with this row's position for the shared comment-count
            // listener.
            setClick(tv_moment_comment_count, getLayoutPosition());

            // TextUtils.isEmpty treats null and empty comments alike, and both hide the comment
            // line.
            if (!TextUtils.isEmpty(monentItem.getComments())) {
                extActivityListItemfood.setVisibility(View.VISIBLE);
                extActivityListItemfood.setText(monentItem.getComments());
            } else {

                extActivityListItemfood.setVisibility(View.GONE);
            }
            // Shows HH:mm from characters 11 to 15 of the date; a date shorter than 16 characters
            // throws before the empty check is reached.
            if (!TextUtils.isEmpty(monentItem.getDate().substring(11, 16))) {
                textActivityListItemDate.setVisibility(View.VISIBLE);
                textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
            } else {

                textActivityListItemDate.setVisibility(View.GONE);
            }

            if (monentItem.getMonentPhotos().size() > 0) {

                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                // Grid rows hold three cells each: more than three photos opens the middle row and
                // more than six the bottom row, so 5 photos use the top and middle rows.
                if (monentItem.getMonentPhotos().size() > 3) {

                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                }
                if (monentItem.getMonentPhotos().size() > 6) {

                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                }
                addPhotoPicView(this, mContext, monentItem.getMonentPhotos(), getLayoutPosition());
                // More than eight photos shows the total through the text_record_pic_total format,
                // so 12 photos fill nine cells and the label reports 12.
                if (monentItem.getMonentPhotos().size() > 8) {
                    tv_pic_num.setVisibility(View.VISIBLE);
                    tv_pic_num.setText(String.format(mContext.getResources().getString(R.string.text_record_pic_total), monentItem.getMonentPhotos().size()));
                } else {
                    tv_pic_num.setVisibility(View.GONE);
                }

            } else {

                llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            // getCommentList must be non-null; an empty list shows 0.
            if (monentItem.getCommentList().size() > 0) {
                tv_moment_comment_count.setText(String.valueOf(monentItem.getCommentList().size()));
            } else {
                tv_moment_comment_count.setText("0");
            }

            if (!TextUtils.isEmpty(monentItem.getOwner_name())) {
                text_record_tag.setVisibility(View.GONE);
                text_record_tag.setText(monentItem.getOwner_name());
            } else {
                text_record_tag.setVisibility(View.GONE);
            }

            // Everything in this block depends on the current user's face-recognition flag being
            // 1, and GlobalParams.currentUser must already be set when rows are bound.
            if (GlobalParams.currentUser.getFace_recognition_enabled() == 1) {

                flow_record.setVisibility(View.VISIBLE);
                if (monentItem.getTags_array() != null && monentItem.getTags_array().size() > 0) {

                    final List<String> showTags = new ArrayList<>();
                    // Each tag is shown by its name in the current language, chosen per tag with
                    // Utils.isZh.
                    for (CameryPhoto.PhotosBean.TagsArrayBean b : monentItem.getTags_array()) {


                        if (Utils.isZh(mContext)) {

                            showTags.add(b.getName_other());
                        } else {
                            showTags.add(b.getName_en());
                        }
                    }
                    // Old tag views are cleared before the new adapter is set, so a recycled row
                    // does not stack tags from earlier items. When the item has no tags, the old
                    // tag views are cleared as well.
                    flow_record.clearViews();
                    // Each tag becomes one inflated item_record_tags view. The adapter holds the
                    // list built for this item, so every bind creates a new adapter instead of
                    // changing an old one.
                    FlowAdapter adapter = new FlowAdapter(showTags) {
                        @Override
                        public View getView(int position) {
                            View inflate = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_record_tags, null);
                            TextView testText = inflate.findViewById(R.id.btn_record);
                            testText.setText(showTags.get(position));
                            return inflate;
                        }
                    };
                    flow_record.setAdapter(adapter);
                } else {
                    flow_record.clearViews();
                }
                // The popup-opening listener is attached only when the record's owner id equals
                // the current user's id.
                if (monentItem.getOwner_id() == GlobalParams.currentUser.getUserId()) {
                    relative_more.setVisibility(View.GONE);
                    relative_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            window.showCenter(iv_more, 0);
                        }
                    });
                } else {
                    relative_more.setVisibility(View.GONE);

                }

                tv_theme_name.setVisibility(View.VISIBLE);
                // The theme line is the txt_record_theme text followed directly by the subject
                // name; no separator is added here.
                tv_theme_name.setText(itemView.getContext().getResources().getString(R.string.txt_record_theme) + monentItem.getSubject_name());
            } else {
                flow_record.setVisibility(View.GONE);
                relative_more.setVisibility(View.GONE);
            }
            // Tapping delete shows a confirmation dialog and closes the popup at once. Only the
            // positive button calls deletePhoto with the item's batch id; the negative button just
            // closes the dialog.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new AlertDialog.Builder(ActivityListHolder.this.itemView.getContext())
                            .setPositiveButton(ActivityListHolder.this.itemView.getContext().getResources().getString(R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    // The batch id comes from the item captured when this listener
                                    // was attached during the latest bind.
                                    deletePhoto(monentItem.getBanchid());
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(ActivityListHolder.this.itemView.getContext().getResources().getString(R.string.txt_cancle), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            })
                            .setMessage(ActivityListHolder.this.itemView.getContext().getResources().getString(R.string.text_record_delete))
                            .create()
                            .show();
                    window.disMiss();
                }
            });

            // Rename closes the popup and opens an edit screen: the video one when
            // FileUtil.isVideo accepts the first media path, otherwise the face one. The handler
            // reads the first photo, the first uploaded photo and the center tag, so the item
            // needs at least one of each and a non-null center tag.
            tv_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    window.disMiss();
                    Intent intent1 = null;
                    if (FileUtil.isVideo(monentItem.getMonentPhotos().get(0).getPhoto())) {
                        intent1 = new Intent(ActivityListHolder.this.itemView.getContext(), VideoEditListRecogActivity.class);
                    } else {
                        intent1 = new Intent(ActivityListHolder.this.itemView.getContext(), FaceEditListRecogActivity.class);
                    }

                    // Copies the item's fields into an EditRecord sent as the "editRecord" extra;
                    // the center tag name follows the current language.
                    EditRecord record = new EditRecord();
                    record.setCenter_tag(monentItem.getCenter_tag().getId());
                    // The comment text is copied only when the first uploaded photo has one; the
                    // title further down reads that same value.
                    if (monentItem.getUploaded_photos().size() > 0 && monentItem.getUploaded_photos().get(0).getComments() != null) {

                        record.setComments(monentItem.getUploaded_photos().get(0).getComments());
                    }
                    record.setStudents(monentItem.getStudents());
                    ArrayList<Integer> integers = new ArrayList<>();
                    // Only tag ids are sent; a null or empty tag list gives an empty id list.
                    if (monentItem.getTags_array() != null && monentItem.getTags_array().size() > 0) {
                        for (CameryPhoto.PhotosBean.TagsArrayBean b : monentItem.getTags_array()) {

                            integers.add(b.getId());
                        }
                    }
                    record.setCenter_tag_ids(integers);
                    record.setUploaded_photos(monentItem.getUploaded_photos());
                    record.setSubject_name(monentItem.getSubject_name());
                    record.setSubject_id(monentItem.getSubject_id());
                    record.setAssessmentSubjectBean(monentItem.getAssessmentSubjectBean());
                    record.setDate(monentItem.getDate());
                    record.setBanchId(monentItem.getBanchid());
                    record.setCenter_tag(monentItem.getCenter_tag().getId());
                    if (Utils.isZh(ActivityListHolder.this.itemView.getContext())) {

                        record.setCenter_tag_name(monentItem.getCenter_tag().getName_other());
                    } else {

                        record.setCenter_tag_name(monentItem.getCenter_tag().getName_en());
                    }
                    record.setTitle(monentItem.getUploaded_photos().get(0).getComments());
                    intent1.putExtra("editRecord", record);
                    intent1.putExtra("class", mCurrentClass);

                    ActivityListHolder.this.itemView.getContext().startActivity(intent1);
                }
            });
        }

        /**
         * Sends an HTTP DELETE for the record's photo batch through HttpManager, passing this
         * holder as the second argument.
         */
        private void deletePhoto(int banchid) {

            // The batch id fills the %1$d slot, so batch id 42 gives the path
            // "/api/photobatch/42/".
            String baseUrl = String.format("/api/photobatch/%1$d/", banchid);

            HttpManager.delete(baseUrl, this, new HttpManager.OnResponse<Boolean>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onFailed(int err, String message, String detail) {
                    super.onFailed(err, message, detail);

                }

                // Turns the response body into a success flag: true only when the JSON object has
                // a status field equal to 1. {"status":1} gives true, while {"status":0} or a body
                // with no status gives false. A body that is not a JSON object makes
                // getAsJsonObject throw.
                @Override
                public Boolean analyseResult(String body) {
                    JsonElement parse = new JsonParser().parse(body);
                    JsonObject jsonObject = parse.getAsJsonObject();
                    if (jsonObject.has("status")) {
                        int status = jsonObject.get("status").getAsInt();
                        if (status == 1) {

                            return true;
                        }
                    }

                    return false;
                }

                @Override
                public void onSuccess(Boolean isDelete) {

                    // Only a true result is reported. The position in the RecordListRefresh is
                    // read when the response arrives, so it is this holder's layout position at
                    // that moment, not when delete was tapped.
                    if (isDelete) {

                        if (subClickListener != null) {

                            subClickListener.OnClickListener(new RecordListRefresh(true, ActivityListHolder.this.getLayoutPosition()));
                        }
                    }
                }
            });

        }
    }

    /**
     * Maps an item type to its row icon: 0 food, 1 sleep, 2 toilet, 3 medicine, and -1 or 6
     * camera; every other type falls back to the food icon.
     */
    private int getActivityTypeIcon(int type) {

        int typeImg;
        switch (type) {

            case 0:
                typeImg = R.drawable.ic_infant_food;
                break;

            case 1:
                typeImg = R.drawable.ic_infant_sleep;
                break;

            case 2:
                typeImg = R.drawable.ic_infant_toilet;
                break;

            case 3:
                typeImg = R.drawable.ic_infant_medicine;
                break;

            case -1:
            case 6:
                typeImg = R.drawable.ic_infant_camera;
                break;

            default:
                typeImg = R.drawable.ic_infant_food;
                break;
        }

        return typeImg;
    }

    /**
     * Maps an item type to its title resource: 0 food, 1 sleep, 2 toilet, 3 medicine and -1
     * camera. Type 6 is not listed, so like any other value it takes the food title;
     * ActivityClassListHolder does not show this title and writes the student name instead.
     */
    private int getActivityTypeName(int type) {

        int typeImg;
        switch (type) {

            case 0:
                typeImg = R.string.txt_infant_menu_food;
                break;

            case 1:
                typeImg = R.string.txt_infant_menu_sleep;
                break;

            case 2:
                typeImg = R.string.txt_infant_menu_toilet;
                break;

            case 3:
                typeImg = R.string.txt_infant_menu_medicine;
                break;

            case -1:
                typeImg = R.string.txt_infant_menu_camera;
                break;

            default:
                typeImg = R.string.txt_infant_menu_food;
                break;
        }

        return typeImg;
    }

    /**
     * Row for class records, types 6 and -1, with a student avatar and name, a photo grid or voice
     * block, praise names, up to fifteen comments in a nested list, module tags and an album
     * block. Clicking the row reports its layout position like the other holders.
     */
    class ActivityClassListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private WeakReference<Activity> mContextWeakReference;
        Activity context;
        ImageView imgActivityListItemAvatar, img_video_play_one, img_video_play_three, img_video_play_two, iv_prise, iv_comment, iv_album_cover;
        LinearLayout llActivityListItemPhotoContainer, llActivityListItemPhotoContainer_middle, llActivityListItemPhotoContainer_bottom, linear_praise;
        CustomerTextView textActivityListItemTime, textActivityListItemType, textActivityListItemDate, textActivityListItemDesc, extActivityListItemfood, extActivityListItemfoodOption, tv_album_name, text_record_tag, tv_moment_comment_count,
                text_private, tv_album_count;
        RatioValueImageView photo_one, photo_two, photo_three, photo_four, photo_five, photo_six, photo_seven, photo_eight, photo_nine;
        private MyItemClickListener mOnClickListener;
        private TaskCommentsListAdapter commentsListAdapter;
        CustomerTextView tv_delete, tv_pic_num;
        RecyclerView rv_comments;
        private CommonPopupWindow.LayoutGravity layoutGravity;
        ImageView iv_more;
        AutoFlowLayout flow_record;
        private CommonPopupWindow window;
        TextView tv_prise_count, tv_comment_count;
        private CustomerTextView tv_rename;
        RelativeLayout relative_more, rl_content_voice;
        RelativeLayout relative_see_more, rl_album;
        CustomerTextView tv_theme_name;

        /**
         * Copies the item click listener given at creation and registers the holder as the whole
         * row's click listener.
         */
        public ActivityClassListHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mContextWeakReference = mContextWeakReference;
            this.context = this.mContextWeakReference.get();
            this.mOnClickListener = mOnClickListener;
            itemView.setOnClickListener(this);

            // The popup uses train_camp_finish_pop_delete and hides its rename entry as soon as
            // the view is found, so only delete can be chosen from it.
            window = new CommonPopupWindow(itemView.getContext(), R.layout.train_camp_finish_pop_delete, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {
                    View view = getContentView();
                    tv_rename = view.findViewById(R.id.tv_rename);
                    tv_rename.setVisibility(View.GONE);
                    tv_delete = view.findViewById(R.id.tv_delete);

                }


                @Override
                protected void initEvent() {

                }
            };
            layoutGravity = new CommonPopupWindow.LayoutGravity(129);
        }

        @Override
        public void onClick(View v) {

            if (mOnClickListener != null) {
                int adapterPosition = getLayoutPosition();
                mOnClickListener.onItemClick(v, adapterPosition);

            }
        }

        /**
         * Rebuilds every part of the row for one item and re-attaches listeners with the current
         * layout position; the delete and edit handlers capture this item.
         */
        public void bindData(MonentItem monentItem) {

            Context mContext = itemView.getContext();
            int type = monentItem.getType();
            int typeImg = getActivityTypeIcon(type);
            int typeName = getActivityTypeName(type);

            if (monentItem != null) {

                // The avatar is center-cropped and shows the default student image both while
                // loading and when loading fails.
                Glide.with(mContext)
                        .asBitmap()
                        .load(monentItem.getStudent_avatar())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.choice_students_default)
                                .error(R.drawable.choice_students_default))
                        .into(imgActivityListItemAvatar);
                textActivityListItemType.setText(monentItem.getStudent_name());
            }

            photo_one.setVisibility(View.GONE);
            photo_two.setVisibility(View.GONE);
            photo_three.setVisibility(View.GONE);
            photo_four.setVisibility(View.GONE);
            photo_five.setVisibility(View.GONE);
            photo_six.setVisibility(View.GONE);
            photo_seven.setVisibility(View.GONE);
            photo_eight.setVisibility(View.GONE);
            photo_nine.setVisibility(View.GONE);
            llActivityListItemPhotoContainer.setVisibility(View.GONE);
            llActivityListItemPhotoContainer_middle.setVisibility(View.GONE);
            llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
            // The voice block is hidden together with the grid, so only the photo branch below can
            // show it again.
            rl_content_voice.setVisibility(View.GONE);
            setClick(tv_moment_comment_count, getLayoutPosition());

            if (!TextUtils.isEmpty(monentItem.getComments())) {

                extActivityListItemfood.setVisibility(View.VISIBLE);
                extActivityListItemfood.setText(monentItem.getComments());
            } else {

                extActivityListItemfood.setVisibility(View.GONE);
            }
            if (monentItem.getDate() != null) {

                // Turns T into a space, drops Z and keeps 16 characters, so yyyy-MM-ddTHH:mm:ssZ
                // becomes yyyy-MM-dd HH:mm. A null date skips this step and leaves the text from
                // the previous binding.
                textActivityListItemDate.setText(monentItem.getDate().replace("T", " ").replace("Z", "").substring(0, 16));
            }

            if (monentItem.getMonentPhotos().size() > 0) {

                // Only the first item's path decides: a path ending in .aac shows the voice block
                // and no grid rows, while any other path opens grid rows by count, as in the
                // general record row.
                if (!TextUtils.isEmpty(monentItem.getMonentPhotos().get(0).getPhoto()) && monentItem.getMonentPhotos().get(0).getPhoto().endsWith(".aac")) {
                    rl_content_voice.setVisibility(View.VISIBLE);
                } else {
                    llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                    if (monentItem.getMonentPhotos().size() > 3) {

                        llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    }
                    if (monentItem.getMonentPhotos().size() > 6) {

                        llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                    }
                }
                // Called in both branches; addClassPhotoPicView repeats the .aac test only when
                // there is exactly one item.
                addClassPhotoPicView(this, mContext, monentItem.getMonentPhotos(), getLayoutPosition());

            } else {

                llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            if (monentItem.getCommentList().size() > 0) {
                tv_moment_comment_count.setText(String.valueOf(monentItem.getCommentList().size()));
            } else {
                tv_moment_comment_count.setText("0");
            }

            if (!TextUtils.isEmpty(monentItem.getOwner_name())) {
                text_record_tag.setVisibility(View.GONE);
                text_record_tag.setText(monentItem.getOwner_name());
            } else {
                text_record_tag.setVisibility(View.GONE);
            }

            // The popup-opening listener is attached when the current user owns the record or the
            // item's can_edit flag is 1.
            if (monentItem.getOwner_id() == GlobalParams.currentUser.getUserId() || monentItem.getCan_edit() == 1) {
                relative_more.setVisibility(View.GONE);
                relative_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        window.showCenter(iv_more, 0);
                    }
                });
            } else {
                relative_more.setVisibility(View.GONE);
            }

            // Same confirm-then-delete flow as the general record row, calling this holder's own
            // deletePhoto.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(ActivityClassListHolder.this.itemView.getContext())
                            .setPositiveButton(ActivityClassListHolder.this.itemView.getContext().getResources().getString(R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    deletePhoto(monentItem.getBanchid());
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(ActivityClassListHolder.this.itemView.getContext().getResources().getString(R.string.txt_cancle), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            })
                            .setMessage(ActivityClassListHolder.this.itemView.getContext().getResources().getString(R.string.text_record_delete))
                            .create()
                            .show();
                    window.disMiss();
                }
            });
            // Opens PhotoFaceEdit2Activity when the item has an album with a name, otherwise
            // PhotoFaceEditActivity. The whole item travels as the "INFANT_PHOTO" extra through
            // putSerializable, so MonentItem must implement Serializable.
            tv_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.disMiss();
                    Intent intent1 = null;
                    if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                        intent1 = new Intent(ActivityClassListHolder.this.itemView.getContext(), PhotoFaceEdit2Activity.class);
                    } else {
                        intent1 = new Intent(ActivityClassListHolder.this.itemView.getContext(), PhotoFaceEditActivity.class);
                    }
                    // The "isVideo" flag comes from the first media entry, so at least one entry
                    // is required when rename is tapped.
                    if (FileUtil.isVideo(monentItem.getMonentPhotos().get(0).getPhoto())) {

                        intent1.putExtra("isVideo", true);
                    } else {

                        intent1.putExtra("isVideo", false);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INFANT_PHOTO", monentItem);
                    intent1.putExtra("class", mCurrentClass);
                    intent1.putExtras(bundle);
                    ActivityClassListHolder.this.itemView.getContext().startActivity(intent1);
                }
            });

            // An is_praised value of 0 shows the plain praise icon; any other value shows the
            // pressed one.
            if (monentItem.getIs_praised() == 0) {
                iv_prise.setBackground(itemView.getResources().getDrawable(R.drawable.btn_good));
            } else {
                iv_prise.setBackground(itemView.getResources().getDrawable(R.drawable.btn_good_pre));
            }
            // Praise names are joined with the ideographic comma. Five or more praisers show the
            // first four and the total through string_txt_praise_count, so six names give four
            // names and 6. Four or fewer show all names and no count.
            if (monentItem.getPraise_list() != null && monentItem.getPraise_list().size() > 0) {
                linear_praise.setVisibility(View.VISIBLE);
                if (monentItem.getPraise_list().size() > 4) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // The separator is skipped after the fourth name (i == 3), so the joined text
                    // never ends with a comma.
                    for (int i = 0; i < 4; i++) {
                        if (i == 3) {
                            stringBuffer.append(monentItem.getPraise_list().get(i).getName());
                        } else {
                            stringBuffer.append(monentItem.getPraise_list().get(i).getName());
                            stringBuffer.append("、");
                        }
                    }
                    tv_prise_count.setText(String.format(itemView.getResources().getString(R.string.string_txt_praise_count), stringBuffer.toString(), String.valueOf(monentItem.getPraise_list().size())));
                } else {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < monentItem.getPraise_list().size(); i++) {
                        if (i + 1 == monentItem.getPraise_list().size()) {
                            stringBuffer.append(monentItem.getPraise_list().get(i).getName());
                        } else {
                            stringBuffer.append(monentItem.getPraise_list().get(i).getName());
                            stringBuffer.append("、");
                        }
                    }
                    tv_prise_count.setText(stringBuffer.toString());
                }
            } else {
                linear_praise.setVisibility(View.GONE);
            }
            // Each of these three helpers attaches its listener only when the adapter-level one is
            // set, and stores this row's position under its own tag id.
            setCommentClick(iv_comment, getLayoutPosition());
            setPriseClick(iv_prise, getLayoutPosition());
            setCommentsMore(relative_see_more, getLayoutPosition());
            // 设置布局管理器
            LinearLayoutManager manager2 = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
            rv_comments.setLayoutManager(manager2);
            if (monentItem.getCommentList() != null && monentItem.getCommentList().size() > 0) {

                rv_comments.setVisibility(View.VISIBLE);
                // Only the newest fifteen comments are shown: for 20 comments the subList covers
                // indices 5 to 19, and subList is a view over the item's list, not a copy.
                if (monentItem.getCommentList().size() > 15) {
                    commentsListAdapter = new TaskCommentsListAdapter(monentItem.getCommentList().subList(monentItem.getCommentList().size() - 15, monentItem.getCommentList().size()));
                } else {
                    commentsListAdapter = new TaskCommentsListAdapter(monentItem.getCommentList());
                }

                rv_comments.setAdapter(commentsListAdapter);
                commentsListAdapter.notifyDataSetChanged();
                // Positions reported here count within the shown comments: with 20 comments,
                // tapping the first shown one reports 0, which is index 5 of the full list. The
                // row position is read at click time.
                commentsListAdapter.setMyItemClickListener(new MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        if (commentsClickListener != null) {

                            commentsClickListener.OnClickListener(getLayoutPosition(), position);
                        }
                    }
                });
            } else {
                rv_comments.setVisibility(View.GONE);
            }
            // More than fifteen comments shows the see-more block, whose text is the total count
            // followed by a fixed suffix.
            if (monentItem.getCommentList().size() > 15) {
                relative_see_more.setVisibility(View.VISIBLE);
                tv_comment_count.setText(monentItem.getCommentList().size() + "条评论");
            } else {
                relative_see_more.setVisibility(View.GONE);
            }
            if (monentItem.isShared()) {
                if (monentItem.getAdditional_status() == 1) {


                    text_private.setText("");
                } else {

                    text_private.setText("");
                }
            } else {
                text_private.setText("");
            }
            // Module names are shown as tags only when the item has answers with a frame id above
            // 0; otherwise the tag flow is hidden.
            if (monentItem.getAnswers() != null && monentItem.getAnswers().getFrame_id() > 0) {

                flow_record.setVisibility(View.VISIBLE);
                final List<String> showTags = new ArrayList<>();
                // getModules must be non-null, because it is iterated without a check.
                for (String b : monentItem.getAnswers().getModules()) {
                    showTags.add(b);
                }
                flow_record.clearViews();
                FlowAdapter adapter = new FlowAdapter(showTags) {
                    @Override
                    public View getView(int position) {
                        View inflate = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_record_tags, null);
                        TextView testText = inflate.findViewById(R.id.btn_record);
                        testText.setText(showTags.get(position));
                        return inflate;
                    }
                };
                flow_record.setAdapter(adapter);
            } else {
                flow_record.setVisibility(View.GONE);
            }
            // When the item has an album with a name, its cover, photo count and name are filled
            // and the album listener is attached.
            if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                rl_album.setVisibility(View.GONE);
                // An empty thumbnail URL sets the default album image as the cover's background
                // instead of loading anything.
                if (!TextUtils.isEmpty(monentItem.getAlbumInfo().getPhoto_thumbnail())) {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(monentItem.getAlbumInfo().getPhoto_thumbnail())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_time_list_album_default)
                                    .error(R.drawable.ic_time_list_album_default))
                            .into(iv_album_cover);
                } else {
                    iv_album_cover.setBackground(itemView.getResources().getDrawable(R.drawable.ic_time_list_album_default));
                }
                tv_album_count.setText(String.format(itemView.getResources().getString(R.string.text_record_pic_total), monentItem.getAlbumInfo().getAlbum_count()));
                tv_album_name.setText(monentItem.getAlbumInfo().getName());
                setAlbumInfoClick(rl_album, getLayoutPosition());
            } else {
                rl_album.setVisibility(View.GONE);
            }
        }

        /**
         * Stores the row position under R.id.tag_position_prise so the one shared praise listener
         * can find the item; with no praise listener set, it only writes a debug log line and
         * attaches nothing.
         */
        private void setPriseClick(ImageView imageView, int layoutPosition) {
            if (priseClickListener != null) {

                imageView.setTag(R.id.tag_position_prise, layoutPosition);
                imageView.setOnClickListener(priseClickListener);
            } else {
                LogUtils.d("zkf null");
            }
        }

        /**
         * Same tagging pattern for the see-more block under R.id.tag_position_more; nothing is
         * attached while moreClickListener is null.
         */
        private void setCommentsMore(RelativeLayout relativeLayout, int layoutPosition) {
            if (moreClickListener != null) {

                relativeLayout.setTag(R.id.tag_position_more, layoutPosition);
                relativeLayout.setOnClickListener(moreClickListener);
            }
        }

        private void setCommentClick(ImageView imageView, int layoutPosition) {
            if (commentClickListener != null) {

                imageView.setTag(R.id.tag_position_comment, layoutPosition);
                imageView.setOnClickListener(commentClickListener);
            }
        }

        private void setAlbumInfoClick(RelativeLayout relativeLayout, int layoutPosition) {
            if (albumInfoClickListener != null) {

                relativeLayout.setTag(R.id.tag_position_album, layoutPosition);
                relativeLayout.setOnClickListener(albumInfoClickListener);
            }
        }

        /**
         * Same delete request and status check as the general record row; success is reported with
         * this holder's position at the moment the response arrives.
         */
        private void deletePhoto(int banchid) {

            String baseUrl = String.format("/api/photobatch/%1$d/", banchid);

            HttpManager.delete(baseUrl, this, new HttpManager.OnResponse<Boolean>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onFailed(int err, String message, String detail) {
                    super.onFailed(err, message, detail);

                }

                @Override
                public Boolean analyseResult(String body) {
                    JsonElement parse = new JsonParser().parse(body);
                    JsonObject jsonObject = parse.getAsJsonObject();
                    if (jsonObject.has("status")) {
                        int status = jsonObject.get("status").getAsInt();
                        if (status == 1) {

                            return true;
                        }
                    }

                    return false;
                }

                @Override
                public void onSuccess(Boolean isDelete) {

                    if (isDelete) {

                        if (subClickListener != null) {

                            subClickListener.OnClickListener(new RecordListRefresh(true, ActivityClassListHolder.this.getLayoutPosition()));
                        }
                    }
                }
            });

        }
    }

    /**
     * Header row for one date group; this adapter only writes textHeader.
     */
    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_header)
        TextView textHeader;
        @BindView(R.id.child_report)
        LinearLayout child_report;

        public ActivityListHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Photo row holder built on the shared record layout ids; ButterKnife binds its annotated
     * views, and a row click reports the layout position to the listener given at construction.
     */
    static class ActivityPicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private WeakReference<Activity> mContextWeakReference;
        Activity context;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.ll_activity_list_item_photo_container)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.photo_one_ic)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;

        @BindView(R.id.ext_activity_list_item_food)
        CustomerTextView extActivityListItemfood;

        @BindView(R.id.ext_activity_list_item_food_option)
        CustomerTextView extActivityListItemfoodOption;

        @BindView(R.id.ll_activity_list_item_child_avatar_container)
        LinearLayout llActivityListItemChildAvatarContainer;

        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;

        private MyItemClickListener mOnClickListener;

        public ActivityPicHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mContextWeakReference = mContextWeakReference;
            this.context = this.mContextWeakReference.get();
            this.mOnClickListener = mOnClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (mOnClickListener != null) {
                int adapterPosition = getLayoutPosition();
                mOnClickListener.onItemClick(v, adapterPosition);

            }
        }
    }


    /**
     * Food row holder. ButterKnife binds the annotated views, and photo_one maps to the
     * photo_one_ic id, as it does in the other activity holders.
     */
    static class ActivityListFoodHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private WeakReference<Activity> mContextWeakReference;
        Activity context;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.ll_activity_list_item_photo_container)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.photo_one_ic)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;

        @BindView(R.id.ext_activity_list_item_food)
        CustomerTextView extActivityListItemfood;

        @BindView(R.id.ext_activity_list_item_food_option)
        CustomerTextView extActivityListItemfoodOption;

        @BindView(R.id.ll_activity_list_item_child_avatar_container)
        LinearLayout llActivityListItemChildAvatarContainer;

        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;

        private MyItemClickListener mOnClickListener;

        public ActivityListFoodHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mContextWeakReference = mContextWeakReference;
            this.context = this.mContextWeakReference.get();
            this.mOnClickListener = mOnClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (mOnClickListener != null) {
                int adapterPosition = getLayoutPosition();
                mOnClickListener.onItemClick(v, adapterPosition);

            }
        }
    }

    /**
     * Nap row holder; it adds the sleep-quality text to the fields the other activity holders
     * share.
     */
    static class ActivityListNapHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private WeakReference<Activity> mContextWeakReference;
        Activity context;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;

        @BindView(R.id.ll_activity_list_item_photo_container)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.photo_one_ic)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;

        @BindView(R.id.ll_activity_list_item_child_avatar_container)
        LinearLayout llActivityListItemChildAvatarContainer;

        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;

        @BindView(R.id.text_activity_list_item_quality)
        CustomerTextView text_activity_list_item_quality;

        private MyItemClickListener mOnClickListener;

        public ActivityListNapHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mContextWeakReference = mContextWeakReference;
            this.context = this.mContextWeakReference.get();
            this.mOnClickListener = mOnClickListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (mOnClickListener != null) {
                int adapterPosition = getLayoutPosition();
                mOnClickListener.onItemClick(v, adapterPosition);

            }
        }
    }


    /**
     * Potty row holder; ButterKnife binds the annotated views in its constructor.
     */
    static class ActivityListPottyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;

        @BindView(R.id.ll_activity_list_item_photo_container)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.photo_one_ic)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;

        /**
         * Named like the food option field but bound to the ext_activity_list_item_potty view, so
         * the potty detail text written in onBindViewHolder ends up there.
         */
        @BindView(R.id.ext_activity_list_item_potty)
        CustomerTextView extActivityListItemfoodOption;

        @BindView(R.id.ll_activity_list_item_child_avatar_container)
        LinearLayout llActivityListItemChildAvatarContainer;

        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;

        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;

        private WeakReference<Activity> mContextWeakReference;
        Activity context;
        private MyItemClickListener mOnClickListener;

        public ActivityListPottyHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mContextWeakReference = mContextWeakReference;
            this.context = this.mContextWeakReference.get();
            this.mOnClickListener = mOnClickListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (mOnClickListener != null) {
                int adapterPosition = getLayoutPosition();
                mOnClickListener.onItemClick(v, adapterPosition);

            }
        }
    }

    /**
     * Medicine row holder; it is inflated from the nap layout but binds no quality field.
     */
    static class ActivityListMedicineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;

        @BindView(R.id.ll_activity_list_item_photo_container)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.photo_one_ic)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;

        @BindView(R.id.ll_activity_list_item_child_avatar_container)
        LinearLayout llActivityListItemChildAvatarContainer;

        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;


        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;

        private WeakReference<Activity> mContextWeakReference;
        Activity context;
        private MyItemClickListener mOnClickListener;

        public ActivityListMedicineHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mContextWeakReference = mContextWeakReference;
            this.context = this.mContextWeakReference.get();
            this.mOnClickListener = mOnClickListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (mOnClickListener != null) {
                int adapterPosition = getLayoutPosition();
                mOnClickListener.onItemClick(v, adapterPosition);

            }
        }
    }

    /**
     * Attaches the shared voice listener after tagging the view with row position and item index;
     * nothing is attached while onVoiceClickListener is null.
     */
    private void setVoiceClick(RelativeLayout src, int position, int index) {

        if (onVoiceClickListener != null) {

            src.setTag(R.id.tag_position, position);
            src.setTag(R.id.tag_index, index);
            src.setOnClickListener(onVoiceClickListener);
        }
    }

    /**
     * Tags a photo cell with row position and photo index, then attaches the shared photo
     * listener; with no listener set, the cell keeps whatever listener and tags it already had.
     */
    private void setClick(ImageView src, int position, int index) {

        if (onPhotoClickListener != null) {

            src.setTag(R.id.tag_position, position);
            src.setTag(R.id.tag_index, index);
            src.setOnClickListener(onPhotoClickListener);
        }
    }

    /**
     * Overload for the comment-count text: only the row position is stored, under
     * R.id.tag_tv_position.
     */
    private void setClick(CustomerTextView customerTextView, int position) {
        if (onCommClickListener != null) {
            customerTextView.setTag(R.id.tag_tv_position, position);
            customerTextView.setOnClickListener(onCommClickListener);
        }
    }

    /**
     * Shows up to four avatar slots for a nap row's students. More than three students fill slots
     * one to three with the first three avatars and put the more icon in slot four. Fewer students
     * fill from slot thr outward: one uses thr, two use thr and two, three use thr, two and one.
     */
    private void addNapChildAva(ActivityListNapHolder h, Context mContext, List<MonentItem.StudentInfo> studentList) {

        int chidRID = R.drawable.icon_avatar;
        if (studentList.size() > 3) {

            h.img_item_for.setVisibility(View.VISIBLE);
            h.img_item_one.setVisibility(View.VISIBLE);
            h.img_item_thr.setVisibility(View.VISIBLE);
            h.img_item_two.setVisibility(View.VISIBLE);

            // Nap rows treat an empty URL like null and load the default avatar; the other avatar
            // helpers check only for null, so an empty URL goes to Glide and relies on its error
            // image.
            if (!TextUtils.isEmpty(studentList.get(0).getAvatar_url())) {
                Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_one);
            } else {
                Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_one);
            }

            if (!TextUtils.isEmpty(studentList.get(1).getAvatar_url())) {
                Glide.with(mContext).asBitmap().load(studentList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_two);
            } else {
                Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_two);
            }

            if (!TextUtils.isEmpty(studentList.get(2).getAvatar_url())) {
                Glide.with(mContext).asBitmap().load(studentList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
            } else {
                Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
            }
            Glide.with(mContext).asBitmap().load(R.drawable.ic_activity_list_more_child).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_for);
        } else {
            h.img_item_for.setVisibility(View.GONE);
            // An empty student list matches no case, so all four slots stay hidden as
            // onBindViewHolder left them.
            switch (studentList.size()) {
                case 1:
                    h.img_item_thr.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(studentList.get(0).getAvatar_url())) {
                        Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
                    }
                    break;
                case 2:
                    h.img_item_thr.setVisibility(View.VISIBLE);
                    h.img_item_two.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(studentList.get(0).getAvatar_url())) {
                        Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
                    }

                    if (!TextUtils.isEmpty(studentList.get(1).getAvatar_url())) {
                        Glide.with(mContext).asBitmap().load(studentList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_two);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_two);
                    }
                    break;
                case 3:
                    h.img_item_one.setVisibility(View.VISIBLE);
                    h.img_item_thr.setVisibility(View.VISIBLE);
                    h.img_item_two.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(studentList.get(0).getAvatar_url())) {
                        Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
                    }

                    if (!TextUtils.isEmpty(studentList.get(1).getAvatar_url())) {
                        Glide.with(mContext).asBitmap().load(studentList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_two);
                    } else {
                        Glide.with(mContext).load(chidRID).into(h.img_item_two);
                    }

                    if (!TextUtils.isEmpty(studentList.get(2).getAvatar_url())) {
                        Glide.with(mContext).asBitmap().load(studentList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_one);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_one);
                    }

                    break;
            }
        }

    }

    /**
     * Same slot rules as addNapChildAva for food rows; here only a null URL falls back to the
     * default avatar.
     */
    private void addChildFoodAva(ActivityListFoodHolder h, Context mContext, List<MonentItem.StudentInfo> studentList) {

        int chidRID = R.drawable.icon_avatar;
        if (studentList.size() > 3) {

            h.img_item_for.setVisibility(View.VISIBLE);
            h.img_item_one.setVisibility(View.VISIBLE);
            h.img_item_thr.setVisibility(View.VISIBLE);
            h.img_item_two.setVisibility(View.VISIBLE);

            if (studentList.get(0).getAvatar_url() != null) {
                Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_one);
            } else {
                Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_one);
            }

            if (studentList.get(1).getAvatar_url() != null) {
                Glide.with(mContext).asBitmap().load(studentList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_two);
            } else {
                Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_two);
            }

            if (studentList.get(2).getAvatar_url() != null) {
                Glide.with(mContext).asBitmap().load(studentList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
            } else {
                Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
            }
            // The more icon is a local drawable; its error option applies only if that resource
            // fails to load.
            Glide.with(mContext).asBitmap().load(R.drawable.ic_activity_list_more_child).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_for);
        } else {
            h.img_item_for.setVisibility(View.GONE);
            switch (studentList.size()) {
                case 1:
                    h.img_item_thr.setVisibility(View.VISIBLE);
                    if (studentList.get(0).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
                    }
                    break;
                case 2:
                    h.img_item_thr.setVisibility(View.VISIBLE);
                    h.img_item_two.setVisibility(View.VISIBLE);
                    if (studentList.get(0).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
                    }

                    if (studentList.get(1).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_two);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_two);
                    }
                    break;
                case 3:
                    h.img_item_one.setVisibility(View.VISIBLE);
                    h.img_item_thr.setVisibility(View.VISIBLE);
                    h.img_item_two.setVisibility(View.VISIBLE);

                    if (studentList.get(0).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
                    }

                    if (studentList.get(1).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_two);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_two);
                    }

                    if (studentList.get(2).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_one);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_one);
                    }

                    break;
            }
        }

    }

    /**
     * Same slot rules for potty rows; the more icon is loaded without an error fallback.
     */
    private void addChildPottyAva(ActivityListPottyHolder h, Context mContext, List<MonentItem.StudentInfo> studentList) {

        int chidRID = R.drawable.icon_avatar;
        if (studentList.size() > 3) {

            h.img_item_for.setVisibility(View.VISIBLE);
            h.img_item_one.setVisibility(View.VISIBLE);
            h.img_item_thr.setVisibility(View.VISIBLE);
            h.img_item_two.setVisibility(View.VISIBLE);

            if (studentList.get(0).getAvatar_url() != null) {
                Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_one);
            } else {
                Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_one);
            }

            if (studentList.get(1).getAvatar_url() != null) {
                Glide.with(mContext).asBitmap().load(studentList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_two);
            } else {
                Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_two);
            }

            if (studentList.get(2).getAvatar_url() != null) {
                Glide.with(mContext).asBitmap().load(studentList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
            } else {
                Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
            }
            Glide.with(mContext).asBitmap().load(R.drawable.ic_activity_list_more_child).into(h.img_item_for);
        } else {

            h.img_item_for.setVisibility(View.GONE);
            switch (studentList.size()) {
                case 1:
                    h.img_item_thr.setVisibility(View.VISIBLE);
                    if (studentList.get(0).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
                    }
                    break;
                case 2:
                    h.img_item_thr.setVisibility(View.VISIBLE);
                    h.img_item_two.setVisibility(View.VISIBLE);
                    if (studentList.get(0).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
                    }

                    if (studentList.get(1).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_two);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_two);
                    }
                    break;
                case 3:
                    h.img_item_one.setVisibility(View.VISIBLE);
                    h.img_item_thr.setVisibility(View.VISIBLE);
                    h.img_item_two.setVisibility(View.VISIBLE);

                    if (studentList.get(0).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
                    }

                    if (studentList.get(1).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_two);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_two);
                    }

                    if (studentList.get(2).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_one);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_one);
                    }

                    break;
            }
        }
    }

    /**
     * Same slot rules for medicine rows, also loading the more icon without an error fallback.
     */
    private void addChildMedicineAva(ActivityListMedicineHolder h, Context mContext, List<MonentItem.StudentInfo> studentList) {
        int chidRID = R.drawable.icon_avatar;
        if (studentList.size() > 3) {

            h.img_item_for.setVisibility(View.VISIBLE);
            h.img_item_one.setVisibility(View.VISIBLE);
            h.img_item_thr.setVisibility(View.VISIBLE);
            h.img_item_two.setVisibility(View.VISIBLE);

            if (studentList.get(0).getAvatar_url() != null) {
                Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_one);
            } else {
                Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_one);
            }

            if (studentList.get(1).getAvatar_url() != null) {
                Glide.with(mContext).asBitmap().load(studentList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_two);
            } else {
                Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_two);
            }

            if (studentList.get(2).getAvatar_url() != null) {
                Glide.with(mContext).asBitmap().load(studentList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
            } else {
                Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
            }
            Glide.with(mContext).asBitmap().load(R.drawable.ic_activity_list_more_child).into(h.img_item_for);
        } else {

            h.img_item_for.setVisibility(View.GONE);
            switch (studentList.size()) {
                case 1:
                    h.img_item_thr.setVisibility(View.VISIBLE);
                    if (studentList.get(0).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
                    }
                    break;
                case 2:
                    h.img_item_thr.setVisibility(View.VISIBLE);
                    h.img_item_two.setVisibility(View.VISIBLE);
                    if (studentList.get(0).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
                    }

                    if (studentList.get(1).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_two);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_two);
                    }
                    break;
                case 3:
                    h.img_item_one.setVisibility(View.VISIBLE);
                    h.img_item_thr.setVisibility(View.VISIBLE);
                    h.img_item_two.setVisibility(View.VISIBLE);

                    if (studentList.get(0).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_thr);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_thr);
                    }

                    if (studentList.get(1).getAvatar_url() != null) {
                        Glide.with(mContext).load(studentList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_two);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_two);
                    }

                    if (studentList.get(2).getAvatar_url() != null) {
                        Glide.with(mContext).asBitmap().load(studentList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(h.img_item_one);
                    } else {
                        Glide.with(mContext).asBitmap().load(chidRID).into(h.img_item_one);
                    }

                    break;
            }
        }
    }

    /**
     * Fills at most three photo cells. With more than three photos, the default branch shows the
     * first three, each tagged with its index for the shared photo listener; onBindViewHolder
     * calls this only with a non-empty list.
     */
    private void addPhotoMedicineView(ActivityListMedicineHolder h, Context mContext, List<MonentItem.MonentPhoto> photoList, int position) {

        if (photoList == null && photoList.size() == 0) {

            return;
        }
        h.photo_one.setVisibility(View.GONE);
        h.photo_two.setVisibility(View.GONE);
        h.photo_three.setVisibility(View.GONE);
        switch (photoList.size()) {

            case 1:
                h.photo_one.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                setClick(h.photo_one, position, 0);
                break;

            case 2:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                break;

            case 3:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                break;
            default:
                if (photoList.size() <= 0) {
                    return;
                }
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                break;
        }

    }

    /**
     * Same three-cell logic for potty rows. Its default branch has no size check, so it depends on
     * the caller passing a non-empty list, which onBindViewHolder does.
     */
    private void addPhotoPottyView(ActivityListPottyHolder h, Context mContext, List<MonentItem.MonentPhoto> photoList, int position) {

        if (photoList == null && photoList.size() == 0) {

            return;
        }
        h.photo_one.setVisibility(View.GONE);
        h.photo_two.setVisibility(View.GONE);
        h.photo_three.setVisibility(View.GONE);
        switch (photoList.size()) {

            case 1:
                h.photo_one.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                setClick(h.photo_one, position, 0);
                break;

            case 2:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                break;

            case 3:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                break;
            default:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                break;
        }

    }

    /**
     * Same three-cell logic for nap rows, with the size check in its default branch.
     */
    private void addPhotoNapView(ActivityListNapHolder h, Context mContext, List<MonentItem.MonentPhoto> photoList, int position) {

        if (photoList == null && photoList.size() == 0) {

            return;
        }
        h.photo_one.setVisibility(View.GONE);
        h.photo_two.setVisibility(View.GONE);
        h.photo_three.setVisibility(View.GONE);
        switch (photoList.size()) {

            case 1:
                h.photo_one.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                setClick(h.photo_one, position, 0);
                break;

            case 2:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                break;

            case 3:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                break;
            default:
                if (photoList.size() <= 0) {
                    return;
                }
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                break;
        }
    }

    /**
     * Same three-cell logic for food rows; an item with seven photos still shows only the first
     * three.
     */
    private void addPhotoFoodPicView(ActivityListFoodHolder h, Context mContext, List<MonentItem.MonentPhoto> photoList, int position) {

        if (photoList == null && photoList.size() == 0) {

            return;
        }
        h.photo_one.setVisibility(View.GONE);
        h.photo_two.setVisibility(View.GONE);
        h.photo_three.setVisibility(View.GONE);
        switch (photoList.size()) {

            case 1:
                h.photo_one.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                setClick(h.photo_one, position, 0);
                break;

            case 2:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                break;

            case 3:
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                break;
            default:
                if (photoList.size() <= 0) {
                    return;
                }
                h.photo_one.setVisibility(View.VISIBLE);
                h.photo_two.setVisibility(View.VISIBLE);
                h.photo_three.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photoList.get(0).getThumb()).into(h.photo_one);
                Glide.with(mContext).asBitmap().load(photoList.get(1).getThumb()).into(h.photo_two);
                Glide.with(mContext).asBitmap().load(photoList.get(2).getThumb()).into(h.photo_three);
                setClick(h.photo_one, position, 0);
                setClick(h.photo_two, position, 1);
                setClick(h.photo_three, position, 2);
                break;
        }
    }

    /**
     * Rows on the same day share a header: when character 10 is T, only yyyy-MM-dd is hashed, so
     * any two times on one day give the same id. A date without T at index 10 is hashed whole, so
     * each distinct value gets its own header, and missing or empty dates all map to id 0.
     */
    @Override

    public long getHeaderId(int position) {
        String activityTimeStr = getActivityTimeStr(position);
        if (TextUtils.isEmpty(activityTimeStr)) {
            return 0;
        }
        if (activityTimeStr.length() > 10 && activityTimeStr.toCharArray()[10] == 'T') {
            activityTimeStr = activityTimeStr.substring(0, 10);
        }

        return activityTimeStr.hashCode();
    }


    @Override
    public ActivityListHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {

        return new ActivityListHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_activity_list_header, parent, false));

    }

    /**
     * The header text is the first ten characters of the group's date, which is yyyy-MM-dd for an
     * ISO-style date. Shorter strings are shown whole, and a null date leaves the header's
     * previous text.
     */
    @Override
    public void onBindHeaderViewHolder(ActivityListHeaderHolder holder, int position) {

        String activityTimeStr = getActivityTimeStr(position);

        if (activityTimeStr == null) return;

        if (activityTimeStr.length() > 10) {
            holder.textHeader.setText(activityTimeStr.substring(0, 10));
        } else {
            holder.textHeader.setText(activityTimeStr);
        }
    }

    /**
     * Returns null for any position outside 0 to size-1, and both header methods handle that null.
     */
    private String getActivityTimeStr(int position) {
        if (position > mountItemList.size() - 1 || position <= -1) {
            return null;
        }

        return mountItemList.get(position).getDate();
    }

    @Override
    public int getItemCount() {
        return mountItemList == null ? 0 : mountItemList.size();
    }

    /**
     * No bounds check: an out-of-range position throws from the list itself.
     */
    public MonentItem getItem(int position) {
        return mountItemList.get(position);
    }

    /**
     * Writes this adapter's field; it changes the listener only for holders created afterwards.
     */
    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {

        this.myItemClickListener = myItemClickListener;
    }

    /**
     * Sets the listener that both holders' delete requests report to after success.
     */
    public void setOnEditItemClick(SubClickListener subClickListener) {

        this.subClickListener = subClickListener;
    }


    /**
     * Receives one RecordListRefresh per successful delete, built with true and the deleted row's
     * layout position.
     */
    public interface SubClickListener {

        void OnClickListener(RecordListRefresh recordListRefresh);
    }

    /**
     * parentPostion is the record's row position; position is the index within the comments that
     * row shows, which are at most the newest fifteen.
     */
    public interface CommentsClickListener {

        void OnClickListener(int parentPostion, int position);
    }
}
