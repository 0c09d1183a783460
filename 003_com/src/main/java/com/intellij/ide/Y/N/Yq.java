package com.intellij.ide.Y.N;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.k;

public class Yq extends YN {
  private final com.intellij.ide.Y.L I;
  private final com.intellij.ide.Y.B Q;
  private final com.intellij.ide.Y.K L;
  private final BiConsumer<? super Project, Boolean> K;
  private final BiConsumer<? super Project, ? super LicensingFacade> C;
  private final Future<? extends Project> a;
  private final com.intellij.ide.Y.S T;
  private final String f;
  private final File c;
  private final Collection<com.intellij.ide.Y.R.F> g;
  private final String h;
  private volatile boolean b;
  private static final String[] i;
  private static final String[] o;

  // Unpacks the encoded string table that c(...) decrypts on demand.
  static {
    String[] decoded = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0015';
    int offset = -1;
    outer:
    while(true) {
      int seed = 67;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int phase = -1;
      while(true) {
        int currentPhase = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = seed;
        int pending;
        if(charCount <= 1) {
          pending = 0;
        }
        else {
          pending = 1;
        }
        while(true) {
          if(pending != 0) {
            if(limit <= position) {
              String value = new String(buffer).intern();
              switch(currentPhase) {
                case 0:
                  decoded[count++] = value;
                  if((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  i = decoded;
                  o = new String[13];
                  break outer;
                default:
                  decoded[count++] = value;
                  if((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              seed = 108;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorBase = mask;
          char[] target = buffer;
          int targetIndex = position;
          while(true) {
            char current = target[targetIndex];
            int shift;
            switch(position % 7) {
              case 0:
                shift = 63;
                break;
              case 1:
                shift = 22;
                break;
              case 2:
                shift = 37;
                break;
              case 3:
                shift = 9;
                break;
              case 4:
                shift = 124;
                break;
              case 5:
                shift = 63;
                break;
              default:
                shift = 11;
                break;
            }
            target[targetIndex] = (char)(current ^ (xorBase ^ shift));
            position++;
            if(mask != 0) {
              pending = 1;
              break;
            }
            xorBase = mask;
            target = buffer;
            targetIndex = mask;
          }
        }
      }
    }
  }

  public Yq(com.intellij.ide.Y.S host, int port, String name, Collection facades, String licenseUrl,
            Future projectFuture, long key, BiConsumer onProjectChanged, @NotNull BiConsumer onFacadeReady,
            @NotNull File licenseFile) {
    super((short)((key ^ 0x41751705c47eL) >>> 48), new YS(() -> null), (key ^ 0x41751705c47eL) << 16 >>> 16);
    if(licenseFile == null) {
      N(0);
    }

    long lifecycleKey = key ^ 0x4becd346c1f3L;
    long settingsKey = key ^ 0x3bdf12ee754eL;
    long productCodeKey = key ^ 0x5a672db1ec1eL;
    long paramsKey = key ^ 0x45fbd5a2dd8L;
    int paramsKeyHigh = (int)(paramsKey >>> 48);
    long paramsKeyLow = paramsKey << 16 >>> 16;
    long storeKey = key ^ 0x638f2644dc07L;
    int storeKeyHigh = (int)(storeKey >>> 48);
    long storeKeyLow = storeKey << 16 >>> 16;
    try {
      k.c(-2570512900974314843L, key).setBoolean(this, true);
      T = host;
      this.h = licenseUrl;
      Object[] copyArgs = k.a(facades);
      Method copyMethod = k.d(-2353777177488060540L, key);
      Collection transformed;
      try {
        transformed = (Collection)copyMethod.invoke(null, copyArgs);
      }
      catch(InvocationTargetException ie) {
        throw ie.getTargetException();
      }
      g = transformed;
      a = projectFuture;
      this.f = name;
      this.c = licenseFile;
      Q = new e(host, name, lifecycleKey, port);
      I = new com.intellij.ide.Y.L(host, settingsKey);
      Object[] codeArgs = k.a(productCodeKey);
      Method codeMethod = k.d(-2342649849966754870L, key);
      String productCode;
      try {
        productCode = (String)codeMethod.invoke(host, codeArgs);
      }
      catch(InvocationTargetException ie) {
        throw ie.getTargetException();
      }
      L = new com.intellij.ide.Y.Z.Ff((short)storeKeyHigh, storeKeyLow,
                                       new com.intellij.ide.Y.R.N((short)paramsKeyHigh, productCode, paramsKeyLow));
      K = onProjectChanged;
      C = onFacadeReady;
    }
    catch(Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  @Override
  protected boolean t(long key) {
    try {
      return k.c(-6198971857192317170L, key).getBoolean(this);
    }
    catch(Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  @Override
  public com.intellij.ide.Y.K F_3(long key) {
    try {
      return (com.intellij.ide.Y.K)k.c(-2058597639369071251L, key).get(this);
    }
    catch(Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  @NotNull
  @Override
  public com.intellij.ide.Y.L F_4(long key) {
    try {
      try {
        com.intellij.ide.Y.L settings = (com.intellij.ide.Y.L)k.c(8932750335402617313L, key).get(this);
        if(key > 0L && settings == null) {
          Object[] errorArgs = k.a(1);
          Method errorMethod = k.d(8932310274702670745L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch(InvocationTargetException ie) {
            throw ie.getTargetException();
          }
        }

        return settings;
      }
      catch(IllegalArgumentException ile) {
        throw b(ile);
      }
    }
    catch(Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  @Override
  public String F_6(long key) {
    try {
      Object[] codeArgs = k.a(key ^ 0x2c1bd520db0aL, c(-1586340210 - 18746, -1586340210 - 20827, (int)key), new Object[0]);
      Method codeMethod = k.d(2622014826758291521L, key);
      try {
        return (String)codeMethod.invoke(null, codeArgs);
      }
      catch(InvocationTargetException ie) {
        throw ie.getTargetException();
      }
    }
    catch(Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  @NotNull
  @Override
  public com.intellij.ide.Y.B F_8(long key) {
    try {
      try {
        com.intellij.ide.Y.B builder = (com.intellij.ide.Y.B)k.c(3987010566157435312L, key).get(this);
        if(key >= 0L && builder == null) {
          Object[] errorArgs = k.a(2);
          Method errorMethod = k.d(3987578759491958586L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch(InvocationTargetException ie) {
            throw ie.getTargetException();
          }
        }

        return builder;
      }
      catch(IllegalArgumentException ile) {
        throw b(ile);
      }
    }
    catch(Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  @Override
  protected final boolean J(long key) {
    return false;
  }

  @Override
  public void F(@NotNull long key, @NotNull com.intellij.ide.Y.p listener) {
    try {
      long iterableKey = key ^ 0x27f8ef2ab2cdL;
      long collectKey = key ^ 0x39e3ba0b3ea3L;
      int collectKeyHigh = (int)(collectKey >>> 48);
      long collectKeyLow = collectKey << 16 >>> 16;
      long fallbackKey = key ^ 0x222870943039L;
      int fallbackKeyHigh = (int)(fallbackKey >>> 48);
      long fallbackKeyLow = fallbackKey << 16 >>> 16;
      long delayKey = key ^ 0x41ba9c7a07ddL;
      int delayKeyHigh = (int)(delayKey >>> 48);
      long delayKeyLow = delayKey << 16 >>> 16;
      long scheduleKey = key ^ 0x62578a8d2135L;
      long resolveKey = key ^ 0x7e734e4db7a0L;
      long applyKey = key ^ 0xfbae9351e7aL;
      com.intellij.ide.Y.a[] markers = YN.F_20();
      Throwable failure;
      attempt:
      {
        com.intellij.ide.Y.p target;
        notified:
        {
          checked:
          {
            IllegalArgumentException argumentError;
            try {
              target = listener;
              if(markers == null) {
                break notified;
              }
              try {
                if(target == null) {
                  Object[] nullArgs = k.a(3);
                  Method nullMethod = k.d(-7242973945801172201L, key);
                  try {
                    nullMethod.invoke(null, nullArgs);
                  }
                  catch(InvocationTargetException ie) {
                    throw ie.getTargetException();
                  }
                }
                break checked;
              }
              catch(IllegalArgumentException ex) {
                argumentError = ex;
              }
            }
            catch(IllegalArgumentException ex) {
              try {
                throw b(ex);
              }
              catch(IllegalArgumentException inner) {
                argumentError = inner;
              }
            }
            throw b(argumentError);
          }
          try {
            target = listener;
          }
          catch(Throwable ex) {
            failure = ex;
            break attempt;
          }
        }
        try {
          Object[] startArgs = k.d();
          Method startMethod = k.d(-7472637424804316836L, key);
          com.intellij.ide.Y.p receiver = target;
          try {
            startMethod.invoke(receiver, startArgs);
          }
          catch(InvocationTargetException ie) {
            throw ie.getTargetException();
          }
        }
        catch(Throwable ex) {
          failure = ex;
          break attempt;
        }
        Object[] registerArgs = k.a((Iterable<Object>)() -> {
          try {
            long innerKey = 66541237741562L;
            Object[] sourceArgs = k.a(k.c(-6532924538897462653L, innerKey).get(this), innerKey ^ 0x662aa7bb893aL);
            Method sourceMethod = k.d(-6479831948252053718L, innerKey);
            Object source;
            try {
              source = sourceMethod.invoke(null, sourceArgs);
            }
            catch(InvocationTargetException ie) {
              throw ie.getTargetException();
            }
            Object[] mapArgs = k.a(source, (Function<com.intellij.ide.Y.R.F, FM>)facade -> {
              try {
                long facadeKey = 16777803480532L;
                long sessionKey = facadeKey ^ 0x62d8d4ce80c7L;
                return new FM(this, facadeKey ^ 0x60cc4693e517L, facade,
                              new com.intellij.ide.Y.R.s(facade, (short)(sessionKey >>> 48),
                                                         (String)k.c(4573557184755784500L, facadeKey).get(this),
                                                         (File)k.c(4573683113517846282L, facadeKey).get(this),
                                                         sessionKey << 16 >>> 16));
              }
              catch(Throwable throwable) {
                throw rethrow$(throwable);
              }
            });
            Method mapMethod = k.d(-6458694671047062346L, innerKey);
            try {
              return (Iterator)mapMethod.invoke(null, mapArgs);
            }
            catch(InvocationTargetException ie) {
              throw ie.getTargetException();
            }
          }
          catch(Throwable throwable) {
            throw rethrow$(throwable);
          }
        }, iterableKey);
        Method registerMethod = k.d(-7486470711886446590L, key);
        try {
          registerMethod.invoke(this, registerArgs);
        }
        catch(InvocationTargetException ie) {
          throw ie.getTargetException();
        }
        Object[] collectArgs = k.a(true, null, (short)collectKeyHigh, collectKeyLow);
        Method collectMethod = k.d(-7473661704147564552L, key);
        Collection pending;
        try {
          pending = (Collection)collectMethod.invoke(this, collectArgs);
        }
        catch(InvocationTargetException ie) {
          throw ie.getTargetException();
        }
        Object result;
        InvocationTargetException invocationError;
        resolved:
        {
          awaited:
          {
            IllegalArgumentException argumentError;
            waited:
            {
              scheduled:
              {
                IllegalArgumentException nestedError;
                try {
                  k.c(-7472677351731108790L, key).setBoolean(this, true);
                  result = pending;
                  if(key <= 0L) {
                    break resolved;
                  }
                  if(markers == null) {
                    break awaited;
                  }
                  try {
                    Object[] checkArgs = k.d();
                    Method checkMethod = k.d(-7468274286854854195L, key);
                    Object pendingObject = result;
                    boolean matched;
                    try {
                      matched = (Boolean)checkMethod.invoke(pendingObject, checkArgs);
                    }
                    catch(InvocationTargetException ie) {
                      throw ie.getTargetException();
                    }
                    if(matched) {
                      try {
                        Object[] fallbackArgs = k.a((short)fallbackKeyHigh, fallbackKeyLow,
                                                    k.c(-7474152165017985458L, key).get(null));
                        Method fallbackMethod = k.d(-7486439574195094184L, key);
                        try {
                          fallbackMethod.invoke(this, fallbackArgs);
                        }
                        catch(InvocationTargetException ie) {
                          throw ie.getTargetException();
                        }
                        if(markers != null) {
                          return;
                        }
                      }
                      catch(IllegalArgumentException ex) {
                        argumentError = ex;
                        break waited;
                      }
                    }
                    break scheduled;
                  }
                  catch(IllegalArgumentException ex) {
                    nestedError = ex;
                  }
                }
                catch(IllegalArgumentException ex) {
                  try {
                    throw b(ex);
                  }
                  catch(IllegalArgumentException inner) {
                    nestedError = inner;
                  }
                }
                try {
                  throw b(nestedError);
                }
                catch(IllegalArgumentException ex) {
                  argumentError = ex;
                  break waited;
                }
              }
              try {
                Object scheduler = k.c(-7473652332184956748L, key).get(this);
                Object[] delayArgs = k.a((short)delayKeyHigh, delayKeyLow);
                Method delayMethod = k.d(-7473537619216605636L, key);
                long delay;
                try {
                  delay = (Long)delayMethod.invoke(null, delayArgs);
                }
                catch(InvocationTargetException ie) {
                  throw ie.getTargetException();
                }
                Object[] scheduleArgs = k.a(Math.min(Math.max(5000L, delay), 900000L), this, scheduleKey);
                Method scheduleMethod = k.d(-7470752660477532033L, key);
                try {
                  scheduleMethod.invoke(scheduler, scheduleArgs);
                }
                catch(InvocationTargetException ie) {
                  throw ie.getTargetException();
                }
                Object[] iteratorArgs = k.d();
                Method iteratorMethod = k.d(-7454138752632811124L, key);
                Object iterator;
                try {
                  iterator = iteratorMethod.invoke(pending, iteratorArgs);
                }
                catch(InvocationTargetException ie) {
                  throw ie.getTargetException();
                }
                Object[] nextArgs = k.d();
                Method nextMethod = k.d(-7456834512539226937L, key);
                try {
                  result = nextMethod.invoke(iterator, nextArgs);
                  break awaited;
                }
                catch(InvocationTargetException ie) {
                  throw ie.getTargetException();
                }
              }
              catch(IllegalArgumentException ex) {
                argumentError = ex;
              }
            }
            throw b(argumentError);
          }
          FM first = (FM)result;
          Object[] resolveArgs = k.a(resolveKey);
          Method resolveMethod = k.d(-7474109448626197273L, key);
          try {
            result = resolveMethod.invoke(first, resolveArgs);
          }
          catch(InvocationTargetException ex) {
            invocationError = ex;
            throw invocationError.getTargetException();
          }
        }
        com.intellij.ide.Y.S session;
        try {
          if(false) {
            throw (InvocationTargetException)null;
          }
          session = (com.intellij.ide.Y.S)result;
        }
        catch(InvocationTargetException ex) {
          invocationError = ex;
          throw invocationError.getTargetException();
        }
        Object[] applyArgs = k.a(k.c(-7243977810696161402L, key).get(this), applyKey,
                                 (com.intellij.ide.Y.Z.Fz)application -> {
          try {
            long callbackKey = 52126563327643L;
            long argsKey = callbackKey ^ 0x23659a71e380L;
            Object[] callbackArgs = k.a(application, session, null, (short)(argsKey >>> 48), argsKey << 16 >>> 16);
            Method callbackMethod = k.d(6866421292283187785L, callbackKey);
            try {
              callbackMethod.invoke(this, callbackArgs);
              return;
            }
            catch(InvocationTargetException ie) {
              throw ie.getTargetException();
            }
          }
          catch(Throwable throwable) {
            throw rethrow$(throwable);
          }
        });
        Method applyMethod = k.d(-7478473518806854970L, key);
        try {
          applyMethod.invoke(null, applyArgs);
          return;
        }
        catch(InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object[] registerArgs = k.a((Iterable<Object>)() -> {
        try {
          long innerKey = 66541237741562L;
          Object[] sourceArgs = k.a(k.c(-6532924538897462653L, innerKey).get(this), innerKey ^ 0x662aa7bb893aL);
          Method sourceMethod = k.d(-6479831948252053718L, innerKey);
          Object source;
          try {
            source = sourceMethod.invoke(null, sourceArgs);
          }
          catch(InvocationTargetException ie) {
            throw ie.getTargetException();
          }
          Object[] mapArgs = k.a(source, (Function<com.intellij.ide.Y.R.F, FM>)facade -> {
            try {
              long facadeKey = 16777803480532L;
              long sessionKey = facadeKey ^ 0x62d8d4ce80c7L;
              return new FM(this, facadeKey ^ 0x60cc4693e517L, facade,
                            new com.intellij.ide.Y.R.s(facade, (short)(sessionKey >>> 48),
                                                       (String)k.c(4573557184755784500L, facadeKey).get(this),
                                                       (File)k.c(4573683113517846282L, facadeKey).get(this),
                                                       sessionKey << 16 >>> 16));
            }
            catch(Throwable throwable) {
              throw rethrow$(throwable);
            }
          });
          Method mapMethod = k.d(-6458694671047062346L, innerKey);
          try {
            return (Iterator)mapMethod.invoke(null, mapArgs);
          }
          catch(InvocationTargetException ie) {
            throw ie.getTargetException();
          }
        }
        catch(Throwable throwable) {
          throw rethrow$(throwable);
        }
      }, iterableKey);
      Method registerMethod = k.d(-7486470711886446590L, key);
      try {
        registerMethod.invoke(this, registerArgs);
      }
      catch(InvocationTargetException ie) {
        throw ie.getTargetException();
      }
      Object[] collectArgs = k.a(true, null, (short)collectKeyHigh, collectKeyLow);
      Method collectMethod = k.d(-7473661704147564552L, key);
      Collection pending;
      try {
        pending = (Collection)collectMethod.invoke(this, collectArgs);
      }
      catch(InvocationTargetException ie) {
        throw ie.getTargetException();
      }
      done:
      {
        Object result;
        InvocationTargetException invocationError;
        resolved:
        {
          awaited:
          {
            IllegalArgumentException argumentError;
            scheduled:
            {
              IllegalArgumentException nestedError;
              wrapped:
              {
                try {
                  k.c(-7472677351731108790L, key).setBoolean(this, true);
                  result = pending;
                  if(key <= 0L) {
                    break resolved;
                  }
                  if(markers == null) {
                    break awaited;
                  }
                  Object[] checkArgs = k.d();
                  Method checkMethod = k.d(-7468274286854854195L, key);
                  Object pendingObject = result;
                  boolean matched;
                  try {
                    matched = (Boolean)checkMethod.invoke(pendingObject, checkArgs);
                  }
                  catch(InvocationTargetException ie) {
                    throw ie.getTargetException();
                  }
                  if(!matched) {
                    break scheduled;
                  }
                }
                catch(IllegalArgumentException ex) {
                  try {
                    throw b(ex);
                  }
                  catch(IllegalArgumentException inner) {
                    nestedError = inner;
                    break wrapped;
                  }
                }
                try {
                  try {
                    Object[] fallbackArgs = k.a((short)fallbackKeyHigh, fallbackKeyLow,
                                                k.c(-7474152165017985458L, key).get(null));
                    Method fallbackMethod = k.d(-7486439574195094184L, key);
                    try {
                      fallbackMethod.invoke(this, fallbackArgs);
                    }
                    catch(InvocationTargetException ie) {
                      throw ie.getTargetException();
                    }
                    if(markers == null) {
                      break scheduled;
                    }
                    break done;
                  }
                  catch(IllegalArgumentException ex) {
                    nestedError = ex;
                  }
                }
                catch(IllegalArgumentException ex) {
                  argumentError = ex;
                  throw b(argumentError);
                }
              }
              try {
                throw b(nestedError);
              }
              catch(IllegalArgumentException ex) {
                argumentError = ex;
                throw b(argumentError);
              }
            }
            try {
              Object scheduler = k.c(-7473652332184956748L, key).get(this);
              Object[] delayArgs = k.a((short)delayKeyHigh, delayKeyLow);
              Method delayMethod = k.d(-7473537619216605636L, key);
              long delay;
              try {
                delay = (Long)delayMethod.invoke(null, delayArgs);
              }
              catch(InvocationTargetException ie) {
                throw ie.getTargetException();
              }
              Object[] scheduleArgs = k.a(Math.min(Math.max(5000L, delay), 900000L), this, scheduleKey);
              Method scheduleMethod = k.d(-7470752660477532033L, key);
              try {
                scheduleMethod.invoke(scheduler, scheduleArgs);
              }
              catch(InvocationTargetException ie) {
                throw ie.getTargetException();
              }
              Object[] iteratorArgs = k.d();
              Method iteratorMethod = k.d(-7454138752632811124L, key);
              Object iterator;
              try {
                iterator = iteratorMethod.invoke(pending, iteratorArgs);
              }
              catch(InvocationTargetException ie) {
                throw ie.getTargetException();
              }
              Object[] nextArgs = k.d();
              Method nextMethod = k.d(-7456834512539226937L, key);
              try {
                result = nextMethod.invoke(iterator, nextArgs);
                break awaited;
              }
              catch(InvocationTargetException ie) {
                throw ie.getTargetException();
              }
            }
            catch(IllegalArgumentException ex) {
              argumentError = ex;
            }
            throw b(argumentError);
          }
          FM first = (FM)result;
          Object[] resolveArgs = k.a(resolveKey);
          Method resolveMethod = k.d(-7474109448626197273L, key);
          try {
            result = resolveMethod.invoke(first, resolveArgs);
          }
          catch(InvocationTargetException ex) {
            invocationError = ex;
            throw invocationError.getTargetException();
          }
        }
        com.intellij.ide.Y.S session;
        try {
          if(false) {
            throw (InvocationTargetException)null;
          }
          session = (com.intellij.ide.Y.S)result;
        }
        catch(InvocationTargetException ex) {
          invocationError = ex;
          throw invocationError.getTargetException();
        }
        Object[] applyArgs = k.a(k.c(-7243977810696161402L, key).get(this), applyKey,
                                 (com.intellij.ide.Y.Z.Fz)application -> {
          try {
            long callbackKey = 52126563327643L;
            long argsKey = callbackKey ^ 0x23659a71e380L;
            Object[] callbackArgs = k.a(application, session, null, (short)(argsKey >>> 48), argsKey << 16 >>> 16);
            Method callbackMethod = k.d(6866421292283187785L, callbackKey);
            try {
              callbackMethod.invoke(this, callbackArgs);
              return;
            }
            catch(InvocationTargetException ie) {
              throw ie.getTargetException();
            }
          }
          catch(Throwable throwable) {
            throw rethrow$(throwable);
          }
        });
        Method applyMethod = k.d(-7478473518806854970L, key);
        try {
          applyMethod.invoke(null, applyArgs);
        }
        catch(InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      throw failure;
    }
    catch(Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  @Override
  protected final void F_18(long key) {
    try {
      Object[] initArgs = k.a(false, key ^ 0x33c154578a41L);
      Method initMethod = k.d(1939492268943166096L, key);
      try {
        initMethod.invoke(this, initArgs);
      }
      catch(InvocationTargetException ie) {
        throw ie.getTargetException();
      }
    }
    catch(Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  @Override
  protected final void l_3(long key) {
    try {
      Object[] queueArgs = k.a(true, key ^ 0x784cb1e7d8e6L);
      Method queueMethod = k.d(5209889049242310711L, key);
      try {
        queueMethod.invoke(this, queueArgs);
      }
      catch(InvocationTargetException ie) {
        throw ie.getTargetException();
      }
    }
    catch(Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  private void F(boolean state, long key) {
    com.intellij.ide.Y.a[] markers = YN.F_20();
    try {
      Object future = k.c(-8021626376020509613L, key).get(this);
      Object[] getArgs = k.a(10L, TimeUnit.MILLISECONDS);
      Method getMethod = k.d(-7790502171974652246L, key);
      Object resolved;
      try {
        resolved = getMethod.invoke(future, getArgs);
      }
      catch(InvocationTargetException ie) {
        throw ie.getTargetException();
      }
      Project project = (Project)resolved;
      Project current;
      try {
        current = project;
        if(markers != null) {
          if(current == null) {
            return;
          }
          current = project;
        }
      }
      catch(Throwable ex) {
        throw b(ex);
      }
      if(!current.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        Application target;
        Object[] invokeArgs;
        prepared:
        {
          try {
            target = application;
            invokeArgs = markers;
            if(key <= 0L) {
              break prepared;
            }
            if(invokeArgs != null) {
              if(target == null) {
                return;
              }
              target = application;
            }
          }
          catch(Throwable ex) {
            throw b(ex);
          }
          invokeArgs = k.a((Runnable)() -> {
            try {
              long callbackKey = 523951683165L;
              try {
                if(!project.isDisposed()) {
                  Object consumer = k.c(3816290363236468567L, callbackKey).get(this);
                  Object[] consumerArgs = k.a(project, Boolean.valueOf(state));
                  Method consumerMethod = k.d(3979859895826388379L, callbackKey);
                  try {
                    consumerMethod.invoke(consumer, consumerArgs);
                  }
                  catch(InvocationTargetException ie) {
                    throw ie.getTargetException();
                  }
                }
                return;
              }
              catch(IllegalArgumentException ile) {
                throw b(ile);
              }
            }
            catch(Throwable throwable) {
              throw rethrow$(throwable);
            }
          }, ModalityState.nonModal());
        }
        Method invokeMethod = k.d(-7810410065535770955L, key);
        Application receiver = target;
        Object[] args = invokeArgs;
        try {
          invokeMethod.invoke(receiver, args);
        }
        catch(InvocationTargetException ie) {
          throw ie.getTargetException();
        }
      }
    }
    catch(Throwable throwable) {
    }
  }

  @NotNull
  @Override
  public Deferred F_19(long key) {
    try {
      long superKey = key ^ 0L;
      long mapKey = key ^ 0x45ab63b95ea9L;
      com.intellij.ide.Y.a[] markers = YN.F_20();
      Deferred deferred = super.F_19(superKey);
      com.intellij.ide.Y.a[] markersCopy = markers;
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      failed:
      {
        unchanged:
        {
          boolean ready;
          evaluated:
          {
            IllegalArgumentException argumentError;
            try {
              Object facade = k.c(3290831853077791061L, key).get(this);
              Object[] firstArgs = k.d();
              Method firstMethod = k.d(3345393649453926198L, key);
              try {
                ready = (Boolean)firstMethod.invoke(facade, firstArgs);
              }
              catch(InvocationTargetException ie) {
                throw ie.getTargetException();
              }
              if(markersCopy == null) {
                break evaluated;
              }
              if(!ready) {
                break unchanged;
              }
            }
            catch(IllegalArgumentException ex) {
              try {
                throw b(ex);
              }
              catch(IllegalArgumentException inner) {
                argumentError = inner;
                throw b(argumentError);
              }
            }
            try {
              Object facade = k.c(3290831853077791061L, key).get(this);
              Object[] secondArgs = k.d();
              Method secondMethod = k.d(3380460506337732967L, key);
              try {
                ready = (Boolean)secondMethod.invoke(facade, secondArgs);
                break evaluated;
              }
              catch(InvocationTargetException ie) {
                throw ie.getTargetException();
              }
            }
            catch(IllegalArgumentException ex) {
              argumentError = ex;
            }
            throw b(argumentError);
          }
          try {
            if(ready) {
              break unchanged;
            }
          }
          catch(IllegalArgumentException ex) {
            failure = ex;
            break failed;
          }
          try {
            Object[] mapArgs = k.a(GlobalScope.INSTANCE, deferred, mapKey, (Function<Object, Object>)value -> {
              try {
                long lambdaKey = 63121015876446L;
                com.intellij.ide.Y.a[] lambdaMarkers = YN.F_20();
                Object current;
                facadeCheck:
                {
                  try {
                    current = value;
                    if(lambdaMarkers == null) {
                      return current;
                    }
                    if(!(current instanceof LicensingFacade)) {
                      break facadeCheck;
                    }
                  }
                  catch(Throwable thrown) {
                    throw b(thrown);
                  }
                  try {
                    Object source = k.c(-6200327359579650806L, lambdaKey).get(this);
                    Object[] sourceArgs = k.d();
                    Method sourceMethod = k.d(-6145160508649678692L, lambdaKey);
                    Object resolvedProject;
                    try {
                      resolvedProject = sourceMethod.invoke(source, sourceArgs);
                    }
                    catch(InvocationTargetException ie) {
                      throw ie.getTargetException();
                    }
                    Project project = (Project)resolvedProject;
                    Application application = ApplicationManager.getApplication();
                    Object[] invokeArgs = k.a((Runnable)() -> {
                      try {
                        long innerKey = 10476276693084L;
                        Object consumer = k.c(4248861523978247022L, innerKey).get(this);
                        Object[] consumerArgs = k.a(project, (LicensingFacade)value);
                        Method consumerMethod = k.d(4123683742499347354L, innerKey);
                        try {
                          consumerMethod.invoke(consumer, consumerArgs);
                          return;
                        }
                        catch(InvocationTargetException ie) {
                          throw ie.getTargetException();
                        }
                      }
                      catch(Throwable throwable) {
                        throw rethrow$(throwable);
                      }
                    }, ModalityState.any());
                    Method invokeMethod = k.d(-6142154267317704724L, lambdaKey);
                    try {
                      invokeMethod.invoke(application, invokeArgs);
                    }
                    catch(InvocationTargetException ie) {
                      throw ie.getTargetException();
                    }
                  }
                  catch(Throwable thrown) {
                  }
                }
                current = value;
                return current;
              }
              catch(Throwable throwable) {
                throw rethrow$(throwable);
              }
            });
            Method mapMethod = k.d(3380436459351056305L, key);
            Deferred mapped;
            try {
              mapped = (Deferred)mapMethod.invoke(null, mapArgs);
            }
            catch(InvocationTargetException ie) {
              throw ie.getTargetException();
            }
            if(key >= 0L && mapped == null) {
              Object[] errorArgs = k.a(5);
              Method errorMethod = k.d(3290041426611940804L, key);
              try {
                errorMethod.invoke(null, errorArgs);
              }
              catch(InvocationTargetException ie) {
                throw ie.getTargetException();
              }
            }
            return mapped;
          }
          catch(IllegalArgumentException ex) {
            throw b(ex);
          }
        }
        try {
          try {
            if(deferred != null) {
              return deferred;
            }
          }
          catch(IllegalArgumentException ex) {
            failure = ex;
            break failed;
          }
          Object[] errorArgs = k.a(4);
          Method errorMethod = k.d(3290041426611940804L, key);
          try {
            errorMethod.invoke(null, errorArgs);
            return deferred;
          }
          catch(InvocationTargetException ie) {
            throw ie.getTargetException();
          }
        }
        catch(IllegalArgumentException ex) {
          rethrown = ex;
          throw b(rethrown);
        }
      }
      try {
        throw b(failure);
      }
      catch(IllegalArgumentException ex) {
        rethrown = ex;
      }
      throw b(rethrown);
    }
    catch(Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  @Override
  protected void Z(short keyHigh, long keyLow) {
    try {
      long key = (long)keyHigh << 48 | keyLow << 16 >>> 16;
      long releaseKey = key ^ 0x9a473827856L;
      long superKey = key ^ 0L;
      int superKeyHigh = (int)(superKey >>> 48);
      long superKeyLow = superKey << 16 >>> 16;
      try {
        k.c(-4219703922754329722L, key).setBoolean(this, false);
        Object[] releaseArgs = k.a(k.c(-4160434656252639645L, key).get(this), releaseKey);
        Method releaseMethod = k.d(-4172201561707415874L, key);
        try {
          releaseMethod.invoke(null, releaseArgs);
        }
        catch(InvocationTargetException ie) {
          throw ie.getTargetException();
        }
      }
      finally {
        super.Z((short)superKeyHigh, superKeyLow);
      }
    }
    catch(Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  // Builds the formatted error for the given code and throws it.
  private static void N(int code) {
    try {
      long key = 117654889272661L;
      com.intellij.ide.Y.a[] markers = YN.F_20();
      String format;
      formatChosen:
      {
        try {
          switch(code) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              format = c(-1444784610 + -(char)-20198, -1444784610 + -(char)-18672, (int)key);
              break formatChosen;
          }
        }
        catch(IllegalArgumentException ex) {
          throw b(ex);
        }
        format = c(-1444784610 + -(char)-20199, -1444784610 + -(char)-17440, (int)key);
      }
      int argCount;
      countChosen:
      {
        IllegalArgumentException argumentError;
        try {
          argCount = code;
          if(markers == null) {
            break countChosen;
          }
          switch(argCount) {
            case 1:
            case 2:
            case 4:
            case 5:
              argCount = 2;
              break countChosen;
            default:
              break;
          }
        }
        catch(IllegalArgumentException ex) {
          try {
            throw b(ex);
          }
          catch(IllegalArgumentException inner) {
            argumentError = inner;
            throw b(argumentError);
          }
        }
        try {
          argCount = 3;
          break countChosen;
        }
        catch(IllegalArgumentException ex) {
          argumentError = ex;
        }
        throw b(argumentError);
      }
      Object[] args;
      firstSet:
      {
        IllegalArgumentException outerError;
        stateCase:
        {
          IllegalArgumentException middleError;
          middleFailed:
          {
            argumentCase:
            {
              IllegalArgumentException innerError;
              innerFailed:
              {
                try {
                  args = new Object[argCount];
                  if(markers == null) {
                    break firstSet;
                  }
                  switch(code) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                      break argumentCase;
                    case 3:
                      break stateCase;
                    default:
                      break;
                  }
                }
                catch(IllegalArgumentException ex) {
                  try {
                    throw b(ex);
                  }
                  catch(IllegalArgumentException inner) {
                    innerError = inner;
                    break innerFailed;
                  }
                }
                try {
                  try {
                    args[0] = c(-1444784610 + -(char)-20196, -1444784610 + -(char)-15316, (int)key);
                    if(markers == null) {
                      break argumentCase;
                    }
                    break firstSet;
                  }
                  catch(IllegalArgumentException ex) {
                    innerError = ex;
                  }
                }
                catch(IllegalArgumentException ex) {
                  middleError = ex;
                  break middleFailed;
                }
              }
              try {
                throw b(innerError);
              }
              catch(IllegalArgumentException ex) {
                middleError = ex;
                break middleFailed;
              }
            }
            try {
              try {
                args[0] = c(-1444784610 + -(char)-20197, -1444784610 + -(char)-28796, (int)key);
                if(markers == null) {
                  break stateCase;
                }
                break firstSet;
              }
              catch(IllegalArgumentException ex) {
                middleError = ex;
              }
            }
            catch(IllegalArgumentException ex) {
              outerError = ex;
              throw b(outerError);
            }
          }
          try {
            throw b(middleError);
          }
          catch(IllegalArgumentException ex) {
            outerError = ex;
            throw b(outerError);
          }
        }
        try {
          args[0] = c(-1444784610 + -(char)-20194, -1444784610 + -(char)-21472, (int)key);
          break firstSet;
        }
        catch(IllegalArgumentException ex) {
          outerError = ex;
        }
        throw b(outerError);
      }
      secondSet:
      {
        IllegalArgumentException outerError;
        fourthCase:
        {
          IllegalArgumentException middleError;
          middleFailed:
          {
            secondCase:
            {
              IllegalArgumentException innerError;
              innerFailed:
              {
                try {
                  switch(code) {
                    case 1:
                      break;
                    case 2:
                      break secondCase;
                    case 4:
                    case 5:
                      break fourthCase;
                    default:
                      args[1] = c(-1444784610 + -(char)-20195, -1444784610 + -(char)-12479, (int)key);
                      if(markers == null) {
                        break;
                      }
                      break secondSet;
                  }
                }
                catch(IllegalArgumentException ex) {
                  try {
                    throw b(ex);
                  }
                  catch(IllegalArgumentException inner) {
                    innerError = inner;
                    break innerFailed;
                  }
                }
                try {
                  try {
                    args[1] = c(-1444784610 + -(char)-20208, 1444784610 + (char)-26629, (int)key);
                    if(markers == null) {
                      break secondCase;
                    }
                    break secondSet;
                  }
                  catch(IllegalArgumentException ex) {
                    innerError = ex;
                  }
                }
                catch(IllegalArgumentException ex) {
                  middleError = ex;
                  break middleFailed;
                }
              }
              try {
                throw b(innerError);
              }
              catch(IllegalArgumentException ex) {
                middleError = ex;
                break middleFailed;
              }
            }
            try {
              try {
                args[1] = c(-1444784610 + -(char)-20209, -1444784610 - 28405, (int)key);
                if(markers == null) {
                  break fourthCase;
                }
                break secondSet;
              }
              catch(IllegalArgumentException ex) {
                middleError = ex;
              }
            }
            catch(IllegalArgumentException ex) {
              outerError = ex;
              throw b(outerError);
            }
          }
          try {
            throw b(middleError);
          }
          catch(IllegalArgumentException ex) {
            outerError = ex;
            throw b(outerError);
          }
        }
        try {
          args[1] = c(-1444784610 + -(char)-20206, -1444784610 - 22197, (int)key);
          break secondSet;
        }
        catch(IllegalArgumentException ex) {
          outerError = ex;
        }
        throw b(outerError);
      }
      thirdSet:
      {
        IllegalArgumentException outerError;
        stateCase:
        {
          IllegalArgumentException middleError;
          middleFailed:
          {
            try {
              switch(code) {
                case 1:
                case 2:
                case 4:
                case 5:
                  break;
                case 3:
                  break stateCase;
                default:
                  args[2] = c(-1444784610 + -(char)-20207, -1444784610 - 28509, (int)key);
                  if(markers == null) {
                    break;
                  }
                  break thirdSet;
              }
            }
            catch(IllegalArgumentException ex) {
              try {
                throw b(ex);
              }
              catch(IllegalArgumentException inner) {
                middleError = inner;
                break middleFailed;
              }
            }
            try {
              try {
                if(markers == null) {
                  break stateCase;
                }
                break thirdSet;
              }
              catch(IllegalArgumentException ex) {
                middleError = ex;
              }
            }
            catch(IllegalArgumentException ex) {
              outerError = ex;
              throw b(outerError);
            }
          }
          try {
            throw b(middleError);
          }
          catch(IllegalArgumentException ex) {
            outerError = ex;
            throw b(outerError);
          }
        }
        try {
          args[2] = c(-1444784610 + -(char)-20204, -1444784610 + -(char)-31694, (int)key);
          break thirdSet;
        }
        catch(IllegalArgumentException ex) {
          outerError = ex;
        }
        throw b(outerError);
      }
      RuntimeException failure;
      built:
      {
        String message;
        try {
          message = String.format(format, args);
          switch(code) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              failure = new IllegalArgumentException(message);
              break built;
          }
        }
        catch(IllegalArgumentException ex) {
          throw b(ex);
        }
        failure = new IllegalStateException(message);
      }
      throw failure;
    }
    catch(Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  private static Throwable b(Throwable thrown) {
    return thrown;
  }

  // Decrypts the string table entry selected by the given values and caches it.
  private static String c(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x3053) & 0xffff;
    if(o[slot] == null) {
      char[] chars = i[slot].toCharArray();
      int shift;
      switch(chars[0] & 0xff) {
        case 0: shift = 21; break;
        case 1: shift = 9; break;
        case 2: shift = 69; break;
        case 3: shift = 174; break;
        case 4: shift = 33; break;
        case 5: shift = 71; break;
        case 6: shift = 34; break;
        case 7: shift = 28; break;
        case 8: shift = 144; break;
        case 9: shift = 32; break;
        case 10: shift = 11; break;
        case 11: shift = 191; break;
        case 12: shift = 182; break;
        case 13: shift = 82; break;
        case 14: shift = 134; break;
        case 15: shift = 194; break;
        case 16: shift = 23; break;
        case 17: shift = 19; break;
        case 18: shift = 245; break;
        case 19: shift = 201; break;
        case 20: shift = 94; break;
        case 21: shift = 230; break;
        case 22: shift = 234; break;
        case 23: shift = 208; break;
        case 24: shift = 108; break;
        case 25: shift = 70; break;
        case 26: shift = 244; break;
        case 27: shift = 110; break;
        case 28: shift = 128; break;
        case 29: shift = 2; break;
        case 30: shift = 206; break;
        case 31: shift = 20; break;
        case 32: shift = 253; break;
        case 33: shift = 145; break;
        case 34: shift = 135; break;
        case 35: shift = 105; break;
        case 36: shift = 202; break;
        case 37: shift = 123; break;
        case 38: shift = 249; break;
        case 39: shift = 89; break;
        case 40: shift = 137; break;
        case 41: shift = 183; break;
        case 42: shift = 60; break;
        case 43: shift = 62; break;
        case 44: shift = 5; break;
        case 45: shift = 16; break;
        case 46: shift = 159; break;
        case 47: shift = 95; break;
        case 48: shift = 189; break;
        case 49: shift = 187; break;
        case 50: shift = 118; break;
        case 51: shift = 35; break;
        case 52: shift = 220; break;
        case 53: shift = 77; break;
        case 54: shift = 17; break;
        case 55: shift = 143; break;
        case 56: shift = 30; break;
        case 57: shift = 63; break;
        case 58: shift = 0; break;
        case 59: shift = 18; break;
        case 60: shift = 51; break;
        case 61: shift = 80; break;
        case 62: shift = 122; break;
        case 63: shift = 140; break;
        case 64: shift = 78; break;
        case 65: shift = 196; break;
        case 66: shift = 104; break;
        case 67: shift = 188; break;
        case 68: shift = 50; break;
        case 69: shift = 186; break;
        case 70: shift = 151; break;
        case 71: shift = 209; break;
        case 72: shift = 127; break;
        case 73: shift = 228; break;
        case 74: shift = 226; break;
        case 75: shift = 136; break;
        case 76: shift = 72; break;
        case 77: shift = 243; break;
        case 78: shift = 238; break;
        case 79: shift = 252; break;
        case 80: shift = 170; break;
        case 81: shift = 217; break;
        case 82: shift = 210; break;
        case 83: shift = 153; break;
        case 84: shift = 65; break;
        case 85: shift = 219; break;
        case 86: shift = 49; break;
        case 87: shift = 239; break;
        case 88: shift = 161; break;
        case 89: shift = 169; break;
        case 90: shift = 81; break;
        case 91: shift = 150; break;
        case 92: shift = 27; break;
        case 93: shift = 92; break;
        case 94: shift = 138; break;
        case 95: shift = 139; break;
        case 96: shift = 87; break;
        case 97: shift = 85; break;
        case 98: shift = 13; break;
        case 99: shift = 74; break;
        case 100: shift = 15; break;
        case 101: shift = 193; break;
        case 102: shift = 101; break;
        case 103: shift = 29; break;
        case 104: shift = 141; break;
        case 105: shift = 103; break;
        case 106: shift = 251; break;
        case 107: shift = 204; break;
        case 108: shift = 38; break;
        case 109: shift = 100; break;
        case 110: shift = 237; break;
        case 111: shift = 155; break;
        case 112: shift = 98; break;
        case 113: shift = 57; break;
        case 114: shift = 211; break;
        case 115: shift = 152; break;
        case 116: shift = 116; break;
        case 117: shift = 47; break;
        case 118: shift = 22; break;
        case 119: shift = 12; break;
        case 120: shift = 179; break;
        case 121: shift = 114; break;
        case 122: shift = 197; break;
        case 123: shift = 173; break;
        case 124: shift = 107; break;
        case 125: shift = 88; break;
        case 126: shift = 26; break;
        case 127: shift = 199; break;
        case 128: shift = 59; break;
        case 129: shift = 75; break;
        case 130: shift = 41; break;
        case 131: shift = 216; break;
        case 132: shift = 147; break;
        case 133: shift = 25; break;
        case 134: shift = 246; break;
        case 135: shift = 93; break;
        case 136: shift = 167; break;
        case 137: shift = 190; break;
        case 138: shift = 91; break;
        case 139: shift = 223; break;
        case 140: shift = 96; break;
        case 141: shift = 149; break;
        case 142: shift = 133; break;
        case 143: shift = 250; break;
        case 144: shift = 45; break;
        case 145: shift = 37; break;
        case 146: shift = 162; break;
        case 147: shift = 79; break;
        case 148: shift = 53; break;
        case 149: shift = 31; break;
        case 150: shift = 180; break;
        case 151: shift = 184; break;
        case 152: shift = 115; break;
        case 153: shift = 46; break;
        case 154: shift = 212; break;
        case 155: shift = 113; break;
        case 156: shift = 231; break;
        case 157: shift = 163; break;
        case 158: shift = 168; break;
        case 159: shift = 97; break;
        case 160: shift = 120; break;
        case 161: shift = 254; break;
        case 162: shift = 195; break;
        case 163: shift = 213; break;
        case 164: shift = 236; break;
        case 165: shift = 121; break;
        case 166: shift = 90; break;
        case 167: shift = 222; break;
        case 168: shift = 207; break;
        case 169: shift = 40; break;
        case 170: shift = 203; break;
        case 171: shift = 172; break;
        case 172: shift = 177; break;
        case 173: shift = 126; break;
        case 174: shift = 192; break;
        case 175: shift = 156; break;
        case 176: shift = 43; break;
        case 177: shift = 171; break;
        case 178: shift = 160; break;
        case 179: shift = 129; break;
        case 180: shift = 14; break;
        case 181: shift = 48; break;
        case 182: shift = 198; break;
        case 183: shift = 66; break;
        case 184: shift = 125; break;
        case 185: shift = 242; break;
        case 186: shift = 215; break;
        case 187: shift = 241; break;
        case 188: shift = 99; break;
        case 189: shift = 247; break;
        case 190: shift = 24; break;
        case 191: shift = 4; break;
        case 192: shift = 200; break;
        case 193: shift = 73; break;
        case 194: shift = 1; break;
        case 195: shift = 235; break;
        case 196: shift = 86; break;
        case 197: shift = 61; break;
        case 198: shift = 10; break;
        case 199: shift = 42; break;
        case 200: shift = 232; break;
        case 201: shift = 124; break;
        case 202: shift = 111; break;
        case 203: shift = 6; break;
        case 204: shift = 36; break;
        case 205: shift = 148; break;
        case 206: shift = 84; break;
        case 207: shift = 39; break;
        case 208: shift = 8; break;
        case 209: shift = 56; break;
        case 210: shift = 166; break;
        case 211: shift = 58; break;
        case 212: shift = 255; break;
        case 213: shift = 52; break;
        case 214: shift = 109; break;
        case 215: shift = 221; break;
        case 216: shift = 214; break;
        case 217: shift = 229; break;
        case 218: shift = 119; break;
        case 219: shift = 117; break;
        case 220: shift = 233; break;
        case 221: shift = 175; break;
        case 222: shift = 67; break;
        case 223: shift = 146; break;
        case 224: shift = 165; break;
        case 225: shift = 181; break;
        case 226: shift = 106; break;
        case 227: shift = 164; break;
        case 228: shift = 157; break;
        case 229: shift = 205; break;
        case 230: shift = 7; break;
        case 231: shift = 55; break;
        case 232: shift = 178; break;
        case 233: shift = 176; break;
        case 234: shift = 102; break;
        case 235: shift = 76; break;
        case 236: shift = 130; break;
        case 237: shift = 227; break;
        case 238: shift = 224; break;
        case 239: shift = 3; break;
        case 240: shift = 248; break;
        case 241: shift = 112; break;
        case 242: shift = 68; break;
        case 243: shift = 132; break;
        case 244: shift = 218; break;
        case 245: shift = 225; break;
        case 246: shift = 154; break;
        case 247: shift = 240; break;
        case 248: shift = 185; break;
        case 249: shift = 64; break;
        case 250: shift = 54; break;
        case 251: shift = 131; break;
        case 252: shift = 142; break;
        case 253: shift = 44; break;
        case 254: shift = 158; break;
        default: shift = 83; break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if(evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if(oddMask < 0) {
        oddMask += 256;
      }
      for(int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if(position % 2 == 0) {
          chars[position] = (char)(current ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char)(current ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      o[slot] = new String(chars).intern();
    }
    return o[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
