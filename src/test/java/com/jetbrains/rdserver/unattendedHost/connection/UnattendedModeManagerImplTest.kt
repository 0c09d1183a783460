package com.jetbrains.rdserver.unattendedHost.connection

import com.jetbrains.rdserver.ports.FixedPort
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress

class UnattendedModeManagerImplTest {
  @Test
  fun `the direct link names the port and the address the backend listens on, the loopback one when none is given`() {
    val manager = UnattendedModeManagerImpl.instance
    // With a null address, the link names the loopback host.
    manager.initUnattendedMode(null, FixedPort(5990))
    assertEquals("tcp://${InetAddress.getLoopbackAddress().hostName}:5990", manager.remoteDevDirectLink())
  }

  @Test
  fun `projects are trusted only when the starter's option says so, as a word or a number`() {
    val property = UnattendedModeManagerImpl.TRUST_ALL_PROJECTS_PROPERTY
    try {
      assertFalse(UnattendedModeManagerImpl.shouldTrustAllProjects)
      // Surrounding spaces and letter case are ignored.
      System.setProperty(property, " TRUE ")
      assertTrue(UnattendedModeManagerImpl.shouldTrustAllProjects)
      System.setProperty(property, "0")
      assertFalse(UnattendedModeManagerImpl.shouldTrustAllProjects)
      // Any number other than 0 counts as true; a word other than true, such as yes, does not.
      System.setProperty(property, "2")
      assertTrue(UnattendedModeManagerImpl.shouldTrustAllProjects)
      System.setProperty(property, "yes")
      assertFalse(UnattendedModeManagerImpl.shouldTrustAllProjects)
    }
    finally {
      // Cleared so later tests see the unset default, which is false.
      System.clearProperty(property)
    }
  }
}
