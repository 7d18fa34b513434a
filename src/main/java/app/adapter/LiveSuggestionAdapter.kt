/*
 * Lists life-index suggestions, each with an icon, a brief and a shortened name. setSuggestions
 * copies the incoming array, sorts it with WeatherIcons.sortSuggestions and replaces the list.
 * Each holder remembers the entity it last bound, so a click can pass that entity and its adapter
 * position to the listener registered through setListener. clear empties the list and drops the
 * listener, so clicks do nothing until setListener is called again.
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
import app.databinding.ItemHeaderBinding
import com.dalrevex.server.ctslychee.function.util.WeatherIcons
import com.mars.library.common.utils.ClickUtils
import nano.Weather.LMLiveSuggestionEntity

/**
 * 适配器
 */
class LiveSuggestionAdapter (context: Context)
    : RecyclerView.Adapter<LiveSuggestionAdapter.SuggestionViewHolder>() {

    private var listener: LiveSuggestionListener? = null
    private val inflater = LayoutInflater.from(context)
    private val suggestions = mutableListOf<LMLiveSuggestionEntity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding = DataBindingUtil.inflate<ItemHeaderBinding>(
            inflater,
            R.layout.item_weather_detail_life_index_layout,
            parent,
            false
        )

        return SuggestionViewHolder(binding)
    }

    override fun getItemCount(): Int = suggestions.size

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        if (position >= suggestions.size) return

        holder.bind(suggestions[position])
    }

    fun clear() {
        suggestions.clear()
        this.listener = null
        notifyDataSetChanged()
    }

    /**
     * 设置生活指数数据
     */
    @MainThread
    fun setSuggestions(dataInfo: Array<LMLiveSuggestionEntity>) {
        // The array is copied into a new mutable list, so the sort works on that list and not on
        // the caller's array.
        val dataList = dataInfo.toMutableList()
        WeatherIcons.sortSuggestions(dataList)
        suggestions.clear()
        suggestions.addAll(dataList)
        notifyDataSetChanged()
    }

    fun setListener(adapterListener: LiveSuggestionListener) {
        this.listener = adapterListener
    }

    inner class SuggestionViewHolder (private val binding: ItemHeaderBinding)
        : RecyclerView.ViewHolder(binding.root) {

        init {
            // 单击回调
            binding.root.setOnClickListener(::onItemClick)
        }

        /**
         * This field is set only by bind, so it is null until the holder is first bound; a click
         * in that state is ignored.
         */
        private var suggestion: LMLiveSuggestionEntity? = null

        private fun onItemClick(view: View) {
            if (!ClickUtils.isClickAllowed())
                return

            //没有数据
            if (suggestion == null) return

            // The !! rests on the null check just above it, with no bind happening in between on
            // the main thread.
            listener?.onLiveSuggestion(adapterPosition, suggestion!!)

        }

        fun bind(info: LMLiveSuggestionEntity) {
            suggestion = info
            val icon = WeatherIcons.getSuggestionIconRes(info)
            binding.iconView.setImageResource(icon)
            binding.subtitleView.text = info.brief

            // The title keeps only the text before the first "指数"; for example, with the marker at
            // index 2, the first two characters are shown. The name must contain the marker,
            // because otherwise indexOf returns -1 and substring(0, -1) throws.
            val index = info.name.indexOf("指数")
            val name = info.name.substring(0,index)
            binding.titleView.text = name

        }


    }
}
