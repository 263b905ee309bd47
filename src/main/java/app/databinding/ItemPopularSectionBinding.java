/*
 * Declares the abstract binding for a help-center popular-topic row: it holds the icon, subtitle
 * and title views plus the option variable, and offers static inflate and bind entry points. A
 * subclass finds the views, hands them to the constructor and implements setOption. The static
 * methods use the default DataBindingComponent unless one is passed, and each names the layout
 * item_popular_section so the library creates the implementation that matches it.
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
 * The binding of item_popular_section (app.databinding.ItemPopularSectionBindingImpl binds it): a popular topic of the help center: icon, title and subtitle (variable option).
 */
public abstract class ItemPopularSectionBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imgIcon;
    @NonNull
    public final android.widget.TextView optionSubtitle;
    @NonNull
    public final android.widget.TextView optionTitle;

    /**
     * Protected so the implementing subclass can store it in setOption; getOption returns whatever
     * was stored last, possibly null.
     */
    @Nullable
    protected app.helpcenter.PopularSectionOption mOption;

    protected ItemPopularSectionBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView imgIcon, android.widget.TextView optionSubtitle, android.widget.TextView optionTitle) {
        super(bindingComponent, root, localFieldCount);
        this.imgIcon = imgIcon;
        this.optionSubtitle = optionSubtitle;
        this.optionTitle = optionTitle;
    }

    @Nullable
    public app.helpcenter.PopularSectionOption getOption() {
        return mOption;
    }

    public abstract void setOption(@Nullable app.helpcenter.PopularSectionOption option);

    @NonNull
    public static ItemPopularSectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPopularSectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_popular_section and returns its binding; the view is
        // attached to root only when attachToRoot is true.
        return ViewDataBinding.<ItemPopularSectionBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.item_popular_section, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPopularSectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent is passed, so the row is not attached and receives no layout parameters from
        // one.
        return inflate(inflater, null, false);
    }

    public static ItemPopularSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPopularSectionBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated; the cast assumes the view came from
        // item_popular_section.
        return (ItemPopularSectionBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.item_popular_section);
    }
}
