/*
 * Renders one home-style component per row: it binds a title and a call-to-action, then fills a
 * horizontal inner RecyclerView whose layout and adapter depend on the item's mobileComponentType
 * string. Product carousels first show a list built from the component's value ids, and later
 * lists emitted by the product callback's LiveData replace it. The bind handler sets a
 * carouselScope that the start, stop and destroy callbacks share through the closure. Banner
 * tracking starts and stops with the row's lifecycle, and destroy clears the inner adapter and
 * cancels that scope.
 */
package ftg.component

import adapters.BannerAdapter
import adapters.CategoryAdapter
import adapters.MonetizationAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listener.ItemListener as ProductCallback
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgComponentResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import databinding.FtgComponentBinding
import app.ftg.product.FtgHelpers
import app.ftg.product.FtgHelpers.Companion.swapPairIfRtl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import ftg.components.FtgProductLoader
import localization.getLocalizedString
import logging.Logger
import app.ftg.product2.FtgProductRequest
import viewbinding.AdapterBase
import viewbinding.BindingAdapter
import app.widget.BaseSnapScroller
import app.widget.ViewUtils
import app.widget.ViewUtils.Helpers.removeItemDecorations
import app.widget.setVisible

/**
 * Callbacks are routed by component type: callback only serves the CTA click, categoryItemCallback
 * serves both banners and categories, productItemCallback serves every product carousel and
 * supplies its LiveData, and monetizationItemCallback serves monetization tiles.
 */
