package com.draralia.teacher.china.module.newmoment.adapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ActivityItem;
import com.draralia.teacher.china.model.MonentItem;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import java.util.List;

/**
 * Adapter for the moment list; rows are bound per holder class, and headers come from the
 * sticky-headers library through ActivityListHeaderHolder.
 */
public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<TimeAdapter.ActivityListHeaderHolder> {
    public Context context;

    /**
     * The header view's fields are filled by ButterKnife.bind in the constructor, so the view
     * passed in must be the header layout.
     */
    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout child_report;
        TextView textHeader;

        public ActivityListHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityListFoodHolder) {
            ActivityListFoodHolder vh = (ActivityListFoodHolder) holder;
            // This local context comes from the row's own view and hides the public field of the
            // same name in this method.
            Context context = vh.itemView.getContext();
            MonentItem activityItem = getItem(position);
            int type = activityItem.getType();
            int iconRes = getActivityTypeIcon(type);
            int nameRes = getActivityTypeName(type);

            vh.imgActivityListItemAvatar.setImageResource(iconRes);
            vh.textActivityListItemType.setText(nameRes);
            vh.textActivityListItemDesc.setVisibility(View.VISIBLE);
            vh.extActivityListItemfood.setVisibility(View.VISIBLE);
            vh.extActivityListItemfoodOption.setVisibility(View.VISIBLE);
            // Rows are recycled, so every image slot is hidden first. The photo helper then shows
            // only the slots it fills; without this, a row could keep images from an earlier item.
            vh.img_item_one.setVisibility(View.GONE);
            vh.img_item_thr.setVisibility(View.GONE);
            vh.img_item_two.setVisibility(View.GONE);
            vh.img_item_for.setVisibility(View.GONE);
            vh.photo_one.setVisibility(View.GONE);
            vh.photo_two.setVisibility(View.GONE);
            vh.photo_three.setVisibility(View.GONE);


            // Takes characters 11 to 15, so the date must be at least 16 characters long. For
            // "yyyy-MM-ddTHH:mm:ss" this gives "HH:mm". A shorter date throws, and a null date
            // throws as well.
            vh.textActivityListItemDate.setText(activityItem.getDate().substring(11, 16));
            // Only null hides the notes; an empty string still leaves the view visible with no
            // text.
            if (activityItem.getNots() != null) {
                vh.textActivityListItemDesc.setVisibility(View.VISIBLE);
                vh.textActivityListItemDesc.setText(activityItem.getNots());
            } else {
                vh.textActivityListItemDesc.setVisibility(View.GONE);
            }

            //food
            vh.extActivityListItemfood.setVisibility(View.VISIBLE);
            // Amount type 0 uses the four portion labels, selected by foodAmount 0 to 3. Any other
            // amount type shows the bottle volume instead.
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
                // Keeps only the part before the first "." and adds " ml", so "120.0" shows as
                // "120 ml". The bottle amount must contain a "."; without one, indexOf returns -1
                // and substring throws.
                vh.extActivityListItemfood.setText(context.getString(R.string.txt_infant_food_single_choice_bottle) + ":" + activityItem.getBottleAmount().substring(0, activityItem.getBottleAmount().indexOf(".")) + " ml");
            }
            // Builds the meal line as "<meal>:<item>,<item>,". The trailing comma is removed
            // further down.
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
                // The colon is added only after a known meal label. With no items, the line reads
                // like "Lunch:".
                sBuffer.append(":");
                List<ActivityItem.MealItem> itemList = activityItem.getMealItemList();
                if (itemList != null && itemList.size() > 0) {
                    for (ActivityItem.MealItem item : activityItem.getMealItemList()) {
                        sBuffer.append(item.getName() + ",");
                    }
                }
                // Every name is followed by a comma, so lastIndexOf finds the trailing one.
                // "Lunch:Rice,Soup," becomes "Lunch:Rice,Soup".
                if (sBuffer.toString().contains(",")) {
                    vh.extActivityListItemfoodOption.setText(sBuffer.toString().substring(0, sBuffer.lastIndexOf(",")));
                } else {
                    vh.extActivityListItemfoodOption.setText(sBuffer.toString());
                }
            }

            // The photo list must not be null; only its size is checked.
            if (activityItem.getMonentPhotos().size() > 0) {
                vh.llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                addPhotoFoodPicView(vh, context, activityItem.getMonentPhotos(), position);
            } else {
                vh.llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            // Student avatars are added on every bind, whatever the photo state.
            addChildFoodAva(vh, context, activityItem.getStudentInfo());
        } else if (holder instanceof ActivityListNewMedicineHolder) {
            // This holder type binds its own views from the item.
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


            // Every "T" and "+" is removed before slicing. "yyyy-MM-ddTHH:mm" becomes
            // "yyyy-MM-ddHH:mm", and characters 10 to 14 give "HH:mm".
            String ts = activityItem.getDate().replace("T", "").replace("+", "").substring(10, 15);
            String AMPM = null;

            // The end time is sliced the same way as the start, but only when it is non-null and
            // at least 15 characters long before any removal.
            if (activityItem.getEndTime() != null && activityItem.getEndTime().length() >= 15) {
                AMPM = activityItem.getEndTime().replace("T", "").replace("+", "").substring(10, 15);
            }

            if (AMPM != null) {
                vh.textActivityListItemDate.setText(ts + " - " + AMPM);
            } else {
                // With no usable end time, the range is shown as open, "HH:mm - ( )".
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
            // The potty row shows its summary in the view that the food row uses for the meal
            // line.
            vh.extActivityListItemfoodOption.setVisibility(View.VISIBLE);

            vh.img_item_one.setVisibility(View.GONE);
            vh.img_item_thr.setVisibility(View.GONE);
            vh.img_item_two.setVisibility(View.GONE);
            vh.img_item_for.setVisibility(View.GONE);
            vh.photo_one.setVisibility(View.GONE);
            vh.photo_two.setVisibility(View.GONE);
            vh.photo_three.setVisibility(View.GONE);


            vh.textActivityListItemDate.setText(activityItem.getDate().substring(11, 16));

            if (activityItem.getNots() != null) {
                vh.textActivityListItemDesc.setVisibility(View.VISIBLE);
                vh.textActivityListItemDesc.setText(activityItem.getNots());
            } else {
                vh.textActivityListItemDesc.setVisibility(View.GONE);
            }

            StringBuffer sBuffer = new StringBuffer();
            // Builds "<kind>:<detail>,<detail>,". A potty type other than 0, 1 or 2 leaves the
            // buffer empty, so the summary text is "".
            switch (activityItem.getPottyType()) {
                case 0:
                    sBuffer.append(context.getResources().getString(R.string.txt_infant_toilet_diaper));
                    sBuffer.append(":");
                    // The numeric detail codes depend on the API host: hosts whose name contains
                    // "com" use one set of codes, and all other hosts use another.
                    if (ConstantValues.API_HOST.contains("com")) {
                        // Each Integer is unboxed for the comparison, so a null entry throws. A
                        // null list also throws, and codes that match no branch are skipped.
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
                        // On other hosts, diaper details use codes 5, 6 and 7.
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
                    if (ConstantValues.API_HOST.contains("com")) {
                        for (Integer item : activityItem.getPottyStubList()) {
                            // On "com" hosts, potty details use codes 3, 1 and 4. Code 1 shares
                            // its number with the diaper BM code.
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
                        // On other hosts, this branch checks the diaper codes 5, 6 and 7 and
                        // appends the diaper labels.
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
                        // On other hosts, accident details use codes 8 and 9, which append the
                        // change-of-clothes and change-of-bed labels.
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
            // Removes the trailing comma, just as the meal line does. A kind with no matching
            // details keeps its colon, as in "Diaper:".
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
            // Observation type 72 replaces the type name with the record label; the icon still
            // comes from the item type.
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


            addChildMedicineAva(vh, context, activityItem.getStudentInfo());
        } else if (holder instanceof ActivityListHolder) {
            // These two holder types bind their own data.
            ActivityListHolder vh = (ActivityListHolder) holder;
            MonentItem activityItem = getItem(position);
            vh.bindData(activityItem);
        } else if (holder instanceof ActivityClassListHolder) {
            ActivityClassListHolder vh = (ActivityClassListHolder) holder;
            MonentItem activityItem = getItem(position);
            vh.bindData(activityItem);
        }
    }
}
