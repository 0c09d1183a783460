// Stands in for the IDE host: the rd models of a patch (a batch of backend changes sent to a client) and its command items.
package com.jetbrains.rd.ide.model

data class RdFileId(val value: Int)

enum class ChangeReason { UNDO_SPY_COMMAND, OTHER }

abstract class RdPatchItem

data class RdPatch(val items: List<RdPatchItem>)

abstract class RdPatchCmdDescriptor

data class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()

data class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorFinish(val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchUndoableActionUpdate(
  val type: String,
  val affectedFiles: List<RdFileId>?,
  val isGlobal: Boolean,
  val projectId: RdProjectId,
) : RdPatchCmdDescriptor()

abstract class RdCmdGroupId

class RdTrnspGroupId : RdCmdGroupId()

class RdEdtGroupId : RdCmdGroupId()

class RdDelGroupId : RdCmdGroupId()

data class RdDocGroupId(val documentId: RdDocumentId) : RdCmdGroupId()

data class RdStringGroupId(val id: String) : RdCmdGroupId()

data class RdIntGroupId(val id: Int) : RdCmdGroupId()

data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()
