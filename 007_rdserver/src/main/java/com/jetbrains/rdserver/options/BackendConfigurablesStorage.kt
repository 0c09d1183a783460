package com.jetbrains.rdserver.options

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.ProjectExtensionPointName
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo

/** The settings pages this host offers a client: the application's, and the project's when there is one; by id. */
internal class BackendConfigurablesStorage(project: Project?) {
  /**
   * Application group first, then the project group; buildMap keeps insertion order, so the infos
   * list the groups in that order.
   */
  private val groups: Map<String, List<Configurable>> = buildMap {
    put(APPLICATION_CONFIGURABLE, ExtensionPointName.create<Configurable>(APPLICATION_CONFIGURABLE).extensionList)
    if (project != null) put(PROJECT_CONFIGURABLE, ProjectExtensionPointName<Configurable>(PROJECT_CONFIGURABLE).getExtensions(project))
  }
  /**
   * Ids are class names. When two configurables share a class, associateBy keeps the later one,
   * and byId holds fewer entries than the groups.
   */
  private val byId: Map<String, Configurable> = groups.values.flatten().associateBy { it.javaClass.name }

  fun getConfigurablesInfos(): List<ConfigurableInfo> =
    groups.flatMap { (group, configurables) -> configurables.map { ConfigurableInfo(it.javaClass.name, it.displayName, group) } }

  /**
   * A group's id doubles as its display name.
   */
  fun getGroupInfos(): List<ConfigurableGroupInfo> = groups.keys.map { ConfigurableGroupInfo(it, it) }

  fun getConfigurables(): Array<Configurable> = byId.values.toTypedArray()

  fun getConfigurable(id: String): Configurable? = byId[id]

  private companion object {
    const val APPLICATION_CONFIGURABLE = "com.intellij.applicationConfigurable"
    const val PROJECT_CONFIGURABLE = "com.intellij.projectConfigurable"
  }
}
