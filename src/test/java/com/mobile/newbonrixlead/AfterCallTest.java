/*
 * Drives the app's after-call paths under Robolectric: CallReceiver's outgoing, offhook, idle and
 * ringing broadcasts, MainActivity's handling of a call that has just ended, MyServiceCallLog's
 * recording upload, CallLogUploadService's upload of call-log rows, and the settings dialog's
 * recording list. Before each test, device() grants call-log and contact permissions, mounts
 * external storage, registers DeviceCallLog as the call-log provider and calls loggedIn(). Helpers
 * insert call-log rows, write recording files and seed the preferences left behind after a call.
 * Results are read from the inherited server, the shadow recorder, toasts and the files on disk.
 */
package com.mobile.newbonrixlead;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.Database.SQLiteController;
import com.mobile.newbonrixlead.Services.CallLogUploadService;
import com.mobile.newbonrixlead.Services.CallReceiver;
import com.mobile.newbonrixlead.Services.MyServiceCallLog;
import com.mobile.newbonrixlead.Utility.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** After a call (receiver, recordings), call-log upload, the settings dialog's recordings. */
public class AfterCallTest extends StandInTest {

    /**
     * The only number the calls here use; the lookup toast and the uploaded call-log line both
     * expect it.
     */
    private static final String RAVI = "+919876543210";

