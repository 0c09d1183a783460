/*
 * Keeps, per session, a store of values keyed by ResourceStrings, each held in a ValueRef,
 * together with per-key lists of consumers that are called when a stored value changes. Every
 * method reaches its fields, and the methods it calls on them, through ReflectionAccess, which
 * picks a Field or Method from a long key. Each reflective call unwraps InvocationTargetException,
 * so the callee's own exception surfaces. writeValue and readValue handle a single key. subscribe
 * registers a consumer and returns a Chain that removes it. subscribeWith, chain and chainBi build
 * on these by registering consumers that read other keys and forward results, so the long keys
 * passed in must resolve to the intended members at every step.
 */
package com.intellij.ide.bridge.sharing.state;

import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import com.intellij.ide.bridge.Chain;
import com.intellij.ide.bridge.Component2;
import com.intellij.ide.bridge.ErrorStrings;
import com.intellij.ide.bridge.ResourceStrings;
import com.intellij.ide.sharing.ClientState;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import org.jetbrains.annotations.NotNull;

public class Session implements Component2 {
    @NotNull
    private final ClientState session;
    /**
     * Per value key, the consumers to call on change. The function supplied in subscribe makes
     * each new list a CopyOnWriteArrayList, so a Chain can remove a consumer while writeValue's
     * forEach walks a snapshot of the list.
     */
    private final Map<ErrorStrings<?>, List<Consumer<?>>> listeners;
    /**
     * Per value key, the ValueRef holding the last written value. A key with no entry here makes
     * subscribe skip the immediate delivery of a current value.
     */
    private final Map<ErrorStrings<?>, ValueRef<?>> wrappers;

    static {
        // Runs once, at class load, and leaves the class-wide strings array null until setStrings
        // is called again.
        setStrings(null);
    }

    public Session(@NotNull long key, @NotNull ClientState session) {
        // Both maps start empty, so nothing can be read back or notified until writeValue or
        // subscribe has run.
        listeners = new HashMap<>();
        wrappers = new HashMap<>();
        this.session = session;
    }

