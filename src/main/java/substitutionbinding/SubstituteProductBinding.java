/*
 * Holds the views of one substitute page and pushes six nullable values into them. Each setter
 * stores its value and marks the binding dirty, which asks the data binding runtime for a rebind.
 * executeBindings then recomputes every view from all six fields together, so the order of setter
 * calls doesn't matter. The constructor looks up the views by id once and schedules the first
 * bind.
 */
package substitutionbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cart3.CartProduct2;
import com.jalladex.carrefouruae.landeria.R;
import com.jalladex.carrefouruae.landeria.substitution.view.SubstituteProductView;
import java.util.List;
import ui.substitution.OnItemSelectedListener;
import ui.substitution.SubstitutesSetupKt;

/**
 * Binds substitute_product_page: one page of the substitution pager, the out-of-stock product
 * (productView), the title over its substitutes and the list of substitute options to pick one from
 * (or a note when there are none); showLabel adds the do-not-replace note.
 */
public class SubstituteProductBinding extends ViewDataBinding {

    @NonNull
    public final SubstituteProductView productView;
    @NonNull
    public final TextView substitutesTitleView;
    @NonNull
    public final TextView noSubstitutesView;
    @NonNull
    public final TextView doNotReplaceLabel;
    @NonNull
    public final RecyclerView substitutesList;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Boolean mNoSubstitutes;
    @Nullable
    protected String mCurrency;
    @Nullable
    protected List<CartProduct2> mSubstituteOptions;
    @Nullable
    protected OnItemSelectedListener mOnItemSelected;
    @Nullable
    protected String mSubstitutesTitle;
    @Nullable
    protected Boolean mShowLabel;

    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The third super argument, 0, declares no observed fields, which is why onFieldChange has
     * nothing to handle.
     */
    public SubstituteProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be the page's LinearLayout; any other root type throws ClassCastException
        // here.
        this.mboundView0 = (LinearLayout) root;
        this.productView = root.findViewById(R.id.product_view);
        this.substitutesTitleView = root.findViewById(R.id.substitutes_title);
        this.noSubstitutesView = root.findViewById(R.id.no_substitutes);
        this.doNotReplaceLabel = root.findViewById(R.id.do_not_replace_label);
        this.substitutesList = root.findViewById(R.id.substitutes_list);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Schedules the first bind with all fields null: title and list shown, no-substitutes note
        // and do-not-replace label hidden, and the list not yet set up.
        invalidateAll();
    }

    /**
     * All six setters share this single dirty bit, so any one change rebinds every view.
     */
    private void changed() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public void setNoSubstitutes(@Nullable Boolean noSubstitutes) { this.mNoSubstitutes = noSubstitutes; changed(); }
    @Nullable public Boolean getNoSubstitutes() { return mNoSubstitutes; }

    public void setCurrency(@Nullable String currency) { this.mCurrency = currency; changed(); }
    @Nullable public String getCurrency() { return mCurrency; }

    public void setSubstituteOptions(@Nullable List<CartProduct2> substituteOptions) { this.mSubstituteOptions = substituteOptions; changed(); }
    @Nullable public List<CartProduct2> getSubstituteOptions() { return mSubstituteOptions; }

    public void setOnItemSelected(@Nullable OnItemSelectedListener onItemSelected) { this.mOnItemSelected = onItemSelected; changed(); }
    @Nullable public OnItemSelectedListener getOnItemSelected() { return mOnItemSelected; }

    public void setSubstitutesTitle(@Nullable String substitutesTitle) { this.mSubstitutesTitle = substitutesTitle; changed(); }
    @Nullable public String getSubstitutesTitle() { return mSubstitutesTitle; }

    public void setShowLabel(@Nullable Boolean showLabel) { this.mShowLabel = showLabel; changed(); }
    @Nullable public Boolean getShowLabel() { return mShowLabel; }

    /**
     * Sets the same single bit that changed uses, replacing the all-ones start value; any non-zero
     * value counts as pending.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for every id, so values reach this binding only through the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flag is cleared before the fields are read, so a setter called during this pass requests
     * another rebind instead of being lost.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Null counts as false. With noSubstitutes and showLabel both true, only the note shows.
        // With showLabel true and noSubstitutes null, the title, label and list show.
        boolean none = Boolean.TRUE.equals(mNoSubstitutes);
        boolean showLabel = Boolean.TRUE.equals(mShowLabel);
        substitutesTitleView.setText(mSubstitutesTitle);
        substitutesTitleView.setVisibility(none ? View.GONE : View.VISIBLE);
        noSubstitutesView.setVisibility(none ? View.VISIBLE : View.GONE);
        doNotReplaceLabel.setVisibility(showLabel && !none ? View.VISIBLE : View.GONE);
        substitutesList.setVisibility(none ? View.GONE : View.VISIBLE);
        // The list is set up whenever both options and listener are non-null, even when none is
        // true. A null currency is passed on as an empty string.
        if (mSubstituteOptions != null && mOnItemSelected != null) {
            SubstitutesSetupKt.setupSubstitutes(substitutesList, mSubstituteOptions, mCurrency == null ? "" : mCurrency, mOnItemSelected, showLabel);
        }
    }

    @NonNull
    public static SubstituteProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so root only supplies layout params. The view is then added by
     * hand when attachToRoot is true and root is non-null; with a null root it stays detached.
     */
    @NonNull
    public static SubstituteProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.substitute_product_page, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Wraps a page view that is already inflated; the view is not inflated again.
     */
    @NonNull
    public static SubstituteProductBinding bind(@NonNull View view) {
        return new SubstituteProductBinding(null, view);
    }
}
