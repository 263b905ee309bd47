package com.jalladex.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalladex.persistence.data.address.useraddress.UserAddress
import com.jalladex.persistence.data.address.useraddress.UserAddressDao
import com.jalladex.persistence.data.dorbetor.PageComponentsDao
import com.jalladex.persistence.data.cms.categories.AggregatorDao
import com.jalladex.persistence.data.cms.categories.CategoriesDao
import com.jalladex.persistence.data.cms.components.ComponentsDao
import com.jalladex.persistence.data.cms.pagestructure.PageStructureDAO
import com.jalladex.persistence.data.postorder.CancelledShipmentDao
import com.jalladex.persistence.data.postorder.CancelledShipmentEntity
import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity
import com.jalladex.persistence.data.cms.categories.feed.CategoriesEntity
import com.jalladex.persistence.data.cms.components.feed.ComponentsFeedEntity
import com.jalladex.persistence.data.cms.pagestructure.entity.PageStructureEntity
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity
import com.jalladex.persistence.data.pdf.PdfEntity
import com.jalladex.persistence.data.product.dao.ProductQuantityDao
import com.jalladex.persistence.data.product.dao.ProductQuantityEntity
import com.jalladex.persistence.data.search.SearchHistoryDao
import com.jalladex.persistence.data.search.SearchHistoryEntity

@Database(
    entities = [
        UserAddress::class,
        CancelledShipmentEntity::class,
        CategoriesEntity::class,
        ComponentsFeedEntity::class,
        AggregatorEntity::class,
        PageStructureEntity::class,
        PageComponentsFeedEntity::class,
        PdfEntity::class,
        ProductQuantityEntity::class,
        SearchHistoryEntity::class
    ],
    version = 8,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract val userAddressDao: UserAddressDao
    abstract val cancelledShipmentDao: CancelledShipmentDao
    abstract val categoriesDao: CategoriesDao
    abstract val componentsDao: ComponentsDao
    abstract val aggregatorDao: AggregatorDao
    abstract val pageStructureDao: PageStructureDAO
    abstract val pageComponentsDao: PageComponentsDao
    abstract val productQuantityDao: ProductQuantityDao
    abstract val searchHistoryDao: SearchHistoryDao

    companion object {
        /**
         * Volatile so the unlocked read below sees an instance fully built by another thread.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // Once the instance is built, this skips the lock. The check repeated inside
            // synchronized stops two threads from each building a database.
            val tempInstance = INSTANCE
            if (tempInstance != null) return tempInstance
            return synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { AppDatabase.INSTANCE = it }
            }
        }

        /**
         * The columns, types and NOT NULL flags must match the schema Room expects for pdf, or
         * validation fails after migrating.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE `pdf` (" +
                            "`name` TEXT NOT NULL," +
                            "`caption` TEXT," +
                            "`type` TEXT," +
                            "`thumbnailImage` TEXT," +
                            "`file` TEXT," +
                            "`fileSize` TEXT," +
                            "`order` INTEGER NOT NULL," +
                            "`subtitle` TEXT," +
                            "`startDate` INTEGER," +
                            "`expiryDate` INTEGER," +
                            "  PRIMARY KEY(`name`))"
                )
            }
        }

        /**
         * The new column is nullable with no default, so existing rows get null.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE pdf ADD COLUMN countryStoreID TEXT"
                )
            }
        }

        /**
         * With a target of 8, Room picks the migration that reaches furthest, so 5_8 and 6_8 run
         * from 5 and 6. The drop-only migrations run only on paths that end at 7.
         */
        val MIGRATION_5_7 = object : Migration(5, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `searchHistory`")
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `searchHistory`")
            }
        }

        val MIGRATION_6_8 = object : Migration(6, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS makes this a no-op when searchHistory already exists. An existing
                // table keeps its old columns.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `searchHistory` (" +
                            "`id` INTEGER NOT NULL," +
                            "`name` TEXT," +
                            "`lang` TEXT," +
                            "`timeStamp` TEXT, " +
                            "PRIMARY KEY(`id`))"
                )
            }
        }

        val MIGRATION_5_8 = object : Migration(5, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `searchHistory` (" +
                            "`id` INTEGER NOT NULL," +
                            "`name` TEXT," +
                            "`lang` TEXT," +
                            "`timeStamp` TEXT, " +
                            "PRIMARY KEY(`id`))"
                )
            }
        }

        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `searchHistory` (" +
                            "`id` INTEGER NOT NULL," +
                            "`name` TEXT," +
                            "`lang` TEXT," +
                            "`timeStamp` TEXT, " +
                            "PRIMARY KEY(`id`))"
                )
            }
        }


        /**
         * The file name is the database identity. Renaming it opens a new empty database.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                "ProductDatabase"
            )
                .e()
                .addCallback(ProductDatabaseCallback())
                .addMigrations(MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_7, MIGRATION_6_7, MIGRATION_5_8, MIGRATION_6_8,MIGRATION_7_8)
                .build()
        }
    }

}
