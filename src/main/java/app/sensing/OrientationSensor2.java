/*
 * Fuses motion sensors into a device attitude and pushes orientation angles plus screen-aligned
 * gravity to subscribed elements. Accelerometer and magnetic readings seed an attitude quaternion
 * through getRotationMatrix and getOrientation; once that succeeds both sensors are unregistered,
 * and afterwards only gyroscope integration moves the quaternion. Each gyroscope event first
 * integrates, then converts the quaternion to a rotation matrix, remaps it for displayRotation and
 * dispatches angles, so the two gyroscope blocks must stay in that order. Gravity events only
 * update the cached x and y, rotated into screen axes.
 */
package app.sensing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import app.element.Element;

import org.apache.commons.math3.complex.Quaternion;
import org.apache.commons.math3.exception.DimensionMismatchException;

import java.util.Arrays;
import java.util.Set;

public final class OrientationSensor2 extends SensorBase implements SensorEventListener {
  @Override
  public void start() {
    active = true;
    SensorManager sensors = sensorManager;
    if (sensors != null) {
      // All four sensors use the fastest delay, and stop removes every registration at once
      // through unregisterListener(this).
      sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
      sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_FASTEST);
      sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_FASTEST);
      sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_FASTEST);
    }
  }

  @Override
  public void stop() {
    active = false;
    SensorManager sensors = sensorManager;
    if (sensors != null) {
      sensors.unregisterListener(this);
    }
  }

  public OrientationSensor2(Context context)
  {
    super(context);
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public void onSensorChanged(SensorEvent event)
  {
    int rotation = displayRotation;
    float[] gravity = gravityValues;
    float[] magnetic = magneticValues;
    float[] accelerometer = accelerometerValues;
    float[] gyro = gyroValues;

    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      // gyro.length is used as the copy length; all three vector arrays hold 3 floats, so only x,
      // y and z are copied.
      System.arraycopy(event.values, 0, accelerometer, 0, gyro.length);

      SensorManager sensors = sensorManager;
      float[] orientationCorrectionAngles = orientation;
      float[] rotationMatrix1 = rotationMatrix;
      // getRotationMatrix returns false when the readings give no usable matrix, for example in
      // free fall, leaving both the orientation angles and hasOrientation unchanged.
      if (SensorManager.getRotationMatrix(rotationMatrix1, null, accelerometer, magnetic)) {
        SensorManager.getOrientation(rotationMatrix1, orientationCorrectionAngles);
        hasOrientation = true;
      }

      // Initial attitude quaternion from the azimuth, pitch and roll angles
      double p = Math.cos((float)(orientationCorrectionAngles[0] / 2.0F));
      double r = Math.sin((float)(orientationCorrectionAngles[0] / 2.0F));
      double c = Math.cos((float)(-orientationCorrectionAngles[1] / 2.0F));
      double d = Math.sin((float)(-orientationCorrectionAngles[1] / 2.0F));
      double y = Math.cos((float)(orientationCorrectionAngles[2] / 2.0F));
      double j = Math.sin((float)(orientationCorrectionAngles[2] / 2.0F));
      // The products combine the azimuth, negated pitch and roll half-angle rotations into one
      // scalar-first quaternion; with all angles zero, p, c and y are 1, so the result is the
      // identity (1, 0, 0, 0).
      double a = p * c;
      double b = r * d;
      double new_p = a * y - b * j;
      double new_r = p * d * y - c * r * j;
      double new_c = a * j + b * y;
      double new_d = c * r * y + p * d * j;
      attitude = new Quaternion(new_p, new_r, new_c, new_d);

      // After the first valid matrix the seed sensors are dropped, so attitude is seeded once and
      // from then on follows gyroscope integration alone.
      if (hasOrientation && sensors != null) {
        sensors.unregisterListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        sensors.unregisterListener(this, sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
      }
    }


    if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
      System.arraycopy(event.values, 0, magnetic, 0, gyro.length);
    }

    if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
      System.arraycopy(event.values, 0, gyro, 0, gyro.length);
      lastTimestamp = event.timestamp;

      if (hasOrientation) {
        // previousTimestamp only advances while hasOrientation is true, so the first gyroscope
        // event after seeding just records its time and integration starts with the next event.
        if (previousTimestamp != 0)
        {
          // Integrate the angular rate over the elapsed time into the attitude quaternion
          deltaTime = (lastTimestamp - previousTimestamp) * 1e-9F;
          float norm_Of_Omega = (float) Math.sqrt(Math.pow(gyro[0], 2.0) + Math.pow(gyro[1], 2.0) + Math.pow(gyro[2], 2.0));

          // Timestamps are in nanoseconds, so the 1e-9 factor gives seconds. The rates are
          // normalized in place to a unit axis only above 1e-9 rad/s, which avoids a divide by
          // zero; afterwards gyroValues holds that axis, not the raw rates.
          if (norm_Of_Omega > 1e-9F) {
            gyro[0] /= norm_Of_Omega;
            gyro[1] /= norm_Of_Omega;
            gyro[2] /= norm_Of_Omega;
          }
          // This is half the rotation angle: at 1 rad/s over a 0.02 s step, j is 0.01, giving sin
          // 0.01 along the axis and cos 0.01 as the scalar; a zero rate yields the identity delta
          // (0, 0, 0, 1).
          double j = norm_Of_Omega * deltaTime / 2.0F;
          float k = (float)Math.sin(j);
          float m = (float)Math.cos(j);
          // deltaRotation is stored vector-first as x, y, z, w, unlike the scalar-first
          // Quaternion.
          deltaRotation[0] = (gyro[0] * k);
          deltaRotation[1] = (gyro[1] * k);
          deltaRotation[2] = (gyro[2] * k);
          deltaRotation[3] = m;

          double[] vectorPart = Arrays.copyOfRange(deltaRotation, 0, 3);
          if (vectorPart.length != 3) {
            throw new DimensionMismatchException(vectorPart.length, 3);
          }
          double p = vectorPart[0];
          double r = vectorPart[1];
          double c = vectorPart[2];
          double d = deltaRotation[3];
          double y = attitude.getQ1();
          double j2 = attitude.getQ2();
          double m2 = attitude.getQ3();
          double a = attitude.getQ0();
          // Hamilton product of attitude (scalar a, vector y, j2, m2) times delta (scalar d,
          // vector p, r, c); multiplying on the right applies the increment in the body frame.
          double new_a = a * d - y * p - j2 * r - m2 * c;
          double new_b = a * p + y * d + j2 * c - m2 * r;
          double new_c = a * r - y * c + j2 * d + m2 * p;
          double new_d = a * c + y * r - j2 * p + m2 * d;

          attitude = new Quaternion(new_a, new_b, new_c, new_d);
        }
        previousTimestamp = lastTimestamp;
      }
    }

    if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
      gravity[0] = event.values[0];
      gravity[1] = event.values[1];
      gravity[2] = event.values[2];

      // Gravity is rotated into screen axes: at ROTATION_0 a device reading of (0, 9.81, 0)
      // becomes x 9.81, y 0. A rotation value outside the four cases leaves the raw x and y.
      switch (rotation) {
        case Surface.ROTATION_0:
          gravity[0] = event.values[1];
          gravity[1] = -event.values[0];
          break;
        case Surface.ROTATION_90:
          gravity[0] = event.values[0];
          gravity[1] = event.values[1];
          break;
        case Surface.ROTATION_180:
          gravity[0] = -event.values[1];
          gravity[1] = event.values[0];
          break;
        case Surface.ROTATION_270:
          gravity[0] = -event.values[0];
          gravity[1] = -event.values[1];
          break;
      }
    }

    if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
      float[] angles = remappedOrientation;
      float[] rotationVector1 = rotationVector;

      if (hasOrientation) {
        double x = attitude.getQ1();
        double y = attitude.getQ2();
        double z = attitude.getQ3();
        double[] tmp_vector = new double[] { x, y, z };

        // getRotationMatrixFromVector reads the vector part first and the scalar cos(theta/2) as
        // the fourth element, which matches this layout.
        rotationVector1[0] = (float) tmp_vector[0];
        rotationVector1[1] = (float) tmp_vector[1];
        rotationVector1[2] = (float) tmp_vector[2];

        rotationVector1[3] = (float) attitude.getQ0();

        SensorManager.getRotationMatrixFromVector(remappedMatrix, rotationVector1);

        float[] xAxis = new float[9];
        float[] yAxis = remappedMatrix;

        switch (rotation) {
          case Surface.ROTATION_0:
            SensorManager.remapCoordinateSystem(yAxis, SensorManager.AXIS_Y, 129, xAxis);
            break;
          case Surface.ROTATION_90:
            SensorManager.remapCoordinateSystem(yAxis, 129, SensorManager.AXIS_MINUS_Y, xAxis);
            break;
          case Surface.ROTATION_180:
            SensorManager.remapCoordinateSystem(yAxis, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, xAxis);
            break;
          case Surface.ROTATION_270:
            SensorManager.remapCoordinateSystem(yAxis, SensorManager.AXIS_X, SensorManager.AXIS_Y, xAxis);
            break;
        }
        // xAxis is a new array on each event and becomes remappedMatrix, which
        // getRotationMatrixFromVector overwrites on the next gyroscope event.
        remappedMatrix = xAxis;

        SensorManager.getOrientation(remappedMatrix, angles);
      }
      // Until hasOrientation is set these angles keep their initial zeros, yet listeners are still
      // notified on every gyroscope event.
      float f1 = angles[0];
      float f2 = angles[1];
      float f3 = angles[2];
      float f4 = gravity[0];
      float f5 = gravity[1];

      Element element = null;
      // Each key of the inherited subscriptions map is looked up as an element. Only enabled
      // elements that implement MotionListener receive pitch, roll, azimuth, then gravity x and y,
      // in that argument order.
      for (String str : (Set<String>) subscriptions.keySet()) {
        element = ((PSCV8Manager) manager).findElement(str);
        if ((element != null) && ((element instanceof MotionListener))) {
          if (!element.isEnabled()) {
            continue;
          }
          MotionListener tmp_listener = (MotionListener)element;
          tmp_listener.onMotion(f2, f3, f1, f4, f5);
        }
      }
    }
  }


  public float[] accelerometerValues = new float[3];
  public float[] magneticValues = new float[3];
  public float[] gyroValues = new float[3];
  public float[] rotationVector = new float[4];
  public float[] gravityValues = new float[3];

  public float[] rotationMatrix = new float[9];
  public float[] remappedMatrix = new float[9];

  /**
   * Scalar-first attitude quaternion. It stays null until the first accelerometer event, and
   * gyroscope integration reads it only after hasOrientation is set.
   */
  public Quaternion attitude;
  public double[] deltaRotation = new double[4];
  public float[] orientation = new float[3];
  public float[] remappedOrientation = new float[3];

  public float deltaTime;

  public boolean hasOrientation;
  public long previousTimestamp;
  public long lastTimestamp;

  public SensorManager sensorManager;
  /**
   * Compared against the Surface.ROTATION_* constants; this class only reads it.
   */
  public int displayRotation;
}
