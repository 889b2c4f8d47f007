// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector): the option chain of
// openGallery/openCamera; forResult starts the platform's picker or camera.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Instead of the library's own gallery, crop and compression screens, forResult hands off to the
 * platform's content picker, or straight to the camera, and passes only the count limit, single
 * mode and the crop and compress flags to PictureSelector's static fields for
 * obtainMultipleResult.
 */
public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private final boolean camera;
    private int mode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private boolean isCamera = true;
    private boolean enableCrop;
    private boolean compress;
    private int recordVideoSecond;
    private int videoQuality = 1;
    private List<LocalMedia> selection = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /**
     * This option, like the others that only return this, has no effect in the stub.
     */
    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    /** Whether the picker also offers the camera. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    /** The current selection; the result starts with it. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        if (selectionMedia != null) {
            selection = selectionMedia;
        }
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int second) {
        recordVideoSecond = second;
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        videoQuality = quality;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int second) {
        return this;
    }

    public void forResult(int requestCode) {
        boolean video = mimeType == PictureMimeType.ofVideo();
        Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (video) {
            capture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
            if (recordVideoSecond > 0) {
                capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
            }
        }
        Intent intent = capture;
        if (!camera) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType(video ? "video/*" : mimeType == PictureMimeType.ofAudio() ? "audio/*"
                    : mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
            if (mimeType == PictureMimeType.ofAll()) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // The platform picker can't cap the count, so maxSelectNum is enforced later by
            // trimming the result.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == PictureConfig.MULTIPLE && maxSelectNum > 1);
            intent = Intent.createChooser(pick, null);
            if (isCamera && mimeType != PictureMimeType.ofAudio()) {
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
        }
        PictureSelector.selected = camera ? new ArrayList<LocalMedia>() : new ArrayList<>(selection);
        PictureSelector.max = mode == PictureConfig.SINGLE ? 1 : maxSelectNum;
        PictureSelector.compress = compress;
        PictureSelector.crop = enableCrop;
        activity.startActivityForResult(intent, requestCode);
    }
}
