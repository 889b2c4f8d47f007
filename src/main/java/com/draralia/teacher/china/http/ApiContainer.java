/*
 * Holds the relative request paths of the server API as public static final String constants,
 * grouped loosely by feature area, with no behaviour of its own. Paths holding placeholders such
 * as %1$d, %1$s or %s use java.util.Formatter syntax and must be filled through String.format
 * before use. Paths ending in '=' instead expect a raw value appended by concatenation. Every
 * field is a compile-time constant, so javac copies its value into each class that reads it, and a
 * changed path takes effect there only after recompiling. Many constants share an identical
 * string, so editing one does not change its twins.
 */
package com.draralia.teacher.china.http;

/**
 * API容器
 */
public class ApiContainer {

    /**
     * Plain path with no placeholder. Like most entries it starts and ends with a slash, so
     * concatenating it after a base string that already ends in '/' produces a double slash in the
     * middle of the address.
     */
    public static final String TEMPERATURE_INFO = "/api/healthupdate/app/temperature_info/";
    public static final String TEMPERATURE_SUBMIT = "/api/healthupdate/app/submit_temperature/";
    public static final String TEMPERATURE_STUDENT_INFO = "/api/healthupdate/app/student_daily_temp_info/";
    public static final String REGISTER_INFO = "/api/healthupdate/app/register_info/";
    public static final String EDIT_INFO = "/api/healthupdate/app/edit_info/";
    public static final String SHOW_INFO = "/api/healthupdate/app/show_info/";
    public static final String IS_FIRST_REGISTER = "/api/healthupdate/app/is_first_register/";
    public static final String SOURCE_INFO = "/api/healthupdate/app/source_info/";
    public static final String MEMBER_DELETE = "/api/healthupdate/app/delete_member/";
    public static final String CHILD_ATTENDANCE = "/api/healthupdate/app/klass_info/";
    public static final String TEACHER_ATTENDANCE = "/api/healthupdate/app/teachers_info/";
    public static final String MANAGER_ATTENDANCE = "/api/healthupdate/app/manager/";
    public static final String MANAGER_REPORT_ATTENDANCE = "/api/healthupdate/app/submit_center_report/";
    public static final String REPORT_ATTENDANCE = "/api/healthupdate/app/remind_guardians/";
    public static final String REPORT_TEACHER_ATTENDANCE = "/api/healthupdate/app/remind_teachers/";
    /**
     * %1$d takes the first format argument and accepts only integral types such as int, long,
     * their boxed forms or BigInteger. String.format(ATTENDANCE_TEMPERATURE_EDIT, 42) gives
     * /api/teacher/42/update_temp_attendance/, while passing the String "42" throws
     * IllegalFormatConversionException.
     */
    public static final String ATTENDANCE_TEMPERATURE_EDIT = "/api/teacher/%1$d/update_temp_attendance/";
    /**
     * Shares the /api/infanttracking/activity/ prefix with GET_ALL_ACTIVITY_LIST_OLD,
     * POST_ADD_ACTIVITY and POST_UPDATE_ACTIVITY further down and only adds the listactivity/
     * segment. A change to that prefix has to be repeated in each of them.
     */
    public static final String GET_ALL_ACTIVITY_LIST = "/api/infanttracking/activity/listactivity/";
    /**
     * Filled with a numeric identifier. For example, String.format(CAPITAL_DETAIL, 8) yields
     * /api/resource/management/type-book/8/. Note that it uses the /api/resource/management/
     * prefix, not the /api/resource/app/ prefix of ADD_CAPITAL and its neighbours.
     */
    public static final String CAPITAL_DETAIL = "/api/resource/management/type-book/%1$d/";
    public static final String ADD_EXSIT_CAPITAL = "/api/resource/management/books/add/";
    /**
     * Unlike its neighbours this path has no trailing slash. A query string therefore attaches
     * directly, as in /api/diilightappmenu?x=1, and any further path segment needs its own leading
     * '/'.
     */
    public static final String GET_DIILIGHT_MENU = "/api/diilightappmenu";

    /**
     * %1$s accepts any object and prints its toString(), so both 15 and "15" give
     * /api/attendance/15/. A null argument prints the text null, giving /api/attendance/null/, so
     * the identifier must be present before formatting.
     */
    public static final String SVC_DELETE_RECORD = "/api/attendance/%1$s/";
    /**
     * Shares the /api/account/%1$s/ stem with SVC_UPLOAD_AVATAR. Both take the account identifier
     * through %1$s, so the same value format suits both.
     */
    public static final String SVC_EDTI_USERINFO = "/api/account/%1$s/";
    /**
     * Differs from SVC_GET_COMMBOOK: this one is keyed by teacher id under /api/teacher/ and ends
     * in commbook/. The other is keyed by student id under /api/student/ and ends in commbookv2/.
     * The two cannot be swapped.
     */
    public static final String SVC_GET_COMM_BOOK = "/api/teacher/%1$d/commbook/";
    public static final String SVC_GET_ALBUMS = "/api/gallery/album/";
    public static final String SVC_GET_ATTENDANCE = "/api/teacher/%1$d/attendance/";
    /**
     * These three token paths sit at the root rather than under /api/, unlike most entries. Any
     * rule keyed on the /api/ prefix does not match them.
     */
    public static final String SVC_GET_TOKEN = "/jwt-token-auth/";
    public static final String SVC_GET_TOKEN_SHIWAI = "/jwt-token-shiwai/";
    public static final String SVC_GET_OAUTH_TOKEN_SHIWAI = "/jwt-oauth-shiwai/";
    public static final String SVC_GET_INVOICE = "/api/invoice/";
    /**
     * SVC_GET_HAPPENINGV2 and SVC_GET_HAPPENING are distinct collections, happeningsv2 and
     * happenings. The reject, share, approve, unshare and detail templates all build on the
     * unversioned happenings path.
     */
    public static final String SVC_GET_HAPPENINGV2 = "/api/happeningsv2/";
    public static final String SVC_GET_HAPPENING = "/api/happenings/";
    public static final String SVC_GET_HAPPENING_READ = "/api/happeningread/";
    /**
     * The reject and share templates for happenings take the identifier through %1$s, which
     * accepts a number or a string. APPROVE_HAPPENING and CANCEL_SHARE_HAPPENING further down use
     * %d and throw IllegalFormatConversionException for a String argument. The portfolio and
     * weekly-update groups are split the same way.
     */
    public static final String SVC_GET_REJECT_HAPPENING = "/api/happenings/%1$s/reject/";
    /**
     * SVC_GET_HEALTH_CHECK, SVC_POST_ADD_CHECK and SVC_PUT_MODIFY_CHECK hold the identical string
     * /api/student_remark/. The path alone does not tell these calls apart, and changing one
     * constant leaves the other two unchanged.
     */
    public static final String SVC_GET_HEALTH_CHECK = "/api/student_remark/";
    public static final String SVC_GET_ANNOUNCEMENT_READ = "/api/announcementread/";
    public static final String SVC_GET_COMMBOOK = "/api/student/%1$d/commbookv2/";
    public static final String SVC_GET_SHARE_HAPPENING = "/api/happenings/%1$s/share/";
    public static final String SVC_GET_PHOTOS = "/api/photo/";
    /**
     * Templated form of SVC_GET_PHOTOS for a single photo. String.format(SVC_GET_PHOTO_INFO, 3)
     * gives /api/photo/3/.
     */
    public static final String SVC_GET_PHOTO_INFO = "/api/photo/%1$d/";
    public static final String SVC_GET_PORTFOLIO = "/api/portfolios/";
    public static final String SVC_GET_REJECT_PORTFOLIO = "/api/portfolios/%1$s/reject/";
    public static final String SVC_GET_SHARE_PORTFOLIO = "/api/portfolios/%1$s/share/";
    public static final String SVC_GET_WEEKLYUPDATE = "/api/weeklyupdates/";
    public static final String SVC_GET_REJECT_WEEKLY_UPDATE = "/api/weeklyupdates/%1$s/reject/";
    public static final String SVC_GET_SHARE_WEEKLY_UPDATE = "/api/weeklyupdates/%1$s/share/";
    public static final String SVC_GET_STUDENTS = "/api/taidii_student/";
    /**
     * One of several templates under /api/teacher/%1$d/, alongside the commbook, attendance,
     * photo, count, album and approve paths. Each expects the teacher identifier as an integral
     * first argument.
     */
    public static final String SVC_GET_ATTENDANCE_OVERVIEW = "/api/teacher/%1$d/attendance_dailyoverview/";
    public static final String SVC_GET_INFECYIOUS = "/api/student_remark/infectious/";
    public static final String SVC_GET_DISEASE = "/api/student_remark/diseases/";
    /**
     * Identical to DELETE_ALBUM, so fetching an album's photos and deleting the album resolve to
     * the same address for a given id.
     */
    public static final String SVC_GET_PHOTOS_OF_ALBUM = "/api/gallery/album/%1$d/";
    /**
     * The bare /api/teacher/ path, identical to GET_MOUNT_PIC_OLD. It is also the literal prefix
     * of every /api/teacher/%1$d/ template here, so the formatted id follows it directly.
     */
    public static final String SVC_GET_TEACHER_PROFILE = "/api/teacher/";
    public static final String SVC_GET_COMMBOOK_UNREAD_COUNT = "/api/commbookv2/unread_count/";
    public static final String SVC_GET_MOMENTS = "/api/teacher/%1$d/photo/";
    /**
     * SVC_GET_MOMENT_BY_ID, SVC_PUT_TO_GET_BATCH_ID and DELETE_RECORD_PHOTO all hold
     * /api/photobatch/%1$d/. SVC_POST_TO_GET_BATCH_ID is the same path without the id.
     */
    public static final String SVC_GET_MOMENT_BY_ID = "/api/photobatch/%1$d/";
    public static final String SVC_GET_MOMENT_COUNT = "/api/teacher/%1$d/count/";
    public static final String SVC_GET_EVENTS = "/api/events/";
    public static final String SVC_MOMENTS_INTERACTIONS_COUNT = "/api/gallery/unread_interactions_number/";
    /**
     * These four gallerycn moment paths have no trailing slash, unlike the gallery paths above
     * them. Query parameters attach directly after the last segment.
     */
    public static final String SVC_MOMENTS_MANAGER = "/api/gallerycn/moments/review";
    public static final String SVC_MOMENTS_MANAGER_COUNT = "/api/gallerycn/moments/center_setting";
    public static final String SVC_MOMENTS_MANAGER_LIST = "/api/gallerycn/moments/review_list";
    public static final String SVC_MOMENTS_UNREAD_COUNT = "/api/gallerycn/moments/user_pengding_view";

    /**
     * Formatted with the album id. String.format(SVC_GET_TEACHER_LIST, 21) yields
     * /api/gallery/album/21/share_staff_list/.
     */
    public static final String SVC_GET_TEACHER_LIST = "/api/gallery/album/%1$d/share_staff_list/";

    /**
     * %1$s inserts the argument's text unchanged. Formatter does no URL encoding, so a value
     * containing '/', '?' or '&' changes the shape of the resulting path.
     */
    public static final String SVC_GET_MENUS = "/api/menu/%1$s/";

