/*
 * Converts IncomingPaymentPayload to and from JSON objects with snake_case keys. fromJson reads
 * keys in any order into local nullable variables and records in a bit mask which of the defaulted
 * fields appeared. It then builds the object either directly or through the reflective defaults
 * constructor. toJson writes all eight fields back. The cached constructor is the only state
 * shared between calls.
 */
package com.dralemex.trader.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IncomingPaymentPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IncomingPaymentPayload>() {
  /**
   * The index order here matches the when branches in fromJson and the constructor parameter
   * order, so bit n of mask0 refers to parameter n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "bank", "amount", "currency",
      "card_last4", "received_at", "raw_text", "parser_version")

  /**
   * This one string adapter serves all seven string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "parserVersion")

  /**
   * Volatile so that a constructor looked up on one thread is seen by other threads; a race only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<IncomingPaymentPayload>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("IncomingPaymentPayload").append(')')
  }

  public override fun fromJson(reader: JsonReader): IncomingPaymentPayload {
    var type: String? = null
    var bank: String? = null
    var amount: String? = null
    var currency: String? = null
    var cardLast4: String? = null
    var receivedAt: String? = null
    var rawText: String? = null
    var parserVersion: Int? = 0
    // Starts with all bits set, meaning every parameter uses its default; bits 0, 3 and 7 (type,
    // currency, parserVersion) are cleared when those keys are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again, and its later value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here even for fields that have defaults; only an absent
          // key falls back to the default.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

          mask0 = mask0 and (1.inv())
        }
        1 -> {
          bank = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bank", "bank", reader)

        }
        2 -> {
          amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)

        }
        3 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)

          mask0 = mask0 and (8.inv())
        }
        4 -> {
          cardLast4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardLast4",
              "card_last4", reader)

        }
        5 -> {
          receivedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receivedAt",
              "received_at", reader)

        }
        6 -> {
          rawText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rawText",
              "raw_text", reader)

        }
        7 -> {
          parserVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parserVersion",
              "parser_version", reader)

          mask0 = mask0 and (0x80.inv())
        }
      }
    }
    // Missing required keys are reported only after the whole object has been consumed.
    reader.endObject()
    // 0xffffff76 is -1 with bits 0, 3 and 7 cleared, so this holds only when all three defaulted
    // keys were present, which makes the !! below non-null.
    if (mask0 == 0xffffff76.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return IncomingPaymentPayload(
          type = type!!,
          bank = bank ?: throw Util.missingProperty("bank", "bank", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency = currency!!,
          cardLast4 = cardLast4 ?: throw Util.missingProperty("cardLast4", "card_last4", reader),
          receivedAt = receivedAt ?: throw Util.missingProperty("receivedAt", "received_at", reader),
          rawText = rawText ?: throw Util.missingProperty("rawText", "raw_text", reader),
          parserVersion = parserVersion!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (cached after first use)
      val localConstructor: Constructor<IncomingPaymentPayload> = this.constructorRef ?:
          IncomingPaymentPayload::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: JSON without currency leaves bit 3 set (mask 0xffffff7e), so the constructor
      // substitutes "RUB" for the null currency passed here, and the trailing null fills the
      // marker parameter. Required fields are still checked first and throw missingProperty.
      return localConstructor.newInstance(
          type,
          bank ?: throw Util.missingProperty("bank", "bank", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency,
          cardLast4 ?: throw Util.missingProperty("cardLast4", "card_last4", reader),
          receivedAt ?: throw Util.missingProperty("receivedAt", "received_at", reader),
          rawText ?: throw Util.missingProperty("rawText", "raw_text", reader),
          parserVersion,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every field, defaults included, in the same key order that fromJson recognizes.
   */
  public override fun toJson(writer: JsonWriter, value_: IncomingPaymentPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("bank")
    stringAdapter.toJson(writer, value_.bank)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("card_last4")
    stringAdapter.toJson(writer, value_.cardLast4)
    writer.name("received_at")
    stringAdapter.toJson(writer, value_.receivedAt)
    writer.name("raw_text")
    stringAdapter.toJson(writer, value_.rawText)
    writer.name("parser_version")
    intAdapter.toJson(writer, value_.parserVersion)
    writer.endObject()
  }
}
