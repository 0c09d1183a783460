package com.intellij.ide.remote;

/**
 * The two WMI properties MachineIdFetcher reads: the baseboard and the BIOS serial number.
 */
public enum WmiFields {
  /**
   * Ordinals follow declaration order; add new properties at the end to keep them stable.
   */
  BASEBOARD_SERIAL,
  BIOS_SERIAL
}
