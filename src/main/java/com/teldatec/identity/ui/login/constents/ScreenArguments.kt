/*
 * Sealed set of screen argument keys, each object exposing its key string through arg.
 */
package com.teldatec.identity.ui.login.constents

sealed class ScreenArguments(val arg : String){
    data object Mode : ScreenArguments("mode")
    data object EmailId : ScreenArguments("emailId")
    data object Url : ScreenArguments("url")
    data object title : ScreenArguments("title")


}
