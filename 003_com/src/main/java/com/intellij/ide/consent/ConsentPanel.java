package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.accounts.Flag;
import com.intellij.ide.sharing.HintPanel;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.reflect.ChannelHandle;
import com.jetbrains.codeWithMe.model.k;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;
  private final ChannelConfig channel;
  private RemoteModelItem state;
  private ModelItemBase binding;
  private final String title;
  private final Runnable callback;
  @Nullable
  private final Kind session;
  private static final String[] stringTable;
  private static final String[] stringCache;

  // Fills the encoded string table in chunks.
  static {
    String[] decoded = new String[39];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    char chunkLength = '\r';
    int offset = -1;
    nextChunk:
    while (true) {
      int chunkKey = 119;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int savedMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = chunkKey;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        }
        else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int savedLimit = limit;
            char[] savedBuffer = buffer;
            int savedKey = key;
            limit = savedLimit;
            if (savedLimit <= position) {
              String value = new String(buffer).intern();
              int remaining = limit;
              switch (currentMode) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  stringTable = decoded;
                  stringCache = new String[39];
                  LOG = Logger.getInstance(ConsentPanel.class);
                  break nextChunk;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue nextChunk;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              chunkKey = 62;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorBase = key;
          char[] target = buffer;
          int targetIndex = position;
          while (true) {
            char[] out = target;
            int outIndex = targetIndex;
            int base = xorBase;
            char current = target[targetIndex];
            int salt;
            switch (position % 7) {
              case 0:
                salt = 89;
                break;
              case 1:
                salt = 115;
                break;
              case 2:
                salt = 80;
                break;
              case 3:
                salt = 121;
                break;
              case 4:
                salt = 97;
                break;
              case 5:
                salt = 33;
                break;
              default:
                salt = 89;
                break;
            }
            out[outIndex] = (char)(current ^ (base ^ salt));
            position++;
            if (key != 0) {
              pending = 1;
              break;
            }
            xorBase = key;
            target = buffer;
            targetIndex = key;
          }
        }
      }
    }
  }

  public ConsentPanel(@NotNull long key, @NotNull ChannelConfig channelConfig, @NotNull Runnable runnable,
                      @NotNull @NlsSafe Callback type, @NotNull @NlsSafe String title) {
    long consentKey = key ^ 0x14dfecf2dc39L;
    int consentKeyHigh = (int)(consentKey >>> 48);
    long consentKeyLow = consentKey << 16 >>> 16;
    long kindKey = key ^ 0x51457137ac1fL;
    long listenerKey = key ^ 0x4bf70537170fL;
    long layoutKey = key ^ 0x5934cf87cc2fL;
    int layoutKeyHigh = (int)(layoutKey >>> 48);
    long layoutKeyLow = layoutKey << 16 >>> 16;
    Holder.getFlags();
    if (channelConfig == null) {
      fail(2);
    }
    if (runnable == null) {
      fail(3);
    }
    if (title == null) {
      fail(4);
    }
    try {
      this.title = title;
      channel = channelConfig;
      callback = runnable;
      Object resolved = type;
      Consent consent;
      consentResolved:
      {
        InvocationTargetException e;
        if (key >= 0L) {
          if (resolved == (Callback)k.c(-2813939291376026033L, key).get(null)) {
            consent = null;
            break consentResolved;
          }
          Object[] consentArgs = k.a((short)consentKeyHigh, consentKeyLow);
          Method consentMethod = k.d(-2778086519525369549L, key);
          try {
            resolved = consentMethod.invoke(null, consentArgs);
          }
          catch (InvocationTargetException caught) {
            e = caught;
            throw e.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException)null;
          }
          consent = (Consent)resolved;
          break consentResolved;
        }
        catch (InvocationTargetException caught) {
          e = caught;
        }
        throw e.getTargetException();
      }
      Consent resolvedConsent = consent;
      Kind kind;
      try {
        kind = resolvedConsent != null ? new Kind(kindKey, resolvedConsent) : null;
      }
      catch (IllegalArgumentException caught) {
        throw passThrough(caught);
      }
      try {
        session = kind;
        Object sessionSource = k.c(-2812732251465943579L, key).get(this);
        Object[] sessionArgs = k.a(new SessionListener(this), listenerKey);
        Method sessionMethod = k.d(-2777908492076919405L, key);
        try {
          sessionMethod.invoke(sessionSource, sessionArgs);
        }
        catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
        Object[] layoutArgs = k.a(type, (short)layoutKeyHigh, layoutKeyLow);
        Method layoutMethod = k.d(-2814025268818528953L, key);
        try {
          layoutMethod.invoke(this, layoutArgs);
        }
        catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
        setBackground(JBColor.background());
        Object[] channelArgs = k.a(new ChannelListener(this), listenerKey);
        Method channelMethod = k.d(-2777908492076919405L, key);
        try {
          channelMethod.invoke(channelConfig, channelArgs);
        }
        catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
        if (key > 0L && Flag.current() == null) {
          Holder.setFlags(new Flag[3]);
        }
        return;
      }
      catch (IllegalArgumentException caught) {
        throw passThrough(caught);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 24250475733662L;
      long activeKey = key ^ 0x7c7a673270b7L;
      long removeKey = key ^ 0x250637adbce7L;
      int removeKeyHigh = (int)(removeKey >>> 48);
      long removeKeyLow = removeKey << 16 >>> 16;
      long stateRemoveKey = key ^ 0x250637adbce7L;
      int stateRemoveKeyHigh = (int)(stateRemoveKey >>> 48);
      long stateRemoveKeyLow = stateRemoveKey << 16 >>> 16;
      Flag[] flags = Holder.getFlags();
      RemoteModelItem item;
      itemResolved:
      {
        boolean active;
        stateChecked:
        {
          sessionHandled:
          {
            IllegalArgumentException error;
            try {
              Object[] args = k.a(k.c(-2230119296149982264L, key).get(this), activeKey);
              Method method = k.d(-2229505092475798312L, key);
              try {
                active = (Boolean)method.invoke(null, args);
              }
              catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              if (flags == null) {
                break stateChecked;
              }
              if (!active) {
                break sessionHandled;
              }
            }
            catch (IllegalArgumentException caught) {
              try {
                throw passThrough(caught);
              }
              catch (IllegalArgumentException rethrown) {
                error = rethrown;
                throw passThrough(error);
              }
            }
            try {
              Object target = k.c(-2230119296149982264L, key).get(this);
              Object[] args = k.a((short)removeKeyHigh, removeKeyLow);
              Method method = k.d(-2230010956994484183L, key);
              try {
                method.invoke(target, args);
                break sessionHandled;
              }
              catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            }
            catch (IllegalArgumentException caught) {
              error = caught;
            }
            throw passThrough(error);
          }
          try {
            item = (RemoteModelItem)k.c(-2229486938599231463L, key).get(this);
            if (flags == null) {
              break itemResolved;
            }
            Object[] args = k.a(item, activeKey);
            Method method = k.d(-2229505092475798312L, key);
            try {
              active = (Boolean)method.invoke(null, args);
            }
            catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          }
          catch (IllegalArgumentException caught) {
            throw passThrough(caught);
          }
        }
        try {
          if (!active) {
            return;
          }
          item = (RemoteModelItem)k.c(-2229486938599231463L, key).get(this);
        }
        catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
      }
      Object[] args = k.a((short)stateRemoveKeyHigh, stateRemoveKeyLow);
      Method method = k.d(-2231752789251547188L, key);
      RemoteModelItem target = item;
      try {
        method.invoke(target, args);
        return;
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void buildLayout(Callback type, short keyHigh, long keyLow) {
    try {
      long key = (long)keyHigh << 48 | keyLow << 16 >>> 16;
      long headerKey = key ^ 0x17ce15e1f4d6L;
      long titleKey = key ^ 0x5168f5ff9965L;
      int titleKeyHigh = (int)(titleKey >>> 48);
      long titleKeyLow = titleKey << 16 >>> 16;
      long stateListenerKey = key ^ 0xac69c8ae5a4L;
      long firstCardKey = key ^ 0x10e9074fc601L;
      long secondCardKey = key ^ 0xb963834687fL;
      long thirdCardKey = key ^ 0x755d603d11f1L;
      long cardNameKey = key ^ 0x410419a69be6L;
      long listenerKey = key ^ 0x12c3cab0db20L;
      setLayout(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.weightx = 1.0;
      constraints.insets = JBInsets.emptyInsets();
      Flag[] flags = Holder.getFlags();
      constraints.fill = GridBagConstraints.HORIZONTAL;
      Object[] headerArgs = k.a(headerKey);
      Method headerMethod = k.d(1503748280995579889L, key);
      JComponent header;
      try {
        header = (JComponent)headerMethod.invoke(this, headerArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      add(header, constraints);
      constraints.fill = GridBagConstraints.NONE;
      Icon icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      Icon successIcon = AllIcons.General.SuccessLogin;
      Flag[] currentFlags = flags;
      JLabel label = new JLabel();
      Object resolved;
      InvocationTargetException e;
      titleResolved:
      {
        iconRowAdded:
        {
          iconChecked:
          {
            IllegalArgumentException error;
            try {
              resolved = currentFlags;
              if (keyLow < 0L) {
                break titleResolved;
              }
              if (resolved == null) {
                break iconRowAdded;
              }
              if (icon == null) {
                break iconChecked;
              }
            }
            catch (IllegalArgumentException caught) {
              try {
                throw passThrough(caught);
              }
              catch (IllegalArgumentException rethrown) {
                error = rethrown;
                throw passThrough(error);
              }
            }
            try {
              constraints.gridy++;
              constraints.insets = JBUI.insetsBottom(24);
              label.setIcon(icon);
              add(label, constraints);
              break iconChecked;
            }
            catch (IllegalArgumentException caught) {
              error = caught;
            }
            throw passThrough(error);
          }
          constraints.gridy++;
          constraints.insets = JBInsets.emptyInsets();
        }
        Object[] titleArgs = k.a((short)titleKeyHigh, k.c(1503806365040700296L, key).get(this), titleKeyLow);
        Method titleMethod = k.d(1503670087530337632L, key);
        try {
          resolved = titleMethod.invoke(type, titleArgs);
        }
        catch (InvocationTargetException caught) {
          e = caught;
          throw e.getTargetException();
        }
      }
      String titleText;
      try {
        if (false) {
          throw (InvocationTargetException)null;
        }
        titleText = (String)resolved;
      }
      catch (InvocationTargetException caught) {
        e = caught;
        throw e.getTargetException();
      }
      String headerText = titleText;
      JLabel titleLabel = new JLabel(headerText);
      titleLabel.setFont(JBFont.h1());
      add(titleLabel, constraints);
      Object stateSource = k.c(1502077880439519690L, key).get(this);
      Object[] stateArgs = k.a(stateListenerKey, (StateChangeListener)value -> {
        try {
          long lambdaKey = 59204610526336L;
          Icon stateIcon;
          try {
            stateIcon = value == (Holder)k.c(-8159089584235192897L, lambdaKey).get(null)
                        ? successIcon : icon;
          }
          catch (IllegalArgumentException caught) {
            throw passThrough(caught);
          }
          String text;
          try {
            label.setIcon(stateIcon);
            text = value == (Holder)k.c(-8159089584235192897L, lambdaKey).get(null)
                   ? IdeBundle.message(decodeString(-1513596360 + -(char)-20380, 1513596360 + (char)-15187,
                                                    (int)lambdaKey),
                                       new Object[]{(String)k.c(-8136692964096184254L, lambdaKey)
                                         .get(this)}) : headerText;
          }
          catch (IllegalArgumentException caught) {
            throw passThrough(caught);
          }
          titleLabel.setText(text);
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method stateMethod = k.d(1544960971524323157L, key);
      try {
        stateMethod.invoke(stateSource, stateArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object[] firstArgs = k.a(firstCardKey);
      Method firstMethod = k.d(1503864729258462111L, key);
      JComponent firstResult;
      try {
        firstResult = (JComponent)firstMethod.invoke(this, firstArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      JComponent firstCard = firstResult;
      Object[] secondArgs = k.a(secondCardKey);
      Method secondMethod = k.d(1503960119712043380L, key);
      JComponent secondResult;
      try {
        secondResult = (JComponent)secondMethod.invoke(this, secondArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      JComponent secondCard = secondResult;
      Object[] thirdArgs = k.a(thirdCardKey);
      Method thirdMethod = k.d(1504025652987430478L, key);
      JComponent thirdResult;
      try {
        thirdResult = (JComponent)thirdMethod.invoke(this, thirdArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      JComponent thirdCard = thirdResult;
      CardLayout layout = new CardLayout();
      JPanel panel = new JPanel(layout);
      listenersAdded:
      {
        switcherNeeded:
        {
          Flag[] cardFlags;
          flagsChecked:
          {
            consentListenerAdded:
            {
              IllegalArgumentException error;
              try {
                panel.setOpaque(false);
                panel.add(((Holder)k.c(1517394595579503371L, key).get(null))
                            .name(), firstCard);
                panel.add(((Holder)k.c(1517476062736074357L, key).get(null))
                            .name(), secondCard);
                panel.add(decodeString(-1235334750 - -(char)-6044, 1235334750 - (char)-16538, (int)key),
                          thirdCard);
                Object[] cardArgs = k.a(cardNameKey, k.c(1502077880439519690L, key).get(this));
                Method cardMethod = k.d(1504064512620841534L, key);
                String cardName;
                try {
                  cardName = (String)cardMethod.invoke(type, cardArgs);
                }
                catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
                layout.show(panel, cardName);
                cardFlags = currentFlags;
                if (keyHigh < 0) {
                  break flagsChecked;
                }
                if (cardFlags == null) {
                  break consentListenerAdded;
                }
                if (type != (Callback)k.c(1539314112609450608L, key).get(null)) {
                  break switcherNeeded;
                }
              }
              catch (IllegalArgumentException caught) {
                try {
                  throw passThrough(caught);
                }
                catch (IllegalArgumentException rethrown) {
                  error = rethrown;
                  throw passThrough(error);
                }
              }
              try {
                Object target = k.c(1502077880439519690L, key).get(this);
                Object[] consentArgs = k.a(new ConsentStateListener(this), listenerKey);
                Method consentMethod = k.d(1539593102559353276L, key);
                try {
                  consentMethod.invoke(target, consentArgs);
                  break consentListenerAdded;
                }
                catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
              }
              catch (IllegalArgumentException caught) {
                error = caught;
              }
              throw passThrough(error);
            }
            cardFlags = currentFlags;
          }
          if (cardFlags != null) {
            break listenersAdded;
          }
        }
        CardSwitcher switcher = new CardSwitcher(this, layout, panel);
        Object target = k.c(1502077880439519690L, key).get(this);
        Object[] switcherArgs = k.a(switcher, listenerKey);
        Method switcherMethod = k.d(1539593102559353276L, key);
        try {
          switcherMethod.invoke(target, switcherArgs);
        }
        catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
        Object source = k.c(1502077880439519690L, key).get(this);
        Object[] updateArgs = k.a(stateListenerKey, switcher);
        Method updateMethod = k.d(1544960971524323157L, key);
        try {
          updateMethod.invoke(source, updateArgs);
        }
        catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
      }
      constraints.gridy++;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weighty = 1.0;
      add(panel, constraints);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JComponent createActionLink(long key) {
    try {
      long listenerKey = key ^ 0x50ddf512ff6L;
      JBBox box = JBBox.createHorizontalBox();
      box.setMinimumSize(new Dimension(0, 75));
      box.setPreferredSize(new Dimension(0, 75));
      box.setOpaque(false);
      ActionLink link = new ActionLink(IdeBundle.message(decodeString(-1547805630 - -27279, -1547805630 - -(char)-24792,
                                                                      (int)key), new Object[0]), event -> {
        try {
          long lambdaKey = 40859140914527L;
          long activeKey = lambdaKey ^ 0x4f5d655bef76L;
          long removeKey = lambdaKey ^ 0x162135c42326L;
          int removeKeyHigh = (int)(removeKey >>> 48);
          long removeKeyLow = removeKey << 16 >>> 16;
          Flag[] flags = Holder.getFlags();
          RemoteModelItem item;
          itemResolved:
          {
            IllegalArgumentException error;
            try {
              item = (RemoteModelItem)k.c(9137370806039539672L, lambdaKey).get(this);
              if (flags == null) {
                break itemResolved;
              }
              Object[] args = k.a(item, activeKey);
              Method method = k.d(9137249255065887513L, lambdaKey);
              boolean active;
              try {
                active = (Boolean)method.invoke(null, args);
              }
              catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              if (!active) {
                return;
              }
            }
            catch (IllegalArgumentException caught) {
              try {
                throw passThrough(caught);
              }
              catch (IllegalArgumentException rethrown) {
                error = rethrown;
                throw passThrough(error);
              }
            }
            try {
              item = (RemoteModelItem)k.c(9137370806039539672L, lambdaKey).get(this);
              break itemResolved;
            }
            catch (IllegalArgumentException caught) {
              error = caught;
            }
            throw passThrough(error);
          }
          Object[] args = k.a((short)removeKeyHigh, removeKeyLow);
          Method method = k.d(9135001601235550221L, lambdaKey);
          RemoteModelItem target = item;
          try {
            method.invoke(target, args);
            return;
          }
          catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      link.setVisible(false);
      link.setBorder(JBUI.Borders.empty(12));
      link.setAlignmentX(Component.LEFT_ALIGNMENT);
      link.setAlignmentY(Component.TOP_ALIGNMENT);
      Object source = k.c(-2301792332452704996L, key).get(this);
      Object[] updaterArgs = k.a(new ChangeAccountLinkUpdater(this, link), listenerKey);
      Method updaterMethod = k.d(-2194471229676524182L, key);
      try {
        updaterMethod.invoke(source, updaterArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      box.add(link);
      return box;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JComponent createButtonPanel(long key) {
    try {
      long buttonKey = key ^ 0x602acd47ab7cL;
      long hintKey = key ^ 0x5b94aa4a3c13L;
      int hintKeyHigh = (int)(hintKey >>> 48);
      long hintKeyLow = hintKey << 16 >>> 16;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      GridBagConstraints constraints = new GridBagConstraints();
      Flag[] flags = Holder.getFlags();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.CENTER;
      Flag[] currentFlags = flags;
      Object resolved;
      InvocationTargetException e;
      buttonResolved:
      {
        buttonRowStarted:
        {
          JPanel target;
          strutAdded:
          {
            IllegalArgumentException error;
            noSession:
            {
              IllegalArgumentException pending;
              sessionFailed:
              {
                try {
                  constraints.weightx = 1.0;
                  constraints.insets = JBUI.insetsTop(22);
                  target = this;
                  if (currentFlags == null) {
                    break strutAdded;
                  }
                  if ((Kind)k.c(8981077951781810503L, key).get(target)
                      == null) {
                    break noSession;
                  }
                }
                catch (IllegalArgumentException caught) {
                  try {
                    throw passThrough(caught);
                  }
                  catch (IllegalArgumentException rethrown) {
                    pending = rethrown;
                    break sessionFailed;
                  }
                }
                try {
                  try {
                    panel.add((Kind)k.c(8981077951781810503L, key)
                      .get(this), constraints);
                    resolved = currentFlags;
                    if (key >= 0L) {
                      if (resolved == null) {
                        break noSession;
                      }
                      break buttonRowStarted;
                    }
                    break buttonResolved;
                  }
                  catch (IllegalArgumentException caught) {
                    pending = caught;
                  }
                }
                catch (IllegalArgumentException caught) {
                  error = caught;
                  throw passThrough(error);
                }
              }
              try {
                throw passThrough(pending);
              }
              catch (IllegalArgumentException caught) {
                error = caught;
                throw passThrough(error);
              }
            }
            try {
              target = panel;
              break strutAdded;
            }
            catch (IllegalArgumentException caught) {
              error = caught;
            }
            throw passThrough(error);
          }
          target.add(Box.createVerticalStrut(40), constraints);
        }
        constraints.gridy++;
        constraints.insets = JBUI.insetsTop(26);
        Object[] buttonArgs = k.a(IdeBundle.message(decodeString(-1905626730 - -(char)-5915,
                                                                 -1905626730 - -(char)-22737, (int)key), new Object[0]), buttonKey,
                                  (ActionListener)event -> {
                                    try {
                                      long lambdaKey = 135394517383022L;
                                      Object[] callbackArgs = k.a(lambdaKey ^ 0x136671edcf58L);
                                      Method callbackMethod = k.d(-795509396730525010L, lambdaKey);
                                      try {
                                        callbackMethod.invoke(this, callbackArgs);
                                        return;
                                      }
                                      catch (InvocationTargetException caught) {
                                        throw caught.getTargetException();
                                      }
                                    }
                                    catch (Throwable thrown) {
                                      throw rethrow(thrown);
                                    }
                                  });
        Method buttonMethod = k.d(8980427061773342694L, key);
        try {
          resolved = buttonMethod.invoke(null, buttonArgs);
        }
        catch (InvocationTargetException caught) {
          e = caught;
          throw e.getTargetException();
        }
      }
      JButton button;
      try {
        if (false) {
          throw (InvocationTargetException)null;
        }
        button = (JButton)resolved;
      }
      catch (InvocationTargetException caught) {
        e = caught;
        throw e.getTargetException();
      }
      JButton agreeButton = button;
      agreeButton.setPreferredSize(new JBDimension(121, 38));
      agreeButton.setMinimumSize(new JBDimension(121, 38));
      panel.add(agreeButton, constraints);
      constraints.gridy++;
      constraints.weighty = 1.0;
      constraints.insets = JBInsets.emptyInsets();
      panel.add(Box.createGlue(), constraints);
      constraints.gridy++;
      constraints.weighty = 0.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = JBUI.insets(0, 20, 20, 0);
      HintPanel hintPanel = new HintPanel((ChannelConfig)k.c(8982280238900040117L, key).get(this), (short)hintKeyHigh, hintKeyLow);
      hintPanel.setOpaque(false);
      panel.add(hintPanel, constraints);
      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  void runCallback(long key) {
    try {
      long removeKey = key ^ 0x30a95d178ff1L;
      Flag[] flags = Holder.getFlags();
      ConsentPanel owner;
      ownerChosen:
      {
        sessionHandled:
        {
          IllegalArgumentException error;
          try {
            owner = this;
            if (flags == null) {
              break ownerChosen;
            }
            if ((Kind)k.c(4296535110353057348L, key).get(owner) == null) {
              break sessionHandled;
            }
          }
          catch (IllegalArgumentException caught) {
            try {
              throw passThrough(caught);
            }
            catch (IllegalArgumentException rethrown) {
              error = rethrown;
              throw passThrough(error);
            }
          }
          try {
            Object target = k.c(4296535110353057348L, key).get(this);
            Object[] args = k.a(removeKey);
            Method method = k.d(4296850851718540625L, key);
            try {
              method.invoke(target, args);
              break sessionHandled;
            }
            catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          }
          catch (IllegalArgumentException caught) {
            error = caught;
          }
          throw passThrough(error);
        }
        owner = this;
      }
      ((Runnable)k.c(4296723740920674161L, key).get(owner)).run();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JComponent createHyperlinkPanel(long key) {
    try {
      long buttonKey = key ^ 0x1ee1954ed2f2L;
      long listenerKey = key ^ 0x679eaa8dcad1L;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.BOTH).setDefaultWeightX(1.0)
        .setDefaultInsets(JBInsets.emptyInsets());
      JEditorPane pane = new JEditorPane();
      pane.setEditable(false);
      pane.setContentType(decodeString(-698209890 - 1450, 698209890 - 19231, (int)key));
      pane.setOpaque(false);
      pane.addHyperlinkListener(new HyperlinkHandler(this, pane));
      pane.setAlignmentX(Component.CENTER_ALIGNMENT);
      JBTextField field = new JBTextField();
      Object[] fieldArgs = k.a(field);
      Method fieldMethod = k.d(372990456222959817L, key);
      try {
        fieldMethod.invoke(null, fieldArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      field.setAlignmentX(Component.CENTER_ALIGNMENT);
      field.getEmptyText()
        .setText(IdeBundle.message(decodeString(-698209890 - 1451, -698209890 - -21433, (int)key), new Object[0]));
      field.setOpaque(false);
      field.addKeyListener(new SubmitKeyListener(this, field));
      field.getDocument().addDocumentListener(new TextChangeListener(this, field));
      Object[] buttonArgs = k.a(IdeBundle.message(decodeString(-698209890 - 1452,
                                                               -698209890 - -18931, (int)key), new Object[0]), buttonKey,
                                (ActionListener)event -> {
                                  try {
                                    long lambdaKey = 61416511043354L;
                                    Object[] submitArgs = k.a(field, lambdaKey ^ 0xd2b06ec0829L);
                                    Method submitMethod = k.d(-828267539613167369L, lambdaKey);
                                    try {
                                      submitMethod.invoke(this, submitArgs);
                                      return;
                                    }
                                    catch (InvocationTargetException caught) {
                                      throw caught.getTargetException();
                                    }
                                  }
                                  catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                  }
                                });
      Method buttonMethod = k.d(373407473061031528L, key);
      JButton button;
      try {
        button = (JButton)buttonMethod.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      JButton submitButton = button;
      submitButton.setPreferredSize(new JBDimension(121, 38));
      submitButton.setMinimumSize(new JBDimension(121, 38));
      Object stateSource = k.c(371835603285485627L, key).get(this);
      Object[] updaterArgs = k.a(new ExplicitStateUpdater(this, pane, field, submitButton), listenerKey);
      Method updaterMethod = k.d(336871226130303053L, key);
      try {
        updaterMethod.invoke(stateSource, updaterArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object fieldSource = k.c(371835603285485627L, key).get(this);
      Object[] fieldListenerArgs = k.a(new FieldStateListener(this, field), listenerKey);
      Method fieldListenerMethod = k.d(336871226130303053L, key);
      try {
        fieldListenerMethod.invoke(fieldSource, fieldListenerArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      panel.add(pane, bag.nextLine().next().insets(20, 120, 0, 120));
      panel.add(field, bag.nextLine().next().insets(22, 150, 0, 150));
      panel.add(submitButton, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
      panel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));
      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void submitText(JTextComponent component, long key) {
    try {
      long activeKey = key ^ 0x508484716d1aL;
      long helpKey = key ^ 0x614713600aa5L;
      long submitKey = key ^ 0x42e82925971dL;
      long instanceKey = key ^ 0x6c9759c819bbL;
      long notifyKey = key ^ 0x60a4b50aea6L;
      int notifyKeyHigh = (int)(notifyKey >>> 48);
      long notifyKeyLow = notifyKey << 16 >>> 16;
      Flag[] flags = Holder.getFlags();
      RemoteModelItem item;
      itemResolved:
      {
        itemActive:
        {
          IllegalArgumentException error;
          try {
            item = (RemoteModelItem)k.c(-242515362960609868L, key).get(this);
            if (flags == null) {
              break itemResolved;
            }
            Object[] args = k.a(item, activeKey);
            Method method = k.d(-242604970085637771L, key);
            boolean active;
            try {
              active = (Boolean)method.invoke(null, args);
            }
            catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            if (active) {
              break itemActive;
            }
          }
          catch (IllegalArgumentException caught) {
            try {
              throw passThrough(caught);
            }
            catch (IllegalArgumentException rethrown) {
              error = rethrown;
              throw passThrough(error);
            }
          }
          try {
            Object[] args = k.a(component, helpKey,
                                IdeBundle.message(decodeString(-1547805630 - -32311, -1547805630 - -(char)-24260, (int)key),
                                                  new Object[0]));
            Method method = k.d(-242436186766035278L, key);
            try {
              method.invoke(null, args);
              return;
            }
            catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          }
          catch (IllegalArgumentException caught) {
            error = caught;
          }
          throw passThrough(error);
        }
        item = (RemoteModelItem)k.c(-242515362960609868L, key).get(this);
      }
      Object[] submitArgs = k.a(component.getText().trim(), submitKey);
      Method submitMethod = k.d(-242407552976292506L, key);
      RemoteModelItem target = item;
      try {
        submitMethod.invoke(target, submitArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object[] instanceArgs = k.a(instanceKey);
      Method instanceMethod = k.d(-101959311563742563L, key);
      Object instance;
      try {
        instance = instanceMethod.invoke(null, instanceArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object[] notifyArgs = k.a((short)notifyKeyHigh, notifyKeyLow);
      Method notifyMethod = k.d(-242883907619730076L, key);
      try {
        notifyMethod.invoke(instance, notifyArgs);
        return;
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void setHelpText(JComponent component, @Nls @Nullable long key, @Nls @Nullable String text) {
    try {
      Flag[] flags = Holder.getFlags();
      String propertyKey;
      String propertyValue;
      valueChosen:
      {
        try {
          propertyKey = decodeString(-1327608030 - -(char)-32325, -1327608030 - -24071, (int)key);
          propertyValue = text;
          if (flags == null) {
            break valueChosen;
          }
        }
        catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
        propertyValue = propertyValue != null ? decodeString(-1327608030 - -(char)-32336, 1327608030 - (char)-22982, (int)key) : null;
      }
      component.putClientProperty(propertyKey, propertyValue);
      component.putClientProperty(decodeString(-1327608030 - -(char)-32335, 1327608030 - 21045, (int)key), text);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JComponent createLinksPanel(long key) {
    try {
      long itemsKey = key ^ 0x287873a573e4L;
      long listenerKey = key ^ 0x22acdff1d21L;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.NONE).setDefaultWeightX(0, 1.0)
        .setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
      Object[] itemsArgs = k.a(itemsKey);
      Method itemsMethod = k.d(-3253593600244665709L, key);
      JComponent items;
      try {
        items = (JComponent)itemsMethod.invoke(this, itemsArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      JComponent itemsPanel = items;
      JLabel label = new JLabel(IdeBundle.message(decodeString(-1324331280 - -(char)-23267, -1324331280 - -20214, (int)key),
                                                  new Object[0]));
      label.setForeground((Color)k.c(-3253700131382937689L, key).get(null));
      ActionLink link = new ActionLink(IdeBundle.message(decodeString(-1324331280 - -(char)-23268, -1324331280 - -31072,
                                                                      (int)key), new Object[0]), event -> {
        try {
          long lambdaKey = 53697460514847L;
          ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
          Object[] taskArgs = k.a((Runnable)() -> {
            try {
              long taskKey = 70516621963256L;
              long urlKey = taskKey ^ 0x70a23f4beb47L;
              try {
                Object[] urlArgs = k.a(urlKey);
                Method urlMethod = k.d(-1319739436964734362L, taskKey);
                String url;
                try {
                  url = (String)urlMethod.invoke(null, urlArgs);
                }
                catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
                BrowserUtil.browse(url);
              }
              catch (IOException e) {
                ((Logger)k.c(-1413561427887574416L, taskKey).get(null))
                  .error(decodeString(1848873420 + 14551, -1848873420 - 13223, (int)taskKey), e);
              }
            }
            catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
          Method executeMethod = k.d(3592314204559849286L, lambdaKey);
          try {
            executeMethod.invoke(appExecutorService, taskArgs);
            return;
          }
          catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      ActionLink termsLink = new ActionLink(IdeBundle.message(decodeString(-1324331280 - -(char)-23269,
                                                                           -1324331280 - -(char)-22927, (int)key), new Object[0]),
                                            event -> BrowserUtil.browse(decodeString(-984728910 - -10831, 984728910 + 6267, (int)75044978835547L)));
      JLabel loadingLabel = new JLabel(IdeBundle.message(decodeString(-1324331280 - -(char)-23270, -1324331280 - -(char)-32396,
                                                                      (int)key), new Object[0]), AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      ActionLink retryLink = new ActionLink(IdeBundle.message(decodeString(-1324331280 - -(char)-23271, 1324331280 - 19797,
                                                                           (int)key), new Object[0]), event -> {
        try {
          long lambdaKey = 126524115106415L;
          long activeKey = lambdaKey ^ 0x196697202846L;
          long removeKey = lambdaKey ^ 0x401ac7bfe416L;
          int removeKeyHigh = (int)(removeKey >>> 48);
          long removeKeyLow = removeKey << 16 >>> 16;
          long instanceKey = lambdaKey ^ 0x25754a995ce7L;
          long resetKey = lambdaKey ^ 0x60324c4f30f5L;
          long submitKey = lambdaKey ^ 0x4a46d36904bcL;
          Flag[] flags = Holder.getFlags();
          ConsentPanel owner;
          ownerChosen:
          {
            stateHandled:
            {
              IllegalArgumentException error;
              try {
                owner = this;
                if (flags == null) {
                  break ownerChosen;
                }
                Object[] args = k.a(k.c(-5045048303785465031L,
                                        lambdaKey).get(owner), activeKey);
                Method method = k.d(-5044504429662018519L, lambdaKey);
                boolean active;
                try {
                  active = (Boolean)method.invoke(null, args);
                }
                catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
                if (!active) {
                  break stateHandled;
                }
              }
              catch (IllegalArgumentException caught) {
                try {
                  throw passThrough(caught);
                }
                catch (IllegalArgumentException rethrown) {
                  error = rethrown;
                  throw passThrough(error);
                }
              }
              try {
                Object target = k.c(-5045048303785465031L, lambdaKey).get(this);
                Object[] args = k.a((short)removeKeyHigh, removeKeyLow);
                Method method = k.d(-5045142340804595496L, lambdaKey);
                try {
                  method.invoke(target, args);
                  break stateHandled;
                }
                catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
              }
              catch (IllegalArgumentException caught) {
                error = caught;
              }
              throw passThrough(error);
            }
            Object[] instanceArgs = k.a(instanceKey);
            Method instanceMethod = k.d(-4915242032699381823L, lambdaKey);
            Object instance;
            try {
              instance = instanceMethod.invoke(null, instanceArgs);
            }
            catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            Object[] resetArgs = k.a(resetKey);
            Method resetMethod = k.d(-5171727822248007247L, lambdaKey);
            try {
              resetMethod.invoke(instance, resetArgs);
              owner = this;
            }
            catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          }
          Object source = k.c(-5044864850365180689L, lambdaKey).get(owner);
          Object[] args = k.a(true, submitKey, null);
          Method method = k.d(-5153926367196611553L, lambdaKey);
          try {
            method.invoke(source, args);
            return;
          }
          catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      JBBox retryBox = JBBox.createHorizontalBox();
      retryBox.add(loadingLabel);
      retryBox.add(Box.createHorizontalStrut(5));
      retryBox.add(retryLink);
      retryBox.setVisible(false);
      Object source = k.c(-3253460169000058933L, key).get(this);
      Object[] updaterArgs = k.a(new RetryBoxUpdater(this, retryBox), listenerKey);
      Method updaterMethod = k.d(-3216507828114104387L, key);
      try {
        updaterMethod.invoke(source, updaterArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      JBBox policyBox = JBBox.createHorizontalBox();
      policyBox.add(label);
      policyBox.add(Box.createHorizontalStrut(5));
      policyBox.add(link);
      policyBox.setBorder(JBUI.Borders.empty());
      panel.add(Box.createHorizontalGlue(), bag.nextLine().next());
      panel.add(itemsPanel, bag.next().insets(JBUI.insetsTop(32)));
      panel.add(Box.createHorizontalGlue(), bag.next());
      panel.add(policyBox, bag.nextLine().next().coverLine(3).insetTop(22));
      panel.add(retryBox, bag.nextLine().next().coverLine(3).insetTop(25));
      panel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1.0));
      panel.add(termsLink, bag.nextLine().next().coverLine(3).insetBottom(16));
      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static boolean isActive(ModelItemBase job, long key) {
    try {
      long doneKey = key ^ 0x72a84b8f4653L;
      int doneKeyHigh = (int)(doneKey >>> 48);
      long doneKeyLow = doneKey << 16 >>> 16;
      Flag[] flags = Holder.getFlags();
      boolean result;
      inactive:
      {
        ModelItemBase current;
        try {
          current = job;
          if (flags != null) {
            if (current == null) {
              break inactive;
            }
            current = job;
          }
        }
        catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
        try {
          Object[] args = k.a((short)doneKeyHigh, doneKeyLow);
          Method method = k.d(-7987652296647339770L, key);
          ModelItemBase target = current;
          try {
            result = (Boolean)method.invoke(target, args);
          }
          catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
          if (flags == null) {
            return result;
          }
          if (!result) {
            return true;
          }
        }
        catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
      }
      result = false;
      return result;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private JComponent createItemsPanel(long key) {
    try {
      long buttonKey = key ^ 0x532d819976e6L;
      long loadKey = key ^ 0x4326fcacb789L;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      panel.setBorder(JBUI.Borders.empty());
      GridBag bag = new GridBag().setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0)
        .setDefaultInsets(JBUI.emptyInsets());
      Object[] buttonArgs = k.a(IdeBundle.message(decodeString(-1028244150 + -(char)-19106,
                                                               -1028244150 + -(char)-20932, (int)key), new Object[0]), buttonKey,
                                (ActionListener)event -> {
                                  try {
                                    long lambdaKey = 26832089238929L;
                                    Object[] clickArgs = k.a(null, event, lambdaKey ^ 0x1c283ac5f293L);
                                    Method clickMethod = k.d(-3599554689508094689L, lambdaKey);
                                    try {
                                      clickMethod.invoke(this, clickArgs);
                                      return;
                                    }
                                    catch (InvocationTargetException caught) {
                                      throw caught.getTargetException();
                                    }
                                  }
                                  catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                  }
                                });
      Method buttonMethod = k.d(-6828915183594714500L, key);
      JButton button;
      try {
        button = (JButton)buttonMethod.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      try {
        button.setPreferredSize(new JBDimension(230, 38));
        button.setMinimumSize(new JBDimension(230, 38));
        panel.add(button, bag.nextLine().next());
        Object[] loadArgs = k.a((Consumer<List>)list -> {
          try {
            long lambdaKey = 77312664745341L;
            long separatorKey = lambdaKey ^ 0xafe8011d6e9L;
            long boxKey = lambdaKey ^ 0x44cb92330310L;
            int boxKeyHigh = (int)(boxKey >>> 48);
            long boxKeyLow = boxKey << 16 >>> 16;
            Object[] emptyArgs = k.d();
            Method emptyMethod = k.d(3810501938120380300L, lambdaKey);
            boolean empty;
            try {
              empty = (Boolean)emptyMethod.invoke(list, emptyArgs);
            }
            catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            if (!empty) {
              Object[] separatorArgs = k.a(separatorKey);
              Method separatorMethod = k.d(3958035182707451233L, lambdaKey);
              JComponent separator;
              try {
                separator = (JComponent)separatorMethod.invoke(null, separatorArgs);
              }
              catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              panel.add(separator, bag.nextLine().next().insets(5, 0, 5, 0));
              Object[] boxArgs = k.a((short)boxKeyHigh, boxKeyLow);
              Method boxMethod = k.d(3957991308536628912L, lambdaKey);
              JBBox created;
              try {
                created = (JBBox)boxMethod.invoke(null, boxArgs);
              }
              catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              JBBox box = created;
              list.forEach((Consumer<Pair>)pair -> {
                try {
                  long pairKey = 113891483728680L;
                  long iconKey = pairKey ^ 0x5d0e7e55eb22L;
                  Flag[] flags = Holder.getFlags();
                  glueAdded:
                  {
                    IllegalArgumentException error;
                    try {
                      if (flags == null) {
                        return;
                      }
                      if (box.getComponentCount() <= 0) {
                        break glueAdded;
                      }
                    }
                    catch (IllegalArgumentException caught) {
                      try {
                        throw passThrough(caught);
                      }
                      catch (IllegalArgumentException rethrown) {
                        error = rethrown;
                        throw passThrough(error);
                      }
                    }
                    try {
                      box.add(Box.createHorizontalGlue());
                      break glueAdded;
                    }
                    catch (IllegalArgumentException caught) {
                      error = caught;
                    }
                    throw passThrough(error);
                  }
                  Object[] iconArgs = k.a((ChannelHandle)pair.first,
                                          (Image)pair.second, iconKey);
                  Method iconMethod = k.d(4085745398937233914L, pairKey);
                  JComponent iconButton;
                  try {
                    iconButton = (JComponent)iconMethod.invoke(this, iconArgs);
                  }
                  catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                  box.add(iconButton);
                }
                catch (Throwable thrown) {
                  throw rethrow(thrown);
                }
              });
              panel.add(box, bag.nextLine().next());
              revalidate();
            }
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, loadKey);
        Method loadMethod = k.d(-6829283725162662684L, key);
        try {
          loadMethod.invoke(this, loadArgs);
        }
        catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
        if (key >= 0L && panel == null) {
          Object[] failArgs = k.a(5);
          Method failMethod = k.d(-6829180451301600177L, key);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
        return panel;
      }
      catch (IllegalArgumentException caught) {
        throw passThrough(caught);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JBBox createBox(short keyHigh, long keyLow) {
    try {
      long key = (long)keyHigh << 48 | keyLow << 16 >>> 16;
      IconsBox box = new IconsBox(0);
      try {
        if (box == null) {
          Object[] args = k.a(6);
          Method method = k.d(3889931871685820557L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
        return box;
      }
      catch (IllegalArgumentException caught) {
        throw passThrough(caught);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JComponent createIconButton(ChannelHandle provider, Image image, long key) {
    try {
      long nameKey = key ^ 0x3ef2baaf7c18L;
      JButton button = new IconButton(this);
      Icon icon;
      iconChosen:
      {
        try {
          AccessibleContext accessibleContext = button.getAccessibleContext();
          Object[] args = k.a(nameKey);
          Method method = k.d(-3201037769420734982L, key);
          String name;
          try {
            name = (String)method.invoke(provider, args);
          }
          catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
          accessibleContext.setAccessibleName(name);
          if (image != null) {
            icon = new ImageIcon(image);
            break iconChosen;
          }
        }
        catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
        icon = AllIcons.General.NotificationWarning;
      }
      Icon buttonIcon = icon;
      button.setIcon(buttonIcon);
      button.setOpaque(false);
      button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      button.setContentAreaFilled(false);
      button.addActionListener(event -> {
        try {
          long lambdaKey = 105623010353038L;
          Object[] clickArgs = k.a(provider, event, lambdaKey ^ 0x645f29e3208cL);
          Method clickMethod = k.d(2023427279331368704L, lambdaKey);
          try {
            clickMethod.invoke(this, clickArgs);
            return;
          }
          catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Dimension preferredSize = button.getPreferredSize();
      preferredSize.width = 30;
      button.setPreferredSize(preferredSize);
      return button;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void loadAsync(Consumer consumer, long key) {
    try {
      long requestKey = key ^ 0xa8c1789fcb3L;
      int requestKeyHigh = (int)(requestKey >>> 48);
      long requestKeyLow = requestKey << 16 >>> 16;
      Object source = k.c(1635941808231398310L, key).get(this);
      Object[] requestArgs = k.a((short)requestKeyHigh, requestKeyLow);
      Method requestMethod = k.d(1638834687222967268L, key);
      Object request;
      try {
        request = requestMethod.invoke(source, requestArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object[] timeoutArgs = k.a(5000L, TimeUnit.MILLISECONDS);
      Method timeoutMethod = k.d(1638747766052006250L, key);
      Object withTimeout;
      try {
        withTimeout = timeoutMethod.invoke(request, timeoutArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object[] fallbackArgs = k.a((Function<Throwable, List>)error -> {
        try {
          long lambdaKey = 39974956853019L;
          Object[] emptyArgs = k.d();
          Method emptyMethod = k.d(7401822210498779623L, lambdaKey);
          try {
            return (List)emptyMethod.invoke(null, emptyArgs);
          }
          catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method fallbackMethod = k.d(1638967163234746755L, key);
      Object withFallback;
      try {
        withFallback = fallbackMethod.invoke(withTimeout, fallbackArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object[] mapArgs = k.a((Function<List, List>)list -> ContainerUtil.map(list,
                                                                             provider -> toIconPair((ChannelHandle)provider)), AppExecutorUtil.getAppExecutorService());
      Method mapMethod = k.d(1638894076789377166L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(withFallback, mapArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object[] acceptArgs = k.a(consumer, EdtExecutorService.getInstance());
      Method acceptMethod = k.d(1678164911548871125L, key);
      try {
        acceptMethod.invoke(mapped, acceptArgs);
        return;
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Image loadIcon(ChannelHandle provider, long key) {
    try {
      long darkKey = key ^ 0x31c95e199b17L;
      int darkKeyHigh = (int)(darkKey >>> 48);
      long darkKeyLow = darkKey << 16 >>> 16;
      long lightKey = key ^ 0x1fe4a5eabd2fL;
      Flag[] flags = Holder.getFlags();
      boolean underDarcula = UIUtil.isUnderDarcula();
      Flag[] currentFlags = flags;
      String iconUrl;
      urlChosen:
      {
        try {
          if (underDarcula) {
            Object[] args = k.a((short)darkKeyHigh, darkKeyLow);
            Method method = k.d(-2925753716410293279L, key);
            try {
              iconUrl = (String)method.invoke(provider, args);
              break urlChosen;
            }
            catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          }
        }
        catch (IOException caught) {
          throw passThrough(caught);
        }
        Object[] args = k.a(lightKey);
        Method method = k.d(-2925539111088353519L, key);
        try {
          iconUrl = (String)method.invoke(provider, args);
        }
        catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
      }
      String url = iconUrl;
      try {
        String content;
        inlineSvg:
        {
          remoteSvg:
          {
            IOException e;
            try {
              if (false) {
                throw (IOException)null;
              }
              content = url;
              if (currentFlags == null) {
                break inlineSvg;
              }
              try {
                if (false) {
                  throw (IOException)null;
                }
                if (content.equals(decodeString(793366710 + 8426, -793366710 - 3439, (int)key))) {
                  content = decodeString(793366710 + 8427, 793366710 + 4094, (int)key);
                  break inlineSvg;
                }
                break remoteSvg;
              }
              catch (IOException caught) {
                e = caught;
              }
            }
            catch (IOException caught) {
              try {
                throw passThrough(caught);
              }
              catch (IOException rethrown) {
                e = rethrown;
              }
            }
            throw passThrough(e);
          }
          return SVGLoader.load(new URL(url), 1.0F);
        }
        String svg = content;
        return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
      }
      catch (IOException e) {
        ((Logger)k.c(-2925611833795868300L, key).get(null))
          .warn(decodeString(793366710 + 8428, -793366710 - -13784, (int)key) + url, e);
      }
      catch (Exception e) {
        ((Logger)k.c(-2925611833795868300L, key).get(null))
          .error(decodeString(793366710 + 8429, -793366710 - -3228, (int)key), e);
      }
      return null;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void handleEvent(ChannelHandle provider, ActionEvent event, long key) {
    try {
      long selectKey = key ^ 0x2540864ad86cL;
      long nameKey = key ^ 0x6d4e5a85eb7aL;
      long loggerKey = key ^ 0x52289596d98aL;
      long logKey = key ^ 0xef6c6174160L;
      Flag[] flags = Holder.getFlags();
      Object source = k.c(4364125994902000002L, key).get(this);
      Object[] selectArgs = k.a(selectKey, provider);
      Method selectMethod = k.d(4418466881672273035L, key);
      Flag[] currentFlags;
      try {
        selectMethod.invoke(source, selectArgs);
        currentFlags = flags;
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      String name;
      nameResolved:
      {
        ChannelHandle target;
        Object[] nameArgs;
        argsReady:
        {
          providerSet:
          {
            providerChecked:
            {
              IllegalArgumentException error;
              try {
                target = provider;
                nameArgs = currentFlags;
                if (key < 0L) {
                  break argsReady;
                }
                if (nameArgs == null) {
                  break providerSet;
                }
                if (target != null) {
                  break providerChecked;
                }
              }
              catch (IllegalArgumentException caught) {
                try {
                  throw passThrough(caught);
                }
                catch (IllegalArgumentException rethrown) {
                  error = rethrown;
                  throw passThrough(error);
                }
              }
              try {
                name = decodeString(1876922400 + (char)-30150, 1876922400 + (char)-19097, (int)key);
                break nameResolved;
              }
              catch (IllegalArgumentException caught) {
                error = caught;
              }
              throw passThrough(error);
            }
            target = provider;
          }
          nameArgs = k.a(nameKey);
        }
        Method nameMethod = k.d(4326893787474779658L, key);
        ChannelHandle receiver = target;
        Object[] receiverArgs = nameArgs;
        try {
          name = (String)nameMethod.invoke(receiver, receiverArgs);
        }
        catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
      }
      String displayName = name;
      Object[] loggerArgs = k.a(loggerKey);
      Method loggerMethod = k.d(4514007828061348524L, key);
      Object logger;
      try {
        logger = loggerMethod.invoke(null, loggerArgs);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object[] logArgs = k.a(k.c(4364139363371419084L,
                                 key).get(null), k.c(4364214020076558081L, key).get(null), logKey, displayName,
                             FusInputEvent.from(event));
      Method logMethod = k.d(4418534529159606037L, key);
      try {
        logMethod.invoke(logger, logArgs);
        return;
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    try {
      Flag[] flags = Holder.getFlags();
      SeparatorWithText separator = new SeparatorWithText();
      separator.setCaption(IdeBundle.message(decodeString(1107017220 - (char)-2249, 1107017220 - (char)-5637, (int)key),
                                             new Object[0]));
      Flag[] currentFlags = flags;
      SeparatorWithText result;
      int value;
      failed:
      {
        IllegalArgumentException error;
        try {
          result = separator;
          if (key <= 0L) {
            return result;
          }
          value = 1;
          if (currentFlags == null) {
            break failed;
          }
          result.setCaptionCentered(value != 0);
          separator.setFont(JBFont.regular());
          result = separator;
          if (result != null) {
            return result;
          }
        }
        catch (IllegalArgumentException caught) {
          try {
            throw passThrough(caught);
          }
          catch (IllegalArgumentException rethrown) {
            error = rethrown;
            throw passThrough(error);
          }
        }
        try {
          value = 7;
          break failed;
        }
        catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw passThrough(error);
      }
      Object[] args = k.a(value);
      Method method = k.d(-2305105956747405964L, key);
      try {
        method.invoke(null, args);
        return result;
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void showMessagePopup(@NotNull @Nls String text, @NotNull long key, @NotNull JComponent component) {
    try {
      try {
        if (key > 0L && text == null) {
          Object[] args = k.a(8);
          Method method = k.d(-9127716532382698459L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException caught) {
        throw passThrough(caught);
      }
      try {
        if (key >= 0L && component == null) {
          Object[] args = k.a(9);
          Method method = k.d(-9127716532382698459L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException caught) {
        throw passThrough(caught);
      }
      JPanel panel = new JPanel();
      panel.add(new JLabel(text));
      panel.setBackground(JBColor.background());
      panel.setBorder(JBUI.Borders.customLine(JBColor.gray));
      Object[] args = k.a(component, panel);
      Method method = k.d(-9125294630468281486L, key);
      Popup created;
      try {
        created = (Popup)method.invoke(null, args);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Popup popup = created;
      popup.show();
      new Alarm(this).addRequest(() -> popup.hide(), 3000);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Popup createPopup(JComponent owner, JComponent content) {
    Dimension preferredSize = content.getPreferredSize();
    int x = owner.getSize().width / 2 - preferredSize.width / 2;
    int y = -preferredSize.height - 5;
    Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, owner);
    return PopupFactory.getSharedInstance().getPopup(owner, content, point.x, point.y);
  }

  private static Pair toIconPair(ChannelHandle provider) {
    try {
      long key = 121868366778784L;
      Object[] args = k.a(provider, key ^ 0x8239fffc55cL);
      Method method = k.d(1313614370401067896L, key);
      Image image;
      try {
        image = (Image)method.invoke(null, args);
      }
      catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      return new Pair(provider, image);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void fail(int code) {
    try {
      long key = 68941997083113L;
      Flag[] flags = Holder.getFlags();
      String format;
      formatChosen:
      {
        try {
          switch (code) {
            case 5:
            case 6:
            case 7:
              break;
            default:
              format = decodeString(-818007870 - -(char)-1030, -818007870 - -(char)-2604, (int)key);
              break formatChosen;
          }
        }
        catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
        format = decodeString(-818007870 - -(char)-1027, 818007870 - (char)-10412, (int)key);
      }
      int size;
      sizeChosen:
      {
        IllegalArgumentException error;
        try {
          size = code;
          if (flags == null) {
            break sizeChosen;
          }
          switch (size) {
            case 5:
            case 6:
            case 7:
              size = 2;
              break sizeChosen;
            default:
              break;
          }
        }
        catch (IllegalArgumentException caught) {
          try {
            throw passThrough(caught);
          }
          catch (IllegalArgumentException rethrown) {
            error = rethrown;
            throw passThrough(error);
          }
        }
        try {
          size = 3;
          break sizeChosen;
        }
        catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw passThrough(error);
      }
      Object[] args;
      firstArgSet:
      {
        IllegalArgumentException code9Failure;
        forCode9:
        {
          IllegalArgumentException code8Failure;
          code8Failed:
          {
            forCode8:
            {
              IllegalArgumentException codes5To7Failure;
              codes5To7Failed:
              {
                forCodes5To7:
                {
                  IllegalArgumentException code4Failure;
                  code4Failed:
                  {
                    forCode4:
                    {
                      IllegalArgumentException codes1And3Failure;
                      codes1And3Failed:
                      {
                        forCodes1And3:
                        {
                          IllegalArgumentException defaultFailure;
                          defaultFailed:
                          {
                            try {
                              args = new Object[size];
                              if (flags == null) {
                                break firstArgSet;
                              }
                              switch (code) {
                                case 1:
                                case 3:
                                  break forCodes1And3;
                                case 4:
                                  break forCode4;
                                case 5:
                                case 6:
                                case 7:
                                  break forCodes5To7;
                                case 8:
                                  break forCode8;
                                case 9:
                                  break forCode9;
                                default:
                                  break;
                              }
                            }
                            catch (IllegalArgumentException caught) {
                              try {
                                throw passThrough(caught);
                              }
                              catch (IllegalArgumentException rethrown) {
                                defaultFailure = rethrown;
                                break defaultFailed;
                              }
                            }
                            try {
                              try {
                                args[0] = decodeString(-818007870 - -(char)-1028,
                                                       818007870 - (char)-7640, (int)key);
                                if (flags == null) {
                                  break forCodes1And3;
                                }
                                break firstArgSet;
                              }
                              catch (IllegalArgumentException caught) {
                                defaultFailure = caught;
                              }
                            }
                            catch (IllegalArgumentException caught) {
                              codes1And3Failure = caught;
                              break codes1And3Failed;
                            }
                          }
                          try {
                            throw passThrough(defaultFailure);
                          }
                          catch (IllegalArgumentException caught) {
                            codes1And3Failure = caught;
                            break codes1And3Failed;
                          }
                        }
                        try {
                          try {
                            args[0] = decodeString(-818007870 - -(char)-1033, 817876800 + (char)-10220,
                                                   (int)key);
                            if (flags == null) {
                              break forCode4;
                            }
                            break firstArgSet;
                          }
                          catch (IllegalArgumentException caught) {
                            codes1And3Failure = caught;
                          }
                        }
                        catch (IllegalArgumentException caught) {
                          code4Failure = caught;
                          break code4Failed;
                        }
                      }
                      try {
                        throw passThrough(codes1And3Failure);
                      }
                      catch (IllegalArgumentException caught) {
                        code4Failure = caught;
                        break code4Failed;
                      }
                    }
                    try {
                      try {
                        args[0] = decodeString(-818007870 - -(char)-1034, 817876800 + (char)-19101,
                                               (int)key);
                        if (flags == null) {
                          break forCodes5To7;
                        }
                        break firstArgSet;
                      }
                      catch (IllegalArgumentException caught) {
                        code4Failure = caught;
                      }
                    }
                    catch (IllegalArgumentException caught) {
                      codes5To7Failure = caught;
                      break codes5To7Failed;
                    }
                  }
                  try {
                    throw passThrough(code4Failure);
                  }
                  catch (IllegalArgumentException caught) {
                    codes5To7Failure = caught;
                    break codes5To7Failed;
                  }
                }
                try {
                  try {
                    args[0] = decodeString(-818007870 - -(char)-1031, -817876800 + -(char)-3181, (int)key);
                    if (flags == null) {
                      break forCode8;
                    }
                    break firstArgSet;
                  }
                  catch (IllegalArgumentException caught) {
                    codes5To7Failure = caught;
                  }
                }
                catch (IllegalArgumentException caught) {
                  code8Failure = caught;
                  break code8Failed;
                }
              }
              try {
                throw passThrough(codes5To7Failure);
              }
              catch (IllegalArgumentException caught) {
                code8Failure = caught;
                break code8Failed;
              }
            }
            try {
              try {
                args[0] = decodeString(-818007870 - -(char)-1032, -818007870 - -(char)-6615, (int)key);
                if (flags == null) {
                  break forCode9;
                }
                break firstArgSet;
              }
              catch (IllegalArgumentException caught) {
                code8Failure = caught;
              }
            }
            catch (IllegalArgumentException caught) {
              code9Failure = caught;
              throw passThrough(code9Failure);
            }
          }
          try {
            throw passThrough(code8Failure);
          }
          catch (IllegalArgumentException caught) {
            code9Failure = caught;
            throw passThrough(code9Failure);
          }
        }
        try {
          args[0] = decodeString(-818007870 - -(char)-1085, 817876800 + (char)-3065, (int)key);
          break firstArgSet;
        }
        catch (IllegalArgumentException caught) {
          code9Failure = caught;
        }
        throw passThrough(code9Failure);
      }
      secondArgSet:
      {
        IllegalArgumentException code7Failure;
        forCode7:
        {
          IllegalArgumentException code6Failure;
          code6Failed:
          {
            forCode6:
            {
              IllegalArgumentException code5Failure;
              code5Failed:
              {
                try {
                  switch (code) {
                    case 5:
                      break;
                    case 6:
                      break forCode6;
                    case 7:
                      break forCode7;
                    default:
                      args[1] = decodeString(-818007870 - -(char)-1086, -817876800 + -(char)-1285, (int)key);
                      if (flags == null) {
                        break;
                      }
                      break secondArgSet;
                  }
                }
                catch (IllegalArgumentException caught) {
                  try {
                    throw passThrough(caught);
                  }
                  catch (IllegalArgumentException rethrown) {
                    code5Failure = rethrown;
                    break code5Failed;
                  }
                }
                try {
                  try {
                    args[1] = decodeString(-818007870 - -(char)-1083, 818007870 - (char)-332, (int)key);
                    if (flags == null) {
                      break forCode6;
                    }
                    break secondArgSet;
                  }
                  catch (IllegalArgumentException caught) {
                    code5Failure = caught;
                  }
                }
                catch (IllegalArgumentException caught) {
                  code6Failure = caught;
                  break code6Failed;
                }
              }
              try {
                throw passThrough(code5Failure);
              }
              catch (IllegalArgumentException caught) {
                code6Failure = caught;
                break code6Failed;
              }
            }
            try {
              try {
                args[1] = decodeString(-818007870 - -(char)-1084, 817876800 + (char)-17016, (int)key);
                if (flags == null) {
                  break forCode7;
                }
                break secondArgSet;
              }
              catch (IllegalArgumentException caught) {
                code6Failure = caught;
              }
            }
            catch (IllegalArgumentException caught) {
              code7Failure = caught;
              throw passThrough(code7Failure);
            }
          }
          try {
            throw passThrough(code6Failure);
          }
          catch (IllegalArgumentException caught) {
            code7Failure = caught;
            throw passThrough(code7Failure);
          }
        }
        try {
          args[1] = decodeString(-818007870 - -(char)-1089, 818007870 - (char)-9608, (int)key);
          break secondArgSet;
        }
        catch (IllegalArgumentException caught) {
          code7Failure = caught;
        }
        throw passThrough(code7Failure);
      }
      thirdArgSet:
      {
        IllegalArgumentException outerFailure;
        forCodes8And9:
        {
          IllegalArgumentException innerFailure;
          thirdArgFailed:
          {
            try {
              switch (code) {
                case 5:
                case 6:
                case 7:
                  break;
                case 8:
                case 9:
                  break forCodes8And9;
                default:
                  args[2] = decodeString(-818007870 - -(char)-1090, 818007870 - (char)-5074, (int)key);
                  if (flags == null) {
                    break;
                  }
                  break thirdArgSet;
              }
            }
            catch (IllegalArgumentException caught) {
              try {
                throw passThrough(caught);
              }
              catch (IllegalArgumentException rethrown) {
                innerFailure = rethrown;
                break thirdArgFailed;
              }
            }
            try {
              try {
                if (flags == null) {
                  break forCodes8And9;
                }
                break thirdArgSet;
              }
              catch (IllegalArgumentException caught) {
                innerFailure = caught;
              }
            }
            catch (IllegalArgumentException caught) {
              outerFailure = caught;
              throw passThrough(outerFailure);
            }
          }
          try {
            throw passThrough(innerFailure);
          }
          catch (IllegalArgumentException caught) {
            outerFailure = caught;
            throw passThrough(outerFailure);
          }
        }
        try {
          args[2] = decodeString(-818007870 - -(char)-1087, 818007870 - (char)-4928, (int)key);
          break thirdArgSet;
        }
        catch (IllegalArgumentException caught) {
          outerFailure = caught;
        }
        throw passThrough(outerFailure);
      }
      RuntimeException exception;
      exceptionChosen:
      {
        String message;
        try {
          message = String.format(format, args);
          switch (code) {
            case 5:
            case 6:
            case 7:
              break;
            default:
              exception = new IllegalArgumentException(message);
              break exceptionChosen;
          }
        }
        catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
        exception = new IllegalStateException(message);
      }
      throw exception;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Exception passThrough(Exception e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(int index, int salt, int key) {
    int slot = (index ^ key ^ 0x254c) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0:
          seed = 186;
          break;
        case 1:
          seed = 84;
          break;
        case 2:
          seed = 47;
          break;
        case 3:
          seed = 172;
          break;
        case 4:
          seed = 22;
          break;
        case 5:
          seed = 34;
          break;
        case 6:
          seed = 48;
          break;
        case 7:
          seed = 217;
          break;
        case 8:
          seed = 95;
          break;
        case 9:
          seed = 215;
          break;
        case 10:
          seed = 42;
          break;
        case 11:
          seed = 70;
          break;
        case 12:
          seed = 26;
          break;
        case 13:
          seed = 97;
          break;
        case 14:
          seed = 239;
          break;
        case 15:
          seed = 33;
          break;
        case 16:
          seed = 125;
          break;
        case 17:
          seed = 178;
          break;
        case 18:
          seed = 225;
          break;
        case 19:
          seed = 46;
          break;
        case 20:
          seed = 77;
          break;
        case 21:
          seed = 188;
          break;
        case 22:
          seed = 65;
          break;
        case 23:
          seed = 85;
          break;
        case 24:
          seed = 157;
          break;
        case 25:
          seed = 87;
          break;
        case 26:
          seed = 41;
          break;
        case 27:
          seed = 243;
          break;
        case 28:
          seed = 114;
          break;
        case 29:
          seed = 170;
          break;
        case 30:
          seed = 252;
          break;
        case 31:
          seed = 214;
          break;
        case 32:
          seed = 28;
          break;
        case 33:
          seed = 17;
          break;
        case 34:
          seed = 52;
          break;
        case 35:
          seed = 248;
          break;
        case 36:
          seed = 74;
          break;
        case 37:
          seed = 121;
          break;
        case 38:
          seed = 36;
          break;
        case 39:
          seed = 240;
          break;
        case 40:
          seed = 35;
          break;
        case 41:
          seed = 81;
          break;
        case 42:
          seed = 255;
          break;
        case 43:
          seed = 174;
          break;
        case 44:
          seed = 235;
          break;
        case 45:
          seed = 169;
          break;
        case 46:
          seed = 144;
          break;
        case 47:
          seed = 160;
          break;
        case 48:
          seed = 58;
          break;
        case 49:
          seed = 147;
          break;
        case 50:
          seed = 21;
          break;
        case 51:
          seed = 206;
          break;
        case 52:
          seed = 59;
          break;
        case 53:
          seed = 202;
          break;
        case 54:
          seed = 156;
          break;
        case 55:
          seed = 43;
          break;
        case 56:
          seed = 86;
          break;
        case 57:
          seed = 23;
          break;
        case 58:
          seed = 176;
          break;
        case 59:
          seed = 126;
          break;
        case 60:
          seed = 31;
          break;
        case 61:
          seed = 73;
          break;
        case 62:
          seed = 63;
          break;
        case 63:
          seed = 91;
          break;
        case 64:
          seed = 148;
          break;
        case 65:
          seed = 221;
          break;
        case 66:
          seed = 102;
          break;
        case 67:
          seed = 13;
          break;
        case 68:
          seed = 18;
          break;
        case 69:
          seed = 166;
          break;
        case 70:
          seed = 79;
          break;
        case 71:
          seed = 134;
          break;
        case 72:
          seed = 234;
          break;
        case 73:
          seed = 220;
          break;
        case 74:
          seed = 118;
          break;
        case 75:
          seed = 244;
          break;
        case 76:
          seed = 49;
          break;
        case 77:
          seed = 177;
          break;
        case 78:
          seed = 195;
          break;
        case 79:
          seed = 223;
          break;
        case 80:
          seed = 219;
          break;
        case 81:
          seed = 179;
          break;
        case 82:
          seed = 247;
          break;
        case 83:
          seed = 98;
          break;
        case 84:
          seed = 107;
          break;
        case 85:
          seed = 140;
          break;
        case 86:
          seed = 191;
          break;
        case 87:
          seed = 139;
          break;
        case 88:
          seed = 216;
          break;
        case 89:
          seed = 135;
          break;
        case 90:
          seed = 83;
          break;
        case 91:
          seed = 213;
          break;
        case 92:
          seed = 245;
          break;
        case 93:
          seed = 241;
          break;
        case 94:
          seed = 130;
          break;
        case 95:
          seed = 131;
          break;
        case 96:
          seed = 222;
          break;
        case 97:
          seed = 154;
          break;
        case 98:
          seed = 230;
          break;
        case 99:
          seed = 236;
          break;
        case 100:
          seed = 193;
          break;
        case 101:
          seed = 168;
          break;
        case 102:
          seed = 180;
          break;
        case 103:
          seed = 196;
          break;
        case 104:
          seed = 60;
          break;
        case 105:
          seed = 182;
          break;
        case 106:
          seed = 53;
          break;
        case 107:
          seed = 54;
          break;
        case 108:
          seed = 190;
          break;
        case 109:
          seed = 129;
          break;
        case 110:
          seed = 238;
          break;
        case 111:
          seed = 89;
          break;
        case 112:
          seed = 137;
          break;
        case 113:
          seed = 229;
          break;
        case 114:
          seed = 68;
          break;
        case 115:
          seed = 9;
          break;
        case 116:
          seed = 96;
          break;
        case 117:
          seed = 75;
          break;
        case 118:
          seed = 183;
          break;
        case 119:
          seed = 224;
          break;
        case 120:
          seed = 71;
          break;
        case 121:
          seed = 7;
          break;
        case 122:
          seed = 151;
          break;
        case 123:
          seed = 237;
          break;
        case 124:
          seed = 167;
          break;
        case 125:
          seed = 115;
          break;
        case 126:
          seed = 218;
          break;
        case 127:
          seed = 161;
          break;
        case 128:
          seed = 211;
          break;
        case 129:
          seed = 45;
          break;
        case 130:
          seed = 242;
          break;
        case 131:
          seed = 209;
          break;
        case 132:
          seed = 205;
          break;
        case 133:
          seed = 110;
          break;
        case 134:
          seed = 76;
          break;
        case 135:
          seed = 5;
          break;
        case 136:
          seed = 72;
          break;
        case 137:
          seed = 164;
          break;
        case 138:
          seed = 109;
          break;
        case 139:
          seed = 39;
          break;
        case 140:
          seed = 143;
          break;
        case 141:
          seed = 194;
          break;
        case 142:
          seed = 6;
          break;
        case 143:
          seed = 175;
          break;
        case 144:
          seed = 20;
          break;
        case 145:
          seed = 189;
          break;
        case 146:
          seed = 32;
          break;
        case 147:
          seed = 133;
          break;
        case 148:
          seed = 11;
          break;
        case 149:
          seed = 4;
          break;
        case 150:
          seed = 29;
          break;
        case 151:
          seed = 251;
          break;
        case 152:
          seed = 254;
          break;
        case 153:
          seed = 3;
          break;
        case 154:
          seed = 122;
          break;
        case 155:
          seed = 88;
          break;
        case 156:
          seed = 149;
          break;
        case 157:
          seed = 111;
          break;
        case 158:
          seed = 8;
          break;
        case 159:
          seed = 44;
          break;
        case 160:
          seed = 162;
          break;
        case 161:
          seed = 173;
          break;
        case 162:
          seed = 55;
          break;
        case 163:
          seed = 62;
          break;
        case 164:
          seed = 158;
          break;
        case 165:
          seed = 181;
          break;
        case 166:
          seed = 136;
          break;
        case 167:
          seed = 210;
          break;
        case 168:
          seed = 106;
          break;
        case 169:
          seed = 90;
          break;
        case 170:
          seed = 10;
          break;
        case 171:
          seed = 100;
          break;
        case 172:
          seed = 37;
          break;
        case 173:
          seed = 233;
          break;
        case 174:
          seed = 185;
          break;
        case 175:
          seed = 198;
          break;
        case 176:
          seed = 78;
          break;
        case 177:
          seed = 128;
          break;
        case 178:
          seed = 127;
          break;
        case 179:
          seed = 24;
          break;
        case 180:
          seed = 50;
          break;
        case 181:
          seed = 204;
          break;
        case 182:
          seed = 142;
          break;
        case 183:
          seed = 2;
          break;
        case 184:
          seed = 192;
          break;
        case 185:
          seed = 0;
          break;
        case 186:
          seed = 145;
          break;
        case 187:
          seed = 61;
          break;
        case 188:
          seed = 94;
          break;
        case 189:
          seed = 12;
          break;
        case 190:
          seed = 171;
          break;
        case 191:
          seed = 203;
          break;
        case 192:
          seed = 56;
          break;
        case 193:
          seed = 116;
          break;
        case 194:
          seed = 187;
          break;
        case 195:
          seed = 38;
          break;
        case 196:
          seed = 19;
          break;
        case 197:
          seed = 51;
          break;
        case 198:
          seed = 66;
          break;
        case 199:
          seed = 64;
          break;
        case 200:
          seed = 57;
          break;
        case 201:
          seed = 80;
          break;
        case 202:
          seed = 82;
          break;
        case 203:
          seed = 119;
          break;
        case 204:
          seed = 92;
          break;
        case 205:
          seed = 93;
          break;
        case 206:
          seed = 155;
          break;
        case 207:
          seed = 67;
          break;
        case 208:
          seed = 25;
          break;
        case 209:
          seed = 232;
          break;
        case 210:
          seed = 207;
          break;
        case 211:
          seed = 249;
          break;
        case 212:
          seed = 150;
          break;
        case 213:
          seed = 199;
          break;
        case 214:
          seed = 124;
          break;
        case 215:
          seed = 123;
          break;
        case 216:
          seed = 138;
          break;
        case 217:
          seed = 146;
          break;
        case 218:
          seed = 40;
          break;
        case 219:
          seed = 104;
          break;
        case 220:
          seed = 152;
          break;
        case 221:
          seed = 113;
          break;
        case 222:
          seed = 165;
          break;
        case 223:
          seed = 27;
          break;
        case 224:
          seed = 108;
          break;
        case 225:
          seed = 253;
          break;
        case 226:
          seed = 15;
          break;
        case 227:
          seed = 132;
          break;
        case 228:
          seed = 112;
          break;
        case 229:
          seed = 246;
          break;
        case 230:
          seed = 212;
          break;
        case 231:
          seed = 120;
          break;
        case 232:
          seed = 201;
          break;
        case 233:
          seed = 197;
          break;
        case 234:
          seed = 153;
          break;
        case 235:
          seed = 226;
          break;
        case 236:
          seed = 117;
          break;
        case 237:
          seed = 99;
          break;
        case 238:
          seed = 200;
          break;
        case 239:
          seed = 163;
          break;
        case 240:
          seed = 208;
          break;
        case 241:
          seed = 1;
          break;
        case 242:
          seed = 250;
          break;
        case 243:
          seed = 159;
          break;
        case 244:
          seed = 105;
          break;
        case 245:
          seed = 103;
          break;
        case 246:
          seed = 69;
          break;
        case 247:
          seed = 101;
          break;
        case 248:
          seed = 228;
          break;
        case 249:
          seed = 227;
          break;
        case 250:
          seed = 30;
          break;
        case 251:
          seed = 14;
          break;
        case 252:
          seed = 141;
          break;
        case 253:
          seed = 231;
          break;
        case 254:
          seed = 16;
          break;
        default:
          seed = 184;
          break;
      }
      int start = seed;
      int mixed;
      int evenKey = ((mixed = salt ^ key) & 0xff) - start;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - start;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        int position = i;
        char current = chars[position];
        if (parity == 0) {
          chars[position] = (char)(current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[position] = (char)(current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
