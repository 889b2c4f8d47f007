/*
 * Sends fixed custom analytics events through MobclickAgent: each public static method makes one
 * onEvent call with the application object from App.getInstance() and a literal event id, so
 * callers need no Context and pass no data. Methods prefixed page record screen visits, while the
 * others record user actions such as menu taps, refreshes, posting, media capture, attendance
 * edits, portfolio handling and approve or reject decisions. Nothing is returned and no state is
 * kept between calls.
 */
package com.draralia.teacher.china.util;

import com.draralia.teacher.china.module.base.App;
import com.umeng.analytics.MobclickAgent;

/**
 * Final with a private constructor, so it is used only through its static methods and is never
 * instantiated or subclassed.
 */
public final class MobclickAgentHelper {

    private MobclickAgentHelper() {
    }

    /**
     * The literal is the key the analytics service counts the event under; renaming it starts a
     * separate count, so existing ids here should stay unchanged unless reports are meant to
     * split.
     */
    public static void pageLogin() {
        // Passing the application object rather than an Activity lets these calls run from any
        // class, including ones that hold no Context.
        MobclickAgent.onEvent(App.getInstance(), "page_login");
    }

    /**
     * One event is sent per call, so calling this from a lifecycle method that reruns counts each
     * rerun as a new visit.
     */
    public static void pageHome() {
        MobclickAgent.onEvent(App.getInstance(), "page_home");
    }

    public static void pageCommbook() {
        MobclickAgent.onEvent(App.getInstance(), "page_commbook");
    }

    public static void pageCommbookMess() {
        MobclickAgent.onEvent(App.getInstance(), "page_commbook_mess");
    }

    public static void pageCommbookSingle() {
        MobclickAgent.onEvent(App.getInstance(), "page_commbook_single");
    }

    public static void turnOffNotification() {
        MobclickAgent.onEvent(App.getInstance(), "turn_off_notification");
    }

    public static void pageMomentsUpload() {
        MobclickAgent.onEvent(App.getInstance(), "page_moments_upload");
    }

    public static void pageMoments() {
        MobclickAgent.onEvent(App.getInstance(), "page_moments");
    }

    public static void pageMomentsComment() {
        MobclickAgent.onEvent(App.getInstance(), "page_moments_comment");
    }

    public static void pageMomentsCount() {
        MobclickAgent.onEvent(App.getInstance(), "page_moment_count");
    }

    public static void pageAlbum() {
        MobclickAgent.onEvent(App.getInstance(), "page_album");
    }

    public static void pageAlbumCreate() {
        MobclickAgent.onEvent(App.getInstance(), "page_album_create");
    }

    public static void pageAlbumPhoto() {
        MobclickAgent.onEvent(App.getInstance(), "page_album_photo");
    }

    public static void pagePortfolio() {
        MobclickAgent.onEvent(App.getInstance(), "page_portfolio");
    }

    public static void pagePortfolioStudent() {
        MobclickAgent.onEvent(App.getInstance(), "page_portfolio_student");
    }

    public static void pagePortfolioDone() {
        MobclickAgent.onEvent(App.getInstance(), "page_portfolio_done");
    }

    public static void pagePortfolioInfo() {
        MobclickAgent.onEvent(App.getInstance(), "page_portfolio_info");
    }

    public static void pagePortfolioEdit() {
        MobclickAgent.onEvent(App.getInstance(), "page_portfolio_edit");
    }

    public static void pageTemplateManage() {
        MobclickAgent.onEvent(App.getInstance(), "page_template_manage");
    }

    public static void pageApproveManage() {
        MobclickAgent.onEvent(App.getInstance(), "page_approve_manage");
    }

    public static void pageAttendance() {
        MobclickAgent.onEvent(App.getInstance(), "page_attendance");
    }

    public static void pageHealthCheck() {
        MobclickAgent.onEvent(App.getInstance(), "page_health_check");
    }

    public static void pageHappenings() {
        MobclickAgent.onEvent(App.getInstance(), "page_happenings");
    }

    public static void pageHappeningsInfo() {
        MobclickAgent.onEvent(App.getInstance(), "page_happenings_info");
    }

    public static void pageWeeklyUpdate() {
        MobclickAgent.onEvent(App.getInstance(), "page_weekly_update");
    }

    public static void pageWeeklyUpdateInfo() {
        MobclickAgent.onEvent(App.getInstance(), "page_weekly_update_info");
    }

