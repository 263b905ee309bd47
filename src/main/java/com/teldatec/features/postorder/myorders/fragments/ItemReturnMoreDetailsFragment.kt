/*
 * Drives the return-details step of a return, where the user picks a reason, a quantity, optional
 * photos and notes before continuing. initiView binds the injected ReturnRequestState into the
 * layout, starts the return-reasons request and registers fragment-result listeners for the reason
 * and quantity pickers. Choosing a reason fetches eligibility flags, and a successful result
 * creates the photo slots, sets up the quantity picker and enables Continue. Images arrive through
 * an activity-scoped UriViewModel, are size-checked off the main thread and stored in the slot
 * last chosen through onSelect. Values written to dataHolder outlast this view and are restored by
 * bindReturnItemDetails when the view is built again.
 */
package com.teldatec.features.postorder.myorders.fragments

import postorder.ui.BitmapAdapter
import postorder.analytics.ReturnAnalytics
import android.graphics.Bitmap
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cysanex.base.presentation.BaseBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.returncreation.ReturnReason
import com.teldatec.features.postorder.data.models.returnorder.request.RequestEligibleFlagsProduct
import com.teldatec.features.postorder.data.models.returnorder.request.ReturnReasonsRequest
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import orderheader.OrderHeader
import app.country.CountryConfigHelper
import postorder.ui.binding.FragmentItemReturnMoreDetailsBinding
import app.postorder.di.PostOrderComponent2
import localization.getFragmentString
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger
import postorder.viewmodel.PostOrderViewModel
import postorder.viewmodel.UriViewModel
import app.postorder.state.ReturnCreationViewModel
import app.postorder.state.ReturnRequestState
import app.order.ui.ShipmentTypeMapper
import feedback.ToastHelper
import feedback.ToastType
import app.analytics7.AnalyticsTracker
import app.widget.ViewUtils

/**
 * Implements the adapter's image listener so the photo grid reports slot selection and removal
 * back to this fragment.
 */
