package com.intellij.ide.remote;

import com.intellij.ide.Prefs;
import com.intellij.ide.remote.Marker;
import com.intellij.ide.sharing.ConnectionDescriptor;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.BuildNumber;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.jetbrains.reflect.ConfigNode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbAccountSession {
    private static final Charset UTF8_CHARSET;
    private static final byte[] KEY_BYTES;
    @NotNull
    private final SessionConfig config;
    @NotNull
    private final Map<@NotNull String, @NotNull String> properties;
    @NotNull
    private volatile ConnectionDescriptor accountInfo;
    private static final String[] ENCRYPTED_STRINGS;
    private static final String[] DECRYPTED_STRINGS;

    // Unpacks the encrypted string table and derives the stored key.
    static {
        try {
            long seed = 30259672776109L;
            String[] strings = new String[25];
            int count = 0;
            String packed = "";
            int packedLength = ""
                    .length();
            char chunkLength = '\u0007';
            int offset = -1;
            outer:
            while (true) {
                int xorBase = 117;
                offset++;
                String chunk = packed.substring(offset, offset + chunkLength);
                int stage = -1;
                while (true) {
                    int currentStage = stage;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int position = 0;
                    int base = xorBase;
                    boolean checkEnd = charCount > 1;
                    while (true) {
                        if (checkEnd) {
                            if (charCount <= position) {
                                String decoded = new String(chars).intern();
                                switch (currentStage) {
                                    case 0:
                                        strings[count++] = decoded;
                                        if ((offset += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(offset);
                                            break;
                                        }
                                        ENCRYPTED_STRINGS = strings;
                                        DECRYPTED_STRINGS = new String[25];
                                        UTF8_CHARSET = StandardCharsets.UTF_8;
                                        KEY_BYTES = decodeString(1628151540 - 2476, -1628151540 - 21694, (int) seed)
                                                .getBytes((Charset) ReflectionAccess.field(-105279802291951809L,
                                                        seed).get(null));
                                        break outer;
                                    default:
                                        strings[count++] = decoded;
                                        if ((offset += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(offset);
                                            continue outer;
                                        }
                                        packed = "";
                                        packedLength = ""
                                                .length();
                                        chunkLength = '\u0019';
                                        offset = -1;
                                        break;
                                }
                                xorBase = 87;
                                offset++;
                                chunk = packed.substring(offset, offset + chunkLength);
                                stage = 0;
                                break;
                            }
                            checkEnd = false;
                            continue;
                        }
                        int index = position;
                        while (true) {
                            char ch = chars[index];
                            int key;
                            switch (position % 7) {
                                case 0:
                                    key = 63;
                                    break;
                                case 1:
                                    key = 46;
                                    break;
                                case 2:
                                    key = 36;
                                    break;
                                case 3:
                                    key = 58;
                                    break;
                                case 4:
                                    key = 117;
                                    break;
                                case 5:
                                    key = 94;
                                    break;
                                default:
                                    key = 97;
                                    break;
                            }
                            chars[index] = (char) (ch ^ (base ^ key));
                            position++;
                            if (base != 0) {
                                checkEnd = true;
                                break;
                            }
                            index = base;
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public JbAccountSession(@NotNull SessionConfig config, long seed) {
        try {
            long loadSeed = seed ^ 0x35fc08c992b5L;
            if (config == null) {
                throwByCode(0);
            }
            Object initialAccount = ReflectionAccess.field(-453828207005147869L, seed).get(null);
            ReflectionAccess.field(-450784375268090965L, seed).set(this, initialAccount);
            this.config = config;
            BuildNumber appBuild = ApplicationInfoImpl.getShadowInstance().getBuild();
            Object[] mapArgs = ReflectionAccess.args(decodeString(-658233540 - -27454, 658233540 - (char) -17861, (int) seed),
                    appBuild.getProductCode(), decodeString(-658233540 - -27455, 658233540 - (char) -31068, (int) seed),
                    appBuild.asStringWithoutProductCodeAndSnapshot());
            Method mapFactory = ReflectionAccess.method(-453796119980823376L, seed);
            Map map;
            try {
                map = (Map) mapFactory.invoke(null, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.properties = map;
            Object[] loadArgs = ReflectionAccess.args(loadSeed);
            Method loadMethod = ReflectionAccess.method(-454823521502757131L, seed);
            Object account;
            try {
                account = loadMethod.invoke(null, loadArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ReflectionAccess.field(-450784375268090965L, seed).set(this, account);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NotNull
    private static ConnectionDescriptor loadAccountInfo(long seed) {
        try {
            long readSeed = seed ^ 0x8d9b031a33bL;
            long parseSeed = seed ^ 0x221b32005e18L;
            long storedSeed = seed ^ 0x4f3c8d03616dL;
            int storedPrefix = (int) (storedSeed >>> 48);
            long storedSuffix = storedSeed << 16 >>> 16;
            long fallbackSeed = seed ^ 0x5d2aa22d4632L;
            int fallbackPrefix = (int) (fallbackSeed >>> 48);
            long fallbackSuffix = fallbackSeed << 16 >>> 16;
            long defaultSeed = seed ^ 0x77a2b65afa81L;
            long resolveSeed = seed ^ 0x3f931752841eL;
            Object[] readArgs = ReflectionAccess.args(readSeed);
            Method read = ReflectionAccess.method(7711558855952855503L, seed);
            String stored;
            try {
                stored = (String) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object candidate = stored;
            resolve:
            {
                if (seed >= 0L) {
                    if (candidate != null) {
                        Object[] parseArgs = ReflectionAccess.args(stored, parseSeed);
                        Method parse = ReflectionAccess.method(7711035366176437345L, seed);
                        ConnectionDescriptor parsed;
                        try {
                            parsed = (ConnectionDescriptor) parse.invoke(null, parseArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        try {
                            candidate = parsed;
                            if (seed < 0L) {
                                break resolve;
                            }
                            if (candidate != null) {
                                return new StoredConnectionDescriptor((short) storedPrefix, parsed, storedSuffix);
                            }
                        } catch (IllegalArgumentException e) {
                            throw passThrough(e);
                        }
                    }
                    try {
                        Object[] fallbackArgs = ReflectionAccess.args((short) fallbackPrefix, fallbackSuffix);
                        Method fallback = ReflectionAccess.method(7711116124963279804L, seed);
                        try {
                            candidate = fallback.invoke(null, fallbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                }
            }
            try {
                Object[] defaultArgs = ReflectionAccess.args(defaultSeed);
                Method defaultFactory = ReflectionAccess.method(7711150548007808511L, seed);
                Object defaultValue;
                try {
                    defaultValue = defaultFactory.invoke(null, defaultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] resolveArgs = ReflectionAccess.args(candidate, defaultValue, resolveSeed);
                Method resolver = ReflectionAccess.method(7711223750970553675L, seed);
                ConnectionDescriptor descriptor;
                try {
                    descriptor = (ConnectionDescriptor) resolver.invoke(null, resolveArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (seed >= 0L && descriptor == null) {
                    Object[] errorArgs = ReflectionAccess.args(1);
                    Method report = ReflectionAccess.method(7713271603204158290L, seed);
                    try {
                        report.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return descriptor;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NotNull
    public SessionConfig getConfig(short seedPrefix, long seedSuffix) {
        try {
            long seed = (long) seedPrefix << 48 | seedSuffix << 16 >>> 16;
            try {
                SessionConfig value = (SessionConfig) ReflectionAccess.field(3480123244541165732L, seed).get(this);
                if (value == null) {
                    Object[] errorArgs = ReflectionAccess.args(2);
                    Method report = ReflectionAccess.method(3479632964768573459L, seed);
                    try {
                        report.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public boolean hasToken(long seed) {
        try {
            try {
                Object tokenHolder = ReflectionAccess.field(-6923424995864068610L, seed).get(this);
                Object[] tokenArgs = ReflectionAccess.noArgs();
                Method tokenGetter = ReflectionAccess.method(-7106910729781183862L, seed);
                try {
                    return (String) tokenGetter.invoke(tokenHolder, tokenArgs) != null;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NotNull
    public ConnectionDescriptor getAccount(long seed) {
        try {
            try {
                ConnectionDescriptor descriptor = (ConnectionDescriptor) ReflectionAccess.field(-7713501967369029919L,
                        seed).get(this);
                if (seed >= 0L && descriptor == null) {
                    Object[] errorArgs = ReflectionAccess.args(3);
                    Method report = ReflectionAccess.method(-7713433060054233939L, seed);
                    try {
                        report.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return descriptor;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private void setAccount(@NotNull ConnectionDescriptor accountInfo, long seed) {
        try {
            long loginDataSeed = seed ^ 0x6326d83cc23cL;
            long storeSeed = seed ^ 0x252a74ad118fL;
            Marker[] markers = MarkerRegistry.markers();
            ConnectionDescriptor current;
            stored:
            {
                assigned:
                {
                    try {
                        current = accountInfo;
                        if (markers == null) {
                            break stored;
                        }
                        if (current != null) {
                            break assigned;
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                    try {
                        Object[] errorArgs = ReflectionAccess.args(4);
                        Method report = ReflectionAccess.method(-5195121780955631682L, seed);
                        try {
                            report.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                }
                ReflectionAccess.field(-5195047408161450510L, seed).set(this, accountInfo);
                current = accountInfo;
            }
            Object[] dataArgs = ReflectionAccess.args(current, loginDataSeed);
            Method dataFactory = ReflectionAccess.method(-5194779605321765792L, seed);
            JBAccountInfoService.JBAData data;
            try {
                data = (JBAccountInfoService.JBAData) dataFactory.invoke(null, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] storeArgs = ReflectionAccess.args(storeSeed, data);
            Method store = ReflectionAccess.method(-5194716692483367421L, seed);
            try {
                store.invoke(null, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NotNull
    public CompletableFuture fetchUserDataAsync(long seed) {
        try {
            try {
                Object[] supplyArgs = ReflectionAccess.args((Supplier<List>) () -> {
                    try {
                        long fetchSeed = 103941890135913L;
                        long sourceSeed = fetchSeed ^ 0x208080993e7eL;
                        int sourcePrefix = (int) (sourceSeed >>> 48);
                        long sourceSuffix = sourceSeed << 16 >>> 16;
                        long listSeed = fetchSeed ^ 0x27803dc2f8c5L;
                        try {
                            Object[] sourceArgs = ReflectionAccess.args((short) sourcePrefix, sourceSuffix);
                            Method sourceFactory = ReflectionAccess.method(6181025515703657401L, fetchSeed);
                            Object source;
                            try {
                                source = sourceFactory.invoke(null, sourceArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] listArgs = ReflectionAccess.args(listSeed);
                            Method listGetter = ReflectionAccess.method(6074266810245160986L, fetchSeed);
                            try {
                                return (List) listGetter.invoke(source, listArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable failure) {
                            Object[] fallbackArgs = ReflectionAccess.noArgs();
                            Method fallback = ReflectionAccess.method(6254080167103850901L, fetchSeed);
                            try {
                                return (List) fallback.invoke(null, fallbackArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                    }
                }, AppExecutorUtil.getAppExecutorService());
                Method supply = ReflectionAccess.method(2195205510443205757L, seed);
                CompletableFuture future;
                try {
                    future = (CompletableFuture) supply.invoke(null, supplyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (seed >= 0L && future == null) {
                    Object[] errorArgs = ReflectionAccess.args(5);
                    Method report = ReflectionAccess.method(2035095145575941223L, seed);
                    try {
                        report.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return future;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NotNull
    public RemoteObjectRef getUserData(long seed) {
        try {
            long emailSeed = seed ^ 0x1f8ec9b4ed8L;
            long awaitSeed = seed ^ 0x40058ea5d909L;
            Object configValue = ReflectionAccess.field(8176410535551292269L, seed).get(this);
            Object[] emailArgs = ReflectionAccess.args(emailSeed);
            Method emailGetter = ReflectionAccess.method(8138484368257540622L, seed);
            String email;
            try {
                email = (String) emailGetter.invoke(configValue, emailArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object pending;
            requested:
            {
                submit:
                {
                    RemoteObjectRef empty;
                    try {
                        pending = email;
                        if (seed <= 0L) {
                            break requested;
                        }
                        if (pending != null) {
                            break submit;
                        }
                        Object[] emptyArgs = ReflectionAccess.args((Object) null);
                        Method emptyFactory = ReflectionAccess.method(8300460818330147192L, seed);
                        try {
                            empty = (RemoteObjectRef) emptyFactory.invoke(null, emptyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (empty != null) {
                            return empty;
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                    try {
                        Object[] errorArgs = ReflectionAccess.args(6);
                        Method report = ReflectionAccess.method(8176339703957317921L, seed);
                        try {
                            report.invoke(null, errorArgs);
                            return empty;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                }
                Object[] supplyArgs = ReflectionAccess.args((Supplier<RemoteObjectRef>) () -> {
                    try {
                        long fetchSeed = 45490560894804L;
                        long factorySeed = fetchSeed ^ 0x3886a10bf007L;
                        long requestSeed = fetchSeed ^ 0x529f93ccec7dL;
                        try {
                            Object target = ReflectionAccess.field(320267334416790686L, fetchSeed).get(this);
                            Object[] factoryArgs = ReflectionAccess.args(factorySeed);
                            Method factory = ReflectionAccess.method(411264437768435496L, fetchSeed);
                            Object factoryValue;
                            try {
                                factoryValue = factory.invoke(null, factoryArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] requestArgs = ReflectionAccess.args(factoryValue, email, requestSeed);
                            Method request = ReflectionAccess.method(323412386746084504L, fetchSeed);
                            try {
                                return (RemoteObjectRef) request.invoke(target, requestArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable failure) {
                            Object[] fallbackArgs = ReflectionAccess.args((Object) null);
                            Method fallback = ReflectionAccess.method(448402757690502256L, fetchSeed);
                            try {
                                return (RemoteObjectRef) fallback.invoke(null, fallbackArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                    }
                }, AppExecutorUtil.getAppExecutorService());
                Method supply = ReflectionAccess.method(8300347570292779323L, seed);
                try {
                    pending = supply.invoke(null, supplyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            CompletableFuture future = (CompletableFuture) pending;
            try {
                Object[] awaitArgs = ReflectionAccess.args(future, awaitSeed, (Supplier<String>) () -> null);
                Method await = ReflectionAccess.method(8176493383987271542L, seed);
                RemoteObjectRef ref;
                try {
                    ref = (RemoteObjectRef) await.invoke(null, awaitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (seed >= 0L && ref == null) {
                    Object[] errorArgs = ReflectionAccess.args(7);
                    Method report = ReflectionAccess.method(8176339703957317921L, seed);
                    try {
                        report.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return ref;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NotNull
    public RemoteObjectRef authorize(@Nullable String context, @NotNull long seed, @NotNull Context state, Map extraParams) {
        try {
            long awaitSeed = seed ^ 0x5a0a584d6682L;
            try {
                if (state == null) {
                    Object[] errorArgs = ReflectionAccess.args(8);
                    Method report = ReflectionAccess.method(-3534433265498401110L, seed);
                    try {
                        report.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] supplyArgs = ReflectionAccess.args((Supplier<UserDataResult>) () -> {
                try {
                    long loginSeed = 89244437165970L;
                    long nodeSeed = loginSeed ^ 0x2f228d10de85L;
                    int nodePrefix = (int) (nodeSeed >>> 48);
                    long nodeSuffix = nodeSeed << 16 >>> 16;
                    long gatewaySeed = loginSeed ^ 0x40f3ef4b40c1L;
                    long firstValueSeed = loginSeed ^ 0x645c0e5ea855L;
                    long secondValueSeed = loginSeed ^ 0x7e992430a961L;
                    long thirdValueSeed = loginSeed ^ 0x1d803221d241L;
                    long fourthValueSeed = loginSeed ^ 0x7a508809ce16L;
                    long mergeSeed = loginSeed ^ 0x44da17523091L;
                    int mergePrefix = (int) (mergeSeed >>> 48);
                    long mergeSuffix = mergeSeed << 16 >>> 16;
                    long requestSeed = loginSeed ^ 0x775485779a92L;
                    long startSeed = loginSeed ^ 0x220594ab7e7bL;
                    int startPrefix = (int) (startSeed >>> 48);
                    long startSuffix = startSeed << 16 >>> 16;
                    long errorSeed = loginSeed ^ 0x1d53463cfcffL;
                    long failedSeed = loginSeed ^ 0x565137b97c4fL;
                    try {
                        Object[] nodeArgs = ReflectionAccess.args((short) nodePrefix, nodeSuffix);
                        Method nodeFactory = ReflectionAccess.method(-5387318529073773758L, loginSeed);
                        ConfigNode loadedNode;
                        try {
                            loadedNode = (ConfigNode) nodeFactory.invoke(null, nodeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ConfigNode node = loadedNode;
                        Object api = ReflectionAccess.field(-5424681387954125736L, loginSeed).get(this);
                        Object[] gatewayArgs = ReflectionAccess.args(gatewaySeed);
                        Method gatewayGetter = ReflectionAccess.method(-5371841463008065554L, loginSeed);
                        Object gateway;
                        try {
                            gateway = gatewayGetter.invoke(null, gatewayArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] firstArgs = ReflectionAccess.args(firstValueSeed);
                        Method firstGetter = ReflectionAccess.method(-5425592294740663363L, loginSeed);
                        Object firstValue;
                        try {
                            firstValue = firstGetter.invoke(node, firstArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] secondArgs = ReflectionAccess.args(secondValueSeed);
                        Method secondGetter = ReflectionAccess.method(-5387400246125849138L, loginSeed);
                        Object secondValue;
                        try {
                            secondValue = secondGetter.invoke(node, secondArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] thirdArgs = ReflectionAccess.args(thirdValueSeed);
                        Method thirdGetter = ReflectionAccess.method(-5425643684976647847L, loginSeed);
                        Object thirdValue;
                        try {
                            thirdValue = thirdGetter.invoke(node, thirdArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] fourthArgs = ReflectionAccess.args(fourthValueSeed);
                        Method fourthGetter = ReflectionAccess.method(-5425445213927636705L, loginSeed);
                        Object fourthValue;
                        try {
                            fourthValue = fourthGetter.invoke(node, fourthArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Consumer onDataReceived = (Consumer<LoginData>) this::onDataReceived;
                        Object[] mergeArgs = ReflectionAccess.args((short) mergePrefix, mergeSuffix, extraParams);
                        Method merge = ReflectionAccess.method(-5425505832717089840L, loginSeed);
                        Object proxyConfig;
                        try {
                            proxyConfig = merge.invoke(this, mergeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] loginArgs = ReflectionAccess.args(gateway, firstValue, secondValue, thirdValue, true,
                                requestSeed, fourthValue, context, onDataReceived, state, proxyConfig);
                        Method login = ReflectionAccess.method(-5425292553521567199L, loginSeed);
                        UserDataResult loginResult;
                        try {
                            loginResult = (UserDataResult) login.invoke(api, loginArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        UserDataResult started = loginResult;
                        Object[] startArgs = ReflectionAccess.args((short) startPrefix, startSuffix);
                        Method start = ReflectionAccess.method(-5425205316298545001L, loginSeed);
                        try {
                            start.invoke(started, startArgs);
                            return started;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable failure) {
                        Object[] errorArgs = ReflectionAccess.args(failure, errorSeed);
                        Method errorFactory = ReflectionAccess.method(-5424623922858564925L, loginSeed);
                        Result error;
                        try {
                            error = (Result) errorFactory.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return new UserDataResult<>(failedSeed, error, null);
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method supply = ReflectionAccess.method(-3694121383664855376L, seed);
            CompletableFuture future;
            try {
                future = (CompletableFuture) supply.invoke(null, supplyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] awaitArgs = ReflectionAccess.args(future, awaitSeed, (Supplier<Result>) Result::fallback);
                Method await = ReflectionAccess.method(-3534297222905845507L, seed);
                Object awaited;
                try {
                    awaited = await.invoke(null, awaitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] mapArgs = ReflectionAccess.args(awaited, (Function<Result, Result>) outcome -> {
                    try {
                        long mapSeed = 35705328248096L;
                        Object[] convertArgs = ReflectionAccess.args((Function<LoginData, ConnectionDescriptor>) loginData -> {
                            try {
                                long descriptorSeed = 77086602428475L;
                                long accountSeed = descriptorSeed ^ 0x43660550a21eL;
                                Marker[] loginMarkers = MarkerRegistry.markers();
                                LoginData loginValue;
                                try {
                                    loginValue = loginData;
                                    if (loginMarkers != null) {
                                        if (loginValue == null) {
                                            return null;
                                        }
                                        loginValue = loginData;
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw passThrough(e);
                                }
                                Object[] descriptorArgs = ReflectionAccess.args(accountSeed);
                                Method descriptorGetter = ReflectionAccess.method(222457454176476905L, descriptorSeed);
                                LoginData source = loginValue;
                                try {
                                    return (ConnectionDescriptor) descriptorGetter.invoke(source, descriptorArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable undeclared) {
                                throw rethrow(undeclared);
                            }
                        }, mapSeed ^ 0x7a7e2f11594aL);
                        Method convert = ReflectionAccess.method(2739204959556996830L, mapSeed);
                        try {
                            return (Result) convert.invoke(outcome, convertArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                    }
                });
                Method mapper = ReflectionAccess.method(-3701230670197075929L, seed);
                RemoteObjectRef ref;
                try {
                    ref = (RemoteObjectRef) mapper.invoke(null, mapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (seed > 0L && ref == null) {
                    Object[] errorArgs = ReflectionAccess.args(9);
                    Method report = ReflectionAccess.method(-3534433265498401110L, seed);
                    try {
                        report.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return ref;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NotNull
    public RemoteObjectRef reauthorize(@Nullable String context, @NotNull long seed, @NotNull Context state, Map extraParams) {
        try {
            long awaitSeed = seed ^ 0x6867c8d4e2b1L;
            try {
                if (state == null) {
                    Object[] errorArgs = ReflectionAccess.args(10);
                    Method report = ReflectionAccess.method(-8185569486609213890L, seed);
                    try {
                        report.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] supplyArgs = ReflectionAccess.args((Supplier<UserDataResult>) () -> {
                try {
                    long loginSeed = 81629245004300L;
                    long nodeSeed = loginSeed ^ 0x343591cfb31bL;
                    int nodePrefix = (int) (nodeSeed >>> 48);
                    long nodeSuffix = nodeSeed << 16 >>> 16;
                    long gatewaySeed = loginSeed ^ 0x5be4f3942d5fL;
                    long firstValueSeed = loginSeed ^ 0x7f4b1281c5cbL;
                    long secondValueSeed = loginSeed ^ 0x658e38efc4ffL;
                    long thirdValueSeed = loginSeed ^ 0x6972efebfdfL;
                    long fourthValueSeed = loginSeed ^ 0x614794d6a388L;
                    long mergeSeed = loginSeed ^ 0x5fcd0b8d5d0fL;
                    int mergePrefix = (int) (mergeSeed >>> 48);
                    long mergeSuffix = mergeSeed << 16 >>> 16;
                    long requestSeed = loginSeed ^ 0x6c4399a8f70cL;
                    long mapSeed = loginSeed ^ 0x5dcf260b1166L;
                    int mapPrefix = (int) (mapSeed >>> 48);
                    long mapSuffix = mapSeed << 16 >>> 16;
                    long errorSeed = loginSeed ^ 0x6445ae39161L;
                    long failedSeed = loginSeed ^ 0x4d462b6611d1L;
                    try {
                        Object[] nodeArgs = ReflectionAccess.args((short) nodePrefix, nodeSuffix);
                        Method nodeFactory = ReflectionAccess.method(-2836567100075348260L, loginSeed);
                        ConfigNode loadedNode;
                        try {
                            loadedNode = (ConfigNode) nodeFactory.invoke(null, nodeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ConfigNode node = loadedNode;
                        Object api = ReflectionAccess.field(-2798509895277794874L, loginSeed).get(this);
                        Object[] gatewayArgs = ReflectionAccess.args(gatewaySeed);
                        Method gatewayGetter = ReflectionAccess.method(-2815460388446934416L, loginSeed);
                        Object gateway;
                        try {
                            gateway = gatewayGetter.invoke(null, gatewayArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] firstArgs = ReflectionAccess.args(firstValueSeed);
                        Method firstGetter = ReflectionAccess.method(-2798292711604646365L, loginSeed);
                        Object firstValue;
                        try {
                            firstValue = firstGetter.invoke(node, firstArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] secondArgs = ReflectionAccess.args(secondValueSeed);
                        Method secondGetter = ReflectionAccess.method(-2836697041163356080L, loginSeed);
                        Object secondValue;
                        try {
                            secondValue = secondGetter.invoke(node, secondArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] thirdArgs = ReflectionAccess.args(thirdValueSeed);
                        Method thirdGetter = ReflectionAccess.method(-2798381579968230201L, loginSeed);
                        Object thirdValue;
                        try {
                            thirdValue = thirdGetter.invoke(node, thirdArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] fourthArgs = ReflectionAccess.args(fourthValueSeed);
                        Method fourthGetter = ReflectionAccess.method(-2798167733087277951L, loginSeed);
                        Object fourthValue;
                        try {
                            fourthValue = fourthGetter.invoke(node, fourthArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Consumer onDataReceived = (Consumer<LoginData>) this::onDataReceived;
                        Object[] mergeArgs = ReflectionAccess.args((short) mergePrefix, mergeSuffix, extraParams);
                        Method merge = ReflectionAccess.method(-2798248125623833010L, loginSeed);
                        Object proxyConfig;
                        try {
                            proxyConfig = merge.invoke(this, mergeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] loginArgs = ReflectionAccess.args(gateway, firstValue, secondValue, thirdValue, false,
                                requestSeed, fourthValue, context, onDataReceived, state, proxyConfig);
                        Method login = ReflectionAccess.method(-2798030327608965185L, loginSeed);
                        Object loginResult;
                        try {
                            loginResult = login.invoke(api, loginArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] mapArgs = ReflectionAccess.args((short) mapPrefix,
                                (Function<LoginData, ConnectionDescriptor>) loginData -> {
                            try {
                                long descriptorSeed = 93002204907736L;
                                long accountSeed = descriptorSeed ^ 0x51efd9bdaafdL;
                                Marker[] loginMarkers = MarkerRegistry.markers();
                                LoginData loginValue;
                                try {
                                    loginValue = loginData;
                                    if (loginMarkers != null) {
                                        if (loginValue == null) {
                                            return null;
                                        }
                                        loginValue = loginData;
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw passThrough(e);
                                }
                                Object[] descriptorArgs = ReflectionAccess.args(accountSeed);
                                Method descriptorGetter = ReflectionAccess.method(861666826717664778L, descriptorSeed);
                                LoginData source = loginValue;
                                try {
                                    return (ConnectionDescriptor) descriptorGetter.invoke(source, descriptorArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable undeclared) {
                                throw rethrow(undeclared);
                            }
                        }, mapSuffix);
                        Method mapper = ReflectionAccess.method(-2798078418102622638L, loginSeed);
                        try {
                            return (UserDataResult) mapper.invoke(loginResult, mapArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable failure) {
                        Object[] errorArgs = ReflectionAccess.args(failure, errorSeed);
                        Method errorFactory = ReflectionAccess.method(-2798487580344938659L, loginSeed);
                        Result error;
                        try {
                            error = (Result) errorFactory.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return new UserDataResult<>(failedSeed, error, null);
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method supply = ReflectionAccess.method(-8345187235351620060L, seed);
            CompletableFuture future;
            try {
                future = (CompletableFuture) supply.invoke(null, supplyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] awaitArgs = ReflectionAccess.args(future, awaitSeed, (Supplier<UserDataResult>) () -> {
                    try {
                        long timeoutSeed = 135691654721072L;
                        long resultSeed = timeoutSeed ^ 0x7c12cda025edL;
                        Object[] timeoutArgs = ReflectionAccess.noArgs();
                        Method timeoutFactory = ReflectionAccess.method(-1404853491192931564L, timeoutSeed);
                        Result timeout;
                        try {
                            timeout = (Result) timeoutFactory.invoke(null, timeoutArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return new UserDataResult<>(resultSeed, timeout, null);
                    } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                    }
                });
                Method await = ReflectionAccess.method(-8347928322090169145L, seed);
                RemoteObjectRef ref;
                try {
                    ref = (RemoteObjectRef) await.invoke(null, awaitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (seed > 0L && ref == null) {
                    Object[] errorArgs = ReflectionAccess.args(11);
                    Method report = ReflectionAccess.method(-8185569486609213890L, seed);
                    try {
                        report.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return ref;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private void onDataReceived(LoginData data) {
        try {
            long callbackSeed = 123194022566332L;
            long accountSeed = callbackSeed ^ 0x75714d2abb99L;
            long applySeed = callbackSeed ^ 0x790798fb1cebL;
            try {
                if (data != null) {
                    Object[] accountArgs = ReflectionAccess.args(accountSeed);
                    Method accountGetter = ReflectionAccess.method(1914423430114543470L, callbackSeed);
                    Object account;
                    try {
                        account = accountGetter.invoke(data, accountArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] applyArgs = ReflectionAccess.args(applySeed, account);
                    Method apply = ReflectionAccess.method(1914358536725283158L, callbackSeed);
                    try {
                        apply.invoke(this, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void storeAccount(long seed, ConnectionDescriptor descriptor) {
        try {
            long applySeed = seed ^ 0xb78f32bb194L;
            long detailSeed = seed ^ 0xae784d8b80dL;
            int detailPrefix = (int) (detailSeed >>> 48);
            long detailSuffix = detailSeed << 16 >>> 16;
            long extraSeed = seed ^ 0x367ffc239d3L;
            long saveSeed = seed ^ 0x6862610a9858L;
            long checkSeed = seed ^ 0x31ccefffcc5bL;
            long lookupSeed = seed ^ 0x2bf086e75f02L;
            long notifySeed = seed ^ 0x5158cd952a56L;
            Marker[] markers = MarkerRegistry.markers();
            ConnectionDescriptor current;
            try {
                applied:
                {
                    current = descriptor;
                    if (markers == null) {
                        break applied;
                    }
                    if (current == null) {
                        return;
                    }
                    Object[] applyArgs = ReflectionAccess.args(descriptor, applySeed);
                    Method apply = ReflectionAccess.method(468170665904655074L, seed);
                    try {
                        apply.invoke(this, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    current = descriptor;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] firstArgs = ReflectionAccess.noArgs();
            Method firstGetter = ReflectionAccess.method(344335625721111314L, seed);
            ConnectionDescriptor source = current;
            Object firstValue;
            try {
                firstValue = firstGetter.invoke(source, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] detailArgs = ReflectionAccess.args((short) detailPrefix, detailSuffix);
            Method detailGetter = ReflectionAccess.method(351860860050038491L, seed);
            Object detailValue;
            try {
                detailValue = detailGetter.invoke(descriptor, detailArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] extraArgs = ReflectionAccess.args(extraSeed);
            Method extraGetter = ReflectionAccess.method(574973073465677061L, seed);
            Object extraValue;
            try {
                extraValue = extraGetter.invoke(descriptor, extraArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] saveArgs = ReflectionAccess.args(saveSeed, firstValue, detailValue, extraValue);
            Method save = ReflectionAccess.method(468289160189456023L, seed);
            try {
                save.invoke(null, saveArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] checkArgs = ReflectionAccess.args(checkSeed);
            Method check = ReflectionAccess.method(545105401057843032L, seed);
            boolean enabled;
            try {
                enabled = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (enabled) {
                Object[] lookupArgs = ReflectionAccess.args(lookupSeed);
                Method lookup = ReflectionAccess.method(297808266499757171L, seed);
                Marker marker;
                try {
                    marker = (Marker) lookup.invoke(null, lookupArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Marker receiver;
                Object[] notifyArgs;
                prepared:
                {
                    try {
                        receiver = marker;
                        notifyArgs = markers;
                        if (seed <= 0L) {
                            break prepared;
                        }
                        if (notifyArgs != null) {
                            if (receiver == null) {
                                return;
                            }
                            receiver = marker;
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                    notifyArgs = ReflectionAccess.args(notifySeed);
                }
                Method notify = ReflectionAccess.method(360253521111896963L, seed);
                try {
                    notify.invoke(receiver, notifyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void logout(long seed) {
        try {
            long tokenSeed = seed ^ 0x7af0925e0061L;
            long resetSeed = seed ^ 0x72ef9eb78826L;
            long primaryKeySeed = seed ^ 0x66119b4d3deaL;
            long secondaryKeySeed = seed ^ 0x18cc9c25da7dL;
            long tertiaryKeySeed = seed ^ 0x7963e35a2b21L;
            long revokeSeed = seed ^ 0x444659bd9577L;
            Object tokenHolder = ReflectionAccess.field(4593963023710723540L, seed).get(this);
            Object[] tokenArgs = ReflectionAccess.args(tokenSeed);
            Method tokenGetter = ReflectionAccess.method(4488065047058853047L, seed);
            String token;
            try {
                token = (String) tokenGetter.invoke(tokenHolder, tokenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String currentToken = token;
            Object[] resetArgs = ReflectionAccess.args(ReflectionAccess.field(4597288317626620764L,
                    seed).get(null), resetSeed);
            Method reset = ReflectionAccess.method(4597400244607349584L, seed);
            try {
                reset.invoke(this, resetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] primaryArgs = ReflectionAccess.args(primaryKeySeed);
            Method primaryKey = ReflectionAccess.method(4597955595251511079L, seed);
            String primary;
            try {
                primary = (String) primaryKey.invoke(null, primaryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.remove(primary);
            Object[] secondaryArgs = ReflectionAccess.args(secondaryKeySeed);
            Method secondaryKey = ReflectionAccess.method(4598169730188661666L, seed);
            String secondary;
            try {
                secondary = (String) secondaryKey.invoke(null, secondaryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.remove(secondary);
            Object[] tertiaryArgs = ReflectionAccess.args(tertiaryKeySeed);
            Method tertiaryKey = ReflectionAccess.method(4598066090286475689L, seed);
            String tertiary;
            try {
                tertiary = (String) tertiaryKey.invoke(null, tertiaryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.remove(tertiary);
            Object api = ReflectionAccess.field(4593821933693882159L, seed).get(this);
            Object[] revokeArgs = ReflectionAccess.args(currentToken, revokeSeed);
            Method revoke = ReflectionAccess.method(4597740237440814562L, seed);
            try {
                revoke.invoke(api, revokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Nullable
    private static String readPrimaryPref(short seedPrefix, long seedSuffix) {
        try {
            long seed = (long) seedPrefix << 48 | seedSuffix << 16 >>> 16;
            long keySeed = seed ^ 0x4e24c96c885L;
            long decryptSeed = seed ^ 0x1eaeb833c375L;
            Object[] keyArgs = ReflectionAccess.args(keySeed);
            Method keyGetter = ReflectionAccess.method(3258327045421810010L, seed);
            String key;
            try {
                key = (String) keyGetter.invoke(null, keyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] decryptArgs = ReflectionAccess.args(decryptSeed, Prefs.get(key, null));
            Method decrypt = ReflectionAccess.method(3256314454224106630L, seed);
            try {
                return (String) decrypt.invoke(null, decryptArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Nullable
    private static String readSecondaryPref(long seed) {
        try {
            long keySeed = seed ^ 0x50b75f8993a1L;
            long decryptSeed = seed ^ 0x3426ac447fc6L;
            Object[] keyArgs = ReflectionAccess.args(keySeed);
            Method keyGetter = ReflectionAccess.method(-7961221858144501396L, seed);
            String key;
            try {
                key = (String) keyGetter.invoke(null, keyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] decryptArgs = ReflectionAccess.args(decryptSeed, Prefs.get(key, null));
            Method decrypt = ReflectionAccess.method(-7961262197461956555L, seed);
            try {
                return (String) decrypt.invoke(null, decryptArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Nullable
    private static String readTertiaryPref(long seed) {
        try {
            long keySeed = seed ^ 0x30be21f5dcd0L;
            long decryptSeed = seed ^ 0x4b5daa2f267cL;
            Object[] keyArgs = ReflectionAccess.args(keySeed);
            Method keyGetter = ReflectionAccess.method(-4017539198001832360L, seed);
            String key;
            try {
                key = (String) keyGetter.invoke(null, keyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] decryptArgs = ReflectionAccess.args(decryptSeed, Prefs.get(key, null));
            Method decrypt = ReflectionAccess.method(-4019017033384226417L, seed);
            try {
                return (String) decrypt.invoke(null, decryptArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static void savePrefs(long seed, String primary, String secondary, String tertiary) {
        try {
            long primaryKeySeed = seed ^ 0x77e497db9c00L;
            long encryptSeed = seed ^ 0x301bb731925L;
            int encryptPrefix = (int) (encryptSeed >>> 48);
            long encryptSuffix = encryptSeed << 16 >>> 16;
            long secondaryKeySeed = seed ^ 0x93990b37b97L;
            long tertiaryKeySeed = seed ^ 0x6896efcc8acbL;
            Marker[] markers = MarkerRegistry.markers();
            Object[] primaryKeyArgs = ReflectionAccess.args(primaryKeySeed);
            Method primaryKey = ReflectionAccess.method(-7051183781135593779L, seed);
            String primaryName;
            try {
                primaryName = (String) primaryKey.invoke(null, primaryKeyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] primaryValueArgs = ReflectionAccess.args(primary, (short) encryptPrefix, encryptSuffix);
            Method encrypt = ReflectionAccess.method(-7051889303148033737L, seed);
            String primaryValue;
            try {
                primaryValue = (String) encrypt.invoke(null, primaryValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.put(primaryName, primaryValue);
            Marker[] currentMarkers = markers;
            try {
                String value;
                Marker[] checkMarkers;
                afterSecondary:
                {
                    skipSecondary:
                    {
                        secondaryDone:
                        {
                            value = secondary;
                            checkMarkers = currentMarkers;
                            if (seed <= 0L) {
                                break afterSecondary;
                            }
                            if (checkMarkers == null) {
                                break skipSecondary;
                            }
                            if (value == null) {
                                break secondaryDone;
                            }
                            Object[] secondaryKeyArgs = ReflectionAccess.args(secondaryKeySeed);
                            Method secondaryKey = ReflectionAccess.method(-7050971304055279032L, seed);
                            String secondaryName;
                            try {
                                secondaryName = (String) secondaryKey.invoke(null, secondaryKeyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] secondaryValueArgs = ReflectionAccess.args(secondary, (short) encryptPrefix, encryptSuffix);
                            Method secondaryEncrypt = ReflectionAccess.method(-7051889303148033737L, seed);
                            String secondaryValue;
                            try {
                                secondaryValue = (String) secondaryEncrypt.invoke(null, secondaryValueArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Prefs.put(secondaryName, secondaryValue);
                        }
                        value = tertiary;
                    }
                    checkMarkers = currentMarkers;
                }
                removeValue:
                {
                    removeKey:
                    {
                        if (checkMarkers == null) {
                            break removeValue;
                        }
                        if (value == null) {
                            break removeKey;
                        }
                        Object[] tertiaryKeyArgs = ReflectionAccess.args(tertiaryKeySeed);
                        Method tertiaryKey = ReflectionAccess.method(-7051074291238057917L, seed);
                        String tertiaryName;
                        try {
                            tertiaryName = (String) tertiaryKey.invoke(null, tertiaryKeyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] tertiaryValueArgs = ReflectionAccess.args(tertiary, (short) encryptPrefix, encryptSuffix);
                        Method tertiaryEncrypt = ReflectionAccess.method(-7051889303148033737L, seed);
                        String tertiaryValue;
                        try {
                            tertiaryValue = (String) tertiaryEncrypt.invoke(null, tertiaryValueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Prefs.put(tertiaryName, tertiaryValue);
                        if (currentMarkers != null) {
                            return;
                        }
                    }
                    Object[] tertiaryKeyArgs = ReflectionAccess.args(tertiaryKeySeed);
                    Method tertiaryKey = ReflectionAccess.method(-7051074291238057917L, seed);
                    try {
                        value = (String) tertiaryKey.invoke(null, tertiaryKeyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Prefs.remove(value);
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static String primaryPrefKey(long seed) {
        return decodeString(970835490 + (char) -23605, -970835490 - 19047, (int) seed);
    }

    private static String secondaryPrefKey(long seed) {
        return decodeString(1052098890 + (char) -13007, 1052098890 + (char) -15899, (int) seed);
    }

    private static String tertiaryPrefKey(long seed) {
        return decodeString(1103740470 - 16150, -1103740470 - -27264, (int) seed);
    }

    private static String encryptString(String data, short seedPrefix, long seedSuffix) {
        try {
            long seed = (long) seedPrefix << 48 | seedSuffix << 16 >>> 16;
            long xorSeed = seed ^ 0x5050d2758626L;
            Marker[] markers = MarkerRegistry.markers();
            try {
                String value = data;
                if (markers == null) {
                    return value;
                }
                if (value == null) {
                    value = null;
                    return value;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            try {
                Object[] encoderArgs = ReflectionAccess.noArgs();
                Method encoderFactory = ReflectionAccess.method(-8718105203922435029L, seed);
                Object encoder;
                try {
                    encoder = encoderFactory.invoke(null, encoderArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] xorArgs = ReflectionAccess.args(xorSeed,
                        data.getBytes((Charset) ReflectionAccess.field(-8714885869370073416L, seed).get(null)));
                Method xor = ReflectionAccess.method(-8714615601196932109L, seed);
                byte[] mixed;
                try {
                    mixed = (byte[]) xor.invoke(null, xorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] encodeArgs = ReflectionAccess.args(mixed);
                Method encode = ReflectionAccess.method(-8718008135576776773L, seed);
                byte[] encoded;
                try {
                    encoded = (byte[]) encode.invoke(encoder, encodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return new String(encoded,
                        (Charset) ReflectionAccess.field(-8714885869370073416L, seed).get(null));
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static String decryptString(long seed, String data) {
        try {
            long xorSeed = seed ^ 0x40240d10ef64L;
            try {
                if (data != null) {
                    Object[] decoderArgs = ReflectionAccess.noArgs();
                    Method decoderFactory = ReflectionAccess.method(-1177791913642582386L, seed);
                    Object decoder;
                    try {
                        decoder = decoderFactory.invoke(null, decoderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] decodeArgs = ReflectionAccess.args(data.getBytes((Charset) ReflectionAccess.field(-1275485107464603654L,
                            seed).get(null)));
                    Method decode = ReflectionAccess.method(-1438996275434524062L, seed);
                    byte[] decoded;
                    try {
                        decoded = (byte[]) decode.invoke(decoder, decodeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] xorArgs = ReflectionAccess.args(xorSeed, decoded);
                    Method xor = ReflectionAccess.method(-1275249608860038479L, seed);
                    byte[] plain;
                    try {
                        plain = (byte[]) xor.invoke(null, xorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return new String(plain,
                            (Charset) ReflectionAccess.field(-1275485107464603654L, seed).get(null));
                }
                return null;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // XORs the data in place with the stored key bytes.
    private static byte[] xorWithKey(long seed, byte[] data) {
        try {
            byte[] keyBytes = (byte[]) ReflectionAccess.field(81636090445587468L, seed).get(null);
            int i = 0;
            try {
                for (; i < data.length; i++) {
                    if (seed <= 0L) {
                        return data;
                    }
                    data[i] ^= keyBytes[i % keyBytes.length];
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            return data;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NotNull
    private Map mergeMaps(short seedPrefix, long seedSuffix, Map additionalProperties) {
        try {
            long seed = (long) seedPrefix << 48 | seedSuffix << 16 >>> 16;
            Marker[] markers = MarkerRegistry.markers();
            Map result;
            done:
            {
                merge:
                {
                    try {
                        result = additionalProperties;
                        if (markers == null) {
                            break done;
                        }
                        Object[] emptyArgs = ReflectionAccess.noArgs();
                        Method emptyCheck = ReflectionAccess.method(-8763046782361286637L, seed);
                        Map target = result;
                        boolean empty;
                        try {
                            empty = (Boolean) emptyCheck.invoke(target, emptyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!empty) {
                            break merge;
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                    try {
                        result = (Map) ReflectionAccess.field(-8924784084739666798L, seed).get(this);
                        break done;
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                }
                HashMap merged = new HashMap<>(additionalProperties);
                try {
                    Object[] putArgs = ReflectionAccess.args(ReflectionAccess.field(-8924784084739666798L,
                            seed).get(this));
                    Method putAll = ReflectionAccess.method(-8922968143753167598L, seed);
                    try {
                        putAll.invoke(merged, putArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] wrapArgs = ReflectionAccess.args(merged);
                    Method wrap = ReflectionAccess.method(-8858884190419603877L, seed);
                    Map wrapped;
                    try {
                        wrapped = (Map) wrap.invoke(null, wrapArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (seedPrefix >= 0 && wrapped == null) {
                        Object[] errorArgs = ReflectionAccess.args(13);
                        Method report = ReflectionAccess.method(-8924111604384949122L, seed);
                        try {
                            report.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return wrapped;
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
            }
            try {
                if (seedSuffix > 0L && result == null) {
                    Object[] errorArgs = ReflectionAccess.args(12);
                    Method report = ReflectionAccess.method(-8924111604384949122L, seed);
                    try {
                        report.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the error belonging to the given failed check.
    private static void throwByCode(int code) {
        long seed = 67426133361827L;
        String format;
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                format = decodeString(-558227130 - -2814, -558227130 - -10793, (int) seed);
                break;
            default:
                format = decodeString(-558227130 - -2815, 558227130 - 15149, (int) seed);
                break;
        }
        int size;
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                size = 2;
                break;
            default:
                size = 3;
                break;
        }
        Object[] args = new Object[size];
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                args[0] = decodeString(-558227130 - -2820, -558227130 - 864, (int) seed);
                break;
            case 4:
                args[0] = decodeString(-558227130 - -2819, 558227130 + 1696, (int) seed);
                break;
            case 8:
            case 10:
                args[0] = decodeString(-558227130 - -2818, -558227130 - -23573, (int) seed);
                break;
            default:
                args[0] = decodeString(-558227130 - -2821, -558227130 - 8318, (int) seed);
                break;
        }
        switch (code) {
            case 1:
                args[1] = decodeString(-558227130 - -2824, 558227130 - 14899, (int) seed);
                break;
            case 2:
                args[1] = decodeString(-558227130 - -2823, -558227130 - -21638, (int) seed);
                break;
            case 3:
                args[1] = decodeString(-558227130 - -2822, -558227130 - -14822, (int) seed);
                break;
            case 5:
                args[1] = decodeString(-558227130 - -2829, -558227130 - -11982, (int) seed);
                break;
            case 6:
            case 7:
                args[1] = decodeString(-558227130 - -2828, -558227130 - -4752, (int) seed);
                break;
            case 9:
                args[1] = decodeString(-558227130 - -2827, -558227130 - -16473, (int) seed);
                break;
            case 11:
                args[1] = decodeString(-558227130 - -2826, 558227130 - 3023, (int) seed);
                break;
            case 12:
            case 13:
                args[1] = decodeString(-558227130 - -2833, -558227130 - 5449, (int) seed);
                break;
            default:
                args[1] = decodeString(-558227130 - -2825, -558227130 - -6500, (int) seed);
                break;
        }
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                break;
            case 4:
                args[2] = decodeString(-558227130 - -2831, -558227130 - -10757, (int) seed);
                break;
            case 8:
                args[2] = decodeString(-558227130 - -2830, 558227130 - 14270, (int) seed);
                break;
            case 10:
                args[2] = decodeString(-558227130 - -2837, 558227130 - 14961, (int) seed);
                break;
            default:
                args[2] = decodeString(-558227130 - -2832, 558227130 - 18485, (int) seed);
                break;
        }
        String message = String.format(format, args);
        RuntimeException error;
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                error = new IllegalStateException(message);
                break;
            default:
                error = new IllegalArgumentException(message);
                break;
        }
        throw error;
    }

    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Decodes an entry of the encrypted string table and caches the result.
    private static String decodeString(int id, int key, int seed) {
        int index = (id ^ seed ^ 0x68e0) & 0xffff;
        if (DECRYPTED_STRINGS[index] == null) {
            char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 190; break;
                case 1: shift = 231; break;
                case 2: shift = 233; break;
                case 3: shift = 24; break;
                case 4: shift = 199; break;
                case 5: shift = 226; break;
                case 6: shift = 58; break;
                case 7: shift = 214; break;
                case 8: shift = 228; break;
                case 9: shift = 165; break;
                case 10: shift = 112; break;
                case 11: shift = 116; break;
                case 12: shift = 105; break;
                case 13: shift = 126; break;
                case 14: shift = 12; break;
                case 15: shift = 108; break;
                case 16: shift = 134; break;
                case 17: shift = 197; break;
                case 18: shift = 68; break;
                case 19: shift = 70; break;
                case 20: shift = 142; break;
                case 21: shift = 47; break;
                case 22: shift = 152; break;
                case 23: shift = 244; break;
                case 24: shift = 140; break;
                case 25: shift = 42; break;
                case 26: shift = 15; break;
                case 27: shift = 147; break;
                case 28: shift = 229; break;
                case 29: shift = 10; break;
                case 30: shift = 254; break;
                case 31: shift = 114; break;
                case 32: shift = 186; break;
                case 33: shift = 85; break;
                case 34: shift = 109; break;
                case 35: shift = 78; break;
                case 36: shift = 104; break;
                case 37: shift = 7; break;
                case 38: shift = 22; break;
                case 39: shift = 89; break;
                case 40: shift = 16; break;
                case 41: shift = 205; break;
                case 42: shift = 219; break;
                case 43: shift = 35; break;
                case 44: shift = 28; break;
                case 45: shift = 187; break;
                case 46: shift = 185; break;
                case 47: shift = 115; break;
                case 48: shift = 117; break;
                case 49: shift = 69; break;
                case 50: shift = 119; break;
                case 51: shift = 17; break;
                case 52: shift = 250; break;
                case 53: shift = 239; break;
                case 54: shift = 122; break;
                case 55: shift = 177; break;
                case 56: shift = 9; break;
                case 57: shift = 31; break;
                case 58: shift = 66; break;
                case 59: shift = 6; break;
                case 60: shift = 52; break;
                case 61: shift = 124; break;
                case 62: shift = 41; break;
                case 63: shift = 218; break;
                case 64: shift = 227; break;
                case 65: shift = 252; break;
                case 66: shift = 125; break;
                case 67: shift = 230; break;
                case 68: shift = 150; break;
                case 69: shift = 202; break;
                case 70: shift = 198; break;
                case 71: shift = 221; break;
                case 72: shift = 71; break;
                case 73: shift = 18; break;
                case 74: shift = 23; break;
                case 75: shift = 88; break;
                case 76: shift = 153; break;
                case 77: shift = 213; break;
                case 78: shift = 33; break;
                case 79: shift = 149; break;
                case 80: shift = 60; break;
                case 81: shift = 44; break;
                case 82: shift = 91; break;
                case 83: shift = 196; break;
                case 84: shift = 224; break;
                case 85: shift = 132; break;
                case 86: shift = 25; break;
                case 87: shift = 90; break;
                case 88: shift = 86; break;
                case 89: shift = 162; break;
                case 90: shift = 255; break;
                case 91: shift = 144; break;
                case 92: shift = 166; break;
                case 93: shift = 92; break;
                case 94: shift = 75; break;
                case 95: shift = 160; break;
                case 96: shift = 156; break;
                case 97: shift = 54; break;
                case 98: shift = 8; break;
                case 99: shift = 95; break;
                case 100: shift = 181; break;
                case 101: shift = 238; break;
                case 102: shift = 21; break;
                case 103: shift = 30; break;
                case 104: shift = 141; break;
                case 105: shift = 49; break;
                case 106: shift = 138; break;
                case 107: shift = 76; break;
                case 108: shift = 11; break;
                case 109: shift = 79; break;
                case 110: shift = 246; break;
                case 111: shift = 4; break;
                case 112: shift = 29; break;
                case 113: shift = 216; break;
                case 114: shift = 232; break;
                case 115: shift = 73; break;
                case 116: shift = 242; break;
                case 117: shift = 84; break;
                case 118: shift = 223; break;
                case 119: shift = 96; break;
                case 120: shift = 163; break;
                case 121: shift = 34; break;
                case 122: shift = 137; break;
                case 123: shift = 56; break;
                case 124: shift = 208; break;
                case 125: shift = 40; break;
                case 126: shift = 173; break;
                case 127: shift = 210; break;
                case 128: shift = 200; break;
                case 129: shift = 63; break;
                case 130: shift = 46; break;
                case 131: shift = 203; break;
                case 132: shift = 159; break;
                case 133: shift = 51; break;
                case 134: shift = 110; break;
                case 135: shift = 36; break;
                case 136: shift = 106; break;
                case 137: shift = 55; break;
                case 138: shift = 62; break;
                case 139: shift = 249; break;
                case 140: shift = 103; break;
                case 141: shift = 14; break;
                case 142: shift = 143; break;
                case 143: shift = 59; break;
                case 144: shift = 157; break;
                case 145: shift = 98; break;
                case 146: shift = 38; break;
                case 147: shift = 32; break;
                case 148: shift = 211; break;
                case 149: shift = 251; break;
                case 150: shift = 82; break;
                case 151: shift = 172; break;
                case 152: shift = 151; break;
                case 153: shift = 128; break;
                case 154: shift = 87; break;
                case 155: shift = 65; break;
                case 156: shift = 188; break;
                case 157: shift = 192; break;
                case 158: shift = 53; break;
                case 159: shift = 154; break;
                case 160: shift = 179; break;
                case 161: shift = 45; break;
                case 162: shift = 72; break;
                case 163: shift = 236; break;
                case 164: shift = 130; break;
                case 165: shift = 245; break;
                case 166: shift = 209; break;
                case 167: shift = 164; break;
                case 168: shift = 146; break;
                case 169: shift = 48; break;
                case 170: shift = 253; break;
                case 171: shift = 176; break;
                case 172: shift = 43; break;
                case 173: shift = 0; break;
                case 174: shift = 120; break;
                case 175: shift = 107; break;
                case 176: shift = 97; break;
                case 177: shift = 131; break;
                case 178: shift = 118; break;
                case 179: shift = 148; break;
                case 180: shift = 67; break;
                case 181: shift = 194; break;
                case 182: shift = 57; break;
                case 183: shift = 111; break;
                case 184: shift = 204; break;
                case 185: shift = 1; break;
                case 186: shift = 13; break;
                case 187: shift = 93; break;
                case 188: shift = 113; break;
                case 189: shift = 81; break;
                case 190: shift = 207; break;
                case 191: shift = 133; break;
                case 192: shift = 206; break;
                case 193: shift = 174; break;
                case 194: shift = 170; break;
                case 195: shift = 225; break;
                case 196: shift = 215; break;
                case 197: shift = 64; break;
                case 198: shift = 83; break;
                case 199: shift = 123; break;
                case 200: shift = 136; break;
                case 201: shift = 182; break;
                case 202: shift = 240; break;
                case 203: shift = 50; break;
                case 204: shift = 234; break;
                case 205: shift = 100; break;
                case 206: shift = 39; break;
                case 207: shift = 80; break;
                case 208: shift = 2; break;
                case 209: shift = 101; break;
                case 210: shift = 217; break;
                case 211: shift = 61; break;
                case 212: shift = 77; break;
                case 213: shift = 74; break;
                case 214: shift = 189; break;
                case 215: shift = 191; break;
                case 216: shift = 161; break;
                case 217: shift = 129; break;
                case 218: shift = 99; break;
                case 219: shift = 158; break;
                case 220: shift = 201; break;
                case 221: shift = 127; break;
                case 222: shift = 20; break;
                case 223: shift = 180; break;
                case 224: shift = 248; break;
                case 225: shift = 121; break;
                case 226: shift = 183; break;
                case 227: shift = 145; break;
                case 228: shift = 212; break;
                case 229: shift = 139; break;
                case 230: shift = 167; break;
                case 231: shift = 19; break;
                case 232: shift = 178; break;
                case 233: shift = 27; break;
                case 234: shift = 220; break;
                case 235: shift = 37; break;
                case 236: shift = 193; break;
                case 237: shift = 243; break;
                case 238: shift = 3; break;
                case 239: shift = 135; break;
                case 240: shift = 171; break;
                case 241: shift = 184; break;
                case 242: shift = 94; break;
                case 243: shift = 155; break;
                case 244: shift = 195; break;
                case 245: shift = 235; break;
                case 246: shift = 168; break;
                case 247: shift = 247; break;
                case 248: shift = 241; break;
                case 249: shift = 102; break;
                case 250: shift = 169; break;
                case 251: shift = 26; break;
                case 252: shift = 5; break;
                case 253: shift = 222; break;
                case 254: shift = 175; break;
                default: shift = 237; break;
            }
            int mixed;
            int evenKey = ((mixed = key ^ seed) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                char c = chars[i];
                if (parity == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            DECRYPTED_STRINGS[index] = new String(chars).intern();
        }
        return DECRYPTED_STRINGS[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
