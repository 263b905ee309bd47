package com.jalladex.persistence.data.dorbetor

interface PageComponentsDao
