/*
 * Shows a row of forecast days, each with a day label and a month-day date, and highlights one of
 * them. The hosting code fills the row with updateItems, moves the highlight with
 * updateSelectedPosition and receives taps through the callback set by setAdapterListener. Each of
 * these calls redraws every row. A tap does not change selectedPosition here, so the highlight
 * moves only when the callback's owner calls updateSelectedPosition.
 */
package app.weather.callback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.HeaderTextBaseBinding
import com.dalrevex.server.ctslychee.function.util.DateFormatUtil
import com.mars.library.common.utils.ClickUtils
import nano.Weather.DayWeather

class DayWeatherAdapter(cxt: Context) :
    RecyclerView.Adapter<DayWeatherAdapter.DayViewHolder>() {
    private val items = mutableListOf<DayWeather>()
    private val inflater = LayoutInflater.from(cxt)

    private var listener: DayWeatherCallback? = null
    /**
     * Index of the highlighted row, the first row by default. bind compares it with each holder's
     * position.
     */
    private var selectedPosition = 0

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        if (position >= items.size) return
        val item = items[position]
        holder.bind(item)
    }

    fun setAdapterListener(adapterListener: DayWeatherCallback) {
        listener = adapterListener
        notifyDataSetChanged()
    }

    @MainThread
    fun updateItems(dataList: List<DayWeather>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
        // A full redraw is needed because both the old and the new selected row must rebind to
        // swap their highlight.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DayViewHolder {
        return DayViewHolder(
            DataBindingUtil.inflate(
                inflater,
                R.layout.item_forecast_date_layout,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = items.size

    inner class DayViewHolder(val binding: HeaderTextBaseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var day: DayWeather? = null

        init {
            binding.root.setOnClickListener(fun(_: View) {
                // Taps that ClickUtils.isClickAllowed rejects are dropped before any callback
                // runs.
                if (!ClickUtils.isClickAllowed()) {
                    return
                }
                // Nothing is reported until bind has set day and a listener has been set.
                if (day != null && listener != null) {
                    listener?.onDayWeather(
                        adapterPosition,
                        day!!
                    )
                }
            })
        }

        fun bind(info: DayWeather) {
            this.day = info
            val entity = info.realtimeWeather
            if (entity != null) {
                binding.secondText.text = entity.dayLabel
                binding.firstText.text = DateFormatUtil.formatMonthDay(entity.date)
            } else {
                binding.secondText.text = ""
                binding.firstText.text = ""
            }
            if (selectedPosition == adapterPosition) {
                binding.headerView.visibility = View.VISIBLE
                binding.secondText.isSelected = true
                binding.firstText.isSelected = true
            } else {
                binding.headerView.visibility = View.INVISIBLE
                binding.secondText.isSelected = false
                binding.firstText.isSelected = false
            }
        }
    }
}
