/*
 * A contact form with name, email, phone, topic and message fields, plus a checkbox that turns the
 * message into a callback request. Each field is validated when it loses focus and again on send.
 * The view model publishes error flags through LiveData, and the handlers here restyle fields and
 * labels from those flags. Topics load at start and are shown in a bottom sheet, and the chosen
 * topic goes back to the view model through onTopicSelected. A valid send stores the name and
 * calls sendMessage with messageType; metaLive then reports the outcome, shown as a toast, and
 * closes the activity on success.
 */
package app.helpcenter2

import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setHeight
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.data.model.helpcenter.Topic
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation
import com.jalladex.persistence.data.base.Meta
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import app.country.CountryConfigHelper
import app.customercare.injection.TopicListBottomSheet
import app.databinding.FragmentCustomerCareSendMessageBinding
import app.helpcenter.callbacks.TopicSelectionListener
import app.helpcenter3.HelpCenterViewModel
import app.widget.hide
import javax.inject.Inject

class SendMessageFragment : DisposableBindingFragment<FragmentCustomerCareSendMessageBinding>(), TopicSelectionListener {

    @Inject
    lateinit var viewModel: HelpCenterViewModel

    @Inject
    lateinit var iPhoneNumberRepo: PhoneNumberRepo

    private var baseActivity: BaseActivity? = null
    /**
     * Read at send time. A checked checkbox gives "callback", otherwise "send_message".
     */
    val messageType: String get() = if (binding.callbackCheckBox.isChecked) CALLBACK_MESSAGE_TYPE else SEND_MESSAGE_TYPE

    override fun getLayout() = R.layout.fragment_customer_care_send_message

    override fun initiView() {
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        // Passes the injected view model to the layout through data binding.
        binding.setViewModel(viewModel)
        baseActivity = activity as BaseActivity
        // Requested early so that topicListData is ready by the time the topic field is tapped.
        viewModel.loadTopics()
        // listener on data change
        observeFields()
        // setup message view
        setupMessageField()
        // setup phone number view
        binding.phoneInput.setFilters(arrayOf(InputFilter.LengthFilter(CountryConfigHelper.getPhoneNumberLength())))

        binding.topicInput.editText.setOnClickListener(::onTopicClick)
        binding.sendButton.setOnClickListener(::onSendClick)
    }

    private fun observeFields() {
        // Two phone streams feed the same underline and label. phoneErrorLive shows the
        // empty-number text, while phoneInvalidLive shows the incorrect-number text, so whichever
        // emits last decides what is shown.
        viewModel.phoneErrorLive.observe(this) { onPhoneInvalid(it) }
        binding.phoneInput.editText.onFocusChangeListener =
            View.OnFocusChangeListener(::onPhoneFocusChanged)
        binding.emailInput.textView.onFocusChangeListener =
            View.OnFocusChangeListener(::onEmailFocusChanged)
        binding.nameInput.textView.onFocusChangeListener =
            View.OnFocusChangeListener(::onNameFocusChanged)
        binding.messageInput.textView.onFocusChangeListener =
            View.OnFocusChangeListener(::onMessageFocusChanged)
        // A null Meta here counts as a failed send.
        viewModel.metaLive.observe(this) { onMessageSent(it) }
        viewModel.loadingLive.observe(this) { onLoadingChanged(it) }
        viewModel.emailErrorLive.observe(this) { onEmailErrorChanged(it) }
        viewModel.emailValidLive.observe(this) { onEmailInvalid(it) }
        viewModel.issueErrorLive.observe(this) { onMessageErrorChanged(it) }
        viewModel.phoneInvalidLive.observe(this) { onPhoneErrorChanged(it) }
        viewModel.nameErrorLive.observe(this) { onNameErrorChanged(it) }
        viewModel.nameValidLive.observe(this) { onNameInvalid(it) }
    }

    override fun onTopicSelected(topic: Topic) {
        viewModel.setTopic(topic)
    }

