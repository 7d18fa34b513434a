/*
 * Concatenates the receiver count times; a count of zero or less gives an empty string.
 */
package app.text

/**
 * 重复拼接字符串
 */
fun String.repeat(count: Int): String {
    return StringBuilder().apply {
        for (i in 1..count) {
            append(this@repeat)
        }
    }.toString()
}
