package com.draralia.teacher.china.module.record;

/**
 * Composes a record after legacy face or hand tagging: the tagged media and children arrive as
 * "pictures", "selectPics" and "students"; the rest is EditRecordActivity.
 */
public class FaceEditRecordActivity extends EditRecordActivity {
}
