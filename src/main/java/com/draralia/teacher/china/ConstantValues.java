/*
 * Collects app-wide constants: storage paths under one folder on external storage, preference
 * keys, intent and bundle keys, request and message codes, font asset paths and the API host. Most
 * fields are compile-time constants that the Java compiler copies into the classes using them, so
 * reading those never initializes this class. The path and host fields are computed during class
 * initialization, which calls Environment.getExternalStorageDirectory and
 * SharePrefUtils.getString. The first read of any of them runs that initialization once, and their
 * values then stay fixed for the life of the process.
 */
package com.draralia.teacher.china;

import android.os.Environment;

import com.draralia.teacher.china.util.SharePrefUtils;

import java.io.File;

public final class ConstantValues {

    /**
     * Uses a literal slash where the other paths use File.separator; on Android both give the same
     * result. For a storage root of /sdcard this is /sdcard/diilight/. Every path in this class
     * ends in a separator, so a file name can be appended directly.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/diilight/";
    /**
     * These strings are lookup keys, so their literal text must stay stable, not just the field
     * names. Changing the text loses access to anything saved under the old text.
     */
    public static final String DIILIGHT_PROPERTIES = "Diilight_Properties";
    public static final String PROPERTIES_ACTIVE = "Properties_Active";
    public static final String PROPERTIES_USERNAME = "Properties_Username";
    public static final String PROPERTIES_PASSWORD = "Properties_password";
    public static final String PROPERTIES_TOKEN = "Properties_token";
    public static final String PROPERTIES_AUDITING = "Properties_Auditing";
    public static final String DEVICE_LAUNAGE_ENV = "device_launage";
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "diilight" + File.separator + "images" + File
            .separator;
    /**
     * Built from IMAGE_PATH, so it is a subfolder of it: /sdcard/diilight/images/imageCache/ for
     * the example root.
     */
    public static final String IMAGE_CACHE_DATA = IMAGE_PATH + "imageCache" + "/";
    public static final String SCREENSHOT_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "diilight" + File.separator + "screenshot" +
            File.separator;
    /**
     * Built from ROOT_PATH rather than the storage root, yet it ends up in the same diilight
     * folder as the paths built with File.separator.
     */
    public static final String VIDEO_RECORD_PATH = ROOT_PATH + "video_rec/";  // 视频录制路径
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "diilight" + File.separator + "photo" + File
            .separator;
    public static final String GPU_IMAGE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "diilight" + File.separator + "filter_image" +
            File.separator;
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "diilight" + File.separator + "download" + File
            .separator;

    public static final String TEMPLATE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "diilight" + File.separator + "template" + File
            .separator;

    public static final String CACHE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "diilight" + File.separator + "cache" + File
            .separator;

    public static final String AUDIO_RECORD_PATH = Environment.getExternalStorageDirectory
            ().getAbsolutePath() + File.separator + "diilight" + File.separator + "audio_rec" +
            File.separator;

    /**
     * Same text as BUNDLE_GALLERY_POSITION, so both names read and write one bundle entry.
     */
    public static final String EXTRA_POSITION = "position";

    /**
     * 主页跳转
     */
    public static final int MAIN_ACTIVITY_RESULT = 15;
    /**
     * These codes are MAIN_ACTIVITY_RESULT plus the offsets 1 to 10, each offset used once, giving
     * 16 here up to 25 for CHOOSE_STUDENT_NOT_COLLECTION. The lines are not in offset order:
     * CHOOSE_PHOTO_FROM_ALBUM is 15 + 7 = 22, while CHOOSE_ALBUM is 15 + 2 = 17. A new code needs
     * offset 11 or higher to stay distinct.
     */
    public static final int TAKE_PHOTO_RESULT = MAIN_ACTIVITY_RESULT + 1;
    public static final int CHOOSE_PHOTO_FROM_ALBUM = MAIN_ACTIVITY_RESULT + 7;  // 在现有相册中选择照片
    public static final int IMAGE_CHOOSE_STUDENT = MAIN_ACTIVITY_RESULT + 8; // 选择学生
    public static final int RECORD_CHOOSE_THEME = MAIN_ACTIVITY_RESULT + 9; // 选择主题
    public static final int SHOW_DELETE_PHOTO = MAIN_ACTIVITY_RESULT + 6;
    public static final int CHOOSE_ALBUM = MAIN_ACTIVITY_RESULT + 2;
    public static final int CHOOSE_STUDENT = MAIN_ACTIVITY_RESULT + 3;
    public static final int CHOOSE_ACTIVITY = MAIN_ACTIVITY_RESULT + 4;
    public static final int LEARN_AREA = MAIN_ACTIVITY_RESULT + 5;
    public static final int CHOOSE_STUDENT_NOT_COLLECTION = MAIN_ACTIVITY_RESULT + 10;

