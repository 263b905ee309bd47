/*
 * Collects a phone number and a topic and asks HelpCenterViewModel to request a customer-care
 * callback. initiView binds the view model, starts the topic load and subscribes to its
 * phone-error, result and loading streams, then wires the two click handlers. The topic field
 * opens a bottom sheet that reports back through onTopicSelected. The submit button checks both
 * fields locally, then either sends the request or shows validation messages. A non-null result
 * from the view model closes the host activity.
 */
package app.helpcenter2

import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.customercare.injection.TopicListBottomSheet
import app.databinding.FragmentCustomerCareRequestCallbackBinding
import app.helpcenter.callbacks.TopicSelectionListener
import app.helpcenter3.HelpCenterViewModel
import app.widget.hide
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.data.model.helpcenter.Topic
import com.jalladex.persistence.data.base.Meta
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import javax.inject.Inject

class CustomerCareCallbackFragment : DisposableBindingFragment<FragmentCustomerCareRequestCallbackBinding>(),
    TopicSelectionListener {

    @Inject
    internal lateinit var viewModel: HelpCenterViewModel

    @Inject
    internal lateinit var iPhoneNumberRepo: PhoneNumberRepo

    private var baseActivity: BaseActivity? = null

    override fun getLayout(): Int = R.layout.fragment_customer_care_request_callback

    override fun initiView() {
        binding.setViewModel(viewModel)
        // The cast assumes the host is a BaseActivity; the reference is kept so the loading
        // observer can show and hide that activity's progress UI.
        baseActivity = activity as BaseActivity

        viewModel.loadTopics()
        observeViewModel()

        binding.topicInput.editText.setOnClickListener(::onTopicFieldClick)
        binding.btnSubmit.setOnClickListener(::onSubmitClick)
    }

    private fun observeViewModel() {
        viewModel.phoneErrorLive.observe(this, ::showPhoneValidation)
        viewModel.metaLive.observe(this, ::handleMessageSent)
        viewModel.loadingLive.observe(this, ::applyLoadingState)
    }

    private fun applyLoadingState(loading: Boolean) {
        if (loading) baseActivity?.showProgress() else baseActivity?.hideProgress()
    }

    /**
     * A null value leaves the views untouched; true paints the underline red and shows the
     * empty-number message, while false restores the primary colour and hides the label.
     */
    private fun showPhoneValidation(showError: Boolean?) {
        showError?.let { error ->
            if (error) {
                binding.phoneUnderline.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.redTextColor
                    )
                )
                binding.labelMobileValidation.text = getString(R.string.login_empty_phone_number_message)
                binding.labelMobileValidation.setVisible()
            } else {
                binding.phoneUnderline.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.cysanex.base.R.color.color_primary
                    )
                )
                binding.labelMobileValidation.hide()
            }
        }
    }

    /**
     * Any non-null Meta counts as success, so a toast is shown and the host activity finishes; a
     * null Meta shows the not-sent toast and keeps the screen open.
     */
    private fun handleMessageSent(meta: Meta?) {
        meta?.let {
            activity?.let {
                Toast.makeText(it, R.string.message_has_been_sent, Toast.LENGTH_SHORT).show()
                it.finish()
            }
        } ?: Toast.makeText(activity, R.string.message_was_not_sent, Toast.LENGTH_SHORT).show()
    }

    private fun showTopicPicker() {
        // Until topics have loaded, topicListData is null and the tap does nothing.
        viewModel.topicListData?.let {
            TopicListBottomSheet.newInstance(it).also { sheet ->
                sheet.setListener(this)
                sheet.show(childFragmentManager, "topic_bottom_sheet")
            }
        }
    }

    private fun submitRequest() {
        // The phone check runs here against the repo, apart from the view model's own
        // validatePhone, so the branch below can use its result.
        val isPhoneValid = PhoneNumberFormatter.isValidPhone(binding.phoneInput.text, requireContext(), iPhoneNumberRepo)
        val topicFieldEmpty = binding.topicInput.text.isEmpty()

        // A true result from shouldShowError sends the callback request; a false one reruns the
        // view-model phone validation, which drives showPhoneValidation, and shows the topic label
        // only while the topic field is still empty.
        if (viewModel.shouldShowError(isPhoneValid, topicFieldEmpty)) {
            viewModel.requestCallback()
        } else {
            viewModel.validatePhone(binding.phoneInput.text, iPhoneNumberRepo)
            if (binding.topicInput.text.isEmpty()) {
                binding.labelTopicValidation.setVisible()
            } else binding.labelTopicValidation.setGone()
        }
    }

    // onClick
    private fun onTopicFieldClick(v: View) = showTopicPicker()

    private fun onSubmitClick(v: View) = submitRequest()

    //Callbacks//
    override fun onTopicSelected(topic: Topic) {
        // Stores the topic picked in the bottom sheet on the view model.
        viewModel.setTopic(topic)
    }
}
