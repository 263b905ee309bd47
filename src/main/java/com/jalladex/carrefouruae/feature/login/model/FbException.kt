/*
 * Exception whose message, empty by default, comes from an overridden property rather than the
 * superclass constructor.
 */
package com.jalladex.carrefouruae.feature.login.model

class FbException(override val message: String ="") : Exception()
