package com.jetbrains.codec.reflect;

import com.intellij.ide.marker.Marker;
import com.jetbrains.codec.CodecException;
import com.jetbrains.codec.Encoding;
import com.jetbrains.codec.Message;
import com.jetbrains.codec.frame.Frame;
import com.jetbrains.codec.model.CrtPayload;
import com.jetbrains.codec.model.MessageWrapper;
import com.jetbrains.codec.model.Payload;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;

class IntegerCodec {

    private Payload payload;
    private boolean enabled;

    public void configure(boolean flag, Message message, short key, long seed) throws Throwable {
        long combined = (long) key << 48 | seed << 16 >>> 16;
        long unwrapKey = combined ^ 0x5B3BB4349245L;
        long sizeKey = combined ^ 0x76180878C212L;
        long lengthKey = combined ^ 0x30B32D1D4DB8L;
        long flagKey = combined ^ 0x74B3524C3899L;
        long encodingKey = combined ^ 0x73399C3E0D07L;
        long frameKey = combined ^ 0x35B1B5751657L;
        long sendKey = combined ^ 0x5A10CAAAE7FBL;
        String environment = Environment.get();

        try {
            int length = message instanceof MessageWrapper ? 1 : 0;
            if (environment != null) {
                if (length != 0) {
                    message = (Message) ReflectionAccess.method(-2726188541834343337L, combined).invoke((MessageWrapper) message, ReflectionAccess.args(unwrapKey));
                }
                ReflectionAccess.field(-2699153955157442714L, combined).setBoolean(this, flag);
                ReflectionAccess.field(-2699553632146329132L, combined).set(this, (Payload) message);
                Object size = ReflectionAccess.method(-2699078014460215858L, combined).invoke(ReflectionAccess.field(-2699553632146329132L, combined).get(this), ReflectionAccess.args(sizeKey));
                length = (Integer) ReflectionAccess.method(-2686767459729855478L, combined).invoke(null, ReflectionAccess.args(size, lengthKey));
            }
            boolean payloadFlag = (Boolean) ReflectionAccess.method(-2726550612497674410L, combined).invoke(ReflectionAccess.field(-2699553632146329132L, combined).get(this), ReflectionAccess.args(flagKey));
            Encoding format = (Encoding) ReflectionAccess.method(-2687122978118718539L, combined).invoke(this, ReflectionAccess.args(encodingKey, payloadFlag, flag));
            Frame frame = new Frame(decodeString(-655481070 - 6316, 655481070 - 17654, (int) combined), length, (Payload) ReflectionAccess.field(-2699553632146329132L, combined).get(this), frameKey, format);
            ReflectionAccess.method(-2686689899282689206L, combined).invoke(null, ReflectionAccess.args(sendKey, frame));
        }

        catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
        }

