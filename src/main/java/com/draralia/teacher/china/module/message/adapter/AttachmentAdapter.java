/*
 * Shows a list of Happening attachments in a RecyclerView, one row per attachment displaying only
 * its name; the adapter reads the list it was given by reference on every bind and count call.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Happening;

import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {
    private List<Happening.Attachment> attachmentList;

    public AttachmentAdapter(List<Happening.Attachment> attachmentList) {
        // Keeps the caller's list without copying, so it must be non-null, and later edits show up
        // only after the caller notifies the adapter.
        this.attachmentList = attachmentList;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attachment, parent, false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        Happening.Attachment attachment = attachmentList.get(position);
        holder.textName.setText(attachment.getName());
    }

    @Override
    public int getItemCount() {
        return attachmentList.size();
    }

    static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        public TextView textName;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            textName = (TextView) itemView.findViewById(R.id.text_attachment_name);
        }
    }
}
