/*
 * Declares the three views of an article step row and the step variable. It also provides static
 * factories that inflate the layout or bind an existing view through the data binding library. The
 * subclass implements setStep to push the step's fields into the views.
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
 * The binding of item_article_detail_step (app.databinding.ItemArticleDetailStepBindingImpl binds it): one step of an article: its number, icon and HTML text (variable step).
 */
public abstract class ItemArticleDetailStepBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView stepIcon;
    @NonNull
    public final android.widget.TextView stepNumber;
    @NonNull
    public final android.widget.TextView stepText;

    /**
     * Last step given to setStep; it is null until one is set, and getStep returns it as stored.
     */
    @Nullable
    protected com.jalladex.carrefouruae.data.model.helpcenter.Step mStep;

    /**
     * localFieldCount is the number of observable fields the subclass tracks; the three views are
     * stored as given, in icon, number, text order.
     */
    protected ItemArticleDetailStepBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView stepIcon, android.widget.TextView stepNumber, android.widget.TextView stepText) {
        super(bindingComponent, root, localFieldCount);
        this.stepIcon = stepIcon;
        this.stepNumber = stepNumber;
        this.stepText = stepText;
    }

    @Nullable
    public com.jalladex.carrefouruae.data.model.helpcenter.Step getStep() {
        return mStep;
    }

    public abstract void setStep(@Nullable com.jalladex.carrefouruae.data.model.helpcenter.Step step);

    @NonNull
    public static ItemArticleDetailStepBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemArticleDetailStepBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The other inflate overloads end here, using the default component and, for the
        // one-argument form, no parent and no attach.
        return ViewDataBinding.<ItemArticleDetailStepBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.item_article_detail_step, root, attachToRoot, component);
    }

    @NonNull
    public static ItemArticleDetailStepBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemArticleDetailStepBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemArticleDetailStepBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class the library builds for the view; its result is
        // cast to this type.
        return (ItemArticleDetailStepBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.item_article_detail_step);
    }
}
