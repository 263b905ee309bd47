/*
 * Shows a data-bound summary card for club points and a wallet. setupItemView binds the layout to
 * the view model and wires the club, redeem and share clicks. bindData sets identifiers and builds
 * a single synthetic child component used only for analytics. When asked, it also refreshes the
 * toggle flags and starts loading points and wallet, and it shifts the card margins once.
 * onViewHolderReady logs an impression for each non-null points value, so setupItemView and
 * bindData must both run before that observer fires.
 */
package cms.myclub

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.country.CountryConfigHelper
import app.myclub.MyClubViewModel
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.ui.util.LocalizedStrings
import app.widget.ViewUtils
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.components.R as ComponentsR
import com.jalladex.persistence.data.cms.basecms.ExternalLink
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import components.binding.CmsMyclubPointsBinding
import banner.BannerModule
import javax.inject.Inject

/**
 * This class is responsible for displaying My Club summary view.
 */
class MyClubPointsHolder(
    parent: ViewGroup,
    screenType: String,
    needsMarginReset: Boolean
) : PromotionTrackingAdapter<MyClubViewModel>(ComponentsR.layout.cms_myclub_points_view, parent, screenType) {
    // Do we need to reset margins?
    private var needsMarginReset: Boolean = false
    private var currentScreenType: String = ""
    /**
     * Copied into the synthetic component, so setPointsType must be called before bindData for the
     * value to be used.
     */
    private var pointsType: String = ""
    /**
     * Read by the click and impression logging, and assigned only in bindData.
     */
    lateinit var pageChildComponents: List<PageChildComponent>
    private lateinit var binding: CmsMyclubPointsBinding

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences
    /**
     * Captured in setupItemView; until then the share label in loadStoreData resolves to null.
     */
    private var context: Context? = null

    init {
        this.needsMarginReset = needsMarginReset
        this.currentScreenType = screenType
    }

    private fun applyCardMargins() {
        // The card at position 0 keeps its layout margins. Any other position gets layoutMargin16
        // for the first three margins and layoutMargin0 for the last.
        if (adapterPosition != 0) {
            ViewUtils.setMarginsRes(
                binding.summaryLayout.summaryCard,
                R.dimen.layoutMargin16,
                R.dimen.layoutMargin16,
                R.dimen.layoutMargin16,
                BaseR.dimen.layoutMargin0
            )
        }
    }

    fun setPointsClickListener(pointsClickListener: PointsClickListener) {
        // Needs binding from setupItemView, and replaces any earlier share listener.
        binding.shareView.setOnClickListener { onShareClicked(pointsClickListener, it) }
    }

    fun setPointsType(type: String) {
        pointsType = type
    }

    private fun onShareClicked(pointsClickListener: PointsClickListener, view: View) {
        // Nothing is shared while the wallet balance is null or not a String.
        val balance = viewModel.walletBalanceData.value as? String ?: return
        pointsClickListener.onPointsValueSelected(balance)
    }

    protected fun loadStoreData() {
        val configHelper = CountryConfigHelper
        if (configHelper.isCarrefourPayWalletSupported()) {
            // A non-null label here also fires the impression observer in onViewHolderReady.
            viewModel.pointsData.setValue(
                context?.let {
                    LocalizedStrings.getLocalizedString(
                        it,
                        R.string.my_club_share_points_label_text
                    )
                }
            )
        }
        // Points and wallet load only for a logged-in user with a linked card, and the wallet also
        // needs the same pay-wallet support check. Other users get at most the label.
        if (baseSharedPreferences.isLoggedIn && baseSharedPreferences.isClubCardLinked) {
            viewModel.loadPoints(
                baseSharedPreferences.tryToGetStoreID(),
                baseSharedPreferences.currentLanguage
            )
            if (configHelper.isCarrefourPayWalletSupported()) {
                viewModel.loadWallet(
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.currentLanguage
                )
            }
        }
    }

    private fun onMyClubClicked(view: View) {
        // Navigation happens for every user, but the click is logged only when logged in.
        DeepLinkNavigator.navigate("/myclub")

        if (baseSharedPreferences.isLoggedIn) {
            logClickEvent(
                viewModel.uid,
                viewModel.extraParam,
                true,
                adapterPosition,
                pageChildComponents
            )
        }
    }

    private fun triggerRedeemClick(view: View) {
        // Redeem reuses the club button's handler, so it navigates and logs the same way.
        binding.summaryLayout.myClubButton.performClick()
    }

    /**
     * Nothing happens while the binding has no view model. executePendingBindings applies the new
     * flags at once instead of on the next frame.
     */
    private fun refreshBindingState() {
        binding.getViewModel()?.let {
            it.subscribed = FeatureToggleHelperImp.isFeatureSupported("cashback")
            it.featureEnabled = FeatureToggleHelperImp.isShareSupported()
            it.loggedIn = it.getSharedPreferences().isLoggedIn()
            it.hasClubCard = it.getSharedPreferences().isClubCardLinked()
            binding.invalidateAll()
            binding.executePendingBindings()
        }
    }

    private fun addPointsComponent(componentId: String) {
        // A single entry that carries only the component id, pointsType, an empty string and an
        // ExternalLink(false, null); it is replaced on every bindData.
        pageChildComponents = listOf(
            PageChildComponent(
                null,
                null,
                null,
                null,
                null,
                null,
                "",
                null,
                null,
                null,
                null,
                componentId,
                pointsType,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                ExternalLink(false, null),
                null,
                null,
                null,
                null,
                0,
                false,
                false,
                null,
                null
            )
        )
    }

    override fun bindData(id: String, extraParam: String?, loadChildren: Boolean) {
        viewModel.setIdentifiers(id, extraParam)
        addPointsComponent(id)

        // When loadChildren is false, only the identifiers and the synthetic component are
        // updated.
        if (loadChildren) {
            refreshBindingState()
            loadStoreData()
        }

        if (needsMarginReset) {
            // Cleared first, so the margins are applied on the first bind only, even if the holder
            // is later bound at a different position.
            needsMarginReset = false
            applyCardMargins()
        }
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    override fun onViewHolderReady() {
        // Display loyalty components based on toggles
        refreshBindingState()
        // Fires for the label set in loadStoreData as well as for loaded points, and each non-null
        // value logs an impression.
        viewModel.pointsData.observe(this, Observer { points ->
            if (points != null) {
                logImpressionEvent(
                    viewModel.uid,
                    viewModel.extraParam,
                    true,
                    pageChildComponents
                )
            }
        })
    }

    override fun setupItemView(view: View) {
        context = view.context
        // bind returns null when the root is not a data-binding layout; binding then stays
        // uninitialized.
        val binding = DataBindingUtil.bind<CmsMyclubPointsBinding>(itemView.getRootView())
        binding?.let {
            this.binding = it
            // The holder acts as lifecycle owner so that LiveData used by the layout updates the
            // views.
            it.setLifecycleOwner(this)
            it.setViewModel(viewModel)
            // Open the loyalty system component when user clicks my club
            it.summaryLayout.myClubButton.setOnClickListener { view -> onMyClubClicked(view) }
            it.redeemView.setOnClickListener { view -> triggerRedeemClick(view) }
        }
    }

    /**
     * Receives the wallet balance text when the share view is tapped.
     */
    interface PointsClickListener {
        fun onPointsValueSelected(amount: String)
    }
}
