package meta.uemapp.gfy.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MLayview;
import meta.uemapp.gfy.network.UserRepository;

/**
 * 记录打开着的 Activity（通过 Application 的生命周期回调，Application.onCreate 中调用 init），
 * 提供当前 Activity、跳转登录和退出应用。
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityManager sInstance;

    private final List<Activity> mActivities = new ArrayList<>();
    private WeakReference<Activity> mCurrent = new WeakReference<>(null);
    // 已发出打开登录页的请求、登录页还未创建
    private boolean mLoginStarting;

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    public static void init(Application application) {
        ActivityManager manager = getInstance();
        manager.mActivities.clear();
        manager.mCurrent = new WeakReference<>(null);
        manager.mLoginStarting = false;
        application.registerActivityLifecycleCallbacks(manager);
    }

    /**
     * 当前（最近创建或回到前台的）Activity，没有时引用为空
     */
    public WeakReference<Activity> getCurrent() {
        return mCurrent;
    }

    /**
     * 打开登录页并关闭其它页面。
     *
     * @param mLayview 发起的网页层，可为空
     * @param isExpire 登录已失效（接口返回 401），提示重新登录
     * @param auto     登录页用保存的账号自动登录；不自动登录时清除本地登录信息
     */
    public void startLogin(MLayview mLayview, boolean isExpire, boolean auto) {
        // 网页的 JS 接口在后台线程调用，切到主线程处理
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> startLogin(mLayview, isExpire, auto));
            return;
        }
        // 登录页已打开或正在打开时不重复打开（如多个请求同时返回 401）
        if (mLoginStarting) {
            return;
        }
        for (Activity activity : mActivities) {
            if (activity instanceof LoginActivity && !activity.isFinishing()) {
                return;
            }
        }
        if (isExpire) {
            AppGlobal.toast("登录过期, 请重新登录");
        }
        if (!auto) {
            UserRepository.getInstance().clearData();
        }
        Context context = mLayview != null ? mLayview.get_activity() : mCurrent.get();
        if (context == null) {
            context = AppGlobal.get_appInstance();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("auto", auto);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mLoginStarting = true;
        context.startActivity(intent);
        finishAll();
    }

    /**
     * 关闭所有页面并结束进程
     */
    public void signOutApp() {
        finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 关闭 cls 之上的页面，使它回到最上层；没有打开的 cls 时返回 false
     */
    public boolean backTo(Class<? extends Activity> cls) {
        int index = -1;
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (cls.isInstance(activity) && !activity.isFinishing()) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return false;
        }
        for (Activity activity : new ArrayList<>(mActivities.subList(index + 1, mActivities.size()))) {
            activity.finish();
        }
        return true;
    }

    private void finishAll() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
        mCurrent = new WeakReference<>(activity);
        if (activity instanceof LoginActivity) {
            mLoginStarting = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrent = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
        if (mCurrent.get() == activity) {
            mCurrent = new WeakReference<>(mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1));
        }
    }
}
