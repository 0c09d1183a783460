// Stands in for the IDE host: something the user can navigate to.
package com.intellij.pom

interface Navigatable
