/*
 * Shows one Photo taken from the fragment arguments, either as a video screen or as a zoomable
 * image, depending on whether FileUtil.isVideo accepts the photo's path. For a video, taps on the
 * thumbnail area or the play button are sent to the host activity as the message "startPlay". The
 * host then drives playback through the exposed SurfaceView, its availability flag and the
 * thumbnail show/hide methods. For an image, a PhotoView is built in code and filled through
 * BitmapUtils. The host must implement SendMessageCommunitor, and the video accessors only work
 * after onCreateView has inflated the video layout.
 */
package com.draralia.teacher.china.module.photo.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.infant.SendMessageCommunitor;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.Utils;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoAndVideoPreviewFragment3 extends BaseFragment {

    // States
    private RelativeLayout mVideoThumbRL;
    private ImageView mPlayImg, mVideoThumbIV;
    private Photo mPhoto;
    private boolean isPlaying;
    private boolean isAvailable = false;//SurfaceView创建时：false, 创建后：true
    private View view;
    private Context mContext;
    private SurfaceView surfaceView;

    // 由 PhotoAndVideoPreviewFragment3_ViewBinding 从尺寸资源赋值
    int imgWidth;
    int imgHeight;

    private SendMessageCommunitor sendMessage;


    /**
     * Stores the photo as a Serializable under the "photo" key, which onCreate reads back, so the
     * photo is restored when the fragment is re-created from its arguments.
     */
    public static PhotoAndVideoPreviewFragment3 newInstance(Photo photo) {
        PhotoAndVideoPreviewFragment3 fragment = new PhotoAndVideoPreviewFragment3();
        Bundle bundle = new Bundle();

        bundle.putSerializable("photo", photo);

        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast directly, so attaching to a context that does not implement
        // SendMessageCommunitor throws ClassCastException.
        sendMessage = (SendMessageCommunitor) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments an empty Photo is used, so checkVideo still has an object to query.
        if (getArguments() != null) {
            mPhoto = (Photo) getArguments().getSerializable("photo");
        } else {
            mPhoto = new Photo();
        }
        // Kept for constructing the PhotoView in the image branch of onCreateView.
        mContext = getContext();
    }


    private boolean checkVideo() {
        // Its result chooses which branch onCreateView takes, so the same fragment class serves
        // both media types.
        return FileUtil.isVideo(mPhoto.getPhoto());
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //如果是视频
        if (checkVideo()) {


            view = inflater.inflate(R.layout.fragment_photo_preview, container, false);

            mVideoThumbRL = (RelativeLayout) view.findViewById(R.id.rl_video_thumb);
            // The thumbnail area and the play button send the same "startPlay" message, and
            // playback itself is left to the host.
            mVideoThumbRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessage.sendMessage("startPlay");
                }
            });

            mPlayImg = (ImageView) view.findViewById(R.id.ib_play);
            mPlayImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessage.sendMessage("startPlay");
                }
            });

            mVideoThumbIV = (ImageView) view.findViewById(R.id.iv_video_thumb);

            surfaceView = (SurfaceView) view.findViewById(R.id.tv_video);
            // Tracks whether the surface currently exists, exposed through isAvailable so the host
            // can tell when it may render into getSurfaceView.
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    isAvailable = true;
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                    isAvailable = true;
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    isAvailable = false;
                }
            });


            // Only a placeholder drawable is shown as the video thumbnail, and no frame from the
            // video is loaded here.
            mVideoThumbIV.setImageResource(R.drawable.img_place_holder);


        }
        //如果是图片
        else {
            // Built in code rather than inflated, with layout params that make it fill its
            // container.
            PhotoView imageView = new PhotoView(mContext);
            int imgWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int imgHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            // ic_placeholder is passed for both drawable arguments of the load call.
            BitmapUtils.loadBitmap(act, mPhoto.getPhoto(), imageView, R.drawable.ic_placeholder, R.drawable.ic_placeholder);

            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            imageView.setLongClickable(true);

            view = imageView;
        }

        return view;
    }

    private String getQiniuUrl(String url) {
        url = url + String.format("?imageView2/2/w/%1$d/h/%2$d", imgWidth, imgHeight);
        return Utils.encodeUrl(url);
    }


    public SurfaceView getSurfaceView() {
        // Null when the photo is an image, because the SurfaceView is only looked up in the video
        // branch.
        return surfaceView;
    }

    // 获取当前SurfaceView的状态
    public boolean isAvailable() {
        return isAvailable;
    }

    // 隐藏缩略图
    public void hideVideoThumb() {
        // Requires the video layout, because for an image mVideoThumbRL is never assigned and this
        // call throws NullPointerException.
        mVideoThumbRL.setVisibility(View.GONE);
    }

    // 显示缩略图
    public void showVideoThumb() {
        // Has the same precondition as hideVideoThumb.
        mVideoThumbRL.setVisibility(View.VISIBLE);
    }

    //设置播放状态
    public void setPlayValue(boolean value) {
        isPlaying = value;
    }

}
