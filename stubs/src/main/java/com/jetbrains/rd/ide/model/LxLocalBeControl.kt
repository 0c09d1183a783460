// Stands in for the IDE host: the rd model of a control inside a Lux window that the client draws from a Be model instead of pixels.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

class LxLocalBeControl(val control: BeControl)
