/*
 * Binds one quantity row: writes the number through the format_int string in the device locale and
 * shows positionView only when success is true.
 */
package scanning.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.scanning.R
import databinding.QuantityItemBinding
import java.util.Locale

class QuantityViewHolder(val binding: QuantityItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun updateQuantity(quantityValue: String, success: Boolean?) {
        // toInt() throws NumberFormatException for text that is not a whole number, such as "1.5".
        binding.edtQuantity.text = String.format(
            Locale.getDefault(),
            itemView.context.getString(R.string.format_int),
            quantityValue.toInt(),
        )
        if (success == true) {
            binding.positionView.visibility = View.VISIBLE
        } else {
            binding.positionView.visibility = View.INVISIBLE
        }
    }
}
