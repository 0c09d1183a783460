/*
 * Routes RdCefQuery model objects through an ordered list of CefMessageRouterHandler instances.
 * handleQuery offers a query to each handler in list order until one accepts it, registers that
 * handler's callback in pendingQueries, suspends until the callback completes and turns the
 * outcome into a response or an RdCefQueryFailure. removeHandler and cancelPending share
 * pendingQueries with handleQuery under its monitor and cancel the callbacks that handleQuery is
 * waiting on. Log texts and cancel messages come from a companion that unpacks stored strings when
 * the class initializes and decodes each slot lazily on first use.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

private val LOG: Logger = Logger.getInstance(BackendCefMessageRouter::class.java)

class BackendCefMessageRouter(config: CefMessageRouterConfig?) : CefMessageRouter(config) {
  // CopyOnWriteArrayList lets handleQuery iterate a snapshot while handlers are added or removed,
  // so a handler removed mid-loop can still be offered the current query.
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  // Callbacks still awaiting completion, keyed by the handler that accepted them; one handler can
  // hold several, and every access in this class synchronizes on this map.
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  override fun dispose() {}

  // first = true puts the handler at index 0 so it is asked before all existing ones; duplicates
  // are not checked, and the result is always true.
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    if (first) {
      handlers.add(0, handler)
    }
    else {
      handlers.add(handler)
    }
    return true
  }

  // Pending callbacks are cancelled only when the handler was actually in the list; they stay in
  // pendingQueries here and are dropped by handleQuery's finally block once their await ends.
  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    val removed = handlers.remove(handler)
    if (removed) {
      synchronized(pendingQueries) {
        for (cefQueryCallback in pendingQueries.get(handler)) {
          cefQueryCallback.cancel(decode(-716690760 - 18114, -716690760 - 31778, 77875630285437L.toInt()))
        }
      }
    }
    return removed
  }

  // Null arguments act as wildcards: a null handler matches every entry and a null browser matches
  // every callback, so cancelPending(null, null) cancels everything pending.
  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    synchronized(pendingQueries) {
      for (entry in pendingQueries.entrySet()) {
        if (handler == null || handler == entry.key) {
          for (query in entry.value) {
            if (browser == null || browser == query.browser) {
              query.cancel(decode(-917490000 + 34517, 917490000 - 38344, 84506859076619L.toInt()))
            }
          }
        }
      }
    }
  }

  // Example: with handlers [A, B] where A.onQuery returns false and B.onQuery returns true, A's
  // callback is discarded, B's callback is registered and awaited, and its result is returned; if
  // no handler accepts, the result is a failure with code -1 and no message.
  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse? {
    log(browser, query) {
      decode(1000195170 - 56275, -1000195170 + 63003, 139282494564620L.toInt()) + query.persistent +
      decode(1000195170 - 56282, -1000195170 + 61161, 139282494564620L.toInt()) + query.request
    }
    val frame = fromModel(query.frame)
    for (handler in handlers) {
      // A fresh callback per handler, so the one given to a rejecting handler is never registered
      // or awaited.
      val callback = CompletableCefQueryCallback(browser)
      if (handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {
        log(browser, query) { decode(499114560 - 8501, 499114560 - 16401, 99300142973070L.toInt()) + handler }

        // Registered before awaiting so removeHandler and cancelPending can reach it while this
        // coroutine is suspended.
        synchronized(pendingQueries) {
          pendingQueries.putValue(handler, callback)
        }
        val response = try {
          callback.await()
        } catch (e : CancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decode(-2005764210 - 27905, -2005764210 - 15593, 43248314895115L.toInt()) }
          throw e
        } catch (e : OurCancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decode(353233650 + 14023, 353233650 + 8451, 12159405678654L.toInt()) + e.message }
          return RdCefQueryFailure(-1, e.message)
        } finally {
          // Runs on every exit path, so the callback leaves pendingQueries whether it completed,
          // failed or was cancelled; only this one value is removed from the handler's entry.
          synchronized(pendingQueries) {
            pendingQueries.remove(handler, callback)
          }
        }
        log(browser, query) { decode(-1925156160 - 6972, 1925156160 + 29082, 30853119874588L.toInt()) + response }
        return response
      }
    }
    log(browser, query) { decode(-527163540 - 3225, -527163540 + 21755, 62392462758730L.toInt()) }
    return RdCefQueryFailure(-1, null)
  }

  // The message is a lambda so its string building runs only when debug logging is on; output is a
  // prefix, the browser identifier, the query id, then the message.
  private fun log(browser: CefBrowser, query: RdCefQuery, message: () -> String) {
    if (!LOG.isDebugEnabled) {
      return
    }
    LOG.debug(decode(327937140 - 23581, 327937140 - 17302, 50397474181591L.toInt()) + browser.identifier +
              decode(327937140 - 23582, -327937140 + 4664, 50397474181591L.toInt()) + query.queryId +
              decode(327937140 - 23583, -327937140 + 26001, 50397474181591L.toInt()) + message.invoke())
  }

  companion object {
    // Strings are kept encoded and decoded once on first use.
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * The second call starts at the count the first one returns, so segments of both blobs land in
     * consecutive slots; decodedStrings starts all null and decode fills it on demand.
     */
    init {
      val strings = arrayOfNulls<String>(18)
      val count = unpackStrings("", 7, 58, strings, 0)
      unpackStrings("", 17, 12, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(18)
    }

    // Splits a packed blob into length-prefixed segments and unmasks each of them.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each segment's length is read from the character just after the previous segment, except
      // the first, whose length is firstLength; offset starts at -1 and is advanced before each
      // read so that length character is skipped.
      var count = start
      var length = firstLength
      var offset = -1
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + length).toCharArray()
        var position = 0
        do {
          // The mask cycles with period 7, so character i is XORed with key xor mask[i % 7].
          val mask = when (position % 7) {
            0 -> 9
            1 -> 84
            2 -> 38
            3 -> 50
            4 -> 14
            5 -> 34
            else -> 54
          }
          chars[position] = (chars[position].code xor (key xor mask)).toChar()
          position++
        } while (position < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        // Stops when offset reaches the end of the blob and returns the next free slot index.
        if (offset >= packed.length) {
          return count
        }
        length = packed[offset].code
      }
    }

    private fun decode(index: Int, key: Int, mask: Int): String {
      // The slot is chosen from index and mask and a fixed constant, kept to 16 bits; key plays no
      // part in choosing it.
      val slot = (index xor mask xor 0x4188) and 0xffff
      // Each slot is decoded once; later calls return the cached string.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character selects a shift from a fixed table; byte 255
        // falls to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 240; 1 -> 168; 2 -> 77; 3 -> 223; 4 -> 97; 5 -> 235; 6 -> 102; 7 -> 76
          8 -> 39; 9 -> 215; 10 -> 82; 11 -> 160; 12 -> 49; 13 -> 190; 14 -> 42; 15 -> 207
          16 -> 191; 17 -> 62; 18 -> 234; 19 -> 175; 20 -> 86; 21 -> 32; 22 -> 203; 23 -> 198
          24 -> 112; 25 -> 130; 26 -> 209; 27 -> 182; 28 -> 250; 29 -> 92; 30 -> 70; 31 -> 106
          32 -> 162; 33 -> 222; 34 -> 24; 35 -> 238; 36 -> 163; 37 -> 1; 38 -> 10; 39 -> 104
          40 -> 245; 41 -> 178; 42 -> 176; 43 -> 19; 44 -> 17; 45 -> 41; 46 -> 170; 47 -> 243
          48 -> 133; 49 -> 47; 50 -> 125; 51 -> 118; 52 -> 157; 53 -> 255; 54 -> 147; 55 -> 140
          56 -> 119; 57 -> 101; 58 -> 0; 59 -> 158; 60 -> 144; 61 -> 134; 62 -> 108; 63 -> 131
          64 -> 148; 65 -> 132; 66 -> 4; 67 -> 216; 68 -> 65; 69 -> 251; 70 -> 57; 71 -> 247
          72 -> 206; 73 -> 29; 74 -> 43; 75 -> 219; 76 -> 109; 77 -> 5; 78 -> 121; 79 -> 151
          80 -> 232; 81 -> 196; 82 -> 145; 83 -> 13; 84 -> 99; 85 -> 60; 86 -> 187; 87 -> 146
          88 -> 85; 89 -> 227; 90 -> 103; 91 -> 156; 92 -> 172; 93 -> 75; 94 -> 181; 95 -> 237
          96 -> 149; 97 -> 7; 98 -> 218; 99 -> 139; 100 -> 3; 101 -> 93; 102 -> 180; 103 -> 38
          104 -> 138; 105 -> 249; 106 -> 252; 107 -> 164; 108 -> 89; 109 -> 36; 110 -> 46; 111 -> 205
          112 -> 204; 113 -> 226; 114 -> 122; 115 -> 116; 116 -> 200; 117 -> 72; 118 -> 2; 119 -> 110
          120 -> 48; 121 -> 135; 122 -> 141; 123 -> 68; 124 -> 197; 125 -> 100; 126 -> 228; 127 -> 159
          128 -> 169; 129 -> 66; 130 -> 221; 131 -> 11; 132 -> 165; 133 -> 59; 134 -> 40; 135 -> 56
          136 -> 195; 137 -> 189; 138 -> 12; 139 -> 18; 140 -> 217; 141 -> 174; 142 -> 30; 143 -> 54
          144 -> 33; 145 -> 152; 146 -> 83; 147 -> 78; 148 -> 94; 149 -> 16; 150 -> 179; 151 -> 212
          152 -> 69; 153 -> 201; 154 -> 167; 155 -> 8; 156 -> 242; 157 -> 128; 158 -> 45; 159 -> 192
          160 -> 21; 161 -> 98; 162 -> 244; 163 -> 124; 164 -> 80; 165 -> 202; 166 -> 153; 167 -> 127
          168 -> 208; 169 -> 71; 170 -> 236; 171 -> 123; 172 -> 95; 173 -> 105; 174 -> 150; 175 -> 52
          176 -> 23; 177 -> 6; 178 -> 63; 179 -> 53; 180 -> 225; 181 -> 166; 182 -> 193; 183 -> 67
          184 -> 214; 185 -> 31; 186 -> 213; 187 -> 73; 188 -> 44; 189 -> 88; 190 -> 231; 191 -> 142
          192 -> 96; 193 -> 87; 194 -> 177; 195 -> 155; 196 -> 120; 197 -> 154; 198 -> 233; 199 -> 126
          200 -> 58; 201 -> 199; 202 -> 194; 203 -> 91; 204 -> 55; 205 -> 184; 206 -> 183; 207 -> 9
          208 -> 220; 209 -> 229; 210 -> 74; 211 -> 22; 212 -> 185; 213 -> 186; 214 -> 253; 215 -> 28
          216 -> 171; 217 -> 26; 218 -> 61; 219 -> 84; 220 -> 25; 221 -> 27; 222 -> 188; 223 -> 161
          224 -> 239; 225 -> 230; 226 -> 14; 227 -> 37; 228 -> 114; 229 -> 20; 230 -> 81; 231 -> 129
          232 -> 136; 233 -> 241; 234 -> 117; 235 -> 224; 236 -> 211; 237 -> 35; 238 -> 137; 239 -> 248
          240 -> 210; 241 -> 15; 242 -> 246; 243 -> 113; 244 -> 107; 245 -> 90; 246 -> 34; 247 -> 111
          248 -> 50; 249 -> 64; 250 -> 143; 251 -> 254; 252 -> 79; 253 -> 51; 254 -> 173
          else -> 115
        }
        // Two 8-bit starting keys come from key xor mask, its low byte and its second byte, each
        // reduced by shift and wrapped into 0..255; for example a low byte of 10 with shift 30
        // gives -20, which becomes 236.
        val mixed = key xor mask
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys; after each character is decoded its
        // key is rotated right by 3 within 8 bits and XORed with the decoded character, so each
        // output depends on all earlier ones of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
