/*
 * Helpers that fill a RecyclerView or ImageView from data. Each list setter other than setBitmaps
 * installs a newly built adapter only when its list is non-null and non-empty, and for the item
 * setters only when order and consignment are present too. Otherwise the view keeps whatever
 * adapter it had. Four of them also reset the view's item decorations, removing the earlier ones
 * first. The two image loaders hand off to ShipmentTypeMapper and ImageUtils.
 */
package postorder.ui

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.order.ui.ShipmentTypeMapper
import app.ui.common.ItemDividerDecoration
import app.widget.ViewUtils
import app.widget.ViewUtils.Helpers.removeItemDecorations
import com.jalladex.persistence.data.checkout.shipment.Store
import com.cysanex.base.utils.ImageUtils
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.buyagain.Entry
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.Item
import com.teldatec.features.postorder.data.models.orderhistory.ItemGroup
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.data.models.returncreation.ReturnReason
import decoration.TopSpacingDecoration
import postorder.buyagain.BuyAgainAdapter
import postorder.buyagain.QuantityActionListener
import postorder.viewmodel.PostOrderViewModel

/**
 * Builds a BitmapAdapter with the given view type and action flag; action defaults to false and
 * may also be passed as null.
 */
fun setBitmaps(
    recyclerView: RecyclerView,
    data: List<Bitmap>?,
    viewType: Int,
    onAction: BitmapAdapter.OnImageActionListener?,
    action: Boolean? = false
) {
    // A viewType of 0 or below leaves the view as it is; otherwise a new BitmapAdapter is set even
    // when data is null.
    if (viewType > 0) {
        val bitmapAdapter = BitmapAdapter(data, viewType, onAction, action)
        recyclerView.adapter = bitmapAdapter
        bitmapAdapter.notifyDataSetChanged()
    }
}

/**
 * Loads the image at [url] into [view], showing a placeholder meanwhile.
 */
fun loadImage(view: AppCompatImageView, url: String?) {
    // A null URL starts no load, so the view keeps whatever it already shows.
    url?.let {
        ShipmentTypeMapper.loadImage(view.context, it, com.cysanex.base.R.drawable.ic_placeholder, view)
    }
}

/**
 * The listeners may be null and are passed to the adapter as they are.
 */
fun setBuyAgainEntries(
     recyclerView: RecyclerView,
     data: List<Entry>?,
     onQuantityActionListener: QuantityActionListener?,
     onSelectionListener: BuyAgainAdapter.SelectionListener?
) {
    // Only the adapter is replaced; the view's decorations are left as they are.
    data?.let {
        if (data.isNotEmpty()) {
            recyclerView.adapter = BuyAgainAdapter(it, onSelectionListener, onQuantityActionListener)
        }
    }
}

fun setItemGroups(
    recyclerView: RecyclerView,
    data: List<ItemGroup>?,
    order: Order?,
    consignment: Consignment?,
    navigationViewModel: PostOrderViewModel?,
    showCheckbox: Boolean,
    isLockState: Boolean,
    isOrderTracking: Boolean
) {
    data?.let {
        // All three conditions must hold; if any fails, the earlier adapter and decorations stay.
        if (data.isNotEmpty() && order != null && consignment != null) {
            recyclerView.adapter = ItemGroupAdapter(it, order, consignment, navigationViewModel, showCheckbox, isLockState,isOrderTracking)
            // RecyclerView keeps all added decorations, so the ones of an earlier call are taken
            // off before the 16 dp top spacing is added.
            recyclerView.removeItemDecorations()
            recyclerView.addItemDecoration(
                TopSpacingDecoration(
                    ViewUtils.dpToPxFloat(recyclerView.context,16).toInt(),
                )
            )
        }
    }
}

