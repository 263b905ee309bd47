package com.jalladex.persistence.data.switchcountry

class ConfigurationTimeStampData
