/*
 * Launches the app and checks that the home list is shown. It then opens every menu item in turn
 * and checks that a view belonging only to that screen is displayed.
 */
package com.norbelor.navigationsensor

import android.view.View
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun opensOnHomeAndEachMenuItemShowsItsScreen() {
        // The battery broadcast is sent first because the battery screen is one of those opened.
        sendBattery()
        val activity = startApp()
        assertTrue(activity.findViewById<ListView>(R.id.lv_sensor).isShown)

        // Home comes last, so the loop also checks the way back to home from another screen.
        val screens = linkedMapOf(
            R.id.nav_accelemeter to R.id.text_accelemeter,
            R.id.nav_battery to R.id.text_battery,
            R.id.nav_compass to R.id.img_compass,
            R.id.nav_gravity to R.id.text_gravity,
            R.id.nav_light to R.id.text_light,
            R.id.nav_magnetic to R.id.text_magnetic,
            R.id.nav_step_counter to R.id.text_step_counter,
            R.id.nav_test_sensor to R.id.textView_TYPE_ACCELEROMETER,
            R.id.nav_home to R.id.lv_sensor
        )
        // The counts must match, so no menu item can be left out of the map.
        assertEquals(screens.size, shadowOf(activity).optionsMenu.size())
        for ((item, view) in screens) {
            activity.open(item)
            assertTrue(activity.findViewById<View>(view).isShown)
        }
    }
}
