/*
 * Builds a personalized page with a greeting, a list of recommendation rows and up to four
 * banners, and switches to an empty-state layout when a refresh signal reports no results. initUi
 * sets everything up in one pass: it shows the greeting, listens for address changes, fills the
 * main list, observes the empty signal and the banner LiveData, and then asks the view model to
 * fetch banners. Both lists are filled by setupRecyclerView with a fixed set of string keys handed
 * to PersonalRankAdapter. An address change rebuilds only the main list. The injected lateinit
 * fields must be set by initDagger before initUi reads them.
 */
package com.jalladex.carrefouruae.feature.jfu.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import app.banner.model.JfuBanners
import app.cart.CartViewModel
import app.databinding.FragmentIxmeTroPageBinding
import com.jalladex.carrefouruae.app.base.BaseActivity
import app.foryou.viewmodel.IxmeTroViewModel
import app.ixmetro.DaggerIxmeTroComponent
import app.ixmetro.IxmeTroModule
import app.navigation.DeepLinkNavigator
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.presentation.BaseFragment3
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.utils.SchedulerProvider
import navigation.FragmentNavigator
import io.reactivex.rxjava3.functions.Consumer
import personalization2.RefreshSignal
import address.AddressViewModel2
import rank.PersonalRankAdapter
import javax.inject.Inject

class IxmeTroFragment : BaseFragment3<FragmentIxmeTroPageBinding>() {


    @Inject
    lateinit var justForViewModel: IxmeTroViewModel
    /**
     * Assigned only inside the banner observer, so reading it before the first non-null result
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var bannerList: JfuBanners
    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences
    @Inject
    lateinit var helper: CartViewModel
    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var addressViewModel: AddressViewModel2

    companion object {


        /**
         * Creates the fragment with an empty arguments bundle and replaces whatever is in
         * containerId with it.
         */
        fun show(fragmentManager: FragmentManager, containerId: Int) {
            val fragment =IxmeTroFragment()
            fragment.arguments = Bundle()
            FragmentNavigator.replaceFragment(fragmentManager, fragment, containerId, 0, 0, null)
        }
    }
    private fun observeEmptyState() {
        // Only an explicit true switches to the empty state; false or null leaves the page as it
        // is. The switch fills the second list, hides the main list, shows the third and fourth
        // banner containers and the empty list, and replaces the description text.
        RefreshSignal.getSignal().observe(viewLifecycleOwner) { isEmpty ->
            if (isEmpty == true) {
                setupEmptyAppRankList()
                binding.recommendedProducts.recommendedProductsRecyclerView.visibility =   View.GONE
                 binding.thirdBanner.clBanner.visibility = View.VISIBLE
                 binding.fourthBanner.clBanner.visibility = View.VISIBLE
                 binding.emptyRecommendedProducts.recommendedProductsRecyclerView.visibility = View.VISIBLE
                binding.descriptionText.text = context?.getText(R.string.just_for_you_no_results_description)
            }
        }
    }
    private fun observeBanners() {
        // Null results are ignored. Banners are bound by position, so entry 0 goes to the first
        // slot and entry 3 to the fourth. With two entries, for example, only the first and second
        // slots are bound, and entries past the fourth are never shown.
        justForViewModel.resultLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
               bannerList = it
                if (bannerList.emptyBanners?.isNotEmpty() == true) {
                    if((bannerList.emptyBanners?.size?:0)>= 1){
                        val topBannerImageUrl1 = bannerList.emptyBanners?.get(0)?.imageUrl
                        val topBannerlink1 = bannerList.emptyBanners?.get(0)?.link

                        bindBanner(topBannerImageUrl1,topBannerlink1,binding.firstBanner.bannerImage,binding.firstBanner.clBanner)

                    }
                    if((bannerList.emptyBanners?.size?:0)>= 2) {
                        val topBannerImageUrl2 = bannerList.emptyBanners?.get(1)?.imageUrl
                        val topBannerlink2 = bannerList.emptyBanners?.get(1)?.link

                        bindBanner(topBannerImageUrl2,topBannerlink2,binding.secondBanner.bannerImage,binding.secondBanner.clBanner)

                    }
                    if((bannerList.emptyBanners?.size?:0)>= 3) {
                        val topBannerImageUrl3 = bannerList.emptyBanners?.get(2)?.imageUrl
                        val topBannerlink3 = bannerList.emptyBanners?.get(2)?.link

                        bindBanner(topBannerImageUrl3,topBannerlink3,binding.thirdBanner.bannerImage,binding.thirdBanner.clBanner)

                    }
                    if((bannerList.emptyBanners?.size?:0)>= 4) {
                        val topBannerImageUrl4 = bannerList.emptyBanners?.get(3)?.imageUrl
                        val topBannerlink4 = bannerList.emptyBanners?.get(3)?.link

                        bindBanner(topBannerImageUrl4,topBannerlink4,binding.fourthBanner.bannerImage,binding.fourthBanner.clBanner)

                    }

                }
            }
        }
        // The fetch is started after the observer is registered, so the result reaches the banner
        // binding above.
        justForViewModel.fetchIxmeTro()
    }
    override fun getLayout(): Int {
        return R.layout.fragment_just_for_you_page
    }

    override fun initDagger() {
        DaggerIxmeTroComponent.builder()
            .component(CarrefourApplication.getInstance().getAppComponent())
            .build().createComponent(IxmeTroModule())
            .inject(this)
    }

    override fun initiView() {
    }

    /**
     * The order matters: the empty-state observer can later hide the main list that
     * setupAppRankList has just filled.
     */
    override fun initUi() {
        showGreeting()
        observeAddressChanges()
        setupAppRankList()
        observeEmptyState()
        observeBanners()

    }

