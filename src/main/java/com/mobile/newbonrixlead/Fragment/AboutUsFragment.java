/*
 * Fills a fixed about screen when its view is created. It records position 9 in Constants and sets
 * the shared toolbar icon to the settings drawable.
 */
package com.mobile.newbonrixlead.Fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.Utils;

/**
 * Shows the app name and its version.
 */
public class AboutUsFragment extends BaseFragment {

    private TextView tv_app_name, tv_version;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Constants.position is global state, and the value written by the last created view
        // decides what MainActivity's toolbar icon does.
        Constants.position = 9;
        // Reads MainActivity's static iv_menu with no null check, so this screen must be hosted by
        // MainActivity.
        MainActivity.iv_menu.setBackgroundResource(R.drawable.settingblack);

        tv_app_name = (TextView) view.findViewById(R.id.tv_app_name);
        tv_version = (TextView) view.findViewById(R.id.tv_version);
        tv_app_name.setText(getString(R.string.app_name));
        try {
            tv_version.setText("Version: " + Utils.getAppVersion(getActivity()));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only a stack trace is printed, and the version label
            // keeps its layout text.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void setToolbarForFragment() {

    }
}
