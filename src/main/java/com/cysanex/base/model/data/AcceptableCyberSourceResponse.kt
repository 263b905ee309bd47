package com.cysanex.base.model.data

/**
 * Marks a card-tokenisation (CyberSource) response body that counts as a success as it stands.
 */
interface AcceptableCyberSourceResponse