    /**
     * Relative paths that end in their file extension; GlobalParams has Typeface fields named
     * after several of them, but nothing here loads a font.
     */
    public static final String FONT_GOTHAMRND_LIGHT = "fonts/GothamRnd-Light.otf";
    public static final String FONT_GOTHAMRND_BOOK = "fonts/GothamRnd-Book.otf";
    public static final String FONT_GOTHAMRND_MEDIUM = "fonts/GothamRnd-Medium.otf";
    public static final String FONT_FZCXH = "fonts/fzchaoxihei.ttf";
    public static final String FONT_HEITI = "fonts/heiti.ttf";
    public static final String FONT_REGULAR_C = "fonts/RTWSYueGoTrial-Regular.otf";
    public static final String FONT_LIGHT_C = "fonts/RTWSYueGoTrial-Light.otf";
    public static final String FONT_HKSN = "fonts/huakangshaonv.ttf";
    public static final String NICK_NAMW = "nick_name";
    public static final String QINIU_SERVICE_NAMESPACE = "http://upload.qiniu.com";
    /**
     * Positional format string. Formatting it with 200 and 100 gives ?imageView2/2/w/200/h/100:
     * the first argument follows w, the second follows h, and both must be integers to match %d.
     */
    public static final String QINIU_FORMAT_2 = "?imageView2/2/w/%1$d/h/%2$d";
    public static final String HQ_TOKEN = "hq_token";
    public static final String LANGUAGE_ZH = "zh";

    public static final String SERVICE_PHOTO_SELECTED = "photo_selected";
    public static final String SERVICE_VIDEO_SELECTED = "video_selected";
    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_FROM = "from_page";
    public static final String BUNDLE_IMAGE_PATH = "imagePath";
    public static final String BUNDLE_IMAGE_COUNT = "imageCount";
    public static final String BUNDLE_IMAGE_CURRENT = "imageCurrent";
    public static final String BUNDLE_IMAGE_CACHE = "imageCache";
    public static final String BUNDLE_IMAGE_URI = "imageUri";
    public static final String BUNDLE_IMAGE_ID = "imageId";
    public static final String BUNDLE_DRAW_TYPE = "draw_type";

