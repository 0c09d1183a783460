/*
 * Publishes action data for the project view selection of one backend client session. It reads the
 * session and selection from the snapshot, resolves the selected tree nodes to file system PSI
 * items through psiItems and findPsiFileSystemItem, and puts providers and values into the sink.
 * Copy, cut, paste and delete providers are set only when the client has file write access. Most
 * values are lazy, so they are computed from the captured selection only when a consumer asks for
 * them.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.DeleteProvider
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.ProjectRootsUtil
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleGrouper
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

internal class BackendProjectViewDataProvider : BackendActionDataProvider {

    override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
        // Without a session or a selection nothing is put into the sink, so every key stays unset.
        val session = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
        val timestamps: BackendProjectViewSelection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return
        // takeIf turns an empty selection into null, so keys fed from it get null rather than
        // empty arrays.
        val selectedNodes = (timestamps.getNodes(session)
                                    .filterIsInstance<ProjectViewNode<*>>().takeIf { it.isNotEmpty() })

        // The delegator takes its selection from the captured nodes rather than from a component,
        // which is why a fresh JPanel is enough here; it returns an empty array when no node
        // resolves to a file system item.
        val copyPasteDelegator = object : CopyPasteDelegator(session.project, JPanel()) {
            override fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> =
                psiItems(selectedNodes)?.toTypedArray<PsiFileSystemItem>() ?: arrayOf<PsiFileSystemItem>()
        }

        with(sink) {
            set(LangDataKeys.IDE_VIEW, BackendIdeView { psiItems(selectedNodes) })

            set(PlatformDataKeys.COPY_PROVIDER, withCheckingPermissions(session) {
                copyPasteDelegator.copyProvider
            })
            set(PlatformDataKeys.CUT_PROVIDER, withCheckingPermissions(session) {
                copyPasteDelegator.cutProvider
            })
            set(PlatformDataKeys.PASTE_PROVIDER, withCheckingPermissions(session) {
                copyPasteDelegator.pasteProvider
            })
            // When the selection touches a module context or the content root of an unloaded
            // module, module deletion is used; otherwise the backend element provider deletes the
            // items.
            set (PlatformDataKeys.DELETE_ELEMENT_PROVIDER, withCheckingPermissions<DeleteProvider>(session) {
                val psiItems = psiItems(selectedNodes).orEmpty()
                val moduleContexts: List<Module> = moduleContexts(session.project, psiItems.toTypedArray())
                val unloadedModules = getUnloadedModules(session.project, psiItems)
                if (moduleContexts.isNotEmpty() || unloadedModules.isNotEmpty()) {
                    return@withCheckingPermissions ModuleDeleteProvider.getInstance()
                }
                return@withCheckingPermissions BackendProjectViewDeleteElementProvider
            })
            // A single item is exposed only when exactly one node is selected, so a selection of
            // two nodes gives null.
            set (PlatformCoreDataKeys.SELECTED_ITEM, selectedNodes?.singleOrNull())
            set (PlatformCoreDataKeys.SELECTED_ITEMS, selectedNodes?.toTypedArray())


            lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
                selectedNodes?.toTypedArray<ProjectViewNode<*>>()
            }

            lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
                psiItems(selectedNodes)?.map { it.virtualFile }?.toTypedArray()
            }

            lazy(CommonDataKeys.VIRTUAL_FILE) {
                psiItems(selectedNodes)?.firstOrNull()?.virtualFile
            }

            lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
                selectedNodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray<PsiElement>()
            }

            lazy(LangDataKeys.PSI_ELEMENT) {
                selectedNodes?.firstNotNullOfOrNull { it.value as? PsiElement }
            }

            // The first selected directory wins; failing that, the directory of the first file
            // that has one. For example, selecting a.txt in src and the directory lib gives lib.
            lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
                psiItems(selectedNodes)?.filterIsInstance<PsiDirectory>()?.firstOrNull()
                ?: psiItems(selectedNodes)?.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
            }

            // Compute PSI module context

            lazy(PlatformCoreDataKeys.MODULE) {
                // A module is returned only when all resolved items share one module. Two files in
                // module A give A, while files in A and B, or in no module, give null.
                psiItems(selectedNodes)?.mapNotNull(ModuleUtilCore::findModuleForPsiElement)?.distinct()?.singleOrNull()
            }
            lazy(LangDataKeys.MODULE_CONTEXT) {
                // A module context is derived only for a single selected node and uses its value.
                selectedNodes?.singleOrNull()?.let { moduleContext(session.project, it.value) }
            }
            lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
                // Null node values are dropped, and an empty or missing selection is passed as an
                // empty array.
                moduleContexts(session.project, selectedNodes?.mapNotNull { it.value }?.toTypedArray() ?: arrayOf<Any>()).
                    toTypedArray<Module>()
            }
            lazy(ModuleGroup.ARRAY_DATA_KEY) {
                // Groups are built from every module of the project, one per module file path, and
                // do not depend on the selection.
                ModuleGrouper.instanceFor(session.project).allModules.map { ModuleGroup(listOf(it.moduleFilePath)) }.toTypedArray<ModuleGroup>()
            }
        }
    }

    /**
     * Without file write access the getter is never called and null is returned, which leaves the
     * key unset for the client.
     */
    private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T): T? {
        val clientPermissionManager = ClientPermissionManager.getInstance(session)
        if (clientPermissionManager.hasFileWriteAccess()) {
            return getter()
        }

        return null
    }

    private fun getUnloadedModules(project: Project,
                                   items: List<PsiFileSystemItem>): List<UnloadedModuleDescription> {
        // Only selected directories are checked, since an unloaded module is found by its content
        // root. Names without a description are dropped.
        return items.filterIsInstance<PsiDirectory>().mapNotNull {
            ProjectRootsUtil.findUnloadedModuleByContentRoot(
                it.virtualFile,
                project
            )
        }
            .mapNotNull { ModuleManager.getInstance(project).getUnloadedModuleDescription(it) }
    }

    /**
     * Finds the corresponding [PsiFileSystemItem] for the given tree [node].
     *
     * @return a [PsiFileSystemItem] corresponding to the given [node]'s value or `null` if value is invalid
     */
    private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
        // A file system item is used as is, and any other PSI element maps to its containing file.
        // Other values fall back to the virtual file of a project view node.
        return when (val value = node.value) {
            is PsiFileSystemItem -> value
            is PsiElement -> value.containingFile
            else -> when (node) {
                is ProjectViewNode<*> -> {
                    val virtualFile = node.virtualFile ?: return null
                    PsiUtilCore.findFileSystemItem(node.project, virtualFile)
                }
                else -> null
            }
        }
    }

    /**
     * Returns null both for a null selection and when no node resolves, so callers never see an
     * empty list.
     */
    private fun psiItems(nodes: List<ProjectViewNode<*>>?) =
        nodes?.mapNotNull { findPsiFileSystemItem(it) }?.takeIf { it.isNotEmpty() }

}
