package com.jalladex.persistence.data.cms.basecms

class CategoriesParent
