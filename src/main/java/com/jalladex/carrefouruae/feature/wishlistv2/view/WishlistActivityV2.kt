/*
 * Shows the shopper's wishlists in Compose, read from a WishlistViewModelV2 that a local factory
 * builds from the application, the shared wishlist repository and the base preferences. onCreate
 * builds the view model, sets the content and starts the first fetch. The page redraws whenever
 * the wishlists LiveData changes. Other screens signal a change through the companion's reload,
 * which sets a static flag that onResume consumes to fetch again. It also refetches at once when
 * handed this activity itself.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.wishlist.repository.WishlistRepositoryProvider
import app.wishlist.viewmodel.WishlistViewModelV2
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import wishlist.dialogs.CreateWishlistSheet
import wishlist.dialogs.EditWishlistOptionsBottomSheetFragment

/**
 * The shopper's wishlists (router flag 27, the More menu): each list with its item count and
 * the products whose price dropped since they were saved; a list's options, and a new list.
 */
class WishlistActivityV2 : AppCompatActivity() {

    private lateinit var viewModel: WishlistViewModelV2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider keeps one instance per activity across configuration changes, so the
        // factory runs only when none exists yet. It returns a WishlistViewModelV2 whatever
        // modelClass is asked.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = WishlistViewModelV2(
                application as Application,
                WishlistRepositoryProvider.repository,
                CarrefourApplication.getInstance().getBaseComponent().getBaseSharedPreferences()
            ) as T
        })[WishlistViewModelV2::class.java]
        setContent { WishlistsPage() }
        viewModel.fetchWishlists()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag first means each reload request is answered by one fetch here.
        if (reloadPending) {
            reloadPending = false
            viewModel.fetchWishlists()
        }
    }

    @Composable
    private fun WishlistsPage() {
        // The page starts from an empty list until the LiveData holds a value, so it draws with no
        // rows before the first fetch answers.
        val wishlists by viewModel.wishlists.observeAsState(emptyList())
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(getString(R.string.wishlist_page_title), fontWeight = FontWeight.Bold)
            }
            // weight(1f) gives the list all the height left between the title row and the button.
            LazyColumn(Modifier.weight(1f)) {
                items(wishlists) { wishlist -> WishlistRow(wishlist) }
            }
            TextButton(
                onClick = { CreateWishlistSheet().show(supportFragmentManager, "CREATE WISHLIST") },
                modifier = Modifier.fillMaxWidth().padding(16.dp)
            ) {
                Text(getString(R.string.wishlist_create_new))
            }
        }
    }

    @Composable
    private fun WishlistRow(wishlist: WishlistV2) {
        // A list with no entry in the map counts as having no price drops, so the drop line below
        // is left out.
        val priceDrops = viewModel.productsByWishlist[wishlist.listId].orEmpty()
        Column(
            Modifier.fillMaxWidth()
                .clickable {
                    EditWishlistOptionsBottomSheetFragment.newInstance(wishlist)
                        .show(supportFragmentManager, "EDIT DIALOG")
                }
                .padding(16.dp)
        ) {
            // The default list shows its name followed by the localized default label in brackets;
            // any other list shows its name alone.
            Text(
                if (wishlist.isDefault) "${wishlist.listName} (${getString(R.string.wishlist_default)})" else wishlist.listName,
                fontWeight = FontWeight.SemiBold
            )
            // The count picks the plural form and fills in the number, e.g. 1 gives the singular
            // text and 5 the plural one.
            Text(resources.getQuantityString(R.plurals.wishlist_items_count, wishlist.count, wishlist.count))
            if (priceDrops.isNotEmpty()) {
                Text(resources.getQuantityString(R.plurals.wishlist_price_drops, priceDrops.size, priceDrops.size))
            }
        }
        Divider()
    }

    companion object {
        /** Set when a wishlist changed on another screen; the list is read again on resume. */
        private var reloadPending = false

        @JvmStatic
        fun newIntent(context: Context?): Intent = Intent(context, WishlistActivityV2::class.java)

        /** Asks the wishlists screen to read its lists again when it is shown next. */
        @JvmStatic
        fun reload(mContext: Context?) {
            // The flag is set even when this activity is passed in and refetches now, so its next
            // resume fetches once more as well.
            reloadPending = true
            (mContext as? WishlistActivityV2)?.viewModel?.fetchWishlists()
        }
    }
}
