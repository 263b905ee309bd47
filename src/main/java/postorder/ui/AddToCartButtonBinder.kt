/*
 * Switches a TextView between two label-and-colour states driven by a nullable Boolean: the added
 * label in one colour, or the add-to-cart label in another. Both labels are read through
 * LocalizedStrings with the view's own context. The RecyclerView adapter part reports no items.
 */
package postorder.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.teldatec.features.postorder.R
import app.ui.util.LocalizedStrings

/**
 * Binds the add-to-cart label and colour to a [TextView].
 */
class AddToCartButtonBinder : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        @JvmStatic
        fun setAddToCartState(view: TextView, state: Boolean?) {
            // Only an explicit true picks the added state. Both null and false fall through to the
            // add-to-cart label and red colour.
            if (state == true) {
                view.text = LocalizedStrings.getLocalizedString(view.context, R.string.added)
                view.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        com.jalladex.carrefouruae.landeria.R.color.color009688
                    )
                )
            } else {
                view.text = LocalizedStrings.getLocalizedString(view.context, R.string.add_to_cart)
                view.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        com.cysanex.base.R.color.colorRed
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        throw NotImplementedError()   // Empty adapter - no implementation
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty adapter - no implementation
    }

    /**
     * Reports zero rows, so a RecyclerView using this adapter displays nothing.
     */
    override fun getItemCount() = 0
}
