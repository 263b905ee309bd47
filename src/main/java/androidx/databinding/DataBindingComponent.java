package androidx.databinding;

/**
 * The application's binding component, which the binding classes are handed when they are
 * created. Binding adapters that need an instance would be reached through getters here; all of
 * the tree's binding adapters are static, so it declares none.
 */
public interface DataBindingComponent {
}
