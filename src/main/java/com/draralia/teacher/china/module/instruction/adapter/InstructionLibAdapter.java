/*
 * Shows a grid of instruction guide themes: an add tile at position 0, then one tile per further
 * entry with its name, active count and picture. Taps on any tile go to the MyItemClickListener
 * from setOnItemClick. A theme tile's edit icon opens a popup whose rename or delete entry leads
 * to a dialog and then a POST. Each request posts Handler message 0 on start and 1 on completion.
 * A successful change goes out as a RefreshEvent to the listener from setOnEditItemClick.
 */
package com.draralia.teacher.china.module.instruction.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RefreshEvent;
import com.draralia.teacher.china.event.ShowLoad;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InstructionList;
import com.draralia.teacher.china.module.newmoment.adapter.ThemeAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.Dialog.CreateRecordDialog;
import com.draralia.teacher.china.view.Dialog.DeleteRecordDialog;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class InstructionLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the caller's list in the constructor. Entry 0 of that list lines up with the add
     * tile, and onBindViewHolder never reads it.
     */
    private List<InstructionList.DateBean> instructionLibs = new ArrayList<>();
    /**
     * Tile length in pixels; both holders size iv_guide_pic to a square of itemLength - 50, so 300
     * gives 250 by 250.
     */
    private int itemLength;
    /**
     * Receives what 0 when a rename or delete request starts, 1 when it completes, and 2 when a
     * rename reply has status 2.
     */
    private Handler mHandler;
    private MyItemClickListener myItemClickListener;
    private ThemeAdapter.SubClickListener subClickListener;
    private ThemeAdapter.ShowDialogListener showDialogListener;

    public InstructionLibAdapter(List<InstructionList.DateBean> instructionLibs, int itemLength, Handler handler) {

        this.instructionLibs = instructionLibs;
        this.itemLength = itemLength;
        this.mHandler = handler;
    }

    /**
     * Must be set before holders are created, since each holder copies the listener in its
     * constructor and never rereads it.
     */
    public void setOnItemClick(MyItemClickListener onItemClick) {
        this.myItemClickListener = onItemClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only position 0 has view type 0, because getItemViewType returns the position itself, so
        // only the first tile uses the add layout.
        if (viewType == 0) {

            // With a null parent, the layout parameters on the inflated root are not applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instruction_add, null);
            return new InstructionHeadHolder(view, myItemClickListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instruction_libs, null);
            return new InstructionHolder(view, myItemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only theme tiles are bound; the add tile shows its layout as inflated.
        if (holder instanceof InstructionHolder) {
            ((InstructionHolder) holder).BindData(instructionLibs.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return instructionLibs.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Each row gets its own view type, so a holder is only reused for a row of the same type,
        // which here means the same position.
        return position;
    }

    /**
     * Theme tile: a tap on the tile goes to the item listener, and the edit icon opens this
     * holder's popup.
     */
    class InstructionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.relative_bg)
        RelativeLayout relative_bg;
        @BindView(R.id.tv_lib_name)
        CustomerTextView tv_lib_name;
        @BindView(R.id.tv_lib_count)
        CustomerTextView tv_lib_count;
        @BindView(R.id.iv_edit)
        ImageView iv_edit;
        @BindView(R.id.iv_guide_pic)
        ImageView iv_guide_pic;
        /**
         * One popup per holder, reused across binds; its entries act on whichever bean BindData
         * attached last.
         */
        private CommonPopupWindow window;
        private CommonPopupWindow.LayoutGravity layoutGravity;
        private CustomerTextView tv_rename, tv_delete;
        private MyItemClickListener myItemClickListener;


        public InstructionHolder(View itemView, MyItemClickListener onItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = onItemClickListener;
            ViewGroup.LayoutParams layoutParams = iv_guide_pic.getLayoutParams();
            // The picture is a square of the tile length less 50; with itemLength 300 it is 250 by
            // 250.
            layoutParams.height = itemLength - 50;
            layoutParams.width = itemLength - 50;
            iv_guide_pic.setLayoutParams(layoutParams);
            itemView.setOnClickListener(this);
            window = new CommonPopupWindow(itemView.getContext(), R.layout.popup_instruction_edit, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {
                    // initView fills tv_rename and tv_delete, which BindData dereferences, so
                    // binding relies on this having run while the popup was built.
                    View view = getContentView();
                    tv_rename = (CustomerTextView) view.findViewById(R.id.tv_rename);
                    tv_delete = (CustomerTextView) view.findViewById(R.id.tv_delete);
                }

                @Override
                protected void initEvent() {
                }
            };
        }


        @Override
        public void onClick(View view) {
            if (myItemClickListener != null) {
                // getLayoutPosition reports the row as currently laid out, which can differ from
                // the adapter position while updates are pending.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }

        public void BindData(final InstructionList.DateBean dateBean) {

            tv_lib_name.setText(dateBean.getName());
            // txt_libs_num is a format string that takes the active amount as its single argument.
            tv_lib_count.setText(String.format(itemView.getResources().getString(R.string.txt_libs_num), dateBean.getActive_amounts()));
            if (dateBean.getPicture() != null){
                BitmapUtils.loadBitmap(itemView.getContext(),dateBean.getPicture(),iv_guide_pic);
            }
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layoutGravity = new CommonPopupWindow.LayoutGravity(384);
                    window.showCenterOfBottom(iv_edit,layoutGravity,-45);
                }
            });

            // The listeners are replaced on every bind, so the popup entries use the current
            // bean's id and name. The popup is closed before the dialog opens.
            tv_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (window != null){
                        window.disMiss();
                    }
                   showRenameDialog(dateBean.getId(),dateBean.getName());
                }
            });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (window != null){
                        window.disMiss();
                    }
                   showDeleteConfirm(dateBean.getId());
                }
            });
        }


        /**
         * Asks for confirmation. Only the positive button leads to deleteTheme, and both buttons
         * dismiss the dialog first.
         */
        private void showDeleteConfirm(final int id) {
            DeleteRecordDialog.Builder builder = new DeleteRecordDialog.Builder(itemView.getContext());
            builder.setLayoutRes(R.layout.dialog_instruction_delete);
            builder.setDeleteIcon(true);
            builder.setPositiveButton(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deleteTheme(id);
                }
            });

            builder.setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        private void showRenameDialog(final int id, String content) {
            CreateRecordDialog.Builder builder = new CreateRecordDialog.Builder(itemView.getContext());
            builder.setLayoutRes(R.layout.dialog_edit_libst);
            builder.setContent(content);
            // The positive listener receives the dialog's text, which renameTheme posts unchanged
            // as the new name.
            builder.setPositiveButton(new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, String content) {
                    renameTheme(id, content);
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }


        private void deleteTheme(int theme_id) {
            // The row is read before the request starts, so the RefreshEvent names the row that
            // was tapped even if the list moves while the request is out.
            final int position = getLayoutPosition();
            JsonObject object = new JsonObject();
            object.addProperty("id", theme_id);
            // The body holds only the theme id. The callbacks below signal the Handler at start
            // and at completion. A delete is reported only when analyseResult maps the reply to 1.
            HttpManager.post("/api/instructionguide/theme/delete_igt/", object, this, new HttpManager.OnResponse<Integer>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }

                @Override
                public Integer analyseResult(String result) {
                    JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                    // A reply of {"status":1} maps to 1. A missing status or any other value maps
                    // to 0, which onSuccess ignores.
                    if (object.has("status") && object.get("status").getAsInt() == 1) {

                        return 1;
                    } else {
                        return 0;
                    }
                }

                @Override
                public void onSuccess(Integer integer) {
                    if (integer == 1) {
                        if (subClickListener != null) {
                            // This event has 1 as its fourth argument and a null name; the rename
                            // event has 0 and the new name.
                            subClickListener.OnClickListener(new RefreshEvent(true, 0, position, 1,null));
                        }
                    }
                }

            });
        }


        private void renameTheme(int theme_id, final String new_name) {
            final int position = getLayoutPosition();
            JsonObject object = new JsonObject();
            object.addProperty("id", theme_id);
            // Unlike delete, the body carries the new name beside the id.
            object.addProperty("name", new_name);

            HttpManager.post("/api/instructionguide/theme/update_igt/", object, this, new HttpManager.OnResponse<Integer>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }

                @Override
                public Integer analyseResult(String result) {
                    JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                    // Status 1 maps to 1 and status 2 to 2; anything else, or no status at all,
                    // maps to 0.
                    if (object.has("status") && object.get("status").getAsInt() == 1) {

                        return 1;
                    } else if (object.has("status") && object.get("status").getAsInt() == 2) {
                        return 2;
                    } else {
                        return 0;
                    }
                }

                @Override
                public void onSuccess(Integer integer) {
                    // Result 1 sends a RefreshEvent with the new name for the captured row. Result
                    // 2 sends message 2 to the Handler instead, and 0 does nothing.
                    if (integer == 1) {
                        if (subClickListener != null) {
                            subClickListener.OnClickListener(new RefreshEvent(true, 0, position, 0,new_name));
                        }
                    }  if (integer == 2) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }
                }
            });
        }
    }


    /**
     * Add tile at position 0: it is never bound, and a tap reports its position to the same item
     * listener.
     */
    class InstructionHeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_guide_pic)
        ImageView iv_guide_pic;
        private MyItemClickListener myItemClickListener;

        public InstructionHeadHolder(View itemView, MyItemClickListener onItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            // The same square sizing as the theme tiles keeps the add tile the same size as them.
            ViewGroup.LayoutParams layoutParams = iv_guide_pic.getLayoutParams();
            layoutParams.height = itemLength - 50;
            layoutParams.width = itemLength - 50;
            iv_guide_pic.setLayoutParams(layoutParams);
        }

        @Override
        public void onClick(View view) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }

    public interface SubClickListener {
        void OnClickListener(RefreshEvent refreshEvent);
    }

    /**
     * Receives the RefreshEvent after a successful delete or rename; while it is unset, those
     * results reach no one.
     */
    public void setOnEditItemClick(ThemeAdapter.SubClickListener onEditItemClick) {
        this.subClickListener = onEditItemClick;
    }

    public interface ShowDialogListener {
        void OnClickListener(ShowLoad show);
    }

    public void setOnShowLoadClick(ThemeAdapter.ShowDialogListener listener) {
        this.showDialogListener = listener;
    }
}
