package viewbinding

/**
 * Carries only the item type parameter T and declares no members.
 */
abstract class AdapterBase<T>
