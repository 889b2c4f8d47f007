/*
 * Feeds a RecyclerView timeline of MonentItem records grouped under sticky date headers.
 * getItemViewType returns each item's own type number, and onCreateViewHolder maps that number to
 * a holder class and layout. onBindViewHolder fills the food, nap, potty and medicine rows inline,
 * while the record, class and new-medicine holders fill themselves through their own bind methods.
 * The adapter keeps the item list, a weak reference to the hosting Activity, the current class and
 * a set of click listeners that the owner installs through setters; bind code tags each tappable
 * view with its row position (and photo index) and hands it one of those shared listeners. Delete
 * actions in three holder types call the server and, when the reply carries status 1, report a
 * RecordListRefresh through SubClickListener.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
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
import com.draralia.teacher.china.model.ObservationRsp;
import com.draralia.teacher.china.module.observation.EditObservationActivity;
import com.draralia.teacher.china.module.observation.adapter.StudentListAdapter;
import com.draralia.teacher.china.module.photo.PhotoFaceEdit2Activity;
import com.draralia.teacher.china.module.photo.PhotoFaceEditActivity;
import com.draralia.teacher.china.module.photo.adapter.CommentsListAdapter;
import com.draralia.teacher.china.module.record.newrecord.FaceEditListRecogActivity;
import com.draralia.teacher.china.module.record.newrecord.VideoEditListRecogActivity;
import com.draralia.teacher.china.util.BitmapUtils;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing StickyRecyclerHeadersAdapter lets the sticky-header decoration call getHeaderId,
 * onCreateHeaderViewHolder and onBindHeaderViewHolder next to the normal RecyclerView callbacks.
 * Rows whose header ids are equal are drawn under one shared header, so the header id, not the
 * list order, decides grouping. Keep the list sorted by date, or one day can produce several
 * headers.
 */
