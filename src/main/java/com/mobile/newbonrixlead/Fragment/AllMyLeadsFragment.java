/*
 * Shows a menu of lead categories and, when its view is built, starts background loads that fill
 * shared lists. onCreateView inflates the layout, wires ten tiles to one click handler and reads
 * the caller id and API key from the "MyPref" preferences. It then starts three HTTP GET tasks:
 * SMS templates go into the static smsbeanlist, and success-state and lead-process-state names go
 * into Constants.listChangeStatus and Constants.listChangeStatus22. A tile click clears
 * Constants.PREF_KEY in the default preferences before it swaps in the matching list fragment. It
 * also makes sure a BonrixAutoLead folder exists on external storage.
 */
package com.mobile.newbonrixlead.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.ModelClass.SmsBean;
import com.mobile.newbonrixlead.NewFragment.AllLeadFragment;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.CustomHttpClient;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMyLeadsFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout CategoryWiseLead, TallyCallerWiseLead, linearDuetodayLead, linearfaildeLead, linearTodayAssignLead, linearSchedualDateLead;
    private RelativeLayout linearUnattendedLead, linearTodayLead, linearAutoLead, linearreports;
    /**
     * These stay empty strings until onCreateView reads them from "MyPref", so every URL built
     * before that read would carry empty ids.
     */
    private String userId = "", usernm = "", ApiKey = "";
    private String TAG = "AllMyLeadsFragment";
    /**
     * Static, so all instances share it; each getSMSListmethod call clears it and reseeds it with
     * a placeholder entry at index 0, and the download task then appends the server templates
     * after it.
     */
    private static List<SmsBean> smsbeanlist = new ArrayList<>();
    EditText edtcustomeprefix;
    String selectedPath1 = "";


    SharedPreferences sharedPrefs;

    /**
     * Stores the text under the "msg" argument key; none of the code in this class reads that
     * argument back.
     */
    public static AllMyLeadsFragment newInstance(String text) {

        AllMyLeadsFragment fragment = new AllMyLeadsFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void setToolbarForFragment() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allmylead, container, false);
        // Sets the shared Constants.position field to 3 each time this view is created, so other
        // code reading that field sees this value.
        Constants.position = 3;
        // Goes through MainActivity's static iv_menu, so that view must already be set up before
        // this fragment builds its view.
        MainActivity.iv_menu.setBackgroundResource(R.drawable.settingblack);
        // initComponents must run first, because addComponent calls setOnClickListener on the
        // fields it fills.
        initComponents(view);
        addComponent();

        // The keys "userId" and "userid" differ only in case and are read as two separate values;
        // usernm is only logged.
        sharedPrefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        userId = sharedPrefs.getString("userId", "");
        usernm = sharedPrefs.getString("userid", "");
        ApiKey = sharedPrefs.getString("ApiKey", "");
        Log.e(TAG, "UserId: " + userId + "\nUser name: " + usernm);
        // Runs after the preference reads because it puts userId and ApiKey into the template URL.
        getSMSListmethod();
        makeOutputFile();
        //------------- lead state calling --------------------------------------


        String add_feedback_sucees_status_url = Constants.BASE_URL + "/GetSuccessStatusAPI?tallycallerId=<tallycalid>&apikey=<apikey>";
        // String.replace substitutes literally and does no URL encoding, so userId "12" gives
        // "tallycallerId=12"; getSMSListmethod encodes its values instead.
        add_feedback_sucees_status_url = add_feedback_sucees_status_url.replace("<tallycalid>", userId);
        add_feedback_sucees_status_url = add_feedback_sucees_status_url.replace("<apikey>", ApiKey);
        System.out.println("Remark Sucees url ===> " + add_feedback_sucees_status_url);
        // The tasks run asynchronously and may finish in any order, and onCreateView returns
        // before any of the lists are filled.
        new JSONAsyncTaskSelectSuceesStatus().execute(add_feedback_sucees_status_url);

        String add_feedback_lead_status_url = Constants.BASE_URL + "/GetLeadProcessState?tallycallerId=<tallycalid>&apikey=<apikey>";
        add_feedback_lead_status_url = add_feedback_lead_status_url.replace("<tallycalid>", userId);
        add_feedback_lead_status_url = add_feedback_lead_status_url.replace("<apikey>", ApiKey);
        System.out.println("Remark Sucees url ===> " + add_feedback_lead_status_url);
        new JSONAsyncTaskSelectLeadStatus().execute(add_feedback_lead_status_url);
        return view;
    }

    private void initComponents(View view) {


        CategoryWiseLead = (RelativeLayout) view.findViewById(R.id.linearCategoryWiseLead);

        TallyCallerWiseLead = (RelativeLayout) view.findViewById(R.id.linearTallyCallerWiseLead);
        linearAutoLead = (RelativeLayout) view.findViewById(R.id.linearAutoLead);
        linearreports = (RelativeLayout) view.findViewById(R.id.linearreportsLead);
        linearUnattendedLead = (RelativeLayout) view.findViewById(R.id.linearUnattendedLead);
        linearTodayLead = (RelativeLayout) view.findViewById(R.id.linearTodayLead);
        linearDuetodayLead = (RelativeLayout) view.findViewById(R.id.linearDuetodayLead);
        linearfaildeLead = (RelativeLayout) view.findViewById(R.id.linearfaildeLead);
        linearTodayAssignLead = (RelativeLayout) view.findViewById(R.id.linearTodayAssignLead);
        linearSchedualDateLead = (RelativeLayout) view.findViewById(R.id.linearSchedualDateLead);


    }

    private void addComponent() {

        CategoryWiseLead.setOnClickListener(this);
        TallyCallerWiseLead.setOnClickListener(this);
        linearAutoLead.setOnClickListener(this);
        linearreports.setOnClickListener(this);
        linearUnattendedLead.setOnClickListener(this);
        linearTodayLead.setOnClickListener(this);

        linearDuetodayLead.setOnClickListener(this);
        linearfaildeLead.setOnClickListener(this);
        linearTodayAssignLead.setOnClickListener(this);
        linearSchedualDateLead.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // These are separate ifs, not else-ifs, but v can equal at most one field, so at most one
        // branch runs. commit writes synchronously, so PREF_KEY is already stored as empty when
        // replaceFragment runs.
        if (v == CategoryWiseLead) {
            SharedPreferences sharedPrefs28 = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor e1 = sharedPrefs28.edit();
            e1.putString(Constants.PREF_KEY, "");
            e1.commit();
            replaceFragment(new CategoryWiseLeadFragment(), R.id.container, CategoryWiseLeadFragment.class.getName());


        }

        if (v == linearSchedualDateLead) {
            SharedPreferences sharedPrefs28 = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor e1 = sharedPrefs28.edit();
            e1.putString(Constants.PREF_KEY, "");
            e1.commit();
            replaceFragment(new SchedualWiseFragment(), R.id.container, SchedualWiseFragment.class.getName());
        }
        // This tile opens AllLeadFragment from the NewFragment package, not a class from this
        // package.
        if (v == TallyCallerWiseLead) {
            SharedPreferences sharedPrefs28 = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor e1 = sharedPrefs28.edit();
            e1.putString(Constants.PREF_KEY, "");
            e1.commit();
            replaceFragment(new AllLeadFragment(), R.id.container, AllLeadFragment.class.getName());
        }
        if (v == linearAutoLead) {
            SharedPreferences sharedPrefs28 = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor e1 = sharedPrefs28.edit();
            e1.putString(Constants.PREF_KEY, "");
            e1.commit();
            replaceFragment(new AutoDialListFragment(), R.id.container, AutoDialListFragment.class.getName());
        }

        if (v == linearTodayLead) {

            SharedPreferences sharedPrefs28 = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor e1 = sharedPrefs28.edit();
            e1.putString(Constants.PREF_KEY, "");
            e1.commit();
            replaceFragment(new SchedualTodayLeadFragment(), R.id.container, SchedualTodayLeadFragment.class.getName());
        }
        if (v == linearreports) {
        }
        if (v == linearUnattendedLead) {

            SharedPreferences sharedPrefs28 = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor e1 = sharedPrefs28.edit();
            e1.putString(Constants.PREF_KEY, "");
            e1.commit();

            replaceFragment(new UnattendedLeadFragment(), R.id.container, UnattendedLeadFragment.class.getName());
        }

        if (v == linearDuetodayLead) {

            SharedPreferences sharedPrefs28 = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor e1 = sharedPrefs28.edit();
            e1.putString(Constants.PREF_KEY, "");
            e1.commit();
            replaceFragment(new TodayGeneratedLeadFragment(), R.id.container, TodayGeneratedLeadFragment.class.getName());

        }
        if (v == linearfaildeLead) {

            SharedPreferences sharedPrefs28 = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor e1 = sharedPrefs28.edit();
            e1.putString(Constants.PREF_KEY, "");
            e1.commit();
            replaceFragment(new FailedCallLeadFragment(), R.id.container, FailedCallLeadFragment.class.getName());
        }
        if (v == linearTodayAssignLead) {

            SharedPreferences sharedPrefs28 = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor e1 = sharedPrefs28.edit();
            e1.putString(Constants.PREF_KEY, "");
            e1.commit();

            replaceFragment(new TodayAssignLeadFragment(), R.id.container, TodayAssignLeadFragment.class.getName());
        }

    }

    /**
     * Creates the folder with mkdirs when it is missing. If the folder exists but is not writable,
     * it logs and shows a long toast; it returns nothing either way.
     */
    private void makeOutputFile() {


        File dir = new File(Environment.getExternalStorageDirectory().toString() + "/" + "BonrixAutoLead");
        System.out.println("Location==== " + dir);
        //If Directory Does Not Exist, Create It
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                System.out.println("RecordService::makeOutputFile unable to create directory " + dir + ": " + e.getMessage());
                Toast t = Toast.makeText(getActivity(), "CallRecorder was unable to create the directory " + dir + " to store recordings: " + e, Toast.LENGTH_LONG);
                t.show();
            }
            //If Directory Exists, Check for Write Permission
        } else if (!dir.canWrite()) {
            System.out.println("RecordService::makeOutputFile does not have write permission for directory: " + dir);
            Toast t = Toast.makeText(getActivity(), "CallRecorder does not have write permission for the directory directory " + dir + " to store recordings", Toast.LENGTH_LONG);
            t.show();
        }
    }

    /**
     * Gathers file names through the filter callback rather than from list()'s return value. It
     * returns an empty list when external storage is not mounted or an exception is thrown. It
     * uses sharedPrefs, so it needs onCreateView to have run first.
     */
    private List<String> getAllAudioFiles() {

        final List<String> filelis = new ArrayList<String>();


        try {

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                File bonrixNewFolder = new File(extStorageDirectoryMain + "/BonrixAutoLead");
                // mkdir creates only the last path level, which is enough here because the
                // external storage root already exists.
                bonrixNewFolder.mkdir();


                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/" + "BonrixAutoLead");
                // The filter only collects names; returning false keeps the listing itself empty
                dir.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {

                        filelis.add(name);
                        // Each name overwrites "filenm" with its own commit, so after the scan the
                        // preference holds the last name visited.
                        SharedPreferences.Editor edt = sharedPrefs.edit();
                        edt.putString("filenm", String.valueOf(name));
                        edt.commit();
                        System.out.println("get audio file === " + name);
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filelis;
    }

    /**
     * Builds the template URL and resets the shared list before starting the download, so a
     * repeated call never stacks duplicate templates.
     */
    private void getSMSListmethod() {


        String parameter = "";
        parameter = new String(Constants.BASE_URL + "/getTemplateAPI?tallycallerId=<tallycalid>&apikey=<apikey>");


        // replaceAll reads the first argument as a regex, but "<tallycalid>" has no special
        // characters and matches literally. URLEncoder turns an id such as "a b" into "a+b" before
        // it is substituted.
        parameter = parameter.replaceAll("<tallycalid>", URLEncoder.encode(userId));
        parameter = parameter.replaceAll("<apikey>", URLEncoder.encode(ApiKey));

        smsbeanlist.clear();
        // The placeholder (id 0, "Custom Title", "Custom Message", status false) sits at index 0,
        // ahead of every downloaded template.
        SmsBean sb1=new SmsBean();
        sb1.setId(0);
        sb1.setTempName("Custom Title");
        sb1.setMessage("Custom Message");
        sb1.setStatus(false);
        smsbeanlist.add(sb1);
        DownloadWebPageTask2 task2 = new DownloadWebPageTask2();
        task2.execute(new String[]{parameter});
        System.out.println("url get sms template ==" + parameter);

    }

    /**
     * A non-static inner task that runs the GET in the background and parses the response on the
     * main thread in onPostExecute. With several URLs, only the last response is kept.
     */
    public class DownloadWebPageTask2 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            for (String url : urls) {
                try {
                    response = CustomHttpClient.executeHttpGet(url);

                } catch (Exception e) {
                    // A failed request yields "", which makes new JSONArray throw in
                    // onPostExecute, so the list then ends up empty with the placeholder removed
                    // too.
                    response = "";
                    e.printStackTrace();
                }

            }


            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                // Expects a top-level JSON array of objects that each have "id", "tempName" and
                // "message".
                JSONArray jsa = new JSONArray(result);
                for (int i = 0; i < jsa.length(); i++) {
                    JSONObject jo = jsa.getJSONObject(i);

                    SmsBean sb = new SmsBean();
                    int sid = jo.getInt("id");
                    // Each template writes its id to "sid" in the default preferences, so after
                    // the loop "sid" holds the last template's id; for ids 4, 7, 9 it ends at 9.
                    SharedPreferences sharedPrefs18 = PreferenceManager.getDefaultSharedPreferences(getActivity());

                    SharedPreferences.Editor edt = sharedPrefs18.edit();
                    edt.putInt("sid", sid);
                    edt.commit();
                    String tempName = jo.getString("tempName");
                    String smsg = jo.getString("message");
                    sb.setId(sid);
                    sb.setTempName(tempName);
                    sb.setMessage(smsg);
                    sb.setStatus(false);
                    smsbeanlist.add(sb);
                }


            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure clears the whole list. If the third object lacks "message",
                // the placeholder and the two templates already added are all removed.
                smsbeanlist.clear();
            }


        }
    }


    /**
     * Rebuilds Constants.listChangeStatus22 on the background thread: first the
     * Constants.leadstate header, then each "State_Name" from the response in order.
     */
    class JSONAsyncTaskSelectLeadStatus extends AsyncTask<String, Void, Boolean> {


        @Override
        protected Boolean doInBackground(String... params) {
            try {
                System.out.println("url===" + params[0]);
                // Clearing before adding the header keeps repeated runs from piling up duplicate
                // names.
                Constants.listChangeStatus22.clear();
                Constants.listChangeStatus22.add(Constants.leadstate);

                String data = CustomHttpClient.executeHttpGet(params[0]);
                System.out.println("Line===>" + data);
                JSONArray jarray = new JSONArray(data);
                System.out.println("length is: " + jarray.length());
                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object = jarray.getJSONObject(i);
                    String stateName = object.getString("State_Name");
                    Constants.listChangeStatus22.add(stateName);

                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }

            // The result is true on both paths. After an error the list keeps the header and any
            // names added before the failure.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Only logs the final size, header included; a response of three states logs 4.
            System.out.println("adapter size====> " + Constants.listChangeStatus22.size());


        }
    }


    /**
     * Same pattern as the lead-state task, but it fills Constants.listChangeStatus with the
     * Constants.successstate header followed by the "State_Name" values.
     */
    class JSONAsyncTaskSelectSuceesStatus extends AsyncTask<String, Void, Boolean> {


        @Override
        protected Boolean doInBackground(String... params) {
            try {
                System.out.println("url===" + params[0]);
                // Clears and reseeds the header before the request, so even a failed request
                // leaves the list holding just the header.
                Constants.listChangeStatus.clear();
                Constants.listChangeStatus.add(Constants.successstate);

                String data = CustomHttpClient.executeHttpGet(params[0]);
                System.out.println("Line===>" + data);
                JSONArray jarray = new JSONArray(data);
                System.out.println("length is: " + jarray.length());
                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object = jarray.getJSONObject(i);
                    String stateName = object.getString("State_Name");
                    Constants.listChangeStatus.add(stateName);

                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Also returns true after a caught error, so the result never tells success from
            // failure.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Logs the list size, header included; nothing else reacts to the loaded states here.
            System.out.println("adapter size====> " + Constants.listChangeStatus.size());


        }
    }
}
