/*
 * Holds a fixed set of string lists, one per JSON key, which Gson fills from a JSON object and
 * which Android can pass between components as a Parcelable. Gson matches most keys to fields by
 * the field's own name. The fields tagged with @SerializedName take keys that contain spaces or
 * hyphens, which cannot be Java identifiers. Getters and setters give plain access to the same
 * fields and play no part in parsing or parceling. writeToParcel and the Parcel constructor carry
 * every list in one fixed sequence, and the two must stay in step because the Parcel holds no
 * field names.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field starts null and stays null unless a setter, Gson or the Parcel constructor assigns
 * it, so any getter can return null for a key the JSON did not contain; no method here checks,
 * copies or defaults a list.
 */
public class PermissionBean implements Parcelable {
    /**
     * Under Gson's default naming, a field without an annotation is filled from the JSON key of
     * exactly the same spelling, underscores included, so renaming such a field changes which key
     * fills it.
     */
    private List<String> enrichment_class;
    private List<String> healthupdate;
    /**
     * The JSON key "class inspection record" contains spaces, so it is bound to a field with a
     * different name; the getter, setter and Parcel code all refer to visiting, and only this
     * annotation ties that field to the key.
     */
    @SerializedName("class inspection record")
    private List<String> visiting;
    private List<String> watchandrecord;
    private List<String> recipev2;
    private List<String> medication;
    private List<String> publicevents;
    private List<String> lessonplan;
    private List<String> weeklyupdatev2;
    private List<String> parentcommunication;
    private List<String> recipe;
    private List<String> budget;
    private List<String> course;
    /**
     * Binds the hyphenated key "operation-analysis", which is not a legal Java identifier, to
     * operationanalysis.
     */
    @SerializedName("operation-analysis")
    private List<String> operationanalysis;
    private List<String> portfolio;
    private List<String> newsletter;
    private List<String> calendar_event;

    public List<String> getEnrichment_class() {
        return enrichment_class;
    }

    public void setEnrichment_class(List<String> enrichment_class) {
        this.enrichment_class = enrichment_class;
    }

    public List<String> getHealthupdate() {
        return healthupdate;
    }

    public void setHealthupdate(List<String> healthupdate) {
        this.healthupdate = healthupdate;
    }

    public List<String> getVisiting() {
        return visiting;
    }

    public void setVisiting(List<String> visiting) {
        this.visiting = visiting;
    }

    /**
     * The purchase field is declared near the end of the class, which Java allows because methods
     * may use fields declared later. Its place in the Parcel is also last, and that place is set
     * by writeToParcel and the Parcel constructor, not by where this accessor sits.
     */
    public List<String> getPurchase() {
        return purchase;
    }

    public void setPurchase(List<String> purchase) {
        this.purchase = purchase;
    }

    public List<String> getWatchandrecord() {
        return watchandrecord;
    }

    public void setWatchandrecord(List<String> watchandrecord) {
        this.watchandrecord = watchandrecord;
    }

    public List<String> getRecipev2() {
        return recipev2;
    }

    public void setRecipev2(List<String> recipev2) {
        this.recipev2 = recipev2;
    }

    public List<String> getMedication() {
        return medication;
    }

    public void setMedication(List<String> medication) {
        this.medication = medication;
    }

    public List<String> getPublicevents() {
        return publicevents;
    }

    public void setPublicevents(List<String> publicevents) {
        this.publicevents = publicevents;
    }

    public List<String> getLessonplan() {
        return lessonplan;
    }

    public void setLessonplan(List<String> lessonplan) {
        this.lessonplan = lessonplan;
    }

    public List<String> getWeeklyupdatev2() {
        return weeklyupdatev2;
    }

    public void setWeeklyupdatev2(List<String> weeklyupdatev2) {
        this.weeklyupdatev2 = weeklyupdatev2;
    }

    public List<String> getParentcommunication() {
        return parentcommunication;
    }

    public void setParentcommunication(List<String> parentcommunication) {
        this.parentcommunication = parentcommunication;
    }

    public List<String> getRecipe() {
        return recipe;
    }

    public void setRecipe(List<String> recipe) {
        this.recipe = recipe;
    }

