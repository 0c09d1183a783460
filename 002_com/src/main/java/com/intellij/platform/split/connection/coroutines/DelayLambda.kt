package com.intellij.platform.split.connection.coroutines

import com.intellij.platform.split.connection.runtime.config.timing.TimingSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Suspends for the delay configured in the timing settings.
private class DelayLambda() {
  suspend operator fun invoke(scope: CoroutineScope) {
    delay(TimingSettings.getInstance().getDelay())
  }
}
