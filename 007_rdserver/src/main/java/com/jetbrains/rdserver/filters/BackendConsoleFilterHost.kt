/*
 * Answers console-filter requests from a remote client over the rd protocol by binding the
 * navigate and applyFilter endpoints of the filter provider model on the UI thread. For
 * applyFilter, it runs the chosen stack-trace and/or console filters over the sent text inside a
 * non-blocking read action. It then turns each result item into a highlighter or hyperlink model
 * with an id from the shared idCounter and completes an RdTask with the list. For navigate, it
 * recomputes the items for the same text and kind and picks the one whose rebuilt model equals the
 * client's hyperlink, then navigates to it on the UI thread. Both read actions are dropped once
 * serviceLifetime ends.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.ApplyFilterContext
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {

  init {
    // Binding is deferred to the UI thread and tied to serviceLifetime, so the endpoint handlers
    // stop with the service.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  companion object {
    private val UNPACK_MASKS = intArrayOf(62, 122, 51, 48, 78, 105, 9)

    private val SHUFFLE = intArrayOf(
      107, 70, 134, 236, 53, 186, 122, 32, 217, 188,
      90, 201, 184, 50, 18, 175, 179, 42, 21, 5,
      59, 215, 114, 176, 61, 159, 81, 20, 69, 150,
      12, 2, 57, 25, 93, 110, 158, 139, 62, 39,
      97, 52, 94, 155, 228, 73, 77, 219, 76, 243,
      63, 26, 38, 83, 43, 147, 95, 153, 230, 28,
      202, 141, 197, 72, 49, 170, 58, 13, 87, 237,
      105, 45, 151, 35, 162, 36, 118, 132, 200, 149,
      14, 135, 74, 108, 246, 166, 205, 231, 210, 145,
      31, 185, 34, 88, 191, 225, 198, 78, 75, 119,
      111, 8, 255, 238, 120, 1, 11, 99, 124, 55,
      17, 91, 242, 137, 181, 127, 247, 229, 154, 146,
      223, 16, 252, 9, 4, 233, 209, 103, 10, 41,
      211, 172, 226, 164, 193, 89, 133, 115, 194, 203,
      37, 23, 51, 207, 79, 29, 160, 167, 224, 218,
      180, 241, 136, 129, 199, 66, 157, 163, 130, 171,
      138, 44, 148, 177, 140, 98, 204, 64, 7, 208,
      80, 47, 131, 56, 86, 104, 227, 100, 189, 121,
      239, 142, 221, 161, 106, 96, 54, 6, 187, 213,
      0, 178, 40, 113, 24, 206, 250, 101, 152, 249,
      65, 19, 214, 92, 33, 82, 125, 174, 123, 85,
      143, 156, 253, 195, 251, 232, 112, 234, 245, 67,
      183, 60, 169, 222, 254, 109, 68, 196, 244, 190,
      192, 165, 102, 15, 30, 168, 126, 173, 235, 212,
      144, 27, 240, 84, 248, 220, 182, 46, 117, 216,
      22, 116, 128, 3, 48, 71,
    )

    /**
     * Filled by two consecutive unpackStrings calls; the second call starts at the slot index
     * returned by the first, so their chunks sit back to back in the array.
     */
    private val packedStrings: Array<String?> = arrayOfNulls<String>(11).also {
      val next = unpackStrings("", 7, 65, it, 0)
      unpackStrings("", 19, 56, it, next)
    }

    /**
     * Per-slot cache for decryptString, parallel to packedStrings; a null entry means that slot
     * has not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(11)

    private val LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)

    // Splits length-prefixed chunks out of the packed data and stores them from the given slot on
    private fun unpackStrings(data: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var offset = -1
      while (true) {
        offset++
        val chars = data.substring(offset, offset + length).toCharArray()
        var j = 0
        do {
          // The mask array is cycled with j % 7, so each character is XORed with the seed combined
          // with one of the seven masks in turn.
          chars[j] = (chars[j].code xor (seed xor UNPACK_MASKS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        target[index++] = String(chars).intern()
        offset += length
        // After each chunk, the character at the new offset gives the length of the next chunk;
        // the loop ends once offset reaches the data end and returns the next free slot.
        if (offset >= data.length) return index
        length = data[offset].code
      }
    }

    // Decodes a string constant from the packed table and caches it
    private fun decryptString(index: Int, key: Int, salt: Int): String {
      // The index and salt select the slot; a slot decoded once is served from decodedStrings
      // afterwards.
      val slot = (index xor salt xor 0x60f7) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = packedStrings[slot]!!.toCharArray()
      val shift = SHUFFLE[chars[0].code and 0xff]
      val mixed = key xor salt
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate rolling keys, and each key is rotated and mixed with
      // the character just produced before the next position of the same parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  /**
   * Grows across all applyFilter requests and is never reset, so ids stay distinct for the life of
   * the service.
   */
  private var idCounter = 0L

  private fun bindWithModel() {
    val model = session.protocolModel.filterProviderModel

    model.navigate.advise(serviceLifetime) { context ->
      ReadAction
        .nonBlocking<Filter.ResultItem?> {
          // Navigation keeps no items between requests: it re-runs the filters and relies on them
          // giving the same items for the same text and kind.
          val items = calculateItems(context.text, context.filterKind)
          items.find {
            // Passing the client's own id makes the id field match, so equality turns on the key,
            // properties and offsets; items whose model is null can never match.
            createModel(it, context.hyperlink.id) == context.hyperlink
          }
        }
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .finishOnUiThread(ModalityState.any()) { matchedItem ->
          matchedItem?.hyperlinkInfo?.navigate(session.project)
        }
        .submit(AppExecutorUtil.getAppExecutorService())
    }

    model.applyFilter.set { _, context: ApplyFilterContext ->
      val task = RdTask<List<FilterHighlighterModelBase>>()

      ReadAction
        .nonBlocking(Runnable {
          // Any exception from the filters is logged and turned into an empty list, so the task is
          // still completed in that case.
          val models = runCatching {
            calculateItems(context.text, context.filterKind)
              .mapNotNull {
                createModel(it, idCounter++)
              }
          }.getOrLogException(LOG) ?: emptyList()
          task.set(models)
        }).expireWhen {
          serviceLifetime.isNotAlive
        }.withDocumentsCommitted(session.project).submit(AppExecutorUtil.getAppExecutorService())

      // The task is returned at once and filled later from the background read action.
      task
    }
  }

  private fun calculateItems(
    text: String,
    filterKind: FilterKind,
  ): List<Filter.ResultItem> {
    val document = DocumentImpl(text, true).apply {
      setReadOnly(true)
    }
    val filter = createFilter(filterKind)
    val resultItems = mutableListOf<Filter.ResultItem>()
    for (i in 0..<document.lineCount) {
      val lineStartOffset = document.getLineStartOffset(i)
      val lineText = EditorHyperlinkSupport.getLineText(document, i, true)
      // The second argument is the document offset where this line ends. For example, a line
      // starting at 10 with 5 characters passes 15, so the item offsets come out relative to the
      // whole text. Lines with no result are skipped.
      val filterResult = filter.applyFilter(lineText, lineStartOffset + lineText.length) ?: continue
      resultItems.addAll(filterResult.resultItems)
    }
    if (filter.shouldRunHeavy()) {
      filter.applyHeavyFilter(document, 0, 0) {
        resultItems.addAll(it.resultItems)
      }
    }
    return resultItems
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project

    // All enables both groups; any other kind that is neither StackTrace nor Console yields an
    // empty CompositeFilter and so no items.
    val includeStack = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
    val includeConsole = filterKind == FilterKind.Console || filterKind == FilterKind.All

    val stackProviders = if (includeStack) AnalyzeStacktraceUtil.EP_NAME.getExtensions(project) else emptyList()
    val consoleFilters = if (includeConsole) {
      ConsoleFilterProvider.FILTER_PROVIDERS.extensionList
        .flatMap {
          it.getDefaultFilters(project).toList()
        }
    }
    else {
      emptyList()
    }

    // Stack-trace providers come before console filters in the composite.
    return CompositeFilter(project, stackProviders + consoleFilters)
  }

  private fun createModel(item: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val colorScheme = EditorColorsManager.getInstance().globalScheme
    // When followed-hyperlink attributes are present, their key is used whatever their value;
    // otherwise the key is looked up from the highlight attributes in the global scheme and may be
    // null.
    val key =
      item.followedHyperlinkAttributes?.let { CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES }
      ?: colorScheme.tryRecoverKey(item.highlightAttributes)

    val hyperlinkInfo = item.hyperlinkInfo

    if (hyperlinkInfo == null) {
      // A plain highlight needs a key to be sent, so an item with neither a hyperlink nor a known
      // key is logged with its attributes and dropped.
      if (key == null) {
        LOG.warn(decryptString(-1381608870 - 44459, 1381608870 + 41734, 111405775045725L.toInt()) + item.highlightAttributes)
        return null
      }

      val properties = BackendHighlighterRegistrationsHost.createDefaultProperties(key)
      return FilterHighlighterModel(
        key.toModel(),
        id,
        properties,
        item.highlightStartOffset,
        item.highlightEndOffset
      )
    }

    val include = hyperlinkInfo.includeInOccurenceNavigation()

    // Hyperlinks are always sent, falling back to the standard hyperlink key when no key was
    // found.
    val keyIfModelMissed = key ?: CodeInsightColors.HYPERLINK_ATTRIBUTES

    return FilterHyperlinkModel(
      include,
      keyIfModelMissed.toModel(),
      id,
      BackendHighlighterRegistrationsHost.createDefaultProperties(keyIfModelMissed),
      item.highlightStartOffset,
      item.highlightEndOffset
    )
  }

}
