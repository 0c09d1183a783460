// Stands in for the IDE host: the consents known to the IDE and the choices the user stored (none at start).
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private static final String EAP_FEEDBACK = "eap";
  private final List<Consent> consents = new ArrayList<>();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> EAP_FEEDBACK.equals(consent.getId());
  }


  // stores the user's choice: replaces the consents of the same ids
  public synchronized void setConsents(List<Consent> choices) {
    for (Consent choice : choices) {
      consents.removeIf(consent -> consent.getId().equals(choice.getId()));
      consents.add(choice);
    }
  }

  public synchronized Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    return new Pair<>(consents.stream().filter(filter).toList(), Boolean.FALSE);
  }
}
