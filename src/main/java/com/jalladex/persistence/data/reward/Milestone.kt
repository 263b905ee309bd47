/*
 * Pairs a reward with its threshold value, both held as strings.
 */
package com.jalladex.persistence.data.reward

data class Milestone( var reward: String,
                      var value: String)
