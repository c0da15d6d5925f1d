/*
 * Shows per-category lead counts for the signed-in caller in a swipe-refreshable list.
 * onCreateView reads the caller's mobile number and API key from the "MyPref" preferences, builds
 * the request URL once, and starts a GetAllLeadList task. A pull-to-refresh starts a fresh task
 * against the same URL. Each task fetches the body on a background thread, then on the main thread
 * does one of three things: reports a network error, sends the user to LoginActivity when the body
 * contains Constants.Invalid, or parses a JSON array into TallyCallerList and binds it to a new
 * adapter.
 */
package com.mobile.newbonrixlead.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.newbonrixlead.Activity.LoginActivity;
import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.Adapters.CategoryWiseLeadAdapter;
import com.mobile.newbonrixlead.ModelClass.ModelClassCategoryWiseLeadCount;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryWiseLeadFragment extends BaseFragment {

    private String TAG = "AllMyLeadMainFragment";
    /**
     * Activity captured in onCreateView; used for the network-error toast and as the adapter's
     * context.
     */
    Activity context;
    private View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Filled from preferences in onCreateView; a missing key reads as an empty string, so the URL
     * is still built.
     */
    private String usernm, alllead_url,userId,ApiKey;

    SharedPreferences sharedPrefs;
    /**
     * Rows from the latest reply; cleared before each parse, so a refresh replaces the rows rather
     * than adding to them.
     */
    private List<ModelClassCategoryWiseLeadCount> TallyCallerList = new LinkedList<>();
    /**
     * Static, so one adapter reference is shared by every instance of this fragment and is
     * replaced on each non-empty load.
     */
    static CategoryWiseLeadAdapter allMyLeadMainAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_categorywiseleadmain, container, false);
        Constants.position = 5;
        // Reaches MainActivity's static menu icon, so the host activity must have set iv_menu
        // before this view is built.
        MainActivity.iv_menu.setBackgroundResource(R.drawable.settingblack);
        context = getActivity();

        initComponent(view);

        sharedPrefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        userId = sharedPrefs.getString("userId", "");
        usernm = sharedPrefs.getString("mobile", "");
        ApiKey = sharedPrefs.getString("ApiKey","");

        // The placeholders are replaced in the literal before BASE_URL is put in front. The
        // username goes through URLEncoder.encode, so "98 76" becomes "98+76", while the API key
        // is inserted unchanged.
        alllead_url = Constants.BASE_URL
                + "/getCategoryLeadCountAPI?tallycallerName=<username>&apikey=<apikey>".replace("<username>", URLEncoder.encode(usernm))
                .replace("<apikey>",ApiKey);
        apicall();
        return view;
    }

    /**
     * Starts one fetch when the device is online; when offline it returns silently and leaves the
     * list as it is.
     */
    private void apicall()
    {
        if (!Utils.isNetworkAvailabel(getActivity())) {
            return;
        }
        GetAllLeadList getAllLeadList = new GetAllLeadList();
        getAllLeadList.execute();
    }

    /**
     * Binds the list view and wires pull-to-refresh; v must be the inflated layout that holds
     * rv_alllead and mSwipeRefreshLayout.
     */
    private void initComponent(View v)
    {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_alllead);
        swiperefresh(v);
        if (!Utils.isNetworkAvailabel(getActivity())) {
            return;
        }
    }

    /**
     * On a pull, the spinner is cleared after 100 ms and a new task starts; the task's own loading
     * dialog then shows progress instead.
     */
    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Offline pulls end here, after the spinner has already been cleared.
                        if ((!Utils.isNetworkAvailabel(getActivity()))) {
                            return;
                        }
                        // A new task each time, because an AsyncTask instance can be executed only
                        // once.
                        GetAllLeadList getAllLeadList = new GetAllLeadList();
                        getAllLeadList.execute();
                    }
                }, 100);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.colorPrimaryDark);
    }

    @Override
    public void setToolbarForFragment() {

    }

    /**
     * The background step returns the raw body or null, and onPostExecute decides what to show
     * from that single value.
     */
    public class GetAllLeadList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with hideLoadingDialog in onPostExecute, which runs for every result, null
            // included.
            Utils.showLoadingDialog(getActivity());
        }

        /**
         * Returns null on an IOException, such as a failed connection or an error status raised by
         * getInputStream, and also on an empty body.
         */
        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String CalendarJsonStr;

            try {

                URL url = new URL(alllead_url);

                // Log only the path so the API key in the query is not written to the log
                Log.d("alllead_url : ", url.getPath());
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators and each line is re-ended with '\n', so a
                    // one-line body "[]" becomes "[]\n", which the JSON parser still accepts.
                    buffer.append(line).append("\n");
                }
                // An empty reply is reported the same way as a network error.
                if (buffer.length() == 0) {
                    return null;
                }
                CalendarJsonStr = buffer.toString();
                return CalendarJsonStr;
            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);
            } finally {

                // Runs on every path, including the early returns; the connection is released and
                // the reader is closed on its own.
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
            return null;
        }


        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "response : " + res);
            // Dismissed before the activity check, so the dialog is closed even when the fragment
            // has already been detached.
            Utils.hideLoadingDialog();
            // A fragment left before the reply came has no activity to show it in.
            if (getActivity() == null) {
                return;
            }

            if (res == null) {
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            }
            else if (res.contains(Constants.Invalid)) {
                Toast.makeText(getActivity(), "You must need to login", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            } else {
                try {
                    TallyCallerList.clear();
                    // Expects a top-level array of objects with "category" and "leadcount". An
                    // error partway through keeps the rows added so far, and a non-array body
                    // leaves the list empty.
                    JSONArray jarray = new JSONArray(res);

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        ModelClassCategoryWiseLeadCount pstMessage = new ModelClassCategoryWiseLeadCount();
                        pstMessage.setCategory(jo.getString("category"));
                        // getInt accepts a number or a numeric string; anything else throws and
                        // ends the loop.
                        pstMessage.setLeadcount(jo.getInt("leadcount"));
                        Log.e(TAG, "category  -->" + jo.getString("category"));
                        Log.e(TAG, "leadcount  -->" + jo.getString("leadcount"));
                        TallyCallerList.add(pstMessage);
                    }

                    System.out.println("length is: " + jarray.length());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // An empty list here covers both a "[]" reply and a body that failed to parse.
                if (TallyCallerList.size() <= 0) {
                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                } else {
                    // A new adapter and layout manager are attached on each load instead of
                    // updating the previous adapter.
                    allMyLeadMainAdapter = new CategoryWiseLeadAdapter(TallyCallerList, context);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.setAdapter(allMyLeadMainAdapter);
                    mRecyclerView.scrollToPosition(TallyCallerList.size());
                }
            }

        }

    }


}
