package injector;

/**
 * Marks a hand-written members injector of {@code T}: a class whose static {@code injectX(instance, value)}
 * methods each store one dependency in a field of {@code T}, the way the components call them.
 */
public interface FieldInjector<T> {
}