    private fun onTopicClick(view: View) {
        openTopicSheet()
    }

    private fun onSendClick(view: View) {
        submitForm()
    }

    private fun openTopicSheet() {
        // If topics have not loaded yet, tapping the field does nothing.
        viewModel.topicListData?.let {
            val sheet = TopicListBottomSheet.newInstance(it)
            sheet.setListener(this)
            // Uses childFragmentManager so the sheet belongs to this fragment; the sheet calls
            // back through setListener(this).
            sheet.show(childFragmentManager, "topic_bottom_sheet")
        }
    }

    private fun setupMessageField() {
        val editText = binding.messageInput.editText
        editText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        // Top padding plus Gravity.TOP keep the text at the top of the five-line box.
        val topPadding = editText.resources.getDimension(com.cysanex.base.R.dimen.padd_10).toInt()
        editText.setPadding(0, topPadding, 0, 0)
        editText.setEms(5)
        editText.setLines(5)
        editText.setGravity(Gravity.TOP)
    }

    /**
     * Computes the five checks here and lets viewModel.isFormValid decide. On failure it reruns
     * every field's validation, so fields the user never focused also show their errors. The topic
     * has no LiveData, so its label is toggled directly.
     */
    private fun submitForm() {
        val isPhoneValid = PhoneNumberFormatter.isValidPhone(
            binding.phoneInput.text,
            requireContext(),
            iPhoneNumberRepo
        )
        val isEmailValid = binding.emailInput.isValid()
        val isTopicEmpty = binding.topicInput.text.isEmpty()
        val isFirstNameEmpty = binding.nameInput.text.isEmpty()
        val isMessageEmpty = binding.messageInput.text.isEmpty()
        if (viewModel.isFormValid(
                isFirstNameEmpty,
                isPhoneValid,
                isEmailValid,
                isTopicEmpty,
                isMessageEmpty
            )
        ) {
            // The name is copied to the view model just before sending, after it has passed
            // validation.
            viewModel.name = binding.nameInput.text
            viewModel.sendMessage(messageType)
        } else {
            viewModel.validateName(binding.nameInput.isValid(), binding.nameInput.text)
            viewModel.validatePhone(binding.phoneInput.text, iPhoneNumberRepo)
            viewModel.validateEmail(binding.emailInput.isValid(), binding.emailInput.text)
            if (isTopicEmpty)
                binding.labelTopicValidation.setVisible()
            else
                binding.labelTopicValidation.setGone()
            viewModel.validateIssue(binding.messageInput.text)
        }
    }

    /**
     * Success requires both a non-null meta and an attached activity; any other case shows the
     * not-sent toast.
     */
    private fun onMessageSent(meta: Meta?) {
        var validMetaData = false
        meta?.let {
            activity?.let {
                Toast.makeText(it, R.string.message_has_been_sent, Toast.LENGTH_SHORT).show()
                // Closes the whole screen after a successful send.
                it.finish()
                validMetaData = true
            }
        }
        if (!validMetaData) Toast.makeText(activity, R.string.message_was_not_sent, Toast.LENGTH_SHORT)
            .show()
    }

    private fun onLoadingChanged(loading: Boolean) {
        // Maps the loading flag onto the activity's progress indicator.
        if (loading) baseActivity?.showProgress() else baseActivity?.hideProgress()
    }

    private fun onMessageErrorChanged(hasError: Boolean) {
        if (hasError)
            binding.messageInput.showErrorValidationMessage(getString(R.string.please_explain_issue))
        else binding.messageInput.applyDefaultStyle()
    }

