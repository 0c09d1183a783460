package com.intellij.ide.bridge;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.Handler;
import com.intellij.ide.remote.Marker;
import com.intellij.ide.eventlog.Change;
import com.intellij.ide.sharing.ActionPanel;
import com.intellij.ide.sharing.ClientState;
import com.intellij.ide.bridge.session.RemoteHandler;
import com.intellij.ide.sharing.Session;
import com.intellij.ide.consent.ChannelConfig;
import com.intellij.ide.consent.Holder;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.account.model.Asset;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectiveAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class TrialSurveyFlow extends AbstractRemoteHandler implements SurveyFlowHost {

  private static final Logger LOG = Logger.getInstance(TrialSurveyFlow.class);


  private final RemoteHandler session;

  private final List<Component2> pendingTasks;

  private final Executor executor;

  private static final String[] encryptedStrings;

  private static final String[] decodedStrings;

  // Unpacks the encoded string table in chunks; each chunk is prefixed by its length.
  static {
    String[] strings = new String[22];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\u001b';
    int position = -1;
    nextChunk:
    while (true) {
      int charKey = 120;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int mode = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 57;
              break;
            case 1:
              mask = 22;
              break;
            case 2:
              mask = 52;
              break;
            case 3:
              mask = 21;
              break;
            case 4:
              mask = 106;
              break;
            case 5:
              mask = 9;
              break;
            default:
              mask = 121;
              break;
          }
          chars[index] = (char)(chars[index] ^ (charKey ^ mask));
          index++;
        }
        while (index < chars.length);
        String decoded = new String(chars).intern();
        if (mode == 0) {
          strings[count++] = decoded;
          if ((position += chunkLength) < packedLength) {
            chunkLength = packed.charAt(position);
          }
          else {
            encryptedStrings = strings;
            decodedStrings = new String[22];
            break nextChunk;
          }
        }
        else {
          strings[count++] = decoded;
          if ((position += chunkLength) < packedLength) {
            chunkLength = packed.charAt(position);
            continue nextChunk;
          }
          packed = "";
          packedLength = ""
            .length();
          chunkLength = '\u0006';
          position = -1;
        }
        charKey = 97;
        position++;
        chunk = packed.substring(position, position + chunkLength);
        mode = 0;
      }
    }
  }

  public TrialSurveyFlow(short keyHigh,
                         @NotNull Marker marker,
                         @NotNull ClientSession productSession,
                         long keyLow,
                         @NotNull Session targetSession,
                         @NotNull ChannelConfig targetChannel,
                         @NotNull Emitter host,
                         @NotNull List items,
                         @NotNull Executor executor) throws IllegalAccessException {
    super((short)((((long)keyHigh << 48 | keyLow << 16 >>> 16) ^ 0x44de0f62de5fL) >>> 48),
          (((long)keyHigh << 48 | keyLow << 16 >>> 16) ^ 0x44de0f62de5fL) << 16 >>> 16,
          marker,
          productSession,
          targetSession,
          targetChannel,
          (ClientState)ReflectiveAccess.field(8149015423662855169L, (long)keyHigh << 48 | keyLow << 16 >>> 16).get(null));

    try {
      // Members are resolved reflectively from hashed ids; the key joins both halves passed in.
      long key = (long)keyHigh << 48 | keyLow << 16 >>> 16;
      long validateKey = key ^ 0x285a4fc92674L;
      long ownListenerKey = key ^ 0xb25a8b22403L;
      long stepListenerKey = key ^ 0xb25a8b22403L;
      long sessionKey = key ^ 0x447f957fc1ccL;
      long registerKey = key ^ 0x181c1ad3ec44L;

      this.executor = executor;
      invoke(ReflectiveAccess.method(8212872057851994570L, key), null,
             ReflectiveAccess.args((short)(validateKey >>> 48), validateKey << 16 >>> 16, items));
      pendingTasks = new ArrayList<>();
      invoke(ReflectiveAccess.method(8151719662315931592L, key), this,
             ReflectiveAccess.args(ReflectiveAccess.field(8149129695326280816L, key).get(null), (Consumer<ActionGroup>)group -> {
               try {
                 long seed = 106622702803227L;
                 invoke(ReflectiveAccess.method(6589819099783764604L, seed), host,
                        ReflectiveAccess.args(ReflectiveAccess.field(6585561245453760003L, seed).get(null), group, seed ^ 0x576f0928086L));
               }
               catch (Throwable t) {
                 throw rethrow(t);
               }
             }, ownListenerKey));
      invoke(ReflectiveAccess.method(8146782678899188763L, key), host,
             ReflectiveAccess.args(ReflectiveAccess.field(8149129695326280816L, key).get(null), (Consumer<ActionGroup>)group -> {
               try {
                 long seed = 99695153392916L;
                 invoke(ReflectiveAccess.method(3397080668152310033L, seed), this,
                        ReflectiveAccess.args(ReflectiveAccess.field(3417008749556974092L, seed).get(null), group, seed ^ 0x3f23eef5f489L));
               }
               catch (Throwable t) {
                 throw rethrow(t);
               }
             }, stepListenerKey));
      invoke(ReflectiveAccess.method(8270793039230118026L, key), ReflectiveAccess.field(8212762673148313433L, key).get(this),
             ReflectiveAccess.args(host));
      invoke(ReflectiveAccess.method(8254791700475049956L, key), ReflectiveAccess.field(8212762673148313433L, key).get(this),
             ReflectiveAccess.args(items));
      session = new RemoteHandler(targetChannel, sessionKey, targetSession, productSession);
      invoke(ReflectiveAccess.method(8212999565047165838L, key), this,
             ReflectiveAccess.args((short)(registerKey >>> 48), productSession, registerKey << 16 >>> 16));

      Iterator iterator = (Iterator)invoke(ReflectiveAccess.method(8232274862945516132L, key), items, ReflectiveAccess.noArgs());
      while ((Boolean)invoke(ReflectiveAccess.method(8231945464060896595L, key), iterator, ReflectiveAccess.noArgs())) {
        Component2 item = (Component2)invoke(ReflectiveAccess.method(8232151048717928061L, key), iterator, ReflectiveAccess.noArgs());

        invoke(ReflectiveAccess.method(8146782678899188763L, key), item,
               ReflectiveAccess.args(ReflectiveAccess.field(8144626850497928991L, key).get(null), (Consumer<StepProgress>)progress -> {
                 try {
                   long seed = 49027650148846L;
                   invoke(ReflectiveAccess.method(-2603453431954842133L, seed), this,
                          ReflectiveAccess.args(ReflectiveAccess.field(-2629589954104511079L, seed).get(null), progress, seed ^ 0x4918db6a0073L));
                 }
                 catch (Throwable t) {
                   throw rethrow(t);
                 }
               }, stepListenerKey));
        invoke(ReflectiveAccess.method(8146782678899188763L, key), item,
               ReflectiveAccess.args(ReflectiveAccess.field(8149129695326280816L, key).get(null), (Consumer<ActionGroup>)group -> {
                 try {
                   long seed = 92217901607229L;
                   invoke(ReflectiveAccess.method(7714054479756193080L, seed), this,
                          ReflectiveAccess.args(ReflectiveAccess.field(7728931404705072677L, seed).get(null), group, seed ^ 0x3650df85b0a0L));
                 }
                 catch (Throwable t) {
                   throw rethrow(t);
                 }
               }, stepListenerKey));
        invoke(ReflectiveAccess.method(8146782678899188763L, key), item,
               ReflectiveAccess.args(ReflectiveAccess.field(8146414298643072750L, key).get(null), (Consumer<Change>)change -> {
                 try {
                   long seed = 123948212935699L;
                   invoke(ReflectiveAccess.method(-2439841829616134122L, seed), this,
                          ReflectiveAccess.args(ReflectiveAccess.field(-2416485074088023659L, seed).get(null), change, seed ^ 0x153509f2058eL));
                 }
                 catch (Throwable t) {
                   throw rethrow(t);
                 }
               }, stepListenerKey));
      }

      invoke(ReflectiveAccess.method(8151719662315931592L, key), this,
             ReflectiveAccess.args(ReflectiveAccess.field(8146535268671747804L, key).get(null), (Consumer<ActionPanel>)panel -> {
               try {
                 long seed = 16854788105612L;
                 long stateKey = seed ^ 0x39da99055a4bL;
                 long hostKey = seed ^ 0x6adbb769bc11L;
                 invoke(ReflectiveAccess.method(7487998354449146776L, seed), panel,
                        ReflectiveAccess.args(ReflectiveAccess.field(7424917579739466674L, seed).get(null), stateKey, (Supplier<ClientState>)() -> {
                          try {
                            return (ClientState)ReflectiveAccess.field(6539606761391046615L, 66348602775742L).get(null);
                          }
                          catch (Throwable t) {
                            throw rethrow(t);
                          }
                        }));
                 invoke(ReflectiveAccess.method(7486339531974190827L, seed), host,
                        ReflectiveAccess.args(ReflectiveAccess.field(7487861380632993848L, seed).get(null), panel, hostKey));
                 items.forEach((Consumer<Component2>)step -> {
                   try {
                     long itemSeed = 113658344703739L;
                     invoke(ReflectiveAccess.method(329811881871164828L, itemSeed), step,
                            ReflectiveAccess.args(ReflectiveAccess.field(332512432743613263L, itemSeed).get(null), panel, itemSeed ^ 0x2d0dd82df66L));
                   }
                   catch (Throwable t) {
                     throw rethrow(t);
                   }
                 });
               }
               catch (Throwable t) {
                 throw rethrow(t);
               }
             }, ownListenerKey));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void validateSteps(short keyHigh, long keyLow, List items) {
    try {
      long key = (long)keyHigh << 48 | keyLow << 16 >>> 16;
      if ((Boolean)invoke(ReflectiveAccess.method(6089019420220338157L, key), items, ReflectiveAccess.noArgs())) {
        throw new IllegalArgumentException(decodeString(255717570 + (char)-15175, 255717570 + (char)-23626, (int)key));
      }

      if (!ContainerUtil.exists(items, step -> step instanceof FinalStep)) {
        throw new IllegalStateException(decodeString(255717570 + (char)-15176, -255717570 + -(char)-111, (int)key));
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void registerSteps(short keyHigh, ClientSession productSession, long keyLow) {
    try {
      long key = (long)keyHigh << 48 | keyLow << 16 >>> 16;
      long handlerKey = key ^ 0x315479ef7aa2L;
      long stateKey = key ^ 0x62d5d1a46b1L;
      invoke(ReflectiveAccess.method(-7079758622752667999L, key), this,
             ReflectiveAccess.args(ReflectiveAccess.field(-7085935365762455108L, key).get(null),
                                   ReflectiveAccess.field(-7084699194252183476L, key).get(null),
                                   handlerKey,
                                   (Function<Component2, Runnable>)step -> {
                                     if (step instanceof Emitter) {
                                       return null;
                                     }

                                     return () -> {
                                       try {
                                         long seed = 103489679038830L;
                                         invoke(ReflectiveAccess.method(-7251113790200472213L, seed), this,
                                                ReflectiveAccess.args(ReflectiveAccess.field(-7211342570456138226L, seed).get(null),
                                                                      (Component2)ContainerUtil.find((List)ReflectiveAccess.field(-7205832510795590305L, seed).get(this),
                                                                                                     candidate -> candidate instanceof Emitter),
                                                                      seed ^ 0x3b90694f40f3L));
                                       }
                                       catch (Throwable t) {
                                         throw rethrow(t);
                                       }
                                     };
                                   }));
      invoke(ReflectiveAccess.method(-7125570027083850967L, key), this,
             ReflectiveAccess.args(ReflectiveAccess.field(-7109415737794403085L, key).get(null), productSession, stateKey));
      invoke(ReflectiveAccess.method(-7125570027083850967L, key), this,
             ReflectiveAccess.args(ReflectiveAccess.field(-7084699194252183476L, key).get(null),
                                   (Component2)ContainerUtil.find((List)ReflectiveAccess.field(-7080362029889596643L, key).get(this),
                                                                  candidate -> candidate instanceof Emitter),
                                   stateKey));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  static List createTasks(short keyHigh, long keyLow, @NotNull SurveyFlowHost host, List items) {
    try {
      long key = (long)keyHigh << 48 | keyLow << 16 >>> 16;
      long messageKey = key ^ 0x791cc36c67eaL;
      long taskKey = key ^ 0x71d2aad4d8aL;

      ArrayList results = new ArrayList<>();

      Iterator iterator = (Iterator)invoke(ReflectiveAccess.method(-7443902785713057557L, key), items, ReflectiveAccess.noArgs());
      while ((Boolean)invoke(ReflectiveAccess.method(-7443705484436434980L, key), iterator, ReflectiveAccess.noArgs())) {
        Component2 step = (Component2)invoke(ReflectiveAccess.method(-7444060650440495886L, key), iterator, ReflectiveAccess.noArgs());

        if (step instanceof IntroStep) {
          Object title = invoke(ReflectiveAccess.method(-7457097244082111327L, key), null,
                                ReflectiveAccess.args(messageKey, decodeString(1220654910 - 15804, 1220654910 - (char)-31255, (int)key), new Object[0]));
          Object task = invoke(ReflectiveAccess.method(-7244621818191339584L, key), null,
                               ReflectiveAccess.args(taskKey, title, (Supplier<CompletionStage>)host::runIntroStep));
          invoke(ReflectiveAccess.method(-7473483927510629883L, key), results, ReflectiveAccess.args(task));
        }

        if (step instanceof SurveyStep) {
          Object stageTitle = invoke(ReflectiveAccess.method(-7457097244082111327L, key), null,
                                     ReflectiveAccess.args(messageKey, decodeString(1220654910 - 15803, 1220654910 - (char)-23303, (int)key), new Object[0]));
          Object taskTitle = invoke(ReflectiveAccess.method(-7457097244082111327L, key), null,
                                    ReflectiveAccess.args(messageKey, decodeString(1220654910 - 15802, -1220654910 - -(char)-23173, (int)key), new Object[0]));
          Object task = invoke(ReflectiveAccess.method(-7244723770503306968L, key), null,
                               ReflectiveAccess.args(stageTitle, taskTitle, (Supplier<CompletionStage>)host::runSurveyStep));
          invoke(ReflectiveAccess.method(-7473483927510629883L, key), results, ReflectiveAccess.args(task));
        }

        if (step instanceof FinalStep) {
          Object title = invoke(ReflectiveAccess.method(-7457097244082111327L, key), null,
                                ReflectiveAccess.args(messageKey, decodeString(1220654910 - 15801, 1220654910 - 16410, (int)key), new Object[0]));
          Object task = invoke(ReflectiveAccess.method(-7244621818191339584L, key), null,
                               ReflectiveAccess.args(taskKey, title, (Supplier<CompletionStage>)host::runFinalStep));
          invoke(ReflectiveAccess.method(-7473483927510629883L, key), results, ReflectiveAccess.args(task));
        }
      }
      return results;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public CompletionStage<Void> runFinalStep() {
    try {
      long key = 2361596012898L;
      long stepKey = key ^ 0x67aa22d6b0ffL;
      long progressKey = key ^ 0x49cba0723e7eL;
      long statusKey = key ^ 0x211262beb244L;
      long finishKey = key ^ 0x664d86029065L;
      FinalStep step = (FinalStep)ContainerUtil.find((List)ReflectiveAccess.field(7778809162737689939L, key).get(this),
                                                     candidate -> candidate instanceof FinalStep);
      invoke(ReflectiveAccess.method(7733386821642743143L, key), this,
             ReflectiveAccess.args(ReflectiveAccess.field(7773342810846449154L, key).get(null), step, stepKey));

      StepProgress progress = (StepProgress)invoke(ReflectiveAccess.method(7712087141593065013L, key), step,
                                                   ReflectiveAccess.args(ReflectiveAccess.field(7718060754977444754L, key).get(null),
                                                                         (short)(progressKey >>> 48), progressKey << 16 >>> 16));
      Object status = invoke(ReflectiveAccess.method(7715286317197843720L, key), progress,
                             ReflectiveAccess.args((short)(statusKey >>> 48), statusKey << 16 >>> 16));
      if (status == (Holder)ReflectiveAccess.field(7721176082384336989L, key).get(null)) {
        invoke(ReflectiveAccess.method(7775181721441044048L, key), step, ReflectiveAccess.args(finishKey));
      }

      return (CompletableFuture)invoke(ReflectiveAccess.method(7742200838844141174L, key), null, ReflectiveAccess.args(null));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public CompletionStage<Void> runIntroStep() {
    try {
      long key = 132604209397590L;
      long messageKey = key ^ 0x61bc2699015bL;
      long logKey = key ^ 0x11350ec4dfe3L;
      long stepKey = key ^ 0x1d15aa0a26cbL;
      Component2 step = (Component2)ContainerUtil.find((List)ReflectiveAccess.field(-159988804422978713L, key).get(this),
                                                       candidate -> candidate instanceof IntroStep);

      if (step == null) {
        String message = (String)invoke(ReflectiveAccess.method(-130031336487020016L, key), null,
                                        ReflectiveAccess.args(messageKey, decodeString(-1389079860 - 13205, 1389079860 - 7172, (int)key), new Object[0]));
        invoke(ReflectiveAccess.method(-206699259370620528L, key), this,
               ReflectiveAccess.args(ReflectiveAccess.field(-206793115943666919L, key).get(null), message, logKey, new LogAttribute[0]));
        return (CompletableFuture)invoke(ReflectiveAccess.method(-160649157056051984L, key), null,
                                         ReflectiveAccess.args(new IllegalArgumentException(message)));
      }

      invoke(ReflectiveAccess.method(-187188655844000941L, key), this,
             ReflectiveAccess.args(ReflectiveAccess.field(-156486177983408074L, key).get(null), step, stepKey));
      return (CompletableFuture)invoke(ReflectiveAccess.method(-196566174470383550L, key), null, ReflectiveAccess.args(null));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public CompletionStage<Void> runSurveyStep() {
    try {
      long key = 53357784556104L;
      long stateKey = key ^ 0x6da4fb249bf5L;
      long reportKey = key ^ 0x5508ab0abbd5L;
      long progressKey = key ^ 0x7b6929ae3554L;
      long statusKey = key ^ 0x13b0eb62b96eL;
      long completedKey = key ^ 0x6deec323bfe8L;
      long pendingKey = key ^ 0x2c9c9930341eL;

      if (ShowTrialSurveyOption.isTrialSurveyEnabled()) {
        ClientState state = (ClientState)invoke(ReflectiveAccess.method(6974546844981713004L, key), this, ReflectiveAccess.args(stateKey));
        if (state == (ClientState)ReflectiveAccess.field(6933104038545818913L, key).get(null)) {
          SurveyStep step = (SurveyStep)ContainerUtil.find((List)ReflectiveAccess.field(6978841209185021561L, key).get(this),
                                                           candidate -> candidate instanceof SurveyStep);
          invoke(ReflectiveAccess.method(6951500594505836109L, key), this,
                 ReflectiveAccess.args(ReflectiveAccess.field(6974462544833070376L, key).get(null), step, reportKey));
          return (CompletableFuture)invoke(ReflectiveAccess.method(6943389567212143964L, key), null, ReflectiveAccess.args(null));
        }
      }

      StepProgress progress = (StepProgress)invoke(ReflectiveAccess.method(6919609565160419295L, key), this,
                                                   ReflectiveAccess.args(ReflectiveAccess.field(6932796845543151800L, key).get(null),
                                                                         (short)(progressKey >>> 48), progressKey << 16 >>> 16));
      Object status = invoke(ReflectiveAccess.method(6933298935244936738L, key), progress,
                             ReflectiveAccess.args((short)(statusKey >>> 48), statusKey << 16 >>> 16));
      boolean completed = status == (Holder)ReflectiveAccess.field(6921208129092760439L, key).get(null);

      invoke(ReflectiveAccess.method(6951500594505836109L, key), this,
             ReflectiveAccess.args(ReflectiveAccess.field(6928732836393029183L, key).get(null),
                                   invoke(ReflectiveAccess.method(6931218922873245636L, key), null, ReflectiveAccess.noArgs()),
                                   reportKey));

      CompletableFuture future;
      if (completed) {
        Object target = ReflectiveAccess.field(6979244750179839880L, key).get(this);
        Object value = invoke(ReflectiveAccess.method(7200018618664443060L, key), null, ReflectiveAccess.noArgs());
        future = (CompletableFuture)invoke(ReflectiveAccess.method(6974671591636079641L, key), target,
                                           ReflectiveAccess.args(value, completedKey));
      }
      else {
        Object target = ReflectiveAccess.field(6979244750179839880L, key).get(this);
        future = (CompletableFuture)invoke(ReflectiveAccess.method(6974771408369267482L, key), target,
                                           ReflectiveAccess.args(pendingKey));
      }

      return (CompletableFuture)invoke(ReflectiveAccess.method(6931128233617461513L, key), future, ReflectiveAccess.args(
        (BiFunction<Asset, Throwable, Void>)(result, error) -> {
          try {
            long seed = 93823143940583L;
            long changeKey = seed ^ 0x7d75a6bc56d0L;
            long resultKey = seed ^ 0x30db1feb487aL;
            long closeKey = seed ^ 0x20ce19810870L;
            long errorKey = seed ^ 0x23f418870669L;

            if (error != null) {
              invoke(ReflectiveAccess.method(-7793526269017188894L, seed), this,
                     ReflectiveAccess.args(ReflectiveAccess.field(-7815812307771228784L, seed).get(null),
                                           invoke(ReflectiveAccess.method(-7811973641905935137L, seed), null, ReflectiveAccess.args(null)),
                                           resultKey));
              invoke(ReflectiveAccess.method(-7793526269017188894L, seed), this,
                     ReflectiveAccess.args(ReflectiveAccess.field(-7813605651022670424L, seed).get(null),
                                           invoke(ReflectiveAccess.method(-7809927950707356830L, seed), null, ReflectiveAccess.args(errorKey, error)),
                                           resultKey));
              return null;
            }

            Change change = completed
                            ? (Change)ReflectiveAccess.field(-7810646793074894583L, seed).get(null)
                            : (Change)ReflectiveAccess.field(-7826600692480381547L, seed).get(null);
            invoke(ReflectiveAccess.method(-7809826370964960210L, seed), this, ReflectiveAccess.args(change, changeKey));
            invoke(ReflectiveAccess.method(-7793526269017188894L, seed), this,
                   ReflectiveAccess.args(ReflectiveAccess.field(-7815812307771228784L, seed).get(null),
                                         invoke(ReflectiveAccess.method(-7811973641905935137L, seed), null, ReflectiveAccess.args(result)),
                                         resultKey));
            invoke(ReflectiveAccess.method(-7810239153969009786L, seed), this,
                   ReflectiveAccess.args((short)(closeKey >>> 48), ReflectiveAccess.field(-7813605651022670424L, seed).get(null),
                                         closeKey << 16 >>> 16, null));
            return null;
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        },
        ReflectiveAccess.field(6979376492828629092L, key).get(this)));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static Invitee createTask(long key, String stageKey, Supplier onFinished) {
    try {
      return (Invitee)invoke(ReflectiveAccess.method(-2954479002191975262L, key), null,
                             ReflectiveAccess.args(stageKey, stageKey, onFinished));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Invitee newTask(String stepKey, String taskKey, Supplier<CompletionStage<Void>> onFinished) {
    return new SurveyResultTask(onFinished, stepKey, taskKey);
  }

  @Override
  public void openSurveyInBrowser(long key) {
    try {
      long handlerKey = key ^ 0x779bb6323028L;
      long sessionKey = key ^ 0x25616a7e86f1L;
      long urlKey = key ^ 0x596ee4e47d1cL;
      Object owner = ReflectiveAccess.field(-3198425987027856306L, key).get(this);
      Handler handler = (Handler)invoke(ReflectiveAccess.method(-3429160679828443105L, key), owner,
                                        ReflectiveAccess.args(handlerKey));

      Object product = invoke(ReflectiveAccess.method(-3196928787780952966L, key), this,
                              ReflectiveAccess.args(ReflectiveAccess.field(-3200013004570547662L, key).get(null),
                                                    (short)(sessionKey >>> 48), sessionKey << 16 >>> 16));

      String url = (String)invoke(ReflectiveAccess.method(-3428799579360443663L, key), handler,
                                  ReflectiveAccess.args((ClientSession)product, false, urlKey));
      BrowserUtil.browse(url);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Calls the method and rethrows what the callee threw instead of the reflection wrapper.
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffffe067) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 9; break;
        case 1: offset = 123; break;
        case 2: offset = 166; break;
        case 3: offset = 32; break;
        case 4: offset = 41; break;
        case 5: offset = 0; break;
        case 6: offset = 81; break;
        case 7: offset = 232; break;
        case 8: offset = 60; break;
        case 9: offset = 169; break;
        case 10: offset = 117; break;
        case 11: offset = 78; break;
        case 12: offset = 179; break;
        case 13: offset = 110; break;
        case 14: offset = 247; break;
        case 15: offset = 72; break;
        case 16: offset = 255; break;
        case 17: offset = 252; break;
        case 18: offset = 249; break;
        case 19: offset = 206; break;
        case 20: offset = 176; break;
        case 21: offset = 210; break;
        case 22: offset = 27; break;
        case 23: offset = 209; break;
        case 24: offset = 93; break;
        case 25: offset = 57; break;
        case 26: offset = 221; break;
        case 27: offset = 49; break;
        case 28: offset = 95; break;
        case 29: offset = 198; break;
        case 30: offset = 88; break;
        case 31: offset = 114; break;
        case 32: offset = 226; break;
        case 33: offset = 40; break;
        case 34: offset = 118; break;
        case 35: offset = 80; break;
        case 36: offset = 36; break;
        case 37: offset = 7; break;
        case 38: offset = 137; break;
        case 39: offset = 154; break;
        case 40: offset = 44; break;
        case 41: offset = 37; break;
        case 42: offset = 167; break;
        case 43: offset = 151; break;
        case 44: offset = 157; break;
        case 45: offset = 180; break;
        case 46: offset = 24; break;
        case 47: offset = 97; break;
        case 48: offset = 244; break;
        case 49: offset = 131; break;
        case 50: offset = 228; break;
        case 51: offset = 139; break;
        case 52: offset = 199; break;
        case 53: offset = 103; break;
        case 54: offset = 130; break;
        case 55: offset = 45; break;
        case 56: offset = 29; break;
        case 57: offset = 48; break;
        case 58: offset = 145; break;
        case 59: offset = 86; break;
        case 60: offset = 181; break;
        case 61: offset = 164; break;
        case 62: offset = 17; break;
        case 63: offset = 235; break;
        case 64: offset = 99; break;
        case 65: offset = 19; break;
        case 66: offset = 83; break;
        case 67: offset = 25; break;
        case 68: offset = 172; break;
        case 69: offset = 70; break;
        case 70: offset = 126; break;
        case 71: offset = 66; break;
        case 72: offset = 150; break;
        case 73: offset = 236; break;
        case 74: offset = 231; break;
        case 75: offset = 94; break;
        case 76: offset = 22; break;
        case 77: offset = 140; break;
        case 78: offset = 3; break;
        case 79: offset = 192; break;
        case 80: offset = 161; break;
        case 81: offset = 102; break;
        case 82: offset = 82; break;
        case 83: offset = 58; break;
        case 84: offset = 219; break;
        case 85: offset = 190; break;
        case 86: offset = 84; break;
        case 87: offset = 250; break;
        case 88: offset = 127; break;
        case 89: offset = 13; break;
        case 90: offset = 163; break;
        case 91: offset = 194; break;
        case 92: offset = 177; break;
        case 93: offset = 96; break;
        case 94: offset = 162; break;
        case 95: offset = 186; break;
        case 96: offset = 47; break;
        case 97: offset = 200; break;
        case 98: offset = 62; break;
        case 99: offset = 196; break;
        case 100: offset = 237; break;
        case 101: offset = 98; break;
        case 102: offset = 21; break;
        case 103: offset = 214; break;
        case 104: offset = 251; break;
        case 105: offset = 189; break;
        case 106: offset = 26; break;
        case 107: offset = 87; break;
        case 108: offset = 101; break;
        case 109: offset = 234; break;
        case 110: offset = 46; break;
        case 111: offset = 141; break;
        case 112: offset = 225; break;
        case 113: offset = 116; break;
        case 114: offset = 135; break;
        case 115: offset = 240; break;
        case 116: offset = 187; break;
        case 117: offset = 20; break;
        case 118: offset = 146; break;
        case 119: offset = 54; break;
        case 120: offset = 132; break;
        case 121: offset = 107; break;
        case 122: offset = 138; break;
        case 123: offset = 74; break;
        case 124: offset = 222; break;
        case 125: offset = 233; break;
        case 126: offset = 133; break;
        case 127: offset = 76; break;
        case 128: offset = 174; break;
        case 129: offset = 11; break;
        case 130: offset = 212; break;
        case 131: offset = 73; break;
        case 132: offset = 155; break;
        case 133: offset = 254; break;
        case 134: offset = 202; break;
        case 135: offset = 92; break;
        case 136: offset = 91; break;
        case 137: offset = 170; break;
        case 138: offset = 193; break;
        case 139: offset = 59; break;
        case 140: offset = 204; break;
        case 141: offset = 175; break;
        case 142: offset = 223; break;
        case 143: offset = 18; break;
        case 144: offset = 128; break;
        case 145: offset = 6; break;
        case 146: offset = 134; break;
        case 147: offset = 38; break;
        case 148: offset = 121; break;
        case 149: offset = 89; break;
        case 150: offset = 245; break;
        case 151: offset = 90; break;
        case 152: offset = 253; break;
        case 153: offset = 185; break;
        case 154: offset = 218; break;
        case 155: offset = 51; break;
        case 156: offset = 168; break;
        case 157: offset = 61; break;
        case 158: offset = 120; break;
        case 159: offset = 188; break;
        case 160: offset = 56; break;
        case 161: offset = 242; break;
        case 162: offset = 113; break;
        case 163: offset = 12; break;
        case 164: offset = 182; break;
        case 165: offset = 35; break;
        case 166: offset = 69; break;
        case 167: offset = 239; break;
        case 168: offset = 77; break;
        case 169: offset = 136; break;
        case 170: offset = 184; break;
        case 171: offset = 4; break;
        case 172: offset = 63; break;
        case 173: offset = 50; break;
        case 174: offset = 122; break;
        case 175: offset = 16; break;
        case 176: offset = 129; break;
        case 177: offset = 1; break;
        case 178: offset = 183; break;
        case 179: offset = 124; break;
        case 180: offset = 213; break;
        case 181: offset = 191; break;
        case 182: offset = 211; break;
        case 183: offset = 104; break;
        case 184: offset = 33; break;
        case 185: offset = 216; break;
        case 186: offset = 30; break;
        case 187: offset = 10; break;
        case 188: offset = 173; break;
        case 189: offset = 65; break;
        case 190: offset = 23; break;
        case 191: offset = 229; break;
        case 192: offset = 207; break;
        case 193: offset = 197; break;
        case 194: offset = 34; break;
        case 195: offset = 112; break;
        case 196: offset = 75; break;
        case 197: offset = 111; break;
        case 198: offset = 67; break;
        case 199: offset = 39; break;
        case 200: offset = 55; break;
        case 201: offset = 144; break;
        case 202: offset = 106; break;
        case 203: offset = 152; break;
        case 204: offset = 227; break;
        case 205: offset = 165; break;
        case 206: offset = 71; break;
        case 207: offset = 149; break;
        case 208: offset = 15; break;
        case 209: offset = 109; break;
        case 210: offset = 100; break;
        case 211: offset = 68; break;
        case 212: offset = 28; break;
        case 213: offset = 156; break;
        case 214: offset = 217; break;
        case 215: offset = 148; break;
        case 216: offset = 42; break;
        case 217: offset = 115; break;
        case 218: offset = 2; break;
        case 219: offset = 246; break;
        case 220: offset = 79; break;
        case 221: offset = 205; break;
        case 222: offset = 238; break;
        case 223: offset = 171; break;
        case 224: offset = 160; break;
        case 225: offset = 201; break;
        case 226: offset = 8; break;
        case 227: offset = 64; break;
        case 228: offset = 105; break;
        case 229: offset = 243; break;
        case 230: offset = 43; break;
        case 231: offset = 125; break;
        case 232: offset = 158; break;
        case 233: offset = 153; break;
        case 234: offset = 53; break;
        case 235: offset = 85; break;
        case 236: offset = 5; break;
        case 237: offset = 230; break;
        case 238: offset = 108; break;
        case 239: offset = 142; break;
        case 240: offset = 215; break;
        case 241: offset = 208; break;
        case 242: offset = 147; break;
        case 243: offset = 52; break;
        case 244: offset = 195; break;
        case 245: offset = 248; break;
        case 246: offset = 220; break;
        case 247: offset = 178; break;
        case 248: offset = 143; break;
        case 249: offset = 119; break;
        case 250: offset = 224; break;
        case 251: offset = 241; break;
        case 252: offset = 14; break;
        case 253: offset = 159; break;
        case 254: offset = 31; break;
        default: offset = 203; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
