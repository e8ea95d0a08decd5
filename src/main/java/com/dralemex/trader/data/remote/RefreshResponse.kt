/*
 * Decoded refresh reply; Moshi's generated adapter throws if any of its three keys is absent or
 * null.
 */
package com.dralemex.trader.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "device_secret") val deviceSecret: String,
)
