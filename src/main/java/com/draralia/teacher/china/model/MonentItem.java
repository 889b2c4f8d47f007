/*
 * Holds one feed entry as a single Serializable object. Fields for photos, meals, potty records,
 * observations, medication records and assessments sit side by side. Nothing in the class ties any
 * of them to the int type or checks which ones are set. Every method is a plain getter or setter.
 * Getters hand out the stored lists and objects themselves, so a caller that edits a returned list
 * changes this item. The nested MonentPhoto, StudentInfo and RelatedClassBean are also
 * Serializable, so the whole tree can be written as one object.
 */
package com.draralia.teacher.china.model;

import com.draralia.teacher.china.bean.Comment;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the referenced Comment, Photo,
 * CameryPhoto, ActivityItem and ObservationRsp objects. Any non-null one whose class is not
 * Serializable makes writeObject throw NotSerializableException. No serialVersionUID is declared,
 * so the runtime computes one from the class shape. Adding or removing a field then stops older
 * bytes from being read back.
 */
public class MonentItem implements Serializable {

    private String date;
    /**
     * type is a plain int with no range check. The object also carries mealType, pottyType,
     * observationType and tag, each set on its own.
     */
    private int type;
    private int amountType;
    private int foodAmount;
    /**
     * bottleAmount is text while foodAmount is an int, so parse it before any arithmetic.
     */
    private String bottleAmount;
    private String endTime;
    private int pottyType;
    /**
     * The field is declared as List, so any implementation can be stored. For serialization to
     * succeed, the actual list object must be Serializable, as ArrayList is.
     */
    private List<Integer> pottyStubList;
    /**
     * commentList (a list of Comment objects) and comments (a single string) are independent;
     * neither is built from the other.
     */
    private ArrayList<Comment> commentList;
    private CameryPhoto.PhotosBean.AlbumInfotBean albumInfo;
    /**
     * is_praised is an int flag kept beside praise_list; setting one does not change the other.
     */
    private int is_praised;
    /**
     * banchid, batch_num and photobatch are three unrelated ints as far as this class goes, each
     * with its own accessors.
     */
    private int banchid;
    private String owner_name;
    private String avator;
    /**
     * Declared as ArrayList rather than List, so the stored list is always serializable as long as
     * its Photo elements are.
     */
    private ArrayList<Photo> uploaded_photos;
    /**
     * Two separate ready-made time strings stored as given; nothing here parses them.
     */
    private String publish_at_humanize_zh;
    private String publish_at_humanize_en;
    /**
     * monentPhotos and uploaded_photos hold different element types (MonentPhoto and Photo) and
     * are filled independently.
     */
    private List<MonentPhoto> monentPhotos;
    private String subject_name;
    private String comments;
    private int additional_status;
    private List<CameryPhoto.PhotosBean.PraiseListBean> praise_list;
    private String nots;
    private int mealType;
    /**
     * mealItemList holds ActivityItem.MealItem entries, separate from the single mealType code and
     * its display text.
     */
    private List<ActivityItem.MealItem> mealItemList;
    private List<StudentInfo> studentInfo;
    private int tag;
    /**
     * center_name_other and center_name_en are separate strings. center_tag and center_tag_id are
     * separate too, so setting the tag object does not set the id.
     */
    private String center_name_other;
    private String center_name_en;
    private List<CameryPhoto.PhotosBean.TagsArrayBean> tags_array;
    private int owner_id;
    private CameryPhoto.PhotosBean.CenterTagBean center_tag;
    /**
     * Typed as ArrayList, so this field serializes as long as each StudentsBean does.
     */
    private ArrayList<CameryPhoto.PhotosBean.StudentsBean> students;
    private int subject_id;
    /**
     * assessmentSubjectBean and assessment_subject share a type but are two fields with separate
     * accessors. Writing one leaves the other unchanged, so code must read the same one it wrote.
     */
    private CameryPhoto.PhotosBean.AssessmentSubjectBean assessmentSubjectBean;
    private String student_avatar;
    private String student_name;
    /**
     * can_edit and can_update are ints, not booleans. Their values are not checked here, so
     * callers compare them themselves.
     */
    private int can_edit;
    private boolean shared;
    private CameryPhoto.PhotosBean.AnswersBean answers;
    /**
     * activityid and subject_id are plain ints with no link to related_class or subject_name.
     */
    private int activityid;
    private int can_update;
    private String caption;
    private CameryPhoto.PhotosBean.AssessmentSubjectBean assessment_subject;
    private RelatedClassBean related_class;
    /**
     * choice is read through isChoice and set through setChoice. showChoice is stored
     * independently, and setting it does not change choice.
     */
    private boolean choice;
    private int batch_num;
    /**
     * The medication fields from here down to administered_teacher are set one by one. The
     * child_id, child_name and child_avatar in this group are separate from student_name and
     * student_avatar above.
     */
    private int verified_medication_record_id;
    private String child_name;
    private String verified_medication_record;
    private int photobatch;
    private int medication_request_id;
    private String administered_teacher_avatar;
    private int child_id;
    private String record_time;
    private int administered_teacher_id;
    private String child_avatar;
    private String teacher_note;
    private String administered_teacher;
    private boolean showChoice;
    private int observationType;
    /**
     * Holds ObservationRsp student entries, a different type from the CameryPhoto student list in
     * students, so the two lists are not interchangeable.
     */
    private List<ObservationRsp.ResultsBean.StudentsBean> observationStudents;
    /**
     * amountTypeDisplay, mealTypeDisplay, pottyDisplay and pottyTypeDisplay are stored text, not
     * computed from the matching int codes. If a code changes alone, its display text no longer
     * matches, so set both together.
     */
    private String amountTypeDisplay;
    private String mealTypeDisplay;
    /**
     * status is a String here, and deny_reason is held beside it with no link between the two.
     */
    private String status;
    private String deny_reason;
    private String pottyDisplay;
    private String pottyTypeDisplay;
    private int center_tag_id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAmountType() {
        return amountType;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }

