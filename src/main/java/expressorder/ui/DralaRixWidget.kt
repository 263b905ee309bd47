/*
 * A ConstraintLayout that lists the user's express orders, except cancelled ones, and serves as
 * its own LifecycleOwner, mirroring a parent Lifecycle passed in at construction. The init block
 * injects the registry and view model, inflates and hides the view, ties the registry to the
 * parent, and then subscribes to the view model's LiveData. A parent ON_START moves the registry
 * to RESUMED and starts polling. ON_STOP and ON_DESTROY cancel it. Order emissions rebuild the
 * adapter and show the widget. When the config flag is on, banner-state emissions open a
 * coach-mark fragment over the activity content.
 */
package expressorder.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import app.readwrite.booleanOrFalse
import app.di.DralaRixModule
import expressorder.di.ExpressOrdersComponent
import session.AppSession
import app.widget.hide
import app.widget.show
import com.jalladex.persistence.data.switchcountry.VideoTutorialURLs
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderState
import expressorder.adapter.ExpressOrderAdapter
import javax.inject.Inject
import orders.viewmodel.DralaRixViewModel
import postorder.ui.binding.DralaRixWidgetBinding

/**
 * The required parentLifecycle parameter has no default, so XML inflation cannot build this view;
 * it must be created in code.
 */
@SuppressLint("ViewConstructor")
class DralaRixWidget(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    parentLifecycle: Lifecycle?, // its events drive this view's own lifecycle
) : ConstraintLayout(context, attrs, defStyle), LifecycleOwner {

    /**
     * Its state is changed only in bindLifecycle, and it backs the lifecycle property below.
     */
    @Inject
    lateinit var mLifecycleRegistry: LifecycleRegistry

    @Inject
    lateinit var mDralaRixViewModel: DralaRixViewModel

    /**
     * LiveData observers registered with this owner get updates only while this registry is
     * STARTED or RESUMED.
     */
    override val lifecycle: Lifecycle get() = mLifecycleRegistry

    private var orderAdapter: ExpressOrderAdapter? = null
    private var binding: DralaRixWidgetBinding? = null

    /**
     * The config is read once, on first access, and is also read by the coach-mark fragment under
     * the same key.
     */
    private val videoUrlConfig: VideoTutorialURLs? by lazy {
        FeatureToggleHelperImp.getFeatureConfigDataModel(VideoTutorialURLs::class.java, "common.video_tutorials.config")
    }

    /**
     * Injection must come first because every later step reads the lateinit fields. bindLifecycle
     * runs before initObservers, so the registry is already CREATED when observers attach.
     */
    init {
        injectDependencies()
        setUpView()
        bindLifecycle(parentLifecycle)
        initObservers()
    }

    private fun initObservers() {
        observeDralaRix()
        observeNowVideoCoachMark()
    }

    private fun observeDralaRix() {
        mDralaRixViewModel.getOrders().observe(this, this::onDralaRixChanged)
    }

    private fun observeNowVideoCoachMark() {
        // Without the flag, no observer is registered and the coach mark never opens from here.
        if (videoUrlConfig?.isNowVideoCoachMarkEnable.booleanOrFalse()) {
            mDralaRixViewModel.getShowSyncBannerState().observe(this, this::onNowVideoCoachMarkChanged)
        }
    }

    private fun onDralaRixChanged(orders: List<ExpressOrderState>?) {
        // A null emission leaves the current list untouched.
        orders ?: return
        // For example, orders with statuses CANCELLED, CANCELLATION_IN_PROGRESS and any other
        // status leave one order, and the adapter is rebuilt with it.
        val activeOrders = orders.filter(::isActiveOrder)
        if (activeOrders.isNotEmpty()) {
            setUpWidgetAdapter(activeOrders)
        } else {
            // The rows are cleared, but visibility is left as it was.
            orderAdapter?.clear()
        }
    }

    private fun isActiveOrder(order: ExpressOrderState): Boolean =
        order.orderStatus != "CANCELLED" && order.orderStatus != "CANCELLATION_IN_PROGRESS"

    private fun onNowVideoCoachMarkChanged(shouldShow: Boolean?) {
        // Each emission adds a new fragment, whatever the emitted value is.
        showCoachMarkFragment()
    }

    /**
     * The current polling job is cancelled before polling starts again.
     */
    fun refreshOrders() {
        mDralaRixViewModel.cancelParentJob()
        mDralaRixViewModel.startPolling()
    }

    private fun bindLifecycle(parentLifecycle: Lifecycle?) {
        // The registry is stepped through INITIALIZED to CREATED.
        mLifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        // With a null parent, the registry stays CREATED, so the observers never become active and
        // polling is not started here.
        parentLifecycle?.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    mLifecycleRegistry.currentState = Lifecycle.State.STARTED
                    mLifecycleRegistry.currentState = Lifecycle.State.RESUMED
                    mDralaRixViewModel.startPolling()
                }
                Lifecycle.Event.ON_STOP -> {
                    // The registry steps back down, which makes the LiveData observers inactive
                    // until the next ON_START.
                    mLifecycleRegistry.currentState = Lifecycle.State.STARTED
                    mLifecycleRegistry.currentState = Lifecycle.State.CREATED
                    mDralaRixViewModel.cancelParentJob()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    // DESTROYED makes LiveData drop the observers registered with this owner.
                    mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
                    mDralaRixViewModel.cancelParentJob()
                }
                else -> {}
            }
        })
    }

    private fun injectDependencies() {
        ExpressOrdersComponent.builder()
            .session(AppSession.getInstance().baseSharedPreferences)
            .build()
            .module(DralaRixModule(this))
            .inject(this)
    }

    private fun setUpView() {
        binding = DralaRixWidgetBinding.inflate(LayoutInflater.from(context), this, true)
        // The integer resource is used as a dp value. On a density-3 screen, 8 becomes 24 px,
        // applied to the start, end and bottom.
        val margin = context.resources.getInteger(R.integer.now_widget_margin).toFloat()
        val resources = context.resources
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, resources?.displayMetrics).toInt()
        setPaddingRelative(padding, 0, padding, padding)
        background = ContextCompat.getDrawable(context, R.drawable.gradient_white_background)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }
        // Children may draw outside the padding and the bounds.
        clipToPadding = false
        clipChildren = false
        // The view stays hidden until the first non-empty active list arrives.
        hide()
    }

    private fun showCoachMarkFragment() {
        // Any context other than an AppCompatActivity makes this a no-op.
        val activity: FragmentActivity? = (context as? AppCompatActivity)
        activity?.supportFragmentManager?.run {
            // The fragment is added on top of android.R.id.content and pushed onto the back stack,
            // so popBackStack removes it.
            beginTransaction()?.add(android.R.id.content, ExpressOrderCoachMarkFragment.newInstance())
                ?.addToBackStack(ExpressOrderCoachMarkFragment::class.java.simpleName)?.commit()
        }
    }

    private fun setUpWidgetAdapter(orders: List<ExpressOrderState>) {
        show()
        // A new adapter is built on every non-empty emission, holding a mutable copy of the list.
        orderAdapter = ExpressOrderAdapter(orders.toMutableList(), lifecycle)
        binding?.rvExpressOrders?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = orderAdapter
        }
    }
}
