/*
 * Supplies quick documentation for one editor offset, with the content coming from a backend over
 * a protocol session. The session is started lazily on an IO coroutine scope the first time
 * documentation or a link needs it, unless the constructor was already given one. Following a link
 * reuses that session and builds a new target that carries the session, its lifetime and the info
 * fetched for the link. The presentation's location comes from the initial info, or else from the
 * session's initial info once the session has started.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.jetbrains.annotations.Nls

/**
 * Acts as its own pointer, so dereferencing always returns this same instance.
 */
class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Lazy, so the provider's next lifetime is only taken when no initial lifetime was passed in.
   */
  private val newLifetime: Lifetime by lazy { provider.nextLifetime }
  val lifetime: Lifetime get() = initialLifetime ?: newLifetime
  override fun createPointer(): Pointer<out DocumentationTarget> = this
  override fun dereference(): ThinClientDocumentationTarget = this
  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // A terminated lifetime yields null without starting a backend request.
    if (lifetime.isNotAlive) return null
    if (initialSession != null) return initialSession
    return quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    // Targets built by resolveLink already hold their info, so they never ask the session for it.
    if (initialElementInfo != null) return initialElementInfo
    return tryGetOrCreateQuickDocSession()?.initialInfo
  }

  // Started on first await; remembers the session's initial info for the presentation.
  private val quickDocSessionAsync: Deferred<QuickDocSession?> =
    scope.async(start = CoroutineStart.LAZY) {
      val request = SessionRequest(editorId, offset)
      val model = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
      // The request is bound to this target's lifetime, and the result may be null.
      val session = model.startQuickDocSession.startSuspending(lifetime, request)
      // Stored so that the presentation getters can show the location once the session exists.
      computedQuickDocInfo = session?.initialInfo
      session
    }
  /**
   * This initializer runs after the deferred is created, and the LAZY start guarantees the
   * coroutine writes to the field only after it has been set to null.
   */
  private var computedQuickDocInfo: QuickDocElementInfo? = null
  override fun computePresentation(): TargetPresentation {
    return object : TargetPresentation {
      override val backgroundColor: Color? get() = null
      override val icon: Icon? get() = null
      override val locationIcon: Icon?
        get() {
          // Returns null until either initial info was supplied or the session has started.
          val info = initialElementInfo ?: computedQuickDocInfo
          return info?.locationIcon?.fromModel()
        }

      override val locationText: String?
        get() {
          val info = initialElementInfo ?: computedQuickDocInfo
          return info?.locationText
        }

      override val containerText: String? get() = null
      override val containerTextAttributes: TextAttributes? get() = null
      override val presentableTextAttributes: TextAttributes? get() = null
      override val presentableText: String @Nls get() = PlatformFrontendSplitBundle.message("")
    }
  }

  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      // Null when the lifetime is dead or no session could be started.
      val info = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      // No result when the description is missing or highlighting returns null.
      info.descriptionHtml?.let { descriptionHtml ->
        RichTextHtmlUtils.highlightAttributedParts(descriptionHtml)?.let { documentation ->
          DocumentationResult.documentation(documentation)
        }
      }
    }
  }

  suspend fun resolveLink(url: @NlsSafe String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null
    val targetInfo = session.fetchInfoByLink.startSuspending(lifetime, url)
    // The new target reuses this session and lifetime, so links followed from it go through the
    // same backend session.
    val linkDoc = ThinClientDocumentationTarget(provider, editorId, offset, lifetime, session, targetInfo)
    return LinkResolveResult.resolvedTarget(linkDoc)
  }
}
