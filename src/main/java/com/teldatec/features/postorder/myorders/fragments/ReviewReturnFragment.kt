/*
 * Drives the review step of creating a return. On first setup it asks the view model for a refund
 * calculation and binds the result. On submit it either creates the return directly or first
 * uploads the photos and creates the return once their URLs arrive. The injected
 * ReturnRequestState supplies order, consignment, item, photos and reference, and it stores the
 * refund calculation and the create response. Refund, create and upload each report through a
 * UiState LiveData, which drives the progress bar, the retry overlay and toasts; a separate stream
 * reports missing connectivity.
 */
package com.teldatec.features.postorder.myorders.fragments

import postorder.analytics.ReturnAnalytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cysanex.base.presentation.BaseComponentBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.returncreation.CalculateRefundRequest
import com.teldatec.features.postorder.data.models.returncreation.CalculateRefundResponse
import com.teldatec.features.postorder.data.models.returncreation.CreateReturnRequest
import com.teldatec.features.postorder.data.models.returncreation.CreateReturnResponse
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import postorder.ui.binding.ReturnDetailsBindingBase
import app.postorder.di.PostOrderComponent2
import feedback.ToastHelper
import feedback.ToastType
import javax.inject.Inject
import app.ui.util.LocalizedStrings
import postorder.viewmodel.PostOrderViewModel
import orderheader.OrderHeader
import app.postorder.state.ReturnCreationViewModel
import app.postorder.state.ReturnRequestState
import app.ui.text.setBoldSpan
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show
import text.setClickableLinks

class ReviewReturnFragment : BaseComponentBindingFragment<ReturnDetailsBindingBase>() {
	/**
	 * Set on the first initiView pass so that binding, observers, the refund fetch and click
	 * listeners are set up once, even when the view is shown again; the title and toolbar listener
	 * above the guard are reapplied every time.
	 */
	private var initialized = false

	@Inject
	lateinit var navigationViewModel: PostOrderViewModel

	@Inject
	lateinit var dataHolder: ReturnRequestState

	@Inject
	lateinit var returnCreationViewModel: ReturnCreationViewModel

	@Inject
	lateinit var analytics: ReturnAnalytics

	@Inject
	lateinit var sharedPref: BaseSharedPreferences

	/**
	 * Only an empty, non-null photo list skips the upload; a null or non-empty list goes to
	 * uploadReturnImages.
	 */
	private fun createReturn() {
		val tallPhotos = dataHolder.tallPhotos

		if (tallPhotos?.isEmpty() == true) {
			requestCreateReturn()
		} else {
			uploadReturnImages()
		}
	}

	/**
	 * imageUrls stays null on the direct path and carries the uploaded URLs when called from the
	 * upload observer.
	 */
	private fun requestCreateReturn(imageUrls: ArrayList<String>? = null) {
		val request = CreateReturnRequest.getRequestData(dataHolder, imageUrls)
		returnCreationViewModel.createReturn(request)
	}

	/**
	 * Stores the calculation in the shared state as well as the binding, then enables submit and
	 * reveals the content that was waiting on it.
	 */
	private fun bindCalculateRefund(calculateRefund: CalculateRefundResponse?) {
		dataHolder.refundCalculation = calculateRefund
		binding.refundResponse = calculateRefund
		binding.submitButton.isEnabled = true

		binding.contentLayout.show()
	}

	/**
	 * A null response is still written to the shared state, but tracking and the reset
	 * notification run only for a non-null one.
	 */
	private fun onReturnCreated(createReturnResponse: CreateReturnResponse?) {
		dataHolder.createReturnResponse = createReturnResponse

		if (createReturnResponse != null) {
			analytics.trackRefundConfirmation(
				context,
				createReturnResponse.code,
				createReturnResponse.totalRefundAmount,
				createReturnResponse.refundPaymentType,
				createReturnResponse.returnItems,
				createReturnResponse.returnReason
			)
			navigationViewModel.notifyReset()
		}
	}

