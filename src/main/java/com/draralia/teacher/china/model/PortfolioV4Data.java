/*
 * Holds one portfolio page entry: ids, text, an image path, HTML and JSON strings, a numeric page
 * position and two in-app flags, selected and changed. It can be sorted by page position through
 * compareTo and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must move fields in exactly the same order and with matching types, because a Parcel
 * is read back sequentially. CREATOR is what Android calls to rebuild single instances and arrays
 * from that stream.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PortfolioV4Data implements Comparable<PortfolioV4Data>, Parcelable {

    private String description;
    private int photo_batch_id;
    private boolean is_send_parents;
    private int id;
    private String image_path;
    private int portfoliov4_id;
    private boolean is_deleted;
    private String name;
    /**
     * A double rather than an int, so a page can sit between two others, for example 1.5 between
     * 1.0 and 2.0; writeDouble and readDouble keep the fraction across a Parcel.
     */
    private double page_num;
    private boolean tags_has_other;
    private int type;
    private String html;
    private int page_id;
    private List<Integer> center_tags;
    private String json_str;
    /**
     * These two flags are not tied to any other field in this class; their setters change them
     * freely, and both are carried through the Parcel with the data fields.
     */
    private boolean selected;
    private boolean changed;

    /**
     * Leaves every field at its default: numbers are 0, flags false, and the strings and
     * center_tags null until set.
     */
    public PortfolioV4Data() {
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPhoto_batch_id() {
        return photo_batch_id;
    }

    public void setPhoto_batch_id(int photo_batch_id) {
        this.photo_batch_id = photo_batch_id;
    }

    public boolean isIs_send_parents() {
        return is_send_parents;
    }

    public void setIs_send_parents(boolean is_send_parents) {
        this.is_send_parents = is_send_parents;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public int getPortfoliov4_id() {
        return portfoliov4_id;
    }

    public void setPortfoliov4_id(int portfoliov4_id) {
        this.portfoliov4_id = portfoliov4_id;
    }

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPage_num() {
        return page_num;
    }

    public void setPage_num(double page_num) {
        this.page_num = page_num;
    }

    public boolean isTags_has_other() {
        return tags_has_other;
    }

    public void setTags_has_other(boolean tags_has_other) {
        this.tags_has_other = tags_has_other;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public List<Integer> getCenter_tags() {
        return center_tags;
    }

    public void setCenter_tags(List<Integer> center_tags) {
        this.center_tags = center_tags;
    }

    public String getJson_str() {
        return json_str;
    }

    public void setJson_str(String json_str) {
        this.json_str = json_str;
    }

    @Override
    public String toString() {
        return "PortfolioV4Data{" +
                "description='" + description + '\'' +
                ", photo_batch_id=" + photo_batch_id +
                ", is_send_parents=" + is_send_parents +
                ", id=" + id +
                ", image_path='" + image_path + '\'' +
                ", portfoliov4_id=" + portfoliov4_id +
                ", is_deleted=" + is_deleted +
                ", name='" + name + '\'' +
                ", page_num=" + page_num +
                ", tags_has_other=" + tags_has_other +
                ", type=" + type +
                ", html='" + html + '\'' +
                ", page_id=" + page_id +
                ", center_tags=" + center_tags +
                ", json_str='" + json_str + '\'' +
                ", selected=" + selected +
                ", changed=" + changed +
                '}';
    }

    /**
     * Double.compare gives a negative result for page_num 1.5 against 2.0, zero for 2.0 against
     * 2.0 and a positive result for 3.0 against 2.0. It treats NaN as larger than every other
     * value, so such entries sort last.
     */
    @Override
    public int compareTo(PortfolioV4Data portfolioV4Data) {

        // Orders by page_num, so any gap between pages decides the order. Pages with the same
        // page_num compare equal and keep their prior order in a stable sort.
        return Double.compare(page_num, portfolioV4Data.getPage_num());
    }

    @Override
    public int describeContents() {
        // Returns 0, telling Android the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(description);
        parcel.writeInt(photo_batch_id);
        // Booleans go out as one byte each, 1 for true and 0 for false, and the Parcel constructor
        // turns them back with != 0.
        parcel.writeByte((byte) (this.is_send_parents ? 1 : 0));
        parcel.writeInt(id);
        parcel.writeString(image_path);
        parcel.writeInt(portfoliov4_id);
        parcel.writeByte((byte) (this.is_deleted ? 1 : 0));
        parcel.writeString(name);
        parcel.writeDouble(page_num);
        parcel.writeByte((byte) (this.tags_has_other ? 1 : 0));
        parcel.writeInt(type);
        parcel.writeString(html);
        parcel.writeInt(page_id);
        parcel.writeString(json_str);
        parcel.writeByte((byte) (this.selected ? 1 : 0));
        parcel.writeByte((byte) (this.changed ? 1 : 0));

    }

    /**
     * Reads values in the same order writeToParcel wrote them, so adding, removing or reordering a
     * field in one method without the other shifts every later read onto the wrong bytes.
     */
    protected PortfolioV4Data(Parcel in) {
        description = in.readString();
        photo_batch_id = in.readInt();
        is_send_parents = in.readByte() != 0;
        id = in.readInt();
        image_path = in.readString();
        portfoliov4_id = in.readInt();
        is_deleted = in.readByte() != 0;
        name = in.readString();
        page_num = in.readDouble();
        tags_has_other = in.readByte() != 0;
        type = in.readInt();
        html = in.readString();
        page_id = in.readInt();
        json_str = in.readString();
        selected = in.readByte() != 0;
        changed = in.readByte() != 0;
    }

    /**
     * Android looks up this public static final field by its exact name CREATOR when unparcelling,
     * so renaming it or making it non-static breaks reading these objects from a Parcel.
     */
    public static final Creator<PortfolioV4Data> CREATOR = new Creator<PortfolioV4Data>() {
        @Override
        public PortfolioV4Data createFromParcel(Parcel in) {
            return new PortfolioV4Data(in);
        }

        @Override
        public PortfolioV4Data[] newArray(int size) {
            // Returns an array of the requested size whose slots all start as null.
            return new PortfolioV4Data[size];
        }
    };
}
