/*
 * Holds the name text, code text and selection image of one inflated item_language row as fields.
 * inflate builds the view, the public constructor has mapBindings collect the root and three
 * id-tagged views into a four-slot array, and the private constructor casts slots 1 to 3 into the
 * fields. The layout binds no variables, so setVariable returns false for every id, and
 * executeBindings only resets the dirty flag that invalidateAll raises and hasPendingBindings
 * reports.
 */
package com.teldatec.identity.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.teldatec.identity.R;

/**
 * Binds item_language: one language of the language list, its name, its code and the tick of the chosen one.
 */
@SuppressWarnings("unchecked")
public class ItemLanguageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // These slot numbers must match the indexes cast in the private constructor. Changing one
        // without the other puts the wrong view into a field or fails the cast.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_language_name, 1);
        VIEW_IDS.put(R.id.tv_language_code, 2);
        VIEW_IDS.put(R.id.iv_selected, 3);
    }

    @NonNull
    public final TextView tvLanguageName;
    @NonNull
    public final TextView tvLanguageCode;
    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached so parent can supply layout params. It is added only when
        // attachToParent is true and parent is non-null; a null parent gives a detached row.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ItemLanguageBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public ItemLanguageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus three views, one more than the highest slot in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ItemLanguageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.tvLanguageName = (TextView) bindings[1];
        this.tvLanguageCode = (TextView) bindings[2];
        this.ivSelected = (ImageView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 1 marks a full rebind; the layout binds no expressions.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit stands for the whole row. requestRebind schedules executeBindings,
            // which clears it back to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, so this stays true from construction until the
            // first executeBindings.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
