package com.jalladex.persistence.data.cityarea

class CityFeed
