/*
 * Shows record themes (assessment subjects) in a RecyclerView, one row per subject with its photo
 * count, name and cover image, plus an edit menu to rename or delete the subject on the server.
 * Each RecordThemeHolder owns a popup with rename and delete entries. Rename opens an input dialog
 * and posts the new name; delete asks for confirmation and then posts to the subject's
 * delete_subject path. The adapter never changes its own list: when the server answers with status
 * 1, it sends a RefreshEvent carrying the row position to the SubClickListener and leaves the list
 * change to that listener. Request progress goes out as ShowLoad events to the ShowDialogListener.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RefreshEvent;
import com.draralia.teacher.china.event.ShowLoad;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.DeleteSubjectRsp;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.Dialog.CreateRecordDialog;
import com.draralia.teacher.china.view.Dialog.DeleteRecordDialog;
import com.draralia.teacher.china.view.Dialog.DeleteRecordFailDialog;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The initial empty list is overwritten by the constructor argument; this adapter only reads
     * the list.
     */
    private List<ThemeMoment.AssessmentSubjectsBean> assessment_subjects = new ArrayList<>();
    /**
     * Handed to each holder when the holder is created, so it must be set before rows are built;
     * later calls to setOnItemClick do not reach holders that already exist.
     */
    private MyItemClickListener myItemClickListener;
    /**
     * Read through the outer instance when a callback fires, so unlike the item listener it can be
     * set at any time.
     */
    private SubClickListener subClickListener;
    private ShowDialogListener showDialogListener;

    public ThemeAdapter(List<ThemeMoment.AssessmentSubjectsBean> assessment_subjects) {
        this.assessment_subjects = assessment_subjects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root's XML layout params are not applied.
        View convertView = View.inflate(viewGroup.getContext(), R.layout.item_record_theme, null);
        return new RecordThemeHolder(convertView, myItemClickListener);
    }

    /**
     * The cast always holds because onCreateViewHolder only creates RecordThemeHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((RecordThemeHolder) viewHolder).bindData(assessment_subjects.get(i));
    }

    @Override
    public int getItemCount() {
        return assessment_subjects.size();
    }


    /**
     * One row. It keeps its own popup and item listener and routes rename and delete through
     * dialogs to the server.
     */
    class RecordThemeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomerTextView tv_pic_num;
        CustomerTextView tv_theme_name;
        ImageView iv_theme_pic;
        ImageView iv_more;
        RelativeLayout rl_edit;
        private CommonPopupWindow window;
        private MyItemClickListener myItemClickListener;
        private CustomerTextView tv_rename;
        private CustomerTextView tv_delete;
        private CommonPopupWindow.LayoutGravity layoutGravity;

        public RecordThemeHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            // Must run before any bound view is used; it fills tv_pic_num through rl_edit.
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
            // One popup per holder, reused across binds. tv_rename and tv_delete are assigned only
            // in its initView, and bindData sets their listeners.
            window = new CommonPopupWindow(itemView.getContext(), R.layout.popup_record_edit, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {
                    View view = getContentView();
                    tv_rename = (CustomerTextView) view.findViewById(R.id.tv_rename);
                    tv_delete = (CustomerTextView) view.findViewById(R.id.tv_delete);
                }

                @Override
                protected void initEvent() {

                }
            };
            layoutGravity = new CommonPopupWindow.LayoutGravity(129);
        }

        @Override
        public void onClick(View view) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }

        }

        /**
         * Runs on every bind and resets all listeners to capture this row's data; without that, a
         * recycled holder would act on the subject it showed before.
         */
        public void bindData(final ThemeMoment.AssessmentSubjectsBean data) {
            // The photo count is formatted into the text_record_num string resource.
            tv_pic_num.setText(String.format(itemView.getResources().getString(R.string.text_record_num), data.getNo_of_photo()));
            tv_theme_name.setText(data.getName());
            // An empty cover URL falls back to the bundled placeholder image.
            if (!TextUtils.isEmpty(data.getCover().getPhoto())) {
                Glide.with(itemView.getContext()).load(data.getCover().getPhoto()).into(iv_theme_pic);
            } else {
                Glide.with(itemView.getContext()).load(R.drawable.img_place_holder_moment_thumb).into(iv_theme_pic);
            }
            rl_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the popup anchored to the more icon, offset 200 to the left.
                    window.showBashOfAnchor(iv_more, layoutGravity, -200, 0);
                }
            });
            tv_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (window != null) {
                        // Closes the menu before opening the dialog for this row's subject.
                        window.disMiss();
                    }
                    showRenameDialog(data.getName(), data.getId());
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (window != null) {
                        window.disMiss();
                    }
                    showDeleteConfirm(data.getName(), data.getId());
                }
            });
        }


        /**
         * 判断是否可以删除
         */
        private void getCanDelete(final int subject_id) {
            // The row position is taken before the request, so the RefreshEvent names the row as
            // it was when the user confirmed.
            final int position = getLayoutPosition();
            HttpManager.post(String.format("/api/assessmentsv2/subjects/%1$d/delete_subject/", subject_id), this, new HttpManager.OnResponse<DeleteSubjectRsp>() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (showDialogListener != null) {
                        // ShowLoad(false) is sent from both onCompleted and onFailed, so loading
                        // is hidden whichever one ends the request.
                        showDialogListener.OnClickListener(new ShowLoad(true));
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if (showDialogListener != null) {
                        showDialogListener.OnClickListener(new ShowLoad(false));
                    }
                }

                @Override
                public void onFailed(int code, String message, String errorBody) {
                    super.onFailed(code, message, errorBody);
                    if (showDialogListener != null) {
                        showDialogListener.OnClickListener(new ShowLoad(false));
                    }
                }

                @Override
                public DeleteSubjectRsp analyseResult(String result) {
                    // Only a body with a status key becomes a DeleteSubjectRsp; otherwise null is
                    // returned, which onSuccess ignores. A body that is not a JSON object makes
                    // getAsJsonObject throw.
                    final JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                    if (object.has("status")) {
                        return JsonUtils.fromJson(object, DeleteSubjectRsp.class);
                    }
                    return null;
                }

                @Override
                public void onSuccess(DeleteSubjectRsp rsp) {
                    if (rsp != null) {
                        if (rsp.getStatus() == 1) {
                            if (subClickListener != null) {
                                // On status 1 the event carries the row position, a fourth value
                                // of 1 and no name, unlike the rename event, which passes 0 and
                                // the new name.
                                subClickListener.OnClickListener(new RefreshEvent(true, 0, position, 1, null));
                            }
                        } else {
                            // Any other status shows the server's Chinese or English message,
                            // chosen by the device language.
                            if (Utils.isZh(itemView.getContext())) {
                                showDeleteFail(rsp.getMessage_cn());
                            } else {
                                showDeleteFail(rsp.getMessage_en());
                            }
                        }
                    }
                }
            });
        }


        private void showDeleteFail(String text) {
            // A single-button dialog whose title is the server message; the button only closes it.
            DeleteRecordFailDialog.Builder builder = new DeleteRecordFailDialog.Builder(itemView.getContext());
            builder.setPositiveButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setTitle(text);
            builder.create().show();
        }

        private void showDeleteConfirm(String text, final int id) {
            // The subject name is filled into txt_delete_record_content for the title; the request
            // is sent only from the positive button.
            DeleteRecordDialog.Builder builder = new DeleteRecordDialog.Builder(itemView.getContext());
            builder.setPositiveButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The dialog closes before the request starts.
                    getCanDelete(id);
                }
            });

            builder.setNegativeButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setTitle(String.format(itemView.getContext().getResources().getString(R.string.txt_delete_record_content), text));
            builder.create().show();
        }

        private void showRenameDialog(String text, final int subjectId) {
            // The positive button passes the entered text to renameSubjectNmae and then closes the
            // dialog; the request finishes after the dialog is gone.
            CreateRecordDialog.Builder builder = new CreateRecordDialog.Builder(itemView.getContext());
            builder.setPositiveButton(new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, String text) {
                    renameSubjectNmae(text, subjectId);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setTitle(itemView.getContext().getResources().getString(R.string.txt_rename_record_theme));
            // The input is pre-filled with the current name only when there is one.
            if (!TextUtils.isEmpty(text)) {
                builder.setContent(text);
            }
            builder.create().show();
        }

        /**
         * 重命名 记录主题
         */
        private void renameSubjectNmae(final String text, final int record_id) {
            // Input made only of spaces is dropped without a request; for example, "   " becomes
            // empty once spaces are removed. "a b" passes and is sent with its spaces kept.
            if (TextUtils.isEmpty(text.replace(" ", "").trim())) {
                return;
            }
            String url = String.format("/api/assessmentsv2/subjects/%1$d/reset_subject_name/", record_id);
            // The position is captured before the request, as for delete.
            final int position = getLayoutPosition();
            JsonObject params = new JsonObject();
            params.addProperty("name", text);
            HttpManager.post(url, params, this, new HttpManager.OnResponse<Integer>() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (showDialogListener != null) {
                        showDialogListener.OnClickListener(new ShowLoad(true));
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if (showDialogListener != null) {
                        showDialogListener.OnClickListener(new ShowLoad(false));
                    }
                }

                @Override
                public void onFailed(int code, String message, String errorBody) {
                    super.onFailed(code, message, errorBody);
                    if (showDialogListener != null) {
                        showDialogListener.OnClickListener(new ShowLoad(false));
                    }
                }

                @Override
                public Integer analyseResult(String result) {
                    final JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                    if (object.has("status")) {
                        // A missing status key maps to 0, which onSuccess treats as not renamed.
                        return object.get("status").getAsInt();
                    }
                    return 0;
                }

                @Override
                public void onSuccess(Integer status) {
                    // Only status 1 raises the event; any other status ends with no message to the
                    // user.
                    if (status == 1) {
                        if (subClickListener != null)
                            subClickListener.OnClickListener(new RefreshEvent(true, 0, position, 0, text));
                    }
                }
            });
        }
    }

    /**
     * Receives RefreshEvents for delete (fourth value 1) and for rename (fourth value 0 with the
     * new name).
     */
    public void setOnEditItemClick(SubClickListener RefreshEvent) {
        this.subClickListener = RefreshEvent;
    }

    /**
     * Receives loading on and off events for both requests.
     */
    public void setOnShowLoadClick(ShowDialogListener ShowLoad) {
        this.showDialogListener = ShowLoad;
    }

    public void setOnItemClick(
            MyItemClickListener onItemClick) {
        this.myItemClickListener = onItemClick;
    }

    public interface SubClickListener {
        void OnClickListener(RefreshEvent refreshEvent);
    }

    public interface ShowDialogListener {
        void OnClickListener(ShowLoad showLoad);
    }
}
