/*
 * Forwards parent lifecycle events and RecyclerView attach, detach and recycle events to the
 * PageComponentViewHolder items the adapter shows. The recyclerView field is set only while the
 * adapter is attached, and the handlers that walk child views do nothing while it is null. Holders
 * get start() on window attach and stop() on detach. Each detached holder's onActivityDestroyed is
 * kept in pendingDetachCallbacks until the parent is destroyed. Every handler casts child holders
 * to PageComponentViewHolder, so the adapter must only create that type.
 */
package app.ui.pagecomponent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.viewmodel.BaseViewModel
import logging.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * Mimics the behaviour of recycler views and parent fragments
 * and propagates down appropriate lifecycle callbacks
 */
abstract class LifecycleAwareAdapter<VH : PageComponentViewHolder<out BaseViewModel>>(
    parentLifecycle: Lifecycle,
) : RecyclerView.Adapter<VH>() {

    /**
     * Keyed by the holder's identity hash as text, so each detached holder keeps its own
     * callback whatever its adapter position.
     */
    private val pendingDetachCallbacks: MutableMap<String, (() -> Unit)> = ConcurrentHashMap()

    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView. The
     * parent-lifecycle handlers read it to reach the current child views.
     */
    private var recyclerView: RecyclerView? = null

    init {
        parentLifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onParentStop() {
                recyclerView?.run {
                    // Walks only the child views currently laid out, so holders scrolled away or
                    // waiting in the recycled pool are not stopped.
                    for (i in 0 until childCount) {
                        getChildAt(i)?.let {
                            (getChildViewHolder(it) as PageComponentViewHolder<*>).stop()
                        }
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onParentStart() {
                recyclerView?.run {
                    layoutManager?.let {
                        // Only LinearLayoutManager and its subclasses get start() on ON_START.
                        // Other layout managers get none.
                        if (it is LinearLayoutManager) {
                            val firstVisible = it.findFirstVisibleItemPosition()
                            val lastVisible = it.findLastVisibleItemPosition()
                            // findFirstVisibleItemPosition gives NO_POSITION (-1) when nothing is
                            // visible, which fails this range check. With first 2 and last 5, the
                            // holders at positions 2 through 5 are started.
                            if (firstVisible in 0..lastVisible) {
                                for (i in firstVisible..lastVisible) {
                                    findViewHolderForAdapterPosition(i)?.let {
                                        (it as PageComponentViewHolder<*>).start()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onParentResume() {
                recyclerView?.run {
                    for (i in 0 until childCount) {
                        getChildAt(i)?.let {
                            (getChildViewHolder(it) as PageComponentViewHolder<*>).resume()
                        }
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onParentPause() {
                recyclerView?.run {
                    for (i in 0 until childCount) {
                        getChildAt(i)?.let {
                            (getChildViewHolder(it) as PageComponentViewHolder<*>).onDetached()
                        }
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onParentDestroy() {
                // Runs the stored onActivityDestroyed of every holder detached from the window so
                // far, including ones no longer on screen. This happens before the on-screen
                // children below get theirs.
                pendingDetachCallbacks.values.map { it.invoke() }

                recyclerView?.run {
                    for (i in 0 until childCount) {
                        getChildAt(i)?.let {
                            (getChildViewHolder(it) as PageComponentViewHolder<*>).run {
                                // Each on-screen child also has its view model cleared through
                                // onManualClear, after onActivityDestroyed.
                                onActivityDestroyed()
                                viewModel.onManualClear()
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        holder.start()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        try {
            // Detaching the same holder again overwrites its own entry rather than adding a second
            // one.
            pendingDetachCallbacks[System.identityHashCode(holder).toString()] =
                holder::onActivityDestroyed
        } catch (ex: Exception) {
            // A failure while storing the callback is logged and swallowed, so the detach and
            // stop() below still run.
            Logger.logException(ex)
        }
        super.onViewDetachedFromWindow(holder)
        holder.stop()
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        // onAttached runs as the holder enters the recycled pool, before it is bound to new data.
        holder.onAttached()
    }
}
