/*
 * Mirrors the platform's command and undo lifecycle for one project into patch-protocol items,
 * sent to every remote client session. commandStarted opens an accumulating patch session per
 * client on the EDT and pushes a start descriptor. undoableActionAdded then pushes action updates,
 * and commandFinished pushes an update and a finish descriptor before closing the session.
 * withSession is the shared gate: calls that are not starts skip any client whose engine has no
 * current session, so a start must come before updates and finishes for that client. Session and
 * descriptor labels come from decodeString, which lazily decodes and caches entries of a packed
 * string table.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

/**
 * Translates [UndoSpy] callbacks to the [RdPatch] protocol.
 */
@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {
  /**
   * Ignores callbacks for other projects. A null current command name becomes an empty string, and
   * the start carries a transparent group id only while an undo-transparent action is running;
   * otherwise its group id is null.
   */
  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    if (this.project != project || isUndoRedoBackendFirstInProgress()) {
      return
    }
    val commandName = CommandProcessor.getInstance().currentCommandName ?: ""
    // withStartSession passes isStart, so every remote session receives this start, even one with
    // no open patch session yet.
    withStartSession(decodeString(-1066461318, 1066437683, 18557487241648L.toInt()) + commandName) {
      val projectId = getOrCreateRdProjectId(project)
      val groupId = if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) RdTrnspGroupId() else null
      val start = RdPatchCmdDescriptorStart(decodeString(749490689, 749472488, 41408529177795L.toInt()) + commandName, groupId, projectId)
      pushChange(it, RdCmdItem(start))
    }
  }

  /**
   * Each affected DocumentReference is mapped to a file id through the undo manager, and
   * references without an id are dropped. For example, two documents with only one bound give a
   * one-element list, which is still reported. A null affectedDocuments is reported with a null
   * list, but a known list that maps to empty is skipped. A null element inside the list throws at
   * the non-null assertion.
   */
  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project || isUndoRedoBackendFirstInProgress()) {
      return
    }
    withSession {
      val affectedDocuments = action.affectedDocuments
        ?.mapNotNull { docRef ->
          getFileId(it, docRef!!)
        }
        ?.toList()

      // a known but empty list of documents means nothing to report
      if (affectedDocuments == null || affectedDocuments.isNotEmpty()) {
        val projectId = getOrCreateRdProjectId(project)
        val limit = RdPatchUndoableActionUpdate(type.toString(), affectedDocuments, action.isGlobal, projectId)
        pushChange(it, RdCmdItem(limit))
      }
    }
  }

  /**
   * withCloseSession runs this block first and closes the session afterwards, so the update and
   * finish land in the still-open session. The close label uses the current command name, while
   * the descriptor uses the commandName parameter.
   */
  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project || isUndoRedoBackendFirstInProgress()) {
      return
    }
    withCloseSession(decodeString(1494035336, -1494035680, 22412633400645L.toInt()) + CommandProcessor.getInstance().currentCommandName) {
      val update = RdPatchCmdDescriptorUpdate(decodeString(-1030482483, 1030455530, 111230032567049L.toInt()) + commandName, getGroupId(it, commandGroupId, isTransparent), getOrCreateRdProjectId(project))
      pushChange(it, RdCmdItem(update))
      pushChange(it, RdCmdItem(RdPatchCmdDescriptorFinish(getOrCreateRdProjectId(project))))
    }
  }

  /**
   * Proceeds only when backend-first undo is supported and the undo manager is not handling a
   * frontend request. Among editors, only text editors with a text control id pass; a null editor
   * also passes and produces an undo group id with a null control id. Start and finish are pushed
   * together, and the session is closed right after.
   */
  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project ||
        !isBackendFirstUndoSupported() ||
        undoManager().isFrontendRequestProcessing()) {
      return
    }
    val textEditor = (editor as? TextEditor)
    val textControlId = textEditor?.editor?.getTextControlId()
    if (editor == null || textControlId != null) {
      val projectId = getOrCreateRdProjectId(project)
      withStartSession(decodeString(217993836, 217979741, 125069665639586L.toInt())) {
        val start = RdPatchCmdDescriptorStart("", RdUndoGroupId(textControlId, isUndo), projectId)
        pushChange(it, RdCmdItem(start))
        val finish = RdPatchCmdDescriptorFinish(projectId)
        pushChange(it, RdCmdItem(finish))
      }
      withCloseSession(decodeString(217993837, 217994241, 125069665639586L.toInt())) { }
    }
  }

  override fun commandMergerFlushed(project: Project?) {
  }

  /**
   * Resolution, including binding for this client session, is delegated to BackendUndoManager.
   */
  private fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    return undoManager().getFileId(session, docRef)
  }

  /**
   * Order matters: transparency wins over any group id, so a transparent command with the id "x"
   * yields a transparent id, not a string id. The edit and delete groups are matched by identity.
   * Only Int numbers are mapped, so a Long falls through to null, as does any unrecognised type.
   */
  private fun getGroupId(session: ClientAppSession, commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    if (isTransparent) {
      return RdTrnspGroupId()
    }
    if (EditorActionUtil.EDIT_COMMAND_GROUP === commandGroupId) {
      return RdEdtGroupId()
    }
    if (EditorActionUtil.DELETE_COMMAND_GROUP === commandGroupId) {
      return RdDelGroupId()
    }
    if (commandGroupId is DocCommandGroupId) {
      return null
    }
    if (commandGroupId is String) {
      return RdStringGroupId(commandGroupId as String)
    }
    if (commandGroupId is Int) {
      return RdIntGroupId((commandGroupId as Number).toInt())
    }
    if (commandGroupId is Document) {
      return getDocumentGroupId(session, commandGroupId as Document)
    }
    return null
  }

  /**
   * Returns null when the document has no backing file or when bind gives no id for this session.
   */
  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    val documentFile = FileDocumentManager.getInstance().getFile(document)
    if (documentFile != null) {
      val documentId = bind(documentFile, session)
      if (documentId != null) {
        return RdDocGroupId(documentId)
      }
      return null
    }
    return null
  }

  /**
   * The label joins the name with the session's client id. The coroutine runs in the per-session
   * patch-engine host scope on the EDT with the client id context. UNDISPATCHED runs its body in
   * the calling thread up to the first suspension point instead of queuing it.
   */
  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession(true) { session ->
      val clientId = session.clientId
      val operationDetails = decodeString(-1491075939, -1491076318, 75297875538523L.toInt()) + name +
                             decodeString(-1491075940, -1491089876, 75297875538523L.toInt()) + clientId
      BackendPatchEngineHost.getInstance(session).scope.launch(
        Dispatchers.EDT + ClientId.coroutineContext(),
        CoroutineStart.UNDISPATCHED
      ) {
        val engine = session.getEngine()
        val token = engine.openAccumulatingSession(
          true,
          operationDetails,
          ChangeReason.UNDO_SPY_COMMAND,
          CommandProcessor.getInstance().currentCommand?.javaClass,
          session
        )
        block(session)
        // Global markup suppression is tied to this lifetime and lasts until the patch session
        // completes. The finally block terminates the lifetime even if waiting fails or is
        // cancelled.
        with(LifetimeDefinition()) {
          try {
            lifetime.let {
              BackendMarkupSuppressors.getInstance(session)
                .globalSuppressor.suppress(it, operationDetails)
            }
            token.session.awaitCompleted()
          } finally {
            this.terminate()
          }
        }
      }
    }
  }

  /**
   * Only sessions that already have a current patch session are visited, because withSession
   * defaults isStart to false.
   */
  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession { session ->
      block(session)
      val engine = session.getEngine()
      val clientId = session.clientId
      engine.closeCurrentSession(decodeString(988396938, 988400297, 83727080878930L.toInt()) + name +
                                 decodeString(988396939, 988397980, 83727080878930L.toInt()) + clientId)
    }
  }

  /**
   * The cast to RdPatchEngine is needed to read currentSession. return@forEachSession skips only
   * the current client; the loop continues with the others.
   */
  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { session ->
      if (!isStart) {
        val engine = session.getEngine() as RdPatchEngine
        if (engine.currentSession == null) {
          return@forEachSession
        }
      }
      block(session)
    }
  }

  /**
   * Items go into the engine's current change scope, so a patch session must be open for the item
   * to belong to it.
   */
  private fun pushChange(session: ClientAppSession, step: RdPatchItem) {
    session.getEngine().currentChangeScope.pushChange(step)
  }

  private fun isBackendFirstUndoSupported(): Boolean {
    return false
  }

  /**
   * Throws ClassCastException if the project's undo manager is not a BackendUndoManager.
   */
  private fun undoManager(): BackendUndoManager {
    return UndoManager.getInstance(project) as BackendUndoManager
  }

  /**
   * The && short-circuits, so the undo manager is queried only when isBackendFirstUndoSupported
   * returns true.
   */
  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    return isBackendFirstUndoSupported() &&
           (undoManager().isUndoInProgress() || undoManager().isRedoInProgress())
  }

  /**
   * The table and its cache are shared by all instances. Kotlin initialises these properties in
   * textual order.
   */
  companion object {
    // Per-position masks used when unpacking the encoded string table
    private val CHUNK_MASKS = intArrayOf(125, 32, 66, 28, 81, 102, 86)

    // Key offsets selected by the first character of an encoded string
    private val STRING_KEYS = intArrayOf(
      158, 150, 93, 44, 7, 195, 165, 76, 129, 21,
      24, 88, 115, 226, 180, 230, 86, 151, 8, 41,
      13, 206, 162, 40, 182, 61, 74, 55, 141, 99,
      106, 96, 37, 64, 208, 245, 10, 243, 1, 95,
      176, 183, 214, 248, 85, 255, 241, 219, 128, 213,
      126, 3, 252, 147, 59, 22, 135, 235, 134, 9,
      224, 194, 70, 50, 38, 234, 188, 202, 2, 104,
      42, 77, 58, 181, 196, 90, 29, 163, 215, 81,
      242, 199, 16, 169, 210, 175, 200, 11, 140, 91,
      187, 222, 168, 63, 177, 43, 133, 223, 225, 32,
      247, 130, 178, 159, 67, 238, 170, 34, 121, 33,
      201, 138, 137, 53, 173, 123, 69, 87, 101, 62,
      82, 68, 6, 39, 118, 179, 5, 237, 142, 45,
      232, 66, 31, 240, 116, 65, 103, 71, 97, 229,
      154, 192, 98, 186, 83, 157, 249, 244, 48, 110,
      20, 92, 174, 124, 30, 89, 109, 205, 18, 166,
      250, 60, 84, 197, 28, 227, 56, 27, 172, 102,
      198, 144, 114, 211, 12, 78, 161, 191, 217, 220,
      246, 193, 189, 73, 19, 80, 207, 145, 216, 156,
      143, 136, 164, 155, 209, 152, 14, 117, 153, 57,
      94, 127, 75, 113, 131, 36, 132, 171, 17, 4,
      146, 120, 184, 111, 251, 160, 25, 149, 107, 218,
      167, 112, 47, 122, 212, 105, 221, 236, 148, 51,
      204, 72, 185, 23, 79, 253, 125, 35, 100, 233,
      139, 26, 228, 52, 54, 0, 254, 46, 239, 119,
      15, 190, 49, 203, 108, 231
    )

    private val ENCODED_STRINGS: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(20)

    /**
     * Declared after ENCODED_STRINGS and decodedStrings, because decodeString reads both and they
     * must already be set.
     */
    private val BACKEND_COMMAND_PREFIX: String = decodeString(-880702447, -880690368, 127456568787658L.toInt())

    /**
     * The second group is written after the entries of the first, starting at the count that the
     * first call returns.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(20)
      val count = unpackChunks("", 7, 29, strings, 0)
      unpackChunks("", 80, 52, strings, count)
      return strings
    }

    // Each chunk is preceded by its length, except the first one whose length is given
    private fun unpackChunks(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each character is XORed with key xor a mask chosen by its position modulo 7, and the mask
      // index restarts at zero for each chunk. After a chunk, if the end of the blob has been
      // reached, the running count is returned; otherwise the next character's code gives the
      // following chunk's length.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= blob.length) {
          return count
        }
        length = blob[offset].code
        offset++
      }
    }

    /**
     * The slot is index xor seed xor a constant, cut to 16 bits. An entry is decoded only on first
     * use and then served from decodedStrings. Two running keys come from the low and second bytes
     * of key xor seed, each minus a shift looked up by the first character's low byte, wrapping
     * modulo 256. For example, a low byte of 10 and a shift of 30 give evenKey 236.
     */
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      val slot = (index xor seed xor 0x4ec8) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = ENCODED_STRINGS[slot]!!.toCharArray()
        val shift = STRING_KEYS[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Characters at even and odd positions use separate keys, so each character depends on the
        // earlier characters with the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The 8-bit rotate right by 3 is mixed with the already-decoded character; for
            // example, key 1 rotates to 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
