/*
 * Builds a registry that ties a list of collaborating components to a client session and keeps two
 * results of that setup in final fields: a handler map and an owner. The constructor runs a fixed
 * sequence of reflective calls. It checks the list, builds the map, resolves the owner through a
 * lookup whose failure supplier throws IllegalStateException, binds both sessions, and then
 * registers listeners. Through those listeners each member's events come back to this instance and
 * each action panel reaches every member. Every reflective call unwraps InvocationTargetException,
 * and all failures are rethrown unchecked through sneakyThrow. Many branches take a shortened path
 * when ErrorStrings.get() is non-null, and the comments below describe the path where it is null.
 */
package com.intellij.ide.bridge;

import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.eventlog.Change;
import com.intellij.ide.collab.Marker;
import com.intellij.ide.collab.events.Event;
import com.intellij.ide.sharing.ActionPanel;
import com.intellij.ide.sharing.ClientHandle;
import com.intellij.ide.sharing.ClientState;
import com.intellij.ide.sharing.Session;
import com.intellij.ide.collab.state.Status;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.jetbrains.codeWithMe.model.k;
import org.jetbrains.annotations.NotNull;

/**
 * The only fields assigned at run time are the handler map and the owner, both set once in the
 * constructor. The boolean fields are read and written through reflective accessors. Everything
 * else in the class either wires listeners, computes a value on demand, or decodes messages.
 */
