package com.jalladex.persistence.data.cms.categories

interface AggregatorRepository