    /**
     * /api/commbookv2/ is also the prefix of the batch-send path, the upload-token paths, the
     * unread-count path and the recall and mark-as-read templates. Those constants repeat the
     * prefix literally rather than building on this one.
     */
    public static final String SVC_POST_SEND_MESSAGE = "/api/commbookv2/";
    public static final String SVC_POST_SEND_MASS_MESSAGE = "/api/commbookv2/batch_send_message/";
    public static final String SVC_POST_ADD_CHECK = "/api/student_remark/";
    public static final String SVC_POST_ADD_REMARK_NO_DAILY = "/api/student_remark/create_with_dailyremark/";
    public static final String SVC_PUT_MODIFY_CHECK = "/api/student_remark/";
    public static final String SVC_POST_UPDATE_ALBUM = "/api/teacher/%1$d/updatealbum/";
    public static final String SVC_POST_CREATE_ALBUM = "/api/teacher/%1$d/createalbum/";
    public static final String SVC_SEARCH_PHOTO = "/api/gallery/search/";
    public static final String SVC_POST_TO_DELETE_PHOTOS = "/api/gallery/album/%1$d/deletephotos/";
    public static final String SVC_POST_TO_EDIT_PHOTOS = "/api/gallery/album/%1$d/editphotos/";
    public static final String SVC_POST_TO_GET_QINIU_TOKEN = "/api/commbookv2/qiniu_token/";
    public static final String SVC_POST_TO_GET_QINIU_TOKEN_V2 = "/api/commbookv2/qiniu_token_v2/";
    public static final String SVC_POST_TO_BATCH_QINIU_TOKEN = "/api/commbookv2/batch_qiniu_token/";
    /**
     * /api/attendance/ is the literal prefix of SVC_DELETE_RECORD and of the QR code, punch and
     * punch-overview paths. Those constants write the prefix out in full.
     */
    public static final String SVC_POST_ADD_RECORD = "/api/attendance/";
    public static final String SVC_POST_TO_CREATE_ORDER = "/api/financev2/create_invoice/";
    /**
     * The order id goes in through %1$d. String.format(SVC_POST_TO_COMFIRM_PAYMENT, 1001) yields
     * /api/invoice/1001/pay_confirm/, under the same /api/invoice/ root as SVC_GET_INVOICE.
     */
    public static final String SVC_POST_TO_COMFIRM_PAYMENT = "/api/invoice/%1$d/pay_confirm/";
    public static final String SVC_POST_TO_GET_BATCH_ID = "/api/photobatch/";
    public static final String SVC_PUT_TO_GET_BATCH_ID = "/api/photobatch/%1$d/";
    public static final String SVC_POST_TO_VERIFY = "/api/verifyattendance/";
    public static final String SVC_POST_TO_UNVERIFY = "/api/unverify_attendance/";
    public static final String SVC_POST_TO_APPROVE_PHOTO = "/api/teacher/%1$d/approve/";


    /**
     * Both avatar templates take their id through %1$s, so either a numeric or a string identifier
     * formats without error.
     */
    public static final String SVC_UPLOAD_AVATAR = "/api/account/%1$s/update_avatar/";
    public static final String SVC_UPLOAD_STUDENT_AVATAR = "/api/teacher/%1$s/update_student_avatar/";
    public static final String SVC_UPLOAD_STUDENT_FACE = "/api/faceplusplus/student/photo/update-token/";
    /**
     * These three gallerycn photo templates end in a bare action word with no trailing slash.
     * String.format(PHOTO_MOVE, 6) gives /api/gallerycn/subject/photo/6/move_photo.
     */
    public static final String STUDENT_PHOTO_DELETE = "/api/gallerycn/student/photo/%1$d/delete_photo";
    public static final String ALBUM_PHOTO_DELETE = "/api/gallerycn/subject/photo/%1$d/delete_photo";
    public static final String PHOTO_MOVE = "/api/gallerycn/subject/photo/%1$d/move_photo";
    public static final String PHOTO_COMMENT = "/api/photocomment/post_comment/";
    /**
     * Reply and delete templates for moment comments share the /api/photocomment/%1$d/ stem.
     * PHOTO_COMMENT posts to a fixed sub-path with no id.
     */
    public static final String SVC_REPLY_COMMENT = "/api/photocomment/%1$d/reply_comment/";
    public static final String SVC_DELETE_MOMENT_COMMENT = "/api/photocomment/%1$d/";
    /**
     * Praise and unpraise take the batch id through %1$s. The other /api/photobatch/ templates in
     * this file use %1$d, so these two also accept a String argument.
     */
    public static final String PHOTO_PRAISE = "/api/photobatch/%1$s/praise_v2/";
    public static final String PHOTO_UN_PRAISE = "/api/photobatch/%1$s/unpraise_v2/";
    public static final String GET_SHARED_TO_PARENT = "/api/photobatch/%1$d/share_to_parent/";
    public static final String DELETE_ALBUM = "/api/gallery/album/%1$d/";
    /**
     * GET_SUBJECT_ALBUM and GET_SUBJECT_ALBUM_CREATE hold the same string. SUBJECT_ALBUM_DELETE
     * appends /%1$d with no trailing slash, giving /api/gallerycn/subject/album/4 for id 4.
     */
    public static final String GET_ALBUM_TAG_LIST = "/api/gallerycn/select/album_tag_list";
    public static final String GET_SUBJECT_ALBUM = "/api/gallerycn/subject/album";
    public static final String GET_SUBJECT_ALBUM_CREATE = "/api/gallerycn/subject/album";
    public static final String SUBJECT_ALBUM_DELETE = "/api/gallerycn/subject/album/%1$d";
    public static final String STUDENT_CATEGORY = "/api/photo/category_students/";
    public static final String STUDENT_PHOTO_UNCLASS = "/api/photo/student_unclassified/";

    public static final String SVC_TRANSLATE = "/api/core/youdao-translate/";
    public static final String SVC_POST_FEEDBACK = "/api/feedback/";

    public static final String SVC_VERSION_TO_UPDATE = "/api/androidapp/teacherapp/main/";

    /**
     * The ngportfolio paths mix a singular ngportfolio prefix with a plural ngportfolios one.
     * SVC_PORTFOLIOS_SHARE, SVC_PORTFOLIOS_GET and SVC_PORTFOLIO_REJECT use the plural, so each
     * string has to be kept exactly as written.
     */
    public static final String SVC_PHOTOS_UPLOAD = "/api/ngportfolio/photos/upload/";
    public static final String SVC_PORTFOLIOS_SHARE = "/api/ngportfolios/%1$s/share/";
    public static final String SVC_PORTFOLIOS_SHARE_ALL = "/api/ngportfolio/shareall/";
    public static final String SVC_PORTFOLIOS_GET = "/api/ngportfolios/";
    public static final String SVC_PORTFOLIO_REJECT = "/api/ngportfolios/%1$s/reject/";

    public static final String SVC_ALL_PHOTOS_GET = "/api/ngportfolio/userphotos/";
    public static final String SVC_PORTFOLIO_BG_GET = "/api/ngportfolio/background/";
    public static final String SVC_TERMS_GET = "/api/ngportfolio/terms/";
    public static final String SVC_TEMPLATES_GET = "/api/ngportfolio/templates/";
    public static final String SVC_TEMPLATES_UPLOAD = "/api/ngportfolio/templates/upload/";
    public static final String SVC_TEMPLATES_DELETE = "/api/ngportfolio/template/";
    public static final String SVC_PORTFOLIO_UPLOAD = "/api/ngportfolio/portfolio/upload/";
    public static final String SVC_PORTFOLIO_DELETE = "/api/ngportfolio/portfolio/delete/";
    public static final String DELETE_RECORD_PHOTO = "/api/photobatch/%1$d/";

    public static final String UNREGISTER = "/api/account/delete_account/";

    /**
     * Rooted at /localapp/v2/ rather than /api/. HEALTH_TEST_STAFF_API further down uses
     * /localapp/v1/, so the two paths carry different version segments.
     */
    public static final String UPLOAD_ATTENDANCE_PIC = "/localapp/v2/photo/upload/";

    public static final String SEARCH_CODE = "/api/staffs/center_info/";
    /**
     * STAFFS_CLASS and CLASS_LIST are identical strings. Similarly, STAFFS_TEACHER_APPLICATION and
     * COMMIT_APPLY are identical, and the audit path extends them with audit/.
     */
    public static final String STAFFS_CLASS = "/api/staffs/klasses/";
    public static final String CLASS_LIST = "/api/staffs/klasses/";
    public static final String SEND_SMS = "/api/staffs/send_captcha/";
    public static final String STAFFS_TEACHER = "/api/staffs/teachers/";
    public static final String STAFFS_TEACHER_APPLICATION = "/api/staffs/teacher/application/";
    public static final String COMMIT_APPLY = "/api/staffs/teacher/application/";
    public static final String STAFFS_TEACHER_APPLICATION_AUDIT = "/api/staffs/teacher/application/audit/";
    public static final String STAFFS_CENTER_CODE = "/api/staffs/center_code/";
    public static final String MODIFY_PASSWORD = "/api/staff_reset_password/";

    public static final String FETCH_SIGN_QR_CODE = "/api/attendance/qrcode/";
    public static final String SIGN = "/api/attendance/punch/";
    public static final String SIGN_INFO = "/api/attendance/punch_overview/";

    public static final String GUARDIANS_APPLICATION = "/api/guardians/applications/";
    /**
     * The detail template uses the singular application/ segment with a %1$d id. The list and
     * audit paths above and below use the plural applications/.
     */
    public static final String GUARDIANS_APPLICATION_DETAIL = "/api/guardians/application/%1$d/";
    public static final String GUARDIANS_APPLICATION_AUDIT = "/api/guardians/applications/audit/";
    public static final String GUARDIANS_STUDENT_LIST = "/api/guardians/application/student/list/";
    public static final String GUARDIANS_PARENT_LIST = "/api/guardians/application/guardian/list/";
    public static final String GUARDIANS_AUDIT = "/api/guardians/permission/";
    public static final String GUARDIANS_RECEIVER_LIST = "/api/guardians/pickup/guardian/list/";
    public static final String GUARDIANS_RECEIVER_DETAIL = "/api/guardians/pickup/%1$d/guardian/detail/";
    public static final String GET_KLASS_CODE = "/api/guardians/code/";

    public static final String GUARDIANS_APPROVAL = "/api/guardians/pickup/accept/";
    public static final String GET_ENROLLMENT_LIST = "/api/enquiry/list/";
    public static final String GET_ENROLLMENT_LIST_PENDING = "/api/enquiry/list/pending-followup/";
    /**
     * GET_ENROLLMENT_FOLLOW_EDIT and GET_ENROLLMENT_FOLLOW_DELETE produce the same address for a
     * given id. GET_ENROLLMENT_FOLLOW_ADD is that address without the id.
     */
    public static final String GET_ENROLLMENT_FOLLOW_EDIT = "/api/enquiry/followup/%1$d/";
    public static final String GET_ENROLLMENT_FOLLOW_DELETE = "/api/enquiry/followup/%1$d/";
    public static final String GET_ENROLLMENT_FOLLOW_ADD = "/api/enquiry/followup/";
    public static final String GET_ENROLLMENT_DETAIL = "/api/enquiry/enrollmentform/%1$d/";
    public static final String GET_FOLLOW = "/api/enquiry/followup-status/";
    public static final String GET_INTENTION = "/api/enquiry/intention/";
    public static final String RESET_PASSWORD = "/api/guardian_password/reset/";
    public static final String OBTAIN_VERIFICATION_CODE = "/api/guardian_password/forgot/";
    public static final String GET_ATTENDANCE_PIC = "/api/attendance/photo_from_student_attendance/%1$d/";

    /**
     * Three indexed specifiers fill the query in order: a string token, then two integers.
     * String.format(SURERY_RULE, "abc", 7, 3) gives
     * /happenings/h5_questionnaire_result/?token=abc&klass_id=7&questionnaire_id=3. The token is
     * inserted without URL encoding, and fewer than three arguments throw
     * MissingFormatArgumentException.
     */
    public static final String SURERY_RULE = "/happenings/h5_questionnaire_result/?token=%1$s&klass_id=%2$d&questionnaire_id=%3$d";
    public static final String SURERY_RULE_DETAIL = "/api/new_app_survey/view_guardian_submits/";

    /**
     * Identical to GET_TEACHER_IS_POP_LIST.
     */
    public static final String VISITOR_PEOPLE_LIST = "/api/vehiclevenue/vehicle_application/principal_teacher_list/";

