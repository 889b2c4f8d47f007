/*
 * Keeps at most one RadioButton checked among buttons nested at any depth. addView attaches one
 * change listener to every RadioButton inside each added child. A check from a user or from code
 * unchecks all others in the tree and then notifies the group listener.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio group whose buttons may sit in nested rows; at most one of them is checked.
 */
public class MultiLineRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiLineRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    /**
     * True while check sets the buttons, so the change events it causes do not call check again.
     */
    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Only a newly checked button counts. Uncheck events are ignored.
            if (isChecked && !updating) check(button.getId());
        }
    };

    public MultiLineRadioGroup(Context context) {
        super(context);
        // Only this constructor sets vertical, so the inflated form keeps the LinearLayout
        // orientation from its attributes.
        setOrientation(VERTICAL);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Checks the button with this id and unchecks the others. */
    public void check(int id) {
        updating = true;
        // Walks the whole tree on every call. An id that matches no button leaves all of them
        // unchecked.
        for (RadioButton button : buttons(this, new ArrayList<RadioButton>())) {
            button.setChecked(button.getId() == id);
        }
        updating = false;
        // Fires even when the id was already checked.
        if (listener != null) listener.onCheckedChanged(this, id);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only buttons present in the child when it is added get the listener. Buttons added later
        // inside that child are not wired.
        for (RadioButton button : buttons(child, new ArrayList<RadioButton>())) {
            button.setOnCheckedChangeListener(childListener);
        }
    }

    private static List<RadioButton> buttons(View view, List<RadioButton> out) {
        // Depth-first collection. A RadioButton's own children, if any, are not searched.
        if (view instanceof RadioButton) {
            out.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) buttons(group.getChildAt(i), out);
        }
        return out;
    }
}
