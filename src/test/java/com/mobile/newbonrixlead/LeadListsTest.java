/*
 * Checks the lead lists and the per-lead detail dialog by driving MainActivity under Robolectric,
 * comparing screen state with the server helper's stored leads, its outbox and the started
 * intents. startMain grants the call, phone and contacts permissions, logs in and keeps both the
 * activity and its controller. list, shown and row then read the RecyclerView of whichever
 * fragment fills the container, laying it out so that rows exist. Dialog buttons are reached
 * through dialogWith, which searches the showing dialogs newest first, so nested dialogs can be
 * clicked in order; most checks poll with waitUntil because replies arrive after the click
 * returns.
 */
package com.mobile.newbonrixlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.Fragment.AllMyLeadMainFragment;
import com.mobile.newbonrixlead.Services.CallReceiver;
import com.mobile.newbonrixlead.Utility.Constants;
import com.mobile.newbonrixlead.Utility.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** All my leads, category leads and the lead detail dialog. */
public class LeadListsTest extends StandInTest {

    /**
     * Set by startMain, so every test must start the activity before using list, row or
     * dialogWith.
     */
    private MainActivity main;
    /**
     * Kept so a test can take the activity through pause, stop and destroy itself.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        loggedIn();
        return main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    private RecyclerView list() {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Returns null while the fragment has no view yet, which the waiting callers treat as not
        // loaded.
        return f.getView() == null ? null : f.getView().findViewById(R.id.rv_alllead);
    }

    /** The ids shown by the list on screen, once it has loaded. */
    private List<String> shown() {
        RecyclerView rv = list();
        // measure(0, 0) is an unspecified measure; the 8000-pixel-tall layout then gives room for
        // every row to be bound, and without it getChildCount would be zero.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 8000);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            ids.add(((TextView) rv.getChildAt(i).findViewById(R.id.txtleaadId)).getText().toString());
        }
        return ids;
    }

    private View row(int id) {
        RecyclerView rv = list();
        // Maps a lead id to its row through the order of shown(); an id not on screen gives index
        // -1, and getChildAt then returns null.
        return rv.getChildAt(shown().indexOf("" + id));
    }

    private void waitList(String ids) throws InterruptedException {
        // Compares the list's toString, such as "[101, 102]", so both the ids and their order must
        // match exactly.
        waitUntil(() -> list() != null && list().getAdapter() != null && shown().toString().equals(ids));
    }

    /** The latest dialog on screen that holds the view. */
    private static Dialog dialogWith(int viewId) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Walks back from the newest shown dialog and skips dismissed ones, so the top dialog wins
        // when several hold the same view id; it returns null when none does.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && all.get(i).findViewById(viewId) != null) return all.get(i);
        }
        return null;
    }

    private static void click(int viewId) {
        // When no showing dialog holds the view, dialogWith returns null and the click fails the
        // test with a NullPointerException.
        dialogWith(viewId).findViewById(viewId).performClick();
    }

    /** All my leads from the dashboard tile. */
    private void openAllMyLeads() throws InterruptedException {
        // The dashboard tile opens the full list, and all five leads must arrive before any row is
        // used.
        startMain().findViewById(R.id.linearTallyCallerWiseLead).performClick();
        waitList("[101, 102, 103, 104, 105]");
    }

    /** All my leads, then the detail dialog of one lead. */
    private void openLead(int id) throws InterruptedException {
        openAllMyLeads();
        // Tapping the row's RelativeLayout1 opens the detail dialog; the id check proves the
        // dialog belongs to the tapped lead.
        row(id).findViewById(R.id.RelativeLayout1).performClick();
        assertEquals("" + id, ((TextView) dialogWith(R.id.btnCallNow).findViewById(R.id.txtleaadId)).getText().toString());
    }

    @Test
    public void allMyLeadsShowsTheOpenLeadsOrThoseOfTheSearchedNumber() throws Exception {
        openAllMyLeads();
        assertEquals(4, Constants.position);

        // the call log's search button
        Constants.FLAG = 1;
        // With FLAG at 1 and a mob argument, the fragment lists only the leads of that number,
        // here just lead 102, instead of all open leads.
        AllMyLeadMainFragment fragment = new AllMyLeadMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mob", "+919822001122");
        fragment.setArguments(bundle);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
        waitList("[102]");
    }

    @Test
    public void listsLeftBeforeTheirReplyCameDropIt() throws Exception {
        for (int screen : new int[]{R.id.nav_categorywisedlead, R.id.nav_Autodial}) {
            startMain();
            // A key the service no longer takes: the reply would send the caller back to the login.
            prefs().edit().putString("ApiKey", "expired").commit();
            // Calls the listener directly, then runs the pending transaction so the list fragment
            // starts its request before the activity is torn down.
            main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(screen));
            main.getSupportFragmentManager().executePendingTransactions();
            // The activity is destroyed while the reply is still outstanding, so the reply arrives
            // after its screen is gone.
            controller.pause().stop().destroy();
            // The wait passes once the progress dialog is hidden, after the late reply has come
            // back; the loop repeats this for the category screen and then the auto-dial screen.
            waitUntil(() -> !Utils.myProgressDialog.isShowing());
        }
    }

    @Test
    public void categoryRowOpensThatCategorysLeads() throws Exception {
        startMain().onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_categorywisedlead));
        // Waits on the row count, three categories, instead of waitList, because category rows
        // show names rather than lead ids.
        waitUntil(() -> list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() == 3);
        list().measure(0, 0);
        list().layout(0, 0, 480, 8000);
        View hot = list().getChildAt(0);
        assertEquals("Hot", ((TextView) hot.findViewById(R.id.txtTallyCallerWiseLead)).getText().toString());
        // The Hot row counts 2, matching the two ids, 101 and 103, that its click then lists.
        assertEquals("2", ((TextView) hot.findViewById(R.id.tv_lead)).getText().toString());
        hot.performClick();
        waitList("[101, 103]");
        assertEquals(6, Constants.position);
    }

    @Test
    public void autoDialToggleFollowsTheAnswer() throws Exception {
        openAllMyLeads();
        // The first tap adds lead 101: the wait covers the server flag turning true and then the
        // icon switching to bg_red, which the row shows only after the answer.
        row(101).findViewById(R.id.imgAddToAutoDial).performClick();
        waitUntil(() -> "true".equals(server.lead(101).get("autoDial")));
        // getCreatedFromResId gives the resource that the icon's current drawable was loaded from.
        waitUntil(() -> R.drawable.bg_red == shadowOf(((ImageView) row(101).findViewById(R.id.imgAddToAutoDial)).getDrawable()).getCreatedFromResId());
        // A second tap removes the lead again; the toast is checked together with the flag because
        // both follow the reply.
        row(101).findViewById(R.id.imgAddToAutoDial).performClick();
        waitUntil(() -> "false".equals(server.lead(101).get("autoDial"))
                && "Leads Successfully Remove From AutoDial".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void viewMoreShowsTheTappedLeadsData() throws Exception {
        openLead(101);
        click(R.id.btnViewMoreInfo);
        // The view-more dialog prefixes each field with its label.
        assertEquals("Name :- Ravi Kumar", ((TextView) dialogWith(R.id.txtVFName).findViewById(R.id.txtVFName)).getText().toString());
        assertEquals("Budget :- 5000", ((TextView) dialogWith(R.id.txtVEmail).findViewById(R.id.txtVEmail)).getText().toString());

        // Tapping another row must show that lead's data rather than the first one's; lead 103's
        // extra fields are joined by a newline.
        row(103).findViewById(R.id.RelativeLayout1).performClick();
        click(R.id.btnViewMoreInfo);
        assertEquals("Source: trade fair\nVisit: Monday", ((TextView) dialogWith(R.id.txtOtherData).findViewById(R.id.txtOtherData)).getText().toString());
        row(102).findViewById(R.id.RelativeLayout1).performClick();
        click(R.id.btnViewMoreInfo);
        // Lead 102 has none of these fields, so a toast reports that instead.
        assertEquals("No any Data.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callNowDialsTheTappedLead() throws Exception {
        openLead(102);
        click(R.id.btnCallNow);
        // The call is the next activity started; its number and the lead's first name are also
        // stored in preferences, and CallReceiver is switched on.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822001122", call.getDataString());
        assertEquals("9822001122", prefs().getString("callmobile", ""));
        assertEquals("Priya", prefs().getString("callfirstname", ""));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                main.getPackageManager().getComponentEnabledSetting(new ComponentName(main, CallReceiver.class)));
    }

    @Test
    public void followUpHistoryPlaysTheRecording() throws Exception {
        // The recording's URL is built from Constants.BASE_URL; registering media info for it lets
        // ShadowMediaPlayer prepare it with a 1000 ms duration and no preparation delay.
        String url = Constants.BASE_URL + "/Sound/rec1.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every player the app creates, so the test can inspect the one the play button
        // starts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        openLead(101);
        click(R.id.btnViewFollowUpHist);
        ListView history = dialogWith(R.id.ViewFollowuplist).findViewById(R.id.ViewFollowuplist);
        // The follow-up list loads later, so the test waits for exactly one entry.
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        // getView binds the entry directly, so the ListView needs no layout.
        View entry = history.getAdapter().getView(0, null, history);
        assertEquals("Asked for a quotation", ((TextView) entry.findViewById(R.id.txtremark)).getText().toString());
        entry.findViewById(R.id.imgplay).performClick();
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        waitUntil(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // Advancing the clock two seconds, past the 1000 ms length, lets playback complete; END
        // means the player was released afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void rescheduleAcceptsASingleDigitHourAndTheListShowsIt() throws Exception {
        openLead(102);
        click(R.id.btnReSchedule);
        click(R.id.edtStartDT);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is the first month of the year.
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.edtStartTIME);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 9 and minute 5 are single digits, and the stored value must pad both, giving 09:05.
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.btnUpdate);
        // The confirm dialog appears only after the reply, so the test waits for its title before
        // pressing its positive button.
        waitUntil(() -> "Update Reschedule".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server keeps the time with seconds and a trailing fraction, and the row must show
        // that exact string.
        assertEquals("2030-01-15 09:05:00.0", server.lead(102).get("sheduleDate"));
        waitUntil(() -> ((TextView) row(102).findViewById(R.id.txtSchedule)).getText().toString().equals("2030-01-15 09:05:00.0"));
        assertEquals("Successfully Updated...", ShadowToast.getTextOfLatestToast());
    }

    /** The SMS dialog of the open lead with the given rows checked. */
    private void checkSms(int... rows) throws InterruptedException {
        // Row 0 is the custom-message row: checking it also fills in a title and text and saves
        // them through btncustsave before sending, while other rows are templates. Only rows[0] is
        // tested, so every call must pass at least one row.
        click(R.id.btnSendMessege);
        ListView templates = dialogWith(R.id.listsmstemplate).findViewById(R.id.listsmstemplate);
        // The three rows load later, so the wait comes before any row is checked.
        waitUntil(() -> templates.getAdapter().getCount() == 3);
        for (int r : rows) {
            ((CheckBox) templates.getAdapter().getView(r, null, templates).findViewById(R.id.checkBoxcont)).setChecked(true);
        }
        if (rows[0] == 0) {
            ((EditText) dialogWith(R.id.edtcustmessage).findViewById(R.id.edtcusttitle)).setText("Visit");
            ((EditText) dialogWith(R.id.edtcustmessage).findViewById(R.id.edtcustmessage)).setText("See you at ten");
            click(R.id.btncustsave);
        }
        click(R.id.btnsmstempsend);
    }

    @Test
    public void smsByTemplateGoesViaTheServiceOrTheSim() throws Exception {
        openLead(102);
        // Template row 1 goes through the service; the outbox entry joins the number and the text
        // with a bar.
        checkSms(1);
        click(R.id.btnsendviaweb);
        waitUntil(() -> server.outbox().size() == 1);
        assertEquals("9822001122|Thank you for your time today. We will call you back soon.", server.outbox().get(0));
        waitUntil(() -> "1 message(s) queued to 9822001122".equals(ShadowToast.getTextOfLatestToast()));

        // Row 2 goes out by SIM; the SmsManager shadow records the last send's destination.
        checkSms(2);
        click(R.id.btnsendviasim);
        assertEquals("9822001122", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Total SMS send = 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customSmsGoesViaTheServiceOrTheSim() throws Exception {
        openLead(102);
        checkSms(0);
        click(R.id.btnsendviaweb);
        waitUntil(() -> server.outbox().size() == 1);
        assertEquals("9822001122|See you at ten", server.outbox().get(0));
        // Only the error toast is ruled out here; the success text is not checked.
        assertNotEquals("Error to send Message.", ShadowToast.getTextOfLatestToast());

        // Reopening the dialog and sending without checking a row reuses the saved custom text for
        // the SIM send.
        click(R.id.btnSendMessege);
        click(R.id.btnsmstempsend);
        click(R.id.btnsendviasim);
        assertEquals("See you at ten", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void emailFromATemplateOnceEachOpening() throws Exception {
        openLead(101);
        // Opening the mail dialog twice checks that each opening loads exactly two templates
        // rather than a growing list.
        for (int opening = 0; opening < 2; opening++) {
            click(R.id.btnSendEmail);
            Spinner templates = dialogWith(R.id.btn_sendMail).findViewById(R.id.spin_select_Change_status);
            waitUntil(() -> templates.getAdapter() != null);
            assertEquals(2, templates.getAdapter().getCount());
            // Calls the listener directly, as a spinner selection would, with position 1, which
            // fills the subject and body.
            templates.getOnItemSelectedListener().onItemSelected(templates, null, 1, 1);
        }
        // The send leaves as an ACTION_SEND intent carrying the lead's address, the template
        // subject and its body.
        click(R.id.btn_sendMail);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("ravi@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Your quotation", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // trim lets the body carry surrounding whitespace.
        assertEquals("Please find our best price below.", mail.getStringExtra(Intent.EXTRA_TEXT).trim());
    }

    @Test
    public void changedStateShowsInTheList() throws Exception {
        openLead(102);
        click(R.id.btnChangeStatus);
        click(R.id.btnCSUpdate); // before the states have come: nothing to send
        Spinner states = dialogWith(R.id.btnCSUpdate).findViewById(R.id.spin_select_Change_status);
        // The states load later; once all five are there, index 4 is selected.
        waitUntil(() -> states.getAdapter() != null && states.getAdapter().getCount() == 5);
        states.setSelection(4);
        click(R.id.btnCSUpdate);
        // Both the server record and the row's status text must change, and the row only updates
        // after the reply.
        waitUntil(() -> "Follow Up".equals(server.lead(102).get("leadProcessStatus")));
        waitUntil(() -> ((TextView) row(102).findViewById(R.id.txtleadProcessStatus)).getText().toString().equals("Follow Up"));
        assertEquals("Successfully Status Change...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedLeadLeavesTheList() throws Exception {
        openLead(103);
        click(R.id.btnChangeStatus);
        click(R.id.btnCloseLead);
        // Closing lead 103 drops it from the reloaded list, marks it Close on the server and
        // dismisses the dialog that holds the close button.
        waitList("[101, 102, 104, 105]");
        assertEquals("Close", server.lead(103).get("leadState"));
        assertEquals("Lead Successfully Closed", ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith(R.id.btnCloseLead));
    }
}
