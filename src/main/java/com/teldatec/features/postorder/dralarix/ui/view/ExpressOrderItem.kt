/*
 * A card view that shows the live state of an express order: a coloured progress bar, a status
 * line, an arrival or status time, and a delivery icon. At construction it injects its own
 * dependencies from the app session's component and inflates its layout. Tapping the card opens
 * the order summary screen when the current state has a consignment code. Callers pass each new
 * state to setOrderStatus, which stores it and picks how the views look based on the status
 * string. getUpdateIntervalMillis and isFinalStatus tell a caller how often to poll and when to
 * stop.
 */
package com.teldatec.features.postorder.dralarix.ui.view

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import session.AppSession
import basemodule.ExpressOrderModule
import com.jalladex.carrefouruae.feature.carrefournow.NowOrderSummaryDetailActivity
import com.cysanex.base.R.color
import com.cysanex.base.R.string
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.DateMillisUtils
import com.teldatec.features.postorder.R.drawable
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderState
import app.country.CountryConfigHelper
import app.order.tracking.OrderTrackingListener
import expresscomponent.ExpressOrderComponent
import javax.inject.Inject
import postorder.ui.binding.ExpressOrderItemBinding
import viewkit.DeliveryIconProvider
import app.widget.hide
import app.widget.show

class ExpressOrderItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), LifecycleOwner {

    lateinit var mBinding: ExpressOrderItemBinding
    /**
     * The last state given to setOrderStatus. It is null until that first call. The click handler
     * reads the consignment code, status and order code from it.
     */
    var orderState: ExpressOrderState? = null

    @Inject
    lateinit var lifecycleRegistry: LifecycleRegistry

    @Inject
    lateinit var expressAnalytics: OrderTrackingListener

    /**
     * Observers see whatever state the injected registry holds. This class never moves the
     * registry to a new state itself.
     */
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Starts true, and setOrderStatus sets it to true again whenever the incoming state is in
     * progress.
     */
    var orderStateCollapsible: Boolean = true

    /**
     * Evaluates to 2 × 60 × 1000 = 120000 ms on every read.
     */
    val selriTorDismissTime: Long
        get() = 2 * 60 * 1000L // 2 minutes

    /**
     * Dependencies are injected before the layout is built, so both lateinit injected fields are
     * set by the time the constructor returns.
     */
    init {
        injectDependencies()
        initView()
    }

    private fun injectDependencies() {
        // Each instance builds its own component. ExpressOrderModule receives this view, and the
        // graph is built on top of the session's app component.
        val appComponent = AppSession.getInstance().getAppComponent()
        ExpressOrderComponent.builder()
            .dependencies(appComponent)
            .build()
            .plus(ExpressOrderModule(this))
            .inject(this)
    }

