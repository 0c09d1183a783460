/*
 * Runs a sequence of Component2 steps for a client session. The constructor checks the step list
 * and links a WelcomeModel, each step and the controller through consumers. It then installs a
 * ProgressState listener that marks the flow when a later Status differs from the one read at
 * construction. Almost every call goes through ReflectionAccess, which returns a Method, or an
 * object read with get, for a numeric id and a long key, so targets are known here only by the
 * arguments they receive. createActions turns steps into entries that call back into a
 * SessionNode; its show methods find a step by type and pass it to an enqueue-shaped call.
 */
package com.intellij.ide.bridge;

import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.Marker;
import com.intellij.ide.remote.Handler;
import com.intellij.ide.eventlog.Change;
import com.intellij.ide.bridge.session.RemoteHandler;
import com.intellij.ide.sharing.Session;
import com.intellij.ide.sharing.ActionPanel;
import com.intellij.ide.sharing.ClientState;
import com.intellij.ide.flow.state.Availability;
import com.intellij.ide.consent.ChannelConfig;
import com.intellij.platform.experiment.ab.impl.ABExperimentOption;
import com.intellij.ide.collab.state.Status;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

class SurveyFlowController extends AbstractRemoteHandler implements SessionNode {
  /**
   * Receives a new, empty ArrayList in the constructor, after the recorder is built and before any
   * consumer is registered.
   */
  private final List<Component2> pendingActions;
  /**
   * Stored as given right after the superclass call; the constructor passes it to no other call.
   */
  @NotNull
  private final SurveyHost host;
  /**
   * Stored unchanged beside host. The final continuation in runSurvey takes its second argument
   * from an instance field, which is read through ReflectionAccess rather than by this name.
   */
  @NotNull
  private final Executor executor;
  /**
   * Starts empty for each instance. ArrayDeque rejects null elements, so anything added to it must
   * be non-null.
   */
  @NotNull
  private final Deque<Component2> queue = new ArrayDeque<>();
  /**
   * Built in the constructor from the channel config, a key derived from the constructor key, the
   * session and the client session, in that argument order, before any consumer is registered.
   */
  @NotNull
  private final RemoteHandler recorder;
  /**
   * String table of 31 slots, filled once by the static initializer. decode copies a slot's chars
   * before working on them, so these entries stay as they were stored.
   */
  private static final String[] encoded;
  /**
   * Cache parallel to encoded, created in the same static step. A null slot means that index has
   * not been asked for yet; decode fills it on first use.
   */
  private static final String[] decoded;

