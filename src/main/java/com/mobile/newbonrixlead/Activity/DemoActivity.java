/*
 * Shows the stored profile for the phone number passed in the launching Intent under the key
 * "number". onCreate first sets up the collapsing toolbar, then binds the views and their click
 * handlers, and then looks the number up through SQLiteController with its country code stripped.
 * If a profile is found, the scroll view is shown and filled with the picture, name, phone, email
 * and a comma-joined address; otherwise only the no-profile layout is shown. The call and SMS
 * buttons, in both image and text form, pass phoneNumberStr to Utils, and they read it when
 * clicked, so attaching them before the number is read is harmless.
 */
package com.mobile.newbonrixlead.Activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mobile.newbonrixlead.Database.SQLiteController;
import com.mobile.newbonrixlead.ModelClass.ModelProfile;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Utils;
import com.squareup.picasso.Picasso;

public class DemoActivity extends AppCompatActivity {

    private TextView callBtnTv, smsBtnTv, saveCntBtnTv, addToBlokTv;
    private LinearLayout viewCallHistoryItemLy, noProfileFoundLy;
    private ImageView makeCallBtnIv, sendSmsBtnIv, profileIv;
    private TextView tvPhoneNo, tvCellularName, tvAddress, tvEmail;
    private String phoneNumberStr;
    private ModelProfile modelProfile;
    private NestedScrollView detailScrollView;
    /**
     * Resource ids used by initializeView; the four button ids here are looked up as TextView, not
     * ImageView.
     */
    private static int CALL_BTN_IV_ID = R.id.call_log_details_make_call_btn_tv;
    private static int SMS_BTN_IV_ID = R.id.call_log_details_send_sms_btn_tv;
    private static int SAVE_CNT_BTN_IV_ID = R.id.call_log_details_save_contact_btn_tv;
    private static int BLOCK_CNT_BTN_IV_ID = R.id.call_log_details_block_btn_tv;
    private static int DETAIL_NO_PROFILE_LY_ID = R.id.no_profile_ly;
    private static int DETAIL_SCROLL_VIEW_ID = R.id.detail_scroll_view;
    private SQLiteController sqLiteController;

    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById in the init methods, or every lookup
        // would return null.
        setContentView(R.layout.call_logs_details_activity);
        // The toolbar must exist before setupCallLogDetails, which sets the title on
        // collapsingToolbarLayout.
        initInstancesDrawer();

