/*
 * Declares the data binding base for the article video layout. It exposes only the description
 * text; the player itself is not a field. Inflation and binding both go through ViewDataBinding
 * with this layout's id, and the data binding mapper supplies the concrete class. The overloads
 * without a component use the global default component.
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
 * The binding of layout_article_details_video_view (app.databinding.LayoutArticleDetailsVideoViewBinding binds it): an article video (the YouTube player fragment) with its description.
 */
public abstract class ArticleVideoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvDescription;


    /**
     * The count of observable local fields goes to the superclass before the description view is
     * stored.
     */
    protected ArticleVideoBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView tvDescription) {
        super(bindingComponent, root, localFieldCount);
        this.tvDescription = tvDescription;
    }

    @NonNull
    public static ArticleVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes along the global default component, which can be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns the binding the mapper registers for
        // its id.
        return ViewDataBinding.<ArticleVideoBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.layout_article_details_video_view, root, attachToRoot, component);
    }

    @NonNull
    public static ArticleVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // The result has no parent and is not attached.
        return inflate(inflater, null, false);
    }

    public static ArticleVideoBinding bind(@NonNull View view) {
        // Delegates with the default component, matching the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // Binding resolves through the mapper by layout id, and the cast gives it this type.
        return (ArticleVideoBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.layout_article_details_video_view);
    }
}
