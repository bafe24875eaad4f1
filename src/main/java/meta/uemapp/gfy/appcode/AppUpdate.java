/*
 * Checks for a newer app version by fetching a JSON update config from AppConfig's URL on a
 * background request and comparing it with the installed version. When an update applies, it
 * prepares the download path and shows an update dialog. sCallback.finished is called when there
 * is no URL, when no update is needed, on parse or request errors, and, in the update case, only
 * when the dialog's confirm listener fires. Callers assign sCallback before calling checkUpdate.
 */
package meta.uemapp.gfy.appcode;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import meta.mhelper.DeviceHelper;
import meta.mhelper.HttpHelper;
import meta.mhelper.HttpRequestConfig;
import meta.mhelper.StringHelper;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.dialog.OldUpdateDialog;
import meta.uemapp.gfy.model.OldUpdateBean;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.InstallUtil;

/**
 * 检查app更新
 */
public class AppUpdate {
  /**
   * A single static slot, so a later assignment replaces the earlier listener for every check.
   */
  public static onUpdateCallback sCallback;// 检查结束回调

  public static void checkUpdate(Activity activity) {
    try {
      // With no configured URL, no request is made and the callback fires at once.
      if (StringHelper.isNullOrEnpty(AppConfig.get_appUpdateConfigUrl())) { // 没有路径，直接跳过
        if (sCallback != null) {
          sCallback.finished();
        }
        return;
      }
      Log.d("AppUpdate", "start:"+AppConfig.get_appUpdateConfigUrl());

      HttpHelper.doHttpReqeustThread(AppConfig.get_appUpdateConfigUrl(), null, JsonObject.class, HttpRequestConfig.getConfig(), new HttpHelper.OnProgressListener<JsonObject>() {
        @Override
        public void onSuccess(JsonObject response, HttpRequestConfig requestConfig) {
          try {
            Log.d("AppUpdate", "request config success");


            String version = DeviceHelper.getAppVersion(AppGlobal.get_appInstance());
            // The JsonObject response is turned back into a string so Gson can map it into
            // OldUpdateBean.
            OldUpdateBean bean = new Gson().fromJson(response.toString(), OldUpdateBean.class);
            // AppUtil.needUpdate is checked for both the forced-update version and the regular
            // version against the installed one. A true from either shows the dialog.
            if (AppUtil.needUpdate(bean.getForceUpdateVersion(), version) || AppUtil.needUpdate(bean.getVersion(), version)) {
              InstallUtil.initPath(activity, bean.getAppUrl());
              OldUpdateDialog dialog = new OldUpdateDialog(activity, R.style.PrivacyDialogStyle, bean);
              // In this branch, finished is reached only through the dialog's confirm listener.
              dialog.setOnConfirmListener(() -> {
                if (sCallback != null) {
                  sCallback.finished();
                }
              });

              dialog.show();
            } else {
              if (sCallback != null) {
                sCallback.finished();
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
            if (sCallback != null) {
              sCallback.finished();
            }
          }
        }

        @Override
        public void onFaileure(int responseCode, Exception exception, HttpRequestConfig requestConfig) {
          // Runs the interface's default failure handling before notifying the callback.
          HttpHelper.OnProgressListener.super.onFaileure(responseCode, exception, requestConfig);
          if (sCallback != null) {
            sCallback.finished();
          }
        }
      }, true);

    } catch (Exception e) {
      e.printStackTrace();
      if (sCallback != null) {
        sCallback.finished();
      }
    }
  }

  public interface onUpdateCallback {
    void finished();
  }
}
