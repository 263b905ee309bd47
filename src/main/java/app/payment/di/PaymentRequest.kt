package app.payment.di

import android.app.Application
import lorletix.repository.LorleTixRepository
import lorletix.viewmodel.LorleTixViewModel
import payment.network.StoreWalletApi
import payment.network.WalletApi
import retrofit2.Retrofit

/**
 * The digital-pay (wallet) screens' module: the wallet services on the given Retrofit, and the one
 * view model that the wallet activity and its fragments share.
 */
class PaymentRequest {

    fun provideWalletApi(retrofit: Retrofit): WalletApi = retrofit.create(WalletApi::class.java)

    fun provideCarrefourWalletApi(retrofit: Retrofit): StoreWalletApi = retrofit.create(StoreWalletApi::class.java)

    fun provideLorleTixViewModel(application: Application, repository: LorleTixRepository): LorleTixViewModel =
        LorleTixViewModel(application, repository)
}
