/*
 * Feeds a RecyclerView from a list of DiscoverComponent items, picking a row layout from each
 * component's type. getItemViewType turns a component into a ComponentType number. RecyclerView
 * hands that number back to onCreateViewHolder, which maps it to the enum again and builds the
 * matching holder. onBindViewHolder then picks the bind call by the holder's class. setComponents
 * is the only way to change the list, and every change redraws all rows. Only video rows get the
 * ComponentCallback.
 */
package app.velvevia.discovery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import discover2.DiscoverComponent
import binding.ScngDiscoverImageBodyViewBinding
import binding.ScngDiscoverImageViewBinding
import binding.ScngDiscoverParagraphListViewBinding
import binding.ScngDiscoverParagraphViewBinding
import fendemex.DiscoverUtils
import ui.discover.DiscoverImageBodyViewHolder
import ui.discover.DiscoverImageViewHolder
import ui.discover.DiscoverParagraphListViewHolder
import ui.discover.DiscoverParagraphViewHolder
import ui.discover.DiscoverVideoViewHolder

class ComponentAdapter(private val callback: ComponentCallback): RecyclerView.Adapter<RecyclerView.ViewHolder> () {

    /**
     * addAll copies the caller's elements into this list, so later changes to the caller's list
     * don't reach the adapter until setComponents is called again.
     */
    private val components: MutableList<DiscoverComponent> = mutableListOf()

    override fun getItemViewType(position: Int): Int {
        // Any type that matches none of the four DiscoverUtils values falls back to VIDEO, so
        // every component still gets a holder.
        val componentType = when (components[position].type) {
            DiscoverUtils.getVideoType() -> {
                ComponentType.VIDEO
            }
            DiscoverUtils.getImageBodyType() -> {
                ComponentType.IMAGE_BODY
            }
            DiscoverUtils.getParagraphType() -> {
                // The same paragraph type yields two layouts: a component with a non-empty desc
                // uses PARAGRAPH_LIST, while a null or empty desc uses PARAGRAPH.
                if (components[position].desc.isNullOrEmpty().not()) {
                    ComponentType.PARAGRAPH_LIST
                } else {
                    ComponentType.PARAGRAPH
                }
            }
            DiscoverUtils.getImageType() -> {
                ComponentType.IMAGE
            } else -> {
                ComponentType.VIDEO
            }
        }

        // Returns a number from 1 to 5, which RecyclerView passes back as the view type argument
        // of onCreateViewHolder.
        return componentType.value

    }

    override fun getItemCount(): Int {
        return components.size
    }

    fun setComponents(componentList: List<DiscoverComponent>) {
        components.clear()
        components.addAll(componentList)
        // A full data-set change rebinds every visible row and gives no per-item change
        // animations.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val discoverComponent = components[position]
        // These holder classes are exactly the ones onCreateViewHolder creates, so each row is
        // bound; a holder of any other class would be left unbound.
        when (holder) {
            is DiscoverVideoViewHolder -> holder.bind(discoverComponent)
            is DiscoverParagraphListViewHolder -> holder.bind(discoverComponent)
            is DiscoverParagraphViewHolder -> holder.bind(discoverComponent)
            is DiscoverImageViewHolder -> holder.bind(discoverComponent)
            is DiscoverImageBodyViewHolder -> holder.bind(discoverComponent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        // pos is the view type from getItemViewType, not an adapter position; e.g. 3 finds
        // PARAGRAPH_LIST.
        val componentType = ComponentType.values().find { it.value == pos }
        if (componentType != null) {
            return when (componentType) {
                ComponentType.VIDEO -> {
                    // The video row is a VideoPlayerView built in code rather than an inflated
                    // binding, and it is the only holder given the callback.
                    val videoPlayerView = VideoPlayerView(parent.context)
                    DiscoverVideoViewHolder(videoPlayerView, callback)
                }
                ComponentType.IMAGE_BODY -> {
                    // Inflating without a parent means the layout params on the XML root are not
                    // applied.
                    val videoViewBinding = ScngDiscoverImageBodyViewBinding.inflate(LayoutInflater.from(parent.context))
                    DiscoverImageBodyViewHolder(videoViewBinding)
                }
                ComponentType.PARAGRAPH_LIST -> {
                    val videoViewBinding = ScngDiscoverParagraphListViewBinding.inflate(LayoutInflater.from(parent.context))
                    DiscoverParagraphListViewHolder(videoViewBinding)
                }
                ComponentType.PARAGRAPH -> {
                    val videoViewBinding = ScngDiscoverParagraphViewBinding.inflate(LayoutInflater.from(parent.context))
                    DiscoverParagraphViewHolder(videoViewBinding)
                }
                ComponentType.IMAGE -> {
                    val videoViewBinding = ScngDiscoverImageViewBinding.inflate(LayoutInflater.from(parent.context))
                    DiscoverImageViewHolder(videoViewBinding)
                }
            }
        } else {
            // Reached only for a view type outside 1 to 5, which getItemViewType never returns.
            throw UnsupportedOperationException("View-Type ($pos) not supported")
        }
    }

    /**
     * Values must stay distinct, because onCreateViewHolder takes the first enum whose value
     * matches.
     */
    private enum class ComponentType(val value: Int) {
        VIDEO(1),
        IMAGE_BODY(2),
        PARAGRAPH_LIST(3),
        PARAGRAPH(4),
        IMAGE(5)
    }
}