    public List<String> getBudget() {
        return budget;
    }

    public void setBudget(List<String> budget) {
        this.budget = budget;
    }

    public List<String> getCourse() {
        return course;
    }

    public void setCourse(List<String> course) {
        this.course = course;
    }

    public List<String> getOperationanalysis() {
        return operationanalysis;
    }

    public void setOperationanalysis(List<String> operationanalysis) {
        this.operationanalysis = operationanalysis;
    }

    public List<String> getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(List<String> portfolio) {
        this.portfolio = portfolio;
    }

    public List<String> getNewsletter() {
        return newsletter;
    }

    public void setNewsletter(List<String> newsletter) {
        this.newsletter = newsletter;
    }

    public List<String> getCalendar_event() {
        return calendar_event;
    }


    public void setCalendar_event(List<String> calendar_event) {
        this.calendar_event = calendar_event;
    }

    /**
     * This accessor and the ones after it use fields declared further down; the order of member
     * declarations does not change which field a method reaches.
     */
    public List<String> getBookmanager() {
        return bookmanager;
    }

    public void setBookmanager(List<String> bookmanager) {
        this.bookmanager = bookmanager;
    }

    public List<String> getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(List<String> announcement) {
        this.announcement = announcement;
    }

    /**
     * The accessor name does not follow the field name. By default Gson binds JSON to fields, not
     * to these methods, so the key "home hq enrichment" reaches homehqenrichment through the
     * annotation on its declaration. Renaming this pair affects only callers, not parsing.
     */
    public List<String> get_$HomeHqEnrichment305() {
        return homehqenrichment;
    }

    public void set_$HomeHqEnrichment305(List<String> homehqenrichment) {
        this.homehqenrichment = homehqenrichment;
    }

    public List<String> getPhysicalhealth() {
        return physicalhealth;
    }

    public void setPhysicalhealth(List<String> physicalhealth) {
        this.physicalhealth = physicalhealth;
    }

    public List<String> getRatingfiles() {
        return ratingfiles;
    }

    public void setRatingfiles(List<String> ratingfiles) {
        this.ratingfiles = ratingfiles;
    }

    public List<String> getBusiness_intelligence() {
        return business_intelligence;
    }

    public void setBusiness_intelligence(List<String> business_intelligence) {
        this.business_intelligence = business_intelligence;
    }

    /**
     * Declaration order among these fields has no effect on JSON or Parcel handling, because Gson
     * matches by key and the Parcel sequence is spelled out explicitly in writeToParcel.
     */
    private List<String> bookmanager;
    private List<String> announcement;
    /**
     * The key contains spaces, so the annotation is required; without it, Gson under default
     * naming would look for a key spelled homehqenrichment and leave this field null.
     */
    @SerializedName("home hq enrichment")
    private List<String> homehqenrichment;
    /**
     * Binds the hyphenated key "physical-health" in the same way.
     */
    @SerializedName("physical-health")
    private List<String> physicalhealth;
    private List<String> ratingfiles;
    private List<String> business_intelligence;
    private List<String> financev2;
    private List<String> enrichment_setting;
    private List<String> enrolment;
    private List<String> trainingcenter;
    private List<String> studentsgraduation;
    private List<String> survey;
    private List<String> sale;
    private List<String> staff;
    private List<String> assessment;
    private List<String> happenings;
    private List<String> gallerycn;
    private List<String> assessmentv2;
    private List<String> portfoliov2;
    private List<String> finance;

    /**
     * Returns the stored list itself rather than a copy, like every accessor here, so changes a
     * caller makes to it show up in this object and in whatever it is parceled into later.
     */
    public List<String> getStudents() {
        return students;
    }

    public void setStudents(List<String> students) {
        this.students = students;
    }

