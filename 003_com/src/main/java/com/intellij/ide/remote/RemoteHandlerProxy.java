/*
 * Adapts a HookRegistry's client handlers to the Session interface. The constructor walks the
 * registry's entries and files the handlers it finds in an object read from one of its own fields,
 * keyed by a value each handler supplies. The query methods later look a client up in an object
 * read the same way and answer with its handle, settings, sessions or description. openSyncChannel
 * and syncEntries drive one client's handles through open, attach, reset, update and refresh
 * calls, and scheduleSync hands closeSession to the application executor. Collaborators are
 * reached through Method objects and fields that ReflectionAccess resolves from a numeric id and
 * the caller's key, and many branches also depend on whether HookRegistry.getMarkers() returns
 * null and on the sign of the key.
 */
package com.intellij.ide.remote;

import com.intellij.account.assets.Asset;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.ClientSettings;
import com.intellij.ide.remote.Handle;
import com.intellij.ide.remote.Marker;
import com.intellij.ide.remote.SessionListener;
import com.intellij.ide.sharing.ClientHandle;
import com.intellij.ide.sharing.Session;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * ProxyBase receives the registry and name, and the instance state is fixed once the constructor
 * finishes. In most methods the long key parameter does two jobs: it is the second half of every
 * ReflectionAccess lookup, and it is the base for the derived keys those methods form by XOR with
 * fixed constants. Around each reflective invoke, InvocationTargetException is unwrapped so the
 * callee's own throwable propagates. The outer catch then passes it through sneakyThrow unchanged,
 * so callers see the original exception type even when it is checked.
 */
final class RemoteHandlerProxy extends ProxyBase implements Session {
    /**
     * Set once in the constructor and, being final, never reassigned; the shown methods never read
     * it directly and reach fields only through ReflectionAccess.field.
     */
    private final ClientSession owner;
    /**
     * Non-null by construction: the constructor hands a null info to reportBadArgument(0), which
     * ends in a throw on every path, so no instance is ever built without it.
     */
    @NotNull
    private final ClientHandle info;
    /**
     * Stored exactly as passed, with no null check, unlike info, so a null listener is accepted by
     * the constructor.
     */
    private final SessionListener listener;
    /**
     * Created empty with each instance and never replaced, since it is final. HashMap keeps no
     * ordering and does no locking of its own, so concurrent writers would need outside
     * coordination.
     */
    private final Map<ClientSession, ClientHandler> handlers = new HashMap<>();
    /**
     * Package-visible, and assigned from the same argument that the superclass constructor
     * receives.
     */
    final HookRegistry registry;
    /**
     * Raw table of eight entries filled by the static initializer; decryptString reads characters
     * from it but never writes back into it.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazy cache of decoded entries, created in the static initializer with the same length as the
     * raw table; a null slot means that entry has not been decoded yet.
     */
    private static final String[] decryptedStrings;

