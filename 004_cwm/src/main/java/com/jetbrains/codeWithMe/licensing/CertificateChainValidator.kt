package com.jetbrains.codeWithMe.licensing

import com.jetbrains.codeWithMe.certs.CertChainValidator

/**
 * The certificate chain validator of the licence checks: the connection library's [CertChainValidator] on the given root
 * certificates, with no revocation lists, and a chain whose CA must carry the expected name.
 */
class CertificateChainValidator(roots: List<ByteArray>) : CertChainValidator(roots, ByteArray(0), true)
