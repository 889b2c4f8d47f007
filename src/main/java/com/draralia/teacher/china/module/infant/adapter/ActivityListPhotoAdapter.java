/*
 * Feeds a RecyclerView with one row per camera post from the list given to the constructor, and
 * groups those rows under sticky date headers. onBindViewHolder fills a row from the post and its
 * uploaded photos: a fixed type icon and name, the post time as hours and minutes, the first
 * photo's caption and comments, and up to three thumbnails with play overlays for videos.
 * getHeaderId and onBindHeaderViewHolder both read publish_at through parsePicTime, which moves it
 * 8 hours ahead, so rows on the same shifted day share one header. Photo taps go to the listener
 * from setOnPhotoClickListener with row and slot stored as view tags, while whole-row taps go to
 * the MyItemClickListener handed to each holder.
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
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ActivityListPhotoAdapter extends RecyclerView.Adapter<ActivityListPhotoAdapter.ActivityListHolder>
        implements StickyRecyclerHeadersAdapter<ActivityListPhotoAdapter.ActivityListHeaderHolder> {
  private final static int PHOTO_SHOW_MAX_COUNT = 4;
  /**
   * Backing list, kept as the reference passed in; RecyclerView positions index straight into it,
   * and a null list counts as zero rows in getItemCount.
   */
  private ArrayList<CameryPhoto.PhotosBean> cameraList;
  /**
   * Held weakly so the adapter does not keep the Activity alive; each holder receives this same
   * reference when it is built.
   */
  private WeakReference<Activity> act;
  /**
   * One listener shared by every photo slot; setClick attaches it only if it has been set by the
   * time a row is bound.
   */
  private View.OnClickListener onPhotoClickListener;
  private LinearLayout.LayoutParams photoBatchParams;
  private int photoSize = 0;
  public Context context;

  public ActivityListPhotoAdapter(ArrayList<CameryPhoto.PhotosBean> data, Activity act, ArrayList<Student> students) {
    this.cameraList = data;
    this.act = new WeakReference<>(act);
  }

  public void setOnPhotoClickListener(View.OnClickListener listener) {
    this.onPhotoClickListener = listener;
  }

  @Override
  public ActivityListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Holders take the listener set on this adapter. Holders created before
    // setOnItemClickListener keep the one they were built with.
    return new ActivityListHolder(act,myItemClickListener,LayoutInflater.from(parent.getContext())
            .inflate(R.layout.recycler_item_pic_item, parent, false));
  }

  @Override
  public void onBindViewHolder(ActivityListHolder holder, int position) {
    Context context = holder.itemView.getContext();
    CameryPhoto.PhotosBean model = getItemPosition(position);

    // The value 5 matches no case in either lookup, so every row gets the default food icon and
    // food name.
    int typeIcon = getActivityTypeIcon(5);
    int typeName = getActivityTypeName(5);
    holder.textActivityListItemDesc.setVisibility(View.GONE);

    holder.imgActivityListItemAvatar.setImageResource(typeIcon);
    holder.textActivityListItemType.setText(typeName);
    // parsePicTime keeps the pattern yyyy-MM-dd'T'HH:mm:ss'Z', so indexes taken from the raw
    // string fit the shifted one: for a raw value ending T02:30:00Z, T is at 10 and Z at 19,
    // giving substring(11, 16) of the shifted text, which is 10:30.
    holder.textActivityListItemDate.setText(parsePicTime(model.getPublish_at()).substring(model.getPublish_at().indexOf("T")+1,model.getPublish_at().indexOf("Z")-3));
    // Only the first uploaded photo's caption and comments are shown, so uploaded_photos must hold
    // at least one entry; the else branches hide the views because a recycled holder may still
    // show the text of an earlier row.
    if (model.getUploaded_photos().get(0).getCaption() != null){
      holder.extActivityListItemfood.setVisibility(View.VISIBLE);
      holder.extActivityListItemfood.setText(model.getUploaded_photos().get(0).getCaption());
    } else {
      holder.extActivityListItemfood.setVisibility(View.GONE);
    }
    if (model.getUploaded_photos().get(0).getComments() != null){
      holder.extActivityListItemfoodOption.setVisibility(View.VISIBLE);
      holder.extActivityListItemfoodOption.setText(model.getUploaded_photos().get(0).getComments());
    } else {
      holder.extActivityListItemfoodOption.setVisibility(View.GONE);
    }
    // position is passed on so that each photo tap can report which row it came from.
    addPhotoView(holder, context, model.getUploaded_photos(), position);
  }

  /**
   * Parses the text in the device's default zone with T and Z as literals, adds 8 hours, and
   * formats with the same pattern, so the result has the input's shape; for example T20:15:00Z
   * becomes T04:15:00Z on the following day. Text that does not fit the pattern prints a stack
   * trace and yields null.
   */
  private String parsePicTime(String time) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    Date date = null;
    try {
      date = sdf.parse(time);
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      cal.add(Calendar.HOUR_OF_DAY, 8);
      SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
      return sdf1.format(cal.getTime());

    } catch (ParseException e) {
      e.printStackTrace();
    }
    return null;
  }

  private void addPhotoView(ActivityListHolder holder, Context context, ArrayList<Photo> photoList, int position) {
    // Every slot and overlay is hidden first because holders are recycled; the switch then reveals
    // only what this row needs, and a null or empty list leaves the row with no images.
    holder.photo_one.setVisibility(View.GONE);
    holder.photo_two.setVisibility(View.GONE);
    holder.photo_three.setVisibility(View.GONE);

    holder.img_video_play_one.setVisibility(View.GONE);
    holder.img_video_play_two.setVisibility(View.GONE);
    holder.img_video_play_three.setVisibility(View.GONE);

    if (photoList != null && photoList.size() != 0)//没有图片，暂时折叠
    {
      switch (photoList.size()) {
        case 1://只有一张图
          holder.photo_one.setVisibility(View.VISIBLE);
          // The video check reads getPhoto, while the thumbnail that is displayed comes from
          // getThumb.
          if (FileUtil.isVideo(photoList.get(0).getPhoto()))
          {
            holder.img_video_play_one.setVisibility(View.VISIBLE);
          }
          Glide.with(context).load(photoList.get(0).getThumb()).into(holder.photo_one);
          setClick(holder.photo_one, position, 0);
          break;

        case 2://只有两张图
          holder.photo_one.setVisibility(View.VISIBLE);
          holder.photo_two.setVisibility(View.VISIBLE);
          if (FileUtil.isVideo(photoList.get(0).getPhoto()))
          {
            holder.img_video_play_one.setVisibility(View.VISIBLE);
          }
          if (FileUtil.isVideo(photoList.get(1).getPhoto()))
          {
            holder.img_video_play_two.setVisibility(View.VISIBLE);
          }
          Glide.with(context).load(photoList.get(0).getThumb()).into(holder.photo_one);
          Glide.with(context).load(photoList.get(1).getThumb()).into(holder.photo_two);
          setClick(holder.photo_one, position, 0);
          setClick(holder.photo_two, position, 1);

          break;

        case 3:
          holder.photo_one.setVisibility(View.VISIBLE);
          holder.photo_two.setVisibility(View.VISIBLE);
          holder.photo_three.setVisibility(View.VISIBLE);
          if (FileUtil.isVideo(photoList.get(0).getPhoto()))
          {
            holder.img_video_play_one.setVisibility(View.VISIBLE);
          }
          if (FileUtil.isVideo(photoList.get(1).getPhoto()))
          {
            holder.img_video_play_two.setVisibility(View.VISIBLE);
          }
          if (FileUtil.isVideo(photoList.get(2).getPhoto()))
          {
            holder.img_video_play_three.setVisibility(View.VISIBLE);
          }
          Glide.with(context).load(photoList.get(0).getThumb()).into(holder.photo_one);
          Glide.with(context).load(photoList.get(1).getThumb()).into(holder.photo_two);
          Glide.with(context).load(photoList.get(2).getThumb()).into(holder.photo_three);

          setClick(holder.photo_one, position, 0);
          setClick(holder.photo_two, position, 1);
          setClick(holder.photo_three, position, 2);

          break;
        // With four or more photos, only the first three are shown and the rest are ignored.
        default://大于3张

          if (photoList.size() > 0)
          {
            holder.photo_one.setVisibility(View.VISIBLE);
            holder.photo_two.setVisibility(View.VISIBLE);
            holder.photo_three.setVisibility(View.VISIBLE);
            if (FileUtil.isVideo(photoList.get(0).getPhoto()))
            {
              holder.img_video_play_one.setVisibility(View.VISIBLE);
            }
            if (FileUtil.isVideo(photoList.get(1).getPhoto()))
            {
              holder.img_video_play_two.setVisibility(View.VISIBLE);
            }
            if (FileUtil.isVideo(photoList.get(2).getPhoto()))
            {
              holder.img_video_play_three.setVisibility(View.VISIBLE);
            }

            Glide.with(context).load(photoList.get(0).getThumb()).into(holder.photo_one);
            Glide.with(context).load(photoList.get(1).getThumb()).into(holder.photo_two);
            Glide.with(context).load(photoList.get(2).getThumb()).into(holder.photo_three);

            setClick(holder.photo_one, position, 0);
            setClick(holder.photo_two, position, 1);
            setClick(holder.photo_three, position, 2);

          }
          break;
      }
    }


  }



  /**
   * Stores the row position under tag_position and the slot index 0 to 2 under tag_index, so the
   * one shared listener can tell which image was tapped; with no listener set, nothing is
   * attached.
   */
  private void setClick(ImageView img, int topPosition, int block) {//设置图片点击事件
    if (onPhotoClickListener != null) {
      img.setTag(R.id.tag_position, topPosition);
      img.setTag(R.id.tag_index, block);
      img.setOnClickListener(onPhotoClickListener);
    }
  }

  /**
   * Keys headers by the shifted date: for a shifted value with T at index 10, only the first 10
   * characters, the yyyy-MM-dd part, are hashed, so every row with the same day text gets the same
   * id. A time that fails to parse gives id 0.
   */
  @Override
  public long getHeaderId(int position) {
    String timeStr = getCameraActivityTimeStr(position);
    timeStr=parsePicTime(timeStr);
    if (TextUtils.isEmpty(timeStr)) {
      return 0;
    } else if (timeStr.length() > 10 && timeStr.toCharArray()[10] == 'T') {
      timeStr = timeStr.substring(0, 10);
    }
    return timeStr.hashCode();
  }

  @Override
  public ActivityListHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
    return new ActivityListHeaderHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layout_activity_list_header, parent, false));
  }

  @Override
  public void onBindHeaderViewHolder(ActivityListHeaderHolder holder, int position) {
    // The header text uses the same 8-hour-shifted value that getHeaderId groups by.
    String firstChar = getCameraActivityTimeStr(position) == null ? null : parsePicTime(getCameraActivityTimeStr(position));
    // With no publish time, or one that fails to parse, the header is left untouched and keeps
    // whatever text a recycled holder already had.
    if (firstChar == null) {
      return;
    }
    if (firstChar.length() > 10 && firstChar.toCharArray()[10] == 'T') {
      holder.textHeader.setText(firstChar.substring(0, 10));
    } else {
      holder.textHeader.setText(firstChar);
    }
  }

  /**
   * Returns null for any position outside 0 to size - 1 instead of throwing.
   */
  private String getCameraActivityTimeStr(int position) {
    if (position <= cameraList.size() - 1 && position > -1) {
      return cameraList.get(position).getPublish_at();
    }
    return null;
  }

  @Override
  public int getItemCount() {
    // A null list yields no rows rather than an exception.
    if (cameraList == null) {
      return 0;
    }
    return cameraList.size();
  }

  /**
   * No bounds check here: an out-of-range position throws from ArrayList.get.
   */
  public CameryPhoto.PhotosBean getItemPosition(int position) {
    return cameraList.get(position);
  }

  /**
   * ButterKnife.bind fills textHeader through the matching _ViewBinding class.
   */
  static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text_activity_list_header_date)
    TextView textHeader;

    public ActivityListHeaderHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Public and read each time a holder is created; null is allowed and makes row taps do nothing.
   */
  public MyItemClickListener myItemClickListener;
  public void setOnItemClickListener(MyItemClickListener listener){
    myItemClickListener=listener;
  }

  /**
   * Row holder that forwards a tap on the whole item view to the listener it was built with,
   * passing the position from getLayoutPosition.
   */
  static class ActivityListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.img_video_play_one)
    ImageView img_video_play_one;
    @BindView(R.id.img_video_play_two)
    ImageView img_video_play_two;
    @BindView(R.id.img_video_play_three)
    ImageView img_video_play_three;

    @BindView(R.id.photo_one)
    ImageView photo_one;
    @BindView(R.id.photo_two)
    ImageView photo_two;
    @BindView(R.id.photo_three)
    ImageView photo_three;
    @BindView(R.id.img_activity_list_item_avatar)
    ImageView imgActivityListItemAvatar;
    @BindView(R.id.text_activity_list_item_type)
    CustomerTextView textActivityListItemType;
    @BindView(R.id.text_activity_list_item_date)
    CustomerTextView textActivityListItemDate;
    @BindView(R.id.text_activity_list_item_time)
    CustomerTextView textActivityListItemTime;
    @BindView(R.id.ll_activity_list_item_child_avatar_container)
    LinearLayout llActivityListItemChildAvatarContainer;
    @BindView(R.id.text_activity_list_item_desc)
    CustomerTextView textActivityListItemDesc;
    @BindView(R.id.ll_activity_list_item_photo_container)
    LinearLayout llActivityListItemPhotoContainer;
    @BindView(R.id.text_activity_list_item_food)
    CustomerTextView extActivityListItemfood;
    @BindView(R.id.text_activity_list_item_food_option)
    CustomerTextView extActivityListItemfoodOption;

    private MyItemClickListener mOnClickListener;
    Activity context;
    private WeakReference<Activity> mContextWeakReference;

    public ActivityListHolder(WeakReference<Activity> activityWeakReference, MyItemClickListener listener, View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      mContextWeakReference = activityWeakReference;
      // Taken from the weak reference once, so it is null if the Activity was already gone when
      // the holder was built.
      context = mContextWeakReference.get();
      mOnClickListener = listener;
      // Taps on child views that carry their own click listener, such as the photo slots, are
      // handled there and do not reach onClick below.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      if (null != mOnClickListener) {
        int position = getLayoutPosition();
        mOnClickListener.onItemClick(v, position);
      }
    }
  }

  // -1 camera, 0 food, 1 sleep, 2 toilet, 3 medicine; anything else falls back to food
  private int getActivityTypeIcon(int type) {
    int defaultResId = R.drawable.ic_infant_food;
    switch (type) {
      case -1:
        defaultResId = R.drawable.ic_infant_camera;
        break;
      case 0:
        defaultResId = R.drawable.ic_infant_food;
        break;
      case 1:
        defaultResId = R.drawable.ic_infant_sleep;
        break;
      case 2:
        defaultResId = R.drawable.ic_infant_toilet;
        break;
      case 3:
        defaultResId = R.drawable.ic_infant_medicine;
        break;
    }
    return defaultResId;
  }

  /**
   * Mirrors getActivityTypeIcon with string resources, using the same codes and the same food
   * fallback.
   */
  private int getActivityTypeName(int type) {
    int defaultResId = R.string.txt_infant_menu_food;
    switch (type) {
      case -1:
        defaultResId = R.string.txt_infant_menu_camera;
        break;
      case 0:
        defaultResId = R.string.txt_infant_menu_food;
        break;
      case 1:
        defaultResId = R.string.txt_infant_menu_sleep;
        break;
      case 2:
        defaultResId = R.string.txt_infant_menu_toilet;
        break;
      case 3:
        defaultResId = R.string.txt_infant_menu_medicine;
        break;
    }
    return defaultResId;
  }
}
