/*
 * Shows the sender of a group message and collects two answers. The builder's addViews fills the
 * body with the avatar, a private check box taken from the message, and one pre-checked box per
 * relation, and it stores those boxes on the dialog being built. The caller then reads isPrivate
 * and getList from that same dialog, so both depend on addViews having run.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.GroupMessage;
import com.draralia.teacher.china.model.GuardianBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Who sent a group chat message: avatar and name, a switch that makes the chat private for the
 * sender's guardians, and the guardians (all checked at first) it applies to.
 */
public class GroupParentHeadDialog extends Dialog {

    /**
     * Null until addViews runs, so isPrivate reports false before then.
     */
    private CheckBox privateBox;
    /**
     * Filled in relation order by addViews; each box's tag holds the relation id.
     */
    private final List<CheckBox> guardianBoxes = new ArrayList<>();

    public GroupParentHeadDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public boolean isPrivate() {
        return privateBox != null && privateBox.isChecked();
    }

    /** The checked guardians. */
    public List<GuardianBean.StudentListBean> getList() {
        List<GuardianBean.StudentListBean> list = new ArrayList<>();
        for (CheckBox box : guardianBoxes) {
            if (box.isChecked()) {
                // Each checked box becomes a bean with only its id set; a tag of 42, for example,
                // parses from {"id":42}.
                list.add(new Gson().fromJson("{\"id\":" + box.getTag() + "}", GuardianBean.StudentListBean.class));
            }
        }
        return list;
    }

    public static class Builder extends DialogBuilder<Builder> {

        private final GroupMessage message;

        public Builder(Context context, GroupMessage message, long groupId, long childId) {
            super(context);
            this.message = message;
            // The message must be non-null, because its sender name becomes the title here.
            title = message.getSend_name();
        }

        @Override
        protected void addViews(LinearLayout body, Dialog dialog) {
            GroupParentHeadDialog d = (GroupParentHeadDialog) dialog;
            ImageView avatar = new ImageView(context);
            body.addView(avatar, new LinearLayout.LayoutParams(dp(56), dp(56)));
            Glide.with(context).load(message.getAvatar()).into(avatar);
            d.privateBox = new CheckBox(context);
            d.privateBox.setText("设为私密");
            d.privateBox.setChecked(message.isIs_private());
            body.addView(d.privateBox);
            // Without relations only the avatar and the private box are shown, and getList returns
            // an empty list.
            if (message.getRealtion() == null) return;
            for (GroupMessage.RealtionBean relation : message.getRealtion()) {
                CheckBox box = new CheckBox(context);
                box.setText(relation.getName() + " " + relation.getRelation());
                box.setTag(relation.getId());
                box.setChecked(true);
                d.guardianBoxes.add(box);
                body.addView(box);
            }
        }

        public GroupParentHeadDialog create() {
            return build(new GroupParentHeadDialog(context));
        }
    }
}
