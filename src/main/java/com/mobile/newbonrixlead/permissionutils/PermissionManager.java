package com.mobile.newbonrixlead.permissionutils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Asks a list of runtime permissions for an activity:
 * with(activity).permissions(list).askagain(b).askagainCallback(cb).callback(fullCallback).ask().
 * The activity hands its onRequestPermissionsResult on to handleResult, which sorts the answer into
 * granted, denied and denied forever. With askagain set and something denied, the
 * AskagainCallback is asked first; its answer true asks the denied ones again, false ends the
 * round with the full result.
 */
public class PermissionManager {

    // The request in progress; handleResult is static and reaches it through here.
    private static PermissionManager instance;

    private Activity activity;
    private ArrayList<PermissionEnum> permissions = new ArrayList<>();
    private boolean askagain = false;
    private AskagainCallback askagainCallback;
    private FullCallback fullCallback;

    private ArrayList<PermissionEnum> permissionsGranted = new ArrayList<>();
    private ArrayList<PermissionEnum> permissionsDenied = new ArrayList<>();
    private ArrayList<PermissionEnum> permissionsDeniedForever = new ArrayList<>();
    private ArrayList<PermissionEnum> permissionsAsked = new ArrayList<>();

    public static PermissionManager with(Activity activity) {
        instance = new PermissionManager();
        instance.activity = activity;
        return instance;
    }

    public PermissionManager permissions(ArrayList<PermissionEnum> permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionManager askagain(boolean askagain) {
        this.askagain = askagain;
        return this;
    }

    public PermissionManager askagainCallback(AskagainCallback askagainCallback) {
        this.askagainCallback = askagainCallback;
        return this;
    }

    public PermissionManager callback(FullCallback fullCallback) {
        this.fullCallback = fullCallback;
        return this;
    }

    /**
     * Requests the permissions not granted yet. When all are granted already, the callback gets
     * the result at once.
     */
    public void ask() {
        permissionsGranted = new ArrayList<>();
        permissionsDenied = new ArrayList<>();
        permissionsDeniedForever = new ArrayList<>();
        permissionsAsked = new ArrayList<>();
        for (PermissionEnum permission : permissions) {
            if (PermissionUtils.isGranted(activity, permission)) {
                permissionsGranted.add(permission);
            } else {
                permissionsAsked.add(permission);
            }
        }
        if (permissionsAsked.isEmpty()) {
            showResult();
            return;
        }
        String[] toAsk = new String[permissionsAsked.size()];
        for (int i = 0; i < permissionsAsked.size(); i++) {
            toAsk[i] = permissionsAsked.get(i).toString();
        }
        ActivityCompat.requestPermissions(activity, toAsk, PermissionConstant.KEY_PERMISSION);
    }

    /**
     * Call from the activity's onRequestPermissionsResult. Answers to other request codes, or with
     * no request in progress, are ignored.
     */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (instance == null || requestCode != PermissionConstant.KEY_PERMISSION) {
            return;
        }
        instance.sortResult(permissions, grantResults);
    }

    private void sortResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            PermissionEnum permission = null;
            for (PermissionEnum asked : permissionsAsked) {
                if (asked.toString().equals(permissions[i])) {
                    permission = asked;
                }
            }
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionsGranted.add(permission);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                permissionsDenied.add(permission);
            } else {
                // Denied with "don't ask again": the system will not show the request again.
                permissionsDeniedForever.add(permission);
            }
        }

        if (askagain && askagainCallback != null && !permissionsDenied.isEmpty()) {
            askagainCallback.showRequestPermission(new AskagainCallback.UserResponse() {
                @Override
                public void result(boolean permissionGranted) {
                    // true: the user agreed to be asked again.
                    if (permissionGranted) {
                        ask();
                    } else {
                        showResult();
                    }
                }
            });
        } else {
            showResult();
        }
    }

    private void showResult() {
        if (fullCallback != null) {
            fullCallback.result(permissionsGranted, permissionsDenied, permissionsDeniedForever, permissionsAsked);
        }
    }
}
