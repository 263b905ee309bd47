/*
 * Declares the binding type that callers hold for the notification filter sheet, and leaves the
 * view lookup to a concrete subclass that the data binding library creates for the layout. Both
 * inflate overloads and both bind overloads end in ViewDataBinding's static helpers with the same
 * layout id. The shorter overloads fill in DataBindingUtil's default component, and the cast then
 * narrows whatever binding the library returns for that layout.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The binding of bottomsheet_notification_card_filter (app.databinding.BottomsheetNotificationCardFilterBinding binds it): the notification centre's filter sheet, its list of filters.
 */
public abstract class BottomsheetNotificationCardFilterBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyFilterList;

    /**
     * Subclasses pass the RecyclerView they already found and their own count of observed fields
     * straight through to ViewDataBinding.
     */
    protected BottomsheetNotificationCardFilterBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyFilterList) {
        super(bindingComponent, root, localFieldCount);
        this.recyFilterList = recyFilterList;
    }

    @NonNull
    public static BottomsheetNotificationCardFilterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomsheetNotificationCardFilterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BottomsheetNotificationCardFilterBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.bottomsheet_notification_card_filter, root, attachToRoot, component);
    }

    public static BottomsheetNotificationCardFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BottomsheetNotificationCardFilterBinding bind(@NonNull View view, @Nullable Object component) {
        // If the library returns a binding of any other class for this layout id, the cast throws
        // ClassCastException.
        return (BottomsheetNotificationCardFilterBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.bottomsheet_notification_card_filter);
    }
}
