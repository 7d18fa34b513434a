// Stand-in for Simple-Commons (not served): a byte count as text.
package com.simplemobiletools.commons.extensions

import java.text.DecimalFormat

/** 1536 gives "1.5 KB". */
fun Long.formatSize(): String {
    if (this <= 0) return "0 B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    var value = toDouble()
    var unit = 0
    while (value >= 1024 && unit < units.lastIndex) {
        value /= 1024
        unit++
    }
    return DecimalFormat("#,##0.#").format(value) + " " + units[unit]
}
