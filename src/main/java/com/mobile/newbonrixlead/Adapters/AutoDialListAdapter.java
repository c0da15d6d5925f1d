/*
 * Shows a RecyclerView list of leads, each with its schedule, location and company, and a green or
 * red icon that adds the lead to auto dial or removes it through a server GET. Tapping a row opens
 * a full-screen dialog whose buttons lead to sub-dialogs: extra data, a phone call, follow-up
 * history with recordings, rescheduling, SMS templates sent by server or SIM, email templates, and
 * status changes or closing. Each server call is an AsyncTask. A click handler first stores a URL
 * string in an adapter field and then calls execute(); doInBackground fetches that URL with
 * HttpURLConnection on a worker thread, and onPostExecute parses the JSON array on the UI thread.
 * A row tap copies that lead's id, mobile, email, status and schedule into adapter fields, and the
 * sub-dialogs and their URLs read those fields. Closing a lead, changing its status or
 * rescheduling it refetches the whole list into leadList and redraws it.
 */
package com.mobile.newbonrixlead.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.RawContacts;
import android.telephony.SmsManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.newbonrixlead.ModelClass.ModelClassAutoDialListLeadData;
import com.mobile.newbonrixlead.ModelClass.ModelClassTallyCallerWiseViewFollowupLeadData;
import com.mobile.newbonrixlead.ModelClass.SmsBean;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Services.CallReceiver;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the caller's list by reference. JSONAsyncTaskCatLeadData clears and refills that same list
 * object, and the auto-dial tasks change flags on its elements, so whoever owns the list sees
 * these edits too.
 */
