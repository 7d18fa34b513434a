/*
 * Shows a list of title and value text pairs from InfoItem entries in the weather page header
 * layout. updateItems replaces the whole list and redraws every row. Each holder finds its two
 * TextViews once when it is created, and bind only sets their text.
 */
package app.weather.callback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import app.R
import model.InfoItem

class WeatherInfoAdapter(cxt: Context) :
    RecyclerView.Adapter<WeatherInfoAdapter.InfoViewHolder>() {

    private val items = mutableListOf<InfoItem>()
    private val inflater = LayoutInflater.from(cxt)

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        // Positions past the end of the list are left unbound.
        if (position >= items.size) return
        val item = items[position]
        holder.bind(item)
    }

    @MainThread
    fun updateItems(dataList: List<InfoItem>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InfoViewHolder {
        return InfoViewHolder(
            inflater.inflate(
                R.layout.module_weather_page_header_info_layout,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = items.size

    inner class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lookup happens once per holder rather than on each bind, because the same holder is
         * reused for many positions.
         */
        private val titleView = itemView.findViewById<TextView>(R.id.tv_title)
        private val valueView = itemView.findViewById<TextView>(R.id.tv_value)
        fun bind(info: InfoItem) {
            titleView.text = info.title
            valueView.text = info.value
        }
    }
}
