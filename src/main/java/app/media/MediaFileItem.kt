package app.media

/**
 * 文件列表项数据
 */

data class MediaFileItem(
    val media_type: String,
    val file1_path: String,
    val file1_type: Int,
    val file2_type: Int,
    val file2_path: String,
    val size: Long
)
