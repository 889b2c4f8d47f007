/*
 * Holds plain data classes that mirror JSON bodies exchanged with the server, nested in one outer
 * holder. Gson fills each field from the JSON key with the same name, and @SerializedName binds
 * the few camelCase fields to their snake_case keys. Response wrappers nest item classes; for
 * example, GetAttendanceRsp holds ClassRecord entries, and each of those holds StudentRecord
 * entries with Guardian, DailyOverview and AttendanceRecord children. No state is shared and calls
 * need no order, and many classes hand toString to Utils.logObject. Several classes lack static,
 * so plain Java code can create them only through an enclosing NetworkBean instance.
 */
package com.draralia.teacher.china.http;

import com.draralia.teacher.china.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The deprecation mark only affects compiler warnings for code that names this class; parsing into
 * the nested types works as before.
 */
@Deprecated
public class NetworkBean {
    /**
     * The user field stays null when the body lacks that key, so read it behind a null check.
     */
    public static class PostToGetTokenRsp {
        public UserInfo user;
        public String token;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * Unlike most classes here, the fields are private behind accessors and toString is not
     * overridden, so printing gives Object's default class-and-hash form.
     */
    public static class UserInfo {
        private String avatar;
        private String email;
        private String fullname;
        /**
         * The initializer runs in the implicit no-arg constructor, so an instance Gson builds
         * while the JSON omits "active" keeps true rather than the primitive default false.
         */
        private boolean active = true;
        private int pk;
        /**
         * Only userType is renamed; every other field here uses its own name as the key, so
         * renaming one of them changes what the parser reads.
         */
        @SerializedName("user_type")
        private String userType;
        private String username;
        private boolean auditing;

        public boolean isAuditing() {
            return auditing;
        }