    private fun initView() {
        // With attachToRoot set to true, the inflated views become children of this
        // ConstraintLayout.
        mBinding =
            ExpressOrderItemBinding.inflate(LayoutInflater.from(context), this, true)
        background =
            ContextCompat.getDrawable(context, drawable.blue_background_with_radius)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        elevation = 6f
        // With clipping turned off, children may draw outside this view's padding and bounds.
        clipToPadding = false
        clipChildren = false
        enableLayoutTransition()
        setOnClickListener { v: View? ->
            if (!TextUtils.isEmpty(orderState?.consignmentCode)) {
                try {
                    val intent = Intent(
                        getContext(),
                        NowOrderSummaryDetailActivity::class.java
                    )
                    intent.putExtra(
                        "EXTRA_CONSIGNMENT_CODE",
                        orderState?.consignmentCode
                    )
                    getContext().startActivity(intent)

                    // The analytics call runs only after startActivity returns. The !! operators
                    // throw if orderStatus or orderCode is null, and the catch below handles only
                    // ClassNotFoundException.
                    expressAnalytics.trackOrderDetailsClicked(
                        orderStatus = orderState?.orderStatus!!,
                        orderId = orderState?.orderCode!!
                    )
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
            }


        }


    }

    private fun enableLayoutTransition() {
        val transition = LayoutTransition()
        // The transition animates children as they are added or removed or change visibility
        // during status updates.
        layoutTransition = transition
    }

    private fun updateProgress(@ColorRes colorRes: Int, progress: Int) {
        setProgressColor(colorRes)
        // The max is fixed at 100, so progress acts as a percentage. For example, 75 fills three
        // quarters of the bar.
        mBinding.progressBar.max = 100
        mBinding.progressBar.progress = progress
    }

    private fun showOrderStatus(status: String?) {
        mBinding.orderStatusTv.show()
        mBinding.orderStatusTv.text = status
    }

    /**
     * Shows the status line, divider and time title, then converts dateTime from the
     * "yyyy-MM-dd'T'HH:mm" pattern to "hh:mm a" using the country time zone. The result is
     * lowercased, so a time part of 14:30 is shown as "02:30 pm". If conversion returns null, the
     * time text is left empty.
     */
    private fun showArrivalTime(
        status: String?,
        arrivalTimeTitle: String,
        dateTime: String?
    ) {
        showOrderStatus(status)
        mBinding.divider.show()
        mBinding.lytOrderTime.show()
        mBinding.orderTimeTitleTv.show()
        mBinding.orderTimeTitleTv.text = arrivalTimeTitle
        mBinding.orderTimeTv.text = DateMillisUtils.convertDate(
            dateTime,
            "yyyy-MM-dd'T'HH:mm",
            "hh:mm a",
            CountryConfigHelper.getTimeZone()
        )?.lowercase() ?: ""
    }

    /**
     * The reverse of showArrivalTime: the status line, divider and time title are hidden, and the
     * message is placed in the time text view.
     */
    private fun showStatusMessage(status: String?) {
        hideStatusViews()
        mBinding.lytOrderTime.show()
        mBinding.orderTimeTitleTv.hide()
        mBinding.orderTimeTv.text = status
    }

    /**
     * Passing the drawable as the second argument sets it as the top compound drawable, and 0
     * leaves the other sides empty.
     */
    private fun setDeliveryIcon(@DrawableRes deliveryIconDrawable: Int) {
        mBinding.deliveryIcon.setCompoundDrawablesWithIntrinsicBounds(
            0, deliveryIconDrawable, 0, 0
        )
    }

    /**
     * The colour is applied only when the progress drawable is a RotateDrawable wrapping a
     * GradientDrawable. With any other drawable, the safe casts give null and nothing changes.
     */
    private fun setProgressColor(@ColorRes colorRes: Int) {
        val background = mBinding.progressBar.progressDrawable
        val rotateDrawable = background as? RotateDrawable
        val innerDrawable = rotateDrawable?.drawable as? GradientDrawable
        innerDrawable?.setColor(ResourcesCompat.getColor(resources, colorRes, null))
    }

    // Orders still on their way refresh more often than the rest
    fun getUpdateIntervalMillis(expressOrderState: ExpressOrderState): Long {
        // For example, READY gives 20000 ms, while DELIVERY_FAILED, SOMETHING_WENT_WRONG,
        // AWAITING_UPDATES and any unlisted status give 30000 ms.
        return when (expressOrderState.orderStatus) {
            "PENDING_DELIVERY",
            "DISPATCHED_ON_THE_WAY",
            "PACKING_COMPLETE",
            "READY_TO_DISPATCH",
            "EXPORTED",
            "DISPATCHED",
            "DISPATCHED_ARRIVING_SOON",
            "READY",
            "DELIVRED",
            "WAITING",
            "PICKING_STARTED" -> 20000L

            "DELIVERY_FAILED" -> 30000L

            else -> 30000L
        }
    }

    fun hideStatusViews() {
        mBinding.orderStatusTv.hide()
        mBinding.divider.hide()
    }

    /**
     * Only these two exact strings count as final. SOMETHING_WENT_WRONG and AWAITING_UPDATES
     * return false.
     */
    fun isFinalStatus(expressOrderState: ExpressOrderState): Boolean =
        expressOrderState.orderStatus == "DELIVRED"
                || expressOrderState.orderStatus == "DELIVERY_FAILED"


    fun setOrderStatus(expressOrderState: ExpressOrderState) {
        orderState = expressOrderState
        // The toggle and a boolean go to DeliveryIconProvider. The boolean is true only for
        // DISPATCHED_ON_THE_WAY and DISPATCHED_ARRIVING_SOON.
        val isNowJourneyEnabled = FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()
        if (expressOrderState.inProgressState) {
            orderStateCollapsible = true
        }
        // Bar fill by status: AWAITING_UPDATES 0, READY 25, PICKING_STARTED 50, both dispatched
        // statuses 75, and DELIVRED or the failure statuses 100. Statuses with no branch, such as
        // PACKING_COMPLETE, leave the views as they were, while orderState is still replaced.
        when (expressOrderState.orderStatus) {
            "DISPATCHED_ON_THE_WAY" -> {
                updateProgress(color.color_primary, 75)
                showArrivalTime(
                    expressOrderState.orderLocalizedMessages?.status,
                    context.getString(string.arrival_time),
                    expressOrderState.actualDeliveryDate ?: ""
                )
                setDeliveryIcon(DeliveryIconProvider.getDeliveryIconRes(isNowJourneyEnabled, true))
            }

            "READY" -> {
                updateProgress(color.color_primary, 25)
                showArrivalTime(
                    expressOrderState.orderLocalizedMessages?.status,
                    context.getString(string.arrival_time),
                    expressOrderState.actualDeliveryDate ?: ""
                )
                setDeliveryIcon(DeliveryIconProvider.getDeliveryIconRes(isNowJourneyEnabled, false))
            }

            "PICKING_STARTED" -> {
                updateProgress(color.color_primary, 50)

                showArrivalTime(
                    expressOrderState.orderLocalizedMessages?.status,
                    context.getString(string.arrival_time),
                    expressOrderState.actualDeliveryDate ?: ""
                )
                setDeliveryIcon(DeliveryIconProvider.getDeliveryIconRes(isNowJourneyEnabled, false))
            }

            "DELIVRED" -> {
                updateProgress(
                    com.jalladex.carrefouruae.landeria.R.color.color009688,
                    100
                )
                showArrivalTime(
                    expressOrderState.orderLocalizedMessages?.status,
                    context.getString(string.delivered_at),
                    expressOrderState.actualDeliveryDate ?: ""
                )
                setDeliveryIcon(DeliveryIconProvider.getDeliveryIconRes(isNowJourneyEnabled, false))
            }

            "DISPATCHED_ARRIVING_SOON" -> {
                updateProgress(color.color_primary, 75)
                // This status shows the delay message instead of the status message.
                showStatusMessage(expressOrderState.orderLocalizedMessages?.delay)
                setDeliveryIcon(DeliveryIconProvider.getDeliveryIconRes(isNowJourneyEnabled, true))
            }

            "SOMETHING_WENT_WRONG" -> {
                // Both failure statuses share a red fill of 100 with the localized status message.
                updateProgress(
                    com.jalladex.carrefouruae.landeria.R.color.colorDD2427,
                    100
                )
                showStatusMessage(expressOrderState.orderLocalizedMessages?.status)
                setDeliveryIcon(DeliveryIconProvider.getDeliveryIconRes(isNowJourneyEnabled, false))
            }

            "DELIVERY_FAILED" -> {
                updateProgress(
                    com.jalladex.carrefouruae.landeria.R.color.colorDD2427,
                    100
                )
                showStatusMessage(expressOrderState.orderLocalizedMessages?.status)
                setDeliveryIcon(DeliveryIconProvider.getDeliveryIconRes(isNowJourneyEnabled, false))
            }

            "AWAITING_UPDATES" -> {
                updateProgress(color.color_primary, 0)
                // With no update from the backend, the bar is empty and the noApiUpdate message is
                // shown.
                showStatusMessage(expressOrderState.orderLocalizedMessages?.noApiUpdate)
                setDeliveryIcon(DeliveryIconProvider.getDeliveryIconRes(isNowJourneyEnabled, false))
            }
        }
    }

}
