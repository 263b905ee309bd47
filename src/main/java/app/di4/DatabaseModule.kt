package app.di4

import android.content.Context
import com.jalladex.persistence.AppDatabase
import dagger.Module

/** The app's database: the one instance of the process (AppDatabase.getDatabase). */
@Module
class DatabaseModule {

    fun appDatabase(context: Context): AppDatabase = AppDatabase.getDatabase(context)
}
