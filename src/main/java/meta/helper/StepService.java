/*
 * Counts walking steps from the Android step-counter sensor and stores them in a SQLite table that
 * has one row per hour, keyed by the text "yyyy/MM/dd HH:00:00". Each row holds the counter
 * reading at the start and end of that hour and the number of steps credited to it. onStartCommand
 * opens the database, loads the newest row into the dbLastStep* fields and registers the sensor
 * listeners. Each counter event then either extends the newest row or closes it and inserts a row
 * for the current hour. getTodayStepCount adds today's stored sum to the sensor increase not yet
 * written.
 */
package meta.helper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import meta.mhelper.LogHelper;
import meta.uemapp.gfy.appcode.AppGlobal;

import org.json.JSONArray;
import org.json.JSONObject;

public class StepService extends Service implements Handler.Callback {
    /**
     * Set true only in onStartCommand, and only when a step-counter sensor exists; it stays false
     * before the service has started.
     */
    public boolean bSupportStep = false;

    private StepDb stepDb;
    /**
     * These four fields mirror the newest table row (hour key as a Date, stepStart, stepEnd,
     * stepCount). Anything that rewrites the table must reload them through dbLastStepRefresh.
     */
    private Date dbLastStepTime = new Date(0);
    private int dbLastStepStart = 0;
    private int dbLastStepEnd = 0;
    private int dbLastStepCount = 0;

    private SensorManager sensorManager;
    private Sensor sensorCounter;
    private SensorCounterListener sensorCounterListener;
    private Sensor sensorDetector;
    private SensorDetectorListener sensorDetectorListener;

    /**
     * This is the raw cumulative reading from the last counter event. sensorTime stays null until
     * the first event arrives.
     */
    private int sensorCount = 0;
    private Date sensorTime;
    /**
     * Holds the time of the listener's last database write and drives the 60-second throttle in
     * onSensorChanged.
     */
    private Date lastWriteTime = new Date(0);

    public int getTodayStepCount() {
        //返回今日步数
        int result = 0;
        //如果传感器时间与数据库最后记录在同一天，则加上尚未写入数据库的增量
        if (sensorTime != null) {
            // Both times are cut to the day by formatting and parsing again with the Date(String)
            // constructor, which reads "yyyy/MM/dd" as local midnight. Equal values mean the same
            // calendar day.
            Date d1 = new Date(new SimpleDateFormat("yyyy/MM/dd").format(sensorTime));
            Date d2 = new Date(new SimpleDateFormat("yyyy/MM/dd").format(dbLastStepTime));
            if (d1.getTime() == d2.getTime()) {
                // The pending increase is counted only when the newest row has an end reading and
                // the sensor has passed it. For example, end 5000 and reading 5120 add 120 to the
                // stored sum. The listener skips writes of up to 10 steps within 60 s, so those
                // steps are counted here.
                if (dbLastStepEnd > 0) {
                    if (dbLastStepEnd < sensorCount) {
                        result = sensorCount - dbLastStepEnd;
                    }
                }
            }
        }

        // stepDb is created in onStartCommand, so calling this earlier throws a
        // NullPointerException.
        result += stepDb.getTodayStepCount();
        return result;
    }

    public String getStepRecord() {
        return stepDb.getStepRecord();
    }

    public void deleteNotTodayRecord() {
        stepDb.deleteNotTodayRecord();
    }

