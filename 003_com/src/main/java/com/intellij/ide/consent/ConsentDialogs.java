/*
 * Shows the IDE's consent and feedback dialogs and starts the matching asynchronous requests.
 * Nearly every step is handed to a method that ReflectionAccess looks up from a numeric id and a
 * 64-bit key. Each entry point builds or receives that key and derives further keys from it by
 * XOR. It then calls the resolved targets through invoke and passes every failure through rethrow,
 * so checked exceptions escape without being declared. The dialog paths build a DialogWrapper, and
 * promptConsent and openDialog hide the splash screen before showing it. The static tables
 * decodedStrings and cache back decodeLdcString, which decodes an entry on first use and keeps it
 * for later calls.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.feedback.rd.RdInstance;
import com.intellij.ide.remote.JbAccountSession;
import com.intellij.ide.remote.Context;
import com.intellij.ide.remote.RemoteFuture;
import com.intellij.ide.remote.RemoteObjectRef;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionAccess;

public final class ConsentDialogs {
    /**
     * Fifteen entries filled once by the static block, after the first unmasking step.
     * decodeLdcString indexes them and applies a second, key-dependent step before any entry is
     * used.
     */
    private static final String[] decodedStrings;
    /**
     * Results of decodeLdcString, one slot per decodedStrings entry. A null slot means that entry
     * has not been decoded yet, and a filled slot is returned as is on later calls.
     */
    private static final String[] cache;

    static {
        String[] strings = new String[15];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // Length of the first chunk. Each later chunk length is read from the data itself.
        char chunkLength = '\u0012';
        int position = -1;
        // first table, masked with 88
        while (true) {
            // position starts at -1 and is bumped here. Each pass therefore steps over the length
            // char that ended the previous chunk before it cuts the next chunk, and the first pass
            // starts at index 0.
            position++;
            strings[count++] = unmask(data.substring(position, position + chunkLength), 88);
            // position now points just past the chunk. The loop stops at the end of data;
            // otherwise the char there gives the next chunk's length.
            if ((position += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        // The second table goes on filling strings from the current count, so its entries come
        // right after those of the first table.
        data = "";
        dataLength = "".length();
        chunkLength = '\u0014';
        position = -1;
        // second table, masked with 43
        while (true) {
            position++;
            strings[count++] = unmask(data.substring(position, position + chunkLength), 43);
            if ((position += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        decodedStrings = strings;
        cache = new String[15];
    }

    public static void runConsentAction(JbAccountSession session, short keyPrefix, @NotNull @NlsSafe String message, long keySuffix) {
        try {
            // Packs the 16-bit prefix into the top bits and keeps only the low 48 bits of the
            // suffix, because shifts bind tighter than the OR. Example: prefix 0x0012 and suffix
            // 0xFFFF000000000034 give key 0x0012000000000034.
            long key = (long) keyPrefix << 48 | keySuffix << 16 >>> 16;
            long derivedKey = key ^ 0x166acc4f3fe3L;
            // Splits the derived key back into the same 16/48 shape as this method's parameters.
            // Example: 0x0002000000000007 gives keyHigh 2 and keyLow 7. A keyHigh above 32767
            // becomes negative when cast to short, but shifting it back left by 48 restores the
            // same top bits.
            int keyHigh = (int) (derivedKey >>> 48);
            long keyLow = derivedKey << 16 >>> 16;
            // The argument order has to match the resolved method's parameters. The static field
            // is read with get(null), and it is resolved under the same key as the method.
            Object[] arguments = ReflectionAccess.args((short) keyHigh, session, keyLow,
                    ReflectionAccess.field(-7536982708362237940L, key).get(null), message);
            // The target is null, so the resolved method must be static; its result is discarded.
            invoke(ReflectionAccess.method(-7537006722115164773L, key), null, arguments);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void promptConsent(@NotNull @NlsSafe String message, short keyPrefix, long keySuffix) {
        try {
            long key = (long) keyPrefix << 48 | keySuffix << 16 >>> 16;
            long derivedKey = key ^ 0x3e485bec68cbL;
            int keyHigh = (int) (derivedKey >>> 48);
            long keyLow = derivedKey << 16 >>> 16;
            long dialogKey = key ^ 0x693870f6b5feL;
            // The first call yields the Consent under the split derived key. dialogKey is used
            // only if a dialog is built from that consent.
            Consent feedbackConsent = (Consent) invoke(ReflectionAccess.method(7890424814437739969L, key), null,
                    ReflectionAccess.args((short) keyHigh, keyLow));
            Object result = feedbackConsent;
            // A positive keySuffix makes the method build a dialog from message and the consent.
            // If no consent was found, it returns quietly and shows nothing.
            if (keySuffix > 0L) {
                if (result == null) {
                    return;
                }
                result = invoke(ReflectionAccess.method(7890348670507235141L, key), null,
                        ReflectionAccess.args(dialogKey, message, feedbackConsent));
            }
            DialogWrapper dialogWrapper = (DialogWrapper) result;
            // The splash is hidden before show(), so the dialog is not displayed while the splash
            // screen is still up.
            SplashManagerKt.hideSplash();
            dialogWrapper.show();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void invokeConsentAction(long key, JbAccountSession jbAccount, Callback callback) {
        try {
            // derivedKey is split into a short and a 48-bit part, the same way runConsentAction
            // splits its key, and the two parts are passed on separately.
            long derivedKey = key ^ 0x457b0fbf4431L;
            int keyHigh = (int) (derivedKey >>> 48);
            long keyLow = derivedKey << 16 >>> 16;
            short keyPrefix = (short) keyHigh;
            // The title comes from a no-argument call made under the caller's key, and it is
            // passed as the last argument of the next call.
            Object title = invoke(ReflectionAccess.method(-1388346859543054314L, key), null,
                    ReflectionAccess.noArgs());
            invoke(ReflectionAccess.method(-1390064995350847927L, key), null,
                    ReflectionAccess.args(keyPrefix, jbAccount, keyLow, callback, title));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void openDialog(short keyPrefix, JbAccountSession jbAccount, long keySuffix, Callback callback,
            @NotNull @NlsSafe String message) {
        try {
            long key = (long) keyPrefix << 48 | keySuffix << 16 >>> 16;
            // Only the XOR-derived dialogKey reaches the dialog factory. The caller's key is used
            // just to resolve that factory.
            long dialogKey = key ^ 0x4a0d2dcc23faL;
            DialogWrapper feedbackDialog = (DialogWrapper) invoke(ReflectionAccess.method(-6302085128096471744L, key),
                    null, ReflectionAccess.args(dialogKey, jbAccount, callback, message));
            // The splash is hidden first, as in promptConsent, and then the new dialog is shown.
            SplashManagerKt.hideSplash();
            feedbackDialog.show();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void notifyConsent(ChannelConfig config, long key, boolean message, @Nullable String buttonLabel) {
        try {
            // derivedKey, not the caller's key, goes to the resolved method. The caller's key only
            // selects the two methods.
            long derivedKey = key ^ 0x6f6169155be9L;
            // version comes from a no-argument call and is handed over as the last argument.
            Object version = invoke(ReflectionAccess.method(485501906658578961L, key), null,
                    ReflectionAccess.noArgs());
            invoke(ReflectionAccess.method(482901096464749564L, key), null,
                    ReflectionAccess.args(config, derivedKey, message, buttonLabel, version));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void sendNotification(ChannelConfig config, long key, boolean enable, @Nullable String message,
            @NotNull @NlsSafe String buttonText) {
        try {
            // Two separate keys are derived: one goes into the dialog factory and the other into
            // the config update.
            long dialogKey = key ^ 0x49813df06499L;
            long updateKey = key ^ 0x31d64346e19eL;
            DialogWrapper consentDialog = (DialogWrapper) invoke(ReflectionAccess.method(6726247346333245867L, key),
                    null, ReflectionAccess.args(config,
                            ReflectionAccess.field(6727177644901380727L, key).get(null), buttonText, dialogKey));
            // config is the call target here, not null, so this is an instance call on it. It runs
            // before show(), so enable and message are applied before the dialog appears.
            invoke(ReflectionAccess.method(6727226474305558845L, key), config,
                    ReflectionAccess.args(enable, updateKey, message));
            consentDialog.show();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static CompletableFuture requestConsentAsync(@Nullable String subject, JbAccountSession jbAccount,
            Context options, Map requestHeaders, long key) {
        try {
            // The key passed to the resolved method is XORed with a fixed constant. The unchanged
            // key is still used to resolve the method itself.
            Object[] arguments = ReflectionAccess.args(subject, key ^ 0x818f40ca907L, options, requestHeaders);
            // Called on jbAccount as the instance. The returned handle is captured by the supplier
            // below.
            RemoteObjectRef handle = (RemoteObjectRef) invoke(ReflectionAccess.method(7405260608370607410L, key),
                    jbAccount, arguments);
            // The supplier does nothing until the resolved method calls it. It then uses its own
            // fixed key, unrelated to the caller's, to get a RemoteFuture from handle.
            Object[] supplyArguments = ReflectionAccess.args((Supplier<RemoteFuture>) () -> {
                try {
                    long lambdaKey = 63649320820783L;
                    return (RemoteFuture) invoke(ReflectionAccess.method(7008307890844569260L, lambdaKey), handle,
                            ReflectionAccess.noArgs());
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, AppExecutorUtil.getAppExecutorService());
            return (CompletableFuture) invoke(ReflectionAccess.method(7330963217180000183L, key), null,
                    supplyArguments);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static CompletableFuture submitFeedbackAsync(JbAccountSession jbAccount, Context options,
            @NotNull @NlsSafe String consentText, long key, Map requestHeaders) {
        try {
            long editKey = key ^ 0x7391405d8997L;
            // The argument list has the same types and order as runOnEdt's parameters, with
            // fromUser true and message null. chainResult passes false and a feedback id in the
            // same slots.
            return (CompletableFuture) invoke(ReflectionAccess.method(-6914103076431546223L, key), null,
                    ReflectionAccess.args(jbAccount, options, true, null, editKey, consentText, requestHeaders));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static CompletableFuture runOnEdt(JbAccountSession account, Context options, boolean fromUser,
            @Nullable String message, long key, @NotNull @NlsSafe String buttonLabel, Map attributes) {
        // This future is returned before the scheduled task runs. It is completed only through the
        // CompletionHandler that the task registers.
        CompletableFuture result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try {
                // Inside the task every key is derived from a fixed constant, not from the key
                // parameter.
                long lambdaKey = 134810038021257L;
                long handlerKey = lambdaKey ^ 0x19f902051defL;
                long finishKey = lambdaKey ^ 0x62b0948260e3L;
                long notifyKey = lambdaKey ^ 0x7219c8adf3c4L;
                // The session proxy is created on the event dispatch thread, within the scheduled
                // task.
                ClientSessionProxy session = new ClientSessionProxy(account, options);
                // The handler is attached to the session before the notifying call below, so the
                // outcome of that call can reach result.
                invoke(ReflectionAccess.method(-5864025680793853313L, lambdaKey), session,
                        ReflectionAccess.args(new CompletionHandler(result, handlerKey), finishKey));
                // Static call that receives the session together with fromUser, message and
                // buttonLabel.
                invoke(ReflectionAccess.method(-5864101755816166447L, lambdaKey), null,
                        ReflectionAccess.args(session, notifyKey, fromUser, message, buttonLabel));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        return result;
    }

    @NlsSafe
    private static String getAppVersion() {
        // Reads the version name from the shadow ApplicationInfoImpl instance.
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    private static boolean isFeedbackEnabled(RemoteFuture session, short keyPrefix, long keySuffix) {
        try {
            long key = (long) keyPrefix << 48 | keySuffix << 16 >>> 16;
            long checkKey = key ^ 0x1c90b476d0baL;
            // A missing session counts as enabled, so the feedback path is taken.
            if (session == null) {
                return true;
            }
            Object instance = invoke(ReflectionAccess.method(2669188077988907776L, key), session,
                    ReflectionAccess.noArgs());
            // A null result from the first lookup on the session also returns true before any
            // further calls.
            if (instance == null) {
                return true;
            }
            RdInstance rdInstance = (RdInstance) invoke(ReflectionAccess.method(2669188077988907776L, key), session,
                    ReflectionAccess.noArgs());
            // Asks the RdInstance for a string. If there is none, the method returns true without
            // the final check.
            String thinClientEnvironment = (String) invoke(ReflectionAccess.method(2778491851877466458L, key),
                    rdInstance, ReflectionAccess.noArgs());
            if (thinClientEnvironment == null) {
                return true;
            }
            // Only when all three lookups return values does the session's own check, called with
            // checkKey, decide the result.
            return (Boolean) invoke(ReflectionAccess.method(2669142391665144158L, key), session,
                    ReflectionAccess.args(checkKey));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Returns the first EAP feedback consent, or null when there is none.
    @Nullable
    static Consent findEapConsent(short keyPrefix, long keySuffix) {
        try {
            long key = (long) keyPrefix << 48 | keySuffix << 16 >>> 16;
            // getConsents returns an object whose first component is taken as the list of matching
            // consents.
            List first = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
                    .getFirst();
            // The iterator, hasNext and next calls all go through reflection under the same key.
            Iterator iterator = (Iterator) invoke(ReflectionAccess.method(435396581103816272L, key), first,
                    ReflectionAccess.noArgs());
            boolean hasNext = (Boolean) invoke(ReflectionAccess.method(435022281289142631L, key), iterator,
                    ReflectionAccess.noArgs());
            // An empty list ends here with null, before next is called.
            if (!hasNext) {
                return null;
            }
            return (Consent) invoke(ReflectionAccess.method(435236723578073673L, key), iterator,
                    ReflectionAccess.noArgs());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static DialogWrapper createDialog(long key, JbAccountSession jbAccount, Callback callback,
            @NotNull @NlsSafe String subject) {
        try {
            long dialogKey = key ^ 0x691c0956b2bcL;
            // The proxy pairs the account with a Context read from a static field resolved under
            // key. dialogKey goes last.
            Object[] arguments = ReflectionAccess.args(new ClientSessionProxy(jbAccount,
                    (Context) ReflectionAccess.field(-8643369466705586673L, key).get(null)),
                    callback, subject, dialogKey);
            return (DialogWrapper) invoke(ReflectionAccess.method(-8395467482852378738L, key), null,
                    arguments);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static DialogWrapper createFeedbackDialog(ChannelConfig config, Callback callback,
            @NotNull @NlsSafe String subject, long key) {
        try {
            // The split derived key is passed as a short and a 48-bit long, in the same shape as
            // wrapDialog's last two parameters.
            long derivedKey = key ^ 0x47716200c937L;
            int keyHigh = (int) (derivedKey >>> 48);
            long keyLow = derivedKey << 16 >>> 16;
            Object[] arguments = ReflectionAccess.args(subject,
                    (Supplier<DialogWrapper>) () -> new FeedbackDialog(0x37b1016b83abL ^ 0x56b23644c4deL, config,
                            callback, subject),
                    (short) keyHigh, keyLow);
            return (DialogWrapper) invoke(ReflectionAccess.method(4164769045826922094L, key), null,
                    arguments);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static DialogWrapper createConsentDialog(long key, @NotNull @NlsSafe String message,
            Consent consent) {
        try {
            // Same split as createFeedbackDialog, with a different XOR constant.
            long derivedKey = key ^ 0x1601c100288aL;
            int keyHigh = (int) (derivedKey >>> 48);
            long keyLow = derivedKey << 16 >>> 16;
            Object[] arguments = ReflectionAccess.args(message,
                    (Supplier<DialogWrapper>) () -> new ConsentPrompt(message, consent,
                            0x7c2a17d77f44L ^ 0x4de1a0d40015L),
                    (short) keyHigh, keyLow);
            return (DialogWrapper) invoke(ReflectionAccess.method(-2850380466843908141L, key), null,
                    arguments);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static DialogWrapper wrapDialog(@NotNull @NlsSafe String message, @NotNull Supplier factory,
            short keyPrefix, long keySuffix) {
        try {
            // The 16/48 split is rebuilt into one key, as in the public entry points.
            long key = (long) keyPrefix << 48 | keySuffix << 16 >>> 16;
            // The factory is the call target, so its supplying method produces the dialog.
            DialogWrapper dialog = (DialogWrapper) invoke(ReflectionAccess.method(-908875487322185427L, key),
                    factory, ReflectionAccess.noArgs());
            // Every dialog from this path gets a fixed 600 by 500 size, the theme background on
            // both the content panel and the root pane, and no resizing.
            dialog.setSize(600, 500);
            dialog.getContentPanel().setBackground(JBColor.background());
            dialog.getRootPane().setBackground(JBColor.background());
            dialog.setResizable(false);
            // The title text is a bundle message whose key comes from decodeLdcString, using the
            // low 32 bits of key. message fills the message's first placeholder.
            dialog.setTitle(IdeBundle.message(
                    decodeLdcString(-2133950670 - -(char) -10903, -2133950670 - -(char) -23385, (int) key),
                    new Object[]{message}));
            // A WindowCloser built around the dialog is registered on the dialog's window.
            dialog.getWindow().addWindowListener(new WindowCloser(dialog));
            return dialog;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static RemoteFuture awaitResult(RemoteObjectRef handle) {
        try {
            // A fixed key is used, so the result does not depend on any caller's key.
            long key = 43859045593135L;
            // Waits on the handle with a 30000 millisecond (30 second) limit.
            return (RemoteFuture) invoke(ReflectionAccess.method(3549638323996173958L, key), handle,
                    ReflectionAccess.args(30000L, TimeUnit.MILLISECONDS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static CompletionStage chainResult(JbAccountSession account, Context options, String message,
            Map attributes, RemoteFuture session) {
        try {
            // All keys here come from one fixed constant. editKey and the split derivedKey play
            // the same roles as in the public methods.
            long key = 22377684661088L;
            long derivedKey = key ^ 0x61a5e619d47fL;
            int keyHigh = (int) (derivedKey >>> 48);
            long keyLow = derivedKey << 16 >>> 16;
            long editKey = key ^ 0xd2171dcd8efL;
            // The arguments match isFeedbackEnabled's parameters: session, a short prefix and a
            // 48-bit suffix.
            boolean enabled = (Boolean) invoke(ReflectionAccess.method(-1048046145097438719L, key), null,
                    ReflectionAccess.args(session, (short) keyHigh, keyLow));
            if (enabled) {
                // When enabled, a feedback id read from the session is passed with fromUser false,
                // in the same argument layout that submitFeedbackAsync uses.
                Object feedbackId = invoke(ReflectionAccess.method(-1048164050619737340L, key), session,
                        ReflectionAccess.noArgs());
                return (CompletableFuture) invoke(ReflectionAccess.method(-1048119001028367895L, key), null,
                        ReflectionAccess.args(account, options, false, feedbackId, editKey, message, attributes));
            }
            // When the check fails, a static method gets only the session and produces the
            // returned future.
            return (CompletableFuture) invoke(ReflectionAccess.method(-1048277841408437132L, key), null,
                    ReflectionAccess.args(session));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Invokes a reflectively resolved method and rethrows what the target threw.
    private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
        try {
            // A null target calls a static method; a non-null target calls an instance method.
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper, so callers and rethrow see the exception the target
            // itself threw. Other reflection errors propagate unchanged.
            throw e.getTargetException();
        }
    }

    private static String unmask(String chunk, int key) {
        // The chunk is changed in place in a copy of its chars.
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            // The mask cycles through seven values by index, so positions 0, 7, 14 and so on share
            // the first mask and position 8 uses the second.
            switch (index % 7) {
                case 0:
                    mask = 7;
                    break;
                case 1:
                    mask = 117;
                    break;
                case 2:
                    mask = 126;
                    break;
                case 3:
                    mask = 80;
                    break;
                case 4:
                    mask = 22;
                    break;
                case 5:
                    mask = 98;
                    break;
                default:
                    mask = 57;
                    break;
            }
            // Each char is XORed with the table key combined with the position's mask.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        // The result is interned, so equal decoded values share one String instance.
        return new String(chars).intern();
    }

    private static String decodeLdcString(int slot, int mask, int key) {
        // The slot, the caller's key and a constant fold into a 16-bit index. It has to fall
        // between 0 and 14 to address the two 15-entry arrays.
        int index = (slot ^ key ^ 0xffffa678) & 0xffff;
        if (cache[index] == null) {
            char[] chars = decodedStrings[index].toCharArray();
            // The low byte of the stored first char selects the starting offset through shiftFor.
            int shift = shiftFor(chars[0] & 0xff);
            int mixed = mask ^ key;
            // The even running key starts from the low byte of mask XOR key, minus the offset. A
            // negative value wraps back into 0 to 255; for example, 10 minus 20 gives 246.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd running key uses the second byte of mask XOR key in the same way.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                // Even and odd positions are decoded with separate running keys.
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // The key rotates right by 3 bits within one byte and is then mixed with the
                    // char it just produced, so each key depends on all earlier decoded chars at
                    // its parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded value is interned and stored, so later calls with the same index skip
            // decoding.
            cache[index] = new String(chars).intern();
        }
        return cache[index];
    }

    private static int shiftFor(int selector) {
        // A 256-way lookup from a byte value to the offset used by decodeLdcString. The caller
        // masks with 0xff, so only selector 255 reaches the default branch.
        switch (selector) {
            case 0: return 223;
            case 1: return 247;
            case 2: return 64;
            case 3: return 24;
            case 4: return 28;
            case 5: return 92;
            case 6: return 253;
            case 7: return 101;
            case 8: return 165;
            case 9: return 120;
            case 10: return 214;
            case 11: return 70;
            case 12: return 100;
            case 13: return 52;
            case 14: return 61;
            case 15: return 230;
            case 16: return 185;
            case 17: return 180;
            case 18: return 88;
            case 19: return 150;
            case 20: return 177;
            case 21: return 252;
            case 22: return 181;
            case 23: return 160;
            case 24: return 29;
            case 25: return 108;
            case 26: return 76;
            case 27: return 20;
            case 28: return 118;
            case 29: return 40;
            case 30: return 125;
            case 31: return 235;
            case 32: return 62;
            case 33: return 13;
            case 34: return 209;
            case 35: return 145;
            case 36: return 96;
            case 37: return 5;
            case 38: return 172;
            case 39: return 14;
            case 40: return 162;
            case 41: return 55;
            case 42: return 113;
            case 43: return 166;
            case 44: return 248;
            case 45: return 144;
            case 46: return 207;
            case 47: return 122;
            case 48: return 199;
            case 49: return 135;
            case 50: return 124;
            case 51: return 195;
            case 52: return 228;
            case 53: return 80;
            case 54: return 213;
            case 55: return 211;
            case 56: return 98;
            case 57: return 168;
            case 58: return 66;
            case 59: return 36;
            case 60: return 31;
            case 61: return 190;
            case 62: return 147;
            case 63: return 242;
            case 64: return 155;
            case 65: return 141;
            case 66: return 186;
            case 67: return 130;
            case 68: return 116;
            case 69: return 140;
            case 70: return 241;
            case 71: return 35;
            case 72: return 18;
            case 73: return 191;
            case 74: return 200;
            case 75: return 51;
            case 76: return 210;
            case 77: return 187;
            case 78: return 16;
            case 79: return 106;
            case 80: return 32;
            case 81: return 94;
            case 82: return 38;
            case 83: return 205;
            case 84: return 143;
            case 85: return 202;
            case 86: return 75;
            case 87: return 6;
            case 88: return 46;
            case 89: return 206;
            case 90: return 126;
            case 91: return 217;
            case 92: return 109;
            case 93: return 107;
            case 94: return 87;
            case 95: return 182;
            case 96: return 226;
            case 97: return 218;
            case 98: return 114;
            case 99: return 134;
            case 100: return 219;
            case 101: return 69;
            case 102: return 58;
            case 103: return 95;
            case 104: return 212;
            case 105: return 204;
            case 106: return 10;
            case 107: return 22;
            case 108: return 33;
            case 109: return 91;
            case 110: return 216;
            case 111: return 132;
            case 112: return 237;
            case 113: return 184;
            case 114: return 78;
            case 115: return 79;
            case 116: return 139;
            case 117: return 4;
            case 118: return 53;
            case 119: return 179;
            case 120: return 65;
            case 121: return 164;
            case 122: return 188;
            case 123: return 50;
            case 124: return 197;
            case 125: return 72;
            case 126: return 192;
            case 127: return 57;
            case 128: return 34;
            case 129: return 215;
            case 130: return 173;
            case 131: return 194;
            case 132: return 82;
            case 133: return 54;
            case 134: return 246;
            case 135: return 229;
            case 136: return 128;
            case 137: return 68;
            case 138: return 105;
            case 139: return 243;
            case 140: return 9;
            case 141: return 115;
            case 142: return 67;
            case 143: return 163;
            case 144: return 26;
            case 145: return 227;
            case 146: return 189;
            case 147: return 85;
            case 148: return 152;
            case 149: return 154;
            case 150: return 203;
            case 151: return 196;
            case 152: return 102;
            case 153: return 93;
            case 154: return 37;
            case 155: return 193;
            case 156: return 238;
            case 157: return 39;
            case 158: return 133;
            case 159: return 149;
            case 160: return 169;
            case 161: return 110;
            case 162: return 47;
            case 163: return 45;
            case 164: return 161;
            case 165: return 201;
            case 166: return 131;
            case 167: return 170;
            case 168: return 1;
            case 169: return 249;
            case 170: return 73;
            case 171: return 183;
            case 172: return 225;
            case 173: return 233;
            case 174: return 156;
            case 175: return 234;
            case 176: return 42;
            case 177: return 84;
            case 178: return 157;
            case 179: return 86;
            case 180: return 251;
            case 181: return 103;
            case 182: return 15;
            case 183: return 175;
            case 184: return 159;
            case 185: return 231;
            case 186: return 81;
            case 187: return 127;
            case 188: return 41;
            case 189: return 12;
            case 190: return 104;
            case 191: return 174;
            case 192: return 30;
            case 193: return 63;
            case 194: return 44;
            case 195: return 138;
            case 196: return 71;
            case 197: return 254;
            case 198: return 121;
            case 199: return 23;
            case 200: return 0;
            case 201: return 19;
            case 202: return 97;
            case 203: return 239;
            case 204: return 221;
            case 205: return 151;
            case 206: return 222;
            case 207: return 142;
            case 208: return 236;
            case 209: return 3;
            case 210: return 112;
            case 211: return 198;
            case 212: return 111;
            case 213: return 117;
            case 214: return 59;
            case 215: return 49;
            case 216: return 21;
            case 217: return 158;
            case 218: return 25;
            case 219: return 60;
            case 220: return 119;
            case 221: return 176;
            case 222: return 74;
            case 223: return 48;
            case 224: return 250;
            case 225: return 220;
            case 226: return 90;
            case 227: return 56;
            case 228: return 146;
            case 229: return 255;
            case 230: return 178;
            case 231: return 77;
            case 232: return 8;
            case 233: return 240;
            case 234: return 245;
            case 235: return 137;
            case 236: return 224;
            case 237: return 27;
            case 238: return 11;
            case 239: return 123;
            case 240: return 148;
            case 241: return 136;
            case 242: return 17;
            case 243: return 153;
            case 244: return 129;
            case 245: return 232;
            case 246: return 244;
            case 247: return 89;
            case 248: return 43;
            case 249: return 208;
            case 250: return 7;
            case 251: return 167;
            case 252: return 2;
            case 253: return 99;
            case 254: return 83;
            default: return 171;
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of type erasure the cast is unchecked, and T is inferred as RuntimeException at
        // each call site, so checked throwables pass through undeclared. The RuntimeException
        // return type lets callers write throw rethrow(x), so the compiler treats the branch as
        // ending there.
        throw (T) thrown;
    }
}
