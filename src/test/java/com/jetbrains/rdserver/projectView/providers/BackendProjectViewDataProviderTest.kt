package com.jetbrains.rdserver.projectView.providers

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeView
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.DataSinkContext
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.asyncActionHostModel
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.actions.timestamps.ProjectTimestamp
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendProjectViewDataProviderTest {
  /** The project's folder "src", selected in the project view. */
  private class Selection(val project: Project) {
    val srcFolder = object : VirtualFile() {
      override val name = "src"
      override val path = "${project.basePath}/src"
    }
    val src = object : PsiDirectory {
      override val project = this@Selection.project
      override val virtualFile = srcFolder
    }
    val node = object : ProjectViewNode<PsiDirectory>(project, src) {}
    val module = Module(project, "demo", "${project.basePath}/demo.iml", listOf(srcFolder))
  }

  /** Keeps what update() sees of the data context it is given. */
  private class Inspect : AnAction() {
    val seen = HashMap<DataKey<*>, Any?>()

    override fun update(e: AnActionEvent) {
      for (key in listOf(PlatformCoreDataKeys.SELECTED_ITEM, PlatformDataKeys.VIRTUAL_FILE_ARRAY, LangDataKeys.IDE_VIEW,
                         LangDataKeys.MODULE_CONTEXT, PlatformCoreDataKeys.MODULE, PlatformDataKeys.COPY_PROVIDER)) {
        seen[key] = e.getData(key)
      }
    }

    override fun actionPerformed(e: AnActionEvent) {}
  }

  @Test
  fun `an action a client updates sees the data the provider puts for its project-view selection, the first put of each key`(@TempDir folder: Path) {
    val project = runBlocking { ProjectManager.getInstance().openProject(folder) }
    val selection = Selection(project)
    ModuleManager.getInstance(project).modules.add(selection.module)
    val inspect = Inspect()
    ActionManager.getInstance().registerAction("test.Inspect", inspect)
    val protocol = Protocol("project view")
    val controller = RemoteAppSessionImpl(ClientId("pv-controller"), ClientKind.CONTROLLER, protocol)
    ClientSessionsManager.registerAppSession(controller)
    try {
      val selected = DataProvider { if (it == BackendDataKeys.PROJECT_VIEW_SELECTION.name) BackendProjectViewSelection(listOf(selection.node)) else null }
      val timestamps = listOf(ProjectTimestamp(getOrCreateRdProjectId(project)), selected)
      runBlocking { protocol.asyncActionHostModel.updateAction.startSuspending(AsyncActionUpdateRequest("test.Inspect", timestamps)) }
    }
    finally {
      ClientSessionsManager.unregisterAppSession(controller)
    }

    assertSame(selection.node, inspect.seen[PlatformCoreDataKeys.SELECTED_ITEM])
    assertArrayEquals(arrayOf(selection.srcFolder), inspect.seen[PlatformDataKeys.VIRTUAL_FILE_ARRAY] as Array<*>)
    assertArrayEquals(arrayOf(selection.src), (inspect.seen[LangDataKeys.IDE_VIEW] as IdeView).directories)
    assertSame(selection.module, inspect.seen[PlatformCoreDataKeys.MODULE])
    assertSame(selection.module, inspect.seen[LangDataKeys.MODULE_CONTEXT])
    assertNotNull(inspect.seen[PlatformDataKeys.COPY_PROVIDER])
  }

  private fun provide(session: ClientProjectSession, selection: Selection): DataSinkContext {
    val snapshot = object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T : Any> get(key: DataKey<T>): T? = when (key) {
        BackendDataKeys.PROJECT_SESSION -> session as T
        BackendDataKeys.PROJECT_VIEW_SELECTION -> BackendProjectViewSelection(listOf(selection.node)) as T
        else -> null
      }
    }
    return DataSinkContext().also { sink -> BackendActionDataProvider.EP_NAME.extensionList.forEach { it.dataSnapshot(sink, snapshot) } }
  }

  @Test
  fun `a guest without write access gets no copy, cut, paste or delete`() {
    val selection = Selection(Project("/work/demo", "demo"))
    val sink = provide(ClientProjectSession(selection.project, ClientAppSession(ClientId("pv-guest"), ClientKind.GUEST)), selection)

    for (key in listOf(PlatformDataKeys.COPY_PROVIDER, PlatformDataKeys.CUT_PROVIDER, PlatformDataKeys.PASTE_PROVIDER,
                       PlatformDataKeys.DELETE_ELEMENT_PROVIDER)) {
      assertNull(sink.getData(key), key.name)
    }
    assertEquals(selection.node, sink.getData(PlatformCoreDataKeys.SELECTED_ITEM))
  }

  @Test
  fun `deleting a selected module root goes to the module delete provider`() {
    val selection = Selection(Project("/work/demo", "demo"))
    ModuleManager.getInstance(selection.project).modules.add(selection.module)
    val guest = ClientProjectSession(selection.project, ClientAppSession(ClientId("granted"), ClientKind.GUEST))
    ClientPermissionManager.getInstance(guest).fileWriteAccessGranted = true

    val sink = provide(guest, selection)

    assertEquals("ModuleDeleteProvider", sink.getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER)!!.javaClass.simpleName)
  }
}
