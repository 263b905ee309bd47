/*
 * Shows the substitution "sorry" screen, whose button opens category browsing. A true
 * partial-success argument swaps the layout's title and description for the partial-success
 * strings.
 */
package com.teldatec.features.postorder.substitution.fragments

import android.view.View
import app.ui.util.CategoryNavigator
import com.cysanex.base.presentation.BaseBindingFragment
import com.teldatec.features.postorder.R
import databinding.PostOrderSubstitutionSorryViewBinding

class PostOrderSubstitutionMissedChanceFragment : BaseBindingFragment<PostOrderSubstitutionSorryViewBinding>() {

    companion object {
        val PARTIAL_SUCCESS_KEY = "KEY_PARAM_IS_PARTIAL_SUCCESS"
    }

    private var isPartialSuccess = false

    override fun getLayout(): Int {
        return R.layout.post_order_substitution_sorry_view
    }

    override fun initDagger() {
    }

    override fun initiView() {
        binding.substitutionSorryButton.setOnClickListener { view -> onSorryButtonClicked(view) }
        // Arguments must be read before showPartialSuccessText, which checks the flag they set.
        readArguments()
        showPartialSuccessText()
    }

    private fun readArguments() {
        arguments?.let {
            // An absent key keeps the default false and the layout's own text. A non-Boolean value
            // makes the cast throw.
            it.get(PARTIAL_SUCCESS_KEY)?.let { isPartialSuccess = it as Boolean }
        }
    }

    private fun onSorryButtonClicked(view: View) {
        CategoryNavigator.openCategory(view)
    }

    private fun showPartialSuccessText() {
        // Only the true case changes the text views.
        if (isPartialSuccess) {
            binding.substitutionSorryMsgTitle.text =
                getString(R.string.sb_sorry_msg_partial_success_title)

            binding.substitutionSorryMsgDescription.text =
                getString(R.string.sb_sorry_msg_partial_success_description)
        }
    }
}
