package app.store

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The products a store sells by weight: the PFX codes its scale labels start with, which tell the
 * scanner a weighed item's barcode belongs to this store.
 */
@Keep
data class ScalableProducts(
    @field:SerializedName("pfxcode")
    val pfxcode: List<String>? = null
) : Serializable
