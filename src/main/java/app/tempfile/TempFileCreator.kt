package app.tempfile

import android.content.Context

import java.io.File
import java.util.UUID

object TempFileCreator {

    /**
     * Returns a file with a random name in the
     * application's cache folder.
     */
    fun createCacheFile(context: Context): File {
        // Only builds the path; no file is created on disk here.
        return File(context.cacheDir, UUID.randomUUID().toString())
    }
}
