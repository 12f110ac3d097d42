/*
 * Checks the single-sensor screens. showReading gives the phone one fake sensor, starts the app,
 * opens the screen and sends one reading. Each test then compares the screen's text exactly,
 * including spaces. Further tests check each screen's message when its sensor is missing, and the
 * boundaries of the compass's getDirection.
 */
package com.norbelor.navigationsensor

import android.hardware.Sensor
import android.widget.ImageView
import android.widget.TextView
import com.norbelor.navigationsensor.ui.compass.CompassFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SensorScreensTest {

    /**
     * Reads the text of a view as a String.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the screen of that menu item on a phone with that sensor, which then sends one reading. */
    private fun showReading(type: Int, item: Int, vararg values: Float): MainActivity {
        val sensor = addSensor(type)
        val activity = startApp()
        activity.open(item)
        // The reading is sent only after the screen is open, so the screen's listener is already
        // registered when send delivers it.
        send(sensor, *values)
        return activity
    }

    @Test
    fun accelerometerShowsLinearAcceleration() {
        // The accelerometer screen shows linear acceleration, not TYPE_ACCELEROMETER.
        val activity = showReading(Sensor.TYPE_LINEAR_ACCELERATION, R.id.nav_accelemeter, 1.234f, -2.5f, 9.75f)
        assertEquals("X: 1.23m/s2 \nY: -2.5m/s2 \nZ: 9.75m/s2 ", activity.text(R.id.text_accelemeter))
    }

    @Test
    fun gravityShowsItsReadings() {
        val activity = showReading(Sensor.TYPE_GRAVITY, R.id.nav_gravity, 1.5f, -2.25f, 9.75f)
        // Only the X line has no space before its unit.
        assertEquals("X: 1.5m/s2 \nY: -2.25 m/s2 \nZ: 9.75 m/s2", activity.text(R.id.text_gravity))
    }

    @Test
    fun magneticShowsTheField() {
        val activity = showReading(Sensor.TYPE_MAGNETIC_FIELD, R.id.nav_magnetic, 20.5f, -3.25f, 40f)
        // 40 is shown without decimals, so the two-decimal format drops trailing zeros.
        assertEquals("X: 20.5ut \nY: -3.25 ut \nZ: 40 ut", activity.text(R.id.text_magnetic))
    }

    @Test
    fun lightShowsLux() {
        val activity = showReading(Sensor.TYPE_LIGHT, R.id.nav_light, 12.5f)
        assertEquals("12.5 lx", activity.text(R.id.text_light))
    }

    @Test
    @Suppress("DEPRECATION")
    fun compassShowsHeadingAndTurnsTheImage() {
        val activity = showReading(Sensor.TYPE_ORIENTATION, R.id.nav_compass, 44.6f, 0f, 0f)
        // 44.6 shows as "45.0°". The reading is therefore rounded to a whole degree before
        // getDirection prints it with one decimal, and 45 falls in the NE range.
        assertEquals("45.0°" + activity.getString(R.string.NE), activity.text(R.id.text_compass))
        // A non-null animation means the image was given a rotation for the new heading.
        assertNotNull(activity.findViewById<ImageView>(R.id.img_compass).animation)
    }

    @Test
    fun stepCounterShowsTheCount() {
        val activity = showReading(Sensor.TYPE_STEP_COUNTER, R.id.nav_step_counter, 1234f)
        // The count is shown in float form, so 1234 appears as "1234.0".
        assertEquals("1234.0" + activity.getString(R.string.step), activity.text(R.id.text_step_counter))
    }

    @Test
    fun eachScreenSaysSoWithoutItsSensor() {
        // No sensor is added, so every screen opened here finds none.
        val activity = startApp()
        val messages = linkedMapOf(
            R.id.nav_accelemeter to (R.id.text_accelemeter to "No Accelerator sensor "),
            R.id.nav_gravity to (R.id.text_gravity to "No GRAVITY sensor "),
            R.id.nav_magnetic to (R.id.text_magnetic to "No sensor accelerator"),
            R.id.nav_light to (R.id.text_light to "No light sensor"),
            R.id.nav_compass to (R.id.text_compass to "No compass sensor"),
            R.id.nav_step_counter to (R.id.text_step_counter to "No sensor step counter")
        )
        for ((item, message) in messages) {
            activity.open(item)
            // Each message must match exactly, including trailing spaces and wording.
            assertEquals(message.second, activity.text(message.first))
        }
    }

    @Test
    fun compassDirectionBoundaries() {
        val activity = startApp()
        activity.open(R.id.nav_compass)
        // The fragment is taken from the container so that getDirection can be called directly
        // with chosen angles.
        val compass = activity.supportFragmentManager.findFragmentById(R.id.container) as CompassFragment
        val north = activity.getString(R.string.North)
        // North covers up to 21.9; NE starts at exactly 22.
        assertEquals("21.9°$north", compass.getDirection(21.9f))
        assertEquals("22.0°" + activity.getString(R.string.NE), compass.getDirection(22f))
        // NW reaches 336.9, and from 337 up to 360 inclusive the heading is north again. Anything
        // above 360 gives an empty string.
        assertEquals("336.9°" + activity.getString(R.string.NW), compass.getDirection(336.9f))
        assertEquals("337.0°$north", compass.getDirection(337f))
        assertEquals("360.0°$north", compass.getDirection(360f))
        assertEquals("", compass.getDirection(361f))
    }
}
