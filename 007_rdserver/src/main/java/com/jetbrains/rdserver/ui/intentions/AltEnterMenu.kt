/*
 * Builds the remote popup-menu model for the Alt+Enter intention list of one editor in a client
 * project session, and answers the client's execute, preview and submenu-expand requests for that
 * model. createModel converts the cached intentions into RdPopupMenuModelItems. Each item gets a
 * fresh id from idCounter, and its action (plus, for top-level items, the cached item) is recorded
 * in two maps. Later requests carry only those ids and are resolved through the maps. Option
 * actions become child items and, on expand, submenu items with their own ids. A companion string
 * table lazily decodes the texts used as prefixes in debug and trace log messages.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper

/**
 * Nothing is ever removed from the id maps, so every id handed out stays resolvable for as long as
 * this instance lives.
 */
class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {
  /**
   * Holds only top-level cached items; submenu expansion and the preview's fixOffset depend on it,
   * so child and submenu ids are not found here.
   */
  private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()
  /**
   * Holds every converted item, including children and submenu items, which is why executeItem and
   * previewItem can serve ids from any level.
   */
  private val actionsById = mutableMapOf<Int, IntentionAction>()

  /**
   * Items are set and all handlers wired before isPrepared is set, so the client never sees a
   * prepared model without them.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    val model = RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true)

    model.items.set(RdPopupMenuModelItems(convertItems(cachedIntentions, session), 0, 0))

    // Submenus wire the same executeItem, and they work because all ids share actionsById.
    model.executeItem.setSuspendPreserveClientId { lifetime, id -> executeItem(lifetime, id) }
    model.previewItem.setSuspendPreserveClientId { lt: Lifetime, id: Int -> previewItem(lt, id) }

    // If the expanded id is unknown, only a debug line is logged and the request's submenu is left
    // unset.
    model.expandSubmenu.viewNotNull(lifetime) { _, expandRequest ->
      val submenuItem = itemsById[expandRequest.expandedItem]
      if (submenuItem == null) {
        LOG.debug(decodeString(1700895390 - 5257, -1700895390 - 16236, 60191372576620L.toInt()) + expandRequest.expandedItem)
      } else {
        LOG.debug(decodeString(1700895390 - 5267, -1700895390 - 5903, 60191372576620L.toInt()) + expandRequest.expandedItem)
        val submenuModel = RdPopupSubmenuModel(null, true, true)
        // Converting the option actions again hands out new ids, distinct from those already given
        // to the same actions as children of the top-level item; both sets map to the same
        // actions.
        submenuModel.items.set(RdPopupMenuModelItems(convertItems(submenuItem.optionActions, session), 0, 0))
        submenuModel.executeItem.setSuspendPreserveClientId { lifetime, id -> executeItem(lifetime, id) }
        submenuModel.isPrepared.set(true)
        expandRequest.submenu.set(submenuModel)
      }
    }

    model.isPrepared.set(true)
    return model
  }

  /**
   * Returns true, treated as handled, when the id is unknown or the lifetime, project or editor is
   * gone. Returns false when dumb mode rules the action out or no PSI file is found.
   */
  suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val intention = actionsById[id] ?: return true
    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive || session.project.isDisposed || editor.isDisposed) return true
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(intention)) return false
    // The editor's PSI file is resolved in a read action that first waits for committed documents.
    val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false

    // Once started, the intention runs in a non-cancelable section, wrapped in the helper's UI
    // interaction marker built from this intention's token.
    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(intention)) {
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, intention, intention.text)
      }
    }
  }

  /**
   * Returns null for an unknown id, a dead lifetime, a disposed project or editor, an action
   * unusable in dumb mode, a missing PSI file, or a preview that toRd converts to null.
   */
  suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val intention = actionsById[id] ?: return null
    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive || session.project.isDisposed || editor.isDisposed) return null
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(intention)) return null

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
      // Falls back to -1 when the id belongs to a child or submenu item, since those are absent
      // from itemsById.
      val fixOffset = itemsById[id]?.fixOffset ?: -1

      val previewInfo = IntentionPreviewComputable(session.project, intention, file, editor, fixOffset).call()
      // A null conversion is returned as is; trace logging then records the preview's class name
      // and value.
      previewInfo.toRd().apply {
        if (this == null) {
          LOG.trace {
            "${decodeString(1838387820 - 29119, 1838387820 - 32850, 139021339795926L.toInt())}${previewInfo.javaClass.simpleName}" +
            "${decodeString(1838387820 - 29120, 1838387820 - 32317, 139021339795926L.toInt())}$previewInfo"
          }
        }
      }
    }
  }

  /**
   * Non-controller sessions drop RunInspectionIntention before conversion; icon and kind come from
   * the cache for each remaining action.
   */
  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return cachedIntentions.allActions
      .filter { it.action.isSupported(session) }
      .map { convertItem(it, cachedIntentions.getIcon(it), cachedIntentions.getKind(it), session) }
  }

  /**
   * The first matching category wins, so an action present in both errorFixes and intentions is
   * reported as ErrorFix.
   */
  private fun CachedIntentions.getKind(action: IntentionActionWithTextCaching): RdPopupMenuItemKind {
    return when {
      errorFixes.contains(action) -> RdPopupMenuItemKind.ErrorFix
      inspectionFixes.contains(action) -> RdPopupMenuItemKind.InspectionFix
      intentions.contains(action) -> RdPopupMenuItemKind.Intention
      gutters.contains(action) -> RdPopupMenuItemKind.Gutter
      notifications.contains(action) -> RdPopupMenuItemKind.Notification
      else -> RdPopupMenuItemKind.Other
    }
  }

  /**
   * Delegates are unwrapped first, so a wrapped PriorityAction keeps its priority; any other
   * action yields null.
   */
  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    val action = IntentionActionDelegate.unwrap(intention)
    if (action !is PriorityAction) return null
    return when (action.priority) {
      PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
      PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
      PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
      PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
      PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
    }
  }

  /**
   * Top-level items are registered in both maps, unlike child items, which go into actionsById
   * only.
   */
  private fun convertItem(item: IntentionActionWithTextCaching, icon: javax.swing.Icon?, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    val itemId = idCounter.incrementAndGet()
    itemsById[itemId] = item
    val action = item.action
    actionsById[itemId] = action

    return doConvertItem(action, itemId, icon, item.optionActions, kind, session)
  }

  /**
   * Yields an id only when the intention is also an AnAction; otherwise null.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
      return (intention as? AnAction)?.let { ActionManager.getInstance().getId(it) }
  }

  /**
   * Controllers see every action; other session participants never see RunInspectionIntention.
   */
  private fun IntentionAction.isSupported(projectSession: ClientProjectSession): Boolean  = projectSession.isController || this !is RunInspectionIntention

  /**
   * Each child is converted with an empty child list, so nesting stops one level below a top-level
   * item.
   */
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions
      .filter { it.isSupported(session) }
      .map { convertItem(it, emptyList(), session) }
  }

  /**
   * Takes the icon from Iconable with flags 0 when available, and fixes the kind to Other.
   */
  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    val icon = (intention as? Iconable)?.getIcon(0)
    val itemId = idCounter.incrementAndGet()
    actionsById[itemId] = intention
    return doConvertItem(intention, itemId, icon, children, RdPopupMenuItemKind.Other, session)
  }

  /**
   * Children are converted recursively through convertItems, and the has-children flag mirrors
   * whether the list is non-empty.
   */
  private fun doConvertItem(
    intention: IntentionAction,
    itemId: Int,
    icon: javax.swing.Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // Customization properties are sent only for CustomizableIntentionAction; all others send
    // null.
    val properties = if (intention is CustomizableIntentionAction) {
      RdCustomizableIntentionActionProperties(intention.isShowIcon, intention.isSelectable, intention.isShowSubmenu, intention.tooltipText)
    } else {
      null
    }

    // The shortcut text is the first string presentation of the action's shortcut set, or null
    // when there is none.
    return RdPopupMenuModelItem(
      itemId,
      icon?.toModel(),
      null,
      intention.text.toRichAttributedText(),
      IntentionActionWithTextCaching.getShortcutSet(intention)?.getStringPresentation()?.firstOrNull()?.toRichAttributedText(),
      tryGetActionId(intention),
      null,
      null,
      false,
      true,
      children.isNotEmpty(),
      false,
      convertItems(children, session),
      kind,
      getPriority(intention),
      properties
    )
  }

  companion object {
    /**
     * Cycled by character position j % 7 in unpackStrings; for example, j = 8 uses 27, so with
     * mask 84 the key is 84 xor 27 = 79.
     */
    private val ROUND_KEYS = intArrayOf(75, 27, 109, 92, 5, 63, 39)

    /**
     * Contains 256 entries, indexed by the low byte of a string's first char, so every index from
     * 0 to 255 is in range.
     */
    private val SEED_SHIFTS = intArrayOf(
      22, 183, 137, 40, 151, 98, 59, 200, 17, 187,
      243, 240, 31, 123, 28, 136, 218, 185, 190, 247,
      76, 101, 81, 15, 16, 181, 45, 88, 249, 122,
      239, 220, 162, 174, 142, 168, 206, 97, 155, 156,
      242, 83, 158, 115, 68, 141, 161, 203, 254, 148,
      251, 176, 198, 188, 10, 49, 127, 232, 193, 238,
      233, 57, 196, 215, 86, 90, 204, 71, 51, 207,
      21, 131, 55, 1, 30, 184, 195, 9, 103, 35,
      6, 245, 19, 234, 121, 34, 130, 78, 214, 114,
      27, 221, 43, 153, 91, 199, 67, 128, 25, 61,
      107, 62, 172, 246, 159, 111, 53, 149, 228, 106,
      56, 125, 65, 104, 112, 252, 23, 202, 229, 222,
      18, 227, 160, 135, 189, 8, 186, 182, 147, 99,
      124, 42, 113, 110, 75, 237, 223, 230, 208, 175,
      54, 80, 94, 154, 216, 24, 192, 139, 32, 26,
      177, 87, 194, 69, 48, 191, 167, 144, 126, 224,
      129, 146, 72, 178, 37, 100, 166, 108, 197, 210,
      63, 74, 39, 95, 58, 120, 0, 14, 170, 219,
      85, 102, 44, 211, 201, 77, 134, 82, 29, 205,
      60, 236, 5, 248, 47, 33, 132, 133, 165, 46,
      217, 143, 225, 164, 50, 173, 244, 12, 212, 84,
      152, 11, 255, 116, 36, 66, 250, 235, 119, 92,
      109, 70, 41, 180, 38, 213, 157, 13, 140, 52,
      20, 209, 117, 179, 64, 2, 105, 163, 4, 7,
      241, 169, 3, 118, 145, 73, 171, 79, 253, 231,
      150, 89, 138, 93, 96, 226
    )

    /**
     * Holds the masked strings; decodedStrings caches each slot's decoded form after first use.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both unpack calls fill one 20-slot table, and the second starts at the index the first
      // returned.
      val table = arrayOfNulls<String>(20)
      val count = unpackStrings("", 7, 84, table, 0)
      unpackStrings("", 31, 117, table, count)
      encodedStrings = table
      decodedStrings = arrayOfNulls(20)
    }

    // Unpacks length-prefixed masked chunks into the table from the given index; returns the next free index
    private fun unpackStrings(data: String, firstLength: Int, mask: Int, table: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var pos = 0
      while (true) {
        // The first chunk's length is firstLength; each later chunk's length is the single char
        // just before it.
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The round key index j restarts at 0 for every chunk.
          chars[j] = (chars[j].code xor (mask xor ROUND_KEYS[j % 7])).toChar()
        }
        table[index++] = String(chars).intern()
        pos += length
        // Stops once the read position reaches the end of the data and returns the next free slot.
        if (pos >= data.length) return index
        length = data[pos].code
        pos++
      }
    }

    // Lazily decodes and caches a masked string constant
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot must fall inside the 20-entry tables; the mask keeps it to 16 bits.
      val slot = (index xor key xor 0x169) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = SEED_SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor key
      // Subtracting the shift from the low byte wraps into 0..255; for example, low byte 10 with
      // shift 22 gives -12 + 256 = 244.
      var evenMask = (mixed and 0xff) - shift
      if (evenMask < 0) evenMask += 256
      var oddMask = ((mixed and 0xffff) ushr 8) - shift
      if (oddMask < 0) oddMask += 256
      // Even and odd positions use separate masks. After each use, a mask is rotated right by 3
      // within 8 bits and XORed with the decoded char, so each char depends on the previous one of
      // the same parity; mask 1 rotates to 32.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenMask).toChar()
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The interned result is cached in its slot, so later calls return it without decoding
      // again.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
