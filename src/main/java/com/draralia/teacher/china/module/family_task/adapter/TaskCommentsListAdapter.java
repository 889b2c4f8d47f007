/*
 * Shows comments as text rows, one per Comment, and reports taps by position to a
 * MyItemClickListener. A plain comment reads as name, colon, text. A reply puts the marker 回复 and
 * the replied-to author between the name and the colon. Html.fromHtml styles the marker and the
 * text in black.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Comment;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TaskCommentsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MyItemClickListener myItemClickListener;
    private List<Comment> commentsList = new ArrayList<>();

    /**
     * The given list is used directly, so rows reflect changes made to it once the adapter is
     * notified.
     */
    public TaskCommentsListAdapter(List<Comment> students) {
        this.commentsList = students;
    }

    /**
     * Read only when a holder is created, so holders that already exist keep the listener they
     * were built with.
     */
    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the current listener into the new holder.
        return new ChildrenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_comments, parent, false), myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChildrenHolder) holder).bindData(commentsList.get(position));
    }

    @Override
    public int getItemCount() {
        return commentsList.size();
    }

    class ChildrenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_comments)
        TextView tv_comments;
        @BindView(R.id.tv_comment_name)
        TextView tv_comment_name;
        private MyItemClickListener myItemClickListener;

        public ChildrenHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        public void bindData(Comment comment) {
            // A reply is a comment with a non-empty author name and a positive from id; the loop
            // searches the whole list for the comment whose id equals from to get the replied-to
            // author.
            if (!TextUtils.isEmpty(comment.getByName()) && comment.getFrom() > 0) {
                for (Comment comment1 : commentsList) {
                    if (comment1.getCommentid() == comment.getFrom().longValue()) {
                        // Each matching comment sets the text again, so the last match in the list
                        // wins.
                        String commentText = comment.getByName() + "<font color='#000000'>回复</font>" + comment1.getByName() + "<font color='#000000'>: " + comment.getcText() + "</font>";
                        tv_comment_name.setText(Html.fromHtml(commentText));
                    }
                }
            } else {
                // Plain form: author name, then a black colon and the comment text.
                String commentText = comment.getByName() + "<font color='#000000'>: " + comment.getcText() + "</font>";
                tv_comment_name.setText(Html.fromHtml(commentText));
            }
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // getLayoutPosition gives the row's position as currently laid out on screen.
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

}
