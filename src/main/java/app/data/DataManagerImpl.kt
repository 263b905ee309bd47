package app.data

import app.api.DataApi
import com.cysanex.base.utils.BaseSharedPreferences

/** The [DataManager] over the app's shared preferences and its [DataApi]. */
class DataManagerImpl(
    private val baseSharedPreferences: BaseSharedPreferences,
    private val api: DataApi,
) : DataManager
