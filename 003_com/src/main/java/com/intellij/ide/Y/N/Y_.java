/*
 * Hosts one session object built on YA. The constructor stores the given state, creation date,
 * port, host name, token, address, a copy of the members, a future that yields a Project and two
 * callbacks, then asks this for a handler built from the state's name. Nearly every later field
 * access and call goes through handles that k.c and k.d return for a long key, and most methods
 * derive their keys by XOR from the key they receive, often split into a 16-bit top half and a
 * 48-bit low half. F(long, p) prepares a monitor entry, calls the listener, computes a verdict
 * from lazily mapped members and collects clients; it then either schedules a consent-gated job or
 * arms a clamped timer and schedules a poll that picks a client state, an action and an optional
 * notice. F(short, B, boolean, long) and F_19 add checks and UI-queue posts around their YA
 * versions, l posts a project callback, and Z resets the handler, disposes collected entries and
 * calls super.Z after disposal and also when disposal throws.
 */
package com.intellij.ide.Y.N;

import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Y_ extends YA {
    /**
     * Static text set once at the end of the static initializer: the string decryptString returns
     * there, followed by the String result of the reflective call made just before it.
     */
    private static String a;
    /**
     * Handler assigned once in the constructor from a reflective call on this, which receives a
     * new com.intellij.ide.Y.R.N made from the state's name and the split halves of a derived key.
     */
    private final com.intellij.ide.Y.K A;
    /**
     * Callback stored from the constructor's projectCallback argument; its declared type accepts a
     * Project and a Boolean.
     */
    private final BiConsumer<? super Project, Boolean> L;
    /**
     * Callback stored from the constructor's licensingCallback argument; its declared type accepts
     * a Project and a LicensingFacade.
     */
    private final BiConsumer<? super Project, ? super LicensingFacade> i;
    /**
     * Future stored from the constructor's loadingTask argument; its declared type yields a
     * Project.
     */
    private final Future<? extends Project> T;
    /**
     * The state passed to the constructor; the same state also reaches YA inside the new NJ and
     * supplies the name for the handler.
     */
    private final com.intellij.ide.Y.S G;
    /**
     * Creation time: the constructor's date, or the current time when that date is null and
     * YN.F_20() returned a non-null array. With a null array the given date is kept as it is, null
     * included.
     */
    private final Date c;
    /**
     * Int value from the constructor; Y_4 passes an int read through a handle both as int and as
     * its decimal text.
     */
    private final int I;
    /**
     * Host name from the constructor, also handed to NJ in the call to the superclass constructor.
     */
    private final String S;
    /**
     * Not the members argument itself but the result of a static reflective call that receives it;
     * the element type names com.intellij.ide.Y.R.F.
     */
    private final Collection<com.intellij.ide.Y.R.F> Q;
    /**
     * Address string stored from the constructor's address argument without change.
     */
    private final String B;
    /**
     * Token string stored from the constructor's token argument without change.
     */
    private final String p;
    /**
     * Declared volatile, so a write from one thread is seen by later reads on other threads
     * without locking.
     */
    private volatile boolean f;
    @NotNull
    private File o;
    /**
     * Table of decoded chunks, filled by the static initializer and read by decryptString by slot
     * index; it must be set before the first decryptString call.
     */
    private static String[] u;
    /**
     * Per-slot cache of decryptString results, same length as the table; a null entry means the
     * slot has not been decoded yet.
     */
    private static String[] v;

    // Unpacks the encoded string table read by decryptString and builds the static tag.
    static {
        // Builds u from chunks of packed text, allocates the v cache, then sets a; any failure is
        // rethrown from the catch at the end.
        try {
            // seed feeds accessorKey and also the (int) seed passed to decryptString below, so it
            // takes part in choosing that call's slot and key bytes.
            long seed = 5379196618479L;
            // accessorKey becomes the argument array, through k.a, for the reflective call that
            // yields the suffix of a.
            long accessorKey = seed ^ 0x40585327fee3L;
            // Holds decoded chunks in order, with count as the next free index; its 14 entries
            // match the 14 of the v cache allocated at the end, so a slot indexes both arrays
            // alike.
            String[] decoded = new String[14];
            int count = 0;
            String packed = "";
            // packedLength bounds the walk: decoding goes on while the offset after a chunk is
            // still below it.
            int packedLength = ""
                    .length();
            // Length of the first chunk; each later chunk's length is read from the one char that
            // precedes it in packed.
            char chunkLength = '\u001a';
            // Starts at -1 because offset++ runs before each substring; the same increment steps
            // past each chunk's length char.
            int offset = -1;
            // Each pass decodes one chunk. Chunks of the first packed text use xorBase 112 and
            // stage -1; after the switch below moves to the second text, chunks use xorBase 13 and
            // stage 0.
            unpack: while (true) {
                int xorBase = 112;
                offset++;
                // Takes chunkLength chars starting right after the length char, or at index 0 for
                // the first chunk. Example: if offset reaches 30 and the char there holds 5,
                // offset++ gives 31 and the chunk is chars 31 through 35.
                String chunk = packed.substring(offset, offset + chunkLength);
                // stage -1 marks chunks of the first text and 0 those of the second; the switch
                // below branches on the copy taken when the chunk's decoding starts.
                int stage = -1;
                while (true) {
                    int currentStage = stage;
                    int stageCopy = stage;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int index = 0;
                    int limit = charCount;
                    char[] buffer = chars;
                    int mask = xorBase;
                    int pending;
                    // pending chooses which half of the inner loop runs first: with more than one
                    // char the end check comes first, with one char the XOR step does. Either way
                    // each char is XOR'd once before the end check passes.
                    if (charCount <= 1) {
                        pending = 0;
                    } else {
                        pending = 1;
                    }
                    while (true) {
                        if (pending != 0) {
                            int limitCopy = limit;
                            char[] bufferCopy = buffer;
                            int maskCopy = mask;
                            limit = limitCopy;
                            // index reaching limit means every char of the chunk has been XOR'd,
                            // so buffer now holds the decoded text.
                            if (limitCopy <= index) {
                                // Interned, so equal decoded texts share one String instance from
                                // the JVM pool.
                                String text = new String(buffer).intern();
                                int limitSnapshot = limit;
                                // A stage 0 chunk belongs to the second text; reaching that text's
                                // end finishes the whole initializer.
                                switch (currentStage) {
                                    case 0:
                                        {
                                            // Stores the chunk and moves offset onto the next
                                            // length char; if one remains, its value becomes
                                            // chunkLength and decoding continues with stage 0.
                                            decoded[count++] = text;
                                            if ((offset += chunkLength) < packedLength) {
                                                chunkLength = packed.charAt(offset);
                                                break;
                                            }
                                            // Publishes the finished table. decryptString reads u
                                            // and writes v, so both must be set before any
                                            // decryptString call, including the one just below.
                                            u = decoded;
                                            // Fresh cache with one null slot per table entry;
                                            // decryptString fills a slot the first time it is
                                            // asked for it.
                                            v = new String[14];
                                            // Reads a value through the handle k.c returns for
                                            // this key, with null as the receiver; the result is
                                            // the target of the reflective call that follows.
                                            Object holder = com.jetbrains.codeWithMe.model.k.c(-8716687276378688219L, seed)
                                                    .get(null);
                                            Object[] args = com.jetbrains.codeWithMe.model.k.a(accessorKey);
                                            Method method = com.jetbrains.codeWithMe.model.k.d(-8675168849847559016L, seed);
                                            String suffix;
                                            try {
                                                // The String result of this call becomes the suffix
                                                // appended to a.
                                                suffix = (String) method.invoke(holder, args);
                                            } catch (InvocationTargetException ex) {
                                                // Unwraps InvocationTargetException so the exception
                                                // thrown by the invoked method propagates rather
                                                // than the reflection wrapper; the same unwrapping
                                                // follows each reflective invoke in this class.
                                                throw ex.getTargetException();
                                            }
                                            // Java applies the (char) cast before unary minus, so
                                            // (char) -19657 is the unsigned value 45879 and the
                                            // first argument works out as -1897631460 + 45879; the
                                            // second is formed the same way.
                                            a = decryptString(-1897631460 - -(char) -19657, -1897631460 - -(char) -5383, (int) seed)
                                                    + suffix + "";
                                            // Leaves all three loops at once, since nothing after
                                            // the outer loop remains to run.
                                            break unpack;
                                        }
                                    default:
                                        // First-text chunk: stored like a stage 0 chunk; while
                                        // more remain, continue unpack restarts the outer loop
                                        // with xorBase 112 for the next chunk.
                                        decoded[count++] = text;
                                        if ((offset += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(offset);
                                            continue unpack;
                                        }
                                        // End of the first text: switches to the second packed
                                        // text with a first chunk length of 0x19 (25) and offset
                                        // -1, then falls through to decode it with xorBase 13 and
                                        // stage 0.
                                        packed = "";
                                        packedLength = ""
                                                .length();
                                        chunkLength = '\u0019';
                                        offset = -1;
                                        break;
                                }
                                // Chunks of the second text use 13 as their XOR base in place of
                                // 112.
                                xorBase = 13;
                                offset++;
                                chunk = packed.substring(offset, offset + chunkLength);
                                stage = 0;
                                break;
                            }
                            pending = 0;
                            continue;
                        }
                        // XOR step: decodes the char at index, then sets pending so the next pass
                        // checks for the end of the chunk.
                        int xorValue = mask;
                        char[] target = buffer;
                        int position = index;
                        while (true) {
                            char[] targetChars = target;
                            int slot = position;
                            int xorSnapshot = xorValue;
                            char original = target[position];
                            int salt;
                            // The salt cycles through seven fixed values by index % 7, so chars 0,
                            // 7 and 14 share one salt. Example: index 9 gives 9 % 7 = 2 and salt
                            // 109.
                            switch (index % 7) {
                                case 0:
                                    salt = 113;
                                    break;
                                case 1:
                                    salt = 105;
                                    break;
                                case 2:
                                    salt = 109;
                                    break;
                                case 3:
                                    salt = 44;
                                    break;
                                case 4:
                                    salt = 115;
                                    break;
                                case 5:
                                    salt = 117;
                                    break;
                                default:
                                    salt = 82;
                                    break;
                            }
                            // Each char is XOR'd with the chunk's base XOR the salt. Example: with
                            // base 112 at index 0 the mask is 112 ^ 113 = 1, so only the lowest
                            // bit of that char flips.
                            targetChars[slot] = (char) (original ^ (xorSnapshot ^ salt));
                            index++;
                            // mask is 112 or 13 here, never zero, so after one char control
                            // returns to the end check rather than looping in place.
                            if (mask != 0) {
                                pending = 1;
                                break;
                            }
                            xorValue = mask;
                            target = buffer;
                            position = mask;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the caught throwable as it is, checked or not, so the initializer needs no
            // throws clause; the JVM then reports the failed class initialization.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Takes raw Collection, Future and BiConsumer parameters and stores them into the generic
     * final fields; key supplies, through XOR with fixed values, every key used by the reflective
     * steps below.
     */
    public Y_(com.intellij.ide.Y.S state, Date date, int port, String hostName, String token, Collection members,
            String address, Future loadingTask, long key, BiConsumer projectCallback,
            @NotNull BiConsumer licensingCallback, @NotNull File storageDir) {
        // Passes a derived key and a new NJ built from the host name and state to YA. This runs
        // before any field of this class is assigned, so the final fields here are still unset
        // while YA's constructor runs.
        super(key ^ 0x11b566461db3L, new NJ(hostName, state));
        long nameKey = key ^ 0x32e492c00e80L;
        long packedKey = key ^ 0x6cdc022bcf46L;
        // packedKey splits into its top 16 bits and low 48 bits. Example: 0x0003_0000_0000_0007
        // gives keyHigh 3 and keyLow 7; << 16 >>> 16 clears the top 16 bits without sign
        // extension.
        int keyHigh = (int) (packedKey >>> 48);
        long keyLow = packedKey << 16 >>> 16;
        long handlerKey = key ^ 0x2da5f221f98dL;
        // Read once for this constructor; whether it is null decides below whether a missing date
        // is replaced.
        com.intellij.ide.Y.a[] flags = YN.F_20();
        try {
            // Sets a boolean to true through the handle k.c returns for this key, with this as
            // receiver; it is the first step of the body, before any final field is assigned.
            com.jetbrains.codeWithMe.model.k.c(4431999625314786033L, key).setBoolean(this, true);
            G = state;
            Date created = date;
            // Only with a non-null flags array is a null date replaced by the current time; with a
            // null array c receives the argument as passed.
            if (flags != null) {
                // created still equals date here, so both arms yield date whenever it is non-null;
                // only a null date becomes new Date().
                created = created != null ? date : new Date();
            }
            c = created;
            I = port;
            S = hostName;
            p = token;
            B = address;
            // The members collection goes through a static reflective call, and that call's
            // result, not the argument, is what Q keeps.
            Object[] copyArgs = com.jetbrains.codeWithMe.model.k.a(members);
            Method copyMethod = com.jetbrains.codeWithMe.model.k.d(4452895249225149722L, key);
            Collection memberCopy;
            try {
                memberCopy = (Collection) copyMethod.invoke(null, copyArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Q = memberCopy;
            T = loadingTask;
            Object[] nameArgs = com.jetbrains.codeWithMe.model.k.a(nameKey);
            Method nameMethod = com.jetbrains.codeWithMe.model.k.d(4459501360650248532L, key);
            String name;
            try {
                // The name comes from a reflective call on the state with nameKey and feeds the
                // R.N built next.
                name = (String) nameMethod.invoke(state, nameArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // R.N receives keyHigh narrowed to short together with keyLow, which between them
            // carry packedKey; handlerKey is the second argument of the call.
            Object[] handlerArgs = com.jetbrains.codeWithMe.model.k.a(new com.intellij.ide.Y.R.N((short) keyHigh, name, keyLow),
                    handlerKey);
            Method handlerMethod = com.jetbrains.codeWithMe.model.k.d(4431553541362768624L, key);
            com.intellij.ide.Y.K handler;
            try {
                // The handler comes from a reflective call on this while the object is only partly
                // built: A, L, i and the storage directory are still unset at that moment, while
                // G, c, I, S, p, B, Q and T are already assigned.
                handler = (com.intellij.ide.Y.K) handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            A = handler;
            L = projectCallback;
            this.i = licensingCallback;
            // The storage directory is written through a reflective handle rather than a direct
            // assignment, as the last step of the constructor.
            com.jetbrains.codeWithMe.model.k.c(4431792398392760525L, key).set(this, storageDir);
        } catch (Throwable thrown) {
            // Any throwable, including checked ones from reflection, leaves the constructor
            // unchanged through rethrowUnchecked, so new Y_ throws instead of returning an object.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns a boolean read through the handle k.c yields for the caller's key, with this as
     * receiver; the key alone picks which value is read.
     */
    @Override
    protected boolean t(long key) {
        try {
            return com.jetbrains.codeWithMe.model.k.c(-6146094644053029436L, key).getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns the value read through the handle for the given key, cast to K; a value of another
     * type fails with ClassCastException, rethrown as it is.
     */
    @Override
    public com.intellij.ide.Y.K F_3(long key) {
        try {
            return (com.intellij.ide.Y.K) com.jetbrains.codeWithMe.model.k.c(-2292448045628822764L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds a new Y6 from a derived key, this and the channel spec; nothing is cached, so each
     * call returns a new object.
     */
    private com.intellij.ide.Y.K F(com.intellij.ide.Y.Z.FR channelSpec, long key) {
        return new Y6(key ^ 0x258003d4b4efL, this, channelSpec);
    }

    /**
     * Builds a new n from values of this instance, each read through a handle keyed by the given
     * key, plus the split halves of a derived key.
     */
    @Override
    @NotNull
    protected com.intellij.ide.Y.B Y_4(long key) {
        try {
            // packed splits like the constructor's packedKey: the top 16 bits become the short
            // argument and the low 48 bits the long argument.
            long packed = key ^ 0x1f52ccf5240aL;
            // The same int value is passed twice, once as int and once as its decimal text, so
            // 8080 arrives as 8080 and "8080"; this is passed both as first and as seventh
            // argument.
            return new n(this,
                    (com.intellij.ide.Y.S) com.jetbrains.codeWithMe.model.k.c(9129816550061747301L, key).get(this),
                    com.jetbrains.codeWithMe.model.k.c(9128904249983686409L, key).getInt(this),
                    String.valueOf(com.jetbrains.codeWithMe.model.k.c(9128904249983686409L, key).getInt(this)),
                    (String) com.jetbrains.codeWithMe.model.k.c(9128818672049061655L, key).get(this),
                    (short) (int) (packed >>> 48), packed << 16 >>> 16, this,
                    (File) com.jetbrains.codeWithMe.model.k.c(9132669026778438640L, key).get(this));
        } catch (Throwable thrown) {
            // Reflection failures and exceptions from n's constructor leave unchanged through
            // rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Creates a new U for one client from a derived sessionKey, this, a String read from this
     * instance, and the caller's state, client handle, action source, listener and description;
     * the last two may be null.
     */
    @Override
    @NotNull
    protected com.intellij.ide.Y.Z.F5 F(com.intellij.ide.Y.S state, @NotNull long key,
            @NotNull com.intellij.ide.Y.Z.J clientHandle, com.intellij.ide.Y.Z.FA actionSource,
            com.intellij.ide.Y.@Nullable p listener, @Nullable String description) {
        try {
            long sessionKey = key ^ 0x104a242d99fbL;
            // The String argument is read through a handle with the caller's key each time, so U
            // gets the value current at this call.
            return new U(sessionKey, this, (String) com.jetbrains.codeWithMe.model.k.c(-3450429026477118280L, key).get(this),
                    state, clientHandle, actionSource, listener, description);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Runs a listener's start sequence: optional monitor setup, a call on the listener, then
     * verdict, client collection and scheduling. The steps after the listener call appear twice,
     * once inside the catch, which runs them and then rethrows the listener's failure, and once
     * after it for the normal case, so they run whether or not the listener call throws.
     */
    @Override
    public void F(@NotNull long key, @NotNull com.intellij.ide.Y.p listener) {
        try {
            // Each derived key below is key XOR a fixed value; the *Packed values are split later
            // into a short top half and a 48-bit low half for calls that take that pair.
            long descriptorKey = key ^ 0x70530a75ac2dL;
            long monitorKey = key ^ 0x707868a8cbe5L;
            long iterableKey = key ^ 0x27f8ef2ab2cdL;
            long collectPacked = key ^ 0x39e3ba0b3ea3L;
            // Example of the split: 0x0001_0000_0000_0010 gives collectHigh 1 and collectLow 0x10,
            // which are passed as (short) 1 and 0x10.
            int collectHigh = (int) (collectPacked >>> 48);
            long collectLow = collectPacked << 16 >>> 16;
            long contextKey = key ^ 0x7ce23201908L;
            long recordKey = key ^ 0x2a2323f2dc79L;
            long checkKey = key ^ 0x79b3b7660caeL;
            long notifyPacked = key ^ 0x222870943039L;
            int notifyHigh = (int) (notifyPacked >>> 48);
            long notifyLow = notifyPacked << 16 >>> 16;
            long scheduleKey = key ^ 0xfbae9351e7aL;
            long delayPacked = key ^ 0x41ba9c7a07ddL;
            int delayHigh = (int) (delayPacked >>> 48);
            long delayLow = delayPacked << 16 >>> 16;
            long timerKey = key ^ 0x62578a8d2135L;
            // Read once for this method; each scheduled lambda below calls YN.F_20() again when it
            // runs and tests that value instead.
            com.intellij.ide.Y.a[] flags = YN.F_20();
            com.intellij.ide.Y.p current;
            // With a null flags array the monitor setup is skipped and only current is set;
            // otherwise a descriptor and a new F2 are prepared first.
            setup: {
                register: {
                    IllegalArgumentException headFailure;
                    try {
                        current = listener;
                        if (flags == null) {
                            break setup;
                        }
                        break register;
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw wrapError(caught);
                        } catch (IllegalArgumentException rewrapped) {
                            headFailure = rewrapped;
                        }
                    }
                    // Only reached from the catch above; wrapError returns its argument, so the
                    // IllegalArgumentException thrown here is the one originally caught.
                    throw wrapError(headFailure);
                }
                // The descriptor comes from a reflective call on this with descriptorKey; it and
                // monitorKey are handed to a new F2.
                Object[] descriptorArgs = com.jetbrains.codeWithMe.model.k.a(descriptorKey);
                Method descriptorMethod = com.jetbrains.codeWithMe.model.k.d(-7467112211091709921L, key);
                com.intellij.ide.Y.B descriptor;
                try {
                    descriptor = (com.intellij.ide.Y.B) descriptorMethod.invoke(this, descriptorArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                F2 monitorEntry = new F2(this, descriptor, monitorKey);
                // Stores the F2 in this instance through a handle; later steps read it back with
                // the same key as the receiver of the context and connection calls, and Z reads an
                // F2 for disposal.
                com.jetbrains.codeWithMe.model.k.c(-7468128203390716707L, key).set(this, monitorEntry);
                current = listener;
            }
            try {
                // Calls a no-argument method on the listener. If it throws, the catch below runs
                // every remaining step and then rethrows the original failure; if it returns, the
                // copy of those steps after the catch runs instead.
                Object[] startArgs = com.jetbrains.codeWithMe.model.k.d();
                Method startMethod = com.jetbrains.codeWithMe.model.k.d(-7472637424804316836L, key);
                com.intellij.ide.Y.p currentCopy = current;
                try {
                    startMethod.invoke(currentCopy, startArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            } catch (Throwable failure) {
                // Failure path. The steps from here to throw failure mirror the normal path after
                // the catch, so a change to one copy needs the same change in the other. The
                // Iterable is lazy: each iterator() call rebuilds the mapped members.
                Object[] sourceArgs = com.jetbrains.codeWithMe.model.k.a((Iterable<Object>) () -> {
                    try {
                        // The lambda uses fixed keys rather than the method's key, so it resolves
                        // the same handles however the enclosing method was called; this inside it
                        // is the enclosing Y_.
                        long iterKey = 75979379728184L;
                        Object[] listArgs = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(6832294921798647064L,
                                iterKey).get(this), iterKey ^ 0x1fb4229d71f8L);
                        Method listMethod = com.jetbrains.codeWithMe.model.k.d(6832377015645210600L, iterKey);
                        Object source;
                        try {
                            // The source comes from a static call given a value read from this and
                            // a derived key.
                            source = listMethod.invoke(null, listArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] mapArgs = com.jetbrains.codeWithMe.model.k.a(source,
                                (Function<com.intellij.ide.Y.R.F, FM>) member -> {
                            try {
                                long mapKey = 58117421626677L;
                                long artifactKey = mapKey ^ 0x5941338fc826L;
                                return new FM(this, mapKey ^ 0x5b55a1d2adf6L, member,
                                        new com.intellij.ide.Y.R.s(member, (short) (int) (artifactKey >>> 48),
                                        (String) com.jetbrains.codeWithMe.model.k.c(8421531287971755384L, mapKey).get(this),
                                        (File) com.jetbrains.codeWithMe.model.k.c(8417962412109222303L, mapKey).get(this),
                                        artifactKey << 16 >>> 16));
                            } catch (Throwable thrown) {
                                throw rethrowUnchecked(thrown);
                            }
                        });
                        Method mapMethod = com.jetbrains.codeWithMe.model.k.d(6817432736424195188L, iterKey);
                        try {
                            // The mapped Iterator comes from a static call given the source and
                            // the mapping function, so each FM is built as that call's result
                            // requires.
                            return (Iterator) mapMethod.invoke(null, mapArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrowUnchecked(thrown);
                    }
                }, iterableKey);
                Method sourceMethod = com.jetbrains.codeWithMe.model.k.d(-7472026741813510521L, key);
                Y verdict;
                try {
                    // The verdict comes from a reflective call on this given the lazy Iterable, so
                    // member mapping happens only when that callee iterates it, and again on each
                    // iteration.
                    verdict = (Y) sourceMethod.invoke(this, sourceArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Y verdictValue = verdict;
                Object[] collectArgs = com.jetbrains.codeWithMe.model.k.a(true, null, (short) collectHigh, collectLow);
                Method collectMethod = com.jetbrains.codeWithMe.model.k.d(-7473661704147564552L, key);
                Collection collected;
                try {
                    // Collects clients through a call on this with true, null and the split
                    // collect key; the resulting collection is later queried with a no-argument
                    // boolean call, iterated in the poll and passed to the compare step.
                    collected = (Collection) collectMethod.invoke(this, collectArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Collection clients = collected;
                // Sets a boolean to true on this once verdict and clients exist and before the
                // monitor's context is read.
                com.jetbrains.codeWithMe.model.k.c(-7472677351731108790L, key).setBoolean(this, true);
                // Reads back the F2 stored during setup; when setup was skipped, the field holds
                // whatever value it had before.
                Object monitor = com.jetbrains.codeWithMe.model.k.c(-7468128203390716707L, key).get(this);
                Object[] contextArgs = com.jetbrains.codeWithMe.model.k.a(contextKey);
                Method contextMethod = com.jetbrains.codeWithMe.model.k.d(-7469151360636518314L, key);
                com.intellij.F.R.Z context;
                try {
                    // context may be null; the recording step below runs only for a non-null
                    // context.
                    context = (com.intellij.F.R.Z) contextMethod.invoke(monitor, contextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                IllegalArgumentException outerFailure;
                IllegalArgumentException innerFailure;
                rethrowing: {
                    Y checked;
                    Object[] checkArgs;
                    evaluate: {
                        loadArgs: {
                            recordConnection: {
                                IllegalArgumentException stepFailure;
                                try {
                                    checked = verdictValue;
                                    checkArgs = flags;
                                    // A key of zero or below jumps straight to the check with
                                    // checkArgs still holding flags, skipping both the recording
                                    // and the argument array built from checkKey.
                                    if (key <= 0L) {
                                        break evaluate;
                                    }
                                    // With null flags, recording is skipped but checkArgs is still
                                    // rebuilt from checkKey before the check.
                                    if (checkArgs == null) {
                                        break loadArgs;
                                    }
                                    // Recording needs the verdict to be the very instance of a
                                    // static Y read through a handle (an identity test, not
                                    // equals) and a non-null context.
                                    if (checked != (Y) com.jetbrains.codeWithMe.model.k.c(-7471929650225030780L, key).get(null)
                                            || context == null) {
                                        break recordConnection;
                                    }
                                } catch (IllegalArgumentException rewrapped) {
                                    try {
                                        throw wrapError(rewrapped);
                                    } catch (IllegalArgumentException wrappedAgain) {
                                        try {
                                            throw wrapError(wrappedAgain);
                                        } catch (IllegalArgumentException lastWrap) {
                                            stepFailure = lastWrap;
                                            throw wrapError(stepFailure);
                                        }
                                    }
                                }
                                try {
                                    // Recording reads a recorder and the monitor from this, asks
                                    // the monitor for a connection, then passes connection,
                                    // context, the current time and recordKey to the recorder.
                                    Object recorder = com.jetbrains.codeWithMe.model.k.c(-7473652332184956748L, key).get(this);
                                    Object monitorValue = com.jetbrains.codeWithMe.model.k.c(-7468128203390716707L, key).get(this);
                                    Object[] stepArgs = com.jetbrains.codeWithMe.model.k.d();
                                    Method stepMethod = com.jetbrains.codeWithMe.model.k.d(-7469104484505340690L, key);
                                    Object connection;
                                    try {
                                        connection = stepMethod.invoke(monitorValue, stepArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    Object[] followArgs = com.jetbrains.codeWithMe.model.k.a(connection, context, new Date(), recordKey);
                                    Method followMethod = com.jetbrains.codeWithMe.model.k.d(-7445272298333951182L, key);
                                    try {
                                        followMethod.invoke(recorder, followArgs);
                                        // A successful recording leaves the block so checked is
                                        // reset to the verdict and checkArgs rebuilt below.
                                        break recordConnection;
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                } catch (IllegalArgumentException rewrapped) {
                                    stepFailure = rewrapped;
                                }
                                throw wrapError(stepFailure);
                            }
                            checked = verdictValue;
                        }
                        try {
                            // Paths that reach here replace checkArgs with an argument array built
                            // from checkKey before the verdict is checked.
                            checkArgs = com.jetbrains.codeWithMe.model.k.a(checkKey);
                        } catch (IllegalArgumentException caught) {
                            outerFailure = caught;
                            break rethrowing;
                        }
                    }
                    scheduled: {
                        IllegalArgumentException stepFailure;
                        polling: {
                            boolean accepted;
                            decide: {
                                try {
                                    Method stepMethod = com.jetbrains.codeWithMe.model.k.d(-7469028553599217980L, key);
                                    Y checkedCopy = checked;
                                    Object[] stepArgs = checkArgs;
                                    try {
                                        // accepted is the Boolean the verdict returns for
                                        // checkArgs; unboxing throws NullPointerException if that
                                        // call returns null.
                                        accepted = (Boolean) stepMethod.invoke(checkedCopy, stepArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    // With null flags the verdict's answer alone decides; with
                                    // non-null flags a true answer is then narrowed by a second
                                    // test on the clients.
                                    if (flags == null) {
                                        break decide;
                                    }
                                    if (!accepted) {
                                        break polling;
                                    }
                                } catch (IllegalArgumentException rewrapped) {
                                    outerFailure = rewrapped;
                                    break rethrowing;
                                }
                                try {
                                    Object[] stepArgs = com.jetbrains.codeWithMe.model.k.d();
                                    Method stepMethod = com.jetbrains.codeWithMe.model.k.d(-7468274286854854195L, key);
                                    try {
                                        // accepted becomes the result of a no-argument boolean
                                        // call on the clients collection, so both tests must pass
                                        // before the consent job is scheduled.
                                        accepted = (Boolean) stepMethod.invoke(clients, stepArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                } catch (IllegalArgumentException rewrapped) {
                                    innerFailure = rewrapped;
                                    throw wrapError(innerFailure);
                                }
                            }
                            try {
                                // Accepted path: notifies this with the split notify key and a
                                // static value, then schedules the consent lambda. Rejected path:
                                // falls through to the timer and the poll.
                                if (accepted) {
                                    Object[] stepArgs = com.jetbrains.codeWithMe.model.k.a((short) notifyHigh, notifyLow,
                                            com.jetbrains.codeWithMe.model.k.c(-7474152165017985458L, key).get(null));
                                    Method stepMethod = com.jetbrains.codeWithMe.model.k.d(-7474046138441740132L, key);
                                    try {
                                        stepMethod.invoke(this, stepArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    // Scheduling goes through a static call given a value read
                                    // from this, scheduleKey and an Fz lambda that receives an
                                    // application; the same static handle later schedules the
                                    // poll.
                                    Object[] followArgs = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(-7478327390400836018L,
                                            key).get(this), scheduleKey, (com.intellij.ide.Y.Z.Fz) application -> {
                                        try {
                                            // Consent lambda. If this reports active, a provider
                                            // from this reports its option enabled and the EAP
                                            // feedback consent check passes, it posts a runnable
                                            // to the application; a finish call on this follows
                                            // each outcome.
                                            long consentKey = 37442926295086L;
                                            long activeKey = consentKey ^ 0x318d4698515bL;
                                            long providerKey = consentKey ^ 0x70f503487b73L;
                                            long optionKey = consentKey ^ 0x56342939a4e1L;
                                            long finishKey = consentKey ^ 0x7a59dec8172fL;
                                            com.intellij.ide.Y.a[] lambdaFlags = YN.F_20();
                                            Y_ self;
                                            finish: {
                                                finished: {
                                                    try {
                                                        IllegalArgumentException flowError;
                                                        consentFailed: {
                                                            IllegalArgumentException chainError;
                                                            providerFailed: {
                                                                IllegalArgumentException stageError;
                                                                checkFailed: {
                                                                    IllegalArgumentException innerError;
                                                                    try {
                                                                        self = this;
                                                                        // With null flags every check is skipped and only
                                                                        // the finish call runs.
                                                                        if (lambdaFlags == null) {
                                                                            break finish;
                                                                        }
                                                                        try {
                                                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(activeKey);
                                                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(4154463395392448078L,
                                                                                    consentKey);
                                                                            Y_ selfCopy = self;
                                                                            boolean active;
                                                                            try {
                                                                                // active is the Boolean from a call on this with
                                                                                // activeKey; false leads straight to the finish
                                                                                // call.
                                                                                active = (Boolean) callMethod.invoke(selfCopy,
                                                                                        callArgs);
                                                                            } catch (InvocationTargetException ex) {
                                                                                throw ex.getTargetException();
                                                                            }
                                                                            if (active) {
                                                                                try {
                                                                                    self = this;
                                                                                    if (lambdaFlags != null) {
                                                                                        try {
                                                                                            Object[] providerArgs = com.jetbrains.codeWithMe.model.k.a(providerKey);
                                                                                            Method providerMethod = com.jetbrains.codeWithMe.model.k.d(4153670867903884381L,
                                                                                                    consentKey);
                                                                                            Y_ selfRef = self;
                                                                                            Object provider;
                                                                                            try {
                                                                                                // The provider comes from a call on this; its option
                                                                                                // flag is read by a further call on the provider
                                                                                                // with optionKey.
                                                                                                provider = providerMethod.invoke(selfRef, providerArgs);
                                                                                            } catch (InvocationTargetException ex) {
                                                                                                throw ex.getTargetException();
                                                                                            }
                                                                                            Object[] optionArgs = com.jetbrains.codeWithMe.model.k.a(optionKey);
                                                                                            Method optionMethod = com.jetbrains.codeWithMe.model.k.d(4153788580326902539L,
                                                                                                    consentKey);
                                                                                            boolean optionEnabled;
                                                                                            try {
                                                                                                optionEnabled = (Boolean) optionMethod.invoke(provider,
                                                                                                        optionArgs);
                                                                                            } catch (InvocationTargetException ex) {
                                                                                                throw ex.getTargetException();
                                                                                            }
                                                                                            try {
                                                                                                // Posting needs both the provider's option and the
                                                                                                // second element of what ConsentOptions.getConsents
                                                                                                // returns for condEAPFeedbackConsent(), unboxed as
                                                                                                // Boolean; if either is false nothing is posted.
                                                                                                if (optionEnabled
                                                                                                        && (Boolean) ConsentOptions.getInstance()
                                                                                                        .getConsents(ConsentOptions.condEAPFeedbackConsent())
                                                                                                        .getSecond()) {
                                                                                                    // The posted runnable calls a method on this with
                                                                                                    // true and a key derived from its own fixed runKey.
                                                                                                    Object[] postArgs = com.jetbrains.codeWithMe.model.k.a((Runnable) () -> {
                                                                                                        try {
                                                                                                            long runKey = 91648684256714L;
                                                                                                            Object[] runArgs = com.jetbrains.codeWithMe.model.k.a(true,
                                                                                                                    runKey ^ 0x483e05c4a5d9L);
                                                                                                            Method runMethod = com.jetbrains.codeWithMe.model.k.d(-1422617549674985360L,
                                                                                                                    runKey);
                                                                                                            try {
                                                                                                                runMethod.invoke(this, runArgs);
                                                                                                                return;
                                                                                                            } catch (InvocationTargetException ex) {
                                                                                                                throw ex.getTargetException();
                                                                                                            }
                                                                                                        } catch (Throwable thrown) {
                                                                                                            throw rethrowUnchecked(thrown);
                                                                                                        }
                                                                                                    }, ModalityState.nonModal());
                                                                                                    // Posts through a call on the application the lambda
                                                                                                    // received, with the runnable and
                                                                                                    // ModalityState.nonModal().
                                                                                                    Method postMethod = com.jetbrains.codeWithMe.model.k.d(4157583704002688156L,
                                                                                                            consentKey);
                                                                                                    try {
                                                                                                        postMethod.invoke(application, postArgs);
                                                                                                    } catch (InvocationTargetException ex) {
                                                                                                        throw ex.getTargetException();
                                                                                                    }
                                                                                                }
                                                                                                // Both the posting and the not-posting outcomes
                                                                                                // leave here and reach the finish call.
                                                                                                break finished;
                                                                                            } catch (IllegalArgumentException caughtError) {
                                                                                                flowError = caughtError;
                                                                                                break consentFailed;
                                                                                            }
                                                                                        } catch (IllegalArgumentException caughtError) {
                                                                                            chainError = caughtError;
                                                                                            break providerFailed;
                                                                                        }
                                                                                    }
                                                                                    break finish;
                                                                                } catch (IllegalArgumentException caughtError) {
                                                                                    stageError = caughtError;
                                                                                    break checkFailed;
                                                                                }
                                                                            }
                                                                            // An inactive result also ends here and goes to the
                                                                            // finish call.
                                                                            break finished;
                                                                        } catch (IllegalArgumentException caughtError) {
                                                                            innerError = caughtError;
                                                                        }
                                                                    } catch (IllegalArgumentException caughtError) {
                                                                        try {
                                                                            throw wrapError(caughtError);
                                                                        } catch (IllegalArgumentException nestedError) {
                                                                            innerError = nestedError;
                                                                        }
                                                                    }
                                                                    try {
                                                                        throw wrapError(innerError);
                                                                    } catch (IllegalArgumentException caughtError) {
                                                                        stageError = caughtError;
                                                                    }
                                                                }
                                                                try {
                                                                    throw wrapError(stageError);
                                                                } catch (IllegalArgumentException innerError) {
                                                                    chainError = innerError;
                                                                }
                                                            }
                                                            try {
                                                                throw wrapError(chainError);
                                                            } catch (IllegalArgumentException stageError) {
                                                                flowError = stageError;
                                                            }
                                                        }
                                                        // Every IllegalArgumentException caught in the
                                                        // nested blocks above leaves here, passed through
                                                        // wrapError, which returns it unchanged.
                                                        throw wrapError(flowError);
                                                    } catch (Throwable problem) {
                                                        // Failure path: the finish call still runs, then the
                                                        // original problem is rethrown; a failure inside
                                                        // that finish call would replace it.
                                                        Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(finishKey);
                                                        Method callMethod = com.jetbrains.codeWithMe.model.k.d(4163654316539121081L,
                                                                consentKey);
                                                        try {
                                                            callMethod.invoke(this, callArgs);
                                                        } catch (InvocationTargetException ex) {
                                                            throw ex.getTargetException();
                                                        }
                                                        throw problem;
                                                    }
                                                }
                                                self = this;
                                            }
                                            // Normal and early-exit paths end with the finish
                                            // call; self is this at this point on each of them.
                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(finishKey);
                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(4163654316539121081L,
                                                    consentKey);
                                            Y_ selfCopy = self;
                                            try {
                                                callMethod.invoke(selfCopy, callArgs);
                                                return;
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                        } catch (Throwable thrown) {
                                            throw rethrowUnchecked(thrown);
                                        }
                                    });
                                    Method followMethod = com.jetbrains.codeWithMe.model.k.d(-7478473518806854970L, key);
                                    try {
                                        followMethod.invoke(null, followArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    // With non-null flags the accepted path ends after scheduling;
                                    // with null flags it also arms the timer and schedules the
                                    // poll.
                                    if (flags != null) {
                                        break scheduled;
                                    }
                                }
                            } catch (IllegalArgumentException rewrapped) {
                                try {
                                    throw wrapError(rewrapped);
                                } catch (IllegalArgumentException wrappedAgain) {
                                    stepFailure = wrappedAgain;
                                    throw wrapError(stepFailure);
                                }
                            }
                        }
                        try {
                            // Timer: a static call given the split delay key yields a delay, which
                            // is clamped before being handed, with this and timerKey, to the
                            // recorder read from this.
                            Object recorder = com.jetbrains.codeWithMe.model.k.c(-7473652332184956748L, key).get(this);
                            Object[] stepArgs = com.jetbrains.codeWithMe.model.k.a((short) delayHigh, delayLow);
                            Method stepMethod = com.jetbrains.codeWithMe.model.k.d(-7473537619216605636L, key);
                            long delay;
                            try {
                                delay = (Long) stepMethod.invoke(null, stepArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            // Clamp to 5000..900000: a delay of 100 becomes 5000, 60000 stays
                            // 60000, 2000000 becomes 900000, and a negative delay also becomes
                            // 5000.
                            Object[] followArgs = com.jetbrains.codeWithMe.model.k.a(Math.min(Math.max(5000L, delay),
                                    900000L), this, timerKey);
                            Method followMethod = com.jetbrains.codeWithMe.model.k.d(-7470752660477532033L, key);
                            try {
                                followMethod.invoke(recorder, followArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            // Schedules the poll lambda with the same static handle and
                            // scheduleKey as the consent job; the lambda captures verdictValue,
                            // clients and context from this run.
                            Object[] pollArgs = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(-7478327390400836018L,
                                    key).get(this), scheduleKey, (com.intellij.ide.Y.Z.Fz) application -> {
                                try {
                                    // Poll lambda, as it runs when YN.F_20() returns non-null: for
                                    // one static verdict it checks activity and attaches; for
                                    // others it may raise an alert; if neither returns early, it
                                    // picks a client state, an action and an optional notice and
                                    // passes them to an open call.
                                    long pollKey = 43813152741637L;
                                    long activeKey = pollKey ^ 0x345991adb070L;
                                    long attachPacked = pollKey ^ 0x3be7a5c5263cL;
                                    int attachHigh = (int) (attachPacked >>> 48);
                                    long attachLow = attachPacked << 16 >>> 16;
                                    long comparePacked = pollKey ^ 0x643b52fd69efL;
                                    int compareHigh = (int) (comparePacked >>> 48);
                                    long compareLow = comparePacked << 16 >>> 16;
                                    long alertPacked = pollKey ^ 0x70843f370eeL;
                                    int alertHigh = (int) (alertPacked >>> 48);
                                    long alertLow = alertPacked << 16 >>> 16;
                                    long verdictKey = pollKey ^ 0x5c9384014c79L;
                                    long contextCheckKey = pollKey ^ 0x7779838c453eL;
                                    long memberContextKey = pollKey ^ 0x22ee104759dfL;
                                    long memberStateKey = pollKey ^ 0x5b537d2af777L;
                                    long messageKey = pollKey ^ 0x3eff7f352708L;
                                    long openKey = pollKey ^ 0x6369db75c6aL;
                                    // Read when the poll runs; null lambdaFlags skip several early
                                    // returns below, so the steps run on past the points where a
                                    // non-null value would stop them.
                                    com.intellij.ide.Y.a[] lambdaFlags = YN.F_20();
                                    IllegalArgumentException flowError;
                                    IllegalArgumentException chainError;
                                    failedFlow: {
                                        IllegalArgumentException stageError;
                                        stageFailed: {
                                            notDefault: {
                                                Y_ self;
                                                attach: {
                                                    IllegalArgumentException innerError;
                                                    IllegalArgumentException caughtError;
                                                    attachFailed: {
                                                        try {
                                                            // Identity test against a static Y; only that
                                                            // verdict takes the attach path.
                                                            if (verdictValue != (Y) com.jetbrains.codeWithMe.model.k.c(-2839950562107520177L,
                                                                    pollKey).get(null)) {
                                                                break notDefault;
                                                            }
                                                            self = this;
                                                            if (lambdaFlags == null) {
                                                                break attach;
                                                            }
                                                        } catch (IllegalArgumentException nestedError) {
                                                            try {
                                                                throw wrapError(nestedError);
                                                            } catch (IllegalArgumentException deepError) {
                                                                innerError = deepError;
                                                                break attachFailed;
                                                            }
                                                        }
                                                        try {
                                                            try {
                                                                Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(activeKey);
                                                                Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2842726124464699547L,
                                                                        pollKey);
                                                                Y_ selfCopy = self;
                                                                boolean matches;
                                                                try {
                                                                    matches = (Boolean) callMethod.invoke(selfCopy, callArgs);
                                                                } catch (InvocationTargetException ex) {
                                                                    throw ex.getTargetException();
                                                                }
                                                                // If this is not active, the poll ends without
                                                                // attaching, alerting or opening anything.
                                                                if (!matches) {
                                                                    return;
                                                                }
                                                                self = this;
                                                                break attach;
                                                            } catch (IllegalArgumentException nestedError) {
                                                                innerError = nestedError;
                                                            }
                                                        } catch (IllegalArgumentException nestedError) {
                                                            caughtError = nestedError;
                                                            throw wrapError(caughtError);
                                                        }
                                                    }
                                                    try {
                                                        throw wrapError(innerError);
                                                    } catch (IllegalArgumentException nestedError) {
                                                        caughtError = nestedError;
                                                    }
                                                    throw wrapError(caughtError);
                                                }
                                                try {
                                                    // Attach passes the split attach key and the
                                                    // application to a call on this; with non-null flags
                                                    // the poll ends right after it.
                                                    Object[] callArgs = com.jetbrains.codeWithMe.model.k.a((short) attachHigh, attachLow,
                                                            application);
                                                    Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2841497121787649606L,
                                                            pollKey);
                                                    Y_ selfCopy = self;
                                                    try {
                                                        callMethod.invoke(selfCopy, callArgs);
                                                    } catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                    }
                                                    if (lambdaFlags != null) {
                                                        return;
                                                    }
                                                } catch (IllegalArgumentException innerError) {
                                                    stageError = innerError;
                                                    break stageFailed;
                                                }
                                            }
                                            alerted: {
                                                Y_ self;
                                                alert: {
                                                    try {
                                                        try {
                                                            self = this;
                                                            if (lambdaFlags == null) {
                                                                break alert;
                                                            }
                                                        } catch (IllegalArgumentException innerError) {
                                                            stageError = innerError;
                                                            break stageFailed;
                                                        }
                                                        // The compare step gets the verdict and clients with
                                                        // the split compare key; a true result leads to the
                                                        // alert call with a static value.
                                                        Object[] callArgs = com.jetbrains.codeWithMe.model.k.a((short) compareHigh,
                                                                verdictValue, clients, compareLow);
                                                        Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2840921799053047732L,
                                                                pollKey);
                                                        Y_ selfCopy = self;
                                                        boolean matches;
                                                        try {
                                                            matches = (Boolean) callMethod.invoke(selfCopy, callArgs);
                                                        } catch (InvocationTargetException ex) {
                                                            throw ex.getTargetException();
                                                        }
                                                        if (!matches) {
                                                            break alerted;
                                                        }
                                                    } catch (IllegalArgumentException innerError) {
                                                        flowError = innerError;
                                                        break failedFlow;
                                                    }
                                                    try {
                                                        self = this;
                                                    } catch (IllegalArgumentException innerError) {
                                                        chainError = innerError;
                                                        throw wrapError(chainError);
                                                    }
                                                }
                                                // The alert passes the split alert key and a static
                                                // value to a call on this; with non-null flags the
                                                // poll ends after it.
                                                Object[] callArgs = com.jetbrains.codeWithMe.model.k.a((short) alertHigh, alertLow,
                                                        com.jetbrains.codeWithMe.model.k.c(-2841385347881525607L, pollKey)
                                                        .get(null));
                                                Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2841208952590725045L,
                                                        pollKey);
                                                Y_ selfCopy = self;
                                                try {
                                                    callMethod.invoke(selfCopy, callArgs);
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                                if (lambdaFlags != null) {
                                                    return;
                                                }
                                            }
                                            // chosenState stays null unless the scan below finds a
                                            // client, and null is then passed on to the open call.
                                            com.intellij.ide.Y.S chosenState = null;
                                            pickState: {
                                                boolean matches;
                                                checkContext: {
                                                    IllegalArgumentException innerError;
                                                    try {
                                                        Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(verdictKey);
                                                        Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2841899757178237421L,
                                                                pollKey);
                                                        try {
                                                            // The verdict answers a boolean for verdictKey;
                                                            // false skips the client scan.
                                                            matches = (Boolean) callMethod.invoke(verdictValue, callArgs);
                                                        } catch (InvocationTargetException ex) {
                                                            throw ex.getTargetException();
                                                        }
                                                        if (lambdaFlags == null) {
                                                            break checkContext;
                                                        }
                                                        if (!matches) {
                                                            break pickState;
                                                        }
                                                    } catch (IllegalArgumentException caughtError) {
                                                        try {
                                                            throw wrapError(caughtError);
                                                        } catch (IllegalArgumentException nestedError) {
                                                            innerError = nestedError;
                                                            throw wrapError(innerError);
                                                        }
                                                    }
                                                    try {
                                                        // Only a context that is a Yo can pass; a null
                                                        // context fails instanceof and skips the scan.
                                                        matches = context instanceof Yo;
                                                        break checkContext;
                                                    } catch (IllegalArgumentException caughtError) {
                                                        innerError = caughtError;
                                                    }
                                                    throw wrapError(innerError);
                                                }
                                                scan: {
                                                    verifyContext: {
                                                        IllegalArgumentException innerError;
                                                        try {
                                                            if (lambdaFlags == null) {
                                                                break verifyContext;
                                                            }
                                                            if (!matches) {
                                                                break scan;
                                                            }
                                                        } catch (IllegalArgumentException caughtError) {
                                                            try {
                                                                throw wrapError(caughtError);
                                                            } catch (IllegalArgumentException nestedError) {
                                                                innerError = nestedError;
                                                                throw wrapError(innerError);
                                                            }
                                                        }
                                                        try {
                                                            Yo typedContext = (Yo) context;
                                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(contextCheckKey);
                                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2841461543283168574L,
                                                                    pollKey);
                                                            try {
                                                                // The Yo context answers a further boolean for
                                                                // contextCheckKey; false also skips the scan.
                                                                matches = (Boolean) callMethod.invoke(typedContext, callArgs);
                                                                break verifyContext;
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException caughtError) {
                                                            innerError = caughtError;
                                                        }
                                                        throw wrapError(innerError);
                                                    }
                                                    if (!matches) {
                                                        break pickState;
                                                    }
                                                }
                                                Object[] callArgs = com.jetbrains.codeWithMe.model.k.d();
                                                Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2856775934491602597L,
                                                        pollKey);
                                                Iterator iterator;
                                                try {
                                                    // Scans clients in iterator order for the first FM
                                                    // whose own context is null and keeps that FM's
                                                    // state; clients that have a context are passed
                                                    // over.
                                                    iterator = (Iterator) callMethod.invoke(clients, callArgs);
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                                while (true) {
                                                    Object[] nextCheckArgs = com.jetbrains.codeWithMe.model.k.d();
                                                    Method nextCheckMethod = com.jetbrains.codeWithMe.model.k.d(-2859536520525426882L,
                                                            pollKey);
                                                    boolean hasNext;
                                                    try {
                                                        hasNext = (Boolean) nextCheckMethod.invoke(iterator, nextCheckArgs);
                                                    } catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                    }
                                                    // When the iterator reports no further element the
                                                    // loop ends, leaving chosenState null if no client
                                                    // qualified.
                                                    if (!hasNext) {
                                                        break;
                                                    }
                                                    Object[] nextArgs = com.jetbrains.codeWithMe.model.k.d();
                                                    Method nextMethod = com.jetbrains.codeWithMe.model.k.d(-2858899948380967920L,
                                                            pollKey);
                                                    Object element;
                                                    try {
                                                        element = nextMethod.invoke(iterator, nextArgs);
                                                    } catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                    }
                                                    // Each element must be an FM; another type throws
                                                    // ClassCastException, which ends the poll.
                                                    FM candidate = (FM) element;
                                                    FM chosen;
                                                    pick: {
                                                        IllegalArgumentException innerError;
                                                        IllegalArgumentException caughtError;
                                                        pickFailed: {
                                                            try {
                                                                // With null flags the poll returns at the first
                                                                // client, before any open call.
                                                                if (lambdaFlags == null) {
                                                                    return;
                                                                }
                                                                chosen = candidate;
                                                                if (lambdaFlags == null) {
                                                                    break pick;
                                                                }
                                                            } catch (IllegalArgumentException nestedError) {
                                                                try {
                                                                    throw wrapError(nestedError);
                                                                } catch (IllegalArgumentException deepError) {
                                                                    innerError = deepError;
                                                                    break pickFailed;
                                                                }
                                                            }
                                                            try {
                                                                try {
                                                                    Object[] memberArgs = com.jetbrains.codeWithMe.model.k.a(memberContextKey);
                                                                    Method memberMethod = com.jetbrains.codeWithMe.model.k.d(-2842022839152426879L,
                                                                            pollKey);
                                                                    FM chosenCopy = chosen;
                                                                    com.intellij.F.R.Z memberContext;
                                                                    try {
                                                                        memberContext = (com.intellij.F.R.Z) memberMethod.invoke(chosenCopy,
                                                                                memberArgs);
                                                                    } catch (InvocationTargetException ex) {
                                                                        throw ex.getTargetException();
                                                                    }
                                                                    // A client that already has a context is passed over
                                                                    // with continue.
                                                                    if (memberContext != null) {
                                                                        continue;
                                                                    }
                                                                    chosen = candidate;
                                                                    break pick;
                                                                } catch (IllegalArgumentException nestedError) {
                                                                    innerError = nestedError;
                                                                }
                                                            } catch (IllegalArgumentException nestedError) {
                                                                caughtError = nestedError;
                                                                throw wrapError(caughtError);
                                                            }
                                                        }
                                                        try {
                                                            throw wrapError(innerError);
                                                        } catch (IllegalArgumentException nestedError) {
                                                            caughtError = nestedError;
                                                        }
                                                        throw wrapError(caughtError);
                                                    }
                                                    Object[] memberArgs = com.jetbrains.codeWithMe.model.k.a(memberStateKey);
                                                    Method memberMethod = com.jetbrains.codeWithMe.model.k.d(-2841344555090318288L,
                                                            pollKey);
                                                    FM chosenCopy = chosen;
                                                    try {
                                                        // The first qualifying client's state is kept and
                                                        // the loop stops at the break below.
                                                        chosenState = (com.intellij.ide.Y.S) memberMethod.invoke(chosenCopy, memberArgs);
                                                    } catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                    }
                                                    break;
                                                }
                                            }
                                            com.intellij.ide.Y.Z.FA action;
                                            // Picks one of three static FA values by identity of
                                            // the verdict: the first static Y gives the first
                                            // action, a second static Y gives the second, any
                                            // other verdict the third.
                                            chooseAction: {
                                                Y verdictCopy;
                                                Y expected;
                                                compareAlternate: {
                                                    notPrimary: {
                                                        IllegalArgumentException innerError;
                                                        try {
                                                            verdictCopy = verdictValue;
                                                            expected = (Y) com.jetbrains.codeWithMe.model.k.c(-2839729060430433937L,
                                                                    pollKey).get(null);
                                                            if (lambdaFlags == null) {
                                                                break compareAlternate;
                                                            }
                                                            if (verdictCopy != expected) {
                                                                break notPrimary;
                                                            }
                                                        } catch (IllegalArgumentException caughtError) {
                                                            try {
                                                                throw wrapError(caughtError);
                                                            } catch (IllegalArgumentException nestedError) {
                                                                innerError = nestedError;
                                                                throw wrapError(innerError);
                                                            }
                                                        }
                                                        try {
                                                            action = (com.intellij.ide.Y.Z.FA) com.jetbrains.codeWithMe.model.k.c(-2840798970337190072L,
                                                                    pollKey).get(null);
                                                            break chooseAction;
                                                        } catch (IllegalArgumentException caughtError) {
                                                            innerError = caughtError;
                                                        }
                                                        throw wrapError(innerError);
                                                    }
                                                    verdictCopy = verdictValue;
                                                    expected = (Y) com.jetbrains.codeWithMe.model.k.c(-2841669308526626992L,
                                                            pollKey).get(null);
                                                }
                                                try {
                                                    if (verdictCopy == expected) {
                                                        action = (com.intellij.ide.Y.Z.FA) com.jetbrains.codeWithMe.model.k.c(-2846058055134946152L,
                                                                pollKey).get(null);
                                                        break chooseAction;
                                                    }
                                                } catch (IllegalArgumentException innerError) {
                                                    throw wrapError(innerError);
                                                }
                                                action = (com.intellij.ide.Y.Z.FA) com.jetbrains.codeWithMe.model.k.c(-2845383976626322918L,
                                                        pollKey).get(null);
                                            }
                                            com.intellij.ide.Y.Z.FA actionCopy = action;
                                            com.intellij.ide.Y.S stateCopy;
                                            com.intellij.ide.Y.Z.J handle;
                                            com.jetbrains.Y.F.e notice;
                                            buildNotice: {
                                                noNotice: {
                                                    boolean matches;
                                                    resolveEnabled: {
                                                        IllegalArgumentException caughtError;
                                                        try {
                                                            stateCopy = chosenState;
                                                            // handle is a static J value passed unchanged to the
                                                            // open call.
                                                            handle = (com.intellij.ide.Y.Z.J) com.jetbrains.codeWithMe.model.k.c(-2845306967635978152L,
                                                                    pollKey).get(null);
                                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(verdictKey);
                                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2841899757178237421L,
                                                                    pollKey);
                                                            try {
                                                                // The same verdict call as in the scan: a true
                                                                // answer means no notice.
                                                                matches = (Boolean) callMethod.invoke(verdictValue, callArgs);
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                            if (lambdaFlags == null) {
                                                                break resolveEnabled;
                                                            }
                                                            if (matches) {
                                                                break noNotice;
                                                            }
                                                        } catch (IllegalArgumentException nestedError) {
                                                            try {
                                                                throw wrapError(nestedError);
                                                            } catch (IllegalArgumentException deepError) {
                                                                caughtError = deepError;
                                                                throw wrapError(caughtError);
                                                            }
                                                        }
                                                        try {
                                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(activeKey);
                                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2842726124464699547L,
                                                                    pollKey);
                                                            try {
                                                                // Uses the same activity call on this as the attach
                                                                // step; only an active session gets a notice.
                                                                matches = (Boolean) callMethod.invoke(this, callArgs);
                                                                break resolveEnabled;
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException nestedError) {
                                                            caughtError = nestedError;
                                                        }
                                                        throw wrapError(caughtError);
                                                    }
                                                    try {
                                                        if (matches) {
                                                            // The notice text comes from a static call given
                                                            // messageKey, a string from decryptString and an
                                                            // empty argument array.
                                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(messageKey,
                                                                    decryptString(-191362200 - -28752, 191362200 - 19995, (int) pollKey),
                                                                    new Object[]{});
                                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2854905635199665085L,
                                                                    pollKey);
                                                            String message;
                                                            try {
                                                                message = (String) callMethod.invoke(null, callArgs);
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                            // The notice is a new e holding null and the message
                                                            // text.
                                                            notice = new com.jetbrains.Y.F.e<>(null, message);
                                                            break buildNotice;
                                                        }
                                                    } catch (IllegalArgumentException caughtError) {
                                                        throw wrapError(caughtError);
                                                    }
                                                }
                                                // Reached when the verdict answered true or this was
                                                // not active.
                                                notice = null;
                                            }
                                            com.jetbrains.Y.F.e noticeCopy = notice;
                                            // Open call: passes the application, openKey, the
                                            // chosen state (possibly null), the handle, the action
                                            // and the notice (possibly null) to a call on this.
                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(application, openKey, stateCopy, handle,
                                                    actionCopy, noticeCopy);
                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2840704842780804480L,
                                                    pollKey);
                                            try {
                                                callMethod.invoke(this, callArgs);
                                                return;
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                        }
                                        try {
                                            // The error chain below passes an
                                            // IllegalArgumentException through wrapError several
                                            // times; since wrapError returns its argument, the
                                            // original exception is what leaves the lambda.
                                            throw wrapError(stageError);
                                        } catch (IllegalArgumentException innerError) {
                                            flowError = innerError;
                                        }
                                    }
                                    try {
                                        throw wrapError(flowError);
                                    } catch (IllegalArgumentException stageError) {
                                        chainError = stageError;
                                    }
                                    throw wrapError(chainError);
                                } catch (Throwable thrown) {
                                    throw rethrowUnchecked(thrown);
                                }
                            });
                            Method pollMethod = com.jetbrains.codeWithMe.model.k.d(-7478473518806854970L, key);
                            try {
                                // Schedules the poll; on this failure path control then reaches
                                // throw failure.
                                pollMethod.invoke(null, pollArgs);
                                break scheduled;
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        } catch (IllegalArgumentException rewrapped) {
                            stepFailure = rewrapped;
                        }
                        throw wrapError(stepFailure);
                    }
                    // After the steps above, the listener's original failure is rethrown, so the
                    // caller still sees it although the remaining steps ran.
                    throw failure;
                }
                try {
                    // Only reached after an IllegalArgumentException while building checkArgs or
                    // checking the verdict; it leaves unchanged through wrapError.
                    throw wrapError(outerFailure);
                } catch (IllegalArgumentException caught) {
                    innerFailure = caught;
                }
                throw wrapError(innerFailure);
            }
            // Normal path after the listener call returned: the same lazy member Iterable as on
            // the failure path, built again here.
            Object[] sourceArgs = com.jetbrains.codeWithMe.model.k.a((Iterable<Object>) () -> {
                try {
                    long iterKey = 75979379728184L;
                    Object[] listArgs = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(6832294921798647064L,
                            iterKey).get(this), iterKey ^ 0x1fb4229d71f8L);
                    Method listMethod = com.jetbrains.codeWithMe.model.k.d(6832377015645210600L, iterKey);
                    Object source;
                    try {
                        source = listMethod.invoke(null, listArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] mapArgs = com.jetbrains.codeWithMe.model.k.a(source,
                            (Function<com.intellij.ide.Y.R.F, FM>) member -> {
                        try {
                            long mapKey = 58117421626677L;
                            long artifactKey = mapKey ^ 0x5941338fc826L;
                            return new FM(this, mapKey ^ 0x5b55a1d2adf6L, member,
                                    new com.intellij.ide.Y.R.s(member, (short) (int) (artifactKey >>> 48),
                                    (String) com.jetbrains.codeWithMe.model.k.c(8421531287971755384L, mapKey).get(this),
                                    (File) com.jetbrains.codeWithMe.model.k.c(8417962412109222303L, mapKey).get(this),
                                    artifactKey << 16 >>> 16));
                        } catch (Throwable thrown) {
                            throw rethrowUnchecked(thrown);
                        }
                    });
                    Method mapMethod = com.jetbrains.codeWithMe.model.k.d(6817432736424195188L, iterKey);
                    try {
                        return (Iterator) mapMethod.invoke(null, mapArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrowUnchecked(thrown);
                }
            }, iterableKey);
            Method sourceMethod = com.jetbrains.codeWithMe.model.k.d(-7472026741813510521L, key);
            Y verdict;
            try {
                // The verdict is computed exactly as on the failure path, by a call on this given
                // the lazy Iterable.
                verdict = (Y) sourceMethod.invoke(this, sourceArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Y verdictValue = verdict;
            Object[] collectArgs = com.jetbrains.codeWithMe.model.k.a(true, null, (short) collectHigh, collectLow);
            Method collectMethod = com.jetbrains.codeWithMe.model.k.d(-7473661704147564552L, key);
            Collection collected;
            try {
                // Client collection uses the same arguments as on the failure path: true, null and
                // the split collect key.
                collected = (Collection) collectMethod.invoke(this, collectArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Collection clients = collected;
            // Sets the same boolean to true before reading the monitor's context.
            com.jetbrains.codeWithMe.model.k.c(-7472677351731108790L, key).setBoolean(this, true);
            Object monitor = com.jetbrains.codeWithMe.model.k.c(-7468128203390716707L, key).get(this);
            Object[] contextArgs = com.jetbrains.codeWithMe.model.k.a(contextKey);
            Method contextMethod = com.jetbrains.codeWithMe.model.k.d(-7469151360636518314L, key);
            com.intellij.F.R.Z context;
            try {
                // The context comes from the F2 read back from this; it may be null.
                context = (com.intellij.F.R.Z) contextMethod.invoke(monitor, contextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            IllegalArgumentException pendingFailure;
            failing: {
                IllegalArgumentException outerFailure;
                rewrapping: {
                    Y checked;
                    Object[] checkArgs;
                    evaluating: {
                        loading: {
                            recording: {
                                IllegalArgumentException innerFailure;
                                connected: {
                                    IllegalArgumentException stepFailure;
                                    try {
                                        checked = verdictValue;
                                        checkArgs = flags;
                                        // Only a negative key skips recording and the checkKey
                                        // arguments here; a zero key goes on to the checks.
                                        if (key < 0L) {
                                            break evaluating;
                                        }
                                        if (checkArgs == null) {
                                            break loading;
                                        }
                                        try {
                                            // Identity with the static Y plus a non-null context
                                            // lead to the recording step; any other case skips
                                            // straight past it.
                                            if (checked == (Y) com.jetbrains.codeWithMe.model.k.c(-7471929650225030780L, key)
                                                    .get(null) && context != null) {
                                                break connected;
                                            }
                                            break recording;
                                        } catch (IllegalArgumentException rewrapped) {
                                            stepFailure = rewrapped;
                                        }
                                    } catch (IllegalArgumentException rewrapped) {
                                        try {
                                            throw wrapError(rewrapped);
                                        } catch (IllegalArgumentException wrappedAgain) {
                                            stepFailure = wrappedAgain;
                                        }
                                    }
                                    try {
                                        throw wrapError(stepFailure);
                                    } catch (IllegalArgumentException rewrapped) {
                                        innerFailure = rewrapped;
                                        throw wrapError(innerFailure);
                                    }
                                }
                                try {
                                    // Records connection, context, the current time and recordKey
                                    // through the recorder, as on the failure path.
                                    Object recorder = com.jetbrains.codeWithMe.model.k.c(-7473652332184956748L, key).get(this);
                                    Object monitorValue = com.jetbrains.codeWithMe.model.k.c(-7468128203390716707L, key).get(this);
                                    Object[] stepArgs = com.jetbrains.codeWithMe.model.k.d();
                                    Method stepMethod = com.jetbrains.codeWithMe.model.k.d(-7469104484505340690L, key);
                                    Object connection;
                                    try {
                                        connection = stepMethod.invoke(monitorValue, stepArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    Object[] followArgs = com.jetbrains.codeWithMe.model.k.a(connection, context, new Date(), recordKey);
                                    Method followMethod = com.jetbrains.codeWithMe.model.k.d(-7445272298333951182L, key);
                                    try {
                                        followMethod.invoke(recorder, followArgs);
                                        break recording;
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                } catch (IllegalArgumentException caught) {
                                    innerFailure = caught;
                                }
                                throw wrapError(innerFailure);
                            }
                            // Every path that gets here resets checked to the verdict before
                            // checkArgs is built from checkKey.
                            checked = verdictValue;
                        }
                        try {
                            checkArgs = com.jetbrains.codeWithMe.model.k.a(checkKey);
                        } catch (IllegalArgumentException caught) {
                            outerFailure = caught;
                            break rewrapping;
                        }
                    }
                    IllegalArgumentException innerFailure;
                    pollingSetup: {
                        deciding: {
                            boolean accepted;
                            try {
                                Method stepMethod = com.jetbrains.codeWithMe.model.k.d(-7469028553599217980L, key);
                                Y checkedCopy = checked;
                                Object[] stepArgs = checkArgs;
                                try {
                                    accepted = (Boolean) stepMethod.invoke(checkedCopy, stepArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                // With non-null flags, a false verdict answer jumps to the timer
                                // and poll, and a true one is replaced by the clients' no-argument
                                // boolean answer.
                                if (flags != null) {
                                    try {
                                        if (!accepted) {
                                            break deciding;
                                        }
                                        Object[] followArgs = com.jetbrains.codeWithMe.model.k.d();
                                        Method followMethod = com.jetbrains.codeWithMe.model.k.d(-7468274286854854195L, key);
                                        try {
                                            accepted = (Boolean) followMethod.invoke(clients, followArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        pendingFailure = caught;
                                        break failing;
                                    }
                                }
                            } catch (IllegalArgumentException caught) {
                                outerFailure = caught;
                                break rewrapping;
                            }
                            try {
                                // A true answer notifies this and schedules the consent job; a
                                // false one falls through to the timer and poll.
                                if (accepted) {
                                    try {
                                        Object[] stepArgs = com.jetbrains.codeWithMe.model.k.a((short) notifyHigh, notifyLow,
                                                com.jetbrains.codeWithMe.model.k.c(-7474152165017985458L, key).get(null));
                                        Method stepMethod = com.jetbrains.codeWithMe.model.k.d(-7474046138441740132L, key);
                                        try {
                                            stepMethod.invoke(this, stepArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        Object[] followArgs = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(-7478327390400836018L,
                                                key).get(this), scheduleKey, (com.intellij.ide.Y.Z.Fz) application -> {
                                            try {
                                                // Second copy of the consent lambda: same checks and
                                                // the same finish call on each outcome.
                                                long consentKey = 37442926295086L;
                                                long activeKey = consentKey ^ 0x318d4698515bL;
                                                long providerKey = consentKey ^ 0x70f503487b73L;
                                                long optionKey = consentKey ^ 0x56342939a4e1L;
                                                long finishKey = consentKey ^ 0x7a59dec8172fL;
                                                com.intellij.ide.Y.a[] lambdaFlags = YN.F_20();
                                                Y_ self;
                                                finish: {
                                                    finished: {
                                                        try {
                                                            IllegalArgumentException flowError;
                                                            consentFailed: {
                                                                IllegalArgumentException chainError;
                                                                providerFailed: {
                                                                    IllegalArgumentException stageError;
                                                                    checkFailed: {
                                                                        IllegalArgumentException innerError;
                                                                        try {
                                                                            self = this;
                                                                            // With null flags this copy also skips the checks
                                                                            // and goes straight to the finish call.
                                                                            if (lambdaFlags == null) {
                                                                                break finish;
                                                                            }
                                                                            try {
                                                                                Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(activeKey);
                                                                                Method callMethod = com.jetbrains.codeWithMe.model.k.d(4154463395392448078L,
                                                                                        consentKey);
                                                                                Y_ selfCopy = self;
                                                                                boolean active;
                                                                                try {
                                                                                    active = (Boolean) callMethod.invoke(selfCopy,
                                                                                            callArgs);
                                                                                } catch (InvocationTargetException ex) {
                                                                                    throw ex.getTargetException();
                                                                                }
                                                                                // Only an active session goes on to the provider and
                                                                                // consent checks.
                                                                                if (active) {
                                                                                    try {
                                                                                        self = this;
                                                                                        if (lambdaFlags != null) {
                                                                                            try {
                                                                                                Object[] providerArgs = com.jetbrains.codeWithMe.model.k.a(providerKey);
                                                                                                Method providerMethod = com.jetbrains.codeWithMe.model.k.d(4153670867903884381L,
                                                                                                        consentKey);
                                                                                                Y_ selfRef = self;
                                                                                                Object provider;
                                                                                                try {
                                                                                                    provider = providerMethod.invoke(selfRef, providerArgs);
                                                                                                } catch (InvocationTargetException ex) {
                                                                                                    throw ex.getTargetException();
                                                                                                }
                                                                                                Object[] optionArgs = com.jetbrains.codeWithMe.model.k.a(optionKey);
                                                                                                Method optionMethod = com.jetbrains.codeWithMe.model.k.d(4153788580326902539L,
                                                                                                        consentKey);
                                                                                                boolean optionEnabled;
                                                                                                try {
                                                                                                    optionEnabled = (Boolean) optionMethod.invoke(provider,
                                                                                                            optionArgs);
                                                                                                } catch (InvocationTargetException ex) {
                                                                                                    throw ex.getTargetException();
                                                                                                }
                                                                                                try {
                                                                                                    // The post needs the provider's option and the EAP
                                                                                                    // feedback consent result to be true.
                                                                                                    if (optionEnabled
                                                                                                            && (Boolean) ConsentOptions.getInstance()
                                                                                                            .getConsents(ConsentOptions.condEAPFeedbackConsent())
                                                                                                            .getSecond()) {
                                                                                                        // The runnable calls a method on this with true and
                                                                                                        // a key from its own runKey.
                                                                                                        Object[] postArgs = com.jetbrains.codeWithMe.model.k.a((Runnable) () -> {
                                                                                                            try {
                                                                                                                long runKey = 91648684256714L;
                                                                                                                Object[] runArgs = com.jetbrains.codeWithMe.model.k.a(true,
                                                                                                                        runKey ^ 0x483e05c4a5d9L);
                                                                                                                Method runMethod = com.jetbrains.codeWithMe.model.k.d(-1422617549674985360L,
                                                                                                                        runKey);
                                                                                                                try {
                                                                                                                    runMethod.invoke(this, runArgs);
                                                                                                                    return;
                                                                                                                } catch (InvocationTargetException ex) {
                                                                                                                    throw ex.getTargetException();
                                                                                                                }
                                                                                                            } catch (Throwable thrown) {
                                                                                                                throw rethrowUnchecked(thrown);
                                                                                                            }
                                                                                                        }, ModalityState.nonModal());
                                                                                                        // The post call on the application receives the
                                                                                                        // runnable and ModalityState.nonModal().
                                                                                                        Method postMethod = com.jetbrains.codeWithMe.model.k.d(4157583704002688156L,
                                                                                                                consentKey);
                                                                                                        try {
                                                                                                            postMethod.invoke(application, postArgs);
                                                                                                        } catch (InvocationTargetException ex) {
                                                                                                            throw ex.getTargetException();
                                                                                                        }
                                                                                                    }
                                                                                                    break finished;
                                                                                                } catch (IllegalArgumentException caughtError) {
                                                                                                    flowError = caughtError;
                                                                                                    break consentFailed;
                                                                                                }
                                                                                            } catch (IllegalArgumentException caughtError) {
                                                                                                chainError = caughtError;
                                                                                                break providerFailed;
                                                                                            }
                                                                                        }
                                                                                        break finish;
                                                                                    } catch (IllegalArgumentException caughtError) {
                                                                                        stageError = caughtError;
                                                                                        break checkFailed;
                                                                                    }
                                                                                }
                                                                                break finished;
                                                                            } catch (IllegalArgumentException caughtError) {
                                                                                innerError = caughtError;
                                                                            }
                                                                        } catch (IllegalArgumentException caughtError) {
                                                                            try {
                                                                                throw wrapError(caughtError);
                                                                            } catch (IllegalArgumentException nestedError) {
                                                                                innerError = nestedError;
                                                                            }
                                                                        }
                                                                        try {
                                                                            throw wrapError(innerError);
                                                                        } catch (IllegalArgumentException caughtError) {
                                                                            stageError = caughtError;
                                                                        }
                                                                    }
                                                                    try {
                                                                        throw wrapError(stageError);
                                                                    } catch (IllegalArgumentException innerError) {
                                                                        chainError = innerError;
                                                                    }
                                                                }
                                                                try {
                                                                    throw wrapError(chainError);
                                                                } catch (IllegalArgumentException stageError) {
                                                                    flowError = stageError;
                                                                }
                                                            }
                                                            throw wrapError(flowError);
                                                        } catch (Throwable problem) {
                                                            // On any failure the finish call runs before the
                                                            // problem is rethrown.
                                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(finishKey);
                                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(4163654316539121081L,
                                                                    consentKey);
                                                            try {
                                                                callMethod.invoke(this, callArgs);
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                            throw problem;
                                                        }
                                                    }
                                                    self = this;
                                                }
                                                // Normal completion also ends with the finish call
                                                // on this.
                                                Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(finishKey);
                                                Method callMethod = com.jetbrains.codeWithMe.model.k.d(4163654316539121081L,
                                                        consentKey);
                                                Y_ selfCopy = self;
                                                try {
                                                    callMethod.invoke(selfCopy, callArgs);
                                                    return;
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                            } catch (Throwable thrown) {
                                                throw rethrowUnchecked(thrown);
                                            }
                                        });
                                        Method followMethod = com.jetbrains.codeWithMe.model.k.d(-7478473518806854970L, key);
                                        try {
                                            followMethod.invoke(null, followArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        // Non-null flags end the method once the consent job is
                                        // scheduled; null flags continue into the timer and poll
                                        // as well.
                                        if (flags != null) {
                                            return;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        innerFailure = caught;
                                        break pollingSetup;
                                    }
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw wrapError(caught);
                                } catch (IllegalArgumentException rewrapped) {
                                    innerFailure = rewrapped;
                                    break pollingSetup;
                                }
                            }
                        }
                        try {
                            Object recorder = com.jetbrains.codeWithMe.model.k.c(-7473652332184956748L, key).get(this);
                            // The delay comes from a static call given the split delay key, with
                            // no instance receiver.
                            Object[] stepArgs = com.jetbrains.codeWithMe.model.k.a((short) delayHigh, delayLow);
                            Method stepMethod = com.jetbrains.codeWithMe.model.k.d(-7473537619216605636L, key);
                            long delay;
                            try {
                                delay = (Long) stepMethod.invoke(null, stepArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            // Keeps the timer between 5 and 900 seconds: 4000 becomes 5000, 300000
                            // stays 300000, 1000000 becomes 900000.
                            Object[] followArgs = com.jetbrains.codeWithMe.model.k.a(Math.min(Math.max(5000L, delay),
                                    900000L), this, timerKey);
                            Method followMethod = com.jetbrains.codeWithMe.model.k.d(-7470752660477532033L, key);
                            try {
                                // The recorder receives the clamped delay, this and timerKey.
                                followMethod.invoke(recorder, followArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            // Schedules the poll with the same static handle, receiver value and
                            // scheduleKey as the consent job.
                            Object[] pollArgs = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(-7478327390400836018L,
                                    key).get(this), scheduleKey, (com.intellij.ide.Y.Z.Fz) application -> {
                                try {
                                    // Second copy of the poll lambda with the same fixed keys, so
                                    // both copies resolve the same handles.
                                    long pollKey = 43813152741637L;
                                    long activeKey = pollKey ^ 0x345991adb070L;
                                    long attachPacked = pollKey ^ 0x3be7a5c5263cL;
                                    int attachHigh = (int) (attachPacked >>> 48);
                                    long attachLow = attachPacked << 16 >>> 16;
                                    long comparePacked = pollKey ^ 0x643b52fd69efL;
                                    int compareHigh = (int) (comparePacked >>> 48);
                                    long compareLow = comparePacked << 16 >>> 16;
                                    long alertPacked = pollKey ^ 0x70843f370eeL;
                                    int alertHigh = (int) (alertPacked >>> 48);
                                    long alertLow = alertPacked << 16 >>> 16;
                                    long verdictKey = pollKey ^ 0x5c9384014c79L;
                                    long contextCheckKey = pollKey ^ 0x7779838c453eL;
                                    long memberContextKey = pollKey ^ 0x22ee104759dfL;
                                    long memberStateKey = pollKey ^ 0x5b537d2af777L;
                                    long messageKey = pollKey ^ 0x3eff7f352708L;
                                    long openKey = pollKey ^ 0x6369db75c6aL;
                                    com.intellij.ide.Y.a[] lambdaFlags = YN.F_20();
                                    IllegalArgumentException flowError;
                                    IllegalArgumentException chainError;
                                    failedFlow: {
                                        IllegalArgumentException stageError;
                                        stageFailed: {
                                            notDefault: {
                                                Y_ self;
                                                attach: {
                                                    IllegalArgumentException innerError;
                                                    IllegalArgumentException caughtError;
                                                    attachFailed: {
                                                        try {
                                                            // Identity test of the captured verdict against a
                                                            // static Y picks the attach path.
                                                            if (verdictValue != (Y) com.jetbrains.codeWithMe.model.k.c(-2839950562107520177L,
                                                                    pollKey).get(null)) {
                                                                break notDefault;
                                                            }
                                                            self = this;
                                                            if (lambdaFlags == null) {
                                                                break attach;
                                                            }
                                                        } catch (IllegalArgumentException nestedError) {
                                                            try {
                                                                throw wrapError(nestedError);
                                                            } catch (IllegalArgumentException deepError) {
                                                                innerError = deepError;
                                                                break attachFailed;
                                                            }
                                                        }
                                                        try {
                                                            try {
                                                                Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(activeKey);
                                                                Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2842726124464699547L,
                                                                        pollKey);
                                                                Y_ selfCopy = self;
                                                                boolean matches;
                                                                try {
                                                                    matches = (Boolean) callMethod.invoke(selfCopy, callArgs);
                                                                } catch (InvocationTargetException ex) {
                                                                    throw ex.getTargetException();
                                                                }
                                                                // An inactive session ends the poll here without
                                                                // further calls.
                                                                if (!matches) {
                                                                    return;
                                                                }
                                                                self = this;
                                                                break attach;
                                                            } catch (IllegalArgumentException nestedError) {
                                                                innerError = nestedError;
                                                            }
                                                        } catch (IllegalArgumentException nestedError) {
                                                            caughtError = nestedError;
                                                            throw wrapError(caughtError);
                                                        }
                                                    }
                                                    try {
                                                        throw wrapError(innerError);
                                                    } catch (IllegalArgumentException nestedError) {
                                                        caughtError = nestedError;
                                                    }
                                                    throw wrapError(caughtError);
                                                }
                                                try {
                                                    // Attach hands the split attach key and the
                                                    // application to this.
                                                    Object[] callArgs = com.jetbrains.codeWithMe.model.k.a((short) attachHigh, attachLow,
                                                            application);
                                                    Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2841497121787649606L,
                                                            pollKey);
                                                    Y_ selfCopy = self;
                                                    try {
                                                        callMethod.invoke(selfCopy, callArgs);
                                                    } catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                    }
                                                    // With non-null flags, nothing else runs after
                                                    // attaching.
                                                    if (lambdaFlags != null) {
                                                        return;
                                                    }
                                                } catch (IllegalArgumentException innerError) {
                                                    stageError = innerError;
                                                    break stageFailed;
                                                }
                                            }
                                            alerted: {
                                                Y_ self;
                                                alert: {
                                                    try {
                                                        try {
                                                            self = this;
                                                            if (lambdaFlags == null) {
                                                                break alert;
                                                            }
                                                        } catch (IllegalArgumentException innerError) {
                                                            stageError = innerError;
                                                            break stageFailed;
                                                        }
                                                        // Compare gets the split compare key, the verdict
                                                        // and the clients.
                                                        Object[] callArgs = com.jetbrains.codeWithMe.model.k.a((short) compareHigh,
                                                                verdictValue, clients, compareLow);
                                                        Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2840921799053047732L,
                                                                pollKey);
                                                        Y_ selfCopy = self;
                                                        boolean matches;
                                                        try {
                                                            matches = (Boolean) callMethod.invoke(selfCopy, callArgs);
                                                        } catch (InvocationTargetException ex) {
                                                            throw ex.getTargetException();
                                                        }
                                                        // A false comparison skips the alert and moves on to
                                                        // choosing a client state.
                                                        if (!matches) {
                                                            break alerted;
                                                        }
                                                    } catch (IllegalArgumentException innerError) {
                                                        flowError = innerError;
                                                        break failedFlow;
                                                    }
                                                    try {
                                                        self = this;
                                                    } catch (IllegalArgumentException innerError) {
                                                        chainError = innerError;
                                                        throw wrapError(chainError);
                                                    }
                                                }
                                                // The alert call receives the split alert key and a
                                                // static value.
                                                Object[] callArgs = com.jetbrains.codeWithMe.model.k.a((short) alertHigh, alertLow,
                                                        com.jetbrains.codeWithMe.model.k.c(-2841385347881525607L, pollKey)
                                                        .get(null));
                                                Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2841208952590725045L,
                                                        pollKey);
                                                Y_ selfCopy = self;
                                                try {
                                                    callMethod.invoke(selfCopy, callArgs);
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                                // With non-null flags the poll stops after the
                                                // alert.
                                                if (lambdaFlags != null) {
                                                    return;
                                                }
                                            }
                                            // Starts null and stays null unless a client without
                                            // its own context is found below.
                                            com.intellij.ide.Y.S chosenState = null;
                                            pickState: {
                                                boolean matches;
                                                checkContext: {
                                                    IllegalArgumentException innerError;
                                                    try {
                                                        Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(verdictKey);
                                                        Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2841899757178237421L,
                                                                pollKey);
                                                        try {
                                                            // A false answer from the verdict skips the whole
                                                            // client scan.
                                                            matches = (Boolean) callMethod.invoke(verdictValue, callArgs);
                                                        } catch (InvocationTargetException ex) {
                                                            throw ex.getTargetException();
                                                        }
                                                        if (lambdaFlags == null) {
                                                            break checkContext;
                                                        }
                                                        if (!matches) {
                                                            break pickState;
                                                        }
                                                    } catch (IllegalArgumentException caughtError) {
                                                        try {
                                                            throw wrapError(caughtError);
                                                        } catch (IllegalArgumentException nestedError) {
                                                            innerError = nestedError;
                                                            throw wrapError(innerError);
                                                        }
                                                    }
                                                    try {
                                                        // Only a Yo context can qualify for the scan; null
                                                        // fails instanceof.
                                                        matches = context instanceof Yo;
                                                        break checkContext;
                                                    } catch (IllegalArgumentException caughtError) {
                                                        innerError = caughtError;
                                                    }
                                                    throw wrapError(innerError);
                                                }
                                                scan: {
                                                    verifyContext: {
                                                        IllegalArgumentException innerError;
                                                        try {
                                                            if (lambdaFlags == null) {
                                                                break verifyContext;
                                                            }
                                                            if (!matches) {
                                                                break scan;
                                                            }
                                                        } catch (IllegalArgumentException caughtError) {
                                                            try {
                                                                throw wrapError(caughtError);
                                                            } catch (IllegalArgumentException nestedError) {
                                                                innerError = nestedError;
                                                                throw wrapError(innerError);
                                                            }
                                                        }
                                                        try {
                                                            Yo typedContext = (Yo) context;
                                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(contextCheckKey);
                                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2841461543283168574L,
                                                                    pollKey);
                                                            try {
                                                                // The Yo context's own boolean for contextCheckKey
                                                                // must also be true before clients are scanned.
                                                                matches = (Boolean) callMethod.invoke(typedContext, callArgs);
                                                                break verifyContext;
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException caughtError) {
                                                            innerError = caughtError;
                                                        }
                                                        throw wrapError(innerError);
                                                    }
                                                    if (!matches) {
                                                        break pickState;
                                                    }
                                                }
                                                Object[] callArgs = com.jetbrains.codeWithMe.model.k.d();
                                                Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2856775934491602597L,
                                                        pollKey);
                                                Iterator iterator;
                                                try {
                                                    // Iterates the same clients collection captured from
                                                    // this run.
                                                    iterator = (Iterator) callMethod.invoke(clients, callArgs);
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                                while (true) {
                                                    Object[] nextCheckArgs = com.jetbrains.codeWithMe.model.k.d();
                                                    Method nextCheckMethod = com.jetbrains.codeWithMe.model.k.d(-2859536520525426882L,
                                                            pollKey);
                                                    boolean hasNext;
                                                    try {
                                                        // Loop ends when no element remains, leaving
                                                        // chosenState null if nothing matched.
                                                        hasNext = (Boolean) nextCheckMethod.invoke(iterator, nextCheckArgs);
                                                    } catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                    }
                                                    if (!hasNext) {
                                                        break;
                                                    }
                                                    Object[] nextArgs = com.jetbrains.codeWithMe.model.k.d();
                                                    Method nextMethod = com.jetbrains.codeWithMe.model.k.d(-2858899948380967920L,
                                                            pollKey);
                                                    Object element;
                                                    try {
                                                        element = nextMethod.invoke(iterator, nextArgs);
                                                    } catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                    }
                                                    // A non-FM element throws ClassCastException.
                                                    FM candidate = (FM) element;
                                                    FM chosen;
                                                    pick: {
                                                        IllegalArgumentException innerError;
                                                        IllegalArgumentException caughtError;
                                                        pickFailed: {
                                                            try {
                                                                // With null flags the poll returns at the first
                                                                // element without opening anything.
                                                                if (lambdaFlags == null) {
                                                                    return;
                                                                }
                                                                chosen = candidate;
                                                                if (lambdaFlags == null) {
                                                                    break pick;
                                                                }
                                                            } catch (IllegalArgumentException nestedError) {
                                                                try {
                                                                    throw wrapError(nestedError);
                                                                } catch (IllegalArgumentException deepError) {
                                                                    innerError = deepError;
                                                                    break pickFailed;
                                                                }
                                                            }
                                                            try {
                                                                try {
                                                                    Object[] memberArgs = com.jetbrains.codeWithMe.model.k.a(memberContextKey);
                                                                    Method memberMethod = com.jetbrains.codeWithMe.model.k.d(-2842022839152426879L,
                                                                            pollKey);
                                                                    FM chosenCopy = chosen;
                                                                    com.intellij.F.R.Z memberContext;
                                                                    try {
                                                                        memberContext = (com.intellij.F.R.Z) memberMethod.invoke(chosenCopy,
                                                                                memberArgs);
                                                                    } catch (InvocationTargetException ex) {
                                                                        throw ex.getTargetException();
                                                                    }
                                                                    // Clients whose own context is non-null are skipped.
                                                                    if (memberContext != null) {
                                                                        continue;
                                                                    }
                                                                    chosen = candidate;
                                                                    break pick;
                                                                } catch (IllegalArgumentException nestedError) {
                                                                    innerError = nestedError;
                                                                }
                                                            } catch (IllegalArgumentException nestedError) {
                                                                caughtError = nestedError;
                                                                throw wrapError(caughtError);
                                                            }
                                                        }
                                                        try {
                                                            throw wrapError(innerError);
                                                        } catch (IllegalArgumentException nestedError) {
                                                            caughtError = nestedError;
                                                        }
                                                        throw wrapError(caughtError);
                                                    }
                                                    Object[] memberArgs = com.jetbrains.codeWithMe.model.k.a(memberStateKey);
                                                    Method memberMethod = com.jetbrains.codeWithMe.model.k.d(-2841344555090318288L,
                                                            pollKey);
                                                    FM chosenCopy = chosen;
                                                    try {
                                                        // Keeps the state of the first client without a
                                                        // context and stops scanning.
                                                        chosenState = (com.intellij.ide.Y.S) memberMethod.invoke(chosenCopy, memberArgs);
                                                    } catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                    }
                                                    break;
                                                }
                                            }
                                            com.intellij.ide.Y.Z.FA action;
                                            // Three static FA values, chosen by identity of the
                                            // verdict with two static Y values, the third as
                                            // fallback.
                                            chooseAction: {
                                                Y verdictCopy;
                                                Y expected;
                                                compareAlternate: {
                                                    notPrimary: {
                                                        IllegalArgumentException innerError;
                                                        try {
                                                            verdictCopy = verdictValue;
                                                            expected = (Y) com.jetbrains.codeWithMe.model.k.c(-2839729060430433937L,
                                                                    pollKey).get(null);
                                                            if (lambdaFlags == null) {
                                                                break compareAlternate;
                                                            }
                                                            if (verdictCopy != expected) {
                                                                break notPrimary;
                                                            }
                                                        } catch (IllegalArgumentException caughtError) {
                                                            try {
                                                                throw wrapError(caughtError);
                                                            } catch (IllegalArgumentException nestedError) {
                                                                innerError = nestedError;
                                                                throw wrapError(innerError);
                                                            }
                                                        }
                                                        try {
                                                            // Verdict matches the first static Y: take the first
                                                            // action.
                                                            action = (com.intellij.ide.Y.Z.FA) com.jetbrains.codeWithMe.model.k.c(-2840798970337190072L,
                                                                    pollKey).get(null);
                                                            break chooseAction;
                                                        } catch (IllegalArgumentException caughtError) {
                                                            innerError = caughtError;
                                                        }
                                                        throw wrapError(innerError);
                                                    }
                                                    verdictCopy = verdictValue;
                                                    expected = (Y) com.jetbrains.codeWithMe.model.k.c(-2841669308526626992L,
                                                            pollKey).get(null);
                                                }
                                                try {
                                                    // Verdict matches the second static Y: take the
                                                    // second action.
                                                    if (verdictCopy == expected) {
                                                        action = (com.intellij.ide.Y.Z.FA) com.jetbrains.codeWithMe.model.k.c(-2846058055134946152L,
                                                                pollKey).get(null);
                                                        break chooseAction;
                                                    }
                                                } catch (IllegalArgumentException innerError) {
                                                    throw wrapError(innerError);
                                                }
                                                // Any other verdict takes the third action.
                                                action = (com.intellij.ide.Y.Z.FA) com.jetbrains.codeWithMe.model.k.c(-2845383976626322918L,
                                                        pollKey).get(null);
                                            }
                                            com.intellij.ide.Y.Z.FA actionCopy = action;
                                            com.intellij.ide.Y.S stateCopy;
                                            com.intellij.ide.Y.Z.J handle;
                                            com.jetbrains.Y.F.e notice;
                                            buildNotice: {
                                                noNotice: {
                                                    boolean matches;
                                                    resolveEnabled: {
                                                        IllegalArgumentException caughtError;
                                                        try {
                                                            stateCopy = chosenState;
                                                            // The handle is a static J value passed through to
                                                            // the open call unchanged.
                                                            handle = (com.intellij.ide.Y.Z.J) com.jetbrains.codeWithMe.model.k.c(-2845306967635978152L,
                                                                    pollKey).get(null);
                                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(verdictKey);
                                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2841899757178237421L,
                                                                    pollKey);
                                                            try {
                                                                // The same verdictKey call as before the scan; true
                                                                // means no notice is built.
                                                                matches = (Boolean) callMethod.invoke(verdictValue, callArgs);
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                            if (lambdaFlags == null) {
                                                                break resolveEnabled;
                                                            }
                                                            // A true verdict answer jumps straight to a null
                                                            // notice.
                                                            if (matches) {
                                                                break noNotice;
                                                            }
                                                        } catch (IllegalArgumentException nestedError) {
                                                            try {
                                                                throw wrapError(nestedError);
                                                            } catch (IllegalArgumentException deepError) {
                                                                caughtError = deepError;
                                                                throw wrapError(caughtError);
                                                            }
                                                        }
                                                        try {
                                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(activeKey);
                                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2842726124464699547L,
                                                                    pollKey);
                                                            try {
                                                                // Same activity call as the attach step; false also
                                                                // gives a null notice.
                                                                matches = (Boolean) callMethod.invoke(this, callArgs);
                                                                break resolveEnabled;
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException nestedError) {
                                                            caughtError = nestedError;
                                                        }
                                                        throw wrapError(caughtError);
                                                    }
                                                    try {
                                                        if (matches) {
                                                            // Message text from a static call given messageKey,
                                                            // a string from decryptString and no format
                                                            // arguments.
                                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(messageKey,
                                                                    decryptString(-191362200 - -28752, 191362200 - 19995, (int) pollKey),
                                                                    new Object[]{});
                                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2854905635199665085L,
                                                                    pollKey);
                                                            String message;
                                                            try {
                                                                message = (String) callMethod.invoke(null, callArgs);
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                            // Wraps the message in a new e with null as its
                                                            // first value.
                                                            notice = new com.jetbrains.Y.F.e<>(null, message);
                                                            break buildNotice;
                                                        }
                                                    } catch (IllegalArgumentException caughtError) {
                                                        throw wrapError(caughtError);
                                                    }
                                                }
                                                // No notice: the open call gets null for it.
                                                notice = null;
                                            }
                                            com.jetbrains.Y.F.e noticeCopy = notice;
                                            // Passes the application, openKey, chosen state,
                                            // handle, action and notice to the open call on this.
                                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(application, openKey, stateCopy, handle,
                                                    actionCopy, noticeCopy);
                                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(-2840704842780804480L,
                                                    pollKey);
                                            try {
                                                callMethod.invoke(this, callArgs);
                                                return;
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                        }
                                        // IllegalArgumentException from the attach step reaches
                                        // here and leaves through wrapError unchanged.
                                        try {
                                            throw wrapError(stageError);
                                        } catch (IllegalArgumentException innerError) {
                                            flowError = innerError;
                                        }
                                    }
                                    try {
                                        throw wrapError(flowError);
                                    } catch (IllegalArgumentException stageError) {
                                        chainError = stageError;
                                    }
                                    // Last rethrow of the chain; what leaves is the exception
                                    // first caught.
                                    throw wrapError(chainError);
                                } catch (Throwable thrown) {
                                    // Any other throwable leaves the lambda as it is through
                                    // rethrowUnchecked.
                                    throw rethrowUnchecked(thrown);
                                }
                            });
                            Method pollMethod = com.jetbrains.codeWithMe.model.k.d(-7478473518806854970L, key);
                            try {
                                pollMethod.invoke(null, pollArgs);
                                // Normal path ends once the poll is scheduled.
                                return;
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        } catch (IllegalArgumentException caught) {
                            innerFailure = caught;
                        }
                    }
                    // Reached after an IllegalArgumentException while scheduling; rethrown
                    // unchanged.
                    throw wrapError(innerFailure);
                }
                try {
                    throw wrapError(outerFailure);
                } catch (IllegalArgumentException caught) {
                    pendingFailure = caught;
                }
            }
            // Reached after an IllegalArgumentException from the clients test; rethrown unchanged.
            throw wrapError(pendingFailure);
        } catch (Throwable thrown) {
            // Every other throwable, checked ones included, leaves F unchanged through
            // rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Checks a descriptor's state before deferring to YA. If the state's check fails, YA's version
     * runs; if it passes but the owner check on this fails, a job is scheduled that applies the
     * state later and a static Y is returned; if both pass, YA's version runs.
     */
    @Override
    @Nullable
    protected Y F(short keyHigh, com.intellij.ide.Y.B descriptor, boolean forced, long keyLow) {
        try {
            // Rebuilds the 64-bit key from the split halves. Example: keyHigh (short) -1 and
            // keyLow 5 give 0xFFFF_0000_0000_0005; keyLow << 16 >>> 16 clears its top bits so they
            // cannot spill into the high half.
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            long stateKey = key ^ 0x500a5a291285L;
            long checkKey = key ^ 0x225fa33a7016L;
            long ownerKey = key ^ 0x779d162460e4L;
            long scheduleKey = key ^ 0x695e5ddb8e39L;
            // XOR with zero leaves key as is, so superHigh and superLow re-split the same key for
            // super.F.
            long superPacked = key ^ 0L;
            int superHigh = (int) (superPacked >>> 48);
            long superLow = superPacked << 16 >>> 16;
            com.intellij.ide.Y.a[] flags = YN.F_20();
            Object[] stateArgs = com.jetbrains.codeWithMe.model.k.a(stateKey);
            Method stateMethod = com.jetbrains.codeWithMe.model.k.d(640702268191489171L, key);
            com.intellij.ide.Y.S state;
            com.intellij.ide.Y.a[] flagsCopy;
            try {
                // The state comes from a reflective call on the descriptor with stateKey.
                state = (com.intellij.ide.Y.S) stateMethod.invoke(descriptor, stateArgs);
                flagsCopy = flags;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            YA owner;
            delegate: {
                proceed: {
                    boolean allowed;
                    decide: {
                        IllegalArgumentException pendingFailure;
                        IllegalArgumentException outerFailure;
                        failed: {
                            try {
                                Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(checkKey);
                                Method callMethod = com.jetbrains.codeWithMe.model.k.d(609848697336820200L, key);
                                try {
                                    // allowed starts as the state's answer for checkKey.
                                    allowed = (Boolean) callMethod.invoke(state, callArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                // With null flags, the state's answer alone decides between
                                // scheduling and super.F.
                                if (flagsCopy == null) {
                                    break decide;
                                }
                                // A false state answer skips the owner check and delegates to
                                // super.F.
                                if (!allowed) {
                                    break proceed;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw wrapError(caught);
                                } catch (IllegalArgumentException rewrapped) {
                                    pendingFailure = rewrapped;
                                    break failed;
                                }
                            }
                            try {
                                try {
                                    owner = this;
                                    if (flagsCopy == null) {
                                        break delegate;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    pendingFailure = caught;
                                    break failed;
                                }
                                Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(ownerKey);
                                Method callMethod = com.jetbrains.codeWithMe.model.k.d(583454068002183153L, key);
                                Y_ ownerCopy = (Y_) owner;
                                try {
                                    // allowed is replaced by the owner check, a call on this with
                                    // ownerKey.
                                    allowed = (Boolean) callMethod.invoke(ownerCopy, callArgs);
                                    break decide;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (IllegalArgumentException caught) {
                                outerFailure = caught;
                                throw wrapError(outerFailure);
                            }
                        }
                        try {
                            throw wrapError(pendingFailure);
                        } catch (IllegalArgumentException caught) {
                            outerFailure = caught;
                        }
                        throw wrapError(outerFailure);
                    }
                    try {
                        // State passed but owner check refused: schedules the apply job and
                        // returns a static Y without calling super.F.
                        if (!allowed) {
                            // Scheduling goes through a static call given a value read from this,
                            // scheduleKey and an Fz lambda that receives the application.
                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(609325397690752525L,
                                    key).get(this), scheduleKey, (com.intellij.ide.Y.Z.Fz) application -> {
                                try {
                                    long runKey = 56360575828687L;
                                    // The posted runnable obtains a target from this, then calls
                                    // it with applyKey, the state, false and the caller's forced
                                    // flag.
                                    Object[] postArgs = com.jetbrains.codeWithMe.model.k.a((Runnable) () -> {
                                        try {
                                            long innerKey = 120535112821735L;
                                            long targetKey = innerKey ^ 0x74b4e2bcca22L;
                                            long applyKey = innerKey ^ 0x6bcdda55be25L;
                                            Object[] targetArgs = com.jetbrains.codeWithMe.model.k.a(targetKey);
                                            Method targetMethod = com.jetbrains.codeWithMe.model.k.d(3030570920527590585L,
                                                    innerKey);
                                            Object target;
                                            try {
                                                target = targetMethod.invoke(this, targetArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            Object[] applyArgs = com.jetbrains.codeWithMe.model.k.a(applyKey, state, false, forced);
                                            Method applyMethod = com.jetbrains.codeWithMe.model.k.d(3053655005746651683L,
                                                    innerKey);
                                            try {
                                                applyMethod.invoke(target, applyArgs);
                                                return;
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                        } catch (Throwable thrown) {
                                            throw rethrowUnchecked(thrown);
                                        }
                                    });
                                    // Posts the runnable through a call on the application with no
                                    // ModalityState argument.
                                    Method postMethod = com.jetbrains.codeWithMe.model.k.d(228511771643750795L, runKey);
                                    try {
                                        postMethod.invoke(application, postArgs);
                                        return;
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    throw rethrowUnchecked(thrown);
                                }
                            });
                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(609244966303335045L, key);
                            try {
                                callMethod.invoke(null, callArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            // Returns a static Y value read through a handle, skipping super.F on
                            // this path.
                            return (Y) com.jetbrains.codeWithMe.model.k.c(577089424557399003L, key).get(null);
                        }
                    } catch (IllegalArgumentException caught) {
                        throw wrapError(caught);
                    }
                }
                // Reached when the checks allow delegation; the call below passes the unchanged
                // split key.
                owner = this;
            }
            // superF is used because super.F can only be called on this itself, not on the owner
            // expression.
            return ((Y_) owner).superF((short) superHigh, descriptor, forced, superLow);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Invokes a method on this with a derived key and false; l_3 does the same with true and
     * another derived key.
     */
    @Override
    protected final void F_18(long key) {
        try {
            // The boolean argument is false here; l_3 passes true.
            Object[] args = com.jetbrains.codeWithMe.model.k.a(key ^ 0x64b1b0351ee6L, false);
            Method method = com.jetbrains.codeWithMe.model.k.d(1850045131408563526L, key);
            try {
                method.invoke(this, args);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Invokes a method on this with a derived key and true; the pairing mirrors F_18, which passes
     * false.
     */
    @Override
    protected final void l_3(long key) {
        try {
            // The boolean argument is true here; F_18 passes false.
            Object[] args = com.jetbrains.codeWithMe.model.k.a(key ^ 0x2f3c55854c41L, true);
            Method method = com.jetbrains.codeWithMe.model.k.d(5407668336055816161L, key);
            try {
                method.invoke(this, args);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Looks up the project and, if it exists and is not disposed, posts a runnable that hands the
     * project and the enabled flag to a callback read from this. Every throwable, from the wait,
     * the lookup or the post, is swallowed by the outer catch, so l never reports failure to its
     * caller.
     */
    private void l(long key, boolean enabled) {
        com.intellij.ide.Y.a[] flags = YN.F_20();
        try {
            Object future = com.jetbrains.codeWithMe.model.k.c(524034306376929596L, key).get(this);
            // The wait is bounded to 10 milliseconds; a throwable from it, such as a timeout, is
            // swallowed and nothing is posted.
            Object[] waitArgs = com.jetbrains.codeWithMe.model.k.a(10L, TimeUnit.MILLISECONDS);
            Method waitMethod = com.jetbrains.codeWithMe.model.k.d(524041518502656525L, key);
            Object result;
            try {
                result = waitMethod.invoke(future, waitArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Project project = (Project) result;
            Project projectCopy;
            try {
                projectCopy = project;
                if (flags != null) {
                    // With non-null flags a null project ends the method without posting.
                    if (projectCopy == null) {
                        return;
                    }
                    projectCopy = project;
                }
            } catch (Throwable error) {
                throw wrapError(error);
            }
            // A disposed project leads to nothing being posted.
            if (!projectCopy.isDisposed()) {
                Application application = ApplicationManager.getApplication();
                Application applicationCopy;
                Object[] postArgs;
                post: {
                    try {
                        applicationCopy = application;
                        postArgs = flags;
                        // A negative key leaves the block early with postArgs still holding flags,
                        // skipping the null-application test and the runnable.
                        if (key < 0L) {
                            break post;
                        }
                        if (postArgs != null) {
                            // With non-null flags a null application ends the method quietly.
                            if (applicationCopy == null) {
                                return;
                            }
                            applicationCopy = application;
                        }
                    } catch (Throwable error) {
                        throw wrapError(error);
                    }
                    postArgs = com.jetbrains.codeWithMe.model.k.a((Runnable) () -> {
                        try {
                            long runKey = 60182940293711L;
                            try {
                                // Re-checks disposal when the runnable runs, since the project can
                                // be disposed between posting and running.
                                if (!project.isDisposed()) {
                                    Object callback = com.jetbrains.codeWithMe.model.k.c(1992633813808162651L, runKey).get(this);
                                    // The enabled flag is boxed with Boolean.valueOf and passed
                                    // with the project to the callback.
                                    Object[] acceptArgs = com.jetbrains.codeWithMe.model.k.a(project, Boolean.valueOf(enabled));
                                    Method acceptMethod = com.jetbrains.codeWithMe.model.k.d(1957231545986922889L, runKey);
                                    try {
                                        acceptMethod.invoke(callback, acceptArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                }
                                return;
                            } catch (IllegalArgumentException invalid) {
                                throw wrapError(invalid);
                            }
                        } catch (Throwable thrown) {
                            throw rethrowUnchecked(thrown);
                        }
                    }, ModalityState.nonModal());
                }
                // Posts the arguments, the runnable with ModalityState.nonModal() in the usual
                // case, through a call on the application.
                Method postMethod = com.jetbrains.codeWithMe.model.k.d(521447915730258450L, key);
                Application receiver = applicationCopy;
                Object[] postArgsCopy = postArgs;
                try {
                    postMethod.invoke(receiver, postArgsCopy);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Starts from YA's Deferred and, after two checks on a value read from this, either returns it
     * as is or returns a mapped Deferred whose mapping function hands a LicensingFacade result and
     * the project to a callback and passes every result through unchanged.
     */
    @Override
    @NotNull
    public Deferred F_19(long key) {
        try {
            long superKey = key ^ 0L;
            long mapKey = key ^ 0x45ab63b95ea9L;
            com.intellij.ide.Y.a[] flags = YN.F_20();
            // key ^ 0 equals key, so YA receives the caller's key unchanged.
            Deferred deferred = super.F_19(superKey);
            com.intellij.ide.Y.a[] flagsCopy = flags;
            IllegalArgumentException pendingFailure;
            IllegalArgumentException outerFailure;
            failed: {
                plain: {
                    boolean ready;
                    check: {
                        IllegalArgumentException stepFailure;
                        try {
                            Object task = com.jetbrains.codeWithMe.model.k.c(3379105381846300829L, key).get(this);
                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.d();
                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(3345393649453926198L, key);
                            try {
                                // First no-argument boolean call on the task value; with non-null
                                // flags a false answer returns the Deferred unmapped.
                                ready = (Boolean) callMethod.invoke(task, callArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            if (flagsCopy == null) {
                                break check;
                            }
                            if (!ready) {
                                break plain;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw wrapError(caught);
                            } catch (IllegalArgumentException rewrapped) {
                                stepFailure = rewrapped;
                                throw wrapError(stepFailure);
                            }
                        }
                        try {
                            Object task = com.jetbrains.codeWithMe.model.k.c(3379105381846300829L, key).get(this);
                            Object[] callArgs = com.jetbrains.codeWithMe.model.k.d();
                            Method callMethod = com.jetbrains.codeWithMe.model.k.d(3380460506337732967L, key);
                            try {
                                // Second no-argument boolean call on the same value; a true answer
                                // also returns the Deferred unmapped.
                                ready = (Boolean) callMethod.invoke(task, callArgs);
                                break check;
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        } catch (IllegalArgumentException caught) {
                            stepFailure = caught;
                        }
                        throw wrapError(stepFailure);
                    }
                    try {
                        // Only the first check true and the second false lead to mapping.
                        if (ready) {
                            break plain;
                        }
                    } catch (IllegalArgumentException caught) {
                        pendingFailure = caught;
                        break failed;
                    }
                    try {
                        // Mapping goes through a static call given GlobalScope.INSTANCE, the
                        // Deferred, mapKey and the function.
                        Object[] callArgs = com.jetbrains.codeWithMe.model.k.a(GlobalScope.INSTANCE, deferred, mapKey,
                                (Function<Object, Object>) result -> {
                            try {
                                long lambdaKey = 103464575186732L;
                                com.intellij.ide.Y.a[] lambdaFlags = YN.F_20();
                                Object value;
                                notify: {
                                    try {
                                        value = result;
                                        // With null flags the function returns the result without
                                        // any notification.
                                        if (lambdaFlags == null) {
                                            return value;
                                        }
                                        // Only a LicensingFacade result triggers the callback; any
                                        // other value passes through untouched.
                                        if (!(value instanceof LicensingFacade)) {
                                            break notify;
                                        }
                                    } catch (Throwable error) {
                                        throw wrapError(error);
                                    }
                                    try {
                                        // The project comes from a no-argument call on a value
                                        // read from this.
                                        Object future = com.jetbrains.codeWithMe.model.k.c(3947959488108372144L, lambdaKey)
                                                .get(this);
                                        Object[] projectArgs = com.jetbrains.codeWithMe.model.k.d();
                                        Method projectMethod = com.jetbrains.codeWithMe.model.k.d(3948080595826361582L, lambdaKey);
                                        Object projectValue;
                                        try {
                                            projectValue = projectMethod.invoke(future, projectArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        Project project = (Project) projectValue;
                                        Application application = ApplicationManager.getApplication();
                                        // The runnable hands the project and the facade to a
                                        // callback read from this; it is posted with
                                        // ModalityState.any().
                                        Object[] postArgs = com.jetbrains.codeWithMe.model.k.a((Runnable) () -> {
                                            try {
                                                long runKey = 13298368631883L;
                                                Object callback = com.jetbrains.codeWithMe.model.k.c(-3052587900944491335L,
                                                        runKey).get(this);
                                                Object[] acceptArgs = com.jetbrains.codeWithMe.model.k.a(project,
                                                        (LicensingFacade) result);
                                                Method acceptMethod = com.jetbrains.codeWithMe.model.k.d(-3085738578816010355L,
                                                        runKey);
                                                try {
                                                    acceptMethod.invoke(callback, acceptArgs);
                                                    return;
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                            } catch (Throwable thrown) {
                                                throw rethrowUnchecked(thrown);
                                            }
                                        }, ModalityState.any());
                                        // Errors while looking up the project or posting are
                                        // swallowed by the empty catch around this block, so the
                                        // mapping still returns the result.
                                        Method postMethod = com.jetbrains.codeWithMe.model.k.d(3940869910143073182L, lambdaKey);
                                        try {
                                            postMethod.invoke(application, postArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    } catch (Throwable ignored) {}
                                }
                                // Returns the original result whether or not a notification was
                                // posted.
                                value = result;
                                return value;
                            } catch (Throwable thrown) {
                                throw rethrowUnchecked(thrown);
                            }
                        });
                        Method callMethod = com.jetbrains.codeWithMe.model.k.d(3380436459351056305L, key);
                        Deferred mapped;
                        try {
                            mapped = (Deferred) callMethod.invoke(null, callArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        // The mapped Deferred replaces the inherited one as the return value.
                        return mapped;
                    } catch (IllegalArgumentException caught) {
                        throw wrapError(caught);
                    }
                }
                // Without mapping, the inherited Deferred is returned as it is.
                return deferred;
            }
            try {
                throw wrapError(pendingFailure);
            } catch (IllegalArgumentException caught) {
                outerFailure = caught;
            }
            // Reached only after an IllegalArgumentException from the ready test; rethrown
            // unchanged.
            throw wrapError(outerFailure);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Resets this instance's handler and disposes collected entries, then calls YA's version.
     * super.Z runs after disposal and also when a step throws, before the failure is rethrown; the
     * early return for null flags skips it.
     */
    @Override
    protected void Z(short keyHigh, long keyLow) {
        try {
            // Rebuilds the key from its halves as in F(short, B, boolean, long), then re-splits it
            // unchanged for super.Z.
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            long resetKey = key ^ 0x2cd3b2dc4ac9L;
            long disposeKey = key ^ 0x9a473827856L;
            long superPacked = key ^ 0L;
            int superHigh = (int) (superPacked >>> 48);
            long superLow = superPacked << 16 >>> 16;
            com.intellij.ide.Y.a[] flags = YN.F_20();
            try {
                // Sets a boolean to false through a handle, as the first step.
                com.jetbrains.codeWithMe.model.k.c(-4162199962135387828L, key).setBoolean(this, false);
                Object handler = com.jetbrains.codeWithMe.model.k.c(-4157657212054159574L, key).get(this);
                Object[] resetArgs = com.jetbrains.codeWithMe.model.k.a(resetKey, null);
                Method resetMethod = com.jetbrains.codeWithMe.model.k.d(-4144981851719687239L, key);
                try {
                    // Resets the handler read from this by passing resetKey and null to it.
                    resetMethod.invoke(handler, resetArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Collects the entries to dispose; they are disposed together by the static call
                // below.
                SmartList disposables = new SmartList();
                F2 monitorEntry = (F2) com.jetbrains.codeWithMe.model.k.c(-4155718178649298219L, key).get(this);
                collect: {
                    addHandler: {
                        IllegalArgumentException pendingFailure;
                        try {
                            // With null flags the method returns here without disposing and
                            // without calling super.Z.
                            if (flags == null) {
                                return;
                            }
                            try {
                                // A negative keyLow skips both additions, so an empty list is
                                // passed on for disposal.
                                if (keyLow >= 0L) {
                                    // Only a non-null F2 is added; a missing one is skipped.
                                    if (monitorEntry != null) {
                                        Object[] listArgs = com.jetbrains.codeWithMe.model.k.a(monitorEntry);
                                        Method listMethod = com.jetbrains.codeWithMe.model.k.d(-4146206021679506376L, key);
                                        try {
                                            listMethod.invoke(disposables, listArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    }
                                    break addHandler;
                                }
                                break collect;
                            } catch (IllegalArgumentException caught) {
                                pendingFailure = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw wrapError(caught);
                            } catch (IllegalArgumentException rewrapped) {
                                pendingFailure = rewrapped;
                            }
                        }
                        throw wrapError(pendingFailure);
                    }
                    // Adds a value read from this through another handle, after the F2.
                    Object[] listArgs = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(-4160434656252639645L,
                            key).get(this));
                    Method listMethod = com.jetbrains.codeWithMe.model.k.d(-4162279653261130922L, key);
                    try {
                        listMethod.invoke(disposables, listArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                Object[] listArgs = com.jetbrains.codeWithMe.model.k.a(disposables, disposeKey);
                Method listMethod = com.jetbrains.codeWithMe.model.k.d(-4172201561707415874L, key);
                try {
                    // Disposes the collected entries through a static call given disposeKey.
                    listMethod.invoke(null, listArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            } catch (Throwable failure) {
                // Failure path: calls super.Z before rethrowing, so YA's version still runs.
                super.Z((short) superHigh, superLow);
                throw failure;
            }
            // Normal path: super.Z runs after disposal.
            super.Z((short) superHigh, superLow);
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves Z unchanged through rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    // Returns the given throwable unchanged.
    private static Throwable wrapError(Throwable error) {
        // Callers write throw wrapError(e), so the exception thrown is the one passed in; chains
        // of such calls never alter it.
        return error;
    }

    // Decodes an entry of the packed string table once and caches it.
    private static String decryptString(int first, int second, int seed) {
        // Only the low 16 bits of first ^ seed ^ 0xffffa2bd are kept, so the slot lies in
        // 0..65535; it must also fall within the 14 entries of u and v.
        int slot = (first ^ seed ^ 0xffffa2bd) & 0xffff;
        // A slot is decoded on first use and served from v after that; nothing here synchronizes,
        // so two threads may both decode a slot and both store the same interned text.
        if (v[slot] == null) {
            // toCharArray returns a fresh copy, so decoding in place leaves the u entry unchanged.
            char[] chars = u[slot].toCharArray();
            int shift;
            // The low byte of the first encoded char picks one value from a fixed 256-entry table;
            // that same char is then decoded as the string's first char.
            switch (chars[0] & 0xff) {
                case 0: shift = 90; break;
                case 1: shift = 2; break;
                case 2: shift = 94; break;
                case 3: shift = 20; break;
                case 4: shift = 228; break;
                case 5: shift = 30; break;
                case 6: shift = 226; break;
                case 7: shift = 27; break;
                case 8: shift = 102; break;
                case 9: shift = 140; break;
                case 10: shift = 167; break;
                case 11: shift = 249; break;
                case 12: shift = 110; break;
                case 13: shift = 18; break;
                case 14: shift = 103; break;
                case 15: shift = 138; break;
                case 16: shift = 247; break;
                case 17: shift = 132; break;
                case 18: shift = 237; break;
                case 19: shift = 119; break;
                case 20: shift = 77; break;
                case 21: shift = 206; break;
                case 22: shift = 57; break;
                case 23: shift = 241; break;
                case 24: shift = 76; break;
                case 25: shift = 118; break;
                case 26: shift = 55; break;
                case 27: shift = 214; break;
                case 28: shift = 203; break;
                case 29: shift = 6; break;
                case 30: shift = 180; break;
                case 31: shift = 64; break;
                case 32: shift = 130; break;
                case 33: shift = 50; break;
                case 34: shift = 96; break;
                case 35: shift = 198; break;
                case 36: shift = 56; break;
                case 37: shift = 115; break;
                case 38: shift = 89; break;
                case 39: shift = 40; break;
                case 40: shift = 139; break;
                case 41: shift = 124; break;
                case 42: shift = 121; break;
                case 43: shift = 164; break;
                case 44: shift = 98; break;
                case 45: shift = 62; break;
                case 46: shift = 181; break;
                case 47: shift = 240; break;
                case 48: shift = 22; break;
                case 49: shift = 149; break;
                case 50: shift = 136; break;
                case 51: shift = 195; break;
                case 52: shift = 13; break;
                case 53: shift = 12; break;
                case 54: shift = 152; break;
                case 55: shift = 227; break;
                case 56: shift = 160; break;
                case 57: shift = 157; break;
                case 58: shift = 243; break;
                case 59: shift = 155; break;
                case 60: shift = 209; break;
                case 61: shift = 201; break;
                case 62: shift = 109; break;
                case 63: shift = 31; break;
                case 64: shift = 63; break;
                case 65: shift = 52; break;
                case 66: shift = 212; break;
                case 67: shift = 69; break;
                case 68: shift = 21; break;
                case 69: shift = 42; break;
                case 70: shift = 255; break;
                case 71: shift = 9; break;
                case 72: shift = 144; break;
                case 73: shift = 117; break;
                case 74: shift = 219; break;
                case 75: shift = 248; break;
                case 76: shift = 79; break;
                case 77: shift = 83; break;
                case 78: shift = 75; break;
                case 79: shift = 7; break;
                case 80: shift = 47; break;
                case 81: shift = 122; break;
                case 82: shift = 148; break;
                case 83: shift = 105; break;
                case 84: shift = 17; break;
                case 85: shift = 166; break;
                case 86: shift = 217; break;
                case 87: shift = 26; break;
                case 88: shift = 245; break;
                case 89: shift = 128; break;
                case 90: shift = 85; break;
                case 91: shift = 143; break;
                case 92: shift = 188; break;
                case 93: shift = 19; break;
                case 94: shift = 108; break;
                case 95: shift = 58; break;
                case 96: shift = 156; break;
                case 97: shift = 202; break;
                case 98: shift = 24; break;
                case 99: shift = 224; break;
                case 100: shift = 183; break;
                case 101: shift = 236; break;
                case 102: shift = 154; break;
                case 103: shift = 225; break;
                case 104: shift = 51; break;
                case 105: shift = 14; break;
                case 106: shift = 238; break;
                case 107: shift = 178; break;
                case 108: shift = 173; break;
                case 109: shift = 153; break;
                case 110: shift = 239; break;
                case 111: shift = 127; break;
                case 112: shift = 125; break;
                case 113: shift = 81; break;
                case 114: shift = 215; break;
                case 115: shift = 0; break;
                case 116: shift = 87; break;
                case 117: shift = 82; break;
                case 118: shift = 54; break;
                case 119: shift = 59; break;
                case 120: shift = 93; break;
                case 121: shift = 218; break;
                case 122: shift = 11; break;
                case 123: shift = 147; break;
                case 124: shift = 179; break;
                case 125: shift = 78; break;
                case 126: shift = 120; break;
                case 127: shift = 28; break;
                case 128: shift = 73; break;
                case 129: shift = 185; break;
                case 130: shift = 194; break;
                case 131: shift = 191; break;
                case 132: shift = 207; break;
                case 133: shift = 137; break;
                case 134: shift = 192; break;
                case 135: shift = 251; break;
                case 136: shift = 208; break;
                case 137: shift = 49; break;
                case 138: shift = 168; break;
                case 139: shift = 210; break;
                case 140: shift = 34; break;
                case 141: shift = 221; break;
                case 142: shift = 123; break;
                case 143: shift = 4; break;
                case 144: shift = 99; break;
                case 145: shift = 1; break;
                case 146: shift = 163; break;
                case 147: shift = 95; break;
                case 148: shift = 146; break;
                case 149: shift = 71; break;
                case 150: shift = 169; break;
                case 151: shift = 10; break;
                case 152: shift = 32; break;
                case 153: shift = 80; break;
                case 154: shift = 233; break;
                case 155: shift = 220; break;
                case 156: shift = 44; break;
                case 157: shift = 97; break;
                case 158: shift = 86; break;
                case 159: shift = 84; break;
                case 160: shift = 242; break;
                case 161: shift = 142; break;
                case 162: shift = 15; break;
                case 163: shift = 222; break;
                case 164: shift = 231; break;
                case 165: shift = 131; break;
                case 166: shift = 112; break;
                case 167: shift = 254; break;
                case 168: shift = 184; break;
                case 169: shift = 107; break;
                case 170: shift = 170; break;
                case 171: shift = 66; break;
                case 172: shift = 199; break;
                case 173: shift = 235; break;
                case 174: shift = 111; break;
                case 175: shift = 171; break;
                case 176: shift = 106; break;
                case 177: shift = 101; break;
                case 178: shift = 25; break;
                case 179: shift = 135; break;
                case 180: shift = 41; break;
                case 181: shift = 36; break;
                case 182: shift = 114; break;
                case 183: shift = 196; break;
                case 184: shift = 151; break;
                case 185: shift = 141; break;
                case 186: shift = 3; break;
                case 187: shift = 37; break;
                case 188: shift = 65; break;
                case 189: shift = 230; break;
                case 190: shift = 88; break;
                case 191: shift = 172; break;
                case 192: shift = 39; break;
                case 193: shift = 104; break;
                case 194: shift = 204; break;
                case 195: shift = 92; break;
                case 196: shift = 68; break;
                case 197: shift = 33; break;
                case 198: shift = 193; break;
                case 199: shift = 29; break;
                case 200: shift = 91; break;
                case 201: shift = 246; break;
                case 202: shift = 232; break;
                case 203: shift = 187; break;
                case 204: shift = 43; break;
                case 205: shift = 213; break;
                case 206: shift = 162; break;
                case 207: shift = 205; break;
                case 208: shift = 190; break;
                case 209: shift = 116; break;
                case 210: shift = 186; break;
                case 211: shift = 67; break;
                case 212: shift = 134; break;
                case 213: shift = 150; break;
                case 214: shift = 45; break;
                case 215: shift = 133; break;
                case 216: shift = 244; break;
                case 217: shift = 61; break;
                case 218: shift = 145; break;
                case 219: shift = 100; break;
                case 220: shift = 182; break;
                case 221: shift = 158; break;
                case 222: shift = 159; break;
                case 223: shift = 5; break;
                case 224: shift = 229; break;
                case 225: shift = 211; break;
                case 226: shift = 234; break;
                case 227: shift = 35; break;
                case 228: shift = 16; break;
                case 229: shift = 38; break;
                case 230: shift = 126; break;
                case 231: shift = 177; break;
                case 232: shift = 74; break;
                case 233: shift = 48; break;
                case 234: shift = 129; break;
                case 235: shift = 175; break;
                case 236: shift = 174; break;
                case 237: shift = 200; break;
                case 238: shift = 53; break;
                case 239: shift = 23; break;
                case 240: shift = 60; break;
                case 241: shift = 216; break;
                case 242: shift = 113; break;
                case 243: shift = 189; break;
                case 244: shift = 46; break;
                case 245: shift = 197; break;
                case 246: shift = 8; break;
                case 247: shift = 176; break;
                case 248: shift = 253; break;
                case 249: shift = 72; break;
                case 250: shift = 252; break;
                case 251: shift = 70; break;
                case 252: shift = 161; break;
                case 253: shift = 250; break;
                case 254: shift = 165; break;
                // default covers 255, the only value of chars[0] & 0xff that the cases above do
                // not list.
                default: shift = 223; break;
            }
            int offset = shift;
            int mixed;
            // The even key is the low byte of second ^ seed minus the table value, wrapped into
            // 0..255. Example: a low byte of 10 with table value 20 gives -10, which becomes 246.
            int evenKey = ((mixed = second ^ seed) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key uses the second byte of second ^ seed the same way. Example: low 16 bits
            // 0x1234 give 0x12 = 18; with table value 30 that is -12, wrapped to 244.
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use evenKey and odd positions oddKey; each key then evolves from the
            // char just decoded at its own parity, so decoding must run in order from index 0.
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char original = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (original ^ evenKey);
                    // Rotates the 8-bit key right by 3 and XORs in the decoded char. Example: key
                    // 1 gives 1 >>> 3 = 0 and 1 << 5 = 32, so 32 before the XOR; key 0xFF stays
                    // 0xFF.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (original ^ oddKey);
                    // Same rotation and feedback for the odd key, with the char just decoded at an
                    // odd index.
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // Interned, so equal decoded texts share one instance in the pool; later calls for the
            // slot return this cached value.
            v[slot] = new String(chars).intern();
        }
        return v[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is without
        // wrapping; the RuntimeException return type lets callers write throw rethrowUnchecked(x),
        // and the method never returns normally.
        throw (T) thrown;
    }

    // Calls the superclass implementation of F.
    private Y superF(short keyHigh, com.intellij.ide.Y.B descriptor, boolean forced, long keyLow) {
        // Passes the split key halves, descriptor and forced flag unchanged to YA's F.
        return super.F(keyHigh, descriptor, forced, keyLow);
    }
}
