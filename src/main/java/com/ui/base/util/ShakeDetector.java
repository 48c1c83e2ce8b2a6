/*
 * Turns accelerometer samples into shake notifications. start registers this object with the
 * sensor service. onSensorChanged compares each sample that arrives at least 100 ms after the last
 * one with the previous sample, and a large enough change calls every registered OnShakeListener.
 * stop unregisters, and listeners can be added or removed at any time.
 */
package com.ui.base.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class ShakeDetector implements SensorEventListener {

    private SensorManager sensorManager;

	private long lastUpdateTime;

	private final int minInterval = 100;
	
	private int threshold = 1500;

	private float lastX, lastY, lastZ;

	private ArrayList<OnShakeListener> listeners;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		listeners = new ArrayList<OnShakeListener>();
	}

	private void notifyListeners() {
		for (OnShakeListener listener : listeners) {
			listener.onShake();
		}
	}
	
	/**
	 * Throws UnsupportedOperationException when there is no sensor service, no accelerometer, or
	 * registration fails.
	 */
	public void start(){
		if (sensorManager == null) {
			throw new UnsupportedOperationException();
		}
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			throw new UnsupportedOperationException();
		}
		boolean success = sensorManager.registerListener(this, sensor,SensorManager.SENSOR_DELAY_GAME);
		if (!success) {
			throw new UnsupportedOperationException();
		}
	}
	
	public void addListener(OnShakeListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void removeListener(OnShakeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// lastUpdateTime starts at 0, so the first sample yields a huge diffTime and a near-zero
		// speed, and only seeds lastX, lastY and lastZ.
		long currentTime = System.currentTimeMillis();
		long diffTime = currentTime - lastUpdateTime;
		if (diffTime < minInterval)
			return;
		lastUpdateTime = currentTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;

		// Change magnitude per millisecond scaled by 10000: a change of 16 over 100 ms gives 1600,
		// which is above the default 1500, so listeners fire.
		float speed = (float) (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ diffTime * 10000);
		if (speed > threshold && threshold>0) {
			notifyListeners();
		}
	}

}
