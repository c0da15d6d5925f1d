/*
 * Exercises the call-log tab of MainActivity's home pager, its dial pad, swipe-to-call and
 * swipe-to-text rows, each row's search and add-lead buttons, AddLeadActivity and DemoActivity's
 * contact details. device() grants call-log and phone permissions, registers DeviceCallLog as the
 * call-log provider and calls loggedIn(). Helpers insert calls at chosen ages, open the tab and
 * read the shown rows. The list fills asynchronously, so tests wait for an adapter and then idle
 * the main looper briefly before reading children.
 */
package com.mobile.newbonrixlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mobile.newbonrixlead.Activity.AddLeadActivity;
import com.mobile.newbonrixlead.Activity.DemoActivity;
import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.Database.DBOperation.CurdOnProfile;
import com.mobile.newbonrixlead.Fragment.AllMyLeadMainFragment;
import com.mobile.newbonrixlead.Fragment.CallLogFragment;
import com.mobile.newbonrixlead.KeyBoard.KeyboardView;
import com.mobile.newbonrixlead.ModelClass.ModelProfile;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Call log tab, dial pad, search and add lead, contact details. */
public class CallLogTest extends StandInTest {

    /** The stand-in gives a new lead the id after its highest (201). */
    private static final int NEW_LEAD = 202;

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    /**
     * Root view of the CallLogFragment found by openCallLog(); the empty-state views, the dialer
     * sheet and the dial pad are looked up in it.
     */
    private View callLog;

