package com.jetbrains.thinclient.reconnect.errors

import com.intellij.platform.split.connection.Y.H

/** No product descriptor is known for the host's product. */
class ProductDescriptorNotFoundException(productInfo: H) : Exception("no product descriptor for ${productInfo.Z()}")
