/*
 * Shows a splash screen with the app version, stores a default base URL in the "MyPref"
 * preferences when none is saved, reports connectivity changes, and holds navigation until runtime
 * permissions are settled. onCreate reads the preferences, registers a connectivity receiver and
 * calls askRequiredPermissions. If the phone-state, contacts and call permissions are already
 * held, or the API level is below M, openScreen runs at once; otherwise PermissionManager asks,
 * and answers come back through onRequestPermissionsResult and result. openScreen waits on a
 * background thread and then opens MainActivity or LoginActivity depending on the stored login
 * status.
 */
package com.mobile.newbonrixlead.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mobile.newbonrixlead.Database.DBOperation.UserPreferences;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.Utils;
import com.mobile.newbonrixlead.permissionutils.AskagainCallback;
import com.mobile.newbonrixlead.permissionutils.FullCallback;
import com.mobile.newbonrixlead.permissionutils.PermissionEnum;
import com.mobile.newbonrixlead.permissionutils.PermissionManager;
import com.mobile.newbonrixlead.permissionutils.PermissionUtils;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity implements FullCallback {
    private static  final String TAG = "SplashActivity";
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    /**
     * While true, the splash thread keeps counting toward _splashTime; if it becomes false, the
     * wait loop ends early and navigation happens at once.
     */
    protected boolean _active = true;
    /**
     * Milliseconds, counted in 100 ms steps, so 3000 means about 30 sleeps before navigating.
     */
    protected int _splashTime = 3000;
    String currentVersion, mLatestVersionName;
    String loginstatus;
    SharedPreferences sharedPrefs;
    String main_url;
    private Activity mActivity;
    private TextView versioncode;
    private NetworkChangeReceiver receiver;
    /**
     * Last known connectivity, so the "connected" snackbar appears only on a change from not
     * connected to connected, not on every broadcast.
     */
    private boolean isConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Private preferences file "MyPref", which also holds "loginstatus" and is read by other
        // screens such as the category adapter.
        sharedPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        main_url = sharedPrefs.getString("mainurl", "");
        Log.e(TAG, "main_url  " + main_url);

        // Receives the URL as read here, which may be the empty default; the fallback from
        // R.string.baseurl is written further down, so a freshly stored value reaches this call
        // only on a later launch.
        Constants.setBaseUrl(this, main_url);
        try {
            initComponent();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        sharedPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        loginstatus = sharedPrefs.getString("loginstatus", "");

        sharedPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        main_url = sharedPrefs.getString("mainurl", "");
        Log.e(TAG, "main_url  " + main_url);

        // Persists the bundled base URL when nothing is stored; commit writes synchronously, so
        // the value is saved before permissions are asked.
        if (main_url.length() <= 0) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("mainurl", getString(R.string.baseurl));
            System.out.println("mainurl..." + Constants.BASE_URL);
            editor.commit();
        }

        mActivity = this;
        // Registered here and unregistered in onDestroy; every connectivity broadcast re-runs
        // isNetworkAvailable while the activity lives.
        receiver = new NetworkChangeReceiver();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        askRequiredPermissions();
    }

    @Override
    protected void onDestroy() {
        // Must pair with registerReceiver in onCreate, otherwise the receiver would outlive the
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Returns true at the first network in CONNECTED state and shows the connected message only if
     * isConnected was false; when none is connected, it shows the poor-internet message on every
     * call and clears the flag.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connecivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connecivity != null) {
            NetworkInfo[] info = connecivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (!isConnected) {
                            Utils.showSnackbarRed(SplashActivity.this, "You are connected to Internet...!!!");
                            isConnected = true;
                        }
                        return true;
                    }
                }
            }
        }
        Utils.showSnackbarGreen(SplashActivity.this,"Your internet is so poor...!!!");
        isConnected = false;
        return false;
    }

    /**
     * Declares NameNotFoundException for the version lookup; onCreate catches it and only prints
     * the trace, so the splash continues without a version.
     */
    private void initComponent() throws PackageManager.NameNotFoundException {
        versioncode = (TextView) findViewById(R.id.versioncode);
        versioncode.setText("Version: " + Utils.getAppVersion(this));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result first so PermissionManager can fire its callbacks, then opens the
        // next screen only when all four permissions, including READ_CALL_LOG, are granted.
        PermissionManager.handleResult(requestCode, permissions, grantResults);
        // call after asking permission directly
        if (PermissionUtils.isGranted(mActivity, PermissionEnum.READ_PHONE_STATE) && PermissionUtils.isGranted(mActivity, PermissionEnum.READ_CONTACTS) && PermissionUtils.isGranted(mActivity, PermissionEnum.CALL_PHONE) && PermissionUtils.isGranted(mActivity, PermissionEnum.READ_CALL_LOG)) {
            openScreen();
        } else {
            showLog("R-onRequestPermissionsResult");
        }

    }

    /**
     * Runs on its own thread so the UI stays responsive: it sleeps in 100 ms steps until waited
     * reaches _splashTime (30 steps for 3000) or _active turns false, and an interrupt also ends
     * the wait; the finally block always finishes this activity and starts the next one.
     */
    public void openScreen() {

        Thread splashTread = new Thread() {

            @Override
            public void run() {
                int waited = 0;
                Intent intent = null;
                try {
                    while (_active && (waited < _splashTime)) {
                        sleep(100);
                        if (_active) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {

                } finally {
                    finish();

                    UserPreferences userPreferences = new UserPreferences(getApplicationContext());
                    // loginstatus was read in onCreate; the match ignores case, so "TRUE" also
                    // opens MainActivity, and any other value, including an empty one, goes to
                    // LoginActivity.
                    if (loginstatus.equalsIgnoreCase("true")) {
                        intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        intent = new Intent(mActivity, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
        splashTread.start();

    }


    /**
     * allow is true when any permission was asked and deny when any was denied, so the re-ask
     * dialog appears only when both hold; for example, nine asked with SEND_SMS denied shows it.
     * The permanently denied list is not consulted.
     */
    @Override
    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
        boolean allow = !permissionsAsked.isEmpty();
        boolean deny = !permissionsDenied.isEmpty();

        if (allow && deny) {
            String message = "You haven't allowed all permission requested by " + getString(R.string.app_name);
            // Alert again for permission
            new AlertDialog.Builder(mActivity)
                    .setTitle("Permission Request")
                    .setMessage(message)
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Starts the whole check again, which either opens the screen or asks
                            // PermissionManager once more.
                            askRequiredPermissions();
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            mActivity.finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * The pre-check covers three permissions; if they are held, openScreen runs without asking for
     * the rest. Below API 23, permissions are granted at install, so it goes straight on.
     */
    private void askRequiredPermissions() {
        // call before asking permission directly

        if (PermissionUtils.isGranted(mActivity, PermissionEnum.READ_PHONE_STATE) && PermissionUtils.isGranted(mActivity, PermissionEnum.READ_CONTACTS) && PermissionUtils.isGranted(mActivity, PermissionEnum.CALL_PHONE)) {
            openScreen();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<PermissionEnum> permissions = new ArrayList<>();
                permissions.add(PermissionEnum.READ_PHONE_STATE);
                permissions.add(PermissionEnum.CALL_PHONE);
                permissions.add(PermissionEnum.READ_CONTACTS);
                permissions.add(PermissionEnum.RECORD_AUDIO);
                permissions.add(PermissionEnum.RECORD_AUDIO);
                permissions.add(PermissionEnum.WRITE_EXTERNAL_STORAGE);
                permissions.add(PermissionEnum.READ_EXTERNAL_STORAGE);
                permissions.add(PermissionEnum.SEND_SMS);
                permissions.add(PermissionEnum.READ_CALL_LOG);

                // askagain(true) routes a denial through showDialog before asking again, and
                // callback(this) delivers the outcome to result.
                PermissionManager.with(mActivity).permissions(permissions).askagain(true)//Ask for permission with dialog again when user denied
                        .askagainCallback(new AskagainCallback() {
                            @Override
                            public void showRequestPermission(UserResponse response) {
                                showDialog(response);
                            }
                        })
                        .callback(this)//Result will return here
                        .ask();
            } else {
                openScreen();
            }
        }
    }

    /**
     * OK passes true so PermissionManager can repeat the request; CANCEL passes false and closes
     * the splash activity, so the app does not move on.
     */
    private void showDialog(final AskagainCallback.UserResponse response) {
        new AlertDialog.Builder(mActivity)
                .setTitle("Permission needed")
                .setMessage("This app really need this permission to use this application, Please allow this permission?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        response.result(true);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        response.result(false);
                        mActivity.finish();
                    }
                })
                .show();
    }

    private void showLog(String msg) {
        Log.v(TAG, msg);
    }

    /**
     * Inner, non-static class, so it can call the activity's isNetworkAvailable and update its
     * isConnected flag.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            isNetworkAvailable(context);

        }
    }
}
