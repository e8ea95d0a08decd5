/*
 * Moshi serializes this body, writing the device id and refresh token under snake_case keys.
 */
package com.dralemex.trader.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshRequest(
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "refresh_token") val refreshToken: String,
)
