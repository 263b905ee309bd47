package app.ui.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R

/**
 * One saved address row: the name and up to six address lines, the default star and label (absent
 * in the compact row), and the overflow menu icon. container is the card that takes the
 * selection background.
 */
class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val container: View = view.requireViewById(R.id.address_container)
    val nameTextView: TextView = view.requireViewById(R.id.address_name_text_view)
    val addressOne: TextView = view.requireViewById(R.id.address_one)
    val addressTwo: TextView = view.requireViewById(R.id.address_two)
    val addressThree: TextView = view.requireViewById(R.id.address_three)
    val addressFour: TextView = view.requireViewById(R.id.address_four)
    val addressFive: TextView = view.requireViewById(R.id.address_five)
    val addressSix: TextView = view.requireViewById(R.id.address_six)
    val starImage: ImageView? = view.findViewById(R.id.address_star_image)
    val defaultTextView: TextView? = view.findViewById(R.id.address_default_text)
    val overflowImage: ImageView = view.requireViewById(R.id.address_overflow_image)
}
