package media.picker.model

import android.content.ContentValues

/**
 * The kind of file asked for (an image, a video, or any other document), with the values its
 * chooser is opened with (for example its "title").
 */
sealed class FileRequest(private val values: ContentValues?) {

    fun contentValues(): ContentValues? = values

    class Image(values: ContentValues? = null) : FileRequest(values)

    class Video(values: ContentValues? = null) : FileRequest(values)

    class Document(values: ContentValues? = null) : FileRequest(values)
}
