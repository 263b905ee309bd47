/*
 * Binds the article question row, which has no variables: it only exposes the title view found by
 * id, so callers set its text directly. Construction maps the views, stores the binding on the
 * root and schedules one full pass. That pass, like any later one, only clears the dirty flags.
 * The static inflate and bind methods create or look up the binding through the data binding
 * library with this layout id.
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
 * Binds item_article_question: a question (article title) in a list of articles.
 */
@SuppressWarnings("unchecked")
public class ItemArticleQuestionBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvTitle;


    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The title is slot 1, so mapBindings is asked for 2 slots, the root included.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.article_question_title, 1);
    }

    public ItemArticleQuestionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private ItemArticleQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        // Unlike the base-and-Impl pairs, the view field is declared in this class and filled here
        // from slot 1.
        this.tvTitle = (android.widget.TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, since the layout has no variables.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until the first executeBindings clears the flags.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared under the lock, but nothing uses them because no view value
        // depends on a variable.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemArticleQuestionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemArticleQuestionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The shorter overloads end here, with the default component and, for the one-argument
        // form, no parent.
        return ViewDataBinding.<ItemArticleQuestionBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.item_article_question, root, attachToRoot, component);
    }

    @NonNull
    public static ItemArticleQuestionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemArticleQuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemArticleQuestionBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemArticleQuestionBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.item_article_question);
    }
}
