/*
 * Bundles a payload of any type with timestamp, nonce and signature strings.
 */
package com.dralemex.trader.data.remote

data class SignedEnvelope<T>(
    val data: T,
    val timestamp: String,
    val nonce: String,
    val signature: String
)
