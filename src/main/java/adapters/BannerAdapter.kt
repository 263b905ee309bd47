package adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgComponentResponse
import ftg.common.BaseLoader
import ftg.delegate.BannerDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import listener.ItemListener

/**
 * The banners of a Food To Go banner carousel. While its row is on screen the carousel advances
 * by itself, one banner every [AUTO_SCROLL_MILLIS], and starts again after the last one.
 */
class BannerAdapter(itemCallback: ItemListener<FtgComponentResponse.Item.SubItem>) :
    BaseLoader<FtgComponentResponse.Item.SubItem>(itemCallback) {

    private var autoScrollJob: Job? = null

    init {
        delegatesManager.addDelegate(BannerDelegate(itemCallback).createAdapterDelegate())
    }

    /**
     * Starts advancing [recyclerView] in [scope]; a running carousel is restarted. Without a scope,
     * or with fewer than two banners, nothing moves.
     */
    fun startTracking(recyclerView: RecyclerView, scope: CoroutineScope?) {
        stopTracking()
        autoScrollJob = scope?.launch {
            while (isActive) {
                delay(AUTO_SCROLL_MILLIS)
                val count = itemCount
                if (count < 2) continue
                val current = (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
                val next = if (current == RecyclerView.NO_POSITION) 0 else (current + 1) % count
                recyclerView.smoothScrollToPosition(next)
            }
        }
    }

    /** Stops the carousel where it stands. */
    fun stopTracking() {
        autoScrollJob?.cancel()
        autoScrollJob = null
    }

    private companion object {
        const val AUTO_SCROLL_MILLIS = 4000L
    }
}
