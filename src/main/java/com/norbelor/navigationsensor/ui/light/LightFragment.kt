/*
 * Shows the device's ambient light reading in lux in a text view. onCreate gets the sensor service
 * and the default light sensor, onCreateView inflates the layout and shows "No light sensor" when
 * none was found, and the fragment receives readings between onResume and onPause, writing each
 * value into the same text view.
 */
package com.norbelor.navigationsensor.ui.light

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

class LightFragment : Fragment(), SensorEventListener {
    private lateinit var lightViewModel: LightViewModel
    private lateinit var textView: TextView

    // Add a variable for a light sensor
    private var mSensor: Sensor? = null

    // Add a variable for SensorManager
    private lateinit var sensorManager: SensorManager


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // LightTextObserver's onChanged is empty, so the "This is LightViewModel Fragment" string
        // never reaches the screen.
        lightViewModel = ViewModelProviders.of(this).get(LightViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_light, container, false)
        textView = root.findViewById(R.id.text_light)
        lightViewModel.text.observe(viewLifecycleOwner, LightTextObserver)
        // mSensor is already set here because onCreate runs before onCreateView.
        if (mSensor == null){
            textView.text = "No light sensor"
        }
        return root
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Only values[0], the illuminance, is shown; e.g. 320.0 becomes "320.0 lx". A null event
        // throws KotlinNullPointerException.
        val light = event?.values?.get(0)
        if (light == null) {
            throw KotlinNullPointerException()
        } else {
            textView.text = "$light lx"
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sensorManager =
            context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if(sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT) != null){
            mSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so readings stop while the fragment is not in
        // front.
        sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        sensorManager?.also { sensorManager ->
            sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

}
