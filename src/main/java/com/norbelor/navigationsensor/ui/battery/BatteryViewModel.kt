/*
 * Holds a fixed placeholder string in LiveData, which the battery fragment observes only as a
 * trigger for its display.
 */
package com.norbelor.navigationsensor.ui.battery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BatteryViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is BatteryViewModel Fragment"
    }
    val text: LiveData<String> = _text
}
