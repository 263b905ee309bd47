/*
 * Models a grocery line item parsed by Gson and exposes it through the CartProduct2 interface. The
 * raw fields keep the payload's nullable shape, and the overrides turn them into the values the
 * cart expects: missing prices stay null, a missing code becomes an empty sku, and a null express
 * flag reads as false. Selection, replacement and express flags live in private fields changed
 * only through the setters. setSubstitutionPrice replaces price, which also changes unitPrice and
 * the computed totalPrice fallback.
 */
package product.lookup

import cart3.CartProduct2
import cart3.LocalizedName
import cart3.SubstitutionSkus
import com.google.gson.annotations.SerializedName

class GroceryProduct : CartProduct2 {

    @SerializedName("marketplaceProduct")
    var marketplaceProduct = false

    @SerializedName("code")
    var code: String? = null

    @SerializedName("quantity")
    var quantity: Double? = 0.0

    @SerializedName("price")
    var price: Price? = null

    @SerializedName("substituteProducts")
    var substituteProducts: ArrayList<GroceryProduct>? = ArrayList()

    @SerializedName("onlineName")
    var productNameEn: String = ""

    @SerializedName("onlineName_ar")
    var productNameAr: String = ""

    /**
     * Not annotated, so Gson maps it by its field name; when it is null, totalPrice() computes a
     * value instead.
     */
    var totalPrice: Double? = null

    @SerializedName("images")
    var images: List<ProductImage>? = null

    /**
     * Nullable so isExpressFlag can report an unset value, while isExpress() reads null as false.
     */
    private var isExpress: Boolean? = false

    private var isSelected: Boolean = false

    /**
     * Stays true until forReplacement(false) is called.
     */
    private var forReplacement = true


    override fun isMarketPlaceProduct() = marketplaceProduct

    override fun unitPrice(): String? = price?.price?.toString()

    /**
     * Prefers the stored total; otherwise multiplies unit price by quantity, treating a null
     * quantity as 0. Example: price 2.5 and quantity 3.0 give "7.5", while a null price gives
     * null.
     */
    override fun totalPrice() = totalPrice?.toString() ?: unitPrice()?.toDouble()?.times(quantity()?.toDouble() ?: 0.0)?.toString()

    override fun quantity() = quantity?.toString()

    override fun name(): LocalizedName = ProductName(ar=productNameAr, en=productNameEn)

    override fun formatCommaSeparatedSubstitutedProducts(): String? = SubstitutionSkus.joinSubstituteSkus(this)

    override fun sku(): String = code ?: ""

    override fun isExpress(): Boolean = isExpress ?: false

    /**
     * A null substitute list yields a new empty list, so changes to it are not kept on this
     * product.
     */
    override fun substituteOptions(): ArrayList<CartProduct2> = substituteProducts as ArrayList<CartProduct2>? ?: ArrayList()

    override fun isSelected(): Boolean  = isSelected

    fun isExpressFlag(): Boolean? = isExpress

    override fun forReplacement(): Boolean = forReplacement

    /**
     * Takes the first image whose format is plpThumbnail or pdp, whichever comes first in the
     * list, else the first image. For [productZoom, pdp] it returns the pdp url; null or empty
     * images give null.
     */
    override fun imgUrl(): String? = images?.find { it.format == IMAGE_URL_FORMAT || it.format == IMAGE_URL_FALLBACK }?.url ?: images?.firstOrNull()?.url

    override fun isSelected(selected: Boolean) {
        isSelected = selected
    }

    fun setExpress(express: Boolean?) {
        this.isExpress = express
    }

    fun forReplacement(forReplacement: Boolean) {
        this.forReplacement = forReplacement
    }

    fun setSubstitutionPrice(price: Price) {
        this.price = price
    }

    data class Price (
        @SerializedName("currencyName") val currencyName: String?,
        @SerializedName("price") val price:Double?,
    )

    data class ProductImage constructor(@SerializedName("format") val format: String?,
                @SerializedName("url") val url: String?)

    data class ProductName(private val ar:String? = null, private val en:String? = null): LocalizedName {
        override fun ar(): String? = ar

        override fun en(): String? = en
    }

    companion object {
        const val IMAGE_URL_FORMAT = "plpThumbnail"
        const val IMAGE_URL_FALLBACK = "pdp"
    }

}
