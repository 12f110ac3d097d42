/*
 * Exposes a fixed placeholder string as read-only LiveData; the private mutable holder is set once
 * and never changed here.
 */
package com.norbelor.navigationsensor.ui.rotation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TestSensorViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is TestSensorViewModel Fragment"
    }
    val text: LiveData<String> = _text
}
