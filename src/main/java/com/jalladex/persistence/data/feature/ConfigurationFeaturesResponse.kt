package com.jalladex.persistence.data.feature

class ConfigurationFeaturesResponse
