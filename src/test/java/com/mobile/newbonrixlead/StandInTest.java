package com.mobile.newbonrixlead;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.mobile.newbonrixlead.Database.DBHelper;
import com.mobile.newbonrixlead.ModelClass.CallLogModel;
import com.mobile.newbonrixlead.Utility.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import crmstandin.CrmStandIn;

/**
 * Base of the tests: a fresh stand-in CRM service on a free local port for each test, with the
 * app pointed at it the way a user does ("mainurl"), and the process-wide Constants and database reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected CrmStandIn server;

    @Before
    public void startStandIn() throws Exception {
        server = CrmStandIn.start(0, Paths.get("stubs/server/crmstandin/crm-data.txt"));
        String url = "http://127.0.0.1:" + server.port();
        prefs().edit().putString("mainurl", url).commit();
        Constants.BASE_URL = url;
        Constants.position = 0;
        Constants.FLAG = 0;
        // The app's database helper is one per process: clear the calls and profiles an earlier
        // test stored.
        SQLiteDatabase db = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.delete(CallLogModel.TABLE_CONTACT, null, null);
        db.delete("tbl_profile", null, null);
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /** Stores what a successful login stores, with the key the stand-in hands the seeded user. */
    protected void loggedIn() {
        prefs().edit().putString("loginstatus", "true").putString("userId", "7")
                .putString("mobile", "demo").putString("ApiKey", server.keyFor("demo")).commit();
    }

    /** Runs the main looper until the condition holds (background requests included), 15 s at most. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            Thread.sleep(50);
        }
    }
}
