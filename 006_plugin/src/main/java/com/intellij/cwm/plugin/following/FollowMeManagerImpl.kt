package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.util.lifetime

/** The project's [FollowMeManager]: its users start with the host; the maps are changed on the event thread only. */
class FollowMeManagerImpl(project: Project) : FollowMeManager(project.lifetime) {
  init {
    // invokeAndWait returns only after the host user is added on the event thread. The constructor
    // therefore finishes with the host user in place. On the event thread itself it runs at once.
    ApplicationManager.getApplication().invokeAndWait { initializeHostUser(project.lifetime) }
  }

  override fun assertIsDispatchThread() = ThreadingAssertions.assertEventDispatchThread()

  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    // Only logs the retarget; the maps are not touched here.
    LOG.info("${who.value} now follows ${transitiveFollowId.value}, whom ${whomUser.name} follows")
  }

  private companion object {
    val LOG = Logger.getInstance(FollowMeManagerImpl::class.java)
  }
}