	private fun observeViewModels() {
		returnCreationViewModel.getInternetError.observe(this) {
			showNoConnectionMessage()
		}
		returnCreationViewModel.calculateRefundLive.observe(this) {
			when(it) {
				is UiState.Loading -> {
					showProgressBar(binding.progressBar, binding.progressBar)
				}
				is UiState.Success -> {
					hideProgressBar(binding.progressBar)
					bindCalculateRefund(it.data)
				}
				is UiState.Error -> {
					hideProgressBar(binding.progressBar)
					// Retrying rebuilds the calculation request from the current shared state.
					showErrorView { fetchCalculateRefund() }
				}
			}
		}
		returnCreationViewModel.createReturnLive.observe(this) {
			when(it) {
				is UiState.Loading -> showProgressBar(binding.progressBar, binding.progressBar)
				is UiState.Success -> {
					hideProgressBar(binding.progressBar)
					onReturnCreated(it.data)
				}
				is UiState.Error -> {
					hideProgressBar(binding.progressBar)
					// Retrying runs the whole submit path again, so photos are uploaded again
					// before the return is created.
					showErrorView { createReturn() }
				}
			}
		}
		// The return is created once the uploaded image URLs arrive
		returnCreationViewModel.uploadedImageUrlsLive.observe(this) {
			when(it) {
				is UiState.Loading -> {
					showProgressBar(binding.progressBar, binding.progressBar)
				}
				is UiState.Success -> {
					// The progress bar is not hidden here; it stays up until createReturnLive
					// reports success or error.
					requestCreateReturn(it.data)
				}
				is UiState.Error -> {
					hideProgressBar(binding.progressBar)
					// The error's own message is shown when present, otherwise a localized
					// upload-failure string.
					if (it.message.isNullOrEmpty()) ToastHelper.show(
						toastType = ToastType.Success,
						context = requireContext(),
						message = LocalizedStrings.getFragmentString(this@ReviewReturnFragment,R.string.error_while_uploading)
					)
					else ToastHelper.show(
						toastType = ToastType.Success,
						context = requireContext(),
						message = it.message
					)
					// Submit was disabled on click, so it must be re-enabled here for the user to
					// try again.
					binding.submitButton.isEnabled = true
				}
			}
		}
	}

	private fun onNavigationBack() {
		analytics.onReturnReviewBackClicked()
		activity?.onBackPressedDispatcher?.onBackPressed()
	}

	private fun onSubmitClick() {
		val orderId = dataHolder.order?.code
		val returnReference = dataHolder.returnReference
		// A missing refund response gives a null amount, which toString sends to analytics as the
		// text "null".
		val refundAmountFull = binding?.refundResponse?.totalRefundAmount

		analytics.onReturnReviewContinueClicked(orderId, returnReference, refundAmountFull.toString())

		binding.submitButton.isEnabled = false
		createReturn()
	}

	private fun openPrivacyPolicy() {
		try {
			// The activity is found by its action string, limited to this app's package; a failed
			// start, such as no matching activity, is caught and logged.
			val intent = Intent("TermsAndConditionsActivity")
			intent.`package` = context?.packageName
			intent.putExtra("title", LocalizedStrings.getFragmentString(this, R.string.return_privacy_policy))
			// These extras set the title and open the screen in return-policy mode; the terms link
			// starts the same action without them.
			intent.putExtra("ReturnPolicies", true)
			startActivity(intent)
			analytics.onReturnPoliciesClicked(dataHolder.selectedItem?.productCode)
		} catch (e: Exception) {
			logging.Logger.d(e)
		}
	}

	private fun openTermsAndConditions() {
		try {
			analytics.onReturnTermsClicked()
			val intent = Intent("TermsAndConditionsActivity")
			intent.`package` = context?.packageName
			startActivity(intent)
		} catch (e: Exception) {
			logging.Logger.d(e)
		}
	}

	private fun showNoConnectionMessage() {
		ToastHelper.show(
			toastType = ToastType.Error,
			context = requireContext(),
			message = LocalizedStrings.getFragmentString(this, R.string.no_connection_message_text)
		)
	}

	/**
	 * Overlay shared by both failures; the retry button hides the overlay before running the given
	 * command.
	 */
	private fun showErrorView(command: () -> Unit) {
		with(binding.errorLayout) {
			root.show()
			errorImage.show()
			errorImage.setImageResource(com.cysanex.base.R.drawable.system_error)
			errorMsgText.show()
			errorMsgText.text = LocalizedStrings.getFragmentString(this@ReviewReturnFragment,
				com.jalladex.carrefouruae.landeria.R.string.address_error_message_text)
			errorMsgTwoText.show()
			errorMsgTwoText.text =
				LocalizedStrings.getFragmentString(this@ReviewReturnFragment,
					com.jalladex.carrefouruae.landeria.R.string.address_fixing_message_text)
			errorButton.show()
			errorButton.text = LocalizedStrings.getFragmentString(this@ReviewReturnFragment,
				com.cysanex.base.R.string.retry_text)
			errorButton.setOnClickListener {
				root.hide()
				command()
			}
		}
	}

