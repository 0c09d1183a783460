/*
 * Turns XML text into bean objects by matching child element names to bean properties. It also
 * turns a bean back into text by writing its class name, each property's name and value, and the
 * class name again. It can also pull delimited values out of response text. Most calls between
 * members go through Method objects that ReflectionAccess looks up from a numeric id and the
 * caller's long key. Each step gets its callee's key by XOR-ing its own key with a constant, and
 * some calls pass that key split into a short top part and a 48-bit low part. Message and tag
 * strings come from a 13-entry table that the static initializer builds and decodeString finishes
 * on first use.
 */
package com.jetbrains.reflect;

import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.jetbrains.security.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Holds only static members and is never instantiated; all shared state is the string tables, the
 * builder holder and the type map, all set once in the static initializer.
 */
public class ReflectiveXmlMapper {
  /**
   * Built in the static initializer from a fixed key; nothing in this class reads it directly, so
   * any use goes through reflective field lookups.
   */
  private static final ValueHolder<DocumentBuilder> documentBuilder;
  /**
   * Maps each class's simple name to the class, for example "long" to long.class and "Long" to
   * Long.class as separate keys. Collectors.toMap would throw on a repeated name, and the 16
   * listed classes all have distinct simple names.
   */
  private static final Map<String, Class<?>> primitiveTypes;

