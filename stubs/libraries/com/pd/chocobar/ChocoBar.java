// Stand-in for the ChocoBar library (com.pd.chocobar), which no registry here serves in the form
// the app uses. Only the members the app calls; the bar itself is material's Snackbar.
package com.pd.chocobar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * builder().setActivity(a).setText(t).setDuration(d)[.setActionText(res)].green().show(). The
 * duration takes Snackbar's values (-1 short, -2 until dismissed).
 */
public class ChocoBar {

    private Activity activity;
    private String text;
    private int duration;
    private int actionText;

    public static ChocoBar builder() {
        return new ChocoBar();
    }

    public ChocoBar setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ChocoBar setText(String text) {
        this.text = text;
        return this;
    }

    public ChocoBar setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ChocoBar setActionText(int actionText) {
        this.actionText = actionText;
        return this;
    }

    /**
     * A green bar with white text at the bottom of the activity's content.
     */
    public Snackbar green() {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, duration);
        snackbar.getView().setBackgroundColor(Color.parseColor("#388E3C"));
        snackbar.setTextColor(Color.WHITE);
        if (actionText != 0) {
            // The action only closes the bar, which Snackbar does on any action tap.
            snackbar.setAction(actionText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            snackbar.setActionTextColor(Color.WHITE);
        }
        return snackbar;
    }
}
