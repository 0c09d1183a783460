// Stands in for the IDE host: a tool-window factory whose contents are a view model each client renders itself.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.wm.ToolWindowFactory

interface ViewModelToolWindowFactory : ToolWindowFactory
