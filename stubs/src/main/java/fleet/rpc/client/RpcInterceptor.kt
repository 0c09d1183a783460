// Stands in for the IDE host: the RPC client's interceptors, registered in the plug-in descriptor as
// <rpcInterceptor implementation="..."/>; every outgoing call and every result passes through all of them in turn.
package fleet.rpc.client

import com.intellij.openapi.extensions.ExtensionPointName
import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request

  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}

  companion object {
    val EP_NAME: ExtensionPointName<RpcInterceptor> = ExtensionPointName("com.intellij.rpcInterceptor")

    suspend fun interceptRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest =
      EP_NAME.extensionList.fold(request) { current, interceptor -> interceptor.interceptCallRequest(current) }

    suspend fun interceptResult(displayName: String, result: RpcMessage.CallResult) {
      EP_NAME.extensionList.forEach { it.interceptCallResult(displayName, result) }
    }
  }
}

class RpcCausalityTimeout(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