public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<TimeAdapter.ActivityListHeaderHolder> {

    public Context context;
    /**
     * Each adapter keeps its own listener. Each holder receives the value current
     * when it is created, so setting it later does not reach holders that already exist.
     */
    public MyItemClickListener myItemClickListener;
    /**
     * The constructor stores the caller's list itself rather than a copy, so the owner adds,
     * removes or replaces items in place and then notifies the adapter. getItemCount treats a null
     * list as empty, but getItemViewType and getItem index it directly, so a null list with a
     * non-zero count cannot occur through this class.
     */
    private ArrayList<MonentItem> mountItemList; // 列表集合
    /**
     * Receives the RecordListRefresh event built after a delete request succeeds in a record,
     * class or new-medicine row. It is read when the server reply arrives, not at bind time, so
     * installing it later still reaches rows that are already on screen. When it is null the
     * server-side delete still happens, but nothing is signalled.
     */
    private SubClickListener subClickListener;
    /**
     * Sent as the "class" intent extra when a rename entry opens an edit screen. The click
     * handlers read this field at the moment of the tap, so a later setmCurrentClass call also
     * affects rows that were bound earlier.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Called when a comment inside a class row's embedded comment list is tapped. It gets the
     * row's layout position read at tap time and the index of the comment within the list handed
     * to CommentsListAdapter, which is a sublist when there are more than fifteen comments.
     */
    private CommentsClickListener commentsClickListener;
    /**
     * Shared by every row. The adapter-level setClick overloads attach these only when they are
     * non-null at bind time, after tagging the view with R.id.tag_position and R.id.tag_index
     * (photos) or R.id.tag_tv_position (comment counts), so the listener reads those tags to learn
     * what was tapped. A listener installed after rows are bound reaches them only when they bind
     * again.
     */
    private View.OnClickListener onCommClickListener, onPhotoClickListener;
    /**
     * Set on the comment icon of class rows by setCommentClick, with the row position stored under
     * R.id.tag_position_comment. It is checked at bind time; when null, the icon's listener is
     * left as it was.
     */
    private View.OnClickListener commentClickListener;
    /**
     * Set on the praise icon of class rows by setPriseClick with the row position under
     * R.id.tag_position_prise. When it is null at bind time, only a debug line is logged and no
     * listener is attached.
     */
    private View.OnClickListener priseClickListener;
    /**
     * Attached by setCommentsMore to the see-more area of class rows, which is shown only for more
     * than fifteen comments. The row position goes under R.id.tag_position_more.
     */
    private View.OnClickListener moreClickListener;
    /**
     * Attached by setAlbumInfoClick to the album block of class rows whose item has album info
     * with a name; the row position goes under R.id.tag_position_album.
     */
    private View.OnClickListener albumInfoClickListener;
    /**
     * Held weakly and passed to every holder's constructor. Each holder calls get() once at
     * construction and keeps the resulting Activity in a plain field, so that field is null if the
     * Activity was already collected when the holder was made.
     */
    private WeakReference<Activity> act;

    /**
     * The Activity is wrapped once here, and the same WeakReference instance is handed to every
     * holder created by onCreateViewHolder.
     */
    public TimeAdapter(ArrayList<MonentItem> list, Activity activity) {
        mountItemList = list;
        act = new WeakReference<>(activity);
    }

    /**
     * Only stores the class. It is read later, when a rename entry is tapped, and goes out with
     * the intent as the "class" extra.
     */
    public void setmCurrentClass(com.draralia.teacher.china.model.Class currentClass) {
        mCurrentClass = currentClass;
    }

    /**
     * The inner listener that class rows install on their comment adapters reads this field at tap
     * time, so it may be set before or after rows are bound.
     */
    public void setOnCommentsListItemClick(CommentsClickListener ca) {
        commentsClickListener = ca;
    }

    /**
     * Checked when class rows bind; rows bound while it was null get no comment-icon listener
     * until they bind again.
     */
    public void setOnCommentItemClick(View.OnClickListener l) {
        commentClickListener = l;
    }

    /**
     * Checked when class rows with album info bind; the tapped album block carries its row
     * position under R.id.tag_position_album.
     */
    public void setAlbumInfoClickListener(View.OnClickListener l) {
        albumInfoClickListener = l;
    }

    /**
     * Checked when class rows bind. If it is still null at that point, the praise icon gets no
     * listener and a debug message is logged.
     */
    public void setOnPriseItemClick(View.OnClickListener l) {
        priseClickListener = l;
    }

    /**
     * Checked when class rows bind; it goes on the see-more area, which is only visible when an
     * item has more than fifteen comments.
     */
    public void setMoreItemClick(View.OnClickListener l) {
        moreClickListener = l;
    }

    /**
     * Used by every photo cell in every row type, through the adapter's setClick and the
     * new-medicine holder's own copy. The listener finds the row position under R.id.tag_position
     * and the photo index under R.id.tag_index.
     */
    public void setOnPhotoClickListener(View.OnClickListener l) {
        onPhotoClickListener = l;
    }

    /**
     * Used for the comment-count text of record and class rows; the listener finds the row
     * position under R.id.tag_tv_position.
     */
    public void setOnCommClickListener(View.OnClickListener l) {
        onCommClickListener = l;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    /**
     * Installs the receiver of delete-refresh events. The field is read when the server reply
     * arrives, so it can be set at any time before a delete completes.
     */
    public void setOnEditItemClick(SubClickListener listener) {
        this.subClickListener = listener;
    }

    // viewType is the value of MonentItem.getType() for the item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type numbers map to holders as follows: 0 food, 2 potty, 1 nap, 3 medicine, 6 and -1
        // class, 7 new-medicine, and every other value to ActivityListHolder. Types 1 and 3
        // inflate the same layout but get different holder classes, so their binding differs only
        // in the branch taken in onBindViewHolder. Each holder receives the adapter's weak
        // Activity reference and the item-click listener current at this moment.
        if (viewType == 0) {
            // The parent is passed so the root's layout params are resolved against the
            // RecyclerView, and attachToRoot is false because the RecyclerView adds the item view
            // itself.
            return new ActivityListFoodHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_item, parent, false));
        } else if (viewType == 2) {
            return new ActivityListPottyHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_potty_item, parent, false));
        } else if (viewType == 1) {
            return new ActivityListNapHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_nap_medicine_item, parent, false));
        } else if (viewType == 3) {
            return new ActivityListMedicineHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_nap_medicine_item, parent, false));
        } else if (viewType == 6) {
            return new ActivityClassListHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_record_class_item, parent, false));
        } else if (viewType == -1) {
            // Type -1 uses the same holder and layout as type 6; the two differ only in the icon
            // and label chosen by getActivityTypeIcon and getActivityTypeName.
            return new ActivityClassListHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_record_class_item, parent, false));
        } else if (viewType == 7) {
            return new ActivityListNewMedicineHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_new_medicine, parent, false));
        } else {
            // The fallback covers types 4 and 5 as well as any number the server may add later,
            // all bound through ActivityListHolder.bindData.
            return new ActivityListHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_record_item, parent, false));
        }
    }

    /**
     * The item's type number is used directly as the view type, so RecyclerView only recycles
     * holders between items with the same type number. Two numbers that share a holder class, 6
     * and -1, still keep separate recycling pools.
     */
    @Override
    public int getItemViewType(int position) {
        return mountItemList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder class extends RecyclerView.ViewHolder directly and none extends another, so
        // each instanceof test matches exactly one class and the order of the branches does not
        // change which branch runs.
        if (holder instanceof ActivityListFoodHolder) {
            ActivityListFoodHolder vh = (ActivityListFoodHolder) holder;
            // The context comes from the item view rather than from the weak Activity reference,
            // so string and resource lookups keep working even if that reference has been cleared.
            Context context = vh.itemView.getContext();
            MonentItem activityItem = getItem(position);
            int type = activityItem.getType();
            int iconRes = getActivityTypeIcon(type);
            int nameRes = getActivityTypeName(type);

            // Holders are recycled, so every visibility this row may change is reset first. A
            // holder that last showed four avatars or three photos would otherwise keep them when
            // it is reused for an item with fewer.
            vh.imgActivityListItemAvatar.setImageResource(iconRes);
            vh.textActivityListItemType.setText(nameRes);
            vh.textActivityListItemDesc.setVisibility(View.VISIBLE);
            vh.extActivityListItemfood.setVisibility(View.VISIBLE);
            vh.extActivityListItemfoodOption.setVisibility(View.VISIBLE);
            vh.img_item_one.setVisibility(View.GONE);
            vh.img_item_thr.setVisibility(View.GONE);
            vh.img_item_two.setVisibility(View.GONE);
            vh.img_item_for.setVisibility(View.GONE);
            vh.photo_one.setVisibility(View.GONE);
            vh.photo_two.setVisibility(View.GONE);
            vh.photo_three.setVisibility(View.GONE);


            // Characters 11 to 15 of the date are the HH:mm part of a "yyyy-MM-ddTHH:mm:ss"
            // string: "2017-07-12T08:30:00" gives "08:30". A date shorter than 16 characters makes
            // substring throw StringIndexOutOfBoundsException.
            vh.textActivityListItemDate.setText(activityItem.getDate().substring(11, 16));
            // Only null hides the note; an empty string keeps the view visible with no text.
            if (activityItem.getNots() != null) {
                vh.textActivityListItemDesc.setVisibility(View.VISIBLE);
                vh.textActivityListItemDesc.setText(activityItem.getNots());
            } else {
                vh.textActivityListItemDesc.setVisibility(View.GONE);
            }

            //food
            vh.extActivityListItemfood.setVisibility(View.VISIBLE);
            // An amountType of 0 means the food is rated on a fixed scale of 0 to 3; any other
            // amountType shows a bottle volume instead. A foodAmount outside 0 to 3 matches no
            // case, so no text is set for it in this bind.
            if (activityItem.getAmountType() == 0) {
                switch (activityItem.getFoodAmount()) {
                    case 0:
                        vh.extActivityListItemfood.setText(context.getString(R.string.txt_activity_type_food) + ":" + context.getString(R.string.txt_infant_food_choice_all));
                        break;
                    case 1:
                        vh.extActivityListItemfood.setText(context.getString(R.string.txt_activity_type_food) + ":" + context.getString(R.string.txt_infant_food_choice_most));
                        break;
                    case 2:
                        vh.extActivityListItemfood.setText(context.getString(R.string.txt_activity_type_food) + ":" + context.getString(R.string.txt_infant_food_choice_some));
                        break;
                    case 3:
                        vh.extActivityListItemfood.setText(context.getString(R.string.txt_activity_type_food) + ":" + context.getString(R.string.txt_infant_food_choice_none));
                        break;
                }
            } else {
                // The bottle amount is cut before its first '.', so "120.00" becomes "120 ml". The
                // string must contain a '.', because indexOf returns -1 otherwise and substring(0,
                // -1) throws.
                vh.extActivityListItemfood.setText(context.getString(R.string.txt_infant_food_single_choice_bottle) + ":" + activityItem.getBottleAmount().substring(0, activityItem.getBottleAmount().indexOf(".")) + " ml");
            }
            // Holds the meal line. It stays empty for an unknown meal type, in which case nothing
            // below writes to the food-option view.
            StringBuffer sBuffer = new StringBuffer();
            int mealType = activityItem.getMealType();
            switch (mealType) {
                case 0:
                    sBuffer.append(context.getString(R.string.txt_infant_food_type_breakfast));
                    break;
                case 1:
                    sBuffer.append(context.getString(R.string.txt_infant_food_type_am_snack));
                    break;
                case 2:
                    sBuffer.append(context.getString(R.string.txt_infant_food_type_lunch));
                    break;
                case 3:
                    sBuffer.append(context.getString(R.string.txt_infant_food_type_pm_snack));
                    break;
                case 4:
                    sBuffer.append(context.getString(R.string.txt_infant_food_type_dinner));
                    break;
            }

            // the meal line is only filled in for a known meal type
            if (mealType >= 0 && mealType <= 4) {
                // Each food name is appended with a trailing comma, and the last comma is cut off
                // below. For breakfast with "Rice" and "Egg", the buffer becomes
                // "Breakfast:Rice,Egg," and is shown as "Breakfast:Rice,Egg"; with no food names
                // it stays "Breakfast:".
                sBuffer.append(":");
                List<ActivityItem.MealItem> itemList = activityItem.getMealItemList();
                if (itemList != null && itemList.size() > 0) {
                    for (ActivityItem.MealItem item : activityItem.getMealItemList()) {
                        sBuffer.append(item.getName() + ",");
                    }
                }
                // The test looks for any comma, so a food name that itself contains a comma also
                // counts; lastIndexOf always cuts at the final comma, which is the trailing one
                // appended in the loop.
                if (sBuffer.toString().contains(",")) {
                    vh.extActivityListItemfoodOption.setText(sBuffer.toString().substring(0, sBuffer.lastIndexOf(",")));
                } else {
                    vh.extActivityListItemfoodOption.setText(sBuffer.toString());
                }
            }

            // The list is called without a null check, so getMonentPhotos must return a list,
            // empty when there are no photos. Only a non-empty list shows the container, and
            // addPhotoFoodPicView then fills at most three cells.
            if (activityItem.getMonentPhotos().size() > 0) {
                vh.llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                addPhotoFoodPicView(vh, context, activityItem.getMonentPhotos(), position);
            } else {
                vh.llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            // Avatars are placed last, after onBindViewHolder has hidden all four avatar views, so
            // addChildFoodAva only needs to turn on the ones it uses.
            addChildFoodAva(vh, context, activityItem.getStudentInfo());
        } else if (holder instanceof ActivityListNewMedicineHolder) {
            // This holder type fills its own views through bind, because it is an inner class that
            // can reach the adapter's listeners and setClick directly.
            MonentItem activityItem = getItem(position);
            ((ActivityListNewMedicineHolder) holder).bind(activityItem);
        } else if (holder instanceof ActivityListNapHolder) {
            ActivityListNapHolder vh = (ActivityListNapHolder) holder;
            Context context = vh.itemView.getContext();
            MonentItem activityItem = getItem(position);
            int type = activityItem.getType();
            int iconRes = getActivityTypeIcon(type);
            int nameRes = getActivityTypeName(type);

            vh.imgActivityListItemAvatar.setImageResource(iconRes);
            vh.textActivityListItemType.setText(nameRes);
            vh.textActivityListItemDesc.setVisibility(View.VISIBLE);
            vh.img_item_one.setVisibility(View.GONE);
            vh.img_item_thr.setVisibility(View.GONE);
            vh.img_item_two.setVisibility(View.GONE);
            vh.img_item_for.setVisibility(View.GONE);
            vh.photo_one.setVisibility(View.GONE);
            vh.photo_two.setVisibility(View.GONE);
            vh.photo_three.setVisibility(View.GONE);


            // Removing "T" and "+" first puts the time at index 10: "2017-07-12T08:30:00+08:00"
            // becomes "2017-07-1208:30:0008:00", and characters 10 to 14 are "08:30".
            String ts = activityItem.getDate().replace("T", "").replace("+", "").substring(10, 15);
            String AMPM = null;

            // The end time is optional. Its length is checked on the raw string before the same
            // T/+ removal and cut, so an end time of 15 or more characters is trimmed exactly like
            // the start time.
            if (activityItem.getEndTime() != null && activityItem.getEndTime().length() >= 15) {
                AMPM = activityItem.getEndTime().replace("T", "").replace("+", "").substring(10, 15);
            }

            // With an end time the line reads "08:30 - 10:15"; without one it reads "08:30 - ( )",
            // which shows the nap as still open.
            if (AMPM != null) {
                vh.textActivityListItemDate.setText(ts + " - " + AMPM);
            } else {
                vh.textActivityListItemDate.setText(ts + " - ( )");
            }


            if (activityItem.getNots() != null) {
                vh.textActivityListItemDesc.setVisibility(View.VISIBLE);
                vh.textActivityListItemDesc.setText(activityItem.getNots());
            } else {
                vh.textActivityListItemDesc.setVisibility(View.GONE);
            }

            if (activityItem.getMonentPhotos().size() > 0) {
                vh.llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                addPhotoNapView(vh, context, activityItem.getMonentPhotos(), position);
            } else {
                vh.llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            //quality
            if (activityItem.getTag() == 0) {
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append(context.getResources().getString(R.string.txt_infant_tracking_sleep_quality));
                sBuffer.append(context.getResources().getString(R.string.txt_infant_tracking_sleep_quality_adequate));
                vh.text_activity_list_item_quality.setVisibility(View.VISIBLE);
                vh.text_activity_list_item_quality.setText(sBuffer.toString());
            } else if (activityItem.getTag() == 1) {
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append(context.getResources().getString(R.string.txt_infant_tracking_sleep_quality));
                sBuffer.append(context.getResources().getString(R.string.txt_infant_tracking_sleep_quality_normal));
                vh.text_activity_list_item_quality.setVisibility(View.VISIBLE);
                vh.text_activity_list_item_quality.setText(sBuffer.toString());
            } else if (activityItem.getTag() == 2) {
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append(context.getResources().getString(R.string.txt_infant_tracking_sleep_quality));
                sBuffer.append(context.getResources().getString(R.string.txt_infant_tracking_sleep_quality_inadequate));
                vh.text_activity_list_item_quality.setVisibility(View.VISIBLE);
                vh.text_activity_list_item_quality.setText(sBuffer.toString());
            } else {
                vh.text_activity_list_item_quality.setVisibility(View.GONE);
            }


            // Nap avatars use addNapChildAva, which also treats an empty avatar URL as missing,
            // whereas the food, potty and medicine versions only test for null.
            addNapChildAva(vh, context, activityItem.getStudentInfo());
        } else if (holder instanceof ActivityListPottyHolder) {
            ActivityListPottyHolder vh = (ActivityListPottyHolder) holder;
            Context context = vh.itemView.getContext();
            MonentItem activityItem = getItem(position);
            int type = activityItem.getType();
            int iconRes = getActivityTypeIcon(type);
            int nameRes = getActivityTypeName(type);

            vh.imgActivityListItemAvatar.setImageResource(iconRes);
            vh.textActivityListItemType.setText(nameRes);
            vh.textActivityListItemDesc.setVisibility(View.VISIBLE);
            vh.extActivityListItemfoodOption.setVisibility(View.VISIBLE);

            vh.img_item_one.setVisibility(View.GONE);
            vh.img_item_thr.setVisibility(View.GONE);
            vh.img_item_two.setVisibility(View.GONE);
            vh.img_item_for.setVisibility(View.GONE);
            vh.photo_one.setVisibility(View.GONE);
            vh.photo_two.setVisibility(View.GONE);
            vh.photo_three.setVisibility(View.GONE);


            // Same HH:mm cut as the food row: characters 11 to 15 of a "yyyy-MM-ddTHH:mm..." date.
            vh.textActivityListItemDate.setText(activityItem.getDate().substring(11, 16));

            if (activityItem.getNots() != null) {
                vh.textActivityListItemDesc.setVisibility(View.VISIBLE);
                vh.textActivityListItemDesc.setText(activityItem.getNots());
            } else {
                vh.textActivityListItemDesc.setVisibility(View.GONE);
            }

            // Built as "<kind>:<detail>,<detail>," and cut at the last comma below. A pottyType
            // outside 0 to 2 leaves the buffer empty, so the option line is set to an empty
            // string.
            StringBuffer sBuffer = new StringBuffer();
            switch (activityItem.getPottyType()) {
                case 0:
                    sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_diaper));
                    sBuffer.append(":");
                    // Which numbers stand for which detail depends on whether
                    // ConstantValues.API_HOST contains the substring "com". With it, diaper
                    // details are read from 0, 1 and 2; otherwise from 5, 6 and 7. Numbers not
                    // listed for the branch are skipped.
                    if (ConstantValues.API_HOST.contains("com")) {
                        for (Integer item : activityItem.getPottyStubList()) {
                            if (item == 0) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                sBuffer.append(",");
                            } else if (item == 1) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                sBuffer.append(",");
                            } else if (item == 2) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                sBuffer.append(",");
                            }
                        }
                    } else {
                        // Outside that host, diaper details come from 5, 6 and 7, which give the
                        // wet, BM and dry texts.
                        for (Integer item : activityItem.getPottyStubList()) {
                            if (item == 5) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                sBuffer.append(",");
                            } else if (item == 6) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                sBuffer.append(",");
                            } else if (item == 7) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                sBuffer.append(",");
                            }
                        }
                    }
                    break;
                case 1:
                    sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_potty));
                    sBuffer.append(":");
                    // With the "com" host, potty details are read from 3, 1 and 4, giving pee, BM
                    // and accident texts; the number 1 gives a BM text in both the diaper and the
                    // potty branch.
                    if (ConstantValues.API_HOST.contains("com")) {
                        for (Integer item : activityItem.getPottyStubList()) {
                            if (item == 3) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                sBuffer.append(",");
                            } else if (item == 1) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                sBuffer.append(",");
                            } else if (item == 4) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                sBuffer.append(",");
                            }
                        }
                    } else {
                        // Outside that host, the potty branch reads the same 5, 6 and 7 numbers as
                        // the diaper branch and appends the diaper texts for them.
                        for (Integer item : activityItem.getPottyStubList()) {
                            if (item == 5) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                sBuffer.append(",");
                            } else if (item == 6) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                sBuffer.append(",");
                            } else if (item == 7) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                sBuffer.append(",");
                            }
                        }
                    }
                    break;
                case 2:
                    sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_accident));
                    sBuffer.append(":");
                    // For the accident kind, the "com" host reads 3 and 1 as pee and BM, while the
                    // other host reads 8 and 9 as the change-clothes and change-bed texts.
                    if (ConstantValues.API_HOST.contains("com")) {
                        for (Integer item : activityItem.getPottyStubList()) {
                            if (item == 3) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                sBuffer.append(",");
                            } else if (item == 1) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                sBuffer.append(",");
                            }
                        }
                    } else {
                        for (Integer item : activityItem.getPottyStubList()) {
                            if (item == 8) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_change_clothes));
                                sBuffer.append(",");
                            } else if (item == 9) {
                                sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_change_bed));
                                sBuffer.append(",");
                            }
                        }
                    }
                    break;
            }
            // Removes the trailing comma left by the loops. Diaper with details [0, 1] under the
            // "com" host gives "Diaper:Wet,BM," and is shown as "Diaper:Wet,BM"; with no matching
            // details it stays "Diaper:".
            if (sBuffer.toString().contains(",")) {
                vh.extActivityListItemfoodOption.setText(sBuffer.toString().substring(0, sBuffer.lastIndexOf(",")));
            } else {
                vh.extActivityListItemfoodOption.setText(sBuffer.toString());
            }
            if (activityItem.getMonentPhotos().size() > 0) {
                vh.llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                addPhotoPottyView(vh, context, activityItem.getMonentPhotos(), position);
            } else {
                vh.llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            addChildPottyAva(vh, context, activityItem.getStudentInfo());
        } else if (holder instanceof ActivityListMedicineHolder) {
            ActivityListMedicineHolder vh = (ActivityListMedicineHolder) holder;
            Context context = vh.itemView.getContext();
            MonentItem activityItem = getItem(position);
            int type = activityItem.getType();
            int iconRes = getActivityTypeIcon(type);
            int nameRes = getActivityTypeName(type);
            vh.imgActivityListItemAvatar.setImageResource(iconRes);
            // Observation type 72 replaces the type name with the text_record string while keeping
            // the icon from getActivityTypeIcon; every other observation type shows the name for
            // the item's type.
            if (activityItem.getObservationType() == 72) {
                vh.textActivityListItemType.setText(context.getResources().getString(R.string.text_record));
            } else {
                vh.textActivityListItemType.setText(nameRes);
            }
            vh.textActivityListItemDesc.setVisibility(View.VISIBLE);
            vh.img_item_one.setVisibility(View.GONE);
            vh.img_item_thr.setVisibility(View.GONE);
            vh.img_item_two.setVisibility(View.GONE);
            vh.img_item_for.setVisibility(View.GONE);
            vh.photo_one.setVisibility(View.GONE);
            vh.photo_two.setVisibility(View.GONE);
            vh.photo_three.setVisibility(View.GONE);


            // Same HH:mm cut as the other inline rows.
            vh.textActivityListItemDate.setText(activityItem.getDate().substring(11, 16));

            if (activityItem.getNots() != null) {
                vh.textActivityListItemDesc.setVisibility(View.VISIBLE);
                vh.textActivityListItemDesc.setText(activityItem.getNots());
            } else {
                vh.textActivityListItemDesc.setVisibility(View.GONE);
            }

            if (activityItem.getMonentPhotos().size() > 0) {
                vh.llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                addPhotoMedicineView(vh, context, activityItem.getMonentPhotos(), position);
            } else {
                vh.llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }


            // Medicine avatars go through addChildMedicineAva, the one avatar helper with an
            // explicit case for an empty student list.
            addChildMedicineAva(vh, context, activityItem.getStudentInfo());
        } else if (holder instanceof ActivityListHolder) {
            ActivityListHolder vh = (ActivityListHolder) holder;
            MonentItem activityItem = getItem(position);
            // Record rows and class rows bind themselves because their holders are inner classes
            // that reach the adapter's photo helpers and listeners.
            vh.bindData(activityItem);
        } else if (holder instanceof ActivityClassListHolder) {
            ActivityClassListHolder vh = (ActivityClassListHolder) holder;
            MonentItem activityItem = getItem(position);
            vh.bindData(activityItem);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // For an out-of-range position the date is null, and TextUtils.isEmpty treats null like an
        // empty string, so the header id is 0.
        String str = getActivityTimeStr(position);
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // Cuts a full timestamp down to its date when character 10 is 'T' or a space. For
        // "2017-07-12T08:30:00" the length exceeds 10 and character 10 is 'T', so the string
        // becomes "2017-07-12". A plain "2017-07-12" passes through unchanged.
        if (str.length() > "2017-07-12".length() && (str.toCharArray()["2017-07-12".length()] == 'T' || str.toCharArray()["2017-07-12".length()] == ' ')) {
            //若长度大于"2017-07-12".length()，且第...位字符为T或空格，则截取该串
            str = str.substring(0, "2017-07-12".length());
        }
        /**
         * 去掉全部"-"，把日期转为数字作为头部ID
         */
        str = str.replace("-", "");
        // "2017-07-12" becomes "20170712" and then the long 20170712, so all items of one day
        // share one id and one header. Any date whose first ten characters are not digits and
        // dashes, such as "2017/07/12", makes parseLong throw NumberFormatException.
        return Long.parseLong(str);
    }

    @Override
    public ActivityListHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header layout is inflated without attaching, like the item views; the holder binds
        // textHeader and child_report through ButterKnife.
        return new ActivityListHeaderHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.layout_activity_list_header,
                parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(ActivityListHeaderHolder holder, int position) {
        // A null date returns before any text is set, so the header keeps whatever text it showed
        // last.
        String str = getActivityTimeStr(position);
        if (str == null) {
            return;
        }
        // Shows only the date part: "2017-07-12T08:30:00" is shown as "2017-07-12". A date of ten
        // characters or fewer is shown unchanged.
        if (str.length() > "2017-07-12".length()) {
            holder.textHeader.setText(str.substring(0, "2017-07-12".length()));
        } else {
            holder.textHeader.setText(str);
        }
    }

    //根据position获取到mountList的日期
    private String getActivityTimeStr(int position) {
        // Positions beyond the list or below zero give null instead of throwing, which is how
        // getHeaderId and onBindHeaderViewHolder handle header queries for positions that no
        // longer exist.
        if (position > mountItemList.size() - 1 || position < 0) {
            return null;
        } else {
            return mountItemList.get(position).getDate();

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; this is the only method here that tolerates a null list.
        return null == mountItemList ? 0 : mountItemList.size();
    }

    //获取mountList中对应的item
    public MonentItem getItem(int position) {
        // No bounds or null check: position must lie between 0 and getItemCount() - 1, otherwise
        // the list throws IndexOutOfBoundsException.
        return mountItemList.get(position);
    }

    /**
     * Fills the up-to-nine-cell grid of a record row. ActivityListHolder.bindData has already
     * hidden all nine cells and set the three row containers by count, so this method only hides
     * the play overlays and first-row cells again and then turns on the cells it fills. Images are
     * loaded from getThumb, while the video test uses getPhoto.
     */
    private void addPhotoPicView(final ActivityListHolder holder, Context context, List<MonentItem.MonentPhoto> picsUrl, int position) {
        holder.img_video_play_one.setVisibility(View.GONE);
        holder.img_video_play_two.setVisibility(View.GONE);
        holder.img_video_play_three.setVisibility(View.GONE);

        holder.photo_one.setVisibility(View.GONE);
        holder.photo_two.setVisibility(View.GONE);
        holder.photo_three.setVisibility(View.GONE);

        // A null or empty list leaves every cell hidden and every play overlay off.
        if (null == picsUrl || picsUrl.size() == 0) {
            return;
        }

        // more than eight pictures are shown in the nine-cell layout
        int length;
        // Caps the number of cells at nine. Twelve photos give length 9: eight cells load
        // normally, the ninth is loaded as a background, and bindData shows the total of 12 in
        // tv_pic_num.
        if (picsUrl.size() > 8) {
            length = 9;
        } else {
            length = picsUrl.size();
        }
        switch (length) {
            case 1:
                holder.photo_one.setVisibility(View.VISIBLE);
                // Only the first three cells have play overlays. A cell's overlay appears when
                // FileUtil.isVideo says the full photo URL is a video, and the thumbnail is loaded
                // underneath it.
                if (FileUtil.isVideo(picsUrl.get(0).getPhoto())) {
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                // Tags this cell with the row position and photo index 0 so the shared photo
                // listener knows which photo of which row was tapped.
                setClick(holder.photo_one, position, 0);
                break;
            case 2:
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);

                if (FileUtil.isVideo(picsUrl.get(0).getPhoto())) {
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(1).getPhoto())) {
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                break;
            case 3:
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);

                if (FileUtil.isVideo(picsUrl.get(0).getPhoto())) {
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(1).getPhoto())) {
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(2).getPhoto())) {
                    holder.img_video_play_three.setVisibility(View.VISIBLE);
                }

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                break;
            case 4:
                // Four to six photos use the second row; bindData already shows the middle
                // container for more than three photos, and it is set again here.
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);

                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);

                // For four photos only the first three cells are tested for video, since cell four
                // has no play overlay.
                if (FileUtil.isVideo(picsUrl.get(0).getPhoto())) {
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(1).getPhoto())) {
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(2).getPhoto())) {
                    holder.img_video_play_three.setVisibility(View.VISIBLE);
                }

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(picsUrl.get(3).getThumb()).into(holder.photo_four);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                break;
            case 5:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);

                // From five photos on, no play overlays are turned on; only the thumbnails and
                // click tags are set.
                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(picsUrl.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(picsUrl.get(4).getThumb()).into(holder.photo_five);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                break;
            case 6:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(picsUrl.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(picsUrl.get(4).getThumb()).into(holder.photo_five);
                Glide.with(context).asBitmap().load(picsUrl.get(5).getThumb()).into(holder.photo_six);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                break;

            case 7:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                // Seven or more photos need the third row, so both the middle and bottom
                // containers are shown.
                holder.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);

                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);
                holder.photo_seven.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(picsUrl.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(picsUrl.get(4).getThumb()).into(holder.photo_five);
                Glide.with(context).asBitmap().load(picsUrl.get(5).getThumb()).into(holder.photo_six);
                Glide.with(context).asBitmap().load(picsUrl.get(6).getThumb()).into(holder.photo_seven);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                setClick(holder.photo_seven, position, 6);
                break;
            case 8:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);

                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);
                holder.photo_seven.setVisibility(View.VISIBLE);
                holder.photo_eight.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(picsUrl.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(picsUrl.get(4).getThumb()).into(holder.photo_five);
                Glide.with(context).asBitmap().load(picsUrl.get(5).getThumb()).into(holder.photo_six);
                Glide.with(context).asBitmap().load(picsUrl.get(6).getThumb()).into(holder.photo_seven);
                Glide.with(context).asBitmap().load(picsUrl.get(7).getThumb()).into(holder.photo_eight);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                setClick(holder.photo_seven, position, 6);
                setClick(holder.photo_eight, position, 7);
                break;
            case 9:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);

                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);
                holder.photo_seven.setVisibility(View.VISIBLE);
                holder.photo_eight.setVisibility(View.VISIBLE);
                holder.photo_nine.setVisibility(View.VISIBLE);

                // Only the nine-cell layout uses these options: disk caching of both source and
                // transformed images, a placeholder drawable and a fitCenter transform.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.draralia.teacher.china.R.drawable.ic_placeholder)
                        .fitCenter();

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).apply(options).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).apply(options).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).apply(options).into(holder.photo_three);
                Glide.with(context).asBitmap().load(picsUrl.get(3).getThumb()).apply(options).into(holder.photo_four);
                Glide.with(context).asBitmap().load(picsUrl.get(4).getThumb()).apply(options).into(holder.photo_five);
                Glide.with(context).asBitmap().load(picsUrl.get(5).getThumb()).apply(options).into(holder.photo_six);
                Glide.with(context).asBitmap().load(picsUrl.get(6).getThumb()).apply(options).into(holder.photo_seven);
                Glide.with(context).asBitmap().load(picsUrl.get(7).getThumb()).apply(options).into(holder.photo_eight);

                // the ninth cell shows its picture as background
                Glide.with(context)
                        .load(picsUrl.get(8).getThumb())
                        .apply(options)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // The ninth cell receives the drawable as its background when
                                // loading finishes, which happens asynchronously after this method
                                // has returned. Its tap still carries photo index 8.
                                holder.photo_nine.setBackground(resource);
                            }
                        });

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                setClick(holder.photo_seven, position, 6);
                setClick(holder.photo_eight, position, 7);
                // Index 8 is the ninth photo; when there are more, the listener still receives 8,
                // and the full count is only shown in tv_pic_num.
                setClick(holder.photo_nine, position, 8);
                break;
            default:
                if(picsUrl.size()<=0)return;
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);

                if (FileUtil.isVideo(picsUrl.get(0).getPhoto())) {
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(1).getPhoto())) {
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(2).getPhoto())) {
                    holder.img_video_play_three.setVisibility(View.VISIBLE);
                }

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);

                break;

        }
    }

    /**
     * Fills the photo grid of a class row, following the same steps and counts as addPhotoPicView.
     * The caller, ActivityClassListHolder.bindData, has hidden the nine cells and set the row
     * containers by count, and has decided whether the count label is shown.
     */
    private void addClassPhotoPicView(final ActivityClassListHolder holder, final Context context, final List<MonentItem.MonentPhoto> photo_list, int position) {
        holder.img_video_play_one.setVisibility(View.GONE);
        holder.img_video_play_two.setVisibility(View.GONE);
        holder.img_video_play_three.setVisibility(View.GONE);

        holder.photo_one.setVisibility(View.GONE);
        holder.photo_two.setVisibility(View.GONE);
        holder.photo_three.setVisibility(View.GONE);
        // A null or empty list returns after hiding the first-row cells and the play overlays.
        if ( photo_list == null || photo_list.size() == 0)
            return;

        // More than eight photos are laid out as the nine-photo grid
        int size = photo_list.size() > 8 ? 9 : photo_list.size();
        switch (size) {
            case 1:
                holder.photo_one.setVisibility(View.VISIBLE);
                if(FileUtil.isVideo(photo_list.get(0).getPhoto())){
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }

                // The thumbnail is loaded while the full photo URL decides the play overlay; a
                // video row therefore shows the thumbnail with a play mark on top.
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                setClick(holder.photo_one, position, 0);

                break;

            case 2:
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                if(FileUtil.isVideo(photo_list.get(0).getPhoto())){
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(1).getPhoto())){
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);

                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);

                break;

            case 3:
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                if(FileUtil.isVideo(photo_list.get(0).getPhoto())){
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(1).getPhoto())){
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(2).getPhoto())){
                    holder.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);

                break;

            case 4:
                // Four to six photos occupy the middle row, which bindData has already turned on
                // for more than three photos.
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                if(FileUtil.isVideo(photo_list.get(0).getPhoto())){
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(1).getPhoto())){
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(2).getPhoto())){
                    holder.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(photo_list.get(3).getThumb()).into(holder.photo_four);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);

                break;

            case 5:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);

                // From five photos on, no play overlays are set, as in addPhotoPicView.
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(photo_list.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(photo_list.get(4).getThumb()).into(holder.photo_five);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);

                break;

            case 6:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(photo_list.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(photo_list.get(4).getThumb()).into(holder.photo_five);
                Glide.with(context).asBitmap().load(photo_list.get(5).getThumb()).into(holder.photo_six);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                break;

            case 7:
                // Seven or more photos open the bottom row as well.
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);
                holder.photo_seven.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(photo_list.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(photo_list.get(4).getThumb()).into(holder.photo_five);
                Glide.with(context).asBitmap().load(photo_list.get(5).getThumb()).into(holder.photo_six);
                Glide.with(context).asBitmap().load(photo_list.get(6).getThumb()).into(holder.photo_seven);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                setClick(holder.photo_seven, position, 6);
                break;

            case 8:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);
                holder.photo_seven.setVisibility(View.VISIBLE);
                holder.photo_eight.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(photo_list.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(photo_list.get(4).getThumb()).into(holder.photo_five);
                Glide.with(context).asBitmap().load(photo_list.get(5).getThumb()).into(holder.photo_six);
                Glide.with(context).asBitmap().load(photo_list.get(6).getThumb()).into(holder.photo_seven);
                Glide.with(context).asBitmap().load(photo_list.get(7).getThumb()).into(holder.photo_eight);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                setClick(holder.photo_seven, position, 6);
                setClick(holder.photo_eight, position, 7);
                break;

            case 9:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);
                holder.photo_seven.setVisibility(View.VISIBLE);
                holder.photo_eight.setVisibility(View.VISIBLE);
                holder.photo_nine.setVisibility(View.VISIBLE);

                // Same caching, placeholder and fitCenter options as the nine-cell case of
                // addPhotoPicView, applied only when nine or more photos are shown.
                RequestOptions options2 = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_placeholder)
                        .fitCenter();

                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).apply(options2).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).apply(options2).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).apply(options2).into(holder.photo_three);
                Glide.with(context).asBitmap().load(photo_list.get(3).getThumb()).apply(options2).into(holder.photo_four);
                Glide.with(context).asBitmap().load(photo_list.get(4).getThumb()).apply(options2).into(holder.photo_five);
                Glide.with(context).asBitmap().load(photo_list.get(5).getThumb()).apply(options2).into(holder.photo_six);
                Glide.with(context).asBitmap().load(photo_list.get(6).getThumb()).apply(options2).into(holder.photo_seven);
                Glide.with(context).asBitmap().load(photo_list.get(7).getThumb()).apply(options2).into(holder.photo_eight);

                // The ninth slot takes the image as its background
                Glide.with(context).load(photo_list.get(8).getThumb()).apply(options2).into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The ninth drawable becomes the cell's background once it is ready,
                        // asynchronously after bindData finishes.
                        holder.photo_nine.setBackground(resource);

                    }

                });
                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                setClick(holder.photo_seven, position, 6);
                setClick(holder.photo_eight, position, 7);
                // The ninth cell is tagged with index 8 even when the item has more than nine
                // photos.
                setClick(holder.photo_nine, position, 8);
                break;

            default:
                if ( photo_list.size() <= 0 ) {
                    return;
                }
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                if(FileUtil.isVideo(photo_list.get(0).getPhoto())){
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(1).getPhoto())){
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(2).getPhoto())){
                    holder.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                break;
        }

    }

    /**
     * Shows at most three photo cells for a nap row. onBindViewHolder calls it only for a
     * non-empty list, after hiding the three cells, so the empty branch does nothing.
     */
    private void addPhotoNapView(final ActivityListNapHolder holder, final Context context, final List<MonentItem.MonentPhoto> photo_list, final  int position) {


        if ( photo_list == null || photo_list.size() == 0){

        }else{


            holder.photo_one.setVisibility(View.GONE);
            holder.photo_two.setVisibility(View.GONE);
            holder.photo_three.setVisibility(View.GONE);



            // Any count above three falls to the default branch, which shows the first three
            // photos; there is no count label in these rows.
            int size = photo_list.size();
            switch (size) {
                case 1:
                    holder.photo_one.setVisibility(View.VISIBLE);

                    // Nap rows load thumbnails without a play overlay, since this holder has none.
                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    setClick(holder.photo_one, position, 0);

                    break;

                case 2:
                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);

                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);

                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);

                    break;

                case 3:
                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);
                    holder.photo_three.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                    Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);


                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);
                    setClick(holder.photo_three, position, 2);

                    break;



                default:

                    if ( photo_list.size() <= 0 ) {

                    } else {
                        // Four or more photos show only indices 0 to 2; photos beyond the third
                        // cannot be reached from this row.
                        holder.photo_one.setVisibility(View.VISIBLE);
                        holder.photo_two.setVisibility(View.VISIBLE);
                        holder.photo_three.setVisibility(View.VISIBLE);

                        Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                        Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                        Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);

                        setClick(holder.photo_one, position, 0);
                        setClick(holder.photo_two, position, 1);
                        setClick(holder.photo_three, position, 2);
                    }
            }



        }


    }

    /**
     * Same three-cell layout as addPhotoNapView, for potty rows. onBindViewHolder calls it only
     * with a non-empty list.
     */
    private void addPhotoPottyView(final ActivityListPottyHolder holder, final Context context, final List<MonentItem.MonentPhoto> photo_list, final int position) {


        if ( photo_list == null || photo_list.size() == 0){

        }else{


            holder.photo_one.setVisibility(View.GONE);
            holder.photo_two.setVisibility(View.GONE);
            holder.photo_three.setVisibility(View.GONE);



            // Counts of four and above reach the default branch, which can read indices 0 to 2
            // because the size is at least four there.
            int size = photo_list.size();
            switch (size) {
                case 1:
                    holder.photo_one.setVisibility(View.VISIBLE);

                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    setClick(holder.photo_one, position, 0);

                    break;

                case 2:
                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);

                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);

                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);

                    break;

                case 3:
                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);
                    holder.photo_three.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                    Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);


                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);
                    setClick(holder.photo_three, position, 2);

                    break;



                // Shows the first three of four or more photos.
                default:

                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);
                    holder.photo_three.setVisibility(View.VISIBLE);

                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                    Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);

                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);
                    setClick(holder.photo_three, position, 2);

            }



        }


    }

    /**
     * Same three-cell layout as the nap and potty versions, for medicine rows.
     */
    private void addPhotoMedicineView(final ActivityListMedicineHolder holder, final Context context, final List<MonentItem.MonentPhoto> photo_list, final int position) {


        if ( photo_list == null || photo_list.size() == 0){

        }else{


            holder.photo_one.setVisibility(View.GONE);
            holder.photo_two.setVisibility(View.GONE);
            holder.photo_three.setVisibility(View.GONE);



            // Counts above three fall to the default branch and show only the first three photos.
            int size = photo_list.size();
            switch (size) {
                case 1:
                    holder.photo_one.setVisibility(View.VISIBLE);

                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    setClick(holder.photo_one, position, 0);

                    break;

                case 2:
                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);

                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);

                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);

                    break;

                case 3:
                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);
                    holder.photo_three.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                    Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);


                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);
                    setClick(holder.photo_three, position, 2);

                    break;



                default:

                    if ( photo_list.size() <= 0 ) {

                    } else {
                        // Shows photos 0 to 2 and tags them with those indices.
                        holder.photo_one.setVisibility(View.VISIBLE);
                        holder.photo_two.setVisibility(View.VISIBLE);
                        holder.photo_three.setVisibility(View.VISIBLE);

                        Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                        Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                        Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);

                        setClick(holder.photo_one, position, 0);
                        setClick(holder.photo_two, position, 1);
                        setClick(holder.photo_three, position, 2);
                    }
            }



        }


    }

    /**
     * 餐便食图片，一排最多显示三张
     */
    private void addPhotoFoodPicView(ActivityListFoodHolder holder, Context context, List<MonentItem.MonentPhoto> photos, int position) {
        // Returns before touching the cells on a null or empty list; onBindViewHolder has already
        // hidden all three cells by then.
        if (null == photos || photos.size() == 0) return;
        holder.photo_one.setVisibility(View.GONE);
        holder.photo_two.setVisibility(View.GONE);
        holder.photo_three.setVisibility(View.GONE);
        // Each case first sets visibility, then loads thumbnails, then tags the cells. Counts
        // above three land in the default branch and show the first three photos.
        switch (photos.size()) {
            case 1:
                holder.photo_one.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(0).getThumb())
                        .into(holder.photo_one);

                // Tags the single cell with the row position and photo index 0.
                setClick(holder.photo_one, position, 0);
                break;
            case 2:
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(0).getThumb())
                        .into(holder.photo_one);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(1).getThumb())
                        .into(holder.photo_two);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                break;
            case 3:
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(0).getThumb())
                        .into(holder.photo_one);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(1).getThumb())
                        .into(holder.photo_two);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(2).getThumb())
                        .into(holder.photo_three);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                break;
            default:
                if (photos.size() <= 0) return;
                // Four or more photos: the first three are shown and tagged 0, 1 and 2.
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(0).getThumb())
                        .into(holder.photo_one);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(1).getThumb())
                        .into(holder.photo_two);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(2).getThumb())
                        .into(holder.photo_three);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                break;
        }
    }

    /** 给图片设置点击事件 **/
    private void setClick(ImageView imageView, int position, int itemPosition) {
        // Tags the cell with the row position and the photo's index, then attaches the shared
        // listener. For the third photo of row 5 the tags are 5 and 2. When no listener has been
        // installed, the view's tags and listener are left as they were.
        if (null != onPhotoClickListener) {
            imageView.setTag(R.id.tag_position, position);
            imageView.setTag(R.id.tag_index, itemPosition);
            imageView.setOnClickListener(onPhotoClickListener);
        }
    }

    /** 给评论设置点击事件 **/
    private void setClick(CustomerTextView textView, int position) {
        // Stores the row position under R.id.tag_tv_position for the comment-count listener. It is
        // skipped entirely while that listener is null.
        if (null != onCommClickListener) {
            textView.setTag(R.id.tag_tv_position, position);
            textView.setOnClickListener(onCommClickListener);
        }
    }

    /**
     * 加载睡觉活动孩子的头像
     */
    private void addNapChildAva(ActivityListNapHolder holder, Context context, List<MonentItem.StudentInfo> items) {
        // 默认头像
        Integer rs = R.drawable.icon_avatar;
        // With more than three students, the first three avatars fill slots one, two and three in
        // list order and slot "for" shows the more-children icon. The remaining students are
        // represented only by that icon.
        if (items.size() > 3) {
            holder.img_item_for.setVisibility(View.VISIBLE);
            holder.img_item_one.setVisibility(View.VISIBLE);
            holder.img_item_thr.setVisibility(View.VISIBLE);
            holder.img_item_two.setVisibility(View.VISIBLE);

            // An empty or null URL loads the default avatar resource through Glide instead of
            // setting it directly; a Glide load into the same view replaces any request still
            // pending for it from an earlier bind.
            if (!TextUtils.isEmpty(items.get(0).getAvatar_url())) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(0).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_one);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_one);
            }
            if (!TextUtils.isEmpty(items.get(1).getAvatar_url())) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(1).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_two);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_two);
            }
            if (!TextUtils.isEmpty(items.get(2).getAvatar_url())) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(2).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_thr);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_thr);
            }
            // The more-children icon is a local drawable loaded through Glide, so it also replaces
            // any pending request on that view.
            Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.ic_activity_list_more_child)
                    .apply(new RequestOptions().error(R.drawable.icon_avatar))
                    .into(holder.img_item_for);
        } else {
            // For three or fewer students the more icon is hidden. Avatars fill from slot thr
            // backwards: one student goes in thr, two in thr and two, three in thr, two and one.
            // Slots not turned on here stay hidden from the reset in onBindViewHolder, and an
            // empty list shows no avatars.
            holder.img_item_for.setVisibility(View.GONE);
            switch (items.size()) {
                case 1:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    // Nap rows test the URL with TextUtils.isEmpty, so an empty string also gets
                    // the default avatar directly.
                    if (!TextUtils.isEmpty(items.get(0).getAvatar_url())) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    break;
                case 2:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(items.get(0).getAvatar_url())) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    if (!TextUtils.isEmpty(items.get(1).getAvatar_url())) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(1).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_two);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_two);
                    }
                    break;
                case 3:
                    holder.img_item_one.setVisibility(View.VISIBLE);
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    // With exactly three students the first goes in slot thr and the third in slot
                    // one, the reverse of the order used for more than three.
                    if (!TextUtils.isEmpty(items.get(0).getAvatar_url())) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    if (!TextUtils.isEmpty(items.get(1).getAvatar_url())) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(1).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_two);
                    } else {
                        Glide
                                .with(context)
                                .load(rs)
                                .into(holder.img_item_two);
                    }
                    // The third student's avatar goes in slot one, the leftmost of the three when
                    // they are laid out one, two, thr.
                    if (!TextUtils.isEmpty(items.get(2).getAvatar_url())) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(2).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_one);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_one);
                    }
                    break;
            }
        }
    }

    /**
     * 加载餐活动孩子的头像
     */
    private void addChildFoodAva(ActivityListFoodHolder holder, Context context, List<MonentItem.StudentInfo> items) {
        // 默认头像
        Integer rs = R.drawable.icon_avatar;
        // Same slot rules as addNapChildAva: more than three students fill slots one, two and thr
        // plus the more icon, and fewer fill from thr backwards.
        if (items.size() > 3) {
            holder.img_item_for.setVisibility(View.VISIBLE);
            holder.img_item_one.setVisibility(View.VISIBLE);
            holder.img_item_thr.setVisibility(View.VISIBLE);
            holder.img_item_two.setVisibility(View.VISIBLE);

            // Only null counts as missing here; an empty URL is passed to Glide, whose failure
            // then shows the default avatar through the error option.
            if (items.get(0).getAvatar_url() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(0).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_one);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_one);
            }
            if (items.get(1).getAvatar_url() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(1).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_two);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_two);
            }
            if (items.get(2).getAvatar_url() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(2).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_thr);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_thr);
            }
            // The more-children icon marks a list longer than three; the extra students themselves
            // are not shown in this row.
            Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.ic_activity_list_more_child)
                    .apply(new RequestOptions().error(R.drawable.icon_avatar))
                    .into(holder.img_item_for);
        } else {
            // Covers zero to three students; zero matches no case, so all four slots stay hidden
            // from the reset in onBindViewHolder.
            holder.img_item_for.setVisibility(View.GONE);
            switch (items.size()) {
                case 1:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    if (items.get(0).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    break;
                case 2:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    if (items.get(0).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    if (items.get(1).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(1).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_two);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_two);
                    }
                    break;
                case 3:
                    holder.img_item_one.setVisibility(View.VISIBLE);
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    // Three students: first in thr, second in two, third in one, reversing the
                    // list order across the slots.
                    if (items.get(0).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    if (items.get(1).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(1).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_two);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_two);
                    }
                    if (items.get(2).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(2).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_one);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_one);
                    }
                    break;
            }
        }
    }

    /**
     * 加载便活动孩子的头像
     */
    private void addChildPottyAva(
            ActivityListPottyHolder holder,
            Context context,
            List<MonentItem.StudentInfo> items) {
        // 默认头像
        Integer rs = R.drawable.icon_avatar;
        // Same slot rules as the food version. Here the more-children icon is loaded without an
        // error fallback.
        if (items.size() > 3) {
            holder.img_item_for.setVisibility(View.VISIBLE);
            holder.img_item_one.setVisibility(View.VISIBLE);
            holder.img_item_thr.setVisibility(View.VISIBLE);
            holder.img_item_two.setVisibility(View.VISIBLE);

            // Only null is treated as missing; an empty URL relies on Glide's error fallback to
            // show the default avatar.
            if (items.get(0).getAvatar_url() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(0).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_one);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_one);
            }
            if (items.get(1).getAvatar_url() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(1).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_two);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_two);
            }
            if (items.get(2).getAvatar_url() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(2).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_thr);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_thr);
            }
            Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.ic_activity_list_more_child)
                    .into(holder.img_item_for);
        } else {
            // Zero to three students fill slots from thr backwards; with none, the slots keep the
            // hidden state from onBindViewHolder.
            holder.img_item_for.setVisibility(View.GONE);
            switch (items.size()) {
                case 1:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    if (items.get(0).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    break;
                case 2:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    if (items.get(0).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    if (items.get(1).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(1).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_two);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_two);
                    }
                    break;
                case 3:
                    holder.img_item_one.setVisibility(View.VISIBLE);
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    // Three students are placed in thr, two and one, in that order.
                    if (items.get(0).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    if (items.get(1).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(1).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_two);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_two);
                    }
                    if (items.get(2).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(2).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_one);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_one);
                    }
                    break;
            }
        }
    }

    private void addChildMedicineAva(ActivityListMedicineHolder holder, Context context, List<MonentItem.StudentInfo> student) {
        // The student list must not be null, since size is read at once. More than three fills
        // slots one, two and thr and shows the more icon in slot for.
        int count = student.size();
        if (count > 3) {
            holder.img_item_for.setVisibility(View.VISIBLE);
            holder.img_item_one.setVisibility(View.VISIBLE);
            holder.img_item_thr.setVisibility(View.VISIBLE);
            holder.img_item_two.setVisibility(View.VISIBLE);
            // A null URL loads the default avatar resource; a URL that fails to load falls back to
            // the same drawable through the error option.
            if (student.get(0).getAvatar_url() != null) {
                Glide.with(context).asBitmap().load(student.get(0).getAvatar_url()).apply(
                        new RequestOptions()
                                .error(R.drawable.icon_avatar)).into(holder.img_item_one);
            } else {
                Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_one);
            }
            if (student.get(1).getAvatar_url() != null) {
                Glide.with(context).asBitmap().load(student.get(1).getAvatar_url()).apply(
                        new RequestOptions()
                                .error(R.drawable.icon_avatar)).into(holder.img_item_two);
            } else {
                Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);

            }
            if (student.get(2).getAvatar_url() != null) {
                Glide.with(context).asBitmap().load(student.get(2).getAvatar_url()).apply(
                        new RequestOptions()
                                .error(R.drawable.icon_avatar)).into(holder.img_item_thr);
            } else {
                Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);

            }
            Glide.with(context).asBitmap().load(R.drawable.ic_activity_list_more_child).into(holder.img_item_for);
        } else {
            // An empty list is handled by the explicit case 0 and leaves every slot as
            // onBindViewHolder set it.
            holder.img_item_for.setVisibility(View.GONE);
            switch (student.size()) {
                case 0:
                    break;
                case 1:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    if (student.get(0).getAvatar_url() != null) {
                        Glide.with(context).asBitmap().load(student.get(0).getAvatar_url()).apply(
                                new RequestOptions()
                                        .error(R.drawable.icon_avatar)).into(holder.img_item_thr);
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);

                    }
                    break;
                case 2:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    if (student.get(0).getAvatar_url() != null) {
                        Glide.with(context).asBitmap().load(student.get(0).getAvatar_url()).apply(
                                new RequestOptions()
                                        .error(R.drawable.icon_avatar)).into(holder.img_item_thr);
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);

                    }
                    if (student.get(1).getAvatar_url() != null) {
                        Glide.with(context).asBitmap().load(student.get(1).getAvatar_url()).apply(
                                new RequestOptions()
                                        .error(R.drawable.icon_avatar)).into(holder.img_item_two);
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);

                    }
                    break;
                case 3:
                    holder.img_item_one.setVisibility(View.VISIBLE);
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    // Three students: the first in thr, the second in two, the third in one.
                    if (student.get(0).getAvatar_url() != null) {
                        Glide.with(context).asBitmap().load(student.get(0).getAvatar_url()).apply(
                                new RequestOptions()
                                        .error(R.drawable.icon_avatar)).into(holder.img_item_thr);
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);

                    }
                    if (student.get(1).getAvatar_url() != null) {
                        // The second avatar is loaded without asBitmap, so Glide decodes it as a
                        // Drawable; the error fallback is the same default avatar.
                        Glide.with(context).load(student.get(1).getAvatar_url()).apply(
                                new RequestOptions()
                                        .error(R.drawable.icon_avatar)).into(holder.img_item_two);
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);

                    }
                    if (student.get(2).getAvatar_url() != null) {
                        Glide.with(context).asBitmap().load(student.get(2).getAvatar_url()).apply(
                                new RequestOptions()
                                        .error(R.drawable.icon_avatar)).into(holder.img_item_one);
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_one);

                    }
                    break;
            }
        }
    }

    private int getActivityTypeIcon(int logType) {
        // Maps the item type to the row icon: -1 and 6 use the camera icon, 1 sleep, 2 toilet, 3
        // medicine, and 0, 5 and any other number the food icon.
        switch (logType) {
            case -1:
                return R.drawable.ic_infant_camera;
            case 0:
                return R.drawable.ic_infant_food;
            case 1:
                return R.drawable.ic_infant_sleep;
            case 2:
                return R.drawable.ic_infant_toilet;
            case 3:
                return R.drawable.ic_infant_medicine;
            case 5:
                return R.drawable.ic_infant_food;
            case 6:
                return R.drawable.ic_infant_camera;
            default:
                return R.drawable.ic_infant_food;
        }
    }

    private int getActivityTypeName(int logType) {
        // Maps the item type to a name string: -1 camera, 1 sleep, 2 toilet, 3 medicine; 0 and
        // every other number, including 5 and 6, give the food name.
        switch (logType) {
            case -1:
                return R.string.txt_infant_menu_camera;
            case 0:
                return R.string.txt_infant_menu_food;
            case 1:
                return R.string.txt_infant_menu_sleep;
            case 2:
                return R.string.txt_infant_menu_toilet;
            case 3:
                return R.string.txt_infant_menu_medicine;
            default:
                return R.string.txt_infant_menu_food;
        }
    }

    /**************************************************************
     * ***********************************************************
     * ViewHolder's
     * ***********************************************************
     *************************************************************/

    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife fills these fields from the header layout in the constructor; only
         * textHeader is written, by onBindHeaderViewHolder.
         */
        @BindView(com.draralia.teacher.china.R.id.textHeader)
        TextView textHeader;
        @BindView(com.draralia.teacher.china.R.id.child_report)
        LinearLayout child_report;

        public ActivityListHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * An inner, not static, class, so bindData can call the adapter's getActivityTypeIcon,
     * setClick and addPhotoPicView and read subClickListener and mCurrentClass. Each holder owns a
     * popup with rename and delete entries, opened from the more button.
     */
    class ActivityListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.food)
        CustomerTextView extActivityListItemfood;
        @BindView(R.id.Food_option)
        CustomerTextView extActivityListItemfoodOption;
        @BindView(R.id.photo_eight)
        RatioValueImageView photo_eight;
        @BindView(R.id.photo_five)
        RatioValueImageView photo_five;
        @BindView(R.id.photo_four)
        RatioValueImageView photo_four;
        @BindView(R.id.photo_nine)
        RatioValueImageView photo_nine;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_seven)
        RatioValueImageView photo_seven;
        @BindView(R.id.photo_six)
        RatioValueImageView photo_six;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.photo_ctv_comment)
        CustomerTextView tv_moment_comment_count;
        @BindView(R.id.llActivityListItemPhotoContainer)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.llActivityListItemPhotoContainer_middle)
        LinearLayout llActivityListItemPhotoContainer_middle;
        @BindView(R.id.llActivityListItemPhotoContainer_bottom)
        LinearLayout llActivityListItemPhotoContainer_bottom;
        @BindView(R.id.tv_pic_num)
        CustomerTextView tv_pic_num;
        @BindView(R.id.text_record_tag)
        CustomerTextView text_record_tag;
        @BindView(R.id.relative_more)
        RelativeLayout relative_more;
        @BindView(R.id.iv_more)
        ImageView iv_more;
        // set from the popup's content view
        CustomerTextView tv_delete;
        CustomerTextView tv_rename;
        @BindView(R.id.tv_theme_name)
        CustomerTextView tv_theme_name;
        @BindView(R.id.flow_record)
        AutoFlowLayout flow_record;

        @BindView(R.id.img_video_play_one)
        ImageView img_video_play_one;
        @BindView(R.id.img_video_play_two)
        ImageView img_video_play_two;
        @BindView(R.id.img_video_play_three)
        ImageView img_video_play_three;
        /**
         * Taken from the weak reference once in the constructor and kept strongly for the holder's
         * lifetime; it is null if the Activity was gone by then.
         */
        Activity context;
        CommonPopupWindow window;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Activity> mContextWeakReference;
        private CommonPopupWindow.LayoutGravity layoutGravity;

        public ActivityListHolder(WeakReference<Activity> context, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = context;
            // Dereferences the weak reference once; the bind code uses itemView.getContext()
            // rather than this field.
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
            // The popup is created once per holder and reused across binds; only the listeners on
            // its entries change from item to item.
            window = new CommonPopupWindow(itemView.getContext(), R.layout.popup_record_item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

                @Override
                protected void initView() {
                    View view = getContentView();
                    // The popup's views are looked up in its own content view, not in the row,
                    // which is why ButterKnife cannot bind them.
                    tv_rename = (CustomerTextView) view.findViewById(R.id.tv_rename);
                    tv_delete = (CustomerTextView) view.findViewById(R.id.tv_delete);
                }

                @Override
                protected void initEvent() {
                }

            };
            layoutGravity = new CommonPopupWindow.LayoutGravity(129);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is read at click time, so the position reported is the row's place
            // in the current layout even if items moved since it was bound.
            if (null != mOnClickListener) {
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }

        /**
         * Fills one record row: type icon and label, comments, time, photo grid, comment count,
         * owner tag and, when face recognition is on for the user, tags, theme and the more menu.
         * Every bind sets fresh listeners on the popup entries that capture this item, so the
         * popup always acts on the item last bound into the holder.
         */
        public void bindData(final MonentItem monentItem) {
            Context context = itemView.getContext();
            int monentType = monentItem.getType();
            int icon = getActivityTypeIcon(monentType);
            int activityTypeName = getActivityTypeName(monentType);
            imgActivityListItemAvatar.setImageResource(icon);
            // A row whose localized center name is non-empty is labelled with text_record instead
            // of its type name; the name checked depends on whether Utils.isZh reports a Chinese
            // locale.
            if (Utils.isZh(context)) {
                if (!TextUtils.isEmpty(monentItem.getCenter_name_other())) {
                    textActivityListItemType.setText(context.getResources().getString(R.string.text_record));
                } else {
                    textActivityListItemType.setText(activityTypeName);
                }
            } else {
                if (!TextUtils.isEmpty(monentItem.getCenter_name_en())) {
                    textActivityListItemType.setText(context.getResources().getString(R.string.text_record));
                } else {
                    textActivityListItemType.setText(activityTypeName);
                }
            }
            // All nine cells and the three row containers are hidden first so that a reused holder
            // does not keep cells from an item with more photos.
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
            // Tags the comment-count text with the position read at bind time; the listener
            // attached here reads that tag.
            setClick(tv_moment_comment_count, getLayoutPosition());

            // The row's comments text reuses the view that food rows use for the food line.
            if (!TextUtils.isEmpty(monentItem.getComments())) {
                extActivityListItemfood.setVisibility(View.VISIBLE);
                extActivityListItemfood.setText(monentItem.getComments());
            } else {
                extActivityListItemfood.setVisibility(View.GONE);
            }
            // Characters 11 to 15 of the date give HH:mm; a date shorter than 16 characters throws
            // here.
            if (!TextUtils.isEmpty(monentItem.getDate().substring(11, 16))) {
                textActivityListItemDate.setVisibility(View.VISIBLE);
                textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
            } else {
                textActivityListItemDate.setVisibility(View.GONE);
            }
            // Shows the middle container for more than three photos and the bottom one for more
            // than six, then lets addPhotoPicView fill the cells. Nine photos, for example, open
            // both extra rows and fill all nine cells.
            if (monentItem.getMonentPhotos().size() > 0) {
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                if (monentItem.getMonentPhotos().size() > 3) {
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                }
               
                if (monentItem.getMonentPhotos().size() > 6) {
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                }
                addPhotoPicView(ActivityListHolder.this, context, monentItem.getMonentPhotos(), getLayoutPosition());
                // More than eight photos show the total: with 12 photos the text_record_pic_total
                // format string is filled with 12, while the grid shows only nine.
                if (monentItem.getMonentPhotos().size() > 8) {
                    tv_pic_num.setVisibility(View.VISIBLE);
                    tv_pic_num.setText(String.format(context.getResources().getString(R.string.text_record_pic_total), monentItem.getMonentPhotos().size()));
                } else {
                    tv_pic_num.setVisibility(View.GONE);
                }

            } else {
                llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            // The count shows "0" for an empty list; getCommentList must not return null.
            if (monentItem.getCommentList().size() > 0) {
                tv_moment_comment_count.setText(String.valueOf(monentItem.getCommentList().size()));
            } else {
                tv_moment_comment_count.setText("0");
            }
            if (!TextUtils.isEmpty(monentItem.getOwner_name())) {
                text_record_tag.setVisibility(View.VISIBLE);
                text_record_tag.setText(monentItem.getOwner_name());
            } else {
                text_record_tag.setVisibility(View.GONE);
            }
            // A face_recognition_enabled value of 1 on the current user turns on the tag flow, the
            // theme line and, for the owner, the more menu. Any other value hides the flow and the
            // more menu and leaves tv_theme_name as it was.
            if (GlobalParams.currentUser.getFace_recognition_enabled() == 1) {
                flow_record.setVisibility(View.VISIBLE);
                if (monentItem.getTags_array() != null && monentItem.getTags_array().size() > 0) {
                    final List<String> showTags = new ArrayList<>();
                    // Tag names are taken from name_other under a Chinese locale and from name_en
                    // otherwise.
                    for (CameryPhoto.PhotosBean.TagsArrayBean map : monentItem.getTags_array()) {
                        if (Utils.isZh(context)) {
                            showTags.add(map.getName_other());
                        } else {
                            showTags.add(map.getName_en());
                        }
                    }
                    // clearViews removes the previous item's tag views before the new adapter adds
                    // this item's tags; an item without tags just gets the cleared flow.
                    flow_record.clearViews();
                    flow_record.setAdapter(new FlowAdapter(showTags) {
                        @Override
                        public View getView(int index) {
                            // Each tag inflates item_record_tags without a parent and writes the
                            // tag name into its btn_record view.
                            View inflate = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_record_tags, null);
                            TextView btn_record = (TextView) inflate.findViewById(R.id.btn_record);
                            btn_record.setText(showTags.get(index));
                            return inflate;
                        }
                    });
                } else {
                    flow_record.clearViews();
                }
                // Only the item's owner, matched by user id, gets the more button that opens the
                // rename/delete popup.
                if (monentItem.getOwner_id() == GlobalParams.currentUser.getUserId()) {
                    relative_more.setVisibility(View.VISIBLE);

                    relative_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            window.showCenter(iv_more, 0);
                        }
                    });
                } else {
                    relative_more.setVisibility(View.GONE);
                }
                tv_theme_name.setVisibility(View.VISIBLE);
                // The theme line is the txt_record_theme label followed directly by the subject
                // name.
                tv_theme_name.setText(itemView.getContext().getResources().getString(R.string.txt_record_theme) + monentItem.getSubject_name());
            } else {
                flow_record.setVisibility(View.GONE);
                relative_more.setVisibility(View.GONE);
            }
            // Set on every bind, whatever the more button's visibility, so it replaces the handler
            // of the previous item in this holder.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming the dialog sends the delete for this item's batch id; the popup
                    // is closed as soon as the dialog is shown.
                    new AlertDialog.Builder(itemView.getContext())
                            .setPositiveButton(itemView.getContext().getResources().getString(R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    deletePhoto(monentItem.getBanchid());
                                    dialogInterface.dismiss();
                                }
                            }).setNegativeButton(itemView.getContext().getResources().getString(R.string.txt_cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setMessage(itemView.getContext().getResources().getString(R.string.text_record_delete)).create().show();
                    window.disMiss();
                }
            });
            tv_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is closed before the edit screen starts. The first photo decides
                    // the screen: a video URL opens VideoEditListRecogActivity, anything else
                    // FaceEditListRecogActivity. The item must have at least one photo here.
                    window.disMiss();
                    Intent intent = FileUtil.isVideo(monentItem.getMonentPhotos().get(0).getPhoto()) ? new Intent(itemView.getContext(), VideoEditListRecogActivity.class) : new Intent(itemView.getContext(), FaceEditListRecogActivity.class);
                    EditRecord editRecord = new EditRecord();
                    editRecord.setCenter_tag(monentItem.getCenter_tag().getId());
                    // The first uploaded photo's comments go into the record only when that photo
                    // exists and has comments.
                    if (monentItem.getUploaded_photos().size() > 0) {
                        if (monentItem.getUploaded_photos().get(0).getComments() != null) {
                            editRecord.setComments(monentItem.getUploaded_photos().get(0).getComments());
                        }
                    }
                    editRecord.setStudents(monentItem.getStudents());
                    ArrayList<Integer> tags = new ArrayList<>();
                    // Only tag ids go into the record; the names stay behind in the item.
                    if (monentItem.getTags_array() != null && monentItem.getTags_array().size() > 0) {
                        for (CameryPhoto.PhotosBean.TagsArrayBean tagsArrayBean : monentItem.getTags_array()) {
                            tags.add(tagsArrayBean.getId());
                        }
                    }
                    editRecord.setCenter_tag_ids(tags);
                    editRecord.setUploaded_photos(monentItem.getUploaded_photos());
                    editRecord.setSubject_name(monentItem.getSubject_name());
                    editRecord.setSubject_id(monentItem.getSubject_id());
                    editRecord.setAssessmentSubjectBean(monentItem.getAssessmentSubjectBean());
                    editRecord.setDate(monentItem.getDate());
                    editRecord.setBanchId(monentItem.getBanchid());
                    editRecord.setCenter_tag(monentItem.getCenter_tag().getId());
                    // The center tag name is the localized name chosen by Utils.isZh, like the
                    // labels in bindData.
                    if (Utils.isZh(itemView.getContext()))
                        editRecord.setCenter_tag_name(monentItem.getCenter_tag().getName_other());
                    else editRecord.setCenter_tag_name(monentItem.getCenter_tag().getName_en());
                    // The title is read from the first uploaded photo's comments.
                    editRecord.setTitle(monentItem.getUploaded_photos().get(0).getComments());
                    // EditRecord and the class travel as intent extras, so both must be Parcelable
                    // or Serializable for putExtra to accept them.
                    intent.putExtra("editRecord", editRecord);
                    intent.putExtra("class", mCurrentClass);
                    itemView.getContext().startActivity(intent);
                }
            });

        }

        private void deletePhoto(int itemId) {
            // The position is captured when the delete is sent and travels with the refresh event
            // even if the list changes before the reply.
            final int position = getLayoutPosition();
            // The batch id is put into the path: id 37 gives "/api/photobatch/37/".
            HttpManager.delete(String.format("/api/photobatch/%1$d/", itemId),
                    this, new HttpManager.OnResponse<Boolean>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onFailed(int code, String message, String jsonErrorDetail) {
                            super.onFailed(code, message, jsonErrorDetail);
                        }


                        @Override
                        public Boolean analyseResult(String content) {
                            // The reply must be a JSON object; a reply of any other JSON kind
                            // makes getAsJsonObject throw IllegalStateException.
                            JsonParser parser = new JsonParser();
                            JsonObject root = parser.parse(content).getAsJsonObject();
                            // Only a "status" field equal to 1 counts as success: {"status":1}
                            // gives true, while {"status":0} or a missing field gives false.
                            if (root.has("status")) {
                                int status = root.get("status").getAsInt();
                                if (status == 1) {
                                    return true;
                                }
                            }
                            return false;
                        }


                        @Override
                        public void onSuccess(Boolean result) {
                            // The refresh event is sent only when analyseResult returned true.
                            // The position is the one read when delete was tapped.
                            if (result) {
                                // The refresh event is built only when a listener is installed at
                                // reply time.
                                if (subClickListener != null) {
                                    subClickListener.OnClickListener(new RecordListRefresh(true, position));
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Holder for type 6 and -1 rows, which add a privacy line, praise list, embedded comments,
     * module tags and an album block to the record row's fields. Like ActivityListHolder it is an
     * inner class so its bind code reaches the adapter's helpers and listeners.
     */
    class ActivityClassListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgActivityListItemAvatar, img_video_play_one, img_video_play_two, img_video_play_three, iv_album_cover;

        CustomerTextView
                textActivityListItemDate
                , extActivityListItemfood
                , extActivityListItemfoodOption
                , text_private
                , text_record_tag
                , tv_pic_num
                , tv_album_count
                , tv_album_name
                , tv_theme_name
                , textActivityListItemTime
                , tv_moment_comment_count
                , textActivityListItemType
                , textActivityListItemDesc;

        //图片容器，第一排
        RatioValueImageView photo_one;
        /**
         * Cells two and three complete the first row; the middle row holds four to six and the
         * bottom row seven to nine.
         */
        RatioValueImageView photo_two;
        RatioValueImageView photo_three;
        //第二排
        RatioValueImageView photo_four;
        RatioValueImageView photo_five;
        RatioValueImageView photo_six;
        //第三排
        RatioValueImageView photo_seven;
        RatioValueImageView photo_eight;
        RatioValueImageView photo_nine;

        /**
         * The main container holds the first row; the middle and bottom containers are switched by
         * photo count in bindData.
         */
        LinearLayout llActivityListItemPhotoContainer
                , llActivityListItemPhotoContainer_bottom
                , llActivityListItemPhotoContainer_middle;

        /**
         * Shows module names from the item's answers when its frame id is above zero.
         */
        AutoFlowLayout flow_record;

        //点赞，评论以及更多
        ImageView iv_prise, iv_more, iv_comment;

        //评论列表
        RecyclerView rv_comments;

        /**
         * Shown only when the item has at least one praise.
         */
        LinearLayout linear_praise;
        /**
         * relative_see_more appears for more than fifteen comments; relative_more opens the
         * rename/delete popup.
         */
        RelativeLayout relative_see_more, relative_more;
        RelativeLayout rl_album;
        TextView tv_prise_count;
        TextView tv_comment_count;
        private WeakReference<Activity> mContextWeakReference;
        /**
         * Taken once from the weak reference in the constructor.
         */
        Activity context;
        private CommonPopupWindow window;
        private CommonPopupWindow.LayoutGravity layoutGravity;
        /**
         * Set by the popup's initView from its content view; bindData attaches listeners to both
         * on every bind.
         */
        private CustomerTextView tv_rename, tv_delete;
        private MyItemClickListener mOnClickListener;
        /**
         * Replaced with a new instance each time the row binds with comments.
         */
        private CommentsListAdapter commentsListAdapter;

        public ActivityClassListHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mContextWeakReference = mContextWeakReference;
            // Reads the Activity once; the binding code itself uses itemView.getContext().
            context = this.mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
            // One popup per holder, reused for every item bound into it.
            window = new CommonPopupWindow(itemView.getContext(), com.draralia.teacher.china.R.layout.popup_record_item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {
                    View view = getContentView();
                    tv_rename = (CustomerTextView) view.findViewById(com.draralia.teacher.china.R.id.tv_rename);
                    tv_delete = (CustomerTextView) view.findViewById(com.draralia.teacher.china.R.id.tv_delete);
                }

                @Override
                protected void initEvent() {

                }
            };

            layoutGravity = new CommonPopupWindow.LayoutGravity(129);

        }

        @Override
        public void onClick(View v) {
            // Reports the position in the current layout, read when the row is tapped.
            if (mOnClickListener != null) {
                int position = getLayoutPosition();
                mOnClickListener.onItemClick(v, position);
            }
        }

        /**
         * Fills a class row in a fixed order: icon, photo grid, comments, time, counts, owner tag,
         * more menu, popup entries, praise, click tags, comment list, privacy line, module tags
         * and album block. Each part sets both its shown and hidden states so a recycled holder
         * carries nothing over.
         */
        public void bindData(final MonentItem monentItem) {

            Context context = itemView.getContext();

            int type = monentItem.getType();

            int icon = getActivityTypeIcon(type);

            getActivityTypeName(type);

            imgActivityListItemAvatar.setImageResource(icon);

            // Every cell and container is hidden before the count-driven logic turns the needed
            // ones back on.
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

            // The comment-count text is tagged with the position read at bind time.
            setClick(tv_moment_comment_count, getLayoutPosition());

            //评论内容
            if (!TextUtils.isEmpty(monentItem.getComments())) {
                extActivityListItemfood.setVisibility(View.VISIBLE);
                extActivityListItemfood.setText(monentItem.getComments());
            } else {
                extActivityListItemfood.setVisibility(View.GONE);
            }

            //显示时间
            if (!TextUtils.isEmpty(monentItem.getDate().substring(11, 16))) {
                textActivityListItemDate.setVisibility(View.VISIBLE);
                textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
            } else {
                textActivityListItemDate.setVisibility(View.GONE);
            }

            // More than three photos open the middle row and more than six the bottom row before
            // addClassPhotoPicView fills the cells.
            if (monentItem.getMonentPhotos().size() > 0) {
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                if (monentItem.getMonentPhotos().size() > 3) {
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                }
                if (monentItem.getMonentPhotos().size() > 6) {
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                }

                addClassPhotoPicView(ActivityClassListHolder.this, context, monentItem.getMonentPhotos(), getLayoutPosition());

                // With more than eight photos the total is shown: 15 photos fill nine cells and
                // tv_pic_num shows 15.
                if (monentItem.getMonentPhotos().size() > 8) {
                    tv_pic_num.setVisibility(View.VISIBLE);
                    tv_pic_num.setText(String.format(context.getResources().getString(com.draralia.teacher.china.R.string.text_record_pic_total), monentItem.getMonentPhotos().size()));
                } else {
                    tv_pic_num.setVisibility(View.GONE);
                }

            } else {
                llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            if (monentItem.getCommentList().size() > 0) {
                tv_moment_comment_count.setText(String.valueOf(monentItem.getCommentList().size()));
            } else {
                tv_moment_comment_count.setText("0");
            }


            // The owner name appears as a tag only when it is non-empty.
            if (!TextUtils.isEmpty(monentItem.getOwner_name())) {
                text_record_tag.setVisibility(View.VISIBLE);
                text_record_tag.setText(monentItem.getOwner_name());
            } else {
                text_record_tag.setVisibility(View.GONE);
            }


            // The more button appears for the owner of the item and also for any item whose
            // can_edit is 1.
            if (monentItem.getOwner_id() == GlobalParams.currentUser.getUserId() || monentItem.getCan_edit() == 1) {
                relative_more.setVisibility(View.VISIBLE);
                relative_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.showCenter(iv_more, 0);
                    }
                });
            } else {
                relative_more.setVisibility(View.GONE);
            }
            // Re-attached on every bind so it always deletes the item currently bound to this
            // holder.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(itemView.getContext()).setPositiveButton(itemView.getContext().getResources().getString(com.draralia.teacher.china.R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            deletePhoto(monentItem.getBanchid());
                            dialog.dismiss();
                        }
                    }).setNegativeButton(itemView.getContext().getResources().getString(com.draralia.teacher.china.R.string.txt_cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setMessage(itemView.getContext().getResources().getString(com.draralia.teacher.china.R.string.text_record_delete)).create().show();
                    window.disMiss();
                }
            });
            tv_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.disMiss();
                    Intent intent;
                    // An item with named album info opens PhotoFaceEdit2Activity; any other item
                    // opens PhotoFaceEditActivity.
                    if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                        intent = new Intent(itemView.getContext(), PhotoFaceEdit2Activity.class);
                    } else {
                        intent = new Intent(itemView.getContext(), PhotoFaceEditActivity.class);
                    }
                    // The first photo decides the "isVideo" extra, so the item must have at least
                    // one photo.
                    if (FileUtil.isVideo(monentItem.getMonentPhotos().get(0).getPhoto())) {
                        intent.putExtra("isVideo", true);
                    } else {
                        intent.putExtra("isVideo", false);
                    }
                    Bundle bundle = new Bundle();
                    // The whole MonentItem goes in as a Serializable under "INFANT_PHOTO".
                    bundle.putSerializable("INFANT_PHOTO", monentItem);
                    intent.putExtra("class", mCurrentClass);
                    intent.putExtras(bundle);
                    itemView.getContext().startActivity(intent);
                }
            });

            // An is_praised of 0 shows the plain praise icon; any other value shows the pressed
            // one.
            if (monentItem.getIs_praised() == 0) {
                iv_prise.setBackground(itemView.getResources().getDrawable(com.draralia.teacher.china.R.drawable.btn_good));
            } else {
                iv_prise.setBackground(itemView.getResources().getDrawable(com.draralia.teacher.china.R.drawable.btn_good_pre));
            }

            // Names are built from each praise's relationship: its name followed by the relation,
            // joined directly under a Chinese locale and with "'s " otherwise, e.g. "Tom's
            // Mother". An empty relation or a missing relationship falls back to the praise's own
            // name.
            if (monentItem.getPraise_list() != null && monentItem.getPraise_list().size() > 0) {
                linear_praise.setVisibility(View.VISIBLE);
                String praise_text = String.format(context.getString(com.draralia.teacher.china.R.string.string_praise_count), monentItem.getPraise_list().size());

                // More than four praises show the first four names joined by "、" and pass the
                // total count to the string_txt_praise_count format: six praises give "A、B、C、D"
                // with 6.
                if (monentItem.getPraise_list().size() > 4) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < 4; i++) {
                        String text1 = "";
                        if (monentItem.getPraise_list().get(i).getRelationship() != null) {
                            text1 = monentItem.getPraise_list().get(i).getRelationship().getName();
                            if (!TextUtils.isEmpty(monentItem.getPraise_list().get(i).getRelationship().getRelation())) {
                                if (Utils.isZh(context))
                                    text1 = text1 + monentItem.getPraise_list().get(i).getRelationship().getRelation();
                                else
                                    text1 = text1 + "'s " + monentItem.getPraise_list().get(i).getRelationship().getRelation();
                            } else {
                                text1 = monentItem.getPraise_list().get(i).getName();
                            }
                        } else {
                            text1 = monentItem.getPraise_list().get(i).getName();
                        }
                        // The fourth name is the last one shown, so no separator follows it.
                        if (i == 3) {
                            stringBuffer.append(text1);
                        } else {
                            stringBuffer.append(text1);
                            stringBuffer.append("、");
                        }
                    }
                    tv_prise_count.setText(String.format(itemView.getResources().getString(com.draralia.teacher.china.R.string.string_txt_praise_count), stringBuffer.toString(), String.valueOf(monentItem.getPraise_list().size())));
                } else {
                    // Four or fewer praises list every name separated by "、", with no count.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < monentItem.getPraise_list().size(); i++) {
                        String text1 = "";
                        if (monentItem.getPraise_list().get(i).getRelationship() != null) {
                            text1 = monentItem.getPraise_list().get(i).getRelationship().getName();
                            if (!TextUtils.isEmpty(monentItem.getPraise_list().get(i).getRelationship().getRelation())) {
                                if (Utils.isZh(context)) {
                                    text1 = text1 + monentItem.getPraise_list().get(i).getRelationship().getRelation();
                                } else {
                                    text1 = text1 + "'s " + monentItem.getPraise_list().get(i).getRelationship().getRelation();
                                }
                            } else {
                                text1 = monentItem.getPraise_list().get(i).getName();
                            }
                        } else {
                            text1 = monentItem.getPraise_list().get(i).getName();
                        }
                        // The separator goes between names only, so three names give "A、B、C".
                        if (i == monentItem.getPraise_list().size() - 1) {
                            stringBuffer.append(text1);
                        } else {
                            stringBuffer.append(text1);
                            stringBuffer.append("、");
                        }
                    }
                    tv_prise_count.setText(stringBuffer.toString());
                }

            } else {
                linear_praise.setVisibility(View.GONE);
            }


            // Each helper tags its view with the position read now and attaches its listener only
            // when that listener is non-null.
            setCommentClick(iv_comment, getLayoutPosition());
            setPriseClick(iv_prise, getLayoutPosition());
            setCommentsMore(relative_see_more, getLayoutPosition());

            // A new vertical LinearLayoutManager is set on each bind.
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
            rv_comments.setLayoutManager(manager);

            if (monentItem.getCommentList() != null && monentItem.getCommentList().size() > 0) {
                rv_comments.setVisibility(View.VISIBLE);
                // More than fifteen comments show only the last fifteen through subList, a view
                // backed by the item's list. With 20 comments the shown entries are indices 5 to
                // 19, so a tap on shown index 0 refers to comment 5.
                if (monentItem.getCommentList().size() > 15) {
                    commentsListAdapter = new CommentsListAdapter(monentItem.getCommentList().subList(monentItem.getCommentList().size() - 15, monentItem.getCommentList().size()));
                } else {
                    commentsListAdapter = new CommentsListAdapter(monentItem.getCommentList());
                }
                rv_comments.setAdapter(commentsListAdapter);
                commentsListAdapter.notifyDataSetChanged();

                // The row position is read at tap time inside this listener and passed with the
                // index within the shown list.
                commentsListAdapter.setMyItemClickListener(new MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int Sposition) {
                        if (commentsClickListener != null)
                            commentsClickListener.OnClickListener(getLayoutPosition(), Sposition);
                    }
                });

            } else {
                rv_comments.setVisibility(View.GONE);
            }

            // The see-more area and its count text, e.g. "20条评论" for twenty comments, appear only
            // above fifteen comments.
            if (monentItem.getCommentList().size() > 15) {
                relative_see_more.setVisibility(View.VISIBLE);
                tv_comment_count.setText(monentItem.getCommentList().size() + "条评论");
            } else {
                relative_see_more.setVisibility(View.GONE);
            }

            // A shared item with additional_status 1 shows the directional label, any other shared
            // item the circle label, and an unshared item the teachers-only label.
            if (monentItem.isShared()) {
                if (monentItem.getAdditional_status() == 1) {
                    text_private.setText(com.draralia.teacher.china.R.string.txt_activity_directional1);
                } else {
                    text_private.setText(com.draralia.teacher.china.R.string.txt_activity_circle1);
                }
            } else {
                text_private.setText(com.draralia.teacher.china.R.string.txt_activity_only_teacher1);
            }

            // An answer with a frame id above zero shows its modules as tags, after the previous
            // item's tag views are cleared.
            if (monentItem.getAnswers() != null && monentItem.getAnswers().getFrame_id() > 0) {
                flow_record.setVisibility(View.VISIBLE);
                final List<String> showTags = new ArrayList<>();
                for (String str : monentItem.getAnswers().getModules()) {
                    showTags.add(str);
                }
                flow_record.clearViews();
                flow_record.setAdapter(new FlowAdapter(showTags) {
                    @Override
                    public View getView(int index) {
                        View view = LayoutInflater.from(itemView.getContext()).inflate(com.draralia.teacher.china.R.layout.item_record_tags, null);
                        TextView textView = (TextView) view.findViewById(com.draralia.teacher.china.R.id.btn_record);
                        textView.setText(showTags.get(index));
                        return view;
                    }
                });
            } else {
                flow_record.setVisibility(View.GONE);
            }
            // The album block needs both album info and a name. A non-empty thumbnail is loaded
            // with the default album drawable as placeholder and error; an empty one sets that
            // drawable as the cover's background.
            if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                rl_album.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(monentItem.getAlbumInfo().getPhoto_thumbnail())) {
                    Glide.with(context).asBitmap().load(monentItem.getAlbumInfo().getPhoto_thumbnail())
                            .apply(new RequestOptions()
                                    .placeholder(com.draralia.teacher.china.R.drawable.ic_time_list_album_default)
                                    .error(com.draralia.teacher.china.R.drawable.ic_time_list_album_default))
                            .into(iv_album_cover);

                } else {
                    iv_album_cover.setBackground(itemView.getResources().getDrawable(com.draralia.teacher.china.R.drawable.ic_time_list_album_default));
                }
                // The album count is shown with the same total format string used for photo
                // counts.
                tv_album_count.setText(String.format(itemView.getResources().getString(com.draralia.teacher.china.R.string.text_record_pic_total), monentItem.getAlbumInfo().getAlbum_count()));
                tv_album_name.setText(monentItem.getAlbumInfo().getName());
                setAlbumInfoClick(rl_album, getLayoutPosition());
            } else {
                rl_album.setVisibility(View.GONE);
            }
        }

        private void setPriseClick(ImageView imageView, int position) {
            // Stores the row position under R.id.tag_position_prise for the shared praise
            // listener.
            if (priseClickListener != null) {
                imageView.setTag(com.draralia.teacher.china.R.id.tag_position_prise, position);
                imageView.setOnClickListener(priseClickListener);
            } else
                LogUtils.d("xyz null");

        }

        private void setCommentsMore(RelativeLayout imageView, int position) {
            // Stores the row position under R.id.tag_position_more so the listener knows whose
            // full comment list to open.
            if (moreClickListener != null) {
                imageView.setTag(com.draralia.teacher.china.R.id.tag_position_more, position);
                imageView.setOnClickListener(moreClickListener);
            }
        }

        private void setCommentClick(ImageView imageView, int position) {
            // Stores the row position under R.id.tag_position_comment for the comment listener.
            if (commentClickListener != null) {
                imageView.setTag(com.draralia.teacher.china.R.id.tag_position_comment, position);
                imageView.setOnClickListener(commentClickListener);
            }
        }

        private void setAlbumInfoClick(RelativeLayout relativeLayout, int position) {
            // Stores the row position under R.id.tag_position_album for the album listener.
            if (albumInfoClickListener != null) {
                relativeLayout.setTag(com.draralia.teacher.china.R.id.tag_position_album, position);
                relativeLayout.setOnClickListener(albumInfoClickListener);
            }
        }

        /**
         * 删除照片
         */
        private void deletePhoto(int baractId) {
            // Same flow as the record row's delete: the position is captured now, the batch id
            // goes into "/api/photobatch/<id>/", and status 1 in the reply triggers the refresh
            // event.
            final int position = getLayoutPosition();
            HttpManager.delete(String.format("/api/photobatch/%1$d/", baractId), ActivityClassListHolder.this, new HttpManager.OnResponse<Boolean>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();

                }

                @Override
                public void onFailed(int code, String msg, String method) {
                    super.onFailed(code, msg, method);
                }

                @Override
                public Boolean analyseResult(String response) {
                    // A reply that is not a JSON object makes getAsJsonObject throw
                    // IllegalStateException.
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    // Success only for a "status" field equal to 1; anything else gives false and
                    // no refresh event.
                    if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void onSuccess(Boolean success) {
                    // The refresh event carries the holder's position when delete was tapped.
                    if (success && subClickListener != null) {
                        subClickListener.OnClickListener(new RecordListRefresh(true, position));
                    }
                }
            });
        }

    }

    /**
     * Holder for type 7 rows, which show either an observation record (observation type 72) or a
     * medication entry with verification, administering teacher, note and child avatar. It keeps
     * its own setClick copy and its own popup for observation records.
     */
    class ActivityListNewMedicineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;

        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;

        @BindView(R.id.relative_more)
        RelativeLayout relative_more;

        /**
         * Only used by observation records; medication entries hide the more button.
         */
        CommonPopupWindow window;
        private CommonPopupWindow.LayoutGravity layoutGravity;

        @BindView(R.id.iv_more)
        ImageView iv_more;

        @BindView(R.id.img_arrow_right)
        RelativeLayout img_arrow_right;

        @BindView(R.id.ll_activity_list_item_photo_container)
        LinearLayout ll_activity_list_item_photo_container;

        @BindView(R.id.ll_student)
        RelativeLayout ll_student;

        @BindView(R.id.rv_student)
        RecyclerView rvStudent;

        @BindView(R.id.ll_hide)
        TextView ll_hide;

        @BindView(R.id.look_location)
        TextView look_location;

        @BindView(R.id.ll_activity_list_item_photo_container_bottom)
        LinearLayout llActivityListItemPhotoContainer_bottom;

        @BindView(R.id.ll_activity_list_item_photo_container_middle)
        LinearLayout llActivityListItemPhotoContainer_middle;

        @BindView(R.id.linear_teacher_note)
        LinearLayout linear_teacher_note;

        @BindView(R.id.linear_verified)
        LinearLayout linear_verified;

        @BindView(R.id.tv_verified)
        TextView tv_verified;

        @BindView(R.id.linear_adminstered)
        LinearLayout linear_adminstered;

        @BindView(R.id.tv_administered)
        TextView tv_administered;

        @BindView(R.id.tv_pic_num)
        CustomerTextView tv_pic_num;

        @BindView(R.id.tv_teacher_note)
        TextView tv_teacher_note;

        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;

        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        /**
         * Filled by the popup's initView; bind sets listeners on both only in the observation
         * branch.
         */
        CustomerTextView tv_rename, tv_delete;

        @BindView(R.id.tv_child_name)
        TextView tv_child_name;

        @BindView(R.id.tv_studentOpen)
        TextView tvStudentOpen;

        /**
         * The nine photo cells are bound to ids that differ from the other layouts, but they
         * follow the same three-per-row order.
         */
        @BindView(R.id.rl_activity_list_item_photo)
        RatioValueImageView photo_one;

        @BindView(R.id.rl_activity_list_photo_2)
        RatioValueImageView photo_two;

        @BindView(R.id.rl_activity_list_photo_3)
        RatioValueImageView photo_three;


        @BindView(R.id.ll_activity_list_item_photo_4)
        RatioValueImageView photo_four;

        @BindView(R.id.ll_activity_list_item_photo_5)
        RatioValueImageView photo_five;

        @BindView(R.id.ll_activity_list_item_photo_6)
        RatioValueImageView photo_six;

        @BindView(R.id.ll_activity_list_item_photo_7)
        RatioValueImageView photo_seven;

        @BindView(R.id.ll_activity_list_item_photo_8)
        RatioValueImageView photo_eight;

        @BindView(R.id.ll_activity_list_item_photo_9)
        RatioValueImageView photo_nine;
        private MyItemClickListener mOnClickListener;

        private WeakReference<Activity> mContextWeakReference;

        Activity context;

        public ActivityListNewMedicineHolder(
                WeakReference<Activity> contextWeakReference, MyItemClickListener itemClickListener, View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.mContextWeakReference = contextWeakReference;
            // Reads the Activity once; it is also the context for the student grid's layout
            // manager, so a cleared reference gives that manager a null context.
            this.context = mContextWeakReference.get();
            this.mOnClickListener = itemClickListener;
            view.setOnClickListener(this);
            // The popup is built once per holder and reused by every observation record bound into
            // it.
            window = new CommonPopupWindow(view.getContext(), R.layout.popup_record_item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {
                    View view = getContentView();
                    tv_rename = (CustomerTextView) view.findViewById(R.id.tv_rename);
                    tv_delete = (CustomerTextView) view.findViewById(R.id.tv_delete);
                }

                @Override
                protected void initEvent() {
                }
            };
            layoutGravity = new CommonPopupWindow.LayoutGravity(129);
        }

        @Override
        public void onClick(View v) {
            // The reported position is read at tap time.
            if (mOnClickListener != null) {
                int position = getLayoutPosition();
                mOnClickListener.onItemClick(v, position);
            }
        }

        public void bind(final MonentItem item) {
            // Observation type 72 selects the observation layout: observation logo, orange type
            // label, time with the viewer label and owner name, location caption, student grid and
            // owner-only more menu. Every other value shows the medication layout.
            if (item.getObservationType() == 72) {
                imgActivityListItemAvatar.setBackgroundResource(R.drawable.observation_logo);
                textActivityListItemType.setText(itemView.getResources().getString(R.string.text_record));
                textActivityListItemType.setTextColor(Color.parseColor("#ff8f39"));
                if (!TextUtils.isEmpty(item.getDate())) {
                    // The time is characters 11 to 15 of the date, followed by three spaces, the
                    // observation_viewer label and the owner name.
                    textActivityListItemDate.setText(item.getDate().substring(11, 16)+"   "+itemView.getResources().getString(R.string.observation_viewer) + item.getOwner_name());
                }
                // Medication-only parts are hidden and observation parts shown so a holder reused
                // from a medication entry shows nothing of it.
                linear_verified.setVisibility(View.GONE);
                ll_hide.setVisibility(View.GONE);
                linear_teacher_note.setVisibility(View.GONE);
                linear_adminstered.setVisibility(View.GONE);
                ll_student.setVisibility(View.VISIBLE);
                img_arrow_right.setVisibility(View.VISIBLE);
                look_location.setVisibility(View.VISIBLE);
                tv_child_name.setVisibility(View.GONE);
                img_item_one.setVisibility(View.GONE);
                look_location.setText(item.getCaption());
                // Only the item's owner gets the more button.
                if (item.getOwner_id() == GlobalParams.currentUser.getUserId()) {
                    relative_more.setVisibility(View.VISIBLE);

                    relative_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.showCenter(iv_more, 0);
                        }
                    });
                } else {
                    relative_more.setVisibility(View.GONE);
                }
                // Re-attached on every bind. The confirm button deletes by the item's verified
                // medication record id through the observation-record endpoint.
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog alertDialog1 = new AlertDialog.Builder(itemView.getContext())
                                .setPositiveButton(itemView.getContext().getResources().getString(R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        deletePhoto(item.getVerified_medication_record_id());
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(itemView.getContext().getResources().getString(R.string.txt_cancle), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setMessage(itemView.getContext().getResources().getString(R.string.text_record_delete))
                                .create();
                        alertDialog1.show();
                        window.disMiss();
                    }
                });

                tv_rename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.disMiss();
                        // Opens EditObservationActivity with the item, the class and an "isVideo"
                        // flag from the first photo, so the item must have at least one photo.
                        Intent intent = new Intent(itemView.getContext(), EditObservationActivity.class);
                        if (FileUtil.isVideo(item.getMonentPhotos().get(0).getPhoto())) {
                            intent.putExtra("isVideo", true);
                        } else {
                            intent.putExtra("isVideo", false);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("INFANT_PHOTO", item);
                        intent.putExtra("class", mCurrentClass);
                        intent.putExtras(bundle);
                        itemView.getContext().startActivity(intent);
                    }
                });


                if (item != null) {
                    // Takes at most the first five students. With seven students the loop stops
                    // after five and shows the open toggle; with five or fewer the toggle is
                    // hidden, including when the loop ends before reaching five.
                    final List<ObservationRsp.ResultsBean.StudentsBean> observationStudents = new ArrayList<>();
                    if (item.getObservationStudents() != null) {
                        for (int i = 0; i < item.getObservationStudents().size(); i++) {
                            observationStudents.add(item.getObservationStudents().get(i));
                            if (observationStudents.size() == 5) {
                                if (item.getObservationStudents().size() > 5) {
                                    tvStudentOpen.setVisibility(View.VISIBLE);
                                } else {
                                    tvStudentOpen.setVisibility(View.GONE);
                                }
                                break;
                            }
                        }
                        if (item.getObservationStudents().size() <= 5) {
                            tvStudentOpen.setVisibility(View.GONE);
                        }
                    }
                    final StudentListAdapter updateLogAdapter = new StudentListAdapter(observationStudents);
                    // A five-column grid that does not scroll vertically, so all added students
                    // show inline in the row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    rvStudent.setLayoutManager(gridLayoutManager);
                    rvStudent.setAdapter(updateLogAdapter);
                    // The toggle's current label decides the direction. If it equals the unfold
                    // string, the shared list is refilled with every student and the label
                    // switches to fold; otherwise it is cut back to five and the label switches to
                    // unfold. The adapter holds the same list object, so notifyDataSetChanged
                    // shows the change.
                    tvStudentOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing first keeps students from appearing twice when the list is
                            // refilled.
                            observationStudents.clear();
                            if (tvStudentOpen.getText().toString().trim().equals(itemView.getResources().getString(R.string.txt_activity_unfold))) {
                                if (item.getObservationStudents() != null) {
                                    for (int i = 0; i < item.getObservationStudents().size(); i++) {
                                        observationStudents.add(item.getObservationStudents().get(i));
                                    }
                                }
                                tvStudentOpen.setText(itemView.getResources().getString(R.string.txt_activity_fold));
                            } else {
                                if (item.getObservationStudents() != null) {
                                    for (int i = 0; i < item.getObservationStudents().size(); i++) {
                                        observationStudents.add(item.getObservationStudents().get(i));
                                        if (observationStudents.size() == 5) {
                                            if (item.getObservationStudents().size() > 5) {
                                                tvStudentOpen.setVisibility(View.VISIBLE);
                                            }
                                            break;
                                        }
                                    }
                                }
                                tvStudentOpen.setText(itemView.getResources().getString(R.string.txt_activity_unfold));
                            }
                            updateLogAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                // Medication layout: observation parts hidden, verification and administering
                // sections shown, medicine icon and dark label, and no more button.
                ll_student.setVisibility(View.GONE);
                linear_verified.setVisibility(View.VISIBLE);
                linear_adminstered.setVisibility(View.VISIBLE);
                ll_hide.setVisibility(View.VISIBLE);
                img_arrow_right.setVisibility(View.GONE);
                relative_more.setVisibility(View.GONE);
                look_location.setVisibility(View.GONE);
                tv_child_name.setVisibility(View.VISIBLE);
                img_item_one.setVisibility(View.VISIBLE);
                imgActivityListItemAvatar.setBackgroundResource(R.drawable.ic_infant_medicine);
                textActivityListItemType.setText(itemView.getResources().getString(R.string.text_medicine_apply));
                textActivityListItemType.setTextColor(Color.parseColor("#232323"));
                // The child name, verified record and administering teacher are written only when
                // non-empty, so an empty value leaves the view with the text it had before.
                if (!TextUtils.isEmpty(item.getChild_name())) {
                    tv_child_name.setText(item.getChild_name());
                }
                if (!TextUtils.isEmpty(item.getVerified_medication_record())) {
                    tv_verified.setText(item.getVerified_medication_record());
                }
                // The teacher note section is hidden when there is no note.
                if (!TextUtils.isEmpty(item.getTeacher_note())) {
                    linear_teacher_note.setVisibility(View.VISIBLE);
                    tv_teacher_note.setText(item.getTeacher_note());
                } else {
                    linear_teacher_note.setVisibility(View.GONE);
                }
                // Loads the child's avatar, passing icon_avatar for both fallback arguments of
                // BitmapUtils.loadAvatar.
                BitmapUtils.loadAvatar(itemView.getContext(), item.getChild_avatar(), img_item_one,
                        R.drawable.icon_avatar, R.drawable.icon_avatar);
                if (!TextUtils.isEmpty(item.getDate())) {
                    // The date is turned from "2017-07-12T08:30:00Z" into "2017-07-12 08:30:00",
                    // converted by Utils.utc2Local, and then cut to characters 11 to 15 for the
                    // HH:mm shown.
                    String date = Utils.utc2Local(item.getDate().replace("T", " ").replace("Z", ""));
                    textActivityListItemDate.setText(date.substring(11, 16));
                }
                if (!TextUtils.isEmpty(item.getAdministered_teacher())) {
                    tv_administered.setText(item.getAdministered_teacher());
                }
            }

            // The count label is hidden first and shown again only for nine or more photos.
            tv_pic_num.setVisibility(View.GONE);
            // The photo list must not be null. Each case sets the containers and cells for its
            // count: one to three use the first row, four to six add the middle row, seven or more
            // add the bottom row. Cells beyond the count are hidden at the end of the case.
            switch (item.getMonentPhotos().size()) {
                case 0:
                    ll_activity_list_item_photo_container.setVisibility(View.GONE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.GONE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    break;
                case 1:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.GONE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    // Thumbnails go through BitmapUtils.loadAvatar with icon_avatar for both
                    // fallbacks, and each cell is tagged with the row's current layout position
                    // and its photo index.
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);

                    // Cells two and three were made visible above and are hidden again, so only
                    // the first cell remains for a single photo.
                    photo_two.setVisibility(View.GONE);
                    photo_three.setVisibility(View.GONE);
                    break;
                case 2:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.GONE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);

                    photo_three.setVisibility(View.GONE);
                    break;
                case 3:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.GONE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    break;
                // Four photos open the middle row and leave cells five and six hidden at the end
                // of the case; cells seven to nine are not touched because the bottom row is
                // hidden.
                case 4:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    photo_six.setVisibility(View.GONE);
                    photo_five.setVisibility(View.GONE);
                    break;
                case 5:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(4).getThumb(), photo_five,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    setClick(photo_five, getLayoutPosition(), 4);
                    photo_six.setVisibility(View.GONE);
                    break;
                case 6:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(4).getThumb(), photo_five,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(5).getThumb(), photo_six,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    setClick(photo_five, getLayoutPosition(), 4);
                    setClick(photo_six, getLayoutPosition(), 5);
                    break;
                // Seven photos turn on all nine cells and then hide eight and nine at the end of
                // the case.
                case 7:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    photo_seven.setVisibility(View.VISIBLE);
                    photo_eight.setVisibility(View.VISIBLE);
                    photo_nine.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(4).getThumb(), photo_five,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(5).getThumb(), photo_six,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(6).getThumb(), photo_seven,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    setClick(photo_five, getLayoutPosition(), 4);
                    setClick(photo_six, getLayoutPosition(), 5);
                    setClick(photo_seven, getLayoutPosition(), 6);
                    photo_nine.setVisibility(View.GONE);
                    photo_eight.setVisibility(View.GONE);
                    break;
                case 8:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    photo_seven.setVisibility(View.VISIBLE);
                    photo_eight.setVisibility(View.VISIBLE);
                    photo_nine.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(4).getThumb(), photo_five,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(5).getThumb(), photo_six,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(6).getThumb(), photo_seven,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(7).getThumb(), photo_eight,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    setClick(photo_five, getLayoutPosition(), 4);
                    setClick(photo_six, getLayoutPosition(), 5);
                    setClick(photo_seven, getLayoutPosition(), 6);
                    setClick(photo_eight, getLayoutPosition(), 7);
                    photo_nine.setVisibility(View.GONE);
                    break;
                // Nine photos fill eight cells normally and load the ninth as a background; the
                // count label shows 9.
                case 9:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    photo_seven.setVisibility(View.VISIBLE);
                    photo_eight.setVisibility(View.VISIBLE);
                    photo_nine.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);

                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(4).getThumb(), photo_five,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(5).getThumb(), photo_six,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(6).getThumb(), photo_seven,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(7).getThumb(), photo_eight,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(8).getThumb(), photo_nine,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    setClick(photo_five, getLayoutPosition(), 4);
                    setClick(photo_six, getLayoutPosition(), 5);
                    setClick(photo_seven, getLayoutPosition(), 6);
                    setClick(photo_eight, getLayoutPosition(), 7);
                    // The ninth photo uses Glide with disk caching, a placeholder and fitCenter
                    // instead of BitmapUtils, because it goes into a custom target.
                    RequestOptions requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_placeholder)
                            .fitCenter();
                    Glide.with(itemView.getContext())
                            .load(item.getMonentPhotos().get(8).getThumb())
                            .apply(requestOptions)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    photo_nine.setBackground(resource);
                                }
                            });
                    // The label shows the total through the text_record_pic_total format string.
                    tv_pic_num.setVisibility(View.VISIBLE);
                    tv_pic_num.setText(String.format(itemView.getResources().getString(R.string.text_record_pic_total), item.getMonentPhotos().size()));
                    break;
                // More than nine photos: eight cells load normally, the ninth is a background and
                // is tagged with index 8, and the label shows the full total, e.g. 14.
                default:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    photo_seven.setVisibility(View.VISIBLE);
                    photo_eight.setVisibility(View.VISIBLE);
                    photo_nine.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(4).getThumb(), photo_five,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(5).getThumb(), photo_six,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(6).getThumb(), photo_seven,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(7).getThumb(), photo_eight,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    RequestOptions requestOptions_bottom = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_placeholder)
                            .fitCenter();
                    Glide.with(itemView.getContext())
                            .load(item.getMonentPhotos().get(8).getThumb())
                            .apply(requestOptions_bottom)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    photo_nine.setBackground(resource);
                                }
                            });
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    setClick(photo_five, getLayoutPosition(), 4);
                    setClick(photo_six, getLayoutPosition(), 5);
                    setClick(photo_seven, getLayoutPosition(), 6);
                    setClick(photo_eight, getLayoutPosition(), 7);
                    setClick(photo_nine, getLayoutPosition(), 8);
                    tv_pic_num.setVisibility(View.VISIBLE);
                    tv_pic_num.setText(String.format(itemView.getResources().getString(R.string.text_record_pic_total), item.getMonentPhotos().size()));
                    break;
            }
        }

        private void deletePhoto(int id) {
            // The position is captured before the request so the refresh event refers to the row
            // as it was when the delete was confirmed.
            final int position = getLayoutPosition();
            // The id goes into the observation-record path: 12 gives
            // "/api/observe_evaluate/observation_record/12/".
            HttpManager.delete(String.format("/api/observe_evaluate/observation_record/%1$d/", id), this, new HttpManager.OnResponse<Boolean>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onFailed(int errorCode, String message, String devMsg) {
                    super.onFailed(errorCode, message, devMsg);
                }

                @Override
                public Boolean analyseResult(String json) {
                    JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                    // A "status" field equal to 1 is the only success; anything else gives false,
                    // and a reply that is not a JSON object throws IllegalStateException.
                    if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void onSuccess(Boolean adapter) {
                    if (adapter) {
                        if (subClickListener != null) {
                            // Carries the holder's position at the time delete was tapped. The
                            // list owner uses it to find the row to refresh.
                            RecordListRefresh recordListRefresh = new RecordListRefresh(true, position);
                            subClickListener.OnClickListener(recordListRefresh);
                        }
                    }
                }
            });
        }

        private void setClick(ImageView photo, int pos, int index) {
            // Same tagging as the adapter's setClick: the row position under R.id.tag_position and
            // the photo index under R.id.tag_index, attached only while the shared photo listener
            // is set.
            if (onPhotoClickListener != null) {
                photo.setTag(R.id.tag_position, pos);
                photo.setTag(R.id.tag_index, index);
                photo.setOnClickListener(onPhotoClickListener);
            }
        }
    }

    /**
     * A static class, so it cannot reach the adapter's fields or helpers; onBindViewHolder fills
     * it inline. Only its item click is handled here, through the listener passed at creation.
     */
    static class ActivityListFoodHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.food)
        CustomerTextView extActivityListItemfood;
        @BindView(R.id.Food_option)
        CustomerTextView extActivityListItemfoodOption;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.llActivityListItemPhotoContainer)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.llActivityListItemChildAvatarContainer)
        LinearLayout llActivityListItemChildAvatarContainer;
        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        Activity context;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Activity> mContextWeakReference;

        public ActivityListFoodHolder(WeakReference<Activity> context, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = context;
            // Reads the weak Activity reference once and keeps the result.
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the layout position read at click time; nothing happens when no listener was
            // passed at creation.
            if (null != mOnClickListener) {
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Static like the food holder and filled inline by onBindViewHolder; it has the option line
     * for potty details but no food line.
     */
    static class ActivityListPottyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.Food_option)
        CustomerTextView extActivityListItemfoodOption;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.llActivityListItemPhotoContainer)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.llActivityListItemChildAvatarContainer)
        LinearLayout llActivityListItemChildAvatarContainer;
        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        Activity context;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Activity> mContextWeakReference;

        public ActivityListPottyHolder(WeakReference<Activity> context, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the tapped row's current layout position to the listener passed at creation.
            if (null != mOnClickListener) {
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Static holder for type 3 rows, filled inline by onBindViewHolder with three photo cells and
     * four avatar slots.
     */
    static class ActivityListMedicineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.llActivityListItemPhotoContainer)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.llActivityListItemChildAvatarContainer)
        LinearLayout llActivityListItemChildAvatarContainer;
        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        Activity context;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Activity> mContextWeakReference;

        public ActivityListMedicineHolder(WeakReference<Activity> context, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the current layout position of the tapped row.
            if (null != mOnClickListener) {
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Static holder for type 1 rows; besides the shared fields it has the sleep-quality line set
     * from the item's tag.
     */
    static class ActivityListNapHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.text_activity_list_item_quality)
        CustomerTextView text_activity_list_item_quality;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.llActivityListItemPhotoContainer)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.llActivityListItemChildAvatarContainer)
        LinearLayout llActivityListItemChildAvatarContainer;
        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        Activity context;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Activity> mContextWeakReference;

        public ActivityListNapHolder(WeakReference<Activity> context, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the current layout position of the tapped row.
            if (null != mOnClickListener) {
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Static holder with the same bindings as the food holder, including both food text views,
     * three photo cells and four avatar slots.
     */
    static class ActivityPicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.food)
        CustomerTextView extActivityListItemfood;
        @BindView(R.id.Food_option)
        CustomerTextView extActivityListItemfoodOption;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.llActivityListItemPhotoContainer)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.llActivityListItemChildAvatarContainer)
        LinearLayout llActivityListItemChildAvatarContainer;
        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        Activity context;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Activity> mContextWeakReference;

        public ActivityPicHolder(WeakReference<Activity> context, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the current layout position of the tapped row to the listener passed at
            // creation.
            if (null != mOnClickListener) {
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * groupPosition is the row's layout position read at tap time; childPosition is the index
     * within the comments shown in that row, which for more than fifteen comments counts from the
     * first of the last fifteen.
     */
    public interface CommentsClickListener {
        void OnClickListener(int groupPosition, int childPosition);
    }

    /**
     * Called after a delete reply with status 1; the event carries true and the position captured
     * when the delete was sent.
     */
    public interface SubClickListener {
        void OnClickListener(RecordListRefresh info);//删除刷新

    }
}
