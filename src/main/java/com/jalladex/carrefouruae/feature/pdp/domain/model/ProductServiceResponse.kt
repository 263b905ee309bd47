package com.jalladex.carrefouruae.feature.pdp.domain.model

class ProductServiceResponse
