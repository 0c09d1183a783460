package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlin.time.DurationUnit
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendConnectionConfigInternalWidgetModelTest {
  @Test
  fun `an edited ping delay outlives the tab and the reset restores the defaults`() {
    val state = ApplicationManager.getApplication().getService(ConnectionConfigurationWidgetService::class.java).componentState
    // Only properties whose names start with "delayPing" are checked, so other settings edited
    // elsewhere cannot change the result.
    fun delaysAtDefault() = state.__getProperties().filter { it.name.startsWith("delayPing") }.all { it.isEqualToDefault() }

    val first = LifetimeDefinition()
    BackendConnectionConfigInternalWidgetModel(first).delayPingUiProperty.apply {
      value.set("250")
      unit.set(DurationUnit.MILLISECONDS)
    }
    // The first model's lifetime ends before the check, so the edit has to be kept in the
    // application service's state, not in the model.
    first.terminate()
    assertFalse(delaysAtDefault())

    val second = LifetimeDefinition()
    // A new model over a fresh lifetime reads its starting values back from that state.
    val reopened = BackendConnectionConfigInternalWidgetModel(second)
    assertEquals("250", reopened.delayPingUiProperty.value.value)
    assertEquals(DurationUnit.MILLISECONDS, reopened.delayPingUiProperty.unit.value)

    reopened.resetConfiguration()
    assertTrue(delaysAtDefault())
    assertEquals("1", reopened.delayPingUiProperty.value.value)
    assertEquals(DurationUnit.SECONDS, reopened.delayPingUiProperty.unit.value)
    second.terminate()
  }
}
