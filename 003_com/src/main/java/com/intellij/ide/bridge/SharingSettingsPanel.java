package com.intellij.ide.bridge;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.Marker;
import com.intellij.ide.consent.ChannelConfig;
import com.intellij.ide.consent.Holder;
import com.intellij.ide.sharing.ChannelSpec;
import com.intellij.ide.sharing.ClientState;
import com.intellij.ide.sharing.Session;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SharingSettingsPanel extends AbstractRemoteHandler implements Listener
{
  @NotNull
  private static final ErrorStrings<@NotNull Boolean> enabledFlag;
  @NotNull
  private static final ErrorStrings<@NotNull Boolean> pendingFlag;
  @Nullable
  private Component2 sharedSession;
  // Decodes the string table from its encrypted segments.
  static
  {
    String[] names = new String[11];
    int count = 0;
    String encoded = "";
    int size = "".length();
    char factor = '\u0019';
    int pos = -1;
    outer:
    while (true) {
      int key = 118;
      pos++;
      String segment = encoded.substring(pos, pos + factor);
      int result = -1;
      while (true) {
        char[] chars = segment.toCharArray();
        int i = 0;
        do {
          int mask;
          switch (i % 7)
          {
            case 0: mask = 69; break;
            case 1: mask = 57; break;
            case 2: mask = 104; break;
            case 3: mask = 41; break;
            case 4: mask = 81; break;
            case 5: mask = 108; break;
            default: mask = 106; break;
          }
          chars[i] = (char)(chars[i] ^ (key ^ mask));
          i++;
        } while (i < chars.length);
        var name = new String(chars).intern();
        switch (result)
        {
          case 0:
            names[count++] = name;
            if ((pos += factor) < size) {
              factor = encoded.charAt(pos);
              break;
            }
            strings = names;
            stringCache = new String[11];
            enabledFlag = new ErrorStrings<>();
            pendingFlag = new ErrorStrings<>();
            break outer;
          default:
            names[count++] = name;
            if ((pos += factor) < size) {
              factor = encoded.charAt(pos);
              continue outer;
            }
            encoded = "";
            size = "".length();
            factor = '\u0006';
            pos = -1;
            break;
        }
        key = 88;
        pos++;
        segment = encoded.substring(pos, pos + factor);
        result = 0;
      }
    }
  }
  private static final String[] strings;
  private static final String[] stringCache;

  SharingSettingsPanel(@NotNull Marker pendingIcon, @NotNull long key, @NotNull ClientSession clientSession,
                       @NotNull Session session, @NotNull ChannelConfig channelConfig,
                       @NotNull ClientState clientState)
  {
    super((short)((key ^ 0x398b6036698cL) >>> 48),
          (key ^ 0x398b6036698cL) << 16 >>> 16, pendingIcon,
          clientSession, session, channelConfig, clientState);
    long key1 = key ^ 0xb6b11a494f4L;
    try {
      Object[] objs = ReflectionAccess.args(key1);
      Method method = ReflectionAccess.method(-4083111448802788393L, key);
      try {
        method.invoke(this, objs);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void applySettings(long key)
  {
    try {
      long key1 = key ^ 0x680f393989d2L;
      long key2 = key ^ 0xcc14cd8b339L;
      long key3 = key ^ 0x14a6b5aaae42L;
      long key4 = key ^ 0x63382b51dcceL;
      long key5 = key ^ 0x5f761dccb5c1L;
      long key6 = key ^ 0x2573054db86cL;
      int hi6 = (int)(key6 >>> 48);
      long lo6 = key6 << 16 >>> 16;
      long key7 = key ^ 0x7d1bd6420724L;
      long key8 = key ^ 0x2dd1ca3096e4L;
      Object[] objs = ReflectionAccess.args(ReflectionAccess.field(5974059971413352388L, key).get(null), Boolean.valueOf(false), key1);
      Method method = ReflectionAccess.method(5944626105106093130L, key);
      try {
        method.invoke(this, objs);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object[] objs1 = ReflectionAccess.args(ReflectionAccess.field(6026865454422317151L, key).get(null), Boolean.valueOf(false), key1);
      Method method1 = ReflectionAccess.method(5944626105106093130L, key);
      try {
        method1.invoke(this, objs1);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object[] objs2 = ReflectionAccess.args(ReflectionAccess.field(6026873108368365364L, key).get(null), Boolean.valueOf(false), key1);
      Method method2 = ReflectionAccess.method(5944626105106093130L, key);
      try {
        method2.invoke(this, objs2);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object value = ReflectionAccess.field(5974400472603202960L, key).get(null);
      Object[] objs3 = ReflectionAccess.noArgs();
      Method method3 = ReflectionAccess.method(5874971815312827181L, key);
      Object result3;
      try {
        result3 = method3.invoke(null, objs3);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object[] objs4 = ReflectionAccess.args(value, result3, key1);
      Method method4 = ReflectionAccess.method(5944626105106093130L, key);
      try {
        method4.invoke(this, objs4);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object value1 = ReflectionAccess.field(5926700732321014643L, key).get(this);
      Object[] objs5 = ReflectionAccess.args(key2);
      Method method5 = ReflectionAccess.method(6027795636850488464L, key);
      Object result5;
      try {
        result5 = method5.invoke(value1, objs5);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object[] objs6 = ReflectionAccess.args(result5);
      Method method6 = ReflectionAccess.method(5915594412959599051L, key);
      Object result6;
      try {
        result6 = method6.invoke(null, objs6);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object[] objs7 = ReflectionAccess.args((Function<ChannelSpec, String>)ChannelSpec::getText);
      Method method7 = ReflectionAccess.method(5915619199275202256L, key);
      Object result7;
      try {
        result7 = method7.invoke(result6, objs7);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object[] objs8 = ReflectionAccess.args("");
      Method method8 = ReflectionAccess.method(6006456408092742405L, key);
      Object result8;
      try {
        result8 = method8.invoke(result7, objs8);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      String sequence = (String)result8;
      Object value2 = ReflectionAccess.field(5973914287005711943L, key).get(null);
      Object[] objs9 = ReflectionAccess.args(key3, decodeString(1040695800 - 9028, 1040695800 + 2198, (int)key), new Object[0]);
      Method method9 = ReflectionAccess.method(5848905063723316489L, key);
      String label;
      try {
        label = (String)method9.invoke(null, objs9);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object[] objs10 = ReflectionAccess.args(value2, new ExternalLinkItem(label, AllIcons.Ide.External_link_arrow, key4, sequence), key1);
      Method method10 = ReflectionAccess.method(5944626105106093130L, key);
      try {
        method10.invoke(this, objs10);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object value3 = ReflectionAccess.field(5974866392426447726L, key).get(null);
      Object[] objs11 = ReflectionAccess.args(ReflectionAccess.field(5955221406097360282L, key).get(null), ReflectionAccess.field(5955298153106846389L, key).get(null), ReflectionAccess.field(5955315594054565782L, key).get(null), ReflectionAccess.field(5955380493848823268L, key).get(null));
      Method method11 = ReflectionAccess.method(6045018919831603757L, key);
      Object result11;
      try {
        result11 = method11.invoke(null, objs11);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object[] objs12 = ReflectionAccess.args(value3, result11, key1);
      Method method12 = ReflectionAccess.method(5944626105106093130L, key);
      try {
        method12.invoke(this, objs12);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object[] objs13 = ReflectionAccess.args(ReflectionAccess.field(5974138843920505425L, key).get(null), ReflectionAccess.field(5974400472603202960L, key).get(null), key5,
        (Function<Set, Boolean>)set -> {
          try {
            long key9 = 125493518260175L;
            String[] flags = ErrorStrings.flags();
            boolean ret;
            try {
              Object[] objs17 = ReflectionAccess.noArgs();
              Method method17 = ReflectionAccess.method(-2976590058743029996L, key9);
              try {
                ret = (Boolean)method17.invoke(set, objs17);
              } catch (InvocationTargetException exn) {
                throw exn.getTargetException();
              }
              if (flags == null) {
                ret = !ret;
              }
            } catch (IllegalArgumentException e2) {
              throw unwrap(e2);
            }
            return ret;
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      Method method13 = ReflectionAccess.method(5970870581186415042L, key);
      try {
        method13.invoke(this, objs13);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object[] objs14 = ReflectionAccess.args(ReflectionAccess.field(5974059971413352388L, key).get(null), ReflectionAccess.field(5922516051408415423L, key).get(null), ReflectionAccess.field(5974400472603202960L, key).get(null), (short)hi6,
        (BiFunction<ReadyDialogPageHandler, Set, Boolean>)(page, set) -> {
          try {
            long key10 = 16858005627997L;
            long k = key10 ^ 0x2cf8714acfbaL;
            long k1 = key10 ^ 0x2c62b7c63f7bL;
            int kh1 = (int)(k1 >>> 48);
            long kl1 = k1 << 16 >>> 16;
            String[] flags = ErrorStrings.flags();
            boolean result;
            computed:
            {
              rejected:
              {
                Object state;
                try {
                  state = page;
                  if (flags == null) {
                    if (state == null) {
                      break rejected;
                    }
                    state = page;
                  }
                } catch (IllegalArgumentException e2) {
                  throw unwrap(e2);
                }
                resolved:
                {
                  try {
                    if (flags != null) {
                      break resolved;
                    }
                    Object[] objs17 = ReflectionAccess.args(k);
                    Method method17 = ReflectionAccess.method(-1860856904850594536L, key10);
                    boolean skip;
                    try {
                      skip = (Boolean)method17.invoke(state, objs17);
                    } catch (InvocationTargetException exn) {
                      throw exn.getTargetException();
                    }
                    if (skip) {
                      break rejected;
                    }
                    Object[] objs18 = ReflectionAccess.args((short)kh1, kl1);
                    Method method18 = ReflectionAccess.method(-1860767884004110281L, key10);
                    try {
                      state = method18.invoke(page, objs18);
                    } catch (InvocationTargetException exn) {
                      throw exn.getTargetException();
                    }
                  } catch (IllegalArgumentException e2) {
                    throw unwrap(e2);
                  }
                }
                try {
                  if (state != (Holder)ReflectionAccess.field(-1866691683501329054L, key10).get(null)) {
                    break rejected;
                  }
                  Object[] objs19 = ReflectionAccess.noArgs();
                  Method method19 = ReflectionAccess.method(-1935568814702482298L, key10);
                  try {
                    result = (Boolean)method19.invoke(set, objs19);
                  } catch (InvocationTargetException exn) {
                    throw exn.getTargetException();
                  }
                  if (flags != null) {
                    break computed;
                  }
                  if (result) {
                    break rejected;
                  }
                  result = true;
                  break computed;
                } catch (IllegalArgumentException e2) {
                  throw unwrap(e2);
                }
              }
              result = false;
            }
            return result;
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, lo6);
      Method method14 = ReflectionAccess.method(5970344378949033595L, key);
      try {
        method14.invoke(this, objs14);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object[] objs15 = ReflectionAccess.args(ReflectionAccess.field(5964711839121711220L, key).get(null),
        (Consumer<ExecutionStage>)stage -> {
          try {
            long key12 = 42952575948159L;
            long k2 = key12 ^ 0x578bbab24214L;
            String[] flags = ErrorStrings.flags();
            ExecutionStage receiver;
            try {
              receiver = stage;
              if (flags == null) {
                if (receiver == null) {
                  return;
                }
                receiver = stage;
              }
            } catch (IllegalArgumentException e2) {
              throw unwrap(e2);
            }
            Object[] objs17 = ReflectionAccess.args(ReflectionAccess.field(1728629282752279071L, key12).get(null),
              (Consumer<Component2>)component -> {
                try {
                  long key13 = 98898433642502L;
                  long key13a = key13 ^ 0x12cad00ce140L;
                  long key13b = key13 ^ 0x648cf6a9f456L;
                  String[] innerFlags = ErrorStrings.flags();
                  stored:
                  {
                    fallback:
                    {
                      try {
                        if (innerFlags == null) {
                          if (!(component instanceof Listener)) {
                            break fallback;
                          }
                          Object[] objs18 = ReflectionAccess.args(key13a);
                          Method method18 = ReflectionAccess.method(-7788608638959386046L, key13);
                          try {
                            method18.invoke(this, objs18);
                          } catch (InvocationTargetException exn) {
                            throw exn.getTargetException();
                          }
                        }
                        if (innerFlags == null) {
                          break stored;
                        }
                      } catch (IllegalArgumentException e2) {
                        throw unwrap(e2);
                      }
                    }
                    try {
                      Object[] objs18 = ReflectionAccess.args(key13b);
                      Method method18 = ReflectionAccess.method(-7788648014808466200L, key13);
                      try {
                        method18.invoke(this, objs18);
                      } catch (InvocationTargetException exn) {
                        throw exn.getTargetException();
                      }
                    } catch (IllegalArgumentException e2) {
                      throw unwrap(e2);
                    }
                  }
                  ReflectionAccess.field(-7788021806729408337L, key13).set(this, component);
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              }, k2);
            Method method17 = ReflectionAccess.method(1664206509440434700L, key12);
            try {
              method17.invoke(receiver, objs17);
            } catch (InvocationTargetException exn) {
              throw exn.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, key7);
      Method method15 = ReflectionAccess.method(5910921638300919023L, key);
      try {
        method15.invoke(this, objs15);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      Object[] objs16 = ReflectionAccess.args(ReflectionAccess.field(5974059971413352388L, key).get(null), key8, ReflectionAccess.field(6026865454422317151L, key).get(null),
        (Consumer<Pair>)pair -> {
          try {
            long key14 = 18030425277298L;
            long key14a = key14 ^ 0x5b88737d546eL;
            int khi = (int)(key14a >>> 48);
            long klo = key14a << 16 >>> 16;
            long key14b = key14 ^ 0x68b9ab1f35ccL;
            String[] flags = ErrorStrings.flags();
            boolean ifCondition;
            read:
            {
              try {
                ifCondition = (Boolean)pair.getFirst();
                if (flags != null) {
                  break read;
                }
                if (!ifCondition) {
                  return;
                }
                ifCondition = (Boolean)pair.getSecond();
              } catch (IllegalArgumentException e2) {
                throw unwrap(e2);
              }
            }
            SharingSettingsPanel panel;
            resolved:
            {
              checked:
              {
                try {
                  if (flags != null) {
                    break checked;
                  }
                  if (!ifCondition) {
                    return;
                  }
                  panel = this;
                  if (flags != null) {
                    break resolved;
                  }
                  Object[] objs17 = ReflectionAccess.args(ReflectionAccess.field(44715831196042249L, key14).get(null), (short)khi, klo);
                  Method method17 = ReflectionAccess.method(89303286701313765L, key14);
                  Object result17;
                  try {
                    result17 = method17.invoke(panel, objs17);
                  } catch (InvocationTargetException exn) {
                    throw exn.getTargetException();
                  }
                  ifCondition = (Boolean)result17;
                } catch (IllegalArgumentException e2) {
                  throw unwrap(e2);
                }
              }
              if (!ifCondition) {
                return;
              }
              panel = this;
            }
            Object[] objs18 = ReflectionAccess.args(key14b);
            Method method18 = ReflectionAccess.method(43919525956630155L, key14);
            try {
              method18.invoke(panel, objs18);
            } catch (InvocationTargetException exn) {
              throw exn.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      Method method16 = ReflectionAccess.method(5913596608736655859L, key);
      try {
        method16.invoke(this, objs16);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void updateSharedState(long seed)
  {
    try {
      long key = seed ^ 0x2eb7becca8dbL;
      long key1 = seed ^ 0xd63c68265aL;
      int hi = (int)(key1 >>> 48);
      long lo = key1 << 16 >>> 16;
      long subkey = seed ^ 0x680ffea4aa60L;
      int hish = (int)(subkey >>> 48);
      long losh = subkey << 16 >>> 16;
      String[] flags = ErrorStrings.flags();
      boolean sharedSession = ReflectionAccess.field(8262822904000492015L, seed).get(this) instanceof RemoteHandler;
      SharingSettingsPanel panel;
      ErrorStrings flag;
      selected:
      {
        fallback:
        {
          try {
            panel = this;
            flag = (ErrorStrings)ReflectionAccess.field(8262565525575677501L, seed).get(null);
            if (flags != null) {
              break selected;
            }
            Object[] objs = ReflectionAccess.args(flag, Boolean.valueOf(true), key);
            Method method = ReflectionAccess.method(8320060883835942211L, seed);
            try {
              method.invoke(panel, objs);
            } catch (InvocationTargetException exn) {
              throw exn.getTargetException();
            }
            if (sharedSession) {
              break fallback;
            }
            Object value = ReflectionAccess.field(8349694788786042009L, seed).get(null);
            Object[] objs1 = ReflectionAccess.noArgs();
            Method method1 = ReflectionAccess.method(8106849889160397348L, seed);
            Object result1;
            try {
              result1 = method1.invoke(null, objs1);
            } catch (InvocationTargetException exn) {
              throw exn.getTargetException();
            }
            Object[] objs2 = ReflectionAccess.args(value, result1, key);
            Method method2 = ReflectionAccess.method(8320060883835942211L, seed);
            try {
              method2.invoke(this, objs2);
            } catch (InvocationTargetException exn) {
              throw exn.getTargetException();
            }
          } catch (IllegalArgumentException e2) {
            throw unwrap(e2);
          }
        }
        panel = this;
        flag = (ErrorStrings)ReflectionAccess.field(8302463157160004534L, seed).get(null);
      }
      Object[] objs3 = ReflectionAccess.args(flag, (short)hi, lo);
      Method method3 = ReflectionAccess.method(8289191240781413585L, seed);
      Object result3;
      try {
        result3 = method3.invoke(panel, objs3);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      ReadyDialogPageHandler handler = (ReadyDialogPageHandler)result3;
      boolean cond3;
      decided:
      {
        unmatched:
        {
          Object state;
          Object expected;
          try {
            compare:
            {
              resolved:
              {
                state = handler;
                expected = flags;
                if (seed < 0L) {
                  break compare;
                }
                if (expected != null) {
                  break resolved;
                }
                if (state == null) {
                  break unmatched;
                }
                Object[] objs4 = ReflectionAccess.args((short)hish, losh);
                Method method4 = ReflectionAccess.method(8301960516563649836L, seed);
                try {
                  state = method4.invoke(handler, objs4);
                } catch (InvocationTargetException exn) {
                  throw exn.getTargetException();
                }
              }
              expected = ReflectionAccess.field(8287583877805416569L, seed).get(null);
            }
            if (state == (Holder)expected) {
              cond3 = true;
              break decided;
            }
            break unmatched;
          } catch (IllegalArgumentException e2) {
            throw unwrap(e2);
          }
        }
        cond3 = false;
      }
      ErrorStrings flag2;
      boolean flagValue;
      try {
        flag2 = (ErrorStrings)ReflectionAccess.field(8262694137881393494L, seed).get(null);
        flagValue = cond3;
        if (flags == null) {
          flagValue = !flagValue;
        }
      } catch (IllegalArgumentException e2) {
        throw unwrap(e2);
      }
      Object[] objs5 = ReflectionAccess.args(flag2, Boolean.valueOf(flagValue), key);
      Method method5 = ReflectionAccess.method(8320060883835942211L, seed);
      try {
        method5.invoke(this, objs5);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void resetState(long seed)
  {
    try {
      Object[] objs = ReflectionAccess.args(ReflectionAccess.field(7475115390133510955L, seed).get(null), Boolean.valueOf(false), seed ^ 0x58f19869bdcdL);
      Method method = ReflectionAccess.method(7377104052964614229L, seed);
      try {
        method.invoke(this, objs);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void applyFilter(@NotNull long seed, @NotNull SharingMode filter,
                          boolean add)
  {
    try {
      long key = seed ^ 0x38d123990ae8L;
      int hi = (int)(key >>> 48);
      long lo = key << 16 >>> 16;
      long key1 = seed ^ 0x16b0a13d8469L;
      String[] flags = ErrorStrings.flags();
      try {
        if (filter == null) {
          Object[] objs = ReflectionAccess.args(5);
          Method method = ReflectionAccess.method(6780517935066758874L, seed);
          try {
            method.invoke(null, objs);
          } catch (InvocationTargetException exn) {
            throw exn.getTargetException();
          }
        }
      } catch (IllegalArgumentException e2) {
        throw unwrap(e2);
      }
      Object[] objs1 = ReflectionAccess.args(ReflectionAccess.field(6868599853488052267L, seed).get(null), (short)hi, lo);
      Method method1 = ReflectionAccess.method(6898150706063020131L, seed);
      Object result1;
      try {
        result1 = method1.invoke(this, objs1);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      HashSet filters = new HashSet<>((Collection)result1);
      saved:
      {
        removing:
        {
          try {
            if (flags != null) {
              break saved;
            }
            if (!add) {
              break removing;
            }
            Object[] objs7 = ReflectionAccess.args(filter);
            Method method7 = ReflectionAccess.method(6780669297099829138L, seed);
            try {
              method7.invoke(filters, objs7);
            } catch (InvocationTargetException exn) {
              throw exn.getTargetException();
            }
            if (seed > 0L) {
              if (flags != null) {
                break removing;
              }
              break saved;
            }
            return;
          } catch (IllegalArgumentException e2) {
            throw unwrap(e2);
          }
        }
        try {
          Object[] objs5 = ReflectionAccess.args(filter);
          Method method5 = ReflectionAccess.method(6780626288643592616L, seed);
          try {
            ((Boolean)method5.invoke(filters, objs5)).booleanValue();
          } catch (InvocationTargetException exn) {
            throw exn.getTargetException();
          }
        } catch (IllegalArgumentException e2) {
          throw unwrap(e2);
        }
      }
      Object[] objs2 = ReflectionAccess.args(ReflectionAccess.field(6868599853488052267L, seed).get(null), filters, key1);
      Method method2 = ReflectionAccess.method(6900908044521626097L, seed);
      try {
        method2.invoke(this, objs2);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void refresh(long seed)
  {
    try {
      long key2 = seed ^ 0x256d9d65560fL;
      long key = seed ^ 0x1fc7e4043392L;
      int hi = (int)(key >>> 48);
      long lo = key << 16 >>> 16;
      String[] flags = ErrorStrings.flags();
      Object[] objs = ReflectionAccess.args(this, key2);
      Method method = ReflectionAccess.method(3841618918179213090L, seed);
      ExecutionStage node;
      try {
        node = (ExecutionStage)method.invoke(null, objs);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
      ExecutionStage target;
      Object[] objs1;
      prepared:
      {
        try {
          target = node;
          objs1 = flags;
          if (seed <= 0L) {
            break prepared;
          }
          if (objs1 == null) {
            if (target == null) {
              return;
            }
            target = node;
          }
        } catch (IllegalArgumentException e2) {
          throw unwrap(e2);
        }
        objs1 = ReflectionAccess.args((short)hi, lo);
      }
      Method method1 = ReflectionAccess.method(3841811721971094217L, seed);
      try {
        method1.invoke(target, objs1);
      } catch (InvocationTargetException exn) {
        throw exn.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void buildErrorMessage(int i)
  {
    long key2 = 123089040672057L;
    String[] flags = ErrorStrings.flags();
    String format;
    Object[] objs;
    try {
      format = decodeString(427026060 + 25911, 427026060 + 21433, (int)key2);
      objs = new Object[3];
      if (flags == null) {
        switch (i) {
          default:
            objs[0] = decodeString(427026060 + 25908, 427026060 + (char)(-32120), (int)key2);
            if (flags == null) {
              break;
            }
          case 1:
            objs[0] = decodeString(427026060 + 25909, -427026060 - 15111, (int)key2);
            if (flags == null) {
              break;
            }
          case 2:
            objs[0] = decodeString(427026060 + 25914, -427026060 - 10984, (int)key2);
            if (flags == null) {
              break;
            }
          case 3:
            objs[0] = decodeString(427026060 + 25915, -427026060 - 25899, (int)key2);
            if (flags == null) {
              break;
            }
          case 4:
            objs[0] = decodeString(427026060 + 25912, 427026060 + 20070, (int)key2);
            if (flags == null) {
              break;
            }
          case 5:
            objs[0] = decodeString(427026060 + 25913, -427026060 - 14880, (int)key2);
        }
      }
      objs[1] = decodeString(427026060 + 25918, -427026060 - 16922, (int)key2);
      if (flags == null) {
        switch (i) {
          default:
            objs[2] = decodeString(427026060 + 25919, 427026060 + (char)(-32377), (int)key2);
            if (flags == null) {
              break;
            }
          case 5:
            objs[2] = decodeString(427026060 + 25916, 427026060 + 17910, (int)key2);
        }
      }
    } catch (IllegalArgumentException e2) {
      throw unwrap(e2);
    }
    String message = String.format(format, objs);
    throw new IllegalArgumentException(message);
  }

  private static IllegalArgumentException unwrap(IllegalArgumentException e2)
  {
    return e2;
  }

  // Decodes one entry of the string table and caches the result.
  private static String decodeString(int pTag, int pv, int key)
  {
    int val = (pTag ^ key ^ 0xffffcefb) & 0xffff;
    if (stringCache[val] == null)
    {
      char[] chars = strings[val].toCharArray();
      int init = 0;
      switch (chars[0] & 0xff)
      {
        case 0: init = 193; break;
        case 1: init = 14; break;
        case 2: init = 207; break;
        case 3: init = 26; break;
        case 4: init = 76; break;
        case 5: init = 214; break;
        case 6: init = 194; break;
        case 7: init = 6; break;
        case 8: init = 203; break;
        case 9: init = 147; break;
        case 10: init = 175; break;
        case 11: init = 90; break;
        case 12: init = 204; break;
        case 13: init = 118; break;
        case 14: init = 19; break;
        case 15: init = 53; break;
        case 16: init = 43; break;
        case 17: init = 100; break;
        case 18: init = 61; break;
        case 19: init = 40; break;
        case 20: init = 205; break;
        case 21: init = 25; break;
        case 22: init = 192; break;
        case 23: init = 42; break;
        case 24: init = 171; break;
        case 25: init = 135; break;
        case 26: init = 16; break;
        case 27: init = 13; break;
        case 28: init = 196; break;
        case 29: init = 2; break;
        case 30: init = 125; break;
        case 31: init = 30; break;
        case 32: init = 5; break;
        case 33: init = 198; break;
        case 34: init = 3; break;
        case 35: init = 172; break;
        case 36: init = 18; break;
        case 37: init = 117; break;
        case 38: init = 201; break;
        case 39: init = 197; break;
        case 40: init = 98; break;
        case 41: init = 101; break;
        case 42: init = 46; break;
        case 43: init = 91; break;
        case 44: init = 253; break;
        case 45: init = 180; break;
        case 46: init = 146; break;
        case 47: init = 245; break;
        case 48: init = 56; break;
        case 49: init = 163; break;
        case 50: init = 133; break;
        case 51: init = 103; break;
        case 52: init = 218; break;
        case 53: init = 139; break;
        case 54: init = 128; break;
        case 55: init = 77; break;
        case 56: init = 17; break;
        case 57: init = 190; break;
        case 58: init = 241; break;
        case 59: init = 142; break;
        case 60: init = 249; break;
        case 61: init = 47; break;
        case 62: init = 110; break;
        case 63: init = 221; break;
        case 64: init = 215; break;
        case 65: init = 170; break;
        case 66: init = 166; break;
        case 67: init = 74; break;
        case 68: init = 112; break;
        case 69: init = 105; break;
        case 70: init = 60; break;
        case 71: init = 250; break;
        case 72: init = 161; break;
        case 73: init = 51; break;
        case 74: init = 99; break;
        case 75: init = 34; break;
        case 76: init = 120; break;
        case 77: init = 66; break;
        case 78: init = 242; break;
        case 79: init = 104; break;
        case 80: init = 4; break;
        case 81: init = 72; break;
        case 82: init = 206; break;
        case 83: init = 159; break;
        case 84: init = 137; break;
        case 85: init = 178; break;
        case 86: init = 89; break;
        case 87: init = 95; break;
        case 88: init = 88; break;
        case 89: init = 244; break;
        case 90: init = 155; break;
        case 91: init = 59; break;
        case 92: init = 210; break;
        case 93: init = 67; break;
        case 94: init = 29; break;
        case 95: init = 231; break;
        case 96: init = 8; break;
        case 97: init = 126; break;
        case 98: init = 239; break;
        case 99: init = 121; break;
        case 100: init = 195; break;
        case 101: init = 188; break;
        case 102: init = 22; break;
        case 103: init = 122; break;
        case 104: init = 136; break;
        case 105: init = 79; break;
        case 106: init = 21; break;
        case 107: init = 191; break;
        case 108: init = 243; break;
        case 109: init = 240; break;
        case 110: init = 200; break;
        case 111: init = 216; break;
        case 112: init = 87; break;
        case 113: init = 182; break;
        case 114: init = 71; break;
        case 115: init = 140; break;
        case 116: init = 20; break;
        case 117: init = 114; break;
        case 118: init = 11; break;
        case 119: init = 236; break;
        case 120: init = 37; break;
        case 121: init = 174; break;
        case 122: init = 113; break;
        case 123: init = 50; break;
        case 124: init = 41; break;
        case 125: init = 10; break;
        case 126: init = 109; break;
        case 127: init = 31; break;
        case 128: init = 164; break;
        case 129: init = 85; break;
        case 130: init = 62; break;
        case 131: init = 176; break;
        case 132: init = 57; break;
        case 133: init = 123; break;
        case 134: init = 111; break;
        case 135: init = 149; break;
        case 136: init = 33; break;
        case 137: init = 179; break;
        case 138: init = 44; break;
        case 139: init = 226; break;
        case 140: init = 225; break;
        case 141: init = 63; break;
        case 142: init = 152; break;
        case 143: init = 138; break;
        case 144: init = 151; break;
        case 145: init = 228; break;
        case 146: init = 143; break;
        case 147: init = 217; break;
        case 148: init = 68; break;
        case 149: init = 169; break;
        case 150: init = 222; break;
        case 151: init = 255; break;
        case 152: init = 173; break;
        case 153: init = 97; break;
        case 154: init = 184; break;
        case 155: init = 177; break;
        case 156: init = 15; break;
        case 157: init = 252; break;
        case 158: init = 153; break;
        case 159: init = 86; break;
        case 160: init = 219; break;
        case 161: init = 92; break;
        case 162: init = 212; break;
        case 163: init = 230; break;
        case 164: init = 145; break;
        case 165: init = 28; break;
        case 166: init = 82; break;
        case 167: init = 232; break;
        case 168: init = 107; break;
        case 169: init = 189; break;
        case 170: init = 115; break;
        case 171: init = 251; break;
        case 172: init = 65; break;
        case 173: init = 130; break;
        case 174: init = 80; break;
        case 175: init = 58; break;
        case 176: init = 27; break;
        case 177: init = 12; break;
        case 178: init = 70; break;
        case 179: init = 73; break;
        case 180: init = 78; break;
        case 181: init = 48; break;
        case 182: init = 248; break;
        case 183: init = 185; break;
        case 184: init = 247; break;
        case 185: init = 93; break;
        case 186: init = 238; break;
        case 187: init = 162; break;
        case 188: init = 54; break;
        case 189: init = 148; break;
        case 190: init = 52; break;
        case 191: init = 235; break;
        case 192: init = 23; break;
        case 193: init = 213; break;
        case 194: init = 39; break;
        case 195: init = 156; break;
        case 196: init = 229; break;
        case 197: init = 134; break;
        case 198: init = 165; break;
        case 199: init = 24; break;
        case 200: init = 254; break;
        case 201: init = 102; break;
        case 202: init = 132; break;
        case 203: init = 160; break;
        case 204: init = 69; break;
        case 205: init = 234; break;
        case 206: init = 35; break;
        case 207: init = 223; break;
        case 208: init = 154; break;
        case 209: init = 181; break;
        case 210: init = 158; break;
        case 211: init = 186; break;
        case 212: init = 75; break;
        case 213: init = 183; break;
        case 214: init = 106; break;
        case 215: init = 84; break;
        case 216: init = 168; break;
        case 217: init = 202; break;
        case 218: init = 237; break;
        case 219: init = 211; break;
        case 220: init = 1; break;
        case 221: init = 246; break;
        case 222: init = 150; break;
        case 223: init = 7; break;
        case 224: init = 83; break;
        case 225: init = 208; break;
        case 226: init = 38; break;
        case 227: init = 167; break;
        case 228: init = 199; break;
        case 229: init = 55; break;
        case 230: init = 0; break;
        case 231: init = 220; break;
        case 232: init = 119; break;
        case 233: init = 81; break;
        case 234: init = 108; break;
        case 235: init = 129; break;
        case 236: init = 209; break;
        case 237: init = 94; break;
        case 238: init = 36; break;
        case 239: init = 45; break;
        case 240: init = 124; break;
        case 241: init = 9; break;
        case 242: init = 96; break;
        case 243: init = 157; break;
        case 244: init = 141; break;
        case 245: init = 32; break;
        case 246: init = 233; break;
        case 247: init = 187; break;
        case 248: init = 131; break;
        case 249: init = 127; break;
        case 250: init = 227; break;
        case 251: init = 144; break;
        case 252: init = 64; break;
        case 253: init = 49; break;
        case 254: init = 116; break;
        default: init = 224; break;
      }
      int char1 = pv ^ key;
      int c = (char1 & 0xff) - init;
      if (c < 0)
        c += 256;
      int c1 = (char1 & 0xffff) >>> 8;
      c1 -= init;
      if (c1 < 0)
        c1 += 256;
      for (int counter = 0; counter < chars.length; counter ++)
      {
        if (counter % 2 == 0)
        {
          chars[counter] ^= c;
          c = ((c >>> 3 | c << 5) ^ chars[counter]) & 0xff;
        }
        else
        {
          chars[counter] ^= c1;
          c1 = ((c1 >>> 3 | c1 << 5) ^ chars[counter]) & 0xff;
        }
      }
      stringCache[val] = new String(chars).intern();
    }
    return stringCache[val];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T)t; }
}
