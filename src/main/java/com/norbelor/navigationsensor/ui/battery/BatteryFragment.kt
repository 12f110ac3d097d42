/*
 * Reads the sticky battery-changed broadcast once in onCreate and turns its status, level, plug
 * type and health extras into display strings held in fields. When the view is created, the
 * observer on the view model's placeholder text ignores that text and writes those fields into one
 * text view. It adds a thermal zone temperature from a shell command and a battery capacity read
 * through reflection. Nothing here re-reads the broadcast after onCreate.
 */
package com.norbelor.navigationsensor.ui.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.BatteryManager
import android.os.BatteryManager.BATTERY_HEALTH_COLD
import android.os.BatteryManager.BATTERY_HEALTH_DEAD
import android.os.BatteryManager.BATTERY_HEALTH_GOOD
import android.os.BatteryManager.BATTERY_HEALTH_OVERHEAT
import android.os.BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE
import android.os.BatteryManager.BATTERY_HEALTH_UNKNOWN
import android.os.BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norbelor.navigationsensor.R
import java.io.BufferedReader
import java.io.InputStreamReader

class BatteryFragment : Fragment(),SensorEventListener {
    private lateinit var textView: TextView
    private lateinit var batteryViewModel: BatteryViewModel

    private lateinit var batteryStatus: Intent
    /**
     * Derived battery state, written in onCreate and read by the view observer; the strings start
     * empty and keep that value when no branch below matches.
     */
    private var isCharging: Boolean = false
    private var usbCharge = false
    private var acCharge = false
    private var wirelessCharge = false
    private var status = 0
    private var batteryPct = 0f
    private var charging = ""
    private var statusString = ""
    private var healthString = ""

    //    status: 1 = Unknown, 2 = Charging, 3 = Discharging, 4 = Not charging, 5 = Full
//    health: 1 = Unknown, 2 = Good, 3 = Overheat, 4 = Dead, 5 = Over voltage, 6 = Unspecified failure, 7 = Cold
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Get the initial intent.
        val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // With a null receiver nothing is registered and only the last sticky
        // ACTION_BATTERY_CHANGED intent is returned; the !! throws if the context is null or no
        // sticky intent exists.
        batteryStatus = context?.registerReceiver(null, iFilter)!!

        //check charging or not
        status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)

//            True while the battery is charging or full
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        // Integer level times 100 is divided by the scale as a float, so level 45 and scale 100
        // give 4500 / 100.0 = 45.0, a percentage whatever scale the device reports.
        batteryPct = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 /
                batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1 ).toFloat()

        if (isCharging) {
            // determine the charging method
            val chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

            // plugged status: 1 = AC, 2 = USB, 4 = WIRELESS
            usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
            // Each check overwrites charging on a match, so the label follows the plug constant
            // equal to chargePlug; a value matching none leaves charging unchanged.
            if(usbCharge)
            charging = "USB Charge"
            acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
            if(acCharge)
            charging = "AC Charge"
            wirelessCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS
            if(wirelessCharge)
            charging = "Wireless Charge"
        } else {
        charging ="No Charging"
        }
        val state: Int
        state = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)

        // Any state outside these five constants, including the -1 default for a missing extra,
        // leaves statusString unchanged.
        if (state == BatteryManager.BATTERY_STATUS_UNKNOWN) {
          statusString = "UNKNOWN"
        }
        else if (state == BatteryManager.BATTERY_STATUS_CHARGING) {
          statusString = "CHARGING"
        }
        else if (state == BatteryManager.BATTERY_STATUS_DISCHARGING) {
            statusString ="DISCHARGING"
        }
        else if (state == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            statusString ="NOT CHARGING"
        }
        else if (state == BatteryManager.BATTERY_STATUS_FULL) {
            statusString ="FULL"
        }
        // A missing extra yields 0, which equals none of the health constants, so healthString
        // then stays unchanged, as for any other unlisted value.
        val health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)
        if (health == BATTERY_HEALTH_COLD) {
            healthString = "COLD"
        }

        else if (health == BATTERY_HEALTH_DEAD) {
            healthString = "DEAD"
        }

        else if (health == BATTERY_HEALTH_GOOD) {
            healthString = "GOOD"
        }

        else if (health == BATTERY_HEALTH_OVERHEAT) {
            healthString = "OVER HEAT"
        }

        else if (health == BATTERY_HEALTH_OVER_VOLTAGE ) {
            healthString = "OVER VOLTAGE"
        }
        else if (health == BATTERY_HEALTH_UNKNOWN) {
            healthString ="UNKNOWN"
        }
        else if (health == BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
            healthString = "UNSPECIFIED FAILURE"
        }
    }

    /**
     * Runs cat in a child process, waits for it to exit and reads one line; the kernel reports
     * millidegrees, so 45000 becomes 45.0. Any exception from the exec, the read or parsing is
     * printed and 0.0 returned.
     */
    fun getCpuTemp(): Float {
        return try {
            val process = Runtime.getRuntime().exec("cat sys/class/thermal/thermal_zone0/temp")
            process.waitFor()
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            val line = reader.use { it.readLine() }
            process.destroy()
            line.toFloat() / 1000.0f
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return 0.0f // Something went wrong!
        }
    }
    /**
     * Loads the internal PowerProfile class by name, builds it from the context and invokes its
     * getBatteryCapacity via reflection, casting to Double; any failure there is printed and
     * reported as 0.0.
     */
    fun getBatteryCapacity(context: Context?): Double {
        return try {
            val mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                .getConstructor(Context::class.java)
                .newInstance(context)

            Class.forName("com.android.internal.os.PowerProfile")
                .getMethod("getBatteryCapacity")
                .invoke(mPowerProfile) as Double
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }
    override fun onPause() {
        super.onPause()
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        batteryViewModel =
                ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_battery, container, false)
         textView = root.findViewById(R.id.text_battery)
        // The emitted placeholder only triggers this callback, which formats fields that onCreate
        // already filled, since the Fragment lifecycle runs onCreate first; it fires once the view
        // lifecycle is active because the LiveData already holds a value.
        batteryViewModel.text.observe(viewLifecycleOwner, Observer {
            textView.text = "Battery Info :" + batteryPct + "\nCharging :" + isCharging
            // Both helpers run synchronously here, including the wait for the shell process, and a
            // 0.0 failure result is shown as is.
            val cpuTemperature =  getCpuTemp()
            val batteryCapacity = getBatteryCapacity(this.context)
            textView.text = "Battery Percentage :" + batteryPct + " %" + "\nTemperature :" + cpuTemperature + "°C\n Capacity:"+batteryCapacity+"mAh"+"\n Charging method:"+charging+"\n Health :"+healthString+"\n Status :"+statusString
        })
        return root
    }
    override fun onResume() {
        super.onResume()

    }
    //Thay đổi độ chính xác của cảm biến
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        TODO("Not yet implemented")
    }
    override fun onSensorChanged(event: SensorEvent?) {
        TODO("Not yet implemented")
    }

}
