/*
 * Receives WeChat Open SDK callbacks for non-payment requests such as login or share. onCreate and
 * onNewIntent both hand the incoming intent to the shared IWXAPI from WxApi, which parses it and
 * calls back onReq or onResp on this activity. onResp passes the result on to WxApi.handleWxResp,
 * while onReq only logs. A static helper also builds an explicit launcher intent for a given
 * package name.
 */
package meta.uemapp.lgh.wxapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.List;

import meta.uemapp.gfy.wxapi.WxApi;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("微信","WXEntryActivity.onCreate");
        IWXAPI api= WxApi.get_wxapi();
        // Passing this as the handler is what routes the parsed request or response into onReq and
        // onResp below.
        api.handleIntent(getIntent(),this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("微信","WXEntryActivity.onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("微信","WXEntryActivity.onCreate");
        // Replaces the stored intent so that later getIntent calls return the newest one rather
        // than the intent the activity was first created with.
        setIntent(intent);
        IWXAPI api= WxApi.get_wxapi();
        api.handleIntent(intent,this);
    }

    /**
     * Scans all launcher activities and takes the first one whose package equals packageName. If
     * none match, for example because the package is not installed, it returns null, so callers
     * must check for null.
     */
    public static Intent getAppOpenIntentByPackageName(Context
                                                               context, String packageName) {
        //Activity完整名
        String mainAct = null;
        //根据包名寻找
        PackageManager pkgMag = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets the intent be started from a non-activity context, and
        // RESET_TASK_IF_NEEDED brings an existing task of that app to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> list = pkgMag.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                mainAct = info.activityInfo.name;
                break;
            }
        }
        if (mainAct == null) {
            return null;
        }
        // Setting the component makes the intent explicit, so it opens exactly the matched main
        // activity.
        intent.setComponent(new ComponentName(packageName, mainAct));
        return intent;
    }

    @Override
    public void onResp(BaseResp resp) {
        // The activity itself is passed along, so WxApi can use it as the context or finish it.
        WxApi.handleWxResp(this,resp);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        try {
            Log.d("微信", "WXEntryActivity.onReq");
        }catch (Exception ex){
        }
    }
}
