/*
 * Keeps a remote settings session for one client app session in the protocol's remote settings
 * model, and serves the configurables that the client opens. bind runs a first refresh on the EDT
 * and then drops cached Swing components whenever a plugin unloads. Each refresh either creates
 * the session for this host's key or asks the other side to dispose the existing one; a
 * canBeDisposed signal later triggers another refresh, which replaces it. createNewSession builds
 * the session from BackendConfigurablesStorage, wires the apply and cancel signals, and for each
 * configurable model the client adds, it creates the configurable's component once, caches it in
 * initializedConfigurables and sends it over as a direct transfer control. The companion object
 * holds string tables that are unpacked in its init block and turned into cached strings on first
 * lookup for logs, bundle keys and a Key name.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import java.awt.Component
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise

/**
 * Every subscription made here is bound to lifetime. The component cache and the refresh flag are
 * shared between the EDT refresh path, the Default-dispatcher session builder and the apply/cancel
 * handlers.
 */
@Suppress("UnstableApiUsage")
class BackendRemoteSettingsHost(private val lifetime: Lifetime, private val project: Project?, private val session: ClientAppSession) {
  /**
   * Slot of this host in remoteSettingsSessions. A null project gives a key with a null project
   * id.
   */
  private val key: RemoteSettingsSessionKey = RemoteSettingsSessionKey(project?.rdProjectId)
  /**
   * Set to true while a refresh coroutine is queued, so that overlapping requests collapse into
   * one pass.
   */
  private val isRefreshRequested = AtomicBoolean(false)
  /**
   * Keyed by identity, so two configurables that compare equal still get separate entries.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent>() //null value means that configurable's contentComponent is null

  /**
   * Read from the session's protocol on every call rather than stored in a field.
   */
  private fun getModel(): RemoteSettingsModel {
    return session.protocol.remoteSettingsModel
  }

