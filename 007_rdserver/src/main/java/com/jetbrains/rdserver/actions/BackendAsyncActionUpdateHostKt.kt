/*
 * Turns the caches of a finished suspending action update into models for a remote client.
 * dumpUpdateSessionCaches walks every cached entry, skipping separators, empty actions, wrapper
 * groups and frontend-only actions. It turns cached presentations into presentation models with
 * their inline-action lists, and cached group children into child-registration lists. Groups whose
 * children were cached but whose presentation was not get it computed concurrently afterwards.
 * With a target group, checkResultForTargetGroup logs an error when nothing was collected or a
 * requested group was never expanded. Cache key names and log texts come from decryptString, which
 * reads a pool filled once by unpackStrings and caches each result.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Per-position masks applied when unpacking the encrypted string pools
private val CHUNK_MASKS = intArrayOf(35, 15, 54, 119, 83, 62, 51)

// Key offsets selected by the first character of an encrypted string
private val KEY_OFFSETS = intArrayOf(
  8, 251, 137, 86, 254, 40, 101, 241, 162, 212, 172, 12, 177, 121, 4, 255,
  208, 203, 104, 246, 191, 248, 80, 47, 217, 127, 63, 5, 189, 44, 213, 223,
  106, 95, 169, 139, 233, 15, 59, 215, 229, 220, 60, 100, 53, 147, 50, 227,
  57, 27, 90, 231, 39, 228, 107, 209, 221, 156, 237, 175, 141, 0, 30, 202,
  181, 145, 166, 72, 204, 151, 94, 20, 14, 245, 216, 207, 129, 146, 234, 36,
  187, 114, 29, 116, 28, 3, 83, 130, 18, 148, 2, 109, 153, 182, 159, 71,
  1, 135, 161, 250, 92, 87, 197, 136, 24, 34, 238, 16, 56, 45, 126, 77,
  165, 219, 112, 206, 171, 21, 35, 205, 33, 143, 89, 115, 102, 179, 224, 186,
  152, 192, 230, 42, 96, 41, 235, 61, 75, 118, 184, 201, 140, 199, 78, 66,
  120, 132, 131, 64, 68, 185, 93, 111, 167, 193, 218, 10, 32, 103, 128, 150,
  194, 180, 17, 26, 82, 134, 91, 52, 190, 243, 19, 239, 247, 62, 210, 97,
  74, 25, 37, 242, 133, 99, 117, 13, 55, 252, 6, 54, 225, 142, 23, 226,
  170, 158, 49, 43, 198, 154, 125, 108, 46, 222, 79, 22, 119, 253, 110, 211,
  163, 123, 164, 84, 122, 81, 240, 155, 196, 7, 188, 11, 200, 178, 168, 236,
  73, 113, 149, 195, 138, 67, 9, 244, 88, 70, 160, 174, 31, 214, 65, 183,
  105, 232, 85, 249, 51, 69, 176, 173, 124, 157, 98, 38, 58, 76, 48, 144,
)

/**
 * Both arrays share one index space of 17 slots; decryptedStrings stays null at an index until
 * decryptString first resolves it.
 */
private val encryptedStrings: Array<String?> = unpackStrings()
private val decryptedStrings = arrayOfNulls<String>(17)

internal val LOG: Logger = Logger.getInstance(BackendAsyncActionHost::class.java)

/**
 * The key's name is produced by decryptString at load time, so encryptedStrings must already be
 * filled; it is declared above for that reason.
 */
internal val CompositeIdWrapperGroupKey = Key.create<List<AnAction>>(
  decryptString(-1340059680 - -18152, 1340059680 - (-21612).toChar().code, 130922148047380L.toInt()))

suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // Actions with neither a provider id nor a merge id get their id from this per-session holder.
  val idHolder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)

  // presentationIds marks which ids already have a presentation, so the follow-up pass fetches
  // only the missing ones.
  val presentationIds = hashSetOf<String>()
  // idToAction holds only actions whose children were cached; the follow-up pass and the
  // target-group check both rely on that.
  val idToAction = hashMapOf<String, AnAction>()
  val presentations = arrayListOf<ActionIdAndPresentationModel>()
  val children = arrayListOf<GroupIdAndChildrenModel>()
  val inlines = arrayListOf<GroupIdAndChildrenModel>()

  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key, value ->
    if (action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup) return@visitCaches
    val aid = action as? ActionRemoteBehaviorSpecification
    val behavior = aid?.behavior
    if (behavior == ActionRemoteBehavior.FrontendOnly) return@visitCaches
    // Ids are tried in order: provider id, then merge id, then an id created by the holder.
    val id = BackendActionIdProvider.getId(action, session) ?: (action as? ActionWithMergeId)?.mergeId ?: idHolder.getOrCreateId(action)
    // Each cache key selects a branch: one holds a Presentation, the other a child list; entries
    // under any other key are ignored.
    if (key == decryptString(1362865860 + (-6523).toChar().code, -1362996930 + (-11144).toChar().code, 101053353470353L.toInt())) {
      val presentation = value as Presentation
      presentations += ActionIdAndPresentationModel(id, presentation.toModel(action))
      presentationIds += id

      // The presentation is already recorded, so a missing inline-actions property only means no
      // inlines entry for this id.
      val inlineActions = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS) as List<AnAction>? ?: return@visitCaches
      val inlineActionsModel = mutableListOf<ActionRegistrationModel>()
      for (inlineAction in inlineActions) {
        // Actions the converter cannot model (null) are dropped from the inline list.
        converter.createModel(inlineAction, options)?.let {
          inlineActionsModel += it
        }
      }
      inlines += GroupIdAndChildrenModel(id, inlineActionsModel)
    }
    else if (key == decryptString(1362865860 + (-6518).toChar().code, 1362996930 - (-18518).toChar().code, 101053353470353L.toInt())) {
      value as List<AnAction>

      val childrenIds = mutableListOf<ActionRegistrationModel>()
      for (it in value) {
        // Frontend-only children are filtered out here as well, because the check above covers
        // only the parent action.
        val aid = it as? ActionRemoteBehaviorSpecification
        val behavior = aid?.behavior
        val model = if (behavior == ActionRemoteBehavior.FrontendOnly) null else converter.createModel(it, options)
        model?.let {
          childrenIds.add(it)
        }
      }
      children += GroupIdAndChildrenModel(id, childrenIds)
      // Recording the action lets the pass below compute a presentation that was never cached.
      idToAction[id] = action
    }
  }

  // coroutineScope waits for every async job. If group G has cached children but no cached
  // presentation, its presentation is computed and appended after the cached ones. The !! holds
  // because each children entry got an idToAction entry under the same id.
  coroutineScope {
    children.filter { it.id !in presentationIds }.map {
      async {
        val action = idToAction[it.id]!!
        ActionIdAndPresentationModel(it.id, updateSession.presentationEx(action).toModel(action))
      }
    }.awaitAll().toCollection(presentations)
  }

  // The consistency check runs only when the caller named a target group.
  targetGroup?.let { checkResultForTargetGroup(targetGroup, session, presentations, children, idToAction) }

  return Triple(presentations, children, inlines)
}

private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  idToAction: HashMap<String, AnAction>,
) {
  // Both lists empty means the update produced nothing at all; the error carries the group class
  // and its id.
  if (presentations.isEmpty() && children.isEmpty()) {
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(decryptString(1642307100 - 4239, -1642307100 - 17832, 33206034477405L.toInt()) + targetGroup.javaClass.name +
              decryptString(1642307100 - 4242, -1642307100 - 14982, 33206034477405L.toInt()) + id)
  }
  else {
    // A wrapper group is checked through each ActionGroup it wraps; any other group is checked as
    // itself.
    val unregisteredActions = (targetGroup as? CompositeIdWrapperGroup)?.actions?.asSequence()?.mapNotNull { it as? ActionGroup }
                              ?: sequenceOf(targetGroup)

    // An id absent from idToAction means that group's children never reached the cache; such ids
    // are joined into one message.
    val notExpandedIds = unregisteredActions.mapNotNull {
      val id = BackendActionIdProvider.getId(it, session)
      if (idToAction[id] == null) id else null
    }.joinToString(separator = decryptString(1642307100 - 4244, -1642307100 - 10856, 33206034477405L.toInt()))

    if (notExpandedIds.isNotEmpty()) {
      LOG.error(decryptString(1642307100 - 4243, -1642307100 - 18537, 33206034477405L.toInt()) + notExpandedIds)
    }
  }
}

// Splits the two encrypted pools into their masked chunks; the first chunk of a pool has a known
// length, every following chunk is prefixed by a character holding its length
private fun unpackStrings(): Array<String?> {
  // count is never bounds-checked; the pools must yield no more than 17 chunks in total.
  val result = arrayOfNulls<String>(17)
  var count = 0
  // Each triple gives a pool text, the length of its first chunk and the key applied to every
  // chunk of that pool.
  for ((pool, firstLength, key) in listOf(Triple("", 87, 73), Triple("", 26, 15))) {
    var start = 0
    var length = firstLength
    while (true) {
      result[count++] = unmaskChunk(pool.substring(start, start + length), key)
      val end = start + length
      if (end >= pool.length) break
      // The character right after a chunk holds the next chunk's length, and start skips past it.
      length = pool[end].code
      start = end + 1
    }
  }
  return result
}

private fun unmaskChunk(chunk: String, key: Int): String {
  val chars = chunk.toCharArray()
  for (i in chars.indices) {
    // The masks repeat every seven characters, so position 8 uses the same mask as position 1.
    chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
  }
  return String(chars).intern()
}

// Decrypts a pooled string on first use and caches the result
private fun decryptString(selector: Int, mask: Int, salt: Int): String {
  // The index is folded to 16 bits and must land in 0..16 to address both arrays.
  val index = (selector xor salt xor 0x3cd3) and 0xffff
  decryptedStrings[index]?.let { return it }
  val chars = encryptedStrings[index]!!.toCharArray()
  // The low byte of the first character picks the offset that both starting keys subtract.
  val offset = KEY_OFFSETS[chars[0].code and 0xff]
  val seed = mask xor salt
  // Even positions start from the seed's low byte and odd positions from its next byte. A negative
  // result wraps, so 10 minus an offset of 20 becomes 246.
  var evenKey = (seed and 0xff) - offset
  if (evenKey < 0) evenKey += 256
  var oddKey = ((seed and 0xffff) ushr 8) - offset
  if (oddKey < 0) oddKey += 256
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // The key is rotated right by three within eight bits and mixed with the decoded character,
      // so each character depends on earlier ones of the same parity.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  return String(chars).intern().also { decryptedStrings[index] = it }
}
