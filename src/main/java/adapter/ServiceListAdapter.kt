package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ServiceComponentBinding
import app.service.ui.ServiceComponentViewHolder
import callback.AdapterCallback
import com.jalladex.persistence.data.service.Component

/**
 * The store's services as rows (image and name); a tap goes to the callback with the service and
 * its position.
 */
class ServiceListAdapter : RecyclerView.Adapter<ServiceComponentViewHolder>() {

    private val items = mutableListOf<Component>()
    private var callback: AdapterCallback<Component>? = null

    fun setCallback(callback: AdapterCallback<Component>) {
        this.callback = callback
    }

    /**
     * Replaces the services; with notify, the list is redrawn and the callback told.
     */
    fun setItems(services: List<Component>, notify: Boolean) {
        items.clear()
        items.addAll(services)
        if (notify) {
            notifyDataSetChanged()
            callback?.onItemsUpdated()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceComponentViewHolder =
        ServiceComponentViewHolder(ServiceComponentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ServiceComponentViewHolder, position: Int) {
        val service = items[position]
        holder.bindComponent(service)
        holder.itemView.setOnClickListener { callback?.onItemTapped(service, holder.bindingAdapterPosition) }
    }
}