@Instrumented
class ItemReturnMoreDetailsFragment : BaseBindingFragment<FragmentItemReturnMoreDetailsBinding>(),
    BitmapAdapter.OnImageActionListener {


    /**
     * Used only to raise navigation and dialog events (reasons, quantities, image picking, submit,
     * refresh); the fragment does not navigate itself.
     */
    @Inject
    lateinit var navigationViewModel: PostOrderViewModel

    /**
     * Shared state of the return in progress; notes, refund amount, reason, flags and photos
     * written here are read back when the view is recreated.
     */
    @Inject
    lateinit var dataHolder: ReturnRequestState

    @Inject
    lateinit var analytics: ReturnAnalytics

    /**
     * Supplies reasonsLive and eligibleFlagsLive and keeps selectedPosition between onSelect and
     * attachImage.
     */
    @Inject
    lateinit var viewModel: ReturnCreationViewModel

    @Inject
    lateinit var prefs: BaseSharedPreferences

    /**
     * Continue is blocked while this is null; it is restored from dataHolder in
     * bindReturnItemDetails.
     */
    private var selectedReason: ReturnReason? = null
    private val pickerType = 1
    /**
     * Text of the chosen quantity; analytics receives "all" when it is still null.
     */
    private var selectedQuantity: String? = null
    private var quantityOptions: ArrayList<String>? = null
    private val bundleKey = "data"
    /**
     * Cleared each time a new reason is picked and set true only after an eligibility Success, so
     * Continue shows a wait message in between.
     */
    private var eligibleFlagsLoaded = false

    /**
     * Decodes the picked image from its content stream; the use block closes the stream after
     * decoding, and a null uri only shows the generic error toast.
     */
    private val imageObserver = Observer { uri: Uri? ->
        if (uri != null) {
            val imageStream = context?.contentResolver?.openInputStream(uri)
            val imgBitmap = imageStream?.use { BitmapFactoryInstrumentation.decodeStream(it) }
            // processSelectedImage returns Unit, so this let is null only when no bitmap was
            // decoded, and that case shows the too-large message.
            if (imgBitmap?.let { it ->
                    processSelectedImage(
                        it
                    )
                } == null) showFileTooLargeError()
        } else {
            ToastHelper.show(
                ToastType.Success,
                requireContext(),
                getString(com.cysanex.base.R.string.something_wrong_error_message)
            )
        }
    }

    override fun getLayout() = R.layout.fragment_item_return_more_details

    /**
     * Injection happens only when a component exists; otherwise the lateinit fields stay unset.
     */
    override fun initDagger() {
        component?.let {
            (it as PostOrderComponent2).inject(this)
        }
    }

    /**
     * The notes text is restored before its TextWatcher is attached, and both LiveData observers
     * are attached before the reasons request starts.
     */
    override fun initiView() {
        if (dataHolder.consignment?.isFoodConsignment() == true) {
            // Food consignments use the issue title; all others use the return title.
            activity?.setTitle(getFragmentString(R.string.returns_issue_details))
        } else {
            activity?.setTitle(getFragmentString(R.string.returns_return_details))
        }
        // Copies the current language into the shared state, where other code can read it.
        dataHolder.language = navigationViewModel.getLanguage()
        binding.listener = this
        binding.dataHolder = dataHolder
        binding.input.setText(dataHolder.additionalNotes)
        binding.order = dataHolder.order

        // The header is drawn only when the order, its code and its date are all non-null;
        // otherwise the composable content is empty.
        binding.composeHeader.setContent {
            dataHolder.order?.let { order ->
                order.code?.let { orderCode ->
                    order.date?.let { orderDate ->
                        OrderHeader(orderCode, orderDate)
                    }
                }
            }
        }

        // A result of 0 from the mapper is treated as click-and-collect; a missing consignment
        // type is passed as an empty string.
        val isClickAndCollect = ShipmentTypeMapper.getFcVisibility(
            dataHolder.consignment?.type ?: ""
        ) == 0
        // Click-and-collect shows the pickup end time, every other type the delivery end time.
        val appointmentTime =
            if (isClickAndCollect) dataHolder.consignment?.pickupInfo?.endTime else dataHolder.consignment?.deliveryInfo?.endTime

        // Parses the time with the first pattern and formats it as day, full month name and year
        // in the country's time zone.
        binding.deliveryDate = DateMillisUtils.formatDate(
            appointmentTime,
            "yyyy-MM-dd'T'HH:mm",
            "dd MMMM yyyy",
            CountryConfigHelper.getTimeZone()
        )
        // Gives the order's address, or null when the order, its location or the address is
        // missing.
        binding.address =
            if (dataHolder.order?.location?.address != null) {
                dataHolder.order?.location?.address
            } else {
                null
            }

        configureProgressView()
        registerResultListeners()

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                dataHolder.additionalNotes = s.toString()
            }
        })

        // The reason picker opens only once reasons have loaded and are non-empty; the current
        // reason code is passed so the picker knows the existing choice.
        binding.layoutReason.setOnClickListener {
            if (dataHolder.reasons?.isNotEmpty() == true)
                navigationViewModel.notifyReasons(
                    dataHolder.reasons,
                    selectedReason?.reasonCode
                )
        }

        // Checks run in order (reason, flags loaded, mandatory image), and only the first failing
        // one shows its toast, placed above the Continue button.
        binding.progress.setOnClickListener {
            when {
                selectedReason == null -> {
                    ToastHelper.show(
                        ToastType.Success, requireContext(), getFragmentString(R.string.error_return_reason_not_selected), 1, binding.progress
                            .height + 8
                    )
                }

                !eligibleFlagsLoaded -> {
                    ToastHelper.show(
                        ToastType.Success, requireContext(), getFragmentString(R.string.wait_for_few_seconds), 1, binding.progress
                            .height + ViewUtils.dpToPxSystem(8)
                    )
                }

                // Images block Continue only when upload is enabled, images are mandatory and
                // tallPhotos is an empty list; a null tallPhotos does not block, because null ==
                // true is false.
                dataHolder.eligibilityFlags?.imageUploadEnabled == true && dataHolder.eligibilityFlags?.isImageMandatory == true && dataHolder.tallPhotos?.isEmpty() == true -> {
                    ToastHelper.show(
                        ToastType.Success, requireContext(), getFragmentString(R.string.returns_msg_error_mandatory_images_attaching), 1, binding.progress
                            .height + 8
                    )
                }

                else -> {
                    // Only a passing check reaches analytics and the refresh flag.
                    analytics.onMoreDetailsContinueClicked(
                        dataHolder.returnReference,
                        selectedQuantity ?: "all"
                    )
                    // Passes whether the return-method step is enabled for this return.
                    navigationViewModel.updateRefreshFlag(dataHolder.eligibilityFlags?.returnMethodEnabled == true)
                }
            }
        }

        (activity as MyOrdersActivityV3).toolbar.setNavigationOnClickListener {
            analytics.onMoreDetailsBackClicked()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        observeEligibleFlags()
        observeReturnReasons()

        requestReturnReasons()
        bindReturnItemDetails()
        setupIssueButton()

        // The UriViewModel is scoped to the activity, so a uri set by the picker flow reaches this
        // fragment; observation follows the view lifecycle.
        ViewModelProvider(requireActivity())[UriViewModel::class.java].uri.observe(
            viewLifecycleOwner,
            imageObserver
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        binding.composeHeader.createComposition()
    }

    /**
     * Marks step 3 for food consignments and step 4 otherwise; the width comes from the measured
     * decor view and is 0 if it is not yet measured.
     */
    private fun configureProgressView() {
        binding.orderProgress.apply {
            val isFC = dataHolder.consignment?.isFoodConsignment() ?: false
            val currentStep = if (isFC) 3 else 4
            setProgress(currentStep, 0, ViewUtils.pxToDp(requireContext(), activity?.window?.decorView?.measuredWidth?.toFloat() ?: 0f).toInt())
            refresh()
        }
    }

    /**
     * Without a return reference no reasons are fetched; a tracking event is recorded instead, and
     * the reason picker stays closed because reasons stay unset.
     */
    private fun requestReturnReasons() {
        val returnReference = dataHolder.returnReference
        if (returnReference == null) {
            val orderConsignment = dataHolder.consignment
            val order = dataHolder.order
            AnalyticsTracker.trackCrashReturnReason(
                prefs.getCountryCode(), prefs.getLanguageCode(), prefs.getStoreId(),
                orderConsignment?.code ?: null,
                order?.code ?: null
            )
        } else
            viewModel.fetchReturnReasons(
                ReturnReasonsRequest(
                    dataHolder.consignment?.code,
                    listOf(returnReference)
                )
            )
    }

    /**
     * The submitted event and the progress indicator come before the size check, so the indicator
     * stays visible until the result returns on the main thread.
     */
    private fun processSelectedImage(imgBitmap: Bitmap) {
        navigationViewModel.notifySubmitted()
        showProgressBar(binding.progressImage, binding.progressImage)
        // Size check runs off the main thread, the result is handled on the main thread
        disposable.add(Observable.fromCallable {
            !viewModel.isImageTooLarge(imgBitmap)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { result: Boolean ->
                hideProgressBar(binding.progressImage)
                if (result) attachImage(imgBitmap)
                else showFileTooLargeError()
            })
    }

    /**
     * Each call replaces the previous click listener, so the picker always opens with the latest
     * list.
     */
    private fun setQuantityClickListener(quantityOptions: ArrayList<String>) {
        binding.layoutQuantity.setOnClickListener {
            navigationViewModel.notifyQuantities(quantityOptions, selectedQuantity)
        }
    }

    /**
     * Runs after each eligibility Success. perQuantity prefers the returnable entry over the item.
     * E.g. a non-weight item with returnableQuantity 3.0 gives options "1","2","3", shows "3" and
     * sets refundAmount 3.0.
     */
    private fun setupQuantityPicker() {
        dataHolder.selectedItem?.let { item ->
            val perQuantity =
                dataHolder.returnable?.returnableQuantity ?: dataHolder.selectedItem?.returnableQuantity
            val isByWeight = item.isByWeight
            val quantities = buildQuantityOptions(isByWeight, perQuantity)
            quantityOptions = quantities

             // With no perQuantity, by-weight items refund their full quantity and all other items
             // refund 1.0.
             if (perQuantity != null) {
                 dataHolder.refundAmount = perQuantity
             } else {
                 dataHolder.refundAmount = if (dataHolder.selectedItem?.isByWeight == true) {
                     dataHolder.selectedItem?.quantity
                 } else {
                     1.0
                 }
             }

            // By-weight lists hold only the "all" label, so first and last give the same text;
            // count lists show the largest option.
            if (quantities.isNotEmpty() && dataHolder.selectedItem?.isByWeight == true) {
                binding.layoutQuantity.setText(quantities.first())
            } else if (quantities.isNotEmpty()) {
                binding.layoutQuantity.setText(quantities.last())
            }

            // wire click listener and editable flag
            if (quantities.size > 1) {
                val isEditable = dataHolder.eligibilityFlags?.isQuantityEditable ?: false
                binding.quantityEditable = isEditable
                setQuantityClickListener(quantityOptions = quantities)
            }

            // A quantity already chosen in the picker is kept; otherwise the shown text becomes
            // the selection.
            if (selectedQuantity.isNullOrEmpty()) {
                selectedQuantity = binding.layoutQuantity.text.toString()
            }
        }

    }

    /**
     * Restores earlier choices when the view is rebuilt; it runs before any eligibility result
     * arrives. A stored refund of 2.0 is shown as "2.0".
     */
    private fun bindReturnItemDetails() {
        // Initial values
        if (dataHolder.refundAmount != null) {
            binding.layoutQuantity.setText(dataHolder.refundAmount.toString())
            binding.quantityEditable = dataHolder.eligibilityFlags?.isQuantityEditable ?: false
            // derive perQuantity and build options for editing
            val item = dataHolder.selectedItem
            if (item != null) {
                val perQuantity =
                    dataHolder.returnable?.returnableQuantity ?: dataHolder.selectedItem?.returnableQuantity

                val isByWeight = item.isByWeight
                val quantities = buildQuantityOptions(isByWeight, perQuantity)
                quantityOptions = quantities
                setQuantityClickListener(quantityOptions = quantities)
            }
        }

        // Photos - set only when there are some
        if (dataHolder.photos?.isNotEmpty() == true) {
            binding.photos = dataHolder.photos
            binding.maxImages = dataHolder.eligibilityFlags?.maxImages ?: 0
        }

        // Flags loaded state and selected reason
        binding.eligibilityLoaded = dataHolder.eligibilityFlags != null
        selectedReason = dataHolder.selectedReason
        binding.executePendingBindings()
    }

    /**
     * Writes into the slot recorded by onSelect, then rebinds immediately so the grid shows the
     * new bitmap.
     */
    fun attachImage(bitmap: Bitmap) {
        dataHolder.replacePhoto(viewModel.selectedPosition, bitmap)
        binding.photos = dataHolder.photos
        binding.executePendingBindings()
    }

    private fun registerResultListeners() {
        // The picked value must be an integer string for both conversions to succeed; e.g. "2"
        // sets refundAmount 2.0 and shows "2".
        setFragmentResultListener("QUANTITY_PICKER_REQUEST_CODE") { _, bundle ->
            selectedQuantity = bundle.getString("QUANTITY")
            dataHolder.refundAmount = selectedQuantity?.toDouble()
            binding.layoutQuantity.setText(selectedQuantity?.toInt().toString())
        }

        // A new reason invalidates earlier flags: Continue waits again while flags for this
        // consignment, reason and return reference are fetched, with missing codes sent as empty
        // strings.
        setFragmentResultListener("REASON_PICKER_REQUEST_CODE") { _, bundle ->
            eligibleFlagsLoaded = false
            selectedReason = bundle.getParcelable("REASON")
            dataHolder.selectedReason = selectedReason
            binding.layoutReason.text = selectedReason?.reasonName
            binding.scrollView.smoothScrollTo(0, binding.scrollView.bottom)
            viewModel.fetchEligibleFlags(
                dataHolder.consignment?.code ?: "",
                dataHolder.selectedReason?.reasonCode ?: "",
                arrayListOf(
                    RequestEligibleFlagsProduct(
                        dataHolder.returnReference ?: "",
                        dataHolder.selectedReason?.reasonCode
                    )
                )
            )
        }
    }

    /**
     * By-weight items and a missing perQuantity give the single "all" label. Above 1 the whole
     * part is counted, so 3.7 gives "1","2","3", and any value up to 1, including 0, gives "1".
     */
    private fun buildQuantityOptions(isByWeight: Boolean, perQuantity: Double?): ArrayList<String> {
        var qty = ArrayList<String>()
        if (isByWeight) {
            qty.add(getString(R.string.od_all))
        } else {
            if (perQuantity != null) {
                when {
                    perQuantity > 1 -> {
                        for (i in 1..perQuantity.toInt()) {
                            qty.add("$i")
                        }
                    }

                    else -> qty.add("1")
                }
            } else {
                qty.add(getString(R.string.od_all))
            }
        }
        return qty
    }

    /**
     * Success takes the first flags entry, which is null when the list is empty. Existing photos
     * are kept; otherwise maxImages empty slots are created. The loaded flag is set last, after
     * the quantity picker is built.
     */
    private fun observeEligibleFlags() {
        viewModel.eligibleFlagsLive.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is UiState.Success -> {
                        hideProgressBar(binding.progressImage)
                        val flags = state.data?.list
                        dataHolder.eligibilityFlags = flags?.firstOrNull()
                        binding.dataHolder = dataHolder
                        if (dataHolder.photos?.isNotEmpty() == true) {
                            binding.photos = dataHolder.photos
                            binding.executePendingBindings()
                        } else {
                            // Missing flags create zero photo slots.
                            val list = dataHolder.initPhotos(dataHolder.eligibilityFlags?.maxImages  ?: 0)
                            binding.photos = list
                        }
                        binding.maxImages = dataHolder.eligibilityFlags?.maxImages ?: 0
                        setupQuantityPicker()
                        binding.eligibilityLoaded = true
                        eligibleFlagsLoaded = true
                    }
                    is UiState.Loading -> showProgressBar(binding.progressImage, binding.progressImage)
                    is UiState.Error -> {
                        hideProgressBar(binding.progressImage)
                        // Any failure leaves eligibleFlagsLoaded false, so Continue keeps showing
                        // the wait message until another reason is picked.
                        ToastHelper.show(ToastType.Success, requireContext(), getString(com.cysanex.base.R.string.something_wrong_error_message))
                        Logger.error("Something went wrong with eligible flags api")
                    }
                }

            }
    }

    /**
     * Success stores the reasons for the reason picker. An error shows a toast only when it
     * carries a message resource and the fragment still has a context.
     */
    private fun observeReturnReasons() {
        viewModel.reasonsLive.observe(
            viewLifecycleOwner
        ) { state ->
                when (state) {
                    is UiState.Success -> {
                        hideProgressBar(binding.progressImage)
                        dataHolder.reasons = state.data
                    }

                    is UiState.Loading -> {
                        showProgressBar(
                            binding.progressImage,
                            binding.progressImage
                        )
                    }

                    is UiState.Error -> {
                        hideProgressBar(binding.progressImage)
                        val messageRes = state.messageResId
                        if (messageRes != null) {
                            context?.let {
                                ToastHelper.show(
                                    ToastType.Success,
                                    it,
                                    it.getString(messageRes)
                                )
                            }
                        }
                    }

                    else -> {

                    }
                }
            }
    }

    /**
     * The issue button gets a handler only for food consignments; for other types it does nothing.
     */
    private fun setupIssueButton() {
        if (dataHolder.consignment?.isFoodConsignment() == true) {
            binding.btnIssue.setOnClickListener {
                navigationViewModel.notifySubmitReturn()
            }
        }
    }

    /**
     * Offsets the toast by the Continue button's height so it appears above that button.
     */
    private fun showFileTooLargeError() {
        ToastHelper.show(
            ToastType.Success,
            requireContext(),
            getString(R.string.msg_error_too_large_file),
            1,
            binding.progress.height + 8
        )
    }

    /**
     * Stores the tapped slot for the later attachImage call, then asks navigation to start image
     * picking.
     */
    override fun onSelect(position: Int) {
        viewModel.selectedPosition = position
        navigationViewModel.notifyPending()
    }

    /**
     * Clears the slot in the shared state and rebinds at once so the grid updates.
     */
    override fun onRemove(position: Int) {
        dataHolder.resetPhoto(position)
        binding.photos = dataHolder.photos
        binding.executePendingBindings()
    }
}
