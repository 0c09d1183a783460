/*
 * RemoteModelProxy implements Session by reaching its fields and collaborators through reflective
 * handles: each handle comes from ReflectionAccess using a numeric id and a long key, and any
 * failure is rethrown unchecked through sneakyThrow. The constructor stores its arguments, asks
 * the host model for a state object and a session from it, then walks an iterator taken from the
 * host and adds each element to a field of this object. Most lookups compare the given session
 * with one returned by a reflective call on this object; on a match they serve it from this
 * object's fields, otherwise they look it up in a map field. Many branches also turn on whether
 * FlagHolder.flags() is null and on the sign of the key. Messages for rejected constructor
 * arguments come from a string table that the static initializer unpacks and decrypt decodes
 * lazily, one entry at a time.
 */
package com.intellij.ide.remote;

import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.ClientSettings;
import com.intellij.ide.remote.Flag;
import com.intellij.ide.remote.Handle;
import com.intellij.ide.remote.SessionListener;
import com.intellij.ide.sharing.ActionSource;
import com.intellij.ide.sharing.ClientHandle;
import com.intellij.ide.sharing.Session;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.sessions.state.Asset;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

public class RemoteModelProxy extends ProxyBase implements Session {
  final HostModel host;
  @NlsSafe
  private final String name;
  private final ClientSession source;
  private final @NotNull ClientHandle context;
  private final @NotNull ActionSource settings;
  private final SessionListener owner;
  /**
   * Not a constructor argument: the constructor sets it from a reflective call on a state object
   * that the host model returns.
   */
  private final ClientSession target;
  /**
   * No code here names this map directly; the constructor adds to a field of this object through a
   * reflective handle instead.
   */
  private final Map<ClientSession, SessionEntry> entries = new HashMap<>();
  /**
   * Holds the chunks the static block unpacks, in unpacking order; decrypt picks one by the index
   * it computes.
   */
  private static final String[] encryptedStrings;
  /**
   * Parallel cache for decrypt, with the same ten slots; a null slot means that entry has not been
   * decoded yet.
   */
  private static final String[] decryptedStrings;

