package com.jetbrains.codeWithMe.licensing

import com.jetbrains.codeWithMe.certs.CertChainValidator

/** The certificate chain validator of the licence checks, given its root certificates: the connection library's [CertChainValidator]. */
class CertificateChainValidator(private val roots: List<ByteArray>) : CertChainValidator()
