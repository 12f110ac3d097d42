package com.norbelor.navigationsensor.ui.home

import android.content.Context
import android.hardware.Sensor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.norbelor.navigationsensor.R

/**
 * Sensors may be null. Then the list shows zero rows and the row labels read "null".
 */
class SensorAdapter(var context: Context, var Sensors: List<Sensor>?) : BaseAdapter() {
    var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    override fun getCount(): Int {
        // A null list counts as zero rows.
        return Sensors?.size ?: 0
    }

    override fun getItem(position: Int): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        // Ids are row positions, so they are not stable if the list changes.
        return position.toLong()
    }


    /**
     * A new row is inflated only when there is no convertView to reuse. Its five TextViews are
     * cached in a ViewHolder kept in the view's tag, so findViewById runs once per inflated row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.sensor_item, parent,false)
            holder = ViewHolder()
            holder.tv_name = view.findViewById(R.id.tv_name) as TextView
            holder.tv_vendor = view.findViewById(R.id.tv_vendor) as TextView
            holder.tv_resolution = view.findViewById(R.id.tv_resolution) as TextView
            holder.tv_version = view.findViewById(R.id.tv_version) as TextView
            holder.tv_type = view.findViewById(R.id.tv_type) as TextView
            view.tag = holder
        } else {

            view = convertView
            // Any reused view must have been created by this adapter, because its tag is cast to
            // ViewHolder.
            holder = convertView.tag as ViewHolder
        }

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
     * Any code not listed, including null, is shown as its own number text. For example, null
     * gives "null".
     */
    fun getTypeSensor(x: Int?): String {
        return when (x) {
            Sensor.TYPE_ACCELEROMETER -> "Accelerometer Sensor"
            35 -> "Accelerometer Uncalibrated Sensor"
            9 -> "GRAVITY Sensor"
            10 -> "Linear Acceleration Sensor"

            Sensor.TYPE_MAGNETIC_FIELD -> "MAGNETIC FIELD Sensor"
            14 -> "MAGNETIC FIELD UNCALIBRATED Sensor"

            20 -> "GEOMAGNETIC ROTATION VECTOR Sensor"
            4 -> "GYROSCOPE Sensor"
            16 -> "GYROSCOPE UNCALIBRATED Sensor"

            6 -> "PRESSURE Sensor"

            21 -> "HEART RATE Sensor"
            31 -> "HEART BEAT Sensor"

            5 -> "LIGHT Sensor"
            8 -> "PROXIMITY Sensor"
            12 -> "RELATIVE HUMIDITY Sensor"
            13 -> "Temperature Sensor"

            34 -> "LOW_LATENCY OFFBODY DETECT Sensor"
            30 -> "MOTION DETECT Sensor"
            28 -> "POSE 6DOF Sensor"

            17 -> "SIGNIFICANT MOTION Sensor"
            65536 -> "DEVICE PRIVATE BASE Sensor"
            15 -> "GAME ROTATION VECTOR Sensor"

            18 -> "Step Detector Sensor"
            29 -> "STATIONARY DETECT Sensor"
            19 -> "STEP COUNTER  Sensor"
            else -> x.toString()
        }
    }

    class ViewHolder() {
        var tv_name: TextView? = null
        var tv_vendor: TextView? = null
        var tv_resolution: TextView? = null
        var tv_version: TextView? = null
        var tv_type: TextView? = null
    }
}
