/*
 * Shows live readings from the device's motion, magnetic, rotation and proximity sensors, with one
 * TextView per sensor type. onCreate gets the SensorManager and keeps the default sensor of each
 * type the device has in a nullable field. onCreateView inflates the layout and binds the
 * TextViews. onResume registers this fragment as listener for the sensors that were found, and
 * onPause unregisters it. Each onSensorChanged call picks a branch by the event's sensor type,
 * builds a labelled string with units from the value array, stores it in the matching property and
 * writes it to the matching TextView.
 */
package com.norbelor.navigationsensor.ui.rotation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.norbelor.navigationsensor.R
import com.norbelor.navigationsensor.Utils

/**
 * Acts as its own SensorEventListener, so one object receives the callbacks of every registered
 * sensor and must tell them apart by event.sensor.type.
 */
class TestSensorFragment : Fragment(), SensorEventListener {
    private lateinit var rotationViewModel: TestSensorViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // is returned across configuration changes while the fragment lives.
        rotationViewModel = ViewModelProviders.of(this).get(TestSensorViewModel::class.java)

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        val root = inflater.inflate(R.layout.fragment_test_sensor, container, false)




        // These lateinit TextViews must be bound before any sensor event arrives, or
        // onSensorChanged throws UninitializedPropertyAccessException; the fragment lifecycle runs
        // onCreateView before onResume, where listeners are registered.
        textView_TYPE_ACCELEROMETER = root.findViewById(R.id.textView_TYPE_ACCELEROMETER)
        textView_TYPE_ACCELEROMETER_UNCALIBRATED =
            root.findViewById(R.id.textView_TYPE_ACCELEROMETER_UNCALIBRATED)
        textView_str_TYPE_GAME_ROTATION_VECTOR =
            root.findViewById(R.id.textView_str_TYPE_GAME_ROTATION_VECTOR)
        textView_str_TYPE_GRAVITY = root.findViewById(R.id.textView_str_TYPE_GRAVITY)
        textView_str_TYPE_GEOMAGNETIC_ROTATION_VECTOR =
            root.findViewById(R.id.textView_str_TYPE_GEOMAGNETIC_ROTATION_VECTOR)
        textView_str_TYPE_GYROSCOPE = root.findViewById(R.id.textView_str_TYPE_GYROSCOPE)
        textView_str_TYPE_GYROSCOPE_UNCALIBRATED =
            root.findViewById(R.id.textView_str_TYPE_GYROSCOPE_UNCALIBRATED)
        textView_str_TYPE_LINEAR_ACCELERATION = root.findViewById(R.id.textView_str_TYPE_LINEAR_ACCELERATION)
        textView_str_TYPE_MAGNETIC_FIELD = root.findViewById(R.id.textView_str_TYPE_MAGNETIC_FIELD)
        textView_str_TYPE_MAGNETIC_FIELD_UNCALIBRATED =
            root.findViewById(R.id.textView_str_TYPE_MAGNETIC_FIELD_UNCALIBRATED)
        textView_str_TYPE_ORIENTATION = root.findViewById(R.id.textView_str_TYPE_ORIENTATION)
        textView_str_TYPE_PROXIMITY = root.findViewById(R.id.textView_str_TYPE_PROXIMITY)


