/*
 * Binds call-log entries into a sectioned RecyclerView, with one section per CallLogMainModel, a
 * header showing its title, and one row per entry from getCallLogDataAl. onBindViewHolder fills
 * each row and wires four actions: a row tap goes to the registered listener, the search icon
 * opens a lead list filtered by the number, the add-lead icon opens a full-screen form, and a
 * swipe starts a call or an SMS. The form loads categories through GetAllCategory and submits
 * through SendAddLead. Both tasks read their URL and dialog views from adapter fields that the
 * form sets just before calling execute, so those fields always belong to the most recently opened
 * form.
 */
package com.mobile.newbonrixlead.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.mobile.newbonrixlead.CustomViews.CircleImageView;
import com.mobile.newbonrixlead.CustomViews.SwipeLayout;
import com.mobile.newbonrixlead.Database.SQLiteController;
import com.mobile.newbonrixlead.Fragment.AllMyLeadMainFragment;
import com.mobile.newbonrixlead.Fragment.HomeFragment;
import com.mobile.newbonrixlead.ModelClass.CallLogMainModel;
import com.mobile.newbonrixlead.ModelClass.CallLogModel;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.Utils;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Section count and per-section item counts come straight from callLogMainModelAl. The adapter
 * keeps the list it was given rather than a copy, so changes made to that list show up after the
 * next refresh.
 */
public class CallLogAdapter extends SectionedRecyclerViewAdapter<CallLogAdapter.MainVH> {
    /**
     * Fields such as number, callStatus, callDuration and timestamp are rewritten on every bind,
     * so they hold the values of the last row bound, not of the row a user taps. The click
     * handlers below use their own captured callLogModel instead.
     */
    private String cntId, number;
    private String audioFile;
    private String timestamp;
    SharedPreferences sharedPrefs;
    OnItemClickListener onItemClickListener;
    private String send_number;
    boolean calllogupload_status;
    private Context mContext;
    private ArrayList<CallLogMainModel> callLogMainModelAl;
    private String name;
    private String n, name1 = null;
    private String addlead_url, usernm, Status,res_code, LeadCount, category_url;
    private String callDuration, callTime, sendTime, userId, data, ApiKey;

    private EditText et_addleaddialog_city;
    private EditText et_addleaddialog_country;
    private EditText et_addleaddialog_fname, et_addleaddialog_lname, et_addleaddialog_email;
    private EditText et_addleaddialog_number, et_addleaddialog_date, et_addleaddialog_company, et_addleaddialog_state, et_addleaddialog_url;
    ArrayList<String> categoryArrayList, categoryIDArrayList;
    private Spinner sp_addleaddialog_category;
    Button btn_addlead_cancel, btn_addleaddialog_submit;
    String TAG = "CallLogAdapter";

    private String Message;

    /**
     * Shared by the add-lead click handler, the cancel button and SendAddLead.onPostExecute.
     * Opening a second form replaces this reference, so a later successful submit dismisses the
     * newer form.
     */
    protected Dialog viewDialogAddLead;
    private String callStatus, callStatus1, calllogsend_url;
    String filename = "";

    SQLiteController sqLiteController;

    /**
     * Context is used for views, preferences, Picasso, toasts and fragment transactions. It is
     * later cast to Activity and AppCompatActivity, so it must be an AppCompatActivity.
     */
    public CallLogAdapter(Context context, ArrayList<CallLogMainModel> callLogMainModelArrayList) {
        this.mContext = context;
        this.callLogMainModelAl = callLogMainModelArrayList;
    }

    @Override
    public int getSectionCount() {
        return callLogMainModelAl.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Gives the row count of one section. Both getItemCount and onBindViewHolder index the inner
     * list by the same section number.
     */
    @Override
    public int getItemCount(int section) {
        return callLogMainModelAl.get(section).getCallLogDataAl().size();
    }

    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section) {
        holder.title.setText(callLogMainModelAl.get(section).getHeaderTitle());
    }

