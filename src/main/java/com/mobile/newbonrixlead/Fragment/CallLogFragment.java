/*
 * Shows recent calls grouped by day, with a slide-up dialer, and after an outgoing call checks the
 * device call log to decide whether to delete or upload a recording. On view creation, a
 * background thread copies device call-log rows from the last seven days into the local SQLite
 * store, taking only rows whose id is above the highest id already stored. On the UI thread it
 * then reloads every stored call, groups the calls by day and rebuilds the RecyclerView adapter.
 * On resume, when the default preferences mark a call as made, it enables CallReceiver and starts
 * two AsyncTasks that poll the call log for the newest outgoing call to the stored number. One
 * task deletes the recorded file when that call lasted zero seconds, and otherwise starts
 * MyServiceCallLog if the audio folder holds any entry; the other disables the receiver again.
 */
package com.mobile.newbonrixlead.Fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.newbonrixlead.Adapters.CallLogAdapter;
import com.mobile.newbonrixlead.ApiCalls.ApiCall;
import com.mobile.newbonrixlead.CustomViews.MyProgressDialog;
import com.mobile.newbonrixlead.Database.DBOperation.UserPreferences;
import com.mobile.newbonrixlead.Database.SQLiteController;
import com.mobile.newbonrixlead.KeyBoard.KeyboardView;
import com.mobile.newbonrixlead.ModelClass.CallLogMainModel;
import com.mobile.newbonrixlead.ModelClass.CallLogModel;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Services.CallReceiver;
import com.mobile.newbonrixlead.Services.MyServiceCallLog;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.Utils;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Holds the bound views, the flat and grouped call lists, and the isThreadRunning flag that keeps
 * refreshCallLogList idle while the load thread is still writing to the store.
 */
public class CallLogFragment extends BaseFragment {


    View view;
    KeyboardView keyboardView;
    TextView tvHeaderUserName, tvHeaderEmailId, editProfileBtnTv;
    private final static int RC_IMAGE_PICKER = 100;
    ImageView navHeaderProfieIv;
    private ApiCall apiCall;
    ScrollView blockListView;
    LinearLayout blockListItemContainer, blkListBtnLy, callBtnLy;
    CallLogAdapter adapter;
    BottomSheetBehavior bottomSheetBehavior;
    FloatingActionButton dialer, dial;
    /**
     * Set just before the load thread starts when loading is requested, and cleared on the UI
     * thread right before the final refresh; while it is true, refreshCallLogList returns without
     * touching the list.
     */
    private boolean isThreadRunning;
    View noCallLogView;
    RecyclerView recyclerView;
    EditText number;
    ImageView clearSingle;
    ImageView clear;
    /**
     * alToReturn is created once in onCreateView, and getCallLogGroupAl appends headers to it and
     * returns that same object, which then becomes callLogAl, the list the adapter shows.
     */
    ArrayList<CallLogMainModel> alToReturn, callLogAl;
    /**
     * Flat list of stored calls reloaded from SQLite; getCallLogGroupAl removes entries from it in
     * place as it merges them into day groups.
     */
    ArrayList<CallLogModel> getallcall;
    private SQLiteController sqLiteController;
    private MyProgressDialog myProgressDialog;
    private UserPreferences userPreferences;
    private String add_feedback_sucees_url;
    String ApiKey;


    public void setToolbarForFragment() {

    }

    String usernm,userId;
    SharedPreferences sharedPrefs;
    Cursor managedCursor;
    // The call-log load and the after-call tasks use this, since they may end after the fragment
    // has left its activity.
    Context appContext;

    /**
     * Stores text in the fragment arguments under the "msg" key before returning the new instance.
     */
    public static CallLogFragment newInstance(String text) {

        CallLogFragment f = new CallLogFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_calllog, container, false);
        Constants.position = 8;
        sharedPrefs=getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        appContext = getActivity().getApplicationContext();
        userId=sharedPrefs.getString("userId", "");
        usernm=sharedPrefs.getString("mobile", "");
        ApiKey=sharedPrefs.getString("ApiKey", "");
        // Must run before getCallLogList, since the load thread uses sqLiteController and its UI
        // step uses recyclerView and noCallLogView, all set here.
        initializeView();
        alToReturn = new ArrayList<>();
        getallcall = new ArrayList<>();
        getCallLogList(true);

