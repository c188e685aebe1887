/*
 * Android service that gives each client package its own CapptainBinder, chosen by the host part
 * of the bind or start intent's data URI. onCreate must run first: it builds the binder maps,
 * device info bundle, device ID, network state, reporter and scheduler that every later method
 * reads. Network, location, reverse-geocode and IP-country results are cached on the service and
 * pushed to every binder, and binders created later get the cached values. Binders call back
 * through BinderListener, and updateBinderState then starts or stops location updates and the
 * ReportScheduler. The service stops itself if no binder exists 30 seconds after creation, or once
 * every binder is closed.
 */
package com.evriza.capptain.android.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.evriza.capptain.ApiClient;
import com.evriza.capptain.BinderListener;
import com.evriza.capptain.CapptainBinder;
import com.evriza.capptain.CapptainConnection;
import com.evriza.capptain.GeoLocation;
import com.evriza.capptain.utils.CapptainUtils;
import com.hotel.api.config.HostSetting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import junit.framework.Assert;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

/**
 * Passes itself as the listener into the ReportScheduler and into each CapptainBinder it creates,
 * so state changes in either come back to the callbacks below.
 */
public final class CapptainService extends Service implements ReportScheduler.ServiceListener, BinderListener {

    /**
     * Single connection built in onCreate and shared by the scheduler and every binder; network
     * changes reach it through onNetworkChanged.
     */
    CapptainConnection reporter;
    private ReportScheduler scheduler;

    /**
     * Closed binders stay in this map, so its size counts open and closed binders together.
     */
    Map binders;                // HashMap <PackageName, CapptainBinder>
    /**
     * Subset of binders that reported closing; when its size equals the size of binders,
     * onBinderClosed stops the service.
     */
    private Map closedBinders;  // HashMap <PackageName, CapptainBinder>

    /**
     * Filled once in onCreate and handed unchanged to every binder getBinder creates.
     */
    private Bundle deviceInfo;
    private GeocodeTask geocodeTask;
    private TelephonyManager telephonyManager;
    private ConnectivityManager connectivityManager;
    private ConnectivityReceiver connectivityReceiver;
    /** True if the active network is connected. */
    boolean connected;
    /**
     * Carrier country from TelephonyManager; when empty, an IP-based country lookup is requested
     * instead.
     */
    private String countryIso;
    /**
     * Replaced by a new Bundle on each refresh rather than edited, so ConnectivityReceiver can
     * keep the previous one and compare the two.
     */
    Bundle networkBundle;

    private WifiManager.WifiLock wifiLock;
    /**
     * Decides both whether onCreate creates and acquires the wifi lock and whether onDestroy
     * releases it.
     */
    private boolean hasWakeLockPermission;

    private LocationManager locationManager;
    /**
     * Prevents location updates from being registered twice; cleared only by stopLocationUpdates.
     */
    private boolean locationRequested;
    /**
     * Package-specific action set on the location PendingIntent so onStart can tell location
     * deliveries from other start intents.
     */
    private String locationAction;
    private PendingIntent locationIntent;
    /**
     * Timestamp of the newest accepted fix; fixes with an equal or older time are dropped.
     */
    private long lastLocationTime;
    /**
     * Latest reverse-geocoded location and its hashed key, given to binders created after the
     * result arrived.
     */
    GeoLocation lastLocation;
    String lastRegionKey;

    private ExternalStorageReceiver externalStorageReceiver;
    private ShutdownReceiver shutdownReceiver;
    String deviceId;

    /**
     * Country from the IP lookup and its hashed key; ipCountryTask is non-null only while a lookup
     * runs.
     */
    GeoLocation ipCountry;
    String ipCountryKey;
    IpCountryTask ipCountryTask;

    /**
     * Set by any non-null onStart intent; onBind calls startService while it is false so the
     * service keeps running after clients unbind.
     */
    private boolean started;
    private ServiceBroadcaster notifier;
    /**
     * Posted 30 seconds after onCreate; getBinder removes it whenever it creates a binder.
     */
    private Runnable stopSelfTask;
    /**
     * Incremented in onCreate, decremented in onDestroy, and passed to the CapptainConnection
     * constructor.
     */
    private static int instanceCount = 0;

