package com.dralemex.trader.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The device sent with a registration; both keys are required.
 */
@JsonClass(generateAdapter = true)
data class DeviceInfoDto(
    val model: String,
    @Json(name = "os_version") val osVersion: String,
)
