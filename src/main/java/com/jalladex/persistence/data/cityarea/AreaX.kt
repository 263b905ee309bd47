package com.jalladex.persistence.data.cityarea

class AreaX
