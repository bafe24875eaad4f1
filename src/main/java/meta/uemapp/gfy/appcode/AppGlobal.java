/*
 * Holds process-wide static state for the app: the Application instance, the current Activity,
 * lazily created directories, arguments passed between pages, the login user id and a
 * step-counting service. Each directory getter builds its path on first call, creates the folder
 * and caches the string. If that fails, the field stays null and the next call tries again.
 * Several methods read _appInstance directly, including get_appPathWork, bulidUriFromFileName,
 * toast and the shared-preference helpers, so get_appInstance must already have filled it. The
 * preference methods call get_appInstance first for exactly this reason.
 */
package meta.uemapp.gfy.appcode;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import meta.helper.StepService;
import meta.mhelper.FileHelper;
import meta.mhelper.PermissionHelper;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.UserModel;
import meta.uemapp.gfy.network.ACache;
import meta.uemapp.gfy.network.UserRepository;

public class AppGlobal {
  private static String _appPathCacheWebFiles; // H5缓存文件夹
  private static String _appPathWork; // 工作目录
  private static String _appPathPublicImageFiles; //相册公共目录
  private static String _appPathPublicWork; //工作公共目录
  private static String _appPathTempFiles; // 临时目录
  private static Application _appInstance; // Application
  private static Activity _appCurrentActivity; // 当前Activity
  /**
   * Keyed by request code. A later set with the same key replaces the earlier map, and nothing in
   * this class removes entries.
   */
  private static HashMap<String, HashMap<String, Object>> _activityResultArgs = new HashMap<>(); // 页面跳转参数
  private static String[] _returnValues; // 扩展数据存储
  private static String _loginUserId; // 登录用户id
  public static ACache mACache;
  public static String sTargetUrl;
  private static boolean setLocalStorage = false;

  /**
   * 审计管理公司id
   */
  private static final String AUDIT_COMPANY_ID = "b2e956ea-8288-45f5-9eaf-e34201fe7521";

  /**
   * True only when the logged-in user's company id equals AUDIT_COMPANY_ID. A missing user model,
   * missing user info or an empty company id all give false.
   */
  public static boolean isAudit() {
    UserModel userModel = UserRepository.getInstance().getUserModel();
    if (userModel == null || userModel.getUserInfo() == null) {
      return false;
    }
    String companyId = userModel.getUserInfo().getCompanyId();
    if (TextUtils.isEmpty(companyId)) {
      return false;
    } else {
      return AUDIT_COMPANY_ID.equals(companyId);
    }
  }

  private static StepService _stepService; // 计步服务

