package com.jalladex.persistence.data.user

class UserPhoneResponse
