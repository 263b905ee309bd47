/*
 * Shows menu sections as header rows, each with an optional title, an optional info area and a
 * nested vertical list of the section's child items. Every row inflates the same
 * AccountMenuHeaderBinding layout. The outer adapter passes itself to every nested list as its
 * item click listener and relays those clicks to the header listener. Taps on child items and taps
 * on a section's info area therefore both end at one AccountMenuHeaderClickListener.
 */
package app.adapters

import accountmenu.AccountMenuClickListener
import accountmenu.AccountMenuHeaderClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AccountMenuHeaderBinding
import app.more.menu.MoreMenuBuilder
import app.more.menu.MoreMenuItem
import app.widget.hide
import com.jalladex.carrefouruae.app.base.setVisible

class MenuAdapter(val moreMenuModelViewList: List<MoreMenuBuilder>,
                  private val accountMenuHeaderClickListener: AccountMenuHeaderClickListener):
        RecyclerView.Adapter<MenuAdapter.MenuViewHolder>(), AccountMenuClickListener
{
    override fun getItemCount(): Int {
        return moreMenuModelViewList.size;
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.bind(moreMenuModelViewList[position], this, accountMenuHeaderClickListener);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val binding = AccountMenuHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false);
        return  MenuViewHolder(binding);
    }

    // Nested child adapters report item taps here, because bind passes this adapter to them as
    // their listener. The view, position and item go to the header listener unchanged.
    override fun onMenuItemClick(v: View, position: Int, moreMenuItemModelView: MoreMenuItem?) {
        accountMenuHeaderClickListener.onHeaderMenuItemClick(v, position, moreMenuItemModelView);
    }

    class MenuViewHolder(private val binding: AccountMenuHeaderBinding):
            RecyclerView.ViewHolder(binding.root)
    {
        /**
         * The tapped view is accepted but not used; only the section item is forwarded.
         */
        private fun onHeaderClick(listener: AccountMenuHeaderClickListener, item: MoreMenuBuilder?, view: View){
            listener.onHeaderInfoClick(item);
        }
        fun bind(item:MoreMenuBuilder?, clickListener: AccountMenuClickListener,
                 accountMenuHeaderClickListener: AccountMenuHeaderClickListener)
        {
            // Only the exact title "none" hides the title. A null item has a null title, which is
            // not "none", so the title view is shown with no text.
            if("none" != item?.title) {
                binding.titleView.visibility = View.VISIBLE;
                binding.titleView.text = item?.title;
            }
            else
                binding.titleView.visibility = View.GONE;

            // The info area shows and takes clicks only when featureEnabled is exactly true.
            // False, null or a null item hide it.
            if(item?.featureEnabled == true) {
                binding.llInfoLayout.setVisible();

                binding.llInfoLayout.setOnClickListener{ v: View ->
                    onHeaderClick(accountMenuHeaderClickListener, item, v)
                };
            }
            else
                binding.llInfoLayout.hide();
            binding.recyclerView.setHasFixedSize(true);
            // With nested scrolling off, the inner list does not take part in the outer list's
            // nested scroll handling.
            binding.recyclerView.isNestedScrollingEnabled = false;
            // A new layout manager and adapter are made on every bind, so a recycled holder never
            // keeps the previous section's children.
            val layoutManager = LinearLayoutManager(this.binding.root.context,
                    RecyclerView.VERTICAL,false);
            binding.recyclerView.layoutManager = layoutManager;
            // The children list is null when the item is null.
            val adapter = AccountMenuAdapter(items = item?.children, clickListener = clickListener);
            binding.recyclerView.adapter = adapter;


        }
    }
}
