package app.cart3

interface ProductCountChangeListener {
    /**
     * count is the number of distinct product codes tracked; resetCount sends 0.
     */
    fun onProductCountChanged(count: Int)
}