    @Override
    @NotNull
    public ClientState invokeRemote(long key) {
        try {
            // Reads an instance field of this object that ReflectionAccess selects from the fixed
            // key and the caller's key, then casts it to ClientState. Any failure, checked or not,
            // leaves unchanged through rethrow.
            return (ClientState) ReflectionAccess.field(-384530833190876412L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Chain subscribe(ResourceStrings valueKey, Consumer consumer, long key) {
        try {
            // This field value is the receiver of the reflected call below. The function in
            // computeArgs builds a fresh CopyOnWriteArrayList for a key that has none yet, and the
            // call's result is then treated as that key's list.
            Object listenerMap = ReflectionAccess.field(6087070125385440881L, key).get(this);
            Object[] computeArgs = ReflectionAccess.args(valueKey, (Function<ErrorStrings, List>) o -> new CopyOnWriteArrayList<>());
            Method compute = ReflectionAccess.method(6086766146011609200L, key);
            Object computed;
            try {
                computed = compute.invoke(listenerMap, computeArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping hands the caller the exception that the invoked method itself threw,
                // not the reflection wrapper. Every reflective call in this class follows the same
                // pattern.
                throw e.getTargetException();
            }
            List list = (List) computed;
            Object[] addArgs = ReflectionAccess.args(consumer);
            Method add = ReflectionAccess.method(6252343560120011913L, key);
            try {
                // The consumer is the only argument of this call on the list obtained above; the
                // returned Chain later acts on the same list instance.
                add.invoke(list, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object wrapperMap = ReflectionAccess.field(6086693301514425885L, key).get(this);
            Object[] getArgs = ReflectionAccess.args(valueKey);
            Method get = ReflectionAccess.method(6199208969769468459L, key);
            Object found;
            try {
                found = get.invoke(wrapperMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ValueRef wrapper = (ValueRef) found;
            // The current value is delivered at once only when the caller's key is non-negative
            // and a ValueRef exists for valueKey. With no stored value, or with a negative key,
            // the consumer first hears from the next writeValue.
            if (key >= 0 && wrapper != null) {
                // A field read from the found ValueRef becomes the single argument passed to the
                // consumer.
                Object[] acceptArgs = ReflectionAccess.args(ReflectionAccess.field(6086677301434088088L, key).get(wrapper));
                Method accept = ReflectionAccess.method(6205701785600683056L, key);
                try {
                    accept.invoke(consumer, acceptArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The returned Chain captures this list and this consumer object, so it targets
            // exactly this registration. Its method lookup uses a fixed key, not the caller's key.
            return () -> {
                try {
                    long n = 54996064105334L;
                    Object[] removeArgs = ReflectionAccess.args(consumer);
                    Method remove = ReflectionAccess.method(8177761739568293275L, n);
                    try {
                        remove.invoke(list, removeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Chain subscribeWith(ResourceStrings firstSource, long key, ResourceStrings secondSource, Consumer consumer) {
        try {
            // n is the key given to both nested registrations below. It is derived from the
            // caller's key by XOR with a constant, so each caller key yields exactly one n.
            long n = key ^ 0x50ca1c7291c0L;
            // Runs when firstSource changes. It fetches secondSource's current value through a
            // reflected method on this that takes (key, short, long), the same shape as readValue,
            // and then hands the consumer a Pair.
            Consumer firstConsumer = value -> {
                try {
                    long k = 40164616251427L;
                    long packed = k ^ 0x6f69f7ca7f3fL;
                    // The packed long is split into a short holding its top 16 bits and a long
                    // holding its low 48 bits, the inverse of the way readValue rebuilds its key.
                    // For example, packed 0x0001_0000_0000_00FF splits into high 1 and low 0xFF.
                    Object[] fetchArgs = ReflectionAccess.args(secondSource, (short) (int) (packed >>> 48), packed << 16 >>> 16);
                    Method fetch = ReflectionAccess.method(3056941651112781236L, k);
                    Object out;
                    try {
                        out = fetch.invoke(this, fetchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The value from firstSource goes on the left of the Pair.
                    Object[] acceptArgs = ReflectionAccess.args(new Pair<>(value, out));
                    Method accept = ReflectionAccess.method(2978921119046243192L, k);
                    try {
                        accept.invoke(consumer, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
            // Mirrors firstConsumer for changes of secondSource. It builds Pair(out, value), so
            // whichever source fired, the consumer always gets firstSource's value on the left and
            // secondSource's on the right.
            Consumer secondConsumer = value -> {
                try {
                    long k = 62490636766448L;
                    long packed = k ^ 0x733bc6519becL;
                    Object[] fetchArgs = ReflectionAccess.args(firstSource, (short) (int) (packed >>> 48), packed << 16 >>> 16);
                    Method fetch = ReflectionAccess.method(-3548998761437494937L, k);
                    Object out;
                    try {
                        out = fetch.invoke(this, fetchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] acceptArgs = ReflectionAccess.args(new Pair<>(out, value));
                    Method accept = ReflectionAccess.method(-3637680706358675541L, k);
                    try {
                        accept.invoke(consumer, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
            Object[] firstArgs = ReflectionAccess.args(firstSource, firstConsumer, n);
            // Both consumers are registered through the same reflected method on this, with
            // argument shape (source, consumer, key), the shape of subscribe. The first
            // registration finishes before the second starts, so if the second throws, the first
            // one's Chain is never closed here.
            Method firstAdd = ReflectionAccess.method(-4259312090668846581L, key);
            Chain first;
            try {
                first = (Chain) firstAdd.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = ReflectionAccess.args(secondSource, secondConsumer, n);
            Method secondAdd = ReflectionAccess.method(-4259312090668846581L, key);
            Chain second;
            try {
                second = (Chain) secondAdd.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Closing calls the same no-argument method on each inner Chain, first then second. An
            // exception from the first close is rethrown before the second close runs.
            return () -> {
                try {
                    long k = 56924953294034L;
                    Object[] firstCloseArgs = ReflectionAccess.noArgs();
                    Method firstClose = ReflectionAccess.method(-5204139696003672983L, k);
                    try {
                        firstClose.invoke(first, firstCloseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] secondCloseArgs = ReflectionAccess.noArgs();
                    Method secondClose = ReflectionAccess.method(-5204139696003672983L, k);
                    try {
                        secondClose.invoke(second, secondCloseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void writeValue(ResourceStrings valueKey, Object out, long key) {
        try {
            Object wrapperMap = ReflectionAccess.field(-2698128571875993365L, key).get(this);
            // A new ValueRef is built on every write, even one that ends up matching the old
            // value. The reflected call returns the previous entry, and that entry decides whether
            // listeners run.
            Object[] putArgs = ReflectionAccess.args(valueKey, new ValueRef(out));
            Method put = ReflectionAccess.method(-2824960247589557564L, key);
            Object previous;
            try {
                previous = put.invoke(wrapperMap, putArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ValueRef returnedRef = (ValueRef) previous;
            // When a previous ValueRef exists, its old value and the new value go to a static
            // method, invoked with a null receiver. A true result ends the write early, before any
            // consumer is called.
            if (returnedRef != null) {
                Object oldValue = ReflectionAccess.field(-2698168733342174098L, key).get(returnedRef);
                Object[] compareArgs = ReflectionAccess.args(oldValue, out);
                Method compare = ReflectionAccess.method(-2870562770833670568L, key);
                boolean matches;
                try {
                    matches = (Boolean) compare.invoke(null, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (matches) {
                    return;
                }
            }
            // Reached on the first write for a key, or when the comparison above reports no match.
            Object listenerMap = ReflectionAccess.field(-2697784735148126073L, key).get(this);
            Object[] fallbackArgs = ReflectionAccess.noArgs();
            Method fallbackFactory = ReflectionAccess.method(-2864623881254344863L, key);
            Object fallback;
            try {
                // The static no-argument factory supplies a fallback for the lookup below. A key
                // with no subscribers therefore yields that fallback, which is then iterated as a
                // List.
                fallback = fallbackFactory.invoke(null, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] lookupArgs = ReflectionAccess.args(valueKey, fallback);
            Method lookup = ReflectionAccess.method(-2698004008667726123L, key);
            Object funcs;
            try {
                funcs = lookup.invoke(listenerMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((List) funcs).forEach((Consumer<Consumer>) consumer -> {
                try {
                    long n = 27549488745102L;
                    // Each consumer receives the new value out. If one consumer throws, forEach
                    // stops, the remaining consumers are not called and the exception leaves
                    // writeValue, even though the new ValueRef has already been stored.
                    Object[] acceptArgs = ReflectionAccess.args(out);
                    Method accept = ReflectionAccess.method(-8360231836752039467L, n);
                    try {
                        accept.invoke(consumer, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Object readValue(ResourceStrings valueKey, short keyHigh, long keyLow) {
        try {
            // rebuild the 64-bit key from the short and the low 48 bits
            long n = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            // For example, keyHigh 0x0002 with keyLow 0xFFFF_0000_0000_0010 first clears keyLow's
            // top 16 bits to give 0x10, which makes n 0x0002_0000_0000_0010. A negative short
            // still fills exactly the top 16 bits, because its sign-extension bits are shifted
            // out.
            Object wrapperMap = ReflectionAccess.field(6057196614271587946L, n).get(this);
            Object[] getArgs = ReflectionAccess.args(valueKey);
            Method get = ReflectionAccess.method(6232762823741096540L, n);
            Object valueRef;
            try {
                // The result may be null for a key never written, and it is passed as is to the
                // static call below.
                valueRef = get.invoke(wrapperMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapArgs = ReflectionAccess.args((ValueRef) valueRef);
            Method wrap = ReflectionAccess.method(6146058517093748376L, n);
            Object wrapped;
            try {
                // The lookup result is handed through three steps: a static call with the
                // ValueRef, a call on that result with ValueRef::getValue, then a call with a
                // single null argument, whose result readValue returns directly.
                wrapped = wrap.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = ReflectionAccess.args((Function<ValueRef<Object>, Object>) ValueRef::getValue);
            Method map = ReflectionAccess.method(6146224092457103747L, n);
            Object mapped;
            try {
                mapped = map.invoke(wrapped, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = ReflectionAccess.args((Object) null);
            Method orFallback = ReflectionAccess.method(6055228414240068694L, n);
            try {
                return orFallback.invoke(mapped, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Chain chain(ResourceStrings target, ResourceStrings source, long key, Function func) {
        try {
            // The consumer registered on source applies func to each new value. It sends the
            // result to target through a reflected method on this that takes (key, value, long),
            // the same argument shape as writeValue.
            Object[] addArgs = ReflectionAccess.args(source, (Consumer<Object>) value1 -> {
                try {
                    long n = 102228758285895L;
                    long dispatchKey = n ^ 0x3976041317daL;
                    Object[] applyArgs = ReflectionAccess.args(value1);
                    Method apply = ReflectionAccess.method(-3461880062211534812L, n);
                    Object out;
                    try {
                        out = apply.invoke(func, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] dispatchArgs = ReflectionAccess.args(target, out, dispatchKey);
                    Method dispatch = ReflectionAccess.method(-3713256876432537022L, n);
                    try {
                        dispatch.invoke(this, dispatchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }, key ^ 0x226dcb8eb2e5L);
            // The registration goes through a reflected method on this using the arguments above.
            // The Chain it returns is the only handle that stops the forwarding.
            Method add = ReflectionAccess.method(-1745548789766942418L, key);
            try {
                return (Chain) add.invoke(this, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Chain chainBi(ResourceStrings target, ResourceStrings firstSource, ResourceStrings secondSource, short keyHigh, BiFunction func, long keyLow) {
        try {
            // Rebuilds the 64-bit key exactly as readValue does: keyHigh fills the top 16 bits and
            // keyLow supplies the low 48.
            long n = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            // l2 is the key used for both registrations below, derived from n by XOR with a
            // constant.
            long l2 = n ^ 0x5868d30fbf48L;
            // Runs when firstSource changes. It fetches secondSource's current value, applies
            // func(value, out) and sends the combined result to target.
            Consumer layerA = value -> {
                try {
                    long k = 6854899039660L;
                    long packed = k ^ 0x4dd27db72ab0L;
                    int high = (int) (packed >>> 48);
                    long low = packed << 16 >>> 16;
                    long dispatchKey = k ^ 0x63b3ff13a431L;
                    Object[] fetchArgs = ReflectionAccess.args(secondSource, (short) high, low);
                    Method fetch = ReflectionAccess.method(9215300005388169275L, k);
                    Object out;
                    try {
                        out = fetch.invoke(this, fetchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] applyArgs = ReflectionAccess.args(value, out);
                    Method apply = ReflectionAccess.method(9131178491073709787L, k);
                    Object combined;
                    try {
                        combined = apply.invoke(func, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] dispatchArgs = ReflectionAccess.args(target, combined, dispatchKey);
                    Method dispatch = ReflectionAccess.method(9195372211223329193L, k);
                    try {
                        dispatch.invoke(this, dispatchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            };
            // Runs when secondSource changes. It fetches firstSource and calls func(out, value),
            // so func always receives firstSource's value first whichever source fired.
            Consumer layerB = value -> {
                try {
                    long k = 72719458631810L;
                    long packed = k ^ 0x9cd2be5579eL;
                    int high = (int) (packed >>> 48);
                    long low = packed << 16 >>> 16;
                    long dispatchKey = k ^ 0x27aca941d91fL;
                    Object[] fetchArgs = ReflectionAccess.args(firstSource, (short) high, low);
                    Method fetch = ReflectionAccess.method(201842404175858965L, k);
                    Object out;
                    try {
                        out = fetch.invoke(this, fetchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] applyArgs = ReflectionAccess.args(out, value);
                    Method apply = ReflectionAccess.method(258449460331330549L, k);
                    Object combined;
                    try {
                        combined = apply.invoke(func, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] dispatchArgs = ReflectionAccess.args(target, combined, dispatchKey);
                    Method dispatch = ReflectionAccess.method(194431390385996935L, k);
                    try {
                        dispatch.invoke(this, dispatchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            };
            Object[] compositeArgs = ReflectionAccess.args(firstSource, layerA, l2);
            // The two registrations run in order. As in subscribeWith, a failure in the second
            // leaves the first registered, because composite is not closed here.
            Method compositeAdd = ReflectionAccess.method(-1554891296373138301L, n);
            Chain composite;
            try {
                composite = (Chain) compositeAdd.invoke(this, compositeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] compositeVArgs = ReflectionAccess.args(secondSource, layerB, l2);
            Method compositeVAdd = ReflectionAccess.method(-1554891296373138301L, n);
            Chain compositeV;
            try {
                compositeV = (Chain) compositeVAdd.invoke(this, compositeVArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Closes composite and then compositeV. An exception from the first close skips the
            // second.
            return () -> {
                try {
                    long k = 136325378210479L;
                    Object[] firstCloseArgs = ReflectionAccess.noArgs();
                    Method firstClose = ReflectionAccess.method(-451935848312448492L, k);
                    try {
                        firstClose.invoke(composite, firstCloseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] secondCloseArgs = ReflectionAccess.noArgs();
                    Method secondClose = ReflectionAccess.method(-451935848312448492L, k);
                    try {
                        secondClose.invoke(compositeV, secondCloseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            };
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Because T is inferred as an unchecked type at each call site, the cast is erased and the
     * original throwable leaves unwrapped, checked or not, without a throws clause. The
     * RuntimeException return type is never produced; it lets callers write throw rethrow(t) so
     * the compiler accepts the enclosing method as always completing.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Replaces the one array shared by all instances. The reference is stored as given, so later
     * changes to the caller's array show through getStrings.
     */
    public static void setStrings(String[] str) {
        strings = str;
    }

    /**
     * Returns the same shared reference, which is null until setStrings receives a non-null array.
     */
    public static String[] getStrings() {
        return strings;
    }

    private static String[] strings;
}