  // Unpacks the encrypted string table in two parts, each with its own chunk key.
  static {
    // Up to ten chunks can be unpacked; count is the next free slot.
    String[] strings = new String[10];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The char's numeric value is used directly as the length of the first chunk.
    char chunkLength = '>';
    // The loop increments offset before each substring, so starting at -1 makes the first chunk
    // begin at 0 and makes each later chunk skip its one-char length prefix.
    int offset = -1;
    int chunkKey = 30;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask repeats every seven positions and is combined with the chunk key; for example,
        // position 8 gives 8 % 7 = 1, so mask 42, and with chunk key 30 the char is XORed with 30
        // ^ 42 = 52.
        switch (pos % 7) {
          case 0:
            mask = 97;
            break;
          case 1:
            mask = 42;
            break;
          case 2:
            mask = 21;
            break;
          case 3:
            mask = 59;
            break;
          case 4:
            mask = 54;
            break;
          case 5:
            mask = 48;
            break;
          default:
            mask = 36;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (chunkKey ^ mask));
        pos++;
      } while (pos < chars.length);
      // Interning lets decoded chunks share instances with equal string constants elsewhere.
      strings[count++] = new String(chars).intern();
      // After a chunk, offset points at the char holding the next chunk's length; if it is still
      // inside the packed string, that char becomes the new length and the loop reads the next
      // chunk.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // When the first packed string is used up, the second one is loaded with its own first
      // length and key; once the second is used up, lastPart ends the loop.
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u001a';
      offset = -1;
      chunkKey = 37;
      lastPart = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[10];
  }

  /**
   * Copies the arguments into fields, then uses reflective calls to set target and to fill this
   * object from the entries the host model yields. A null context or settings is rejected before
   * anything is stored.
   */
  RemoteModelProxy(HostModel host, String name, @NotNull ClientSession source, @NotNull ClientHandle context, long key,
                   @NlsContexts.DetailedDescription ActionSource settings,
                   @NlsContexts.DetailedDescription SessionListener owner, String encrypted) {
    super(host, encrypted);
    // Each reflective call below receives its own key, made by XORing the caller's key with a
    // fixed constant, so a single key argument feeds every call.
    long hostKey = key ^ 0x98297e47d3eL;
    long targetKey = key ^ 0x3c149953659aL;
    long entryKey = key ^ 0x4ebd718c2a10L;
    Flag[] flags = FlagHolder.flags();
    // failWith always throws; indices 0 and 1 fall into its default branches, which build a
    // three-argument message and throw IllegalArgumentException.
    if (context == null) failWith(0);
    if (settings == null) failWith(1);
    this.host = host;
    try {
      this.name = name;
      this.source = source;
      this.context = context;
      this.settings = settings;
      this.owner = owner;
      // The host is first asked for a state object, and target is the session that a reflective
      // call on that state object returns.
      Object hostState = invoke(ReflectionAccess.method(414334532503675743L, key), host, ReflectionAccess.args(hostKey));
      this.target = (ClientSession) invoke(ReflectionAccess.method(367267533698416318L, key), hostState,
          ReflectionAccess.args(targetKey));
      // The host field read here yields an Iterator through a no-argument reflective call, and the
      // loop below walks it.
      Object hostEntries = ReflectionAccess.field(430963294371546587L, key).get(host);
      Iterator iterator = (Iterator) invoke(ReflectionAccess.method(375104811382066542L, key), hostEntries,
          ReflectionAccess.noArgs());
      // Each pass asks the iterator, through a reflective boolean call, whether more elements
      // remain, and the constructor returns as soon as none do; the loop condition is re-read from
      // FlagHolder.flags(), so with null flags at most one element is handled.
      do {
        boolean hasNext = (Boolean) invoke(ReflectionAccess.method(376040953853874777L, key), iterator,
            ReflectionAccess.noArgs());
        if (!hasNext) {
          return;
        }
        SessionEntry entry = (SessionEntry) invoke(ReflectionAccess.method(374977767340011895L, key), iterator,
            ReflectionAccess.noArgs());
        // For each element, a reflective method on a field of this object receives two values: one
        // derived from the element with its own key, and the element itself.
        Object ownEntries = ReflectionAccess.field(417316614708719429L, key).get(this);
        Object entrySession = invoke(ReflectionAccess.method(429691070058541399L, key), entry,
            ReflectionAccess.args(entryKey));
        invoke(ReflectionAccess.method(375186523451291451L, key), ownEntries, ReflectionAccess.args(entrySession, entry));
      } while (flags != null);
    } catch (Throwable e) {
      // Any failure, including reflective ones, leaves the constructor as an unchecked throw, so
      // construction either finishes or fails with the original exception.
      throw sneakyThrow(e);
    }
  }

  @Override
  public ClientSession getParent(long key) {
    // Reads a field through reflection and returns it when it is non-null or when flags are null;
    // otherwise the result of a reflective call on this object with a derived key is returned
    // instead.
    try {
      long parentKey = key ^ 0x45de836110eL;
      Flag[] flags = FlagHolder.flags();
      ClientSession parent = (ClientSession) ReflectionAccess.field(1169925349114697110L, key).get(this);
      if (flags == null || parent != null) {
        return parent;
      }
      return (ClientSession) invoke(ReflectionAccess.method(1168772812686867114L, key), this,
          ReflectionAccess.args(parentKey));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  @NotNull
  public ClientHandle getContext(long key) {
    try {
      // With a non-negative key, a null handle triggers a static reflective call given index 2,
      // one of the indices 2 to 4 that failWith turns into IllegalStateException. With a negative
      // key the value is returned unchecked.
      ClientHandle handle = (ClientHandle) ReflectionAccess.field(170570170586036627L, key).get(this);
      if (key >= 0L && handle == null) {
        invoke(ReflectionAccess.method(168967297173168203L, key), null, ReflectionAccess.args(2));
      }
      return handle;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  @NotNull
  public ActionSource getSettings(long key) {
    try {
      // Same pattern as getContext, with index 3 passed to the static reflective call when the
      // field is null and the key is non-negative.
      ActionSource s = (ActionSource) ReflectionAccess.field(-342903318658223037L, key).get(this);
      if (key >= 0L && s == null) {
        invoke(ReflectionAccess.method(-344515662238131925L, key), null, ReflectionAccess.args(3));
      }
      return s;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public ClientSession getHost(long key) {
    try {
      // A single reflective field read; the key only selects the handle.
      return (ClientSession) ReflectionAccess.field(86462665389326130L, key).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public Collection collectItems(long key) {
    try {
      // The map field yields its values through a no-argument call, and a static reflective method
      // receives those values and produces the returned Collection.
      Object map = ReflectionAccess.field(4259443470596428179L, key).get(this);
      Object values = invoke(ReflectionAccess.method(4258279916153899439L, key), map, ReflectionAccess.noArgs());
      return (Collection) invoke(ReflectionAccess.method(4258342329047444425L, key), null,
          ReflectionAccess.args(values));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public ClientSettings findRoute(long key, ClientSession target) {
    try {
      // Derived keys are split where a callee takes them in two parts: the top 16 bits as a short
      // and the low 48 bits as a long. For example, 0x0001_0000_0000_0005 gives a high part of 1
      // and a low part of 5.
      long parentKey = key ^ 0x50cb171054b0L;
      long routeKey = key ^ 0x4d2538b22d70L;
      long handleKey = key ^ 0x3dee37d85c83L;
      int handleKeyHigh = (int) (handleKey >>> 48);
      // Shifting left 16 and then unsigned right 16 clears the top 16 bits, leaving only the low
      // 48.
      long handleKeyLow = handleKey << 16 >>> 16;
      long infoKey = key ^ 0x237ff6867220L;
      long flagKey = key ^ 0x7a41ecfa0f4eL;
      long settingsKey = key ^ 0x791beca82d8aL;
      int settingsKeyHigh = (int) (settingsKey >>> 48);
      long settingsKeyLow = settingsKey << 16 >>> 16;
      Flag[] flags = FlagHolder.flags();
      Object found;
      // With null flags, target itself is cast to SessionEntry in place of a lookup.
      if (flags == null) {
        found = target;
      } else if (target.equals((ClientSession) invoke(ReflectionAccess.method(6162617781829500692L, key), this,
          ReflectionAccess.args(parentKey)))) {
        Object current = ReflectionAccess.field(6162470017532708328L, key).get(this);
        return (ClientSettings) invoke(ReflectionAccess.method(6164943728061018897L, key), current,
            ReflectionAccess.args(routeKey));
      } else {
        // Otherwise target is looked up in a map field; a missing entry makes the method return
        // null.
        Object map = ReflectionAccess.field(6162296376295341835L, key).get(this);
        found = invoke(ReflectionAccess.method(6147138326440395116L, key), map, ReflectionAccess.args(target));
      }
      SessionEntry entry = (SessionEntry) found;
      if (entry != null) {
        Handle handle = (Handle) invoke(ReflectionAccess.method(6165124748947900698L, key), entry,
            ReflectionAccess.args((short) handleKeyHigh, handleKeyLow));
        short settingsPart = (short) settingsKeyHigh;
        Object info = invoke(ReflectionAccess.method(6162853809877707607L, key), entry, ReflectionAccess.args(infoKey));
        boolean flag = (Boolean) invoke(ReflectionAccess.method(6162710119425682432L, key), info,
            ReflectionAccess.args(flagKey));
        // The new ClientSettings carries target, the split settings key, the handle and a flag
        // read from the entry's info object, with a fixed true in between.
        return new ClientSettings(target, settingsPart, handle, settingsKeyLow, true, flag);
      }
      return null;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public boolean hasEntry(long key, ClientSession session) {
    try {
      long entryKey = key ^ 0x158c0009c9ccL;
      int entryKeyHigh = (int) (entryKey >>> 48);
      long entryKeyLow = entryKey << 16 >>> 16;
      Flag[] flags = FlagHolder.flags();
      // The entry is looked up by session in a map field, and the boolean result comes from a
      // reflective call on that entry.
      Object map = ReflectionAccess.field(-1417824152064358691L, key).get(this);
      SessionEntry entry = (SessionEntry) invoke(ReflectionAccess.method(-1398022263309731654L, key), map,
          ReflectionAccess.args(session));
      // With a non-positive key, the flags array itself serves as the argument array, and the
      // early false return for a missing entry is skipped.
      Object[] callArgs = flags;
      // With a positive key and non-null flags, a missing entry returns false before any call is
      // made on it.
      if (key > 0L) {
        if (flags != null && entry == null) {
          return false;
        }
        callArgs = ReflectionAccess.args((short) entryKeyHigh, entryKeyLow);
      }
      return (Boolean) invoke(ReflectionAccess.method(-1418436301488420676L, key), entry, callArgs);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  @NotNull
  public Collection getChildren(long key, ClientSession session) {
    try {
      long parentKey = key ^ 0x684ccbb69868L;
      long childrenKey = key ^ 0x2dcceed8638L;
      Flag[] flags = FlagHolder.flags();
      Object found;
      // The node is resolved as in findRoute: with null flags the session itself is used; a
      // session equal to the one a reflective call on this object returns reads the node from a
      // field of this object; any other session is looked up in the map field.
      if (flags == null) {
        found = session;
      } else if (session.equals((ClientSession) invoke(ReflectionAccess.method(-7395406745434770484L, key), this,
          ReflectionAccess.args(parentKey)))) {
        Object current = ReflectionAccess.field(-7395678788363843280L, key).get(this);
        found = ReflectionAccess.field(-7386558586955958789L, key).get(current);
      } else {
        Object map = ReflectionAccess.field(-7395782086643911725L, key).get(this);
        found = invoke(ReflectionAccess.method(-7379362141078450764L, key), map, ReflectionAccess.args(session));
      }
      SessionNode node = (SessionNode) found;
      Collection children;
      // With a positive key, non-null flags and no node, the list returned by a static no-argument
      // reflective call is used in place of the node's children.
      if (key > 0L && flags != null && node == null) {
        children = (List) invoke(ReflectionAccess.method(-7397192790246185464L, key), null, ReflectionAccess.noArgs());
      } else {
        Object[] callArgs = flags;
        if (key > 0L) {
          callArgs = ReflectionAccess.args(childrenKey);
        }
        children = (Collection) invoke(ReflectionAccess.method(-7387402744408900844L, key), node, callArgs);
      }
      // A positive key with a null result triggers the static reflective call with index 4, which,
      // like 2 and 3, is an index failWith maps to IllegalStateException.
      if (key > 0L && children == null) {
        invoke(ReflectionAccess.method(-7395114834103452852L, key), null, ReflectionAccess.args(4));
      }
      return children;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public ClientSettings activate(ClientSession session, long key, Handle handle) {
    try {
      // Each derived key is used by exactly one reflective call below; the ones also split into a
      // high short and a low 48-bit part go to callees that take the key in two parts.
      long parentKey = key ^ 0x29b08a16427cL;
      long checkKey = key ^ 0x1c6baf5b2b95L;
      long infoKey = key ^ 0x4b5717ac3aecL;
      long acceptKey = key ^ 0xce3098948feL;
      int acceptKeyHigh = (int) (acceptKey >>> 48);
      long acceptKeyLow = acceptKey << 16 >>> 16;
      long refreshKey = key ^ 0x57bf370b6de1L;
      long entryKey = key ^ 0x10dc1c7482b6L;
      long nodeKey = key ^ 0x1a786df13a9bL;
      int nodeKeyHigh = (int) (nodeKey >>> 48);
      long nodeKeyLow = nodeKey << 16 >>> 16;
      long connectKey = key ^ 0x427f8c392f42L;
      long successKey = key ^ 0x74a1baf7d79cL;
      long historyKey = key ^ 0x27312e63074bL;
      long updateKey = key ^ 0x5783fe4b9c30L;
      long notifyKey = key ^ 0x34f1b79ae591L;
      int notifyKeyHigh = (int) (notifyKey >>> 48);
      long notifyKeyLow = notifyKey << 16 >>> 16;
      long finishKey = key ^ 0x797b9d0616ccL;
      Flag[] flags = FlagHolder.flags();
      ClientSession parent = (ClientSession) invoke(ReflectionAccess.method(4848825676095416792L, key), this,
          ReflectionAccess.args(parentKey));
      // The session equal to the one a reflective call on this object returns is handled
      // separately: its node comes from a field of an object held in this, while every other node
      // comes from the map field.
      boolean isParent = session.equals(parent);
      SessionNode node;
      if (isParent) {
        Object current = ReflectionAccess.field(4848411624363414308L, key).get(this);
        node = (SessionNode) ReflectionAccess.field(4857675243285655535L, key).get(current);
      } else {
        Object map = ReflectionAccess.field(4848308188627642823L, key).get(this);
        node = (SessionNode) invoke(ReflectionAccess.method(4864869215316563872L, key), map,
            ReflectionAccess.args(session));
      }
      // Leaving this block by break, early or late, still falls through to the final reflective
      // call on this object, so the method returns that call's ClientSettings in every path that
      // does not throw.
      activation:
      {
        // With a non-negative key, a missing node skips all activation work.
        if (key >= 0L && node == null) {
          break activation;
        }
        // A LocalHandle with a positive key and non-null flags takes the check path below and
        // never reaches the generic activation; in every other case the choice between the two
        // activation calls depends on whether the node is a SessionEntry or on the handle type.
        boolean useEntry = handle instanceof LocalHandle;
        if (key > 0L && flags != null) {
          if (useEntry) {
            // This is the same field id as the one read for the parent's node, so all host calls
            // in this method go to that one object.
            Object host = ReflectionAccess.field(4848411624363414308L, key).get(this);
            // Three checks must pass in order: a boolean check on the host; for any session other
            // than the parent, whether the host knows the session's info; and then an accept call
            // that receives the node, the split key and a Date made from the application's build
            // time in epoch milliseconds.
            boolean allowed = (Boolean) invoke(ReflectionAccess.method(4857611123672325248L, key), host,
                ReflectionAccess.args(checkKey));
            if (!allowed) {
              break activation;
            }
            if (!isParent) {
              host = ReflectionAccess.field(4848411624363414308L, key).get(this);
              Object info = invoke(ReflectionAccess.method(4869676438884096151L, key), session,
                  ReflectionAccess.args(infoKey));
              boolean known = (Boolean) invoke(ReflectionAccess.method(4858065042598791827L, key), host,
                  ReflectionAccess.args(info));
              if (!known) {
                break activation;
              }
            }
            host = ReflectionAccess.field(4848411624363414308L, key).get(this);
            boolean accepted = (Boolean) invoke(ReflectionAccess.method(4860421840481864412L, key), host,
                ReflectionAccess.args(node, (short) acceptKeyHigh,
                    new Date(ApplicationInfoImpl.getShadowInstance().getBuildTime().toInstant().toEpochMilli()),
                    acceptKeyLow));
            // Only an accepted node triggers the refresh call, and the block is left either way.
            if (accepted) {
              host = ReflectionAccess.field(4848411624363414308L, key).get(this);
              invoke(ReflectionAccess.method(4848378216318702644L, key), host, ReflectionAccess.args(refreshKey));
            }
            break activation;
          }
          useEntry = node instanceof SessionEntry;
        }
        Object host = ReflectionAccess.field(4848411624363414308L, key).get(this);
        ActiveSession result;
        // Entries are activated through one host method given the entry, handle and key; other
        // nodes first yield an info object, which a second host method receives with the handle.
        if (useEntry) {
          result = (ActiveSession) invoke(ReflectionAccess.method(4849089006854467023L, key), host,
              ReflectionAccess.args((SessionEntry) node, handle, entryKey, null));
        } else {
          Object nodeInfo = invoke(ReflectionAccess.method(4847540754942088416L, key), node,
              ReflectionAccess.args((short) nodeKeyHigh, nodeKeyLow));
          result = (ActiveSession) invoke(ReflectionAccess.method(4859208774053256845L, key), host,
              ReflectionAccess.args(nodeInfo, connectKey, handle));
        }
        // Nothing further happens unless the result reports success through a reflective boolean
        // call.
        boolean succeeded = (Boolean) invoke(ReflectionAccess.method(4857874404587722230L, key), result,
            ReflectionAccess.args(successKey));
        if (succeeded) {
          Asset asset = (Asset) invoke(ReflectionAccess.method(4858360153419998338L, key), handle,
              ReflectionAccess.noArgs());
          // With a negative key, only the asset is fetched from the handle, and the block ends
          // without the update, notify and refresh calls.
          if (key < 0L) {
            break activation;
          }
          if (flags != null) {
            // The node update runs for non-parent sessions and, with a positive key, for the
            // parent as well. A history record, stamped with the current time, is written only
            // when the session is the parent, the result is identical to a value from a static
            // field, and the handle gave a non-null asset.
            if (!isParent || key > 0L) {
              if (isParent && result == (ActiveSession) ReflectionAccess.field(4862852408405983926L, key).get(null)
                  && asset != null) {
                host = ReflectionAccess.field(4848411624363414308L, key).get(this);
                Object history = ReflectionAccess.field(4862284367886109574L, key).get(host);
                Object info = invoke(ReflectionAccess.method(4869676438884096151L, key), session,
                    ReflectionAccess.args(infoKey));
                invoke(ReflectionAccess.method(4872641190072053760L, key), history,
                    ReflectionAccess.args(info, asset, new Date(), historyKey));
              }
              invoke(ReflectionAccess.method(4859279887474981178L, key), node,
                  ReflectionAccess.args(updateKey, handle, true));
            }
            // The notify call runs on every successful activation with non-null flags, and the
            // refresh call runs after it even when flags are null.
            host = ReflectionAccess.field(4848411624363414308L, key).get(this);
            invoke(ReflectionAccess.method(4862257386708655306L, key), host,
                ReflectionAccess.args(true, null, (short) notifyKeyHigh, notifyKeyLow));
          }
          host = ReflectionAccess.field(4848411624363414308L, key).get(this);
          invoke(ReflectionAccess.method(4848378216318702644L, key), host, ReflectionAccess.args(refreshKey));
        }
      }
      return (ClientSettings) invoke(ReflectionAccess.method(4849118451572078056L, key), this,
          ReflectionAccess.args(finishKey, session));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public String getLabel(ClientSession reference) {
    try {
      // Uses a fixed key, since no key is passed in; all derived keys below come from it.
      long key = 121509753680118L;
      long parentKey = key ^ 0x48d88e33706aL;
      long infoKey = key ^ 0x3b6c6fa556faL;
      long labelKey = key ^ 0x58e4b4bc91b2L;
      long fallbackKey = key ^ 0x173e25174211L;
      Flag[] flags = FlagHolder.flags();
      String label = null;
      lookup:
      {
        Object found;
        // With null flags, the reference itself is treated as the entry.
        if (flags == null) {
          found = reference;
        } else if (reference.equals((ClientSession) invoke(ReflectionAccess.method(8168434795778464718L, key), this,
            ReflectionAccess.args(parentKey)))) {
          // A reference equal to the session a reflective call on this object returns takes its
          // label directly from a field of this object.
          label = (String) ReflectionAccess.field(8167964591885653337L, key).get(this);
          break lookup;
        } else {
          Object map = ReflectionAccess.field(8169186625769806801L, key).get(this);
          found = invoke(ReflectionAccess.method(8184480534022874550L, key), map, ReflectionAccess.args(reference));
        }
        SessionEntry entry = (SessionEntry) found;
        // A missing entry leaves label null, so the fallback below is used.
        if (flags != null && entry == null) {
          break lookup;
        }
        Object info = invoke(ReflectionAccess.method(8168618163769921421L, key), entry, ReflectionAccess.args(infoKey));
        label = (String) invoke(ReflectionAccess.method(8168828556083781911L, key), info,
            ReflectionAccess.args(labelKey));
      }
      // With null flags a null label is returned as is; otherwise a missing label is replaced by
      // the result of a reflective call on the reference itself.
      if (flags == null || label != null) {
        return label;
      }
      return (String) invoke(ReflectionAccess.method(8174720546818928069L, key), reference,
          ReflectionAccess.args(fallbackKey));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public void removeEntry(ClientSession parent, short keyHigh, long keyLow) {
    try {
      // The key is rebuilt from the high short part and the low 48 bits.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long childrenKey = key ^ 0x501aa63127d4L;
      long prepareKey = key ^ 0x6fe6c3e3d215L;
      long updateKey = key ^ 0x2eaaa994cf93L;
      int updateKeyHigh = (int) (updateKey >>> 48);
      long updateKeyLow = updateKey << 16 >>> 16;
      long assetKey = key ^ 0x6c0299e401f4L;
      long removeKey = key ^ 0x11e6e791fdc0L;
      long cleanupKey = key ^ 0x4659d09a9021L;
      Flag[] flags = FlagHolder.flags();
      try {
        // The children come from a reflective call on this object given the parent, and the first
        // iterator comes from a no-argument call on that collection.
        Collection children = (Collection) invoke(ReflectionAccess.method(-4717119385140281399L, key), this,
            ReflectionAccess.args(childrenKey, parent));
        Object iterator = invoke(ReflectionAccess.method(-4719903557437278338L, key), children,
            ReflectionAccess.noArgs());
        Object hasMore = null;
        boolean checked;
        // First pass: prepares every child, ignoring any failure.
        prepare:
        while (true) {
          Object current = null;
          boolean exhausted;
          if ((Boolean) invoke(ReflectionAccess.method(-4722627310640682725L, key), iterator,
              ReflectionAccess.noArgs())) {
            current = invoke(ReflectionAccess.method(-4722555890929382859L, key), iterator,
                ReflectionAccess.noArgs());
            exhausted = false;
          } else {
            exhausted = true;
          }
          // The inner loop handles one element, or the end of the iteration; continue prepare
          // fetches the next element, and break prepare hands control to the second pass with
          // checked telling it whether hasMore is already set.
          while (true) {
            if (!exhausted) {
              Handle child = (Handle) current;
              // A failure in one child's prepare call is swallowed, so the remaining children are
              // still visited.
              try {
                invoke(ReflectionAccess.method(-4717095042929786032L, key), child, ReflectionAccess.args(prepareKey));
                hasMore = flags;
                if (keyLow <= 0L) {
                  checked = true;
                  break prepare;
                }
                if (hasMore == null) {
                  checked = false;
                  break prepare;
                }
              } catch (Throwable ignored) {
              }
              if (flags == null) {
                exhausted = true;
                continue;
              }
              continue prepare;
            }
            // Once the first iterator is exhausted, a new one is taken from the same collection,
            // so with a non-negative keyLow the second pass starts again from the first child.
            current = invoke(ReflectionAccess.method(-4719903557437278338L, key), children,
                ReflectionAccess.noArgs());
            if (keyLow < 0L) {
              exhausted = false;
              continue;
            }
            iterator = current;
            checked = false;
            break prepare;
          }
        }
        // Second pass: updates each child and removes the first one whose asset check fails.
        while (true) {
          // checked false means hasMore is stale, so the iterator is asked again before the next
          // child is read.
          if (!checked) {
            hasMore = invoke(ReflectionAccess.method(-4722627310640682725L, key), iterator, ReflectionAccess.noArgs());
            checked = true;
            continue;
          }
          if (!(Boolean) hasMore) {
            break;
          }
          Handle child = (Handle) invoke(ReflectionAccess.method(-4722555890929382859L, key), iterator,
              ReflectionAccess.noArgs());
          // Each child is updated with the split key before its asset is read, so every child
          // reached in this pass is updated whether or not it is removed.
          invoke(ReflectionAccess.method(-4706510839784395457L, key), child,
              ReflectionAccess.args((short) updateKeyHigh, updateKeyLow));
          Asset asset = (Asset) invoke(ReflectionAccess.method(-4707302609875953342L, key), child,
              ReflectionAccess.noArgs());
          if (flags == null) {
            return;
          }
          Object[] assetArgs = flags;
          // With a non-negative keyLow, a child without an asset is skipped; otherwise the asset's
          // boolean check decides whether the child stays.
          if (keyLow >= 0L) {
            if (asset == null) {
              checked = false;
              continue;
            }
            assetArgs = ReflectionAccess.args(assetKey);
          }
          boolean kept = (Boolean) invoke(ReflectionAccess.method(-4730138622027575002L, key), asset, assetArgs);
          // The first child whose check fails is removed through a reflective call on this object
          // with the parent and that child, and the pass ends there.
          if (!kept) {
            invoke(ReflectionAccess.method(-4716972375724270720L, key), this,
                ReflectionAccess.args(parent, removeKey, child));
            if (keyHigh < 0) {
              return;
            }
            break;
          }
          checked = false;
        }
      } catch (Throwable e) {
        // The cleanup call on the same field also runs when the passes throw, before the exception
        // goes on.
        Object cleanup = ReflectionAccess.field(-4717215727849853212L, key).get(this);
        invoke(ReflectionAccess.method(-4717248299349120524L, key), cleanup, ReflectionAccess.args(cleanupKey));
        throw e;
      }
      // On normal completion, the same cleanup call runs once after both passes.
      Object cleanup = ReflectionAccess.field(-4717215727849853212L, key).get(this);
      invoke(ReflectionAccess.method(-4717248299349120524L, key), cleanup, ReflectionAccess.args(cleanupKey));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public void scheduleStartup(long key, boolean caught) {
    try {
      Flag[] flags = FlagHolder.flags();
      // The returns below depend only on flags, so the deferred value is read before that check.
      CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
      if (flags == null) {
        return;
      }
      // When caught is set, the startup deferred is completed with false unless it has already
      // completed. A later completion attempt does not override an earlier one.
      if (caught) {
        if (key <= 0L || isInitialStart != null) {
          if (!isInitialStart.isCompleted()) {
            isInitialStart.complete(false);
          }
        }
      }
      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      // The lambda captures caught, so refreshState receives the same flag on the executor thread,
      // not the calling thread.
      invoke(ReflectionAccess.method(694707327076217944L, key), executor,
          ReflectionAccess.args((Runnable) () -> refreshState(caught)));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private void refreshState(boolean noSwitch) {
    try {
      // A fixed key, because the method runs from a Runnable that has no key to pass on.
      long key = 131589304872036L;
      long stateKey = key ^ 0x65792cfab211L;
      long resetKey = key ^ 0x20548e743521L;
      long fallbackKey = key ^ 0xb566952f422L;
      long settingsKey = key ^ 0x4c1b95e09538L;
      long assetKey = key ^ 0x76ba6312cf65L;
      long validKey = key ^ 0x5a14e2152b0L;
      long infoKey = key ^ 0x798d9b578d9cL;
      long idKey = key ^ 0x331227f89468L;
      long registerKey = key ^ 0x1760655c2290L;
      long startKey = key ^ 0x4cb487ce4b15L;
      int startKeyHigh = (int) (startKey >>> 48);
      long startKeyLow = startKey << 16 >>> 16;
      long submitKey = key ^ 0x7a14a2b9dc83L;
      long failureKey = key ^ 0x7f7e73c0e35L;
      int failureKeyHigh = (int) (failureKey >>> 48);
      long failureKeyLow = failureKey << 16 >>> 16;
      long doneKey = key ^ 0x577f4d51458fL;
      int doneKeyHigh = (int) (doneKey >>> 48);
      long doneKeyLow = doneKey << 16 >>> 16;
      Flag[] flags = FlagHolder.flags();
      Object host = ReflectionAccess.field(-1311254571974460000L, key).get(this);
      // The host's state object is reset before any other step, so even the early return paths run
      // after the reset.
      Object state = invoke(ReflectionAccess.method(-1312426494666121901L, key), host, ReflectionAccess.args(stateKey));
      invoke(ReflectionAccess.method(-1312517634135407812L, key), state, ReflectionAccess.args(resetKey));
      // With non-null flags and noSwitch set, the host's fallback call runs and nothing is
      // started.
      if (flags != null && noSwitch) {
        host = ReflectionAccess.field(-1311254571974460000L, key).get(this);
        invoke(ReflectionAccess.method(-1361613620154639640L, key), host, ReflectionAccess.args(fallbackKey));
        return;
      }
      Predicate predicate = (Predicate<Asset>) RemoteModelProxy::matchesType;
      host = ReflectionAccess.field(-1311254571974460000L, key).get(this);
      ClientSettings route = (ClientSettings) invoke(ReflectionAccess.method(-1313284627413349543L, key), host,
          ReflectionAccess.args(settingsKey));
      Asset asset = (Asset) invoke(ReflectionAccess.method(-1360578661237362674L, key), route,
          ReflectionAccess.args(assetKey));
      // The asset is accepted when it passes the predicate and either is not valid or is valid and
      // is accepted by the host's registry under the route's id. A null asset, or one that fails
      // the predicate, leads to the fallback call and a return.
      if (flags != null) {
        boolean accepted = false;
        if (asset != null && (Boolean) invoke(ReflectionAccess.method(-1312636457332868969L, key), predicate,
            ReflectionAccess.args(asset))) {
          accepted = true;
          boolean valid = (Boolean) invoke(ReflectionAccess.method(-1360295583021694366L, key), asset,
              ReflectionAccess.args(validKey));
          if (valid) {
            host = ReflectionAccess.field(-1311254571974460000L, key).get(this);
            Object registry = ReflectionAccess.field(-1297540706279234302L, key).get(host);
            Object info = invoke(ReflectionAccess.method(-1360493385975834952L, key), route,
                ReflectionAccess.args(infoKey));
            Object routeId = invoke(ReflectionAccess.method(-1364334850545142253L, key), info,
                ReflectionAccess.args(idKey));
            accepted = (Boolean) invoke(ReflectionAccess.method(-1312256893044137636L, key), registry,
                ReflectionAccess.args(routeId, registerKey, asset));
          }
        }
        if (!accepted) {
          host = ReflectionAccess.field(-1311254571974460000L, key).get(this);
          invoke(ReflectionAccess.method(-1361613620154639640L, key), host, ReflectionAccess.args(fallbackKey));
          return;
        }
      }
      HostModel model;
      try {
        model = (HostModel) ReflectionAccess.field(-1311254571974460000L, key).get(this);
        if (flags != null) {
          host = ReflectionAccess.field(-1311254571974460000L, key).get(this);
          // The start request is built by the host from false, the predicate and the split key;
          // the model then submits it, and a result that reports not started triggers the host's
          // failure call.
          Object request = invoke(ReflectionAccess.method(-1297514903919300018L, key), host,
              ReflectionAccess.args(false, predicate, (short) startKeyHigh, startKeyLow));
          Object submitted = invoke(ReflectionAccess.method(-1313563066568667045L, key), model,
              ReflectionAccess.args(request, submitKey));
          boolean started = (Boolean) invoke(ReflectionAccess.method(-1361773119760522049L, key), submitted,
              ReflectionAccess.noArgs());
          if (!started) {
            host = ReflectionAccess.field(-1311254571974460000L, key).get(this);
            invoke(ReflectionAccess.method(-1312312132029931568L, key), host,
                ReflectionAccess.args((short) failureKeyHigh, failureKeyLow));
          }
        }
      } catch (Throwable e) {
        // If starting throws, the done call runs on the host with a field value of this object
        // before the exception is rethrown, so the done call is made on the failure path as well.
        host = ReflectionAccess.field(-1311254571974460000L, key).get(this);
        invoke(ReflectionAccess.method(-1301346821774662358L, key), host, ReflectionAccess.args((short) doneKeyHigh,
            doneKeyLow, ReflectionAccess.field(-1312153974705195639L, key).get(this)));
        throw e;
      }
      // On the normal path, model is read again from the host field before the done call, when
      // flags are non-null.
      if (flags != null) {
        model = (HostModel) ReflectionAccess.field(-1311254571974460000L, key).get(this);
      }
      invoke(ReflectionAccess.method(-1301346821774662358L, key), model, ReflectionAccess.args((short) doneKeyHigh,
          doneKeyLow, ReflectionAccess.field(-1312153974705195639L, key).get(this)));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static boolean matchesType(Asset asset) {
    try {
      long key = 30283402651463L;
      long badgeKey = key ^ 0x4b2a6f9ebb7cL;
      Flag[] flags = FlagHolder.flags();
      // With null flags, the result is simply whether the asset is a Badge.
      boolean isBadge = asset instanceof Badge;
      if (flags == null) {
        return isBadge;
      }
      // Non-Badge assets always match; a Badge matches only if its reflective boolean check is
      // true.
      if (!isBadge) {
        return true;
      }
      Badge badge = (Badge) asset;
      return (Boolean) invoke(ReflectionAccess.method(2797621111544517760L, key), badge,
          ReflectionAccess.args(badgeKey));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static void failWith(int index) {
    try {
      long key = 8424149130438L;
      Flag[] flags = FlagHolder.flags();
      String format;
      // Indices 2 to 4 share one message format and the others share another; the first argument
      // passed to decrypt picks the table entry and the second feeds the decoding key.
      switch (index) {
        case 2:
        case 3:
        case 4:
          format = decrypt(1718327700 - (char) -195, -1718327700 - -(char) -16013, (int) key);
          break;
        default:
          format = decrypt(1718327700 - (char) -194, 1718327700 - (char) -4032, (int) key);
          break;
      }
      int size;
      if (flags == null) {
        size = index;
      } else {
        // With non-null flags, indices 2 to 4 get two parameters and every other index gets three,
        // which fits the parameters filled below.
        switch (index) {
          case 2:
          case 3:
          case 4:
            size = 2;
            break;
          default:
            size = 3;
            break;
        }
      }
      Object[] params = new Object[size];
      if (flags != null) {
        switch (index) {
          case 1:
            params[0] = decrypt(1718327700 - (char) -193, -1718196630 + -(char) -5286, (int) key);
            break;
          case 2:
          case 3:
          case 4:
            params[0] = decrypt(1718327700 - (char) -190, -1718327700 - -(char) -14341, (int) key);
            break;
          default:
            params[0] = decrypt(1718327700 - (char) -192, 1718327700 - (char) -4954, (int) key);
            break;
        }
      }
      // With non-null flags, each case sets params[1] once and breaks; with null flags the cases
      // fall through, so the last assignment reached decides the value.
      switch (index) {
        default:
          params[1] = decrypt(1718327700 - (char) -191, 1718327700 - (char) -14648, (int) key);
          if (flags != null) {
            break;
          }
        case 2:
          params[1] = decrypt(1718327700 - (char) -188, -1718327700 - -(char) -5466, (int) key);
          if (flags != null) {
            break;
          }
        case 3:
          params[1] = decrypt(1718327700 - (char) -189, 1718327700 - (char) -7298, (int) key);
          if (flags != null) {
            break;
          }
        case 4:
          params[1] = decrypt(1718327700 - (char) -202, 1718327700 - (char) -1326, (int) key);
      }
      // Only indices outside 2 to 4 have a third parameter.
      switch (index) {
        case 2:
        case 3:
        case 4:
          break;
        default:
          params[2] = decrypt(1718327700 - (char) -203, -1718327700 - -(char) -9657, (int) key);
          break;
      }
      String message = String.format(format, params);
      RuntimeException exception;
      // Indices 2 to 4 produce IllegalStateException, and all other indices produce
      // IllegalArgumentException.
      switch (index) {
        case 2:
        case 3:
        case 4:
          exception = new IllegalStateException(message);
          break;
        default:
          exception = new IllegalArgumentException(message);
          break;
      }
      throw exception;
    } catch (Throwable e) {
      // The exception built above passes through here unchanged, since sneakyThrow rethrows it as
      // is.
      throw sneakyThrow(e);
    }
  }

  // Invokes reflectively and rethrows the exception thrown by the target itself.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      // Other reflective failures, such as IllegalAccessException or an argument mismatch, are not
      // unwrapped and propagate as they are.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decrypts a table entry once and caches the result.
  private static String decrypt(int id, int mask, int key) {
    // Only the low 16 bits of id ^ key ^ 0x690 are kept, so a combined value of 0x10003 gives
    // index 3. The result must fall within the ten-slot table, or the array access throws.
    int index = (id ^ key ^ 0x690) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The low byte of the first encoded char selects a shift from a fixed table covering all 256
      // byte values.
      switch (chars[0] & 0xff) {
        case 0: shift = 196; break;
        case 1: shift = 209; break;
        case 2: shift = 154; break;
        case 3: shift = 89; break;
        case 4: shift = 138; break;
        case 5: shift = 165; break;
        case 6: shift = 200; break;
        case 7: shift = 208; break;
        case 8: shift = 164; break;
        case 9: shift = 40; break;
        case 10: shift = 107; break;
        case 11: shift = 254; break;
        case 12: shift = 95; break;
        case 13: shift = 232; break;
        case 14: shift = 54; break;
        case 15: shift = 207; break;
        case 16: shift = 73; break;
        case 17: shift = 28; break;
        case 18: shift = 68; break;
        case 19: shift = 177; break;
        case 20: shift = 79; break;
        case 21: shift = 215; break;
        case 22: shift = 81; break;
        case 23: shift = 99; break;
        case 24: shift = 34; break;
        case 25: shift = 114; break;
        case 26: shift = 105; break;
        case 27: shift = 47; break;
        case 28: shift = 53; break;
        case 29: shift = 110; break;
        case 30: shift = 129; break;
        case 31: shift = 170; break;
        case 32: shift = 1; break;
        case 33: shift = 216; break;
        case 34: shift = 212; break;
        case 35: shift = 172; break;
        case 36: shift = 145; break;
        case 37: shift = 197; break;
        case 38: shift = 30; break;
        case 39: shift = 16; break;
        case 40: shift = 176; break;
        case 41: shift = 252; break;
        case 42: shift = 185; break;
        case 43: shift = 4; break;
        case 44: shift = 61; break;
        case 45: shift = 133; break;
        case 46: shift = 97; break;
        case 47: shift = 218; break;
        case 48: shift = 118; break;
        case 49: shift = 78; break;
        case 50: shift = 22; break;
        case 51: shift = 76; break;
        case 52: shift = 221; break;
        case 53: shift = 77; break;
        case 54: shift = 9; break;
        case 55: shift = 253; break;
        case 56: shift = 249; break;
        case 57: shift = 48; break;
        case 58: shift = 230; break;
        case 59: shift = 148; break;
        case 60: shift = 15; break;
        case 61: shift = 244; break;
        case 62: shift = 243; break;
        case 63: shift = 152; break;
        case 64: shift = 32; break;
        case 65: shift = 70; break;
        case 66: shift = 103; break;
        case 67: shift = 178; break;
        case 68: shift = 51; break;
        case 69: shift = 205; break;
        case 70: shift = 66; break;
        case 71: shift = 219; break;
        case 72: shift = 55; break;
        case 73: shift = 238; break;
        case 74: shift = 58; break;
        case 75: shift = 121; break;
        case 76: shift = 147; break;
        case 77: shift = 92; break;
        case 78: shift = 235; break;
        case 79: shift = 239; break;
        case 80: shift = 142; break;
        case 81: shift = 229; break;
        case 82: shift = 87; break;
        case 83: shift = 127; break;
        case 84: shift = 251; break;
        case 85: shift = 52; break;
        case 86: shift = 233; break;
        case 87: shift = 49; break;
        case 88: shift = 246; break;
        case 89: shift = 157; break;
        case 90: shift = 100; break;
        case 91: shift = 10; break;
        case 92: shift = 24; break;
        case 93: shift = 192; break;
        case 94: shift = 224; break;
        case 95: shift = 135; break;
        case 96: shift = 214; break;
        case 97: shift = 8; break;
        case 98: shift = 39; break;
        case 99: shift = 5; break;
        case 100: shift = 85; break;
        case 101: shift = 12; break;
        case 102: shift = 43; break;
        case 103: shift = 19; break;
        case 104: shift = 80; break;
        case 105: shift = 109; break;
        case 106: shift = 248; break;
        case 107: shift = 149; break;
        case 108: shift = 44; break;
        case 109: shift = 25; break;
        case 110: shift = 134; break;
        case 111: shift = 123; break;
        case 112: shift = 203; break;
        case 113: shift = 98; break;
        case 114: shift = 56; break;
        case 115: shift = 50; break;
        case 116: shift = 199; break;
        case 117: shift = 20; break;
        case 118: shift = 191; break;
        case 119: shift = 184; break;
        case 120: shift = 2; break;
        case 121: shift = 59; break;
        case 122: shift = 94; break;
        case 123: shift = 225; break;
        case 124: shift = 182; break;
        case 125: shift = 116; break;
        case 126: shift = 23; break;
        case 127: shift = 132; break;
        case 128: shift = 14; break;
        case 129: shift = 65; break;
        case 130: shift = 255; break;
        case 131: shift = 57; break;
        case 132: shift = 186; break;
        case 133: shift = 41; break;
        case 134: shift = 198; break;
        case 135: shift = 163; break;
        case 136: shift = 17; break;
        case 137: shift = 236; break;
        case 138: shift = 161; break;
        case 139: shift = 96; break;
        case 140: shift = 179; break;
        case 141: shift = 227; break;
        case 142: shift = 250; break;
        case 143: shift = 194; break;
        case 144: shift = 188; break;
        case 145: shift = 72; break;
        case 146: shift = 113; break;
        case 147: shift = 146; break;
        case 148: shift = 204; break;
        case 149: shift = 156; break;
        case 150: shift = 67; break;
        case 151: shift = 187; break;
        case 152: shift = 226; break;
        case 153: shift = 217; break;
        case 154: shift = 21; break;
        case 155: shift = 210; break;
        case 156: shift = 126; break;
        case 157: shift = 69; break;
        case 158: shift = 71; break;
        case 159: shift = 180; break;
        case 160: shift = 90; break;
        case 161: shift = 35; break;
        case 162: shift = 111; break;
        case 163: shift = 173; break;
        case 164: shift = 241; break;
        case 165: shift = 83; break;
        case 166: shift = 117; break;
        case 167: shift = 139; break;
        case 168: shift = 153; break;
        case 169: shift = 46; break;
        case 170: shift = 171; break;
        case 171: shift = 102; break;
        case 172: shift = 167; break;
        case 173: shift = 88; break;
        case 174: shift = 29; break;
        case 175: shift = 101; break;
        case 176: shift = 240; break;
        case 177: shift = 189; break;
        case 178: shift = 75; break;
        case 179: shift = 166; break;
        case 180: shift = 151; break;
        case 181: shift = 119; break;
        case 182: shift = 234; break;
        case 183: shift = 108; break;
        case 184: shift = 211; break;
        case 185: shift = 62; break;
        case 186: shift = 130; break;
        case 187: shift = 11; break;
        case 188: shift = 141; break;
        case 189: shift = 231; break;
        case 190: shift = 228; break;
        case 191: shift = 169; break;
        case 192: shift = 245; break;
        case 193: shift = 31; break;
        case 194: shift = 195; break;
        case 195: shift = 60; break;
        case 196: shift = 86; break;
        case 197: shift = 36; break;
        case 198: shift = 27; break;
        case 199: shift = 144; break;
        case 200: shift = 6; break;
        case 201: shift = 38; break;
        case 202: shift = 64; break;
        case 203: shift = 137; break;
        case 204: shift = 104; break;
        case 205: shift = 7; break;
        case 206: shift = 84; break;
        case 207: shift = 150; break;
        case 208: shift = 37; break;
        case 209: shift = 136; break;
        case 210: shift = 112; break;
        case 211: shift = 158; break;
        case 212: shift = 120; break;
        case 213: shift = 181; break;
        case 214: shift = 159; break;
        case 215: shift = 91; break;
        case 216: shift = 175; break;
        case 217: shift = 237; break;
        case 218: shift = 122; break;
        case 219: shift = 247; break;
        case 220: shift = 140; break;
        case 221: shift = 33; break;
        case 222: shift = 160; break;
        case 223: shift = 193; break;
        case 224: shift = 125; break;
        case 225: shift = 0; break;
        case 226: shift = 222; break;
        case 227: shift = 74; break;
        case 228: shift = 93; break;
        case 229: shift = 128; break;
        case 230: shift = 13; break;
        case 231: shift = 106; break;
        case 232: shift = 42; break;
        case 233: shift = 155; break;
        case 234: shift = 206; break;
        case 235: shift = 18; break;
        case 236: shift = 82; break;
        case 237: shift = 45; break;
        case 238: shift = 3; break;
        case 239: shift = 220; break;
        case 240: shift = 213; break;
        case 241: shift = 162; break;
        case 242: shift = 190; break;
        case 243: shift = 174; break;
        case 244: shift = 143; break;
        case 245: shift = 183; break;
        case 246: shift = 26; break;
        case 247: shift = 223; break;
        case 248: shift = 124; break;
        case 249: shift = 168; break;
        case 250: shift = 202; break;
        case 251: shift = 242; break;
        case 252: shift = 115; break;
        case 253: shift = 131; break;
        case 254: shift = 63; break;
        default: shift = 201; break;
      }
      // Both starting keys subtract the shift modulo 256. For example, a low byte of 16 with shift
      // 40 gives 16 - 40 = -24, plus 256 = 232. The even key comes from the low byte of mask ^ key
      // and the odd key from the second byte.
      int mixed = mask ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each char, its key is rotated
      // right by 3 within eight bits and XORed with the decoded char; for example, key 0x01
      // rotates to 0x20. Each char therefore depends on all earlier chars of the same parity.
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // The decoded string is stored, so later calls with the same index return the cached value
      // without decoding again.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generic erasure makes the cast unchecked, so checked throwables escape without a throws
    // clause. The RuntimeException return type exists only so callers can write throw
    // sneakyThrow(e); the method never returns normally.
    throw (T) thrown;
  }
}