  /**
   * Packs the XML, a derived key and a decoded type string into an argument array whose shape
   * matches parseXmlAs(String, long, String), and invokes the resolved method statically with a
   * null target.
   */
  public static Object callStatic(String xml, long key) {
    try {
      Object[] args = ReflectionAccess.args(xml, key ^ 0xe03940c40baL, decodeString(343927680 - 24607, 343927680 - 24699, (int) key));
      return invoke(ReflectionAccess.method(137018248368571898L, key), null, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Parses the XML string into a DOM document with a builder leased from a shared factory object,
   * then hands the root element to a reflective reader along with classType.
   */
  public static Object parseXmlAs(String xml, long key, String classType) {
    try {
      // Each key below is the input key XOR a constant. The split form keeps the top 16 bits as an
      // int for a short argument and the low 48 bits as a long; for example 0x0001_0000_0000_0005
      // splits into 1 and 5.
      long acquireKey = key ^ 0x664c7974761fL;
      int acquireKeyHigh = (int) (acquireKey >>> 48);
      long acquireKeyLow = acquireKey << 16 >>> 16;
      long builderKey = key ^ 0x506eac7d5961L;
      long releaseKey = key ^ 0x3a225d6515f1L;
      int releaseKeyHigh = (int) (releaseKey >>> 48);
      long releaseKeyLow = releaseKey << 16 >>> 16;
      long readKey = key ^ 0x55df4252f8a6L;
      try {
        // The factory is a static field fetched with a null target, so it is shared by every call.
        Object factory = ReflectionAccess.field(4709787399649239045L, key).get(null);
        BuilderLease builderLease = (BuilderLease) invoke(ReflectionAccess.method(4710578741385491443L, key), factory, ReflectionAccess.args((short) acquireKeyHigh, acquireKeyLow));
        Document document;
        try {
          Object builder = invoke(ReflectionAccess.method(4710483760912324791L, key), builderLease, ReflectionAccess.args(builderKey));
          document = ((DocumentBuilder) builder).parse(new InputSource(new StringReader(xml)));
        } finally {
          // Runs in finally so the lease call runs whether or not parse throws, for example on
          // malformed XML.
          invoke(ReflectionAccess.method(4710708965522126688L, key), builderLease, ReflectionAccess.args((short) releaseKeyHigh, releaseKeyLow));
        }
        // Arguments (readKey, root element, classType) line up with readElement's parameters; only
        // the root element is passed, so everything below it is reached from there.
        return invoke(ReflectionAccess.method(4708578536309178415L, key), null, ReflectionAccess.args(readKey, document.getDocumentElement(), classType));
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds one object from one element. The element's node name picks the class. For simple types
   * the text content is converted and returned directly; otherwise a new instance is created and
   * each property is filled from the first child whose name matches the property name.
   */
  private static Object readElement(long key, Element element, String classType) throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    try {
      long knownTypeKey = key ^ 0x3d0e1af853f9L;
      long normalizeKey = key ^ 0x344968163c14L;
      long convertKey = key ^ 0x64caf7229dcbL;
      int convertKeyHigh = (int) (convertKey >>> 48);
      long convertKeyLow = convertKey << 16 >>> 16;
      long propertiesKey = key ^ 0x541a5c5aa46bL;
      int propertiesKeyHigh = (int) (propertiesKey >>> 48);
      long propertiesKeyLow = propertiesKey << 16 >>> 16;
      long nameKey = key ^ 0x6f23634581eL;
      long collectionKey = key ^ 0xbb93abeb16fL;
      long childKey = key ^ 0L;
      long typeKey = key ^ 0x737924d9c091L;
      long setterKey = key ^ 0x6faa3403e2b3L;

      String nodeName = element.getNodeName();

      Class clazz;

      // A node name found in the reflectively read static map uses the mapped class directly, so
      // simple-type names skip the class-name lookup below.
      if (((Map) ReflectionAccess.field(-5044451687987896549L, key).get(null)).containsKey(nodeName)) {
        clazz = (Class) ((Map) ReflectionAccess.field(-5044451687987896549L, key).get(null)).get(nodeName);
      } else {
        // Otherwise a call with (nodeName, classType) must return a fully qualified name.
        // Class.forName throws ClassNotFoundException for an unknown name, and that exception
        // escapes through sneakyThrow.
        String fqnClassName = (String) invoke(ReflectionAccess.method(-5044379025916708779L, key), null, ReflectionAccess.args(nodeName, classType));
        clazz = Class.forName(fqnClassName);
      }

      Object result;

      // Arguments (clazz, knownTypeKey) line up with isKnownType. When it is true the element's
      // text is normalized, then converted with the split convert key, and the method returns at
      // once without reading any properties.
      if ((Boolean) invoke(ReflectionAccess.method(-5044825158462317718L, key), null, ReflectionAccess.args(clazz, knownTypeKey))) {
        Object text = invoke(ReflectionAccess.method(-5044738225416728798L, key), null, ReflectionAccess.args(normalizeKey, element.getTextContent()));
        return invoke(ReflectionAccess.method(-5044679195758385043L, key), null, ReflectionAccess.args(text, (short) convertKeyHigh, clazz, convertKeyLow));
      } else {
        // Class.newInstance needs an accessible no-argument constructor; if the constructor
        // throws, that exception propagates unwrapped.
        result = clazz.newInstance();
      }

      // Each listed property is handled in list order; a property with no matching child node
      // keeps whatever value the new instance gave it.
      List properties = (List) invoke(ReflectionAccess.method(-4654387559466486377L, key), null, ReflectionAccess.args((short) propertiesKeyHigh, clazz, propertiesKeyLow));
      for (PropertyInfo fieldInfo : (List<PropertyInfo>) properties) {
        Node fieldNode = null;
        // Scans direct children only and stops at the first name match, so duplicate child
        // elements after the first are ignored.
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
          String childName = child.getNodeName();
          if (childName.equals((String) invoke(ReflectionAccess.method(-4654287533913905428L, key), fieldInfo, ReflectionAccess.args(nameKey)))) {
            fieldNode = child;
            break;
          }
        }
        if (fieldNode == null) {
          continue;
        }
        Object value;
        // Collection properties collect every Element child of the field node; text and whitespace
        // children are skipped. The value set is always an ArrayList, whatever collection type the
        // property declares.
        if ((Boolean) invoke(ReflectionAccess.method(-5044608947786773133L, key), null, ReflectionAccess.args(fieldInfo, collectionKey))) {
          List<Object> children = new ArrayList<>();
          for (Node child = fieldNode.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
              // Each element child is read with arguments shaped like readElement's own, with
              // childKey equal to the key because it is XOR-ed with zero.
              children.add(invoke(ReflectionAccess.method(-5044472606809507703L, key), null, ReflectionAccess.args(childKey, (Element) child, classType)));
            }
          }
          value = children;
        } else {
          Object fieldType = invoke(ReflectionAccess.method(-5045098225208886728L, key), fieldInfo, ReflectionAccess.args(typeKey));
          // Simple-typed fields convert the field node's text; the type is fetched a second time
          // for the conversion call.
          if ((Boolean) invoke(ReflectionAccess.method(-5044825158462317718L, key), null, ReflectionAccess.args(fieldType, knownTypeKey))) {
            String text = (String) invoke(ReflectionAccess.method(-5044738225416728798L, key), null, ReflectionAccess.args(normalizeKey, fieldNode.getTextContent()));
            Object fieldClassType = invoke(ReflectionAccess.method(-5045098225208886728L, key), fieldInfo, ReflectionAccess.args(typeKey));
            value = invoke(ReflectionAccess.method(-5044679195758385043L, key), null, ReflectionAccess.args(text, (short) convertKeyHigh, fieldClassType, convertKeyLow));
          } else if (fieldNode.getChildNodes().item(0) != null) {
            value = invoke(ReflectionAccess.method(-5044472606809507703L, key), null, ReflectionAccess.args(childKey, (Element) fieldNode.getChildNodes().item(0), classType));
          } else {
            throw new RuntimeException(decodeString(-1038074400 - -(char) -2660, 1038074400 - (char) -10469, (int) key) + fieldNode);
          }
        }
        // The setter is fetched from the property and invoked on the new instance with the value
        // wrapped in a one-element array.
        Object setter = invoke(ReflectionAccess.method(-5045018262856746870L, key), fieldInfo, ReflectionAccess.args(setterKey));
        invoke(ReflectionAccess.method(-4631284207294634815L, key), setter, ReflectionAccess.args(result, new Object[]{value}));
      }

      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Passes a derived key, the bean and a statically fetched object, in the order that matches
   * buildToString(long, Object, FieldFilter).
   */
  public static String describe(Object pBean, long key) {
    try {
      Object[] args = ReflectionAccess.args(key ^ 0x1e5dc8db89dbL, pBean, ReflectionAccess.field(3863476043184712839L, key).get(null));
      return (String) invoke(ReflectionAccess.method(3862974813997074141L, key), null, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same as describe, but the caller supplies the filter instead of the statically held one.
   */
  public static String formatWith(long key, Object pBean, FieldFilter fieldFilter) {
    try {
      Object[] args = ReflectionAccess.args(key ^ 0x15c4cf1358e5L, pBean, fieldFilter);
      return (String) invoke(ReflectionAccess.method(-4880851480650918766L, key), null, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Writes a bean as text. It starts with a name derived from the class name. For a simple type it
   * appends the formatted and escaped value. Otherwise it writes each filtered, non-null property
   * as name, content and closing name, where content is either nested beans or an escaped value.
   * It ends with a closing name.
   */
  private static String buildToString(long key, Object pBean, FieldFilter fieldFilter) {
    try {
      long knownTypeKey = key ^ 0x24e684e00ea3L;
      long formatKey = key ^ 0x4a46757ba3e9L;
      long escapeKey = key ^ 0x247ae477feb1L;
      int escapeKeyHigh = (int) (escapeKey >>> 48);
      long escapeKeyLow = escapeKey << 16 >>> 16;
      long propertiesKey = key ^ 0x4df2c242f931L;
      int propertiesKeyHigh = (int) (propertiesKey >>> 48);
      long propertiesKeyLow = propertiesKey << 16 >>> 16;
      long getterKey = key ^ 0x24e2c4f90df3L;
      long nameKey = key ^ 0x1f1aa82c0544L;
      long collectionKey = key ^ 0x1251a4a6ec35L;
      long childKey = key ^ 0L;
      long typeKey = key ^ 0x6a91bac19dcbL;
      try {
        StringBuilder stringBuilder = new StringBuilder();
        Class clazz = pBean.getClass();
        // The class name goes through a one-string call whose shape matches lastSegment.
        String beanClassName = (String) invoke(ReflectionAccess.method(-1970643050027268982L, key), null, ReflectionAccess.args(clazz.getName()));

        stringBuilder.append("").append(beanClassName).append("");

        // A bean whose own class is a simple type, such as an Integer or an enum constant, is
        // written as its formatted value with no property walk.
        if ((Boolean) invoke(ReflectionAccess.method(-1970544912608917968L, key), null, ReflectionAccess.args(pBean.getClass(), knownTypeKey))) {
          Object formatted = invoke(ReflectionAccess.method(-1972265882057765724L, key), null, ReflectionAccess.args(pBean, formatKey));
          // The arguments (short, long, formatted value) match transformString's parameters; the
          // formatted value comes from a call shaped like formatValue(Object, long).
          stringBuilder.append((String) invoke(ReflectionAccess.method(-1972216135973748499L, key), null, ReflectionAccess.args((short) escapeKeyHigh, escapeKeyLow, formatted)));
        } else {
          List properties = (List) invoke(ReflectionAccess.method(-2147563069845739315L, key), null, ReflectionAccess.args((short) propertiesKeyHigh, clazz, propertiesKeyLow));
          for (PropertyInfo prop : (List<PropertyInfo>) properties) {
            // Properties the filter rejects are skipped entirely, so no name is written for them.
            if (!(Boolean) invoke(ReflectionAccess.method(-1972093135497382573L, key), fieldFilter, ReflectionAccess.args(prop))) {
              continue;
            }
            Object getter = invoke(ReflectionAccess.method(-2147385561395700241L, key), prop, ReflectionAccess.args(getterKey));
            // The getter is invoked with an empty argument array; a getter that throws stops the
            // whole call.
            Object value = invoke(ReflectionAccess.method(-2098600024395220581L, key), getter, ReflectionAccess.args(pBean, new Object[0]));
            // Null values write nothing, and Class values are skipped, which drops a
            // getClass-style property.
            if (value == null || value instanceof Class) continue;
            stringBuilder.append("");
            String propName = (String) invoke(ReflectionAccess.method(-2147443184499672138L, key), prop, ReflectionAccess.args(nameKey));
            stringBuilder.append(propName).append("");
            boolean isCollection = (Boolean) invoke(ReflectionAccess.method(-1970347878762033111L, key), null, ReflectionAccess.args(prop, collectionKey));
            if (isCollection) {
              // Each collection item is written with the same three-argument call used for nested
              // beans; an empty collection writes only the property name and its closing.
              for (Object item : (Collection) value) {
                stringBuilder.append((String) invoke(ReflectionAccess.method(-1970695695030580105L, key), null, ReflectionAccess.args(childKey, item, fieldFilter)));
              }
            } else {
              Object propType = invoke(ReflectionAccess.method(-1970839354941102238L, key), prop, ReflectionAccess.args(typeKey));
              if ((Boolean) invoke(ReflectionAccess.method(-1970544912608917968L, key), null, ReflectionAccess.args(propType, knownTypeKey))) {
                Object formatted = invoke(ReflectionAccess.method(-1972265882057765724L, key), null, ReflectionAccess.args(value, formatKey));
                stringBuilder.append((String) invoke(ReflectionAccess.method(-1972216135973748499L, key), null, ReflectionAccess.args((short) escapeKeyHigh, escapeKeyLow, formatted)));
              } else {
                stringBuilder.append((String) invoke(ReflectionAccess.method(-1970695695030580105L, key), null, ReflectionAccess.args(childKey, value, fieldFilter)));
              }
            }
            // Closing text for the property, followed by its name fetched again from the property.
            stringBuilder.append(decodeString(1547281350 - 13729, -1547281350 - -(char) -31870, (int) key));
            String closingName = (String) invoke(ReflectionAccess.method(-2147443184499672138L, key), prop, ReflectionAccess.args(nameKey));
            stringBuilder.append(closingName).append("");
          }
        }
        // Closes the bean with the same class-derived name that opened it.
        stringBuilder.append(decodeString(1547281350 - 13730, -1547281350 - -11656, (int) key))
                .append(beanClassName).append("");

        return stringBuilder.toString();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reports whether the property's reflectively fetched type can be assigned to Collection.
   */
  private static boolean isCollectionProperty(PropertyInfo property, long key) {
    try {
      long typeKey = key ^ 0x78c01e6771feL;
      Class type = (Class) invoke(ReflectionAccess.method(617906146652900183L, key), property, ReflectionAccess.args(typeKey));
      // List and Set types return true; arrays such as String[] return false because arrays do not
      // implement Collection.
      return Collection.class.isAssignableFrom(type);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Keeps the text after the last occurrence of the separator literal; when it is absent,
   * lastIndexOf gives -1, so the +1 makes the whole name come back.
   */
  private static String lastSegment(String name) {
    return name.substring(name.lastIndexOf("") + 1);
  }

  /**
   * Note the argument order: the separator comes first in the result and the value last.
   */
  private static String joinWith(String value, String separator) {
    return separator  + ""  + value;
  }

  /**
   * Enums always count as known; any other class counts only if it is a value in the reflectively
   * read static map, which is checked by scanning the values.
   */
  private static boolean isKnownType(Class clazz, long key) {
    try {
      return clazz.isEnum() || ((Map) ReflectionAccess.field(-1583089054408979230L, key).get(null)).containsValue(clazz);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Dates use a format built fresh by DateFormats on each call; every other value uses toString,
   * so a null value throws NullPointerException despite the annotation.
   */
  private static String formatValue(@NotNull Object value, long key) {
    if (value instanceof Date) {
      return DateFormats.createFormat().format(value);
    }
    return value.toString();
  }

  /**
   * Turns text into a value of the requested type, checking String first, then enums, numeric
   * wrappers and primitives, boolean, then Date; any other type throws. The key is rebuilt from
   * its two parts and used only to decode the error messages.
   */
  public static Object convertValue(String value, short keyHigh, Class type, long keyLow) {
    // Rebuilds the key from the short top part and the 48-bit low part. A negative short such as
    // -1 still gives top bits 0xFFFF, because the sign-extended bits shift out of the long.
    long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
    if (String.class.equals(type)) {
      // Text is returned as is, including null.
      return value;
    } else if (type.isEnum()) {
      // Needs the exact, case-sensitive constant name; an unknown name throws
      // IllegalArgumentException and null throws NullPointerException.
      return Enum.valueOf(type, value);
    } else if (long.class.equals(type) || Long.class.equals(type)) {
      // The numeric parsers do not trim, so " 5" or "12a" throw NumberFormatException, as does an
      // out-of-range value like "200" for byte.
      return Long.parseLong(value);
    } else if (int.class.equals(type) || Integer.class.equals(type)) {
      return Integer.parseInt(value);
    } else if (short.class.equals(type) || Short.class.equals(type)) {
      return Short.parseShort(value);
    } else if (float.class.equals(type) || Float.class.equals(type)) {
      return Float.parseFloat(value);
    } else if (double.class.equals(type) || Double.class.equals(type)) {
      return Double.parseDouble(value);
    } else if (byte.class.equals(type) || Byte.class.equals(type)) {
      return Byte.parseByte(value);
    } else if (boolean.class.equals(type) || Boolean.class.equals(type)) {
      // Never fails: only "true", in any letter case, gives true; everything else, including null,
      // gives false.
      return Boolean.parseBoolean(value);
    } else if (Date.class.equals(type)) {
      try {
        // The Date parse uses a fresh format each time, which matches what formatValue writes.
        return DateFormats.createFormat().parse(value);
      } catch (ParseException e) {
        // an unparsable date falls through to the error below
      }
      throw new RuntimeException(decodeString(889441020 - 7242, 889441020 - 71, (int) key) + value + "");
    }
    // Types not listed above, including char and arbitrary classes, end here with the type name
    // and value in the message.
    String name = type.getName();
    throw new RuntimeException(decodeString(889441020 - 7241, -889441020 - 1171, (int) key) + name
            + decodeString(889441020 - 7244, -889441020 - -1780, (int) key) + value);
  }

  /**
   * Returns null for null input before any reflective lookup; otherwise it delegates to a
   * statically held object with a derived key and the string.
   */
  private static String transformString(short keyHigh, long keyLow, String string) {
    try {
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long transformKey = key ^ 0x512735e3051fL;
      if (string == null) {
        return null;
      }
      Object transformer = ReflectionAccess.field(1878282280978151495L, key).get(null);
      return (String) invoke(ReflectionAccess.method(1878344173439746044L, key), transformer, ReflectionAccess.args(transformKey, string));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Has the same null short-cut as transformString, but with the key and string passed in the
   * opposite order to the statically held object.
   */
  public static String normalize(long key, String string) {
    try {
      long normalizeKey = key ^ 0x440a02cd92b7L;
      if (string == null) {
        return null;
      }
      Object normalizer = ReflectionAccess.field(-8795540984090499144L, key).get(null);
      return (String) invoke(ReflectionAccess.method(-8795962274134646208L, key), normalizer, ReflectionAccess.args(string, normalizeKey));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks for a value first under a fixed decoded name. If that finds nothing, it uses the name of
   * the single String-typed field declared directly on AbstractResponse. It returns null when
   * there is no such field or more than one.
   */
  public static String findStringField(String text, long key) {
    try {
      long extractKey = key ^ 0x57cc59452110L;
      // The arguments (extractKey, text, name) match extractBetween's parameters, so a missing
      // start tag, or an end tag that is not found, yields null.
      String found = (String) invoke(ReflectionAccess.method(5215637370189747946L, key), null, ReflectionAccess.args(extractKey, text, decodeString(-282717990 - -(char) -19958, -282717990 - -(char) -18130, (int) key)));
      if (found != null) {
        return found;
      }
      String fieldName = null;
      // getDeclaredFields covers only fields declared on AbstractResponse itself, not fields
      // inherited from its superclasses.
      for (Field declaredField : AbstractResponse.class.getDeclaredFields()) {
        // The no-argument call on each Field must return a Class, since the result is cast and
        // compared with String.class.
        Class fieldType = (Class) invoke(ReflectionAccess.method(5736939092010056719L, key), declaredField, ReflectionAccess.emptyArgs());
        if (!String.class.equals(fieldType)) {
          continue;
        }
        // more than one String field makes the lookup ambiguous
        if (fieldName != null) {
          return null;
        }
        fieldName = (String) invoke(ReflectionAccess.method(5215665049685639154L, key), declaredField, ReflectionAccess.emptyArgs());
      }
      // No String-typed field was found, so there is nothing to fall back to.
      if (fieldName == null) {
        return null;
      }
      return (String) invoke(ReflectionAccess.method(5215637370189747946L, key), null, ReflectionAccess.args(extractKey, text, fieldName));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Uses the first ResponseCode-typed field declared on AbstractResponse: its name serves as the
   * delimiter, and the extracted text is turned into a ResponseCode by a one-string call.
   */
  public static ResponseCode findResponseCode(String string, long key) {
    long extractKey = key ^ 0x5a21547d68a0L;
    try {
      for (Field field : AbstractResponse.class.getDeclaredFields()) {
        Class fieldType = (Class) invoke(ReflectionAccess.method(445221225098638783L, key), field, ReflectionAccess.emptyArgs());
        if (!ResponseCode.class.equals(fieldType)) {
          continue;
        }
        Object fieldName = invoke(ReflectionAccess.method(131112739725047362L, key), field, ReflectionAccess.emptyArgs());
        String codeName = (String) invoke(ReflectionAccess.method(131069899128823642L, key), null, ReflectionAccess.args(extractKey, string, fieldName));
        // A missing value returns null at once, and no later field is tried.
        if (codeName == null) return null;
        return (ResponseCode) invoke(ReflectionAccess.method(130719395113051547L, key), null, ReflectionAccess.args(codeName));
      }
      // The catch-all below also returns null, so a lookup error and an absent code look the same
      // to callers.
      return null;
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Builds a new DocumentBuilder on each call. Comments are dropped, five named features are set,
   * XInclude is off and entity references are not expanded. The key only decodes the feature
   * names.
   */
  static DocumentBuilder createDocumentBuilder(short keyHigh, long keyLow) {
    long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
    // newDefaultInstance uses the platform's built-in parser implementation, whatever factory the
    // classpath may provide.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
    factory.setIgnoringComments(true);
    // Without validation, whitespace text nodes can still appear between elements; readElement's
    // collection loop skips non-Element children.
    factory.setIgnoringElementContentWhitespace(true);

    try {
      // An unsupported feature name throws ParserConfigurationException, which becomes an
      // IllegalStateException, so builder creation fails instead of silently going without that
      // setting.
      factory.setFeature(decodeString(1201911900 - (char) -22337, -1201911900 - -31479, (int) key), true);
      factory.setFeature(decodeString(1201911900 - (char) -22336, 1201911900 - 20843, (int) key), false);
      factory.setFeature(decodeString(1201911900 - (char) -22339, -1201911900 - -19326, (int) key), false);

      factory.setFeature(decodeString(1201911900 - (char) -22338, 1201911900 - 15946, (int) key), true);
      factory.setFeature(decodeString(1201911900 - (char) -22333, -1201911900 - -(char) -29958, (int) key), false);

    } catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
    factory.setXIncludeAware(false);
    factory.setExpandEntityReferences(false);

    try {
      return factory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the text between the first start tag built from the delimiter and the closing tag that
   * follows it, or null when either is missing.
   */
  private static String extractBetween(long key, String line, String delimiter) {
    String startTag = delimiter  + "";
    int start = line.indexOf(startTag);

    if (start >= 0) {
      // The search for the closing tag starts just after the start tag. For example, with a
      // five-character start tag at index 10 and the closing tag at 20, this returns substring(15,
      // 20).
      int end = line.indexOf(decodeString(-1234941540 - 26028, 1234941540 + 19890, (int) key) + delimiter  + "", start + startTag.length());
      // An empty body still passes this check: a closing tag right at 15 gives end 15, which is
      // greater than 10, so the result is an empty string.
      if (end > start) {
        return line.substring(start + startTag.length(), end);
      }
    }
    return null;
  }

  // Calls the method and rethrows whatever its body threw instead of the reflective wrapper.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      // Access failures such as IllegalAccessException or IllegalArgumentException propagate as
      // they are; only InvocationTargetException is unwrapped.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes one entry of the string table and caches the result.
  private static String decodeString(int id, int mask, int key) {
    // The table index comes from the id, the key and a constant, masked to 16 bits; it must land
    // below 13, the table length.
    int index = (id ^ key ^ 0xffff8eca) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int k = 29;
      // The low byte of the first encoded char selects a starting byte k from a fixed lookup; any
      // byte not listed, such as 255, keeps the default of 29.
      switch (chars[0] & 0xff) {
        case 0 -> k = 181;
        case 1 -> k = 133;
        case 2 -> k = 57;
        case 3 -> k = 21;
        case 4 -> k = 16;
        case 5 -> k = 107;
        case 6 -> k = 170;
        case 7 -> k = 117;
        case 8 -> k = 191;
        case 9 -> k = 252;
        case 10 -> k = 75;
        case 11 -> k = 217;
        case 12 -> k = 157;
        case 13 -> k = 103;
        case 14 -> k = 188;
        case 15 -> k = 22;
        case 16 -> k = 243;
        case 17 -> k = 99;
        case 18 -> k = 104;
        case 19 -> k = 250;
        case 20 -> k = 208;
        case 21 -> k = 118;
        case 22 -> k = 97;
        case 23 -> k = 109;
        case 24 -> k = 11;
        case 25 -> k = 201;
        case 26 -> k = 176;
        case 27 -> k = 12;
        case 28 -> k = 200;
        case 29 -> k = 207;
        case 30 -> k = 186;
        case 31 -> k = 241;
        case 32 -> k = 232;
        case 33 -> k = 96;
        case 34 -> k = 137;
        case 35 -> k = 135;
        case 36 -> k = 155;
        case 37 -> k = 237;
        case 38 -> k = 149;
        case 39 -> k = 66;
        case 40 -> k = 245;
        case 41 -> k = 197;
        case 42 -> k = 141;
        case 43 -> k = 28;
        case 44 -> k = 24;
        case 45 -> k = 111;
        case 46 -> k = 128;
        case 47 -> k = 7;
        case 48 -> k = 248;
        case 49 -> k = 140;
        case 50 -> k = 202;
        case 51 -> k = 53;
        case 52 -> k = 41;
        case 53 -> k = 60;
        case 54 -> k = 100;
        case 55 -> k = 142;
        case 56 -> k = 94;
        case 57 -> k = 84;
        case 58 -> k = 10;
        case 59 -> k = 82;
        case 60 -> k = 74;
        case 61 -> k = 0;
        case 62 -> k = 255;
        case 63 -> k = 101;
        case 64 -> k = 199;
        case 65 -> k = 198;
        case 66 -> k = 18;
        case 67 -> k = 38;
        case 68 -> k = 254;
        case 69 -> k = 31;
        case 70 -> k = 125;
        case 71 -> k = 203;
        case 72 -> k = 206;
        case 73 -> k = 68;
        case 74 -> k = 98;
        case 75 -> k = 114;
        case 76 -> k = 166;
        case 77 -> k = 92;
        case 78 -> k = 67;
        case 79 -> k = 218;
        case 80 -> k = 71;
        case 81 -> k = 174;
        case 82 -> k = 40;
        case 83 -> k = 225;
        case 84 -> k = 44;
        case 85 -> k = 223;
        case 86 -> k = 8;
        case 87 -> k = 190;
        case 88 -> k = 3;
        case 89 -> k = 231;
        case 90 -> k = 244;
        case 91 -> k = 30;
        case 92 -> k = 173;
        case 93 -> k = 194;
        case 94 -> k = 150;
        case 95 -> k = 185;
        case 96 -> k = 222;
        case 97 -> k = 126;
        case 98 -> k = 54;
        case 99 -> k = 213;
        case 100 -> k = 220;
        case 101 -> k = 9;
        case 102 -> k = 240;
        case 103 -> k = 242;
        case 104 -> k = 161;
        case 105 -> k = 210;
        case 106 -> k = 136;
        case 107 -> k = 134;
        case 108 -> k = 212;
        case 109 -> k = 5;
        case 110 -> k = 1;
        case 111 -> k = 58;
        case 112 -> k = 164;
        case 113 -> k = 56;
        case 114 -> k = 165;
        case 115 -> k = 168;
        case 116 -> k = 189;
        case 117 -> k = 42;
        case 118 -> k = 239;
        case 119 -> k = 69;
        case 120 -> k = 184;
        case 121 -> k = 143;
        case 122 -> k = 246;
        case 123 -> k = 235;
        case 124 -> k = 182;
        case 125 -> k = 37;
        case 126 -> k = 238;
        case 127 -> k = 105;
        case 128 -> k = 73;
        case 129 -> k = 123;
        case 130 -> k = 91;
        case 131 -> k = 152;
        case 132 -> k = 87;
        case 133 -> k = 228;
        case 134 -> k = 122;
        case 135 -> k = 247;
        case 136 -> k = 64;
        case 137 -> k = 224;
        case 138 -> k = 108;
        case 139 -> k = 35;
        case 140 -> k = 159;
        case 141 -> k = 138;
        case 142 -> k = 80;
        case 143 -> k = 130;
        case 144 -> k = 25;
        case 145 -> k = 179;
        case 146 -> k = 204;
        case 147 -> k = 183;
        case 148 -> k = 88;
        case 149 -> k = 93;
        case 150 -> k = 195;
        case 151 -> k = 50;
        case 152 -> k = 26;
        case 153 -> k = 145;
        case 154 -> k = 249;
        case 155 -> k = 85;
        case 156 -> k = 154;
        case 157 -> k = 52;
        case 158 -> k = 86;
        case 159 -> k = 219;
        case 160 -> k = 65;
        case 161 -> k = 172;
        case 162 -> k = 132;
        case 163 -> k = 14;
        case 164 -> k = 230;
        case 165 -> k = 113;
        case 166 -> k = 160;
        case 167 -> k = 226;
        case 168 -> k = 47;
        case 169 -> k = 63;
        case 170 -> k = 81;
        case 171 -> k = 116;
        case 172 -> k = 46;
        case 173 -> k = 205;
        case 174 -> k = 48;
        case 175 -> k = 148;
        case 176 -> k = 33;
        case 177 -> k = 2;
        case 178 -> k = 70;
        case 179 -> k = 90;
        case 180 -> k = 175;
        case 181 -> k = 124;
        case 182 -> k = 215;
        case 183 -> k = 139;
        case 184 -> k = 236;
        case 185 -> k = 178;
        case 186 -> k = 221;
        case 187 -> k = 162;
        case 188 -> k = 61;
        case 189 -> k = 6;
        case 190 -> k = 144;
        case 191 -> k = 233;
        case 192 -> k = 19;
        case 193 -> k = 169;
        case 194 -> k = 83;
        case 195 -> k = 180;
        case 196 -> k = 112;
        case 197 -> k = 234;
        case 198 -> k = 158;
        case 199 -> k = 163;
        case 200 -> k = 27;
        case 201 -> k = 209;
        case 202 -> k = 13;
        case 203 -> k = 153;
        case 204 -> k = 4;
        case 205 -> k = 216;
        case 206 -> k = 167;
        case 207 -> k = 76;
        case 208 -> k = 15;
        case 209 -> k = 177;
        case 210 -> k = 151;
        case 211 -> k = 121;
        case 212 -> k = 59;
        case 213 -> k = 43;
        case 214 -> k = 146;
        case 215 -> k = 77;
        case 216 -> k = 72;
        case 217 -> k = 49;
        case 218 -> k = 106;
        case 219 -> k = 17;
        case 220 -> k = 110;
        case 221 -> k = 36;
        case 222 -> k = 89;
        case 223 -> k = 229;
        case 224 -> k = 62;
        case 225 -> k = 78;
        case 226 -> k = 127;
        case 227 -> k = 211;
        case 228 -> k = 193;
        case 229 -> k = 156;
        case 230 -> k = 147;
        case 231 -> k = 119;
        case 232 -> k = 131;
        case 233 -> k = 120;
        case 234 -> k = 187;
        case 235 -> k = 34;
        case 236 -> k = 171;
        case 237 -> k = 32;
        case 238 -> k = 79;
        case 239 -> k = 214;
        case 240 -> k = 196;
        case 241 -> k = 20;
        case 242 -> k = 227;
        case 243 -> k = 251;
        case 244 -> k = 51;
        case 245 -> k = 253;
        case 246 -> k = 95;
        case 247 -> k = 45;
        case 248 -> k = 129;
        case 249 -> k = 115;
        case 250 -> k = 192;
        case 251 -> k = 39;
        case 252 -> k = 55;
        case 253 -> k = 23;
        case 254 -> k = 102;
      }

      int keyIncrementer1 = k;
      int mixed = mask ^ key;
      // Two running byte keys are used: even positions start from the low byte of mask XOR key
      // minus k, and odd positions from the next byte minus k, both wrapped into 0 to 255. For
      // example, mixed 0x1234 with k 29 gives 23 and 245.
      int keyIncrementer2 = (mixed & 0xff) - keyIncrementer1;
      if (keyIncrementer2 < 0) keyIncrementer2 += 256;
      int keyIncrementer3 = ((mixed & 0xffff) >>> 8) - keyIncrementer1;
      if (keyIncrementer3 < 0) keyIncrementer3 += 256;

      for (int i = 0; i < chars.length; i++) {
        int incrementer = (i & 1) == 0 ? keyIncrementer2 : keyIncrementer3;
        chars[i] ^= incrementer;
        if ((i & 1) == 0) {
          // After each char, its running key becomes that key rotated right by three within a
          // byte, XOR the newly decoded char, so every later char depends on the earlier ones.
          keyIncrementer2 = ((incrementer >>> 3 | incrementer << 5) ^ chars[i]) & 0xff;
        } else {
          keyIncrementer3 = ((incrementer >>> 3 | incrementer << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and stored, so later calls with the same index return the cached string without
      // decoding again.
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Raw entries produced by the static initializer, read only by decodeString.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Filled lazily by decodeString, one slot per entry of ENCODED_STRINGS, and the same length of
   * 13.
   */
  private static final String[] DECODED_STRINGS;

  // Decodes the string table from its two encoded blobs.
  static {
    long key = 0x1b3765b11351L ^ 0x29bf54bafe53L;
    String[] e = new String[13];
    int iEncoded = 0;

    String a = "";
    int n = a.length();
    char c = '\u001a';
    int i = -1;
    int salt = 25;
    boolean lastBlob = false;
    // Walks two blobs in turn. Each record is a length char followed by that many chars, and each
    // char is XOR-ed with the salt combined with a key that cycles every seven positions.
    while (true) {
      i++;
      char[] keyBytes = a.substring(i, i + c).toCharArray();
      int j = 0;
      do {
        int k = switch (j % 7) {
          case 0 -> 29;
          case 1 -> 47;
          case 2 -> 111;
          case 3 -> 40;
          case 4 -> 89;
          case 5 -> 97;
          default -> 74;
        };
        keyBytes[j] = (char) (keyBytes[j] ^ (salt ^ k));
        j++;
      } while (j < keyBytes.length);

      e[iEncoded++] = new String(keyBytes).intern();
      // Moves past the record body; the char at the new index is the next record's length, and
      // running past the end switches to the second blob or stops.
      i += c;
      if (i < n) {
        c = a.charAt(i);
        continue;
      }
      if (lastBlob) {
        break;
      }
      // The second blob uses its own starting length and salt, and lastBlob ends the loop after
      // it.
      a = "";
      n = a.length();
      c = '4';
      i = -1;
      salt = 56;
      lastBlob = true;
    }
    // The decoded-string cache must match the encoded table's length, because both are indexed by
    // the same index.
    ENCODED_STRINGS = e;
    DECODED_STRINGS = new String[13];

    // The holder gets the key computed at the top of this block and a new ValueFactory.
    documentBuilder = new ValueHolder<>(key, 1, new ValueFactory());
    primitiveTypes = Stream.<Class<?>>of(String.class, long.class, Long.class, int.class, Integer.class, short.class, Short.class, float.class, Float.class, double.class, Double.class, byte.class, Byte.class, boolean.class, Boolean.class, Date.class).collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
  }
}
