/*
 * Shows recorded media as tall cards in a RecyclerView, each with a thumbnail, a play mark for
 * videos, a row of recognised students and a student count. The adapter holds the media list, the
 * full class student list and the card width. Each card's holder is an inner class, so it reads
 * the adapter's width and delete listener directly. Listeners must be set in order: the item
 * listener is captured when a holder is created, while the delete listener is read at each bind.
 */
package com.draralia.teacher.china.module.record.newrecord2.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.record.adapter.FaceChildrensAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewVideoRecognitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Reference list of all students; when a card's recognised list has the same size, the count
     * reads as "all".
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Target card width in pixels; each card is made 10 px narrower than this.
     */
    private int itemLength;
    private MyItemClickListener myItemClickListener;
    public NewVideoRecognitionAdapter(List<RecordMedia> uploadPhotoList,int itemLength,
                                      ArrayList<Student> checkList) {
        // Both lists are stored as given, so later changes to the caller's list show after a
        // notify call.
        this.uploadPhotoList = uploadPhotoList;
        this.itemLength = itemLength;
        this.studentList = checkList;
    }

    //item的点击事件
    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        // Set this before the list creates holders, since each holder keeps the listener it was
        // built with and never re-reads this field.
        this.myItemClickListener = myItemClickListener;
    }
    /*****
     * 删除标签监听器
     ***/
    private View.OnClickListener deletePhotoListener;
    public void setDeletePhotoListener(View.OnClickListener deletePhotoListener) {
        // Read only when a selected card is bound; if it is still null then, that card's delete
        // icon gets no click handler.
        this.deletePhotoListener = deletePhotoListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same card layout, and the listener passed here stays fixed for
        // the holder's lifetime.
        return new RecognitionHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_reconigition_new, null),
                myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecognitionHolder recognitionHolder = (RecognitionHolder) holder;
        // The cast holds because onCreateViewHolder only ever creates RecognitionHolder instances.
        recognitionHolder.bindData(uploadPhotoList.get(position));
    }

    @Override
    public int getItemCount() {
        return uploadPhotoList.size();
    }



    class RecognitionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener myItemClickListener;
        @BindView(R.id.iv_guide_pic)
        ImageView iv_guide_pic;
        @BindView(R.id.relative_bg)
        RelativeLayout relative_bg;
        @BindView(R.id.rv_childrens)
        RecyclerView rv_childrens;
        @BindView(R.id.relative_childrens)
        RelativeLayout relative_childrens;
        @BindView(R.id.iv_face_delete)
        ImageView iv_face_delete;
        @BindView(R.id.img_video_play_two)
        ImageView img_video_play_two;
        @BindView(R.id.tv_number)
        CustomerTextView tv_number;
        public RecognitionHolder(@NonNull View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
            // Card size is set once per holder: height is screen height less 200 px, for example
            // 1920 gives 1720, and width is itemLength less 10.
            ViewGroup.LayoutParams linearParams = relative_bg.getLayoutParams();
            linearParams.height = ScreenUtils.getScreenHeight(itemView.getContext()) - 200;// CUSTOM HEIGHT
            linearParams.width = itemLength - 10;
            relative_bg.setLayoutParams(linearParams);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // Reports the position from the latest layout pass, which can differ from the one
                // at bind time after list changes.
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        /**
         * Picks the image path from the processing state, then loads the thumbnail, toggles the
         * play mark, fills the student row and attaches the delete handler.
         */
        public void bindData(RecordMedia model) {
            int mimeType = model.getMimeType();
            /**path**/
            String path = "";
            // A cropped but uncompressed item uses its crop path, any compressed item uses its
            // compress path, and everything else uses the original path.
            if (model.isCut() && !model.isCompressed()) {
                // 裁剪过
                path = model.getCutPath();

            } else if (model.isCompressed() || (model.isCut() && model.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = model.getCompressPath();

            } else {
                // 原图
                path = model.getPath();

            }
            if (model.isCompressed()) {
                // Logs the compressed file size in whole KB by integer division, for example
                // 153600 bytes logs as 150k.
                Log.i("compress image result:", new File(model.getCompressPath()).length() / 1024 + "k");

                Log.i("压缩地址::", model.getCompressPath());

            }
            if (PictureMimeType.isPictureType(model.getPictureType()) == PictureConfig.TYPE_IMAGE) {

            } else {

            }
            if (model.isCut()) {

                Log.i("裁剪地址::", model.getCutPath());

            }


            long duration = model.getDuration();

            // Audio items get a fixed placeholder image instead of a load; all other types load
            // from the chosen path, centre-cropped and cached on disk.
            if (mimeType == PictureMimeType.ofAudio()) {
                iv_guide_pic.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.bg_survey)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(iv_guide_pic);
            }
            // The play mark follows whether FileUtil sees the chosen path as a video, not the
            // mimeType read above.
            if (FileUtil.isVideo(path)){
                img_video_play_two.setVisibility(View.VISIBLE);
            }else {
                img_video_play_two.setVisibility(View.GONE);
            }
            // A non-empty student list shows the row and the count. If isNoStudent is set, the row
            // is hidden. Otherwise, if isHasChecked is set, the row is also hidden. If neither
            // flag is set, rv_childrens and tv_number are hidden, and relative_childrens keeps
            // whatever visibility the recycled view last had.
            if (model.getStudentList().size()>0){
                /**人脸识别 宝宝显示**/
                relative_childrens.setVisibility(View.VISIBLE);
                rv_childrens.setVisibility(View.VISIBLE);
                tv_number.setVisibility(View.VISIBLE);
                // If the card recognised as many students as the full list holds, the "all"
                // wording fills the template; otherwise the number does, for example 2 of 5 shows
                // the count string with 2.
                if (model.getStudentList().size() == studentList.size()){
                    tv_number.setText(String.format(itemView.getContext().getResources().getString(R.string.str_hint_student),itemView.getContext().getResources().getString(R.string.str_hint_student_all)));
                }else {
                    tv_number.setText(String.format(itemView.getContext().getResources().getString(R.string.str_hint_student_int),model.getStudentList().size()));
                }
                // A new child adapter and a horizontal layout manager are made on every bind, so a
                // recycled card never shows the previous item's students.
                FaceChildrensAdapter childrensAdapter = new FaceChildrensAdapter(model.getStudentList());
                LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.HORIZONTAL,false);
                rv_childrens.setLayoutManager(layoutManager);
                rv_childrens.setAdapter(childrensAdapter);
                // 更新数据源，及条数
                childrensAdapter.notifyDataSetChanged();
            }else if (model.isNoStudent()){
                if (model.isHasChecked()){
                    /**人脸识别 未检测到人脸**/
                    relative_childrens.setVisibility(View.GONE);
                    rv_childrens.setVisibility(View.GONE);
                    tv_number.setVisibility(View.GONE);
                }else {
                    /**人脸识别 未检测到人脸**/
                    relative_childrens.setVisibility(View.GONE);
                    rv_childrens.setVisibility(View.GONE);
                    tv_number.setVisibility(View.GONE);
                }
            }else {
                if (model.isHasChecked()){
                    /**人脸识别 未检测到人脸**/
                    relative_childrens.setVisibility(View.GONE);
                    rv_childrens.setVisibility(View.GONE);
                    tv_number.setVisibility(View.GONE);
                }else {
                    /**人脸识别 正在识别中...**/
                    rv_childrens.setVisibility(View.GONE);
                    tv_number.setVisibility(View.GONE);
                }

            }
            // In both branches the background is black and the delete icon stays hidden; only
            // selected cards get the delete handler attached.
            if (model.isSelected()) {
                relative_bg.setBackgroundColor(itemView.getResources().getColor(R.color.black));
                iv_face_delete.setVisibility(View.GONE);
                /**删除标签**/
                setClick(iv_face_delete, getLayoutPosition());
            }else {
                relative_bg.setBackgroundColor(itemView.getResources().getColor(R.color.black));
                /**删除标签**/
                iv_face_delete.setVisibility(View.GONE);
            }

        }

        /**
         * Stores the bind-time position on the icon under tag_face_pic_position, so the one shared
         * delete listener can tell which card was tapped; it stays until the card is bound again.
         */
        private void setClick(ImageView view, int position) {
            if (deletePhotoListener != null) {
                view.setTag(R.id.tag_face_pic_position, position);
                view.setOnClickListener(deletePhotoListener);
            }
        }

    }
}
