/*
 * Holds the two text views of layout_article_detail_title_with_text together with the title and
 * subtitle strings. Storing new values and pushing them to the views is left to a subclass. The
 * static inflate and bind both use the default binding component and this layout id, and both
 * return a binding typed as this base class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

/**
 * The binding of layout_article_detail_title_with_text (DualTextBinding binds it): a title and a
 * subtitle string shown in two text views.
 */
public abstract class BaseDualTextBinding extends ViewDataBinding {

    @NonNull
    public final MafTextView subtitleView;

    @NonNull
    public final MafTextView titleView;

    /**
     * Only subclasses can assign this field, and it stays null until they do. getTitle returns it
     * unchanged.
     */
    @Nullable
    protected String title;

    @Nullable
    protected String subtitle;

    protected BaseDualTextBinding(Object bindingComponent, View root, int localFieldCount,
            MafTextView subtitleView, MafTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Abstract: the subclass decides what a new title does to titleView.
     */
    public abstract void setTitle(@Nullable String title);

    public abstract void setSubtitle(@Nullable String subtitle);

    @NonNull
    public static BaseDualTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaseDualTextBinding>inflateInternal(inflater, R.layout.layout_article_detail_title_with_text, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BaseDualTextBinding bind(@NonNull View view) {
        // The library's result is cast to this type, so the binding it builds for this layout id
        // has to extend BaseDualTextBinding.
        return (BaseDualTextBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_article_detail_title_with_text);
    }
}
