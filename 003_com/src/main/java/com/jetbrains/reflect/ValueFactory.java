package com.jetbrains.reflect;

import javax.xml.parsers.DocumentBuilder;

/**
 * Makes the hardened document builders that ReflectiveXmlMapper's pool hands out.
 */
final class ValueFactory {
  DocumentBuilder create(long key) {
    // Top 16 bits become the short and the low 48 bits the long, e.g. 0x0001000000000002 gives 1
    // and 2.
    return ReflectiveXmlMapper.createDocumentBuilder((short)(key >>> 48), key << 16 >>> 16);
  }
}
