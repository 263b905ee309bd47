/*
 * Shows a nullable list of menu items as rows in a list view. Each row displays an icon, a title
 * and an optional subtitle. A "new" tag appears on highlighted items unless the session user is a
 * guest, the last row hides its divider, and a count badge appears only on the row whose title
 * matches the localized notification-center string. Row taps are passed on to the listener with
 * the view, position and item.
 */
package app.adapters

import accountmenu.AccountMenuClickListener
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import app.databinding.ItemAccountMenuBinding
import app.ui.util.LocalizedStrings
import app.more.menu.MoreMenuItem
import session.AppSession

class AccountMenuAdapter(
    val items: List<MoreMenuItem>?,
    private val clickListener: AccountMenuClickListener
) : RecyclerView.Adapter<AccountMenuAdapter.AccountMenuViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountMenuViewHolder {
        val context: Context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val binding1 = ItemAccountMenuBinding.inflate(layoutInflater, parent, false)
        return AccountMenuViewHolder(binding1)
    }

    override fun onBindViewHolder(holder: AccountMenuViewHolder, position: Int) {
        holder.bind(items, position, clickListener)
    }

    class AccountMenuViewHolder(private val binding: ItemAccountMenuBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            items: List<MoreMenuItem>?, position: Int,
            clickListener: AccountMenuClickListener
        ) {
            // When the list is null, the item is null. A null list also makes the item count zero,
            // so bind is not reached in that case.
            val item: MoreMenuItem? = items?.get(position)
            if (item != null) {
                binding.ivIcon.setImageResource(item.iconRes)
            }
            binding.tvTitle.text = (item?.title)
            // The subtitle text is assigned only when the subtitle is non-null and non-empty.
            if(!TextUtils.isEmpty(item?.getSubtitle())){
                binding.tvSubtitle.text = item?.getSubtitle()
            }

            // The lambda keeps the position and item from the time of binding.
            binding.menuItemContainer.setOnClickListener { v ->
                clickListener.onMenuItemClick(v, position, item)
            }

            /* Highlight tag is not shown to guest users */
            val isGuest =
                AppSession.getInstance().baseSharedPreferences.isGuest

            if (item != null && item.isHighlighted() && !isGuest) {
                binding.tvNewTag.visibility = View.VISIBLE
            } else {
                binding.tvNewTag.visibility = View.GONE
            }

            // Only the last row hides its divider, and INVISIBLE keeps the row height the same.
            // For example, with 5 items, position 4 is hidden. With a null list the target is -1,
            // so no row matches.
            if (position == (items?.size ?: 0) - 1) {
                binding.divider.visibility = View.INVISIBLE
            } else {
                binding.divider.visibility = View.VISIBLE
            }

            /* Display notification count */
            if (LocalizedStrings.getLocalizedString(
                    binding.root.context,
                    R.string.notification_center
                ) == (item?.title) && AppSession.getInstance().baseSharedPreferences
                    .notificationCount != 0
            ) {
                binding.tvNotificationCount.visibility = View.VISIBLE
                binding.tvNotificationCount.text = if (AppSession.getInstance().baseSharedPreferences
                        .notificationCount > 99
                ) LocalizedStrings.getLocalizedString(
                    binding.tvNotificationCount.context,
                    R.string.notification_limit
                ) else (AppSession.getInstance().baseSharedPreferences
                    .notificationCount).toString()

            } else {
                binding.tvNotificationCount.visibility = View.GONE
            }


            // The live icon follows the item's isVisible(); a null item hides it.
            if (item != null && item.isVisible()) {
                binding.ivLiveIcon.setVisible()
            } else {
                binding.ivLiveIcon.setGone()
            }
        }
    }

    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

}
