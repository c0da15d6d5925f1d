package com.mobile.newbonrixlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.newbonrixlead.Activity.LoginActivity;
import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.Activity.SplashActivity;
import com.mobile.newbonrixlead.Utility.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Start, login, server address. */
public class StartAndLoginTest extends StandInTest {

    private Intent startSplash() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        Constants.BASE_URL = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version: 1.0", ((TextView) splash.findViewById(R.id.versioncode)).getText().toString());
        assertEquals(prefs().getString("mainurl", ""), Constants.BASE_URL);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        TextView bar = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("You are connected to Internet...!!!", bar.getText().toString());
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void startOpensLoginThenMainOnceLoggedIn() throws Exception {
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
        loggedIn();
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void firstStartAsksThePermissionsThenOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_CALL_LOG));

        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    private LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.continue_btn).performClick();
        return login;
    }

    @Test
    public void loginChecksFieldsAndPassword() throws Exception {
        LoginActivity login = login("demo", "");
        assertEquals("Please enter password.", ((EditText) login.findViewById(R.id.et_password)).getError().toString());
        login = login("", "demo123");
        assertEquals("Please enter username.", ((EditText) login.findViewById(R.id.et_username)).getError().toString());
        login.findViewById(R.id.showpassword).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) login.findViewById(R.id.et_password)).getInputType());

        login("demo", "wrong");
        waitUntil(() -> "Sorry!! Incorrect Username or Password.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getString("ApiKey", ""));
    }

    @Test
    public void loginStoresSessionAndStartsWork() throws Exception {
        LoginActivity login = login("demo", "demo123");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null && !server.workLog().isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7", prefs().getString("userId", ""));
        assertEquals(server.keyFor("demo"), prefs().getString("ApiKey", ""));
        assertEquals("true", prefs().getString("loginstatus", ""));
        assertEquals("start|7", server.workLog().get(0));
    }

    @Test
    public void changeIpStoresTheAddressUsedAtNextStart() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_changeip).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String url = "http://127.0.0.1:" + server.port();
        ((EditText) dialog.findViewById(R.id.edtdataUrl)).setText(url);
        ((Button) dialog.findViewById(R.id.btnsaveCall)).performClick();
        assertEquals(url, prefs().getString("mainurl", ""));
        assertTrue(login.isFinishing());
        startSplash();
        assertEquals(url, Constants.BASE_URL);
    }
}
