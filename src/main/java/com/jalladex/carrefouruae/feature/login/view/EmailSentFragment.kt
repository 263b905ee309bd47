/*
 * Confirmation screen shown after an email is sent. The fragment injects its view model in
 * onCreate, tells it the view is ready, and picks the message text from the "source" argument. The
 * close button finishes the whole host activity instead of just leaving the fragment.
 */
package com.jalladex.carrefouruae.feature.login.view

import android.os.Bundle
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.R
import com.cysanex.base.presentation.DisposableBindingFragment
import app.databinding.LayoutEmailSentBinding
import javax.inject.Inject
import passwordcheck.EmailSentViewModel

class EmailSentFragment : DisposableBindingFragment<LayoutEmailSentBinding>() {
    @Inject
    lateinit var emailSentViewModel: EmailSentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit field stays unset until this call, so this must run before any code reads
        // emailSentViewModel.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    override fun getLayout(): Int = R.layout.layout_email_sent

    override fun initiView() {
        emailSentViewModel.onViewInitialized()

        binding.closeButton.setOnClickListener {
            activity?.finish()
        }

        // With no arguments or no "source" key, apply is skipped and the layout's own text
        // remains. An unknown source clears the text instead. Both password-reset sources show the
        // same string.
        fragmentArguments?.getString("source")?.apply {
            when (this) {
                "passwordScreen" -> {
                    binding.messageText.text =
                        getString(R.string.email_sent_reset_pass)
                }
                "createNewPassScreen" -> {
                    binding.messageText.text =
                        getString(R.string.email_sent_reset_pass)
                }
                "loginScreen" -> {
                    binding.messageText.text =
                        getString(R.string.email_sent_pass_not_sent)
                }
                else -> binding.messageText.text = ""
            }
        }
    }
}
