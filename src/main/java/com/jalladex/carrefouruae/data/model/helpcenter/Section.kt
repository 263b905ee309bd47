/*
 * Mutable section whose title and redirect fields may be null, with id and position defaulting to
 * 0.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

data class Section(

        var title: String?,

        var id: Int = 0,

        var position: Int = 0,

        var redirectUrl: String?,

        var redirectTitle: String?,

        var articles: ArrayList<Article>


)
