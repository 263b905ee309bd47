/*
 * Shows two email-based "notify me" flows for a product and reports each outcome through a Boolean
 * callback. PostPlpNotifyDialogFragment checks an email field and asks NotifyMeViewModel to
 * subscribe, while CancelNotificationDialogFragment shows the registered email and asks it to
 * unsubscribe. Each fragment is built by its companion newInstance, which packs the product and
 * email into arguments that readArguments unpacks in initiView before observers attach. The view
 * model's LiveData streams carry product ids, and each observer acts only on its own product's id,
 * then hides the activity's progress, posts to OOSNotifyMeController and calls the listener.
 * NotifyDialogLauncher opens either fragment, or subscribes without any sheet through
 * subscribeToNotify.
 */
package app.notifyme

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.helper.core.OOSNotifyMeController
import com.cysanex.base.presentation.BaseDialogFragment
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.common.image.CashbackFormatter
import app.databinding.CancelNotificationDialogBinding
import app.databinding.LayoutNotifyMeBuyagainBinding
import display.DisplayUtils
import app.ui.util.LocalizedStrings
import app.notifyme2.NotifyMeViewModel
import app.widget.show

/**
 * Holds no state of its own; it only namespaces the two fragments and the launcher companion.
 */
class NotifyDialogs {

    class PostPlpNotifyDialogFragment : BaseFragment<LayoutNotifyMeBuyagainBinding>() {
        private var product: SingleSourceContract? = null
        private var email: String? = null
        private var resultListener: ((Boolean) -> Unit)? = null
        /**
         * Resolved on first access, which is in observeViewModel during initiView, so the same
         * instance later serves submitNotifyMe.
         */
        val viewModel: NotifyMeViewModel by lazy {
            CarrefourApplication.getInstance().getAppComponent().getNotifyViewModel()
        }

        /**
         * readArguments must run first, since the bindings and the observers' product id checks
         * read the fields it fills.
         */
        override fun initiView() {
            readArguments()
            // Passes the email and product to the layout's data-binding variables before any click
            // can reach submitNotifyMe.
            binding.setEmail(email)
            binding.setProduct(product)

            binding.btnClose.setOnClickListener { onCloseClicked(it) }
            binding.btnNotify.setOnClickListener { onConfirmClicked(it) }

            // Observers use viewLifecycleOwner, so they stop receiving results once this
            // fragment's view is destroyed.
            observeViewModel()
        }

        private fun observeViewModel() {
            // The view model comes from the shared app component, so results for other products
            // also arrive here. Only this product's success closes the sheet, hides the loading
            // indicator and reports true.
            viewModel.addSuccessProductIds.observe(viewLifecycleOwner, FunctionObserver { productId: String ->
                if (productId == product?.productId) {
                    dialog?.dismiss()
                    baseActivity()?.hideProgress()
                    // postValue hands the id to other listeners of OOSNotifyMeController on the
                    // main thread, separately from resultListener.
                    OOSNotifyMeController.notifyMeSuccess.postValue(productId)
                    resultListener?.invoke(true)
                }
            })
            viewModel.addErrorProductIds.observe(viewLifecycleOwner, FunctionObserver { productId: String ->
                if (productId == product?.productId) {
                    baseActivity()?.hideProgress()
                    // On failure the sheet stays open with its email field, and only the message
                    // and a false result are produced.
                    DisplayUtils.showMessage(
                        context as Activity?,
                        context?.resources?.getString(R.string.notify_me_set_failure)
                    )
                    resultListener?.invoke(false)
                }
            })
        }

        override fun getLayout(): Int {
            return R.layout.layout_notify_me_buyagain
        }

        /**
         * Builds a BottomSheetDialog using the style from getTheme, so the content appears as a
         * bottom sheet rather than a centred dialog.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return BottomSheetDialog(requireContext(), theme)
        }

        override fun getTheme(): Int {
            return com.cysanex.base.R.style.BaseBottomSheetTopRoundDialog
        }

        /**
         * Returns null when the host is not a BaseActivity, which turns every showProgress and
         * hideProgress call here into a no-op.
         */
        private fun baseActivity(): BaseActivity? {
            return context as? BaseActivity
        }

