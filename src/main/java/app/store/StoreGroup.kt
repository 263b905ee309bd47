package app.store

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One group of a store-list answer (the stores found at the user's place, the stores of a
 * multi-store building, or all stores): its stores in the order the backend sends them.
 */
@Keep
data class StoreGroup(
    @field:SerializedName("stores")
    val stores: List<Stores>? = null
) : Serializable
