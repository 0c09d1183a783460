package app.lookup;

public class MemberResolver {

    private static final Object[] cache;
    private static final String[] decodedStrings;
    private static final String[] decodedStrings2;

    // Decodes the cached string whose index is packed into the key, stores the result and returns that index.
    private static int decodeString(long key, long salt)
    {
        // The salt is XORed into both the top 16 bits and the low bits of the key. A negative
        // salt's sign extension also sets every bit above its own in the OR.
        long mixed = key ^ (salt << 48 | salt);
        // The top 18 bits select the slot, so index ranges 0 to 262143. It must fall inside both
        // cache and decodedStrings, or the array access throws.
        int index = (int)(mixed >>> 46);
        // A slot that is already decoded returns at once, so each slot's string is decoded only
        // once.
        if (decodedStrings[index] != null)
            return index;
        Object encoded = cache[index];
        // A non-string entry leaves decodedStrings null for that slot, so every later call repeats
        // this check.
        if (!(encoded instanceof String))
            return index;
        int offset;
        // Bits 42 to 47 choose the offset. The selector has only six bits, so the default branch
        // is reached only for 63.
        switch ((int)(mixed >>> 42 & 63L))
        {
            case 0:
                offset = 28;
                break;

            case 1:
                offset = 32;
                break;

            case 2:
                offset = 49;
                break;

            case 3:
                offset = 62;
                break;

            case 4:
                offset = 48;
                break;

            case 5:
                offset = 60;
                break;

            case 6:
                offset = 46;
                break;

            case 7:
                offset = 6;
                break;

            case 8:
                offset = 42;
                break;

            case 9:
                offset = 47;
                break;

            case 10:
                offset = 11;
                break;

            case 11:
                offset = 35;
                break;

            case 12:
                offset = 12;
                break;

            case 13:
                offset = 18;
                break;

            case 14:
                offset = 25;
                break;

            case 15:
                offset = 61;
                break;

            case 16:
                offset = 45;
                break;

            case 17:
                offset = 36;
                break;

            case 18:
                offset = 16;
                break;

            case 19:
                offset = 21;
                break;

            case 20:
                offset = 20;
                break;

            case 21:
                offset = 5;
                break;

            case 22:
                offset = 44;
                break;

            case 23:
                offset = 51;
                break;

            case 24:
                offset = 43;
                break;

            case 25:
                offset = 9;
                break;

            case 26:
                offset = 15;
                break;

            case 27:
                offset = 22;
                break;

            case 28:
                offset = 55;
                break;

            case 29:
                offset = 2;
                break;

            case 30:
                offset = 3;
                break;

            case 31:
                offset = 57;
                break;

            case 32:
                offset = 10;
                break;

            case 33:
                offset = 50;
                break;

            case 34:
                offset = 53;
                break;

            case 35:
                offset = 17;
                break;

            case 36:
                offset = 30;
                break;

            case 37:
                offset = 63;
                break;

            case 38:
                offset = 38;
                break;

            case 39:
                offset = 29;
                break;

            case 40:
                offset = 41;
                break;

            case 41:
                offset = 34;
                break;

            case 42:
                offset = 59;
                break;

            case 43:
                offset = 31;
                break;

            case 44:
                offset = 33;
                break;

            case 45:
                offset = 0;
                break;

            case 46:
                offset = 13;
                break;

            case 47:
                offset = 27;
                break;

            case 48:
                offset = 39;
                break;

            case 49:
                offset = 8;
                break;

            case 50:
                offset = 52;
                break;

            case 51:
                offset = 7;
                break;

            case 52:
                offset = 14;
                break;

            case 53:
                offset = 40;
                break;

            case 54:
                offset = 24;
                break;

            case 55:
                offset = 4;
                break;

            case 56:
                offset = 19;
                break;

            case 57:
                offset = 58;
                break;

            case 58:
                offset = 37;
                break;

            case 59:
                offset = 56;
                break;

            case 60:
                offset = 54;
                break;

            case 61:
                offset = 1;
                break;

            case 62:
                offset = 26;
                break;

            default:
                offset = 23;
                break;
        }

        // Six 7-bit key values taken from the low bits of the mixed key, shifted down by the offset.
        int[] xorKeys = new int[6];
        for (int slot = 0; slot < 6; slot++)
        {
            int value = (int)(mixed >>> 7 * (5 - slot) & 127L) - offset;
            // Offsets run 0 to 63 and fields 0 to 127, so one wrap brings the value back into 0 to
            // 127. For example, field 5 with offset 28 gives -23, which becomes 105.
            if (value < 0)
                value += 128;
            xorKeys[slot] = value;
        }

        char[] chars = ((String)encoded).toCharArray();
        for (int pos = 0; pos < chars.length; pos++)
        {
            // Keys repeat every six characters, so position 7 uses slot 1.
            int xorKey = xorKeys[pos % xorKeys.length];

            // A zero key ends decoding, leaving this character and all later ones unchanged.
            if (xorKey == 0)
                break;

            chars[pos] ^= xorKey;
        }

        decodedStrings[index] = new String(chars);
        return index;
    }

}
