/*
 * Feeds a RecyclerView with MonentItem records and puts a sticky date header over each day's
 * group. getItemViewType returns each item's own type code. onCreateViewHolder turns that code
 * into one of several holder classes, each with its own layout. onBindViewHolder fills the food,
 * nap, potty and medicine rows inline, while the record and class rows bind themselves through
 * bindData. The host screen supplies View.OnClickListener objects through the setters; the bind
 * code tags each clickable view with the item position, and for media the index, so one shared
 * listener can tell which row and picture was tapped, while batch deletes go to the server through
 * HttpManager and report back through SubClickListener.
 */
package com.draralia.teacher.china.module.family_task.adapter;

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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Header ids come from getHeaderId. Neighbouring items with equal ids share one sticky header, and
 * the header holder type is fixed to ActivityListHeaderHolder by the generic parameter.
 */
public class FamilyTaskDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements StickyRecyclerHeadersAdapter<FamilyTaskDetailAdapter.ActivityListHeaderHolder> {

  /**
   * The backing list is stored by reference in the constructor, so later changes the caller makes
   * show after a notify call. getItemCount treats a null list as empty, but getItem and every bind
   * path assume it is set.
   */
  private ArrayList<MonentItem> mountItemList;
  public Context context;
  /**
   * Called only from the success path of either holder's deletePhoto, with a RecordListRefresh
   * carrying that row's layout position; set through setOnEditItemClick.
   */
  private SubClickListener subClickListener;
  /**
   * These four are shared listeners for the class holder's comment icon, praise icon, see-more row
   * and album row. bindData attaches each one with its own position tag id: tag_position_comment,
   * tag_position_prise, tag_position_more and tag_position_album. A listener set after a row is
   * bound reaches that row only when it is bound again.
   */
  private View.OnClickListener commentClickListener;
  private View.OnClickListener priseClickListener;
  private View.OnClickListener moreClickListener;
  private View.OnClickListener albumInfoClickListener;
  /**
   * Called from the nested comment list inside a class row with the row's layout position and the
   * tapped comment's position within the shown sublist.
   */
  private CommentsClickListener commentsClickListener;
  /**
   * Read at click time by the rename entries of both record holders and sent as the "class" extra,
   * so a new value also applies to rows that are already bound.
   */
  private com.draralia.teacher.china.model.Class mCurrentClass;

  public void setmCurrentClass(com.draralia.teacher.china.model.Class mCurrentClass) {
    this.mCurrentClass = mCurrentClass;
  }

  /**
   * Each of these setters only stores the reference. A row picks a listener up the next time it is
   * bound, and rows bound earlier keep whatever they had.
   */
  public void setOnCommentsListItemClick(CommentsClickListener listener) {
    this.commentsClickListener = listener;
  }

  public void setOnCommentItemClick(View.OnClickListener listener) {
    this.commentClickListener = listener;
  }

  public void setAlbumInfoClickListener(View.OnClickListener listener) {
    this.albumInfoClickListener = listener;
  }

  public void setOnPriseItemClick(View.OnClickListener listener) {
    this.priseClickListener = listener;
  }

  public void setMoreItemClick(View.OnClickListener listener) {
    this.moreClickListener = listener;
  }

  /**
   * The Activity is wrapped in a WeakReference, but each holder calls get() once in its
   * constructor and keeps the result in a plain field named context.
   */
  public FamilyTaskDetailAdapter(ArrayList<MonentItem> mountItemList, Activity act) {
    this.mountItemList = mountItemList;
    this.act = new WeakReference<Activity>(act);
  }

  /**
   * Shared listeners for photo thumbnails, the voice note row and the comment-count text. setClick
   * and setVoiceClick attach them together with tags that name the item position and, for media,
   * the index inside getMonentPhotos.
   */
  private View.OnClickListener onPhotoClickListener;
  private View.OnClickListener onVoiceClickListener;
  private View.OnClickListener onCommClickListener;

  public void setOnPhotoClickListener(View.OnClickListener onPhotoClickListener) {
    this.onPhotoClickListener = onPhotoClickListener;
  }

  public void setOnVoiceClickListener(View.OnClickListener onVoiceClickListener) {
    this.onVoiceClickListener = onVoiceClickListener;
  }

  public void setOnCommClickListener(View.OnClickListener onCommClickListener) {
    this.onCommClickListener = onCommClickListener;
  }

  /**
   * Maps the code from getItemViewType to a holder: 0 is food, 2 is potty, 1 is nap, 3 is
   * medicine, and 6 and -1 are class rows with different layouts. Any other value becomes a plain
   * record row. Types 1 and 3 inflate the same layout and differ only in holder class, which is
   * what the instanceof chain in onBindViewHolder dispatches on. Each holder receives the
   * adapter's current myItemClickListener and the weak Activity reference.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 0) {
      return new ActivityListFoodHolder(act, myItemClickListener,
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.recycler_item_activity_item, parent, false));
    } else if (viewType == 2) {
      return new ActivityListPottyHolder(act, myItemClickListener,
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.recycler_item_activity_potty_item, parent, false));
    }
    // Every branch returns, so only one runs even though the chain is split into separate ifs.
    // Order matters only for the final else, which catches every code not matched above.
    if (viewType == 1) {
      return new ActivityListNapHolder(act, myItemClickListener,
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.recycler_item_activity_nap_medicine_item, parent, false));
    }
    if (viewType == 3) {
      return new ActivityListMedicineHolder(act, myItemClickListener,
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.recycler_item_activity_nap_medicine_item, parent, false));
    }
    // Type 6 uses the family task class layout. The view ids that ActivityClassListHolder reads
    // must exist in both this layout and the one used for -1.
    if (viewType == 6) {
      return new ActivityClassListHolder(act, myItemClickListener,
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.familt_task_recycler_record_class_item, parent, false));
    }
    if (viewType == -1) {
      return new ActivityClassListHolder(act, myItemClickListener,
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.recycler_record_class_item, parent, false));
    } else {
      // Fallback for every other code, including codes that getActivityTypeIcon and
      // getActivityTypeName send to their food defaults.
      return new ActivityListHolder(act, myItemClickListener,
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.recycler_record_item, parent, false));
    }
  }

  /**
   * The item's own type field doubles as the view type, so its codes must stay in step with
   * onCreateViewHolder and with the icon and label lookups further down.
   */
  @Override public int getItemViewType(int position) {
    return mountItemList.get(position).getType();
  }

