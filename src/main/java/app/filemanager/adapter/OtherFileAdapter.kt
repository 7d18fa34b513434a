/*
 * Binds each DuplicateFileItem to a flat file row from item_fm_other_file: a Glide preview or type
 * icon in imageSecond, the file name, the modification time with the size, and a selection icon in
 * imageFirst driven by item.delete. The selection icon reports onCheckClick and the row reports
 * onItemClick, both to the constructor's FileOperationCallback, and the adapter only shows
 * item.delete without toggling it.
 */
package app.filemanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.function.filemanager.FileOperationCallback
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder
import com.mars.library.common.utils.ClickUtils
import com.mars.library.function.filemanager.extensions.formatTime
import com.simplemobiletools.commons.extensions.formatSize
import app.databinding.AbstractImageTextBinding
import app.marker.DuplicateFileItem
import java.io.File

class OtherFileAdapter(val onclickListener: FileOperationCallback<DuplicateFileItem>) :
    ItemViewBinder<DuplicateFileItem, OtherFileAdapter.OtherFileHolder>() {

    class OtherFileHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = DataBindingUtil.bind<AbstractImageTextBinding>(itemView)
    }

    override fun onBindViewHolder(holder: OtherFileHolder, item: DuplicateFileItem) {
        // Dereferenced once here, so a layout without data binding fails on the first bind and the
        // later !! never fire.
        val binding = holder.binding!!
        val position = getPosition(holder)

        if (item.file().isVideo || item.file().isImage) {
            Glide.with(holder.itemView.context).load(File(item.file().path))
                .into(binding!!.imageSecond)
        } else if (item.file().isAudio) {
            Glide.with(holder.itemView.context).load(R.drawable.icon_music_file)
                .into(binding!!.imageSecond)
        } else if (item.file().isDoc) {
            Glide.with(holder.itemView.context).load(R.drawable.icon_word)
                .into(binding!!.imageSecond)
        } else {
            Glide.with(holder.itemView.context).load(R.drawable.icon_word)
                .into(binding!!.imageSecond)
        }
        // Takes the text after the last slash, so /sdcard/a/b.jpg gives b.jpg; a path with no
        // slash gives lastIndexOf -1, and substring(0) keeps the whole path.
        binding!!.titleText.setText(
            item.file().path.substring(item.file().path.lastIndexOf("/") + 1)
        )
        // Unlike FileAdapter, only zero or negative times are re-read; the result is written back
        // to the item, and a missing file gives 0 again.
        if (item.file().modified <= 0) {
            try {
                item.file().modified = File(item.file().path).lastModified()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding!!.subtitleText.setText(
            formatTime(item.file().modified) + " " + item.file().size.formatSize()
        )
        if (item.delete) {
            binding!!.imageFirst.setImageResource(R.drawable.icon_yes)
        } else {
            binding!!.imageFirst.setImageResource(R.drawable.icon_no)
        }

        // The select icon reports onCheckClick directly, without the fast-click guard used for
        // the row.
        binding!!.imageFirst.setOnClickListener { onclickListener?.onCheckClick(item) }

        holder.itemView.setOnClickListener {
            // Repeated taps that ClickUtils flags are dropped before onItemClick.
            if (ClickUtils.getInstance()!!.isFastClick(it)) {
                return@setOnClickListener
            }
            // position was read at bind time, so a moved row reports its old index until it is
            // rebound.
            onclickListener?.onItemClick(item, position)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OtherFileHolder {
        val root = inflater.inflate(R.layout.item_fm_other_file, parent, false)
        return OtherFileHolder(root)
    }
}
