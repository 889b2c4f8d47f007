/*
 * Shows a grid of photo items, each with the students matched to it, a loading state or a hint,
 * plus a delete icon. Each RecognitionHolder sizes its box from itemLength, then on every bind
 * picks a state from the RecordMedia flags and the match list. While an item is unchecked and
 * unmatched, a Handler loop keeps turning its loading indicator. bindData and onViewRecycled both
 * stop that loop by removing message 1, so a reused holder never runs two loops. Item taps go to
 * myItemClickListener, and delete taps go to deletePhotoListener with the position stored as a
 * view tag.
 */
package com.draralia.teacher.china.module.record.newrecord2.adapter;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.record.adapter.FaceChildrensAdapter;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class NewRecognitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View.OnClickListener deletePhotoListener;
    /**
     * Size handed in by the caller; each holder subtracts 10 from it to get the width of its
     * background box.
     */
    private int itemLength;
    private MyItemClickListener myItemClickListener;
    /**
     * The full set of students; an item whose match list has this same size gets the "all" label
     * instead of a count.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private List<RecordMedia> uploadPhotoList = new ArrayList<>();

    public NewRecognitionAdapter(List<RecordMedia> list, int itemLength, ArrayList<Student> arrayList) {
        this.uploadPhotoList = list;
        this.itemLength = itemLength;
        this.studentList = arrayList;
    }

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public void setDeletePhotoListener(View.OnClickListener onClickListener) {
        this.deletePhotoListener = onClickListener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecognitionHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_face_reconigition_new, null), this.myItemClickListener);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((RecognitionHolder) viewHolder).bindData(this.uploadPhotoList.get(i));
    }

    /**
     * Stops the spinner loop so a holder that has left the screen stops posting rotation messages.
     */
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        ((RecognitionHolder) viewHolder).handler.removeMessages(1);
    }

    public int getItemCount() {
        return this.uploadPhotoList.size();
    }

    class RecognitionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_face_delete;
        ImageView iv_guide_pic;
        ImageView iv_loading;
        RelativeLayout relative_bg;
        RelativeLayout relative_childrens;
        RelativeLayout relative_loading;
        RecyclerView rv_childrens;
        TextView tv_face_hint;
        CustomerTextView tv_number;

        // Rotates the loading indicator by 45 degrees every 100 ms
        private Handler handler = new Handler() {
            // Raised before each rotation, so the first message turns the indicator to 90, then
            // 135, 180 and on; the value is never wrapped.
            private int degree = 45;

            // Each message animates to the new angle within 1 ms and posts the next one, so the
            // loop runs until removeMessages(1) is called.
            public void handleMessage(Message msg) {
                this.degree += 45;
                // Both pivot coordinates use half the width, which centres the turn when the
                // indicator is square.
                RecognitionHolder.this.iv_loading.setPivotX((float) (RecognitionHolder.this.iv_loading.getWidth() / 2));
                RecognitionHolder.this.iv_loading.setPivotY((float) (RecognitionHolder.this.iv_loading.getWidth() / 2));
                ObjectAnimator rotate = ObjectAnimator.ofFloat(RecognitionHolder.this.iv_loading, "rotation", new float[]{(float) this.degree});
                rotate.setDuration(1);
                rotate.start();
                sendEmptyMessageDelayed(1, 100);
            }
        };
        private MyItemClickListener myItemClickListener;

        /**
         * Sizes the box at a 3:2 ratio. With itemLength 310 the width is 300 and the height 300 /
         * 1.5 = 200. The int cast drops any fraction, so 302 gives a box of 292 by 194.
         */
        public RecognitionHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.myItemClickListener = myItemClickListener;
            view.setOnClickListener(this);
            ViewGroup.LayoutParams params = this.relative_bg.getLayoutParams();
            params.height = (int) ((NewRecognitionAdapter.this.itemLength - 10) / 1.5);
            params.width = NewRecognitionAdapter.this.itemLength - 10;
            this.relative_bg.setLayoutParams(params);
        }

        public void onClick(View view) {
            if (this.myItemClickListener != null) {
                this.myItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }

        /**
         * Picks one of four states: matched students, a checked result with no match, a no-student
         * item not yet checked, or still waiting. Any spinner left from an earlier bind is
         * cancelled first.
         */
        public void bindData(RecordMedia recordMedia) {
            this.handler.removeMessages(1);
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.bg_survey).diskCacheStrategy(DiskCacheStrategy.ALL);
            // Loads the compressed file once compression is done, and the original path otherwise.
            if (recordMedia.isCompressed()) {
                Glide.with(this.itemView.getContext()).load(recordMedia.getCompressPath()).apply(options).into(this.iv_guide_pic);
            } else {
                Glide.with(this.itemView.getContext()).load(recordMedia.getPath()).apply(options).into(this.iv_guide_pic);
            }
            // A non-empty match list takes priority over the flags below. A new
            // FaceChildrensAdapter with a horizontal layout is built on each bind.
            if (recordMedia.getStudentList().size() > 0) {
                this.relative_loading.setVisibility(View.GONE);
                this.relative_childrens.setVisibility(View.VISIBLE);
                this.tv_number.setVisibility(View.VISIBLE);
                this.tv_face_hint.setVisibility(View.GONE);
                // Equal sizes mean every student in studentList was matched: 12 of 12 shows the
                // "all" text, while 5 of 12 prints the count 5.
                if (recordMedia.getStudentList().size() == NewRecognitionAdapter.this.studentList.size()) {
                    this.tv_number.setText(String.format(this.itemView.getContext().getResources().getString(R.string.str_hint_student), this.itemView.getContext().getResources().getString(R.string.str_hint_student_all)));
                } else {
                    this.tv_number.setText(String.format(this.itemView.getContext().getResources().getString(R.string.str_hint_student_int), Integer.valueOf(recordMedia.getStudentList().size())));
                }
                this.rv_childrens.setVisibility(View.VISIBLE);
                FaceChildrensAdapter childrensAdapter = new FaceChildrensAdapter(recordMedia.getStudentList());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                this.rv_childrens.setLayoutManager(layoutManager);
                this.rv_childrens.setAdapter(childrensAdapter);
                childrensAdapter.notifyDataSetChanged();
            } else if (recordMedia.isNoStudent()) {
                if (recordMedia.isHasChecked()) {
                    this.relative_loading.setVisibility(View.GONE);
                    this.relative_childrens.setVisibility(View.VISIBLE);
                    this.rv_childrens.setVisibility(View.GONE);
                    this.tv_face_hint.setVisibility(View.VISIBLE);
                    this.tv_number.setVisibility(View.GONE);
                    this.rv_childrens.setVisibility(View.GONE);
                } else {
                    this.relative_loading.setVisibility(View.VISIBLE);
                    this.relative_childrens.setVisibility(View.GONE);
                    this.tv_number.setVisibility(View.GONE);
                    this.rv_childrens.setVisibility(View.GONE);
                }
            } else if (recordMedia.isHasChecked()) {
                this.relative_loading.setVisibility(View.GONE);
                this.relative_childrens.setVisibility(View.VISIBLE);
                this.rv_childrens.setVisibility(View.GONE);
                this.tv_face_hint.setVisibility(View.VISIBLE);
                this.tv_number.setVisibility(View.GONE);
                this.rv_childrens.setVisibility(View.GONE);
            } else {
                this.relative_loading.setVisibility(View.VISIBLE);
                this.relative_childrens.setVisibility(View.GONE);
                this.tv_number.setVisibility(View.GONE);
                this.rv_childrens.setVisibility(View.GONE);
                this.handler.sendEmptyMessage(1);
            }
            // Both branches show the delete icon on a white box; selection only decides whether
            // the icon is wired to deletePhotoListener or made unclickable.
            if (recordMedia.isSelected()) {
                this.relative_bg.setBackgroundColor(this.itemView.getResources().getColor(R.color.white));
                this.iv_face_delete.setVisibility(View.VISIBLE);
                setClick(this.iv_face_delete, getLayoutPosition());
            } else {
                this.relative_bg.setBackgroundColor(this.itemView.getResources().getColor(R.color.white));
                this.iv_face_delete.setVisibility(View.VISIBLE);
                this.iv_face_delete.setOnClickListener(null);
                this.iv_face_delete.setClickable(false);
            }
            // Runs last, so this choice sets the final background and overrides the white set
            // above.
            if (recordMedia.isNeedBack()) {
                this.relative_bg.setBackground(this.itemView.getResources().getDrawable(R.drawable.them_color_border));
            } else {
                this.relative_bg.setBackgroundColor(this.itemView.getResources().getColor(R.color.white));
            }
        }

        /**
         * Does nothing when no delete listener is set. The position is stored as an Integer tag so
         * that one shared listener can tell which item's icon was tapped; the tag holds the
         * position as it was at bind time.
         */
        private void setClick(ImageView imageView, int i) {
            if (NewRecognitionAdapter.this.deletePhotoListener != null) {
                imageView.setTag(R.id.tag_face_pic_position, Integer.valueOf(i));
                imageView.setOnClickListener(NewRecognitionAdapter.this.deletePhotoListener);
            }
        }
    }
}
