/*
 * Declares the data binding base for the article feedback layout: three public view fields plus
 * static factories. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout's id. Every bind overload ends in the inherited bind for the same id. The concrete
 * binding is created by the data binding mapper, and the overloads without a component use the
 * global default component.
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
 * The binding of layout_article_feedback (app.databinding.LayoutArticleFeedbackBinding binds it): the question whether the article helped, with the like and dislike icons.
 */
public abstract class ArticleFeedbackBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imgDislike;
    @NonNull
    public final android.widget.ImageView imgLike;
    @NonNull
    public final android.widget.TextView tvFeedbackTitle;


    /**
     * localFieldCount goes to ViewDataBinding, which sizes its tracking of observable fields from
     * it; the view fields are assigned only after the super call.
     */
    protected ArticleFeedbackBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView imgDislike, android.widget.ImageView imgLike, android.widget.TextView tvFeedbackTitle) {
        super(bindingComponent, root, localFieldCount);
        this.imgDislike = imgDislike;
        this.imgLike = imgLike;
        this.tvFeedbackTitle = tvFeedbackTitle;
    }

    @NonNull
    public static ArticleFeedbackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns whatever component was set globally, which
        // may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleFeedbackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and lets the mapper pick the binding class
        // registered for this layout id, then returns it typed as this class.
        return ViewDataBinding.<ArticleFeedbackBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.layout_article_feedback, root, attachToRoot, component);
    }

    @NonNull
    public static ArticleFeedbackBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Passing null and false leaves the root unattached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    public static ArticleFeedbackBinding bind(@NonNull View view) {
        // Binding reuses the default component, just as the two-argument inflate does.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind resolves the binding through the mapper from the layout id, and the
        // cast narrows the result to this type.
        return (ArticleFeedbackBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.layout_article_feedback);
    }
}
