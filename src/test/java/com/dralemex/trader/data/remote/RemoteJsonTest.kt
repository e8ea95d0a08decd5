/*
 * Checks that the JSON adapters for the remote payload, registration, token, profile, message and
 * envelope types read and write the expected snake_case keys. A single Moshi instance with the
 * Kotlin reflection factory serves every test. Most tests follow the same order: get an adapter,
 * parse JSON with keys left out to see which defaults apply, write the object back and compare the
 * exact string, then show that a missing or null required key throws JsonDataException.
 */
package com.dralemex.trader.data.remote

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RemoteJsonTest {
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * The order of keys here must match the order in which the adapter writes them, because the
     * tests compare whole strings.
     */
    private val payloadJson = """{"type":"incoming_payment","bank":"sber","amount":"150.00","currency":"RUB",""" +
        """"card_last4":"1234","received_at":"2026-12-16T10:00:00Z","raw_text":"+150 RUB","parser_version":0}"""

    @Test
    fun incomingPaymentPayloadReadsDefaultsAndWritesAllKeys() {
        val adapter = moshi.adapter(IncomingPaymentPayload::class.java)
        // Fails if the adapter is not the generated one, so the test covers the generated code and
        // not reflection.
        assertTrue(adapter.toString().contains("GeneratedJsonAdapter(IncomingPaymentPayload)"))
        val expected = IncomingPaymentPayload(bank = "sber", amount = "150.00", cardLast4 = "1234",
            receivedAt = "2026-12-16T10:00:00Z", rawText = "+150 RUB")
        val partial = """{"bank":"sber","amount":"150.00","card_last4":"1234",""" +
            """"received_at":"2026-12-16T10:00:00Z","raw_text":"+150 RUB"}"""
        // The missing type, currency and parser_version come back as "incoming_payment", "RUB" and
        // 0, so the result equals the object built without them.
        assertEquals(expected, adapter.fromJson(partial))
        // Defaults are still written, so the output carries all eight keys.
        assertEquals(payloadJson, adapter.toJson(expected))

        // Only parser_version ends in ":0}", so the last replace turns 0 into 3 without touching
        // the other values.
        val full = payloadJson.replace("incoming_payment", "refund")
            .replace("\"currency\":\"RUB\"", "\"currency\":\"USD\"").replace(":0}", ":3}")
        assertEquals(expected.copy(type = "refund", currency = "USD", parserVersion = 3), adapter.fromJson(full))
    }

    @Test
    fun incomingPaymentPayloadRefusesMissingOrNullRequiredKeys() {
        val adapter = moshi.adapter(IncomingPaymentPayload::class.java)
        // Dropping raw_text shows that a key with no default is required.
        assertThrows<JsonDataException> { adapter.fromJson(payloadJson.replace(""","raw_text":"+150 RUB"""", "")) }
        // A null bank throws even though the key is present.
        assertThrows<JsonDataException> { adapter.fromJson(payloadJson.replace("\"sber\"", "null")) }
    }

    @Test
    fun registerRequestRoundTrips() {
        val adapter = moshi.adapter(RegisterRequest::class.java)
        assertTrue(adapter.toString().contains("GeneratedJsonAdapter(RegisterRequest)"))
        val json = """{"bind_token":"BT-77","device_info":{"model":"Pixel 8","os_version":"14"}}"""
        val request = adapter.fromJson(json)
        assertEquals(RegisterRequest("BT-77", DeviceInfoDto("Pixel 8", "14")), request)
        assertEquals(json, adapter.toJson(request))
        // A request without device_info is rejected.
        assertThrows<JsonDataException> { adapter.fromJson("""{"bind_token":"BT-77"}""") }
    }

    @Test
    fun registerResponseFillsOnlyTheMissingUrl() {
        val adapter = moshi.adapter(RegisterResponse::class.java)
        assertTrue(adapter.toString().contains("GeneratedJsonAdapter(RegisterResponse)"))
        // The closing brace is left off so each case can add its own URL keys.
        val base = """{"device_id":"d1","access_token":"a1","refresh_token":"r1","device_secret":"s1""""
        val expected = RegisterResponse("d1", "a1", "r1", "s1", wsUrl = "wss://ws")
        assertEquals(expected, adapter.fromJson("""$base,"ws_url":"wss://ws"}"""))
        assertEquals(expected.copy(parsersUrl = "https://p"),
            adapter.fromJson("""$base,"ws_url":"wss://ws","parsers_url":"https://p"}"""))
        assertThrows<JsonDataException> {
            // After device_secret is removed, neither it nor ws_url is left, and parsing throws.
            adapter.fromJson(base.replace(""","device_secret":"s1"""", "") + "}")
        }
    }

    @Test
    fun tokenRefreshWritesRequestAndReadsResponse() {
        assertEquals("""{"device_id":"d1","refresh_token":"r1"}""",
            moshi.adapter(RefreshRequest::class.java).toJson(RefreshRequest("d1", "r1")))
        val adapter = moshi.adapter(RefreshResponse::class.java)
        assertEquals(RefreshResponse("a2", "r2", "s2"),
            adapter.fromJson("""{"access_token":"a2","refresh_token":"r2","device_secret":"s2"}"""))
        assertThrows<JsonDataException> {
            // A null refresh_token fails in the same way as a missing one.
            adapter.fromJson("""{"access_token":"a2","refresh_token":null,"device_secret":"s2"}""")
        }
    }

    @Test
    fun profileReadsDefaultsAndGivenValues() {
        val adapter = moshi.adapter(MeResponse::class.java)
        // Every profile field has a default, so an empty object parses.
        assertEquals(MeResponse(), adapter.fromJson("{}"))
        val json = """{"login":"trader1","full_name":"Ivan Petrov","status":"active","accepts_traffic":false,""" +
            """"balance":"10.5","available_balance":"8.0","earnings_today_usdt":"1.25"}"""
        assertEquals(MeResponse("trader1", "Ivan Petrov", "active", false, "10.5", "8.0", "1.25"),
            adapter.fromJson(json))
    }

    @Test
    fun savedMessagesReadAsList() {
        // The element type has to be given at runtime, because List<SavedMessageDto> loses its
        // argument through erasure.
        val type = Types.newParameterizedType(List::class.java, SavedMessageDto::class.java)
        val adapter = moshi.adapter<List<SavedMessageDto>>(type)
        val json = """[{"id":1,"message_type":"sms","is_bank":true,"sender":"900","text":"+150 RUB",""" +
            """"parsed_amount":"150.00","parse_status":"ok","received_at":"t1"},""" +
            """{"id":2,"message_type":"push","sender":"shop","text":"hello","received_at":"t2"}]"""
        // The second entry shows the defaults: is_bank false, parsed_amount null, parse_status "".
        assertEquals(listOf(
            SavedMessageDto(1, "sms", true, "900", "+150 RUB", "150.00", "ok", "t1"),
            SavedMessageDto(2, "push", false, "shop", "hello", null, "", "t2"),
        ), adapter.fromJson(json))
        assertThrows<JsonDataException> {
            // Rejected because text is missing, while the other absent keys have defaults.
            adapter.fromJson("""[{"id":3,"message_type":"sms","sender":"900","received_at":"t3"}]""")
        }
    }

    @Test
    fun signedEnvelopeRoundTripsAndComparesSignature() {
        // The payload type fills the envelope's type parameter, so data is read as an
        // IncomingPaymentPayload.
        val type = Types.newParameterizedType(SignedEnvelope::class.java, IncomingPaymentPayload::class.java)
        val adapter = moshi.adapter<SignedEnvelope<IncomingPaymentPayload>>(type)
        val envelope = SignedEnvelope(moshi.adapter(IncomingPaymentPayload::class.java).fromJson(payloadJson)!!,
            "2026-12-16T10:00:01Z", "n-1", "sig-1")
        val json = adapter.toJson(envelope)
        // data is written first, and the nested payload is written byte for byte as payloadJson.
        assertTrue(json.startsWith("""{"data":$payloadJson,"""))
        assertEquals(envelope, adapter.fromJson(json))
        // The signature takes part in equality, so two envelopes with different signatures are not
        // equal.
        assertNotEquals(envelope, envelope.copy(signature = "sig-2"))
    }
}
