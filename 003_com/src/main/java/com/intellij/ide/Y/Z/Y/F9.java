/*
 * Builds a D subclass whose constructor attaches an FY handler to itself and then runs a method
 * found by reflection. L adds external link items and sets related flags, and T fetches a list of
 * link entries, hands it to an object held by this instance under a lock, and registers a callback
 * that records a result or an error. Every collaborator is reached through k: k.c gives an
 * accessor with get and set, k.d gives a Method, and k.a or k.d() gives an argument array, each
 * chosen by long keys. Keys come from a payload XOR-ed with fixed masks, and each Method.invoke
 * unwraps InvocationTargetException so the target's own exception propagates. Strings come from a
 * table the static initializer builds and decodeString decodes lazily.
 */
package com.intellij.ide.Y.Z.Y;

import com.intellij.icons.AllIcons;
import com.intellij.ide.Y.Z.FY;
import com.intellij.ide.bridge.ExternalLinkItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Besides the FY handler and the executor, everything this class touches is state inherited from D
 * or reached through reflective handles. The constructor sets both fields before it invokes any
 * method on the new object, so that method can already see them.
 */
public final class F9 extends D implements k {

  // Set reflectively in the constructor.
  private @NotNull FY O;

  /**
   * Final and set once in the constructor, ahead of the reflective steps. No shown method reads it
   * by name.
   */
  private final @NotNull Executor executor;

    public F9(
            @NotNull com.intellij.ide.Y.a marker, @NotNull com.intellij.ide.Y.S clientSession,
            @NotNull com.intellij.ide.Y.Z.F5 session, @NotNull com.intellij.ide.Y.l.J config, @NotNull long contextPayload,
            @NotNull Executor executor, @NotNull com.intellij.ide.Y.Z.S clientState) {
        // The >>> 48 keeps only bits 63–48, and the cast makes them a short. The << 16 >>> 16
        // clears those bits and keeps bits 47–0, so together the two pieces hold the whole value.
        // Example: 0xABCD_0000_0000_0012L gives the short 0xABCD, which reads as negative, and the
        // long 0x12.
        super((short) ((contextPayload ^ 0x2c4a800e557eL) >>> 48),
                (contextPayload ^ 0x2c4a800e557eL) << 16 >>> 16,
                marker,
                clientSession,
                session,
                config,
                clientState);
        // Every failure, checked or not, leaves through sneakyThrow unchanged. The constructor
        // therefore declares no throws clause yet can still end with a checked exception.
        try {
            // Assigned before the handler is stored and before the reflective call, so the invoked
            // method already sees it set.
            this.executor = executor;
            // The second argument uses a different mask than the value given to super, so FY gets
            // its own key derived from the same payload.
            FY handler = new FY(config, contextPayload ^ 0x2ceb1a134aedL, session, clientSession);
            // The accessor's set writes handler into a field of this, and the key pair picks which
            // field.
            com.jetbrains.codeWithMe.model.k.c(-314413971160544247L, contextPayload).set(this, handler);
            // The array must match the parameter list of the Method looked up next, or invoke
            // throws IllegalArgumentException before the target runs.
            Object[] addLinkItemFuturesArgs = com.jetbrains.codeWithMe.model.k.a(contextPayload ^ 0x7500873ff194L);
            Method addLinkItemFutures = com.jetbrains.codeWithMe.model.k.d(-313711020703593867L, contextPayload);
            try {
                // The receiver is this, so the looked-up method must be declared by this class or
                // one of its supertypes.
                addLinkItemFutures.invoke(this, addLinkItemFuturesArgs);
            } catch (InvocationTargetException ex) {
                // InvocationTargetException only wraps what the target threw. Unwrapping it means
                // callers see the original exception, not the reflection wrapper.
                throw sneakyThrow(ex.getTargetException());
            }
        } catch (Throwable undeclared) {
            // Rethrows anything from above unchanged, including the exception already unwrapped
            // from the target.
            throw sneakyThrow(undeclared);
        }
    }

