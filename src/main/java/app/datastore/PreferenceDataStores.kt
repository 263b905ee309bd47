package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Gets a singleton DataStore<Preferences> for the given name.
 *
 * @param name The name of the corresponding file for Preferences Datastore.
 * @param corruptionHandler The handler to use in the DataStore if it becomes corrupted.
 * @param produceMigrations produces the migrations that should be used in the DataStore.
 * @param scope The scope in which to perform IO operations.
 */
fun preferencesDataStore(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = {
        emptyList()
    },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): ReadOnlyProperty<Context, DataStore<Preferences>> {
    // The store is built only on first property access, and each delegate creates at most one
    // store. The default scope is made per call. SupervisorJob stops one failed child from
    // cancelling the others.
    return PreferenceDataStoreDelegate(
        preferencesDataStoreTag = name,
        corruptionHandler = corruptionHandler,
        produceMigrations = produceMigrations,
        scope = scope
    )
}
