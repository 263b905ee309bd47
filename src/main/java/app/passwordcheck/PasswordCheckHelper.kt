package app.passwordcheck

/**
 * The password screens' helper that the sign-in module provides; it holds no state, so a new one
 * is made for each injection.
 */
class PasswordCheckHelper