    public static final String GET_ANNOUNCEMENT_LIST = "/api/calendarevent/notificationplus/";
    public static final String ADD_CALENDAR_EVENT = "/api/calendarevent/event/";
    public static final String UPDATE_CALENDAR_EVENT = "/api/calendarevent/event/update/";
    /**
     * Ends in ?birth_month= with no placeholder, so the month is concatenated onto it.
     * GET_CALENDAR_EVENT + 5 yields /api/calendarevent/event/?birth_month=5, and any further
     * parameter must start with '&'. ADD_CALENDAR_EVENT and GET_CALENDAR_EVENT_DELETE are this
     * path without the query.
     */
    public static final String GET_CALENDAR_EVENT = "/api/calendarevent/event/?birth_month=";
    public static final String GET_CALENDAR_EVENT_DELETE = "/api/calendarevent/event/";
    public static final String GET_CALENDAR_EVENT_TYPE = "/api/calendarevent/eventtype/";
    /**
     * GET_CALENDAR_CENTER_LOG and GET_CALENDAR_LOG are the same string.
     */
    public static final String GET_CALENDAR_CENTER_LOG = "/api/calendarevent/centerlog/";
    public static final String GET_CALENDAR_LOG = "/api/calendarevent/centerlog/";
    /**
     * Both calendar permission paths omit the trailing slash and differ only in eventcalendar
     * versus calendar_event. They are separate addresses, not aliases.
     */
    public static final String CALENDAR_PERMISSION = "/api/app/permissions/eventcalendar/update";
    public static final String CALENDAR_PERMISSION_NEW = "/api/app/permissions/calendar_event/update";

    public static final String GET_SURVEY_LIST = "/api/surveys/";
    public static final String GET_SURVEY_CHOOSE = "/api/survey/mandatory/";
    public static final String GET_ANNOUNCEMENT = "/api/announcements/";
    public static final String GET_ORNOT_WATERMARKER = "/api/staffdevelopment/traincourse/check_show_watermark/";
    public static final String MY_POINTS = "/api/staffdevelopment/traincourse/my_reward_point/";

    public static final String SET_TEACHER_SAVE = "/api/new_app_survey/submit_survey/";

    /**
     * GET_SHORT_MSG_AREACODE and AREA_CODE are identical. Likewise, GET_LOOK_ARE and ADD_ADDRESS
     * share one learning_journey address path.
     */
    public static final String GET_SHORT_MSG_AREACODE = "/api/shortmessage/area_code/";
    public static final String AREA_CODE = "/api/shortmessage/area_code/";
    public static final String GET_LOOK_ARE = "/api/learning_journey/address/";
    public static final String ADD_ADDRESS = "/api/learning_journey/address/";
    public static final String GET_ANALYSIS = "/api/learning_journey/frame_list/";

    public static final String GET_INTERESTING_CALSS = "/api/accounts/teacher/klass_schedule/";

    /**
     * ANALYSIS_UPDATE and GET_OBSERVATION_DETAIL are the same %1$d template. ANALYSIS_CREATE and
     * OBSERVATION_LIST are the same base path without the id.
     */
    public static final String ANALYSIS_UPDATE = "/api/observe_evaluate/observation_record/%1$d/";
    public static final String ANALYSIS_CREATE = "/api/observe_evaluate/observation_record/";
    public static final String GET_OBSERVATION_DETAIL = "/api/observe_evaluate/observation_record/%1$d/";
    public static final String GET_OBSERVE_EVALUATE = "/api/observe_evaluate/evaluate/list/";
    public static final String OBSERVATION_LIST = "/api/observe_evaluate/observation_record/";

    /**
     * Already holds a query string, so extra parameters must be joined with '&', not '?'.
     * String.format(GROUP_MESSAGE, 12) yields /api/group_messages/?group_info_id=12&version=2.
     */
    public static final String GROUP_MESSAGE = "/api/group_messages/?group_info_id=%1$d&version=2";

    /**
     * Rooted at /commbookv2/ with no /api/ prefix, unlike GROUP_STUDENT_PERSON on the next line.
     */
    public static final String GROUP_TEACHER_LIST = "/commbookv2/teachers/";
    public static final String GROUP_STUDENT_PERSON = "/api/commbookv2/get_students_and_other_guardians/";
    public static final String GROUP_CHAT = "/api/groupchat/";
    public static final String GROUP_CHAT_ID = "/api/groupchat/%1$d/";
    public static final String GROUP_SIGN_AS_READ = "/api/reset_read_count/";

    /**
     * Takes the group id first and the chat id second. String.format(GROUP_MESSAGE_HISTORY, 12,
     * 340) gives /api/group_messages/?group_info_id=12&chat_id=340&version=2. GROUP_MESSAGE_NEW
     * takes the same arguments and adds the fixed only_new=True flag.
     */
    public static final String GROUP_MESSAGE_HISTORY = "/api/group_messages/?group_info_id=%1$d&chat_id=%2$d&version=2";
    public static final String GROUP_MESSAGE_NEW = "/api/group_messages/?group_info_id=%1$d&chat_id=%2$d&only_new=True&version=2";
    public static final String GROUP_CHAT_NOTIFICATION_SETTING = "/api/group_messages/settings/";
    /**
     * GROUP_CHAT_NOTIFICATION is GROUP_CHAT_NOTIFICATION_SETTING plus a group_info query filled by
     * %1$d. String.format(GROUP_CHAT_NOTIFICATION, 9) ends in ?group_info=9.
     */
    public static final String GROUP_CHAT_NOTIFICATION = "/api/group_messages/settings/?group_info=%1$d";
    public static final String GROUP_MESSAGE_NOTICE = "/api/message_notice/";
    public static final String GROUP_MESSAGE_AT_MARK = "/api/set_group_at_mark/";
    public static final String GROUP_MESSAGE_UNREAD = "/api/groupchat/total_unread/";

    public static final String GET_FAMILY_TASK_ALBUM = "/api/gallerycn/albums/for_checkin";

    public static final String RECALL_MESSAGE = "/api/commbookv2/%1$d/recall/";
    public static final String POST_SIGN_AS_READ = "/api/commbookv2/%1$d/markasread/";
    public static final String RECALL_ANNOUNCEMENT = "/api/announcements/%1$d/recall/";
    /**
     * RECALL_ANNOUNCEMENT and SEND_ANNOUNCEMENT need an integral id. PUBLISH_SURVEY and
     * REJECT_SURVEY below use %1$s, yet SEND_SURVEY uses %1$d, so the survey templates do not all
     * accept the same argument type.
     */
    public static final String SEND_ANNOUNCEMENT = "/api/announcements/%1$d/send/";
    public static final String RECALL_GROUP_MESSAGE = "/api/group_messages/%1$d/recall/";
    public static final String PUBLISH_SURVEY = "/api/surveys/%1$s/publish/";
    public static final String REJECT_SURVEY = "/api/surveys/%1$s/reject/";
    public static final String GROUP_MESSAGE_SEND = "/api/group_messages/";

    public static final String MSG_LOGIN = "/api/shortmessage/sms_login/";
    public static final String MSG_GET_PHONE_NSG = "/api/shortmessage/send_short_message/";
    public static final String BIND_PHONE_NUM = "/api/shortmessage/bind_phone/";
    public static final String RESET_BIND_PASSWORD = "/api/shortmessage/rest_password/";
    public static final String CHECK_BIND_PHONE_NUM = "/api/shortmessage/get_binding_status/";
    public static final String CHECK_MSG_CODE = "/api/shortmessage/check_code/";
    public static final String LOGIN_BY_TOKEN = "/api/shortmessage/userinfomations/";

    /**
     * The seal paths live under /api/vehiclevenue/, the same root as the vehicle and venue
     * applications further down.
     */
    public static final String SEAL_KIND_LIST = "/api/vehiclevenue/seal/seal_list/";
    public static final String SEAL_CREATE_APPLY = "/api/vehiclevenue/seal_application/create_application/";
    public static final String SEAL_AFTER_FILE_UPLOAD = "/api/vehiclevenue/seal_application/app_sealfile/";

    public static final String SEAL_APPLY_HISTORY = "/api/vehiclevenue/seal_application/application_history/";
    public static final String SEAL_APPLY_HISTORY_DETAIL = "/api/vehiclevenue/seal_application/application_detail/";
    public static final String SEAL_APPLY_HISTORY_APPROVE = "/api/vehiclevenue/seal_application/pending_handled_applications/";
    public static final String SEAL_APPLY_APPROVE = "/api/vehiclevenue/seal_application/application_operation/";

    public static final String POST_LEAVE_OTHER_TEACHERS = "/api/teacher_leave/other_staffs/";
    public static final String GET_LEAVE_CUSTOME_TYPES = "/api/teacher_leave/custom_leave_type/";


    public static final String GET_TEACHER_IS_POP = "/api/new_app_survey/diishier_pop/";
    /**
     * Same string as VISITOR_PEOPLE_LIST.
     */
    public static final String GET_TEACHER_IS_POP_LIST = "/api/vehiclevenue/vehicle_application/principal_teacher_list/";
    public static final String SET_TEACHER_OBJ = "/api/new_app_survey/diishier_set/";
    /**
     * GET_NEW_SURVEY_LIST and GET_NEWPARENT_LIST are identical.
     */
    public static final String GET_NEW_SURVEY_LIST = "/api/new_app_survey/diishier_list/";
    public static final String GET_NEWPARENT_LIST = "/api/new_app_survey/diishier_list/";
    public static final String GET_TEACHER_SURVEY_NEWDETAIL = "/api/new_app_survey/view_survey/";

    public static final String APPLY_TEACHER_LEAVE = "/api/teacher_leave/";

    /**
     * This leave path has no trailing slash, while the other teacher_leave paths here end in one.
     */
    public static final String GET_TEACHER_LEAVE_DETAIL = "/api/teacher_leave/leave_detail";
    public static final String GET_TEACHER_LEAVE = "/api/teacher_leave/view_teacherleave_balancedaysleft/";
    public static final String GET_TEACHER_LEAVE_PADDING = "/api/teacher_leave/pending_leaves/";
    public static final String GET_TEACHER_LEAVE_ALL = "/api/teacher_leave/handled_leaves/";

    public static final String GET_TEACHER_UNREAD_MSG = "/api/teacher_leave/is_have_unread_leaves/";
    /**
     * The three student survey templates take the student id through %1$s. For example,
     * String.format(SAVE_SURVEY, 55) yields /api/student/55/save_survey/.
     */
    public static final String GET_TEACHER_SURVEY_LIST = "/api/student/%1$s/surveys/";
    public static final String GET_TEACHER_SURVEY_DETAIL = "/api/student/%1$s/view_survey/";
    public static final String SAVE_SURVEY = "/api/student/%1$s/save_survey/";
    public static final String POST_TO_AGREE_LEAVE = "/api/student_leave/%1$d/approve/";
    public static final String POST_TO_REFUSE_LEAVE = "/api/student_leave/%1$d/reject/";
    /**
     * The id goes into the query, not the path. String.format(GET_LEAVE_DETAIL, 17) gives
     * /api/student_leave/leave_detail/?leave_id=17.
     */
    public static final String GET_LEAVE_DETAIL = "/api/student_leave/leave_detail/?leave_id=%1$d";
    /**
     * Ends in ?studentid= with no placeholder, so the id is concatenated. Appending 30 gives
     * /api/infanttracking/child/retrieve/?studentid=30.
     */
    public static final String GET_STUDENT_INFO = "/api/infanttracking/child/retrieve/?studentid=";

    /**
     * The page number is concatenated onto the trailing ?page=. GET_LEAVE_LIST + 2 gives
     * /api/teacher_leave/leaves/?page=2.
     */
    public static final String GET_LEAVE_LIST = "/api/teacher_leave/leaves/?page=";
    public static final String LEAVE_OPERATION = "/api/teacher_leave/leave_operation/";
    public static final String GET_LEAVE_RECORDS = "/api/student_leave/leave_records/";
    public static final String GET_TEACHER_LEAVE_RECORDS = "/api/teacher_leave/leave_records/";
    public static final String GET_STUDENT_LEAVE_PADDING = "/api/student_leave/pending_leaves/";

