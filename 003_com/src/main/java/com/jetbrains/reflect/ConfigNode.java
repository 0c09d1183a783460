/*
 * Builds a config record with final fields from a DOM NodeList. parse walks the elements, compares
 * each tag name case-insensitively with strings from decodeString, and stores element text as
 * name, type, value and title; the children of one more tag become a list of ChannelHandle
 * entries. Text reading, item collection and the getters all go through members looked up by
 * ReflectionAccess, with a key from the caller. That key also drives string decoding. The static
 * initializer fills the encoded table that decodeString decodes and caches slot by slot.
 */
package com.jetbrains.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.intellij.ide.markers.Marker;
import com.intellij.runtime.guard.errors.InvocationFailure;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

public class ConfigNode {
  private final String name;
  private final String type;
  private final String value;
  private final String title;
  /**
   * Never null once built: the constructor turns a null list into an empty list.
   */
  private final List<ChannelHandle> items;

  /**
   * A null list becomes the shared empty list; any other list is wrapped read-only, so later
   * changes by whoever holds the original still show through the view.
   */
  private ConfigNode(String name, String type, String value, String title, List<ChannelHandle> items) {
    this.name = name;
    this.type = type;
    this.value = value;
    this.title = title;
    this.items = items == null ? Collections.<ChannelHandle>emptyList() : Collections.unmodifiableList(items);
  }

  /**
   * Scans sibling nodes and turns each element with the matching tag into a ChannelHandle built
   * from four of its attributes. Other nodes and elements are passed over. The result is a raw,
   * mutable ArrayList owned by the caller.
   */
  private static List collectItems(short keyPart, NodeList nodes, long keyRest) {
    try {
      // the key arrives split: the top 16 bits in keyPart, the rest in keyRest
      long key = (long)keyPart << 48 | keyRest << 16 >>> 16;
      Marker[] markers = ErrorHandlerRef.markers();
      List items = new ArrayList<>();
      int index = 0;

      while (index < nodes.getLength()) {
        Node node = nodes.item(index);
        // A null marker array from ErrorHandlerRef ends the scan early, so the items gathered so
        // far are returned.
        if (markers == null) {
          break;
        }

        try {
          if (node instanceof Element) {
            Element element = (Element)node;
            // Tag names match case-insensitively, so a lowercase or uppercase tag in the XML is
            // collected the same way.
            if (decodeString(246673740 + (char) -23939, 246673740 + (char) -6776, (int)key).equalsIgnoreCase(element.getTagName())) {
              String flag = element.getAttribute(decodeString(246673740 + (char) -23940, -246804810 - -(char) -150, (int)key));
              String itemName;
              // Under DOM rules getAttribute returns an empty string for a missing attribute, so
              // with a non-negative keyRest an element without the flag takes this branch and is
              // named by its name attribute.
              if (flag == null || keyRest >= 0L && flag.isEmpty()) {
                itemName = element.getAttribute(decodeString(246673740 + (char) -23937, -246673740 + -(char) -8732, (int)key));
              } else if (keyRest < 0L || keyPart < 0) {
                itemName = flag;
              } else if (Boolean.parseBoolean(flag)) {
                itemName = element.getAttribute(decodeString(246673740 + (char) -23937, -246673740 + -(char) -8732, (int)key));
              } else {
                // elements whose flag is set to anything but true are skipped
                index++;
                continue;
              }

              // Read before the name check so the entry is only added when both name and value are
              // present.
              String itemValue = element.getAttribute(decodeString(246673740 + (char) -23938, -246804810 - -(char) -1558, (int)key));
              if (keyRest <= 0L) {
                continue;
              }

              // Both name and value must be non-null; the two middle constructor arguments come
              // straight from getAttribute with no such check.
              if (itemName != null && itemValue != null) {
                items.add(new ChannelHandle(itemName, element.getAttribute(decodeString(246673740 + (char) -23935, 246673740 + (char) -10310, (int)key)), element.getAttribute(decodeString(246673740 + (char) -23936, 246673740 + (char) -12699, (int)key)), itemValue));
              }
            }
          }
        } catch (InvocationFailure failure) {
          // unwrap hands back the same object, so the failure propagates unchanged.
          throw unwrap(failure);
        }

        ++index;
      }

      return items;
    } catch (Throwable thrown) {
      // rethrow lets checked exceptions leave without a throws clause; the throw keeps the
      // compiler satisfied that the method ends here.
      throw rethrow(thrown);
    }
  }

