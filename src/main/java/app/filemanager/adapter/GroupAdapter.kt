/*
 * Binds each DuplicateGroup to a summary row from item_dupliate_file_layout: a thumbnail chosen by
 * the group's type, a check icon from item.delete, the group's total size, its entry count as both
 * a bare number and a formatted string, and its name. The check icon and the row are separate
 * touch targets that report onCheckClick and onItemClick to the same callback, and only the row is
 * throttled by ClickUtils.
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
import com.mars.library.common.utils.ClickUtils
import com.simplemobiletools.commons.extensions.formatSize
import app.databinding.GroupItemBinding
import app.marker.DuplicateGroup
import java.io.File

class GroupAdapter(var onItemClickListener: FileOperationCallback<DuplicateGroup>) :
    ItemViewBinder<DuplicateGroup, GroupAdapter.GroupHolder>() {

    class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = DataBindingUtil.bind<GroupItemBinding>(itemView)
    }

    override fun onBindViewHolder(holder: GroupHolder, item: DuplicateGroup) {
        val binding = holder.binding
        // Read once per bind and captured by the row listener below.
        val position = getPosition(holder)
        // Images and videos are previewed from the file itself
        if (item.type() == Medium.TYPE_VIDEO || item.type() == Medium.TYPE_IMAGE) {
            // getRoot is loaded as a file path for the preview.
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
        if (item.delete) {
            binding!!.checkIcon.setImageResource(R.drawable.icon_yes)
        } else {
            binding!!.checkIcon.setImageResource(R.drawable.icon_no)
        }
        binding!!.sizeText.setText(item.getSize().formatSize())
        // Bare list size here; countDetailText below shows the same number through the
        // duplicated_count string.
        binding!!.countText.setText("" + item.getList().size)

        // The icon reports onCheckClick whether or not the group is marked. This adapter never
        // changes item.delete, so the icon only updates after the caller changes it and rebinds.
        binding!!.checkIcon.setOnClickListener { onItemClickListener?.onCheckClick(item) }

        binding!!.countDetailText.setText(
            holder.itemView.context.getString(
                R.string.duplicated_count, item.getList().size
            )
        )

        binding!!.nameText.setText(item.getName())
        holder.itemView.setOnClickListener {
            // Repeated taps that ClickUtils flags are dropped; the check icon above has no
            // such guard.
            if (ClickUtils.getInstance()!!.isFastClick(it)) {
                return@setOnClickListener
            }
            // position is the value read at bind time, not at tap time.
            onItemClickListener?.onItemClick(item, position)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GroupHolder {
        val root: View = inflater.inflate(R.layout.item_dupliate_file_layout, parent, false)
        return GroupHolder(root)
    }
}