    // Unpacks the encrypted string table used by decryptString.
    static {
        // Room for eight entries; count moves forward by one for each chunk stored, and the table
        // is published only once both segments are used up.
        String[] strings = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // The first chunk's length is the code of this char literal, and each later chunk's length
        // is read from the char just past the previous chunk.
        char chunkLength = '>';
        // Starts one before the first char because every chunk load pre-increments position to
        // skip the length char that precedes the chunk.
        int position = -1;
        unpack:
        while (true) {
            // XOR seed used for the first segment; the reload step for the second segment replaces
            // it with 2.
            int seed = 78;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            // mode -1 marks the first segment and mode 0 the second; the end of a mode 0 segment
            // is the end of the whole table.
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int chunkSeed = seed;
                int checkEnd;
                // Chunks of one char or fewer skip the end test on the first pass and go straight
                // to decoding; longer chunks test the end first, which never ends at index 0.
                if (charCount <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        // Once index has passed the last char the chunk is interned and stored;
                        // what follows depends on which segment is being read.
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            switch (currentMode) {
                                // Second segment: store the value, then either read the next
                                // chunk's length and keep decoding, or at the end publish the raw
                                // table together with a fresh cache of the same size and leave the
                                // unpack loop.
                                case 0:
                                    strings[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    encryptedStrings = strings;
                                    decryptedStrings = new String[8];
                                    break unpack;
                                // First segment: store and advance in the same way; when it runs
                                // out, the packed source, chunk length and position are reset so
                                // the second segment can begin.
                                default:
                                    strings[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue unpack;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u001a';
                                    position = -1;
                                    break;
                            }
                            // Loads the first chunk of the second segment with its own seed and
                            // switches to mode 0 before re-entering the decode loop.
                            seed = 2;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    // Decodes one char in place by XOR with the seed combined with a mask chosen
                    // by position.
                    int xorKey = chunkSeed;
                    char[] target = chars;
                    int slot = index;
                    while (true) {
                        char current = target[slot];
                        int mask;
                        // The mask cycles through seven values by index, and index restarts at
                        // zero for each chunk, so positions 0 and 7 of a chunk share a mask while
                        // position 0 of every chunk uses the first one.
                        switch (index % 7) {
                            case 0:
                                mask = 95;
                                break;
                            case 1:
                                mask = 70;
                                break;
                            case 2:
                                mask = 108;
                                break;
                            case 3:
                                mask = 123;
                                break;
                            case 4:
                                mask = 37;
                                break;
                            case 5:
                                mask = 56;
                                break;
                            default:
                                mask = 62;
                                break;
                        }
                        target[slot] = (char) (current ^ (xorKey ^ mask));
                        index++;
                        // With a non-zero seed one char is decoded per pass and control goes back
                        // to the end test before the next char.
                        if (chunkSeed != 0) {
                            checkEnd = 1;
                            break;
                        }
                        xorKey = chunkSeed;
                        target = chars;
                        slot = chunkSeed;
                    }
                }
            }
        }
    }

    /**
     * Rejects a null info, sets the fields, then copies handlers out of the registry. It iterates
     * the collection held in a registry field and casts each entry to ClientHandler. It asks that
     * handler for its key under handlerKey and puts the key and handler into the object read from
     * one of this proxy's fields. The iterator, hasNext, next, key and put steps are all
     * reflective calls resolved with the caller's key.
     */
    RemoteHandlerProxy(long key, @NotNull HookRegistry registry, @NotNull ClientSession owner,
            @NlsContexts.DetailedDescription ClientHandle info,
            @NlsContexts.DetailedDescription SessionListener listener, String name) {
        // Derived once from the caller's key and reused for every handler in the loop, so two
        // proxies built with the same key ask their handlers for keys with the same value.
        long handlerKey = key ^ 0x49b68304c564L;
        // Read once here and reused as the condition of the do-while below.
        Marker[] markers = HookRegistry.getMarkers();
        // Checked before the superclass call, so a null info fails before ProxyBase is
        // constructed.
        if (info == null) {
            reportBadArgument(0);
        }
        // Assigned before super(registry, name) runs, so this field already holds the registry
        // while the superclass constructor executes.
        this.registry = registry;
        super(registry, name);
        try {
            this.owner = owner;
            this.info = info;
            this.listener = listener;
            // The entry collection lives in a field of the registry and is read reflectively, not
            // through a method call.
            Object entries = ReflectionAccess.field(-1544996498583360849L, key).get(registry);
            Object[] iteratorArgs = ReflectionAccess.noArgs();
            Method iteratorMethod = ReflectionAccess.method(-1567071399728700902L, key);
            Iterator iterator;
            // Unwrapping InvocationTargetException rethrows what the iterator call itself threw,
            // so the outer catch sees the real cause rather than the reflective wrapper.
            try {
                iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            do {
                Object[] hasNextArgs = ReflectionAccess.noArgs();
                Method hasNextMethod = ReflectionAccess.method(-1566144042058810067L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The loop, and the constructor, end as soon as the iterator reports no further
                // entries; a registry with no entries leaves the target object untouched.
                if (!hasNext) {
                    return;
                }
                Object[] nextArgs = ReflectionAccess.noArgs();
                Method nextMethod = ReflectionAccess.method(-1567191917501833725L, key);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Every entry must be a ClientHandler; anything else fails this cast with
                // ClassCastException, which reaches the caller through sneakyThrow.
                ClientHandler handler = (ClientHandler) next;
                // The target object is read from this proxy again on each pass instead of once
                // before the loop.
                Object handlerMap = ReflectionAccess.field(-1529620116082492517L, key).get(this);
                Object[] keyArgs = ReflectionAccess.args(handlerKey);
                Method keyMethod = ReflectionAccess.method(-1548509520631177693L, key);
                Object sessionKey;
                // The handler supplies the key it is filed under, computed with handlerKey; the
                // proxy does not choose the key itself.
                try {
                    sessionKey = keyMethod.invoke(handler, keyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The handler's key goes first and the handler second.
                Object[] putArgs = ReflectionAccess.args(sessionKey, handler);
                Method putMethod = ReflectionAccess.method(-1566996293856061361L, key);
                try {
                    putMethod.invoke(handlerMap, putArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (markers != null);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public ClientSession getClient(long key) {
        try {
            // Only used on the fallback path, but derived up front on every call.
            long fallbackKey = key ^ 0x45de836110eL;
            Marker[] markers = HookRegistry.getMarkers();
            // Read reflectively from this proxy on every call; nothing is cached between calls.
            ClientSession client = (ClientSession) ReflectionAccess.field(1173039175774567750L, key)
                    .get(this);
            ClientSession result;
            try {
                result = client;
                if (markers == null) {
                    return result;
                }
                if (result != null) {
                    return client;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] fallbackArgs = ReflectionAccess.args(fallbackKey);
            Method fallback = ReflectionAccess.method(1173116023804318421L, key);
            try {
                // The fallback result is cast to ClientSession and returned without a further null
                // check.
                result = (ClientSession) fallback.invoke(this, fallbackArgs);
                return result;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @NotNull
    public ClientHandle getInfo(long key) {
        try {
            try {
                ClientHandle handle = (ClientHandle) ReflectionAccess.field(154957334837751030L,
                        key).get(this);
                if (key > 0L && handle == null) {
                    Object[] reportArgs = ReflectionAccess.args(1);
                    Method report = ReflectionAccess.method(155332779181560592L, key);
                    try {
                        // Invoked with a null receiver, so the resolved method must be static; its
                        // result is ignored.
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return handle;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public ClientSession lookupOwner(long key) {
        return null;
    }

    @Override
    public Collection getEntries(long key) {
        try {
            Object handlerMap = ReflectionAccess.field(4280596219434215993L, key).get(this);
            Object[] valuesArgs = ReflectionAccess.noArgs();
            Method valuesMethod = ReflectionAccess.method(4258279916153899439L, key);
            Object values;
            try {
                values = valuesMethod.invoke(handlerMap, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] copyArgs = ReflectionAccess.args(values);
            Method copy = ReflectionAccess.method(4258342329047444425L, key);
            try {
                // The second call has no receiver, so the returned Collection is whatever the
                // static method builds from the values object.
                return (Collection) copy.invoke(null, copyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public ClientSettings findEntry(long key, ClientSession client) {
        try {
            // Four keys are derived from the caller's key by XOR with fixed constants; only the
            // handle and settings keys are split.
            long handleKey = key ^ 0x3dee37d85c83L;
            // Splits the derived key into its top 16 bits and its low 48 bits, since the
            // reflective handle lookup takes them as a short and a long; for example
            // 0x0001_0000_0000_0005 splits into high 1 and low 5.
            int handleHigh = (int) (handleKey >>> 48);
            // Shifting left by 16 and then unsigned right by 16 clears the top 16 bits and keeps
            // bits 0 to 47 unchanged.
            long handleLow = handleKey << 16 >>> 16;
            long stateKey = key ^ 0x237ff6867220L;
            long flagKey = key ^ 0x7a41ecfa0f4eL;
            long settingsKey = key ^ 0x791beca82d8aL;
            // Split the same way; the high part is later cast to short, so a top 16 bits of 0xFFFF
            // becomes -1.
            int settingsHigh = (int) (settingsKey >>> 48);
            long settingsLow = settingsKey << 16 >>> 16;
            Object handlerMap = ReflectionAccess.field(6196936833197327521L, key).get(this);
            Object[] lookupArgs = ReflectionAccess.args(client);
            Method lookup = ReflectionAccess.method(6147138326440395116L, key);
            Object found;
            try {
                // A null result means the client has no handler, and the method returns null
                // further down.
                found = lookup.invoke(handlerMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientHandler handler = (ClientHandler) found;
            try {
                // The handle, state and flag are fetched only when a handler exists, so a missing
                // client costs just the lookup.
                if (handler != null) {
                    Object[] handleArgs = ReflectionAccess.args((short) handleHigh, handleLow);
                    Method getHandle = ReflectionAccess.method(6165124748947900698L, key);
                    Handle handle;
                    try {
                        handle = (Handle) getHandle.invoke(handler, handleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    short settingsShort = (short) settingsHigh;
                    Object[] stateArgs = ReflectionAccess.args(stateKey);
                    Method getState = ReflectionAccess.method(6162853809877707607L, key);
                    Object state;
                    try {
                        // The state comes from the handler and the flag from that state, in that
                        // order, so the flag reflects the state at the moment of the call.
                        state = getState.invoke(handler, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] flagArgs = ReflectionAccess.args(flagKey);
                    Method getFlag = ReflectionAccess.method(6162710119425682432L, key);
                    boolean flag;
                    try {
                        flag = (Boolean) getFlag.invoke(state, flagArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The fifth argument is always true here; only the handle and the flag vary
                    // with the handler.
                    return new ClientSettings(client, settingsShort, handle, settingsLow, true, flag);
                }
                return null;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean hasEntry(long key, ClientSession client) {
        try {
            long checkKey = key ^ 0x158c0009c9ccL;
            // Split into a 16-bit high part and a 48-bit low part, which the check takes as a
            // short and a long.
            int checkHigh = (int) (checkKey >>> 48);
            long checkLow = checkKey << 16 >>> 16;
            Marker[] markers = HookRegistry.getMarkers();
            // The handler map is read from this proxy on every call.
            Object handlerMap = ReflectionAccess.field(-1429384210631852681L, key).get(this);
            Object[] lookupArgs = ReflectionAccess.args(client);
            Method lookup = ReflectionAccess.method(-1398022263309731654L, key);
            Object found;
            try {
                found = lookup.invoke(handlerMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientHandler handler = (ClientHandler) found;
            ClientHandler target;
            Object[] checkArgs;
            boolean result;
            IllegalArgumentException failure;
            prepare:
            {
                try {
                    target = handler;
                    checkArgs = markers;
                    if (key < 0L) {
                        break prepare;
                    }
                    if (checkArgs != null) {
                        // Short-circuit: no handler means false, and no check method is resolved
                        // or invoked.
                        if (target == null) {
                            result = false;
                            return result;
                        }
                        target = handler;
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                try {
                    // Built only once a handler is known to exist on the normal path.
                    checkArgs = ReflectionAccess.args((short) checkHigh, checkLow);
                } catch (IllegalArgumentException e) {
                    failure = e;
                    throw passThrough(failure);
                }
            }
            try {
                Method check = ReflectionAccess.method(-1418436301488420676L, key);
                try {
                    // The check runs on the handler itself, and its result is unboxed from
                    // Boolean, so a null answer would fail with NullPointerException.
                    result = (Boolean) check.invoke(target, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With null markers the check result is returned directly; otherwise false stays
                // false and anything else becomes true, which yields the same value.
                if (markers == null) {
                    return result;
                }
                if (!result) {
                    result = false;
                    return result;
                }
                return true;
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw passThrough(failure);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @NotNull
    public Collection collectSessions(long key, ClientSession client) {
        try {
            // Passed to the invoker only; the empty-list path does not use it.
            long sessionsKey = key ^ 0x2dcceed8638L;
            Marker[] markers = HookRegistry.getMarkers();
            Object invokerMap = ReflectionAccess.field(-7410732902672758663L, key).get(this);
            Object[] lookupArgs = ReflectionAccess.args(client);
            Method lookup = ReflectionAccess.method(-7379362141078450764L, key);
            Object found;
            try {
                found = lookup.invoke(invokerMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The looked-up value must be a RemoteSessionInvoker; any other type fails this cast.
            RemoteSessionInvoker invoker = (RemoteSessionInvoker) found;
            Collection sessions;
            resolve:
            {
                RemoteSessionInvoker target;
                Object[] sessionArgs;
                invoke:
                {
                    withKey:
                    {
                        try {
                            target = invoker;
                            sessionArgs = markers;
                            if (key <= 0L) {
                                break invoke;
                            }
                            // Null markers skip the missing-invoker check and go straight to the
                            // session call.
                            if (sessionArgs == null) {
                                break withKey;
                            }
                            if (target != null) {
                                target = invoker;
                                break withKey;
                            }
                        } catch (IllegalArgumentException e) {
                            throw passThrough(e);
                        }
                        // Reached only when markers are present and the invoker is missing; the
                        // static call takes no receiver and no arguments.
                        Object[] emptyArgs = ReflectionAccess.noArgs();
                        Method emptyList = ReflectionAccess.method(-7397192790246185464L, key);
                        try {
                            sessions = (List) emptyList.invoke(null, emptyArgs);
                            break resolve;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // The sessions key is the only argument the invoker receives.
                    sessionArgs = ReflectionAccess.args(sessionsKey);
                }
                Method getSessions = ReflectionAccess.method(-7387402744408900844L, key);
                try {
                    // The invoker's result is returned as given and is not copied.
                    sessions = (Collection) getSessions.invoke(target, sessionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                // The guard runs after both branches, so a null from either the invoker or the
                // static method leads to the report call.
                if (key >= 0L && sessions == null) {
                    Object[] reportArgs = ReflectionAccess.args(2);
                    Method report = ReflectionAccess.method(-7412688904316794857L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return sessions;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String describeClient(ClientSession client) {
        try {
            // Fixed key; the three derived keys below are therefore constants too.
            long key = 121509753680118L;
            long stateKey = key ^ 0x3b6c6fa556faL;
            long nameKey = key ^ 0x58e4b4bc91b2L;
            long fallbackKey = key ^ 0x173e25174211L;
            Marker[] markers = HookRegistry.getMarkers();
            // Stays null when the handler branch is skipped, which routes control to the fallback.
            String description = null;
            Object handlerMap = ReflectionAccess.field(8153179041644535931L, key).get(this);
            Object[] lookupArgs = ReflectionAccess.args(client);
            Method lookup = ReflectionAccess.method(8184480534022874550L, key);
            Object found;
            try {
                found = lookup.invoke(handlerMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientHandler handler = (ClientHandler) found;
            describe:
            {
                ClientHandler target;
                try {
                    target = handler;
                    // With markers present, a missing handler jumps past the name lookup; with
                    // null markers no such guard applies.
                    if (markers != null) {
                        if (target == null) {
                            break describe;
                        }
                        target = handler;
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                Object[] stateArgs = ReflectionAccess.args(stateKey);
                Method getState = ReflectionAccess.method(8168618163769921421L, key);
                Object state;
                try {
                    // The state comes from the handler for stateKey, and the name from that state
                    // for nameKey.
                    state = getState.invoke(target, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] nameArgs = ReflectionAccess.args(nameKey);
                Method getName = ReflectionAccess.method(8168828556083781911L, key);
                try {
                    // The name is cast to String, and a null name is allowed and later sent to the
                    // fallback.
                    description = (String) getName.invoke(state, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String result;
            try {
                result = description;
                // With null markers the description is returned even when null; otherwise a
                // non-null description wins and only a null one reaches the fallback.
                if (markers == null) {
                    return result;
                }
                if (result != null) {
                    return description;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] fallbackArgs = ReflectionAccess.args(fallbackKey);
            Method fallback = ReflectionAccess.method(8174720546818928069L, key);
            try {
                // The fallback runs on the client session, not on this proxy or the handler.
                result = (String) fallback.invoke(client, fallbackArgs);
                return result;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public ClientSettings openSyncChannel(ClientSession client, long key, Handle handle) {
        try {
            // Six keys are derived up front, though the open, ready, attach, notify and flush keys
            // are used only when a handler exists.
            long openKey = key ^ 0x10dc1c7482b6L;
            long readyKey = key ^ 0x74a1baf7d79cL;
            long attachKey = key ^ 0x5783fe4b9c30L;
            long notifyKey = key ^ 0x34f1b79ae591L;
            // Split into 16 high bits and 48 low bits for the notify call, which takes them as a
            // short and a long.
            int notifyHigh = (int) (notifyKey >>> 48);
            long notifyLow = notifyKey << 16 >>> 16;
            long flushKey = key ^ 0x57bf370b6de1L;
            long settingsKey = key ^ 0x797b9d0616ccL;
            Marker[] markers = HookRegistry.getMarkers();
            Object handlerMap = ReflectionAccess.field(4842363884675584621L, key).get(this);
            Object[] lookupArgs = ReflectionAccess.args(client);
            Method lookup = ReflectionAccess.method(4864869215316563872L, key);
            Object found;
            try {
                found = lookup.invoke(handlerMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientHandler handler = (ClientHandler) found;
            RemoteHandlerProxy target;
            Object[] settingsArgs;
            resolve:
            {
                prepareArgs:
                {
                    open:
                    {
                        try {
                            // No handler: skip opening and go straight to building the settings.
                            if (handler == null) {
                                break open;
                            }
                            target = this;
                            settingsArgs = markers;
                            if (key < 0L) {
                                break resolve;
                            }
                            // With null markers the open steps are skipped as well, and only the
                            // settings call runs.
                            if (settingsArgs == null) {
                                break prepareArgs;
                            }
                        } catch (IllegalArgumentException e) {
                            throw passThrough(e);
                        }
                        // The field read from target, which is this proxy, supplies the object
                        // that opens the session; the same field is read again for the notify and
                        // flush steps.
                        Object registryRef = ReflectionAccess.field(4842473695961057324L, key).get(target);
                        // The session is opened with the handler, the handle, openKey and a fixed
                        // null as the fourth argument.
                        Object[] openArgs = ReflectionAccess.args(handler, handle, openKey, null);
                        Method openSession = ReflectionAccess.method(4849089006854467023L, key);
                        ActiveSession session;
                        try {
                            // The result must be an ActiveSession; another type fails this cast.
                            session = (ActiveSession) openSession.invoke(registryRef, openArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        try {
                            Object[] readyArgs = ReflectionAccess.args(readyKey);
                            Method isReady = ReflectionAccess.method(4857874404587722230L, key);
                            boolean ready;
                            try {
                                ready = (Boolean) isReady.invoke(session, readyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // A session that is not ready leaves the handler unattached and sends
                            // no notification or flush, but the settings are still returned.
                            if (ready) {
                                // The handle is attached to the handler with a fixed true as the
                                // last argument.
                                Object[] attachArgs = ReflectionAccess.args(attachKey, handle, true);
                                Method attach = ReflectionAccess.method(4837929341020614886L, key);
                                try {
                                    attach.invoke(handler, attachArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object notifyTarget = ReflectionAccess.field(4842473695961057324L, key).get(this);
                                // The notification passes true, null and the two parts of
                                // notifyKey.
                                Object[] notifyArgs = ReflectionAccess.args(true, null, (short) notifyHigh, notifyLow);
                                Method notifyMethod = ReflectionAccess.method(4862257386708655306L, key);
                                try {
                                    notifyMethod.invoke(notifyTarget, notifyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object flushTarget = ReflectionAccess.field(4842473695961057324L, key).get(this);
                                Object[] flushArgs = ReflectionAccess.args(flushKey);
                                // The flush comes last, after the attach and notify steps have
                                // completed without throwing.
                                Method flush = ReflectionAccess.method(4848378216318702644L, key);
                                try {
                                    flush.invoke(flushTarget, flushArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            throw passThrough(e);
                        }
                    }
                    // All open paths end here so that the settings call always runs on this proxy.
                    target = this;
                }
                settingsArgs = ReflectionAccess.args(settingsKey, client);
            }
            // The returned settings come from this proxy, not from the opened session.
            Method getSettings = ReflectionAccess.method(4842729015453099113L, key);
            try {
                return (ClientSettings) getSettings.invoke(target, settingsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void syncEntries(ClientSession client, short keyHigh, long keyLow) {
        try {
            // Rebuilds the 64-bit key from a 16-bit high part and a 48-bit low part. For example,
            // keyHigh 1 and keyLow 5 give 0x0001_0000_0000_0005. keyHigh -1 gives a key starting
            // 0xFFFF, since the sign-extension bits are shifted out above bit 63.
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            long collectKey = key ^ 0x501aa63127d4L;
            long resetKey = key ^ 0x6fe6c3e3d215L;
            long updateKey = key ^ 0x2eaaa994cf93L;
            // The update key is split again into a short and a long for the per-handle update
            // call.
            int updateHigh = (int) (updateKey >>> 48);
            long updateLow = updateKey << 16 >>> 16;
            long stateKey = key ^ 0x6c0299e401f4L;
            long refreshKey = key ^ 0x11e6e791fdc0L;
            long unlockKey = key ^ 0x4659d09a9021L;
            Marker[] markers = HookRegistry.getMarkers();
            // The handles come from a method on this proxy, resolved for collectKey and called
            // with the client.
            Object[] collectArgs = ReflectionAccess.args(collectKey, client);
            Method collect = ReflectionAccess.method(-4687120055132464987L, key);
            Collection handles;
            try {
                handles = (Collection) collect.invoke(this, collectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            sync:
            {
                try {
                    Object[] iteratorArgs = ReflectionAccess.noArgs();
                    Method iteratorMethod = ReflectionAccess.method(-4719903557437278338L, key);
                    Object iterator;
                    try {
                        // The first pass uses this iterator; the second pass asks the same
                        // collection for a fresh one.
                        iterator = (Iterator) iteratorMethod.invoke(handles, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] hasNextArgs = ReflectionAccess.noArgs();
                        Method hasNextMethod = ReflectionAccess.method(-4722627310640682725L, key);
                        boolean hasMore;
                        try {
                            hasMore = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // phase 0 means a handle was just taken for the reset pass; phase 1 means
                        // the reset pass is used up and the second pass must begin.
                        Object current = null;
                        int phase;
                        if (hasMore) {
                            Object[] nextArgs = ReflectionAccess.noArgs();
                            Method nextMethod = ReflectionAccess.method(-4722555890929382859L, key);
                            try {
                                current = nextMethod.invoke(iterator, nextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            phase = 0;
                        } else {
                            phase = 1;
                        }
                        while (true) {
                            Object pending = null;
                            int step;
                            dispatch:
                            {
                                if (phase == 0) {
                                    Handle handle = (Handle) current;
                                    reset:
                                    {
                                        try {
                                            // The reset takes only resetKey; its result is
                                            // ignored.
                                            Object[] resetArgs = ReflectionAccess.args(resetKey);
                                            Method resetMethod = ReflectionAccess.method(-4717095042929786032L,
                                                    key);
                                            try {
                                                resetMethod.invoke(handle, resetArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        } catch (Throwable e) {
                                            // a failing handle does not stop the first pass
                                            break reset;
                                        }
                                        // pending reuses the markers value here and is overwritten
                                        // by the hasNext-style call before the second pass reads
                                        // it.
                                        pending = markers;
                                        if (key <= 0L) {
                                            step = 1;
                                            break dispatch;
                                        }
                                        if (pending == null) {
                                            step = 0;
                                            break dispatch;
                                        }
                                    }
                                    // With markers present the inner loop is left and the outer
                                    // loop fetches the next handle for reset.
                                    if (markers == null) {
                                        phase = 1;
                                        continue;
                                    }
                                    break;
                                }
                                // Starts the second pass with a fresh iterator from the same
                                // method that produced the first, so the collection is walked from
                                // its start again.
                                Object[] restartArgs = ReflectionAccess.noArgs();
                                Method restart = ReflectionAccess.method(-4719903557437278338L, key);
                                try {
                                    current = (Iterator) restart.invoke(handles, restartArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (key <= 0L) {
                                    phase = 0;
                                    continue;
                                }
                                // From here on iterator refers to the second-pass iterator, and
                                // step 0 sends control to the hasNext check below.
                                iterator = current;
                                step = 0;
                            }
                            while (true) {
                                if (step != 0) {
                                    // pending holds the last Boolean from the iterator's
                                    // hasNext-style call, and a false value ends the second pass.
                                    boolean more = (Boolean) pending;
                                    if (more) {
                                        Object[] nextArgs = ReflectionAccess.noArgs();
                                        Method nextMethod = ReflectionAccess.method(-4722555890929382859L, key);
                                        Object next;
                                        try {
                                            next = nextMethod.invoke(iterator, nextArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Handle handle = (Handle) next;
                                        // Each handle is updated with the split update key before
                                        // its asset is read, so the active check sees the updated
                                        // handle.
                                        Object[] updateArgs = ReflectionAccess.args((short) updateHigh, updateLow);
                                        Method update = ReflectionAccess.method(-4706510839784395457L, key);
                                        try {
                                            update.invoke(handle, updateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] assetArgs = ReflectionAccess.noArgs();
                                        Method getAsset = ReflectionAccess.method(-4707302609875953342L, key);
                                        Asset asset;
                                        try {
                                            // The asset is read from the handle with no arguments
                                            // and cast to Asset.
                                            asset = (Asset) getAsset.invoke(handle, assetArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Throwable failure;
                                        fail:
                                        {
                                            proceed:
                                            {
                                                Throwable error;
                                                wrapError:
                                                {
                                                    Asset checked;
                                                    Object[] stateArgs;
                                                    check:
                                                    {
                                                        withState:
                                                        {
                                                            present:
                                                            {
                                                                Throwable cause;
                                                                try {
                                                                    if (markers == null) {
                                                                        return;
                                                                    }
                                                                    try {
                                                                        checked = asset;
                                                                        stateArgs = markers;
                                                                        // With markers present and a non-negative keyHigh, a
                                                                        // non-null asset goes on to the active check and a
                                                                        // null asset moves straight to the next handle.
                                                                        if (keyHigh >= 0) {
                                                                            if (stateArgs != null) {
                                                                                if (checked != null) {
                                                                                    break present;
                                                                                }
                                                                                break proceed;
                                                                            }
                                                                            break withState;
                                                                        }
                                                                        break check;
                                                                    } catch (Throwable e) {
                                                                        cause = e;
                                                                    }
                                                                } catch (Throwable e) {
                                                                    try {
                                                                        throw passThrough(e);
                                                                    } catch (Throwable e1) {
                                                                        cause = e1;
                                                                    }
                                                                }
                                                                throw passThrough(cause);
                                                            }
                                                            checked = asset;
                                                        }
                                                        try {
                                                            // The active check takes only stateKey.
                                                            stateArgs = ReflectionAccess.args(stateKey);
                                                        } catch (Throwable e) {
                                                            error = e;
                                                            break wrapError;
                                                        }
                                                    }
                                                    try {
                                                        Method isActive = ReflectionAccess.method(-4730138622027575002L,
                                                                key);
                                                        boolean active;
                                                        try {
                                                            // The active flag is unboxed from Boolean, so a null
                                                            // answer would throw NullPointerException, which
                                                            // ends the pass through the unlock path.
                                                            active = (Boolean) isActive.invoke(checked, stateArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        // Only an inactive asset triggers a refresh; an
                                                        // active one moves straight on to the next handle.
                                                        if (!active) {
                                                            try {
                                                                Object[] refreshArgs = ReflectionAccess.args(client,
                                                                        refreshKey, handle);
                                                                Method refresh = ReflectionAccess.method(-4687022001535337695L,
                                                                        key);
                                                                try {
                                                                    // The refresh runs on this proxy with the client,
                                                                    // refreshKey and the handle, in that order.
                                                                    refresh.invoke(this, refreshArgs);
                                                                } catch (InvocationTargetException e) {
                                                                    throw e.getTargetException();
                                                                }
                                                                if (key >= 0L) {
                                                                    if (markers == null) {
                                                                        break proceed;
                                                                    }
                                                                    break;
                                                                }
                                                                return;
                                                            } catch (Throwable e) {
                                                                // A throwable from the refresh is rethrown further
                                                                // down, so the catch around both passes still runs
                                                                // the unlock step.
                                                                failure = e;
                                                                break fail;
                                                            }
                                                        }
                                                        break proceed;
                                                    } catch (Throwable e) {
                                                        error = e;
                                                    }
                                                }
                                                try {
                                                    throw passThrough(error);
                                                } catch (Throwable e) {
                                                    failure = e;
                                                    break fail;
                                                }
                                            }
                                            try {
                                                if (markers == null) {
                                                    break;
                                                }
                                                // A null or active asset lands here, and step 0 goes
                                                // back to ask the iterator for the next handle.
                                                step = 0;
                                                continue;
                                            } catch (Throwable e) {
                                                failure = e;
                                            }
                                        }
                                        throw passThrough(failure);
                                    }
                                    break;
                                }
                                // Asks the second-pass iterator whether more handles remain; the
                                // answer is stored in pending and examined at the top of the loop.
                                Object[] checkArgs = ReflectionAccess.noArgs();
                                Method checkNext = ReflectionAccess.method(-4722627310640682725L, key);
                                try {
                                    pending = checkNext.invoke(iterator, checkArgs);
                                    step = 1;
                                    continue;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            break sync;
                        }
                    }
                } catch (Throwable t) {
                    // On any throwable from either pass, the unlock step runs before the throwable
                    // is rethrown, so it happens on failure as well as on success.
                    Object lock = ReflectionAccess.field(-4687123728532802068L, key).get(this);
                    Object[] unlockArgs = ReflectionAccess.args(unlockKey);
                    Method unlock = ReflectionAccess.method(-4717248299349120524L, key);
                    try {
                        unlock.invoke(lock, unlockArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The original throwable is rethrown, not a wrapper, after the unlock step
                    // succeeds.
                    throw t;
                }
            }
            // Normal exit: the same unlock step as in the catch path, with the same field and key.
            Object lock = ReflectionAccess.field(-4687123728532802068L, key).get(this);
            Object[] unlockArgs = ReflectionAccess.args(unlockKey);
            Method unlock = ReflectionAccess.method(-4717248299349120524L, key);
            try {
                unlock.invoke(lock, unlockArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void scheduleSync(long key, boolean flag) {
        try {
            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            // The lambda captures only flag and this proxy; it runs whenever the executor picks it
            // up.
            Object[] submitArgs = ReflectionAccess.args((Runnable) () -> closeSession(flag));
            Method submit = ReflectionAccess.method(706559029827211090L, key);
            try {
                submit.invoke(executor, submitArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Clears the state that a registry field exposes, then branches on flag. When flag is true
     * (and markers are present), it makes a shortcut call and returns. When flag is false, it
     * filters the registry's assets with isLocal, matches the result against the owning registry
     * and resets the registry when the match result is not empty. A final release call, with the
     * split releaseKey and another field of this proxy, runs after that path both on success and
     * before a failure is rethrown.
     */
    private void closeSession(boolean flag) {
        try {
            // Fixed key, so every derived key in this method is a constant.
            long key = 81511933251569L;
            long viewKey = key ^ 0x58f550ecd184L;
            long clearKey = key ^ 0x1dd8f26256b4L;
            long shortcutKey = key ^ 0x36da154497b7L;
            long filterKey = key ^ 0x7138fbd82880L;
            // The filter, reset and release keys are each split into a short high part and a
            // 48-bit low part.
            int filterHigh = (int) (filterKey >>> 48);
            long filterLow = filterKey << 16 >>> 16;
            long matchKey = key ^ 0x4798deafbf16L;
            long resetKey = key ^ 0x3a7b9b2a6da0L;
            int resetHigh = (int) (resetKey >>> 48);
            long resetLow = resetKey << 16 >>> 16;
            long releaseKey = key ^ 0x6af33147261aL;
            int releaseHigh = (int) (releaseKey >>> 48);
            long releaseLow = releaseKey << 16 >>> 16;
            Marker[] markers = HookRegistry.getMarkers();
            Object registryRef = ReflectionAccess.field(-8204808779537300163L, key).get(this);
            Object[] viewArgs = ReflectionAccess.args(viewKey);
            Method view = ReflectionAccess.method(-8188548517782143290L, key);
            Object state;
            try {
                // The view and clear calls always run first, before flag is examined.
                state = view.invoke(registryRef, viewArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] clearArgs = ReflectionAccess.args(clearKey);
            Method clear = ReflectionAccess.method(-8188602238957379415L, key);
            try {
                clear.invoke(state, clearArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HookRegistry owningRegistry;
            RemoteHandlerProxy self;
            release:
            {
                Throwable failure;
                failed:
                {
                    boolean matched;
                    evaluated:
                    {
                        proceed:
                        {
                            IllegalArgumentException error;
                            try {
                                // matched starts as flag and is later overwritten by the emptiness
                                // test of the match result.
                                matched = flag;
                                if (markers == null) {
                                    break evaluated;
                                }
                                try {
                                    // flag true with markers present: the shortcut call runs and
                                    // the method returns at once, before any filter, reset or
                                    // release step.
                                    if (matched) {
                                        Object target = ReflectionAccess.field(-8204808779537300163L, key)
                                                .get(this);
                                        Object[] shortcutArgs = ReflectionAccess.args(shortcutKey);
                                        Method shortcut = ReflectionAccess.method(-8174123294294853251L, key);
                                        try {
                                            shortcut.invoke(target, shortcutArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (markers != null) {
                                            return;
                                        }
                                    }
                                    break proceed;
                                } catch (IllegalArgumentException e) {
                                    error = e;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw passThrough(e);
                                } catch (IllegalArgumentException e1) {
                                    error = e1;
                                }
                            }
                            throw passThrough(error);
                        }
                        try {
                            try {
                                // The registry is read from the same field used by every other
                                // registry call in this method and cast to HookRegistry.
                                owningRegistry = (HookRegistry) ReflectionAccess.field(-8204808779537300163L, key).get(this);
                                self = this;
                                if (markers == null) {
                                    break release;
                                }
                                Object target = ReflectionAccess.field(-8204808779537300163L, key).get(self);
                                // The filter gets false, the isLocal predicate and the two parts
                                // of filterKey.
                                Object[] filterArgs = ReflectionAccess.args(false,
                                        (Predicate<Asset>) RemoteHandlerProxy::isLocal, (short) filterHigh, filterLow);
                                Method filter = ReflectionAccess.method(-8184324075099057701L, key);
                                Object filtered;
                                try {
                                    filtered = filter.invoke(target, filterArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] matchArgs = ReflectionAccess.args(filtered, matchKey);
                                Method match = ReflectionAccess.method(-8191919260670594098L, key);
                                Object matchResult;
                                try {
                                    // The match runs on the owning registry with the filtered
                                    // result and matchKey.
                                    matchResult = match.invoke(owningRegistry, matchArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] emptyArgs = ReflectionAccess.noArgs();
                                Method isEmpty = ReflectionAccess.method(-8174245407016499414L, key);
                                try {
                                    // matched now tells whether the match result is empty, and a
                                    // false value sends control to the reset.
                                    matched = (Boolean) isEmpty.invoke(matchResult, emptyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException e) {
                                throw passThrough(e);
                            }
                        } catch (Throwable e) {
                            // A failure in the filter, match or emptiness step is kept and
                            // rethrown only after the release call below.
                            failure = e;
                            break failed;
                        }
                    }
                    try {
                        try {
                            // Reset only when the match result is not empty; with null markers
                            // this tests flag directly instead.
                            if (!matched) {
                                Object target = ReflectionAccess.field(-8204808779537300163L, key).get(this);
                                Object[] resetArgs = ReflectionAccess.args((short) resetHigh, resetLow);
                                Method reset = ReflectionAccess.method(-8188522009773343675L, key);
                                try {
                                    reset.invoke(target, resetArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            throw passThrough(e);
                        }
                    } catch (Throwable e) {
                        // A failing reset takes the same route as the other failures: release
                        // first, then rethrow.
                        failure = e;
                        break failed;
                    }
                    owningRegistry = (HookRegistry) ReflectionAccess.field(-8204808779537300163L, key).get(this);
                    self = this;
                    break release;
                }
                // Failure path: release the registry with the same kind of arguments as the
                // success path, then rethrow the stored throwable unchanged.
                Object target = ReflectionAccess.field(-8204808779537300163L, key).get(this);
                Object[] releaseArgs = ReflectionAccess.args((short) releaseHigh, releaseLow,
                        ReflectionAccess.field(-8204350195578441463L, key).get(this));
                Method releaseMethod = ReflectionAccess.method(-8198352304638809221L, key);
                try {
                    releaseMethod.invoke(target, releaseArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                throw failure;
            }
            // Success path: release on the registry read earlier, passing the field value read
            // from self.
            Object[] releaseArgs = ReflectionAccess.args((short) releaseHigh, releaseLow,
                    ReflectionAccess.field(-8204350195578441463L, key).get(self));
            Method releaseMethod = ReflectionAccess.method(-8198352304638809221L, key);
            try {
                releaseMethod.invoke(owningRegistry, releaseArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Predicate handed to the filter in closeSession. With markers present, an asset that is not a
     * Badge passes, and a Badge passes only when its check method, resolved with badgeKey, returns
     * true. Because null is not an instance of Badge, a null asset also passes. With null markers
     * the method only reports whether the asset is a Badge.
     */
    private static boolean isLocal(Asset asset) {
        try {
            long key = 29739103078745L;
            // Fixed key, so the check method and its argument are the same on every call.
            long badgeKey = key ^ 0x4baca4475562L;
            Marker[] markers = HookRegistry.getMarkers();
            IllegalArgumentException failure;
            IllegalArgumentException error;
            evaluate:
            {
                boolean result;
                try {
                    result = asset instanceof Badge;
                    if (markers == null) {
                        return result;
                    }
                    if (!result) {
                        result = true;
                        return result;
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        throw passThrough(e);
                    } catch (IllegalArgumentException e1) {
                        failure = e1;
                        break evaluate;
                    }
                }
                try {
                    try {
                        Badge badge = (Badge) asset;
                        Object[] badgeArgs = ReflectionAccess.args(badgeKey);
                        Method check = ReflectionAccess.method(-3977482133128643938L, key);
                        try {
                            // The check answer is unboxed from Boolean, so a null result would
                            // throw NullPointerException through sneakyThrow.
                            result = (Boolean) check.invoke(badge, badgeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (markers == null) {
                            return result;
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        break evaluate;
                    }
                    if (result) {
                        result = true;
                        return result;
                    }
                    return false;
                } catch (IllegalArgumentException e) {
                    error = e;
                    throw passThrough(error);
                }
            }
            try {
                throw passThrough(failure);
            } catch (IllegalArgumentException e) {
                error = e;
            }
            throw passThrough(error);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a message from a format template and two or three argument strings chosen by index,
     * and every path ends in a throw, so the method never returns normally. With markers present,
     * index 1 or 2 gives an IllegalStateException. Any other index, such as the 0 the constructor
     * passes, gives an IllegalArgumentException.
     */
    private static void reportBadArgument(int index) {
        try {
            long key = 31520664340372L;
            Marker[] markers = HookRegistry.getMarkers();
            String template;
            pickTemplate:
            {
                try {
                    switch (index) {
                        case 1:
                        case 2:
                            break;
                        default:
                            // Indices other than 1 and 2 use a different template from indices 1
                            // and 2.
                            template = decryptString(100661760 - 762, 100661760 - 8554, (int) key);
                            break pickTemplate;
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                template = decryptString(100661760 - 761, -100661760 - -27349, (int) key);
            }
            int argCount;
            countArgs:
            {
                IllegalArgumentException failure;
                try {
                    argCount = index;
                    if (markers == null) {
                        break countArgs;
                    }
                    // With markers present the argument array gets two slots for index 1 or 2 and
                    // three for any other index, matching the slots filled below.
                    switch (argCount) {
                        case 1:
                        case 2:
                            argCount = 2;
                            break countArgs;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        throw passThrough(e);
                    } catch (IllegalArgumentException e1) {
                        failure = e1;
                        throw passThrough(failure);
                    }
                }
                try {
                    argCount = 3;
                    break countArgs;
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw passThrough(failure);
            }
            Object[] formatArgs;
            fillFirst:
            {
                IllegalArgumentException failure;
                useSecondFirst:
                {
                    IllegalArgumentException inner;
                    wrapFirst:
                    {
                        try {
                            formatArgs = new Object[argCount];
                            if (markers == null) {
                                break fillFirst;
                            }
                            // First argument: one string for index 1 or 2 and another for every
                            // other index.
                            switch (index) {
                                case 1:
                                case 2:
                                    break useSecondFirst;
                                default:
                                    break;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw passThrough(e);
                            } catch (IllegalArgumentException e1) {
                                inner = e1;
                                break wrapFirst;
                            }
                        }
                        try {
                            try {
                                formatArgs[0] = decryptString(100661760 - 764, -100661760 - -13959, (int) key);
                                if (markers == null) {
                                    break useSecondFirst;
                                }
                                break fillFirst;
                            } catch (IllegalArgumentException e) {
                                inner = e;
                            }
                        } catch (IllegalArgumentException e) {
                            failure = e;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        throw passThrough(inner);
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw passThrough(failure);
                    }
                }
                try {
                    formatArgs[0] = decryptString(100661760 - 763, -100661760 - -28288, (int) key);
                    break fillFirst;
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw passThrough(failure);
            }
            fillSecond:
            {
                IllegalArgumentException failure;
                useAlternateSecond:
                {
                    IllegalArgumentException inner;
                    wrapSecond:
                    {
                        try {
                            // Second argument: index 1, index 2 and all other indices each take a
                            // different string.
                            switch (index) {
                                case 1:
                                    break;
                                case 2:
                                    break useAlternateSecond;
                                default:
                                    formatArgs[1] = decryptString(100661760 - 766, -100661760 - -2829, (int) key);
                                    if (markers == null) {
                                        break;
                                    }
                                    break fillSecond;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw passThrough(e);
                            } catch (IllegalArgumentException e1) {
                                inner = e1;
                                break wrapSecond;
                            }
                        }
                        try {
                            try {
                                formatArgs[1] = decryptString(100661760 - 765, -100661760 - -16262, (int) key);
                                if (markers == null) {
                                    break useAlternateSecond;
                                }
                                break fillSecond;
                            } catch (IllegalArgumentException e) {
                                inner = e;
                            }
                        } catch (IllegalArgumentException e) {
                            failure = e;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        throw passThrough(inner);
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw passThrough(failure);
                    }
                }
                try {
                    formatArgs[1] = decryptString(100661760 - 768, -100661760 - -24418, (int) key);
                    break fillSecond;
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw passThrough(failure);
            }
            try {
                // Only the three-slot case receives a third argument.
                switch (index) {
                    case 1:
                    case 2:
                        break;
                    default:
                        formatArgs[2] = decryptString(100661760 - 767, -100661760 - -20067, (int) key);
                        break;
                }
            } catch (IllegalArgumentException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalArgumentException e1) {
                    throw passThrough(e1);
                }
            }
            RuntimeException exception;
            create:
            {
                String message;
                try {
                    // String.format fills the template's placeholders in order from the array.
                    message = String.format(template, formatArgs);
                    switch (index) {
                        case 1:
                        case 2:
                            break;
                        default:
                            // The exception is built here but thrown only after the block, so both
                            // types leave by the same throw.
                            exception = new IllegalArgumentException(message);
                            break create;
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                exception = new IllegalStateException(message);
            }
            throw exception;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Returns the throwable unchanged.
    private static Throwable passThrough(Throwable e) {
        // Callers write throw passThrough(e), so what is thrown is exactly the exception that was
        // caught.
        return e;
    }

    // Decrypts and caches an entry of the string table.
    private static String decryptString(int id, int salt, int key) {
        // Combines id, key and a fixed mask and keeps the low 16 bits as the cache slot. Equal id
        // and key always pick the same slot, so once a slot is filled, later calls return the
        // cached interned string without decoding again.
        int slot = (id ^ key ^ 0xffffb092) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = RemoteHandlerProxy.encryptedStrings[slot].toCharArray();
            int seed;
            // The low byte of the first raw char picks the starting seed from a fixed 256-entry
            // table, so entries with different first chars start from different seeds.
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 232;
                    break;
                case 1:
                    seed = 74;
                    break;
                case 2:
                    seed = 170;
                    break;
                case 3:
                    seed = 73;
                    break;
                case 4:
                    seed = 186;
                    break;
                case 5:
                    seed = 42;
                    break;
                case 6:
                    seed = 122;
                    break;
                case 7:
                    seed = 130;
                    break;
                case 8:
                    seed = 180;
                    break;
                case 9:
                    seed = 135;
                    break;
                case 10:
                    seed = 87;
                    break;
                case 11:
                    seed = 147;
                    break;
                case 12:
                    seed = 196;
                    break;
                case 13:
                    seed = 20;
                    break;
                case 14:
                    seed = 43;
                    break;
                case 15:
                    seed = 75;
                    break;
                case 16:
                    seed = 60;
                    break;
                case 17:
                    seed = 187;
                    break;
                case 18:
                    seed = 21;
                    break;
                case 19:
                    seed = 250;
                    break;
                case 20:
                    seed = 137;
                    break;
                case 21:
                    seed = 51;
                    break;
                case 22:
                    seed = 17;
                    break;
                case 23:
                    seed = 117;
                    break;
                case 24:
                    seed = 230;
                    break;
                case 25:
                    seed = 83;
                    break;
                case 26:
                    seed = 168;
                    break;
                case 27:
                    seed = 199;
                    break;
                case 28:
                    seed = 31;
                    break;
                case 29:
                    seed = 212;
                    break;
                case 30:
                    seed = 64;
                    break;
                case 31:
                    seed = 242;
                    break;
                case 32:
                    seed = 107;
                    break;
                case 33:
                    seed = 149;
                    break;
                case 34:
                    seed = 181;
                    break;
                case 35:
                    seed = 148;
                    break;
                case 36:
                    seed = 26;
                    break;
                case 37:
                    seed = 225;
                    break;
                case 38:
                    seed = 124;
                    break;
                case 39:
                    seed = 4;
                    break;
                case 40:
                    seed = 120;
                    break;
                case 41:
                    seed = 41;
                    break;
                case 42:
                    seed = 213;
                    break;
                case 43:
                    seed = 235;
                    break;
                case 44:
                    seed = 172;
                    break;
                case 45:
                    seed = 253;
                    break;
                case 46:
                    seed = 201;
                    break;
                case 47:
                    seed = 33;
                    break;
                case 48:
                    seed = 71;
                    break;
                case 49:
                    seed = 200;
                    break;
                case 50:
                    seed = 123;
                    break;
                case 51:
                    seed = 138;
                    break;
                case 52:
                    seed = 106;
                    break;
                case 53:
                    seed = 29;
                    break;
                case 54:
                    seed = 25;
                    break;
                case 55:
                    seed = 222;
                    break;
                case 56:
                    seed = 34;
                    break;
                case 57:
                    seed = 58;
                    break;
                case 58:
                    seed = 110;
                    break;
                case 59:
                    seed = 142;
                    break;
                case 60:
                    seed = 240;
                    break;
                case 61:
                    seed = 94;
                    break;
                case 62:
                    seed = 140;
                    break;
                case 63:
                    seed = 227;
                    break;
                case 64:
                    seed = 47;
                    break;
                case 65:
                    seed = 158;
                    break;
                case 66:
                    seed = 171;
                    break;
                case 67:
                    seed = 143;
                    break;
                case 68:
                    seed = 229;
                    break;
                case 69:
                    seed = 54;
                    break;
                case 70:
                    seed = 218;
                    break;
                case 71:
                    seed = 245;
                    break;
                case 72:
                    seed = 49;
                    break;
                case 73:
                    seed = 22;
                    break;
                case 74:
                    seed = 72;
                    break;
                case 75:
                    seed = 216;
                    break;
                case 76:
                    seed = 226;
                    break;
                case 77:
                    seed = 116;
                    break;
                case 78:
                    seed = 136;
                    break;
                case 79:
                    seed = 161;
                    break;
                case 80:
                    seed = 112;
                    break;
                case 81:
                    seed = 173;
                    break;
                case 82:
                    seed = 50;
                    break;
                case 83:
                    seed = 228;
                    break;
                case 84:
                    seed = 251;
                    break;
                case 85:
                    seed = 178;
                    break;
                case 86:
                    seed = 27;
                    break;
                case 87:
                    seed = 219;
                    break;
                case 88:
                    seed = 10;
                    break;
                case 89:
                    seed = 241;
                    break;
                case 90:
                    seed = 35;
                    break;
                case 91:
                    seed = 115;
                    break;
                case 92:
                    seed = 246;
                    break;
                case 93:
                    seed = 207;
                    break;
                case 94:
                    seed = 185;
                    break;
                case 95:
                    seed = 16;
                    break;
                case 96:
                    seed = 118;
                    break;
                case 97:
                    seed = 100;
                    break;
                case 98:
                    seed = 5;
                    break;
                case 99:
                    seed = 30;
                    break;
                case 100:
                    seed = 113;
                    break;
                case 101:
                    seed = 40;
                    break;
                case 102:
                    seed = 15;
                    break;
                case 103:
                    seed = 126;
                    break;
                case 104:
                    seed = 203;
                    break;
                case 105:
                    seed = 152;
                    break;
                case 106:
                    seed = 108;
                    break;
                case 107:
                    seed = 78;
                    break;
                case 108:
                    seed = 164;
                    break;
                case 109:
                    seed = 166;
                    break;
                case 110:
                    seed = 11;
                    break;
                case 111:
                    seed = 13;
                    break;
                case 112:
                    seed = 37;
                    break;
                case 113:
                    seed = 6;
                    break;
                case 114:
                    seed = 151;
                    break;
                case 115:
                    seed = 179;
                    break;
                case 116:
                    seed = 53;
                    break;
                case 117:
                    seed = 32;
                    break;
                case 118:
                    seed = 127;
                    break;
                case 119:
                    seed = 93;
                    break;
                case 120:
                    seed = 252;
                    break;
                case 121:
                    seed = 163;
                    break;
                case 122:
                    seed = 224;
                    break;
                case 123:
                    seed = 220;
                    break;
                case 124:
                    seed = 97;
                    break;
                case 125:
                    seed = 111;
                    break;
                case 126:
                    seed = 9;
                    break;
                case 127:
                    seed = 165;
                    break;
                case 128:
                    seed = 79;
                    break;
                case 129:
                    seed = 85;
                    break;
                case 130:
                    seed = 69;
                    break;
                case 131:
                    seed = 45;
                    break;
                case 132:
                    seed = 65;
                    break;
                case 133:
                    seed = 231;
                    break;
                case 134:
                    seed = 144;
                    break;
                case 135:
                    seed = 189;
                    break;
                case 136:
                    seed = 174;
                    break;
                case 137:
                    seed = 254;
                    break;
                case 138:
                    seed = 7;
                    break;
                case 139:
                    seed = 191;
                    break;
                case 140:
                    seed = 55;
                    break;
                case 141:
                    seed = 169;
                    break;
                case 142:
                    seed = 99;
                    break;
                case 143:
                    seed = 160;
                    break;
                case 144:
                    seed = 8;
                    break;
                case 145:
                    seed = 243;
                    break;
                case 146:
                    seed = 119;
                    break;
                case 147:
                    seed = 61;
                    break;
                case 148:
                    seed = 39;
                    break;
                case 149:
                    seed = 238;
                    break;
                case 150:
                    seed = 23;
                    break;
                case 151:
                    seed = 167;
                    break;
                case 152:
                    seed = 247;
                    break;
                case 153:
                    seed = 255;
                    break;
                case 154:
                    seed = 70;
                    break;
                case 155:
                    seed = 0;
                    break;
                case 156:
                    seed = 28;
                    break;
                case 157:
                    seed = 177;
                    break;
                case 158:
                    seed = 14;
                    break;
                case 159:
                    seed = 101;
                    break;
                case 160:
                    seed = 128;
                    break;
                case 161:
                    seed = 76;
                    break;
                case 162:
                    seed = 38;
                    break;
                case 163:
                    seed = 190;
                    break;
                case 164:
                    seed = 2;
                    break;
                case 165:
                    seed = 86;
                    break;
                case 166:
                    seed = 62;
                    break;
                case 167:
                    seed = 233;
                    break;
                case 168:
                    seed = 150;
                    break;
                case 169:
                    seed = 236;
                    break;
                case 170:
                    seed = 84;
                    break;
                case 171:
                    seed = 206;
                    break;
                case 172:
                    seed = 176;
                    break;
                case 173:
                    seed = 183;
                    break;
                case 174:
                    seed = 188;
                    break;
                case 175:
                    seed = 98;
                    break;
                case 176:
                    seed = 90;
                    break;
                case 177:
                    seed = 184;
                    break;
                case 178:
                    seed = 193;
                    break;
                case 179:
                    seed = 239;
                    break;
                case 180:
                    seed = 102;
                    break;
                case 181:
                    seed = 56;
                    break;
                case 182:
                    seed = 80;
                    break;
                case 183:
                    seed = 215;
                    break;
                case 184:
                    seed = 244;
                    break;
                case 185:
                    seed = 114;
                    break;
                case 186:
                    seed = 91;
                    break;
                case 187:
                    seed = 197;
                    break;
                case 188:
                    seed = 129;
                    break;
                case 189:
                    seed = 249;
                    break;
                case 190:
                    seed = 131;
                    break;
                case 191:
                    seed = 156;
                    break;
                case 192:
                    seed = 18;
                    break;
                case 193:
                    seed = 1;
                    break;
                case 194:
                    seed = 209;
                    break;
                case 195:
                    seed = 221;
                    break;
                case 196:
                    seed = 109;
                    break;
                case 197:
                    seed = 92;
                    break;
                case 198:
                    seed = 132;
                    break;
                case 199:
                    seed = 133;
                    break;
                case 200:
                    seed = 159;
                    break;
                case 201:
                    seed = 210;
                    break;
                case 202:
                    seed = 67;
                    break;
                case 203:
                    seed = 81;
                    break;
                case 204:
                    seed = 139;
                    break;
                case 205:
                    seed = 103;
                    break;
                case 206:
                    seed = 141;
                    break;
                case 207:
                    seed = 125;
                    break;
                case 208:
                    seed = 59;
                    break;
                case 209:
                    seed = 44;
                    break;
                case 210:
                    seed = 202;
                    break;
                case 211:
                    seed = 153;
                    break;
                case 212:
                    seed = 195;
                    break;
                case 213:
                    seed = 104;
                    break;
                case 214:
                    seed = 24;
                    break;
                case 215:
                    seed = 36;
                    break;
                case 216:
                    seed = 3;
                    break;
                case 217:
                    seed = 237;
                    break;
                case 218:
                    seed = 205;
                    break;
                case 219:
                    seed = 146;
                    break;
                case 220:
                    seed = 134;
                    break;
                case 221:
                    seed = 182;
                    break;
                case 222:
                    seed = 57;
                    break;
                case 223:
                    seed = 12;
                    break;
                case 224:
                    seed = 162;
                    break;
                case 225:
                    seed = 211;
                    break;
                case 226:
                    seed = 96;
                    break;
                case 227:
                    seed = 192;
                    break;
                case 228:
                    seed = 204;
                    break;
                case 229:
                    seed = 234;
                    break;
                case 230:
                    seed = 48;
                    break;
                case 231:
                    seed = 208;
                    break;
                case 232:
                    seed = 89;
                    break;
                case 233:
                    seed = 154;
                    break;
                case 234:
                    seed = 52;
                    break;
                case 235:
                    seed = 63;
                    break;
                case 236:
                    seed = 198;
                    break;
                case 237:
                    seed = 46;
                    break;
                case 238:
                    seed = 82;
                    break;
                case 239:
                    seed = 223;
                    break;
                case 240:
                    seed = 145;
                    break;
                case 241:
                    seed = 77;
                    break;
                case 242:
                    seed = 194;
                    break;
                case 243:
                    seed = 248;
                    break;
                case 244:
                    seed = 155;
                    break;
                case 245:
                    seed = 19;
                    break;
                case 246:
                    seed = 217;
                    break;
                case 247:
                    seed = 105;
                    break;
                case 248:
                    seed = 175;
                    break;
                case 249:
                    seed = 66;
                    break;
                case 250:
                    seed = 214;
                    break;
                case 251:
                    seed = 88;
                    break;
                case 252:
                    seed = 95;
                    break;
                case 253:
                    seed = 68;
                    break;
                case 254:
                    seed = 157;
                    break;
                default:
                    seed = 121;
                    break;
            }
            int mixed;
            // Both starting keys come from salt XOR key: the even key from its low byte and the
            // odd key from the next byte, each minus the seed and wrapped into 0 to 255. For
            // example, a byte of 10 with a seed of 30 gives -20, which wraps to 236.
            int evenKey = ((mixed = salt ^ key) & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys. After a char is decoded, its key
            // is rotated right by 3 within 8 bits and XORed with the decoded char, so each key
            // depends on all earlier decoded chars of the same parity. For example, a key of 1
            // rotates to 32 before the XOR.
            for (int pos = 0; pos < chars.length; pos++) {
                char c = chars[pos];
                if (pos % 2 == 0) {
                    chars[pos] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // The cache write happens only after the whole string is decoded, and interning lets
            // equal decoded strings share one instance.
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause. The
        // declared RuntimeException return type lets callers write throw sneakyThrow(t), so the
        // compiler treats that path as ending. The method itself never returns.
        throw (T) thrown;
    }
}
