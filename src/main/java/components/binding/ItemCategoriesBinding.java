/*
 * Ties layout item_categories to the data-binding library. The constructor asks mapBindings for
 * seven slots, the root plus the six ids in VIEW_IDS, and keeps them as typed fields.
 * invalidateAll marks the binding dirty and schedules a rebind. executeBindings, run by the
 * library, clears that mark without touching any view. Because setVariable takes no variable, data
 * reaches these views only through the public fields.
 */
package components.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalladex.components.R;

/**
 * Binds layout item_categories, a categories row of a CMS page: the parent category's large image
 * and name, and up to four sub-category buttons. It declares no variables and never pushes values
 * to its views.
 */
@SuppressWarnings("unchecked")
public class ItemCategoriesBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Keys are view ids and values are slot indices in the array that mapBindings returns; the
        // slot count 7 passed to it must stay one more than the highest index here.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.image_view, 1);
        VIEW_IDS.put(R.id.text_view, 2);
        VIEW_IDS.put(R.id.button1, 3);
        VIEW_IDS.put(R.id.button2, 4);
        VIEW_IDS.put(R.id.button3, 5);
        VIEW_IDS.put(R.id.button4, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final Button button1;
    @NonNull
    public final Button button2;
    @NonNull
    public final Button button3;
    @NonNull
    public final Button button4;

    public ItemCategoriesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private ItemCategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root; the other slots are the views with ids, in VIEW_IDS's order.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag is cleared, and setRootTag then records this binding on the root so
        // the library can find the binding from the view.
        this.mboundView0.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.textView = (TextView) bindings[2];
        this.button1 = (Button) bindings[3];
        this.button2 = (Button) bindings[4];
        this.button3 = (Button) bindings[5];
        this.button4 = (Button) bindings[6];
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports true until the library's first
        // executeBindings call.
        invalidateAll();
    }

    @NonNull
    public static ItemCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemCategoriesBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    /** Bit 1 marks a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // The flag is written and read under this object's lock, so a change made on one thread is
        // seen by hasPendingBindings on another.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, which tells the library that this layout accepted no
        // variable.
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