    public static final String BUNDLE_PORTFOLIO = "portfolio";
    public static final String BUNDLE_TEXT_CONTENT = "textContent";
    public static final String BUNDLE_TEXT_COLOR = "textColor";
    public static final String BUNDLE_TEXT_FONT = "textFont";
    public static final String BUNDLE_ALBUM_ID = "albumId";
    public static final String BUNDLE_ALBUM_VO = "albumVo";
    public static final String BUNDLE_ALBUM_NAME = "albumName";
    public static final String BUNDLE_MOMENT_VO = "momentVo";
    public static final String BUNDLE_STUDENT = "BaseChooseStudentBean";
    public static final String BUNDLE_CHILD_ID = "childId";
    public static final String BUNDLE_BATCH_ID = "batchId";
    public static final String BUNDLE_CHILD_NAME = "childName";
    public static final String BUNDLE_PORTFOLIO_ID = "portfolio_id";
    public static final String BUNDLE_UPDATE_STATUS = "updateStatus";
    public static final String BUNDLE_IS_DATA_CHANGED = "isDataChanged";
    public static final String BUNDLE_UPLOAD_PHOTOS = "uploadPhotos";
    /**
     * Same text as BUNDLE_GALLERY_PHOTOS, so both names address one bundle entry.
     */
    public static final String BUNDLE_CALLERY_PHOTOS = "photos";
    public static final String BUNDLE_MEDIA_TYPE = "mediaType";
    public static final String BUNDLE_CHOOSE_ALBUM = "AlbumCheck";
    public static final String BUNDLE_SELECTED_PHOTOS = "selectedPhotos";
    public static final String BUNDLE_TEACHERS_CHECKED = "teachersChecked";
    public static final String BUNDLE_IS_NOTIFY = "isNotify";
    public static final String BUNDLE_HIDE_BOTTOM_LAYOUT = "hide_bottom_layout";
    public static final String BUNDLE_HIDE_INFO_LAYOUT = "hide_info_layout";
    public static final String BUNDLE_APP_MODULE = "module";
    public static final String BUNDLE_GOODS_VO = "goodsVo";
    public static final String BUNDLE_ORDER_VO = "orderVo";
    public static final String BUNDLE_PHOTOS_FOR_EDIT = "photos_edit";
    // 是否重新拍其他照片
    public static final String BUNDLE_CHOOSE_TO_CONTINUE = "chooseToContinue";
    public static final String BUNDLE_SELECT_MEDIA_INFO_CHECKED = "medio_info_checked";
    public static final String BUNDLE_SELECT_MEDIA_INFO_URL = "medio_info_url";
    public static final String BUNDLE_SELECT_MEDIA_INFO_NAME = "medio_info_name";
    public static final String BUNDLE_COMMENT_TIME = "commenttime";
    public static final String BUNDLE_PAYMENT_TYPE = "payment_type";
    public static final String PAYMENT_TYPE_WX = "WX";
    public static final String PAYMENT_TYPE_ALI = "ALI";

    public static final String BUNDEL_LOAD_PHOTO_TYPE = "loadPhotoType";
    public static final String BUNDLE_JUST_CHOOSE_STUDENT = "copy_student";
    public static final String BUNDLE_USER_TYPE = "user_type";
    public static final String BUNDLE_JSON_NAME = "json_name";
    public static final String BUNDLE_GALLERY_PHOTOS = "photos";
    public static final String BUNDLE_GALLERY_POSITION = "position";
    public static final String BUNDLE_COPY = "copy";
    /**
     * A count, not an index: with 9, valid positions are 0 to 8.
     */
    public static final int MEDIA_MAX_PHOTO_COUNT = 9;
    /**
     * Three reserved album ids, -1, 0 and -2. All are distinct, so each can be told apart by a
     * plain equality check.
     */
    public static final int PENDING_ALBUM_ID = -1;
    public static final int UNSORTED_ALBUM_ID = 0;
    public static final int UNTAGGED_ALBUM_ID = -2;

    public static final String ARGUMENTS_TYPE = "type";

    /**
     * Hex literal for 3. Together with TYPE_FREE_MODE (0) and TYPE_PUZZLE_MODE (1) declared below,
     * the three mode values are distinct.
     */
    public static final int TYPE_CREATE_MODE = 0x03;
    /**
     * 103 and 102 lie outside the 16 to 25 range built above. REQUEST_UPDATE_DATA is 4 and
     * PERMISSION_REQUEST_CODE is 0x0440, or 1088, so none of these equals one of those codes.
     */
    public static final int REQUEST_EDIT_PHOTO = 103;
    public static final int REQUEST_REFRESH_MOMENTS = 102;

    public static final int REQUEST_UPDATE_DATA = 0x04;

