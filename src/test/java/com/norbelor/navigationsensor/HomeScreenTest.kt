/*
 * Checks the home screen's sensor list. Each registered sensor should get a row giving its name,
 * vendor, resolution, version and type. The list adapter should turn type codes into names.
 */
package com.norbelor.navigationsensor

import android.hardware.Sensor
import android.widget.ListView
import android.widget.TextView
import com.norbelor.navigationsensor.ui.home.SensorAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Test
    fun listShowsOneRowPerSensor() {
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accel A")
        addSensor(Sensor.TYPE_LIGHT, "Light B")
        val list = startApp().findViewById<ListView>(R.id.lv_sensor)

        // The rows are read from the ListView's child views, which exist only for rows that have
        // been laid out; two short rows both fit.
        val rows = (0 until list.childCount).map { i ->
            listOf(R.id.tv_name, R.id.tv_vendor, R.id.tv_resolution, R.id.tv_version, R.id.tv_type)
                .map { list.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
        // The fake sensors have no vendor, so the row shows the text "null", and their resolution
        // and version are zero.
        assertEquals(
            listOf(
                listOf("Name :Accel A", "Vendor :null", "Resolution :0.0", "Version :0", "Type :Accelerometer Sensor"),
                listOf("Name :Light B", "Vendor :null", "Resolution :0.0", "Version :0", "Type :LIGHT Sensor")
            ),
            rows
        )
    }

    @Test
    fun typeNamesAKnownCodeAndGivesAnyOtherAsItsNumber() {
        val adapter = startApp().findViewById<ListView>(R.id.lv_sensor).adapter as SensorAdapter
        assertEquals("GRAVITY Sensor", adapter.getTypeSensor(Sensor.TYPE_GRAVITY))
        // A type the adapter does not name comes back as its numeric code.
        assertEquals("11", adapter.getTypeSensor(Sensor.TYPE_ROTATION_VECTOR))
    }
}
