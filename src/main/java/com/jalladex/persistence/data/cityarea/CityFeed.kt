package com.jalladex.persistence.data.cityarea

/**
 * A city row of the city and area pickers, the same row as an area's: its name and code (the
 * country iso code).
 */
typealias CityFeed = AreaFeed
