/*
 * Carries out session operations through reflective calls keyed by long values. Most methods pack
 * or reuse a key, ask Reflector for the field, method or argument array that matches it, invoke
 * the method, and unwrap InvocationTargetException so the callee's own exception reaches the
 * caller. init and openSessionAsync each wrap a RemoteObjectRef from a reflectively read factory
 * in a model item, call one method on two fields of that item, and store the item in a field of
 * this; openSessionAsync opens on the application executor and does the wiring on the Swing event
 * thread. closeSession undoes that wiring before closing the stored item. The text of the
 * exception built in fail comes from a four-entry string table that the static initializer fills
 * and lookupString decodes per entry on first use.
 */
package com.intellij.ide.consent;

import com.intellij.ide.collab.FlowFlag;
import com.intellij.ide.sharing.ConnectionDescriptor;
import com.intellij.ide.remote.JbAccountSession;
import com.intellij.ide.remote.Context;
import com.intellij.ide.remote.RemoteFuture;
import com.intellij.ide.remote.RemoteObjectRef;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.Reflector;
import com.jetbrains.reflect.ChannelHandle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every public method follows the same pattern: a try block around reflective lookups and invokes,
 * then a catch of Throwable handed to rethrow, so checked exceptions from the reflected callees
 * leave unchanged and undeclared.
 */
public final class ClientSessionProxy implements ChannelConfig {

  /**
   * Plain ArrayList with no synchronization of its own; callers that touch it from several threads
   * must coordinate themselves.
   */
  final Collection<SessionListener> listeners = new ArrayList<>();
  final Collection<SessionHandler> handlers = new ArrayList<>();
  private final JbAccountSession transport;
  /**
   * Holds a ModelItemBase; no line shown here assigns it directly, so any writes come through the
   * reflective field setters below.
   */
  private ModelItemBase session;
  private final Context gateway;

  /**
   * Only stores the two collaborators; nothing is opened or registered until init or
   * openSessionAsync runs.
   */
  public ClientSessionProxy(JbAccountSession transport, Context gateway) {
    this.transport = transport;
    this.gateway = gateway;
  }

