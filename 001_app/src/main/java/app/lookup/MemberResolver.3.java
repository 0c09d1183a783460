package app.lookup;

import com.intellij.ide.Y.k.kc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemberResolver {
  // Per index: either the descriptor string still to resolve, or the resolved Class, Field or Method.
  private static final Object[] cache;
  // Descriptors of classes, fields and methods, '\u0008'-separated, with class ids in base 36.
  private static final String[] descriptors;
  private static final long seedKey = kc.a(7058744665787980274L, 6135045265932251784L, null).a(55788091452363L);
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  private static Class loadClass(long id, long key) {
    int index = resolveIndex(id, key);
    Object entry = cache[index];
    Class cl;
    try {
      if (entry instanceof String) {
        cl = Class.forName(descriptors[index]);
        cache[index] = cl;
        return cl;
      }
    }
    catch (Exception ex) {
      throw new RuntimeException(ex.toString());
    }
    cl = (Class)entry;
    return cl;
  }

  private static Field findDeclaredField(Class cl, String name, Class type) {
    Field[] fields = cl.getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].getName().equals(name)
        && fields[i].getType() == type)
      {
        return fields[i];
      }
    }
    return null;
  }
  private static Field findField(Class owner, String name, Class type) {
    Field f = findDeclaredField(owner, name, type);
    if (f != null) return f;
    Class[] ifs = owner.getInterfaces();
    if (ifs != null) {
      for (int j = 0; j < ifs.length; j++) {
        f = findField(ifs[j], name, type);
        if (f != null) return f;
      }
    }
    return null;
  }
  public static Field getField(long id, long key) {
    int index = resolveIndex(id, key);
    Object entry = cache[index];
    if (entry instanceof String) {
      // owner \b name \b type
      String fieldUnion = descriptors[index];
      int i = fieldUnion.indexOf('\u0008');
      Class owner = loadClass(Long.parseLong(fieldUnion.substring(0, i), 36), 0L);
      ++i;
      int j = fieldUnion.indexOf('\u0008', i);
      String fName = fieldUnion.substring(i, j);
      ++j;
      Class type = loadClass(Long.parseLong(fieldUnion.substring(j), 36), 0L);
      Class cl = owner;
      do {
        Field f = findDeclaredField(cl, fName, type);
        if (f != null) {
          cache[index] = f;
          return f;
        }
        Class[] ifs = cl.getInterfaces();
        if (ifs != null) {
          for (int k = 0; k < ifs.length; k++) {
            f = findField(ifs[k], fName, type);
            if (f != null) {
              cache[index] = f;
              return f;
            }
          }
        }
        if (cl.getName().equals("java.lang.Object")) {
          break;
        }
        cl = cl.getSuperclass();
        if (cl == null) cl = loadClass(1815044646257898L, 0L);
      } while (true) ;
      StringBuffer msg = new StringBuffer();
      msg.append("NoSuchFieldException in ").append(owner.getName())
        .append(' ').append(type.getName())
        .append(' ').append(fName);
      throw new RuntimeException(msg.toString());
    }
    else return (Field)entry;
  }

  private static Method findDeclaredMethod(Class cl, String name,
    Class retType, int paramCount, Class[] paramTypes)
  {
    Method[] methods = cl.getDeclaredMethods();
    for (int i = 0; i < methods.length; i++) {
      if (methods[i].getName().equals(name)
        && methods[i].getReturnType() == retType)
      {
        Class[] _params = methods[i].getParameterTypes();
        if (_params.length == paramCount) {
          int k = 0;
          while (k < paramCount) {
            if (_params[k] != paramTypes[k]) break;
            ++k;
          }
          if (k == paramCount) return methods[i];
        }
      }
    }
    return null;
  }
  private static Method findMethod(Class owner, String name,
    Class retType, int paramCount, Class[] paramTypes)
  {
    Method m = findDeclaredMethod(owner, name, retType,
      paramCount, paramTypes);
    if (m != null) return m;
    Class[] ifs = owner.getInterfaces();
    if (ifs != null) {
      for (int j = 0; j < ifs.length; j++) {
        m = findMethod(ifs[j], name, retType, paramCount, paramTypes);
        if (m != null) return m;
      }
    }
    return null;
  }
  public static Method getMethod(long id, long key) {
    int index = resolveIndex(id, key);
    Object entry = cache[index];
    if (entry instanceof String) {
      // owner \b name \b param types... \b return type \b
      String methodSignature = descriptors[index];
      int i = methodSignature.indexOf('\u0008');
      Class owner = loadClass(Long.parseLong(methodSignature.substring(0, i), 36), 0L);
      ++i;
      int nameEnd = methodSignature.indexOf('\u0008', i);
      String mName = methodSignature.substring(i, nameEnd);
      int typeCount = -1;
      int k = nameEnd;
      do {
        ++typeCount;
        ++k;
      } while ((k = methodSignature.indexOf('\u0008', k)) > -1);
      int paramCount;
      Class[] paramTypes = new Class[paramCount = typeCount - 1];
      Class retType = null;
      int pos = nameEnd + 1;
      for (int t = 0; t < typeCount; t++) {
        int j = methodSignature.indexOf('\u0008', pos);
        retType = loadClass(Long.parseLong(
          methodSignature.substring(pos, j), 36), 0L);
        if (t < paramCount) paramTypes[t] = retType;
        pos = j + 1;
      }
      Class cl = owner;
      while (true) {
        Method m = findDeclaredMethod(cl, mName, retType,
          paramCount, paramTypes);
        if (m != null) {
          cache[index] = m;
          return m;
        }
        if (cl.getName().equals("java.lang.Object")) {
          break;
        }
        if ((cl = cl.getSuperclass()) == null) {
          loadClass(1815044646257898L, 0L);
          break;
        }
      }
      cl = owner;
      while (true) {
        Class[] ifs = cl.getInterfaces();
        if (ifs != null) {
          for (int j = 0; j < ifs.length; j++) {
            Method m = findMethod(ifs[j], mName, retType,
              paramCount, paramTypes);
            if (m != null) {
              cache[index] = m;
              return m;
            }
          }
        }
        if (cl.getName().equals("java.lang.Object")) {
          break;
        }
        cl = cl.getSuperclass();
        if (cl == null) {
          cl = loadClass(1815044646257898L, 0L);
        }
      }
      StringBuffer msg = new StringBuffer();
      msg.append("NoSuchMethodException in ").append(owner.getName())
        .append(' ').append(retType.getName()).append(' ')
        .append(mName).append('(');
      for (int p = 0; p < paramCount; p++) {
        msg.append(paramTypes[p].getName());
        if (p+1 < paramCount)
          msg.append(", ");
      }
      msg.append(')');
      throw new RuntimeException(msg.toString());
    }
    else return (Method)entry;
  }

  public static Object[] packArgs() {
    return new Object[0];
  }

  public static Object[] packArgs(long arg0) {
    return new Object[] { new Long(arg0) };
  }

  public static Object[] packArgs(short arg0, long arg1) {
    return new Object[] { new Short(arg0), new Long(arg1) };
  }

  public static Object[] packArgs(Object arg0, long arg1) {
    return new Object[] { arg0, new Long(arg1) };
  }

  public static Object[] packArgs(Object arg0, Object arg1) {
    return new Object[] { arg0, arg1 };
  }

  public static Object[] packArgs(Object arg0) {
    return new Object[] { arg0 };
  }

  public static Object[] packArgs(boolean arg0) {
    return new Object[] { new Boolean(arg0) };
  }

  public static Object[] packArgs(Object arg0, long arg1, Object arg2) {
    return new Object[] { arg0, new Long(arg1), arg2 };
  }

  public static Object[] packArgs(int arg0) {
    return new Object[] { new Integer(arg0) };
  }

  public static Object[] packArgs(boolean arg0, boolean arg1, boolean arg2, int arg3) {
    return new Object[] { new Boolean(arg0), new Boolean(arg1), new Boolean(arg2), new Integer(arg3) };
  }

  public static Object[] packArgs(Object arg0, int arg1) {
    return new Object[] { arg0, new Integer(arg1) };
  }

  public static Object[] packArgs(Object arg0, long arg1, long arg2, Object arg3) {
    return new Object[] { arg0, new Long(arg1), new Long(arg2), arg3 };
  }

  public static Object[] packArgs(int arg0, Object arg1) {
    return new Object[] { new Integer(arg0), arg1 };
  }

  public static Object[] packArgs(boolean arg0, boolean arg1) {
    return new Object[] { new Boolean(arg0), new Boolean(arg1) };
  }

  public static Object[] packArgs(long arg0, Object arg1) {
    return new Object[] { new Long(arg0), arg1 };
  }

  public static Object[] packArgs(Object arg0, Object arg1, Object arg2) {
    return new Object[] { arg0, arg1, arg2 };
  }

  public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3) {
    return new Object[] { arg0, arg1, arg2, arg3 };
  }

  public static Object[] packArgs(int arg0, int arg1) {
    return new Object[] { new Integer(arg0), new Integer(arg1) };
  }

  public static Object[] packArgs(Object arg0, int arg1, Object arg2) {
    return new Object[] { arg0, new Integer(arg1), arg2 };
  }

  public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3,
    Object arg4, Object arg5)
  {
    return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(Object arg0, boolean arg1) {
    return new Object[] { arg0, new Boolean(arg1) };
  }

  public static Object[] packArgs(Object arg0, short arg1, long arg2) {
    return new Object[] { arg0, new Short(arg1), new Long(arg2) };
  }

  // Decodes the string at the index given by key0 and key2 once and caches the interned result.
  private static String decodeString(int key0, int key1, int key2) {
    int index = (key0 ^ key2 ^ 0xFFFFD895) & 0xFFFF;
    if (decodedStrings[index] == null) {
      char[] ca = encodedStrings[index].toCharArray();
      
      int invKey;
      switch (ca[0] & 255) {
      	case 0:
      		invKey = 138;
      		break;
      	case 1:
      		invKey = 116;
      		break;
      	case 2:
      		invKey = 208;
      		break;
      	case 3:
      		invKey = 173;
      		break;
      	case 4:
      		invKey = 115;
      		break;
      	case 5:
      		invKey = 24;
      		break;
      	case 6:
      		invKey = 156;
      		break;
      	case 7:
      		invKey = 210;
      		break;
      	case 8:
      		invKey = 81;
      		break;
      	case 9:
      		invKey = 54;
      		break;
      	case 10:
      		invKey = 70;
      		break;
      	case 11:
      		invKey = 12;
      		break;
      	case 12:
      		invKey = 19;
      		break;
      	case 13:
      		invKey = 109;
      		break;
      	case 14:
      		invKey = 140;
      		break;
      	case 15:
      		invKey = 162;
      		break;
      	case 16:
      		invKey = 181;
      		break;
      	case 17:
      		invKey = 171;
      		break;
      	case 18:
      		invKey = 141;
      		break;
      	case 19:
      		invKey = 127;
      		break;
      	case 20:
      		invKey = 161;
      		break;
      	case 21:
      		invKey = 242;
      		break;
      	case 22:
      		invKey = 212;
      		break;
      	case 23:
      		invKey = 60;
      		break;
      	case 24:
      		invKey = 250;
      		break;
      	case 25:
      		invKey = 224;
      		break;
      	case 26:
      		invKey = 34;
      		break;
      	case 27:
      		invKey = 131;
      		break;
      	case 28:
      		invKey = 65;
      		break;
      	case 29:
      		invKey = 230;
      		break;
      	case 30:
      		invKey = 41;
      		break;
      	case 31:
      		invKey = 243;
      		break;
      	case 32:
      		invKey = 112;
      		break;
      	case 33:
      		invKey = 249;
      		break;
      	case 34:
      		invKey = 85;
      		break;
      	case 35:
      		invKey = 50;
      		break;
      	case 36:
      		invKey = 200;
      		break;
      	case 37:
      		invKey = 113;
      		break;
      	case 38:
      		invKey = 229;
      		break;
      	case 39:
      		invKey = 101;
      		break;
      	case 40:
      		invKey = 1;
      		break;
      	case 41:
      		invKey = 42;
      		break;
      	case 42:
      		invKey = 92;
      		break;
      	case 43:
      		invKey = 99;
      		break;
      	case 44:
      		invKey = 151;
      		break;
      	case 45:
      		invKey = 68;
      		break;
      	case 46:
      		invKey = 241;
      		break;
      	case 47:
      		invKey = 169;
      		break;
      	case 48:
      		invKey = 23;
      		break;
      	case 49:
      		invKey = 172;
      		break;
      	case 50:
      		invKey = 227;
      		break;
      	case 51:
      		invKey = 253;
      		break;
      	case 52:
      		invKey = 199;
      		break;
      	case 53:
      		invKey = 205;
      		break;
      	case 54:
      		invKey = 184;
      		break;
      	case 55:
      		invKey = 180;
      		break;
      	case 56:
      		invKey = 251;
      		break;
      	case 57:
      		invKey = 48;
      		break;
      	case 58:
      		invKey = 0;
      		break;
      	case 59:
      		invKey = 202;
      		break;
      	case 60:
      		invKey = 94;
      		break;
      	case 61:
      		invKey = 191;
      		break;
      	case 62:
      		invKey = 234;
      		break;
      	case 63:
      		invKey = 5;
      		break;
      	case 64:
      		invKey = 238;
      		break;
      	case 65:
      		invKey = 183;
      		break;
      	case 66:
      		invKey = 186;
      		break;
      	case 67:
      		invKey = 71;
      		break;
      	case 68:
      		invKey = 124;
      		break;
      	case 69:
      		invKey = 46;
      		break;
      	case 70:
      		invKey = 218;
      		break;
      	case 71:
      		invKey = 223;
      		break;
      	case 72:
      		invKey = 96;
      		break;
      	case 73:
      		invKey = 125;
      		break;
      	case 74:
      		invKey = 9;
      		break;
      	case 75:
      		invKey = 137;
      		break;
      	case 76:
      		invKey = 28;
      		break;
      	case 77:
      		invKey = 163;
      		break;
      	case 78:
      		invKey = 185;
      		break;
      	case 79:
      		invKey = 73;
      		break;
      	case 80:
      		invKey = 2;
      		break;
      	case 81:
      		invKey = 27;
      		break;
      	case 82:
      		invKey = 232;
      		break;
      	case 83:
      		invKey = 69;
      		break;
      	case 84:
      		invKey = 152;
      		break;
      	case 85:
      		invKey = 84;
      		break;
      	case 86:
      		invKey = 206;
      		break;
      	case 87:
      		invKey = 213;
      		break;
      	case 88:
      		invKey = 79;
      		break;
      	case 89:
      		invKey = 254;
      		break;
      	case 90:
      		invKey = 78;
      		break;
      	case 91:
      		invKey = 37;
      		break;
      	case 92:
      		invKey = 58;
      		break;
      	case 93:
      		invKey = 170;
      		break;
      	case 94:
      		invKey = 133;
      		break;
      	case 95:
      		invKey = 168;
      		break;
      	case 96:
      		invKey = 159;
      		break;
      	case 97:
      		invKey = 31;
      		break;
      	case 98:
      		invKey = 66;
      		break;
      	case 99:
      		invKey = 132;
      		break;
      	case 100:
      		invKey = 98;
      		break;
      	case 101:
      		invKey = 11;
      		break;
      	case 102:
      		invKey = 106;
      		break;
      	case 103:
      		invKey = 117;
      		break;
      	case 104:
      		invKey = 44;
      		break;
      	case 105:
      		invKey = 204;
      		break;
      	case 106:
      		invKey = 237;
      		break;
      	case 107:
      		invKey = 147;
      		break;
      	case 108:
      		invKey = 107;
      		break;
      	case 109:
      		invKey = 211;
      		break;
      	case 110:
      		invKey = 7;
      		break;
      	case 111:
      		invKey = 47;
      		break;
      	case 112:
      		invKey = 235;
      		break;
      	case 113:
      		invKey = 75;
      		break;
      	case 114:
      		invKey = 3;
      		break;
      	case 115:
      		invKey = 167;
      		break;
      	case 116:
      		invKey = 203;
      		break;
      	case 117:
      		invKey = 134;
      		break;
      	case 118:
      		invKey = 97;
      		break;
      	case 119:
      		invKey = 51;
      		break;
      	case 120:
      		invKey = 53;
      		break;
      	case 121:
      		invKey = 189;
      		break;
      	case 122:
      		invKey = 128;
      		break;
      	case 123:
      		invKey = 244;
      		break;
      	case 124:
      		invKey = 57;
      		break;
      	case 125:
      		invKey = 55;
      		break;
      	case 126:
      		invKey = 187;
      		break;
      	case 127:
      		invKey = 45;
      		break;
      	case 128:
      		invKey = 105;
      		break;
      	case 129:
      		invKey = 240;
      		break;
      	case 130:
      		invKey = 59;
      		break;
      	case 131:
      		invKey = 216;
      		break;
      	case 132:
      		invKey = 8;
      		break;
      	case 133:
      		invKey = 142;
      		break;
      	case 134:
      		invKey = 80;
      		break;
      	case 135:
      		invKey = 225;
      		break;
      	case 136:
      		invKey = 148;
      		break;
      	case 137:
      		invKey = 207;
      		break;
      	case 138:
      		invKey = 195;
      		break;
      	case 139:
      		invKey = 246;
      		break;
      	case 140:
      		invKey = 188;
      		break;
      	case 141:
      		invKey = 83;
      		break;
      	case 142:
      		invKey = 221;
      		break;
      	case 143:
      		invKey = 158;
      		break;
      	case 144:
      		invKey = 91;
      		break;
      	case 145:
      		invKey = 120;
      		break;
      	case 146:
      		invKey = 16;
      		break;
      	case 147:
      		invKey = 182;
      		break;
      	case 148:
      		invKey = 26;
      		break;
      	case 149:
      		invKey = 56;
      		break;
      	case 150:
      		invKey = 4;
      		break;
      	case 151:
      		invKey = 52;
      		break;
      	case 152:
      		invKey = 121;
      		break;
      	case 153:
      		invKey = 236;
      		break;
      	case 154:
      		invKey = 245;
      		break;
      	case 155:
      		invKey = 135;
      		break;
      	case 156:
      		invKey = 252;
      		break;
      	case 157:
      		invKey = 144;
      		break;
      	case 158:
      		invKey = 114;
      		break;
      	case 159:
      		invKey = 67;
      		break;
      	case 160:
      		invKey = 176;
      		break;
      	case 161:
      		invKey = 150;
      		break;
      	case 162:
      		invKey = 43;
      		break;
      	case 163:
      		invKey = 214;
      		break;
      	case 164:
      		invKey = 149;
      		break;
      	case 165:
      		invKey = 165;
      		break;
      	case 166:
      		invKey = 239;
      		break;
      	case 167:
      		invKey = 62;
      		break;
      	case 168:
      		invKey = 17;
      		break;
      	case 169:
      		invKey = 201;
      		break;
      	case 170:
      		invKey = 95;
      		break;
      	case 171:
      		invKey = 122;
      		break;
      	case 172:
      		invKey = 222;
      		break;
      	case 173:
      		invKey = 29;
      		break;
      	case 174:
      		invKey = 231;
      		break;
      	case 175:
      		invKey = 63;
      		break;
      	case 176:
      		invKey = 13;
      		break;
      	case 177:
      		invKey = 179;
      		break;
      	case 178:
      		invKey = 153;
      		break;
      	case 179:
      		invKey = 108;
      		break;
      	case 180:
      		invKey = 102;
      		break;
      	case 181:
      		invKey = 175;
      		break;
      	case 182:
      		invKey = 110;
      		break;
      	case 183:
      		invKey = 178;
      		break;
      	case 184:
      		invKey = 196;
      		break;
      	case 185:
      		invKey = 103;
      		break;
      	case 186:
      		invKey = 40;
      		break;
      	case 187:
      		invKey = 228;
      		break;
      	case 188:
      		invKey = 139;
      		break;
      	case 189:
      		invKey = 49;
      		break;
      	case 190:
      		invKey = 247;
      		break;
      	case 191:
      		invKey = 219;
      		break;
      	case 192:
      		invKey = 136;
      		break;
      	case 193:
      		invKey = 82;
      		break;
      	case 194:
      		invKey = 160;
      		break;
      	case 195:
      		invKey = 194;
      		break;
      	case 196:
      		invKey = 111;
      		break;
      	case 197:
      		invKey = 209;
      		break;
      	case 198:
      		invKey = 217;
      		break;
      	case 199:
      		invKey = 86;
      		break;
      	case 200:
      		invKey = 35;
      		break;
      	case 201:
      		invKey = 174;
      		break;
      	case 202:
      		invKey = 123;
      		break;
      	case 203:
      		invKey = 10;
      		break;
      	case 204:
      		invKey = 233;
      		break;
      	case 205:
      		invKey = 215;
      		break;
      	case 206:
      		invKey = 220;
      		break;
      	case 207:
      		invKey = 226;
      		break;
      	case 208:
      		invKey = 154;
      		break;
      	case 209:
      		invKey = 104;
      		break;
      	case 210:
      		invKey = 88;
      		break;
      	case 211:
      		invKey = 197;
      		break;
      	case 212:
      		invKey = 118;
      		break;
      	case 213:
      		invKey = 33;
      		break;
      	case 214:
      		invKey = 130;
      		break;
      	case 215:
      		invKey = 248;
      		break;
      	case 216:
      		invKey = 38;
      		break;
      	case 217:
      		invKey = 64;
      		break;
      	case 218:
      		invKey = 32;
      		break;
      	case 219:
      		invKey = 93;
      		break;
      	case 220:
      		invKey = 30;
      		break;
      	case 221:
      		invKey = 61;
      		break;
      	case 222:
      		invKey = 100;
      		break;
      	case 223:
      		invKey = 18;
      		break;
      	case 224:
      		invKey = 126;
      		break;
      	case 225:
      		invKey = 146;
      		break;
      	case 226:
      		invKey = 177;
      		break;
      	case 227:
      		invKey = 255;
      		break;
      	case 228:
      		invKey = 15;
      		break;
      	case 229:
      		invKey = 72;
      		break;
      	case 230:
      		invKey = 143;
      		break;
      	case 231:
      		invKey = 21;
      		break;
      	case 232:
      		invKey = 6;
      		break;
      	case 233:
      		invKey = 25;
      		break;
      	case 234:
      		invKey = 74;
      		break;
      	case 235:
      		invKey = 145;
      		break;
      	case 236:
      		invKey = 39;
      		break;
      	case 237:
      		invKey = 157;
      		break;
      	case 238:
      		invKey = 166;
      		break;
      	case 239:
      		invKey = 164;
      		break;
      	case 240:
      		invKey = 36;
      		break;
      	case 241:
      		invKey = 198;
      		break;
      	case 242:
      		invKey = 22;
      		break;
      	case 243:
      		invKey = 90;
      		break;
      	case 244:
      		invKey = 89;
      		break;
      	case 245:
      		invKey = 76;
      		break;
      	case 246:
      		invKey = 190;
      		break;
      	case 247:
      		invKey = 155;
      		break;
      	case 248:
      		invKey = 192;
      		break;
      	case 249:
      		invKey = 193;
      		break;
      	case 250:
      		invKey = 20;
      		break;
      	case 251:
      		invKey = 77;
      		break;
      	case 252:
      		invKey = 119;
      		break;
      	case 253:
      		invKey = 129;
      		break;
      	case 254:
      		invKey = 14;
      		break;
      	default:
      		invKey = 87;
      		break;
      }

      int mask = invKey;

      
      int seed1 = ((key1 ^ key2) & 255) - mask;
      if (seed1 < 0) seed1 += 256;

      
      int seed2 = (((key1 ^ key2) & 65535) >>> 8) - mask;
      if (seed2 < 0) seed2 += 256;

      
      for (int i = 0; i < ca.length; i++) {
        if (i%2 == 0) {
          ca[i] ^= seed1;
          seed1 = (ca[i] ^ (seed1 >>> 3 | seed1 << 5)) & 255;
        }
        else {
          ca[i] ^= seed2;
          seed2 = (ca[i] ^ (seed2 >>> 3 | seed2 << 5)) & 255;
        }
      }
      decodedStrings[index] = new String(ca).intern();
    }
    return decodedStrings[index];
  }
}
