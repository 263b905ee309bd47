/*
 * Abstract binding for fragment_topic_list that holds its RecyclerView and confirm Button; a
 * concrete subclass finds those views and passes them to the constructor. The static inflate and
 * bind methods go through the library with the default component and cast its result to this type,
 * so callers never name the subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds fragment_topic_list: the topic picker sheet: the topics as radio rows and the confirm button.
 */
public abstract class FragmentTopicListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button confirmButton;


    /**
     * Views arrive already cast; localFieldCount is the number of observables the subclass tracks.
     */
    protected FragmentTopicListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, Button confirmButton) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static FragmentTopicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentTopicListBinding>inflateInternal(inflater, R.layout.fragment_topic_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTopicListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places the view.
        return inflate(inflater, null, false);
    }

    public static FragmentTopicListBinding bind(@NonNull View view) {
        return (FragmentTopicListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_topic_list);
    }
}
