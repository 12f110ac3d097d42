package com.norbelor.navigationsensor

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.BatteryManager
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder

/** Starts the app as its launcher does. */
fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Picks the item of the action bar's menu, as a user does, and lets the screen come up. */
fun MainActivity.open(itemId: Int) {
    onOptionsItemSelected(shadowOf(this).optionsMenu.findItem(itemId))
    shadowOf(Looper.getMainLooper()).idle()
}

private fun sensorManager() =
    RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager

/** Gives the phone a sensor of that type. */
fun addSensor(type: Int, name: String = "Sensor $type"): Sensor {
    val sensor = SensorBuilder.newBuilder().setType(type).setName(name).build()
    shadowOf(sensorManager()).addSensor(sensor)
    return sensor
}

/** The sensor reports these values to every listener registered for it. */
fun send(sensor: Sensor, vararg values: Float) {
    shadowOf(sensorManager()).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(sensor, values).build(), sensor
    )
}

/** The battery's sticky broadcast, which a phone always holds. */
fun sendBattery(
    level: Int = 7,
    scale: Int = 8,
    status: Int = BatteryManager.BATTERY_STATUS_CHARGING,
    plugged: Int = BatteryManager.BATTERY_PLUGGED_USB,
    health: Int = BatteryManager.BATTERY_HEALTH_GOOD
) {
    RuntimeEnvironment.getApplication().sendStickyBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, scale)
            .putExtra(BatteryManager.EXTRA_STATUS, status)
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
            .putExtra(BatteryManager.EXTRA_HEALTH, health)
    )
}
