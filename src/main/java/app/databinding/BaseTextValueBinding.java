/*
 * Keeps the strip item's root and index view together with a text value. The setter for that value
 * is left to a subclass, while the getter here only returns the stored field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

/**
 * The binding of item_mall_index_strip (TextValueBinding binds it): one string shown in a text
 * view (the mall index's letter, tvIndex).
 */
public abstract class BaseTextValueBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MafTextView tvIndex;

    /**
     * Null until a subclass assigns it; getText returns it as is.
     */
    @Nullable
    protected String text;

    protected BaseTextValueBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout rootLayout, MafTextView tvIndex) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tvIndex = tvIndex;
    }

    @Nullable
    public String getText() {
        return text;
    }

    /**
     * Abstract, so whether a new value reaches tvIndex depends on the subclass.
     */
    public abstract void setText(@Nullable String text);
}
