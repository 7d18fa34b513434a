package com.dalrevex.server.ctslychee.function.details

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.bean.WeatherCityBean
import com.dalrevex.server.ctslychee.function.city.ChooseCityActivity
import com.dalrevex.server.ctslychee.function.util.WeatherUtil
import com.mars.library.common.utils.ClickUtils
import com.zenralix.weather.api.LMWeatherOwnApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.WeatherServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WeatherDetailsActivityTest {
    private val server = WeatherServer()

    @Before
    fun startServer() {
        System.setProperty(LMWeatherOwnApi.SERVER_URL_SETTING, "http://127.0.0.1:${server.start(0)}")
        // The click throttle keeps the last click time of an earlier test, whose clock ran on.
        ClickUtils::class.java.getDeclaredField("lastClickAt").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    }

    @After
    fun stopServer() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun RecyclerView.holder(position: Int): View {
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 2000, 800)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The page's own view of that id: the header comes before the hourly rows, which reuse some ids. */
    private fun Activity.top(id: Int): TextView = findViewById(id)

    @Test
    fun withoutAPlaceThePickerComesFirstThenThePlacesDaysShow() {
        val activity = Robolectric.buildActivity(WeatherDetailsActivity::class.java).setup().get()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChooseCityActivity::class.java.name, picker.intent.component!!.className)
        WeatherUtil.addCityEntity(WeatherCityBean("330106", "西湖区", 120.130, 30.259, "330106"))
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null)

        val days = activity.findViewById<RecyclerView>(R.id.day_list)
        idleUntil { days.adapter?.itemCount == 15 }
        assertEquals("西湖区", activity.top(R.id.city_name).text.toString())
        assertEquals(6, activity.findViewById<RecyclerView>(R.id.info_list).adapter!!.itemCount)
        val expected = LMWeatherOwnApi().requestDetailWeatherInfo(120.130, 30.259, "330106", "", 15, 24, "", "", "")
            .execute()!!.dayWeathers
        val temperature = activity.top(R.id.temperature)
        assertEquals("${expected[0].realtimeWeather.minTemperature}-${expected[0].realtimeWeather.maxTemperature}°", temperature.text.toString())
        // A tap on the third day shows that day.
        days.holder(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("${expected[2].realtimeWeather.minTemperature}-${expected[2].realtimeWeather.maxTemperature}°", temperature.text.toString())
        assertEquals(expected[2].realtimeWeather.weatherText, activity.top(R.id.weather_text).text.toString())
        // A life index opens its dialog.
        val suggestions = activity.findViewById<RecyclerView>(R.id.suggestion_list)
        assertEquals(6, suggestions.adapter!!.itemCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        suggestions.holder(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aCancelledPickerClosesThePage() {
        val activity = Robolectric.buildActivity(WeatherDetailsActivity::class.java).setup().get()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun offlineTheRetryViewShowsAndRetryLoads() {
        WeatherUtil.addCityEntity(WeatherCityBean("110105", "朝阳区", 116.443, 39.921, "110105"))
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(WeatherDetailsActivity::class.java).setup().get()
        val retry = activity.findViewById<View>(R.id.tv_reload_but)
        idleUntil { retry.isShown }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.day_list).adapter!!.itemCount)

        shadowOf(connectivity).setActiveNetworkInfo(online)
        retry.performClick()
        idleUntil { activity.findViewById<RecyclerView>(R.id.day_list).adapter!!.itemCount == 15 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.state_view).visibility)
    }
}
