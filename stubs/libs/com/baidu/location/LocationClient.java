package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry
 * serves. It plays the device: the place it reports is read from Java system properties at each
 * report,
 * <ul>
 * <li>baidu.location.city (with its suffix, e.g. "杭州市"),</li>
 * <li>baidu.location.province (e.g. "浙江省"), baidu.location.district (e.g. "西湖区"),</li>
 * <li>baidu.location.lat and baidu.location.lng (decimal degrees).</li>
 * </ul>
 * Without baidu.location.city the report has no address, which callers take as a failed fix.
 * After start() the first report goes to the registered listeners on the main thread at once,
 * then one every scan span while the span is 1000 ms or more; stop() ends the reports.
 */
public class LocationClient {

    public static final String KEY_CITY = "baidu.location.city";
    public static final String KEY_PROVINCE = "baidu.location.province";
    public static final String KEY_DISTRICT = "baidu.location.district";
    public static final String KEY_LATITUDE = "baidu.location.lat";
    public static final String KEY_LONGITUDE = "baidu.location.lng";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation readLocation() {
        BDLocation location = new BDLocation();
        String city = System.getProperty(KEY_CITY);
        if (city == null || city.trim().isEmpty()) {
            return location;
        }
        location.setLatitude(readDouble(KEY_LATITUDE));
        location.setLongitude(readDouble(KEY_LONGITUDE));
        if (option.isNeedAddress()) {
            location.setCity(city.trim());
            location.setProvince(System.getProperty(KEY_PROVINCE));
            location.setDistrict(System.getProperty(KEY_DISTRICT));
        }
        return location;
    }

    private static double readDouble(String key) {
        String value = System.getProperty(key);
        if (value == null) {
            return Double.MIN_VALUE;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.MIN_VALUE;
        }
    }
}