	private fun setupConditionsText(){
		val termsConditionsText =
			LocalizedStrings.getFragmentString(this@ReviewReturnFragment, R.string.return_by_confirming_i_agree_to)

		val termsConditionBoldText = LocalizedStrings.getFragmentString(this@ReviewReturnFragment,
			R.string.return_terms_amp_conditions)
		var startIndex = termsConditionsText.indexOf(termsConditionBoldText)
		var endIndex = startIndex + termsConditionBoldText.length
		var content = termsConditionsText.setBoldSpan(startIndex, endIndex)
		val privacyPolicyText = LocalizedStrings.getFragmentString(this@ReviewReturnFragment, R.string.return_privacy_policy)
		startIndex = termsConditionsText.indexOf(privacyPolicyText)
		endIndex = startIndex + privacyPolicyText.length

		content = content.setBoldSpan(startIndex, endIndex)

		binding.tvReturnReviewConditions.text = content

		binding.tvReturnReviewConditions.setClickableLinks(termsConditionBoldText to View.OnClickListener {
			openTermsAndConditions()
		})
		binding.tvReturnReviewConditions.setClickableLinks(privacyPolicyText to View.OnClickListener {
			openPrivacyPolicy()
		})
	}

	private fun fetchCalculateRefund() {
		val request = CalculateRefundRequest.getRequestData(dataHolder)
		returnCreationViewModel.fetchCalculateRefund(request)
	}

	private fun uploadReturnImages() {
		// With no photo list, no upload starts.
		dataHolder.tallPhotos?.let { tallPhotos ->
			returnCreationViewModel.uploadReturnImages(
				tallPhotos.toTypedArray(),
				dataHolder.order?.code,
				dataHolder.consignment?.code,
				dataHolder.selectedItem?.productCode,
				dataHolder.returnReference,
				DateMillisUtils.getCurrentTimeStamp().toLong())
		}
	}

	override fun getLayout(): Int {
		return R.layout.fragment_review_return
	}

	/**
	 * If the component is not a PostOrderComponent2, the safe cast yields null and nothing is
	 * injected.
	 */
	override fun initDagger() {
		(component as PostOrderComponent2?)?.inject(this)
	}

	override fun initiView() {
		activity?.title = StringUtils.toTitleCase(LocalizedStrings.getFragmentString(this,R.string.review_confirm_title))

		(activity as MyOrdersActivityV3).toolbar.setNavigationOnClickListener { onNavigationBack() }

		// Later calls return here, after the title and toolbar listener have been refreshed.
		if (initialized) {
			return
		}
		initialized = true

		binding.returnItemInfo = dataHolder
		binding.order = dataHolder.order
		binding.canShowFields = dataHolder.consignment?.isFoodConsignment()

		// The header is drawn only when order, code and date are all present.
		binding.composeView.setContent {
			dataHolder.order?.let { order ->
				order.code?.let { code ->
					order.date?.let { date ->
						OrderHeader(code, date)
					}
				}
			}
		}
		// Observers are attached before the first fetch, so its states reach the screen.
		observeViewModels()
		fetchCalculateRefund()

		binding.submitButton.setOnClickListener { onSubmitClick() }

		setupConditionsText()

		setupProgressView()

	}

	private fun setupProgressView() {
		// Food consignments pass values one lower for both step arguments; the width is the decor
		// view's measured width converted to dp, or 0 when no window is available.
		binding.progressView.setProgress(
			if (dataHolder.consignment?.isFoodConsignment() == true) 3 else 4,
			if (dataHolder.consignment?.isFoodConsignment() == true) 2 else 3,
			ViewUtils.pxToDp(requireContext(), (activity?.window?.decorView?.measuredWidth?.toFloat() ?: 0f)).toInt()
		)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Reusing an existing binding root keeps the view built on the first pass, matching the
		// initialized guard.
		return binding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onResume() {
		super.onResume()
		// The compose view's composition is created again each time the fragment resumes.
		binding.composeView.createComposition()
	}

}
