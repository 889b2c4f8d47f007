package com.draralia.teacher.china.model;

import java.util.List;

public class Crop {

    private List<Integer> screenWidh;
    private int screenHeight;
    private List<Integer> cropWidth;
    private int cropHeight;
    private int topParam;
    private int leftParam;

    public List<Integer> getScreenWidh() {
        return screenWidh;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public List<Integer> getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getTopParam() {
        return topParam;
    }

    public int getLeftParam() {
        return leftParam;
    }
}
