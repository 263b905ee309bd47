package com.jalladex.persistence.data.base

/**
 * Marks a response body that counts as a success as it stands: it carries no meta status of its own.
 */
interface IAcceptableResponse
