package com.mobile.newbonrixlead.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.newbonrixlead.R;

/**
 * A helper dialog class for showing progress messages
 */
public class MyProgressDialog {
    TextView msgTv;
    ProgressBar progressBar;
    private Activity mActivity;
    private Dialog pDialog;


    /**
     * If construction fails, the error is only printed and pDialog stays null. The setters and
     * hide then do nothing.
     */
    public MyProgressDialog(Activity activity) {
        this.mActivity = activity;
        try {
            pDialog = new Dialog(activity, R.style.NewDialog);

            View v = View.inflate(activity, R.layout.custom_loading_layout, null);
            msgTv = (TextView) v.findViewById(R.id.progress_msg);
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setContentView(v);
            // Back press and outside touches cannot dismiss the dialog until setCancelable(true)
            // is called.
            pDialog.setCancelable(false);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDialogMessage(String message) {//is to set the message to show the progress

        try {
            if (pDialog == null) {
                return;
            }
            msgTv.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTitle(String message) {//is to set the title of the dialog

        try {
            if (pDialog == null) {
                return;
            }
            pDialog.setTitle(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCancelable(boolean cancelable) {
        try {
            if (pDialog != null) {
                pDialog.setCancelable(cancelable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isShowingProgressDialog() {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void show() {
        try {
            // Posted to the UI thread so show can be called from any thread. The check inside the
            // runnable stops a second show when show is called twice.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isShowingProgressDialog()) {
                        pDialog.show();//to show the progress dialog
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        try {
            if (pDialog != null) {
                // Posted to the UI thread, as show is, so hide works from any thread and runs after
                // a show posted before it; the showing check is made then.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowingProgressDialog()) {
                            pDialog.dismiss(); //to hide the progress dialog
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
