/*
 * Holds a byte array whose first byte is read as a count of unused low bits in the final byte, as
 * hashCode and matches show by masking that byte with 255 shifted left by the count. Both
 * constructors validate their input and throw with messages from decodeString, which unmasks
 * entries of a string table that the static initializer builds once. One constructor gets the
 * stored array from a static method found through ReflectionAccess; the other stores the given
 * array itself. Most other methods also reach their fields and helpers through ReflectionAccess
 * lookups keyed by long constants mixed with the flags argument. Every failure, checked or not, is
 * rethrown unchanged through sneakyThrow.
 */
package com.jetbrains.codeWithMe.model.codec;

import com.jetbrains.codeWithMe.model.ReflectionAccess;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base class for payload classes that maintain their data as bytes
 */
public abstract class EncodedBytes extends Handle implements Encodable, Digestible {
	/**
	 * Shared decoder built once in the static initializer from the split seed key, this class and
	 * the value 3.
	 */
	final static Decoder decoder;
	private static final char[] hexTable;
	/**
	 * Stored bytes; byte 0 acts as the unused-bit count that hashCode and matches apply to the
	 * last byte.
	 */
	byte[] data;
	/**
	 * Masked strings filled by the static initializer; decodeString indexes this array, so its
	 * computed index must land in the eight slots.
	 */
	private static final String[] stringTable;
	/**
	 * Parallel to stringTable; decodeString fills a slot the first time its index is asked for, so
	 * each entry is unmasked at most once.
	 */
	private static final String[] stringCache;

	// Unpacks the masked string table from two length-prefixed blobs
	static {
		// The top 16 bits become keyHigh and the low 48 bits keyLow; shifting left 16 and then
		// unsigned right 16 clears the top bits. Both constants fit in 48 bits, so keyHigh comes
		// out as 0 here.
		long seed = 0x58a7c4cfea52L ^ 0x4b13434776ccL;
		int keyHigh = (int) (seed >>> 48);
		long keyLow = seed << 16 >>> 16;
		String[] unpacked = new String[8];
		int count = 0;
		// Two passes, each with its own first chunk length and mask; count keeps running across
		// both passes into the same eight slots.
		for (int pass = 0; pass < 2; pass++) {
			String blob = pass == 0 ? "" : "";
			int length = blob.length();
			int chunkLength = pass == 0 ? '\u0015' : '0';
			int mask = pass == 0 ? 88 : 80;
			int pos = -1;
			// pos starts at -1 so the increment at the top lands on 0 the first time, and on later
			// rounds steps over the length char read at the end of the loop.
			while (true) {
				pos++;
				char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
				int index = 0;
				do {
					int salt;
					// The salt cycles through seven values by index mod 7, and each char is XORed
					// with mask ^ salt, so the same char value decodes differently at different
					// positions.
					switch (index % 7) {
						case 0:
							salt = 51;
							break;
						case 1:
							salt = 80;
							break;
						case 2:
							salt = 67;
							break;
						case 3:
							salt = 64;
							break;
						case 4:
							salt = 107;
							break;
						case 5:
							salt = 66;
							break;
						default:
							salt = 1;
							break;
					}
					chars[index] = (char) (chars[index] ^ (mask ^ salt));
					index++;
				} while (index < chars.length);
				unpacked[count++] = new String(chars).intern();
				// Moving pos past the chunk either ends the pass at the blob's end or leaves it on
				// the char that gives the next chunk's length.
				if ((pos += chunkLength) >= length) {
					break;
				}
				chunkLength = blob.charAt(pos);
			}
		}
		stringTable = unpacked;
		stringCache = new String[8];
		decoder = new ShortKeyDecoder((short) keyHigh, keyLow, EncodedBytes.class, 3);
		hexTable = new char[]{};
	}

