/*
 * Turns a list of Sensor objects into the rows of a ListView. getView inflates a row layout only
 * when no recycled row is offered. It caches the row's five text views in a ViewHolder stored in
 * the view's tag, then fills them with the name, vendor, resolution, version and a readable type
 * label. getTypeSensor supplies that label.
 */
package com.norbelor.navigationsensor.ui.home

import android.content.Context
import android.hardware.Sensor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.norbelor.navigationsensor.R

class SensorAdapter(var context: Context, var Sensors: List<Sensor>?) : BaseAdapter() {
    var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    override fun getCount(): Int {
        // A null sensor list counts as empty, so the list shows zero rows instead of failing.
        return Sensors?.size ?: 0
    }

    override fun getItem(position: Int): Int {
        return 1
    }

    /**
     * The id is the row's position, so the fourth row gets id 3.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        // A null convertView means there is no row to recycle. The row is inflated with the parent
        // for its layout params but not attached, because the ListView adds it itself.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.sensor_item, parent,false)
            holder = ViewHolder()
            holder.tv_name = view.findViewById(R.id.tv_name)
            holder.tv_vendor = view.findViewById(R.id.tv_vendor)
            holder.tv_resolution = view.findViewById(R.id.tv_resolution)
            holder.tv_version = view.findViewById(R.id.tv_version)
            holder.tv_type = view.findViewById(R.id.tv_type)
            view.tag = holder
        } else {

            // A recycled row was built by the branch above, so its tag holds a ViewHolder and the
            // view lookups are skipped.
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        // Every field is rewritten on each call, because a recycled row still shows the previous
        // sensor's values.
        with(holder) {
            tv_name?.text = "Name :" + Sensors?.get(position)?.name
            tv_vendor?.text = "Vendor :" + Sensors?.get(position)?.vendor
            tv_resolution?.text = "Resolution :" + Sensors?.get(position)?.resolution
            tv_version?.text = "Version :" + Sensors?.get(position)?.version
            tv_type?.text = "Type :" + getTypeSensor(Sensors?.get(position)?.type)
        }
        return view
    }

    /**
     * Maps a sensor type constant to a readable label. Any unlisted value falls through to its own
     * digits, for example 99 gives "99", and a null argument gives the string "null".
     */
    fun getTypeSensor(x: Int?): String {
        return when (x) {
            Sensor.TYPE_ACCELEROMETER -> "Accelerometer Sensor"
            Sensor.TYPE_ACCELEROMETER_UNCALIBRATED -> "Accelerometer Uncalibrated Sensor"
            Sensor.TYPE_GRAVITY -> "GRAVITY Sensor"
            Sensor.TYPE_LINEAR_ACCELERATION -> "Linear Acceleration Sensor"

            Sensor.TYPE_MAGNETIC_FIELD -> "MAGNETIC FIELD Sensor"
            Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED -> "MAGNETIC FIELD UNCALIBRATED Sensor"

            Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR -> "GEOMAGNETIC ROTATION VECTOR Sensor"
            Sensor.TYPE_GYROSCOPE -> "GYROSCOPE Sensor"
            Sensor.TYPE_GYROSCOPE_UNCALIBRATED -> "GYROSCOPE UNCALIBRATED Sensor"

            Sensor.TYPE_PRESSURE -> "PRESSURE Sensor"

            Sensor.TYPE_HEART_RATE -> "HEART RATE Sensor"
            Sensor.TYPE_HEART_BEAT -> "HEART BEAT Sensor"

            Sensor.TYPE_LIGHT -> "LIGHT Sensor"
            Sensor.TYPE_PROXIMITY -> "PROXIMITY Sensor"
            Sensor.TYPE_RELATIVE_HUMIDITY -> "RELATIVE HUMIDITY Sensor"
            Sensor.TYPE_AMBIENT_TEMPERATURE -> "Temperature Sensor"

            Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT -> "LOW_LATENCY OFFBODY DETECT Sensor"
            Sensor.TYPE_MOTION_DETECT -> "MOTION DETECT Sensor"
            Sensor.TYPE_POSE_6DOF -> "POSE 6DOF Sensor"

            Sensor.TYPE_SIGNIFICANT_MOTION -> "SIGNIFICANT MOTION Sensor"
            Sensor.TYPE_DEVICE_PRIVATE_BASE -> "DEVICE PRIVATE BASE Sensor"
            Sensor.TYPE_GAME_ROTATION_VECTOR -> "GAME ROTATION VECTOR Sensor"

            Sensor.TYPE_STEP_DETECTOR -> "Step Detector Sensor"
            Sensor.TYPE_STATIONARY_DETECT -> "STATIONARY DETECT Sensor"
            Sensor.TYPE_STEP_COUNTER -> "STEP COUNTER  Sensor"
            else -> x.toString()
        }
    }

    /**
     * Holds a row's text views so findViewById runs only when the row is first inflated. Each
     * field stays null until getView fills it.
     */
    class ViewHolder() {
        var tv_name: TextView? = null
        var tv_vendor: TextView? = null
        var tv_resolution: TextView? = null
        var tv_version: TextView? = null
        var tv_type: TextView? = null
    }
}
