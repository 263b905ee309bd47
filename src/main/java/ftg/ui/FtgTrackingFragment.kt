package ftg.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import app.analytics3.CustomAlertDialog
import app.di.ComponentHolder
import app.di.SharedViewModelProvider
import app.ftg.cart.FtgSharedViewModel
import app.ftg.product.ComponentFactories
import app.ftg.product.FtgViewModelFactory
import app.instore.base.ScreenListener
import app.instore.fragment.BaseInStoreFragment
import app.search.model.AnalyticsEvent
import app.ui.util.LocalizedStrings
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.InStoreHelper.Companion.trackEvent
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent
import com.cysanex.base.presentation.BaseView

abstract class FtgTrackingFragment<B : ViewDataBinding> : BaseInStoreFragment<B>(),
    ComponentHolder<FtgComponent>, SharedViewModelProvider<FtgSharedViewModel> {

    protected val uiComponent by lazy { provideSharedViewModel() }

    /** Makes the screen's view models (by viewModels { viewModelFactory }); needs the activity's FtgComponent. */
    protected val viewModelFactory: FtgViewModelFactory
        get() = ComponentFactories.getAppFactory(component)

    override fun provideComponent(): BaseView {
        return InStoreHelper.ComponentResolver.resolveComponent(requireActivity())
    }

    /**
     * An empty name means no screen name is set and events are tracked with an empty screen label.
     */
    protected open fun getScreenName() = ""

    final override fun initDagger() {
        if (component is FtgComponent) inject(component as FtgComponent)
    }

    override fun getSecondaryListener(): ScreenListener {
        return InStoreHelper.ComponentResolver.resolveDependencies(requireActivity())
    }

    final override fun provideSharedViewModel(): FtgSharedViewModel {
        return InStoreHelper.ComponentResolver.resolveSharedViewModel(requireActivity()) as FtgSharedViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Only subclasses that override getScreenName with a non-empty value set a screen name.
        if(getScreenName().isNotEmpty()){
            setScreenName(getScreenName())
        }

        // The delegate and the status message are set up before super.onViewCreated runs.
        startDelegate()
        showMessage(InStoreHelper.getThemeColor(requireContext(), R.color.ftg_color_FFFFFF), true)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Returns an empty string when prices are not VAT-inclusive, so callers can append the label
     * without checking.
     */
    protected fun getVatLabel(): String {
        return if (!uiComponent.repository.isVatEnabled()) "" else LocalizedStrings.getFragmentString(
            this,
            com.jalladex.carrefour.instore.style.R.string.incl_of_vat
        )
    }

    protected fun showLocationSettingsAlert(
        onSettings: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        // Passes an empty title. The optional callbacks are forwarded as they are, so null means
        // no action for that button.
        toolbarHelper.showDialog(
            requireContext(),
            "",
            LocalizedStrings.getFragmentString(this, R.string.ftg_location_settings_message),
            LocalizedStrings.getFragmentString(
                this,
                R.string.ftg_location_settings_positive_btn_label
            ),
            LocalizedStrings.getFragmentString(this, R.string.ftg_cancel),
            onSettings,
            onCancel
        )
    }

    protected fun showExitDialog() {
        // When the fragment is detached, context is null and no dialog is shown.
        context?.let {
            CustomAlertDialog(
                it, "",
                LocalizedStrings.getFragmentString(this@FtgTrackingFragment, R.string.ftg_exit_pop_up_message),
                LocalizedStrings.getFragmentString(this@FtgTrackingFragment, com.jalladex.carrefour.instore.style.R.string.lbl_no),
                LocalizedStrings.getFragmentString(this@FtgTrackingFragment, com.jalladex.carrefour.instore.style.R.string.lbl_yes)
            ).apply {
                setAlertButtonClickListener(object : CustomAlertDialog.AlertButtonClickListener {
                    override fun onPositiveClick() {
                        // The positive button finishes the whole hosting activity, not just this
                        // fragment.
                        activity?.finish()
                    }

                    // The negative button only closes the dialog, which the dialog does itself.
                    override fun onNegativeClick() = Unit
                })
                show()
            }
        }
    }

    /**
     * Tracks an analytics event for this screen.
     *
     * The screen name and the "mftg" product location are attached automatically,
     * and the event parameters can optionally be customized.
     *
     * The `eventTransform` lambda can be used to modify the generated `AnalyticsEvent` before it's logged.
     *
     * @param eventLabel The label describing what was interacted with (e.g. "home_add_to_cart").
     * @param eventAction The action performed (e.g. "click", "view", "submit"). Defaults to `"click"`.
     * @param eventName The event name or category for the platform (e.g. "custom_event"). Defaults to `"custom_event"`.
     * @param eventCategory The broader category (e.g. "user_engagement"). Defaults to `"user_engagement"`.
     * @param nonInteraction Whether the event is considered non-interactive. Defaults to `false`.
     * @param eventTransform A lambda that allows customization of the final [AnalyticsEvent] before it's dispatched.
     */
    protected fun trackEvent(
        eventLabel: String,
        eventAction: String = "click",
        eventName: String = "custom_event",
        eventCategory: String = "user_engagement",
        nonInteraction: Boolean = false,
        eventTransform: ((AnalyticsEvent) -> AnalyticsEvent)? = null
    ) {
        // requireActivity throws if the fragment is not attached. The product location is always
        // "mftg".
        requireActivity().trackEvent(
            eventLabel = eventLabel,
            screenName = getScreenName(),
            moduleName = "mftg",
            eventAction = eventAction,
            eventName = eventName,
            eventCategory = eventCategory,
            modifiedEvent = { event ->
                if (nonInteraction) event.params?.put("non_interaction", true)
                eventTransform?.invoke(event) ?: event
            }
        )
    }

    /**
     * The screen's own setup, run from initViews once the views exist; screens override it and
     * call this first.
     */
    open fun initView() {
    }

    override fun initViews() = initView()
}
