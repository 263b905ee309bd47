package media

import java.io.File

/**
 * Files the app keeps in a shared media folder (such as the cached splash video).
 */
object MediaFileUtils {

    /**
     * Deletes fileName in the folder at directoryPath; a missing folder or file is left alone.
     * Returns whether a file was deleted.
     */
    @JvmStatic
    fun deleteFile(directoryPath: String?, fileName: String): Boolean {
        if (directoryPath.isNullOrEmpty()) return false
        val file = File(directoryPath, fileName)
        return file.isFile && file.delete()
    }
}
