/*
 * Holds a fixed string in LiveData, which the step counter fragment observes only as a signal to
 * look up its sensor.
 */
package com.norbelor.navigationsensor.ui.stepcounter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StepCounterViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is StepCounterViewModel Fragment"
    }
    val text: LiveData<String> = _text
}
