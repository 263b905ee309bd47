package com.jalladex.persistence.data.cms.pagestructure

interface PageStructureDAO
