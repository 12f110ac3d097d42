/*
 * Checks the battery screen's text against the battery broadcast. sendBattery posts a sticky
 * battery-changed intent, and batteryText opens the battery screen and returns its whole text.
 * assertShows looks for labelled parts in that text rather than comparing all of it. One test
 * checks the default state, and the other steps through combinations of status, plug and health.
 */
package com.norbelor.navigationsensor

import android.os.BatteryManager
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatteryScreenTest {

    /**
     * Each call opens the screen again, and MainActivity builds a new fragment for that, so the
     * text read follows the latest broadcast.
     */
    private fun batteryText(activity: MainActivity): String {
        activity.open(R.id.nav_battery)
        return activity.findViewById<TextView>(R.id.text_battery).text.toString()
    }

    private fun assertShows(text: String, vararg parts: String) {
        // The message carries the missing part and the whole text, because contains alone reports
        // nothing on failure.
        for (part in parts) assertTrue("$part in $text", text.contains(part))
    }

    @Test
    fun showsTheBatteryState() {
        sendBattery()
        val text = batteryText(startApp())
        // 87.5 % comes from the defaults, level 7 of scale 8: 7 / 8 × 100 = 87.5. Temperature and
        // capacity are checked only by their labels.
        assertShows(
            text, "Battery Percentage :87.5 %", "\nTemperature :", "\n Capacity:",
            "\n Charging method:USB Charge", "\n Health :GOOD", "\n Status :CHARGING"
        )
    }

    @Test
    fun statusHealthAndPlugRules() {
        sendBattery()
        val activity = startApp()
        // Each row lists status, plug and health, then the expected charging method, status and
        // health text. NOT_CHARGING on USB also shows "No Charging", so the method depends on the
        // status as well as the plug.
        val states = listOf(
            listOf(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, BatteryManager.BATTERY_HEALTH_COLD)
                to listOf("No Charging", "DISCHARGING", "COLD"),
            listOf(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                to listOf("AC Charge", "FULL", "OVER HEAT"),
            listOf(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_WIRELESS, BatteryManager.BATTERY_HEALTH_DEAD)
                to listOf("Wireless Charge", "CHARGING", "DEAD"),
            listOf(BatteryManager.BATTERY_STATUS_NOT_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE)
                to listOf("No Charging", "NOT CHARGING", "OVER VOLTAGE")
        )
        for ((state, shown) in states) {
            sendBattery(status = state[0], plugged = state[1], health = state[2])
            val text = batteryText(activity)
            assertShows(text, "Charging method:" + shown[0], "Status :" + shown[1], "Health :" + shown[2])
        }
    }
}
