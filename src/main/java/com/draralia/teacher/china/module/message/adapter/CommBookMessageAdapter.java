/*
 * Renders a list of Message objects as chat rows in a RecyclerView. getItemViewType picks the
 * right-hand layout for messages whose publisher id equals the current user's id and the left-hand
 * layout otherwise, and onCreateViewHolder inflates it. onBindViewHolder hands each row to
 * getView, which fills the avatar, send time, recall hint, relation line and one body: voice,
 * text, image, video or file. Listeners come from the constructor or the setters, and tags set on
 * the content views carry the position, the row view and a text flag for those shared listeners to
 * read. The date formats and the cached voice width bounds are shared by every bind.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Message;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.CommonUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllegalFormatConversionException;
import java.util.List;

/**
 * 通讯录消息列表
 */

public class CommBookMessageAdapter extends RecyclerView.Adapter<CommBookMessageAdapter.ViewHolder> {

    /**
     * View type for messages published by the current user, which inflates commbook_msg_right;
     * TYPE_TO_MSG inflates commbook_msg_left.
     */
    private static final int TYPE_COM_MSG = 0;
    private static final int TYPE_TO_MSG = 1;
    private OnImageClickListener mOnImageClickListener;
    private OnVideoClickListener mOnVideoClickListener;
    private OnFileClickListener mOnFileClickListener;
    private OnLeftIconClickListener onLeftIconClickListener;

    private View.OnLongClickListener onLongClickListener;
    private View.OnClickListener onMsgClickListener;
    private View.OnClickListener onVoiceClickListener;
    /**
     * Parsers for the server send time. The quoted 'Z' is matched as literal text, not as a zone,
     * so the parsed value is read in the default time zone before CommonUtils.toLocalTime gets it.
     * SimpleDateFormat keeps mutable state, so these shared instances must not be used from
     * several threads at once.
     */
    private DateFormat millisecondParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private DateFormat formatParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Pixel bounds for the voice bubble width, read lazily from dp90 and dp210 on the first voice
     * bind; 0 means not yet loaded.
     */
    private int voiceMinLength = 0;
    private int voiceMaxLength = 0;

    /**
     * The caller's list, held by reference, so changes to it must be followed by the matching
     * notify call.
     */
    private List<Message> messageList;

    /**
     * The image, video, file and avatar listeners are not taken here and stay null until their
     * setters are called.
     */
    public CommBookMessageAdapter(List<Message> data, View.OnLongClickListener onLongClickListener, View.OnClickListener onVoiceClickListener, View.OnClickListener onMsgClickListener) {
        this.onLongClickListener = onLongClickListener;
        messageList = data;
        this.onVoiceClickListener = onVoiceClickListener;
        this.onMsgClickListener = onMsgClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw.
        return messageList.size();
    }