	/**
	 * format must be 0 to 7, and an empty array is accepted only with format 0; the stored array
	 * is whatever the reflectively called static method returns.
	 */
	EncodedBytes(final byte[] encoded, final int format, final long flags) {
		// Only the low 32 bits of flags feed the message lookups below, while the whole flags
		// value, XORed with this constant, is passed on to the static method.
		final long derivedKey = flags ^ 0x7bf24bb6f757L;
		try {
			if (encoded == null) {
				throw new NullPointerException(decodeString(2116387290 - 14431, 2116387290 - 28464, (int) flags));
			}
			if (encoded.length == 0 && format != 0) {
				throw new IllegalArgumentException(decodeString(2116387290 - 14432, 2116387290 - 5214, (int) flags));
			}
			if (format > 7 || format < 0) {
				throw new IllegalArgumentException(decodeString(2116387290 - 14433, -2116387290 - -19435, (int) flags));
			}
			// The format is narrowed to a byte for the call; after the range check above it is
			// always 0 to 7.
			final Object[] args = ReflectionAccess.args(encoded, derivedKey, (byte) format);
			final Method method = ReflectionAccess.method(7806522095295342223L, flags);
			final byte[] copied;
			try {
				copied = (byte[]) method.invoke(null, args);
			} catch (final InvocationTargetException e) {
				// Unwrapping InvocationTargetException lets the caller see the exception the
				// invoked method actually threw instead of the reflection wrapper.
				throw e.getTargetException();
			}
			this.data = copied;
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * When withHeader is false no check runs at all. The array reference itself is kept, so later
	 * writes by the caller show through this object.
	 */
	EncodedBytes(final byte[] encodedWithHeader, final long flags, final boolean withHeader) {
		if (withHeader) {
			if (encodedWithHeader == null) {
				throw new NullPointerException(decodeString(551804700 + 2944, -551804700 - -20501, (int) flags));
			}
			if (encodedWithHeader.length < 1) {
				throw new IllegalArgumentException(decodeString(551804700 + 2943, 551804700 - 1270, (int) flags));
			}
			// Reading byte 0 with & 255 treats it as unsigned, so a byte of -1 gives 255 and fails
			// the range check instead of passing as negative.
			final int format = encodedWithHeader[0] & 255;
			// A nonzero count needs at least one more byte to apply to, hence the length check; a
			// lone byte 0 is accepted.
			if (format > 0) {
				if (encodedWithHeader.length < 2) {
					throw new IllegalArgumentException(decodeString(551804700 + 2942, -551804700 - 3854, (int) flags));
				}
				if (format > 7) {
					throw new IllegalArgumentException(decodeString(551804700 + 2941, 551804700 + 1134, (int) flags));
				}
			}
		}
		this.data = encodedWithHeader;
	}

	/**
	 * Returns '#' followed by the hex digits of this object's encoding
	 */
	@Override
	public String encodeHex(final long flags) throws IllegalAccessException {
		// Any Throwable, including the CodecException built below, leaves through sneakyThrow
		// unchanged.
		try {
			// encodeKey is split like the static seed: keyHigh is its top 16 bits and keyLow its
			// low 48 bits, both passed to the reflective encode call.
			final long encodeKey = flags ^ 0x12c5cebef30aL;
			final int keyHigh = (int) (encodeKey >>> 48);
			final long keyLow = encodeKey << 16 >>> 16;
			final long exceptionKey = flags ^ 0x6a64857bd068L;
			final byte[] encoded;
			try {
				final Object[] args = ReflectionAccess.args((short) keyHigh, keyLow);
				final Method encodeMethod = ReflectionAccess.method(-7451573343947573459L, flags);
				try {
					encoded = (byte[]) encodeMethod.invoke(this, args);
				} catch (final InvocationTargetException e) {
					throw e.getTargetException();
				}
			} catch (final IOException e) {
				// Only an IOException is wrapped: its message is appended to a decoded prefix and
				// the original kept as cause; other failures pass through unchanged.
				throw new CodecException(decodeString(-1799984310 + -(char) -21106, -1799984310 + -(char) -10071, (int) flags)
						+ e.getMessage(), exceptionKey, e);
			}
			// Capacity is one char for '#' plus two per byte, so the buffer never grows.
			final StringBuffer buffer = new StringBuffer(1 + encoded.length * 2);
			buffer.append('#');
			for (int i = 0; i != encoded.length; i++) {
				final byte b = encoded[i];
				// The byte is sign-extended to an int before the shift, so the & 0xf keeps only
				// the nibble. For (byte) 0xA7, which is -89, the high index is 0xA and the low one
				// 7, so both indexes fall in 0 to 15 of the looked-up char table.
				buffer.append(((char[]) ReflectionAccess.field(-7451552612285875347L, flags).get(null))[b >>> 4 & 0xf]);
				buffer.append(((char[]) ReflectionAccess.field(-7451552612285875347L, flags).get(null))[b & 0xf]);
			}
			return buffer.toString();
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Returns the string form produced by the reflectively resolved formatter
	 */
	@Override
	public String toString() {
		try {
			final long key = 120262282105706L;
			final Object[] args = ReflectionAccess.args(key ^ 0x5aad2a2f4e86L);
			final Method method = ReflectionAccess.method(-3021503066944986918L, key);
			try {
				return (String) method.invoke(this, args);
			} catch (final InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Returns a "digest" of this object; data shorter than two bytes hashes to 1
	 */
	@Override
	public int hashCode() {
		// Reads the byte array field afresh through ReflectionAccess for each use.
		try {
			final long key = 115300467182206L;
			final long digestKey = key ^ 0x514bc484eee7L;
			final int keyHigh = (int) (digestKey >>> 48);
			final long keyLow = digestKey << 16 >>> 16;
			if (((byte[]) ReflectionAccess.field(-8141094435370656740L, key).get(this)).length < 2) {
				return 1;
			}
			final int unusedBits = ((byte[]) ReflectionAccess.field(-8141094435370656740L, key).get(this))[0] & 255;
			final int last = ((byte[]) ReflectionAccess.field(-8141094435370656740L, key).get(this)).length - 1;
			// Shift binds tighter than &, so the mask is 255 << unusedBits, which clears the low
			// unusedBits bits of the last byte. With a count of 3 and a last byte 0xFF, the mask
			// is 0x7F8 and the trail is (byte) 0xF8, which is -8.
			final byte trail = (byte) (((byte[]) ReflectionAccess.field(-8141094435370656740L, key).get(this))[last]
					& 255 << unusedBits);
			// Passes the range 0 to last so the reflective hash covers every byte except the final
			// one, whose used bits are folded in separately as trail.
			final Object[] args = ReflectionAccess.args((byte[]) ReflectionAccess.field(-8141094435370656740L, key).get(this),
					0, last, (short) keyHigh, keyLow);
			final Method method = ReflectionAccess.method(-8140864627703629560L, key);
			final int partialHash;
			try {
				partialHash = (Integer) method.invoke(null, args);
			} catch (final InvocationTargetException e) {
				throw e.getTargetException();
			}
			// trail is a byte, so a negative trail is sign-extended before the XOR and flips the
			// high bits of the result too.
			return partialHash * 257 ^ trail;
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Compares all bytes except the last one exactly, and the last one only in its used bits
	 */
	@Override
	boolean matches(final Handle that, final long flags) {
		try {
			// Any object that is not an EncodedBytes, null included, never matches.
			if (!(that instanceof EncodedBytes)) return false;
			final byte[] h0 = (byte[]) ReflectionAccess.field(-8818763674381674876L, flags).get(this);
			final byte[] h1 = (byte[]) ReflectionAccess.field(-8818763674381674876L, flags).get(that);

			if (h1.length != h0.length) return false;
			// Arrays of one byte match whatever that byte holds, because with no final data byte
			// there is nothing to compare.
			if (h1.length == 1) return true;
			final int n = h0.length - 1;
			for (int i = 0; i < n; i++) {
				if (h0[i] != h1[i]) return false;
			}
			// Byte 0 was already compared in the loop, so both arrays share the same unused-bit
			// count here. With a count of 2, last bytes 0x81 and 0x82 both mask to 0x80 and match.
			final int unusedBits = h0[0] & 0xff;
			final byte t0 = (byte) (h0[n] & 0xff << unusedBits);
			final byte t1 = (byte) (h1[n] & 0xff << unusedBits);
			return t0 == t1;
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	Handle toRaw(final short kind, final long flags) {
		try {
			// Builds the lookup key from kind in the top 16 bits and the low 48 bits of flags. For
			// kind 1 and flags 0xFFFF000000000005 this gives 0x0001000000000005.
			final long n = (long) kind << 48 | flags << 16 >>> 16;
			return new RawPayload((byte[]) ReflectionAccess.field(-4074284066219830164L, n).get(this), false,
					n ^ 0xd9b91a18290L);
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	Handle toCompressed(final short kind, final long flags) {
		try {
			// Same key layout as toRaw, with kind in the top 16 bits; only the field identifier
			// and the XOR constant passed to CompressedPayload differ.
			final long n = (long) kind << 48 | flags << 16 >>> 16;
			return new CompressedPayload((byte[]) ReflectionAccess.field(2361890038477763550L, n).get(this), false,
					n ^ 0x7289a2648aa6L);
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Resolves an entry of the masked string table and caches the result
	private static String decodeString(final int id, final int seed, final int key) {
		// Only the low 16 bits of id ^ key ^ 0x2057 are kept, and that index must fall within the
		// eight table slots or the array access throws.
		final int index = (id ^ key ^ 0x2057) & 0xffff;
		if (stringCache[index] == null) {
			final char[] chars = stringTable[index].toCharArray();
			int offset;
			// The low byte of the first masked char picks an offset from this 256-entry switch;
			// that char is then unmasked like the rest.
			switch (chars[0] & 0xff) {
				case 0:
					offset = 107;
					break;
				case 1:
					offset = 81;
					break;
				case 2:
					offset = 12;
					break;
				case 3:
					offset = 175;
					break;
				case 4:
					offset = 238;
					break;
				case 5:
					offset = 99;
					break;
				case 6:
					offset = 46;
					break;
				case 7:
					offset = 191;
					break;
				case 8:
					offset = 3;
					break;
				case 9:
					offset = 108;
					break;
				case 10:
					offset = 63;
					break;
				case 11:
					offset = 77;
					break;
				case 12:
					offset = 117;
					break;
				case 13:
					offset = 126;
					break;
				case 14:
					offset = 44;
					break;
				case 15:
					offset = 4;
					break;
				case 16:
					offset = 104;
					break;
				case 17:
					offset = 122;
					break;
				case 18:
					offset = 186;
					break;
				case 19:
					offset = 0;
					break;
				case 20:
					offset = 149;
					break;
				case 21:
					offset = 189;
					break;
				case 22:
					offset = 187;
					break;
				case 23:
					offset = 198;
					break;
				case 24:
					offset = 27;
					break;
				case 25:
					offset = 29;
					break;
				case 26:
					offset = 47;
					break;
				case 27:
					offset = 71;
					break;
				case 28:
					offset = 190;
					break;
				case 29:
					offset = 39;
					break;
				case 30:
					offset = 207;
					break;
				case 31:
					offset = 206;
					break;
				case 32:
					offset = 84;
					break;
				case 33:
					offset = 2;
					break;
				case 34:
					offset = 125;
					break;
				case 35:
					offset = 38;
					break;
				case 36:
					offset = 157;
					break;
				case 37:
					offset = 56;
					break;
				case 38:
					offset = 9;
					break;
				case 39:
					offset = 136;
					break;
				case 40:
					offset = 145;
					break;
				case 41:
					offset = 58;
					break;
				case 42:
					offset = 194;
					break;
				case 43:
					offset = 188;
					break;
				case 44:
					offset = 146;
					break;
				case 45:
					offset = 70;
					break;
				case 46:
					offset = 168;
					break;
				case 47:
					offset = 105;
					break;
				case 48:
					offset = 178;
					break;
				case 49:
					offset = 141;
					break;
				case 50:
					offset = 109;
					break;
				case 51:
					offset = 156;
					break;
				case 52:
					offset = 227;
					break;
				case 53:
					offset = 22;
					break;
				case 54:
					offset = 161;
					break;
				case 55:
					offset = 233;
					break;
				case 56:
					offset = 18;
					break;
				case 57:
					offset = 89;
					break;
				case 58:
					offset = 50;
					break;
				case 59:
					offset = 143;
					break;
				case 60:
					offset = 216;
					break;
				case 61:
					offset = 25;
					break;
				case 62:
					offset = 87;
					break;
				case 63:
					offset = 11;
					break;
				case 64:
					offset = 13;
					break;
				case 65:
					offset = 35;
					break;
				case 66:
					offset = 48;
					break;
				case 67:
					offset = 34;
					break;
				case 68:
					offset = 255;
					break;
				case 69:
					offset = 26;
					break;
				case 70:
					offset = 182;
					break;
				case 71:
					offset = 119;
					break;
				case 72:
					offset = 170;
					break;
				case 73:
					offset = 88;
					break;
				case 74:
					offset = 150;
					break;
				case 75:
					offset = 130;
					break;
				case 76:
					offset = 171;
					break;
				case 77:
					offset = 106;
					break;
				case 78:
					offset = 67;
					break;
				case 79:
					offset = 203;
					break;
				case 80:
					offset = 43;
					break;
				case 81:
					offset = 23;
					break;
				case 82:
					offset = 33;
					break;
				case 83:
					offset = 112;
					break;
				case 84:
					offset = 142;
					break;
				case 85:
					offset = 166;
					break;
				case 86:
					offset = 51;
					break;
				case 87:
					offset = 249;
					break;
				case 88:
					offset = 52;
					break;
				case 89:
					offset = 128;
					break;
				case 90:
					offset = 55;
					break;
				case 91:
					offset = 243;
					break;
				case 92:
					offset = 103;
					break;
				case 93:
					offset = 111;
					break;
				case 94:
					offset = 69;
					break;
				case 95:
					offset = 176;
					break;
				case 96:
					offset = 251;
					break;
				case 97:
					offset = 76;
					break;
				case 98:
					offset = 62;
					break;
				case 99:
					offset = 205;
					break;
				case 100:
					offset = 80;
					break;
				case 101:
					offset = 162;
					break;
				case 102:
					offset = 213;
					break;
				case 103:
					offset = 247;
					break;
				case 104:
					offset = 174;
					break;
				case 105:
					offset = 16;
					break;
				case 106:
					offset = 153;
					break;
				case 107:
					offset = 95;
					break;
				case 108:
					offset = 230;
					break;
				case 109:
					offset = 226;
					break;
				case 110:
					offset = 234;
					break;
				case 111:
					offset = 169;
					break;
				case 112:
					offset = 20;
					break;
				case 113:
					offset = 40;
					break;
				case 114:
					offset = 134;
					break;
				case 115:
					offset = 30;
					break;
				case 116:
					offset = 53;
					break;
				case 117:
					offset = 254;
					break;
				case 118:
					offset = 36;
					break;
				case 119:
					offset = 86;
					break;
				case 120:
					offset = 74;
					break;
				case 121:
					offset = 129;
					break;
				case 122:
					offset = 21;
					break;
				case 123:
					offset = 1;
					break;
				case 124:
					offset = 24;
					break;
				case 125:
					offset = 242;
					break;
				case 126:
					offset = 163;
					break;
				case 127:
					offset = 184;
					break;
				case 128:
					offset = 147;
					break;
				case 129:
					offset = 102;
					break;
				case 130:
					offset = 66;
					break;
				case 131:
					offset = 148;
					break;
				case 132:
					offset = 225;
					break;
				case 133:
					offset = 236;
					break;
				case 134:
					offset = 83;
					break;
				case 135:
					offset = 222;
					break;
				case 136:
					offset = 115;
					break;
				case 137:
					offset = 59;
					break;
				case 138:
					offset = 17;
					break;
				case 139:
					offset = 199;
					break;
				case 140:
					offset = 158;
					break;
				case 141:
					offset = 28;
					break;
				case 142:
					offset = 223;
					break;
				case 143:
					offset = 121;
					break;
				case 144:
					offset = 65;
					break;
				case 145:
					offset = 72;
					break;
				case 146:
					offset = 196;
					break;
				case 147:
					offset = 155;
					break;
				case 148:
					offset = 64;
					break;
				case 149:
					offset = 14;
					break;
				case 150:
					offset = 79;
					break;
				case 151:
					offset = 239;
					break;
				case 152:
					offset = 160;
					break;
				case 153:
					offset = 138;
					break;
				case 154:
					offset = 229;
					break;
				case 155:
					offset = 97;
					break;
				case 156:
					offset = 192;
					break;
				case 157:
					offset = 110;
					break;
				case 158:
					offset = 8;
					break;
				case 159:
					offset = 220;
					break;
				case 160:
					offset = 181;
					break;
				case 161:
					offset = 19;
					break;
				case 162:
					offset = 113;
					break;
				case 163:
					offset = 183;
					break;
				case 164:
					offset = 140;
					break;
				case 165:
					offset = 167;
					break;
				case 166:
					offset = 6;
					break;
				case 167:
					offset = 237;
					break;
				case 168:
					offset = 37;
					break;
				case 169:
					offset = 209;
					break;
				case 170:
					offset = 78;
					break;
				case 171:
					offset = 10;
					break;
				case 172:
					offset = 54;
					break;
				case 173:
					offset = 218;
					break;
				case 174:
					offset = 82;
					break;
				case 175:
					offset = 221;
					break;
				case 176:
					offset = 152;
					break;
				case 177:
					offset = 124;
					break;
				case 178:
					offset = 177;
					break;
				case 179:
					offset = 5;
					break;
				case 180:
					offset = 228;
					break;
				case 181:
					offset = 68;
					break;
				case 182:
					offset = 15;
					break;
				case 183:
					offset = 193;
					break;
				case 184:
					offset = 60;
					break;
				case 185:
					offset = 197;
					break;
				case 186:
					offset = 173;
					break;
				case 187:
					offset = 137;
					break;
				case 188:
					offset = 118;
					break;
				case 189:
					offset = 159;
					break;
				case 190:
					offset = 214;
					break;
				case 191:
					offset = 185;
					break;
				case 192:
					offset = 92;
					break;
				case 193:
					offset = 94;
					break;
				case 194:
					offset = 7;
					break;
				case 195:
					offset = 120;
					break;
				case 196:
					offset = 96;
					break;
				case 197:
					offset = 244;
					break;
				case 198:
					offset = 144;
					break;
				case 199:
					offset = 179;
					break;
				case 200:
					offset = 219;
					break;
				case 201:
					offset = 85;
					break;
				case 202:
					offset = 250;
					break;
				case 203:
					offset = 133;
					break;
				case 204:
					offset = 73;
					break;
				case 205:
					offset = 93;
					break;
				case 206:
					offset = 61;
					break;
				case 207:
					offset = 217;
					break;
				case 208:
					offset = 101;
					break;
				case 209:
					offset = 248;
					break;
				case 210:
					offset = 131;
					break;
				case 211:
					offset = 151;
					break;
				case 212:
					offset = 211;
					break;
				case 213:
					offset = 116;
					break;
				case 214:
					offset = 135;
					break;
				case 215:
					offset = 172;
					break;
				case 216:
					offset = 49;
					break;
				case 217:
					offset = 208;
					break;
				case 218:
					offset = 31;
					break;
				case 219:
					offset = 235;
					break;
				case 220:
					offset = 132;
					break;
				case 221:
					offset = 210;
					break;
				case 222:
					offset = 41;
					break;
				case 223:
					offset = 252;
					break;
				case 224:
					offset = 75;
					break;
				case 225:
					offset = 114;
					break;
				case 226:
					offset = 240;
					break;
				case 227:
					offset = 180;
					break;
				case 228:
					offset = 241;
					break;
				case 229:
					offset = 215;
					break;
				case 230:
					offset = 231;
					break;
				case 231:
					offset = 42;
					break;
				case 232:
					offset = 195;
					break;
				case 233:
					offset = 245;
					break;
				case 234:
					offset = 200;
					break;
				case 235:
					offset = 90;
					break;
				case 236:
					offset = 165;
					break;
				case 237:
					offset = 100;
					break;
				case 238:
					offset = 204;
					break;
				case 239:
					offset = 91;
					break;
				case 240:
					offset = 253;
					break;
				case 241:
					offset = 201;
					break;
				case 242:
					offset = 45;
					break;
				case 243:
					offset = 57;
					break;
				case 244:
					offset = 202;
					break;
				case 245:
					offset = 123;
					break;
				case 246:
					offset = 139;
					break;
				case 247:
					offset = 32;
					break;
				case 248:
					offset = 232;
					break;
				case 249:
					offset = 127;
					break;
				case 250:
					offset = 212;
					break;
				case 251:
					offset = 154;
					break;
				case 252:
					offset = 246;
					break;
				case 253:
					offset = 164;
					break;
				case 254:
					offset = 98;
					break;
				default:
					offset = 224;
					break;
			}
			// The low byte of seed ^ key starts the mask for even positions and the next byte the
			// mask for odd ones, each reduced by the offset modulo 256. A low byte of 16 with
			// offset 107 gives 16 - 107 + 256 = 165.
			final int mixed = seed ^ key;
			int evenMask = (mixed & 0xff) - offset;
			if (evenMask < 0) {
				evenMask += 256;
			}
			int oddMask = ((mixed & 0xffff) >>> 8) - offset;
			if (oddMask < 0) {
				oddMask += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenMask);
					// After each char is unmasked, its mask is rotated right by 3 within 8 bits
					// and XORed with the unmasked char, so every output char depends on the chars
					// before it at the same parity.
					evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddMask);
					oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
				}
			}
			// Interned and cached, so repeat calls with the same index return the identical String
			// without unmasking it again.
			stringCache[index] = new String(chars).intern();
		}
		return stringCache[index];
	}

	/**
	 * The cast to T is erased at run time, so any Throwable, checked ones included, is thrown
	 * without being declared. The RuntimeException return type lets callers write throw
	 * sneakyThrow(t) so the compiler treats the call as ending the method; it never actually
	 * returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
