/*
 * Reads the microphone at 8 kHz, mono, 16-bit, on its own thread, and turns each buffer's mean
 * power into dB. The first buffer that reaches BLOW_DB posts the float ad's click message and ends
 * the loop. setRunning(false) from another thread stops it after the current read, and the
 * recorder is released on every exit.
 */
package cn.ralrinor.android.floatad.shake;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import cn.ralrinor.android.floatad.events.FloatAdView;
import cn.ralrinor.android.util.AdLog;

/**
 * Blow listener: reads the microphone and, when a blow makes it loud enough, sends the
 * handler the float ad's click message.
 */
public class BlowThread extends Thread {
	private static final int RATE = 8000;
	/** Loudness of a blow into the microphone, in dB of the 16-bit samples' mean power. */
	private static final double BLOW_DB = 80;
	private final Handler handler;
	private final Context context;
	private volatile boolean running = true;

	public BlowThread(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		// Without RECORD_AUDIO the thread ends at once and never sends the message.
		if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			record.startRecording();
			short[] buffer = new short[size];
			while (running) {
				// A read of 0 or a negative error code ends the loop.
				int n = record.read(buffer, 0, size);
				if (n <= 0) {
					break;
				}
				double sum = 0;
				for (int i = 0; i < n; i++) {
					// Each square is computed as an int and stays within range, since (-32768)² is
					// 2³⁰, before it is added into the double sum.
					sum += buffer[i] * buffer[i];
				}
				// If every sample is ±10000, mean power is 1e8, which is exactly 80 dB and reaches
				// BLOW_DB. Clearing running before sending keeps the message to one send.
				if (running && 10 * Math.log10(sum / n) >= BLOW_DB) {
					running = false;
					handler.sendEmptyMessage(FloatAdView.MSG_WHAT_CLICK_FLOATAD);
				}
			}
		} catch (Exception e) {
			AdLog.e("", "BlowThread", e);
		} finally {
			if (record != null) {
				record.release();
			}
		}
	}
}
