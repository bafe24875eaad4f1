package meta.uemapp.lgh;

import android.app.Application;

import meta.mhelper.CrashHandler;
import meta.uemapp.lgh.appcode.ApiHHDoctor;
import meta.uemapp.lgh.appcode.AppConfig;

public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        //初始化全局自定义异常异常捕获器
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Set up before config and SDK initialisation so it is already in place while they run.
        crashHandler.init(getApplicationContext());

        //初始化app配置信息
        AppConfig.iniFromResources();
        AppConfig.iniFromAppConfigUrl();

        //初始化sdk
        ApiHHDoctor.initSDK();
    }
}
