/*
 * Declares a Room database at schema version 1 whose only entity is StoreEntity, without exporting
 * its schema.
 */
package com.jalladex.carrefouruae.fendemex.data.models.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.store.data.StoreEntity

@Database(entities = [StoreEntity::class], version = 1, exportSchema = false)
abstract class FendeMexDatabase : RoomDatabase() {

    companion object {
    }
}
