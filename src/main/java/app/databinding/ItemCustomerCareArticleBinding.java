/*
 * Gives typed access to the three views of the item_customer_care_article layout (an article list,
 * a redirect text and a title) and offers static inflate and bind entry points. Every inflate
 * overload narrows to the four-argument one, filling in a null parent, no attaching, or the
 * library's default binding component. Both bind overloads narrow to the library's bind for this
 * layout id and cast its result.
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
 * The binding of item_customer_care_article (app.databinding.ItemCustomerCareArticleBindingImpl binds it): a section of the article list: its title, its articles and the link to all of them.
 */
public abstract class ItemCustomerCareArticleBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvArticles;
    @NonNull
    public final android.widget.TextView tvRedirect;
    @NonNull
    public final android.widget.TextView tvTitle;


    /**
     * The implementation passes in views it has already found in the inflated layout; the fields
     * are final, so these references stay fixed for the life of the binding.
     */
    protected ItemCustomerCareArticleBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView rvArticles, android.widget.TextView tvRedirect, android.widget.TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.rvArticles = rvArticles;
        this.tvRedirect = tvRedirect;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemCustomerCareArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCustomerCareArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When a parent is given but attachToRoot is false, the parent only supplies layout
        // parameters, as with LayoutInflater, and the caller must add the returned root itself.
        return ViewDataBinding.<ItemCustomerCareArticleBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.item_customer_care_article, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCustomerCareArticleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters until it is added somewhere.
        return inflate(inflater, null, false);
    }

    public static ItemCustomerCareArticleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCustomerCareArticleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_customer_care_article; the library
        // looks up the binding by this layout id.
        return (ItemCustomerCareArticleBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.item_customer_care_article);
    }
}
