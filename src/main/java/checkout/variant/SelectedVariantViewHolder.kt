/*
 * Looks up the row's views once, when the holder is created. On each bind it either collapses the
 * whole variant row or shows it with a "name:" label, the value and an optional separator. Holders
 * are reused, so both branches set the row's visibility explicitly; a row hidden for an earlier
 * variant reappears when a valid one is bound.
 */
package checkout.variant

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.widget.show

import com.jalladex.persistence.data.checkout.product.SelectedVariants
import com.teldatec.common.checkout.R

class SelectedVariantViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private var separator: View = itemView.findViewById(R.id.separator)
    private var variantValue: TextView = itemView.findViewById(R.id.variant_value_textview)
    private var variantName: TextView = itemView.findViewById(R.id.variant_name_textview)
    private var variantView: View = itemView.findViewById(R.id.variant_view_main)

    /**
     * The separator is shown when [visible] is true and hidden otherwise.
     */
    fun bind(variant: SelectedVariants, visible: Boolean) {
        // An invalid variant collapses the row with GONE so it takes no space. Its text views are
        // left as they were, but they are hidden inside the row.
        if (variant.isValidVariant()) {
            variantView.visibility = View.VISIBLE
            if (visible) {
                separator.show()
            } else {
                separator.visibility = View.GONE
            }
            // The name gets a trailing colon, so a name of "Size" displays as "Size:".
            variantName.text = "${variant.name}:"
            variantValue.text = variant.value
        } else {
            variantView.visibility = View.GONE
        }
    }
}
