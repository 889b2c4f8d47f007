package com.draralia.teacher.china.view;

import android.view.View;

/**
 * Click on a list row: the clicked view and the row's position.
 */
public interface MyItemClickListener {

    void onItemClick(View view, int position);
}