    @Before
    public void device() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
        Robolectric.setupContentProvider(DeviceCallLog.class, CallLog.AUTHORITY);
        loggedIn();
    }

    /**
     * Returns now minus days calendar days, then minus millis. For example, daysAgo(0, 2000) is
     * one second earlier than daysAgo(0, 1000), which orders Ravi's call before the hidden one.
     */
    private static long daysAgo(int days, long millis) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return c.getTimeInMillis() - millis;
    }

    /**
     * name may be null, which leaves the row without a cached name.
     */
    private void call(long id, String number, String name, int type, long date, int duration) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls._ID, id);
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DATE, date);
        v.put(CallLog.Calls.DURATION, duration);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** Two calls today (ids 99 and 100, one from a hidden number), one yesterday, one too old. */
    private void weekOfCalls() {
        // Priya's call is nine days old and is expected never to appear in the tab.
        call(50, "+919822001122", "Priya", CallLog.Calls.INCOMING_TYPE, daysAgo(9, 0), 20);
        call(98, "+919123456789", "Meena", CallLog.Calls.MISSED_TYPE, daysAgo(1, 0), 0);
        // Empty number with no cached name: the hidden-number row, shown with an empty name.
        call(99, "", null, CallLog.Calls.INCOMING_TYPE, daysAgo(0, 2000), 12);
        call(100, "+919876543210", "Ravi", CallLog.Calls.OUTGOING_TYPE, daysAgo(0, 1000), 35);
    }

    private static void settle() {
        // Runs main-looper tasks due within the next 500 ms, such as adapter updates and
        // bottom-sheet settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the app's Home screen on its call log tab and waits for the list. */
    private RecyclerView openCallLog() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The tab fragment is a child of the home fragment in R.id.container, so it is found
        // through the home fragment's child fragment manager.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof CallLogFragment) {
                callLog = f.getView();
            }
        }
        RecyclerView list = callLog.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        settle();
        return list;
    }

    private static List<String> shown(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            TextView name = v.findViewById(R.id.cnt_name_tv);
            // Rows without cnt_name_tv are day headers whose whole view is a TextView. They are
            // reported as "# " plus their text so the order check can tell them from names.
            out.add(name != null ? name.getText().toString() : "# " + ((TextView) v).getText());
        }
        return out;
    }

    /**
     * Returns the first attached row whose name equals name exactly; "" finds the hidden-number
     * row.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.cnt_name_tv);
            if (tv != null && tv.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private Intent nextStarted() {
        // Uses the application's shadow, so activities started from any context are seen.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void callLogShowsTheWeekGroupedByDayNewestFirst() throws Exception {
        weekOfCalls();
        RecyclerView list = openCallLog();
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
        // Expected order: today's header, Ravi (the newer call), the hidden number with an empty
        // name, yesterday's header, then Meena. Headers use dd-MM-yyyy.
        assertEquals(Arrays.asList("# " + day.format(daysAgo(0, 0)), "Ravi", "", "# " + day.format(daysAgo(1, 0)), "Meena"),
                shown(list));
        assertEquals(View.GONE, callLog.findViewById(R.id.no_call_log).getVisibility());

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(callLog.findViewById(R.id.dialer_sheet));
        // Pressing the dialer expands the bottom sheet; tapping a row collapses it again.
        callLog.findViewById(R.id.dialer).performClick();
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        row(list, "Meena").findViewById(R.id.item_main_ly).performClick();
        settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
    }

    @Test
    public void emptyCallLogSaysNoCallsFound() throws Exception {
        // Only a nine-day-old call exists, so nothing is in range and the empty state is shown.
        call(50, "+919822001122", "Priya", CallLog.Calls.INCOMING_TYPE, daysAgo(9, 0), 20);
        RecyclerView list = openCallLog();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, callLog.findViewById(R.id.no_call_log).getVisibility());
        assertEquals("No calls found.", ((TextView) callLog.findViewById(R.id.no_data_tv)).getText().toString());
    }

    @Test
    public void withoutCallLogPermissionTheLoadingStillEnds() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG);
        weekOfCalls();
        RecyclerView list = openCallLog();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("No calls found.", ((TextView) callLog.findViewById(R.id.no_data_tv)).getText().toString());
        // With the permission denied, the list stays empty and the static progress dialog must not
        // be left showing.
        assertFalse(Utils.myProgressDialog.isShowing());
    }

    /**
     * Sends DOWN, two MOVEs and UP at y = 10, 10 ms apart, straight to the row. The first move is
     * 40 px toward toX; for example, swipe(row, 10, w - 10) goes 10, 50, w - 10, w - 10.
     */
    private static void swipe(View row, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float step = Math.signum(toX - fromX) * 40;
        float[] xs = {fromX, fromX + step, toX, toX};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], 10, 0));
        }
    }

    @Test
    public void swipeRightCallsSwipeLeftTextsThenTheRowResets() throws Exception {
        weekOfCalls();
        View ravi = row(openCallLog(), "Ravi");
        int w = ravi.getWidth();
        // A left-to-right swipe starts ACTION_CALL with the row's full number, and the row slides
        // back to translation 0.
        swipe(ravi, 10, w - 10);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919876543210", call.getData().toString());
        assertEquals(0f, ravi.findViewById(R.id.item_main_ly).getTranslationX(), 0f);

        // A right-to-left swipe opens an sms: ACTION_VIEW intent and also resets the row.
        swipe(ravi, w - 10, 10);
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:+919876543210", sms.getData().toString());
        assertEquals(0f, ravi.findViewById(R.id.item_main_ly).getTranslationX(), 0f);
    }

    @Test
    public void dialPadCallsTheTypedNumber() throws Exception {
        openCallLog();
        callLog.findViewById(R.id.dialer).performClick();
        KeyboardView pad = callLog.findViewById(R.id.key_board_view);
        // Keys 9, 8, 0, *, # and then delete: delete removes the trailing #, which leaves "980*".
        for (int key : new int[]{R.id.kb_9, R.id.kb_8, R.id.kb_0, R.id.kb_star, R.id.kb_hash, R.id.kb_delete}) {
            pad.findViewById(key).performClick();
        }
        assertEquals("980*", pad.getInputText());
        callLog.findViewById(R.id.dial).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial intent carries the typed text as it is, including the star.
        assertEquals("tel:980*", call.getData().toString());
    }

    @Test
    public void searchOpensAllMyLeadsOfThatNumber() throws Exception {
        weekOfCalls();
        row(openCallLog(), "Ravi").findViewById(R.id.iv_searchlead).performClick();
        settle();
        Fragment leads = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(AllMyLeadMainFragment.class, leads.getClass());
        // Constants.FLAG is asserted as 1; the "mob" argument carries the full number, and exactly
        // one lead matches it.
        assertEquals(1, Constants.FLAG);
        assertEquals("+919876543210", leads.getArguments().getString("mob"));
        RecyclerView rows = leads.getView().findViewById(R.id.rv_alllead);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /**
     * Waits for the categories, expects four entries with "Hot" at position 1, selects it and
     * submits, then waits for the insert toast.
     */
    private void chooseHotAndSubmit(Spinner category, View submit) throws InterruptedException {
        waitUntil(() -> category.getAdapter() != null);
        assertEquals(4, category.getAdapter().getCount());
        assertEquals("Hot", category.getAdapter().getItem(1));
        category.setSelection(1);
        submit.performClick();
        waitUntil(() -> "Lead Successfully Inserted".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Keeps the last shown dialog that has et_contactno, which is the newest add dialog; it
     * returns null if there is none.
     */
    private static Dialog addDialog() {
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d.findViewById(R.id.et_contactno) != null ? d : dialog;
        }
        return dialog;
    }

    @Test
    public void addLeadFromTheCallLogRow() throws Exception {
        weekOfCalls();
        RecyclerView list = openCallLog();
        // A hidden number's add dialog opens with the number as it is.
        row(list, "").findViewById(R.id.iv_right).performClick();
        assertEquals("", ((TextView) addDialog().findViewById(R.id.et_contactno)).getText().toString());
        // Cancelled so that Meena's add dialog is the newest one found.
        addDialog().findViewById(R.id.btn_cancel).performClick();
        row(list, "Meena").findViewById(R.id.iv_right).performClick();
        Dialog dialog = addDialog();
        // The field drops the +91 prefix: "+919123456789" becomes "9123456789".
        assertEquals("9123456789", ((TextView) dialog.findViewById(R.id.et_contactno)).getText().toString());
        // A submit before the categories have come has no category.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Invalid Category", ShadowToast.getTextOfLatestToast());
        chooseHotAndSubmit(dialog.findViewById(R.id.spin_category), dialog.findViewById(R.id.btn_submit));
        // A successful insert closes the dialog, and lead 202 holds the row's name, the stripped
        // number, Hot and owner demo.
        assertFalse(dialog.isShowing());
        assertEquals("Meena", server.lead(NEW_LEAD).get("firstName"));
        assertEquals("9123456789", server.lead(NEW_LEAD).get("mobileNo"));
        assertEquals("Hot", server.lead(NEW_LEAD).get("categoryName"));
        assertEquals("demo", server.lead(NEW_LEAD).get("owner"));
    }

    @Test
    public void addLeadScreenAddsTheLeadThenListsAllMyLeads() throws Exception {
        // The stored first name is "Sunil" and the number "9812345678", so " (Unknown)" and the
        // +91 prefix are both removed.
        Intent start = new Intent(app, AddLeadActivity.class).putExtra("mobile", "+919812345678")
                .putExtra("name", "Sunil (Unknown)");
        // The categories could not be loaded: submit asks for a category.
        String url = Constants.BASE_URL;
        // With the categories unreachable, the screen shows a network-error toast, and submit is
        // refused as "Invalid Category".
        Constants.BASE_URL = url + "/Sound/none";
        AddLeadActivity add = Robolectric.buildActivity(AddLeadActivity.class, start).setup().get();
        waitUntil(() -> "Sorry!! Network Error Please Try Again.".equals(ShadowToast.getTextOfLatestToast()));
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Invalid Category", ShadowToast.getTextOfLatestToast());
        Constants.BASE_URL = url;
        // A fresh activity is built after BASE_URL is restored, so the categories load this time.
        add = Robolectric.buildActivity(AddLeadActivity.class, start).setup().get();
        assertEquals("9812345678", ((TextView) add.findViewById(R.id.et_contactno)).getText().toString());
        chooseHotAndSubmit(add.findViewById(R.id.spin_category), add.findViewById(R.id.btn_submit));
        assertEquals("Sunil", server.lead(NEW_LEAD).get("firstName"));
        assertEquals("9812345678", server.lead(NEW_LEAD).get("mobileNo"));
        settle();
        Fragment leads = add.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView rows = leads.getView().findViewById(R.id.rv_alllead);
        waitUntil(() -> rows.getAdapter() != null);
        // After the insert, AddLeadActivity shows a lead list in its own container with 6 leads,
        // the new one included.
        assertEquals(6, rows.getAdapter().getItemCount());
    }

    @Test
    public void contactDetailsShowTheStoredProfileOrNoProfile() throws Exception {
        ModelProfile p = new ModelProfile();
        p.setFirstName("Ravi");
        p.setLastName("Kumar");
        p.setMobile("9876543210");
        p.setStreet("MG Road");
        p.setCity("Pune");
        p.setCountry("India");
        p.setEmailId("ravi@example.com");
        p.setImageUrl("file:///none.png");
        // The profile is stored in the app's local database; the image URL names a file that does
        // not exist.
        new CurdOnProfile(app).insertProfileDetails(p);

        DemoActivity known = Robolectric.buildActivity(DemoActivity.class,
                new Intent(app, DemoActivity.class).putExtra("number", "+919876543210")).setup().get();
        assertEquals(View.VISIBLE, known.findViewById(R.id.detail_scroll_view).getVisibility());
        assertEquals("Ravi Kumar", ((CollapsingToolbarLayout) known.findViewById(R.id.call_log_details_collapsing_toolbar)).getTitle().toString());
        assertEquals("9876543210", ((TextView) known.findViewById(R.id.call_log_details_phone_no_tv)).getText().toString());
        // The address is street, city and country joined by commas without spaces; the title is
        // first name plus last name.
        assertEquals("MG Road,Pune,India", ((TextView) known.findViewById(R.id.call_log_details_address_tv)).getText().toString());
        assertEquals("ravi@example.com", ((TextView) known.findViewById(R.id.call_log_details_email_tv)).getText().toString());
        known.findViewById(R.id.call_log_details_make_call_btn_iv).performClick();
        // The call button dials the number exactly as it came in the intent, prefix included.
        assertEquals("tel:+919876543210", nextStarted().getData().toString());

        DemoActivity unknown = Robolectric.buildActivity(DemoActivity.class,
                new Intent(app, DemoActivity.class).putExtra("number", "+919000000000")).setup().get();
        // A number with no stored profile shows no_profile_ly and hides the detail view.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.no_profile_ly).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.detail_scroll_view).getVisibility());
    }
}
