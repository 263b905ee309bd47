/*
 * Lists return methods with single-choice selection held in selectedIndex, which starts at the
 * first method. Tapping a row moves the selection and redraws every row, while the select button
 * reports onAction without any index. getSelectedMethod exposes the current choice, and setMethods
 * replaces the whole list.
 */
package postorder.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.landeria.R
import com.teldatec.features.postorder.data.models.returncreation.ReturnMethod
import postorder.ui.binding.LayoutReturnMethodItemBinding

class ReturnMethodAdapter(private val listener: OnActionListener?) : RecyclerView.Adapter<ReturnMethodAdapter.ReturnMethodViewHolder>() {

    private var methods = emptyList<ReturnMethod>()
    private var selectedIndex = 0

    override fun getItemCount() = methods.size
    override fun onBindViewHolder(holder: ReturnMethodViewHolder , position: Int) {
        holder.bind(methods[position], position)
    }

    /**
     * Gives null when the list is empty or selectedIndex lies outside it, for example after
     * setMethods supplies a shorter list (the index is not reset) or after a tap on an unbound
     * holder set it to -1.
     */
    fun getSelectedMethod() = methods.getOrNull(selectedIndex)

    override fun onCreateViewHolder(parent: ViewGroup , viewType: Int): ReturnMethodViewHolder {
        val binding = LayoutReturnMethodItemBinding.inflate(LayoutInflater.from(parent.context) , parent , false)
        return ReturnMethodViewHolder(binding)
    }

    inner class ReturnMethodViewHolder(private val binding: LayoutReturnMethodItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Rebinding every row unchecks the previous choice as well as checking the new
                // one.
                selectedIndex = bindingAdapterPosition
                notifyDataSetChanged()
            }
            binding.btnSelect.setOnClickListener {
                listener?.onAction()
            }
        }

        fun bind(returnMethod: ReturnMethod, position: Int) {
            binding.title = returnMethod.name
            binding.description = returnMethod.description
            // With a single method no choice is offered: the row is unchecked, loses its
            // background, gets 12 pixels of top padding and a black title.
            if(itemCount == 1) {
                binding.singleItem = true
                binding.checked = false
                binding.container.background = null
                binding.container.setPaddingRelative(0, 12, 0, 0)
                binding.tvTitle.setTextColor(ResourcesCompat.getColor(binding.root.context.resources , R.color.black , null))
            } else binding.checked = selectedIndex == position
        }
    }

    interface OnActionListener {
        fun onAction()
    }

    fun setMethods(list: List<ReturnMethod>) {
        methods = list
        notifyDataSetChanged()
    }
}