        private fun onCloseClicked(view: View?) {
            dialog?.dismiss()
        }

        private fun onConfirmClicked(view: View?) {
            submitNotifyMe(product)
        }

        /**
         * Validates in order: an empty field shows enter_email_error, text that
         * StringUtils.isValidEmail rejects shows invalid_email, and only a passing email hides the
         * error and sends the request.
         */
        private fun submitNotifyMe(product: SingleSourceContract?) {
            if (binding.etEmail.getText().length == 0) {
                binding.tvNotifyMeError.show()
                binding.tvNotifyMeError.setText(context?.let {
                    LocalizedStrings.getLocalizedString(
                        it, R.string.enter_email_error
                    )
                })
            } else if (!StringUtils.isValidEmail(binding.etEmail.getText())) {
                binding.tvNotifyMeError.show()
                binding.tvNotifyMeError.text = context?.let {
                    LocalizedStrings.getLocalizedString(
                        it, R.string.invalid_email
                    )
                }
            } else {
                // Progress shown here is hidden only by one of the two observers, once a result
                // for this product id arrives.
                CashbackFormatter.hideKeyboard(binding.etEmail)
                baseActivity()?.showProgress()
                binding.tvNotifyMeError.setGone()
                // isOffer == true maps a null isOffer to false, so a product with isOffer null is
                // sent as not an offer.
                product?.let { viewModel.addToNotifyMe(it.productId, it.isOffer == true, it.productType, binding.etEmail.getText()) }
            }
        }

        /**
         * Only stores the callback; it is read when an observer sees this product's id, so it can
         * be set after the fragment is shown.
         */
        fun setResultListener(resultListener: (Boolean) -> Unit) {
            this.resultListener = resultListener
        }

        /**
         * A missing bundle or missing email dismisses the fragment, while a missing product only
         * leaves the field null without dismissing.
         */
        private fun readArguments() {
            arguments?.let {
                it.getParcelable<SingleSourceContract>(PostPlpNotifyDialogFactory.ARG_PRODUCT_CONTRACT)
                    ?.let { contract ->
                        product = contract
                    }
                it.getString(PostPlpNotifyDialogFactory.ARG_EMAIL)?.let { emailId ->
                    email = emailId
                } ?: dismiss()

            } ?: dismiss()
        }

        companion object PostPlpNotifyDialogFactory {
            /**
             * Used by NotifyDialogLauncher as the fragment manager tag when showing this sheet.
             */
            val TAG = "NotifyPostPlpFragment"
            /**
             * These keys are private, so newInstance is the only way to build arguments that
             * readArguments can read.
             */
            private val ARG_PRODUCT_CONTRACT = "product_contract"
            private val ARG_EMAIL = "email"

            fun newInstance(
                productContract: SingleSourceContract, emailId: String,
            ): PostPlpNotifyDialogFragment {
                val args = Bundle().apply {
                    putParcelable(ARG_PRODUCT_CONTRACT, productContract)
                    putString(ARG_EMAIL, emailId)
                }

                return PostPlpNotifyDialogFragment().apply {
                    arguments = args
                }
            }
        }
    }

    /**
     * Same flow as the subscribe sheet but for unsubscribing, shown as a plain dialog with a
     * separate cancel button.
     */
    class CancelNotificationDialogFragment : BaseDialogFragment<CancelNotificationDialogBinding>() {
        private lateinit var product: SingleSourceContract
        private lateinit var email: String
        private var resultListener: ((Boolean) -> Unit)? = null
        val viewModel: NotifyMeViewModel by lazy {
            CarrefourApplication.getInstance().getAppComponent().getNotifyViewModel()
        }

