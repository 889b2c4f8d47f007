/*
 * Represents one page of purchase applications: a count, next and previous page strings, and a
 * list of ResultsBean orders, each holding a list of PurchaseApplyBean line items. All three
 * levels are Parcelable and nest inside one another. The page writes its orders with writeList,
 * each order writes its items with writeTypedList, and each item writes flat fields. Every Parcel
 * constructor must read in exactly the order its writeToParcel writes. The two list mechanisms
 * must also stay paired, writeList with readList and writeTypedList with createTypedArrayList,
 * because each uses its own encoding.
 */
package com.draralia.teacher.china.model.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ApplyOrderModel implements Parcelable {

    private int count;
    private String next;
    private String previous;
    /**
     * May be null until setResults is called. After a parcel round trip it is always a list,
     * because the Parcel constructor creates one before reading into it.
     */
    private List<ResultsBean> results;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One purchase order. Its parcel layout is id, avatar, title, items_display, total_number,
     * total_price, status, audit_status_display, purchase_status, purchase_status_display,
     * apply_date_display, has_multiple_items, order_no, reason, apply_time, audit_status, then
     * purchase_apply_items. This does not follow the declaration order, since id is declared third
     * but written first.
     */
    public static class ResultsBean implements Parcelable {

        private String             avatar;
        private String             title;
        private int                id;
        private String             items_display;
        private ArrayList<String>  files = new ArrayList<>();
        private int                total_number;
        /**
         * Prices are kept as strings and are not parsed anywhere in this class.
         */
        private String             total_price;
        private int                status;
        private String             audit_status_display;
        /**
         * A String here but an int in PurchaseApplyBean. At this level it travels through
         * writeString and readString.
         */
        private String             purchase_status;
        private String             purchase_status_display;
        private String             apply_date_display;
        private boolean            has_multiple_items;
        private String             order_no;
        private String             reason;
        private String             apply_time;
        private int                audit_status;
        /**
         * Parcelled with writeTypedList, which writes the items without their class names. Reading
         * them back therefore needs PurchaseApplyBean.CREATOR to be named explicitly.
         */
        private List<PurchaseApplyBean> purchase_apply_items;

        public ArrayList<String> getFiles() {
            return files;
        }

        public void setFiles(ArrayList<String> files) {
            this.files = files;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getItems_display() {
            return items_display;
        }

        public void setItems_display(String items_display) {
            this.items_display = items_display;
        }

        public int getTotal_number() {
            return total_number;
        }

        public void setTotal_number(int total_number) {
            this.total_number = total_number;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAudit_status_display() {
            return audit_status_display;
        }

        public void setAudit_status_display(String audit_status_display) {
            this.audit_status_display = audit_status_display;
        }

        public String getPurchase_status() {
            return purchase_status;
        }

        public void setPurchase_status(String purchase_status) {
            this.purchase_status = purchase_status;
        }

        public String getPurchase_status_display() {
            return purchase_status_display;
        }

        public void setPurchase_status_display(String purchase_status_display) {
            this.purchase_status_display = purchase_status_display;
        }

        public String getApply_date_display() {
            return apply_date_display;
        }

        public void setApply_date_display(String apply_date_display) {
            this.apply_date_display = apply_date_display;
        }

        public boolean isHas_multiple_items() {
            return has_multiple_items;
        }

        public void setHas_multiple_items(boolean has_multiple_items) {
            this.has_multiple_items = has_multiple_items;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public List<PurchaseApplyBean> getPurchase_apply_items() {
            return purchase_apply_items;
        }

        public void setPurchase_apply_items(List<PurchaseApplyBean> purchase_apply_items) {
            this.purchase_apply_items = purchase_apply_items;
        }

        /**
         * One line item of an order. All sixteen fields are parcelled in declaration order, with
         * the ints and strings interleaved and isSelct last as a single byte.
         */
        public static class PurchaseApplyBean implements Parcelable {

            private int     id;
            private String  name;
            private int     number;
            private String  unit_price;
            private String  total_price;
            private String  audit_remark;
            private int     audit_status;
            private String  audit_status_display;
            private int     purchase_status;
            private String  purchase_status_display;
            private String  audit_time;
            private String  auditor_display;
            private String  unit;
            private String  apply_remark;
            private int     status;
            /**
             * Parcelled with the rest, so the selection state survives a round trip. It is written
             * as 1 or 0, and any non-zero byte reads back as true.
             */
            private boolean isSelct;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public void setUnit_price(String unit_price) {
                this.unit_price = unit_price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getAudit_remark() {
                return audit_remark;
            }

            public void setAudit_remark(String audit_remark) {
                this.audit_remark = audit_remark;
            }

            public int getAudit_status() {
                return audit_status;
            }

            public void setAudit_status(int audit_status) {
                this.audit_status = audit_status;
            }

            public String getAudit_status_display() {
                return audit_status_display;
            }

            public void setAudit_status_display(String audit_status_display) {
                this.audit_status_display = audit_status_display;
            }

            public int getPurchase_status() {
                return purchase_status;
            }

            public void setPurchase_status(int purchase_status) {
                this.purchase_status = purchase_status;
            }

            public String getPurchase_status_display() {
                return purchase_status_display;
            }

            public void setPurchase_status_display(String purchase_status_display) {
                this.purchase_status_display = purchase_status_display;
            }

            public String getAudit_time() {
                return audit_time;
            }

            public void setAudit_time(String audit_time) {
                this.audit_time = audit_time;
            }

            public String getAuditor_display() {
                return auditor_display;
            }

            public void setAuditor_display(String auditor_display) {
                this.auditor_display = auditor_display;
            }

            /**
             * 是否已经选中
             */
            public boolean isSelct() {
                return isSelct;
            }

            public void setSelct(boolean selct) {
                isSelct = selct;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getApply_remark() {
                return apply_remark;
            }

            public void setApply_remark(String apply_remark) {
                this.apply_remark = apply_remark;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Needed because the Parcel constructor removes the implicit default constructor.
             */
            public PurchaseApplyBean() {
            }

            /**
             * The reads follow declaration order exactly. Moving one readInt past a readString
             * would misalign every later read, since a string and an int occupy different amounts
             * of the parcel.
             */
            protected PurchaseApplyBean(Parcel in) {
                id = in.readInt();
                name = in.readString();
                number = in.readInt();
                unit_price = in.readString();
                total_price = in.readString();
                audit_remark = in.readString();
                audit_status = in.readInt();
                audit_status_display = in.readString();
                purchase_status = in.readInt();
                purchase_status_display = in.readString();
                audit_time = in.readString();
                auditor_display = in.readString();
                unit = in.readString();
                apply_remark = in.readString();
                status = in.readInt();
                isSelct = in.readByte() != 0;
            }

            /**
             * createTypedArrayList in ResultsBean calls this once per item, and newArray allocates
             * an array of nulls.
             */
            public static final Creator<PurchaseApplyBean> CREATOR = new Creator<PurchaseApplyBean>() {
                @Override
                public PurchaseApplyBean createFromParcel(Parcel in) {
                    return new PurchaseApplyBean(in);
                }

                @Override
                public PurchaseApplyBean[] newArray(int size) {
                    return new PurchaseApplyBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * flags is not used, because every field is a primitive or a String.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(name);
                dest.writeInt(number);
                dest.writeString(unit_price);
                dest.writeString(total_price);
                dest.writeString(audit_remark);
                dest.writeInt(audit_status);
                dest.writeString(audit_status_display);
                dest.writeInt(purchase_status);
                dest.writeString(purchase_status_display);
                dest.writeString(audit_time);
                dest.writeString(auditor_display);
                dest.writeString(unit);
                dest.writeString(apply_remark);
                dest.writeInt(status);
                // Mirrors the byte read at the end of the Parcel constructor.
                dest.writeByte(isSelct ? (byte) 1 : (byte) 0);
            }
        }

        /**
         * readList in the outer class reaches this field through the class name that writeList
         * stored for each order, using the class loader it is given.
         */
        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel in) {
                return new ResultsBean(in);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };

        /**
         * Needed because the Parcel constructor removes the implicit default constructor.
         */
        public ResultsBean() {
        }

        /**
         * Mirrors writeToParcel field for field, so both methods must change together.
         */
        protected ResultsBean(Parcel in) {
            id = in.readInt();
            avatar = in.readString();
            title = in.readString();
            items_display = in.readString();
            total_number = in.readInt();
            total_price = in.readString();
            status = in.readInt();
            audit_status_display = in.readString();
            purchase_status = in.readString();
            purchase_status_display = in.readString();
            apply_date_display = in.readString();
            // One byte: 1 for true, 0 for false.
            has_multiple_items = in.readByte() != 0;
            order_no = in.readString();
            reason = in.readString();
            apply_time = in.readString();
            audit_status = in.readInt();
            // Reads the item count written by writeTypedList, then builds one item per entry
            // through the CREATOR. A null list was written as count -1 and comes back as null, and
            // an empty list comes back empty.
            purchase_apply_items = in.createTypedArrayList(PurchaseApplyBean.CREATOR);

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order here is the layout the Parcel constructor reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(avatar);
            dest.writeString(title);
            dest.writeString(items_display);
            dest.writeInt(total_number);
            dest.writeString(total_price);
            dest.writeInt(status);
            dest.writeString(audit_status_display);
            dest.writeString(purchase_status);
            dest.writeString(purchase_status_display);
            dest.writeString(apply_date_display);
            dest.writeByte(has_multiple_items ? (byte) 1 : (byte) 0);
            dest.writeString(order_no);
            dest.writeString(reason);
            dest.writeString(apply_time);
            dest.writeInt(audit_status);
            // Paired with createTypedArrayList in the Parcel constructor. Switching either side to
            // writeList or readList would break the format.
            dest.writeTypedList(purchase_apply_items);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(next);
        dest.writeString(previous);
        // writeList sends each order through writeValue, which for a Parcelable records its class
        // name before its fields. That costs more space than writeTypedList, but it lets readList
        // rebuild the orders from the class loader alone.
        dest.writeList(results);
    }

    public ApplyOrderModel() {
    }

    protected ApplyOrderModel(Parcel in) {
        count = in.readInt();
        next = in.readString();
        previous = in.readString();
        // A fresh list is created before readList fills it. A null results was written as count
        // -1, reads nothing and so comes back as an empty list rather than null.
        results = new ArrayList<>();
        // The class loader lets readList resolve the class name stored with each order and find
        // ResultsBean.CREATOR.
        in.readList(results, ResultsBean.class.getClassLoader());
    }

    /**
     * Used by the framework to rebuild a whole page from a Parcel.
     */
    public static final Creator<ApplyOrderModel> CREATOR = new Creator<ApplyOrderModel>() {
        @Override
        public ApplyOrderModel createFromParcel(Parcel in) {
            return new ApplyOrderModel(in);
        }

        @Override
        public ApplyOrderModel[] newArray(int size) {
            return new ApplyOrderModel[size];
        }
    };

}
