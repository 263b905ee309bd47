/*
 * Serialises work on a named resource at two levels. A ReentrantLock shared by every FileLock
 * instance with the same name in the process guards threads. When file locking is requested, an OS
 * lock on "<name>.lck" in the lock directory also guards other processes. Each lock() must be
 * paired with release(), which closes the file channel before unlocking the thread lock.
 */
package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal class FileLock(
    name: String,
    lockDir: File?,
    private val exclusive: Boolean,
) {
    private val lockFile: File? = lockDir?.let { File(it, "$name.lck") }
    private val threadLock: Lock = LockRegistry.getOrCreateLock(name)
    private var channel: FileChannel? = null

    fun lock(lockFile: Boolean = exclusive) {
        threadLock.lock()

        if (lockFile) {
            try {
                val file = this.lockFile ?: throw IOException("No lock directory was provided.")
                file.parentFile?.mkdirs()
                channel = FileOutputStream(file).channel
                // If creating, opening or locking the file fails, the channel is closed and
                // cleared but the thread lock stays held, so release() must still be called.
                channel?.lock()
            } catch (e: IOException) {
                runCatching { channel?.close() }
                channel = null
            }
        }
    }

    fun release() {
        try {
            channel?.close()
        } catch (_: IOException) {
            // ignore
        }
        threadLock.unlock()
    }

    companion object LockRegistry {
        /**
         * This is a plain HashMap, so every access goes through synchronized(locksByName). Entries
         * are never removed.
         */
        private val locksByName = HashMap<String, Lock>()

        private fun getOrCreateLock(name: String): Lock =
            synchronized(locksByName) {
                locksByName.getOrPut(name) { ReentrantLock() }
            }
    }
}
