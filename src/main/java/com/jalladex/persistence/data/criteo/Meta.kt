package com.jalladex.persistence.data.criteo

/**
 * The status block of the ad service's answers. The app keeps it with the answer but reads none of
 * its fields: the ads in data are all it shows.
 */
class Meta
