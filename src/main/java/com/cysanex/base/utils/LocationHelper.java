/*
 * Fetches a single location fix through LocationManager and passes it to a caller's listener.
 * requestLatLong checks the system location mode, then creates a new LocationHelper per request;
 * requestLocation records the callback, registers gpsListener and networkListener for whichever
 * providers are enabled, and schedules LastKnownLocationTask after 5 seconds. Whichever of the two
 * listeners or the task first wins claimResult delivers the result, so a request yields at most
 * one callback. The listeners, and the task when it wins, unregister both listeners; the task
 * falls back to the newest last-known fix of the enabled providers.
 */
package com.cysanex.base.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;

import logging.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Use this class for getting the user current location. This implementation of location helper uses old LocationManager provided by android.
 */
public class LocationHelper {

    public interface LatLongListener {
        void onLatLongReceived(Location location);
    }

    private LocationManager locationManager;
    /**
     * Stay false if the provider check throws, which leaves that provider unused for the request.
     */
    private boolean gpsEnabled;
    private boolean networkEnabled;
    private LocationCallback callback;
    private Timer timer;
    /**
     * Guarded by the instance monitor because the timer task runs on the Timer thread while
     * listener callbacks arrive on the requesting thread's looper.
     */
    private boolean resultDelivered;

    /**
     * Returns true only to the first caller; later callers get false and must not invoke the
     * callback.
     */
    private synchronized boolean claimResult() {
        if (resultDelivered) {
            return false;
        }
        resultDelivered = true;
        return true;
    }

    private static boolean isFromMockProvider(Location location) {
        return location.isFromMockProvider();
    }

    public abstract static class LocationCallback {
        public abstract void onLocationResult(Location location);
    }

    /**
     * The callback must be non-null, since every delivery path calls it without a check. If
     * neither provider is enabled, it returns before any listener or timer exists and the callback
     * is not invoked.
     */
    private void requestLocation(Context context, LocationCallback callback) {

        this.callback = callback;

        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        //exceptions will be thrown if provider is not permitted.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Logger.error(ex);
        }

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Logger.error(ex);
        }

        // don't start listeners if gps and network location provider are disabled
        if (!gpsEnabled && !networkEnabled) {
            return;
        }

        // get gps location
        if (gpsEnabled) {

            try {
                LocationProvider locationProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
                locationProvider.supportsAltitude();
                // Zero minimum time and distance ask for updates as often as the provider gives
                // them; the first one ends the request.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // get network location
        if (networkEnabled) {
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Fallback after 5,000 ms if no listener has delivered a fix by then.
        timer = new Timer();
        timer.schedule(new LastKnownLocationTask(), 5000);
    }

    /**
     * Cancels the fallback timer, delivers the fix if it is first, and unregisters both listeners
     * even when it lost the race.
     */
    LocationListener networkListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            timer.cancel();
            if (claimResult()) {
                callback.onLocationResult(location);
            }
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(gpsListener);
        }


        public void onProviderDisabled(String provider) {
            Logger.info("Network onProviderDisabled");
        }


        public void onProviderEnabled(String provider) {
            Logger.info("Network onProviderEnabled");
        }


        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.info("Network onStatusChanged");
        }
    };

    /**
     * Mirror of networkListener for GPS updates.
     */
    LocationListener gpsListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            timer.cancel();
            if (claimResult()) {
                callback.onLocationResult(location);
            }
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(networkListener);
        }


        public void onProviderDisabled(String provider) {
            Logger.info("GPS onProviderDisabled");
        }


        public void onProviderEnabled(String provider) {
            Logger.info("GPS onProviderEnabled");
        }


        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.info("GPS onStatusChanged");
        }
    };

    /**
     * Use this method to check whether the location services are enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            int locationMode = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Use this method to return whether its a valid lat long or not
     */
    public static boolean isValidLatLong(double latitude, double longitude) {
        // Bounds are inclusive: (90, -180) passes, (90.5, 0) fails.
        return (latitude >= -90.0 && latitude <= 90.0 && longitude >= -180.0 && longitude <= 180.0);
    }


    /**
     * Use this method to get the current user Lattitude and Longitude in Location type
     *
     * @param context  Parent Context
     * @param listener receives null in case the location services are off or the location is mocked or lat long is not valid
     */
    public static void requestLatLong(Context context, final LatLongListener listener) {
        // Exceptions during setup are logged and swallowed, and the listener is then not called.
        try {
            Logger.info("lat long call started with listener");
            if (!isLocationEnabled(context)) {
                {
                    Logger.info("Location is not enabled");
                    if (null != listener) {
                        listener.onLatLongReceived(null);
                    }
                }
            } else {
                // A new helper per call keeps callback, timer and the delivered flag separate
                // between overlapping requests.
                new LocationHelper().requestLocation(context, new LocationCallback() {
                    @Override
                    public void onLocationResult(Location location) {
                        // Null, mocked and out-of-range fixes all reach the listener as null.
                        if (null != location && !isFromMockProvider(location) && isValidLatLong(location.getLatitude(), location.getLongitude())) {
                            Logger.info("lat long received with listener");
                            if (null != listener) {
                                listener.onLatLongReceived(location);
                            }
                        } else {
                            Logger.info("Unable to get lat long received with listener");
                            if (null != listener) {
                                listener.onLatLongReceived(null);
                            }
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * Runs on the Timer's background thread, so in this path the callback, and the caller's
     * listener, are invoked off the looper thread.
     */
    class LastKnownLocationTask extends TimerTask {
        @Override
        public void run() {
            Logger.debug("GetLastLocation is running");
            timer.cancel();
            // A listener already delivered and has unregistered both listeners itself, so nothing
            // is left to clean up.
            if (!claimResult()) {
                return;
            }
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);

            Location gpsLoc = null;
            if (gpsEnabled) {
                gpsLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            Location netLoc = null;
            if (networkEnabled) {
                netLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            // if there are both values use the latest one
            if (gpsLoc != null && netLoc != null) {
                // Strict comparison: equal timestamps pick the network fix, so GPS and network
                // both at time 1000 deliver the network location.
                if (gpsLoc.getTime() > netLoc.getTime()) {
                    callback.onLocationResult(gpsLoc);
                } else {
                    callback.onLocationResult(netLoc);
                }
            } else if (gpsLoc != null) {
                callback.onLocationResult(gpsLoc);
            } else if (netLoc != null) {
                callback.onLocationResult(netLoc);
            } else {
                // No fresh or last-known fix; requestLatLong turns this into null for its
                // listener.
                callback.onLocationResult(null);
            }
        }
    }


}