        initializeView();
        initializeClickListener();
        // The controller has to exist before getContactDetails runs two lines down, since that
        // method calls it.
        sqLiteController = new SQLiteController(DemoActivity.this);
        phoneNumberStr = getIntent().getStringExtra("number");
        // A null result selects the no-profile branch; each branch sets both views, so exactly one
        // of them is visible.
        modelProfile = getContactDetails(phoneNumberStr);
        if (modelProfile != null) {
            noProfileFoundLy.setVisibility(View.GONE);
            detailScrollView.setVisibility(View.VISIBLE);
            setupCallLogDetails();
        } else {
            detailScrollView.setVisibility(View.GONE);
            noProfileFoundLy.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Must run after setContentView and before initializeClickListener, which dereferences these
     * fields.
     */
    private void initializeView() {
        callBtnTv = (TextView) findViewById(CALL_BTN_IV_ID);
        smsBtnTv = (TextView) findViewById(SMS_BTN_IV_ID);
        saveCntBtnTv = (TextView) findViewById(SAVE_CNT_BTN_IV_ID);
        addToBlokTv = (TextView) findViewById(BLOCK_CNT_BTN_IV_ID);
        noProfileFoundLy = (LinearLayout) findViewById(DETAIL_NO_PROFILE_LY_ID);
        detailScrollView = (NestedScrollView) findViewById(DETAIL_SCROLL_VIEW_ID);
        profileIv = (ImageView) findViewById(R.id.call_log_details_profile_iv);
        makeCallBtnIv = (ImageView) findViewById(R.id.call_log_details_make_call_btn_iv);
        sendSmsBtnIv = (ImageView) findViewById(R.id.call_log_details_send_sms_btn_iv);
        tvPhoneNo = (TextView) findViewById(R.id.call_log_details_phone_no_tv);
        tvCellularName = (TextView) findViewById(R.id.call_log_details_cellular_name_tv);
        tvAddress = (TextView) findViewById(R.id.call_log_details_address_tv);
        tvEmail = (TextView) findViewById(R.id.call_log_details_email_tv);
        viewCallHistoryItemLy = (LinearLayout) findViewById(R.id.call_log_details_view_history_ly);
    }

    private void initializeClickListener() {
        makeCallBtnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials phoneNumberStr as received from the Intent, not the profile's mobile, so
                // any country code in the extra is kept here.
                Utils.makeCall(phoneNumberStr, getApplicationContext());

            }
        });
        sendSmsBtnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.sendSMS(phoneNumberStr, getApplicationContext());

            }
        });
        callBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.makeCall(phoneNumberStr, getApplicationContext());
            }
        });
        smsBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.sendSMS(phoneNumberStr, getApplicationContext());
            }
        });
        saveCntBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        addToBlokTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewCallHistoryItemLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Installs the toolbar as the action bar and makes its navigation icon behave like the Back
     * key.
     */
    private void initInstancesDrawer() {
        toolbar = findViewById(R.id.detail_toolbar);
        collapsingToolbarLayout = findViewById(R.id.call_log_details_collapsing_toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.LEFT);
    }

    /**
     * Builds the address by appending each non-empty part after a comma. For example, street "Main
     * St", city "", zip "12345" and country "Utopia" give "Main St,12345,Utopia". The getters must
     * not return null, because equals is called on them directly. An address that is still exactly
     * "N/A" is replaced rather than extended, so street "N/A" with city "Springfield" gives
     * "Springfield".
     */
    private void setupCallLogDetails() {
        if (modelProfile != null) {
            Picasso.with(DemoActivity.this).load(modelProfile.getImageUrl())
                    .placeholder(R.drawable.ic_unknowen_user)
                    .error(R.drawable.ic_unknowen_user)
                    .into(profileIv);
            // First and last name are joined with a single space; an empty last name leaves a
            // trailing space.
            collapsingToolbarLayout.setTitle(modelProfile.getFirstName()+" "+modelProfile.getLastName());
            tvPhoneNo.setText(modelProfile.getMobile());
            // The cellular name is always shown as "N/A"; no field of the profile feeds it.
            tvCellularName.setText("N/A");
            String address = "";
            if (!modelProfile.getStreet().equals("")) {
                address = modelProfile.getStreet();
            }
            if (!modelProfile.getCity().equals("")) {
                if (!address.equals("") && !address.equals("N/A")) {
                    address = address + "," + modelProfile.getCity();
                } else {
                    address = modelProfile.getCity();
                }
            }
            if(!modelProfile.getZipCode().equals("")) {
                if (!address.equals("") && !address.equals("N/A")) {
                    address = address + "," + modelProfile.getZipCode();
                } else {
                    address = modelProfile.getZipCode();
                }
            }
            if (!modelProfile.getCountry().equals("")) {
                if (!address.equals("") && !address.equals("N/A")) {
                    address = address + "," + modelProfile.getCountry();
                } else {
                    address = modelProfile.getCountry();
                }
            }
            tvAddress.setText(address);
            tvEmail.setText(modelProfile.getEmailId());
        }
    }


    /**
     * The lookup key is the number with its country code removed by Utils.removeCountryCode. The
     * controller's result is returned as is, and onCreate treats null as "no profile".
     */
    public ModelProfile getContactDetails(String number) {
        return sqLiteController.getProfileFromNumber(Utils.removeCountryCode(number));


    }
}
