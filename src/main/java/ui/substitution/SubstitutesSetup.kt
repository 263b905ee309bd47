/*
 * Attaches a vertical single-select adapter to the RecyclerView, built from the given currency,
 * listener and don't-replace flag, and loads the products into it. An empty list leaves the
 * RecyclerView untouched, including any adapter it already has.
 */
package ui.substitution

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cart3.CartProduct2

fun setupSubstitutes(
    recyclerView: RecyclerView,
    products: List<CartProduct2>,
    currency: String,
    onItemSelected: OnItemSelectedListener,
    showDoNotReplace: Boolean
) {
    if (products.isNotEmpty()) {
        val adapter = SingleSelectAdapter(currency, onItemSelected, showDoNotReplace)
        recyclerView.adapter = adapter
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        adapter.setProducts(products)
    }
}
