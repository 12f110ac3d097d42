/*
 * Registers four fake sensors, starts the app and opens the test-sensor screen. It then sends one
 * reading per sensor and checks the exact text line that each reading fills.
 */
package com.norbelor.navigationsensor

import android.hardware.Sensor
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AllSensorsScreenTest {

    @Test
    fun eachSensorFillsItsLine() {
        // The sensors are added before startApp, so they already exist when the screen opens.
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED)
        val rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR)
        val gameRotation = addSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
        val activity = startApp()
        activity.open(R.id.nav_test_sensor)

        send(accelerometer, 1.234f, -2.5f, 9.75f)
        send(magnetometer, 1f, 2f, 3f, 0.5f, 0.25f, 0.125f)
        send(rotation, 0.5f, 0.25f, -0.5f, 0.75f)
        send(gameRotation, 0.5f, -0.25f, 0.75f, 0.35f)

        fun line(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // 1.234 appears as 1.23 and 0.125 below appears as 0.13, so values round half up to two
        // decimals. Trailing separators and spaces are part of each expected string.
        assertEquals("TYPE_ACCELEROMETER :1.23m/s2; -2.5m/s2; 9.75m/s2", line(R.id.textView_TYPE_ACCELEROMETER))
        assertEquals(
            "TYPE_MAGNETIC_FIELD_UNCALIBRATED :1μT; 2μT; 3μT; 0.5μT; 0.25μT; 0.13μT ",
            line(R.id.textView_str_TYPE_MAGNETIC_FIELD_UNCALIBRATED)
        )
        // The rotation vector's reading lands on the TYPE_ORIENTATION line, with a comma after its
        // first value.
        assertEquals("TYPE_ORIENTATION :0.5, 0.25; -0.5; 0.75", line(R.id.textView_str_TYPE_ORIENTATION))
        // Only the first three of the four game-rotation values appear.
        assertEquals("TYPE_GAME_ROTATION_VECTOR :0.5; -0.25; 0.75; ", line(R.id.textView_str_TYPE_GAME_ROTATION_VECTOR))
    }
}
