// Stands in for the IDE host: the product's names.
package com.intellij.openapi.application;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  private ApplicationNamesInfo() {
  }

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getLowercaseProductName() {
    return getFullProductName().toLowerCase(java.util.Locale.ROOT);
  }

  public String getFullProductName() {
    return System.getProperty("idea.product.name", "IDE");
  }
}
