/*
 * Declares the abstract binding for a help-center search result row: it keeps the likes, section
 * and title views and the result variable, and supplies static inflate and bind methods. A
 * subclass locates the views, passes them to the constructor and implements setResult. The static
 * methods default to DataBindingUtil's default component, and all name item_search_result so the
 * library constructs the matching implementation.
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
 * The binding of item_search_result (app.databinding.ItemSearchResultBindingImpl binds it): a search result of the help center: the article title, its section and its likes (variable result).
 */
public abstract class ItemSearchResultBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView likes;
    @NonNull
    public final android.widget.TextView resultSection;
    @NonNull
    public final android.widget.TextView resultTitle;

    /**
     * Protected so the subclass can write it in setResult; getResult hands back the last stored
     * value, which may be null.
     */
    @Nullable
    protected com.jalladex.carrefouruae.data.model.helpcenter.SearchResult mResult;

    protected ItemSearchResultBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView likes, android.widget.TextView resultSection, android.widget.TextView resultTitle) {
        super(bindingComponent, root, localFieldCount);
        this.likes = likes;
        this.resultSection = resultSection;
        this.resultTitle = resultTitle;
    }

    @Nullable
    public com.jalladex.carrefouruae.data.model.helpcenter.SearchResult getResult() {
        return mResult;
    }

    public abstract void setResult(@Nullable com.jalladex.carrefouruae.data.model.helpcenter.SearchResult result);

    @NonNull
    public static ItemSearchResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_search_result and returns its binding; the view joins root
        // only if attachToRoot is true.
        return ViewDataBinding.<ItemSearchResultBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.item_search_result, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSearchResultBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no parent layout parameters are
        // applied.
        return inflate(inflater, null, false);
    }

    public static ItemSearchResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view; the cast relies on the view having been inflated from
        // item_search_result.
        return (ItemSearchResultBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.item_search_result);
    }
}
