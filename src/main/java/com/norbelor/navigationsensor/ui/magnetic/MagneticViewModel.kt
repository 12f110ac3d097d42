/*
 * Exposes a fixed starting string read-only as text; MagneticFragment uses its first emission only
 * as a trigger.
 */
package com.norbelor.navigationsensor.ui.magnetic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MagneticViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is MagneticViewModel Fragment"

    }
    val text: LiveData<String> = _text
}
