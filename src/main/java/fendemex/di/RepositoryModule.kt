package fendemex.di

import app.store.data.StoreDao
import app.store.data.StoreRepository
import app.store.data.StoreRepositoryImpl
import basket.BasketDao
import basket.BasketRepository
import basket.BasketRepositoryImpl

/**
 * Repository module
 *
 * This class is used to provide repository instances for the application
 * and bind them to the corresponding interfaces
 *
 */
class RepositoryModule {

    /**
     * Provide basket repository
     * This method is used to provide basket repository instance
     *
     * @param basketDao Basket DAO
     * @return Basket repository
     */
    fun provideBasketRepository(basketDao: BasketDao): BasketRepository =
        BasketRepositoryImpl(basketDao)

    /**
     * Provide store repository
     * This method is used to provide store repository instance
     *
     * @param storeDao Store DAO
     * @return Store repository
     */
    fun provideStoreRepository(storeDao: StoreDao): StoreRepository =
        StoreRepositoryImpl(storeDao)

}