    @Override
    public void onBindViewHolder(final MainVH holder, final int section, final int relativePosition, final int absolutePosition) {
        final ArrayList<CallLogModel> callLogDataAl = callLogMainModelAl.get(section).getCallLogDataAl();
        final CallLogModel callLogModel = callLogDataAl.get(relativePosition);


        // The user id, mobile and API key are read again on every bind. They later fill the
        // category and add-lead URLs, so the current stored values are used each time a form
        // opens.
        sharedPrefs = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        userId = sharedPrefs.getString("userId", "");
        usernm = sharedPrefs.getString("mobile", "");
        ApiKey = sharedPrefs.getString("ApiKey", "");

        sqLiteController = new SQLiteController(mContext);

        calllogupload_status = callLogModel.isBlocked();
        callStatus = callLogModel.getCallType().toString();
        number = callLogModel.getPhoneNo().toString();

        // getCallLogStatus is looked up by the raw phone number. Only the exact text "true" (in
        // any letter case) shows the extra call-type icon. Any other value hides it, which also
        // resets a recycled row that had shown it.
        String s = sqLiteController.getCallLogStatus(number);
        if (s.length() != 0 || s != null) {
            if (s.equalsIgnoreCase("true")) {
                holder.iv_call_type_iv1.setVisibility(View.VISIBLE);
            } else {
                holder.iv_call_type_iv1.setVisibility(View.GONE);
            }
        }

        callDuration = callLogModel.getDuration().toString();
        timestamp = callLogModel.getTimeStamp().toString();
        // The one-argument URLEncoder.encode uses the platform default charset. Spaces are first
        // turned into underscores, so a date-time like "a b" becomes "a_b".
        callTime = URLEncoder.encode(callLogModel.getDateTime().toString().replace(" ", "_"));
        sendTime = callTime + " " + callLogModel.getTimeStamp().toString();

        // Only a leading "+91" is removed. For example, "+919876543210" gives "9876543210", while
        // "09876543210" is kept as it is.
        if(number.startsWith("+91"))
        {
            send_number = number.substring(3);}
        else
        {
            send_number = number;
        }

        // Every bind stores an empty string under Constants.PREF_KEY in the default preferences.
        // commit() writes synchronously on the UI thread, once per bound row.
        SharedPreferences sharedPrefs28 = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor e1 = sharedPrefs28.edit();
        e1.putString(Constants.PREF_KEY, "");
        e1.commit();

        holder.tv_count.setText(LeadCount);

        String txtName = callLogModel.getCntName();
        // Falls back to the phone number when the contact name is null or empty.
        holder.cntNameTv.setText(txtName != null && !txtName.equals("") ? txtName : callLogModel.getPhoneNo());
        int txtColor = Utils.getCallTypeColor(callLogModel.getCallType());


        Uri uri = Uri.parse(callLogModel.getProfileUri());
        // The unknown drawable is shown while the image loads and when it fails. Tagging the
        // request with mContext groups all of this adapter's image loads under one tag.
        Picasso.with(mContext).load(uri)
                .placeholder(R.drawable.unknown)
                .error(R.drawable.unknown)
                .tag(mContext)
                .into(holder.cntProfileIv);
        // The built text looks like " +919876543210 , <timestamp> (45s)". The span over index 0 to
        // 1 draws the call-type icon in place of the leading space, which is why the text starts
        // with " ".
        ImageSpan iconSpan = new ImageSpan(mContext, Utils.getCallTypeImage(callLogModel.getCallType()));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        Log.v("Phone num", callLogModel.getPhoneNo());
        ssb.append(" " + callLogModel.getPhoneNo()).append(" , ").append(callLogModel.getTimeStamp()).append(" (" + callLogModel.getDuration() + "s)");
        ssb.setSpan(iconSpan, 0, 1, 0);
        // Number, timestamp and duration share one color chosen from the call type, so all three
        // match the icon.
        holder.cntNoTv.setTextColor(mContext.getResources().getColor(txtColor));
        holder.timeStampTv.setTextColor(mContext.getResources().getColor(txtColor));
        holder.callDuration.setTextColor(mContext.getResources().getColor(txtColor));
        holder.cntNoTv.setText(ssb);

        // The listener receives the position within the section, not the absolute adapter
        // position, together with the row's own model.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, relativePosition, callLogModel);
                }
            }
        });

        // find lead start

        holder.iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text read here is the whole span text, for example "+919876543210 ,
                // <timestamp> (45s)", not just the number. The contains check looks at all of that
                // text.
                String s = holder.cntNoTv.getText().toString().trim();

                if (s.contains("+91")) {

                    n = s;
                } else {
                    n = "+91" + s;
                }

                // Constants.FLAG is a static value set to 1 before the lead list opens, so it is
                // visible to code outside this adapter.
                Constants.FLAG = 1;

                AllMyLeadMainFragment fragment = new AllMyLeadMainFragment();
                Bundle bundle = new Bundle();
                // The first 13 characters are "+91" plus ten digits. For example, "9876543210 ,
                // ..." becomes "+919876543210 , ..." and is cut to "+919876543210". The text needs
                // at least 13 characters, or substring throws.
                bundle.putString("mob", n.substring(0, 13));
                fragment.setArguments(bundle);

                // Replaces the content of R.id.container and adds the change to the back stack
                // under HomeFragment's name, so Back returns to the screen that held this list.
                FragmentTransaction mTransaction = ((AppCompatActivity) mContext)
                        .getSupportFragmentManager().beginTransaction();
                mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                mTransaction.replace(R.id.container, fragment);
                mTransaction.addToBackStack(HomeFragment.class.getName());
                mTransaction.commit();
            }
        });

        // find lead end

        // add lead start

        holder.iv_addlead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialogAddLead = new Dialog(mContext);
                // The dialog, its views and its buttons are created fresh on every tap, and their
                // references are stored in adapter fields that the async tasks read.
                viewDialogAddLead.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                // requestWindowFeature must be called before setContentView. Android rejects it
                // once content has been added.
                viewDialogAddLead.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater mInflaterAddLead = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView112 = mInflaterAddLead.inflate(R.layout.dialog_addlead, null);

                viewDialogAddLead.setContentView(dialogView112);
                viewDialogAddLead.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                viewDialogAddLead.show();

                et_addleaddialog_fname = (EditText) viewDialogAddLead.findViewById(R.id.et_firstname);
                et_addleaddialog_lname = (EditText) viewDialogAddLead.findViewById(R.id.et_lastname);
                et_addleaddialog_email = (EditText) viewDialogAddLead.findViewById(R.id.et_email);

                et_addleaddialog_number = (EditText) viewDialogAddLead.findViewById(R.id.et_contactno);
                et_addleaddialog_number.setText("fgjkgjkdfh");

                // The date field shares its reference with the submit handler, which sends its
                // text unencoded.
                et_addleaddialog_date = (EditText) viewDialogAddLead.findViewById(R.id.et_schedualdate);
                et_addleaddialog_company = (EditText) viewDialogAddLead.findViewById(R.id.et_company);
                et_addleaddialog_url = (EditText) viewDialogAddLead.findViewById(R.id.et_weburl);

                et_addleaddialog_city = (EditText) viewDialogAddLead.findViewById(R.id.et_city);
                et_addleaddialog_state = (EditText) viewDialogAddLead.findViewById(R.id.et_state);
                et_addleaddialog_country = (EditText) viewDialogAddLead.findViewById(R.id.et_country);

                sp_addleaddialog_category = (Spinner) viewDialogAddLead.findViewById(R.id.spin_category);

                btn_addlead_cancel = (Button) viewDialogAddLead.findViewById(R.id.btn_cancel);
                btn_addleaddialog_submit = (Button) viewDialogAddLead.findViewById(R.id.btn_submit);

                // The phone number from the model fills the number field below, replacing any text
                // set earlier.
                String mobile = callLogModel.getPhoneNo().toString();
                String name = callLogModel.getCntName().toString();

                // The "+91" prefix is dropped so the number has ten digits. For example,
                // "+919876543210" becomes "9876543210". Any other number is shown as it is.
                if (mobile.startsWith("+91")) {
                    et_addleaddialog_number.setText(callLogModel.getPhoneNo().toString().substring(3));
                } else {
                    et_addleaddialog_number.setText(callLogModel.getPhoneNo().toString());
                }

                et_addleaddialog_fname.setText(name);

                // The date is written as year, then day, then month, each two digits. Day 5 of
                // month 3 gives a value ending "-05-03". The submit sends this text as entered.
                et_addleaddialog_date.setText(new SimpleDateFormat("yyyy-dd-MM").format(new Date()));

                // The replace calls apply to the string literal before it is joined to BASE_URL.
                // usernm and ApiKey go in exactly as read from preferences.
                category_url = Constants.BASE_URL + "/getCategoryAPI?tallycallerName=<username>&apikey=<apikey>"
                        .replace("<username>", usernm).replace("<apikey>", ApiKey);

                // The category request runs asynchronously. Until it finishes, the spinner is
                // empty, so a submit made before then is rejected as an invalid category.
                new GetAllCategory().execute();

                btn_addlead_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewDialogAddLead.dismiss();
                    }
                });

                btn_addleaddialog_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each text field is trimmed and then URL-encoded, so spaces become "+"
                        // and reserved characters become %XX escapes. The date field is not
                        // encoded.
                        String firstname = et_addleaddialog_fname.getText().toString().trim();
                        firstname = URLEncoder.encode(firstname);
                        String lastname = et_addleaddialog_lname.getText().toString().trim();
                        lastname = URLEncoder.encode(lastname);
                        String email = et_addleaddialog_email.getText().toString().trim();
                        email = URLEncoder.encode(email);
                        String contactno = et_addleaddialog_number.getText().toString().trim();
                        contactno = URLEncoder.encode(contactno);
                        String assignDate = et_addleaddialog_date.getText().toString().trim();
                        String companyname = et_addleaddialog_company.getText().toString().trim();
                        companyname = URLEncoder.encode(companyname);
                        String weburl = et_addleaddialog_url.getText().toString().trim();
                        weburl = URLEncoder.encode(weburl);
                        String country = et_addleaddialog_country.getText().toString().trim();
                        country = URLEncoder.encode(country);
                        String city = et_addleaddialog_city.getText().toString().trim();
                        city = URLEncoder.encode(city);
                        String state = et_addleaddialog_state.getText().toString().trim();
                        state = URLEncoder.encode(state);
                        int sId = sp_addleaddialog_category.getSelectedItemPosition();
                        // categoryIDArrayList runs in parallel with the spinner's list. It is
                        // filled by GetAllCategory.onPostExecute, and index 0 holds the "0"
                        // placeholder for "Select Category". That is why sId <= 0 is rejected
                        // below, as is -1, the position while the spinner has no categories yet
                        // (the ID list is then not read).
                        String categoryid = sId > 0 ? categoryIDArrayList.get(sId) : "0";

                        // The length check runs on the encoded number. For example, "9876543210"
                        // passes, but "+919876543210" fails both for its 13 characters and because
                        // "+" encodes to "%2B".
                        if (contactno.length() != 10) {
                            et_addleaddialog_number.setError("Invalid Number");
                        } else if (sId <= 0) {
                            Toast.makeText(mContext, "Invalid Category", Toast.LENGTH_SHORT).show();
                        } else {
                            // The server reads one comma-separated record: a leading 0, then name,
                            // email, number, category id, date, location, company, url and the
                            // caller id, in that order. The text fields are URL-encoded first, but
                            // the record goes into the URL as it is, so the server decodes a typed
                            // comma back to a comma, and it splits that field.
                            data = "0," + firstname + "," + lastname + "," + email + "," + contactno + ","
                                    + categoryid + "," + assignDate + "," + country + "," + state + "," + city
                                    + "," + companyname + "," + weburl + "," + userId;

                            Log.e(TAG, "data  " + data);

                            // addlead_url must be set before execute, because SendAddLead reads
                            // this field on its background thread.
                            addlead_url = Constants.BASE_URL + "/addLeadAPI?tcId=<tallycalid>&apikey=<apikey>&comastringData=<data>".
                                    replace("<tallycalid>", userId).replace("<apikey>", ApiKey).replace("<data>", data);

                            // Each submit starts a new SendAddLead. A failed or rejected submit
                            // leaves the form open, so it can be tried again.
                            new SendAddLead().execute();
                        }
                    }
                });
            }
        });

        // add lead end

        holder.swipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {

            @Override
            public void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight) {

            }

            // Called when a swipe reaches its limit. A swipe to the right calls the row's number
            // and a swipe to the left opens an SMS to it. The row is then reset, so the next swipe
            // starts from the closed position.
            @Override
            public void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight) {
                try {
                    Log.d("Clamp Reached", String.valueOf(moveToRight));
                    if (moveToRight) {
                        Utils.makeCall(callLogModel.getPhoneNo().toString(), mContext);
                    } else {
                        Utils.sendSMS(callLogModel.getPhoneNo().toString(), mContext);
                    }
                    swipeLayout.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {

            }

            @Override
            public void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {

            }
        });

    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        final int layout;
        // Section headers use VIEW_TYPE_HEADER and regular rows VIEW_TYPE_ITEM. Any other type gets
        // the bold row layout.
        switch (viewType) {
            // section header
            case VIEW_TYPE_HEADER:
                layout = R.layout.list_item_header;
                break;

            // regular item
            case VIEW_TYPE_ITEM:
                layout = R.layout.list_item_main;
                break;

            default:
                layout = R.layout.list_item_main_bold;
                break;
        }
        // attachToRoot is false because the RecyclerView adds the view itself. parent is still
        // passed so the layout's own layout params are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MainVH(v);
    }

    /**
     * Header and row layouts share this holder. findViewById returns null for an id a layout does
     * not have, so a header holder has only title set. The try block keeps a view of an unexpected
     * type from stopping the holder being built.
     */
    public class MainVH extends RecyclerView.ViewHolder {
        public TextView title, cntNameTv, cntNoTv, timeStampTv, callDuration, tv_count;
        CircleImageView cntProfileIv;
        ImageView calltypeIv, iv_call_type_iv1;
        SwipeLayout swipeLayout;
        LinearLayout relativeLayout, item;
        ListView TallyCallerlistView;

        ImageView iv_down, iv_search, iv_addlead;

        public MainVH(View itemView) {
            super(itemView);
            try {
                item = (LinearLayout) itemView.findViewById(R.id.item_main_ly);
                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_view);
                title = (TextView) itemView.findViewById(R.id.title);
                cntProfileIv = (CircleImageView) itemView.findViewById(R.id.cnt_profile_iv);
                cntNameTv = (TextView) itemView.findViewById(R.id.cnt_name_tv);
                cntNoTv = (TextView) itemView.findViewById(R.id.cnt_no_tv);
                callDuration = (TextView) itemView.findViewById(R.id.call_duration_tv);
                calltypeIv = (ImageView) itemView.findViewById(R.id.call_type_iv);
                tv_count = (TextView) itemView.findViewById(R.id.tv_count);
                timeStampTv = (TextView) itemView.findViewById(R.id.time_stamp_tv);
                TallyCallerlistView = (ListView) itemView.findViewById(R.id.TallyCallerlist);
                relativeLayout = (LinearLayout) itemView.findViewById(R.id.rel);

                iv_down = (ImageView) itemView.findViewById(R.id.iv_searchlead);
                iv_search = (ImageView) itemView.findViewById(R.id.iv_searchlead);
                iv_addlead = (ImageView) itemView.findViewById(R.id.iv_right);

                iv_call_type_iv1 = (ImageView) itemView.findViewById(R.id.call_type_iv1);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set through setOnItemClickListener. While it is null, row taps do nothing.
     */
    public interface OnItemClickListener {
        void onClick(View view, int relativePosition, CallLogModel callLogModel);
    }

    /**
     * Sends the add-lead request held in addlead_url, shows a loading dialog while it runs, and
     * reports the server's responseCode in a toast. mContext must be an Activity for the loading
     * dialog.
     */
    public class SendAddLead extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity) mContext);
        }

        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                URL url = new URL(addlead_url);
                Log.d("addlead_url : ", url.getPath());
                urlConnection = (HttpURLConnection) url.openConnection();
                // A plain GET, so all lead data travels in the query string of addlead_url.
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // For HTTP error statuses, getInputStream throws an IOException. The catch below
                // then returns null, which onPostExecute reports as a network error.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();

                // Nothing to do.
                if (inputStream == null) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // The reply is read line by line and each line gets a "\n", so a one-line JSON
                // reply ends in a newline. The JSON parser ignores this.
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line);
                    buffer.append("\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();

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
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "SendAddLead response : " + res);
            Utils.hideLoadingDialog();
            // A null result covers an IOException, a null stream and an empty body.
            if (res == null) {
                Toast.makeText(mContext, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                // A reply that does not parse leaves no code, not the one of an earlier submit.
                res_code = null;
                try {
                    // Parse the JSON array and keep the last response code
                    JSONArray jarray = new JSONArray(res);
                    // Only the last element's responseCode is kept. For example,
                    // [{"responseCode":"A"},{"responseCode":"B"}] leaves "B". An element without
                    // that key throws, ending the loop with the codes read so far.
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        res_code = jo.getString("responseCode");

                    }
                    System.out.println("length is: " + jarray.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // When no code was parsed, res_code is null, so this call throws. The catch
                    // then shows the "Unable to fetch data" toast instead.
                    if (res_code.equalsIgnoreCase("Lead Successfully Inserted")) {
                        Toast.makeText(mContext, "" + res_code,
                                Toast.LENGTH_LONG).show();
                        // Only the exact success text, in any letter case, closes the form. Any
                        // other code is shown and the form stays open with its input.
                        viewDialogAddLead.dismiss();
                    } else {
                        Toast.makeText(mContext, "" + res_code,
                                Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }

            }


        }
    }

    /**
     * Loads the category names and ids for the form's spinner from category_url, which the
     * add-lead click handler sets just before execute. It uses the same GET-and-read steps as
     * SendAddLead.
     */
    public class GetAllCategory extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity) mContext);
        }

        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                URL url = new URL(category_url);
                Log.d("category_url : ", url.getPath());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();

                // Nothing to do.
                if (inputStream == null) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line);
                    buffer.append("\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                // The body is returned as it is. Parsing waits for onPostExecute, which runs on
                // the UI thread and can touch the spinner.
                forecastJsonStr = buffer.toString();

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
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "GetAllCategory response : " + res);
            Utils.hideLoadingDialog();
            if (res == null) {
                Toast.makeText(mContext, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Parse the JSON array into the category name and id lists
                    categoryArrayList = new ArrayList<String>();
                    categoryIDArrayList = new ArrayList<String>();

                    categoryArrayList.clear();
                    categoryIDArrayList.clear();

                    // Index 0 pairs "Select Category" with id "0". This keeps names and ids at
                    // matching positions, so a spinner position can be used directly as an index
                    // into categoryIDArrayList.
                    categoryArrayList.add("Select Category");
                    categoryIDArrayList.add("0");

                    // Each element must have "category" and "categoryId". If one lacks either,
                    // getString throws, and the lists keep the entries added before it.
                    JSONArray jarray = new JSONArray(res);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        String category = jo.getString("category");
                        String categoryId = jo.getString("categoryId");

                        categoryArrayList.add(category);
                        categoryIDArrayList.add(categoryId);
                    }
                    System.out.println("length is: " + jarray.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // Only the "Select Category" placeholder: no category came.
                    if (categoryArrayList.size() <= 1) {
                        Toast.makeText(mContext, "Data Not Found",
                                Toast.LENGTH_SHORT).show();
                    } else {

                        Log.e(TAG, "categoryArrayList  " + categoryArrayList);

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext,
                                android.R.layout.simple_spinner_item, categoryArrayList);

                        dataAdapter.setDropDownViewResource
                                (android.R.layout.simple_spinner_dropdown_item);
                        // Fills the spinner of the most recently opened form, because
                        // sp_addleaddialog_category is rebound each time the add-lead icon is
                        // tapped.
                        sp_addleaddialog_category.setAdapter(dataAdapter);
                        dataAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    // An exception here is printed and also reported to the user as a server fetch
                    // failure.
                    e.printStackTrace();
                    Toast.makeText(mContext, "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }

            }


        }
    }
}
