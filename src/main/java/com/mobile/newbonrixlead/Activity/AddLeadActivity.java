package com.mobile.newbonrixlead.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.newbonrixlead.Fragment.AllMyLeadMainFragment;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form that turns a called contact into a lead. It prefills the number, name and today's date from
 * the intent, loads the categories, then submits the lead as one encoded comma-separated string.
 */
public class AddLeadActivity extends BaseActivity1 implements OnClickListener {

    private EditText et_addleaddialog_lname, et_addleaddialog_fname, et_addleaddialog_number, et_addleaddialog_email, et_addleaddialog_date,
            et_addleaddialog_company, et_addleaddialog_url, et_addleaddialog_city, et_addleaddialog_state, et_addleaddialog_country;
    private String addlead_url, category_url;
    private Button btn_addlead_cancel, btn_addleaddialog_submit;
    private String TAG = "AddLeadActivity";
    ArrayList<String> categoryArrayList;
    ArrayList<String> categoryIDArrayList;
    private Spinner sp_addleaddialog_category;
    private String Data;
    RelativeLayout relativetop;
    ScrollView ScrollView01;
    SharedPreferences sharedPrefs;
    private String userId, mobile, name, usernm, ApiKey, res_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addlead);

        initComponent();
        addComponent();

        Intent i = getIntent();

        mobile = i.getStringExtra("mobile");
        name = i.getStringExtra("name");
        // Drops the first three characters of the number. A missing extra, or a number shorter
        // than three characters, throws here.
        et_addleaddialog_number.setText(mobile.substring(3));
        // Keeps the name up to the first "(". A name without "(" makes indexOf return -1, so
        // substring throws.
        et_addleaddialog_fname.setText(name.substring(0, name.indexOf("(")));
        et_addleaddialog_fname.setText(name.substring(0, name.indexOf("(")));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-dd-MM");
        Date c = new Date();
        String date = sdf.format(c);
        et_addleaddialog_date.setText(date);
        // If userId, mobile or ApiKey were never stored, empty strings go into the URLs.
        sharedPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        userId = sharedPrefs.getString("userId", "");
        usernm = sharedPrefs.getString("mobile", "");
        ApiKey = sharedPrefs.getString("ApiKey", "");
        // The replace calls apply to the template literal before it is appended to BASE_URL. They
        // insert the values without URL encoding.
        category_url = Constants.BASE_URL + "/getCategoryAPI?tallycallerName=<username>&apikey=<apikey>".replace("<username>", usernm).replace("<apikey>", ApiKey);
        // This task alone fills categoryIDArrayList, which onClick reads, so a submit depends on
        // it having finished.
        new GetAllCategory().execute();
    }


    private void initComponent() {
        et_addleaddialog_fname = findViewById(R.id.et_firstname);
        et_addleaddialog_lname = findViewById(R.id.et_lastname);
        et_addleaddialog_email = findViewById(R.id.et_email);
        et_addleaddialog_number = findViewById(R.id.et_contactno);
        et_addleaddialog_date = findViewById(R.id.et_schedualdate);
        et_addleaddialog_company = findViewById(R.id.et_company);
        et_addleaddialog_url = findViewById(R.id.et_weburl);
        et_addleaddialog_city = findViewById(R.id.et_city);
        et_addleaddialog_state = findViewById(R.id.et_state);
        et_addleaddialog_country = findViewById(R.id.et_country);
        sp_addleaddialog_category = findViewById(R.id.spin_category);
        btn_addlead_cancel = findViewById(R.id.btn_cancel);
        btn_addleaddialog_submit = findViewById(R.id.btn_submit);
        relativetop = findViewById(R.id.relativetop);
        ScrollView01 = findViewById(R.id.ScrollView01);

    }

    private void addComponent() {
        btn_addlead_cancel.setOnClickListener(this);
        btn_addleaddialog_submit.setOnClickListener(this);
    }

    public void onClick(View v) {
        if (v == btn_addleaddialog_submit) {

            String str_fname = et_addleaddialog_fname.getText().toString().trim();
            String str_lname = et_addleaddialog_lname.getText().toString().trim();
            String str_emailid = et_addleaddialog_email.getText().toString().trim();
            String mbl_no = et_addleaddialog_number.getText().toString().trim();
            String date = et_addleaddialog_date.getText().toString().trim();
            String str_company = et_addleaddialog_company.getText().toString().trim();
            String str_url = et_addleaddialog_url.getText().toString().trim();
            String str_country = et_addleaddialog_country.getText().toString().trim();
            String str_city = et_addleaddialog_city.getText().toString().trim();
            String str_state = et_addleaddialog_state.getText().toString().trim();


            // The spinner position indexes the ID list directly because both lists hold the same
            // placeholder at index 0. With no categories loaded there is no selection (-1), so
            // the ID list, which may not exist yet, is not read.
            int sId = sp_addleaddialog_category.getSelectedItemPosition();
            String categoryid = sId > 0 ? categoryIDArrayList.get(sId) : "0";

            if (mbl_no.length() == 0) {
                et_addleaddialog_number.setError("Invalid Number");
                return;
            }

            // Position 0 is the "Select Category" placeholder with ID "0", so it is rejected the
            // same as no choice.
            if (sId <= 0) {
                Toast.makeText(getApplicationContext(), "Invalid Category", Toast.LENGTH_SHORT).show();
                return;
            }
            // Lead fields sent to the server as one comma-separated string
            Data = "0," + str_fname + "," + str_lname + "," + str_emailid + "," + mbl_no + "," + categoryid + "," + date + "," + str_country + "," + str_state + "," + str_city + "," + str_company + "," + str_url + "," + userId;
            Log.e(TAG, "data  " + Data);

            // Only Data is percent-encoded, so its commas and spaces survive the query string.
            // userId and ApiKey go in as they are.
            addlead_url = Constants.BASE_URL + "/addLeadAPI?tcId=<tallycalid>&apikey=<apikey>&comastringData=<data>".replace("<tallycalid>", userId).replace("<apikey>", ApiKey).replace("<data>", Uri.encode(Data));

            new SendAddLead().execute();

        }
    }

    /**
     * Unlike BaseActivity1.replaceFragment, this animates and records the transaction on the back
     * stack under tag, so back returns to the previous fragment.
     */
    void replaceFragment1(Fragment mFragment, int id, String tag) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        Log.e("TAG::", tag);
        mTransaction.addToBackStack(tag);
        mTransaction.commit();
    }

    /**
     * super runs first, so when Constants.position is 8 the base class shows the exit dialog. When
     * it is 4, the form is hidden and MainActivity replaces this activity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        if (Constants.position == 4) {

            relativetop.setVisibility(View.GONE);
            ScrollView01.setVisibility(View.GONE);
            Intent i = new Intent(AddLeadActivity.this, MainActivity.class);
            startActivity(i);
            finish();

        }

    }

    /**
     * Fetches categories with a GET. A null result means an IO failure, no stream or an empty
     * body, and onPostExecute reports all three as a network error.
     */
    public class GetAllCategory extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog(AddLeadActivity.this);
        }

        protected String doInBackground(Void... voids) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;


            try {
                URL url = new URL(category_url);

                Log.d("category_url : ", category_url);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // readLine strips line endings, so each line is joined back with "\n".
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);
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
        }


        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "GetAllCategory response : " + res);
            Utils.hideLoadingDialog();

            if (res == null) {
                Toast.makeText(getApplicationContext(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else if (res.contains(Constants.Invalid)) {
                Toast.makeText(AddLeadActivity.this, "You must need to login", Toast.LENGTH_SHORT).show();
                Intent loginIntent = new Intent(AddLeadActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                finish();

            } else {
                try {
                    String category, categoryId;
                    categoryArrayList = new ArrayList<String>();
                    categoryIDArrayList = new ArrayList<String>();
                    categoryArrayList.clear();
                    categoryIDArrayList.clear();

                    // Adding the placeholder to both lists at the same index keeps names and IDs
                    // aligned by position.
                    categoryArrayList.add("Select Category");
                    categoryIDArrayList.add("0");
                    JSONArray jarray = new JSONArray(res);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        category = jo.getString("category");
                        categoryId = jo.getString("categoryId");
                        categoryArrayList.add(category);
                        categoryIDArrayList.add(categoryId);

                    }
                    System.out.println("length is: " + jarray.length());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    if (categoryArrayList.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e(TAG, "categoryArrayList  " + categoryArrayList);
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, categoryArrayList);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_addleaddialog_category.setAdapter(dataAdapter);
                        dataAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Submits addlead_url, which onClick builds just before starting this task. Response handling
     * follows GetAllCategory.
     */
    public class SendAddLead extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog(AddLeadActivity.this);
        }

        protected String doInBackground(Void... voids) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(addlead_url);

                Log.d("addlead_url : ", addlead_url);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);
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
        }


        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "SendAddLead response : " + res);
            Utils.hideLoadingDialog();


            if (res == null) {
                Toast.makeText(getApplicationContext(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else if (res.contains(Constants.Invalid)) {
                Toast.makeText(AddLeadActivity.this, "You must need to login", Toast.LENGTH_SHORT).show();
                Intent loginIntent = new Intent(AddLeadActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                finish();

            } else {
                try {
                    JSONArray jarray = new JSONArray(res);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        // When the array has several elements, only the last responseCode is kept.
                        res_code = jo.getString("responseCode");
                    }
                    System.out.println("length is: " + jarray.length());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    res_code = null;
                }

                try {
                    // Success is recognised only by this exact text, ignoring case. Any other code
                    // is shown to the user unchanged.
                    if (res_code.equalsIgnoreCase("Lead Successfully Inserted")) {
                        Toast.makeText(AddLeadActivity.this.getApplicationContext(), res_code + "", Toast.LENGTH_LONG).show();
                        replaceFragment1(new AllMyLeadMainFragment(), R.id.container, AllMyLeadMainFragment.class.getName());
                    } else {
                        Toast.makeText(AddLeadActivity.this, res_code + "", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(TAG, "Exception   " + ex);
                    Toast.makeText(getApplicationContext(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