    public static final String EMPTY_STRING = "";
    public static final String CALENDAR_PERMISSION = "calendar_permission";
    /**
     * Joining two literals is folded at compile time, so these action strings remain compile-time
     * constants and are copied into the classes that use them.
     */
    public static final String ACTION_CALENDA_REFRESH_CENTER_LOG = "com.taidii.teacher" +
            ".calendar_center_log_refresh";
    public static final String ACTION_CALENDA_REFRESH_CENTER_EVENT = "com.taidii.teacher" +
            ".calendar_event_refresh";
    public static final String CALENDAR_CENTER_LOG = "calendar_center_log";
    public static final String CALENDAR_ACTIVITY = "calendar_activity";
    public static final String CALENDAR_ACTIVITY_EVENT = "calendar_activity_event";
    public static final String LEAVE_IS_ADD = "leave_is_add";
    public static final String LEAVE_CONTENT = "leave_content";
    public static final String LEAVE_FILE_URL = "leave_file_url";
    public static final String LEAVE_IS_NEED_REFRESH = "isneedrefresh";
    public static final String LEAVE_ACTIVITY_EDIT_CONTENT = "leave_activity_edit_content";
    public static final String CALENDAR_ACTIVITY_TYPE = "calendar_activity_type";
    public static final String CALENDAR_ACTIVITY_TITLE = "calendar_activity_title";
    public static final String CALENDAR_ACTIVITY_EDIT_TYPE = "calendar_activity_edit_type";
    public static final String CALENDAR_ACTIVITY_EDIT_CONTENT = "calendar_activity_edit_content";
    public static final String CALENDAR_ACTIVITY_EDIT_TYPE_TITLE = "edit_type_title";
    public static final String CALENDAR_ACTIVITY_EDIT_CLASS_LIST = "edit_class_list";
    public static final String CALENDAR_ACTIVITY_EDIT_TEACHER_LIST = "edit_teacher_list";
    public static final String CALENDAR_ACTIVITY_EDIT_TYPE_CONTENT = "edit_type_content";
    public static final String CALENDAR_ACTIVITY_EDIT_TYPE_LEAVE_DESC =
            "edit_type_leave_desc";

    public static final String CALENDAR_ACTIVITY_EDIT_REMIND_DAY = "edit_remind_before_day";
    public static final String CALENDAR_ACTIVITY_EDIT_REMIND_HOUR =
            "edit_remind_before_hour";

    public static final String CALENDAR_ACTIVITY_COLOR = "calendar_activity_color";

    public static final int MSG_BASE_OFFSET = 16;
    /**
     * Consecutive values differ by 65536, so the four codes are distinct from each other and from
     * MSG_SET_ALIAS.
     */
    public static final int MSG_ACTIVITY_ORDER_LIST = 19136512;
    public static final int MSG_ACTIVITY_ORDER_SEARCH = 19202048;
    public static final int MSG_ACTIVITY_GEN_BARCODE = 19267584;
    public static final int MSG_ACTIVITY_CAPTURE = 19333120;

    /**
     * 推送
     */
    public static final int MSG_SET_ALIAS = 10027008;
    /**
     * Keep the trailing space: a token appended to this prefix comes out as a separate word after
     * it.
     */
    public static final String TOKEN_STRING = "jwt ";
    public static final String TYPE_USER_TEACHER = "Teacher";
    public static final String TYPE_USER_PRINCIPAL = "Principal";
    public static final String DEFAULT_BG =
            "http://images.example/pic11" + ".jpg";
    public static final String COUNT_SELECT_TYPE = "count_select_type";
    public static final String COUNT_SELECT_WEEK_SUNDAY = "sunday";
    public static final String COUNT_SELECT_WEEK_MONDAY = "monday";
    public static final int PERMISSION_REQUEST_CODE = 0x0440;
    public static final int TYPE_FREE_MODE = 0x00;
    public static final int TYPE_PUZZLE_MODE = 0x01;
    public static final String JSON = "json";
    public static final String UPLOAD_JSON_FILE_NAME = "upload_template.json";
    /**
     * Not a compile-time constant: it is evaluated during class initialization through
     * SharePrefUtils.getString with an empty default. Whatever that call needs has to be ready
     * before the first non-constant field of this class is read.
     */
    public static final String DEBUG_API_HOST = SharePrefUtils.getString("debugUrlKey", "");
    private static final String RELEASE_API_HOST = "https://www.app.example";
    /**
     * DEBUG_API_HOST when set, else RELEASE_API_HOST. Read once, when this class loads, so a new
     * setting takes effect on the next start.
     */
    public static final String API_HOST = DEBUG_API_HOST.isEmpty() ? RELEASE_API_HOST : DEBUG_API_HOST;

    /**
     * Built on ROOT_PATH. For the example root these are /sdcard/diilight/images/compress/, a
     * subfolder of IMAGE_PATH, and /sdcard/diilight/pdf/.
     */
    public static final String IMAGE_COMPRESS_PATH = ROOT_PATH + "images/compress/";
    public static final String PDF_DOWNLOAD_PATH = ROOT_PATH + "pdf/";
}
