/*
 * Fragment that shows mall shop categories and shops-by-type, loading both through MallViewModel
 * and pushing each result into the layout binding's categories and shops variables. onCreate
 * injects dependencies. initiView then registers the fragment as the binding's MallShopListener,
 * applies the HIDE_TOP_BANNER and HIDE_TITLE arguments, and calls reload, which starts both loads
 * and their observers. Every emission goes through switchState into a loading, render or error
 * path, and both loads share one set of loading and error flags. HIDE_TOP_BANNER also suppresses
 * the error view and changes where category taps go. Address changes are forwarded to the host
 * activity.
 */
package app.mall.landing

import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.FragmentManager
import app.landingpages.MallShopListener
import app.mall.MallViewModel
import app.common.image.IntentRouter
import app.databinding.FragmentMallLandingPageBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.feature.landingpages.LandingPageActivity
import com.jalladex.carrefouruae.feature.landingpages.mall.models.MallsShopCategoriesResponse
import com.jalladex.carrefouruae.feature.landingpages.mall.models.Shop
import com.jalladex.carrefouruae.feature.landingpages.mall.models.ShopsByTypeResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.SchedulerProvider
import address.AddressViewModel2
import navigation.FragmentNavigator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

class MallLandingFragment : DisposableBindingFragment<FragmentMallLandingPageBinding>(), MallShopListener {

    /**
     * Holds the address-change Rx subscription; it is cleared in onDestroyView so the subscription
     * ends with the view.
     */
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var addressViewModel: AddressViewModel2

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var mallTenantsViewModel: MallViewModel

    companion object Navigator {
        fun open(
            fragmentManager: FragmentManager,
            containerId: Int,
            tag: String? = null,
            args: Bundle? = null,
        ) {
            // Adds a new instance to containerId; arguments are set only when args is non-null.
            FragmentNavigator.addFragment(
                fragmentManager = fragmentManager,
                fragment = MallLandingFragment().apply { args?.let { arguments = it } },
                containerId = containerId,
                tag = tag,
            )
        }
    }

    override fun getLayout(): Int = R.layout.fragment_mall_landing_page

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before initiView reads the lateinit fields; the isInitialized
        // checks further down cover fields that injection left unset.
        com.jalladex.carrefouruae.app.CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    override fun initiView() {
        // Skipped when the fragment has no context. The listener and the argument flags are set
        // before reload, so the first render already sees hideTopBanner and hideTitle.
        context?.let {
            binding.listener = this
            applyHideArguments()
            reload()
        }
        (activity as BaseActivity).onScreenInitialized()
        observeAddressChanges()
    }

    override fun onMessage(shopCategoryId: String) {
        // Checking arguments first keeps requireArguments from throwing. With HIDE_TOP_BANNER the
        // store is opened as a separate screen with type MALL_STORE; otherwise the host
        // LandingPageActivity shows the category fragment in place.
        if (arguments != null && (requireArguments().getBoolean("HIDE_TOP_BANNER"))) {
            val bundle = Bundle()
            bundle.putString("type", "MALL_STORE")
            bundle.putString("mallStore", shopCategoryId)
            IntentRouter.launchScreen(15, context, false, bundle)
        } else {

            (activity as LandingPageActivity).showCategoryFragment(shopCategoryId)
        }
    }

    override fun onShopSelected(shop: Shop) {
        val bundle = Bundle()
        // The shop id gets an MKP prefix, for example shopId 42 becomes "MKP42".
        bundle.putString("categoryId", "MKP${shop.shopId}")
        bundle.putString("categoryName", shop.shopName)
        bundle.putBoolean("isPotentialPromotional", true)
        bundle.putBoolean("isSeller", true)
        IntentRouter.launchScreen(11, context, false, bundle)
    }

