/*
 * Declares the view and the title variable of a mall index heading, plus the static entry points
 * that create a binding. inflate builds the layout and its binding, while bind attaches a binding
 * to a view already inflated. Subclasses supply setTitle, which must store mTitle and schedule the
 * text update; getTitle returns only what was last stored.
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
 * The binding of item_mall_store_indexing (app.databinding.ItemMallStoreIndexingBindingImpl binds it): the letter heading a group of shops in the mall's grouped list (variable title).
 */
public abstract class ItemMallStoreIndexingBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvIndexTitle;

    @Nullable
    protected String mTitle;

    /**
     * localFieldCount is the number of observable fields the subclass tracks;
     * ItemMallStoreIndexingBindingImpl passes 0.
     */
    protected ItemMallStoreIndexingBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView tvIndexTitle) {
        super(bindingComponent, root, localFieldCount);
        this.tvIndexTitle = tvIndexTitle;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Must store the value in mTitle so getTitle returns it; the impl also marks the title dirty
     * and requests a rebind.
     */
    public abstract void setTitle(@Nullable String title);

    @NonNull
    public static ItemMallStoreIndexingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so this form matches passing that
        // component explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMallStoreIndexingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and creates the binding for that layout id; with
        // attachToRoot true the view is also added to root.
        return ViewDataBinding.<ItemMallStoreIndexingBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.item_mall_store_indexing, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMallStoreIndexingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent and not attached, so the caller must add the returned root itself.
        return inflate(inflater, null, false);
    }

    public static ItemMallStoreIndexingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMallStoreIndexingBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding by layout id, and the cast assumes the view was
        // inflated from item_mall_store_indexing.
        return (ItemMallStoreIndexingBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.item_mall_store_indexing);
    }
}
