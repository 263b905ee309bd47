package com.jalladex.persistence.data.cms.pagestructure.entity

class PageStructureEntity
