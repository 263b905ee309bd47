package com.jalladex.persistence.data.switchcountry

class Flexflix
