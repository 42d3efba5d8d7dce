/*
 * Robolectric unit tests for DeviceInfo that check each reading and prompt against simulated
 * Android services. Each test builds a fresh resumed activity, sets shadow state for GPS,
 * Bluetooth, telephony, build or connectivity, then asserts what DeviceInfo returns, which dialog
 * or toast it shows, and which activity it starts. The helpers open dialogs, click buttons and
 * compare timestamps. Robolectric resets static shadow state between tests, so "latest dialog" and
 * "latest toast" only ever refer to what the current test produced.
 */
package com.norsarex.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so it can host the dialogs
        // and toasts that DeviceInfo shows.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Switches the GPS provider in the shadow LocationManager, so isGPSEnable and enableGPS see
     * the new state on their next call.
     */
    private void setGps(boolean on) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs any work the click posted, so assertions made right after
        // the click see dismissal or started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks title, message and both button captions of the most recent dialog, so it must be
     * called after the dialog under test is shown.
     */
    private static void assertLatestDialog(String title, String message, String positive, String negative) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertEquals(positive, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(negative, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    /**
     * Formats the current time before and after the call and accepts either value, so a call that
     * crosses a minute boundary (for example 10:59 before, 11:00 after) still passes.
     */
    private static void assertNow(String pattern, Supplier<String> call) {
        String before = new SimpleDateFormat(pattern, Locale.US).format(new Date());
        String actual = call.get();
        String after = new SimpleDateFormat(pattern, Locale.US).format(new Date());
        assertTrue(actual + " is not now as " + pattern,
                Arrays.asList(before, after).contains(actual));
    }

    @Test
    public void developerName() {
        DeviceInfo deviceInfo = new DeviceInfo(activity);
        assertEquals("Jane Developer", deviceInfo.getDeveloper());
        assertEquals("Jane Developer", deviceInfo.showDeveloper());
    }

    @Test
    public void bluetoothStatusFollowsTheAdapter() {
        DeviceInfo deviceInfo = new DeviceInfo(activity);
        // The test reaches the adapter field directly and flips its shadow, expecting
        // isBluetoothEnable to follow the adapter on every call.
        shadowOf(deviceInfo.bluetoothAdapter).setEnabled(true);
        assertTrue(deviceInfo.isBluetoothEnable());
        shadowOf(deviceInfo.bluetoothAdapter).setEnabled(false);
        assertFalse(deviceInfo.isBluetoothEnable());
    }

    @Test
    public void bluetoothWithoutAdapterIsFalseWithToast() {
        // Must run before constructing DeviceInfo, so the instance is built on a device without
        // Bluetooth support; the test then expects false plus a long toast.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        DeviceInfo deviceInfo = new DeviceInfo(activity);
        assertFalse(deviceInfo.isBluetoothEnable());
        assertEquals("Device does not support bluetooth!", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void gpsStatusFollowsTheProvider() {
        DeviceInfo deviceInfo = new DeviceInfo(activity);
        setGps(true);
        assertTrue(deviceInfo.isGPSEnable());
        setGps(false);
        assertFalse(deviceInfo.isGPSEnable());
    }

    @Test
    public void enableGpsPromptsOnlyWhileGpsIsOff() {
        DeviceInfo deviceInfo = new DeviceInfo(activity);
        setGps(true);
        deviceInfo.enableGPS();
        // With GPS already on, enableGPS must show no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        setGps(false);
        deviceInfo.enableGPS();
        assertLatestDialog("Location Manager", "Would you like to enable GPS?", "Yes", "No");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        // "No" must close the dialog without starting any activity.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        deviceInfo.enableGPS();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // "Yes" must open the system location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void alertDialogShowsGivenOrDefaultTexts() {
        DeviceInfo deviceInfo = new DeviceInfo(activity);
        deviceInfo.showAlertDialog("Title", "Message", "OK", "Cancel");
        assertLatestDialog("Title", "Message", "OK", "Cancel");
        // Empty strings for every argument expect the built-in default title, message and button
        // captions.
        deviceInfo.showAlertDialog("", "", "", "");
        assertLatestDialog("Alert Dialog Title", "Your Message is here", "Yes", "No");
    }

    @Test
    public void dialogReturnFollowsTheClickedButton() {
        DeviceInfo deviceInfo = new DeviceInfo(activity);
        deviceInfo.showAlertDialog("", "", "", "");
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // getDialogReturn reports the last button clicked: true after "Yes" and false after "No"
        // on a later dialog.
        assertTrue(deviceInfo.getDialogReturn());

        deviceInfo.showAlertDialog("", "", "", "");
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(deviceInfo.getDialogReturn());
    }

    @Test
    public void toastShowsTextWithDuration() {
        new DeviceInfo(activity).showToast("Hello", Toast.LENGTH_SHORT);
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void dateTimeUsesTheLastGoodFormat() {
        DeviceInfo deviceInfo = new DeviceInfo(activity);
        // The sequence checks that the default pattern applies before any format is given and that
        // a valid pattern becomes the new default for the no-argument call.
        assertNow("dd-MM-yyyy hh:mm a", deviceInfo::getDateTime);
        assertNow("yyyy/MM/dd", () -> deviceInfo.getDateTime("yyyy/MM/dd"));
        assertNow("yyyy/MM/dd", deviceInfo::getDateTime);

        // An unparsable pattern or null returns "Wrong Format" and must leave the last good
        // pattern "yyyy/MM/dd" in place, as the final check confirms.
        assertEquals("Wrong Format", deviceInfo.getDateTime("qqq"));
        assertEquals("Wrong Format", deviceInfo.getDateTime(null));
        assertNow("yyyy/MM/dd", deviceInfo::getDateTime);
    }

    @Test
    public void deviceIdFallsBackToAndroidId() {
        // Granting READ_PHONE_STATE lets the device id be read, so the test exercises the value
        // and fallback paths rather than a permission failure.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DeviceInfo deviceInfo = new DeviceInfo(activity);

        // A non-empty device id is returned as is, while an empty or null id falls back to the
        // ANDROID_ID set above.
        shadowOf(tm).setDeviceId("356938035643809");
        assertEquals("356938035643809", deviceInfo.getIMEINumber());
        shadowOf(tm).setDeviceId("");
        assertEquals("a1b2c3", deviceInfo.getIMEINumber());
        shadowOf(tm).setDeviceId(null);
        assertEquals("a1b2c3", deviceInfo.getIMEINumber());
    }

    @Test
    public void buildInfo() {
        // The model is set before DeviceInfo is built. The OS version is compared against the live
        // Build value, not a fixed string.
        ShadowBuild.setModel("Test Model");
        DeviceInfo deviceInfo = new DeviceInfo(activity);
        assertEquals("35", deviceInfo.getAPILevel());
        assertEquals("Test Model", deviceInfo.getDeviceModelName());
        assertEquals(Build.VERSION.RELEASE, deviceInfo.getOSVersion());
    }

    @Test
    public void networkAvailableOnlyWhenAvailableAndConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        DeviceInfo deviceInfo = new DeviceInfo(activity);
        int wifi = ConnectivityManager.TYPE_WIFI;

        // Of the four active-network states, only the one both available and connected yields
        // true. Connecting, unavailable, or no active network all yield false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, wifi, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(deviceInfo.isNetworkAvailable());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, wifi, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(deviceInfo.isNetworkAvailable());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, wifi, 0, false, NetworkInfo.State.CONNECTED));
        assertFalse(deviceInfo.isNetworkAvailable());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(deviceInfo.isNetworkAvailable());
    }
}
