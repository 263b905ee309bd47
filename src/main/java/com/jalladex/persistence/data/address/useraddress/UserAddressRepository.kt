package com.jalladex.persistence.data.address.useraddress

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * The customer's saved addresses, kept on the device as one row.
 */
interface UserAddressRepository {

    fun clearDb(): Completable

    fun getUserAddress(): Flowable<UserAddress>

    fun insertUserAddress(user: UserAddress): Completable

    fun updateUserAddress(user: UserAddress): Completable
}