    public int getFoodAmount() {
        return foodAmount;
    }

    public void setFoodAmount(int foodAmount) {
        this.foodAmount = foodAmount;
    }

    public String getBottleAmount() {
        return bottleAmount;
    }

    public void setBottleAmount(String bottleAmount) {
        this.bottleAmount = bottleAmount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPottyType() {
        return pottyType;
    }

    public void setPottyType(int pottyType) {
        this.pottyType = pottyType;
    }

    public List<Integer> getPottyStubList() {
        return pottyStubList;
    }

    /**
     * Stores the given list reference, so later edits the caller makes to that list show up in
     * this item.
     */
    public void setPottyStubList(List<Integer> pottyStubList) {
        this.pottyStubList = pottyStubList;
    }

    /**
     * Returns the stored ArrayList itself, so adding a Comment through it changes this item
     * without a call to setCommentList.
     */
    public ArrayList<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<Comment> commentList) {
        this.commentList = commentList;
    }

    public CameryPhoto.PhotosBean.AlbumInfotBean getAlbumInfo() {
        return albumInfo;
    }

    public void setAlbumInfo(CameryPhoto.PhotosBean.AlbumInfotBean albumInfo) {
        this.albumInfo = albumInfo;
    }

    public int getIs_praised() {
        return is_praised;
    }

    public void setIs_praised(int is_praised) {
        this.is_praised = is_praised;
    }

    public int getBanchid() {
        return banchid;
    }

