package fendemex.di

import app.store.data.StoreDao
import app.store.data.StoreDaoImpl
import basket.BasketDao
import basket.BasketDaoImpl
import com.jalladex.carrefouruae.fendemex.data.models.database.FendeMexDatabase

/**
 * DAO module
 *
 * This class is used to provide DAO instances for the application
 * and bind them to the corresponding interfaces
 */
class DaoModule {

    /**
     * Provide basket DAO
     * This method is used to provide basket DAO instance
     *
     * @param database Database instance
     * @return Basket DAO
     */
    fun provideBasketDao(database: FendeMexDatabase): BasketDao = BasketDaoImpl(database)

    /**
     * Provide store DAO
     * This method is used to provide store DAO instance
     *
     * @param database Database instance
     * @return Store DAO
     */
    fun provideStoreDao(database: FendeMexDatabase): StoreDao = StoreDaoImpl(database)
}
