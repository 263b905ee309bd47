package featurelist

/**
 * A tap on one entry of the in-store feature list; product is the feature's key.
 */
interface ProductClickListener {
    fun onProductClick(product: String)
}
