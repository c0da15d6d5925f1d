/*
 * Hosts the main lead screen: a navigation drawer swaps lead-list fragments into one container,
 * and a toolbar icon either sends a bulk add-to or remove-from auto-dial request or opens a
 * settings dialog. Login data, server URL and recording options live in the "MyPref"
 * SharedPreferences, which onCreate reads into fields and which the settings dialog and both
 * logout paths rewrite. The value of Constants.position at the moment of the icon tap picks which
 * request URL is built into strUrlAddAll; a background task then fetches it, parses a JSON array
 * of responseCode objects and may swap in a fresh fragment. From the settings dialog, recordings
 * in a folder on external storage can be listed and uploaded one by one as multipart POSTs, each
 * file being deleted after a 2xx reply. Logout fires a session-end request, clears stored keys and
 * moves to LoginActivity.
 */
package com.mobile.newbonrixlead.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.mobile.newbonrixlead.ApiCalls.ApiCall;
import com.mobile.newbonrixlead.CustomViews.MyProgressDialog;
import com.mobile.newbonrixlead.Database.DBOperation.UserPreferences;
import com.mobile.newbonrixlead.Database.SQLiteController;
import com.mobile.newbonrixlead.Fragment.AboutUsFragment;
import com.mobile.newbonrixlead.Fragment.AllMyLeadMainFragment;
import com.mobile.newbonrixlead.Fragment.AutoDialListFragment;
import com.mobile.newbonrixlead.Fragment.CategoryWiseLeadFragment;
import com.mobile.newbonrixlead.Fragment.FailedCallLeadFragment;
import com.mobile.newbonrixlead.Fragment.HomeFragment;
import com.mobile.newbonrixlead.Fragment.SchedualTodayLeadFragment;
import com.mobile.newbonrixlead.Fragment.TodayAssignLeadFragment;
import com.mobile.newbonrixlead.Fragment.TodayGeneratedLeadFragment;
import com.mobile.newbonrixlead.Fragment.UnattendedLeadFragment;
import com.mobile.newbonrixlead.Fragment.UpdateAppFragment;
import com.mobile.newbonrixlead.KeyBoard.KeyboardView;
import com.mobile.newbonrixlead.ModelClass.CallLogMainModel;
import com.mobile.newbonrixlead.ModelClass.CallLogModel;
import com.mobile.newbonrixlead.ModelClass.ModelProfile;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Services.CallLogUploadService;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.SharedPref;
import com.mobile.newbonrixlead.Utility.Utils;
import com.mobile.newbonrixlead.interfaces.Navigation;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides the activity lifecycle, it serves as the drawer's item listener, the Navigation callback
 * target and the click listener for iv_menu.
 */
