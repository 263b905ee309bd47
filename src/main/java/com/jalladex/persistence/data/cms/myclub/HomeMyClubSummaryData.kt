package com.jalladex.persistence.data.cms.myclub

class HomeMyClubSummaryData