        override fun getLayout(): Int {
            return R.layout.cancel_notification_dialog
        }

        override fun getTheme(): Int {
            return R.style.RoundedCornersDialog
        }

        /**
         * Fills the registered-email text by substituting email into the format string and then
         * rendering its markup with StringUtils2.fromHtml.
         */
        override fun initiView() {
            readArguments()
            (binding as CancelNotificationDialogBinding).tvRegisteredEmail.text =
                StringUtils2.fromHtml(String.format(resources.getString(R.string.oos_notify_registered_email), email))
            (binding as CancelNotificationDialogBinding).btnClose.setOnClickListener { onCloseClicked(it) }
            (binding as CancelNotificationDialogBinding).btnCancel.setOnClickListener { onCancelClicked(it) }
            (binding as CancelNotificationDialogBinding).btnConfirm.setOnClickListener { onConfirmClicked(it) }

            observeViewModel()
        }

        private fun observeViewModel() {
            // Only this product's cancel success closes the dialog, hides loading and
            // reports true.
            viewModel.removeSuccessProductIds.observe(viewLifecycleOwner, FunctionObserver { productId: String ->
                if (productId == product.productId) {
                    dialog?.dismiss()
                    baseActivity()?.hideProgress()
                    // Posts to a separate cancellation stream of OOSNotifyMeController, not to
                    // notifyMeSuccess.
                    OOSNotifyMeController.notifyMeCancellationSuccess.postValue(productId)
                    resultListener?.invoke(true)
                }
            })
            viewModel.removeErrorProductIds.observe(viewLifecycleOwner, FunctionObserver { productId: String ->
                if (productId == product.productId) {
                    // On a remove error the dialog stays open and resultListener is not called at
                    // all, unlike the subscribe sheet, which reports false.
                    baseActivity()?.hideProgress()
                    DisplayUtils.showMessage(
                        context as Activity?,
                        context?.resources?.getString(com.cysanex.base.R.string.something_wrong_error_message)
                    )
                }
            })
        }

        private fun baseActivity(): BaseActivity? {
            return context as? BaseActivity
        }

        private fun onCloseClicked(view: View?) {
            dialog?.dismiss()
        }

        private fun onCancelClicked(view: View?) {
            // Cancel and close both just dismiss; neither calls resultListener.
            dialog?.dismiss()
        }

        private fun onConfirmClicked(view: View?) {
            cancelNotification(product)
        }

        /**
         * Shows progress before the request; it is hidden again only by the observers above on a
         * matching success or error.
         */
        private fun cancelNotification(product: SingleSourceContract?) {
            baseActivity()?.showProgress()
            product?.let {
                this.viewModel.removeFromNotifyMe(it.productId, it.productType, email)
            }
        }

        fun setResultListener(resultListener: (Boolean) -> Unit) {
            this.resultListener = resultListener
        }

        /**
         * As in the subscribe sheet, a missing bundle or email dismisses; the product is set only
         * when the parcelable is present.
         */
        private fun readArguments() {
            arguments?.let {
                it.getParcelable<SingleSourceContract>(CancelNotificationDialogFactory.ARG_PRODUCT_CONTRACT)
                    ?.let { contract ->
                        product = contract
                    }
                it.getString(CancelNotificationDialogFactory.ARG_EMAIL)?.let { emailId ->
                    email = emailId
                } ?: dismiss()
            } ?: dismiss()
        }

        /**
         * Uses the same key strings as the subscribe factory, but each fragment reads only the
         * bundle its own newInstance built.
         */
        companion object CancelNotificationDialogFactory {
            private val ARG_PRODUCT_CONTRACT = "product_contract"
            private val ARG_EMAIL = "email"

            fun newInstance(
                productContract: SingleSourceContract,
                emailId: String,
            ): CancelNotificationDialogFragment {
                val args = Bundle().apply {
                    putParcelable(ARG_PRODUCT_CONTRACT, productContract)
                    putString(ARG_EMAIL, emailId)
                }

                return CancelNotificationDialogFragment().apply {
                    arguments = args
                }
            }
        }
    }

