package com.jalladex.persistence.data.criteo

class CriteoResponse
