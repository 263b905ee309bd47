/*
 * Repository that wraps UserAddressDao calls in RxJava types: clearing and writes run lazily
 * inside Completable.fromCallable once subscribed, while reads pass through the DAO's Flowable.
 */
package com.jalladex.persistence.data.address.useraddress

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class UserAddressImpl(
    private val userAddressDao: UserAddressDao,
) : UserAddressRepository {

    override fun clearDb(): Completable =
        Completable.fromCallable {
            // Errors are rethrown, so this Completable signals an error
            // when clearing fails.
            return@fromCallable try {
                // The true returned after clearing is ignored, because a Completable only reports
                // completion or error.
                userAddressDao.clearDb()
                true
            } catch (e: Exception) {
                throw e
            }
        }

    /**
     * The DAO's Flowable is returned unchanged, with no extra wrapping.
     */
    override fun getUserAddress(): Flowable<UserAddress> =
        userAddressDao.getGetAllAddress()

    override fun insertUserAddress(user: UserAddress): Completable =
        Completable.fromCallable { userAddressDao.insertUserAddress(user) }


    override fun updateUserAddress(user: UserAddress): Completable =
        Completable.fromCallable {
            userAddressDao.updateUserAddress(user)
        }
}
