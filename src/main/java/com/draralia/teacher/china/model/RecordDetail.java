/*
 * Carries one record with its scalar fields and three nested lists (ReimburseDetail items,
 * ImageDetail images, ApproveDetail approval entries), and lets Android flatten the whole tree
 * into a Parcel and rebuild it. Each of the four classes writes its fields in writeToParcel and
 * reads them back, in the same order, in its protected Parcel constructor. The outer class writes
 * each nested list with writeTypedList and rebuilds it with createTypedArrayList and that nested
 * type's CREATOR. Values are stored exactly as set: nothing here checks, converts or totals them,
 * so amounts and dates stay as the strings they arrived as.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Plain holder with one getter and setter per field; its Parcelable part sends the nested lists
 * element by element through each nested type's own writeToParcel.
 */
public class RecordDetail implements Parcelable {
    
    /**
     * May be null; writeTypedList records a null list as length -1, and createTypedArrayList turns
     * that back into null, so null survives a round trip.
     */
    private List<ReimburseDetail> items_list;
    /**
     * Kept as a long and parceled with writeLong, so values beyond int range are not cut down.
     */
    private long photobatch;
    private String author_name;
    private List<ImageDetail> img_list;
    private String apply_date;
    /**
     * Kept as text, so the parcel carries the value unchanged; no arithmetic happens on it in this
     * class.
     */
    private String total_amount;
    private String author;
    private List<ApproveDetail> approve_level_list;
    private String batch_number;
    private int reimburse_id;
    private String avatar;
    private String withdraw_date;
    private String created_date;
    /**
     * Declared last but written first in writeToParcel; the parcel order is set by that method,
     * not by the order fields are declared.
     */
    private int status;
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this record.
     */
    public List<ReimburseDetail> getItems_list() {
        return items_list;
    }
    
    public void setItems_list(List<ReimburseDetail> items_list) {
        this.items_list = items_list;
    }
    
    public long getPhotobatch() {
        return photobatch;
    }
    
    public void setPhotobatch(long photobatch) {
        this.photobatch = photobatch;
    }
    