  @NotNull
  @Override
  public CompletableFuture invokeAsync(short entityId, long id) {
    try {
      // Shifts bind tighter than |, so this reads ((long)entityId << 48) | ((id << 16) >>> 16):
      // entityId fills the top 16 bits and the low 48 bits of id fill the rest. For entityId 3 and
      // id 0x10 the key is 0x0003000000000010. A negative entityId is sign-extended first, but
      // shifting by 48 drops every bit above the short's 16.
      long key = (long)entityId << 48 | id << 16 >>> 16;
      // The argument array is chosen by a second key, derived from the packed key by XOR, so the
      // target, the method and the arguments are looked up independently.
      long argKey = key ^ 0x5da450a7f68fL;
      try {
        // The invoke target is read from a field of this rather than held in a local, so the call
        // always goes to whatever object that field holds at this moment.
        Object target = Reflector.field(-1542195621205884647L, key).get(this);
        Object[] args = Reflector.args(argKey);
        Method method = Reflector.method(-1547686360943243218L, key);
        CompletableFuture future;
        try {
          future = (CompletableFuture)method.invoke(target, args);
        }
        catch (InvocationTargetException e) {
          // Rethrowing the wrapped cause lets the outer handler pass on the callee's real
          // exception instead of the reflective wrapper.
          throw e.getTargetException();
        }
        // A null result with a positive id leads to a static method looked up by key and invoked
        // with the single argument 0; with id zero or negative, null is returned as is.
        if (id > 0L && future == null) {
          Object[] failArgs = Reflector.args(0);
          Method failMethod = Reflector.method(-1542395696684940643L, key);
          try {
            // The null receiver means the looked-up method must be static; the result is
            // discarded, so this call matters only for its side effects or what it throws.
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return future;
      }
      catch (IllegalStateException e) {
        // sameException returns its argument, so this rethrows the same IllegalStateException
        // object and its stack trace is kept.
        throw sameException(e);
      }
    }
    catch (Throwable thrown) {
      // rethrow never returns; the throw keyword here only tells the compiler this path ends.
      throw rethrow(thrown);
    }
  }

  @Override
  public void init(long id, ChannelHandle channelHandle) {
    try {
      // All four argument keys come from id by XOR with fixed masks, so a given id always selects
      // the same four argument arrays.
      long selfArgKey = id ^ 0xaf08cf77900L;
      long handleArgKey = id ^ 0x480edccf3316L;
      long openArgKey = id ^ 0x3093e3142ab9L;
      long startArgKey = id ^ 0x366b684caf86L;
      // Whether flowFlags returns null decides which branch the handle lookup takes below.
      FlowFlag[] flags = Holder.flowFlags();
      Object[] selfArgs = Reflector.args(selfArgKey);
      Method selfMethod = Reflector.method(-1988931665041427444L, id);
      FlowFlag[] flagsCopy;
      try {
        selfMethod.invoke(this, selfArgs);
        // The flags array is carried into the next block as an Object[]; Java array covariance
        // allows a FlowFlag[] to be used where an Object[] is expected.
        flagsCopy = flags;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String name;
      resolved:
      {
        ChannelHandle handle;
        Object[] handleArgs;
        prepared:
        {
          try {
            handle = channelHandle;
            handleArgs = flagsCopy;
            // A negative id skips rebuilding the arguments, so the reflective call on the handle
            // uses handleArgs exactly as assigned above.
            if (id < 0L) {
              break prepared;
            }
            if (handleArgs != null) {
              // When flags are present but no channel handle was given, the name stays null and
              // the handle call is skipped entirely; the session is then opened with a null name.
              if (handle == null) {
                name = null;
                break resolved;
              }
              handle = channelHandle;
            }
          }
          catch (IllegalStateException e) {
            throw sameException(e);
          }
          // Reached when id is not negative and the handle check did not exit early; the argument
          // array is then replaced by one chosen with handleArgKey.
          handleArgs = Reflector.args(handleArgKey);
        }
        Method handleMethod = Reflector.method(-1990569349856000410L, id);
        ChannelHandle handleTarget = handle;
        Object[] handleCallArgs = handleArgs;
        try {
          // The reflected method's return value is cast to String and becomes the session name
          // passed to the open call.
          name = (String)handleMethod.invoke(handleTarget, handleCallArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String sessionName = name;
      // The factory and the listener value are read from fields of this at this point, so changes
      // made by the earlier reflective call on this are visible here.
      Object sessionFactory = Reflector.field(-1989922961189613598L, id).get(this);
      Object listenerValue = Reflector.field(-1989834327194541821L, id).get(this);
      Object[] noArgs = Reflector.noArgs();
      Method contextMethod = Reflector.method(-1989980922108212395L, id);
      Object context;
      try {
        // The static no-argument method supplies the context that becomes the last argument of the
        // open call.
        context = contextMethod.invoke(null, noArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The argument order is name, key, listener value, context; the open method selected by key
      // must accept exactly this shape.
      Object[] openArgs = Reflector.args(sessionName, openArgKey, listenerValue, context);
      Method openMethod = Reflector.method(-1910936078843967860L, id);
      RemoteObjectRef ref;
      try {
        ref = (RemoteObjectRef)openMethod.invoke(sessionFactory, openArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The new item keeps a reference back to this proxy together with the remote reference it
      // wraps.
      LocalModelItem item = new LocalModelItem(this, ref);
      // The item is stored before any wiring happens, and the three reads below use the same field
      // key, so they all see this new item.
      Reflector.field(-1990479838440835133L, id).set(this, item);
      Object current = Reflector.field(-1990479838440835133L, id).get(this);
      Object remoteSide = Reflector.field(-1989519022272719383L, id).get(current);
      Object[] remoteArgs = Reflector.args(Reflector.field(-1988978049708308105L,
                                                          id).get(this));
      Method remoteMethod = Reflector.method(-1990446273054080673L, id);
      try {
        // The same method key is used for both fields of the item, each receiving a different
        // field of this as its single argument; the first call runs before the second.
        remoteMethod.invoke(remoteSide, remoteArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object currentAgain = Reflector.field(-1990479838440835133L, id).get(this);
      Object localSide = Reflector.field(-1989577824222883479L, id).get(currentAgain);
      Object[] localArgs = Reflector.args(Reflector.field(-1989045362462611247L,
                                                         id).get(this));
      Method localMethod = Reflector.method(-1990446273054080673L, id);
      try {
        localMethod.invoke(localSide, localArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object started = Reflector.field(-1990479838440835133L, id).get(this);
      Object[] startArgs = Reflector.args(startArgKey);
      Method startMethod = Reflector.method(-1990325642926688924L, id);
      try {
        // Starting comes last, so the item is fully wired before start is invoked on it.
        startMethod.invoke(started, startArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void openSessionAsync(boolean enable, @Nullable long id, @Nullable String message) {
    try {
      // Runs before anything is scheduled; its argument array is chosen by a key derived from id
      // by XOR.
      Object[] closeArgs = Reflector.args(id ^ 0x12ab06db20bdL);
      Method closeMethod = Reflector.method(-4766781566539944527L, id);
      try {
        closeMethod.invoke(this, closeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // Exceptions thrown inside this Runnable go to the executor's thread, not to the caller of
      // openSessionAsync, which has already returned by then.
      Object[] taskArgs = Reflector.args((Runnable)() -> {
        try {
          // The task uses its own fixed key instead of id, so every scheduled open performs the
          // same lookups whatever id the caller passed.
          long key = 85228991105992L;
          long openArgKey = key ^ 0x745ff4c6c68bL;
          Object sessionFactory = Reflector.field(5243372010480984900L, key).get(this);
          Object listenerValue = Reflector.field(5243558535436389797L, key).get(this);
          Object[] noArgs = Reflector.noArgs();
          Method contextMethod = Reflector.method(5243393283118868467L, key);
          Object context;
          try {
            context = contextMethod.invoke(null, noArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Unlike init, the session is always opened here with a null name.
          Object[] openArgs = Reflector.args(null, openArgKey, listenerValue, context);
          Method openMethod = Reflector.method(5243478384523979076L, key);
          RemoteObjectRef ref;
          try {
            ref = (RemoteObjectRef)openMethod.invoke(sessionFactory, openArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Waits at most 1000 milliseconds, on the executor thread, so the Swing thread never
          // blocks on the remote side.
          Object[] waitArgs = Reflector.args(1000L, TimeUnit.MILLISECONDS);
          Method waitMethod = Reflector.method(5378902554452155745L, key);
          Object result;
          try {
            result = waitMethod.invoke(ref, waitArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          RemoteFuture future = (RemoteFuture)result;
          // Everything that creates and registers the model item is deferred to the Swing event
          // thread.
          SwingUtilities.invokeLater(() -> {
            try {
              long uiKey = 71675795003981L;
              long packedKey = uiKey ^ 0x780363079084L;
              // Splits the derived key the same way invokeAsync packs one: the top 16 bits become
              // a short and the low 48 bits a long. For 0x0002000000000007 that gives 2 and 7.
              int packedHigh = (int)(packedKey >>> 48);
              long packedLow = packedKey << 16 >>> 16;
              long attachArgKey = uiKey ^ 0x5654d3aa92a5L;
              long registerArgKey = uiKey ^ 0x73eb0096ebd1L;
              // The item receives the future from the wait call together with the caller's enable
              // flag and message, both captured by the lambdas.
              RemoteModelItem mi = new RemoteModelItem(this, (short)packedHigh, future, enable, message, packedLow);
              Object remoteSide = Reflector.field(-2792039617494554422L, uiKey).get(mi);
              Object[] remoteArgs = Reflector.args(Reflector.field(-2790301852209482668L,
                                                                  uiKey).get(this));
              Method remoteMethod = Reflector.method(-2791137107736085380L, uiKey);
              try {
                // Both fields of the new item get the same method called, each with a different
                // field of this, as init does.
                remoteMethod.invoke(remoteSide, remoteArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object localSide = Reflector.field(-2791957178056610742L, uiKey).get(mi);
              Object[] localArgs = Reflector.args(Reflector.field(-2790509969267419662L,
                                                                 uiKey).get(this));
              Method localMethod = Reflector.method(-2791137107736085380L, uiKey);
              try {
                localMethod.invoke(localSide, localArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] attachArgs = Reflector.args(attachArgKey);
              Method attachMethod = Reflector.method(-2791484300414634459L, uiKey);
              try {
                // attach and then register run in that order on the item, each with its own
                // argument array from a fixed key.
                attachMethod.invoke(mi, attachArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] registerArgs = Reflector.args(registerArgKey);
              Method registerMethod = Reflector.method(-2783958191516497969L, uiKey);
              try {
                registerMethod.invoke(mi, registerArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The item is stored into the field of this only after all wiring succeeded; an
              // exception in any earlier step leaves the field as it was.
              Reflector.field(-2791381718927537440L, uiKey).set(this, mi);
            }
            catch (Throwable thrown) {
              // This exception surfaces on the Swing event thread, not in the executor task.
              throw rethrow(thrown);
            }
          });
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method executeMethod = Reflector.method(-4677411256600577654L, id);
      try {
        executeMethod.invoke(appExecutorService, taskArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Undoes the wiring of the stored item and then closes it, unless the item reports itself
   * active, in which case it is left open.
   */
  private void closeSession(long id) {
    try {
      long activeKey = id ^ 0x3323091d4a14L;
      // Each derived key is split into a 16-bit high part and a 48-bit low part, later passed as a
      // (short, long) pair.
      int activeHigh = (int)(activeKey >>> 48);
      long activeLow = activeKey << 16 >>> 16;
      long closeKey = id ^ 0x18f7120dc017L;
      int closeHigh = (int)(closeKey >>> 48);
      long closeLow = closeKey << 16 >>> 16;
      // A null result from flowFlags skips the unwiring and later forces the close with freshly
      // built arguments.
      FlowFlag[] flags = Holder.flowFlags();
      ModelItemBase current;
      detached:
      {
        try {
          current = (ModelItemBase)Reflector.field(-7106557262010822973L, id).get(this);
          // With no flags the code goes straight to the close step, even if no item is stored.
          if (flags == null) {
            break detached;
          }
          // With flags present and no stored item there is nothing to undo or close, so the method
          // returns.
          if (current == null) {
            return;
          }
        }
        catch (IllegalStateException e) {
          throw sameException(e);
        }
        try {
          Object item = Reflector.field(-7106557262010822973L, id).get(this);
          Object remoteSide = Reflector.field(-7105620222794912535L, id).get(item);
          Object[] remoteArgs = Reflector.args(Reflector.field(-7105077188631646089L,
                                                              id).get(this));
          Method remoteMethod = Reflector.method(-7106392277462846608L, id);
          try {
            // Calls the same method on both fields of the stored item, each with a different field
            // of this, mirroring the wiring done in init and openSessionAsync.
            remoteMethod.invoke(remoteSide, remoteArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object itemAgain = Reflector.field(-7106557262010822973L, id).get(this);
          Object localSide = Reflector.field(-7105673668775892887L, id).get(itemAgain);
          Object[] localArgs = Reflector.args(Reflector.field(-7105141752344849967L,
                                                             id).get(this));
          Method localMethod = Reflector.method(-7106392277462846608L, id);
          try {
            localMethod.invoke(localSide, localArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Reread after the two calls, so the close below uses whatever item the field holds now.
          current = (ModelItemBase)Reflector.field(-7106557262010822973L, id).get(this);
        }
        catch (IllegalStateException e) {
          throw sameException(e);
        }
      }
      Object[] closeArgs;
      closing:
      {
        fallback:
        {
          try {
            closeArgs = flags;
            // An id of zero or below skips both the active check and the building of close
            // arguments, so closeArgs stays as assigned above.
            if (id <= 0L) {
              break closing;
            }
            // Without flags there is no active check; control goes straight to building the close
            // arguments.
            if (closeArgs == null) {
              break fallback;
            }
            Object[] activeArgs = Reflector.args((short)activeHigh, activeLow);
            Method activeMethod = Reflector.method(-7106283265751605951L, id);
            ModelItemBase activeTarget = current;
            boolean active;
            try {
              // The result is unboxed to boolean; when it is true the item stays open and the
              // method returns without closing.
              active = (Boolean)activeMethod.invoke(activeTarget, activeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (active) {
              return;
            }
          }
          catch (IllegalStateException e) {
            throw sameException(e);
          }
          try {
            // Reached only when the item reported itself inactive; the field is read again before
            // the close.
            current = (ModelItemBase)Reflector.field(-7106557262010822973L, id).get(this);
          }
          catch (IllegalStateException e) {
            throw sameException(e);
          }
        }
        // Every path that reaches this line uses the close pair derived from id.
        closeArgs = Reflector.args((short)closeHigh, closeLow);
      }
      Method closeMethod = Reflector.method(-7106245399293373049L, id);
      ModelItemBase closeTarget = current;
      Object[] closeCallArgs = closeArgs;
      try {
        // The close is invoked on the item read last, with whichever argument array the branches
        // above settled on.
        closeMethod.invoke(closeTarget, closeCallArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void notifyHandlers(short entityId, long id) {
    try {
      // Packs the key exactly as invokeAsync does: entityId in the top 16 bits, the low 48 bits of
      // id below it.
      long key = (long)entityId << 48 | id << 16 >>> 16;
      long argKey = key ^ 0x2d92e48c3fbcL;
      Object target = Reflector.field(23964520310614997L, key).get(this);
      Object[] args = Reflector.args(argKey);
      Method method = Reflector.method(116910193550583822L, key);
      try {
        method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((Collection)Reflector.field(23299780275055936L, key).get(this))
        .forEach((Consumer<SessionHandler>)h -> {
          try {
            // Each handler callback uses a fixed key rather than the packed one, so the lookups
            // are the same for every handler and every call.
            long handlerKey = 43331311103217L;
            Object[] stateArgs = Reflector.args(handlerKey ^ 0x3feddbf58f99L);
            Method stateMethod = Reflector.method(-1161470523235128430L, handlerKey);
            Object state;
            try {
              // The state is computed again for each handler instead of once, so every handler
              // sees the value as of its own turn.
              state = stateMethod.invoke(this, stateArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] notifyArgs = Reflector.args(state);
            Method notifyMethod = Reflector.method(-1161523085181410246L, handlerKey);
            try {
              notifyMethod.invoke(h, notifyArgs);
              return;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public Holder currentState(long id) {
    try {
      long argKey = id ^ 0x50cc95e34e95L;
      try {
        Object[] args = Reflector.args(argKey);
        Method method = Reflector.method(6946091592121491728L, id);
        Object feature;
        try {
          // A method of this yields an intermediate object, and a no-argument method on that
          // object supplies the name tested below.
          feature = method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArgs = Reflector.noArgs();
        Method nameMethod = Reflector.method(7131523559394051373L, id);
        String name;
        try {
          name = (String)nameMethod.invoke(feature, noArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (name == null) {
          // Reading a field with a null receiver means the field is static; a null name returns
          // this first value.
          return (Holder)Reflector.field(7002196052607522601L, id).get(null);
        }
      }
      catch (IllegalStateException e) {
        throw sameException(e);
      }
      // A non-null name falls out of the try block and returns the second static value.
      return (Holder)Reflector.field(7002316895555138135L, id).get(null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Override
  public ConnectionDescriptor getConnection(long id) {
    try {
      long argKey = id ^ 0x130190ddba2dL;
      try {
        Object target = Reflector.field(3382545106727699825L, id).get(this);
        Object[] args = Reflector.args(argKey);
        Method method = Reflector.method(3201291867873790527L, id);
        ConnectionDescriptor descriptor;
        try {
          descriptor = (ConnectionDescriptor)method.invoke(target, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With id zero or negative, a null descriptor is returned as is.
        if (id > 0L && descriptor == null) {
          Object[] failArgs = Reflector.args(1);
          Method failMethod = Reflector.method(3382340568265852661L, id);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return descriptor;
      }
      catch (IllegalStateException e) {
        throw sameException(e);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void addListener(SessionListener listener, long id) {
    try {
      Object target = Reflector.field(-3503443252214627371L, id).get(this);
      Object[] args = Reflector.args(listener);
      Method method = Reflector.method(-3583607662338032213L, id);
      try {
        method.invoke(target, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void removeListener(long id, SessionListener listener) {
    try {
      Object target = Reflector.field(-5624034513722639033L, id).get(this);
      Object[] args = Reflector.args(listener);
      Method method = Reflector.method(-5701340076430639658L, id);
      try {
        method.invoke(target, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void addHandler(long id, SessionHandler handler) {
    try {
      Object target = Reflector.field(-1016236671250113289L, id).get(this);
      Object[] args = Reflector.args(handler);
      Method method = Reflector.method(-1098755352590875857L, id);
      try {
        method.invoke(target, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void removeHandler(long id, SessionHandler handler) {
    try {
      Object target = Reflector.field(7197818731948789489L, id).get(this);
      Object[] args = Reflector.args(handler);
      Method method = Reflector.method(7129378290984677318L, id);
      try {
        method.invoke(target, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a message with String.format and throws it as an IllegalStateException; only an
   * exception from a lookup or from formatting can stop it first.
   */
  private static void fail(int kind) {
    long key = 28549219490879L;
    FlowFlag[] flags = Holder.flowFlags();
    String format;
    Object[] formatArgs;
    try {
      // Casting key to int keeps only its low 32 bits, and that truncated value is the salt passed
      // to every lookup in this method.
      format = lookupString(571858410 + 31986, 571858410 + 11799, (int)key);
      // Two format arguments; the second stays null if no flags are available.
      formatArgs = new Object[2];
      formatArgs[0] = lookupString(571858410 + 31987, 571858410 + 27951, (int)key);
      if (flags != null) {
        // kind 1 selects one table entry for the second argument and any other value selects
        // another; the shown callers pass 0 and 1.
        if (kind == 1) {
          formatArgs[1] = lookupString(571858410 + 31989, 571858410 + 25771, (int)key);
        }
        else {
          // The char cast turns -27410 into the unsigned value 38126 before it is added to the
          // int.
          formatArgs[1] = lookupString(571858410 + 31988, 571858410 + (char)-27410, (int)key);
        }
      }
    }
    catch (IllegalStateException e) {
      throw sameException(e);
    }
    String message = String.format(format, formatArgs);
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged, so throwing its result rethrows the original exception object.
   */
  private static IllegalStateException sameException(IllegalStateException e) {
    return e;
  }

  /**
   * Entries stay encoded until lookupString decodes one, and it is read only at the slot that call
   * computes.
   */
  private static final String[] cipherTable;
  /**
   * Decoded entries cached at the same slots as cipherTable; a null slot means that entry has not
   * been decoded yet.
   */
  private static final String[] plainTable;

  // Builds the encoded string table; entries are decoded lazily by lookupString.
  static {
    // Holds up to four entries, the same size as plainTable, so slots in both tables line up.
    String[] decoded = new String[4];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    char chunkLength = '*';
    int offset = -1;
    outer:
    while (true) {
      // Characters of the first segment are decoded with key 45, those of the second with key 5.
      int key = 45;
      offset++;
      // offset is increased before the substring, so each chunk starts one character after the
      // length character that precedes it.
      String chunk = data.substring(offset, offset + chunkLength);
      int state = -1;
      while (true) {
        int currentState = state;
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int mask = key;
        int pending;
        if (length <= 1) {
          pending = 0;
        }
        else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            if (limit <= index) {
              // Every character of the chunk has been decoded at this point; interning makes equal
              // table entries share one String instance.
              String value = new String(buffer).intern();
              switch (currentState) {
                case 0:
                  decoded[count++] = value;
                  // The next chunk's length is the character right after the current chunk; once
                  // the offset passes the end of the data, the segment is finished.
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  // The table is published only after the last chunk of the second segment has
                  // been decoded.
                  cipherTable = decoded;
                  plainTable = new String[4];
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  // When the first segment is exhausted, the loop switches to the second segment,
                  // starting with a chunk length of 27 and state 0.
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u001b';
                  offset = -1;
                  break;
              }
              key = 5;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              state = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorKey = mask;
          char[] target = buffer;
          int position = index;
          while (true) {
            char current = target[position];
            int salt;
            // The salt cycles through seven values by position, so characters seven places apart
            // are XORed with the same value.
            switch (index % 7) {
              case 0:
                salt = 2;
                break;
              case 1:
                salt = 34;
                break;
              case 2:
                salt = 124;
                break;
              case 3:
                salt = 75;
                break;
              case 4:
                salt = 106;
                break;
              case 5:
                salt = 10;
                break;
              default:
                salt = 18;
                break;
            }
            // Each character is XORed once with key ^ salt, which keeps the loop from reading past
            // the chunk.
            target[position] = (char)(current ^ (xorKey ^ salt));
            index++;
            // mask is set from the segment key, and with keys 45 and 5 it is never zero, so the
            // loop returns to the end-of-chunk check after each character.
            if (mask != 0) {
              pending = 1;
              break;
            }
            xorKey = mask;
            target = buffer;
            position = mask;
          }
        }
      }
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String lookupString(int index, int seed, int salt) {
    // The result is masked to 16 bits and used directly as the slot, so callers must pass
    // arguments whose slot falls inside the four-entry tables.
    int slot = (index ^ salt ^ 0x46E3) & 0xffff;
    // Decodes only on the first request for a slot; later calls return the cached String.
    if (plainTable[slot] == null) {
      char[] chars = cipherTable[slot].toCharArray();
      int shift;
      // The low byte of the entry's first character selects a base value from 0 to 255, used to
      // derive both starting keys.
      switch (chars[0] & 0xFF) {
        case 0:
          shift = 243;
          break;
        case 1:
          shift = 176;
          break;
        case 2:
          shift = 113;
          break;
        case 3:
          shift = 216;
          break;
        case 4:
          shift = 231;
          break;
        case 5:
          shift = 190;
          break;
        case 6:
          shift = 171;
          break;
        case 7:
          shift = 59;
          break;
        case 8:
          shift = 234;
          break;
        case 9:
          shift = 156;
          break;
        case 10:
          shift = 80;
          break;
        case 11:
          shift = 160;
          break;
        case 12:
          shift = 90;
          break;
        case 13:
          shift = 74;
          break;
        case 14:
          shift = 99;
          break;
        case 15:
          shift = 154;
          break;
        case 16:
          shift = 87;
          break;
        case 17:
          shift = 219;
          break;
        case 18:
          shift = 93;
          break;
        case 19:
          shift = 208;
          break;
        case 20:
          shift = 1;
          break;
        case 21:
          shift = 81;
          break;
        case 22:
          shift = 223;
          break;
        case 23:
          shift = 133;
          break;
        case 24:
          shift = 193;
          break;
        case 25:
          shift = 254;
          break;
        case 26:
          shift = 194;
          break;
        case 27:
          shift = 138;
          break;
        case 28:
          shift = 85;
          break;
        case 29:
          shift = 217;
          break;
        case 30:
          shift = 186;
          break;
        case 31:
          shift = 103;
          break;
        case 32:
          shift = 20;
          break;
        case 33:
          shift = 4;
          break;
        case 34:
          shift = 198;
          break;
        case 35:
          shift = 40;
          break;
        case 36:
          shift = 97;
          break;
        case 37:
          shift = 61;
          break;
        case 38:
          shift = 68;
          break;
        case 39:
          shift = 52;
          break;
        case 40:
          shift = 62;
          break;
        case 41:
          shift = 109;
          break;
        case 42:
          shift = 75;
          break;
        case 43:
          shift = 107;
          break;
        case 44:
          shift = 146;
          break;
        case 45:
          shift = 23;
          break;
        case 46:
          shift = 18;
          break;
        case 47:
          shift = 22;
          break;
        case 48:
          shift = 39;
          break;
        case 49:
          shift = 44;
          break;
        case 50:
          shift = 15;
          break;
        case 51:
          shift = 246;
          break;
        case 52:
          shift = 118;
          break;
        case 53:
          shift = 145;
          break;
        case 54:
          shift = 105;
          break;
        case 55:
          shift = 16;
          break;
        case 56:
          shift = 71;
          break;
        case 57:
          shift = 121;
          break;
        case 58:
          shift = 240;
          break;
        case 59:
          shift = 82;
          break;
        case 60:
          shift = 10;
          break;
        case 61:
          shift = 119;
          break;
        case 62:
          shift = 104;
          break;
        case 63:
          shift = 106;
          break;
        case 64:
          shift = 136;
          break;
        case 65:
          shift = 34;
          break;
        case 66:
          shift = 101;
          break;
        case 67:
          shift = 33;
          break;
        case 68:
          shift = 37;
          break;
        case 69:
          shift = 98;
          break;
        case 70:
          shift = 228;
          break;
        case 71:
          shift = 253;
          break;
        case 72:
          shift = 21;
          break;
        case 73:
          shift = 151;
          break;
        case 74:
          shift = 162;
          break;
        case 75:
          shift = 88;
          break;
        case 76:
          shift = 245;
          break;
        case 77:
          shift = 235;
          break;
        case 78:
          shift = 116;
          break;
        case 79:
          shift = 130;
          break;
        case 80:
          shift = 91;
          break;
        case 81:
          shift = 181;
          break;
        case 82:
          shift = 56;
          break;
        case 83:
          shift = 50;
          break;
        case 84:
          shift = 175;
          break;
        case 85:
          shift = 0;
          break;
        case 86:
          shift = 155;
          break;
        case 87:
          shift = 203;
          break;
        case 88:
          shift = 205;
          break;
        case 89:
          shift = 206;
          break;
        case 90:
          shift = 147;
          break;
        case 91:
          shift = 9;
          break;
        case 92:
          shift = 197;
          break;
        case 93:
          shift = 148;
          break;
        case 94:
          shift = 215;
          break;
        case 95:
          shift = 6;
          break;
        case 96:
          shift = 238;
          break;
        case 97:
          shift = 184;
          break;
        case 98:
          shift = 125;
          break;
        case 99:
          shift = 179;
          break;
        case 100:
          shift = 183;
          break;
        case 101:
          shift = 3;
          break;
        case 102:
          shift = 84;
          break;
        case 103:
          shift = 237;
          break;
        case 104:
          shift = 157;
          break;
        case 105:
          shift = 129;
          break;
        case 106:
          shift = 115;
          break;
        case 107:
          shift = 100;
          break;
        case 108:
          shift = 57;
          break;
        case 109:
          shift = 53;
          break;
        case 110:
          shift = 55;
          break;
        case 111:
          shift = 76;
          break;
        case 112:
          shift = 142;
          break;
        case 113:
          shift = 79;
          break;
        case 114:
          shift = 172;
          break;
        case 115:
          shift = 177;
          break;
        case 116:
          shift = 180;
          break;
        case 117:
          shift = 8;
          break;
        case 118:
          shift = 191;
          break;
        case 119:
          shift = 83;
          break;
        case 120:
          shift = 199;
          break;
        case 121:
          shift = 5;
          break;
        case 122:
          shift = 200;
          break;
        case 123:
          shift = 111;
          break;
        case 124:
          shift = 114;
          break;
        case 125:
          shift = 36;
          break;
        case 126:
          shift = 244;
          break;
        case 127:
          shift = 67;
          break;
        case 128:
          shift = 126;
          break;
        case 129:
          shift = 149;
          break;
        case 130:
          shift = 14;
          break;
        case 131:
          shift = 41;
          break;
        case 132:
          shift = 209;
          break;
        case 133:
          shift = 163;
          break;
        case 134:
          shift = 60;
          break;
        case 135:
          shift = 239;
          break;
        case 136:
          shift = 141;
          break;
        case 137:
          shift = 169;
          break;
        case 138:
          shift = 11;
          break;
        case 139:
          shift = 159;
          break;
        case 140:
          shift = 132;
          break;
        case 141:
          shift = 30;
          break;
        case 142:
          shift = 78;
          break;
        case 143:
          shift = 221;
          break;
        case 144:
          shift = 63;
          break;
        case 145:
          shift = 27;
          break;
        case 146:
          shift = 226;
          break;
        case 147:
          shift = 29;
          break;
        case 148:
          shift = 250;
          break;
        case 149:
          shift = 112;
          break;
        case 150:
          shift = 252;
          break;
        case 151:
          shift = 124;
          break;
        case 152:
          shift = 13;
          break;
        case 153:
          shift = 42;
          break;
        case 154:
          shift = 127;
          break;
        case 155:
          shift = 241;
          break;
        case 156:
          shift = 213;
          break;
        case 157:
          shift = 128;
          break;
        case 158:
          shift = 248;
          break;
        case 159:
          shift = 47;
          break;
        case 160:
          shift = 161;
          break;
        case 161:
          shift = 73;
          break;
        case 162:
          shift = 150;
          break;
        case 163:
          shift = 168;
          break;
        case 164:
          shift = 65;
          break;
        case 165:
          shift = 135;
          break;
        case 166:
          shift = 66;
          break;
        case 167:
          shift = 251;
          break;
        case 168:
          shift = 54;
          break;
        case 169:
          shift = 17;
          break;
        case 170:
          shift = 210;
          break;
        case 171:
          shift = 232;
          break;
        case 172:
          shift = 28;
          break;
        case 173:
          shift = 255;
          break;
        case 174:
          shift = 117;
          break;
        case 175:
          shift = 140;
          break;
        case 176:
          shift = 31;
          break;
        case 177:
          shift = 46;
          break;
        case 178:
          shift = 92;
          break;
        case 179:
          shift = 165;
          break;
        case 180:
          shift = 7;
          break;
        case 181:
          shift = 202;
          break;
        case 182:
          shift = 173;
          break;
        case 183:
          shift = 123;
          break;
        case 184:
          shift = 249;
          break;
        case 185:
          shift = 218;
          break;
        case 186:
          shift = 77;
          break;
        case 187:
          shift = 95;
          break;
        case 188:
          shift = 164;
          break;
        case 189:
          shift = 58;
          break;
        case 190:
          shift = 189;
          break;
        case 191:
          shift = 72;
          break;
        case 192:
          shift = 25;
          break;
        case 193:
          shift = 94;
          break;
        case 194:
          shift = 167;
          break;
        case 195:
          shift = 211;
          break;
        case 196:
          shift = 229;
          break;
        case 197:
          shift = 143;
          break;
        case 198:
          shift = 122;
          break;
        case 199:
          shift = 120;
          break;
        case 200:
          shift = 131;
          break;
        case 201:
          shift = 192;
          break;
        case 202:
          shift = 153;
          break;
        case 203:
          shift = 43;
          break;
        case 204:
          shift = 195;
          break;
        case 205:
          shift = 158;
          break;
        case 206:
          shift = 69;
          break;
        case 207:
          shift = 102;
          break;
        case 208:
          shift = 48;
          break;
        case 209:
          shift = 45;
          break;
        case 210:
          shift = 227;
          break;
        case 211:
          shift = 242;
          break;
        case 212:
          shift = 182;
          break;
        case 213:
          shift = 207;
          break;
        case 214:
          shift = 170;
          break;
        case 215:
          shift = 212;
          break;
        case 216:
          shift = 2;
          break;
        case 217:
          shift = 70;
          break;
        case 218:
          shift = 185;
          break;
        case 219:
          shift = 233;
          break;
        case 220:
          shift = 188;
          break;
        case 221:
          shift = 152;
          break;
        case 222:
          shift = 134;
          break;
        case 223:
          shift = 201;
          break;
        case 224:
          shift = 178;
          break;
        case 225:
          shift = 86;
          break;
        case 226:
          shift = 49;
          break;
        case 227:
          shift = 38;
          break;
        case 228:
          shift = 108;
          break;
        case 229:
          shift = 204;
          break;
        case 230:
          shift = 236;
          break;
        case 231:
          shift = 196;
          break;
        case 232:
          shift = 174;
          break;
        case 233:
          shift = 12;
          break;
        case 234:
          shift = 224;
          break;
        case 235:
          shift = 187;
          break;
        case 236:
          shift = 35;
          break;
        case 237:
          shift = 220;
          break;
        case 238:
          shift = 24;
          break;
        case 239:
          shift = 230;
          break;
        case 240:
          shift = 32;
          break;
        case 241:
          shift = 225;
          break;
        case 242:
          shift = 64;
          break;
        case 243:
          shift = 96;
          break;
        case 244:
          shift = 89;
          break;
        case 245:
          shift = 214;
          break;
        case 246:
          shift = 110;
          break;
        case 247:
          shift = 26;
          break;
        case 248:
          shift = 139;
          break;
        case 249:
          shift = 166;
          break;
        case 250:
          shift = 222;
          break;
        case 251:
          shift = 19;
          break;
        case 252:
          shift = 137;
          break;
        case 253:
          shift = 51;
          break;
        case 254:
          shift = 247;
          break;
        default:
          shift = 144;
          break;
      }
      int base = shift;
      int mixed = seed ^ salt;
      // Starting keys come from the low and second bytes of seed ^ salt, each minus the base and
      // wrapped into 0..255. For mixed 0x1234 and base 0x50 the even key is 0x34 - 0x50 = -28,
      // wrapped to 228, and the odd key is 0x12 - 0x50 = -62, wrapped to 194.
      int evenKey = (mixed & 0xFF) - base;
      if (evenKey < 0) {
        evenKey += 0x100;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 0x100;
      }
      // Even and odd positions use separate key chains, so each chain depends only on the
      // characters at its own positions.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char)(c ^ evenKey);
          // The key is rotated right by 3 within 8 bits and XORed with the character just decoded.
          // For key 0xE4 and the decoded character 0x41, the rotation gives 0x9C and the new key
          // is 0xDD.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        }
        else {
          chars[i] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      // Interned so repeated lookups, and equal strings elsewhere, share one instance.
      plainTable[slot] = new String(chars).intern();
    }
    return plainTable[slot];
  }

  /**
   * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown as is and
   * needs no throws clause at the call site. The RuntimeException return type lets callers write
   * throw rethrow(x) so the compiler treats the path as ending.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