        return view;
    }

    /**
     * Binds the views and creates the database controller, progress dialog, preferences and API
     * helper, then makes a touch on the call list or the block list collapse the dialer sheet.
     */
    public void initializeView() {
        sqLiteController = new SQLiteController(getActivity());
        myProgressDialog = new MyProgressDialog(getActivity());
        userPreferences = new UserPreferences(getActivity());
        apiCall = ApiCall.getInstance(getActivity());
        keyboardView = (KeyboardView) view.findViewById(R.id.key_board_view);
        editProfileBtnTv = (TextView) view.findViewById(R.id.edit_profile_btn_tv);
        navHeaderProfieIv = (ImageView) view.findViewById(R.id.user_profile_iv);
        tvHeaderUserName = (TextView) view.findViewById(R.id.nav_header_user_name_tv);
        tvHeaderEmailId = (TextView) view.findViewById(R.id.nav_header_email_tv);
        blockListView = (ScrollView) view.findViewById(R.id.block_list_ly);
        blockListItemContainer = (LinearLayout) view.findViewById(R.id.block_list_container_ly);
        callBtnLy = (LinearLayout) view.findViewById(R.id.call_list_btn_ly);
        noCallLogView = view.findViewById(R.id.no_call_log);
        callLogAl = new ArrayList<>();
        getallcall = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                collapsBottomSheet();
                // Returning false leaves the touch unconsumed, so the list still scrolls after the
                // sheet collapses.
                return false;
            }
        });
        blockListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                collapsBottomSheet();
                return false;
            }
        });


        // Setting a listener makes the view clickable, so taps on it are consumed and do nothing.
        view.findViewById(R.id.app_bar_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }

        });

        recyclerView.setVisibility(View.VISIBLE);


        // manageDialer must come first because collapsBottomSheet reads bottomSheetBehavior, which
        // is only assigned there; the reverse order would throw a NullPointerException.
        manageDialer();
        collapsBottomSheet();
    }


    /**
     * Builds a fresh adapter over callLogAl on every call instead of updating the old one,
     * re-attaches the item listener and switches to the "No calls found." view when the list is
     * empty.
     */
    public void refreshCallLogList() {
        if (isThreadRunning) {

            return;
        }

        adapter = new CallLogAdapter(getActivity(), callLogAl);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Has to follow the adapter creation above, since the listener is set on the adapter that
        // was just made.
        initializeOnItemClick();
        if (callLogAl.isEmpty()) {
            noCallLogView.setVisibility(View.VISIBLE);
            ((TextView) noCallLogView.findViewById(R.id.no_data_tv)).setText("No calls found.");
        } else {
            noCallLogView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

    }


    // Groups the call logs that share the same date under one header
    public ArrayList<CallLogMainModel> getCallLogGroupAl() {
        // With no flat list there is nothing to group, so the headers gathered so far come back
        // unchanged.
        if (getallcall == null) {
            return alToReturn;
        }
        int count = getallcall.size();

        // Days are compared as strings, so entries need not be adjacent. Example with days [A, A,
        // B, A]: at i = 0 both later A entries are moved into the first group and removed, leaving
        // [A, B], so the result is A with three calls and then B with one.
        for (int i = 0; i < count; i++) {
            CallLogMainModel callLogMainModel = new CallLogMainModel();
            ArrayList<CallLogModel> tmpAl = new ArrayList<>();

            tmpAl.add(getallcall.get(i));

            for (int j = i + 1; j < count; j++) {
                // After a match, count and j are both decremented so the loop bounds follow the
                // shrinking list and the element that slides into slot j is checked next.
                if (getallcall.get(i).getDateTime().equals(getallcall.get(j).getDateTime())) {
                    tmpAl.add(getallcall.get(j));
                    getallcall.remove(getallcall.get(j));
                    count--;
                    j--;
                }
            }
            // The header text is the day string of the group's first entry, which is the
            // "dd-MM-yyyy" value set when the call was read.
            callLogMainModel.setHeaderTitle(getallcall.get(i).getDateTime());
            callLogMainModel.setCallLogDataAl(tmpAl);
            alToReturn.add(callLogMainModel);
        }

        return alToReturn;
    }


    /**
     * A peek height of 0 hides the collapsed sheet entirely. The dial button starts at scale 0,
     * and the dialer button opens the sheet and shrinks itself. The state callback then swaps the
     * two buttons: expanded shows dial, while collapsed or hidden shows dialer again and hides
     * dial.
     */
    private void manageDialer() {
        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.dialer_sheet));
        bottomSheetBehavior.setPeekHeight(0);
        dialer = (FloatingActionButton) view.findViewById(R.id.dialer);
        dial = (FloatingActionButton) view.findViewById(R.id.dial);
        dial.setScaleX(0);
        dial.setScaleY(0);
        dialer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                view.animate().scaleX(0).scaleY(0);
            }
        });
        dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                view.animate().scaleX(0).scaleY(0);
                // Dials whatever text the keypad view currently holds, after the sheet has been
                // asked to collapse.
                Utils.makeCall(keyboardView.getInputText(), getActivity());
            }
        });

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        dial.animate().scaleX(1).scaleY(1);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        dialer.animate().scaleX(1).scaleY(1).setDuration(100);
                        dial.animate().scaleX(0).scaleY(0);
                    }
                    break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        dialer.animate().scaleX(1).scaleY(1).setDuration(100);
                        dial.animate().scaleX(0).scaleY(0);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

    }


    /**
     * Only acts when the sheet is expanded; the resulting collapsed state fires the callback,
     * which restores the dialer button.
     */
    public void collapsBottomSheet() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void initializeOnItemClick() {
        adapter.setOnItemClickListener(new CallLogAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, CallLogModel callLogModel) {
                collapsBottomSheet();
            }
        });
    }


    /**
     * Reads new call-log rows off the UI thread into SQLite, then posts the reload, grouping and
     * refresh to the UI thread. The dialog is shown even when isShowLoading is false; that flag
     * only decides whether isThreadRunning is set. When called on the UI thread, the show below
     * runs before the posted hide can execute.
     */
    public void getCallLogList(boolean isShowLoading) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    StringBuffer sb = new StringBuffer();

                    String order = android.provider.CallLog.Calls.DATE + " DESC";

                    // Without call-log permission the device's log is not read; the UI-thread
                    // block below still shows the stored calls, hides the loading dialog and
                    // clears isThreadRunning.
                    boolean granted = ActivityCompat.checkSelfPermission(appContext, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;


                    Calendar calender = Calendar.getInstance();

                    // The query window runs from seven days ago to now; to holds the older bound
                    // and fr the current time, so whereValue lists the lower bound first, as
                    // BETWEEN needs.
                    calender.add(Calendar.DATE, -7);

                    String fr = String.valueOf(new Date().getTime());

                    // Example: with now at 1,700,000,000,000 ms, to is 1,699,395,200,000, which is
                    // now minus 604,800,000 ms.
                    String to = String.valueOf(calender.getTime().getTime());

                    String[] whereValue = {to,fr};

                    // The id filter uses the highest id the store reports, so each run adds only
                    // calls newer than those already saved; rows are newest first.
                    Cursor managedCursor = !granted ? null : appContext.getContentResolver().query(CallLog.Calls.CONTENT_URI,null, "Cast(_ID as integer) > " + sqLiteController.getHighestCallId() + " and DATE BETWEEN ? AND ? ", whereValue, order);
                    if (managedCursor != null) {
                        int name1 = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
                        int id=managedCursor.getColumnIndex(CallLog.Calls._ID);
                        int number1 = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
                        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
                        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
                        int duration = managedCursor.getColumnIndex(android.provider.CallLog.Calls.DURATION);
                        int imageuris=0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            imageuris = managedCursor.getColumnIndex(CallLog.Calls.CACHED_PHOTO_URI);
                        }
                        sb.append("Call Details :");
                        if (managedCursor.moveToFirst()) {
                            do {
                                CallLogModel callLogModel = new CallLogModel();
                                String cntName = managedCursor.getString(name1);
                                String phNumber = managedCursor.getString(number1);
                                String callType = managedCursor.getString(type);
                                String callDate = managedCursor.getString(date);
                                String cntId = managedCursor.getString(id);
                                String imgUri = managedCursor.getString(imageuris);
                                // The contact photo is looked up by number and saved with
                                // String.valueOf, so a null Uri is stored as the text "null".
                                Uri uri1=Utils.getPhoto(phNumber,appContext);
                                Date callDayTime = new Date(Long.valueOf(callDate));
                                long seconds = Long.parseLong(callDate);
                                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                                String time = formatter.format(new Date(seconds));
                                String callDuration = managedCursor.getString(duration);

                                callLogModel.setCntName(cntName);
                                callLogModel.setPhoneNo(phNumber);
                                callLogModel.setCallType(callType);
                                callLogModel.setCntId(cntId);
                                // The day-only "dd-MM-yyyy" value is the key that
                                // getCallLogGroupAl groups on, while the time of day goes
                                // separately into the timestamp as HH:mm:ss.
                                callLogModel.setDateTime(new SimpleDateFormat("dd-MM-yyyy").format(new Date(Long.parseLong(callDate))));
                                callLogModel.setDuration(callDuration);
                                callLogModel.setTimeStamp(time);
                                callLogModel.setProfileUri(String.valueOf(uri1));
                                callLogModel.setCntId(cntId);
                                // The upload field holds the string form of whatever
                                // isContactBlocked returns for this number.
                                callLogModel.setUpload(String.valueOf(sqLiteController.isContactBlocked(phNumber)));

                                // A failed insert is swallowed, so one bad row does not stop the
                                // remaining rows from being stored.
                                try {
                                    sqLiteController.insertContactDetails(callLogModel);
                                }
                                catch (Exception e){

                                }
                            } while (managedCursor.moveToNext());
                        }
                        managedCursor.close();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // If the fragment has left its activity, no UI update is posted.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.hideLoadingDialog();
                            // The replacement list comes from the whole store, so it holds calls
                            // saved by earlier runs as well as the rows just scanned.
                            getallcall.clear();
                            getallcall = sqLiteController.getCallLogsAl();
                            callLogAl = getCallLogGroupAl();
                            // Cleared before the refresh, because refreshCallLogList returns at
                            // once while the flag is true.
                            isThreadRunning = false;
                            refreshCallLogList();
                        }
                    });
                }
            }
        });
        if (isShowLoading) {
            isThreadRunning = true;
        }
        thread.start();
        Utils.showLoadingDialog(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideLoadingDialog();
    }


    private String key = "";
    private String TAG = "CallLogFragment";

    @Override
    public void onResume() {
        try {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            key = prefs.getString(Constants.PREF_KEY, "");

            if (key != null && !key.equalsIgnoreCase("") && key.equals("CALL")) {

                String mblname = prefs.getString(Constants.PREF_OUTGOING, "");


                if (mblname != null && mblname.length() > 0) {

                    ComponentName receiver1 = new ComponentName(getActivity(), CallReceiver.class);


                    getActivity().getPackageManager().setComponentEnabledSetting(receiver1, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);


                    PostTask postTask = new PostTask();

                    // Neither task reads its parameters; the single empty string only satisfies
                    // execute.
                    String[] takecalll = new String[] {""};


                    postTask.execute(takecalll);
                    // Uploading is on unless "autoupload" is stored as something other than
                    // "true". Tasks started with execute run one after another on AsyncTask's
                    // serial executor, so this one begins polling only after PostTask finishes.
                    String autoupldpref =  getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("autoupload", "true");

                    if (autoupldpref.equalsIgnoreCase("true")) {
                        // auto upload
                        PostTaskUpload taskUpl = new PostTaskUpload();

                        String[] upl = new String[] {""};
                        taskUpl.execute(upl);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onResume();
    }

    /**
     * Scans the whole call log, newest first, and keeps only the first outgoing row whose number
     * equals mblname, ignoring case. The result reads "Phone Number:- N, Call Type:- OUTGOING,
     * Call Date:- D, Call duration in sec:- S", with each field after a newline. It is empty when
     * no row matches, the cursor is null or an exception occurs.
     */
    private String getCallDetails(String mblname) {

        int i = 1;

        System.out.println("call details==" + i);

        StringBuffer sb = new StringBuffer();

        Cursor managedCursor = appContext.getContentResolver().query(android.provider.CallLog.Calls.CONTENT_URI, null, null, null, android.provider.CallLog.Calls.DATE + " DESC");

        if (managedCursor != null) {
            try {

                int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);

                int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);

                int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);

                int duration = managedCursor.getColumnIndex(android.provider.CallLog.Calls.DURATION);

                while (managedCursor.moveToNext()) {

                    String phNumber = managedCursor.getString(number);

                    String callType = managedCursor.getString(type);

                    String callDate = managedCursor.getString(date);

                    Date callDayTime = new Date(Long.valueOf(callDate));

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    String convrtDate = sdf.format(callDayTime);

                    String callDuration = managedCursor.getString(duration);

                    // dir stays null for any type other than the three below, and
                    // "OUTGOING".equalsIgnoreCase(null) is false, so such rows never match.
                    String dir = null;

                    // A type that is not numeric throws here, which ends the scan in the catch
                    // block and returns whatever was appended so far.
                    int dircode = Integer.parseInt(callType);

                    switch (dircode) {

                        case android.provider.CallLog.Calls.OUTGOING_TYPE:

                            dir = "OUTGOING";

                            break;

                        case android.provider.CallLog.Calls.INCOMING_TYPE:

                            dir = "INCOMING";

                            break;

                        case android.provider.CallLog.Calls.MISSED_TYPE:

                            dir = "MISSED";

                            break;
                    }

                    // i == 1 lets only the first match through; because rows are newest first,
                    // that is the latest outgoing call to this number.
                    if (phNumber.equalsIgnoreCase(mblname) && "OUTGOING".equalsIgnoreCase(dir) && i == 1) {
                        sb.append("\nPhone Number:- " + phNumber + ", \nCall Type:- " + dir + ", \nCall Date:- " + convrtDate + ", \nCall duration in sec:- " + callDuration);
                        i++;
                        System.out.println("call details==" + i + "---" + sb.toString());
                    }

                }

                // Each poll opens its own cursor, so each one is closed here.
                managedCursor.close();
            } catch (Exception e) {
                System.out.println("get calldetails error----");
            }
        }
        return sb.toString();
    }


    /**
     * Polls getCallDetails up to four times, one second apart, and keeps the last text in resp for
     * onPostExecute. It then deletes the recording when the call lasted zero seconds, and
     * otherwise hands the audio folder to the upload service.
     */
    public class PostTaskUpload extends AsyncTask<String, Integer, String> {

        String resp = "";


        @Override
        protected String doInBackground(String... params) {

            for (int i = 0; i < 4; i++) {

                try {

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

                    String mblname = prefs.getString(Constants.PREF_OUTGOING, "");

                    String mbno = appContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("callmobile", "");
                    if (mblname != null && mblname.length() > 0) {

                        resp = getCallDetails(mblname);
                        // The loop stops once the details contain the "callmobile" number. When
                        // that preference is empty, contains("") is true, so the loop stops after
                        // the first poll even if no call was found.
                        if (resp.contains("" + mbno)) {
                            break;
                        }
                    }


                    // The sleep is reached only when there was no break, so the wait is at most
                    // about four seconds.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            System.out.println("=====end on resume for loop mobile no=========");
            return "All Done!";
        }

        @Override
        protected void onPostExecute(String result) {

            try {


                // An empty resp means no matching outgoing call was found, and then neither delete
                // nor upload happens.
                if (!resp.equalsIgnoreCase("")) {

                    List<String> arr = new ArrayList<String>();
                    // Splitting on commas and keeping the text after each ":-" gives [number,
                    // "OUTGOING", date, duration]. Example: "...Call duration in sec:- 0" yields
                    // "0" at index 3.
                    StringTokenizer tokenizer = new StringTokenizer(resp, ",");
                    while (tokenizer.hasMoreTokens()) {

                        String part = tokenizer.nextToken().trim();
                        part = part.substring(part.indexOf(":-") + 2, part.length()).trim();
                        arr.add(part);
                    }


                    // A zero-second outgoing call means the recording saved at PREF_FILE_PATH is
                    // deleted instead of uploaded.
                    if (arr.get(3).equalsIgnoreCase("0")) {///////// fail condition

System.out.println("fail  enter onresume delete file===========");
                        try {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

                            String flnmpth = prefs.getString(Constants.PREF_FILE_PATH, "");
                            // Paths of four characters or fewer, including the empty default, are
                            // skipped.
                            if (flnmpth.length() > 4) {

                                File fi = new File(flnmpth);

                                fi.delete();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("temp file not deleted======");
                        }


                    } else {// success
                        Toast.makeText(appContext, "success   enter onresume uploadfile====", Toast.LENGTH_SHORT).show();
                        System.out.println("success   enter onresume uploadfile========");

                        uploadAudioFilesBack();

                    }


                }


            } catch (Exception e) {
                // Any parse failure, such as fewer than four fields making arr.get(3) throw, still
                // triggers the upload.
                uploadAudioFilesBack();
                System.out.println("exception success enter onresume uploadfile========");
            }


        }
    }

    /**
     * Runs the same four-try, one-second poll as PostTaskUpload with extra logging, then disables
     * CallReceiver. onPostExecute splits resp the same way but only prints the date field.
     */
    public class PostTask extends AsyncTask<String, Integer, String> {

        String resp = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            System.out.println("====PostTask===doInBackground===");
            for (int i = 0; i < 4; i++) {

                try {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

                    String mblname = prefs.getString(Constants.PREF_OUTGOING, "");

                    String mbno = appContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("callmobile", "");

                    if (mblname != null && mblname.length() > 0) {

                        resp = getCallDetails(mblname);


                        System.out.println("resp===" + resp);

                        if (resp.contains("" + mbno)) {

                            System.out.println("resp5555555===" + resp + "----" + mbno);

                            break;
                        }
                    }

                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The receiver is disabled after the loop whether or not a match was found, undoing
            // the enable done in onResume.
            ComponentName receiver = new ComponentName(appContext, CallReceiver.class);

            appContext.getPackageManager().setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

            return "All Done!";
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("==start===PostTask=====onPostExecute====");
            try {

                // Defaults to "1111" here, while doInBackground reads the same key with an empty
                // default.
                String mbno = appContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("callmobile", "1111");
                // When "callmobile" is absent, "1111" is the text searched for.
                if (resp.contains(mbno)) {
                    List<String> arr = new ArrayList<String>();
                    StringTokenizer tokenizer = new StringTokenizer(resp, ",");
                    while (tokenizer.hasMoreTokens()) {

                        String part = tokenizer.nextToken().trim();
                        part = part.substring(part.indexOf(":-") + 2, part.length()).trim();
                        arr.add(part);

                    }
                    String dur = arr.get(3);
                    String dur3 = arr.get(2);
                    System.out.println("dur3==" + dur3);

                    dur.equalsIgnoreCase("0");


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            System.out.println("==end===PostTask=====onPostExecute====");

        }
    }

    /**
     * Starts MyServiceCallLog only when the audio folder has at least one entry; otherwise it
     * shows a toast. It uses appContext, so it can run after the fragment has left its activity.
     */
    private void uploadAudioFilesBack() {


        List<String> listAudiofile = getAllAudioFiles();

        if (listAudiofile.size() <= 0) {

            Toast.makeText(appContext, "There is no any Audio Files are available in Folder.", Toast.LENGTH_SHORT).show();

        } else {

            try {
                System.out.println("upload service run Main Activity=========");
                Intent i = new Intent(appContext, MyServiceCallLog.class);
                appContext.startService(i);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns the names of every entry in a fixed folder under external storage, subfolders
     * included, and creates the folder first if needed. The list is empty when storage is not
     * mounted or an exception occurs.
     */
    private List<String> getAllAudioFiles() {

        final List<String> filelis = new ArrayList<String>();

        try {

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();

                File bonrixNewFolder = new File(extStorageDirectoryMain + "/BonrixAutoLead");

                bonrixNewFolder.mkdir();

                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/BonrixAutoLead");

                dir.list(new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String name) {

                        filelis.add(name);

                        // Returning false leaves the array from list() empty; the names are
                        // gathered only through filelis.
                        return false;
                    }
                });

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return filelis;
    }


}