  /**
   * Dispatch is by holder class, not by view type. The four infant branches are written out here.
   * The record and class holders bind themselves because they also wire popups, dialogs and
   * network calls that need per-holder state.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    if (holder instanceof ActivityListFoodHolder) {
      Context context = ((ActivityListFoodHolder) holder).itemView.getContext();
      MonentItem monentItem = getItem(position);
      int activityType = monentItem.getType();
      int iconId = getActivityTypeIcon(activityType);
      int nameId = getActivityTypeName(activityType);

      ActivityListFoodHolder foodHolder = (ActivityListFoodHolder) holder;
      foodHolder.imgActivityListItemAvatar.setImageResource(iconId);
      foodHolder.textActivityListItemType.setText(nameId);
      // The description and both food lines are made visible first and then hidden or filled
      // below. A recycled holder may still carry the visibility set for another item.
      foodHolder.textActivityListItemDesc.setVisibility(View.VISIBLE);
      foodHolder.extActivityListItemfood.setVisibility(View.VISIBLE);
      foodHolder.extActivityListItemfoodOption.setVisibility(View.VISIBLE);

      // All four avatar slots start hidden. addChildFoodAva then shows only the slots it fills, so
      // an item with no students shows no avatars.
      foodHolder.img_item_one.setVisibility(View.GONE);
      foodHolder.img_item_thr.setVisibility(View.GONE);
      foodHolder.img_item_two.setVisibility(View.GONE);
      foodHolder.img_item_for.setVisibility(View.GONE);

      // The thumbnails are hidden here and again inside addPhotoFoodPicView, so a row whose item
      // has no photos does not keep the previous item's pictures.
      foodHolder.photo_one.setVisibility(View.GONE);
      foodHolder.photo_two.setVisibility(View.GONE);
      foodHolder.photo_three.setVisibility(View.GONE);

      // Cuts hour and minute out of an ISO-style timestamp: in yyyy-MM-ddTHH:mm:ss the characters
      // at indexes 11 to 15 are HH:mm. The date must therefore be at least 16 characters long.
      foodHolder.textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
      // A null note hides the line; an empty string keeps it visible with no text.
      if (monentItem.getNots() != null) {
        foodHolder.textActivityListItemDesc.setVisibility(View.VISIBLE);
        foodHolder.textActivityListItemDesc.setText(monentItem.getNots());
      } else {
        foodHolder.textActivityListItemDesc.setVisibility(View.GONE);
      }

      foodHolder.extActivityListItemfood.setVisibility(View.VISIBLE);
      // Amount type 0 is a portion choice from 0 to 3, mapped to the all, most, some and none
      // texts after the food label and a colon. Any other amount type shows the bottle amount in
      // millilitres instead.
      if (monentItem.getAmountType() == 0) {
        switch (monentItem.getFoodAmount()) {
          case 0:
            foodHolder.extActivityListItemfood.setText(
                context.getString(R.string.txt_activity_type_food)
                    + ":"
                    + context.getString(R.string.txt_infant_food_choice_all));
            break;
          case 1:
            foodHolder.extActivityListItemfood.setText(
                context.getString(R.string.txt_activity_type_food)
                    + ":"
                    + context.getString(R.string.txt_infant_food_choice_most));
            break;
          case 2:
            foodHolder.extActivityListItemfood.setText(
                context.getString(R.string.txt_activity_type_food)
                    + ":"
                    + context.getString(R.string.txt_infant_food_choice_some));
            break;
          case 3:
            foodHolder.extActivityListItemfood.setText(
                context.getString(R.string.txt_activity_type_food)
                    + ":"
                    + context.getString(R.string.txt_infant_food_choice_none));
            break;
        }
      } else {
        // Keeps the text before the first period, so a bottle amount of 120.5 is shown as 120 ml.
        // The stored amount is expected to contain a period.
        String num = monentItem.getBottleAmount();
        num = num.substring(0, num.indexOf("."));
        foodHolder.extActivityListItemfood.setText(
            context.getString(R.string.txt_infant_food_single_choice_bottle)
                + ":"
                + num
                + " ml");
      }


      // The meal line is built as a label, a colon, then each meal item name followed by a comma,
      // and the final comma is trimmed. Meal types 0 to 4 select the breakfast, morning snack,
      // lunch, afternoon snack and dinner labels. Any other value leaves the option line with
      // whatever text it already had.
      StringBuffer desc = new StringBuffer();
      switch (monentItem.getMealType()) {
        case 0:
          desc.append(context.getString(R.string.txt_infant_food_type_breakfast));
          desc.append(":");
          if (monentItem.getMealItemList() != null
              && monentItem.getMealItemList().size() > 0) {
            for (ActivityItem.MealItem obj : monentItem.getMealItemList()) {
              desc.append(obj.getName() + ",");
            }
          }
          // Example: items rice and egg give <breakfast label>:rice,egg after cutting at the last
          // comma. With a null or empty item list there is no comma, so the bare label and its
          // colon are shown.
          if (desc.toString().contains(",")) {
            foodHolder.extActivityListItemfoodOption.setText(
                desc.toString().substring(0, desc.lastIndexOf(",")));
          } else {
            foodHolder.extActivityListItemfoodOption.setText(desc.toString());
          }
          break;
        // Same construction as case 0, with the morning snack label.
        case 1:
          desc.append(context.getString(R.string.txt_infant_food_type_am_snack));
          desc.append(":");
          if (monentItem.getMealItemList() != null
              && monentItem.getMealItemList().size() > 0) {
            for (ActivityItem.MealItem obj : monentItem.getMealItemList()) {
              desc.append(obj.getName() + ",");
            }
          }
          if (desc.toString().contains(",")) {
            foodHolder.extActivityListItemfoodOption.setText(
                desc.toString().substring(0, desc.lastIndexOf(",")));
          } else {
            foodHolder.extActivityListItemfoodOption.setText(desc.toString());
          }
          break;
        // Same construction as case 0, with the lunch label.
        case 2:
          desc.append(context.getString(R.string.txt_infant_food_type_lunch));
          desc.append(":");
          if (monentItem.getMealItemList() != null
              && monentItem.getMealItemList().size() > 0) {
            for (ActivityItem.MealItem obj : monentItem.getMealItemList()) {
              desc.append(obj.getName() + ",");
            }
          }
          if (desc.toString().contains(",")) {
            foodHolder.extActivityListItemfoodOption.setText(
                desc.toString().substring(0, desc.lastIndexOf(",")));
          } else {
            foodHolder.extActivityListItemfoodOption.setText(desc.toString());
          }
          break;
        // Same construction as case 0, with the afternoon snack label.
        case 3:
          desc.append(context.getString(R.string.txt_infant_food_type_pm_snack));
          desc.append(":");
          if (monentItem.getMealItemList() != null
              && monentItem.getMealItemList().size() > 0) {
            for (ActivityItem.MealItem obj : monentItem.getMealItemList()) {
              desc.append(obj.getName() + ",");
            }
          }
          if (desc.toString().contains(",")) {
            foodHolder.extActivityListItemfoodOption.setText(
                desc.toString().substring(0, desc.lastIndexOf(",")));
          } else {
            foodHolder.extActivityListItemfoodOption.setText(desc.toString());
          }
          break;
        // Same construction as case 0, with the dinner label.
        case 4:
          desc.append(context.getString(R.string.txt_infant_food_type_dinner));
          desc.append(":");
          if (monentItem.getMealItemList() != null
              && monentItem.getMealItemList().size() > 0) {
            for (ActivityItem.MealItem obj : monentItem.getMealItemList()) {
              desc.append(obj.getName() + ",");
            }
          }
          if (desc.toString().contains(",")) {
            foodHolder.extActivityListItemfoodOption.setText(
                desc.toString().substring(0, desc.lastIndexOf(",")));
          } else {
            foodHolder.extActivityListItemfoodOption.setText(desc.toString());
          }
          break;
      }



      // getMonentPhotos must not be null here. An empty list hides the whole photo container and
      // skips the helper, so the helpers below always receive at least one photo.
      if (monentItem.getMonentPhotos().size() > 0) {
        ((ActivityListFoodHolder) holder).llActivityListItemPhotoContainer.setVisibility(
            View.VISIBLE);
        addPhotoFoodPicView(
            ((ActivityListFoodHolder) holder),
            ((ActivityListFoodHolder) holder).itemView.getContext(), monentItem.getMonentPhotos(),
            position);
      } else {
        ((ActivityListFoodHolder) holder).llActivityListItemPhotoContainer.setVisibility(
            View.GONE);
      }

      // Avatars are filled last. Their slots were reset to hidden at the top of this branch, so
      // only the slots addChildFoodAva turns on are shown.
      addChildFoodAva(foodHolder, foodHolder.itemView.getContext(), monentItem.getStudentInfo());
    } else if (holder instanceof ActivityListNapHolder) {
      // The nap branch follows the same reset-then-fill order as the food branch. It adds a
      // start–end time range and a sleep quality line.
      Context context = ((ActivityListNapHolder) holder).itemView.getContext();
      MonentItem monentItem = getItem(position);
      int activityType = monentItem.getType();
      int iconId = getActivityTypeIcon(activityType);
      int nameId = getActivityTypeName(activityType);
      ActivityListNapHolder foodHolder = (ActivityListNapHolder) holder;
      foodHolder.imgActivityListItemAvatar.setImageResource(iconId);
      foodHolder.textActivityListItemType.setText(nameId);
      foodHolder.textActivityListItemDesc.setVisibility(View.VISIBLE);

      // The avatar slots and thumbnails are hidden first so the helpers only need to reveal what
      // this item uses.
      foodHolder.img_item_one.setVisibility(View.GONE);
      foodHolder.img_item_thr.setVisibility(View.GONE);
      foodHolder.img_item_two.setVisibility(View.GONE);
      foodHolder.img_item_for.setVisibility(View.GONE);

      foodHolder.photo_one.setVisibility(View.GONE);
      foodHolder.photo_two.setVisibility(View.GONE);
      foodHolder.photo_three.setVisibility(View.GONE);

      // Removing T and + first shifts the time to index 10: yyyy-MM-ddTHH:mm becomes
      // yyyy-MM-ddHH:mm, so characters 10 to 14 are HH:mm.
      String startTime =
          monentItem.getDate()
              .replace("T", "")
              .replace("+", "")
              .substring(10, 15);
      String endTime = null;
      // An end time that is missing or shorter than 15 characters counts as still open. The row
      // then shows the start time followed by ( ) in place of an end.
      if (monentItem.getEndTime() != null && monentItem.getEndTime().length() >= 15) {
        endTime =
            monentItem.getEndTime()
                .replace("T", "")
                .replace("+", "")
                .substring(10, 15);
      }
      if (endTime != null) {
        foodHolder.textActivityListItemDate.setText(startTime + " - " + endTime);
      } else {
        foodHolder.textActivityListItemDate.setText(startTime + " - " + "( )");
      }
      if (monentItem.getNots() != null) {
        foodHolder.textActivityListItemDesc.setVisibility(View.VISIBLE);
        foodHolder.textActivityListItemDesc.setText(monentItem.getNots());
      } else {
        foodHolder.textActivityListItemDesc.setVisibility(View.GONE);
      }
      if (monentItem.getMonentPhotos().size() > 0) {
        ((ActivityListNapHolder) holder).llActivityListItemPhotoContainer.setVisibility(
            View.VISIBLE);
        addPhotoNapView(
            ((ActivityListNapHolder) holder),
            ((ActivityListNapHolder) holder).itemView.getContext(), monentItem.getMonentPhotos(),
            position);
      } else {
        ((ActivityListNapHolder) holder).llActivityListItemPhotoContainer.setVisibility(
            View.GONE);
      }
      // Tags 0, 1 and 2 select the adequate, normal and inadequate texts after the common sleep
      // quality prefix. Any other tag hides the quality line.
      if (monentItem.getTag() == 0) {
        StringBuffer sb =
            new StringBuffer().append(
                context.getResources()
                    .getString(R.string.txt_infant_tracking_sleep_quality));
        sb.append(
            context.getResources()
                .getString(R.string.txt_infant_tracking_sleep_quality_adequate));
        foodHolder.text_activity_list_item_quality.setVisibility(View.VISIBLE);
        foodHolder.text_activity_list_item_quality.setText(sb.toString());
      } else if (monentItem.getTag() == 1) {
        StringBuffer sb =
            new StringBuffer().append(
                context.getResources()
                    .getString(R.string.txt_infant_tracking_sleep_quality));
        sb.append(
            context.getResources()
                .getString(R.string.txt_infant_tracking_sleep_quality_normal));
        foodHolder.text_activity_list_item_quality.setVisibility(View.VISIBLE);
        foodHolder.text_activity_list_item_quality.setText(sb.toString());
      } else if (monentItem.getTag() == 2) {
        StringBuffer sb =
            new StringBuffer().append(
                context.getResources()
                    .getString(R.string.txt_infant_tracking_sleep_quality));
        sb.append(
            context.getResources()
                .getString(R.string.txt_infant_tracking_sleep_quality_inadequate));
        foodHolder.text_activity_list_item_quality.setVisibility(View.VISIBLE);
        foodHolder.text_activity_list_item_quality.setText(sb.toString());
      } else {
        foodHolder.text_activity_list_item_quality.setVisibility(View.GONE);
      }

      // Unlike the other infant branches, the nap avatars treat an empty URL like a null one.
      addNapChildAva(foodHolder, foodHolder.itemView.getContext(), monentItem.getStudentInfo());
    } else if (holder instanceof ActivityListPottyHolder) {
      // The potty branch uses the option line to show what happened, built from the potty type and
      // its stub codes.
      Context context = ((ActivityListPottyHolder) holder).itemView.getContext();
      MonentItem monentItem = getItem(position);
      int activityType = monentItem.getType();
      int iconId = getActivityTypeIcon(activityType);
      int nameId = getActivityTypeName(activityType);

      ActivityListPottyHolder foodHolder = (ActivityListPottyHolder) holder;
      foodHolder.imgActivityListItemAvatar.setImageResource(iconId);
      foodHolder.textActivityListItemType.setText(nameId);
      foodHolder.textActivityListItemDesc.setVisibility(View.VISIBLE);
      foodHolder.extActivityListItemfoodOption.setVisibility(View.VISIBLE);

      foodHolder.img_item_one.setVisibility(View.GONE);
      foodHolder.img_item_thr.setVisibility(View.GONE);
      foodHolder.img_item_two.setVisibility(View.GONE);
      foodHolder.img_item_for.setVisibility(View.GONE);

      foodHolder.photo_one.setVisibility(View.GONE);
      foodHolder.photo_two.setVisibility(View.GONE);
      foodHolder.photo_three.setVisibility(View.GONE);

      // Shows HH:mm from indexes 11 to 15 of the timestamp, like the food and medicine rows.
      foodHolder.textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
      if (monentItem.getNots() != null) {
        foodHolder.textActivityListItemDesc.setVisibility(View.VISIBLE);
        foodHolder.textActivityListItemDesc.setText(monentItem.getNots());
      } else {
        foodHolder.textActivityListItemDesc.setVisibility(View.GONE);
      }

      // Potty types 0, 1 and 2 pick the diaper, potty and accident labels. Each stub code in
      // getPottyStubList then appends its own text and a comma, and codes that are not recognised
      // are skipped. Which codes are recognised depends on whether API_HOST contains com.
      // getPottyStubList must not be null for these three types.
      StringBuffer desc = new StringBuffer();
      switch (monentItem.getPottyType()) {
        case 0:
          desc.append(context.getResources().getString(R.string.txt_infant_toilet_diaper));
          desc.append(":");
          // When API_HOST contains com, diaper codes 0, 1 and 2 add the wet, bm and dry texts.
          // Otherwise codes 5, 6 and 7 add those same three texts.
          if (ConstantValues.API_HOST.contains("com")) {
            for (Integer data : monentItem.getPottyStubList()) {
              if (data == 0){
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_deaper_wet));
                desc.append(",");
              }else if (data == 1){
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_deaper_bm));
                desc.append(",");
              }else if (data == 2){
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_deaper_dry));
                desc.append(",");
              }
            }
          } else {
            for (Integer data : monentItem.getPottyStubList()) {
              if (data == 5) {
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_deaper_wet));
                desc.append(",");
              }
              if (data == 6) {
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_deaper_bm));
                desc.append(",");
              }
              if (data == 7) {
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_deaper_dry));
                desc.append(",");
              }
            }
          }
          break;
        case 1:
          desc.append(context.getResources().getString(R.string.txt_infant_toilet_potty));
          desc.append(":");
          // Under the com host, potty codes 3, 1 and 4 add the pee, bm and accident texts. The
          // other host reuses the diaper wet, bm and dry texts for codes 5, 6 and 7.
          if (ConstantValues.API_HOST.contains("com")) {
            for (Integer data : monentItem.getPottyStubList()) {
              if (data == 3){
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_potty_pee));
                desc.append(",");
              }else if (data == 1){
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_potty_bm));
                desc.append(",");
              }else if (data == 4){
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_potty_accident));
                desc.append(",");
              }
            }
          } else {
            for (Integer data : monentItem.getPottyStubList()) {
              if (data == 5) {
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_deaper_wet));
                desc.append(",");
              }
              if (data == 6) {
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_deaper_bm));
                desc.append(",");
              }
              if (data == 7) {
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_deaper_dry));
                desc.append(",");
              }
            }
          }
          break;
        case 2:
          desc.append(context.getResources().getString(R.string.txt_infant_toilet_accident));
          desc.append(":");
          // Under the com host, accident codes 3 and 1 add the pee and bm texts. The other host
          // uses 8 and 9 for the change clothes and change bed texts.
          if (ConstantValues.API_HOST.contains("com")) {
            for (Integer data : monentItem.getPottyStubList()) {
              if (data == 3) {
                desc.append(
                    context.getResources().getString(R.string.txt_infant_toilet_potty_pee));
                desc.append(",");
              }
              if (data == 1) {
                desc.append(
                    context.getResources().getString(R.string.txt_infant_toilet_potty_bm));
                desc.append(",");
              }
            }
          } else {
            for (Integer data : monentItem.getPottyStubList()) {
              if (data == 8) {
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_change_clothes));
                desc.append(",");
              }
              if (data == 9) {
                desc.append(
                    context
                        .getResources()
                        .getString(R.string.txt_infant_toilet_change_bed));
                desc.append(",");
              }
            }
          }
          break;
      }
      // One trailing-comma trim serves all potty types. For example, diaper codes 0 and 1 under
      // the com host give <diaper label>:<wet>,<bm>. A potty type outside 0 to 2 leaves desc
      // empty, and the option line is then set to an empty string.
      if (desc.toString().contains(",")) {
        foodHolder.extActivityListItemfoodOption.setText(
            desc.toString().substring(0, desc.lastIndexOf(",")));
      } else {
        foodHolder.extActivityListItemfoodOption.setText(desc.toString());
      }

      // As in the food branch, only a non-empty photo list reaches addPhotoPottyView, which relies
      // on that.
      if (monentItem.getMonentPhotos().size() > 0) {
        ((ActivityListPottyHolder) holder).llActivityListItemPhotoContainer.setVisibility(
            View.VISIBLE);
        addPhotoPottyView(
            ((ActivityListPottyHolder) holder),
            ((ActivityListPottyHolder) holder).itemView.getContext(), monentItem.getMonentPhotos(),
            position);
      } else {
        ((ActivityListPottyHolder) holder).llActivityListItemPhotoContainer.setVisibility(
            View.GONE);
      }

      addChildPottyAva(foodHolder, foodHolder.itemView.getContext(), monentItem.getStudentInfo());
    } else if (holder instanceof ActivityListMedicineHolder) {
      // The medicine branch shows only time, note, photos and avatars; it has no option or quality
      // line.
      Context context = ((ActivityListMedicineHolder) holder).itemView.getContext();

      MonentItem monentItem = getItem(position);

      int activityType = monentItem.getType();
      int iconId = getActivityTypeIcon(activityType);
      int nameId = getActivityTypeName(activityType);
      ActivityListMedicineHolder foodHolder = (ActivityListMedicineHolder) holder;
      foodHolder.imgActivityListItemAvatar.setImageResource(iconId);
      foodHolder.textActivityListItemType.setText(nameId);
      foodHolder.textActivityListItemDesc.setVisibility(View.VISIBLE);

      foodHolder.img_item_one.setVisibility(View.GONE);
      foodHolder.img_item_thr.setVisibility(View.GONE);
      foodHolder.img_item_two.setVisibility(View.GONE);
      foodHolder.img_item_for.setVisibility(View.GONE);

      foodHolder.photo_one.setVisibility(View.GONE);
      foodHolder.photo_two.setVisibility(View.GONE);
      foodHolder.photo_three.setVisibility(View.GONE);

      // Same HH:mm extraction as the food branch, so the date must be at least 16 characters long.
      foodHolder.textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
      if (monentItem.getNots() != null) {
        foodHolder.textActivityListItemDesc.setVisibility(View.VISIBLE);
        foodHolder.textActivityListItemDesc.setText(monentItem.getNots());
      } else {
        foodHolder.textActivityListItemDesc.setVisibility(View.GONE);
      }

      // Empty photo lists hide the container and skip the helper, as in the other infant branches.
      if (monentItem.getMonentPhotos().size() > 0) {
        ((ActivityListMedicineHolder) holder).llActivityListItemPhotoContainer.setVisibility(
            View.VISIBLE);
        addPhotoMedicineView(
            ((ActivityListMedicineHolder) holder),
            ((ActivityListMedicineHolder) holder).itemView.getContext(),
            monentItem.getMonentPhotos(), position);
      } else {
        ((ActivityListMedicineHolder) holder).llActivityListItemPhotoContainer.setVisibility(
            View.GONE);
      }

      // The avatar slots were reset to hidden above, so unused ones stay hidden.
      addChildMedicineAva(
          foodHolder, foodHolder.itemView.getContext(), monentItem.getStudentInfo());
    } else if (holder instanceof ActivityListHolder) {
      ((ActivityListHolder) holder).bindData(getItem(position));
    } else if (holder instanceof ActivityClassListHolder) {
      ((ActivityClassListHolder) holder).bindData(getItem(position));
    }
  }

  /**
   * Lays out up to nine thumbnails in the three-row grid of a record row. bindData chooses the
   * middle and bottom rows from the raw count, and this method shows them again for counts from 4
   * and from 7. Each visible slot gets its Glide thumbnail and a click tag of item position plus
   * photo index. Only the first three slots have a video play badge.
   */
  private void addPhotoPicView(ActivityListHolder holder, Context context,
      List<MonentItem.MonentPhoto> albumPhotos, final int position) {
    // Badges and the first three thumbnails are reset because the holder may be reused. Slots four
    // to nine were already hidden by bindData before this call.
    holder.img_video_play_one.setVisibility(View.GONE);
    holder.img_video_play_two.setVisibility(View.GONE);
    holder.img_video_play_three.setVisibility(View.GONE);

    holder.photo_one.setVisibility(View.GONE);
    holder.photo_two.setVisibility(View.GONE);
    holder.photo_three.setVisibility(View.GONE);
    if (albumPhotos == null && albumPhotos.size() == 0) {
      return;
    }

    // at most nine thumbnails are laid out
    int photoNum = albumPhotos.size();
    // Example: 12 photos become 9 and take case 9. There the grid shows the first nine and
    // bindData adds the total count text, while a count of 8 stays 8.
    photoNum = photoNum > 8 ? 9 : photoNum;
    // For five or more photos the cases below do not check for video, so the badges of the first
    // three slots are set here. Cases 1 to 4 set their own badges.
    if (photoNum > 4) {
      if (FileUtil.isVideo(albumPhotos.get(0).getPhoto()))
          holder.img_video_play_one.setVisibility(View.VISIBLE);
      if (FileUtil.isVideo(albumPhotos.get(1).getPhoto()))
          holder.img_video_play_two.setVisibility(View.VISIBLE);
      if (FileUtil.isVideo(albumPhotos.get(2).getPhoto()))
          holder.img_video_play_three.setVisibility(View.VISIBLE);
    }
    switch (photoNum) {
      case 1:
        // One photo fills only the first slot of the top row.
        holder.photo_one.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(0).getPhoto()))
            holder.img_video_play_one.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        setClick(holder.photo_one, position, 0);

