/*
 * Renders a photo's comment thread as one styled line per Comment through Html.fromHtml: the
 * author's name, then a colon and the comment text in black. A plain comment shows only its
 * author. A reply has a non-empty by-name and a positive from id; it is matched against the whole
 * list by comment id so that both sides can be named. Names come from the relationship when there
 * is one. The relation is appended directly in Chinese locales and as "'s relation" otherwise.
 * Taps are forwarded with the holder's layout position to the listener set before holders are
 * created.
 */
package com.draralia.teacher.china.module.photo.adapter;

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
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommentsListAdapter   extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Comment> commentsList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    /**
     * Kept by reference; the reply lookup searches this same list, so a replied-to comment can be
     * named only if it is in the list.
     */
    public CommentsListAdapter(List<Comment> comments){
        commentsList = comments;
    }


    public void setMyItemClickListener(MyItemClickListener listener){
        myItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the listener value current at creation; setting a new one later does not
        // reach existing holders.
        ChildrenHolder holder = new ChildrenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_comments,parent,false), myItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes ChildrenHolder instances.
        ChildrenHolder mHolder = (ChildrenHolder) holder;
        mHolder.bindData(commentsList.get(position));
    }

    @Override
    public int getItemCount() {
        return commentsList.size();
    }

    class ChildrenHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private MyItemClickListener myItemClickListener;
        @BindView(R.id.tv_comments)
        TextView tv_comments;
        @BindView(R.id.tv_comment_name)
        TextView tv_comment_name;

        public ChildrenHolder(View itemView, MyItemClickListener recyclerItem) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            myItemClickListener = recyclerItem;
            itemView.setOnClickListener(this);
        }

        public void bindData(Comment comment) {
            // A comment counts as a reply only when it has both a non-empty by-name and a from id
            // above zero; anything else is shown as a plain comment.
            if(TextUtils.isEmpty(comment.getByName()) || comment.getFrom() <= 0){
                if(comment.getRelationship() != null){
                    String relationNameInit = comment.getRelationship().getName();
                    String relationTypeInit = "";
                    if(!TextUtils.isEmpty(comment.getRelationship().getRelation())){
                        // Example: name A with relation R gives "AR" in a Chinese locale and "A's
                        // R" otherwise; with an empty relation the bare name is used.
                        if(Utils.isZh(itemView.getContext())){
                            relationTypeInit = comment.getRelationship().getRelation();
                            relationNameInit = relationNameInit + relationTypeInit;
                        }else{
                            relationTypeInit = comment.getRelationship().getRelation();
                            relationNameInit = relationNameInit + "'s " + relationTypeInit;
                        }

                    }

                    // Only the colon and the text sit inside the black font tag, so the name keeps
                    // the view's own text colour.
                    String str = relationNameInit + "<font color='#000000'>: " + comment.getcText() + "</font>";
                    tv_comment_name.setText(Html.fromHtml(str));
                }else{
                    // With no relationship, the by-name is used as the author.
                    String str =  comment.getByName() + "<font color='#000000'>: " + comment.getcText() + "</font>";
                    tv_comment_name.setText(Html.fromHtml(str));
                }

            }else {
                // reply: find the comment being replied to
                for(Comment commentAll: commentsList){
                    // The from value is unboxed to a primitive long for the comparison; if no
                    // comment in the list has this id, this bind sets no text.
                    if(commentAll.getCommentid() == comment.getFrom().longValue()){

                        // When both sides have a relationship, each is named from its own
                        // relationship using the same locale rule as a plain comment.
                        if(comment.getRelationship() != null && commentAll.getRelationship() != null){
                            String relationNamePre = comment.getRelationship().getName();
                            String relationTypePre = "";
                            if(!TextUtils.isEmpty(comment.getRelationship().getRelation())){
                                if(Utils.isZh(itemView.getContext())){
                                    relationTypePre = comment.getRelationship().getRelation();
                                    relationNamePre = relationNamePre + relationTypePre;
                                }else{
                                    relationTypePre = comment.getRelationship().getRelation();
                                    relationNamePre = relationNamePre + "'s " + relationTypePre;
                                }

                            }
                            String realationNameAll = commentAll.getRelationship().getName();
                            String relationTypeAll = "";
                            if(!TextUtils.isEmpty(commentAll.getRelationship().getRelation())){
                                if(Utils.isZh(itemView.getContext())){
                                    relationTypeAll = commentAll.getRelationship().getRelation();
                                    realationNameAll = realationNameAll + relationTypeAll;
                                }else{
                                    relationTypeAll = commentAll.getRelationship().getRelation();
                                    realationNameAll = realationNameAll + "'s "  + relationTypeAll;
                                }
                            }
                            // Reads as: replier, the reply word in black, the replied-to name,
                            // then the colon and comment text in black.
                            String str = relationNamePre + "<font color='#000000'>回复</font>" +  realationNameAll + "<font color='#000000'>: " + comment.getcText() + "</font>";
                            tv_comment_name.setText(Html.fromHtml(str));

                            // continue skips the by-name format below for this match, but the loop
                            // still scans the rest; if several comments share the id, the last
                            // match sets the text.
                            continue;
                        }

                        // Otherwise the replier is shown by by-name. The replied-to comment is
                        // shown by its relationship, or by its by-name when it has none.
                        String realationNameAll = commentAll.getRelationship() != null ? commentAll.getRelationship().getName() : commentAll.getByName();
                        String relationTypeAll = "";
                        if(commentAll.getRelationship() != null && !TextUtils.isEmpty(commentAll.getRelationship().getRelation())){
                            if(Utils.isZh(itemView.getContext())){
                                relationTypeAll = commentAll.getRelationship().getRelation();
                                realationNameAll = realationNameAll + relationTypeAll;
                            }else{
                                relationTypeAll = commentAll.getRelationship().getRelation();
                                realationNameAll = realationNameAll + "'s " + relationTypeAll;
                            }
                        }
                        // In this format the replier is always shown by by-name, even when this
                        // comment has a relationship of its own.
                        String str =  comment.getByName()  + "<font color='#000000'>回复</font>" +  realationNameAll + "<font color='#000000'>: " + comment.getcText() + "</font>";
                        tv_comment_name.setText(Html.fromHtml(str));
                    }
                }

            }
        }

        @Override
        public void onClick(View v) {
            // The position is taken at tap time; with no listener the tap is ignored.
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
