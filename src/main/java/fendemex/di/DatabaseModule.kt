package fendemex.di

import android.content.Context
import androidx.room.Room
import com.jalladex.carrefouruae.fendemex.data.models.database.FendeMexDatabase

/**
 * Database module
 * This module provides the database instance
 */
class DatabaseModule {

    /**
     * Provide database
     * This method is used to provide the database instance
     *
     * @param context Context
     * @return Database instance
     */
    fun provideDatabase(context: Context): FendeMexDatabase {

        // The file name identifies the on-disk database; changing it opens a different, empty
        // database.
        return Room.databaseBuilder(
            context,
            FendeMexDatabase::class.java,
            "FendeMexDatabase"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

}
