package com.jalladex.persistence.data.cms.components

interface ComponentsDao
