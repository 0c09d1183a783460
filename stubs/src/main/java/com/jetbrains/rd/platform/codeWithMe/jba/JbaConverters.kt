// Stands in for the IDE host: converts account data between the rd models and the account service's types.
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaServiceConfigurationModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LoginModeModel
import com.jetbrains.rd.ide.model.LoginResultModel

fun JbaUserModel.fromModel(): JBAccountInfoService.JBAData = JBAccountInfoService.JBAData(id, loginName, email, presentableName)

fun JbaServiceConfigurationModel?.fromModel(): JBAccountInfoService.JbaServiceConfiguration? =
  this?.let { JBAccountInfoService.JbaServiceConfiguration(it.accountUrl, it.authServiceUrl) }

fun JBAccountInfoService.LoginMode.toModel(): LoginModeModel = LoginModeModel.valueOf(name)

fun LoginResultModel?.fromModel(): JBAccountInfoService.LoginResult? = this?.let {
  it.user?.let { user -> JBAccountInfoService.LoginResult.LoginSuccessful(user.fromModel()) }
  ?: JBAccountInfoService.LoginResult.LoginFailed(it.errorMessage ?: "")
}

fun LicenseListResultModel?.fromModel(): JBAccountInfoService.LicenseListResult? = this?.let {
  when {
    it.loginRequired -> JBAccountInfoService.LicenseListResult.LoginRequired(it.errorMessage ?: "")
    it.licenses != null -> JBAccountInfoService.LicenseListResult.LicenseList(it.licenses)
    else -> JBAccountInfoService.LicenseListResult.RequestFailed(it.errorMessage ?: "")
  }
}

fun AgreementAcceptanceResultModel?.fromModel(): JBAccountInfoService.AgreementAcceptanceResult? = this?.let {
  it.errorMessage?.let { message -> JBAccountInfoService.AgreementAcceptanceResult.Failed(message) }
  ?: JBAccountInfoService.AgreementAcceptanceResult.Success
}
