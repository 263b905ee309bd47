/*
 * Shows help-center topic or service tiles in a RecyclerView and opens an ArticleListFragment for
 * the tapped tile. onCreateViewHolder inflates item_cc_tile through data binding. onBindViewHolder
 * hands the item to TileViewHolder, which shows its icon, title and article count, then attaches a
 * click listener. That listener builds the fragment's argument Bundle from the tile and the
 * adapter-wide typeService. TileDiffCallback lets ListAdapter diff the lists it is given, and the
 * companion keys name the Bundle entries.
 */
package app.helpcenter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import app.databinding.ItemCcTileBinding
import app.helpcenter2.ArticleListFragment
import navigation.FragmentNavigator
import localization.getLocalizedString as localizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.helpcenter.TopicAndService
import java.util.Locale

/**
 * context is used both to inflate rows and to reach the fragment manager, so it must be an
 * AppCompatActivity; typeService goes unchanged to every fragment this adapter opens.
 */
class CustomerCareTilesAdapter(
    private val context: Context,
    private val typeService: String,
) : ListAdapter<TopicAndService, CustomerCareTilesAdapter.TileViewHolder>(
    TileDiffCallback(),
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TileViewHolder {
        val binding: ItemCcTileBinding =
            DataBindingUtil
                .inflate(
                    LayoutInflater.from(context),
                    R.layout.item_cc_tile,
                    parent,
                    false,
                )

        return TileViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: TileViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        holder.bind(context, item)
        // The listener is set again on every bind, so a recycled view opens the item it now shows,
        // not the one it held before.
        holder.itemView.setOnClickListener { openServiceFragment(item, it) }
    }

    private fun openServiceFragment(
        service: TopicAndService,
        v: View,
    ) {
        val fragment: Fragment = ArticleListFragment()
        val args = Bundle()
        args.putInt(ARG_ID, service.id)
        args.putString(ARG_TYPE, typeService)
        args.putString(ARG_TITLE, service.title)
        fragment.setArguments(args)
        // Replaces what is in R.id.container of the activity's supportFragmentManager and tags it
        // with the fragment's class name; the cast throws ClassCastException if context is not an
        // AppCompatActivity.
        FragmentNavigator.replaceFragment(
            (context as AppCompatActivity).supportFragmentManager,
            fragment,
            R.id.container,
            ArticleListFragment::class.java.getName(),
        )
    }

    class TileViewHolder(
        private val binding: ItemCcTileBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            context: Context,
            tileData: TopicAndService,
        ) {
            ImageUtils.loadImgWithPlaceHolderGlide(context, tileData.iconUrl, R.drawable.emptystate_placeholder, binding.icon)

            binding.title.text = tileData.title

            // Only a count of exactly one picks the singular R.string.article pattern; any other
            // count, 0 included, uses R.string.articles, so 1 gives the singular text and 5 the
            // plural. Locale.ENGLISH writes the number in ASCII digits whatever the UI language.
            if (tileData.count == 1) {
                binding.count.text = String.format(
                    Locale.ENGLISH,
                    context.localizedStrings(R.string.article),
                    tileData.count
                )
            } else {
                binding.count.text = String.format(
                    Locale.ENGLISH,
                    context.localizedStrings(R.string.articles),
                    tileData.count
                )
            }
        }
    }

    /**
     * Both checks use equals, so an entry counts as the same item only when it is equal to the old
     * one; an entry whose equality changes is handled as a removal plus an insertion, never as an
     * in-place change.
     */
    class TileDiffCallback : DiffUtil.ItemCallback<TopicAndService>() {
        override fun areItemsTheSame(
            oldItem: TopicAndService,
            newItem: TopicAndService,
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: TopicAndService,
            newItem: TopicAndService,
        ): Boolean = oldItem == newItem
    }

    companion object {
        val ARG_ID = "ID"
        val ARG_TYPE = "type"
        val ARG_TOPIC = "topic"
        val ARG_SERVICE = "service"
        val ARG_TITLE = "title"
        val ARG_HIDE_MORE = "hideMore"
    }
}
