package com.jalladex.persistence.data.user

/**
 * The profile service's answer to a changed phone number. The app reads nothing from it: a
 * successful answer is all the profile screen waits for.
 */
class UserPhoneResponse