    // Adds the external link items.
    private void L(long contextPayload) {
        // Builds up to three ExternalLinkItem values and passes each, together with a static
        // handle value and addItemKey, to one add method found by one lookup key. The same lookup
        // key also passes false, null or true to other handles. The first two items and the false
        // and null calls run on every normal path, while the third item and the true call depend
        // on the check in the labelled block.
        try {
            // Every block below reuses these five masked keys. Each id lookup gets messageKey,
            // each item gets itemKey, and each call to the add method gets addItemKey.
            long messageKey = contextPayload ^ 0x7f0cc309f7d0L;
            long itemKey = contextPayload ^ 0x8925df2855cL;
            long addItemKey = contextPayload ^ 0x3a54f9ad040L;
            long sourceKey = contextPayload ^ 0x676b3a7beaabL;
            long flagKey = contextPayload ^ 0x667ac3a4e03eL;
            {
                // get(null) reads a static value, which becomes the first argument of the add call
                // below.
                Object sessionAddLinkItemArgs = com.jetbrains.codeWithMe.model.k.c(736275298939810937L, contextPayload).get(null);
                // The id lookup gets messageKey, a decoded string and an empty Object[]; its
                // String result becomes the item's id.
                Object[] invokeArgs1 = com.jetbrains.codeWithMe.model.k.a(messageKey, decodeString(-1218819930 - -(char) -161, 1218819930 - (char) -4982, (int) contextPayload), new Object[0]);
                Method invoke = com.jetbrains.codeWithMe.model.k.d(628559465252482203L, contextPayload);
                String id;
                try {
                    // The receiver is null, so the looked-up method must be static; Method.invoke
                    // throws NullPointerException for an instance method called this way.
                    id = (String) invoke.invoke(null, invokeArgs1);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
                // Both the id and the last constructor argument of this first item come from the
                // string table. Nothing here reads this object's fields, unlike the second and
                // third items.
                Object[] invokeArgs2 = com.jetbrains.codeWithMe.model.k.a(sessionAddLinkItemArgs, new ExternalLinkItem(id, AllIcons.Ide.External_link_arrow, itemKey,
                        decodeString(-1218819930 - -(char) -162, -1218819930 - -(char) -18453, (int) contextPayload)), addItemKey);
                Method invoke2 = com.jetbrains.codeWithMe.model.k.d(859596370133093848L, contextPayload);
                try {
                    invoke2.invoke(this, invokeArgs2);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
            }
            // Only whether this array is null is tested later; its contents are never read in this
            // method.
            String[] endSession = g.F();
            {
                // Uses the same add lookup key as the item above, but passes false in the item's
                // place, so the target's middle parameter accepts both items and booleans. The
                // static value comes from a handle key different from the first item's.
                Object[] invokeArgs3 = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(736247314872709431L, contextPayload).get(null), false, addItemKey);
                Method invoke3 = com.jetbrains.codeWithMe.model.k.d(859596370133093848L, contextPayload);
                try {
                    invoke3.invoke(this, invokeArgs3);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
            }
            // Alias of the g.F() result, used by the check inside the labelled block.
            String[] loadLinkIframeArgs = endSession;
            String url;
            {
                // Unlike the static reads above, get(this) reads an instance field, so the URL
                // chain starts from this object's own state.
                Object source = com.jetbrains.codeWithMe.model.k.c(841527992787794657L, contextPayload).get(this);
                Object[] mapArgs1 = com.jetbrains.codeWithMe.model.k.a(sourceKey);
                Method map1 = com.jetbrains.codeWithMe.model.k.d(735603633793281282L, contextPayload);
                Object host;
                try {
                    // The chain runs in four steps: a call on the instance value with sourceKey, a
                    // static wrapping call, a call that applies FR::l, and a last call whose only
                    // argument is an empty string. The final result is cast to String, so anything
                    // other than a String or null throws ClassCastException.
                    host = map1.invoke(source, mapArgs1);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
                Object[] wrapArgs = com.jetbrains.codeWithMe.model.k.a(host);
                Method wrapHost = com.jetbrains.codeWithMe.model.k.d(831479747121598553L, contextPayload);
                Object wrappedHost;
                try {
                    wrappedHost = wrapHost.invoke(null, wrapArgs);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
                // The cast fixes the method reference's type to Function<FR, String>. The third
                // item's chain repeats this step with FR::Z in place of FR::l.
                Object[] mapArgs2 = com.jetbrains.codeWithMe.model.k.a((Function<com.intellij.ide.Y.Z.FR, String>) com.intellij.ide.Y.Z.FR::l);
                Method map2 = com.jetbrains.codeWithMe.model.k.d(831736547457118018L, contextPayload);
                Object otp;
                try {
                    otp = map2.invoke(wrappedHost, mapArgs2);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
                Object[] mapArgs3 = com.jetbrains.codeWithMe.model.k.a("");
                Method map3 = com.jetbrains.codeWithMe.model.k.d(777244691922930327L, contextPayload);
                Object urlValue;
                try {
                    urlValue = map3.invoke(otp, mapArgs3);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
                // url is the last argument of the second item.
                url = (String) urlValue;
            }
            // break extraLink skips both the flag query and the call that sends true, and goes
            // straight to the third item. A return inside the block skips the third item.
            extraLink:
            {
                try {
                    {
                        Object sessionAddLinkItemArgs = com.jetbrains.codeWithMe.model.k.c(735848676213410242L, contextPayload).get(null);
                        Object[] invokeArgs1 = com.jetbrains.codeWithMe.model.k.a(messageKey, decodeString(-1218819930 - -(char) -159, -1218819930 - -(char) -15540, (int) contextPayload), new Object[0]);
                        Method invoke = com.jetbrains.codeWithMe.model.k.d(628559465252482203L, contextPayload);
                        String id;
                        try {
                            id = (String) invoke.invoke(null, invokeArgs1);
                        } catch (InvocationTargetException ex) {
                            throw sneakyThrow(ex.getTargetException());
                        }
                        // Same icon, itemKey and add lookup as the first item, but the last
                        // argument is the url computed above instead of a decoded string.
                        Object[] invokeArgs2 = com.jetbrains.codeWithMe.model.k.a(sessionAddLinkItemArgs, new ExternalLinkItem(id, AllIcons.Ide.External_link_arrow, itemKey, url), addItemKey);
                        Method invoke2 = com.jetbrains.codeWithMe.model.k.d(859596370133093848L, contextPayload);
                        try {
                            invoke2.invoke(this, invokeArgs2);
                        } catch (InvocationTargetException ex) {
                            throw sneakyThrow(ex.getTargetException());
                        }
                    }
                    {
                        // Sends false to the handle that is later given true when the flag allows.
                        // If the block is left by break or by the early return, this handle stays
                        // false.
                        Object[] invokeArgs3 = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(735825240949589198L, contextPayload).get(null), false, addItemKey);
                        Method invoke3 = com.jetbrains.codeWithMe.model.k.d(859596370133093848L, contextPayload);
                        try {
                            invoke3.invoke(this, invokeArgs3);
                        } catch (InvocationTargetException ex) {
                            throw sneakyThrow(ex.getTargetException());
                        }
                    }
                    {
                        // Sends null to the handle read with the same key as the third item's. If
                        // the method returns at the flag check, that handle keeps this null and no
                        // third item follows.
                        Object[] invokeArgs4 = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(736009165117228455L, contextPayload).get(null), null, addItemKey);
                        Method invoke4 = com.jetbrains.codeWithMe.model.k.d(859596370133093848L, contextPayload);
                        try {
                            invoke4.invoke(this, invokeArgs4);
                        } catch (InvocationTargetException ex) {
                            throw sneakyThrow(ex.getTargetException());
                        }
                    }
                    // Trace for a payload of zero or more: a non-null g.F() array breaks out, adds
                    // the third item and never sends true. A null array makes the flag call
                    // decide: false returns, and true sends true and then adds the third item.
                    Object enabled = loadLinkIframeArgs;
                    if (contextPayload >= 0L) {
                        if (enabled != null) {
                            break extraLink;
                        }
                        Object[] flagArgs = com.jetbrains.codeWithMe.model.k.a(flagKey);
                        Method flag = com.jetbrains.codeWithMe.model.k.d(834545938300328698L, contextPayload);
                        try {
                            // Static call with flagKey whose result replaces the array as the
                            // value tested below.
                            enabled = flag.invoke(null, flagArgs);
                        } catch (InvocationTargetException ex) {
                            throw sneakyThrow(ex.getTargetException());
                        }
                    }
                    // Unboxing needs a Boolean, so a null flag result throws NullPointerException
                    // here.
                    boolean enabledValue = (Boolean) enabled;
                    if (!enabledValue) {
                        // Leaves the third item's handle at null and the other handle at false.
                        return;
                    }
                } catch (IllegalArgumentException ex) {
                    // wrap hands back the same object, so this rethrows the
                    // IllegalArgumentException unchanged, including one that invoke raises for
                    // mismatched arguments.
                    throw wrap(ex);
                }
                try {
                    // Runs only after a true flag, and flips the handle that was given false in
                    // the labelled block.
                    Object[] invokeArgs3 = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(735825240949589198L, contextPayload).get(null), true, addItemKey);
                    Method invoke3 = com.jetbrains.codeWithMe.model.k.d(859596370133093848L, contextPayload);
                    try {
                        invoke3.invoke(this, invokeArgs3);
                    } catch (InvocationTargetException ex) {
                        throw sneakyThrow(ex.getTargetException());
                    }
                } catch (IllegalArgumentException ex) {
                    throw wrap(ex);
                }
            }
            // Third item: the same id lookup and icon as before, and a URL chain like the second
            // item's but mapped with FR::Z. It is passed together with the handle that was earlier
            // given null.
            Object sessionAddLinkItemArgs = com.jetbrains.codeWithMe.model.k.c(736009165117228455L, contextPayload).get(null);
            Object[] invokeArgs1 = com.jetbrains.codeWithMe.model.k.a(messageKey, decodeString(-1218819930 - -(char) -160, -1218688860 + -(char) -9670, (int) contextPayload), new Object[0]);
            Method invoke = com.jetbrains.codeWithMe.model.k.d(628559465252482203L, contextPayload);
            String id;
            try {
                id = (String) invoke.invoke(null, invokeArgs1);
            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getTargetException());
            }
            Icon icon = AllIcons.Ide.External_link_arrow;
            // Re-reads the instance field instead of reusing the earlier chain, so the value is
            // the field's value at this point.
            Object source = com.jetbrains.codeWithMe.model.k.c(841527992787794657L, contextPayload).get(this);
            Object[] mapArgs1 = com.jetbrains.codeWithMe.model.k.a(sourceKey);
            Method map1 = com.jetbrains.codeWithMe.model.k.d(735603633793281282L, contextPayload);
            Object host;
            try {
                host = map1.invoke(source, mapArgs1);
            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getTargetException());
            }
            Object[] wrapArgs = com.jetbrains.codeWithMe.model.k.a(host);
            Method wrapHost = com.jetbrains.codeWithMe.model.k.d(831479747121598553L, contextPayload);
            Object wrappedHost;
            try {
                wrappedHost = wrapHost.invoke(null, wrapArgs);
            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getTargetException());
            }
            // FR::Z is the only difference from the second item's chain; the static wrap and the
            // empty-string last call are the same.
            Object[] mapArgs2 = com.jetbrains.codeWithMe.model.k.a((Function<com.intellij.ide.Y.Z.FR, String>) com.intellij.ide.Y.Z.FR::Z);
            Method map2 = com.jetbrains.codeWithMe.model.k.d(831736547457118018L, contextPayload);
            Object loadLinkParam;
            try {
                loadLinkParam = map2.invoke(wrappedHost, mapArgs2);
            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getTargetException());
            }
            Object[] mapArgs3 = com.jetbrains.codeWithMe.model.k.a("");
            Method map3 = com.jetbrains.codeWithMe.model.k.d(777244691922930327L, contextPayload);
            Object image;
            try {
                image = map3.invoke(loadLinkParam, mapArgs3);
            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getTargetException());
            }
            // The (String) cast on the chain result throws ClassCastException for any non-String
            // before the item is built.
            Object[] invokeArgs2 = com.jetbrains.codeWithMe.model.k.a(sessionAddLinkItemArgs, new ExternalLinkItem(id, icon, itemKey, (String) image), addItemKey);
            Method invoke2 = com.jetbrains.codeWithMe.model.k.d(859596370133093848L, contextPayload);
            try {
                invoke2.invoke(this, invokeArgs2);
            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getTargetException());
            }
        } catch (Throwable undeclared) {
            // Rethrows unchanged whatever escaped the steps above.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Gets a list of link entries, reports two boolean queries to static and instance methods,
     * then hands the list to an instance-held object while locked on another field, and registers
     * a completion callback on the returned object. It takes no parameter and starts from a fixed
     * payload, so every call derives the same keys.
     */
    @Override
    public void T() {
        try {
            // Fixed payload; each key below is this value XOR a mask, so all keys are identical
            // from call to call.
            long contextPayload = 20634723104528L;
            long guestKey = contextPayload ^ 0x592a1f32600cL;
            // Same split as in the constructor: bits 63–48 become the short and bits 47–0 the
            // long. Both boolean queries take this pair as their last two arguments.
            short guestType = (short) ((int) (guestKey >>> 48));
            long contextLevel = guestKey << 16 >>> 16;
            long removeLinkItemArgs = contextPayload ^ 0x78dd06beaf12L;
            long linkIdArgs = contextPayload ^ 0x774b9d96ee8dL;
            long popupLocationArgs = contextPayload ^ 0x519441fdd592L;
            List linkSpecs;
            try {
                // First query: an instance method called with a static handle value and the split
                // pair. Its Boolean result picks which static source returns the list, and a null
                // result throws NullPointerException at the unboxing.
                Object paymentEnabledArgs = com.jetbrains.codeWithMe.model.k.c(3817603219905744890L, contextPayload).get(null);
                Object[] invokeArgs1 = com.jetbrains.codeWithMe.model.k.a(paymentEnabledArgs, guestType, contextLevel);
                Method invoke = com.jetbrains.codeWithMe.model.k.d(3845870121651567239L, contextPayload);
                Object paymentEnabledArgs2;
                try {
                    paymentEnabledArgs2 = invoke.invoke(this, invokeArgs1);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }

                // A true result reads the list from a static call that takes a decoded string. A
                // false result reads it from a static call whose argument array comes from k.d()
                // with no arguments.
                if ((Boolean) paymentEnabledArgs2) {
                    Object[] invokeArgs2 = com.jetbrains.codeWithMe.model.k.a(decodeString(1700240040 - 9180, -1700240040 - -24205, (int) contextPayload));
                    Method invoke2 = com.jetbrains.codeWithMe.model.k.d(3843230235295226791L, contextPayload);
                    try {
                        linkSpecs = (List) invoke2.invoke(null, invokeArgs2);
                    } catch (InvocationTargetException ex) {
                        throw sneakyThrow(ex.getTargetException());
                    }
                } else {
                    Object[] invokeArgs2 = com.jetbrains.codeWithMe.model.k.d();
                    Method invoke2 = com.jetbrains.codeWithMe.model.k.d(3941697003790862828L, contextPayload);
                    try {
                        linkSpecs = (List) invoke2.invoke(null, invokeArgs2);
                    } catch (InvocationTargetException ex) {
                        throw sneakyThrow(ex.getTargetException());
                    }
                }
            } catch (IllegalArgumentException ex) {
                // Identity wrap, so IllegalArgumentException escapes unchanged.
                throw wrap(ex);
            }

            // Raw List whose element type is whatever the chosen source returned; it is only
            // passed on, never inspected here.
            List items = linkSpecs;
            // Second query: the same instance method and split pair with a different static
            // handle. Its result is cast to Boolean and passed with removeLinkItemArgs to a static
            // call.
            Object[] invokeArgs3 = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(3817743818843568643L, contextPayload)
                    .get(null), guestType, contextLevel);
            Method invoke3 = com.jetbrains.codeWithMe.model.k.d(3845870121651567239L, contextPayload);
            Object paymentConsumedArgs;
            try {
                paymentConsumedArgs = invoke3.invoke(this, invokeArgs3);
            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getTargetException());
            }

            Object[] invokeArgs4 = com.jetbrains.codeWithMe.model.k.a((Boolean) paymentConsumedArgs, removeLinkItemArgs);
            Method invoke4 = com.jetbrains.codeWithMe.model.k.d(3840386146008094639L, contextPayload);
            try {
                invoke4.invoke(null, invokeArgs4);
            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getTargetException());
            }

            // paymentConsumedArgs is reused for three unrelated values: the second query's result,
            // this static call's result, and the object returned inside the lock.
            Object extractIdsArgs = com.jetbrains.codeWithMe.model.k.c(3855063195833523047L, contextPayload).get(null);
            Object[] invokeArgs5 = com.jetbrains.codeWithMe.model.k.d();
            Method invoke5 = com.jetbrains.codeWithMe.model.k.d(3848467306955872924L, contextPayload);
            try {
                paymentConsumedArgs = invoke5.invoke(null, invokeArgs5);
            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getTargetException());
            }

            // Passes the static handle value and the fresh static result to an instance method
            // with linkIdArgs. This happens before the lock is taken.
            Object[] invokeArgs6 = com.jetbrains.codeWithMe.model.k.a(extractIdsArgs, paymentConsumedArgs, linkIdArgs);
            Method invoke6 = com.jetbrains.codeWithMe.model.k.d(3828220997705904917L, contextPayload);
            try {
                invoke6.invoke(this, invokeArgs6);
            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getTargetException());
            }

            // Locks on the F5 held in an instance field. A value of another type throws
            // ClassCastException at the cast, and null throws NullPointerException at the
            // synchronized statement. Only the hand-off and the callback registration run under
            // this lock; the callback body takes no lock itself.
            synchronized ((com.intellij.ide.Y.Z.F5) com.jetbrains.codeWithMe.model.k.c(3846287038678942764L, contextPayload).get(this)) {
                // Calls a method on another instance field with the list and popupLocationArgs.
                // Its return value is the object the callback is registered on.
                Object refreshCallbackArgs = com.jetbrains.codeWithMe.model.k.c(3817921940937343824L, contextPayload).get(this);
                Object[] invokeArgs7 = com.jetbrains.codeWithMe.model.k.a(items, popupLocationArgs);
                Method invoke7 = com.jetbrains.codeWithMe.model.k.d(3817235031520381786L, contextPayload);
                try {
                    paymentConsumedArgs = invoke7.invoke(refreshCallbackArgs, invokeArgs7);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }

                // The callback receives a value and a Throwable. The second array element is a
                // value read from an instance field, passed with the callback to the registration
                // call.
                Object[] invokeArgs8 = com.jetbrains.codeWithMe.model.k.a((BiConsumer<com.intellij.F.R.Z, Throwable>) (linkInfo, ex) ->
                {
                    try {
                        // The callback derives its keys from its own fixed constant, independent
                        // of T's payload.
                        long externalIdArgs = 2606169514086L;
                        long addLinkErrorItemArgs = externalIdArgs ^ 0x709955895b4aL;
                        long severityArgs = externalIdArgs ^ 0x2a7f8a582751L;
                        long linkIconArgs = externalIdArgs ^ 0x67d1330f39fbL;
                        long highlightKey = externalIdArgs ^ 0x77c4356579f1L;
                        // Same 16/48-bit split, used only by the call that passes the error handle
                        // with null.
                        short highlightRemovalArgs = (short) ((int) (highlightKey >>> 48));
                        long highlightApiArgs = highlightKey << 16 >>> 16;
                        long clearPainterArgs = externalIdArgs ^ 0x74fe346377e8L;
                        // Read on every run of the callback. When the array is non-null, the
                        // success and failure branches are skipped and ex is recorded directly,
                        // even when ex is null.
                        String[] fetchTablePointFromCellAtArgs = g.F();
                        try {
                            // Null array and null ex: a static call, an instance call, the mapped
                            // linkInfo stored under the result handle, the error handle passed
                            // with null, then return. Null array and non-null ex: the mapping of
                            // null is stored under the result handle, then ex is recorded.
                            if (fetchTablePointFromCellAtArgs == null) {
                                if (ex == null) {
                                    Object[] invokeArgs9 = com.jetbrains.codeWithMe.model.k.a(addLinkErrorItemArgs);
                                    Method invoke9 = com.jetbrains.codeWithMe.model.k.d(-2050210227186819896L, externalIdArgs);
                                    try {
                                        invoke9.invoke(null, invokeArgs9);
                                    } catch (InvocationTargetException ex1) {
                                        throw sneakyThrow(ex1.getTargetException());
                                    }
                                    Object[] invokeArgs10 = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(-2154315918826641272L, externalIdArgs).get(null), severityArgs);
                                    Method invoke10 = com.jetbrains.codeWithMe.model.k.d(-2153640633577521745L, externalIdArgs);
                                    try {
                                        invoke10.invoke(this, invokeArgs10);
                                    } catch (InvocationTargetException ex1) {
                                        throw sneakyThrow(ex1.getTargetException());
                                    }
                                    Object resultField = com.jetbrains.codeWithMe.model.k.c(-2158914069534405615L, externalIdArgs).get(null);
                                    Object[] invokeArgs11 = com.jetbrains.codeWithMe.model.k.a(linkInfo);
                                    Method invoke11 = com.jetbrains.codeWithMe.model.k.d(-2155222738504049314L, externalIdArgs);
                                    Object resultValue;
                                    try {
                                        resultValue = invoke11.invoke(null, invokeArgs11);
                                    } catch (InvocationTargetException ex1) {
                                        throw sneakyThrow(ex1.getTargetException());
                                    }
                                    Object[] invokeArgs12 = com.jetbrains.codeWithMe.model.k.a(resultField, resultValue, linkIconArgs);
                                    // The result and the error both go through this same store
                                    // lookup key together with linkIconArgs.
                                    Method invoke12 = com.jetbrains.codeWithMe.model.k.d(-2137377846049741725L, externalIdArgs);
                                    try {
                                        invoke12.invoke(this, invokeArgs12);
                                    } catch (InvocationTargetException ex1) {
                                        throw sneakyThrow(ex1.getTargetException());
                                    }
                                    // Passes the error handle with a null last argument through a
                                    // method different from the store above.
                                    Object[] invokeArgs13 = com.jetbrains.codeWithMe.model.k.a(highlightRemovalArgs, com.jetbrains.codeWithMe.model.k.c(-2156898743802436567L, externalIdArgs).get(null), highlightApiArgs, null);
                                    Method invoke13 = com.jetbrains.codeWithMe.model.k.d(-2153525650752792057L, externalIdArgs);
                                    try {
                                        invoke13.invoke(this, invokeArgs13);
                                    } catch (InvocationTargetException ex1) {
                                        throw sneakyThrow(ex1.getTargetException());
                                    }
                                    // Always true here, because the array was tested null above
                                    // and is never reassigned. A success therefore ends without
                                    // recording an error.
                                    if (fetchTablePointFromCellAtArgs == null) {
                                        return;
                                    }
                                }
                                // Reached only with a non-null ex while the array is null, so the
                                // result handle gets the value computed from null instead of from
                                // linkInfo.
                                Object resultField = com.jetbrains.codeWithMe.model.k.c(-2158914069534405615L, externalIdArgs).get(null);
                                Object[] invokeArgs14 = com.jetbrains.codeWithMe.model.k.a(null);
                                Method invoke14 = com.jetbrains.codeWithMe.model.k.d(-2155222738504049314L, externalIdArgs);
                                Object resultValue;
                                try {
                                    resultValue = invoke14.invoke(null, invokeArgs14);
                                } catch (InvocationTargetException ex1) {
                                    throw sneakyThrow(ex1.getTargetException());
                                }
                                Object[] invokeArgs15 = com.jetbrains.codeWithMe.model.k.a(resultField, resultValue, linkIconArgs);
                                Method invoke15 = com.jetbrains.codeWithMe.model.k.d(-2137377846049741725L, externalIdArgs);
                                try {
                                    invoke15.invoke(this, invokeArgs15);
                                } catch (InvocationTargetException ex1) {
                                    throw sneakyThrow(ex1.getTargetException());
                                }
                            }
                        } catch (IllegalArgumentException ex1) {
                            throw wrap(ex1);
                        }
                        // Reached either when the array is non-null or after the failure branch. A
                        // static call maps clearPainterArgs and ex to the value stored under the
                        // error handle.
                        Object errorField = com.jetbrains.codeWithMe.model.k.c(-2156898743802436567L, externalIdArgs).get(null);
                        Object[] invokeArgs16 = com.jetbrains.codeWithMe.model.k.a(clearPainterArgs, ex);
                        Method invoke16 = com.jetbrains.codeWithMe.model.k.d(-2153608054663939357L, externalIdArgs);
                        Object errorValue;
                        try {
                            errorValue = invoke16.invoke(null, invokeArgs16);
                        } catch (InvocationTargetException ex1) {
                            throw sneakyThrow(ex1.getTargetException());
                        }
                        Object[] invokeArgs17 = com.jetbrains.codeWithMe.model.k.a(errorField, errorValue, linkIconArgs);
                        Method invoke17 = com.jetbrains.codeWithMe.model.k.d(-2137377846049741725L, externalIdArgs);
                        try {
                            invoke17.invoke(this, invokeArgs17);
                        } catch (InvocationTargetException ex1) {
                            throw sneakyThrow(ex1.getTargetException());
                        }
                    } catch (Throwable lambdaThrown) {
                        // BiConsumer declares no checked exceptions, so anything thrown inside the
                        // callback leaves through sneakyThrow.
                        throw sneakyThrow(lambdaThrown);
                    }
                }, com.jetbrains.codeWithMe.model.k.c(3817974863222288953L, contextPayload).get(this));
                Method invoke21 = com.jetbrains.codeWithMe.model.k.d(3848663827881649347L, contextPayload);
                try {
                    // Registers the callback on the object returned inside the lock, with the
                    // instance-field value as the second argument.
                    invoke21.invoke(paymentConsumedArgs, invokeArgs8);
                } catch (InvocationTargetException ex) {
                    throw sneakyThrow(ex.getTargetException());
                }
            }
        } catch (Throwable undeclared) {
            // Rethrows unchanged whatever escaped the steps above.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns its argument untouched. Callers write throw wrap(ex), which behaves the same as
     * rethrowing ex directly.
     */
    private static IllegalArgumentException wrap(IllegalArgumentException ex) {
        return ex;
    }

//region Constants
 private static final String[] decodedStrings;
 /**
  * decodedStrings starts as 14 nulls, and each slot is filled by the first decodeString call for
  * it. encodedStrings is set once by the static initializer and only read afterwards.
  */
 private static final String[] encodedStrings;
//endregion

//region Deobfuscator
 // Decodes an entry of the string table once and caches the result.
 private static String decodeString(int selector, int keyBits, int salt) {
  // The masked result can reach 0xffff, but both arrays have 14 slots, so callers must pass values
  // whose XOR lands in 0–13 or the array access throws.
  int index = (selector ^ salt ^ 0x41d8) & 0xffff;
  // A filled slot is returned as it is; later calls with the same index skip the decode.
  if (decodedStrings[index] == null) {
   // toCharArray gives a fresh copy, so decoding in place leaves the table entry untouched. An
   // empty entry throws at chars[0] just below.
   char[] chars = encodedStrings[index].toCharArray();
   int key;
   // Only the low 8 bits of the first char choose the base key: 0–254 have their own cases and 255
   // falls to default.
   switch (chars[0] & 0xff) {
   case 0:
    key = 183;
    break;
   case 1:
    key = 94;
    break;
   case 2:
    key = 117;
    break;
   case 3:
    key = 155;
    break;
   case 4:
    key = 127;
    break;
   case 5:
    key = 194;
    break;
   case 6:
    key = 85;
    break;
   case 7:
    key = 78;
    break;
   case 8:
    key = 139;
    break;
   case 9:
    key = 170;
    break;
   case 10:
    key = 9;
    break;
   case 11:
    key = 213;
    break;
   case 12:
    key = 119;
    break;
   case 13:
    key = 40;
    break;
   case 14:
    key = 168;
    break;
   case 15:
    key = 150;
    break;
   case 16:
    key = 108;
    break;
   case 17:
    key = 142;
    break;
   case 18:
    key = 198;
    break;
   case 19:
    key = 160;
    break;
   case 20:
    key = 58;
    break;
   case 21:
    key = 66;
    break;
   case 22:
    key = 81;
    break;
   case 23:
    key = 199;
    break;
   case 24:
    key = 244;
    break;
   case 25:
    key = 179;
    break;
   case 26:
    key = 30;
    break;
   case 27:
    key = 70;
    break;
   case 28:
    key = 120;
    break;
   case 29:
    key = 84;
    break;
   case 30:
    key = 83;
    break;
   case 31:
    key = 76;
    break;
   case 32:
    key = 88;
    break;
   case 33:
    key = 147;
    break;
   case 34:
    key = 133;
    break;
   case 35:
    key = 210;
    break;
   case 36:
    key = 207;
    break;
   case 37:
    key = 148;
    break;
   case 38:
    key = 234;
    break;
   case 39:
    key = 86;
    break;
   case 40:
    key = 98;
    break;
   case 41:
    key = 235;
    break;
   case 42:
    key = 187;
    break;
   case 43:
    key = 116;
    break;
   case 44:
    key = 11;
    break;
   case 45:
    key = 6;
    break;
   case 46:
    key = 145;
    break;
   case 47:
    key = 144;
    break;
   case 48:
    key = 222;
    break;
   case 49:
    key = 220;
    break;
   case 50:
    key = 212;
    break;
   case 51:
    key = 102;
    break;
   case 52:
    key = 101;
    break;
   case 53:
    key = 177;
    break;
   case 54:
    key = 158;
    break;
   case 55:
    key = 3;
    break;
   case 56:
    key = 16;
    break;
   case 57:
    key = 18;
    break;
   case 58:
    key = 237;
    break;
   case 59:
    key = 126;
    break;
   case 60:
    key = 195;
    break;
   case 61:
    key = 28;
    break;
   case 62:
    key = 17;
    break;
   case 63:
    key = 245;
    break;
   case 64:
    key = 153;
    break;
   case 65:
    key = 115;
    break;
   case 66:
    key = 128;
    break;
   case 67:
    key = 97;
    break;
   case 68:
    key = 100;
    break;
   case 69:
    key = 248;
    break;
   case 70:
    key = 33;
    break;
   case 71:
    key = 223;
    break;
   case 72:
    key = 107;
    break;
   case 73:
    key = 82;
    break;
   case 74:
    key = 24;
    break;
   case 75:
    key = 109;
    break;
   case 76:
    key = 62;
    break;
   case 77:
    key = 233;
    break;
   case 78:
    key = 169;
    break;
   case 79:
    key = 230;
    break;
   case 80:
    key = 192;
    break;
   case 81:
    key = 0;
    break;
   case 82:
    key = 32;
    break;
   case 83:
    key = 103;
    break;
   case 84:
    key = 51;
    break;
   case 85:
    key = 249;
    break;
   case 86:
    key = 77;
    break;
   case 87:
    key = 92;
    break;
   case 88:
    key = 14;
    break;
   case 89:
    key = 27;
    break;
   case 90:
    key = 136;
    break;
   case 91:
    key = 52;
    break;
   case 92:
    key = 19;
    break;
   case 93:
    key = 171;
    break;
   case 94:
    key = 182;
    break;
   case 95:
    key = 149;
    break;
   case 96:
    key = 71;
    break;
   case 97:
    key = 164;
    break;
   case 98:
    key = 152;
    break;
   case 99:
    key = 254;
    break;
   case 100:
    key = 162;
    break;
   case 101:
    key = 8;
    break;
   case 102:
    key = 90;
    break;
   case 103:
    key = 247;
    break;
   case 104:
    key = 159;
    break;
   case 105:
    key = 49;
    break;
   case 106:
    key = 138;
    break;
   case 107:
    key = 175;
    break;
   case 108:
    key = 140;
    break;
   case 109:
    key = 131;
    break;
   case 110:
    key = 125;
    break;
   case 111:
    key = 55;
    break;
   case 112:
    key = 205;
    break;
   case 113:
    key = 123;
    break;
   case 114:
    key = 47;
    break;
   case 115:
    key = 146;
    break;
   case 116:
    key = 215;
    break;
   case 117:
    key = 191;
    break;
   case 118:
    key = 154;
    break;
   case 119:
    key = 226;
    break;
   case 120:
    key = 113;
    break;
   case 121:
    key = 68;
    break;
   case 122:
    key = 2;
    break;
   case 123:
    key = 73;
    break;
   case 124:
    key = 41;
    break;
   case 125:
    key = 218;
    break;
   case 126:
    key = 74;
    break;
   case 127:
    key = 242;
    break;
   case 128:
    key = 45;
    break;
   case 129:
    key = 122;
    break;
   case 130:
    key = 224;
    break;
   case 131:
    key = 253;
    break;
   case 132:
    key = 7;
    break;
   case 133:
    key = 184;
    break;
   case 134:
    key = 196;
    break;
   case 135:
    key = 80;
    break;
   case 136:
    key = 87;
    break;
   case 137:
    key = 114;
    break;
   case 138:
    key = 236;
    break;
   case 139:
    key = 200;
    break;
   case 140:
    key = 106;
    break;
   case 141:
    key = 29;
    break;
   case 142:
    key = 95;
    break;
   case 143:
    key = 44;
    break;
   case 144:
    key = 251;
    break;
   case 145:
    key = 4;
    break;
   case 146:
    key = 250;
    break;
   case 147:
    key = 188;
    break;
   case 148:
    key = 23;
    break;
   case 149:
    key = 124;
    break;
   case 150:
    key = 141;
    break;
   case 151:
    key = 229;
    break;
   case 152:
    key = 59;
    break;
   case 153:
    key = 208;
    break;
   case 154:
    key = 89;
    break;
   case 155:
    key = 72;
    break;
   case 156:
    key = 10;
    break;
   case 157:
    key = 39;
    break;
   case 158:
    key = 132;
    break;
   case 159:
    key = 173;
    break;
   case 160:
    key = 34;
    break;
   case 161:
    key = 21;
    break;
   case 162:
    key = 26;
    break;
   case 163:
    key = 214;
    break;
   case 164:
    key = 202;
    break;
   case 165:
    key = 209;
    break;
   case 166:
    key = 241;
    break;
   case 167:
    key = 240;
    break;
   case 168:
    key = 227;
    break;
   case 169:
    key = 5;
    break;
   case 170:
    key = 12;
    break;
   case 171:
    key = 243;
    break;
   case 172:
    key = 211;
    break;
   case 173:
    key = 1;
    break;
   case 174:
    key = 91;
    break;
   case 175:
    key = 204;
    break;
   case 176:
    key = 43;
    break;
   case 177:
    key = 157;
    break;
   case 178:
    key = 172;
    break;
   case 179:
    key = 35;
    break;
   case 180:
    key = 181;
    break;
   case 181:
    key = 252;
    break;
   case 182:
    key = 135;
    break;
   case 183:
    key = 64;
    break;
   case 184:
    key = 203;
    break;
   case 185:
    key = 232;
    break;
   case 186:
    key = 176;
    break;
   case 187:
    key = 190;
    break;
   case 188:
    key = 22;
    break;
   case 189:
    key = 185;
    break;
   case 190:
    key = 178;
    break;
   case 191:
    key = 54;
    break;
   case 192:
    key = 75;
    break;
   case 193:
    key = 193;
    break;
   case 194:
    key = 48;
    break;
   case 195:
    key = 69;
    break;
   case 196:
    key = 174;
    break;
   case 197:
    key = 60;
    break;
   case 198:
    key = 165;
    break;
   case 199:
    key = 180;
    break;
   case 200:
    key = 110;
    break;
   case 201:
    key = 79;
    break;
   case 202:
    key = 50;
    break;
   case 203:
    key = 96;
    break;
   case 204:
    key = 206;
    break;
   case 205:
    key = 238;
    break;
   case 206:
    key = 151;
    break;
   case 207:
    key = 118;
    break;
   case 208:
    key = 219;
    break;
   case 209:
    key = 134;
    break;
   case 210:
    key = 56;
    break;
   case 211:
    key = 143;
    break;
   case 212:
    key = 38;
    break;
   case 213:
    key = 104;
    break;
   case 214:
    key = 255;
    break;
   case 215:
    key = 246;
    break;
   case 216:
    key = 111;
    break;
   case 217:
    key = 25;
    break;
   case 218:
    key = 46;
    break;
   case 219:
    key = 231;
    break;
   case 220:
    key = 186;
    break;
   case 221:
    key = 65;
    break;
   case 222:
    key = 221;
    break;
   case 223:
    key = 13;
    break;
   case 224:
    key = 166;
    break;
   case 225:
    key = 216;
    break;
   case 226:
    key = 105;
    break;
   case 227:
    key = 163;
    break;
   case 228:
    key = 167;
    break;
   case 229:
    key = 217;
    break;
   case 230:
    key = 93;
    break;
   case 231:
    key = 53;
    break;
   case 232:
    key = 31;
    break;
   case 233:
    key = 67;
    break;
   case 234:
    key = 137;
    break;
   case 235:
    key = 239;
    break;
   case 236:
    key = 63;
    break;
   case 237:
    key = 130;
    break;
   case 238:
    key = 121;
    break;
   case 239:
    key = 228;
    break;
   case 240:
    key = 156;
    break;
   case 241:
    key = 129;
    break;
   case 242:
    key = 61;
    break;
   case 243:
    key = 189;
    break;
   case 244:
    key = 42;
    break;
   case 245:
    key = 225;
    break;
   case 246:
    key = 201;
    break;
   case 247:
    key = 112;
    break;
   case 248:
    key = 57;
    break;
   case 249:
    key = 99;
    break;
   case 250:
    key = 15;
    break;
   case 251:
    key = 37;
    break;
   case 252:
    key = 161;
    break;
   case 253:
    key = 36;
    break;
   case 254:
    key = 197;
    break;
   default:
    key = 20;
   }
   // Example of the wrap: a mask low byte of 16 with a base key of 20 gives -4, and adding 256
   // makes 252, so evenKey always ends in 0–255.
   int mask = keyBits ^ salt;
   int evenKey = (mask & 0xff) - key;
   if (evenKey < 0) {
    evenKey += 256;
   }
   // oddKey does the same with bits 15–8 of the mask, so keyBits and salt together choose both
   // starting keys.
   int oddKey = ((mask & 0xffff) >>> 8) - key;
   if (oddKey < 0) {
    oddKey += 256;
   }
   // Even positions use evenKey and odd positions use oddKey, each advancing on its own.
   for (int position = 0; position < chars.length; position++) {
    if (position % 2 == 0) {
     chars[position] = (char) (chars[position] ^ evenKey);
     // (k >>> 3 | k << 5) & 0xff rotates the 8-bit key right by 3, so 0x01 becomes 0x20. The XOR
     // with the just-decoded char then ties each next key to the output so far, one chain per
     // parity.
     evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
    } else {
     chars[position] = (char) (chars[position] ^ oddKey);
     oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
    }
   }
   // Interned and cached, so repeated calls with the same index return the same String instance.
   decodedStrings[index] = new String(chars).intern();
  }
  return decodedStrings[index];
 }

 // Rethrows any throwable without declaring it.
 @SuppressWarnings("unchecked")
 private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
  // The unchecked cast is erased, so any Throwable, checked or not, is thrown as it is. The
  // RuntimeException return type lets callers write throw sneakyThrow(x) to end a path, although
  // the method never returns.
  throw (T) thrown;
 }
