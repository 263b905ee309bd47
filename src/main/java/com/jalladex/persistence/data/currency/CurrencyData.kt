package com.jalladex.persistence.data.currency

class CurrencyData