    private static String getHostFromIntent(Intent intent) {
        Uri data = intent.getData();
        return data == null ? null : data.getHost();
    }

    /**
     * Ignores fixes that are not newer than the last one, and cancels any geocode still running so
     * only the newest fix can update the binders.
     */
    private void handleLocation(Location location) {
        if (location.getTime() <= lastLocationTime) {
            return;
        }
        lastLocationTime = location.getTime();
        String message = "New location: " + location;
        if (geocodeTask != null) {
            geocodeTask.cancel(true);
        }
        geocodeTask = new GeocodeTask(this);
        geocodeTask.execute(new Location[]{
                location
        });
    }

    /**
     * Creates a binder on first request and caches it; a package whose signature cannot be read
     * (not installed) gets null and nothing is stored. A new binder immediately receives any
     * cached geocoded location and IP country.
     */
    private CapptainBinder getBinder(String packageName) {
        CapptainBinder binder = (CapptainBinder) binders.get(packageName);
        if (binder == null) {
            String signature;
            try {
                signature = AppContext.getPackageSignature(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                String message = packageName + " not installed on phone, returning null binder";
                return null;
            }
            binder = new CapptainBinder(packageName, signature, deviceId, deviceInfo, networkBundle, reporter, this);
            binders.put(packageName, binder);
            AppContext.getMainHandler().removeCallbacks(stopSelfTask);
            if (lastLocation != null) {
                binder.setLocation(lastLocation, lastRegionKey);
            }
            if (ipCountry != null) {
                binder.setPendingLocation(ipCountry, ipCountryKey);
            }
        }
        return binder;
    }

    /**
     * Uses only the first line, which must be a lowercase hex UUID in 8-4-4-4-12 form; an
     * uppercase UUID, an empty file or a read error all give null.
     */
    private static String readDeviceIdFile(File file) {
        String deviceId;
        try {
            BufferedReader fileInput = new BufferedReader(new FileReader(file));
            try {
                deviceId = fileInput.readLine();
            } finally {
                fileInput.close();
            }
            // The exception is caught by the catch below, so a bad format and an I/O failure both
            // end as null.
            if (deviceId == null || !deviceId.matches("[a-f0-9]{8}-([a-f0-9]{4}-){3}[a-f0-9]{12}"))
                throw new IOException(deviceId + " is not a 128bits UUID");
        } catch (IOException e) {
            String message = "Could not read generated deviceID in " + file.getName();
            deviceId = null;
        }
        return deviceId;
    }

    /**
     * Returns the ID it was given on success and null on any I/O failure; callers treat null as
     * "not on external storage".
     */
    private static String writeDeviceIdFile(String deviceId, File file) {
        try {
            file.createNewFile();
            FileWriter fileWriter = new FileWriter(file);
            try {
                fileWriter.write(deviceId);
            } finally {
                fileWriter.close();
            }
            String message = "Saved generated deviceID in " + file.getName();
        } catch (IOException e) {
            String message = "Could not save generated deviceID in " + file.getName();
            deviceId = null;
        }
        return deviceId;
    }

    private static void saveDeviceIdPreference(String deviceId, SharedPreferences capptainPreferences) {
        // commit writes synchronously, so the value is on disk before the caller continues.
        capptainPreferences.edit().putString("deviceID", deviceId).commit();
    }

    /**
     * Called once from onCreate; may leave an ExternalStorageReceiver registered, which onDestroy
     * or the receiver itself unregisters.
     */
    private String resolveDeviceId() {
        /*
         * A usable ANDROID_ID is hashed with brand and model. Otherwise the deviceID is read from external storage,
         * generated and written there when missing, and kept in local preferences.
         */
        String androidId;
        // When Build.MODEL is "google_sdk", ANDROID_ID is not read at all and the stored-ID path
        // is taken.
        if (!Build.MODEL.equals("google_sdk"))
            androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        else
            androidId = null;
        // These two specific ANDROID_ID values are treated as unusable and fall through to the
        // stored-ID path.
        if ("dead00beef".equals(androidId))
            androidId = null;
        if ("9774d56d682e549c".equals(androidId))
            androidId = null;
        // ANDROID_ID is only used when the Play Store package is installed
        if (androidId != null)
            try {
                getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (PackageManager.NameNotFoundException e) {
                androidId = null;
            }
        String deviceId;
        if (androidId != null) {
            String message1 = "Using ANDROID_ID=" + androidId;
            // Brand, model and ANDROID_ID are joined without separators and then hashed, so the
            // same ANDROID_ID on a different model yields a different ID.
            deviceId = Build.BRAND + Build.MODEL + androidId;
            String message2 = "ANDROID_ID with brand/model=" + deviceId;
            deviceId = HashUtils.hash(deviceId);
        } else {
            // read deviceID from storage
            File deviceIdFile = getDeviceIdFile();
            String externalStorageDeviceId = readDeviceIdFile(deviceIdFile);
            // if not found, generate one and try to write it
            if (externalStorageDeviceId == null) {
                // A new UUID is made only when the file gave nothing; if the write succeeds,
                // externalStorageDeviceId becomes this UUID and the branch at the bottom stores
                // it.
                deviceId = UUID.randomUUID().toString();                        // ! deviceId variable changed value !
                externalStorageDeviceId = writeDeviceIdFile(deviceId, deviceIdFile);
            } else {
                String message = "Using generated deviceID read from external storage: " + externalStorageDeviceId;
                // The value read from storage replaces this when it is saved to the preferences
                // below.
                deviceId = null;                                                // ! deviceId variable changed value !
            }
            SharedPreferences capptainPreferences = getSharedPreferences("capptain.deviceid", Context.MODE_PRIVATE);
            // no deviceID found from external storage, start with local preferences
            if (externalStorageDeviceId == null) {
                String localDeviceId = capptainPreferences.getString("deviceID", null);
                // didn't exist in preferences, save the generated one; it is written to external storage once MEDIA_MOUNTED is received
                if (localDeviceId == null)
                    saveDeviceIdPreference(deviceId, capptainPreferences);
                    // found in preferences, use it and then we will have to save it in external storage after we get the MEDIA_MOUNTED intent
                else
                    deviceId = localDeviceId;                                   // ! deviceId variable changed value !
                // wait for external storage to be mounted
                IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
                // MEDIA_MOUNTED broadcasts carry a file: URI, and a filter without that data
                // scheme would not match them.
                filter.addDataScheme("file");
                externalStorageReceiver = new ExternalStorageReceiver(this);
                registerReceiver(externalStorageReceiver, filter);
                // deviceId found in external storage, use it and update the preferences
            } else {
                // An ID found on external storage wins over any value in the preferences and is
                // copied into them.
                saveDeviceIdPreference(deviceId = externalStorageDeviceId, capptainPreferences);  // ! deviceId variable changed value !
            }
        }
        String message = "deviceID=" + deviceId;
        return deviceId;
    }

    static File getDeviceIdFile() {
        // Hidden file at the root of external storage; ExternalStorageReceiver uses the same path.
        return new File(Environment.getExternalStorageDirectory() + "/.genemoid");
    }

    /**
     * Calling it again after the receiver has been removed does nothing, so both onDestroy and the
     * receiver can call it.
     */
    final void unregisterMediaReceiver() {
        if (externalStorageReceiver != null) {
            unregisterReceiver(externalStorageReceiver);
            externalStorageReceiver = null;
        }
    }

    /** Refreshes {@link #networkBundle} and, when no carrier country is known, requests a country code from the IP address into {@link #ipCountry}. */
    final void refreshNetworkState() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        String message = "Active network info=" + info;
        // A null result (no active network) and any state other than CONNECTED both count as
        // disconnected.
        connected = info != null && info.getState() == NetworkInfo.State.CONNECTED;
        networkBundle = new Bundle();
        if (!connected) {
            networkBundle.putString("networkType", "NONE");
        } else {
            String typeName = info.getTypeName();
            networkBundle.putString("networkType", typeName);
            // The subtype is kept only for types other than WIFI and WIMAX, for example a mobile
            // network's radio technology; empty subtypes are skipped.
            if (!"WIFI".equals(typeName) && !"WIMAX".equals(typeName)) {
                String subtypeName = info.getSubtypeName();
                if (subtypeName != null && subtypeName.length() > 0)
                    networkBundle.putString("networkSubtype", info.getSubtypeName());
            }
        }
        String carrierName = telephonyManager.getNetworkOperatorName();
        if (!TextUtils.isEmpty(carrierName))
            networkBundle.putString("carrierName", carrierName);
        // An empty carrier country hands off to requestIpCountry, which applies its own guards.
        countryIso = telephonyManager.getNetworkCountryIso();
        if (!TextUtils.isEmpty(countryIso))
            networkBundle.putString("carrierCountry", countryIso);
        else
            requestIpCountry();
    }

    /**
     * Starts a lookup only with no carrier country, an active connection, no cached result, at
     * least one binder and no lookup in flight. The binder check means the call made during
     * onCreate does nothing, and onBind retries once the first binder exists.
     */
    private void requestIpCountry() {
        if (!TextUtils.isEmpty(countryIso)) {
            return;
        }
        if (!connected) {
            return;
        }
        if (ipCountry != null) {
            return;
        }
        if (binders.isEmpty()) {
            return;
        }
        if (ipCountryTask != null) {
            return;
        }
        ipCountryTask = new IpCountryTask(this);
        ipCountryTask.execute(new Void[0]);
    }

    /**
     * Only acts while updates are requested; cancels the PendingIntent, unregisters it and stops
     * any running geocode, but keeps lastLocation for later binders.
     */
    private void stopLocationUpdates() {
        if (locationRequested) {
            locationRequested = false;
            if (locationIntent != null) {
                locationIntent.cancel();
                locationManager.removeUpdates(locationIntent);
                locationIntent = null;
            }
            if (geocodeTask != null) {
                geocodeTask.cancel(true);
                geocodeTask = null;
            }
        }
    }

    /**
     * Looks only at binders not marked closed: any that wants lazy area reports turns location
     * updates on, and any that reports packages keeps the scheduler running.
     */
    private void updateBinderState() {
        boolean binderConnecting = false;
        for (Iterator i = binders.values().iterator(); i.hasNext(); ) {
            CapptainBinder binder = (CapptainBinder) i.next();
            if (!closedBinders.containsKey(binder.getPackageName()) && binder.isLazyAreaReport()) {
                binderConnecting = true;
                break;
            }
        }
        if (binderConnecting) {
            if (!locationRequested) {
                locationRequested = true;
                Intent intent = new Intent(this, CapptainService.class);
                intent.setAction(locationAction);
                // A result of 0 is PERMISSION_GRANTED; locationRequested stays true even when the
                // permission or network provider is missing, so nothing is retried until updates
                // are stopped and requested again.
                if (checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0 && locationManager.getProvider("network") != null) {
                    // The last known fix is used at once so binders get a location without waiting
                    // for the first update.
                    Location location = locationManager.getLastKnownLocation("network");
                    if (location != null)
                        handleLocation(location);
                    // Updates come back to this service as start intents with locationAction,
                    // which onStart routes to handleLocation.
                    locationIntent = PendingIntent.getService(this, 0, intent, 0);
                    // At most one update every 600000 ms (10 minutes) and only after moving at
                    // least 100 meters.
                    locationManager.requestLocationUpdates("network", 600000L, 100F, locationIntent);
                }
            }
        } else
            stopLocationUpdates();
        // This local hides the connected field and only decides whether the scheduler runs.
        boolean connected = false;
        for (Iterator i = binders.values().iterator(); i.hasNext(); ) {
            CapptainBinder binder = (CapptainBinder) i.next();
            if (!closedBinders.containsKey(binder.getPackageName()) && binder.isReportingPackages()) {
                connected = true;
                break;
            }
        }
        if (connected)
            scheduler.start();
        else
            scheduler.stop();
    }

    @Override
    public final void onBinderStatesChanged() {
        updateBinderState();
    }

    @Override
    public final void onBinderClosed(CapptainBinder binder) {
        String message = "onBinderClosed: " + binder.getPackageName();
        String packageName = binder.getPackageName();
        Assert.assertEquals(binder, binders.get(packageName));
        closedBinders.put(packageName, binder);
        updateBinderState();
        if (binders.size() == closedBinders.size()) {
            stopSelf();
        }
    }

    @Override
    public final void releaseBinder(String packageName) {
        CapptainBinder binder = (CapptainBinder) binders.get(packageName);
        if (binder != null)
            binder.kill2();
    }

    @Override
    public final void disconnectForeignBinders() {
        Intent intent = CapptainUtils.resolveCapptainService(this);
        if (intent == null || !intent.getComponent().getPackageName().equals(getPackageName()))
            for (Iterator i = binders.values().iterator(); i.hasNext(); ) {
                CapptainBinder binder = (CapptainBinder) i.next();
                binder.kill2();
            }
    }

    @Override
    public final void onBinderReopened(CapptainBinder binder) {
        // The binder must have been marked closed; removing it makes it count as open again in
        // updateBinderState.
        Assert.assertEquals(binder, closedBinders.remove(binder.getPackageName()));
    }

    @Override
    protected final void finalize() {
        String message = "finalize() " + this;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        CapptainBinder retBinder = null;
        String message = "Service onBind(" + intent + ")";
        String packageName = getHostFromIntent(intent);
        if (packageName != null) {
            CapptainBinder binder = getBinder(packageName);
            if (binder != null) {
                binder.onIntentRegistered2(intent);
                retBinder = binder;
            }
        }
        if (retBinder != null) {
            if (!started)
                startService(new Intent(this, CapptainService.class));
            if (binders.size() == 1)
                requestIpCountry();
            notifier.sendConnectedTo(retBinder.getPackageName());
        }
        return retBinder;
    }

    @Override
    public final void onCreate() {
        instanceCount++;
        // read the manifest meta and check that the API and API level values in it match the implementation values
        try {
            Bundle metaData = getPackageManager().getServiceInfo(new ComponentName(this, CapptainService.class), PackageManager.GET_META_DATA).metaData;
            Assert.assertNotNull("Missing API level and API ID in AndroidManifest.xml", metaData);
            // A missing bundle or a mismatched level or ID throws and aborts creation; only
            // NameNotFoundException is ignored.
            Assert.assertEquals("Declared API level must match service implementation, you MUST correct it in your AndroidManifest.xml", 20, metaData.getInt("capptain:api:level"));
            Assert.assertEquals("Declared API ID must match service implementation, you MUST correct it in your AndroidManifest.xml", "b6a5b1113175bf391e442a8653876b84", metaData.getString("capptain:api:id"));
        } catch (PackageManager.NameNotFoundException e) {}
        AppContext.init(getApplicationContext());
        binders = new HashMap();
        closedBinders = new HashMap();
        deviceInfo = new Bundle();
        deviceInfo.putString("firmwareVersion", Build.VERSION.RELEASE);
        deviceInfo.putInt("androidAPILevel", Build.VERSION.SDK_INT);
        deviceInfo.putString("firmwareName", Build.ID);
        deviceInfo.putString("phoneModel", Build.MODEL);
        deviceInfo.putString("phoneManufacturer", Build.MANUFACTURER);
        deviceInfo.putString("locale", Locale.getDefault().getLanguage());
        // Offset in milliseconds turned into minutes, for example UTC+2 gives 7200000 / 60 / 1000
        // = 120.
        int timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 1000;
        deviceInfo.putInt("timeZoneOffset", Integer.valueOf(timeZoneOffset));
        Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        int width;
        int height;
        // screen size in the display's natural orientation
        try {
            // getRotation is called by reflection; rotations 1 and 3 (90 and 270 degrees) swap
            // width and height, so a 1280x720 landscape display is stored as "720x1280". If
            // reflection fails, the smaller side is used as width.
            Method methodGetRotation = Display.class.getMethod("getRotation");
            switch (((Integer) methodGetRotation.invoke(display))) {
                case 1:
                case 3:
                    width = display.getHeight();
                    height = display.getWidth();
                    break;
                default:
                    width = display.getWidth();
                    height = display.getHeight();
                    break;
            }
        } catch (Exception e) {
            width = Math.min(display.getWidth(), display.getHeight());
            height = Math.max(display.getWidth(), display.getHeight());
        }
        deviceInfo.putString("screenSize", width + "x" + height);
        deviceInfo.putString("servicePackage", AppContext.getContext().getPackageName());
        deviceInfo.putString("serviceVersion", "2.0.0");
        telephonyManager = (TelephonyManager) getSystemService("phone");
        connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        // Must run before the reporter is built so connected holds the current state when passed
        // to onNetworkChanged below.
        refreshNetworkState();
        deviceId = resolveDeviceId();
        notifier = new ServiceBroadcaster();
        reporter = new CapptainConnection(deviceId, instanceCount, notifier);
        scheduler = new ReportScheduler(reporter, this);
        reporter.onNetworkChanged(connected);
        hasWakeLockPermission = checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0;
        if (hasWakeLockPermission) {
            WifiManager wifiManager = (WifiManager) getSystemService("wifi");
            // Mode 1 is WifiManager.WIFI_MODE_FULL; the lock is held until onDestroy.
            wifiLock = wifiManager.createWifiLock(1, "capptain-service");
            if (hasWakeLockPermission && !wifiLock.isHeld())
                wifiLock.acquire();
        }
        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        locationManager = (LocationManager) getSystemService("location");
        // Built from the package name so each app's service gets its own location action.
        locationAction = getPackageName() + ".ON_LOCATION_CHANGED";
        ApiClient.getInstance().setDeviceId(deviceId);
        shutdownReceiver = new ShutdownReceiver(this);
        registerReceiver(shutdownReceiver, new IntentFilter("android.intent.action.ACTION_SHUTDOWN"));
        // Preferences named after this class store client package names as keys; each one gets a
        // binder that is registered and unregistered once with a service intent, and uninstalled
        // packages are removed.
        SharedPreferences persistedPackages = getSharedPreferences(CapptainService.class.getName(), 0);
        SharedPreferences.Editor editor = persistedPackages.edit();
        String packageName;
        for (Iterator i = persistedPackages.getAll().keySet().iterator(); i.hasNext(); ) {
            packageName = (String) i.next();
            CapptainBinder binder = getBinder(packageName);
            if (binder == null)
                editor.remove(packageName);
            else {
                Intent intent = new Intent(this, CapptainService.class);
                binder.onIntentRegistered2(intent);
                binder.onIntentUnregistered2(intent);
            }
        }
        editor.commit();
        // Stops the service only if no binder exists when it runs; getBinder removes it once a
        // binder is created.
        stopSelfTask = new Runnable() {
            @Override
            public final void run() {
                if (binders.isEmpty())
                    stopSelf();
            }
        };
        AppContext.getMainHandler().postDelayed(stopSelfTask, 30000L);
    }

    @Override
    public final void onDestroy() {
        if (ipCountryTask != null) {
            ipCountryTask.cancel(true);
            ipCountryTask = null;
        }
        stopLocationUpdates();
        CapptainBinder bindersToKill;
        for (Iterator i = binders.values().iterator(); i.hasNext(); bindersToKill.destroy())
            bindersToKill = (CapptainBinder) i.next();

        binders.clear();
        closedBinders.clear();
        scheduler.destroy();
        reporter.kill4();
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(shutdownReceiver);
        unregisterMediaReceiver();
        // The wifi lock exists only when the permission was granted in onCreate.
        if (hasWakeLockPermission)
            wifiLock.release();
        ResolverCache.shutdown();
        instanceCount--;
    }

    @Override
    public final void onRebind(Intent intent) {
        String message = "Service onRebind(" + intent + ")";
        String host = getHostFromIntent(intent);
        if (host != null) {
            CapptainBinder binder = (CapptainBinder) binders.get(host);
            if (binder != null) {
                binder.onIntentRegistered2(intent);
                notifier.sendConnectedTo(host);
            }
        }
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        String message = "Service onStart(startId=" + startId + ", intent=" + intent + ")";
        if (intent == null)
            return;
        if (locationAction != null && locationAction.equals(intent.getAction())) {
            Location location = (Location) intent.getParcelableExtra("location");
            if (location != null)
                handleLocation(location);
        } else if (intent.hasExtra("location")) {
            Location location = (Location) intent.getParcelableExtra("location");
            if (location != null) {
                ApiClient.getInstance().reportLocation(location);
            }
        } else {
            String host = getHostFromIntent(intent);
            if (host != null) {
                CapptainBinder binder = getBinder(host);
                if (binder != null) {
                    String stackName = intent.getStringExtra("com.evriza.capptain.intent.extra.CRASH_TYPE");
                    String stackLocation = intent.getStringExtra("com.evriza.capptain.intent.extra.CRASH_LOCATION");
                    String stackTrace = intent.getStringExtra("com.evriza.capptain.intent.extra.CRASH_STACK_TRACE");
                    // A crash needs a type and a stack trace; the location may be null.
                    if (stackName != null && stackTrace != null) {
                        // The crash is sent between registering and unregistering a service
                        // intent, the same pattern onCreate uses for restored packages.
                        Intent serviceIntent = new Intent(this, CapptainService.class);
                        binder.onIntentRegistered2(serviceIntent);
                        binder.sendCrash(stackName, stackLocation, stackTrace);
                        binder.onIntentUnregistered2(serviceIntent);
                    }
                }
            }
        }
        started = true;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        String message = "Service onUnbind(" + intent + ")";
        String host = getHostFromIntent(intent);
        if (host != null) {
            CapptainBinder binder = (CapptainBinder) binders.get(host);
            if (binder != null)
                binder.onIntentUnregistered2(intent);
        }
        return true;
    }

    /**
     * Rebuilds the network bundle on each connectivity broadcast and notifies the reporter and
     * binders only when the bundle differs from the previous one.
     */
    static final class ConnectivityReceiver extends BroadcastReceiver {
        final CapptainService service;

        @Override
        public final void onReceive(Context context, Intent intent) {
            boolean lastConnected = service.connected;
            Bundle bundle = service.networkBundle;
            service.refreshNetworkState();
            boolean networkChanged = false;
            // A different size means a key was added or dropped; otherwise each value is compared,
            // and a key missing from the old bundle gives null and counts as changed.
            if (bundle.size() != service.networkBundle.size())
                networkChanged = true;
            else {
                String key;
                for (Iterator i = service.networkBundle.keySet().iterator(); i.hasNext(); ) {
                    key = (String) i.next();
                    if (!service.networkBundle.get(key).equals(bundle.get(key))) {
                        networkChanged = true;
                        break;
                    }
                }

            }
            if (networkChanged)
                if (service.connected && lastConnected) {
                    service.reporter.onNetworkChanged(false);
                    service.reporter.onNetworkChanged(true);
                    for (Iterator i = service.binders.values().iterator(); i.hasNext(); ((CapptainBinder) i.next()).onNetworkStateUpdated2(service.networkBundle)) ;
                } else {
                    service.reporter.onNetworkChanged(service.connected);
                    for (Iterator i = service.binders.values().iterator(); i.hasNext(); ((CapptainBinder) i.next()).onNetworkStateUpdated2(service.networkBundle)) ;
                }
        }

        private ConnectivityReceiver(CapptainService service) {
            super();
            this.service = service;
        }
    }

    /**
     * Runs once after external storage is mounted, then unregisters itself.
     */
    static final class ExternalStorageReceiver extends BroadcastReceiver {
        final CapptainService service;

        @Override
        public final void onReceive(Context context, Intent intent) {
            File file = CapptainService.getDeviceIdFile();
            String externalStorageDeviceId = CapptainService.readDeviceIdFile(file);
            // With no valid file, the current ID is written so later launches can read it.
            if (externalStorageDeviceId == null)
                CapptainService.writeDeviceIdFile(service.deviceId, file);
            else if (!externalStorageDeviceId.equals(service.deviceId)) {
                String message = "deviceID from external storage (" + externalStorageDeviceId + ") is different from the current local one (" + service.deviceId + ") overriding local one for next service launch";
                // A different ID on storage is only saved in the preferences; this run keeps its
                // current ID and the stored one takes over at the next launch.
                CapptainService.saveDeviceIdPreference(externalStorageDeviceId, service.getSharedPreferences("capptain.deviceid", Context.MODE_PRIVATE));
            }
            service.unregisterMediaReceiver();
        }

        private ExternalStorageReceiver(CapptainService service) {
            super();
            this.service = service;
        }
    }

    /**
     * Reverse-geocodes a fix off the main thread; onPostExecute, on the main thread, updates the
     * service and binders only when the hashed region key changes.
     */
    static final class GeocodeTask extends AsyncTask {
        final CapptainService service;

        @Override
        protected final Object doInBackground(Object[] params) {
            return reverseGeocode((Location[]) params);
        }

        @Override
        protected final void onPostExecute(Object resultObject) {
            GeoLocation result = (GeoLocation) resultObject;
            if (result != null) {
                String message = "Reverse geocoding result: countryCode=" + result.getCountryCode() + " region=" + result.getRegion() + " locality=" + result.getLocality();
                // Results that hash to the current lastRegionKey are discarded, so moving inside
                // the same region sends nothing to the binders.
                String regionKey = HashUtils.hash(result.getKey());
                if (!regionKey.equals(service.lastRegionKey)) {
                    service.lastLocation = result;
                    service.lastRegionKey = regionKey;
                    for (Iterator iterator = service.binders.values().iterator(); iterator.hasNext(); ) {
                        CapptainBinder binder = (CapptainBinder) iterator.next();
                        binder.setLocation(result, regionKey);
                    }

                }
            }
        }

        /**
         * Uses only the first address, in English; an empty array, a null location, no address, a
         * missing country code or any exception gives null.
         */
        private static GeoLocation reverseGeocode(Location args[]) {
            if (args.length == 0)
                return null;
            Location location = args[0];
            if (location == null)
                return null;
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Geocoder geocoder = new Geocoder(AppContext.getContext(), Locale.ENGLISH);
            try {
                for (Iterator iterator = geocoder.getFromLocation(latitude, longitude, 1).iterator(); iterator.hasNext(); ) {
                    Address address = (Address) iterator.next();
                    GeoLocation gl = new GeoLocation();
                    String countryCode = address.getCountryCode();
                    if (countryCode == null)
                        return null;
                    gl.setCountryCode(countryCode);
                    gl.setRegion(address.getAdminArea());
                    gl.setLocality(address.getLocality());
                    return gl;
                }

            } catch (Exception exception) {
            }
            return null;
        }

        private GeocodeTask(CapptainService service) {
            super();
            this.service = service;
        }
    }

    /**
     * Looks up the country from the device's IP address when the carrier gives none, and passes
     * the result to every binder.
     */
    static final class IpCountryTask extends AsyncTask {
        final CapptainService service;

        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchCountry();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // A null result is stored and sent to binders as well; clearing ipCountryTask lets
            // requestIpCountry try again while ipCountry stays null.
            service.ipCountry = (GeoLocation) result;
            if (service.ipCountry != null)
                service.ipCountryKey = HashUtils.hash(service.ipCountry.getKey());
            service.ipCountryTask = null;
            for (Iterator iterator = service.binders.values().iterator(); iterator.hasNext(); ) {
                CapptainBinder binder = (CapptainBinder) iterator.next();
                binder.setPendingLocation(service.ipCountry, service.ipCountryKey);
            }
        }

        /**
         * A JSON null countryCode, a missing key, a non-2xx response or any network error all give
         * null; the finally block shuts down the client's connection manager in every case.
         */
        private static GeoLocation fetchCountry() {
            DefaultHttpClient client;
            HttpGet httpGet;
            client = new DefaultHttpClient(new BasicHttpParams());
            httpGet = new HttpGet(HostSetting.route("http://api.prod.sdk.example/ip-to-country"));
            String message = "Calling IP to country: " + httpGet.getURI();
            try {
                String rawResponse = client.execute(httpGet, new BasicResponseHandler());
                String message2 = "IP to country response: " + rawResponse;
                JSONObject jsonObject = new JSONObject(rawResponse);
                Object countryCode = jsonObject.get("countryCode");
                if (countryCode == JSONObject.NULL) {
                    return null;
                }
                GeoLocation gl = new GeoLocation();
                gl.setCountryCode(countryCode.toString());
                return gl;
            } catch (Exception e) {
                return null;
            } finally {
                client.getConnectionManager().shutdown();
            }
        }

        private IpCountryTask(CapptainService service) {
            super();
            this.service = service;
        }
    }

    /**
     * On device shutdown, every binder, open or closed, is asked to flush its jobs.
     */
    static final class ShutdownReceiver extends BroadcastReceiver {
        final CapptainService service;

        @Override
        public final void onReceive(Context context, Intent intent) {
            for (Iterator i = service.binders.values().iterator(); i.hasNext(); ((CapptainBinder) i.next()).flushJobs()) ;
        }

        private ShutdownReceiver(CapptainService service) {
            super();
            this.service = service;
        }
    }
}
