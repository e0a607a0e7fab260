/*
 * Runs as an Android service that records GPS fixes, keeps a running distance and broadcasts both
 * to the app. onStart fetches the location and notification managers and asks the GPS provider for
 * updates, which go to the inner listener. Each fix is added as a "lat,lng" string to a list that
 * the service and listener share. From the second fix on, the gap between the last two points is
 * added to the total, and the whole list is broadcast within the app's own package. Each fix also
 * refreshes an ongoing notification and keeps the service in the foreground under id 12. onDestroy
 * removes that notification, cancels the update request and cancels the repeating alarm that
 * restarts the service.
 */
package com.garrilia.studio.apps.gps.personal.tracker.Service;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.garrilia.studio.apps.gps.personal.tracker.Activity.MainActivity;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;

public class LocationService extends Service implements LocationListener {

    LocationManager mLocationManager;
    Location location;
    public static int time = 0;
    /**
     * Receives the GPS updates requested in onStart; the same instance is passed to removeUpdates
     * in onDestroy so that exactly that request is cancelled.
     */
    public MyLocationListener listener;
    final Handler mHandler = new Handler();
    Notification myNoticationUpper;
    /**
     * Every fix in arrival order as "lat,lng" text; it only grows, and the full list goes out in
     * each broadcast.
     */
    ArrayList<String> locationpoints = new ArrayList<>();
    /**
     * Running total in metres for this service instance; broadcast rounded to whole metres.
     */
    float distance = 0;
    String mTotalTime;

    Runnable timer;

    @Nullable
    @Override
    public IBinder onBind(Intent in) {
        return null;
    }

    /**
     * Set in onStart and used by showNotification and onDestroy, so a fix or a destroy before the
     * first start would find it unset.
     */
    NotificationManager manager;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onStart(Intent ibintent, int startid) {
        // The manager and notification service are fetched again on every start. The listener is
        // made once, so a repeated start replaces its request instead of adding another.
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (listener == null) listener = new MyLocationListener();
        boolean statusOfGPS = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (statusOfGPS) {
            // The permission check result is not acted on; updates are requested regardless.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            }
            // Asks for fixes at most every 10 ms and only after a move of at least 1 m, so bursts
            // of nearby readings are filtered by the provider.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 1, listener);
        }
    }

    /**
     * Updates requested in onStart go to listener, not to the service itself, so fixes are handled
     * in MyLocationListener instead of here.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the restart alarm before the update request is removed, so the service is not
        // started again every 5 s after it ends.
        stopservice();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.removeUpdates(listener);
            stopForeground(true);
            // Uses the same id as showNotification, so this removes the notification that kept the
            // service in the foreground.
            manager.cancel(12);
        }
    }

    void startservice() {
        Intent inn = new Intent(this, LocationService.class);
        PendingIntent pi = PendingIntent.getService(this, 0, inn, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Fires at once and then every 5000 ms, waking the device, and each time starts this
        // service through request code 0.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5000, pi);
    }

    /**
     * Rebuilds the same intent with request code 0 as startservice so the alarm matches and is
     * cancelled; it needs MainActivity.mContex to be set.
     */
    public static void stopservice() {

        Intent intent = new Intent(MainActivity.mContex, LocationService.class);
        PendingIntent sender = PendingIntent.getService(MainActivity.mContex, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) MainActivity.mContex.getSystemService(ALARM_SERVICE);
        am.cancel(sender);
    }

    private void showNotification(String text) {
        Intent mIntent = new Intent(getBaseContext(), MainActivity.class);
        mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mIntent.setAction(Intent.ACTION_MAIN);
        mIntent.putExtra("state", 4);
        // Tapping the notification opens MainActivity as a launcher entry carrying extra "state" =
        // 4.
        PendingIntent pIntent = PendingIntent.getActivity(this, 1, mIntent, PendingIntent.FLAG_IMMUTABLE);


        // From Android 8 a notification, and so the foreground service, needs a channel.
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does nothing, so calling this on every fix is
            // harmless.
            manager.createNotificationChannel(new NotificationChannel("location", "Location tracking", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(getApplicationContext(), "location");
        } else builder = new Notification.Builder(
                getApplicationContext());
        builder.setContentInfo("");
        builder.setAutoCancel(false);
        builder.setTicker("Start location");
        builder.setContentTitle("Start Recording Location");
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.notificationicon);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_launcher));
        builder.setContentIntent(pIntent);
        builder.setOngoing(true);
        builder.setNumber(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.build();
            myNoticationUpper = builder.build();
        } else {
            builder.getNotification();
            myNoticationUpper = builder.getNotification();
        }
        // Posting and calling startForeground under id 12 means each new fix replaces the same
        // notification instead of stacking new ones.
        manager.notify(12, myNoticationUpper);
        startForeground(12,
                myNoticationUpper);
    }


    /**
     * Inner class, so it writes the service's locationpoints and distance and calls
     * showNotification directly.
     */
    public class MyLocationListener implements LocationListener {


        @Override
        public void onLocationChanged(Location loc) {
            Log.i("***************", "Location changed");
            if (loc != null) {
                // Called on every fix, so the service enters the foreground only when the first
                // fix arrives.
                showNotification(String.valueOf(loc.getLatitude() + "," + loc.getLongitude()));
                locationpoints.add(String.valueOf(loc.getLatitude() + "," + loc.getLongitude()));
                // With one point there is no segment yet; from two on, only the newest pair is
                // measured, e.g. points 1,2,3 add d(2,3) after d(1,2).
                if (locationpoints.size() >= 2) {
                    // Concatenating a double uses Double.toString, which parses back to the same
                    // value, e.g. "48.1,11.5" splits into 48.1 and 11.5.
                    String[] latlongnow = locationpoints.get(locationpoints.size() - 1).split(",");
                    String[] latlongbefor = locationpoints.get(locationpoints.size() - 2).split(",");
                    LatLng latlang1 = new LatLng(Double.parseDouble(latlongnow[0]), Double.parseDouble(latlongnow[1]));
                    LatLng latlang2 = new LatLng(Double.parseDouble(latlongbefor[0]), Double.parseDouble(latlongbefor[1]));
                    Location locationA = new Location("A");
                    locationA.setLatitude(latlang1.latitude);
                    locationA.setLongitude(latlang1.longitude);

                    Location locationB = new Location("A");
                    locationB.setLatitude(latlang2.latitude);
                    locationB.setLongitude(latlang2.longitude);
                    try {
                        // distanceTo returns float metres and the total keeps their fractions:
                        // steps of 3.7 m and 2.9 m give 6.6, broadcast as 7.
                        distance += locationA.distanceTo(locationB);
                        // Math.round on a float yields an int extra; setPackage limits the
                        // broadcast to receivers in this app.
                        sendBroadcast(new Intent().setAction("location").setPackage(getPackageName()).putStringArrayListExtra("points", locationpoints).putExtra("distance", Math.round(distance)).putExtra("time", mTotalTime));
                    } catch (Exception e) {
                    }
                } else {
                    // The first fix is broadcast without a "distance" extra, so receivers must
                    // handle its absence.
                    sendBroadcast(new Intent().setAction("location").setPackage(getPackageName()).putStringArrayListExtra("points", locationpoints).putExtra("time", mTotalTime));
                }
            }
        }


        @Override
        public void onProviderDisabled(String provider) {
            // Shown when the user turns off the GPS provider while updates are requested; the
            // request itself stays registered.
            Toast.makeText(getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onProviderEnabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    }/* End of Class MyLocationListener */
}
