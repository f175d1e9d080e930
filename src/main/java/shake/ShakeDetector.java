/*
 * Detects shaking from accelerometer events. start registers this object with the default
 * accelerometer, and stop unregisters it and empties the sample window. Each event is marked
 * accelerating when its magnitude passes the threshold, then appended to a time window of pooled
 * linked nodes. The listener fires once the window spans long enough and holds mostly accelerating
 * samples.
 */
package shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

	/**
	 * Compared in squared form: 13 squared is 169, so a device at rest with about 9.8 on one axis
	 * (96.04) does not count as accelerating.
	 */
	private static final int SHAKE_THRESHOLD = 13;
	private int threshold;

	// Listeners
	public interface ShakeListener {
		void onShake();
	}

	private final ShakeListener listener;

	// Sensors
	private SensorManager sensorManager;
	private Sensor sensor;

	private final ShakeWindow window = new ShakeWindow();

	public ShakeDetector(final ShakeListener listener) {
		threshold = SHAKE_THRESHOLD;
		this.listener = listener;
	}

	public boolean start(final SensorManager sensorManager) {
		return startWithDelay(sensorManager, SensorManager.SENSOR_DELAY_FASTEST);
	}

	public boolean startWithDelay(final SensorManager sensorManager, int delay) {
		// A second call while already registered returns true without registering again.
		if (sensor != null) {
			return true;
		}

		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			this.sensorManager = sensorManager;
			sensorManager.registerListener(this, sensor, delay);
		}
		// False when the device has no accelerometer; in that case the manager is not kept.
		return sensor != null;
	}

	public void stop() {
		if (sensor != null) {
			window.clear();
			sensorManager.unregisterListener(this, sensor);
            sensorManager = null;
			sensor = null;
		}
	}

	@Override
	public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
		// ignore
	}

	@Override
	public void onSensorChanged(final SensorEvent event) {
		final boolean accelerating = isAboveThreshold(event);
		final long timestamp = event.timestamp;
		window.add(timestamp, accelerating);
		// Clearing before notifying makes the next detection start from an empty window, so the
		// same samples cannot fire twice.
		if (window.isShake()) {
			window.clear();
			listener.onShake();
		}
	}

	private boolean isAboveThreshold(final SensorEvent event) {
		final float x = event.values[0];
		final float y = event.values[1];
		final float z = event.values[2];
		// Compares the squared magnitude against the squared threshold
		return x * x + y * y + z * z > threshold * threshold;
	}

	static class ShakeWindow {
		private static final int MAX_WINDOW_SIZE = 500;
		private static final int MIN_WINDOW_SIZE = 250;

		private final SampleNodePool pool = new SampleNodePool();

		private SampleNode head;
		private SampleNode tail;
		private int size;
		private int shakeCount;

		void add(final long timestamp, final boolean shaking) {
			// Sensor timestamps are in nanoseconds, so samples more than 500 ms older than the new
			// one are dropped before it is appended.
			evictBefore(timestamp - MAX_WINDOW_SIZE * MILLION);
			final SampleNode node = pool.obtain();
			node.timestamp = timestamp;
			node.accelerating = shaking;
			node.next = null;
			if (tail != null) {
				tail.next = node;
			}
			tail = node;
			if (head == null) {
				head = node;
			}
			size++;
			if (shaking) {
				shakeCount++;
			}
		}

		/**
		 * Clears the window.
		 */
		void clear() {
			while (head != null) {
				final SampleNode n = head;
				head = n.next;
				pool.recycle(n);
			}
			tail = null;
			size = 0;
			shakeCount = 0;
		}

		/**
		 * Tests whether the samples within this sample window represent a
		 * "shaking" motion.
		 *
		 * @return <tt>true</tt> if the sample window contains mostly
		 *         accelerating samples.
		 */
		boolean isShake() {
			// Needs at least 250 ms between the oldest and newest samples and about three quarters
			// of them accelerating; for size 10 the bound is 5 + 2 = 7.
			return tail != null && head != null
					&& tail.timestamp - head.timestamp >= MIN_WINDOW_SIZE
					* MILLION
					&& shakeCount >= (size >> 1) + (size >> 2);
		}

		@SuppressWarnings("SameParameterValue")
        void evictBefore(final long timestamp) {
			// Never evicts below three samples, even when those are older than the cutoff.
			while (size >= 4 && head != null) {
				if (timestamp - head.timestamp > 0) {
					final SampleNode n = head;
					if (n.accelerating) {
						shakeCount--;
					}
					size--;
					head = n.next;
					if (head == null) {
						tail = null;
					}
					pool.recycle(n);
				} else {
					break;
				}
			}
		}
	}

	/**
	 * Free list of recycled nodes, so steady sensor events reuse nodes instead of allocating one
	 * per event.
	 */
	static class SampleNodePool {
		private SampleNode head;

		SampleNode obtain() {
			final SampleNode n;
			if (head == null) {
				n = new SampleNode();
			} else {
				n = head;
				head = n.next;
			}
			return n;
		}

		void recycle(final SampleNode n) {
			n.next = head;
			head = n;
		}
	}

	static class SampleNode {
		long timestamp;
		boolean accelerating;
		SampleNode next;
	}

	/**
	 * Converts the millisecond window bounds to nanoseconds.
	 */
	private static final int MILLION = 1000000;
}
