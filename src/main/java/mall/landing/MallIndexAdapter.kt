/*
 * Shows a strip of index entries with one selected row, starting at position 0. A tap on an entry
 * whose selectedIndex is not -1 and that is not already selected reports the entry to
 * ShopListener.onResult and then moves the selection. Moving the selection rebinds every row, so
 * the old row is cleared and the new one highlighted.
 */
package mall.landing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseTextValueBinding
import app.landingpages.ShopListener
import com.jalladex.carrefouruae.R
import mall.shops.IndexHolder

class MallIndexAdapter constructor(private val context: Context, private val indexList: List<IndexHolder>, private val mallLandingIndexInteractions: ShopListener) : RecyclerView.Adapter<MallIndexAdapter.IndexViewHolder>() {
    private var selectedPosition = 0

    override fun getItemCount(): Int {
        return indexList.size
    }

    fun selectPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: IndexViewHolder, position: Int) {
        viewHolder.bind(indexList[position], position == selectedPosition)
        // The lambda captures the position from this bind, and the listener is replaced each time
        // the row is bound again.
        viewHolder.binding.root.setOnClickListener { handleIndexClick(this,position,it) }
    }

    private fun handleIndexClick(mallIndexAdapter: MallIndexAdapter, position: Int, it: View?) {
        if (mallIndexAdapter.indexList[position].selectedIndex==-1) {
            /// do nothing here
        } else {
            // Example: with position 0 selected, tapping row 2 whose selectedIndex is 5 calls
            // onResult with row 2 and then selects it. Tapping row 2 again does nothing.
            if (position != mallIndexAdapter.selectedPosition) {
                mallIndexAdapter.mallLandingIndexInteractions.onResult(mallIndexAdapter.indexList[position])
                mallIndexAdapter.selectPosition(position)
            }else  {
                /// do nothing here
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexViewHolder {
          val brandsAdapter: BaseTextValueBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_mall_index_strip, parent, false)
                return IndexViewHolder(brandsAdapter)
    }

    class IndexViewHolder(val binding: BaseTextValueBinding) : RecyclerView.ViewHolder(binding.root) {


        fun bind(dataHolder: IndexHolder, selected: Boolean) {
            with(binding)
            {
                tvIndex.isSelected =selected
                // Entries with selectedIndex -1 are drawn disabled unless they are the selected
                // row, which matches the taps that handleIndexClick ignores.
                tvIndex.isEnabled=selected || dataHolder.selectedIndex!=-1
                setText(dataHolder.indexValue)
                executePendingBindings()
            }
        }
    }
}
