package app.callback

import java.text.DecimalFormat
import java.text.NumberFormat

/**
获取系统属性值
 */
object SystemPropertyHelper {

    /**
     * key is the property key and defaultValue the default, which is also returned when the
     * reflective lookup fails for any reason.
     */
    fun getSystemProperty(key: String, defaultValue: String): String {
        var value: String

        try {
            val systemProperties = Class.forName("android.os.SystemProperties")

            //通过反射调用get方法
            val method = systemProperties.getMethod("get", String::class.java, String::class.java)
            //第一个参数是调用对象，get是静态方法，传入的对象会被忽略
            value = method.invoke(systemProperties, key, defaultValue) as String
        } catch (e: Exception) {
            value = defaultValue
        }
        return value
    }

    /**
     * DecimalFormat is not thread-safe, so each thread gets its own instance. The cast assumes the
     * default-locale NumberFormat is a DecimalFormat.
     */
    private val decimalFormat = object : ThreadLocal<DecimalFormat>() {
        override fun initialValue(): DecimalFormat {
            return NumberFormat.getInstance() as DecimalFormat
        }
    }

}