    /**
     * True turns the separate underline view red and shows the incorrect-number label. False
     * restores the primary colour and hides the label.
     */
    private fun onPhoneErrorChanged(isInvalidPhone: Boolean) {
        if (isInvalidPhone) {
            binding.blueLine.setBackgroundColor(
                ContextCompat.getColor(
                requireContext(), R.color.redTextColor)
            )
            binding.labelMobileValidation.text = getString(R.string.incorrect_number)
            binding.labelMobileValidation.setVisible()
        } else {
            binding.blueLine.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                    com.cysanex.base.R.color.color_primary
                )
            )
            binding.labelMobileValidation.hide()
        }
    }

    private fun onNameErrorChanged(isEmptyName: Boolean) {
        if (isEmptyName)
            binding.nameInput.showErrorValidationMessage(getString(R.string.enter_name))
        else
            binding.nameInput.applyDefaultStyle()
    }

    /**
     * A true value shows the incorrect-name message, and false restores the default style. Both
     * this and onNameErrorChanged restyle nameInput, so the last emission wins.
     */
    private fun onNameInvalid(isValidName: Boolean) {
        if (isValidName)
            binding.nameInput.showErrorValidationMessage(getString(R.string.incorrect_name))
        else
            binding.nameInput.applyDefaultStyle()
    }

    /**
     * A null value is ignored, leaving the phone styling unchanged.
     */
    private fun onPhoneInvalid(invalidPhone: Boolean?) {
        invalidPhone?.let {
            if (!invalidPhone) {
                binding.blueLine.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), com.cysanex.base.R.color.color_primary
                    )
                )
            } else {
                binding.blueLine.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.redTextColor
                    )
                )
            }
            if (invalidPhone) {
                binding.labelMobileValidation.text = getString(R.string.login_empty_phone_number_message)
                binding.labelMobileValidation.setVisible()
            } else {
                binding.labelMobileValidation.hide()
            }
        }
    }

    /**
     * The phone field's underline is the blueLine view, so focus changes its height directly, and
     * losing focus also triggers phone validation.
     */
    private fun onPhoneFocusChanged(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            binding.blueLine.setHeight(EdittextValidation.getUnderlineHeightFocused())
        } else {
            viewModel.validatePhone(binding.phoneInput.text, iPhoneNumberRepo)
            binding.blueLine.setHeight(EdittextValidation.getUnderlineHeightDefault())
        }
    }

    /**
     * Like the email and message handlers, it validates only on blur and switches the underline
     * style on focus.
     */
    private fun onNameFocusChanged(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            binding.nameInput.setDefaultUnderline()
            viewModel.validateName(binding.nameInput.isValid(), binding.nameInput.text)
        } else {
            binding.nameInput.setFocusedUnderline()
        }
    }

    private fun onEmailFocusChanged(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            binding.emailInput.setDefaultUnderline()
            viewModel.validateEmail(binding.emailInput.isValid(), binding.emailInput.text)
        } else {
            binding.emailInput.setFocusedUnderline()
        }
    }

    private fun onMessageFocusChanged(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            binding.messageInput.setDefaultUnderline()
            viewModel.validateIssue(binding.messageInput.text)
        } else {
            binding.messageInput.setFocusedUnderline()
        }
    }

    /**
     * True asks for an email. onEmailInvalid writes to the same field, so the later emission
     * decides the message.
     */
    private fun onEmailErrorChanged(isEmpty: Boolean) {
        if (isEmpty)
            binding.emailInput.showErrorValidationMessage(getString(R.string.enter_email))
        else binding.emailInput.applyDefaultStyle()
    }

    /**
     * True shows the invalid-format message, and false restores the default style.
     */
    private fun onEmailInvalid(isEmpty: Boolean) {
        if (isEmpty)
            binding.emailInput.showErrorValidationMessage(getString(R.string.invalid_error))
        else
            binding.emailInput.applyDefaultStyle()
    }

    companion object {
        /**
         * The two values passed to sendMessage, chosen by the callback checkbox through
         * messageType.
         */
        private const val SEND_MESSAGE_TYPE = "send_message"
        private const val CALLBACK_MESSAGE_TYPE = "callback"
    }
}
