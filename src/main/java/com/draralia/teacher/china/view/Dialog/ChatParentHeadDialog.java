/*
 * Shows who sent a chat message. The builder takes the sender's name as the dialog title and adds
 * the sender's avatar to the dialog body. One line is added for each child the sender is a
 * guardian of, giving the child's name and the relation.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Message;
import com.draralia.teacher.china.http.NetworkBean;

/**
 * Who sent a chat message: the sender's avatar and name as title, then each child the sender
 * is a guardian of, with the relation.
 */
public class ChatParentHeadDialog extends Dialog {

    public ChatParentHeadDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        private final Message message;
        private final String childHead;

        public Builder(Context context, Message message, long childId, String childHead) {
            super(context);
            this.message = message;
            this.childHead = childHead;
            // The title is taken from the message when the builder is made, so a later title
            // setter can replace it.
            title = message.getSendName();
        }

        @Override
        protected void addViews(LinearLayout body, Dialog dialog) {
            ImageView avatar = new ImageView(context);
            // The avatar is a fixed 56 dp square, whatever the size of the loaded image.
            body.addView(avatar, new LinearLayout.LayoutParams(dp(56), dp(56)));
            // When the message carries no avatar URL, the childHead string passed to the builder
            // is loaded instead.
            String url = message.getAvatar() != null ? message.getAvatar() : childHead;
            // Glide loads the image in the background and fills the view once it arrives.
            Glide.with(context).load(url).into(avatar);
            // With no relation list, the body holds only the avatar.
            if (message.getGuardian_relation_name() == null) return;
            for (NetworkBean.ChildRealtionBean relation : message.getGuardian_relation_name()) {
                TextView line = new TextView(context);
                // Each line reads as the child's full name, a space, then the relation.
                line.setText(relation.getStudent__fullname() + " " + relation.getRelation());
                body.addView(line);
            }
        }

        public ChatParentHeadDialog create() {
            return build(new ChatParentHeadDialog(context));
        }
    }
}
