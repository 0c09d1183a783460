package app.lookup;

import com.intellij.ide.Y.k.kc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds one lookup table of mixed entries, filled once by initialize. Most slots hold the result
 * of decodeString, and a few hold primitive class literals. A reader has to check the entry's type
 * before casting it.
 */
public class MemberResolver {
    /**
     * Indexed from 0 to 635 by initialize, so the array needs at least 636 slots. A shorter array
     * makes initialize fail with ArrayIndexOutOfBoundsException partway through, leaving the
     * earlier slots filled and the later ones empty.
     * Per index: either the descriptor string still to resolve, or the resolved Class, Field or Method.
     */
    private static final Object[] cache;
    /**
     * Parallel to cache. At the primitive indices 2, 4, 5, 8 and 13 it holds the decoded name
     * stored next to that slot's class literal. At the other slots it holds the descriptor that
     * resolveIndex decoded: classes, fields and methods, '\u0008'-separated, with class ids in
     * base 36 (read by loadClass, getField and getMethod).
     */
    private static final String[] decodedStrings;
    // Memo of the strings decodeString(int,int,int) decoded from encodedStrings, by 16-bit index.
    private static final String[] decodedStrings2;
  private static final long seedKey = kc.a(7058744665787980274L, 6135045265932251784L, null).a(55788091452363L);
  private static final String[] encodedStrings;

    static {
        cache = new Object[636];
        decodedStrings = new String[636];
        decodedStrings2 = new String[65536];
        encodedStrings = new String[65536];
        initialize(seedKey);
    }

    // Decodes the cached string whose index is packed into the key, stores the result and returns that index.
    private static int resolveIndex(long key, long salt)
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


