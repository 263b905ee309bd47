package com.jalladex.persistence.data.cms.categories

interface AggregatorDao