    /**
     * Binds the message at position into a possibly recycled holder, so every branch sets the
     * visibility of each view it owns; otherwise views shown for an earlier message would stay
     * visible.
     */
    private void getView(final int position, ViewHolder viewHolder) {
        final Message message = messageList.get(position);
        // 头像
        Context context = viewHolder.itemView.getContext();
        if (!TextUtils.isEmpty(message.getAvatar())) {
            BitmapUtils.loadBitmap(context, message.getAvatar(),viewHolder.avatarIV,R.drawable.icon_avatar,R.drawable.icon_avatar);
        } else {
            viewHolder.avatarIV.setImageResource(R.drawable.icon_avatar);
        }
        // When a long-click listener exists, the five content views share it and get three tags:
        // tag_boolean is true only for msgType "text", tag_view is the row, and tag_position is
        // the position. msgType must be non-null here, since equals is called on it.
        if (onLongClickListener != null) {
            viewHolder.textVoicePlay.setOnLongClickListener(onLongClickListener);
            viewHolder.rlContentVoice.setOnLongClickListener(onLongClickListener);
            viewHolder.rlContent.setOnLongClickListener(onLongClickListener);
            viewHolder.fileRL.setOnLongClickListener(onLongClickListener);
            viewHolder.attachmentImage.setOnLongClickListener(onLongClickListener);
            boolean recall = message.getMsgType().equals("text");
            viewHolder.textVoicePlay.setTag(R.id.tag_boolean,recall);
            viewHolder.rlContentVoice.setTag(R.id.tag_boolean,recall);
            viewHolder.rlContent.setTag(R.id.tag_boolean,recall);
            viewHolder.attachmentImage.setTag(R.id.tag_boolean,recall);
            viewHolder.fileRL.setTag(R.id.tag_boolean,recall);

            viewHolder.textVoicePlay.setTag(R.id.tag_view,viewHolder.itemView);
            viewHolder.rlContentVoice.setTag(R.id.tag_view,viewHolder.itemView);
            viewHolder.rlContent.setTag(R.id.tag_view,viewHolder.itemView);
            viewHolder.attachmentImage.setTag(R.id.tag_view,viewHolder.itemView);
            viewHolder.fileRL.setTag(R.id.tag_view,viewHolder.itemView);
            viewHolder.textVoicePlay.setTag(R.id.tag_position,position);
            viewHolder.rlContentVoice.setTag(R.id.tag_position,position);
            viewHolder.rlContent.setTag(R.id.tag_position,position);
            viewHolder.attachmentImage.setTag(R.id.tag_position,position);
            viewHolder.fileRL.setTag(R.id.tag_position,position);
        }
        viewHolder.viewMsgNotRead.setVisibility(View.GONE);

        viewHolder.sendTime.setVisibility(View.VISIBLE);
        try {
            // A send time with a fraction, such as "...T12:30:05.123Z", picks millisecondParser,
            // and one without a dot picks formatParser. If parsing fails, the raw string is shown.
            // A null send time is not caught.
            DateFormat parser = message.getSendTime().contains(".") ? millisecondParser : formatParser;
            Date date = parser.parse(message.getSendTime());
            long timeInMillisecondsToLocal = CommonUtils.toLocalTime(date.getTime());
            // Times from today show only "HH:mm", and other days show "yyyy-MM-dd HH:mm".
            if (DateUtils.isToday(timeInMillisecondsToLocal)) {
                viewHolder.sendTime.setText(timeFormat.format(new Date(timeInMillisecondsToLocal)));
            } else {
                viewHolder.sendTime.setText(dateFormat.format(new Date(timeInMillisecondsToLocal)));
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
            viewHolder.sendTime.setText(message.getSendTime());
        }


        // A recalled message keeps its send time but hides the avatar, name, both bodies and both
        // read labels, and shows only the recall hint.
        if (message.isRecall()) {
            // 如果传过来的信息是撤回类型
            viewHolder.avatarIV.setVisibility(View.GONE);
            viewHolder.userName.setVisibility(View.GONE);
            viewHolder.rlContent.setVisibility(View.GONE);
            viewHolder.rlContentVoice.setVisibility(View.GONE);
            viewHolder.textRecallHint.setVisibility(View.VISIBLE);
            viewHolder.textRecallHint.setText(R.string.hint_you_recall_a_message);
            viewHolder.textIsRead.setVisibility(View.GONE);
            viewHolder.textVoiceIsRead.setVisibility(View.GONE);
        } else {
            viewHolder.avatarIV.setVisibility(View.VISIBLE);
            viewHolder.userName.setVisibility(View.VISIBLE);
            // findViewById returns null when the inflated layout has no tv_relation, so every use
            // of textRelation is checked.
            if (viewHolder.textRelation != null) {
                viewHolder.textRelation.setVisibility(View.VISIBLE);
            }

            // The click reports the message captured for this bind. The listener is read here at
            // bind time, so setOnLeftIconClickListener must be called before rows are bound.
            if (onLeftIconClickListener != null) {
                viewHolder.avatarIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLeftIconClickListener.OnLeftIconClicked(message);
                    }
                });
            }

