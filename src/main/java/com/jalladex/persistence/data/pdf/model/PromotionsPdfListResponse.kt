package com.jalladex.persistence.data.pdf.model

class PromotionsPdfListResponse
