/*
 * Lets a coroutine suspend until the pending response future completes; if the future fails,
 * invoke rethrows its exception.
 */
package com.intellij.platform.split.connection.network.turn

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.future.await
import org.ice4j.message.Message

internal class SendRequestResponse(private val responseFuture: CompletableFuture<Message>) {
    suspend operator fun invoke(): Message {
        return responseFuture.await()
    }
}
