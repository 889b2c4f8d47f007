/*
 * Shows a list of text phrases whose rows can be reordered by dragging a handle and removed
 * through the ItemTouchHelperAdapter callbacks. Items live in the base adapter's mList. A
 * touch-down on a row's handle asks the drag listener to start dragging that holder, and each move
 * swaps two entries in mList. A dismissal removes the entry and passes the remaining list to
 * EditTextActivity.removePhrase.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.portfolio.EditTextActivity;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewAdapter;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;
import com.draralia.teacher.china.view.recyclerview.helper.ItemTouchHelperAdapter;
import com.draralia.teacher.china.view.recyclerview.helper.OnStartDragListener;

import java.util.Collections;

public class SentenceAdapter extends GRecyclerViewAdapter implements ItemTouchHelperAdapter {
    private EditTextActivity mContext;
    private final OnStartDragListener mDragStartListener;

    public SentenceAdapter(EditTextActivity context, OnStartDragListener dragListener) {
        mContext = context;
        mDragStartListener = dragListener;
    }

    @Override
    public int[] getItemLayouts() {
        // A single layout, matching the single view type 0 returned below.
        return new int[]{R.layout.item_sentence};
    }

    @Override
    public int getRecycleViewItemType(int position) {
        return 0;
    }

    @Override
    public void onBindRecycleViewHolder(final GRecyclerViewHolder viewHolder, int position) {
        TextView editText = (TextView) viewHolder.findViewById(R.id.textView);
        ImageView handle = (ImageView) viewHolder.findViewById(R.id.handle);

        // Items are cast to String, so mList must hold only strings.
        editText.setText((String) this.getItem(position));
        handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(viewHolder);
                }
                // Returning false leaves the event unconsumed, so the handle's normal touch
                // handling still runs after the drag has been requested.
                return false;
            }
        });
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Exchanges the two entries. Moving from 2 to 3 swaps the phrases at 2 and 3, and
        // returning true reports the move as accepted.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        // The activity is told only after the list and the view are updated, and it receives the
        // shortened list itself.
        mContext.removePhrase(mList);
    }
}
