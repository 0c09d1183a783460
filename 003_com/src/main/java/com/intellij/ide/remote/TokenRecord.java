package com.intellij.ide.remote;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.intellij.account.model.AccountEntity;
import com.intellij.ide.license.Marker;
import com.intellij.ide.license.ParseException2;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import org.jetbrains.annotations.NotNull;

public final class TokenRecord extends AccountEntity implements Compressible {
    private final @NotNull String token;
    private final @NotNull String label;
    private final @NotNull Date expirationDate;
    private final @NotNull Date issueDate;
    private final Wrapper wrapper;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Builds the encoded string table; entries are decoded lazily by decodeString.
    static {
        String[] decodedParts = new String[14];
        int partIndex = 0;
        String encodedData = "";
        int encodedLength = ""
                .length();
        char partLength = '\u0006';
        int position = -1;
        outer: while (true) {
            int key = 89;
            position++;
            String part = encodedData.substring(position, position + partLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = part.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int keyCopy = key;
                int ready;
                if (charCount <= 1) {
                    ready = 0;
                } else {
                    ready = 1;
                }
                while (true) {
                    if (ready != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int keyValue = keyCopy;
                        limit = limitCopy;
                        if (limitCopy <= charIndex) {
                            String value = new String(buffer).intern();
                            int limitValue = limit;
                            switch (currentStage) {
                                case 0:
                                    decodedParts[partIndex++] = value;
                                    if ((position += partLength) < encodedLength) {
                                        partLength = encodedData.charAt(position);
                                        break;
                                    }
                                    encodedStrings = decodedParts;
                                    decodedStrings = new String[14];
                                    break outer;
                                default:
                                    decodedParts[partIndex++] = value;
                                    if ((position += partLength) < encodedLength) {
                                        partLength = encodedData.charAt(position);
                                        continue outer;
                                    }
                                    encodedData = "";
                                    encodedLength = ""
                                            .length();
                                    partLength = '\u0015';
                                    position = -1;
                                    break;
                            }
                            key = 81;
                            position++;
                            part = encodedData.substring(position, position + partLength);
                            stage = 0;
                            break;
                        }
                        ready = 0;
                        continue;
                    }
                    int keyValue = keyCopy;
                    char[] target = buffer;
                    int targetIndex = charIndex;
                    while (true) {
                        char[] out = target;
                        int outIndex = targetIndex;
                        int keyMix = keyValue;
                        char original = target[targetIndex];
                        int salt;
                        switch (charIndex % 7) {
                            case 0:
                                salt = 25;
                                break;
                            case 1:
                                salt = 46;
                                break;
                            case 2:
                                salt = 39;
                                break;
                            case 3:
                                salt = 18;
                                break;
                            case 4:
                                salt = 93;
                                break;
                            case 5:
                                salt = 101;
                                break;
                            default:
                                salt = 49;
                                break;
                        }
                        out[outIndex] = (char) (original ^ (keyMix ^ salt));
                        charIndex++;
                        if (keyCopy != 0) {
                            ready = 1;
                            break;
                        }
                        keyValue = keyCopy;
                        target = buffer;
                        targetIndex = keyCopy;
                    }
                }
            }
        }
    }

