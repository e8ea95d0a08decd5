/*
 * Holds one incoming bank payment notification for the remote API, with snake_case JSON keys;
 * type, currency and parserVersion take their defaults when those keys are absent.
 */
package com.dralemex.trader.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IncomingPaymentPayload(
  val type: String = "incoming_payment",
  val bank: String,
  val amount: String,
  val currency: String = "RUB",
  @Json(name = "card_last4") val cardLast4: String,
  @Json(name = "received_at") val receivedAt: String,
  @Json(name = "raw_text") val rawText: String,
  @Json(name = "parser_version") val parserVersion: Int = 0
)
