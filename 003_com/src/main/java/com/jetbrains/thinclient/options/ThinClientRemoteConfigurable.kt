/*
 * Shows a Settings page whose content lives in a remote process. createComponent builds a loading
 * panel and registers a ConfigurableModel in the settings session. Once the panel is shown, it
 * requests the content and, for top-component providers, the top component through the model's
 * reactive properties. Arriving components go into a shared direct-transfer cache and are swapped
 * into the panel, and the dispose…IfPossible methods later drop them only when they are neither
 * cached nor visible. isModified, apply and reset fire signals on the model, and one nested
 * lifetime bounds every subscription until disposeUIResources. Log, layout and message strings
 * come from a companion table that decryptString decodes lazily.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

/**
 * Represents a Settings window page that was defined in the backend process,
 * but is to be opened and modified in the frontend process.
 *
 * It stores a model to all the functionality of the remote Configurable. Prior to having its content
 * populated, it displays a loading panel.
 */
class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo
) : HierarchicalConfigurable, Weighted, Configurable.TopComponentProvider,
    Configurable.VariableProjectAppLevel, ConfigurableProjectProvider, ConfigurableMarkerProvider,
    Configurable.NoScroll, Configurable.NoMargin, Configurable.ClassCastChecker,
    SearchableConfigurable, RemoteConfigurableMarker {

  /**
   * Nested in the session's settings manager lifetime. Terminating it ends every advise below, the
   * loading panel's disposable and the model registration made under it.
   */
  private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session)
    .defineNestedLifetime()

  /**
   * A getter, so each use reads the lifetime of the definition.
   */
  private val mySwingComponentLifetime
    get() = mySwingComponentLifetimeDefinition.lifetime

  /** Not null once component is created. */
  private var myConfigurableModel: ConfigurableModel? = null

  /**
   * Set by createComponent. setLoadedContent and removeLoadedContent swap the loaded content
   * inside it.
   */
  private var myLoadingPanel: JBLoadingPanel? = null

  /** Not null when main component is available. */
  internal var myLoadingPanelContent: JComponent? = null
  /**
   * Follows ancestor add/remove of the loading panel. disposeContentComponentIfPossible refuses to
   * drop the content while this is true.
   */
  internal var isLoadingPanelVisible = false

  /** Not null when main component is available. */
  internal var myTopComponent: JComponent? = null
  /**
   * Created on first access, and only when isAvailable reports a top-component provider; otherwise
   * null, and getCenterComponent then throws. The top-component callback adds into this same panel
   * that getCenterComponent returns.
   */
  private val myTopComponentPanel: JPanel? by lazy {
    if (isAvailable) {
      JPanel(BorderLayout())
    } else {
      null
    }
  }
  /**
   * Follows ancestor add/remove of the top panel and blocks disposeTopComponentIfPossible while
   * true.
   */
  private var isTopComponentPanelVisible = false
  /**
   * Both controllers arrive independently: the local one from getCenterComponent, the remote one
   * from requestTopComponent. tryToLinkRemoteTopComponentController waits for both, and the flag
   * keeps the forwarding subscriptions to one set per link.
   */
  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  private var isRemoteTopComponentControllerLinked = false

  /**
   * When set, getId and getParentId return these instead of the configurableInfo values.
   */
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  /**
   * Shared per project through the settings manager. While a component is held here, the
   * dispose…IfPossible methods leave it in place.
   */
  private val directTransferComponentsCache = ThinClientRemoteSettingsManager.getInstance(session)
    .getDirectTransferComponentsCache(project)

  /**
   * Exposed through ConfigurableMarkerProvider; nothing in this class assigns it.
   */
  override var markerText: String? = null

  /**
   * On termination both components leave the cache, and the link flag is cleared because the
   * forwarding subscriptions ended with the lifetime.
   */
  init {
    mySwingComponentLifetime.onTermination {
      LOG.trace(decryptString(-1738381410 - 47928, -1738381410 - 31122, 4867936368914L.toInt()) + id)

      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }

      isRemoteTopComponentControllerLinked = false
    }
  }

  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  /**
   * The override wins for the id, but the model stays registered in the session under
   * configurableInfo.id.
   */
  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    // Lets protocol messages be handled under the current modality; the content and top component
    // below arrive through the protocol.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()
    // The panel's disposable is nested in the swing lifetime, so terminating that lifetime
    // disposes the panel.
    return JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable()).apply {
      name = decryptString(-322563270 - 7614, 322563270 + 7799, 40965720662018L.toInt())
      myLoadingPanel = this
      // The spinner stays until setLoadedContent calls stopLoading.
      startLoading()
      // Loads the remote content once the loading panel is shown
      addAncestorListener(object : AncestorListenerAdapter() {
        // Runs on every show. Repeated shows do not resend, because requestContent and
        // requestTopComponent return early while the model already holds a request.
        override fun ancestorAdded(event: AncestorEvent) {
          isLoadingPanelVisible = true
          requestContent()
          if (isAvailable) {
            requestTopComponent()
          }
        }

        override fun ancestorRemoved(event: AncestorEvent) {
          isLoadingPanelVisible = false
        }
      })

      if (isAvailable) {
        myTopComponentPanel?.addAncestorListener(object : AncestorListenerAdapter() {
          override fun ancestorAdded(event: AncestorEvent) {
            isTopComponentPanelVisible = true
          }

          override fun ancestorRemoved(event: AncestorEvent) {
            isTopComponentPanelVisible = false
          }
        })
      }
    }.also {
      // Assigned right after the panel is built; the ancestor listeners fire only later, when the
      // panel is shown, so requestContent finds the model. It is published in the session under
      // configurableInfo.id for the swing lifetime.
      myConfigurableModel = ConfigurableModel(configurableInfo.id).apply {
        // Tell the settings editor to refresh this configurable whenever its modification state changes
        isModified.advise(mySwingComponentLifetime) {
          ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(
            this@ThinClientRemoteConfigurable
          )
        }
      }.also { configurableModel ->
        settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)
      }
    }
  }

  /**
   * Throws if createComponent has not run. When contentComponent already holds a request, whether
   * pending or answered, it does nothing. Otherwise it creates a fresh ConfigurableComponent and
   * attaches the one-shot handler before publishing it, so content filled in right after
   * publication is still handled.
   */
  fun requestContent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.contentComponent.value != null) {
      return
    }

    val configurableComponent = ConfigurableComponent()

    // A backend control is rendered as a local view, empty content falls back to
    // createDefaultContent, and any other content type throws with its class name.
    configurableComponent.content.adviseOnce(mySwingComponentLifetime) { content ->
      val contentComponent = when (content) {
        is BeControlConfigurableComponentContent -> {
          content.beControl.getView(mySwingComponentLifetime)
        }
        is EmptyConfigurableComponentContent -> {
          createDefaultContent()
        }
        else -> throw IllegalStateException(
          decryptString(-1740216390 + 7293, -1740216390 + 26837, 3682527154526L.toInt()) + content.javaClass
        )
      }

      LOG.trace(decryptString(-1740216390 + 7292, 1740216390 - 12772, 3682527154526L.toInt()) + id)

      // Put at the front of the shared cache; the callback only logs when the entry is removed.
      directTransferComponentsCache.putAsFirst(contentComponent) {
        LOG.trace("Removing cached loading panel content of Configurable: $id")
      }

      // Throws if the loading panel is missing; otherwise it replaces the spinner with the
      // content.
      setLoadedContent(myLoadingPanel ?: throw IllegalStateException(), contentComponent)
    }

    configurableModel.contentComponent.set(configurableComponent)
  }

  /**
   * Mirrors requestContent for the top component. Two one-shot handlers are attached before the
   * model is published: one for the component and one for the remote controller model.
   */
  fun requestTopComponent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.topComponentModel.value != null) {
      return
    }
    val topComponentModel = TopComponentModel()

    topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) { topComponent ->
      val topComponentRUI = topComponent.getView(mySwingComponentLifetime)
      myTopComponent = topComponentRUI

      LOG.trace(decryptString(-1518183810 + 53114, -1518183810 + 57775, 122373726321814L.toInt()) + id)

      directTransferComponentsCache.putAsFirst(topComponentRUI) {
        LOG.trace("Removing cached top component of Configurable: $id")
      }

      // JPanel.add returns Unit, so the elvis throw is reached only when the top panel is null,
      // that is, when the page is not a top-component provider.
      myTopComponentPanel?.add(topComponentRUI, decryptString(-1518183810 + 53094, 1518052740 + 65415, 122373726321814L.toInt()))
        ?: throw IllegalStateException(decryptString(-1518183810 + 53117, 1518183810 - 53936, 122373726321814L.toInt()))
      myTopComponentPanel?.revalidate()
    }

    topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) { controllerModel ->
      remoteTopComponentControllerModel = controllerModel
      // Linking happens only once getCenterComponent has also supplied the local controller.
      tryToLinkRemoteTopComponentController()
    }

    configurableModel.topComponentModel.set(topComponentModel)
  }

  /**
   * Stops the spinner, records the content so disposal and lifetime termination can find it, then
   * adds the content to the panel.
   */
  private fun setLoadedContent(loadingPanel: JBLoadingPanel, content: JComponent) {
    loadingPanel.stopLoading()
    myLoadingPanelContent = content
    loadingPanel.add(content, decryptString(-458089650 - 1991, -458089650 + 25555, 12653431719674L.toInt()))
    content.revalidate()
  }

  /**
   * Takes the content out of the panel's content area and restarts the spinner, so the page looks
   * like loading until the next request is answered.
   */
  private fun removeLoadedContent(loadingPanel: JBLoadingPanel) {
    myLoadingPanelContent?.let{ myLoadingPanel?.contentPanel?.remove(it) }
    myLoadingPanelContent = null
    loadingPanel.startLoading()
  }

  /**
   * Builds the default content in one of two shapes. With no children, it shows a centered message
   * at a preferred size of 800x600 (scaled by JBUI). With children, it shows the description, or
   * the display name if there is none, above a vertical list of links.
   */
  private fun createDefaultContent(): JComponent {
    return BorderLayoutPanel().apply {
      border = JBUI.Borders.empty(11, 16, 16, 16)
      if (configurableInfo.children.isEmpty()) {
        // the content was not provided and there are no children to display
        val text = IdeBundle.message(decryptString(671209470 + 11014, 671209470 + 11007, 70874879071864L.toInt()))
        add(decryptString(671209470 + 11020, -671209470 - 38941, 70874879071864L.toInt()), JLabel(text, SwingConstants.CENTER))
        preferredSize = JBUI.size(800, 600)
        return this
      }

      // the content was not provided, display the list of available children but with their descriptions
      val description = configurableInfo.description ?: configurableInfo.displayName
      addToTop(JLabel(description))

      val content = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
      content.add(Box.createVerticalStrut(10))
      add(content, decryptString(671209470 + 11020, -671209470 - 38941, 70874879071864L.toInt()))
      val scrollPane = ScrollPaneFactory.createScrollPane(
        /* viewportView= */ this,
        /* verticalBarAlwaysAtTheLeft= */true
      )
      scrollPane.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER

      // Each link resolves its target when clicked. If the helper cannot find the id, the click
      // only logs a warning. Otherwise it selects the target in the enclosing SettingsEditor, and
      // does nothing if this panel is not inside one.
      for (child in configurableInfo.children) {
        val actionListener = ActionListener {
          val configurableFromId = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
            .getConfigurableFromId(project, child.id)
          if (configurableFromId == null) {
            LOG.warn(decryptString(-2062124310 + 16824, -2062124310 + 17884, 8334298655169L.toInt()) + child.id +
                     decryptString(-2062124310 + 16825, 2062124310 - 9218, 8334298655169L.toInt()))
            return@ActionListener
          }
          ComponentUtil.getParentOfType(SettingsEditor::class.java, this)?.select(configurableFromId)
        }
        val settingsLink = ActionLink(child.displayName, actionListener).apply {
          border = JBUI.Borders.empty(1, 17, 3, 1)
        }
        content.add(settingsLink)
      }
    }
  }

  /**
   * Fires a remote check, then returns the last known value, which may predate the check's answer.
   * When the value later changes, the handler in createComponent publishes ExternalUpdateRequest
   * so the editor asks again. Before createComponent it returns false.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false
  }

  override fun apply() {
    // Does nothing until createComponent has created the model.
    myConfigurableModel?.apply?.fire(Unit)
  }

  /**
   * Resets only after content has arrived: valueOrNull stays null while a request is pending or
   * after the content was disposed.
   */
  override fun reset() {
    val configurableModel = myConfigurableModel ?: return
    val configurableContent = configurableModel.contentComponent.value?.content?.valueOrNull
    if (configurableContent != null) {
      configurableModel.reset.fire(Unit)
    }
  }

  override fun disposeUIResources() {
    // Runs the termination handler in init and ends every subscription and registration bound to
    // the swing lifetime.
    mySwingComponentLifetimeDefinition.terminate()
  }

  override fun getDisplayName(): @NlsContexts.ConfigurableName String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  /**
   * A non-null child is wrapped together with this page; a null child returns this unchanged.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    return configurable?.let {
      ThinClientCompositeConfigurableWrapper(this, it)
    } ?: this
  }

  /**
   * True only for remote pages flagged as top-component providers. It gates creation of the top
   * panel and every top-component request.
   */
  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }

  /**
   * Stores the controller and returns the top panel, which throws when the page is not a provider.
   */
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel ?: throw IllegalStateException()
  }

  /**
   * Returns until both controllers exist and no link is active. It then forwards the remote left
   * component (rendered as a view, or null), the progress flag and the project token into the
   * local controller for the rest of the lifetime.
   */
  private fun tryToLinkRemoteTopComponentController() {
    val localController = localTopComponentController ?: return
    val remoteController = remoteTopComponentControllerModel ?: return
    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true

    remoteController.topLeftComponent.advise(mySwingComponentLifetime) { component ->
      localController.setLeftComponent(component?.let { it.getView(mySwingComponentLifetime) })
    }
    remoteController.showProgress.advise(mySwingComponentLifetime) { visible ->
      localController.showProgress(visible)
    }
    remoteController.showProject.advise(mySwingComponentLifetime) { token ->
      localController.showProject(token)
    }
  }

  /**
   * Three guards apply: nothing loaded, still in the cache, or still visible. Past them, the
   * content is removed, the spinner restarts and the model's request is cleared. For example, if
   * the page is hidden and evicted and then shown again, ancestorAdded calls requestContent, finds
   * null, and sends a fresh ConfigurableComponent.
   */
  fun disposeContentComponentIfPossible() {
    val myLoadingPanelContent = this.myLoadingPanelContent ?: return

    if (directTransferComponentsCache.contains(myLoadingPanelContent)) {
      // The content is still cached, hence no disposal.
      return
    }

    if (isLoadingPanelVisible) {
      // The content is still visible, hence no disposal.
      return
    }

    LOG.trace(decryptString(216134430 + 23417, 216134430 + 17410, 136682823080928L.toInt()) + id)
    myLoadingPanel?.let { removeLoadedContent(it) }
    // removeLoadedContent already clears this, but it runs only when the loading panel exists.
    this.myLoadingPanelContent = null

    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Same guards as the content path. It also clears the link flag, so the controller model from
   * the next request is linked to the still-stored local controller.
   */
  fun disposeTopComponentIfPossible() {
    val myTopComponent = this.myTopComponent ?: return

    if (directTransferComponentsCache.contains(myTopComponent)) {
      // The top component is still cached, hence no disposal.
      return
    }

    if (isTopComponentPanelVisible) {
      // The top component is still visible, hence no disposal.
      return
    }

    LOG.trace(decryptString(556523220 - 30954, -556523220 + 31309, 38143048085660L.toInt()) + id)
    this.myTopComponent?.let { myTopComponentPanel?.remove(it) }
    this.myTopComponent = null

    myConfigurableModel?.topComponentModel?.set(null)
    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  /**
   * Project-level exactly when the remote info carries a project id, which getProject resolves
   * locally.
   */
  override fun isProjectLevel(): Boolean {
    return configurableInfo.projectId != null
  }

  override fun getProject(): Project? {
    val projectId = configurableInfo.projectId
    return if (projectId != null) projectId.toProject() else null
  }

  /**
   * Only the class name string is compared, so a check passes only when the remote class name
   * equals the requested type's name exactly.
   */
  override fun <T : Any?> tryToCast(type: Class<T>): Boolean {
    return configurableInfo.className == type.name
  }

  companion object {
    // Per-position keys used when unpacking the encrypted string table
    private val SEGMENT_KEYS = intArrayOf(41, 1, 115, 31, 108, 65, 67)

    // Key offsets selected by the first character of an encrypted string
    private val STRING_KEY_OFFSETS = intArrayOf(
      212, 168, 147, 213, 164, 224, 129, 241, 234, 207,
      138, 85, 14, 134, 25, 149, 61, 78, 183, 228,
      163, 70, 251, 5, 223, 206, 60, 11, 24, 137,
      197, 233, 136, 142, 245, 219, 100, 177, 101, 216,
      102, 115, 116, 97, 108, 230, 103, 244, 130, 131,
      1, 125, 169, 150, 110, 232, 28, 202, 152, 52,
      47, 57, 29, 211, 111, 76, 75, 218, 77, 151,
      49, 87, 69, 42, 186, 155, 32, 53, 62, 238,
      173, 26, 193, 3, 33, 176, 20, 2, 250, 156,
      12, 165, 50, 242, 179, 229, 72, 160, 36, 172,
      63, 249, 182, 105, 122, 237, 132, 210, 56, 31,
      92, 113, 214, 139, 200, 74, 94, 189, 248, 184,
      254, 93, 23, 221, 204, 16, 243, 83, 0, 45,
      27, 48, 239, 118, 109, 68, 227, 124, 159, 79,
      66, 123, 39, 174, 252, 126, 41, 175, 90, 107,
      40, 84, 121, 240, 104, 51, 192, 73, 43, 22,
      146, 18, 140, 55, 203, 170, 88, 34, 128, 162,
      255, 64, 112, 191, 161, 222, 235, 178, 17, 220,
      6, 236, 180, 7, 225, 114, 59, 35, 187, 10,
      194, 58, 9, 144, 148, 8, 13, 91, 208, 154,
      135, 158, 195, 54, 188, 226, 201, 247, 196, 141,
      67, 106, 209, 4, 19, 246, 199, 117, 133, 89,
      119, 82, 145, 181, 215, 99, 217, 231, 153, 65,
      166, 143, 86, 38, 96, 21, 253, 167, 190, 37,
      171, 46, 157, 44, 30, 205, 98, 185, 127, 15,
      80, 95, 120, 198, 81, 71
    )

    /**
     * One entry per slot (27); decryptString decodes them into decryptedStrings on first use.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>
    private val LOG: Logger

    /**
     * Splits data into parts; each part's length is read from the char just before it, except the
     * first part of each segment, which uses a fixed length. Every char is XORed with key XOR
     * SEGMENT_KEYS[j % 7] and stored in order. The second segment repeats this with its own data,
     * first length and key, then the loop stops.
     */
    init {
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var data = ""
      var dataLength = data.length
      var partLength = 15
      var offset = -1
      var key = 127
      var secondSegment = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + partLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor SEGMENT_KEYS[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += partLength
        if (offset < dataLength) {
          partLength = data[offset].code
          continue
        }
        if (secondSegment) {
          break
        }
        data = ""
        dataLength = data.length
        partLength = 8
        offset = -1
        key = 34
        secondSegment = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(27)
      LOG = Logger.getInstance(ThinClientRemoteConfigurable::class.java)
    }

    // Decodes an entry of the encrypted string table on first use and caches it
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // Folds the three arguments and a constant into a 16-bit slot; callers must pass triples
      // that land in 0..26.
      val slot = (index xor seed xor -0x6a85) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first encoded char picks an offset, which is subtracted from the low and high bytes
        // of key XOR seed and wrapped into 0..255. For example, a low byte of 5 with offset 10
        // gives -5, then 251.
        val offset = STRING_KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each char, its key is rotated right by 3
        // within a byte and XORed with the decoded char. For example, key 0x10 with decoded 0x41
        // gives 0x202 XOR 0x41 = 0x243, masked to 0x43.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

}
