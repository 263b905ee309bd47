package com.jalladex.persistence.data.address.useraddress

interface UserAddressRepository
