/*
 * Shows the substitution-complete screen, with a message read from shared preferences and a done
 * button that opens category browsing.
 */
package com.teldatec.features.postorder.substitution.fragments

import android.view.View
import app.ui.util.CategoryNavigator
import com.cysanex.base.presentation.BaseBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.postorder.R
import databinding.PostOrderSubstitutionDoneBinding
import postorder.substitution.SubstitutionComponent
import javax.inject.Inject

class PostOrderSubstitutionSubmitedFragment : BaseBindingFragment<PostOrderSubstitutionDoneBinding>() {

    @Inject
    lateinit var baseSharedPrefs: BaseSharedPreferences

    override fun getLayout(): Int {
        return R.layout.post_order_substitution_done
    }

    override fun initDagger() {
        (component as SubstitutionComponent?)?.inject(this)
    }

    override fun initiView() {
        binding.substitutionDoneButton.setOnClickListener { v -> onDoneClicked(v) }
        binding.message = baseSharedPrefs.getDoneMessage()
    }

    private fun onDoneClicked(view: View) {
        CategoryNavigator.openCategory(view)
    }
}