private fun  observeAddressChanges(){
    // The toggle picks the source of address changes. With map support, an RxJava subject is
    // observed on the main thread and its subscription is kept in the shared disposable container.
    // Without it, a LiveData is observed for the view's lifetime. In both cases only a true value
    // rebuilds the list.
    if (FeatureToggleHelperImp.isAddressesWithMapSupported(requireContext())) {
        disposable.add(
            AddressController.addressHasChangedPublishSubject
                .observeOn(schedulerProvider.mainThread())
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(addressHasChanged: Boolean) {
                        if (addressHasChanged) {
                            (activity as? BaseActivity)?.showProgress()
                            setupAppRankList()
                        }
                    }
                })
        )
    } else {
        addressViewModel.getSelectedAddressLiveData().observe(viewLifecycleOwner) {
            if (it == true) {
                (activity as? BaseActivity)?.showProgress()
                setupAppRankList()
            }
        }
    }


}


    /**
     * Shows the activity's progress indicator, if the host is a BaseActivity, and fills the main
     * list using case 1.
     */
    private fun setupAppRankList() {
        (activity as? BaseActivity)?.showProgress()
        val context = context

        val recyclerView = binding.recommendedProducts.recommendedProductsRecyclerView

        setupRecyclerView(context, recyclerView, 1)
    }
    /**
     * Fills the no-results list using case 2, with its own set of keys and its own screen name.
     */
    private fun setupEmptyAppRankList() {
        (activity as? BaseActivity)?.showProgress()
        val context = context

        val recyclerView = binding.emptyRecommendedProducts.recommendedProductsRecyclerView

        setupRecyclerView(context, recyclerView, 2)
    }
    /**
     * A null or empty URL hides the banner container; otherwise the image is loaded through the
     * Glide helper. The click listener is attached either way, so a tap on a banner with a null
     * link does nothing.
     */
    private fun bindBanner(url: String?,link: String?,imageview: AppCompatImageView,clayout: ConstraintLayout) {
        if (url.isNullOrEmpty()) {
            clayout.visibility = View.GONE
        } else {
            clayout?.visibility =  View.VISIBLE
            ImageUtils.loadImgWithGlide(imageview.context, url, imageview, null)
        }
        clayout.setOnClickListener {
            link?.let {
                DeepLinkNavigator.navigate(it)
            }
        }

    }

    private fun showGreeting() {
        binding.greetingText.visibility = View.VISIBLE
        binding.descriptionText.visibility = View.VISIBLE
        // Joins the localized greeting, a space, the stored last name and a trailing comma into a
        // single string.
        binding.greetingText.text = LocalizedStrings.getFragmentString(this, R.string.just_for_you_hello) +" "+ baseSharedPreferences.getLastName( )+","
        // Stays null when the fragment has no context at that moment.
        binding.descriptionText.text = context?.let { LocalizedStrings.getLocalizedString(it, R.string.just_for_you_description) }
        binding.recommendedProducts.recommendedProductsRecyclerView.visibility = View.VISIBLE

    }

    // postion 1 fills the recommendations list, 2 the list shown when there are no results
    private fun setupRecyclerView(context: Context?, recyclerView: RecyclerView, postion:Int) {
        // Each call installs a new vertical, non-reversed layout manager, replacing any earlier
        // one.
        recyclerView.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        }
    // Case 1 passes six rank keys and case 2 passes three. Any other value leaves the
    // RecyclerView's existing adapter in place.
    when(postion){
        1->{
            val topReadingAppRankList = arrayListOf( "personal_page.just_for_you_app_rank1", "personal_page.just_for_you_app_rank2","personal_page.just_for_you_app_rank3", "personal_page.just_for_you_app_rank4","personal_page.just_for_you_app_rank5",
                "personal_page.just_for_you_app_rank6")
            val topReadingAppRankAdapter = PersonalRankAdapter("Personal_page", "just_for_you", topReadingAppRankList)

            recyclerView.adapter = topReadingAppRankAdapter
        }
        2->{
            val topReadingAppRankList = arrayListOf( "personal_page.just_for_you_empty_app_rank1", "personal_page.just_for_you_empty_app_rank2","personal_page.just_for_you_empty_app_rank3")
            val topReadingAppRankAdapter = PersonalRankAdapter("Personal_page", "just_for_you_no_result", topReadingAppRankList)

            recyclerView.adapter = topReadingAppRankAdapter
        }

    }


        // Always logs the main list's item count, even when case 2 filled the other list. The
        // count prints as null if that list has no layout manager.
        Logger.log( "the error" + (binding.recommendedProducts.recommendedProductsRecyclerView.layoutManager?.itemCount))

    }

}
