package com.jetbrains.reflect;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public class PropertyInspector {

    // Cache for storing property information by class
    private static final ConcurrentHashMap<Class<?>, List<PropertyInfo>> propertyCache;
    
    // Cache for storing method handles by class
    private static final ConcurrentHashMap<Class<?>, MethodHandle> handleCache;
    
    // Set of property names to ignore
    private static Set<String> ignoredNames;

    // Encoded string table and the strings already decoded from it
    private static final String[] encryptedStrings;
    private static final String[] stringCache;

    static {
        final long key = 79761199705564L;
        final String[] decoded = new String[10];
        int count = 0;

        // The string table is stored as two xor-encoded blobs of length-prefixed chunks
        String blob = "";
        int blobLength = ""
                .length();
        char chunkLength = '\u0016';
        int position = -1;
        int blobSalt = 10;
        boolean lastBlob = false;
        while (true) {
            position++;
            final char[] chunk = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 11;
                        break;
                    case 1:
                        mask = 20;
                        break;
                    case 2:
                        mask = 101;
                        break;
                    case 3:
                        mask = 44;
                        break;
                    case 4:
                        mask = 41;
                        break;
                    case 5:
                        mask = 16;
                        break;
                    default:
                        mask = 59;
                        break;
                }
                chunk[index] = (char) (chunk[index] ^ (blobSalt ^ mask));
                index++;
            } while (index < chunk.length);
            decoded[count++] = new String(chunk).intern();

            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = ""
                    .length();
            chunkLength = '\u0007';
            position = -1;
            blobSalt = 118;
            lastBlob = true;
        }

        encryptedStrings = decoded;
        stringCache = new String[10];
        propertyCache = new ConcurrentHashMap<>();
        handleCache = new ConcurrentHashMap<>();
        ignoredNames = new HashSet<>(Arrays.asList(new String[]{
                decrypt(637917690 + (char) -28419, -637917690 + -(char) -24328, (int) key),
                decrypt(637917690 + (char) -28420, 637917690 + (char) -26936, (int) key),
                decrypt(637917690 + (char) -28421, -637917690 - 26436, (int) key),
                decrypt(637917690 + (char) -28422, -637917690 + -(char) -27895, (int) key),
                decrypt(637917690 + (char) -28415, 637917690 + 29258, (int) key),
                decrypt(637917690 + (char) -28416, -637917690 - 29215, (int) key)}));
    }

    /**
     * Utility method to check if we should ignore a property name
     */
    public static boolean isIgnored(final String name, final long key) {
        return ignoredNames.contains(name);
    }

    /**
     * Gets property information for a class, collecting it from PropertyDescriptors on first use
     */
    public static List<PropertyInfo> getProperties(final short keyHigh, final Class<?> type, final long keyLow) {
        final long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
        final long collectKey = key ^ 0x59f4aab1609fL;

        final List<PropertyInfo> cached = propertyCache.get(type);
        if(cached != null) {
            return cached;
        }

        final List<PropertyInfo> properties = collectProperties(collectKey, type);
        propertyCache.put(type, properties);
        return properties;
    }

    /**
     * Inspects an object and returns a formatted string representation of its properties
     */
    public static String describe(final Object obj, final long key) {
        // Keys handed on to the called methods
        final long listKey = key ^ 0x1182788e0f3aL;
        final int listKeyHigh = (int) (listKey >>> 48);
        final long listKeyLow = listKey << 16 >>> 16;
        final long nameKey = key ^ 0x436a12e0f34fL;
        final long getterKey = key ^ 0x78927e35fbf8L;
        final long handleKey = key ^ 0x6f97170158b6L;

        final StringBuilder output = new StringBuilder();
        final Class<?> type = obj.getClass();

        // Header with type name
        output.append(type.getSimpleName()).append("");

        // Get cached properties of the type
        final List<PropertyInfo> properties = getProperties((short) listKeyHigh, type, listKeyLow);

        // Process each property
        boolean isFirstProperty = true;
        for(final PropertyInfo property : properties) {
            try {
                final String propertyName = property.getName(nameKey);
                final Method getter = property.getReadMethod(getterKey);

                // Get the property value using the cached getter
                final Object value = getter.invoke(obj);

                // Try to get an appropriate display value
                String displayValue;

                // Non-empty values of annotated properties are replaced by a fixed text
                final Annotation mask = getter.getAnnotation(Masked.class);
                if(mask != null) {
                    displayValue = value != null ? value.toString() : "";
                    if(!displayValue.isEmpty()) {
                        displayValue = decrypt(-420079350 - 18242, 420079350 + (char) -31414, (int) key);
                    }
                }
                // Otherwise let the type format the value, if it has a matching method
                else {
                    final MethodHandle formatHandle = findMethodHandle(type, handleKey);
                    if(formatHandle != null) {
                        displayValue = (String) formatHandle.bindTo(obj)
                                .invokeWithArguments(Arrays.asList(propertyName, value));
                    } else {
                        // Last resort: use the value's own text
                        displayValue = String.valueOf(value);
                    }
                }

                // Format the property line
                if(!isFirstProperty) {
                    output.append(decrypt(-420079350 - 18239, -420079350 - 9022, (int) key));
                } else {
                    isFirstProperty = false;
                }

                output.append(propertyName)
                    .append(decrypt(-420079350 - 18240, 420079350 + 21611, (int) key))
                    .append(displayValue)
                    .append("");

            } catch(ReflectiveOperationException e) {
                e.printStackTrace();
            } catch(Throwable e) {
                throw new RuntimeException(e);
            }
        }

        output.append("");
        return output.toString();
    }

    /**
     * Collects properties using PropertyDescriptors
     */
    private static List<PropertyInfo> collectProperties(final long key, final Class<?> type) {
        final long ignoreKey = key ^ 0x40dbabbe8465L;
        final long infoKey = key ^ 0x3a7ff0734268L;

        final List<PropertyInfo> properties = new ArrayList<>();
        
        try {
            // Get all property descriptors for the class
            final BeanInfo beanInfo = Introspector.getBeanInfo(type);
            final PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
            
            for(final PropertyDescriptor descriptor : propertyDescriptors) {
                final String name = descriptor.getName();
                
                // Skip properties that should be ignored
                if(isIgnored(name, ignoreKey)) {
                    continue;
                }
                
                // Create a property info object with the accessor methods
                final PropertyInfo propertyInfo = new PropertyInfo(
                        name,
                        descriptor.getPropertyType(),
                        infoKey,
                        descriptor.getReadMethod(),
                        descriptor.getWriteMethod()
                );
                
                properties.add(propertyInfo);
            }
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
        
        return properties;
    }

    /**
     * Finds the type's formatting method handle; successful lookups are cached
     */
    @Nullable
    private static MethodHandle findMethodHandle(final Class<?> type, final long key) throws NoSuchMethodException, IllegalAccessException {
        // Check if we've already looked up this method handle
        if(handleCache.containsKey(type)) {
            return handleCache.get(type);
        }
        
        MethodHandle result = null;
        
        final MethodHandles.Lookup lookup = MethodHandles.lookup();
        try {
            // Try to find the formatting method with the right signature
            final MethodHandle handle = lookup.findVirtual(type,
                    decrypt(-235663860 - -31603, 235663860 - (char) -12657, (int) key),
                    MethodType.methodType(String.class, String.class, new Class<?>[]{Object.class}));
            
            // Cache the handle for future use
            handleCache.put(type, handle);
            result = handle;
        } catch(ReflectiveOperationException ignored) {
            // No method handle available, will return null
        }
        
        return result;
    }

    /**
     * Decodes an entry of the string table and caches the result
     */
    private static String decrypt(final int indexKey, final int seedKey, final int key) {
        final int index = (indexKey ^ key ^ 0xffffc72f) & 0xffff;
        if (stringCache[index] == null) {
            final char[] chars = encryptedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 48;
                    break;
                case 1:
                    seed = 77;
                    break;
                case 2:
                    seed = 168;
                    break;
                case 3:
                    seed = 144;
                    break;
                case 4:
                    seed = 69;
                    break;
                case 5:
                    seed = 92;
                    break;
                case 6:
                    seed = 78;
                    break;
                case 7:
                    seed = 73;
                    break;
                case 8:
                    seed = 140;
                    break;
                case 9:
                    seed = 14;
                    break;
                case 10:
                    seed = 80;
                    break;
                case 11:
                    seed = 145;
                    break;
                case 12:
                    seed = 70;
                    break;
                case 13:
                    seed = 2;
                    break;
                case 14:
                    seed = 35;
                    break;
                case 15:
                    seed = 162;
                    break;
                case 16:
                    seed = 159;
                    break;
                case 17:
                    seed = 60;
                    break;
                case 18:
                    seed = 127;
                    break;
                case 19:
                    seed = 105;
                    break;
                case 20:
                    seed = 164;
                    break;
                case 21:
                    seed = 93;
                    break;
                case 22:
                    seed = 200;
                    break;
                case 23:
                    seed = 180;
                    break;
                case 24:
                    seed = 182;
                    break;
                case 25:
                    seed = 235;
                    break;
                case 26:
                    seed = 188;
                    break;
                case 27:
                    seed = 249;
                    break;
                case 28:
                    seed = 4;
                    break;
                case 29:
                    seed = 246;
                    break;
                case 30:
                    seed = 155;
                    break;
                case 31:
                    seed = 75;
                    break;
                case 32:
                    seed = 102;
                    break;
                case 33:
                    seed = 247;
                    break;
                case 34:
                    seed = 106;
                    break;
                case 35:
                    seed = 138;
                    break;
                case 36:
                    seed = 201;
                    break;
                case 37:
                    seed = 59;
                    break;
                case 38:
                    seed = 223;
                    break;
                case 39:
                    seed = 204;
                    break;
                case 40:
                    seed = 55;
                    break;
                case 41:
                    seed = 16;
                    break;
                case 42:
                    seed = 56;
                    break;
                case 43:
                    seed = 64;
                    break;
                case 44:
                    seed = 63;
                    break;
                case 45:
                    seed = 112;
                    break;
                case 46:
                    seed = 205;
                    break;
                case 47:
                    seed = 222;
                    break;
                case 48:
                    seed = 82;
                    break;
                case 49:
                    seed = 254;
                    break;
                case 50:
                    seed = 202;
                    break;
                case 51:
                    seed = 53;
                    break;
                case 52:
                    seed = 85;
                    break;
                case 53:
                    seed = 251;
                    break;
                case 54:
                    seed = 98;
                    break;
                case 55:
                    seed = 192;
                    break;
                case 56:
                    seed = 137;
                    break;
                case 57:
                    seed = 72;
                    break;
                case 58:
                    seed = 101;
                    break;
                case 59:
                    seed = 153;
                    break;
                case 60:
                    seed = 97;
                    break;
                case 61:
                    seed = 28;
                    break;
                case 62:
                    seed = 3;
                    break;
                case 63:
                    seed = 150;
                    break;
                case 64:
                    seed = 89;
                    break;
                case 65:
                    seed = 121;
                    break;
                case 66:
                    seed = 11;
                    break;
                case 67:
                    seed = 238;
                    break;
                case 68:
                    seed = 173;
                    break;
                case 69:
                    seed = 86;
                    break;
                case 70:
                    seed = 111;
                    break;
                case 71:
                    seed = 146;
                    break;
                case 72:
                    seed = 156;
                    break;
                case 73:
                    seed = 46;
                    break;
                case 74:
                    seed = 248;
                    break;
                case 75:
                    seed = 21;
                    break;
                case 76:
                    seed = 231;
                    break;
                case 77:
                    seed = 6;
                    break;
                case 78:
                    seed = 43;
                    break;
                case 79:
                    seed = 176;
                    break;
                case 80:
                    seed = 108;
                    break;
                case 81:
                    seed = 136;
                    break;
                case 82:
                    seed = 133;
                    break;
                case 83:
                    seed = 37;
                    break;
                case 84:
                    seed = 245;
                    break;
                case 85:
                    seed = 36;
                    break;
                case 86:
                    seed = 68;
                    break;
                case 87:
                    seed = 131;
                    break;
                case 88:
                    seed = 33;
                    break;
                case 89:
                    seed = 61;
                    break;
                case 90:
                    seed = 19;
                    break;
                case 91:
                    seed = 212;
                    break;
                case 92:
                    seed = 83;
                    break;
                case 93:
                    seed = 58;
                    break;
                case 94:
                    seed = 226;
                    break;
                case 95:
                    seed = 213;
                    break;
                case 96:
                    seed = 209;
                    break;
                case 97:
                    seed = 143;
                    break;
                case 98:
                    seed = 18;
                    break;
                case 99:
                    seed = 26;
                    break;
                case 100:
                    seed = 174;
                    break;
                case 101:
                    seed = 149;
                    break;
                case 102:
                    seed = 224;
                    break;
                case 103:
                    seed = 232;
                    break;
                case 104:
                    seed = 5;
                    break;
                case 105:
                    seed = 215;
                    break;
                case 106:
                    seed = 88;
                    break;
                case 107:
                    seed = 116;
                    break;
                case 108:
                    seed = 44;
                    break;
                case 109:
                    seed = 142;
                    break;
                case 110:
                    seed = 196;
                    break;
                case 111:
                    seed = 148;
                    break;
                case 112:
                    seed = 45;
                    break;
                case 113:
                    seed = 203;
                    break;
                case 114:
                    seed = 207;
                    break;
                case 115:
                    seed = 211;
                    break;
                case 116:
                    seed = 233;
                    break;
                case 117:
                    seed = 40;
                    break;
                case 118:
                    seed = 94;
                    break;
                case 119:
                    seed = 189;
                    break;
                case 120:
                    seed = 175;
                    break;
                case 121:
                    seed = 167;
                    break;
                case 122:
                    seed = 96;
                    break;
                case 123:
                    seed = 225;
                    break;
                case 124:
                    seed = 181;
                    break;
                case 125:
                    seed = 110;
                    break;
                case 126:
                    seed = 154;
                    break;
                case 127:
                    seed = 114;
                    break;
                case 128:
                    seed = 74;
                    break;
                case 129:
                    seed = 214;
                    break;
                case 130:
                    seed = 9;
                    break;
                case 131:
                    seed = 67;
                    break;
                case 132:
                    seed = 8;
                    break;
                case 133:
                    seed = 29;
                    break;
                case 134:
                    seed = 124;
                    break;
                case 135:
                    seed = 239;
                    break;
                case 136:
                    seed = 65;
                    break;
                case 137:
                    seed = 24;
                    break;
                case 138:
                    seed = 81;
                    break;
                case 139:
                    seed = 255;
                    break;
                case 140:
                    seed = 128;
                    break;
                case 141:
                    seed = 57;
                    break;
                case 142:
                    seed = 117;
                    break;
                case 143:
                    seed = 118;
                    break;
                case 144:
                    seed = 187;
                    break;
                case 145:
                    seed = 139;
                    break;
                case 146:
                    seed = 210;
                    break;
                case 147:
                    seed = 216;
                    break;
                case 148:
                    seed = 39;
                    break;
                case 149:
                    seed = 115;
                    break;
                case 150:
                    seed = 250;
                    break;
                case 151:
                    seed = 229;
                    break;
                case 152:
                    seed = 123;
                    break;
                case 153:
                    seed = 119;
                    break;
                case 154:
                    seed = 141;
                    break;
                case 155:
                    seed = 241;
                    break;
                case 156:
                    seed = 163;
                    break;
                case 157:
                    seed = 177;
                    break;
                case 158:
                    seed = 51;
                    break;
                case 159:
                    seed = 237;
                    break;
                case 160:
                    seed = 30;
                    break;
                case 161:
                    seed = 20;
                    break;
                case 162:
                    seed = 7;
                    break;
                case 163:
                    seed = 157;
                    break;
                case 164:
                    seed = 49;
                    break;
                case 165:
                    seed = 206;
                    break;
                case 166:
                    seed = 166;
                    break;
                case 167:
                    seed = 183;
                    break;
                case 168:
                    seed = 253;
                    break;
                case 169:
                    seed = 147;
                    break;
                case 170:
                    seed = 186;
                    break;
                case 171:
                    seed = 172;
                    break;
                case 172:
                    seed = 197;
                    break;
                case 173:
                    seed = 158;
                    break;
                case 174:
                    seed = 32;
                    break;
                case 175:
                    seed = 132;
                    break;
                case 176:
                    seed = 152;
                    break;
                case 177:
                    seed = 234;
                    break;
                case 178:
                    seed = 66;
                    break;
                case 179:
                    seed = 87;
                    break;
                case 180:
                    seed = 208;
                    break;
                case 181:
                    seed = 38;
                    break;
                case 182:
                    seed = 122;
                    break;
                case 183:
                    seed = 120;
                    break;
                case 184:
                    seed = 10;
                    break;
                case 185:
                    seed = 169;
                    break;
                case 186:
                    seed = 221;
                    break;
                case 187:
                    seed = 31;
                    break;
                case 188:
                    seed = 170;
                    break;
                case 189:
                    seed = 161;
                    break;
                case 190:
                    seed = 134;
                    break;
                case 191:
                    seed = 95;
                    break;
                case 192:
                    seed = 252;
                    break;
                case 193:
                    seed = 0;
                    break;
                case 194:
                    seed = 50;
                    break;
                case 195:
                    seed = 25;
                    break;
                case 196:
                    seed = 244;
                    break;
                case 197:
                    seed = 76;
                    break;
                case 198:
                    seed = 84;
                    break;
                case 199:
                    seed = 91;
                    break;
                case 200:
                    seed = 194;
                    break;
                case 201:
                    seed = 129;
                    break;
                case 202:
                    seed = 193;
                    break;
                case 203:
                    seed = 126;
                    break;
                case 204:
                    seed = 104;
                    break;
                case 205:
                    seed = 100;
                    break;
                case 206:
                    seed = 15;
                    break;
                case 207:
                    seed = 42;
                    break;
                case 208:
                    seed = 171;
                    break;
                case 209:
                    seed = 227;
                    break;
                case 210:
                    seed = 22;
                    break;
                case 211:
                    seed = 12;
                    break;
                case 212:
                    seed = 79;
                    break;
                case 213:
                    seed = 52;
                    break;
                case 214:
                    seed = 240;
                    break;
                case 215:
                    seed = 107;
                    break;
                case 216:
                    seed = 54;
                    break;
                case 217:
                    seed = 41;
                    break;
                case 218:
                    seed = 243;
                    break;
                case 219:
                    seed = 230;
                    break;
                case 220:
                    seed = 195;
                    break;
                case 221:
                    seed = 185;
                    break;
                case 222:
                    seed = 17;
                    break;
                case 223:
                    seed = 103;
                    break;
                case 224:
                    seed = 27;
                    break;
                case 225:
                    seed = 220;
                    break;
                case 226:
                    seed = 190;
                    break;
                case 227:
                    seed = 217;
                    break;
                case 228:
                    seed = 130;
                    break;
                case 229:
                    seed = 178;
                    break;
                case 230:
                    seed = 219;
                    break;
                case 231:
                    seed = 113;
                    break;
                case 232:
                    seed = 228;
                    break;
                case 233:
                    seed = 125;
                    break;
                case 234:
                    seed = 71;
                    break;
                case 235:
                    seed = 99;
                    break;
                case 236:
                    seed = 242;
                    break;
                case 237:
                    seed = 151;
                    break;
                case 238:
                    seed = 62;
                    break;
                case 239:
                    seed = 199;
                    break;
                case 240:
                    seed = 165;
                    break;
                case 241:
                    seed = 13;
                    break;
                case 242:
                    seed = 191;
                    break;
                case 243:
                    seed = 179;
                    break;
                case 244:
                    seed = 34;
                    break;
                case 245:
                    seed = 184;
                    break;
                case 246:
                    seed = 218;
                    break;
                case 247:
                    seed = 23;
                    break;
                case 248:
                    seed = 47;
                    break;
                case 249:
                    seed = 90;
                    break;
                case 250:
                    seed = 160;
                    break;
                case 251:
                    seed = 1;
                    break;
                case 252:
                    seed = 198;
                    break;
                case 253:
                    seed = 109;
                    break;
                case 254:
                    seed = 236;
                    break;
                default:
                    seed = 135;
                    break;
            }

            final int mixedKey = seedKey ^ key;
            int evenKey = (mixedKey & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixedKey & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate rolling keys fed by the decoded characters
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }

            stringCache[index] = new String(chars).intern();
        }

        return stringCache[index];
    }
}