  /**
   * Requires, when markers exist and both key halves are non-negative, that name, type, value and
   * title each be found, or throws an Exception with a decoded message. For a repeated tag the
   * last element wins, because each match overwrites the previous value.
   */
  public static ConfigNode parse(NodeList nodes, short keyPart, long keyRest) throws Exception {
    try {
      // the key arrives split: the top 16 bits in keyPart, the rest in keyRest
      long key = (long)keyPart << 48 | keyRest << 16 >>> 16;
      // Two derived keys: textKey goes to each text read, itemsKey to the item collector.
      long textKey = key ^ 0x229429013294L;
      long itemsKey = key ^ 0x50328d938579L;
      // Splits itemsKey back into the short and long halves that the callee recombines. For
      // example, itemsKey 0x0001000000000005 gives part 1 and rest 5.
      int itemsKeyPart = (int)(itemsKey >>> 48);
      long itemsKeyRest = itemsKey << 16 >>> 16;
      String name = null;
      String type = null;
      String value = null;
      Marker[] markers = ErrorHandlerRef.markers();
      String title = null;
      List items = null;
      int index = 0;
      boolean startWithType = false;

      while (index < nodes.getLength()) {
        Node node = nodes.item(index);
        // With a positive keyRest and no markers, validation later starts from type rather than
        // name.
        if (keyRest > 0L && markers == null) {
          startWithType = true;
          break;
        }

        if (markers == null) {
          break;
        }

        if (keyPart < 0) {
          continue;
        }

        if (!(node instanceof Element)) {
          ++index;
          continue;
        }

        Element element = (Element)node;
        String tagName = element.getTagName();
        // Tags are tested in a fixed order: name, type, value, title, then the item container.
        // Each match reads once and advances, so one element fills at most one field.
        boolean matches = decodeString(-2094629670 - -(char) -26148, 2094498600 + (char) -135, (int)key).equalsIgnoreCase(tagName);
        if (keyRest >= 0L) {
          if (matches) {
            // the element text is read by a reflectively resolved method
            Object[] args = ReflectionAccess.elementArgs(element, textKey);
            Method method = ReflectionAccess.method(-3731526718468662037L, key);
            try {
              name = (String)method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            ++index;
            continue;
          }

          matches = decodeString(-2094629670 - -(char) -26147, 2094629670 - (char) -7465, (int)key).equalsIgnoreCase(tagName);
        }

        if (keyRest > 0L) {
          if (matches) {
            Object[] args = ReflectionAccess.elementArgs(element, textKey);
            Method method = ReflectionAccess.method(-3731526718468662037L, key);
            try {
              type = (String)method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            ++index;
            continue;
          }

          matches = decodeString(-2094629670 - -(char) -26146, -2094629670 - -(char) -17550, (int)key).equalsIgnoreCase(tagName);
        }

        if (matches) {
          Object[] args = ReflectionAccess.elementArgs(element, textKey);
          Method method = ReflectionAccess.method(-3731526718468662037L, key);
          try {
            value = (String)method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          ++index;
          continue;
        }

        matches = decodeString(-2094629670 - -(char) -26145, -2094629670 - -(char) -29025, (int)key).equalsIgnoreCase(tagName);
        if (matches) {
          Object[] args = ReflectionAccess.elementArgs(element, textKey);
          Method method = ReflectionAccess.method(-3731526718468662037L, key);
          try {
            title = (String)method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          ++index;
          continue;
        }

        matches = decodeString(-2094629670 - -(char) -26144, 2094629670 - (char) -20198, (int)key).equalsIgnoreCase(tagName);
        if (matches) {
          // The arguments are the short half, the element's child nodes and the long half, the
          // same shape as collectItems's parameters.
          Object[] args = ReflectionAccess.nodeListArgs((short)itemsKeyPart, element.getChildNodes(), itemsKeyRest);
          Method method = ReflectionAccess.method(-3731606349795265648L, key);
          try {
            items = (List)method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // Also reached after an item container or an unmatched element, so every such element
        // advances the scan.
        ++index;
      }

      // each required value is checked in turn before the node is built
      String current = name;
      if (startWithType) {
        current = type;
      } else if (keyPart >= 0 && keyRest >= 0L && markers != null) {
        if (name == null) {
          throw new Exception(decodeString(-2094629670 - -(char) -26143, 2094629670 - (char) -13179, (int)key));
        }

        current = type;
      }

      boolean checkTitle = true;
      if (keyPart >= 0) {
        if (markers != null) {
          if (current == null) {
            throw new Exception(decodeString(-2094629670 - -(char) -26142, -2094629670 - -(char) -608, (int)key));
          }

          current = value;
        }

        checkTitle = keyRest > 0L;
      }

      if (checkTitle && markers != null) {
        if (current == null) {
          throw new Exception(decodeString(-2094629670 - -(char) -26141, 2094629670 - (char) -12851, (int)key));
        }

        current = title;
      }

      if (current == null) {
        throw new Exception(decodeString(-2094629670 - -(char) -26140, -2094629670 - -(char) -18150, (int)key));
      }

      // items may still be null here if no container tag was seen; the constructor replaces it
      // with an empty list.
      return new ConfigNode(name, type, value, title, items);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the first child's node value trimmed, for example " 8080 " gives "8080". An element
   * with no child gives null. An element whose first child is itself an element also gives null,
   * since DOM reports no value for elements, so only leading text is read.
   */
  private static String readText(Element element, long key) {
    try {
      Marker[] markers = ErrorHandlerRef.markers();
      Node firstChild = element.getFirstChild();

      String text;
      try {
        if (markers != null && firstChild == null) {
          text = null;
        } else {
          text = firstChild.getNodeValue();
        }

        // Without markers the text is returned as is, with no trim.
        if (markers == null) {
          return text;
        }
      } catch (InvocationFailure failure) {
        throw unwrap(failure);
      }

      return text != null ? text.trim() : null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads the field through a Field object looked up by ReflectionAccess from a fixed id and the
   * caller's key, not by direct access. Every getter below follows the same pattern.
   */
  public String getName(long key) {
    try {
      return (String)ReflectionAccess.field(6970865493285743127L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String getType(long key) {
    try {
      return (String)ReflectionAccess.field(9001131754360014293L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String getTitle(long key) {
    try {
      return (String)ReflectionAccess.field(1989913533652292793L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String getValue(long key) {
    try {
      return (String)ReflectionAccess.field(1921316770029167167L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the list set by the constructor: an empty list or a read-only view of the collected
   * items.
   */
  public List getItems(long key) {
    try {
      return (List)ReflectionAccess.field(-6141935409811813551L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument untouched; callers write throw unwrap(e), so the exception keeps its type
   * and stack trace.
   */
  private static Exception unwrap(Exception exception) {
    return exception;
  }

  /**
   * Encoded strings filled by the static initializer; decodeString indexes this and cache by the
   * same slot, so both must stay the same length.
   */
  private static final String[] strings = new String[15];
  private static final String[] cache;

  static {
    // Splits two blocks into chunks and unmasks each chunk into strings. The first chunk of a
    // block has a fixed length (8, then '%'); after that, the char following each chunk gives the
    // next chunk's length. The second block repeats the loop with seed 75 instead of 5 and then
    // stops.
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = 8;
    int offset = -1;
    int seed = 5;
    boolean secondBlock = false;

    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      // each chunk is masked with a 7-entry table combined with the block seed
      do {
        // The mask repeats every seven positions; index 9 uses case 2, for example, and with seed
        // 5 that gives 5 ^ 61 = 56.
        int mask = switch (index % 7) {
          case 0 -> 122;
          case 1 -> 17;
          case 2 -> 61;
          case 3 -> 87;
          case 4 -> 23;
          case 5 -> 98;
          default -> 86;
        };
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);

      // count grows by one per chunk, so the total chunk count across both blocks must not exceed
      // 15.
      strings[count++] = new String(chars).intern();
      offset += chunkLength;
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }

      if (secondBlock) {
        break;
      }

      data = "";
      dataLength = "".length();
      chunkLength = '%';
      offset = -1;
      seed = 75;
      secondBlock = true;
    }

    // Starts all null; decodeString fills an entry the first time its slot is requested.
    cache = new String[15];
  }

  /**
   * Unchecked cast to T is erased at run time, so any Throwable, checked or not, is thrown as is.
   * The declared RuntimeException return is never produced and only lets callers write throw
   * rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Maps id and key to a slot, decodes that encoded string on first use and caches the result. A
   * call with a different key or seed that lands on the same slot then gets the cached text, not a
   * fresh decode.
   */
  private static String decodeString(int id, int seed, int key) {
    // Only the low 16 bits count, and the result must fall in 0 to 14, the size of strings and
    // cache.
    int slot = ((id ^ key ^ 0xffffdfeb) & '\uffff');
    if (cache[slot] == null) {
        char[] chars = strings[slot].toCharArray();
        // The low byte of the first encoded char picks a starting offset from a 256-entry table.
        int first = ((chars[0] & 255));
        int shift;
        switch (first) {
            case 0 -> shift = 204;
            case 1 -> shift = 136;
            case 2 -> shift = 111;
            case 3 -> shift = 62;
            case 4 -> shift = 68;
            case 5 -> shift = 216;
            case 6 -> shift = 249;
            case 7 -> shift = 88;
            case 8 -> shift = 128;
            case 9 -> shift = 90;
            case 10 -> shift = 217;
            case 11 -> shift = 0;
            case 12 -> shift = 25;
            case 13 -> shift = 199;
            case 14 -> shift = 86;
            case 15 -> shift = 196;
            case 16 -> shift = 245;
            case 17 -> shift = 207;
            case 18 -> shift = 137;
            case 19 -> shift = 6;
            case 20 -> shift = 141;
            case 21 -> shift = 219;
            case 22 -> shift = 70;
            case 23 -> shift = 233;
            case 24 -> shift = 174;
            case 25 -> shift = 215;
            case 26 -> shift = 190;
            case 27 -> shift = 13;
            case 28 -> shift = 110;
            case 29 -> shift = 39;
            case 30 -> shift = 3;
            case 31 -> shift = 246;
            case 32 -> shift = 237;
            case 33 -> shift = 144;
            case 34 -> shift = 42;
            case 35 -> shift = 198;
            case 36 -> shift = 11;
            case 37 -> shift = 132;
            case 38 -> shift = 247;
            case 39 -> shift = 93;
            case 40 -> shift = 150;
            case 41 -> shift = 31;
            case 42 -> shift = 209;
            case 43 -> shift = 127;
            case 44 -> shift = 133;
            case 45 -> shift = 120;
            case 46 -> shift = 33;
            case 47 -> shift = 210;
            case 48 -> shift = 145;
            case 49 -> shift = 188;
            case 50 -> shift = 165;
            case 51 -> shift = 76;
            case 52 -> shift = 37;
            case 53 -> shift = 79;
            case 54 -> shift = 63;
            case 55 -> shift = 238;
            case 56 -> shift = 226;
            case 57 -> shift = 97;
            case 58 -> shift = 59;
            case 59 -> shift = 34;
            case 60 -> shift = 169;
            case 61 -> shift = 121;
            case 62 -> shift = 201;
            case 63 -> shift = 254;
            case 64 -> shift = 45;
            case 65 -> shift = 253;
            case 66 -> shift = 131;
            case 67 -> shift = 115;
            case 68 -> shift = 55;
            case 69 -> shift = 214;
            case 70 -> shift = 14;
            case 71 -> shift = 77;
            case 72 -> shift = 232;
            case 73 -> shift = 157;
            case 74 -> shift = 206;
            case 75 -> shift = 21;
            case 76 -> shift = 179;
            case 77 -> shift = 38;
            case 78 -> shift = 48;
            case 79 -> shift = 67;
            case 80 -> shift = 53;
            case 81 -> shift = 181;
            case 82 -> shift = 9;
            case 83 -> shift = 26;
            case 84 -> shift = 191;
            case 85 -> shift = 151;
            case 86 -> shift = 72;
            case 87 -> shift = 172;
            case 88 -> shift = 100;
            case 89 -> shift = 41;
            case 90 -> shift = 18;
            case 91 -> shift = 192;
            case 92 -> shift = 175;
            case 93 -> shift = 243;
            case 94 -> shift = 171;
            case 95 -> shift = 218;
            case 96 -> shift = 156;
            case 97 -> shift = 69;
            case 98 -> shift = 155;
            case 99 -> shift = 20;
            case 100 -> shift = 124;
            case 101 -> shift = 147;
            case 102 -> shift = 189;
            case 103 -> shift = 113;
            case 104 -> shift = 4;
            case 105 -> shift = 60;
            case 106 -> shift = 149;
            case 107 -> shift = 101;
            case 108 -> shift = 125;
            case 109 -> shift = 183;
            case 110 -> shift = 161;
            case 111 -> shift = 186;
            case 112 -> shift = 134;
            case 113 -> shift = 12;
            case 114 -> shift = 241;
            case 115 -> shift = 16;
            case 116 -> shift = 140;
            case 117 -> shift = 81;
            case 118 -> shift = 244;
            case 119 -> shift = 182;
            case 120 -> shift = 195;
            case 121 -> shift = 231;
            case 122 -> shift = 92;
            case 123 -> shift = 24;
            case 124 -> shift = 108;
            case 125 -> shift = 22;
            case 126 -> shift = 222;
            case 127 -> shift = 170;
            case 128 -> shift = 56;
            case 129 -> shift = 7;
            case 130 -> shift = 57;
            case 131 -> shift = 71;
            case 132 -> shift = 158;
            case 133 -> shift = 28;
            case 134 -> shift = 106;
            case 135 -> shift = 225;
            case 136 -> shift = 96;
            case 137 -> shift = 61;
            case 138 -> shift = 52;
            case 139 -> shift = 240;
            case 140 -> shift = 228;
            case 141 -> shift = 19;
            case 142 -> shift = 95;
            case 143 -> shift = 109;
            case 144 -> shift = 251;
            case 145 -> shift = 23;
            case 146 -> shift = 164;
            case 147 -> shift = 202;
            case 148 -> shift = 184;
            case 149 -> shift = 80;
            case 150 -> shift = 126;
            case 151 -> shift = 173;
            case 152 -> shift = 43;
            case 153 -> shift = 65;
            case 154 -> shift = 255;
            case 155 -> shift = 78;
            case 156 -> shift = 163;
            case 157 -> shift = 32;
            case 158 -> shift = 211;
            case 159 -> shift = 5;
            case 160 -> shift = 168;
            case 161 -> shift = 116;
            case 162 -> shift = 84;
            case 163 -> shift = 35;
            case 164 -> shift = 40;
            case 165 -> shift = 47;
            case 166 -> shift = 105;
            case 167 -> shift = 50;
            case 168 -> shift = 180;
            case 169 -> shift = 123;
            case 170 -> shift = 2;
            case 171 -> shift = 119;
            case 172 -> shift = 29;
            case 173 -> shift = 177;
            case 174 -> shift = 102;
            case 175 -> shift = 66;
            case 176 -> shift = 194;
            case 177 -> shift = 58;
            case 178 -> shift = 83;
            case 179 -> shift = 200;
            case 180 -> shift = 122;
            case 181 -> shift = 193;
            case 182 -> shift = 17;
            case 183 -> shift = 85;
            case 184 -> shift = 185;
            case 185 -> shift = 8;
            case 186 -> shift = 234;
            case 187 -> shift = 239;
            case 188 -> shift = 208;
            case 189 -> shift = 64;
            case 190 -> shift = 176;
            case 191 -> shift = 73;
            case 192 -> shift = 167;
            case 193 -> shift = 15;
            case 194 -> shift = 30;
            case 195 -> shift = 89;
            case 196 -> shift = 1;
            case 197 -> shift = 104;
            case 198 -> shift = 87;
            case 199 -> shift = 227;
            case 200 -> shift = 36;
            case 201 -> shift = 135;
            case 202 -> shift = 10;
            case 203 -> shift = 74;
            case 204 -> shift = 250;
            case 205 -> shift = 75;
            case 206 -> shift = 235;
            case 207 -> shift = 112;
            case 208 -> shift = 99;
            case 209 -> shift = 91;
            case 210 -> shift = 160;
            case 211 -> shift = 54;
            case 212 -> shift = 118;
            case 213 -> shift = 139;
            case 214 -> shift = 221;
            case 215 -> shift = 142;
            case 216 -> shift = 130;
            case 217 -> shift = 49;
            case 218 -> shift = 98;
            case 219 -> shift = 114;
            case 220 -> shift = 143;
            case 221 -> shift = 154;
            case 222 -> shift = 44;
            case 223 -> shift = 205;
            case 224 -> shift = 152;
            case 225 -> shift = 153;
            case 226 -> shift = 236;
            case 227 -> shift = 162;
            case 228 -> shift = 117;
            case 229 -> shift = 197;
            case 230 -> shift = 51;
            case 231 -> shift = 46;
            case 232 -> shift = 27;
            case 233 -> shift = 138;
            case 234 -> shift = 103;
            case 235 -> shift = 146;
            case 236 -> shift = 178;
            case 237 -> shift = 203;
            case 238 -> shift = 107;
            case 239 -> shift = 230;
            case 240 -> shift = 94;
            case 241 -> shift = 229;
            case 242 -> shift = 242;
            case 243 -> shift = 187;
            case 244 -> shift = 166;
            case 245 -> shift = 159;
            case 246 -> shift = 212;
            case 247 -> shift = 248;
            case 248 -> shift = 223;
            case 249 -> shift = 224;
            case 250 -> shift = 82;
            case 251 -> shift = 252;
            case 252 -> shift = 129;
            case 253 -> shift = 213;
            case 254 -> shift = 220;
            default -> shift = 148;
        }
        int offset = shift;
        int mixed = seed ^ key;
        // Both rolling keys wrap into 0 to 255; for example a low byte of 10 with offset 20 gives
        // -10, which becomes 246.
        int evenKey = ((mixed & 255)) - offset;
        if (evenKey < 0) evenKey += 256;
        int oddKey = ((mixed & '\uffff') >>> 8) - offset;
        if (oddKey < 0) oddKey += 256;
        int rotated, xored;
        // even and odd positions use separate rolling keys fed by the decoded chars
        for (int i = 0; i < chars.length; i++) {
            switch (i % 2) {
                case 0:
                    xored = chars[i] ^ evenKey;
                    chars[i] = (char)xored;
                    rotated = ((evenKey >>> 3) | (evenKey << 5)) & '\u00ff';
                    evenKey = (rotated ^ (chars[i])) & '\u00ff';
                    break;
                default:
                    xored = chars[i] ^ oddKey;
                    chars[i] = (char)xored;
                    rotated = ((oddKey >>> 3) | (oddKey << 5)) & '\u00ff';
                    oddKey = (rotated ^ (chars[i])) & '\u00ff';
                    break;
            }
        }
        // Interned and stored, so later calls for this slot skip decoding and return the same
        // instance.
        cache[slot] = new String(chars).intern();
    }
    return cache[slot];
  }
}
