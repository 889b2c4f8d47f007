/*
 * Shows a dialog with a play/pause button, a seek bar and time text for one RecordingItem passed
 * in the fragment arguments. The MediaPlayer is created lazily on the first play. While a player
 * exists, a Runnable posted on the handler moves the seek bar and time every 200 ms. Completion
 * and onPause both go through stopPlaying, which releases the player and resets the views.
 */
package com.draralia.teacher.china.module.family_task.fragment;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordingItem;

import java.io.IOException;
import java.util.Locale;

/**
 * Plays one recorded voice clip: play/pause button, a seek bar and the elapsed / total time.
 */
public class PlaybackDialogFragment extends DialogFragment {

    private static final String ARG_ITEM = "recording_item";

    private RecordingItem item;
    private MediaPlayer player;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView timeText;
    private final Handler handler = new Handler();

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Polling stops by itself once player is null; while paused it keeps posting and shows
            // the same position.
            if (player != null) {
                seekBar.setProgress(player.getCurrentPosition());
                showTime(player.getCurrentPosition());
                handler.postDelayed(this, 200);
            }
        }
    };

    public static PlaybackDialogFragment newInstance(RecordingItem item) {
        PlaybackDialogFragment fragment = new PlaybackDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments, so the item is restored with them if the fragment is recreated.
        args.putSerializable(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        item = (RecordingItem) getArguments().getSerializable(ARG_ITEM);
        // 16 dp in pixels, e.g. 32 px at density 2.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        playButton = new ImageView(getActivity());
        playButton.setImageResource(android.R.drawable.ic_media_play);
        layout.addView(playButton);
        seekBar = new SeekBar(getActivity());
        layout.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        timeText = new TextView(getActivity());
        layout.addView(timeText);
        // Before playback the max comes from the item's length, read as milliseconds like the
        // player positions; startPlaying replaces it with the real duration.
        seekBar.setMax((int) (item == null ? 0 : item.getLength()));
        showTime(0);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three states: with no player, a tap starts playback; a playing player pauses; a
                // paused one resumes.
                if (player == null) {
                    startPlaying();
                } else if (player.isPlaying()) {
                    player.pause();
                    playButton.setImageResource(android.R.drawable.ic_media_play);
                } else {
                    player.start();
                    playButton.setImageResource(android.R.drawable.ic_media_pause);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek; the Runnable's own setProgress calls arrive with fromUser
                // false, so they do not seek back.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(layout).create();
    }

    private void startPlaying() {
        if (item == null || item.getFilePath() == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(item.getFilePath());
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            player = null;
            timeText.setText(R.string.voice_load_failed);
            return;
        }
        seekBar.setMax(player.getDuration());
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying();
            }
        });
        player.start();
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        // The polling loop starts only after prepare has succeeded.
        handler.post(progress);
    }

    private void stopPlaying() {
        // Pending updates are removed first, so none runs after the reset below.
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        playButton.setImageResource(android.R.drawable.ic_media_play);
        seekBar.setProgress(0);
        showTime(0);
    }

    private void showTime(long position) {
        // The total is the player's duration when one exists, else the item's length.
        long total = player != null ? player.getDuration() : (item == null ? 0 : item.getLength());
        timeText.setText(format(position) + "/" + format(total));
    }

    private static String format(long millis) {
        // Converts to whole seconds shown as mm:ss, e.g. 75300 ms gives 75 s and 01:15; minutes
        // are not wrapped into hours.
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Leaving the screen releases the player, so on return the dialog shows its start
            // state and a tap plays from the beginning.
            stopPlaying();
        }
    }
}
