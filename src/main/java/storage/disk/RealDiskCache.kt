/*
 * Adapts Coil's disk cache to the app's DiskCache interface. The one Coil cache built at
 * construction backs every call. Its snapshots and editors are wrapped, so callers only ever see
 * DiskCache types.
 */
package storage.disk

import kotlinx.coroutines.CoroutineDispatcher
import okio.FileSystem
import okio.Path

/**
 * The [DiskCache] that [DiskCache.Builder] builds: entries live under [directory] in Coil's
 * journaled LRU disk cache, which evicts the least recently used entries above [maxSize] bytes on
 * [dispatcher].
 */
internal class RealDiskCache(
    maxSize: Long,
    directory: Path,
    private val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher,
) : DiskCache {

    /**
     * Built once per instance, so every get and edit goes through the same Coil cache and its size
     * limit.
     */
    private val cache = coil.disk.DiskCache.Builder()
        .directory(directory)
        .fileSystem(fileSystem)
        .maxSizeBytes(maxSize)
        .cleanupDispatcher(dispatcher)
        .build()

    override fun fileSystem(): FileSystem = fileSystem

    /**
     * When Coil has no entry for the key it returns null, and ?.let passes that null on without
     * wrapping it.
     */
    override fun get(key: String): DiskCache.Snapshot? = cache.openSnapshot(key)?.let(::RealSnapshot)

    override fun edit(key: String): DiskCache.Editor? = cache.openEditor(key)?.let(::RealEditor)

    private class RealSnapshot(private val snapshot: coil.disk.DiskCache.Snapshot) : DiskCache.Snapshot {
        override val metadata: Path get() = snapshot.metadata
        override val data: Path get() = snapshot.data
        // Calling this closes the snapshot, so its paths should not be read afterwards. If Coil
        // returns no editor, the result stays null.
        override fun edit(): DiskCache.Editor? = snapshot.closeAndOpenEditor()?.let(::RealEditor)
        override fun close() = snapshot.close()
    }

    private class RealEditor(private val editor: coil.disk.DiskCache.Editor) : DiskCache.Editor {
        override val metadata: Path get() = editor.metadata
        override val data: Path get() = editor.data
        /**
         * Commits the written files and reopens them as a snapshot. If Coil returns no snapshot,
         * checkNotNull throws IllegalStateException with the message below instead of returning
         * null.
         */
        override fun commit(): DiskCache.Snapshot =
            RealSnapshot(checkNotNull(editor.commitAndOpenSnapshot()) { "entry was removed while it was edited" })
        override fun abort() = editor.abort()
    }
}