    public static final String MY_INFORMATION = "/api/staffdevelopment/my_training/my_information/";
    public static final String MY_MESSAGE = "/api/staffdevelopment/my_training/my_news/";
    public static final String COLLECTION = "/api/staffdevelopment/my_training/add_collection/";
    public static final String COLLECTION_LIST = "/api/staffdevelopment/my_training/collect_list/";

    public static final String TEACHER_PRE_COURSE = "/api/staffdevelopment/traincourse/check_pre_course/";

    /**
     * A separate address from GET_ANNOUNCEMENT_LIST, differing by the newnotificationplus segment.
     */
    public static final String GET_ANNOUNCEMENT_LIST_NEW = "/api/calendarevent/newnotificationplus/";

    public static final String ADD_STUDY = "/api/staffdevelopment/traincourse/content_watched/";
    public static final String EXAM_LIST = "/api/staffdevelopment/lesson_exam/lesson_exams/";
    public static final String EXAM_SUBMMIT = "/api/staffdevelopment/lesson_exam/submit_exam/";
    public static final String EXAM_LOOK = "/api/staffdevelopment/lesson_exam/filled_exam_deail/";
    public static final String EXAM_HISTORY = "/api/staffdevelopment/lesson_exam/submit_history/";
    /**
     * The only lesson_exam template with a placeholder. String.format(EXAM_DETAIL, 4) gives
     * /api/staffdevelopment/lesson_exam/4/.
     */
    public static final String EXAM_DETAIL = "/api/staffdevelopment/lesson_exam/%1$d/";
    public static final String EXAM_RESULT = "/api/staffdevelopment/lesson_exam/exam_result/";
    public static final String REMARK_LIST = "/api/staffdevelopment/lesson_exam/coursenote_list/";
    public static final String REMARK_SUBMMIT = "/api/staffdevelopment/lesson_exam/create_coursenote/";
    public static final String REMARK_MODIFY = "/api/staffdevelopment/lesson_exam/update_coursenote/";
    public static final String REMARK_DELETE = "/api/staffdevelopment/lesson_exam/delete_coursenote/";

    public static final String INPUT_COMM_BOOK_COMPLAINT = "/api/complain_report/save_complain/";

    /**
     * Same string as VISITING_LIST in the patrol group, so one address serves both names.
     */
    public static final String VISITING_COMMIT ="/api/patrol/patrol_batch_v2/";

    public static final String ADD_CAPITAL = "/api/resource/app/type-book/create/";
    public static final String CAPITAL_MODIFY = "/api/resource/app/type-book/update/";
    public static final String CAPITAL_DELETE = "/api/resource/app/type-book/delete/";
    public static final String CAPITAL_DESTORY = "/api/resource/app/type-book/destroy/";
    public static final String CAPITAL_TRANSFER = "/api/resource/app/type-book/allocation/";

    /**
     * Resource paths use two different roots: /api/resourcemanagement/resource/management/ and
     * /api/resource/management/. Each constant keeps its own root, so a shared prefix change has
     * to be applied root by root.
     */
    public static final String CONSUMABLE_RESOURCEMANAGER_APPLICATION = "/api/resourcemanagement/resource/management/consumables-application/";
    public static final String RESOURCEMANAGER_APPLICATION = "/api/resourcemanagement/resource/management/recyclables-application/";
    public static final String MATERAIL_HANCLE = "/api/resourcemanagement/resource/management/recyclables-application/teacher/";
    public static final String MATERAIL_GET_BACK = "/api/resource/management/borrow-return-manage/";
    public static final String MATERAIL_GET_BACK_ALL = "/api/resource/management/borrow-return-manage/batch/";
    public static final String ADD_CONSUMABLE_COUNT = "/api/resourcemanagement/resource/management/stock_in/";
    public static final String RESOURCEMANAGER_APPLICATION_DETAIL = "/api/resourcemanagement/resource/management/recyclables-application/%1$d/";
    public static final String RESOURCEMANAGER_APPLICATION_DETAIL_CONSUMABLE = "/api/resourcemanagement/resource/management/consumables-application/%1$d/";
    public static final String RESOURCE_DATA_LIST = "/api/resourcemanagement/resource/management/recyclables/";
    public static final String RESOURCE_DATA_LIST_CONSUMABLE = "/api/resourcemanagement/resource/management/consumables/";
    public static final String RESOURCE_DATA_LIST_TYPE = "/api/resource/management/types/";
    public static final String RESOURCE_DATA_LIST_TYPE_BOOK = "/api/resource/app/type-book/";
    public static final String APPLICATION_LIST = "/api/resourcemanagement/resource/management/application/";
    /**
     * Filled with the application id. String.format(APPLICATION_LIST_APPROVE, 11) ends in
     * /application/11/review/.
     */
    public static final String APPLICATION_LIST_APPROVE = "/api/resourcemanagement/resource/management/application/%1$d/review/";
    public static final String APPLICATION_LIST_COUNT = "/api/resource/management/application/statistics/";
    public static final String CONSUMABLES_CONFIRM = "/api/resource/management/consumables/operate_application/";
    public static final String CONSUMABLES_CONFIRM_ALL = "/api/resource/management/consumables/operate_application/batch/";
    public static final String CONSUMABLES_GET_BACK = "/api/resource/management/pending_collection_list/";
    public static final String CONSUMABLE_DETAIL = "/api/resource/app/category/%1$d/";
    public static final String CONSUMABLE_MODIFY = "/api/resource/app/category/update/";
    public static final String CONSUMABLE_DELETE = "/api/resource/app/category/delete/";
    public static final String CREATE_CONSUMABLE_REGISTER = "/api/resourcemanagement/resource/management/add_newcategory/";
    /**
     * Identical to STORAGE_PLACE. Likewise, RESOURCE_DATA_LIST_TYPE and STORAGE_TYPE hold the same
     * string.
     */
    public static final String GET_CONSUMABLE_LOCATION = "/api/resource/management/storage_place/";
    public static final String GET_CONSUMABLE_SEARCH = "/api/resourcemanagement/resource/management/consumables/category_search/";
    public static final String GET_CONSUMABLE_TYPE = "/api/resource/management/category-types/";
    public static final String GET_MATERIAL_SEARCH = "/api/resource/management/app-search/";
    /**
     * No trailing slash, unlike STORAGE_PLACE and STORAGE_TYPE just below.
     */
    public static final String STORAGE_PEOPLE = "/api/resource/management/admins";
    public static final String STORAGE_PLACE = "/api/resource/management/storage_place/";
    public static final String STORAGE_TYPE = "/api/resource/management/types/";



    public static final String ATTENANCE_STATISTICS = "/api/app/teacher_attendance/teacher_attendance_statistics/";
    public static final String ATTENDANCE = "/api/staffdevelopment/teacher_attendance/update_attendance/";
    public static final String TEACHER_CARD_COUNT = "/api/attendance/staff/reattendance/count/";

    /**
     * 补卡
     */
    public static final String TIME_CARD_ADD = "/api/app/teacher_attendance/supply_attendance/";
    /**
     * Same string as NODES_DETAILS_SEAL, under the seal_application path rather than the
     * teacher_attendance path used by the rest of this group.
     */
    public static final String TIME_CARD_APPROVE = "/api/vehiclevenue/seal_application/nodes_detail/";
    public static final String TIME_CARD_CANCEL = "/api/app/teacher_attendance/review_application/";
    /**
     * TIME_CARD_DETAILS, CREATE_CHANGE_APPROVE_DETAILS and NODES_DETAILS_APPROVE are all
     * /api/workflow/form_approve/form_approve_detail/.
     */
    public static final String TIME_CARD_DETAILS = "/api/workflow/form_approve/form_approve_detail/";
    public static final String TIME_CARD_RECODE_LIST = "/api/app/teacher_attendance/supply_attendance_history/";
    public static final String TIME_CARD_RECODE_LIST_DETAIL = "/api/app/teacher_attendance/supply_attendance_detail/";

    /**
     * 调班
     */
    public static final String CHAGE_WORK_ACTION = "/api/app/teacher_attendance/review_shift_application/";
    public static final String CHAGE_WORK_APPROVAL_LIST = "/api/app/teacher_attendance/shift_application_list/";
    public static final String CHAGE_WORK_DETAILS = "/api/app/teacher_attendance/shift_detail/";
    public static final String CHAGE_WORK_RECODE_LIST = "/api/app/teacher_attendance/shift_history/";
    public static final String CHAGE_WORK_TEACHER_DAYS = "/api/app/teacher_attendance/teachers_schedule/";
    public static final String CHAGE_WORK_TEACHER_LIST = "/api/app/teacher_attendance/teacher_list/";
    public static final String CREATE_CHANGE_WORK = "/api/app/teacher_attendance/create_shift_application/";
    public static final String CREATE_CHANGE_APPROVE_DETAILS = "/api/workflow/form_approve/form_approve_detail/";

    /**
     * 加班
     */
    public static final String OVERTIME_APPLY = "/api/app/attendance/overtimes/";
    /**
     * Identical to OVERTIME_APPLY.
     */
    public static final String OVERTIME_APPLY_HISTORY = "/api/app/attendance/overtimes/";
    public static final String OVERTIME_AUDIT_LIST = "/api/app/attendance/overtimes/audit_list/";
    /**
     * OVERTIME_CHECK and EXCHANGE_CHECK sit under /api/attendance/ without the /app/ segment
     * carried by the other overtime and exchange paths.
     */
    public static final String OVERTIME_CHECK = "/api/attendance/overtimes/audit/";
    public static final String OVERTIME_INFO = "/api/app/attendance/overtimes/attendance_info/";

    /**
     * 加班兑换
     */
    public static final String EXCHANGE_APPLY = "/api/attendance/overtime_claims/create/";
    public static final String EXCHANGE_APPLY_HISTORY = "/api/app/attendance/overtime/claims/history_record/";
    public static final String EXCHANGE_AUDIT_LIST = "/api/app/attendance/overtime/claims/approval_list/";
    public static final String EXCHANGE_CHECK = "/api/attendance/overtime_claims/audit/";
    public static final String EXCHANGE_INFO = "/api/app/attendance/overtime/claims/overtime_claimed_balance/";

    public static final String GET_QINIU_TOKEN = "/api/photo/qiniu_img/";
    public static final String GET_LIST_THEME = "/api/assessmentsv2/subjects/my_current_assessment_subjects/";
    public static final String GET_LIST_STUDENT_PHOTO = "/api/photo/students_list/";
    public static final String GET_ALBUM_LIST = "/api/assessmentsv2/subjects/album_list/";
    public static final String GET_RECORD_THEME_LIST = "/api/photo/get_upload_related_objects/";
    /**
     * The tag delete path appends klass_tag/ to the /api/center-tag-galleryv2/ root that the
     * create path uses on its own.
     */
    public static final String DELETE_RECORD_TAG = "/api/center-tag-galleryv2/klass_tag/";
    public static final String CREATE_RECORE_TAG = "/api/center-tag-galleryv2/";

    /**
     * Outside /api/ and carries its token in the query through %1$s. String.format(DDPY_STORE,
     * "t1") yields /ratingfiles/applist/?token=t1, inserted without URL encoding.
     */
    public static final String DDPY_STORE = "/ratingfiles/applist/?token=%1$s";
    /**
     * 导师培训首页
     */
    public static final String DRICER_STORE = "/hq_dashboard/teacher_train/?csrftoken=%1$s";
    /**
     * 导师培训——待审核列表
     */
    public static final String PEENDING_LIST = "/staffdevelopment/check_list/?csrftoken=%1$s";




