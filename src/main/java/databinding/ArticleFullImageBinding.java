/*
 * Declares the data binding base for the full-image article layout. It holds the three views, the
 * two string variables and their getters, and leaves the setters abstract for the generated
 * subclass. The static factories inflate or bind this layout's id through ViewDataBinding, which
 * asks the data binding mapper for the concrete subclass. The overloads without a component fill
 * in the global default component.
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
 * The binding of layout_article_detail_full_image (app.databinding.LayoutArticleDetailFullImageBinding binds it): a full-width image of an article with the text above it and the HTML text below it (variables bottomText and image).
 */
public abstract class ArticleFullImageBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView articleBottomText;
    @NonNull
    public final android.widget.ImageView articleImage;
    @NonNull
    public final android.widget.TextView topText;

    /**
     * Backing value for the bottomText variable; nothing in this class writes it, so it stays null
     * until a setter in a subclass stores a value.
     */
    @Nullable
    protected String mBottomText;
    /**
     * Backing value for the image variable, a string rather than a bitmap or a resource id, null
     * until set.
     */
    @Nullable
    protected String mImage;

    /**
     * The views are assigned after the super call, which receives the count of observable local
     * fields.
     */
    protected ArticleFullImageBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView articleBottomText, android.widget.ImageView articleImage, android.widget.TextView topText) {
        super(bindingComponent, root, localFieldCount);
        this.articleBottomText = articleBottomText;
        this.articleImage = articleImage;
        this.topText = topText;
    }

    @Nullable
    public String getBottomText() {
        // Returns the stored value as it is, which is null if it was never set.
        return mBottomText;
    }

    @Nullable
    public String getImage() {
        return mImage;
    }

    /**
     * Abstract, so the subclass decides how a new value reaches the views.
     */
    public abstract void setBottomText(@Nullable String bottomText);

    public abstract void setImage(@Nullable String image);

    @NonNull
    public static ArticleFullImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which may be null if none was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleFullImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding the mapper creates for this
        // layout id.
        return ViewDataBinding.<ArticleFullImageBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.layout_article_detail_full_image, root, attachToRoot, component);
    }

    @NonNull
    public static ArticleFullImageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Null root and false attach give a detached view with no parent layout params.
        return inflate(inflater, null, false);
    }

    public static ArticleFullImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleFullImageBinding bind(@NonNull View view, @Nullable Object component) {
        // The mapper chooses the binding for this layout id; the cast then gives it this type.
        return (ArticleFullImageBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.layout_article_detail_full_image);
    }
}
