package com.quatatec.earnsdk.install;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.quatatec.commoncore.utils.ContextUtils;

import java.util.List;
import java.util.Locale;

/**
 * The user's city, from the phone's last known location; blocking, so it runs off the main thread.
 */
public class AddressUtils {

    /** The city's name, or "" when no location or no geocoder is at hand. */
    public static String getCity() throws Exception {
        Context context = ContextUtils.getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !Geocoder.isPresent()) {
            return "";
        }
        Location location = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission the city stays unknown.
        }
        if (location == null) {
            return "";
        }
        List<Address> addresses = new Geocoder(context, Locale.CHINA)
                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        if (addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null) {
            return "";
        }
        return addresses.get(0).getLocality();
    }
}
