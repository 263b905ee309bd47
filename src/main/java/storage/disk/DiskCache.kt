package storage.disk

import android.os.StatFs
import java.io.Closeable
import java.io.File
import java.io.IOException
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.FileSystem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** A cache that uses a bounded amount of space on a filesystem. */
interface DiskCache {

  /**
   * Returns the file system that this [DiskCache] is using to access files.
   */
  fun fileSystem(): FileSystem

  /**
   * Returns a snapshot of the entry named [key], or null if it is not readable.
   */
  @Throws(IOException::class)
  operator fun get(key: String): Snapshot?

  /**
   * Returns an editor for the entry named [key], or null if none is available.
   */
  @Throws(IOException::class)
  fun edit(key: String): Editor?

  class Builder {
    private var fileSystem = FileSystem.SYSTEM
    private var directory: Path? = null
    private var maxSizePercent = 0.02 // 2%.
    private var minimumMaxSize = 10L * 1024 * 1024 // 10MB.
    private var maximumMaxSize = 250L * 1024 * 1024 // 250MB.
    private var maxSize = 0L
    private var dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Returns a new disk cache with these options.
     */
    fun build(): DiskCache {
      // build throws IllegalStateException unless directory or directoryPath was called first.
      val directory = checkNotNull(directory) { "directory == null" }
      // A positive percentage always wins; the fixed maxSize is used only when the percentage is
      // zero or negative.
      val maxSize = if (maxSizePercent > 0) {
        try {
          // StatFs needs an existing path, so the directory is created first; mkdir creates no
          // missing parents.
          val stats = StatFs(directory.toFile().apply { mkdir() }.absolutePath)
          // For example, 2% of a 64 GiB volume is about 1.3 GiB, clamped down to 250 MB; 2% of a
          // 100 MB volume is 2 MB, raised to 10 MB.
          val size = (maxSizePercent * stats.blockCountLong * stats.blockSizeLong).toLong()
          size.coerceIn(minimumMaxSize, maximumMaxSize)
        } catch (_: Exception) {
          // Any failure here, including a directory that could not be created, yields
          // minimumMaxSize.
          minimumMaxSize // Fall back in case there's a problem with StatFs.
        }
      } else {
        maxSize
      }
      return RealDiskCache(
        maxSize = maxSize,
        directory = directory,
        fileSystem = fileSystem,
        dispatcher = dispatcher,
      )
    }

    fun directory(directory: File) = directoryPath(directory.toOkioPath())

    fun directoryPath(directory: Path) = apply {
      this.directory = directory
    }

  }

  /**
   * A snapshot of the values for an entry.
   */
  interface Snapshot : Closeable {
    /** The path of the file containing metadata for the entry. */
    val metadata: Path

    /** The path of the file containing data for the entry. */
    val data: Path

    /** Returns the [Editor] associated with this [Snapshot] or null if the [Editor] is unavailable. */
    @Throws(IOException::class)
    fun edit(): Editor?
  }

  /**
   * Edits the metadata and data of an entry.
   */
  interface Editor {
    /** The path of the file containing metadata for the entry. */
    @get:Throws(IOException::class)
    val metadata: Path

    /** The path of the file containing data for the entry. */
    @get:Throws(IOException::class)
    val data: Path

    /** Finalizes the changes and returns a [Snapshot] created from the editor. */
    @Throws(IOException::class)
    fun commit(): Snapshot

    /** Relinquishes the editor. Any changes are discarded. */
    @Throws(IOException::class)
    fun abort()
  }

}
