/*
 * Maps a DataStore name to its file; "user" becomes user.preferences_pb.
 */
package app.datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

internal fun Context.preferencesFile(name: String): File {
    return dataStoreFile("$name.preferences_pb")
}
