/*
 * Declares the typed binding for a help center article row: public handles to its LinearLayout
 * container and its title TextView, plus a protected slot for the Article shown. The static
 * inflate overloads build the row from item_help_center_article; the one-argument form does so
 * with no parent and detached. bind wraps a view already inflated from that layout. In each case
 * the library chooses the concrete subclass by layout id, and that subclass implements setArticle
 * and writes the title from mArticle when its bindings run.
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
 * The binding of item_help_center_article (app.databinding.ItemHelpCenterArticleBindingImpl binds it): an article row of the help center: its title (variable article).
 */
public abstract class ItemHelpCenterArticleBinding extends ViewDataBinding {

    /**
     * Both view fields are set once by the subclass constructor from slots it finds by id.
     */
    @NonNull
    public final android.widget.LinearLayout articleContainer;
    @NonNull
    public final android.widget.TextView articleTitle;

    /**
     * Null until setArticle runs; while it is null the subclass sets a null title.
     */
    @Nullable
    protected com.jalladex.carrefouruae.data.model.helpcenter.Article mArticle;

    protected ItemHelpCenterArticleBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout articleContainer, android.widget.TextView articleTitle) {
        super(bindingComponent, root, localFieldCount);
        this.articleContainer = articleContainer;
        this.articleTitle = articleTitle;
    }

    @Nullable
    public com.jalladex.carrefouruae.data.model.helpcenter.Article getArticle() {
        return mArticle;
    }

    /**
     * The subclass stores the article and schedules a pass that refreshes articleTitle.
     */
    public abstract void setArticle(@Nullable com.jalladex.carrefouruae.data.model.helpcenter.Article article);

    @NonNull
    public static ItemHelpCenterArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHelpCenterArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemHelpCenterArticleBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.item_help_center_article, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHelpCenterArticleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same as inflating with no parent and attachToRoot false, so no parent layout params are
        // applied.
        return inflate(inflater, null, false);
    }

    public static ItemHelpCenterArticleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHelpCenterArticleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of item_help_center_article; the layout id selects the binding
        // built for it.
        return (ItemHelpCenterArticleBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.item_help_center_article);
    }
}
