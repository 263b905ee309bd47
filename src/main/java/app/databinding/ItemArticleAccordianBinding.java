/*
 * Declares the title view and the isSelected variable of the article tag chip layout, along with
 * static factories that produce a binding for it. Pushing the value to the views is left to a
 * subclass through setIsSelected. Both inflate and bind go through the data binding library with
 * the layout id, so the object returned is whatever binding that library maps to this layout, cast
 * to this type.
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
 * The binding of item_article_accordian_view (app.databinding.ItemArticleAccordianViewBinding binds it): a tag filter chip of the article list; isSelected marks the chosen one.
 */
public abstract class ItemArticleAccordianBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Last value handed to setIsSelected; it is null until set, and getIsSelected returns it
     * unchanged.
     */
    @Nullable
    protected Boolean mIsSelected;

    protected ItemArticleAccordianBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
    }

    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }

    public abstract void setIsSelected(@Nullable Boolean isSelected);

    @NonNull
    public static ItemArticleAccordianBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemArticleAccordianBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The shorter overloads end here, passing the library's default component and, for the
        // one-argument form, no parent and no attach.
        return ViewDataBinding.<ItemArticleAccordianBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.item_article_accordian_view, root, attachToRoot, component);
    }

    @NonNull
    public static ItemArticleAccordianBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemArticleAccordianBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemArticleAccordianBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build for the view.
        return (ItemArticleAccordianBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.item_article_accordian_view);
    }
}
