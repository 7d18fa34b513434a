/*
 * Binds each DuplicateFileItem to a row from item_duplicate_content through MultiType's
 * ItemViewBinder: onCreateViewHolder inflates the view and makes its data binding, and
 * onBindViewHolder refills it on every bind. The row shows a thumbnail chosen by file kind, a mark
 * icon from item.delete, the path, the modification time and a keep hint, and taps go to the
 * FileOperationCallback.
 */
package app.filemanager.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.function.filemanager.FileOperationCallback
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder
import com.mars.library.function.filemanager.extensions.formatTime
import app.databinding.FileItemBinding
import app.marker.DuplicateFileItem
import java.io.File

class FileAdapter(val onclickListener: FileOperationCallback<DuplicateFileItem>) :
    ItemViewBinder<DuplicateFileItem, FileAdapter.ItemHolder>() {

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Null when the inflated layout is not a data-binding layout; every use in
         * onBindViewHolder dereferences it with !!.
         */
        val binding = DataBindingUtil.bind<FileItemBinding>(itemView)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: DuplicateFileItem) {
        val binding = holder.binding
        // Captured at bind time and reused by the click listener, so a row moved without a rebind
        // reports its old position.
        val position = getPosition(holder)
        if (item.file().isVideo || item.file().isImage) {
            Glide.with(holder.itemView.context).load(File(item.file().path))
                .into(binding!!.thumbnail)
        } else if (item.file().isAudio) {
            Glide.with(holder.itemView.context).load(R.drawable.icon_music_file)
                .into(binding!!.thumbnail)
        } else if (item.file().isDoc) {
            Glide.with(holder.itemView.context).load(R.drawable.icon_word)
                .into(binding!!.thumbnail)
        } else {
            Glide.with(holder.itemView.context).load(R.drawable.icon_word)
                .into(binding!!.thumbnail)
        }
        if (item.delete) {
            binding!!.selectIcon.setImageResource(R.drawable.icon_yes)
        } else {
            binding!!.selectIcon.setImageResource(R.drawable.icon_no)
        }
        binding!!.pathText.setText(item.file().path)
        // Re-reads the modification time when the stored value is implausibly old
        if (item.file().modified <= 315504000000L) {
            try {
                // The refreshed time is stored on the item, so later binds skip the disk read; a
                // missing file yields 0, which stays under the threshold.
                item.file().modified = File(item.file().path).lastModified()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding!!.modifiedText.setText("上次修改时间:" + formatTime(item.file().modified))
        // Only the row at adapter position 1 gets the hint, red when it is marked for deletion and
        // green otherwise; other rows are set to GONE so a recycled view drops a stale hint.
        if (position == 1) {
            binding!!.tipText.setVisibility(View.VISIBLE)
            if (item.delete) {
                binding!!.tipText.setText("建议您保留此文件")
                binding!!.tipText.setTextColor(Color.RED)
            } else {
                binding!!.tipText.setText("推荐保留")
                binding!!.tipText.setTextColor(Color.parseColor("#FF1FD600"))
            }
        } else {
            binding!!.tipText.setVisibility(View.GONE)
        }
        holder.itemView.setOnClickListener { onclickListener.onItemClick(item, position) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val root = inflater.inflate(R.layout.item_duplicate_content, parent, false)
        return ItemHolder(root)
    }
}
