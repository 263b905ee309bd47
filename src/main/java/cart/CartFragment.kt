package cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart2.CartViewModel2
import app.cart2.CartViewModels
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.teldatec.features.cart.R as CartR

/**
 * The native cart page of CartActivityV2: the cart's entries with their quantities and prices,
 * and the cart total. The cart is read again each time the page is shown.
 */
class CartFragment : Fragment() {

    lateinit var cartViewModel2: CartViewModel2
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cartViewModel2 = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = CartViewModels.newCartViewModel2() as T
        })[CartViewModel2::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { CartPage() }
        }

    override fun onResume() {
        super.onResume()
        getCart()
    }

    /** Reads the cart from the cart service; the page follows the answer. */
    fun getCart() {
        cartViewModel2.fetchCart()
    }

    @Composable
    private fun CartPage() {
        val cartData by cartViewModel2.getCartLiveData().observeAsState()
        val data = cartData
        Column(Modifier.fillMaxSize()) {
            if (data == null || data.entries.isEmpty()) {
                Text(getString(CartR.string.cart_empty), Modifier.padding(16.dp))
            } else {
                LazyColumn(Modifier.weight(1f)) {
                    items(data.entries) { entry -> CartEntryRow(entry) }
                }
                CartTotal(data)
            }
        }
    }

    @Composable
    private fun CartEntryRow(entry: CartEntry) {
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            Column(Modifier.weight(1f)) {
                Text(entry.product?.getProductTitle().orEmpty(), fontWeight = FontWeight.SemiBold)
                Text(getString(CartR.string.cart_entry_quantity, entry.quantityInPieceOrKg))
            }
            Spacer(Modifier.padding(8.dp))
            Text(entry.totalPrice?.formattedValue.orEmpty())
        }
        Divider()
    }

    @Composable
    private fun CartTotal(data: CartData) {
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(getString(CartR.string.cart_total), Modifier.weight(1f), fontWeight = FontWeight.Bold)
            Text(data.totalPrice?.formattedValue.orEmpty(), fontWeight = FontWeight.Bold)
        }
    }
}
