/*
 * Application subclass that sets up process-wide services once in onCreate and then serves as a
 * static registry. onCreate installs the crash handler, Fresco, the input method manager, the
 * static instance and context, the activity stack and the Volley tool, reloads saved login data
 * and configures OkHttp; init then sets up Universal Image Loader, the local album helper and the
 * default display. The static getters return the instance and context only after onCreate has run,
 * and the screen-size getters need the display that init stores. Activities register in the stack
 * so that finishAllActivity and AppExit can close them all before the process ends.
 */
package com.torlano.shequbao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.Data.ServiceData;
import com.torlano.shequbao.Data.UserInfo;
import com.torlano.shequbao.activity.album.Bimp;
import com.torlano.shequbao.activity.album.FileUtils;
import com.torlano.shequbao.base.MyCart;
import com.torlano.webclient.CU_VolleyTool;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import localalbum.common.LocalImageHelper;

import okhttp3.OkHttpClient;

public class AidApplication extends Application {

    /**
     * Application context, null until onCreate assigns it.
     */
    public static Context mContext;    //上下文
    public UserInfo userInfo = null;
    public ServiceData servData = null;

    private static final String APP_CACAHE_DIRNAME = "/webcache";

    private Display display;

    /**
     * Set in onCreate; getInstance, getmInstance and getApplication all return it, and all give
     * null before then.
     */
    private static AidApplication mInstance;
    public static int maxMemory;// 最大缓存

    /**
     * Built once at class load from the external storage root, so a later change of storage
     * location is not reflected here.
     */
    public static String SAVED_IMAGE_DIR_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "Android"
            + File.separator
            + "data"
            + File.separator + "shequbao" + File.separator + "imageCache";// 图片

    public static InputMethodManager manager = null;
    CU_VolleyTool mVolleyTool;

    public static ArrayList<Activity> activities = new ArrayList<Activity>();

    private static final String TAG = AidApplication.class.getSimpleName();

    /**
     * Created in onCreate; the static add and remove methods assume it exists, so calling them
     * earlier throws NullPointerException.
     */
    private static ArrayList<Activity> activitystack;

    public static String getApkUrl() {
        return apkUrl;
    }

    public static void setApkUrl(String appurl) {
        AidApplication.apkUrl = appurl;
    }

    /**
     * Null until setApkUrl is called.
     */
    public static String apkUrl;


    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first so that every remaining setup step already runs with it in place.
        CrashHandler catchHandler = CrashHandler.getInstance();
        catchHandler.init(getApplicationContext());
        /*Fresco 初始化*/
        Fresco.initialize(this);

        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // mInstance must be set before the Volley tool and initImageLoader use it; otherwise both
        // would receive null.
        mInstance = this;
        mContext = getApplicationContext();
        activitystack = new ArrayList<Activity>();
        mVolleyTool = CU_VolleyTool.createInstance(mInstance);

        LoadDataFromShare();

