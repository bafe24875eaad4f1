/*
 * Runs once per process start to prepare app-wide state: it installs the crash handler, sets up
 * the activity stack, the cache, the user store, push pre-initialisation and the shared context,
 * then loads the app configuration from resources and from the config URL before initialising the
 * SDK.
 */
package meta.uemapp.lgh;

import android.app.Application;

import meta.mhelper.CrashHandler;
import meta.uemapp.common.CommonInit;
import meta.uemapp.gfy.appcode.ApiHHDoctor;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.network.ACache;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.push.PushHelper;
import meta.uemapp.gfy.util.ActivityManager;

public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        //初始化全局自定义异常异常捕获器
        CrashHandler crashHandler = CrashHandler.getInstance();
        // This is set up before the other initialisation steps, so it is already installed while
        // they run.
        crashHandler.init(getApplicationContext());

        //初始化全局状态：页面栈、缓存、登录用户、推送预初始化
        ActivityManager.init(this);
        AppGlobal.mACache = ACache.get(this);
        UserRepository.getInstance().init(this);
        PushHelper.preInit(this);
        CommonInit.setContext(this);

        //初始化app配置信息
        AppConfig.iniFromResources();
        AppConfig.iniFromAppConfigUrl();

        //初始化sdk
        ApiHHDoctor.initSDK();
    }
}
