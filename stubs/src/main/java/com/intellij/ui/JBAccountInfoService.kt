// Stands in for the IDE host: the account (sign-in and licence) service's data types. Sign-in is not rebuilt.
package com.intellij.ui

interface JBAccountInfoService {
  data class JBAData(val id: String, val loginName: String?, val email: String?, val presentableName: String?)

  data class JbaServiceConfiguration(
    val accountUrl: String?,
    val authServiceUrl: String?,
    val clientId: String? = null,
    val oauthProviders: List<JbaOAuthProvider> = emptyList(),
  )

  data class JbaOAuthProvider(val id: String?, val name: String?, val url: String?, val iconUrl: String?)

  enum class LicenseKind { TRIAL, FREE, STANDARD }

  enum class LicenseeType { COMPANY, INDIVIDUAL, STUDENT, CLASSROOM, UNKNOWN }

  enum class LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  data class JbaLicense(
    val licenseId: String?,
    val productCode: String?,
    val licenseKind: LicenseKind?,
    val licenseeType: LicenseeType?,
    val licensePack: LicensePack?,
    val licensedTo: String?,
    val paidUpTo: java.time.Instant?,
  )

  fun interface AuthStateListener {
    fun authStateChanged(newState: JBAData?)

    companion object {
      @JvmField
      val TOPIC: com.intellij.util.messages.Topic<AuthStateListener> =
        com.intellij.util.messages.Topic(AuthStateListener::class.java)
    }
  }

  enum class LoginMode { AUTO, BROWSER, TOKEN }

  sealed class LoginResult {
    data class LoginSuccessful(val jbaUser: JBAData) : LoginResult()
    data class LoginFailed(val errorMessage: String) : LoginResult()
  }

  sealed class LicenseListResult {
    data class LicenseList(val licenses: List<Any>) : LicenseListResult()
    data class LoginRequired(val message: String) : LicenseListResult()
    data class RequestFailed(val errorMessage: String) : LicenseListResult()
  }

  sealed class AgreementAcceptanceResult {
    object Success : AgreementAcceptanceResult()
    data class Failed(val errorMessage: String) : AgreementAcceptanceResult()
  }
}
