/*
 * Controls one participant's side of a shared remote session. The constructor splits a caller key
 * into parts for the superclass, records owner and read-only status from the session, creates a
 * RemoteHandler and builds a name/value list. prepare() starts a request through the handler and
 * passes its outcome to methods on this object. Nearly every field access and call goes through
 * ReflectionAccess, which maps a numeric id plus a key to a Field or Method, and each call site
 * derives its key by XORing its input with a fixed constant. Text comes from lookupString, which
 * reads the table the static initializer fills and caches each slot, and checked exceptions from
 * reflection pass on unchanged through rethrow.
 */
package com.intellij.ide.bridge;

import com.intellij.account.model.Asset;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.Marker;
import com.intellij.ide.consent.ChannelConfig;
import com.intellij.ide.bridge.config.ChannelKind;
import com.intellij.ide.sharing.ClientState;
import com.intellij.ide.eventlog.Change;
import com.intellij.ide.bridge.session.RemoteHandler;
import com.intellij.ide.sharing.Session;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public final class RemoteSessionController extends AbstractRemoteHandler implements ConfigModel {
    /**
     * Assigned at the end of the static initializer, after the string table is built, so nothing
     * earlier in that block can log through it.
     */
    private static final Logger logger;
    /**
     * True when the owner passed to the constructor equals the ClientSession the session returns
     * from an id-resolved query; fixed for the object's lifetime.
     */
    private final boolean isCurrentOwner;
    /**
     * Read once from the session in the constructor; the result is unboxed there, so the resolved
     * method must return a non-null Boolean.
     */
    private final boolean isReadOnly;
    @NotNull
    private final Executor executor;
    @NotNull
    private RemoteHandler connection;
    @NotNull
    private final ApplicationInfoEx appInfo;
    /**
     * LinkedHashMap iterates in insertion order, so a stream over its entries sees keys in the
     * order they were first put. It is created empty when field initializers run, which is right
     * after the super call and before the constructor body.
     */
    private final Map<String, Boolean> flags = new LinkedHashMap<>();
    /**
     * Assigned from an id-resolved call on this in the constructor, which receives the owner, a
     * derived key and the session.
     */
    private final List<NameValue> items;
    /**
     * Read from an id-resolved static call in the constructor and fixed from then on.
     */
    private final boolean enabled;
    /**
     * Output of the static initializer: one decoded string per chunk, up to 22 entries, indexed by
     * the slot that lookupString computes.
     */
    private final static String[] strings;
    /**
     * Filled on demand by lookupString; slot i holds the unmasked form of strings[i], so a
     * repeated lookup of a slot returns the stored interned string.
     */
    private final static String[] decodedCache;

    // Splits the packed string data into length-prefixed chunks and unmasks each one.
    static {
        // Twenty-two slots; count rises by one per chunk, so the chunks of both passes together
        // must not exceed this size.
        String[] decoded = new String[22];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // Held as a char but used as an int length, so '5' means 53 characters; later lengths are
        // read from the data itself.
        char chunkLength = '5';
        // Starts at -1 because each loop pass first increments it, which steps over the length
        // character in front of each chunk.
        int position = -1;
        // Per-pass key; it is XORed with the cycling mask, so the value applied to a character
        // depends on both the pass and the character's index modulo 7.
        int chunkKey = 19;
        // Records whether the second data block is loaded; the loop ends after the last chunk of
        // that block.
        boolean secondPart = false;
        while (true) {
            position++;
            // Takes chunkLength characters starting at position; the chunk must be non-empty,
            // because the do-while touches index 0 before it tests the bound.
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven fixed values by character index and restarts at
                // each chunk, because index is reset to 0.
                switch (index % 7) {
                    case 0:
                        mask = 96;
                        break;
                    case 1:
                        mask = 2;
                        break;
                    case 2:
                        mask = 5;
                        break;
                    case 3:
                        mask = 125;
                        break;
                    case 4:
                        mask = 30;
                        break;
                    case 5:
                        mask = 104;
                        break;
                    default:
                        mask = 111;
                        break;
                }
                // XOR is its own inverse, so applying the same chunkKey ^ mask again would restore
                // the stored character.
                chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
                index++;
            } while (index < chars.length);
            // Interned, so equal decoded strings share one instance.
            decoded[count++] = new String(chars).intern();
            // Moves past the chunk, leaving position on the next length character or at or past
            // the end of the data.
            position += chunkLength;
            if (position < dataLength) {
                // The char's numeric value is the next chunk's length, and the increment at the
                // top of the loop then steps over it.
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            data = "";
            dataLength = "".length();
            chunkLength = '\u0015';
            position = -1;
            chunkKey = 97;
        }
        // Publishes the decoded array; the cache has the same size, so one slot number indexes
        // both.
        strings = decoded;
        decodedCache = new String[22];
        logger = Logger.getInstance(RemoteSessionController.class);
    }

    /**
     * The six keys declared at the start of the body are each localId XORed with its own constant.
     * Any failure, checked or not, leaves through rethrow unchanged.
     */
    public RemoteSessionController(@NotNull Marker conversationId,
                                   @NotNull long localId,
                                   @NotNull ClientSession owner,
                                   @NotNull Session participantSession,
                                   @NotNull ChannelConfig config,
                                   @NotNull Executor executor,
                                   @NotNull ApplicationInfoEx appInfo,
                                   @NotNull ClientState source) {
        // Splits one 64-bit value into its top 16 bits as a short and its low 48 bits. If localId
        // ^ constant is 0x0001000000000005, the parts are 1 and 5, and setFlag's formula rebuilds
        // the same long from such a pair.
        super((short) ((localId ^ 0x4e2603dd51a9L) >>> 48),
                (localId ^ 0x4e2603dd51a9L) << 16 >>> 16,
                conversationId,
                owner,
                participantSession,
                config,
                source);
        try {
            long currentOwnerKey = localId ^ 0x571d0c30fc02L;
            long readOnlyKey = localId ^ 0x3843a0de1164L;
            long handlerKey = localId ^ 0x4e8799c04e3aL;
            long itemsKey = localId ^ 0x55c62d04e6ecL;
            long enabledKey = localId ^ 0xb8f08dba809L;
            long refreshKey = localId ^ 0x598dfe437015L;
            // The ClientSession the session returns is compared with owner using equals, so a null
            // result gives false rather than an exception.
            ClientSession currentOwner = (ClientSession) invoke(participantSession,
                    ReflectionAccess.args(currentOwnerKey), -106003997093400854L, localId);
            this.isCurrentOwner = owner.equals(currentOwner);
            this.isReadOnly = (Boolean) invoke(participantSession,
                    ReflectionAccess.args(readOnlyKey, owner), -124145615170554394L, localId);
            this.executor = executor;
            // The handler receives the config, its own derived key, the session and the owner; it
            // is stored by reflection into a field of this rather than by a named assignment.
            RemoteHandler handler = new RemoteHandler(config, handlerKey, participantSession, owner);
            ReflectionAccess.field(-33414874515928675L, localId).set(this, handler);
            this.appInfo = appInfo;
            // Must run before the forEach below, which reads a list back from an id-resolved field
            // of this.
            this.items = (List) invoke(this, ReflectionAccess.args(owner, itemsKey, participantSession),
                    -34121999875271815L, localId);
            ((List) ReflectionAccess.field(-33326039490905375L, localId).get(this)).forEach((Consumer<NameValue>) item -> {
                try {
                    long itemKey = 135299239021535L;
                    Object target = ReflectionAccess.field(-8589989393012592524L, itemKey).get(this);
                    Object name = invoke(item, ReflectionAccess.noArgs(), -8589814466293243900L, itemKey);
                    invoke(target, ReflectionAccess.args(name, Boolean.valueOf(false)), -8464050279690110842L, itemKey);
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            // A static call (null target) whose Boolean result is unboxed; it receives the same
            // owner and session as the item-list call, with a separate key.
            this.enabled = (Boolean) invoke(null, ReflectionAccess.args(owner, enabledKey, participantSession),
                    -98238121370603409L, localId);
            // Last step, run after every final field has its value, so whatever it reaches can
            // read all of them.
            invoke(this, ReflectionAccess.args(refreshKey), -34171944818787982L, localId);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Writes three settings in a fixed order, all through the same id-resolved method on this as
     * (setting, value, settingKey). The second and third values depend on whether
     * ResourceStrings.markers() returned null.
     */
    private void refreshState(long key) {
        try {
            long settingKey = key ^ 0x4d44b5355516L;
            // Read once here, and the same result drives both later decisions.
            String[] marker = ResourceStrings.markers();
            // The first setting object is a static field, and its value comes from a static call
            // applied to a field of this.
            Object firstSetting = ReflectionAccess.field(-8101092578203662771L, key).get(null);
            Object firstValue = invoke(null,
                    ReflectionAccess.args(ReflectionAccess.field(-8098382898360694028L, key).get(this)),
                    -8200571649255645645L, key);
            invoke(this, ReflectionAccess.args(firstSetting, firstValue, settingKey), -8161744383510574962L, key);
            ResourceStrings secondSetting = (ResourceStrings) ReflectionAccess.field(-8202620326291266712L, key).get(null);
            // The same boolean field feeds both the second and the third values.
            int connected = ReflectionAccess.field(-8098302744467886527L, key).getBoolean(this) ? 1 : 0;
            Integer secondValue;
            // With markers() non-null the value is a boxed 0 or 1. With null it is null when the
            // field is false and 30 when it is true, so a true field sends 1 in one mode and 30 in
            // the other.
            if (marker != null) {
                secondValue = connected;
            } else if (connected == 0) {
                secondValue = null;
            } else {
                secondValue = 30;
            }
            invoke(this, ReflectionAccess.args(secondSetting, secondValue, settingKey), -8161744383510574962L, key);
            ResourceStrings thirdSetting = (ResourceStrings) ReflectionAccess.field(-8101000367838303746L, key).get(null);
            boolean thirdValue = ReflectionAccess.field(-8098302744467886527L, key).getBoolean(this);
            // A second boolean field is OR-ed in only when markers() is null, making the third
            // value true if either field is true; otherwise it copies the first field alone.
            if (marker == null) {
                thirdValue = thirdValue || ReflectionAccess.field(-8098233486203934932L, key).getBoolean(this);
            }
            invoke(this, ReflectionAccess.args(thirdSetting, Boolean.valueOf(thirdValue), settingKey),
                    -8161744383510574962L, key);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a stage that completes only after the result callback has run. It first checks a
     * host object and stops, logging and throwing, when that check reports true. Otherwise it
     * writes a report setting and starts either a full request or one limited to the checked
     * names, depending on the host's mode.
     */
    @Override
    public CompletionStage<Void> prepare() {
        try {
            long key = 83012137745629L;
            long hostKey = key ^ 0x91be9e2bc1L;
            // As in the constructor, this key goes out as a short top part and a 48-bit low part;
            // modeKey below is split the same way.
            int hostKeyHigh = (int) (hostKey >>> 48);
            long hostKeyLow = hostKey << 16 >>> 16;
            long rejectKey = key ^ 0x68d2bade573aL;
            long reportKey = key ^ 0x2ef03c3aa540L;
            long modeKey = key ^ 0x68487c52a7fbL;
            int modeKeyHigh = (int) (modeKey >>> 48);
            long modeKeyLow = modeKey << 16 >>> 16;
            long fullKey = key ^ 0x57640e002a8bL;
            long selectedKey = key ^ 0x16165413a17dL;
            // The host comes from an id-resolved method on this, which receives a static field and
            // the split key.
            ActionListenerHost host = (ActionListenerHost) invoke(this,
                    ReflectionAccess.args(ReflectionAccess.field(9125214267098547757L, key).get(null), (short) hostKeyHigh, hostKeyLow),
                    9120387124015149386L, key);
            // The host check gets its own derived key; a true result means rejection.
            boolean rejected = (Boolean) invoke(host, ReflectionAccess.args(rejectKey), 9127860398754151832L, key);
            // A rejection is reported twice, to the logger held in a static field and as an
            // IllegalStateException with the same looked-up message, and it ends prepare before
            // any request starts.
            if (rejected) {
                // (int) key keeps only the low 32 bits of the long as lookupString's base. (char)
                // on a negative literal wraps it to 65536 plus that value before the int
                // arithmetic.
                String message = lookupString(990233850 - (char) -9046, 990102780 + (char) -9989, (int) key);
                ((Logger) ReflectionAccess.field(9208186619534059434L, key).get(null)).error(message);
                throw new IllegalStateException(message);
            }
            // Names of the entries that are switched on.
            Object flagMap = ReflectionAccess.field(9207620822757508982L, key).get(this);
            Object entrySet = invoke(flagMap, ReflectionAccess.noArgs(), 9043747693561865518L, key);
            Object entryStream = invoke(entrySet, ReflectionAccess.noArgs(), 9126620731176117916L, key);
            // The entry test casts the result of a no-arg method on each entry to Boolean, and an
            // entry passes when that result is true.
            Object checkedEntries = invoke(entryStream, ReflectionAccess.args((Predicate<Map.Entry>) entry -> {
                try {
                    return (Boolean) invoke(entry, ReflectionAccess.noArgs(), -255742059697801051L, 117183106055471L);
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }), 9010372157268623762L, key);
            // Each passing entry is mapped to a String through another no-arg method.
            Object checkedNameStream = invoke(checkedEntries, ReflectionAccess.args((Function<Map.Entry, String>) entry -> {
                try {
                    return (String) invoke(entry, ReflectionAccess.noArgs(), 7117504317118641636L, 12587187725210L);
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }), 9014724112340271438L, key);
            // The last no-arg call turns the name stream into the List that the limited request
            // receives.
            List checkedNames = (List) invoke(checkedNameStream, ReflectionAccess.noArgs(), 9010471121802198441L, key);
            // The report setting is written before the request starts, whatever the request's
            // outcome.
            Object reportSetting = ReflectionAccess.field(9129559740227686570L, key).get(null);
            Object reportValue = invoke(null, ReflectionAccess.noArgs(), 9125938932228510033L, key);
            invoke(this, ReflectionAccess.args(reportSetting, reportValue, reportKey), 9146189676302825688L, key);
            // The mode is fetched once with the split mode key; fullSync stays effectively final,
            // so the callback later reads the same value.
            Object mode = invoke(host, ReflectionAccess.args((short) modeKeyHigh, modeKeyLow), 9128089858872330423L, key);
            // Compares by reference with a static ChannelKind field, so only that exact instance
            // selects the full request.
            boolean fullSync = mode == (ChannelKind) ReflectionAccess.field(9122498232414980252L, key).get(null);
            CompletableFuture future;
            // The request and its callback are set up while holding the monitor of a Session read
            // from a field of this, so callers synchronized on the same Session cannot interleave
            // these steps.
            synchronized ((Session) ReflectionAccess.field(9128119236869853153L, key).get(this)) {
                CompletableFuture started;
                // The full request passes only a key, and the limited one also passes the checked
                // names; each goes through its own method on the handler.
                if (fullSync) {
                    Object handler = ReflectionAccess.field(9208299245156633054L, key).get(this);
                    started = (CompletableFuture) invoke(handler, ReflectionAccess.args(fullKey), 9105757676630355343L, key);
                } else {
                    Object handler = ReflectionAccess.field(9208299245156633054L, key).get(this);
                    started = (CompletableFuture) invoke(handler, ReflectionAccess.args(checkedNames, selectedKey),
                            9105848689486334604L, key);
                }
                // The callback receives the asset and the error. The second argument given with it
                // comes from a field of this, and the stage returned by this attach call is the
                // one prepare returns.
                future = (CompletableFuture) invoke(started, ReflectionAccess.args((BiFunction<Asset, Throwable, Void>) (asset, error) -> {
                    try {
                        long callbackKey = 70304114165696L;
                        long changeKey = callbackKey ^ 0x17d1b25680f7L;
                        long resultKey = callbackKey ^ 0x5a7f0b019e5dL;
                        long statusKey = callbackKey ^ 0x4a6a0d6bde57L;
                        int statusKeyHigh = (int) (statusKey >>> 48);
                        long statusKeyLow = statusKey << 16 >>> 16;
                        long failureKey = callbackKey ^ 0x49500c6dd04eL;
                        // markers() is called again when the callback runs, so its result at that
                        // time, not at prepare time, picks the branch.
                        String[] marker = ResourceStrings.markers();
                        // With markers() null and no error, the change kind follows fullSync, the
                        // asset is converted and written as the result, a status call is made, and
                        // the callback returns. With markers() null and an error, a result
                        // converted from null is written and then the failure block below also
                        // runs. With markers() non-null, only the failure block runs, whatever
                        // error holds.
                        if (marker == null) {
                            if (error == null) {
                                Change change;
                                if (fullSync) {
                                    change = (Change) ReflectionAccess.field(4991464512374422450L, callbackKey).get(null);
                                } else {
                                    change = (Change) ReflectionAccess.field(5025006439900434222L, callbackKey).get(null);
                                }
                                // Records which kind of request finished before the result is
                                // written.
                                invoke(this, ReflectionAccess.args(change, changeKey), 5024476696108931593L, callbackKey);
                                Object resultSetting = ReflectionAccess.field(5021446212063177655L, callbackKey).get(null);
                                Object result = invoke(null, ReflectionAccess.args(asset), 5021832411408874232L, callbackKey);
                                invoke(this, ReflectionAccess.args(resultSetting, result, resultKey), 5039738549828895685L, callbackKey);
                                // The status call receives the split status key, with the same
                                // static field that the failure block uses as its setting placed
                                // between the two parts, and null as the last argument.
                                invoke(this, ReflectionAccess.args((short) statusKeyHigh,
                                        ReflectionAccess.field(5023507733927019407L, callbackKey).get(null),
                                        statusKeyLow, null), 5024643321352338849L, callbackKey);
                                return null;
                            }
                            Object resultSetting = ReflectionAccess.field(5021446212063177655L, callbackKey).get(null);
                            Object result = invoke(null, ReflectionAccess.args(null), 5021832411408874232L, callbackKey);
                            invoke(this, ReflectionAccess.args(resultSetting, result, resultKey), 5039738549828895685L, callbackKey);
                        }
                        // The error is converted with failureKey and written under the same
                        // resultKey as the success path.
                        Object failureSetting = ReflectionAccess.field(5023507733927019407L, callbackKey).get(null);
                        Object failure = invoke(null, ReflectionAccess.args(failureKey, error), 5024580450146540869L, callbackKey);
                        invoke(this, ReflectionAccess.args(failureSetting, failure, resultKey), 5039738549828895685L, callbackKey);
                        return null;
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                }, ReflectionAccess.field(9208409064820023234L, key).get(this)), 9125748183820079004L, key);
            }
            // Returned after the synchronized block has been left.
            return future;
        } catch (Throwable t) {
            // Failures during setup, including the rejection exception, reach the caller directly
            // rather than through the returned stage.
            throw rethrow(t);
        }
    }

    /**
     * Rebuilds the 64-bit key from its two parts and passes flag and value to a method on an
     * object held in a field of this. (long) keyHigh << 48 moves the short into the top 16 bits
     * and pushes its sign-extension bits off the left, so -1 gives 0xFFFF000000000000. keyLow <<
     * 16 >>> 16 clears keyLow's top 16 bits before the OR, so stray high bits there cannot change
     * the result.
     */
    @Override
    public void setFlag(short keyHigh, String flag, boolean value, long keyLow) {
        try {
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            Object model = ReflectionAccess.field(3062751043147125311L, key).get(this);
            invoke(model, ReflectionAccess.args(flag, Boolean.valueOf(value)), 2937067057321597645L, key);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Looks the flag up on an object from a field of this and reports true only for Boolean.TRUE.
     * False, null or any other value gives false, so an unknown flag reads as off when the lookup
     * returns null.
     */
    @Override
    public boolean checkFlag(long key, String flag) {
        try {
            Boolean expected = Boolean.TRUE;
            Object model = ReflectionAccess.field(-7051204120222275941L, key).get(this);
            Object value = invoke(model, ReflectionAccess.args(flag), -7182356029129783184L, key);
            return expected.equals(value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reads a boolean field of this resolved from the id and the caller's key. If the resolved
     * field is not boolean, Field.getBoolean throws, and that exception passes out through
     * rethrow.
     */
    @Override
    public boolean isEnabled(long key) {
        try {
            return ReflectionAccess.field(8603903690260790004L, key).getBoolean(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds two NameValue items, each with a looked-up title and a formatted text. It returns the
     * pair, the result of a no-arg static call, or a new list holding both items, only the plain
     * item or nothing. Which one depends on ResourceStrings.markers(), two boolean fields of this,
     * the sign of key, and an ApplicationInfoEx's subscription form id and tips flag.
     */
    @NotNull
    private List collectItems(@NotNull ClientSession owner, @NotNull long key, @NotNull Session session) {
        try {
            long formatKey = key ^ 0x3da6eae1e47fL;
            String[] marker = ResourceStrings.markers();
            // Titles and formats come from lookupString with the low 32 bits of key as base, so a
            // different key leads to different slots or masks.
            String ownerTitle = lookupString(1632345780 + (char) -4022, -1632345780 + -(char) -1416, (int) key);
            String ownerFormat = lookupString(1632345780 + (char) -4023, 1632476850 - (char) -18778, (int) key);
            Object[] ownerArgs = new Object[1];
            // The owner item's text applies its format to a single argument, the string the
            // session returns for owner.
            ownerArgs[0] = (String) invoke(session, ReflectionAccess.args(owner), 1747469092179254142L, key);
            String ownerText = (String) invoke(null, ReflectionAccess.args(formatKey, ownerFormat, ownerArgs),
                    1951841131540873012L, key);
            NameValue ownerItem = new NameValue(ownerTitle, ownerText);
            String plainTitle = lookupString(1632345780 + (char) -4024, -1632476850 - -(char) -12788, (int) key);
            // The plain item's text goes through the same format call with an empty argument
            // array.
            String plainText = (String) invoke(null, ReflectionAccess.args(formatKey,
                    lookupString(1632345780 + (char) -4025, -1632476850 - -(char) -21980, (int) key), new Object[0]),
                    1951841131540873012L, key);
            NameValue plainItem = new NameValue(plainTitle, plainText);

            // With markers() null and the first field true, a non-negative key leads to a re-read
            // of that field and then to the subscription checks. With the first field false, the
            // second field is read instead. For key > 0, a false second field returns the no-arg
            // static call's result, and a true one leads to a re-read of the first field, which
            // then decides as below.
            boolean flag = ReflectionAccess.field(1829588191828261048L, key).getBoolean(this);
            boolean recheck = false;
            if (marker == null) {
                if (flag) {
                    recheck = true;
                } else {
                    flag = ReflectionAccess.field(1829666269211898325L, key).getBoolean(this);
                    if (key > 0L) {
                        if (!flag) {
                            return (List) invoke(null, ReflectionAccess.noArgs(), 2004540326731654286L, key);
                        }
                        recheck = true;
                    }
                }
            }
            // With markers() non-null, neither branch above runs and the first field alone
            // decides: false returns both items through the pair call, and true moves on to the
            // subscription checks. For key <= 0 with the first field false, the second field
            // decides in the same way.
            Object source = this;
            if (!recheck || key >= 0L) {
                if (recheck) {
                    flag = ReflectionAccess.field(1829588191828261048L, key).getBoolean(this);
                }
                if (!flag) {
                    return (List) invoke(null, ReflectionAccess.args(ownerItem, plainItem), 1830685746487516508L, key);
                }
                // The object asked for the subscription form id is read from a field of this; when
                // this block is skipped, source stays this.
                source = ReflectionAccess.field(1829841423279996672L, key).get(this);
            }

            Object subscriptionFormId = ((ApplicationInfoEx) source).getSubscriptionFormId();
            // Past this test, key is positive and the form id is non-null. A positive key with a
            // null form id returns the no-arg static call's result instead.
            if (key <= 0L || subscriptionFormId == null) {
                if (key > 0L) {
                    subscriptionFormId = invoke(null, ReflectionAccess.noArgs(), 2004540326731654286L, key);
                }
                return (List) subscriptionFormId;
            }
            ArrayList list = new ArrayList<>();
            boolean tipsAvailable = ((ApplicationInfoEx) ReflectionAccess.field(1829841423279996672L, key).get(this))
                    .areSubscriptionTipsAvailable();
            // With markers() non-null nothing is added and the list stays empty. Otherwise the
            // owner item comes first when subscription tips are available, and the plain item is
            // always added last.
            if (key > 0L && marker == null) {
                if (tipsAvailable) {
                    invoke(list, ReflectionAccess.args(ownerItem), 2007933962842718608L, key);
                }
                invoke(list, ReflectionAccess.args(plainItem), 2007933962842718608L, key);
            }
            return list;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Resolves the method by its id and calls it, rethrowing what the method itself threw.
    private static Object invoke(Object target, Object[] arguments, long methodId, long key) throws Throwable {
        // Method.invoke ignores the target for static methods, which is how the null targets above
        // reach static members. Unwrapping InvocationTargetException shows callers the called
        // method's own exception, while access or argument errors from Method.invoke itself leave
        // as they are.
        Method method = ReflectionAccess.method(methodId, key);
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * Returns the unmasked string for a slot and computes it only once. storageKey and baseVersion
     * pick the slot, and instanceVersion ^ baseVersion seeds two running masks, one for even and
     * one for odd character positions.
     */
    private static String lookupString(int storageKey, int instanceVersion, int baseVersion) {
        // The slot is the low 16 bits of storageKey ^ baseVersion ^ 0xFFFF948D. It must fall in
        // 0..21, because both arrays hold 22 entries; otherwise the array access throws
        // ArrayIndexOutOfBoundsException.
        int slot = (int) (((storageKey ^ baseVersion) ^ 0xFFFF948D) & 65535);
        if (decodedCache[slot] != null) {
            return decodedCache[slot];
        }
        // toCharArray returns a new array, so unmasking it in place leaves the table entry
        // untouched. The first character must exist, because its low byte selects the seed.
        char[] characters = strings[slot].toCharArray();
        int storedSeed;
        // Only the low 8 bits of the first character choose the seed. The default case covers 255,
        // the one low-byte value without a case of its own.
        switch (characters[0] & 255) {
            case 0:
                storedSeed = 232;
                break;
            case 1:
                storedSeed = 243;
                break;
            case 2:
                storedSeed = 212;
                break;
            case 3:
                storedSeed = 234;
                break;
            case 4:
                storedSeed = 146;
                break;
            case 5:
                storedSeed = 190;
                break;
            case 6:
                storedSeed = 160;
                break;
            case 7:
                storedSeed = 205;
                break;
            case 8:
                storedSeed = 247;
                break;
            case 9:
                storedSeed = 231;
                break;
            case 10:
                storedSeed = 223;
                break;
            case 11:
                storedSeed = 114;
                break;
            case 12:
                storedSeed = 51;
                break;
            case 13:
                storedSeed = 149;
                break;
            case 14:
                storedSeed = 248;
                break;
            case 15:
                storedSeed = 200;
                break;
            case 16:
                storedSeed = 169;
                break;
            case 17:
                storedSeed = 0;
                break;
            case 18:
                storedSeed = 157;
                break;
            case 19:
                storedSeed = 156;
                break;
            case 20:
                storedSeed = 99;
                break;
            case 21:
                storedSeed = 178;
                break;
            case 22:
                storedSeed = 176;
                break;
            case 23:
                storedSeed = 246;
                break;
            case 24:
                storedSeed = 188;
                break;
            case 25:
                storedSeed = 25;
                break;
            case 26:
                storedSeed = 84;
                break;
            case 27:
                storedSeed = 73;
                break;
            case 28:
                storedSeed = 50;
                break;
            case 29:
                storedSeed = 126;
                break;
            case 30:
                storedSeed = 82;
                break;
            case 31:
                storedSeed = 220;
                break;
            case 32:
                storedSeed = 34;
                break;
            case 33:
                storedSeed = 42;
                break;
            case 34:
                storedSeed = 60;
                break;
            case 35:
                storedSeed = 20;
                break;
            case 36:
                storedSeed = 81;
                break;
            case 37:
                storedSeed = 241;
                break;
            case 38:
                storedSeed = 252;
                break;
            case 39:
                storedSeed = 76;
                break;
            case 40:
                storedSeed = 83;
                break;
            case 41:
                storedSeed = 49;
                break;
            case 42:
                storedSeed = 194;
                break;
            case 43:
                storedSeed = 4;
                break;
            case 44:
                storedSeed = 177;
                break;
            case 45:
                storedSeed = 13;
                break;
            case 46:
                storedSeed = 97;
                break;
            case 47:
                storedSeed = 197;
                break;
            case 48:
                storedSeed = 104;
                break;
            case 49:
                storedSeed = 101;
                break;
            case 50:
                storedSeed = 68;
                break;
            case 51:
                storedSeed = 141;
                break;
            case 52:
                storedSeed = 95;
                break;
            case 53:
                storedSeed = 35;
                break;
            case 54:
                storedSeed = 29;
                break;
            case 55:
                storedSeed = 120;
                break;
            case 56:
                storedSeed = 85;
                break;
            case 57:
                storedSeed = 192;
                break;
            case 58:
                storedSeed = 112;
                break;
            case 59:
                storedSeed = 56;
                break;
            case 60:
                storedSeed = 38;
                break;
            case 61:
                storedSeed = 53;
                break;
            case 62:
                storedSeed = 37;
                break;
            case 63:
                storedSeed = 163;
                break;
            case 64:
                storedSeed = 253;
                break;
            case 65:
                storedSeed = 44;
                break;
            case 66:
                storedSeed = 98;
                break;
            case 67:
                storedSeed = 47;
                break;
            case 68:
                storedSeed = 24;
                break;
            case 69:
                storedSeed = 116;
                break;
            case 70:
                storedSeed = 92;
                break;
            case 71:
                storedSeed = 196;
                break;
            case 72:
                storedSeed = 16;
                break;
            case 73:
                storedSeed = 214;
                break;
            case 74:
                storedSeed = 217;
                break;
            case 75:
                storedSeed = 90;
                break;
            case 76:
                storedSeed = 121;
                break;
            case 77:
                storedSeed = 23;
                break;
            case 78:
                storedSeed = 189;
                break;
            case 79:
                storedSeed = 128;
                break;
            case 80:
                storedSeed = 233;
                break;
            case 81:
                storedSeed = 240;
                break;
            case 82:
                storedSeed = 180;
                break;
            case 83:
                storedSeed = 227;
                break;
            case 84:
                storedSeed = 94;
                break;
            case 85:
                storedSeed = 30;
                break;
            case 86:
                storedSeed = 132;
                break;
            case 87:
                storedSeed = 39;
                break;
            case 88:
                storedSeed = 129;
                break;
            case 89:
                storedSeed = 123;
                break;
            case 90:
                storedSeed = 36;
                break;
            case 91:
                storedSeed = 31;
                break;
            case 92:
                storedSeed = 137;
                break;
            case 93:
                storedSeed = 165;
                break;
            case 94:
                storedSeed = 111;
                break;
            case 95:
                storedSeed = 185;
                break;
            case 96:
                storedSeed = 255;
                break;
            case 97:
                storedSeed = 59;
                break;
            case 98:
                storedSeed = 93;
                break;
            case 99:
                storedSeed = 144;
                break;
            case 100:
                storedSeed = 65;
                break;
            case 101:
                storedSeed = 131;
                break;
            case 102:
                storedSeed = 63;
                break;
            case 103:
                storedSeed = 40;
                break;
            case 104:
                storedSeed = 11;
                break;
            case 105:
                storedSeed = 168;
                break;
            case 106:
                storedSeed = 154;
                break;
            case 107:
                storedSeed = 179;
                break;
            case 108:
                storedSeed = 110;
                break;
            case 109:
                storedSeed = 172;
                break;
            case 110:
                storedSeed = 151;
                break;
            case 111:
                storedSeed = 54;
                break;
            case 112:
                storedSeed = 6;
                break;
            case 113:
                storedSeed = 207;
                break;
            case 114:
                storedSeed = 113;
                break;
            case 115:
                storedSeed = 215;
                break;
            case 116:
                storedSeed = 45;
                break;
            case 117:
                storedSeed = 67;
                break;
            case 118:
                storedSeed = 102;
                break;
            case 119:
                storedSeed = 173;
                break;
            case 120:
                storedSeed = 210;
                break;
            case 121:
                storedSeed = 162;
                break;
            case 122:
                storedSeed = 136;
                break;
            case 123:
                storedSeed = 127;
                break;
            case 124:
                storedSeed = 219;
                break;
            case 125:
                storedSeed = 12;
                break;
            case 126:
                storedSeed = 161;
                break;
            case 127:
                storedSeed = 70;
                break;
            case 128:
                storedSeed = 138;
                break;
            case 129:
                storedSeed = 208;
                break;
            case 130:
                storedSeed = 74;
                break;
            case 131:
                storedSeed = 198;
                break;
            case 132:
                storedSeed = 2;
                break;
            case 133:
                storedSeed = 78;
                break;
            case 134:
                storedSeed = 166;
                break;
            case 135:
                storedSeed = 145;
                break;
            case 136:
                storedSeed = 236;
                break;
            case 137:
                storedSeed = 218;
                break;
            case 138:
                storedSeed = 206;
                break;
            case 139:
                storedSeed = 242;
                break;
            case 140:
                storedSeed = 133;
                break;
            case 141:
                storedSeed = 66;
                break;
            case 142:
                storedSeed = 9;
                break;
            case 143:
                storedSeed = 182;
                break;
            case 144:
                storedSeed = 80;
                break;
            case 145:
                storedSeed = 239;
                break;
            case 146:
                storedSeed = 181;
                break;
            case 147:
                storedSeed = 245;
                break;
            case 148:
                storedSeed = 193;
                break;
            case 149:
                storedSeed = 117;
                break;
            case 150:
                storedSeed = 130;
                break;
            case 151:
                storedSeed = 148;
                break;
            case 152:
                storedSeed = 237;
                break;
            case 153:
                storedSeed = 150;
                break;
            case 154:
                storedSeed = 202;
                break;
            case 155:
                storedSeed = 100;
                break;
            case 156:
                storedSeed = 238;
                break;
            case 157:
                storedSeed = 88;
                break;
            case 158:
                storedSeed = 122;
                break;
            case 159:
                storedSeed = 7;
                break;
            case 160:
                storedSeed = 125;
                break;
            case 161:
                storedSeed = 14;
                break;
            case 162:
                storedSeed = 103;
                break;
            case 163:
                storedSeed = 139;
                break;
            case 164:
                storedSeed = 170;
                break;
            case 165:
                storedSeed = 191;
                break;
            case 166:
                storedSeed = 32;
                break;
            case 167:
                storedSeed = 124;
                break;
            case 168:
                storedSeed = 115;
                break;
            case 169:
                storedSeed = 183;
                break;
            case 170:
                storedSeed = 254;
                break;
            case 171:
                storedSeed = 22;
                break;
            case 172:
                storedSeed = 158;
                break;
            case 173:
                storedSeed = 171;
                break;
            case 174:
                storedSeed = 17;
                break;
            case 175:
                storedSeed = 211;
                break;
            case 176:
                storedSeed = 10;
                break;
            case 177:
                storedSeed = 26;
                break;
            case 178:
                storedSeed = 91;
                break;
            case 179:
                storedSeed = 184;
                break;
            case 180:
                storedSeed = 106;
                break;
            case 181:
                storedSeed = 201;
                break;
            case 182:
                storedSeed = 152;
                break;
            case 183:
                storedSeed = 209;
                break;
            case 184:
                storedSeed = 187;
                break;
            case 185:
                storedSeed = 147;
                break;
            case 186:
                storedSeed = 224;
                break;
            case 187:
                storedSeed = 62;
                break;
            case 188:
                storedSeed = 250;
                break;
            case 189:
                storedSeed = 21;
                break;
            case 190:
                storedSeed = 55;
                break;
            case 191:
                storedSeed = 213;
                break;
            case 192:
                storedSeed = 108;
                break;
            case 193:
                storedSeed = 41;
                break;
            case 194:
                storedSeed = 89;
                break;
            case 195:
                storedSeed = 230;
                break;
            case 196:
                storedSeed = 118;
                break;
            case 197:
                storedSeed = 18;
                break;
            case 198:
                storedSeed = 28;
                break;
            case 199:
                storedSeed = 199;
                break;
            case 200:
                storedSeed = 58;
                break;
            case 201:
                storedSeed = 1;
                break;
            case 202:
                storedSeed = 69;
                break;
            case 203:
                storedSeed = 64;
                break;
            case 204:
                storedSeed = 77;
                break;
            case 205:
                storedSeed = 251;
                break;
            case 206:
                storedSeed = 46;
                break;
            case 207:
                storedSeed = 119;
                break;
            case 208:
                storedSeed = 228;
                break;
            case 209:
                storedSeed = 244;
                break;
            case 210:
                storedSeed = 61;
                break;
            case 211:
                storedSeed = 186;
                break;
            case 212:
                storedSeed = 27;
                break;
            case 213:
                storedSeed = 43;
                break;
            case 214:
                storedSeed = 143;
                break;
            case 215:
                storedSeed = 57;
                break;
            case 216:
                storedSeed = 195;
                break;
            case 217:
                storedSeed = 225;
                break;
            case 218:
                storedSeed = 249;
                break;
            case 219:
                storedSeed = 3;
                break;
            case 220:
                storedSeed = 8;
                break;
            case 221:
                storedSeed = 155;
                break;
            case 222:
                storedSeed = 79;
                break;
            case 223:
                storedSeed = 174;
                break;
            case 224:
                storedSeed = 222;
                break;
            case 225:
                storedSeed = 134;
                break;
            case 226:
                storedSeed = 71;
                break;
            case 227:
                storedSeed = 140;
                break;
            case 228:
                storedSeed = 226;
                break;
            case 229:
                storedSeed = 203;
                break;
            case 230:
                storedSeed = 164;
                break;
            case 231:
                storedSeed = 235;
                break;
            case 232:
                storedSeed = 229;
                break;
            case 233:
                storedSeed = 33;
                break;
            case 234:
                storedSeed = 175;
                break;
            case 235:
                storedSeed = 96;
                break;
            case 236:
                storedSeed = 159;
                break;
            case 237:
                storedSeed = 72;
                break;
            case 238:
                storedSeed = 142;
                break;
            case 239:
                storedSeed = 107;
                break;
            case 240:
                storedSeed = 105;
                break;
            case 241:
                storedSeed = 221;
                break;
            case 242:
                storedSeed = 5;
                break;
            case 243:
                storedSeed = 52;
                break;
            case 244:
                storedSeed = 86;
                break;
            case 245:
                storedSeed = 204;
                break;
            case 246:
                storedSeed = 19;
                break;
            case 247:
                storedSeed = 87;
                break;
            case 248:
                storedSeed = 75;
                break;
            case 249:
                storedSeed = 153;
                break;
            case 250:
                storedSeed = 109;
                break;
            case 251:
                storedSeed = 48;
                break;
            case 252:
                storedSeed = 15;
                break;
            case 253:
                storedSeed = 135;
                break;
            case 254:
                storedSeed = 167;
                break;
            default:
                storedSeed = 216;
        }
        // seedBlock and storedSeed hold the same value; the even mask subtracts one and the odd
        // mask the other.
        int seedBlock = storedSeed;
        // Subtracting the seed and adding 256 when the result is negative keeps the mask in
        // 0..255; a low byte of 10 and a seed of 20 give -10, corrected to 246.
        int evenMask = ((instanceVersion ^ baseVersion) & 255) - seedBlock;
        if (evenMask < 0) {
            evenMask += 256;
        }

        // The odd mask starts from bits 8..15 of the same XOR, shifted down into 0..255, and then
        // gets the same seed subtraction and wrap.
        int oddMask = ((instanceVersion ^ baseVersion) & 65535) >>> 8;
        oddMask -= storedSeed;
        if (oddMask < 0) {
            oddMask += 256;
        }

        for (int i = 0; i < characters.length; ++i) {
            // Even and odd positions use separate masks that never mix, so each half of the
            // characters is unmasked by its own chain; only the low 8 bits of a character change,
            // since each mask stays in 0..255.
            if (i % 2 == 0) {
                characters[i] = (char) (characters[i] ^ evenMask);
                // The mask is rotated right by 3 within 8 bits (1 becomes 32) and XORed with the
                // character just unmasked. Each output therefore depends on all earlier characters
                // of the same parity, and changing one stored character alters every later one of
                // that parity.
                evenMask = ((evenMask >>> 3 | evenMask << 5) ^ characters[i]) & 255;
            } else {
                characters[i] = (char) (characters[i] ^ oddMask);
                oddMask = ((oddMask >>> 3 | oddMask << 5) ^ characters[i]) & 255;
            }
        }

        // Interned and stored by slot alone, so later calls for the same slot return this string
        // without recomputing it, whatever instanceVersion they pass.
        decodedCache[slot] = new String(characters).intern();
        return decodedCache[slot];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
