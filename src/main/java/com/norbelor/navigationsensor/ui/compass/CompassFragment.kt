/*
 * Shows the device heading from the orientation sensor as text and as a rotating compass image.
 * onCreate looks up the sensor, and onCreateView builds the views and reports when no sensor
 * exists. onResume registers this fragment as the listener and onPause unregisters it, so readings
 * arrive only while it is in the foreground. Each reading goes through onSensorChanged, which sets
 * the label through getDirection and animates the image on from the angle kept in currentDegree.
 */
package com.norbelor.navigationsensor.ui.compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.norbelor.navigationsensor.R

class CompassFragment : Fragment(), SensorEventListener{
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        compassViewModel =
            ViewModelProviders.of(this).get(CompassViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_compass, container, false)
        textView = root.findViewById(R.id.text_compass)
        img = root.findViewById(R.id.img_compass)
        if(mSensor == null) {
            textView.text = "No compass sensor"
        }
        return root
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // values[0] of the orientation sensor is the azimuth in degrees, and it is rounded to a
        // whole degree, so 123.6 becomes 124.0.
        val degree = Math.round(event!!.values[0]).toFloat()
        textView.text = getDirection(degree)
        // The image turns by the negative heading around its own centre, so it counter-rotates
        // against the device; for example, it goes from 0 to -90 when the heading reads 90.
        val ra = RotateAnimation(currentDegree, -degree,
            Animation.RELATIVE_TO_SELF,0.5f,
            Animation.RELATIVE_TO_SELF,0.5f)
        ra.duration = 210
        // Keeps the final angle after the 210 ms animation, and the next animation starts from
        // currentDegree, which holds that same angle.
        ra.fillAfter = true
        img.startAnimation(ra)
        currentDegree = -degree

    }

    // Formats the heading in degrees with its compass point name
    fun getDirection(x: Float?): String? {
        // Stays null when x is null, and a value below 0 or above 360 matches no range and gives
        // an empty string.
        var direction: String? = null
        if(x != null){
            direction = if (x >= 0 && x < 22) {
                "$x°" + getString(R.string.North)
            } else if (x >= 22 && x < 67) {
                // For example, 45f falls here and gives "45.0°" followed by the NE string.
                x.toString() + "°" + getString(R.string.NE)
            } else if (x >= 67 && x < 112) {
                x.toString() + "°" + getString(R.string.East)
            } else if (x >= 112 && x < 157) {
                x.toString() + "°" + getString(R.string.SE)
            } else if (x >= 157 && x < 202) {
                x.toString() + "°" + getString(R.string.South)
            } else if (x >= 202 && x < 247) {
                x.toString() + "°" + getString(R.string.SW)
            } else if (x >= 247 && x < 292) {
                x.toString() + "°" + getString(R.string.West)
            } else if (x >= 292 && x < 337) {
                x.toString() + "°" + getString(R.string.NW)
            } else if (x >= 337 && x <= 360) {
                x.toString() + "°" + getString(R.string.North)
            } else {
                ""
            }
        }

        return direction
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
    private var mSensor: Sensor? = null
    private lateinit var compassViewModel: CompassViewModel
    private lateinit var sensorManager: SensorManager
    private lateinit var textView: TextView
    private lateinit var img: ImageView
    /**
     * Rotation last applied to the image, in degrees, so that each animation continues from where
     * the previous one ended.
     */
    private var currentDegree  = 0f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // With no orientation sensor, mSensor stays null, so onCreateView shows the message and
        // onResume registers nothing.
        if(sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)!=null){
            mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        }
    }
    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        mSensor?.also { rotation ->
            sensorManager.registerListener(this,rotation,SensorManager.SENSOR_DELAY_NORMAL)
        }
    }
}
