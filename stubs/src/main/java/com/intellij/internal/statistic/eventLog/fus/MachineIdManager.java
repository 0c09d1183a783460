// Stands in for the IDE host: an anonymized machine id, a digest of this machine's id and the purpose it is asked for.
package com.intellij.internal.statistic.eventLog.fus;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;

public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  private MachineIdManager() {
  }

  public String getAnonymizedMachineId(String purpose) {
    try {
      Path file = Path.of("/etc/machine-id");
      if (!Files.isReadable(file)) return null;
      String id = Files.readString(file).trim();
      if (id.isEmpty()) return null;
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(purpose.getBytes(StandardCharsets.UTF_8));
      return HexFormat.of().formatHex(digest.digest(id.getBytes(StandardCharsets.UTF_8)));
    }
    catch (Exception e) {
      return null;
    }
  }
}
