// Stands in for the IDE host: the licence server's answer to a licence request. No server is reached; nothing builds a granted answer.
package com.jetbrains.ls.responses;

public class ObtainLicenseResponse extends AbstractResponse {
}
