/*
 * Wraps each screen's data-bound layout inside a shared wrapper layout that has a container and an
 * error view, and forwards screen events to a listener obtained when the fragment attaches. In
 * onAttach the listener and component are fetched and injection runs, all before the superclass
 * attach. onCreateView then either returns a kept wrapper or inflates the wrapper and the screen
 * layout into it. onViewCreated hands the wrapper's error view to toolbarHelper before calling the
 * subclass's initViews. Rx subscriptions added through addDisposable are disposed in
 * onDestroyView, and a fresh composite is created on the next add.
 */
package app.instore.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import app.analytics5.ScanGoAnalytics
import app.instore.base.ListenerProvider
import app.instore.base.ScreenListener
import app.store.ScngError
import app.store.ToolbarConfig
import app.ui.util.LocalizedStrings

import com.jalladex.carrefour.instore.util.ErrorHandler
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.presentation.LayoutBindingFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics

import com.cysanex.base.presentation.BaseView
import com.cysanex.base.presentation.BaseComponentProviderActivity

import io.reactivex.rxjava3.core.Observable

import session.AppSession

import analytics.AnalyticsTracker

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import app.instore.databinding.LayoutInStoreBinding

import app.di.ComponentProvider

import java.util.concurrent.TimeUnit

abstract class BaseInStoreFragment<B : ViewDataBinding> : LayoutBindingFragment<B>(), ComponentProvider,
    ListenerProvider {
    /**
     * Set only when onCreateView returns a kept wrapper and cleared by resetViewState, so together
     * with shouldKeepView it tells subclasses whether the current view is a reused one.
     */
    private var viewRetained: Boolean = false
    /**
     * Null until the first addDisposable; once disposed in onDestroyView it cannot hold new items,
     * so addDisposable replaces it.
     */
    private var disposables: CompositeDisposable? = null
    private var wrapperBinding: LayoutInStoreBinding? = null
    protected val toolbarHelper: ErrorHandler by lazy { ErrorHandler() }
    @get:JvmName("getComponentField")
    protected lateinit var component: BaseView
    /**
     * Read once when the fragment is constructed; a missing stored value becomes an empty string.
     */
    val trackingPageName: String = AppSession.getInstance().baseSharedPreferences.getPageName().orEmpty()

    val trackingScreenName: String = AppSession.getInstance().baseSharedPreferences.getScreenName().orEmpty()

    /**
     * Assigned in onAttach, so any method that calls it before attach throws because the lateinit
     * property is uninitialised.
     */
    private lateinit var delegate: ScreenListener

    /**
     * Subclasses return true to keep both bindings from onDestroyView to the next onCreateView
     * instead of inflating again.
     */
    open fun shouldKeepView(): Boolean = false

    /**
     * Dropping both bindings makes the next onCreateView inflate a fresh hierarchy.
     */
    private fun resetViewState() {
        binding = null
        wrapperBinding = null
        viewRetained = false
    }

    /**
     * Does nothing when the fragment has no activity, because both calls are null-safe.
     */
    fun finishWithTokenExpired() {
        val returnIntent = Intent()
        returnIntent.putExtra("TOKEN_EXPIRE_EVENT", true)
        activity?.setResult(Activity.RESULT_OK, returnIntent)
        activity?.finish()
    }

    fun startDelegate() {
        delegate.onRefresh()
    }

    fun hideDelegate() {
        delegate.onHide()
    }

    /**
     * A null error or a null errorEntity gives false; only code 401 gives true.
     */
    fun isUnauthorizedError(error: ScngError?): Boolean {
        val it = error?.errorEntity
        return it != null && it.code == 401
    }

    /**
     * For example, a previous screen "cart" yields the event name "back_to_cart"; requireContext
     * throws if the fragment is not attached.
     */
    fun trackBackNavigation(previousScreenName: String, currentScreenName: String) {
        AnalyticsTracker.getInstance(requireContext())
            .trackEvent(ScanGoAnalytics.backNavigationEvent("back_to_$previousScreenName", currentScreenName))
    }

    final override fun getPrimaryListener(): ScreenListener = delegate
    fun setScreenName(screenName: String) {
        delegate.onError(screenName)
    }

    fun showLoading() {
        InStoreHelper.showNoInternetDialog(context)
    }

    fun hideLoading() {
        InStoreHelper.performHapticClick(context)
    }

    fun showPopupError(errorText: String, title: String? = null) {
        InStoreHelper.showErrorDialog(context, errorText, title)
    }

    fun resetDelegate() {
        delegate.onShow()
    }

    fun getLocalizedString(resId: Int): String = LocalizedStrings.getFragmentString(this, resId)
    fun setupToolbar(toolbarConfig: ToolbarConfig) {
        delegate.onNavigate(toolbarConfig)
    }

    final override fun getComponent(): BaseView = component

    fun hideKeyboard() {
        InStoreHelper.hideKeyboard(context)
    }

    final override fun initiView() {
    }

    override fun onAttach(context: Context) {
        FirebaseCrashlytics.getInstance().log("InStoreBaseBindingFragment - onAttach")
        // The order matters: initDagger injects from component, so delegate and component must be
        // set first; a missing secondary listener throws IllegalStateException here.
        delegate = checkNotNull(getSecondaryListener())
        component = provideComponent()
        initDagger()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // if view hierarchy exists and is to be kept store and reuse it
        if (shouldKeepView() && wrapperBinding != null && binding != null) {
            viewRetained = true
            return wrapperBinding?.root
        }
        // Inflated without attaching to the container, because the returned root is added by the
        // fragment framework.
        wrapperBinding = LayoutInStoreBinding.inflate(inflater, container, false)
        val body = wrapperBinding?.container
        // The screen layout is inflated into the wrapper's container, so binding's root lives
        // inside wrapperBinding.
        binding = DataBindingUtil.inflate(inflater, layout, body, true)
        return wrapperBinding?.root
    }

    override fun onDestroy() {
        // Always clears the bindings, even kept ones, so a retained hierarchy is not reused once
        // the fragment itself is destroyed.
        resetViewState()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Kept views keep their bindings here and are returned again by the next onCreateView.
        if (!shouldKeepView()) {
            resetViewState()
        }
        // Releases the error view handed over in onViewCreated, since this view is being
        // destroyed.
        toolbarHelper.setErrorLayout(null)
        disposables?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before initViews so the error layout is already set when subclasses configure the
        // screen; with a kept view it is the same wrapper's error view again.
        toolbarHelper.setErrorLayout(wrapperBinding?.errorView)
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    final override fun onPostViewCreated() {
    }

    fun addDisposable(disposable: Disposable) {
        // Creates a new composite when none exists yet or the previous one was disposed with the
        // last view.
        if (disposables == null || disposables?.isDisposed() == true) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    fun showToast(message: Int) {
        InStoreHelper.setStatusBarColor2(context, message)
    }

    fun showMessage(message: Int, isCart: Boolean) {
        InStoreHelper.setStatusBarStyle(context, message, isCart)
    }

    fun showSnackbarText(message: String) {
        InStoreHelper.showToast(context, message)
    }

    fun showToastText(message: String) {
        InStoreHelper.showCustomToast(context, message)
    }

    protected fun isViewReusable(): Boolean {
        // Kotlin's infix and on Booleans evaluates both sides; the result is true only for a
        // screen that keeps its view and actually got it back.
        return this.shouldKeepView() and viewRetained
    }

    fun subscribeToAddressChanges(onNext: () -> Unit): Disposable {
        // Both address streams are merged and debounced by 100 ms, so two emissions 50 ms apart
        // produce one onNext call 100 ms after the later one. With RxJava's default scheduler for
        // debounce, that call arrives off the main thread. The caller owns the returned
        // Disposable, and passing it to addDisposable ties it to the view.
        return Observable.merge(
            AddressController.selectedAddressEvent,
            AddressController.addressHasChangedPublishSubject
        )
            .debounce(100L, TimeUnit.MILLISECONDS)
            .subscribe {
                onNext()
            }
    }

    /**
     * Called at the end of onViewCreated, after the superclass has run and the error layout is
     * connected.
     */
    abstract fun initViews()

    /**
     * The component the screen is injected from: by default the host activity's, which must be a
     * BaseComponentProviderActivity holding one.
     */
    override fun provideComponent(): BaseView =
        checkNotNull((activity as BaseComponentProviderActivity<*>).component)

    /** Screens with injected members override this and inject themselves from [component]. */
    override fun initDagger() {
    }

    /** The screen layout's binding, inflated into the wrapper in onCreateView; null before and after the view. */
    protected fun layoutBinding(): B? = binding
}