            // No relations gives the group-teacher string. Otherwise each entry becomes name +
            // commonbook_relation + relation, joined by commas with none after the last, for
            // example two children give "A<rel>x,B<rel>y".
            if (viewHolder.textRelation != null) {
                StringBuilder stringBuilder = new StringBuilder();
                if ( message.getGuardian_relation_name() == null || message.getGuardian_relation_name().size() == 0) {
                    stringBuilder.append(context.getResources().getString(R.string.string_group_teacher));
                } else {
                    for (int i = 0; i < message.getGuardian_relation_name().size(); i++) {
                        NetworkBean.ChildRealtionBean studentRealtionBean = message.getGuardian_relation_name().get(i);
                        if (i == message.getGuardian_relation_name().size() -1){
                            stringBuilder.append(studentRealtionBean.getStudent__fullname()+context.getResources().getString(R.string.commonbook_relation)+studentRealtionBean.getRelation());
                        }else{
                            stringBuilder.append(studentRealtionBean.getStudent__fullname()+context.getResources().getString(R.string.commonbook_relation)+studentRealtionBean.getRelation() +",");
                        }
                    }
                }
                viewHolder.textRelation.setText(stringBuilder.toString());
            }


            viewHolder.rlContent.setVisibility(View.VISIBLE);
            viewHolder.rlContentVoice.setVisibility(View.VISIBLE);
            viewHolder.textRecallHint.setVisibility(View.GONE);
            viewHolder.userName.setText(message.getSendName());
            viewHolder.textIsRead.setVisibility(View.GONE);
            viewHolder.textVoiceIsRead.setVisibility(View.GONE);

