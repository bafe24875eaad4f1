/*
 * Installs itself as the process-wide default uncaught-exception handler; for crashes at least 10
 * seconds after init it restarts the app's launch activity and ends the process instead of passing
 * the crash on. init must be called early, once, with a Context; it keeps the handler that was
 * installed before, which receives earlier crashes and a null throwable. If AppGlobal has no
 * application instance, ActivityManager's signOutApp is called instead of restarting.
 */
package meta.mhelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.util.ActivityManager;

/*
 * 描述：自定义应用异常退出处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String _tag = "CrashHandler";

    private static CrashHandler _instance = new CrashHandler();

    private Context _context;

    private Thread.UncaughtExceptionHandler _defaultHandler;

    private long _initTime;

    private CrashHandler(){}

    public static CrashHandler getInstance(){
        return _instance;
    }

    /*
     * 初始化方法
     * */
    public CrashHandler init(Context context){
        _context = context;
        ///获取默认的UncaughtException处理器
        _defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Start of the 10 s window, taken from elapsedRealtime so wall-clock changes don't move
        // it.
        _initTime = SystemClock.elapsedRealtime();
        ///设置当前CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        return this;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(_tag, "uncaughtException", e);
        ///a crash within 10 s of the start is left to the system handler: a restart would only crash again
        if (e != null && SystemClock.elapsedRealtime() - _initTime >= 10 * 1000){
            ///强制打印异常堆栈
            e.printStackTrace();
            ///应用实例存在时重启应用，否则退出应用
            Context context = AppGlobal.get_appInstance();
            if (context != null){
                // triggerRebirth ends the process, so the handler returns from neither branch
                // here.
                triggerRebirth(context);
            }else{
                ActivityManager.getInstance().signOutApp();
            }
        }else{
            ///如果我们没有处理则让系统默认的异常处理器来处理
            _defaultHandler.uncaughtException(t, e);
        }
    }

    ///触发应用重新启动
    private void triggerRebirth(Context context) {
        // Builds a task-clearing restart intent for the package's launcher activity, starts it,
        // then exits with status 0 immediately, so the saved default handler never sees this
        // crash.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = intent.getComponent();
        intent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(intent);
        ///杀掉进程
        Runtime.getRuntime().exit(0);
    }
    /*
    * 显示提示，并记录错误日志
    * */
    private boolean handleException(Throwable ex){
        if (ex == null){
            ///如果异常为空则返回false
            return false;
        }
        ///记录异常堆栈信息
        Log.e(_tag, "uncaughtException", ex);
        // A Toast needs a Looper, so a new thread prepares one; Looper.loop does not return, so
        // that thread lives until the process ends.
        new Thread(){
            @Override
            public void run() {
                ///子线程需要Looper才能显示Toast
                Looper.prepare();
                Toast.makeText(_context, "很抱歉,应用出现异常,即将退出", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        return true;
    }

}
