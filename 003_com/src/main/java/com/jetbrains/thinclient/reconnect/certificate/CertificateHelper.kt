package com.jetbrains.thinclient.reconnect.certificate

import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import java.security.cert.X509Certificate

/** Reads values out of a session's certificate. */
object CertificateHelper {
  /** The text held by the extension [oid] of [certificate]. */
  fun readExtensionValue(certificate: X509Certificate?, oid: String): String {
    // getExtensionValue returns the value wrapped in a DER octet string, so it is unwrapped once
    // before parsing.
    val der = checkNotNull(certificate?.getExtensionValue(oid)) { "no extension $oid in the session certificate" }
    val value = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(der).octets)
    // Only ASN.1 string types are accepted. Any other value fails.
    return (value as? ASN1String)?.string ?: throw IllegalArgumentException("extension $oid holds no text")
  }
}
