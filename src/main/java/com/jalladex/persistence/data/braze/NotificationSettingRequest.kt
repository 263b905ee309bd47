package com.jalladex.persistence.data.braze

class NotificationSettingRequest
