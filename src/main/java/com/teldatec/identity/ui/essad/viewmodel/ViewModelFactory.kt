/*
 * Creates view models by reflection, calling the public constructor that takes one
 * EsaadCardUseCase and passing in this factory's use case.
 */
package com.teldatec.identity.ui.essad.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.teldatec.identity.domain.esaad.EsaadCardUseCase

open class ViewModelFactory(private val esaadCardUseCase: EsaadCardUseCase) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // A requested class without such a constructor makes getConstructor throw
    // NoSuchMethodException.
    return modelClass.getConstructor(EsaadCardUseCase::class.java).newInstance(esaadCardUseCase)
  }
}
