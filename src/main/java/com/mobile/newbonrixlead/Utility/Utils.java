/*
 * Collects Android helpers used across screens: loading dialogs and snackbars, contact and
 * call-log lookups, call and SMS intents, phone-number trimming, network checks, image encoding
 * and keyboard control. The only shared state is three static dialog fields. Each show method
 * overwrites its field, and the matching hide method dismisses whatever that field holds, so a
 * show must come before its hide. Contact lookups query the phone-number filter URIs and use only
 * the first matching row.
 */
package com.mobile.newbonrixlead.Utility;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.mobile.newbonrixlead.R;
import com.pd.chocobar.ChocoBar;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;

public class Utils {

    /**
     * Shared by both showLoadingDialog methods and both hide methods. A second show before a hide
     * replaces this reference, and the earlier dialog stays on screen with no handle left to
     * dismiss it.
     */
    public static ProgressDialog myProgressDialog;
    /**
     * Builder and dialog from the most recent showLoading; hideLoading dismisses spotsShown.
     */
    public static SpotsDialog.Builder spotsDialog;
    public static Dialog spotsShown;

    public static void showLoadingDialog(Activity act) {
        myProgressDialog = new ProgressDialog(act);
        // Not cancelable, so the back button does not close it; only a hide method does.
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Please Wait...");
        myProgressDialog.show();
    }
    /**
     * Identical to showLoadingDialog and writes the same field, so either hide method closes a
     * dialog opened by either show method.
     */
    public static void showLoadingDialog1(Activity act) {
        myProgressDialog = new ProgressDialog(act);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Please Wait...");
        myProgressDialog.show();
    }

    public static void showLoading(Activity act, String strdata){

        spotsDialog = new SpotsDialog.Builder();
        spotsDialog.setContext(act);
        spotsDialog.setTheme(R.style.Custom);
        spotsDialog.setMessage(strdata);
        spotsShown = spotsDialog.build();
        spotsShown.show();
    }