//endregion

//region Static Constructor
 // Builds the string table; each chunk is preceded by its length.
 static {
  // Fills at most 14 entries; more chunks than that would overflow decoded.
  String[] decoded = new String[14];
  int count = 0;
  String data = "";
  int dataLength = "".length();
  // The first chunk's length comes from this char's code rather than from the data; after each
  // chunk, the next length is the char that follows it.
  char chunkLength = '%';
  int position = -1;
  outer:
  while (true) {
   // continue outer comes back here, so each chunk of the first data string is decoded with this
   // seed.
   int seed = 79;
   position++;
   // position starts at -1 and the ++ makes it 0 for the first chunk; later it steps past the
   // length char. A length running past the data end throws from substring.
   String chunk = data.substring(position, position + chunkLength);
   int batch = -1;
   while (true) {
    char[] chars = chunk.toCharArray();
    int index = 0;
    // The do-while touches chars[0] before checking the length, so every chunk must be non-empty.
    do {
     int key;
     // Keys repeat with period 7: position 9 uses the same key as position 2.
     switch (index % 7) {
     case 0:
      key = 52;
      break;
     case 1:
      key = 29;
      break;
     case 2:
      key = 17;
      break;
     case 3:
      key = 112;
      break;
     case 4:
      key = 109;
      break;
     case 5:
      key = 56;
      break;
     default:
      key = 42;
     }
     chars[index] = (char) (chars[index] ^ (seed ^ key));
     index++;
    } while (index < chars.length);

    String value = new String(chars).intern();
    // batch is -1 for the first data string and 0 for the second, and it picks what happens once a
    // string runs out.
    switch (batch) {
    case 0:
     decoded[count++] = value;
     if ((position += chunkLength) < dataLength) {
      chunkLength = data.charAt(position);
      break;
     }
     break outer;
    default:
     decoded[count++] = value;
     if ((position += chunkLength) < dataLength) {
      chunkLength = data.charAt(position);
      continue outer;
     }
     // Once the first data string is used up, decoding moves to a second string with its own
     // first-chunk length, and the seed is changed below.
     data = "";
     dataLength = "".length();
     chunkLength = '\u0019';
     position = -1;
     break;
    }
    // Seed for every chunk of the second data string.
    seed = 48;
    position++;
    chunk = data.substring(position, position + chunkLength);
    batch = 0;
   }
  }
  // Assigned only after all chunks are decoded, and the lazy cache gets the same 14-slot size.
  encodedStrings = decoded;
  decodedStrings = new String[14];
 }
//endregion
}