    companion object NotifyDialogLauncher {

        /**
         * Creates, shows and then attaches the listener; the callback receives true on success and
         * false on failure from the sheet's observers.
         */
        fun showPostPlpNotifyDialog(
            activity: AppCompatActivity,
            product: SingleSourceContract,
            emailId: String,
            isProductNotified: (Boolean) -> Unit,
        ) {
            val dialogFragment = PostPlpNotifyDialogFragment.newInstance(product, emailId)
            dialogFragment.show(activity.supportFragmentManager, PostPlpNotifyDialogFragment.TAG)
            dialogFragment.setResultListener(isProductNotified)
        }

        /**
         * Subscribes without showing a sheet, reusing the view model's add streams with observers
         * that live only until this product's first result.
         */
        fun subscribeToNotify(
            product: SingleSourceContract?,
            emailId: String,
            isProductNotifiedListener: (Boolean) -> Unit,
            context: Context?,
        ) {

            // Fetched before the null check, so a null product still resolves the view model but
            // sends nothing and shows no progress.
            val viewModel =
                CarrefourApplication.getInstance().getAppComponent().getNotifyViewModel()
            val baseActivity = context as? BaseActivity
            if (product == null) return
            baseActivity?.showProgress()
            // Observers are bound to the activity and removed once the result for this product arrives
            lateinit var successObserver: FunctionObserver<String>
            lateinit var errorObserver: FunctionObserver<String>
            // For example, if another product's id arrives first, this observer ignores it and
            // stays registered until its own id comes.
            successObserver = FunctionObserver<String> { productId ->
                if (productId == product?.productId) {
                    baseActivity?.hideProgress()
                    OOSNotifyMeController.notifyMeSuccess.postValue(productId)
                    isProductNotifiedListener(true)
                    baseActivity?.let {
                        // Only the observers added by this call are dropped.
                        viewModel.addSuccessProductIds.removeObserver(successObserver)
                        viewModel.addErrorProductIds.removeObserver(errorObserver)
                    }
                }
            }
            errorObserver = FunctionObserver<String> { productId ->
                if (productId == product?.productId) {
                    baseActivity?.hideProgress()
                    DisplayUtils.showMessage(
                        context as Activity?,
                        context?.resources?.getString(R.string.notify_me_set_failure)
                    )
                    isProductNotifiedListener(false)
                    baseActivity?.let {
                        viewModel.addErrorProductIds.removeObserver(errorObserver)
                        viewModel.addSuccessProductIds.removeObserver(successObserver)
                    }
                }
            }
            // When context is not a BaseActivity, no observers are registered, so the request is
            // still sent but isProductNotifiedListener is never called from here.
            baseActivity?.let {
                viewModel.addSuccessProductIds.observe(it, successObserver)
                viewModel.addErrorProductIds.observe(it, errorObserver)
            }

            // A null product has returned above, before any loading is shown.
            product?.let {
                viewModel.addToNotifyMe(
                    it.productId,
                    it.isOffer == true,
                    it.productType,
                    emailId
                )
            }
        }


        /**
         * Same create, show, attach-listener order as showPostPlpNotifyDialog, but it uses a
         * literal tag rather than a companion constant.
         */
        fun showCancelNotificationDialog(
            activity: AppCompatActivity,
            product: SingleSourceContract,
            emailId: String,
            isNotificationCancelled: (Boolean) -> Unit,
        ) {
            val dialogFragment = CancelNotificationDialogFragment.newInstance(product, emailId)
            dialogFragment.show(
                activity.supportFragmentManager,
                "CancelNotificationDialogFragment"
            )
            // The callback gets true only after a successful removal; a removal error or closing
            // the dialog never calls it.
            dialogFragment.setResultListener(isNotificationCancelled)
        }

    }
}
