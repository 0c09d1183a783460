/*
 * Runs a consent flow around an FI dialog and an e window, making many of its calls through Method
 * objects from k.d that are invoked with argument arrays from k.a. F(short, F5, long) builds a
 * 64-bit key from its short and long and XORs it with fixed constants to get a separate key for
 * each call. It then asks a marker, and if needed a fallback, whether the flow is active, shows
 * the window, reads its exit code, and may pass each session's mapped value to a client handle.
 * The static helpers build the window and dialog, fetch texts through a(int, int, int), show a
 * confirm prompt and wrap single calls. The static initializer must fill tables a and b before any
 * text lookup.
 */
package com.intellij.ide.Y.Z;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.k;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Marked for removal, so the compiler warns at each use outside this class. X is the only
 * interface implemented, and F(short, F5, long) is the one override.
 */
@Deprecated(forRemoval = true, since = "2024.3")
public class U
implements X {
    /**
     * Source table of 9 transformed strings, filled once by the static initializer. a(int, int,
     * int) reads one entry by slot and transforms a copy of its characters, made by toCharArray,
     * so entries here are never modified after initialization.
     */
    private static final String[] a;
    /**
     * Cache with one slot for each entry of a. A null slot means that entry has not been
     * transformed yet; a(int, int, int) stores the interned result here, so later lookups for the
     * same slot return the same instance without repeating the work.
     */
    private static final String[] b;

    static {
        // Decodes the encoded string table used by a(int, int, int).
        String[] stringsLocal = new String[9];
        int idx = 0;
        String str = "";
        // len bounds the current pass: after a chunk is consumed, pos jumps past it, and the pass
        // ends when that position reaches len.
        int len = "".length();
        // shift holds the length of the next chunk. After each chunk the next length is read as
        // the character at the new position, so the data alternates between a length character and
        // that many chunk characters.
        char shift = '\u0015';
        int pos = -1;
        outer: while (true) {
            // seed is mixed into every character's XOR key for this pass; the second pass uses 40
            // together with mode 0.
            int seed = 86;
            pos++;
            // pos++ steps past the length character, so the chunk starts just after it and spans
            // shift characters.
            String chunk = str.substring(pos, pos + shift);
            // mode -1 marks the first pass and sends finished chunks to the default branch of the
            // switch below; mode 0 marks the second pass, and the end of that pass publishes both
            // tables.
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seedCopy = seed;
                int hasMore;
                // hasMore decides whether the loop below first checks for the end of the chunk (1)
                // or first transforms a character (0). A chunk of one character skips the first
                // end check and goes straight to the transform.
                if (charCount <= 1) {
                    hasMore = 0;
                } else {
                    hasMore = 1;
                }
                while (true) {
                    if (hasMore != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedSnapshot = seedCopy;
                        limit = limitCopy;
                        // Every character of the chunk has been transformed once charIndex reaches
                        // the chunk length. The buffer then becomes an interned string and is
                        // stored in the next slot.
                        if (limitCopy <= charIndex) {
                            String decoded = new String(buffer).intern();
                            int limitSnapshot = limit;
                            switch (currentMode) {
                                case 0:
                                    stringsLocal[idx++] = decoded;
                                    // Second pass: if data remains, the next chunk length is read
                                    // and the switch exits to load that chunk with seed 40. If the
                                    // data is used up, both tables are published and the
                                    // initializer ends.
                                    if ((pos += shift) < len) {
                                        shift = str.charAt(pos);
                                        break;
                                    }
                                    // a and b are assigned exactly once, as static finals require.
                                    // b gets the same length as a, so each entry has its own cache
                                    // slot.
                                    a = stringsLocal;
                                    b = new String[9];
                                    break outer;
                                default:
                                    stringsLocal[idx++] = decoded;
                                    // First pass: if data remains, continue outer reloads the
                                    // first-pass seed and mode for the next chunk. Otherwise the
                                    // state is reset for the second data string, whose first chunk
                                    // is 19 characters long, and control falls through to start
                                    // the second pass.
                                    if ((pos += shift) < len) {
                                        shift = str.charAt(pos);
                                        continue outer;
                                    }
                                    str = "";
                                    len = "".length();
                                    shift = '\u0013';
                                    pos = -1;
                                    break;
                            }
                            // Sets up a second-pass chunk with seed 40 and mode 0. The break
                            // leaves the character loop, so the middle loop runs again, rereads
                            // mode and starts on the new chunk.
                            seed = 40;
                            pos++;
                            chunk = str.substring(pos, pos + shift);
                            mode = 0;
                            break;
                        }
                        // The end check failed, so hasMore is cleared and the next iteration
                        // transforms the character at charIndex.
                        hasMore = 0;
                        continue;
                    }
                    int currentSeed = seedCopy;
                    char[] source = buffer;
                    int sourceIndex = charIndex;
                    while (true) {
                        char[] target = source;
                        int targetIndex = sourceIndex;
                        int seedValue = currentSeed;
                        char original = source[sourceIndex];
                        int xorKey;
                        // Each character's key is chosen by its position modulo 7 and XORed with
                        // the pass seed, so the same character value is transformed differently at
                        // different positions. A character at position 8, for example, uses the
                        // same key as position 1.
                        switch (charIndex % 7) {
                            case 0: {
                                xorKey = 39;
                                break;
                            }
                            case 1: {
                                xorKey = 121;
                                break;
                            }
                            case 2: {
                                xorKey = 120;
                                break;
                            }
                            case 3: {
                                xorKey = 91;
                                break;
                            }
                            case 4: {
                                xorKey = 7;
                                break;
                            }
                            case 5: {
                                xorKey = 76;
                                break;
                            }
                            default: {
                                xorKey = 89;
                                break;
                            }
                        }
                        // The transform writes back into buffer, the array returned by
                        // toCharArray, so chunk itself is left unchanged.
                        target[targetIndex] = (char)(original ^ (seedValue ^ xorKey));
                        charIndex++;
                        // Both passes use a nonzero seed, so the loop returns to the end check
                        // after each single character; charIndex has already moved past that
                        // character.
                        if (seedCopy != 0) {
                            hasMore = 1;
                            break;
                        }
                        currentSeed = seedCopy;
                        source = buffer;
                        sourceIndex = seedCopy;
                    }
                }
            }
        }
    }

    /**
     * Overrides X. With FO.F() false and s and l non-negative: if the marker reports active, the
     * dialog is closed and the method stops. Otherwise the fallback decides. If it reports active,
     * the window is shown, and unless the check passes or the exit code is 3, a client handle is
     * fetched, each session's mapped value is passed to it, and the dialog is closed. If the
     * fallback reports inactive, a check decides whether an Fa message is shown, and then the
     * dialog is closed.
     */
    @Override
    public void F(short s, F5 testFrame, long l) {
        try {
            // Builds the 64-bit key from s as the top 16 bits and the low 48 bits of l. For s = 1
            // and l = 5 the key is 0x0001000000000005; the shift pair drops the top 16 bits of l.
            long key = (long)s << 48 | l << 16 >>> 16;
            // Each per-call key is the shared key XORed with its own constant, so a change to s or
            // l changes every derived key at once.
            long markerKey = key ^ 0x52a2a42597adL;
            long dialogKey = key ^ 0x1dec003eecabL;
            long activeKey = key ^ 0x63de7707a48dL;
            long closeKey = key ^ 0x3366e8065621L;
            long fallbackKey = key ^ 0x3837a30fbcb5L;
            long windowKey = key ^ 0x236947c79802L;
            long showKey = key ^ 0x27465c84c036L;
            long checkKey = key ^ 0x17f1bface0f0L;
            // Keys that are passed as a (short, long) pair are split back into their top 16 bits
            // and low 48 bits, the reverse of how key was built.
            int checkPrefix = (int)(checkKey >>> 48);
            long checkSuffix = checkKey << 16 >>> 16;
            long handleKey = key ^ 0x3bd7a2848051L;
            int handlePrefix = (int)(handleKey >>> 48);
            long handleSuffix = handleKey << 16 >>> 16;
            long sessionsKey = key ^ 0x5605524acd64L;
            long nameKey = key ^ 0x2d75cb4e4b57L;
            int namePrefix = (int)(nameKey >>> 48);
            long nameSuffix = nameKey << 16 >>> 16;
            long messageKey = key ^ 0x754a91b2808bL;
            // FO.F() is read once and reused as flag for the later branches. When it is nonzero,
            // several branches skip their usual checks; for example, the marker result is kept as
            // active and the dialog is not closed at that point.
            int flagState = FO.F() ? 1 : 0;
            Object[] markerArgs = k.a(markerKey);
            Method markerMethod = k.d(-3707167999734162212L, key);
            com.intellij.ide.Y.a markerResult;
            try {
                // Static call (null receiver). Its result becomes the receiver of the active query
                // below.
                markerResult = (com.intellij.ide.Y.a)markerMethod.invoke(null, markerArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                // Unwraps the reflective wrapper so the invoked method's own exception propagates;
                // the outer catch rethrows it unchecked. Every invoke in this class handles
                // InvocationTargetException the same way.
                throw invocationTargetException.getTargetException();
            }
            com.intellij.ide.Y.a marker = markerResult;
            Object[] dialogArgs = k.a(testFrame, dialogKey);
            Method dialogMethod = k.d(-3592653673901856703L, key);
            FI consentDialog;
            int flag;
            try {
                // The dialog is obtained before any branch, so every later close call and the
                // session-mapping lambda have it as their receiver.
                consentDialog = (FI)dialogMethod.invoke(null, dialogArgs);
                flag = flagState;
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            boolean active;
            // The labelled blocks act as jumps. Breaking activeCheck keeps the current value of
            // active and goes to the if (active) test. Breaking inactive goes to the fallback
            // query. Breaking activeFailed rethrows the stored IllegalStateException.
            activeCheck: {
                IllegalStateException failure;
                inactive: {
                    IllegalStateException pending;
                    activeFailed: {
                        try {
                            Object[] activeArgs = k.a(activeKey);
                            Method activeMethod = k.d(-3714963774103022696L, key);
                            try {
                                // Instance call on the marker. The Boolean is unboxed into active,
                                // so a null result throws NullPointerException.
                                active = (Boolean)activeMethod.invoke(marker, activeArgs);
                            }
                            catch (InvocationTargetException invocationTargetException) {
                                throw invocationTargetException.getTargetException();
                            }
                            if (flag != 0) {
                                break activeCheck;
                            }
                            // A false marker result, with flag zero, leaves the decision to the
                            // fallback static query below.
                            if (!active) {
                                break inactive;
                            }
                        }
                        catch (IllegalStateException caught) {
                            try {
                                // a(IllegalStateException) returns its argument, so throwing it
                                // and catching it again only stores the same exception in pending
                                // before the jump.
                                throw a(caught);
                            }
                            catch (IllegalStateException rethrown) {
                                pending = rethrown;
                                break activeFailed;
                            }
                        }
                        try {
                            try {
                                Object[] closeArgs = k.a(closeKey);
                                Method closeMethod = k.d(-3592731754929036784L, key);
                                try {
                                    // Reached only when the marker reports active and flag is
                                    // zero. The dialog is closed and the method returns without
                                    // creating or showing the window.
                                    closeMethod.invoke(consentDialog, closeArgs);
                                }
                                catch (InvocationTargetException invocationTargetException) {
                                    throw invocationTargetException.getTargetException();
                                }
                                if (flag != 0) {
                                    break inactive;
                                }
                                return;
                            }
                            catch (IllegalStateException caught) {
                                pending = caught;
                            }
                        }
                        catch (IllegalStateException caught) {
                            failure = caught;
                            throw a(failure);
                        }
                    }
                    try {
                        throw a(pending);
                    }
                    catch (IllegalStateException caught) {
                        failure = caught;
                        throw a(failure);
                    }
                }
                try {
                    Object[] fallbackArgs = k.a(fallbackKey);
                    Method fallbackMethod = k.d(-3583314879153452904L, key);
                    try {
                        // The fallback result replaces active, and control jumps straight to the
                        // if (active) test.
                        active = (Boolean)fallbackMethod.invoke(null, fallbackArgs);
                        break activeCheck;
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                catch (IllegalStateException caught) {
                    failure = caught;
                }
                throw a(failure);
            }
            // Window branch. It is taken when the fallback reports active, or when flag is nonzero
            // and the marker reported active, because a nonzero flag keeps the marker result
            // before the false case is tested.
            if (active) {
                Object[] windowArgs = k.a(windowKey, testFrame);
                Method windowMethod = k.d(-3592508138817627340L, key);
                e clientWindow;
                try {
                    // Static call with the window key and testFrame. The window exists before
                    // anything is shown, and it is the receiver of both the show call and the
                    // later handle call.
                    clientWindow = (e)windowMethod.invoke(null, windowArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                e targetWindow;
                int handleArg;
                windowResolved: {
                    exitChecked: {
                        IllegalStateException exitFailure;
                        accepted: {
                            int checkResult;
                            int expectedCode;
                            exitCompared: {
                                exitRead: {
                                    IllegalStateException showFailure;
                                    IllegalStateException showRethrown;
                                    showFailed: {
                                        try {
                                            Object[] showArgs = k.a(showKey);
                                            Method showMethod = k.d(-3592542862063195693L, key);
                                            try {
                                                // show runs on the window before the check below is
                                                // evaluated. getExitCode is read only after both
                                                // have finished.
                                                showMethod.invoke(clientWindow, showArgs);
                                            }
                                            catch (InvocationTargetException invocationTargetException) {
                                                throw invocationTargetException.getTargetException();
                                            }
                                            Object[] checkArgs = k.a((short)checkPrefix, testFrame, checkSuffix);
                                            Method checkMethod = k.d(-3592347986423372443L, key);
                                            try {
                                                // The check result is turned into 1 or 0 so that it
                                                // can later be compared with an int, either flag or
                                                // the exit code 3.
                                                checkResult = ((Boolean)checkMethod.invoke(null, checkArgs)).booleanValue() ? 1 : 0;
                                            }
                                            catch (InvocationTargetException invocationTargetException) {
                                                throw invocationTargetException.getTargetException();
                                            }
                                            expectedCode = flag;
                                            // After the check: with l < 0 the 0/1 result is
                                            // compared with flag. With a nonzero flag it is
                                            // compared with 3, which it never equals, so the
                                            // handle path follows. Otherwise a true check returns
                                            // at once and a false one goes on to read the exit
                                            // code.
                                            if (l < 0L) {
                                                break exitCompared;
                                            }
                                            if (expectedCode != 0) {
                                                break exitRead;
                                            }
                                            if (checkResult != 0) {
                                                break accepted;
                                            }
                                        }
                                        catch (IllegalStateException caught) {
                                            try {
                                                throw a(caught);
                                            }
                                            catch (IllegalStateException rethrown) {
                                                showFailure = rethrown;
                                                break showFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                targetWindow = clientWindow;
                                                handleArg = flag;
                                                // With a negative s the handle call is made with
                                                // handleArg equal to flag, which is zero here,
                                                // instead of the handle key's prefix, and the exit
                                                // code is not read.
                                                if (s < 0) {
                                                    break windowResolved;
                                                }
                                                if (handleArg != 0) {
                                                    break exitChecked;
                                                }
                                            }
                                            catch (IllegalStateException caught) {
                                                showFailure = caught;
                                                break showFailed;
                                            }
                                            // The exit code replaces the check result and is
                                            // compared with 3 below. An exit code of 3 ends the
                                            // method; 0 or any other value goes on to fetch a
                                            // client handle.
                                            checkResult = targetWindow.getExitCode();
                                            break exitRead;
                                        }
                                        catch (IllegalStateException caught) {
                                            showRethrown = caught;
                                            throw a(showRethrown);
                                        }
                                    }
                                    try {
                                        throw a(showFailure);
                                    }
                                    catch (IllegalStateException caught) {
                                        showRethrown = caught;
                                    }
                                    throw a(showRethrown);
                                }
                                try {
                                    // 3 is the exit code that ends the flow without a handle when
                                    // the comparison below finds it equal.
                                    expectedCode = 3;
                                }
                                catch (IllegalStateException caught) {
                                    exitFailure = caught;
                                    throw a(exitFailure);
                                }
                            }
                            try {
                                // A mismatch continues the flow: the window becomes the receiver
                                // of the handle call, which is given the handle key's prefix.
                                if (checkResult != expectedCode) {
                                    targetWindow = clientWindow;
                                    break exitChecked;
                                }
                            }
                            catch (IllegalStateException caught) {
                                exitFailure = caught;
                                throw a(exitFailure);
                            }
                        }
                        try {
                            // Reached when the compared values match, or when the check passed
                            // with flag zero and l non-negative. The method returns here without
                            // closing the dialog.
                            return;
                        }
                        catch (IllegalStateException caught) {
                            exitFailure = caught;
                        }
                        throw a(exitFailure);
                    }
                    // On the usual handle path handleArg is the top 16 bits of the handle key; the
                    // negative-s path skips this line and keeps flag.
                    handleArg = (short)handlePrefix;
                }
                // The short is paired with the low 48 bits of the handle key. The call runs on the
                // resolved window and returns a J that the session consumer captures.
                Object[] handleArgs = k.a((short)handleArg, handleSuffix);
                Method handleMethod = k.d(-3592419032454912532L, key);
                e handleWindow = targetWindow;
                J clientHandle;
                try {
                    clientHandle = (J)handleMethod.invoke(handleWindow, handleArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                int resultFlag;
                handled: {
                    skipped: {
                        closing: {
                            IllegalStateException streamFailure;
                            try {
                                resultFlag = flag;
                                // With l <= 0, session processing and the close are both skipped.
                                // resultFlag equals flag, so the method returns when flag is zero
                                // and otherwise goes on to the message checks.
                                if (l <= 0L) {
                                    break handled;
                                }
                                // A nonzero flag skips session processing and the close but still
                                // leads to the message checks after this branch.
                                if (resultFlag != 0 || l < 0L) {
                                    break skipped;
                                }
                                // With no client handle there is nothing to pass sessions to, so
                                // only the dialog is closed.
                                if (clientHandle == null) {
                                    break closing;
                                }
                            }
                            catch (IllegalStateException caught) {
                                try {
                                    throw a(caught);
                                }
                                catch (IllegalStateException rethrown) {
                                    streamFailure = rethrown;
                                    throw a(streamFailure);
                                }
                            }
                            try {
                                Object[] sessionsArgs = k.a(sessionsKey);
                                Method sessionsMethod = k.d(-3467379232554623092L, key);
                                Object sessions;
                                try {
                                    // Instance call on testFrame. Its result goes to a static
                                    // call, whose result receives the mapping function and then
                                    // the consuming function.
                                    sessions = sessionsMethod.invoke(testFrame, sessionsArgs);
                                }
                                catch (InvocationTargetException invocationTargetException) {
                                    throw invocationTargetException.getTargetException();
                                }
                                Object[] streamArgs = k.a(sessions);
                                Method streamMethod = k.d(-3481541889603431300L, key);
                                Object stream;
                                try {
                                    stream = streamMethod.invoke(null, streamArgs);
                                }
                                catch (InvocationTargetException invocationTargetException) {
                                    throw invocationTargetException.getTargetException();
                                }
                                // Maps each S to a v by calling through consentDialog with a
                                // (short, long) pair split from a derived key. Checked exceptions
                                // from the call go through rethrow$ so they can leave the
                                // Function, whose apply declares none.
                                Object[] mapArgs = k.a((Function<com.intellij.ide.Y.S, v>)clientSession -> {
                                    try {
                                        // The lambda uses a fixed key of its own rather than the
                                        // method's key, so its result does not depend on s or l.
                                        long lambdaKey = 74043226222331L;
                                        long derivedKey = lambdaKey ^ 0x506b71bab3b9L;
                                        Object[] lambdaArgs = k.a((short)(derivedKey >>> 48), clientSession, derivedKey << 16 >>> 16);
                                        Method lambdaMethod = k.d(7865139414809381947L, lambdaKey);
                                        try {
                                            return (v)lambdaMethod.invoke(consentDialog, lambdaArgs);
                                        }
                                        catch (InvocationTargetException invocationTargetException) {
                                            throw invocationTargetException.getTargetException();
                                        }
                                    }
                                    catch (Throwable throwable) {
                                        throw rethrow$(throwable);
                                    }
                                });
                                Method mapMethod = k.d(-3481285192361776281L, key);
                                Object mapped;
                                try {
                                    mapped = mapMethod.invoke(stream, mapArgs);
                                }
                                catch (InvocationTargetException invocationTargetException) {
                                    throw invocationTargetException.getTargetException();
                                }
                                // Each mapped v receives a call that is given clientHandle. The
                                // handle is effectively final and captured here, so every
                                // session's value is passed the same handle.
                                Object[] forEachArgs = k.a((Consumer<v>)actionEvent -> {
                                    try {
                                        long lambdaKey = 122273890322263L;
                                        Object[] lambdaArgs = k.a(lambdaKey ^ 0x880cc4013caL, clientHandle);
                                        Method lambdaMethod = k.d(4939038039470721795L, lambdaKey);
                                        try {
                                            lambdaMethod.invoke(actionEvent, lambdaArgs);
                                            return;
                                        }
                                        catch (InvocationTargetException invocationTargetException) {
                                            throw invocationTargetException.getTargetException();
                                        }
                                    }
                                    catch (Throwable throwable) {
                                        throw rethrow$(throwable);
                                    }
                                });
                                Method forEachMethod = k.d(-3481401568861508572L, key);
                                try {
                                    forEachMethod.invoke(mapped, forEachArgs);
                                    break closing;
                                }
                                catch (InvocationTargetException invocationTargetException) {
                                    throw invocationTargetException.getTargetException();
                                }
                            }
                            catch (IllegalStateException caught) {
                                streamFailure = caught;
                            }
                            throw a(streamFailure);
                        }
                        // Closing block. It is reached after all mapped values are consumed or
                        // when the handle is null, and it uses the same close Method id and key as
                        // the marker-active path.
                        Object[] closeArgs = k.a(closeKey);
                        Method closeMethod = k.d(-3592731754929036784L, key);
                        try {
                            closeMethod.invoke(consentDialog, closeArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                    }
                    resultFlag = flag;
                }
                // A zero flag ends here. A nonzero flag falls through, so the message checks also
                // run after the window flow, not only on the inactive path.
                if (resultFlag == 0) {
                    return;
                }
            }
            // Uses the same Method id and arguments as the sessions call on the window path, but
            // here the result is cast to S and used as one session.
            Object[] sessionArgs = k.a(sessionsKey);
            Method sessionMethod = k.d(-3467379232554623092L, key);
            com.intellij.ide.Y.S currentSession;
            try {
                currentSession = (com.intellij.ide.Y.S)sessionMethod.invoke(testFrame, sessionArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            nameShown: {
                boolean showName;
                nameChecked: {
                    IllegalStateException nameFailure;
                    try {
                        Object[] checkArgs = k.a((short)checkPrefix, testFrame, checkSuffix);
                        Method checkMethod = k.d(-3592347986423372443L, key);
                        try {
                            // The same check as on the window branch. A true result with flag zero
                            // skips the message entirely.
                            showName = (Boolean)checkMethod.invoke(null, checkArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        // A nonzero flag makes this check the final decision and skips the
                        // per-session query below.
                        if (flag != 0) {
                            break nameChecked;
                        }
                        if (showName) {
                            break nameShown;
                        }
                    }
                    catch (IllegalStateException caught) {
                        try {
                            throw a(caught);
                        }
                        catch (IllegalStateException rethrown) {
                            nameFailure = rethrown;
                            throw a(nameFailure);
                        }
                    }
                    try {
                        // Runs only when the check is false and flag is zero. A static query on
                        // the current session, given the name key's short and long parts, decides
                        // whether the message is shown.
                        Object[] nameArgs = k.a((short)namePrefix, currentSession, nameSuffix);
                        Method nameMethod = k.d(-3583068251672679694L, key);
                        Boolean nameCheck;
                        try {
                            nameCheck = (Boolean)nameMethod.invoke(null, nameArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        showName = nameCheck;
                        break nameChecked;
                    }
                    catch (IllegalStateException caught) {
                        nameFailure = caught;
                    }
                    throw a(nameFailure);
                }
                if (showName) {
                    Object[] messageArgs = k.a(currentSession);
                    Method messageMethod = k.d(-3473940802031366924L, key);
                    String message;
                    try {
                        // testFrame produces the message text for the current session, and it is
                        // shown in a new Fa built with the message key.
                        message = (String)messageMethod.invoke(testFrame, messageArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    new Fa(message, messageKey).show();
                }
            }
            // The shown and skipped message paths both close the dialog here before returning.
            Object[] closeArgs = k.a(closeKey);
            Method closeMethod = k.d(-3592731754929036784L, key);
            try {
                closeMethod.invoke(consentDialog, closeArgs);
                return;
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            // Any throwable, including checked ones unwrapped from invocations, propagates
            // unchanged through rethrow$, so F needs no throws clause.
            throw rethrow$(throwable);
        }
    }

    /**
     * Computes a boolean from testFrame's sessions. Each S is mapped to an L through testFrame,
     * each L to a Z, and each Z to a Boolean. A final call on the result is given Boolean false.
     * The three mapping steps pass the same id and key to k.d, each with a different Function.
     */
    private static boolean F_3(short s, F5 testFrame, long l) {
        try {
            // Builds the key from s and l in the same top-16-bits, low-48-bits layout as F(short,
            // F5, long).
            long key = (long)s << 48 | l << 16 >>> 16;
            Object[] sessionsArgs = k.a(key ^ 0x41f4ede62d94L);
            Method sessionsMethod = k.d(3391618458653245308L, key);
            Object sessions;
            try {
                sessions = sessionsMethod.invoke(testFrame, sessionsArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Object[] streamArgs = k.a(sessions);
            Method streamMethod = k.d(3413451343177151628L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(null, streamArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            // Function from S to L, evaluated through testFrame with a fixed key of its own.
            Object[] settingsArgs = k.a((Function<com.intellij.ide.Y.S, com.intellij.ide.Y.L>)clientSession -> {
                try {
                    long lambdaKey = 16440272319913L;
                    Object[] lambdaArgs = k.a(lambdaKey ^ 0x786364002185L, clientSession);
                    Method lambdaMethod = k.d(8625318618325014672L, lambdaKey);
                    try {
                        return (com.intellij.ide.Y.L)lambdaMethod.invoke(testFrame, lambdaArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                catch (Throwable throwable) {
                    throw rethrow$(throwable);
                }
            });
            Method settingsMethod = k.d(3413704870880742295L, key);
            Object settings;
            try {
                settings = settingsMethod.invoke(stream, settingsArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            // Function from L to Z. The call runs on the L itself, and a derived key is its only
            // argument.
            Object[] assetArgs = k.a((Function<com.intellij.ide.Y.L, com.intellij.F.R.Z>)clientSettings -> {
                try {
                    long lambdaKey = 28269081719934L;
                    Object[] lambdaArgs = k.a(lambdaKey ^ 0x18a18e45d77fL);
                    Method lambdaMethod = k.d(-791456020232706028L, lambdaKey);
                    try {
                        return (com.intellij.F.R.Z)lambdaMethod.invoke(clientSettings, lambdaArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                catch (Throwable throwable) {
                    throw rethrow$(throwable);
                }
            });
            Method assetMethod = k.d(3413704870880742295L, key);
            Object assets;
            try {
                assets = assetMethod.invoke(settings, assetArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Object[] testArgs = k.a((Function<com.intellij.F.R.Z, Boolean>)asset -> {
                try {
                    long lambdaKey = 15269427033025L;
                    long derivedKey = lambdaKey ^ 0x7fec7b228d15L;
                    // FO.F() is read again for each element. When it is false the Boolean from the
                    // asset is inverted, so true becomes false; when it is true the Boolean is
                    // returned unchanged.
                    boolean flag = FO.F();
                    boolean result;
                    try {
                        Object[] lambdaArgs = k.a(derivedKey);
                        Method lambdaMethod = k.d(3655295701509103047L, lambdaKey);
                        try {
                            result = (Boolean)lambdaMethod.invoke(asset, lambdaArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        if (!flag) {
                            result = !result;
                        }
                    }
                    catch (IllegalStateException illegalStateException) {
                        throw a(illegalStateException);
                    }
                    return result;
                }
                catch (Throwable throwable) {
                    throw rethrow$(throwable);
                }
            });
            Method testMethod = k.d(3413704870880742295L, key);
            Object tested;
            try {
                tested = testMethod.invoke(assets, testArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            // Boolean false is the only argument of the final call. Its result is cast to Boolean
            // and unboxed on return, so a null result would throw NullPointerException.
            Object[] resultArgs = k.a(Boolean.valueOf(false));
            Method resultMethod = k.d(3322621231733534274L, key);
            Object result;
            try {
                result = resultMethod.invoke(tested, resultArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            return (Boolean)result;
        }
        catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Builds a modal, non-resizable e window for testFrame, keyed by the top 16 bits and low 48
     * bits of a derived key. After pack the width is raised to at least 670 and the packed height
     * is kept: a packed 500 by 300 window becomes 670 by 300, and 900 by 300 stays as it is.
     */
    private static e F(long l, F5 testFrame) {
        long windowKey = l ^ 0x5a2413bbfe11L;
        e clientWindow = new e((short)(windowKey >>> 48), windowKey << 16 >>> 16, testFrame);
        // pack must run first so that getSize reports the laid-out size to which the minimum width
        // is applied.
        clientWindow.pack();
        Dimension dimension = clientWindow.getSize();
        clientWindow.setSize(Math.max(dimension.width, 670), dimension.height);
        clientWindow.setModal(true);
        // Turning off resizing keeps the width chosen above, so the user cannot drag the window
        // narrower than 670.
        clientWindow.setResizable(false);
        return clientWindow;
    }

    /**
     * Builds the modal FI dialog for testFrame, titled from a static text lookup, with a preferred
     * size of at least 800 by 540 scaled units. FO.Y() decides whether that size is set on the
     * dialog together with an 800 by 540 minimum window size, or only the width is passed to a
     * separate static call.
     */
    @NotNull
    private static FI F(F5 testFrame, long l) {
        try {
            long dialogKey = l ^ 0x33227b432a4cL;
            long titleKey = l ^ 0x749499a1df5eL;
            boolean flag = FO.Y();
            FI consentDialog = new FI(testFrame, dialogKey);
            consentDialog.setModal(true);
            // The title lookup receives the title key, a key string from a(int, int, int) salted
            // with the low 32 bits of l, and an empty Object array.
            Object[] titleArgs = k.a(titleKey,
                    a(-302771700 + -(char) -13128, 302771700 + (char) -23349, (int) l), new Object[0]);
            Method titleMethod = k.d(2321355024556180501L, l);
            String title;
            try {
                title = (String)titleMethod.invoke(null, titleArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            consentDialog.setTitle(title);
            // pack runs before getPreferredSize is read and before setSize, so the dialog's
            // components are laid out first.
            consentDialog.pack();
            boolean applySize = flag;
            Dimension preferredSize = consentDialog.getPreferredSize();
            FI result;
            int width;
            sized: {
                IllegalStateException failure;
                try {
                    // JBUI.scale adjusts the base sizes to the current UI scale. At scale 1 a
                    // preferred size of 700 by 600 becomes 800 by 600, and 900 by 500 becomes 900
                    // by 540.
                    preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
                    preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
                    result = consentDialog;
                    // A negative l returns the packed dialog without applying the enlarged size or
                    // making the width call.
                    if (l < 0L) {
                        return result;
                    }
                    width = preferredSize.width;
                    // When FO.Y() is false the size is not set here; the enlarged width goes to
                    // the static call after the block.
                    if (!applySize) {
                        break sized;
                    }
                    // setSize takes the already scaled size, while JBDimension(800, 540) applies
                    // the UI scale to its own base values, so both follow the same scale.
                    result.setSize(width, preferredSize.height);
                    consentDialog.getWindow().setMinimumSize(new JBDimension(800, 540));
                    result = consentDialog;
                    if (result != null) {
                        return result;
                    }
                }
                catch (IllegalStateException caught) {
                    try {
                        throw a(caught);
                    }
                    catch (IllegalStateException rethrown) {
                        failure = rethrown;
                        throw a(failure);
                    }
                }
                try {
                    width = 0;
                    break sized;
                }
                catch (IllegalStateException caught) {
                    failure = caught;
                }
                throw a(failure);
            }
            // Only the enlarged width is passed on. On this path the dialog is returned with its
            // packed size.
            Object[] widthArgs = k.a(width);
            Method widthMethod = k.d(2488437504848428223L, l);
            try {
                widthMethod.invoke(null, widthArgs);
                return result;
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Returns a display name for testFrame obtained from a static call. When l is non-negative and
     * the name is null, a second static call with the argument 1 is made, and then the name is
     * returned as obtained.
     */
    @Nls
    @NotNull
    static String F_4(long l, F5 testFrame) {
        try {
            long nameKey = l ^ 0x8637940920L;
            try {
                Object[] nameArgs = k.a(nameKey, testFrame);
                Method nameMethod = k.d(-1634279243100275731L, l);
                String name;
                try {
                    name = (String)nameMethod.invoke(null, nameArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                if (l >= 0L && name == null) {
                    Object[] reportArgs = k.a(1);
                    Method reportMethod = k.d(-1663821550815594785L, l);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                return name;
            }
            catch (IllegalStateException illegalStateException) {
                throw a(illegalStateException);
            }
        }
        catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Shows a two-button message dialog over component and reports whether the confirm button was
     * pressed. The message, title, confirm label and cancel label come from the same static
     * lookup, each with the same bundle key and its own key string from a(int, int, int).
     */
    private static boolean F(long l, Component component) {
        try {
            long bundleKey = l ^ 0x10e72978d166L;
            ApplicationNamesInfo.getInstance().getFullProductName();
            Object[] messageArgs = k.a(bundleKey,
                    a(1563009750 + (char) -22377, 1563009750 + (char) -32176, (int) l), new Object[0]);
            Method messageMethod = k.d(3319003852239555117L, l);
            String messageText;
            try {
                messageText = (String)messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            String message = messageText;
            Object[] titleArgs = k.a(bundleKey,
                    a(1563009750 + (char) -22376, 1563009750 + (char) -20000, (int) l), new Object[0]);
            Method titleMethod = k.d(3319003852239555117L, l);
            String titleText;
            try {
                titleText = (String)titleMethod.invoke(null, titleArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            String title = titleText;
            Object[] confirmArgs = k.a(bundleKey,
                    a(1563009750 + (char) -22375, 1563009750 + (char) -9678, (int) l), new Object[0]);
            Method confirmMethod = k.d(3319003852239555117L, l);
            String confirmText;
            try {
                confirmText = (String)confirmMethod.invoke(null, confirmArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            String confirmButton = confirmText;
            Object[] cancelArgs = k.a(bundleKey,
                    a(1563009750 + (char) -22382, -1563009750 - 27426, (int) l), new Object[0]);
            Method cancelMethod = k.d(3319003852239555117L, l);
            String cancelButton;
            try {
                cancelButton = (String)cancelMethod.invoke(null, cancelArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            // show returns the text of the chosen button, so the result is true only when it
            // equals the confirm label; any other outcome gives false. Cancel is listed first and
            // confirm second.
            return confirmButton.equals(new MessageDialogBuilder.Message(title, message).buttons(cancelButton, confirmButton).show(null, component));
        }
        catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Thin wrapper: a single static call with testFrame and a key derived from l, whose result is
     * cast to s and returned.
     */
    static com.intellij.ide.Y.Y.s F_5(F5 testFrame, long l) {
        try {
            Object[] args = k.a(testFrame, l ^ 0x5be3d9ef8dc5L);
            Method method = k.d(4500822021423731851L, l);
            try {
                return (com.intellij.ide.Y.Y.s)method.invoke(null, args);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Thin wrapper that builds its key from s and l the same way F(short, F5, long) does, then
     * makes one static call with testFrame.
     */
    static void Y(F5 testFrame, short s, long l) {
        try {
            long key = (long)s << 48 | l << 16 >>> 16;
            Object[] args = k.a(testFrame, key ^ 0x579e4aed7e5cL);
            Method method = k.d(-6831480997065813961L, key);
            try {
                method.invoke(null, args);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Thin wrapper: one static call that takes a derived key and testFrame, in the reverse
     * argument order from F_5.
     */
    static void N(F5 testFrame, long l) {
        try {
            Object[] args = k.a(l ^ 0x2292d1ec5806L, testFrame);
            Method method = k.d(-7777302488677561472L, l);
            try {
                method.invoke(null, args);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Always throws an IllegalStateException whose message is a format string from a(int, int,
     * int) filled with two arguments. The first argument is fixed. The second is one text for n ==
     * 1 and another for every other n, and it stays null when FO.F() is true.
     */
    private static void F(int n) {
        // Fixed value whose low 32 bits salt every text lookup in this method, so the messages do
        // not depend on any caller's key.
        long l = 14784998654487L;
        boolean flag = FO.F();
        String format;
        Object[] formatArgs;
        formatted: {
            IllegalStateException failure;
            secondArg: {
                IllegalStateException pending;
                failed: {
                    try {
                        format = a(1721211240 + 3245, 1721211240 + 16311, (int) l);
                        formatArgs = new Object[2];
                        formatArgs[0] = a(1721211240 + 3246, 1721211240 + 12717, (int) l);
                        // With FO.F() true the second element is never assigned, so String.format
                        // receives null in that position.
                        if (flag) {
                            break formatted;
                        }
                        // n == 1 jumps to the alternative second argument. Any other n, including
                        // zero and negative values, takes the default one.
                        switch (n) {
                            case 1:
                                break secondArg;
                            default:
                                break;
                        }
                    }
                    catch (IllegalStateException caught) {
                        try {
                            throw a(caught);
                        }
                        catch (IllegalStateException rethrown) {
                            pending = rethrown;
                            break failed;
                        }
                    }
                    try {
                        try {
                            formatArgs[1] = a(1721211240 + 3247, -1721211240 - 5185, (int) l);
                            if (flag) {
                                break secondArg;
                            }
                            break formatted;
                        }
                        catch (IllegalStateException caught) {
                            pending = caught;
                        }
                    }
                    catch (IllegalStateException caught) {
                        failure = caught;
                        throw a(failure);
                    }
                }
                try {
                    throw a(pending);
                }
                catch (IllegalStateException caught) {
                    failure = caught;
                    throw a(failure);
                }
            }
            try {
                formatArgs[1] = a(1721211240 + 3248, -1721211240 - -24, (int) l);
                break formatted;
            }
            catch (IllegalStateException caught) {
                failure = caught;
            }
            throw a(failure);
        }
        String message = String.format(format, formatArgs);
        // Thrown unconditionally, so the method never returns normally.
        throw new IllegalStateException(message);
    }

    /**
     * Returns its argument unchanged, so each throw a(x) in this class throws x itself.
     */
    private static IllegalStateException a(IllegalStateException illegalStateException) {
        return illegalStateException;
    }

    // Decodes the string stored at the computed table slot and caches the result.
    private static String a(int index, int mask, int salt) {
        // The slot combines the index with the salt and a fixed constant and keeps 16 bits. It
        // must fall in 0 to 8, the length of a and b, or the array access throws
        // ArrayIndexOutOfBoundsException.
        int slot = (index ^ salt ^ 0x6407) & 0xFFFF;
        if (b[slot] == null) {
            int tableValue;
            char[] chars;
            // The low byte of the first character selects an offset from a fixed 256-entry table.
            // The loop below transforms that first character along with the rest.
            switch ((chars = a[slot].toCharArray())[0] & 0xFF) {
                case 0: {
                    tableValue = 174;
                    break;
                }
                case 1: {
                    tableValue = 32;
                    break;
                }
                case 2: {
                    tableValue = 14;
                    break;
                }
                case 3: {
                    tableValue = 225;
                    break;
                }
                case 4: {
                    tableValue = 194;
                    break;
                }
                case 5: {
                    tableValue = 126;
                    break;
                }
                case 6: {
                    tableValue = 17;
                    break;
                }
                case 7: {
                    tableValue = 158;
                    break;
                }
                case 8: {
                    tableValue = 254;
                    break;
                }
                case 9: {
                    tableValue = 210;
                    break;
                }
                case 10: {
                    tableValue = 229;
                    break;
                }
                case 11: {
                    tableValue = 255;
                    break;
                }
                case 12: {
                    tableValue = 124;
                    break;
                }
                case 13: {
                    tableValue = 111;
                    break;
                }
                case 14: {
                    tableValue = 159;
                    break;
                }
                case 15: {
                    tableValue = 160;
                    break;
                }
                case 16: {
                    tableValue = 112;
                    break;
                }
                case 17: {
                    tableValue = 116;
                    break;
                }
                case 18: {
                    tableValue = 206;
                    break;
                }
                case 19: {
                    tableValue = 35;
                    break;
                }
                case 20: {
                    tableValue = 246;
                    break;
                }
                case 21: {
                    tableValue = 198;
                    break;
                }
                case 22: {
                    tableValue = 25;
                    break;
                }
                case 23: {
                    tableValue = 190;
                    break;
                }
                case 24: {
                    tableValue = 41;
                    break;
                }
                case 25: {
                    tableValue = 81;
                    break;
                }
                case 26: {
                    tableValue = 100;
                    break;
                }
                case 27: {
                    tableValue = 97;
                    break;
                }
                case 28: {
                    tableValue = 161;
                    break;
                }
                case 29: {
                    tableValue = 13;
                    break;
                }
                case 30: {
                    tableValue = 219;
                    break;
                }
                case 31: {
                    tableValue = 119;
                    break;
                }
                case 32: {
                    tableValue = 213;
                    break;
                }
                case 33: {
                    tableValue = 24;
                    break;
                }
                case 34: {
                    tableValue = 170;
                    break;
                }
                case 35: {
                    tableValue = 18;
                    break;
                }
                case 36: {
                    tableValue = 74;
                    break;
                }
                case 37: {
                    tableValue = 122;
                    break;
                }
                case 38: {
                    tableValue = 48;
                    break;
                }
                case 39: {
                    tableValue = 107;
                    break;
                }
                case 40: {
                    tableValue = 79;
                    break;
                }
                case 41: {
                    tableValue = 137;
                    break;
                }
                case 42: {
                    tableValue = 152;
                    break;
                }
                case 43: {
                    tableValue = 73;
                    break;
                }
                case 44: {
                    tableValue = 191;
                    break;
                }
                case 45: {
                    tableValue = 96;
                    break;
                }
                case 46: {
                    tableValue = 180;
                    break;
                }
                case 47: {
                    tableValue = 2;
                    break;
                }
                case 48: {
                    tableValue = 193;
                    break;
                }
                case 49: {
                    tableValue = 239;
                    break;
                }
                case 50: {
                    tableValue = 247;
                    break;
                }
                case 51: {
                    tableValue = 151;
                    break;
                }
                case 52: {
                    tableValue = 70;
                    break;
                }
                case 53: {
                    tableValue = 54;
                    break;
                }
                case 54: {
                    tableValue = 29;
                    break;
                }
                case 55: {
                    tableValue = 64;
                    break;
                }
                case 56: {
                    tableValue = 144;
                    break;
                }
                case 57: {
                    tableValue = 65;
                    break;
                }
                case 58: {
                    tableValue = 173;
                    break;
                }
                case 59: {
                    tableValue = 69;
                    break;
                }
                case 60: {
                    tableValue = 167;
                    break;
                }
                case 61: {
                    tableValue = 183;
                    break;
                }
                case 62: {
                    tableValue = 250;
                    break;
                }
                case 63: {
                    tableValue = 211;
                    break;
                }
                case 64: {
                    tableValue = 228;
                    break;
                }
                case 65: {
                    tableValue = 129;
                    break;
                }
                case 66: {
                    tableValue = 142;
                    break;
                }
                case 67: {
                    tableValue = 162;
                    break;
                }
                case 68: {
                    tableValue = 19;
                    break;
                }
                case 69: {
                    tableValue = 106;
                    break;
                }
                case 70: {
                    tableValue = 23;
                    break;
                }
                case 71: {
                    tableValue = 83;
                    break;
                }
                case 72: {
                    tableValue = 232;
                    break;
                }
                case 73: {
                    tableValue = 128;
                    break;
                }
                case 74: {
                    tableValue = 4;
                    break;
                }
                case 75: {
                    tableValue = 125;
                    break;
                }
                case 76: {
                    tableValue = 149;
                    break;
                }
                case 77: {
                    tableValue = 251;
                    break;
                }
                case 78: {
                    tableValue = 90;
                    break;
                }
                case 79: {
                    tableValue = 217;
                    break;
                }
                case 80: {
                    tableValue = 51;
                    break;
                }
                case 81: {
                    tableValue = 223;
                    break;
                }
                case 82: {
                    tableValue = 236;
                    break;
                }
                case 83: {
                    tableValue = 60;
                    break;
                }
                case 84: {
                    tableValue = 12;
                    break;
                }
                case 85: {
                    tableValue = 58;
                    break;
                }
                case 86: {
                    tableValue = 157;
                    break;
                }
                case 87: {
                    tableValue = 208;
                    break;
                }
                case 88: {
                    tableValue = 189;
                    break;
                }
                case 89: {
                    tableValue = 186;
                    break;
                }
                case 90: {
                    tableValue = 68;
                    break;
                }
                case 91: {
                    tableValue = 132;
                    break;
                }
                case 92: {
                    tableValue = 109;
                    break;
                }
                case 93: {
                    tableValue = 196;
                    break;
                }
                case 94: {
                    tableValue = 43;
                    break;
                }
                case 95: {
                    tableValue = 200;
                    break;
                }
                case 96: {
                    tableValue = 115;
                    break;
                }
                case 97: {
                    tableValue = 20;
                    break;
                }
                case 98: {
                    tableValue = 26;
                    break;
                }
                case 99: {
                    tableValue = 166;
                    break;
                }
                case 100: {
                    tableValue = 1;
                    break;
                }
                case 101: {
                    tableValue = 202;
                    break;
                }
                case 102: {
                    tableValue = 118;
                    break;
                }
                case 103: {
                    tableValue = 237;
                    break;
                }
                case 104: {
                    tableValue = 177;
                    break;
                }
                case 105: {
                    tableValue = 0;
                    break;
                }
                case 106: {
                    tableValue = 156;
                    break;
                }
                case 107: {
                    tableValue = 56;
                    break;
                }
                case 108: {
                    tableValue = 94;
                    break;
                }
                case 109: {
                    tableValue = 163;
                    break;
                }
                case 110: {
                    tableValue = 153;
                    break;
                }
                case 111: {
                    tableValue = 110;
                    break;
                }
                case 112: {
                    tableValue = 89;
                    break;
                }
                case 113: {
                    tableValue = 123;
                    break;
                }
                case 114: {
                    tableValue = 168;
                    break;
                }
                case 115: {
                    tableValue = 102;
                    break;
                }
                case 116: {
                    tableValue = 215;
                    break;
                }
                case 117: {
                    tableValue = 95;
                    break;
                }
                case 118: {
                    tableValue = 78;
                    break;
                }
                case 119: {
                    tableValue = 171;
                    break;
                }
                case 120: {
                    tableValue = 178;
                    break;
                }
                case 121: {
                    tableValue = 63;
                    break;
                }
                case 122: {
                    tableValue = 205;
                    break;
                }
                case 123: {
                    tableValue = 86;
                    break;
                }
                case 124: {
                    tableValue = 76;
                    break;
                }
                case 125: {
                    tableValue = 45;
                    break;
                }
                case 126: {
                    tableValue = 46;
                    break;
                }
                case 127: {
                    tableValue = 72;
                    break;
                }
                case 128: {
                    tableValue = 207;
                    break;
                }
                case 129: {
                    tableValue = 139;
                    break;
                }
                case 130: {
                    tableValue = 243;
                    break;
                }
                case 131: {
                    tableValue = 230;
                    break;
                }
                case 132: {
                    tableValue = 75;
                    break;
                }
                case 133: {
                    tableValue = 121;
                    break;
                }
                case 134: {
                    tableValue = 103;
                    break;
                }
                case 135: {
                    tableValue = 80;
                    break;
                }
                case 136: {
                    tableValue = 212;
                    break;
                }
                case 137: {
                    tableValue = 91;
                    break;
                }
                case 138: {
                    tableValue = 10;
                    break;
                }
                case 139: {
                    tableValue = 224;
                    break;
                }
                case 140: {
                    tableValue = 148;
                    break;
                }
                case 141: {
                    tableValue = 37;
                    break;
                }
                case 142: {
                    tableValue = 138;
                    break;
                }
                case 143: {
                    tableValue = 176;
                    break;
                }
                case 144: {
                    tableValue = 143;
                    break;
                }
                case 145: {
                    tableValue = 77;
                    break;
                }
                case 146: {
                    tableValue = 31;
                    break;
                }
                case 147: {
                    tableValue = 33;
                    break;
                }
                case 148: {
                    tableValue = 188;
                    break;
                }
                case 149: {
                    tableValue = 231;
                    break;
                }
                case 150: {
                    tableValue = 204;
                    break;
                }
                case 151: {
                    tableValue = 21;
                    break;
                }
                case 152: {
                    tableValue = 127;
                    break;
                }
                case 153: {
                    tableValue = 145;
                    break;
                }
                case 154: {
                    tableValue = 165;
                    break;
                }
                case 155: {
                    tableValue = 220;
                    break;
                }
                case 156: {
                    tableValue = 93;
                    break;
                }
                case 157: {
                    tableValue = 140;
                    break;
                }
                case 158: {
                    tableValue = 52;
                    break;
                }
                case 159: {
                    tableValue = 8;
                    break;
                }
                case 160: {
                    tableValue = 187;
                    break;
                }
                case 161: {
                    tableValue = 226;
                    break;
                }
                case 162: {
                    tableValue = 36;
                    break;
                }
                case 163: {
                    tableValue = 184;
                    break;
                }
                case 164: {
                    tableValue = 108;
                    break;
                }
                case 165: {
                    tableValue = 182;
                    break;
                }
                case 166: {
                    tableValue = 67;
                    break;
                }
                case 167: {
                    tableValue = 16;
                    break;
                }
                case 168: {
                    tableValue = 22;
                    break;
                }
                case 169: {
                    tableValue = 88;
                    break;
                }
                case 170: {
                    tableValue = 199;
                    break;
                }
                case 171: {
                    tableValue = 244;
                    break;
                }
                case 172: {
                    tableValue = 214;
                    break;
                }
                case 173: {
                    tableValue = 192;
                    break;
                }
                case 174: {
                    tableValue = 136;
                    break;
                }
                case 175: {
                    tableValue = 34;
                    break;
                }
                case 176: {
                    tableValue = 248;
                    break;
                }
                case 177: {
                    tableValue = 181;
                    break;
                }
                case 178: {
                    tableValue = 117;
                    break;
                }
                case 179: {
                    tableValue = 27;
                    break;
                }
                case 180: {
                    tableValue = 3;
                    break;
                }
                case 181: {
                    tableValue = 147;
                    break;
                }
                case 182: {
                    tableValue = 113;
                    break;
                }
                case 183: {
                    tableValue = 234;
                    break;
                }
                case 184: {
                    tableValue = 134;
                    break;
                }
                case 185: {
                    tableValue = 84;
                    break;
                }
                case 186: {
                    tableValue = 9;
                    break;
                }
                case 187: {
                    tableValue = 222;
                    break;
                }
                case 188: {
                    tableValue = 195;
                    break;
                }
                case 189: {
                    tableValue = 98;
                    break;
                }
                case 190: {
                    tableValue = 53;
                    break;
                }
                case 191: {
                    tableValue = 101;
                    break;
                }
                case 192: {
                    tableValue = 85;
                    break;
                }
                case 193: {
                    tableValue = 7;
                    break;
                }
                case 194: {
                    tableValue = 114;
                    break;
                }
                case 195: {
                    tableValue = 233;
                    break;
                }
                case 196: {
                    tableValue = 131;
                    break;
                }
                case 197: {
                    tableValue = 235;
                    break;
                }
                case 198: {
                    tableValue = 141;
                    break;
                }
                case 199: {
                    tableValue = 245;
                    break;
                }
                case 200: {
                    tableValue = 55;
                    break;
                }
                case 201: {
                    tableValue = 61;
                    break;
                }
                case 202: {
                    tableValue = 164;
                    break;
                }
                case 203: {
                    tableValue = 175;
                    break;
                }
                case 204: {
                    tableValue = 172;
                    break;
                }
                case 205: {
                    tableValue = 203;
                    break;
                }
                case 206: {
                    tableValue = 185;
                    break;
                }
                case 207: {
                    tableValue = 154;
                    break;
                }
                case 208: {
                    tableValue = 133;
                    break;
                }
                case 209: {
                    tableValue = 40;
                    break;
                }
                case 210: {
                    tableValue = 5;
                    break;
                }
                case 211: {
                    tableValue = 242;
                    break;
                }
                case 212: {
                    tableValue = 146;
                    break;
                }
                case 213: {
                    tableValue = 71;
                    break;
                }
                case 214: {
                    tableValue = 179;
                    break;
                }
                case 215: {
                    tableValue = 135;
                    break;
                }
                case 216: {
                    tableValue = 30;
                    break;
                }
                case 217: {
                    tableValue = 57;
                    break;
                }
                case 218: {
                    tableValue = 218;
                    break;
                }
                case 219: {
                    tableValue = 28;
                    break;
                }
                case 220: {
                    tableValue = 104;
                    break;
                }
                case 221: {
                    tableValue = 241;
                    break;
                }
                case 222: {
                    tableValue = 49;
                    break;
                }
                case 223: {
                    tableValue = 42;
                    break;
                }
                case 224: {
                    tableValue = 87;
                    break;
                }
                case 225: {
                    tableValue = 38;
                    break;
                }
                case 226: {
                    tableValue = 50;
                    break;
                }
                case 227: {
                    tableValue = 197;
                    break;
                }
                case 228: {
                    tableValue = 62;
                    break;
                }
                case 229: {
                    tableValue = 240;
                    break;
                }
                case 230: {
                    tableValue = 253;
                    break;
                }
                case 231: {
                    tableValue = 249;
                    break;
                }
                case 232: {
                    tableValue = 216;
                    break;
                }
                case 233: {
                    tableValue = 11;
                    break;
                }
                case 234: {
                    tableValue = 252;
                    break;
                }
                case 235: {
                    tableValue = 169;
                    break;
                }
                case 236: {
                    tableValue = 6;
                    break;
                }
                case 237: {
                    tableValue = 66;
                    break;
                }
                case 238: {
                    tableValue = 59;
                    break;
                }
                case 239: {
                    tableValue = 15;
                    break;
                }
                case 240: {
                    tableValue = 150;
                    break;
                }
                case 241: {
                    tableValue = 82;
                    break;
                }
                case 242: {
                    tableValue = 92;
                    break;
                }
                case 243: {
                    tableValue = 221;
                    break;
                }
                case 244: {
                    tableValue = 39;
                    break;
                }
                case 245: {
                    tableValue = 209;
                    break;
                }
                case 246: {
                    tableValue = 99;
                    break;
                }
                case 247: {
                    tableValue = 44;
                    break;
                }
                case 248: {
                    tableValue = 201;
                    break;
                }
                case 249: {
                    tableValue = 238;
                    break;
                }
                case 250: {
                    tableValue = 105;
                    break;
                }
                case 251: {
                    tableValue = 130;
                    break;
                }
                case 252: {
                    tableValue = 155;
                    break;
                }
                case 253: {
                    tableValue = 227;
                    break;
                }
                case 254: {
                    tableValue = 120;
                    break;
                }
                default: {
                    tableValue = 47;
                }
            }
            int offset = tableValue;
            // mask and salt are combined once. The low byte gives the starting key for even
            // positions and the next byte the key for odd positions, each reduced by the offset
            // modulo 256. A low byte of 10 with an offset of 30 gives -20, which becomes 236.
            int mixed = mask ^ salt;
            int evenKey = (mixed & 0xFF) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions keep separate rolling keys. After each character its key is
            // rotated right by 3 within 8 bits and XORed with the character just produced, so each
            // output depends on the earlier ones of the same parity. A key of 1, for example,
            // rotates to 32 before that XOR.
            for (int i = 0; i < chars.length; ++i) {
                int parity = i % 2;
                int charPos = i;
                char current = chars[charPos];
                if (parity == 0) {
                    chars[charPos] = (char)(current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[charPos] = (char)(current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
                }
            }
            // The result is interned so repeated lookups share one instance, and later calls for
            // this slot skip the transform entirely.
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so nothing is checked at run time. Callers
        // infer T as RuntimeException, which lets checked exceptions leave methods that declare
        // none. The RuntimeException return value is never produced; it only lets callers write
        // throw rethrow$(t) so the compiler sees that the path ends.
        throw (T) thrown;
    }
}