    private List<String> students;
    private List<String> reimburse;
    private List<String> lessonplanv4;
    private List<String> lessonplanv3;
    private List<String> lessonplanv2;
    private List<String> studentattendance;
    private List<String> courseact;
    private List<String> visitors;
    private List<String> centersettings;
    /**
     * Binds the key "active log"; its accessors are get_$ActiveLog110 and set_$ActiveLog110, so a
     * search for getActivelog finds nothing.
     */
    @SerializedName("active log")
    private List<String> activelog;
    private List<String> centerevaluation;
    /**
     * Binds the key "staff development"; this field is reached through get_$StaffDevelopment150
     * and set_$StaffDevelopment150.
     */
    @SerializedName("staff development")
    private List<String> staffdevelopment;
    private List<String> commbook;
    private List<String> gallery;
    private List<String> count;
    private List<String> weeklyupdate;
    private List<String> studentsmanagement;
    /**
     * Although its accessors sit near the top of the class, this field is written and read last in
     * the Parcel sequence.
     */
    private List<String> purchase;


    public List<String> getFinancev2() {
        return financev2;
    }

    public void setFinancev2(List<String> financev2) {
        this.financev2 = financev2;
    }

    public List<String> getEnrichment_setting() {
        return enrichment_setting;
    }

    public void setEnrichment_setting(List<String> enrichment_setting) {
        this.enrichment_setting = enrichment_setting;
    }

    public List<String> getEnrolment() {
        return enrolment;
    }

    public void setEnrolment(List<String> enrolment) {
        this.enrolment = enrolment;
    }

    public List<String> getTrainingcenter() {
        return trainingcenter;
    }

    public void setTrainingcenter(List<String> trainingcenter) {
        this.trainingcenter = trainingcenter;
    }

    public List<String> getStudentsgraduation() {
        return studentsgraduation;
    }

    public void setStudentsgraduation(List<String> studentsgraduation) {
        this.studentsgraduation = studentsgraduation;
    }

    public List<String> getSurvey() {
        return survey;
    }

    public void setSurvey(List<String> survey) {
        this.survey = survey;
    }

    public List<String> getSale() {
        return sale;
    }

    public void setSale(List<String> sale) {
        this.sale = sale;
    }

    public List<String> getStaff() {
        return staff;
    }

    public void setStaff(List<String> staff) {
        this.staff = staff;
    }

    public List<String> getAssessment() {
        return assessment;
    }

    public void setAssessment(List<String> assessment) {
        this.assessment = assessment;
    }

    public List<String> getHappenings() {
        return happenings;
    }

    public void setHappenings(List<String> happenings) {
        this.happenings = happenings;
    }

    public List<String> getGallerycn() {
        return gallerycn;
    }

    public void setGallerycn(List<String> gallerycn) {
        this.gallerycn = gallerycn;
    }

    public List<String> getAssessmentv2() {
        return assessmentv2;
    }

    public void setAssessmentv2(List<String> assessmentv2) {
        this.assessmentv2 = assessmentv2;
    }

    public List<String> getPortfoliov2() {
        return portfoliov2;
    }

    public void setPortfoliov2(List<String> portfoliov2) {
        this.portfoliov2 = portfoliov2;
    }

    public List<String> getFinance() {
        return finance;
    }

    public void setFinance(List<String> finance) {
        this.finance = finance;
    }

    public List<String> getReimburse() {
        return reimburse;
    }

    public void setReimburse(List<String> reimburse) {
        this.reimburse = reimburse;
    }

    public List<String> getLessonplanv4() {
        return lessonplanv4;
    }

    public void setLessonplanv4(List<String> lessonplanv4) {
        this.lessonplanv4 = lessonplanv4;
    }

    public List<String> getLessonplanv3() {
        return lessonplanv3;
    }

    public void setLessonplanv3(List<String> lessonplanv3) {
        this.lessonplanv3 = lessonplanv3;
    }

    public List<String> getLessonplanv2() {
        return lessonplanv2;
    }

    public void setLessonplanv2(List<String> lessonplanv2) {
        this.lessonplanv2 = lessonplanv2;
    }

    public List<String> getStudentattendance() {
        return studentattendance;
    }

    public void setStudentattendance(List<String> studentattendance) {
        this.studentattendance = studentattendance;
    }

    public List<String> getCourseact() {
        return courseact;
    }

    public void setCourseact(List<String> courseact) {
        this.courseact = courseact;
    }

    public List<String> getVisitors() {
        return visitors;
    }

    public void setVisitors(List<String> visitors) {
        this.visitors = visitors;
    }

