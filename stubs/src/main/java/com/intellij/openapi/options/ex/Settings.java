// Stands in for the IDE host: the Settings dialog as its pages see it through the data context (apply and cancel hooks).
package com.intellij.openapi.options.ex;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableGroup;
import com.intellij.openapi.options.UnnamedConfigurable;
import org.jetbrains.concurrency.Promise;

import java.util.List;
import java.util.Set;

public abstract class Settings {
  public static final DataKey<Settings> KEY = DataKey.create("SettingsEditor");

  private final List<? extends ConfigurableGroup> groups;

  protected Settings(List<? extends ConfigurableGroup> groups) {
    this.groups = groups;
  }

  protected abstract Promise<Object> processCanApply(Set<UnnamedConfigurable> modifiedConfigurables);

  protected abstract Promise<Object> processApplyFinished(Set<Configurable> applied, Set<UnnamedConfigurable> modifiedConfigurables);

  public abstract void cancel(Runnable closure, AnActionEvent source);

  /** Tells the URL-opening listeners of the applied pages; this host registers none. */
  protected final void processUrlOpeningListeners(Set<Configurable> applied, Set<UnnamedConfigurable> modifiedConfigurables) {
  }
}