        break;
      case 2:
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(0).getPhoto()))
            holder.img_video_play_one.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(1).getPhoto()))
            holder.img_video_play_two.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        break;
      case 3:
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(0).getPhoto()))
            holder.img_video_play_one.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(1).getPhoto()))
            holder.img_video_play_two.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(2).getPhoto()))
            holder.img_video_play_three.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        break;
      case 4:
        // From four photos on, the middle row is needed; bindData makes the same choice from the
        // raw count.
        holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);
        holder.photo_four.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(0).getPhoto()))
            holder.img_video_play_one.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(1).getPhoto()))
            holder.img_video_play_two.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(2).getPhoto()))
            holder.img_video_play_three.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        Glide.with(context).asBitmap().load(albumPhotos.get(3).getThumb()).into(holder.photo_four);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        setClick(holder.photo_four, position, 3);
        break;
      case 5:
        // From five photos on, the video badges come from the check above the switch.
        holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);
        holder.photo_four.setVisibility(View.VISIBLE);
        holder.photo_five.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        Glide.with(context).asBitmap().load(albumPhotos.get(3).getThumb()).into(holder.photo_four);
        Glide.with(context).asBitmap().load(albumPhotos.get(4).getThumb()).into(holder.photo_five);
        // 点击看图效果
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
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        Glide.with(context).asBitmap().load(albumPhotos.get(3).getThumb()).into(holder.photo_four);
        Glide.with(context).asBitmap().load(albumPhotos.get(4).getThumb()).into(holder.photo_five);
        Glide.with(context).asBitmap().load(albumPhotos.get(5).getThumb()).into(holder.photo_six);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        setClick(holder.photo_four, position, 3);
        setClick(holder.photo_five, position, 4);
        setClick(holder.photo_six, position, 5);
        break;
      case 7:
        // From seven photos on, the bottom row is also needed.
        holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
        holder.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);
        holder.photo_four.setVisibility(View.VISIBLE);
        holder.photo_five.setVisibility(View.VISIBLE);
        holder.photo_six.setVisibility(View.VISIBLE);
        holder.photo_seven.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        Glide.with(context).asBitmap().load(albumPhotos.get(3).getThumb()).into(holder.photo_four);
        Glide.with(context).asBitmap().load(albumPhotos.get(4).getThumb()).into(holder.photo_five);
        Glide.with(context).asBitmap().load(albumPhotos.get(5).getThumb()).into(holder.photo_six);
        Glide.with(context).asBitmap().load(albumPhotos.get(6).getThumb()).into(holder.photo_seven);
        // 点击看图效果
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
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        Glide.with(context).asBitmap().load(albumPhotos.get(3).getThumb()).into(holder.photo_four);
        Glide.with(context).asBitmap().load(albumPhotos.get(4).getThumb()).into(holder.photo_five);
        Glide.with(context).asBitmap().load(albumPhotos.get(5).getThumb()).into(holder.photo_six);
        Glide.with(context).asBitmap().load(albumPhotos.get(6).getThumb()).into(holder.photo_seven);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(7).getThumb())
            .into(holder.photo_eight);
        // 点击看图效果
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
        // Only the nine-photo case uses these options: disk caching of all data, a placeholder
        // while loading, and fitCenter scaling.
        RequestOptions options =
            new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placeholder)
                .fitCenter();

        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(0).getThumb())
            .apply(options)
            .into(holder.photo_one);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(1).getThumb())
            .apply(options)
            .into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .apply(options)
            .into(holder.photo_three);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(3).getThumb())
            .apply(options)
            .into(holder.photo_four);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(4).getThumb())
            .apply(options)
            .into(holder.photo_five);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(5).getThumb())
            .apply(options)
            .into(holder.photo_six);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(6).getThumb())
            .apply(options)
            .into(holder.photo_seven);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(7).getThumb())
            .apply(options)
            .into(holder.photo_eight);

        // the ninth thumbnail is drawn as the view background
        Glide.with(context)
                .load(albumPhotos.get(8).getThumb())
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                  // Runs on the main thread once the ninth thumbnail has loaded. The result is
                  // applied as the background of photo_nine rather than as its image.
                  @Override public void onResourceReady(
                      Drawable resource, Transition<? super Drawable> transition) {
                    holder.photo_nine.setBackground(resource);
                  }
                });

        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        setClick(holder.photo_four, position, 3);
        setClick(holder.photo_five, position, 4);
        setClick(holder.photo_six, position, 5);
        setClick(holder.photo_seven, position, 6);
        setClick(holder.photo_eight, position, 7);
        setClick(holder.photo_nine, position, 8);
        break;
      // Only an empty list reaches this branch, because the count was clamped to 0 through 9 and
      // each of 1 to 9 has its own case. It then returns without showing anything.
      default:
        if (albumPhotos.size() <= 0) {
          return;
        }
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(0).getPhoto()))
            holder.img_video_play_one.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(1).getPhoto()))
            holder.img_video_play_two.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(2).getPhoto()))
            holder.img_video_play_three.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        break;
    }
  }

  /**
   * Same grid logic as addPhotoPicView, for class rows, with two differences. A single .aac file
   * is treated as a voice note and wired to the voice listener instead of being drawn. The ninth
   * thumbnail loads straight into photo_nine as its image.
   */
  private void addClassPhotoPicView(ActivityClassListHolder holder, Context context,
      List<MonentItem.MonentPhoto> albumPhotos, final int position) {
    holder.img_video_play_one.setVisibility(View.GONE);
    holder.img_video_play_two.setVisibility(View.GONE);
    holder.img_video_play_three.setVisibility(View.GONE);
    holder.photo_one.setVisibility(View.GONE);
    holder.photo_two.setVisibility(View.GONE);
    holder.photo_three.setVisibility(View.GONE);
    if (albumPhotos == null && albumPhotos.size() == 0) {
      return;
    }

    // at most nine thumbnails are laid out
    int photoNum = albumPhotos.size();
    // Counts above eight are clamped to nine, so 15 attachments show only the first nine.
    photoNum = photoNum > 8 ? 9 : photoNum;
    switch (photoNum) {
      case 1:
          // a single .aac attachment is a voice note
          if (!TextUtils.isEmpty(albumPhotos.get(0).getPhoto()) && albumPhotos.get(0).getPhoto().endsWith(".aac")){
              // This only wires the click; bindData has already shown rl_content_voice when the
              // first attachment is an .aac file.
              setVoiceClick(holder.rl_content_voice, position, 0);
          }else {
              holder.photo_one.setVisibility(View.VISIBLE);
              if (FileUtil.isVideo(albumPhotos.get(0).getPhoto()))
                  holder.img_video_play_one.setVisibility(View.VISIBLE);
              Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
              setClick(holder.photo_one, position, 0);
          }
        break;
      case 2:
        // Unlike addPhotoPicView, five or more attachments get no video badges, because no check
        // runs before the switch.
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(0).getPhoto()))
            holder.img_video_play_one.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(1).getPhoto()))
            holder.img_video_play_two.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        break;
      case 3:
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(0).getPhoto()))
            holder.img_video_play_one.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(1).getPhoto()))
            holder.img_video_play_two.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(2).getPhoto()))
            holder.img_video_play_three.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        break;
      case 4:
        // The middle row is needed from four attachments and the bottom row from seven, matching
        // three thumbnails per row.
        holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);
        holder.photo_four.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(0).getPhoto()))
            holder.img_video_play_one.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(1).getPhoto()))
            holder.img_video_play_two.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(2).getPhoto()))
            holder.img_video_play_three.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        Glide.with(context).asBitmap().load(albumPhotos.get(3).getThumb()).into(holder.photo_four);
        // 点击看图效果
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
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        Glide.with(context).asBitmap().load(albumPhotos.get(3).getThumb()).into(holder.photo_four);
        Glide.with(context).asBitmap().load(albumPhotos.get(4).getThumb()).into(holder.photo_five);
        // 点击看图效果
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
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        Glide.with(context).asBitmap().load(albumPhotos.get(3).getThumb()).into(holder.photo_four);
        Glide.with(context).asBitmap().load(albumPhotos.get(4).getThumb()).into(holder.photo_five);
        Glide.with(context).asBitmap().load(albumPhotos.get(5).getThumb()).into(holder.photo_six);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        setClick(holder.photo_four, position, 3);
        setClick(holder.photo_five, position, 4);
        setClick(holder.photo_six, position, 5);
        break;
      case 7:
        holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
        holder.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);
        holder.photo_four.setVisibility(View.VISIBLE);
        holder.photo_five.setVisibility(View.VISIBLE);
        holder.photo_six.setVisibility(View.VISIBLE);
        holder.photo_seven.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        Glide.with(context).asBitmap().load(albumPhotos.get(3).getThumb()).into(holder.photo_four);
        Glide.with(context).asBitmap().load(albumPhotos.get(4).getThumb()).into(holder.photo_five);
        Glide.with(context).asBitmap().load(albumPhotos.get(5).getThumb()).into(holder.photo_six);
        Glide.with(context).asBitmap().load(albumPhotos.get(6).getThumb()).into(holder.photo_seven);
        // 点击看图效果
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
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        Glide.with(context).asBitmap().load(albumPhotos.get(3).getThumb()).into(holder.photo_four);
        Glide.with(context).asBitmap().load(albumPhotos.get(4).getThumb()).into(holder.photo_five);
        Glide.with(context).asBitmap().load(albumPhotos.get(5).getThumb()).into(holder.photo_six);
        Glide.with(context).asBitmap().load(albumPhotos.get(6).getThumb()).into(holder.photo_seven);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(7).getThumb())
            .into(holder.photo_eight);
        // 点击看图效果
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
        // Only the nine-attachment case uses these options: disk caching, a placeholder and
        // fitCenter.
        RequestOptions options =
            new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placeholder)
                .fitCenter();

        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(0).getThumb())
            .apply(options)
            .into(holder.photo_one);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(1).getThumb())
            .apply(options)
            .into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .apply(options)
            .into(holder.photo_three);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(3).getThumb())
            .apply(options)
            .into(holder.photo_four);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(4).getThumb())
            .apply(options)
            .into(holder.photo_five);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(5).getThumb())
            .apply(options)
            .into(holder.photo_six);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(6).getThumb())
            .apply(options)
            .into(holder.photo_seven);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(7).getThumb())
            .apply(options)
            .into(holder.photo_eight);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(8).getThumb())
            .apply(options)
            .into(holder.photo_nine);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        setClick(holder.photo_four, position, 3);
        setClick(holder.photo_five, position, 4);
        setClick(holder.photo_six, position, 5);
        setClick(holder.photo_seven, position, 6);
        setClick(holder.photo_eight, position, 7);
        setClick(holder.photo_nine, position, 8);
        break;
      // As in addPhotoPicView, only an empty list reaches this branch after the clamp, and it
      // returns.
      default:
        if (albumPhotos.size() <= 0) {
          return;
        }
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(0).getPhoto()))
            holder.img_video_play_one.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(1).getPhoto()))
            holder.img_video_play_two.setVisibility(View.VISIBLE);
        if (FileUtil.isVideo(albumPhotos.get(2).getPhoto()))
            holder.img_video_play_three.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        break;
    }
  }

  /**
   * Infant rows have a single row of three thumbnails. One to three photos fill that many slots in
   * order, and four or more show only the first three. The caller only calls this with a non-empty
   * list.
   */
  private void addPhotoMedicineView(ActivityListMedicineHolder holder, Context context,
      List<MonentItem.MonentPhoto> albumPhotos, final int position) {
    if (albumPhotos == null && albumPhotos.size() == 0) {
      return;
    }

    // The three slots are hidden first, so a reused holder shows only as many thumbnails as this
    // item has.
    holder.photo_one.setVisibility(View.GONE);
    holder.photo_two.setVisibility(View.GONE);
    holder.photo_three.setVisibility(View.GONE);

    // No clamp is applied here; the default case covers every count of four and above.
    int photoNum = albumPhotos.size();
    switch (photoNum) {
      case 1:
        holder.photo_one.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        break;
      case 2:
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        break;
      case 3:
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);

        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);

        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        break;
      // Reached here for four or more photos. The size check matters only for an empty list, which
      // the caller never passes.
      default:
        if (albumPhotos.size() <= 0) {
          return;
        }
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);

        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        break;
    }
  }

  /**
   * Same three-slot layout as addPhotoMedicineView. Its default case has no size guard, so it
   * relies on the caller's non-empty check; four or more photos show the first three.
   */
  private void addPhotoPottyView(ActivityListPottyHolder holder, Context context,
      List<MonentItem.MonentPhoto> albumPhotos, final int position) {
    if (albumPhotos == null && albumPhotos.size() == 0) {
      return;
    }

    holder.photo_one.setVisibility(View.GONE);
    holder.photo_two.setVisibility(View.GONE);
    holder.photo_three.setVisibility(View.GONE);

    int photoNum = albumPhotos.size();
    switch (photoNum) {
      case 1:
        holder.photo_one.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        break;
      case 2:
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        break;
      case 3:
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);

        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        break;
      default:
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);

        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        break;
    }
  }

  /**
   * Same three-slot layout as addPhotoMedicineView, bound to the nap holder's views.
   */
  private void addPhotoNapView(ActivityListNapHolder holder, Context context,
      List<MonentItem.MonentPhoto> albumPhotos, final int position) {
    if (albumPhotos == null && albumPhotos.size() == 0) {
      return;
    }

    holder.photo_one.setVisibility(View.GONE);
    holder.photo_two.setVisibility(View.GONE);
    holder.photo_three.setVisibility(View.GONE);

    int photoNum = albumPhotos.size();
    switch (photoNum) {
      case 1:
        holder.photo_one.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        break;
      case 2:
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        break;
      case 3:
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);

        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        break;
      default:
        if (albumPhotos.size() <= 0) {
          return;
        }
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);

        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        break;
    }
  }

  /**
   * Same three-slot layout, for the food holder. The caller hides the container when there are no
   * photos and only calls this otherwise.
   */
  private void addPhotoFoodPicView(ActivityListFoodHolder holder, Context context,
      List<MonentItem.MonentPhoto> albumPhotos, final int position) {
    if (albumPhotos == null && albumPhotos.size() == 0) {
      return;
    }

    holder.photo_one.setVisibility(View.GONE);
    holder.photo_two.setVisibility(View.GONE);
    holder.photo_three.setVisibility(View.GONE);

    int photoNum = albumPhotos.size();
    switch (photoNum) {
      case 1:
        holder.photo_one.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        // 点击看图效果
        setClick(holder.photo_one, position, 0);
        break;
      case 2:
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        break;
      case 3:
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);

        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        break;
      default:
        if (albumPhotos.size() <= 0) {
          return;
        }
        holder.photo_one.setVisibility(View.VISIBLE);
        holder.photo_two.setVisibility(View.VISIBLE);
        holder.photo_three.setVisibility(View.VISIBLE);

        Glide.with(context).asBitmap().load(albumPhotos.get(0).getThumb()).into(holder.photo_one);
        Glide.with(context).asBitmap().load(albumPhotos.get(1).getThumb()).into(holder.photo_two);
        Glide.with(context)
            .asBitmap()
            .load(albumPhotos.get(2).getThumb())
            .into(holder.photo_three);
        setClick(holder.photo_one, position, 0);
        setClick(holder.photo_two, position, 1);
        setClick(holder.photo_three, position, 2);
        break;
    }
  }

  /**
   * Tags the voice row with the item position and media index so the shared onVoiceClickListener
   * can find the attachment. With no listener set, the row keeps any tags and listener from an
   * earlier bind.
   */
  private void setVoiceClick(RelativeLayout rl_content_voice, int position, int index) {
    if (null != this.onVoiceClickListener) {
      rl_content_voice.setTag(R.id.tag_position, position);
      rl_content_voice.setTag(R.id.tag_index, index);
      rl_content_voice.setOnClickListener(this.onVoiceClickListener);
    }
  }

  /**
   * Thumbnails carry two tags: tag_position for the adapter position and tag_index for the index
   * in getMonentPhotos. The shared onPhotoClickListener reads them back to open the right picture.
   * Nothing is attached while that listener is null.
   */
  private void setClick(ImageView view, int position, int index) {
    if (null != this.onPhotoClickListener) {
      view.setTag(R.id.tag_position, position);
      view.setTag(R.id.tag_index, index);
      view.setOnClickListener(this.onPhotoClickListener);
    }
  }

  /**
   * The comment-count text uses its own tag id, tag_tv_position, and stores only the item
   * position. Both record and class rows call this overload.
   */
  private void setClick(CustomerTextView view, int position) {
    if (null != this.onCommClickListener) {
      view.setTag(R.id.tag_tv_position, position);
      view.setOnClickListener(this.onCommClickListener);
    }
  }

  /**
   * Shows up to three student avatars plus a marker for more. With more than three students, the
   * first three go to slots one, two and thr, and slot for shows the more drawable. With one to
   * three students the slots fill from thr backwards: one uses thr, two use thr and two, and three
   * use thr, two and one. An empty list leaves every slot as the bind left it, hidden.
   */
  private void addNapChildAva(
      ActivityListNapHolder holder, Context context, List<MonentItem.StudentInfo> studentList) {
    if (studentList.size() > 3) {
      holder.img_item_for.setVisibility(View.VISIBLE);
      holder.img_item_one.setVisibility(View.VISIBLE);
      holder.img_item_thr.setVisibility(View.VISIBLE);
      holder.img_item_two.setVisibility(View.VISIBLE);
      // Here an empty URL, as well as a null one, falls back to the default avatar drawable.
      // Glide's error drawable covers URLs that fail to load.
      if (!TextUtils.isEmpty(studentList.get(0).getAvatar_url())) {
        Glide.with(context)
            .asBitmap()
            .load(studentList.get(0).getAvatar_url())
            .apply(new RequestOptions().error(R.drawable.icon_avatar))
            .into(holder.img_item_one);
      } else {
        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_one);
      }

      if (!TextUtils.isEmpty(studentList.get(1).getAvatar_url())) {
        Glide.with(context)
            .asBitmap()
            .load(studentList.get(1).getAvatar_url())
            .apply(new RequestOptions().error(R.drawable.icon_avatar))
            .into(holder.img_item_two);
      } else {
        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);
      }

      if (!TextUtils.isEmpty(studentList.get(2).getAvatar_url())) {
        Glide.with(context)
            .asBitmap()
            .load(studentList.get(2).getAvatar_url())
            .apply(new RequestOptions().error(R.drawable.icon_avatar))
            .into(holder.img_item_thr);
      } else {
        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
      }

      // The fourth slot shows a fixed more-children drawable rather than a student, whatever the
      // total count is.
      Glide.with(context)
          .asBitmap()
          .load(R.drawable.ic_activity_list_more_child)
          .apply(new RequestOptions().error(R.drawable.icon_avatar))
          .into(holder.img_item_for);
    } else {
      // The more marker is hidden for three or fewer students. The other three slots were hidden
      // by the caller and are shown case by case below.
      holder.img_item_for.setVisibility(View.GONE);
      switch (studentList.size()) {
        case 1:
          holder.img_item_thr.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(studentList.get(0).getAvatar_url())) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(0).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_thr);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
          }

          break;
        case 2:
          holder.img_item_thr.setVisibility(View.VISIBLE);
          holder.img_item_two.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(studentList.get(0).getAvatar_url())) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(0).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_thr);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
          }
          if (!TextUtils.isEmpty(studentList.get(1).getAvatar_url())) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(1).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_two);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);
          }
          break;
        // With exactly three students the order runs backwards: student 0 goes to thr and student
        // 2 to one, so the rightmost slot holds the first student.
        case 3:
          holder.img_item_one.setVisibility(View.VISIBLE);
          holder.img_item_thr.setVisibility(View.VISIBLE);
          holder.img_item_two.setVisibility(View.VISIBLE);

          if (!TextUtils.isEmpty(studentList.get(0).getAvatar_url())) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(0).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_thr);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
          }
          if (!TextUtils.isEmpty(studentList.get(1).getAvatar_url())) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(1).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_two);
          } else {
            Glide.with(context).load(R.drawable.icon_avatar).into(holder.img_item_two);
          }
          if (!TextUtils.isEmpty(studentList.get(2).getAvatar_url())) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(2).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_one);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_one);
          }
          break;
      }
    }
  }

  /**
   * Same slot layout as addNapChildAva. More than three students fill one, two and thr with the
   * first three and show the more marker, and fewer students fill from thr backwards. Only a null
   * URL switches to the default avatar here.
   */
  private void addChildFoodAva(
      ActivityListFoodHolder holder, Context context, List<MonentItem.StudentInfo> studentList) {

    if (studentList.size() > 3) {
      holder.img_item_for.setVisibility(View.VISIBLE);
      holder.img_item_one.setVisibility(View.VISIBLE);
      holder.img_item_thr.setVisibility(View.VISIBLE);
      holder.img_item_two.setVisibility(View.VISIBLE);
      if (studentList.get(0).getAvatar_url() != null) {
        Glide.with(context)
            .asBitmap()
            .load(studentList.get(0).getAvatar_url())
            .apply(new RequestOptions().error(R.drawable.icon_avatar))
            .into(holder.img_item_one);
      } else {
        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_one);
      }

      if (studentList.get(1).getAvatar_url() != null) {
        Glide.with(context)
            .asBitmap()
            .load(studentList.get(1).getAvatar_url())
            .apply(new RequestOptions().error(R.drawable.icon_avatar))
            .into(holder.img_item_two);
      } else {
        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);
      }

      if (studentList.get(2).getAvatar_url() != null) {
        Glide.with(context)
            .asBitmap()
            .load(studentList.get(2).getAvatar_url())
            .apply(new RequestOptions().error(R.drawable.icon_avatar))
            .into(holder.img_item_thr);
      } else {
        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
      }
      Glide.with(context)
          .asBitmap()
          .load(R.drawable.ic_activity_list_more_child)
          .apply(new RequestOptions().error(R.drawable.icon_avatar))
          .into(holder.img_item_for);
    } else {
      // The more marker is hidden for three or fewer students; with none, no slot is shown.
      holder.img_item_for.setVisibility(View.GONE);
      switch (studentList.size()) {
        case 1:
          holder.img_item_thr.setVisibility(View.VISIBLE);
          if (studentList.get(0).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(0).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_thr);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
          }

          break;
        case 2:
          holder.img_item_thr.setVisibility(View.VISIBLE);
          holder.img_item_two.setVisibility(View.VISIBLE);
          if (studentList.get(0).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(0).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_thr);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
          }
          if (studentList.get(1).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(1).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_two);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);
          }
          break;
        case 3:
          holder.img_item_one.setVisibility(View.VISIBLE);
          holder.img_item_thr.setVisibility(View.VISIBLE);
          holder.img_item_two.setVisibility(View.VISIBLE);

          if (studentList.get(0).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(0).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_thr);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
          }
          if (studentList.get(1).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(1).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_two);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);
          }
          if (studentList.get(2).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(2).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_one);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_one);
          }
          break;
      }
    }
  }

  /**
   * Same slot layout as addChildFoodAva, for the potty holder. Its more marker is loaded without
   * an error drawable.
   */
  private void addChildPottyAva(
      ActivityListPottyHolder holder, Context context, List<MonentItem.StudentInfo> studentList) {

    if (studentList.size() > 3) {
      holder.img_item_for.setVisibility(View.VISIBLE);
      holder.img_item_one.setVisibility(View.VISIBLE);
      holder.img_item_thr.setVisibility(View.VISIBLE);
      holder.img_item_two.setVisibility(View.VISIBLE);
      if (studentList.get(0).getAvatar_url() != null) {
        Glide.with(context)
            .asBitmap()
            .load(studentList.get(0).getAvatar_url())
            .apply(new RequestOptions().error(R.drawable.icon_avatar))
            .into(holder.img_item_one);
      } else {
        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_one);
      }

      if (studentList.get(1).getAvatar_url() != null) {
        Glide.with(context)
            .asBitmap()
            .load(studentList.get(1).getAvatar_url())
            .apply(new RequestOptions().error(R.drawable.icon_avatar))
            .into(holder.img_item_two);
      } else {
        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);
      }

      if (studentList.get(2).getAvatar_url() != null) {
        Glide.with(context)
            .asBitmap()
            .load(studentList.get(2).getAvatar_url())
            .apply(new RequestOptions().error(R.drawable.icon_avatar))
            .into(holder.img_item_thr);
      } else {
        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
      }
      Glide.with(context)
          .asBitmap()
          .load(R.drawable.ic_activity_list_more_child)
          .into(holder.img_item_for);
    } else {
      // Three or fewer students fill from thr backwards, as in the other avatar helpers.
      holder.img_item_for.setVisibility(View.GONE);
      switch (studentList.size()) {
        case 1:
          holder.img_item_thr.setVisibility(View.VISIBLE);
          if (studentList.get(0).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(0).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_thr);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
          }

          break;
        case 2:
          holder.img_item_thr.setVisibility(View.VISIBLE);
          holder.img_item_two.setVisibility(View.VISIBLE);
          if (studentList.get(0).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(0).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_thr);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
          }
          if (studentList.get(1).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(1).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_two);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);
          }
          break;
        case 3:
          holder.img_item_one.setVisibility(View.VISIBLE);
          holder.img_item_thr.setVisibility(View.VISIBLE);
          holder.img_item_two.setVisibility(View.VISIBLE);

          if (studentList.get(0).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(0).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_thr);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
          }
          if (studentList.get(1).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(1).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_two);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);
          }
          if (studentList.get(2).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(2).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_one);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_one);
          }
          break;
      }
    }
  }

  /**
   * Same slot layout as addChildFoodAva, for the medicine holder. The more marker again has no
   * error drawable.
   */
  private void addChildMedicineAva(
      ActivityListMedicineHolder holder, Context context, List<MonentItem.StudentInfo> studentList) {

    if (studentList.size() > 3) {
      holder.img_item_for.setVisibility(View.VISIBLE);
      holder.img_item_one.setVisibility(View.VISIBLE);
      holder.img_item_thr.setVisibility(View.VISIBLE);
      holder.img_item_two.setVisibility(View.VISIBLE);
      if (studentList.get(0).getAvatar_url() != null) {
        Glide.with(context)
            .asBitmap()
            .load(studentList.get(0).getAvatar_url())
            .apply(new RequestOptions().error(R.drawable.icon_avatar))
            .into(holder.img_item_one);
      } else {
        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_one);
      }

      if (studentList.get(1).getAvatar_url() != null) {
        Glide.with(context)
            .asBitmap()
            .load(studentList.get(1).getAvatar_url())
            .apply(new RequestOptions().error(R.drawable.icon_avatar))
            .into(holder.img_item_two);
      } else {
        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);
      }

      if (studentList.get(2).getAvatar_url() != null) {
        Glide.with(context)
            .asBitmap()
            .load(studentList.get(2).getAvatar_url())
            .apply(new RequestOptions().error(R.drawable.icon_avatar))
            .into(holder.img_item_thr);
      } else {
        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
      }
      Glide.with(context)
          .asBitmap()
          .load(R.drawable.ic_activity_list_more_child)
          .into(holder.img_item_for);
    } else {
      // Three or fewer students fill from thr backwards; none leaves every slot hidden.
      holder.img_item_for.setVisibility(View.GONE);
      switch (studentList.size()) {
        case 1:
          holder.img_item_thr.setVisibility(View.VISIBLE);
          if (studentList.get(0).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(0).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_thr);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
          }

          break;
        case 2:
          holder.img_item_thr.setVisibility(View.VISIBLE);
          holder.img_item_two.setVisibility(View.VISIBLE);
          if (studentList.get(0).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(0).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_thr);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
          }
          if (studentList.get(1).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(1).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_two);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);
          }
          break;
        case 3:
          holder.img_item_one.setVisibility(View.VISIBLE);
          holder.img_item_thr.setVisibility(View.VISIBLE);
          holder.img_item_two.setVisibility(View.VISIBLE);

          if (studentList.get(0).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(0).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_thr);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);
          }
          if (studentList.get(1).getAvatar_url() != null) {
            Glide.with(context)
                .load(studentList.get(1).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_two);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);
          }
          if (studentList.get(2).getAvatar_url() != null) {
            Glide.with(context)
                .asBitmap()
                .load(studentList.get(2).getAvatar_url())
                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                .into(holder.img_item_one);
          } else {
            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_one);
          }
          break;
      }
    }
  }

  /**
   * Items whose dates share the same first ten characters get the same id, so the sticky header
   * library groups them under one header. When the eleventh character is T, the time part is
   * dropped before hashing. Otherwise the whole string is hashed, so two timestamps in another
   * format only match when they are equal. A missing or empty date maps to 0.
   */
  @Override public long getHeaderId(int position) {
    String time = getActivityTimeStr(position);

    if (TextUtils.isEmpty(time)) {
      return 0;
    } else {
      int id = 0;
      // group by the date part of an ISO timestamp
      if (time.length() > 10 && time.toCharArray()[10] == 'T') {
        time = time.substring(0, 10);
      }
      // The id is the String hash widened to long. For example, every item stamped
      // yyyy-MM-ddTHH:mm on the same day returns the hash of its yyyy-MM-dd prefix.
      id = time.hashCode();
      return id;
    }
  }

  @Override
  public ActivityListHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
    // One header view type serves every group; only its text changes in onBindHeaderViewHolder.
    return new ActivityListHeaderHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.layout_activity_list_header, parent, false));
  }

  /**
   * Shows the first ten characters of the date, which is the yyyy-MM-dd part of an ISO timestamp,
   * or the whole string when it is shorter. A position with no date leaves the header text as it
   * was.
   */
  @Override public void onBindHeaderViewHolder(ActivityListHeaderHolder holder, int position) {
    String time = getActivityTimeStr(position);
    if (time == null) {
      return;
    }
    if (time.length() > 10) {
      holder.textHeader.setText(time.substring(0, 10));
    } else {
      holder.textHeader.setText(time);
    }
  }

  /**
   * Returns null for a position outside the list, so header callbacks with a stale or negative
   * position do not throw. A null date on the item also yields null.
   */
  private String getActivityTimeStr(int position) {
    String time =
        position > (mountItemList.size() - 1) || position < 0 ? null : mountItemList.get(position)
            .getDate();
    return time;
  }

  /**
   * The null check here lets the RecyclerView query an adapter built with a null list.
   */
  @Override public int getItemCount() {
    return mountItemList == null ? 0 : mountItemList.size();
  }

  /**
   * Unlike getItemCount, this does not guard against a null list or a bad position; callers pass
   * positions the RecyclerView has supplied.
   */
  public MonentItem getItem(int position) {
    return this.mountItemList.get(position);
  }

  /**
   * Each adapter keeps its own listener. Each holder copies it when created, so holders made
   * before setOnItemClickListener is called keep the earlier value.
   */
  public MyItemClickListener myItemClickListener;
  /**
   * Passed to every holder constructor; see the constructor comment for how holders use it.
   */
  private WeakReference<Activity> act;

  public void setOnItemClickListener(MyItemClickListener listener) {
    this.myItemClickListener = listener;
  }

  /**
   * The listener stored here is called only from the two deletePhoto success paths.
   */
  public void setOnEditItemClick(SubClickListener listener) {
    this.subClickListener = listener;
  }

  /**
   * Icon for a type code: -1 and 6 share the camera icon, 0 to 3 have their own, and any other
   * code falls back to the food icon.
   */
  private int getActivityTypeIcon(int type) {
    int resourceId;
    switch (type) {
      case 0:
        resourceId = R.drawable.ic_infant_food;
        break;
      case -1:
        resourceId = R.drawable.ic_infant_camera;
        break;
      case 1:
        resourceId = R.drawable.ic_infant_sleep;
        break;
      case 2:
        resourceId = R.drawable.ic_infant_toilet;
        break;
      case 3:
        resourceId = R.drawable.ic_infant_medicine;
        break;
      case 6:
        resourceId = R.drawable.ic_infant_camera;
        break;
      default:
        resourceId = R.drawable.ic_infant_food;
    }
    return resourceId;
  }

  /**
   * Label for a type code. Unlike the icon mapping, 6 has no case of its own and falls back to the
   * food label, as any other unknown code does.
   */
  private int getActivityTypeName(int type) {
    int resourceId;
    switch (type) {
      case 0:
        resourceId = R.string.txt_infant_menu_food;
        break;
      case -1:
        resourceId = R.string.txt_infant_menu_camera;
        break;
      case 1:
        resourceId = R.string.txt_infant_menu_sleep;
        break;
      case 2:
        resourceId = R.string.txt_infant_menu_toilet;
        break;
      case 3:
        resourceId = R.string.txt_infant_menu_medicine;
        break;
      default:
        resourceId = R.string.txt_infant_menu_food;
    }
    return resourceId;
  }

  /**
   * ButterKnife.bind runs on the inflated header view. textHeader receives the date text in
   * onBindHeaderViewHolder.
   */
  static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {
    LinearLayout child_report;
    TextView textHeader;

    public ActivityListHeaderHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Static, so it cannot reach adapter state. Everything it needs, the Activity reference and the
   * item click listener, is passed in at construction. A tap anywhere on the row reports the row's
   * layout position to that listener.
   */
  static class ActivityListFoodHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView imgActivityListItemAvatar;
    CustomerTextView textActivityListItemType;
    CustomerTextView textActivityListItemDesc;
    CustomerTextView extActivityListItemfood;
    CustomerTextView extActivityListItemfoodOption;
    CustomerTextView textActivityListItemTime;
    LinearLayout llActivityListItemPhotoContainer;
    CustomerTextView textActivityListItemDate;
    LinearLayout llActivityListItemChildAvatarContainer;
    RatioValueImageView photo_one;
    RatioValueImageView photo_two;
    RatioValueImageView photo_three;
    CircleImageView img_item_one;
    CircleImageView img_item_two;
    CircleImageView img_item_thr;
    CircleImageView img_item_for;

    private MyItemClickListener mOnClickListener;
    private WeakReference<Activity> mContextWeakReference;
    Activity context;

    public ActivityListFoodHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      this.mContextWeakReference = mContextWeakReference;
      // The Activity is read from the weak reference once, here; the holder keeps it in context
      // from then on.
      context = mContextWeakReference.get();

      this.mOnClickListener = mOnClickListener;
      itemView.setOnClickListener(this);
    }

    /**
     * getLayoutPosition is the position as laid out right now, which can differ from the adapter
     * position while updates are pending. A null listener makes taps do nothing.
     */
    @Override public void onClick(View view) {
      if (mOnClickListener != null) {
        mOnClickListener.onItemClick(view, getLayoutPosition());
      }
    }
  }

  /**
   * Holds the same views and row-click wiring as ActivityListFoodHolder.
   */
  static class ActivityPicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView imgActivityListItemAvatar;
    CustomerTextView textActivityListItemType;
    CustomerTextView textActivityListItemDesc;
    CustomerTextView extActivityListItemfood;
    CustomerTextView extActivityListItemfoodOption;
    CustomerTextView textActivityListItemTime;
    LinearLayout llActivityListItemPhotoContainer;
    CustomerTextView textActivityListItemDate;
    LinearLayout llActivityListItemChildAvatarContainer;

    RatioValueImageView photo_one;
    RatioValueImageView photo_two;
    RatioValueImageView photo_three;
    CircleImageView img_item_one;
    CircleImageView img_item_two;
    CircleImageView img_item_thr;
    CircleImageView img_item_for;

    private MyItemClickListener mOnClickListener;
    private WeakReference<Activity> mContextWeakReference;
    Activity context;

    public ActivityPicHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.mContextWeakReference = mContextWeakReference;
      context = mContextWeakReference.get();
      this.mOnClickListener = mOnClickListener;
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
      if (mOnClickListener != null) {
        mOnClickListener.onItemClick(view, getLayoutPosition());
      }
    }
  }

  /**
   * Differs from the other infant holders by its sleep quality line. Its layout is shared with the
   * medicine holder.
   */
  static class ActivityListNapHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView imgActivityListItemAvatar;
    CustomerTextView textActivityListItemType;
    CustomerTextView textActivityListItemDesc;
    CustomerTextView textActivityListItemTime;
    LinearLayout llActivityListItemPhotoContainer;
    CustomerTextView textActivityListItemDate;
    LinearLayout llActivityListItemChildAvatarContainer;
    CustomerTextView text_activity_list_item_quality;
    RatioValueImageView photo_one;
    RatioValueImageView photo_two;
    RatioValueImageView photo_three;
    CircleImageView img_item_one;
    CircleImageView img_item_two;
    CircleImageView img_item_thr;
    CircleImageView img_item_for;
    private MyItemClickListener mOnClickListener;
    private WeakReference<Activity> mContextWeakReference;
    Activity context;

    public ActivityListNapHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.mContextWeakReference = mContextWeakReference;
      context = mContextWeakReference.get();
      this.mOnClickListener = mOnClickListener;
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
      if (mOnClickListener != null) {
        mOnClickListener.onItemClick(view, getLayoutPosition());
      }
    }
  }

  /**
   * Has the option line used for the potty description but no food amount line.
   */
  static class ActivityListPottyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView imgActivityListItemAvatar;
    CustomerTextView textActivityListItemType;
    CustomerTextView textActivityListItemDesc;
    CustomerTextView extActivityListItemfoodOption;
    CustomerTextView textActivityListItemTime;
    LinearLayout llActivityListItemPhotoContainer;
    CustomerTextView textActivityListItemDate;
    LinearLayout llActivityListItemChildAvatarContainer;

    RatioValueImageView photo_one;
    RatioValueImageView photo_two;
    RatioValueImageView photo_three;
    CircleImageView img_item_one;
    CircleImageView img_item_two;
    CircleImageView img_item_thr;
    CircleImageView img_item_for;

    private MyItemClickListener mOnClickListener;
    private WeakReference<Activity> mContextWeakReference;
    Activity context;

    public ActivityListPottyHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.mContextWeakReference = mContextWeakReference;
      context = mContextWeakReference.get();
      this.mOnClickListener = mOnClickListener;
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
      if (mOnClickListener != null) {
        mOnClickListener.onItemClick(view, getLayoutPosition());
      }
    }
  }

  /**
   * Uses the same layout as the nap holder but has no field for the quality line, so medicine
   * binds never change it.
   */
  static class ActivityListMedicineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView imgActivityListItemAvatar;
    CustomerTextView textActivityListItemType;
    CustomerTextView textActivityListItemDesc;
    CustomerTextView textActivityListItemTime;
    LinearLayout llActivityListItemPhotoContainer;
    CustomerTextView textActivityListItemDate;
    LinearLayout llActivityListItemChildAvatarContainer;

    RatioValueImageView photo_one;
    RatioValueImageView photo_two;
    RatioValueImageView photo_three;
    CircleImageView img_item_one;
    CircleImageView img_item_two;
    CircleImageView img_item_thr;
    CircleImageView img_item_for;
    private MyItemClickListener mOnClickListener;
    private WeakReference<Activity> mContextWeakReference;
    Activity context;

    public ActivityListMedicineHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.mContextWeakReference = mContextWeakReference;
      context = mContextWeakReference.get();
      this.mOnClickListener = mOnClickListener;
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
      if (mOnClickListener != null) {
        mOnClickListener.onItemClick(view, getLayoutPosition());
      }
    }
  }

  /**
   * An inner class, not static, because bindData calls adapter members: the icon and label
   * lookups, setClick, addPhotoPicView, mCurrentClass and subClickListener. Each holder owns one
   * popup with rename and delete entries, which bindData points at the current item.
   */
  class ActivityListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView imgActivityListItemAvatar;
    CustomerTextView textActivityListItemType;
    CustomerTextView textActivityListItemDesc;
    CustomerTextView extActivityListItemfood;
    CustomerTextView extActivityListItemfoodOption;
    CustomerTextView textActivityListItemTime;
    LinearLayout llActivityListItemPhotoContainer;
    LinearLayout llActivityListItemPhotoContainer_middle;
    LinearLayout llActivityListItemPhotoContainer_bottom;
    CustomerTextView textActivityListItemDate;
    CustomerTextView tv_pic_num;
    RatioValueImageView photo_one;
    RatioValueImageView photo_two;
    RatioValueImageView photo_three;
    RatioValueImageView photo_four;
    RatioValueImageView photo_five;
    RatioValueImageView photo_six;
    RatioValueImageView photo_seven;
    RatioValueImageView photo_eight;
    RatioValueImageView photo_nine;
    ImageView img_video_play_one;
    ImageView img_video_play_two;
    ImageView img_video_play_three;
    ImageView iv_more;
    RelativeLayout relative_more;
    CustomerTextView tv_rename;
    CustomerTextView tv_delete;
    private MyItemClickListener mOnClickListener;
    private WeakReference<Activity> mContextWeakReference;
    Activity context;
    CommonPopupWindow window;
    private CommonPopupWindow.LayoutGravity layoutGravity;
    CustomerTextView tv_theme_name;
    AutoFlowLayout flow_record;
    CustomerTextView text_record_tag;
    CustomerTextView tv_moment_comment_count;
    /**
     * Besides the usual row click, the constructor builds the popup. bindData relies on tv_rename
     * and tv_delete having been assigned by the popup's initView.
     */
    public ActivityListHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.mContextWeakReference = mContextWeakReference;
      context = mContextWeakReference.get();
      this.mOnClickListener = mOnClickListener;
      itemView.setOnClickListener(this);
      window = new CommonPopupWindow(itemView.getContext(),R.layout.popup_record_item, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) {
        @Override protected void initView() {
          View view = getContentView();
          tv_rename = (CustomerTextView) view.findViewById(R.id.tv_rename);
          tv_delete = (CustomerTextView) view.findViewById(R.id.tv_delete);
        }

        @Override protected void initEvent() {

        }
      };
      layoutGravity = new CommonPopupWindow.LayoutGravity(129);
    }

    /**
     * Whole-row taps go to the listener captured at construction, with the current layout
     * position.
     */
    @Override public void onClick(View view) {
      if (mOnClickListener != null) {
        mOnClickListener.onItemClick(view, getLayoutPosition());
      }
    }

    /**
     * Resets every photo view and row to hidden, then shows what this item needs. A record row
     * takes its title from R.string.text_record when the center name for the current language is
     * present, and from the type label otherwise. Photo click tags and the popup actions capture
     * getLayoutPosition and monentItem at bind time.
     */
    public void bindData(final MonentItem monentItem) {
      Context context = itemView.getContext();
      int activityType = monentItem.getType();
      int iconId = getActivityTypeIcon(activityType);
      int nameId = getActivityTypeName(activityType);
      imgActivityListItemAvatar.setImageResource(iconId);
      // Utils.isZh chooses which center name is checked: name_other for Chinese, name_en
      // otherwise.
      if (Utils.isZh(context)) {
        if (!TextUtils.isEmpty(monentItem.getCenter_name_other())) {
          textActivityListItemType.setText(context.getResources().getString(R.string.text_record));
        } else {
          textActivityListItemType.setText(nameId);
        }
      } else {
        if (!TextUtils.isEmpty(monentItem.getCenter_name_en())) {
          textActivityListItemType.setText(context.getResources().getString(R.string.text_record));
        } else {
          textActivityListItemType.setText(nameId);
        }
      }
      // All nine thumbnails and the three grid rows start hidden; addPhotoPicView and the count
      // checks below reveal only what this item uses.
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
      //评论
      setClick(tv_moment_comment_count,getLayoutPosition());
      // Empty or null comments hide the comment text line.
      if (!TextUtils.isEmpty(monentItem.getComments())) {
        extActivityListItemfood.setVisibility(View.VISIBLE);
        extActivityListItemfood.setText(monentItem.getComments());
      } else {
        extActivityListItemfood.setVisibility(View.GONE);
      }
      // HH:mm from the same character range as the infant rows, so the date must be at least 16
      // characters long.
      if (!TextUtils.isEmpty(monentItem.getDate().substring(11, 16))) {
        textActivityListItemDate.setVisibility(View.VISIBLE);
        textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
      } else {
        textActivityListItemDate.setVisibility(View.GONE);
      }
      // Rows are shown by count: the middle row from four photos and the bottom row from seven,
      // matching the three-per-row grid. addPhotoPicView then fills the individual slots.
      if (monentItem.getMonentPhotos().size() > 0) {
        llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
        if (monentItem.getMonentPhotos().size() > 3){
          llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
        }
        if (monentItem.getMonentPhotos().size() > 6){
          llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
        }
        addPhotoPicView(
            ActivityListHolder.this,
            itemView.getContext(), monentItem.getMonentPhotos(), getLayoutPosition());
        // More than eight photos, for example 12, show nine thumbnails plus a total count text
        // formatted with 12.
        if (monentItem.getMonentPhotos().size() > 8){
          tv_pic_num.setVisibility(View.VISIBLE);
          tv_pic_num.setText(String.format(context.getResources().getString(R.string.text_record_pic_total),monentItem.getMonentPhotos().size()));
        }else {
          tv_pic_num.setVisibility(View.GONE);
        }
      } else {
        llActivityListItemPhotoContainer.setVisibility(View.GONE);
      }
      // getCommentList must not be null; an empty list shows 0.
      if (monentItem.getCommentList().size() > 0){
        tv_moment_comment_count.setText(
                String.valueOf(monentItem.getCommentList().size()));
      }else {
        tv_moment_comment_count.setText("0");
      }
      if (!TextUtils.isEmpty(monentItem.getOwner_name())){
        text_record_tag.setVisibility(View.GONE);
        text_record_tag.setText(monentItem.getOwner_name());
      }else {
        text_record_tag.setVisibility(View.GONE);
      }
      //face_recognition_enable:t,1-表示开启功能；0-表示关闭此功能，可以在客户端进行显示隐藏
      if (GlobalParams.currentUser.getFace_recognition_enabled() == 1){
        // Tag chips are built from the item's tags in the current language and handed to
        // AutoFlowLayout through a FlowAdapter. clearViews first drops the chips from the previous
        // item.
        flow_record.setVisibility(View.VISIBLE);
        if (monentItem.getTags_array() != null && monentItem.getTags_array().size() > 0){
          final List<String> showTags = new ArrayList<>();
          for (CameryPhoto.PhotosBean.TagsArrayBean tag : monentItem.getTags_array()) {
            if (Utils.isZh(context)){
              showTags.add(tag.getName_other());
            }else{
              showTags.add(tag.getName_en());
            }

          }
          flow_record.clearViews();
          flow_record.setAdapter(new FlowAdapter(showTags) {
            @Override public View getView(int position) {
              View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_record_tags, null);
              ((TextView)view.findViewById(R.id.btn_record)).setText(showTags.get(position));
              return view;
            }

          });
        } else {
          flow_record.setVisibility(View.GONE);
        }
        // The more button gets its popup listener only when the item's owner id matches the
        // logged-in user.
        if (monentItem.getOwner_id() == GlobalParams.currentUser.getUserId()){
          relative_more.setVisibility(View.GONE);
          relative_more.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              window.showCenter(iv_more,0);
            }
          });
        }else {
          relative_more.setVisibility(View.GONE);
        }
        tv_theme_name.setVisibility(View.VISIBLE);
        // The theme line is the theme label resource followed directly by the subject name, with
        // no separator added.
        tv_theme_name.setText(itemView.getContext().getResources().getString(R.string.txt_record_theme)+monentItem.getSubject_name());
      }else {
        flow_record.setVisibility(View.GONE);
        relative_more.setVisibility(View.GONE);
      }

      // The delete entry asks for confirmation in an AlertDialog and closes the popup straight
      // away. Deletion runs only on the positive button, using the item's batch id.
      tv_delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          new AlertDialog.Builder(itemView.getContext()).setPositiveButton(
              itemView.getContext().getResources().getString(R.string.btn_calendar_confirm),
              new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  deletePhoto(monentItem.getBanchid());
                  dialog.dismiss();
                }
              }).setNegativeButton(
              itemView.getContext().getResources().getString(R.string.txt_cancle),
              new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              }).setMessage(itemView.getContext().getResources().getString(R.string.text_record_delete)).create().show();
          window.disMiss();
        }
      });
      // The rename entry opens the video editor when the first attachment is a video and the face
      // editor otherwise, handing over an EditRecord built from this item. getMonentPhotos and
      // getUploaded_photos must each hold at least one entry, and getCenter_tag must not be null,
      // because they are read without checks.
      tv_rename.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          window.disMiss();
          Intent intent;
          if (FileUtil.isVideo(monentItem.getMonentPhotos().get(0).getPhoto())) {
          intent = new Intent(itemView.getContext(), VideoEditListRecogActivity.class);
          }else {
            intent = new Intent(itemView.getContext(), FaceEditListRecogActivity.class);
          }
          EditRecord editRecord = new EditRecord();
          editRecord.setCenter_tag(monentItem.getCenter_tag().getId());
          // Comments are copied only when the first uploaded photo has them.
          if (monentItem.getUploaded_photos().size()>0 && monentItem.getUploaded_photos().get(0).getComments() != null){
            editRecord.setComments(monentItem.getUploaded_photos().get(0).getComments());
          }
          editRecord.setStudents(monentItem.getStudents());
          ArrayList<Integer> integers = new ArrayList<>();
          // Only tag ids are sent to the editor, collected from getTags_array in order; an empty
          // list is sent when there are none.
          if (monentItem.getTags_array() != null && monentItem.getTags_array().size() > 0){
            for (CameryPhoto.PhotosBean.TagsArrayBean bean : monentItem.getTags_array()){
              integers.add(bean.getId());
            }
          }
          editRecord.setCenter_tag_ids(integers);
          editRecord.setUploaded_photos(monentItem.getUploaded_photos());
          editRecord.setSubject_name(monentItem.getSubject_name());
          editRecord.setSubject_id(monentItem.getSubject_id());
          editRecord.setAssessmentSubjectBean(monentItem.getAssessmentSubjectBean());
          editRecord.setDate(monentItem.getDate());
          editRecord.setBanchId(monentItem.getBanchid());
          editRecord.setCenter_tag(monentItem.getCenter_tag().getId());
          // The center tag name is chosen for the current language, like the chip texts.
          if (Utils.isZh(itemView.getContext())){
            editRecord.setCenter_tag_name(monentItem.getCenter_tag().getName_other());
          }else {
            editRecord.setCenter_tag_name(monentItem.getCenter_tag().getName_en());
          }
          editRecord.setTitle(monentItem.getUploaded_photos().get(0).getComments());
          // The receiving screens read the extras under these keys: "editRecord" for the record
          // and "class" for mCurrentClass.
          intent.putExtra("editRecord", editRecord);
          intent.putExtra("class", mCurrentClass);
          itemView.getContext().startActivity(intent);
        }
      });
    }

    /**
     * Sends a DELETE for the photo batch and counts the call as successful only when the response
     * JSON has status 1. On success it reports RecordListRefresh(true, position), using the
     * holder's layout position at that moment.
     */
    private void deletePhoto(int photoBatchId) {
      HttpManager.delete(String.format("/api/photobatch/%1$d/", photoBatchId), this,
          new HttpManager.OnResponse<Boolean>() {
            @Override public void onStart() {
              super.onStart();
            }

            @Override public void onCompleted() {
              super.onCompleted();
            }

            @Override public void onFailed(int type, String result, String msg) {
              super.onFailed(type, result, msg);
            }

            // Any other status, or a missing status field, gives false, and onSuccess then reports
            // nothing.
            @Override public Boolean analyseResult(String json) {
              JsonObject resultDataObj = new JsonParser().parse(json).getAsJsonObject();
              if (resultDataObj.has("status") && resultDataObj.get("status").getAsInt() == 1) {
                return true;
              }
              return false;
            }

            // Nothing is reported when no SubClickListener has been set.
            @Override public void onSuccess(Boolean data) {
              if (data && subClickListener != null) {
                subClickListener.OnClickListener(
                    new RecordListRefresh(true, getLayoutPosition()));
              }
            }
          });
    }
  }

  /**
   * An inner class for the same reason as ActivityListHolder. It binds the class and family-task
   * rows: student avatar and name, a voice note or photo grid, praise names, the latest comments
   * in a nested list, answer modules as chips, and an album panel.
   */
  class ActivityClassListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView imgActivityListItemAvatar;
    CustomerTextView textActivityListItemType;
    CustomerTextView textActivityListItemDesc;
    CustomerTextView extActivityListItemfood;
    CustomerTextView extActivityListItemfoodOption;
    CustomerTextView textActivityListItemTime;
    LinearLayout llActivityListItemPhotoContainer;
    LinearLayout llActivityListItemPhotoContainer_middle;
    LinearLayout llActivityListItemPhotoContainer_bottom;
    CustomerTextView textActivityListItemDate;
    CustomerTextView tv_pic_num;
    RatioValueImageView photo_one;
    RatioValueImageView photo_two;
    RatioValueImageView photo_three;
    RatioValueImageView photo_four;
    RatioValueImageView photo_five;
    RatioValueImageView photo_six;
    RatioValueImageView photo_seven;
    RatioValueImageView photo_eight;
    RatioValueImageView photo_nine;
    ImageView img_video_play_one;
    ImageView img_video_play_two;
    ImageView img_video_play_three;
    ImageView iv_more;
    RelativeLayout relative_more;
    private CustomerTextView tv_rename;
    private CustomerTextView tv_delete;
    private MyItemClickListener mOnClickListener;
    private WeakReference<Activity> mContextWeakReference;
    Activity context;
    private CommonPopupWindow window;
    private CommonPopupWindow.LayoutGravity layoutGravity;
    CustomerTextView tv_theme_name;
    AutoFlowLayout flow_record;
    CustomerTextView text_record_tag;
    CustomerTextView tv_moment_comment_count;
    CustomerTextView tv_album_name;
    CustomerTextView tv_album_count;
    ImageView iv_album_cover;
    TextView tv_prise_count;
    TextView tv_comment_count;
    LinearLayout linear_praise;
    RelativeLayout relative_see_more,rl_album;
    CustomerTextView text_private;
    ImageView iv_comment, iv_prise;
    RecyclerView rv_comments;
    RelativeLayout rl_content_voice;
    /**
     * Replaced with a new TaskCommentsListAdapter on every bind that has comments.
     */
    private TaskCommentsListAdapter commentsListAdapter;
    /**
     * Same construction as ActivityListHolder: row click, plus a popup whose initView assigns
     * tv_rename and tv_delete.
     */
    public ActivityClassListHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener mOnClickListener, View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.mContextWeakReference = mContextWeakReference;
      context = mContextWeakReference.get();
      this.mOnClickListener = mOnClickListener;
      itemView.setOnClickListener(this);
      window = new CommonPopupWindow(itemView.getContext(),R.layout.popup_record_item, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) {
        @Override protected void initView() {
          View view = getContentView();
          tv_rename = (CustomerTextView) view.findViewById(R.id.tv_rename);
          tv_delete = (CustomerTextView) view.findViewById(R.id.tv_delete);
        }

        @Override protected void initEvent() {

        }
      };
      layoutGravity = new CommonPopupWindow.LayoutGravity(129);
    }

    @Override public void onClick(View view) {
      if (mOnClickListener != null) {
        mOnClickListener.onItemClick(view, getLayoutPosition());
      }
    }

    /**
     * The student's avatar and name head the row, loaded with centerCrop and a default student
     * drawable as placeholder and error. The rest follows ActivityListHolder.bindData, with the
     * extra social and album parts wired through the adapter's shared listeners and position tags.
     */
    public void bindData(final MonentItem monentItem) {
      Context context = itemView.getContext();
      int activityType = monentItem.getType();
      getActivityTypeIcon(activityType);
      getActivityTypeName(activityType);
      if (monentItem != null){
        Glide.with(context).asBitmap().load(monentItem.getStudent_avatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.choice_students_default)
                        .error(R.drawable.choice_students_default)
                ).into(imgActivityListItemAvatar);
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
      // The voice row starts hidden and is shown below only when the first attachment is an .aac
      // file.
      rl_content_voice.setVisibility(View.GONE);
      //评论
      setClick(tv_moment_comment_count,getLayoutPosition());
      if (!TextUtils.isEmpty(monentItem.getComments())) {
        extActivityListItemfood.setVisibility(View.VISIBLE);
        extActivityListItemfood.setText(monentItem.getComments());
      } else {
        extActivityListItemfood.setVisibility(View.GONE);
      }
      if (monentItem.getDate() != null) {
        // Example: yyyy-MM-ddTHH:mm:ssZ becomes yyyy-MM-dd HH:mm, because T turns into a space, Z
        // is dropped and the first 16 characters are kept. A null date leaves the previous text.
        textActivityListItemDate.setText(monentItem.getDate().replace("T", " ").replace("Z", "").substring(0, 16));
      }
      if (monentItem.getMonentPhotos().size() > 0) {
          // A first attachment ending in .aac makes the row a voice note, so no photo rows are
          // shown. addClassPhotoPicView wires the voice listener when it is the only attachment.
          if (!TextUtils.isEmpty(monentItem.getMonentPhotos().get(0).getPhoto()) && monentItem.getMonentPhotos().get(0).getPhoto().endsWith(".aac")){
              rl_content_voice.setVisibility(View.VISIBLE);
          }else {
              llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
              if (monentItem.getMonentPhotos().size() > 3){
                  llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
              }
              if (monentItem.getMonentPhotos().size() > 6){
                  llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
              }
          }
        addClassPhotoPicView(
                ActivityClassListHolder.this,
                itemView.getContext(), monentItem.getMonentPhotos(), getLayoutPosition());
      } else {
        llActivityListItemPhotoContainer.setVisibility(View.GONE);
      }
      if (monentItem.getCommentList().size() > 0){
        tv_moment_comment_count.setText(
                String.valueOf(monentItem.getCommentList().size()));
      }else {
        tv_moment_comment_count.setText("0");
      }
      if (!TextUtils.isEmpty(monentItem.getOwner_name())){
        text_record_tag.setVisibility(View.GONE);
        text_record_tag.setText(monentItem.getOwner_name());
      }else {
        text_record_tag.setVisibility(View.GONE);
      }
      // The popup listener is attached to the more button when the user owns the item or the
      // item's can_edit flag is 1.
      if (monentItem.getOwner_id() == GlobalParams.currentUser.getUserId() || monentItem.getCan_edit() == 1 ){
        relative_more.setVisibility(View.GONE);
        relative_more.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            window.showCenter(iv_more,0);
          }
        });
      }else {
        relative_more.setVisibility(View.GONE);
      }

      // Same confirm-then-delete flow as in ActivityListHolder, keyed by the item's batch id.
      tv_delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          new AlertDialog.Builder(itemView.getContext()).setPositiveButton(
                  itemView.getContext().getResources().getString(R.string.btn_calendar_confirm),
                  new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                      deletePhoto(monentItem.getBanchid());
                      dialog.dismiss();
                    }
                  }).setNegativeButton(
                  itemView.getContext().getResources().getString(R.string.txt_cancle),
                  new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  }).setMessage(itemView.getContext().getResources().getString(R.string.text_record_delete)).create().show();
          window.disMiss();
        }
      });
      tv_rename.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          window.disMiss();
          Intent intent;
          // Items with a named album open PhotoFaceEdit2Activity and others PhotoFaceEditActivity.
          // The whole item is passed as the serializable INFANT_PHOTO extra, along with isVideo
          // and class. The first attachment must exist for the video check.
          if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null){
             intent = new Intent(itemView.getContext(), PhotoFaceEdit2Activity.class);
          }else {
            intent = new Intent(itemView.getContext(), PhotoFaceEditActivity.class);
          }
          if (FileUtil.isVideo(monentItem.getMonentPhotos().get(0).getPhoto())) {
            intent.putExtra("isVideo",true);
          }else {
            intent.putExtra("isVideo",false);
          }
          Bundle bundle = new Bundle();
          bundle.putSerializable("INFANT_PHOTO", monentItem);
          intent.putExtra("class", mCurrentClass);
          intent.putExtras(bundle);
          itemView.getContext().startActivity(intent);
        }
      });
      // is_praised 0 shows the plain praise icon; any other value shows the pressed one.
      if (monentItem.getIs_praised() == 0){
        iv_prise.setBackground(itemView.getResources().getDrawable(R.drawable.btn_good));
      }else {
        iv_prise.setBackground(itemView.getResources().getDrawable(R.drawable.btn_good_pre));
      }

      if (monentItem.getPraise_list() != null && monentItem.getPraise_list().size() > 0){
        linear_praise.setVisibility(View.VISIBLE);
        // With more than four likers, the first four names joined by 、 and the total count go
        // through the praise count format; six likers A to F give A、B、C、D and 6. With up to four
        // likers the names alone are joined, for example A、B.
        if (monentItem.getPraise_list().size() > 4){
          StringBuffer stringBuffer = new StringBuffer();
          for (int i=0;i<4;i++){
            if (i == 3){
              stringBuffer.append(monentItem.getPraise_list().get(i).getName());
            }else {
              stringBuffer.append(monentItem.getPraise_list().get(i).getName());
              stringBuffer.append("、");
            }
          }
          tv_prise_count.setText(String.format(itemView.getResources().getString(R.string.string_txt_praise_count),stringBuffer.toString(),String.valueOf(monentItem.getPraise_list().size())));
        }else {
          StringBuffer stringBuffer = new StringBuffer();
          for (int i=0;i<monentItem.getPraise_list().size();i++){
            if (i+1 == monentItem.getPraise_list().size()){
              stringBuffer.append(monentItem.getPraise_list().get(i).getName());
            }else {
              stringBuffer.append(monentItem.getPraise_list().get(i).getName());
              stringBuffer.append("、");
            }
          }
          tv_prise_count.setText(stringBuffer.toString());
        }
      }else {
        linear_praise.setVisibility(View.GONE);
      }
      // Each of these attaches only when the matching adapter listener has been set, tagging the
      // view with this row's layout position.
      setCommentClick(iv_comment,getLayoutPosition());
      setPriseClick(iv_prise, getLayoutPosition());
      setCommentsMore(relative_see_more,getLayoutPosition());

      // A fresh vertical layout manager is set on every bind of the nested list.
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
      rv_comments.setLayoutManager(linearLayoutManager);
      if (monentItem.getCommentList() != null && monentItem.getCommentList().size() >0){
        rv_comments.setVisibility(View.VISIBLE);
        // only the latest 15 comments are listed inline
        if (monentItem.getCommentList().size() > 15){
          // subList keeps the last 15 comments as a view on the item's list; 20 comments show
          // indexes 5 to 19.
          commentsListAdapter = new TaskCommentsListAdapter(
                  monentItem.getCommentList().subList(monentItem.getCommentList().size()-15,monentItem.getCommentList().size()));
        }else {
          commentsListAdapter = new TaskCommentsListAdapter(
                  monentItem.getCommentList());
        }
        rv_comments.setAdapter(commentsListAdapter);
        commentsListAdapter.notifyDataSetChanged();
        // The child position sent to commentsClickListener is relative to what the nested list
        // shows. With 20 comments, a tap on the first shown row reports 0 for what is comment 5 of
        // the full list.
        commentsListAdapter.setMyItemClickListener(new MyItemClickListener() {
          @Override public void onItemClick(View view, int position) {
            if (commentsClickListener != null){
              commentsClickListener.OnClickListener(getLayoutPosition(),position);
            }
          }
        });
      }else {
        rv_comments.setVisibility(View.GONE);
      }
      // See more appears with the full count only when the comments were cut to 15. The text after
      // the count is a fixed literal, not a resource.
      if (monentItem.getCommentList().size() > 15){
        relative_see_more.setVisibility(View.VISIBLE);
        tv_comment_count.setText(monentItem.getCommentList().size()+"条评论");
      }else {
        relative_see_more.setVisibility(View.GONE);
      }

      if (monentItem.isShared()){
        if (monentItem.getAdditional_status() == 1){
          text_private.setText("");
        }else {
          text_private.setText("");
        }
      }else {
        text_private.setText("");
      }
      // Chips here come from the answer modules and are shown only when the answers carry a frame
      // id above 0.
      if (monentItem.getAnswers() != null && monentItem.getAnswers().getFrame_id() >0){
        flow_record.setVisibility(View.VISIBLE);
        final List<String> showTags = new ArrayList<>();
        for (String tag : monentItem.getAnswers().getModules()) {
          showTags.add(tag);
        }
        flow_record.clearViews();
        flow_record.setAdapter(new FlowAdapter(showTags) {
          @Override public View getView(int position) {
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_record_tags, null);
            ((TextView)view.findViewById(R.id.btn_record)).setText(showTags.get(position));
            return view;
          }
        });
      }else {
        flow_record.setVisibility(View.GONE);
      }

      // Fills the album panel: a cover thumbnail with a default drawable, the total count and the
      // name. The shared album listener is tagged with this row's position.
      if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null){
        rl_album.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(monentItem.getAlbumInfo().getPhoto_thumbnail())){
          Glide.with(context).asBitmap().load(monentItem.getAlbumInfo().getPhoto_thumbnail())
                  .apply(new RequestOptions()
                          .placeholder(R.drawable.ic_time_list_album_default)
                          .error(R.drawable.ic_time_list_album_default))
                  .into(iv_album_cover);
        }else {
          iv_album_cover.setBackground(itemView.getResources().getDrawable(R.drawable.ic_time_list_album_default));
        }
        tv_album_count.setText(String.format(itemView.getResources().getString(R.string.text_record_pic_total),monentItem.getAlbumInfo().getAlbum_count()));
        tv_album_name.setText(monentItem.getAlbumInfo().getName());
        setAlbumInfoClick(rl_album,getLayoutPosition());
      }else {
        rl_album.setVisibility(View.GONE);
      }
    }

    /**
     * With no praise listener set it only logs, and the icon gets no handler.
     */
    private void setPriseClick(ImageView imageView, int position) {
      if (null != priseClickListener) {
        imageView.setTag(R.id.tag_position_prise, position);
        imageView.setOnClickListener(priseClickListener);
      }else {
        LogUtils.d("zkf null");
      }
    }

    /**
     * The see-more row is tagged with the row position under tag_position_more for the shared
     * moreClickListener.
     */
    private void setCommentsMore(RelativeLayout relativeLayout, int position) {
      if (null != moreClickListener) {
        relativeLayout.setTag(R.id.tag_position_more, position);
        relativeLayout.setOnClickListener(moreClickListener);
      }
    }

    /**
     * The comment icon is tagged under tag_position_comment so the shared commentClickListener can
     * find the row.
     */
    private void setCommentClick(ImageView view, int position) {
      if (null != commentClickListener) {
        view.setTag(R.id.tag_position_comment, position);
        view.setOnClickListener(commentClickListener);
      }
    }

    /**
     * The album row is tagged under tag_position_album for the shared albumInfoClickListener.
     */
    private void setAlbumInfoClick(RelativeLayout view, int position) {
      if (null != albumInfoClickListener) {
        view.setTag(R.id.tag_position_album, position);
        view.setOnClickListener(albumInfoClickListener);
      }
    }

    /**
     * Same request and status check as ActivityListHolder.deletePhoto. On success it reports this
     * holder's layout position at the moment the response arrives.
     */
    private void deletePhoto(int photoBatchId) {
      HttpManager.delete(String.format("/api/photobatch/%1$d/", photoBatchId), this,
              new HttpManager.OnResponse<Boolean>() {
                @Override public void onStart() {
                  super.onStart();
                }

                @Override public void onCompleted() {
                  super.onCompleted();
                }

                @Override public void onFailed(int type, String result, String msg) {
                  super.onFailed(type, result, msg);
                }

                @Override public Boolean analyseResult(String json) {
                  JsonObject resultDataObj = new JsonParser().parse(json).getAsJsonObject();
                  if (resultDataObj.has("status") && resultDataObj.get("status").getAsInt() == 1) {
                    return true;
                  }
                  return false;
                }

                @Override public void onSuccess(Boolean data) {
                  if (data && subClickListener != null) {
                    subClickListener.OnClickListener(
                            new RecordListRefresh(true, getLayoutPosition()));
                  }
                }
              });
    }
  }

  /**
   * Implemented by the host screen to react to a tap on a comment inside a row. The first argument
   * is the record's layout position; the second is the comment's position within the shown list.
   */
  public interface CommentsClickListener {
    public void OnClickListener(int Commentsposition, int childPosition);
  }

  /**
   * Receives RecordListRefresh(true, position) after the server confirms a batch delete.
   */
  public interface SubClickListener {
    public void OnClickListener(RecordListRefresh refresh);
  }
}
