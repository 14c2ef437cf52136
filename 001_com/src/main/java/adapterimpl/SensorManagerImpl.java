package adapterimpl;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.AppContext;
import app.document.Stoppable;

/**
 * Stops the sensor listening of the mini-apps: stop unregisters every listener registered through it.
 */
public class SensorManagerImpl implements Stoppable {
    private final java.util.List<SensorEventListener> listeners = new java.util.ArrayList<>();

    /** Registers a listener for the sensor of that type; false when the device has no such sensor. */
    public boolean register(SensorEventListener listener, int sensorType, int rate) {
        SensorManager manager = (SensorManager) AppContext.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (manager == null || manager.getDefaultSensor(sensorType) == null) {
            return false;
        }
        manager.registerListener(listener, manager.getDefaultSensor(sensorType), rate);
        listeners.add(listener);
        return true;
    }

    @Override
    public void stop() {
        SensorManager manager = (SensorManager) AppContext.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            for (SensorEventListener listener : listeners) {
                manager.unregisterListener(listener);
            }
        }
        listeners.clear();
    }
}