    public static final String NODES_DETAILS = "/api/workflow/form_approve/nodes_detail/";
    /**
     * Identical to the approve-detail paths in the time-card and shift groups. NODES_DETAILS above
     * differs only by its last segment.
     */
    public static final String NODES_DETAILS_APPROVE = "/api/workflow/form_approve/form_approve_detail/";
    public static final String NODES_DETAILS_SEAL = "/api/vehiclevenue/seal_application/nodes_detail/";

    public static final String MY_HISTORY = "/api/staffdevelopment/my_training/learning_records/";
    public static final String MY_FURM_PENDING = "/api/staffdevelopment/learning_forum/more_list/";

    /**
     * The enrichment paths mix /api/enrichment/app/, /api/enrichment/class_schedule/ and
     * /api/enrichment/attendance/. The verify and cancel_verify paths share the last root.
     */
    public static final String INTERSTE_ATTENDANCE = "/api/enrichment/app/attendance2/klass_list/";
    public static final String INTERSTE_ATTENDANCE_SIGNIN = "/api/enrichment/class_schedule/update_sign_in/";
    public static final String INTERSTE_ATTENDANCE_VERIFY = "/api/enrichment/attendance/verify/";

    public static final String INTERSTE_ATTENDANCE_CANCEL_VERIFY = "/api/enrichment/attendance/cancel_verify/";
    /**
     * 食传卡详情
     */
    public static final String TEACHER_THREE_DETAIL = "/api/student_meal/detail/";
    /**
     * 食传卡保存
     */
    public static final String TEACHER_THREE_SAVE = "/api/student_meal/";
    /**
     * The three meal paths share /api/student_meal/. The save path is that root on its own.
     */
    public static final String TEACHER_THREE_ACCESS = "/api/student_meal/show_meal_record/";

    public static final String INTERATIONS_NEW = "/api/gallery/interactions/";
    public static final String INTERATIONS_HISTORY = "/api/gallery/history/interactions/";


    /**
     * 老师教课计划
     */
    public static final String TEACHER_PLAN = "/api/course/app/course/%1$d/teach_plan/";
    /**
     * 学生体质数据
     */
    public static final String STUDENT_BODY_PHYSIQUE = "/api/physicaltest/%1$d/student-body-physique/%2$d/";
    /**
     * 学生体型数据
     */
    public static final String STUDENT_BODY_SHAPE = "/api/physicaltest/%1$d/student-body-shape/%2$d/";
    /**
     * 学生体测数据回显
     */
    public static final String STUDENT_SPORT_RESULT = "/api/physicaltest/%1$d/student-sport-result/%2$d/";
    /**
     * 学生综合描述数据回显
     */
    public static final String STUDENT_COMPREHENSIVE_DESCRIPTION ="/api/physicaltest/%1$d/student-comprehensive-description/%2$d/";

    /**
     * 获取上传版本
     */
    public static final String GET_UPLOAD_TYPE = "/api/photo/get_upload_version/";
    /**
     * 相册照片详情
     */
    public static final String GET_PHOTO_LIST = "/api/gallerycn/subject/photo/%1$d/detail";

    /**
     * 删除提交作业的评论
     */
    public static final String FAMILY_TASK_DELETE_COMMENT = "/api/familytask/submission/%1$d/comment/";
    /**
     * 家园信息——提交作业的评论
     */
    public static final String FAMILY_TASK_COMMENT = "/api/familytask/submission/%1$d/comment/";
    /**
     * All three family-task comment constants hold /api/familytask/submission/%1$d/comment/.
     * Deleting, posting and answering a comment therefore format to the same address for one
     * submission id.
     */
    public static final String FAMILY_TASK_ANSWER_COMMENT = "/api/familytask/submission/%1$d/comment/";

    /* ************************ 功课 **********************************************/
    public static final String THEME_LIST = "/api/course/app/courses/";

    /**
     * 老师教案数据
     */
    public static final String THEME_PLAN = "/api/course/app/course/%1$d/unit_plan/";

    /**
     * Course detail templates are keyed by category id (DATAIL) or material id (ACTIVITY_DETAIL).
     * APPROVAL_ACTIVITY uses the activity_plan id instead.
     */
    public static final String DATAIL = "/api/course/app/category/%1$d/commit/";
    public static final String ACTIVITY_DETAIL = "/api/course/app/material/%1$d/commit/";
    public static final String APPROVAL = "/api/course/principal_course/approve_content/";
    public static final String APPROVAL_ACTIVITY = "/api/course/activity_plan/%1$d/";
    public static final String TEACHER_REPORT_ATTENDANCE = "/api/healthupdate/app/submit_klass_report/";
    /**
     * 获取课程班级
     */
    public static final String COURSE_CLASS = "/api/course/app/klasses/";

    /**
     * 教学指引
     */
    public static final String ACTIVITY_TEMPLATE_ADD_ACTION = "/api/instructionguide/activity/";
    /**
     * Several instruction-guide names share a string. ACTIVITY_TEMPLATE_ADD_ACTION equals
     * INSTRUCTION_GET_RELEASES_DATA, INSTRUCETION_ADD_NEW_LIBS equals
     * INSTRUCETION_GET_LIBS_DETAIL, and INSTRUCTIONGUIDE_ACTIVITY_TEMPLATE equals
     * INSTRUCTIONGUIDE_MOUDLE_DETAIL.
     */
    public static final String ACTIVITY_TEMPLATE_BINDING_PHOTO = "/api/instructionguide/activity_template/binding_photo/";
    public static final String ACTIVITY_TEMPLATE_GET_PHOTO_PATH = "/api/instructionguide/activity_template/get_photo_path/";
    public static final String ACTIVITY_TEMPLATE_SAVE_COVER = "/api/instructionguide/activity_template/save_cover_to_template/";
    public static final String ACTIVITY_TEMPLATE_SAVE_ILLUSTRATION_ACTION = "/api/instructionguide/activity_template/save_illustration_to_activity/";
    public static final String ACTIVITY_TEMPLATE_UPDATE_IGA = "/api/instructionguide/activity/update_iga/";
    public static final String ACTIVITY_TEMPLATE_UPDATE_IGAT = "/api/instructionguide/activity_template/update_igat/";
    public static final String ACTIVITY_TEMPLATE_UPDATE_ILL = "/api/instructionguide/activity_template/update_illustration_to_activity/";
    public static final String INSTRUCETION_ADD_NEW_LIBS = "/api/instructionguide/classification/";
    public static final String INSTRUCETION_ADD_NEW_THEME = "/api/instructionguide/theme/";
    public static final String INSTRUCETION_DELETE_LIBS_CLASS = "/api/instructionguide/activity_template/delete_igat/";
    public static final String INSTRUCETION_DELETE_LIBS_TITLE = "/api/instructionguide/classification/delete_igc/";
    public static final String INSTRUCETION_DELETE_THEME = "/api/instructionguide/theme/delete_igt/";
    public static final String INSTRUCETION_GET_LIBS_DETAIL = "/api/instructionguide/classification/";
    public static final String INSTRUCETION_RENAME_LIBS_TITLE = "/api/instructionguide/classification/update_igc/";
    public static final String INSTRUCETION_RENAME_THEME = "/api/instructionguide/theme/update_igt/";
    public static final String INSTRUCTIONGUIDE_ACTIVITY_TEMPLATE = "/api/instructionguide/activity_template/";
    public static final String INSTRUCTIONGUIDE_MOUDLE_DETAIL = "/api/instructionguide/activity_template/";
    public static final String INSTRUCTIONGUIDE_RELEASE_LIST_DETAIL = "/api/instructionguide/activity/iga_detail/";
    public static final String INSTRUCTION_DELETE_ACTIVITY = "/api/instructionguide/activity/delete_iga/";
    public static final String INSTRUCTION_GET_QUERY = "/api/instructionguide/activity/get_query/";
    public static final String INSTRUCTION_GET_RELEASES_DATA = "/api/instructionguide/activity/";

    /**
     * MY_NEW_COURSE_RED, TEACHER_DEV_LIST and TEACHER_HOT are the same more_courses path.
     */
    public static final String MY_NEW_COURSE_RED ="/api/staffdevelopment/traincourse/more_courses/";

    public static final String TEACHER_LIST = "/api/staffdevelopment/training_column/training_sub_columns/";
    public static final String TEACHER_RECOMMENT = "/api/staffdevelopment/mobile_settings/module_courses/";
    public static final String TEACHER_DEV_LIST = "/api/staffdevelopment/traincourse/more_courses/";
    public static final String TEACHER_DEV_LEVEL_LIST = "/api/staffdevelopment/course_type_setting/";
    /**
     * The learning_game paths here and MY_RANKING below share
     * /api/staffdevelopment/learning_game/. TEACHER_DEVELOP_GAME_IS_USE ends in is_use_game/.
     */
    public static final String POINT_REWARD_POINT_COLLECT = "/api/staffdevelopment/learning_game/collect_reward_point/";
    public static final String POINT_REWARD_POINT_INFO = "/api/staffdevelopment/learning_game/reward_point_info/";
    public static final String POINT_REWARD_LIST = "/api/staffdevelopment/teacher_exchange_application/reward_list/";
    public static final String POINT_REWARD_APPLICATION = "/api/staffdevelopment/teacher_exchange_application/submit_application/";
    public static final String POINT_REWARD_APPLICATION_LIST = "/api/staffdevelopment/teacher_exchange_application/my_application_list/";
    public static final String POINT_SETTING = "/api/staffdevelopment/reward_point_setting/";
    public static final String TEACHER_SPECIAL_LIST = "/api/staffdevelopment/training_column/training_columns/";
    public static final String TEACHER_HOT = "/api/staffdevelopment/traincourse/more_courses/";
    public static final String TEACHER_DETAIL = "/api/staffdevelopment/training_column/sub_column_detail_for_teacher/";
    public static final String TEACHER_DEV_MY_COURSE_LIST = "/api/staffdevelopment/traincourse/my_courses/";
    public static final String TEACHER_SHOW_ACCESS = "/api/staffdevelopment/mobile_settings/prompt_popup/";
    public static final String TEACHER_SAVE_ACCESS = "/api/staffdevelopment/mobile_settings/appclose_prompt_popup/";
    public static final String TEACHER_DEVELOP_GAME_IS_USE = "/api/staffdevelopment/learning_game/is_use_game/";
    /**
     * 新老师发展中心
     */
    public static final String TEACHER_DEVELOP_NEWBLOG_MORE = "/staffdevelopment/myforum/?csrftoken=%1$s";
    /**
     * The entries around this one that lie outside /api/ carry a csrftoken query filled by %1$s.
     * The others are ordinary /api/ paths.
     */
    public static final String TEACHER_DEVELOP_BANNER = "/api/staffdevelopment/banner_setting/app_list/";
    public static final String TEACHER_DEVELOP_ALL_RANKING = "/api/staffdevelopment/training_report/center_hq_average_ranking/";
    public static final String TEACHER_DEVELOP_BLOG = "/api/staffdevelopment/learning_forum/";
    public static final String TEACHER_DEV_NEW_LEVEL_LIST = "/api/staffdevelopment/column_category/";
    public static final String TEACHER_DEVELOP_BLOG_MORE = "/staffdevelopment/wpl/?csrftoken=%1$s";
    /**
     * Takes the id first and the token second. String.format(TEACHER_DEVELOP_BLOG_DETAIL, 5, "t")
     * gives /staffdevelopment/staffdetail/?id=5&csrftoken=t.
     */
    public static final String TEACHER_DEVELOP_BLOG_DETAIL = "/staffdevelopment/staffdetail/?id=%1$d&csrftoken=%2$s";
    public static final String TEACHER_DEVELOP_GAME = "/staffdevelopment/game/home/?csrftoken=%1$s";
    /**
     * Adds a fixed is_app=1 after the token. Extra parameters still need '&'.
     */
    public static final String TEACHER_DEVELOP_XUNZHANG_MORE = "/staffdevelopment/game/medal/?csrftoken=%1$s&is_app=1";
    public static final String MY_RANKING = "/api/staffdevelopment/learning_game/teacher_list/";

