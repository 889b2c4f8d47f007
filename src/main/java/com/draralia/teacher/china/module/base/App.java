/*
 * Sets up process-wide state once, when the application starts and before any activity runs.
 * onCreate stores the instance in a static field, loads saved credentials and fonts into
 * GlobalParams, configures the Universal Image Loader and the EZOpenSDK, and picks the default
 * refresh footer. It also installs a crash handler that wipes the local database, hands the
 * throwable to CrashReportService and closes every tracked activity. Static getters give code with
 * no Context access to the instance and the SDK singleton.
 */
package com.draralia.teacher.china.module.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.target.ViewTarget;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.videogo.openapi.EZOpenSDK;

import java.io.File;

public class App extends MultiDexApplication {

    /**
     * Assigned first thing in onCreate and never cleared, so it is null only before the
     * application object is created; the crash handler and getInstance both read it.
     */
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the crash handler is installed, since the handler uses it as the Context for
        // the database, the service intent and startService.
        instance = this;

        //用于取消 Glide setTag 的警告
        ViewTarget.setTagId(R.id.glide_tag);

        setSystemParams();
        initUniversalImageLoader();
        initSDK();
        //抓取全局异常
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // Runs on whichever thread threw. Local data is deleted first, then the throwable
                // is passed as a Serializable intent extra under EXTRA_UNCAUGHT_EXCEPTION, and
                // finally every activity tracked by ActivityUtils is closed.
                DAOManager.getInstance(instance).deleteAllData();
                Intent crashService = new Intent(instance, CrashReportService.class);
                crashService.putExtra(EXTRA_UNCAUGHT_EXCEPTION, ex);
                instance.startService(crashService);
                ActivityUtils.getManager().exit();
            }
        });
        TwinklingRefreshLayout.setDefaultFooter(BallPulseView.class.getName());
    }

    private void initSDK() {

        EZOpenSDK.enableP2P(false);

        /**
         * APP_KEY请替换成自己申请的
         */
        String appKey = "YOUR_EZOPEN_APP_KEY";
        EZOpenSDK.initLib(this, appKey);
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Key shared by the crash handler, which stores the throwable under it, and
     * CrashReportService, which has to read it back with the same string.
     */
    public static final String EXTRA_UNCAUGHT_EXCEPTION = "uncaughtException";

    /**
     * Returns the library's singleton, which is usable once initSDK has run in onCreate.
     */
    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        /**
         * 设置状态栏通知样式
         */
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
                this, R.layout.notification_layout,
                R.id.notificationIcon,
                R.id.notificationTitle,
                R.id.notificationText);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.layoutIconDrawable = R.mipmap.ic_launcher;
        // Registers the custom layout under builder id 1, so pushes that ask for builder 1 use
        // notification_layout with the launcher icon both in the status bar and inside the layout.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    private void startBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // The version reported with crashes is the fixed string given here, not one read from the
        // package info.
        strategy.setAppVersion("3.7.3");
        strategy.setEnableANRCrashMonitor(true);
        strategy.setEnableUserInfo(true);
        // The false argument turns the library's debug mode off; the app id comes from the
        // bugly_app_key string resource.
        CrashReport.initCrashReport(this,
                getResources().getString(R.string.bugly_app_key), false, strategy);
    }

    /**
     * 一些字体对象等必须做全局初始化的
     */
    private void setSystemParams() {
        // Reads the same three preference keys that BaseActivity.checkUserNull reads again when no
        // current user is set. Each typeface below is loaded from the assets folder, and a missing
        // file makes createFromAsset throw, which stops startup.
        GlobalParams.username = SharePrefUtils.getString("Properties_Username");
        GlobalParams.password = SharePrefUtils.getString("Properties_password");
        GlobalParams.token = SharePrefUtils.getString("Properties_token");
        GlobalParams.FONT_BLOB = Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Medium.otf");
        GlobalParams.FONT_REGULAR = Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Book.otf");
        GlobalParams.FONT_LIGHT = Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Light.otf");
        GlobalParams.FONT_HEITI = Typeface.createFromAsset(getAssets(), "fonts/heiti.ttf");
        GlobalParams.FONT_HKSN = Typeface.createFromAsset(getAssets(), "fonts/huakangshaonv.ttf");
        GlobalParams.FONT_FZCXH = Typeface.createFromAsset(getAssets(), "fonts/fzchaoxihei.ttf");
        GlobalParams.FONT_LIGHT_C = Typeface.createFromAsset(getAssets(), "fonts/RTWSYueGoTrial-Light.otf");
        GlobalParams.FONT_REGULAR_C = Typeface.createFromAsset(getAssets(), "fonts/RTWSYueGoTrial-Regular.otf");
    }

    private void initFilePath() {
        FileUtil.createFile(ConstantValues.SCREENSHOT_PATH);//截图缓存目录
        FileUtil.createFile(ConstantValues.PHOTO_PATH);//照片缓存路径
        FileUtil.createFile(ConstantValues.GPU_IMAGE_PATH);//照片缓存路径
        FileUtil.createFile(ConstantValues.TEMPLATE_PATH);//解压模板的路径
    }

    private void initUniversalImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(Color.parseColor("#f0f0f0")))
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // getMemoryClass is the per-app heap limit in megabytes, so the cache gets one eighth of
        // it in bytes. For example, a class of 128 gives 134217728 bytes, and dividing by 8 gives
        // 16777216, about 16 MB.
        int memoryCacheSize = 1024 * 1024 * ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryClass();
        memoryCacheSize = memoryCacheSize / 8;
        // The disk cache directory sits under the external storage root and is handed to the
        // UnlimitedDiskCache set below.
        File cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/jiecao/cache");
        // Three download threads at priority NORM_PRIORITY - 2 (that is 3) keep loading below
        // normal priority. LIFO order serves the most recently requested image first, and the
        // downloader uses a 5 s connect timeout and a 30 s read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new UsingFreqLimitedMemoryCache(memoryCacheSize))
                .memoryCacheSize(memoryCacheSize)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        // Any ImageLoader use elsewhere depends on this init having run, and Application.onCreate
        // runs before any activity is created.
        ImageLoader.getInstance().init(config);
    }
}
