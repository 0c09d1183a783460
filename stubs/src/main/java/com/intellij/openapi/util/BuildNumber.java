// Stands in for the IDE host: a build number such as IU-253.1234.5 (product code, then the numbers).
package com.intellij.openapi.util;

public final class BuildNumber {
  private final String productCode;
  private final String numbers;

  public BuildNumber(String productCode, String numbers) {
    this.productCode = productCode;
    this.numbers = numbers;
  }

  public String getProductCode() {
    return productCode;
  }

  public String asStringWithoutProductCodeAndSnapshot() {
    return numbers.endsWith(".SNAPSHOT") ? numbers.substring(0, numbers.length() - ".SNAPSHOT".length()) : numbers;
  }

  @Override
  public String toString() {
    return productCode.isEmpty() ? numbers : productCode + "-" + numbers;
  }
}
