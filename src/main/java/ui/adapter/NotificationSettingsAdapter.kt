package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutNotificationSettingsBinding
import com.jalladex.persistence.data.braze.NotificationList

/**
 * The notification categories of the settings screen, each with a switch showing its value. A
 * flip of a switch goes to the listener; the row keeps the new position until the list is bound
 * again (after a failed update the screen rebinds every row from the list).
 */
class NotificationSettingsAdapter(
    private val context: Context,
    private val settings: List<NotificationList>,
    private val listener: NotificationListener
) : RecyclerView.Adapter<NotificationSettingsAdapter.SettingViewHolder>() {

    interface NotificationListener {
        fun onNotificationToggled(position: Int, notificationSetting: NotificationList, isChecked: Boolean)
    }

    override fun getItemCount(): Int = settings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder =
        SettingViewHolder(LayoutNotificationSettingsBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        holder.bind(settings[position], position)
    }

    inner class SettingViewHolder(private val binding: LayoutNotificationSettingsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(setting: NotificationList, position: Int) {
            binding.notificationName.text = setting.name
            // The listener is cleared while the stored value is shown, so binding reports no flip.
            binding.notificationSwitch.setOnCheckedChangeListener(null)
            binding.notificationSwitch.isChecked = setting.value
            binding.notificationSwitch.isEnabled = setting.isEnabled
            binding.notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
                listener.onNotificationToggled(position, setting, isChecked)
            }
        }
    }
}