    public TokenRecord(@NotNull String token, @NotNull short count, @NotNull String label, @NotNull Date issueDate, long unitOrThrow, Date expirationDate) throws ParseException2 {
        long offset = (long) count << 48 | unitOrThrow << 16 >>> 16;
        long wrapperKey = offset ^ 0x774aff6dbcb3L;
        long invokeKey = offset ^ 0x6067b6ce052L;
        long errorKey = offset ^ 0x6b75e6b38ee7L;
        long firstKey = offset ^ 0x51c9e1219746L;
        int dataOffset = (int) (firstKey >>> 48);
        long dataLength = firstKey << 16 >>> 16;
        long secondKey = offset ^ 0x47bf56cee2b3L;
        int offset2 = (int) (secondKey >>> 48);
        long dataLength2 = secondKey << 16 >>> 16;
        long signatureKey = offset ^ 0x61a2eb21fe52L;
        long verifyKey = offset ^ 0x1149add66538L;
        Marker[] markers = AbstractLicensingSession.getMarkers();
        if (token == null) {
            throwFormatted(0);
        }
        if (label == null) {
            throwFormatted(1);
        }
        if (issueDate == null) {
            throwFormatted(2);
        }
        super();
        try {
            this.token = token;
            this.label = label;
            this.issueDate = issueDate;
            this.expirationDate = expirationDate;
            Object[] seedArgs = ReflectionAccess.emptyArgs();
            Method seedMethod = ReflectionAccess.findMethod(-6278252796388708686L, offset);
            long seed;
            try {
                seed = (Long) seedMethod.invoke(null, seedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Random random = new Random(seed);
            Object[] flagArgs = ReflectionAccess.emptyArgs();
            Method flagMethod = ReflectionAccess.findMethod(-6141762961468604068L, offset);
            int randomFlag;
            try {
                randomFlag = ((Boolean) flagMethod.invoke(random, flagArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            randomCheck: {
                int flag;
                flagComputed: {
                    ParseException2 failure;
                    try {
                        if (false) {
                            throw (ParseException2) null;
                        }
                        flag = randomFlag;
                        if (unitOrThrow < 0L || markers == null) {
                            break flagComputed;
                        }
                        if (flag == 0) {
                            break randomCheck;
                        }
                    } catch (ParseException2 caught) {
                        try {
                            throw passThrough(caught);
                        } catch (ParseException2 rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        Boolean expected = Boolean.TRUE;
                        Class functionType = Function.class;
                        Object[] factoryArgs = ReflectionAccess.args(null, new Class[]{},
                                ReflectionAccess.findField(-6141698331269108523L, offset).get(null));
                        Method factoryMethod = ReflectionAccess.findMethod(-6100911544007620289L, offset);
                        Object factoryResult;
                        try {
                            factoryResult = factoryMethod.invoke(null, factoryArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Function function = (Function) functionType.cast(factoryResult);
                        Object[] applyArgs = ReflectionAccess.args(token);
                        Method applyMethod = ReflectionAccess.findMethod(-6326824804044392478L, offset);
                        Object applied;
                        try {
                            applied = applyMethod.invoke(function, applyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Wrapper appliedWrapper = new Wrapper(applied, wrapperKey);
                        Object[] checkArgs = ReflectionAccess.args(new Context2(), invokeKey);
                        Method checkMethod = ReflectionAccess.findMethod(-6270266458938929774L, offset);
                        Object checkResult;
                        try {
                            checkResult = checkMethod.invoke(appliedWrapper, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        flag = expected.equals(checkResult) ? 1 : 0;
                        break flagComputed;
                    } catch (ParseException2 caught) {
                        failure = caught;
                    }
                    throw passThrough(failure);
                }
                try {
                    if (flag != 0) {
                        throw new ParseException2(errorKey, "");
                    }
                } catch (ParseException2 failure) {
                    throw passThrough(failure);
                }
            }
            Wrapper tokenWrapper = new Wrapper(token, wrapperKey);
            Object decoded;
            decodedReady: {
                decodeAccepted: {
                    ParseException2 failure;
                    try {
                        Object[] decodeArgs = ReflectionAccess.args(new Context2(), invokeKey);
                        Method decodeMethod = ReflectionAccess.findMethod(-6270266458938929774L, offset);
                        try {
                            decoded = decodeMethod.invoke(tokenWrapper, decodeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (markers == null) {
                            break decodedReady;
                        }
                        if (decoded == Boolean.TRUE) {
                            break decodeAccepted;
                        }
                    } catch (ParseException2 caught) {
                        try {
                            throw passThrough(caught);
                        } catch (ParseException2 rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        throw new ParseException2(errorKey, "");
                    } catch (ParseException2 caught) {
                        failure = caught;
                    }
                    throw passThrough(failure);
                }
                Object[] decodeArgs = ReflectionAccess.args(new DateFormatter(), invokeKey);
                Method decodeMethod = ReflectionAccess.findMethod(-6270266458938929774L, offset);
                try {
                    decoded = decodeMethod.invoke(tokenWrapper, decodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] prefixArgs = ReflectionAccess.args(String.valueOf(decoded), (short) dataOffset, dataLength);
            Method prefixMethod = ReflectionAccess.findMethod(-6141589161654110806L, offset);
            Object prefixed;
            try {
                prefixed = prefixMethod.invoke(null, prefixArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] markerArgs = ReflectionAccess.args(prefixed, (short) offset2, dataLength2);
            Method markerMethod = ReflectionAccess.findMethod(-6141528887225975439L, offset);
            char markerChar;
            try {
                markerChar = (Character) markerMethod.invoke(null, markerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            done: {
                int expectedChar;
                evaluate: {
                    ParseException2 fallbackError;
                    ParseException2 fallbackRethrown;
                    failed: {
                        Marker[] markerCopy;
                        skipPrimary: {
                            noMarkers: {
                                verified: {
                                    ParseException2 stageError;
                                    ParseException2 stageRethrown;
                                    innerFailed: {
                                        ParseException2 middleError;
                                        middleFailed: {
                                            ParseException2 outerError;
                                            outerFailed: {
                                                try {
                                                    if (false) {
                                                        throw (ParseException2) null;
                                                    }
                                                    expectedChar = "".charAt(0);
                                                    markerCopy = markers;
                                                    if (unitOrThrow <= 0L) {
                                                        break skipPrimary;
                                                    }
                                                    if (markerCopy == null) {
                                                        break noMarkers;
                                                    }
                                                    if (expectedChar == markerChar) {
                                                        break verified;
                                                    }
                                                } catch (ParseException2 caught) {
                                                    try {
                                                        throw passThrough(caught);
                                                    } catch (ParseException2 rethrown) {
                                                        outerError = rethrown;
                                                        break outerFailed;
                                                    }
                                                }
                                                ParseException2 checkError;
                                                rejected: {
                                                    Object resolvedValue;
                                                    resolved: {
                                                        int actualChar;
                                                        prefixChecked: {
                                                            try {
                                                                if (false) {
                                                                    throw (ParseException2) null;
                                                                }
                                                                try {
                                                                    if (false) {
                                                                        throw (ParseException2) null;
                                                                    }
                                                                    actualChar = "".charAt(0);
                                                                    if (count < 0 || markers == null) {
                                                                        break prefixChecked;
                                                                    }
                                                                } catch (ParseException2 caught) {
                                                                    outerError = caught;
                                                                    break outerFailed;
                                                                }
                                                                if (actualChar != markerChar) {
                                                                    break rejected;
                                                                }
                                                            } catch (ParseException2 caught) {
                                                                middleError = caught;
                                                                break middleFailed;
                                                            }
                                                            try {
                                                                try {
                                                                    if (false) {
                                                                        throw (ParseException2) null;
                                                                    }
                                                                    resolvedValue = Boolean.TRUE;
                                                                    if (markers == null) {
                                                                        break resolved;
                                                                    }
                                                                } catch (ParseException2 caught) {
                                                                    stageError = caught;
                                                                    break innerFailed;
                                                                }
                                                                Object[] validateArgs = ReflectionAccess.args(new Validator(),
                                                                        invokeKey);
                                                                Method validateMethod = ReflectionAccess.findMethod(-6270266458938929774L,
                                                                        offset);
                                                                Object validateResult;
                                                                try {
                                                                    validateResult = validateMethod.invoke(tokenWrapper, validateArgs);
                                                                } catch (InvocationTargetException e) {
                                                                    throw e.getTargetException();
                                                                }
                                                                actualChar = ((Boolean) resolvedValue).equals(validateResult) ? 1 : 0;
                                                            } catch (ParseException2 caught) {
                                                                stageRethrown = caught;
                                                                throw passThrough(stageRethrown);
                                                            }
                                                        }
                                                        try {
                                                            if (actualChar == 0) {
                                                                break rejected;
                                                            }
                                                            Object[] resolveArgs = ReflectionAccess.args(new Resolver(),
                                                                    invokeKey);
                                                            Method resolveMethod = ReflectionAccess.findMethod(-6270266458938929774L,
                                                                    offset);
                                                            try {
                                                                resolvedValue = resolveMethod.invoke(tokenWrapper, resolveArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                        } catch (ParseException2 caught) {
                                                            throw passThrough(caught);
                                                        }
                                                    }
                                                    String resolvedText = String.valueOf(resolvedValue);
                                                    int prefixResult;
                                                    prefixDone: {
                                                        prefixFound: {
                                                            ParseException2 prefixError;
                                                            try {
                                                                if (false) {
                                                                    throw (ParseException2) null;
                                                                }
                                                                prefixResult = resolvedText.startsWith(decodeString(1228912320 - 20994,
                                                                        -1228912320 - -17606, (int) offset)) ? 1 : 0;
                                                                if (markers == null) {
                                                                    break prefixDone;
                                                                }
                                                                if (prefixResult != 0) {
                                                                    break prefixFound;
                                                                }
                                                            } catch (ParseException2 inner) {
                                                                try {
                                                                    throw passThrough(inner);
                                                                } catch (ParseException2 innerRethrown) {
                                                                    prefixError = innerRethrown;
                                                                    throw passThrough(prefixError);
                                                                }
                                                            }
                                                            try {
                                                                throw new ParseException2(errorKey, "");
                                                            } catch (ParseException2 inner) {
                                                                prefixError = inner;
                                                            }
                                                            throw passThrough(prefixError);
                                                        }
                                                        prefixResult = resolvedText.indexOf(58,
                                                                decodeString(1228912320 - 20993, -1228912320 - -28289, (int) offset)
                                                                .length());
                                                    }
                                                    int payloadEnd = prefixResult;
                                                    try {
                                                        if (payloadEnd <= decodeString(1228912320 - 20993, -1228912320 - -28289, (int) offset)
                                                                .length()) {
                                                            throw new ParseException2(errorKey, "");
                                                        }
                                                    } catch (ParseException2 caught) {
                                                        throw passThrough(caught);
                                                    }
                                                    Object[] decoderArgs = ReflectionAccess.emptyArgs();
                                                    Method decoderMethod = ReflectionAccess.findMethod(-6140918003222826238L,
                                                            offset);
                                                    Object decoder;
                                                    try {
                                                        decoder = decoderMethod.invoke(null, decoderArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    Object[] payloadArgs = ReflectionAccess.args(resolvedText.substring(decodeString(1228912320
                                                            - 20993, -1228912320 - -28289, (int) offset).length(), payloadEnd)
                                                            .getBytes(StandardCharsets.UTF_8));
                                                    Method payloadMethod = ReflectionAccess.findMethod(-6273810803232721269L,
                                                            offset);
                                                    byte[] payload;
                                                    try {
                                                        payload = (byte[]) payloadMethod.invoke(decoder, payloadArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    KeyMaterial keyMaterial = new KeyMaterial(signatureKey, this, payload);
                                                    Object[] textArgs = ReflectionAccess.emptyArgs();
                                                    Method textMethod = ReflectionAccess.findMethod(-6140842572296750615L,
                                                            offset);
                                                    String signedText;
                                                    try {
                                                        signedText = (String) textMethod.invoke(null, textArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    Object[] verifyArgs = ReflectionAccess.args(verifyKey, keyMaterial,
                                                            signedText.getBytes(StandardCharsets.UTF_8));
                                                    Method verifyMethod = ReflectionAccess.findMethod(-6140731093513484942L,
                                                            offset);
                                                    boolean signatureValid;
                                                    try {
                                                        signatureValid = (Boolean) verifyMethod.invoke(null, verifyArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    try {
                                                        if (unitOrThrow >= 0L && !signatureValid) {
                                                            throw new ParseException2(errorKey, "");
                                                        }
                                                    } catch (ParseException2 caught) {
                                                        throw passThrough(caught);
                                                    }
                                                    try {
                                                        if (false) {
                                                            throw (ParseException2) null;
                                                        }
                                                        if (markers != null) {
                                                            break verified;
                                                        }
                                                    } catch (ParseException2 caught) {
                                                        checkError = caught;
                                                        throw passThrough(checkError);
                                                    }
                                                }
                                                try {
                                                    throw new ParseException2(errorKey, "");
                                                } catch (ParseException2 caught) {
                                                    checkError = caught;
                                                }
                                                throw passThrough(checkError);
                                            }
                                            try {
                                                throw passThrough(outerError);
                                            } catch (ParseException2 caught) {
                                                middleError = caught;
                                            }
                                        }
                                        try {
                                            throw passThrough(middleError);
                                        } catch (ParseException2 caught) {
                                            stageError = caught;
                                        }
                                    }
                                    try {
                                        throw passThrough(stageError);
                                    } catch (ParseException2 caught) {
                                        stageRethrown = caught;
                                    }
                                    throw passThrough(stageRethrown);
                                }
                                expectedChar = randomFlag;
                            }
                            try {
                                if (false) {
                                    throw (ParseException2) null;
                                }
                                if (count < 0) {
                                    break evaluate;
                                }
                                markerCopy = markers;
                            } catch (ParseException2 caught) {
                                fallbackError = caught;
                                break failed;
                            }
                        }
                        try {
                            if (false) {
                                throw (ParseException2) null;
                            }
                            if (markerCopy == null) {
                                break evaluate;
                            }
                            if (expectedChar != 0) {
                                break done;
                            }
                        } catch (ParseException2 caught) {
                            fallbackError = caught;
                            break failed;
                        }
                        try {
                            Boolean expected = Boolean.TRUE;
                            Class functionType = Function.class;
                            Object[] factoryArgs = ReflectionAccess.args(null, new Class[]{},
                                    ReflectionAccess.findField(-6141698331269108523L, offset).get(null));
                            Method factoryMethod = ReflectionAccess.findMethod(-6100911544007620289L, offset);
                            Object factoryResult;
                            try {
                                factoryResult = factoryMethod.invoke(null, factoryArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Function function = (Function) functionType.cast(factoryResult);
                            Object[] applyArgs = ReflectionAccess.args(token);
                            Method applyMethod = ReflectionAccess.findMethod(-6326824804044392478L, offset);
                            Object applied;
                            try {
                                applied = applyMethod.invoke(function, applyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Wrapper appliedWrapper = new Wrapper(applied, wrapperKey);
                            Object[] checkArgs = ReflectionAccess.args(new Context2(), invokeKey);
                            Method checkMethod = ReflectionAccess.findMethod(-6270266458938929774L, offset);
                            Object checkResult;
                            try {
                                checkResult = checkMethod.invoke(appliedWrapper, checkArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            expectedChar = expected.equals(checkResult) ? 1 : 0;
                            break evaluate;
                        } catch (ParseException2 caught) {
                            fallbackRethrown = caught;
                            throw passThrough(fallbackRethrown);
                        }
                    }
                    try {
                        throw passThrough(fallbackError);
                    } catch (ParseException2 caught) {
                        fallbackRethrown = caught;
                    }
                    throw passThrough(fallbackRethrown);
                }
                try {
                    if (expectedChar != 0) {
                        throw new ParseException2(errorKey, "");
                    }
                } catch (ParseException2 caught) {
                    throw passThrough(caught);
                }
            }
            this.wrapper = tokenWrapper;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public @NotNull String getLabel(long key) {
        try {
            try {
                String value = (String) ReflectionAccess.findField(3112593978219420008L, key).get(this);
                if (key >= 0L && value == null) {
                    Object[] errorArgs = ReflectionAccess.args(3);
                    Method errorMethod = ReflectionAccess.findMethod(3112801267346890269L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public @NotNull Wrapper getWrapper(long key) {
        try {
            try {
                Wrapper value = (Wrapper) ReflectionAccess.findField(3883216227861430028L, key).get(this);
                if (key >= 0L && value == null) {
                    Object[] errorArgs = ReflectionAccess.args(4);
                    Method errorMethod = ReflectionAccess.findMethod(3885933055288852674L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public @NotNull String getToken(long key) {
        try {
            try {
                String value = (String) ReflectionAccess.findField(-4680675112106034853L, key).get(this);
                if (key > 0L && value == null) {
                    Object[] errorArgs = ReflectionAccess.args(5);
                    Method errorMethod = ReflectionAccess.findMethod(-4680777227929892315L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public @NotNull Date getIssueDate(short prefix, long key) {
        try {
            long combined = (long) prefix << 48 | key << 16 >>> 16;
            try {
                Date date = (Date) ReflectionAccess.findField(-5942428792723291889L, combined).get(this);
                if (date == null) {
                    Object[] errorArgs = ReflectionAccess.args(6);
                    Method errorMethod = ReflectionAccess.findMethod(-5942524386892097368L, combined);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return date;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isValid(long key) {
        try {
            Object[] validArgs = ReflectionAccess.args(key ^ 0x321e1efe179eL, true);
            Method validMethod = ReflectionAccess.findMethod(-4783550389130357200L, key);
            try {
                return (Boolean) validMethod.invoke(this, validArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean setFlag(long key, boolean flag) {
        try {
            long nameKey = key ^ 0x4f90070c1508L;
            long requestKey = key ^ 0x69d59ba68c80L;
            int requestPrefix = (int) (requestKey >>> 48);
            long requestSuffix = requestKey << 16 >>> 16;
            long invokeKey = key ^ 0x6ede98b6e099L;
            Marker[] markers = AbstractLicensingSession.getMarkers();
            try {
                Boolean expected = Boolean.TRUE;
                Object checker = ReflectionAccess.findField(-6193389112439152413L, key).get(this);
                Object[] nameArgs = ReflectionAccess.args(nameKey);
                Method nameMethod = ReflectionAccess.findMethod(-6193239730862893345L, key);
                String name;
                try {
                    name = (String) nameMethod.invoke(this, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] requestArgs = ReflectionAccess.args(new FlagRequest((short) requestPrefix, name, requestSuffix,
                        (Date) ReflectionAccess.findField(-6193171280526326134L, key).get(this),
                        (Date) ReflectionAccess.findField(-6193013115549787517L, key).get(this), flag), invokeKey);
                Method requestMethod = ReflectionAccess.findMethod(-6327309843267056295L, key);
                Object result;
                try {
                    result = requestMethod.invoke(checker, requestArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                boolean accepted = expected.equals(result);
                if (markers != null) {
                    accepted = !accepted;
                }
                return accepted;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Date getExpiration(short prefix, long key) {
        try {
            long combined = (long) prefix << 48 | key << 16 >>> 16;
            long nameKey = combined ^ 0x405bc8c9ce9fL;
            long recordKey = combined ^ 0x623fc0d611a2L;
            int recordPrefix = (int) (recordKey >>> 48);
            long recordSuffix = recordKey << 16 >>> 16;
            long invokeKey = combined ^ 0x611557733b0eL;
            Object dateSource = ReflectionAccess.findField(8186319959212637044L, combined).get(this);
            Object[] nameArgs = ReflectionAccess.args(nameKey);
            Method nameMethod = ReflectionAccess.findMethod(8185924047588101448L, combined);
            String name;
            try {
                name = (String) nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] dateArgs = ReflectionAccess.args(new DateRecord((short) recordPrefix, recordSuffix, name), invokeKey);
            Method dateMethod = ReflectionAccess.findMethod(8333892364392847054L, combined);
            Object date;
            try {
                date = dateMethod.invoke(dateSource, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Date) date;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String getName(long key) {
        try {
            Object[] nameArgs = ReflectionAccess.args(key ^ 0x46d6563e3805L);
            Method nameMethod = ReflectionAccess.findMethod(-3344970761998824447L, key);
            try {
                return (String) nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private char readChar(short prefix, long key) {
        try {
            long combined = (long) prefix << 48 | key << 16 >>> 16;
            long sourceKey = combined ^ 0x63fae6fa78c3L;
            long formatKey = combined ^ 0x50db34b007b5L;
            long textKey = combined ^ 0x714aefd70a1L;
            int textPrefix = (int) (textKey >>> 48);
            long textSuffix = textKey << 16 >>> 16;
            long charKey = combined ^ 0x7fdda46dfaa8L;
            Object[] sourceArgs = ReflectionAccess.args(sourceKey);
            Method sourceMethod = ReflectionAccess.findMethod(5577106100909817278L, combined);
            Object source;
            try {
                source = sourceMethod.invoke(this, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] formatArgs = ReflectionAccess.args(new DateFormatter(), formatKey);
            Method formatMethod = ReflectionAccess.findMethod(5700676682306480757L, combined);
            Object formatted;
            try {
                formatted = formatMethod.invoke(source, formatArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] textArgs = ReflectionAccess.args(String.valueOf(formatted), (short) textPrefix, textSuffix);
            Method textMethod = ReflectionAccess.findMethod(5558541379340816973L, combined);
            Object text;
            try {
                text = textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] charArgs = ReflectionAccess.args(charKey, text);
            Method charMethod = ReflectionAccess.findMethod(5557890774872057445L, combined);
            try {
                return (Character) charMethod.invoke(null, charArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isMarkedE(short prefix, long key) {
        try {
            long combined = (long) prefix << 48 | key << 16 >>> 16;
            long charKey = combined ^ 0x5a81c2abd1bdL;
            int charPrefix = (int) (charKey >>> 48);
            long charSuffix = charKey << 16 >>> 16;
            Marker[] markers = AbstractLicensingSession.getMarkers();
            try {
                Object[] charArgs = ReflectionAccess.args((short) charPrefix, charSuffix);
                Method charMethod = ReflectionAccess.findMethod(-7164483538933385206L, combined);
                char marker;
                try {
                    marker = (Character) charMethod.invoke(this, charArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (markers != null) {
                    marker = marker == 'E' ? '\u0001' : '\0';
                }
                return (marker & 1) != 0;
            } catch (IllegalArgumentException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalArgumentException rethrown) {
                    throw passThrough(rethrown);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isMarkedF(long key) {
        try {
            long charKey = key ^ 0x5b5414087bf4L;
            int charPrefix = (int) (charKey >>> 48);
            long charSuffix = charKey << 16 >>> 16;
            Marker[] markers = AbstractLicensingSession.getMarkers();
            try {
                Object[] charArgs = ReflectionAccess.args((short) charPrefix, charSuffix);
                Method charMethod = ReflectionAccess.findMethod(3952935599565853251L, key);
                char marker;
                try {
                    marker = (Character) charMethod.invoke(this, charArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (markers != null) {
                    marker = marker == 'F' ? '\u0001' : '\0';
                }
                return (marker & 1) != 0;
            } catch (IllegalArgumentException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalArgumentException rethrown) {
                    throw passThrough(rethrown);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isEnabled(long key) {
        try {
            long queryKey = key ^ 0x55af787d09beL;
            Boolean expected = Boolean.TRUE;
            Object source = ReflectionAccess.findField(4840122871038675396L, key).get(this);
            Object[] queryArgs = ReflectionAccess.args(new EnabledQuery(), queryKey);
            Method queryMethod = ReflectionAccess.findMethod(4690457546026640510L, key);
            Object result;
            try {
                result = queryMethod.invoke(source, queryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return expected.equals(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isMarkedP(long key) {
        try {
            long charKey = key ^ 0x6650404bfceeL;
            int charPrefix = (int) (charKey >>> 48);
            long charSuffix = charKey << 16 >>> 16;
            Marker[] markers = AbstractLicensingSession.getMarkers();
            try {
                Object[] charArgs = ReflectionAccess.args((short) charPrefix, charSuffix);
                Method charMethod = ReflectionAccess.findMethod(-5638057034615237287L, key);
                char marker;
                try {
                    marker = (Character) charMethod.invoke(this, charArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (markers != null) {
                    marker = marker == 'P' ? '\u0001' : '\0';
                }
                return (marker & 1) != 0;
            } catch (IllegalArgumentException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalArgumentException rethrown) {
                    throw passThrough(rethrown);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isMarkedL(long key) {
        try {
            long charKey = key ^ 0x21563108f031L;
            int charPrefix = (int) (charKey >>> 48);
            long charSuffix = charKey << 16 >>> 16;
            Marker[] markers = AbstractLicensingSession.getMarkers();
            try {
                Object[] charArgs = ReflectionAccess.args((short) charPrefix, charSuffix);
                Method charMethod = ReflectionAccess.findMethod(-4819168286990214778L, key);
                char marker;
                try {
                    marker = (Character) charMethod.invoke(this, charArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (markers != null) {
                    marker = marker == 'L' ? '\u0001' : '\0';
                }
                return (marker & 1) != 0;
            } catch (IllegalArgumentException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalArgumentException rethrown) {
                    throw passThrough(rethrown);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isMarkedO(long key) {
        try {
            long charKey = key ^ 0xb53747658ebL;
            int charPrefix = (int) (charKey >>> 48);
            long charSuffix = charKey << 16 >>> 16;
            Marker[] markers = AbstractLicensingSession.getMarkers();
            try {
                Object[] charArgs = ReflectionAccess.args((short) charPrefix, charSuffix);
                Method charMethod = ReflectionAccess.findMethod(1568649035468796252L, key);
                char marker;
                try {
                    marker = (Character) charMethod.invoke(this, charArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (markers != null) {
                    marker = marker == 'O' ? '\u0001' : '\0';
                }
                return (marker & 1) != 0;
            } catch (IllegalArgumentException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalArgumentException rethrown) {
                    throw passThrough(rethrown);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int getCount(long key) {
        return 0;
    }

    @Override
    public Date getDateOrNow(long key) {
        try {
            long formatKey = key ^ 0x5b7ada00f31aL;
            long parseKey = key ^ 0x9dfe1f2dc5L;
            Marker[] markers = AbstractLicensingSession.getMarkers();
            Object source = ReflectionAccess.findField(-5075665842956602528L, key).get(this);
            Object[] formatArgs = ReflectionAccess.args(new DateFormatter(), formatKey);
            Method formatMethod = ReflectionAccess.findMethod(-4921356197639348518L, key);
            Object formatted;
            try {
                formatted = formatMethod.invoke(source, formatArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] parseArgs = ReflectionAccess.args(String.valueOf(formatted), parseKey);
            Method parseMethod = ReflectionAccess.findMethod(-5079701106676638780L, key);
            Date date;
            Marker[] markerCopy;
            try {
                date = (Date) parseMethod.invoke(null, parseArgs);
                markerCopy = markers;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date result;
            try {
                result = date;
                if (markerCopy == null) {
                    return result;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            result = result != null ? date : new Date();
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds the null-check message for the given code and throws it.
    private static void throwFormatted(int code) {
        try {
            long key = 7291461807938L;
            Marker[] markers = AbstractLicensingSession.getMarkers();
            String format;
            formatChosen: {
                try {
                    switch (code) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            break;
                        default:
                            format = decodeString(1392618750 + (char) -19071, 1392618750 + 26687, (int) key);
                            break formatChosen;
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                format = decodeString(1392618750 + (char) -19072, 1392618750 + 23869, (int) key);
            }
            int argCount;
            sizeChosen: {
                IllegalArgumentException failure;
                try {
                    argCount = code;
                    if (markers == null) {
                        break sizeChosen;
                    }
                    switch (argCount) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            argCount = 2;
                            break sizeChosen;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException caught) {
                    try {
                        throw passThrough(caught);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw passThrough(failure);
                    }
                }
                try {
                    argCount = 3;
                    break sizeChosen;
                } catch (IllegalArgumentException caught) {
                    failure = caught;
                }
                throw passThrough(failure);
            }
            Object[] formatArgs;
            firstSet: {
                IllegalArgumentException stateError;
                stateCase: {
                    IllegalArgumentException secondError;
                    stateFailed: {
                        secondCase: {
                            IllegalArgumentException firstError;
                            firstFailed: {
                                firstCase: {
                                    IllegalArgumentException defaultError;
                                    defaultFailed: {
                                        try {
                                            formatArgs = new Object[argCount];
                                            if (markers == null) {
                                                break firstSet;
                                            }
                                            switch (code) {
                                                case 1:
                                                    break firstCase;
                                                case 2:
                                                    break secondCase;
                                                case 3:
                                                case 4:
                                                case 5:
                                                case 6:
                                                    break stateCase;
                                                default:
                                                    break;
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            try {
                                                throw passThrough(caught);
                                            } catch (IllegalArgumentException rethrown) {
                                                defaultError = rethrown;
                                                break defaultFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                formatArgs[0] = decodeString(1392618750 + (char) -19077, 1392618750 + (char) -13560,
                                                        (int) key);
                                                if (markers == null) {
                                                    break firstCase;
                                                }
                                                break firstSet;
                                            } catch (IllegalArgumentException caught) {
                                                defaultError = caught;
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            firstError = caught;
                                            break firstFailed;
                                        }
                                    }
                                    try {
                                        throw passThrough(defaultError);
                                    } catch (IllegalArgumentException caught) {
                                        firstError = caught;
                                        break firstFailed;
                                    }
                                }
                                try {
                                    try {
                                        formatArgs[0] = decodeString(1392618750 + (char) -19078, 1392618750 + (char) -16701, (int) key);
                                        if (markers == null) {
                                            break secondCase;
                                        }
                                        break firstSet;
                                    } catch (IllegalArgumentException caught) {
                                        firstError = caught;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    secondError = caught;
                                    break stateFailed;
                                }
                            }
                            try {
                                throw passThrough(firstError);
                            } catch (IllegalArgumentException caught) {
                                secondError = caught;
                                break stateFailed;
                            }
                        }
                        try {
                            try {
                                formatArgs[0] = decodeString(1392618750 + (char) -19075, -1392618750 - 23581, (int) key);
                                if (markers == null) {
                                    break stateCase;
                                }
                                break firstSet;
                            } catch (IllegalArgumentException caught) {
                                secondError = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            stateError = caught;
                            throw passThrough(stateError);
                        }
                    }
                    try {
                        throw passThrough(secondError);
                    } catch (IllegalArgumentException caught) {
                        stateError = caught;
                        throw passThrough(stateError);
                    }
                }
                try {
                    formatArgs[0] = decodeString(1392618750 + (char) -19076, 1392618750 + 22648, (int) key);
                    break firstSet;
                } catch (IllegalArgumentException caught) {
                    stateError = caught;
                }
                throw passThrough(stateError);
            }
            secondArgSet: {
                IllegalArgumentException sixthError;
                sixthCase: {
                    IllegalArgumentException fifthError;
                    fifthFailed: {
                        fifthCase: {
                            IllegalArgumentException fourthError;
                            fourthFailed: {
                                fourthCase: {
                                    IllegalArgumentException thirdError;
                                    thirdFailed: {
                                        try {
                                            switch (code) {
                                                case 3:
                                                    break;
                                                case 4:
                                                    break fourthCase;
                                                case 5:
                                                    break fifthCase;
                                                case 6:
                                                    break sixthCase;
                                                default:
                                                    formatArgs[1] = decodeString(1392618750 + (char) -19081, 1392618750 + (char) -25717,
                                                            (int) key);
                                                    if (markers == null) {
                                                        break;
                                                    }
                                                    break secondArgSet;
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            try {
                                                throw passThrough(caught);
                                            } catch (IllegalArgumentException rethrown) {
                                                thirdError = rethrown;
                                                break thirdFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                formatArgs[1] = decodeString(1392618750 + (char) -19082, 1392618750 + (char) -15066,
                                                        (int) key);
                                                if (markers == null) {
                                                    break fourthCase;
                                                }
                                                break secondArgSet;
                                            } catch (IllegalArgumentException caught) {
                                                thirdError = caught;
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            fourthError = caught;
                                            break fourthFailed;
                                        }
                                    }
                                    try {
                                        throw passThrough(thirdError);
                                    } catch (IllegalArgumentException caught) {
                                        fourthError = caught;
                                        break fourthFailed;
                                    }
                                }
                                try {
                                    try {
                                        formatArgs[1] = decodeString(1392618750 + (char) -19079, -1392618750 - 23592, (int) key);
                                        if (markers == null) {
                                            break fifthCase;
                                        }
                                        break secondArgSet;
                                    } catch (IllegalArgumentException caught) {
                                        fourthError = caught;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    fifthError = caught;
                                    break fifthFailed;
                                }
                            }
                            try {
                                throw passThrough(fourthError);
                            } catch (IllegalArgumentException caught) {
                                fifthError = caught;
                                break fifthFailed;
                            }
                        }
                        try {
                            try {
                                formatArgs[1] = decodeString(1392618750 + (char) -19080, -1392618750 + -(char) -21043, (int) key);
                                if (markers == null) {
                                    break sixthCase;
                                }
                                break secondArgSet;
                            } catch (IllegalArgumentException caught) {
                                fifthError = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            sixthError = caught;
                            throw passThrough(sixthError);
                        }
                    }
                    try {
                        throw passThrough(fifthError);
                    } catch (IllegalArgumentException caught) {
                        sixthError = caught;
                        throw passThrough(sixthError);
                    }
                }
                try {
                    formatArgs[1] = decodeString(1392618750 + (char) -19085, -1392618750 + -(char) -28622, (int) key);
                    break secondArgSet;
                } catch (IllegalArgumentException caught) {
                    sixthError = caught;
                }
                throw passThrough(sixthError);
            }
            try {
                switch (code) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        break;
                    default:
                        formatArgs[2] = decodeString(1392618750 + (char) -19086, -1392618750 + -(char) -26178, (int) key);
                        break;
                }
            } catch (IllegalArgumentException caught) {
                try {
                    throw passThrough(caught);
                } catch (IllegalArgumentException rethrown) {
                    throw passThrough(rethrown);
                }
            }
            RuntimeException exception;
            built: {
                String message;
                try {
                    message = String.format(format, formatArgs);
                    switch (code) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            break;
                        default:
                            exception = new IllegalArgumentException(message);
                            break built;
                    }
                } catch (IllegalArgumentException caught) {
                    throw passThrough(caught);
                }
                exception = new IllegalStateException(message);
            }
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Exception passThrough(Exception e) {
        return e;
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String decodeString(int index, int salt, int key) {
        int slot = (index ^ key ^ 0xffffcd3f) & 0xffff;
        if (TokenRecord.decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: {
                    shift = 17;
                    break;
                }
                case 1: {
                    shift = 152;
                    break;
                }
                case 2: {
                    shift = 248;
                    break;
                }
                case 3: {
                    shift = 189;
                    break;
                }
                case 4: {
                    shift = 150;
                    break;
                }
                case 5: {
                    shift = 244;
                    break;
                }
                case 6: {
                    shift = 49;
                    break;
                }
                case 7: {
                    shift = 13;
                    break;
                }
                case 8: {
                    shift = 218;
                    break;
                }
                case 9: {
                    shift = 72;
                    break;
                }
                case 10: {
                    shift = 160;
                    break;
                }
                case 11: {
                    shift = 118;
                    break;
                }
                case 12: {
                    shift = 214;
                    break;
                }
                case 13: {
                    shift = 74;
                    break;
                }
                case 14: {
                    shift = 145;
                    break;
                }
                case 15: {
                    shift = 124;
                    break;
                }
                case 16: {
                    shift = 98;
                    break;
                }
                case 17: {
                    shift = 209;
                    break;
                }
                case 18: {
                    shift = 117;
                    break;
                }
                case 19: {
                    shift = 149;
                    break;
                }
                case 20: {
                    shift = 111;
                    break;
                }
                case 21: {
                    shift = 84;
                    break;
                }
                case 22: {
                    shift = 127;
                    break;
                }
                case 23: {
                    shift = 40;
                    break;
                }
                case 24: {
                    shift = 108;
                    break;
                }
                case 25: {
                    shift = 94;
                    break;
                }
                case 26: {
                    shift = 57;
                    break;
                }
                case 27: {
                    shift = 2;
                    break;
                }
                case 28: {
                    shift = 86;
                    break;
                }
                case 29: {
                    shift = 151;
                    break;
                }
                case 30: {
                    shift = 77;
                    break;
                }
                case 31: {
                    shift = 56;
                    break;
                }
                case 32: {
                    shift = 221;
                    break;
                }
                case 33: {
                    shift = 85;
                    break;
                }
                case 34: {
                    shift = 243;
                    break;
                }
                case 35: {
                    shift = 220;
                    break;
                }
                case 36: {
                    shift = 25;
                    break;
                }
                case 37: {
                    shift = 31;
                    break;
                }
                case 38: {
                    shift = 8;
                    break;
                }
                case 39: {
                    shift = 169;
                    break;
                }
                case 40: {
                    shift = 251;
                    break;
                }
                case 41: {
                    shift = 10;
                    break;
                }
                case 42: {
                    shift = 114;
                    break;
                }
                case 43: {
                    shift = 168;
                    break;
                }
                case 44: {
                    shift = 247;
                    break;
                }
                case 45: {
                    shift = 28;
                    break;
                }
                case 46: {
                    shift = 64;
                    break;
                }
                case 47: {
                    shift = 204;
                    break;
                }
                case 48: {
                    shift = 132;
                    break;
                }
                case 49: {
                    shift = 196;
                    break;
                }
                case 50: {
                    shift = 65;
                    break;
                }
                case 51: {
                    shift = 191;
                    break;
                }
                case 52: {
                    shift = 75;
                    break;
                }
                case 53: {
                    shift = 42;
                    break;
                }
                case 54: {
                    shift = 236;
                    break;
                }
                case 55: {
                    shift = 23;
                    break;
                }
                case 56: {
                    shift = 22;
                    break;
                }
                case 57: {
                    shift = 237;
                    break;
                }
                case 58: {
                    shift = 255;
                    break;
                }
                case 59: {
                    shift = 157;
                    break;
                }
                case 60: {
                    shift = 201;
                    break;
                }
                case 61: {
                    shift = 96;
                    break;
                }
                case 62: {
                    shift = 230;
                    break;
                }
                case 63: {
                    shift = 240;
                    break;
                }
                case 64: {
                    shift = 54;
                    break;
                }
                case 65: {
                    shift = 231;
                    break;
                }
                case 66: {
                    shift = 219;
                    break;
                }
                case 67: {
                    shift = 147;
                    break;
                }
                case 68: {
                    shift = 164;
                    break;
                }
                case 69: {
                    shift = 47;
                    break;
                }
                case 70: {
                    shift = 215;
                    break;
                }
                case 71: {
                    shift = 52;
                    break;
                }
                case 72: {
                    shift = 216;
                    break;
                }
                case 73: {
                    shift = 14;
                    break;
                }
                case 74: {
                    shift = 167;
                    break;
                }
                case 75: {
                    shift = 59;
                    break;
                }
                case 76: {
                    shift = 148;
                    break;
                }
                case 77: {
                    shift = 41;
                    break;
                }
                case 78: {
                    shift = 79;
                    break;
                }
                case 79: {
                    shift = 20;
                    break;
                }
                case 80: {
                    shift = 39;
                    break;
                }
                case 81: {
                    shift = 142;
                    break;
                }
                case 82: {
                    shift = 224;
                    break;
                }
                case 83: {
                    shift = 73;
                    break;
                }
                case 84: {
                    shift = 103;
                    break;
                }
                case 85: {
                    shift = 162;
                    break;
                }
                case 86: {
                    shift = 161;
                    break;
                }
                case 87: {
                    shift = 55;
                    break;
                }
                case 88: {
                    shift = 217;
                    break;
                }
                case 89: {
                    shift = 122;
                    break;
                }
                case 90: {
                    shift = 197;
                    break;
                }
                case 91: {
                    shift = 175;
                    break;
                }
                case 92: {
                    shift = 5;
                    break;
                }
                case 93: {
                    shift = 232;
                    break;
                }
                case 94: {
                    shift = 144;
                    break;
                }
                case 95: {
                    shift = 146;
                    break;
                }
                case 96: {
                    shift = 82;
                    break;
                }
                case 97: {
                    shift = 97;
                    break;
                }
                case 98: {
                    shift = 105;
                    break;
                }
                case 99: {
                    shift = 208;
                    break;
                }
                case 100: {
                    shift = 199;
                    break;
                }
                case 101: {
                    shift = 184;
                    break;
                }
                case 102: {
                    shift = 126;
                    break;
                }
                case 103: {
                    shift = 29;
                    break;
                }
                case 104: {
                    shift = 181;
                    break;
                }
                case 105: {
                    shift = 172;
                    break;
                }
                case 106: {
                    shift = 133;
                    break;
                }
                case 107: {
                    shift = 207;
                    break;
                }
                case 108: {
                    shift = 188;
                    break;
                }
                case 109: {
                    shift = 87;
                    break;
                }
                case 110: {
                    shift = 62;
                    break;
                }
                case 111: {
                    shift = 53;
                    break;
                }
                case 112: {
                    shift = 139;
                    break;
                }
                case 113: {
                    shift = 245;
                    break;
                }
                case 114: {
                    shift = 9;
                    break;
                }
                case 115: {
                    shift = 225;
                    break;
                }
                case 116: {
                    shift = 90;
                    break;
                }
                case 117: {
                    shift = 104;
                    break;
                }
                case 118: {
                    shift = 211;
                    break;
                }
                case 119: {
                    shift = 190;
                    break;
                }
                case 120: {
                    shift = 106;
                    break;
                }
                case 121: {
                    shift = 30;
                    break;
                }
                case 122: {
                    shift = 89;
                    break;
                }
                case 123: {
                    shift = 131;
                    break;
                }
                case 124: {
                    shift = 233;
                    break;
                }
                case 125: {
                    shift = 227;
                    break;
                }
                case 126: {
                    shift = 182;
                    break;
                }
                case 127: {
                    shift = 138;
                    break;
                }
                case 128: {
                    shift = 134;
                    break;
                }
                case 129: {
                    shift = 185;
                    break;
                }
                case 130: {
                    shift = 235;
                    break;
                }
                case 131: {
                    shift = 136;
                    break;
                }
                case 132: {
                    shift = 48;
                    break;
                }
                case 133: {
                    shift = 129;
                    break;
                }
                case 134: {
                    shift = 116;
                    break;
                }
                case 135: {
                    shift = 81;
                    break;
                }
                case 136: {
                    shift = 205;
                    break;
                }
                case 137: {
                    shift = 76;
                    break;
                }
                case 138: {
                    shift = 44;
                    break;
                }
                case 139: {
                    shift = 156;
                    break;
                }
                case 140: {
                    shift = 34;
                    break;
                }
                case 141: {
                    shift = 83;
                    break;
                }
                case 142: {
                    shift = 95;
                    break;
                }
                case 143: {
                    shift = 187;
                    break;
                }
                case 144: {
                    shift = 166;
                    break;
                }
                case 145: {
                    shift = 121;
                    break;
                }
                case 146: {
                    shift = 24;
                    break;
                }
                case 147: {
                    shift = 88;
                    break;
                }
                case 148: {
                    shift = 7;
                    break;
                }
                case 149: {
                    shift = 100;
                    break;
                }
                case 150: {
                    shift = 12;
                    break;
                }
                case 151: {
                    shift = 229;
                    break;
                }
                case 152: {
                    shift = 11;
                    break;
                }
                case 153: {
                    shift = 58;
                    break;
                }
                case 154: {
                    shift = 115;
                    break;
                }
                case 155: {
                    shift = 110;
                    break;
                }
                case 156: {
                    shift = 92;
                    break;
                }
                case 157: {
                    shift = 113;
                    break;
                }
                case 158: {
                    shift = 183;
                    break;
                }
                case 159: {
                    shift = 163;
                    break;
                }
                case 160: {
                    shift = 203;
                    break;
                }
                case 161: {
                    shift = 210;
                    break;
                }
                case 162: {
                    shift = 226;
                    break;
                }
                case 163: {
                    shift = 200;
                    break;
                }
                case 164: {
                    shift = 66;
                    break;
                }
                case 165: {
                    shift = 238;
                    break;
                }
                case 166: {
                    shift = 51;
                    break;
                }
                case 167: {
                    shift = 179;
                    break;
                }
                case 168: {
                    shift = 50;
                    break;
                }
                case 169: {
                    shift = 202;
                    break;
                }
                case 170: {
                    shift = 170;
                    break;
                }
                case 171: {
                    shift = 159;
                    break;
                }
                case 172: {
                    shift = 125;
                    break;
                }
                case 173: {
                    shift = 234;
                    break;
                }
                case 174: {
                    shift = 78;
                    break;
                }
                case 175: {
                    shift = 194;
                    break;
                }
                case 176: {
                    shift = 0;
                    break;
                }
                case 177: {
                    shift = 91;
                    break;
                }
                case 178: {
                    shift = 18;
                    break;
                }
                case 179: {
                    shift = 101;
                    break;
                }
                case 180: {
                    shift = 252;
                    break;
                }
                case 181: {
                    shift = 198;
                    break;
                }
                case 182: {
                    shift = 109;
                    break;
                }
                case 183: {
                    shift = 174;
                    break;
                }
                case 184: {
                    shift = 128;
                    break;
                }
                case 185: {
                    shift = 35;
                    break;
                }
                case 186: {
                    shift = 80;
                    break;
                }
                case 187: {
                    shift = 21;
                    break;
                }
                case 188: {
                    shift = 241;
                    break;
                }
                case 189: {
                    shift = 192;
                    break;
                }
                case 190: {
                    shift = 60;
                    break;
                }
                case 191: {
                    shift = 3;
                    break;
                }
                case 192: {
                    shift = 249;
                    break;
                }
                case 193: {
                    shift = 71;
                    break;
                }
                case 194: {
                    shift = 254;
                    break;
                }
                case 195: {
                    shift = 135;
                    break;
                }
                case 196: {
                    shift = 93;
                    break;
                }
                case 197: {
                    shift = 223;
                    break;
                }
                case 198: {
                    shift = 158;
                    break;
                }
                case 199: {
                    shift = 68;
                    break;
                }
                case 200: {
                    shift = 99;
                    break;
                }
                case 201: {
                    shift = 253;
                    break;
                }
                case 202: {
                    shift = 19;
                    break;
                }
                case 203: {
                    shift = 26;
                    break;
                }
                case 204: {
                    shift = 112;
                    break;
                }
                case 205: {
                    shift = 45;
                    break;
                }
                case 206: {
                    shift = 212;
                    break;
                }
                case 207: {
                    shift = 177;
                    break;
                }
                case 208: {
                    shift = 1;
                    break;
                }
                case 209: {
                    shift = 178;
                    break;
                }
                case 210: {
                    shift = 155;
                    break;
                }
                case 211: {
                    shift = 102;
                    break;
                }
                case 212: {
                    shift = 137;
                    break;
                }
                case 213: {
                    shift = 141;
                    break;
                }
                case 214: {
                    shift = 70;
                    break;
                }
                case 215: {
                    shift = 43;
                    break;
                }
                case 216: {
                    shift = 36;
                    break;
                }
                case 217: {
                    shift = 120;
                    break;
                }
                case 218: {
                    shift = 107;
                    break;
                }
                case 219: {
                    shift = 63;
                    break;
                }
                case 220: {
                    shift = 67;
                    break;
                }
                case 221: {
                    shift = 27;
                    break;
                }
                case 222: {
                    shift = 213;
                    break;
                }
                case 223: {
                    shift = 15;
                    break;
                }
                case 224: {
                    shift = 222;
                    break;
                }
                case 225: {
                    shift = 38;
                    break;
                }
                case 226: {
                    shift = 239;
                    break;
                }
                case 227: {
                    shift = 228;
                    break;
                }
                case 228: {
                    shift = 4;
                    break;
                }
                case 229: {
                    shift = 173;
                    break;
                }
                case 230: {
                    shift = 176;
                    break;
                }
                case 231: {
                    shift = 186;
                    break;
                }
                case 232: {
                    shift = 165;
                    break;
                }
                case 233: {
                    shift = 193;
                    break;
                }
                case 234: {
                    shift = 242;
                    break;
                }
                case 235: {
                    shift = 69;
                    break;
                }
                case 236: {
                    shift = 153;
                    break;
                }
                case 237: {
                    shift = 195;
                    break;
                }
                case 238: {
                    shift = 206;
                    break;
                }
                case 239: {
                    shift = 180;
                    break;
                }
                case 240: {
                    shift = 37;
                    break;
                }
                case 241: {
                    shift = 143;
                    break;
                }
                case 242: {
                    shift = 130;
                    break;
                }
                case 243: {
                    shift = 171;
                    break;
                }
                case 244: {
                    shift = 61;
                    break;
                }
                case 245: {
                    shift = 119;
                    break;
                }
                case 246: {
                    shift = 6;
                    break;
                }
                case 247: {
                    shift = 46;
                    break;
                }
                case 248: {
                    shift = 246;
                    break;
                }
                case 249: {
                    shift = 123;
                    break;
                }
                case 250: {
                    shift = 16;
                    break;
                }
                case 251: {
                    shift = 140;
                    break;
                }
                case 252: {
                    shift = 33;
                    break;
                }
                case 253: {
                    shift = 154;
                    break;
                }
                case 254: {
                    shift = 250;
                    break;
                }
                default: {
                    shift = 32;
                    break;
                }
            }
            int base = shift;
            int mixed;
            int evenKey = ((mixed = salt ^ key) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char current = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            TokenRecord.decodedStrings[slot] = new String(chars).intern();
        }
        return TokenRecord.decodedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
