/*
 * Runs the login screen. It reads a username and password, optionally remembers them in the
 * "MyPref" SharedPreferences, and sends them URL-encoded in a GET query to checkLogintelecallerAPI
 * from a background AsyncTask. The JSON array reply is parsed on the main thread. On a SUCCESS
 * responseCode, the user id, API key and company id are written to the same preferences, a second
 * task reports the start of a work session, and MainActivity is started. On Android M and later it
 * first sends the user to the overlay-permission screen if that permission is missing. Fields such
 * as loginUrl, userId, ApiKey and send_start_session_url carry data from the click handler into
 * the tasks, so each must be set before its task is executed.
 */
package com.mobile.newbonrixlead.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.mobile.newbonrixlead.Database.DBOperation.UserPreferences;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed with the overlay-permission Intent to startActivityForResult.
     */
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;
    private String TAG = "LoginActivity";
    String mLatestVersionName;
    private AppCompatEditText et_username, et_password;
    private Button continueBtn;
    private SharedPreferences mPrefs;
    private CheckBox checkboxRemember;
    private String username, password;
    private UserPreferences userPreferences;
    private ImageView iv_showpassword;
    /**
     * 1 means the password is masked and 0 means it is shown; onClick flips it together with the
     * icon and the input type.
     */
    private int passwordNotVisible = 1;
    /**
     * Filled by the click handler and onPostExecute and read by the background tasks, which have
     * no parameters of their own.
     */
    private String responseCode, userId, ApiKey, company_id, loginUrl, send_start_session_url;
    ProgressDialog myProgressDialog;
    public EditText edtdataurl;
    private Dialog viewDialogSettings;
    SharedPreferences sharedPrefs;
    private String main_url;
    private Button btn_changeip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_registration);
        // main_url is read once here; in this class it only prefills the field in the settings
        // dialog.
        sharedPrefs = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        main_url = sharedPrefs.getString("mainurl", "");
        // Settings.canDrawOverlays exists only from API 23, hence the version guard around the
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent overlayPermissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(overlayPermissionIntent, CODE_DRAW_OVER_OTHER_APP_PERMISSION);
            }
        }
        initializeViews();
        addComponents();
        // mPrefs opens the same "MyPref" file as sharedPrefs, so the remember-me keys and
        // "mainurl" share one store.
        mPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        boolean status = mPrefs.getBoolean("rememberMe", false);

        // Prefills both fields only when the last tap on Continue had the box ticked;
        // removeLoginDetails resets this flag to false.
        if (status) {

            String login = mPrefs.getString("mobile", "");
            String pasw = mPrefs.getString("pasw", "");
            System.out.println("Receive Login:--" + login);
            if (login != null && pasw != null) {
                et_username.setText(login);
                et_password.setText(pasw);
                checkboxRemember.setChecked(true);
            }
        }
    }

    private void openUpdateDialog() {
        final Dialog dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialog_update);
        dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        dialog2.setCancelable(true);
        Button btnupdate = (Button) dialog2.findViewById(R.id.BTN_OK1);
        Button btnclose = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);

        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=" + appPackageName));
                startActivity(i);
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        dialog2.show();
    }

    public void initializeViews() {
        et_username = (AppCompatEditText) findViewById(R.id.et_username);
        et_password = (AppCompatEditText) findViewById(R.id.et_password);
        continueBtn = (Button) findViewById(R.id.continue_btn);
        btn_changeip = (Button) findViewById(R.id.btn_changeip);
        checkboxRemember = (CheckBox) findViewById(R.id.checkbox_remember);
        iv_showpassword = (ImageView) findViewById(R.id.showpassword);
        iv_showpassword.setBackgroundResource(R.drawable.view);


    }

    private void addComponents() {
        continueBtn.setOnClickListener(this);
        btn_changeip.setOnClickListener(this);
        iv_showpassword.setOnClickListener(this);
    }

    /**
     * Dispatches on view identity. The three ifs are independent, but a view can match only one of
     * them.
     */
    @Override
    public void onClick(View v) {

        if (v == iv_showpassword) {
            if (passwordNotVisible == 1) {
                iv_showpassword.setBackgroundResource(R.drawable.hide);
                // The text class must be combined with the variation; the variation flag alone
                // does not select a text keyboard.
                et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordNotVisible = 0;
            } else {
                iv_showpassword.setBackgroundResource(R.drawable.view);
                et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordNotVisible = 1;
            }

        }
        if (v == continueBtn) {

            username = et_username.getText().toString().trim();
            password = et_password.getText().toString().trim();
            // The remember choice is stored before validation, so an unticked box clears the
            // stored credentials even when the fields are empty and no request is sent.
            boolean status = checkboxRemember.isChecked();
            if (status) {
                saveLoginDetails();
            } else {
                removeLoginDetails();
            }

            if (isFieldsValidate()) {
                // Returns without sending when Utils reports no network; any message to the user
                // comes from that helper.
                if (!Utils.isNetworkAvailabel(this)) return;
                // Credentials are encoded so that characters like '&' or '#' cannot alter the query
                loginUrl = Constants.BASE_URL + "/checkLogintelecallerAPI?type=ANDRO&username=" + Uri.encode(username)
                        + "&password=" + Uri.encode(password);
                // GetLoginDetails reads loginUrl from the field, so the URL must be assigned
                // before execute is called.
                new GetLoginDetails().execute();
            }
        }
        if (v == btn_changeip) {
            Setting();
        }
    }

    /**
     * Builds a full-screen dialog prefilled with main_url. Saving stores the trimmed text as
     * "mainurl" and closes the activity, so the new value is read again by onCreate on the next
     * launch.
     */
    private void Setting() {
        this.viewDialogSettings = new Dialog(this);
        this.viewDialogSettings.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
        this.viewDialogSettings.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView112 = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.call_now1, null);
        this.viewDialogSettings.setContentView(dialogView112);
        this.viewDialogSettings.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.edtdataurl = (EditText) this.viewDialogSettings.findViewById(R.id.edtdataUrl);
        Button btnsaveCall = (Button) this.viewDialogSettings.findViewById(R.id.btnsaveCall);
        Button btncancelcall = (Button) this.viewDialogSettings.findViewById(R.id.btncancelcall);
        edtdataurl.setText(main_url);
        this.viewDialogSettings.show();
        btnsaveCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url = LoginActivity.this.edtdataurl.getText().toString().trim();
                SharedPreferences mPrefs = LoginActivity.this.getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor e = mPrefs.edit();
                e.putString("mainurl", url);
                // commit writes synchronously, so the value is persisted before the activity is
                // finished just below.
                e.commit();

                LoginActivity.this.viewDialogSettings.dismiss();
                // finishAndRemoveTask exists only from API 21, so older devices fall back to
                // finish.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    LoginActivity.this.finishAndRemoveTask();
                } else {
                    LoginActivity.this.finish();
                }
            }
        });
        btncancelcall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LoginActivity.this.viewDialogSettings.dismiss();
            }
        });
    }

    /**
     * Checks the username first, so at most one field gets an error per tap; whitespace-only input
     * counts as empty.
     */
    public boolean isFieldsValidate() {
        if ((et_username.getText().toString().trim().equals(""))) {
            et_username.setError("Please enter username.");
            return false;
        } else if ((et_password.getText().toString().trim().equals(""))) {
            et_password.setError("Please enter password.");
            return false;

        }
        return true;
    }

    /**
     * Writes the three keys that onCreate reads back. removeLoginDetails writes the same keys with
     * false and empty strings, so no prefill happens.
     */
    private void saveLoginDetails() {
        SharedPreferences.Editor e = mPrefs.edit();
        e.putBoolean("rememberMe", true);
        e.putString("mobile", username);
        e.putString("pasw", password);
        e.commit();
    }

    private void removeLoginDetails() {
        SharedPreferences.Editor e = mPrefs.edit();
        e.putBoolean("rememberMe", false);
        e.putString("mobile", "");
        e.putString("pasw", "");
        e.commit();
    }

    /**
     * Performs the login request off the main thread and interprets the reply on the main thread,
     * where it may touch views and start activities.
     */
    private class GetLoginDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            myProgressDialog = new ProgressDialog(LoginActivity.this);
            // The dialog is not cancelable, so the screen stays blocked until onPostExecute
            // cancels it on either outcome.
            myProgressDialog.setCancelable(false);
            myProgressDialog.setMessage("Please Wait...");
            myProgressDialog.show();

        }

        @Override
        protected String doInBackground(Void... arg0) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;

            try {
                URL url = new URL(loginUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                // If the code didn't successfully get the data, there's no point in attempting
                // to parse it.
                return null;
            } finally {
                // The finally block also runs on the early null returns, so the connection is
                // always disconnected.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "response : " + res);
            // A null result can only come from doInBackground's failure paths, hence the
            // network-error toast rather than a credentials message.
            if (res == null) {
                myProgressDialog.cancel();
                Toast.makeText(LoginActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                myProgressDialog.cancel();
                try {
                    JSONArray jarray = new JSONArray(res);
                    // Every element overwrites the same four fields, so with several objects the
                    // last one wins.
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        // getString throws JSONException when a key is missing; the catch then
                        // nulls responseCode, which sends control to the failure branch.
                        responseCode = jo.getString("responseCode");
                        userId = jo.getString("userId");
                        ApiKey = jo.getString("ApiKey");
                        company_id = jo.getString("companyId");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    responseCode = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The constant is the receiver, so a null responseCode simply compares false
                // instead of throwing.
                if ("SUCCESS".equalsIgnoreCase(responseCode)) {
                    Constants.LOGIN_STATUS = true;
                    // replace binds tighter than +, so the placeholders are replaced in the
                    // literal before BASE_URL is prepended. For example, userId "42" and ApiKey
                    // "k1" give BASE_URL + "/TelecallerStartWorkRequest?telecallId=42&apikey=k1".
                    send_start_session_url = Constants.BASE_URL + "/TelecallerStartWorkRequest?telecallId=<telecallId>&apikey=<apikey>"
                            .replace("<telecallId>", userId)
                            .replace("<apikey>", ApiKey);
                    // Started without waiting; its reply is only logged, so MainActivity opens
                    // whatever that request returns.
                    new SendStartSession().execute();
                    Toast.makeText(LoginActivity.this, "Wel Come", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putString("responseCode", responseCode);
                    editor.putString("userId", userId);
                    editor.putString("ApiKey", ApiKey);
                    // These two settings are reset to the same values on every successful login.
                    editor.putString("callrecord", "false");
                    editor.putString("recordautoupload", "true");
                    // LOGIN_STATUS is stored as the string "true", not as a boolean preference.
                    editor.putString("loginstatus", String.valueOf(Constants.LOGIN_STATUS));
                    editor.putString("mobile", username);
                    editor.putString("pasw", password);
                    Log.e(TAG, "c_id  " + company_id);
                    editor.putString("company_id", company_id);
                    editor.commit();
                    // LoginActivity is not finished here, so it stays beneath MainActivity in the
                    // back stack.
                    startActivity(i);
                }
                else{
                    Constants.LOGIN_STATUS = false;
                    Toast.makeText(LoginActivity.this, "Sorry!! Incorrect Username or Password.", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Sends the session-start GET built in onPostExecute, using the same read-into-string pattern
     * as GetLoginDetails.
     */
    private class SendStartSession extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(Void... voids) {

            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;

            try {
                URL url = new URL(send_start_session_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                // Shares the "Login" log prefix with GetLoginDetails, so failures of this request
                // are logged under the same label.
                Log.e(TAG, "Login :  " + e);
                // If the code didn't successfully get the data, there's no point in attempting
                // to parse it.
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // The response is only logged; nothing in this class depends on it.
            Log.e(TAG, "response : " + res);
        }
    }


}
