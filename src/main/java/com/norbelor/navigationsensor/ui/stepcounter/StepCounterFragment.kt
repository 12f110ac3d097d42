/*
 * Shows the device's step counter reading in a text view. onCreate gets the SensorManager.
 * onCreateView inflates the layout and, once the view model's text LiveData delivers, looks up the
 * default step counter sensor or shows a no-sensor message. The listener is registered in onResume
 * and removed in onPause, so readings only arrive while the fragment is resumed.
 */
package com.norbelor.navigationsensor.ui.stepcounter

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

class StepCounterFragment : Fragment(), SensorEventListener {
    private var mSensor: Sensor? = null
    private lateinit var sensorManager: SensorManager
    private lateinit var stepCounterViewModel: StepCounterViewModel
    private lateinit var textView: TextView
    private val accelerometerReading = FloatArray(3)

    override fun onSensorChanged(event: SensorEvent) {
        // For TYPE_STEP_COUNTER the first value is the running total since the last reboot, held
        // as a float, so a total of 42 shows as "42.0" followed by the step string.
        var value = event.values?.get(0);
        textView.text = (value.toString() + getResources().getString(R.string.step))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched once here so that onCreateView, onResume and onPause all share the same manager.
        sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so no readings update the text while the
        // fragment is paused.
        sensorManager.unregisterListener(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        stepCounterViewModel =
                ViewModelProviders.of(this).get(StepCounterViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_stepcounter, container, false)
        textView = root.findViewById(R.id.text_step_counter)
        // The text value is never shown; its delivery, which happens once the view is started and
        // so before onResume, only triggers the sensor lookup.
        stepCounterViewModel.text.observe(viewLifecycleOwner, Observer<String> {
            if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
                mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
            }else {
                textView.text = "No sensor step counter"
            }
        })
        return root
    }

    override fun onResume() {
        super.onResume()
        // mSensor stays null when the device has no step counter, so nothing is registered and the
        // no-sensor message stays on screen.
        if (mSensor != null) {
            sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

}
