/*
 * This is a Moshi-mapped data class for a stored message that renames snake_case JSON keys to
 * Kotlin properties.
 */
package com.dralemex.trader.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When is_bank, parsed_amount or parse_status is absent, the listed default is used.
 */
@JsonClass(generateAdapter = true)
data class SavedMessageDto(
    val id: Long,
    @Json(name = "message_type") val messageType: String,
    @Json(name = "is_bank") val isBank: Boolean = false,
    val sender: String,
    val text: String,
    @Json(name = "parsed_amount") val parsedAmount: String? = null,
    @Json(name = "parse_status") val parseStatus: String = "",
    @Json(name = "received_at") val receivedAt: String,
)
