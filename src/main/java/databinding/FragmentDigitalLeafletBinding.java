/*
 * Declares the typed view references for the leaflet layout and the static ways to inflate or bind
 * it. Each inflate and bind overload falls through to one taking a component and the layout id,
 * and the library builds the concrete binding registered for that layout. The protected
 * constructor only stores the loader and web view it is given.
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
 * The binding of fragment_digital_leaflet (app.databinding.FragmentDigitalLeafletBinding binds it): the leaflet page in its web view, with the loader over it while the page loads.
 */
public abstract class FragmentDigitalLeafletBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ProgressBar loader;
    @NonNull
    public final com.jalladex.carrefouruae.feature.digitalleaflet.ObservableWebView webView;


    protected FragmentDigitalLeafletBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ProgressBar loader, com.jalladex.carrefouruae.feature.digitalleaflet.ObservableWebView webView) {
        // localFieldCount is handed to the base unchanged: it is the number of observable fields
        // the concrete binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.loader = loader;
        this.webView = webView;
    }

    @NonNull
    public static FragmentDigitalLeafletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDigitalLeafletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The library finds the concrete class from the layout id and returns it as this abstract
        // type.
        return ViewDataBinding.<FragmentDigitalLeafletBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.fragment_digital_leaflet, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDigitalLeafletBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent and no attach, so the root is not added to any view and its layout params are
        // not resolved from a parent.
        return inflate(inflater, null, false);
    }

    public static FragmentDigitalLeafletBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDigitalLeafletBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from fragment_digital_leaflet; the cast assumes the view's
        // layout maps to a subclass of this one.
        return (FragmentDigitalLeafletBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.fragment_digital_leaflet);
    }
}
