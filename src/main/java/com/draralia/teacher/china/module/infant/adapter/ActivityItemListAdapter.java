/*
 * Renders MonentItem records as RecyclerView rows grouped under sticky per-day headers, and picks
 * a food, nap, potty, medicine or general row from each item's type. onCreateViewHolder builds the
 * holder for a type. onBindViewHolder resets every avatar and photo slot, sets the text for that
 * type, and then calls shared helpers that fill up to three photos and up to three child avatars
 * plus a "more" icon. selectStudentList is shared state: when it is non-empty it filters the
 * avatars, and when it holds exactly one student it lets headers show a report entry. Photo taps
 * reach onPhotoClickListener through view tags, while row taps reach the MyItemClickListener
 * captured when each holder was made.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.ActivityItem;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Also fills the sticky header contract: getHeaderId decides which adjacent rows share one header,
 * onCreateHeaderViewHolder inflates the header layout, and onBindHeaderViewHolder writes the day
 * text and toggles the report entry for the row at a given position.
 */
public class ActivityItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<ActivityItemListAdapter.ActivityListHeaderHolder> {

    /**
     * Backing list, kept by reference from the constructor, so the caller and this adapter see the
     * same list. getItemCount, getItemViewType, getItem, the header methods and the report scan in
     * onBindHeaderViewHolder all read it directly. Every method except getItemCount assumes it is
     * non-null.
     */
    private ArrayList<MonentItem> mountItemList;
    /**
     * Students currently chosen by the teacher. A non-empty list switches every avatar helper
     * except the general row's to show only matching students, and a size of exactly one enables
     * the header report entry. It starts empty, so the one-argument constructor works without a
     * selection. Callers of the other constructor and of setSelectedStudentList must pass a
     * non-null list, because binding calls size() on it.
     */
    private ArrayList<Student> selectStudentList = new ArrayList<>();
    public Context context;
    /**
     * One listener shared by every photo view. setClick reads this field at bind time, so a value
     * set later only reaches rows bound after that.
     */
    private View.OnClickListener onPhotoClickListener;

    /**
     * Weak reference passed unchanged to every holder constructor. The one-argument constructor
     * wraps null here, so holders built from that adapter receive a null Activity.
     */
    private WeakReference<Activity> act;
    /**
     * Each instance of this adapter keeps its own listener.
     */
    public MyItemClickListener myItemClickListener;

