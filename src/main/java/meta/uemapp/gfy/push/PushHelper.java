/*
 * Static wrapper over the Umeng push SDK. preInit and init set it up with the app key, the channel
 * from AppConfig and the message secret; init registers the device, installs the message and click
 * handlers, and adds device-maker push channels in the main process only. The remaining methods
 * manage tags, aliases and push on/off, and ask the user to turn on notifications. Tag and alias
 * helpers use the application instance, so UserRepository can call them without a Context. The
 * click handler consults UserRepository.isExpire.
 */
package meta.uemapp.gfy.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.entity.UMessage;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.network.UserRepository;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {
    public static final String TAG = "PushHelper";

    public static void preInit(Context context) {
        // Early setup with the same key and channel that init passes again later.
        UMConfigure.preInit(context, context.getString(R.string.umeng_app_key), AppConfig.get_appCompanyCode());
    }

    public static void init(final Context context) {
        UMConfigure.init(context, context.getString(R.string.umeng_app_key), AppConfig.get_appCompanyCode(), UMConfigure.DEVICE_TYPE_PHONE, context.getString(R.string.umeng_message_secret));
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName(context.getPackageName());
        pushSetting(context);//推送设置
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i(TAG, "deviceToken: " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "register failed! code:" + errCode + ",desc:" + errDesc);
            }
        });
        // init may run in other app processes, so vendor channels are registered only from the
        // main process.
        if (UMUtils.isMainProgress(context)) {
            registerDevicePush(context);
        }
    }

    private static void registerDevicePush(Context context) {
        // Each registrar gets its own id, key or secret from string resources.
        MiPushRegistar.register(context,context.getString(R.string.mi_id),context.getString(R.string.mi_key));
        HuaWeiRegister.register(context.getApplicationContext());
        OppoRegister.register(context,context.getString(R.string.oppo_key),context.getString(R.string.oppo_secret));
        VivoRegister.register(context);
    }

    private static void pushSetting(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //消息处理
        mPushAgent.setDisplayNotificationNumber(0);
        // Every override defers to the SDK's default behaviour and only adds logging.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                Log.i(TAG, "notification receiver:" + uMessage.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                return super.getNotification(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                Log.i(TAG, "custom receiver:" + uMessage.getRaw().toString());
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // isExpire clears the stored session and shows a toast when expired. In that case,
                // if the message has extras, its "url" extra is kept in AppGlobal.sTargetUrl for
                // after login and the login screen opens. An expired session without extras, or a
                // live one, gets the SDK's default action.
                if (UserRepository.getInstance().isExpire() && uMessage.extra != null) {
                    AppGlobal.sTargetUrl = uMessage.extra.get("url");
                    Intent intent = new Intent(context, LoginActivity.class);
                    // The context here need not be an Activity, so the login screen is started in
                    // a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    super.openActivity(context, uMessage);
                }
                Log.i(TAG, "click openActivity: " + uMessage.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                Log.i(TAG, "click launchApp: " + uMessage.getRaw().toString());
            }


            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                Log.i(TAG, "click dismissNotification: " + uMessage.getRaw().toString());
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }
    public static void onAppStart(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }
    public static String getDeviceToken(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }
    /**
     * Shows a dialog only when notifications are off, so the context must be able to host an
     * AlertDialog.
     */
    public static void openNotifications(Context context){

        if (!isNotificationsEnabled(context)) {
            new AlertDialog.Builder(context, R.style.BaseDialog)
                    .setTitle("提示")
                    .setMessage("为了给您提供更好的服务，需要您打开通知权限")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        openNotificationSettingsForApp(context);
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        }
    }
    private static boolean isNotificationsEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }
    /**
     * Puts the package under the platform's EXTRA_APP_PACKAGE key as well as "app_package" and
     * "app_uid".
     */
    private static void openNotificationSettingsForApp(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE",context.getPackageName());
        context.startActivity(intent);
    }
    public static void addTags(String tag){
        // Null or empty tags are skipped, since user info fields may be absent.
        if (TextUtils.isEmpty(tag)) return;
        PushAgent pushAgent = PushAgent.getInstance(AppGlobal.get_appInstance());
        // Runs asynchronously; the callback only logs, so callers never learn the outcome.
        pushAgent.getTagManager().addTags((isSuccess, result) -> Log.i(TAG, isSuccess?"add tag success! " + tag + " result:" + result.toString():"add tag failure! " + result.toString()), tag);

    }
    public static void deleteTags(String tag){
        PushAgent pushAgent = PushAgent.getInstance(AppGlobal.get_appInstance());
        pushAgent.getTagManager().deleteTags((isSuccess, result) -> Log.i(TAG, isSuccess?"delete tag success! " + tag + " result:" + result.toString():"delete tag failure! " + result.toString()), tag);
    }
    public static void addAlias(String alias, String type) {
        PushAgent pushAgent = PushAgent.getInstance(AppGlobal.get_appInstance());
        pushAgent
                .addAlias(alias, type, (isSuccess, message) ->
                        Log.i(TAG, isSuccess?"add alias success! type:" + type + " alias:" + alias:"add alias failure! msg:" + message));
    }
    /**
     * clearData calls this with the same alias values and types that saveUserData passed to
     * setAlias.
     */
    public static void deleteAlias(String alias, String type) {
        PushAgent pushAgent = PushAgent.getInstance(AppGlobal.get_appInstance());
        pushAgent.deleteAlias(alias, type, new UPushAliasCallback() {
            @Override
            public void onMessage(final boolean isSuccess, final String message) {
                Log.i(TAG, isSuccess?"delete alias success! type:" + type + " alias:" + alias:"delete alias failure! msg:" + message);
            }
        });
    }
    /**
     * saveUserData calls this twice per login, with types "alias_userid" and "alias_phone".
     */
    public static void setAlias(String alias, String type) {
        PushAgent pushAgent = PushAgent.getInstance(AppGlobal.get_appInstance());
        pushAgent.setAlias(alias, type, new UPushAliasCallback() {
            @Override
            public void onMessage(final boolean isSuccess, final String message) {
                Log.i(TAG, isSuccess?"set alias success! type:" + type + " alias:" + alias:"set alias failure! msg:" + message);
            }
        });
    }
    /**
     * Both callbacks are empty, so success or failure is not reported to the caller.
     */
    public static void enablePush() {
        PushAgent pushAgent = PushAgent.getInstance(AppGlobal.get_appInstance());
        pushAgent.enable(new UPushSettingCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(final String errCode, final String errDesc) {

            }
        });
    }
    public static void disablePush() {
        PushAgent pushAgent = PushAgent.getInstance(AppGlobal.get_appInstance());
        // Like enablePush, the result is ignored.
        pushAgent.disable(new UPushSettingCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(final String errCode, final String errDesc) {

            }
        });
    }
}
