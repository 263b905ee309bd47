package app.di3

import javax.inject.Scope

/** One instance for the life of the fragment component that carries this scope. */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
