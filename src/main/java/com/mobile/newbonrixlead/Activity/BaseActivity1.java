package com.mobile.newbonrixlead.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.mobile.newbonrixlead.Fragment.HomeFragment;
import com.mobile.newbonrixlead.NewFragment.AllLeadFragment;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.interfaces.Navigation;

/**
 * Base for screens that host fragments in R.id.container. It asks for confirmation before exiting
 * when Constants.position is 8.
 */
public class BaseActivity1 extends AppCompatActivity implements Navigation {

    FrameLayout container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        // Binding must come after setContentView so the views it looks up already exist.
        ButterKnife.bind(this);

        container = (FrameLayout) findViewById(R.id.container);

    }

    /**
     * Nothing is added to the back stack, so back does not return to the replaced fragment.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        mTransaction.replace(id, mFragment);
        mTransaction.commit();
    }


    @Override
    public void openAllLead() {
        replaceFragment(new AllLeadFragment(), R.id.container, AllLeadFragment.class.getName());
    }

    @Override
    public void openHomePage() {
        replaceFragment(new HomeFragment(), R.id.container, HomeFragment.class.getName());
    }

    @Override
    public void onBackPressed() {
        Log.e("onBackPressed", "Constants.position  " + Constants.position);
        if (Constants.position == 8) {
            getInfoDialog1();
        } else {
            super.onBackPressed();
        }

    }


    private void getInfoDialog1() {

        final Dialog dialog2 = new Dialog(this);
        // Window features must be requested before setContentView, otherwise Android throws.
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);
        dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textmsg.setText("Are you sure want to Exit?");
        textmsg.setMovementMethod(new ScrollingMovementMethod());


        // Back presses and outside taps cannot dismiss the dialog. Only its two buttons close it.
        dialog2.setCancelable(false);
        Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
        buttonOK.setText("Exit");
        buttonOK.setOnClickListener(new View.OnClickListener() {

            // Suppresses lint's API-level check for finishAffinity.
            @SuppressLint("NewApi")
            public void onClick(View v) {
                dialog2.dismiss();
                // Finishes this activity and the ones below it in the task that share its
                // affinity.
                finishAffinity();

            }
        });

        Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setText("Cancel");
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

}
