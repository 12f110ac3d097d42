/*
 * Shows the three magnetic field components from the default magnetometer in a text view. onCreate
 * gets the sensor service. The view model's text observer then looks up the magnetometer once the
 * view is live. onResume registers the listener only if that lookup found one, and onPause
 * unregisters it.
 */
package com.norbelor.navigationsensor.ui.magnetic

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norbelor.navigationsensor.R
import com.norbelor.navigationsensor.Utils

class MagneticFragment : Fragment(), SensorEventListener {

    private lateinit var magneticViewModel: MagneticViewModel
    private lateinit var textView: TextView
    private lateinit var sensorManager: SensorManager
    private var mSensor: Sensor? = null
    private val magnetometerReading = FloatArray(3)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        magneticViewModel = ViewModelProviders.of(this).get(MagneticViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_magnetic, container, false)
        textView = root.findViewById(R.id.text_magnetic)
        // LiveData delivers its constructor value when the view reaches STARTED, before onResume,
        // so mSensor is known before registration; the observed text itself is ignored.
        magneticViewModel.text.observe(viewLifecycleOwner, Observer {

            if (sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                mSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            } else
                textView.text = "No sensor accelerator"
           }
        )

        return root
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null) {
            // Copies exactly three floats (x, y, z) from event.values into the reused array.
            System.arraycopy(event.values, 0, magnetometerReading, 0, magnetometerReading.size)
            // Builds one line per axis, separated by \n, passing each value through
            // Utils.round2dec before appending the ut unit.
            textView.text = "X: " + Utils.round2dec(magnetometerReading[0]).toString() + "ut \n" +
                    "Y: " + Utils.round2dec(magnetometerReading[1]).toString() + " ut \n" +
                    "Z: " + Utils.round2dec(magnetometerReading[2]).toString() + " ut"
        } else
            throw KotlinNullPointerException()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sensorManager =
            context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        // With no magnetometer, mSensor stays null and no listener is registered.
        mSensor?.also { mSensor ->
            sensorManager?.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }


}
