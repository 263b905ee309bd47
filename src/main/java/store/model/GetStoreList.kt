/*
 * Gson-mapped, serializable response with three optional store groups read from the found_stores,
 * multi_stores and all_stores keys.
 */
package store.model

import app.store.StoreGroup
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetStoreList(
    @SerializedName("found_stores")
    val foundStores: StoreGroup? = null,
    @SerializedName("multi_stores")
    val multiStores: StoreGroup? = null,
    @SerializedName("all_stores")
    val allStores: StoreGroup? = null
) : Serializable
