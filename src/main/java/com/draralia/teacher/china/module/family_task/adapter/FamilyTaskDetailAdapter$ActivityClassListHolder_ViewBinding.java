/*
 * Wires the views of one ActivityClassListHolder row to the holder's fields and later releases
 * them. The constructor looks up each view by resource id inside the row's root view, casts it to
 * the requested class and stores it on the holder. unbind sets the same fields back to null. The
 * binder keeps the holder in its own field, and that field also acts as a one-shot flag: after
 * construction unbind may run once, and a second call throws.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.example.library.AutoFlowLayout;

/**
 * Implements the library's Unbinder contract so the owner can drop all of the holder's view
 * references with one unbind call. The constructor and unbind only assign and clear references;
 * they never set any view's content.
 */
public class FamilyTaskDetailAdapter$ActivityClassListHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is non-null from construction until unbind and null afterwards, which
   * is how unbind detects a repeated call.
   */
  private FamilyTaskDetailAdapter.ActivityClassListHolder target;

  /**
   * source is the inflated row, and every id looked up below must exist somewhere in its subtree.
   * Each holder field must accept the class requested for it, because the lookup casts the found
   * view to that class.
   */
  public FamilyTaskDetailAdapter$ActivityClassListHolder_ViewBinding(FamilyTaskDetailAdapter.ActivityClassListHolder target,
      View source) {
    // Stored before any lookup. If a lookup below throws, construction fails and the binder is
    // never handed back, so a half-bound binder never reaches unbind.
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. It throws
    // IllegalStateException naming the quoted field if the id is absent or the view is not that
    // class or a subclass of it. A layout edit that drops or retypes a view therefore fails at
    // bind time, not later as a null field.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    // The field is named extActivityListItemfood but is bound from id
    // text_activity_list_item_food. The id, not the field name, selects the view, so renaming
    // either side must keep this pair in step.
    target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", CustomerTextView.class);
    target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
    // photo_one through photo_nine are nine required RatioValueImageView slots. All nine ids must
    // be present in the row layout, whatever number of pictures a row later shows.
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
    target.img_video_play_one = Utils.findRequiredViewAsType(source, R.id.img_video_play_one, "field 'img_video_play_one'", ImageView.class);
    target.img_video_play_two = Utils.findRequiredViewAsType(source, R.id.img_video_play_two, "field 'img_video_play_two'", ImageView.class);
    target.img_video_play_three = Utils.findRequiredViewAsType(source, R.id.img_video_play_three, "field 'img_video_play_three'", ImageView.class);
    target.text_record_tag = Utils.findRequiredViewAsType(source, R.id.text_record_tag, "field 'text_record_tag'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer_middle = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_middle, "field 'llActivityListItemPhotoContainer_middle'", LinearLayout.class);
    target.llActivityListItemPhotoContainer_bottom = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_bottom, "field 'llActivityListItemPhotoContainer_bottom'", LinearLayout.class);
    // rl_content_voice is bound here but not in ActivityListHolder's binder, so only this holder's
    // layout has to provide it.
    target.rl_content_voice = Utils.findRequiredViewAsType(source, R.id.rl_content_voice, "field 'rl_content_voice'", RelativeLayout.class);
    target.photo_four = Utils.findRequiredViewAsType(source, R.id.photo_four, "field 'photo_four'", RatioValueImageView.class);
    target.photo_five = Utils.findRequiredViewAsType(source, R.id.photo_five, "field 'photo_five'", RatioValueImageView.class);
    target.photo_six = Utils.findRequiredViewAsType(source, R.id.photo_six, "field 'photo_six'", RatioValueImageView.class);
    target.photo_seven = Utils.findRequiredViewAsType(source, R.id.photo_seven, "field 'photo_seven'", RatioValueImageView.class);
    target.photo_eight = Utils.findRequiredViewAsType(source, R.id.photo_eight, "field 'photo_eight'", RatioValueImageView.class);
    target.photo_nine = Utils.findRequiredViewAsType(source, R.id.photo_nine, "field 'photo_nine'", RatioValueImageView.class);
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", CustomerTextView.class);
    target.tv_moment_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_moment_comment_count, "field 'tv_moment_comment_count'", CustomerTextView.class);
    target.flow_record = Utils.findRequiredViewAsType(source, R.id.flow_record, "field 'flow_record'", AutoFlowLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.relative_more = Utils.findRequiredViewAsType(source, R.id.relative_more, "field 'relative_more'", RelativeLayout.class);
    // The views from iv_prise to the end of the constructor are absent from ActivityListHolder's
    // binding, so this holder's layout must carry them in addition to the shared ones.
    target.iv_prise = Utils.findRequiredViewAsType(source, R.id.iv_prise, "field 'iv_prise'", ImageView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    // tv_prise_count and tv_comment_count are requested as plain TextView, while most text fields
    // here use CustomerTextView. The cast succeeds for the requested class or any subclass of it.
    target.tv_prise_count = Utils.findRequiredViewAsType(source, R.id.tv_prise_count, "field 'tv_prise_count'", TextView.class);
    target.relative_see_more = Utils.findRequiredViewAsType(source, R.id.relative_see_more, "field 'relative_see_more'", RelativeLayout.class);
    // Only the nested RecyclerView reference is stored here. Nothing in this binder gives it an
    // adapter or layout manager.
    target.rv_comments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rv_comments'", RecyclerView.class);
    target.linear_praise = Utils.findRequiredViewAsType(source, R.id.linear_praise, "field 'linear_praise'", LinearLayout.class);
    target.text_private = Utils.findRequiredViewAsType(source, R.id.text_private, "field 'text_private'", CustomerTextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.rl_album = Utils.findRequiredViewAsType(source, R.id.rl_album, "field 'rl_album'", RelativeLayout.class);
    target.tv_album_name = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tv_album_name'", CustomerTextView.class);
    target.tv_album_count = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'tv_album_count'", CustomerTextView.class);
    target.iv_album_cover = Utils.findRequiredViewAsType(source, R.id.iv_album_cover, "field 'iv_album_cover'", ImageView.class);
  }

  /**
   * Releases the row's view references. It clears the stored holder first and then nulls every
   * field the constructor set, in the same order.
   */
  @Override
  public void unbind() {
    // Copied to a local so the holder's fields can still be cleared after this.target is nulled
    // below.
    FamilyTaskDetailAdapter.ActivityClassListHolder target = this.target;
    // A second unbind finds null here and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binder's reference first makes any later unbind hit the exception above.
    this.target = null;

    // Each field set in the constructor is nulled here. A field added to the constructor but not
    // to this list would keep its view referenced after unbind.
    target.imgActivityListItemAvatar = null;
    target.textActivityListItemType = null;
    target.textActivityListItemDate = null;
    target.textActivityListItemTime = null;
    target.textActivityListItemDesc = null;
    target.llActivityListItemPhotoContainer = null;
    target.extActivityListItemfood = null;
    target.tv_theme_name = null;
    target.extActivityListItemfoodOption = null;
    target.photo_one = null;
    target.photo_two = null;
    target.photo_three = null;
    target.img_video_play_one = null;
    target.img_video_play_two = null;
    target.img_video_play_three = null;
    target.text_record_tag = null;
    target.llActivityListItemPhotoContainer_middle = null;
    target.llActivityListItemPhotoContainer_bottom = null;
    target.rl_content_voice = null;
    target.photo_four = null;
    target.photo_five = null;
    target.photo_six = null;
    target.photo_seven = null;
    target.photo_eight = null;
    target.photo_nine = null;
    target.tv_pic_num = null;
    target.tv_moment_comment_count = null;
    target.flow_record = null;
    target.iv_more = null;
    target.relative_more = null;
    target.iv_prise = null;
    target.iv_comment = null;
    target.tv_prise_count = null;
    target.relative_see_more = null;
    target.rv_comments = null;
    target.linear_praise = null;
    target.text_private = null;
    target.tv_comment_count = null;
    target.rl_album = null;
    target.tv_album_name = null;
    target.tv_album_count = null;
    target.iv_album_cover = null;
  }
}
