// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector): opens the platform's
// picker or camera, turns what comes back into LocalMedia, and previews pictures and videos in a dialog.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the result from the platform picker's answer instead of the library's screens.
 * obtainMultipleResult reads the static fields set by the last forResult and turns each returned
 * Uri or camera bitmap into a LocalMedia with a readable file path. It never crops or compresses.
 * The previews are bare full-screen dialogs without the library's zoom or swipe.
 */
public final class PictureSelector {
    // What the last forResult asked for; obtainMultipleResult applies it to the picker's answer.
    static Context app;
    static List<LocalMedia> selected = new ArrayList<>();
    static int max = Integer.MAX_VALUE;
    static boolean compress;
    static boolean crop;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        app = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * The selection handed to the picker (selectionMedia) followed by what was picked now,
     * at most maxSelectNum items; a single-mode pick replaces the old selection.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> list = data == null ? null
                : data.<LocalMedia>getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>(selected);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        Object thumb = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (max == 1 && (!uris.isEmpty() || thumb instanceof Bitmap)) {
            list.clear();
        }
        for (Uri uri : uris) {
            add(list, fromUri(uri));
        }
        if (uris.isEmpty() && thumb instanceof Bitmap) {
            // A camera asked without an output file answers with a bitmap.
            File f = new File(app.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(f)) {
                ((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 90, out);
                add(list, media(f.getPath(), "image/jpeg"));
            } catch (Exception ignored) {
            }
        }
        // The platform picker sets no limit, so items past max are dropped from the end: 3 kept
        // plus 8 new picks with max 9 leaves the 3 and the first 6.
        while (list.size() > max) {
            list.remove(list.size() - 1);
        }
        return list;
    }

    private static void add(List<LocalMedia> list, LocalMedia media) {
        if (media == null) {
            return;
        }
        for (LocalMedia m : list) {
            if (media.getPath().equals(m.getPath())) {
                return;
            }
        }
        list.add(media);
    }

    /** A file path for the picked content: its own file when readable, else a copy in the cache. */
    private static LocalMedia fromUri(Uri uri) {
        ContentResolver cr = app.getContentResolver();
        String mime = cr.getType(uri);
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
        if (path == null) {
            try (Cursor c = cr.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    path = c.getString(0);
                }
            } catch (Exception ignored) {
            }
        }
        if (path == null || !new File(path).canRead()) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            File f = new File(app.getCacheDir(), "picked_" + System.nanoTime() + (ext == null ? "" : "." + ext));
            try (InputStream in = cr.openInputStream(uri); OutputStream out = new FileOutputStream(f)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                return null;
            }
            path = f.getPath();
        }
        return media(path, mime != null ? mime : URLConnection.guessContentTypeFromName(path));
    }

    private static LocalMedia media(String path, String mime) {
        LocalMedia m = new LocalMedia();
        m.setPath(path);
        m.setPictureType(mime == null ? "image/jpeg" : mime);
        m.setMimeType(PictureMimeType.isPictureType(mime));
        if (m.getMimeType() != PictureConfig.TYPE_IMAGE) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(path);
                m.setDuration(Long.parseLong(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                r.release();
            } catch (Exception ignored) {
            }
        }
        // The picked file itself serves as the compressed and the cropped copy.
        if (compress) {
            m.setCompressed(true);
            m.setCompressPath(path);
        }
        if (crop) {
            m.setCut(true);
            m.setCutPath(path);
        }
        return m;
    }

    /** Shows the pictures full screen from position on; a tap moves to the next one, past the last it closes. */
    public void externalPicturePreview(final int position, final List<LocalMedia> medias) {
        final ImageView iv = new ImageView(activity);
        iv.setBackgroundColor(Color.BLACK);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            int index = position;

            @Override
            public void onClick(View v) {
                if (++index < medias.size()) {
                    Glide.with(activity).load(medias.get(index).getPath()).into(iv);
                } else {
                    dialog.dismiss();
                }
            }
        });
        Glide.with(activity).load(medias.get(position).getPath()).into(iv);
        dialog.show();
    }

    /** Plays the video full screen with the platform's controls. */
    public void externalPictureVideo(String path) {
        VideoView video = new VideoView(activity);
        video.setMediaController(new MediaController(activity));
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(video);
        video.setVideoPath(path);
        dialog.show();
        video.start();
    }
}
