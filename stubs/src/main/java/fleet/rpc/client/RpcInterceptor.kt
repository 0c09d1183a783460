// Stands in for the IDE host: the RPC client's interceptors, registered in the plug-in descriptor as
// <rpcInterceptor implementation="..."/>; the host's RPC client, which passes its calls and results through them, is not here.
package fleet.rpc.client

import com.intellij.openapi.extensions.ExtensionPointName
import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request

  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}

  companion object {
    val EP_NAME: ExtensionPointName<RpcInterceptor> = ExtensionPointName("com.intellij.rpcInterceptor")
  }
}

class RpcCausalityTimeout(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