        public void setAuditing(boolean auditing) {
            this.auditing = auditing;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public int getPk() {
            return pk;
        }

        public void setPk(int pk) {
            this.pk = pk;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    public static class PostToEditAvatarRsp {
        public int status;
        public String avatar_url;
        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * The first_name and last_name fields arrive beside fullname; nothing here derives one from
     * the others or checks that they agree.
     */
    public static class PostToEditUserInfoRsp {
        public String email;
        public String fullname;
        public String first_name;
        public String last_name;
        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * This is the root of the attendance tree: results holds ClassRecord entries, and each carries
     * StudentRecord entries for that class.
     */
    public static class GetAttendanceRsp {
        public String date;
        /**
         * Only enableVerify is renamed; enable_unverify keeps its snake_case key as the Java name,
         * so the two flags are read under different naming styles.
         */
        @SerializedName("enable_verify")
        public boolean enableVerify;
        public boolean enable_unverify;
        /**
         * Arrays stay null, not empty, when the key is missing, so loops over results need a null
         * guard.
         */
        public ClassRecord[] results;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class ClassRecord {
        public boolean verify;
        public int class_id;
        public String class_name;
        /**
         * Both counts are taken as sent; nothing here checks that sign_in_count is at most
         * students_count.
         */
        public int sign_in_count;
        public int students_count;
        public StudentRecord[] attendances;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class StudentRecord {
        public Guardian[] guardians;
        public String avatar;
        public String fullname;
        /**
         * A student carries both a DailyOverview and a flat attendance_record array, and nothing
         * here keeps the two in step.
         */
        public DailyOverview daily_overview;
        public AttendanceRecord[] attendance_record;
        public long student_id;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * There is no toString override, so calling toString on it directly gives Object's default
     * form.
     */
    public static class DailyOverview {
        public int student;
        public int klass;
        /**
         * The id, student and klass fields are int, capped at 2147483647, while daily_remarks is a
         * long.
         */
        public int id;
        public long daily_remarks;
        public String overview_date;
        public StudentAttendanceSetEntity[] studentattendance_set;
    }

    public static class StudentAttendanceSetEntity {
        public int daily_overview;
        public int id;
        public int attendance_type;
        /**
         * Weight and temperature come as strings, so numeric use needs parsing that copes with
         * empty or malformed text.
         */
        public String weight;
        public String temperature;
        public String recorded_on;
        public String pick_up;
    }

    /**
     * The type field is free text and temp is a string, so any mapping to kinds of record or to
     * numbers happens in the caller.
     */
    public static class AttendanceRecord {
        public String time;
        public String type;
        public long id;
        public String temp;
        public String authorized_pick_up;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class Guardian {
        public String guardian_avatar;
        public String guardian_name;
        public long guardian_id;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * Both success and status are strings here, unlike the int status of most other responses, so
     * compare them with equals on text.
     */
    public static class PostToVerifyRsp {
        public String success;
        public String status;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class PostToAddRecordRsp {
        public AttendanceRecord[] attendance_record;
        /**
         * The daily_overview_id field is a long, while DailyOverview.id is an int; converting
         * between them needs a cast or range check.
         */
        public long daily_overview_id;
        public String fullname;
        public String avatar;
        public long student_id;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * This paged list shape recurs below: count, next and previous as returned, with one page of
     * items in results.
     */
    public static class GetStudentsRsp {
        public int count;
        public String previous;
        public String next;
        public StudentSearch[] results;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class StudentSearch {
        public long id;
        public String avatar;
        /**
         * The gender field is held in a byte, whose range is -128 to 127.
         */
        public byte gender;
        public String date_of_birth;
        public String[] guadians_name;
        public String fullname;
        public String emergency_contact_no;
    }

    /**
     * The face_recognition_image and face_image_upload_date fields match the same-named fields of
     * PostToFaceRsp.
     */
    public static class Student {
        public long id;
        public String fullname;
        public byte gender;
        public String thumb;
        public String avatar;
        public String date_of_birth;
        public String enter_date;
        public String leave_date;
        public String face_recognition_image;
        public String face_image_upload_date;
        /**
         * This holds a nested PortfolioStatus object under the key of the same name, null when
         * absent.
         */
        public PortfolioStatus lastest_ngportfolio_status;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class PortfolioStatus {
        public String status;
        public String title;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * Klass entries arrive in GetTeacherProfileRsp.class_list, and each carries full Student
     * objects rather than ids.
     */
    public static class Klass {
        public int class_id;
        public String name;
        public Student[] students;
        public int academic_year;
        public String facepp_faceset_token;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class GetTeacherProfileRsp {
        public boolean can_punch;
        public String avatar;
        public String name;
        public User user;
        public boolean can_manage_healthupdate;
        public String hq_name;
        public Klass[] class_list;
        /**
         * The is_hq field is an int beside boolean flags such as can_punch, so test it against a
         * number, not as a boolean.
         */
        public int is_hq;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class User {
        /**
         * Only centerType is renamed; center_id, center_city and the others keep their JSON names
         * as Java names.
         */
        @SerializedName("center_type")
        public int centerType;
        public int center_id;
        public String center_city;
        public int face_recognition_enabled;
        public String facepp_api_key;
        public String facepp_api_secret;
        public String nickname;
        public String last_name;
        public String avatar;
        public String name;
        public String center_name;
        public String email;
        public String type;
        public String first_name;
        public boolean ngportfolio;
        public String username;
        /**
         * The hq_id field is a String while id and center_id are int, so comparing them needs a
         * conversion.
         */
        public String hq_id;
        public int id;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class Event {
        public int requester_type;
        public int event_type;
        public String avatar;
        public String action;
        public String event_type_display;
        public String content;
        public String event_datetime;
        public int reference_id;
        public int id;
        public int target_to;
        public String requester_type_display;
        public int requester_id;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * Declared without static, this is an inner class: creating one with new needs an enclosing
     * NetworkBean, as in outer.new AttendanceOverview().
     */
    public class AttendanceOverview {
        public String id;
        public String name;
        /**
         * The signin, signout, male and female fields are separate counts, and nothing here ties
         * them to total.
         */
        public int signin;
        public int total;
        public int male;
        public int signout;
        public int female;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class GetEventsRsp {
        public int count;
        public String previous;
        public String next;
        public Event[] results;
        /**
         * Adds an array of AttendanceOverview beside the usual paged event list.
         */
        public AttendanceOverview[] overviews;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class MomentCountClass {
        /**
         * The klass_id field is a long here, though Klass.class_id is an int.
         */
        public long klass_id;
        public String klass_name;
        public MomentCountChild[] students;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class MomentCountChild {
        public long student_id;
        public String avatar;
        public String student_name;
        public int praise_count;
        public int photo_count_period;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class GetMomentByBatchIdRsp {
        public String avatar;
        public String created_time;
        /**
         * The batch_number field is a String here but a long in MomentByIdComment, so matching
         * comments to a batch needs a conversion.
         */
        public String batch_number;
        public int id;
        public String owned_by;
        public int created_by;
        public MomentByIdPhoto[] uploaded_photos;
        public MomentByIdComment[] comments;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class MomentByIdPhoto {
        public String thumb;
        /**
         * This is a List<Integer> here, while PenddingPhoto and GetPhotoInfoRsp read a same-named
         * key into long[].
         */
        public List<Integer> students;
        public String upload_date;
        public String caption;
        public String location;
        public int upload_flag;
        public int owned_by;
        public int center;
        public int id;
        public String comments;
        public String qiniu_key;
        public String photo;
        public String photo_url;
        public String back_date;
        public String takendate;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class MomentByIdComment {
        /**
         * A boxed Long can be null when the key is absent or null, whereas the primitive
         * comment_by reads 0 in that case.
         */
        public Long be_comment_from;
        public long comment_by;
        public String comment_by_name;
        public String comment_date;
        public int comment_by_type;
        public String comment_text;
        public String avatar;
        public String humanize_zh;
        public String humanize_en;
        public long id;
        public String reply_to;
        public long batch_number;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class PostToApprovePhotosRsp {
        public int status;
        public int numbers;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class EditPhotosRsp {
        public int status;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class GetPendingPhotoRsp {
        public String next;
        /**
         * This is paged like GetStudentsRsp but carries no count, so the total is unknown until
         * next runs out.
         */
        public PenddingPhoto[] results;
        public String previous;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class PenddingPhoto {
        public String caption;
        public int id;
        public String thumb;
        public String photo_url;
        public String comments;
        public String location;
        public String takendate;
        public long[] students;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class GetMomentRsp {
        public int status;
        public Moment[] photos;
        /**
         * The totals field sits beside the photos array, and nothing here ties it to the array
         * length.
         */
        public int totals;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class Moment {
        public String approved_date;
        public String avatar;
        public MomentComment[] comments;
        public MomentPhoto[] uploaded_photos;
        public String comments_and_observations;
        public String back_date;
        public String owner_name;
        public String publish_at;
        /**
         * The publish_at value comes with two humanized variants, one per language suffix, and the
         * caller picks which to show.
         */
        public String publish_at_humanize_en;
        public String publish_at_humanize_zh;
        public int batch_id;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class MomentComment {
        public int id;
        public String comment_by_name;
        public String avatar;
        public int comment_by_id;
        public String humanize_en;
        public String humanize_zh;
        public String comment_text;
        public String comment_date;
        /**
         * A boxed Long, null when absent, while Comment.be_comment_from is a primitive long that
         * reads 0 instead.
         */
        public Long from;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class MomentPhoto {
        public String thumb;
        public String caption;
        public String takendate;
        public String location;
        public String comments;
        public int id;
        public String photo;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class PostToSendMassMessageRsp {
        public String content;
        public int status;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class PostToReplyCommentRsp {
        public Comment comment;
        public int status;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * Same fields as MomentByIdComment plus related_student, but be_comment_from is primitive here
     * and batch_number is a long.
     */
    public static class Comment {
        public long related_student;
        public String comment_date;
        public String comment_by_name;
        public long be_comment_from;
        public long id;
        public long comment_by;
        public long batch_number;
        public String humanize_en;
        public String reply_to;
        public String comment_text;
        public int comment_by_type;
        public String humanize_zh;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class PostToDeletePhotosRsp {
        public int numbers;
        public int status;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class GetPhotoInfoRsp {
        public String avatar;
        public String reply_to;
        /**
         * Typed Object, so its runtime class depends on how the parser maps that JSON value; check
         * the type before casting.
         */
        public Object be_comment_from;
        public String caption;
        public int comment_from;
        public String humanize_en;
        public String comment_date;
        public String humanize_zh;
        public int comment_by_id;
        public String location;
        public int comment_by;
        public String comment_text;
        public String comment_by_name;
        public int related_student;
        public String takendate;
        public int id;
        public int comment_by_type;
        public PhotoAlbum[] albums;
        public int batch_number;
        public long[] students;
        public String comments;


        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class PhotoAlbum {
        public long id;
        public String name;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class GetPhotosOfAlbumRsp {
        public AlbumWithPhoto album;
        public int status;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class AlbumWithPhoto {
        public int total_records;
        public String cover_photo;
        public String cover_photo_thumb;
        public int id;
        public String description;
        public String name;
        public Photo[] photos;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * With serialVersionUID fixed at 1, adding a field keeps older serialized instances readable,
     * with the new field at its default, while changing a field's type breaks them.
     */
    public static class Photo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String photo;
        public String photo_thumb;
        public String approval;
        public long id;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class PostToUpdateAlbumRsp {
        /**
         * This is a PhotosThumbnail array here but a String array in PostToCreateAlbumRsp, so the
         * two responses cannot share one class.
         */
        public PhotosThumbnail[] photos_thumbnail;
        public int id;
        public String description;
        public String name;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class PostToCreateAlbumRsp {
        public String description;
        public int id;
        public String[] photos_thumbnail;
        public String name;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class PhotosThumbnail {
        public String photo_thumb;
        public long id;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class GetAlbumsRsp {
        public int total_records;
        public int status;
        public Album[] albums;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * Like Photo, it keeps serialVersionUID at 1, so the same rules on field changes apply to
     * stored instances.
     */
    public static class Album implements Serializable {
        private static final long serialVersionUID = 1L;
        public String cover_photo;
        public String owned_by_name;
        public String date;
        public String description;
        public String cover_photo_thumb;
        public String name;
        public long id;
        public String owned_by_avatar;
        public SharedTeacher[] shared_teachers;
        public boolean editable;
        public int photo_number;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class SharedTeacher {
        public String avatar;
        public long id;
        public String name;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    /**
     * This is another inner class; direct construction needs an enclosing NetworkBean.
     */
    public class GetTeacherListRsp {
        public int status;
        public SharedTeacher[] teachers;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    /**
     * Carries both uptoken and token, plus key and qiniu_key, while PostToGetQiniuTokenRsp holds
     * only uptoken and qiniu_key.
     */
    public static class PostToGetQiNiuRsp {
        public String uptoken;
        public int id;
        public String token;
        public String key;
        public String file_name;
        public String qiniu_key;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class GetHappeningRsp {
        /**
         * Adds total_page and page to the usual paging fields; count is a long here but an int in
         * GetStudentsRsp.
         */
        public int total_page;
        public long count;
        public String next;
        public int page;
        public HappeningRecord[] results;
        public String previous;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class HappeningRecord {
        public int type_;
        public String center_logo;
        public int read_num;
        public String content;
        public String share_status;
        /**
         * This reads the "attachements" key, the same binding AnnouncementRsp uses, into a list of
         * Attachment items.
         */
        @SerializedName("attachements")
        public List<Attachment> attachment;
        public long id;
        @SerializedName("has_permission")
        public boolean hasPermission;
        @SerializedName("author_name")
        public String authorName;
        public String[] classes_name_list;
        public int all_num;
        @SerializedName("last_update")
        public String lastUpdate;
        public int kind;
        public HappeningCreatedBy created_by;
        public String text;
        public int timestamp;
        @SerializedName("author_url")
        public String authorAvatar;
        public String title;
        public String status;
        public String h5_url;
        public String image_list;
        public String last_update_for_app;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class HappeningCreatedBy {
        public String avatar;
        public String name;
        public long id;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class ShareHappeningRsp {
        public String status;
        public int success;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * Same fields as ShareHappeningRsp, but kept as its own type so each call site names its own
     * response.
     */
    public static class RejectHappeningRsp {
        public String status;
        public int success;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class GetWeeklyUpdateRsp {
        public long count;
        public String next;
        public WeeklyUpdate[] results;
        public String previous;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class WeeklyUpdate {
        public String share_status;
        public String[] classes_name_list;
        public String status;
        public WeeklyUpdateCreatedBy created_by;
        public long id;
        public String image_list;
        public String last_update;
        public String title;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class WeeklyUpdateCreatedBy {
        public String avatar;
        public long id;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class ShareWeeklyUpdateRsp {
        public String status;
        public int success;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class RejectWeeklyUpdateRsp {
        public String status;
        public int success;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class GetPortfolioRsp {
        public long count;
        public String next;
        public Portfolio[] results;
        public String previous;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class Portfolio {
        public long id;
        public PortfolioCreatedBy author;
        public String term;
        public String image_list;
        public String last_update;
        public String title;
        public String year;
        public String status;
        public String share_status;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class PortfolioCreatedBy {
        public String avatar;
        public long id;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class SharePortfolioRsp {
        /**
         * The field is share_status here, where RejectPortfolioRsp has status, so the two results
         * are read differently.
         */
        public String share_status;
        public int success;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class RejectPortfolioRsp {
        public String status;
        public int success;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public static class CommbookUploadImageRsp {
        public String avatar;
        public String image_url;
        public String content;
        public long id;
        public long student;
        public String name;
        public String content_type;
        public String create_time;
        public long create_by;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class GetInvoiceRsp {
        public int count;
        public String previous;
        public String next;
        public Invoice[] results;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class Invoice {
        /**
         * Money amounts such as this and origin_balance are strings, so arithmetic needs parsing,
         * for example into BigDecimal to avoid binary rounding.
         */
        public String balance; // 余额
        public String paid_time;
        public int center;
        public String date_generated;
        public String date_due;
        public String origin_balance;
        public long student;
        public long id;
        public String student_name;
        public Goods[] items;
        public String date_created;
        public String description;
        public boolean paid;
        public int status;
        public String invoice_no;
    }

    public static class Goods {
        public long id;
        public String description;
        /**
         * The type java.lang.String is the same as String elsewhere, so unit_price and quantity
         * are both text and need parsing before multiplying.
         */
        public java.lang.String unit_price;
        public long invoice;
        public String quantity;
    }


    public class GetCommbookLatestMsgRsp {
        public CommbookLastMsg[] commbook;
        public int status;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    /**
     * This is an inner class, like the others declared without static from here to
     * PostToGetQiniuTokenRsp.
     */
    public class CommbookLastMsg {
        public String create_time;
        public int student_class;
        public int is_klass_schedule;
        public String avatar;
        public String name;
        public long student_id;
        public String content;
        public String class_name;
        public int count;
    }


    public class CommbookUnread {
        public long student;
        public int count;
    }

    public class DeleteAlbumRsp {
        public int status;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }


    public class GetCommBookRsp {
        public String next;
        public CommBookMessage[] results;
        public String previous;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public class CommBookMessage implements Serializable {
        private static final long serialVersionUID = 1L;
        public String thumbnail_img;
        public int student;
        public String create_time;
        public long id;
        public String image_url;
        public String name;
        public boolean recalled; // 是否撤回
        public String content;
        public int create_by;
        public String content_type;
        public String filename;
        public String audio_length;
        public String avatar;
        /**
         * The is_read field is an int flag rather than a boolean.
         */
        public int is_read;
        /**
         * Each item pairs a student's full name with a relation string.
         */
        public List<ChildRealtionBean> guardian_relation_name;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class ChildRealtionBean {
        /**
         * The double underscore is part of the JSON key, so keep the field name as is even if the
         * accessors are renamed.
         */
        private String student__fullname;
        private String relation;

        public String getStudent__fullname() {
            return student__fullname;
        }

        public void setStudent__fullname(String student__fullname) {
            this.student__fullname = student__fullname;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }
    }

    public class GetMenuRsp {
        public int status;
        public Menu[] menus;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public class Menu {
        /**
         * Each Menu pairs a String array with one centerid.
         */
        public String[] menu;
        public long centerid;
    }

    public static class GetBatchIdRsp {
        public long id;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public class PostToGetQiniuTokenRsp {
        public String uptoken;
        public String qiniu_key;

        @Override
        public String toString() {
            return Utils.logObject(this);
        }
    }

    public static class PaymentItem {
        public long payment_id;
        public String payment_type;
        public int quantity;

        /**
         * This is the only constructor, so there is no no-arg constructor and each instance gets
         * all three values at creation.
         */
        public PaymentItem(long payment_id, String payment_type, int quantity) {
            this.payment_id = payment_id;
            this.payment_type = payment_type;
            this.quantity = quantity;
        }
    }

    public static class Pages {
        /**
         * AnnouncementRsp reads a list of these from its "pages" key.
         */
        public String image_url;

    }

    public static class Attachment {
        public String name;
        public String url;
    }

    /**
     * Shares the attachements, has_permission, author_name, last_update and author_url bindings
     * with HappeningRecord, but has type where that class has type_ and kind.
     */
    public static class AnnouncementRsp {
        public int id;
        @SerializedName("attachements")
        public List<Attachment> attachment;
        public int status;
        @SerializedName("has_permission")
        public boolean hasPermission;
        public String content;
        @SerializedName("author_name")
        public String authorName;
        public int type;
        @SerializedName("last_update")
        public String lastUpdate;
        public String title;
        public int timestamp;
        @SerializedName("author_url")
        public String authorAvatar;
        /**
         * The annotation repeats the field's own name, so it only matters if the field is renamed.
         */
        @SerializedName("pages")
        public List<Pages> pages;
    }

    public static class PostToFaceRsp {
        /**
         * Returns the two face image fields that Student also carries, alongside an int status.
         */
        public int status;
        public String face_recognition_image;
        public String face_image_upload_date;
    }
}
