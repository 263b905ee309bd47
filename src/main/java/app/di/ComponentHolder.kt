package app.di

/**
 * A screen that takes its dependencies from an injection component of type [T].
 */
interface ComponentHolder<T> {
    fun inject(component: T)
}
