package com.intellij.account;

import com.intellij.ide.Y.N.Fi;
import com.intellij.ide.Y.N.Fv;
import com.intellij.ide.Y.N.YI;
import com.intellij.ide.Y.N.Yp;
import com.intellij.ide.Y.Z.FB;
import com.intellij.ide.Y.a;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.codeWithMe.model.k;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountInfoFactory {
  private static int[] state;

  private static final String[] encryptedStrings;

  private static final String[] stringCache;

  // Decodes the packed string table in two parts, each with its own key.
  static {
    String[] decoded = new String[23];
    int count = 0;
    setState(new int[1]);
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u0006';
    int offset = -1;
    int xorKey = 75;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 26;
            break;
          case 1:
            mask = 23;
            break;
          case 2:
            mask = 125;
            break;
          case 3:
            mask = 59;
            break;
          case 4:
            mask = 49;
            break;
          case 5:
            mask = 113;
            break;
          default:
            mask = 108;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (xorKey ^ mask));
        pos++;
      } while (pos < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      chunkLength = '\u001e';
      offset = -1;
      xorKey = 29;
      lastPart = true;
    }
    encryptedStrings = decoded;
    stringCache = new String[23];
  }

  @Nullable
  public static JBAccountInfoService.JBAData readAccountData(@Nullable FB fb, long key) {
    try {
      long loginNameKey = key ^ 0x62b9afcfcba5L;
      int loginNameKeyHigh = (int) (loginNameKey >>> 48);
      long loginNameKeyLow = loginNameKey << 16 >>> 16;
      long emailKey = key ^ 0x5f7a6e247cc7L;
      long displayNameKey = key ^ 0x3437dededf00L;
      int[] current = getState();
      if (current != null && fb == null) {
        return null;
      }
      Object[] idArgs = k.d();
      Method idGetter = k.d(8606162505129595066L, key);
      String accountId;
      try {
        accountId = (String) idGetter.invoke(fb, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (accountId == null) {
        return null;
      }
      Object[] loginNameArgs = k.a((short) loginNameKeyHigh, loginNameKeyLow);
      Method loginNameGetter = k.d(8595796950412045683L, key);
      String loginName;
      try {
        loginName = (String) loginNameGetter.invoke(fb, loginNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] emailArgs = k.a(emailKey);
      Method emailGetter = k.d(8426625381435631558L, key);
      String email;
      try {
        email = (String) emailGetter.invoke(fb, emailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] displayNameArgs = k.a(displayNameKey);
      Method displayNameGetter = k.d(8600413809064328914L, key);
      String displayName;
      try {
        displayName = (String) displayNameGetter.invoke(fb, displayNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new JBAccountInfoService.JBAData(accountId, loginName, email, displayName);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public static JBAccountInfoService.LicenseListResult.LicenseList readLicenseList(@NotNull Fv fv, long key) {
    try {
      Object licenses = fv;
      if (key >= 0L) {
        Object[] args = k.d();
        Method getter = k.d(5562065716461107250L, key);
        try {
          licenses = getter.invoke(fv, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List<?> licenseList = (List<?>) licenses;
      List<JBAccountInfoService.JbaLicense> converted = ContainerUtil.map(licenseList, item -> toLicense((Yp) item));
      return new JBAccountInfoService.LicenseListResult.LicenseList(converted);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaLicense readLicense(@NotNull Yp yp, long key) {
    try {
      long idKey = key ^ 0x4a0327dfe115L;
      long codeKey = key ^ 0x399d09bfff5L;
      long kindKey = key ^ 0x484cc2ddc5eL;
      long typeKey = key ^ 0x645375f74f54L;
      long packKey = key ^ 0x742911b2ae30L;
      long ownerKey = key ^ 0x7e4a50850690L;
      long dateKey = key ^ 0x127c9c84a690L;
      int dateKeyHigh = (int) (dateKey >>> 48);
      long dateKeyLow = dateKey << 16 >>> 16;
      int[] current = getState();
      Object[] idArgs = k.a(idKey);
      Method idGetter = k.d(-3019389331505565076L, key);
      String licenseId;
      try {
        licenseId = (String) idGetter.invoke(yp, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] codeArgs = k.a(codeKey);
      Method codeGetter = k.d(-3061652257370034951L, key);
      String productCode;
      try {
        productCode = (String) codeGetter.invoke(yp, codeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] kindArgs = k.a(yp, kindKey);
      Method kindReader = k.d(-2887980222045710979L, key);
      JBAccountInfoService.LicenseKind kind;
      try {
        kind = (JBAccountInfoService.LicenseKind) kindReader.invoke(null, kindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = k.a(typeKey, yp);
      Method typeReader = k.d(-2888007364302989941L, key);
      JBAccountInfoService.LicenseeType licenseeType;
      try {
        licenseeType = (JBAccountInfoService.LicenseeType) typeReader.invoke(null, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] packArgs = k.a(yp, packKey);
      Method packReader = k.d(-2888382491264069939L, key);
      JBAccountInfoService.LicensePack pack;
      try {
        pack = (JBAccountInfoService.LicensePack) packReader.invoke(null, packArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] ownerArgs = k.a(ownerKey);
      Method ownerGetter = k.d(-3039123277183226610L, key);
      String licensedTo;
      try {
        licensedTo = (String) ownerGetter.invoke(yp, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dateArgs = k.a((short) dateKeyHigh, dateKeyLow);
      Method dateGetter = k.d(-3008298720297093788L, key);
      Date date;
      try {
        date = (Date) dateGetter.invoke(yp, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Instant expiration;
      if (current != null && date == null) {
        expiration = null;
      } else {
        expiration = date.toInstant();
      }
      JBAccountInfoService.JbaLicense license = new JBAccountInfoService.JbaLicense(licenseId, productCode, kind,
          licenseeType, pack, licensedTo, expiration);
      int[] marker = current;
      if (key >= 0L) {
        if (marker != null) {
          return license;
        }
        marker = new int[2];
      }
      a.F(marker);
      return license;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicensePack readLicensePack(@NotNull Yp yp, long key) {
    try {
      long allProductsKey = key ^ 0x4977a3d76026L;
      int allProductsKeyHigh = (int) (allProductsKey >>> 48);
      long allProductsKeyLow = allProductsKey << 16 >>> 16;
      long ultimateKey = key ^ 0x3878fc02f9c6L;
      long studentKey = key ^ 0x780f0bab985cL;
      int[] current = getState();
      JBAccountInfoService.LicensePack pack;
      done: {
        Object[] allProductsArgs = k.a((short) allProductsKeyHigh, allProductsKeyLow);
        Method allProductsCheck = k.d(8780492157975057632L, key);
        boolean matches;
        try {
          matches = (Boolean) allProductsCheck.invoke(yp, allProductsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && current != null) {
          if (matches) {
            pack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
            break done;
          }
          Object[] ultimateArgs = k.a(ultimateKey);
          Method ultimateCheck = k.d(8780542626248426127L, key);
          try {
            matches = (Boolean) ultimateCheck.invoke(yp, ultimateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (current != null) {
          if (matches) {
            pack = JBAccountInfoService.LicensePack.DOTULTIMATE;
            break done;
          }
          Object[] studentArgs = k.a(studentKey);
          Method studentCheck = k.d(8778937199874273962L, key);
          try {
            matches = (Boolean) studentCheck.invoke(yp, studentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (matches) {
          pack = JBAccountInfoService.LicensePack.STUDENT;
          if (key <= 0L || current != null) {
            break done;
          }
        }
        pack = JBAccountInfoService.LicensePack.NONE;
      }
      return pack;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseeType readLicenseeType(@NotNull long key, @NotNull Yp yp) {
    try {
      long companyKey = key ^ 0x5d2e492bab0fL;
      long individualKey = key ^ 0x21b1cafb2991L;
      long secondIndividualKey = key ^ 0x1cb59eb8ae8bL;
      long studentKey = key ^ 0x1d60481b04c2L;
      int studentKeyHigh = (int) (studentKey >>> 48);
      long studentKeyLow = studentKey << 16 >>> 16;
      long classroomKey = key ^ 0x66b7bbb8254eL;
      int[] current = getState();
      JBAccountInfoService.LicenseeType type;
      done: {
        Object[] companyArgs = k.a(companyKey);
        Method companyCheck = k.d(-7444052312252361232L, key);
        boolean matches;
        try {
          matches = (Boolean) companyCheck.invoke(yp, companyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && current != null) {
          if (matches) {
            type = JBAccountInfoService.LicenseeType.COMPANY;
            break done;
          }
          Object[] individualArgs = k.a(individualKey);
          Method individualCheck = k.d(-7443962899505221935L, key);
          try {
            matches = (Boolean) individualCheck.invoke(yp, individualArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (matches) {
            type = JBAccountInfoService.LicenseeType.INDIVIDUAL;
            break done;
          }
          Object[] secondIndividualArgs = k.a(secondIndividualKey);
          Method secondIndividualCheck = k.d(-7443898705493742180L,
              key);
          try {
            matches = (Boolean) secondIndividualCheck.invoke(yp, secondIndividualArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (key >= 0L && current != null) {
          if (matches) {
            type = JBAccountInfoService.LicenseeType.INDIVIDUAL;
            break done;
          }
          Object[] studentArgs = k.a((short) studentKeyHigh, studentKeyLow);
          Method studentCheck = k.d(-7444437629835752728L, key);
          try {
            matches = (Boolean) studentCheck.invoke(yp, studentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (current != null) {
          if (matches) {
            type = JBAccountInfoService.LicenseeType.STUDENT;
            break done;
          }
          Object[] classroomArgs = k.a(classroomKey);
          Method classroomCheck = k.d(-7444373357166161999L, key);
          try {
            matches = (Boolean) classroomCheck.invoke(yp, classroomArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (matches) {
          type = JBAccountInfoService.LicenseeType.CLASSROOM;
          if (key <= 0L || current != null) {
            break done;
          }
        }
        type = JBAccountInfoService.LicenseeType.UNKNOWN;
      }
      return type;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseKind readLicenseKind(@NotNull Yp yp, long key) {
    try {
      long detailsKey = key ^ 0x44ccd5903eb6L;
      long renderKey = key ^ 0x77ed07da41c0L;
      int[] current = getState();
      String kindMarker;
      if (current != null && !(yp instanceof Fi)) {
        kindMarker = "";
      } else {
        Fi source = (Fi) yp;
        Object[] detailsArgs = k.a(detailsKey);
        Method detailsGetter = k.d(678083796434605603L, key);
        Object details;
        try {
          details = detailsGetter.invoke(source, detailsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] renderArgs = k.a(new YI(), renderKey);
        Method renderer = k.d(678345945147026432L, key);
        Object rendered;
        try {
          rendered = renderer.invoke(details, renderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        kindMarker = String.valueOf(rendered);
      }
      boolean matches = kindMarker.startsWith(decryptString(898222710 + 11311, 898222710 - 1549, (int) key));
      if (key > 0L && current != null) {
        if (matches) {
          return JBAccountInfoService.LicenseKind.TRIAL;
        }
        matches = kindMarker.startsWith(decryptString(898222710 + 11310, 898222710 - 5932, (int) key));
      }
      if (matches) {
        return JBAccountInfoService.LicenseKind.FREE;
      }
      return JBAccountInfoService.LicenseKind.STANDARD;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaServiceConfiguration readServiceConfiguration(long key) throws IOException {
    try {
      long baseUrlKey = key ^ 0x5ad9f9771dffL;
      long loginUrlKey = key ^ 0x515720d35d9dL;
      long clientIdKey = key ^ 0xb7bd0e31b40L;
      long configKey = key ^ 0x1fdf2a423035L;
      int configKeyHigh = (int) (configKey >>> 48);
      long configKeyLow = configKey << 16 >>> 16;
      long providersKey = key ^ 0x18df9719f68eL;
      Object[] baseUrlArgs = k.a(baseUrlKey);
      Method baseUrlGetter = k.d(6537415258334561303L, key);
      String baseUrl;
      try {
        baseUrl = (String) baseUrlGetter.invoke(null, baseUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] loginUrlArgs = k.a(loginUrlKey);
      Method loginUrlGetter = k.d(6590303425521265852L, key);
      String loginUrl;
      try {
        loginUrl = (String) loginUrlGetter.invoke(null, loginUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clientIdArgs = k.a(clientIdKey);
      Method clientIdGetter = k.d(6522646955831685201L, key);
      String clientId;
      try {
        clientId = (String) clientIdGetter.invoke(null, clientIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] configArgs = k.a((short) configKeyHigh, configKeyLow);
      Method configGetter = k.d(6596742846261194226L, key);
      Object config;
      try {
        config = configGetter.invoke(null, configArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] providersArgs = k.a(providersKey);
      Method providersGetter = k.d(6487186930587971153L, key);
      List<?> providers;
      try {
        providers = (List<?>) providersGetter.invoke(config, providersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      List<JBAccountInfoService.JbaOAuthProvider> converted = ContainerUtil.map(providers,
          item -> readOAuthProvider((com.jetbrains.Y.F.FB) item));
      return new JBAccountInfoService.JbaServiceConfiguration(baseUrl, loginUrl, clientId, converted);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JBAccountInfoService.JbaOAuthProvider readOAuthProvider(@NotNull com.jetbrains.Y.F.FB fb) {
    try {
      long key = 101737187201183L;
      long idKey = key ^ 0x3586bd8284e7L;
      long nameKey = key ^ 0x58ee2173fc8dL;
      long urlKey = key ^ 0x25960244394cL;
      long iconKey = key ^ 0xbbbf9b71f74L;
      int iconKeyHigh = (int) (iconKey >>> 48);
      long iconKeyLow = iconKey << 16 >>> 16;
      Object[] idArgs = k.a(idKey);
      Method idGetter = k.d(6021715335252554135L, key);
      String providerId;
      try {
        providerId = (String) idGetter.invoke(fb, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = k.a(nameKey);
      Method nameGetter = k.d(5982687989276212591L, key);
      String providerName;
      try {
        providerName = (String) nameGetter.invoke(fb, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = k.a(urlKey);
      Method urlGetter = k.d(5982293091896232818L, key);
      String providerUrl;
      try {
        providerUrl = (String) urlGetter.invoke(fb, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iconArgs = k.a((short) iconKeyHigh, iconKeyLow);
      Method iconGetter = k.d(5982636339541796738L, key);
      String providerIcon;
      try {
        providerIcon = (String) iconGetter.invoke(fb, iconArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new JBAccountInfoService.JbaOAuthProvider(providerId, providerName, providerUrl, providerIcon);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  private static String loadStringOrNull(long key) {
    try {
      long valueKey = key ^ 0x756dc623c9d5L;
      int valueKeyHigh = (int) (valueKey >>> 48);
      long valueKeyLow = valueKey << 16 >>> 16;
      try {
        Object[] args = k.a((short) valueKeyHigh, valueKeyLow);
        Method loader = k.d(4741150992308723570L, key);
        try {
          return (String) loader.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        return null;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void notifyAuthStateChanged(@Nullable long key, @Nullable JBAccountInfoService.JBAData data) {
    try {
      int[] current = getState();
      Application application = ApplicationManager.getApplication();
      Object target = application;
      if (current != null) {
        if (target == null) {
          return;
        }
        Object[] args = k.d();
        Method busGetter = k.d(-6419284709224112680L, key);
        MessageBus bus;
        try {
          bus = (MessageBus) busGetter.invoke(application, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        target = bus.syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
      }
      ((JBAccountInfoService.AuthStateListener) target).authStateChanged(data);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public static a lookupService(short keyPrefix, long key) {
    try {
      long fullKey = (long) keyPrefix << 48 | key << 16 >>> 16;
      long checkKey = fullKey ^ 0xfaeeacf5942L;
      int checkKeyHigh = (int) (checkKey >>> 48);
      long checkKeyLow = checkKey << 16 >>> 16;
      long serviceKey = fullKey ^ 0x602ea1aa8598L;
      Object[] checkArgs = k.a((short) checkKeyHigh, checkKeyLow);
      Method check = k.d(-2444374797311435001L, fullKey);
      boolean available;
      try {
        available = (Boolean) check.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!available) {
        throw new IllegalStateException(decryptString(398321730 - (char) -14647, -398321730 - -(char) -28982, (int) fullKey));
      }
      Object[] serviceArgs = k.a(serviceKey);
      Method serviceGetter = k.d(-2398082326133649687L, fullKey);
      try {
        return (a) serviceGetter.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void checkIdentifier(@NotNull long key, @NotNull String identifier) {
    try {
      int[] current = getState();
      char[] chars = identifier.toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
        char c = chars[index];
        if (key >= 0L && current != null) {
          if (c != '_' && !Character.isLetterOrDigit(c)) {
            throw new IllegalArgumentException(decryptString(1095876270 + 23828, 1095876270 + (char) -23854,
                (int) key) + identifier);
          }
          index++;
        }
        if (current == null) {
          break;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static JBAccountInfoService.JbaLicense toLicense(Yp yp) {
    try {
      long key = 3805421691298L;
      Object[] args = k.a(yp, key ^ 0x5ed0029535efL);
      Method reader = k.d(-2158381674690220606L, key);
      try {
        return (JBAccountInfoService.JbaLicense) reader.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void setState(int[] value) {
    state = value;
  }

  public static int[] getState() {
    return state;
  }

  // Decrypts an entry of the string table on first use and caches it.
  private static String decryptString(int id, int seed, int key) {
    int slot = (id ^ key ^ 0xfffffeb6) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 13;
          break;
        case 1:
          shift = 224;
          break;
        case 2:
          shift = 241;
          break;
        case 3:
          shift = 26;
          break;
        case 4:
          shift = 98;
          break;
        case 5:
          shift = 192;
          break;
        case 6:
          shift = 25;
          break;
        case 7:
          shift = 145;
          break;
        case 8:
          shift = 164;
          break;
        case 9:
          shift = 90;
          break;
        case 10:
          shift = 127;
          break;
        case 11:
          shift = 222;
          break;
        case 12:
          shift = 29;
          break;
        case 13:
          shift = 239;
          break;
        case 14:
          shift = 101;
          break;
        case 15:
          shift = 69;
          break;
        case 16:
          shift = 66;
          break;
        case 17:
          shift = 42;
          break;
        case 18:
          shift = 133;
          break;
        case 19:
          shift = 179;
          break;
        case 20:
          shift = 149;
          break;
        case 21:
          shift = 33;
          break;
        case 22:
          shift = 52;
          break;
        case 23:
          shift = 46;
          break;
        case 24:
          shift = 159;
          break;
        case 25:
          shift = 143;
          break;
        case 26:
          shift = 63;
          break;
        case 27:
          shift = 160;
          break;
        case 28:
          shift = 53;
          break;
        case 29:
          shift = 125;
          break;
        case 30:
          shift = 229;
          break;
        case 31:
          shift = 116;
          break;
        case 32:
          shift = 38;
          break;
        case 33:
          shift = 121;
          break;
        case 34:
          shift = 231;
          break;
        case 35:
          shift = 174;
          break;
        case 36:
          shift = 169;
          break;
        case 37:
          shift = 245;
          break;
        case 38:
          shift = 62;
          break;
        case 39:
          shift = 135;
          break;
        case 40:
          shift = 243;
          break;
        case 41:
          shift = 0;
          break;
        case 42:
          shift = 54;
          break;
        case 43:
          shift = 14;
          break;
        case 44:
          shift = 93;
          break;
        case 45:
          shift = 251;
          break;
        case 46:
          shift = 240;
          break;
        case 47:
          shift = 148;
          break;
        case 48:
          shift = 19;
          break;
        case 49:
          shift = 37;
          break;
        case 50:
          shift = 173;
          break;
        case 51:
          shift = 236;
          break;
        case 52:
          shift = 50;
          break;
        case 53:
          shift = 206;
          break;
        case 54:
          shift = 96;
          break;
        case 55:
          shift = 114;
          break;
        case 56:
          shift = 134;
          break;
        case 57:
          shift = 18;
          break;
        case 58:
          shift = 49;
          break;
        case 59:
          shift = 103;
          break;
        case 60:
          shift = 1;
          break;
        case 61:
          shift = 172;
          break;
        case 62:
          shift = 34;
          break;
        case 63:
          shift = 185;
          break;
        case 64:
          shift = 61;
          break;
        case 65:
          shift = 237;
          break;
        case 66:
          shift = 158;
          break;
        case 67:
          shift = 210;
          break;
        case 68:
          shift = 248;
          break;
        case 69:
          shift = 198;
          break;
        case 70:
          shift = 252;
          break;
        case 71:
          shift = 187;
          break;
        case 72:
          shift = 65;
          break;
        case 73:
          shift = 166;
          break;
        case 74:
          shift = 216;
          break;
        case 75:
          shift = 139;
          break;
        case 76:
          shift = 115;
          break;
        case 77:
          shift = 176;
          break;
        case 78:
          shift = 44;
          break;
        case 79:
          shift = 189;
          break;
        case 80:
          shift = 238;
          break;
        case 81:
          shift = 223;
          break;
        case 82:
          shift = 183;
          break;
        case 83:
          shift = 178;
          break;
        case 84:
          shift = 140;
          break;
        case 85:
          shift = 12;
          break;
        case 86:
          shift = 9;
          break;
        case 87:
          shift = 92;
          break;
        case 88:
          shift = 182;
          break;
        case 89:
          shift = 207;
          break;
        case 90:
          shift = 74;
          break;
        case 91:
          shift = 142;
          break;
        case 92:
          shift = 110;
          break;
        case 93:
          shift = 141;
          break;
        case 94:
          shift = 201;
          break;
        case 95:
          shift = 109;
          break;
        case 96:
          shift = 175;
          break;
        case 97:
          shift = 78;
          break;
        case 98:
          shift = 124;
          break;
        case 99:
          shift = 104;
          break;
        case 100:
          shift = 204;
          break;
        case 101:
          shift = 162;
          break;
        case 102:
          shift = 226;
          break;
        case 103:
          shift = 71;
          break;
        case 104:
          shift = 58;
          break;
        case 105:
          shift = 4;
          break;
        case 106:
          shift = 60;
          break;
        case 107:
          shift = 163;
          break;
        case 108:
          shift = 181;
          break;
        case 109:
          shift = 209;
          break;
        case 110:
          shift = 88;
          break;
        case 111:
          shift = 10;
          break;
        case 112:
          shift = 233;
          break;
        case 113:
          shift = 77;
          break;
        case 114:
          shift = 221;
          break;
        case 115:
          shift = 17;
          break;
        case 116:
          shift = 59;
          break;
        case 117:
          shift = 85;
          break;
        case 118:
          shift = 253;
          break;
        case 119:
          shift = 156;
          break;
        case 120:
          shift = 200;
          break;
        case 121:
          shift = 47;
          break;
        case 122:
          shift = 225;
          break;
        case 123:
          shift = 219;
          break;
        case 124:
          shift = 188;
          break;
        case 125:
          shift = 39;
          break;
        case 126:
          shift = 80;
          break;
        case 127:
          shift = 193;
          break;
        case 128:
          shift = 147;
          break;
        case 129:
          shift = 75;
          break;
        case 130:
          shift = 35;
          break;
        case 131:
          shift = 20;
          break;
        case 132:
          shift = 56;
          break;
        case 133:
          shift = 24;
          break;
        case 134:
          shift = 171;
          break;
        case 135:
          shift = 128;
          break;
        case 136:
          shift = 68;
          break;
        case 137:
          shift = 106;
          break;
        case 138:
          shift = 167;
          break;
        case 139:
          shift = 11;
          break;
        case 140:
          shift = 15;
          break;
        case 141:
          shift = 132;
          break;
        case 142:
          shift = 7;
          break;
        case 143:
          shift = 16;
          break;
        case 144:
          shift = 235;
          break;
        case 145:
          shift = 195;
          break;
        case 146:
          shift = 144;
          break;
        case 147:
          shift = 242;
          break;
        case 148:
          shift = 217;
          break;
        case 149:
          shift = 6;
          break;
        case 150:
          shift = 137;
          break;
        case 151:
          shift = 151;
          break;
        case 152:
          shift = 97;
          break;
        case 153:
          shift = 23;
          break;
        case 154:
          shift = 83;
          break;
        case 155:
          shift = 130;
          break;
        case 156:
          shift = 94;
          break;
        case 157:
          shift = 161;
          break;
        case 158:
          shift = 230;
          break;
        case 159:
          shift = 87;
          break;
        case 160:
          shift = 228;
          break;
        case 161:
          shift = 22;
          break;
        case 162:
          shift = 48;
          break;
        case 163:
          shift = 99;
          break;
        case 164:
          shift = 55;
          break;
        case 165:
          shift = 107;
          break;
        case 166:
          shift = 8;
          break;
        case 167:
          shift = 28;
          break;
        case 168:
          shift = 150;
          break;
        case 169:
          shift = 105;
          break;
        case 170:
          shift = 152;
          break;
        case 171:
          shift = 155;
          break;
        case 172:
          shift = 218;
          break;
        case 173:
          shift = 79;
          break;
        case 174:
          shift = 32;
          break;
        case 175:
          shift = 227;
          break;
        case 176:
          shift = 131;
          break;
        case 177:
          shift = 5;
          break;
        case 178:
          shift = 212;
          break;
        case 179:
          shift = 117;
          break;
        case 180:
          shift = 41;
          break;
        case 181:
          shift = 249;
          break;
        case 182:
          shift = 120;
          break;
        case 183:
          shift = 112;
          break;
        case 184:
          shift = 64;
          break;
        case 185:
          shift = 202;
          break;
        case 186:
          shift = 45;
          break;
        case 187:
          shift = 211;
          break;
        case 188:
          shift = 180;
          break;
        case 189:
          shift = 122;
          break;
        case 190:
          shift = 157;
          break;
        case 191:
          shift = 186;
          break;
        case 192:
          shift = 84;
          break;
        case 193:
          shift = 246;
          break;
        case 194:
          shift = 67;
          break;
        case 195:
          shift = 208;
          break;
        case 196:
          shift = 199;
          break;
        case 197:
          shift = 81;
          break;
        case 198:
          shift = 190;
          break;
        case 199:
          shift = 215;
          break;
        case 200:
          shift = 250;
          break;
        case 201:
          shift = 113;
          break;
        case 202:
          shift = 213;
          break;
        case 203:
          shift = 30;
          break;
        case 204:
          shift = 82;
          break;
        case 205:
          shift = 170;
          break;
        case 206:
          shift = 123;
          break;
        case 207:
          shift = 57;
          break;
        case 208:
          shift = 203;
          break;
        case 209:
          shift = 86;
          break;
        case 210:
          shift = 72;
          break;
        case 211:
          shift = 205;
          break;
        case 212:
          shift = 136;
          break;
        case 213:
          shift = 234;
          break;
        case 214:
          shift = 76;
          break;
        case 215:
          shift = 118;
          break;
        case 216:
          shift = 254;
          break;
        case 217:
          shift = 43;
          break;
        case 218:
          shift = 119;
          break;
        case 219:
          shift = 184;
          break;
        case 220:
          shift = 146;
          break;
        case 221:
          shift = 232;
          break;
        case 222:
          shift = 255;
          break;
        case 223:
          shift = 100;
          break;
        case 224:
          shift = 2;
          break;
        case 225:
          shift = 138;
          break;
        case 226:
          shift = 191;
          break;
        case 227:
          shift = 214;
          break;
        case 228:
          shift = 102;
          break;
        case 229:
          shift = 108;
          break;
        case 230:
          shift = 154;
          break;
        case 231:
          shift = 194;
          break;
        case 232:
          shift = 220;
          break;
        case 233:
          shift = 40;
          break;
        case 234:
          shift = 153;
          break;
        case 235:
          shift = 177;
          break;
        case 236:
          shift = 3;
          break;
        case 237:
          shift = 126;
          break;
        case 238:
          shift = 31;
          break;
        case 239:
          shift = 196;
          break;
        case 240:
          shift = 244;
          break;
        case 241:
          shift = 21;
          break;
        case 242:
          shift = 27;
          break;
        case 243:
          shift = 168;
          break;
        case 244:
          shift = 70;
          break;
        case 245:
          shift = 129;
          break;
        case 246:
          shift = 111;
          break;
        case 247:
          shift = 51;
          break;
        case 248:
          shift = 165;
          break;
        case 249:
          shift = 91;
          break;
        case 250:
          shift = 89;
          break;
        case 251:
          shift = 247;
          break;
        case 252:
          shift = 36;
          break;
        case 253:
          shift = 197;
          break;
        case 254:
          shift = 73;
          break;
        default:
          shift = 95;
          break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        char c = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
