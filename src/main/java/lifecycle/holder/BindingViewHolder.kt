package lifecycle.holder

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding as ItemBinding
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

@Suppress("TooManyFunctions")
class BindingViewHolder<T : Any, V : ItemBinding>(
    @get:JvmName("getBinding") val binding: V,
    rootView: View,
    private val lifecycleEnabled: Boolean
) : RecyclerView.ViewHolder(rootView), LifecycleEventListener {

    /**
     * Marks that no item has been bound yet.
     */
    private object NotSetMarker

    val context: Context = rootView.context

    private var payloadsHandler: ((List<Any>) -> Unit)? = null

    /**
     * Holds NotSetMarker until the first bind, so getItem can tell "never bound" apart from any
     * real item value.
     */
    private var boundItem: Any = NotSetMarker

    private var onCreateCallback: (() -> Unit)? = null
    private var onStartCallback: (() -> Unit)? = null
    private var onResumeCallback: (() -> Unit)? = null
    private var onPauseCallback: (() -> Unit)? = null
    private var onStopCallback: (() -> Unit)? = null
    private var onDestroyCallback: (() -> Unit)? = null

    /**
     * Guards the one-time create step per registry cycle. compareAndSet lets only the first event
     * after a reset run it, and resetRegistry swaps in a fresh instance so the next cycle creates
     * again.
     */
    private var started = AtomicBoolean(false)

    /**
     * Only created when [lifecycleEnabled] is true.
     * Accessing [lifecycle] without enabling [lifecycleEnabled] throws.
     */
    private lateinit var registry: LifecycleRegistry

    /**
     * Also called on ON_DESTROY, so a recycled holder starts a new lifecycle. The old registry
     * loses this observer first, so it can no longer call back into this holder.
     */
    private fun resetRegistry() {
        started = AtomicBoolean(false)
        if (lifecycleEnabled.not()) return
        if (hasRegistry()) registry.removeObserver(this)
        registry = LifecycleRegistry(this)
    }

    /**
     * @return true when a registry is already initialized.
     */
    private fun hasRegistry() = ::registry.isInitialized

    init {
        resetRegistry()
        started = AtomicBoolean(false)
    }

    /**
     * Can be used to define a handler that is triggered when the [bind] method is called.
     * The default implementation does nothing.
     */
    fun setPayloadsHandler(block: (List<Any>) -> Unit) {
        payloadsHandler = block
    }

    /**
     * You have to set [lifecycleEnabled] in the constructor to true to be able to add safely
     * lifecycle observers later on in the process.
     */
    override val lifecycle: Lifecycle
        get() {
            // Throws IllegalArgumentException rather than touching a registry that was never
            // created.
            if (lifecycleEnabled.not()) {
                throw IllegalArgumentException(
                    "Lifecycle not available, please enable it via 'enableLifecycle' param which is " +
                        "= $lifecycleEnabled for now"
                )
            }
            return registry
        }

    @Suppress("UNCHECKED_CAST")
    fun <T> bind(item: T, payloads: List<Any>) {
        // The T of bind is its own type parameter, not the class T, so nothing checks the item
        // against the class type here.
        this.boundItem = item as Any
        payloadsHandler?.invoke(payloads)
    }

    @Suppress("UNCHECKED_CAST")
    val item: T get() {
        return if (boundItem == NotSetMarker) {
            throw IllegalArgumentException("Item has not been set yet. That is an internal issue")
        } else {
            // The cast to T is unchecked at runtime, so a wrong type fails only where the caller
            // uses the value.
            boundItem as T
        }
    }

    /**
     * @param block will be called when the item is started
     */
    fun setOnStartCallback(block: () -> Unit) {
        onStartCallback = block
    }

    /**
     * @param block will be called when the item is stopped
     */
    fun setOnStopCallback(block: () -> Unit) {
        onStopCallback = block
    }

    /**
     * @param block will be called when the item is destroyed
     */
    fun setOnDestroyCallback(block: () -> Unit) {
        onDestroyCallback = block
    }

    /**
     * Method used to trigger the forwarding of events.
     * If [lifecycleEnabled] is true, the events are forwarded to the lifecycle registry.
     * If disabled, the events are passed straight to the callbacks, and only when [created] is true.
     */
    override fun dispatchEvent(event: Lifecycle.Event, created: Boolean) {
        // Without a registry, only events with created == true reach callbacks, and only the exact
        // event passed in. No intermediate events are filled in.
        if (lifecycleEnabled.not()) {
            if (created) {
                if (started.compareAndSet(false, true)) {
                    // The first accepted event after a reset runs onCreateCallback before its own
                    // callback.
                    onCreateCallback?.invoke()
                }
                when (event) {
                    Lifecycle.Event.ON_START -> onStartCallback?.invoke()
                    Lifecycle.Event.ON_RESUME -> onResumeCallback?.invoke()
                    Lifecycle.Event.ON_PAUSE -> onPauseCallback?.invoke()
                    Lifecycle.Event.ON_STOP -> onStopCallback?.invoke()
                    Lifecycle.Event.ON_DESTROY -> {
                        onDestroyCallback?.invoke()
                        resetRegistry()
                    }
                    else -> Unit
                }
            }
            return
        }
        if (hasRegistry()) {
            val isSet = started.compareAndSet(false, true)
            if (isSet) {
                // The observer is added before ON_CREATE so that it receives that event itself.
                registry.addObserver(this)
                registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            }
            // LifecycleRegistry fills in skipped states, so a first ON_RESUME reaches
            // onStateChanged as ON_CREATE, ON_START, then ON_RESUME.
            registry.handleLifecycleEvent(event)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreateCallback?.invoke()
            Lifecycle.Event.ON_START -> onStartCallback?.invoke()
            Lifecycle.Event.ON_RESUME -> onResumeCallback?.invoke()
            Lifecycle.Event.ON_PAUSE -> onPauseCallback?.invoke()
            Lifecycle.Event.ON_STOP -> onStopCallback?.invoke()
            Lifecycle.Event.ON_DESTROY -> {
                onDestroyCallback?.invoke()
                // Replaces the registry from inside its own dispatch. Later events go to the new
                // one and start again from ON_CREATE.
                resetRegistry()
            }
            Lifecycle.Event.ON_ANY -> Unit
        }
    }

    /**
     * Get the lifecycleScope if [lifecycleEnabled] is set to true. Otherwise this returns null.
     */
    fun getLifecycleScope(): CoroutineScope? = if (lifecycleEnabled) lifecycle.coroutineScope else null
}
