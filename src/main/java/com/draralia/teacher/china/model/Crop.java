/*
 * Parcelable value object for crop geometry: the no-arg constructor leaves all six ints at 0, and
 * the Parcel constructor, reached through CREATOR, reads them back in the order writeToParcel
 * wrote them.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The geometry of a crop: the shown picture size, the crop frame size and the picture's offset
 * to the frame, in view pixels.
 */
public class Crop implements Parcelable {

    private int screenWidh;
    private int screenHeight;
    private int cropWidth;
    private int cropHeight;
    private int topParam;
    private int leftParam;

    public Crop() {
    }

    protected Crop(Parcel in) {
        // Read order must match writeToParcel exactly: screen width, screen height, crop width,
        // crop height, top, left; since all are ints, swapping any two mixes up the values with no
        // error.
        screenWidh = in.readInt();
        screenHeight = in.readInt();
        cropWidth = in.readInt();
        cropHeight = in.readInt();
        topParam = in.readInt();
        leftParam = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(screenWidh);
        dest.writeInt(screenHeight);
        dest.writeInt(cropWidth);
        dest.writeInt(cropHeight);
        dest.writeInt(topParam);
        dest.writeInt(leftParam);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild a Crop from a Parcel, so it must stay public
     * static final.
     */
    public static final Creator<Crop> CREATOR = new Creator<Crop>() {
        @Override
        public Crop createFromParcel(Parcel in) {
            return new Crop(in);
        }

        @Override
        public Crop[] newArray(int size) {
            return new Crop[size];
        }
    };

    public int getScreenWidh() {
        return screenWidh;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getCropWidth() {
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
