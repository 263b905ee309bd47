/*
 * Marks a function with a ViewModel class, readable at runtime through reflection.
 */
package com.teldatec.identity.di

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
