/*
 * Holds a fixed placeholder string in LiveData, which the accelemeter fragment observes to trigger
 * its sensor lookup.
 */
package com.norbelor.navigationsensor.ui.accelemeter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AccelemeterViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is AccelemeterViewModel Fragment"
    }
    val text: LiveData<String> = _text
}
