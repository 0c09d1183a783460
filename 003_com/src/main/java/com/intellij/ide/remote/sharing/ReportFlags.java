/*
 * Routes IDE notification work through static helpers: turning raw text or an XML payload into a
 * notification spec, showing balloon notifications with actions attached, expiring earlier ones,
 * opening an in-product dialog, and deferring callbacks until the application reports APP_READY.
 * Most steps do not call their target directly but resolve a Method through ReflectionAccess from
 * a constant id and a long key, then run it through invoke, which rethrows whatever the target
 * throws. Keys travel either whole or split into a 16-bit short and a 48-bit long and rejoined.
 * Literal strings come from decodeString, which reads tables built once at class initialization
 * and caches each result. A static flag, switched on during that initialization, picks between
 * branches in many methods.
 */
package com.intellij.ide.remote.sharing;

import com.intellij.account.model.Asset;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.remote.ActionItem;
import com.intellij.ide.remote.NotificationSettings;
import com.intellij.ide.remote.NotificationSpec;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.jetbrains.reflect.ResultHolder;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class ReportFlags {

    /**
     * Shared switch read through isEnabled and isDisabled. The static initializer sets it to true,
     * so it starts on until setEnabled changes it; many branches below behave differently when it
     * is off.
     */
    private static boolean enabled;

    /**
     * Holds the 21 intermediate strings produced by the static initializer; decodeString reads one
     * slot per call and never writes here.
     */
    private static final String[] encodedStrings;

    /**
     * Lazily filled, one slot per index, by decodeString; same size as encodedStrings, so every
     * index used must be below 21.
     */
    private static final String[] decodedCache;

    // Unpacks the two blocks of length-prefixed encoded strings.
    static {
        // Sized to 21 to match decodedCache; the two blocks together must not yield more chunks
        // than this, or the store at count++ overflows the array.
        String[] decoded = new String[21];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Runs before encodedStrings and decodedCache are assigned, so the flag is already on when
        // any other static method can first be called.
        setEnabled(true);
        // The first chunk of each block has a fixed length (11 here, 24 for the second block);
        // every later chunk length is read from the character that follows the previous chunk.
        int chunkLength = 11;
        // Starts at -1 because the loop pre-increments, so the first chunk is read from position
        // 0; after a chunk, pos lands on its length prefix and the next pre-increment skips past
        // it.
        int pos = -1;
        int xorBase = 14;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int charIndex = 0;
            do {
                // The mask cycles through seven values by position within the chunk and is
                // combined with the block's xorBase, so the same character decodes differently at
                // different positions and in different blocks.
                int mask = switch (charIndex % 7) {
                    case 0 -> 75;
                    case 1 -> 37;
                    case 2 -> 40;
                    case 3 -> 120;
                    case 4 -> 96;
                    case 5 -> 37;
                    default -> 34;
                };
                chars[charIndex] = (char) (chars[charIndex] ^ (xorBase ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            // Interning lets later equals checks against parsed XML names compare against a single
            // shared instance per value.
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            // A prefix position still inside the block means another chunk follows; its length is
            // the char value found there.
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            // The first block is exhausted: switch once to the second block with its own
            // first-chunk length and xorBase, then stop after that block ends.
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = 24;
            pos = -1;
            xorBase = 39;
            lastBlock = true;
        }
        encodedStrings = decoded;
        decodedCache = new String[21];
    }

    public static void applyFocusTraversalKeys(short magic, JTextArea textArea, long key) {
        // Rebuilds one key from its two parts: the top 16 bits come from magic and the low 48 from
        // key. For example magic 1 with key 0xFFFF000000000005 gives 0x0001000000000005, because
        // the shift pair drops the key's top 16 bits.
        long seed = (((long) magic) << 48) | ((key << 16) >>> 16);

        int forwardKeys = KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS;
        // KeyStroke.getKeyStroke(String) parses a textual key description; the decoded text is
        // what decides which key moves focus forward.
        var forwardTraversalKeys = ReflectionAccess.args(KeyStroke.getKeyStroke(decodeString(-1790416200 - -(char) -22167, -1790416200 - -(char) -6884, (int) seed)));
        var forwardTraversalKeysMethod = ReflectionAccess.method(-760229401393733527L, seed);
        // Both directions resolve the same method id with the same seed, so only the keystroke
        // passed in differs; the static result is cast to a Set because setFocusTraversalKeys
        // needs one, and AWT rejects a set with a keystroke already used by another traversal
        // direction.
        textArea.setFocusTraversalKeys(forwardKeys, (Set) invoke(forwardTraversalKeysMethod, null, forwardTraversalKeys));

        int backwardKeys = KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS;
        // Built the same way as the forward set; decodeString is called with a different first
        // argument so a different cached slot is read.
        var backwardTraversalKeys = ReflectionAccess.args(KeyStroke.getKeyStroke(decodeString(-1790416200 - -(char) -22168, 1790416200 - (char) -12208, (int) seed)));
        var backwardTraversalKeysMethod = ReflectionAccess.method(-760229401393733527L, seed);
        textArea.setFocusTraversalKeys(backwardKeys, (Set) invoke(backwardTraversalKeysMethod, null, backwardTraversalKeys));
    }

    public static void showNotification(@NlsContexts.NotificationTitle String productName, long magic, @NlsContexts.NotificationContent String message,
                                        NotificationType notificationType) {
        // Each derived value is magic XORed with its own constant, so a single long argument
        // supplies all the keys the reflective calls below need.
        long seed = magic ^ 0x6b96b996b6f4L;
        // Splits one derived key into its high 16 bits (channel) and low 48 bits (group), the
        // inverse of the join used in applyFocusTraversalKeys; for 0x0001000000000005 that is
        // channel 1 and group 5.
        short channel = (short) ((0x553ffda41297L ^ magic) >>> 48);
        long group = ((0x553ffda41297L ^ magic) << 16) >>> 16;
        long displayId = magic ^ 0xf76649e707dL;
        long actions = magic ^ 0x14e36d952850L;
        long scope = magic ^ 0x3950c8edabfaL;
        long expirationDays = magic ^ 0x71a5c95f1dd1L;

        boolean enabled = ReportFlags.isEnabled();
        var items = ReflectionAccess.args(productName, message, seed);
        var generateMethod = ReflectionAccess.method(-2426757269424174927L, magic);
        // The static call receives the title, the raw message and the derived seed and yields a
        // NotificationSpec; with the flag on, a null result takes the plain-text branch below.
        NotificationSpec notificationSpec = (NotificationSpec) invoke(generateMethod, null, items);

        Object settingsValue = notificationSpec;
        if (magic >= 0) {
            // Early exit for messages that did not produce a spec: the same display method used at
            // the end is called with the unchanged title and text, the caller's type and an
            // identity function, so no actions are attached.
            if (enabled && notificationSpec == null) {
                // Not a parsable notification: show the plain text as is
                invoke(ReflectionAccess.method(-2453868886355278852L, magic), null, ReflectionAccess.args(productName, message, channel, group, notificationType,
                        (Function<Notification, Notification>) notification -> notification));
                return;
            }
            // For non-negative magic the spec is turned into settings; the settings later choose
            // the notification severity.
            settingsValue = invoke(ReflectionAccess.method(-2426163189674817547L, magic), notificationSpec, ReflectionAccess.args(displayId));
        }
        NotificationSettings settings = (NotificationSettings) settingsValue;

        var titleMethod = ReflectionAccess.method(-2426498524815846718L, magic);
        // Title and message both come from the spec, not from the caller's arguments, so a parsed
        // payload replaces what was passed in.
        String notificationTitle = (String) invoke(titleMethod, notificationSpec, ReflectionAccess.args(actions));
        var descriptionMethod = ReflectionAccess.method(-2426540186061976246L, magic);
        String notificationMessage = (String) invoke(descriptionMethod, notificationSpec, ReflectionAccess.args(scope));
        Object severityValue = settings;
        if (magic > 0) {
            // With a positive magic, the caller's notificationType is only a fallback when the
            // flag is on and no settings were found; otherwise the severity comes from the
            // settings.
            severityValue = enabled && settings == null ? notificationType
                    : invoke(ReflectionAccess.method(-2426339787981100698L, magic), settings, ReflectionAccess.args(expirationDays));
        }
        NotificationType severity = (NotificationType) severityValue;

        var showNotificationMethod = ReflectionAccess.method(-2453868886355278852L, magic);
        // Same method id as the plain-text branch, so both paths reach one display routine and
        // differ only in text, severity and the function applied to the notification.
        invoke(showNotificationMethod, null, ReflectionAccess.args(notificationTitle, notificationMessage, channel, group, severity,
                (Function<Notification, Notification>) n -> {
                    long traversalPolicy = 1949665649852L;
                    short magic1 = (short) ((traversalPolicy ^ 0x10d8795a9f2cL) >>> 48);
                    long magic2 = ((traversalPolicy ^ 0x10d8795a9f2cL) << 16) >>> 16;
                    long key = traversalPolicy ^ 0x4266da42d37bL;

                    // With the flag off, the loop returns right after the first action is added,
                    // so at most one action is attached; with it on, every item is added.
                    boolean needDialog = isDisabled();
                    Object actionItems = invoke(ReflectionAccess.method(-1828800048304546624L, traversalPolicy), notificationSpec, ReflectionAccess.args(magic1, magic2));
                    Iterator iterator = (Iterator) invoke(ReflectionAccess.method(-1881493709334680350L, traversalPolicy), actionItems, ReflectionAccess.noArgs());
                    // The loop goes on while the reflective call on the iterator yields true, and
                    // each item is read through a second call and converted to a
                    // NotificationAction with key.
                    while ((Boolean) invoke(ReflectionAccess.method(-1879755093594312057L, traversalPolicy), iterator, ReflectionAccess.noArgs())) {
                        ActionItem item = (ActionItem) invoke(ReflectionAccess.method(-1879685805227011671L, traversalPolicy), iterator, ReflectionAccess.noArgs());
                        Notification result = n.addAction((NotificationAction) invoke(ReflectionAccess.method(-1828739534251263068L, traversalPolicy), item, ReflectionAccess.args(key)));
                        if (needDialog) {
                            return result;
                        }
                    }
                    return n;
                }));
    }

    /**
     * Parses an XML payload and returns a descriptor, or null when the root element name differs,
     * required text is missing with the flag on, or anything in parsing or reflection throws.
     * Callers therefore cannot tell a foreign format from a broken one.
     */
    private static NotificationSpec parseNotification(@NlsContexts.NotificationTitle String title, String xml, long magic) {
        boolean showDialog = isEnabled();
        try {
            @NlsSafe Element root = JDOMUtil.load(xml);
            // The root name is compared with a decoded constant; any other document is treated as
            // not a notification and yields null.
            if (!decodeString(202241010 + (char) -27169, -202241010 + -(char) -1118, (int) magic).equals(root.getName())) {
                return null;
            }

            // All child lookups pass the root's namespace, so children in a different namespace
            // are not found and read as null.
            Namespace namespace = root.getNamespace();
            String content = root.getChildText(decodeString(202241010 + (char) -27170, 202372080 - (char) -446, (int) magic), namespace);
            String iconName = content;
            // With the flag on, content is required and the icon name comes from its own child
            // element; with it off, the icon name is left equal to content.
            if (showDialog) {
                if (content == null) {
                    return null;
                }
                iconName = root.getChildText(decodeString(202241010 + (char) -27163, -202241010 + -(char) -23105, (int) magic), namespace);
            }
            String dialogTitle = root.getChildText(decodeString(202241010 + (char) -27164, -202241010 + -(char) -4300, (int) magic), namespace);

            NotificationSettings notificationSettings;
            // Picks settings from the title element by comparing it with decoded names. With a
            // positive magic and the flag on, three names map in order to three static fields read
            // through ReflectionAccess.field(...).get(null); any other title, including a missing
            // one, leaves the settings null.
            selection:
            {
                boolean matches = decodeString(202241010 + (char) -27165, -202241010 + -(char) -13824, (int) magic).equals(dialogTitle);
                if (magic > 0 && showDialog) {
                    if (matches) {
                        notificationSettings = (NotificationSettings) ReflectionAccess.field(7539502972648984265L, magic).get(null);
                        // Leaving the labeled block skips the later comparisons and the final null
                        // assignment, so the first matching name wins.
                        break selection;
                    }
                    matches = decodeString(202241010 + (char) -27166, -202241010 + -(char) -11267, (int) magic).equals(dialogTitle);
                }
                if (showDialog) {
                    if (matches) {
                        notificationSettings = (NotificationSettings) ReflectionAccess.field(7539445495014879050L, magic).get(null);
                        if (magic >= 0) {
                            break selection;
                        }
                    } else {
                        matches = decodeString(202241010 + (char) -27159, 202241010 + (char) -16885, (int) magic).equals(dialogTitle);
                    }
                }
                if (matches) {
                    notificationSettings = (NotificationSettings) ReflectionAccess.field(7539366588676657582L, magic).get(null);
                    if (showDialog) {
                        break selection;
                    }
                }
                // Reached only when no comparison matched along the taken path, giving descriptor
                // settings of null.
                notificationSettings = null;
            }

            Element actionsElement = root.getChild(decodeString(202241010 + (char) -27160, -202241010 + -(char) -13794, (int) magic), namespace);
            Object actionsValue = actionsElement;
            List actions;
            // Builds the action list: when the actions element exists (and magic is not negative),
            // every child with the expected name adds one ActionPair, and only when both its text
            // and value children are present.
            collect:
            {
                if (magic >= 0) {
                    if (actionsElement != null) {
                        actions = new ArrayList<>();
                        List children = actionsElement.getChildren(decodeString(202241010 + (char) -27161, -202372080 - -(char) -2349, (int) magic), namespace);
                        // The list is walked through reflective calls on an iterator rather than a
                        // for-each loop; the first call returns the iterator and the loop stops
                        // when the next check yields false.
                        Iterator i = (Iterator) invoke(ReflectionAccess.method(7770310333650412431L, magic), children, ReflectionAccess.noArgs());
                        do {
                            if (!(Boolean) invoke(ReflectionAccess.method(7770649461172599992L, magic), i, ReflectionAccess.noArgs())) {
                                break;
                            }
                            Element child = (Element) invoke(ReflectionAccess.method(7770155799535951766L, magic), i, ReflectionAccess.noArgs());
                            String actionText = child.getChildText(decodeString(202241010 + (char) -27162, -202372080 - -(char) -1806, (int) magic), namespace);
                            // With the flag off, leaving the block before any assignment to
                            // actions happens on the first child.
                            if (!showDialog) {
                                break collect;
                            }
                            if (actionText == null) {
                                // In a do-while, continue jumps to the showDialog condition, so a
                                // child without text is skipped and the next one is examined.
                                continue;
                            }
                            String actionValue = child.getChildText(decodeString(202241010 + (char) -27155, 202241010 + (char) -20858, (int) magic), namespace);
                            if (magic >= 0 && actionValue != null) {
                                invoke(ReflectionAccess.method(7722714834146210145L, magic), actions, ReflectionAccess.args(new ActionPair(actionText, actionValue)));
                            }
                        } while (showDialog);
                        // With the flag on this always leaves the block, so the list just built
                        // becomes the result.
                        if (magic <= 0 || showDialog) {
                            break collect;
                        }
                    }
                    // Taken when the actions element is absent: the list comes from a static
                    // no-argument call instead of being built here.
                    actionsValue = invoke(ReflectionAccess.method(7719323400573506687L, magic), null, ReflectionAccess.noArgs());
                }
                actions = (List) actionsValue;
            }

            // Bundles the selected settings, icon name, caller title, content text and action
            // list; because the method returns NotificationSpec, the descriptor is one.
            return new NotificationDescriptor(notificationSettings, iconName, title, content, actions);
        } catch (Throwable t) {
            return null;
        }
    }

    public static void showInProductDialog(Asset account, NotificationSpec notificationSpec, long key) {
        // All working keys are key XORed with separate constants; two of them are further split
        // into a 16-bit short and a 48-bit long for calls that take both.
        long code = key ^ 0x1630fe6a9e93L;
        short region = (short) (code >>> 48);
        long clientId = (code << 16) >>> 16;
        long projectKey = key ^ 0x69e4c7d795bcL;
        long minutes = key ^ 0x6c25e22ff56fL;
        long tags = key ^ 0x4196475776c5L;
        long settings = key ^ 0x77b0eb24ad42L;
        long user = key ^ 0x96346e5c0eeL;

        long seed = key ^ 0x2df9721ecfa8L;
        short source = (short) (seed >>> 48);
        long active = (seed << 16) >>> 16;
        boolean unmarked = isDisabled();

        Object header = notificationSpec;
        boolean resolveHeader = true;
        // Decides between scheduling the in-product dialog and falling through to a regular
        // notification. With the flag on, the account check must pass, key must be positive, a
        // value read from the spec must be non-negative, and InProductNotificationDialog must
        // report itself enabled; failing any step falls through.
        inProduct:
        {
            // The account is asked with the split region and client id; its boolean becomes 1 or 0
            // so the same variable can later hold the integer read from the spec.
            int state = (Boolean) invoke(ReflectionAccess.method(241879393659486548L, key), account, ReflectionAccess.args(region, clientId)) ? 1 : 0;
            if (!unmarked) {
                if (state == 0) {
                    break inProduct;
                }
                if (key <= 0) {
                    // For a non-positive key the header is left as the spec object itself, not the
                    // value read from it below.
                    resolveHeader = false;
                    break inProduct;
                }
                state = (Integer) invoke(ReflectionAccess.method(246489177197276581L, key), notificationSpec, ReflectionAccess.args(projectKey));
            }
            if (key > 0) {
                if (state < 0) {
                    break inProduct;
                }
                state = InProductNotificationDialog.enabled() ? 1 : 0;
            }
            if (state == 0) {
                break inProduct;
            }
            var application = ApplicationManager.getApplication();
            // The Runnable is handed, with a non-modal ModalityState, to a reflective call on the
            // application, so the dialog is built, shown and its action handled later rather than
            // on this call's stack.
            var runnable = ReflectionAccess.args((Runnable) () -> {
                long key1 = 50158453799137L;
                var access = ReflectionAccess.args(key1 ^ 0x76df6ed8ac15L);
                int localId = (Integer) invoke(ReflectionAccess.method(4234135313814737932L, key1), notificationSpec, access);

                long currentId = (Long) invoke(ReflectionAccess.method(4138023205679322129L, key1), null, ReflectionAccess.noArgs());
                // Uses values read from the spec and from a static call when the runnable runs,
                // not when it was scheduled.
                var dialog = new InProductNotificationDialog(null, localId, currentId);
                dialog.show();
                dialog.handleAction();
            }, ModalityState.nonModal());
            invoke(ReflectionAccess.method(59854053286825466L, key), application, runnable);

            // With the flag on, a scheduled dialog replaces the notification: the method returns
            // and the code below is skipped.
            if (!unmarked) {
                return;
            }
        }
        if (resolveHeader) {
            header = invoke(ReflectionAccess.method(246608037801709565L, key), notificationSpec, ReflectionAccess.args(minutes));
        }

        // The expiry value and a second spec value are both read from the spec; the notification
        // type is then derived from that second value, not taken from the caller.
        var expiredAt = invoke(ReflectionAccess.method(246653753487921269L, key), notificationSpec, ReflectionAccess.args(tags));
        var markedExpired = invoke(ReflectionAccess.method(246556310625524426L, key), notificationSpec, ReflectionAccess.args(settings));

        var notificationType = invoke(ReflectionAccess.method(246730512340071513L, key), markedExpired, ReflectionAccess.args(user));
        // Shows the notification with the resolved header and values plus the split source and
        // active keys; the function attaches the spec's actions.
        invoke(ReflectionAccess.method(57812292142882499L, key), null, ReflectionAccess.args(header, expiredAt, source, active, notificationType,
                (Function<Notification, Notification>) n -> {
                    long traversalPolicy = 119813008898827L;
                    short magic1 = (short) ((traversalPolicy ^ 0x7de5abafc09bL) >>> 48);
                    long magic2 = ((traversalPolicy ^ 0x7de5abafc09bL) << 16) >>> 16;
                    long actionKey = traversalPolicy ^ 0x2f5b08b78cccL;

                    // Same rule as in showNotification, written with the opposite test: with the
                    // flag off, the function returns after the first action is added.
                    boolean needDialog = ReportFlags.isEnabled();
                    Object actionItems = invoke(ReflectionAccess.method(-5104371447445175433L, traversalPolicy), notificationSpec, ReflectionAccess.args(magic1, magic2));
                    Iterator iterator = (Iterator) invoke(ReflectionAccess.method(-5020112474699189419L, traversalPolicy), actionItems, ReflectionAccess.noArgs());
                    while ((Boolean) invoke(ReflectionAccess.method(-5017386505490846416L, traversalPolicy), iterator, ReflectionAccess.noArgs())) {
                        ActionItem item = (ActionItem) invoke(ReflectionAccess.method(-5017732888940196322L, traversalPolicy), iterator, ReflectionAccess.noArgs());
                        Notification result = n.addAction((NotificationAction) invoke(ReflectionAccess.method(-5104709055372844013L, traversalPolicy), item, ReflectionAccess.args(actionKey)));
                        if (!needDialog) {
                            return result;
                        }
                    }
                    return n;
                }));
    }

    public static void notifyWithActions(@NlsContexts.NotificationTitle String productName, @NlsContexts.NotificationContent String message, short magic,
                                         long key, NotificationType notificationType, Function<Notification, Notification> function) {
        // Joins magic (top 16 bits) and the low 48 bits of key into one key, as in
        // applyFocusTraversalKeys.
        long seed = (((long) magic) << 48) | ((key << 16) >>> 16);
        // The callback is handed to a static reflective call together with a derived key instead
        // of running now; its argument is not used inside.
        invoke(ReflectionAccess.method(-3496215902899203803L, seed), null, ReflectionAccess.args(seed ^ 0x1A49ADD016L,
                (AppCallback) e -> {
                    long idx = 14756216638018L;
                    long desc = idx ^ 0x3A5DD4D705BAL;
                    long lifetime = idx ^ 0xFA25395F491L;
                    short channel = (short) (lifetime >>> 48);
                    long group = (lifetime << 16) >>> 16;

                    // Expire earlier notifications with the same type, title and content
                    invoke(ReflectionAccess.method(605435437582003657L, idx), null, ReflectionAccess.args(
                            (Predicate<Notification>) n -> {
                                long prefix = 41465556643019L;
                                boolean enabled = isEnabled();
                                // One two-argument reflective method compares each field pair.
                                // With the flag on, type, title and content must all match; with
                                // it off, only the type is compared.
                                boolean matches = (Boolean) invoke(ReflectionAccess.method(3278609979782236942L, prefix), null, ReflectionAccess.args(
                                        notificationType, n.getType()));
                                if (!enabled) {
                                    return matches;
                                }
                                if (!matches) {
                                    return false;
                                }
                                matches = (Boolean) invoke(ReflectionAccess.method(3278609979782236942L, prefix), null, ReflectionAccess.args(
                                        productName, n.getTitle()));
                                if (!matches) {
                                    return false;
                                }
                                return (Boolean) invoke(ReflectionAccess.method(3278609979782236942L, prefix), null, ReflectionAccess.args(
                                        message, n.getContent()));
                            }, desc));

                    // The caller's function is applied reflectively to a fresh ProductNotification
                    // built from the caller's text and type and the split channel and group, and
                    // its result is what gets posted.
                    Notification notification = (Notification) invoke(ReflectionAccess.method(860680103913329697L, idx), function,
                            ReflectionAccess.args(new ProductNotification(productName, message, channel, group, notificationType)));
                    // Posted through the message bus with no project argument, after the predicate
                    // above has had its chance to clear earlier entries.
                    Notifications.Bus.notify(notification);
                }));
    }

    public static void expireNotifications(Predicate<ProductNotification> predicate, long key) {
        NotificationsManager manager = NotificationsManager.getNotificationsManager();
        // Reads the currently registered ProductNotification instances as an array snapshot, so
        // expiring entries while walking it does not disturb the walk.
        ProductNotification[] notifications = manager.getNotificationsOfType(ProductNotification.class, null);
        int length = notifications.length;
        boolean enabled = isEnabled();
        int i = 0;
        while (i < length) {
            ProductNotification n = notifications[i];
            // With a positive key and the flag on, each notification is tested once through the
            // predicate, called reflectively, and expired when it matches.
            if (key > 0 && enabled) {
                if ((Boolean) invoke(ReflectionAccess.method(1032683863537457931L, key), predicate, ReflectionAccess.args(n))) {
                    n.expire();
                }
                i++;
            }
            // With the flag off, the loop exits on its first pass without testing or expiring
            // anything.
            if (!enabled) {
                break;
            }
        }
    }

    public static void consumeThenRun(Consumer consumer, Runnable runnable, short clientId, long key) {
        // Joins clientId (top 16 bits) with the low 48 bits of key; the result both resolves the
        // method and, XORed with a constant, is passed along with a ConsumerRunnable that holds
        // the consumer and the runnable together.
        long seed = (((long) clientId) << 48) | ((key << 16) >>> 16);
        invoke(ReflectionAccess.method(9042295829707531043L, seed), null, ReflectionAccess.args(seed ^ 0x421493846210L, new ConsumerRunnable(consumer, runnable)));
    }

    /**
     * Defers the callback until the application exists and has reached APP_READY, then passes it
     * the Application; a disposed application gets an error value instead. A negative key returns
     * without scheduling anything.
     */
    public static void invokeLaterWhenReady(@NotNull long key, @NotNull AppCallback callback) {
        boolean enabled = isEnabled();
        if (key < 0) {
            return;
        }
        // A null callback with the flag on triggers a static call with code 0; the same pattern
        // passes 1, 2 and 3 in the helpers below.
        if (enabled && callback == null) {
            invoke(ReflectionAccess.method(2077673650586556730L, key), null, ReflectionAccess.args(0));
        }
        // The check runs later on the Swing event thread, not on the caller's thread, so the
        // caller never blocks.
        SwingUtilities.invokeLater(() -> {
            long idx = 53521611561425L;
            long timeout = idx ^ 0x78E499DB6E25L;
            long error = idx ^ 0x1EB1FB9BA684L;
            boolean unmarked = isDisabled();

            Application app = ApplicationManager.getApplication();
            // With the flag on, an absent application or an unreached APP_READY schedules a retry
            // and stops this attempt.
            if (unmarked || app == null || !LoadingState.APP_READY.isOccurred()) {
                // Not ready yet: retry later
                Runnable runnable = () -> {
                    long retryKey = 503228139247L;
                    // The retry goes back through a static reflective call with the same callback,
                    // so the readiness check repeats until it passes.
                    invoke(ReflectionAccess.method(537596320783849770L, retryKey), null, ReflectionAccess.args(retryKey ^ 0x1f33d4d21819L, callback));
                };
                // Waits longer (3000 ms) when no application exists yet than when it exists but is
                // still loading (100 ms).
                long delayMillis = app == null ? 3000L : 100L;
                invoke(ReflectionAccess.method(2014317084213960321L, idx), null, ReflectionAccess.args(delayMillis, runnable, timeout));
                if (!unmarked) {
                    return;
                }
            }

            // A disposed application still reaches the callback, through a different call with the
            // error key, instead of being silently dropped.
            if (app.isDisposed()) {
                invoke(ReflectionAccess.method(2014420385097289322L, idx), callback, ReflectionAccess.args(error));
                if (!unmarked) {
                    return;
                }
            }
            // Reached with the flag on only when the application is ready and not disposed.
            invoke(ReflectionAccess.method(1729581921865791741L, idx), callback, ReflectionAccess.args(app));
        });
    }

    public static void runLater(@NotNull long key, @NotNull Runnable runnable) {
        // A null runnable with a non-negative key triggers a static call with code 1; a
        // non-positive key then returns before anything is scheduled.
        if (key >= 0 && runnable == null) {
            invoke(ReflectionAccess.method(6825801107682155349L, key), null, ReflectionAccess.args(1));
        }
        LoadingState state = LoadingState.APP_READY;
        if (key <= 0) {
            return;
        }
        boolean ready = state.isOccurred();
        // Once APP_READY has occurred and an application exists, the runnable goes to the shared
        // application executor through a reflective call.
        if (ready && ApplicationManager.getApplication() != null) {
            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            invoke(ReflectionAccess.method(6727293659944475584L, key), executor, ReflectionAccess.args(runnable));
            return;
        }
        ScheduledExecutorService scheduledExecutor = AppExecutorUtil.getAppScheduledExecutorService();
        // Otherwise a wrapper is scheduled 3000 ms later on the scheduled executor, and it
        // re-enters through a static call with the same runnable so the readiness check is
        // repeated.
        Runnable delayed = () -> {
            long index = 99557735578009L;
            invoke(ReflectionAccess.method(-4928257520363776812L, index), null, ReflectionAccess.args(index ^ 0x3916eda2e500L, runnable));
        };
        invoke(ReflectionAccess.method(6770553327187380826L, key), scheduledExecutor, ReflectionAccess.args(delayed, 3000L, TimeUnit.MILLISECONDS));
    }

    /**
     * Runs the runnable once the application has started: it is deferred while APP_READY is
     * unreached, run at once if the application is already disposed, and otherwise tied to the
     * application lifecycle topic.
     */
    public static void runWhenAppStarted(@NotNull Runnable runnable, long key) {
        long monitorId = key ^ 0x327544c0a4a6L;
        // Unlike runLater, the null check with code 2 happens for every key, before the
        // negative-key return.
        if (runnable == null) {
            invoke(ReflectionAccess.method(-3354895475609807714L, key), null, ReflectionAccess.args(2));
        }

        LoadingState state = LoadingState.APP_READY;
        if (key < 0) {
            return;
        }

        if (!state.isOccurred() || ApplicationManager.getApplication() == null) {
            // Schedules a 3000 ms retry through a static call; the wrapper hands the same runnable
            // back through another static call with a derived key, and this attempt ends.
            invoke(ReflectionAccess.method(-3353211230578207742L, key), null, ReflectionAccess.args(3000L,
                    (Runnable) () -> {
                        long index = 134708018020207L;
                        invoke(ReflectionAccess.method(-136977803653642459L, index), null, ReflectionAccess.args(runnable, index ^ 0xb882312c3dL));
                    }, monitorId));
            return;
        }

        Application application = ApplicationManager.getApplication();
        // A disposed application will publish no more lifecycle events, so the runnable runs
        // immediately on the calling thread instead of waiting on the bus.
        if (key > 0 && application.isDisposed()) {
            runnable.run();
        } else {
            // The runnable is wrapped in a LifecycleRunnable and subscribed to
            // AppLifecycleListener.TOPIC through a simple connection on the application message
            // bus.
            application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new LifecycleRunnable(runnable));
        }
    }

    public static boolean invokeNonModal(long key, Runnable runnable) {
        long index = key ^ 0x2cabd2741421L;
        // Splits the derived index into its high 16 bits as a short and its low 48 bits as a long,
        // and passes both with the runnable and a non-modal ModalityState; the returned Boolean is
        // unboxed as the result.
        return (Boolean) invoke(ReflectionAccess.method(3476490920805860208L, key), null,
                ReflectionAccess.args((short) (index >>> 48), runnable, (index << 16) >>> 16, ModalityState.nonModal()));
    }

    public static boolean invokeInModality(short magic, @NotNull Runnable runnable, long key, @NotNull ModalityState state) {
        // Joins magic (top 16 bits) with the low 48 bits of key, then derives the holder tag,
        // holder key and the key for reading the result.
        long index = (((long) magic) << 48) | ((key << 16) >>> 16);
        long holderSeed = index ^ 0x5c54ea842e30L;
        short holderTag = (short) (holderSeed >>> 48);
        long holderKey = (holderSeed << 16) >>> 16;
        long creationTimestamp = index ^ 0x177d75813fL;

        if (state == null) {
            // A null modality state triggers a static call with code 3 before anything runs.
            invoke(ReflectionAccess.method(2878195517577404958L, index), null, ReflectionAccess.args(3));
        }
        // Starts as TRUE and is changed only when the requested modality is not accepted; the
        // holder exists so the lambda can report back.
        var enforceModality = new ResultHolder<>(Boolean.TRUE, holderTag, holderKey);
        // Runs the lambda on the event thread and waits for it, so when the holder is read below
        // the lambda has finished.
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long idx = 53467898899754L;
            short lockCount = (short) ((idx ^ 0x32c431bdb0f0L) >>> 48);
            long filter = ((idx ^ 0x32c431bdb0f0L) << 16) >>> 16;

            boolean enabled = isEnabled();
            Application app = ApplicationManager.getApplication();
            // With an application present, if the current modality does not accept the requested
            // state, the holder is set to FALSE and, with the flag on, the runnable is skipped.
            if (app != null && !ModalityState.current().accepts(state)) {
                invoke(ReflectionAccess.method(-1211509331639994996L, idx), enforceModality, ReflectionAccess.args(Boolean.FALSE, lockCount, filter));
                if (enabled) {
                    return;
                }
            }
            runnable.run();
        });

        // Reads the holder back: true when the runnable ran under an accepted modality, false when
        // it was refused.
        return (Boolean) invoke(ReflectionAccess.method(2870906528300836740L, index), enforceModality, ReflectionAccess.args(creationTimestamp));
    }

    /**
     * Builds an IllegalArgumentException from a decoded format and three decoded arguments and
     * throws it. The first argument differs only for code 3; the third is picked by code 1, 2 or
     * 3, with any other code using a default.
     */
    private static void throwFormattedError(int magic) {
        long timestamp = 125947897981704L;
        // Every lookup here uses the same fixed timestamp, so only the first argument picks the
        // slot and the second seeds the character key.
        String format = decodeString(2017953720 + 16541, 2017953720 + 26084, (int) timestamp);
        Object[] formatArgs = new Object[3];
        formatArgs[0] = magic == 3
                ? decodeString(2017953720 + 16543, -2017953720 - 2477, (int) timestamp)
                : decodeString(2017953720 + 16542, 2017953720 + 4271, (int) timestamp);
        formatArgs[1] = decodeString(2017953720 + 16528, 2017953720 - 436, (int) timestamp);
        switch (magic) {
            case 1:
                formatArgs[2] = decodeString(2017953720 + 16530, -2017953720 - 14897, (int) timestamp);
                break;
            case 2:
                formatArgs[2] = decodeString(2017953720 + 16531, 2017953720 + 5854, (int) timestamp);
                break;
            case 3:
                formatArgs[2] = decodeString(2017953720 + 16532, 2017953720 + 21529, (int) timestamp);
                break;
            default:
                formatArgs[2] = decodeString(2017953720 + 16529, -2017953720 - 7750, (int) timestamp);
                break;
        }
        // String.format fills the format with the three arguments; the method never returns
        // normally.
        throw new IllegalArgumentException(String.format(format, formatArgs));
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDisabled() {
        return !isEnabled();
    }

    /**
     * Returns the given throwable unchanged.
     */
    private static Throwable passThrough(Throwable throwable) {
        return throwable;
    }

    /**
     * Returns the string in one of the 21 slots, decoding it on first use. The slot index is key
     * XOR timestamp XOR a fixed constant, cut to 16 bits; it must fall below 21.
     */
    private static String decodeString(int key, int seed, int timestamp) {
        int index = (key ^ timestamp ^ 0xffffe350) & 65535;
        // The cache is keyed by index only, so whichever seed and timestamp reach a slot first fix
        // its text, and later calls for that slot return the cached string whatever seed they
        // pass.
        if (decodedCache[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            // The low byte of the first stored character selects a per-string subkey from this
            // 256-case table; it is subtracted from both running keys below.
            int subKey = switch (((int) chars[0]) & 255) {
                case 0 -> 194;
                case 1 -> 16;
                case 2 -> 127;
                case 3 -> 178;
                case 4 -> 187;
                case 5 -> 179;
                case 6 -> 98;
                case 7 -> 241;
                case 8 -> 83;
                case 9 -> 44;
                case 10 -> 20;
                case 11 -> 99;
                case 12 -> 171;
                case 13 -> 174;
                case 14 -> 39;
                case 15 -> 104;
                case 16 -> 156;
                case 17 -> 152;
                case 18 -> 58;
                case 19 -> 236;
                case 20 -> 111;
                case 21 -> 48;
                case 22 -> 248;
                case 23 -> 70;
                case 24 -> 208;
                case 25 -> 88;
                case 26 -> 51;
                case 27 -> 204;
                case 28 -> 53;
                case 29 -> 147;
                case 30 -> 69;
                case 31 -> 102;
                case 32 -> 195;
                case 33 -> 18;
                case 34 -> 10;
                case 35 -> 160;
                case 36 -> 132;
                case 37 -> 45;
                case 38 -> 143;
                case 39 -> 203;
                case 40 -> 121;
                case 41 -> 216;
                case 42 -> 184;
                case 43 -> 234;
                case 44 -> 61;
                case 45 -> 246;
                case 46 -> 78;
                case 47 -> 33;
                case 48 -> 9;
                case 49 -> 165;
                case 50 -> 114;
                case 51 -> 128;
                case 52 -> 183;
                case 53 -> 65;
                case 54 -> 64;
                case 55 -> 230;
                case 56 -> 93;
                case 57 -> 249;
                case 58 -> 28;
                case 59 -> 63;
                case 60 -> 5;
                case 61 -> 19;
                case 62 -> 55;
                case 63 -> 245;
                case 64 -> 7;
                case 65 -> 91;
                case 66 -> 144;
                case 67 -> 197;
                case 68 -> 250;
                case 69 -> 29;
                case 70 -> 225;
                case 71 -> 205;
                case 72 -> 1;
                case 73 -> 221;
                case 74 -> 163;
                case 75 -> 188;
                case 76 -> 185;
                case 77 -> 211;
                case 78 -> 168;
                case 79 -> 123;
                case 80 -> 56;
                case 81 -> 125;
                case 82 -> 191;
                case 83 -> 24;
                case 84 -> 85;
                case 85 -> 6;
                case 86 -> 220;
                case 87 -> 118;
                case 88 -> 139;
                case 89 -> 90;
                case 90 -> 14;
                case 91 -> 87;
                case 92 -> 200;
                case 93 -> 112;
                case 94 -> 173;
                case 95 -> 253;
                case 96 -> 175;
                case 97 -> 227;
                case 98 -> 224;
                case 99 -> 124;
                case 100 -> 95;
                case 101 -> 82;
                case 102 -> 37;
                case 103 -> 86;
                case 104 -> 76;
                case 105 -> 135;
                case 106 -> 89;
                case 107 -> 212;
                case 108 -> 34;
                case 109 -> 228;
                case 110 -> 238;
                case 111 -> 134;
                case 112 -> 166;
                case 113 -> 109;
                case 114 -> 217;
                case 115 -> 153;
                case 116 -> 25;
                case 117 -> 94;
                case 118 -> 229;
                case 119 -> 41;
                case 120 -> 231;
                case 121 -> 11;
                case 122 -> 107;
                case 123 -> 60;
                case 124 -> 22;
                case 125 -> 222;
                case 126 -> 155;
                case 127 -> 244;
                case 128 -> 252;
                case 129 -> 38;
                case 130 -> 199;
                case 131 -> 136;
                case 132 -> 17;
                case 133 -> 142;
                case 134 -> 145;
                case 135 -> 141;
                case 136 -> 115;
                case 137 -> 192;
                case 138 -> 149;
                case 139 -> 52;
                case 140 -> 113;
                case 141 -> 219;
                case 142 -> 182;
                case 143 -> 181;
                case 144 -> 79;
                case 145 -> 233;
                case 146 -> 140;
                case 147 -> 137;
                case 148 -> 74;
                case 149 -> 159;
                case 150 -> 67;
                case 151 -> 108;
                case 152 -> 35;
                case 153 -> 32;
                case 154 -> 36;
                case 155 -> 172;
                case 156 -> 21;
                case 157 -> 161;
                case 158 -> 162;
                case 159 -> 158;
                case 160 -> 150;
                case 161 -> 97;
                case 162 -> 66;
                case 163 -> 190;
                case 164 -> 3;
                case 165 -> 12;
                case 166 -> 146;
                case 167 -> 177;
                case 168 -> 186;
                case 169 -> 57;
                case 170 -> 72;
                case 171 -> 92;
                case 172 -> 100;
                case 173 -> 43;
                case 174 -> 4;
                case 175 -> 215;
                case 176 -> 54;
                case 177 -> 15;
                case 178 -> 40;
                case 179 -> 110;
                case 180 -> 164;
                case 181 -> 31;
                case 182 -> 151;
                case 183 -> 251;
                case 184 -> 193;
                case 185 -> 68;
                case 186 -> 176;
                case 187 -> 75;
                case 188 -> 218;
                case 189 -> 116;
                case 190 -> 180;
                case 191 -> 157;
                case 192 -> 126;
                case 193 -> 206;
                case 194 -> 148;
                case 195 -> 169;
                case 196 -> 23;
                case 197 -> 8;
                case 198 -> 196;
                case 199 -> 243;
                case 200 -> 101;
                case 201 -> 81;
                case 202 -> 59;
                case 203 -> 106;
                case 204 -> 247;
                case 205 -> 242;
                case 206 -> 202;
                case 207 -> 207;
                case 208 -> 122;
                case 209 -> 47;
                case 210 -> 167;
                case 211 -> 189;
                case 212 -> 240;
                case 213 -> 0;
                case 214 -> 46;
                case 215 -> 223;
                case 216 -> 129;
                case 217 -> 13;
                case 218 -> 235;
                case 219 -> 138;
                case 220 -> 42;
                case 221 -> 133;
                case 222 -> 105;
                case 223 -> 80;
                case 224 -> 27;
                case 225 -> 26;
                case 226 -> 131;
                case 227 -> 210;
                case 228 -> 103;
                case 229 -> 213;
                case 230 -> 30;
                case 231 -> 96;
                case 232 -> 201;
                case 233 -> 50;
                case 234 -> 77;
                case 235 -> 239;
                case 236 -> 120;
                case 237 -> 226;
                case 238 -> 209;
                case 239 -> 170;
                case 240 -> 232;
                case 241 -> 71;
                case 242 -> 214;
                case 243 -> 119;
                case 244 -> 62;
                case 245 -> 198;
                case 246 -> 2;
                case 247 -> 73;
                case 248 -> 254;
                case 249 -> 84;
                case 250 -> 130;
                case 251 -> 255;
                case 252 -> 237;
                case 253 -> 49;
                case 254 -> 154;
                default -> 117;
            };
            // Two running 8-bit keys come from seed XOR timestamp: the low byte and the next byte,
            // each minus subKey and wrapped into 0..255. For example 0x1234 with subKey 0x40 gives
            // 0x34-0x40 = -12, so 244, and 0x12-0x40 = -46, so 210.
            int offset = (seed ^ timestamp) & 255;
            offset -= subKey;
            if (offset < 0)
                offset += 256;
            int idStartPos = ((seed ^ timestamp) & 65535) >>> 8;
            idStartPos -= subKey;
            if (idStartPos < 0)
                idStartPos += 256;
            // Even positions use one running key and odd positions the other; after each character
            // its key is rotated left by five within eight bits and mixed with the decoded
            // character, so every character depends on those before it and decoding must proceed
            // in order.
            for (int i = 0; i < chars.length; i++) {
                int charLSB = i % 2;
                if (charLSB == 0) {
                    chars[i] ^= offset;
                    offset = ((offset << 5) | (offset >>> 3));
                    offset ^= chars[i];
                    offset &= 255;
                } else {
                    chars[i] ^= idStartPos;
                    idStartPos = ((idStartPos << 5) | (idStartPos >>> 3));
                    idStartPos ^= chars[i];
                    idStartPos &= 255;
                }
            }
            // Interned so repeated lookups and equals checks against parsed text share one
            // instance.
            decodedCache[index] = new String(chars).intern();
        }
        return decodedCache[index];
    }

    /**
     * Invokes the method reflectively; an exception thrown by the invoked method itself is rethrown unwrapped.
     */
    private static Object invoke(Method method, Object target, Object[] args) {
        // InvocationTargetException is unwrapped so callers see the exception the target itself
        // threw; reflection failures such as IllegalAccessException are rethrown as they are.
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Relies on the erased cast to T, so checked exceptions propagate without a throws clause; the
     * declared RuntimeException return exists only so callers can write throw sneakyThrow(...) and
     * the compiler sees the path end. It never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
