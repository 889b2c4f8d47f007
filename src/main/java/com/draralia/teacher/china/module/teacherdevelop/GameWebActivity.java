package com.draralia.teacher.china.module.teacherdevelop;

import com.draralia.teacher.china.module.home.MainWebActivity;

/**
 * The learning game ("my tree") web page given by the "url" extra.
 */
public class GameWebActivity extends MainWebActivity {
}
