/*
 * Parses a serialized preference map from a stream and turns a protobuf parse failure into the
 * CorruptionException that DataStore treats as file corruption.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import java.io.InputStream

class PreferencesSerializer {
    companion object {
        fun readFrom(input: InputStream): PreferenceMap {
            try {
                return PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