public class ComponentRegistry
extends RemoteBridge
implements BridgeContract {
    /**
     * Assigned once in the constructor from the Map returned by a reflective call that receives
     * the constructor's list and a split key. That Map is stored as-is, with no copy taken.
     */
    private final Map<ClientHandle, Component2> handlers;
    /**
     * Assigned once in the constructor from a lookup over the list with ActionTarget.class. If
     * that lookup finds nothing, its exception supplier throws IllegalStateException and
     * construction fails before this field is set.
     */
    private final ActionTarget owner;
    private boolean ready;
    /**
     * Holds 22 entries after the static initializer has run. Each entry has gone through only the
     * first XOR stage, and decode2 applies the second stage when the entry is first requested.
     */
    private static final String[] ENCODED;
    /**
     * Cache parallel to ENCODED, indexed the same way. A null slot means the entry has not been
     * decoded yet, so the array starts all null and fills in as messages are first requested.
     */
    private static final String[] DECODED;

    // Unpacks the encrypted string table; entries are decrypted lazily by decode2.
    static {
        // The two packed tables together must produce exactly 22 chunks. count indexes this
        // 22-slot array, and decode2 assumes ENCODED and DECODED have the same size.
        String[] strings = new String[22];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Only the first chunk's length is a literal here. Each later chunk's length is the
        // character stored right after the previous chunk, which the loop reads at the updated
        // offset.
        char chunkLength = '\u0012';
        // Starting at -1 lets the first pre-increment land on index 0. Later the same
        // pre-increment steps over the length character. With a first chunk of 18, characters 0–17
        // form the chunk, the length of the next one sits at 18, and that chunk begins at 19.
        int offset = -1;
        int mask = 76;
        boolean lastTable = false;
        while (true) {
            offset++;
            // The chunk is copied into a fresh char array, so unmasking never touches the packed
            // string itself.
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int salt;
                // The salt repeats with period 7 over positions inside a chunk, and the XOR key
                // for a character is mask ^ salt. In the first table, with mask 76, position 8
                // gives 8 % 7 = 1, salt 4, and key 76 ^ 4 = 72.
                switch (position % 7) {
                    case 0: {
                        salt = 25;
                        break;
                    }
                    case 1: {
                        salt = 4;
                        break;
                    }
                    case 2: {
                        salt = 116;
                        break;
                    }
                    case 3: {
                        salt = 66;
                        break;
                    }
                    case 4: {
                        salt = 47;
                        break;
                    }
                    case 5: {
                        salt = 59;
                        break;
                    }
                    default: {
                        salt = 19;
                        break;
                    }
                }
                // XOR with the same key is its own inverse, so this one step both masks and
                // unmasks. Nothing depends on the character's previous value beyond the XOR
                // itself.
                chars[position] = (char) (chars[position] ^ (mask ^ salt));
                position++;
            } while (position < chars.length);
            // Interning lets equal results share one String instance across the table.
            strings[count++] = new String(chars).intern();
            // Moves offset onto the length character of the next chunk. If offset is still inside
            // the current table, that character becomes the next chunk length and the loop
            // continues.
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // lastTable is false during the first table and true during the second. Running out of
            // data therefore switches tables once, and the second time ends the loop.
            if (lastTable) {
                break;
            }
            packed = "";
            packedLength = "".length();
            // The second table starts with a chunk of 10 and uses mask 72, so the same position
            // gets a different key than in the first table. Position 8 there gives 72 ^ 4 = 76.
            chunkLength = '\n';
            offset = -1;
            mask = 72;
            lastTable = true;
        }
        // ENCODED receives the unmasked chunks. DECODED is created empty so decode2 can tell
        // decoded slots from pending ones.
        ENCODED = strings;
        DECODED = new String[22];
    }

    /**
     * Runs every setup step in one pass, in this order. It resets a boolean field and runs a check
     * whose result is ignored. It builds the handler map, resolves the owner, binds sessions,
     * subscribes for components, hooks every list member's events, and subscribes for panels. The
     * final fields handlers and owner are both assigned before the member loop, so even the early
     * return inside that loop leaves them set. Any failure in any step ends construction.
     */
    public ComponentRegistry(@NotNull Marker marker, @NotNull long key, @NotNull ClientSession clientSession, @NotNull Session session, @NotNull List<Component2> list) throws IllegalAccessException {
        // The parent receives a ClientState obtained with get(null) and a key derived by XOR, not
        // the raw key. Every derived key below follows the same key ^ constant pattern, so a
        // different incoming key changes all of them together.
        super(marker, clientSession, session, (ClientState) k.c(6268529442848848788L, key).get(null), key ^ 0x42135a9ac910L);
        long validateKey = key ^ 0x5b3dc2ba1c2L;
        long groupKey = key ^ 0x6f32dfa21ddcL;
        // A split key keeps the top 16 bits in an int that is later narrowed to short, and the low
        // 48 bits in a long. A value of 0x0001_0000_0000_0002 gives the pair (1, 2). Rebuilding
        // with (long) high << 48 | low << 16 >>> 16 returns the same value even for a high part of
        // 0x8000 or more: the short is then negative, but its sign-extended bits shift out past
        // bit 63.
        int groupKeyHigh = (int) (groupKey >>> 48);
        long groupKeyLow = groupKey << 16 >>> 16;
        long findKey = key ^ 0x63a17097fdb2L;
        int findKeyHigh = (int) (findKey >>> 48);
        long findKeyLow = findKey << 16 >>> 16;
        long bindKey = key ^ 0x17ed536484a1L;
        // componentKey and eventKey use the same XOR constant, so they always hold the same value.
        // The component, event and panel registrations all receive that one key.
        long componentKey = key ^ 0xe3e7dd8031dL;
        long eventKey = key ^ 0xe3e7dd8031dL;
        // flags holds the result of ErrorStrings.get(). Several branches here and in the other
        // methods stop early or skip steps when it is non-null.
        String[] flags = ErrorStrings.get();
        try {
            // A boolean field of this is set to false before any other step runs.
            k.c(6260697725701979837L, key).setBoolean(this, false);
            // This call receives a derived key and the raw list, matching validateList's parameter
            // shape. Its return value is ignored, so it matters only through the exception it may
            // throw, which stops construction before any final field is assigned.
            Object[] validateArgs = k.a(validateKey, list);
            Method validateMethod = k.d(6260623612975892480L, key);
            try {
                validateMethod.invoke(this, validateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Receives the split group key and the list, the same shape as groupNodes. Its Map
            // result becomes handlers directly.
            Object[] groupArgs = k.a((short) groupKeyHigh, groupKeyLow, list);
            Method groupMethod = k.d(6260811435554320359L, key);
            Map map;
            try {
                map = (Map) groupMethod.invoke(this, groupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            handlers = map;
            // The lookup receives the list, the split find key and ActionTarget.class, the same
            // shape as findNode. The object it returns is then asked for the owner, with the
            // supplier below supplied for the failure case.
            Object[] findArgs = k.a(list, (short) findKeyHigh, findKeyLow, ActionTarget.class);
            Method findMethod = k.d(6260722456161735467L, key);
            Object found;
            try {
                found = findMethod.invoke(this, findArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Builds the failure for a missing owner. The message is the session's text between
            // two decoded strings, and String.valueOf prints a null session as "null" instead of
            // failing.
            Object[] orElseThrowArgs = k.a((Supplier<IllegalStateException>) () -> {
                // messageKey is narrowed with (int) before it reaches decode2, so only its low 32
                // bits affect the table index and the decoding bytes.
                long messageKey = 102054060153021L;
                String sessionText = String.valueOf(clientSession);
                return new IllegalStateException(decode2(1342156800 + (char) -1240, 1342287870 - (char) -1925, (int) messageKey) + sessionText
                        + decode2(1342156800 + (char) -1238, 1342156800 + (char) -10592, (int) messageKey));
            });
            Method orElseThrowMethod = k.d(6260949841477032738L, key);
            Object ownerValue;
            try {
                // The method is invoked on found, not on this. If it throws the supplier's
                // IllegalStateException, unwrapping passes that exception out unchanged and owner
                // is never assigned.
                ownerValue = orElseThrowMethod.invoke(found, orElseThrowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            owner = (ActionTarget) ownerValue;
            // Receives a derived key plus both session objects, the same parameter shape as
            // bindSource. It runs only after handlers and owner are both set.
            Object[] bindArgs = k.a(bindKey, clientSession, session);
            Method bindMethod = k.d(6260892684528141510L, key);
            try {
                bindMethod.invoke(this, bindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Registers a Consumer of Component2 under a statically read topic. Each delivered
            // component is passed, together with a key derived from a fixed constant, to a method
            // on this whose arguments match attachIfNew. Consumer cannot throw checked exceptions,
            // so the lambda's own catch rethrows through sneakyThrow.
            Object[] componentSubscribeArgs = k.a(k.c(6261062268242838873L, key).get(null), (Consumer<Component2>) component -> {
                try {
                    // attachKey is a fixed constant, so the callback's key does not depend on the
                    // key this instance was constructed with.
                    long attachKey = 80701538014151L;
                    Object[] attachArgs = k.a(attachKey ^ 0xf27e2ab3c0L, component);
                    Method attachMethod = k.d(-7971620417297474439L, attachKey);
                    try {
                        attachMethod.invoke(this, attachArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, componentKey);
            Method subscribeMethod = k.d(6214612120336769238L, key);
            try {
                subscribeMethod.invoke(this, componentSubscribeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The list is walked through reflectively invoked no-argument calls whose results are
            // cast to Iterator, Boolean and Object. Members are therefore visited in the list's
            // own iteration order.
            Object[] iteratorArgs = k.d();
            Method iteratorMethod = k.d(6134165771142864250L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = k.d();
                // The Method objects for hasNext and next are resolved again on every pass;
                // nothing is kept between iterations.
                Method hasNextMethod = k.d(6134953633375502925L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    break;
                }
                Object[] nextArgs = k.d();
                Method nextMethod = k.d(6134039961803628899L, key);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Component2 component = (Component2) next;
                // Each list member gets its own Consumer of Event. When that member emits an
                // event, the event is passed to a method on this together with a statically read
                // value and a constant-derived key, so the events of all members arrive at this
                // instance.
                Object[] listenArgs = k.a(k.c(6202553721572991472L, key).get(null), (Consumer<Event>) event -> {
                    try {
                        long handlerKey = 71379060337730L;
                        Object[] handlerArgs = k.a(k.c(3325868678427826628L, handlerKey).get(null), event, handlerKey ^ 0x2564c348f5dfL);
                        Method handlerMethod = k.d(3346949239391234119L, handlerKey);
                        try {
                            handlerMethod.invoke(this, handlerArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, eventKey);
                Method listenMethod = k.d(6201785118801871621L, key);
                try {
                    listenMethod.invoke(component, listenArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With flags non-null the loop ends after the first member. A positive key makes
                // the constructor return at once and skip the panel subscription; otherwise
                // control falls through to it.
                if (flags != null) {
                    if (key > 0L) {
                        return;
                    }
                    break;
                }
            }
            // Every ActionPanel delivered to this subscription is handed to each component of the
            // constructor's list, in list order, through a method invoked on that item. The lambda
            // holds a reference to the list object, so members added to that same list later also
            // receive later panels.
            Object[] panelSubscribeArgs = k.a(k.c(6201539914534015426L, key).get(null), (Consumer<ActionPanel>) panel -> list.forEach((Consumer<Component2>) item -> {
                try {
                    long boundKey = 13081043085002L;
                    Object[] boundArgs = k.a(k.c(2642556287018836862L, boundKey).get(null), panel, boundKey ^ 0x6e6a522cff57L);
                    Method boundMethod = k.d(2639908254985774509L, boundKey);
                    try {
                        boundMethod.invoke(item, boundArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }), componentKey);
            // Resolved with the same method constant and the same componentKey as the component
            // subscription above. Only the topic and the consumer differ.
            Method panelSubscribeMethod = k.d(6214612120336769238L, key);
            try {
                panelSubscribeMethod.invoke(this, panelSubscribeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rejects a component list by throwing IllegalStateException whose message puts the session
     * text between two decoded strings. With flags null and a positive key the checks run in this
     * order: a no-argument boolean call on the list must return false, the list must contain an
     * ActionTarget, and it must contain a Bridge. The first failed check throws and later checks
     * do not run.
     */
    private void validateList(@NotNull long key, @NotNull List<Component2> list) {
        try {
            // Same split as elsewhere: high 16 bits narrowed to short, low 48 bits kept as a long.
            long sessionKey = key ^ 0x30f8cc2ca2a8L;
            int sessionKeyHigh = (int) (sessionKey >>> 48);
            long sessionKeyLow = sessionKey << 16 >>> 16;
            String[] flags = ErrorStrings.get();
            Object sessionValue;
            // The session is fetched before any check so that every failure message can include
            // it. With flags null it comes from a call on this that takes a static value and the
            // split session key.
            if (flags != null) {
                sessionValue = list;
            } else {
                Object[] sessionArgs = k.a(k.c(-590445742021996949L, key).get(null), (short) sessionKeyHigh, sessionKeyLow);
                Method sessionMethod = k.d(-577815707005568989L, key);
                try {
                    sessionValue = sessionMethod.invoke(this, sessionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ClientSession clientSession = (ClientSession) sessionValue;
            Object[] checkArgs = k.d();
            Method checkMethod = k.d(-853253920150483131L, key);
            boolean check;
            try {
                // The boolean comes from a no-argument method invoked on the list object itself.
                check = (Boolean) checkMethod.invoke(list, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Only when the key is positive and flags is null does the result of that no-argument
            // call serve as a rejection test, and a true result throws.
            if (key > 0L && flags == null) {
                if (check) {
                    // String.valueOf prints a null session as "null", so building the message
                    // never fails on a missing session.
                    String sessionText = String.valueOf(clientSession);
                    throw new IllegalStateException(decode2(-1236645450 + -(char) -15471,
                            1236645450 + (char) -14887, (int) key) + sessionText
                            + decode2(-1236645450 + -(char) -15470, -1236645450 + -(char) -23246, (int) key));
                }
                // ContainerUtil.exists stops at the first match. instanceof also accepts
                // subclasses of ActionTarget and is false for a null element, so null entries
                // never satisfy the test.
                check = ContainerUtil.exists(list, item -> item instanceof ActionTarget);
            }
            if (flags == null) {
                if (!check) {
                    String sessionText = String.valueOf(clientSession);
                    throw new IllegalStateException(decode2(-1236645450 + -(char) -15473, -1236645450 - 20739,
                            (int) key) + sessionText
                            + decode2(-1236645450 + -(char) -15472, -1236645450 + -(char) -23780, (int) key));
                }
                // The same kind of scan is repeated for Bridge, and its result replaces check.
                check = ContainerUtil.exists(list, item -> item instanceof Bridge);
            }
            // Tests whichever value the earlier branches left in check, which with flags null is
            // the result of the Bridge scan.
            if (!check) {
                String sessionText = String.valueOf(clientSession);
                throw new IllegalStateException(decode2(-1236645450 + -(char) -15467, -1236645450 + -(char) -20692,
                        (int) key) + sessionText + decode2(-1236645450 + -(char) -15466, 1236645450 + 19737, (int) key));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wires the registry to its sessions in stages. For a non-negative key it first registers a
     * factory mapping a source and a client handle to a component. It then registers two watches,
     * the first over a snapshot of a map field's keys. Only when clientSession is the very
     * instance the session reports does it set up change forwarding in both directions between
     * this and each component from an items call.
     */
    private void bindSource(@NotNull long key, @NotNull ClientSession clientSession, @NotNull Session session) {
        try {
            long factoryKey = key ^ 0x41bbfdb338f4L;
            int factoryKeyHigh = (int) (factoryKey >>> 48);
            long factoryKeyLow = factoryKey << 16 >>> 16;
            long watchKey = key ^ 0xcc7c1c7094aL;
            long sessionKey = key ^ 0x4b4e6eb7c145L;
            long idKey = key ^ 0xa8ab23bd9ceL;
            long optionKey = key ^ 0xe76509f062L;
            long itemsKey = key ^ 0x1f5acd53bc42L;
            int itemsKeyHigh = (int) (itemsKey >>> 48);
            long itemsKeyLow = itemsKey << 16 >>> 16;
            long changeKey = key ^ 0x19d32ebc87bcL;
            long changeListenerKey = key ^ 0x19d32ebc87bcL;
            String[] flags = ErrorStrings.get();
            // The factory registration happens only for a non-negative key; a negative key goes
            // straight to the watches.
            if (key >= 0L) {
                // Three statically read values, the factory key's high part, the factory itself
                // and the factory key's low part are passed together. The low part comes after the
                // lambda, so the split key is spread around it in the argument list.
                Object[] factoryArgs = k.a(k.c(-3295837675871550984L, key).get(null), k.c(-3262695196235187040L, key).get(null),
                        k.c(-3296337836996190205L, key).get(null), (short) factoryKeyHigh,
                        (BiFunction<Source, ClientHandle, Component2>) (source, handle) -> {
                    try {
                        // lookupKey is a fixed constant, so the factory's reflective calls do not
                        // depend on the key this method received.
                        long lookupKey = 38704658562406L;
                        long probeKey = lookupKey ^ 0x419c56640L;
                        int probeKeyHigh = (int) (probeKey >>> 48);
                        long probeKeyLow = probeKey << 16 >>> 16;
                        String[] lookupFlags = ErrorStrings.get();
                        Object[] probeArgs = k.a((short) probeKeyHigh, probeKeyLow);
                        Method probeMethod = k.d(-4677527998902466292L, lookupKey);
                        Object result;
                        try {
                            result = probeMethod.invoke(source, probeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (lookupFlags == null) {
                            if (result != null) {
                                return (ActionTarget) k.c(-4615812760399609550L, lookupKey).get(this);
                            }
                            Object handlerMap = k.c(-4615924577607064268L, lookupKey).get(this);
                            Object[] getArgs = k.a(handle);
                            Method getMethod = k.d(-4898420929290262490L, lookupKey);
                            try {
                                result = getMethod.invoke(handlerMap, getArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // The cast to Component2 covers both the ActionTarget result and the value
                        // looked up for the handle.
                        return (Component2) result;
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, factoryKeyLow);
                Method factoryMethod = k.d(-3295922046701183261L, key);
                try {
                    factoryMethod.invoke(this, factoryArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The watch topic is read statically and the map is read from a field of this before
            // the first watch call is built.
            Object watchTopic = k.c(-3296072661244925715L, key).get(null);
            Object handlerMap = k.c(-3296147336478717819L, key).get(this);
            Object[] keySetArgs = k.d();
            Method keySetMethod = k.d(-3352043173477456948L, key);
            Set handles;
            try {
                handles = (Set) keySetMethod.invoke(handlerMap, keySetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Copying the key set into a new ArrayList hands the watch a snapshot. Keys added to
            // or removed from the map afterwards do not change the list it received.
            Object[] watchArgs = k.a(watchTopic, new ArrayList(handles), watchKey);
            Method watchMethod = k.d(-3249372167894051630L, key);
            try {
                watchMethod.invoke(this, watchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A second watch uses two other static values but the same watchKey and the same
            // method constant as the first.
            Object[] secondWatchArgs = k.a(k.c(-3296337836996190205L, key).get(null), k.c(-3363838235829857910L, key).get(null), watchKey);
            Method secondWatchMethod = k.d(-3249372167894051630L, key);
            try {
                secondWatchMethod.invoke(this, secondWatchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sessionArgs = k.a(sessionKey);
            Method sessionMethod = k.d(-3257914232553394416L, key);
            ClientSession owningSession;
            try {
                // Asks the session which ClientSession owns it, passing a derived key.
                owningSession = (ClientSession) sessionMethod.invoke(session, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // == compares identity, so a different ClientSession object equal to clientSession
            // does not pass. Without a match the method ends here with no change forwarding set
            // up.
            if (clientSession == owningSession) {
                Object[] idArgs = k.a(idKey);
                Method idMethod = k.d(-3245063020519800115L, key);
                String id;
                try {
                    // The id string is fetched only for the owning client. It decides whether the
                    // option registration below happens.
                    id = (String) idMethod.invoke(session, idArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object items = id;
                // With a positive key, a non-null id is registered together with a static value, a
                // derived key and an empty Option array. items is then replaced by the result of a
                // call on this with the split items key, whose argument shape matches
                // collectItems.
                if (key > 0L) {
                    if (id != null) {
                        Object[] optionArgs = k.a(k.c(-3288962283961313350L, key).get(null), id, optionKey, new Option[0]);
                        Method optionMethod = k.d(-3269409043408644591L, key);
                        try {
                            optionMethod.invoke(this, optionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] itemsArgs = k.a((short) itemsKeyHigh, itemsKeyLow);
                    Method itemsMethod = k.d(-3296547065290056957L, key);
                    try {
                        items = itemsMethod.invoke(this, itemsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] iteratorArgs = k.d();
                Method iteratorMethod = k.d(-3350123240550819365L, key);
                Iterator iterator;
                try {
                    iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The loop repeats while flags is null and otherwise stops after one element. Its
                // normal end is the return when the iterator reports no further elements.
                do {
                    Object[] hasNextArgs = k.d();
                    Method hasNextMethod = k.d(-3349925788681877780L, key);
                    boolean hasNext;
                    try {
                        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!hasNext) {
                        return;
                    }
                    Object[] nextArgs = k.d();
                    Method nextMethod = k.d(-3350278768882113086L, key);
                    Object next;
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Component2 component = (Component2) next;
                    // Changes arriving through this registration are applied to the current
                    // component. The lambda captures that iteration's component, so each
                    // registration targets its own element rather than the last one.
                    Object[] changeArgs = k.a(k.c(-3288962283961313350L, key).get(null), (Consumer<Change>) change -> {
                        try {
                            // applyKey is a fixed constant, independent of the key passed to
                            // bindSource.
                            long applyKey = 88711075569264L;
                            Object[] applyArgs = k.a(k.c(-7134691520913385187L, applyKey).get(null), change, applyKey ^ 0x352150e447edL);
                            Method applyMethod = k.d(-7198848040386110185L, applyKey);
                            try {
                                applyMethod.invoke(component, applyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, changeKey);
                    Method changeMethod = k.d(-3269706644700388233L, key);
                    try {
                        changeMethod.invoke(this, changeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The reverse direction: changes reported by a component reach a method on
                    // this. Together with the registration above, this links this instance and
                    // each component both ways.
                    Object[] listenerArgs = k.a(k.c(-3288962283961313350L, key).get(null), (Consumer<Change>) change -> {
                        try {
                            // forwardKey is likewise a fixed constant, so forwarding does not
                            // depend on the method's key.
                            long forwardKey = 63378408504952L;
                            Object[] forwardArgs = k.a(k.c(9003842266130069781L, forwardKey).get(null), change, forwardKey ^ 0x5c2b9747a7e5L);
                            Method forwardMethod = k.d(8955612192013744765L, forwardKey);
                            try {
                                forwardMethod.invoke(this, forwardArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, changeListenerKey);
                    Method listenerMethod = k.d(-3265042280333326428L, key);
                    try {
                        listenerMethod.invoke(component, listenerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } while (flags == null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a new list built from a value read from one field of this plus the values of a map
     * field of this. The list is created with capacity size + 1: with 3 map entries it starts with
     * room for 4, one slot for the leading value and one per map value. The caller gets its own
     * ArrayList, separate from the map.
     */
    @NotNull
    private List<Component2> collectItems(short keyHigh, long keyLow) {
        try {
            // Rebuilds the 64-bit key from the high short and the low 48 bits; the low part is
            // masked again, so stray upper bits in keyLow are ignored.
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            Object handlerMap = k.c(7927360281687471303L, key).get(this);
            Object[] sizeArgs = k.d();
            Method sizeMethod = k.d(7875857741513533255L, key);
            int size;
            try {
                size = (Integer) sizeMethod.invoke(handlerMap, sizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The extra slot matches the single value passed in before the map's values, so no
            // growth is needed when both fit.
            ArrayList<Component2> items = new ArrayList<>(size + 1);
            // The single value from a field of this is passed to items first, before the map's
            // values.
            Object[] addArgs = k.a(k.c(7926902560497291457L, key).get(this));
            Method addMethod = k.d(7977181126176894011L, key);
            try {
                addMethod.invoke(items, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The map field is read a second time instead of reusing handlerMap; both reads use
            // the same constant.
            Object sameHandlerMap = k.c(7927360281687471303L, key).get(this);
            Object[] valuesArgs = k.d();
            Method valuesMethod = k.d(7923378910737562085L, key);
            Object values;
            try {
                values = valuesMethod.invoke(sameHandlerMap, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The map's values collection is passed in one call after the leading value, so the
            // map's entries follow it in the map's own iteration order.
            Object[] addAllArgs = k.a(values);
            Method addAllMethod = k.d(7927065493882496226L, key);
            try {
                addAllMethod.invoke(items, addAllArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return items;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Publishes a state for this instance's client session. The session is fetched through a call
     * on this with a static value and the split session key. The method returns without publishing
     * when flags is non-null or the session is null. Otherwise it computes a state from the
     * session and publishes it under a statically read topic with a derived key.
     */
    @Override
    public void process(long key) {
        try {
            long sessionKey = key ^ 0x3e43b767082cL;
            int sessionKeyHigh = (int) (sessionKey >>> 48);
            long sessionKeyLow = sessionKey << 16 >>> 16;
            long publishKey = key ^ 0x102235c386adL;
            String[] flags = ErrorStrings.get();
            Object[] sessionArgs = k.a(k.c(6722288759387759855L, key).get(null), (short) sessionKeyHigh, sessionKeyLow);
            Method sessionMethod = k.d(6737139948039770791L, key);
            Object sessionValue;
            try {
                sessionValue = sessionMethod.invoke(this, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientSession clientSession = (ClientSession) sessionValue;
            // A null session is not an error here: nothing is published and no exception is
            // raised.
            if (flags != null || clientSession == null) {
                return;
            }
            Object topic = k.c(6728246883799774023L, key).get(null);
            Object[] stateArgs = k.a(clientSession);
            Method stateMethod = k.d(6748751017977749979L, key);
            Object state;
            try {
                state = stateMethod.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The topic is read statically before the state is computed, and both go out in one
            // publish call with publishKey last.
            Object[] publishArgs = k.a(topic, state, publishKey);
            Method publishMethod = k.d(6701626585157917493L, key);
            try {
                publishMethod.invoke(this, publishArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Attaches a qualifying Bridge. A boolean field of this is read first and set to true only
     * after the attach call returns, so with flags null, once an attach has succeeded, every later
     * call returns at that first test. A component qualifies when it is a Bridge, its mode is the
     * identical static Mode value and a static check on it passes. Its source must also not be
     * busy, and the source's items must be null or a list for which a no-argument boolean call
     * returns true.
     */
    private void attachIfNew(long key, Component2 component) {
        try {
            long modeKey = key ^ 0x279cece771bL;
            int modeKeyHigh = (int) (modeKey >>> 48);
            long modeKeyLow = modeKey << 16 >>> 16;
            long kindKey = key ^ 0x4ff4d40f5f97L;
            int kindKeyHigh = (int) (kindKey >>> 48);
            long kindKeyLow = kindKey << 16 >>> 16;
            long busyKey = key ^ 0x6a3aca8e0be0L;
            long itemsKey = key ^ 0x6aa00c02fb21L;
            int itemsKeyHigh = (int) (itemsKey >>> 48);
            long itemsKeyLow = itemsKey << 16 >>> 16;
            long attachKey = key ^ 0x2dffe8bed900L;
            String[] flags = ErrorStrings.get();
            // The same field constant is used here and at the end, so the value written after a
            // successful attach is the one tested on the next call.
            boolean proceed = k.c(2491405782416263884L, key).getBoolean(this);
            if (flags == null) {
                if (proceed) {
                    return;
                }
                // Components that are not a Bridge stop here, as does any component once the flag
                // is set.
                proceed = component instanceof Bridge;
            }
            if (!proceed) {
                return;
            }
            Bridge bridge = (Bridge) component;
            Object[] modeArgs = k.a(k.c(2482077607497491711L, key).get(null), (short) modeKeyHigh, modeKeyLow);
            Method modeMethod = k.d(2477997768761634640L, key);
            Object mode;
            try {
                mode = modeMethod.invoke(component, modeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Mode values are compared by reference, so only the exact statically read Mode
            // instance passes.
            if (mode != (Mode) k.c(2482979378120505413L, key).get(null)) {
                return;
            }
            Object sourceValue = bridge;
            if (flags == null) {
                // The check is invoked with a null target, so it has to be a static method. Its
                // arguments are the high part, the bridge and the low part, the same shape as
                // isKind.
                Object[] kindArgs = k.a((short) kindKeyHigh, sourceValue, kindKeyLow);
                Method kindMethod = k.d(2490718956654744951L, key);
                boolean matchesKind;
                try {
                    matchesKind = (Boolean) kindMethod.invoke(null, kindArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!matchesKind) {
                    return;
                }
                // The source is read with the same method constant and split key as the mode; only
                // the static first argument differs.
                Object[] sourceArgs = k.a(k.c(2482290010101370995L, key).get(null), (short) modeKeyHigh, modeKeyLow);
                Method sourceMethod = k.d(2477997768761634640L, key);
                try {
                    sourceValue = sourceMethod.invoke(component, sourceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Source source = (Source) sourceValue;
            Object value = source;
            // The busy test runs only for a non-negative key with flags null. A busy source ends
            // the attempt without touching the flag.
            if (key >= 0L && flags == null) {
                Object[] busyArgs = k.a(busyKey);
                Method busyMethod = k.d(2483363850066911554L, key);
                boolean busy;
                try {
                    busy = (Boolean) busyMethod.invoke(value, busyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (busy) {
                    return;
                }
                Object[] itemsArgs = k.a((short) itemsKeyHigh, itemsKeyLow);
                Method itemsMethod = k.d(2483594136423109741L, key);
                try {
                    value = itemsMethod.invoke(source, itemsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean attach;
            // A null items result permits the attach. Otherwise the items call is made again on
            // the source and the no-argument boolean call on that list decides.
            if (flags == null && value == null) {
                attach = true;
            } else {
                if (flags == null) {
                    Object[] itemsArgs = k.a((short) itemsKeyHigh, itemsKeyLow);
                    Method itemsMethod = k.d(2483594136423109741L, key);
                    try {
                        value = itemsMethod.invoke(source, itemsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                List items = (List) value;
                Object[] checkArgs = k.d();
                Method checkMethod = k.d(2421688196696529654L, key);
                try {
                    attach = (Boolean) checkMethod.invoke(items, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (!attach) {
                return;
            }
            Object[] attachArgs = k.a(attachKey);
            // The attach call receives only a derived key and is invoked on the bridge itself.
            Method attachMethod = k.d(2487030597611343669L, key);
            try {
                attachMethod.invoke(bridge, attachArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // If the attach call throws, this line is never reached and the flag stays false, so a
            // later component can trigger another attempt.
            k.c(2491405782416263884L, key).setBoolean(this, true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Tells whether a Kind's source currently has one particular static Status. On the usual path,
     * with flags null and a non-negative high part, it reads the source from the kind. It answers
     * false when the source is null or busy, and otherwise compares the source's status by
     * reference with a statically read Status.
     */
    private static boolean isKind(@NotNull short keyHigh, @NotNull Kind kind, long keyLow) {
        try {
            // Rebuilds the key from its two parts; the sub-keys below are derived from the rebuilt
            // value.
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            long sourceKey = key ^ 0x4d8d1ac1288cL;
            int sourceKeyHigh = (int) (sourceKey >>> 48);
            long sourceKeyLow = sourceKey << 16 >>> 16;
            long busyKey = key ^ 0x25ce1e815477L;
            long statusKey = key ^ 0x2554d80da4b6L;
            int statusKeyHigh = (int) (statusKey >>> 48);
            long statusKeyLow = statusKey << 16 >>> 16;
            String[] flags = ErrorStrings.get();
            Object sourceValue = kind;
            if (flags == null) {
                Object[] sourceArgs = k.a(k.c(9074202513781245280L, key).get(null), (short) sourceKeyHigh, sourceKeyLow);
                Method sourceMethod = k.d(9076110199729696967L, key);
                try {
                    sourceValue = sourceMethod.invoke(kind, sourceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Source source = (Source) sourceValue;
            Object value = source;
            Object expected = flags;
            // keyHigh is a short, so this test is the sign of the rebuilt key: a high part of
            // 0x8000 or more is negative and skips the null and busy checks.
            if (keyHigh >= 0) {
                if (flags == null) {
                    // Returning false for a missing source keeps the busy and status calls from
                    // running on null.
                    if (source == null) {
                        return false;
                    }
                    Object[] busyArgs = k.a(busyKey);
                    Method busyMethod = k.d(9070779302597344981L, key);
                    boolean busy;
                    try {
                        busy = (Boolean) busyMethod.invoke(value, busyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (busy) {
                        return false;
                    }
                    Object[] statusArgs = k.a((short) statusKeyHigh, statusKeyLow);
                    Method statusMethod = k.d(9070302707665947642L, key);
                    try {
                        value = statusMethod.invoke(source, statusArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                expected = k.c(9067194088397319855L, key).get(null);
            }
            // Reference comparison: a Status that is equal but a different instance gives false.
            return value == (Status) expected;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds an insertion-ordered map from lookups over the list for Mapper, Bridge and
     * ConfigModel, in that order. Each lookup result is handed a Consumer that puts the found
     * component into the map under a statically read key. A missing component therefore
     * contributes nothing. All three lookups use the same split find key, and the map is returned
     * to the caller.
     */
    private Map<ClientHandle, Component2> groupNodes(@NotNull short keyHigh, long keyLow, @NotNull List<Component2> list) {
        try {
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            long findKey = key ^ 0xc93af35e06eL;
            int findKeyHigh = (int) (findKey >>> 48);
            long findKeyLow = findKey << 16 >>> 16;
            // LinkedHashMap keeps insertion order, so iterating the result follows the order of
            // the put calls: Mapper's, then Bridge's, then ConfigModel's.
            LinkedHashMap<ClientHandle, Component2> map = new LinkedHashMap<>();
            // The lookup receives the list, the split find key and the class, the same shape as
            // findNode.
            Object[] mapperArgs = k.a(list, (short) findKeyHigh, findKeyLow, Mapper.class);
            Method mapperFindMethod = k.d(5422020409806999287L, key);
            Object mapper;
            try {
                mapper = mapperFindMethod.invoke(this, mapperArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The lambda writes into the local map it captures, so whatever the lookup result
            // passes to it lands in the returned map.
            Object[] mapperPutArgs = k.a((Consumer<Component2>) component -> {
                try {
                    long putKey = 43746229383262L;
                    // putKey is a fixed constant, so each put does not depend on the key passed to
                    // groupNodes.
                    Object[] putArgs = k.a(k.c(8198953663666550999L, putKey).get(null), component);
                    Method putMethod = k.d(8145036839005487879L, putKey);
                    try {
                        putMethod.invoke(map, putArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method mapperIfPresentMethod = k.d(5475799348145563766L, key);
            try {
                mapperIfPresentMethod.invoke(mapper, mapperPutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Bridge lookup reuses the same split find key and method constant as the Mapper
            // lookup; only the class argument differs.
            Object[] bridgeArgs = k.a(list, (short) findKeyHigh, findKeyLow, Bridge.class);
            Method bridgeFindMethod = k.d(5422020409806999287L, key);
            Object bridge;
            try {
                bridge = bridgeFindMethod.invoke(this, bridgeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] bridgePutArgs = k.a((Consumer<Component2>) component -> {
                try {
                    long putKey = 33095468913234L;
                    Object[] putArgs = k.a(k.c(1428847950470173455L, putKey).get(null), component);
                    Method putMethod = k.d(1370433530986357003L, putKey);
                    try {
                        putMethod.invoke(map, putArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method bridgeIfPresentMethod = k.d(5475799348145563766L, key);
            try {
                bridgeIfPresentMethod.invoke(bridge, bridgePutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The ConfigModel lookup is the third and last step, so any entry it adds comes after
            // those of the first two.
            Object[] configArgs = k.a(list, (short) findKeyHigh, findKeyLow, ConfigModel.class);
            Method configFindMethod = k.d(5422020409806999287L, key);
            Object config;
            try {
                config = configFindMethod.invoke(this, configArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] configPutArgs = k.a((Consumer<Component2>) component -> {
                try {
                    long putKey = 15490785461493L;
                    Object[] putArgs = k.a(k.c(-4234615607879950733L, putKey).get(null), component);
                    Method putMethod = k.d(-4205286703758231636L, putKey);
                    try {
                        putMethod.invoke(map, putArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method configIfPresentMethod = k.d(5475799348145563766L, key);
            try {
                configIfPresentMethod.invoke(config, configPutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return map;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Finds the first list element whose runtime class is clazz or a subtype of it.
     * ContainerUtil.find yields null when nothing matches, and that result goes through a static
     * one-argument call whose return is cast to Optional. For a list [A, B, C] where only B and C
     * are subtypes of clazz, B is chosen.
     */
    private Optional<Component2> findNode(List<Component2> list, short keyHigh, long keyLow, Class<? extends Component2> clazz) {
        try {
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            // isAssignableFrom on the element's runtime class accepts the exact class and every
            // subclass or implementation. Passing a supertype therefore matches any of its
            // descendants, and the scan stops at the first one.
            Object[] args = k.a(ContainerUtil.find(list, item -> clazz.isAssignableFrom(item.getClass())));
            Method ofNullableMethod = k.d(-6083385346858160064L, key);
            try {
                return (Optional<Component2>) ofNullableMethod.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decrypts an entry of the string table on first use and caches it.
    private static String decode2(int slot, int mix, int key) {
        // The slot number is combined with key and a fixed mask, and only the low 16 bits are
        // kept. The result must fall in 0–21 because both arrays hold 22 entries. For example, if
        // slot ^ key equals 0x7393, the index is 2.
        int index = (slot ^ key ^ 0x7391) & 0xffff;
        if (DECODED[index] == null) {
            char[] chars = ENCODED[index].toCharArray();
            int base;
            // base is chosen by the low 8 bits of the first stored character through a fixed
            // 256-entry table. Cases 0–254 are listed and default covers 255.
            switch (chars[0] & 0xff) {
                case 0: {
                    base = 214;
                    break;
                }
                case 1: {
                    base = 165;
                    break;
                }
                case 2: {
                    base = 218;
                    break;
                }
                case 3: {
                    base = 57;
                    break;
                }
                case 4: {
                    base = 175;
                    break;
                }
                case 5: {
                    base = 113;
                    break;
                }
                case 6: {
                    base = 4;
                    break;
                }
                case 7: {
                    base = 148;
                    break;
                }
                case 8: {
                    base = 154;
                    break;
                }
                case 9: {
                    base = 242;
                    break;
                }
                case 10: {
                    base = 103;
                    break;
                }
                case 11: {
                    base = 245;
                    break;
                }
                case 12: {
                    base = 49;
                    break;
                }
                case 13: {
                    base = 65;
                    break;
                }
                case 14: {
                    base = 93;
                    break;
                }
                case 15: {
                    base = 169;
                    break;
                }
                case 16: {
                    base = 13;
                    break;
                }
                case 17: {
                    base = 69;
                    break;
                }
                case 18: {
                    base = 72;
                    break;
                }
                case 19: {
                    base = 238;
                    break;
                }
                case 20: {
                    base = 232;
                    break;
                }
                case 21: {
                    base = 98;
                    break;
                }
                case 22: {
                    base = 197;
                    break;
                }
                case 23: {
                    base = 123;
                    break;
                }
                case 24: {
                    base = 84;
                    break;
                }
                case 25: {
                    base = 14;
                    break;
                }
                case 26: {
                    base = 159;
                    break;
                }
                case 27: {
                    base = 108;
                    break;
                }
                case 28: {
                    base = 143;
                    break;
                }
                case 29: {
                    base = 220;
                    break;
                }
                case 30: {
                    base = 73;
                    break;
                }
                case 31: {
                    base = 5;
                    break;
                }
                case 32: {
                    base = 212;
                    break;
                }
                case 33: {
                    base = 224;
                    break;
                }
                case 34: {
                    base = 121;
                    break;
                }
                case 35: {
                    base = 71;
                    break;
                }
                case 36: {
                    base = 40;
                    break;
                }
                case 37: {
                    base = 24;
                    break;
                }
                case 38: {
                    base = 200;
                    break;
                }
                case 39: {
                    base = 136;
                    break;
                }
                case 40: {
                    base = 29;
                    break;
                }
                case 41: {
                    base = 116;
                    break;
                }
                case 42: {
                    base = 94;
                    break;
                }
                case 43: {
                    base = 104;
                    break;
                }
                case 44: {
                    base = 177;
                    break;
                }
                case 45: {
                    base = 182;
                    break;
                }
                case 46: {
                    base = 193;
                    break;
                }
                case 47: {
                    base = 132;
                    break;
                }
                case 48: {
                    base = 236;
                    break;
                }
                case 49: {
                    base = 39;
                    break;
                }
                case 50: {
                    base = 112;
                    break;
                }
                case 51: {
                    base = 75;
                    break;
                }
                case 52: {
                    base = 42;
                    break;
                }
                case 53: {
                    base = 16;
                    break;
                }
                case 54: {
                    base = 248;
                    break;
                }
                case 55: {
                    base = 160;
                    break;
                }
                case 56: {
                    base = 100;
                    break;
                }
                case 57: {
                    base = 155;
                    break;
                }
                case 58: {
                    base = 176;
                    break;
                }
                case 59: {
                    base = 226;
                    break;
                }
                case 60: {
                    base = 202;
                    break;
                }
                case 61: {
                    base = 51;
                    break;
                }
                case 62: {
                    base = 185;
                    break;
                }
                case 63: {
                    base = 227;
                    break;
                }
                case 64: {
                    base = 105;
                    break;
                }
                case 65: {
                    base = 128;
                    break;
                }
                case 66: {
                    base = 215;
                    break;
                }
                case 67: {
                    base = 58;
                    break;
                }
                case 68: {
                    base = 237;
                    break;
                }
                case 69: {
                    base = 89;
                    break;
                }
                case 70: {
                    base = 221;
                    break;
                }
                case 71: {
                    base = 127;
                    break;
                }
                case 72: {
                    base = 109;
                    break;
                }
                case 73: {
                    base = 244;
                    break;
                }
                case 74: {
                    base = 152;
                    break;
                }
                case 75: {
                    base = 166;
                    break;
                }
                case 76: {
                    base = 198;
                    break;
                }
                case 77: {
                    base = 138;
                    break;
                }
                case 78: {
                    base = 67;
                    break;
                }
                case 79: {
                    base = 171;
                    break;
                }
                case 80: {
                    base = 229;
                    break;
                }
                case 81: {
                    base = 88;
                    break;
                }
                case 82: {
                    base = 107;
                    break;
                }
                case 83: {
                    base = 7;
                    break;
                }
                case 84: {
                    base = 35;
                    break;
                }
                case 85: {
                    base = 222;
                    break;
                }
                case 86: {
                    base = 191;
                    break;
                }
                case 87: {
                    base = 32;
                    break;
                }
                case 88: {
                    base = 178;
                    break;
                }
                case 89: {
                    base = 81;
                    break;
                }
                case 90: {
                    base = 52;
                    break;
                }
                case 91: {
                    base = 235;
                    break;
                }
                case 92: {
                    base = 61;
                    break;
                }
                case 93: {
                    base = 179;
                    break;
                }
                case 94: {
                    base = 55;
                    break;
                }
                case 95: {
                    base = 86;
                    break;
                }
                case 96: {
                    base = 43;
                    break;
                }
                case 97: {
                    base = 28;
                    break;
                }
                case 98: {
                    base = 161;
                    break;
                }
                case 99: {
                    base = 187;
                    break;
                }
                case 100: {
                    base = 110;
                    break;
                }
                case 101: {
                    base = 120;
                    break;
                }
                case 102: {
                    base = 66;
                    break;
                }
                case 103: {
                    base = 233;
                    break;
                }
                case 104: {
                    base = 204;
                    break;
                }
                case 105: {
                    base = 201;
                    break;
                }
                case 106: {
                    base = 255;
                    break;
                }
                case 107: {
                    base = 156;
                    break;
                }
                case 108: {
                    base = 21;
                    break;
                }
                case 109: {
                    base = 209;
                    break;
                }
                case 110: {
                    base = 207;
                    break;
                }
                case 111: {
                    base = 106;
                    break;
                }
                case 112: {
                    base = 157;
                    break;
                }
                case 113: {
                    base = 199;
                    break;
                }
                case 114: {
                    base = 163;
                    break;
                }
                case 115: {
                    base = 246;
                    break;
                }
                case 116: {
                    base = 64;
                    break;
                }
                case 117: {
                    base = 23;
                    break;
                }
                case 118: {
                    base = 231;
                    break;
                }
                case 119: {
                    base = 190;
                    break;
                }
                case 120: {
                    base = 92;
                    break;
                }
                case 121: {
                    base = 31;
                    break;
                }
                case 122: {
                    base = 210;
                    break;
                }
                case 123: {
                    base = 56;
                    break;
                }
                case 124: {
                    base = 144;
                    break;
                }
                case 125: {
                    base = 119;
                    break;
                }
                case 126: {
                    base = 249;
                    break;
                }
                case 127: {
                    base = 203;
                    break;
                }
                case 128: {
                    base = 59;
                    break;
                }
                case 129: {
                    base = 30;
                    break;
                }
                case 130: {
                    base = 6;
                    break;
                }
                case 131: {
                    base = 91;
                    break;
                }
                case 132: {
                    base = 219;
                    break;
                }
                case 133: {
                    base = 196;
                    break;
                }
                case 134: {
                    base = 47;
                    break;
                }
                case 135: {
                    base = 27;
                    break;
                }
                case 136: {
                    base = 173;
                    break;
                }
                case 137: {
                    base = 192;
                    break;
                }
                case 138: {
                    base = 135;
                    break;
                }
                case 139: {
                    base = 133;
                    break;
                }
                case 140: {
                    base = 206;
                    break;
                }
                case 141: {
                    base = 44;
                    break;
                }
                case 142: {
                    base = 83;
                    break;
                }
                case 143: {
                    base = 208;
                    break;
                }
                case 144: {
                    base = 150;
                    break;
                }
                case 145: {
                    base = 17;
                    break;
                }
                case 146: {
                    base = 102;
                    break;
                }
                case 147: {
                    base = 241;
                    break;
                }
                case 148: {
                    base = 74;
                    break;
                }
                case 149: {
                    base = 145;
                    break;
                }
                case 150: {
                    base = 37;
                    break;
                }
                case 151: {
                    base = 205;
                    break;
                }
                case 152: {
                    base = 114;
                    break;
                }
                case 153: {
                    base = 90;
                    break;
                }
                case 154: {
                    base = 101;
                    break;
                }
                case 155: {
                    base = 115;
                    break;
                }
                case 156: {
                    base = 247;
                    break;
                }
                case 157: {
                    base = 251;
                    break;
                }
                case 158: {
                    base = 243;
                    break;
                }
                case 159: {
                    base = 117;
                    break;
                }
                case 160: {
                    base = 170;
                    break;
                }
                case 161: {
                    base = 125;
                    break;
                }
                case 162: {
                    base = 36;
                    break;
                }
                case 163: {
                    base = 111;
                    break;
                }
                case 164: {
                    base = 240;
                    break;
                }
                case 165: {
                    base = 164;
                    break;
                }
                case 166: {
                    base = 96;
                    break;
                }
                case 167: {
                    base = 146;
                    break;
                }
                case 168: {
                    base = 124;
                    break;
                }
                case 169: {
                    base = 180;
                    break;
                }
                case 170: {
                    base = 230;
                    break;
                }
                case 171: {
                    base = 129;
                    break;
                }
                case 172: {
                    base = 217;
                    break;
                }
                case 173: {
                    base = 54;
                    break;
                }
                case 174: {
                    base = 130;
                    break;
                }
                case 175: {
                    base = 1;
                    break;
                }
                case 176: {
                    base = 20;
                    break;
                }
                case 177: {
                    base = 194;
                    break;
                }
                case 178: {
                    base = 33;
                    break;
                }
                case 179: {
                    base = 38;
                    break;
                }
                case 180: {
                    base = 250;
                    break;
                }
                case 181: {
                    base = 183;
                    break;
                }
                case 182: {
                    base = 48;
                    break;
                }
                case 183: {
                    base = 228;
                    break;
                }
                case 184: {
                    base = 213;
                    break;
                }
                case 185: {
                    base = 122;
                    break;
                }
                case 186: {
                    base = 149;
                    break;
                }
                case 187: {
                    base = 12;
                    break;
                }
                case 188: {
                    base = 79;
                    break;
                }
                case 189: {
                    base = 87;
                    break;
                }
                case 190: {
                    base = 34;
                    break;
                }
                case 191: {
                    base = 126;
                    break;
                }
                case 192: {
                    base = 26;
                    break;
                }
                case 193: {
                    base = 118;
                    break;
                }
                case 194: {
                    base = 225;
                    break;
                }
                case 195: {
                    base = 188;
                    break;
                }
                case 196: {
                    base = 76;
                    break;
                }
                case 197: {
                    base = 8;
                    break;
                }
                case 198: {
                    base = 140;
                    break;
                }
                case 199: {
                    base = 174;
                    break;
                }
                case 200: {
                    base = 50;
                    break;
                }
                case 201: {
                    base = 141;
                    break;
                }
                case 202: {
                    base = 60;
                    break;
                }
                case 203: {
                    base = 254;
                    break;
                }
                case 204: {
                    base = 234;
                    break;
                }
                case 205: {
                    base = 70;
                    break;
                }
                case 206: {
                    base = 158;
                    break;
                }
                case 207: {
                    base = 68;
                    break;
                }
                case 208: {
                    base = 2;
                    break;
                }
                case 209: {
                    base = 172;
                    break;
                }
                case 210: {
                    base = 53;
                    break;
                }
                case 211: {
                    base = 97;
                    break;
                }
                case 212: {
                    base = 253;
                    break;
                }
                case 213: {
                    base = 63;
                    break;
                }
                case 214: {
                    base = 189;
                    break;
                }
                case 215: {
                    base = 77;
                    break;
                }
                case 216: {
                    base = 151;
                    break;
                }
                case 217: {
                    base = 85;
                    break;
                }
                case 218: {
                    base = 162;
                    break;
                }
                case 219: {
                    base = 62;
                    break;
                }
                case 220: {
                    base = 18;
                    break;
                }
                case 221: {
                    base = 134;
                    break;
                }
                case 222: {
                    base = 186;
                    break;
                }
                case 223: {
                    base = 9;
                    break;
                }
                case 224: {
                    base = 139;
                    break;
                }
                case 225: {
                    base = 223;
                    break;
                }
                case 226: {
                    base = 15;
                    break;
                }
                case 227: {
                    base = 252;
                    break;
                }
                case 228: {
                    base = 0;
                    break;
                }
                case 229: {
                    base = 3;
                    break;
                }
                case 230: {
                    base = 95;
                    break;
                }
                case 231: {
                    base = 147;
                    break;
                }
                case 232: {
                    base = 41;
                    break;
                }
                case 233: {
                    base = 142;
                    break;
                }
                case 234: {
                    base = 137;
                    break;
                }
                case 235: {
                    base = 153;
                    break;
                }
                case 236: {
                    base = 19;
                    break;
                }
                case 237: {
                    base = 195;
                    break;
                }
                case 238: {
                    base = 167;
                    break;
                }
                case 239: {
                    base = 22;
                    break;
                }
                case 240: {
                    base = 10;
                    break;
                }
                case 241: {
                    base = 211;
                    break;
                }
                case 242: {
                    base = 99;
                    break;
                }
                case 243: {
                    base = 216;
                    break;
                }
                case 244: {
                    base = 82;
                    break;
                }
                case 245: {
                    base = 239;
                    break;
                }
                case 246: {
                    base = 131;
                    break;
                }
                case 247: {
                    base = 80;
                    break;
                }
                case 248: {
                    base = 168;
                    break;
                }
                case 249: {
                    base = 78;
                    break;
                }
                case 250: {
                    base = 184;
                    break;
                }
                case 251: {
                    base = 11;
                    break;
                }
                case 252: {
                    base = 25;
                    break;
                }
                case 253: {
                    base = 46;
                    break;
                }
                case 254: {
                    base = 181;
                    break;
                }
                default: {
                    base = 45;
                    break;
                }
            }
            // mixed carries the two bytes that seed decoding: its low byte feeds even positions
            // and its second byte feeds odd positions.
            int mixed = mix ^ key;
            // Subtraction wraps into 0–255: a low byte of 10 with base 20 gives -10, which becomes
            // 246.
            int evenKey = (mixed & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Masking with 0xffff before shifting keeps only the second byte, so higher bits of
            // mixed play no part.
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys. After each character its key is
            // rotated right by 3 within 8 bits and XORed with the character just produced. A key
            // of 0x01 rotates to 0x20 before that XOR, so every output depends on the earlier ones
            // of the same parity.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Stores the interned result, so later calls with the same index return it without
            // decoding again.
            DECODED[index] = new String(chars).intern();
        }
        return DECODED[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so this cast is unchecked and the
        // original throwable, checked or not, propagates unchanged. The declared RuntimeException
        // return type lets callers write throw sneakyThrow(...), so the compiler treats the path
        // as ending, although the method itself never returns normally.
        throw (T) thrown;
    }
}
