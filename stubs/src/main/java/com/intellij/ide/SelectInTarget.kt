// Stands in for the IDE host: a view that the "select in" action can reveal an element in.
package com.intellij.ide

interface SelectInTarget