            // Only a non-empty URL ending in ".aac" is treated as voice. Any other message goes to
            // the text, image, video or file branch below.
            if (!TextUtils.isEmpty(message.getUrl()) && message.getUrl().endsWith(".aac")) {
                if (voiceMinLength == 0) {
                    voiceMinLength = context.getResources().getDimensionPixelOffset(R.dimen.dp90);
                }
                if (voiceMaxLength == 0) {
                    voiceMaxLength = context.getResources().getDimensionPixelOffset(R.dimen.dp210);
                }
                viewHolder.rlContentVoice.setVisibility(View.VISIBLE);
                viewHolder.rlContent.setVisibility(View.GONE);
                String audioLength = message.getAudioLength();
                try {
                    int length = Integer.parseInt(audioLength);
                    // The width grows linearly with the seconds across 60 steps. For example, with
                    // bounds of 90 and 210 pixels, 30 seconds gives 90 + 30/60 × 120 = 150. The
                    // result is not clamped, so lengths above 60 exceed voiceMaxLength.
                    int voiceLength = (int) (voiceMinLength + length * 1.0f / 60 * (voiceMaxLength - voiceMinLength));
                    // The cast requires textVoiceContent's parent to be a RelativeLayout. If no
                    // params exist yet, new ones with full height are built, and textVoicePlay
                    // below is sized the same way.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.textVoiceContent.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new RelativeLayout.LayoutParams(voiceLength, RelativeLayout.LayoutParams.MATCH_PARENT);
                    } else {
                        layoutParams.width = voiceLength;
                    }
                    viewHolder.textVoiceContent.setLayoutParams(layoutParams);
                    viewHolder.textVoiceContent.requestLayout();
                    layoutParams = (RelativeLayout.LayoutParams) viewHolder.textVoicePlay.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new RelativeLayout.LayoutParams(voiceLength, RelativeLayout.LayoutParams.MATCH_PARENT);
                    } else {
                        layoutParams.width = voiceLength;
                    }
                    viewHolder.textVoicePlay.setLayoutParams(layoutParams);
                    viewHolder.textVoicePlay.requestLayout();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(audioLength)) {
                    viewHolder.textDuration.setVisibility(View.VISIBLE);
                    // The seconds are shown followed by two apostrophes, for example "12''".
                    viewHolder.textDuration.setText(audioLength + "''");
                } else {
                    viewHolder.textDuration.setVisibility(View.GONE);
                }
                // R.id.tag carries the position for onVoiceClickListener. It is a separate key
                // from tag_position, which is set only when a long-click listener exists.
                viewHolder.rlContentVoice.setTag(R.id.tag, position);
                viewHolder.textVoicePlay.setTag(R.id.tag, position);
                if (onVoiceClickListener != null) {
                    viewHolder.rlContentVoice.setOnClickListener(onVoiceClickListener);
                    viewHolder.textVoicePlay.setOnClickListener(onVoiceClickListener);
                }
                // Read status shows only on the sender's own messages. is_read equal to 1 shows
                // the read text and colour, and any other value shows unread. For others' messages
                // both labels stay hidden from earlier in this method.
                if (message.getCreate_by() ==
                        GlobalParams.currentUser.getUserId()) {
                    viewHolder.textVoiceIsRead.setVisibility(View.VISIBLE);
                    viewHolder.textIsRead.setVisibility(View.GONE);
                    if (message.getIs_read() == 1) {
                        viewHolder.textVoiceIsRead.setText(context.getResources().getString(R.string.text_read));
                        viewHolder.textVoiceIsRead.setTextColor(context.getResources().getColor(R.color.msg_right_has_read));
                    } else {
                        viewHolder.textVoiceIsRead.setText(context.getResources().getString(R.string.text_unread));
                        viewHolder.textVoiceIsRead.setTextColor(context.getResources().getColor(R.color.msg_right_has_not_read));
                    }
                }
            } else {
                viewHolder.rlContentVoice.setVisibility(View.GONE);
                viewHolder.rlContent.setVisibility(View.VISIBLE);
                // Branch order decides the body: msgType "text" first, then an image-looking URL,
                // then msgType "video", otherwise file. A video message whose URL passes
                // FileUtil.isFileImage is therefore shown as an image.
                if ("text".equals(message.getMsgType())) {
                    // 文字消息
                    viewHolder.tvContent.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(message.getTranslateContent())) {
                        viewHolder.tvContent.setText(message.getMsgContent());
                    } else {
                        // A non-empty translation is appended after a blank line, formatted
                        // through the translation_completed string.
                        viewHolder.tvContent.setText(message.getMsgContent()+"\n\n"+String.format(context.getResources().getString(R.string.translation_completed),message.getTranslateContent()));
                    }

                    viewHolder.attachmentImage.setVisibility(View.GONE);
                    viewHolder.img_video_play_one.setVisibility(View.GONE);
                    viewHolder.fileRL.setVisibility(View.GONE);
                    // The text view gets tag_view and tag_position so onMsgClickListener can find
                    // the row and the position.
                    viewHolder.tvContent.setOnClickListener(onMsgClickListener);
                    viewHolder.tvContent.setTag(R.id.tag_view,viewHolder.itemView);
                    viewHolder.tvContent.setTag(R.id.tag_position,position);
                } else if (FileUtil.isFileImage(message.getUrl())) {
                    // 图片消息
                    viewHolder.tvContent.setVisibility(View.GONE);
                    viewHolder.attachmentImage.setVisibility(View.VISIBLE);
                    viewHolder.img_video_play_one.setVisibility(View.GONE);
                    viewHolder.fileRL.setVisibility(View.GONE);

                    String iconUrl = null;
                    try {
                        iconUrl = message.getUrl();
                    } catch (IllegalFormatConversionException e) {
                        e.printStackTrace();
                    }
                    // mOnImageClickListener is read at click time, so setting it after binding
                    // still takes effect.
                    viewHolder.attachmentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnImageClickListener != null) {
                                mOnImageClickListener.OnImageClicked(position);
                            }
                        }
                    });
                    if (iconUrl != null) {
                        // The URL is passed through Utils.encodeUrl before the center-crop load.
                        BitmapUtils.loadBitmapCenterCrop( context, Utils.encodeUrl(iconUrl),viewHolder.attachmentImage);
                    }
                } else if ("video".equals(message.getMsgType())) {
                    // 视频消息
                    viewHolder.tvContent.setVisibility(View.GONE);
                    viewHolder.attachmentImage.setVisibility(View.VISIBLE);
                    viewHolder.img_video_play_one.setVisibility(View.VISIBLE);
                    viewHolder.fileRL.setVisibility(View.GONE);

                    String iconUrl = null;
                    try {
                        iconUrl = message.getThumbnail_img();
                    } catch (IllegalFormatConversionException e) {
                        e.printStackTrace();
                    }

                    // Clears any image click left on this recycled view, so only the play icon
                    // opens a video.
                    viewHolder.attachmentImage.setOnClickListener(null);
                    viewHolder.img_video_play_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnVideoClickListener != null) {
                                mOnVideoClickListener.OnVideoClicked(position);
                            }
                        }
                    });
                    if (iconUrl != null) {
                        BitmapUtils.loadBitmapCenterCrop(context,Utils.encodeUrl(iconUrl),viewHolder.attachmentImage);
                    }
                } else {
                    // 文件消息
                    viewHolder.tvContent.setVisibility(View.GONE);
                    viewHolder.attachmentImage.setVisibility(View.GONE);
                    viewHolder.img_video_play_one.setVisibility(View.GONE);
                    viewHolder.fileRL.setVisibility(View.VISIBLE);

                    // attachmentName is used when set. Otherwise PDF URLs show getFilename, and
                    // others show the text after the last "/" in msgContent: "docs/a/report.doc"
                    // gives "report.doc", and with no "/" lastIndexOf returns -1, so the whole
                    // string is kept.
                    if (message.getAttachmentName() != null) {
                        viewHolder.fileName.setText(message.getAttachmentName());
                    } else {
                        String attachmentName = message.getAttachmentName();
                        if (attachmentName == null) {
                            String msgContent = message.getMsgContent();
                            attachmentName = msgContent.substring(msgContent.lastIndexOf("/") + 1, msgContent.length());
                        }
                        if (FileUtil.isPdf(message.getUrl())){
                            viewHolder.fileName.setText(message.getFilename());
                        }else{
                            viewHolder.fileName.setText(attachmentName);
                        }
                    }

                    // The local path is ROOT_PATH plus the filename, or plus the URL's last
                    // segment when the filename is empty. The label only reports whether that file
                    // exists now.
                    File file = null;
                    if (!StringUtil.isEmpty(message.getFilename())){
                        file = new File(ConstantValues.ROOT_PATH + message.getFilename());
                    }else
                        file = new File(ConstantValues.ROOT_PATH + message.getUrl().substring(message.getUrl().lastIndexOf("/")+1));

                    if (file.exists())
                        viewHolder.fileStatus.setText(R.string.text_downloaded);
                    else
                        viewHolder.fileStatus.setText(R.string.text_undownload);

                    // The icon comes from the extension reported by FileUtil.getFileType, mapped
                    // through getFileIcon.
                    viewHolder.fileTypeIV.setImageResource(getFileIcon(FileUtil.getFileType(message.getUrl())));
                    viewHolder.fileRL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnFileClickListener != null) {
                                mOnFileClickListener.OnFileClicked(position);
                            }
                        }
                    });
                }
                // Same read and unread labelling as the voice branch, but on textIsRead, with the
                // voice label hidden.
                if (message.getCreate_by() ==
                        GlobalParams.currentUser.getUserId()) {
                    viewHolder.textVoiceIsRead.setVisibility(View.GONE);
                    viewHolder.textIsRead.setVisibility(View.VISIBLE);
                    if (message.getIs_read() == 1) {
                        viewHolder.textIsRead.setText(context.getResources().getString(R.string.text_read));
                        viewHolder.textIsRead.setTextColor(context.getResources().getColor(R.color.msg_right_has_read));
                    } else {
                        viewHolder.textIsRead.setText(context.getResources().getString(R.string.text_unread));
                        viewHolder.textIsRead.setTextColor(context.getResources().getColor(R.color.msg_right_has_not_read));
                    }
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType, so a holder always matches the side its message
        // needs.
        int layoutId = viewType == TYPE_COM_MSG ? R.layout.commbook_msg_right : R.layout.commbook_msg_left;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        getView(position, holder);
    }

    /**
     * 根据数据源的消息来返回消息的布局
     */
    @Override
    public int getItemViewType(int position) {
        Message msg = messageList.get(position);
        // Side is decided by getPublishbyid, while the read labels in getView test getCreate_by.
        if (GlobalParams.currentUser.getUserId() == msg.getPublishbyid()) {
            return TYPE_COM_MSG;
        }
        return TYPE_TO_MSG;
    }

    /**
     * Looks up each child view once per inflated row. An id missing from a layout leaves its field
     * null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textRecallHint;
        ImageView avatarIV;
        TextView sendTime;
        TextView userName;
        TextView textRelation;
        TextView tvContent;
        ImageView attachmentImage;
        ImageView img_video_play_one;
        RelativeLayout fileRL;
        ImageView fileTypeIV;
        TextView fileName;
        TextView fileStatus;
        RelativeLayout rlContent;
        RelativeLayout rlContentVoice;
        TextView textDuration;
        View viewMsgNotRead;
        TextView textVoiceContent;
        TextView textVoicePlay;
        CustomerTextView textVoiceIsRead;
        CustomerTextView textIsRead;

        public ViewHolder(View view) {
            super(view);
            textRecallHint = view.findViewById(R.id.text_recall_hint);
            avatarIV = view.findViewById(R.id.img_avatar);
            sendTime = view.findViewById(R.id.tv_send_time);
            userName = view.findViewById(R.id.tv_user_name);
            textRelation = view.findViewById(R.id.tv_relation);
            tvContent = view.findViewById(R.id.tv_msg);
            attachmentImage = view.findViewById(R.id.iv_attachment);
            img_video_play_one = view.findViewById(R.id.img_video_play_one);
            fileRL = view.findViewById(R.id.rl_file);
            fileTypeIV = view.findViewById(R.id.iv_file_type);
            fileName = view.findViewById(R.id.tv_file_name);
            fileStatus = view.findViewById(R.id.tv_file_status);
            rlContent = view.findViewById(R.id.rl_content);
            rlContentVoice = view.findViewById(R.id.rl_content_voice);
            textDuration = view.findViewById(R.id.text_voice_duration);
            viewMsgNotRead = view.findViewById(R.id.view_message_not_read);
            textVoiceContent = view.findViewById(R.id.text_bg);
            textVoicePlay = view.findViewById(R.id.text_bg_play);
            textVoiceIsRead = view.findViewById(R.id.tv_voice_isread);
            textIsRead = view.findViewById(R.id.tv_text_isread);

        }
    }

    /**
     * Image, video and file listeners are checked at click time, so they may be set before or
     * after binding.
     */
    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        mOnVideoClickListener = listener;
    }

    public void setOnFileClickListener(OnFileClickListener listener) {
        mOnFileClickListener = listener;
    }

    /**
     * Unlike the other setters, this listener is read during binding, so rows bound before the
     * call get no avatar click.
     */
    public void setOnLeftIconClickListener(OnLeftIconClickListener onLeftIconClickListener) {
        this.onLeftIconClickListener = onLeftIconClickListener;
    }

    /**
     * Matches exact lowercase extensions only, so "PDF" or a null type falls through to the
     * generic file icon.
     */
    private int getFileIcon(String fileType) {
        int iconResId;
        if ("pptx".equals(fileType) || "ppt".equals(fileType)) {
            iconResId = R.drawable.file_ppt;
        } else if ("doc".equals(fileType) || "docx".equals(fileType)) {
            iconResId = R.drawable.file_word;
        } else if ("pdf".equals(fileType)) {
            iconResId = R.drawable.file_pdf;
        } else if ("xlsx".equals(fileType) || "xls".equals(fileType)) {
            iconResId = R.drawable.file_xls;
        } else if ("txt".equals(fileType)) {
            iconResId = R.drawable.file_txt;
        } else if ("zip".equals(fileType)) {
            iconResId = R.drawable.file_zip;
        } else {
            iconResId = R.drawable.file;
        }
        return iconResId;
    }

    /**
     * The three position listeners receive the adapter position captured when the row was bound,
     * and the left-icon listener receives the bound Message itself.
     */
    public interface OnImageClickListener {
        void OnImageClicked(int position);
    }

    public interface OnVideoClickListener {
        void OnVideoClicked(int position);
    }

    public interface OnFileClickListener {
        void OnFileClicked(int position);
    }

    public interface OnLeftIconClickListener {
        void OnLeftIconClicked(Message message);
    }
}
