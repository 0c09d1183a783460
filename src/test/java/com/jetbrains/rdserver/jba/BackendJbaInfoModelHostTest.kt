package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.JbaAuthData
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class BackendJbaInfoModelHostTest {
  private val protocol = Protocol("jba")
  private val session = RemoteAppSessionImpl(ClientId("jba-client"), ClientKind.GUEST, protocol)

  @Test
  fun `account data and licences come from the client`() {
    val host = BackendJbaInfoModelHost.getInstance(session)
    // Until the client sets account data, the host has none.
    assertNull(host.userData.value)

    // The data is set after the host was created, so the host's values follow later changes to the
    // model.
    protocol.jbaInfoModel.jbaAuthData.set(JbaAuthData(JbaUserModel("42", "jdoe", null, "J. Doe"), "token"))
    // The handler echoes the product code, so the result shows that "IU" was passed through.
    protocol.jbaInfoModel.getAvailableLicenses.set { _, params ->
      RdTask.fromResult(LicenseListResultModel(listOf("licence for " + params.productCode), null, false))
    }

    assertEquals("jdoe", host.userData.value?.loginName)
    assertEquals("token", host.idToken.value)
    // A result with licences, null and false maps to a plain LicenseList of the same strings.
    assertEquals(JBAccountInfoService.LicenseListResult.LicenseList(listOf("licence for IU")),
                 runBlocking { host.getAvailableLicenses("IU") })
  }
}
