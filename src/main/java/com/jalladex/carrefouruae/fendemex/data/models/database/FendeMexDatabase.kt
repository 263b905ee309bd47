package com.jalladex.carrefouruae.fendemex.data.models.database

import androidx.room.RoomDatabase

abstract class FendeMexDatabase : RoomDatabase() {

    companion object {
    }
}
