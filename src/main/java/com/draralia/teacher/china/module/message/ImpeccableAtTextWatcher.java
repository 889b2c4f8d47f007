/*
 * Keeps mentions in an EditText as AtSpan ranges and turns any edit that touches one into deletion
 * of the whole mention. beforeTextChanged records the spans the coming edit touches, and
 * afterTextChanged removes them and deletes their remaining text. The editing flag hides these
 * deletes, and insertTextForAt's own insert, from the callbacks.
 */
package com.draralia.teacher.china.module.message;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.draralia.teacher.china.model.AtUserBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Watches a message box for "@": typing it calls AtListener.triggerAt so the caller can pick
 * people; each pick is inserted as one coloured "@name " block that is deleted as a whole.
 */
public class ImpeccableAtTextWatcher implements TextWatcher {

    public interface AtListener {
        void triggerAt();
    }

    /**
     * Marks one mention and remembers whom it calls.
     */
    private static class AtSpan extends ForegroundColorSpan {
        final int userId;

        AtSpan(int color, int userId) {
            super(color);
            this.userId = userId;
        }
    }

    private final EditText editText;
    private final int color;
    private final AtListener listener;
    private final List<AtSpan> toRemove = new ArrayList<>();
    /**
     * True while this class changes the text itself, so the callbacks raised by those changes
     * return at once.
     */
    private boolean editing;

    public ImpeccableAtTextWatcher(EditText editText, int color, AtListener listener) {
        this.editText = editText;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (editing || count == 0 || !(s instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) s;
        for (AtSpan span : spanned.getSpans(start, start + count, AtSpan.class)) {
            // Keeps every span that overlaps the range being replaced. In "hi @Ann more" the
            // mention spans 3 to 7, and a backspace at 6 gives start 6 and count 1. Since 3 < 7
            // and 7 > 6, the span is collected.
            if (spanned.getSpanStart(span) < start + count && spanned.getSpanEnd(span) > start) {
                toRemove.add(span);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires only when exactly one '@' is typed and nothing is replaced. Pasting text that
        // contains '@', or typing '@' over a selection, does not call the listener.
        if (!editing && count == 1 && before == 0 && s.charAt(start) == '@' && listener != null) {
            listener.triggerAt();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing || toRemove.isEmpty()) {
            return;
        }
        editing = true;
        for (AtSpan span : toRemove) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            if (start >= 0 && end > start) {
                // Uses the span's bounds after the edit. In the example the span now covers 3 to 6
                // ("@An"), which is deleted, and the space that follows stays.
                s.delete(start, end);
            }
        }
        toRemove.clear();
        editing = false;
    }

    /**
     * Inserts "@name " at the cursor, reusing an "@" typed just before it.
     */
    public void insertTextForAt(String name, int userId) {
        Editable text = editText.getText();
        int cursor = Math.max(editText.getSelectionStart(), 0);
        int start = cursor;
        String insert = name + " ";
        // An '@' just before the cursor is reused only when no mention already covers it. With "hi
        // @" and the cursor at 4, the name Ann inserts "Ann " and the span runs from 3 to 7.
        // Without that '@', the insert is "@Ann ".
        if (cursor > 0 && text.charAt(cursor - 1) == '@'
                && text.getSpans(cursor - 1, cursor, AtSpan.class).length == 0) {
            start = cursor - 1;
        } else {
            insert = "@" + insert;
        }
        editing = true;
        text.insert(cursor, insert);
        // The span ends one character before the end of the inserted text, so the trailing space
        // stays outside the mention and deleting it leaves the mention whole.
        text.setSpan(new AtSpan(color, userId), start, cursor + insert.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editing = false;
        editText.setSelection(cursor + insert.length());
    }

    /**
     * The people mentioned in the text now, in text order.
     */
    public List<AtUserBean> getCallUsers() {
        final Editable text = editText.getText();
        AtSpan[] spans = text.getSpans(0, text.length(), AtSpan.class);
        Arrays.sort(spans, new Comparator<AtSpan>() {
            @Override
            public int compare(AtSpan a, AtSpan b) {
                // Sorting by start gives text order whatever order the spans were attached in. A
                // person mentioned twice is returned twice.
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        List<AtUserBean> users = new ArrayList<>();
        for (AtSpan span : spans) {
            AtUserBean bean = new AtUserBean();
            bean.userId = span.userId;
            users.add(bean);
        }
        return users;
    }
}
