/*
 * Declares the typed image and text view references for a service-detail layout and the static
 * inflate and bind entry points. Both inflate overloads end in inflateInternal with the layout id
 * and a component, defaulting to DataBindingUtil's default one, and both bind overloads end in the
 * base class's bind. The protected constructor only stores the four views it is passed.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of fragment_service_detail (app.databinding.FragmentServiceDetailBinding binds it): a service's details: its image, title, subtitle and paragraph.
 */
public abstract class FragmentServiceDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView paragraphView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * The argument order, image, paragraph, subtitle, title, must match what the concrete binding
     * passes: three of them are TextViews, so a swap still compiles but wires the wrong text.
     */
    protected FragmentServiceDetailBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView,
            TextView paragraphView, TextView subtitleView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.paragraphView = paragraphView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @NonNull
    public static FragmentServiceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The library finds the concrete class from the layout id and returns it as this abstract
        // type.
        return ViewDataBinding.<FragmentServiceDetailBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.fragment_service_detail, root, attachToRoot, component);
    }

    public static FragmentServiceDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentServiceDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the view's layout is bound by a class outside this
        // hierarchy.
        return (FragmentServiceDetailBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.fragment_service_detail);
    }
}