    // Fills the lookup table with primitive class literals and decoded entries; the decoding key
    // is derived from the given seed. Primitive slots also record their type name.
    private static void initialize(long seed) {
        // Computed before any entry because every decodeString call below takes the same key. A
        // different seed therefore changes the key for all entries at once, not for one slot. The
        // later cast to int keeps only the low 32 bits of mask. For example, seeds 5 and
        // 0x100000005L differ only above bit 31, so they reach decodeString as the same key.
        long mask = kc.a(6135046092712399370L, 6924540391594523746L, null).a(134899089693514L) ^ seed;
        // This local name refers to the same array as cache, so every write through t lands in the
        // shared table.
        Object[] t = cache;
        // Each call takes a per-slot first argument, a second argument and the shared key. All the
        // constant sums stay inside int range, so none of them wrap around. Here the first
        // argument is -359787150 - 3466 = -359790616 and the second is 359787150 + 4996 =
        // 359792146.
        t[0] = decodeString(-359787150 - 3466, 359787150 + 4996, (int)mask);
        t[1] = decodeString(-359787150 - 3465, 359787150 - 17061, (int)mask);
        // Primitive slots hold a Class object rather than a decoded value. The name decoded for
        // this slot goes into decodedStrings at the same index, so both arrays must keep index 2
        // in step if this entry moves.
        t[2] = boolean.class;
        // The second argument can be written as a double negative. Here it is -359787150 - -7277 =
        // -359779873, which is the same as -359787150 + 7277.
        decodedStrings[2] = decodeString(-359787150 - 3464, -359787150 - -7277, (int)mask);
        t[3] = decodeString(-359787150 - 3463, -359787150 - -18310, (int)mask);
        // Same pattern as slot 2. The class literal goes into cache, and its decoded name goes
        // into decodedStrings[4].
        t[4] = long.class;
        decodedStrings[4] = decodeString(-359787150 - 3462, -359787150 - -3028, (int)mask);
        // Same pattern for int. Index 5 must match in both arrays.
        t[5] = int.class;
        decodedStrings[5] = decodeString(-359787150 - 3461, 359787150 - 1047, (int)mask);
        t[6] = decodeString(-359787150 - 3460, 359787150 - 17244, (int)mask);
        t[7] = decodeString(-359787150 - 3459, -359787150 - -24442, (int)mask);
        // Same pattern for short at index 8. Keep index 8 in step across both arrays.
        t[8] = short.class;
        decodedStrings[8] = decodeString(-359787150 - 3474, 359787150 - 24105, (int)mask);
        t[9] = decodeString(-359787150 - 3473, 359787150 - 4545, (int)mask);
        t[10] = decodeString(-359787150 - 3472, 359787150 + 3111, (int)mask);
        t[11] = decodeString(-359787150 - 3471, -359787150 - -14153, (int)mask);
        t[12] = decodeString(-359787150 - 3470, 359787150 - 21146, (int)mask);
        // void.class is the last primitive slot. From here on, every entry in cache comes from
        // decodeString, and decodedStrings receives no further writes in this method.
        t[13] = void.class;
        decodedStrings[13] = decodeString(-359787150 - 3469, -359787150 - -6720, (int)mask);
        t[14] = decodeString(-359787150 - 3468, 359787150 + 386, (int)mask);
        t[15] = decodeString(-359787150 - 3467, -359787150 - -14843, (int)mask);
        // The per-slot offsets in the first argument run upward within each group of eight slots,
        // but the groups themselves are not in slot order. Slots 0–7 use offsets 3466 down to
        // 3459, slots 8–15 use 3474 down to 3467, and slots 16–23 use 3450 down to 3443. The
        // offset therefore cannot be derived from the index. Copying a line to a new index without
        // its own first argument pairs that slot with another slot's input.
        t[16] = decodeString(-359787150 - 3450, -359787150 - -21753, (int)mask);
        t[17] = decodeString(-359787150 - 3449, -359787150 - -12468, (int)mask);
        t[18] = decodeString(-359787150 - 3448, -359787150 - -20167, (int)mask);
        t[19] = decodeString(-359787150 - 3447, 359787150 - 9394, (int)mask);
        t[20] = decodeString(-359787150 - 3446, 359787150 + 4285, (int)mask);
        t[21] = decodeString(-359787150 - 3445, 359787150 - 21748, (int)mask);
        t[22] = decodeString(-359787150 - 3444, -359787150 - -11004, (int)mask);
        t[23] = decodeString(-359787150 - 3443, -359787150 - -21470, (int)mask);
        // This group of eight, slots 24–31, uses offsets 3458 down to 3451, which fill the gap
        // between the groups used by slots 0–7 and slots 16–23.
        t[24] = decodeString(-359787150 - 3458, -359787150 - -7142, (int)mask);
        t[25] = decodeString(-359787150 - 3457, -359787150 - -19248, (int)mask);
        t[26] = decodeString(-359787150 - 3456, -359787150 - -1337, (int)mask);
        t[27] = decodeString(-359787150 - 3455, -359787150 - -15854, (int)mask);
        t[28] = decodeString(-359787150 - 3454, 359787150 + 4405, (int)mask);
        t[29] = decodeString(-359787150 - 3453, -359787150 - -26844, (int)mask);
        t[30] = decodeString(-359787150 - 3452, -359787150 - -26052, (int)mask);
        t[31] = decodeString(-359787150 - 3451, -359787150 - 437, (int)mask);
        // Starting at slot 32, the offsets continue beyond 3474 in groups of eight whose order is
        // shuffled in the same way. Slot 32 uses 3498, so its first argument is -359787150 - 3498
        // = -359790648.
        t[32] = decodeString(-359787150 - 3498, -359787150 - -14605, (int)mask);
        t[33] = decodeString(-359787150 - 3497, 359787150 - 1255, (int)mask);
        // Some second arguments lie below -359787150. Here it is -359787150 - 4697 = -359791847,
        // so the second argument can fall on either side of that base value, as well as near
        // +359787150.
        t[34] = decodeString(-359787150 - 3496, -359787150 - 4697, (int)mask);
        t[35] = decodeString(-359787150 - 3495, 359787150 + 2809, (int)mask);
        t[36] = decodeString(-359787150 - 3494, 359787150 - 12719, (int)mask);
        t[37] = decodeString(-359787150 - 3493, 359787150 - 221, (int)mask);
        t[38] = decodeString(-359787150 - 3492, -359787150 - -1455, (int)mask);
        t[39] = decodeString(-359787150 - 3491, 359787150 - 14752, (int)mask);
        t[40] = decodeString(-359787150 - 3506, -359787150 - -22708, (int)mask);
        t[41] = decodeString(-359787150 - 3505, 359787150 - 8835, (int)mask);
        t[42] = decodeString(-359787150 - 3504, -359787150 - -16050, (int)mask);
        t[43] = decodeString(-359787150 - 3503, 359787150 - 15295, (int)mask);
        t[44] = decodeString(-359787150 - 3502, 359787150 - 11197, (int)mask);
        t[45] = decodeString(-359787150 - 3501, 359787150 - 24137, (int)mask);
        t[46] = decodeString(-359787150 - 3500, -359787150 - -5435, (int)mask);
        t[47] = decodeString(-359787150 - 3499, 359787150 - 26643, (int)mask);
        t[48] = decodeString(-359787150 - 3482, 359787150 - 16966, (int)mask);
        t[49] = decodeString(-359787150 - 3481, -359787150 - -10184, (int)mask);
        t[50] = decodeString(-359787150 - 3480, 359787150 - 9497, (int)mask);
        t[51] = decodeString(-359787150 - 3479, -359787150 - -20172, (int)mask);
        t[52] = decodeString(-359787150 - 3478, -359787150 - -8945, (int)mask);
        t[53] = decodeString(-359787150 - 3477, -359787150 - -14828, (int)mask);
        t[54] = decodeString(-359787150 - 3476, 359787150 - 14896, (int)mask);
        t[55] = decodeString(-359787150 - 3475, -359787150 - -23400, (int)mask);
        t[56] = decodeString(-359787150 - 3490, 359787150 + 4079, (int)mask);
        t[57] = decodeString(-359787150 - 3489, -359787150 - -15820, (int)mask);
        t[58] = decodeString(-359787150 - 3488, -359787150 - -13778, (int)mask);
        t[59] = decodeString(-359787150 - 3487, -359787150 - -21911, (int)mask);
        t[60] = decodeString(-359787150 - 3486, -359787150 - 1340, (int)mask);
        t[61] = decodeString(-359787150 - 3485, 359787150 - 232, (int)mask);
        t[62] = decodeString(-359787150 - 3484, 359787150 - 1919, (int)mask);
        t[63] = decodeString(-359787150 - 3483, 359787150 - 2450, (int)mask);
        t[64] = decodeString(-359787150 - 3530, -359787150 - 1525, (int)mask);
        t[65] = decodeString(-359787150 - 3529, -359787150 - -24788, (int)mask);
        t[66] = decodeString(-359787150 - 3528, -359787150 - -27074, (int)mask);
        t[67] = decodeString(-359787150 - 3527, -359787150 - -1133, (int)mask);
        t[68] = decodeString(-359787150 - 3526, 359787150 - 23304, (int)mask);
        t[69] = decodeString(-359787150 - 3525, -359787150 - -12350, (int)mask);
        t[70] = decodeString(-359787150 - 3524, 359787150 - 25441, (int)mask);
        t[71] = decodeString(-359787150 - 3523, -359787150 - -7327, (int)mask);
        t[72] = decodeString(-359787150 - 3538, 359787150 - 11195, (int)mask);
        t[73] = decodeString(-359787150 - 3537, -359787150 - -399, (int)mask);
        t[74] = decodeString(-359787150 - 3536, 359787150 + 1805, (int)mask);
        t[75] = decodeString(-359787150 - 3535, 359787150 - 15476, (int)mask);
        t[76] = decodeString(-359787150 - 3534, -359787150 - -24491, (int)mask);
        t[77] = decodeString(-359787150 - 3533, 359787150 + 3578, (int)mask);
        t[78] = decodeString(-359787150 - 3532, -359787150 - 426, (int)mask);
        t[79] = decodeString(-359787150 - 3531, 359787150 + 2469, (int)mask);
        t[80] = decodeString(-359787150 - 3514, -359787150 - -5219, (int)mask);
        t[81] = decodeString(-359787150 - 3513, 359787150 - 6315, (int)mask);
        t[82] = decodeString(-359787150 - 3512, -359787150 - 2567, (int)mask);
        t[83] = decodeString(-359787150 - 3511, -359787150 - -11803, (int)mask);
        t[84] = decodeString(-359787150 - 3510, -359787150 - -12993, (int)mask);
        t[85] = decodeString(-359787150 - 3509, -359787150 - -22202, (int)mask);
        t[86] = decodeString(-359787150 - 3508, -359787150 - 622, (int)mask);
        t[87] = decodeString(-359787150 - 3507, 359787150 - 2396, (int)mask);
        t[88] = decodeString(-359787150 - 3522, 359787150 - 25268, (int)mask);
        t[89] = decodeString(-359787150 - 3521, 359787150 - 23151, (int)mask);
        t[90] = decodeString(-359787150 - 3520, 359787150 - 11341, (int)mask);
        t[91] = decodeString(-359787150 - 3519, -359787150 - -5021, (int)mask);
        t[92] = decodeString(-359787150 - 3518, 359787150 - 26566, (int)mask);
        t[93] = decodeString(-359787150 - 3517, -359787150 - -17952, (int)mask);
        t[94] = decodeString(-359787150 - 3516, -359787150 - -13697, (int)mask);
        t[95] = decodeString(-359787150 - 3515, 359787150 - 4490, (int)mask);
        t[96] = decodeString(-359787150 - 3562, -359787150 - -8064, (int)mask);
        t[97] = decodeString(-359787150 - 3561, -359787150 - -22349, (int)mask);
        t[98] = decodeString(-359787150 - 3560, 359787150 + 414, (int)mask);
        t[99] = decodeString(-359787150 - 3559, -359787150 - -17762, (int)mask);
        t[100] = decodeString(-359787150 - 3558, -359787150 - -11867, (int)mask);
        t[101] = decodeString(-359787150 - 3557, 359787150 - 21077, (int)mask);
        t[102] = decodeString(-359787150 - 3556, 359787150 - 19889, (int)mask);
        t[103] = decodeString(-359787150 - 3555, 359787150 - 8224, (int)mask);
        t[104] = decodeString(-359787150 - 3570, -359787150 - -17218, (int)mask);
        t[105] = decodeString(-359787150 - 3569, -359787150 - -7990, (int)mask);
        t[106] = decodeString(-359787150 - 3568, -359787150 - -9190, (int)mask);
        t[107] = decodeString(-359787150 - 3567, -359787150 - -482, (int)mask);
        t[108] = decodeString(-359787150 - 3566, -359787150 - -21426, (int)mask);
        t[109] = decodeString(-359787150 - 3565, 359787150 - 9545, (int)mask);
        t[110] = decodeString(-359787150 - 3564, -359787150 - 2507, (int)mask);
        t[111] = decodeString(-359787150 - 3563, 359787150 + 2732, (int)mask);
        t[112] = decodeString(-359787150 - 3546, -359787150 - -14375, (int)mask);
        t[113] = decodeString(-359787150 - 3545, 359787150 - 6559, (int)mask);
        t[114] = decodeString(-359787150 - 3544, 359787150 - 5934, (int)mask);
        t[115] = decodeString(-359787150 - 3543, 359787150 - 5883, (int)mask);
        t[116] = decodeString(-359787150 - 3542, 359787150 - 10171, (int)mask);
        t[117] = decodeString(-359787150 - 3541, -359787150 - 3416, (int)mask);
        t[118] = decodeString(-359787150 - 3540, 359787150 - 4315, (int)mask);
        t[119] = decodeString(-359787150 - 3539, -359787150 - -17074, (int)mask);
        t[120] = decodeString(-359787150 - 3554, 359787150 - 24128, (int)mask);
        t[121] = decodeString(-359787150 - 3553, -359787150 - -15728, (int)mask);
        t[122] = decodeString(-359787150 - 3552, 359787150 - 1216, (int)mask);
        t[123] = decodeString(-359787150 - 3551, -359787150 - -19940, (int)mask);
        t[124] = decodeString(-359787150 - 3550, -359787150 - 284, (int)mask);
        t[125] = decodeString(-359787150 - 3549, -359787150 - -21502, (int)mask);
        t[126] = decodeString(-359787150 - 3548, -359787150 - -16514, (int)mask);
        t[127] = decodeString(-359787150 - 3547, -359787150 - 3698, (int)mask);
        t[128] = decodeString(-359787150 - 3594, -359787150 - -18172, (int)mask);
        t[129] = decodeString(-359787150 - 3593, 359787150 + 2787, (int)mask);
        t[130] = decodeString(-359787150 - 3592, -359787150 - -22536, (int)mask);
        t[131] = decodeString(-359787150 - 3591, 359787150 - 16461, (int)mask);
        t[132] = decodeString(-359787150 - 3590, -359787150 - -23572, (int)mask);
        t[133] = decodeString(-359787150 - 3589, 359787150 - 27134, (int)mask);
        t[134] = decodeString(-359787150 - 3588, 359787150 - 22038, (int)mask);
        t[135] = decodeString(-359787150 - 3587, 359787150 + 607, (int)mask);
        t[136] = decodeString(-359787150 - 3602, 359787150 - 4266, (int)mask);
        t[137] = decodeString(-359787150 - 3601, 359787150 - 11812, (int)mask);
        t[138] = decodeString(-359787150 - 3600, -359787150 - -3917, (int)mask);
        t[139] = decodeString(-359787150 - 3599, 359787150 + 3835, (int)mask);
        t[140] = decodeString(-359787150 - 3598, -359787150 - -4623, (int)mask);
        t[141] = decodeString(-359787150 - 3597, 359787150 - 914, (int)mask);
        t[142] = decodeString(-359787150 - 3596, 359787150 - 21997, (int)mask);
        t[143] = decodeString(-359787150 - 3595, 359787150 - 25461, (int)mask);
        t[144] = decodeString(-359787150 - 3578, 359787150 + 350, (int)mask);
        t[145] = decodeString(-359787150 - 3577, -359787150 - -9624, (int)mask);
        t[146] = decodeString(-359787150 - 3576, 359787150 + 1544, (int)mask);
        t[147] = decodeString(-359787150 - 3575, 359787150 - 20127, (int)mask);
        t[148] = decodeString(-359787150 - 3574, -359787150 - -2279, (int)mask);
        t[149] = decodeString(-359787150 - 3573, 359787150 - 16945, (int)mask);
        t[150] = decodeString(-359787150 - 3572, -359787150 - 2415, (int)mask);
        t[151] = decodeString(-359787150 - 3571, -359787150 - -16033, (int)mask);
        t[152] = decodeString(-359787150 - 3586, -359787150 - -20060, (int)mask);
        t[153] = decodeString(-359787150 - 3585, 359787150 - 10555, (int)mask);
        t[154] = decodeString(-359787150 - 3584, 359787150 - 23591, (int)mask);
        t[155] = decodeString(-359787150 - 3583, 359787150 + 5284, (int)mask);
        t[156] = decodeString(-359787150 - 3582, 359787150 - 7331, (int)mask);
        t[157] = decodeString(-359787150 - 3581, -359787150 - -21187, (int)mask);
        t[158] = decodeString(-359787150 - 3580, -359787150 - 4161, (int)mask);
        t[159] = decodeString(-359787150 - 3579, -359787150 - -10633, (int)mask);
        t[160] = decodeString(-359787150 - 3626, 359787150 - 6334, (int)mask);
        t[161] = decodeString(-359787150 - 3625, 359787150 - 16914, (int)mask);
        t[162] = decodeString(-359787150 - 3624, 359787150 - 14783, (int)mask);
        t[163] = decodeString(-359787150 - 3623, 359787150 - 160, (int)mask);
        t[164] = decodeString(-359787150 - 3622, -359787150 - -22801, (int)mask);
        t[165] = decodeString(-359787150 - 3621, 359787150 - 8308, (int)mask);
        t[166] = decodeString(-359787150 - 3620, -359787150 - 4100, (int)mask);
        t[167] = decodeString(-359787150 - 3619, 359787150 - 17817, (int)mask);
        t[168] = decodeString(-359787150 - 3634, -359787150 - -16950, (int)mask);
        t[169] = decodeString(-359787150 - 3633, 359787150 - 3734, (int)mask);
        t[170] = decodeString(-359787150 - 3632, 359787150 - 6031, (int)mask);
        t[171] = decodeString(-359787150 - 3631, -359787150 - -16420, (int)mask);
        t[172] = decodeString(-359787150 - 3630, 359787150 - 4805, (int)mask);
        t[173] = decodeString(-359787150 - 3629, 359787150 - 25072, (int)mask);
        t[174] = decodeString(-359787150 - 3628, -359787150 - -13030, (int)mask);
        t[175] = decodeString(-359787150 - 3627, 359787150 - 6386, (int)mask);
        t[176] = decodeString(-359787150 - 3610, -359787150 - 3782, (int)mask);
        t[177] = decodeString(-359787150 - 3609, -359787150 - -4714, (int)mask);
        t[178] = decodeString(-359787150 - 3608, 359787150 - 3350, (int)mask);
        t[179] = decodeString(-359787150 - 3607, 359787150 + 1793, (int)mask);
        t[180] = decodeString(-359787150 - 3606, -359787150 - -16838, (int)mask);
        t[181] = decodeString(-359787150 - 3605, -359787150 - -17622, (int)mask);
        t[182] = decodeString(-359787150 - 3604, 359787150 - 26328, (int)mask);
        t[183] = decodeString(-359787150 - 3603, 359787150 - 25182, (int)mask);
        t[184] = decodeString(-359787150 - 3618, -359787150 - -8193, (int)mask);
        t[185] = decodeString(-359787150 - 3617, -359787150 - 5242, (int)mask);
        t[186] = decodeString(-359787150 - 3616, -359787150 - -4017, (int)mask);
        t[187] = decodeString(-359787150 - 3615, 359787150 + 1642, (int)mask);
        t[188] = decodeString(-359787150 - 3614, -359787150 - 2255, (int)mask);
        t[189] = decodeString(-359787150 - 3613, 359787150 - 21698, (int)mask);
        t[190] = decodeString(-359787150 - 3612, 359787150 - 20557, (int)mask);
        t[191] = decodeString(-359787150 - 3611, -359787150 - -20892, (int)mask);
        t[192] = decodeString(-359787150 - 3658, -359787150 - -17128, (int)mask);
        t[193] = decodeString(-359787150 - 3657, -359787150 - -23327, (int)mask);
        t[194] = decodeString(-359787150 - 3656, 359787150 - 5501, (int)mask);
        t[195] = decodeString(-359787150 - 3655, 359787150 - 11971, (int)mask);
        t[196] = decodeString(-359787150 - 3654, 359787150 - 8507, (int)mask);
        t[197] = decodeString(-359787150 - 3653, -359787150 - -12598, (int)mask);
        t[198] = decodeString(-359787150 - 3652, 359787150 - 10776, (int)mask);
        t[199] = decodeString(-359787150 - 3651, -359787150 - -9232, (int)mask);
        t[200] = decodeString(-359787150 - 3666, 359787150 + 1479, (int)mask);
        t[201] = decodeString(-359787150 - 3665, -359787150 - -15033, (int)mask);
        t[202] = decodeString(-359787150 - 3664, 359787150 - 4248, (int)mask);
        t[203] = decodeString(-359787150 - 3663, 359787150 - 12828, (int)mask);
        t[204] = decodeString(-359787150 - 3662, -359787150 - -3994, (int)mask);
        t[205] = decodeString(-359787150 - 3661, -359787150 - -13213, (int)mask);
        t[206] = decodeString(-359787150 - 3660, 359787150 - 2740, (int)mask);
        t[207] = decodeString(-359787150 - 3659, -359787150 - -3086, (int)mask);
        t[208] = decodeString(-359787150 - 3642, -359787150 - -9918, (int)mask);
        t[209] = decodeString(-359787150 - 3641, -359787150 - -14005, (int)mask);
        t[210] = decodeString(-359787150 - 3640, 359787150 + 2857, (int)mask);
        t[211] = decodeString(-359787150 - 3639, -359787150 - -7649, (int)mask);
        t[212] = decodeString(-359787150 - 3638, -359787150 - -21716, (int)mask);
        t[213] = decodeString(-359787150 - 3637, 359787150 - 25490, (int)mask);
        t[214] = decodeString(-359787150 - 3636, 359787150 - 10746, (int)mask);
        t[215] = decodeString(-359787150 - 3635, -359787150 - -11062, (int)mask);
        t[216] = decodeString(-359787150 - 3650, -359787150 - -22611, (int)mask);
        t[217] = decodeString(-359787150 - 3649, 359787150 - 4739, (int)mask);
        t[218] = decodeString(-359787150 - 3648, -359787150 - -13683, (int)mask);
        t[219] = decodeString(-359787150 - 3647, 359787150 - 11000, (int)mask);
        t[220] = decodeString(-359787150 - 3646, 359787150 - 15271, (int)mask);
        t[221] = decodeString(-359787150 - 3645, -359787150 - -21418, (int)mask);
        t[222] = decodeString(-359787150 - 3644, 359787150 - 22916, (int)mask);
        t[223] = decodeString(-359787150 - 3643, -359787150 - -15669, (int)mask);
        t[224] = decodeString(-359787150 - 3690, 359787150 - 5598, (int)mask);
        t[225] = decodeString(-359787150 - 3689, -359787150 - -8247, (int)mask);
        t[226] = decodeString(-359787150 - 3688, 359787150 - 6625, (int)mask);
        t[227] = decodeString(-359787150 - 3687, -359787150 - -10234, (int)mask);
        t[228] = decodeString(-359787150 - 3686, 359787150 - 14350, (int)mask);
        t[229] = decodeString(-359787150 - 3685, -359787150 - -12298, (int)mask);
        t[230] = decodeString(-359787150 - 3684, -359787150 - -20449, (int)mask);
        t[231] = decodeString(-359787150 - 3683, -359787150 - -2597, (int)mask);
        t[232] = decodeString(-359787150 - 3698, 359787150 + 4279, (int)mask);
        t[233] = decodeString(-359787150 - 3697, -359787150 - -5600, (int)mask);
        t[234] = decodeString(-359787150 - 3696, -359787150 - -16361, (int)mask);
        t[235] = decodeString(-359787150 - 3695, -359787150 - 2298, (int)mask);
        t[236] = decodeString(-359787150 - 3694, -359787150 - -7871, (int)mask);
        t[237] = decodeString(-359787150 - 3693, 359787150 - 13624, (int)mask);
        t[238] = decodeString(-359787150 - 3692, -359787150 - -21077, (int)mask);
        t[239] = decodeString(-359787150 - 3691, 359787150 - 10532, (int)mask);
        t[240] = decodeString(-359787150 - 3674, 359787150 - 14676, (int)mask);
        t[241] = decodeString(-359787150 - 3673, -359787150 - 2906, (int)mask);
        t[242] = decodeString(-359787150 - 3672, 359787150 - 21529, (int)mask);
        t[243] = decodeString(-359787150 - 3671, 359787150 - 1723, (int)mask);
        t[244] = decodeString(-359787150 - 3670, 359787150 - 1696, (int)mask);
        t[245] = decodeString(-359787150 - 3669, 359787150 + 4192, (int)mask);
        t[246] = decodeString(-359787150 - 3668, 359787150 - 20359, (int)mask);
        t[247] = decodeString(-359787150 - 3667, 359787150 - 22556, (int)mask);
        t[248] = decodeString(-359787150 - 3682, -359787150 - -14623, (int)mask);
        t[249] = decodeString(-359787150 - 3681, 359787150 - 12102, (int)mask);
        t[250] = decodeString(-359787150 - 3680, -359787150 - -21014, (int)mask);
        t[251] = decodeString(-359787150 - 3679, -359787150 - -416, (int)mask);
        t[252] = decodeString(-359787150 - 3678, -359787150 - -14292, (int)mask);
        t[253] = decodeString(-359787150 - 3677, 359787150 - 20845, (int)mask);
        t[254] = decodeString(-359787150 - 3676, 359787150 - 9510, (int)mask);
        t[255] = decodeString(-359787150 - 3675, -359787150 - -15604, (int)mask);
        t[256] = decodeString(-359787150 - 3722, 359787150 - 26174, (int)mask);
        t[257] = decodeString(-359787150 - 3721, 359787150 + 3203, (int)mask);
        t[258] = decodeString(-359787150 - 3720, -359787150 - -6402, (int)mask);
        t[259] = decodeString(-359787150 - 3719, 359787150 - 13681, (int)mask);
        t[260] = decodeString(-359787150 - 3718, 359787150 - 16094, (int)mask);
        t[261] = decodeString(-359787150 - 3717, -359787150 - -16074, (int)mask);
        t[262] = decodeString(-359787150 - 3716, -359787150 - -11196, (int)mask);
        t[263] = decodeString(-359787150 - 3715, -359787150 - -19933, (int)mask);
        t[264] = decodeString(-359787150 - 3730, 359787150 - 19938, (int)mask);
        t[265] = decodeString(-359787150 - 3729, -359787150 - -18545, (int)mask);
        t[266] = decodeString(-359787150 - 3728, 359787150 - 22110, (int)mask);
        t[267] = decodeString(-359787150 - 3727, -359787150 - -805, (int)mask);
        t[268] = decodeString(-359787150 - 3726, 359787150 - 10707, (int)mask);
        t[269] = decodeString(-359787150 - 3725, 359787150 - 3670, (int)mask);
        t[270] = decodeString(-359787150 - 3724, 359787150 - 8545, (int)mask);
        t[271] = decodeString(-359787150 - 3723, -359787150 - -14911, (int)mask);
        t[272] = decodeString(-359787150 - 3706, -359787150 - -13936, (int)mask);
        t[273] = decodeString(-359787150 - 3705, -359787150 - -14521, (int)mask);
        t[274] = decodeString(-359787150 - 3704, 359787150 - 13852, (int)mask);
        t[275] = decodeString(-359787150 - 3703, 359787150 + 3910, (int)mask);
        t[276] = decodeString(-359787150 - 3702, -359787150 - -25236, (int)mask);
        t[277] = decodeString(-359787150 - 3701, -359787150 - 666, (int)mask);
        t[278] = decodeString(-359787150 - 3700, 359787150 - 4671, (int)mask);
        t[279] = decodeString(-359787150 - 3699, -359787150 - -2800, (int)mask);
        t[280] = decodeString(-359787150 - 3714, -359787150 - -14223, (int)mask);
        t[281] = decodeString(-359787150 - 3713, 359787150 - 12078, (int)mask);
        t[282] = decodeString(-359787150 - 3712, -359787150 - -2014, (int)mask);
        t[283] = decodeString(-359787150 - 3711, 359787150 - 17224, (int)mask);
        t[284] = decodeString(-359787150 - 3710, 359787150 + 4945, (int)mask);
        t[285] = decodeString(-359787150 - 3709, -359787150 - 2944, (int)mask);
        t[286] = decodeString(-359787150 - 3708, -359787150 - 1519, (int)mask);
        t[287] = decodeString(-359787150 - 3707, -359787150 - -8146, (int)mask);
        t[288] = decodeString(-359787150 - 3754, -359787150 - -14595, (int)mask);
        t[289] = decodeString(-359787150 - 3753, 359787150 - 25646, (int)mask);
        t[290] = decodeString(-359787150 - 3752, 359787150 - 1818, (int)mask);
        t[291] = decodeString(-359787150 - 3751, 359787150 - 18179, (int)mask);
        t[292] = decodeString(-359787150 - 3750, -359787150 - -22188, (int)mask);
        t[293] = decodeString(-359787150 - 3749, 359787150 - 19921, (int)mask);
        t[294] = decodeString(-359787150 - 3748, -359787150 - -3733, (int)mask);
        t[295] = decodeString(-359787150 - 3747, 359787150 - 16431, (int)mask);
        t[296] = decodeString(-359787150 - 3762, 359787150 - 10882, (int)mask);
        t[297] = decodeString(-359787150 - 3761, -359787150 - -20175, (int)mask);
        t[298] = decodeString(-359787150 - 3760, 359787150 + 1728, (int)mask);
        t[299] = decodeString(-359787150 - 3759, -359787150 - -11942, (int)mask);
        t[300] = decodeString(-359787150 - 3758, -359787150 - -24966, (int)mask);
        t[301] = decodeString(-359787150 - 3757, -359787150 - -4167, (int)mask);
        t[302] = decodeString(-359787150 - 3756, 359787150 - 4704, (int)mask);
        t[303] = decodeString(-359787150 - 3755, -359787150 - -5771, (int)mask);
        t[304] = decodeString(-359787150 - 3738, 359787150 - 21874, (int)mask);
        t[305] = decodeString(-359787150 - 3737, -359787150 - -14755, (int)mask);
        t[306] = decodeString(-359787150 - 3736, 359787150 - 9283, (int)mask);
        t[307] = decodeString(-359787150 - 3735, 359787150 + 2248, (int)mask);
        t[308] = decodeString(-359787150 - 3734, -359787150 - -24919, (int)mask);
        t[309] = decodeString(-359787150 - 3733, -359787150 - -10055, (int)mask);
        t[310] = decodeString(-359787150 - 3732, -359787150 - -25643, (int)mask);
        t[311] = decodeString(-359787150 - 3731, 359787150 - 1021, (int)mask);
        t[312] = decodeString(-359787150 - 3746, -359787150 - -16112, (int)mask);
        t[313] = decodeString(-359787150 - 3745, -359787150 - -214, (int)mask);
        t[314] = decodeString(-359787150 - 3744, -359787150 - -1260, (int)mask);
        t[315] = decodeString(-359787150 - 3743, -359787150 - -20747, (int)mask);
        t[316] = decodeString(-359787150 - 3742, -359787150 - -5034, (int)mask);
        t[317] = decodeString(-359787150 - 3741, 359787150 + 2168, (int)mask);
        t[318] = decodeString(-359787150 - 3740, 359787150 - 9947, (int)mask);
        t[319] = decodeString(-359787150 - 3739, 359787150 - 13581, (int)mask);
        t[320] = decodeString(-359787150 - 3786, -359787150 - -27136, (int)mask);
        t[321] = decodeString(-359787150 - 3785, 359787150 - 18487, (int)mask);
        t[322] = decodeString(-359787150 - 3784, 359787150 - 4382, (int)mask);
        t[323] = decodeString(-359787150 - 3783, 359787150 - 11031, (int)mask);
        t[324] = decodeString(-359787150 - 3782, 359787150 - 21927, (int)mask);
        t[325] = decodeString(-359787150 - 3781, -359787150 - -24893, (int)mask);
        t[326] = decodeString(-359787150 - 3780, 359787150 - 7772, (int)mask);
        t[327] = decodeString(-359787150 - 3779, -359787150 - -17026, (int)mask);
        t[328] = decodeString(-359787150 - 3794, 359787150 - 13101, (int)mask);
        t[329] = decodeString(-359787150 - 3793, -359787150 - 1868, (int)mask);
        t[330] = decodeString(-359787150 - 3792, -359787150 - 5134, (int)mask);
        t[331] = decodeString(-359787150 - 3791, 359787150 - 2886, (int)mask);
        t[332] = decodeString(-359787150 - 3790, 359787150 - 24437, (int)mask);
        t[333] = decodeString(-359787150 - 3789, -359787150 - -826, (int)mask);
        t[334] = decodeString(-359787150 - 3788, 359787150 - 11248, (int)mask);
        t[335] = decodeString(-359787150 - 3787, 359787150 - 11667, (int)mask);
        t[336] = decodeString(-359787150 - 3770, -359787150 - -21544, (int)mask);
        t[337] = decodeString(-359787150 - 3769, -359787150 - 5174, (int)mask);
        t[338] = decodeString(-359787150 - 3768, 359787150 - 3898, (int)mask);
        t[339] = decodeString(-359787150 - 3767, -359787150 - -9103, (int)mask);
        t[340] = decodeString(-359787150 - 3766, 359787150 - 25666, (int)mask);
        t[341] = decodeString(-359787150 - 3765, -359787150 - -23057, (int)mask);
        t[342] = decodeString(-359787150 - 3764, 359787150 - 8825, (int)mask);
        t[343] = decodeString(-359787150 - 3763, -359787150 - 4859, (int)mask);
        t[344] = decodeString(-359787150 - 3778, -359787150 - -6099, (int)mask);
        t[345] = decodeString(-359787150 - 3777, 359787150 - 10091, (int)mask);
        t[346] = decodeString(-359787150 - 3776, 359787150 - 17610, (int)mask);
        t[347] = decodeString(-359787150 - 3775, -359787150 - 2517, (int)mask);
        t[348] = decodeString(-359787150 - 3774, -359787150 - -22217, (int)mask);
        t[349] = decodeString(-359787150 - 3773, 359787150 - 21003, (int)mask);
        t[350] = decodeString(-359787150 - 3772, -359787150 - 3826, (int)mask);
        t[351] = decodeString(-359787150 - 3771, 359787150 - 25030, (int)mask);
        t[352] = decodeString(-359787150 - 3818, 359787150 - 15442, (int)mask);
        t[353] = decodeString(-359787150 - 3817, 359787150 - 16798, (int)mask);
        t[354] = decodeString(-359787150 - 3816, -359787150 - -13507, (int)mask);
        t[355] = decodeString(-359787150 - 3815, -359787150 - -13702, (int)mask);
        t[356] = decodeString(-359787150 - 3814, -359787150 - -1544, (int)mask);
        t[357] = decodeString(-359787150 - 3813, 359787150 - 22077, (int)mask);
        t[358] = decodeString(-359787150 - 3812, 359787150 - 12815, (int)mask);
        t[359] = decodeString(-359787150 - 3811, -359787150 - -11110, (int)mask);
        t[360] = decodeString(-359787150 - 3826, 359787150 - 26977, (int)mask);
        t[361] = decodeString(-359787150 - 3825, 359787150 - 21009, (int)mask);
        t[362] = decodeString(-359787150 - 3824, 359787150 - 26680, (int)mask);
        t[363] = decodeString(-359787150 - 3823, -359787150 - -10085, (int)mask);
        t[364] = decodeString(-359787150 - 3822, 359787150 - 4353, (int)mask);
        t[365] = decodeString(-359787150 - 3821, -359787150 - -19823, (int)mask);
        t[366] = decodeString(-359787150 - 3820, -359787150 - -11279, (int)mask);
        t[367] = decodeString(-359787150 - 3819, 359787150 + 4313, (int)mask);
        t[368] = decodeString(-359787150 - 3802, -359787150 - -13340, (int)mask);
        t[369] = decodeString(-359787150 - 3801, 359787150 - 18754, (int)mask);
        t[370] = decodeString(-359787150 - 3800, -359787150 - -9152, (int)mask);
        t[371] = decodeString(-359787150 - 3799, -359787150 - -3349, (int)mask);
        t[372] = decodeString(-359787150 - 3798, 359787150 + 1681, (int)mask);
        t[373] = decodeString(-359787150 - 3797, -359787150 - -10198, (int)mask);
        t[374] = decodeString(-359787150 - 3796, -359787150 - 2967, (int)mask);
        t[375] = decodeString(-359787150 - 3795, -359787150 - -15481, (int)mask);
        t[376] = decodeString(-359787150 - 3810, 359787150 - 15215, (int)mask);
        t[377] = decodeString(-359787150 - 3809, -359787150 - -27132, (int)mask);
        t[378] = decodeString(-359787150 - 3808, -359787150 - -13091, (int)mask);
        t[379] = decodeString(-359787150 - 3807, -359787150 - -3242, (int)mask);
        t[380] = decodeString(-359787150 - 3806, 359787150 - 23682, (int)mask);
        t[381] = decodeString(-359787150 - 3805, -359787150 - -9184, (int)mask);
        t[382] = decodeString(-359787150 - 3804, -359787150 - -21803, (int)mask);
        t[383] = decodeString(-359787150 - 3803, 359787150 - 3176, (int)mask);
        t[384] = decodeString(-359787150 - 3850, 359787150 - 18636, (int)mask);
        t[385] = decodeString(-359787150 - 3849, 359787150 - 26703, (int)mask);
        t[386] = decodeString(-359787150 - 3848, 359787150 - 23550, (int)mask);
        t[387] = decodeString(-359787150 - 3847, 359787150 - 23780, (int)mask);
        t[388] = decodeString(-359787150 - 3846, -359787150 - -22411, (int)mask);
        t[389] = decodeString(-359787150 - 3845, -359787150 - -17761, (int)mask);
        t[390] = decodeString(-359787150 - 3844, -359787150 - -7134, (int)mask);
        t[391] = decodeString(-359787150 - 3843, -359787150 - -18905, (int)mask);
        t[392] = decodeString(-359787150 - 3858, -359787150 - -14792, (int)mask);
        t[393] = decodeString(-359787150 - 3857, -359787150 - -21808, (int)mask);
        t[394] = decodeString(-359787150 - 3856, 359787150 - 9717, (int)mask);
        t[395] = decodeString(-359787150 - 3855, -359787150 - -5968, (int)mask);
        t[396] = decodeString(-359787150 - 3854, 359787150 - 3020, (int)mask);
        t[397] = decodeString(-359787150 - 3853, 359787150 - 12202, (int)mask);
        t[398] = decodeString(-359787150 - 3852, -359787150 - -22745, (int)mask);
        t[399] = decodeString(-359787150 - 3851, 359787150 - 7929, (int)mask);
        t[400] = decodeString(-359787150 - 3834, 359787150 - 1659, (int)mask);
        t[401] = decodeString(-359787150 - 3833, 359787150 - 1688, (int)mask);
        t[402] = decodeString(-359787150 - 3832, 359787150 - 7921, (int)mask);
        t[403] = decodeString(-359787150 - 3831, 359787150 - 1544, (int)mask);
        t[404] = decodeString(-359787150 - 3830, -359787150 - 3950, (int)mask);
        t[405] = decodeString(-359787150 - 3829, 359787150 - 13613, (int)mask);
        t[406] = decodeString(-359787150 - 3828, 359787150 - 12346, (int)mask);
        t[407] = decodeString(-359787150 - 3827, -359787150 - -16778, (int)mask);
        t[408] = decodeString(-359787150 - 3842, -359787150 - 4707, (int)mask);
        t[409] = decodeString(-359787150 - 3841, -359787150 - -18104, (int)mask);
        t[410] = decodeString(-359787150 - 3840, -359787150 - -17097, (int)mask);
        t[411] = decodeString(-359787150 - 3839, -359787150 - -26159, (int)mask);
        t[412] = decodeString(-359787150 - 3838, 359787150 - 6653, (int)mask);
        t[413] = decodeString(-359787150 - 3837, 359787150 - 22942, (int)mask);
        t[414] = decodeString(-359787150 - 3836, -359787150 - -1115, (int)mask);
        t[415] = decodeString(-359787150 - 3835, -359787150 - -21189, (int)mask);
        t[416] = decodeString(-359787150 - 3882, 359787150 - 13995, (int)mask);
        t[417] = decodeString(-359787150 - 3881, 359787150 - 4086, (int)mask);
        t[418] = decodeString(-359787150 - 3880, 359787150 + 3681, (int)mask);
        t[419] = decodeString(-359787150 - 3879, -359787150 - -11958, (int)mask);
        t[420] = decodeString(-359787150 - 3878, -359787150 - -23579, (int)mask);
        t[421] = decodeString(-359787150 - 3877, -359787150 - -1984, (int)mask);
        t[422] = decodeString(-359787150 - 3876, -359787150 - -17949, (int)mask);
        t[423] = decodeString(-359787150 - 3875, 359787150 - 7807, (int)mask);
        t[424] = decodeString(-359787150 - 3890, -359787150 - -4484, (int)mask);
        t[425] = decodeString(-359787150 - 3889, 359787150 - 11346, (int)mask);
        t[426] = decodeString(-359787150 - 3888, -359787150 - -26365, (int)mask);
        t[427] = decodeString(-359787150 - 3887, -359787150 - -5648, (int)mask);
        t[428] = decodeString(-359787150 - 3886, 359787150 - 17985, (int)mask);
        t[429] = decodeString(-359787150 - 3885, -359787150 - -7729, (int)mask);
        t[430] = decodeString(-359787150 - 3884, 359787150 + 4629, (int)mask);
        t[431] = decodeString(-359787150 - 3883, -359787150 - -25782, (int)mask);
        t[432] = decodeString(-359787150 - 3866, 359787150 - 22508, (int)mask);
        t[433] = decodeString(-359787150 - 3865, -359787150 - 4163, (int)mask);
        t[434] = decodeString(-359787150 - 3864, -359787150 - -831, (int)mask);
        t[435] = decodeString(-359787150 - 3863, 359787150 - 88, (int)mask);
        t[436] = decodeString(-359787150 - 3862, -359787150 - -21476, (int)mask);
        t[437] = decodeString(-359787150 - 3861, 359787150 - 2352, (int)mask);
        t[438] = decodeString(-359787150 - 3860, 359787150 - 22124, (int)mask);
        t[439] = decodeString(-359787150 - 3859, 359787150 - 2480, (int)mask);
        t[440] = decodeString(-359787150 - 3874, -359787150 - -8692, (int)mask);
        t[441] = decodeString(-359787150 - 3873, 359787150 - 4020, (int)mask);
        t[442] = decodeString(-359787150 - 3872, 359787150 - 10968, (int)mask);
        t[443] = decodeString(-359787150 - 3871, 359787150 - 11656, (int)mask);
        t[444] = decodeString(-359787150 - 3870, 359787150 - 14931, (int)mask);
        t[445] = decodeString(-359787150 - 3869, 359787150 - 6200, (int)mask);
        t[446] = decodeString(-359787150 - 3868, -359787150 - -2263, (int)mask);
        t[447] = decodeString(-359787150 - 3867, -359787150 - -4586, (int)mask);
        t[448] = decodeString(-359787150 - 3914, -359787150 - -20529, (int)mask);
        t[449] = decodeString(-359787150 - 3913, -359787150 - -15059, (int)mask);
        t[450] = decodeString(-359787150 - 3912, 359787150 - 13370, (int)mask);
        t[451] = decodeString(-359787150 - 3911, -359787150 - -13079, (int)mask);
        t[452] = decodeString(-359787150 - 3910, 359787150 - 16741, (int)mask);
        t[453] = decodeString(-359787150 - 3909, 359787150 - 21409, (int)mask);
        t[454] = decodeString(-359787150 - 3908, 359787150 + 4115, (int)mask);
        t[455] = decodeString(-359787150 - 3907, 359787150 - 22778, (int)mask);
        t[456] = decodeString(-359787150 - 3922, 359787150 - 16382, (int)mask);
        t[457] = decodeString(-359787150 - 3921, -359787150 - -19274, (int)mask);
        t[458] = decodeString(-359787150 - 3920, 359787150 - 4749, (int)mask);
        t[459] = decodeString(-359787150 - 3919, 359787150 - 11988, (int)mask);
        t[460] = decodeString(-359787150 - 3918, 359787150 + 2276, (int)mask);
        t[461] = decodeString(-359787150 - 3917, -359787150 - -21124, (int)mask);
        t[462] = decodeString(-359787150 - 3916, 359787150 - 18756, (int)mask);
        t[463] = decodeString(-359787150 - 3915, 359787150 - 12609, (int)mask);
        t[464] = decodeString(-359787150 - 3898, 359787150 - 9622, (int)mask);
        t[465] = decodeString(-359787150 - 3897, -359787150 - -16593, (int)mask);
        t[466] = decodeString(-359787150 - 3896, -359787150 - 2279, (int)mask);
        t[467] = decodeString(-359787150 - 3895, -359787150 - -22694, (int)mask);
        t[468] = decodeString(-359787150 - 3894, 359787150 - 3167, (int)mask);
        t[469] = decodeString(-359787150 - 3893, -359787150 - -14130, (int)mask);
        t[470] = decodeString(-359787150 - 3892, 359787150 - 1269, (int)mask);
        t[471] = decodeString(-359787150 - 3891, 359787150 - 17499, (int)mask);
        t[472] = decodeString(-359787150 - 3906, 359787150 - 10493, (int)mask);
        t[473] = decodeString(-359787150 - 3905, 359787150 + 2949, (int)mask);
        t[474] = decodeString(-359787150 - 3904, 359787150 - 7388, (int)mask);
        t[475] = decodeString(-359787150 - 3903, 359787150 - 8824, (int)mask);
        t[476] = decodeString(-359787150 - 3902, -359787150 - -23406, (int)mask);
        t[477] = decodeString(-359787150 - 3901, 359787150 + 421, (int)mask);
        t[478] = decodeString(-359787150 - 3900, -359787150 - -22832, (int)mask);
        t[479] = decodeString(-359787150 - 3899, 359787150 - 11389, (int)mask);
        t[480] = decodeString(-359787150 - 3946, 359787150 - 11862, (int)mask);
        t[481] = decodeString(-359787150 - 3945, -359787150 - -26015, (int)mask);
        t[482] = decodeString(-359787150 - 3944, 359787150 - 24737, (int)mask);
        t[483] = decodeString(-359787150 - 3943, 359787150 - 10550, (int)mask);
        t[484] = decodeString(-359787150 - 3942, -359787150 - 3191, (int)mask);
        t[485] = decodeString(-359787150 - 3941, 359787150 - 12355, (int)mask);
        t[486] = decodeString(-359787150 - 3940, -359787150 - -22706, (int)mask);
        t[487] = decodeString(-359787150 - 3939, -359787150 - -22811, (int)mask);
        t[488] = decodeString(-359787150 - 3954, 359787150 - 26787, (int)mask);
        t[489] = decodeString(-359787150 - 3953, 359787150 - 27028, (int)mask);
        t[490] = decodeString(-359787150 - 3952, 359787150 + 3166, (int)mask);
        t[491] = decodeString(-359787150 - 3951, 359787150 - 24251, (int)mask);
        t[492] = decodeString(-359787150 - 3950, 359787150 - 17899, (int)mask);
        t[493] = decodeString(-359787150 - 3949, 359787150 - 4975, (int)mask);
        t[494] = decodeString(-359787150 - 3948, 359787150 - 16047, (int)mask);
        t[495] = decodeString(-359787150 - 3947, 359787150 + 4326, (int)mask);
        t[496] = decodeString(-359787150 - 3930, -359787150 - -6574, (int)mask);
        t[497] = decodeString(-359787150 - 3929, -359787150 - -18236, (int)mask);
        t[498] = decodeString(-359787150 - 3928, 359787150 - 9278, (int)mask);
        t[499] = decodeString(-359787150 - 3927, 359787150 - 8396, (int)mask);
        t[500] = decodeString(-359787150 - 3926, 359787150 - 12503, (int)mask);
        t[501] = decodeString(-359787150 - 3925, -359787150 - -8438, (int)mask);
        t[502] = decodeString(-359787150 - 3924, -359787150 - -22714, (int)mask);
        t[503] = decodeString(-359787150 - 3923, -359787150 - -19938, (int)mask);
        t[504] = decodeString(-359787150 - 3938, -359787150 - -19430, (int)mask);
        t[505] = decodeString(-359787150 - 3937, 359787150 - 26751, (int)mask);
        t[506] = decodeString(-359787150 - 3936, 359787150 - 12771, (int)mask);
        t[507] = decodeString(-359787150 - 3935, 359787150 - 24177, (int)mask);
        t[508] = decodeString(-359787150 - 3934, -359787150 - -706, (int)mask);
        t[509] = decodeString(-359787150 - 3933, -359787150 - -15622, (int)mask);
        t[510] = decodeString(-359787150 - 3932, -359787150 - -19975, (int)mask);
        t[511] = decodeString(-359787150 - 3931, 359787150 + 5167, (int)mask);
        t[512] = decodeString(-359787150 - 3978, -359787150 - -20636, (int)mask);
        t[513] = decodeString(-359787150 - 3977, 359787150 - 22019, (int)mask);
        t[514] = decodeString(-359787150 - 3976, 359787150 - 20180, (int)mask);
        t[515] = decodeString(-359787150 - 3975, -359787150 - -11524, (int)mask);
        t[516] = decodeString(-359787150 - 3974, 359787150 - 14562, (int)mask);
        t[517] = decodeString(-359787150 - 3973, -359787150 - -5226, (int)mask);
        t[518] = decodeString(-359787150 - 3972, 359787150 - 13550, (int)mask);
        t[519] = decodeString(-359787150 - 3971, 359787150 - 418, (int)mask);
        t[520] = decodeString(-359787150 - 3986, 359787150 + 3016, (int)mask);
        t[521] = decodeString(-359787150 - 3985, -359787150 - -20662, (int)mask);
        t[522] = decodeString(-359787150 - 3984, -359787150 - -19823, (int)mask);
        t[523] = decodeString(-359787150 - 3983, -359787150 - -10099, (int)mask);
        t[524] = decodeString(-359787150 - 3982, -359787150 - 4425, (int)mask);
        t[525] = decodeString(-359787150 - 3981, 359787150 - 2292, (int)mask);
        t[526] = decodeString(-359787150 - 3980, -359787150 - 1891, (int)mask);
        t[527] = decodeString(-359787150 - 3979, -359787150 - -7329, (int)mask);
        t[528] = decodeString(-359787150 - 3962, -359787150 - -10844, (int)mask);
        t[529] = decodeString(-359787150 - 3961, 359787150 - 13655, (int)mask);
        t[530] = decodeString(-359787150 - 3960, 359787150 - 13242, (int)mask);
        t[531] = decodeString(-359787150 - 3959, -359787150 - -25142, (int)mask);
        t[532] = decodeString(-359787150 - 3958, 359787150 - 1051, (int)mask);
        t[533] = decodeString(-359787150 - 3957, 359787150 + 3508, (int)mask);
        t[534] = decodeString(-359787150 - 3956, 359787150 - 27100, (int)mask);
        t[535] = decodeString(-359787150 - 3955, -359787150 - -10439, (int)mask);
        t[536] = decodeString(-359787150 - 3970, 359787150 - 23896, (int)mask);
        t[537] = decodeString(-359787150 - 3969, 359787150 - 4402, (int)mask);
        t[538] = decodeString(-359787150 - 3968, -359787150 - -16686, (int)mask);
        t[539] = decodeString(-359787150 - 3967, -359787150 - -22543, (int)mask);
        t[540] = decodeString(-359787150 - 3966, 359787150 - 6688, (int)mask);
        t[541] = decodeString(-359787150 - 3965, 359787150 - 7190, (int)mask);
        t[542] = decodeString(-359787150 - 3964, -359787150 - 2789, (int)mask);
        t[543] = decodeString(-359787150 - 3963, -359787150 - -2242, (int)mask);
        t[544] = decodeString(-359787150 - 4010, -359787150 - -13760, (int)mask);
        t[545] = decodeString(-359787150 - 4009, 359787150 - 6092, (int)mask);
        t[546] = decodeString(-359787150 - 4008, 359787150 - 15586, (int)mask);
        t[547] = decodeString(-359787150 - 4007, 359787150 + 1538, (int)mask);
        t[548] = decodeString(-359787150 - 4006, -359787150 - -3040, (int)mask);
        t[549] = decodeString(-359787150 - 4005, 359787150 - 7941, (int)mask);
        t[550] = decodeString(-359787150 - 4004, -359787150 - -20657, (int)mask);
        t[551] = decodeString(-359787150 - 4003, -359787150 - -12624, (int)mask);
        t[552] = decodeString(-359787150 - 4018, -359787150 - -14236, (int)mask);
        t[553] = decodeString(-359787150 - 4017, -359787150 - -1963, (int)mask);
        t[554] = decodeString(-359787150 - 4016, -359787150 - -11413, (int)mask);
        t[555] = decodeString(-359787150 - 4015, -359787150 - 1478, (int)mask);
        t[556] = decodeString(-359787150 - 4014, -359787150 - -23220, (int)mask);
        t[557] = decodeString(-359787150 - 4013, 359787150 - 21193, (int)mask);
        t[558] = decodeString(-359787150 - 4012, -359787150 - -24579, (int)mask);
        t[559] = decodeString(-359787150 - 4011, 359787150 - 17040, (int)mask);
        t[560] = decodeString(-359787150 - 3994, 359787150 + 1453, (int)mask);
        t[561] = decodeString(-359787150 - 3993, -359787150 - -9563, (int)mask);
        t[562] = decodeString(-359787150 - 3992, 359787150 - 13956, (int)mask);
        t[563] = decodeString(-359787150 - 3991, -359787150 - -719, (int)mask);
        t[564] = decodeString(-359787150 - 3990, 359787150 - 25988, (int)mask);
        t[565] = decodeString(-359787150 - 3989, 359787150 - 3043, (int)mask);
        t[566] = decodeString(-359787150 - 3988, 359787150 - 11659, (int)mask);
        t[567] = decodeString(-359787150 - 3987, -359787150 - -14862, (int)mask);
        t[568] = decodeString(-359787150 - 4002, -359787150 - -7331, (int)mask);
        t[569] = decodeString(-359787150 - 4001, -359787150 - -24703, (int)mask);
        t[570] = decodeString(-359787150 - 4000, 359787150 - 21635, (int)mask);
        t[571] = decodeString(-359787150 - 3999, 359787150 - 3108, (int)mask);
        t[572] = decodeString(-359787150 - 3998, 359787150 - 20200, (int)mask);
        t[573] = decodeString(-359787150 - 3997, 359787150 - 24977, (int)mask);
        t[574] = decodeString(-359787150 - 3996, -359787150 - -17380, (int)mask);
        t[575] = decodeString(-359787150 - 3995, 359787150 - 11196, (int)mask);
        t[576] = decodeString(-359787150 - 4042, 359787150 - 22358, (int)mask);
        t[577] = decodeString(-359787150 - 4041, -359787150 - -6125, (int)mask);
        t[578] = decodeString(-359787150 - 4040, -359787150 - -16078, (int)mask);
        t[579] = decodeString(-359787150 - 4039, -359787150 - -26486, (int)mask);
        t[580] = decodeString(-359787150 - 4038, 359787150 - 21514, (int)mask);
        t[581] = decodeString(-359787150 - 4037, -359787150 - -1416, (int)mask);
        t[582] = decodeString(-359787150 - 4036, -359787150 - 643, (int)mask);
        t[583] = decodeString(-359787150 - 4035, 359787150 - 4878, (int)mask);
        t[584] = decodeString(-359787150 - 4050, -359787150 - -9714, (int)mask);
        t[585] = decodeString(-359787150 - 4049, -359787150 - -16089, (int)mask);
        t[586] = decodeString(-359787150 - 4048, -359787150 - -2355, (int)mask);
        t[587] = decodeString(-359787150 - 4047, 359787150 - 12986, (int)mask);
        t[588] = decodeString(-359787150 - 4046, -359787150 - -21877, (int)mask);
        t[589] = decodeString(-359787150 - 4045, -359787150 - -21127, (int)mask);
        t[590] = decodeString(-359787150 - 4044, 359787150 - 9107, (int)mask);
        t[591] = decodeString(-359787150 - 4043, 359787150 - 90, (int)mask);
        t[592] = decodeString(-359787150 - 4026, 359787150 - 14891, (int)mask);
        t[593] = decodeString(-359787150 - 4025, 359787150 + 1117, (int)mask);
        t[594] = decodeString(-359787150 - 4024, 359787150 - 13828, (int)mask);
        t[595] = decodeString(-359787150 - 4023, -359787150 - -7352, (int)mask);
        t[596] = decodeString(-359787150 - 4022, -359787150 - 4205, (int)mask);
        t[597] = decodeString(-359787150 - 4021, -359787150 - -4274, (int)mask);
        t[598] = decodeString(-359787150 - 4020, -359787150 - -8422, (int)mask);
        t[599] = decodeString(-359787150 - 4019, -359787150 - -363, (int)mask);
        t[600] = decodeString(-359787150 - 4034, 359787150 - 629, (int)mask);
        t[601] = decodeString(-359787150 - 4033, -359787150 - -16405, (int)mask);
        t[602] = decodeString(-359787150 - 4032, 359787150 - 9393, (int)mask);
        t[603] = decodeString(-359787150 - 4031, 359787150 - 2040, (int)mask);
        t[604] = decodeString(-359787150 - 4030, -359787150 - 1462, (int)mask);
        t[605] = decodeString(-359787150 - 4029, 359787150 - 4096, (int)mask);
        t[606] = decodeString(-359787150 - 4028, 359787150 - 3111, (int)mask);
        // Slot 607 closes the group that uses offsets 4034 down to 4027. Slots 632–635 below use
        // only the upper half of the next group, 4066 down to 4063.
        t[607] = decodeString(-359787150 - 4027, 359787150 - 21268, (int)mask);
        t[608] = decodeString(-359787150 - 4074, 359787150 - 17395, (int)mask);
        t[609] = decodeString(-359787150 - 4073, -359787150 - -168, (int)mask);
        t[610] = decodeString(-359787150 - 4072, -359787150 - -4093, (int)mask);
        t[611] = decodeString(-359787150 - 4071, -359787150 - -2201, (int)mask);
        t[612] = decodeString(-359787150 - 4070, -359787150 - -21465, (int)mask);
        t[613] = decodeString(-359787150 - 4069, -359787150 - -19072, (int)mask);
        t[614] = decodeString(-359787150 - 4068, -359787150 - 2035, (int)mask);
        t[615] = decodeString(-359787150 - 4067, 359787150 - 8278, (int)mask);
        t[616] = decodeString(-359787150 - 4082, -359787150 - -18371, (int)mask);
        t[617] = decodeString(-359787150 - 4081, 359787150 - 19592, (int)mask);
        t[618] = decodeString(-359787150 - 4080, -359787150 - -22507, (int)mask);
        t[619] = decodeString(-359787150 - 4079, 359787150 + 1335, (int)mask);
        t[620] = decodeString(-359787150 - 4078, -359787150 - -7151, (int)mask);
        t[621] = decodeString(-359787150 - 4077, 359787150 + 843, (int)mask);
        t[622] = decodeString(-359787150 - 4076, 359787150 - 18453, (int)mask);
        t[623] = decodeString(-359787150 - 4075, 359787150 - 5098, (int)mask);
        t[624] = decodeString(-359787150 - 4058, 359787150 + 1081, (int)mask);
        t[625] = decodeString(-359787150 - 4057, 359787150 - 6261, (int)mask);
        t[626] = decodeString(-359787150 - 4056, 359787150 - 15017, (int)mask);
        t[627] = decodeString(-359787150 - 4055, 359787150 - 20548, (int)mask);
        t[628] = decodeString(-359787150 - 4054, 359787150 - 13757, (int)mask);
        t[629] = decodeString(-359787150 - 4053, -359787150 - -1645, (int)mask);
        t[630] = decodeString(-359787150 - 4052, 359787150 - 19771, (int)mask);
        t[631] = decodeString(-359787150 - 4051, 359787150 - 10004, (int)mask);
        t[632] = decodeString(-359787150 - 4066, 359787150 - 19998, (int)mask);
        t[633] = decodeString(-359787150 - 4065, -359787150 - -18544, (int)mask);
        t[634] = decodeString(-359787150 - 4064, -359787150 - -7500, (int)mask);
        // This is the last write. Index 635 sets the minimum size of cache at 636. Adding an entry
        // past this point means enlarging cache to match, or initialize stops with an exception at
        // the new index.
        t[635] = decodeString(-359787150 - 4063, -359787150 - -16087, (int)mask);
    }


  private static Class loadClass(long id, long key) {
    int index = resolveIndex(id, key);
    Object entry = cache[index];
    Class cl;
    try {
      if (entry instanceof String) {
        cl = Class.forName(decodedStrings[index]);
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
      String fieldUnion = decodedStrings[index];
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
      String methodSignature = decodedStrings[index];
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
          cl = loadClass(1815044646257898L, 0L);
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
    if (decodedStrings2[index] == null) {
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
      decodedStrings2[index] = new String(ca).intern();
    }
    return decodedStrings2[index];
  }
}
