/*
 * Shows a dismissible bottom sheet with a title, a body and a dismiss label, each passed in as a
 * plain string. The setters only store values, and onCreateView copies them into the views once.
 * They must therefore be called before the view is created, because later calls do not update a
 * view that already exists.
 */
package app.checkout.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseBottomSheetDialogFragment
import app.databinding.SubstitutionLearnMoreBottomSheetBinding

class LearnMoreBottomSheet : BaseBottomSheetDialogFragment() {

    private var dismissText: String? = null
    private var bodyText: String? = null
    private var titleText: String? = null
    /**
     * Stays null until onCreateView inflates the layout.
     */
    private var binding: SubstitutionLearnMoreBottomSheetBinding? = null

    override fun bindView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View? {
        return binding?.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.substitution_learn_more_bottom_sheet,
            container,
            false
        )

        // The dismiss and title TextViews are found by id inside the header layout. The dismiss
        // label both closes the sheet and shows dismissText.
        binding?.headerLayout?.findViewById<TextView>(R.id.textview_dismiss)?.setOnClickListener { onDismissClick(it) }
        // A null string leaves the TextView empty.
        binding?.descriptionText?.text = bodyText
        binding?.headerLayout?.findViewById<TextView>(R.id.textview_dismiss)?.text = dismissText
        binding?.headerLayout?.findViewById<TextView>(R.id.textview_title)?.text = titleText

        return binding?.root
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    fun setDismissText(dismissText: String?) {
        this.dismissText = dismissText
    }

    fun setBodyText(bodyText: String?) {
        this.bodyText = bodyText
    }

    fun setTitleText(titleText: String?) {
        this.titleText = titleText
    }
}
