package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Point
import javax.swing.JPanel

class RdBalloonTest {
  private val session = ClientAppSession(ClientId("balloon-client"), ClientKind.GUEST)
  private val balloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
  /**
   * JUnit 5 makes a new test instance per method, so each test starts with an empty list.
   */
  private val events = mutableListOf<String>()

  private fun showBalloon(): RdBalloon {
    val balloon = RdBalloon(session, RdBalloonSettings(JPanel(), "Hint"))
    // The listener is added before show, so the shown event is recorded.
    balloon.addListener(object : JBPopupListener {
      override fun beforeShown(event: LightweightWindowEvent) { events += "shown" }
      override fun onClosed(event: LightweightWindowEvent) { events += "closed ok=${event.isOk}" }
    })
    balloon.show(RelativePoint(JPanel(), Point(3, 4)), Balloon.Position.above)
    return balloon
  }

  @Test
  fun `a balloon is placed in the client's model while shown and taken out when hidden`() {
    val balloon = showBalloon()
    assertEquals(1, balloons.size)
    assertTrue(balloon.wasFadedIn())
    assertFalse(balloon.wasFadedOut())
    assertFalse(balloon.isDisposed)

    // Hiding with true closes with ok=true, as the event list below expects.
    balloon.hide(true)

    assertTrue(balloons.isEmpty())
    assertTrue(balloon.wasFadedOut())
    assertTrue(balloon.isDisposed)
    assertEquals(listOf("shown", "closed ok=true"), events)
  }

  @Test
  fun `the client closing the balloon hides it on the backend`() {
    val byResult = showBalloon()
    // Answering from the client with true closes the same way as a backend hide(true).
    balloons.values.single().hideWithResult.fire(true)
    assertTrue(byResult.isDisposed)

    val byRemoval = showBalloon()
    // Dropping the entry without a result closes with ok=false.
    balloons.remove(balloons.keys.single())
    assertTrue(byRemoval.isDisposed)

    assertEquals(listOf("shown", "closed ok=true", "shown", "closed ok=false"), events)
  }
}
