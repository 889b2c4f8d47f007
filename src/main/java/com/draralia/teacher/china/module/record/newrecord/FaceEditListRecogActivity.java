package com.draralia.teacher.china.module.record.newrecord;

/**
 * Edits a published photo record ("editRecord", "class"): the same screen as the video record
 * editor, whose grid, children picker and face-recognition add path serve photos as well.
 */
public class FaceEditListRecogActivity extends VideoEditListRecogActivity {
}
