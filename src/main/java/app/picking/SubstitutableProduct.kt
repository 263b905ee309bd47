/*
 * Represents a product line that may be swapped for one of its nested substitute options, exposed
 * through CartProduct2. The JSON-mapped fields are read-only. Selection and the replacement flag
 * are extra state set through their own setters.
 */
package app.picking

import cart3.CartProduct2
import cart3.SubstitutionSkus
import com.google.gson.annotations.SerializedName

class SubstitutableProduct(
	@SerializedName("sku")
	private val sku: String = "",


	/**
	 * name of the product, multi language
	 */
	@SerializedName("name")
	private val name: LocalizedName? = null,

	@SerializedName("quantity")
	private val quantity: String? = null,


	@SerializedName("unitPrice")
	private val unitPrice: String? = null,

	@SerializedName("totalPrice")
	private val totalPrice: String? = null,


	@SerializedName("imgUrl")
	private val imgUrl: String? = "",

	/**
	 * list of products for substitution
	 */
	@SerializedName("substituteOptions")
	private val substituteOptions: ArrayList<SubstitutableProduct>? = null
) : CartProduct2 {
	/**
	 * Starts false; changed through the isSelected(Boolean) overload.
	 */
	private var selected: Boolean = false
	/**
	 * Starts true, so every product counts as for replacement until setForReplacement(false) is
	 * called.
	 */
	private var forReplacement: Boolean = true

	fun setForReplacement(forReplacement: Boolean) {
		this.forReplacement = forReplacement
	}

	override fun name(): LocalizedName? {
		return name
	}

	override fun forReplacement(): Boolean {
		return forReplacement
	}


	override fun imgUrl(): String? {
		return imgUrl
	}

	/**
	 * Always false for these products, as is isMarketPlaceProduct.
	 */
	override fun isExpress(): Boolean {
		return false
	}

	override fun isMarketPlaceProduct(): Boolean {
		return false
	}

	override fun isSelected(): Boolean {
		return selected
	}

	override fun quantity(): String? {
		return quantity
	}

	override fun sku(): String {
		return sku
	}

	override fun substituteOptions(): ArrayList<CartProduct2> {
		// A null list becomes a new empty list. The cast reinterprets the list of
		// SubstitutableProduct as CartProduct2 elements, which holds because each element
		// implements that interface. Callers get the same list instance, not a copy.
		return (substituteOptions ?: ArrayList<SubstitutableProduct>()) as ArrayList<CartProduct2>
	}

	/**
	 * Delegates to SubstitutionSkus.joinSubstituteSkus with this product as input.
	 */
	override fun formatCommaSeparatedSubstitutedProducts(): String? = SubstitutionSkus.joinSubstituteSkus(this)

	override fun totalPrice(): String? {
		return totalPrice
	}

	override fun unitPrice(): String? {
		return unitPrice
	}

	override fun isSelected(selected: Boolean) {
		this.selected = selected
	}


}