    public static final String SEARCH = "/api/staffdevelopment/traincourse/search_name/";
    /**
     * 保存进度
     */
    public static final String SAVE_PROGRESS = "/api/staffdevelopment/traincourse/content_progress/";
    public static final String HOMEWORK_DETAIL = "/api/staffdevelopment/traincourse/click_homework/";
    public static final String HOMEWORK_LESSON_DETAIL = "/api/courseact/app/show_homework/";
    public static final String HOMEWORK_LESSON_COMMIT = "/api/staffdevelopment/traincourse/submit_or_update_homework/";
    /**
     * The homework paths all sit under /api/staffdevelopment/traincourse/ except
     * HOMEWORK_LESSON_DETAIL, which uses /api/courseact/app/.
     */
    public static final String HOMEWORK_LESSON_COMMIT_FILE = "/api/staffdevelopment/traincourse/upload_homework_file/";

    public static final String MY_HOMEWORK_LIST = "/api/staffdevelopment/traincourse/my_homeworks/";
    public static final String MY_NEW_HOMEWORK_LIST = "/api/staffdevelopment/traincourse/myhomework_list/";
    public static final String MY_HOMEWORK_YEAR = "/api/staffdevelopment/traincourse/get_academic_year/";
    public static final String MY_HOMEWORK_Month = "/api/staffdevelopment/traincourse/get_months_for_academic_year/";
    public static final String NOT_SUBMIT ="/api/staffdevelopment/traincourse/my_unsubmitted_homework/";
    public static final String GET_COURSE_LESSON_DETAIL = "/api/staffdevelopment/traincourse/course_detail/";
    public static final String GET_COURSE_LESSON_CONTENT = "/api/staffdevelopment/traincourse/lessons/";
    /**
     * 获取设备信息
     */
    public static final String GET_DEVICE_INFORMATION = "/api/device_information/";

    /**
     * The month value is concatenated onto the trailing ?month=. It is not a format placeholder.
     */
    public static final String GET_MY_ATTENANCE = "/api/app/teacher_attendance/attendance_calendar/?month=";

    /**
     * The v6 list and page paths have no placeholders. Identifiers for them must travel outside
     * the path string.
     */
    public static final String PORTFOLIO_LIST_V6 ="/api/portfoliov6/klass/rules/";
    public static final String PORTFOLIO_LIST_V6_DETAIL ="/api/portfoliov6/template/rule/pages/";
    public static final String PORTFOLIO_LIST_V6_ADD_PAGE ="/api/portfoliov6/add/pages/";
    public static final String PORTFOLIO_LIST_V6_UPDATE_PORTFOLIO ="/api/portfoliov6/student_rules/update_portfoliov6_page/";
    public static final String PORTFOLIO_LIST_V6_ADD_PORTFOLIO_PAGE ="/api/portfoliov6/student_rules/add_portfoliov6_page/";

    /**
     * 作品集新版本
     */
    public static final String PORTFOLIO_ADD_ASSESSMENT = "/api/portfoliov6/insert_assessment/";
    public static final String PORTFOLIO_ASSESSMENT_LIST = "/api/portfoliov6/student_assessments/";
    public static final String PORTFOLIO_V6_ALBUMS = "/api/portfoliov5/select/albums/";
    /**
     * PORTFOLIO_LIST and CREATE_PORTFOLIO share one string. PORTFOLIO_EDIT and PORTFOLIO_DELETE
     * extend it with a %1$d id, the latter adding delete/.
     */
    public static final String PORTFOLIO_LIST = "/api/portfoliov4/portfolio/";
    public static final String CREATE_PORTFOLIO = "/api/portfoliov4/portfolio/";
    public static final String PORTFOLIO_EDIT = "/api/portfoliov4/portfolio/%1$d/";
    public static final String PORTFOLIO_STYLE_LIST = "/api/portfoliov5/select/template_styles/";
    public static final String PORTFOLIO_PAGE_STYLE ="/api/portfoliov5/select/pages_of_one_style/";
    public static final String PORTFOLIO_CREATE_PAGES = "/api/portfoliov4/student/portfolio/create_pages/";
    public static final String PORTFOLIO_CREATE_NEW = "/api/portfoliov5/portfolios/create_portfolio/";
    public static final String PORTFOLIO_DELETE_NEW = "/api/portfoliov5/portfolios/delete_portfolio/";
    public static final String PORTFOLIO_DELETE = "/api/portfoliov4/portfolio/%1$d/delete/";
    public static final String PORTFOLIO_STUDENT_SUBMIT = "/api/portfoliov4/v1/submit_student_portfolio/";
    public static final String PORTFOLIO_PHOTO_CENTER_TAG = "/api/portfoliov4/photo_center_tag/";
    public static final String PORTFOLIO_PHOTO_THEME = "/api/portfoliov4/photo_subject/";
    public static final String PORTFOLIO_STUDENT = "/api/portfoliov4/student/portfolio/";
    public static final String POST_TO_CREATE_PHYSICAL_TEST = "/api/physicaltest/test/";
    /**
     * These three physical-test paths use %1$s for the test id, whereas GET_PHYSICAL_PROJECT_LIST
     * and GET_PHYSICAL_STUDENTS_LIST use %1$d. CHANGE_PHYSICAL_TEST again uses %1$s.
     */
    public static final String POST_GRADE_HEALTH_TEST_SERVER = "/api/physicaltest/%1$s/categorys/create_sports_record/";
    public static final String POST_HEIGHT_WEIGHT_TO_SERVER = "/api/physicaltest/%1$s/categorys/create_wh_record/";
    public static final String POST_BODY_TO_SERVER = "/api/physicaltest/%1$s/categorys/create_body_shape/";
    public static final String POST_UPLOAD_HEALTH_PHOTO = "/api/physicaltest/photos/upload/";
    /**
     * The class id is concatenated onto ?class_id=. For example, appending 3 gives
     * /api/physicaltest/test/?class_id=3.
     */
    public static final String GET_PHYSICAL_TEST_LIST = "/api/physicaltest/test/?class_id=";
    public static final String GET_PHYSICAL_PROJECT_LIST = "/api/physicaltest/%1$d/categorys/";
    public static final String GET_PHYSICAL_STUDENTS_LIST = "/api/physicaltest/%1$d/categorys/students/";
    public static final String CHANGE_PHYSICAL_TEST = "/api/physicaltest/test/%1$s/";

    /**
     * Four integers fill the query in index order. String.format(GET_STUDENT_GRADE, 5, 1, 12, 3)
     * yields ...?category=5&is_desc=1&klass=12&physical=3, and a missing fourth argument throws
     * MissingFormatArgumentException.
     */
    public static final String GET_STUDENT_GRADE = "/api/physicaltest/category_score/?category=%1$d&is_desc=%2$d&klass=%3$d&physical=%4$d";
    /**
     * The first two integers go into the path and the last two into the query.
     * String.format(GET_HEALTH_REPORT, 2, 7, 12, 0) gives
     * /api/physicaltest/2/published-categorys/7/detail/?class_id=12&is_body_shape=0.
     */
    public static final String GET_HEALTH_REPORT = "/api/physicaltest/%1$d/published-categorys/%2$d/detail/?class_id=%3$d&is_body_shape=%4$d";
    public static final String GET_HEALTH_PROJECT_LIST = "/api/physicaltest/%1$d/published-categorys/";
    public static final String GET_STUDENT_HEALTH_INFO = "/api/physicaltest/%1$d/categorys/view_student_record/";
    /**
     * 评估首页列表
     */
    public static final String GET_ASSESSMENT_THEME_LIST = "/api/assessmentsv2/subject/list/";
    /**
     * GET_ASSESSMENT_CURRENT_THEME_STUDENT takes the subject id through %1$s.
     * GET_ASSESSMENT_BY_STUDENT needs two integers: the subject id, then the student id.
     */
    public static final String GET_ASSESSMENT_CURRENT_THEME_STUDENT = "/api/assessmentsv2/pending_subject/?subject_id=%1$s";
    public static final String GET_ASSESSMENT_BY_STUDENT = "/api/assessmentsv2/student_subject/view/?subject_id=%1$d&student_id=%2$d";
    public static final String POST_ASSESSMENT_CREATE_SUBJECT_STUDENT = "/api/assessmentsv2/student_subject/create/";
    public static final String POST_ASSESSMENT_UPDATE_SUBJECT_STUDENT = "/api/assessmentsv2/student_subject/update/";
    public static final String POST_ASSESSMENT_WORDS_TO_SERVER = "/api/assessmentsv2/student_subject/set_teacher_words/";
    /**
     * CREATE_SUBJECT and CREATE_RECORD_PROJECT are identical. The delete and rename templates
     * below extend the same path with a %1$d id.
     */
    public static final String CREATE_SUBJECT = "/api/assessmentsv2/subjects/";
    public static final String CREATE_RECORD_PROJECT ="/api/assessmentsv2/subjects/";
    public static final String DELETE_SUBJECT_THEME = "/api/assessmentsv2/subjects/%1$d/delete_subject/";
    public static final String RENAME_SUBJECT_THEME = "/api/assessmentsv2/subjects/%1$d/reset_subject_name/";
    public static final String POST_TO_ASSESSMENT_THEME_TO_PARENT = "/api/assessmentsv2/subject/publish/";
    /**
     * Both photo lookups use %1$s. String.format(GET_PHOTO_BY_STUDENT, 8) gives
     * /api/photo/8/student/.
     */
    public static final String GET_PHOTO_BY_THEME = "/api/photo/%1$s/assessment_subject/";
    public static final String GET_PHOTO_BY_STUDENT = "/api/photo/%1$s/student/";
    public static final String GET_THEME_PARENT_LANGUAGE = "/api/assessmentsv2/student_subject/view_guardian_words/";

    public static final String GET_THEME_STUDENT = "/api/assessmentsv2/subject/students/";
    public static final String ASSESSMENT_ANALYSE = "/api/assessmentsv2/assessments/get_analysis_result/";
    public static final String ASSESSMENT_CREATE_UPDATE = "/api/assessmentsv2/student_assessments/save_result/";
    public static final String ASSESSMENT_DETAIL = "/api/assessmentsv2/student_assessments/result_detail/";
    public static final String ASSESSMENT_PUBLISH = "/api/assessmentsv2/assessments/publish_assessment/";
    public static final String ASSESSMENT_STAR_NUM = "/api/assessmentsv2/scores/get_score_for_assessment/";
    /**
     * 幼儿园进度
     */
    public static final String GET_ALL_ACTIVITY_LIST_OLD = "/api/infanttracking/activity/";

    /**
     * 幼儿园-活动
     */
    public static final String GET_ALL_LEVEL_LIST = "/api/courseact/app/level_list/";
    public static final String GET_ALL_MODULE = "/api/courseact/app/coursemodule/";
    public static final String GET_ALL_COURSE_LIST = "/api/courseact/app/module_courselist/";
    public static final String GET_MOUNT_PIC = "/api/infanttracking/photo/";
    /**
     * Same string as SVC_GET_TEACHER_PROFILE.
     */
    public static final String GET_MOUNT_PIC_OLD = "/api/teacher/";

    /**
     * POST_ADD_ACTIVITY, POST_UPDATE_ACTIVITY and GET_ALL_ACTIVITY_LIST_OLD are all
     * /api/infanttracking/activity/.
     */
    public static final String POST_ADD_ACTIVITY = "/api/infanttracking/activity/";
    public static final String POST_UPDATE_ACTIVITY = "/api/infanttracking/activity/";
    public static final String FOOD_MEAL_ITEM = "/api/infanttracking/mealitem/";
    public static final String FOOD_DELETE = "/api/infanttracking/mealitem/delete_mealitems/";

    /**
     * 相册--幼儿园
     */
    public static final String GET_ALL_PHOTO_LIST = "/api/infanttracking/photo/%1$s/photo/";

