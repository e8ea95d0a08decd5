/*
 * Body pairing a bind token with a nested DeviceInfoDto, written by Moshi under snake_case keys.
 */
package com.dralemex.trader.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterRequest(
    @Json(name = "bind_token") val bindToken: String,
    @Json(name = "device_info") val deviceInfo: DeviceInfoDto,
)
