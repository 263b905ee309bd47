package com.jalladex.persistence.data.product.contract

class CustomTypeData