  /**
   * Clearing the field lets a later get_stepService call build and start a fresh service.
   */
  public static void onDestroy() {
    try {
      if (_stepService != null) {
        _stepService.onDestroy();
        _stepService = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 全局Application
  public static Application get_appInstance() {
    // After the first successful lookup the cached instance is returned with no further
    // reflection.
    if (_appInstance != null) {
      return _appInstance;
    }

    try {
      // 此方法非官方API方法，但是可以取app的Application实例
      Class<?> activityThread = Class.forName("android.app.ActivityThread");
      Object currentActivityThread = activityThread.getMethod("currentActivityThread").invoke(null);
      Object app = activityThread.getMethod("getApplication").invoke(currentActivityThread);
      if (app != null) {
        _appInstance = (Application) app;
        return _appInstance;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 获取当前Activity，此方法非线程安全
   */
  public static Activity get_appCurrentActivity() {
    return _appCurrentActivity;
  }

  /**
   * A plain static reference that holds whatever Activity was last passed in.
   */
  public static void set_appCurrentActivity(Activity value) {
    _appCurrentActivity = value;
  }

  /**
   * 获取缓存的web文件下载目录
   */
  public static String get_appPathCacheWebFiles() {
    if (_appPathCacheWebFiles == null) {
      try {
        // Placed under the work directory, so it depends on get_appPathWork having resolved.
        _appPathCacheWebFiles = FileHelper.combinePath(get_appPathWork(), "cachewebfiles");
        File dir = new File(_appPathCacheWebFiles);
        if (!dir.exists()) dir.mkdirs();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return _appPathCacheWebFiles;
  }

  /**
   * 获取工作目录，一般用于取应用数据文件夹
   */
  public static String get_appPathWork() {
    if (_appPathWork == null) {
      try {
        // If _appInstance is still null, the exception is caught before assignment, so this
        // returns null and retries on the next call.
        _appPathWork = _appInstance.getFilesDir().getAbsolutePath();
        File work = new File(_appPathWork);
        if (!work.exists()) work.mkdirs();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return _appPathWork;
  }

  /**
   * 获取公共相册目录，用于拍照保存照片
   */
  public static String get_appPathPublicImageFiles() {
    if (_appPathPublicImageFiles == null) {
      try {
        _appPathPublicImageFiles = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // The folder is the public Pictures directory plus "MetaPhoto"; get_appPathPublicWork uses
        // the same subfolder name under Downloads.
        _appPathPublicImageFiles = FileHelper.combinePath(_appPathPublicImageFiles, "MetaPhoto"); // 应用自定义相册目录
        File work = new File(_appPathPublicImageFiles);
        if (!work.exists()) work.mkdirs();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return _appPathPublicImageFiles;
  }

  /**
   * 获取公共工作目录
   */
  public static String get_appPathPublicWork() {
    if (_appPathPublicWork == null) {
      try {
        _appPathPublicWork = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        _appPathPublicWork = FileHelper.combinePath(_appPathPublicWork, "MetaPhoto"); // 应用自定义公共目录
        File work = new File(_appPathPublicWork);
        if (!work.exists()) work.mkdirs();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return _appPathPublicWork;
  }

  /**
   * 获取临时文件目录
   */
  public static String get_appPathTempFiles() {
    if (_appPathTempFiles == null) {
      try {
        // Goes through get_appInstance, so unlike get_appPathWork it can resolve the Application
        // by reflection if none was set.
        _appPathTempFiles = FileHelper.combinePath(AppGlobal.get_appInstance().getExternalCacheDir().getAbsolutePath(), "uemapptemp");
        File work = new File(_appPathTempFiles);
        if (!work.exists()) work.mkdirs();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return _appPathTempFiles;
  }

  /**
   * 生成相册文件名
   */
  public static String bulidImageFileName() {
    // 拍照保存自定义的文件夹，用于扫描文件夹刷新相册
    String sPhotoDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    // The name comes from the current local time, for example a photo taken at 14:05:09 ends in
    // "_140509.jpg". Two calls within the same second produce the same path.
    return get_appPathPublicImageFiles() + File.separator + "IMG_" + sPhotoDate + ".jpg";
  }

  /**
   * 根据系统版本生成Uri路径
   */
  public static Uri bulidUriFromFileName(String sFileName) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return Uri.fromFile(new File(sFileName));
    } else {
      return FileProvider.getUriForFile(_appInstance, _appInstance.getPackageName() + ".fileprovider", new File(sFileName));
    }
  }

  /**
   * 获取页面间传递的参数和值
   */
  public static HashMap<String, Object> get_activityResultArg(String reqCode) {
    // Returns null both for an unknown code and for a code stored with a null map.
    if(_activityResultArgs.containsKey(reqCode))
    {
      return _activityResultArgs.get(reqCode);
    }
    return null;
  }

  public static void set_activityResultArg(String reqCode, HashMap<String, Object> arg) {
    _activityResultArgs.put(reqCode, arg) ;
  }

  public static String[] get_returnValues() {
    return _returnValues;
  }

  public static void set_returnValues(String[] value) {
    _returnValues = value;
  }

  public static StepService get_stepService(Activity activity) {
    if (_stepService == null) {
      // The service is only created when the permission helper returns true. Otherwise null is
      // returned and a later call checks again.
      if (PermissionHelper.requestPermissionRecognition(activity)) {
        _stepService = new StepService();
        // Started by calling onStartCommand directly with a null Intent, not through the system.
        _stepService.onStartCommand(null, 0, 0);
      }
    }
    return _stepService;
  }

  public static StepService get_stepService(Activity activity, boolean isInit) {
    if (_stepService == null) {
      // Passing isInit true skips the permission check entirely.
      if (isInit) {
        _stepService = new StepService();
        _stepService.onStartCommand(null, 0, 0);
      } else {
        get_stepService(activity);
      }
    }
    return _stepService;
  }

  /**
   * Bound to the main looper so toast can post from background threads.
   */
  private static Handler sHandler = new Handler(Looper.getMainLooper());

  public static void toast(String value) {
    // Null or empty text shows nothing. Off the main thread, the toast is posted to the main
    // looper.
    if (TextUtils.isEmpty(value)) return;
    if (Looper.getMainLooper() == Looper.myLooper()) {
      Toast.makeText(_appInstance, value, Toast.LENGTH_SHORT).show();
    } else {
      sHandler.post(() -> {
        Toast.makeText(_appInstance, value, Toast.LENGTH_SHORT).show();
      });
    }
  }

  /**
   * Not cancelable, so back or an outside tap cannot close it; only the OK button dismisses it.
   */
  public static void alert(Activity activity, String message) {
    new AlertDialog.Builder(activity, R.style.BaseDialog)
      .setTitle("消息")
      .setMessage(message)
      .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      })
      .setCancelable(false)
      .create()
      .show();
  }

  /**
   * 发送广播通知更新相册
   */
  public static void sendAlbum(String filePath) {
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.DATA, filePath);
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    // Adds a MediaStore row carrying the file path and a JPEG mime type. The media-scan broadcast
    // is sent only if the insert returned a row Uri.
    Uri uri = get_appInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    if (uri != null) {
      get_appInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }
  }

  public static void set_sharePrivateData(String key, String value) {
    get_appInstance();
    // Mode 0 is Context.MODE_PRIVATE, so the "metauem" file is private to the app.
    _setShareData("metauem", 0, key, value);
  }

  public static String get_sharePrivateData(String key) {
    get_appInstance();
    return _getShareData("metauem", 0, key);
  }

  private static void _setShareData(String name, int mode, String key, String value) {
    SharedPreferences share = _appInstance.getSharedPreferences(name, mode);
    SharedPreferences.Editor editor = share.edit();//编辑文件
    editor.putString(key, value);
    // apply queues an asynchronous write, and the following commit then writes synchronously,
    // blocking the caller until it finishes.
    editor.apply();
    editor.commit();// 提交修改
  }

  private static String _getShareData(String name, int mode, String key) {
    SharedPreferences share = _appInstance.getSharedPreferences(name, mode);
    // A missing key returns an empty string, never null.
    return share.getString(key, "");
  }

  public static void clear_sharePrivateData() {
    get_appInstance();
    // Removes every key in the "metauem" preferences file.
    _appInstance.getSharedPreferences("metauem", 0).edit().clear().apply();
  }

  public static String get_loginUserId() {
    return _loginUserId;
  }

  public static void set_loginUserId(String value) {
    _loginUserId = value;
  }

  public static boolean isSetLocalStorage() {
    return setLocalStorage;
  }

  public static void setIsSetLocalStorage(boolean value) {
    setLocalStorage = value;
  }
}
