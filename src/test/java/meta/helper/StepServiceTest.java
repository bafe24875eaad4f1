/*
 * Tests the step-counting service under Robolectric by writing rows straight into the hourly
 * `step` table of appdata.db, starting the service through AppGlobal, feeding it step-counter
 * sensor readings and reading the table back. Setup empties PermissionHelper's `_permissions` map,
 * grants activity recognition and registers a step-counter sensor so the service finds one.
 * Teardown calls AppGlobal.onDestroy to stop the service. Rows are keyed by a local-time hour
 * string, so seeding and assertions must both build keys with hour().
 */
package meta.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import meta.mhelper.PermissionHelper;
import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppGlobal;

public class StepServiceTest extends AppTestBase {

    /**
     * One hour in milliseconds; seeded rows are moved back or ahead by multiples of it.
     */
    private static final long HOUR = 3600_000L;
    private Sensor counter;
    private SensorManager sensors;

    @Before
    public void phoneWithAStepCounter() throws Exception {
        // The map is replaced with an empty one before the grant, so nothing an earlier test left
        // in it carries over.
        setStatic(PermissionHelper.class, "_permissions", new HashMap<>());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Without a registered step counter the service would find no sensor, and the bSupportStep
        // check in the first test would fail.
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
    }

    @After
    public void stopService() throws Exception {
        // JUnit runs this before AppTestBase's teardown, so the service is shut down while
        // AppGlobal's static fields still hold it.
        AppGlobal.onDestroy();
        setStatic(PermissionHelper.class, "_permissions", new HashMap<>());
    }

    /**
     * Cuts a time down to its hour in the default time zone, e.g. 14:37:12 becomes "…14:00:00";
     * this string is the theTime key.
     */
    private static String hour(long time) {
        return new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(new Date(time));
    }

    private static SQLiteDatabase db() {
        // The table is created here as well, so rows can be seeded before the service has ever
        // opened the file; theTime is the primary key, so a second insert for the same hour fails.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getFilesDir() + "/appdata.db", null);
        db.execSQL("create table if not exists step(theTime text primary key unique,stepStart int,stepEnd int,stepCount int);");
        return db;
    }

    private static void row(String time, int start, int end, int count) {
        try (SQLiteDatabase db = db()) {
            db.execSQL("insert into step values(?,?,?,?)", new Object[]{time, start, end, count});
        }
    }

    /** theTime -> "start,end,count" of every row. */
    private static HashMap<String, String> rows() {
        HashMap<String, String> rows = new HashMap<>();
        // Each row becomes "start,end,count", so one string comparison checks all three columns.
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery("select theTime,stepStart,stepEnd,stepCount from step", null)) {
            while (c.moveToNext()) rows.put(c.getString(0), c.getInt(1) + "," + c.getInt(2) + "," + c.getInt(3));
        }
        return rows;
    }

    private StepService start() {
        // The activity is only built, not taken through its lifecycle; it serves as the context
        // the service is obtained with.
        Activity activity = Robolectric.buildActivity(WebActivity.class).get();
        return AppGlobal.get_stepService(activity);
    }

    private void walk(int counterValue) {
        // The values are cumulative counter totals, as a step counter reports them, not per-event
        // step counts.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{counterValue}).setTimestamp(System.nanoTime()).build());
    }

    @Test
    public void stepsAreCountedPerHourAndReported() throws Exception {
        long now = System.currentTimeMillis();
        // A row three days back gives getStepRecord a second record and gives deleteNotTodayRecord
        // something to remove.
        row(hour(now - 3 * 24 * HOUR), 0, 800, 800);      // an old day
        StepService service = start();
        assertTrue(service.bSupportStep);

        walk(1000);                                       // first reading: the hour starts at the counter
        walk(1300);
        walk(1305);                                       // under a minute and ≤10 steps: not written yet
        assertEquals("1000,1300,300", rows().get(hour(now)));
        // 305 rather than the stored 300: the 5 steps not yet written are counted in today's
        // total.
        assertEquals(305, service.getTodayStepCount());

        JSONArray records = new JSONArray(service.getStepRecord());
        // The old day's record comes first and today's second; the columns come back as strings,
        // hence "300" and not 300.
        assertEquals(2, records.length());
        JSONObject today = records.getJSONObject(1);
        assertEquals(hour(now), today.getString("theTime"));
        assertEquals("300", today.getString("stepCount"));
        assertEquals("1000", today.getString("stepStart"));
        assertEquals("1300", today.getString("stepEnd"));

        service.deleteNotTodayRecord();
        assertEquals(1, rows().size());
        assertEquals("1000,1300,300", rows().get(hour(now)));
    }

    @Test
    public void implausibleStepsAreDropped() {
        long now = System.currentTimeMillis();
        String lastHour = hour(now - HOUR);
        // The seeded row's count of 100 does not match its end of 500, which shows later that the
        // service keeps the stored count rather than recomputing it.
        row(lastHour, 0, 500, 100);
        StepService service = start();

        walk(20500);            // 20000 steps since the last hour began: more than 2.5 a second
        // The jump is not counted: the old hour's end moves to 20500 but its count stays 100, and
        // the new hour opens at 20500 with 0.
        assertEquals("0,20500,100", rows().get(lastHour));
        assertEquals("20500,20500,0", rows().get(hour(now)));
        walk(29501);            // 9001 in one hour: over the hourly limit
        assertEquals("20500,29501,0", rows().get(hour(now)));
        walk(29551);
        // Only 29551 − 29501 = 50 is counted: the rejected reading still moved the end to 29501,
        // so counting resumes from there.
        assertEquals("20500,29551,50", rows().get(hour(now)));
    }

    @Test
    public void clockSetBackStartsTheRecordsAgain() {
        long now = System.currentTimeMillis();
        // The row lies in the future, as if written while the clock was ahead, so the current
        // clock looks like it was set back.
        row(hour(now + 24 * HOUR), 0, 900, 900);         // written while the clock was a day ahead
        start();
        walk(4000);
        HashMap<String, String> rows = rows();
        assertEquals(1, rows.size());
        // Only today's row remains: the row dated in the future is gone, and the new hour starts
        // at the first reading with a count of 0.
        assertEquals("4000,4000,0", rows.get(hour(now)));
    }
}
