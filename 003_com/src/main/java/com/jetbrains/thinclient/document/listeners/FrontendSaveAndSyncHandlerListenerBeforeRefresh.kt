/*
 * Submits a refresh request through the async request executor of the current frontend app
 * session, if one exists.
 */
package com.jetbrains.thinclient.document.listeners

import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest

class FrontendSaveAndSyncHandlerListenerBeforeRefresh(
) {
    fun invoke() {
        // With no session the elvis return makes invoke do nothing, so no request is sent.
        FrontendAsyncRequestExecutor.getInstance(getFrontendAppSessionOrNull() ?: return).submitRequest(FrontendRefreshRequest())
    }
}
