package com.jalladex.persistence.data.search

interface SearchHistoryRepository
