/*
 * Lazily creates one Preferences DataStore per delegate instance the first time the property is
 * read from a Context, and returns that same instance on later reads. Creation uses double-checked
 * locking on a volatile field. The store's file and its migrations are built from the application
 * context, not from the caller's context.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

/**
 * Implementation for the [preferencesDataStore] property. See that function for
 * full documentation.
 */
internal class PreferenceDataStoreDelegate(
    private val preferencesDataStoreTag: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    @Volatile
    private var store: DataStore<Preferences>? = null
    private val lock = Any()

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // The unlocked read is the fast path. The second null check inside the lock stops two
        // threads that both saw null from creating two stores on the same file.
        return store ?: synchronized(lock) {
            if (store == null) {
                val applicationContext = thisRef.applicationContext

                store = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope
                ) {
                    applicationContext.preferencesFile(name = preferencesDataStoreTag)
                }
            }
            checkNotNull(store)
        }

    }
}
