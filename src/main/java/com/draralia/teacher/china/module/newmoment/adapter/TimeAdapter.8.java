package com.draralia.teacher.china.module.newmoment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.event.RecordListRefresh;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.module.photo.PhotoFaceEdit2Activity;
import com.draralia.teacher.china.module.photo.PhotoFaceEditActivity;
import com.draralia.teacher.china.module.photo.adapter.CommentsListAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.MyItemClickListener;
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
 * Lists moments under sticky headers. The click listeners held here are shared by every row; rows
 * tell themselves apart by the position stored in view tags.
 */
public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<TimeAdapter.ActivityListHeaderHolder> {


    private View.OnClickListener albumInfoClickListener;
    private View.OnClickListener commentClickListener;
    private CommentsClickListener commentsClickListener;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private View.OnClickListener moreClickListener;
    private View.OnClickListener priseClickListener;
    private SubClickListener subClickListener;

    /**
     * Row holder for one moment. Views are bound by ButterKnife, and the row click reports the
     * current layout position.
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

        LinearLayout llActivityListItemPhotoContainer
                , llActivityListItemPhotoContainer_bottom
                , llActivityListItemPhotoContainer_middle;

        AutoFlowLayout flow_record;

        //点赞，评论以及更多
        ImageView iv_prise, iv_more, iv_comment;

        //评论列表
        RecyclerView rv_comments;

        LinearLayout linear_praise;
        RelativeLayout relative_see_more, relative_more;
        RelativeLayout rl_album;
        TextView tv_prise_count;
        TextView tv_comment_count;
        private WeakReference<Activity> mContextWeakReference;
        Activity context;
        private CommonPopupWindow window;
        private CommonPopupWindow.LayoutGravity layoutGravity;
        private CustomerTextView tv_rename, tv_delete;
        private MyItemClickListener mOnClickListener;
        private CommentsListAdapter commentsListAdapter;

        public ActivityClassListHolder(WeakReference<Activity> mContextWeakReference, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mContextWeakReference = mContextWeakReference;
            // The activity is read once from the weak reference and may be null if it was already
            // collected. bindData declares its own context from the item view, which shadows this
            // field.
            context = this.mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
            // One popup per holder. tv_rename and tv_delete are found in initView and get
            // listeners in bindData, so they must be assigned before the first bind.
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
            if (mOnClickListener != null) {
                // The position is read at click time, so it follows moves made after binding.
                int position = getLayoutPosition();
                mOnClickListener.onItemClick(v, position);
            }
        }

        /**
         * Binds one moment into a recycled holder. Every view gets a state for both branches so
         * nothing carries over from the item bound before.
         */
        public void bindData(final MonentItem monentItem) {

            Context context = itemView.getContext();

            int type = monentItem.getType();

            int icon = getActivityTypeIcon(type);

            getActivityTypeName(type);

            imgActivityListItemAvatar.setImageResource(icon);

            // Holders are recycled, so all nine photo slots and the three rows are hidden first.
            // Only what this item needs is shown again, and nothing from the previous item stays
            // visible.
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

            // Rows are filled three at a time. Five photos show the top and middle rows; seven or
            // more show all three.
            if (monentItem.getMonentPhotos().size() > 0) {
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                if (monentItem.getMonentPhotos().size() > 3) {
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                }
                if (monentItem.getMonentPhotos().size() > 6) {
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                }

                addClassPhotoPicView(ActivityClassListHolder.this, context, monentItem.getMonentPhotos(), getLayoutPosition());

                // The total-count label appears only for 9 or more photos.
                if (monentItem.getMonentPhotos().size() > 8) {
                    tv_pic_num.setVisibility(View.VISIBLE);
                    tv_pic_num.setText(String.format(context.getResources().getString(com.draralia.teacher.china.R.string.text_record_pic_total), monentItem.getMonentPhotos().size()));
                } else {
                    tv_pic_num.setVisibility(View.GONE);
                }

            } else {
                llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            // getCommentList() is dereferenced here and at the "see more" check without a null
            // test, so every item must carry a non-null list.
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


            // GlobalParams.currentUser must be set before binding. The menu shows for the owner or
            // when can_edit is 1.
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
            // These listeners are replaced on every bind even when the menu is hidden. The popup
            // belongs to the holder, so this keeps delete and rename acting on the item bound now,
            // not an earlier one.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion runs only from the confirm button. The popup is dismissed right
                    // away, while the dialog is still open.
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
                    // This is the same album test used for rl_album below. Items inside an album
                    // open the second edit screen.
                    if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                        intent = new Intent(itemView.getContext(), PhotoFaceEdit2Activity.class);
                    } else {
                        intent = new Intent(itemView.getContext(), PhotoFaceEditActivity.class);
                    }
                    // Reading photo 0 requires the item to have at least one photo. The video flag
                    // for the edit screen follows that first photo only.
                    if (FileUtil.isVideo(monentItem.getMonentPhotos().get(0).getPhoto())) {
                        intent.putExtra("isVideo", true);
                    } else {
                        intent.putExtra("isVideo", false);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INFANT_PHOTO", monentItem);
                    intent.putExtra("class", mCurrentClass);
                    intent.putExtras(bundle);
                    itemView.getContext().startActivity(intent);
                }
            });

            // Only 0 counts as not praised; any other value shows the pressed drawable.
            if (monentItem.getIs_praised() == 0) {
                iv_prise.setBackground(itemView.getResources().getDrawable(com.draralia.teacher.china.R.drawable.btn_good));
            } else {
                iv_prise.setBackground(itemView.getResources().getDrawable(com.draralia.teacher.china.R.drawable.btn_good_pre));
            }

            if (monentItem.getPraise_list() != null && monentItem.getPraise_list().size() > 0) {
                linear_praise.setVisibility(View.VISIBLE);
                String praise_text = String.format(context.getString(com.draralia.teacher.china.R.string.string_praise_count), monentItem.getPraise_list().size());

                // Above four praisers, only the first four names are joined with "、" and passed
                // with the total to the format string. Six praisers give four names plus "6"; four
                // or fewer are all listed with no count.
                if (monentItem.getPraise_list().size() > 4) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < 4; i++) {
                        String text1 = "";
                        // Each praiser is labelled with the relationship name plus relation. Under
                        // Utils.isZh(context) the two are joined directly; otherwise "'s " goes
                        // between them, e.g. "Tom" and "Dad" give "Tom's Dad". With no relation,
                        // or no relationship, the praiser's own name is used instead.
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
                        // No separator goes after the last name written.
                        if (i == 3) {
                            stringBuffer.append(text1);
                        } else {
                            stringBuffer.append(text1);
                            stringBuffer.append("、");
                        }
                    }
                    tv_prise_count.setText(String.format(itemView.getResources().getString(com.draralia.teacher.china.R.string.string_txt_praise_count), stringBuffer.toString(), String.valueOf(monentItem.getPraise_list().size())));
                } else {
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


            setCommentClick(iv_comment, getLayoutPosition());
            setPriseClick(iv_prise, getLayoutPosition());
            setCommentsMore(relative_see_more, getLayoutPosition());

            // A new layout manager is attached on every bind.
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
            rv_comments.setLayoutManager(manager);

            if (monentItem.getCommentList() != null && monentItem.getCommentList().size() > 0) {
                rv_comments.setVisibility(View.VISIBLE);
                // Only the newest 15 comments are listed. With 20 comments the sublist covers
                // indices 5 to 19 and stays backed by the item's own list. The total count is
                // shown separately further down.
                if (monentItem.getCommentList().size() > 15) {
                    commentsListAdapter = new CommentsListAdapter(monentItem.getCommentList().subList(monentItem.getCommentList().size() - 15, monentItem.getCommentList().size()));
                } else {
                    commentsListAdapter = new CommentsListAdapter(monentItem.getCommentList());
                }
                rv_comments.setAdapter(commentsListAdapter);
                commentsListAdapter.notifyDataSetChanged();

                // Sposition is relative to the list given to the adapter. With more than 15
                // comments, index 0 here is index size - 15 of the full comment list.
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

            // This shows beside the list, which is cut to 15, and gives the full count.
            if (monentItem.getCommentList().size() > 15) {
                relative_see_more.setVisibility(View.VISIBLE);
                tv_comment_count.setText(monentItem.getCommentList().size() + "条评论");
            } else {
                relative_see_more.setVisibility(View.GONE);
            }

            // Visibility label: not shared means teachers only. Shared with additional_status 1 is
            // directional; any other shared status is the circle.
            if (monentItem.isShared()) {
                if (monentItem.getAdditional_status() == 1) {
                    text_private.setText(com.draralia.teacher.china.R.string.txt_activity_directional1);
                } else {
                    text_private.setText(com.draralia.teacher.china.R.string.txt_activity_circle1);
                }
            } else {
                text_private.setText(com.draralia.teacher.china.R.string.txt_activity_only_teacher1);
            }

            // Tags show only when answers exist and frame_id is positive. The old views are
            // cleared before the new adapter so a recycled layout does not keep the previous
            // item's tags.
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
            if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                rl_album.setVisibility(View.VISIBLE);
                // With an empty thumbnail, the default drawable is set as background instead of
                // loading.
                if (!TextUtils.isEmpty(monentItem.getAlbumInfo().getPhoto_thumbnail())) {
                    Glide.with(context).asBitmap().load(monentItem.getAlbumInfo().getPhoto_thumbnail())
                            .apply(new RequestOptions()
                                    .placeholder(com.draralia.teacher.china.R.drawable.ic_time_list_album_default)
                                    .error(com.draralia.teacher.china.R.drawable.ic_time_list_album_default))
                            .into(iv_album_cover);

                } else {
                    iv_album_cover.setBackground(itemView.getResources().getDrawable(com.draralia.teacher.china.R.drawable.ic_time_list_album_default));
                }
                tv_album_count.setText(String.format(itemView.getResources().getString(com.draralia.teacher.china.R.string.text_record_pic_total), monentItem.getAlbumInfo().getAlbum_count()));
                tv_album_name.setText(monentItem.getAlbumInfo().getName());
                setAlbumInfoClick(rl_album, getLayoutPosition());
            } else {
                rl_album.setVisibility(View.GONE);
            }
        }

        /**
         * The bind-time position is stored under an id of its own for each action. The listener
         * shared by all rows can then tell which row was tapped.
         */
        private void setPriseClick(ImageView imageView, int position) {
            if (priseClickListener != null) {
                imageView.setTag(com.draralia.teacher.china.R.id.tag_position_prise, position);
                imageView.setOnClickListener(priseClickListener);
            } else
                LogUtils.d("xyz null");

        }

        private void setCommentsMore(RelativeLayout imageView, int position) {
            if (moreClickListener != null) {
                imageView.setTag(com.draralia.teacher.china.R.id.tag_position_more, position);
                imageView.setOnClickListener(moreClickListener);
            }
        }

        private void setCommentClick(ImageView imageView, int position) {
            if (commentClickListener != null) {
                imageView.setTag(com.draralia.teacher.china.R.id.tag_position_comment, position);
                imageView.setOnClickListener(commentClickListener);
            }
        }

        private void setAlbumInfoClick(RelativeLayout relativeLayout, int position) {
            if (commentClickListener != null) {
                relativeLayout.setTag(com.draralia.teacher.china.R.id.tag_position_album, position);
                relativeLayout.setOnClickListener(albumInfoClickListener);
            }
        }

        /**
         * 删除照片
         */
        private void deletePhoto(int baractId) {
            // The batch id fills the path, e.g. 42 gives "/api/photobatch/42/".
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
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    // Success needs "status" present and equal to 1; a missing status counts as
                    // failure. A body that is not a JSON object makes the parse throw.
                    if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void onSuccess(Boolean success) {
                    // The refresh event carries the holder's position when the response arrives.
                    // That can differ from the position at bind time, or be
                    // RecyclerView.NO_POSITION (-1) once the row is detached.
                    if (success && subClickListener != null) {
                        subClickListener.OnClickListener(new RecordListRefresh(true, ActivityClassListHolder.this.getLayoutPosition()));
                    }
                }
            });
        }

    }

    /**
     * Sticky header row; its views are bound by ButterKnife.
     */
    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {
        TextView textHeader;
        LinearLayout child_report;

        public ActivityListHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
