/*
 * Profile response in which every field has a default, so any missing key decodes to an empty
 * string, to true for acceptsTraffic, or to null for the balance fields.
 */
package com.dralemex.trader.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeResponse(
  val login: String = "",
  @Json(name = "full_name") val fullName: String = "",
  val status: String = "",
  @Json(name = "accepts_traffic") val acceptsTraffic: Boolean = true,
  val balance: String? = null,
  @Json(name = "available_balance") val availableBalance: String? = null,
  @Json(name = "earnings_today_usdt") val earningsTodayUsdt: String? = null
)