        return root
    }


    /**
     * Last formatted accelerometer text; magnetometer below is the same for the magnetic field
     * branch. Both stay null until the first matching event.
     */
    var accelemeter: String? = null
    var magnetometer: String? = null


    /**
     * Takes a nullable Float because the call sites pass event.values?.get(i), which is typed
     * Float?, and hands it straight to Utils.round2dec.
     */
    fun round2dec(x: Float?): String {
        return Utils.round2dec(x)
    }


    /**
     * Runs once per event of each registered sensor, with every sensor sharing this method. The
     * else-if chain runs at most one branch, the first whose type matches, and events with a null
     * sensor or a type not listed fall through without touching the UI. Each branch indexes the
     * values array directly, so it relies on that sensor type delivering at least as many values
     * as are read.
     */
    override fun onSensorChanged(event: SensorEvent?) {



        // Example: an accelerometer event with values x, y, z gives "TYPE_ACCELEROMETER :" +
        // round2dec(x) + "m/s2; " + round2dec(y) + "m/s2; " + round2dec(z) + "m/s2".
        if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            accelemeter = "TYPE_ACCELEROMETER :" + round2dec(event.values?.get(0)) + "m/s2; " + round2dec(
                event.values?.get(1)
            ) + "m/s2; " + round2dec(event.values?.get(2)) + "m/s2"
            textView_TYPE_ACCELEROMETER.text = accelemeter
        } else if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            magnetometer =
                "TYPE_MAGNETIC_FIELD :" + round2dec(event.values?.get(0)) + "\u03BCT; " + round2dec(
                    event.values?.get(1)
                ) + "\u03BCT; " + round2dec(event.values?.get(2)) + "\u03BCT"
            textView_str_TYPE_MAGNETIC_FIELD.text = magnetometer
        } else if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_ACCELEROMETER_UNCALIBRATED) {
            // Reads six values, indexes 0 to 5, each followed by the m/s2 unit; indexes 4 and 5
            // use the plain index operator on event.values.
            str_TYPE_ACCELEROMETER_UNCALIBRATED =
                "TYPE_ACCELEROMETER_UNCALIBRATED :" + round2dec(event.values?.get(0)) + "m/s2; " + event.values?.get(
                    1
                ) + "m/s2; " + event.values?.get(2) + "m/s2; " + event.values?.get(3) + "m/s2; " + event.values[
                    4
                ] + "m/s2; " + event.values[5] + "m/s2"
            textView_TYPE_ACCELEROMETER_UNCALIBRATED.text = str_TYPE_ACCELEROMETER_UNCALIBRATED
        } else if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_GRAVITY) {
            // Three gravity components in m/s2, formatted the same way as the accelerometer
            // branch.
            str_TYPE_GRAVITY =
                "TYPE_GRAVITY :" + round2dec(event.values?.get(0)) + "m/s2; " + round2dec(event.values?.get(1)) + "m/s2; " + round2dec(
                    event.values?.get(2)
                ) + "m/s2"
            textView_str_TYPE_GRAVITY.text = str_TYPE_GRAVITY
        } else if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_GYROSCOPE) {
            // Three angular rates in rad/s.
            str_TYPE_GYROSCOPE =
                "TYPE_GYROSCOPE :" + round2dec(event.values?.get(0)) + "rad/s; " + round2dec(
                    event.values?.get(1)
                ) + "rad/s; " + round2dec(event.values?.get(2)) + "rad/s"
            textView_str_TYPE_GYROSCOPE.text = str_TYPE_GYROSCOPE
        } else if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {
            // Six values in rad/s; the first two are followed by " , " and the rest by "; ".
            str_TYPE_GYROSCOPE_UNCALIBRATED =
                "TYPE_GYROSCOPE_UNCALIBRATED :" + round2dec(event.values?.get(0)) + "rad/s , " + round2dec(
                    event.values?.get(1)
                ) + "rad/s , " + round2dec(event.values?.get(2)) + "rad/s; " + round2dec(event.values?.get(3)) + "rad/s; " + round2dec(
                    event.values?.get(4)
                ) + "rad/s; " + round2dec(event.values?.get(5)) + "rad/s"
            textView_str_TYPE_GYROSCOPE_UNCALIBRATED.text = str_TYPE_GYROSCOPE_UNCALIBRATED
        } else if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_LINEAR_ACCELERATION) {
            str_TYPE_LINEAR_ACCELERATION =
                "TYPE_LINEAR_ACCELERATION :" + round2dec(event.values?.get(0)) + "m/s2; " + round2dec(
                    event.values?.get(1)
                ) + "m/s2; " + round2dec(event.values?.get(2)) + "m/s2"
            textView_str_TYPE_LINEAR_ACCELERATION.text = str_TYPE_LINEAR_ACCELERATION
        } else if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            // Each component goes from Float to Double and through Utils.round2decdouble instead
            // of round2dec; only indexes 0 to 2 are shown and the text ends with a trailing "; ".
            str_TYPE_GAME_ROTATION_VECTOR =
                "TYPE_GAME_ROTATION_VECTOR :" + Utils.round2decdouble(event.values?.get(0)?.toDouble()) + "; " + Utils.round2decdouble(
                    event.values?.get(1)?.toDouble()
                ) + "; " + Utils.round2decdouble(event.values?.get(2)?.toDouble()) + "; "
            textView_str_TYPE_GAME_ROTATION_VECTOR.text = str_TYPE_GAME_ROTATION_VECTOR
        } else if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) {
            // Indexes 0 to 2 with no unit, since rotation vector components are unitless; the text
            // ends with ", ".
            str_TYPE_GEOMAGNETIC_ROTATION_VECTOR =
                "TYPE_GEOMAGNETIC_ROTATION_VECTOR :" + round2dec(event.values?.get(0)) + "; " + round2dec(
                    event.values?.get(1)
                ) + "; " + round2dec(event.values?.get(2)) + ", "
            textView_str_TYPE_GEOMAGNETIC_ROTATION_VECTOR.text =
                str_TYPE_GEOMAGNETIC_ROTATION_VECTOR
        } else if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            str_TYPE_MAGNETIC_FIELD =
                "TYPE_MAGNETIC_FIELD :" + round2dec(event.values?.get(0)) + "\u03BCT; " + round2dec(
                    event.values?.get(1)
                ) + "\u03BCT; " + round2dec(event.values?.get(2)) + "\u03BCT"
            textView_str_TYPE_MAGNETIC_FIELD.text = str_TYPE_MAGNETIC_FIELD
        } else if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) {
            // Six values in μT, indexes 0 to 5, with a trailing space after the last unit.
            str_TYPE_MAGNETIC_FIELD_UNCALIBRATED =
                "TYPE_MAGNETIC_FIELD_UNCALIBRATED :" + round2dec(event.values?.get(0)) + "\u03BCT; " + round2dec(
                    event.values?.get(1)
                ) + "\u03BCT; " + round2dec(event.values?.get(2)) + "\u03BCT; " + round2dec(event.values?.get(3)) + "\u03BCT; " + round2dec(
                    event.values?.get(4)
                ) + "\u03BCT; " + round2dec(event.values?.get(5)) + "\u03BCT "
            textView_str_TYPE_MAGNETIC_FIELD_UNCALIBRATED.text =
                str_TYPE_MAGNETIC_FIELD_UNCALIBRATED
        } else if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
            // Events of TYPE_ROTATION_VECTOR are written to the orientation property and TextView
            // under the label TYPE_ORIENTATION, reading indexes 0 to 3.
            str_TYPE_ORIENTATION =
                "TYPE_ORIENTATION :" + round2dec(event.values?.get(0)) + ", " + round2dec(event.values?.get(1)) + "; " + round2dec(
                    event.values?.get(2)
                ) + "; " + round2dec(event.values?.get(3))
            textView_str_TYPE_ORIENTATION.text = str_TYPE_ORIENTATION
        } else if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_PROXIMITY) {
            // Proximity reports a single value, so only index 0 is read and no unit is appended.
            str_TYPE_PROXIMITY = "TYPE_PROXIMITY :" + round2dec(event.values?.get(0))
            textView_str_TYPE_PROXIMITY.text = str_TYPE_PROXIMITY
        }


    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored, so the displayed text does
     * not reflect them.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Sensor lookup happens here, once per fragment instance, so it has already run when onResume
     * registers listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // sensorManager is lateinit and must be set here, before onResume and onPause use it.
        sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // getDefaultSensor returns null when the device has no sensor of that type; the field then
        // stays null and onResume skips that type.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null) {
            sensor_gravity = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null) {
            sensor_LINEAR_ACCELERATION =
                sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            sensor_ACCELEROMETER = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER_UNCALIBRATED) != null) {
            sensor_ACCELEROMETER_UNCALIBRATED =
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER_UNCALIBRATED)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
            sensor_GYROSCOPE = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED) != null) {
            sensor_GYROSCOPE_UNCALIBRATED =
                sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
            sensor_rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null) {
            sensor_STEP_DETECTOR = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
            sensor_STEP_COUNTER = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) != null) {
            sensor_GAME_ROTATION_VECTOR =
                sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) != null) {
            sensor_GEOMAGNETIC_ROTATION_VECTOR =
                sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            sensor_MAGNETIC_FIELD = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) != null) {
            sensor_MAGNETIC_FIELD_UNCALIBRATED =
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED)
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null) {
            sensor_PROXIMITY = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        }


    }

    /**
     * unregisterListener(this) removes this listener from every sensor it was registered for, so
     * no callbacks reach the TextViews while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
    }

    /**
     * Registration is repeated on every resume because onPause dropped it all; each sensor is
     * guarded by its null check so types missing on the device are skipped.
     */
    override fun onResume() {
        super.onResume()
        if (sensor_gravity != null) {
            // SENSOR_DELAY_NORMAL is the slowest standard rate, which is enough for text updates.
            sensorManager.registerListener(this, sensor_gravity, SensorManager.SENSOR_DELAY_NORMAL)
        }
        if (sensor_ACCELEROMETER_UNCALIBRATED != null) {
            sensorManager.registerListener(
                this,
                sensor_ACCELEROMETER_UNCALIBRATED,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }

        if (sensor_ACCELEROMETER != null) {
            sensorManager.registerListener(
                this,
                sensor_ACCELEROMETER,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }

        if (sensor_GAME_ROTATION_VECTOR != null) {
            sensorManager.registerListener(
                this,
                sensor_GAME_ROTATION_VECTOR,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        if (sensor_GEOMAGNETIC_ROTATION_VECTOR != null) {
            sensorManager.registerListener(
                this,
                sensor_GEOMAGNETIC_ROTATION_VECTOR,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        if (sensor_GYROSCOPE != null) {
            sensorManager.registerListener(this, sensor_GYROSCOPE, SensorManager.SENSOR_DELAY_NORMAL)
        }
        if (sensor_LINEAR_ACCELERATION != null) {
            sensorManager.registerListener(
                this,
                sensor_LINEAR_ACCELERATION,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        if (sensor_GYROSCOPE_UNCALIBRATED != null) {
            sensorManager.registerListener(
                this,
                sensor_GYROSCOPE_UNCALIBRATED,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        if (sensor_MAGNETIC_FIELD != null) {
            sensorManager.registerListener(
                this,
                sensor_MAGNETIC_FIELD,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        if (sensor_MAGNETIC_FIELD_UNCALIBRATED != null) {
            sensorManager.registerListener(
                this,
                sensor_MAGNETIC_FIELD_UNCALIBRATED,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        if (sensor_PROXIMITY != null) {
            sensorManager.registerListener(
                this,
                sensor_PROXIMITY,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        if (sensor_gravity != null) {
            sensorManager.registerListener(this, sensor_gravity, SensorManager.SENSOR_DELAY_NORMAL)
        }
        if (sensor_rotation != null) {
            sensorManager.registerListener(this, sensor_rotation, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var sensorManager: SensorManager
    /**
     * Each sensor field stays null when the device has no default sensor of that type.
     */
    private var sensor_gravity: Sensor? = null
    private var sensor_LINEAR_ACCELERATION: Sensor? = null
    private var sensor_ACCELEROMETER: Sensor? = null
    private var sensor_ACCELEROMETER_UNCALIBRATED: Sensor? = null
    private var sensor_GEOMAGNETIC_ROTATION_VECTOR: Sensor? = null
    private var sensor_GAME_ROTATION_VECTOR: Sensor? = null
    private var sensor_GYROSCOPE: Sensor? = null
    private var sensor_GYROSCOPE_UNCALIBRATED: Sensor? = null
    private var sensor_MAGNETIC_FIELD: Sensor? = null
    private var sensor_MAGNETIC_FIELD_UNCALIBRATED: Sensor? = null
    private var sensor_PROXIMITY: Sensor? = null
    private var sensor_rotation: Sensor? = null
    private var sensor_STEP_DETECTOR: Sensor? = null
    private var sensor_STEP_COUNTER: Sensor? = null

    /**
     * Bound in onCreateView and written only from onSensorChanged.
     */
    private lateinit var textView_TYPE_ACCELEROMETER_UNCALIBRATED: TextView

    private lateinit var textView_TYPE_ACCELEROMETER: TextView
    private lateinit var textView_str_TYPE_GAME_ROTATION_VECTOR: TextView
    private lateinit var textView_str_TYPE_GEOMAGNETIC_ROTATION_VECTOR: TextView
    private lateinit var textView_str_TYPE_GRAVITY: TextView
    private lateinit var textView_str_TYPE_GYROSCOPE_UNCALIBRATED: TextView
    private lateinit var textView_str_TYPE_GYROSCOPE: TextView
    private lateinit var textView_str_TYPE_LINEAR_ACCELERATION: TextView
    private lateinit var textView_str_TYPE_MAGNETIC_FIELD: TextView
    private lateinit var textView_str_TYPE_MAGNETIC_FIELD_UNCALIBRATED: TextView
    private lateinit var textView_str_TYPE_ORIENTATION: TextView
    private lateinit var textView_str_TYPE_PROXIMITY: TextView
    /**
     * Each str_ property holds the last text built for its sensor type and stays null until that
     * type's first event.
     */
    var str_TYPE_ACCELEROMETER_UNCALIBRATED: String? = null
    private val magnetometerReading = FloatArray(3)
    private val accelerometerReading = FloatArray(3)
    var str_TYPE_GAME_ROTATION_VECTOR: String? = null
    var str_TYPE_GEOMAGNETIC_ROTATION_VECTOR: String? = null
    var str_TYPE_GRAVITY: String? = null
    var str_TYPE_GYROSCOPE: String? = null
    var str_TYPE_GYROSCOPE_UNCALIBRATED: String? = null
    var str_TYPE_LINEAR_ACCELERATION: String? = null
    var str_TYPE_MAGNETIC_FIELD: String? = null
    var str_TYPE_MAGNETIC_FIELD_UNCALIBRATED: String? = null
    /**
     * Holds the text of TYPE_ROTATION_VECTOR events.
     */
    var str_TYPE_ORIENTATION: String? = null
    var str_TYPE_PROXIMITY: String? = null

}