    /**
     * Only raises the total and never lowers it. With 3000 steps already counted, count 3500 adds
     * 500 to today's midnight row, while count 2800 does nothing.
     */
    public void setTodayStepCount(int count) {
        //如果新的步数大于前值，则增加改变的部分
        int oldstep = getTodayStepCount();
        if (count > oldstep) {
            Date now = new Date();
            String midnight = new SimpleDateFormat("yyyy/MM/dd 00:00:00").format(now);
            String last = new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(dbLastStepTime);
            stepDb.setTodayStepCount(count - oldstep);
            // The zero-padded fixed-width keys sort chronologically, so equals and compareTo on
            // the strings act like date comparisons. If the newest row is the midnight row, its
            // mirrored count grows. If the newest row is older and the current hour is midnight,
            // the midnight row just written becomes the newest, so the mirror switches to it.
            if (last.equals(midnight)) {
                dbLastStepCount += count - oldstep;
            } else if (last.compareTo(midnight) < 0 && new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(now).equals(midnight)) {
                dbLastStepTime = new Date(midnight);
                dbLastStepStart = 0;
                dbLastStepCount = count - oldstep;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("计步", "onStartCommand");
        // Each step is guarded by a null check, so a repeated start does not reopen the database
        // or register a listener twice.
        if (stepDb == null) {
            stepDb = new StepDb();
            dbLastStepRefresh();
        }

        if (sensorManager == null) {
            sensorManager = (SensorManager) AppGlobal.get_appInstance().getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorCounterListener == null) {
            sensorCounterListener = new SensorCounterListener();
        }
        if (sensorDetectorListener == null) {
            sensorDetectorListener = new SensorDetectorListener();
        }
        if (sensorCounter == null) {
            sensorCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensorCounter != null) {
                bSupportStep = true;
                sensorManager.registerListener(sensorCounterListener, sensorCounter, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
        if (sensorDetector == null) {
            sensorDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            if (sensorDetector != null) {
                sensorManager.registerListener(sensorDetectorListener, sensorDetector, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
        // START_STICKY lets the system recreate the service after a kill; the intent, which may
        // then be null, is never read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The plain Binder exposes no methods, so bound clients cannot reach this service's public
        // methods through it.
        return new Binder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.d("计步", "onDestroy");
        if (stepDb != null) {
            stepDb.Close();
        }

        if (sensorCounterListener != null && sensorCounter != null) {
            sensorManager.unregisterListener(sensorCounterListener, sensorCounter);
        }
        if (sensorDetectorListener != null && sensorDetector != null) {
            sensorManager.unregisterListener(sensorDetectorListener, sensorDetector);
        }
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // There are no cases, so every message returns false.
        switch (msg.what) {
        }
        return false;
    }

    //region  stepDB
    private void dbLastStepRefresh() {
        //提取最后一个stepevent在数据库中的情况
        //"2000/01/01 00:00:00,0,0,0"
        String last = stepDb.getLastStep();
        // The newest row arrives as "time,start,end,count". When the table is empty, getLastStep
        // returns its default row with zero counts, and the time part is parsed by Date(String) as
        // local time.
        String[] ll = last.split(",");
        dbLastStepTime = new Date(ll[0]);
        dbLastStepStart = Integer.parseInt(ll[1]);
        dbLastStepEnd = Integer.parseInt(ll[2]);
        dbLastStepCount = Integer.parseInt(ll[3]);
    }

    //endregion

    //region sensor1

    public class SensorCounterListener implements SensorEventListener {


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            Log.d("计步", "onSensorChanged");
            //region 处理变化
            sensorCount = (int) event.values[0];
            sensorTime = new Date();
            Long sensorTick = sensorTime.getTime();

            if (sensorCount == dbLastStepEnd) {
                //步数无改变，不处理
                return;
            }

            // Within 60 s of the last write, small increases are skipped. End 5000 with reading
            // 5008 is dropped, while reading 5020 proceeds. A reading below the stored end, as
            // after a reboot reset, counts in full from zero.
            if (sensorTick < lastWriteTime.getTime() + 60000) {
                //如果此次和上次时间差小于60秒，且步数增量不大于10，则不处理
                int daltCount = 0;
                if (sensorCount > dbLastStepEnd) {
                    daltCount = sensorCount - dbLastStepEnd;
                } else {
                    daltCount = sensorCount;
                }
                if (daltCount <= 10) {
                    return;
                }
            }

            // The clock is now earlier than the newest row's hour, so the table is wiped and the
            // mirror reloads the default row. Because that row is far in the past, the event then
            // falls into the branch below that starts a fresh row.
            if (sensorTick < dbLastStepTime.getTime()) {
                //如果时间倒流，则清空step库，重置数据录
                stepDb.clearRecord();
                dbLastStepRefresh();
            }
            // This branch handles events inside the hour after the row's key, for example up to
            // 15:00 for a 14:00 row. The row's count is capped at 9000. An increase that would
            // exceed the cap is dropped, but the end still moves to the reading, so those steps
            // are never counted later.
            if (sensorTick < dbLastStepTime.getTime() + 60 * 60 * 1000) {
                //如果在数据库最后时间1小时内，则更新dblaststepend和dblaststepcount
                LogHelper.log("在数据库最后时间1小时内:" + sensorCount);
                long dalt = 0;
                if (sensorCount >= dbLastStepEnd) {
                    dalt = sensorCount - dbLastStepEnd;
                } else {
                    dalt = sensorCount;
                }
                if (dbLastStepCount + dalt <= 9000) {
                    dbLastStepCount += dalt;
                } else {
                    dalt = 0;
                }
                dbLastStepEnd = sensorCount;
                // The key is rebuilt from dbLastStepTime, so it matches the newest row's key.
                stepDb.updateLastStep(new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(dbLastStepTime), dbLastStepEnd, dbLastStepCount);
                lastWriteTime = sensorTime;
            } else {
                //拆开日期
                Date d1 = new Date(new SimpleDateFormat("yyyy/MM/dd").format(sensorTime));
                Date d2 = new Date(new SimpleDateFormat("yyyy/MM/dd").format(dbLastStepTime));
                // Gives the whole days between the two calendar dates: 0 for the same day and 1
                // for the day before.
                long dd = (d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24);
                if (dd <= 1) {
                    //如果和最后记录在1个小时外，日期在1天内，则按条件更新dblaststepend和dblaststepcount
                    LogHelper.log("和最后记录间隔1天内:" + sensorCount);
                    // The old row is closed with its increase, and then a new row is opened for
                    // the current hour with start and end equal to the reading and a count of 0.
                    long todaydb = stepDb.getTodayStepCount();
                    long tick = (sensorTime.getTime() - dbLastStepTime.getTime()) / 1000;
                    long dalt = 0;
                    if (sensorCount >= dbLastStepEnd) {
                        dalt = sensorCount - dbLastStepEnd;
                    } else {
                        dalt = sensorCount;
                    }
                    // tick is the number of seconds since the old row's hour key. A row keyed
                    // 14:00 with an event at 16:00 gives tick 7200, which allows up to 18000
                    // steps. Anything more is discarded as impossible.
                    if (dalt > tick * 2.5) {
                        //步数增量超过每秒2.5步则视为无效
                        dalt = 0;
                    }
                    // This check uses today's stored total, even when the row being closed belongs
                    // to yesterday.
                    if (todaydb + dalt <= 900000) {
                        dbLastStepCount += dalt;
                    } else {
                        dalt = 0;
                    }
                    dbLastStepEnd = sensorCount;
                    stepDb.updateLastStep(new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(dbLastStepTime), dbLastStepEnd, dbLastStepCount);

                    // The mirror is reassigned only after updateLastStep, because that call finds
                    // the old row through dbLastStepTime.
                    dbLastStepTime = new Date(new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(sensorTime));
                    dbLastStepStart = sensorCount;
                    dbLastStepEnd = sensorCount;
                    dbLastStepCount = 0;
                    stepDb.insertStep(new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(dbLastStepTime), dbLastStepStart, dbLastStepEnd, dbLastStepCount);
                    lastWriteTime = sensorTime;
                } else if (dd > 1) {
                    LogHelper.log("和最后记录间隔几天1天以上:" + sensorCount);
                    dbLastStepTime = new Date(new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(sensorTime));
                    dbLastStepStart = sensorCount;
                    dbLastStepEnd = sensorCount;
                    dbLastStepCount = 0;
                    stepDb.insertStep(new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(dbLastStepTime), dbLastStepStart, dbLastStepEnd, dbLastStepCount);
                    lastWriteTime = sensorTime;
                }
            }
            //改变或插入step数据库
            //endregion
        }

    }

    //endregion

    //region sensor2
    public class SensorDetectorListener implements SensorEventListener {


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float step = event.values[0];
        }

    }
    //endregion

    //region stepdb sql
    public class StepDb {
        /**
         * Opens appdata.db in the app's files directory and creates the step table, keyed by the
         * unique hour text.
         */
        public StepDb() {
            String fname = AppGlobal.get_appInstance().getFilesDir() + "/appdata.db";
            stepDb = SQLiteDatabase.openOrCreateDatabase(fname, null); //创建或打开数据库
            if (stepDb != null) {
                stepDb.execSQL("create table if not exists step(theTime text primary key unique,stepStart int,stepEnd int,stepCount int);");
            }
        }

        /**
         * This field shadows StepService.stepDb, so inside StepDb the name refers to the
         * SQLiteDatabase.
         */
        private SQLiteDatabase stepDb;

        public void Close() {
            if (stepDb != null) {
                stepDb.close();
            }
        }

        public int getTodayStepCount() {
            // Sums every row whose key starts with today's "yyyy/MM/dd", which covers every hourly
            // row plus the midnight row.
            Cursor c = stepDb.query("step", new String[]{"sum(stepCount)"}, "substr(theTime,1,10)=?", new String[]{new SimpleDateFormat("yyyy/MM/dd").format(new Date())}, null, null, null, null);
            int result = 0;
            if (c != null) {
                if (c.moveToFirst()) {
                    result = c.getInt(0);
                }
                c.close();
            }
            return result;
        }

        public String getLastStep() {
            // Sorting the keys in descending order and taking one row gives the newest hour.
            Cursor c = stepDb.query("step", new String[]{"theTime", "stepStart", "stepEnd", "stepCount"}, null, null, null, null, "theTime desc", "1");
            String result = "2000/01/01 00:00:00,0,0,0";
            if (c != null) {
                if (c.moveToFirst()) {
                    result = c.getString(0) + "," + c.getInt(1) + "," + c.getInt(2) + "," + c.getInt(3);
                }
                c.close();
            }
            return result;
        }

        public void updateLastStep(String theTime, int stepEnd, int stepCount) {
            stepDb.execSQL("update step set stepEnd=" + stepEnd + ",stepCount=" + stepCount + " where theTime='" + theTime + "';");
        }

        public void insertStep(String theTime, int stepStart, int stepEnd, int stepCount) {
            stepDb.execSQL("insert into step(theTime,stepStart,stepEnd,stepCount) values('" + theTime + "'," + stepStart + "," + stepEnd + "," + stepCount + ");");
        }

        public void deleteNotTodayRecord() {
            // Every key from today is longer than today's date string and sorts after it, so only
            // rows from earlier days are deleted.
            stepDb.execSQL("delete from step where theTime<?;",new String[]{new SimpleDateFormat("yyyy/MM/dd").format(new Date())});
        }

        public void clearRecord() {
            stepDb.execSQL("delete from step;");
        }

        /**
         * Returns every row oldest first as a JSON array, with values read as strings. If an
         * exception occurs partway, the rows already read are still returned.
         */
        public String getStepRecord() {
            //新建一个数组
            JSONArray ja = new JSONArray();
            //从数据库游标获取数据
            Cursor c = stepDb.query("step", new String[]{"theTime", "stepCount", "stepStart", "stepEnd"}, null, null, null, null, "theTime", null);
            //按行遍历获取数据，jason到数组
            try {
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    JSONObject jo = new JSONObject();
                    jo.put("theTime", c.getString(0));
                    jo.put("stepCount", c.getString(1));
                    jo.put("stepStart", c.getString(2));
                    jo.put("stepEnd", c.getString(3));
                    ja.put(jo);
                }
            } catch (Exception e) { }
            if (c != null) {
                c.close();
            }
            //toString
            return ja.toString();
        }

        /**
         * Adds stepcount to today's 00:00 row, inserting that row with start and end 0 if it is
         * absent. A value of zero or less changes nothing.
         */
        public void setTodayStepCount(int stepcount) {
            if (stepcount > 0) {
                String theTime = new SimpleDateFormat("yyyy/MM/dd 00:00:00").format(new Date());
                Cursor c = stepDb.rawQuery("select stepCount from step where theTime=?;", new String[]{theTime});

                if (c != null && c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        int old = c.getInt(0);
                        stepDb.execSQL("update step set stepCount=" + (old + stepcount) + " where theTime='" + theTime + "';");
                    }
                } else {
                    stepDb.execSQL("insert into step(theTime,stepStart,stepEnd,stepCount) values('" + theTime + "',0,0," + stepcount + ");");
                }
                if (c != null) {
                    c.close();
                }
            }
        }
    }
    //endregion
}
