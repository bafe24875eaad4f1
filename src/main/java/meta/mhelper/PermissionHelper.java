/*
 * Decides whether a set of runtime permissions can be used and, if not, starts the system request.
 * requestPermission checks each permission, reusing the result cached for it in the static
 * _permissions map for up to 60000 ms of uptime. If a location permission is in the set, the GPS
 * provider must also be on before anything else happens. All denied permissions are requested in
 * one batch with request code 1, and the cache is emptied. The requestPermission* wrappers pass
 * fixed permission sets, and all but the activity-recognition one toast when the result is false.
 */
package meta.mhelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppGlobal;

/**
 * 权限处理
 */
public class PermissionHelper {
    /**
     * Process-wide cache shared by every call, mapping a permission name to the grant state and
     * uptime of its last check; it is filled on each fresh check and wiped whenever a request is
     * sent.
     */
    private static HashMap<String, permissionItem> _permissions=new HashMap();

    /**
     * 请求权限
     * @param activity
     * @param permissions
     * @return 返回是否已授权
     */
    public static boolean requestPermission(Activity activity,String[] permissions) {
        boolean bNeedRequest;
        List<String> listPermissions=new ArrayList<>();
        List<String> listDeniedPermissions=new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            listPermissions.add(permissions[i]);
            //是否需要重新检查权限
            bNeedRequest=true;
            if(_permissions.containsKey(permissions[i])){
                permissionItem item = _permissions.get(permissions[i]);
                // Age is measured with uptimeMillis, which does not advance in deep sleep; an
                // entry checked at 10000 is reused until 70000, and a cached denial goes straight
                // to the denied list without asking the system.
                if(SystemClock.uptimeMillis()-item.time<=60000){//1分钟有效
                    if(!item.value){
                        listDeniedPermissions.add(permissions[i]);
                    }
                    bNeedRequest=false;
                }
            }
            // A missing or stale entry asks the system now and overwrites the cache, so a grant
            // made in settings is seen once the entry expires or the map is cleared.
            if(bNeedRequest){
                int result = ContextCompat.checkSelfPermission(activity, permissions[i]);
                _permissions.put(permissions[i],new permissionItem(result == PackageManager.PERMISSION_GRANTED,SystemClock.uptimeMillis()));
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listDeniedPermissions.add(permissions[i]);
                }
            }
        }
        //定位需要开GPS
        if(listPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                || listPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // A disabled GPS provider stops the call here even if some permissions are also
            // denied, so no permission prompt appears until a later call finds GPS on.
            LocationManager locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
            boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if(!ok){
                // The dialog is non-cancelable; either button only closes it or opens settings, so
                // the caller has to call requestPermission again afterward.
                new AlertDialog.Builder(activity, R.style.BaseDialog).setTitle("询问").setMessage("需要开启位置服务,去开启?").setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(intent);
                        }catch(Exception ex){
                            ex.printStackTrace();
                            // Falls back to the general settings screen when starting the
                            // location-settings screen throws.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            activity.startActivity(intent);
                        }
                    }
                }).setNegativeButton(R.string.alert_question_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setCancelable(false).create().show();
                return false;
            }

        }
        // True only when nothing is denied and, if location was asked for, GPS is on.
        if(listDeniedPermissions.size()==0){//已授权
            return true;
        }else{
            List<String> listPermission = new ArrayList<String>();
            for (int i = 0; i < listDeniedPermissions.size(); i++) {
                listPermission.add(listDeniedPermissions.get(i));
            }
            if (listPermission.size() > 0) {
                String[] deniedPermissionsArr=new String[listPermission.size()];
                // Emptying the whole cache makes the next call re-read every permission, so the
                // answer to this prompt is not hidden by older entries.
                _permissions.clear();
                // The prompt is asynchronous: this call still returns false, and the user's answer
                // reaches the activity's permission-result callback with request code 1.
                ActivityCompat.requestPermissions(activity, listDeniedPermissions.toArray(deniedPermissionsArr), 1);
            }
            else{
                String key="";
                if(listDeniedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                        || listDeniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
                {
                    key="定位";
                }
                else if(listDeniedPermissions.contains(Manifest.permission.CAMERA))
                    key="相机";
                else if(listDeniedPermissions.contains(Manifest.permission.RECORD_AUDIO))
                    key="麦克风";
                else if(listDeniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    key="存储";
                else
                    key=listDeniedPermissions.get(0);
                Toast.makeText(activity,key+"未授权\r\n(设置>隐私>权限管理)重新授权",Toast.LENGTH_LONG).show();
            }
            return false;
        }

    }

    /**
     * 请求定位权限
     * @param activity
     * @return
     */
    public static boolean requestPermissionLocation(Activity activity){
        // The toast shows on every false result, including when the GPS dialog or the system
        // prompt has just opened, not only on a final refusal.
        boolean ret = requestPermission(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        if(ret==false){
            AppGlobal.toast("定位 未授权");
        }
        return ret;
    }
    /**
     * 请求相机权限
     * @param activity
     * @return
     */
    public static boolean requestPermissionCamera(Activity activity){
        // Storage is asked together with the camera, so true needs both granted.
        boolean ret = requestPermission(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if(ret==false){
            AppGlobal.toast("相机/存储 未授权");
        }
        return ret;
    }
    /**
     * 请求麦克风录音
     * @param activity
     * @return
     */
    public static boolean requestPermissionRecordAudio(Activity activity){
        boolean ret = requestPermission(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if(ret==false){
            AppGlobal.toast("麦克风/存储 未授权");
        }
        return ret;
    }
    /**
     * 请求存储
     * @param activity
     * @return
     */
    public static boolean requestPermissionExternalStorage(Activity activity){
        boolean ret = requestPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if(ret==false){
            AppGlobal.toast("存储 未授权");
        }
        return ret;
    }

    /**
     * 计步权限
     */
    public static boolean requestPermissionRecognition(Activity activity){
        // Unlike the other wrappers, shows no toast on false.
        return requestPermission(activity, new String[]{Manifest.permission.ACTIVITY_RECOGNITION});
    }

    /**
     * Cache entry: value is whether the permission was granted at check time, and time is the
     * uptimeMillis of that check.
     */
    public static class permissionItem{
        public boolean value;
        public long time;
        permissionItem(boolean value,long time){
            this.value=value;
            this.time=time;
        }
    }
}
