package com.draralia.teacher.china.module.teacherdevelop.jcvideoplayerlib;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * Media engine of the lesson player, built by Jzvd through its (Jzvd) constructor. It plays
 * through the platform MediaPlayer.
 */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
