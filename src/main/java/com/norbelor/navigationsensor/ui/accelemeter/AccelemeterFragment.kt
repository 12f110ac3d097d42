package com.norbelor.navigationsensor.ui.accelemeter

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

/**
 * Shows linear acceleration on x, y and z. The listener is registered only between onResume and
 * onPause.
 */
class AccelemeterFragment:Fragment(),SensorEventListener {
    private val accelerometerReading = FloatArray(3)
    private val magnetometerReading = FloatArray(3)

    private val rotationMatrix = FloatArray(9)
    private val orientationAngles = FloatArray(3)
    private lateinit var accelemeterViewModel: AccelemeterViewModel
    private lateinit var textView: TextView
    private var mSensor: Sensor? = null
    private lateinit var sensorManager: SensorManager
    //Giá trị gia tốc
    override fun onSensorChanged(event: SensorEvent) {
        // Copies only x, y and z into this fragment's own array, so later use does not depend on
        // the event's array.
        System.arraycopy(event.values, 0, accelerometerReading, 0, accelerometerReading.size)

        textView.text = "X: ${Utils.round2dec(accelerometerReading[0])}m/s2 \nY: ${ Utils.round2dec(accelerometerReading[1])}m/s2 \nZ: ${Utils.round2dec(accelerometerReading[2])}m/s2 "
    }

    // Compute the three orientation angles based on the most recent readings from
    // the device's accelerometer and magnetometer.
    fun updateOrientationAngles() {
        // Update rotation matrix, which is needed to update orientation angles.
        SensorManager.getRotationMatrix(
            rotationMatrix,
            null,
            accelerometerReading,
            magnetometerReading
        )

        // "rotationMatrix" now has up-to-date information.
        SensorManager.getOrientation(rotationMatrix, orientationAngles)
    }
    //Thay đổi độ chính xác của cảm biến
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be attached here. A null context makes the cast throw.
        sensorManager = this.context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    //Dừng lắng nghe sự kiện khi ngừng onPause
    override fun onPause() {
        super.onPause()
        // Stops sensor callbacks while the fragment is not in front. onResume registers again if a
        // sensor was found.
        sensorManager.unregisterListener(this)
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        accelemeterViewModel =
                ViewModelProviders.of(this).get(AccelemeterViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_accelemeter, container, false)

         textView = root.findViewById<TextView>(R.id.text_accelemeter)
        // The observer fires once the view model's initial text is delivered, when the fragment
        // starts. That is before onResume, so mSensor is already set when registration runs.
        accelemeterViewModel.text.observe(viewLifecycleOwner, Observer<String> {
            if (sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null){
                //Lấy ra đối tượng Sensor thao tác
                mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
            }else{
              // With no sensor, mSensor stays null and onResume registers nothing, so this message
              // stays on screen.
              textView.text = "No Accelerator sensor "
            }
        })
        return root
    }
    override fun onResume() {
        super.onResume()
        // Get updates from the selected sensor at the normal rate, if one was found.
        this.mSensor?.also { sensor ->
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)

        }
    }
}
