/*
 * Detects shaking from the accelerometer and calls a ShakeCallback. start registers once at game
 * rate, stop unregisters and allows start again, and readings within 70 ms of the last accepted
 * one are ignored.
 */
package cn.ralrinor.android.floatad.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.ralrinor.android.util.AdLog;

public class ShakeListener  implements SensorEventListener {
	
	private SensorManager sensorManager;
    private Sensor sensor;
    private long lastTime;
    private float lastX, lastY, lastZ;
    private ShakeCallback callback;
    private boolean started;
    String tag="ShakeListener";
	private Context context;
	
	public ShakeListener(Context context) {
		this.context=context;
		sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
		// sensor stays null without a sensor service or accelerometer, and then start does
		// nothing.
		if(sensorManager!=null)
			sensor= sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = System.currentTimeMillis(); 
        long diffTime = (now - lastTime); 
        // On the first event lastTime is 0, so the gap is huge and the computed speed is tiny even
        // though the last values start at zero.
        if(diffTime<70) return;
        lastTime=now;
        float curX = event.values[SensorManager.DATA_X]; 
        float curY = event.values[SensorManager.DATA_Y]; 
        float curZ = event.values[SensorManager.DATA_Z]; 
        float deltaX = curX - lastX;
        float deltaY = curY - lastY;
        float deltaZ = curZ - lastZ;
        float dis=deltaX*deltaX+deltaY*deltaY+deltaZ*deltaZ;
        lastX = curX; 
        lastY = curY; 
        lastZ = curZ; 
        // Speed is the length of the change between samples divided by the gap in ms, times 10000.
        // A change of 3 over 70 ms gives about 429, so reaching 4000 at 70 ms needs a change of
        // 28.
        double speed = Math.sqrt(dis) / diffTime * 10000;
        AdLog.d("DDD", "4000===========log===================" + speed);
        if (speed >= 4000) { 
        	// The callback is called without a null check, so setCallback must come before start;
        	// it fires on every qualifying sample.
        	callback.onShake();
        } 
	}
	
	public void start(){
        if (sensor != null&&!started) {
        	AdLog.d("DDD", "ShakeListener---------------start");
        	sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME); 
            started=true;
        }
	}
	
	public void setCallback(ShakeCallback callback){
		this.callback=callback;
	}
	
	public void stop() {
		AdLog.d("DDD", "ShakeListener---------------stop_"+(sensorManager==null));
		try{
	        if (sensorManager != null) {
	        	sensorManager.unregisterListener(this);
	        }
		}catch(Exception e){}
        started=false;
    } 
}
