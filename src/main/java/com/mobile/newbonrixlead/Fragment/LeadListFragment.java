/*
 * Template for every lead list. Subclasses choose the position, URL, layout, toolbar icon and row
 * filter. The base class reads the stored credentials, builds the views and runs GetAllLeadList.
 * apicall resolves the URL on the UI thread, and the task fetches it in the background. Back on
 * the UI thread, the reply either shows an error, sends the user to login, or is parsed into model
 * objects that get a fresh adapter.
 */
package com.mobile.newbonrixlead.Fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.newbonrixlead.Activity.LoginActivity;
import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.Adapters.AutoDialListAdapter;
import com.mobile.newbonrixlead.Adapters.CategoryWiseCountLeadAdapter;
import com.mobile.newbonrixlead.ModelClass.ModelClassAutoDialListLeadData;
import com.mobile.newbonrixlead.ModelClass.ModelClassCategoryWiseLeadData;
import com.mobile.newbonrixlead.ModelClass.ModelClassTallyCallerWiseLeadData;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.CustomHttpClient;
import com.mobile.newbonrixlead.Utility.Utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One lead list: swipe refresh over a RecyclerView of leads, loaded from the URL the subclass
 * gives, when the view is created, on each pull and after a date is picked. A layout with a
 * tv_date label shows "Select Date" until a date is picked; the flag lists then send "NA".
 */
public abstract class LeadListFragment extends BaseFragment {

    private String TAG = "LeadListFragment";
    /**
     * The host activity, kept from view creation for toasts, the date dialog and the adapters.
     */
    Activity context;
    private View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * This fragment's own date label, or null when the layout has none. pickedDate() needs it to
     * be non-null.
     */
    TextView dateView;
    /**
     * The date label of the date list on screen (unattended, failed, today assigned): MainActivity
     * reads the picked date from it for its add-all request.
     */
    public static TextView tv_date;
    /**
     * Read from the "MyPref" preferences each time the view is created. A missing key gives an
     * empty string.
     */
    String usernm, userId, ApiKey;
    /**
     * Resolved in apicall before the task starts, so the background thread never calls getLeadUrl
     * or reads views.
     */
    private String alllead_url;

    SharedPreferences sharedPrefs;
    /**
     * Only one of the two lists is filled per load, chosen by isAutoDialList. Both are cleared
     * first, so a refresh replaces the rows instead of appending to them.
     */
    private List<ModelClassCategoryWiseLeadData> leadList = new LinkedList<>();
    private List<ModelClassAutoDialListLeadData> autoDialLeadList = new LinkedList<>();

    /** Constants.position of this list; MainActivity's toolbar icon acts on it. */
    protected abstract int getPosition();

    /** Full request URL; called before each load. */
    protected abstract String getLeadUrl();

    /** The toolbar icon: plus where the icon adds or removes all leads of the list. */
    protected int getMenuIcon() {
        return R.drawable.plusblack;
    }

    protected int getLayoutId() {
        return R.layout.fragment_lead_list;
    }

    /** The auto-dial list shows its rows with AutoDialListAdapter. */
    protected boolean isAutoDialList() {
        return false;
    }

    protected boolean showLead(ModelClassTallyCallerWiseLeadData lead) {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        // Runs on every view creation, including when the fragment comes back from the back stack,
        // so the toolbar icon then acts on this list again.
        Constants.position = getPosition();
        // AddLeadActivity also shows the lead list, with no MainActivity behind it.
        if (MainActivity.iv_menu != null) {
            MainActivity.iv_menu.setBackgroundResource(getMenuIcon());
        }
        context = getActivity();

        sharedPrefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        userId = sharedPrefs.getString("userId", "");
        usernm = sharedPrefs.getString("mobile", "");
        ApiKey = sharedPrefs.getString("ApiKey", "");

        // initComponent must run before apicall, because the date lists read dateView inside
        // getLeadUrl.
        initComponent(view);
        apicall();
        return view;
    }

    /** Loads the list; the lead dialog's adapter calls it again after a close, state change or reschedule. */
    public void apicall() {
        // With no network, no request is made and the rows already shown stay.
        if (!Utils.isNetworkAvailabel(getActivity())) {
            return;
        }
        alllead_url = getLeadUrl();
        // An AsyncTask can run only once, so each load gets a new task. Loads may overlap, and the
        // last reply to arrive decides which rows are shown.
        GetAllLeadList getAllLeadList = new GetAllLeadList();
        getAllLeadList.execute();
    }

