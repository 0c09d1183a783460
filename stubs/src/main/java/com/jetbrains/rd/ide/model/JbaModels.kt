// Stands in for the IDE host: the rd model through which the backend asks a client about its account (sign-in is not rebuilt).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

data class JbaUserModel(val id: String, val loginName: String?, val email: String?, val presentableName: String?)

data class JbaAuthData(val jbaUser: JbaUserModel?, val idToken: String?)

data class JbaServiceConfigurationModel(val accountUrl: String?, val authServiceUrl: String?)

enum class LoginModeModel { AUTO, BROWSER, TOKEN }

data class LoginParams(val mode: LoginModeModel, val authProviderId: String?)

data class LoginResultModel(val user: JbaUserModel?, val errorMessage: String?)

data class GetLicensesParams(val productCode: String)

data class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)

data class LicenseListResultModel(val licenses: List<String>?, val errorMessage: String?, val loginRequired: Boolean)

data class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)

data class AgreementAcceptanceResultModel(val errorMessage: String?)

class JbaInfoModel {
  val jbaAuthData = Property<JbaAuthData?>(null)
  val getServiceConfiguration = RdCall<Unit, JbaServiceConfigurationModel?>()
  val performLogin = RdCall<LoginParams, LoginResultModel?>()
  val getAvailableLicenses = RdCall<GetLicensesParams, LicenseListResultModel?>()
  val issueTrialLicense = RdCall<IssueTrialLicenseParams, LicenseListResultModel?>()
  val issueTrialLicenseDryRun = RdCall<GetLicensesParams, LicenseListResultModel?>()
  val recordAgreementAcceptance = RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel?>()
}

val IProtocol.jbaInfoModel: JbaInfoModel
  get() = getOrCreateExtension(JbaInfoModel::class) { JbaInfoModel() }
