/*
 * Shows the shops of one mall category inside a LandingPageActivity, taking the category id from
 * the fragment arguments. Dependencies are injected in onCreate, and initiView then starts the
 * load and begins watching address changes. The mall view model's shops LiveData goes through
 * switchState to loading, success and error handlers, which set binding flags and drive the host's
 * progress and retry UI. A failed or empty result shows a retry state whose click reloads the same
 * category. An address change asks the host to refresh the shopping cart.
 */
package app.mall.landing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.feature.landingpages.LandingPageActivity
import com.jalladex.carrefouruae.feature.landingpages.mall.models.Shop
import com.jalladex.carrefouruae.feature.landingpages.mall.models.ShopsByTypeResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.SchedulerProvider
import app.databinding.ShopMallLandingBinding
import app.mall.MallViewModel
import app.landingpages.MallShopListener
import address.AddressViewModel2
import navigation.FragmentNavigator
import javax.inject.Inject

class ShopMallLandingFragment : DisposableBindingFragment<ShopMallLandingBinding>(), MallShopListener {

    @Inject
    lateinit var addressViewModel: AddressViewModel2
    @Inject
    lateinit var mallTenantsViewModel: MallViewModel
    @Inject
    lateinit var schedulerProvider:SchedulerProvider

    override fun getLayout(): Int {
        return R.layout.fragment_shop_mall_landing_page
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before initiView, because every lateinit field is read from
        // there on, and reading one earlier would throw.
        com.jalladex.carrefouruae.app.CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    /**
     * Needs the "categoryId" string argument that addFragment sets; without it no load starts and
     * no loading or retry state is shown.
     */
    override fun initiView() {
        if(context!=null){
            val categoryId:String? = arguments?.getString("categoryId")
            binding.listener=this
            categoryId?.let{ categoryId->
                loadShopsForCategory(categoryId)
            }
        }
        (activity as LandingPageActivity).isMallShops()
        observeAddressChanges()
    }

    override fun onMessage(shopCategoryId: String) {
    }

    private fun loadShopsForCategory(categoryId: String?) {
        // Without an injected view model there is nothing to load, so fall back to the retry state
        if (categoryId != null && ::mallTenantsViewModel.isInitialized) {
            mallTenantsViewModel.loadShopsByCategory(categoryId)
            // Removing this fragment's earlier observers before adding a new one stops each retry
            // from stacking another observer, so every emission reaches observeShops once.
            mallTenantsViewModel.shopsByTypeResponse.removeObservers(this)
            mallTenantsViewModel.shopsByTypeResponse.observe(this) { value->
                observeShops(value)
            }
            return
        }
        showRetryState()
    }

    private fun openShopProducts(shop: Shop) {
        (activity as LandingPageActivity).openShopProducts(shop)
    }

    private fun observeShops(it: DataWrapper<ShopsByTypeResponse>){
        // Passes the wrapper to switchState along with the loading, success and error handlers,
        // and switchState picks among them.
        mallTenantsViewModel.switchState(it,
            ::onLoadingState,
            ::onSuccessState, ::onErrorState)
    }

    override fun onShopSelected(shop: Shop) {
        openShopProducts(shop)
    }




    private fun observeAddressChanges() {
        // With map-based addresses, the change comes from an Rx subject observed on the UI
        // scheduler, and the subscription is kept in disposable. Otherwise the selected-address
        // LiveData is observed with this fragment as owner.
        if(FeatureToggleHelperImp.isAddressesWithMapSupported(requireContext())) {
            disposable.add(
                AddressController.addressHasChangedPublishSubject
                    .observeOn(schedulerProvider.ui())
                    .subscribe { addressHasChanged ->
                        if (addressHasChanged) {
                            onAddressChanged(addressHasChanged)
                        }
                    }
            )

        } else {
            addressViewModel.getSelectedAddressLiveData().observe(this) {
                onAddressChanged(it)
            }
        }
    }

    /**
     * The flag is ignored, so any call just asks the host to reload the shopping cart.
     */
    private fun onAddressChanged(it: Boolean?) {
        (activity as LandingPageActivity).getShoppingCartApi()
    }

    private fun onLoadingState(data: DataWrapper<ShopsByTypeResponse>) {
        showLoading()
    }

    private fun showShops(shopList: DataWrapper<ShopsByTypeResponse>?) {
        when {
            // A success with no data is handled like an error, so the user gets the retry state
            // instead of an empty list.
            shopList?.data == null -> showRetryState()
            else -> {
                hideLoadingIndicator()
                dismissLoading()
                shopList.data?.let {
                    binding.shopData=it
                }
            }
        }
    }

    private fun dismissLoading() {
        (activity as BaseActivity).hideProgress()
        binding.isRetryStateVisible=false
    }

    private fun showLoading() {
        showProgressBar(binding.mallShopsListLayoutState.loaderContainer, binding.mallShopsListLayoutState.loaderProgress)
        binding.isLoadingVisible=true
        // dismissLoading runs after the fragment's loader is shown, so the host's own progress and
        // any earlier retry state are cleared while the local loader is visible.
        dismissLoading()
    }

    private fun hideLoadingIndicator() {
        hideProgressBar(binding.mallShopsListLayoutState.loaderProgress)
        binding.isLoadingVisible=false
    }

    private fun showRetryState() {
        hideLoadingIndicator()
        binding.isRetryStateVisible = true
        (activity as BaseActivity).setRetryClickListener {
            onRetryClicked(it)
        }
    }

    private fun onRetryClicked(it: View?) {
        // The loader is shown first. loadShopsForCategory then either starts a new request or
        // falls back to the retry state.
        showLoading()
        val categoryId:String? = arguments?.getString("categoryId")
        categoryId?.let{ categoryId->
            loadShopsForCategory(categoryId)
        }
    }

    private fun onSuccessState(shopList: DataWrapper<ShopsByTypeResponse>) {
        showShops(shopList)
    }

    private fun onErrorState(it: DataWrapper<ShopsByTypeResponse>?) {
        showRetryState()
    }

    companion object {
        /**
         * Builds the fragment with categoryId in its arguments, which initiView and onRetryClicked
         * read back, then adds it to the container through FragmentNavigator.
         */
        fun addFragment(fragmentManager: FragmentManager, containerId: Int, categoryId: String, tag: String?) {
            val tagsFragment = ShopMallLandingFragment()
            val bundle = Bundle()
            bundle.putString("categoryId", categoryId)
            tagsFragment.arguments = bundle
            FragmentNavigator.addFragment(fragmentManager, tagsFragment, containerId, 0, 0, tag)
        }
    }


}