    private void initComponent(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_alllead);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // Layouts without tv_date, such as fragment_lead_list, give null here, so only date lists
        // get the picker.
        dateView = (TextView) v.findViewById(R.id.tv_date);
        if (dateView != null) {
            // Overwrites the shared static label with this fragment's label, so MainActivity reads
            // the date of the most recently created date list.
            tv_date = dateView;
            dateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog always opens on the current date, not on the date already shown.
                    Calendar c = Calendar.getInstance();
                    new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            Calendar picked = Calendar.getInstance();
                            // The month arrives zero-based and Calendar.set takes it that way, so
                            // no adjustment is needed. The yyyy-MM-dd text written below is
                            // exactly what pickedDate later sends.
                            picked.set(year, month, day);
                            dateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(picked.getTime()));
                            // Reloads at once; getLeadUrl reads the new label text.
                            apicall();
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is hidden after 100 ms, and the load's own loading dialog shows
                // progress from then on.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        apicall();
                    }
                }, 100);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.colorPrimaryDark);
    }

    String today() {
        // Device-local current date in yyyy-MM-dd, the same format the picker writes.
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    /** The picked date, or "NA" while the label still asks for one (as MainActivity sends it). */
    String pickedDate() {
        String date = dateView.getText().toString();
        // Uses contains rather than equals, so any label text that still includes the prompt
        // counts as no date picked.
        if (date.contains("Select Date")) {
            date = "NA";
        }
        return date;
    }

    String flagLeadUrl(String mode, String stdate) {
        // Only the username is URL-encoded; the other values are inserted as given. Example: mode
        // FAIL_LEAD with no date picked gives stdate=NA&mode=FAIL_LEAD followed by the API key.
        return Constants.BASE_URL + "/getLeadsByFlagAPI?tallycallerName=<username>&stdate=<stdate>&mode=<mode>&apikey=<apikey>"
                .replace("<username>", URLEncoder.encode(usernm)).replace("<stdate>", stdate)
                .replace("<mode>", mode).replace("<apikey>", ApiKey);
    }

    @Override
    public void setToolbarForFragment() {

    }

    /**
     * A non-static inner class, so it can read alllead_url and this fragment's views.
     * doInBackground uses only the URL string.
     */
    public class GetAllLeadList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request. onPostExecute hides the dialog on every
            // path.
            Utils.showLoadingDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // A caught IOException becomes null, which onPostExecute treats as a network
                // error.
                return CustomHttpClient.executeHttpGet(alllead_url);
            } catch (IOException e) {
                Log.e(TAG, "Lead List Error :  " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "response : " + res);
            // Hidden before the activity check, so a reply that arrives after the screen is gone
            // still takes the dialog down.
            Utils.hideLoadingDialog();
            // A fragment left before the reply came has no activity to show it in.
            if (getActivity() == null) {
                return;
            }

            if (res == null) {
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else if (res.contains(Constants.Invalid)) {
                Toast.makeText(getActivity(), "You must need to login", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            } else {
                leadList.clear();
                autoDialLeadList.clear();
                try {
                    // A reply that is not a JSON array throws here, leaving both lists empty. Each
                    // object must carry every key read below, because the get methods throw on a
                    // missing key. That ends parsing and keeps only the rows already added.
                    JSONArray jarray = new JSONArray(res);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        // Both model classes are subtypes of ModelClassTallyCallerWiseLeadData, so
                        // one run of setters fills either. The cast further down matches the class
                        // created here.
                        ModelClassTallyCallerWiseLeadData pstMessage = isAutoDialList()
                                ? new ModelClassAutoDialListLeadData() : new ModelClassCategoryWiseLeadData();
                        pstMessage.setLeaadId(jo.getInt("leaadId"));
                        pstMessage.setFirstName(jo.getString("firstName"));
                        pstMessage.setLastName(jo.getString("lastName"));
                        pstMessage.setMobileNo(jo.getString("mobileNo"));
                        pstMessage.setEmail(jo.getString("email"));
                        pstMessage.setCategoryName(jo.getString("categoryName"));
                        pstMessage.setLeadState(jo.getString("leadState"));
                        pstMessage.setLeadProcessStatus(jo.getString("leadProcessStatus"));
                        pstMessage.setCreateDate(jo.getString("createDate"));
                        pstMessage.setSheduleDate(jo.getString("sheduleDate"));
                        pstMessage.setCsvData(jo.getString("csvData"));
                        pstMessage.setLeadType(jo.getString("leadType"));
                        pstMessage.setCity(jo.getString("city"));
                        pstMessage.setState(jo.getString("state"));
                        pstMessage.setCountry(jo.getString("Country"));
                        pstMessage.setCompanyName(jo.getString("companyName"));
                        pstMessage.setWebsite(jo.getString("website"));
                        pstMessage.setAutoDial(jo.getBoolean("autoDial"));
                        // The filter runs on the fully filled lead, so it can test any field;
                        // AllMyLeadMainFragment matches on the mobile number.
                        if (!showLead(pstMessage)) {
                            continue;
                        }
                        if (isAutoDialList()) {
                            autoDialLeadList.add((ModelClassAutoDialListLeadData) pstMessage);
                        } else {
                            leadList.add((ModelClassCategoryWiseLeadData) pstMessage);
                        }
                    }
                    System.out.println("length is: " + jarray.length());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // The adapter is set even for an empty list, so a lead that left the list on the
                // server leaves the screen on refresh.
                if (isAutoDialList()) {
                    // A new adapter is built on every load rather than updating the previous one.
                    mRecyclerView.setAdapter(new AutoDialListAdapter(autoDialLeadList, context));
                } else {
                    mRecyclerView.setAdapter(new CategoryWiseCountLeadAdapter(leadList, context));
                }
                // Only one list is filled per load, so this sum is that list's size. A parse
                // failure on the first object also ends here with the toast.
                if (leadList.size() + autoDialLeadList.size() <= 0) {
                    Toast.makeText(context, "Data Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
