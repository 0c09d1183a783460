/*
 * Wraps another application starter for an unattended host: shared unattended setup runs first,
 * then control passes to a delegate. Every entry point drops the first argument and strips
 * remote-dev arguments. The delegate is picked from the result, and start also runs the port setup
 * and a subclass hook before delegating.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.Port
import com.jetbrains.rdserver.ports.PortConstants
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
    /**
     * Subclass hook; start calls it with the cleaned arguments before the delegate is chosen.
     */
    open suspend fun beforeDelegatingInStart(args: List<String>) {}

    open val defaultPort: Port = PortConstants.DEFAULT

    private fun getCleanedArguments(args: List<String>): List<String> = UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()

    private fun getDelegateStarter(args: List<String>): ApplicationStarter {
        // With isAny set, IdeStarter is always used; otherwise the first cleaned argument names a
        // starter, and an unknown or missing name also falls back to IdeStarter.
        return if (!UnattendedHostRemoteControlHandler.isAny) {
            val starter = args.getOrNull(0)?.let { ApplicationStarter.findStarter(it) }
            starter ?: IdeStarter()
        }
        else IdeStarter()
    }

    override fun premain(args: List<String>) {
        UnattendedStarterUtil.premain()
        val cleanedArgs = getCleanedArguments(args)
        getDelegateStarter(cleanedArgs).premain(cleanedArgs)
    }

    override suspend fun start(args: List<String>) {
        UnattendedStarterUtil.start(defaultPort, args.drop(1))
        val cleanedArgs = getCleanedArguments(args).also { beforeDelegatingInStart(it) }
        val delegateStarter = getDelegateStarter(cleanedArgs)
        // Modern starters are awaited directly; others run through the deprecated main in the
        // context chosen below.
        if (delegateStarter is ModernApplicationStarter)
            return delegateStarter.start(cleanedArgs)

        // pick the dispatcher from the modality the delegate asks for
        val context: CoroutineContext = when (delegateStarter.requiredModality) {
            // NOT_IN_EDT keeps the caller's dispatcher; other values run on the EDT.
            ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
            ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
            else -> Dispatchers.EDT
        }
        withContext(context) {
            @Suppress("DEPRECATION")
            delegateStarter.main(cleanedArgs)
        }
    }

    private var isHeadless = false
    override fun isHeadless(): Boolean = isHeadless

    override fun canProcessExternalCommandLine(): Boolean = true

    override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult? {
        val cleanedArgs = getCleanedArguments(args)
        // Awaits the processor's deferred result before returning it.
        return CommandLineProcessor.processExternalCommandLine(cleanedArgs, currentDirectory).await()
    }
}
