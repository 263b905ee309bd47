package com.jalladex.persistence.data.switchcountry

class CountryConfigData
