/*
 * Provides a project view pane whose id, title, weight, icon, popup action group and drag-and-drop
 * switch come from the binding's model, and whose tree shows ThinClientTreeModel through an
 * AsyncTreeModel wrapper. createComponent builds the tree once, installs key actions, speed
 * search, the popup menu and drag-and-drop, and publishes the tree through treeProperty until
 * dispose clears it. Selection works through tree visitors: a node id is matched by
 * ThinClientTreeVisitor, and when that fails a given file is handed to the select-in target.
 * Refresh methods first collect or find paths by walking the async model, then pass those paths
 * back to the underlying model. The data snapshot gives actions the clipboard providers plus the
 * selected nodes and their files.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * Implements ProjectViewPaneWithAsyncSelect, so the select methods here return callbacks or
 * promises that finish only after the async model has loaded and revealed the target path.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding)
    : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {

    /**
     * Invalidation and refreshes go to this model directly, while the tree and every visitor walk
     * in this class use the async wrapper below, which gets this pane as its parent Disposable.
     */
    private val myTreeModel = ThinClientTreeModel(binding)
    //We wrap our model in an async one for the tree.
    private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
    /**
     * Created by the first createComponent call and reused afterwards; later calls only refresh
     * its look and feel.
     */
    private var myPanel: JComponent? = null

    /**
     * Exposes the underlying model, not the async wrapper that the tree displays.
     */
    val model : ThinClientTreeModel
        get() = myTreeModel

    /**
     * Built once and returned by createSelectInTarget, so the platform and the file fallback in
     * selectCB use the same instance.
     */
    val selectInTarget = ThinClientProjectViewSelectInTarget(this)

    /**
     * Holds null until createComponent builds the tree, and null again after dispose.
     */
    val treeProperty = Property<JTree?>(null)

    override fun getId(): String {
        return binding.model.id
    }

    override fun getWeight(): Int {
        return binding.model.weight
    }

    override fun getTitle(): String {
        return binding.model.name
    }

    override fun getIcon(): Icon {
        // Falls back to the generic project tool window icon when the model supplies none.
        return binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
    }

    //Extra view customizations are not supported
    override fun supportsManualOrder(): Boolean = false

    override fun supportsAbbreviatePackageNames(): Boolean = false

    override fun supportsCompactDirectories(): Boolean = false

    override fun supportsFlattenModules(): Boolean = false

    override fun supportsHideEmptyMiddlePackages(): Boolean = false

    override fun supportsShowExcludedFiles(): Boolean = false

    override fun supportsShowLibraryContents(): Boolean = false

    override fun supportsShowModules(): Boolean = false

    override fun supportsFoldersAlwaysOnTop(): Boolean = false

    override fun supportsSortByType(): Boolean = false

    override fun supportsSortByTime(): Boolean = false

    /**
     * All tree setup sits behind the myTree null check, so repeated calls never add listeners,
     * shortcuts or drag-and-drop registrations twice. initTreeHandlers and enableDnD both depend
     * on myTree already being assigned.
     */
    override fun createComponent(): JComponent {
        if (myTree == null) {
            myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
            // The tree name is the pane id followed by an unpacked suffix.
            myTree.name = id + unpackString(463691039, 463672761, -463672856)
            // With a hidden root and root handles shown, the root's children appear as the
            // top-level expandable nodes.
            myTree.isRootVisible = false
            myTree.showsRootHandles = true

            TreeUtil.installActions(myTree)

            ToolTipManager.sharedInstance().registerComponent(myTree)

            ProjectViewTreeInstaller(myTree).installOn(myTree)

            initTreeHandlers()

            enableDnD()

            //Allows the user to quick-search in the UI
            TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)

            //This lets others to be notified when the tree is ready (or changed)
            treeProperty.set(myTree)

            myTree.addMouseListener(ProjectViewMouseListener())
            myTree.addTreeSelectionListener(RestoreSelectionListener())

            // The popup menu uses the binding model's action group; the place name is unpacked
            // from the string table.
            PopupHandler.installPopupMenu(getTree(), binding.model.popupActionGroup, unpackString(463691032, -463696223, -463672856))
        }

        // A panel left over from an earlier call keeps wrapping the same tree, so only its UI is
        // updated to the current look and feel.
        if (myPanel == null) {
            myPanel = ScrollPaneFactory.createScrollPane(myTree)
        } else {
            SwingUtilities.updateComponentTreeUI(myPanel)
        }
        // Both branches above leave myPanel set, so the non-null assertion holds.
        return myPanel!!
    }

    /**
     * Clears treeProperty before the base class disposes, so subscribers drop the tree while the
     * pane is still alive.
     */
    override fun dispose() {
        treeProperty.set(null)
        super.dispose()
    }

    /**
     * Registers two actions directly on the tree's shortcut sets, Escape and Enter, both updated
     * on the EDT; it runs once, from the first createComponent call.
     */
    private fun initTreeHandlers() {

        object : DumbAwareAction() {
            override fun getActionUpdateThread(): ActionUpdateThread {
                return ActionUpdateThread.EDT
            }

            override fun update(e: AnActionEvent) {
                // Escape is active only while the cut marker holds at least one entry.
                e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
            }

            override fun actionPerformed(e: AnActionEvent) {

                ThinClientCopyPasteProvider.cutMarker.clear()

                // Rebuilds the tree through model invalidation once the cut marker has been
                // cleared.
                updateFromRoot()
            }
        }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, getTree())


        object : DumbAwareAction() {
            override fun update(e: AnActionEvent) {
                // Enter is active only when the event yields at least one navigatable id.
                e.presentation.isEnabled = e.getNavigatableIDs().isNotEmpty()
            }

            override fun actionPerformed(e: AnActionEvent) {
                // Hands the ids to the binding; the right-split provider in uiDataSnapshot makes
                // the same call with one more true argument.
                binding.navigate(e.getNavigatableIDs(), true)
            }

            override fun getActionUpdateThread(): ActionUpdateThread {
                return ActionUpdateThread.EDT
            }
        }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
    }

    /**
     * One ThinClientCopyPasteProvider object serves all four clipboard keys. The single-item keys
     * are set only when exactly one node or file is selected. Example: two nodes selected, only
     * one backed by a file, gives SELECTED_ITEM null, SELECTED_ITEMS with both nodes, VIRTUAL_FILE
     * that one file, and a one-element file array.
     */
    override fun uiDataSnapshot(sink: DataSink) {
        super.uiDataSnapshot(sink)

        sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

        val nodes = selectedNodes
        // selectedNodes is read again inside this getter, so the selection is queried twice per
        // snapshot.
        val vFiles = selectedVirtualFiles

        sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes.singleOrNull()

        sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes
        sink[CommonDataKeys.VIRTUAL_FILE] = vFiles.singleOrNull()
        // An empty selection gives null rather than an empty array.
        sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = if (!vFiles.any()) null else vFiles
        // This provider reports itself available for every event and returns true after calling
        // binding.navigate with a third argument of true.
        sink[OpenInRightSplitActionProvider.DATA_KEY] = object: OpenInRightSplitActionProvider() {
            override fun canOpenInRightSplit(e: AnActionEvent): Boolean {
                return true
            }

            override fun openInRightSplit(e: AnActionEvent): Boolean {
                binding.navigate(e.getNavigatableIDs(), true, true)
                return true
            }

        }
    }


    /**
     * Returns early in a headless environment or when the binding model turns drag-and-drop off.
     * Otherwise dragging is enabled only when the registry flag, whose key is unpacked from the
     * string table, is on; then the tree gets a source and a target, both bound to this pane,
     * through the shared DnDManager.
     */
    override fun enableDnD() {
        if (application.isHeadlessEnvironment) {
            return
        }
        if (!binding.model.dndEnabled) {
            return
        }

        val registryFlag = Registry.`is`(unpackString(-690787459, -690789809, 690806663))

        if (registryFlag) {
            myTree.isDragEnabled = true

            val target = ThinClientDnDTarget(this)
            val source = ThinClientDnDSource(this)
            val dnDManager = DnDManager.getInstance()
            dnDManager.registerSource(source, myTree)
            dnDManager.registerTarget(target, myTree)
        }
    }

    /**
     * Returns the shared instance built at construction rather than a new target.
     */
    override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
        return selectInTarget
    }

    /**
     * Delegates to the no-argument overload below.
     */
    override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
        return updateFromRoot()
    }

    //restoreExpandedPaths is not used here.
    fun updateFromRoot(): ActionCallback {
        // Rejected until createComponent has built the tree. Otherwise the model is invalidated
        // and DONE is returned at once, without waiting for the async model to reload.
        if (myTree == null) {
            return ActionCallback.REJECTED
        }

        myTreeModel.invalidate()

        return ActionCallback.DONE
    }

    /**
     * Does nothing before the tree exists. Through the model's runOrInvokeLater, it walks the
     * async model without loading new children, so only paths already loaded are collected, then
     * refreshes those paths with the structure flag false.
     */
    fun updatePresentationsFromRoot() {
        if (myTree == null) {
            return
        }

        myTreeModel.runOrInvokeLater {
            val result = ArrayList<TreePath>()
            myAsyncTreeModel.accept({ path ->
                result.add(path)
                // Returning CONTINUE for every path keeps the walk going through the whole loaded
                // tree instead of stopping at a match.
                TreeVisitor.Action.CONTINUE
            }, false).onSuccess {
                myTreeModel.refresh(result, false)
            }
        }
    }

    /**
     * The accept promise resolves with the path where the visitor stopped, or null; only a found
     * path is refreshed, and the structure flag is passed on unchanged.
     */
    fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
        myTreeModel.runOrInvokeLater {
            myAsyncTreeModel.accept(visitor, allowLoading).onSuccess {
                if (it != null) {
                    myTreeModel.refresh(listOf(it), structure)
                }
            }
        }
    }

    override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
        selectCB(element, file, requestFocus)
    }

    /**
     * Tries the node id first. An element that is not a ThinClientProjectViewNode, or has a null
     * id, gets a cancelled promise, which sends control straight to the error handler. Example:
     * any other element with file f leads to selectIn(project, f, requestFocus); with no file the
     * callback is rejected.
     */
    fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
        val cb = ActionCallback()

        val node = element as? ThinClientProjectViewNode
        val promise: Promise<TreePath> =
            if (node != null && node.id != null) select(node.id, requestFocus) else Promises.cancelledPromise()

        promise.onSuccess { cb.setDone() }.onError {
            if (file == null) {
                cb.setRejected()
            } else {
                selectInTarget.selectIn(myProject, file, requestFocus)
                    .onSuccess { cb.setDone() }
                    .onError { cb.setRejected() }
            }
        }

        return cb
    }

    /**
     * Matches by node id with ThinClientTreeVisitor over the binding model, logs the id and focus
     * flag at debug level, then delegates to the visitor overload.
     */
    fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
        val visitor = ThinClientTreeVisitor(binding.model, id)

        // The lambda form builds the message only when debug logging is enabled; its parts are
        // unpacked from the string table.
        LOG.debug {
            unpackString(1911659780, 1911684913, -1911674398) + id +
                unpackString(1911659781, 1911668252, -1911674398) + requestFocus
        }

        return select(visitor, requestFocus)
    }

    /**
     * promiseMakeVisible expands ancestors, loading them as needed, until the visitor finds a
     * path. A found path is selected, and focused if requested. If it resolves with null, nothing
     * is selected, yet the promise still succeeds and selectCB reports done.
     */
    fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
        return TreeUtil.promiseMakeVisible(tree, visitor).onSuccess {
            if (it != null) {
                TreeUtil.selectPath(tree, it)
                if (requestFocus) {
                    tree.requestFocus()
                }
            }
        }
    }

    /**
     * Asks the base class for the selected AbstractTreeNode instances; each read queries the
     * current selection again.
     */
    private val selectedNodes : Array<AbstractTreeNode<*>>
        get() = super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()

    /**
     * Keeps only ThinClientProjectViewNode entries that have a file, so the array can be shorter
     * than the selection.
     */
    private val selectedVirtualFiles : Array<VirtualFile>
        get() = selectedNodes
            .mapNotNull {
                it.let { n  ->
                    if (n is ThinClientProjectViewNode) {
                        n.virtualFile
                    } else null
                }
            }
            .toTypedArray()


    // Strings are kept encoded and unpacked on first use.
    private companion object {
        // Filled once in init, one packed entry per slot.
        private val packedStrings: Array<String?>
        // Per-slot cache of decoded strings, same size as packedStrings, filled on first request.
        private val unpackedStrings: Array<String?>

        // The second block is stored right after the slots filled by the first, using the slot
        // count that the first call returns.
        init {
            val strings = arrayOfNulls<String>(25)
            val count = unpackBlock("", 7, 24, strings, 0)
            unpackBlock("", 4, 12, strings, count)
            packedStrings = strings
            unpackedStrings = arrayOfNulls(25)
        }

        // Splits a block of length-prefixed segments and stores each unmasked segment from the given slot on.
        private fun unpackBlock(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
            // The first segment's length is firstLength. After each segment, one character whose
            // code is the next segment's length follows, and reading stops once the position
            // reaches the end. For example, a first length of 3 followed by a char of code 2 and
            // two more chars stores two segments and returns start + 2.
            var count = start
            var length = firstLength
            var pos = 0
            while (true) {
                target[count++] = unmaskSegment(data.substring(pos, pos + length), mask)
                pos += length
                if (pos >= data.length) {
                    return count
                }
                length = data[pos].code
                pos++
            }
        }

        // XORs each char with mask XOR a step picked by its position modulo 7, so the step pattern
        // repeats every seven characters; the result is interned.
        private fun unmaskSegment(segment: String, mask: Int): String {
            val chars = segment.toCharArray()
            for (i in chars.indices) {
                val step = when (i % 7) {
                    0 -> 7
                    1 -> 1
                    2 -> 32
                    3 -> 10
                    4 -> 9
                    5 -> 24
                    else -> 116
                }
                chars[i] = (chars[i].code xor (mask xor step)).toChar()
            }
            return String(chars).intern()
        }

        // The slot comes from indexKey, mask and a constant, cut to 16 bits; packedStrings must
        // hold an entry there. Each slot is decoded only on its first request. An offset taken
        // from a 256-entry table keyed by the low byte of the first char is subtracted from the
        // two low bytes of charKey XOR mask, giving one running key for even positions and one for
        // odd positions.
        private fun unpackString(indexKey: Int, charKey: Int, mask: Int): String {
            val slot = (indexKey xor mask xor 0xffffb4f4.toInt()) and 0xffff
            if (unpackedStrings[slot] == null) {
                val chars = packedStrings[slot]!!.toCharArray()
                val offset = when (chars[0].code and 0xff) {
                    0 -> 223; 1 -> 26; 2 -> 50; 3 -> 204; 4 -> 41; 5 -> 205; 6 -> 100; 7 -> 120
                    8 -> 133; 9 -> 17; 10 -> 30; 11 -> 92; 12 -> 124; 13 -> 186; 14 -> 197; 15 -> 248
                    16 -> 62; 17 -> 103; 18 -> 179; 19 -> 127; 20 -> 184; 21 -> 110; 22 -> 208; 23 -> 67
                    24 -> 77; 25 -> 60; 26 -> 222; 27 -> 245; 28 -> 251; 29 -> 36; 30 -> 55; 31 -> 35
                    32 -> 11; 33 -> 37; 34 -> 209; 35 -> 139; 36 -> 176; 37 -> 102; 38 -> 104; 39 -> 143
                    40 -> 170; 41 -> 24; 42 -> 115; 43 -> 213; 44 -> 68; 45 -> 250; 46 -> 166; 47 -> 10
                    48 -> 79; 49 -> 232; 50 -> 168; 51 -> 240; 52 -> 109; 53 -> 246; 54 -> 149; 55 -> 106
                    56 -> 123; 57 -> 216; 58 -> 29; 59 -> 151; 60 -> 4; 61 -> 59; 62 -> 14; 63 -> 144
                    64 -> 214; 65 -> 90; 66 -> 217; 67 -> 202; 68 -> 140; 69 -> 252; 70 -> 71; 71 -> 234
                    72 -> 187; 73 -> 53; 74 -> 181; 75 -> 148; 76 -> 210; 77 -> 87; 78 -> 84; 79 -> 129
                    80 -> 48; 81 -> 83; 82 -> 6; 83 -> 236; 84 -> 235; 85 -> 114; 86 -> 241; 87 -> 218
                    88 -> 145; 89 -> 125; 90 -> 227; 91 -> 74; 92 -> 159; 93 -> 23; 94 -> 167; 95 -> 75
                    96 -> 254; 97 -> 198; 98 -> 80; 99 -> 147; 100 -> 76; 101 -> 116; 102 -> 194; 103 -> 118
                    104 -> 107; 105 -> 175; 106 -> 65; 107 -> 255; 108 -> 229; 109 -> 156; 110 -> 196; 111 -> 141
                    112 -> 128; 113 -> 16; 114 -> 15; 115 -> 195; 116 -> 134; 117 -> 165; 118 -> 70; 119 -> 164
                    120 -> 0; 121 -> 138; 122 -> 233; 123 -> 96; 124 -> 162; 125 -> 215; 126 -> 64; 127 -> 119
                    128 -> 226; 129 -> 81; 130 -> 9; 131 -> 152; 132 -> 220; 133 -> 33; 134 -> 32; 135 -> 135
                    136 -> 57; 137 -> 27; 138 -> 158; 139 -> 5; 140 -> 47; 141 -> 112; 142 -> 237; 143 -> 183
                    144 -> 171; 145 -> 52; 146 -> 19; 147 -> 97; 148 -> 43; 149 -> 130; 150 -> 163; 151 -> 180
                    152 -> 225; 153 -> 132; 154 -> 82; 155 -> 111; 156 -> 12; 157 -> 21; 158 -> 207; 159 -> 22
                    160 -> 34; 161 -> 2; 162 -> 93; 163 -> 249; 164 -> 242; 165 -> 172; 166 -> 188; 167 -> 247
                    168 -> 85; 169 -> 63; 170 -> 185; 171 -> 243; 172 -> 212; 173 -> 155; 174 -> 137; 175 -> 1
                    176 -> 230; 177 -> 238; 178 -> 42; 179 -> 31; 180 -> 94; 181 -> 169; 182 -> 131; 183 -> 108
                    184 -> 8; 185 -> 51; 186 -> 154; 187 -> 95; 188 -> 239; 189 -> 18; 190 -> 200; 191 -> 58
                    192 -> 89; 193 -> 192; 194 -> 49; 195 -> 101; 196 -> 3; 197 -> 25; 198 -> 88; 199 -> 211
                    200 -> 161; 201 -> 193; 202 -> 206; 203 -> 61; 204 -> 157; 205 -> 189; 206 -> 199; 207 -> 191
                    208 -> 86; 209 -> 105; 210 -> 40; 211 -> 203; 212 -> 160; 213 -> 7; 214 -> 117; 215 -> 219
                    216 -> 72; 217 -> 174; 218 -> 113; 219 -> 228; 220 -> 69; 221 -> 44; 222 -> 91; 223 -> 13
                    224 -> 190; 225 -> 126; 226 -> 142; 227 -> 46; 228 -> 45; 229 -> 178; 230 -> 121; 231 -> 56
                    232 -> 122; 233 -> 136; 234 -> 66; 235 -> 153; 236 -> 221; 237 -> 20; 238 -> 177; 239 -> 146
                    240 -> 38; 241 -> 39; 242 -> 253; 243 -> 173; 244 -> 99; 245 -> 73; 246 -> 150; 247 -> 182
                    248 -> 231; 249 -> 244; 250 -> 224; 251 -> 28; 252 -> 54; 253 -> 201; 254 -> 98
                    else -> 78
                }
                val mixed = charKey xor mask
                // Negative results wrap into 0..255; a byte of 10 with an offset of 20 gives -10,
                // which becomes 246.
                var low = (mixed and 0xff) - offset
                if (low < 0) {
                    low += 256
                }
                var high = ((mixed and 0xffff) ushr 8) - offset
                if (high < 0) {
                    high += 256
                }
                // After decoding a char, its key is rotated right by three bits within a byte and
                // XORed with the decoded char, so each character's result depends on the ones
                // before it at the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor low).toChar()
                        low = (((low ushr 3) or (low shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor high).toChar()
                        high = (((high ushr 3) or (high shl 5)) xor chars[i].code) and 0xff
                    }
                }
                unpackedStrings[slot] = String(chars).intern()
            }
            return unpackedStrings[slot]!!
        }
    }

}
