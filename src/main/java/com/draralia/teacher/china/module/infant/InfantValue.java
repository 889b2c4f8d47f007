/*
 * Collects shared constants for the infant screens: int codes, string keys and action names, a
 * request code, and one boolean.
 */
package com.draralia.teacher.china.module.infant;

import java.io.Serializable;

/**
 * Serializable, but with only static members an instance carries no state.
 */
public class InfantValue implements Serializable {

    public static final int UPDATE_UI_LIST = 107;//index页面刷新列表
    public static final int UPDATE_UI_MECICAL_LIST = 108;//吃药记录页面刷新列表

    public static final String UPDATE_TAG = "infant_update";

    // 进入子管理页面标志
    public static final String UPDATEFRORM = "UPDATE_FROM_ALL";
    // 条目更新标志
    public static final String UPDATE_LIST = "is_need_to_refresh";

    /**
     * UPDATEFRORM and UPDATE_LIST above pair with this as string keys; refer to them through the
     * constants, since the names and stored strings differ, for example UPDATEFRORM holds
     * "UPDATE_FROM_ALL".
     */
    public static final String UPDATEFRORM_MOUNT = "UPDATE_MOUNT";

    //通知用户信息更新
    public static final String ACTION_SEND_REFRESH = "com.draralia.teacher.refresh";

    //通知幼儿的studentId信息更新
    public static final String ACTION_SEND_STUDENT_ID = "com.draralia.teacher.send_student_id";
    public static final String StudentId = "student_id";

    public static final String TEACHER_ID = "teacher_id";

    public static final int REQUEST_CODE_REFRESH = 1;

    //更新列表的条目完整信息
    public static final String UPDATE_ACTIVITY_TAG = "activity_item";
    //更新列表的条目图像部分小
    public static final String UPDATE_ACTIVITY_PHOTO_TAG = "activity_photo_item";
    public static final String UPDATE_ACTIVITY_BANCH_ID_TAG = "activity_photo_id";

    public static final String SELECT_CHILD_FUN = "select_child_fun";

    public static final String PHOTO_INFANT_FROM_ALL="isfromall";

    public static final boolean UPDATE_TRUE = true;

    /**
     * The list codes are 1006, 1007, 1009 and 1010; no constant here takes 1008.
     */
    public static final int UPDATE_LIST_BY_STUDENT_ID = 1006;

    public static final int UPDATE_LIST_BY_REFRESH = 1007;

    public static final int UPDATE_LIST_ONLY_ONE_CHILD = 1009;

    public static final int UPDATE_LIST_MORE_CHILD = 1010;

    public static final int ADD_HEADER_TOUCH_LISTENER = 1009;

    public static final int REMOVE_HEADER_TOUCH_LISTENER = 1010;

    /**
     * PHOTO_INFANT and PHOTO_INFANT_FROM_ALL are separate keys with unrelated values,
     * "INFANT_PHOTO" and "isfromall".
     */
    public static final String PHOTO_INFANT = "INFANT_PHOTO";
}
