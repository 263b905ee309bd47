package com.jalladex.persistence.data.postorder

interface CancelledShipmentDao
