package com.norbelor.navigationsensor

import java.math.RoundingMode
import java.text.DecimalFormat

object Utils {

    /**
     * Rounds half up to at most two decimals, e.g. 1.234 gives "1.23" and 2.5 gives "2.5".
     */
    fun round2dec(x: Float?): String {
        return round2decdouble(x?.toDouble())
    }

    fun round2decdouble(x: Double?): String {
        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.HALF_UP
        return df.format(x)
    }
}
