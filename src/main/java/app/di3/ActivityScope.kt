package app.di3

import javax.inject.Scope

/** One instance for the life of the screen component that carries this scope. */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
