/*
 * Shows one row per day with a date, weather text and icon, and marks the row at selectedPosition
 * as selected. setDays replaces the list. setSelectedPosition and setListener both force a full
 * rebind, so every holder recomputes its selected state. A click forwards the bound day and its
 * adapter position to the listener, and clear empties the list and drops the listener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.IconTextBinding
import com.dalrevex.server.ctslychee.function.util.DateFormatUtil
import com.dalrevex.server.ctslychee.function.util.WeatherIcons
import com.mars.library.common.utils.ClickUtils
import nano.Weather.DayWeather

/**
 * 适配器
 */
class WeatherDayAdapter(context: Context) :RecyclerView.Adapter<WeatherDayAdapter.DayViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val days = mutableListOf<DayWeather>()
    private var listener : DayWeatherListener? = null
    /**
     * Starts at 0, so the first day shows as selected until setSelectedPosition is called; the
     * value is never checked against the list size.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        // 每日天气条目布局
        val binding = DataBindingUtil.inflate<IconTextBinding>(
            inflater,
            R.layout.item_detail_date_layout,
            parent,
            false
        )

        return DayViewHolder(binding)
    }

    override fun getItemCount(): Int = days.size

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        if (position >= days.size) return

        holder.bind(days[position])
    }

    fun clear() {
        days.clear()
        this.listener = null
        notifyDataSetChanged()
    }


    fun setListener(adapterListener: DayWeatherListener) {
        this.listener = adapterListener
        notifyDataSetChanged()
    }

    /**
     * 设置每日天气数据
     */
    @MainThread
    fun setDays(dataList: List<DayWeather>) {
        days.clear()
        days.addAll(dataList)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full rebind is needed because the old row must lose its selection and the new row must
        // gain it; for example, moving from 0 to 2 redraws both rows.
        notifyDataSetChanged()
    }

    /**
     * 每日天气条目
     */
    inner class DayViewHolder(private val binding: IconTextBinding)
        : RecyclerView.ViewHolder(binding.root) {

        init {
            // 单击回调
            binding.root.setOnClickListener(::onItemClick)
        }

        private var day: DayWeather? = null


        private fun onItemClick(view: View) {
            if (!ClickUtils.isClickAllowed())
                return

            //没有回调
            if (day == null || listener == null)
                // Clicks made before setListener, or after clear, end here.
                return

            listener?.onDayWeather(adapterPosition, day!!)

        }

        fun bind(info: DayWeather) {
            day = info

            val rt = info.realtimeWeather
            // Date, weather text and icon come only from realTime; without it they are cleared.
            if (rt != null) {
                binding.subtitleView.text = rt.weatherText

                val dateText = DateFormatUtil.formatMonthDay(rt.date)
                binding.titleView.text = dateText

                val icon = WeatherIcons.getIconRes(rt.code)
                binding.iconView.setImageResource(icon)
            } else {
                binding.subtitleView.text = ""
                binding.titleView.text = ""
                binding.iconView.setImageDrawable(null)
            }

            // Selection is matched by index, not by day, so after setDays replaces the list the
            // same index stays selected.
            binding.root.isSelected = selectedPosition == adapterPosition

        }


    }
}
