package com.jalladex.persistence.data.cityarea

class Data
