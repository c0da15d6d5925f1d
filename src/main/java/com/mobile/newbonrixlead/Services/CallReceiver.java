package com.mobile.newbonrixlead.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.mobile.newbonrixlead.ApiCalls.ApiCall;
import com.mobile.newbonrixlead.Utility.Constants;

import org.json.JSONException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Phone-state receiver, disabled in the manifest and enabled just before the app dials. It stores
 * the dialled number for CallLogFragment, records the call into the BonrixAutoLead folder when
 * "callrecord" is "true", and shows what the server knows about an incoming caller.
 */
public class CallReceiver extends BroadcastReceiver {

    private static String TAG = "CallReceiver";
    /**
     * Static, because a new receiver instance handles each broadcast; the recorder started at
     * OFFHOOK is stopped by a later IDLE broadcast.
     */
    private static MediaRecorder recorder;

    @Override
    public void onReceive(final Context context, Intent intent) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences sharedPrefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {

            String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Log.e(TAG, "outgoing  " + number);
            SharedPreferences.Editor e = prefs.edit();
            e.putString(Constants.PREF_KEY, "CALL");
            e.putString(Constants.PREF_OUTGOING, number);
            e.commit();
            return;
        }

        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        Log.e(TAG, "state  " + state);

        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {

            String incoming = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            String ApiKey = sharedPrefs.getString("ApiKey", "");
            String usernm = sharedPrefs.getString("mobile", "");

            ApiCall.getInstance(context).searchContact(incoming, ApiKey, usernm, new ApiCall.InterfaceApiResponse() {
                @Override
                public void onSuccess(Object responseBody) throws JSONException {
                    Toast.makeText(context, responseBody.toString(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Object responseObj) {
                    Log.e(TAG, "searchContact failure  " + responseObj);
                }
            });

        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {

            if (recorder == null && sharedPrefs.getString("callrecord", "true").equalsIgnoreCase("true")) {
                startRecording(prefs);
            }

        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {

            stopRecording();
        }
    }

    private void startRecording(SharedPreferences prefs) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory().toString() + Constants.DEFAULT_STORAGE_LOCATION);
            dir.mkdirs();
            String filePath = dir.getAbsolutePath() + "/rec_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".amr";

            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();

            // CallLogFragment reads this path from the default preferences to delete the
            // recording of a call that lasted 0 s.
            SharedPreferences.Editor e = prefs.edit();
            e.putString(Constants.PREF_FILE_PATH, filePath);
            e.commit();
            Log.e(TAG, "recording  " + filePath);
        } catch (Exception e) {
            Log.e(TAG, "startRecording  " + e);
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                Log.e(TAG, "stopRecording  " + e);
            }
            recorder.release();
            recorder = null;
        }
    }
}
