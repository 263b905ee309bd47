package com.jalladex.carrefouruae.feature.wishlistv2.view

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.wishlist.repository.WishlistRepositoryProvider
import app.wishlist.viewmodel.WishlistDetailViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.wishlistv2.view.fragment.WishlistDetailProductFragment
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2

/**
 * One wishlist (extra "WISHLIST_ID"): its name and item count, the list's options (rename, make
 * default, delete), and under them the products saved in it (WishlistDetailProductFragment, on the
 * same detail view model). A deleted list closes the screen.
 */
class WishlistDetailActivityV2 : AppCompatActivity() {

    private val showOptions: MutableState<Boolean> = mutableStateOf(false)

    /** The list the toolbar shows: set by the one observer of the view model's list (a single-delivery event). */
    private val shownWishlist: MutableState<WishlistV2?> = mutableStateOf(null)

    /** The detail view model, shared with the fragments this screen hosts. */
    private val detailViewModel: WishlistDetailViewModel by lazy {
        ViewModelProvider(this)[WishlistDetailViewModel::class.java]
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = WishlistDetailViewModel(
                application as Application,
                WishlistRepositoryProvider.repository,
                CarrefourApplication.getInstance().getBaseComponent().getBaseSharedPreferences()
            ) as T
        }

    fun viewModel(): WishlistDetailViewModel = detailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        detailViewModel.wishlistLiveData.observe(this) { wishlist ->
            // The options are offered once the list is known.
            showOptions.value = wishlist != null
            shownWishlist.value = wishlist
            detailViewModel.fetchProductsForWishlists()
        }
        detailViewModel.deletedFlag.observe(this) { deleted ->
            if (deleted == true) finish()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(ComposeView(context).apply { setContent { WishlistDetailPage() } })
            addView(
                FrameLayout(context).apply { id = R.id.wishlist_detail_products },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            )
        })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.wishlist_detail_products, WishlistDetailProductFragment())
                .commit()
        }
        loadWishlist()
    }

    private fun loadWishlist() {
        intent.getStringExtra(EXTRA_WISHLIST_ID)?.let { detailViewModel.loadWishlist(it) }
    }

    @Composable
    private fun WishlistDetailPage() {
        val wishlist = shownWishlist.value
        Column(Modifier.fillMaxWidth()) {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { finish() }) {
                    Icon(
                        painterResource(R.drawable.ic_back_wishlist),
                        getString(R.string.wishlist_app_bar_label_content),
                        tint = if (isDarkToolbar(this@WishlistDetailActivityV2)) Color.Black else Color.White
                    )
                }
                Text(
                    wishlist?.let { "${it.listName} (${it.count})" }.orEmpty(),
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold
                )
                if (showOptions.value) {
                    IconButton(onClick = { ShowEditDialogAction(this@WishlistDetailActivityV2).invoke() }) {
                        Icon(
                            painterResource(R.drawable.ic_ball_menu_wishlist),
                            getString(R.string.wishlist_page_options),
                            tint = if (isDarkToolbar(this@WishlistDetailActivityV2)) Color.Black else Color.White
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val EXTRA_WISHLIST_ID = "WISHLIST_ID"
        const val EXTRA_IS_NEW_LIST = "IS_NEW_LIST"

        /** The screen of list [listId]; [isNewList] marks a list the user has just created. */
        @JvmStatic
        fun getIntent(context: Context, listId: String?, isNewList: Boolean): Intent? =
            listId?.let {
                Intent(context, WishlistDetailActivityV2::class.java)
                    .putExtra(EXTRA_WISHLIST_ID, it)
                    .putExtra(EXTRA_IS_NEW_LIST, isNewList)
            }

        /** Reads the shown list and its products again. */
        @JvmStatic
        fun reloadWishlist(activity: WishlistDetailActivityV2) {
            activity.loadWishlist()
        }

        /** The toolbar is light (dark icons and title) on this screen's plain background. */
        @JvmStatic
        fun isDarkToolbar(activity: WishlistDetailActivityV2): Boolean = true

        /** Whether the toolbar offers the list's options; true once the list has loaded. */
        @JvmStatic
        fun showOptionsState(activity: WishlistDetailActivityV2): MutableState<Boolean> = activity.showOptions
    }
}
