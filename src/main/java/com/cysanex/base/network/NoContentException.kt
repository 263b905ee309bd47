package com.cysanex.base.network

/**
 * A request that succeeded with nothing to show (an empty page of a list).
 */
class NoContentException : Exception("No content")
