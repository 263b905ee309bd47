/*
 * Qualifier for telling apart injected bindings of the same type, retained at runtime.
 */
package com.teldatec.identity.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LoginViewModelFactoryQualifier