public class AutoDialListAdapter extends RecyclerView.Adapter<AutoDialListAdapter.CreditHolder> {
    /**
     * Caches the ten views of one allead_row layout, found once when the row is inflated, so
     * onBindViewHolder only sets text, images and listeners when the row is reused for another
     * position.
     */
    public class CreditHolder extends RecyclerView.ViewHolder{
        private TextView txtName, txtmobileNo, txtleadProcessStatus,txtleaadId,txtcategoryName,txtlocation,txtcompanyname,txtSchedule;
        private ImageView imgAddToAutoDial;
        private RelativeLayout relativeLayout;
        /**
         * imgAddToAutoDial gets its own click listener in onBindViewHolder, which toggles auto
         * dial, while RelativeLayout1 is the target that opens the lead dialog.
         */
        public CreditHolder(View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtmobileNo = (TextView) itemView.findViewById(R.id.txtmobileNo);
            txtleadProcessStatus = (TextView) itemView.findViewById(R.id.txtleadProcessStatus);
            txtleaadId = (TextView) itemView.findViewById(R.id.txtleaadId);
            txtcategoryName = (TextView) itemView.findViewById(R.id.txtcategoryName);
            txtlocation = (TextView) itemView.findViewById(R.id.txtlocation);
            txtcompanyname = (TextView) itemView.findViewById(R.id.txtcompanyname);
            txtSchedule = (TextView) itemView.findViewById(R.id.txtSchedule);
            imgAddToAutoDial = (ImageView) itemView.findViewById(R.id.imgAddToAutoDial);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.RelativeLayout1);

        }
    }
    /**
     * Tag for the Log.e output of the row code and of every task below.
     */
    String TAG = "CreditListAdapter";
    /**
     * Rows in display order. onBindViewHolder reads it by position and getItemCount reports 0 when
     * it is null. JSONAsyncTaskCatLeadData rewrites it in place and puts leads that are not on
     * auto dial ahead of those that are.
     */
    List<ModelClassAutoDialListLeadData> leadList;
    /**
     * Lead whose auto-dial icon was tapped last. The icon's click handler sets it before starting
     * the add or remove task, and that task's onPostExecute changes this object's flag when the
     * server reports success.
     */
    ModelClassAutoDialListLeadData mdfld1;
    /**
     * Scratch copy of the bound lead's auto-dial flag. Only its text form decides which icon the
     * row shows.
     */
    Boolean autodial = false;
    /**
     * Id of the lead whose icon was tapped last. It is turned into text for the leadId query
     * parameter.
     */
    int leadid = 0;
    Context context;
    /**
     * Reassigned in several places. onBindViewHolder and the follow-up and reschedule handlers
     * point it at "MyPref", while Call Now uses a local variable of the same name for its own
     * writes.
     */
    SharedPreferences sharedPrefs;
    CheckBox cbObject;
    Uri URI = null;
    List<CheckBox> cb = new ArrayList<>();
    /**
     * Ids of the templates checked in the SMS template dialog, kept as text. Each Send tap clears
     * it, refills it from the checked rows and joins it into the tempId parameter of
     * sendSMSTemplateAPI.
     */
    List<String> smsidarray = new ArrayList<>();
    /**
     * userId and ApiKey are read from "MyPref" on every bind and go into every server URL; a
     * missing key gives an empty string. res_code is shared by all tasks: each onPostExecute
     * stores the last responseCode or responseCount it parsed and then tests that value.
     */
    private String tempautodial,ApiKey,userId,dateDiffList,usernm,res_code,ScheduleGet;
    /**
     * One URL field per task: a click handler assigns the field, then calls execute(), and the
     * task's doInBackground reads it. Of the lead copies, LeaadId, FirstName1, MobileNo, Email,
     * LeadProcessStatus, SheduleDate, csvData, leadType and Website are set when a row is tapped;
     * LastName, CatName, LeadState, CreateDate, City, State, Country and CompanyName are
     * overwritten by every bind.
     */
    String chane_status_Url, Select_status_Url,close_lead_Url,dateDiff,
            parameter,parameter1,parameter_sms,LeaadId,FirstName1,LastName, SheduleDate,MobileNo,csvData,leadType,
            Email,CatName,LeadState,LeadProcessStatus,CreateDate, strUrl_updateSch,
            City, State,Country,CompanyName,Website;
    /**
     * Dialogs are kept in fields so later callbacks can close or reshow them. viewDialog112 is the
     * lead dialog that the close, status and reschedule tasks show again after success, and those
     * tasks also dismiss viewDialogChangeStatus and viewDialogReSchedule.
     */
    private Dialog viewDialogReSchedule,viewDialogViewFollowup,viewDialogSendEmail,viewDialogChangeStatus
            ,viewDialogViewMoreCSV, viewDialogViewMoreOther,viewDialog112,viewDialog1299;
    /**
     * Views of the most recently opened lead dialog or sub-dialog. Each opening looks them up
     * again and replaces the references to the previous one.
     */
    private TextView txtcurrentSchedule,txtFName,txtleaadId,txtmobileNo,txtEmail,
            txtcategoryName,txtleadState,txtleadProcessStatus,txtcreateDate,txtSheduleDate,txtLocationM,txtCompanyName,txtOtherData;
    private Button btnCallNow,btnViewMoreInfo,btnViewFollowUpHist,btnReSchedule,btnSendMessege,btnSendEmail,
            btnVCancle,btnChangeStatus,btnCancel, btnCloseLead,btnCSUpdate,btnCSCancel,btnUpdateSchedule;
    /**
     * Date and time fields of the reschedule dialog. The pickers write yyyy/MM/dd and HH:mm text
     * into them, and the Update handler reads both back.
     */
    private EditText edtStartDT, edtStartTIME;
    Dialog dialogaddtag;
    ArrayList<String> taglist;
    private String strUrl,add_tag_url,strUrlAdd,strUrlRemove;
    /**
     * Holds the date last picked in the reschedule dialog. As an adapter field it outlives the
     * dialog, so the next time the date picker opens on the previously chosen day.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * mHour and mMinute receive the current time on each tap of the time field and become the time
     * picker's starting values.
     */
    int mYear, mMonth, mDay,mHour, mMinute;
    Spinner spin_select_Change_status,spin_succes_remark,spin_Fail_remark,spin_succes_remark22;

    /**
     * Adapter and list for the follow-up history dialog. JSONAsyncTaskViewFollowupData replaces
     * both after each reply, and the play icon reads audio paths from ViewFollowupLeadList by
     * position.
     */
    LazyAdapterTallyCallerWiseViewFollowupLead ViwFollowupAdapter;
    private ListView ViewFollowuplist;
    private List<ModelClassTallyCallerWiseViewFollowupLeadData> ViewFollowupLeadList;
    private String Select_template_Url;
    /**
     * Filled from the email dialog's three fields at the moment Send is tapped, then passed to the
     * ACTION_SEND intent.
     */
    String message, address, subject;
    private TextView txtVFName,txtVLName,txtVmobileNo,txtVEmail,txtcurrentStatus,txt_attach_id,
            txtVuserName,txtV10,txtV11,txtV12,txtV13,txtV14,txtV15;
    private String resp,start="",add_feedback_sucees_status_url;

    /**
     * Keeps the list by reference and the context as given. The context must be an Activity: each
     * task casts it to Activity for Utils.showLoadingDialog, and it also inflates dialogs and
     * starts the call and email activities.
     */
    public AutoDialListAdapter(List<ModelClassAutoDialListLeadData> leadList, Context context) {
        super();
        this.leadList = leadList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the layout_width and layout_height on allead_row's root are not
            // turned into layout params, so RecyclerView applies its layout manager's default
            // params to the row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allead_row, null);
            CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    /**
     * Fills one row and wires its two click targets. The listeners capture this position and the
     * lead object vmpMessage, so a tap acts on the lead shown when the row was last bound. Binding
     * also overwrites shared fields such as userId, ApiKey and LastName, so those hold the values
     * of whichever row was bound most recently.
     */
    @Override
    public void onBindViewHolder(CreditHolder holder, final int position){
        // The model object is used directly, with no copy, so flag changes made by the auto-dial
        // tasks show up on the next bind.
        final ModelClassAutoDialListLeadData vmpMessage =  leadList.get(position);


        // Credentials are read again for each bound row, so a change in "MyPref" reaches the URLs
        // built from the next row bound.
        sharedPrefs = context.getApplicationContext().getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);
        userId = sharedPrefs.getString("userId", "");
        System.out.println("tally id.."+userId);
        usernm = sharedPrefs.getString("mobile", "");
        ApiKey= sharedPrefs.getString("ApiKey", "");

        // The schedule is either the literal "N/A", shown unchanged, or a timestamp whose last two
        // characters are dropped before parsing.
        ScheduleGet =  vmpMessage.getSheduleDate();
        System.out.println("=======ScheduleGet is:=====  "  + ScheduleGet);

        if (ScheduleGet.equalsIgnoreCase("N/A"))
        {
            holder.txtSchedule.setText("N/A");
        }
        else{

            String s = ScheduleGet;
            // Drops the last two characters so the rest matches yyyy-MM-dd HH:mm:ss, which is 19
            // characters long; a 21-character value leaves exactly those 19.
            String sdt = s.substring(0, s.length() - 2);
            System.out.println("=======SheduleDate proper is:=====  "  + sdt);

            // The current time is formatted and then parsed again with the same pattern, so both
            // dates are whole seconds and their difference carries no milliseconds.
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = new Date();
            String strDate = sdfDate.format(now);
            System.out.println("Current Date n Time..... >>>>>: " + strDate);

            SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try{

                Date d1 = SDF.parse(sdt);
                Date d2 = SDF.parse(strDate);
                //in milliseconds
                long diff = d2.getTime() - d1.getTime();

                // Splits the millisecond difference into whole units, each reduced modulo the next
                // larger unit. Example: 90061000 ms gives 90061 s % 60 = 1 second, 1501 min % 60 =
                // 1 minute, 25 h % 24 = 1 hour, and 1 day.
                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);

                System.out.print(diffDays+" days, ");
                System.out.print(diffHours+" hours, ");
                System.out.print(diffMinutes+" minutes, ");
                System.out.print(diffSeconds + " seconds.");

                // diff is negative while the schedule is still ahead, and Java's / and % keep that
                // sign in every part. Taking abs() makes a schedule 90061000 ms ahead read 1 Days,
                // 1 Hrs, 1 Min, 1 Sec, the same as one that far behind.
                double days = Math.abs(diffDays);
                double hrs = Math.abs(diffHours);
                double min = Math.abs(diffMinutes);
                double sec = Math.abs(diffSeconds);

                int newday = (int) days;
                int newhrs = (int) hrs;
                int newmin = (int) min;
                int newsec = (int) sec;

                dateDiffList = newday + " Days, " + newhrs + " Hrs, " + newmin + " Min, " +newsec + " Sec";

                System.out.println("dateDiffList Date Is >>>>>>: " + dateDiffList);

            }
            catch (Exception e) {
                e.printStackTrace();
            }


            // The row shows the stored value in full, including the two characters trimmed off for
            // parsing.
            holder.txtSchedule.setText(""+vmpMessage.getSheduleDate());
        }

        // Every getter result is passed through toString(), so any null field on the model throws
        // NullPointerException here. The fields the dialog acts on are set when a row is tapped.
        LastName =vmpMessage.getLastName().toString();
        CatName =vmpMessage.getCategoryName().toString();
        LeadState =vmpMessage.getLeadState().toString();
        CreateDate =vmpMessage.getCreateDate().toString();
        City =vmpMessage.getCity().toString();
        State =vmpMessage.getState().toString();
        Country =vmpMessage.getCountry().toString();
        CompanyName =vmpMessage.getCompanyName().toString();

        Log.e(TAG, "LeaadId main   " + LeaadId);
        Log.e(TAG, "FirstName1 main  " + FirstName1);
        Log.e(TAG, "LastName main  " + LastName);



        // First and last name are joined with one space. A null part appears as the text "null"
        // through string concatenation.
        holder.txtName.setText(vmpMessage.getFirstName()+" "+vmpMessage.getLastName());
        holder.txtmobileNo.setText(""+vmpMessage.getMobileNo());
        holder.txtleadProcessStatus.setText(""+vmpMessage.getLeadProcessStatus());
        // The "" prefix turns the id into text. The getter's result is also used as an int
        // elsewhere, and TextView.setText(int) would treat a bare number as a string resource id.
        holder.txtleaadId.setText(""+vmpMessage.getLeaadId());
        holder.txtcategoryName.setText(""+vmpMessage.getCategoryName());
        // Location reads "city, state, country" in that order, each value inserted as it is.
        holder.txtlocation.setText(""+ vmpMessage.getCity()+", "+vmpMessage.getState()+", "+vmpMessage.getCountry());
        // Company on the first line and website in parentheses on the second.
        holder.txtcompanyname.setText(""+vmpMessage.getCompanyName()+"\n ( "+vmpMessage.getWebsite()+" )");


        // Green marks a lead whose flag is false and red one whose flag is true. Because
        // RecyclerView reuses rows, both branches are needed to replace the image left by the
        // previous lead.
        autodial = vmpMessage.getAutoDial();
        tempautodial = autodial.toString().trim();

        if(tempautodial.equalsIgnoreCase("false"))
        {

            holder.imgAddToAutoDial.setImageResource(R.drawable.bg_green);

        }
        else if (tempautodial.equalsIgnoreCase("true"))
        {
            holder.imgAddToAutoDial.setImageResource(R.drawable.bg_red);
        }

        // Rereads the lead at the bound position when tapped, so the request uses that item's
        // current flag, which the add and remove tasks update after a success.
        holder.imgAddToAutoDial.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Kept in a field because the task's onPostExecute needs the same object to update
                // its flag before redrawing.
                mdfld1 = leadList.get(position);
                boolean tempdata = mdfld1.getAutoDial();
                String finalstate = Boolean.toString(tempdata);

                System.out.println("conv. state:: " +finalstate);
                // The flag decides the request. true sends status=false to take the lead off auto
                // dial, and false sends status=true to add it. The model's flag changes when the
                // server confirms.
                if ( finalstate.contains("true"))
                {

                    // The two requests differ only in the status value. userId, the lead id and
                    // ApiKey are inserted without URL encoding.
                    ModelClassAutoDialListLeadData mdfld  = leadList.get(position);
                    leadid = mdfld.getLeaadId();
                    String  convrtLeadid = Integer.toString(leadid);

                    strUrlRemove =  ( Constants.BASE_URL+"/AddLeadToAutoDialAPI?tallycallerId=<tallycalid>&leadId=<leadid>&status=<statusF>&apikey=<apikey>")
                            .replace("<tallycalid>", userId)
                            .replace("<leadid>", convrtLeadid)
                            .replace("<statusF>","false")
                            .replace("<apikey>", ApiKey);

                    // Runs after strUrlRemove is assigned, because doInBackground reads that field
                    // on the worker thread.
                    new JSONAsyncTaskRemoveToAutoDial().execute();

                }
                else if (finalstate.contains("false"))
                {
                    ModelClassAutoDialListLeadData mdfld  = leadList.get(position);
                    leadid = mdfld.getLeaadId();
                    String  convrtLeadid = Integer.toString(leadid);

                    strUrlAdd =  (Constants.BASE_URL + "/AddLeadToAutoDialAPI?tallycallerId=<tallycalid>&leadId=<leadid>&status=<statusT>&apikey=<apikey>")
                            .replace("<tallycalid>", userId)
                            .replace("<leadid>", convrtLeadid)
                            .replace("<statusT>","true")
                            .replace("<apikey>", ApiKey);

                    // Reads strUrlAdd on its worker thread, so the field must be set before this
                    // call, as it is above.
                    new JSONAsyncTaskAddToAutoDial().execute();
                }



            }
        });


        // Tapping the row body opens a full-screen dialog for this lead and binds every action
        // button inside it.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // The dialog and its actions act on the tapped row's lead.
                LeaadId =vmpMessage.getLeaadId().toString();
                FirstName1 =vmpMessage.getFirstName().toString();
                MobileNo =vmpMessage.getMobileNo().toString();
                Email =vmpMessage.getEmail().toString();
                LeadProcessStatus =vmpMessage.getLeadProcessStatus().toString();
                SheduleDate =vmpMessage.getSheduleDate().toString();
                csvData =vmpMessage.getCsvData().toString();
                leadType =vmpMessage.getLeadType().toString();
                Website =vmpMessage.getWebsite().toString();
                Log.e(TAG, "FirstName   " + FirstName1);
                Log.e(TAG, "LeaadId   " + LeaadId);
                Log.e(TAG, "LastName   " + LastName);
                Log.e(TAG, "vmpMessage.getFirstName()   " + vmpMessage.getFirstName());

                // Dims whatever lies behind the dialog while it is shown.
                viewDialog112 = new Dialog(context);
                viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // requestWindowFeature must come before setContentView, since Android rejects
                // window features requested after content is added, so these calls keep this
                // order.
                viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater factory112 = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView112 = factory112.inflate(R.layout.dialog_item_autodial, null);
                viewDialog112.setContentView(dialogView112);
                // The window is sized to fill the screen after its content is set. The other
                // full-screen dialogs in this adapter follow the same steps.
                viewDialog112.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewDialog112.show();

                // Each lookup replaces the adapter fields that pointed into the last lead dialog,
                // so handlers defined below read this dialog's views.
                txtleaadId = (TextView) viewDialog112.findViewById(R.id.txtleaadId);
                txtFName = (TextView) viewDialog112.findViewById(R.id.txtFName);
                txtmobileNo = (TextView) viewDialog112.findViewById(R.id.txtmobileNo);
                txtEmail = (TextView) viewDialog112.findViewById(R.id.txtEmail);
                txtcategoryName = (TextView) viewDialog112.findViewById(R.id.txtcategoryName);
                txtleadState = (TextView) viewDialog112.findViewById(R.id.txtleadState);
                txtleadProcessStatus = (TextView) viewDialog112.findViewById(R.id.txtleadProcessStatus);
                txtcreateDate = (TextView) viewDialog112.findViewById(R.id.txtcreateDate);
                txtSheduleDate = (TextView) viewDialog112.findViewById(R.id.txtSheduleDate);
                txtLocationM = (TextView) viewDialog112.findViewById(R.id.txtLocationM);
                txtCompanyName = (TextView) viewDialog112.findViewById(R.id.txtCompanyName);
                btnViewMoreInfo = (Button) viewDialog112.findViewById(R.id.btnViewMoreInfo);
                btnCallNow = (Button) viewDialog112.findViewById(R.id.btnCallNow);
                btnViewFollowUpHist = (Button) viewDialog112.findViewById(R.id.btnViewFollowUpHist);
                btnReSchedule = (Button) viewDialog112.findViewById(R.id.btnReSchedule);
                btnSendMessege = (Button) viewDialog112.findViewById(R.id.btnSendMessege);
                btnSendEmail = (Button) viewDialog112.findViewById(R.id.btnSendEmail);
                btnChangeStatus = (Button) viewDialog112.findViewById(R.id.btnChangeStatus);
                Button btnaddcontact = (Button) viewDialog112.findViewById(R.id.btnaddcontact);
                Button btnAddTag = (Button) viewDialog112.findViewById(R.id.btnAddTag);
                btnChangeStatus = (Button) viewDialog112.findViewById(R.id.btnChangeStatus);

                // Trims the schedule the same way binding does before working out dateDiff. For
                // "N/A" this leaves "N", which fails to parse, so the catch below leaves dateDiff
                // as it was.
                String s = SheduleDate;
                String sdt = s.substring(0, s.length() - 2);
                System.out.println("=======SheduleDate proper is:=====  "  + sdt);

                txtleaadId.setText(""+vmpMessage.getLeaadId());
                txtFName.setText(vmpMessage.getFirstName()+" "+vmpMessage.getLastName());
                txtmobileNo.setText(""+vmpMessage.getMobileNo());
                txtEmail.setText(""+vmpMessage.getEmail());
                // categoryName and companyName are read as fields on the model, not through
                // getters; Website is the copy made above.
                txtcategoryName.setText(""+vmpMessage.categoryName);
                txtleadState.setText(""+vmpMessage.getLeadState());
                txtleadProcessStatus.setText(""+vmpMessage.getLeadProcessStatus());
                txtcreateDate.setText(""+vmpMessage.getCreateDate());
                txtSheduleDate.setText(""+vmpMessage.getSheduleDate());
                txtLocationM.setText(""+vmpMessage.getCity()+", "+vmpMessage.getState()+", "+vmpMessage.getCountry());
                txtCompanyName.setText(""+vmpMessage.companyName+"\n ( "+Website+" )");


                // Starts downloading the SMS templates whenever the lead dialog opens, so
                // smsbeanlist is normally filled by the time Send Message is tapped.
                getSMSListmethod();

                // The current time goes through format and parse, as in binding, so both dates are
                // in whole seconds.
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date now = new Date();
                String strDate = sdfDate.format(now);
                System.out.println("Current Date n Time..... >>>>>: " + strDate);

                SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try{

                    Date d1 = SDF.parse(sdt);
                    Date d2 = SDF.parse(strDate);
                    //in milliseconds
                    long diff = d2.getTime() - d1.getTime();

                    // Same unit split as in binding; the worked example there applies here too.
                    long diffSeconds = diff / 1000 % 60;
                    long diffMinutes = diff / (60 * 1000) % 60;
                    long diffHours = diff / (60 * 60 * 1000) % 24;
                    long diffDays = diff / (24 * 60 * 60 * 1000);

                    System.out.print(diffDays+" days, ");
                    System.out.print(diffHours+" hours, ");
                    System.out.print(diffMinutes+" minutes, ");
                    System.out.print(diffSeconds + " seconds.");

                    double days = Math.abs(diffDays);
                    double hrs = Math.abs(diffHours);
                    double min = Math.abs(diffMinutes);
                    double sec = Math.abs(diffSeconds);

                    int newday = (int) days;
                    int newhrs = (int) hrs;
                    int newmin = (int) min;
                    int newsec = (int) sec;

                    dateDiff = newday + " Days, " + newhrs + " Hrs, " + newmin + " Min, " +newsec + " Sec";

                    System.out.println("Diff Date Is >>>>>>: " + dateDiff);

                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // Shows the lead's extra data. A CSV lead gets a header and value view of the
                // first two lines of csvData; other leads get the whole text, or a toast when the
                // server sent "N/A".
                btnViewMoreInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (leadType.equalsIgnoreCase("CSV") || leadType.equalsIgnoreCase("csv"))
                        {
                            viewDialogViewMoreCSV = new Dialog(context);
                            viewDialogViewMoreCSV.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            viewDialogViewMoreCSV.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater factory12 = (LayoutInflater) context
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView112 = factory12.inflate(R.layout.dialog_view_csv_data, null);
                            viewDialogViewMoreCSV.setContentView(dialogView112);
                            viewDialogViewMoreCSV.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            txtVFName = (TextView) viewDialogViewMoreCSV.findViewById(R.id.txtVFName);
                            txtVLName = (TextView) viewDialogViewMoreCSV.findViewById(R.id.txtVLName);
                            txtVmobileNo = (TextView) viewDialogViewMoreCSV.findViewById(R.id.txtVmobileNo);
                            txtVEmail = (TextView) viewDialogViewMoreCSV.findViewById(R.id.txtVEmail);
                            txtVuserName = (TextView) viewDialogViewMoreCSV.findViewById(R.id.txtVuserName);
                            txtV10 = (TextView) viewDialogViewMoreCSV.findViewById(R.id.txtV10);
                            txtV11 = (TextView) viewDialogViewMoreCSV.findViewById(R.id.txtV11);
                            txtV12 = (TextView) viewDialogViewMoreCSV.findViewById(R.id.txtV12);
                            txtV13 = (TextView) viewDialogViewMoreCSV.findViewById(R.id.txtV13);
                            txtV14 = (TextView) viewDialogViewMoreCSV.findViewById(R.id.txtV14);
                            txtV15 = (TextView) viewDialogViewMoreCSV.findViewById(R.id.txtV15);
                            btnVCancle = (Button) viewDialogViewMoreCSV.findViewById(R.id.btnVCancle);

                            // csvData is the copy taken when the row was tapped, so the dialog
                            // shows this lead's data.
                            String originalString = csvData;
                            // The Java escape "\\n" matches a backslash followed by the letter n
                            // in the data, not a real line break. Example: Name,City\nx,y becomes
                            // Name,City#x,y, which splits into the header line and the first data
                            // line.
                            String CurrentString = originalString.replace("\\n", "#");
                            System.out.println("  #==" +CurrentString);
                            String [] separated = CurrentString.split("#");
                            System.out.println("csv length"+separated.length);

                            // Header names and values are matched by index, so title[k] labels
                            // data[k].
                            String [] title = separated[0].split(",");
                            String [] data = separated[1].split(",");

                            Log.e(TAG, "title   " + title[0].length());
                            Log.e(TAG, "data   " + data);

                            viewDialogViewMoreCSV.show();

                            // Each pass writes the same four labels from indexes 0 to 3, so the
                            // header and the first data line each need at least four
                            // comma-separated fields for these lines to run.
                            for (int i = 0 ; i<title.length;i++ )
                            {
                                txtVFName.setText(title[0]+" :- "+data[0]);
                                txtVLName.setText(title[1]+" :- "+data[1]);
                                txtVmobileNo.setText(title[2]+" :- "+data[2].toString());
                                txtVEmail.setText(title[3]+" :- "+data[3]);
                            }


                            btnVCancle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    viewDialogViewMoreCSV.dismiss();


                                }
                            });

                        }
                        else
                        {
                            // Any letter case of "N/A" means the lead has no extra data, so only a
                            // toast is shown.
                            if (csvData.equalsIgnoreCase("N/A")|| csvData.equalsIgnoreCase("n/a"))
                            {
                                Toast.makeText(context,"No any Data.",Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                // Non-CSV data is shown as free text in its own full-screen
                                // dialog.
                                viewDialogViewMoreOther = new Dialog(context);
                                viewDialogViewMoreOther.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                viewDialogViewMoreOther.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater factory12 = (LayoutInflater) context
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView112 = factory12.inflate(R.layout.dialog_view_email_other_data, null);
                                viewDialogViewMoreOther.setContentView(dialogView112);
                                viewDialogViewMoreOther.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                viewDialogViewMoreOther.show();

                                txtOtherData = (TextView) viewDialogViewMoreOther.findViewById(R.id.txtOtherData);
                                btnVCancle = (Button) viewDialogViewMoreOther.findViewById(R.id.btnVCancle);

                                String originalString = csvData;
                                // Turns each literal backslash-n into the platform line separator
                                // by way of '#', so a\nb shows on two lines. A '#' already present
                                // in the data also becomes a line break.
                                String CurrentString = originalString.replace("\\n", "#");
                                System.out.println("after #=="+CurrentString);
                                String sApp= CurrentString.replace("#", System.getProperty("line.separator"));
                                txtOtherData.setText(""+sApp);

                                btnVCancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        viewDialogViewMoreOther.dismiss();
                                    }
                                });

                            }

                        }

                    }
                });

                // Places the call. The lead's mobile number and first name are saved and the
                // CallReceiver component is enabled before the dialler starts.
                btnCallNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        System.out.println("Intent Call....."+MobileNo);
                        SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences(
                                "MyPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edt = sharedPrefs.edit();
                        // commit() writes synchronously, so both keys are stored before the call
                        // intent is sent.
                        edt.putString("callmobile",MobileNo );
                        edt.putString("callfirstname",FirstName1 );
                        edt.commit();

                        // Constants.PREF_KEY is cleared in the default preferences, which is a
                        // different file from "MyPref".
                        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor e1 = sharedPrefs.edit();
                        e1.putString(Constants.PREF_KEY, "");
                        e1.commit();

                        // Enables the CallReceiver component at run time; DONT_KILL_APP keeps the
                        // app's process alive while the component state changes.
                        ComponentName receiver = new ComponentName(context, CallReceiver.class);
                        PackageManager pm = context.getPackageManager();

                        pm.setComponentEnabledSetting(receiver,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);

                        // ACTION_CALL dials at once, without the dialler's confirmation, and needs
                        // the CALL_PHONE permission; without it startActivity throws
                        // SecurityException.
                        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + MobileNo));
                        context.startActivity(i);

                    }
                });

                // Opens the follow-up history dialog and loads its rows for LeaadId. The list view
                // is looked up before the task starts because onPostExecute sets its adapter
                // through the ViewFollowuplist field.
                btnViewFollowUpHist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        System.out.println("btnOnclick ........");

                        viewDialogViewFollowup = new Dialog(context);
                        viewDialogViewFollowup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        viewDialogViewFollowup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater factory = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView112 = factory.inflate(R.layout.activity_dialog_raw_view_followup, null);
                        viewDialogViewFollowup.setContentView(dialogView112);
                        viewDialogViewFollowup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        viewDialogViewFollowup.show();

                        ViewFollowuplist = (ListView) viewDialogViewFollowup.findViewById(R.id.ViewFollowuplist);

                        // LeaadId and ApiKey go into the query unencoded.
                        strUrl = ( Constants.BASE_URL+"/getFollowupsHistoryAPI?leadid=<leadid>&apikey=<apikey>")
                                .replace("<leadid>",LeaadId)
                                .replace("<apikey>", ApiKey);

                        new JSONAsyncTaskViewFollowupData().execute();

                        // Tapping a history row only records its position under "pos" in "MyPref".
                        ViewFollowuplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                                sharedPrefs = context.getApplicationContext().getSharedPreferences(
                                        "MyPref", Context.MODE_PRIVATE);
                                SharedPreferences.Editor e = sharedPrefs.edit();
                                e.putInt("pos", position);
                                e.commit();
                            }
                        });
                    }
                });
                // The remaining buttons open sub-dialogs that read the tapped lead's fields copied
                // above.
                btnReSchedule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reScheduleDefault();
                    }
                });

                btnSendMessege.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMSgDefault();
                    }
                });

                btnSendEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendEMailDefault();
                    }
                });
                btnChangeStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        changeStatusDefault();

                    }
                });



            }
        });

    }
    /**
     * Created anew each time the template dialog opens, over the shared smsbeanlist.
     */
    private LazyAdapter1 adaptermsg;
    /**
     * Static, so every adapter instance shares one template list. Index 0 is the custom-message
     * placeholder that getSMSListmethod adds, and DownloadWebPageTask2 appends the server's
     * templates after it.
     */
    private static List<SmsBean> smsbeanlist = new ArrayList<SmsBean>();

    /**
     * Resets the template list to the single placeholder and starts DownloadWebPageTask2, which
     * appends the server templates. The placeholder must stay first because the send logic treats
     * index 0 as the custom message.
     */
    private void getSMSListmethod() {

        try {

            parameter_sms =   new String( Constants.BASE_URL+"/getTemplateAPI?tallycallerId=<tallycalid>&apikey=<apikey>");
            // replaceAll takes a regex, and in its replacement string '$' and backslash have
            // special meaning; URLEncoder encodes both characters, so the encoded values are
            // inserted as they are.
            parameter_sms  = parameter_sms.replaceAll("<tallycalid>",URLEncoder.encode(userId));
            parameter_sms  = parameter_sms.replaceAll("<apikey>",URLEncoder.encode(ApiKey));
            // Clearing first keeps templates and check states from a previously opened lead from
            // appearing again.
            smsbeanlist.clear();
            // Placeholder with id 0 and an unchecked box; LazyAdapter1 opens the custom-message
            // editor when this row is checked.
            SmsBean sb1  = new SmsBean();
            sb1.setId(0);
            sb1.setTempName("Custom Title");
            sb1.setMessage("Custom Message");
            sb1.setStatus(false);
            smsbeanlist.add(sb1);

            // The task appends in the background; smsbeanlist is read when the template dialog is
            // built.
            DownloadWebPageTask2 task2 = new DownloadWebPageTask2();
            task2.execute();
        }catch (Exception e)
        {
            e.printStackTrace();

        }

    }

    /**
     * Inserts a phone contact with one display name and one mobile number through a single
     * applyBatch call of three operations. Errors are only printed and nothing is returned, so a
     * caller cannot tell whether the contact was written.
     */
    public void WritePhoneContact(String displayName,String number,Context cntx){

        Context contetx = cntx;
        String strDisplayName = displayName;
        String strNumber = number;

        ArrayList<ContentProviderOperation> cntProOper = new ArrayList<ContentProviderOperation>();
        // This is 0 because the list is still empty, so the back references below resolve to the
        // raw contact id produced by the first operation.
        int contactIndex = cntProOper.size();

        // A raw contact will be inserted in the RawContacts table.
        cntProOper.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)//Step1
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null).build());

        //Display name will be inserted in ContactsContract.Data table
        cntProOper.add(ContentProviderOperation
                .newInsert(
                        android.provider.ContactsContract.Data.CONTENT_URI) // Step2
                .withValueBackReference(CommonDataKinds.StructuredName.RAW_CONTACT_ID, contactIndex)
                .withValue(
                        ContactsContract.Data.MIMETYPE,
                        CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(
                        CommonDataKinds.StructuredName.DISPLAY_NAME,
                        strDisplayName).build());

        //Mobile number will be inserted in ContactsContract.Data table
        cntProOper
                .add(ContentProviderOperation
                        .newInsert(
                                android.provider.ContactsContract.Data.CONTENT_URI)// Step3
                        .withValueBackReference(
                                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                contactIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                                strNumber)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());



        // Writing to the contacts provider needs the WRITE_CONTACTS permission at run time.
        try{
            //We will do batch operation to insert all above data
            contetx.getContentResolver().applyBatch(ContactsContract.AUTHORITY, cntProOper);
        }
        catch (RemoteException exp) {
            System.out.println(exp.getMessage());
        }
        catch (OperationApplicationException exp) {
            System.out.println(exp.getMessage());
        }



    }

    /**
     * Joins a list's toString() text with a new separator, then removes every '[', ']', '.', '+'
     * and whitespace character. Example: a list of "a.b" and "c" with "|" gives "[a.b, c]", then
     * "[a.b| c]", then "ab|c". The literal is a regex replacement, so a '$' or backslash in it has
     * special meaning.
     */
    public static String joinList(List list, String literal)
    {
        return list.toString()
                .replaceAll(",", literal)
                .replaceAll("[\\[.\\].\\s+]","");
    }


    @Override
    public int getItemCount() {
        return (null != leadList ? leadList.size() : 0);
    }

    /**
     * Opens the reschedule dialog for the tapped lead. The pickers fill the date and time fields;
     * Update checks their lengths, sends the new schedule and saves it under "sdate"; Cancel
     * closes the dialog.
     */
    private void reScheduleDefault() {

        viewDialogReSchedule = new Dialog(context);
        viewDialogReSchedule.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogReSchedule.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView112 = factory.inflate(R.layout.activity_dialog_reschedule, null);
        viewDialogReSchedule.setContentView(dialogView112);
        viewDialogReSchedule.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogReSchedule.show();

        txtcurrentSchedule = (TextView) viewDialogReSchedule.findViewById(R.id.txtcurrentSchedule);
        edtStartDT = (EditText) viewDialogReSchedule.findViewById(R.id.edtStartDT);
        edtStartTIME = (EditText) viewDialogReSchedule.findViewById(R.id.edtStartTIME);
        btnUpdateSchedule = (Button) viewDialogReSchedule.findViewById(R.id.btnUpdate);
        btnCancel = (Button) viewDialogReSchedule.findViewById(R.id.btnCancel);

        // Shows the tapped lead's schedule as stored, untrimmed.
        txtcurrentSchedule.setText(""+SheduleDate);

        edtStartDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View arg0) {

                // The picked day goes into myCalendar first, and updateLabelStart then formats
                // myCalendar, so the field and the calendar agree.
                final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabelStart();

                    }

                };

                // Opens on myCalendar's date. Calendar.MONTH and the picker's month are both
                // zero-based, with January as 0, so no adjustment is needed either way.
                new DatePickerDialog(context, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        edtStartTIME.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The time picker opens at the current time on every tap, unlike the date picker,
                // which keeps the last pick.
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog tpd = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {


                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {

                        // Hour and minute are written with two digits each, so 9:05 stays 09:05.
                        // hourOfDay is always 0–23, even though the picker below shows a 12-hour
                        // clock.
                        edtStartTIME.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));

                    }
                }, mHour, mMinute, false);
                tpd.show();

            }
        });

        btnUpdateSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are trimmed, so stray spaces do not count toward the length checks
                // below.
                String stdate = edtStartDT.getText().toString().trim();
                String sttime = edtStartTIME.getText().toString().trim();

                String st1 = sttime;
                System.out.println("replaced====start time: " + st1);
                // start is "<date> <HH:mm>:00", for example a picked time of 14:30 gives "...
                // 14:30:00".
                start = stdate + " " + st1 + ":00";
                System.out.println("====== Start Date" + start);
                // The date must be longer than nine characters. A picked date in yyyy/MM/dd form
                // is ten. The time must be longer than four characters, as the picked HH:mm is.
                if (stdate.length() <= 9) {
                    Toast.makeText(context, "Start date incorrect...!",
                            Toast.LENGTH_LONG).show();
                } else if (sttime.length() <= 4) {
                    Toast.makeText(context, "Start Time incorrect...!", Toast.LENGTH_LONG).show();
                } else {

                    // URLEncoder turns the space in start into '+' and each '/' and ':' into %2F
                    // and %3A. LeaadId and ApiKey go in unencoded.
                    strUrl_updateSch =  (Constants.BASE_URL + "/updateSheduleDateAPI?leadid=<leadid>&shDate=<scheduledate>&apikey=<apikey>")
                            .replace("<leadid>", LeaadId)
                            .replace("<scheduledate>",URLEncoder.encode(start))
                            .replace("<apikey>", ApiKey);

                    // The requested schedule is saved under "sdate" before the server answers, so
                    // it is stored even if the update then fails.
                    sharedPrefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

                    SharedPreferences.Editor e = sharedPrefs.edit();
                    e.putString("sdate", start);
                    e.commit();

                    System.out.println("btnUpdateSchedule......" + start);
                    // JSONAsyncTask reads strUrl_updateSch, assigned just above.
                    new JSONAsyncTask().execute();

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewDialogReSchedule.dismiss();
            }
        });

    }

    /**
     * Opens the template list over smsbeanlist. The user checks templates and, if wanted, the
     * custom entry at index 0; Send gathers the choices and hands them to sendSMSDialog, which
     * opens the server-or-SIM dialogs.
     */
    private void sendMSgDefault() {

        viewDialog1299 = new Dialog(context);
        viewDialog1299.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1299.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory1299 = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView1299 = factory1299.inflate(R.layout.smstemplatlist, null);
        viewDialog1299.setContentView(dialogView1299);
        dialogView1299.setBackgroundColor(Color.WHITE);
        viewDialog1299.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog1299.show();
        // Called after show(); it stops back presses and outside taps from closing the dialog, so
        // Cancel and a successful Send are the ways out.
        viewDialog1299.setCancelable(false);


        final Button btnsmstempsend = (Button) dialogView1299.findViewById(R.id.btnsmstempsend);
        Button btnsmstempcancel = (Button) dialogView1299.findViewById(R.id.btnsmstempcancel);
        final ListView listsmstemplate = (ListView) dialogView1299.findViewById(R.id.listsmstemplate);

        // The adapter wraps the same static list, so the check states it writes into each SmsBean
        // are what Send reads below.
        adaptermsg = new LazyAdapter1(context, smsbeanlist);
        listsmstemplate.setAdapter(adaptermsg);
        adaptermsg.notifyDataSetChanged();


        btnsmstempcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewDialog1299.dismiss();
            }
        });

        btnsmstempsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared first so choices from an earlier Send do not carry over.
                smsidarray.clear();
                // index 0 is the custom message entry
                int customid = 0;
                final List<SmsBean> listsms = new ArrayList<SmsBean>();
                // Walks the check states. Example: with [custom, id 7, id 9] and rows 0 and 2
                // checked, customid becomes 10, smsidarray is ["9"] and listsms holds the id-9
                // template.
                for (int i = 0; i < smsbeanlist.size(); i++) {
                    boolean st = smsbeanlist.get(i).isStatus();
                    if (st == true) {
                        // The custom entry only sets customid; its id never enters smsidarray or
                        // listsms.
                        if (i == 0) {
                            customid = 10;
                        } else {
                            SmsBean bd = smsbeanlist.get(i);
                            int smsidd = smsbeanlist.get(i).getId();
                            smsidarray.add("" + smsidd);
                            listsms.add(bd);
                        }
                    }
                }
                // With nothing checked, a toast asks for a choice and the dialog stays open.
                // Checking only the custom entry is enough to pass.
                if (customid != 10) {
                    if (smsidarray.size() <= 0) {
                        Toast.makeText(context, "Please select any Message to Send SMS.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                viewDialog1299.dismiss();
                sendSMSDialog(customid, smsidarray, listsms);


            }


            // Templates take precedence: when any are chosen their dialog opens first, and its
            // buttons go on to the custom dialog if customid is 10. With only the custom entry
            // checked, the custom dialog opens directly.
            private void sendSMSDialog(final int customid, final List<String> smsidarray, final List<SmsBean> listsms) {
                if (smsidarray.size() > 0) {
                    sendDefaultSMS(smsidarray, customid, listsms);
                } else if (customid == 10) {
                    sendCustomeSMS();
                }
            }


            // Shows how many templates will go to MobileNo and offers two routes: the server's
            // sendSMSTemplateAPI, or the phone's SIM through SmsManager, one text per template.
            private void sendDefaultSMS(final List<String> smsidarray, final int customid, final List<SmsBean> listsms) {

                final Dialog viewDialog10 = new Dialog(context);
                viewDialog10.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                viewDialog10.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater factory10 = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView10 = factory10.inflate(R.layout.sendsmsdialog, null);
                viewDialog10.setContentView(dialogView10);
                dialogView10.setBackgroundColor(Color.WHITE);
                viewDialog10.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewDialog10.show();

                final TextView txtsendsmsdetails = (TextView) dialogView10.findViewById(R.id.txtsendsmsdetails);
                final Button btnsendviaweb = (Button) dialogView10.findViewById(R.id.btnsendviaweb);
                final Button btnsendviasim = (Button) dialogView10.findViewById(R.id.btnsendviasim);

                // Lists the chosen titles numbered from 1; templates A and B give "Title1 = A",
                // then "Title2 = B", each on its own line.
                String tstr = "";
                for (int i = 0; i < listsms.size(); i++) {
                    SmsBean sb1 = listsms.get(i);
                    String ttl1 = sb1.getTempName();
                    tstr = tstr + "Title" + (i + 1) + " = " + ttl1 + "\n";
                }

                final String det = "Outgoing Mob = " + MobileNo + "\n"
                        + "Total Default MSG = " + smsidarray.size() + "\n" + tstr;
                txtsendsmsdetails.setText("" + det);

                btnsendviaweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turns the list text "[7, 9]" into "7,9" for the tempId parameter.
                        String sidstr = smsidarray.toString().replace("[","").replace("]","").replace(" ","");
                        System.out.println("sidstr======" + sidstr);

                        // Built in parameter1 because JSONAsyncMSGSENDING reads that field; the
                        // custom web route writes the same field.
                        parameter1 =   new String( Constants.BASE_URL+"/sendSMSTemplateAPI?tallycallerId=<tallycalid>&mobNo=<mobno>&tempId=<tempid>&apikey=<apikey>");

                        parameter1  = parameter1.replaceAll("<tallycalid>",URLEncoder.encode(userId));
                        parameter1 = parameter1.replaceAll("<mobno>",URLEncoder.encode(MobileNo));
                        // sidstr goes in without encoding; template ids are ints, so it holds only
                        // digits, commas and minus signs.
                        parameter1 = parameter1.replaceAll("<tempid>",sidstr);
                        parameter1  = parameter1.replaceAll("<apikey>",URLEncoder.encode(ApiKey));


                        try {

                            // The request runs in the background: the dialog closes and any custom
                            // dialog opens without waiting for the reply.
                            new JSONAsyncMSGSENDING().execute();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        viewDialog10.dismiss();

                        // The server's responseCode is toasted by JSONAsyncMSGSENDING when the
                        // request returns.
                        if (customid == 10) {
                            sendCustomeSMS();
                        }
                    }
                });

                // Sends each chosen template straight from the SIM on the UI thread and counts the
                // texts handed over without an exception. It then shows the count and goes on to
                // the custom dialog when customid is 10.
                btnsendviasim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        viewDialog10.dismiss();
                        int suc = 0;

                        for (int i = 0; i < listsms.size(); i++) {
                            SmsBean sb1 = listsms.get(i);
                            String msg1 = sb1.getMessage();
                            try{
                                String s = MobileNo;
                                sendSMS(s,msg1);
                                System.out.println("send msg from sim======");
                                // sendSMS passes a failure on, so suc counts the texts the SIM
                                // took, though not confirmed deliveries.
                                suc=suc + 1;
                            }
                            catch (Exception e)
                            {
                                System.out.println("error to send sms======");
                                e.printStackTrace();
                            }
                        }

                        // Example: three templates with one exception from sendSMS give "Total SMS
                        // send = 2".
                        Toast.makeText(context, "Total SMS send = " + suc, Toast.LENGTH_LONG).show();
                        if (customid == 10) {
                            sendCustomeSMS();
                        }
                    }
                });
            }

            // Sends one text with no sent or delivery PendingIntents, so no result comes back
            // beyond the absence of an exception. Sending needs the SEND_SMS permission; without
            // it SmsManager throws SecurityException, which reaches the caller through the rethrow
            // below.
            private void sendSMS(String mobileNumber, String message)
            {

                System.out.println(mobileNumber +"=msg="+message);

                try {

                    SmsManager sms  = SmsManager.getDefault();
                    sms.sendTextMessage(mobileNumber, null,message ,null, null);
                    System.out.println("msg send success======main method");

                }
                catch (Exception e)
                {
                    System.out.println("error to send sms in main method=======");
                    e.printStackTrace();
                    // The try body throws only unchecked exceptions, so this rethrow needs no
                    // throws clause. Callers catch it to count or report the failure.
                    throw e;
                }
            }

            // Shows the saved custom title and message with the same two routes. The text comes
            // from the default preferences, where LazyAdapter1's editor stores it.
            private void sendCustomeSMS() {

                final Dialog viewDialog10 = new Dialog(context);
                viewDialog10.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                viewDialog10.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater factory10 = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView10 = factory10.inflate(R.layout.sendsmsdialog, null);
                viewDialog10.setContentView(dialogView10);
                dialogView10.setBackgroundColor(Color.WHITE);
                viewDialog10.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewDialog10.show();

                final TextView txtsendsmsdetails = (TextView) dialogView10.findViewById(R.id.txtsendsmsdetails);
                final Button btnsendviaweb = (Button) dialogView10.findViewById(R.id.btnsendviaweb);
                final Button btnsendviasim = (Button) dialogView10.findViewById(R.id.btnsendviasim);


                SharedPreferences sharedPrefs118 = PreferenceManager.getDefaultSharedPreferences(context);
                String msgttl = sharedPrefs118.getString(Constants.PREF_CUSTOM_TITLE,"");
                // Empty when no custom message has been saved yet.
                final String msgdet = sharedPrefs118.getString(Constants.PREF_CUSTOM_MESSAGE,"");

                final String det = "Outgoing Mob = " + MobileNo + "\nTotal Custom MSG = 1\nTitle = " + msgttl + "\nMSG = " + msgdet;
                txtsendsmsdetails.setText("" + det);

                btnsendviaweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sid is the id of the last template DownloadWebPageTask2 stored, or 0
                        // when none was saved.
                        int tellyid = PreferenceManager.getDefaultSharedPreferences(context).getInt("sid", 0);
                        String contlyid = String.valueOf(tellyid);
                        System.out.println("Convert Teelly Id >>>>" +contlyid);


                        // parameter is a separate field, but the request itself is taken from
                        // parameter1 below.
                        parameter =   new String( Constants.BASE_URL+"/sendSMSAPI?tallycallerId=<tallycalid>&mobNo=<mobno>&message=<msg>&apikey=<apikey>");
                        parameter  = parameter.replaceAll("<tallycalid>",URLEncoder.encode(userId));
                        parameter  = parameter.replaceAll("<mobno>",URLEncoder.encode(MobileNo));
                        // The message is URL-encoded, so spaces become '+' and an '&' becomes %26,
                        // which keeps the whole text inside the message parameter.
                        parameter  = parameter.replace("<msg>",URLEncoder.encode(msgdet));
                        parameter  = parameter.replaceAll("<apikey>",URLEncoder.encode(ApiKey));
                        // Copied into parameter1, the only URL field JSONAsyncMSGSENDING reads.
                        parameter1 = parameter;
                        new JSONAsyncMSGSENDING().execute();

                        viewDialog10.dismiss();


                    }
                });

                btnsendviasim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        viewDialog10.dismiss();

                        try{
                            String s = MobileNo;
                            sendSMS(s,msgdet);
                            // Reached only when sendSMS returned without throwing; on failure the
                            // catch prints the error and no toast is shown.
                            Toast.makeText(context, "Send SMS Successfully.", Toast.LENGTH_LONG).show();
                        }
                        catch (Exception e)
                        {
                            System.out.println("error to send sms======1");
                            e.printStackTrace();
                        }

                    }
                });

            }


        });
    }


    /**
     * Formats myCalendar as yyyy/MM/dd with Locale.US so the digits are ASCII. The result is
     * always ten characters, which passes the date length check in the Update handler.
     */
    private void updateLabelStart() {

        String myFormat = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        edtStartDT.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Opens an email form filled with the lead's address, loads the email templates into the
     * spinner and copies the chosen template's subject and body into the fields. Send hands the
     * fields to whatever app handles ACTION_SEND.
     */
    private void sendEMailDefault() {

        viewDialogSendEmail = new Dialog(context);
        viewDialogSendEmail.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogSendEmail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory112 = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView112 = factory112.inflate(R.layout.send_custom_email, null);
        viewDialogSendEmail.setContentView(dialogView112);
        viewDialogSendEmail.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogSendEmail.show();

        final EditText edt_mail_id = (EditText) viewDialogSendEmail.findViewById(R.id.edt_mail_id);
        final EditText edt_subject = (EditText) viewDialogSendEmail.findViewById(R.id.edt_subject);
        final EditText edt_message = (EditText) viewDialogSendEmail.findViewById(R.id.edt_message);
        final Button btn_sendMail = (Button) viewDialogSendEmail.findViewById(R.id.btn_sendMail);
        // The template spinner is stored in spin_select_Change_status, the same field the status
        // dialog uses. JSONAsyncTaskSelectTemplate sets its adapter through that field, so this
        // assignment must come before the task starts.
        spin_select_Change_status  = (Spinner) viewDialogSendEmail.findViewById(R.id.spin_select_Change_status);
        txt_attach_id  = (TextView) viewDialogSendEmail.findViewById(R.id.txt_attach_id);


        // Email is the copy taken when the row was tapped; the user can still edit it.
        edt_mail_id.setText(Email);

        Select_template_Url = ( Constants.BASE_URL+"/getEmailTemplateAPI?tallycallerId=<tallycalid>&&apikey=<apikey>")
                .replace("<tallycalid>", userId)
                .replace("<apikey>", ApiKey);

        new JSONAsyncTaskSelectTemplate().execute();


        // The spinner's items come from Constants.listtemplate, and listsubject and listmsg are
        // filled in step with it, so one position picks the matching subject and body.
        spin_select_Change_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String subject = Constants.listsubject.get(position).toString();
                String msg = Constants.listmsg.get(position).toString();
                edt_subject.setText(subject);
                // The template body is HTML; fromHtml(...).toString() keeps only its text,
                // dropping the tags and turning entities such as &amp; into characters.
                edt_message.setText(Html.fromHtml(msg).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btn_sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                address = edt_mail_id.getText().toString();
                subject = edt_subject.getText().toString();
                message = edt_message.getText().toString();

                // The recipient goes in as a one-element array because EXTRA_EMAIL expects a
                // String array.
                String[] emailAddresses = {address};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

                // text/plain limits the offered apps to those that accept plain-text shares.
                emailIntent.setType("text/plain");

                emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                // An attachment is added only when URI has been set.
                if (URI != null) {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, URI);
                }


                // The user finishes sending in the app that was started; nothing here waits for a
                // result.
                context.startActivity(emailIntent);

            }
        });


    }

   //----ChangeStatus----
    private void changeStatusDefault() {
        // Opens the status dialog sized to its content, shows the lead's current status, loads the
        // available states into the spinner, and wires Close Lead, Update and Cancel.
        viewDialogChangeStatus = new Dialog(context);
        viewDialogChangeStatus.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogChangeStatus.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView112 = factory.inflate(R.layout.dialog_change_status, null);
        viewDialogChangeStatus.setContentView(dialogView112);
        viewDialogChangeStatus.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewDialogChangeStatus.show();

        txtcurrentStatus = (TextView) viewDialogChangeStatus.findViewById(R.id.txtcurrentStatus);
        spin_select_Change_status = (Spinner) viewDialogChangeStatus.findViewById(R.id.spin_select_Change_status);
        btnCloseLead = (Button) viewDialogChangeStatus.findViewById(R.id.btnCloseLead);
        btnCSUpdate = (Button) viewDialogChangeStatus.findViewById(R.id.btnCSUpdate);
        btnCSCancel = (Button) viewDialogChangeStatus.findViewById(R.id.btnCSCancel);


        txtcurrentStatus.setText(""+LeadProcessStatus);

        Select_status_Url =  ( Constants.BASE_URL+"/GetLeadProcessState?tallycallerId=<tallycalid>&apikey=<apikey>")
                .replace("<tallycalid>", userId)
                .replace("<apikey>", ApiKey);

        // Loads the states into the spinner field assigned just above.
        new JSONAsyncTaskSelectStatus().execute();

        btnCloseLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // userId is URL-encoded here, while LeaadId and ApiKey go in unchanged.
                close_lead_Url = (Constants.BASE_URL+"/CloseLeadAPI?tallycallerId=<tallycalid>&leadId=<leadid>&apikey=<apikey>")
                        .replaceAll("<tallycalid>",URLEncoder.encode(userId))
                        .replace("<leadid>",LeaadId)
                        .replace("<apikey>", ApiKey);

                // On success the task refetches the list, closes this dialog and shows the lead
                // dialog again.
                new JSONAsyncTaskCloseLeads().execute();

            }
        });

        btnCSUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getSelectedItem() returns null until JSONAsyncTaskSelectStatus has set an
                // adapter (never, if loading the states failed): there is no state to send.
                if (spin_select_Change_status.getSelectedItem() == null) {
                    return;
                }
                String srt = spin_select_Change_status.getSelectedItem().toString();

                // The chosen state is URL-encoded, so a name with spaces stays one parameter.
                chane_status_Url =  ( Constants.BASE_URL+"/updateLeadProcessStateAPI?leadid=<leadid>&LeadState=<leadstate>&apikey=<apikey>")
                        .replace("<leadid>",LeaadId)
                        .replace("<leadstate>",URLEncoder.encode(srt))
                        .replace("<apikey>", ApiKey);

                // JSONAsyncTaskChangeStatus checks responseCount, not responseCode, for the value
                // "1".
                new JSONAsyncTaskChangeStatus().execute();



            }
        });

        btnCSCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewDialogChangeStatus.dismiss();
            }
        });

    }

    //------Lead process states------
    private class JSONAsyncTaskSelectStatus extends AsyncTask<Void, Void, String> {

        /**
         * Fetches the lead process states and fills the status spinner. Like every task in this
         * adapter, it shows the loading dialog, reads its URL field on a worker thread, and parses
         * the reply on the UI thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the loading dialog is up before the
            // request starts.
            Utils.showLoadingDialog((Activity)context);
        }

        @Override
        protected String doInBackground(Void... params) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // Select_status_Url is read here on the worker thread; changeStatusDefault assigns
                // it before execute().
                URL url = new URL(Select_status_Url);

                // Create the request, and open the connection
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
                // InputStreamReader with no charset uses the platform default, which is UTF-8 on
                // Android.
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // Lines are joined with "\n"; the trailing newline is whitespace to the JSON
                // parser.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                // An empty body is returned as null, which onPostExecute treats like a network
                // error.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                // getInputStream throws IOException for an HTTP error status such as 404 or 500,
                // so those replies also end here as null.
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                // The finally block runs on every path, including the early returns above, so the
                // connection and reader are released.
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


            // null stands for every failure in doInBackground; both branches hide the loading
            // dialog.
            if (res == null) {
                Utils.hideLoadingDialog();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();


            }


            else

            {
                Utils.hideLoadingDialog();
                try {
                    // Rebuilt from scratch with "Select State" first, so the server's states start
                    // at spinner position 1. Example: [{"State_Name":"Hot"},{"State_Name":"Cold"}]
                    // gives Select State, Hot, Cold.
                    Constants.listChangeStatus.clear();
                    Constants.listChangeStatus.add("Select State");

                    JSONArray jarray = new JSONArray(res);
                    System.out.println("length is: " + jarray.length());
                    System.out.println("length is: " + jarray.length());
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        // A missing State_Name throws JSONException, which ends the loop but keeps
                        // the states added so far.
                        String stateName = jo.getString("State_Name");
                        Constants.listChangeStatus.add(stateName);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, Constants.listChangeStatus);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The adapter shares Constants.listChangeStatus, so the spinner shows the list
                    // just built.
                    spin_select_Change_status.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    //------Select Template------
    private class JSONAsyncTaskSelectTemplate extends AsyncTask<Void, Void, String> {

        /**
         * Fetches the email templates into three parallel static lists and shows their names in
         * the email dialog's spinner.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity)context);
        }

        @Override
        protected String doInBackground(Void... params) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // Select_template_Url is set by sendEMailDefault just before execute().
                URL url = new URL(Select_template_Url);

                // Create the request, and open the connection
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


            if (res == null) {
                Utils.hideLoadingDialog();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            }


            else

            {
                Utils.hideLoadingDialog();
                try {
                    JSONArray jarray = new JSONArray(res);
                    System.out.println("length is: " + jarray.length());
                    // The lists are cleared only after the body parses as a JSON array, so a
                    // malformed reply leaves the previous templates in place.
                    Constants.listtemplate.clear();
                    Constants.listsubject.clear();
                    Constants.listmsg.clear();

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);

                        String tempName = jo.getString("tempName");
                        String tempsubject = jo.getString("subject");
                        String tempmsg = jo.getString("message");

                        // All three values are read before any list is changed, so a missing key
                        // ends the loop with the three lists still equal in length.
                        Constants.listtemplate.add(tempName);
                        Constants.listsubject.add(tempsubject);
                        Constants.listmsg.add(tempmsg);


                        Log.e(TAG, "tempName   " + tempName);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.hideLoadingDialog();
                try {

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, Constants.listtemplate);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Sets the adapter on whatever spinner spin_select_Change_status points to
                    // when the reply arrives.
                    spin_select_Change_status.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();



                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    //---------------Close Leads------
    private class JSONAsyncTaskCloseLeads extends AsyncTask<Void, Void, String> {

        /**
         * Sends CloseLeadAPI for the tapped lead and, when the server confirms, reloads the list.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity)context);
        }

        @Override
        protected String doInBackground(Void... params) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // close_lead_Url is assigned by the Close Lead button just before execute().
                URL url = new URL(close_lead_Url);

                // Create the request, and open the connection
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


            if (res == null) {
                Utils.hideLoadingDialog();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            }


            else

            {
                Utils.hideLoadingDialog();

                try {
                    JSONArray jarray = new JSONArray(res);
                    System.out.println("length is: " + jarray.length());

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);

                        // Keeps the responseCode of the last element; with an empty array res_code
                        // keeps whatever an earlier task stored.
                        res_code = jo.getString("responseCode");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Success is the exact text "Lead Successfully Closed", compared ignoring
                    // case; any other text ends in a toast, and a null res_code ends in the catch
                    // below.
                    if (res_code.equalsIgnoreCase("Lead Successfully Closed")) {

                        Toast.makeText(context, ""+ res_code, Toast.LENGTH_LONG).show();

                        // Refetches the list, closes the status dialog and calls show() on the
                        // lead dialog.
                        new JSONAsyncTaskCatLeadData().execute();
                        viewDialogChangeStatus.dismiss();
                        viewDialog112.show();
                    }
                    else {
                        Toast.makeText(context, "Failed to Close Leads...", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }



            }
        }
    }


    //---------Lead list data-----
    private class JSONAsyncTaskCatLeadData extends AsyncTask<Void, Void, String> {

        /**
         * Refetches the user's auto-dial lead list and replaces leadList's contents in place.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity)context);
        }

        @Override
        protected String doInBackground(Void... params) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // Constants.All_Auto_Dialer_Lead_url carries the <tallycalid> and <apikey>
                // placeholders, filled with unencoded userId and ApiKey and appended to BASE_URL.
                URL url = new URL(Constants.BASE_URL + Constants.All_Auto_Dialer_Lead_url.replace("<tallycalid>", userId).replace("<apikey>", ApiKey));

                // Create the request, and open the connection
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

            if (res == null) {
                Utils.hideLoadingDialog();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again." , Toast.LENGTH_SHORT).show();
            }
            else
            {
                Utils.hideLoadingDialog();

                try {

                    JSONArray jarray = new JSONArray(res);
                    // Cleared only after the reply parses as an array. A bad item then ends the
                    // loop, leaving the leads read before it.
                    leadList.clear();
                    System.out.println("length is: " + jarray.length());
                    System.out.println("length is: " + jarray.length());
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        final ModelClassAutoDialListLeadData pstMessage = new ModelClassAutoDialListLeadData();
                        String FirstName = jo.getString("firstName");
                        String lastName = jo.getString("lastName");
                        String leadProcessStatus = jo.getString("leadProcessStatus");
                        // leaadId must read as a number and autoDial as a boolean; otherwise
                        // getInt or getBoolean throws JSONException.
                        int leaadId = jo.getInt("leaadId");
                        boolean autodial = jo.getBoolean("autoDial");
                        String leadState = jo.getString("leadState");
                        String mobileNo = jo.getString("mobileNo");
                        String CatName = jo.getString("categoryName");
                        String createDate = jo.getString("createDate");
                        String sheduleDate = jo.getString("sheduleDate");
                        String csvData = jo.getString("csvData");
                        String leadType = jo.getString("leadType");
                        String email = jo.getString("email");
                        String city = jo.getString("city");
                        String state = jo.getString("state");
                        // The country key is "Country", with a capital C, unlike the other keys.
                        String country = jo.getString("Country");
                        String companyName = jo.getString("companyName");
                        String website = jo.getString("website");


                        pstMessage.setFirstName(FirstName);
                        pstMessage.setLastName(lastName);
                        pstMessage.setLeadProcessStatus(leadProcessStatus);
                        pstMessage.setLeaadId(leaadId);
                        pstMessage.setAutoDial(autodial);
                        pstMessage.setLeadState(leadState);
                        pstMessage.setMobileNo(mobileNo);
                        pstMessage.setCategoryName(CatName);
                        pstMessage.setCreateDate(createDate);
                        pstMessage.setSheduleDate(sheduleDate);
                        pstMessage.setCsvData(csvData);
                        pstMessage.setLeadType(leadType);
                        pstMessage.setEmail(email);
                        pstMessage.setCity(city);
                        pstMessage.setState(state);
                        pstMessage.setCountry(country);
                        pstMessage.setCompanyName(companyName);
                        pstMessage.setWebsite(website);
                        // leads not on auto dial go first
                        if(!autodial){
                            // Example: server order A (false), B (true), C (false) gives [A], then
                            // [A, B], then [C, A, B], so leads off auto dial come first in reverse
                            // order.
                            leadList.add(0, pstMessage);
                        }else{
                            leadList.add(pstMessage);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // The list on screen shows the reloaded leads.
                    notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    //------Change Status------
    private class JSONAsyncTaskChangeStatus extends AsyncTask<Void, Void, String> {

        /**
         * Sends the chosen process state for the tapped lead and reloads the list when
         * responseCount is "1".
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity)context);
        }

        @Override
        protected String doInBackground(Void... params) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // chane_status_Url is assigned by the Update button just before execute().
                URL url = new URL(chane_status_Url);

                // Create the request, and open the connection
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


            if (res == null) {
                Utils.hideLoadingDialog();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            }


            else

            {
                Utils.hideLoadingDialog();

                try {

                    JSONArray jarray = new JSONArray(res);
                    System.out.println("length is: " + jarray.length());

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);

                        // Reads responseCount rather than responseCode; only "1" counts as success
                        // below.
                        res_code = jo.getString("responseCount");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (res_code.equalsIgnoreCase("1")) {
                        Toast.makeText(context, "Successfully Status Change...", Toast.LENGTH_LONG).show();

                        new JSONAsyncTaskCatLeadData().execute();
                        viewDialogChangeStatus.dismiss();
                        viewDialog112.show();
                    }
                    else {
                        Toast.makeText(context, "Failed to Change Status...", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }



            }
        }
    }

    //------Sent MSG------
    private class JSONAsyncMSGSENDING extends AsyncTask<Void, Void, String> {

        /**
         * Sends whichever request parameter1 holds when doInBackground runs, the template one or
         * the custom message one, then shows the server's responseCode.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity)context);
        }

        @Override
        protected String doInBackground(Void... params) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // parameter1 is read on the worker thread, after the click handler has already
                // returned.
                URL url = new URL(parameter1);

                // Create the request, and open the connection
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


            if (res == null) {
                Utils.hideLoadingDialog();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            }


            else

            {
                Utils.hideLoadingDialog();

                try {

                    JSONArray jarray = new JSONArray(res);
                    System.out.println("length is: " + jarray.length());

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);

                        res_code = jo.getString("responseCode");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shows the server's text as it is; no branch depends on its value.
                Toast.makeText(context, res_code, Toast.LENGTH_LONG).show();
            }
        }
    }



    //------SMS template list------
    class LazyAdapter1 extends BaseAdapter {
        /**
         * Checkable template list for the SMS dialog. Each row's check state is stored in its
         * SmsBean, and checking row 0 opens the editor for the custom title and message.
         */
        private Context cont1;

        /**
         * Keeps the list by reference; for the template dialog this is the static smsbeanlist
         * itself.
         */
        public LazyAdapter1(Context context, List<SmsBean> smsbeanlist) {
            cont1=context;
            arrayh = smsbeanlist;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }

        private List<SmsBean> arrayh;
        private LayoutInflater inflater;
        /**
         * One holder field reused by every getView call; each call assigns it before using it.
         */
        private ViewHolder holder;



        public class ViewHolder {
            public TextView txtheader, txtfield;
            CheckBox checkBoxcont;
        }

        @Override
        public int getCount() {
            return arrayh.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; getView reads arrayh directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView1, ViewGroup parent) {

            // Reuses a recycled row and its holder from the view tag; only new rows are inflated
            // and cached.
            if (convertView1 == null) {
                convertView1 = inflater.inflate(R.layout.list_row, null);
                holder = new ViewHolder();
                holder.txtheader = (TextView) convertView1.findViewById(R.id.txtsmstitle);
                holder.txtfield  = (TextView) convertView1.findViewById(R.id.txtsmsmsg);
                holder.checkBoxcont = (CheckBox) convertView1.findViewById(R.id.checkBoxcont);
                convertView1.setTag(holder);
            }else {
                holder = (ViewHolder) convertView1.getTag();
            }
            final SmsBean sb = arrayh.get(position);
            holder.txtheader.setText(""+sb.getTempName());
            holder.txtfield.setText(""+sb.getMessage());
            // The old listener is removed before setChecked, so restoring a recycled row's check
            // state does not fire the listener of the bean the row showed before.
            holder.checkBoxcont.setOnCheckedChangeListener(null);
            holder.checkBoxcont.setChecked(sb.isStatus());
            holder.checkBoxcont.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The bean keeps the state, so it survives scrolling and is what the Send
                    // handler reads.
                    sb.setStatus(isChecked);
                    // Only checking the custom entry opens the editor; unchecking just clears its
                    // status.
                    if(position == 0 && isChecked) {
                        final Dialog viewDialog1225 = new Dialog(cont1);
                        viewDialog1225.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        viewDialog1225.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater factory1225 = (LayoutInflater) cont1
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView1225 = factory1225.inflate(R.layout.customesms, null);
                        viewDialog1225.setContentView(dialogView1225);
                        dialogView1225.setBackgroundColor(Color.WHITE);
                        viewDialog1225.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        viewDialog1225.show();

                        Button btncustsave = (Button) dialogView1225.findViewById(R.id.btncustsave);
                        Button btncustcancel = (Button) dialogView1225.findViewById(R.id.btncustcancel);
                        final EditText edtcusttitle = (EditText) dialogView1225.findViewById(R.id.edtcusttitle);
                        final EditText edtcustmessage = (EditText) dialogView1225.findViewById(R.id.edtcustmessage);
                        // The editor opens with the last saved custom title and message.
                        SharedPreferences sharedPrefs3 = PreferenceManager.getDefaultSharedPreferences(cont1);
                        String tl = sharedPrefs3.getString(Constants.PREF_CUSTOM_TITLE, "");
                        String mg = sharedPrefs3.getString(Constants.PREF_CUSTOM_MESSAGE, "");
                        edtcusttitle.setText("" + tl);
                        edtcustmessage.setText("" + mg);

                        btncustcancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Cancel closes without saving; the custom entry stays checked.
                                viewDialog1225.dismiss();
                            }
                        });


                        btncustsave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String custtitle = edtcusttitle.getText().toString().trim();
                                String custmsg = edtcustmessage.getText().toString().trim();

                                // Both trimmed texts need at least two characters: "A" is rejected
                                // and "Hi" is accepted.
                                if (custtitle.length() <= 1) {
                                    Toast.makeText(cont1, "Enter valid Title.", Toast.LENGTH_LONG).show();
                                } else if (custmsg.length() <= 1) {
                                    Toast.makeText(cont1, "Enter valid Message", Toast.LENGTH_LONG).show();
                                } else {
                                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(cont1);
                                    SharedPreferences.Editor editpref = sharedPrefs.edit();
                                    editpref.putString(Constants.PREF_CUSTOM_TITLE, custtitle);
                                    editpref.putString(Constants.PREF_CUSTOM_MESSAGE, custmsg);
                                    // Stored in the default preferences, where sendCustomeSMS
                                    // reads them.
                                    editpref.commit();
                                    viewDialog1225.dismiss();
                                }
                            }
                        });

                    }

                }
            });


            return convertView1;
        }
    }

    //-----ViewFollowupData----
    public class LazyAdapterTallyCallerWiseViewFollowupLead extends BaseAdapter {

        /**
         * Shows one follow-up per row: call status, duration, remark, new status, id, calling and
         * schedule times, and a play icon for the call recording.
         */
        private Context activity;
        private List<ModelClassTallyCallerWiseViewFollowupLeadData> items;
        private LayoutInflater inflater1;

        public LazyAdapterTallyCallerWiseViewFollowupLead(Context a, List<ModelClassTallyCallerWiseViewFollowupLeadData> d) {
            activity = a;
            items = d;
            inflater1 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Recycled rows are reused, but each view is looked up again on every call because no
            // holder is cached.
            if (convertView == null)
                vi = inflater1.inflate(R.layout.adapter_tallycaller_view_followup, null);

            TextView txtcallStatus = (TextView) vi.findViewById(R.id.txtcallStatus);
            TextView txtcallDuration = (TextView) vi.findViewById(R.id.txtcallDuration);
            TextView txtremark = (TextView) vi.findViewById(R.id.txtremark);
            TextView txtnewStatus = (TextView) vi.findViewById(R.id.txtnewStatus);
            TextView txtfollowupsId = (TextView) vi.findViewById(R.id.txtfollowupsId);
            TextView txtcallingTime = (TextView) vi.findViewById(R.id.txtcallingTime);
            TextView txtsheduleTime = (TextView) vi.findViewById(R.id.txtsheduleTime);
            ImageView imgplay = (ImageView) vi.findViewById(R.id.imgplay);

            final ModelClassTallyCallerWiseViewFollowupLeadData vmpMessage = items.get(position);

            txtcallStatus.setText(""+vmpMessage.getCallStatus());
            txtcallDuration.setText(""+vmpMessage.getCallDuration());
            txtremark.setText(""+vmpMessage.getRemark());
            txtnewStatus.setText(""+vmpMessage.getNewStatus());
            txtfollowupsId.setText(""+vmpMessage.getFollowupsId());
            txtcallingTime.setText(""+vmpMessage.getCallingTime());
            txtsheduleTime.setText(""+vmpMessage.getSheduleTime());


            // Calls whose status is "fail", in any letter case, hide the play icon. Visibility is
            // set in both branches because rows are reused.
            if (vmpMessage.getCallStatus().toString().equalsIgnoreCase("fail"))
            {
                imgplay.setVisibility(View.GONE);
            }
            else {
                imgplay.setVisibility(View.VISIBLE);
            }
            imgplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    System.out.println("posssss==> " +position);

                    // Reads from ViewFollowupLeadList, the list the task passed to this adapter as
                    // items.
                    ModelClassTallyCallerWiseViewFollowupLeadData mdfup = ViewFollowupLeadList.get(position);
                    String audiopath = mdfup.getAudoiFilePath();

                    System.out.println("audiopath......>>>>>>"+audiopath);
                    // A path containing a dot is taken as a file name; any other value shows a
                    // toast.
                    if(audiopath.contains(".")) {
                        MediaPlayer player = new MediaPlayer();
                        try {
                            Toast.makeText(activity, "Trying To Play Audio", Toast.LENGTH_LONG).show();
                            // Recordings are fetched from BASE_URL + "/Sound/" + the path.
                            String playFile = Constants.BASE_URL + "/Sound/" + audiopath;
                            System.out.println("PlayFile>>>>>>>>" + playFile);

                            player.setDataSource(playFile);
                            // Readies the stream without blocking the calling thread, plays it
                            // and releases the player when it ends or fails.
                            CategoryWiseCountLeadAdapter.playWhenPrepared(player, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Releases the player when setDataSource or the play call throws, so
                            // its resources are not held.
                            player.release();
                            Toast.makeText(context, "error to play audio", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(context, "Audio file is not available.", Toast.LENGTH_LONG).show();
                    }


                }
            });


            return vi;
        }
    }
    /**
     * Loads the follow-up history for LeaadId and binds it to the list in the history dialog, with
     * a toast when there is none.
     */
    private class JSONAsyncTaskViewFollowupData extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity)context);
        }

        @Override
        protected String doInBackground(Void... params) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // strUrl is assigned by the history button just before execute().
                URL url = new URL(strUrl);

                // Create the request, and open the connection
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


            if (res == null) {
                Utils.hideLoadingDialog();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();


            }


            else

            {
                Utils.hideLoadingDialog();

                try {

                    JSONArray jarray = new JSONArray(res);
                    // A new list for each reply, so the adapter built below never shares rows with
                    // an earlier lead.
                    ViewFollowupLeadList = new ArrayList<>();
                    System.out.println("length is: " + jarray.length());
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);

                        final ModelClassTallyCallerWiseViewFollowupLeadData pstMessage = new ModelClassTallyCallerWiseViewFollowupLeadData();
                        String callDuration = jo.getString("callDuration");
                        String sheduleTime = jo.getString("sheduleTime");
                        String newStatus = jo.getString("newStatus");
                        String callStatus = jo.getString("callStatus");
                        String callingTime = jo.getString("callingTime");
                        String remark = jo.getString("remark");
                        // followupsId must read as a number; otherwise getInt throws JSONException
                        // and the loop ends with the items read so far.
                        int followupsId = jo.getInt("followupsId");
                        String audoiFilePath = jo.getString("audoiFilePath");


                        pstMessage.setCallDuration(callDuration);
                        pstMessage.setSheduleTime(sheduleTime);
                        pstMessage.setNewStatus(newStatus);
                        pstMessage.setCallStatus(callStatus);
                        pstMessage.setCallingTime(callingTime);
                        pstMessage.setRemark(remark);
                        pstMessage.setFollowupsId(followupsId);
                        pstMessage.setAudoiFilePath(audoiFilePath);

                        ViewFollowupLeadList.add(pstMessage);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.hideLoadingDialog();
                try {
                    ViwFollowupAdapter = new LazyAdapterTallyCallerWiseViewFollowupLead(context, ViewFollowupLeadList);
                    ViewFollowuplist.setAdapter(ViwFollowupAdapter);
                    ViwFollowupAdapter.notifyDataSetChanged();

                    // An empty history still gets an empty adapter, followed by a toast naming the
                    // lead id.
                    if (ViewFollowupLeadList.size() <= 0)
                    {
                        Toast.makeText(context, "No Data for LeadId : "+ LeaadId, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }



            }
        }
    }

    //------Update reschedule------
    private class JSONAsyncTask extends AsyncTask<Void, Void, String> {

        /**
         * Sends the new schedule and, when responseCode is "1", shows an alert whose OK button
         * reloads the list and returns to the lead dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity)context);
        }
        @Override
        protected String doInBackground(Void... params) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // strUrl_updateSch is assigned by the Update button just before execute().
                URL url = new URL(strUrl_updateSch);

                // Create the request, and open the connection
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

            if (res == null) {
                Utils.hideLoadingDialog();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again." , Toast.LENGTH_SHORT).show();
            }
            else
            {
                Utils.hideLoadingDialog();

                try {


                    JSONArray jarray = new JSONArray(res);
                    System.out.println("length is: " + jarray.length());
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);

                        res_code = jo.getString("responseCode");


                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Only the text "1" counts as success; the alert then shows that value as its
                    // message.
                    if (res_code.equalsIgnoreCase("1")) {

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("Update Reschedule");
                        alertDialog.setMessage( ""+res_code);
                        // The alert can be closed only with OK, so the reload and the dialog
                        // switch run when it closes.
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Toast.makeText(context, "Successfully Updated...", Toast.LENGTH_LONG).show();
                                        // Refetches the list, then closes the alert and the
                                        // reschedule dialog and calls show() on the lead dialog.
                                        new JSONAsyncTaskCatLeadData().execute();
                                        dialog.dismiss();
                                        viewDialogReSchedule.dismiss();
                                        viewDialog112.show();
                                    }
                                });
                        alertDialog.show();

                    }


                    else {
                        Toast.makeText(context, "Failed to Update Reschedule...", Toast.LENGTH_LONG).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }



            }
        }
    }

    //-----Add To AutoDial-------
    private class JSONAsyncTaskAddToAutoDial extends AsyncTask<Void, Void, String> {

        /**
         * Adds the lead in mdfld1 to auto dial. On the exact success text its flag becomes true,
         * and the list redraws, so its icon turns red.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity)context);
        }
        @Override
        protected String doInBackground(Void... params) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // strUrlAdd is set by the icon handler just before execute().
                URL url = new URL(strUrlAdd);

                // Create the request, and open the connection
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

            if (res == null) {
                Utils.hideLoadingDialog();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again." , Toast.LENGTH_SHORT).show();
            }
            else
            {
                Utils.hideLoadingDialog();

                try {

                    JSONArray jarray = new JSONArray(res);
                    System.out.println("length is: " + jarray.length());
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);

                        // Keeps the last element's responseCode, which the case-sensitive equals
                        // below must match exactly.
                        res_code = jo.getString("responseCode");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Both branches show the server's text. The exact success message also sets
                    // the lead's flag and its icon.
                    if (res_code.equals("Leads Successfully Added to AutoDial")) {
                        mdfld1.setAutoDial(true);
                        notifyDataSetChanged();
                        Toast.makeText(context, ""+res_code, Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(context, ""+res_code, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }



            }
        }
    }

    //---Remove AutoDial----
    private class JSONAsyncTaskRemoveToAutoDial extends AsyncTask<Void, Void, String> {

        /**
         * Takes the lead in mdfld1 off auto dial. On the exact success text its flag becomes
         * false, and after the redraw its icon turns green.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity)context);
        }

        @Override
        protected String doInBackground(Void... params) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // strUrlRemove is set by the icon handler just before execute().
                URL url = new URL(strUrlRemove);

                // Create the request, and open the connection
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

            if (res == null) {
                Utils.hideLoadingDialog();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again." , Toast.LENGTH_SHORT).show();
            }
            else
            {
                Utils.hideLoadingDialog();

                try {

                    JSONArray jarray = new JSONArray(res);
                    System.out.println("length is: " + jarray.length());
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);

                        // Keeps the last element's responseCode, which the case-sensitive equals
                        // below must match exactly.
                        res_code = jo.getString("responseCode");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Both branches show the server's text as returned. Success also clears the
                    // lead's flag and its icon.
                    if (res_code.equals("Leads Successfully Remove From AutoDial"))
                    {
                        mdfld1.setAutoDial(false);
                        notifyDataSetChanged();
                        Toast.makeText(context, ""+res_code, Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(context, ""+res_code, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }



            }
        }
    }

    //--------MSG Template List--------
    private class DownloadWebPageTask2 extends AsyncTask<Void, Void, String> {

        /**
         * Downloads the SMS templates and appends them to smsbeanlist after the custom
         * placeholder.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity)context);
        }

        @Override
        protected String doInBackground(Void... params) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // parameter_sms is built by getSMSListmethod just before execute().
                URL url = new URL(parameter_sms);

                // Create the request, and open the connection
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


            if (res == null) {
                Utils.hideLoadingDialog();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            }


            else
            {
                Utils.hideLoadingDialog();

                try {
                    JSONArray jsa =new JSONArray(res);
                    for (int i = 0; i < jsa.length(); i++) {
                        JSONObject jo = jsa.getJSONObject(i);
                        SmsBean sb = new SmsBean();

                        int sid = jo.getInt("id");
                        // Each template's id is written under "sid" in the default preferences, so
                        // the last one wins: ids 7 then 9 leave 9.
                        SharedPreferences sharedPrefs18 = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor edt = sharedPrefs18.edit();
                        edt.putInt("sid", sid);
                        edt.commit();

                        String tempName = jo.getString("tempName");
                        String smsg = jo.getString("message");
                        sb.setId(sid);
                        sb.setTempName(tempName);
                        sb.setMessage(smsg);
                        sb.setStatus(false);

                        // Appended without notifying an adapter; the template dialog reads the
                        // list when it is opened.
                        smsbeanlist.add(sb);

                    }
                } catch (Exception e) {
                    // Any parse failure clears the whole list, placeholder included, so the
                    // template dialog then shows no rows.
                    e.printStackTrace();
                    smsbeanlist.clear();
                }

            }
        }
    }
}