class FtgComponentAdapterDelegate(
    val callback: ProductCallback<FtgComponentResponse.Item>,
    private val categoryItemCallback: ProductCallback<FtgComponentResponse.Item.SubItem>,
    private val productItemCallback: ProductCallback<FtgProductItem>,
    private val monetizationItemCallback: ProductCallback<FtgComponentResponse.Item.SubItem>
) : AdapterBase<FtgComponentResponse.Item>() {

    /**
     * The on predicate matches every item of this type, so this delegate handles all components
     * regardless of mobileComponentType.
     */
    override fun createAdapterDelegate() =
        BindingAdapter<FtgComponentResponse.Item, FtgComponentBinding>(
            binding = { inflater, parent ->
                FtgComponentBinding.inflate(inflater, parent, false)
            },
            on = { item, _, _ ->
                item is FtgComponentResponse.Item
            },
            initBlock = {
                binding.ftgTvCta.setOnClickListener {
                    // item and bindingAdapterPosition are read when the click happens, so the
                    // click reports the row's current binding, not the first one.
                    callback.onItemClick(item, bindingAdapterPosition)
                }
                var carouselScope: CoroutineScope? = null
                setPayloadsHandler {
                    logDebug("afterOnBind-${item.mobileComponentType}")
                    // The scope is reassigned on every bind, and the start and destroy callbacks
                    // use whichever scope the latest bind stored.
                    carouselScope = getLifecycleScope()
                    binding.ftgTvTitle.text = item.name
                    binding.ftgTvTitle.setVisible(!item.hideTitle)
                    // The CTA is tied to hideTitle too, so a hidden title also hides the CTA.
                    binding.ftgTvCta.setVisible(!item.hideTitle)
                    // There is no else branch, so an unknown type leaves the inner list with
                    // whatever layout and adapter a previous binding of this recycled view set.
                    when (item.mobileComponentType) {
                        "HOME_BANNER" -> {
                            binding.ftgRecyclerView.setupBannerLayout()
                            val bannerAdapter =
                                BannerAdapter(itemCallback = categoryItemCallback)
                            // The list is submitted before the adapter is attached; BannerAdapter
                            // is also the only adapter the start and stop callbacks act on.
                            bannerAdapter.submitList(item.values)
                            binding.ftgRecyclerView.adapter = bannerAdapter
                        }

                        "PopularItems" -> {
                            binding.ftgRecyclerView.setupBannerLayout()
                            val adapter = FtgProductRequest(productItemCallback)
                            // Each value id gets an "_index" suffix, so id 42 becomes "42_index";
                            // together with the type these build the list shown until LiveData
                            // emits.
                            val ids = item.values.map { "${it.id}_index" }
                            adapter.submitList(
                                FtgHelpers.createProductItems(
                                    type = item.mobileComponentType,
                                    ids = ids
                                )
                            )
                            binding.ftgRecyclerView.adapter = adapter
                            // LiveData is observed only once a lifecycle scope exists; the scope
                            // value itself is not used inside the block.
                            carouselScope?.let {
                                // Every emitted list replaces the whole adapter contents,
                                // including the initial id-based list.
                                productItemCallback.liveDataFor(item)?.observe(this) {
                                    adapter.submitList(it)
                                }
                            }
                        }

                        "DEALS" -> {
                            // Deals follow the same steps as PopularItems: snap layout,
                            // FtgProductRequest, id-based initial list and then LiveData updates.
                            binding.ftgRecyclerView.setupBannerLayout()
                            val adapter = FtgProductRequest(productItemCallback)
                            val ids = item.values.map { "${it.id}_index" }

                            adapter.submitList(
                                FtgHelpers.createProductItems(
                                    type = item.mobileComponentType,
                                    ids = ids
                                )
                            )
                            binding.ftgRecyclerView.adapter = adapter
                            carouselScope?.let {
                                productItemCallback.liveDataFor(item)?.observe(this) {
                                    adapter.submitList(it)
                                }
                            }
                        }

                        "MONETIZATION" -> {
                            // Monetization tiles get the banner layout but receive the raw item
                            // values directly, with no LiveData step.
                            binding.ftgRecyclerView.setupBannerLayout()
                            val adapter =
                                MonetizationAdapter(itemCallback = monetizationItemCallback)
                            adapter.submitList(item.values)
                            binding.ftgRecyclerView.adapter = adapter
                        }

                        "LASTORDER" -> {
                            binding.ftgTvTitle.text = context.getLocalizedString(R.string.ftg_order_again)
                            // Order-again uses the compact layout, which attaches no snap scroller
                            // and pads 8dp on both sides.
                            binding.ftgRecyclerView.setupCompactLayout()
                            binding.ftgTvTitle.text = context.getLocalizedString(R.string.ftg_order_again)
                            // This branch uses FtgProductLoader instead of FtgProductRequest but
                            // feeds it the same way.
                            val adapter = FtgProductLoader(productItemCallback)
                            val ids = item.values.map { "${it.id}_index" }
                            adapter.submitList(
                                FtgHelpers.createProductItems(
                                    type = item.mobileComponentType,
                                    ids = ids
                                )
                            )
                            binding.ftgRecyclerView.adapter = adapter
                            carouselScope?.let {
                                productItemCallback.liveDataFor(item)?.observe(this) {
                                    adapter.submitList(it)
                                }
                            }
                        }

                        "CATEGORIES" -> {
                            // Categories pass the raw values straight to CategoryAdapter in a
                            // compact, non-snapping row.
                            binding.ftgRecyclerView.setupCompactLayout()
                            val adapter =
                                CategoryAdapter(itemCallback = categoryItemCallback)
                            adapter.submitList(item.values)
                            binding.ftgRecyclerView.adapter = adapter
                        }
                    }
                }
                setOnStartCallback {
                    logDebug("onStart-${item.mobileComponentType}")
                    (binding.ftgRecyclerView.adapter as? BannerAdapter)?.startTracking(
                        binding.ftgRecyclerView,
                        carouselScope
                    )
                }
                setOnStopCallback {
                    logDebug("onStop-${item.mobileComponentType}")
                    (binding.ftgRecyclerView.adapter as? BannerAdapter)?.stopTracking()
                }
                setOnDestroyCallback {
                    logDebug("onDestroy-${item.mobileComponentType}")
                    // Detaching the adapter lets the inner list drop its items when the row is
                    // destroyed.
                    binding.ftgRecyclerView.adapter = null
                    // Cancelling the shared scope ends work launched from it; a later bind stores
                    // a fresh scope.
                    carouselScope?.cancel()
                }
            },
            true
        )

    /**
     * The snap scroller is attached only when no fling listener is present, so a recycled view
     * that already has one does not get a second.
     */
    private fun RecyclerView.setupBannerLayout() {
        if (onFlingListener == null) {
            val baseSnapScroller = BaseSnapScroller(context)
            baseSnapScroller.attachToRecyclerView(this@setupBannerLayout)
        }
        // With clipToPadding off, items scroll through the side padding instead of being cut at
        // it.
        clipToPadding = false
        itemAnimator = null
        // Decorations are cleared because the same recycled view may have been set up for another
        // component type.
        removeItemDecorations()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The start side gets 16dp and the end side 8dp, so a left-to-right layout pads 16dp left
        // and 8dp right, and a right-to-left one pads 8dp left and 16dp right.
        val spacePair = (ViewUtils.dpToPxSystem(16) to ViewUtils.dpToPxSystem(8)).swapPairIfRtl()
        // left and right padding, swapped for right-to-left layouts
        setPadding(spacePair.first, 0, spacePair.second, 0)
    }

    private fun RecyclerView.setupCompactLayout() {
        clipToPadding = false
        itemAnimator = null
        removeItemDecorations()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Both sides are 8dp, so the RTL swap leaves the padding unchanged.
        val spacePair = (ViewUtils.dpToPxSystem(8) to ViewUtils.dpToPxSystem(8)).swapPairIfRtl()
        setPadding(spacePair.first, 0, spacePair.second, 0)
    }

    private fun logDebug(message: String) {
        // Messages are prefixed with the class's simple name, giving for example
        // "FtgComponentAdapterDelegate-onStart-DEALS".
        Logger.debug("${FtgComponentAdapterDelegate::class.java.simpleName}-$message")
    }
}
