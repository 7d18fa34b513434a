/*
 * Binds a DuplicateGroup to a header-style row from item_duplicate_top_layout that shows a type
 * thumbnail, the total size, a formatted duplicate count and the name, plus a select button whose
 * label follows item.delete. The button is the only touch target and reports onItemClick; the row
 * itself has no listener and no ClickUtils throttle.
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
import com.mars.library.function.filemanager.models.Medium
import com.simplemobiletools.commons.extensions.formatSize
import app.databinding.SettingsItemBinding
import app.marker.DuplicateGroup
import java.io.File

class SelectableAdapter(val onclickListener: FileOperationCallback<DuplicateGroup>) :
    ItemViewBinder<DuplicateGroup, SelectableAdapter.SelectableHolder>() {

    class SelectableHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = DataBindingUtil.bind<SettingsItemBinding>(itemView)
    }

    override fun onBindViewHolder(holder: SelectableHolder, item: DuplicateGroup) {
        // Nullable like the other holders' bindings; each use below asserts it with !!.
        val binding = holder.binding
        // Images and videos are previewed from the file itself
        if (item.type() == Medium.TYPE_VIDEO || item.type() == Medium.TYPE_IMAGE) {
            // The group's root path is loaded as a file preview; audio and documents use bundled
            // icons, and any other type also uses the document icon.
            Glide.with(holder.itemView.context).load(File(item.getRoot()))
                .into(binding!!.thumbnail)
        } else if (item.type() == Medium.TYPE_AUDIO) {
            Glide.with(holder.itemView.context).load(R.drawable.icon_music_file)
                .into(binding!!.thumbnail)
        } else if (item.type() == Medium.TYPE_DOC) {
            Glide.with(holder.itemView.context).load(R.drawable.icon_word)
                .into(binding!!.thumbnail)
        } else {
            Glide.with(holder.itemView.context).load(R.drawable.icon_word)
                .into(binding!!.thumbnail)
        }
        val list = item.getList()
        // A group not marked for deletion offers the auto-select label, and a marked one offers
        // the cancel label.
        if (!item.delete) {
            binding!!.selectButton.setText("自动选择")
        } else {
            binding!!.selectButton.setText("取消选择")
        }

        binding!!.sizeText.setText(item.getSize().formatSize())
        // Unlike GroupAdapter's countText, which shows the bare list size, this fills countText
        // through the duplicated_count format string.
        binding!!.countText.setText(
            holder.itemView.context.getString(
                R.string.duplicated_count,
                list.size
            )
        )
        binding!!.nameText.setText(item.getName())
        // item.delete is not changed here, so the label only flips after the caller updates the
        // group and rebinds it.
        // The position is read when the button is clicked, so it follows rows moved since the bind.
        binding!!.selectButton.setOnClickListener { onclickListener?.onItemClick(item, getPosition(holder)) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelectableHolder {
        val root: View = inflater.inflate(R.layout.item_duplicate_top_layout, parent, false)
        return SelectableHolder(root)
    }
}
