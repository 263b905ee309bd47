/*
 * Wraps the substituted pairs under the products key, starting as an empty list.
 */
package app.picking

import com.google.gson.annotations.SerializedName

class SubstitutedProductList {

	@SerializedName("products")
	val products: ArrayList<SubstitutedProduct> = arrayListOf()

}