  // Builds the table of encoded strings.
  static {
    // Receives one interned string per chunk. count is the next free slot, so the chunks from both
    // data passes together must number at most 31.
    String[] table = new String[31];
    int count = 0;
    // Data for the first pass. Chunks lie end to end, and every chunk after the first is preceded
    // by a single char holding its length.
    String data = "";
    int dataLength = ""
        .length();
    // Length of the very first chunk, which has no length char in front of it; later lengths are
    // read from data at the current offset.
    char chunkLength = '\u001b';
    // Starts one before the data, so the offset++ below lands on index 0 for the first chunk; for
    // later chunks the same increment steps over the length char.
    int offset = -1;
    decodeAll: while (true) {
      // Seed for the first pass; it is replaced by 49 once the loop moves on to the second data
      // string.
      int seed = 103;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      // -1 marks the first pass and sends finished chunks to the default branch of the switch
      // below; the second pass sets mode to 0.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeCopy = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int salt = seed;
        int pending;
        // Decides whether the first trip tests for the end of the chunk or transforms a char.
        // Either way the loop then alternates between the two steps, handling one char per trip.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int saltCopy = salt;
            limit = limitCopy;
            // Once position reaches the chunk length, every char of the chunk has been
            // transformed, so the buffer is turned into a string.
            if (limitCopy <= position) {
              // Interning makes equal table entries share one String instance.
              String text = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (currentMode) {
                // Second pass: store the chunk, then read the next length and go on. When the data
                // is used up, publish table as encoded with a fresh 31-slot decoded cache and
                // leave the whole initializer.
                case 0:
                  table[count++] = text;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  encoded = table;
                  decoded = new String[31];
                  break decodeAll;
                // First pass: store the chunk and, while data remains, read the next length and
                // restart the outer loop, which steps past the length char. At the end of the
                // first data, switch to the second data string, with a first chunk length of 13
                // ('\r') and the offset reset to -1.
                default:
                  table[count++] = text;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue decodeAll;
                  }
                  data = "";
                  dataLength = ""
                      .length();
                  chunkLength = '\r';
                  offset = -1;
                  break;
              }
              // Starts the second pass, or the next chunk within it: new seed 49, step past the
              // length char, cut out the chunk and process it with mode 0.
              seed = 49;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int mixSeed = salt;
          char[] source = buffer;
          int cursor = position;
          while (true) {
            char[] target = source;
            int at = cursor;
            int mix = mixSeed;
            char ch = source[cursor];
            int step;
            // Position picks one of seven step values in turn, so the XOR mask repeats every seven
            // chars. At position 9, 9 % 7 is 2, so step is 115, and with seed 103 the mask is 103
            // ^ 115 = 20.
            switch (position % 7) {
              case 0:
                step = 7;
                break;
              case 1:
                step = 11;
                break;
              case 2:
                step = 115;
                break;
              case 3:
                step = 13;
                break;
              case 4:
                step = 28;
                break;
              case 5:
                step = 24;
                break;
              default:
                step = 51;
                break;
            }
            // Transforms the char in place in the array returned by toCharArray, so chunk itself
            // is left as it was.
            target[at] = (char) (ch ^ (mix ^ step));
            position++;
            // salt holds the seed, which is 103 or 49 and so nonzero. This therefore exits after
            // every char and hands control back to the end-of-chunk test.
            if (salt != 0) {
              pending = 1;
              break;
            }
            mixSeed = salt;
            source = buffer;
            cursor = salt;
          }
        }
      }
    }
  }

  /**
   * Sets up the controller in a fixed order. It runs null checks, calls the superclass, checks the
   * step list and creates the recorder. It then sets up two-way FlowEvent links with welcomeModel,
   * attaches the model and the steps to an instance field and resets state. Next come consumers on
   * each step, one ActionPanel handler, and a read of the current ProgressState and its Status.
   * Last is a ProgressState listener that compares later Status values with that one. Any failure
   * inside the body, checked or not, leaves through sneakyThrow.
   */
  SurveyFlowController(@NotNull long key, @NotNull Marker marker, @NotNull ClientSession clientSession,
                       @NotNull Session session, @NotNull ChannelConfig channelConfig, @NotNull SurveyHost host,
                       @NotNull WelcomeModel welcomeModel, @NotNull List actions, @NotNull Executor executor)
      throws IllegalAccessException {
    // Each derived key is the constructor key XOR a constant. Several are split into a 16-bit high
    // part (>>> 48, later cast to short) and a 48-bit low part (<< 16 >>> 16 clears the top 16
    // bits). For 0x0001000000000005 that gives high 1 and low 5, and callees rebuild the key as
    // (long) high << 48 | low.
    long superKey = key ^ 0x4d815e297e61L;
    int superHigh = (int) (superKey >>> 48);
    long superLow = superKey << 16 >>> 16;
    long validateKey = key ^ 0x3b4e3692e751L;
    int validateHigh = (int) (validateKey >>> 48);
    long validateLow = validateKey << 16 >>> 16;
    long recorderKey = key ^ 0x4d20c43461f2L;
    // listenerKey and subscriberKey are XORed with the same constant, so they always hold equal
    // values. listenerKey goes with registrations made on this; subscriberKey goes with those made
    // on welcomeModel and on the steps.
    long listenerKey = key ^ 0x27af9f9843dL;
    long subscriberKey = key ^ 0x27af9f9843dL;
    long resetKey = key ^ 0x94ccd3e9c78L;
    long stepKey = key ^ 0x176e16820acbL;
    long currentKey = key ^ 0x390f9426844aL;
    int currentHigh = (int) (currentKey >>> 48);
    long currentLow = currentKey << 16 >>> 16;
    long statusKey = key ^ 0x51d656ea0870L;
    int statusHigh = (int) (statusKey >>> 48);
    long statusLow = statusKey << 16 >>> 16;
    // Read once; whether it is null decides several branches later in the constructor.
    String[] flags = FlowFlags.current();
    // Arguments are checked in parameter order with indices 0 to 7. reportNull never returns
    // normally, so the first null argument stops construction before the superclass call.
    if (marker == null) {
      reportNull(0);
    }
    if (clientSession == null) {
      reportNull(1);
    }
    if (session == null) {
      reportNull(2);
    }
    if (channelConfig == null) {
      reportNull(3);
    }
    if (host == null) {
      reportNull(4);
    }
    if (welcomeModel == null) {
      reportNull(5);
    }
    if (actions == null) {
      reportNull(6);
    }
    if (executor == null) {
      reportNull(7);
    }
    // Passes the split superKey, the four session objects, and a ClientState read from a static
    // field that is resolved for the constructor key.
    super((short) superHigh, superLow, marker, clientSession, session, channelConfig,
        (ClientState) ReflectionAccess.field(-3375141133652773825L, key).get(null));
    try {
      this.host = host;
      this.executor = executor;
      // Calls a static method with the split validateKey and the action list, the same argument
      // shape as validateActions. Any exception it throws is unwrapped and ends construction.
      Object[] validateArgs = ReflectionAccess.args((short) validateHigh, validateLow, actions);
      Method validate = ReflectionAccess.method(-3326360962381511411L, key);
      try {
        validate.invoke(null, validateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      recorder = new RemoteHandler(channelConfig, recorderKey, session, clientSession);
      this.pendingActions = new ArrayList<>();
      // First link: a FlowEvent consumer, registered on this, that forwards each event to a method
      // on welcomeModel. The event goes along with a static field value and a key derived from the
      // lambda's own fixed key.
      Object[] forwardArgs = ReflectionAccess.args(ReflectionAccess.field(-3375009114646561714L,
          key).get(null), (Consumer<FlowEvent>) event -> {
        try {
          // Each lambda carries its own fixed key instead of capturing the constructor key, so the
          // ids and keys it passes do not depend on the key the constructor received.
          long lambdaKey = 59169674868323L;
          Object[] lambdaArgs = ReflectionAccess.args(ReflectionAccess.field(-5468275781681981061L,
              lambdaKey).get(null), event, lambdaKey ^ 0x505f7bb26ffeL);
          Method lambdaMethod = ReflectionAccess.method(-5473025117718907644L, lambdaKey);
          try {
            lambdaMethod.invoke(welcomeModel, lambdaArgs);
            return;
          } catch (InvocationTargetException e3) {
            throw e3.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, listenerKey);
      // Registration method on this. The same id and key are used again for the ActionPanel
      // handler and the ProgressState listener, each time with listenerKey as the last argument.
      Method listen = ReflectionAccess.method(-3378068569942972426L, key);
      try {
        listen.invoke(this, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reverse link: a FlowEvent consumer that passes each event to a method on this, registered
      // on welcomeModel. Events therefore travel from the controller to the model and back.
      Object[] relayArgs = ReflectionAccess.args(ReflectionAccess.field(-3375009114646561714L,
          key).get(null), (Consumer<FlowEvent>) event -> {
        try {
          long lambdaKey = 119216471706184L;
          Object[] lambdaArgs = ReflectionAccess.args(ReflectionAccess.field(-8631270062990793392L,
              lambdaKey).get(null), event, lambdaKey ^ 0x9e2c7b353d5L);
          Method lambdaMethod = ReflectionAccess.method(-8612874666574999987L, lambdaKey);
          try {
            lambdaMethod.invoke(this, lambdaArgs);
            return;
          } catch (InvocationTargetException e3) {
            throw e3.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, subscriberKey);
      // Same id and key as the four per-step registrations inside the loop below.
      Method subscribe = ReflectionAccess.method(-3372871827123813339L, key);
      try {
        subscribe.invoke(welcomeModel, relayArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The same instance field is read twice. First welcomeModel, then the whole action list, is
      // passed to it through two different methods.
      Object modelTarget = ReflectionAccess.field(-3326468078854915039L, key).get(this);
      Object[] attachModelArgs = ReflectionAccess.args(welcomeModel);
      Method attachModel = ReflectionAccess.method(-3244338660071569228L, key);
      try {
        attachModel.invoke(modelTarget, attachModelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object actionsTarget = ReflectionAccess.field(-3326468078854915039L, key).get(this);
      Object[] attachActionsArgs = ReflectionAccess.args(actions);
      Method attachActions = ReflectionAccess.method(-3264863372517845030L, key);
      try {
        attachActions.invoke(actionsTarget, attachActionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Calls a method on this with resetKey and clientSession, the argument shape of resetState,
      // before any step is wired.
      Object[] resetArgs = ReflectionAccess.args(resetKey, clientSession);
      Method reset = ReflectionAccess.method(-3326250200871007758L, key);
      try {
        reset.invoke(this, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Iterates actions through reflectively resolved iterator, hasNext and next calls instead of
      // a for-each loop.
      Object[] iteratorArgs = ReflectionAccess.emptyArgs();
      Method iteratorMethod = ReflectionAccess.method(-3314399735490209190L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current;
      while (true) {
        Object[] hasNextArgs = ReflectionAccess.emptyArgs();
        Method hasNextMethod = ReflectionAccess.method(-3313603038509841043L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        subscribed: {
          if (hasNext) {
            Object[] nextArgs = ReflectionAccess.emptyArgs();
            Method nextMethod = ReflectionAccess.method(-3314525510335551933L, key);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Each element is cast to Component2, so an element of any other type throws
            // ClassCastException and ends construction through sneakyThrow.
            Component2 step = (Component2) next;
            try {
              // Each step first receives a false flag under a static field selector and stepKey,
              // before its consumers are attached.
              Object[] hiddenArgs = ReflectionAccess.args(ReflectionAccess.field(-3374891990655824844L,
                  key).get(null), Boolean.valueOf(false), stepKey);
              Method hide = ReflectionAccess.method(-3369062410456231887L, key);
              try {
                hide.invoke(step, hiddenArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Four consumers follow, one per value kind: ProgressState, Boolean, FlowEvent and
              // Change. Each forwards the value to its own method on this, with a key derived from
              // the lambda's fixed key.
              Object[] stateArgs = ReflectionAccess.args(ReflectionAccess.field(-3370504891217592543L,
                  key).get(null), (Consumer<ProgressState>) update -> {
                try {
                  long lambdaKey = 124252184787526L;
                  Object[] lambdaArgs = ReflectionAccess.args(ReflectionAccess.field(4046919984865596977L,
                      lambdaKey).get(null), update, lambdaKey ^ 0x148e4f97e3dbL);
                  Method lambdaMethod = ReflectionAccess.method(4068704790202465859L, lambdaKey);
                  try {
                    lambdaMethod.invoke(this, lambdaArgs);
                    return;
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              }, subscriberKey);
              Method watchState = ReflectionAccess.method(-3372871827123813339L, key);
              try {
                watchState.invoke(step, stateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] flagArgs = ReflectionAccess.args(ReflectionAccess.field(-3374891990655824844L,
                  key).get(null), (Consumer<Boolean>) flag -> {
                try {
                  long lambdaKey = 86040586210499L;
                  Object[] lambdaArgs = ReflectionAccess.args(ReflectionAccess.field(-3549745542614084703L,
                      lambdaKey).get(null), flag, lambdaKey ^ 0x2bcf1a52155eL);
                  Method lambdaMethod = ReflectionAccess.method(-3534254566428686138L, lambdaKey);
                  try {
                    lambdaMethod.invoke(this, lambdaArgs);
                    return;
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              }, subscriberKey);
              Method watchFlag = ReflectionAccess.method(-3372871827123813339L, key);
              try {
                watchFlag.invoke(step, flagArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] eventArgs = ReflectionAccess.args(ReflectionAccess.field(-3375009114646561714L,
                  key).get(null), (Consumer<FlowEvent>) event -> {
                try {
                  long lambdaKey = 115104614014335L;
                  Object[] lambdaArgs = ReflectionAccess.args(ReflectionAccess.field(6845635644969693799L,
                      lambdaKey).get(null), event, lambdaKey ^ 0xd20196084e2L);
                  Method lambdaMethod = ReflectionAccess.method(6867963994612029818L, lambdaKey);
                  try {
                    lambdaMethod.invoke(this, lambdaArgs);
                    return;
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              }, subscriberKey);
              Method watchEvent = ReflectionAccess.method(-3372871827123813339L, key);
              try {
                watchEvent.invoke(step, eventArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] changeArgs = ReflectionAccess.args(ReflectionAccess.field(-3372094428259604784L,
                  key).get(null), (Consumer<Change>) change -> {
                try {
                  long lambdaKey = 57975500167694L;
                  Object[] lambdaArgs = ReflectionAccess.args(ReflectionAccess.field(-2851992835772174456L,
                      lambdaKey).get(null), change, lambdaKey ^ 0x513581d60393L);
                  Method lambdaMethod = ReflectionAccess.method(-2864653537886642677L, lambdaKey);
                  try {
                    lambdaMethod.invoke(this, lambdaArgs);
                    return;
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              }, subscriberKey);
              Method watchChange = ReflectionAccess.method(-3372871827123813339L, key);
              try {
                watchChange.invoke(step, changeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Loop control. With key <= 0 the while loop ends at once, skipping the handler
              // registration and the state read. With non-null flags it stops after the first step
              // but still reads the current state below. With null flags it moves on to the next
              // step, so every step gets wired.
              current = flags;
              if (key <= 0L) {
                break;
              }
              if (current != null) {
                break subscribed;
              }
              if (flags == null) {
                continue;
              }
            } catch (IllegalArgumentException e) {
              throw unchanged(e);
            }
          }
          // Reached when hasNext reports no more elements. It registers on this a single
          // ActionPanel handler that is shared by all steps.
          Object[] sessionArgs = ReflectionAccess.args(ReflectionAccess.field(-3373117001326831902L,
              key).get(null), (Consumer<ActionPanel>) context -> {
            // For each panel: call a method on the panel with a kind key and a Supplier that reads
            // a ClientState static field on demand. Then notify welcomeModel with the panel, then
            // pass the panel to every element of actions.
            try {
              long lambdaKey = 79977141902803L;
              long kindKey = lambdaKey ^ 0x7e33f78f2214L;
              long modelKey = lambdaKey ^ 0x2d32d9e3c44eL;
              Object[] lambdaArgs = ReflectionAccess.args(ReflectionAccess.field(2257953618204750829L,
                  lambdaKey).get(null), kindKey, (Supplier<ClientState>) () -> {
                try {
                  return (ClientState) ReflectionAccess.field(4173559362459852029L,
                      21733406817172L).get(null);
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
              Method lambdaMethod = ReflectionAccess.method(2284997634100616135L, lambdaKey);
              try {
                lambdaMethod.invoke(context, lambdaArgs);
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
              Object[] notifyArgs = ReflectionAccess.args(ReflectionAccess.field(2284870553874765927L,
                  lambdaKey).get(null), context, modelKey);
              Method notifyModel = ReflectionAccess.method(2286585933753179828L, lambdaKey);
              try {
                notifyModel.invoke(welcomeModel, notifyArgs);
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
              // Runs over the same list object the constructor received, so later changes to that
              // list are visible to later panels.
              actions.forEach((Consumer<Component2>) action -> {
                try {
                  long actionKey = 97466329613987L;
                  Object[] actionArgs = ReflectionAccess.args(ReflectionAccess.field(4955487575149298455L,
                      actionKey).get(null), context, actionKey ^ 0x3d2add359f3eL);
                  Method actionMethod = ReflectionAccess.method(4957202955013260740L, actionKey);
                  try {
                    actionMethod.invoke(action, actionArgs);
                    return;
                  } catch (InvocationTargetException e4) {
                    throw e4.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, listenerKey);
          Method watchSession = ReflectionAccess.method(-3378068569942972426L, key);
          try {
            watchSession.invoke(this, sessionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Reads a ProgressState through a method on this, using a static field selector and the
        // split currentKey. This value is the baseline for the listener below.
        Object[] currentArgs = ReflectionAccess.args(ReflectionAccess.field(-3370504891217592543L,
            key).get(null), (short) currentHigh, currentLow);
        Method currentMethod = ReflectionAccess.method(-3379627875794641215L, key);
        try {
          current = currentMethod.invoke(this, currentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        break;
      }
      // The loop leaves its value in current. A null value stays null here and leads to a null
      // status below.
      ProgressState initialState = (ProgressState) current;
      Status status;
      // Derives the starting Status. A null ProgressState gives a null status; otherwise a method
      // on the state, called with the split statusKey, supplies it.
      statusKnown: {
        Object statusValue;
        statusRead: {
          statusPresent: {
            IllegalArgumentException e;
            try {
              statusValue = initialState;
              if (flags != null) {
                break statusRead;
              }
              if (statusValue != null) {
                break statusPresent;
              }
            } catch (IllegalArgumentException e1) {
              try {
                throw unchanged(e1);
              } catch (IllegalArgumentException e2) {
                e = e2;
                throw unchanged(e);
              }
            }
            try {
              status = null;
              break statusKnown;
            } catch (IllegalArgumentException e1) {
              e = e1;
            }
            throw unchanged(e);
          }
          Object[] statusArgs = ReflectionAccess.args((short) statusHigh, statusLow);
          Method statusMethod = ReflectionAccess.method(-3375935266335824068L, key);
          try {
            statusValue = statusMethod.invoke(initialState, statusArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        status = (Status) statusValue;
      }
      // Captured once. The listener below compares every later Status with this reference, so a
      // change is detected only relative to construction time.
      Status initialStatus = status;
      try {
        // ProgressState listener. For each update it finds the step currently shown and reads the
        // update's Status. It marks the flow with true when a QueuedStep or WelcomeModel is shown
        // and that Status is non-null and not the same object as initialStatus.
        Object[] updateArgs = ReflectionAccess.args(ReflectionAccess.field(-3370504891217592543L,
            key).get(null), (Consumer<ProgressState>) update -> {
          try {
            long lambdaKey = 81682084355505L;
            long currentStepKey = lambdaKey ^ 0x1a46dfa0aadL;
            int stepHigh = (int) (currentStepKey >>> 48);
            long stepLow = currentStepKey << 16 >>> 16;
            long checkKey = lambdaKey ^ 0x69e769ba7656L;
            long readKey = lambdaKey ^ 0x697daf368697L;
            int readHigh = (int) (readKey >>> 48);
            long readLow = readKey << 16 >>> 16;
            long markKey = lambdaKey ^ 0x2fc5ef5e842cL;
            String[] lambdaFlags = FlowFlags.current();
            // Asks this for the current step, using a static field selector and the split key; the
            // result drives the relevance test further down.
            Object[] lambdaArgs = ReflectionAccess.args(ReflectionAccess.field(6859895334753991377L,
                lambdaKey).get(null), (short) stepHigh, stepLow);
            Method lambdaMethod = ReflectionAccess.method(6917000100935634982L, lambdaKey);
            Object found;
            try {
              found = lambdaMethod.invoke(this, lambdaArgs);
            } catch (InvocationTargetException e3) {
              throw e3.getTargetException();
            }
            Component2 shown = (Component2) found;
            String[] flagsCopy = lambdaFlags;
            Status observed;
            // Status resolution: a null update gives null. Otherwise a check call on the update
            // can report the status as missing, which also gives null. Otherwise the status is
            // read from the update with the split readKey.
            statusResolved: {
              noStatus: {
                Object value;
                try {
                  value = update;
                  if (flagsCopy == null) {
                    if (value == null) {
                      break noStatus;
                    }
                    value = update;
                  }
                } catch (IllegalArgumentException e3) {
                  throw unchanged(e3);
                }
                statusLoaded: {
                  IllegalArgumentException e3;
                  try {
                    if (flagsCopy != null) {
                      break statusLoaded;
                    }
                    // The check call runs on the update object with checkKey. A true result means
                    // no status is read, and the update counts as carrying none.
                    Object[] checkArgs = ReflectionAccess.args(checkKey);
                    Method check = ReflectionAccess.method(6899705523256204532L, lambdaKey);
                    Object target = value;
                    boolean missing;
                    try {
                      missing = (Boolean) check.invoke(target, checkArgs);
                    } catch (InvocationTargetException e4) {
                      throw e4.getTargetException();
                    }
                    if (missing) {
                      break noStatus;
                    }
                  } catch (IllegalArgumentException e4) {
                    try {
                      throw unchanged(e4);
                    } catch (IllegalArgumentException e5) {
                      e3 = e5;
                      throw unchanged(e3);
                    }
                  }
                  try {
                    // Reads the Status from the update only after the check has reported it
                    // present.
                    Object[] readArgs = ReflectionAccess.args((short) readHigh, readLow);
                    Method read = ReflectionAccess.method(6899932894396574171L, lambdaKey);
                    try {
                      value = read.invoke(update, readArgs);
                      break statusLoaded;
                    } catch (InvocationTargetException e4) {
                      throw e4.getTargetException();
                    }
                  } catch (IllegalArgumentException e4) {
                    e3 = e4;
                  }
                  throw unchanged(e3);
                }
                observed = (Status) value;
                break statusResolved;
              }
              observed = null;
            }
            Status latest = observed;
            IllegalArgumentException e3;
            IllegalArgumentException e4;
            failed: {
              compare: {
                boolean relevant;
                typeChecked: {
                  IllegalArgumentException e5;
                  try {
                    // Relevance test: the shown step must be a QueuedStep or else a WelcomeModel.
                    // For any other type, including null, the update is ignored.
                    relevant = shown instanceof QueuedStep;
                    if (flagsCopy != null) {
                      break typeChecked;
                    }
                    if (relevant) {
                      break compare;
                    }
                  } catch (IllegalArgumentException e6) {
                    try {
                      throw unchanged(e6);
                    } catch (IllegalArgumentException e7) {
                      e5 = e7;
                      throw unchanged(e5);
                    }
                  }
                  try {
                    relevant = shown instanceof WelcomeModel;
                    break typeChecked;
                  } catch (IllegalArgumentException e6) {
                    e5 = e6;
                  }
                  throw unchanged(e5);
                }
                try {
                  if (!relevant) {
                    return;
                  }
                } catch (IllegalArgumentException e5) {
                  e3 = e5;
                  break failed;
                }
              }
              Status compared;
              loaded: {
                try {
                  try {
                    compared = latest;
                    if (flagsCopy != null) {
                      break loaded;
                    }
                  } catch (IllegalArgumentException e5) {
                    e3 = e5;
                    break failed;
                  }
                  // A null Status never marks the flow.
                  if (compared == null) {
                    return;
                  }
                } catch (IllegalArgumentException e5) {
                  e4 = e5;
                  throw unchanged(e4);
                }
                compared = latest;
              }
              try {
                // Compares references, not equals. If initialStatus was S and an update carries
                // the same S, the flag is left alone; any other non-null Status sets it to true
                // through the method on this. If initialStatus was null, the first non-null Status
                // marks it.
                if (compared != initialStatus) {
                  Object[] markArgs = ReflectionAccess.args(ReflectionAccess.field(6903667718432129747L,
                      lambdaKey).get(null), Boolean.valueOf(true), markKey);
                  Method mark = ReflectionAccess.method(6882004049667545524L, lambdaKey);
                  try {
                    mark.invoke(this, markArgs);
                    return;
                  } catch (InvocationTargetException e5) {
                    throw e5.getTargetException();
                  }
                }
                return;
              } catch (IllegalArgumentException e5) {
                throw unchanged(e5);
              }
            }
            try {
              throw unchanged(e3);
            } catch (IllegalArgumentException e5) {
              e4 = e5;
            }
            throw unchanged(e4);
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, listenerKey);
        Method watchUpdates = ReflectionAccess.method(-3378068569942972426L, key);
        try {
          watchUpdates.invoke(this, updateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With a non-negative key and no Marker instance, stores a new five-element array, all of
        // whose slots are null, through FlowFlags.update.
        if (key >= 0L && Marker.instance() == null) {
          FlowFlags.update(new String[5]);
        }
        return;
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Checks the step list before the controller wires it. With null flags and a positive key, it
   * throws IllegalArgumentException when a no-argument boolean query on the list answers true. It
   * throws IllegalStateException when no CallbackHandle is present, and another
   * IllegalStateException, from a different table entry, when there is a CallbackHandle but no
   * QueuedStep. Example: a list holding a CallbackHandle and a QueuedStep, with the query
   * answering false, passes; the same list without the QueuedStep throws at the final check.
   */
  private static void validateActions(short keyHigh, long keyLow, List actions) {
    try {
      // Rebuilds the 64-bit key from its parts. A negative keyHigh yields a negative key: the
      // short is sign-extended and then shifted, so only its 16 bits remain at the top.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      String[] flags = FlowFlags.current();
      boolean check;
      checked: {
        IllegalArgumentException e;
        IllegalArgumentException e1;
        failed: {
          String[] flagsCopy;
          queuedChecked: {
            callbackSearched: {
              emptyChecked: {
                IllegalArgumentException e2;
                try {
                  Object[] args = ReflectionAccess.emptyArgs();
                  Method method = ReflectionAccess.method(3862840182342438646L, key);
                  try {
                    // Result of a no-argument method on actions that returns Boolean; the checks
                    // below branch on it.
                    check = (Boolean) method.invoke(actions, args);
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                  flagsCopy = flags;
                  // A negative keyHigh skips the type searches and goes straight to the flag test
                  // in the queued block.
                  if (keyHigh < 0) {
                    break queuedChecked;
                  }
                  if (flagsCopy != null) {
                    break callbackSearched;
                  }
                  // Only a false answer leads on to the type searches; a true answer reaches the
                  // IllegalArgumentException just below.
                  if (!check) {
                    break emptyChecked;
                  }
                } catch (IllegalArgumentException e3) {
                  try {
                    throw unchanged(e3);
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    throw unchanged(e2);
                  }
                }
                try {
                  // Casting a negative int to char wraps it to 65536 minus its magnitude. So
                  // (char) -13434 is 52102, and the id argument is an ordinary int sum.
                  throw new IllegalArgumentException(decode(657316050 + (char) -13434,
                      657447120 - (char) -6605, (int) key));
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
                throw unchanged(e2);
              }
              // ContainerUtil.exists stops at the first match; the result says whether any
              // CallbackHandle is in the list.
              check = ContainerUtil.exists(actions, candidate -> isCallbackHandleItem((Component2) candidate));
            }
            try {
              // A keyLow of zero or less ends the checks here, so only the CallbackHandle result
              // decides the outcome.
              if (keyLow <= 0L) {
                break checked;
              }
              flagsCopy = flags;
            } catch (IllegalArgumentException e2) {
              e = e2;
              break failed;
            }
          }
          queued: {
            try {
              if (flagsCopy != null) {
                break checked;
              }
              // Having a CallbackHandle leads on to the QueuedStep search; without one, the
              // IllegalStateException below is thrown.
              if (check) {
                break queued;
              }
            } catch (IllegalArgumentException e2) {
              e = e2;
              break failed;
            }
            try {
              throw new IllegalStateException(decode(657316050 + (char) -13433, -657316050 + -(char) -17625,
                  (int) key));
            } catch (IllegalArgumentException e2) {
              e1 = e2;
              throw unchanged(e1);
            }
          }
          // Reuses check for the QueuedStep search, so the final test reports whether a QueuedStep
          // exists.
          check = ContainerUtil.exists(actions, candidate -> isQueuedStepItem((Component2) candidate));
          break checked;
        }
        try {
          throw unchanged(e);
        } catch (IllegalArgumentException e2) {
          e1 = e2;
        }
        throw unchanged(e1);
      }
      try {
        // Final gate: a false check ends in IllegalStateException; otherwise the method returns
        // normally.
        if (!check) {
          throw new IllegalStateException(decode(657316050 + (char) -13432, 657316050 + (char) -8727, (int) key));
        }
        return;
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Resets controller state for a client session. It calls one method on this three times, with
   * the same setKey and three different static field selectors. The first call passes false, the
   * second the client session, and the third the first WelcomeModel in a list field.
   */
  private void resetState(long key, ClientSession clientSession) {
    try {
      long setKey = key ^ 0x1e22dbbc96b3L;
      Object[] args = ReflectionAccess.args(ReflectionAccess.field(5571498995556585548L, key)
          .get(null), Boolean.valueOf(false), setKey);
      Method method = ReflectionAccess.method(5557155928502553387L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectionAccess.args(ReflectionAccess.field(5572166609601541361L,
          key).get(null), clientSession, setKey);
      Method method1 = ReflectionAccess.method(5557155928502553387L, key);
      try {
        method1.invoke(this, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ContainerUtil.find returns the first match or null, so without a WelcomeModel in the list
      // the third call receives null.
      Object[] args2 = ReflectionAccess.args(ReflectionAccess.field(5596865552438847566L,
          key).get(null),
          (Component2) ContainerUtil.find((List) ReflectionAccess.field(5597424189462257753L, key).get(this),
          candidate -> isWelcomeModel((Component2) candidate)), setKey);
      Method method2 = ReflectionAccess.method(5557155928502553387L, key);
      try {
        method2.invoke(this, args2);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shows a new step while keeping the one shown before. With null flags and a positive key, an
   * empty deque field first leads to registering a Runnable under a static selector. That Runnable
   * later calls a two-part-key method on this, the shape of showNext. Then the current value is
   * read and passed to a method on the deque. Finally, step is stored through the same
   * three-argument method that received the Runnable.
   */
  private void enqueue(@NotNull long key, @NotNull Component2 step) {
    try {
      long showKey = key ^ 0x2bd46927fe88L;
      long currentKey = key ^ 0x5b5eb837009L;
      int currentHigh = (int) (currentKey >>> 48);
      long currentLow = currentKey << 16 >>> 16;
      String[] flags = FlowFlags.current();
      try {
        // A null step passes the index 8 to a static method before anything else happens, in the
        // way the constructor passes indices 0 to 7 to reportNull.
        if (step == null) {
          Object[] args = ReflectionAccess.args(8);
          Method method = ReflectionAccess.method(2707909193077955572L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
      Deque deque;
      Object current;
      push: {
        refresh: {
          schedule: {
            IllegalArgumentException e;
            try {
              // Deque held in an instance field. It is read again after scheduling, so the deque
              // used below is taken after the Runnable registration.
              deque = (Deque) ReflectionAccess.field(2706710385125195890L, key).get(this);
              current = flags;
              // A non-positive key skips the emptiness test and the state read and goes straight
              // to the deque call.
              if (key <= 0L) {
                break push;
              }
              // With non-null flags, the emptiness test and the scheduling are skipped, but the
              // current value is still read before the deque call.
              if (current != null) {
                break refresh;
              }
              Object[] args = ReflectionAccess.emptyArgs();
              Method method = ReflectionAccess.method(2706877566071770712L, key);
              Deque target = deque;
              boolean empty;
              try {
                empty = (Boolean) method.invoke(target, args);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              // Only an empty deque leads to registering the Runnable; otherwise the code goes
              // straight to reading the current value.
              if (!empty) {
                break schedule;
              }
            } catch (IllegalArgumentException e1) {
              try {
                throw unchanged(e1);
              } catch (IllegalArgumentException e2) {
                e = e2;
                throw unchanged(e);
              }
            }
            try {
              Object[] args = ReflectionAccess.args(ReflectionAccess.field(2706837832561086853L,
                  key).get(null), (Runnable) () -> {
                try {
                  // The Runnable builds its call from a fixed key, not from the key enqueue
                  // received.
                  long runKey = 22745727600357L;
                  long nextKey = runKey ^ 0x75344da96f46L;
                  Object[] runArgs = ReflectionAccess.args((short) (int) (nextKey >>> 48),
                      nextKey << 16 >>> 16);
                  Method runMethod = ReflectionAccess.method(-8907053434241795245L, runKey);
                  try {
                    runMethod.invoke(this, runArgs);
                    return;
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              }, showKey);
              Method method = ReflectionAccess.method(2676772229118862096L, key);
              try {
                method.invoke(this, args);
                break schedule;
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            } catch (IllegalArgumentException e1) {
              e = e1;
            }
            throw unchanged(e);
          }
          deque = (Deque) ReflectionAccess.field(2706710385125195890L, key).get(this);
        }
        // Reads the current value under the same static selector that the new step is stored under
        // at the end. The deque therefore receives the value being replaced, not step itself.
        Object[] args = ReflectionAccess.args(ReflectionAccess.field(2708697917998727285L,
            key).get(null), (short) currentHigh, currentLow);
        Method method = ReflectionAccess.method(2691493277250972290L, key);
        try {
          current = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionAccess.args((Component2) current);
      Method method = ReflectionAccess.method(2707588802202643990L, key);
      Deque target = deque;
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Stores step last, after the previous value has gone to the deque, so the deque holds the
      // step that was shown before this one.
      Object[] args1 = ReflectionAccess.args(ReflectionAccess.field(2708697917998727285L,
          key).get(null), step, showKey);
      Method method1 = ReflectionAccess.method(2676772229118862096L, key);
      try {
        method1.invoke(this, args1);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Takes the next value from a holder kept in an instance field, using a no-argument call. It
   * stores that value under a static selector through a method on this. If the holder then reports
   * empty, it calls the same method with a second selector and null.
   */
  private void showNext(short keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long showKey = key ^ 0x414526b303eL;
      String[] flags = FlowFlags.current();
      Object slot = ReflectionAccess.field(-1503896991188693309L, key).get(null);
      Object pending = ReflectionAccess.field(-1502507923351056700L, key).get(this);
      Object[] args = ReflectionAccess.emptyArgs();
      Method method = ReflectionAccess.method(-1502770224942172531L, key);
      Object next;
      try {
        next = method.invoke(pending, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectionAccess.args(slot, (Component2) next, showKey);
      Method method1 = ReflectionAccess.method(-1471584261335257690L, key);
      String[] flagsCopy;
      try {
        method1.invoke(this, args1);
        flagsCopy = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SurveyFlowController self;
      Object[] clearArgs;
      clear: {
        check: {
          IllegalArgumentException e;
          try {
            self = this;
            clearArgs = flagsCopy;
            if (keyHigh < 0) {
              break clear;
            }
            if (clearArgs != null) {
              break check;
            }
            // The holder is read again after the no-argument call above, so the emptiness test
            // sees its state after that call.
            Object remaining = ReflectionAccess.field(-1502507923351056700L, key).get(self);
            Object[] emptyArgs = ReflectionAccess.emptyArgs();
            Method isEmpty = ReflectionAccess.method(-1502252780299861778L, key);
            boolean empty;
            try {
              empty = (Boolean) isEmpty.invoke(remaining, emptyArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            // A holder that still reports content leaves the second selector untouched and
            // returns.
            if (!empty) {
              return;
            }
          } catch (IllegalArgumentException e1) {
            try {
              throw unchanged(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw unchanged(e);
            }
          }
          try {
            self = this;
            break check;
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw unchanged(e);
        }
        // Stores null under the second selector once the holder reports empty, or without the test
        // when flags are non-null.
        clearArgs = ReflectionAccess.args(ReflectionAccess.field(-1502318352945078477L, key)
            .get(null), null, showKey);
      }
      Method method2 = ReflectionAccess.method(-1471584261335257690L, key);
      try {
        method2.invoke(self, clearArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Starts the survey flow and returns a future for its end. If
   * ABExperimentOption.SHOW_TRIAL_SURVEY is enabled and a mode read matches a reference
   * ClientState, it records the first ConfigModel and returns the result of a static call with
   * null at once. Otherwise it reads the availability of the current ProgressState, records a
   * value, and builds a future from an instance field in one of two ways. A continuation on that
   * future reports the outcome.
   */
  @Override
  public CompletionStage<Void> runSurvey() {
    try {
      // Fixed key, so every id and derived key in this method is a constant.
      long key = 76171011890389L;
      long modeKey = key ^ 0x18655af4e568L;
      long trackKey = key ^ 0x20c90adac548L;
      long stateKey = key ^ 0xea8887e4bc9L;
      int stateHigh = (int) (stateKey >>> 48);
      long stateLow = stateKey << 16 >>> 16;
      long availabilityKey = key ^ 0x66714ab2c7f3L;
      int availabilityHigh = (int) (availabilityKey >>> 48);
      long availabilityLow = availabilityKey << 16 >>> 16;
      long connectKey = key ^ 0x182f62f3c175L;
      long awaitKey = key ^ 0x595d38e04a83L;
      String[] flags = FlowFlags.current();
      Object result;
      resolved: {
        checkState: {
          IllegalArgumentException e;
          IllegalArgumentException e1;
          failed: {
            try {
              // With non-null flags, the option object itself becomes result and every check is
              // skipped.
              result = ABExperimentOption.SHOW_TRIAL_SURVEY;
              if (flags != null) {
                break resolved;
              }
              // A disabled experiment goes straight to the availability path, and nothing is
              // recorded for a ConfigModel.
              if (!((ABExperimentOption) result).isEnabled()) {
                break checkState;
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw unchanged(e2);
              } catch (IllegalArgumentException e3) {
                e = e3;
                break failed;
              }
            }
            try {
              try {
                // Reads a ClientState from this with modeKey. Only a reference identical to the
                // static field below keeps the short path.
                Object[] args = ReflectionAccess.args(modeKey);
                Method method = ReflectionAccess.method(2186467548909053681L, key);
                try {
                  result = (ClientState) method.invoke(this, args);
                } catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
                if (flags != null) {
                  break resolved;
                }
              } catch (IllegalArgumentException e2) {
                e = e2;
                break failed;
              }
              if (result != (ClientState) ReflectionAccess.field(2209614449240308668L,
                  key).get(null)) {
                break checkState;
              }
            } catch (IllegalArgumentException e2) {
              e1 = e2;
              throw unchanged(e1);
            }
            // The first ConfigModel in a list field, or null when there is none, is recorded
            // through a method on this with trackKey.
            ConfigModel survey = (ConfigModel) ContainerUtil.find((List) ReflectionAccess.field(2185711807702102946L, key)
                .get(this), candidate -> isConfigModel((Component2) candidate));
            Object[] args = ReflectionAccess.args(ReflectionAccess.field(2186270547755318197L,
                key).get(null), survey, trackKey);
            Method method = ReflectionAccess.method(2226402419657382096L, key);
            try {
              method.invoke(this, args);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            // The short path returns here; the continuation at the end of the method is not
            // attached to this future.
            Object[] args1 = ReflectionAccess.args(null);
            Method method1 = ReflectionAccess.method(2217624551461043137L, key);
            try {
              return (CompletableFuture) method1.invoke(null, args1);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          }
          try {
            throw unchanged(e);
          } catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw unchanged(e1);
        }
        // Availability path: reads the current ProgressState using a static selector and the split
        // stateKey, then reads its availability with the split availabilityKey.
        Object[] args = ReflectionAccess.args(ReflectionAccess.field(2209939475417277989L,
            key).get(null), (short) stateHigh, stateLow);
        Method method = ReflectionAccess.method(2205094746984567106L, key);
        Object value;
        try {
          value = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ProgressState state = (ProgressState) value;
        Object[] args1 = ReflectionAccess.args((short) availabilityHigh, availabilityLow);
        Method method1 = ReflectionAccess.method(2208298066116487359L, key);
        try {
          result = method1.invoke(state, args1);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean available;
      try {
        // available is a reference comparison with one Availability constant; any other value,
        // including null, counts as not available.
        available = result == (Availability) ReflectionAccess.field(2202374421749878250L, key).get(null);
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
      CompletableFuture future;
      chosen: {
        SurveyFlowController self;
        direct: {
          fallback: {
            IllegalArgumentException e;
            try {
              self = this;
              if (flags != null) {
                break direct;
              }
              // Before the future is chosen, this records a static field value and the result of a
              // static no-argument call, through the same method and trackKey as the ConfigModel
              // call. With null flags it happens whether or not the survey is available.
              Object value = ReflectionAccess.field(2214284544072937634L, key).get(null);
              Object[] args = ReflectionAccess.emptyArgs();
              Method method = ReflectionAccess.method(2210659536350687577L, key);
              Object value2;
              try {
                value2 = method.invoke(null, args);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              Object[] args1 = ReflectionAccess.args(value, value2, trackKey);
              Method method1 = ReflectionAccess.method(2226402419657382096L, key);
              try {
                method1.invoke(self, args1);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              // Not available: go on to the path that uses awaitKey. Available: build the future
              // from the instance field with a value from a static no-argument call and
              // connectKey.
              if (!available) {
                break fallback;
              }
            } catch (IllegalArgumentException e1) {
              try {
                throw unchanged(e1);
              } catch (IllegalArgumentException e2) {
                e = e2;
                throw unchanged(e);
              }
            }
            try {
              Object value = ReflectionAccess.field(2186373736816675749L, key).get(this);
              Object[] args = ReflectionAccess.emptyArgs();
              Method method = ReflectionAccess.method(2123147095956333097L, key);
              Object value2;
              try {
                value2 = method.invoke(null, args);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              Object[] args1 = ReflectionAccess.args(value2, connectKey);
              Method method1 = ReflectionAccess.method(2186065624125041284L, key);
              try {
                future = (CompletableFuture) method1.invoke(value, args1);
                break chosen;
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            } catch (IllegalArgumentException e1) {
              e = e1;
            }
            throw unchanged(e);
          }
          self = this;
        }
        // Also taken directly when flags are non-null. A method on the instance field, called with
        // awaitKey alone, supplies the future.
        Object value = ReflectionAccess.field(2186373736816675749L, key).get(self);
        Object[] args = ReflectionAccess.args(awaitKey);
        Method method = ReflectionAccess.method(2185979087564492167L, key);
        try {
          future = (CompletableFuture) method.invoke(value, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      CompletableFuture pending = future;
      // Continuation on the chosen future; it receives the Status and the failure, and its second
      // argument is read from an instance field of this. Every path that does not throw returns
      // null.
      Object[] args = ReflectionAccess.args((BiFunction<Status, Throwable, Void>) (status, failure) -> {
        try {
          long lambdaKey = 7808282190215L;
          long markKey = lambdaKey ^ 0x2f3b407426b0L;
          long reportKey = lambdaKey ^ 0x6295f923381aL;
          long closeKey = lambdaKey ^ 0x7280ff497810L;
          int closeHigh = (int) (closeKey >>> 48);
          long closeLow = closeKey << 16 >>> 16;
          long errorKey = lambdaKey ^ 0x71bafe4f7609L;
          String[] lambdaFlags = FlowFlags.current();
          reportError: {
            IllegalArgumentException e5;
            reportEmpty: {
              IllegalArgumentException e6;
              IllegalArgumentException e7;
              failedCheck: {
                try {
                  if (lambdaFlags != null) {
                    break reportError;
                  }
                  // A failure skips the Change marking and goes to the two reports below.
                  if (failure != null) {
                    break reportEmpty;
                  }
                } catch (IllegalArgumentException e8) {
                  try {
                    throw unchanged(e8);
                  } catch (IllegalArgumentException e9) {
                    e6 = e9;
                    break failedCheck;
                  }
                }
                Change change;
                picked: {
                  notAvailable: {
                    try {
                      try {
                        // Successful completion: which Change is recorded depends on the available
                        // flag captured before the future was chosen.
                        if (!available) {
                          break notAvailable;
                        }
                      } catch (IllegalArgumentException e8) {
                        e6 = e8;
                        break failedCheck;
                      }
                      change = (Change) ReflectionAccess.field(-2018931698209494679L,
                          lambdaKey).get(null);
                      break picked;
                    } catch (IllegalArgumentException e8) {
                      e7 = e8;
                      throw unchanged(e7);
                    }
                  }
                  change = (Change) ReflectionAccess.field(-2089100208651035147L,
                      lambdaKey).get(null);
                }
                try {
                  // Then, in order: record the Change, report the wrapped status under a static
                  // slot, and close with the split closeKey, a static field value and null.
                  Object[] markArgs = ReflectionAccess.args(change, markKey);
                  Method mark = ReflectionAccess.method(-2018248125550969778L, lambdaKey);
                  try {
                    mark.invoke(this, markArgs);
                  } catch (InvocationTargetException e8) {
                    throw e8.getTargetException();
                  }
                  Object slot = ReflectionAccess.field(-2024092796723196432L, lambdaKey).get(null);
                  Object[] wrapArgs = ReflectionAccess.args(status);
                  Method wrap = ReflectionAccess.method(-2020399816224072513L, lambdaKey);
                  Object wrapped;
                  try {
                    wrapped = wrap.invoke(null, wrapArgs);
                  } catch (InvocationTargetException e8) {
                    throw e8.getTargetException();
                  }
                  Object[] reportArgs = ReflectionAccess.args(slot, wrapped, reportKey);
                  Method report = ReflectionAccess.method(-2038011423111092862L, lambdaKey);
                  try {
                    report.invoke(this, reportArgs);
                  } catch (InvocationTargetException e8) {
                    throw e8.getTargetException();
                  }
                  Object[] closeArgs = ReflectionAccess.args((short) closeHigh,
                      ReflectionAccess.field(-2022066471650761272L, lambdaKey).get(null),
                      closeLow, null);
                  Method close = ReflectionAccess.method(-2018696131606995994L, lambdaKey);
                  try {
                    close.invoke(this, closeArgs);
                  } catch (InvocationTargetException e8) {
                    throw e8.getTargetException();
                  }
                  if (lambdaFlags != null) {
                    break reportEmpty;
                  }
                  return null;
                } catch (IllegalArgumentException e8) {
                  e5 = e8;
                  throw unchanged(e5);
                }
              }
              try {
                throw unchanged(e6);
              } catch (IllegalArgumentException e8) {
                e7 = e8;
              }
              throw unchanged(e7);
            }
            // Failure path, first report: the same slot receives a wrapped null in place of a
            // status.
            try {
              Object slot = ReflectionAccess.field(-2024092796723196432L, lambdaKey).get(null);
              Object[] wrapArgs = ReflectionAccess.args(null);
              Method wrap = ReflectionAccess.method(-2020399816224072513L, lambdaKey);
              Object wrapped;
              try {
                wrapped = wrap.invoke(null, wrapArgs);
              } catch (InvocationTargetException e6) {
                throw e6.getTargetException();
              }
              Object[] reportArgs = ReflectionAccess.args(slot, wrapped, reportKey);
              Method report = ReflectionAccess.method(-2038011423111092862L, lambdaKey);
              try {
                report.invoke(this, reportArgs);
                break reportError;
              } catch (InvocationTargetException e6) {
                throw e6.getTargetException();
              }
            } catch (IllegalArgumentException e6) {
              e5 = e6;
            }
            throw unchanged(e5);
          }
          // Failure path, second report: a describe call built from errorKey and the Throwable
          // supplies the value, which is sent under another static slot. So a future failing with
          // an IOException yields two reports: a wrapped null, then the described exception.
          Object slot = ReflectionAccess.field(-2022066471650761272L, lambdaKey).get(null);
          Object[] errorArgs = ReflectionAccess.args(errorKey, failure);
          Method describe = ReflectionAccess.method(-2018213349762139390L, lambdaKey);
          Object described;
          try {
            described = describe.invoke(null, errorArgs);
          } catch (InvocationTargetException e5) {
            throw e5.getTargetException();
          }
          Object[] reportArgs = ReflectionAccess.args(slot, described, reportKey);
          Method report = ReflectionAccess.method(-2038011423111092862L, lambdaKey);
          try {
            report.invoke(this, reportArgs);
            return null;
          } catch (InvocationTargetException e5) {
            throw e5.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, ReflectionAccess.field(2186193885063010397L, key).get(this));
      // Attaches the continuation through a method on the chosen future, and returns what that
      // call yields, cast to CompletableFuture.
      Method method = ReflectionAccess.method(2210464388088033172L, key);
      try {
        return (CompletableFuture) method.invoke(pending, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Finds the first CallbackHandle in a list field and passes it, with a decoded message, to a
   * static method. It then hands the result, with stepKey, to a method on this that has the
   * argument shape of enqueue.
   */
  @Override
  public void showCallbackStep() {
    try {
      long key = 64554286309522L;
      long stepKey = key ^ 0x74eda6abc787L;
      // ContainerUtil.find gives null when no CallbackHandle is present; that null goes to the
      // static method together with the message text.
      Object[] args = ReflectionAccess.args((Component2) ContainerUtil.find((List) ReflectionAccess.field(-2156579084100759579L,
          key).get(this), candidate -> isCallbackHandle((Component2) candidate)),
          decode(-927844530 - -14720, -927844530 - -16595, (int) key));
      Method method = ReflectionAccess.method(-2155430741127466021L, key);
      Object result;
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // stepKey comes from the method's fixed key, so the callee receives the same key value on
      // every call.
      Object[] args1 = ReflectionAccess.args(stepKey, (Component2) result);
      Method method1 = ReflectionAccess.method(-2155393074385540642L, key);
      try {
        method1.invoke(this, args1);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same sequence as showCallbackStep, for the first SurveyReminder, with its own fixed key, field
   * id and message entry.
   */
  @Override
  public void showReminderStep() {
    try {
      long key = 123751475931675L;
      long stepKey = key ^ 0x3ed6b3254d0eL;
      Object[] args = ReflectionAccess.args((Component2) ContainerUtil.find((List) ReflectionAccess.field(7537618971888813420L,
          key).get(this), candidate -> isReminder((Component2) candidate)),
          decode(-583261500 - -(char) -10372, 583261500 - 32299, (int) key));
      Method method = ReflectionAccess.method(7538767468910442834L, key);
      Object result;
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectionAccess.args(stepKey, (Component2) result);
      Method method1 = ReflectionAccess.method(7538967846712714071L, key);
      try {
        method1.invoke(this, args1);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same sequence as showCallbackStep, for the first Listener in the list.
   */
  @Override
  public void showListenerStep() {
    try {
      long key = 70004422237942L;
      long stepKey = key ^ 0x71f0bd5e79e3L;
      Object[] args = ReflectionAccess.args((Component2) ContainerUtil.find((List) ReflectionAccess.field(6662600259599249793L,
          key).get(this), candidate -> isListener((Component2) candidate)),
          decode(-750244680 - 24076, -750244680 - 30321, (int) key));
      Method method = ReflectionAccess.method(6661485978937871807L, key);
      Object result;
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectionAccess.args(stepKey, (Component2) result);
      Method method1 = ReflectionAccess.method(6661532442016094138L, key);
      try {
        method1.invoke(this, args1);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same sequence for the first HandlerStep. Unlike the other three, it builds its key from the
   * caller's two parts, so every id here is paired with that key.
   */
  @Override
  public void showHandlerStep(short keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long stepKey = key ^ 0x2943d7e52239L;
      Object[] args = ReflectionAccess.args((Component2) ContainerUtil.find((List) ReflectionAccess.field(552842219051936347L,
          key).get(this), candidate -> isHandlerStep((Component2) candidate)),
          decode(-1174649340 - -20337, 1174649340 - 17553, (int) key));
      Method method = ReflectionAccess.method(551693734277617253L, key);
      Object result;
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectionAccess.args(stepKey, (Component2) result);
      Method method1 = ReflectionAccess.method(551933694506912864L, key);
      try {
        method1.invoke(this, args1);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Refreshes displayed text. It gets a provider from a source field with providerKey and reads
   * the client session from this. It then asks the provider for text with that session and false,
   * and passes the text to a method on a target field.
   */
  @Override
  public void refresh() {
    try {
      long key = 126944592392628L;
      long providerKey = key ^ 0x6a60317c1071L;
      long sessionKey = key ^ 0x389aed30a6a8L;
      int sessionHigh = (int) (sessionKey >>> 48);
      long sessionLow = sessionKey << 16 >>> 16;
      long textKey = key ^ 0x6fb65e0eda19L;
      int textHigh = (int) (textKey >>> 48);
      long textLow = textKey << 16 >>> 16;
      // The target is read before the text is computed, so the object updated is the one held in
      // the field at this point.
      Object target = ReflectionAccess.field(-921098703221395692L, key).get(this);
      Object source = ReflectionAccess.field(-881028250873252841L, key).get(this);
      Object[] args = ReflectionAccess.args(providerKey);
      Method method = ReflectionAccess.method(-1139356296033038266L, key);
      Object provider;
      try {
        provider = method.invoke(source, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectionAccess.args(ReflectionAccess.field(-878667175529870741L,
          key).get(null), (short) sessionHigh, sessionLow);
      Method method1 = ReflectionAccess.method(-866054732666979293L, key);
      Object clientSession;
      try {
        clientSession = method1.invoke(this, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The text request wraps the session and the flag with the split text key: the high part
      // comes first and the low part last.
      Object[] args2 = ReflectionAccess.args((short) textHigh, (ClientSession) clientSession, false, textLow);
      Method method2 = ReflectionAccess.method(-1128598364963659176L, key);
      Object text;
      try {
        text = method2.invoke(provider, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionAccess.args(text);
      Method method3 = ReflectionAccess.method(-923132727923399596L, key);
      try {
        method3.invoke(target, args3);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Finds the first QueuedStep and hands it to the enqueue-shaped method. It then calls a method
   * with hideKey on that step, but only when the step's ProgressState reports the reference
   * Availability.
   */
  @Override
  public void showQueuedStep(long key) {
    try {
      long showKey = key ^ 0x5572e5ffb88bL;
      long stateKey = key ^ 0x50c70e7cc882L;
      int stateHigh = (int) (stateKey >>> 48);
      long stateLow = stateKey << 16 >>> 16;
      long availabilityKey = key ^ 0x381eccb044b8L;
      int availabilityHigh = (int) (availabilityKey >>> 48);
      long availabilityLow = availabilityKey << 16 >>> 16;
      long hideKey = key ^ 0x7f41280c6699L;
      String[] flags = FlowFlags.current();
      // The static call's result is cast to QueuedStep, so anything other than a QueuedStep or
      // null throws ClassCastException.
      Object[] args = ReflectionAccess.args((QueuedStep) ContainerUtil.find((List) ReflectionAccess.field(-7125139773098331927L,
          key).get(this), candidate -> isQueuedStep((Component2) candidate)),
          decode(-1947831270 - 25684, -1947831270 - 19929, (int) key));
      Method method = ReflectionAccess.method(-7126244138290803497L, key);
      Object result;
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      QueuedStep queued = (QueuedStep) result;
      Object[] args1 = ReflectionAccess.args(showKey, queued);
      Method method1 = ReflectionAccess.method(-7126206488737098030L, key);
      String[] flagsCopy;
      try {
        method1.invoke(this, args1);
        flagsCopy = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      QueuedStep target;
      Object[] hideArgs;
      hide: {
        check: {
          IllegalArgumentException e;
          try {
            target = queued;
            hideArgs = flagsCopy;
            if (key < 0L) {
              break hide;
            }
            if (hideArgs != null) {
              break check;
            }
            // Reads the step's ProgressState, then its availability, each with its own split key.
            Object[] stateArgs = ReflectionAccess.args(ReflectionAccess.field(-7070626873639787154L,
                key).get(null), (short) stateHigh, stateLow);
            Method readState = ReflectionAccess.method(-7063105012585606967L, key);
            Object stateValue;
            try {
              stateValue = readState.invoke(target, stateArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            ProgressState state = (ProgressState) stateValue;
            Object[] availabilityArgs = ReflectionAccess.args((short) availabilityHigh, availabilityLow);
            Method readAvailability = ReflectionAccess.method(-7066661237428540428L, key);
            Object availability;
            try {
              availability = readAvailability.invoke(state, availabilityArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            // A reference comparison: any other availability, including null, returns without the
            // final call.
            if (availability != (Availability) ReflectionAccess.field(-7071995354651275615L, key)
                .get(null)) {
              return;
            }
          } catch (IllegalArgumentException e1) {
            try {
              throw unchanged(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw unchanged(e);
            }
          }
          try {
            target = queued;
            break check;
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw unchanged(e);
        }
        // Non-null flags reach the final call directly, skipping the availability test.
        hideArgs = ReflectionAccess.args(hideKey);
      }
      Method method2 = ReflectionAccess.method(-7126128819994070868L, key);
      try {
        method2.invoke(target, hideArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same chain as refresh, with other ids. The provider comes from a source field and the session
   * from this; the provider's text is cast to String and passed to a target field. Here the target
   * field is read after the text is computed.
   */
  @Override
  public void updateText(long key) {
    try {
      long providerKey = key ^ 0x779bb6323028L;
      long sessionKey = key ^ 0x25616a7e86f1L;
      int sessionHigh = (int) (sessionKey >>> 48);
      long sessionLow = sessionKey << 16 >>> 16;
      long textKey = key ^ 0x596ee4e47d1cL;
      Object source = ReflectionAccess.field(-3198425987027856306L, key).get(this);
      Object[] args = ReflectionAccess.args(providerKey);
      Method method = ReflectionAccess.method(-3429160679828443105L, key);
      Handler provider;
      try {
        provider = (Handler) method.invoke(source, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Handler textProvider = provider;
      Object[] args1 = ReflectionAccess.args(ReflectionAccess.field(-3200013004570547662L,
          key).get(null), (short) sessionHigh, sessionLow);
      Method method1 = ReflectionAccess.method(-3196928787780952966L, key);
      Object clientSession;
      try {
        clientSession = method1.invoke(this, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Unlike refresh, the whole textKey goes to the provider as one long, after the session and
      // false.
      Object[] args2 = ReflectionAccess.args((ClientSession) clientSession, false, textKey);
      Method method2 = ReflectionAccess.method(-3428799579360443663L, key);
      String text;
      try {
        text = (String) method2.invoke(textProvider, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String message = text;
      Object target = ReflectionAccess.field(-3211483904068006067L, key).get(this);
      Object[] args3 = ReflectionAccess.args(message);
      Method method3 = ReflectionAccess.method(-3212963916634618867L, key);
      try {
        method3.invoke(target, args3);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds the entries for a step list. Each step adds one entry for each of these types it is an
   * instance of: ConfigModel, CallbackHandle, SurveyReminder and Listener. When no Listener was
   * seen, a closing entry that calls node.refresh() is appended. Example: steps [ConfigModel,
   * CallbackHandle] give three entries (survey, callback, refresh); steps [Listener] give one.
   */
  static List createActions(@NotNull long key, @NotNull SessionNode node, List steps) {
    try {
      long messageKey = key ^ 0x4dcaf33a67cL;
      long titleKey = key ^ 0x5c47dfeee044L;
      long actionKey = key ^ 0x64d180952f2aL;
      String[] flags = FlowFlags.current();
      try {
        // A null node passes index 9 to a static method before any entry is built.
        if (node == null) {
          Object[] args = ReflectionAccess.args(9);
          Method method = ReflectionAccess.method(6552806388490986640L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
      ArrayList entries = new ArrayList<>();
      // Becomes true once a Listener step has produced its entry, and decides whether the refresh
      // entry is added after the loop.
      boolean hasListener = false;
      Object[] args = ReflectionAccess.emptyArgs();
      // Walks steps through a reflectively resolved iterator; each element is cast to Component2,
      // so any other element type throws ClassCastException.
      Method method = ReflectionAccess.method(6424257443061535101L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) method.invoke(steps, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      IllegalArgumentException e;
      while (true) {
        Object[] hasNextArgs = ReflectionAccess.emptyArgs();
        Method hasNextMethod = ReflectionAccess.method(6423497066757344842L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        IllegalArgumentException e1;
        failure: {
          boolean matches;
          String[] flags1;
          finish: {
            reload: {
              loopDone: {
                if (hasNext) {
                  Object[] nextArgs = ReflectionAccess.emptyArgs();
                  Method nextMethod = ReflectionAccess.method(6424138058959433060L, key);
                  Object next;
                  try {
                    next = nextMethod.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  Component2 step = (Component2) next;
                  String[] flags2;
                  IllegalArgumentException e2;
                  surveyChecked: {
                    surveyDone: {
                      IllegalArgumentException e3;
                      IllegalArgumentException e4;
                      surveyFailed: {
                        try {
                          matches = step instanceof ConfigModel;
                          flags1 = flags;
                          // A non-positive key leaves the loop at the first step. The refresh
                          // entry is then added unless that step is a ConfigModel or flags are
                          // non-null.
                          if (key <= 0L) {
                            break finish;
                          }
                          if (flags1 != null) {
                            // Non-null flags also leave the loop at once, and the refresh entry is
                            // then skipped.
                            break reload;
                          }
                          flags2 = flags;
                          if (key <= 0L) {
                            break surveyChecked;
                          }
                          if (flags2 != null) {
                            break surveyDone;
                          }
                        } catch (IllegalArgumentException e5) {
                          try {
                            throw unchanged(e5);
                          } catch (IllegalArgumentException e6) {
                            e3 = e6;
                            break surveyFailed;
                          }
                        }
                        surveySkipped: {
                          try {
                            try {
                              if (!matches) {
                                break surveySkipped;
                              }
                            } catch (IllegalArgumentException e5) {
                              e3 = e5;
                              break surveyFailed;
                            }
                            // A ConfigModel gets an entry with a title and a description, each
                            // looked up by messageKey from a decoded key and an empty argument
                            // array.
                            Object[] titleArgs = ReflectionAccess.args(messageKey,
                                decode(614325090 + (char) -4924, 614325090 + (char) -1276,
                                (int) key), new Object[0]);
                            Method lookup = ReflectionAccess.method(6419155937737522487L,
                                key);
                            Object title;
                            try {
                              title = lookup.invoke(null, titleArgs);
                            } catch (InvocationTargetException e5) {
                              throw e5.getTargetException();
                            }
                            Object[] descriptionArgs = ReflectionAccess.args(messageKey,
                                decode(614325090 + (char) -4923, 614325090 + (char) -16539,
                                (int) key), new Object[0]);
                            Method lookup2 = ReflectionAccess.method(6419155937737522487L,
                                key);
                            Object description;
                            try {
                              description = lookup2.invoke(null, descriptionArgs);
                            } catch (InvocationTargetException e5) {
                              throw e5.getTargetException();
                            }
                            // Each entry construction is preceded by a static check call that
                            // receives node.
                            Object[] checkArgs = ReflectionAccess.args(node);
                            Method requireNode = ReflectionAccess.method(6553237092580590571L,
                                key);
                            try {
                              requireNode.invoke(null, checkArgs);
                            } catch (InvocationTargetException e5) {
                              throw e5.getTargetException();
                            }
                            // The Supplier calls node.runSurvey() only when it is invoked, not
                            // while the list is being built.
                            Object[] createArgs = ReflectionAccess.args(title, description,
                                (Supplier<CompletionStage>) () -> node.runSurvey());
                            Method create = ReflectionAccess.method(6552824218910439239L,
                                key);
                            Object created;
                            try {
                              created = create.invoke(null, createArgs);
                            } catch (InvocationTargetException e5) {
                              throw e5.getTargetException();
                            }
                            Object[] addArgs = ReflectionAccess.args(created);
                            Method add = ReflectionAccess.method(6475793869236372371L,
                                key);
                            try {
                              add.invoke(entries, addArgs);
                            } catch (InvocationTargetException e5) {
                              throw e5.getTargetException();
                            }
                          } catch (IllegalArgumentException e5) {
                            e4 = e5;
                            throw unchanged(e4);
                          }
                        }
                        // The type tests run one after another, so a step that is several of these
                        // types adds an entry for each.
                        matches = step instanceof CallbackHandle;
                        break surveyDone;
                      }
                      try {
                        throw unchanged(e3);
                      } catch (IllegalArgumentException e5) {
                        e4 = e5;
                      }
                      throw unchanged(e4);
                    }
                    try {
                      flags2 = flags;
                    } catch (IllegalArgumentException e3) {
                      e2 = e3;
                      throw unchanged(e2);
                    }
                  }
                  IllegalArgumentException e3;
                  IllegalArgumentException e4;
                  callbackFailed: {
                    callbackChecked: {
                      callbackDone: {
                        callbackSkipped: {
                          try {
                            if (key < 0L) {
                              break callbackChecked;
                            }
                            if (flags2 != null) {
                              break callbackDone;
                            }
                            if (!matches) {
                              break callbackSkipped;
                            }
                          } catch (IllegalArgumentException e5) {
                            e2 = e5;
                            throw unchanged(e2);
                          }
                          // Unlike the other entries, the callback title comes from a method on
                          // the CallbackHandle itself, not from a message lookup.
                          CallbackHandle callback = (CallbackHandle) step;
                          Object[] titleArgs = ReflectionAccess.args(titleKey);
                          Method lookup = ReflectionAccess.method(6552948314675918496L,
                              key);
                          Object title;
                          try {
                            title = lookup.invoke(callback, titleArgs);
                          } catch (InvocationTargetException e5) {
                            throw e5.getTargetException();
                          }
                          Object[] checkArgs = ReflectionAccess.args(node);
                          Method requireNode = ReflectionAccess.method(6553237092580590571L,
                              key);
                          try {
                            requireNode.invoke(null, checkArgs);
                          } catch (InvocationTargetException e5) {
                            throw e5.getTargetException();
                          }
                          // Three-argument form with actionKey and a Runnable, the shape of
                          // action; the reminder and listener entries use the same form.
                          Object[] createArgs = ReflectionAccess.args(title, actionKey,
                              (Runnable) () -> node.showCallbackStep());
                          Method create = ReflectionAccess.method(6552950937053072566L,
                              key);
                          Object created;
                          try {
                            created = create.invoke(null, createArgs);
                          } catch (InvocationTargetException e5) {
                            throw e5.getTargetException();
                          }
                          Object[] addArgs = ReflectionAccess.args(created);
                          Method add = ReflectionAccess.method(6475793869236372371L,
                              key);
                          try {
                            add.invoke(entries, addArgs);
                          } catch (InvocationTargetException e5) {
                            throw e5.getTargetException();
                          }
                        }
                        // SurveyReminder test, reusing matches; the entry it leads to calls
                        // node.showReminderStep().
                        matches = step instanceof SurveyReminder;
                      }
                      try {
                        flags2 = flags;
                      } catch (IllegalArgumentException e5) {
                        e3 = e5;
                        break callbackFailed;
                      }
                    }
                    IllegalArgumentException e5;
                    IllegalArgumentException e6;
                    reminderFailed: {
                      reminderChecked: {
                        reminderDone: {
                          reminderSkipped: {
                            try {
                              if (key <= 0L) {
                                break reminderChecked;
                              }
                              if (flags2 != null) {
                                break reminderDone;
                              }
                              if (!matches) {
                                break reminderSkipped;
                              }
                            } catch (IllegalArgumentException e7) {
                              e3 = e7;
                              break callbackFailed;
                            }
                            try {
                              Object[] titleArgs = ReflectionAccess.args(messageKey,
                                  decode(614325090 + (char) -4926,
                                  -614325090 + -(char) -13358, (int) key),
                                  new Object[0]);
                              Method lookup = ReflectionAccess.method(6419155937737522487L,
                                  key);
                              Object title;
                              try {
                                title = lookup.invoke(null, titleArgs);
                              } catch (InvocationTargetException e7) {
                                throw e7.getTargetException();
                              }
                              Object[] checkArgs = ReflectionAccess.args(node);
                              Method requireNode = ReflectionAccess.method(6553237092580590571L,
                                  key);
                              try {
                                requireNode.invoke(null, checkArgs);
                              } catch (InvocationTargetException e7) {
                                throw e7.getTargetException();
                              }
                              Object[] createArgs = ReflectionAccess.args(title, actionKey,
                                  (Runnable) () -> node.showReminderStep());
                              Method create = ReflectionAccess.method(6552950937053072566L,
                                  key);
                              Object created;
                              try {
                                created = create.invoke(null, createArgs);
                              } catch (InvocationTargetException e7) {
                                throw e7.getTargetException();
                              }
                              Object[] addArgs = ReflectionAccess.args(created);
                              Method add = ReflectionAccess.method(6475793869236372371L,
                                  key);
                              try {
                                add.invoke(entries, addArgs);
                              } catch (InvocationTargetException e7) {
                                throw e7.getTargetException();
                              }
                            } catch (IllegalArgumentException e7) {
                              e4 = e7;
                              throw unchanged(e4);
                            }
                          }
                          matches = step instanceof Listener;
                        }
                        try {
                          flags2 = flags;
                        } catch (IllegalArgumentException e7) {
                          e5 = e7;
                          break reminderFailed;
                        }
                      }
                      listenerDone: {
                        listenerSkipped: {
                          try {
                            if (flags2 != null) {
                              break listenerSkipped;
                            }
                            if (!matches) {
                              break listenerDone;
                            }
                          } catch (IllegalArgumentException e7) {
                            e5 = e7;
                            break reminderFailed;
                          }
                          try {
                            Object[] titleArgs = ReflectionAccess.args(messageKey,
                                decode(614325090 + (char) -4925, 614325090 + (char) -8459,
                                (int) key), new Object[0]);
                            Method lookup = ReflectionAccess.method(6419155937737522487L,
                                key);
                            Object title;
                            try {
                              title = lookup.invoke(null, titleArgs);
                            } catch (InvocationTargetException e7) {
                              throw e7.getTargetException();
                            }
                            Object[] checkArgs = ReflectionAccess.args(node);
                            Method requireNode = ReflectionAccess.method(6553237092580590571L,
                                key);
                            try {
                              requireNode.invoke(null, checkArgs);
                            } catch (InvocationTargetException e7) {
                              throw e7.getTargetException();
                            }
                            // Listener entry, in the same three-argument form, calling
                            // node.showListenerStep().
                            Object[] createArgs = ReflectionAccess.args(title, actionKey,
                                (Runnable) () -> node.showListenerStep());
                            Method create = ReflectionAccess.method(6552950937053072566L,
                                key);
                            Object created;
                            try {
                              created = create.invoke(null, createArgs);
                            } catch (InvocationTargetException e7) {
                              throw e7.getTargetException();
                            }
                            Object[] addArgs = ReflectionAccess.args(created);
                            Method add = ReflectionAccess.method(6475793869236372371L,
                                key);
                            try {
                              add.invoke(entries, addArgs);
                              // Set only after the listener entry has been added, so hasListener
                              // stays as it was if building that entry throws.
                              matches = true;
                            } catch (InvocationTargetException e7) {
                              throw e7.getTargetException();
                            }
                          } catch (IllegalArgumentException e7) {
                            e6 = e7;
                            throw unchanged(e6);
                          }
                        }
                        hasListener = matches;
                      }
                      // With null flags the loop goes on to the next step; a non-null value ends
                      // it and leads to the final check.
                      if (flags != null) {
                        break loopDone;
                      }
                      continue;
                    }
                    try {
                      throw unchanged(e5);
                    } catch (IllegalArgumentException e7) {
                      e6 = e7;
                    }
                    throw unchanged(e6);
                  }
                  try {
                    throw unchanged(e3);
                  } catch (IllegalArgumentException e5) {
                    e4 = e5;
                  }
                  throw unchanged(e4);
                }
              }
              // After the last step, a non-positive key returns without the refresh entry.
              if (key <= 0L) {
                return entries;
              }
              matches = hasListener;
            }
            try {
              flags1 = flags;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
              break failure;
            }
          }
          try {
            try {
              // Returns without a refresh entry when flags are non-null or a Listener step was
              // seen.
              if (flags1 != null || matches) {
                return entries;
              }
            } catch (IllegalArgumentException e2) {
              e1 = e2;
              break failure;
            }
            Object[] titleArgs = ReflectionAccess.args(messageKey,
                decode(614325090 + (char) -4928, 614456160 - (char) -5867, (int) key), new Object[0]);
            Method lookup = ReflectionAccess.method(6419155937737522487L, key);
            Object title;
            try {
              title = lookup.invoke(null, titleArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            Object[] checkArgs = ReflectionAccess.args(node);
            Method requireNode = ReflectionAccess.method(6553237092580590571L, key);
            try {
              requireNode.invoke(null, checkArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            // Closing entry: the two-argument form, the shape of simpleAction, with a Runnable
            // that calls node.refresh().
            Object[] createArgs = ReflectionAccess.args(title, (Runnable) () -> node.refresh());
            Method create = ReflectionAccess.method(6553643690772177375L, key);
            Object created;
            try {
              created = create.invoke(null, createArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            Object[] addArgs = ReflectionAccess.args(created);
            Method add = ReflectionAccess.method(6475793869236372371L, key);
            try {
              ((Boolean) add.invoke(entries, addArgs)).booleanValue();
              return entries;
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            break;
          }
        }
        try {
          throw unchanged(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
        }
        break;
      }
      throw unchanged(e);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a SupplierStep, passing the supplier before the title and the description; no null
   * checks are made.
   */
  private static ShareEntry asyncAction(String title, String description, Supplier<CompletionStage<Void>> supplier) {
    return new SupplierStep(supplier, title, description);
  }

  /**
   * Builds a RunnableStep from runnable and title, after null checks that depend on the key's
   * sign. A null title is reported with index 10 when key is zero or more; a null runnable is
   * reported with index 11 only when key is positive. The key itself is not passed to the step.
   */
  private static ShareEntry action(@NotNull String title, @NotNull long key, @NotNull Runnable runnable) {
    try {
      try {
        if (key >= 0L && title == null) {
          Object[] args = ReflectionAccess.args(10);
          Method method = ReflectionAccess.method(8492199418601098170L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
      try {
        if (key > 0L && runnable == null) {
          Object[] args = ReflectionAccess.args(11);
          Method method = ReflectionAccess.method(8492199418601098170L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
      return new RunnableStep(runnable, title);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a SimpleStep with no null checks, passing runnable before title.
   */
  private static ShareEntry simpleAction(@Nls String title, Runnable runnable) {
    return new SimpleStep(runnable, title);
  }

  /**
   * Predicate used by showQueuedStep; it gives the same answer as isQueuedStepItem, which
   * validateActions uses.
   */
  private static boolean isQueuedStep(Component2 step) {
    return step instanceof QueuedStep;
  }

  /**
   * Predicate used by showHandlerStep to find the first HandlerStep.
   */
  private static boolean isHandlerStep(Component2 step) {
    return step instanceof HandlerStep;
  }

  /**
   * Predicate used by showListenerStep.
   */
  private static boolean isListener(Component2 step) {
    return step instanceof Listener;
  }

  /**
   * Predicate used by showReminderStep.
   */
  private static boolean isReminder(Component2 step) {
    return step instanceof SurveyReminder;
  }

  /**
   * Predicate used by showCallbackStep; it gives the same answer as isCallbackHandleItem.
   */
  private static boolean isCallbackHandle(Component2 step) {
    return step instanceof CallbackHandle;
  }

  /**
   * Predicate used by runSurvey to find the ConfigModel it records.
   */
  private static boolean isConfigModel(Component2 step) {
    return step instanceof ConfigModel;
  }

  /**
   * Predicate used by resetState for its third call.
   */
  private static boolean isWelcomeModel(Component2 step) {
    return step instanceof WelcomeModel;
  }

  /**
   * QueuedStep test used by validateActions for its last search.
   */
  private static boolean isQueuedStepItem(Component2 step) {
    return step instanceof QueuedStep;
  }

  /**
   * CallbackHandle test used by validateActions for its first search.
   */
  private static boolean isCallbackHandleItem(Component2 step) {
    return step instanceof CallbackHandle;
  }

  // Throws the exception for a null argument passed to a @NotNull parameter.
  private static void reportNull(int index) {
    // Fixed key, so every decode call here uses the same key value; index selects which text fills
    // each format slot.
    long key = 10459644303204L;
    String[] flags = FlowFlags.current();
    String pattern;
    Object[] formatArgs;
    firstDone: {
      IllegalArgumentException e;
      arg11: {
        IllegalArgumentException e1;
        arg10Failed: {
          arg10: {
            IllegalArgumentException e2;
            arg9Failed: {
              arg9: {
                IllegalArgumentException e3;
                arg8Failed: {
                  arg8: {
                    IllegalArgumentException e4;
                    arg7Failed: {
                      arg7: {
                        IllegalArgumentException e5;
                        arg6Failed: {
                          arg6: {
                            IllegalArgumentException e6;
                            arg5Failed: {
                              arg5: {
                                IllegalArgumentException e7;
                                arg4Failed: {
                                  arg4: {
                                    IllegalArgumentException e8;
                                    arg3Failed: {
                                      arg3: {
                                        IllegalArgumentException e9;
                                        arg2Failed: {
                                          arg2: {
                                            IllegalArgumentException e10;
                                            arg1Failed: {
                                              arg1: {
                                                IllegalArgumentException e11;
                                                arg0Failed: {
                                                  try {
                                                    // The format pattern is decoded first, and the code
                                                    // prepares three arguments for it.
                                                    pattern = decode(-1398910110 + -(char) -13268,
                                                        -1398910110 + -(char) -13639, (int) key);
                                                    formatArgs = new Object[3];
                                                    // With non-null flags both chosen slots are skipped,
                                                    // so only formatArgs[1] is set, and String.format
                                                    // prints null for slots 0 and 2.
                                                    if (flags != null) {
                                                      break firstDone;
                                                    }
                                                    // Index picks the text for slot 0. Each case from 1
                                                    // to 11 jumps past the nested blocks to its own
                                                    // decode, while 0 and any other value fall out of
                                                    // the switch into the decode just below. Example:
                                                    // index 3 breaks out of the arg3 block and lands on
                                                    // the decode that follows it.
                                                    switch (index) {
                                                      case 1:
                                                        break arg1;
                                                      case 2:
                                                        break arg2;
                                                      case 3:
                                                        break arg3;
                                                      case 4:
                                                        break arg4;
                                                      case 5:
                                                        break arg5;
                                                      case 6:
                                                        break arg6;
                                                      case 7:
                                                        break arg7;
                                                      case 8:
                                                        break arg8;
                                                      case 9:
                                                        break arg9;
                                                      case 10:
                                                        break arg10;
                                                      case 11:
                                                        break arg11;
                                                      default:
                                                        break;
                                                    }
                                                  } catch (IllegalArgumentException e12) {
                                                    try {
                                                      throw unchanged(e12);
                                                    } catch (IllegalArgumentException e13) {
                                                      e11 = e13;
                                                      break arg0Failed;
                                                    }
                                                  }
                                                  try {
                                                    try {
                                                      // Entry for index 0 and for any index outside 1 to
                                                      // 11.
                                                      formatArgs[0] = decode(-1398910110 + -(char) -13267,
                                                          1398910110 + (char) -16416, (int) key);
                                                      if (flags != null) {
                                                        break arg1;
                                                      }
                                                      break firstDone;
                                                    } catch (IllegalArgumentException e12) {
                                                      e11 = e12;
                                                    }
                                                  } catch (IllegalArgumentException e12) {
                                                    e10 = e12;
                                                    break arg1Failed;
                                                  }
                                                }
                                                try {
                                                  throw unchanged(e11);
                                                } catch (IllegalArgumentException e12) {
                                                  e10 = e12;
                                                  break arg1Failed;
                                                }
                                              }
                                              try {
                                                try {
                                                  formatArgs[0] = decode(-1398910110 + -(char) -13266,
                                                      -1398910110 - 21504, (int) key);
                                                  if (flags != null) {
                                                    break arg2;
                                                  }
                                                  break firstDone;
                                                } catch (IllegalArgumentException e11) {
                                                  e10 = e11;
                                                }
                                              } catch (IllegalArgumentException e11) {
                                                e9 = e11;
                                                break arg2Failed;
                                              }
                                            }
                                            try {
                                              throw unchanged(e10);
                                            } catch (IllegalArgumentException e11) {
                                              e9 = e11;
                                              break arg2Failed;
                                            }
                                          }
                                          try {
                                            try {
                                              formatArgs[0] = decode(-1398910110 + -(char) -13257,
                                                  -1398910110 + -(char) -21931, (int) key);
                                              if (flags != null) {
                                                break arg3;
                                              }
                                              break firstDone;
                                            } catch (IllegalArgumentException e10) {
                                              e9 = e10;
                                            }
                                          } catch (IllegalArgumentException e10) {
                                            e8 = e10;
                                            break arg3Failed;
                                          }
                                        }
                                        try {
                                          throw unchanged(e9);
                                        } catch (IllegalArgumentException e10) {
                                          e8 = e10;
                                          break arg3Failed;
                                        }
                                      }
                                      try {
                                        try {
                                          formatArgs[0] = decode(-1398910110 + -(char) -13256,
                                              -1398910110 - 28150, (int) key);
                                          if (flags != null) {
                                            break arg4;
                                          }
                                          break firstDone;
                                        } catch (IllegalArgumentException e9) {
                                          e8 = e9;
                                        }
                                      } catch (IllegalArgumentException e9) {
                                        e7 = e9;
                                        break arg4Failed;
                                      }
                                    }
                                    try {
                                      throw unchanged(e8);
                                    } catch (IllegalArgumentException e9) {
                                      e7 = e9;
                                      break arg4Failed;
                                    }
                                  }
                                  try {
                                    try {
                                      formatArgs[0] = decode(-1398910110 + -(char) -13255,
                                          -1398910110 - 28093, (int) key);
                                      if (flags != null) {
                                        break arg5;
                                      }
                                      break firstDone;
                                    } catch (IllegalArgumentException e8) {
                                      e7 = e8;
                                    }
                                  } catch (IllegalArgumentException e8) {
                                    e6 = e8;
                                    break arg5Failed;
                                  }
                                }
                                try {
                                  throw unchanged(e7);
                                } catch (IllegalArgumentException e8) {
                                  e6 = e8;
                                  break arg5Failed;
                                }
                              }
                              try {
                                try {
                                  formatArgs[0] = decode(-1398910110 + -(char) -13254,
                                      -1398910110 - 22987, (int) key);
                                  if (flags != null) {
                                    break arg6;
                                  }
                                  break firstDone;
                                } catch (IllegalArgumentException e7) {
                                  e6 = e7;
                                }
                              } catch (IllegalArgumentException e7) {
                                e5 = e7;
                                break arg6Failed;
                              }
                            }
                            try {
                              throw unchanged(e6);
                            } catch (IllegalArgumentException e7) {
                              e5 = e7;
                              break arg6Failed;
                            }
                          }
                          try {
                            try {
                              formatArgs[0] = decode(-1398910110 + -(char) -13261,
                                  1398910110 + (char) -21161, (int) key);
                              if (flags != null) {
                                break arg7;
                              }
                              break firstDone;
                            } catch (IllegalArgumentException e6) {
                              e5 = e6;
                            }
                          } catch (IllegalArgumentException e6) {
                            e4 = e6;
                            break arg7Failed;
                          }
                        }
                        try {
                          throw unchanged(e5);
                        } catch (IllegalArgumentException e6) {
                          e4 = e6;
                          break arg7Failed;
                        }
                      }
                      try {
                        try {
                          formatArgs[0] = decode(-1398910110 + -(char) -13260,
                              -1398910110 + -(char) -13215, (int) key);
                          if (flags != null) {
                            break arg8;
                          }
                          break firstDone;
                        } catch (IllegalArgumentException e5) {
                          e4 = e5;
                        }
                      } catch (IllegalArgumentException e5) {
                        e3 = e5;
                        break arg8Failed;
                      }
                    }
                    try {
                      throw unchanged(e4);
                    } catch (IllegalArgumentException e5) {
                      e3 = e5;
                      break arg8Failed;
                    }
                  }
                  try {
                    try {
                      formatArgs[0] = decode(-1398910110 + -(char) -13259, -1398910110 + -(char) -17313,
                          (int) key);
                      if (flags != null) {
                        break arg9;
                      }
                      break firstDone;
                    } catch (IllegalArgumentException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break arg9Failed;
                  }
                }
                try {
                  throw unchanged(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break arg9Failed;
                }
              }
              try {
                try {
                  formatArgs[0] = decode(-1398910110 + -(char) -13258, -1398910110 - 22920, (int) key);
                  if (flags != null) {
                    break arg10;
                  }
                  break firstDone;
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break arg10Failed;
              }
            }
            try {
              throw unchanged(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              break arg10Failed;
            }
          }
          try {
            try {
              formatArgs[0] = decode(-1398910110 + -(char) -13249, -1398910110 + -(char) -25128, (int) key);
              if (flags != null) {
                break arg11;
              }
              break firstDone;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw unchanged(e);
          }
        }
        try {
          throw unchanged(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw unchanged(e);
        }
      }
      try {
        // Entry for index 11, the last block reached by a labelled break.
        formatArgs[0] = decode(-1398910110 + -(char) -13248, -1398910110 + -(char) -20964, (int) key);
        break firstDone;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw unchanged(e);
    }
    secondDone: {
      IllegalArgumentException e;
      kind10: {
        IllegalArgumentException e1;
        kind10Failed: {
          kind9: {
            IllegalArgumentException e2;
            kind9Failed: {
              kind8: {
                IllegalArgumentException e3;
                kind8Failed: {
                  try {
                    // Slot 1 gets the same text for every index.
                    formatArgs[1] = decode(-1398910110 + -(char) -13247, 1398910110 + 25051, (int) key);
                    if (flags != null) {
                      break secondDone;
                    }
                    // Slot 2 has four choices: 8, 9, and 10 or 11 each jump to their own decode,
                    // and every other index takes the one just below. So the constructor indices 0
                    // to 7 share one slot-2 text.
                    switch (index) {
                      case 8:
                        break kind8;
                      case 9:
                        break kind9;
                      case 10:
                      case 11:
                        break kind10;
                      default:
                        break;
                    }
                  } catch (IllegalArgumentException e4) {
                    try {
                      throw unchanged(e4);
                    } catch (IllegalArgumentException e5) {
                      e3 = e5;
                      break kind8Failed;
                    }
                  }
                  try {
                    try {
                      formatArgs[2] = decode(-1398910110 + -(char) -13246, 1398910110 + (char) -11613, (int) key);
                      if (flags != null) {
                        break kind8;
                      }
                      break secondDone;
                    } catch (IllegalArgumentException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break kind9Failed;
                  }
                }
                try {
                  throw unchanged(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break kind9Failed;
                }
              }
              try {
                try {
                  formatArgs[2] = decode(-1398910110 + -(char) -13253, -1398910110 - 24647, (int) key);
                  if (flags != null) {
                    break kind9;
                  }
                  break secondDone;
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break kind10Failed;
              }
            }
            try {
              throw unchanged(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              break kind10Failed;
            }
          }
          try {
            try {
              formatArgs[2] = decode(-1398910110 + -(char) -13252, -1398910110 + -(char) -16578, (int) key);
              if (flags != null) {
                break kind10;
              }
              break secondDone;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw unchanged(e);
          }
        }
        try {
          throw unchanged(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw unchanged(e);
        }
      }
      try {
        formatArgs[2] = decode(-1398910110 + -(char) -13251, 1398910110 + (char) -20937, (int) key);
        break secondDone;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw unchanged(e);
    }
    // Formats with the three slots and throws; there is no path through this method that returns
    // normally.
    String message = String.format(pattern, formatArgs);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument as is. Callers write throw unchanged(e), so the exception that propagates
   * is the very instance that was caught.
   */
  private static IllegalArgumentException unchanged(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ 0xffff905f form the index. If the low bits of id ^ key
    // are 0x905C, the XOR with 0x905F leaves 3, so slot 3 is used. Valid callers land in 0 to 30,
    // the size of the table.
    int index = (id ^ key ^ 0xffff905f) & 0xffff;
    // Decoding happens only while the slot is null. Later calls with the same index return the
    // cached string, whatever seed they pass.
    if (decoded[index] == null) {
      // toCharArray returns a copy, so the encoded slot is not touched.
      char[] chars = encoded[index].toCharArray();
      int shift;
      // The low byte of the first char selects a base value from this switch. The default branch
      // covers 255, the only byte value without its own case.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 157;
          break;
        case 1:
          shift = 90;
          break;
        case 2:
          shift = 213;
          break;
        case 3:
          shift = 229;
          break;
        case 4:
          shift = 104;
          break;
        case 5:
          shift = 253;
          break;
        case 6:
          shift = 2;
          break;
        case 7:
          shift = 45;
          break;
        case 8:
          shift = 201;
          break;
        case 9:
          shift = 153;
          break;
        case 10:
          shift = 22;
          break;
        case 11:
          shift = 55;
          break;
        case 12:
          shift = 56;
          break;
        case 13:
          shift = 164;
          break;
        case 14:
          shift = 207;
          break;
        case 15:
          shift = 14;
          break;
        case 16:
          shift = 60;
          break;
        case 17:
          shift = 74;
          break;
        case 18:
          shift = 72;
          break;
        case 19:
          shift = 158;
          break;
        case 20:
          shift = 35;
          break;
        case 21:
          shift = 37;
          break;
        case 22:
          shift = 113;
          break;
        case 23:
          shift = 97;
          break;
        case 24:
          shift = 122;
          break;
        case 25:
          shift = 1;
          break;
        case 26:
          shift = 224;
          break;
        case 27:
          shift = 139;
          break;
        case 28:
          shift = 209;
          break;
        case 29:
          shift = 4;
          break;
        case 30:
          shift = 156;
          break;
        case 31:
          shift = 120;
          break;
        case 32:
          shift = 117;
          break;
        case 33:
          shift = 47;
          break;
        case 34:
          shift = 225;
          break;
        case 35:
          shift = 250;
          break;
        case 36:
          shift = 210;
          break;
        case 37:
          shift = 222;
          break;
        case 38:
          shift = 183;
          break;
        case 39:
          shift = 126;
          break;
        case 40:
          shift = 127;
          break;
        case 41:
          shift = 167;
          break;
        case 42:
          shift = 30;
          break;
        case 43:
          shift = 101;
          break;
        case 44:
          shift = 159;
          break;
        case 45:
          shift = 175;
          break;
        case 46:
          shift = 103;
          break;
        case 47:
          shift = 146;
          break;
        case 48:
          shift = 121;
          break;
        case 49:
          shift = 203;
          break;
        case 50:
          shift = 86;
          break;
        case 51:
          shift = 68;
          break;
        case 52:
          shift = 193;
          break;
        case 53:
          shift = 147;
          break;
        case 54:
          shift = 89;
          break;
        case 55:
          shift = 66;
          break;
        case 56:
          shift = 84;
          break;
        case 57:
          shift = 241;
          break;
        case 58:
          shift = 5;
          break;
        case 59:
          shift = 7;
          break;
        case 60:
          shift = 108;
          break;
        case 61:
          shift = 181;
          break;
        case 62:
          shift = 93;
          break;
        case 63:
          shift = 142;
          break;
        case 64:
          shift = 144;
          break;
        case 65:
          shift = 218;
          break;
        case 66:
          shift = 163;
          break;
        case 67:
          shift = 189;
          break;
        case 68:
          shift = 138;
          break;
        case 69:
          shift = 28;
          break;
        case 70:
          shift = 43;
          break;
        case 71:
          shift = 21;
          break;
        case 72:
          shift = 80;
          break;
        case 73:
          shift = 19;
          break;
        case 74:
          shift = 251;
          break;
        case 75:
          shift = 141;
          break;
        case 76:
          shift = 133;
          break;
        case 77:
          shift = 227;
          break;
        case 78:
          shift = 109;
          break;
        case 79:
          shift = 211;
          break;
        case 80:
          shift = 95;
          break;
        case 81:
          shift = 96;
          break;
        case 82:
          shift = 135;
          break;
        case 83:
          shift = 81;
          break;
        case 84:
          shift = 51;
          break;
        case 85:
          shift = 6;
          break;
        case 86:
          shift = 112;
          break;
        case 87:
          shift = 223;
          break;
        case 88:
          shift = 235;
          break;
        case 89:
          shift = 111;
          break;
        case 90:
          shift = 64;
          break;
        case 91:
          shift = 230;
          break;
        case 92:
          shift = 143;
          break;
        case 93:
          shift = 70;
          break;
        case 94:
          shift = 162;
          break;
        case 95:
          shift = 166;
          break;
        case 96:
          shift = 10;
          break;
        case 97:
          shift = 247;
          break;
        case 98:
          shift = 188;
          break;
        case 99:
          shift = 155;
          break;
        case 100:
          shift = 79;
          break;
        case 101:
          shift = 176;
          break;
        case 102:
          shift = 110;
          break;
        case 103:
          shift = 187;
          break;
        case 104:
          shift = 106;
          break;
        case 105:
          shift = 242;
          break;
        case 106:
          shift = 33;
          break;
        case 107:
          shift = 238;
          break;
        case 108:
          shift = 25;
          break;
        case 109:
          shift = 99;
          break;
        case 110:
          shift = 177;
          break;
        case 111:
          shift = 114;
          break;
        case 112:
          shift = 199;
          break;
        case 113:
          shift = 145;
          break;
        case 114:
          shift = 202;
          break;
        case 115:
          shift = 169;
          break;
        case 116:
          shift = 212;
          break;
        case 117:
          shift = 69;
          break;
        case 118:
          shift = 182;
          break;
        case 119:
          shift = 58;
          break;
        case 120:
          shift = 85;
          break;
        case 121:
          shift = 205;
          break;
        case 122:
          shift = 180;
          break;
        case 123:
          shift = 107;
          break;
        case 124:
          shift = 132;
          break;
        case 125:
          shift = 91;
          break;
        case 126:
          shift = 24;
          break;
        case 127:
          shift = 102;
          break;
        case 128:
          shift = 36;
          break;
        case 129:
          shift = 208;
          break;
        case 130:
          shift = 123;
          break;
        case 131:
          shift = 116;
          break;
        case 132:
          shift = 32;
          break;
        case 133:
          shift = 194;
          break;
        case 134:
          shift = 171;
          break;
        case 135:
          shift = 92;
          break;
        case 136:
          shift = 3;
          break;
        case 137:
          shift = 65;
          break;
        case 138:
          shift = 118;
          break;
        case 139:
          shift = 130;
          break;
        case 140:
          shift = 165;
          break;
        case 141:
          shift = 200;
          break;
        case 142:
          shift = 219;
          break;
        case 143:
          shift = 40;
          break;
        case 144:
          shift = 195;
          break;
        case 145:
          shift = 149;
          break;
        case 146:
          shift = 206;
          break;
        case 147:
          shift = 49;
          break;
        case 148:
          shift = 160;
          break;
        case 149:
          shift = 48;
          break;
        case 150:
          shift = 192;
          break;
        case 151:
          shift = 11;
          break;
        case 152:
          shift = 124;
          break;
        case 153:
          shift = 239;
          break;
        case 154:
          shift = 131;
          break;
        case 155:
          shift = 252;
          break;
        case 156:
          shift = 83;
          break;
        case 157:
          shift = 20;
          break;
        case 158:
          shift = 246;
          break;
        case 159:
          shift = 191;
          break;
        case 160:
          shift = 98;
          break;
        case 161:
          shift = 228;
          break;
        case 162:
          shift = 161;
          break;
        case 163:
          shift = 204;
          break;
        case 164:
          shift = 174;
          break;
        case 165:
          shift = 134;
          break;
        case 166:
          shift = 115;
          break;
        case 167:
          shift = 39;
          break;
        case 168:
          shift = 16;
          break;
        case 169:
          shift = 26;
          break;
        case 170:
          shift = 77;
          break;
        case 171:
          shift = 231;
          break;
        case 172:
          shift = 185;
          break;
        case 173:
          shift = 137;
          break;
        case 174:
          shift = 226;
          break;
        case 175:
          shift = 41;
          break;
        case 176:
          shift = 34;
          break;
        case 177:
          shift = 0;
          break;
        case 178:
          shift = 243;
          break;
        case 179:
          shift = 82;
          break;
        case 180:
          shift = 151;
          break;
        case 181:
          shift = 125;
          break;
        case 182:
          shift = 75;
          break;
        case 183:
          shift = 62;
          break;
        case 184:
          shift = 18;
          break;
        case 185:
          shift = 196;
          break;
        case 186:
          shift = 63;
          break;
        case 187:
          shift = 232;
          break;
        case 188:
          shift = 53;
          break;
        case 189:
          shift = 50;
          break;
        case 190:
          shift = 105;
          break;
        case 191:
          shift = 71;
          break;
        case 192:
          shift = 8;
          break;
        case 193:
          shift = 234;
          break;
        case 194:
          shift = 31;
          break;
        case 195:
          shift = 12;
          break;
        case 196:
          shift = 233;
          break;
        case 197:
          shift = 100;
          break;
        case 198:
          shift = 44;
          break;
        case 199:
          shift = 128;
          break;
        case 200:
          shift = 186;
          break;
        case 201:
          shift = 248;
          break;
        case 202:
          shift = 119;
          break;
        case 203:
          shift = 52;
          break;
        case 204:
          shift = 184;
          break;
        case 205:
          shift = 215;
          break;
        case 206:
          shift = 178;
          break;
        case 207:
          shift = 255;
          break;
        case 208:
          shift = 237;
          break;
        case 209:
          shift = 59;
          break;
        case 210:
          shift = 170;
          break;
        case 211:
          shift = 172;
          break;
        case 212:
          shift = 173;
          break;
        case 213:
          shift = 197;
          break;
        case 214:
          shift = 236;
          break;
        case 215:
          shift = 150;
          break;
        case 216:
          shift = 220;
          break;
        case 217:
          shift = 244;
          break;
        case 218:
          shift = 42;
          break;
        case 219:
          shift = 217;
          break;
        case 220:
          shift = 140;
          break;
        case 221:
          shift = 23;
          break;
        case 222:
          shift = 67;
          break;
        case 223:
          shift = 148;
          break;
        case 224:
          shift = 245;
          break;
        case 225:
          shift = 76;
          break;
        case 226:
          shift = 136;
          break;
        case 227:
          shift = 249;
          break;
        case 228:
          shift = 152;
          break;
        case 229:
          shift = 154;
          break;
        case 230:
          shift = 240;
          break;
        case 231:
          shift = 198;
          break;
        case 232:
          shift = 61;
          break;
        case 233:
          shift = 214;
          break;
        case 234:
          shift = 78;
          break;
        case 235:
          shift = 168;
          break;
        case 236:
          shift = 17;
          break;
        case 237:
          shift = 9;
          break;
        case 238:
          shift = 221;
          break;
        case 239:
          shift = 129;
          break;
        case 240:
          shift = 216;
          break;
        case 241:
          shift = 179;
          break;
        case 242:
          shift = 13;
          break;
        case 243:
          shift = 73;
          break;
        case 244:
          shift = 29;
          break;
        case 245:
          shift = 94;
          break;
        case 246:
          shift = 254;
          break;
        case 247:
          shift = 87;
          break;
        case 248:
          shift = 38;
          break;
        case 249:
          shift = 46;
          break;
        case 250:
          shift = 27;
          break;
        case 251:
          shift = 15;
          break;
        case 252:
          shift = 190;
          break;
        case 253:
          shift = 54;
          break;
        case 254:
          shift = 57;
          break;
        default:
          shift = 88;
          break;
      }
      int base = shift;
      int mixed;
      // mixed is seed ^ key. Its low byte minus base, wrapped into 0 to 255, is the key for even
      // positions. Example: a low byte of 10 with base 30 gives -20, which becomes 236.
      int low = ((mixed = seed ^ key) & 0xff) - base;
      if (low < 0) {
        low += 256;
      }
      // Bits 8 to 15 of mixed, minus base and wrapped the same way, give the key for odd
      // positions.
      int high = ((mixed & 0xffff) >>> 8) - base;
      if (high < 0) {
        high += 256;
      }
      // Even and odd positions use separate running keys, and each key is updated from the char it
      // has just produced.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ low);
          // Rotates the 8-bit key right by 3 and XORs in the decoded char. A key of 0x01 becomes
          // 0x20 before the XOR, since its low bit moves to bit 5.
          low = ((low >>> 3 | low << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned before caching, so equal decoded texts share one instance.
      decoded[index] = new String(chars).intern();
    }
    return decoded[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased. At the call sites T is inferred as RuntimeException,
    // so checked exceptions pass the compiler and leave unwrapped. The declared return type lets
    // callers write throw sneakyThrow(x), so the compiler treats that line as ending the path.
    throw (T) thrown;
  }
}
