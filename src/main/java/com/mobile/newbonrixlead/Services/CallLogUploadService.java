package com.mobile.newbonrixlead.Services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.mobile.newbonrixlead.Database.SQLiteController;
import com.mobile.newbonrixlead.ModelClass.CallLogModel;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.CustomHttpClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends each stored call-log row not yet uploaded to /AddMobileCallLogAPI when "calllogdetails" is
 * "true", marks each row the server accepted as uploaded and then stops itself. Started by
 * MainActivity.
 */
public class CallLogUploadService extends Service {

    private String TAG = "CallLogUploadService";
    private SQLiteController sqLiteController;
    private String usernm, ApiKey;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences sharedPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        usernm = sharedPrefs.getString("mobile", "");
        ApiKey = sharedPrefs.getString("ApiKey", "");
        String calllogdetails = sharedPrefs.getString("calllogdetails", "");

        if (!calllogdetails.equals("true")) {
            stopSelf();
            return START_NOT_STICKY;
        }

        sqLiteController = new SQLiteController(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<CallLogModel> callLogAl = sqLiteController.getFalseCallLogsAl();
                Log.e(TAG, "call logs to upload  " + callLogAl.size());
                for (CallLogModel callLogModel : callLogAl) {
                    if (sendCallLog(callLogModel)) {
                        sqLiteController.updateContactDetails(callLogModel.getCntId());
                    }
                }
                stopSelf();
            }
        }).start();

        return START_NOT_STICKY;
    }

    private boolean sendCallLog(CallLogModel callLogModel) {
        HttpURLConnection urlConnection = null;
        try {
            String calllogsend_url = Constants.BASE_URL + Constants.calllogsuceess_url
                    .replace("<tallycallerName>", URLEncoder.encode(usernm, "UTF-8"))
                    .replace("<apikey>", URLEncoder.encode(ApiKey, "UTF-8"))
                    .replace("<callStatus>", URLEncoder.encode(callLogModel.getCallType(), "UTF-8"))
                    .replace("<name>", URLEncoder.encode(callLogModel.getCntName(), "UTF-8"))
                    .replace("<callDuration>", URLEncoder.encode(callLogModel.getDuration(), "UTF-8"))
                    .replace("<audioFile>", "N/A")
                    .replace("<callTime>", URLEncoder.encode(callLogModel.getDateTime() + " " + callLogModel.getTimeStamp(), "UTF-8"))
                    .replace("<mobileNo>", URLEncoder.encode(callLogModel.getPhoneNo(), "UTF-8"));
            Log.e(TAG, "calllogsend_url  " + calllogsend_url);

            URL url = new URL(calllogsend_url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            int code = urlConnection.getResponseCode();
            String body = CustomHttpClient.readBody(urlConnection);
            Log.e(TAG, "response  " + code + " " + body);

            // A reply with INVALID means the key was refused; the row stays unsent.
            return code >= 200 && code < 300 && !body.contains(Constants.Invalid);
        } catch (Exception e) {
            Log.e(TAG, "sendCallLog  " + e);
            return false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
