package com.intellij.ide.Y.N;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.k;

public class Yc extends com.intellij.ide.Y.a {

  public static final Key<String> R;
  private com.intellij.ide.Y.L Z;
  private com.intellij.ide.Y.B t;
  private com.intellij.ide.Y.Z.Ff l;
  private final ConcurrentMap<String, YN> s;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table in two passes and creates the key.
  static {
      long seed = 47399340141520L;
      String[] table = new String[16];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0005';
      int position = -1;
      outer:
      while (true) {
          int xorKey = 36;
          position++;
          String chunk = packed.substring(position, position + chunkLength);
          int stage = -1;
          while (true) {
              char[] chars = chunk.toCharArray();
              int index = 0;
              do {
                  int mask;
                  switch (index % 7) {
                      case 0:
                          mask = 107;
                          break;
                      case 1:
                          mask = 90;
                          break;
                      case 2:
                          mask = 61;
                          break;
                      case 3:
                          mask = 81;
                          break;
                      case 4:
                          mask = 65;
                          break;
                      case 5:
                          mask = 87;
                          break;
                      default:
                          mask = 3;
                          break;
                  }
                  chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                  index++;
              } while (index < chars.length);
              table[count++] = new String(chars).intern();
              position += chunkLength;
              if (stage == 0) {
                  if (position >= packedLength) {
                      encodedStrings = table;
                      decodedStrings = new String[16];
                      R = Key.create(decode(-81001260 + -(char) -13008, 81001260 + (char) -1740, (int) seed));
                      break outer;
                  }
                  chunkLength = packed.charAt(position);
              } else {
                  if (position < packedLength) {
                      chunkLength = packed.charAt(position);
                      continue outer;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u001c';
                  position = -1;
              }
              xorKey = 37;
              position++;
              chunk = packed.substring(position, position + chunkLength);
              stage = 0;
          }
      }
  }

  public Yc() {
      long key = 139894623056692L;
      long productArgsKey = key ^ 0x18c309ab1a57L;
      long factoryKey = key ^ 0x40e1929b8182L;
      int factoryKeyHigh = (int) (factoryKey >>> 48);
      long factoryKeyLow = factoryKey << 16 >>> 16;
      long settingsKey = key ^ 0x673eeaac9883L;
      long hostArgsKey = key ^ 0x686d5f301d3L;
      long paramsKey = key ^ 0x58be4518c015L;
      int paramsKeyHigh = (int) (paramsKey >>> 48);
      long paramsKeyLow = paramsKey << 16 >>> 16;
      long reporterKey = key ^ 0x3f6ede0631caL;
      int reporterKeyHigh = (int) (reporterKey >>> 48);
      long reporterKeyLow = reporterKey << 16 >>> 16;
      try {
          this.s = new ConcurrentHashMap<>();

          // Fields and methods are resolved through k by encoded ids.
          N9 bridge = new N9();
          k.c(3644084318188815388L, key).set(null, bridge);

          com.intellij.ide.Y.a[] enabled = YN.F_20();
          Object[] argList = k.a(productArgsKey, ApplicationNamesInfo.getInstance().getLowercaseProductName());
          Method method = k.d(3668670983203126195L, key);
          com.intellij.ide.Y.S session;
          try {
              session = (com.intellij.ide.Y.S) method.invoke(null, argList);
          } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
          }

          if (enabled == null) {
              return;
          }
          if (session == null) {
              session = (com.intellij.ide.Y.S) k.c(3668864792293010715L, key).get(null);
          }

          t = new e((short) factoryKeyHigh, factoryKeyLow, session);

          Z = new com.intellij.ide.Y.L(session, settingsKey);

          argList = k.a(hostArgsKey);
          method = k.d(3652525668767297031L, key);
          String host;
          try {
              host = (String) method.invoke(session, argList);
          } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
          }

          com.intellij.ide.Y.R.N params = new com.intellij.ide.Y.R.N((short) paramsKeyHigh, host, paramsKeyLow);

          this.l = new com.intellij.ide.Y.Z.Ff((short) reporterKeyHigh, reporterKeyLow, params);

          k.c(3651797286031543980L, key).setBoolean(this, true);
      } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
      }
  }

  public static synchronized Yc F(long key) {
      try {
          long checkKey = key ^ 0x3ba2dfe0ed06L;
          int checkKeyHigh = (int) (checkKey >>> 48);
          long checkKeyLow = checkKey << 16 >>> 16;
          long lookupKey = key ^ 0x5422948531dcL;
          long storeKey = key ^ 0x75b93e432e49L;

          com.intellij.ide.Y.a[] guard = YN.F_20();

          com.intellij.ide.Y.a instance;
          Object[] argList;
          Method method;
          lookup:
          {
              argList = k.a((short) checkKeyHigh, checkKeyLow);
              method = k.d(7662841912314440515L, key);
              boolean present;
              try {
                  present = (Boolean) method.invoke(null, argList);
              } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
              }
              if (present) {
                  argList = k.a(lookupKey);
                  method = k.d(7709169532560407213L, key);
                  try {
                      instance = (com.intellij.ide.Y.a) method.invoke(null, argList);
                  } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                  }
                  break lookup;
              }
              argList = k.a(storeKey, new Yc());
              method = k.d(7662646068206061683L, key);
              try {
                  instance = (com.intellij.ide.Y.a) method.invoke(null, argList);
              } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
              }
          }

          if (guard != null && !(instance instanceof Yc)) {
              return null;
          }
          return (Yc) instance;
      } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
      }
  }

  public YN F(String id, Function mapper, long key) {
    try {
      Object map = k.c(5820401096145986954L, key).get(this);
      Object[] argList = k.a(id, mapper);
      Method method = k.d(5820095767541040836L, key);
      Object result;
      try {
          result = method.invoke(map, argList);
      } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
      }
      return (YN) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public YN F(long key, String id) {
      try {
          Object map = k.c(9121610870401879002L, key).get(this);
          Object[] argList = k.a(id);
          Method method = k.d(9121395235731352519L, key);
          Object result;
          try {
              result = method.invoke(map, argList);
          } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
          }
          return (YN) result;
      } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
      }
  }

  public YN Y(long key, String id) {
      try {
          long resultKey = key ^ 0xfa9aba7c752L;
          int resultKeyHigh = (int) (resultKey >>> 48);
          long resultKeyLow = resultKey << 16 >>> 16;
          com.intellij.ide.Y.a[] d = YN.F_20();

          Object map = k.c(95791041497936920L, key).get(this);
          Object[] argList = k.a(id);
          Method method = k.d(96788059272440267L, key);
          Object removed;
          try {
              removed = method.invoke(map, argList);
          } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
          }
          YN result = (YN) removed;

          if (d == null || result == null) {
              return result;
          }
          argList = k.a((short) resultKeyHigh, resultKeyLow);
          method = k.d(101334920846932085L, key);
          try {
              method.invoke(result, argList);
          } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
          }
          return result;
      } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
      }
  }

  @Override
  @NotNull
  public Iterable F_5(long key) {
    try {
      Object[] argList = k.d();
      Method method = k.d(4870040649555868874L, key);
      List lst;
      try {
          lst = (List) method.invoke(null, argList);
      } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
      }
      if (key >= 0L && lst == null) {
          argList = k.a(0);
          method = k.d(4893971962575795084L, key);
          try {
              method.invoke(null, argList);
          } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
          }
      }
      return lst;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
    public boolean R(long key) {
      try {
        com.intellij.ide.Y.a[] enabled = YN.F_20();

        Object field = k.c(8816403210013986582L, key).get(this);
        Object[] argList = k.d();
        Method method = k.d(8819762187173086160L, key);
        boolean value;
        try {
            value = (Boolean) method.invoke(field, argList);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }

        if (enabled != null) {
            value = !value;
        }
        return value;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
  }

  @Override
  public void F(@Nullable long key, @Nullable String receiver, @Nullable String type, com.intellij.ide.Y.J hook) { }

  @Override
  public void F(@NotNull long key, @NotNull com.intellij.ide.Y.p listener) {
      try {
          if (key >= 0L && listener == null) {
              Object[] argList = k.a(1);
              Method method = k.d(-7489885241934682008L, key);
              try {
                  method.invoke(null, argList);
              } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
              }
          }
      } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
      }
  }

  @Override
  public com.intellij.ide.Y.K F_3(long key) {
    try {
      Object[] argList = k.a(k.c(-2295243556875729301L, key).get(this));
      Method method = k.d(-2295211563734299119L, key);
      try {
          return (com.intellij.ide.Y.K) method.invoke(this, argList);
      } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private com.intellij.ide.Y.K F(com.intellij.ide.Y.Z.Ff reporter) {
    return new FV(this, reporter);
  }

  @Override
  @NotNull
    public com.intellij.ide.Y.L F_4(long key) {
      try {
        long entryKey = key ^ 0L;
        com.intellij.ide.Y.a[] guard = YN.F_20();
        Object map = k.c(8683057964590583244L, key).get(this);
        Object[] argList = k.d();
        Method method = k.d(8683163475386454369L, key);
        Object values;
        try {
            values = method.invoke(map, argList);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
        argList = k.d();
        method = k.d(8647945929271079170L, key);
        Iterator iterator;
        try {
            iterator = (Iterator) method.invoke(values, argList);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }

        Object current;
        found:
        {
            current = iterator;
            Object[] hasNextArgs = guard;
            if (key > 0L) {
                if (hasNextArgs == null) {
                    break found;
                }
                hasNextArgs = k.d();
            }
            method = k.d(8649724676111724391L, key);
            boolean hasNext;
            try {
                hasNext = (Boolean) method.invoke(current, hasNextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            if (hasNext) {
                argList = k.d();
                method = k.d(8649789567540137033L, key);
                try {
                    current = method.invoke(iterator, argList);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                break found;
            }

            com.intellij.ide.Y.L fallback = (com.intellij.ide.Y.L) k.c(8683241519521871275L, key).get(this);
            if (key > 0L && fallback == null) {
                argList = k.a(3);
                method = k.d(8683129483490691302L, key);
                try {
                    method.invoke(null, argList);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return fallback;
        }

        YN cachedHost = (YN) current;
        argList = k.a(entryKey);
        method = k.d(8708946106226541611L, key);
        com.intellij.ide.Y.L result;
        try {
            result = (com.intellij.ide.Y.L) method.invoke(cachedHost, argList);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
        if (key >= 0L && result == null) {
            argList = k.a(2);
            method = k.d(8683129483490691302L, key);
            try {
                method.invoke(null, argList);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        return result;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }

  @Override
    public String F_6(long key) {
      try {
        long firstKey = key ^ 0x4797930710f8L, secondKey = key ^ 0x12a77b53e13L, thirdKey = key ^ 0x4c80b5d117e0L;

        Object[] argList = k.a(firstKey);
        Method method = k.d(2654900555532484782L, key);
        Object first;
        try {
            first = method.invoke(this, argList);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
        argList = k.a(secondKey);
        method = k.d(2626278567680086021L, key);
        Object second;
        try {
            second = method.invoke(first, argList);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
        argList = k.a(thirdKey);
        method = k.d(2630993577277978676L, key);
        String desc;
        try {
            desc = (String) method.invoke(second, argList);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }

        return desc + decode(1586340210 + 22528, -1586340210 - 14848, (int) key);
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }

  @Override
  @NotNull
    public com.intellij.ide.Y.B F_8(long key) {
      try {
        long entryKey = key ^ 0L;
        com.intellij.ide.Y.a[] frame = YN.F_20();
        Object field = k.c(3756884075355046255L, key).get(this);
        Object[] argList = k.d();
        Method method = k.d(3756989671043636674L, key);
        Object values;
        try {
            values = method.invoke(field, argList);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
        argList = k.d();
        method = k.d(3792281709595901345L, key);
        Iterator iterator;
        try {
            iterator = (Iterator) method.invoke(values, argList);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }

        Object current;
        found:
        {
            current = iterator;
            Object[] hasNextArgs = frame;
            if (key > 0L) {
                if (hasNextArgs == null) {
                    break found;
                }
                hasNextArgs = k.d();
            }
            method = k.d(3795047793257718724L, key);
            boolean hasNext;
            try {
                hasNext = (Boolean) method.invoke(current, hasNextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            if (hasNext) {
                argList = k.d();
                method = k.d(3794688233402286314L, key);
                try {
                    current = method.invoke(iterator, argList);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                break found;
            }

            com.intellij.ide.Y.B fallback = (com.intellij.ide.Y.B) k.c(3756579081283284658L, key).get(this);
            if (key >= 0L && fallback == null) {
                argList = k.a(5);
                method = k.d(3757098702565491781L, key);
                try {
                    method.invoke(null, argList);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return fallback;
        }

        YN cached = (YN) current;
        argList = k.a(entryKey);
        method = k.d(3786324789221755272L, key);
        com.intellij.ide.Y.B encounter;
        try {
            encounter = (com.intellij.ide.Y.B) method.invoke(cached, argList);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
        if (key >= 0L && encounter == null) {
            argList = k.a(4);
            method = k.d(3757098702565491781L, key);
            try {
                method.invoke(null, argList);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        return encounter;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }

  @Override
    @NotNull
    public Deferred F_19(long key) {
      try {
        long asyncKey = key ^ 0x2f8d0fa6a956L;

        Object[] argList = k.a(GlobalScope.INSTANCE, asyncKey, (Supplier<List>) () -> {
            try {
                long taskKey = 85699125641210L, entryKey = taskKey ^ 0x15a5636ad0fbL, completionKey = taskKey ^ 0x50c07c4e35e6L;

                com.intellij.ide.Y.a[] guard = YN.F_20();
                SmartList listHandle = new SmartList();
                Object map = k.c(-133386762585519254L, taskKey).get(this);
                Object[] taskArgs = k.d();
                Method taskMethod = k.d(-133210884102432825L, taskKey);
                Object values;
                try {
                    values = taskMethod.invoke(map, taskArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                taskArgs = k.d();
                taskMethod = k.d(-97430731559962716L, taskKey);
                Iterator iterator;
                try {
                    iterator = (Iterator) taskMethod.invoke(values, taskArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                while (true) {
                    taskArgs = k.d();
                    taskMethod = k.d(-94706952855852607L, taskKey);
                    boolean hasNext;
                    try {
                        hasNext = (Boolean) taskMethod.invoke(iterator, taskArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }

                    if (!hasNext) break;

                    taskArgs = k.d();
                    taskMethod = k.d(-95614027039143185L, taskKey);
                    Object next;
                    try {
                        next = taskMethod.invoke(iterator, taskArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    YN cachedHost = (YN) next;
                    taskArgs = k.a(entryKey);
                    taskMethod = k.d(-120853548093494994L, taskKey);
                    Deferred pending;
                    try {
                        pending = (Deferred) taskMethod.invoke(cachedHost, taskArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    taskArgs = k.a(completionKey, pending);
                    taskMethod = k.d(-126498351403038264L, taskKey);
                    try {
                        taskMethod.invoke(null, taskArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (guard == null) {
                        return listHandle;
                    }
                    taskArgs = k.a(pending.getCompleted());
                    taskMethod = k.d(-119921272142617576L, taskKey);
                    try {
                        taskMethod.invoke(listHandle, taskArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (guard == null) {
                        break;
                    }
                }

                return listHandle;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        });
        Method method = k.d(3377592673045839188L, key);
        Deferred deferred;
        try {
            deferred = (Deferred) method.invoke(null, argList);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
        if (key > 0L && deferred == null) {
            argList = k.a(6);
            method = k.d(3377083594593820347L, key);
            try {
                method.invoke(null, argList);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        return deferred;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
  }

  public static void F(Future runnable, @NotNull long key, @NotNull com.intellij.ide.Y.Z.Fz callback) {
    try {
      if (key <= 0L) {
          return;
      }
      if (callback == null) {
          Object[] argList = k.a(7);
          Method method = k.d(-8758205273899796974L, key);
          try {
              method.invoke(null, argList);
          } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
          }
      }
      SwingUtilities.invokeLater(new FJ(runnable, callback));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  static Iterator F(@NotNull Collection entry, long key) {
    try {
      com.intellij.ide.Y.a[] identifier = YN.F_20();
      Object[] argList;
      Method method;

      Object plugins;
      loaded:
      {
          plugins = entry;
          if (identifier == null) {
              break loaded;
          }
          if (plugins == null) {
              argList = k.a(8);
              method = k.d(3394814003202449274L, key);
              try {
                  method.invoke(null, argList);
              } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
              }
          }
          CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
          argList = k.d();
          method = k.d(3391358315170249573L, key);
          try {
              plugins = method.invoke(enabledPluginRawList, argList);
          } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
          }
      }
      List lst = (List) plugins;

      argList = k.d();
      method = k.d(3393159445428598300L, key);
      Object entries;
      try {
          entries = method.invoke(entry, argList);
      } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
      }

      argList = k.a((Function<com.intellij.ide.Y.R.F, PluginId>) plugin -> {
          try {
              long idKey = 93052787917037L, idArgsKey = idKey ^ 0x20ed072d46c2L;
              Object[] idArgs = k.a((short) (int) (idArgsKey >>> 48), idArgsKey << 16 >>> 16);
              Method idMethod = k.d(-9138139193930470606L, idKey);
              try {
                  return (PluginId) idMethod.invoke(plugin, idArgs);
              } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
              }
          } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
          }
      });
      method = k.d(3388864164912337747L, key);
      Object mapped;
      try {
          mapped = method.invoke(entries, argList);
      } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
      }

      argList = k.d();
      method = k.d(3395139615736815539L, key);
      Object collector;
      try {
          collector = method.invoke(null, argList);
      } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
      }

      argList = k.a(collector);
      method = k.d(3388988057845109943L, key);
      Object collected;
      try {
          collected = method.invoke(mapped, argList);
      } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
      }
      Set pluginIds = (Set) collected;

      ArrayList outType = new ArrayList<>(entry);
      argList = k.d();
      method = k.d(3429151710165854156L, key);
      Iterator results;
      try {
          results = (Iterator) method.invoke(lst, argList);
      } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
      }

      while (true) {
          argList = k.d();
          method = k.d(3428822442009278715L, key);
          boolean hasNext;
          try {
              hasNext = (Boolean) method.invoke(results, argList);
          } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
          }

          Iterator cmdType = null;
          boolean scanDone;
          if (hasNext) {
              cmdType = results;
              scanDone = false;
          } else {
              scanDone = true;
          }
          while (true) {
              if (scanDone) {
                  argList = k.d();
                  method = k.d(3429151710165854156L, key);
                  try {
                      cmdType = (Iterator) method.invoke(outType, argList);
                  } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                  }
                  if (key < 0L) {
                      scanDone = false;
                      continue;
                  }
              } else if (key > 0L && identifier != null) {
                  argList = k.d();
                  method = k.d(3429025832139774933L, key);
                  Object next;
                  try {
                      next = method.invoke(cmdType, argList);
                  } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                  }
                  IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
                  argList = k.a(descriptor.getPluginId());
                  method = k.d(3387632685240843171L, key);
                  boolean known;
                  try {
                      known = (Boolean) method.invoke(pluginIds, argList);
                  } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                  }

                  if (!known) {
                      String productCode = descriptor.getProductCode();
                      if (productCode != null) {
                          argList = k.a(descriptor);
                          method = k.d(3389775797949541029L, key);
                          Object mapper;
                          try {
                              mapper = method.invoke(null, argList);
                          } catch (InvocationTargetException ex) {
                              throw ex.getTargetException();
                          }
                          argList = k.a(mapper);
                          method = k.d(3418200652586743074L, key);
                          try {
                              method.invoke(outType, argList);
                          } catch (InvocationTargetException ex) {
                              throw ex.getTargetException();
                          }
                      }
                  }
                  if (identifier == null) {
                      scanDone = true;
                      continue;
                  }
                  break;
              }

              if (key >= 0L && cmdType == null) {
                  argList = k.a(9);
                  method = k.d(3394814003202449274L, key);
                  try {
                      method.invoke(null, argList);
                  } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                  }
              }
              return cmdType;
          }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

    // Reports a violated not-null contract: codes 1, 7 and 8 concern arguments, the others results.
    private static void Y(int code) {
        long key = 29224189363686L;
        com.intellij.ide.Y.a[] frame = YN.F_20();

        String format;
        switch (code) {
            case 1:
            case 7:
            case 8:
                format = decode(-1231926930 - -(char) -28638, 1231926930 - 22008, (int) key);
                break;
            default:
                format = decode(-1231926930 - -(char) -28637, -1231926930 - -(char) -29775, (int) key);
                break;
        }

        int size = code;
        if (frame != null) {
            switch (code) {
                case 1:
                case 7:
                case 8:
                    size = 3;
                    break;
                default:
                    size = 2;
                    break;
            }
        }

        Object[] formatArgs = new Object[size];
        if (frame != null) {
            switch (code) {
                case 1:
                case 7:
                    formatArgs[0] = decode(-1231926930 - -(char) -28632, -1231926930 - -17896, (int) key);
                    break;
                case 8:
                    formatArgs[0] = decode(-1231926930 - -(char) -28633, -1231926930 - -25643, (int) key);
                    break;
                default:
                    formatArgs[0] = decode(-1231926930 - -(char) -28631, -1231926930 - -(char) -27175, (int) key);
                    break;
            }
        }

        switch (code) {
            default:
                formatArgs[1] = decode(-1231926930 - -(char) -28634, -1231926930 - -15385, (int) key);
                if (frame != null) {
                    break;
                }
            case 1:
            case 7:
            case 8:
                formatArgs[1] = decode(-1231926930 - -(char) -28627, -1231926930 - -(char) -22966, (int) key);
                if (frame != null) {
                    break;
                }
            case 2:
            case 3:
                formatArgs[1] = decode(-1231926930 - -(char) -28628, 1231926930 - 20991, (int) key);
                if (frame != null) {
                    break;
                }
            case 4:
            case 5:
                formatArgs[1] = decode(-1231926930 - -(char) -28629, -1231926930 - -24700, (int) key);
                if (frame != null) {
                    break;
                }
            case 6:
                formatArgs[1] = decode(-1231926930 - -(char) -28630, 1231926930 - 29112, (int) key);
                if (frame != null) {
                    break;
                }
            case 9:
                formatArgs[1] = decode(-1231926930 - -(char) -28623, -1231926930 - -(char) -31697, (int) key);
                break;
        }

        switch (code) {
            default:
                if (frame != null) {
                    break;
                }
            case 1:
                formatArgs[2] = decode(-1231926930 - -(char) -28624, 1231926930 - 28047, (int) key);
                if (frame != null) {
                    break;
                }
            case 7:
                formatArgs[2] = decode(-1231926930 - -(char) -28625, 1231926930 - (char) -22861, (int) key);
                if (frame != null) {
                    break;
                }
            case 8:
                formatArgs[2] = decode(-1231926930 - -(char) -28626, 1231926930 - 31757, (int) key);
                break;
        }

        String message = String.format(format, formatArgs);

        RuntimeException error;
        switch (code) {
            case 1:
            case 7:
            case 8:
                error = new IllegalArgumentException(message);
                break;
            default:
                error = new IllegalStateException(message);
                break;
        }

        throw error;
    }

    // Decodes and caches the string stored at the table index derived from the arguments.
    private static String decode(int id, int salt, int seed) {
        int index = (id ^ seed ^ 0xffffdc75) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int base;
            switch (chars[0] & 0xff) {
                case 0: base = 202; break;
                case 1: base = 49; break;
                case 2: base = 35; break;
                case 3: base = 167; break;
                case 4: base = 159; break;
                case 5: base = 61; break;
                case 6: base = 90; break;
                case 7: base = 147; break;
                case 8: base = 235; break;
                case 9: base = 8; break;
                case 10: base = 57; break;
                case 11: base = 161; break;
                case 12: base = 70; break;
                case 13: base = 62; break;
                case 14: base = 183; break;
                case 15: base = 72; break;
                case 16: base = 13; break;
                case 17: base = 107; break;
                case 18: base = 250; break;
                case 19: base = 141; break;
                case 20: base = 98; break;
                case 21: base = 163; break;
                case 22: base = 179; break;
                case 23: base = 230; break;
                case 24: base = 145; break;
                case 25: base = 41; break;
                case 26: base = 56; break;
                case 27: base = 223; break;
                case 28: base = 60; break;
                case 29: base = 204; break;
                case 30: base = 225; break;
                case 31: base = 92; break;
                case 32: base = 231; break;
                case 33: base = 169; break;
                case 34: base = 28; break;
                case 35: base = 0; break;
                case 36: base = 251; break;
                case 37: base = 221; break;
                case 38: base = 83; break;
                case 39: base = 121; break;
                case 40: base = 126; break;
                case 41: base = 104; break;
                case 42: base = 43; break;
                case 43: base = 173; break;
                case 44: base = 193; break;
                case 45: base = 32; break;
                case 46: base = 186; break;
                case 47: base = 95; break;
                case 48: base = 2; break;
                case 49: base = 234; break;
                case 50: base = 84; break;
                case 51: base = 68; break;
                case 52: base = 184; break;
                case 53: base = 14; break;
                case 54: base = 198; break;
                case 55: base = 122; break;
                case 56: base = 22; break;
                case 57: base = 21; break;
                case 58: base = 133; break;
                case 59: base = 23; break;
                case 60: base = 246; break;
                case 61: base = 81; break;
                case 62: base = 247; break;
                case 63: base = 74; break;
                case 64: base = 46; break;
                case 65: base = 166; break;
                case 66: base = 94; break;
                case 67: base = 244; break;
                case 68: base = 106; break;
                case 69: base = 9; break;
                case 70: base = 82; break;
                case 71: base = 4; break;
                case 72: base = 16; break;
                case 73: base = 51; break;
                case 74: base = 123; break;
                case 75: base = 89; break;
                case 76: base = 255; break;
                case 77: base = 55; break;
                case 78: base = 110; break;
                case 79: base = 50; break;
                case 80: base = 3; break;
                case 81: base = 54; break;
                case 82: base = 69; break;
                case 83: base = 113; break;
                case 84: base = 44; break;
                case 85: base = 248; break;
                case 86: base = 131; break;
                case 87: base = 142; break;
                case 88: base = 203; break;
                case 89: base = 188; break;
                case 90: base = 192; break;
                case 91: base = 5; break;
                case 92: base = 182; break;
                case 93: base = 129; break;
                case 94: base = 6; break;
                case 95: base = 191; break;
                case 96: base = 137; break;
                case 97: base = 75; break;
                case 98: base = 48; break;
                case 99: base = 151; break;
                case 100: base = 85; break;
                case 101: base = 134; break;
                case 102: base = 66; break;
                case 103: base = 206; break;
                case 104: base = 11; break;
                case 105: base = 153; break;
                case 106: base = 220; break;
                case 107: base = 71; break;
                case 108: base = 194; break;
                case 109: base = 109; break;
                case 110: base = 242; break;
                case 111: base = 157; break;
                case 112: base = 139; break;
                case 113: base = 29; break;
                case 114: base = 177; break;
                case 115: base = 237; break;
                case 116: base = 53; break;
                case 117: base = 205; break;
                case 118: base = 213; break;
                case 119: base = 103; break;
                case 120: base = 200; break;
                case 121: base = 232; break;
                case 122: base = 59; break;
                case 123: base = 115; break;
                case 124: base = 253; break;
                case 125: base = 168; break;
                case 126: base = 228; break;
                case 127: base = 217; break;
                case 128: base = 165; break;
                case 129: base = 196; break;
                case 130: base = 97; break;
                case 131: base = 130; break;
                case 132: base = 63; break;
                case 133: base = 236; break;
                case 134: base = 252; break;
                case 135: base = 65; break;
                case 136: base = 33; break;
                case 137: base = 164; break;
                case 138: base = 36; break;
                case 139: base = 91; break;
                case 140: base = 93; break;
                case 141: base = 135; break;
                case 142: base = 175; break;
                case 143: base = 34; break;
                case 144: base = 52; break;
                case 145: base = 172; break;
                case 146: base = 241; break;
                case 147: base = 170; break;
                case 148: base = 128; break;
                case 149: base = 10; break;
                case 150: base = 143; break;
                case 151: base = 26; break;
                case 152: base = 37; break;
                case 153: base = 215; break;
                case 154: base = 38; break;
                case 155: base = 80; break;
                case 156: base = 77; break;
                case 157: base = 208; break;
                case 158: base = 150; break;
                case 159: base = 67; break;
                case 160: base = 199; break;
                case 161: base = 152; break;
                case 162: base = 174; break;
                case 163: base = 229; break;
                case 164: base = 7; break;
                case 165: base = 238; break;
                case 166: base = 154; break;
                case 167: base = 160; break;
                case 168: base = 39; break;
                case 169: base = 226; break;
                case 170: base = 127; break;
                case 171: base = 17; break;
                case 172: base = 19; break;
                case 173: base = 100; break;
                case 174: base = 76; break;
                case 175: base = 227; break;
                case 176: base = 201; break;
                case 177: base = 118; break;
                case 178: base = 86; break;
                case 179: base = 136; break;
                case 180: base = 73; break;
                case 181: base = 212; break;
                case 182: base = 18; break;
                case 183: base = 96; break;
                case 184: base = 15; break;
                case 185: base = 222; break;
                case 186: base = 158; break;
                case 187: base = 178; break;
                case 188: base = 239; break;
                case 189: base = 27; break;
                case 190: base = 101; break;
                case 191: base = 156; break;
                case 192: base = 176; break;
                case 193: base = 254; break;
                case 194: base = 245; break;
                case 195: base = 240; break;
                case 196: base = 224; break;
                case 197: base = 12; break;
                case 198: base = 30; break;
                case 199: base = 214; break;
                case 200: base = 99; break;
                case 201: base = 171; break;
                case 202: base = 209; break;
                case 203: base = 45; break;
                case 204: base = 20; break;
                case 205: base = 119; break;
                case 206: base = 187; break;
                case 207: base = 219; break;
                case 208: base = 249; break;
                case 209: base = 144; break;
                case 210: base = 88; break;
                case 211: base = 197; break;
                case 212: base = 140; break;
                case 213: base = 58; break;
                case 214: base = 120; break;
                case 215: base = 180; break;
                case 216: base = 105; break;
                case 217: base = 108; break;
                case 218: base = 114; break;
                case 219: base = 112; break;
                case 220: base = 47; break;
                case 221: base = 40; break;
                case 222: base = 181; break;
                case 223: base = 207; break;
                case 224: base = 218; break;
                case 225: base = 125; break;
                case 226: base = 87; break;
                case 227: base = 111; break;
                case 228: base = 148; break;
                case 229: base = 25; break;
                case 230: base = 24; break;
                case 231: base = 132; break;
                case 232: base = 102; break;
                case 233: base = 42; break;
                case 234: base = 210; break;
                case 235: base = 155; break;
                case 236: base = 1; break;
                case 237: base = 162; break;
                case 238: base = 189; break;
                case 239: base = 64; break;
                case 240: base = 146; break;
                case 241: base = 216; break;
                case 242: base = 233; break;
                case 243: base = 116; break;
                case 244: base = 78; break;
                case 245: base = 211; break;
                case 246: base = 31; break;
                case 247: base = 243; break;
                case 248: base = 138; break;
                case 249: base = 185; break;
                case 250: base = 124; break;
                case 251: base = 149; break;
                case 252: base = 117; break;
                case 253: base = 190; break;
                case 254: base = 79; break;
                default: base = 195; break;
            }
            int mixed = salt ^ seed;
            int evenKey = (mixed & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable e ) throws T {
       throw (T) e;
    }

}
