/*
 * Bottom sheet that offers two card actions. It binds the restricted flag into its layout, wires
 * both option views, and after dismissing itself reports the chosen option's id through the
 * listener. When restricted, taps on the second option are ignored.
 */
package app.payment.validation

import com.cysanex.base.presentation.BaseFragment
import com.teldatec.features.payment.R
import databinding.BottomsheetCardMoreOptionBinding

class CardMoreOptionsSheet(
    private val restricted: Boolean,
    private val clickListner: (optionId: Int) -> Unit
) : BaseFragment<BottomsheetCardMoreOptionBinding>() {

    override fun getLayout(): Int {
        return R.layout.bottomsheet_card_more_option
    }

    override fun getTheme(): Int {
        return R.style.NoBackgroundDialogTheme
    }

    override fun initiView() {
        binding.setRestricted(restricted)

        binding.optionOne.setOnClickListener { onOptionOneClicked() }
        binding.optionTwo.setOnClickListener { onOptionTwoClicked() }
    }

    private fun onOptionOneClicked() {
        dismiss()
        clickListner.invoke(optionOneId)
    }

    private fun onOptionTwoClicked() {
        // A restricted sheet ignores this tap entirely: it stays open and the listener is not
        // called.
        if (restricted) return

        dismiss()
        clickListner.invoke(optionTwoId)
    }

    companion object {
        val optionOneId = 101
        private val optionTwoId = 102
    }
}