    /**
     * 多账号切换
     */
    public static final String GET_SWITCH_OR_NOT = "/api/multi_account/is_multi_account/";
    /**
     * The three multi_account paths share /api/multi_account/.
     */
    public static final String GET_SWITCH_TOKEN = "/api/multi_account/login/";
    public static final String GET_SWITCH_ACCOUNT = "/api/multi_account/account_list/";
    public static final String POST_ANNOUNCEMENT_ISREAD = "/api/calendarevent/notificationplus/is_read/";
    /**
     * 老师切换
     */
    public static final String MORE_PEOPLE = "/api/accounts/teacher_switch/";
    /**
     * 用户权限
     */
    public static final String MORE_USER_PERMISSIONS = "/api/user_permissions";
    /**
     * 权限
     */
    public static final String PERMISSION_LIST = "/api/app/permissions/list/";
    /**
     * Uses two plain %s specifiers, filled left to right. String.format(CHECK_USER_PERMISSION,
     * "gallery", "photoapprove") gives exactly the value of GET_GALLERY_PERMISSION. Likewise,
     * "commbookv2" and "commbook_v2_send_image" give CHECK_USER_SENT_PHOTO_PERMISSION.
     */
    public static final String CHECK_USER_PERMISSION = "/api/app/permissions/%s/%s/";
    public static final String CHECK_USER_SENT_PHOTO_PERMISSION = "/api/app/permissions/commbookv2/commbook_v2_send_image/";
    /**
     * 家庭任务列表
     */
    public static final String GET_NEW_FAMILY_TASK_LIST = "/api/familytask/task/%1$d/klass/";
    /**
     * 创建家庭任务
     */
    public static final String CREATE_FAMILY_TASK = "/api/familytask/task/";
    /**
     * Same template as CREATE_FAMILY_DETAIL, so deleting a task and opening its detail format to
     * the same address.
     */
    public static final String DELETE_FAMILY_TASK = "/api/familytask/task/%1$d/";

    /**
     * 家园信息点击详情
     */
    public static final String CREATE_FAMILY_DETAIL = "/api/familytask/task/%1$d/";
    /**
     * The like and unlike templates differ only in the final segment and both need an integral
     * submission id.
     */
    public static final String SUBMISSION_LIKE = "/api/familytask/submission/%1$d/like/";
    public static final String SUBMISSION_UNLIKE = "/api/familytask/submission/%1$d/unlike/";

    public static final String CHECK_PUNCH_LIST = "/api/familytask/task/%1$d/status/";
    public static final String UPLOAD_PHOTO_MEDIA = "/api/familytask/task/%1$d/qiniu-credentials/";
    /**
     * 采购记录
     */
    public static final String GET_PURCHASE_HISTORY = "/api/purchase/apply_orders/";
    /**
     * Identical to ORDER_APPLY_LIST_DETAIL. GET_PURCHASE_HISTORY, ORDER_APPLY_LIST and
     * INPUT_PURCHASE_INFO are also one shared string.
     */
    public static final String GET_PURCHASE_HISTORY_DETAIL = "/api/purchase/apply_orders/%1$d/";

    public static final String GET_PORTFOLIO_DETAIL = "/api/portfolios/%1$s/";
    /**
     * 问卷
     */
    public static final String GET_SURVEY_DETAIL = "/api/surveys/%1$s/view/";
    /**
     * Uses %1$d, while GET_SURVEY_DETAIL just above uses %1$s, so only this one rejects a String
     * id.
     */
    public static final String SURERY_RULE_DETAIL_CLASS = "/api/surveys/%1$d/klasses/";

    public static final String SEND_SURVEY = "/api/surveys/%1$d/send/";

    public static final String GET_GALLERY_PERMISSION = "/api/app/permissions/gallery/photoapprove/";
    public static final String GET_WEEKLY_UPDATE_DETAIL = "/api/weeklyupdates/%1$s/";
    public static final String GET_HAPPENING_DETAIL = "/api/happenings/%1$s/";
    public static final String STUDENTHAPPENING_READ_LIST = "/api/happenings/happening_student_read_list/";
    public static final String STUDENT_READ_LIST = "/api/announcement/newannouncement/student_read_list/";

    /**
     *  图片上传
     */
    public static final String GET_IMG_S3_UPLOAD = "/api/photo/image_upload_v2/";


    /**
     * 作品集和周报审批
     */
    public static final String APPROVE_PORTFOLIO = "/api/portfolios/%d/approve/";
    /**
     * A bare %d takes the next sequential argument. With a single argument it behaves like %1$d:
     * String.format(CANCEL_SHARE_PORTFOLIO, 4) gives /api/portfolios/4/unshare/.
     */
    public static final String CANCEL_SHARE_PORTFOLIO = "/api/portfolios/%d/unshare/";

    public static final String APPROVE_HAPPENING = "/api/happenings/%d/approve/";
    public static final String CANCEL_SHARE_HAPPENING = "/api/happenings/%d/unshare/";

    public static final String APPROVE_WEEKLY_UPDATE = "/api/weeklyupdates/%d/approve/";
    public static final String CANCEL_SHARE_WEEKLY_UPDATE = "/api/weeklyupdates/%d/unshare/";

    /**
     * 萤石
     */
    public static final String GET_TOKEN = "/api/yingshi/get_token/";
    public static final String WATCH_AND_RECORD = "/api/watch_and_record/";
    /**
     * Templated form of WATCH_AND_RECORD, keyed by an integral record id.
     */
    public static final String WATCH_AND_RECORD_ID = "/api/watch_and_record/%1$d/";
    /**
     *  分享
     */
    public static final String GET_SHARE_CODE = "/api/pay/share/share_qrcode/";
    public static final String GET_SHARE_URL = "/api/pay/share/share_url/";
    /**
     *  课程订单
     */
    public static final String CREATE_COURSE_ORDER = "/api/estore/purchase-order/";
    /**
     * Extends the purchase-order path of CREATE_COURSE_ORDER with a %1$d order id and a fixed
     * credentials segment.
     */
    public static final String COURSE_ORDER_PAY = "/api/estore/purchase-order/%1$d/ocbc-paynow-credentials/";
    public static final String COURSE_SIGN_UP = "/api/courseact/app/sign_up/";
    /**
     *  巡查
     */
    public static final String VISITING_LIST = "/api/patrol/patrol_batch_v2/";
    public static final String VISITING_GET_YEAR = "/api/patrol/years/";
    public static final String VISITING_GET_KCLASS = "/api/patrol/klasses/";
    public static final String VISITING_TEACHER_LIST = "/api/patrol/select/teacher_list/";
    public static final String VISITING_TEACHER_IMAGE = "/api/fileupload/qiniu-token/";
    public static final String VISITING_TEACHER_SAVE = "/api/patrol/save_feedback/";
    public static final String VISITING_TEACHER_APPROVAL = "/api/patrol/verify_feedback/";
    public static final String VISITOR_APPLY_COMMIT = "/api/visitors_reservation/create_reservation/";
    /**
     * Templated detail form of VISITING_LIST. For example, String.format(VISITING_LIST_DETAIL, 9)
     * gives /api/patrol/patrol_batch_v2/9/.
     */
    public static final String VISITING_LIST_DETAIL = "/api/patrol/patrol_batch_v2/%1$d/";
    public static final String VISITING_CREATE_DETAIL = "/api/patrol/patrol_setting/";
    public static final String VISITING_GET_LOCATION = "/api/patrol/select/location_list/";
    public static final String VISITING_ADD = "/api/patrol/select/user_permissions/";

    public static final String VISITING_UPLOAD_IMAGE = "/api/patrol/upload_token/";

    /**
     *  访客预约
     */
    public static final String VISITOR_APPLY_HISTORY = "/api/visitors_reservation/reservation_applist/";
    /**
     * VISITOR_APPLY_HISTORY and VISITOR_APPROVAL_LIST are identical strings.
     */
    public static final String VISITOR_APPROVAL = "/api/visitors_reservation/audit_reservation/";
    public static final String VISITOR_APPROVAL_LIST = "/api/visitors_reservation/reservation_applist/";
    public static final String VISITOR_DETAIL_BACK = "/api/visitors_reservation/delete_reservation/";
    public static final String VISITOR_HISTORY_DETAIL = "/api/visitors_reservation/reservation_detail/";

    /**
     *  会议室申请列表，申请
     */
    public static final String PLACE_LIST = "/api/vehiclevenue/venue_application/venue_list/";
    /**
     * The venue paths share /api/vehiclevenue/venue_application/.
     */
    public static final String PLACE_APPLY_COMMIT = "/api/vehiclevenue/venue_application/create_venueapplication/";
    public static final String PLACE_APPROVAL_LIST = "/api/vehiclevenue/venue_application/venueapplication_list/";
    public static final String PLACE_APPROVAL = "/api/vehiclevenue/venue_application/audit_venueapplication/";
    public static final String PLACE_APPLY_HISTORY = "/api/vehiclevenue/venue_application/venueapplication_history/";
    public static final String PLACE_HISTORY_DETAIL = "/api/vehiclevenue/venue_application/venueapplication_detail/";

    /**
     *  用车申请
     */
    public static final String CAR_LIST = "/api/vehiclevenue/vehicle_application/vehicle_list/";
    /**
     * The vehicle paths share /api/vehiclevenue/vehicle_application/. CAR_UPLOAD_IMAGE uses
     * /api/vehiclevenue/app/ instead.
     */
    public static final String CAR_APPLY_COMMIT = "/api/vehiclevenue/vehicle_application/create_vehicleapplication/";
    public static final String CAR_APPROVAL_LIST = "/api/vehiclevenue/vehicle_application/vehicleapplication_list/";
    public static final String CAR_APPROVAL = "/api/vehiclevenue/vehicle_application/audit_vehicleapplication/";
    public static final String CAR_APPLY_HISTORY = "/api/vehiclevenue/vehicle_application/vehicleapplication_history/";
    public static final String CAR_HISTORY_DETAIL = "/api/vehiclevenue/vehicle_application/vehicleapplication_detail/";
    public static final String CAR_UPLOAD_IMAGE = "/api/vehiclevenue/app/upload_file/";

    /**
     *  我要报修相关接口
     */
    public static final String GET_REPAIR_PENDING_COUNT = "/api/repair/application/num/";
    /**
     * GET_REPAIR_APPLY_LIST and INPUT_REPAIR_INFO are the same string. GET_REPAIR_APPLY_DETAIL
     * extends it with a %1$d id.
     */
    public static final String GET_REPAIR_APPLY_LIST = "/api/repair/application/";
    public static final String GET_REPAIR_QINIU_TOKEN = "/api/repair/uptoken/";
    public static final String INPUT_REPAIR_INFO = "/api/repair/application/";
    public static final String GET_REPAIR_APPLY_DETAIL = "/api/repair/application/%1$d/";
    /**
     *  维修管理接口
     */
    public static final String GET_REPAIR_MANAGE_LIST = "/api/repair/application/handler/";
    public static final String REPAIR_MANAGE_PERSON = "/api/repair/repairman/repairer_list/";
    public static final String REPAIR_MANAGE_PERSON_SET = "/api/repair/repairman/distribute_repairer/";
    /**
     * String.format(REPAIR_MANAGE_INPUT, 14) gives /api/repair/application/14/complete/.
     */
    public static final String REPAIR_MANAGE_INPUT = "/api/repair/application/%1$d/complete/";

    public static final String GROUP_MESSAGE_QINIU_TOKEN_V2 = "/api/group_messages/%1$d/qiniu_token_v2/";
    public static final String GROUP_MESSAGE_QINIU_TOKEN = "/api/group_messages/%1$d/qiniu_token/";

    /**
     *  健康打卡
     */
    public static final String HEALTH_TEST_STAFF_API = "/localapp/v1/attendance/staff/add_new/";

