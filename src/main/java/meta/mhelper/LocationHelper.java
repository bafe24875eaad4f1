package meta.mhelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.List;

import meta.uemapp.gfy.appcode.AppGlobal;

/**
 * 定位，经纬度以 {"lng":经度,"lat":纬度} 交给页面
 * Callers request ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION before calling.
 */
@SuppressLint("MissingPermission")
public class LocationHelper {
    /**
     * 定位结果回调
     */
    public interface GFLocationListener {
        void onLocation(JsonObject obj);
    }

    /**
     * 取系统缓存的最近位置
     * Looks at every enabled provider and keeps the newest fix.
     * @return 经纬度，没有缓存位置时为null
     */
    public static JsonObject getLngLat() {
        try {
            LocationManager locationManager = (LocationManager) AppGlobal.get_appInstance().getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime()))
                    best = location;
            }
            if (best != null)
                return _toJson(best);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 等待一次定位
     * Listens on every enabled provider on the main looper; the first fix is handed to listener
     * once and all updates are removed. With no provider enabled listener gets null at once.
     */
    public static void getLngLat2(Activity activity, final GFLocationListener listener) {
        final LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.isEmpty()) {
            listener.onLocation(null);
            return;
        }
        LocationListener locationListener = new LocationListener() {
            private boolean _done;

            @Override
            public void onLocationChanged(Location location) {
                locationManager.removeUpdates(this);
                if (_done)
                    return;
                _done = true;
                listener.onLocation(_toJson(location));
            }
        };
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
        }
    }

    private static JsonObject _toJson(Location location) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lng", location.getLongitude());
        jsonObject.addProperty("lat", location.getLatitude());
        return jsonObject;
    }
}
