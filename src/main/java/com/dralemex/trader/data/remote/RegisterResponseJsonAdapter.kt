/*
 * Converts between RegisterResponse objects and JSON objects with six snake_case string fields,
 * for Moshi. fromJson reads the fields into locals and skips unknown keys. A bit mask records
 * whether ws_url and parsers_url appeared, which decides between the plain constructor and a
 * reflectively found defaults constructor. That defaults constructor is looked up once and cached
 * in a field shared by all calls. toJson writes all six fields back in a fixed order.
 */
package com.dralemex.trader.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterResponse>() {
    /**
     * The order matters because selectName returns an index into this list, and the branches in
     * fromJson are keyed by that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_id",
        "access_token", "refresh_token", "device_secret", "ws_url", "parsers_url")

    /**
     * This one String adapter reads and writes all six fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "deviceId")

    /**
     * This is filled lazily on the first read that lacks ws_url or parsers_url, and it is volatile
     * so that a reference stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<RegisterResponse>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("RegisterResponse").append(')') }

    override fun fromJson(reader: JsonReader): RegisterResponse {
        var deviceId: String? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        var deviceSecret: String? = null
        var wsUrl: String? = null
        var parsersUrl: String? = null
        // All bits start set, and bits 0x10 and 0x20 are cleared when ws_url and parsers_url are
        // read, matching constructor parameters 4 and 5.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key that is not in options is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, while an absent key is only reported
                    // after the loop, and a repeated key overwrites the earlier value.
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                            "device_id", reader)
                    }
                1 -> {
                    accessToken = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("accessToken", "access_token", reader)
                    }
                2 -> {
                    refreshToken = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                    }
                3 -> {
                    deviceSecret = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deviceSecret", "device_secret", reader)
                    }
                4 -> {
                    wsUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("wsUrl", "ws_url", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    parsersUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("parsersUrl", "parsers_url", reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // With both keys present, mask0 is -1 with 0x30 cleared, which is 0xffffffcf. With only
        // ws_url present it is 0xffffffef, so the reflective path runs with bit 0x20 still set,
        // and the constructor uses its own default for parsersUrl.
        if (mask0 == 0xffffffcf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RegisterResponse(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
                deviceSecret = deviceSecret ?: throw Util.missingProperty("deviceSecret", "device_secret", reader),
                wsUrl = wsUrl!!,
                parsersUrl = parsersUrl!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RegisterResponse> = this.constructorRef ?:
                    RegisterResponse::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The final two arguments are the mask and the marker slot, and a null wsUrl or
            // parsersUrl passed here is replaced by the default wherever its mask bit is set.
            return localConstructor.newInstance(
                deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
                accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
                deviceSecret ?: throw Util.missingProperty("deviceSecret", "device_secret", reader),
                wsUrl,
                parsersUrl,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegisterResponse?) {
        // Null is rejected rather than written, so callers that need JSON null must wrap this
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("device_secret")
        stringAdapter.toJson(writer, value_.deviceSecret)
        writer.name("ws_url")
        stringAdapter.toJson(writer, value_.wsUrl)
        writer.name("parsers_url")
        stringAdapter.toJson(writer, value_.parsersUrl)
        writer.endObject()
    }
}
