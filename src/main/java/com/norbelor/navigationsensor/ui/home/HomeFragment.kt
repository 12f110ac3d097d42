/*
 * Shows every sensor the device reports in a scrolling list. onCreate asks the system
 * SensorManager for all sensors and wraps them in a SensorAdapter. onCreateView then inflates the
 * layout and attaches that same adapter to the list view. onCreate must therefore run before
 * onCreateView, or the lateinit adapter is still unset.
 */
package com.norbelor.navigationsensor.ui.home

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.norbelor.navigationsensor.R

class HomeFragment : Fragment() {

    private lateinit var homeViewModel: HomeViewModel
    private lateinit var lv: ListView
    private lateinit var adapter: SensorAdapter
    private lateinit var sensorManager: SensorManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAllListSensor()
    }

    override fun onPause() {
        super.onPause()
    }


    fun getAllListSensor(){
        // This needs an attached fragment. When context is null, the cast to a non-null
        // SensorManager throws.
        sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        val deviceSensors: List<Sensor> = sensorManager.getSensorList(Sensor.TYPE_ALL)
        for(sensor in deviceSensors){
            val vendor = sensor.vendor
            val version = sensor.version
            val type = sensor.type
            val name = sensor.name
            val resolution = sensor.resolution


        }
        // The sensors are copied into a new ArrayList, so the adapter keeps the snapshot taken
        // here and never sees later changes.
        adapter = SensorAdapter(context!!, ArrayList(deviceSensors))

    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        lv = root.findViewById(R.id.lv_sensor)
        // This attaches the adapter built in onCreate, so a recreated view reuses the same adapter
        // and sensor list.
        lv.adapter = adapter


        return root
    }

    override fun onResume() {
        super.onResume()
    }


}
