/*
 * Shows city beans as a list of text rows, marks a row as selected when its code is in a set the
 * caller supplies, and passes a tapped bean to onClick. The caller fills the rows with setItems
 * and the selection with setSelectedCodes. Each call replaces what was stored and redraws every
 * row.
 */
package com.dalrevex.server.ctslychee.function.city

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextBaseBinding
import com.dalrevex.server.ctslychee.bean.WeatherCityBean

class WeatherCityAdapter(private val onClick: (WeatherCityBean) -> Unit) :
    RecyclerView.Adapter<WeatherCityAdapter.ViewHolder>() {
    inner class ViewHolder(val dataBinding: TextBaseBinding) : RecyclerView.ViewHolder(dataBinding.root)

    private val items: MutableList<WeatherCityBean> = mutableListOf()
    /**
     * This is null until setSelectedCodes is first called, and while it is null no row is marked
     * selected.
     */
    private var selectedCodes: Set<String>? = null

    fun setSelectedCodes(codes: Set<String>) {
        selectedCodes = codes
        notifyDataSetChanged()
    }

    /**
     * The data is copied into the adapter's own list, so later changes to the caller's list do not
     * show until setItems is called again.
     */
    fun setItems(data: List<WeatherCityBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dataBinding.root.setOnClickListener {
            onClick(items[position])
        }

        val bean = items[position]

        holder.dataBinding.textView.text = bean.name
        // The selected flag is set on every bind, so a recycled row never keeps the previous
        // city's state.
        holder.dataBinding.textView.isSelected = isSelected(bean)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TextBaseBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )
        return ViewHolder(binding)
    }

    fun isSelected(item: WeatherCityBean): Boolean {
        return selectedCodes?.contains(item.code) ?: false
    }
}