    public static void pagePayment() {
        MobclickAgent.onEvent(App.getInstance(), "page_payment");
    }

    public static void pageProfile() {
        MobclickAgent.onEvent(App.getInstance(), "page_profile");
    }

    /**
     * Records the act of signing in, separate from pageLogin, which records that the login screen
     * was shown; both can fire in one session.
     */
    public static void login() {
        MobclickAgent.onEvent(App.getInstance(), "login");
    }

    /**
     * The menu_ ids count menu selections apart from the page_ visits they may lead to.
     */
    public static void menuCommbook() {
        MobclickAgent.onEvent(App.getInstance(), "menu_commbook");
    }

    public static void menuMoments() {
        MobclickAgent.onEvent(App.getInstance(), "menu_moments");
    }

    /**
     * Home-list actions are split into refresh, load-more, attendance refresh and class choice,
     * each with its own id so they are counted apart.
     */
    public static void refreshHome() {
        MobclickAgent.onEvent(App.getInstance(), "refresh_home");
    }

    public static void loadMoreHome() {
        MobclickAgent.onEvent(App.getInstance(), "load_more_home");
    }

    public static void refreshAttendanceHome() {
        MobclickAgent.onEvent(App.getInstance(), "refresh_attendance_home");
    }

    public static void chooseClassHome() {
        MobclickAgent.onEvent(App.getInstance(), "choose_class_home");
    }

    /**
     * Sending a mass message has its own id below rather than reusing post_commbook.
     */
    public static void postCommbook() {
        MobclickAgent.onEvent(App.getInstance(), "post_commbook");
    }

    public static void postMassMessage() {
        MobclickAgent.onEvent(App.getInstance(), "post_mass_message");
    }

    public static void takePhoto() {
        MobclickAgent.onEvent(App.getInstance(), "take_photo");
    }

    public static void takeVideo() {
        MobclickAgent.onEvent(App.getInstance(), "take_video");
    }

    public static void viewPhotoMoments() {
        MobclickAgent.onEvent(App.getInstance(), "view_photo_moments");
    }

    public static void postComment() {
        MobclickAgent.onEvent(App.getInstance(), "post_comment");
    }

    public static void deletePhoto() {
        MobclickAgent.onEvent(App.getInstance(), "delete_photo");
    }

    public static void editPhoto() {
        MobclickAgent.onEvent(App.getInstance(), "edit_photo");
    }

    /**
     * Attendance additions and deletions are separate events, so the two can be compared in
     * reports.
     */
    public static void addAttendance() {
        MobclickAgent.onEvent(App.getInstance(), "add_attendance");
    }

    public static void deleteAttendance() {
        MobclickAgent.onEvent(App.getInstance(), "delete_attendance");
    }

    /**
     * Portfolio actions distinguish saving locally from uploading, copying and deleting.
     */
    public static void saveLocalPortfolio() {
        MobclickAgent.onEvent(App.getInstance(), "save_local_portfolio");
    }

    public static void uploadPortfolio() {
        MobclickAgent.onEvent(App.getInstance(), "upload_portfolio");
    }

    public static void copyPortfolio() {
        MobclickAgent.onEvent(App.getInstance(), "copy_portfolio");
    }

    public static void deletePortfolio() {
        MobclickAgent.onEvent(App.getInstance(), "delete_portfolio");
    }

    public static void uploadTemplate() {
        MobclickAgent.onEvent(App.getInstance(), "upload_template");
    }

    /**
     * Approval events are split by item kind: photo, portfolio, bulk portfolio approval and file;
     * the reject methods below mirror them except for the bulk case.
     */
    public static void approvePhoto() {
        MobclickAgent.onEvent(App.getInstance(), "approve_photo");
    }

    public static void approvePortfolio() {
        MobclickAgent.onEvent(App.getInstance(), "approve_portfolio");
    }

    public static void approvePortfolioAll() {
        MobclickAgent.onEvent(App.getInstance(), "approve_portfolio_all");
    }

    public static void approveFile() {
        MobclickAgent.onEvent(App.getInstance(), "approve_file");
    }

    public static void rejectPhoto() {
        MobclickAgent.onEvent(App.getInstance(), "reject_photo");
    }

    public static void rejectPortfolio() {
        MobclickAgent.onEvent(App.getInstance(), "reject_portfolio");
    }

    public static void rejectFile() {
        MobclickAgent.onEvent(App.getInstance(), "reject_file");
    }
}
