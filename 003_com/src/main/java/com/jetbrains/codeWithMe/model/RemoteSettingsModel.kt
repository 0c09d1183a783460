package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** The Settings dialogs a host serves to a client: one session per project (no project: the application's). */
class RemoteSettingsModel {
  /**
   * A key with a null projectId is the application's session.
   */
  val remoteSettingsSessions = ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession>()
}

val IProtocol.remoteSettingsModel: RemoteSettingsModel
  get() = getOrCreateExtension(RemoteSettingsModel::class) { RemoteSettingsModel() }

/**
 * Data class, so keys with equal project ids find the same session.
 */
data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

/** A settings page the host offers, in the group it belongs to. */
class ConfigurableInfo(
  val id: String, val displayName: String, val groupId: String,
  val parentId: String? = null, val description: String? = null, val children: List<ConfigurableChildInfo> = emptyList(),
  val isTopComponentProvider: Boolean = false, val weight: Int = 0, val projectId: RdProjectId? = null, val className: String = id
)

class ConfigurableChildInfo(val id: String, val displayName: String)

class ConfigurableGroupInfo(val id: String, val displayName: String)

/** One Settings dialog: the pages offered, the pages the client opened (by id), and its apply and cancel. */
class RemoteSettingsSession(val configurableInfos: List<ConfigurableInfo>, val groupInfos: List<ConfigurableGroupInfo>) {
  /**
   * Both start false.
   */
  val canBeDisposed = Property(false)
  val plannedToDispose = Property(false)
  val apply = Signal<Unit>()
  val cancel = Signal<Unit>()
  val configurablesModels = ViewableMap<String, ConfigurableModel>()
}

/** A settings page the client opened: its commands, its modified state and the components the host fills. */
class ConfigurableModel(val id: String) {
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
  val checkIsModified = Signal<Unit>()
  /**
   * Starts false until a value is set.
   */
  val isModified = Property(false)
  /**
   * Null until the host fills the page's content.
   */
  val contentComponent = Property<ConfigurableComponent?>(null)
  val topComponentModel = Property<TopComponentModel?>(null)
}

class ConfigurableComponent {
  /**
   * An OptProperty has no value until set, which is not the same as holding null.
   */
  val content = OptProperty<ConfigurableComponentContent>()
}

/**
 * Sealed, so content is either a BeControl or empty, and a `when` over it needs no else branch.
 */
sealed class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

/**
 * A class, not an object, so two empty contents are not equal.
 */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class TopComponentModel {
  val topComponentControllerModel = OptProperty<TopComponentControllerModel>()
  val topComponent = OptProperty<BeControl>()
}

class TopComponentControllerModel {
  val topLeftComponent = Property<BeControl?>(null)
  /**
   * The same Property as topLeftComponent, so setting either sets both.
   */
  val leftComponent get() = topLeftComponent
  val showProgress = Property(false)
  val showProject = Property(false)
}
