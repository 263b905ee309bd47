package com.jalladex.persistence.data.base

/**
 * Marks a response body whose own fields tell success from failure (a flag, a data block), with no
 * meta wrapper.
 */
interface PersistenceBaseResponse
