/*
 * Displays one item of a PhotoListModel photo list, choosing between a video layout and a zoomable
 * image by passing the item's full_photo path to FileUtil.isVideo. newInstance stores the item in
 * the arguments, and onCreate reads it back or falls back to an empty bean. For videos, taps on
 * the thumbnail or the play button send "startPlay" to the host, which onAttach takes to be a
 * SendMessageCommunitor. The host can then render into getSurfaceView once isAvailable is true and
 * toggle the thumbnail. For images, the view is a PhotoView loaded through BitmapUtils.
 */
package com.draralia.teacher.china.module.newmoment.fragment;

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
import com.draralia.teacher.china.model.PhotoListModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.infant.SendMessageCommunitor;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.Utils;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoAndVideoPreviewFragment2 extends BaseFragment {
    private PhotoListModel.PhotosBean mPhoto;
    private View view;
    int imgWidth;
    int imgHeight;
    private Context mContext;
    private RelativeLayout mVideoThumbRL;
    private ImageView mPlayImg;
    private ImageView mVideoThumbIV;
    private boolean isAvailable = false;
    private boolean isPlaying;
    private SendMessageCommunitor sendMessage;
    private SurfaceView surfaceView;

    /**
     * The empty public constructor lets the framework re-create the fragment; state travels
     * through the arguments set in newInstance.
     */
    public PhotoAndVideoPreviewFragment2() {

    }

    public static PhotoAndVideoPreviewFragment2 newInstance(PhotoListModel.PhotosBean photo) {
        PhotoAndVideoPreviewFragment2 f = new PhotoAndVideoPreviewFragment2();
        Bundle bdl = new Bundle();
        // Arguments survive fragment re-creation, unlike fields, which is why onCreate reads the
        // photo from here.
        bdl.putSerializable("photo", photo);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host context does not implement
        // SendMessageCommunitor.
        this.sendMessage = (SendMessageCommunitor) context;
    }

    public SendMessageCommunitor getSendMessage() {
        return sendMessage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhoto = getArguments() != null ? (PhotoListModel.PhotosBean) getArguments().getSerializable("photo") : new PhotoListModel.PhotosBean();
        mContext = getContext();
    }

    private boolean checkVideo() {
        return FileUtil.isVideo(mPhoto.getFull_photo());
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because this class builds its view in onCreateView below rather than from a
        // single layout id.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The branch is chosen from mPhoto each time the view is created, so the video-only fields
        // stay null for image items.
        if (checkVideo()) {
            view = inflater.inflate(R.layout.fragment_photo_preview, container, false);
            mVideoThumbRL = view.findViewById(R.id.rl_video_thumb);
            mVideoThumbRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Playback is left to the host: the fragment only sends the "startPlay"
                    // message.
                    sendMessage.sendMessage("startPlay");
                }
            });

            mPlayImg = view.findViewById(R.id.ib_play);
            mPlayImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessage.sendMessage("startPlay");
                }
            });
            mVideoThumbIV = view.findViewById(R.id.iv_video_thumb);
            surfaceView = view.findViewById(R.id.tv_video);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // isAvailable() reports that the surface exists. It is set on create and on
                    // size change; surfaceDestroyed resets it.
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
            // The thumbnail always shows the local placeholder drawable; no frame of the video is
            // loaded here.
            mVideoThumbIV.setImageResource(R.drawable.img_place_holder);
        } else {
            PhotoView imageView = new PhotoView(mContext);
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;

            BitmapUtils.loadBitmap(act, mPhoto.getFull_photo(), imageView, R.drawable.ic_placeholder, R.drawable.ic_placeholder);
            // MATCH_PARENT on both axes fills the container, and PhotoView handles pinch zoom
            // itself.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setLongClickable(true);
            view = imageView;

        }
        return view;
    }


    private String getQiniuUrl(String originUrl) {
        String realUrl = originUrl + String.format("?imageView2/2/w/%1$d/h/%2$d", imgWidth, imgHeight);
        return Utils.encodeUrl(realUrl);
    }

    /**
     * Returns null for image items, since surfaceView is set only in the video branch.
     */
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * Valid only for video items, and the same holds for showVideoThumb. For images, mVideoThumbRL
     * is never assigned, so either call throws NullPointerException.
     */
    public void hideVideoThumb() {
        mVideoThumbRL.setVisibility(View.GONE);
    }

    public void showVideoThumb() {
        mVideoThumbRL.setVisibility(View.VISIBLE);
    }

    public void setPlayValue(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
