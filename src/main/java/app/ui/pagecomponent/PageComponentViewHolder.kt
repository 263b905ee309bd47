/*
 * Serves as the base RecyclerView holder for page components, each acting as its own
 * LifecycleOwner. Construction inflates the item view. initialize then builds a ComponentFactory
 * from the app component and a LifecycleRegistryProvider for this holder, lets the subclass inject
 * itself, sets up the view and moves the injected registry to CREATED. Callers move it between
 * CREATED and RESUMED through start, resume and stop. onActivityDestroyed clears subscriptions and
 * ends it at DESTROYED.
 */
package app.ui.pagecomponent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.cysanex.base.viewmodel.BaseViewModel
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import session.AppSession

/**
 * The view model type is bound by each subclass, and Dagger fills viewModel through
 * injectComponent.
 */
abstract class PageComponentViewHolder<VM : BaseViewModel>(layoutId: Int, parent: ViewGroup) : RecyclerView.ViewHolder(
    inflateItemView(layoutId, parent)
), LifecycleOwner {

    @Inject
    lateinit var lifecycleRegistry: LifecycleRegistry

    /**
     * Holds the Rx subscriptions a subclass adds. It is cleared, not disposed, so it can still
     * take new ones.
     */
    var subscriptions: CompositeDisposable = CompositeDisposable()

    @Inject
    lateinit var viewModel: VM

    init {
        // This runs in the base constructor, before the subclass's own property initializers.
        // Overrides called from initialize must not rely on subclass fields set in declarations.
        initialize()
    }

    private fun buildViewHolderComponent(): ComponentFactory = DaggerFrequentlyBoughtComponent
        .builder()
        .appComponent(AppSession.getInstance().getAppComponent())
        .viewHolder(LifecycleRegistryProvider(this))
        .build()


    /**
     * To Bind Inject by Dagger
     */
    protected abstract fun injectComponent(component: ComponentFactory)

    /**
     * The subclass must implement this to load or show data for a component id, and refresh asks
     * it to reload.
     */
    abstract fun bindData(id: String, type: String?, refresh: Boolean)

    protected abstract fun setupItemView(itemView: View)

    open fun bindComponent(
        id: String,
        type: String?,
        pageComponent: PageComponent?,
        refresh: Boolean
    ) {}

    /**
     * This reads the lateinit registry, so asking for the lifecycle before injection throws
     * UninitializedPropertyAccessException.
     */
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    open fun start() {
        // Any exception thrown while moving the state is swallowed, and the registry stays at
        // whatever state it had reached.
        try {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        } catch (e:Exception) {}
    }

    open fun resume() {
        try {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        } catch (e:Exception){}
    }

    open fun stop() {
        // Skipped once destroyed so a destroyed holder is never moved back up. This step is not
        // wrapped in a try, unlike start and resume.
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
            // Steps down through STARTED to CREATED, so observers get onPause then onStop.
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }

    open fun onViewHolderReady() {}

    open fun onAttached() {}

    open fun onDetached() {}

    open fun destroyLifecycle() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * The host screen is gone: the holder's subscriptions are disposed and its lifecycle ends.
     */
    open fun onActivityDestroyed() {
        // Disposes every subscription first, so no stream reacts while observers receive the
        // DESTROYED event.
        subscriptions.clear()
        destroyLifecycle()
    }

    protected fun initialize() {
        val component =  buildViewHolderComponent()
        // Injection comes before setupItemView, so viewModel and lifecycleRegistry are already set
        // when the view is set up.
        injectComponent(component)
        setupItemView(itemView)
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        // Set in two steps from INITIALIZED. onViewHolderReady then runs with the lifecycle at
        // CREATED.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        onViewHolderReady()
    }

    companion object {
        /**
         * Inflates through data binding, so a holder finds its layout's binding on the item view
         * (DataBindingUtil.getBinding); a layout without a binding is inflated plainly.
         */
        private fun inflateItemView(layoutId: Int, parent: ViewGroup): View =
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)?.root
                ?: LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }
}