fun setItems(
    recyclerView: RecyclerView,
    data: List<Item>?,
    order: Order?,
    consignment: Consignment?,
    spacing: Boolean,
    navigationViewModel: PostOrderViewModel? = null,
    specificItem: Item? = null,
    singleItem: Boolean,
    showCheckbox: Boolean = false
) {
    data?.let {
        // As in setItemGroups, a null order or consignment, or an empty list, leaves the view
        // unchanged.
        if (data.isNotEmpty() && order != null && consignment != null) {
            recyclerView.adapter = OrderItemsAdapter(it, order, consignment, navigationViewModel, specificItem, showCheckbox)
            // The decorations of an earlier call are taken off first. singleItem takes precedence.
            // A single item gets 16 dp top spacing. Otherwise dividers are added only when spacing
            // is false, and spacing true adds no decoration.
            recyclerView.removeItemDecorations()
            if (singleItem) {
                recyclerView.addItemDecoration(
                    TopSpacingDecoration(
                        ViewUtils.dpToPxFloat(recyclerView.context,16).toInt(),
                    )
                )
            } else if (!spacing) {
                // The divider drawable is read through the view's own context, so it follows that
                // context's theme.
                recyclerView.addItemDecoration(
                    ItemDividerDecoration(ContextCompat.getDrawable(recyclerView.context, R.drawable.divider)),
                )
            }
        }
    }
}

/**
 * Builds an OrderItemAdapter, not the OrderItemsAdapter used by setItems.
 */
fun setConsignmentItems(
    recyclerView: RecyclerView,
    items: List<Item>?,
    order: Order?,
    consignment: Consignment?,
    navigationViewModel: PostOrderViewModel
) {
    items?.let {
        if (items.isNotEmpty() && order != null && consignment != null) {
            recyclerView.adapter = OrderItemAdapter(it, order, consignment, navigationViewModel)
            recyclerView.removeItemDecorations()
            // Dividers are added on every call, with no spacing or single-item choice as in
            // setItems.
            recyclerView.addItemDecoration(
                ItemDividerDecoration(ContextCompat.getDrawable(recyclerView.context, R.drawable.divider)),
            )
        }
    }
}

fun setSelectableItems(
    recyclerView: RecyclerView,
    items: List<String>?,
    onSelectCallback: QuantityAdapter.OnQuantitySelectedListener,
    selectedQty: String?
) {
    // selectedQty may be null; it is handed to the adapter together with the list and callback.
    items?.let { quantityList ->
        if (quantityList.isNotEmpty()) {
            recyclerView.adapter = QuantityAdapter(quantityList, onSelectCallback, selectedQty)
            recyclerView.removeItemDecorations()
            recyclerView.addItemDecoration(
                ItemDividerDecoration(ContextCompat.getDrawable(recyclerView.context, R.drawable.divider)),
            )
        }
    }
}

fun setReturnReasons(
    recyclerView: RecyclerView,
    reasons: List<ReturnReason>?,
    onSelectionCallback: ReturnReasonAdapter.OnReasonSelectedListener?
) {
    reasons?.let {
        if (it.isNotEmpty()) {
            // Passes reasons rather than it, the same non-null list; decorations are not touched.
            val reasonAdapter = ReturnReasonAdapter(reasons, onSelectionCallback)
            recyclerView.adapter = reasonAdapter
            reasonAdapter.notifyDataSetChanged()
        }
    }
}

fun setStores(
    recyclerView: RecyclerView,
    stores: List<Store>?,
    onStoreSelectedListener: StoreAdapter.OnStoreSelectedListener?
) {
    stores?.let {
        if (it.isNotEmpty()) {
            // As with reasons, only the adapter changes; decorations stay as they were.
            val storeAdapter = StoreAdapter(it,  onStoreSelectedListener)
            recyclerView.adapter = storeAdapter
            storeAdapter.notifyDataSetChanged()
        }
    }
}


fun loadImageWithPlaceholder(view: ImageView, existingImage: String?) {
    // Unlike loadImage, the call is made even when existingImage is null.
    ImageUtils.loadImgWithPlaceHolderGlide(
        view.context,
        existingImage,
        com.cysanex.base.R.drawable.ic_placeholder,
        view
    )
}
