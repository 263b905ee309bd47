/*
 * Card view for the share-points redemption section, bound to a JalteTiaViewModel. On construction
 * it makes itself the binding's lifecycle owner and sets a localized title. setViewModel attaches
 * the model later, and setViewTitle can replace the title.
 */
package app.ui.views

import android.content.Context
import app.jaltetia.JalteTiaViewModel
import app.ui.card.BoundCardView
import app.ui.util.LocalizedStrings
import com.jalladex.carrefour.instore.style.R
import databinding.SharePointRedemptionBinding

class SharePointsRedemptionView(context: Context) :
    BoundCardView<SharePointRedemptionBinding>(context, null, false) {

    override fun getLayout(): Int {
        return R.layout.view_sharepoint_redemption
    }

    init {
        binding?.setLifecycleOwner(this)
        setViewTitle(LocalizedStrings.getLocalizedString(context, R.string.share_points_redemption))
    }

    fun setViewModel(shareViewModel: JalteTiaViewModel) {
        binding?.setViewModel(shareViewModel)
    }

    fun setViewTitle(text: String) {
        binding?.setTitle(text)
    }
}
