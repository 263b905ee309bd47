/*
 * Supplies the loyalty screens' view model: it holds the five use cases and passes them by name to
 * each new LoyaltyCardSummaryViewModel the framework requests.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.teldatec.identity.data.usecase.loyaltycard.HelpCenterUseCase
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardOffersUseCase
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardUseCases
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyGenericOffersUseCase
import com.teldatec.identity.data.usecase.loyaltycard.SwitchLoyaltyOfferActivationUseCase

class LoyaltyViewModelFactory(
    private val loyaltyCardUseCases: LoyaltyCardUseCases,
    private val switchLoyaltyOfferActivationUseCase: SwitchLoyaltyOfferActivationUseCase,
    private val loyaltyCardOffersUseCase: LoyaltyCardOffersUseCase,
    private val loyaltyGenericOffersUseCase: LoyaltyGenericOffersUseCase,
    private val helpCenterUseCase: HelpCenterUseCase,
) : ViewModelProvider.Factory {
    /**
     * Whatever class is requested, the result is always a LoyaltyCardSummaryViewModel cast to T;
     * the cast is unchecked, so a request for any other type fails only where the caller uses the
     * result as that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoyaltyCardSummaryViewModel(
        loyaltyCardUseCases = loyaltyCardUseCases,
        loyaltyCardOffersUseCase = loyaltyCardOffersUseCase,
        loyaltyGenericOffersUseCase = loyaltyGenericOffersUseCase,
        switchLoyaltyOfferActivationUseCase = switchLoyaltyOfferActivationUseCase,
        helpCenterUseCase = helpCenterUseCase,
    ) as T
}
