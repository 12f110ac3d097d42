/*
 * Shows live X, Y and Z readings of the gravity sensor in one text view. onCreate gets the
 * SensorManager, and onCreateView looks up the sensor from inside a LiveData observer. onResume
 * registers the fragment as the listener only if a sensor was found, and onPause removes it again.
 */
package com.norbelor.navigationsensor.ui.gravity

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

class GravityFragment : Fragment(), SensorEventListener{
    override fun onSensorChanged(event: SensorEvent) {
        val values = event.values!!
        // Copies the first three values, the gravity along each axis in m/s², into the array that
        // is reused for every event.
        System.arraycopy(values,0,gravityReading,0,gravityReading.size)
        textView.text = "X: " + Utils.round2dec(gravityReading[0]).toString() + "m/s2" +" \n" +
                "Y: " + Utils.round2dec(gravityReading[1]).toString() + " m/s2 \n" +
                "Z: " + Utils.round2dec(gravityReading[2]).toString() + " m/s2"
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
    private val gravityReading = FloatArray(3)
    private var mSensor: Sensor? = null
    private lateinit var gravityViewModel: GravityViewModel
    private lateinit var sensorManager: SensorManager
    private lateinit var textView: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        gravityViewModel =
            ViewModelProviders.of(this).get(GravityViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_gravity, container, false)
        textView = root.findViewById(R.id.text_gravity)
        // The emitted string is ignored. The observer only runs the sensor lookup once the view
        // lifecycle is started, which comes before onResume, so mSensor is set before
        // registration.
        gravityViewModel.text.observe(viewLifecycleOwner, Observer<String> {
            if(sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)!=null){
                mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)
            } else {
                textView.text = "No GRAVITY sensor "
            }

        })
        return root
    }

    override fun onResume() {
        super.onResume()
        // Without a gravity sensor, mSensor is null and no listener is registered, so the message
        // text stays in place.
        mSensor?.also { gravitySensor ->
            sensorManager.registerListener(this,gravitySensor,SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

}
