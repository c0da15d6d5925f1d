// Stand-in for the SpotsDialog library (dmax.dialog); the registry serves only an old version
// without Builder. Only the members the app calls; the dialog is a plain progress dialog showing
// the message.
package dmax.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class SpotsDialog extends ProgressDialog {

    private SpotsDialog(Context context, int theme, String message) {
        super(context, theme);
        setMessage(message);
    }

    /**
     * new Builder().setContext(c).setTheme(style).setMessage(text).build() gives a new dialog on
     * every build().
     */
    public static class Builder {

        private Context context;
        private int themeId;
        private String message;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTheme(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertDialog build() {
            return new SpotsDialog(context, themeId, message);
        }
    }
}