        // Connect and read timeouts of 10000 ms each apply to requests made through OkHttpUtils.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
        init();
    }

    public static AidApplication getInstance() {
        return mInstance;
    }

    private void init() {
        // 初始化图片缓存
        initImageLoader(getApplicationContext());
        //相册初始化
        LocalImageHelper.init(this);
        // Fetched only once; any later init call keeps the first display.
        if (display == null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
        }
    }

    /**
     * Reads the static mInstance for the downloader, so it only works after onCreate has assigned
     * it.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        config.threadPriority(Thread.NORM_PRIORITY);
        config.denyCacheImageMultipleSizesInMemory();
        // The long is cast to int before dividing, so a 268435456-byte heap limit gives a
        // 67108864-byte memory cache.
        config.memoryCacheSize((int) Runtime.getRuntime().maxMemory() / 4);
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(100 * 1024 * 1024); // 100 MiB sd卡(本地)缓存的最大值
        // LIFO makes the most recently requested image start loading first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.imageDownloader(new BaseImageDownloader(mInstance, 5 * 1000, 5 * 1000));// connectTimeout
        // (5s),
        // readTimeout
        // (5s)超时时间
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * 获取缓存路径
     */
    public String getCachePath() {
        File cacheDir;
        // Falls back to the internal cache directory when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir = getExternalCacheDir();
        else
            cacheDir = getCacheDir();
        // Creates the directory when it is missing.
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        return cacheDir.getAbsolutePath();
    }

    public int getWindowWidth() {
        // Needs the display from init; before init runs, display is null.
        return display.getWidth();
    }

    /**
     * 获取屏幕高
     */
    public int getWindowHeight() {
        return display.getHeight();
    }

    /**
     * 屏幕宽度的一般
     */
    public int getHalfWidth() {
        // Integer division, so a 1081-pixel width gives 540.
        return display.getWidth() / 2;
    }

    /**
     * 屏幕宽度的1/4
     */
    public int getQuarterWidth() {
        return display.getWidth() / 4;
    }

    public ServiceData getServData() {
        // Created on first request, so this getter never returns null; a setServData(null) is
        // undone by the next call.
        if (null == servData) {
            servData = new ServiceData();
        }
        return servData;
    }

    public void setServData(ServiceData servData) {
        this.servData = servData;
    }

    public static AidApplication getmInstance() {
        return mInstance;
    }

    public static Context getmContext() {
        return mContext;
    }
    public CU_VolleyTool getmVolleyTool()
    {
        return mVolleyTool;
    }

    /**
     * Rebuilds userInfo from the Login_save preferences and replaces any earlier object; absent
     * keys take the given defaults, and userTel is never read, so it keeps its initial value.
     */
    public void LoadDataFromShare() {
        SharedPreferences preferences = getSharedPreferences("Login_save", AidApplication.MODE_PRIVATE);
        this.userInfo = new UserInfo();
        this.userInfo.setUserId(preferences.getString("member_id", "1"));    //UserInfo里面的属性会变化
        this.userInfo.setUserName(preferences.getString("nick_name", "用户名"));
        this.userInfo.setUserHeadPicUrlNet(preferences.getString("member_photo", "-1"));
        this.userInfo.setLoginMark(preferences.getString("login_mark", ""));
        this.userInfo.setVersionDate(preferences.getString("version_date", ""));
        Log.i("QWERT", "UserId--->" + this.userInfo.getUserId());
        Log.i("QWERT", "UserName--->" + this.userInfo.getUserName());
        Log.i("QWERT", "UserTel--->" + this.userInfo.getUserTel());
        Log.i("QWERT", "UserTel--->" + this.userInfo.getUserHeadPicUrlNet());
        // Restores the saved cart through MyCart after the user data is loaded.
        MyCart cart = new MyCart(this);
        cart.getSaveData();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("CWS", "程序结束");
    }

    /**
     * 关闭程序，关闭所有的activity
     */
    public void AppExit(Context context) {
        // Releases the Volley tool, clears the album and cart lists, calls FileUtils.deleteDir,
        // finishes every registered activity and only then exits the process.
        try {
            mVolleyTool.release();
            Bimp.imageItem.clear();
            Bimp.imageDir.clear();
            FileUtils.deleteDir();
            Data.arrayList_cart.clear();
            finishAllActivity();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {

        }
    }

    public void finishAllActivity() {
        // The size is read once before looping; null entries are skipped, and the stack is emptied
        // afterwards.
        int activityCount = activitystack.size();
        for (int i = 0; i < activityCount; i++) {
            if (activitystack.get(i) != null) {
                activitystack.get(i).finish();
            }
        }
        activitystack.clear();
    }

    /**
     * 在开启的Activity 中记录下它.
     */
    public static void addActivity2Stack(Activity activity) {
        // Skips an activity that is already registered, so each one appears at most once.
        if (!activitystack.contains(activity)) {
            activitystack.add(activity);
        }
    }

    /**
     * 关闭Activity
     */
    public static void removeActivityFromStack(Activity activity) {
        // Removing an unregistered activity leaves the list unchanged.
        activitystack.remove(activity);
    }


    public static AidApplication getApplication() {
        return mInstance;
    }
}