  /**
   * With createIfNeeded false this only reports what is cached. Otherwise a miss builds the
   * component through ConfigurableCardPanel and stores it before returning it.
   */
  private fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val component = initializedConfigurables[configurable]
    if (component != null || !createIfNeeded) return component;
    return ConfigurableCardPanel.createConfigurableComponent(configurable).also {
      initializedConfigurables[configurable] = it
    }
  }

  /**
   * Each cached configurable gets disposeUIResources and the map is emptied, so the next
   * getComponent(…, true) builds a fresh component. Runs after apply, after cancel and before any
   * plugin unload.
   */
  private fun disposeComponents() {
    initializedConfigurables.keys.forEach {
      it.disposeUIResources()
    }
    initializedConfigurables.clear()
  }

  /**
   * The first refresh finishes on the EDT before the plugin listener is attached. The bus
   * connection uses a nested disposable of lifetime, so it closes when lifetime ends.
   */
  fun bind(): Job = lifetime.coroutineScope.launch {
    withContext(Dispatchers.EDT) {
      refreshRemoteSettingsModel()
    }
    ApplicationManager.getApplication().messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(DynamicPluginListener.TOPIC, object : DynamicPluginListener {
        // Runs for every unload, whether or not isUpdate is set.
        override fun beforePluginUnload(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
          disposeComponents()
        }
      })
  }

  /**
   * Runs refresh logic if it has not been requested yet.
   * If a request has already been sent and refresh logic is awaiting execution on EDT, than refresh has been set as no-op.
   */
  private fun requestRefresh() {
    // Only the caller that flips false to true launches a coroutine. For example, three requests
    // that arrive before the EDT picks up the first one lead to a single refresh.
    if (!isRefreshRequested.compareAndSet(false, true)) return
    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The flag is cleared before the refresh runs, so a request made during the refresh queues
      // one more pass instead of being dropped.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  /**
   * Four cases: no entry creates a session; canBeDisposed true replaces the entry; a live entry
   * not yet planned for disposal is marked and watched; an entry already planned is only logged.
   * salt is the low 32 bits of the long literal and is passed to every decodeString call below.
   */
  private suspend fun refreshRemoteSettingsModel() {
    val salt = 105885184689281L.toInt()
    val remoteSettingsSessions = getModel().remoteSettingsSessions
    val remoteSession = remoteSettingsSessions[key]
    if (remoteSession == null) {
      LOG.trace(decodeString(1355919150 + (-27408).toChar().code, 1355919150 + (-20494).toChar().code, salt))
      remoteSettingsSessions[key] = createNewSession()
      return
    }
    // The old entry is overwritten only after canBeDisposed reports true.
    if (remoteSession.canBeDisposed.value) {
      LOG.trace(decodeString(1355919150 + (-27413).toChar().code, -1355919150 + -(-27221).toChar().code, salt))
      remoteSettingsSessions[key] = createNewSession()
      return
    }
    // The first refresh that finds a live session sets plannedToDispose. The listener below is
    // therefore registered only once per such session.
    if (!remoteSession.plannedToDispose.value) {
      LOG.trace(decodeString(1355919150 + (-27414).toChar().code, 1355919150 + 30399, salt))
      remoteSession.plannedToDispose.set(true)
      // A true value sends the host back through requestRefresh, and that refresh takes the
      // replacement branch above.
      remoteSession.canBeDisposed.advise(lifetime) {
        val lambdaSalt = 106453643962238L.toInt()
        LOG.trace(decodeString(-1415424930 - -5016, 1415424930 + 10267, lambdaSalt) + it)
        if (it) {
          LOG.trace(decodeString(-1415424930 - -5017, -1415424930 - 13144, lambdaSalt))
          requestRefresh()
        }
      }
    }
    else {
      // Nothing more to do here: the listener registered when plannedToDispose was set will
      // request the next refresh.
      LOG.trace(decodeString(1355919150 + (-27411).toChar().code, -1355919150 + -(-18912).toChar().code, salt))
    }
  }

  /**
   * Built on Dispatchers.Default. A non-controller session gets an empty session with no
   * configurables or groups, and none of the wiring below.
   */
  private suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    if (!session.isController) {
      return@withContext RemoteSettingsSession(emptyList(), emptyList())
    }

    val storage = BackendConfigurablesStorage(project)
    val remoteSettingsSession = RemoteSettingsSession(
      storage.getConfigurablesInfos(), storage.getGroupInfos()
    )
    // Configurables that may need applying: every one whose model the client opened, plus those
    // that Settings reports as applied. Both apply and cancel clear the set.
    val probablyChangedConfigurables = LinkedHashSet<UnnamedConfigurable>()
    // A single group with an empty display name that exposes every configurable in storage. The
    // same list goes to Settings and to the spotlights manager.
    val group = object : ConfigurableGroup {
      override fun getDisplayName(): String = ""

      override fun getConfigurables(): Array<Configurable> = storage.getConfigurables()
    }
    // processCanApply always returns a resolved promise, so an apply never waits for a check.
    val mySettings = object : Settings(listOf(group)) {
      override fun processCanApply(modifiedConfigurables: MutableSet<UnnamedConfigurable>): Promise<Any> {
        return resolvedPromise()
      }

      // Records the applied configurables and fires the session's apply signal, whose handler
      // below runs applyChangesIfNeed.
      override fun processApplyFinished(applied: Set<Configurable>, modifiedConfigurables: Set<UnnamedConfigurable>): Promise<Any> {
        probablyChangedConfigurables.addAll(applied)
        processUrlOpeningListeners(applied, modifiedConfigurables)
        remoteSettingsSession.apply.fire(Unit)
        return resolvedPromise()
      }

      // Drops pending changes and fires cancel before running the closure, so the closure sees the
      // cleared state.
      override fun cancel(closure: Runnable?, source: AnActionEvent?) {
        probablyChangedConfigurables.clear()
        remoteSettingsSession.cancel.fire(Unit)
        closure?.run()
      }
    }
    // The panel carries the data provider that answers Settings.KEY with mySettings. Transferred
    // components use it as their data context.
    @Suppress("UndesirableClassUsage") val panel = JPanel()
    // The provider is registered only while lifetime is alive and removed when lifetime ends.
    lifetime.bracketIfAlive({
                              DataManager.registerDataProvider(panel) {
                                if (Settings.KEY.`is`(it)) mySettings
                                else null
                              }
                            }, {
                              DataManager.removeDataProvider(panel)
                            })

    // Applies the configurables that report changes, forgets them, then disposes components so
    // that any later view rebuilds them from the applied state.
    remoteSettingsSession.apply.advise(lifetime) {
      applyChangesIfNeed(probablyChangedConfigurables)
      probablyChangedConfigurables.clear()
      disposeComponents()
    }
    // Discards pending configurables without applying them and disposes the cached components.
    remoteSettingsSession.cancel.advise(lifetime) {
      probablyChangedConfigurables.clear()
      disposeComponents()
    }
    // Lazy, so the spotlights manager is built only when the first content component is created.
    val spotlightsManager = lazy { BackendSpotlightsManager(project, listOf(group), remoteSettingsSession, lifetime, lifetime.coroutineScope) }
    // Each configurable model gets its own lifetime, which ends when its entry leaves the map. An
    // id unknown to storage gets an error label instead of a component.
    remoteSettingsSession.configurablesModels.view(lifetime) { configurableModelLifetime, configurableId, configurableModel ->
      val configurable = storage.getConfigurable(configurableId)
      if (configurable == null) {
        showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
      }
      else {
        // Added so that the next apply checks isModified on it even if the client never sends that
        // model's own apply.
        probablyChangedConfigurables.add(configurable)
        initConfigurableModel(configurableModel, configurable, configurableModelLifetime, spotlightsManager, panel)
      }
    }
    // The trace is written once all handlers are in place, just before the session is returned.
    LOG.trace(decodeSessionString(1081065360 - (-17143).toChar().code, -1081065360 - -(-22975).toChar().code, 93837526517714L.toInt()))

    remoteSettingsSession
  }

  /**
   * Logs the message as an error and shows it as a label in each non-null content component model
   * for as long as the model lives.
   */
  private fun showConfigurableNotFoundError(
    configurableId: String,
    configurableModel: ConfigurableModel,
    lifetime: Lifetime) {
    val msg = SplitBackendBundle.message(
      decodeString(1973783130 - (-24700).toChar().code, -1973783130 - -(-8395).toChar().code, 72226143775298L.toInt()),
      configurableId)
    LOG.error(msg)
    configurableModel.contentComponent.advise(lifetime) { contentComponentModel ->
      contentComponentModel?.content?.set(BeControlConfigurableComponentContent(label(msg)))
    }
  }

  /**
   * The component is built eagerly, when the model appears, not when content is first requested.
   * Each call into the configurable runs under ClientId.localId.
   */
  private fun initConfigurableModel(configurableModel: ConfigurableModel,
                                    configurable: Configurable,
                                    configurableModelLifetime: Lifetime,
                                    spotlightsManager: Lazy<BackendSpotlightsManager>,
                                    dataContextPanel: JComponent) {
    val configurableComponent = ClientId.withExplicitClientId(ClientId.localId) {
      getComponent(configurable, true)
    }
    // A ConfigurationException becomes a warning plus an error dialog; any other exception is not
    // caught here.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.apply() }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }
    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) { configurable.reset() }
    }
    // The client asks through checkIsModified and reads the answer from the isModified property.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      val modified = ClientId.withExplicitClientId(ClientId.localId) {
        configurable.isModified
      }
      configurableModel.isModified.set(modified)
    }
    // Every time a non-null content component model appears, a new control is built, bound to that
    // appearance's lifetime lt.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { lt, contentComponentModel ->
      createComponent(contentComponentModel, configurable, configurableComponent, lt, spotlightsManager.value, dataContextPanel)
    }
    // The top component is wired only when asTopComponentProvider returns non-null.
    configurable.asTopComponentProvider()?.let { topComponentProvider ->
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { lt, topComponentModel ->
        createComponent(topComponentModel, topComponentProvider, lt)
      }
    }
  }

  /**
   * A null configurableComponent means the configurable has no UI, so the content is marked empty.
   * Otherwise a spotlight painter is installed and the component is sent as a direct transfer
   * control with dataContextPanel as its data context.
   */
  private fun createComponent(contentComponent: ConfigurableComponent,
                              configurable: Configurable,
                              configurableComponent: JComponent?,
                              lifetime: Lifetime,
                              spotlightsManager: BackendSpotlightsManager,
                              dataContextPanel: JComponent) {
    if (configurableComponent == null) {
      contentComponent.content.set(EmptyConfigurableComponentContent())
      return
    }

    spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)
    val control =
      createDirectTransferComponent(lifetime, session, configurableComponent, dataContext = dataContextPanel)
    // The window ancestor is looked up after the transfer control is created. Only a JDialog host
    // gets SETTINGS_HOST_WINDOW_KEY; any other window, or none, is skipped.
    val windowHost = SwingUtilities.getWindowAncestor(configurableComponent)
    val dialog = windowHost as? JDialog
    dialog?.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)
    contentComponent.content.set(BeControlConfigurableComponentContent(control))
  }

  /**
   * A new controller model is published first, then filled as the provider calls the controller.
   * setProject has no effect.
   */
  private fun createComponent(topComponentModel: TopComponentModel,
                              topComponentProvider: Configurable.TopComponentProvider,
                              lifetime: Lifetime) {
    val model = TopComponentControllerModel()
    topComponentModel.topComponentControllerModel.set(model)

    val componentController = object : Configurable.TopComponentController {
      override fun setLeftComponent(component: Component?) {
        // A null component clears the left component; any other component is sent as a transfer
        // control tied to lifetime.
        model.leftComponent.set(component?.let { createDirectTransferComponent(lifetime, session, it) })
      }

      override fun showProject(hasProject: Boolean) {
        model.showProject.set(hasProject)
      }

      override fun setProject(project: Project?) {
      }
    }

    val centerComponent = topComponentProvider.getCenterComponent(componentController)
    val control =
      createDirectTransferComponent(lifetime, session, centerComponent)
    topComponentModel.topComponent.set(control)
  }

  /**
   * Two passes: first keep the configurables whose isModified is true, then apply those. Example:
   * start=0, filtering ends at 40 and applying ends at 1240; isModifiedTime=40,
   * applyCallTime=1240-0-40=1200, which is logged as a warning.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
    val salt = 2811557745293L.toInt()
    val startTime = System.currentTimeMillis()
    var isModifiedErrorCount = 0
    var applyErrorCount = 0
    // Only configurables that report changes are applied
    val probablyChangedConfigurablesFiltered: List<UnnamedConfigurable> = probablyChangedConfigurables.filter { configurable ->
      try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.isModified }
      }
      catch (e: Throwable) {
        // A configurable whose isModified throws is counted, logged and left out of the apply
        // pass.
        isModifiedErrorCount++
        LOG.error(e)
        false
      }
    }

    val applyCallStartTime = System.currentTimeMillis()
    probablyChangedConfigurablesFiltered.forEach {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          it.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, it)
      }
      catch (e: Throwable) {
        applyErrorCount++
        LOG.error(e)
      }
    }
    val applyCallEndTime = System.currentTimeMillis()

    val isModifiedTime = applyCallStartTime - startTime
    val applyCallTime = applyCallEndTime - startTime - isModifiedTime
    val logString = decodeString(-1645845990 - -28673, 1645845990 - 16590, salt) + isModifiedTime +
                    decodeString(-1645845990 - -28672, -1645845990 - -(-32378).toChar().code, salt) + applyCallTime +
                    decodeString(-1645845990 - -28675, -1645845990 - -(-32383).toChar().code, salt) + probablyChangedConfigurables.size +
                    decodeString(-1645845990 - -28674, -1645845990 - -26347, salt) + probablyChangedConfigurablesFiltered.size +
                    decodeString(-1645845990 - -28677, 1645845990 - 28093, salt) + isModifiedErrorCount +
                    decodeString(-1645845990 - -28676, -1645845990 - -12161, salt) + applyErrorCount
    // Slow runs, with the filter over 100 ms or the apply over 1000 ms, log a warning; every other
    // run logs a trace.
    if (isModifiedTime > 100L || applyCallTime > 1000L) {
      LOG.warn(decodeString(-1645845990 - -28647, -1645845990 - -18260, salt) + logString)
    }
    else {
      LOG.trace(logString)
    }
  }

  /**
   * Builds HTML: a heading that names the configurable, or a generic heading for an
   * UnnamedConfigurable, then the exception's HTML message. The dialog's project comes from
   * prepareProject, falls back to the first project session's project, and can still be null.
   */
  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val salt = 140174869432237L.toInt()
    val builder = HtmlBuilder()
    var project: Project? = null
    if (configurable is Configurable) {
      val configurableDisplayName = configurable.displayName
      builder.append(SplitBackendBundle.message(
        decodeString(21757620 + (-14228).toChar().code, -21757620 + -(-18034).toChar().code, salt),
        configurableDisplayName)).br()
      project = SettingsTreeView.prepareProject(null, configurable)
    }
    else {
      builder.append(SplitBackendBundle.message(
        decodeString(21757620 + (-14226).toChar().code, -21757620 + -(-16218).toChar().code, salt))).br()
    }
    builder.append(e.messageHtml)
    val targetProject = project
                        ?: session.projectSessions.firstOrNull()?.project
    Messages.showMessageDialog(targetProject, builder.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon())
  }

  /**
   * Property initializers and init blocks run in textual order, so the init block fills the tables
   * before SETTINGS_HOST_WINDOW_KEY reads them through decodeString.
   */
  companion object {
    // Encoded string tables and their decoded caches
    private val encodedStrings = arrayOfNulls<String>(30)
    /**
     * Parallel caches indexed by the same slot as the encoded tables; a null entry means that slot
     * has not been produced yet.
     */
    private val decodedStrings = arrayOfNulls<String>(30)
    private val encodedSessionStrings = arrayOfNulls<String>(2)
    private val decodedSessionStrings = arrayOfNulls<String>(2)

    /**
     * The second unpack starts at the index returned by the first, so both blobs fill one table in
     * sequence.
     */
    init {
      val next = unpackStrings(encodedStrings, 0, "", 8, 11, ::stringMask)
      unpackStrings(encodedStrings, next, "", 11, 39, ::stringMask)
      unpackStrings(encodedSessionStrings, 0, "", 29, 85, ::sessionStringMask)
    }

    /**
     * Set on the root pane of each JDialog that hosts a transferred settings component.
     */
    val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> =
      Key.create(decodeString(1718458770 - 27973, -1718458770 - -16297, 20866669571274L.toInt()))
    private val LOG = Logger.getInstance(BackendRemoteSettingsHost::class.java)

    // Splits a blob into length-prefixed segments and unmasks each of them
    private fun unpackStrings(target: Array<String?>, first: Int, blob: String, firstLength: Int, key: Int, mask: (Int) -> Int): Int {
      var next = first
      var length = firstLength
      var start = 0
      while (true) {
        val chars = blob.substring(start, start + length).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor mask(index % 7))).toChar()
          index++
        } while (index < chars.size)
        target[next++] = String(chars).intern()
        start += length
        if (start >= blob.length) return next
        length = blob[start].code
        start++
      }
    }

    /**
     * Only positions 0 to 6 are ever passed, so position 6 takes the else branch.
     */
    private fun stringMask(position: Int): Int = when (position) {
      0 -> 92; 1 -> 2; 2 -> 94; 3 -> 69; 4 -> 17; 5 -> 127
      else -> 117
    }

    private fun sessionStringMask(position: Int): Int = when (position) {
      0 -> 111; 1 -> 80; 2 -> 1; 3 -> 111; 4 -> 62; 5 -> 41
      else -> 76
    }

    /**
     * selector xor salt xor 0x409c, cut to 16 bits, must give a slot below the table size of 30,
     * or the array lookup fails.
     */
    private fun decodeString(selector: Int, seed: Int, salt: Int): String =
      decode(encodedStrings, decodedStrings, (selector xor salt xor 0x409c) and 0xffff, seed, salt, ::stringShift)

    private fun decodeSessionString(selector: Int, seed: Int, salt: Int): String =
      decode(encodedSessionStrings, decodedSessionStrings, (selector xor salt xor 0x4555) and 0xffff, seed, salt, ::sessionStringShift)

    /**
     * Each slot is computed once and then served from the cache. The shift of the first char's low
     * byte is subtracted from both the low byte and the next byte of seed xor salt, and each
     * result is wrapped into 0..255. Example: mixed=0x1234 and offset 0x40 give evenKey
     * 0x34-0x40=-12, which wraps to 244, and oddKey 0x12-0x40=-46, which wraps to 210.
     */
    private fun decode(encoded: Array<String?>, decoded: Array<String?>, slot: Int, seed: Int, salt: Int, shift: (Int) -> Int): String {
      if (decoded[slot] == null) {
        val chars = encoded[slot]!!.toCharArray()
        val offset = shift(chars[0].code and 0xff)
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and XORed with the char just produced.
            // Example: key 0x01 rotates to 0x20. Each char therefore depends on every earlier char
            // at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Interned, so repeated lookups of a slot return the same instance.
        decoded[slot] = String(chars).intern()
      }
      return decoded[slot]!!
    }

    /**
     * The argument is always masked to 0..255; only 255 falls through to the else branch, which
     * returns 179.
     */
    private fun stringShift(value: Int): Int = when (value) {
      0 -> 16; 1 -> 87; 2 -> 157; 3 -> 111; 4 -> 167; 5 -> 99; 6 -> 125; 7 -> 150
      8 -> 182; 9 -> 189; 10 -> 170; 11 -> 7; 12 -> 148; 13 -> 180; 14 -> 50; 15 -> 60
      16 -> 78; 17 -> 127; 18 -> 160; 19 -> 218; 20 -> 116; 21 -> 106; 22 -> 97; 23 -> 165
      24 -> 56; 25 -> 138; 26 -> 81; 27 -> 119; 28 -> 61; 29 -> 227; 30 -> 168; 31 -> 90
      32 -> 129; 33 -> 95; 34 -> 228; 35 -> 243; 36 -> 184; 37 -> 174; 38 -> 47; 39 -> 139
      40 -> 213; 41 -> 1; 42 -> 28; 43 -> 44; 44 -> 115; 45 -> 246; 46 -> 205; 47 -> 141
      48 -> 186; 49 -> 162; 50 -> 74; 51 -> 6; 52 -> 91; 53 -> 126; 54 -> 124; 55 -> 155
      56 -> 30; 57 -> 32; 58 -> 117; 59 -> 221; 60 -> 107; 61 -> 114; 62 -> 220; 63 -> 84
      64 -> 122; 65 -> 121; 66 -> 234; 67 -> 86; 68 -> 58; 69 -> 232; 70 -> 224; 71 -> 181
      72 -> 20; 73 -> 190; 74 -> 236; 75 -> 239; 76 -> 188; 77 -> 209; 78 -> 54; 79 -> 237
      80 -> 108; 81 -> 92; 82 -> 251; 83 -> 178; 84 -> 109; 85 -> 46; 86 -> 3; 87 -> 36
      88 -> 166; 89 -> 249; 90 -> 154; 91 -> 67; 92 -> 4; 93 -> 195; 94 -> 212; 95 -> 96
      96 -> 18; 97 -> 255; 98 -> 169; 99 -> 105; 100 -> 229; 101 -> 159; 102 -> 34; 103 -> 118
      104 -> 147; 105 -> 252; 106 -> 31; 107 -> 203; 108 -> 15; 109 -> 39; 110 -> 197; 111 -> 135
      112 -> 152; 113 -> 177; 114 -> 2; 115 -> 142; 116 -> 82; 117 -> 59; 118 -> 13; 119 -> 164
      120 -> 5; 121 -> 21; 122 -> 202; 123 -> 128; 124 -> 132; 125 -> 230; 126 -> 63; 127 -> 51
      128 -> 104; 129 -> 33; 130 -> 69; 131 -> 25; 132 -> 80; 133 -> 158; 134 -> 163; 135 -> 134
      136 -> 145; 137 -> 62; 138 -> 250; 139 -> 11; 140 -> 176; 141 -> 222; 142 -> 75; 143 -> 24
      144 -> 215; 145 -> 175; 146 -> 241; 147 -> 242; 148 -> 64; 149 -> 100; 150 -> 0; 151 -> 226
      152 -> 72; 153 -> 89; 154 -> 102; 155 -> 77; 156 -> 43; 157 -> 38; 158 -> 88; 159 -> 9
      160 -> 143; 161 -> 172; 162 -> 201; 163 -> 219; 164 -> 98; 165 -> 55; 166 -> 41; 167 -> 71
      168 -> 240; 169 -> 217; 170 -> 231; 171 -> 225; 172 -> 57; 173 -> 73; 174 -> 238; 175 -> 45
      176 -> 223; 177 -> 133; 178 -> 70; 179 -> 254; 180 -> 171; 181 -> 76; 182 -> 49; 183 -> 193
      184 -> 204; 185 -> 19; 186 -> 52; 187 -> 161; 188 -> 208; 189 -> 26; 190 -> 85; 191 -> 173
      192 -> 140; 193 -> 40; 194 -> 253; 195 -> 113; 196 -> 48; 197 -> 248; 198 -> 94; 199 -> 37
      200 -> 185; 201 -> 137; 202 -> 244; 203 -> 27; 204 -> 131; 205 -> 149; 206 -> 8; 207 -> 194
      208 -> 183; 209 -> 247; 210 -> 123; 211 -> 214; 212 -> 29; 213 -> 210; 214 -> 211; 215 -> 144
      216 -> 12; 217 -> 53; 218 -> 10; 219 -> 22; 220 -> 196; 221 -> 233; 222 -> 207; 223 -> 101
      224 -> 93; 225 -> 120; 226 -> 42; 227 -> 23; 228 -> 199; 229 -> 146; 230 -> 103; 231 -> 130
      232 -> 83; 233 -> 192; 234 -> 136; 235 -> 79; 236 -> 151; 237 -> 156; 238 -> 153; 239 -> 65
      240 -> 206; 241 -> 110; 242 -> 187; 243 -> 35; 244 -> 68; 245 -> 191; 246 -> 245; 247 -> 198
      248 -> 216; 249 -> 17; 250 -> 14; 251 -> 66; 252 -> 200; 253 -> 235; 254 -> 112
      else -> 179
    }

    /**
     * Used the same way as stringShift, for the session string table; an argument of 255 returns
     * 237.
     */
    private fun sessionStringShift(value: Int): Int = when (value) {
      0 -> 74; 1 -> 83; 2 -> 165; 3 -> 254; 4 -> 120; 5 -> 114; 6 -> 88; 7 -> 233
      8 -> 109; 9 -> 19; 10 -> 0; 11 -> 231; 12 -> 1; 13 -> 65; 14 -> 138; 15 -> 225
      16 -> 162; 17 -> 193; 18 -> 229; 19 -> 134; 20 -> 104; 21 -> 170; 22 -> 224; 23 -> 141
      24 -> 113; 25 -> 148; 26 -> 212; 27 -> 130; 28 -> 117; 29 -> 204; 30 -> 78; 31 -> 64
      32 -> 60; 33 -> 52; 34 -> 139; 35 -> 55; 36 -> 22; 37 -> 12; 38 -> 215; 39 -> 75
      40 -> 181; 41 -> 71; 42 -> 230; 43 -> 195; 44 -> 200; 45 -> 54; 46 -> 157; 47 -> 125
      48 -> 72; 49 -> 140; 50 -> 133; 51 -> 68; 52 -> 248; 53 -> 17; 54 -> 209; 55 -> 81
      56 -> 11; 57 -> 4; 58 -> 25; 59 -> 176; 60 -> 192; 61 -> 180; 62 -> 188; 63 -> 239
      64 -> 199; 65 -> 66; 66 -> 31; 67 -> 77; 68 -> 201; 69 -> 234; 70 -> 119; 71 -> 221
      72 -> 73; 73 -> 245; 74 -> 152; 75 -> 28; 76 -> 211; 77 -> 135; 78 -> 216; 79 -> 168
      80 -> 158; 81 -> 29; 82 -> 136; 83 -> 208; 84 -> 30; 85 -> 97; 86 -> 240; 87 -> 34
      88 -> 45; 89 -> 142; 90 -> 58; 91 -> 228; 92 -> 42; 93 -> 3; 94 -> 94; 95 -> 7
      96 -> 244; 97 -> 163; 98 -> 154; 99 -> 227; 100 -> 137; 101 -> 185; 102 -> 85; 103 -> 53
      104 -> 169; 105 -> 38; 106 -> 86; 107 -> 203; 108 -> 174; 109 -> 222; 110 -> 226; 111 -> 144
      112 -> 90; 113 -> 18; 114 -> 207; 115 -> 39; 116 -> 5; 117 -> 70; 118 -> 80; 119 -> 206
      120 -> 107; 121 -> 8; 122 -> 194; 123 -> 62; 124 -> 126; 125 -> 164; 126 -> 214; 127 -> 21
      128 -> 232; 129 -> 236; 130 -> 128; 131 -> 143; 132 -> 241; 133 -> 123; 134 -> 49; 135 -> 87
      136 -> 153; 137 -> 26; 138 -> 210; 139 -> 118; 140 -> 24; 141 -> 46; 142 -> 23; 143 -> 14
      144 -> 63; 145 -> 91; 146 -> 155; 147 -> 213; 148 -> 149; 149 -> 250; 150 -> 190; 151 -> 84
      152 -> 122; 153 -> 59; 154 -> 167; 155 -> 93; 156 -> 40; 157 -> 41; 158 -> 47; 159 -> 61
      160 -> 242; 161 -> 10; 162 -> 175; 163 -> 166; 164 -> 145; 165 -> 33; 166 -> 173; 167 -> 171
      168 -> 246; 169 -> 51; 170 -> 100; 171 -> 115; 172 -> 27; 173 -> 37; 174 -> 186; 175 -> 48
      176 -> 129; 177 -> 202; 178 -> 251; 179 -> 9; 180 -> 56; 181 -> 89; 182 -> 44; 183 -> 32
      184 -> 108; 185 -> 156; 186 -> 105; 187 -> 50; 188 -> 255; 189 -> 160; 190 -> 92; 191 -> 82
      192 -> 99; 193 -> 124; 194 -> 127; 195 -> 96; 196 -> 103; 197 -> 6; 198 -> 101; 199 -> 102
      200 -> 95; 201 -> 36; 202 -> 252; 203 -> 182; 204 -> 179; 205 -> 76; 206 -> 183; 207 -> 159
      208 -> 219; 209 -> 131; 210 -> 150; 211 -> 98; 212 -> 205; 213 -> 187; 214 -> 198; 215 -> 177
      216 -> 111; 217 -> 132; 218 -> 13; 219 -> 220; 220 -> 79; 221 -> 172; 222 -> 69; 223 -> 238
      224 -> 253; 225 -> 121; 226 -> 217; 227 -> 223; 228 -> 235; 229 -> 35; 230 -> 16; 231 -> 189
      232 -> 249; 233 -> 106; 234 -> 2; 235 -> 184; 236 -> 43; 237 -> 20; 238 -> 147; 239 -> 243
      240 -> 196; 241 -> 218; 242 -> 67; 243 -> 57; 244 -> 191; 245 -> 146; 246 -> 197; 247 -> 116
      248 -> 15; 249 -> 110; 250 -> 247; 251 -> 112; 252 -> 178; 253 -> 161; 254 -> 151
      else -> 237
    }
  }
}
