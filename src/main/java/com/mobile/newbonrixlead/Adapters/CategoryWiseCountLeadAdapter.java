/*
 * Binds a list of lead records into RecyclerView rows that show name, mobile, status, id,
 * category, location, company and schedule, each with an icon that toggles the lead's auto-dial
 * flag on the server. Tapping a row copies that lead's details into instance fields and opens a
 * full-screen detail dialog. Its buttons open further dialogs for extra data, calling, follow-up
 * history with recordings, rescheduling, SMS by template or custom text, email by template, and
 * changing or closing the lead's state. Every server call is a GET built from Constants.BASE_URL
 * with the userId and ApiKey read from "MyPref" at bind time; an AsyncTask reads the address from
 * a field set just before execute() and parses a JSON array in onPostExecute. Close, state change
 * and reschedule reload the lead list on success, and auto-dial results flip the tapped item's
 * flag and rebind the rows.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.newbonrixlead.Fragment.LeadListFragment;
import com.mobile.newbonrixlead.ModelClass.ModelClassCategoryWiseLeadData;
import com.mobile.newbonrixlead.ModelClass.ModelClassTallyCallerWiseViewFollowupLeadData;
import com.mobile.newbonrixlead.ModelClass.SmsBean;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Services.CallReceiver;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.CustomHttpClient;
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
 * The adapter holds much more than leadList: the selected lead's details, the widgets of the open
 * dialogs, the request addresses and the last server code. Each tap or bind overwrites these, so
 * every flow works on the most recent values.
 */
public class CategoryWiseCountLeadAdapter extends RecyclerView.Adapter<CategoryWiseCountLeadAdapter.CreditHolder> {

    /**
     * Widget fields for the detail and sub-dialogs. Each opening of a dialog reassigns them by
     * findViewById, so they always point into the most recently opened dialog of that kind.
     */
    private Button btnCloseLead,btnReSchedule,btnViewMoreInfo,btnViewFollowUpHist,btnSendMessege,btnSendEmail,btnChangeStatus;
    private Button btnCallNow;
    private Button btnCSUpdate,btnCSCancel;
    private Button btnCancel,btnVCancle,btnUpdateSchedule;
    private TextView txtleaadId,txtFName,txtmobileNo,txtEmail,txtcategoryName,txtleadState,txtleadProcessStatus,txtcreateDate,txtSheduleDate,
    txtLocationM,txtCompanyName,txtOtherData;
    /**
     * Attachment label in the email dialog, looked up each time that dialog opens.
     */
    private TextView txt_attach_id;
    /**
     * Labels of the CSV view-more dialog, filled with "title :- value" pairs taken from csvData.
     */
    private TextView txtVFName,txtVLName,txtVmobileNo,txtVEmail,txtVuserName;
    private TextView txtV10,txtV11,txtV12,txtV13,txtV14,txtV15;
    String TAG = "CreditListAdapter";
    Context context;
    private String resp;
    /**
     * Item whose auto-dial icon was tapped last. The add and remove tasks set this item's flag
     * when the server confirms, then rebind all rows so its icon changes colour.
     */
    ModelClassCategoryWiseLeadData mdfld1;
    /**
     * Copied from the tapped row. leadType picks how view-more shows csvData, and the location and
     * company parts fill the detail dialog.
     */
    String leadType;
    String City,State,Country,CompanyName,Website,csvData;
    /**
     * Reassigned by several handlers, each to the "MyPref" file; it holds no state of its own
     * beyond the latest lookup.
     */
    SharedPreferences sharedPrefs;
    /**
     * mHour and mMinute are set from the current time just before the time picker opens, so the
     * picker starts at now, not at the earlier choice.
     */
    int mYear;
    int mMonth;
    int mDay;
    int mHour;
    int mMinute;
    /**
     * Auto-dial flag of the row bound last, reused only while that bind runs to pick the icon.
     */
    Boolean autodial = false;
    private String strUrl;
    private String tempautodial;
    /**
     * Replaced by each follow-up history fetch; the play buttons in the history list read their
     * recording paths from it by position.
     */
    private List<ModelClassTallyCallerWiseViewFollowupLeadData> ViewFollowupLeadList;
    /**
     * Adapter for the history list, rebuilt on every fetch around the new ViewFollowupLeadList.
     */
    LazyAdapterTallyCallerWiseViewFollowupLead ViwFollowupAdapter;
    Spinner spin_succes_remark22,spin_succes_remark,spin_Fail_remark;
    /**
     * Last responseCode or responseCount parsed by any task. A response that fails to parse leaves
     * the previous task's value in place, and the field is null until some task parses one.
     */
    private String res_code;
    /**
     * Details of the last tapped lead. Follow-up, reschedule, SMS, email and state change all read
     * these fields instead of taking parameters, so they act on whichever row was tapped most
     * recently.
     */
    String SheduleDate,LeadState,LeadProcessStatus,LeaadId,FirstName1,LastName,MobileNo,Email,CatName,CreateDate;
    CheckBox cbObject;
    /**
     * Numeric id of the lead whose auto-dial icon was tapped, turned into text for the request
     * address.
     */
    int leadid=0;
    private ListView ViewFollowuplist;
    Dialog dialogaddtag;
    // API Parameter
    private String userId,usernm,ApiKey;
    /**
     * Request addresses for the auto-dial tasks. Each is written just before its task starts,
     * because the task reads the field when it runs.
     */
    private String strUrlAdd,strUrlRemove;
    /**
     * strUrl_updateSch is the reschedule request address; dateDiff holds the elapsed time between
     * the schedule and now, worked out when the detail dialog opens.
     */
    String strUrl_updateSch,dateDiff;
    private TextView txtcurrentSchedule;
    private EditText edtStartDT, edtStartTIME;
    Spinner spin_select_Change_status;
    /**
     * Request addresses for loading states, changing the state and closing the lead, each built
     * just before its task runs.
     */
    String Select_status_Url,chane_status_Url,close_lead_Url;
    /**
     * viewDialog112 is the detail dialog. The close, state-change and reschedule tasks call show()
     * on it again after success, so it must have been opened before them.
     */
    private Dialog viewDialog112,viewDialog1299;
    private Dialog viewDialogReSchedule,viewDialogSendEmail,viewDialogChangeStatus,viewDialogViewMoreCSV;
    private Dialog viewDialogViewMoreOther,viewDialogViewFollowup;
    private String ScheduleGet;
    private TextView txtcurrentStatus;
    /**
     * Template list address for the email dialog, built when that dialog opens.
     */
    private String add_tag_url,add_feedback_sucees_status_url,Select_template_Url;
    ArrayList<String> taglist;
    List<CheckBox> cb = new ArrayList<CheckBox>();
    private String dateDiffList;
    /**
     * Optional attachment for the email intent. It is added as EXTRA_STREAM only when it is
     * non-null.
     */
    Uri URI = null;
    String address;
    String message,subject;
    /**
     * Holds the last picked reschedule date for as long as the adapter lives, so the date picker
     * reopens at that date rather than at today.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Combined "date time:00" string sent as the new schedule and saved under "sdate" in "MyPref".
     */
    private String start = "";
    /**
     * parameter1 is the address JSONAsyncMSGSENDING fetches. The template send and the custom send
     * both write it before execute(); parameter is the custom-send draft copied into it.
     */
    String parameter,parameter1;

    // lazy adapter
    private LazyAdapter1 adaptermsg;
    private TextView txtLName;
    /**
     * Static, so all instances of this adapter share one list. Row 0 is the custom message and
     * server templates follow. Each bean's status flag records whether its row is checked, and the
     * send button reads the selection from these flags.
     */
    private static List<SmsBean> smsbeanlist = new ArrayList<>();
    /**
     * Template ids, as text, that are checked when send is pressed; cleared and refilled on each
     * press.
     */
    List<String> smsidarray = new ArrayList<>();

    /**
     * Keeps the caller's list reference, so changes made to that list appear after
     * notifyDataSetChanged. The tasks cast context to Activity for the loading dialog, and
     * reloadLeadList casts it to AppCompatActivity, so a plain Context fails there.
     */
    public CategoryWiseCountLeadAdapter(List<ModelClassCategoryWiseLeadData> list, Context context) {
        this.leadList = list;
        this.context = context;
    }

