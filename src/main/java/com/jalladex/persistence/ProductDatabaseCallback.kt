package com.jalladex.persistence

import androidx.room.RoomDatabase

/**
 * The callback AppDatabase's builder registers: it keeps Room's own handling of create, open and
 * destructive migration, which rebuilds the tables from AppDatabase_Impl.
 */
class ProductDatabaseCallback : RoomDatabase.Callback()
