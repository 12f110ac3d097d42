/*
 * Holds a fixed text in LiveData, mutable in private and exposed read-only through text.
 */
package com.norbelor.navigationsensor.ui.compass

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CompassViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is RotationViewModel Fragment"
    }
    val text: LiveData<String> = _text


}
