// Stands in for the IDE host: the product's build information; this stand-in is a release build, not an EAP.
package com.intellij.openapi.application.impl;

public final class ApplicationInfoImpl extends com.intellij.openapi.application.ex.ApplicationInfoEx {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return SHADOW;
  }

  public String getVersionName() {
    return System.getProperty("idea.version.name", "IDE");
  }

  public boolean isEAP() {
    return false;
  }

  // a development build: the number comes from idea.build.number, the build time is when the host loaded
  private final com.intellij.openapi.util.BuildNumber build =
    new com.intellij.openapi.util.BuildNumber("", System.getProperty("idea.build.number", "999.SNAPSHOT"));
  private final java.util.Calendar buildTime = java.util.Calendar.getInstance();

  public com.intellij.openapi.util.BuildNumber getBuild() {
    return build;
  }

  public java.util.Calendar getBuildTime() {
    return buildTime;
  }
}