public class MainActivity extends BaseActivity1
        implements NavigationView.OnNavigationItemSelectedListener, Navigation, View.OnClickListener {

    private String TAG = "MainActivity";
    private ApiCall apiCall;
    ArrayList<CallLogMainModel> callLogAl;
    private MyProgressDialog myProgressDialog;
    private UserPreferences userPreferences;
    ImageView navHeaderProfieIv;
    TextView tvHeaderUserName;
    TextView tvHeaderEmailId;
    private SQLiteController sqLiteController;
    /**
     * Request code for the image picker result
     */
    private static final int RC_IMAGE_PICKER = 100;
    private SharedPreferences mPrefs;

    private String send_logout_session_url;
    KeyboardView keyboardView;
    /**
     * Static, so it is reachable as MainActivity.iv_menu without an instance; initializeView
     * reassigns it, and onClick compares the clicked view with it by identity.
     */
    public static ImageView iv_menu;
    Toolbar toolbar;
    Dialog dialog2;

    private String main_url;
    private String recordautoupload;
    private String recordautoupload11;
    private String callloguploaddeatils11;
    /**
     * Shared by both auto-dial tasks and kept between calls; it holds the last responseCode
     * parsed, or null after a parse failure.
     */
    private String res_code;
    ArrayList<CallLogModel> callLogDataAl;
    String mLatestVersionName;
    BottomSheetBehavior bottomSheetBehavior;
    private String userId;
    private String usernm;
    private String ApiKey;
    /**
     * Handle to the "MyPref" file that onCreate reads and the settings dialog re-reads; the save
     * and logout handlers open the same file again by name, so all writes land in one store.
     */
    SharedPreferences sharedPrefs;
    static boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        // Lets network and disk work run on the main thread. The recordings upload does not rely
        // on it: uploadAudioFiles runs doFileUpload in a background task.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        // The login data is read once here. The fields keep these values for the life of this
        // instance, so later URL builders and the upload use them even after the stored
        // preferences change. A missing key yields an empty string.
        sharedPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        userId = sharedPrefs.getString("userId", "");
        usernm = sharedPrefs.getString("mobile", "");
        ApiKey = sharedPrefs.getString("ApiKey", "");

        recordautoupload = sharedPrefs.getString("recordautoupload", "");
        main_url = sharedPrefs.getString("mainurl", "");


        // initializeView must run after setContentView, since it looks up the toolbar, drawer and
        // header views. It must also run before the profile lookup below, because it creates
        // sqLiteController and userPreferences; using them earlier would throw a
        // NullPointerException.
        initializeView();
        // Places HomeFragment as the first screen and adds it to the back stack, like every other
        // replaceFragment call.
        openHomePage();

        // The profile is looked up with the id from UserPreferences, not with the userId field
        // read from MyPref above.
        ModelProfile modelProfile = sqLiteController.getProfileDetails(userPreferences.getUserId());
        if (modelProfile != null) {
            String userName = "";

            // The literal text "NULL" and the empty string both count as absent. First name "X"
            // and last name "Y" give "X Y". A missing first name with last name "Y" gives " Y"
            // with a leading space. If both are missing, the result is "", which falls to the
            // welcome text below.
            if (!modelProfile.getFirstName().equals("NULL") && !modelProfile.getFirstName().equals("")) {
                userName = modelProfile.getFirstName();
            }

            if (!modelProfile.getLastName().equals("NULL") && !modelProfile.getLastName().equals("")) {
                userName = userName + " " + modelProfile.getLastName();
            }

            // Fallback when no usable name was built: a two-line greeting with the stored mobile
            // number.
            if (userName.equals("") || userName.equals("NULL") || userName.equals("N/A")) {
                userName = "Wel Come\n" + usernm;
            }

            tvHeaderUserName.setText(userName);
            // The email is shown only when it is neither empty nor "NULL"; otherwise the header
            // line is blanked.
            tvHeaderEmailId.setText(!modelProfile.getEmailId().equals("") && !modelProfile.getEmailId().equals("NULL") ? modelProfile.getEmailId() : "");
        } else {
            // Without a stored profile, the header shows this fixed prefix with the mobile number
            // on a second line, and an empty email line.
            tvHeaderUserName.setText("1!\n" + usernm);
            tvHeaderEmailId.setText("");

        }

        sqLiteController.getCallLogsAl();

        // The upload service is started on every onCreate, including each restart through the Home
        // drawer item. startService on a service that is already running delivers another start
        // request to it rather than creating a second instance.
        Intent svc1 = new Intent(this, CallLogUploadService.class);
        startService(svc1);

    }

    /**
     * Creates the database, dialog, preference and API helpers, then wires the toolbar, drawer
     * toggle and navigation header views; the header TextViews found here are the ones onCreate
     * fills.
     */
    public void  initializeView() {
        sqLiteController = new SQLiteController(this);
        myProgressDialog = new MyProgressDialog(this);
        userPreferences = new UserPreferences(getApplicationContext());
        apiCall = ApiCall.getInstance(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        iv_menu = findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(this);
        iv_menu.setBackgroundResource(R.drawable.settingblack);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle is bound to the local toolbar, which is the one set as the action bar.
        // syncState draws the icon for the drawer's current open or closed state once the listener
        // is registered.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The header views live inside the navigation view's first header, so they are looked up
        // on that view rather than on the activity.
        View view = navigationView.getHeaderView(0);
        keyboardView = findViewById(R.id.key_board_view);

        navHeaderProfieIv = view.findViewById(R.id.user_profile_iv);
        tvHeaderUserName = view.findViewById(R.id.nav_header_user_name_tv);
        tvHeaderEmailId = view.findViewById(R.id.nav_header_email_tv);
        callLogAl = new ArrayList<>();
        callLogDataAl = new ArrayList<>();

        // Setting a listener, even an empty one, makes the container clickable, so taps on its
        // blank areas are consumed by it instead of reaching views drawn beneath it.
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }


    /**
     * An open drawer is closed first; otherwise the default handling pops the fragment back stack.
     * Because openHomePage also adds HomeFragment to the stack, one Back from the home screen
     * empties the container and a second one leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Maps the drawer item id to a screen. Every branch except Home and Logout goes through
     * replaceFragment into the container. The drawer is closed afterwards for every item,
     * including unknown ids, and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        int id = item.getItemId();
        Log.e(TAG, "id   " + id);
        if (id == R.id.nav_Home) {

            // Home restarts this activity rather than swapping a fragment: the new instance runs
            // onCreate again with a fresh back stack, and this one is finished.
            Intent i = new Intent(MainActivity.this, MainActivity.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_allmyleads) {
            // The all-my-leads item opens HomeFragment, the same screen as openHomePage.
            replaceFragment(new HomeFragment(), R.id.container, HomeFragment.class.getName());

        } else if (id == R.id.nav_categorywisedlead) {

            replaceFragment(new CategoryWiseLeadFragment(), R.id.container, CategoryWiseLeadFragment.class.getName());

        } else if (id == R.id.nav_Autodial) {
            replaceFragment(new AutoDialListFragment(), R.id.container, AutoDialListFragment.class.getName());
        } else if (id == R.id.nav_schedualtodaylead) {
            replaceFragment(new SchedualTodayLeadFragment(), R.id.container, SchedualTodayLeadFragment.class.getName());
        } else if (id == R.id.nav_duetoday) {
            replaceFragment(new TodayGeneratedLeadFragment(), R.id.container, TodayGeneratedLeadFragment.class.getName());
        } else if (id == R.id.nav_unattendedlead) {
            replaceFragment(new UnattendedLeadFragment(), R.id.container, UnattendedLeadFragment.class.getName());
        } else if (id == R.id.nav_failedlead) {
            replaceFragment(new FailedCallLeadFragment(), R.id.container, FailedCallLeadFragment.class.getName());
        } else if (id == R.id.nav_todayassignlead) {
            replaceFragment(new TodayAssignLeadFragment(), R.id.container, TodayAssignLeadFragment.class.getName());
        } else if (id == R.id.nav_about_us) {
            replaceFragment(new AboutUsFragment(), R.id.container, AboutUsFragment.class.getName());
        } else if (id == R.id.nav_update) {
            replaceFragment(new UpdateAppFragment(), R.id.container, UpdateAppFragment.class.getName());
        } else if (id == R.id.nav_logout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Logout");
            builder.setMessage("Are you sure you want to logout")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The logout URL is built from the userId and ApiKey fields before the
                            // preferences are cleared. The request task holds a reference to this
                            // activity, so it still runs after finish.
                            mPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
                            Constants.LOGIN_STATUS = false;
                            // Only the path literal goes through replace, since a method call
                            // binds tighter than +; the placeholders are swapped there and
                            // BASE_URL is prepended unchanged.
                            send_logout_session_url = Constants.BASE_URL + "/TelecallerEndWorkRequest?telecallId=<telecallId>&apikey=<apikey>"
                                    .replace("<telecallId>", userId).replace("<apikey>", ApiKey);
                            new SendLogoutSession().execute();
                            // commit writes synchronously, so the blanked userId, ApiKey,
                            // recordautoupload and company_id, together with loginstatus "false",
                            // are on disk before LoginActivity starts.
                            final SharedPreferences.Editor editor = mPrefs.edit();
                            editor.putString("loginstatus", String.valueOf(Constants.LOGIN_STATUS));
                            editor.putString("userId", "");
                            editor.putString("ApiKey", "");
                            editor.putString("recordautoupload", "");
                            editor.putString("company_id", "");
                            editor.commit();
                            finish();
                            Intent i = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(i);
                            finish();

                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Handles only the image picker result (request code 100) with RESULT_OK and non-null data. If
     * the first picked image's file exists, it is loaded into the drawer header with Picasso. The
     * decoded bitmap and the network check lead to no further work in this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_IMAGE_PICKER && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("selectedImages");

            // Only the first entry of "selectedImages" is used; any further selections are
            // ignored.
            if (!images.isEmpty()) {
                Image image = images.get(0);
                File file = new File(image.getPath());
                if (file.exists()) {
                    Picasso.with(this).load(file).into(navHeaderProfieIv);
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    BitmapFactory.decodeFile(image.getPath(), bmOptions);

                    if (!Utils.isNetworkAvailabel(this)) {
                        return;
                    }

                }
            }
        }
    }

    /**
     * Replaces whatever is in the container and records the transaction under the given tag, so
     * each call adds one back stack entry and Back undoes them one at a time. commit is
     * asynchronous, so the new fragment is attached on a later main-thread pass.
     */
    @Override
    void replaceFragment(Fragment mFragment, int rId, String tag) {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(rId, mFragment);
        Log.e("TAG::", tag);
        mTransaction.addToBackStack(tag);
        mTransaction.commit();
    }

    /**
     * Part of the Navigation interface; this activity does nothing for it.
     */
    @Override
    public void openAllLead() {

    }

    @Override
    public void openHomePage() {
        replaceFragment(new HomeFragment(), R.id.container, HomeFragment.class.getName());
    }

    /**
     * Only taps on iv_menu are handled, and the global Constants.position picks the action. 7
     * removes all leads from auto-dial, 4 and 6 add all, 11 to 15 add one filtered group, and any
     * other value opens the settings dialog. The icon becomes the plus image before any auto-dial
     * request and the settings image before the dialog.
     */
    @Override
    public void onClick(View view) {
        if (view == iv_menu) {
            if (Constants.position == 7) {
                iv_menu.setBackgroundResource(R.drawable.plusblack);
                RemoveToAll();
            } else if (Constants.position == 4) {
                iv_menu.setBackgroundResource(R.drawable.plusblack);
                AddToAll();
            } else if (Constants.position == 6) {
                iv_menu.setBackgroundResource(R.drawable.plusblack);
                AddToAll();
            } else if (Constants.position == 11) {
                iv_menu.setBackgroundResource(R.drawable.plusblack);
                AddSchedualTodayToAll();
            } else if (Constants.position == 12) {
                iv_menu.setBackgroundResource(R.drawable.plusblack);
                AddDueTodayToAll();
            } else if (Constants.position == 13) {
                iv_menu.setBackgroundResource(R.drawable.plusblack);
                AddDUnAttenedToAll();
            } else if (Constants.position == 14) {
                iv_menu.setBackgroundResource(R.drawable.plusblack);
                AddFailedToAll();
            } else if (Constants.position == 15) {
                iv_menu.setBackgroundResource(R.drawable.plusblack);
                AddTodayAssignToAll();
            } else {
                iv_menu.setBackgroundResource(R.drawable.settingblack);
                Setting();
            }
        }
    }


    /**
     * Each Setting call builds a new dialog and overwrites this field; the button handlers dismiss
     * whichever dialog it holds when they run.
     */
    private Dialog viewDialogSettings;
    public CheckBox chkboxautoupload, chkboxcallrecord, chkboxcalllogdetails;
    public EditText edtreadsectimer, edtcustomeprefix, edtdataurl;
    private String autoupload;
    private String calllogdeatils;
    public String customeprefix = "";
    public String readsectimer = "";
    /**
     * Builds a full-screen settings dialog from the stored preferences and lets the user edit
     * them. It also offers cancel, a recordings list with upload, and logout. Edited values reach
     * storage only through the save button.
     */
    private void Setting() {

        viewDialogSettings = new Dialog(this);
        viewDialogSettings.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND,
                LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature has to come before setContentView, otherwise the window rejects the
        // no-title request; the dim flag darkens the activity behind the dialog.
        viewDialogSettings.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogView112 = inflater.inflate(R.layout.call_now, null);
        viewDialogSettings.setContentView(dialogView112);
        viewDialogSettings.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        chkboxcallrecord = viewDialogSettings.findViewById(R.id.chkboxcallrecord);
        chkboxautoupload = viewDialogSettings.findViewById(R.id.chkboxautoupload);
        chkboxcalllogdetails = viewDialogSettings.findViewById(R.id.chkboxcalllogdetails);
        edtreadsectimer = viewDialogSettings.findViewById(R.id.edtreadsectimer);
        edtcustomeprefix = viewDialogSettings.findViewById(R.id.edtcustomeprefix);
        edtdataurl = viewDialogSettings.findViewById(R.id.edtdataUrl);
        Button btnsaveCall = viewDialogSettings.findViewById(R.id.btnsaveCall);
        Button btncancelcall = viewDialogSettings.findViewById(R.id.btncancelcall);
        Button btncalllog = viewDialogSettings.findViewById(R.id.btncalllog);
        Button btnLogout = viewDialogSettings.findViewById(R.id.btnLogout);

        // Shows the stored "mainurl", timer and prefix, so a value saved here appears at once.
        main_url = sharedPrefs.getString("mainurl", "");
        edtdataurl.setText(main_url);
        edtreadsectimer.setText(sharedPrefs.getString("readsectimer", ""));
        edtcustomeprefix.setText(sharedPrefs.getString("customeprefix", ""));

        recordautoupload11 = sharedPrefs.getString("recordautoupload", "");
        callloguploaddeatils11 = sharedPrefs.getString("calllogdetails", "");

        // Only the exact lowercase string "true" checks the box; a missing key or any other value
        // leaves it unchecked.
        if (recordautoupload11.equals("true")) {

            chkboxautoupload.setChecked(true);
        } else {
            chkboxautoupload.setChecked(false);
        }

        if (callloguploaddeatils11.equals("true")) {

            chkboxcalllogdetails.setChecked(true);
        } else {
            chkboxcalllogdetails.setChecked(false);
        }

        viewDialogSettings.show();
        // Unlike the other flags, call recording defaults to "true" when the key is missing. The
        // comparison ignores case, so "TRUE" also checks the box.
        String recordCall = sharedPrefs.getString("callrecord", "true");

        if (recordCall.equalsIgnoreCase("true")) {
            chkboxcallrecord.setChecked(true);
        } else {
            chkboxcallrecord.setChecked(false);
        }

        btnsaveCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The entries are trimmed, and a blank timer is stored as "0": input "  15 " is
                // saved as "15", and "   " becomes "0".
                customeprefix = edtcustomeprefix.getText().toString().trim();
                readsectimer = edtreadsectimer.getText().toString().trim();
                if (readsectimer.length() <= 0) {
                    readsectimer = "0";
                }

                if (chkboxautoupload.isChecked()) {
                    autoupload = "true";

                } else {
                    autoupload = "false";
                }

                if (chkboxcalllogdetails.isChecked()) {
                    calllogdeatils = "true";

                } else {
                    calllogdeatils = "false";
                }

                String dialogRecord;
                if (chkboxcallrecord.isChecked()) {
                    dialogRecord = "true";

                } else {
                    dialogRecord = "false";
                }

                String url = edtdataurl.getText().toString().trim();
                SharedPreferences mPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
                final SharedPreferences.Editor e = mPrefs.edit();
                e.putString("callrecord", dialogRecord);
                // The "autoupload" key is written as "true" on every save. The auto-upload
                // checkbox state goes to "recordautoupload" instead, which is the key the dialog
                // reads back.
                e.putString("autoupload", "true");
                e.putString("mainurl", url);
                e.putString("readsectimer", readsectimer);
                e.putString("customeprefix", customeprefix);
                Log.e(TAG, "autoupload... " + autoupload);
                e.putString("recordautoupload", autoupload);
                e.putString("calllogdetails", calllogdeatils);

                // commit writes synchronously. Saving does not refresh the main_url or
                // recordautoupload fields of this instance: main_url is re-read when the dialog
                // next opens, while recordautoupload keeps its onCreate value.
                e.commit();
                viewDialogSettings.dismiss();

            }
        });

        btncancelcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewDialogSettings.dismiss();
            }
        });
        btncalllog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The settings dialog is closed before the recordings dialog opens, so checkbox
                // changes not yet saved are dropped.
                viewDialogSettings.dismiss();
                Dialog viewDialog119 = new Dialog(MainActivity.this);
                viewDialog119.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND,
                        LayoutParams.FLAG_DIM_BEHIND);
                viewDialog119.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                final View dialogView119 = inflater.inflate(R.layout.call_log, null);
                viewDialog119.setContentView(dialogView119);
                dialogView119.setBackgroundColor(Color.WHITE);
                viewDialog119.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                viewDialog119.show();

                ListView play_file_list = dialogView119.findViewById(R.id.play_file_list);
                Button btnback = dialogView119.findViewById(R.id.btnback);
                Button btnupload = dialogView119.findViewById(R.id.btnupload);


                // makeOutputFile makes sure the recordings folder exists, or reports why it
                // cannot, before its names are listed. The list shows bare file names, not paths.
                makeOutputFile();
                List<String> listAudiofile = getAllAudioFiles();
                System.out.println("listAudiofile==" + listAudiofile.size());
                ArrayAdapter<String> fAdapter = new ArrayAdapter<String>(MainActivity.this, R.layout.spinnertitle, listAudiofile);
                play_file_list.setAdapter(fAdapter);
                fAdapter.notifyDataSetChanged();


                btnupload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewDialog119.dismiss();
                        Log.e(TAG, "recordautoupload----===-->" + recordautoupload);
                        // The check uses recordautoupload11, the stored value read when the
                        // settings dialog was opened, not the recordautoupload field logged above.
                        // Upload runs only when that value is "true", ignoring case.
                        if (recordautoupload11.equalsIgnoreCase("true")) {

                            uploadAudioFiles();
                        } else {
                            Toast.makeText(MainActivity.this, "Auto Upload option is disable", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                btnback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        viewDialog119.dismiss();
                    }
                });
            }
        });
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Logout");
                builder.setMessage("Are you sure you want to logout")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                mPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
                                Constants.LOGIN_STATUS = false;
                                send_logout_session_url = Constants.BASE_URL + "/TelecallerEndWorkRequest?telecallId=<telecallId>&apikey=<apikey>"
                                        .replace("<telecallId>", userId).replace("<apikey>", ApiKey);
                                new SendLogoutSession().execute();
                                // This second logout path clears only loginstatus and ApiKey.
                                // Unlike the drawer logout, userId, recordautoupload and
                                // company_id stay stored.
                                final SharedPreferences.Editor editor = mPrefs.edit();
                                editor.putString("loginstatus", String.valueOf(Constants.LOGIN_STATUS));
                                editor.putString("ApiKey", "");
                                editor.commit();
                                finish();
                                Intent i = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(i);
                                finish();

                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });

    }




        /**
         * Lists the recordings folder on the main thread, then uploads each name in a background
         * AsyncTask. With no files, only a toast is shown and no task starts. The result toast
         * reports success only when every file was accepted.
         */
        private void uploadAudioFiles() {
            List<String> listAudiofile = getAllAudioFiles();
            if (listAudiofile.size() <= 0) {
                Toast.makeText(this, "There is no any Audio Files are available in Folder.", Toast.LENGTH_SHORT).show();
            } else {
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        String filename = "";
                        boolean uploaded = true;
                        try {
                            // Because doFileUpload sits on the left of &&, it is called for every
                            // file even after a failure; with the operands swapped, a false
                            // uploaded would skip the call for all later files. For example, three
                            // files where the second fails give true, false, false, so the failure
                            // toast shows even though the first and third were uploaded and
                            // deleted.
                            for (int i = 0; i < listAudiofile.size(); i++) {

                                filename = listAudiofile.get(i);
                                System.out.println("Receive filename:::" + filename);
                                // The folder path is rebuilt on each pass. The full path goes into
                                // the selectedPath1 field, which is then handed to doFileUpload as
                                // its parameter.
                                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/BonrixAutoLead");
                                System.out.println("path before = " + dir.getAbsolutePath());
                                selectedPath1 = dir.getAbsolutePath() + "/" + filename;
                                System.out.println("selectedPath1==" + selectedPath1);
                                // doFileUpload catches all its own exceptions, so a failed file does
                                // not stop the loop; the remaining files are still tried. Each call
                                // blocks this background task until its request finishes.
                                uploaded = doFileUpload(selectedPath1) && uploaded;


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return uploaded;
                    }

                    @Override
                    protected void onPostExecute(Boolean uploaded) {
                        // Runs on the main thread after all files were tried, following the
                        // per-file success toasts that doFileUpload posts.
                        Toast.makeText(MainActivity.this, uploaded ? "Upload Files Sucessfully..." : "Sorry!! Upload Failed Please Try Again.", Toast.LENGTH_SHORT).show();
                    }
                }.execute();
            }

        }

    /**
     * Path of the file currently being uploaded; the upload background task writes it.
     */
    public String selectedPath1 = "";
    /**
     * Returns every entry name in the recordings folder under external storage, creating the
     * folder first. The names come from the filter callback, not from the array that list returns.
     * If external storage is not mounted, the list is empty.
     */
    private List<String> getAllAudioFiles() {
            List<String> filelis = new ArrayList<>();
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {


                String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                File bonrixNewFolder = new File(extStorageDirectoryMain + "/BonrixAutoLead");
                // mkdir does nothing when the folder already exists, so listing can follow
                // directly.
                bonrixNewFolder.mkdir();

                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/BonrixAutoLead");

                // The filter only collects names; returning false keeps the array result empty
                dir.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // There is no filtering by type or extension, so every entry, including
                        // any subfolder, is added. Each name is also committed as "filenm", so
                        // after listing that key holds the last name visited, in whatever order
                        // File.list yields them. An empty folder leaves the key unchanged.
                        filelis.add(name);
                        SharedPreferences.Editor edt = sharedPrefs.edit();
                        // Storing string
                        edt.putString("filenm", name);
                        // commit changes
                        edt.commit();


                        System.out.println("get audio file === " + name);
                        return false;
                    }
                });
            }
            return filelis;
        }

        /**
         * Ensures the recordings folder exists and can be written, reporting a problem with a log
         * line and a long toast instead of throwing. mkdirs reports an ordinary failure by
         * returning false rather than throwing, so only a thrown exception reaches the toast in
         * the catch.
         */
        private void makeOutputFile() {
            File dir = new File(Environment.getExternalStorageDirectory().toString() + "/BonrixAutoLead");
            System.out.println("Location==== " + dir);
            if (!dir.exists()) {
                try {
                    dir.mkdirs();
                } catch (Exception e) {
                    System.out.println(
                            "RecordService::makeOutputFile unable to create directory " + dir + ": " + e.getMessage());
                    Toast t = Toast.makeText(getApplicationContext(),
                            "CallRecorder was unable to create the directory " + dir + " to store recordings: " + e,
                            Toast.LENGTH_LONG);
                    t.show();
                }
            } else {
                // An existing folder without write access is only reported; the method still
                // returns normally.
                if (!dir.canWrite()) {
                    System.out.println(
                            "RecordService::makeOutputFile does not have write permission for directory: " + dir);
                    Toast t = Toast.makeText(getApplicationContext(),
                            "CallRecorder does not have write permission for the directory directory " + dir
                                    + " to store recordings",
                            Toast.LENGTH_LONG);
                    t.show();
                }
            }
        }

    /**
     * Request URL shared by the add and remove tasks. Each task reads it in doInBackground, so it
     * must be assigned before execute is called.
     */
    private String strUrlAddAll;
    /**
     * Calls the add-all endpoint with status true and the userId; RemoveToAll calls the same
     * endpoint with status false.
     */
    private void AddToAll() {
        strUrlAddAll = Constants.BASE_URL + "/AddAllLeadToAutoDialAPI?tallycallerId=<tallycalid>&status=<statusT>&apikey=<apikey>"
                .replace("<tallycalid>", userId).replace("<statusT>", "true").replace("<apikey>", ApiKey);
        new JSONAsyncTaskAddToAll().execute();
    }

    /**
     * Uses today's date on the device clock, formatted as a four-digit year, two-digit month and
     * two-digit day joined by hyphens. The stored mobile number is sent as the caller name, with
     * mode TODAY_LEAD; AddDueTodayToAll differs only in using mode TODAY_GEN_LEAD.
     */
    private void AddSchedualTodayToAll() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        strUrlAddAll = Constants.BASE_URL + "/AddLeadsToAutiDialByFlag?tallycallerName=<tallycallerName>&stdate=<stdate>&mode=<mode>&apikey=<apikey>"
                .replace("<tallycallerName>", usernm).replace("<stdate>", formattedDate).replace("<mode>", "TODAY_LEAD").replace("<apikey>", ApiKey);
        new JSONAsyncTaskAddToAll().execute();
    }

    private void AddDueTodayToAll() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        strUrlAddAll = Constants.BASE_URL + "/AddLeadsToAutiDialByFlag?tallycallerName=<tallycallerName>&stdate=<stdate>&mode=<mode>&apikey=<apikey>"
                .replace("<tallycallerName>", usernm).replace("<stdate>", formattedDate).replace("<mode>", "TODAY_GEN_LEAD").replace("<apikey>", ApiKey);
        new JSONAsyncTaskAddToAll().execute();
    }

    /**
     * Takes the date from the static tv_date of UnattendedLeadFragment, which must be non-null
     * here or getText throws. Text still containing the "Select Date" prompt is sent as "NA"; any
     * other text goes out as stdate unchanged.
     */
    private void AddDUnAttenedToAll() {
        String date = UnattendedLeadFragment.tv_date.getText().toString();
        if (date.contains("Select Date")) {
            date = "NA";
        }
        strUrlAddAll = Constants.BASE_URL + "/AddLeadsToAutiDialByFlag?tallycallerName=<tallycallerName>&stdate=<stdate>&mode=<mode>&apikey=<apikey>"
                .replace("<tallycallerName>", usernm).replace("<stdate>", date).replace("<mode>", "UNATTEN_LEAD").replace("<apikey>", ApiKey);
        new JSONAsyncTaskAddToAll().execute();
    }

    /**
     * Same date rule as AddDUnAttenedToAll, read from FailedCallLeadFragment, with mode FAIL_LEAD.
     */
    private void AddFailedToAll() {
        String date = FailedCallLeadFragment.tv_date.getText().toString();
        if (date.contains("Select Date")) {
            date = "NA";
        }
        strUrlAddAll = Constants.BASE_URL + "/AddLeadsToAutiDialByFlag?tallycallerName=<tallycallerName>&stdate=<stdate>&mode=<mode>&apikey=<apikey>"
                .replace("<tallycallerName>", usernm).replace("<stdate>", date).replace("<mode>", "FAIL_LEAD").replace("<apikey>", ApiKey);
        new JSONAsyncTaskAddToAll().execute();
    }

    /**
     * Same date rule again, read from TodayAssignLeadFragment, with mode ALL_TODAY_ASSIGN.
     */
    private void AddTodayAssignToAll() {
        String date = TodayAssignLeadFragment.tv_date.getText().toString();
        if (date.contains("Select Date")) {
            date = "NA";
        }
        strUrlAddAll = Constants.BASE_URL + "/AddLeadsToAutiDialByFlag?tallycallerName=<tallycallerName>&stdate=<stdate>&mode=<mode>&apikey=<apikey>"
                .replace("<tallycallerName>", usernm).replace("<stdate>", date).replace("<mode>", "ALL_TODAY_ASSIGN").replace("<apikey>", ApiKey);
        new JSONAsyncTaskAddToAll().execute();
    }

    /**
     * Uses JSONAsyncTaskRemoveToAll, whose success text and follow-up screen differ from those of
     * the add task.
     */
    private void RemoveToAll() {
        strUrlAddAll = Constants.BASE_URL + "/AddAllLeadToAutoDialAPI?tallycallerId=<tallycalid>&status=<statusF>&apikey=<apikey>"
                .replace("<tallycalid>", userId).replace("<statusF>", "false").replace("<apikey>", ApiKey);
        new JSONAsyncTaskRemoveToAll().execute();
    }

    /**
     * Sends the remove-all request and reacts to its reply. The loading dialog covers the request,
     * a null body shows a network error, and a body containing Constants.Invalid sends the user to
     * login. Otherwise the responseCode decides between a confirm dialog and a toast.
     */
    public class JSONAsyncTaskRemoveToAll extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog(MainActivity.this);

        }

        /**
         * Performs a GET of strUrlAddAll and returns the whole body with a newline after each
         * line, or null: a body "[{...}]" comes back as "[{...}]\n". HttpURLConnection's
         * getInputStream throws for 4xx and 5xx statuses, so those also end in null, like a
         * connection failure or an empty body.
         */
        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(strUrlAddAll);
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
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Main Activity :  " + e);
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
            Log.e(TAG, "GetAllLeadList response : " + res);
            // The loading dialog is hidden on both branches before any toast or navigation.
            if (res==null){
                Utils.hideLoadingDialog();
                Toast.makeText(MainActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            }else {
                Utils.hideLoadingDialog();
                // A plain substring test on the raw body, done before parsing. A match finishes
                // this activity and opens LoginActivity without touching the stored preferences.
                if (res.contains(Constants.Invalid)){
                    Toast.makeText(MainActivity.this, "You must need to login", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {

                    try {
                        JSONArray jarray = new JSONArray(res);
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jo = jarray.getJSONObject(i);
                            // With several array elements, only the last responseCode is kept. If
                            // parsing throws, res_code is cleared, and the null value ends in the
                            // "Unable to fetch" toast.
                            res_code = jo.getString("responseCode");
                        }
                        System.out.println("length is: " + jarray.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                        res_code = null;
                    }
                    try {
                        System.out.println("responseCode---->" + res_code);
                        // Success is detected only by this exact response text; any other
                        // responseCode, such as a server message, is shown as a toast.
                        if (res_code.equals("All Leads are Successfully Remove From AutoDial")) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                    MainActivity.this);
                            alertDialog.setTitle("Add All to Auto Dial..");
                            alertDialog.setMessage(""+res_code);
                            alertDialog.setCancelable(false);

                            // The dialog cannot be cancelled and has only this button, so the user
                            // goes on to a fresh AutoDialListFragment, added to the back stack
                            // under HomeFragment's class name.
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Toast.makeText(getApplicationContext(), ""+res_code, Toast.LENGTH_LONG).show();

                                    AutoDialListFragment fragment = new AutoDialListFragment();
                                    FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                                    mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                    mTransaction.replace(R.id.container, fragment);
                                    mTransaction.addToBackStack(HomeFragment.class.getName());
                                    mTransaction.commit();


                                }
                            });

                            alertDialog.show();

                        } else {
                            Toast.makeText(getApplicationContext(), ""+res_code, Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                    }

                }
            }

        }
    }

    /**
     * Add-side counterpart of the remove task, shared by every add-to-auto-dial action. The
     * request and error handling are the same; the success text and the screen reopened after OK
     * differ.
     */
    public class JSONAsyncTaskAddToAll extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog(MainActivity.this);

        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(strUrlAddAll);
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
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Main Activity :  " + e);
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
            Log.e(TAG, "GetAllLeadList response : " + res);
            if (res==null){
                Utils.hideLoadingDialog();
                Toast.makeText(MainActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            }else {
                Utils.hideLoadingDialog();
                if (res.contains(Constants.Invalid)){
                    Toast.makeText(MainActivity.this, "You must need to login", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {

                    try {
                        JSONArray jarray = new JSONArray(res);
                        // With an empty array "[]" the loop never runs and res_code keeps the
                        // value from the previous request. On the first request it is still null,
                        // which leads to the "Unable to fetch" toast.
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jo = jarray.getJSONObject(i);
                            res_code = jo.getString("responseCode");
                        }
                        System.out.println("length is: " + jarray.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                        res_code = null;
                    }
                    try {
                        System.out.println("responseCode---->" + res_code);
                        if (res_code.equals("All Leads are Successfully Added to AutoDial")) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                    MainActivity.this);
                            alertDialog.setTitle("Add All to Auto Dial..");
                            alertDialog.setMessage(""+res_code);
                            alertDialog.setCancelable(false);

                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Constants.position is read when OK is tapped, not when the
                                    // request started. Positions 4 and 6 reopen
                                    // AllMyLeadMainFragment and CategoryWiseLeadFragment; 11 to 15
                                    // reopen the schedule, due, unattended, failed and
                                    // today-assign screens, each added under HomeFragment's class
                                    // name.
                                    if (Constants.position == 4) {
                                        AllMyLeadMainFragment fragment = new AllMyLeadMainFragment();
                                        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                                        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                        mTransaction.replace(R.id.container, fragment);
                                        mTransaction.addToBackStack(HomeFragment.class.getName());
                                        mTransaction.commit();
                                    } else if (Constants.position == 6) {
                                        CategoryWiseLeadFragment fragment = new CategoryWiseLeadFragment();
                                        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                                        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                        mTransaction.replace(R.id.container, fragment);
                                        mTransaction.addToBackStack(HomeFragment.class.getName());
                                        mTransaction.commit();
                                    } else if (Constants.position == 11) {
                                        SchedualTodayLeadFragment fragment = new SchedualTodayLeadFragment();
                                        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                                        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                        mTransaction.replace(R.id.container, fragment);
                                        mTransaction.addToBackStack(HomeFragment.class.getName());
                                        mTransaction.commit();
                                    } else if (Constants.position == 12) {
                                        TodayGeneratedLeadFragment fragment = new TodayGeneratedLeadFragment();
                                        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                                        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                        mTransaction.replace(R.id.container, fragment);
                                        mTransaction.addToBackStack(HomeFragment.class.getName());
                                        mTransaction.commit();
                                    } else if (Constants.position == 13) {
                                        UnattendedLeadFragment fragment = new UnattendedLeadFragment();
                                        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                                        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                        mTransaction.replace(R.id.container, fragment);
                                        mTransaction.addToBackStack(HomeFragment.class.getName());
                                        mTransaction.commit();
                                    } else if (Constants.position == 14) {
                                        FailedCallLeadFragment fragment = new FailedCallLeadFragment();
                                        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                                        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                        mTransaction.replace(R.id.container, fragment);
                                        mTransaction.addToBackStack(HomeFragment.class.getName());
                                        mTransaction.commit();
                                    } else if (Constants.position == 15) {
                                        TodayAssignLeadFragment fragment = new TodayAssignLeadFragment();
                                        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                                        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                                        mTransaction.replace(R.id.container, fragment);
                                        mTransaction.addToBackStack(HomeFragment.class.getName());
                                        mTransaction.commit();
                                    } else {
                                        // Any other position only shows a short toast and leaves
                                        // the current screen in place.
                                        Toast.makeText(MainActivity.this, "For All", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            alertDialog.show();

                        } else {
                            Toast.makeText(getApplicationContext(), ""+res_code, Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                    }

                }
            }

        }
    }

    /**
     * GET of send_logout_session_url; the URL field must be set before execute. The reply, or null
     * on failure, is only logged, and nothing else depends on it.
     */
    private class SendLogoutSession extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(send_logout_session_url);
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
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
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

            Log.e(TAG, "response : " + res);


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * SharedPref.clearPrefs runs on every destroy of this activity, including the finish calls in
     * both logout paths and in the Home drawer item.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy Called....");
        SharedPref.clearPrefs(this);

    }


    /**
     * Starts MainActivity with NEW_TASK and CLEAR_TASK, which removes every activity in the target
     * task and makes a fresh MainActivity its only one, hidden from recents and shown without
     * animation. Any Context works, since NEW_TASK allows a start from outside an activity.
     */
    public static void exitApplication(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
    /**
     * Sends one file as a multipart POST to the upload endpoint and returns whether the server
     * answered with a 2xx status. It blocks until the reply is read, and it is called from the
     * background task in uploadAudioFiles. Any exception, from a missing file to a network error,
     * is caught and yields false.
     */
    private boolean doFileUpload(String selectedPath1)  {
        try {
            String urlServer = Constants.BASE_URL + "/uploadCRMAndroidFile";
            System.out.println("Profile Upload URL...... :- " + urlServer);

            // The parameter shadows the selectedPath1 field, so the path passed in is the one read
            // here and later deleted.
            File fl = new File(selectedPath1);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = new FileInputStream(fl);
            byte[] buf = new byte[2048];
            int n;
            // read returns -1 at end of file; with a 2048-byte buffer it never returns 0, so >= 0
            // stops exactly at the end. A 5000-byte file is read in chunks of 2048, 2048 and 904
            // bytes, and the whole file is held in memory.
            while ((n = in.read(buf)) >= 0) // Read in the bytes and then write
                // to out
                out.write(buf, 0, n);
            in.close();
            byte[] data = out.toByteArray();
            HttpResponse response = null;
            StringBuilder s = null;
            HttpClient httpClient = new DefaultHttpClient();

            HttpPost postRequest = new HttpPost(urlServer);
            // The file bytes go in the "file" part, named with the file's own name, and userId
            // goes in the "tellcallerid" part; BROWSER_COMPATIBLE mode writes browser-style part
            // headers.
            ByteArrayBody bab = new ByteArrayBody(data, fl.getName());
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            reqEntity.addPart("file", bab);
            StringBody sbankartel = new StringBody(userId);
            reqEntity.addPart("tellcallerid", sbankartel);
            postRequest.setEntity(reqEntity);

            response = httpClient.execute(postRequest);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent(), "UTF-8"));
            String sResponse;
            s = new StringBuilder();

            // The body is read and logged only; success depends on the status code alone, not on
            // what the server wrote.
            while ((sResponse = reader.readLine()) != null) {
                s = s.append(sResponse);
            }
            reader.close();
            // A new client is created for every file, and shutting down its connection manager
            // releases that client's connections.
            httpClient.getConnectionManager().shutdown();
            System.out.println("Response:>>>>>>>>>> " + s);
            // Integer division keeps only the status class: 200 and 201 give 2 and pass, while 302
            // gives 3 and 404 gives 4, which return false and keep the file.
            if (response.getStatusLine().getStatusCode() / 100 != 2) {
                return false;
            }

            // This code runs on the background task's thread, so the toast is posted to the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "Audio upload to server successfully.", Toast.LENGTH_SHORT).show();
                }
            });
            File fi = new File(selectedPath1);
            // The file is deleted only after the server accepted it (a 2xx status). An error
            // status or any exception before this point leaves the file in the folder, so it is
            // listed and sent again on the next upload.
            fi.delete();
            System.out.println("filedeleted...." + fi);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception--->" + e);
            return false;
        }

    }
}
