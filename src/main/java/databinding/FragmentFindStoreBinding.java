/*
 * Declares the typed loader and web view references for the store finder layout and the static
 * inflate and bind entry points. The one-argument inflate passes a null parent, the three-argument
 * one adds the default component, and both end in inflateInternal with the layout id; bind takes
 * the same route through the base class's bind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of fragment_find_store (app.databinding.FragmentFindStoreBinding binds it): the store finder page in its web view, with the loader over it while a page starts.
 */
public abstract class FragmentFindStoreBinding extends ViewDataBinding {

    /**
     * A ContentLoadingProgressBar, whose show and hide calls are deferred so a brief load does not
     * flash it on screen.
     */
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar loader;
    @NonNull
    public final android.webkit.WebView webView;


    protected FragmentFindStoreBinding(Object bindingComponent, View root, int localFieldCount, androidx.core.widget.ContentLoadingProgressBar loader, android.webkit.WebView webView) {
        // Only stores the views the concrete binding finds; localFieldCount goes to the base
        // unchanged.
        super(bindingComponent, root, localFieldCount);
        this.loader = loader;
        this.webView = webView;
    }

    @NonNull
    public static FragmentFindStoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFindStoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The library chooses the concrete binding from the layout id and returns it as this type.
        return ViewDataBinding.<FragmentFindStoreBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.fragment_find_store, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFindStoreBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFindStoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFindStoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the view was inflated from a layout whose binding
        // is not a subclass of this one.
        return (FragmentFindStoreBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.fragment_find_store);
    }
}
