/*
 * Declares the binding type for a topic row that holds one radio button. The class is abstract:
 * the static inflate and bind methods ask the data binding library for the concrete binding of the
 * topic_list_item layout, using the default component. Subclasses pass the radio button up through
 * the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds topic_list_item: one topic row of the topic picker.
 */
public abstract class TopicListItemBinding extends ViewDataBinding {

    @NonNull
    public final RadioButton radioButton;


    /**
     * localFieldCount is passed to the base class unchanged and sizes its tracking of observed
     * fields.
     */
    protected TopicListItemBinding(Object bindingComponent, View root, int localFieldCount, RadioButton radioButton) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
    }

    @NonNull
    public static TopicListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches the row to root only when attachToRoot is true. The library chooses the
        // concrete subclass for the layout id.
        return ViewDataBinding.<TopicListItemBinding>inflateInternal(inflater, R.layout.topic_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopicListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TopicListItemBinding bind(@NonNull View view) {
        // Binds an already inflated view, checked against the topic_list_item layout id, and casts
        // the result to this type.
        return (TopicListItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.topic_list_item);
    }
}
