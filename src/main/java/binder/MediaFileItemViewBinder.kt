/*
 * Binds one clean-up row of a MultiType list. The title is chosen from the item's media_type
 * string, the size is formatted, and two preview slots show the item's first and second files.
 * Images and videos load through Glide, while audio and all other files get fixed icons. A click
 * opens the duplicate-files screen for the duplicate kind and the file manager list for every
 * other kind, both with the source "feature".
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaFileItem
import com.bumptech.glide.Glide
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.function.filemanager.FileManagerActivity
import com.dalrevex.server.ctslychee.function.filemanager.FileManagerDuplicateFileActivity
import com.drakeet.multitype.ItemViewBinder
import com.mars.library.function.filemanager.models.Medium
import com.simplemobiletools.commons.extensions.formatSize
import java.io.File

/**
 * One row of the phone clean-up: the kind, its total size and two previews. A tap opens the
 * duplicate files for the duplicate row, else the file list of the kind.
 */
class MediaFileItemViewBinder : ItemViewBinder<MediaFileItem, MediaFileItemViewBinder.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val size: TextView = itemView.findViewById(R.id.tv_size)
        /**
         * previews and videoMarks line up by index: slot 0 shows file1 and slot 1 shows file2.
         */
        val previews: List<ImageView> = listOf(itemView.findViewById(R.id.iv_img_1), itemView.findViewById(R.id.iv_img_2))
        val videoMarks: List<ImageView> = listOf(itemView.findViewById(R.id.iv_video_1), itemView.findViewById(R.id.iv_video_2))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(inflater.inflate(R.layout.item_fm_clean_layout, parent, false))

    override fun onBindViewHolder(holder: Holder, item: MediaFileItem) {
        // Any media_type not listed, media_type_duplicate_file included, gets the duplicate title.
        holder.title.setText(
            when (item.media_type) {
                "media_type_image" -> R.string.file_manager_title_image
                "media_type_video" -> R.string.file_manager_title_video
                "media_type_audio" -> R.string.file_manager_title_audio
                "media_type_doc" -> R.string.file_manager_title_doc
                "media_type_bigfile" -> R.string.file_manager_title_bigfile
                else -> R.string.file_manager_title_duplicate
            }
        )
        holder.size.text = item.size.formatSize()
        showPreview(holder, 0, item.file1_path, item.file1_type)
        showPreview(holder, 1, item.file2_path, item.file2_type)
        // The listener is set again on each bind, so a recycled row always opens the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            // Only this exact string opens the duplicate screen; every other value goes to
            // FileManagerActivity unchanged.
            if (item.media_type == "media_type_duplicate_file") {
                FileManagerDuplicateFileActivity.start(it.context, "feature")
            } else {
                FileManagerActivity.start(it.context, item.media_type, 0, "feature")
            }
        }
    }

    private fun showPreview(holder: Holder, index: Int, path: String, type: Int) {
        val preview = holder.previews[index]
        // An empty path hides the preview but keeps its space (INVISIBLE), while the video mark
        // collapses (GONE) for anything that is not a video.
        preview.visibility = if (path.isEmpty()) View.INVISIBLE else View.VISIBLE
        holder.videoMarks[index].visibility = if (type == Medium.TYPE_VIDEO) View.VISIBLE else View.GONE
        when (type) {
            // Glide loads the file off the main thread, and for a video it shows a frame.
            Medium.TYPE_IMAGE, Medium.TYPE_VIDEO -> Glide.with(preview.context).load(File(path)).into(preview)
            Medium.TYPE_AUDIO -> preview.setImageResource(R.drawable.icon_music_file)
            else -> preview.setImageResource(R.drawable.icon_word)
        }
    }
}
