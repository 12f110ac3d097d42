/*
 * Hosts every screen of the app as a fragment in the single container of activity_main, opening on
 * the home screen. onCreate shows home only on a first start, and onCreateOptionsMenu inflates
 * main_menu. onOptionsItemSelected maps each menu id to a new fragment and passes it to show,
 * which swaps it into the container. Ids it does not know go to the base class, which leaves the
 * item unhandled here.
 */
package com.norbelor.navigationsensor

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norbelor.navigationsensor.ui.accelemeter.AccelemeterFragment
import com.norbelor.navigationsensor.ui.battery.BatteryFragment
import com.norbelor.navigationsensor.ui.compass.CompassFragment
import com.norbelor.navigationsensor.ui.gravity.GravityFragment
import com.norbelor.navigationsensor.ui.home.HomeFragment
import com.norbelor.navigationsensor.ui.light.LightFragment
import com.norbelor.navigationsensor.ui.magnetic.MagneticFragment
import com.norbelor.navigationsensor.ui.rotation.TestSensorFragment
import com.norbelor.navigationsensor.ui.stepcounter.StepCounterFragment

/**
 * Opens on Home; each item of the action bar's menu shows its screen in the one container.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // After a recreation the fragment manager restores the screen that was shown.
        if (savedInstanceState == null) {
            show(HomeFragment())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        // The base implementation returns true, which lets the inflated menu be displayed.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A fresh fragment is built on every selection, so picking the current screen again
        // restarts it instead of reusing the instance already shown.
        val fragment = when (item.itemId) {
            R.id.nav_home -> HomeFragment()
            R.id.nav_accelemeter -> AccelemeterFragment()
            R.id.nav_battery -> BatteryFragment()
            R.id.nav_compass -> CompassFragment()
            R.id.nav_gravity -> GravityFragment()
            R.id.nav_light -> LightFragment()
            R.id.nav_magnetic -> MagneticFragment()
            R.id.nav_step_counter -> StepCounterFragment()
            R.id.nav_test_sensor -> TestSensorFragment()
            else -> return super.onOptionsItemSelected(item)
        }
        show(fragment)
        // Returning true marks the item as consumed.
        return true
    }

    private fun show(fragment: Fragment) {
        // replace drops whatever fragment the container holds, so only one screen exists at a
        // time. commit only schedules the change for a later pass of the main looper, and no
        // back-stack entry is added, so Back leaves the activity rather than going to the previous
        // screen.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
