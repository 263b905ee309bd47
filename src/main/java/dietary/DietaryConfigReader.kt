package dietary

import android.content.Context
import androidx.annotation.RawRes
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.product.contract.DietaryContract

/**
 * The dietary lifestyle and preference badges the app knows, read from a bundled JSON list
 * (res/raw/dietary_configuration.json: each entry an icon path and its description by language).
 */
object DietaryConfigReader {

    /** One configured badge. */
    data class DietaryConfigItem(
        @SerializedName("iconUrl") private val iconUrl: String? = null,
        @SerializedName("description") private val description: Map<String, String>? = null
    ) : DietaryContract {
        override fun getIconUrl(): String? = iconUrl
        override fun getDescription(): Map<String, String>? = description
    }

    fun readDietaryConfig(context: Context, @RawRes rawId: Int): List<DietaryContract> {
        val json = context.resources.openRawResource(rawId).bufferedReader().use { it.readText() }
        return Gson().fromJson(json, Array<DietaryConfigItem>::class.java).toList()
    }

    /**
     * The product's badges that the configuration knows (same icon path), in the product's
     * order; a badge the app has no entry for is left out.
     */
    fun filterDietary(items: List<DietaryContract>?, config: List<DietaryContract>): List<DietaryContract> {
        val known = config.mapNotNull { it.iconUrl }.toSet()
        return items.orEmpty().filter { it.iconUrl in known }
    }
}
