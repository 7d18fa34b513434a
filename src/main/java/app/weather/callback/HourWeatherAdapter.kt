/*
 * Shows hourly forecast cells, each with time, temperature, wind, weather text, an air-quality
 * label and an icon. updateData replaces the hours and the realtime entity together and redraws
 * every cell. bind reads that realtime entity for sunrise and sunset, so the icon depends on the
 * last updateData call. The cell at adapter position 1 is always drawn as selected.
 */
package app.weather.callback

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.HourItemBinding
import com.dalrevex.server.ctslychee.function.util.DateFormatUtil
import com.dalrevex.server.ctslychee.function.util.WeatherIcons
import nano.Weather.LMWeatherHourEntity
import nano.Weather.LMWeatherRealTimeEntity

class HourWeatherAdapter(cxt: Context) :
    RecyclerView.Adapter<HourWeatherAdapter.HourViewHolder>() {
    private val items = mutableListOf<LMWeatherHourEntity>()
    private val inflater = LayoutInflater.from(cxt)

    /**
     * Null until the first updateData. While it is null, icons come from the weather code alone.
     */
    private var realtime: LMWeatherRealTimeEntity? = null

    override fun onBindViewHolder(holder: HourViewHolder, position: Int) {
        // Positions past the end of the list are left unbound.
        if (position >= items.size) return
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourViewHolder {
        return HourViewHolder(
            DataBindingUtil.inflate(
                inflater,
                R.layout.item_forecast_weather_24_hour_view,
                parent,
                false
            )
        )
    }

    @MainThread
    fun updateData(dataList: List<LMWeatherHourEntity>, realtimeWeather: LMWeatherRealTimeEntity) {
        items.clear()
        items.addAll(dataList)
        // Stored together with the list so the rebind triggered next uses both.
        realtime = realtimeWeather
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    inner class HourViewHolder(val binding: HourItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(info: LMWeatherHourEntity) {
            binding.time.text = DateFormatUtil.formatHour(info.dataTime)
            // The temperature gets a degree sign appended. Wind direction and level are joined
            // with no space between them.
            binding.temperature.text = "${info.temperature}°"
            binding.wind.text = "${info.windDirection}${info.windLevel}"
            binding.detail.text = info.weatherText
            val style = WeatherIcons.getAirQualityStyle(info.aqi)
            // With no air-quality style for this aqi, the description is cleared, so the recycled
            // holder shows nothing of the hour it last showed.
            if (style == null) {
                binding.description.text = ""
                binding.description.background = null
            } else {
                binding.description.setTextColor(style.textColor)
                binding.description.setBackgroundResource(style.backgroundRes)
                binding.description.text = style.text
            }
            // Only position 1 is highlighted, whatever the data. Every other cell clears the flag
            // so a recycled cell drops an earlier highlight.
            if (adapterPosition == 1) {
                binding.time.isSelected = true
                binding.temperature.isSelected = true
                binding.wind.isSelected = true
            } else {
                binding.time.isSelected = false
                binding.temperature.isSelected = false
                binding.wind.isSelected = false
            }
            // Without realtime data the icon depends only on the code. With it, getWeatherStyle
            // also receives the day's sunrise and sunset and this hour's time, and the iconRes of
            // the returned style is used.
            if (realtime == null) {
                binding.icon.setImageResource(
                    WeatherIcons.getIconRes(info.code)
                )
            } else {
                binding.icon.setImageResource(
                    WeatherIcons.getWeatherStyle(
                        info.code,
                        realtime!!.sunrise,
                        realtime!!.sunset, info.dataTime
                    ).iconRes
                )
            }
        }
    }
}
