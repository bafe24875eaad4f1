/*
 * Keeps a process-wide route table, replaced as a whole by init, and matches addresses against it
 * by normalized path: scheme, host, query and fragment dropped, slashes trimmed at both ends, case
 * ignored. checkPath starts the activity-list page, switches a home tab through a sticky
 * HomeTabEvent, or returns false so the caller loads a web page. Every access to the table is
 * synchronized on the class.
 */
package meta.uemapp.gfy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import meta.mhelper.StringHelper;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.business.service.ServiceActActivity;
import meta.uemapp.gfy.event.HomeTabEvent;
import meta.uemapp.gfy.model.RouteModel;

/**
 * 原生页面路由。路由表来自 company.apppage.config：每项是一个网页路径（path）和对应的原生页面（activityName）。
 * activityName 取类名（可带包名）：ServiceFragment、UnionDynamicsFragment、HomeVSFragment、
 * MyCenterFragment、MyCenterCasFragment（个人中心，CAS 登录方式），以及 ServiceActActivity（活动列表页）。
 */
public class RouteUtil {

    /**
     * Compared against the simple class name of a route's activityName, so a configured name
     * matches with or without its package.
     */
    private static final String SERVICE = "ServiceFragment";
    private static final String DYNAMIC = "UnionDynamicsFragment";
    private static final String HOME_VS = "HomeVSFragment";
    private static final String CENTER = "MyCenterFragment";
    private static final String CENTER_CAS = "MyCenterCasFragment";
    private static final String SERVICE_ACT = "ServiceActActivity";

    /**
     * 个人中心菜单的 ItemId
     */
    private static final String CENTER_TAB_ID = "mycenter";

    private static final List<RouteModel> sRouteList = new ArrayList<>();

    public static synchronized void init(List<RouteModel> routeList) {
        // Clears before copying so a new config replaces the old one; a null list leaves the table
        // empty.
        sRouteList.clear();
        if (routeList != null) {
            sRouteList.addAll(routeList);
        }
    }

    public static synchronized boolean isEmpty() {
        return sRouteList.isEmpty();
    }

    /**
     * 地址的 path 对应的路由，没有返回 null
     */
    public static synchronized RouteModel checkIsNormal(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = normalize(url);
        if (path == null) {
            return null;
        }
        // Linear scan in config order: the first entry whose normalized path equals the request
        // wins, so later duplicates are never reached, and an entry whose path normalizes to null
        // never matches.
        for (RouteModel model : sRouteList) {
            if (path.equals(normalize(model.getPath()))) {
                return model;
            }
        }
        return null;
    }

    /**
     * path 对应一个原生主页标签时，回到 MainActivity 并发送粘性 HomeTabEvent 切换标签，返回 true（已处理）。
     * path 对应 ServiceActActivity 时打开该页面，返回 true。
     * 没有对应的路由或 MainActivity 未打开时返回 false，由调用方按网页打开。
     */
    public static boolean checkPath(String path, String url) {
        RouteModel model = checkIsNormal(path);
        if (model == null) {
            return false;
        }
        String name = model.getActivityName();
        if (SERVICE_ACT.equals(simpleName(name))) {
            // Starts from the current activity; when that yields null, the application context is
            // used instead.
            Context context = ActivityManager.getInstance().getCurrent().get();
            if (context == null) {
                context = AppGlobal.get_appInstance();
            }
            Intent intent = new Intent(context, ServiceActActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        if (!isService(name) && !isDynamic(name) && !isHomeVS(name) && !isCenter(name) && !isCenterCas(name)) {
            return false;
        }
        // The tab switch is posted only when MainActivity could be brought back; otherwise the
        // route counts as unhandled.
        if (!ActivityManager.getInstance().backTo(MainActivity.class)) {
            return false;
        }
        // Sticky, so a subscriber that registers after this post still receives it; the event
        // carries the configured path, the requested url and the route.
        EventBus.getDefault().postSticky(new HomeTabEvent(model.getPath(), url, model));
        return true;
    }

    public static boolean isService(String activityName) {
        return SERVICE.equals(simpleName(activityName));
    }

    public static boolean isDynamic(String activityName) {
        return DYNAMIC.equals(simpleName(activityName));
    }

    public static boolean isHomeVS(String activityName) {
        return HOME_VS.equals(simpleName(activityName));
    }

    public static boolean isCenter(String activityName) {
        return CENTER.equals(simpleName(activityName));
    }

    public static boolean isCenterCas(String activityName) {
        return CENTER_CAS.equals(simpleName(activityName));
    }

    public static boolean isCenterTab(String itemId) {
        return CENTER_TAB_ID.equalsIgnoreCase(itemId);
    }

    private static String simpleName(String activityName) {
        if (activityName == null) {
            return null;
        }
        // With no dot lastIndexOf gives -1 and the whole name is kept: a.b.HomeVSFragment gives
        // HomeVSFragment, and HomeVSFragment stays as is.
        return activityName.substring(activityName.lastIndexOf('.') + 1);
    }

    /**
     * 统一成不带首尾 / 的小写路径，完整地址只取 path
     */
    private static String normalize(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return null;
        }
        String path = pathOrUrl.trim();
        if (path.contains("://")) {
            path = Uri.parse(path).getPath();
        } else {
            int index = path.indexOf('?');
            if (index >= 0) {
                path = path.substring(0, index);
            }
            index = path.indexOf('#');
            if (index >= 0) {
                path = path.substring(0, index);
            }
        }
        path = StringHelper.trimEnd(StringHelper.trimStart(path, "/"), "/");
        // A bare slash, or an address with no path, reduces to empty and counts as no path.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return path.toLowerCase();
    }
}
