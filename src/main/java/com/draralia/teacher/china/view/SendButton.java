/*
 * Button that forwards its clicks to a single OnSendClickListener and is enabled for every state
 * except 1.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Send button: a click goes to the OnSendClickListener; state 1 (sent) disables it.
 */
public class SendButton extends Button {

    public interface OnSendClickListener {
        void onSendClickListener(View v);
    }

    public SendButton(Context context) {
        this(context, null);
    }

    public SendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the click listener, so only the last listener set is called.
     */
    public void setOnSendClickListener(final OnSendClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSendClickListener(v);
            }
        });
    }

    /** 0 ready to send, 1 sent. */
    public void setCurrentState(int state) {
        // Only 1 disables the button; 0, 2 or any other value leave it clickable.
        setEnabled(state != 1);
    }
}
