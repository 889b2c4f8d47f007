/*
 * Renders a group chat's message list in a RecyclerView, using three row layouts: notices, the
 * current user's own messages, and other members' messages. getItemViewType picks the layout from
 * the content type and from comparing the sender id with GlobalParams.currentUser.
 * onCreateViewHolder inflates that layout, and ViewHolder looks up only the views that layout
 * contains. onBindViewHolder hands each row to getView, which fills it in one of these branches:
 * recalled, voice, text, image, video or file. Date formatters and cached voice widths are
 * instance fields reused by every bind. Clicks are passed out through listeners, with the row
 * position and other values stored on the views as tags.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.draralia.teacher.china.model.GroupMessage;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.CommonUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllegalFormatConversionException;
import java.util.List;

public class CommBookGroupMessageAdapter extends RecyclerView.Adapter<CommBookGroupMessageAdapter.ViewHolder> {
    /**
     * View type codes: TYPE_COM_MSG is a message the current user sent and uses the right-side
     * layout. TYPE_TO_MSG is from another member and uses the left-side layout, which also has
     * relation and private-hint views. TYPE_NOTICE is a system notice row.
     */
    private static final int TYPE_COM_MSG = 0;
    private static final int TYPE_TO_MSG = 1;
    private static final int TYPE_NOTICE = 3;

    /**
     * Server timestamps come with or without a millisecond fraction, and getView picks a parser by
     * whether the string contains ".". The 'Z' is matched as literal text, so the parse uses the
     * formatter's default zone; the result is then passed through CommonUtils.toLocalTime before
     * display.
     */
    private DateFormat millisecondParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private DateFormat formatParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * Display formats: dateFormat is for messages sent before today, timeFormat for messages sent
     * today.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Voice bubble widths in pixels; 0 means not yet read. They are filled from the dp90 and dp210
     * dimensions on the first voice row bound, because the adapter only gets a Context from a
     * holder.
     */
    private int voiceMinLength = 0;
    private int voiceMaxLength = 0;
    /**
     * The list is held by reference and read directly by getItemCount, getItemViewType and
     * getView, so a caller that changes it must notify the adapter afterwards.
     */
    private List<GroupMessage> messageList;
    /**
     * These three listeners are shared by every row. They receive the clicked view, so they have
     * to read the tags that getView stores on it to find the row.
     */
    private View.OnLongClickListener onLongClickListener;
    private View.OnClickListener onMsgClickListener;
    private View.OnClickListener onVoiceClickListener;

    /**
     * Optional listeners set after construction. The image, video and file listeners are checked
     * for null at click time. The left icon listener is checked when the row is bound.
     */
    private OnImageClickListener mOnImageClickListener;
    private OnVideoClickListener mOnVideoClickListener;
    private OnFileClickListener mOnFileClickListener;
    private OnLeftIconClickListener onLeftIconClickListener;


    /**
     * Any listener may be null, but messageList may not, because getItemCount calls size() on it
     * directly.
     */
    public CommBookGroupMessageAdapter(List<GroupMessage> messageList, View.OnLongClickListener onLongClickListener
            , View.OnClickListener onVoiceClickListener, View.OnClickListener onMsgClickListener) {
        this.onLongClickListener = onLongClickListener;
        this.messageList = messageList;
        this.onVoiceClickListener = onVoiceClickListener;
        this.onMsgClickListener = onMsgClickListener;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Fills one recycled holder from messageList.get(position). Every view whose visibility or
     * content depends on the message is set in each branch, because the holder may still show a
     * different message from an earlier bind.
     */
    private void getView(final int position, final ViewHolder holder) {
        // 获取第position项的所有数据
        final GroupMessage message = messageList.get(position);
        Context context = holder.itemView.getContext();

        // Ordinary messages; notices are handled in the final else branch.
        if (!"notice".equals(message.getContent_type())) {
            // 头像
            if (!TextUtils.isEmpty(message.getAvatar())) {
                BitmapUtils.loadBitmap(context, message.getAvatar(), holder.avatarIV, R.drawable.icon_avatar, R.drawable.icon_avatar);
            } else {
                holder.avatarIV.setImageResource(R.drawable.icon_avatar);
            }

            // 菜单
            if (null != onLongClickListener) {
                holder.textVoicePlay.setOnLongClickListener(onLongClickListener);
                holder.rlContentVoice.setOnLongClickListener(onLongClickListener);
                holder.rlContent.setOnLongClickListener(onLongClickListener);
                holder.fileRL.setOnLongClickListener(onLongClickListener);
                holder.attachmentImage.setOnLongClickListener(onLongClickListener);
                boolean isText = message.getContent_type().equals("text");
                holder.textVoicePlay.setTag(R.id.tag_boolean, isText);
                holder.rlContentVoice.setTag(R.id.tag_boolean, isText);
                holder.rlContent.setTag(R.id.tag_boolean, isText);
                holder.attachmentImage.setTag(R.id.tag_boolean, isText);
                holder.fileRL.setTag(R.id.tag_boolean, isText);
                holder.textVoicePlay.setTag(R.id.tag_view, holder.itemView);
                holder.rlContentVoice.setTag(R.id.tag_view, holder.itemView);
                holder.rlContent.setTag(R.id.tag_view, holder.itemView);
                holder.attachmentImage.setTag(R.id.tag_view, holder.itemView);
                holder.fileRL.setTag(R.id.tag_view, holder.itemView);

                holder.textVoicePlay.setTag(R.id.tag_position, position);
                holder.rlContentVoice.setTag(R.id.tag_position, position);
                holder.rlContent.setTag(R.id.tag_position, position);
                holder.attachmentImage.setTag(R.id.tag_position, position);
                holder.fileRL.setTag(R.id.tag_position, position);
            }

            // This adapter always hides the unread dot.
            holder.viewMsgNotRead.setVisibility(View.GONE);

            /**
             * 显示发送时间
             * 发送时间显示规则：今天显示hh:mm,今天以前的显示yyyy-MM-dd hh:mm
             */
            holder.sendTime.setVisibility(View.VISIBLE);
            // Unlike notices, ordinary messages show their send time on every row. If the
            // timestamp cannot be parsed, the raw created_time string is shown instead.
            try {
                DateFormat parser = message.getCreated_time().contains(".") ? millisecondParser : formatParser;
                long time_local = CommonUtils.toLocalTime(parser.parse(message.getCreated_time()).getTime());
                if (DateUtils.isToday(time_local)) {
                    holder.sendTime.setText(timeFormat.format(new Date(time_local)));
                } else {
                    holder.sendTime.setText(dateFormat.format(new Date(time_local)));
                }
            } catch (ParseException e) {
                e.printStackTrace();
                holder.sendTime.setText(message.getCreated_time());
            }

            // A recalled message hides the avatar, the name and both content containers and shows
            // a fixed recall hint. The else branch makes those views visible again for recycled
            // holders.
            if (message.isRecall()) {
                holder.avatarIV.setVisibility(View.GONE);
                holder.userName.setVisibility(View.GONE);
                holder.rlContent.setVisibility(View.GONE);
                holder.rlContentVoice.setVisibility(View.GONE);
                holder.textRecallHint.setVisibility(View.VISIBLE);
                holder.textRecallHint.setText(R.string.hint_you_recall_a_message);
            } else {
                holder.avatarIV.setVisibility(View.VISIBLE);
                holder.userName.setVisibility(View.VISIBLE);
                if (holder.textRelation != null) {
                    holder.textRelation.setVisibility(View.VISIBLE);
                }
                holder.rlContent.setVisibility(View.VISIBLE);
                holder.rlContentVoice.setVisibility(View.VISIBLE);

                holder.textRecallHint.setVisibility(View.GONE);
                holder.userName.setText(message.getSend_name());
                // Only other members' rows get an avatar click handler. It captures this row's
                // message, so the listener receives the GroupMessage itself rather than a
                // position.
                if (holder.viewType == TYPE_TO_MSG && onLeftIconClickListener != null) {
                    holder.avatarIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLeftIconClickListener.OnLeftIconClicked(message);
                        }
                    });
                }

                //显示关系
                if (holder.textRelation != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (message.getRealtion() == null || message.getRealtion().size() == 0) {
                        stringBuilder.append(context.getResources().getString(R.string.string_group_teacher));
                    } else {
                        for (int i = 0; i < message.getRealtion().size(); i++) {
                            GroupMessage.RealtionBean realtionBean = message.getRealtion().get(i);
                            if (i == message.getRealtion().size() - 1) {
                                stringBuilder.append(realtionBean.getName() + context.getResources().getString(R.string.commonbook_relation) + realtionBean.getRelation());
                            } else {
                                stringBuilder.append(realtionBean.getName() + context.getResources().getString(R.string.commonbook_relation) + realtionBean.getRelation() + ",");
                            }
                        }
                    }
                    holder.textRelation.setText(stringBuilder.toString());
                }
                // tvforbid and avatarHint are both looked up only for TYPE_TO_MSG holders, so a
                // non-null tvforbid means avatarHint is present too. A private message shows both
                // views.
                if (holder.tvforbid != null) {
                    if (message.isIs_private()) {
                        holder.tvforbid.setVisibility(View.VISIBLE);
                        holder.avatarHint.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvforbid.setVisibility(View.GONE);
                        holder.avatarHint.setVisibility(View.GONE);
                    }
                }

                // Bubble background: a private message from another member gets the gray left
                // bubble. Non-private messages get the left or right bubble according to the view
                // type.
                if (message.isIs_private()) {
                    if (holder.viewType == TYPE_TO_MSG) {
                        holder.rlContent.setBackgroundResource(R.drawable.bg_message_left_gray);
                    }
                } else {
                    if (holder.viewType == TYPE_TO_MSG) {
                        holder.rlContent.setBackgroundResource(R.drawable.bg_message_left);
                    } else {
                        holder.rlContent.setBackgroundResource(R.drawable.bg_message_right);
                    }
                }

                // A content string ending in ".aac" is treated as a voice message. Anything else
                // goes to the text, image, video or file branches below.
                if (!TextUtils.isEmpty(message.getContent()) && message.getContent().endsWith(".aac")) {
                    if (voiceMinLength == 0) {
                        voiceMinLength = context.getResources().getDimensionPixelOffset(R.dimen.dp90);
                    }
                    if (voiceMaxLength == 0) {
                        voiceMaxLength = context.getResources().getDimensionPixelOffset(R.dimen.dp210);
                    }

                    holder.rlContentVoice.setVisibility(View.VISIBLE);
                    holder.rlContent.setVisibility(View.GONE);
                    String voiceLenStr = message.getAudioLength();

                    try {
                        int voiceLen = Integer.parseInt(voiceLenStr);
                        // Bubble width grows linearly with the length in seconds: min + len/60 ×
                        // (max − min). For example, with min 270 px and max 630 px, a 30-second
                        // clip gives 270 + 0.5 × 360 = 450 px. A 0-second clip gives the minimum
                        // and a 60-second clip gives the maximum.
                        int width = (int) (voiceMinLength + (voiceLen * 1.0f / 60) * (voiceMaxLength - voiceMinLength));
                        // The cast requires the bubble's parent to be a RelativeLayout. If the
                        // view has no params yet, new ones are created with a height of
                        // MATCH_PARENT.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.textVoiceContent.getLayoutParams();
                        if (lp == null) {
                            lp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else {
                            lp.width = width;
                        }
                        holder.textVoiceContent.setLayoutParams(lp);
                        if (message.isIs_private()) {
                            if (holder.viewType == TYPE_TO_MSG) {
                                holder.textVoiceContent.setBackgroundResource(R.drawable.bg_message_left_gray);
                            }
                        } else {
                            if (holder.viewType == TYPE_TO_MSG) {
                                holder.textVoiceContent.setBackgroundResource(R.drawable.bg_message_left);
                            } else {
                                holder.textVoiceContent.setBackgroundResource(R.drawable.bg_message_right);
                            }
                        }
                        holder.textVoiceContent.requestLayout();

                        // The play view gets the same width as the background bubble, so the two
                        // stay the same size.
                        lp = (RelativeLayout.LayoutParams) holder.textVoicePlay.getLayoutParams();
                        if (lp == null) {
                            lp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else {
                            lp.width = width;
                        }
                        holder.textVoicePlay.setLayoutParams(lp);
                        holder.textVoicePlay.requestLayout();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // The duration is shown as the raw length string followed by two apostrophes,
                    // for example "12''".
                    if (!TextUtils.isEmpty(voiceLenStr)) {
                        holder.textDuration.setVisibility(View.VISIBLE);
                        holder.textDuration.setText(voiceLenStr + "''");
                    } else {
                        holder.textDuration.setVisibility(View.GONE);
                    }
                    // Voice click listeners read R.id.tag to get the position of the message to
                    // play.
                    holder.rlContentVoice.setTag(R.id.tag, position);
                    holder.textVoicePlay.setTag(R.id.tag, position);
                    if (null != onVoiceClickListener) {
                        holder.rlContentVoice.setOnClickListener(onVoiceClickListener);
                        holder.textVoicePlay.setOnClickListener(onVoiceClickListener);
                    }

                    // The read labels are changed only on the sender's own rows. The voice branch
                    // shows the voice read label and hides the text one; the non-voice branch
                    // below does the reverse.
                    if (message.getCreated_by() == GlobalParams.currentUser.getUserId()) {
                        holder.textVoiceIsRead.setVisibility(View.VISIBLE);
                        holder.textIsRead.setVisibility(View.GONE);
                    }
                } else {

                    holder.rlContentVoice.setVisibility(View.GONE);
                    holder.rlContent.setVisibility(View.VISIBLE);

                    // Text messages that have a translation show the original, then a blank line,
                    // then the translation inserted into the translation_completed format string.
                    if ("text".equals(message.getContent_type())) {
                        holder.tvContent.setVisibility(View.VISIBLE);
                        //翻译
                        if (TextUtils.isEmpty(message.getTranslateContent())) {
                            holder.tvContent.setText(message.getContent());
                        } else {
                            StringBuilder builder = new StringBuilder();
                            builder.append(message.getContent());
                            builder.append("\n\n");
                            builder.append(String.format(context.getResources().getString(R.string.translation_completed), message.getTranslateContent()));
                            holder.tvContent.setText(builder.toString());
                        }
                        holder.attachmentImage.setVisibility(View.GONE);
                        holder.img_video_play_one.setVisibility(View.GONE);
                        holder.fileRL.setVisibility(View.GONE);
                        // Text clicks go to onMsgClickListener with the same tag_view and
                        // tag_position tags used for long clicks.
                        holder.tvContent.setOnClickListener(onMsgClickListener);
                        holder.tvContent.setTag(R.id.tag_view, holder.itemView);
                        holder.tvContent.setTag(R.id.tag_position, position);
                    } else if (FileUtil.isFileImage(message.getContent())) {
                        holder.tvContent.setVisibility(View.GONE);
                        holder.attachmentImage.setVisibility(View.VISIBLE);
                        holder.img_video_play_one.setVisibility(View.GONE);
                        holder.fileRL.setVisibility(View.GONE);

                        String path = null;
                        try {
                            path = message.getContent();
                        } catch (IllegalFormatConversionException e) {
                            e.printStackTrace();
                        }

                        // The image click passes on the position captured at bind time.
                        holder.attachmentImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnImageClickListener != null) {
                                    mOnImageClickListener.OnImageClicked(position);
                                }
                            }
                        });
                        if (path != null) {
                            BitmapUtils.loadBitmapCenterCrop(context, Utils.encodeUrl(path), holder.attachmentImage);
                        }

                    } else if (FileUtil.isVideo(message.getContent())) {
                        holder.tvContent.setVisibility(View.GONE);
                        holder.attachmentImage.setVisibility(View.VISIBLE);
                        holder.img_video_play_one.setVisibility(View.VISIBLE);
                        holder.fileRL.setVisibility(View.GONE);
                        holder.attachmentImage.setImageDrawable(null);
                        holder.attachmentImage.setOnClickListener(null);

                        holder.img_video_play_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnVideoClickListener != null) {
                                    mOnVideoClickListener.OnVideoClicked(position);
                                }
                            }
                        });

                    } else {

                        // Any other content is shown as a file. Its name is the text after the
                        // last "/", so "a/b/report.pdf" gives "report.pdf", and a string with no
                        // "/" is used whole.
                        holder.tvContent.setVisibility(View.GONE);
                        holder.attachmentImage.setVisibility(View.GONE);
                        holder.img_video_play_one.setVisibility(View.GONE);
                        holder.fileRL.setVisibility(View.VISIBLE);

                        holder.fileName.setText(message.getContent().substring(message.getContent().lastIndexOf("/") + 1));
                        // The file counts as downloaded if a file with the same name exists
                        // directly under ConstantValues.ROOT_PATH.
                        File file = new File(ConstantValues.ROOT_PATH + message.getContent().substring(message.getContent().lastIndexOf("/") + 1));
                        if (file.exists()) {
                            holder.fileStatus.setText(R.string.text_downloaded);
                        } else {
                            holder.fileStatus.setText(R.string.text_undownload);
                        }
                        holder.fileTypeIV.setImageResource(getFileIcon(FileUtil.getFileType(message.getContent())));
                        holder.fileRL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnFileClickListener != null) {
                                    mOnFileClickListener.OnFileClicked(position);
                                }
                            }
                        });
                    }

                    // Own non-voice messages show the text read label and hide the voice read
                    // label.
                    if (message.getCreated_by() == GlobalParams.currentUser.getUserId()) {
                        holder.textVoiceIsRead.setVisibility(View.GONE);
                        holder.textIsRead.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            // A private notice is rendered as HTML: the content in an accent color, followed by
            // the forbid hint, followed by the smaller secondary hint. The plain setText just
            // before it is replaced by the HTML text.
            if (message.isIs_private()) {
                holder.textNotice.setText(message.getContent());
                StringBuilder builder = new StringBuilder();
                builder.append("<font color='#FF7655'>");
                builder.append(message.getContent());
                builder.append("</font>");
                builder.append(context.getResources().getString(R.string.string_hint_forbid));
                builder.append("<font><small>");
                builder.append(context.getResources().getString(R.string.string_hint_forbid_hint));
                builder.append("</small></font>");
                holder.textNotice.setText(Html.fromHtml(builder.toString()));
            } else {
                // A non-private notice puts the content into the invite format string.
                holder.textNotice.setText(String.format(context.getResources().getString(R.string.string_format_invite), message.getContent()));
            }
            //显示发送时间
            if (position <= 0) {
                holder.sendTime.setVisibility(View.VISIBLE);
                try {
                    DateFormat parser = message.getCreated_time().contains(".") ? millisecondParser : formatParser;
                    long time_local = CommonUtils.toLocalTime(parser.parse(message.getCreated_time()).getTime());
                    if (DateUtils.isToday(time_local)) {
                        holder.sendTime.setText(timeFormat.format(new Date(time_local)));
                    } else {
                        holder.sendTime.setText(dateFormat.format(new Date(time_local)));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    holder.sendTime.setText(message.getCreated_time());
                }
            } else {
                holder.sendTime.setVisibility(View.GONE);
                String lastTime = messageList.get(position - 1).getCreated_time();
                if (!TextUtils.isEmpty(lastTime)) {
                    try {
                        DateFormat parser = message.getCreated_time().contains(".") ? millisecondParser : formatParser;

                        // Both timestamps are compared as parsed, before toLocalTime, so they
                        // share the same basis. A negative gap, a parse failure or an empty
                        // previous time leaves the label hidden.
                        long current_time = parser.parse(message.getCreated_time()).getTime();
                        DateFormat lastFormat = lastTime.contains(".") ? millisecondParser : formatParser;
                        long last_time = lastFormat.parse(lastTime).getTime();
                        long value = current_time - last_time;
                        if (value >= 3600 * 1000) {
                            long time_local = CommonUtils.toLocalTime(current_time);
                            if (DateUtils.isToday(time_local)) {
                                holder.sendTime.setText(timeFormat.format(new Date(time_local)));
                            } else {
                                holder.sendTime.setText(dateFormat.format(new Date(time_local)));
                            }
                            holder.sendTime.setVisibility(View.VISIBLE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types fall back to the left-side layout.
        int resId = R.layout.commbook_msg_left_group;
        if (viewType == TYPE_COM_MSG) {
            resId = R.layout.commbook_msg_right_group;
        } else if (viewType == TYPE_TO_MSG) {
            resId = R.layout.commbook_msg_left_group;
        } else if (viewType == TYPE_NOTICE) {
            resId = R.layout.common_book_group_notice;
        }
        // The row is inflated against the parent so it gets the parent's layout params, but it is
        // not attached, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All binding logic is in getView.
        getView(position, holder);
    }


    @Override
    public int getItemViewType(int position) {
        // Notices are recognized by content_type "notice" whoever sent them. Other messages are
        // split by whether the sender id equals the current user's id.
        GroupMessage entity = messageList.get(position);
        if ("notice".equals(entity.getContent_type())) {
            return TYPE_NOTICE;
        } else {
            if (GlobalParams.currentUser.getUserId() == entity.getCreated_by()) {
                return TYPE_COM_MSG;
            } else {
                return TYPE_TO_MSG;
            }
        }
    }

    /**
     * Holds the views of one row. Which fields are non-null depends on viewType: notice holders
     * have only textNotice and sendTime, and textRelation, tvforbid and avatarHint exist only for
     * TYPE_TO_MSG. For this reason getView null-checks those fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIV;
        TextView sendTime;
        TextView userName;
        TextView tvContent;
        ImageView img_video_play_one;
        ImageView attachmentImage;
        TextView textRecallHint;
        TextView textDuration;
        CustomerTextView textVoiceIsRead;
        CustomerTextView textIsRead;
        TextView textVoiceContent;
        RelativeLayout rlContent;
        RelativeLayout rlContentVoice;
        RelativeLayout fileRL;
        ImageView fileTypeIV;
        TextView fileName;
        TextView fileStatus;
        View viewMsgNotRead;
        TextView textVoicePlay;
        TextView textNotice;
        /**
         * getView uses this to pick bubble backgrounds and decide whether the avatar gets a click
         * handler.
         */
        int viewType;
        CustomerTextView textRelation;
        CustomerTextView tvforbid;
        ImageView avatarHint;

        public ViewHolder(View view, int viewType) {
            super(view);
            if (viewType != TYPE_NOTICE) {
                textRecallHint = (TextView) view.findViewById(R.id.text_recall_hint);
                avatarIV = (ImageView) view.findViewById(R.id.img_avatar);
                sendTime = (TextView) view.findViewById(R.id.tv_send_time);
                userName = (TextView) view.findViewById(R.id.tv_user_name);
                tvContent = (TextView) view.findViewById(R.id.tv_msg);
                attachmentImage = (ImageView) view.findViewById(R.id.iv_attachment);
                img_video_play_one = (ImageView) view.findViewById(R.id.img_video_play_one);
                fileRL = (RelativeLayout) view.findViewById(R.id.rl_file);
                fileTypeIV = (ImageView) view.findViewById(R.id.iv_file_type);
                fileName = (TextView) view.findViewById(R.id.tv_file_name);
                fileStatus = (TextView) view.findViewById(R.id.tv_file_status);
                rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
                rlContentVoice = (RelativeLayout) view.findViewById(R.id.rl_content_voice);
                textDuration = (TextView) view.findViewById(R.id.text_voice_duration);
                viewMsgNotRead = view.findViewById(R.id.view_message_not_read);
                textVoiceContent = (TextView) view.findViewById(R.id.text_bg);
                textVoicePlay = (TextView) view.findViewById(R.id.text_bg_play);
                textVoiceIsRead = (CustomerTextView) view.findViewById(R.id.tv_voice_isread);
                textIsRead = (CustomerTextView) view.findViewById(R.id.tv_text_isread);
                if (viewType == TYPE_TO_MSG) {
                    textRelation = (CustomerTextView) view.findViewById(R.id.tv_relation);
                    tvforbid = (CustomerTextView) view.findViewById(R.id.tv_forbid);
                    avatarHint = (ImageView) view.findViewById(R.id.img_avatar_hint);
                }
            } else {
                textNotice = (TextView) view.findViewById(R.id.tv_notice);
                sendTime = (TextView) view.findViewById(R.id.tv_send_time);
            }
            this.viewType = viewType;
        }

    }

    /**
     * The image, video and file listeners may be set or replaced at any time, because click
     * handlers read the field when the click happens.
     */
    public void setOnImageClickListener(OnImageClickListener listener) {
        this.mOnImageClickListener = listener;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.mOnVideoClickListener = listener;
    }

    public void setOnFileClickListener(OnFileClickListener listener) {
        this.mOnFileClickListener = listener;
    }

    /**
     * The left icon listener takes effect only for rows bound after it is set, because getView
     * checks it at bind time.
     */
    public void setOnLeftIconClickListener(OnLeftIconClickListener listener) {
        this.onLeftIconClickListener = listener;
    }

    /**
     * The position passed to each of these callbacks is the adapter position captured when the row
     * was bound.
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
        void OnLeftIconClicked(GroupMessage message);
    }

    /**
     * Maps a file extension to an icon by exact, case-sensitive match. For example, "docx" gives
     * file_word, while "PDF", an unknown extension or null gives the generic file icon.
     */
    private int getFileIcon(final String fileType) {
        int icon = R.drawable.file;
        if ("pptx".equals(fileType) || "ppt".equals(fileType)) {
            icon = R.drawable.file_ppt;
        } else if ("doc".equals(fileType) || "docx".equals(fileType)) {
            icon = R.drawable.file_word;
        } else if ("txt".equals(fileType)) {
            icon = R.drawable.file_txt;
        } else if ("pdf".equals(fileType)) {
            icon = R.drawable.file_pdf;
        } else if ("xlsx".equals(fileType) || "xls".equals(fileType)) {
            icon = R.drawable.file_xls;
        } else if ("zip".equals(fileType)) {
            icon = R.drawable.file_zip;
        }

        return icon;
    }
}