    /**
     * Rows that are already on screen keep their old photo listener until they are bound again,
     * because setClick only runs inside onBindViewHolder.
     */
    public void setOnPhotoClickListener(View.OnClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    /**
     * Full constructor: the list and the selection are stored by reference, and the activity is
     * wrapped weakly so the holders do not keep it reachable through this field.
     */
    public ActivityItemListAdapter(ArrayList<MonentItem> list, Activity act, ArrayList<Student> selectStudentList) {
        mountItemList = list;
        this.act = new WeakReference<>(act);
        this.selectStudentList = selectStudentList;
    }

    /**
     * Used when there is no activity and no selection: selectStudentList keeps its empty initial
     * list, so the avatar helpers fall back to each item's own student info and header report
     * entries stay hidden.
     */
    public ActivityItemListAdapter(ArrayList<MonentItem> list) {
        this.mountItemList = list;
        this.act = new WeakReference<>(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the raw item type returned by getItemViewType. Types 0 to 3 each get their
        // own holder, and every other value goes to ActivityListHolder. That includes -1, which
        // getActivityTypeIcon and getActivityTypeName treat as the camera/album kind.
        switch (viewType){
            case 0://饮食
                // Each holder gets myItemClickListener at creation time and keeps it. A
                // listener set later with setOnItemClickListener reaches only holders created
                // after that call.
                return new ActivityListFoodHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_item, parent, false));
            // Potty rows use their own layout, which lacks the food amount field that the food
            // layout carries.
            case 2://如厕
                return new ActivityListPottyHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_potty_item, parent, false));
            // Nap and medicine rows inflate the same layout. The nap holder additionally uses the
            // sleep quality text view from it, and the medicine holder leaves that view untouched.
            case 1://睡眠
                return new ActivityListNapHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_nap_medicine_item, parent, false));
            // Same layout as the nap row; medicine binding only sets time, notes, photos and
            // avatars.
            case 3://用药
                return new ActivityListMedicineHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_nap_medicine_item, parent, false));
            // The default case reuses the food row's layout, but its holder also has video play
            // overlays that the photo helper toggles.
            default:
                return new ActivityListHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_item, parent, false));
        }
    }

    /**
     * 更新已经选择的学生
     * @param selectStudentList
     */
    public void setSelectedStudentList(ArrayList<Student> selectStudentList){
        this.selectStudentList = selectStudentList;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type doubles as the view-type key, so any new type value needs a matching
        // case in onCreateViewHolder, or it silently falls back to the general row.
        return mountItemList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than view type. None of the holder classes extends
        // another, so exactly one instanceof test can match for a given holder.
        if (holder instanceof ActivityListFoodHolder) {//饮食
            ActivityListFoodHolder ai = ((ActivityListFoodHolder) holder);
            final Context con = ((ActivityListFoodHolder) holder).itemView.getContext();
            // getItem does no bounds check, so position must be valid, which RecyclerView
            // guarantees during binding.
            MonentItem item = getItem(position);

            // Icon and label come from the item type, which in this branch is the food type
            // because only type 0 creates this holder. The lines that follow switch all four
            // avatar slots and all three photo slots to GONE for reuse.
            int imgType = getActivityTypeIcon(item.getType());
            int nameType = getActivityTypeName(item.getType());

            ((ActivityListFoodHolder) holder).imgActivityListItemAvatar.setImageResource(imgType);
            ((ActivityListFoodHolder) holder).textActivityListItemType.setText(nameType);
            ((ActivityListFoodHolder) holder).textActivityListItemDesc.setVisibility(View.VISIBLE);
            ((ActivityListFoodHolder) holder).extActivityListItemfood.setVisibility(View.VISIBLE);
            ((ActivityListFoodHolder) holder).extActivityListItemfoodOption.setVisibility(View.VISIBLE);
            //默认隐藏
            ((ActivityListFoodHolder) holder).img_item_one.setVisibility(View.GONE);
            ((ActivityListFoodHolder) holder).img_item_thr.setVisibility(View.GONE);
            ((ActivityListFoodHolder) holder).img_item_two.setVisibility(View.GONE);
            ((ActivityListFoodHolder) holder).img_item_for.setVisibility(View.GONE);
            ((ActivityListFoodHolder) holder).photo_one.setVisibility(View.GONE);
            ((ActivityListFoodHolder) holder).photo_two.setVisibility(View.GONE);
            ((ActivityListFoodHolder) holder).photo_three.setVisibility(View.GONE);

            // Takes characters 11 to 15 of the date. For a value shaped yyyy-MM-ddTHH:mm:ss this
            // yields HH:mm. A date string shorter than 16 characters throws
            // StringIndexOutOfBoundsException here.
            String t = item.getDate().substring(11, 16);
            ((ActivityListFoodHolder) holder).textActivityListItemDate.setText(t);
            // Notes are hidden only when null. An empty string keeps the view visible with no
            // text.
            if(item.getNots()!=null){
                ((ActivityListFoodHolder) holder).textActivityListItemDesc.setVisibility(View.VISIBLE);
                ((ActivityListFoodHolder) holder).textActivityListItemDesc.setText(item.getNots());
            }else{
                ((ActivityListFoodHolder) holder).textActivityListItemDesc.setVisibility(View.GONE);
            }

            ((ActivityListFoodHolder) holder).extActivityListItemfood.setVisibility(View.VISIBLE);
            // Amount type 0 maps foodAmount 0 to 3 to the all, most, some and none labels. A
            // foodAmount outside that range sets no text, and the recycled view keeps its old
            // text. For any other amount type, the bottle amount is cut at its first '.', so
            // "120.0" becomes "120 ml". A value without '.' makes indexOf return -1, and that
            // substring call throws.
            if (item.getAmountType()==0) {//选择百分比
                switch (item.getFoodAmount()) {
                    case 0://全部吃完
                        ((ActivityListFoodHolder) holder).extActivityListItemfood.setText(con.getString(R.string.txt_activity_type_food)+":"+con.getString(R.string.txt_infant_food_choice_all));
                        break;
                    case 1://吃大部分
                        ((ActivityListFoodHolder) holder).extActivityListItemfood.setText(con.getString(R.string.txt_activity_type_food)+":"+con.getString(R.string.txt_infant_food_choice_most));
                        break;
                    case 2://吃小部分
                        ((ActivityListFoodHolder) holder).extActivityListItemfood.setText(con.getString(R.string.txt_activity_type_food)+":"+con.getString(R.string.txt_infant_food_choice_some));
                        break;
                    case 3://没吃
                        ((ActivityListFoodHolder) holder).extActivityListItemfood.setText(con.getString(R.string.txt_activity_type_food)+":"+con.getString(R.string.txt_infant_food_choice_none));
                        break;
                }
            } else {//按量
                ((ActivityListFoodHolder) holder).extActivityListItemfood.setText(con.getString(R.string.txt_infant_food_single_choice_bottle)+":"+item.getBottleAmount().substring(0,item.getBottleAmount().indexOf("."))+" ml");
            }

            // Builds "<meal label>:<name>,<name>," for the chosen meal type. The check below then
            // drops everything from the last comma onward.
            StringBuffer mealTypeBuffer = new StringBuffer();
            // Each case runs the same build-and-trim steps and differs only in its label string. A
            // meal type outside 0 to 4 leaves the option text as it was on the recycled view.
            switch (item.getMealType()){//餐类型
                case 0://早餐
                    mealTypeBuffer.append(con.getString(R.string.txt_infant_food_type_breakfast)).append(":");
                    // A null or empty meal item list appends no names, so only the label and colon
                    // are shown.
                    if(item.getMealItemList()!=null&&item.getMealItemList().size()>0){
                        for(ActivityItem.MealItem mi : item.getMealItemList()){
                            mealTypeBuffer.append(mi.getName()).append(",");
                        }
                    }
                    // Example: lunch with items rice and soup builds "<lunch>:rice,soup,", and
                    // cutting at lastIndexOf(",") gives "<lunch>:rice,soup". With no items there
                    // is no comma, and the text ends with the colon.
                    if(mealTypeBuffer.toString().contains(",")){
                        ((ActivityListFoodHolder) holder).extActivityListItemfoodOption.setText(mealTypeBuffer.toString().substring(0,mealTypeBuffer.lastIndexOf(",")));
                    }else{
                        ((ActivityListFoodHolder) holder).extActivityListItemfoodOption.setText(mealTypeBuffer.toString());
                    }
                    break;
                // Same steps as breakfast, using the morning snack label.
                case 1://上午加餐
                    mealTypeBuffer.append(con.getString(R.string.txt_infant_food_type_am_snack)).append(":");
                    if(item.getMealItemList()!=null&&item.getMealItemList().size()>0){
                        for(ActivityItem.MealItem mi : item.getMealItemList()){
                            mealTypeBuffer.append(mi.getName()).append(",");
                        }
                    }
                    if(mealTypeBuffer.toString().contains(",")){
                        ((ActivityListFoodHolder) holder).extActivityListItemfoodOption.setText(mealTypeBuffer.toString().substring(0,mealTypeBuffer.lastIndexOf(",")));
                    }else{
                        ((ActivityListFoodHolder) holder).extActivityListItemfoodOption.setText(mealTypeBuffer.toString());
                    }
                    break;
                // Same steps as breakfast, using the lunch label.
                case 2://午餐
                    mealTypeBuffer.append(con.getString(R.string.txt_infant_food_type_lunch)).append(":");
                    if(item.getMealItemList()!=null&&item.getMealItemList().size()>0){
                        for(ActivityItem.MealItem mi : item.getMealItemList()){
                            mealTypeBuffer.append(mi.getName()).append(",");
                        }
                    }
                    if(mealTypeBuffer.toString().contains(",")){
                        ((ActivityListFoodHolder) holder).extActivityListItemfoodOption.setText(mealTypeBuffer.toString().substring(0,mealTypeBuffer.lastIndexOf(",")));
                    }else{
                        ((ActivityListFoodHolder) holder).extActivityListItemfoodOption.setText(mealTypeBuffer.toString());
                    }
                    break;
                // Same steps as breakfast, using the afternoon snack label.
                case 3://下午加餐
                    mealTypeBuffer.append(con.getString(R.string.txt_infant_food_type_pm_snack)).append(":");
                    if(item.getMealItemList()!=null&&item.getMealItemList().size()>0){
                        for(ActivityItem.MealItem mi : item.getMealItemList()){
                            mealTypeBuffer.append(mi.getName()).append(",");
                        }
                    }
                    if(mealTypeBuffer.toString().contains(",")){
                        ((ActivityListFoodHolder) holder).extActivityListItemfoodOption.setText(mealTypeBuffer.toString().substring(0,mealTypeBuffer.lastIndexOf(",")));
                    }else{
                        ((ActivityListFoodHolder) holder).extActivityListItemfoodOption.setText(mealTypeBuffer.toString());
                    }
                    break;
                // Same steps as breakfast, using the dinner label.
                case 4://晚餐
                    mealTypeBuffer.append(con.getString(R.string.txt_infant_food_type_dinner)).append(":");
                    if(item.getMealItemList()!=null&&item.getMealItemList().size()>0){
                        for(ActivityItem.MealItem mi : item.getMealItemList()){
                            mealTypeBuffer.append(mi.getName()).append(",");
                        }
                    }
                    if(mealTypeBuffer.toString().contains(",")){
                        ((ActivityListFoodHolder) holder).extActivityListItemfoodOption.setText(mealTypeBuffer.toString().substring(0,mealTypeBuffer.lastIndexOf(",")));
                    }else{
                        ((ActivityListFoodHolder) holder).extActivityListItemfoodOption.setText(mealTypeBuffer.toString());
                    }
                    break;
            }

            // getMonentPhotos must return a non-null list. When it is empty the whole photo
            // container is hidden, so the helper is only ever called with at least one photo.
            if (item.getMonentPhotos().size() > 0) {
                ((ActivityListFoodHolder) holder).llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                // The adapter position goes in as parentIndex, so setClick can tag each photo with
                // the row it belongs to.
                addPhotoFoodPicView(ai, con, item.getMonentPhotos(), position);
            } else {
                ((ActivityListFoodHolder) holder).llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }
            //添加学生
            addChildFoodAva(ai, con, item.getStudentInfo());
        } else if (holder instanceof ActivityListNapHolder) {//睡眠
            // Nap rows show a start-end time range and a sleep quality line instead of the food
            // fields.
            ActivityListNapHolder ai = ((ActivityListNapHolder) holder);
            final Context con = ((ActivityListNapHolder) holder).itemView.getContext();
            MonentItem item = getItem(position);

            // The type is 1 here, so the sleep icon and sleep label are chosen.
            int imgType = getActivityTypeIcon(item.getType());
            int nameType = getActivityTypeName(item.getType());

            ((ActivityListNapHolder) holder).imgActivityListItemAvatar.setImageResource(imgType);
            ((ActivityListNapHolder) holder).textActivityListItemType.setText(nameType);
            ((ActivityListNapHolder) holder).textActivityListItemDesc.setVisibility(View.VISIBLE);
            //默认隐藏
            ((ActivityListNapHolder) holder).img_item_one.setVisibility(View.GONE);
            ((ActivityListNapHolder) holder).img_item_thr.setVisibility(View.GONE);
            ((ActivityListNapHolder) holder).img_item_two.setVisibility(View.GONE);
            ((ActivityListNapHolder) holder).img_item_for.setVisibility(View.GONE);
            ((ActivityListNapHolder) holder).photo_one.setVisibility(View.GONE);
            ((ActivityListNapHolder) holder).photo_two.setVisibility(View.GONE);
            ((ActivityListNapHolder) holder).photo_three.setVisibility(View.GONE);

            //开始时间
            String Stime = item.getDate().replace("T","").replace("+","").substring(10, 15);
            // The start time removes every 'T' and '+' from the date and then takes characters 10
            // to 14. For yyyy-MM-ddTHH:mm:ss, removing 'T' moves the hour to index 10, which gives
            // HH:mm. The end time goes through the same steps only when the raw end string has at
            // least 15 characters. Note that this length is measured before the characters are
            // removed.
            String Etime = null;
            if(item.getEndTime()!=null&&item.getEndTime().length()>=15)
                Etime = item.getEndTime().replace("T","").replace("+","").substring(10,15);

            // A missing end time renders as "HH:mm - ( )", which marks a nap that has started but
            // has no recorded end.
            if(Etime!=null){
                ((ActivityListNapHolder) holder).textActivityListItemDate.setText(Stime+" - "+Etime);
            }else{
                ((ActivityListNapHolder) holder).textActivityListItemDate.setText(Stime+" - ( )");
            }

            // Same notes rule as the food row: only null hides the view.
            if(item.getNots()!=null){
                ((ActivityListNapHolder) holder).textActivityListItemDesc.setVisibility(View.VISIBLE);
                ((ActivityListNapHolder) holder).textActivityListItemDesc.setText(item.getNots());
            }else{
                ((ActivityListNapHolder) holder).textActivityListItemDesc.setVisibility(View.GONE);
            }

            // Same photo rule as the food row; the nap helper fills the RatioValueImageView slots.
            if (item.getMonentPhotos().size() > 0) {
                ((ActivityListNapHolder) holder).llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                addPhotoNapView(ai, con, item.getMonentPhotos(), position);
            } else {
                ((ActivityListNapHolder) holder).llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            //添加学生
            addNapChildAva(ai, con, item.getStudentInfo());
            //睡眠质量
            if (item.getTag() == 0) {//良好
                // The quality text is the heading string immediately followed by the level label
                // for tags 0, 1 and 2. Any other tag hides the view, so a recycled row cannot show
                // an earlier quality.
                StringBuffer sb = new StringBuffer();
                sb.append(con.getResources().getString(R.string.txt_infant_tracking_sleep_quality)).append(con.getResources().getString(R.string.txt_infant_tracking_sleep_quality_adequate));
                ((ActivityListNapHolder) holder).text_activity_list_item_quality.setVisibility(View.VISIBLE);
                ((ActivityListNapHolder) holder).text_activity_list_item_quality.setText(sb.toString());
            } else if (item.getTag() == 1) {//一般
                StringBuffer sb = new StringBuffer();
                sb.append(con.getResources().getString(R.string.txt_infant_tracking_sleep_quality)).append(con.getResources().getString(R.string.txt_infant_tracking_sleep_quality_normal));
                ((ActivityListNapHolder) holder).text_activity_list_item_quality.setVisibility(View.VISIBLE);
                ((ActivityListNapHolder) holder).text_activity_list_item_quality.setText(sb.toString());
            } else if (item.getTag() == 2) {//差
                StringBuffer sb = new StringBuffer();
                sb.append(con.getResources().getString(R.string.txt_infant_tracking_sleep_quality)).append(con.getResources().getString(R.string.txt_infant_tracking_sleep_quality_inadequate));
                ((ActivityListNapHolder) holder).text_activity_list_item_quality.setVisibility(View.VISIBLE);
                ((ActivityListNapHolder) holder).text_activity_list_item_quality.setText(sb.toString());
            } else {
                ((ActivityListNapHolder) holder).text_activity_list_item_quality.setVisibility(View.GONE);
            }

        } else if (holder instanceof ActivityListPottyHolder) {//如厕
            // Potty rows show time, notes and one line built from the potty kind and its detail
            // codes.
            ActivityListPottyHolder ai = ((ActivityListPottyHolder) holder);
            final Context con = ((ActivityListPottyHolder) holder).itemView.getContext();
            // Type is 2 here, so the toilet icon and label are used.
            MonentItem item = getItem(position);

            int imgType = getActivityTypeIcon(item.getType());
            int nameType = getActivityTypeName(item.getType());

            ((ActivityListPottyHolder) holder).imgActivityListItemAvatar.setImageResource(imgType);
            ((ActivityListPottyHolder) holder).textActivityListItemType.setText(nameType);
            ((ActivityListPottyHolder) holder).textActivityListItemDesc.setVisibility(View.VISIBLE);
            ((ActivityListPottyHolder) holder).extActivityListItemfoodOption.setVisibility(View.VISIBLE);
            //默认隐藏
            ((ActivityListPottyHolder) holder).img_item_one.setVisibility(View.GONE);
            ((ActivityListPottyHolder) holder).img_item_thr.setVisibility(View.GONE);
            ((ActivityListPottyHolder) holder).img_item_two.setVisibility(View.GONE);
            ((ActivityListPottyHolder) holder).img_item_for.setVisibility(View.GONE);
            ((ActivityListPottyHolder) holder).photo_one.setVisibility(View.GONE);
            ((ActivityListPottyHolder) holder).photo_two.setVisibility(View.GONE);
            ((ActivityListPottyHolder) holder).photo_three.setVisibility(View.GONE);

            // Same HH:mm slice as the food row; it needs at least 16 characters in the date.
            String t = item.getDate().substring(11, 16);
            ((ActivityListPottyHolder) holder).textActivityListItemDate.setText(t);
            // Only a null note hides the description.
            if(item.getNots()!=null){
                ((ActivityListPottyHolder) holder).textActivityListItemDesc.setVisibility(View.VISIBLE);
                ((ActivityListPottyHolder) holder).textActivityListItemDesc.setText(item.getNots());
            }else{
                ((ActivityListPottyHolder) holder).textActivityListItemDesc.setVisibility(View.GONE);
            }

            // Collects "<kind>:<detail>,<detail>," and is trimmed after the switch, as in the meal
            // text.
            StringBuffer pottyOptions = new StringBuffer();
            // Potty types 0, 1 and 2 choose the diaper, potty and accident headings. Any other
            // type appends nothing, so the option text becomes an empty string.
            switch (item.getPottyType()){
                case 0: //尿布
                    pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_diaper)).append(":");
                    // Each stub value matches at most one of the two if-chains: 3, 1 and 4 go to
                    // the first chain, 0 and 2 to the second, and anything else adds nothing.
                    // Example: stubs [0, 1] on a diaper give "<diaper>:<wet>,<bm>".
                    // getPottyStubList must be non-null.
                    for(Integer small : item.getPottyStubList()){
                        if(small == 3){ //尿
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_potty_pee)).append(",");
                        }else if(small == 1){ //大便
                            // The diaper case uses the diaper-specific bowel movement string,
                            // while the potty and accident cases use the potty one.
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_deaper_bm)).append(",");
                        }else if(small == 4) {  //意外
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_potty_accident)).append(",");
                        }

                        if(small == 0){ //湿
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_deaper_wet)).append(",");
                        }else if (small == 2){ //干
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_deaper_dry)).append(",");
                        }
                    }
                    break;
                case 1: //便盆
                    pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_potty)).append(":");
                    // Same stub decoding as the diaper case, with the potty heading.
                    for(Integer small : item.getPottyStubList()){
                        if(small == 3){ //尿
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_potty_pee)).append(",");
                        }else if(small == 1){ //大便
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_potty_bm)).append(",");
                        }else if(small == 4) {  //意外
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_potty_accident)).append(",");
                        }

                        if(small == 0){ //湿
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_deaper_wet)).append(",");
                        }else if (small == 2){ //干
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_deaper_dry)).append(",");
                        }
                    }
                    break;
                case 2: //意外
                    pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_accident)).append(":");
                    // Same stub decoding again, with the accident heading.
                    for(Integer small : item.getPottyStubList()){
                        if(small == 3){ //尿
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_potty_pee)).append(",");
                        }else if(small == 1){ //大便
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_potty_bm)).append(",");
                        }else if(small == 4) {  //意外
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_potty_accident)).append(",");
                        }

                        if(small == 0){ //湿
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_deaper_wet)).append(",");
                        }else if (small == 2){ //干
                            pottyOptions.append(con.getResources().getString(R.string.txt_infant_toilet_deaper_dry)).append(",");
                        }
                    }
                    break;
            }

            // The trailing separator is removed by cutting at the last comma. With no details, the
            // text stays "<kind>:".
            if(pottyOptions.toString().contains(",")){
                ((ActivityListPottyHolder) holder).extActivityListItemfoodOption.setText(pottyOptions.toString().substring(0,pottyOptions.lastIndexOf(",")));
            }else{
                ((ActivityListPottyHolder) holder).extActivityListItemfoodOption.setText(pottyOptions.toString());
            }

            // Empty photo lists hide the container; otherwise the potty helper fills the slots.
            if (item.getMonentPhotos().size() > 0) {
                ((ActivityListPottyHolder) holder).llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                addPhotoPottyView(ai, con, item.getMonentPhotos(), position);
            } else {
                ((ActivityListPottyHolder) holder).llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            //添加学生
            addChildPottyAva(ai, con, item.getStudentInfo());
        } else if (holder instanceof ActivityListMedicineHolder) {//用药
            // Medicine rows carry only time, notes, photos and avatars; there is no option or
            // amount text to set.
            ActivityListMedicineHolder ai = ((ActivityListMedicineHolder) holder);
            final Context con = ((ActivityListMedicineHolder) holder).itemView.getContext();
            // The type is 3 here, so the helpers below pick the medicine icon and label.
            MonentItem item = getItem(position);

            int imgType = getActivityTypeIcon(item.getType());
            int nameType = getActivityTypeName(item.getType());

            ((ActivityListMedicineHolder) holder).imgActivityListItemAvatar.setImageResource(imgType);
            ((ActivityListMedicineHolder) holder).textActivityListItemType.setText(nameType);
            ((ActivityListMedicineHolder) holder).textActivityListItemDesc.setVisibility(View.VISIBLE);
            //默认隐藏
            ((ActivityListMedicineHolder) holder).img_item_one.setVisibility(View.GONE);
            ((ActivityListMedicineHolder) holder).img_item_thr.setVisibility(View.GONE);
            ((ActivityListMedicineHolder) holder).img_item_two.setVisibility(View.GONE);
            ((ActivityListMedicineHolder) holder).img_item_for.setVisibility(View.GONE);
            ((ActivityListMedicineHolder) holder).photo_one.setVisibility(View.GONE);
            ((ActivityListMedicineHolder) holder).photo_two.setVisibility(View.GONE);
            ((ActivityListMedicineHolder) holder).photo_three.setVisibility(View.GONE);

            // Same HH:mm slice as the food row.
            String t = item.getDate().substring(11, 16);
            ((ActivityListMedicineHolder) holder).textActivityListItemDate.setText(t);
            // Same notes rule: null hides, anything else is shown as is.
            if(item.getNots()!=null){
                ((ActivityListMedicineHolder) holder).textActivityListItemDesc.setVisibility(View.VISIBLE);
                ((ActivityListMedicineHolder) holder).textActivityListItemDesc.setText(item.getNots());
            }else{
                ((ActivityListMedicineHolder) holder).textActivityListItemDesc.setVisibility(View.GONE);
            }

            // Photos go through the medicine helper, which has no video overlays.
            if (item.getMonentPhotos().size() > 0) {
                ((ActivityListMedicineHolder) holder).llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                addPhotoMedicineView(ai, con, item.getMonentPhotos(), position);
            } else {
                ((ActivityListMedicineHolder) holder).llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            //添加学生
            addChildMedicineAva(ai, con, item.getStudentInfo());
        } else if (holder instanceof ActivityListHolder) {//普通相册
            // The general row puts the caption in the food field and the comments in the option
            // field, and it always hides the description. It never fills avatars, so the slots it
            // hid earlier stay hidden.
            ActivityListHolder ai = ((ActivityListHolder) holder);
            final Context con = ((ActivityListHolder) holder).itemView.getContext();
            MonentItem item = getItem(position);

            int imgType = getActivityTypeIcon(item.getType());
            // Any type outside 0 to 3 lands here. getActivityTypeIcon and getActivityTypeName
            // return the camera entries for -1 and the food entries for other unknown values.
            int nameType = getActivityTypeName(item.getType());

            ((ActivityListHolder) holder).imgActivityListItemAvatar.setImageResource(imgType);
            ((ActivityListHolder) holder).textActivityListItemType.setText(nameType);
            ((ActivityListHolder) holder).textActivityListItemDesc.setVisibility(View.VISIBLE);

            ((ActivityListHolder) holder).extActivityListItemfood.setVisibility(View.VISIBLE);
            ((ActivityListHolder) holder).extActivityListItemfoodOption.setVisibility(View.VISIBLE);
            //默认隐藏
            ((ActivityListHolder) holder).img_item_one.setVisibility(View.GONE);
            ((ActivityListHolder) holder).img_item_thr.setVisibility(View.GONE);
            ((ActivityListHolder) holder).img_item_two.setVisibility(View.GONE);
            ((ActivityListHolder) holder).img_item_for.setVisibility(View.GONE);
            ((ActivityListHolder) holder).photo_one.setVisibility(View.GONE);
            ((ActivityListHolder) holder).photo_two.setVisibility(View.GONE);
            ((ActivityListHolder) holder).photo_three.setVisibility(View.GONE);

            ((ActivityListHolder) holder).textActivityListItemDesc.setVisibility(View.GONE);
            ((ActivityListHolder) holder).extActivityListItemfood.setText(item.getCaption());
            ((ActivityListHolder) holder).extActivityListItemfoodOption.setText(item.getComments());

            // Same HH:mm slice as the other rows.
            String t = item.getDate().substring(11, 16);

            ((ActivityListHolder) holder).textActivityListItemDate.setText(t);

            // Only this row uses addPhotoPicView, which also marks video photos with play
            // overlays.
            if (item.getMonentPhotos().size() > 0) {
                ((ActivityListHolder) holder).llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                addPhotoPicView(ai, con, item.getMonentPhotos(), position);
            } else {
                ((ActivityListHolder) holder).llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 图片添加仅限普通活动
     *
     * @param ai
     * @param context
     * @param photoList
     */
    private void addPhotoPicView(ActivityListHolder ai, Context context, List<MonentItem.MonentPhoto> photoList, int parentIndex) {
        // Overlays are reset first because the switch below only turns them on, and a recycled row
        // could still show play icons from a video item.
        ai.img_video_play_one.setVisibility(View.GONE);
        ai.img_video_play_two.setVisibility(View.GONE);
        ai.img_video_play_three.setVisibility(View.GONE);
        if (photoList == null && photoList.size() == 0) {
            return;
        }
        // Counts 1 to 3 fill that many slots in order. Any larger count falls to default and fills
        // only the first three, so with five photos, photos 0 to 2 are shown and the rest are not.
        // A count of 0 also reaches default, where the size check stops it.
        switch (photoList.size()) {
            case 1:
                ai.photo_one.setVisibility(View.VISIBLE);
                // The video test runs on the full photo path, while the image shown is always the
                // thumbnail.
                if (FileUtil.isVideo(photoList.get(0).getPhoto())) {
                    ai.img_video_play_one.setVisibility(View.VISIBLE);
                }
                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                // Tags the slot with this row's position and photo index 0, so the shared photo
                // listener can tell which picture was tapped.
                setClick(ai.photo_one, parentIndex, 0);
                break;
            case 2:
                ai.photo_one.setVisibility(View.VISIBLE);
                ai.photo_two.setVisibility(View.VISIBLE);
                if (FileUtil.isVideo(photoList.get(0).getPhoto())) {
                    ai.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(1).getPhoto())) {
                    ai.img_video_play_two.setVisibility(View.VISIBLE);
                }
                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                setClick(ai.photo_one, parentIndex, 0);
                setClick(ai.photo_two, parentIndex, 1);
                break;
            case 3:
                ai.photo_one.setVisibility(View.VISIBLE);
                ai.photo_two.setVisibility(View.VISIBLE);
                ai.photo_three.setVisibility(View.VISIBLE);
                if (FileUtil.isVideo(photoList.get(0).getPhoto())) {
                    ai.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(1).getPhoto())) {
                    ai.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(photoList.get(2).getPhoto())) {
                    ai.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                Glide.with(context).load(photoList.get(2).getThumb()).into(ai.photo_three);
                setClick(ai.photo_one, parentIndex, 0);
                setClick(ai.photo_two, parentIndex, 1);
                setClick(ai.photo_three, parentIndex, 2);
                break;
            // Reached for zero photos and for more than three photos. The inner check keeps an
            // empty list from indexing get(0).
            default:
                if (photoList.size() > 0) {
                    ai.photo_one.setVisibility(View.VISIBLE);
                    ai.photo_two.setVisibility(View.VISIBLE);
                    ai.photo_three.setVisibility(View.VISIBLE);
                    if (FileUtil.isVideo(photoList.get(0).getPhoto())) {
                        ai.img_video_play_one.setVisibility(View.VISIBLE);
                    }
                    if (FileUtil.isVideo(photoList.get(1).getPhoto())) {
                        ai.img_video_play_two.setVisibility(View.VISIBLE);
                    }
                    if (FileUtil.isVideo(photoList.get(2).getPhoto())) {
                        ai.img_video_play_three.setVisibility(View.VISIBLE);
                    }
                    Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                    Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                    Glide.with(context).load(photoList.get(2).getThumb()).into(ai.photo_three);
                    setClick(ai.photo_one, parentIndex, 0);
                    setClick(ai.photo_two, parentIndex, 1);
                    setClick(ai.photo_three, parentIndex, 2);
                }
                break;
        }
    }

    /**
     * Mirrors addPhotoPicView without the video overlays. Slots beyond the photo count stay GONE
     * from the reset in onBindViewHolder.
     */
    private void addPhotoMedicineView(ActivityListMedicineHolder ai, Context context, List<MonentItem.MonentPhoto> photoList, int parentIndex) {
        if (photoList == null && photoList.size() == 0) {
            return;
        }
        // Counts 1 to 3 show that many slots, and larger counts show the first three.
        switch (photoList.size()) {
            case 1:
                ai.photo_one.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                setClick(ai.photo_one, parentIndex, 0);
                break;
            case 2:
                ai.photo_one.setVisibility(View.VISIBLE);
                ai.photo_two.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                setClick(ai.photo_one, parentIndex, 0);
                setClick(ai.photo_two, parentIndex, 1);
                break;
            case 3:
                ai.photo_one.setVisibility(View.VISIBLE);
                ai.photo_two.setVisibility(View.VISIBLE);
                ai.photo_three.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                Glide.with(context).load(photoList.get(2).getThumb()).into(ai.photo_three);
                setClick(ai.photo_one, parentIndex, 0);
                setClick(ai.photo_two, parentIndex, 1);
                setClick(ai.photo_three, parentIndex, 2);
                break;
            default:
                // Guards the empty case that shares this default branch with counts above three.
                if (photoList.size() > 0) {
                    ai.photo_one.setVisibility(View.VISIBLE);
                    ai.photo_two.setVisibility(View.VISIBLE);
                    ai.photo_three.setVisibility(View.VISIBLE);

                    Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                    Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                    Glide.with(context).load(photoList.get(2).getThumb()).into(ai.photo_three);
                    setClick(ai.photo_one, parentIndex, 0);
                    setClick(ai.photo_two, parentIndex, 1);
                    setClick(ai.photo_three, parentIndex, 2);
                }
                break;
        }
    }

    /**
     * Same layout logic as the other photo helpers. Its default branch has no size check, so it
     * relies on the caller passing only non-empty lists, as onBindViewHolder does.
     */
    private void addPhotoPottyView(ActivityListPottyHolder ai, Context context, List<MonentItem.MonentPhoto> photoList, int parentIndex) {
        if (photoList == null && photoList.size() == 0) {
            return;
        }
        switch (photoList.size()) {
            case 1:
                ai.photo_one.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                setClick(ai.photo_one, parentIndex, 0);
                break;
            case 2:
                ai.photo_one.setVisibility(View.VISIBLE);
                ai.photo_two.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                setClick(ai.photo_one, parentIndex, 0);
                setClick(ai.photo_two, parentIndex, 1);
                break;
            case 3:
                ai.photo_one.setVisibility(View.VISIBLE);
                ai.photo_two.setVisibility(View.VISIBLE);
                ai.photo_three.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                Glide.with(context).load(photoList.get(2).getThumb()).into(ai.photo_three);
                setClick(ai.photo_one, parentIndex, 0);
                setClick(ai.photo_two, parentIndex, 1);
                setClick(ai.photo_three, parentIndex, 2);
                break;
            // Handles four or more photos by showing the first three. An empty list would fail at
            // get(0), because this branch has no size check.
            default:
                ai.photo_one.setVisibility(View.VISIBLE);
                ai.photo_two.setVisibility(View.VISIBLE);
                ai.photo_three.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                Glide.with(context).load(photoList.get(2).getThumb()).into(ai.photo_three);
                setClick(ai.photo_one, parentIndex, 0);
                setClick(ai.photo_two, parentIndex, 1);
                setClick(ai.photo_three, parentIndex, 2);
                break;
        }
    }

    /**
     * Nap variant of the photo helper. The slots are RatioValueImageView, which setClick accepts
     * as ImageView.
     */
    private void addPhotoNapView(ActivityListNapHolder ai, Context context, List<MonentItem.MonentPhoto> photoList, int parentIndex) {
        if (photoList == null && photoList.size() == 0) {
            return;
        }
        // Same count rule: exact slots for 1 to 3 photos, and the first three for any larger
        // count.
        switch (photoList.size()) {
            case 1:
                ai.photo_one.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                setClick(ai.photo_one, parentIndex, 0);
                break;
            case 2:
                ai.photo_one.setVisibility(View.VISIBLE);
                ai.photo_two.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                setClick(ai.photo_one, parentIndex, 0);
                setClick(ai.photo_two, parentIndex, 1);
                break;
            case 3:
                ai.photo_one.setVisibility(View.VISIBLE);
                ai.photo_two.setVisibility(View.VISIBLE);
                ai.photo_three.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                Glide.with(context).load(photoList.get(2).getThumb()).into(ai.photo_three);
                setClick(ai.photo_one, parentIndex, 0);
                setClick(ai.photo_two, parentIndex, 1);
                setClick(ai.photo_three, parentIndex, 2);
                break;
            default:
                if (photoList.size() > 0) {
                    ai.photo_one.setVisibility(View.VISIBLE);
                    ai.photo_two.setVisibility(View.VISIBLE);
                    ai.photo_three.setVisibility(View.VISIBLE);

                    Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                    Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                    Glide.with(context).load(photoList.get(2).getThumb()).into(ai.photo_three);
                    setClick(ai.photo_one, parentIndex, 0);
                    setClick(ai.photo_two, parentIndex, 1);
                    setClick(ai.photo_three, parentIndex, 2);
                }
                break;
        }
    }

    /**
     * Food variant of the photo helper, with the same count rule and the same empty-list guard in
     * its default branch.
     */
    private void addPhotoFoodPicView(ActivityListFoodHolder ai, Context context, List<MonentItem.MonentPhoto> photoList, int parentIndex) {
        if (photoList == null && photoList.size() == 0) {
            return;
        }
        // The switch on list size decides how many of the three slots become visible.
        switch (photoList.size()) {
            case 1:
                ai.photo_one.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                setClick(ai.photo_one, parentIndex, 0);
                break;
            case 2:
                ai.photo_one.setVisibility(View.VISIBLE);
                ai.photo_two.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                setClick(ai.photo_one, parentIndex, 0);
                setClick(ai.photo_two, parentIndex, 1);
                break;
            case 3:
                ai.photo_one.setVisibility(View.VISIBLE);
                ai.photo_two.setVisibility(View.VISIBLE);
                ai.photo_three.setVisibility(View.VISIBLE);

                Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                Glide.with(context).load(photoList.get(2).getThumb()).into(ai.photo_three);
                setClick(ai.photo_one, parentIndex, 0);
                setClick(ai.photo_two, parentIndex, 1);
                setClick(ai.photo_three, parentIndex, 2);
                break;
            default:
                if (photoList.size() > 0) {
                    ai.photo_one.setVisibility(View.VISIBLE);
                    ai.photo_two.setVisibility(View.VISIBLE);
                    ai.photo_three.setVisibility(View.VISIBLE);

                    Glide.with(context).load(photoList.get(0).getThumb()).into(ai.photo_one);
                    Glide.with(context).load(photoList.get(1).getThumb()).into(ai.photo_two);
                    Glide.with(context).load(photoList.get(2).getThumb()).into(ai.photo_three);
                    setClick(ai.photo_one, parentIndex, 0);
                    setClick(ai.photo_two, parentIndex, 1);
                    setClick(ai.photo_three, parentIndex, 2);
                }
                break;
        }
    }

    /**
     * 设置点击事件
     *
     * @param img
     * @param curItemIndex 当前条目
     * @param curImgIndex  当前图片
     */
    private void setClick(ImageView img, int curItemIndex, int curImgIndex) {
        // With no listener set, nothing is attached or tagged, and a recycled view keeps whatever
        // listener and tags an earlier bind gave it.
        if (onPhotoClickListener != null) {
            img.setTag(R.id.tag_position, curItemIndex);
            img.setTag(R.id.tag_index, curImgIndex);
            img.setOnClickListener(onPhotoClickListener);
        }
    }

    /**
     * 睡眠添加学生头像
     *
     * @param ai
     * @param context
     * @param studentInfoList
     */
    private void addNapChildAva(ActivityListNapHolder ai, Context context, List<MonentItem.StudentInfo> studentInfoList) {
        // With a selection, only selected students who also appear in this item are shown, using
        // the selected Student records' avatars.
        if (selectStudentList.size() > 0) { //只显示当前老师选择的学生
            List<Student> childAvaList = new ArrayList<>();
            // The matches follow the item's student order. A student listed twice in the selection
            // is added twice, and a null studentInfoList throws here.
            for (MonentItem.StudentInfo stInfo : studentInfoList) {
                for (Student st : selectStudentList) {
                    if (stInfo.getId() == st.getStudentId()) {
                        childAvaList.add(st);
                    }
                }
            }
            // More than three matches fill slots one, two and thr with students 0, 1 and 2, and
            // slot for shows the "more" icon.
            if (childAvaList.size() > 3) {
                ai.img_item_for.setVisibility(View.VISIBLE);
                ai.img_item_one.setVisibility(View.VISIBLE);
                ai.img_item_thr.setVisibility(View.VISIBLE);
                ai.img_item_two.setVisibility(View.VISIBLE);

                // The error drawable replaces an avatar that fails to load.
                Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                Glide.with(context).asBitmap().load(childAvaList.get(1).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                Glide.with(context).asBitmap().load(childAvaList.get(2).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                Glide.with(context).asBitmap().load(R.drawable.ic_activity_list_more_child).into(ai.img_item_for);
            } else {
                ai.img_item_for.setVisibility(View.GONE);
                // Up to three matches are placed starting from slot thr, then two, then one.
                // Example: two matches put student 0 in thr and student 1 in two, and one stays
                // hidden. Zero matches show no avatar, because no case matches.
                switch (childAvaList.size()) {
                    case 1:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        break;
                    case 2:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);
                        Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        Glide.with(context).asBitmap().load(childAvaList.get(1).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        break;
                    case 3:
                        ai.img_item_one.setVisibility(View.VISIBLE);
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);
                        Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        Glide.with(context).asBitmap().load(childAvaList.get(1).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        Glide.with(context).asBitmap().load(childAvaList.get(2).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                        break;
                }
            }
        } else { //未选择学生，按活动中的学生显示
            // Without a selection, the item's own student info is used. Empty or null avatar URLs
            // load the default avatar drawable directly instead of trying the URL.
            if (studentInfoList.size() > 3) {
                ai.img_item_for.setVisibility(View.VISIBLE);
                ai.img_item_one.setVisibility(View.VISIBLE);
                ai.img_item_thr.setVisibility(View.VISIBLE);
                ai.img_item_two.setVisibility(View.VISIBLE);

                // TextUtils.isEmpty treats both null and "" as missing here. The food, potty and
                // medicine helpers test only for null, so there an empty URL goes to Glide and
                // depends on the error fallback.
                if (!TextUtils.isEmpty(studentInfoList.get(0).getAvatar_url())) {
                    Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                } else {
                    Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_one);
                }

                if (!TextUtils.isEmpty(studentInfoList.get(1).getAvatar_url())) {
                    Glide.with(context).asBitmap().load(studentInfoList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                } else {
                    Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_two);
                }

                if (!TextUtils.isEmpty(studentInfoList.get(2).getAvatar_url())) {
                    Glide.with(context).asBitmap().load(studentInfoList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                } else {
                    Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                }

                // Slot for always shows the "more" icon in this branch; its error fallback is the
                // default avatar.
                Glide.with(context).asBitmap().load(R.drawable.ic_activity_list_more_child).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_for);
            } else {
                ai.img_item_for.setVisibility(View.GONE);

                // Same right-to-left slot order as the selected branch: student 0 in thr, 1 in
                // two, 2 in one. An empty list shows nothing.
                switch (studentInfoList.size()) {
                    case 1:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(studentInfoList.get(0).getAvatar_url())) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                        }
                        break;
                    case 2:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(studentInfoList.get(0).getAvatar_url())) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                        }

                        if (!TextUtils.isEmpty(studentInfoList.get(1).getAvatar_url())) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_two);
                        }

                        break;
                    case 3:
                        ai.img_item_one.setVisibility(View.VISIBLE);
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(studentInfoList.get(0).getAvatar_url())) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                        }

                        if (!TextUtils.isEmpty(studentInfoList.get(1).getAvatar_url())) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        } else {
                            Glide.with(context).load(R.drawable.icon_avatar).into(ai.img_item_two);
                        }

                        if (!TextUtils.isEmpty(studentInfoList.get(2).getAvatar_url())) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_one);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Food avatars: the same two modes and slot order as addNapChildAva. Missing URLs are detected
     * only by a null check.
     */
    private void addChildFoodAva(ActivityListFoodHolder ai, Context context, List<MonentItem.StudentInfo> studentInfoList) {
        // A non-empty selection restricts avatars to selected students present in this item.
        if (selectStudentList.size() > 0) { //只显示当前老师选择的学生
            List<Student> childAvaList = new ArrayList<>();
            for (MonentItem.StudentInfo stInfo : studentInfoList) {
                for (Student st : selectStudentList) {
                    if (stInfo.getId() == st.getStudentId()) {
                        childAvaList.add(st);
                    }
                }
            }
            // Over three matches show three avatars plus the "more" icon in slot for.
            if (childAvaList.size() > 3) {
                ai.img_item_for.setVisibility(View.VISIBLE);
                ai.img_item_one.setVisibility(View.VISIBLE);
                ai.img_item_thr.setVisibility(View.VISIBLE);
                ai.img_item_two.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                Glide.with(context).asBitmap().load(childAvaList.get(1).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                Glide.with(context).asBitmap().load(childAvaList.get(2).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                Glide.with(context).asBitmap().load(R.drawable.ic_activity_list_more_child).into(ai.img_item_for);
            } else {
                ai.img_item_for.setVisibility(View.GONE);
                switch (childAvaList.size()) {
                    case 1:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        break;
                    case 2:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);
                        Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        Glide.with(context).asBitmap().load(childAvaList.get(1).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        break;
                    case 3:
                        ai.img_item_one.setVisibility(View.VISIBLE);
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);
                        Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        Glide.with(context).asBitmap().load(childAvaList.get(1).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        Glide.with(context).asBitmap().load(childAvaList.get(2).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                        break;
                }
            }
        } else { //未选择学生，按活动中的学生显示
            // No selection: the item's students are shown. A null URL loads the default avatar,
            // and an empty string is passed to Glide.
            if (studentInfoList.size() > 3) {
                ai.img_item_for.setVisibility(View.VISIBLE);
                ai.img_item_one.setVisibility(View.VISIBLE);
                ai.img_item_thr.setVisibility(View.VISIBLE);
                ai.img_item_two.setVisibility(View.VISIBLE);

                if (studentInfoList.get(0).getAvatar_url() != null) {
                    Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                } else {
                    Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_one);
                }

                if (studentInfoList.get(1).getAvatar_url() != null) {
                    Glide.with(context).asBitmap().load(studentInfoList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                } else {
                    Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_two);
                }

                if (studentInfoList.get(2).getAvatar_url() != null) {
                    Glide.with(context).asBitmap().load(studentInfoList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                } else {
                    Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                }

                Glide.with(context).asBitmap().load(R.drawable.ic_activity_list_more_child).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_for);
            } else {
                ai.img_item_for.setVisibility(View.GONE);

                // Up to three students fill slots from thr towards one. Zero students leave every
                // slot hidden.
                switch (studentInfoList.size()) {
                    case 1:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        if (studentInfoList.get(0).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                        }
                        break;
                    case 2:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);

                        if (studentInfoList.get(0).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                        }

                        if (studentInfoList.get(1).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_two);
                        }

                        break;
                    case 3:
                        ai.img_item_one.setVisibility(View.VISIBLE);
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);

                        if (studentInfoList.get(0).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                        }

                        if (studentInfoList.get(1).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_two);
                        }

                        if (studentInfoList.get(2).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_one);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Potty avatars, with the same logic as the food helper: selection filter first, then at most
     * three faces plus a "more" icon.
     */
    private void addChildPottyAva(ActivityListPottyHolder ai, Context context, List<MonentItem.StudentInfo> studentInfoList) {
        // Selected mode matches the item's student ids against the selection and uses the Student
        // avatar values.
        if (selectStudentList.size() > 0) { //只显示当前老师选择的学生
            List<Student> childAvaList = new ArrayList<>();
            for (MonentItem.StudentInfo stInfo : studentInfoList) {
                for (Student st : selectStudentList) {
                    if (stInfo.getId() == st.getStudentId()) {
                        childAvaList.add(st);
                    }
                }
            }
            // Over three matches fill slots one, two and thr in that order and show the "more"
            // icon.
            if (childAvaList.size() > 3) {
                ai.img_item_for.setVisibility(View.VISIBLE);
                ai.img_item_one.setVisibility(View.VISIBLE);
                ai.img_item_thr.setVisibility(View.VISIBLE);
                ai.img_item_two.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                Glide.with(context).asBitmap().load(childAvaList.get(1).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                Glide.with(context).asBitmap().load(childAvaList.get(2).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                Glide.with(context).asBitmap().load(R.drawable.ic_activity_list_more_child).into(ai.img_item_for);
            } else {
                ai.img_item_for.setVisibility(View.GONE);
                // Fewer matches start at slot thr, so a single student always appears in the same
                // place.
                switch (childAvaList.size()) {
                    case 1:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        break;
                    case 2:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);
                        Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        Glide.with(context).asBitmap().load(childAvaList.get(1).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        break;
                    case 3:
                        ai.img_item_one.setVisibility(View.VISIBLE);
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);
                        Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        Glide.with(context).asBitmap().load(childAvaList.get(1).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        Glide.with(context).asBitmap().load(childAvaList.get(2).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                        break;
                }
            }
        } else { //未选择学生，按活动中的学生显示
            // No selection: the item's student info drives the avatars. Null URLs fall back to the
            // default drawable.
            if (studentInfoList.size() > 3) {
                ai.img_item_for.setVisibility(View.VISIBLE);
                ai.img_item_one.setVisibility(View.VISIBLE);
                ai.img_item_thr.setVisibility(View.VISIBLE);
                ai.img_item_two.setVisibility(View.VISIBLE);

                if (studentInfoList.get(0).getAvatar_url() != null) {
                    Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                } else {
                    Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_one);
                }

                if (studentInfoList.get(1).getAvatar_url() != null) {
                    Glide.with(context).asBitmap().load(studentInfoList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                } else {
                    Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_two);
                }

                if (studentInfoList.get(2).getAvatar_url() != null) {
                    Glide.with(context).asBitmap().load(studentInfoList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                } else {
                    Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                }

                Glide.with(context).asBitmap().load(R.drawable.ic_activity_list_more_child).into(ai.img_item_for);
            } else {
                ai.img_item_for.setVisibility(View.GONE);

                // For 1 to 3 students the slots fill from thr to one. Any other size in this
                // branch, such as zero, shows nothing.
                switch (studentInfoList.size()) {
                    case 1:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        if (studentInfoList.get(0).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                        }
                        break;
                    case 2:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);

                        if (studentInfoList.get(0).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                        }

                        if (studentInfoList.get(1).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_two);
                        }

                        break;
                    case 3:
                        ai.img_item_one.setVisibility(View.VISIBLE);
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);

                        if (studentInfoList.get(0).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                        }

                        if (studentInfoList.get(1).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_two);
                        }

                        if (studentInfoList.get(2).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_one);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Medicine avatars, using the same two modes, three-slot limit and "more" icon as the other
     * avatar helpers.
     */
    private void addChildMedicineAva(ActivityListMedicineHolder ai, Context context, List<MonentItem.StudentInfo> studentInfoList) {
        // With a selection, only students present in both lists are shown.
        if (selectStudentList.size() > 0) { //只显示当前老师选择的学生
            List<Student> childAvaList = new ArrayList<>();
            for (MonentItem.StudentInfo stInfo : studentInfoList) {
                for (Student st : selectStudentList) {
                    if (stInfo.getId() == st.getStudentId()) {
                        childAvaList.add(st);
                    }
                }
            }
            // More than three matches show students 0 to 2 and the "more" icon.
            if (childAvaList.size() > 3) {
                ai.img_item_for.setVisibility(View.VISIBLE);
                ai.img_item_one.setVisibility(View.VISIBLE);
                ai.img_item_thr.setVisibility(View.VISIBLE);
                ai.img_item_two.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                Glide.with(context).asBitmap().load(childAvaList.get(1).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                Glide.with(context).asBitmap().load(childAvaList.get(2).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                Glide.with(context).asBitmap().load(R.drawable.ic_activity_list_more_child).into(ai.img_item_for);
            } else {
                ai.img_item_for.setVisibility(View.GONE);
                // Three or fewer matches fill from slot thr; zero matches leave all four slots
                // hidden.
                switch (childAvaList.size()) {
                    case 1:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        break;
                    case 2:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);
                        Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        Glide.with(context).asBitmap().load(childAvaList.get(1).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        break;
                    case 3:
                        ai.img_item_one.setVisibility(View.VISIBLE);
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);
                        Glide.with(context).asBitmap().load(childAvaList.get(0).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        Glide.with(context).asBitmap().load(childAvaList.get(1).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        Glide.with(context).asBitmap().load(childAvaList.get(2).getAvatar()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                        break;
                }
            }
        } else { //未选择学生，按活动中的学生显示
            // Without a selection, the item's students and their URLs are used, and null URLs use
            // the default drawable.
            if (studentInfoList.size() > 3) {
                ai.img_item_for.setVisibility(View.VISIBLE);
                ai.img_item_one.setVisibility(View.VISIBLE);
                ai.img_item_thr.setVisibility(View.VISIBLE);
                ai.img_item_two.setVisibility(View.VISIBLE);

                if (studentInfoList.get(0).getAvatar_url() != null) {
                    Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                } else {
                    Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_one);
                }

                if (studentInfoList.get(1).getAvatar_url() != null) {
                    Glide.with(context).asBitmap().load(studentInfoList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                } else {
                    Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_two);
                }

                if (studentInfoList.get(2).getAvatar_url() != null) {
                    Glide.with(context).asBitmap().load(studentInfoList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                } else {
                    Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                }

                Glide.with(context).asBitmap().load(R.drawable.ic_activity_list_more_child).into(ai.img_item_for);
            } else {
                ai.img_item_for.setVisibility(View.GONE);

                // Same slot order as the other helpers for one to three students.
                switch (studentInfoList.size()) {
                    case 1:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        if (studentInfoList.get(0).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                        }
                        break;
                    case 2:
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);

                        if (studentInfoList.get(0).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                        }

                        if (studentInfoList.get(1).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_two);
                        }

                        break;
                    case 3:
                        ai.img_item_one.setVisibility(View.VISIBLE);
                        ai.img_item_thr.setVisibility(View.VISIBLE);
                        ai.img_item_two.setVisibility(View.VISIBLE);

                        if (studentInfoList.get(0).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(0).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_thr);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_thr);
                        }

                        if (studentInfoList.get(1).getAvatar_url() != null) {
                            Glide.with(context).load(studentInfoList.get(1).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_two);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_two);
                        }

                        if (studentInfoList.get(2).getAvatar_url() != null) {
                            Glide.with(context).asBitmap().load(studentInfoList.get(2).getAvatar_url()).apply(new RequestOptions().error(R.drawable.icon_avatar)).into(ai.img_item_one);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(ai.img_item_one);
                        }

                        break;
                }
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        if (TextUtils.isEmpty(getActivityTimeStr(position)))
            return 0;

        String activitytimeStr = getActivityTimeStr(position);
        // Example: a date shaped yyyy-MM-ddTHH:mm:ss is cut to its first ten characters,
        // yyyy-MM-dd, before hashing. Without that cut, every row with a different time would get
        // its own header.
        if (activitytimeStr.length() > 10 && activitytimeStr.toCharArray()[10] == 'T') {//只取日期部分
            activitytimeStr = activitytimeStr.substring(0, 10);
        }
        return activitytimeStr.hashCode();
    }

    @Override
    public ActivityListHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Headers use one layout containing the day text and the report entry bound in the header
        // holder.
        return new ActivityListHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_activity_list_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(ActivityListHeaderHolder holder, int position) {
        // A null date or out-of-range position returns early, and the recycled header keeps its
        // previous text.
        String activitytimeStr = getActivityTimeStr(position);
        if (activitytimeStr == null)
            return;
        if (activitytimeStr.length() > 10) {
            // The report entry is considered only when exactly one student is selected. The loop
            // sets hasReportItem to false as soon as any item whose date contains this header's
            // day has type 0, 1 or 2. False then makes the entry VISIBLE, and true, when no such
            // item exists, hides it. The scan covers the whole list on each header bind.
            if(selectStudentList.size() == 1){ //当前只有一个学生，当天有如厕、睡眠或饮食活动时显示报告入口
                boolean hasReportItem = true;
                for(MonentItem mi : mountItemList){
                    if((mi.getDate().contains(activitytimeStr.substring(0, 10))) && (mi.getType() == 2 || mi.getType() == 1 || mi.getType() == 0)){
                        hasReportItem = false;
                        break;
                    }
                }
                if(hasReportItem)
                    holder.child_report.setVisibility(View.GONE);
                else
                    holder.child_report.setVisibility(View.VISIBLE);
            }else{
                holder.child_report.setVisibility(View.GONE);
            }

            // The header shows only the first ten characters, the day part, whatever follows them.
            holder.textHeader.setText(activitytimeStr.substring(0, 10));
        } else {
            // Dates of ten characters or fewer are shown whole, and the report entry visibility is
            // left as it was.
            holder.textHeader.setText(activitytimeStr);
        }
    }

    /**
     * Returns null for positions outside 0 to size-1, so the header methods can be called for any
     * position without throwing here.
     */
    private String getActivityTimeStr(int position) {
        if (position <= mountItemList.size() - 1 && position > -1) {
            MonentItem actItem = mountItemList.get(position);
            return actItem.getDate();
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Only this method tolerates a null list, reporting zero rows so that no other method is
        // reached.
        return mountItemList == null ? 0 : mountItemList.size();
    }

    /**
     * No bounds check: an invalid position throws IndexOutOfBoundsException from the list.
     */
    public MonentItem getItem(int position) {
        return mountItemList.get(position);
    }

    public void setOnItemClickListener(MyItemClickListener onItemClickListener) {
        // Call it before the first layout so that newly created holders pick it up.
        this.myItemClickListener = onItemClickListener;
    }

    /**
     * Unknown types fall back to the food icon through the initial value. For example, a type of 7
     * gets the food icon, the same as type 0.
     */
    private int getActivityTypeIcon(int type) {
        int imgId = R.drawable.ic_infant_food;
        switch (type) {
            case -1://普通相册
                imgId = R.drawable.ic_infant_camera;
                break;
            case 0://饮食活动
                imgId = R.drawable.ic_infant_food;
                break;
            case 1://睡眠活动
                imgId = R.drawable.ic_infant_sleep;
                break;
            case 2://如厕活动
                imgId = R.drawable.ic_infant_toilet;
                break;
            case 3: //用药
                imgId = R.drawable.ic_infant_medicine;
                break;
        }
        return imgId;
    }

    /**
     * Same mapping as getActivityTypeIcon, returning string resource ids. Unknown types fall back
     * to the food label.
     */
    private int getActivityTypeName(int type){
        int nameId = R.string.txt_infant_menu_food;
        switch (type) {
            case -1://普通相册
                nameId = R.string.txt_infant_menu_camera;
                break;
            case 0://饮食活动
                nameId = R.string.txt_infant_menu_food;
                break;
            case 1://睡眠活动
                nameId = R.string.txt_infant_menu_sleep;
                break;
            case 2://如厕活动
                nameId = R.string.txt_infant_menu_toilet;
                break;
            case 3: //用药
                nameId = R.string.txt_infant_menu_medicine;
                break;
        }

        return nameId;
    }

    /**
     * Row holder with the same fields and row click forwarding as the food holder.
     * onCreateViewHolder here never returns it.
     */
    static class ActivityPicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomerTextView textActivityListItemTime;
        CustomerTextView textActivityListItemDate;
        CustomerTextView textActivityListItemType;
        LinearLayout llActivityListItemChildAvatarContainer;
        LinearLayout llActivityListItemPhotoContainer;
        ImageView imgActivityListItemAvatar;
        CustomerTextView textActivityListItemDesc;
        CustomerTextView extActivityListItemfood;
        CustomerTextView extActivityListItemfoodOption;
        ImageView photo_one;
        ImageView photo_two;
        ImageView photo_three;
        CircleImageView img_item_for;
        CircleImageView img_item_one;
        CircleImageView img_item_thr;
        CircleImageView img_item_two;

        Activity context;
        private WeakReference<Activity> mContextWeakReference;
        private MyItemClickListener mOnClickListener;

        /**
         * Every holder in this adapter shares the same constructor contract: a weak activity
         * reference, the row click listener at creation time, and the inflated row view.
         */
        public ActivityPicHolder(WeakReference<Activity> context, MyItemClickListener listener, View v) {
            super(v);
            ButterKnife.bind(this, v);
            mContextWeakReference = context;
            // The Activity is read once and stored as a strong field on the holder. It is null
            // when the adapter was built with the one-argument constructor.
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            // The whole row is its own click target, so taps on areas without their own listener
            // reach onClick.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                // getLayoutPosition is the position as of the last layout pass. It can differ from
                // the adapter position while updates are still pending.
                int pos = getLayoutPosition();
                mOnClickListener.onItemClick(view, pos);
            }
        }
    }

    /**
     * Holder for food rows, the only one with both the amount field and the meal option field
     * bound by onBindViewHolder.
     */
    static class ActivityListFoodHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomerTextView textActivityListItemTime;
        CustomerTextView textActivityListItemDate;
        CustomerTextView textActivityListItemType;
        LinearLayout llActivityListItemChildAvatarContainer;
        LinearLayout llActivityListItemPhotoContainer;
        ImageView imgActivityListItemAvatar;
        CustomerTextView textActivityListItemDesc;
        CustomerTextView extActivityListItemfood;
        CustomerTextView extActivityListItemfoodOption;
        ImageView photo_one;
        ImageView photo_two;
        ImageView photo_three;
        CircleImageView img_item_for;
        CircleImageView img_item_one;
        CircleImageView img_item_thr;
        CircleImageView img_item_two;

        Activity context;
        private WeakReference<Activity> mContextWeakReference;
        private MyItemClickListener mOnClickListener;

        /**
         * Same construction steps as every other row holder: bind views, snapshot the activity and
         * keep the listener.
         */
        public ActivityListFoodHolder(WeakReference<Activity> context, MyItemClickListener listener, View v) {
            super(v);
            ButterKnife.bind(this, v);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                int pos = getLayoutPosition();
                mOnClickListener.onItemClick(view, pos);
            }
        }
    }

    /**
     * Holder for nap rows; its photo slots are RatioValueImageView, and it alone has the sleep
     * quality text.
     */
    static class ActivityListNapHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomerTextView textActivityListItemTime;
        CustomerTextView textActivityListItemDate;
        CustomerTextView textActivityListItemType;
        LinearLayout llActivityListItemChildAvatarContainer;
        LinearLayout llActivityListItemPhotoContainer;
        ImageView imgActivityListItemAvatar;
        CustomerTextView textActivityListItemDesc;
        /**
         * Only the nap branch sets this view, either to the quality line or to GONE.
         */
        CustomerTextView text_activity_list_item_quality;
        RatioValueImageView photo_one;
        RatioValueImageView photo_two;
        RatioValueImageView photo_three;
        CircleImageView img_item_for;
        CircleImageView img_item_one;
        CircleImageView img_item_thr;
        CircleImageView img_item_two;

        Activity context;
        private WeakReference<Activity> mContextWeakReference;
        private MyItemClickListener mOnClickListener;

        /**
         * Built from the nap and medicine layout, which supplies the quality view.
         */
        public ActivityListNapHolder(WeakReference<Activity> context, MyItemClickListener listener, View v) {
            super(v);
            ButterKnife.bind(this, v);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                int pos = getLayoutPosition();
                mOnClickListener.onItemClick(view, pos);
            }
        }
    }

    /**
     * Holder for potty rows. Its option field carries the potty kind and detail text.
     */
    static class ActivityListPottyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomerTextView textActivityListItemTime;
        CustomerTextView textActivityListItemDate;
        CustomerTextView textActivityListItemType;
        LinearLayout llActivityListItemChildAvatarContainer;
        LinearLayout llActivityListItemPhotoContainer;
        ImageView imgActivityListItemAvatar;
        CustomerTextView textActivityListItemDesc;
        CustomerTextView extActivityListItemfoodOption;
        ImageView photo_one;
        ImageView photo_two;
        ImageView photo_three;
        CircleImageView img_item_for;
        CircleImageView img_item_one;
        CircleImageView img_item_thr;
        CircleImageView img_item_two;

        Activity context;
        private WeakReference<Activity> mContextWeakReference;
        private MyItemClickListener mOnClickListener;

        /**
         * Created for type 2 items with the potty layout.
         */
        public ActivityListPottyHolder(WeakReference<Activity> context, MyItemClickListener listener, View v) {
            super(v);
            ButterKnife.bind(this, v);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                int pos = getLayoutPosition();
                mOnClickListener.onItemClick(view, pos);
            }
        }
    }

    /**
     * Holder for medicine rows; it has no option or amount text fields.
     */
    static class ActivityListMedicineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomerTextView textActivityListItemTime;
        CustomerTextView textActivityListItemDate;
        CustomerTextView textActivityListItemType;
        LinearLayout llActivityListItemChildAvatarContainer;
        LinearLayout llActivityListItemPhotoContainer;
        ImageView imgActivityListItemAvatar;
        CustomerTextView textActivityListItemDesc;
        ImageView photo_one;
        ImageView photo_two;
        ImageView photo_three;
        CircleImageView img_item_for;
        CircleImageView img_item_one;
        CircleImageView img_item_thr;
        CircleImageView img_item_two;

        Activity context;
        private WeakReference<Activity> mContextWeakReference;
        private MyItemClickListener mOnClickListener;

        /**
         * Inflated from the nap and medicine layout, but it never touches the quality view.
         */
        public ActivityListMedicineHolder(WeakReference<Activity> context, MyItemClickListener listener, View v) {
            super(v);
            ButterKnife.bind(this, v);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                int pos = getLayoutPosition();
                mOnClickListener.onItemClick(view, pos);
            }
        }
    }

    /**
     * Header holder; the day text and the report entry are bound by annotation, unlike the fields
     * of the row holders.
     */
    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textHeader)
        TextView textHeader;
        @BindView(R.id.child_report)
        LinearLayout child_report;

        /**
         * ButterKnife fills the two annotated fields from the header layout.
         */
        public ActivityListHeaderHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for the general row; the three play overlays are set by addPhotoPicView to mark video
     * items.
     */
    static class ActivityListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomerTextView textActivityListItemTime;
        CustomerTextView textActivityListItemDate;
        CustomerTextView textActivityListItemType;
        LinearLayout llActivityListItemChildAvatarContainer;
        LinearLayout llActivityListItemPhotoContainer;
        ImageView imgActivityListItemAvatar;
        CustomerTextView textActivityListItemDesc;
        CustomerTextView extActivityListItemfood;
        CustomerTextView extActivityListItemfoodOption;
        ImageView photo_one;
        ImageView photo_two;
        ImageView photo_three;
        ImageView img_video_play_one;
        ImageView img_video_play_two;
        ImageView img_video_play_three;
        CircleImageView img_item_for;
        CircleImageView img_item_one;
        CircleImageView img_item_thr;
        CircleImageView img_item_two;

        Activity context;
        private WeakReference<Activity> mContextWeakReference;
        private MyItemClickListener mOnClickListener;

        /**
         * Created for every type without a dedicated holder, using the food row's layout.
         */
        public ActivityListHolder(WeakReference<Activity> context, MyItemClickListener listener, View v) {
            super(v);
            ButterKnife.bind(this, v);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                int pos = getLayoutPosition();
                mOnClickListener.onItemClick(view, pos);
            }
        }
    }
}
