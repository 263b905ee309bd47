/*
 * Declares the data binding base for an article steps section. It exposes a RecyclerView and two
 * texts and has no variables. The static factories route inflation through
 * ViewDataBinding.inflateInternal and binding through the inherited bind, both with this layout's
 * id. The overloads without a component use the global default component.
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
 * The binding of layout_article_details_steps (app.databinding.LayoutArticleDetailsStepsBinding binds it): a step section of an article: its header, the list of steps and the text below them.
 */
public abstract class ArticleStepsBinding extends ViewDataBinding {

    /**
     * Only the list view is provided here; its adapter and layout manager must be set by the
     * caller.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvBelowText;
    @NonNull
    public final android.widget.TextView tvStepHeader;


    /**
     * localFieldCount goes to ViewDataBinding for its observable field tracking; the three views
     * are stored after that call.
     */
    protected ArticleStepsBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvBelowText, android.widget.TextView tvStepHeader) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.tvBelowText = tvBelowText;
        this.tvStepHeader = tvStepHeader;
    }

    @NonNull
    public static ArticleStepsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent may return null when no default component has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleStepsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The mapper creates the concrete binding registered for layout_article_details_steps, and
        // inflateInternal returns it as this type.
        return ViewDataBinding.<ArticleStepsBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.layout_article_details_steps, root, attachToRoot, component);
    }

    @NonNull
    public static ArticleStepsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates detached: the root parameter is null and attach is false.
        return inflate(inflater, null, false);
    }

    public static ArticleStepsBinding bind(@NonNull View view) {
        // Uses the same default component as the short inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleStepsBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind looks up the binding by this layout id; the cast narrows it.
        return (ArticleStepsBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.layout_article_details_steps);
    }
}