    public String getAuthor_name() {
        return author_name;
    }
    
    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }
    
    public List<ImageDetail> getImg_list() {
        return img_list;
    }
    
    public void setImg_list(List<ImageDetail> img_list) {
        this.img_list = img_list;
    }
    
    public String getApply_date() {
        return apply_date;
    }
    
    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }
    
    public String getTotal_amount() {
        return total_amount;
    }
    
    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
    
    public String getAuthor() {
        return author;
    }
    
    public void setAuthor(String author) {
        this.author = author;
    }
    
    public List<ApproveDetail> getApprove_level_list() {
        return approve_level_list;
    }
    
    public void setApprove_level_list(List<ApproveDetail> approve_level_list) {
        this.approve_level_list = approve_level_list;
    }
    
    public String getBatch_number() {
        return batch_number;
    }
    
    public void setBatch_number(String batch_number) {
        this.batch_number = batch_number;
    }
    
    public int getReimburse_id() {
        return reimburse_id;
    }
    
    public void setReimburse_id(int reimburse_id) {
        this.reimburse_id = reimburse_id;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public String getWithdraw_date() {
        return withdraw_date;
    }
    
    public void setWithdraw_date(String withdraw_date) {
        this.withdraw_date = withdraw_date;
    }
    
    public String getCreated_date() {
        return created_date;
    }
    
    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
    
    /**
     * One entry of approve_level_list: three strings, three ints, then three more strings,
     * parceled in that order.
     */
    public static class ApproveDetail implements Parcelable {
        private String username;
        private String publisher;
        private String avatar;
        private int level;
        private int approve_level_id;
        private int status;
        private String created_date;
        private String withdraw_date;
        private String remarks;
        
        public String getUsername() {
            return username;
        }
        
        public void setUsername(String username) {
            this.username = username;
        }
        
        public String getPublisher() {
            return publisher;
        }
        
        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }
        
        public String getAvatar() {
            return avatar;
        }
        
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
        
        public int getLevel() {
            return level;
        }
        
        public void setLevel(int level) {
            this.level = level;
        }
        
        public int getApprove_level_id() {
            return approve_level_id;
        }
        
        public void setApprove_level_id(int approve_level_id) {
            this.approve_level_id = approve_level_id;
        }
        
        public int getStatus() {
            return status;
        }
        
        public void setStatus(int status) {
            this.status = status;
        }
        
        public String getCreated_date() {
            return created_date;
        }
        
        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }
        
        public String getWithdraw_date() {
            return withdraw_date;
        }
        
        public void setWithdraw_date(String withdraw_date) {
            this.withdraw_date = withdraw_date;
        }
        
        public String getRemarks() {
            return remarks;
        }
        
        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
        
        /**
         * Leaves every String null and every int 0, until the setters fill them.
         */
        public ApproveDetail() {
            
        }
        
        /**
         * 0 means the parcel holds no file descriptors; the same is true of the other three
         * classes.
         */
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is a contract with the Parcel constructor below: a Parcel holds only
            // raw values, so swapping two writes without swapping the matching reads would put,
            // say, publisher into username.
            dest.writeString(this.username);
            dest.writeString(this.publisher);
            dest.writeString(this.avatar);
            dest.writeInt(this.level);
            dest.writeInt(this.approve_level_id);
            dest.writeInt(this.status);
            dest.writeString(this.created_date);
            dest.writeString(this.withdraw_date);
            dest.writeString(this.remarks);
        }
        
        /**
         * Reads the nine values in exactly the order writeToParcel wrote them.
         */
        protected ApproveDetail(Parcel in) {
            this.username = in.readString();
            this.publisher = in.readString();
            this.avatar = in.readString();
            this.level = in.readInt();
            this.approve_level_id = in.readInt();
            this.status = in.readInt();
            this.created_date = in.readString();
            this.withdraw_date = in.readString();
            this.remarks = in.readString();
        }
        
        /**
         * Android finds this field by the name CREATOR; the outer class passes it to
         * createTypedArrayList to rebuild approve_level_list.
         */
        public static final Creator<ApproveDetail> CREATOR = new Creator<ApproveDetail>() {
            @Override
            public ApproveDetail createFromParcel(Parcel source) {
                return new ApproveDetail(source);
            }
            
            @Override
            public ApproveDetail[] newArray(int size) {
                // Returns an array of nulls of the requested length, which Android then fills.
                return new ApproveDetail[size];
            }
        };
    }
    
    /**
     * One entry of img_list: an int id and two URL strings.
     */
    public static class ImageDetail implements Parcelable {
        private int image_id;
        private String image_url;
        private String web_image_url;
        
        public int getImage_id() {
            return image_id;
        }
        
        public void setImage_id(int image_id) {
            this.image_id = image_id;
        }
        
        public String getImage_url() {
            return image_url;
        }
        
        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
        
        public String getWeb_image_url() {
            return web_image_url;
        }
        
        public void setWeb_image_url(String web_image_url) {
            this.web_image_url = web_image_url;
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The int goes first, then the two strings; the constructor below reads them in that
            // order.
            dest.writeInt(this.image_id);
            dest.writeString(this.image_url);
            dest.writeString(this.web_image_url);
        }
        
        public ImageDetail() {
            
        }
        
        /**
         * Mirrors writeToParcel: int, then image_url, then web_image_url.
         */
        protected ImageDetail(Parcel in) {
            this.image_id = in.readInt();
            this.image_url = in.readString();
            this.web_image_url = in.readString();
        }
        
        /**
         * Used by the outer class to rebuild img_list from the parcel.
         */
        public static final Creator<ImageDetail> CREATOR = new Creator<ImageDetail>() {
            @Override
            public ImageDetail createFromParcel(Parcel source) {
                return new ImageDetail(source);
            }
            
            @Override
            public ImageDetail[] newArray(int size) {
                return new ImageDetail[size];
            }
        };
    }
    
    /**
     * One entry of items_list; level, parent_id and id are plain ints stored as given, and this
     * class builds no tree or link between entries from them.
     */
    public static class ReimburseDetail implements Parcelable {
        private int level;
        private int parent_id;
        private int id;
        private String title;
        private String amount;
        private String details;
        
        public int getLevel() {
            return level;
        }
        
        public void setLevel(int level) {
            this.level = level;
        }
        
        public int getParent_id() {
            return parent_id;
        }
        
        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }
        
        public int getId() {
            return id;
        }
        
        public void setId(int id) {
            this.id = id;
        }
        
        public String getTitle() {
            return title;
        }
        
        public void setTitle(String title) {
            this.title = title;
        }
        
        public String getAmount() {
            return amount;
        }
        
        public void setAmount(String amount) {
            this.amount = amount;
        }
        
        public String getDetails() {
            return details;
        }
        
        public void setDetails(String details) {
            this.details = details;
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three ints, then three strings; amount stays text just as total_amount does.
            dest.writeInt(this.level);
            dest.writeInt(this.parent_id);
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeString(this.amount);
            dest.writeString(this.details);
        }
        
        public ReimburseDetail() {
            
        }
        
        /**
         * Reads back the three ints and then the three strings, matching writeToParcel.
         */
        protected ReimburseDetail(Parcel in) {
            this.level = in.readInt();
            this.parent_id = in.readInt();
            this.id = in.readInt();
            this.title = in.readString();
            this.amount = in.readString();
            this.details = in.readString();
        }
        
        /**
         * Used by the outer class to rebuild items_list.
         */
        public static final Creator<ReimburseDetail> CREATOR = new Creator<ReimburseDetail>() {
            @Override
            public ReimburseDetail createFromParcel(Parcel source) {
                return new ReimburseDetail(source);
            }
            
            @Override
            public ReimburseDetail[] newArray(int size) {
                return new ReimburseDetail[size];
            }
        };
    }
    
    /**
     * Leaves all three lists null and all numbers 0, so callers of getItems_list and the other
     * list getters should expect null on a fresh instance.
     */
    public RecordDetail() {
    
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 14 values. Each list goes out as its length and then each element through that
        // element's writeToParcel, so the nested types must keep their own read and write order in
        // step too.
        dest.writeInt(this.status);
        dest.writeTypedList(this.items_list);
        dest.writeLong(this.photobatch);
        dest.writeString(this.author_name);
        dest.writeTypedList(this.img_list);
        dest.writeString(this.apply_date);
        dest.writeString(this.total_amount);
        dest.writeString(this.author);
        dest.writeTypedList(this.approve_level_list);
        dest.writeString(this.batch_number);
        dest.writeInt(this.reimburse_id);
        dest.writeString(this.avatar);
        dest.writeString(this.withdraw_date);
        dest.writeString(this.created_date);
    }
    
    /**
     * Must read in the same order as writeToParcel: status, items_list, photobatch, and so on to
     * created_date. If one read were skipped, every later value would come from the wrong slot.
     */
    protected RecordDetail(Parcel in) {
        this.status = in.readInt();
        // Needs the nested CREATOR to build each element; it returns a new ArrayList, or null when
        // the list was written as null.
        this.items_list = in.createTypedArrayList(ReimburseDetail.CREATOR);
        this.photobatch = in.readLong();
        this.author_name = in.readString();
        this.img_list = in.createTypedArrayList(ImageDetail.CREATOR);
        this.apply_date = in.readString();
        this.total_amount = in.readString();
        this.author = in.readString();
        // Read after author and before batch_number, matching the write order.
        this.approve_level_list = in.createTypedArrayList(ApproveDetail.CREATOR);
        this.batch_number = in.readString();
        this.reimburse_id = in.readInt();
        this.avatar = in.readString();
        this.withdraw_date = in.readString();
        this.created_date = in.readString();
    }
    
    /**
     * Android finds this field by the name CREATOR when unparceling a RecordDetail, for example
     * from an Intent extra.
     */
    public static final Parcelable.Creator<RecordDetail> CREATOR = new Parcelable
            .Creator<RecordDetail>() {
        @Override
        public RecordDetail createFromParcel(Parcel source) {
            return new RecordDetail(source);
        }
    
        @Override
        public RecordDetail[] newArray(int size) {
            // Returns an array of nulls that Android fills.
            return new RecordDetail[size];
        }
    };
}
