/*
 * Forwards gyroscope readings to one registered listener, at most once per configured interval.
 * Callers take the shared instance from getInstance, call init with a context and an interval in
 * milliseconds, set a listener, then start and later stop or release. start registers this object
 * with the system sensor service, and onSensorChanged filters and throttles the events before
 * passing them on. All state changes synchronize on the instance, so sensor callbacks and control
 * calls do not interleave.
 */
package app.sensor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import en.SwanLog;

import swanapp.ActionExtras;

/**
 * 陀螺仪传感器，监听陀螺仪数据，并返回给开发者
 */
public class GyroscopeManager implements SensorEventListener {

    public static final String TAG = "SwanAppGyroscopeManager";
    public static final String MODULE_NAME = "gyroscope";

    @SuppressLint("StaticFieldLeak")
    public static volatile GyroscopeManager instance = null;

    public Context context;
    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * Reused buffer for the x, y and z readings. The listener always receives this same array,
     * which the next delivered event overwrites.
     */
    public double[] values = new double[3];
    public boolean listening = false;
    public GyroscopeListener listener;
    public int interval;
    /**
     * Time in milliseconds of the last delivered event. Starting at 0 lets the first event
     * through.
     */
    public long lastEventTime = 0;

    public interface GyroscopeListener {
        void onGyroscopeChanged(double[] value);
    }

    /**
     * Double-checked lazy creation. The volatile field keeps another thread from seeing a
     * half-built instance.
     */
    public static GyroscopeManager getInstance() {
        if (instance == null) {
            synchronized (GyroscopeManager.class) {
                if (instance == null) {
                    instance = new GyroscopeManager();
                }
            }
        }
        return instance;
    }

    public synchronized static void releaseInstance() {
        if (instance == null) {
            return;
        }
        instance.release();
    }

    public synchronized void init(Context context, int interval) {
        this.context = context;
        this.interval = interval;
    }

    public final synchronized void release() {
        SwanLog.info(MODULE_NAME, "release");

        if (listening) {
            stop();
        }
        sensorManager = null;
        sensor = null;
        listener = null;
        context = null;

        // Clearing the singleton means the next getInstance builds a fresh object, which needs
        // init again.
        instance = null;
    }

    public synchronized void setListener(GyroscopeListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        // init must have supplied a context before start can register.
        if (context == null) {
            SwanLog.error(MODULE_NAME, "start error, none context");
            return;
        }
        if (listening) {
            SwanLog.warn(MODULE_NAME, "has already start");
            return;
        }

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            // listening turns true only when a gyroscope exists and registration succeeds.
            // Otherwise a later start can try again.
            if (sensor != null
                    && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)) {
                listening = true;
                SwanLog.info(MODULE_NAME, "start listen");
            } else {
                SwanLog.error(MODULE_NAME, "register gyroscope listener failed");
            }
        } else {
            SwanLog.error(MODULE_NAME, "none sensorManager");
        }
    }

    public synchronized void stop() {
        if (!listening) {
            SwanLog.warn(MODULE_NAME, "has already stop");
            return;
        }

        SwanLog.info(MODULE_NAME, "stop listen");
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        sensorManager = null;
        sensor = null;
        listening = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        if (event.values == null || event.values.length != 3) {
            SwanLog.warn(MODULE_NAME, "illegal gyroscope event");
            return;
        }

        synchronized (GyroscopeManager.this) {
            if (listening && listener != null) {
                // Example: with an interval of 200, a last delivery at 1000 and an event at 1150,
                // the gap of 150 is not above 200, so the event is dropped. An event at 1201 is
                // delivered.
                if ((System.currentTimeMillis() - lastEventTime) > interval) {
                    values[0] = event.values[0];
                    values[1] = event.values[1];
                    values[2] = event.values[2];

                    // The listener runs while this object's lock is held, so it should not block.
                    listener.onGyroscopeChanged(values);
                    lastEventTime = System.currentTimeMillis();
                }
            }
            // Logs on every accepted event, showing the last delivered values even when this event
            // was throttled.
            if (ActionExtras.DEBUG) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("current Time : ").append(lastEventTime)
                        .append("current Gyr x : ").append(values[0])
                        .append("current Gyr y : ").append(values[1])
                        .append("current Gyr z : ").append(values[2]);
                Log.d(TAG, stringBuilder.toString());
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
