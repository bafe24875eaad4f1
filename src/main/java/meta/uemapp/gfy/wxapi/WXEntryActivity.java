/*
 * Receives callbacks from the WeChat SDK. On creation and on every new intent, the activity passes
 * its intent to the shared SDK object from WxApi, which calls back onReq or onResp on this
 * handler. Responses go to WxApi.handleWxResp, and requests are only logged. A static helper also
 * builds a launcher intent for another installed package.
 */
package meta.uemapp.gfy.wxapi;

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
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.List;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("微信", "WXEntryActivity.onCreate");
        WxApi.get_wxapi().handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("微信", "WXEntryActivity.onCreate");
        // Replacing the stored intent makes later getIntent calls return this intent and not the
        // one that first started the activity.
        this.setIntent(intent);
        WxApi.get_wxapi().handleIntent(intent, this);
    }

    public static Intent getAppOpenIntentByPackageName(Context context, String packageName){
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // This lists launcher activities. The loop takes the first one whose package matches, so a
        // package with several launcher entries gets the first one returned.
        List appList = packageManager.queryIntentActivities(mainIntent, 1);
        String className = null;
        for(int i = 0; i < appList.size(); i++){
            ResolveInfo res = (ResolveInfo) appList.get(i);
            String packageName2 = res.activityInfo.packageName;
            if(packageName2.equals(packageName)){
                className = res.activityInfo.name;
                break;
            }
        }
        // This is reached when no launcher activity matched the package, for example when it is
        // not installed, so callers must check for null before starting the intent.
        if(className == null){
            return null;
        }

        ComponentName cn = new ComponentName(packageName, className);
        mainIntent.setComponent(cn);
        return mainIntent;
    }

    @Override
    public void onResp(BaseResp resp) {
        // Handling of the result is passed on, with this activity supplied as the context.
        WxApi.handleWxResp(this, resp);
    }
    @Override
    public void onReq(BaseReq baseReq) {
        try {
            Log.d("微信", "WXEntryActivity.onReq");
        } catch (Exception ex) {
        }
    }
}
