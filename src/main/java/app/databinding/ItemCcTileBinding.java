/*
 * Declares the count, icon and title views of the help center tile, plus static factories that
 * inflate the layout or bind an existing view through the data binding library. It has no
 * variables, so the views are filled by whoever holds the binding.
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
 * The binding of item_cc_tile (app.databinding.ItemCcTileBindingImpl binds it): a topic or service tile of the help center: icon, title and the number of articles.
 */
public abstract class ItemCcTileBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView count;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView title;


    /**
     * The parameter order count, icon, title must match the slots the subclass passes from
     * mapBindings.
     */
    protected ItemCcTileBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView count, android.widget.ImageView icon, android.widget.TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.count = count;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public static ItemCcTileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCcTileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads end here; the one-argument form passes no parent and no attach,
        // and the three-argument form passes the default component.
        return ViewDataBinding.<ItemCcTileBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.item_cc_tile, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCcTileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCcTileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCcTileBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build; the result is cast to this
        // type.
        return (ItemCcTileBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.item_cc_tile);
    }
}
