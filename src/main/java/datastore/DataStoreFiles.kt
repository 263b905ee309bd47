/*
 * Builds a File for the given name inside a datastore folder under the app's files directory.
 */
package datastore

import android.content.Context
import java.io.File

fun Context.dataStoreFile(fileName: String): File = File(
    applicationContext.filesDir,
    "datastore/$fileName"
)
