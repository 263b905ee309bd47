/*
 * Shows VideoShow items as recycled rows, fed through ListAdapter, which compares each new list
 * with the previous one using diffCallback and updates only the rows that changed. Two shows count
 * as the same row when their ids match, and that row is redrawn only when the two shows are not
 * equal. Each holder finds its three views once, when it is created. On every bind it fills them
 * and replaces the row's click listener, so a recycled row reports the show it holds now.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.feature.showspage.VideoShow
import com.cysanex.base.utils.ImageUtils
import com.jalladex.carrefouruae.R

/**
 * The archived video shows as rows (thumbnail, title, subtitle); a tap hands the show to onShowClick.
 */
class VideoShowsAdapter(
    private val onShowClick: (VideoShow) -> Unit
) : ListAdapter<VideoShow, VideoShowsAdapter.ShowHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowHolder =
        ShowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_show, parent, false))

    override fun onBindViewHolder(holder: ShowHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ShowHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks the id, so a renamed view fails when the row
         * is created instead of leaving a null view to bind.
         */
        private val thumbnail: ImageView = view.requireViewById(R.id.ivVideoShowThumbnail)
        private val title: TextView = view.requireViewById(R.id.tvVideoShowTitle)
        private val subtitle: TextView = view.requireViewById(R.id.tvVideoShowSubtitle)

        fun bind(show: VideoShow) {
            title.text = show.title
            subtitle.text = show.subtitle
            ImageUtils.loadImg(itemView.context, show.thumbnail, thumbnail)
            itemView.setOnClickListener { onShowClick(show) }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<VideoShow>() {
            override fun areItemsTheSame(oldItem: VideoShow, newItem: VideoShow): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: VideoShow, newItem: VideoShow): Boolean = oldItem == newItem
        }
    }
}
