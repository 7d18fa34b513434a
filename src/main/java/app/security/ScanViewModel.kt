/*
 * Holds fixed label lists for a scan screen and a score percentage cached in the companion, so
 * every instance in the process shares one value. The first call to randomLowPercent or
 * randomHighPercent while the cache is 0 fixes the score. resetPercent clears it when it no longer
 * matches whether an optimize is due, so it has to run before a read for the score to follow that
 * state.
 */
package app.security

import android.util.SparseIntArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mars.library.common.utils.PreferenceUtils
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class ScanViewModel : ViewModel() {
    val itemsLiveData = MutableLiveData<ArrayList<Any>>()
    var selectedIndex = -1
    val scoreLiveData = MutableLiveData(randomLowPercent())
    val securityItems = arrayListOf(
        "防恶意截屏录屏保护",
        "WLAN安全检测",
        "硬件级防伪基站保护",
        "开启联网病毒查杀",
        "支付环境保护",
        "DNS防劫持保护",
        "安全输入检测",
        "自动检测恶意应用",
        "个人信息保护",
        "Log工具关闭"
    )

    val interceptItems = arrayListOf(
        "智能拦截恶意弹窗",
        "智能拦截无用信息",
        "智能拦截恶意提示",
        "智能拦截恶意网址信息"
    )

    val cleanItems = arrayListOf(
        "清理系统临时文件",
        "清理系统运行缓存",
        "系统防护开启",
        "信息智能识别",
        "手机管家自动更新"
    )

    val optimizeItems = arrayListOf(
        "优化手机性能",
        "优化自启应用",
        "优化手机耗电",
        "优化其他系统设置",
    )

    companion object {
        private var optimizeInterval = TimeUnit.MINUTES.toMillis(5)
        private var percent = 0
        private val counters = SparseIntArray()

        // Drops the cached percentage when it no longer fits the current optimize state
        fun resetPercent() {
            if (isOptimizeDue() && percent > 90) {
                percent = 0
            }
            if (!isOptimizeDue() && percent < 90) {
                percent = 0
            }
        }

        fun isOptimizeDue(): Boolean {
            val optimizeTime =
                PreferenceUtils.getLong("phone_manager_optimize_time", 0L)
            // With no saved time, the default 0 makes this true; otherwise it becomes true once 5
            // minutes have passed since the stored time.
            return System.currentTimeMillis() - optimizeTime >= getOptimizeInterval()
        }

        fun getOptimizeInterval(): Long {
            return optimizeInterval
        }

        fun randomLowPercent(): Int {
            if (percent == 0) {
                // Yields 50 to 69, and randomHighPercent yields 93 to 98, so neither ever produces
                // exactly 90.
                percent = Random.nextInt(20) + 50
            }
            return percent
        }

        fun randomHighPercent(): Int {
            if (percent == 0) {
                percent = Random.nextInt(6) + 93
            }
            return percent
        }
    }
}
