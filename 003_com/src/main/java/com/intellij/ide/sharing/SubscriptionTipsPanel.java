/*
 * Builds a Swing panel that offers two checkboxes, a consent box and a tips box, and reports which
 * of them the user ticked. Below the boxes is an arrow control and a small HTML title; the arrow
 * shows or hides an HTML agreement pane. Most calls and field accesses are resolved at run time
 * through ReflectionSupport handles, keyed by a long that is assembled from a short and a long, or
 * derived from that long by XOR. Literal strings come from an encoded table that decode unpacks
 * lazily. The constructor records in three boolean fields which boxes it placed, the selection
 * queries read those records, and every toggle of the agreement pane runs the registered
 * Runnables.
 */
package com.intellij.ide.sharing;

import com.intellij.icons.AllIcons;
import com.intellij.ide.sharing.ClientSession;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.ReflectionSupport;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SubscriptionTipsPanel extends JPanel {
  /**
   * Box that is added only when the constructor's tips condition holds; its label is built from a
   * message lookup that takes no parameters.
   */
  private final JCheckBox tipsBox;
  /**
   * Box whose label is built from a message lookup that takes the client name, read from the
   * session, as its one parameter.
   */
  private final JCheckBox consentBox;
  /**
   * These three flags are reset to false at the start of the constructor and set to true only
   * through reflective handles as boxes are placed; they are never assigned directly.
   */
  private boolean subscribed;
  private boolean selected;
  private boolean visible;
  /**
   * Created empty in the constructor, before any early return, so listeners can be added even when
   * the panel is left empty.
   */
  private final List<Runnable> changeListeners;
  /**
   * Holds eleven encoded entries, filled once by the static initializer and then read only by
   * decode.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache that runs parallel to encodedStrings: a slot stays null until decode first resolves
   * that index, and later calls return the same interned instance.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table: each part is a run of chunks, each chunk followed by the next chunk's length.
  static {
    // Eleven slots, one for each chunk that the two passes below produce.
    String[] strings = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Each chunk's length is carried as a char, so the first length sits here and every later
    // length is read from the packed text itself.
    char chunkLength = '\u0015';
    int position = -1;
    int xorKey = 35;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 93; break;
          case 1: mask = 70; break;
          case 2: mask = 35; break;
          case 3: mask = 49; break;
          case 4: mask = 38; break;
          case 5: mask = 4; break;
          default: mask = 58; break;
        }
        // The XOR key changes with position: the seven-step mask cycle is combined with this
        // pass's xorKey, so the same character decodes differently at different offsets.
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Skips past the chunk just decoded; if the text goes on, the character found there gives
      // the length of the next chunk.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // There are two passes in all, and the second pass ending stops the loop.
      if (lastPart) {
        break;
      }
      // Starts the second pass with its own text, first chunk length and XOR key; the position
      // goes back to -1 because the loop increments it before it reads.
      lastPart = true;
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0016';
      position = -1;
      xorKey = 65;
    }
    encodedStrings = strings;
    decodedStrings = new String[11];
  }

  /**
   * Resolves a theme-named link color and falls back to a fixed light-theme RGB paired with the
   * dark-theme blue when the name is not defined.
   */
  @NotNull
  private static JBColor getLinkColor(long key) {
    try {
      JBColor color = JBColor.namedColor(decode(742249410 - (char) -26638, -742249410 - -(char) -20700, (int) key),
                                         new JBColor(new Color(2388147), DarculaColors.BLUE));
      // The reflective call runs only when the key is non-negative and the named lookup gave null;
      // in every other case the color is returned as it is.
      if (key >= 0L && color == null) {
        Object[] failArgs = ReflectionSupport.arguments(0);
        Method failMethod = ReflectionSupport.method(-2131257981286555609L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          // Unwraps the reflective wrapper, so the exception thrown by the called method reaches
          // the outer catch and is rethrown unchanged; the same pattern follows each reflective
          // invoke below.
          throw e.getTargetException();
        }
      }
      return color;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the panel for one client of a session, and may return early with nothing added when the
   * client or the application does not qualify.
   */
  SubscriptionTipsPanel(Session session, short keyHigh, long keyLow, ClientSession client) {
    super(new GridBagLayout());
    // Joins the two key parts: keyHigh fills bits 48–63 and the low 48 bits of keyLow fill the
    // rest. For example, keyHigh 1 and keyLow 0xFFFF123456789ABC give 0x0001123456789ABC, because
    // the shift pair clears keyLow's top 16 bits.
    long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
    // Each derived key is the joined key XOR a fixed constant, and it is passed as the first
    // argument of the matching reflective call.
    long messageKey = key ^ 0x2de0a19d4ed1L;
    long hostKey = key ^ 0x129d6a48b040L;
    long infoKey = key ^ 0x18584322f146L;
    long permissionKey = key ^ 0x7dc3c6a65d26L;
    long paneKey = key ^ 0x5b372b9f735dL;
    long toggleKey = key ^ 0x75a22d27c801L;
    try {
      boolean disabled = NotificationSupport.isDisabled();

      // All three flags are cleared first, so an early return leaves every one of them false.
      ReflectionSupport.field(-5540008631292403734L, key).setBoolean(this, false);
      ReflectionSupport.field(-5539959932642511506L, key).setBoolean(this, false);
      ReflectionSupport.field(-5540086360536857345L, key).setBoolean(this, false);

      // The list is assigned before any early return, because the final fields must be set on
      // every path that completes construction.
      changeListeners = new ArrayList<>();

      String consentMessageKey = decode(707778000 + (char) -27438, 707778000 + 12800, (int) key);
      Object[] consentParams = new Object[1];
      Object[] clientArgs = ReflectionSupport.arguments(client);
      Method clientNameMethod = ReflectionSupport.method(-5553411511924477488L, key);
      String clientName;
      try {
        // The client name is obtained from the session and becomes the one format parameter of the
        // consent message.
        clientName = (String) clientNameMethod.invoke(session, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      consentParams[0] = clientName;
      // The same static message method serves every label here: it takes the derived message key,
      // a decoded message id and a parameter array, which is empty for the other labels.
      Object[] consentArgs = ReflectionSupport.arguments(messageKey, consentMessageKey, consentParams);
      Method consentMessageMethod = ReflectionSupport.method(-5640682199968524902L, key);
      String consentText;
      try {
        consentText = (String) consentMessageMethod.invoke(null, consentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Both checkboxes are created on every path, even when they are never added to the panel.
      consentBox = new JCheckBox(consentText);

      Object[] tipsArgs = ReflectionSupport.arguments(messageKey,
        decode(707778000 + (char) -27439, 707778000 + 21347, (int) key), new Object[0]);
      Method tipsMessageMethod = ReflectionSupport.method(-5640682199968524902L, key);
      String tipsText;
      try {
        tipsText = (String) tipsMessageMethod.invoke(null, tipsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tipsBox = new JCheckBox(tipsText);

      // showTips keeps its default of true unless the host branch below reads availability from
      // the application info.
      boolean showTips = true;
      Object[] hostArgs = ReflectionSupport.arguments(hostKey);
      Method hostMethod = ReflectionSupport.method(-5565006110848343384L, key);
      ClientSession hostClient;
      try {
        hostClient = (ClientSession) hostMethod.invoke(session, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The client that matches the session's host client is allowed at once; any other client
      // needs the permission query in the next branch.
      boolean allowed = client.equals(hostClient);
      boolean markSelected = true;
      if (!disabled && allowed) {
        Object[] infoArgs = ReflectionSupport.arguments(infoKey);
        Method infoMethod = ReflectionSupport.method(-5539874818716290345L, key);
        ApplicationInfoEx info;
        try {
          info = (ApplicationInfoEx) infoMethod.invoke(null, infoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The subscription checks run only for a non-negative keyLow, and for a negative keyLow
        // showTips stays true.
        if (keyLow >= 0L) {
          // A missing subscription form id stops construction here, which leaves the panel empty
          // and all three flags false.
          if (info.getSubscriptionFormId() == null) {
            return;
          }
          showTips = info.areSubscriptionTipsAvailable();
        }
        // On this host path the selection flag is set only for a non-negative keyHigh; on every
        // other path markSelected stays true.
        markSelected = keyHigh >= 0;
      }
      else if (!disabled) {
        Object[] permissionArgs = ReflectionSupport.arguments(permissionKey, client);
        Method permissionMethod = ReflectionSupport.method(-5619164430304642652L, key);
        try {
          allowed = (Boolean) permissionMethod.invoke(session, permissionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A client that is not allowed gets an empty panel with all flags false.
      if (!allowed) {
        return;
      }
      if (markSelected) {
        ReflectionSupport.field(-5540086360536857345L, key).setBoolean(this, true);
      }

      // Each component gets its own row through nextLine, anchored top-left and stretched across
      // the full width.
      GridBag gridBag = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0)
        .setDefaultFill(GridBagConstraints.HORIZONTAL);
      // With keyHigh >= 0 and not disabled, the first box is added only when showTips is true.
      // With keyHigh < 0 and disabled, it is always added. With keyHigh < 0 and not disabled, it
      // is never added. With keyHigh >= 0 and disabled, no box is added.
      if (keyHigh < 0 || !disabled) {
        if (keyHigh >= 0 ? showTips : disabled) {
          add((JCheckBox) ReflectionSupport.field(-5539793079993179170L, key).get(this),
              gridBag.nextLine().insetBottom(15));
          ReflectionSupport.field(-5540008631292403734L, key).setBoolean(this, true);
        }
        // The second box is added on every path that enters this block, and its flag is set right
        // after it.
        add((JCheckBox) ReflectionSupport.field(-5539713792609032450L, key).get(this), gridBag.nextLine());
        ReflectionSupport.field(-5539959932642511506L, key).setBoolean(this, true);
      }

      // The agreement pane and the title pane come from the same static pane builder, fed with the
      // derived pane key and a localized message.
      Object[] agreementTextArgs = ReflectionSupport.arguments(messageKey,
        decode(707778000 + (char) -27440, 707778000 + (char) -32095, (int) key), new Object[0]);
      Method agreementTextMethod = ReflectionSupport.method(-5640682199968524902L, key);
      Object agreementText;
      try {
        agreementText = agreementTextMethod.invoke(null, agreementTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] agreementPaneArgs = ReflectionSupport.arguments(paneKey, agreementText);
      Method agreementPaneMethod = ReflectionSupport.method(-5539664169957035527L, key);
      JEditorPane userAgreement;
      try {
        userAgreement = (JEditorPane) agreementPaneMethod.invoke(null, agreementPaneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Hyperlink clicks in the agreement text open in the browser.
      userAgreement.addHyperlinkListener(new BrowserHyperlinkListener());
      // The agreement starts hidden, and only the toggle below and the title's link listener
      // change its visibility.
      userAgreement.setVisible(false);

      // Shared open/closed state for the agreement pane, read and written both by the arrow toggle
      // and by the title's link listener.
      AtomicBoolean showingTips = new AtomicBoolean(false);

      Object[] titleTextArgs = ReflectionSupport.arguments(messageKey,
        decode(707778000 + (char) -27433, -707778000 + -(char) -21991, (int) key), new Object[0]);
      Method titleTextMethod = ReflectionSupport.method(-5640682199968524902L, key);
      Object titleText;
      try {
        titleText = titleTextMethod.invoke(null, titleTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titlePaneArgs = ReflectionSupport.arguments(paneKey, titleText);
      Method titlePaneMethod = ReflectionSupport.method(-5539664169957035527L, key);
      JEditorPane subscriptionAvailabilityTitleUI;
      try {
        subscriptionAvailabilityTitleUI = (JEditorPane) titlePaneMethod.invoke(null, titlePaneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The title's link listener receives the same state object and pane as the arrow, so either
      // control can change the same view.
      subscriptionAvailabilityTitleUI.addHyperlinkListener(new TipsLinkListener(this, showingTips, userAgreement));
      subscriptionAvailabilityTitleUI.setFont(JBUI.Fonts.smallFont());

      // The component builder receives a null first argument, the derived toggle key, a down-arrow
      // icon and the action to run on each toggle.
      Object[] toggleArgs = ReflectionSupport.arguments(null, toggleKey, AllIcons.General.ArrowDown, (Runnable) () -> {
        try {
          long lambdaKey = 33693489078187L;
          boolean enabled = NotificationSupport.isEnabled();
          Object[] getArgs = ReflectionSupport.noArguments();
          Method getMethod = ReflectionSupport.method(-7002119623181400457L, lambdaKey);
          boolean opened;
          try {
            opened = (Boolean) getMethod.invoke(showingTips, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The state is flipped only when notifications are enabled; otherwise the same value is
          // written back and the pane keeps its current visibility.
          if (enabled) {
            opened = !opened;
          }
          Object[] setArgs = ReflectionSupport.arguments(opened);
          Method setMethod = ReflectionSupport.method(-7049911972129766389L, lambdaKey);
          try {
            setMethod.invoke(showingTips, setArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] readArgs = ReflectionSupport.noArguments();
          Method readMethod = ReflectionSupport.method(-7002119623181400457L, lambdaKey);
          boolean nowOpened;
          try {
            nowOpened = (Boolean) readMethod.invoke(showingTips, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The visibility follows the value re-read after the write, and then every Runnable in
          // the list read from this panel runs in order.
          userAgreement.setVisible(nowOpened);
          ((List) ReflectionSupport.field(-7175796257111738061L, lambdaKey).get(this))
            .forEach((Consumer<Runnable>) Runnable::run);
        } catch (Throwable lambdaThrown) {
          throw rethrow(lambdaThrown);
        }
      });
      // The builder's result is cast to TipsComponent so it can be placed in the header row next
      // to the title.
      Method toggleMethod = ReflectionSupport.method(-5504078025538206883L, key);
      TipsComponent tips;
      try {
        tips = (TipsComponent) toggleMethod.invoke(null, toggleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The arrow and the title share one horizontal row, with the arrow on the left.
      Box box = JBBox.createHorizontalBox();
      box.add(tips);
      box.add(subscriptionAvailabilityTitleUI);

      // The header row gets 15 pixels of top inset, which separates it from the checkboxes above
      // it.
      add(box, gridBag.nextLine().insetTop(15));
      // The hidden agreement pane is given the last row, so opening it expands the panel downward.
      add(userAgreement, gridBag.nextLine().insetTop(10));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * With a positive key and notifications enabled, returns false when the box was never placed and
   * otherwise returns the checkbox's live selection. In every other case it returns the placement
   * flag alone, so an unticked box that was placed still reports true.
   */
  boolean isConsentSelected(long key) {
    try {
      boolean enabled = NotificationSupport.isEnabled();
      boolean result = ReflectionSupport.field(-1295466155184454926L, key).getBoolean(this);
      // For example, key 5 with notifications enabled and the box placed but unticked gives false,
      // while key 0 gives true.
      if (key > 0L && enabled) {
        if (!result) {
          return false;
        }
        // Reading the checkbox only after the flag check means a box that was never placed cannot
        // report true.
        result = ((JCheckBox) ReflectionSupport.field(-1295127464840675642L, key).get(this)).isSelected();
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Works like isConsentSelected, but reads its own placement flag and checkbox through different
   * field handles.
   */
  boolean isTipsSelected(long key) {
    try {
      boolean enabled = NotificationSupport.isEnabled();
      boolean result = ReflectionSupport.field(-1699467886999409126L, key).getBoolean(this);
      if (key > 0L && enabled) {
        if (!result) {
          return false;
        }
        result = ((JCheckBox) ReflectionSupport.field(-1699362750180770422L, key).get(this)).isSelected();
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Appends the listener through a reflective add on a list read from this panel, and that list is
   * run in order on each toggle of the agreement pane.
   */
  void addChangeListener(long key, Runnable listener) {
    try {
      Object listeners = ReflectionSupport.field(677887691372588081L, key).get(this);
      Object[] addArgs = ReflectionSupport.arguments(listener);
      Method addMethod = ReflectionSupport.method(794466943195599179L, key);
      try {
        addMethod.invoke(listeners, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns null when the panel's reflectively read flag is false; otherwise returns a list of
   * zero, one or two decoded strings, one for each selected option.
   */
  @Nullable
  List buildTips(short keyHigh, long keyLow) {
    try {
      // The key is joined the same way as in the constructor.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long firstOptionKey = key ^ 0x65ec734bfec2L;
      long secondOptionKey = key ^ 0x4334a509f8aeL;
      boolean disabled = NotificationSupport.isDisabled();
      // This flag check comes before anything else, so a panel that returned early from its
      // constructor gives null rather than an empty list.
      if (!ReflectionSupport.field(1209135992716027685L, key).getBoolean(this)) {
        return null;
      }
      ArrayList result = new ArrayList<>();
      Object[] firstOptionArgs = ReflectionSupport.arguments(firstOptionKey);
      Method firstOptionMethod = ReflectionSupport.method(1248198518949403299L, key);
      boolean optionSelected;
      try {
        // The first option is queried through a reflective method on this panel, using a derived
        // key.
        optionSelected = (Boolean) firstOptionMethod.invoke(this, firstOptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only for a positive keyLow with notifications not disabled are the first string and the
      // second query done. On any other path the second string depends on the first option's
      // answer.
      if (keyLow > 0L && !disabled) {
        if (optionSelected) {
          Object[] firstTipArgs = ReflectionSupport.arguments(decode(-1610850300 - -27000, 1610850300 - 19590, (int) key));
          Method firstTipMethod = ReflectionSupport.method(1344767604926892260L, key);
          try {
            firstTipMethod.invoke(result, firstTipArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // optionSelected is overwritten here, so the test below checks the second option on this
        // path.
        Object[] secondOptionArgs = ReflectionSupport.arguments(secondOptionKey);
        Method secondOptionMethod = ReflectionSupport.method(1248202201722319230L, key);
        try {
          optionSelected = (Boolean) secondOptionMethod.invoke(this, secondOptionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // For example, when both options are selected on the positive-keyLow path, both strings are
      // added; when only the second is, the list holds just the second string.
      if (disabled || !optionSelected) {
        return result;
      }
      // The second string is appended through the same reflective list-add handle that was used
      // for the first.
      Object[] secondTipArgs = ReflectionSupport.arguments(decode(-1610850300 - -27003, 1610850300 - 9328, (int) key));
      Method secondTipMethod = ReflectionSupport.method(1344767604926892260L, key);
      try {
        ((Boolean) secondTipMethod.invoke(result, secondTipArgs)).booleanValue();
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Creates a read-only HTML viewer whose page is a style element followed by the given text
   * wrapped in a body element.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription long key, @NlsContexts.DetailedDescription String text) {
    try {
      long colorKey = key ^ 0x45bd2d92222eL;
      JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
      HtmlBuilder builder = new HtmlBuilder();
      // The element name is decoded from the string table rather than written out.
      HtmlChunk.Element style = HtmlChunk.tag(decode(28311120 - (char) -7081, -28311120 - -(char) -20962, (int) key));
      JBFont font = JBUI.Fonts.smallFont();
      Color labelDisabledForeground = UIUtil.getLabelDisabledForeground();
      Object[] colorArgs = ReflectionSupport.arguments(colorKey);
      Method colorMethod = ReflectionSupport.method(-4592857345628134715L, key);
      JBColor linkColor;
      try {
        linkColor = (JBColor) colorMethod.invoke(null, colorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The style element holds CSS built from the small UI font, the disabled-label foreground
      // and the resolved link color, so the text looks like secondary label text.
      builder.append(style.addRaw(UIUtil.getCssFontDeclaration(font, labelDisabledForeground, linkColor, null)));
      // The text is inserted as raw HTML, so any markup in it is rendered rather than escaped.
      builder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
      // The whole document is wrapped in an html element before it is set on the pane.
      pane.setText(builder.wrapWith(HtmlChunk.html()).toString());
      return pane;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Prefers the running application's info and falls back to the shadow instance only when
   * notifications are enabled; the result is cast to the extended interface.
   */
  private static ApplicationInfoEx getApplicationInfo(long key) {
    boolean enabled = NotificationSupport.isEnabled();
    ApplicationInfo applicationInfo = null;
    // ApplicationInfo.getInstance is called only when an application exists.
    if (ApplicationManager.getApplication() != null) {
      applicationInfo = ApplicationInfo.getInstance();
    }
    // When notifications are disabled and there is no application, null is returned.
    if (enabled && applicationInfo == null) {
      applicationInfo = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx) applicationInfo;
  }

  /**
   * Formats a message from three decoded entries, one used as the format and two as its arguments,
   * and always throws IllegalStateException with it.
   */
  private static void throwIllegalState(int code) {
    long key = 126003150910658L;
    String message = String.format(decode(-1695390450 - -(char) -13913, -1695390450 - -(char) -12972, (int) key),
                                   decode(-1695390450 - -(char) -13914, 1695390450 - (char) -13020, (int) key),
                                   decode(-1695390450 - -(char) -13911, -1695390450 - -(char) -14844, (int) key));
    throw new IllegalStateException(message);
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decode(int selector, int seed, int salt) {
    // The table slot comes from the selector XOR the salt XOR a fixed mask, keeping the low 16
    // bits, and it must fall within the eleven-entry table.
    int index = (selector ^ salt ^ 0xffffda7f) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      // The low byte of the entry's first character picks a per-entry offset from this 256-case
      // mapping.
      switch (chars[0] & 0xff) {
        case 0: offset = 243; break;
        case 1: offset = 48; break;
        case 2: offset = 229; break;
        case 3: offset = 153; break;
        case 4: offset = 2; break;
        case 5: offset = 60; break;
        case 6: offset = 150; break;
        case 7: offset = 81; break;
        case 8: offset = 5; break;
        case 9: offset = 221; break;
        case 10: offset = 199; break;
        case 11: offset = 143; break;
        case 12: offset = 110; break;
        case 13: offset = 42; break;
        case 14: offset = 240; break;
        case 15: offset = 46; break;
        case 16: offset = 107; break;
        case 17: offset = 233; break;
        case 18: offset = 156; break;
        case 19: offset = 238; break;
        case 20: offset = 212; break;
        case 21: offset = 184; break;
        case 22: offset = 190; break;
        case 23: offset = 28; break;
        case 24: offset = 203; break;
        case 25: offset = 97; break;
        case 26: offset = 172; break;
        case 27: offset = 170; break;
        case 28: offset = 27; break;
        case 29: offset = 50; break;
        case 30: offset = 239; break;
        case 31: offset = 175; break;
        case 32: offset = 162; break;
        case 33: offset = 144; break;
        case 34: offset = 83; break;
        case 35: offset = 64; break;
        case 36: offset = 95; break;
        case 37: offset = 108; break;
        case 38: offset = 44; break;
        case 39: offset = 131; break;
        case 40: offset = 242; break;
        case 41: offset = 165; break;
        case 42: offset = 211; break;
        case 43: offset = 241; break;
        case 44: offset = 186; break;
        case 45: offset = 232; break;
        case 46: offset = 109; break;
        case 47: offset = 49; break;
        case 48: offset = 223; break;
        case 49: offset = 179; break;
        case 50: offset = 158; break;
        case 51: offset = 8; break;
        case 52: offset = 75; break;
        case 53: offset = 255; break;
        case 54: offset = 120; break;
        case 55: offset = 53; break;
        case 56: offset = 166; break;
        case 57: offset = 167; break;
        case 58: offset = 31; break;
        case 59: offset = 87; break;
        case 60: offset = 194; break;
        case 61: offset = 169; break;
        case 62: offset = 206; break;
        case 63: offset = 56; break;
        case 64: offset = 111; break;
        case 65: offset = 234; break;
        case 66: offset = 39; break;
        case 67: offset = 251; break;
        case 68: offset = 63; break;
        case 69: offset = 115; break;
        case 70: offset = 122; break;
        case 71: offset = 17; break;
        case 72: offset = 32; break;
        case 73: offset = 188; break;
        case 74: offset = 177; break;
        case 75: offset = 106; break;
        case 76: offset = 192; break;
        case 77: offset = 218; break;
        case 78: offset = 237; break;
        case 79: offset = 216; break;
        case 80: offset = 29; break;
        case 81: offset = 134; break;
        case 82: offset = 43; break;
        case 83: offset = 26; break;
        case 84: offset = 252; break;
        case 85: offset = 217; break;
        case 86: offset = 24; break;
        case 87: offset = 77; break;
        case 88: offset = 173; break;
        case 89: offset = 126; break;
        case 90: offset = 183; break;
        case 91: offset = 210; break;
        case 92: offset = 245; break;
        case 93: offset = 16; break;
        case 94: offset = 57; break;
        case 95: offset = 91; break;
        case 96: offset = 62; break;
        case 97: offset = 116; break;
        case 98: offset = 231; break;
        case 99: offset = 138; break;
        case 100: offset = 187; break;
        case 101: offset = 85; break;
        case 102: offset = 68; break;
        case 103: offset = 198; break;
        case 104: offset = 40; break;
        case 105: offset = 202; break;
        case 106: offset = 154; break;
        case 107: offset = 12; break;
        case 108: offset = 22; break;
        case 109: offset = 86; break;
        case 110: offset = 21; break;
        case 111: offset = 149; break;
        case 112: offset = 70; break;
        case 113: offset = 180; break;
        case 114: offset = 174; break;
        case 115: offset = 208; break;
        case 116: offset = 148; break;
        case 117: offset = 204; break;
        case 118: offset = 38; break;
        case 119: offset = 84; break;
        case 120: offset = 67; break;
        case 121: offset = 230; break;
        case 122: offset = 129; break;
        case 123: offset = 161; break;
        case 124: offset = 121; break;
        case 125: offset = 236; break;
        case 126: offset = 55; break;
        case 127: offset = 117; break;
        case 128: offset = 152; break;
        case 129: offset = 182; break;
        case 130: offset = 196; break;
        case 131: offset = 157; break;
        case 132: offset = 200; break;
        case 133: offset = 248; break;
        case 134: offset = 197; break;
        case 135: offset = 114; break;
        case 136: offset = 41; break;
        case 137: offset = 103; break;
        case 138: offset = 9; break;
        case 139: offset = 214; break;
        case 140: offset = 225; break;
        case 141: offset = 155; break;
        case 142: offset = 104; break;
        case 143: offset = 123; break;
        case 144: offset = 145; break;
        case 145: offset = 72; break;
        case 146: offset = 18; break;
        case 147: offset = 205; break;
        case 148: offset = 195; break;
        case 149: offset = 139; break;
        case 150: offset = 135; break;
        case 151: offset = 127; break;
        case 152: offset = 189; break;
        case 153: offset = 220; break;
        case 154: offset = 247; break;
        case 155: offset = 124; break;
        case 156: offset = 96; break;
        case 157: offset = 37; break;
        case 158: offset = 3; break;
        case 159: offset = 235; break;
        case 160: offset = 45; break;
        case 161: offset = 136; break;
        case 162: offset = 76; break;
        case 163: offset = 65; break;
        case 164: offset = 226; break;
        case 165: offset = 213; break;
        case 166: offset = 52; break;
        case 167: offset = 88; break;
        case 168: offset = 51; break;
        case 169: offset = 34; break;
        case 170: offset = 125; break;
        case 171: offset = 244; break;
        case 172: offset = 151; break;
        case 173: offset = 159; break;
        case 174: offset = 58; break;
        case 175: offset = 168; break;
        case 176: offset = 142; break;
        case 177: offset = 74; break;
        case 178: offset = 141; break;
        case 179: offset = 1; break;
        case 180: offset = 14; break;
        case 181: offset = 19; break;
        case 182: offset = 100; break;
        case 183: offset = 90; break;
        case 184: offset = 147; break;
        case 185: offset = 98; break;
        case 186: offset = 71; break;
        case 187: offset = 94; break;
        case 188: offset = 132; break;
        case 189: offset = 250; break;
        case 190: offset = 219; break;
        case 191: offset = 78; break;
        case 192: offset = 178; break;
        case 193: offset = 6; break;
        case 194: offset = 228; break;
        case 195: offset = 105; break;
        case 196: offset = 209; break;
        case 197: offset = 99; break;
        case 198: offset = 201; break;
        case 199: offset = 254; break;
        case 200: offset = 118; break;
        case 201: offset = 23; break;
        case 202: offset = 176; break;
        case 203: offset = 140; break;
        case 204: offset = 69; break;
        case 205: offset = 36; break;
        case 206: offset = 7; break;
        case 207: offset = 54; break;
        case 208: offset = 193; break;
        case 209: offset = 61; break;
        case 210: offset = 222; break;
        case 211: offset = 164; break;
        case 212: offset = 191; break;
        case 213: offset = 215; break;
        case 214: offset = 181; break;
        case 215: offset = 113; break;
        case 216: offset = 128; break;
        case 217: offset = 112; break;
        case 218: offset = 253; break;
        case 219: offset = 4; break;
        case 220: offset = 15; break;
        case 221: offset = 30; break;
        case 222: offset = 47; break;
        case 223: offset = 224; break;
        case 224: offset = 93; break;
        case 225: offset = 89; break;
        case 226: offset = 82; break;
        case 227: offset = 130; break;
        case 228: offset = 25; break;
        case 229: offset = 160; break;
        case 230: offset = 33; break;
        case 231: offset = 137; break;
        case 232: offset = 119; break;
        case 233: offset = 73; break;
        case 234: offset = 59; break;
        case 235: offset = 102; break;
        case 236: offset = 163; break;
        case 237: offset = 185; break;
        case 238: offset = 13; break;
        case 239: offset = 80; break;
        case 240: offset = 227; break;
        case 241: offset = 35; break;
        case 242: offset = 79; break;
        case 243: offset = 101; break;
        case 244: offset = 66; break;
        case 245: offset = 171; break;
        case 246: offset = 20; break;
        case 247: offset = 0; break;
        case 248: offset = 10; break;
        case 249: offset = 11; break;
        case 250: offset = 246; break;
        case 251: offset = 92; break;
        case 252: offset = 133; break;
        case 253: offset = 146; break;
        case 254: offset = 249; break;
        default: offset = 207; break;
      }
      // The low byte of seed ^ salt seeds the even-position key and the next byte seeds the
      // odd-position key, each reduced by the offset.
      int mixed = seed ^ salt;
      // The subtraction wraps modulo 256. For example, if seed ^ salt ends in 0x1234 and the
      // offset is 0x20, evenKey is 0x34 − 0x20 = 0x14 and oddKey is 0x12 − 0x20 + 256 = 0xF2.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keystreams, and each key depends on every character
      // already decoded at its own parity.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          // After each character the key is rotated right by three bits within one byte and XORed
          // with the decoded character. For example, key 0x10 becomes 0x02 XOR that character.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded string is interned and cached, so later calls for the same slot skip all the
      // work above.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Casting to the type parameter lets a checked throwable pass without a throws clause. The
    // method never returns, and its RuntimeException return type lets callers write throw
    // rethrow(t) so the compiler sees the path end.
    throw (T) thrown;
  }
}