    public static void showSnackbarGreen(final Activity context, final String msg){

        ChocoBar.builder().setActivity(context)
                .setText(msg)
                .setDuration(Snackbar.LENGTH_SHORT)
                .green()
                .show();
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException.
     * LENGTH_INDEFINITE keeps the bar up until its OK action or another dismissal.
     */
    public static void showSnackbarRed(final Context context, final String msg){

        ChocoBar.builder().setActivity((Activity)context)
                .setText(msg)
                .setDuration(Snackbar.LENGTH_INDEFINITE)
                .setActionText(android.R.string.ok)
                .green()
                .show();

    }
    /**
     * Unlike the other loaders, it returns the dialog instead of storing it in a static field, so
     * the caller owns it and must dismiss it.
     */
    public static Dialog showDialogProgressBarNew(Context context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // A transparent window background leaves only the dialognew layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialognew);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.spin_kit);
       // R.id.msg must exist in dialognew; otherwise msg2 is null and setText throws.
       TextView msg2 = (TextView)dialog.findViewById(R.id.msg);
      msg2.setText(msg);
        if (!dialog.isShowing())
            dialog.show();
        return dialog;
    }
    /**
     * spotsShown is set only by showLoading, so calling this first throws NullPointerException.
     */
    public static void hideLoading(){
        spotsShown.dismiss();
    }

    /**
     * Flags 0 ask only for basic package info; getPackageInfo throws NameNotFoundException, which
     * is passed on to the caller.
     */
    public static String getAppVersion(Activity act) throws PackageManager.NameNotFoundException {
        PackageInfo pInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
        String version = pInfo.versionName;
        return version;
    }

    public static void hideLoadingDialog() {
        myProgressDialog.dismiss();
    }

    public static void hideLoadingDialog1() {
        myProgressDialog.dismiss();
    }

    /**
     * Returns Contacts.CONTENT_URI with the first matching contact's _ID appended. It returns null
     * when no contact has the number, or when anything throws, because the catch swallows every
     * Exception.
     */
    public static Uri getPhoto(String number, Context context) {
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Uri photoUri = null;
        try {
            ContentResolver cr = context.getContentResolver();
            Cursor contact = cr.query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
            if (contact.moveToFirst()) {
                long userId = contact.getLong(contact.getColumnIndex(
                        ContactsContract.Contacts._ID));
                photoUri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI,
                        userId);

            }
            contact.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoUri;
    }


    /**
     * Looks up the number through the older Contacts.Phones filter URL and returns the first row's
     * _id as a string, or null when no row matches; the finally closes the cursor on both paths.
     */
    public static String getContactIdFromNumber(String contactNumber, Context context) {
        String[] projection = {
                ContactsContract.PhoneLookup._ID
        };

        Uri contactUri = Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL, Uri.encode(contactNumber));
        Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The code must parse as an int, or NumberFormatException is thrown. For example, "2"
     * (OUTGOING_TYPE) gives the outgoing icon, while codes outside the three cases keep the
     * default received icon.
     */
    public static int getCallTypeImage(String callTypeCode) {
        int resImage = R.drawable.ic_call_received;
        switch (Integer.parseInt(callTypeCode)) {
            case CallLog.Calls.OUTGOING_TYPE:
                resImage = R.drawable.ic_call_outgoing;
                break;
            case CallLog.Calls.INCOMING_TYPE:
                resImage = R.drawable.ic_call_received;
                break;
            case CallLog.Calls.MISSED_TYPE:
                resImage = R.drawable.ic_call_missed;
                break;
        }
        return resImage;
    }

    /**
     * Only missed calls get a different color; outgoing, incoming and unknown codes all use
     * normal_text_color.
     */
    public static int getCallTypeColor(String callTypeCode) {
        int resColor = R.color.normal_text_color;
        switch (Integer.parseInt(callTypeCode)) {
            case CallLog.Calls.OUTGOING_TYPE:
                resColor = R.color.normal_text_color;
                break;
            case CallLog.Calls.INCOMING_TYPE:
                resColor = R.color.normal_text_color;
                break;
            case CallLog.Calls.MISSED_TYPE:
                resColor = R.color.miss_call_text_color;
                break;
        }
        return resColor;
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Dividing by 160f keeps the fraction. For example, 16 dp at 240 dpi gives 16 × 1.5 = 24
        // px, whereas integer division would give 240/160 = 1 and 16 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static void changeImageColor(ImageView imageView, int color) {
        // SRC_ATOP paints the color only over the image's opaque pixels, so its shape and
        // transparency stay.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void changeImageColor(Drawable drawable, int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns without any message when CALL_PHONE is not granted. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start the call.
     */
    public static void makeCall(String contact_number, Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:" + contact_number));

            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                return;
            context.startActivity(i);
        } catch (ActivityNotFoundException activityException) {
            Toast.makeText(context, "Call failed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a messaging screen addressed to the number with no message body; an
     * ActivityNotFoundException only shows a toast.
     */
    public static void sendSMS(String contact_number, Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setType("vnd.android-dir/mms-sms");
            i.setData(Uri.parse("sms:" + contact_number));
            context.startActivity(i);
        } catch (ActivityNotFoundException activityException) {
            Toast.makeText(context, "SMS failed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the last 10 characters of a number that starts with '+'. For example, "+919876543210"
     * has length 13, so 3 characters are dropped, leaving "9876543210". Numbers without a leading
     * '+' come back unchanged.
     */
    public static String removeCountryCode(String number) {
        String temp_number = number;
        if (hasCountryCode(temp_number)) {
            // A '+' number shorter than 10 characters makes this negative, and substring then
            // throws StringIndexOutOfBoundsException.
            int country_digits = temp_number.length() - 10;
            temp_number = temp_number.substring(country_digits);
        }
        Log.d("NUMBER", "" + temp_number);
        return temp_number;
    }

    public static boolean hasCountryCode(String number) {
        // Null and empty strings count as having no country code; only a leading '+' counts, so a
        // number like "0091…" does not.
        if (number != null && !number.isEmpty()) {
            return number.charAt(0) == '+' ? true : false;
        } else {
            return false;
        }
    }

    /**
     * Shows a toast whenever it returns false, so callers do not need their own offline message.
     */
    public static boolean isNetworkAvailabel(Context context) {
        ConnectivityManager CManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo NInfo = CManager.getActiveNetworkInfo();
        if (NInfo != null && NInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public static String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any alpha channel. Base64.DEFAULT also inserts line breaks
        // into the returned text.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    public static class FileUtils {
        /**
         * Copies the whole source file into the target channel. The nested finally blocks close
         * toChannel even if closing fromChannel throws.
         */
        public static void copyFile(FileInputStream fromFile, FileOutputStream toFile) throws IOException {
            FileChannel fromChannel = null;
            FileChannel toChannel = null;
            try {
                fromChannel = fromFile.getChannel();
                toChannel = toFile.getChannel();
                // Starts at byte 0 of the source whatever its current position, and does not move
                // the source channel's position.
                fromChannel.transferTo(0, fromChannel.size(), toChannel);
            } finally {
                try {
                    if (fromChannel != null) {
                        fromChannel.close();
                    }
                } finally {
                    if (toChannel != null) {
                        toChannel.close();
                    }
                }
            }
        }
    }

    /**
     * Writes only a phone data row. The name is stored as that row's custom label, not as a
     * structured name, so the contact may have no display name of its own.
     */
    public static void addNewContact(Context context, String name, String phone) {
        ContentValues values = new ContentValues();
        // The phone row goes to a new raw contact (no account), made first.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, ContentUris.parseId(context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues())));
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        // TYPE_CUSTOM is what makes the provider show the LABEL value set below.
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
        values.put(ContactsContract.CommonDataKinds.Phone.LABEL, name);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * Returns true if any contact matches the number, and false when none does; the finally closes
     * the cursor on both paths.
     */
    public static boolean isContactExists(Context context, String number) {
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = context.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
        try {
            if (cur.moveToFirst()) {
                return true;
            }
        } finally {
            if (cur != null)
                cur.close();
        }
        return false;
    }


    public static void disableShowSoftInput(EditText editText) {
        // On API 10 and below, TYPE_NULL is set so no soft keyboard input type applies. Newer
        // versions try to turn off showing the keyboard on focus.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                // Each reflective attempt has its own try, so a missing first method still lets
                // the second run. Failures are ignored, so the caller gets no sign of whether
                // either call worked.
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                // ignore
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                // ignore
            }
        }
    }

}