        if (Marker.get() == null) {
            Environment.set("");
        }
    }

    public int getByteLength(long seed) throws Throwable {
        long sizeKey = seed ^ 0x36F8E005A507L;
        String environment = Environment.get();
        try {
            Object size = ReflectionAccess.method(-4782908323652085029L, seed).invoke(ReflectionAccess.field(-4783945788567841087L, seed).get(this), ReflectionAccess.args(sizeKey));
            int bitLength = (Integer) ReflectionAccess.method(-5032001669752650573L, seed).invoke(size, ReflectionAccess.emptyArgs());
            boolean flag = ReflectionAccess.field(-4782843524720453517L, seed).getBoolean(this);
            if (environment == null) {
                return flag ? 1 : 0;
            }
            return flag ? (bitLength + 7) / 8 - 1 : (bitLength + 7) / 8;
        }

        catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
        }

    }

    public int getUnsignedByteLength(long seed) throws Throwable {
        long sizeKey = seed ^ 0x1CBDE40B8F62L;
        String environment = Environment.get();
        try {
            Object size = ReflectionAccess.method(-7495510965228965698L, seed).invoke(ReflectionAccess.field(-7495915145806332764L, seed).get(this), ReflectionAccess.args(sizeKey));
            int bitLength = (Integer) ReflectionAccess.method(-8048047564723409194L, seed).invoke(size, ReflectionAccess.emptyArgs());
            boolean flag = ReflectionAccess.field(-7495459403386277354L, seed).getBoolean(this);
            if (environment == null) {
                return flag ? 1 : 0;
            }
            return flag ? (bitLength + 7) / 8 : (bitLength + 7) / 8 - 1;
        }

        catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
        }

    }

    public BigInteger readBigInteger(short fence, byte[] array, long key, int offset, int length) throws Throwable {
        long combined = (long) fence << 48 | key << 16 >>> 16;
        long sizeKey = combined ^ 0x326E7F511C8BL;
        long limitKey = combined ^ 0x4969F54B98CL;
        String environment = Environment.get();

        try {
            int maxLength = (Integer) ReflectionAccess.method(-6839701226781668378L, combined).invoke(this, ReflectionAccess.args(sizeKey)) + 1;
            if (fence >= 0 && environment != null) {
                if (length > maxLength) {
                    throw new CodecException(decodeString(1338093630 + (char) -14917, -1338093630 + -(char) -17141, (int) combined));
                }
                Object size = environment;
                if (key >= 0L) {
                    size = ReflectionAccess.method(-6839701226781668378L, combined).invoke(this, ReflectionAccess.args(sizeKey));
                }
                maxLength = (Integer) size + 1;
            }

            // start of the copy, or the sign flag when the input carries the extra leading byte
            int selector;
            if (length != maxLength) {
                selector = offset;
            } else {
                boolean flag = ReflectionAccess.field(-6839596425759456008L, combined).getBoolean(this);
                if (key < 0L || environment == null) {
                    selector = flag ? 1 : 0;
                } else if (flag) {
                    selector = offset;
                } else {
                    throw new CodecException(decodeString(1338093630 + (char) -14916, -1338093630 + -(char) -30057, (int) combined));
                }
            }

            byte[] magnitude;
            if (environment == null) {
                magnitude = new byte[selector];
                ReflectionAccess.method(-6795866002343371852L, combined).invoke(null, ReflectionAccess.args(array, offset, magnitude, 0, length));
                Marker.set(new int[4]);
                magnitude = array;
            } else if (selector == 0 && length == array.length) {
                magnitude = array;
            } else {
                magnitude = new byte[length];
                ReflectionAccess.method(-6795866002343371852L, combined).invoke(null, ReflectionAccess.args(array, offset, magnitude, 0, length));
            }

            BigInteger bi = new BigInteger(1, magnitude);
            Object limit = environment;
            if (fence >= 0) {
                if (environment == null) {
                    return bi;
                }
                limit = ReflectionAccess.method(-6839700827076802992L, combined).invoke(ReflectionAccess.field(-6838943870753895862L, combined).get(this), ReflectionAccess.args(limitKey));
            }
            int comparison = (Integer) ReflectionAccess.method(-6436064533059746417L, combined).invoke(bi, ReflectionAccess.args(limit));
            if (comparison < 0) {
                return bi;
            }
            throw new CodecException(decodeString(1338093630 + (char) -14916, -1338093630 + -(char) -30057, (int) combined));
        }

        catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
        }

    }

    public byte[] toBytes(long seed, BigInteger val) throws Throwable {
        long sizeKey = seed ^ 0x7140762B3506L;
        String environment = Environment.get();
        try {
            byte[] bytes = (byte[]) ReflectionAccess.method(-6701998477596500638L, seed).invoke(val, ReflectionAccess.emptyArgs());
            boolean flag = ReflectionAccess.field(-6702281884683499760L, seed).getBoolean(this);
            int leading = flag ? 1 : 0;
            if (seed >= 0L && environment != null) {
                if (flag) {
                    // drop a surplus sign byte, or left-pad to the configured size
                    if (bytes[0] == 0) {
                        int size = (Integer) ReflectionAccess.method(-6701614271494807258L, seed).invoke(this, ReflectionAccess.args(sizeKey));
                        if (bytes.length > size) {
                            byte[] T1 = new byte[bytes.length - 1];
                            ReflectionAccess.method(-6748553282775459748L, seed).invoke(null, ReflectionAccess.args(bytes, 1, T1, 0, T1.length));
                            return T1;
                        }
                    }
                    int size = (Integer) ReflectionAccess.method(-6701614271494807258L, seed).invoke(this, ReflectionAccess.args(sizeKey));
                    if (bytes.length < size) {
                        byte[] T1 = new byte[(Integer) ReflectionAccess.method(-6701614271494807258L, seed).invoke(this, ReflectionAccess.args(sizeKey))];
                        ReflectionAccess.method(-6748553282775459748L, seed).invoke(null, ReflectionAccess.args(bytes, 0, T1, T1.length - bytes.length, bytes.length));
                        return T1;
                    }
                    return bytes;
                }
                leading = bytes[0];
            }

            byte[] T1;
            if (environment != null && leading == 0) {
                T1 = new byte[bytes.length - 1];
                ReflectionAccess.method(-6748553282775459748L, seed).invoke(null, ReflectionAccess.args(bytes, 1, T1, 0, T1.length));
                if (seed <= 0L) {
                    return T1;
                }
            } else {
                if (environment != null) {
                    leading = bytes.length;
                }
                T1 = new byte[leading];
                ReflectionAccess.method(-6748553282775459748L, seed).invoke(null, ReflectionAccess.args(bytes, 0, T1, 0, T1.length));
            }
            // clear the intermediate array once the result has been copied out
            ReflectionAccess.method(-6747110611154240499L, seed).invoke(null, ReflectionAccess.args(bytes, (byte) 0));
            return T1;
        }

        catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
        }

    }

    public BigInteger computeResidue(long digits, BigInteger value) throws Throwable {
        long previousKey = digits ^ 0x6140EDF5F3F4L;
        long firstKey = digits ^ 0x4959B1DD82C1L;
        long secondKey = digits ^ 0x4F1DF2420FAAL;
        long firstExponentKey = digits ^ 0x106A9FA608B0L;
        long secondExponentKey = digits ^ 0x74FF9B91AC1L;
        long coefficientKey = digits ^ 0x6B412588106L;
        long modulusKey = digits ^ 0x524E20E7C91FL;
        long exponentKey = digits ^ 0x66B79B7DBB9EL;
        String environment = Environment.get();

        try {
            Payload p = (Payload) ReflectionAccess.field(-3349440003560015143L, digits).get(this);
            if (environment == null || p instanceof CrtPayload) {
                if (environment != null) {
                    p = (Payload) ReflectionAccess.field(-3349440003560015143L, digits).get(this);
                }
                CrtPayload crt = (CrtPayload) p;
                BigInteger previous = (BigInteger) ReflectionAccess.method(-3349340976161903348L, digits).invoke(crt, ReflectionAccess.args(previousKey));
                if (environment == null) {
                    return previous;
                }
                if (previous != null) {
                    BigInteger B = (BigInteger) ReflectionAccess.method(-3349371880473066699L, digits).invoke(crt, ReflectionAccess.args(firstKey));
                    BigInteger C = (BigInteger) ReflectionAccess.method(-3349143164523535814L, digits).invoke(crt, ReflectionAccess.args(secondKey));
                    BigInteger D = (BigInteger) ReflectionAccess.method(-3349235666597033603L, digits).invoke(crt, ReflectionAccess.args((short) (firstExponentKey >>> 48), firstExponentKey << 16 >>> 16));
                    BigInteger F = (BigInteger) ReflectionAccess.method(-3348999605301676522L, digits).invoke(crt, ReflectionAccess.args(secondExponentKey));
                    BigInteger G = (BigInteger) ReflectionAccess.method(-3349078214410595703L, digits).invoke(crt, ReflectionAccess.args(coefficientKey));
                    Object firstReduced = ReflectionAccess.method(-3334247389437886055L, digits).invoke(value, ReflectionAccess.args(B));
                    BigInteger first = (BigInteger) ReflectionAccess.method(-3011971442040660618L, digits).invoke(firstReduced, ReflectionAccess.args(D, B));
                    Object secondReduced = ReflectionAccess.method(-3334247389437886055L, digits).invoke(value, ReflectionAccess.args(C));
                    BigInteger second = (BigInteger) ReflectionAccess.method(-3011971442040660618L, digits).invoke(secondReduced, ReflectionAccess.args(F, C));
                    BigInteger difference = (BigInteger) ReflectionAccess.method(-3325001973022531930L, digits).invoke(first, ReflectionAccess.args(second));
                    BigInteger scaled = (BigInteger) ReflectionAccess.method(-3012226495738887446L, digits).invoke(difference, ReflectionAccess.args(G));
                    BigInteger reduced = (BigInteger) ReflectionAccess.method(-3009237410761487211L, digits).invoke(scaled, ReflectionAccess.args(B));
                    Object product = ReflectionAccess.method(-3012226495738887446L, digits).invoke(reduced, ReflectionAccess.args(C));
                    BigInteger H = (BigInteger) ReflectionAccess.method(-3012174929360174491L, digits).invoke(product, ReflectionAccess.args(second));
                    Object modulus = ReflectionAccess.method(-3348471889472833853L, digits).invoke(crt, ReflectionAccess.args(modulusKey));
                    // the result is checked by mapping it back and comparing with the input
                    BigInteger recomputed = (BigInteger) ReflectionAccess.method(-3011971442040660618L, digits).invoke(H, ReflectionAccess.args(previous, modulus));
                    Object check = recomputed;
                    if (digits >= 0L) {
                        check = ReflectionAccess.method(-3009343136182242200L, digits).invoke(check, ReflectionAccess.args(value));
                    }
                    if ((Boolean) check) {
                        return H;
                    }
                    throw new IllegalStateException(decodeString(-261091440 - -(char) -2600, -260960370 + -(char) -13339, (int) digits));
                }
            }
            Object exponent = ReflectionAccess.method(-3334298821684144673L, digits).invoke(ReflectionAccess.field(-3349440003560015143L, digits).get(this), ReflectionAccess.args((short) (exponentKey >>> 48), exponentKey << 16 >>> 16));
            Object modulus = ReflectionAccess.method(-3348471889472833853L, digits).invoke(ReflectionAccess.field(-3349440003560015143L, digits).get(this), ReflectionAccess.args(modulusKey));
            return (BigInteger) ReflectionAccess.method(-3011971442040660618L, digits).invoke(value, ReflectionAccess.args(exponent, modulus));
        }

        catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
        }

    }

    private Encoding resolveCodec(long length, boolean flag, boolean enabled) throws IllegalAccessException {
        String environment = Environment.get();
        try {
            if (environment != null) {
                if (length >= 0L) {
                    if (flag && enabled) {
                        return (Encoding) ReflectionAccess.field(-2904476704707622347L, length).get(null);
                    }
                    if (enabled) {
                        return (Encoding) ReflectionAccess.field(-2904621215806707584L, length).get(null);
                    }
                    if (!flag) {
                        return (Encoding) ReflectionAccess.field(-2904438975405144468L, length).get(null);
                    }
                    return (Encoding) ReflectionAccess.field(-2904552424492533261L, length).get(null);
                }
                return flag
                        ? (Encoding) ReflectionAccess.field(-2904621215806707584L, length).get(null)
                        : (Encoding) ReflectionAccess.field(-2904438975405144468L, length).get(null);
            }
            return flag
                    ? (Encoding) ReflectionAccess.field(-2904438975405144468L, length).get(null)
                    : (Encoding) ReflectionAccess.field(-2904552424492533261L, length).get(null);
        }

        catch (CodecException exception) {
            throw unwrap(exception);
        }

    }

    private static CodecException unwrap(CodecException exception) {
        return exception;
    }

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the length-prefixed string tables; the second table uses another salt.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char segmentLength = '\u0003';
        int position = -1;
        int salt = 121;
        boolean lastTable = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            // the first character is always processed, even for an empty segment
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 14;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 37;
                        break;
                    case 3:
                        key = 6;
                        break;
                    case 4:
                        key = 66;
                        break;
                    case 5:
                        key = 33;
                        break;
                    default:
                        key = 50;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (salt ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastTable) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            segmentLength = '\u001f';
            position = -1;
            salt = 104;
            lastTable = true;
        }
        encodedStrings = decoded;
        decodedStrings = new String[4];
    }

    private static String decodeString(int id, int keySeed, int salt) {
        int index = (id ^ salt ^ 0xffffd031) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int i4;
            switch (chars[0] & 0xff) {
                case 0:
                    i4 = 135;
                    break;
                case 1:
                    i4 = 83;
                    break;
                case 2:
                    i4 = 123;
                    break;
                case 3:
                    i4 = 133;
                    break;
                case 4:
                    i4 = 66;
                    break;
                case 5:
                    i4 = 0;
                    break;
                case 6:
                    i4 = 201;
                    break;
                case 7:
                    i4 = 187;
                    break;
                case 8:
                    i4 = 179;
                    break;
                case 9:
                    i4 = 37;
                    break;
                case 10:
                    i4 = 239;
                    break;
                case 11:
                    i4 = 157;
                    break;
                case 12:
                    i4 = 110;
                    break;
                case 13:
                    i4 = 4;
                    break;
                case 14:
                    i4 = 72;
                    break;
                case 15:
                    i4 = 148;
                    break;
                case 16:
                    i4 = 20;
                    break;
                case 17:
                    i4 = 182;
                    break;
                case 18:
                    i4 = 3;
                    break;
                case 19:
                    i4 = 178;
                    break;
                case 20:
                    i4 = 44;
                    break;
                case 21:
                    i4 = 107;
                    break;
                case 22:
                    i4 = 238;
                    break;
                case 23:
                    i4 = 164;
                    break;
                case 24:
                    i4 = 228;
                    break;
                case 25:
                    i4 = 162;
                    break;
                case 26:
                    i4 = 149;
                    break;
                case 27:
                    i4 = 186;
                    break;
                case 28:
                    i4 = 249;
                    break;
                case 29:
                    i4 = 113;
                    break;
                case 30:
                    i4 = 10;
                    break;
                case 31:
                    i4 = 250;
                    break;
                case 32:
                    i4 = 220;
                    break;
                case 33:
                    i4 = 26;
                    break;
                case 34:
                    i4 = 248;
                    break;
                case 35:
                    i4 = 32;
                    break;
                case 36:
                    i4 = 173;
                    break;
                case 37:
                    i4 = 79;
                    break;
                case 38:
                    i4 = 54;
                    break;
                case 39:
                    i4 = 146;
                    break;
                case 40:
                    i4 = 215;
                    break;
                case 41:
                    i4 = 39;
                    break;
                case 42:
                    i4 = 138;
                    break;
                case 43:
                    i4 = 130;
                    break;
                case 44:
                    i4 = 192;
                    break;
                case 45:
                    i4 = 100;
                    break;
                case 46:
                    i4 = 169;
                    break;
                case 47:
                    i4 = 141;
                    break;
                case 48:
                    i4 = 168;
                    break;
                case 49:
                    i4 = 119;
                    break;
                case 50:
                    i4 = 242;
                    break;
                case 51:
                    i4 = 254;
                    break;
                case 52:
                    i4 = 176;
                    break;
                case 53:
                    i4 = 140;
                    break;
                case 54:
                    i4 = 109;
                    break;
                case 55:
                    i4 = 216;
                    break;
                case 56:
                    i4 = 28;
                    break;
                case 57:
                    i4 = 163;
                    break;
                case 58:
                    i4 = 69;
                    break;
                case 59:
                    i4 = 82;
                    break;
                case 60:
                    i4 = 114;
                    break;
                case 61:
                    i4 = 45;
                    break;
                case 62:
                    i4 = 227;
                    break;
                case 63:
                    i4 = 74;
                    break;
                case 64:
                    i4 = 126;
                    break;
                case 65:
                    i4 = 208;
                    break;
                case 66:
                    i4 = 49;
                    break;
                case 67:
                    i4 = 236;
                    break;
                case 68:
                    i4 = 246;
                    break;
                case 69:
                    i4 = 255;
                    break;
                case 70:
                    i4 = 142;
                    break;
                case 71:
                    i4 = 16;
                    break;
                case 72:
                    i4 = 212;
                    break;
                case 73:
                    i4 = 136;
                    break;
                case 74:
                    i4 = 160;
                    break;
                case 75:
                    i4 = 98;
                    break;
                case 76:
                    i4 = 88;
                    break;
                case 77:
                    i4 = 199;
                    break;
                case 78:
                    i4 = 139;
                    break;
                case 79:
                    i4 = 209;
                    break;
                case 80:
                    i4 = 8;
                    break;
                case 81:
                    i4 = 78;
                    break;
                case 82:
                    i4 = 191;
                    break;
                case 83:
                    i4 = 180;
                    break;
                case 84:
                    i4 = 202;
                    break;
                case 85:
                    i4 = 225;
                    break;
                case 86:
                    i4 = 73;
                    break;
                case 87:
                    i4 = 61;
                    break;
                case 88:
                    i4 = 15;
                    break;
                case 89:
                    i4 = 118;
                    break;
                case 90:
                    i4 = 134;
                    break;
                case 91:
                    i4 = 50;
                    break;
                case 92:
                    i4 = 158;
                    break;
                case 93:
                    i4 = 81;
                    break;
                case 94:
                    i4 = 229;
                    break;
                case 95:
                    i4 = 1;
                    break;
                case 96:
                    i4 = 147;
                    break;
                case 97:
                    i4 = 243;
                    break;
                case 98:
                    i4 = 240;
                    break;
                case 99:
                    i4 = 172;
                    break;
                case 100:
                    i4 = 2;
                    break;
                case 101:
                    i4 = 30;
                    break;
                case 102:
                    i4 = 151;
                    break;
                case 103:
                    i4 = 175;
                    break;
                case 104:
                    i4 = 124;
                    break;
                case 105:
                    i4 = 203;
                    break;
                case 106:
                    i4 = 58;
                    break;
                case 107:
                    i4 = 43;
                    break;
                case 108:
                    i4 = 120;
                    break;
                case 109:
                    i4 = 76;
                    break;
                case 110:
                    i4 = 77;
                    break;
                case 111:
                    i4 = 35;
                    break;
                case 112:
                    i4 = 9;
                    break;
                case 113:
                    i4 = 253;
                    break;
                case 114:
                    i4 = 131;
                    break;
                case 115:
                    i4 = 189;
                    break;
                case 116:
                    i4 = 42;
                    break;
                case 117:
                    i4 = 75;
                    break;
                case 118:
                    i4 = 125;
                    break;
                case 119:
                    i4 = 53;
                    break;
                case 120:
                    i4 = 174;
                    break;
                case 121:
                    i4 = 185;
                    break;
                case 122:
                    i4 = 13;
                    break;
                case 123:
                    i4 = 217;
                    break;
                case 124:
                    i4 = 60;
                    break;
                case 125:
                    i4 = 116;
                    break;
                case 126:
                    i4 = 121;
                    break;
                case 127:
                    i4 = 194;
                    break;
                case 128:
                    i4 = 170;
                    break;
                case 129:
                    i4 = 223;
                    break;
                case 130:
                    i4 = 196;
                    break;
                case 131:
                    i4 = 231;
                    break;
                case 132:
                    i4 = 41;
                    break;
                case 133:
                    i4 = 218;
                    break;
                case 134:
                    i4 = 87;
                    break;
                case 135:
                    i4 = 51;
                    break;
                case 136:
                    i4 = 90;
                    break;
                case 137:
                    i4 = 245;
                    break;
                case 138:
                    i4 = 19;
                    break;
                case 139:
                    i4 = 156;
                    break;
                case 140:
                    i4 = 104;
                    break;
                case 141:
                    i4 = 183;
                    break;
                case 142:
                    i4 = 211;
                    break;
                case 143:
                    i4 = 40;
                    break;
                case 144:
                    i4 = 117;
                    break;
                case 145:
                    i4 = 11;
                    break;
                case 146:
                    i4 = 143;
                    break;
                case 147:
                    i4 = 197;
                    break;
                case 148:
                    i4 = 97;
                    break;
                case 149:
                    i4 = 210;
                    break;
                case 150:
                    i4 = 99;
                    break;
                case 151:
                    i4 = 127;
                    break;
                case 152:
                    i4 = 150;
                    break;
                case 153:
                    i4 = 6;
                    break;
                case 154:
                    i4 = 63;
                    break;
                case 155:
                    i4 = 206;
                    break;
                case 156:
                    i4 = 145;
                    break;
                case 157:
                    i4 = 27;
                    break;
                case 158:
                    i4 = 241;
                    break;
                case 159:
                    i4 = 46;
                    break;
                case 160:
                    i4 = 233;
                    break;
                case 161:
                    i4 = 115;
                    break;
                case 162:
                    i4 = 85;
                    break;
                case 163:
                    i4 = 190;
                    break;
                case 164:
                    i4 = 5;
                    break;
                case 165:
                    i4 = 48;
                    break;
                case 166:
                    i4 = 67;
                    break;
                case 167:
                    i4 = 91;
                    break;
                case 168:
                    i4 = 96;
                    break;
                case 169:
                    i4 = 29;
                    break;
                case 170:
                    i4 = 86;
                    break;
                case 171:
                    i4 = 188;
                    break;
                case 172:
                    i4 = 177;
                    break;
                case 173:
                    i4 = 226;
                    break;
                case 174:
                    i4 = 22;
                    break;
                case 175:
                    i4 = 152;
                    break;
                case 176:
                    i4 = 129;
                    break;
                case 177:
                    i4 = 84;
                    break;
                case 178:
                    i4 = 55;
                    break;
                case 179:
                    i4 = 7;
                    break;
                case 180:
                    i4 = 165;
                    break;
                case 181:
                    i4 = 213;
                    break;
                case 182:
                    i4 = 122;
                    break;
                case 183:
                    i4 = 128;
                    break;
                case 184:
                    i4 = 36;
                    break;
                case 185:
                    i4 = 155;
                    break;
                case 186:
                    i4 = 252;
                    break;
                case 187:
                    i4 = 56;
                    break;
                case 188:
                    i4 = 154;
                    break;
                case 189:
                    i4 = 207;
                    break;
                case 190:
                    i4 = 89;
                    break;
                case 191:
                    i4 = 24;
                    break;
                case 192:
                    i4 = 102;
                    break;
                case 193:
                    i4 = 198;
                    break;
                case 194:
                    i4 = 101;
                    break;
                case 195:
                    i4 = 234;
                    break;
                case 196:
                    i4 = 105;
                    break;
                case 197:
                    i4 = 17;
                    break;
                case 198:
                    i4 = 237;
                    break;
                case 199:
                    i4 = 144;
                    break;
                case 200:
                    i4 = 132;
                    break;
                case 201:
                    i4 = 204;
                    break;
                case 202:
                    i4 = 33;
                    break;
                case 203:
                    i4 = 71;
                    break;
                case 204:
                    i4 = 21;
                    break;
                case 205:
                    i4 = 93;
                    break;
                case 206:
                    i4 = 18;
                    break;
                case 207:
                    i4 = 80;
                    break;
                case 208:
                    i4 = 200;
                    break;
                case 209:
                    i4 = 137;
                    break;
                case 210:
                    i4 = 62;
                    break;
                case 211:
                    i4 = 38;
                    break;
                case 212:
                    i4 = 167;
                    break;
                case 213:
                    i4 = 214;
                    break;
                case 214:
                    i4 = 159;
                    break;
                case 215:
                    i4 = 108;
                    break;
                case 216:
                    i4 = 195;
                    break;
                case 217:
                    i4 = 184;
                    break;
                case 218:
                    i4 = 112;
                    break;
                case 219:
                    i4 = 111;
                    break;
                case 220:
                    i4 = 47;
                    break;
                case 221:
                    i4 = 166;
                    break;
                case 222:
                    i4 = 205;
                    break;
                case 223:
                    i4 = 193;
                    break;
                case 224:
                    i4 = 57;
                    break;
                case 225:
                    i4 = 52;
                    break;
                case 226:
                    i4 = 31;
                    break;
                case 227:
                    i4 = 171;
                    break;
                case 228:
                    i4 = 95;
                    break;
                case 229:
                    i4 = 34;
                    break;
                case 230:
                    i4 = 251;
                    break;
                case 231:
                    i4 = 230;
                    break;
                case 232:
                    i4 = 23;
                    break;
                case 233:
                    i4 = 64;
                    break;
                case 234:
                    i4 = 12;
                    break;
                case 235:
                    i4 = 94;
                    break;
                case 236:
                    i4 = 70;
                    break;
                case 237:
                    i4 = 221;
                    break;
                case 238:
                    i4 = 219;
                    break;
                case 239:
                    i4 = 92;
                    break;
                case 240:
                    i4 = 161;
                    break;
                case 241:
                    i4 = 232;
                    break;
                case 242:
                    i4 = 224;
                    break;
                case 243:
                    i4 = 103;
                    break;
                case 244:
                    i4 = 14;
                    break;
                case 245:
                    i4 = 244;
                    break;
                case 246:
                    i4 = 247;
                    break;
                case 247:
                    i4 = 222;
                    break;
                case 248:
                    i4 = 68;
                    break;
                case 249:
                    i4 = 235;
                    break;
                case 250:
                    i4 = 106;
                    break;
                case 251:
                    i4 = 25;
                    break;
                case 252:
                    i4 = 153;
                    break;
                case 253:
                    i4 = 59;
                    break;
                case 254:
                    i4 = 65;
                    break;
                default:
                    i4 = 181;
                    break;
            }
            int mixed = keySeed ^ salt;
            int evenKey = (mixed & 0xff) - i4;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - i4;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }
}
