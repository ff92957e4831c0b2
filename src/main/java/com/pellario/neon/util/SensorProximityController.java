/*
 * Dims the activity's window and blocks its touches while the proximity sensor reads near, and
 * restores both when it reads far or listening stops. enable starts the sensor callbacks; disable
 * and release stop them and force the far state.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

/**
 * Proximity through the sensor, where there is no proximity wake lock: while something is near,
 * the window goes dark and ignores touches.
 */
public final class SensorProximityController implements ProximityController, SensorEventListener {
    private final Activity activity;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    /**
     * The state last applied to the window, so setNear touches the window only when it flips.
     */
    private boolean near;

    public SensorProximityController(Activity activity, SensorManager sensorManager, Sensor sensor) {
        this.activity = activity;
        this.sensorManager = sensorManager;
        this.sensor = sensor;
    }

    @Override
    public void enable() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void disable() {
        sensorManager.unregisterListener(this);
        setNear(false);
    }

    @Override
    public void release() {
        disable();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A sensor that only tells near from far reports far as its maximum range. With a range of
        // 1 the threshold is 1, so 0 is near and 1 is far; with a range of 8 the threshold is 5,
        // so 3 is near.
        setNear(event.values[0] < Math.min(5f, sensor.getMaximumRange()));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void setNear(boolean near) {
        if (this.near == near) {
            return;
        }
        this.near = near;
        // The attributes must be set back on the window to take effect. BRIGHTNESS_OVERRIDE_NONE
        // returns brightness to the system setting.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = near ? 0.01f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);
        // Not touchable keeps a cheek from pressing buttons while the screen is dark.
        if (near) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
