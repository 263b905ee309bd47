/*
 * Shows a substitution error screen configured by fragment arguments: an error message, an
 * optional retry button and an optional continue-shopping button. On view setup it resolves the
 * navigation controller, copies the arguments into fields, and only then wires the buttons,
 * because the button choices read those fields. Retry returns to the substitution screen with the
 * stored order code under the activity's token key.
 */
package com.teldatec.features.postorder.substitution.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import app.ui.util.CategoryNavigator
import com.cysanex.base.presentation.BaseBindingFragment
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.substitution.PostOrderSubstitutionActivity
import databinding.PostOrderSubstitutionErrorScreenBinding
import app.widget.hide
import app.widget.show
import navigation.NavControllerFinder
import com.cysanex.base.R as BaseR

class PostOrderSubstitutionInvalidOrderFragment : BaseBindingFragment<PostOrderSubstitutionErrorScreenBinding>() {

    companion object {
        /**
         * readArguments uses these keys. Callers must store a Boolean under the two button keys
         * and a String under the message key.
         */
        val SHOW_RETRY_BUTTON_KEY = "SHOW_RETRY_BUTTON"
        val SHOW_CONTINUE_BUTTON_KEY = "SHOW_CONTINUE_BUTTON"
        val ERROR_MSG_KEY = "ERROR_MSG"
    }

    override fun getLayout(): Int {
        return R.layout.post_order_substitution_error_screen
    }

    override fun initDagger() {
    }

    override fun initiView() {
        initNavController()
        readArguments()

        // Continue is hidden unless its argument was true, so a missing argument hides it.
        if (showContinueButton) {
            binding.buttonContinueShopping.setOnClickListener { v -> onContinueShoppingClicked(v) }
        } else {
            binding.buttonContinueShopping.hide()
        }
        binding.errorScreenLayout.errorImage.show()
        binding.errorScreenLayout.errorImage.setImageResource(BaseR.drawable.system_error)
        binding.errorScreenLayout.errorMsgText.show()
        binding.errorScreenLayout.errorMsgText.text = errorMessage
        // Without a true retry flag, the error button is left as the layout defines it.
        if (showRetryButton) {
            binding.errorScreenLayout.errorButton.text = getString(BaseR.string.retry_text)
            binding.errorScreenLayout.errorButton.setOnClickListener { view: View -> navigateToSubstitution(view) }
            binding.errorScreenLayout.errorButton.show()
        }
    }

    private var showRetryButton = false
    private var showContinueButton = false
    private var errorMessage = ""
    private var orderCode = ""

    private fun navigateToSubstitution(view: View) {
        // Does nothing if setup found no controller.
        navController?.let { navController ->
            navController.navigate(
                R.id.action_postOrderSubstitutionInvalidOrderFragment_to_postOrderSubstitutionFragment,
                Bundle().apply { putString(PostOrderSubstitutionActivity.getTokenKey(), orderCode) }
            )
        }
    }

    private fun onContinueShoppingClicked(view: View) {
        CategoryNavigator.openCategory(view)
    }

    fun readArguments() {
        arguments?.let {
            // Each key is optional, and an absent key keeps the field's default. A present value
            // of another type makes the cast throw ClassCastException.
            it.get(PostOrderSubstitutionActivity.getTokenKey())?.let { orderCode = it as String }
            it.get(SHOW_RETRY_BUTTON_KEY)?.let { showRetryButton = it as Boolean }
            it.get(SHOW_CONTINUE_BUTTON_KEY)?.let { showContinueButton = it as Boolean }
            it.get(ERROR_MSG_KEY)?.let { errorMessage = it as String }
        }
    }

    private var navController: NavController? = null
    fun initNavController() {
        // The host activity must be a PostOrderSubstitutionActivity, otherwise this cast throws.
        navController = NavControllerFinder.findNavController(activity as PostOrderSubstitutionActivity, R.id.nav_fragment)
    }

}