    public List<String> getCentersettings() {
        return centersettings;
    }

    public void setCentersettings(List<String> centersettings) {
        this.centersettings = centersettings;
    }

    public List<String> get_$ActiveLog110() {
        return activelog;
    }

    public void set_$ActiveLog110(List<String> activelog) {
        this.activelog = activelog;
    }

    public List<String> getCenterevaluation() {
        return centerevaluation;
    }

    public void setCenterevaluation(List<String> centerevaluation) {
        this.centerevaluation = centerevaluation;
    }

    public List<String> get_$StaffDevelopment150() {
        return staffdevelopment;
    }

    public void set_$StaffDevelopment150(List<String> staffdevelopment) {
        this.staffdevelopment = staffdevelopment;
    }

    public List<String> getCommbook() {
        return commbook;
    }

    public void setCommbook(List<String> commbook) {
        this.commbook = commbook;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public void setGallery(List<String> gallery) {
        this.gallery = gallery;
    }

    public List<String> getCount() {
        return count;
    }

    public void setCount(List<String> count) {
        this.count = count;
    }

    public List<String> getWeeklyupdate() {
        return weeklyupdate;
    }

    public void setWeeklyupdate(List<String> weeklyupdate) {
        this.weeklyupdate = weeklyupdate;
    }

    public List<String> getStudentsmanagement() {
        return studentsmanagement;
    }

    public void setStudentsmanagement(List<String> studentsmanagement) {
        this.studentsmanagement = studentsmanagement;
    }

    /**
     * Leaves every list null. Gson can use this constructor to create the object before setting
     * fields from JSON, and callers can use it to build an instance and fill it through setters.
     */
    public PermissionBean() {
    }


    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag this
     * method reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android looks up this public static field named CREATOR when unparceling, so its name and
     * modifiers must stay as they are. createFromParcel hands the Parcel to the protected
     * constructor, and newArray only allocates an array of nulls for the framework to fill.
     */
    public static final Creator<PermissionBean> CREATOR = new Creator<PermissionBean>() {
        @Override
        public PermissionBean createFromParcel(Parcel in) {
            return new PermissionBean(in);
        }

        @Override
        public PermissionBean[] newArray(int size) {
            return new PermissionBean[size];
        }
    };

    /**
     * Writes each list with writeStringList in a fixed sequence, and the reader relies on position
     * alone to tell the lists apart. A null list is written as length -1 and comes back as null. A
     * list such as ["a", "b"] is written as length 2 followed by both strings and comes back as a
     * new ArrayList holding "a" and "b". The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.enrichment_class);
        dest.writeStringList(this.healthupdate);
        dest.writeStringList(this.visiting);
        dest.writeStringList(this.watchandrecord);
        dest.writeStringList(this.recipev2);
        dest.writeStringList(this.medication);
        dest.writeStringList(this.publicevents);
        dest.writeStringList(this.lessonplan);
        dest.writeStringList(this.weeklyupdatev2);
        dest.writeStringList(this.parentcommunication);
        dest.writeStringList(this.recipe);
        dest.writeStringList(this.budget);
        dest.writeStringList(this.course);
        dest.writeStringList(this.operationanalysis);
        dest.writeStringList(this.portfolio);
        dest.writeStringList(this.newsletter);
        dest.writeStringList(this.calendar_event);
        dest.writeStringList(this.bookmanager);
        dest.writeStringList(this.announcement);
        dest.writeStringList(this.homehqenrichment);
        dest.writeStringList(this.physicalhealth);
        dest.writeStringList(this.ratingfiles);
        dest.writeStringList(this.business_intelligence);
        dest.writeStringList(this.financev2);
        dest.writeStringList(this.enrichment_setting);
        dest.writeStringList(this.enrolment);
        dest.writeStringList(this.trainingcenter);
        dest.writeStringList(this.studentsgraduation);
        dest.writeStringList(this.survey);
        dest.writeStringList(this.sale);
        dest.writeStringList(this.staff);
        dest.writeStringList(this.assessment);
        dest.writeStringList(this.happenings);
        dest.writeStringList(this.gallerycn);
        dest.writeStringList(this.assessmentv2);
        dest.writeStringList(this.portfoliov2);
        dest.writeStringList(this.finance);
        dest.writeStringList(this.students);
        dest.writeStringList(this.reimburse);
        dest.writeStringList(this.lessonplanv4);
        dest.writeStringList(this.lessonplanv3);
        dest.writeStringList(this.lessonplanv2);
        dest.writeStringList(this.studentattendance);
        dest.writeStringList(this.courseact);
        dest.writeStringList(this.visitors);
        dest.writeStringList(this.centersettings);
        dest.writeStringList(this.activelog);
        dest.writeStringList(this.centerevaluation);
        dest.writeStringList(this.staffdevelopment);
        dest.writeStringList(this.commbook);
        dest.writeStringList(this.gallery);
        dest.writeStringList(this.count);
        dest.writeStringList(this.weeklyupdate);
        dest.writeStringList(this.studentsmanagement);
        // A list added to, removed from or moved in this sequence must change the same way in the
        // Parcel constructor; otherwise every later read lands in the wrong field.
        dest.writeStringList(this.purchase);
    }

    /**
     * Reads the lists back in exactly the order writeToParcel wrote them, with one
     * createStringArrayList call per field. Each field ends up as an ArrayList or null, whatever
     * List type it held before writing.
     */
    protected PermissionBean(Parcel in) {
        // The first read must match the first write, enrichment_class, because reading is purely
        // positional.
        this.enrichment_class = in.createStringArrayList();
        this.healthupdate = in.createStringArrayList();
        this.visiting = in.createStringArrayList();
        this.watchandrecord = in.createStringArrayList();
        this.recipev2 = in.createStringArrayList();
        this.medication = in.createStringArrayList();
        this.publicevents = in.createStringArrayList();
        this.lessonplan = in.createStringArrayList();
        this.weeklyupdatev2 = in.createStringArrayList();
        this.parentcommunication = in.createStringArrayList();
        this.recipe = in.createStringArrayList();
        this.budget = in.createStringArrayList();
        this.course = in.createStringArrayList();
        this.operationanalysis = in.createStringArrayList();
        this.portfolio = in.createStringArrayList();
        this.newsletter = in.createStringArrayList();
        this.calendar_event = in.createStringArrayList();
        this.bookmanager = in.createStringArrayList();
        this.announcement = in.createStringArrayList();
        this.homehqenrichment = in.createStringArrayList();
        this.physicalhealth = in.createStringArrayList();
        this.ratingfiles = in.createStringArrayList();
        this.business_intelligence = in.createStringArrayList();
        this.financev2 = in.createStringArrayList();
        this.enrichment_setting = in.createStringArrayList();
        this.enrolment = in.createStringArrayList();
        this.trainingcenter = in.createStringArrayList();
        this.studentsgraduation = in.createStringArrayList();
        this.survey = in.createStringArrayList();
        this.sale = in.createStringArrayList();
        this.staff = in.createStringArrayList();
        this.assessment = in.createStringArrayList();
        this.happenings = in.createStringArrayList();
        this.gallerycn = in.createStringArrayList();
        this.assessmentv2 = in.createStringArrayList();
        this.portfoliov2 = in.createStringArrayList();
        this.finance = in.createStringArrayList();
        this.students = in.createStringArrayList();
        this.reimburse = in.createStringArrayList();
        this.lessonplanv4 = in.createStringArrayList();
        this.lessonplanv3 = in.createStringArrayList();
        this.lessonplanv2 = in.createStringArrayList();
        this.studentattendance = in.createStringArrayList();
        this.courseact = in.createStringArrayList();
        this.visitors = in.createStringArrayList();
        this.centersettings = in.createStringArrayList();
        this.activelog = in.createStringArrayList();
        this.centerevaluation = in.createStringArrayList();
        this.staffdevelopment = in.createStringArrayList();
        this.commbook = in.createStringArrayList();
        this.gallery = in.createStringArrayList();
        this.count = in.createStringArrayList();
        this.weeklyupdate = in.createStringArrayList();
        this.studentsmanagement = in.createStringArrayList();
        // Matches the final write in writeToParcel, so purchase closes both sequences.
        this.purchase = in.createStringArrayList();
    }
}
