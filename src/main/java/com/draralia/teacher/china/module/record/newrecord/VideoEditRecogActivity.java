package com.draralia.teacher.china.module.record.newrecord;

/**
 * Composes and publishes a video record after its children were tagged. It takes the same extras
 * ("data", "class", "selectPics", "students", "pictures", "theme_list") and publishing path as
 * FaceEditRecogActivity; VideoEditRecogActivity_ViewBinding binds the inherited views.
 */
public class VideoEditRecogActivity extends FaceEditRecogActivity {
}
