package com.intellij.platform.split.connection.coroutines

import com.intellij.platform.split.connection.net.Closed

// Корутина подключения: по завершении (или ошибке) соединение помечается закрытым
internal class SuspendConnectTask(private val connection: SocketConnection) {
  suspend fun run() {
    try {
      connection.connectLoop()
    }
    finally {
      connection.connected.set(Closed)
    }
  }
}
