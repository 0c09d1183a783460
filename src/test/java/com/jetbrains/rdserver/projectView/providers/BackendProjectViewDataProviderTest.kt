package com.jetbrains.rdserver.projectView.providers

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeView
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class BackendProjectViewDataProviderTest {
  private val project = Project("/work/demo", "demo")
  private val srcFolder = object : VirtualFile() {
    override val name = "src"
    override val path = "/work/demo/src"
  }
  private val src = object : PsiDirectory {
    override val project = this@BackendProjectViewDataProviderTest.project
    override val virtualFile = srcFolder
  }
  private val node = object : ProjectViewNode<PsiDirectory>(project, src) {}

  /** Keeps what the provider puts, computing lazy values on read. */
  private class RecordingSink : DataSink {
    val values = HashMap<DataKey<*>, () -> Any?>()
    override fun <T : Any> set(key: DataKey<T>, data: T?) { values[key] = { data } }
    override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) { values[key] = data }
    override fun <T : Any> lazyNull(key: DataKey<T>) { values[key] = { null } }
    operator fun <T> get(key: DataKey<T>): Any? = values[key]?.invoke()
  }

  private fun provide(kind: ClientKind): RecordingSink {
    val session = ClientProjectSession(project, ClientAppSession(ClientId("client-$kind"), kind))
    val snapshot = object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T : Any> get(key: DataKey<T>): T? = when (key) {
        BackendDataKeys.PROJECT_SESSION -> session as T
        BackendDataKeys.PROJECT_VIEW_SELECTION -> BackendProjectViewSelection(listOf(node)) as T
        else -> null
      }
    }
    return RecordingSink().also { BackendProjectViewDataProvider().dataSnapshot(it, snapshot) }
  }

  @Test
  fun `the client's project-view selection becomes the action's data`() {
    val module = Module(project, "demo", "/work/demo/demo.iml", listOf(srcFolder))
    ModuleManager.getInstance(project).modules.add(module)

    val sink = provide(ClientKind.CONTROLLER)

    assertSame(node, sink[PlatformCoreDataKeys.SELECTED_ITEM])
    assertArrayEquals(arrayOf(srcFolder), sink[PlatformDataKeys.VIRTUAL_FILE_ARRAY] as Array<*>)
    assertArrayEquals(arrayOf(src), (sink[LangDataKeys.IDE_VIEW] as IdeView).directories)
    assertSame(module, sink[LangDataKeys.MODULE_CONTEXT])
    assertSame(module, sink[PlatformCoreDataKeys.MODULE])
    assertNotNull(sink[PlatformDataKeys.COPY_PROVIDER])
    assertNotNull(sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
  }

  @Test
  fun `a guest without write access gets no copy, cut, paste or delete`() {
    val sink = provide(ClientKind.GUEST)

    for (key in listOf(PlatformDataKeys.COPY_PROVIDER, PlatformDataKeys.CUT_PROVIDER, PlatformDataKeys.PASTE_PROVIDER,
                       PlatformDataKeys.DELETE_ELEMENT_PROVIDER)) {
      assertNull(sink[key], key.name)
    }
    assertEquals(node, sink[PlatformCoreDataKeys.SELECTED_ITEM])
  }

  @Test
  fun `deleting a selected module root goes to the module delete provider`() {
    ModuleManager.getInstance(project).modules.add(Module(project, "demo", "/work/demo/demo.iml", listOf(srcFolder)))
    val guest = ClientProjectSession(project, ClientAppSession(ClientId("granted"), ClientKind.GUEST))
    ClientPermissionManager.getInstance(guest).fileWriteAccessGranted = true

    val sink = RecordingSink()
    BackendProjectViewDataProvider().dataSnapshot(sink, object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T : Any> get(key: DataKey<T>): T? = when (key) {
        BackendDataKeys.PROJECT_SESSION -> guest as T
        BackendDataKeys.PROJECT_VIEW_SELECTION -> BackendProjectViewSelection(listOf(node)) as T
        else -> null
      }
    })

    assertEquals("ModuleDeleteProvider", sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER]!!.javaClass.simpleName)
  }
}
