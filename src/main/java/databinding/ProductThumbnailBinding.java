/*
 * Exposes the two views of fragment_article_detail as fields and offers static factories that
 * either inflate that layout or bind a view already inflated from it. Every factory defers to the
 * data binding library, using the default component unless one is given. The library creates the
 * concrete binding object for the layout, and the protected constructor is reachable only from
 * subclasses.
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
 * The binding of fragment_article_detail (app.databinding.FragmentArticleDetailBinding binds it): the article title and the column its components (texts, images, steps, video, feedback) are added to.
 */
public abstract class ProductThumbnailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout parentView;
    @NonNull
    public final android.widget.TextView txtTitle;


    /**
     * localFieldCount is the number of observable fields the subclass tracks, and it is passed on
     * to ViewDataBinding unchanged.
     */
    protected ProductThumbnailBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout parentView, android.widget.TextView txtTitle) {
        super(bindingComponent, root, localFieldCount);
        this.parentView = parentView;
        this.txtTitle = txtTitle;
    }

    @NonNull
    public static ProductThumbnailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProductThumbnailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_article_detail into root and returns the binding the
        // library creates for it; component is handed on as given.
        return ViewDataBinding.<ProductThumbnailBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.fragment_article_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ProductThumbnailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With a null root and attachToRoot false, the view comes back detached, and its root's
        // layout_* attributes have no parent to build layout params from.
        return inflate(inflater, null, false);
    }

    public static ProductThumbnailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProductThumbnailBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to create; the cast succeeds only when
        // view is the root of a fragment_article_detail layout.
        return (ProductThumbnailBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.fragment_article_detail);
    }
}
