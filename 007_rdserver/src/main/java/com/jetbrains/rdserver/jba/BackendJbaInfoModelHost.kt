/*
 * Bridges JetBrains Account requests from a client app session to the jbaInfoModel reached through
 * that session's protocol, and turns replies back into JBAccountInfoService types. Every
 * suspending method awaits a model call via startSuspending and converts its reply with fromModel.
 * Both property views derive from the same jbaAuthData property.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.protocol

class BackendJbaInfoModelHost(private val session: ClientAppSession) {

    /**
     * A getter, so session.protocol is looked up again on every access rather than captured at
     * construction.
     */
    private val jbaInfoModel get() = session.protocol.jbaInfoModel

    companion object {
        /**
         * Resolves the host registered as a service of the given session, so callers reach the
         * model bound to that session.
         */
        fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service<BackendJbaInfoModelHost>()
    }

    /**
     * Null auth data, or auth data without a user, yields null. The view follows every change of
     * jbaAuthData.
     */
    val userData: IPropertyView<JBAccountInfoService.JBAData?> = jbaInfoModel.jbaAuthData.map {
        it?.jbaUser?.fromModel()
    }

    /**
     * Shares its source with userData, so the token and user data change together.
     */
    val idToken: IPropertyView<String?> = jbaInfoModel.jbaAuthData.map { it?.idToken }

    suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration? =
        jbaInfoModel.getServiceConfiguration.startSuspending(Unit).fromModel()

    suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode, authProviderId: String?): JBAccountInfoService.LoginResult? {
        val loginParams = LoginParams(loginMode.toModel(), authProviderId)

        return jbaInfoModel.performLogin.startSuspending(loginParams).fromModel()
    }

    suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult? {
        val getLicensesParams = GetLicensesParams(productCode)
        return jbaInfoModel.getAvailableLicenses.startSuspending(getLicensesParams).fromModel()
    }

    suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): JBAccountInfoService.LicenseListResult? {
        val issueTrialLicenseParams = IssueTrialLicenseParams(consentOptions, productCode)
        return jbaInfoModel.issueTrialLicense.startSuspending(issueTrialLicenseParams).fromModel()
    }

    /**
     * Sends GetLicensesParams, not IssueTrialLicenseParams, so the dry run carries no consent
     * options.
     */
    suspend fun dryRunIssueTrialLicense(productCode: String): JBAccountInfoService.LicenseListResult? {
        val getLicensesParams = GetLicensesParams(productCode)
        val dryRunIssueTrialLicense = jbaInfoModel.issueTrialLicenseDryRun.startSuspending(getLicensesParams).fromModel()
        return dryRunIssueTrialLicense
    }

    suspend fun recordAgreementAcceptance(
        productCode: String,
        documentName: String,
        acceptedVersion: Version
    ): JBAccountInfoService.AgreementAcceptanceResult? {
        // The accepted version crosses the protocol as the string from Version.toString.
        val params = RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString())
        return jbaInfoModel.recordAgreementAcceptance.startSuspending(params).fromModel()
    }
}
