/*
 * Holds one Baidu LocationClient, built on the application context, whose listener saves every
 * non-null fix it reports. start begins the updates. getLastLocation and getBaiduLocation only
 * read the saved fix, so they return null until the first callback after start.
 */
package world.app.common;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * Keeps the last fix Baidu's location client reported (with its address) once start() ran.
 */
public class LocationHelper {

    /**
     * An immutable latitude and longitude pair, copied out of the saved fix so callers get plain
     * values.
     */
    public static class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static LocationHelper instance;
    private final LocationClient client;
    private BDLocation baiduLocation;

    private LocationHelper(Context context) {
        // Keeps the application context rather than the caller's activity, because the static
        // instance is never cleared.
        client = new LocationClient(context.getApplicationContext());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null report leaves the previous fix in place.
                if (location != null) {
                    baiduLocation = location;
                }
            }
        });
    }

    /**
     * Only the first call's context is used; later calls ignore theirs.
     */
    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public void start() {
        client.start();
    }

    /**
     * The last fix, or null before the first one.
     */
    public LatLng getLastLocation() {
        // Builds a new pair on each call from the fix held at that moment.
        return baiduLocation == null ? null : new LatLng(baiduLocation.getLatitude(), baiduLocation.getLongitude());
    }

    /**
     * The last fix with its address (province, city, country), or null before the first one.
     */
    public BDLocation getBaiduLocation() {
        return baiduLocation;
    }
}
