/*
 * Shows recorded media as large preview cards in a RecyclerView, one RecognitionHolder per
 * RecordMedia. Each holder sizes its card once from the screen height and the adapter's
 * itemLength. On bind, it picks the path to display from the media's cut and compressed flags and
 * loads it with Glide, or uses an audio placeholder. It shows a play icon for videos and, when
 * students are attached, a horizontal FaceChildrensAdapter list. Taps on a card go to
 * MyItemClickListener with the layout position, and a selected card gets a themed border.
 */
package com.draralia.teacher.china.module.record.adapter;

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
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoRecognitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecordMedia> uploadPhotoList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private View.OnClickListener deletePhotoListener;
    /**
     * Width available to one card; the holder subtracts 10 from it to get the card's width.
     */
    private int itemLength;

    /**
     * Both values are taken as given: the list is held by reference, and itemLength cannot change
     * after construction.
     */
    public VideoRecognitionAdapter(List<RecordMedia> picList, int itemLength) {
        uploadPhotoList = picList;
        this.itemLength = itemLength;
    }
    /**
     * Each holder copies this listener when it is created, so it should be set before any rows are
     * built.
     */
    public void setMyItemClickListener(MyItemClickListener itemClickListener) {
        myItemClickListener = itemClickListener;
    }

    public void setDeletePhotoListener(View.OnClickListener deletePhotoListener) {
        this.deletePhotoListener = deletePhotoListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null root drops the layout_ attributes on the item layout's root, so the card's size
        // is set in the holder's constructor instead.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_reconigition,null);
        return new RecognitionHolder(view,myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((RecognitionHolder) viewHolder).bindData(uploadPhotoList.get(i));
    }

    @Override
    public int getItemCount() {
        return uploadPhotoList.size();
    }

    class RecognitionHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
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

        public RecognitionHolder(View itemView, MyItemClickListener clickListener) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            myItemClickListener = clickListener;
            // The whole card is the click target, so onClick receives the item view itself.
            itemView.setOnClickListener(this);
            /**重新计算快照图*/
            ViewGroup.LayoutParams layoutParams = relative_bg.getLayoutParams();
            // Example: on a screen 1920 px tall with itemLength 500, the card becomes 1720 px high
            // and 490 px wide. The size is computed once per holder, not on each bind.
            int height = ScreenUtils.getScreenHeight(itemView.getContext())-200;
            layoutParams.height = height;
            int width = itemLength - 10;
            layoutParams.width = width;
            relative_bg.setLayoutParams(layoutParams);

        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        public void bindData(RecordMedia media) {
            int mimeType = media.getMimeType();
            String path = "";
            // Path choice: a cut but uncompressed item shows its cut path, any compressed item
            // shows its compressed path, and everything else shows the original path. Example:
            // isCut true and isCompressed true gives getCompressPath.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else {

                if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
            }
            if (media.isCompressed()) {
                // Logs the compressed file's size in whole kilobytes, from File.length() with
                // integer division by 1024, so for example 1500 bytes logs as 1k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }
            PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            media.getDuration();

            // Audio items get a fixed placeholder instead of a Glide load; every other mime type
            // is loaded from the chosen path.
            if (mimeType == PictureMimeType.ofAudio()) {
                iv_guide_pic.setImageResource(R.drawable.audio_placeholder);
            } else {
                // DiskCacheStrategy.ALL keeps both the source and the transformed image in Glide's
                // disk cache, and the bg_survey colour shows while the image loads.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.bg_survey)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(itemView.getContext()).load(path).apply(options).into(iv_guide_pic);
            }

            // Whether the play icon shows is decided from whichever path was chosen above, whether
            // cut, compressed or original.
            if (FileUtil.isVideo(path)) {
                img_video_play_two.setVisibility(View.VISIBLE);
            } else {
                img_video_play_two.setVisibility(View.GONE);
            }
            // getStudentList must not return null here. A new FaceChildrensAdapter and layout
            // manager are set on each bind, so a recycled card never keeps the previous item's
            // students.
            if (media.getStudentList().size() > 0 ){
                relative_childrens.setVisibility(View.VISIBLE);
                rv_childrens.setVisibility(View.VISIBLE);
                FaceChildrensAdapter adapter = new FaceChildrensAdapter(media.getStudentList());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL,false);
                rv_childrens.setLayoutManager(linearLayoutManager);
                rv_childrens.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else {
                // With no students the list and the container are always hidden.
                if (media.isNoStudent()) {
                    if (media.isHasChecked()){
                        relative_childrens.setVisibility(View.GONE);
                        rv_childrens.setVisibility(View.GONE);
                    }else {
                        relative_childrens.setVisibility(View.GONE);
                        rv_childrens.setVisibility(View.GONE);

                    }
                } else {
                    if (media.isHasChecked()){
                        relative_childrens.setVisibility(View.GONE);
                        rv_childrens.setVisibility(View.GONE);
                    }else {
                        relative_childrens.setVisibility(View.GONE);
                        rv_childrens.setVisibility(View.GONE);
                    }
                }
            }
            /**判断是否被选中*/
            if (media.isSelected()) {
                // Selected cards get the theme-coloured border drawable, and unselected ones a
                // plain black background. A selected card also attaches deletePhotoListener and
                // the current position to the delete icon.
                relative_bg.setBackground(itemView.getResources().getDrawable(R.drawable.them_color_border_video));
                iv_face_delete.setVisibility(View.GONE);
                setClick(iv_face_delete,getLayoutPosition());
            } else {
                relative_bg.setBackgroundColor(itemView.getResources().getColor(R.color.black));
                iv_face_delete.setVisibility(View.GONE);
            }

        }

        /**
         * Stores the row position under tag_face_pic_position so the shared delete listener can
         * find the item. Does nothing while no delete listener is set.
         */
        private void setClick(ImageView img_view,int position) {
            if (deletePhotoListener != null ) {
                img_view.setTag(R.id.tag_face_pic_position, position);
                img_view.setOnClickListener(deletePhotoListener);
            }
        }
    }


}
