/*
 * Shows one Photo from the fragment arguments and picks its view by whether FileUtil.isVideo
 * reports the path as a video. For a video it inflates a layout with a thumbnail overlay, a play
 * button and a SurfaceView. Both clickable parts send "startPlay" to the host activity through
 * SendMessageCommunitor, and the host drives playback through getSurfaceView, isAvailable and the
 * thumbnail show and hide methods. For an image it builds a zoomable PhotoView that fills its
 * parent. onAttach needs a host that implements SendMessageCommunitor, and onCreate must set
 * mPhoto before onCreateView chooses a branch.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.infant.SendMessageCommunitor;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.Utils;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoAndVideoPreviewFragment extends BaseFragment{
    private Photo mPhoto;
    private Context mContext;
    private ImageView mPlayImg;
    private SurfaceView surfaceView;
    private ImageView mVideoThumbIV;
    private RelativeLayout mVideoThumbRL;
    private SendMessageCommunitor sendMessage;
    private boolean isAvailable = false;
    private View view;
    /**
     * 七牛图片尺寸控制
     */
    int imgWidth;
    /**
     * imgWidth and imgHeight are filled in pixels by PhotoAndVideoPreviewFragment_ViewBinding from
     * the dp360 and dp640 dimensions, and only getQiniuUrl reads them.
     */
    int imgHeight;
    private boolean isPlaying;

    /**
     * The photo is serialized into the arguments under "photo", the key onCreate reads back, so it
     * survives when the framework recreates the fragment.
     */
    public static PhotoAndVideoPreviewFragment newInstance(Photo photo) {
        PhotoAndVideoPreviewFragment fragment = new PhotoAndVideoPreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("photo", photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement
        // SendMessageCommunitor; both play click handlers use this reference.
        sendMessage = (SendMessageCommunitor) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments an empty Photo is used, so later getPhoto and getThumb calls still
        // have an object to work on.
        if (getArguments() != null) {
            mPhoto = (Photo) getArguments().getSerializable("photo");
        } else {
            mPhoto = new Photo();
        }

        // Kept for Glide and PhotoView in onCreateView, which runs after onCreate.
        mContext = getContext();
    }

    public SendMessageCommunitor getSendMessage() {
        return sendMessage;
    }

    private boolean checkVideo() {
        return FileUtil.isVideo(mPhoto.getPhoto());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (checkVideo()) {
                view = inflater.inflate(R.layout.fragment_photo_preview, container, false);
            mVideoThumbRL = view.findViewById(R.id.rl_video_thumb);
            mVideoThumbRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendMessage.sendMessage("startPlay");
                }
            });

            mPlayImg = view.findViewById(R.id.ib_play);
            mPlayImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendMessage.sendMessage("startPlay");
                }
            });

            mVideoThumbIV = view.findViewById(R.id.iv_video_thumb);
            surfaceView = view.findViewById(R.id.tv_video);
            // isAvailable becomes true once the surface exists. surfaceDestroyed resets it to
            // false.
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    isAvailable = true;
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    isAvailable = true;
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    isAvailable = false;
                }
            });

            // With a thumbnail URL, the overlay is made visible and Glide loads the frame through
            // the application context with a placeholder. Without one, only the placeholder image
            // is set, and the overlay keeps the visibility given in the layout.
            if (!TextUtils.isEmpty(mPhoto.getThumb())) {//从网络加载的视频第一帧
                showVideoThumb();
                Glide.with(mContext.getApplicationContext())
                        .load(mPhoto.getThumb())
                        .apply(new RequestOptions().placeholder(R.drawable.img_place_holder))
                        .into(mVideoThumbIV);
            } else {//加载占位的图片
                mVideoThumbIV.setImageResource(R.drawable.img_place_holder);
            }
        } else {
            //图片的展示
            PhotoView iv = new PhotoView(mContext);
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            // Passes ic_placeholder for both drawable arguments.
            BitmapUtils.loadBitmap(act, mPhoto.getPhoto(), iv, R.drawable.ic_placeholder, R.drawable.ic_placeholder);
            // MATCH_PARENT in both directions because the PhotoView is returned as the whole
            // fragment view, with no layout around it.
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setLongClickable(true);
            view = iv;
        }

        return view;
    }

    /**
     * Appends the imageView2 query with the bound pixel sizes and then encodes the result. For
     * example, imgWidth 720 and imgHeight 1280 turn "a.jpg" into "a.jpg?imageView2/2/w/720/h/1280"
     * before Utils.encodeUrl.
     */
    private String getQiniuUrl(String imageUrl){
        return Utils.encodeUrl(imageUrl + String.format("?imageView2/2/w/%1$d/h/%2$d", imgWidth, imgHeight));
    }
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * Returns the flag kept by the surface callback, so a caller can tell whether getSurfaceView()
     * currently has a surface.
     */
    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * mVideoThumbRL is assigned only in the video branch of onCreateView, so this method and
     * showVideoThumb need a video photo whose view has been created.
     */
    public void hideVideoThumb() {
        mVideoThumbRL.setVisibility(View.GONE);
    }

    public void showVideoThumb() {
        mVideoThumbRL.setVisibility(View.VISIBLE);
    }
    public void setPlayValue(boolean bool){
        isPlaying = bool;
    }

}