    public void setBanchid(int banchid) {
        this.banchid = banchid;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public ArrayList<Photo> getUploaded_photos() {
        return uploaded_photos;
    }

    public void setUploaded_photos(ArrayList<Photo> uploaded_photos) {
        this.uploaded_photos = uploaded_photos;
    }

    public String getPublish_at_humanize_zh() {
        return publish_at_humanize_zh;
    }

    public void setPublish_at_humanize_zh(String publish_at_humanize_zh) {
        this.publish_at_humanize_zh = publish_at_humanize_zh;
    }

    public String getPublish_at_humanize_en() {
        return publish_at_humanize_en;
    }

    public void setPublish_at_humanize_en(String publish_at_humanize_en) {
        this.publish_at_humanize_en = publish_at_humanize_en;
    }

    public List<MonentPhoto> getMonentPhotos() {
        return monentPhotos;
    }

    public void setMonentPhotos(List<MonentPhoto> monentPhotos) {
        this.monentPhotos = monentPhotos;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getAdditional_status() {
        return additional_status;
    }

    public void setAdditional_status(int additional_status) {
        this.additional_status = additional_status;
    }

    public List<CameryPhoto.PhotosBean.PraiseListBean> getPraise_list() {
        return praise_list;
    }

    public void setPraise_list(List<CameryPhoto.PhotosBean.PraiseListBean> praise_list) {
        this.praise_list = praise_list;
    }

    public String getNots() {
        return nots;
    }

    public void setNots(String nots) {
        this.nots = nots;
    }

    public int getMealType() {
        return mealType;
    }

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }

    public List<ActivityItem.MealItem> getMealItemList() {
        return mealItemList;
    }

    public void setMealItemList(List<ActivityItem.MealItem> mealItemList) {
        this.mealItemList = mealItemList;
    }

    public List<StudentInfo> getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(List<StudentInfo> studentInfo) {
        this.studentInfo = studentInfo;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getCenter_name_other() {
        return center_name_other;
    }

    public void setCenter_name_other(String center_name_other) {
        this.center_name_other = center_name_other;
    }

    public String getCenter_name_en() {
        return center_name_en;
    }

    public void setCenter_name_en(String center_name_en) {
        this.center_name_en = center_name_en;
    }

    public List<CameryPhoto.PhotosBean.TagsArrayBean> getTags_array() {
        return tags_array;
    }

    public void setTags_array(List<CameryPhoto.PhotosBean.TagsArrayBean> tags_array) {
        this.tags_array = tags_array;
    }

    public int getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(int owner_id) {
        this.owner_id = owner_id;
    }

    public CameryPhoto.PhotosBean.CenterTagBean getCenter_tag() {
        return center_tag;
    }

    public void setCenter_tag(CameryPhoto.PhotosBean.CenterTagBean center_tag) {
        this.center_tag = center_tag;
    }

    /**
     * Returns the live list, so removing a student from it also removes the student from this
     * item.
     */
    public ArrayList<CameryPhoto.PhotosBean.StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<CameryPhoto.PhotosBean.StudentsBean> students) {
        this.students = students;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public CameryPhoto.PhotosBean.AssessmentSubjectBean getAssessmentSubjectBean() {
        return assessmentSubjectBean;
    }

    public void setAssessmentSubjectBean(CameryPhoto.PhotosBean.AssessmentSubjectBean assessmentSubjectBean) {
        this.assessmentSubjectBean = assessmentSubjectBean;
    }

    public String getStudent_avatar() {
        return student_avatar;
    }

    public void setStudent_avatar(String student_avatar) {
        this.student_avatar = student_avatar;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public int getCan_edit() {
        return can_edit;
    }

    public void setCan_edit(int can_edit) {
        this.can_edit = can_edit;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public CameryPhoto.PhotosBean.AnswersBean getAnswers() {
        return answers;
    }

    public void setAnswers(CameryPhoto.PhotosBean.AnswersBean answers) {
        this.answers = answers;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public int getCan_update() {
        return can_update;
    }

    public void setCan_update(int can_update) {
        this.can_update = can_update;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public CameryPhoto.PhotosBean.AssessmentSubjectBean getAssessment_subject() {
        return assessment_subject;
    }

    public void setAssessment_subject(CameryPhoto.PhotosBean.AssessmentSubjectBean assessment_subject) {
        this.assessment_subject = assessment_subject;
    }

    public RelatedClassBean getRelated_class() {
        return related_class;
    }

    public void setRelated_class(RelatedClassBean related_class) {
        this.related_class = related_class;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public int getBatch_num() {
        return batch_num;
    }

    public void setBatch_num(int batch_num) {
        this.batch_num = batch_num;
    }

    public int getVerified_medication_record_id() {
        return verified_medication_record_id;
    }

    public void setVerified_medication_record_id(int verified_medication_record_id) {
        this.verified_medication_record_id = verified_medication_record_id;
    }

    public int getPhotobatch() {
        return photobatch;
    }

    public void setPhotobatch(int photobatch) {
        this.photobatch = photobatch;
    }

    public List<ObservationRsp.ResultsBean.StudentsBean> getObservationStudents() {
        return observationStudents;
    }

    public void setObservationStudents(List<ObservationRsp.ResultsBean.StudentsBean> observationStudents) {
        this.observationStudents = observationStudents;
    }

    public String getAmountTypeDisplay() {
        return amountTypeDisplay;
    }

    public void setAmountTypeDisplay(String amountTypeDisplay) {
        this.amountTypeDisplay = amountTypeDisplay;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setVerified_medication_record(String verified_medication_record) {
        this.verified_medication_record = verified_medication_record;
    }

    public String getVerified_medication_record() {
        return verified_medication_record;
    }

    public void setMedication_request_id(int medication_request_id) {
        this.medication_request_id = medication_request_id;
    }

    public void setAdministered_teacher_avatar(String administered_teacher_avatar) {
        this.administered_teacher_avatar = administered_teacher_avatar;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public void setAdministered_teacher_id(int administered_teacher_id) {
        this.administered_teacher_id = administered_teacher_id;
    }

    public void setChild_avatar(String child_avatar) {
        this.child_avatar = child_avatar;
    }

    public String getChild_avatar() {
        return child_avatar;
    }

    public void setTeacher_note(String teacher_note) {
        this.teacher_note = teacher_note;
    }

    public String getTeacher_note() {
        return teacher_note;
    }

    public void setAdministered_teacher(String administered_teacher) {
        this.administered_teacher = administered_teacher;
    }

    public String getAdministered_teacher() {
        return administered_teacher;
    }

    public void setShowChoice(boolean showChoice) {
        this.showChoice = showChoice;
    }

    public void setObservationType(int observationType) {
        this.observationType = observationType;
    }

    public int getObservationType() {
        return observationType;
    }

    public void setMealTypeDisplay(String mealTypeDisplay) {
        this.mealTypeDisplay = mealTypeDisplay;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDeny_reason(String deny_reason) {
        this.deny_reason = deny_reason;
    }

    public void setPottyDisplay(String pottyDisplay) {
        this.pottyDisplay = pottyDisplay;
    }

    public void setPottyTypeDisplay(String pottyTypeDisplay) {
        this.pottyTypeDisplay = pottyTypeDisplay;
    }

    public void setCenter_tag_id(int center_tag_id) {
        this.center_tag_id = center_tag_id;
    }

    /**
     * One photo in monentPhotos: image and thumb strings, a long photoId and a list of student
     * ids. caption, comments and takendate have getters only.
     */
    public static class MonentPhoto implements Serializable {

        private String photo;
        private String caption;
        private String comments;
        private String takendate;
        private String thumb;
        /**
         * photoId is a long and studentIds holds boxed Integer values; both are stored as given,
         * without checks.
         */
        private long photoId;
        /**
         * For this photo to serialize, the list object placed here must itself be Serializable.
         */
        private List<Integer> studentIds;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCaption() {
            return caption;
        }

        public String getComments() {
            return comments;
        }

        public String getTakendate() {
            return takendate;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public long getPhotoId() {
            return photoId;
        }

        public void setPhotoId(long photoId) {
            this.photoId = photoId;
        }

        /**
         * Returns the stored list itself, so edits made through it change this photo.
         */
        public List<Integer> getStudentIds() {
            return studentIds;
        }

        public void setStudentIds(List<Integer> studentIds) {
            this.studentIds = studentIds;
        }
    }

    /**
     * Minimal student reference with an avatar_url and a long id, both settable.
     */
    public static class StudentInfo implements Serializable {

        private String avatar_url;
        private long id;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Holds only a name string, read-only here and null unless filled from outside.
     */
    public static class RelatedClassBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
