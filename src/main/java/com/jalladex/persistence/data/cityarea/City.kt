package com.jalladex.persistence.data.cityarea

class City
