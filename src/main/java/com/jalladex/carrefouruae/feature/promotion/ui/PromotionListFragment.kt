/*
 * Lists promotion leaflets in a RecyclerView, driven by three LiveData streams on the shared
 * leaflet view model. The list state stream controls progress, items and messages, while separate
 * technical-error and no-network signals swap the list for a full error layout. initiView binds
 * the error views, wires the adapter and its click listener, subscribes, then triggers the first
 * fetch, and onDestroyView drops the subscriptions. Swipe-to-refresh refetches over the current
 * items, while the error layout's retry button clears them, restores the list and fetches again.
 */
package com.jalladex.carrefouruae.feature.promotion.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.databinding.FragmentPromotionListBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.promotion.model.PromotionModel
import com.cysanex.base.presentation.BindingFragment
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.UiState
import display.DisplayUtils
import javax.inject.Inject
import androidx.recyclerview.widget.LinearLayoutManager
import promotion.PromotionAdapter
import promotion.leaflet.PromotionLeafletViewModel
import listeners.PromotionClickListener
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR

class PromotionListFragment : BindingFragment<FragmentPromotionListBinding>() {

    @Inject
    lateinit var promotionViewModel: PromotionLeafletViewModel

    private val promotionAdapter: PromotionAdapter = PromotionAdapter()

    /**
     * Item taps and publish actions both go straight to the view model, and the adapter only
     * receives this object after initiView sets it.
     */
    private val promotionItemListener = object : PromotionClickListener {
        override fun onPromotionSelected(promotionDetail: PromotionModel.PromotionDetail) {
            promotionViewModel.selectPromotion(promotionDetail)
        }

        override fun onPromotionPublished(promotionDetail: PromotionModel.PromotionDetail) {
            promotionViewModel.publishPromotionDetail(promotionDetail)
        }
    }

    private val retryClickListener = View.OnClickListener {
        onRetryClick(it)
    }

    private fun refreshPromotions() {
        // Clearing first and then calling showContent hides the error layout, so the list
        // reappears empty until the next Success state fills it.
        promotionAdapter.clear()
        showContent()
        promotionViewModel.fetchPromotionLeaflet()
    }

    private fun showError(errorType: ErrorType, message: String? = null) {
        when (errorType) {
            ErrorType.INTERNET -> {
                showInternetError(retryClickListener)
            }
            ErrorType.TECHNICAL -> {
                showTechnicalError(retryClickListener)
            }
            ErrorType.MESSAGE -> {
                // Null or empty text shows nothing; otherwise the trimmed message is shown through
                // DisplayUtils without changing which layout is visible.
                if (!StringUtils.isNullOrEmpty(message)) {
                    DisplayUtils.showMessage(requireContext(), StringUtils.trimOrEmpty(message))
                }
            }
        }
    }

    private fun showContent() {
        hideProgressBar(binding.progressLayout.progressBar)
        binding.errorLayoutPromotions.setGone()
        binding.promotionsSwipeRefreshLayout.setVisible()
        binding.rvPromotions.setVisible()
    }

    /**
     * Fills the shared error layout with two message strings, a button label and an image, then
     * makes it visible. The four views come from bindErrorViews, and if that has not run they are
     * null and only the container is shown.
     */
    private fun showErrorLayout(
        @StringRes errorMsgString: Int,
        @StringRes errorMsgTwoString: Int,
        @StringRes errorMsgButtonString: Int,
        @DrawableRes errorMsgImage: Int, clickListener: View.OnClickListener
    ) {
        //Error Image
        errorImage?.setVisible()
        errorImage?.setImageResource(errorMsgImage)
        //Error msg part one
        errorMessageText?.setVisible()
        errorMessageText?.text = getString(errorMsgString)

        //Error msg part two
        errorMessageTwoText?.setVisible()
        errorMessageTwoText?.text = getString(errorMsgTwoString)

        //Clickable button
        retryButton?.setVisible()
        retryButton?.setText(errorMsgButtonString)
        retryButton?.setOnClickListener(clickListener)
        binding.errorLayoutPromotions.setVisible()

    }

    private fun showInternetError(clickListener: View.OnClickListener) {
        // hideContent runs first so the list and the error layout are not shown together.
        hideContent()
        showErrorLayout(
            R.string.no_connection_text,
            R.string.no_connection_message_text,
            BaseR.string.retry_text,
            LandeRiaR.drawable.emptystate_internet_connection,
            clickListener
        )
    }

