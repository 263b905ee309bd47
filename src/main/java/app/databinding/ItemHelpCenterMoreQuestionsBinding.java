/*
 * Declares the typed binding for a help center "more questions" row: public handles to the row
 * LinearLayout, its title and text views and the divider, plus a protected slot for the Option
 * shown. It has fewer factories than the other row bindings. inflate always uses the default
 * component, the one-argument inflate builds a detached row with no parent, and bind wraps an
 * existing view of the layout. The library picks the concrete subclass by layout id, and that
 * subclass implements setOption.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.data.model.helpcenter.Option;

/**
 * Binds item_help_center_more_questions: one way to reach customer care: its title and text from the option, with a divider under it.
 */
public abstract class ItemHelpCenterMoreQuestionsBinding extends ViewDataBinding {

    /**
     * All four view handles are assigned once by the subclass from slots found by id.
     */
    @NonNull
    public final LinearLayout questionRow;
    @NonNull
    public final TextView questionTitle;
    @NonNull
    public final TextView questionText;
    @NonNull
    public final View divider;

    /**
     * Null until setOption runs.
     */
    @Nullable
    protected Option mOption;

    protected ItemHelpCenterMoreQuestionsBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout questionRow, TextView questionTitle, TextView questionText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.questionRow = questionRow;
        this.questionTitle = questionTitle;
        this.questionText = questionText;
        this.divider = divider;
    }

    public abstract void setOption(@Nullable Option option);

    @Nullable
    public Option getOption() {
        return mOption;
    }

    @NonNull
    public static ItemHelpCenterMoreQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // There is no overload that takes a component, so rows built here always use the default
        // component.
        return ViewDataBinding.<ItemHelpCenterMoreQuestionsBinding>inflateInternal(inflater, R.layout.item_help_center_more_questions, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHelpCenterMoreQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and attachToRoot false; the caller attaches the returned root.
        return inflate(inflater, null, false);
    }

    public static ItemHelpCenterMoreQuestionsBinding bind(@NonNull View view) {
        // The view must come from item_help_center_more_questions; the library builds the binding
        // registered for that layout id.
        return (ItemHelpCenterMoreQuestionsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_help_center_more_questions);
    }
}
