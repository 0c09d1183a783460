// Stands in for the IDE host: asks an open Settings dialog to refresh a page.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.util.messages.Topic;

public interface ExternalUpdateRequest {
  Topic<ExternalUpdateRequest> TOPIC = new Topic<>(ExternalUpdateRequest.class);

  void requestUpdate(Configurable configurable);
}