    private Application app;
    /**
     * Recordings folder on shadow external storage; device() sets it, and the recorder's output
     * path must lie directly inside it.
     */
    private File folder;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        // Storage must be mounted before getExternalStorageDirectory() is used and before
        // recording() writes files into it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "BonrixAutoLead");
        // Makes DeviceCallLog the provider for CallLog.AUTHORITY, so rows inserted by call() are
        // the ones the app's own call-log queries read.
        Robolectric.setupContentProvider(DeviceCallLog.class, CallLog.AUTHORITY);
        loggedIn();
    }

    /**
     * Inserts one call-log row for RAVI dated now; a duration of 0 is the case in which
     * zeroSecondCallDeletesItsRecording expects the recording to be deleted.
     */
    private void call(int id, int type, int seconds) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls._ID, id);
        v.put(CallLog.Calls.NUMBER, RAVI);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DATE, System.currentTimeMillis());
        v.put(CallLog.Calls.DURATION, seconds);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    /**
     * mkdirs() comes first because the folder may not exist yet. The content is the AMR header
     * plus the file name, so every file's bytes differ and an upload can be compared byte for byte
     * with the file on disk.
     */
    private File recording(String name) throws Exception {
        folder.mkdirs();
        File f = new File(folder, name);
        Files.write(f.toPath(), ("#!AMR\n" + name).getBytes());
        return f;
    }

    /**
     * Builds the broadcast CallReceiver receives for a phone state change; state is one of
     * TelephonyManager's EXTRA_STATE_* values.
     */
    private Intent phoneState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }

    /** Next started service of that class (MainActivity also starts CallLogUploadService). */
    private Intent started(Class<?> service) throws InterruptedException {
        // A one-element array, because the lambda may only write through an effectively final
        // local.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Each poll takes the next started-service intent off Robolectric's queue, so intents
            // for other service classes are dropped rather than left for later calls.
            Intent i = shadowOf(app).getNextStartedService();
            if (i != null && i.getComponent().getClassName().equals(service.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** What a lead screen's "call now" and the receiver leave behind after a call to RAVI. */
    private void afterCallTo(File recordingFile) {
        // Seeds two stores. The "callmobile" entry goes into prefs(), and the default preferences
        // get the same three keys outgoingCallIsStoredAndRecorded sees CallReceiver write.
        // commit() writes them before MainActivity is built.
        prefs().edit().putString("callmobile", RAVI).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Constants.PREF_KEY, "CALL")
                .putString(Constants.PREF_OUTGOING, RAVI).putString(Constants.PREF_FILE_PATH, recordingFile.getPath()).commit();
    }

    @Test
    public void outgoingCallIsStoredAndRecorded() throws Exception {
        // The receiver's onReceive is called directly rather than through a broadcast, so each
        // step finishes before the next assertion runs.
        CallReceiver receiver = new CallReceiver();
        // The setting is stored as the string "true", not as a boolean.
        prefs().edit().putString("callrecord", "true").commit();
        receiver.onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, RAVI));
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("CALL", defaults.getString(Constants.PREF_KEY, ""));
        assertEquals(RAVI, defaults.getString(Constants.PREF_OUTGOING, ""));

        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK));
        // The recorder is held in a static field named recorder, so it is read by reflection with
        // field.get(null).
        Field field = CallReceiver.class.getDeclaredField("recorder");
        field.setAccessible(true);
        MediaRecorder recorder = (MediaRecorder) field.get(null);
        ShadowMediaRecorder shadow = shadowOf(recorder);
        String path = defaults.getString(Constants.PREF_FILE_PATH, "");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(path, shadow.getOutputPath());
        // The path stored under PREF_FILE_PATH is both the recorder's output path and a file
        // directly inside folder.
        assertEquals(folder.getAbsolutePath(), new File(path).getParent());

        // IDLE ends the call; the recorder must be stopped and released, not only stopped.
        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());

        // Recording switched off in the settings: the call is not recorded.
        prefs().edit().putString("callrecord", "false").commit();
        // With "callrecord" set to "false", OFFHOOK leaves the static field null: no new recorder
        // is stored.
        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK));
        assertNull(field.get(null));
    }

    @Test
    public void incomingCallerIsLookedUp() throws Exception {
        CallReceiver receiver = new CallReceiver();
        // The lookup of the ringing number runs asynchronously, so the result is awaited through
        // the latest toast text; a number with no lead gives "Unknown".
        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, RAVI));
        waitUntil(() -> "Ravi Kumar (Hot, Interested)".equals(ShadowToast.getTextOfLatestToast()));

        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+911234567890"));
        waitUntil(() -> "Unknown".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void zeroSecondCallDeletesItsRecording() throws Exception {
        File rec = recording("rec_0.amr");
        afterCallTo(rec);
        // The preferences are seeded before the activity starts, so MainActivity finds a call that
        // has just ended.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The call reaches the device's call log a moment after the app is back.
        call(1, CallLog.Calls.OUTGOING_TYPE, 0);
        waitUntil(() -> !rec.exists());
        // A zero-second call deletes the recording without sending anything to the server.
        assertTrue(server.uploads().isEmpty());
    }

    @Test
    public void leavingBeforeTheCallIsLoggedStillSwitchesTheReceiverOff() throws Exception {
        afterCallTo(recording("rec_0.amr"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ComponentName receiver = new ComponentName(app, CallReceiver.class);
        // After a call, MainActivity leaves the receiver component enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        // Destroying the activity before any call-log row appears must still disable the receiver;
        // the change happens later, so it is polled.
        main.pause().stop().destroy();
        waitUntil(() -> app.getPackageManager().getComponentEnabledSetting(receiver) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    @Test
    public void answeredCallUploadsAndDeletesRecordings() throws Exception {
        File rec = recording("rec_35.amr");
        byte[] bytes = Files.readAllBytes(rec.toPath());
        afterCallTo(rec);
        // Unlike the zero-second test, this 35-second row is in the log before MainActivity
        // starts.
        call(1, CallLog.Calls.OUTGOING_TYPE, 35);
        Robolectric.buildActivity(MainActivity.class).setup();

        // Robolectric only records startService calls, so the test takes the intent MainActivity
        // sent and runs MyServiceCallLog with it itself.
        Intent upload = started(MyServiceCallLog.class);
        Robolectric.buildService(MyServiceCallLog.class, upload).create().startCommand(0, 1);
        waitUntil(() -> !rec.exists());
        // Exactly one upload is recorded, for rec_35.amr, and the local file is deleted
        // afterwards.
        assertEquals("[7|rec_35.amr]", server.uploads().toString());
        assertArrayEquals(bytes, server.sound("rec_35.amr"));
    }

    @Test
    public void callLogRowsAreUploadedOnce() throws Exception {
        // Reads the app's own database, which MainActivity fills from the device call log.
        SQLiteController db = new SQLiteController(app);
        call(1, CallLog.Calls.OUTGOING_TYPE, 20);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> db.getCallLogsAl().size() == 1);

        // Off in the settings: nothing is sent.
        prefs().edit().putString("calllogdetails", "false").commit();
        Robolectric.buildService(CallLogUploadService.class, started(CallLogUploadService.class)).create().startCommand(0, 1);
        Thread.sleep(500);
        assertTrue(server.callLog().isEmpty());

        prefs().edit().putString("calllogdetails", "true").commit();
        Robolectric.buildService(CallLogUploadService.class).create().startCommand(0, 2);
        // Waits until getFalseCallLogsAl() returns no rows, then checks that exactly one line was
        // sent.
        waitUntil(() -> db.getFalseCallLogsAl().isEmpty());
        assertEquals(1, server.callLog().size());
        // Pipe-separated line: user demo, call type 2 (OUTGOING_TYPE), an empty field, 20 seconds,
        // N/A, any single field, then the number.
        assertTrue(server.callLog().get(0).matches("demo\\|2\\|\\|20\\|N/A\\|.*\\|\\+919876543210"));

        // A later call of the same number is a new row to send; the first is not sent again.
        call(2, CallLog.Calls.INCOMING_TYPE, 45);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> db.getCallLogsAl().size() == 2);
        Robolectric.buildService(CallLogUploadService.class).create().startCommand(0, 3);
        waitUntil(() -> server.callLog().size() == 2);
        assertTrue(server.callLog().get(1).startsWith("demo|1||45|"));
        // The pause gives the service time to resend row 1 if it were going to; the count must
        // stay at 2.
        Thread.sleep(500);
        assertEquals(2, server.callLog().size());
    }

    /**
     * Opens the menu dialog, presses btncalllog and returns the file list of the dialog that
     * opens. The test opens a fresh dialog before each upload press.
     */
    private ListView openRecordings() {
        MainActivity.iv_menu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btncalllog).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        return list.findViewById(R.id.play_file_list);
    }

    @Test
    public void settingsUploadsRecordingsOnlyWhenAutoUploadIsOn() throws Exception {
        File rec = recording("rec_1.amr");
        prefs().edit().putString("recordautoupload", "false").commit();
        Robolectric.buildActivity(MainActivity.class).setup();

        ListView files = openRecordings();
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("rec_1.amr", files.getAdapter().getItem(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnupload).performClick();
        // With auto upload off, the button only shows a toast; the file stays and nothing reaches
        // the server.
        assertEquals("Auto Upload option is disable", ShadowToast.getTextOfLatestToast());
        assertTrue(rec.exists());
        assertTrue(server.uploads().isEmpty());

        prefs().edit().putString("recordautoupload", "true").commit();
        // A server address that answers the upload with an error (404 Not Found): the file stays.
        String url = Constants.BASE_URL;
        // BASE_URL is a mutable static, and the whole app reads it. This path makes the server
        // answer the upload with an error, and the value is put back before the last step.
        Constants.BASE_URL = url + "/Sound/none";
        openRecordings();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnupload).performClick();
        waitUntil(() -> "Sorry!! Upload Failed Please Try Again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rec.exists());
        assertTrue(server.uploads().isEmpty());

        Constants.BASE_URL = url;
        openRecordings();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnupload).performClick();
        // The upload runs off the UI thread: the click returns before its result is shown.
        assertEquals("Sorry!! Upload Failed Please Try Again.", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> "Upload Files Sucessfully...".equals(ShadowToast.getTextOfLatestToast()));
        // A successful upload deletes the local file and records one upload for rec_1.amr.
        assertFalse(rec.exists());
        assertEquals("[7|rec_1.amr]", server.uploads().toString());
    }
}