    override fun onDestroyView() {
        // Clears the subscriptions before super so no address event reaches a destroyed view.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Watches for address changes: through the Rx publish subject when addresses
     * with map are supported, otherwise through the address view model's LiveData.
     * Each change triggers [refreshOnAddressChange].
     */
    private fun observeAddressChanges() {
        // requireContext throws when the fragment is detached; it is reached from initiView.
        val context = requireContext()
        // Only one source is observed. The Rx subject is used when addresses with map are
        // supported, otherwise the LiveData, and only if the view model was injected.
        if (FeatureToggleHelperImp.isAddressesWithMapSupported(context)) {
            disposables.add(
                AddressController.addressHasChangedPublishSubject
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe { hasChanged -> refreshOnAddressChange(hasChanged) },
            )
        } else if (::addressViewModel.isInitialized) {
            // observe(viewLifecycleOwner) ties the observer to the view's lifecycle, so it
            // lives until the view is destroyed.
            addressViewModel.getSelectedAddressLiveData().observe(viewLifecycleOwner) {
                refreshOnAddressChange(it)
            }
        }
    }

    /**
     * Every emission, whatever its value, calls the host's onAddressChanged.
     */
    private fun refreshOnAddressChange(hasChanged: Boolean?) {
        (activity as BaseActivity).onAddressChanged()
    }

    private fun applyHideArguments() {
        // With no arguments no flag is applied; getBoolean reads a missing key as false.
        val args = arguments ?: return
        if (args.getBoolean("HIDE_TOP_BANNER")) {
            binding.hideTopBanner = true
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps them from being scaled
            // a second time.
            binding.title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(com.cysanex.base.R.dimen.textSize11),
            )
        }
        if (args.getBoolean("HIDE_TITLE")) {
            binding.hideTitle = true
        }
    }


    /**
     * Starts the shops-by-type load and then observes the result. removeObservers(this) comes
     * first so that repeated calls from reload or the error retry do not stack observers and
     * render each result twice.
     */
    private fun observeTenants() {
        if (::mallTenantsViewModel.isInitialized) {
            mallTenantsViewModel.loadShopsByType()
            mallTenantsViewModel.shopsByTypeResponse.removeObservers(this)
            mallTenantsViewModel.shopsByTypeResponse.observe(
                this,
            ) { wrapper ->
                mallTenantsViewModel.switchState(
                    wrapper,
                    { showLoading() },
                    {
                        renderShops(it)
                    },
                    { showErrorState() },
                )
            }
        } else {
            // Without an injected view model the screen goes straight to the error state.
            showErrorState()
        }
    }

    /**
     * Mirrors observeTenants for the categories response, with the same observer reset and the
     * same three callbacks.
     */
    private fun observeCategories() {
        if (::mallTenantsViewModel.isInitialized) {
            mallTenantsViewModel.loadShopCategories()

            mallTenantsViewModel.shopCategoriesResponse.removeObservers(this)
            mallTenantsViewModel.shopCategoriesResponse.observe(
                this,
            ) { wrapper ->
                mallTenantsViewModel.switchState(
                    wrapper,
                    { showLoading() },
                    {
                        renderCategories(it)
                    },
                    { showErrorState() },
                )
            }
        } else {
            showErrorState()
        }
    }

    /**
     * Even on the success path, a wrapper without data counts as an error. Otherwise the spinner
     * and error view are cleared and binding.shops is set.
     */
    private fun renderShops(wrapper: DataWrapper<ShopsByTypeResponse>) {
        if (wrapper?.data == null) {
            showErrorState()
        } else {
            resetProgressState()
            hideLoader()
            wrapper.data?.let { binding.shops = it }
        }

    }

    /**
     * Same rule as renderShops; data, when present, goes to binding.categories.
     */
    private fun renderCategories(wrapper: DataWrapper<MallsShopCategoriesResponse>) {
        if (wrapper?.data == null) {
            showErrorState()
        } else {
            resetProgressState()
            hideLoader()
            wrapper.data?.let {
                binding.categories = it
            }
        }
    }

    /**
     * Shows the progress bar and sets loading, then hides any error view through hideLoader.
     */
    private fun showLoading() {
        showProgressBar(binding.loader.loaderContainer, binding.loader.loaderProgress)
        binding.loading = true
        hideLoader()
    }

    private fun resetProgressState() {
        hideProgressBar(binding.loader.loaderProgress)
        binding.loading = false
    }

    /**
     * Despite its name, this hides the host's error view and clears errorVisible; it does not
     * touch the progress bar.
     */
    private fun hideLoader() {
        (activity as BaseActivity).hideErrorView()
        binding.errorVisible = false
    }

    /**
     * The progress bar is always reset. With HIDE_TOP_BANNER the method returns before any error
     * view is shown, so the failure leaves the screen without one.
     */
    private fun showErrorState() {
        resetProgressState()
        if (arguments != null && requireArguments().getBoolean("HIDE_TOP_BANNER")) {
            return
        }
        binding.errorVisible = true
        (activity as BaseActivity).showErrorView("mall", getString(com.cysanex.base.R.string.generic_error_message_text)) {
            showLoading()
            observeCategories()
            observeTenants()
        }
    }

    /**
     * Both loads write the same loading and error flags, so the last emission decides them. For
     * example, categories succeeding and shops then failing leaves the error view shown.
     */
    fun reload() {
        observeCategories()
        observeTenants()
    }
}