    /**
     *  人脸
     */
    public static final String ZHAJI_FACE = "/api/zhaji/faces/";
    public static final String CREATE_FACE = "/api/face_recognition/benchmark_photo/";
    /**
     * UPDATE_FACE is CREATE_FACE plus a %1$d id. FACE_DETAILS and FACE_PERMISSION have no trailing
     * slash.
     */
    public static final String UPDATE_FACE = "/api/face_recognition/benchmark_photo/%1$d/";
    public static final String FACE_DETAILS = "/api/face_recognition/benchmark_photo/get_detail";
    public static final String FACE_GET_TOKEN = "/api/face_recognition/benchmark_photo/qiniu-credentials/";
    public static final String FACE_PERMISSION = "/api/face_recognition/benchmark_photo/is_active_for_app";

    /**
     *  采购申请
     */
    public static final String ORDER_APPLY_LIST = "/api/purchase/apply_orders/";
    public static final String ORDER_APPLY_LIST_DETAIL = "/api/purchase/apply_orders/%1$d/";
    /**
     * The audit and purchase templates take the order id through %1$d, in the same position as
     * ORDER_APPLY_LIST_DETAIL.
     */
    public static final String PURCHASE_LIST_APPLY = "/api/purchase/apply_orders/%1$d/audit/";
    public static final String INPUT_PURCHASE_INFO = "/api/purchase/apply_orders/";
    public static final String IMAGE_PURCHASE = "/api/purchase/purchase_orders/qiniu_token/";
    public static final String PRUCHASE_IMAGE_PURCHASE = "/api/purchase/purchase_orders/qiniu_token_apply/";
    public static final String ORDER_APPLY_PURCHASE = "/api/purchase/apply_orders/%1$d/purchase/";

    public static final String REIMBURSE_WITHDRAW = "/api/reimburse/withdraw/";

    public static final String GET_APPROVE_LEVEL = "/api/reimburse/approve_level/";
    /**
     * ADD_REIMBURSE is the /api/reimburse/ root. The other reimburse paths each add one segment to
     * it.
     */
    public static final String ADD_REIMBURSE = "/api/reimburse/";
    public static final String GET_REIMBURSE_CATEGORY = "/api/reimburse/category_app/";
    public static final String GET_REIMBURSE_HISTORY = "/api/reimburse/history/";
    public static final String GET_REIMBURSE_DETAIL = "/api/reimburse/detail/";

    public static final String TRAIN_CAMP_LIKE = "/api/staffdevelopment/training_camp/like_action/";
    /**
     * TRAIN_CAMP_LIKE and TRAIN_CAMP_UNLIKE are the same like_action path.
     */
    public static final String TRAIN_CAMP_UNLIKE = "/api/staffdevelopment/training_camp/like_action/";
    public static final String TRAIN_CAMP_COMMENT = "/api/staffdevelopment/training_camp/comment/";
    public static final String TRAIN_CAMP_LIST = "/api/staffdevelopment/training_camp/my_training_camps/";
    public static final String TRAIN_CAMP_TEACHER = "/api/staffdevelopment/training_camp/teamworkers/";
    public static final String TRAIN_CAMP_COURSE = "/api/staffdevelopment/training_camp/camp_type_courses/";
    public static final String TRAIN_CAMP_MATERIALS_MISSION = "/api/staffdevelopment/training_camp/camp_detail/";
    public static final String TRAIN_CAMP_MATERIALS_MISSION_ADD = "/api/staffdevelopment/training_camp/submit_learning_task/";
    public static final String TRAIN_CAMP_MATERIALS_MISSION_STATUS = "/api/staffdevelopment/training_camp/learning_task_detail/";

    public static final String TRAIN_CAMP_MANAGER_LIST = "/api/staffdevelopment/training_camp/";
    /**
     * Same string as TRAIN_CAMP_LIST.
     */
    public static final String TRAIN_CAMP_MANAGER_SHOW = "/api/staffdevelopment/training_camp/my_training_camps/";
    public static final String DRIVER_APPROVAL_LIST = "/api/vehiclevenue/vehicle_application/pending_vehicle_list/";
    /**
     * Takes the token first and the integral id second, the reverse of
     * TEACHER_DEVELOP_BLOG_DETAIL. String.format(TRAIN_CAMP_MANAGER, "t", 6) gives
     * ...?csrftoken=t&id=6.
     */
    public static final String TRAIN_CAMP_MANAGER = "/staffdevelopment/app_training_camp_detail/?csrftoken=%1$s&id=%2$d";

    public static final String GET_STUDENT_MEDICINE_LIST = "/api/medication/medication_request/teacher_show_requests/";
    public static final String GET_STUDENT_MEDICINE_LIST_NEW = "/api/medication/medication_request/teacher_batch_show_requests/";
    public static final String GET_STUDENT_MEDICINE_LIST_HISTORY = "/api/medication/medication_request/teacher_batch_show_history/";
    public static final String GET_MEDICINE_NOTICE = "/api/medication/teacher_uncomplete_number/";
    public static final String STUDENT_MEDICINE_LIST_REFUSE = "/api/medication/medication_request/teahcer_deny_requests/";
    /**
     * The get and post medication-record templates share /api/medication/medication_record/%1$d/
     * and differ in the final segment.
     */
    public static final String GET_MEDICINE_RECORD_DETAIL = "/api/medication/medication_record/%1$d/show_records/";
    public static final String POST_MEDICINE_RECORD_DETAIL = "/api/medication/medication_record/%1$d/teacher_add_record/";
    public static final String GET_VERIFIED_TEACHER_LIST = "/api/medication/medication_record/get_administered_teachers/";


    public static final String SUBJECT_LIST = "/api/portfoliov4/subjects/";
    public static final String PORTFOLIO_V4_CREATE_PAGE = "/api/portfoliov4/v1/create_portfolio_page/";
    /**
     * String.format(PORTFOLIO_V4_PAGE_DETAIL, 3, 40) gives
     * /api/portfoliov4/v1/get_portfolio_page_info/?id=3&portfoliov4_id=40. The page id comes
     * first.
     */
    public static final String PORTFOLIO_V4_PAGE_DETAIL = "/api/portfoliov4/v1/get_portfolio_page_info/?id=%1$d&portfoliov4_id=%2$d";
    public static final String PORTFOLIO_V4_DELETE_PAGE = "/api/portfoliov4/v1/delete_portfolio_page/";
    public static final String PORTFOLIO_V4_CREATE_PAGETS = "/api/portfoliov4/portfolio/create_pages/";
    public static final String PORTFOLIO_PHOTOS = "/api/portfoliov4/photos/";
    public static final String PORTFOLIO_LOOK = "/api/portfoliov4/student_page/";
    public static final String PORTFOLIO_LOOK_DELETE = "/api/portfoliov4/student_page/%1$d/";
    public static final String PORTFOLIO_LOOK_UPDATE = "/api/portfoliov4/v1/update_student_portfolio_page/";
    public static final String PORTFOLIO_PUBLISH = "/api/portfoliov4/v1/publish_subject_portfolio/";
    public static final String PORTFOLIO_V4_UPDATE_FREEPAGE = "/api/portfoliov4/v1/update_student_portfolio_free_page/";
    public static final String PORTFOLIOV6_CREATE = "/api/portfoliov6/rule/save/";
    public static final String PORTFOLIOV6_COMMIT_VIDEO = "/api/portfoliov5/student_portfolios/upload_qr_code/";

    public static final String PORTFOLIOV6_SHARE = "/api/portfoliov6/new/share/";
    public static final String PORTFOLIOV6_STUDENTS = "/api/portfoliov6/student_rules/portfolio_students/";
    public static final String PORTFOLIOV6_EDIT = "/api/portfoliov6/edit/";
    public static final String PORTFOLIOV6_DELETE = "/api/portfoliov6/delete/";
    public static final String PORTFOLIOV6_REJECT = "/api/portfoliov6/student_rules/reject/";
    public static final String PORTFOLIOV6_APPROVE = "/api/portfoliov6/student_rules/approve/";
    public static final String PORTFOLIOV6_CANCEL_PUBLISH = "/api/portfoliov6/student_rules/cancel_publish/";
    public static final String PORTFOLIOV6_SUBMIT = "/api/portfoliov6/submit/";
    public static final String PORTFOLIOV6_TEMPLATE_RULE = "/api/portfoliov6/template/rule/";
    public static final String PORTFOLIOV6_TEMPLATE_RULE_PAGE = "/api/portfoliov6/student_rules/template_rule_pages/";
    public static final String PORTFOLIOV6_TEMPLATE_SELECT = "/api/portfoliov6/template/page/select/";
    public static final String PORTFOLIO_V4_SAVE = "/api/portfoliov4/v1/bulk_create_student_portfolio/";
    /**
     * Mixes a path id with three query integers. String.format(PORTFOLIO_V4_GET_DETAILS, 10, 2024,
     * 1, 5) gives /api/portfoliov4/v1/10/first/step/?year=2024&term=1&klass=5.
     */
    public static final String PORTFOLIO_V4_GET_DETAILS = "/api/portfoliov4/v1/%1$d/first/step/?year=%2$d&term=%3$d&klass=%4$d";
    public static final String PORTFOLIO_V4_UPDATE = "/api/portfoliov4/portfolio/update_pages/";
    public static final String PORTFOLIO_V4_GET_STYLES = "/api/portfoliov4/v1/get_template_styles/";
    public static final String PORTFOLIO_V4_EDIT_TEMPLET = "/api/portfoliov4/v1/%1$d/second/step/";
    public static final String PORTFOLIO_V4_GET_STYLE = "/api/portfoliov4/v1/get_template_style/";
    public static final String PORTFOLIO_V4_CREATE_FREE_PAGE = "/api/portfoliov4/v1/create_portfolio_free_page/";
    public static final String PORTFOLIO_V4_GET_FREEPAGES_TEMPLATES = "/api/portfoliov4/v1/portfolio_free_page_templates/";
    public static final String PROTFOLIO_V4_CREATE_FREE_PAGE_MODEL = "/api/portfoliov4/v1/create_portfolio_free_page_template/";
    public static final String PORTFOLIO_V4_UPLOAD_TO_SERVER = "/api/portfoliov4/v1/upload_image_to_qiniu/";
    public static final String PORTFOLIO_V4_UPDATE_FREE_PAGE = "/api/portfoliov4/v1/update_portfolio_free_page/";
    public static final String PORTFOLIO_V4_SAVE_EDIT = "/api/portfoliov4/v1/edit_portfolio_page/";
    /**
     * The class id is concatenated onto ?klass_id=.
     */
    public static final String PORTFOLIO_V4_GET_TAGS = "/api/portfoliov4/v1/get_center_tag/?klass_id=";
    public static final String PORTFOLIO_V4_FREEPAGE = "/api/portfoliov4/v1/free_page_backgrounds/";
    public static final String PORTFOLIO_V4_ADD_STUDENT_MODEL_PAGE = "/api/portfoliov4/v1/create_student_portfolio_page/";
    public static final String PORTFOLIO_V4_ADD_STUDENT_PAGE = "/api/portfoliov4/v1/create_student_portfolio_free_page/";

    /**
     * This photo-or-video path and PORTFOLIO_V6_ALBUMS use the portfoliov5 root, despite the V6 in
     * their names.
     */
    public static final String PORTFOLIO_V6_ALBUMS_PHOTO = "/api/portfoliov5/select/photos_or_videos/";
    public static final String PORTFOLIO_V6_DELETE = "/api/portfoliov6/page/delete/";

    /**
     * 作品集新版本
     */
    public static final String GET_PORTFOLIO__LIST = "/api/portfoliov5/portfolios/";
    /**
     * GET_PORTFOLIO__LIST, with its double underscore, is the portfoliov5 list. The year and term
     * lists sit under portfoliov5/select/.
     */
    public static final String GET_PORTFOLIO_YEAR_LIST = "/api/portfoliov5/select/portfolio_year_list/";
    public static final String GET_PORTFOLIO_TERM_LIST = "/api/portfoliov5/select/term_list/";


}
