/*
 * Shows a notify-me prompt on the product page for out-of-stock products and tells the host,
 * through a callback, whether the prompt is shown. bindProduct must run before any tap, because it
 * sets both the product and the listener that onClick forwards taps to. When the prompt is shown,
 * the view also sends an impression event. The view is its own LifecycleOwner: it is resumed while
 * attached to a window and destroyed once detached.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews

import analytics.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.databinding.PdpNotifymeNewBinding
import app.search.model.AnalyticsEvent
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import feature.pdp.listeners.PdpBannerCallbacks
import sponsor.ProductDetailViewModel

class NotifyMeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), LifecycleOwner, View.OnClickListener {
    lateinit var productContract: ProductContract
    lateinit var sharedPreferences: BaseSharedPreferences
    private var pdpClickListener: PdpBannerCallbacks? = null
    /**
     * Returned through the lifecycle property; it changes state only on window attach and detach.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    lateinit var productDetailViewModel: ProductDetailViewModel
    /**
     * Inflated and attached to this layout at construction. The button and the parent row both
     * send their taps to onClick.
     */
    val binding: PdpNotifymeNewBinding = DataBindingUtil.inflate<PdpNotifymeNewBinding>(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        R.layout.pdp_notifyme_new, this, true
    ).also {
        it.btnNotifyMe.setOnClickListener(this)
        it.notifyMeParent.setOnClickListener(this)
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * Sends a custom_event under the user_engagement category; bindProduct passes the product id
     * as the label.
     */
    private fun sendEngagementEvent(action: String, label: String) {
        context?.let { ctx ->
            AnalyticsTracker.getInstance(ctx).trackEvent(
                AnalyticsEvent("custom_event", hashMapOf<String, Any>(
                    "event_label" to label,
                    "event_category" to "user_engagement",
                    "event_action" to action
                ))
            )
        }
    }

    /**
     * Replaces the notify-me row with the message row. bindProduct calls it when the product is
     * already subscribed, so the user sees the message instead of the button.
     */
    fun showNotifyMeLayout(){
        binding.notifyMeParent.setGone()
        binding.notifyMeMsgParent.setVisible()
    }

    fun bindProduct(
        product: ProductContract,
        sharedPreferences: BaseSharedPreferences,
        productDetailViewModel: ProductDetailViewModel,
        pdpClickListener: PdpBannerCallbacks,
        isShowNotify: (Boolean) -> Unit
    ) {
        this.pdpClickListener = pdpClickListener
        this.productContract = product
        this.productDetailViewModel = productDetailViewModel
        // Either spelling of the status counts. A missing stock or status counts as in stock,
        // which hides the view: "outOfStock" gives true, while "inStock" or null gives false.
        val isOutOfStock = productContract.stock?.stockLevelStatus?.let {
            it == "outofstock" || it == "outOfStock"
        } ?: false
        // Three conditions must all hold: the notifyme_pdp toggle is on, the product is out of
        // stock, and it is not a pre-order. Otherwise the whole view is gone and the host gets
        // false.
        if (FeatureToggleHelperImp.isFeatureSupported("notifyme_pdp")
            && isOutOfStock
            && !productContract.isPreOrder
        ) {
            // A guest passes only when the notify_me_guest toggle is on. The preferences passed in
            // are read here, not the sharedPreferences field.
            if (sharedPreferences.isLoggedIn||FeatureToggleHelperImp.isFeatureSupported("notify_me_guest")) {
                // Show notify layout if user has already opted in
                if (sharedPreferences.isNotifyMeSubscribed(product.productId)) {
                    showNotifyMeLayout()
                }
                // Reports true whether the button or the subscription message is showing, since
                // the view stays visible in both cases.
                isShowNotify(true)
                sendEngagementEvent("notifyme_impression",productContract.productId)
            } else {
                binding.root.visibility = GONE
                isShowNotify(false)
            }
        } else {
            binding.root.visibility = GONE
            isShowNotify(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching moves the lifecycle straight to RESUMED, with no separate created or started
        // step.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Both ids forward to onProductClicked with this view and the bound product. productContract
     * is lateinit, so bindProduct must already have run.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnNotifyMe->{
                pdpClickListener?.onProductClicked(this, productContract)
            }
            R.id.notifyMeParent->{
                pdpClickListener?.onProductClicked(this, productContract)
            }
        }
    }
}
