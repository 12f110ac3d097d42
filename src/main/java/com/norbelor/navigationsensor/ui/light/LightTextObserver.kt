package com.norbelor.navigationsensor.ui.light

import androidx.lifecycle.Observer

/*
Object declarations are always named and can be used directly by its name
 */
internal object LightTextObserver : Observer<String> {
    /**
     * The view model text is received here but never shown.
     */
    override fun onChanged(text: String?) {

    }

}
