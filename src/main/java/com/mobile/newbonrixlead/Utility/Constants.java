/*
 * Holds the app's server endpoint templates, preference key names and process-wide mutable state
 * that any screen can read or change. Each endpoint is a relative path whose query values are
 * written as angle-bracket placeholders, such as <apikey>. BASE_URL stays null until setBaseUrl
 * runs, so that call must come before anything reads it. The lists and flags are plain static
 * fields, so every user of the class sees the same values for as long as the process lives.
 */
package com.mobile.newbonrixlead.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mobile.newbonrixlead.ModelClass.ModelClassCategoryWiseLeadData;
import com.mobile.newbonrixlead.ModelClass.ModelClassTallyCallerWiseLeadData;
import com.mobile.newbonrixlead.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Constants {

    /**
     * Set only by setBaseUrl, either to the url argument or to the R.string.baseurl resource.
     */
    public static String BASE_URL;

    /**
     * Each placeholder in angle brackets marks where a request value goes, and the whole token is
     * replaced.
     */
    public static final String upload_audio_url_calllog = "/AddMobileCallLogAPI?tallycallerName=<talycallername>&apikey=<apikey>&callStatus=<status>&name=<name>&callDuration=<callDuration>&audioFile=<audioFile>&callTime=<callTime>";
    public static final String upload_audio_url = "/uploadCRMAndroidFile";
    public static final String add_feedback_fail_url_callog = "/AddMobileCallLogAPI?tallycallerName=<talycallername>&apikey=<apikey>&callStatus=<callStatus>&newStatus=<newstatus>&name=<name>&callDuration=<callDuration>&audioFile=<audioFile>&callTime=<callTime>";
    public static final String calllogsuceess_url = "/AddMobileCallLogAPI?tallycallerName=<tallycallerName>&apikey=<apikey>&callStatus=<callStatus>&name=<name>&callDuration=<callDuration>&audioFile=<audioFile>&callTime=<callTime>&mobileNo=<mobileNo>";
    /**
     * The trailing fid=undefined and followupType=OutBound pairs are fixed literals, not
     * placeholders, so they are sent the same way on every request built from this template.
     */
    public static final String add_feedback_fail_url = "/AddFailFollowUpAPI?tallycallerId=<tallycalid>&callingTime=<caltime>&sheduleTime=<scheduldatetime>&newStatus=<newstatus>&callStatus=<callstatus>&leadId=<leadid>&apikey=<apikey>&fid=undefined&followupType=OutBound ";
    public static final String add_feedback_sucees_url = "/addFollowupsHistoryAPI?tallycalleName=<talycallername>&callingTime=<caltime>&remark=<remark>&sheduleTime=<scheduldatetime>&newStatus=<newstatus>&audoiFilePath=<audiofilepath>&callDuration=<calduration>&callStatus=<calstatus>&leadId=<leadid>&apikey=<apikey>&followupType=OutBound&successStatus=<sucst>&leadState=<leadst>&reqfollowupTime=<dlgtmr>&fid=undefined";
    /**
     * Takes the same parameters as add_feedback_sucees_url but calls the add-and-close endpoint.
     */
    public static final String save_close_success_lead_url = "/addAndCloseLeadFollowupsHistoryAPI?tallycalleName=<talycallername>&callingTime=<caltime>&remark=<remark>&sheduleTime=<scheduldatetime>&newStatus=<newstatus>&audoiFilePath=<audiofilepath>&callDuration=<calduration>&callStatus=<calstatus>&leadId=<leadid>&apikey=<apikey>&followupType=OutBound&successStatus=<sucst>&reqfollowupTime=<dlgtmr>&leadState=<leadst>&fid=undefined";
    /**
     * Same path and parameters as Select_leads_process_state.
     */
    public static final String add_feedback_lead_status_url = "/GetLeadProcessState?tallycallerId=<tallycalid>&apikey=<apikey>";
    public static final String add_feedback_sucees_status_url = "/GetSuccessStatusAPI?tallycallerId=<tallycalid>&apikey=<apikey>";
    public static final String get_sms_template_url = "/getTemplateAPI?tallycallerId=<tallycalid>&apikey=<apikey>";
    public static final String select_template = "/getEmailTemplateAPI?tallycallerId=<tallycalid>&&apikey=<apikey>";
    public static final String send_sms_url = "/sendSMSAPI?tallycallerId=<tallycalid>&mobNo=<mobno>&message=<msg>&apikey=<apikey>";
    public static final String send_sms_template_url = "/sendSMSTemplateAPI?tallycallerId=<tallycalid>&mobNo=<mobno>&tempId=<tempid>&apikey=<apikey>";
    public static final String Auto_Dialer_Lead_page_url = "/GetPaggingAutoDialLeadAPI?tallycallerId=<tallycalid>&limit=<limit>&pageNo=<pgno>&apikey=<apikey>";

    /**
     * Uses the same endpoint as Remove_Lead_To_AutoDial_url; the two differ only in the status
     * placeholder, <statusT> here and <statusF> there.
     */
    public static final String Add_Lead_To_AutoDial_url = "/AddLeadToAutoDialAPI?tallycallerId=<tallycalid>&leadId=<leadid>&status=<statusT>&apikey=<apikey>";
    public static final String Remove_Lead_To_AutoDial_url = "/AddLeadToAutoDialAPI?tallycallerId=<tallycalid>&leadId=<leadid>&status=<statusF>&apikey=<apikey>";

    public static final String All_Auto_Dialer_Lead_url = "/GetAllAutoDialLeadAPI?tallycallerId=<tallycalid>&apikey=<apikey>";
    public static final String Select_leads_process_state = "/GetLeadProcessState?tallycallerId=<tallycalid>&apikey=<apikey>";


    /**
     * Identifies the caller by name with date and mode values, unlike the id-based auto-dial
     * templates around it.
     */
    public static final String AddAll_Auto_Dialer_Lead_url1 = "/AddLeadsToAutiDialByFlag?tallycallerName=<tallycallerName>&stdate=<stdate>&mode=<mode>&apikey=<apikey>";

    /**
     * Pairs with AddAllRemove_Auto_Dialer_Lead_url in the same way that 35 and 36 pair for a
     * single lead.
     */
    public static final String AddAll_Auto_Dialer_Lead_url = "/AddAllLeadToAutoDialAPI?tallycallerId=<tallycalid>&status=<statusT>&apikey=<apikey>";
    public static final String AddAllRemove_Auto_Dialer_Lead_url = "/AddAllLeadToAutoDialAPI?tallycallerId=<tallycalid>&status=<statusF>&apikey=<apikey>";

    public static final String addLead_url = "/addLeadAPI?tcId=<tallycalid>&apikey=<apikey>&comastringData=<data>";
    public static final String add_contact_info_url = "/addContactInfoAPI?tallycallerId=<tallycalid>&uname=<unm>&cname=<fullnm>&email=<eml>&cno=<mob>&apikey=<apikey>";
    public static final String add_tag_url = "/addTagAPI?tallycallerName=<unm>&tagName=<taglist>&apikey=<apikey>";
    public static final String single_lead_info = "/getLeadDataAPI?leadid=<leadid>&tecclyCallerId=<tecclyCallerId>&apikey=<apikey>";

    public static final String tallyCaller_wise_view_Followup = "/getFollowupsHistoryAPI?leadid=<leadid>&apikey=<apikey>";
    public static final String update_lead_process_state = "/updateLeadProcessStateAPI?leadid=<leadid>&LeadState=<leadstate>&apikey=<apikey>";

    public static final String update_schedule_date = "/updateSheduleDateAPI?leadid=<leadid>&shDate=<scheduledate>&apikey=<apikey>";
    public static final String send_start_session_url = "/TelecallerStartWorkRequest?telecallId=<telecallId>&apikey=<apikey>";
    public static final String send_logout_session_url = "/TelecallerEndWorkRequest?telecallId=<telecallId>&apikey=<apikey>";

    /**
     * Key name for a preference entry, not a URL.
     */
    public static final String PREFICS_CODE_PREFERENCE = "preficscode";
    /**
     * A bare path prefix that ends in a slash and has no placeholder.
     */
    public static final String play_audio_url = "/Sound/";

    public static final String category_wise_lead_count = "/getCategoryLeadCountAPI?tallycallerName=<username>&apikey=<apikey>";
    public static final String tallyCaller_wise_lead_data = "/getTallyCallerLeadAPI?tallycallerName=<username>&apikey=<apikey>";
    public static final String close_lead = "/CloseLeadAPI?tallycallerId=<tallycalid>&leadId=<leadid>&apikey=<apikey>";

    public static final String unattended_lead = "/getUnattenedLeadsAPI?tallycallerName=<username>&apikey=<apikey>";
    public static final String contact_details_url = "/GetAndroidContactDetailsAPI?apikey=<apikey>&tallycallerName=<username>&mobileno=<mobno>";

    public static final String getCategory_URL = "/getCategoryAPI?tallycallerName=<username>&apikey=<apikey>";
    public static final String load_tag_url = "/getAllTagAPI?tallycallerName=<tallycallerName>&apikey=<apikey>";
    public static final String single_add_tag_url = "/addTagAPI?tallycallerName=<tallycallerName>&tagName=<tagName>&apikey=<apikey>";
    public static final String category_wise_lead_data = "/getCategoryLeadAPI?tallycallerName=<username>&catname=<category>&apikey=<apikey>";

    public static final String DEFAULT_STORAGE_LOCATION = "/BonrixAutoLead";


    /**
     * Shared index that starts at 0 and is kept between screens.
     */
    public static int position = 0;

    public static String TAG = "Constants";
    /**
     * These flags start at the values shown and are never reset by this class, so a change made by
     * one screen persists for the process.
     */
    public static int FLAG = 0;
    public static boolean CALL_STATUS = true;
    public static boolean LOGIN_STATUS = false;
    public static boolean IS_FROM_APP = false;

    /**
     * Preference key names are not final, so any code can reassign them.
     */
    public static String PREF_KEY = "key";
    public static String PREF_CUSTOM_TITLE = "custometitle";
    public static String PREF_CUSTOM_MESSAGE = "custommessage";
    public static String PREF_OUTGOING = "outgoing";
    public static String Invalid = "INVALID";

    public static boolean UPLOAD = false;

    /**
     * Empty until some screen assigns a lead id.
     */
    public static String LeaadId = "";

    /**
     * Shared lists that start empty; items added by one screen stay until some code clears them.
     */
    public static List<String> listChangeStatus = new ArrayList<>();
    public static List<String> listChangeStatus22 = new ArrayList<>();
    public static List<String> listtemplate = new ArrayList<>();
    public static List<String> listsubject = new ArrayList<>();
    public static List<String> listmsg = new ArrayList<>();

    public static String leadstate = "Lead State";
    public static String successstate = "Success State";

    /**
     * Declared as LinkedList, so LinkedList-only methods are available, unlike TallyCallerList2
     * and arraylistLeadData, which are typed as List.
     */
    public static LinkedList<ModelClassTallyCallerWiseLeadData> TallyCallerList = new LinkedList<>();
    public static List<ModelClassTallyCallerWiseLeadData> TallyCallerList2 = new LinkedList<>();
    public static List<ModelClassCategoryWiseLeadData> arraylistLeadData = new LinkedList<>();
    /**
     * Handle to the "MyPref" file, assigned as a side effect of setBaseUrl; it is a different file
     * from the "CRM" file that SharedPref uses.
     */
    public static SharedPreferences sharedPrefs;

    public static String PREF_FILE_NAME = "filename";
    public static String PREF_FILE_PATH = "filenamepath";
    public static String  PREF_DATE  = "MyPrefDate";
    public static String  PREF_READ_SECOND  = "readdetseconds";

    /**
     * Uses the stored "mainurl" only as a switch. If it is non-empty, BASE_URL takes the url
     * argument, and the stored text itself is not used. For example, with "mainurl" set to "a" and
     * url "b", BASE_URL becomes "b". If the key is missing or empty, BASE_URL comes from the app
     * resource and url is ignored.
     */
    public static void setBaseUrl(Context context,String url)
    {
         sharedPrefs = context.getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        String main_url = sharedPrefs.getString("mainurl","");
        // A missing key and a stored empty string both read as "" here, so both take the resource
        // branch.
        if (main_url.length() > 0){
            Log.e(TAG,"else  "+url);
            BASE_URL = url;
        } else {
            Log.e(TAG,"if");
            BASE_URL = context.getString(R.string.baseurl);
        }
    }

}
