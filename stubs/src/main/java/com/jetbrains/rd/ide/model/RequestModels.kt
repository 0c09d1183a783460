// Stands in for the IDE host: the rd models of the frontend's document/settings requests to the backend.
package com.jetbrains.rd.ide.model

abstract class RdRequest

class RdRefreshRequest : RdRequest()

class RdSaveAllRequest : RdRequest()

data class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean, val forceExecuteImmediately: Boolean) : RdRequest()
