package fileutils

import java.io.File

/** Constructs a message containing [file] and [other] paths and a [reason]. */
internal fun formatMessage(file: File, other: File?, reason: String?): String =
    buildFileMessage(file, other, reason).toString()

/**
 * For example, file "a", other "b" and reason "exists" give "a -> b: exists".
 */
private fun buildFileMessage(file: File, other: File?, reason: String?): StringBuilder {
    val bytes = StringBuilder(file.toString())
    if (other != null) {
        bytes.append(" -> ").append(other)
    }
    if (reason != null) {
        bytes.append(": ").append(reason)
    }

    return bytes
}
