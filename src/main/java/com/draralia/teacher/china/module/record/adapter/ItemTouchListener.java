package com.draralia.teacher.china.module.record.adapter;

/**
 * Callbacks for swipeable rows. position indexes the row, and menuPosition the button within its
 * menu.
 */
public interface ItemTouchListener {

    /**
     * 右侧按钮点击
     *
     * @param position item位置
     */
    void onRightMenuClick(int position);

    /**
     * 左侧侧按钮点击
     *
     * @param position     item位置
     * @param menuPosition 按钮位置，
     */
    void onLeftMenuClick(int position, int menuPosition);

    /**
     * item点击
     *
     * @param position item位置
     */
    void onItemClick(int position);

}
