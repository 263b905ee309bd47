package com.jalladex.persistence.data.cms.pagestructure.model

class PopUpBody
