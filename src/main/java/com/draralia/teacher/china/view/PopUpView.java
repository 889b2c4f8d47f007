/*
 * Shows a list of named items in a popup that drops down under an anchor view, with selected items
 * tinted blue and the rest black. The caller builds CountItemBean entries, passes the list to the
 * constructor, sets a click listener and then calls show. The width is set only in show, so each
 * call recomputes it from the current screen width.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down menu of named items; the selected one is drawn in the theme blue.
 */
public class PopUpView extends PopupWindow {

    /**
     * Holds one entry's label and selected flag. The adapter reads both each time a row is bound,
     * so flags changed in the list appear when that row is next bound.
     */
    public static class CountItemBean {
        private String itemName;
        private boolean selected;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    private final ListView listView;

    public PopUpView(Context context, final List<CountItemBean> items) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<CountItemBean>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The label comes from getItemName because the base adapter would otherwise
                // display the bean's toString.
                view.setText(items.get(position).getItemName());
                view.setTextColor(items.get(position).isSelected() ? 0xFF29B6F6 : Color.BLACK);
                return view;
            }
        });
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent background leaves only the list's white showing.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Below the anchor, 1/part of the screen wide. */
    public void show(View anchor, int part) {
        // For example, a 1080 px screen with part 3 gives 360 px, and a part of 0 or below counts
        // as 1, which gives the full width.
        setWidth(anchor.getResources().getDisplayMetrics().widthPixels / Math.max(1, part));
        showAsDropDown(anchor);
    }
}