   /**
    * May be null, in which case getItemCount reports no rows.
    */
   List<ModelClassCategoryWiseLeadData>  leadList;

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allead_row, null);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        // position is captured by the icon listener below, which reads the item at that index
        // again when it is tapped.
        final ModelClassCategoryWiseLeadData vmpMessage = leadList.get(position);

        // Preferences are read on every bind. userId, usernm and ApiKey are instance fields that
        // every address builder uses later, so they hold what the last bind read; an absent key
        // gives an empty string.
        sharedPrefs = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        userId = sharedPrefs.getString("userId", "");
        System.out.println("tally id.." + userId);
        usernm = sharedPrefs.getString("mobile", "");
        ApiKey = sharedPrefs.getString("ApiKey", "");

        // "N/A" (in any case) means no schedule and is shown as it is. Any other value is expected
        // in yyyy-MM-dd HH:mm:ss form followed by two more characters.
        ScheduleGet = vmpMessage.getSheduleDate();
        System.out.println("=======ScheduleGet is:=====  "+ScheduleGet);
        if(ScheduleGet.equalsIgnoreCase("N/A")){
            holder.txtSchedule.setText("N/A");
        }else{
            String s = ScheduleGet;
            // Drops the last two characters, such as a trailing ".0", so the rest matches the
            // parse pattern. The value needs at least two characters for substring to work.
            String sdt = s.substring(0, s.length() - 2);
            System.out.println("=======SheduleDate proper is:=====  "+sdt);
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = new Date();
            String strDate = sdfDate.format(now);
            System.out.println("Current Date n Time..... >>>>>: " + strDate);
            SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date d1 = SDF.parse(sdt);
                Date d2 = SDF.parse(strDate);
                //in milliseconds
                long diff = d2.getTime() - d1.getTime();
                // Each unit is the total count modulo the next larger unit. For example, diff =
                // 93,784,000 ms gives 4 s (93,784 % 60), 3 min (1,563 % 60), 2 h (26 % 24) and 1
                // day, which reads "1 Days, 2 Hrs, 3 Min, 4 Sec".
                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);
                System.out.print(diffDays + " days, ");
                System.out.print(diffHours + " hours, ");
                System.out.print(diffMinutes + " minutes, ");
                System.out.print(diffSeconds + " seconds.");
                // Integer division truncates toward zero, so a future schedule gives parts that
                // are all negative. Taking absolute values makes the same distance read alike
                // before or after the schedule.
                double days = Math.abs(diffDays);
                double hrs = Math.abs(diffHours);
                double min = Math.abs(diffMinutes);
                double sec = Math.abs(diffSeconds);
                int newday = (int) days;
                int newhrs = (int) hrs;
                int newmin = (int) min;
                int newsec = (int) sec;
                dateDiffList = newday + " Days, " + newhrs + " Hrs, " + newmin + " Min, " + newsec + " Sec";
                System.out.println("dateDiffList Date Is >>>>>>: " + dateDiffList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The row shows the schedule text itself, not the elapsed time worked out above.
            holder.txtSchedule.setText(""+ vmpMessage.getSheduleDate());
        }



        // Prefixing "" turns a null getter result into the text "null" instead of throwing.
        holder.txtName.setText(""+vmpMessage.getFirstName() + " " + vmpMessage.getLastName());
        holder.txtmobileNo.setText(""+ vmpMessage.getMobileNo());
        holder.txtleadProcessStatus.setText(""+ vmpMessage.getLeadProcessStatus());
        holder.txtleaadId.setText(""+ vmpMessage.getLeaadId());
        holder.txtcategoryName.setText(""+ vmpMessage.getCategoryName());
        // Shown as "City, State, Country"; the company line adds the website in parentheses on a
        // second line.
        holder.txtlocation.setText(""+ vmpMessage.getCity() + "," + " " + vmpMessage.getState() + "," + " " + vmpMessage.getCountry());
        holder.txtcompanyname.setText(""+ vmpMessage.getCompanyName() + "\n" + " ( " + vmpMessage.getWebsite() + " )");


        // Autodial
        autodial = vmpMessage.getAutoDial();
        // Boolean.toString gives exactly "true" or "false", so the two branches below cover every
        // non-null flag.
        tempautodial = autodial.toString().trim(); // convert boolean to String
        // Green marks a lead not in auto-dial, so a tap adds it; red marks one already in
        // auto-dial, so a tap removes it.
        if (tempautodial.equalsIgnoreCase("false")) {
            holder.imgAddToAutoDial.setImageResource(R.drawable.bg_green);
        } else if (tempautodial.equalsIgnoreCase("true")){
            holder.imgAddToAutoDial.setImageResource(R.drawable.bg_red);
        }

        // Each tap sends exactly one request: add or remove, chosen from the item's flag at click
        // time, not at bind time.
        holder.imgAddToAutoDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the item at click time and remembers it in mdfld1, so the task's
                // onPostExecute can flip the flag on that same item.
                mdfld1 = leadList.get(position);
                boolean tempdata = mdfld1.getAutoDial();
                String finalstate = Boolean.toString(tempdata);
                System.out.println("conv. state:: " + finalstate);
                // A lead already in auto-dial is sent status=false to remove it; otherwise
                // status=true adds it. Placeholders are replaced as plain text.
                if (finalstate.contains("true")) {
                    ModelClassCategoryWiseLeadData mdfld = leadList.get(position);
                    leadid = mdfld.getLeaadId();
                    String convrtLeadid = Integer.toString(leadid);
                    strUrlRemove = Constants.BASE_URL + "/AddLeadToAutoDialAPI?tallycallerId=<tallycalid>&leadId=<leadid>&status=<statusF>&apikey=<apikey>"
                            .replace("<tallycalid>", userId)
                            .replace("<leadid>", convrtLeadid)
                            .replace("<statusF>", "false")
                            .replace("<apikey>", ApiKey);
                    // JSONAsyncTaskRemoveToAutoDial reads strUrlRemove when it runs, so the field
                    // is set first.
                    new JSONAsyncTaskRemoveToAutoDial().execute();
                } else if (finalstate.contains("false")) {
                    ModelClassCategoryWiseLeadData mdfld = leadList.get(position);
                    leadid = mdfld.getLeaadId();
                    String convrtLeadid = Integer.toString(leadid);
                    // Same endpoint as removal, with status=true.
                    strUrlAdd = Constants.BASE_URL + "/AddLeadToAutoDialAPI?tallycallerId=<tallycalid>&leadId=<leadid>&status=<statusT>&apikey=<apikey>"
                            .replace("<tallycalid>", userId)
                            .replace("<leadid>", convrtLeadid)
                            .replace("<statusT>", "true")
                            .replace("<apikey>", ApiKey);
                    System.out.println("Add_Lead_To_AutoDial--->>>> " + strUrlAdd);
                    System.out.println("Add_Lead_To_AutoDial--->>>> " + strUrlAdd);
                    new JSONAsyncTaskAddToAutoDial().execute();
                }
            }
        });


        // Tapping anywhere on the row opens the detail dialog for that lead.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's actions read these fields: take them from the tapped row.
                LeaadId = vmpMessage.getLeaadId().toString();
                FirstName1 = vmpMessage.getFirstName().toString();
                LastName = vmpMessage.getLastName().toString();
                MobileNo = vmpMessage.getMobileNo().toString();
                Email = vmpMessage.getEmail().toString();
                CatName = vmpMessage.getCategoryName().toString();
                LeadState = vmpMessage.getLeadState().toString();
                LeadProcessStatus = vmpMessage.getLeadProcessStatus().toString();
                CreateDate = vmpMessage.getCreateDate().toString();
                SheduleDate = vmpMessage.getSheduleDate().toString();

                // For view more
                csvData = vmpMessage.getCsvData().toString();
                // leadType and csvData decide the view-more layout; the location and company parts
                // feed the detail dialog's texts.
                leadType = vmpMessage.getLeadType().toString();
                City = vmpMessage.getCity().toString();
                State = vmpMessage.getState().toString();
                Country = vmpMessage.getCountry().toString();
                CompanyName = vmpMessage.getCompanyName().toString();
                Website = vmpMessage.getWebsite().toString();


                Log.e(TAG, "LeaadId main   " + LeaadId);
                Log.e(TAG, "FirstName1 main  " + FirstName1);
                Log.e(TAG, "LastName main  " + LastName);
                Log.e(TAG, "FirstName   " + FirstName1);
                Log.e(TAG, "LeaadId   " + LeaadId);
                Log.e(TAG, "LastName   " + LastName);
                Log.e(TAG, "vmpMessage.getFirstName()   " + vmpMessage.getFirstName());

                // A new full-screen, dimmed, title-less dialog is built on every tap. It is stored
                // in viewDialog112 so the close, state-change and reschedule tasks can show it
                // again after success.
                viewDialog112 = new Dialog(context);
                viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // requestWindowFeature must come before setContentView, or the platform throws.
                viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater layoutInflater112 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView112 = layoutInflater112.inflate(R.layout.dialog_item_autodial, null);
                viewDialog112.setContentView(dialogView112);
                // The window is sized after the content is set so the dialog fills the screen
                // instead of wrapping its views.
                viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                viewDialog112.show();

                //.....Object identification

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

                // These buttons belong to the new dialog; their listeners below act on the lead
                // fields copied above.
                btnViewMoreInfo = (Button) viewDialog112.findViewById(R.id.btnViewMoreInfo);
                btnCallNow = (Button) viewDialog112.findViewById(R.id.btnCallNow);
                btnViewFollowUpHist = (Button) viewDialog112.findViewById(R.id.btnViewFollowUpHist);
                btnReSchedule = (Button) viewDialog112.findViewById(R.id.btnReSchedule);
                btnSendMessege = (Button) viewDialog112.findViewById(R.id.btnSendMessege);
                btnSendEmail = (Button) viewDialog112.findViewById(R.id.btnSendEmail);
                btnChangeStatus = (Button) viewDialog112.findViewById(R.id.btnChangeStatus);


                Button btn_addcontact = (Button) viewDialog112.findViewById(R.id.btnaddcontact);
                Button btn_addTag = (Button) viewDialog112.findViewById(R.id.btnAddTag);
                btnChangeStatus = (Button) viewDialog112.findViewById(R.id.btnChangeStatus);

                // Same two-character trim as in the row. For "N/A" this gives "N", whose parse
                // below fails and is caught, so dateDiff keeps its earlier value.
                String s = SheduleDate;
                String sdt = s.substring(0, s.length() - 2);
                System.out.println("=======SheduleDate proper is:=====  "+sdt);
                txtleaadId.setText("" + vmpMessage.getLeaadId());
                txtFName.setText("" + vmpMessage.getFirstName() + " " + vmpMessage.getLastName());
                txtmobileNo.setText("" + vmpMessage.getMobileNo());
                txtEmail.setText("" + vmpMessage.getEmail());
                txtcategoryName.setText("" + vmpMessage.categoryName);
                txtleadState.setText("" + vmpMessage.getLeadState());
                txtleadProcessStatus.setText("" + vmpMessage.getLeadProcessStatus());
                txtcreateDate.setText("" + vmpMessage.getCreateDate());
                txtSheduleDate.setText("" +vmpMessage.getSheduleDate());
                txtLocationM.setText("" + vmpMessage.getCity() + "," + " " + vmpMessage.getState() + "," + " " + vmpMessage.getCountry());
                // Website comes from the field set above, which was just taken from this row.
                txtCompanyName.setText(""+vmpMessage.companyName + "\n" + " ( " + Website + " )");

                // The SMS templates are loaded each time this dialog opens.
                getSMSListmethod();


                // Same elapsed-time arithmetic as the row binding, with the result stored in
                // dateDiff.
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date now = new Date();
                String strDate = sdfDate.format(now);
                System.out.println("Current Date n Time..... >>>>>: " + strDate);
                SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date d1 = SDF.parse(sdt);
                    Date d2 = SDF.parse(strDate);
                    //in milliseconds
                    long diff = d2.getTime() - d1.getTime();
                    long diffSeconds = diff / 1000 % 60;
                    long diffMinutes = diff / (60 * 1000) % 60;
                    long diffHours = diff / (60 * 60 * 1000) % 24;
                    long diffDays = diff / (24 * 60 * 60 * 1000);
                    System.out.print(diffDays + " days, ");
                    System.out.print(diffHours + " hours, ");
                    System.out.print(diffMinutes + " minutes, ");
                    System.out.print(diffSeconds + " seconds.");
                    double days = Math.abs(diffDays);
                    double hrs = Math.abs(diffHours);
                    double min = Math.abs(diffMinutes);
                    double sec = Math.abs(diffSeconds);
                    int newday = (int) days;
                    int newhrs = (int) hrs;
                    int newmin = (int) min;
                    int newsec = (int) sec;
                    dateDiff = newday + " Days, " + newhrs + " Hrs, " + newmin + " Min, " + newsec + " Sec";
                    System.out.println("Diff Date Is >>>>>>: " + dateDiff);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Shows the lead's extra data. CSV leads get labelled columns, other leads get the
                // raw lines, and "N/A" only gets a toast.
                btnViewMoreInfo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // CSV leads expect csvData to hold a header line and a data line joined by
                        // the two characters backslash and n, each split on commas.
                        if (leadType.equalsIgnoreCase("CSV") || leadType.equalsIgnoreCase("csv")){
                            viewDialogViewMoreCSV = new Dialog(context);
                            viewDialogViewMoreCSV.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            viewDialogViewMoreCSV.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater layoutInflaterVMV = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView112 = layoutInflaterVMV.inflate(R.layout.dialog_view_csv_data, null);
                            viewDialogViewMoreCSV.setContentView(dialogView112);
                            viewDialogViewMoreCSV.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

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

                            // The literal sequence backslash-n, not a real newline, becomes "#",
                            // and "#" then splits the lines, so a "#" already inside the data also
                            // starts a new line.
                            String CurrentString = csvData.replace("\\n", "#");
                            System.out.println("  #==" + CurrentString);
                            // separated[0] is the header line and separated[1] the first data
                            // line; any later lines are not shown.
                            String[] separated = CurrentString.split("#");
                            System.out.println("csv length"+separated.length);
                            // Indexing below needs at least two lines and at least four
                            // comma-separated entries in each of them.
                            String[] title = separated[0].split(",");
                            String[] data = separated[1].split(",");
                            Log.e(TAG, "title   " + title[0].length());
                            Log.e(TAG, "data   " + data);

                            viewDialogViewMoreCSV.show();
                            // The first four titles pair with the first four values, shown as
                            // "title :- value" in the name, last name, mobile and email labels.
                            for(int i=0; i<title.length; i++){
                                txtVFName.setText(title[0] + " :- " + data[0]);
                                txtVLName.setText(title[1] + " :- " + data[1]);
                                txtVmobileNo.setText(title[2] + " :- " + data[2]);
                                txtVEmail.setText(title[3] + " :- " + data[3]);
                            }

                            btnVCancle.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    viewDialogViewMoreCSV.dismiss();
                                }
                            });


                        }
                        else {
                            // "N/A" in any case means the lead has no extra data, so only a toast
                            // appears.
                            if (csvData.equalsIgnoreCase("N/A") || csvData.equalsIgnoreCase("n/a")){
                                Toast.makeText(context, "No any Data.",Toast.LENGTH_LONG).show();
                            }else {
                                // Non-CSV extra data is shown as plain text in a scrolling dialog.
                                viewDialogViewMoreOther = new Dialog(context);
                                viewDialogViewMoreOther.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                viewDialogViewMoreOther.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater layoutInflaterVMO = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView112 = layoutInflaterVMO.inflate(R.layout.dialog_view_email_other_data, null);
                                viewDialogViewMoreOther.setContentView(dialogView112);
                                viewDialogViewMoreOther.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                viewDialogViewMoreOther.show();

                                txtOtherData = (TextView) viewDialogViewMoreOther.findViewById(R.id.txtOtherData);
                                btnVCancle = (Button) viewDialogViewMoreOther.findViewById(R.id.btnVCancle);
                                String CurrentString = csvData.replace("\\n", "#");
                                System.out.println("after #==" + CurrentString);
                                // Each escaped line break becomes the platform line separator, so
                                // the text view shows one entry per line.
                                String sep = CurrentString.replace("#", System.getProperty("line.separator"));
                                txtOtherData.setText("" + sep);
                                btnVCancle.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        viewDialogViewMoreOther.dismiss();
                                    }
                                });
                            }
                        }
                    }
                });

                // Dials the lead at once after recording who is being called.
                btnCallNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Intent Call....." + MobileNo);
                        // Stores the number and first name under "callmobile" and "callfirstname"
                        // in "MyPref". commit() writes synchronously, so the values are in place
                        // before the call starts.
                        SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edt = sharedPrefs.edit();
                        edt.putString("callmobile", MobileNo);
                        edt.putString("callfirstname", FirstName1);
                        edt.commit();

                        SharedPreferences sharedPrefs28 = PreferenceManager.getDefaultSharedPreferences(context);
                        final SharedPreferences.Editor e = sharedPrefs28.edit();
                        // Clears the Constants.PREF_KEY entry in the default preferences before
                        // each call.
                        e.putString(Constants.PREF_KEY, "");
                        e.commit();


                        // Enables the CallReceiver component in the manifest with DONT_KILL_APP,
                        // so the running app is not stopped when the setting changes.
                        ComponentName receiver = new ComponentName(context, CallReceiver.class);
                        PackageManager pm = context.getPackageManager();
                        pm.setComponentEnabledSetting(receiver,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);

                        // ACTION_CALL places the call with no confirmation and needs the
                        // CALL_PHONE permission granted; without it startActivity throws a
                        // SecurityException.
                        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + MobileNo));
                        context.startActivity(i);
                    }
                });


                // Opens the follow-up history dialog and fetches the lead's past calls into its
                // list.
                btnViewFollowUpHist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("btnOnclick ........");
                        viewDialogViewFollowup = new Dialog(context);
                        viewDialogViewFollowup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        viewDialogViewFollowup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater layoutInflaterviewFollowup = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogViewMyLeads = layoutInflaterviewFollowup.inflate(R.layout.activity_dialog_raw_view_followup, null);
                        viewDialogViewFollowup.setContentView(dialogViewMyLeads);
                        viewDialogViewFollowup.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        viewDialogViewFollowup.show();

                        // JSONAsyncTaskViewFollowupData sets its adapter on this field's ListView
                        // in onPostExecute, so the field must be assigned before execute().
                        ViewFollowuplist = (ListView) viewDialogViewFollowup.findViewById(R.id.ViewFollowuplist);
                        // Assign strUrl right before execute() so the task sees this lead's address.
                        strUrl = Constants.BASE_URL + "/getFollowupsHistoryAPI?leadid=<leadid>&apikey=<apikey>"
                                .replace("<leadid>", LeaadId)
                                .replace("<apikey>", ApiKey);
                        System.out.println("Telecaller wise View Folloup-- " + strUrl);
                        new JSONAsyncTaskViewFollowupData().execute();

                        // Records the tapped history row's index under "pos" in "MyPref"; the tap
                        // does nothing else.
                        ViewFollowuplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                sharedPrefs = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                SharedPreferences.Editor e = sharedPrefs.edit();
                                e.putInt("pos", position);
                                e.commit();
                            }
                        });
                    }
                });


                // The helper methods read lead details such as LeaadId, MobileNo, Email and
                // SheduleDate from the instance fields set from the tapped row above.
                btnReSchedule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reScheduleDefault();
                    }
                });

                // Opens the template picker over the shared smsbeanlist, which getSMSListmethod
                // refilled when this detail dialog opened.
                btnSendMessege.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMSgDefault();
                    }
                });
                // Opens the email dialog prefilled with the lead's address from the Email field.
                btnSendEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendEMailDefault();
                    }
                });
                // Opens the state dialog, which can change the lead's process state or close the
                // lead.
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
     * After a close, state change or reschedule the list on screen loads its leads again from its
     * own URL, so it shows the change.
     */
    private void reloadLeadList() {
        ((LeadListFragment) ((AppCompatActivity) context).getSupportFragmentManager()
                .findFragmentById(R.id.container)).apicall();
    }

    /**
     * prepareAsync() readies a recording's stream without waiting for the network: playback
     * starts once it is ready, and the player is released when it ends or fails (a failure
     * toasts "error to play audio", as the play buttons do when the player cannot be set up).
     */
    static void playWhenPrepared(MediaPlayer player, final Context context) {
        // Listeners are attached before prepareAsync, so no callback can fire before its handler
        // is in place.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // The player is single-use: it is released when playback ends and is never restarted.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        // Errors during preparing or playing release the player and show a toast.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.release();
                Toast.makeText(context, "error to play audio", Toast.LENGTH_LONG).show();
                // Returning true marks the error as handled, so the completion listener is not
                // also called and the player is released only once.
                return true;
            }
        });
        // Requires the data source to be set already, which the caller does just before this call.
        player.prepareAsync();
    }

    /**
     * Fills smsbeanlist: index 0 is the custom message, the server templates follow it.
     */
    private void getSMSListmethod() {
        // The id and key are URL-encoded here; URLEncoder.encode without a charset argument uses
        // the platform default encoding.
        String parameter_sms = Constants.BASE_URL + "/getTemplateAPI?tallycallerId=<tallycalid>&apikey=<apikey>"
                .replace("<tallycalid>", URLEncoder.encode(userId))
                .replace("<apikey>", URLEncoder.encode(ApiKey));
        // Cleared and reseeded before the fetch, so the custom row is index 0 and server templates
        // follow from index 1.
        smsbeanlist.clear();
        SmsBean sb1 = new SmsBean();
        // Id 0 and an unchecked status. The send loop recognises this row by its index, not its
        // id.
        sb1.setId(0);
        sb1.setTempName("Custom Title");
        sb1.setMessage("Custom Message");
        sb1.setStatus(false);
        smsbeanlist.add(sb1);
        // The templates are added only when the response arrives in onPostExecute.
        // AsyncTask.execute queues tasks on one shared background thread, so this fetch waits
        // behind any task already running.
        new DownloadWebPageTask2().execute(parameter_sms);
    }

    //--------MSG Template List--------
    private class DownloadWebPageTask2 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                // An IOException yields null, which fails to parse in onPostExecute and leaves
                // only the custom row.
                return CustomHttpClient.executeHttpGet(urls[0]);
            } catch (IOException e) {
                Log.e(TAG, "Template List Error :  " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            Log.e(TAG, "response : " + res);
            try {
                // A null or non-array body throws and is caught below, so a failed fetch adds
                // nothing.
                JSONArray jsa = new JSONArray(res);
                for (int i = 0; i < jsa.length(); i++) {
                    JSONObject jo = jsa.getJSONObject(i);
                    SmsBean sb = new SmsBean();
                    // Each template needs id, tempName and message. A missing key throws, which
                    // ends the loop and keeps the templates already added.
                    sb.setId(jo.getInt("id"));
                    sb.setTempName(jo.getString("tempName"));
                    sb.setMessage(jo.getString("message"));
                    sb.setStatus(false);
                    smsbeanlist.add(sb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts a contact with one display name and one mobile number as a single batch: a raw
     * contact row, then a name row and a phone row that both point back to it.
     */
    public void WritePhoneContact(String displayName, String number, Context cntx) {

        Context contetx = cntx;
        String strDisplayName = displayName;
        String strNumber = number;

        // Operations run in list order, and each back reference is resolved from the result of an
        // earlier operation in the same batch.
        ArrayList<ContentProviderOperation> cntProOper = new ArrayList<ContentProviderOperation>();
        // The raw contact is the first operation, so contactIndex is 0, and both data rows use it
        // as a back reference to get the new raw contact id. Null account type and name leave the
        // raw contact tied to no sync account.
        int contactIndex = cntProOper.size();//ContactSize

        //Newly Inserted contact
        // A raw contact will be inserted ContactsContract.RawContacts table in contacts database.
        cntProOper.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)//Step1
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

        //Display name will be inserted in the data table
        cntProOper.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)//Step 2
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                        contactIndex)
                .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        strDisplayName).build());

        //Mobile number will be inserted in ContactsContract.CommonDataKinds.Phone table
        cntProOper.add(ContentProviderOperation.
                newInsert(ContactsContract.Data.CONTENT_URI)//Step 3
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        contactIndex)
                .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        strNumber)
                .withValue(
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        // applyBatch needs the WRITE_CONTACTS permission. A RemoteException or
        // OperationApplicationException is only printed, and the caller is not told.
        try {
            // We will do batch operation to insert all above data
            contetx.getContentResolver().applyBatch(
                    ContactsContract.AUTHORITY, cntProOper);//apply above data insertion into contacts list
        } catch (RemoteException exp) {
            System.out.println(exp.getMessage());

        } catch (OperationApplicationException exp) {
            System.out.println(exp.getMessage());
        }
    }

    /**
     * Joins a list's toString output using the given separator, then strips characters.
     */
    public static String joinList(List list, String literal) {
        // The character class removes brackets, dots, plus signs and all whitespace, from values
        // and from the separator alike. For example, [a.b, c] joined with "-" becomes "[a.b- c]"
        // and then "ab-c".
        return list.toString().replaceAll(",", literal).replaceAll("[\\[.\\].\\s+]", "");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return leadList != null ? leadList.size() : 0;
    }

    /**
     * Caches one row's views so onBindViewHolder can fill them without further lookups.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView txtName;
        private TextView txtmobileNo;
        private TextView txtleadProcessStatus;
        private TextView txtleaadId;
        private TextView txtcategoryName;
        private TextView txtlocation;
        private TextView txtcompanyname;
        private RelativeLayout relativeLayout;
        private TextView txtSchedule;
        private ImageView imgAddToAutoDial;

        /**
         * Each lookup runs once per holder, and the holder is reused as rows scroll.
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
            // The row's RelativeLayout1 is the tap target that opens the detail dialog.
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.RelativeLayout1);
        }
    }


    /**
     * Opens the reschedule dialog. The date and time are picked separately and joined into
     * "yyyy/MM/dd HH:mm:00" before sending.
     */
    private void reScheduleDefault() {

        // Opens the reschedule dialog. Picking a date or time only fills the text fields; the
        // update button validates, saves and sends.
        viewDialogReSchedule = new Dialog(context);
        viewDialogReSchedule.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogReSchedule.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflaterRS = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView112 = layoutInflaterRS.inflate(R.layout.activity_dialog_reschedule, null);
        viewDialogReSchedule.setContentView(dialogView112);
        viewDialogReSchedule.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialogReSchedule.show();


        // Widgets go into fields because the date callback updateLabelStart writes edtStartDT
        // later.
        txtcurrentSchedule = (TextView) viewDialogReSchedule.findViewById(R.id.txtcurrentSchedule);
        edtStartDT = (EditText) viewDialogReSchedule.findViewById(R.id.edtStartDT);
        edtStartTIME = (EditText) viewDialogReSchedule.findViewById(R.id.edtStartTIME);
        btnUpdateSchedule = (Button) viewDialogReSchedule.findViewById(R.id.btnUpdate);
        btnCancel = (Button) viewDialogReSchedule.findViewById(R.id.btnCancel);


        // Shows the schedule text as the server gave it, without the two-character trim.
        txtcurrentSchedule.setText(""+ SheduleDate);
        edtStartDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The picked date goes into the shared myCalendar and is then formatted into
                // edtStartDT.
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, like Calendar.MONTH, so it is stored
                        // without adjustment.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // ====Set Date Format
                        updateLabelStart();
                    }
                };

                // The picker opens at myCalendar's date, which is today at first and the last pick
                // afterwards.
                new DatePickerDialog(context, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        edtStartTIME.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Time
                final Calendar c = Calendar.getInstance();
                // The time picker opens at the current time, not at a time picked earlier.
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Zero padded: hour 9, minute 5 gives "09:05", so start becomes
                                // "... 09:05:00".
                                edtStartTIME.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                            }
                        }, mHour, mMinute, false);
                // The false passed above opens the picker in 12-hour mode, but hourOfDay is still
                // 0 to 23, so the text is 24-hour, for example 14:30.
                timePickerDialog.show();
            }
        });
        btnUpdateSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are read as text, so a date or time typed directly would be accepted
                // if long enough.
                String stdate = edtStartDT.getText().toString().trim();
                String sttime = edtStartTIME.getText().toString().trim();

                String st1 = sttime;
                System.out.println("replaced====start time: "+st1);

                // Built before validation. A date of ten characters and the time 14:30 give the
                // date, a space and "14:30:00".
                start = stdate +" "+st1+":00";
                System.out.println("====== Start Date" +start);

                // A formatted date is exactly ten characters and a time five, so shorter text,
                // including an empty field, is rejected. Only the length is checked.
                if (stdate.length() <= 9) {
                    Toast.makeText(context, "Start date incorrect...!", Toast.LENGTH_LONG).show();
                    return;
                } else if(sttime.length() <= 4) {
                    Toast.makeText(context, "Start Time incorrect...!", Toast.LENGTH_LONG).show();
                    return;
                }

                // URLEncoder turns the space into "+" and the slashes and colons into %2F and %3A
                // before the value goes into shDate.
                strUrl_updateSch = Constants.BASE_URL + "/updateSheduleDateAPI?leadid=<leadid>&shDate=<scheduledate>&apikey=<apikey>"
                        .replace("<leadid>", LeaadId)
                        .replace("<scheduledate>", URLEncoder.encode(start))
                        .replace("<apikey>", ApiKey);
                        System.out.println("strUrl_updateSch URL:=="+ strUrl_updateSch);
                // Saved under "sdate" before the request, whether or not the server accepts it.
                sharedPrefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = sharedPrefs.edit();
                e.putString("sdate", start);
                e.commit();

                System.out.println("btnUpdateSchedule......"+start);
                // JSONAsyncTask reads strUrl_updateSch when it runs, which is why the field was
                // set first.
                new JSONAsyncTask().execute();

            }
        });
        // call back...!
        btnCancel.setOnClickListener(new View.OnClickListener() {
            // Cancel only closes this dialog; the detail dialog underneath stays open.
            public void onClick(View v) {
                viewDialogReSchedule.dismiss();

            }
        });
    }

    ///////////////////Send MSG default............................................................
    private void sendMSgDefault() {

        // Opens the template picker. Pressing send collects the checked rows and opens one or two
        // confirmation dialogs.
        viewDialog1299 = new Dialog(context);
        viewDialog1299.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1299.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater1299 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView1299 = layoutInflater1299.inflate(R.layout.smstemplatlist, null);

        viewDialog1299.setContentView(dialogView1299);
        dialogView1299.setBackgroundColor(Color.WHITE);
        viewDialog1299.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog1299.show();
        // The back button cannot close the picker; only send or cancel closes it.
        viewDialog1299.setCancelable(false);

        Button btnsmstempsend = (Button) dialogView1299.findViewById(R.id.btnsmstempsend);
        Button btnsmstempcancel = (Button) dialogView1299.findViewById(R.id.btnsmstempcancel);
        ListView listsmstemplate = (ListView) dialogView1299.findViewById(R.id.listsmstemplate);

        // The adapter wraps the shared smsbeanlist itself, so checking a row sets the status on
        // the bean the send loop reads.
        adaptermsg = new LazyAdapter1(context, smsbeanlist);
        listsmstemplate.setAdapter(adaptermsg);
        // Rows added by the template fetch after this point appear only when the list is drawn
        // again.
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

                // The selection is rebuilt from the beans' status flags on each press.
                smsidarray.clear();
                int customid = 0;
                List<SmsBean> listsms = new ArrayList<SmsBean>();
                // For example, with rows 0 and 2 checked and row 2 holding template id 7, customid
                // becomes 10 and smsidarray is ["7"].
                for (int i = 0; i < smsbeanlist.size(); i++) {
                    if (smsbeanlist.get(i).isStatus() == true) {
                        // Row 0 is the custom message and has no server id, so it only sets the
                        // marker 10 in customid.
                        if (i == 0) {
                            // first row is the custom message
                            customid = 10;
                        } else {
                            SmsBean bd = smsbeanlist.get(i);
                            int smsidd = smsbeanlist.get(i).getId();
                            smsidarray.add("" + smsidd);
                            listsms.add(bd);
                        }
                    }
                }

                // The toast appears only when neither the custom row nor any template is checked.
                if (customid != 10 && smsidarray.size() <= 0) {
                    Toast.makeText(context, "Please select any Message to Send SMS.", Toast.LENGTH_LONG).show();
                } else {
                    viewDialog1299.dismiss();
                    // The picker closes before the confirmation dialog opens.
                    sendSMSDialog(customid, smsidarray, listsms);
                }
            }

            // Templates come first: when both kinds are chosen, the template dialog opens, and its
            // send buttons then open the custom dialog.
            private void sendSMSDialog(int customid, List<String> smsidarray, List<SmsBean> listsms) {
                if (smsidarray.size() > 0) {
                    sendDefaultSMS(smsidarray, customid, listsms);
                } else if (customid == 10) {
                    sendCustomeSMS();
                }
            }

            // Confirmation dialog for the checked templates, offering sending by the server or by
            // the device's SIM.
            private void sendDefaultSMS(List<String> smsidarray, int customid, List<SmsBean> listsms) {
                final Dialog viewDialog10 = new Dialog(context);
                viewDialog10.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                viewDialog10.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater layoutInflater10 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView10 = layoutInflater10.inflate(R.layout.sendsmsdialog, null);

                viewDialog10.setContentView(dialogView10);
                dialogView10.setBackgroundColor(Color.WHITE);
                viewDialog10.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                viewDialog10.show();

                TextView txtsendsmsdetails = (TextView) dialogView10.findViewById(R.id.txtsendsmsdetails);
                Button btnsendviaweb = (Button) dialogView10.findViewById(R.id.btnsendviaweb);
                Button btnsendviasim = (Button) dialogView10.findViewById(R.id.btnsendviasim);

                // Lists each chosen template's name as "Title1 = ...", "Title2 = ..." so the user
                // sees what will be sent.
                String tstr = "";
                for (int i = 0; i < listsms.size(); i++) {
                    SmsBean sb1 = listsms.get(i);
                    String ttl1 = sb1.getTempName();
                    tstr += "Title" + (i + 1) + " = " + ttl1 + "\n";
                }
                // For example: "Outgoing Mob = <number>", "Total Default MSG = 2" and then the
                // title lines.
                String det = "Outgoing Mob = " + MobileNo + "\nTotal Default MSG = " + smsidarray.size() + "\n" + tstr;
                txtsendsmsdetails.setText("" + det);

                btnsendviaweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list text "[7, 12]" loses its brackets and spaces and becomes
                        // "7,12", the tempId the server receives.
                        String sidstr = smsidarray.toString();
                        sidstr = sidstr.replace("[", "").replace("]", "");
                        sidstr = sidstr.replace(" ", "");
                        System.out.println("sidstr======" + sidstr);
                        // parameter1 is the field JSONAsyncMSGSENDING reads, so it is built here
                        // before execute().
                        parameter1 = new String(Constants.BASE_URL + "/sendSMSTemplateAPI?tallycallerId=<tallycalid>&mobNo=<mobno>&tempId=<tempid>&apikey=<apikey>");
                        // replaceAll treats each placeholder as a regular expression; angle
                        // brackets are plain characters there, so each placeholder matches only
                        // itself.
                        parameter1 = parameter1.replaceAll("<tallycalid>", URLEncoder.encode(userId));
                        parameter1 = parameter1.replaceAll("<mobno>", URLEncoder.encode(MobileNo));
                        parameter1 = parameter1.replaceAll("<tempid>", sidstr);
                        parameter1 = parameter1.replaceAll("<apikey>", URLEncoder.encode(ApiKey));

                        System.out.println("Send url sms==" +parameter1);
                        try {
                            new JSONAsyncMSGSENDING().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The dialog closes right after the task starts; the result arrives later
                        // as a toast.
                        viewDialog10.dismiss();

                        // The custom message dialog follows once the template send has been
                        // started.
                        if (customid == 10) {
                            sendCustomeSMS();
                        }

                    }
                });
                // Sends each template text from the device, one SMS per template, to the lead's
                // number.
                btnsendviasim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closed first, so the count toast and any custom dialog appear over the
                        // picker's parent.
                        viewDialog10.dismiss();
                        int suc = 0;
                        // sendSMS passes a failure on to the catch here, so suc counts the
                        // texts the SIM took, though not confirmed deliveries.
                        for (int i = 0; i < listsms.size(); i++) {
                            // Each template's message text is sent; the template name is not
                            // included.
                            SmsBean sb1 = listsms.get(i);
                            String msg1 = sb1.getMessage();
                            try {
                                sendSMS(MobileNo, msg1);
                                System.out.println("send msg from sim======");
                                suc++;
                            } catch (Exception e) {
                                System.out.println("error to send sms======");
                                e.printStackTrace();
                            }
                        }
                        // For example, three templates with one failure give "Total SMS send = 2".
                        Toast.makeText(context, "Total SMS send = " + suc, Toast.LENGTH_LONG).show();
                        if (customid == 10) {
                            sendCustomeSMS();
                        }
                    }
                });
            }

            // Shared by the template and custom SIM sends.
            private void sendSMS(String mobileNumber, String message) {
                System.out.println(mobileNumber + "=msg=" + message);
                try {
                    // getDefault sends through the default SMS subscription.
                    SmsManager sms = SmsManager.getDefault();
                    // No sent or delivery intents are passed, so nothing reports whether the
                    // carrier accepted the text. Exceptions are logged and passed on.
                    sms.sendTextMessage(mobileNumber, null, message, null, null);
                    System.out.println("msg send success======main method");
                } catch (Exception e) {
                    System.out.println("error to send sms in main method=======");
                    e.printStackTrace();
                    throw e;
                }
            }

            // Confirmation dialog for the custom message saved in the default preferences,
            // offering server or SIM sending.
            private void sendCustomeSMS() {
                final Dialog viewDialog10 = new Dialog(context);
                viewDialog10.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                viewDialog10.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater layoutInflater10 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView10 = layoutInflater10.inflate(R.layout.sendsmsdialog, null);

                viewDialog10.setContentView(dialogView10);
                dialogView10.setBackgroundColor(Color.WHITE);
                viewDialog10.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                viewDialog10.show();

                TextView txtsendsmsdetails = (TextView) dialogView10.findViewById(R.id.txtsendsmsdetails);
                Button btnsendviaweb = (Button) dialogView10.findViewById(R.id.btnsendviaweb);
                Button btnsendviasim = (Button) dialogView10.findViewById(R.id.btnsendviasim);

                SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(context);
                // Reads the title and message saved by the custom-message editor in LazyAdapter1;
                // both are empty strings until something is saved.
                final String msgttl = sharedPrefs1.getString(Constants.PREF_CUSTOM_TITLE, "");
                final String msgdet = sharedPrefs1.getString(Constants.PREF_CUSTOM_MESSAGE, "");

                // Shows the number, a count of 1, and the saved title and message for review.
                String det = "Outgoing Mob = " + MobileNo + "\nTotal Custom MSG = 1" + "\nTitle = " + msgttl + "\nMSG = " + msgdet;
                txtsendsmsdetails.setText("" + det);

                // Sends the saved custom message through the server's sendSMSAPI.
                btnsendviaweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
                        // The "sid" integer defaults to 0 when absent and is only logged.
                        int tellyid = shared.getInt("sid", 0);
                        String contlyid = String.valueOf(tellyid);
                        System.out.println("Convert Teelly Id >>>>" + contlyid);
                        // Built in parameter first, then copied into parameter1 below.
                        parameter = new String(Constants.BASE_URL +"/sendSMSAPI?tallycallerId=<tallycalid>&mobNo=<mobno>&message=<msg>&apikey=<apikey>");
                        parameter = parameter.replaceAll("<tallycalid>", URLEncoder.encode(userId));
                        parameter = parameter.replaceAll("<mobno>", URLEncoder.encode(MobileNo));
                        // The message is URL-encoded, so spaces become "+" and punctuation becomes
                        // %XX escapes in the query.
                        parameter = parameter.replace("<msg>", URLEncoder.encode(msgdet));
                        parameter = parameter.replaceAll("<apikey>", URLEncoder.encode(ApiKey));

                        // Copied into parameter1 because that is the field JSONAsyncMSGSENDING
                        // fetches.
                        parameter1 = parameter;
                        new JSONAsyncMSGSENDING().execute();
                        viewDialog10.dismiss();
                    }
                });
                // Sends the custom message from the device's SIM.
                btnsendviasim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewDialog10.dismiss();
                        try {
                            // A failure is caught below, so the success toast is skipped and only
                            // a log line records it.
                            sendSMS(MobileNo, msgdet);
                            Toast.makeText(context, "Send SMS Successfully.", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            System.out.println("error to send sms======1");
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * Fills edtStartDT from myCalendar after a date is picked.
     */
    private void updateLabelStart() {

        // Locale.US gives ASCII digits, so the text is always ten characters, such as 2 in the
        // month written "02", which the update button's length check depends on.
        String myFormat = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        edtStartDT.setText(sdf.format(myCalendar.getTime()));
    }

    ////////////////////////////Send Email Default Method////////////////////////////////////////
    private void sendEMailDefault() {

        // Opens the email dialog. A template chosen in the spinner fills the subject and body, and
        // send hands everything to an email app.
        viewDialogSendEmail = new Dialog(context);
        viewDialogSendEmail.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogSendEmail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflaterSE = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView112 = layoutInflaterSE.inflate(R.layout.send_custom_email, null);
        viewDialogSendEmail.setContentView(dialogView112);
        viewDialogSendEmail.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialogSendEmail.show();

        // init the widgets
        EditText edt_mail_id = (EditText)  viewDialogSendEmail.findViewById(R.id.edt_mail_id);
        EditText edt_subject = (EditText)  viewDialogSendEmail.findViewById(R.id.edt_subject);
        EditText edt_message = (EditText) viewDialogSendEmail.findViewById(R.id.edt_message);
        Button btn_sendMail = (Button) viewDialogSendEmail.findViewById(R.id.btn_sendMail);
        // Shares the spin_select_Change_status field with the state dialog. The template task
        // fills whichever spinner this field points to when it finishes.
        spin_select_Change_status= (Spinner) viewDialogSendEmail.findViewById(R.id.spin_select_Change_status);
        txt_attach_id = (TextView) viewDialogSendEmail.findViewById(R.id.txt_attach_id);

        // The recipient starts as the lead's address and can be edited.
        edt_mail_id.setText(Email);
        Select_template_Url = Constants.BASE_URL +"/getEmailTemplateAPI?tallycallerId=<tallycalid>&&apikey=<apikey>"
                .replace("<tallycalid>", userId)
                .replace("<apikey>", ApiKey);
        System.out.println("Template url ===> "+Select_template_Url);
        // Fills Constants.listtemplate, listsubject and listmsg and sets the spinner adapter when
        // the response arrives.
        new JSONAsyncTaskSelectTemplate().execute();

        // The selected index points into listsubject and listmsg, which run parallel to
        // listtemplate. Setting the adapter selects index 0, so the first template fills the
        // fields.
        spin_select_Change_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String subject = Constants.listsubject.get(position).toString();
                String msg = Constants.listmsg.get(position).toString();

                edt_subject.setText(subject);
                // Html.fromHtml renders the template's markup, and toString keeps only the text,
                // so tags and entities do not reach the message box.
                edt_message.setText(Html.fromHtml(msg).toString());

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btn_sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the fields at press time, so edits made after choosing a template are
                // kept.
                address = edt_mail_id.getText().toString();
                subject = edt_subject.getText().toString();
                message = edt_message.getText().toString();
                // EXTRA_EMAIL takes an array of addresses; a single String there would be ignored
                // by mail apps.
                String[] emailAddresses = {address};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                // The attachment is added only when URI is set.
                if (URI != null) {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, URI);
                }
                // ACTION_SEND with text/plain goes to an app that accepts shared text, where the
                // user finishes sending.
                context.startActivity(emailIntent);
            }
        });
    }

    /**
     * Sends the selected SMS templates or the custom message through the server at parameter1 and
     * toasts the returned responseCode.
     */
    private class JSONAsyncMSGSENDING extends AsyncTask<Void, Void, String> {

        /**
         * Kept as a field so the finally block can disconnect it on every path.
         */
        HttpURLConnection urlConnection;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog is hidden in onPostExecute on both the success path and the error
            // path.
            Utils.showLoadingDialog((Activity) context);
        }

        @Override
        protected String doInBackground(Void... args) {
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                // parameter1 is read when the task starts running, not when execute() was called.
                URL url = new URL(parameter1); // fetch parameter1
                Log.e("parameter1", parameter1);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // getInputStream throws for an HTTP error status, and the catch below turns that
                // into null.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // Each line gets "\n" appended, so the body keeps its line breaks.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                // Null, an empty body and a failed request all lead to the network error toast.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                // The finally block runs on every return path, including the early returns above.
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
            // Null means the network step failed; no parsing is tried.
            if (res == null) {
                Utils.hideLoadingDialog();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Utils.hideLoadingDialog();
                try {
                    // When the array has several elements, only the last element's responseCode is
                    // kept.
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
                // If parsing failed, the toast shows whatever res_code held from an earlier task.
                Toast.makeText(context,res_code,Toast.LENGTH_SHORT).show();


            }
        }
    }

    //////////////////////////// Change Status Method///////////////////////////////////////
    private void changeStatusDefault() {

        // Opens the state dialog, which loads the available states into its spinner and offers
        // update, close or cancel.
        viewDialogChangeStatus = new Dialog(context);
        viewDialogChangeStatus.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogChangeStatus.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflaterCS = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView112 = layoutInflaterCS.inflate(R.layout.dialog_change_status, null);
        viewDialogChangeStatus.setContentView(dialogView112);
        // Unlike the other dialogs, this one wraps its content instead of filling the screen.
        viewDialogChangeStatus.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialogChangeStatus.show();

        txtcurrentStatus = (TextView) viewDialogChangeStatus.findViewById(R.id.txtcurrentStatus);
        spin_select_Change_status= (Spinner) viewDialogChangeStatus.findViewById(R.id.spin_select_Change_status);
        btnCloseLead = (Button) viewDialogChangeStatus.findViewById(R.id.btnCloseLead);
        btnCSUpdate = (Button) viewDialogChangeStatus.findViewById(R.id.btnCSUpdate);
        btnCSCancel = (Button) viewDialogChangeStatus.findViewById(R.id.btnCSCancel);

        // Shows the state the lead had when its row was tapped.
        txtcurrentStatus.setText(""+LeadProcessStatus);

        // States are loaded for this user on each opening.
        Select_status_Url = Constants.BASE_URL +"/GetLeadProcessState?tallycallerId=<tallycalid>&apikey=<apikey>"
                .replace("<tallycalid>", userId)
                .replace("<apikey>", ApiKey);
        System.out.println("Change Status url ===> "+Select_status_Url);
        // Fills Constants.listChangeStatus and this dialog's spinner in onPostExecute.
        new JSONAsyncTaskSelectStatus().execute();

        // Closing the lead is a separate request from changing its state.
        btnCloseLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId is URL-encoded; the lead id and key are inserted as they are.
                close_lead_Url = Constants.BASE_URL +"/CloseLeadAPI?tallycallerId=<tallycalid>&leadId=<leadid>&apikey=<apikey>"
                        .replaceAll("<tallycalid>", URLEncoder.encode(userId))
                        .replace("<leadid>", LeaadId)
                        .replace("<apikey>", ApiKey);

                 System.out.println("Close Leads url ===> "+ close_lead_Url);
                new JSONAsyncTaskCloseLeads().execute();

            }
        });



        // UpdateStatus
        btnCSUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No state to send until the states have loaded into the spinner.
                if (spin_select_Change_status.getSelectedItem() == null) {
                    return;
                }
                // The spinner holds plain strings, so toString gives the state name that is sent,
                // URL-encoded, as LeadState.
                String srt=spin_select_Change_status.getSelectedItem().toString();

                chane_status_Url = Constants.BASE_URL +"/updateLeadProcessStateAPI?leadid=<leadid>&LeadState=<leadstate>&apikey=<apikey>"
                        .replace("<leadid>", LeaadId)
                        .replace("<leadstate>", URLEncoder.encode(srt))
                        .replace("<apikey>", ApiKey);
                System.out.println("Change Status url ===> "+chane_status_Url);
                // JSONAsyncTaskChangeStatus reads chane_status_Url when it runs.
                new JSONAsyncTaskChangeStatus().execute();


            }
        });

        // call back...!
        btnCSCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewDialogChangeStatus.dismiss();

            }
        });
    }


    //Close leads

    private class JSONAsyncTaskCloseLeads extends AsyncTask<Void, Void, String> {

        /**
         * Requests closure of the lead at close_lead_Url and, on success, reloads the list and
         * returns to the detail dialog.
         */
        HttpURLConnection urlConnection;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity) context);
        }

        @Override
        protected String doInBackground(Void... args) {
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                // close_lead_Url is read when the task runs, so it holds this lead's address only
                // if no newer close was built first.
                URL url = new URL(close_lead_Url);
                Log.e("close_lead_Url : ", close_lead_Url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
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
            } else {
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
                try {
                    // Success is only the text "Lead Successfully Closed", in any case; any other
                    // code takes the failure toast. If res_code was never set, the call throws and
                    // the catch shows the fetch error toast.
                    if (res_code.equalsIgnoreCase("Lead Successfully Closed")) {
                        Toast.makeText(context, ""+res_code, Toast.LENGTH_LONG).show();
                        // Reloads the list on screen so the closed lead's new state shows there.
                        reloadLeadList();
                        viewDialogChangeStatus.dismiss();
                        // Shows the detail dialog again. Its texts were filled when it opened, so
                        // they still show the lead's old values.
                        viewDialog112.show();
                    }else{
                        Toast.makeText(context, "Failed to Close Leads...", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

                }
            }
        }
    }
    // Fetch Lead Status
    private class JSONAsyncTaskSelectStatus extends AsyncTask<Void, Void, String> {

        /**
         * Loads the lead states for the state dialog's spinner.
         */
        HttpURLConnection urlConnection;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity) context);
        }

        @Override
        protected String doInBackground(Void... args) {
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                URL url = new URL(Select_status_Url);
                Log.e("Select_status_Url : ", Select_status_Url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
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
            } else {
                Utils.hideLoadingDialog();
                try {
                    // The shared list in Constants is cleared and reseeded on each fetch: "Select
                    // State" goes at index 0, then each State_Name in server order.
                    Constants.listChangeStatus.clear();
                    Constants.listChangeStatus.add("Select State");
                    JSONArray jarray = new JSONArray(res);
                    System.out.println("length is: " + jarray.length());
                    System.out.println("length is: " + jarray.length());
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jsonobj = jarray.getJSONObject(i);
                        String stateName = jsonobj.getString("State_Name");
                        Constants.listChangeStatus.add(stateName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Built even when parsing failed, so the spinner then shows only the
                    // placeholder or the states read before the error.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, Constants.listChangeStatus);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_select_Change_status.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

                }
            }
        }
    }


    // Change Status
    private class JSONAsyncTaskChangeStatus extends AsyncTask<Void, Void, String> {

        /**
         * Sends the chosen state and, on success, reloads the list and returns to the detail
         * dialog.
         */
        HttpURLConnection urlConnection;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity) context);
        }

        @Override
        protected String doInBackground(Void... args) {
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                // chane_status_Url is read when the task runs.
                URL url = new URL(chane_status_Url);
                Log.e("chane_status_Url : ", chane_status_Url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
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
            } else {
                Utils.hideLoadingDialog();
                try {
                    JSONArray jarray = new JSONArray(res);
                    System.out.println("length is: " + jarray.length());

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        // This endpoint answers with responseCount instead of responseCode.
                        res_code = jo.getString("responseCount");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // "1" counts as success. Any other count, or a value left from an earlier
                    // task, gives the failure toast.
                    if (res_code.equalsIgnoreCase("1")) {
                        Toast.makeText(context, "Successfully Status Change...", Toast.LENGTH_LONG).show();
                        reloadLeadList();
                        viewDialogChangeStatus.dismiss();
                        viewDialog112.show();
                    }else {
                        Toast.makeText(context, "Failed to Change Status...", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

                }
            }
        }
    }








    // Fetch email templates
    private class JSONAsyncTaskSelectTemplate  extends AsyncTask<Void, Void, String> {

        /**
         * Loads email templates into three parallel Constants lists (name, subject and message),
         * replacing what an earlier opening loaded.
         */
        HttpURLConnection urlConnection;
        /**
         * The shared spinner field decides which dialog's spinner receives the templates.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity) context);
        }

        @Override
        protected String doInBackground(Void... args) {
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                // Select_template_Url is read when the task runs.
                URL url = new URL(Select_template_Url);
                Log.e("Select_template_Url : ", Select_template_Url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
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
            } else {
                Utils.hideLoadingDialog();
                try {

                    JSONArray jarray = new JSONArray(res);
                    System.out.println("length is: " + jarray.length());
                    // The lists are cleared only after the body parses as an array, so a malformed
                    // response leaves the previous templates in place.
                    Constants.listtemplate.clear();
                    Constants.listsubject.clear();
                    Constants.listmsg.clear();

                    for (int i = 0; i < jarray.length(); i++) {

                        JSONObject jo = jarray.getJSONObject(i);
                        String tempName = jo.getString("tempName");
                        String tempsubject = jo.getString("subject");
                        String tempmsg = jo.getString("message");
                        // The three lists grow together, one entry each per template, which keeps
                        // their indexes aligned.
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


                    // Spinner index i matches index i in listsubject and listmsg, which the
                    // selection listener relies on.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, Constants.listtemplate);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_select_Change_status.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

                }
            }
        }
    }
    /**
     * List adapter for the SMS template picker. Each row shows a template's name, its text and a
     * check box tied to the bean's status.
     */
    class LazyAdapter1 extends BaseAdapter {
        private Context cont1;
        private LayoutInflater inflater;
        /**
         * The holder for the row being drawn, reassigned on every getView.
         */
        private ViewHolder holder;
        private List<SmsBean> arrayh;
        public class ViewHolder {
            public TextView txtheader;
            public TextView txtfield;
            CheckBox checkBoxcont;
        }
        /**
         * Keeps the given list reference, so status changes write straight into smsbeanlist.
         */
        public LazyAdapter1(Context context, List<SmsBean> smsbeanlist) {
            cont1 = context;
            arrayh = smsbeanlist;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        /**
         * Counts the rows in the list at the moment the ListView asks.
         */
        public int getCount() {
            return arrayh.size();
        }
        public Object getItem(int position) {
            return null;
        }
        public long getItemId(int position) {
            return position;
        }
        public View getView(final int position, View convertView1, ViewGroup parent) {
            // Views are inflated only when no recycled view is offered; otherwise the holder
            // stored in the tag is reused.
            if (convertView1 == null) {
                convertView1 = inflater.inflate(R.layout.list_row, null);
                holder = new ViewHolder();
                holder.txtheader = (TextView) convertView1.findViewById(R.id.txtsmstitle);
                holder.txtfield = (TextView) convertView1.findViewById(R.id.txtsmsmsg);
                holder.checkBoxcont = (CheckBox) convertView1.findViewById(R.id.checkBoxcont);
                convertView1.setTag(holder);
            } else {
                holder = (ViewHolder) convertView1.getTag();
            }
            // The bean is final so the check listener below updates this row's bean.
            final SmsBean sb = arrayh.get(position);
            holder.txtheader.setText("" + sb.getTempName());
            holder.txtfield.setText("" + sb.getMessage());
            // The old listener is removed before setChecked, so restoring this row's state on a
            // recycled view does not fire the previous row's listener, which would write into the
            // wrong bean or open the custom editor.
            holder.checkBoxcont.setOnCheckedChangeListener(null);
            holder.checkBoxcont.setChecked(sb.isStatus());
            holder.checkBoxcont.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Every check or uncheck updates the bean, which is what the send button
                    // reads.
                    sb.setStatus(isChecked);
                    // Checking row 0 opens the custom message editor; unchecking it or changing
                    // any other row only updates status.
                    if (position == 0 && isChecked == true) {
                        final Dialog viewDialog1225 = new Dialog(cont1);
                        viewDialog1225.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        viewDialog1225.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater layoutInflater1225 = (LayoutInflater) cont1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView1225 = layoutInflater1225.inflate(R.layout.customesms, null);

                        viewDialog1225.setContentView(dialogView1225);
                        dialogView1225.setBackgroundColor(Color.WHITE);
                        // Full width but only as tall as its content.
                        viewDialog1225.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        viewDialog1225.show();

                        Button btncustsave = (Button) dialogView1225.findViewById(R.id.btncustsave);
                        Button btncustcancel = (Button) dialogView1225.findViewById(R.id.btncustcancel);
                        final EditText edtcusttitle = (EditText) dialogView1225.findViewById(R.id.edtcusttitle);
                        final EditText edtcustmessage = (EditText) dialogView1225.findViewById(R.id.edtcustmessage);
                        // The editor starts with the title and message saved last time, or empty
                        // text.
                        SharedPreferences sharedPrefs3 = PreferenceManager.getDefaultSharedPreferences(cont1);
                        String tl = sharedPrefs3.getString(Constants.PREF_CUSTOM_TITLE, "");
                        String mg = sharedPrefs3.getString(Constants.PREF_CUSTOM_MESSAGE, "");
                        edtcusttitle.setText("" + tl);
                        edtcustmessage.setText("" + mg);
                        // Cancel closes the editor but leaves row 0 checked, so the send flow
                        // still uses whatever custom text is saved.
                        btncustcancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewDialog1225.dismiss();
                            }
                        });
                        // Saves the custom title and message that sendCustomeSMS reads later.
                        btncustsave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String custtitle = edtcusttitle.getText().toString().trim();
                                String custmsg = edtcustmessage.getText().toString().trim();
                                // Both fields need at least two characters after trimming: "Hi"
                                // passes and "H" does not.
                                if (custtitle.length() <= 1) {
                                    Toast.makeText(cont1, "Enter valid Title.", Toast.LENGTH_LONG).show();
                                } else if (custmsg.length() <= 1) {
                                    Toast.makeText(cont1, "Enter valid Message", Toast.LENGTH_LONG).show();
                                } else {
                                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(cont1);
                                    SharedPreferences.Editor editpref = sharedPrefs.edit();
                                    editpref.putString(Constants.PREF_CUSTOM_TITLE, custtitle);
                                    editpref.putString(Constants.PREF_CUSTOM_MESSAGE, custmsg);
                                    // commit() writes synchronously, so a send started right after
                                    // reads the new text.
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


    ///////////////////Update Schedule Date/////////////////
    private class JSONAsyncTask extends AsyncTask<Void, Void, String> {
        /**
         * Sends the new schedule at strUrl_updateSch; on success an alert confirms, then the list
         * reloads and the detail dialog returns.
         */
        HttpURLConnection urlConnection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity) context);
        }

        @Override
        protected String doInBackground(Void... args) {
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                // strUrl_updateSch is read when the task runs.
                URL url = new URL(strUrl_updateSch);
                Log.e("strUrl_updateSch : ", strUrl_updateSch);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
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
            } else {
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
                try {
                    // "1" is success. The alert then shows that code as its message, and its OK
                    // button does the reload and the dialog changes.
                    if (res_code.equalsIgnoreCase("1")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("Update Reschedule");
                        alertDialog.setMessage(""+res_code);
                        // Not cancelable, so the reload and dialog changes happen only through OK.
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(context, "Successfully Updated...", Toast.LENGTH_LONG).show();
                                // Reloads the list so the new schedule shows on the lead's row.
                                reloadLeadList();
                                dialog.dismiss();
                                viewDialogReSchedule.dismiss();
                                // Closes the reschedule dialog and shows the detail dialog again,
                                // which still holds the schedule shown when it opened.
                                viewDialog112.show();
                            }
                        });

                        // Showing Alert Message
                        alertDialog.show();

                    } else {
                        Toast.makeText(context, "Failed to Update Reschedule...", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    //////////////////// ViewFolloUpLead//////////////////////////
    public class LazyAdapterTallyCallerWiseViewFollowupLead extends BaseAdapter {

        /**
         * List adapter for a lead's follow-up history. Each row shows a past call and a play
         * button for its recording.
         */
        private Context activity;

        private List<ModelClassTallyCallerWiseViewFollowupLeadData> items;
        private LayoutInflater inflater1 = null;

        /**
         * items is the list built by JSONAsyncTaskViewFollowupData, which also stores it in
         * ViewFollowupLeadList.
         */
        public LazyAdapterTallyCallerWiseViewFollowupLead(Context a, List<ModelClassTallyCallerWiseViewFollowupLeadData> d) {
            activity = a;
            items = d;
            inflater1 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * items must not be null; getCount calls size on it.
         */
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycled views are reused, but their text views are looked up again on each call.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;

            if (convertView == null) {
                vi = inflater1.inflate(R.layout.adapter_tallycaller_view_followup, null);
            }

            TextView txtcallStatus = (TextView) vi.findViewById(R.id.txtcallStatus);
            TextView txtcallDuration = (TextView) vi.findViewById(R.id.txtcallDuration);
            TextView txtremark = (TextView) vi.findViewById(R.id.txtremark);
            TextView txtnewStatus = (TextView) vi.findViewById(R.id.txtnewStatus);
            TextView txtfollowupsId = (TextView) vi.findViewById(R.id.txtfollowupsId);
            TextView txtcallingTime = (TextView) vi.findViewById(R.id.txtcallingTime);
            TextView txtsheduleTime = (TextView) vi.findViewById(R.id.txtsheduleTime);

            ImageView imgplay = (ImageView) vi.findViewById(R.id.imgplay);

            // final so the row's fields are read for display here.
            final ModelClassTallyCallerWiseViewFollowupLeadData vmpMessage = items.get(position);

            txtcallStatus.setText("" + vmpMessage.getCallStatus());
            txtcallDuration.setText("" + vmpMessage.getCallDuration());
            txtremark.setText("" + vmpMessage.getRemark());
            txtnewStatus.setText("" + vmpMessage.getNewStatus());
            txtfollowupsId.setText("" + vmpMessage.getFollowupsId());
            txtcallingTime.setText("" + vmpMessage.getCallingTime());
            txtsheduleTime.setText("" + vmpMessage.getSheduleTime());

            // Calls marked "fail" in any case have no recording, so the play button is hidden.
            // Other calls show it, and the path check happens on tap.
            if (vmpMessage.getCallStatus().toString().equalsIgnoreCase("fail")) {
                imgplay.setVisibility(View.GONE);
            } else {
                imgplay.setVisibility(View.VISIBLE);
            }

            imgplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("posssss==> " + position);
                    // Reads from ViewFollowupLeadList, the same list this adapter was built
                    // around.
                    ModelClassTallyCallerWiseViewFollowupLeadData mdfup = ViewFollowupLeadList.get(position);
                    String audiopath = mdfup.getAudoiFilePath();
                    System.out.println("audiopath......>>>>>>" + audiopath);
                    // A path with no "." is taken to mean there is no file, and only a toast
                    // appears.
                    if (!audiopath.contains(".")) {
                        Toast.makeText(context, "Audio file is not available.", Toast.LENGTH_LONG).show();
                    } else {
                        MediaPlayer player = new MediaPlayer();
                        try {
                            Toast.makeText(activity, "Trying To Play Audio", Toast.LENGTH_LONG).show();
                            // Recordings are fetched from BASE_URL followed by "/Sound/" and the
                            // path.
                            String PlayFile = Constants.BASE_URL+ "/Sound/" + audiopath;
                            System.out.println("PlayFile>>>>>>>>" + PlayFile);

                            // setDataSource can throw, for a bad address or a player in the wrong
                            // state, and the catch then releases the player.
                            player.setDataSource(PlayFile);
                            playWhenPrepared(player, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Released here because playWhenPrepared never received the player, so
                            // its listeners cannot release it.
                            player.release();
                            Toast.makeText(context, "error to play audio", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            return vi;
        }
    }

    ///////////////Fetch View Folloup  Data
    private class JSONAsyncTaskViewFollowupData extends AsyncTask<Void, Void, String> {

        /**
         * Loads the follow-up history for the lead in strUrl and fills the dialog's list.
         */
        HttpURLConnection urlConnection;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity) context);
        }

        @Override
        protected String doInBackground(Void... args) {
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                // strUrl is read when the task runs; the follow-up button sets it just before
                // execute().
                URL url = new URL(strUrl);
                Log.e("strUrl : ", strUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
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
            } else {
                Utils.hideLoadingDialog();
                try {
                    JSONArray jarray = new JSONArray(res);
                    // A new list per response, so rows from a previous lead never mix in. A body
                    // that fails to parse as an array leaves the field as it was.
                    ViewFollowupLeadList = new ArrayList<ModelClassTallyCallerWiseViewFollowupLeadData>();
                    System.out.println("length is: " + jarray.length());
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        ModelClassTallyCallerWiseViewFollowupLeadData pstMessage = new ModelClassTallyCallerWiseViewFollowupLeadData();
                        pstMessage.setCallDuration(jo.getString("callDuration"));
                        pstMessage.setSheduleTime(jo.getString("sheduleTime"));
                        pstMessage.setNewStatus(jo.getString("newStatus"));
                        pstMessage.setCallStatus(jo.getString("callStatus"));
                        pstMessage.setCallingTime(jo.getString("callingTime"));
                        pstMessage.setRemark(jo.getString("remark"));
                        // followupsId must be an integer; every other field is read as text. A
                        // missing key throws and stops the loop, keeping the rows already added.
                        pstMessage.setFollowupsId(jo.getInt("followupsId"));
                        pstMessage.setAudoiFilePath(jo.getString("audoiFilePath"));

                        ViewFollowupLeadList.add(pstMessage);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.hideLoadingDialog();
                try {
                    // Bound to ViewFollowuplist, the list in the most recently opened follow-up
                    // dialog.
                    ViwFollowupAdapter = new LazyAdapterTallyCallerWiseViewFollowupLead(context, ViewFollowupLeadList);
                    ViewFollowuplist.setAdapter(ViwFollowupAdapter);
                    ViwFollowupAdapter.notifyDataSetChanged();

                    // An empty history still shows the empty list, and a toast names the lead id.
                    if (ViewFollowupLeadList.size() <= 0) {
                        Toast.makeText(context, "No Data for LeadId : " + LeaadId, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

                }
            }

        }
    }
    //////////////////////add to autodial ///////////////////////

    private class JSONAsyncTaskAddToAutoDial  extends AsyncTask<Void, Void, String> {

        /**
         * Adds the lead at strUrlAdd to auto-dial and, if the server confirms, marks the tapped
         * item.
         */
        HttpURLConnection urlConnection;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity) context);
        }

        @Override
        protected String doInBackground(Void... args) {
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                // strUrlAdd is read when the task runs.
                URL url = new URL(strUrlAdd);
                Log.e("strUrlAdd : ", strUrlAdd);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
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
            } else {
                Utils.hideLoadingDialog();
                try {
                    JSONArray jarray = new JSONArray(res);
                    System.out.println("length is: " + jarray.length());

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        // When the array has several elements, only the last element's
                        // responseCode is kept.
                        res_code = jo.getString("responseCode");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Compared case-sensitively, unlike the close-lead check. Both branches show
                    // res_code; on success the lead's flag and icon follow.
                    if (res_code.equals("Leads Successfully Added to AutoDial")) {
                        // mdfld1 is the item set by the last icon tap; rebinding every row then
                        // draws its icon red.
                        mdfld1.setAutoDial(true);
                        // notifyDataSetChanged rebinds all rows, which is how the icon colour
                        // follows the flag.
                        notifyDataSetChanged();
                        Toast.makeText(context, ""+res_code, Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(context, ""+res_code, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    // Removed lead from autodial............
    private class JSONAsyncTaskRemoveToAutoDial  extends AsyncTask<Void, Void, String> {

        /**
         * Removes the lead at strUrlRemove from auto-dial and, if the server confirms, clears the
         * tapped item's flag.
         */
        HttpURLConnection urlConnection;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog((Activity) context);
        }

        @Override
        protected String doInBackground(Void... args) {
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                // strUrlRemove is read when the task runs.
                URL url = new URL(strUrlRemove);
                Log.e("strUrlRemove : ", strUrlRemove);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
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
            } else {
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
                try {
                    // Matched exactly and case-sensitively. Any other code, or one left from an
                    // earlier task, only shows the toast and leaves the flag as it was.
                    if (res_code.equals("Leads Successfully Remove From AutoDial")) {
                        // Clearing the flag and rebinding draws the tapped item's icon green, so
                        // the next tap adds it again.
                        mdfld1.setAutoDial(false);
                        notifyDataSetChanged();
                        Toast.makeText(context, ""+res_code, Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(context, ""+res_code, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

                }
            }
        }
    }
}
