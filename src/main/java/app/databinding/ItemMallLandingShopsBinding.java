/*
 * Declares the typed binding for a mall shop-category tile: public handles to its description and
 * title TextViews and its ImageView. It has no variables, so callers fill the views directly. The
 * static inflate overloads build the tile from item_mall_landing_shops; the one-argument form does
 * so with no parent and detached. bind wraps a view already inflated from that layout. The library
 * chooses the concrete subclass by layout id, and that subclass supplies the three views it finds
 * by id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of item_mall_landing_shops (app.databinding.ItemMallLandingShopsBindingImpl binds it): a shop category tile of the mall: its banner image, title and description.
 */
public abstract class ItemMallLandingShopsBinding extends ViewDataBinding {

    /**
     * Set once in the constructor; the parameter order (description, image, title) is the order in
     * which the subclass passes its slots 1 to 3.
     */
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView title;


    protected ItemMallLandingShopsBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView description, android.widget.ImageView image, android.widget.TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.image = image;
        this.title = title;
    }

    @NonNull
    public static ItemMallLandingShopsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument overload lets a caller pass another one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMallLandingShopsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMallLandingShopsBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.item_mall_landing_shops, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMallLandingShopsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller attaches the returned root and supplies
        // its layout params.
        return inflate(inflater, null, false);
    }

    public static ItemMallLandingShopsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMallLandingShopsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of item_mall_landing_shops; the layout id selects the binding
        // built.
        return (ItemMallLandingShopsBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.item_mall_landing_shops);
    }
}