    private fun showTechnicalError(clickListener: View.OnClickListener) {
        hideContent()
        showErrorLayout(
            LandeRiaR.string.address_error_message_text,
            LandeRiaR.string.address_fixing_message_text,
            LandeRiaR.string.retry_text,
            BaseR.drawable.system_error,
            clickListener
        )
    }

    private fun hideContent() {
        hideProgressBar(binding.progressLayout.progressBar)
        binding.promotionsSwipeRefreshLayout.setGone()
        binding.rvPromotions.setGone()
    }

    /**
     * INTERNET and TECHNICAL replace the list with the error layout, while MESSAGE only shows a
     * message.
     */
    enum class ErrorType {
        INTERNET,
        TECHNICAL,
        MESSAGE
    }

    /**
     * Views inside the included error layout, looked up by id once in bindErrorViews.
     */
    private var retryButton: Button? = null
    private var errorImage: ImageView? = null
    private var errorMessageText: TextView? = null
    private var errorMessageTwoText: TextView? = null

    override fun getLayout(): Int {
        return R.layout.fragment_promotion_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    override fun initiView() {
        bindErrorViews()
        binding.rvPromotions.layoutManager = LinearLayoutManager(requireContext())
        promotionAdapter.setClickListener(promotionItemListener)
        binding.rvPromotions.adapter = promotionAdapter
        // Observers are tied to viewLifecycleOwner, so callbacks stop reaching the binding once
        // the view is destroyed.
        promotionViewModel.promotionListStateValue.observe(
            viewLifecycleOwner,
            ::onStateChanged
        )
        promotionViewModel.errorState.observe(viewLifecycleOwner, ::onTechnicalErrorChanged)
        promotionViewModel.noNetworkState.observe(viewLifecycleOwner, ::onInternetErrorChanged)
        binding.promotionsSwipeRefreshLayout.setOnRefreshListener(::onSwipeRefresh)
        promotionViewModel.fetchPromotionLeaflet()
    }

    override fun onDestroyView() {
        // Removes every observer this fragment registered on the three streams, before the base
        // class tears down the view.
        promotionViewModel.promotionListStateValue.removeObservers(viewLifecycleOwner)
        promotionViewModel.errorState.removeObservers(viewLifecycleOwner)
        promotionViewModel.noNetworkState.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    /**
     * Loading shows the overlay, and Error and Success hide it. Success with null data becomes an
     * empty list, so the adapter ends up with no items rather than keeping old ones.
     */
    private fun onStateChanged(state: UiState<List<PromotionModel>>) {
        when (state) {
            is UiState.Error -> {
                hideProgressBar(binding.progressLayout.progressBar)
                showError(ErrorType.MESSAGE, state.message)
            }
            is UiState.Loading -> {
                showProgressBar(binding.progressLayout.progressBackground, binding.progressLayout.progressBar);
            }
            is UiState.Success -> {
                hideProgressBar(binding.progressLayout.progressBar)
                promotionAdapter.replaceItems(state.data ?: ArrayList(), true)
            }
        }
    }

    /**
     * The Boolean is not read, so any emission, true or false, shows the technical error layout;
     * the internet handler below behaves the same way.
     */
    private fun onTechnicalErrorChanged(value: Boolean) {
        showError(ErrorType.TECHNICAL)
    }

    private fun onInternetErrorChanged(value: Boolean) {
        showError(ErrorType.INTERNET)
    }

    private fun onSwipeRefresh() {
        // Stops the swipe spinner at once, because fetch progress is shown by the Loading state's
        // overlay instead.
        binding.promotionsSwipeRefreshLayout.isRefreshing = false
        promotionViewModel.fetchPromotionLeaflet()
    }

    private fun onRetryClick(v: View) {
        refreshPromotions()
    }

    private fun bindErrorViews() {
        // Must run before any error is shown, since showErrorLayout reaches these views only
        // through the fields.
        retryButton = binding.errorLayoutPromotions.findViewById(BaseR.id.error_button)
        errorImage = binding.errorLayoutPromotions.findViewById(BaseR.id.error_image)
        errorMessageText = binding.errorLayoutPromotions.findViewById(BaseR.id.error_msg_text)
        errorMessageTwoText = binding.errorLayoutPromotions.findViewById(BaseR.id.error_msg_two_text)
    }
}
