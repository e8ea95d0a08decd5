/*
 * Decoded registration reply carrying the device id together with the tokens and device secret.
 */
package com.dralemex.trader.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent ws_url or parsers_url decode as empty strings, while the other four keys must be present.
 */
@JsonClass(generateAdapter = true)
data class RegisterResponse(
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "device_secret") val deviceSecret: String,
    @Json(name = "ws_url") val wsUrl: String = "",
    @Json(name = "parsers_url") val parsersUrl: String = "",
)
