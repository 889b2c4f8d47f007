/*
 * Holds the details of one lesson or course as a flat set of fields with plain getters and
 * setters, plus a nested ApplyInfoBean for a group of int values. Nothing here computes, validates
 * or converts: each setter overwrites one field and each getter returns it, so reference values
 * such as the image list are shared with the caller. Several pairs look alike but are independent
 * fields, for example desc and description, addr and address, img and image_url, and learning_num
 * and learner_num; setting one never changes the other. Unlike HomeworkModel it implements neither
 * Parcelable nor Serializable.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.ArrayList;

public class LessonDetailModel {
    private String homework;

    /**
     * course_id is separate from id below; both are ints and default to 0.
     */
    private int course_id;

    private boolean can_review_homework;

    private int id;
    private String name;
    private String img;
    private int learning_num;
    private int kind;
    private String desc;
    private int applicant_num;
    /**
     * start_time and end_time are kept as Strings, so this class does no date parsing or ordering
     * check.
     */
    private String start_time;
    private String end_time;
    private String addr;
    private ApplyInfoBean apply_info;
    /**
     * price is the only floating-point field; unset, it reads 0.0.
     */
    private double price;
    /**
     * Flag-like values are split between int fields such as buy_ornot and is_mine and boolean
     * fields such as is_collect; each getter returns the declared type, so int flags start at 0
     * and boolean ones at false.
     */
    private int buy_ornot;
    /**
     * A concrete ArrayList, not a List; the setter stores the given list as is and the getter
     * hands back that same object.
     */
    private ArrayList<String> desc_images;
    private String school_years;
    private String teacher_group;
    private String image_url;
    private String course_type1;
    private String course_type2;
    /**
     * The getter and setter for course_type3 sit above its field declaration a few lines below;
     * Java resolves fields anywhere in the class, so this order has no effect.
     */
    public String getCourse_type3() {
        return course_type3;
    }

    public void setCourse_type3(String course_type3) {
        this.course_type3 = course_type3;
    }

    private String course_type3;
    private int created_type;
    private int is_mine;
    private String level;
    private String working_years;
    private String speaker;
    private String description;
    private String grade_level;
    private int learner_num;
    private int status;
    /**
     * Boolean fields named is_x get accessors named isIs_x and setIs_x, for example isIs_collect
     * and setIs_collect.
     */
    private boolean is_collect;
    private String h5_url;
    private boolean is_like;
    private boolean is_finished;
    /**
     * can_manage_trainee and is_teacher are independent flags; setting one does not change the
     * other or can_review_homework.
     */
    private boolean can_manage_trainee;
    private boolean  is_teacher;
    private int home_work_status;

    public boolean isIs_finished() {
        return is_finished;
    }

    public void setIs_finished(boolean is_finished) {
        this.is_finished = is_finished;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    public String getHomework() {
        return homework;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLearning_num() {
        return learning_num;
    }

    public void setLearning_num(int learning_num) {
        this.learning_num = learning_num;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getApplicant_num() {
        return applicant_num;
    }

    public void setApplicant_num(int applicant_num) {
        this.applicant_num = applicant_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Returns the stored bean itself, null until a setter runs, so changes to it are seen through
     * this model.
     */
    public ApplyInfoBean getApply_info() {
        return apply_info;
    }

    public void setApply_info(ApplyInfoBean apply_info) {
        this.apply_info = apply_info;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getBuy_ornot() {
        return buy_ornot;
    }

    public void setBuy_ornot(int buy_ornot) {
        this.buy_ornot = buy_ornot;
    }

    /**
     * Returns the stored list object itself, so callers that add or remove images change this
     * model.
     */
    public ArrayList<String> getDesc_images() {
        return desc_images;
    }

    public void setDesc_images(ArrayList<String> desc_images) {
        this.desc_images = desc_images;
    }

    public String getSchool_years() {
        return school_years;
    }

    public void setSchool_years(String school_years) {
        this.school_years = school_years;
    }

    public String getTeacher_group() {
        return teacher_group;
    }

    public void setTeacher_group(String teacher_group) {
        this.teacher_group = teacher_group;
    }

    public int getLearner_num() {
        return learner_num;
    }

    public void setLearner_num(int learner_num) {
        this.learner_num = learner_num;
    }

    public String getGrade_level() {
        return grade_level;
    }

    public void setGrade_level(String grade_level) {
        this.grade_level = grade_level;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public String getWorking_years() {
        return working_years;
    }

    public void setWorking_years(String working_years) {
        this.working_years = working_years;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCourse_type2() {
        return course_type2;
    }

    public void setCourse_type2(String course_type2) {
        this.course_type2 = course_type2;
    }

    public boolean isCan_manage_trainee() {
        return can_manage_trainee;
    }

    public void setCan_manage_trainee(boolean can_manage_trainee) {
        this.can_manage_trainee = can_manage_trainee;
    }

    public boolean isIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(boolean is_teacher) {
        this.is_teacher = is_teacher;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getCreated_type() {
        return created_type;
    }

    public void setCreated_type(int created_type) {
        this.created_type = created_type;
    }

    public String getCourse_type1() {
        return course_type1;
    }

    public void setCourse_type1(String course_type1) {
        this.course_type1 = course_type1;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * address is declared among the methods and is distinct from addr above; each has its own
     * getter and setter.
     */
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }
    /**
     * learn_limit is a String, while the learner counts elsewhere in the class are ints.
     */
    private String learn_limit;

    public String getLearn_limit() {
        return learn_limit;
    }

    public void setLearn_limit(String learn_limit) {
        this.learn_limit = learn_limit;
    }

    public boolean isCan_review_homework() {
        return can_review_homework;
    }

    public void setCan_review_homework(boolean can_review_homework) {
        this.can_review_homework = can_review_homework;
    }

    public int getHome_work_status() {
        return home_work_status;
    }

    public void setHome_work_status(int home_work_status) {
        this.home_work_status = home_work_status;
    }


    /**
     * Static nested, so it can be created without an outer LessonDetailModel; all six fields are
     * ints that start at 0.
     */
    public static class ApplyInfoBean {

        private int status;
        /**
         * is_expired and has_applied are ints rather than booleans, and their getters return them
         * unchanged without mapping them to true or false.
         */
        private int is_expired;
        private int has_applied;
        /**
         * The volunteer and learner limits are independent ints; nothing here compares them with
         * any count in the outer class.
         */
        private int limit_volunteer_num;
        private int limit_learner_num;
        /**
         * type is a plain int with no constants or checks attached.
         */
        private int type;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getHas_applied() {
            return has_applied;
        }

        public void setHas_applied(int has_applied) {
            this.has_applied = has_applied;
        }

        public int getLimit_volunteer_num() {
            return limit_volunteer_num;
        }

        public void setLimit_volunteer_num(int limit_volunteer_num) {
            this.limit_volunteer_num = limit_volunteer_num;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLimit_learner_num() {
            return limit_learner_num;
        }

        public void setLimit_learner_num(int limit_learner_num) {
            this.limit_learner_num = limit_learner_num;
        }

        public int getIs_expired() {
            return is_expired;
        }

        public void setIs_expired(int is_expired) {
            this.is_expired = is_expired;
        }
    }
}
