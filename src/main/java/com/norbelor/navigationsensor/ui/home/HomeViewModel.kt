/*
 * Exposes a fixed string as read-only LiveData, backed by a private mutable holder that only this
 * class can change.
 */
package com.norbelor.navigationsensor.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is gallery Fragment"
    }
    val text: LiveData<String> = _text
}
