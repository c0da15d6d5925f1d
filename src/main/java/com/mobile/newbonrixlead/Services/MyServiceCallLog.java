package com.mobile.newbonrixlead.Services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.mobile.newbonrixlead.Utility.Constants;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Uploads every recording in the BonrixAutoLead folder to the server, deletes each one the server
 * accepted and then stops itself. Started by CallLogFragment after a call that lasted longer than
 * 0 s.
 */
public class MyServiceCallLog extends Service {

    private String TAG = "MyServiceCallLog";
    private String userId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences sharedPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        userId = sharedPrefs.getString("userId", "");

        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Environment.getExternalStorageDirectory().toString() + Constants.DEFAULT_STORAGE_LOCATION);
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File fl : files) {
                        doFileUpload(fl);
                    }
                }
                stopSelf();
            }
        }).start();

        return START_NOT_STICKY;
    }

    private void doFileUpload(File fl) {
        try {
            String urlServer = Constants.BASE_URL + Constants.upload_audio_url;
            System.out.println("Audio Upload URL...... :- " + urlServer);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = new FileInputStream(fl);
            byte[] buf = new byte[2048];
            int n;
            while ((n = in.read(buf)) >= 0)
                out.write(buf, 0, n);
            in.close();
            byte[] data = out.toByteArray();

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost postRequest = new HttpPost(urlServer);
            ByteArrayBody bab = new ByteArrayBody(data, fl.getName());
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            reqEntity.addPart("file", bab);
            reqEntity.addPart("tellcallerid", new StringBody(userId));
            postRequest.setEntity(reqEntity);

            HttpResponse response = httpClient.execute(postRequest);
            int code = response.getStatusLine().getStatusCode();
            System.out.println("Response:>>>>>>>>>> " + code + " " + EntityUtils.toString(response.getEntity()));

            // Only a file the server accepted is deleted; the others are sent again next time.
            if (code >= 200 && code < 300) {
                fl.delete();
                System.out.println("filedeleted...." + fl);
            }
        } catch (Exception e) {
            Log.e(TAG, "doFileUpload  " + e);
        }
    }
}
