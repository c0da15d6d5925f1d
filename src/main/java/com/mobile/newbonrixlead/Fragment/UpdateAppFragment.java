/*
 * Builds the update screen when its view is created. It sets position 10 and the settings icon on
 * MainActivity's shared toolbar, then fills the version label. The button sends an ACTION_VIEW
 * intent for the market: details URI of the running package.
 */
package com.mobile.newbonrixlead.Fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.Utils;

/**
 * Shows the installed version and opens the app's store page to update it.
 */
public class UpdateAppFragment extends BaseFragment {

    private TextView tv_version;
    private Button btn_update;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_app, container, false);
        Constants.position = 10;
        // Reads MainActivity's static iv_menu with no null check, so this screen must be hosted by
        // MainActivity.
        MainActivity.iv_menu.setBackgroundResource(R.drawable.settingblack);

        tv_version = (TextView) view.findViewById(R.id.tv_version);
        btn_update = (Button) view.findViewById(R.id.btn_update);
        try {
            tv_version.setText("Version: " + Utils.getAppVersion(getActivity()));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only a stack trace is printed, and the label keeps its
            // layout text.
            e.printStackTrace();
        }

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is read from the running app when the button is clicked, so the
                // link follows whatever package this build is installed as.
                final String appPackageName = getActivity().getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=" + appPackageName));
                // startActivity throws ActivityNotFoundException when no installed app handles
                // market: URIs.
                startActivity(i);
            }
        });
        return view;
    }

    @Override
    public void setToolbarForFragment() {

    }
}
