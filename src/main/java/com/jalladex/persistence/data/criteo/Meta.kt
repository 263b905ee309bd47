package com.jalladex.persistence.data.criteo

class Meta
