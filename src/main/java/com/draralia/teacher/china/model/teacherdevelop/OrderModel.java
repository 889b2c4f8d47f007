/*
 * Holds one order record and makes it Parcelable so it can be passed between Android components.
 * writeToParcel writes the six fields in a fixed sequence and the protected Parcel constructor
 * reads them back in that same sequence, with CREATOR as the entry point Android calls to rebuild
 * instances.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderModel implements Parcelable {

    private int id;
    private int order_status;
    private String order_status_display;
    private String created_time;
    private String last_updated;
    private double total_price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_display() {
        return order_status_display;
    }

    public void setOrder_status_display(String order_status_display) {
        this.order_status_display = order_status_display;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence of int, int, three strings, double must match the reads in
        // OrderModel(Parcel); adding, removing or reordering a field on one side only would shift
        // every later value.
        dest.writeInt(this.id);
        dest.writeInt(this.order_status);
        dest.writeString(this.order_status_display);
        dest.writeString(this.created_time);
        dest.writeString(this.last_updated);
        dest.writeDouble(this.total_price);
    }

    /**
     * Needed alongside the Parcel constructor so instances can be built empty and filled with
     * setters.
     */
    public OrderModel() {
    }

    protected OrderModel(Parcel in) {
        this.id = in.readInt();
        this.order_status = in.readInt();
        this.order_status_display = in.readString();
        this.created_time = in.readString();
        this.last_updated = in.readString();
        this.total_price = in.readDouble();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that name.
     */
    public static final Parcelable.Creator<OrderModel> CREATOR = new Parcelable.Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel source) {
            return new OrderModel(source);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };
}
