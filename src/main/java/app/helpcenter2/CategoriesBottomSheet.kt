/*
 * Shows a bottom sheet where the user picks a help category and sub-category, reads articles and
 * sends a message. The category list arrives through the fragment arguments and feeds a Compose
 * form that uiHelper draws. Callbacks registered on uiHelper forward sub-category picks and send
 * requests to the view model, and observers route its results back into the UI. A send result
 * hides the form and shows a success or error screen held in resultState, and TRY_AGAIN switches
 * back to the form.
 */
package app.helpcenter2

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.databinding.FragmentSendMessageNewBinding
import app.helpcenter3.SendMsgBottomSheetViewModel
import app.ui.ResultState
import app.ui.SendMsgBottomSheetUiHelper
import common.CommonUtils.hideKeyboard
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsCategoryResponse
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSendMessageRequest
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSendMessageResponse
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSubCategoryResponse
import com.jalladex.carrefouruae.data.model.helpcenter.StateLocation
import com.jalladex.carrefouruae.feature.pdp.R as PdpR
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.PhoneNumberRepo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject

class CategoriesBottomSheet() : BaseFragment<FragmentSendMessageNewBinding>() {
    companion object {
        fun newInstance(list: ArrayList<ContactUsCategoryResponse>): CategoriesBottomSheet {
            val fragment = CategoriesBottomSheet()
            val bundle = Bundle()
            bundle.putParcelableArrayList("LIST", list)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The three injected fields are filled only by the inject call in initiView, so reading them
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: SendMsgBottomSheetViewModel

    @Inject
    lateinit var uiHelper: SendMsgBottomSheetUiHelper

    @Inject
    lateinit var iPhoneNumberRepo: PhoneNumberRepo

    /**
     * Shared between onSendResponse, which sets the status to show, and setErrorSuccessScreen,
     * which renders it.
     */
    private val resultState = ResultState()

    /**
     * Both views come from the overlay inflated in initiView and must be assigned before
     * progressObserver first runs, since applyProgressVisibility reads them.
     */
    lateinit var progressParent: View
    lateinit var progressView: ImageView

    /**
     * Always expands the sheet; only the draggable flag follows the value uiHelper passes.
     */
    private val visibilityCallback: (Boolean) -> Unit = { isDraggable ->
        setSheetState(isDraggable, BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Attaches categoryObserver before asking for data, so the fetched sub-category reaches
     * onCategoryResponse; the same observer instance is passed on every pick.
     */
    private val subCategoryCallback: (ContactUsSubCategoryResponse) -> Unit = { subcategory ->
        viewModel.selectedCategory.observe(this, categoryObserver)
        viewModel.fetchSubCategoryData(subcategory)
    }

    /**
     * Hides the keyboard so the result screen is not covered, then observes the send result and
     * starts the send.
     */
    private val sendMessageCallback: (ContactUsSendMessageRequest) -> Unit = { request ->
        hideKeyboard(binding.root)
        viewModel.sendMessageResult.observe(this, sendResultObserver)
        viewModel.sendMessage(request)
    }

    private val categoryObserver = Observer<ContactUsCategoryResponse> { response ->
        onCategoryResponse(response)
    }

    private val sendResultObserver = Observer<ContactUsSendMessageResponse> { response ->
        onSendResponse(response)
    }

    private val progressObserver = Observer<Boolean> { isLoading ->
        applyProgressVisibility(isLoading)
    }

    /**
     * Actions the form and result screen hand back to handleAction.
     */
    enum class SheetAction {
        CLOSE,
        TRY_AGAIN
    }


    /**
     * The two checks are separate: SUBCATEGORY shows articles and CATEGORY shows child
     * sub-categories. Any other state, or a null list, leaves the UI unchanged.
     */
    private fun onCategoryResponse(response: ContactUsCategoryResponse) {
        if (response.stateLocation == StateLocation.SUBCATEGORY) {
            response.articles?.let { uiHelper.setArticles(it) }
        }
        if (response.stateLocation == StateLocation.CATEGORY) {
            response.children?.let { uiHelper.setSubCategories(it) }
        }
    }


    /**
     * CLOSE dismisses the dialog. TRY_AGAIN reverses onSendResponse by showing the form again and
     * hiding the result screen.
     */
    private fun handleAction(action: SheetAction) {
        when (action) {
            SheetAction.CLOSE -> dialog?.dismiss()
            SheetAction.TRY_AGAIN -> {
                binding.sendMsgParent.setVisible()
                binding.successErrorParent.setGone()
            }
        }
    }

    override fun getLayout(): Int = R.layout.fragment_send_message_new

    private fun onProgressClicked(it: View) {
        // Intentionally empty: the listener only consumes clicks on the progress overlay
    }

    private fun applyProgressVisibility(isLoading: Boolean) {
        if (isLoading)
            showProgressBar(progressView, progressParent)
        else
            hideProgressBar(progressParent)
    }

    override fun getTheme(): Int = PdpR.style.pdp_bottom_sheet_dialog

    /**
     * Skipped once the fragment has no context. A non-empty id gives SUCCESS with that id; a null
     * or empty id gives ERROR with no id.
     */
    private fun onSendResponse(it: ContactUsSendMessageResponse) {
        if (context != null) {
            binding.sendMsgParent.setGone()
            binding.successErrorParent.setVisible()
            if (!it.ticketId.isNullOrEmpty())
                resultState.show(ResultState.Status.SUCCESS, it.ticketId)
            else
                resultState.show(ResultState.Status.ERROR)
        }
    }

    /**
     * Order matters here. The overlay views are assigned and injection runs before any step that
     * uses the view model or uiHelper.
     */
    override fun initiView() {
        val progressContainer =
            layoutInflater.inflate(R.layout.layout_maf_progress_bar, null)
        progressParent =
            progressContainer.findViewById(R.id.app_progress_bar_layout)
        progressView = progressContainer.findViewById(R.id.maf_loaderview)
        dialog?.window?.addContentView(
            progressContainer,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent_gray)
        // Fills the @Inject fields through the application component
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        // A missing argument gives null, which setCategoryData treats like an empty list.
        val list = arguments?.getParcelableArrayList<ContactUsCategoryResponse>(
            "LIST"
        )

        setCategoryData(list)
        setErrorSuccessScreen()
        viewModel.loading.observe(this, progressObserver)
        uiHelper.setVisibilityListener(visibilityCallback)
        progressParent.setOnClickListener { onProgressClicked(it) }
    }

    private fun setCategoryData(list: List<ContactUsCategoryResponse>?) {
        // With no categories the form composable is never set, so the form area stays blank.
        if (list.isNullOrEmpty()) return
        val composeView = binding.sendMsgParent
        // Disposes the composition when the view leaves the window, so it does not outlive the
        // dialog.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
        )
        composeView.setContent {
            // The listeners are set inside the content block, so they are set again each time this
            // composable runs.
            uiHelper.setSubCategoryListener(subCategoryCallback)
            uiHelper.setRequestListener(sendMessageCallback)
            uiHelper.SetBottomSheetContent(iPhoneNumberRepo, list, uiListener = {
                handleAction(it)
            })
        }
    }

    private fun setSheetState(isDraggable: Boolean, state: Int) {
        // Works only on a BottomSheetDialog, which onCreateDialog always returns. If there is no
        // dialog or no design_bottom_sheet container, nothing happens.
        val dialog = dialog as BottomSheetDialog?
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { sheet ->
            BottomSheetBehavior.from(sheet).apply {
                setState(state)
                setDraggable(isDraggable)
            }
        }
    }

    /**
     * The result screen is composed up front while hidden, and resultState decides what it shows
     * once onSendResponse makes it visible.
     */
    private fun setErrorSuccessScreen() {
        val composeView = binding.successErrorParent
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
        )
        composeView.setContent {
            resultState.render { handleAction(it) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    /**
     * Shows the sheet under the tag "NotifyMeFragment" in the given manager.
     */
    fun showNotifyMe(manager: FragmentManager) {
        show(manager, "NotifyMeFragment")
    }
}
