/*
 * Shows a list of title and value pairs in a RecyclerView. setItems replaces the whole backing
 * list and forces a full rebind. onCreateViewHolder inflates one row layout per holder, and
 * onBindViewHolder hands the item at that position to the holder, which writes its two texts.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import app.R
import model.InfoItem

class InfoAdapter(context: Context) : RecyclerView.Adapter<InfoAdapter.InfoViewHolder>() {

    private val items = mutableListOf<InfoItem>()
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        // 信息条目布局
        return InfoViewHolder(inflater.inflate(R.layout.module_weather_page_header_info_layout, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        // A position past the end of the list skips the bind instead of throwing.
        if (position >= items.size) return

        holder.bind(items[position])
    }

    @MainThread
    fun setItems(dataList: List<InfoItem>) {
        items.clear()
        items.addAll(dataList)
        // A full refresh is used because the old and new lists are never compared.
        notifyDataSetChanged()
    }

    inner class InfoViewHolder(view: View)
            : RecyclerView.ViewHolder(view) {

        private val titleView = view.findViewById<TextView>(R.id.tv_title)
        private val valueView = view.findViewById<TextView>(R.id.tv_value)

        fun bind(info: InfoItem) {
            titleView.text = info.title
            valueView.text = info.value
        }

    }
}
