/*
 * Shows the comments on a moment in a RecyclerView. Each row shows an avatar, the author name
 * (coloured as a reply when the comment answers another one), a relative time in the current
 * language, the text and an optional delete icon. The adapter and every ViewHolder share one
 * comment list. When the current user taps their own comment, its showDelete flag flips in that
 * list, and later binds read the flag back. Tapping the delete icon sends MSG_CLICK_DELETE with
 * the row position to the caller's Handler. The item listener must be set before any holder is
 * created, because each holder copies it at creation.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Comment;
import com.draralia.teacher.china.util.AnimationUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;

public class MomentCommentAdapter extends RecyclerView.Adapter<MomentCommentAdapter.ViewHolder> {

    /**
     * Message.what value for delete-icon taps. The matching msg.obj is the row's layout position,
     * boxed as an Integer.
     */
    public static final int MSG_CLICK_DELETE = 0;

    private MyItemClickListener mOnclickListener;
    private Context mContext;
    private Handler mHandler;
    private ArrayList<Comment> mComments = new ArrayList<>();
    /**
     * The language code is read once here, so every bind uses the language that was current when
     * the adapter was built.
     */
    private String mCurrentLanguage;

    /**
     * A null list is replaced by an empty one, so mComments is never null after construction. A
     * non-null list is kept by reference, so the caller's later changes show up once the adapter
     * is notified.
     */
    public MomentCommentAdapter(Context context, ArrayList<Comment> list,Handler handler) {
        mContext = context;
        mHandler = handler;
        if (list == null){
            mComments = new ArrayList<>();
        } else {
            mComments = list;
        }
        mCurrentLanguage = Utils.getCurrentLanguage();
    }

    @Override
    public int getItemCount() {
        if (this.mComments != null){
            return mComments.size();
        } else {
            return 1;
        }
    }

    @Override
    public MomentCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment,viewGroup,false);
        // The holder gets the listener value held at this moment, so a listener set later never
        // reaches holders that already exist.
        return new ViewHolder(view,mOnclickListener,mHandler,mComments);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Comment comment = mComments.get(position);
        //set avatar
        if (!TextUtils.isEmpty(comment.getAvatar())){
            String avatar = comment.getAvatar();
            // A relative path such as "/upload/a.jpg" is prefixed with API_HOST. Anything starting
            // with "http", including "https", is loaded as given.
            if (!avatar.startsWith("http")){
                avatar = ConstantValues.API_HOST + avatar;
            }
            Glide.with(mContext)
                    .load(avatar)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.icon_avatar)
                            .error(R.drawable.icon_avatar))
                    .into(viewHolder.mAvatarIV);
        } else {
            // Resetting the image here stops a recycled row from keeping the previous comment's
            // avatar.
            viewHolder.mAvatarIV.setImageResource(R.drawable.icon_avatar);
        }

        //set name
        if (comment.getFrom().longValue() != -1L){
            // This plain name stays if the loop below finds no comment whose id equals from; -1
            // marks a top-level comment. When a match exists, the text is replaced with "author +
            // reply word + target author" in two colours, and the search stops at the first match.
            viewHolder.mUserNameTV.setText(comment.getByName());
            for (Comment c : mComments){
                if (c.getCommentid() == comment.getFrom().longValue()){
                    viewHolder.mUserNameTV.setText(Html.fromHtml("<font color='#ff7855'>" +
                                    comment.getByName() +
                                    "</font><font color='#232323'>" +
                                    mContext.getString(R.string.text_reply) +
                                    "</font><font color='#ff7855'>" +
                                    c.getByName() +"</font>"));
                    break;
                }
            }
        } else {
            viewHolder.mUserNameTV.setText(comment.getByName());
        }

        //set time
        String text_time = "";
        // Only the exact code "zh" selects the Chinese text; every other value, null included,
        // falls back to English.
        if ("zh".equals(mCurrentLanguage)){
            text_time = comment.getHumanizeZh();
        } else {
            text_time = comment.getHumanizeEn();
        }
        viewHolder.mTimeTV.setText(text_time);

        //set comment
        viewHolder.mCommentTV.setText(comment.getcText());

        //set delete gone
        if (comment.isShowDelete()){
            // Visibility follows the comment's own flag rather than the recycled view, so a row
            // scrolled back into view keeps its open or closed delete icon.
            viewHolder.mDeleteIV.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mDeleteIV.setVisibility(View.GONE);
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView mUserNameTV;
        private TextView mTimeTV;
        private TextView mCommentTV;
        private ImageView mAvatarIV;
        private ImageView mDeleteIV;
        private MyItemClickListener mOnClickListener;

        /**
         * This is the same list instance the adapter binds from, so flags changed here are seen by
         * onBindViewHolder.
         */
        private ArrayList<Comment> mComments;
        private Handler mHandler;

        public ViewHolder(final View itemView, MyItemClickListener myItemClickListener,Handler handler,ArrayList<Comment> comments) {
            super(itemView);
            mHandler = handler;
            mComments = comments;
            mUserNameTV = (TextView) itemView.findViewById(R.id.text_username);
            mTimeTV = (TextView) itemView.findViewById(R.id.text_time);
            mAvatarIV = (ImageView) itemView.findViewById(R.id.img_avatar);
            mCommentTV = (TextView) itemView.findViewById(R.id.tv_comment);
            mDeleteIV = (ImageView) itemView.findViewById(R.id.iv_delete_comment);
            // The row and the delete icon share one handler, which tells them apart by view id.
            itemView.setOnClickListener(this);
            mDeleteIV.setOnClickListener(this);
            this.mOnClickListener = myItemClickListener;
        }

        @Override
        public void onClick(View v) {
            // The delete path slides the icon away and posts the position. The holder itself
            // neither removes the comment nor changes the list.
            if (v.getId() == R.id.iv_delete_comment){
                AnimationUtils.slideLeftToRight(mDeleteIV);
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_CLICK_DELETE;
                msg.obj = getLayoutPosition();
                mHandler.sendMessage(msg);
            } else {
                // Only the author can toggle the icon. If it is GONE it slides in right-to-left;
                // otherwise it slides out left-to-right.
                if (checkCanDelete(mComments.get(getLayoutPosition()))){
                    if (mDeleteIV.getVisibility() == View.GONE) {
                        AnimationUtils.slideRightToLeft(mDeleteIV);
                    } else {
                        AnimationUtils.slideLeftToRight(mDeleteIV);
                    }

                    // The flag is flipped after the animation starts, so the next bind of this
                    // position shows the same state the user just chose.
                    mComments.get(getLayoutPosition()).setShowDelete(!mComments.get(getLayoutPosition()).isShowDelete());
                }
                // The item listener fires for every row tap, whether or not the delete icon was
                // toggled.
                if (mOnClickListener != null){
                    mOnClickListener.onItemClick(v,getLayoutPosition());
                }
            }
        }

        private boolean checkCanDelete(Comment comment){
            // Compares the author id with the logged-in user's id, so GlobalParams.currentUser
            // must be set before any row is tapped.
            return comment.getById() == GlobalParams.currentUser.getUserId();
        }
    }

    /**
     * Must be called before the RecyclerView creates holders; see onCreateViewHolder.
     */
    public void setOnItemclickListener(MyItemClickListener listener){
        this.mOnclickListener = listener;
    }
}
