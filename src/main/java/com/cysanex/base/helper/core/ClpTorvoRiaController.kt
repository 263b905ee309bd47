package com.cysanex.base.helper.core

import jn0.a_2

object ClpTorvoRiaController {
    /**
     * Typed by a_2, unlike the b_2 holders elsewhere, though both come from d().
     */
    val clpTorvoRiaSubject: a_2<String> = a_2.d()

}
