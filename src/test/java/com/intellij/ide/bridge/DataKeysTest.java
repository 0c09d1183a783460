package com.intellij.ide.bridge;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class DataKeysTest {
  // The keys are told apart only by instance (the four FW_* keys even share their type argument): in the
  // component store's hash maps each field must be its own key, or two values would overwrite each other.
  @Test
  void everyTypedKeyIsItsOwnStoreKey() throws IllegalAccessException {
    Map<Object, String> byKey = new HashMap<>();
    Field[] fields = DataKeys.class.getFields();
    for (Field field : fields) {
      Object key = field.get(null);
      assertInstanceOf(ResourceStrings.class, key, field.getName());
      assertNull(byKey.put(key, field.getName()), field.getName() + " shares its key");
    }
    assertEquals(11, byKey.size());
  }
}
