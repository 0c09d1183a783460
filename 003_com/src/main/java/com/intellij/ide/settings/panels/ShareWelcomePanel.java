/*
 * Builds a centred welcome panel with an information block above a column of buttons.
 * createContentPanel gets an info component and a buttons component through reflective calls on
 * this and lays them out in a GroupLayout. The info and buttons builders each pass the model a
 * listener lambda that clears its panel and refills it from the value it receives. Per-entry
 * buttons are chosen by the entry's runtime type. Most calls go through a Method value and
 * invokeUnwrapped, with long keys derived from each method's key argument by XOR with constants.
 * Label and exception text comes from genericString2, which decodes entries of the static table
 * lazily.
 */
package com.intellij.ide.settings.panels;

import com.intellij.ide.settings.GuardToken;
import com.intellij.ide.bridge.ActionEntry;
import com.intellij.ide.bridge.ButtonItem;
import com.intellij.ide.bridge.IconItemDescriptor;
import com.intellij.ide.bridge.ItemDescriptor;
import com.intellij.ide.bridge.ListItem;
import com.intellij.ide.bridge.ShareEntry;
import com.intellij.ide.bridge.TitledItem;
import com.intellij.ide.bridge.ToggleItem;
import com.intellij.ide.bridge.WelcomeModel;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.k;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps no instance fields of its own; the model goes to the BannerPanel constructor, and later
 * reads of it go through k.c(...).get(this).
 */
class ShareWelcomePanel extends BannerPanel<WelcomeModel> {

  /**
   * Encoded strings filled once by the static initializer; genericString2 reads entries by index
   * and never writes here.
   */
  private static final String[] cachedStrings;

  /**
   * Decoded, interned strings filled one slot at a time by genericString2, where a null slot means
   * not yet decoded. It has the same length as cachedStrings so both share one index.
   */
  private static final String[] dynamic;

  // Unpacks the encoded string table read by genericString2.
  static {
    // Both decodeChunks passes fill one array. The first starts at slot 0 and returns the next
    // free slot, which the second uses as its start, so together they must produce at most 17
    // strings or the store throws ArrayIndexOutOfBoundsException.
    String[] strings = new String[17];
    int count = decodeChunks("", (char) 31, 92, strings, 0);
    decodeChunks("", (char) 6, 97, strings, count);
    cachedStrings = strings;
    dynamic = new String[17];
  }

  /**
   * Masks the key with a constant, then passes its top 16 bits as a short and its low 48 bits as a
   * long; a masked value of 0x0002_0000_0000_0007 gives 2 and 7.
   */
  ShareWelcomePanel(@NotNull long key, @NotNull WelcomeModel model) {
    super((short) ((key ^ 0x53742a0a45ffL) >>> 48), (key ^ 0x53742a0a45ffL) << 16 >>> 16, model);
  }

  @Override
  protected boolean isBannerEnabled() {
    return true;
  }

  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      // Each derived key is the method key XOR a constant. Keys passed as two arguments are split
      // into a top 16-bit part and a low 48-bit part, the same split as in the constructor.
      long panelKey = key ^ 0x770f69aff7d7L;
      int panelKeyHigh = (int) (panelKey >>> 48);
      long panelKeyLow = panelKey << 16 >>> 16;
      long infoKey = key ^ 0x657b3dc50e27L;
      int infoKeyHigh = (int) (infoKey >>> 48);
      long infoKeyLow = infoKey << 16 >>> 16;
      long buttonsKey = key ^ 0x5046470ae607L;

      // The background panel comes from a static reflective call with a null target, while the
      // info and buttons components below come from instance calls on this.
      Object[] panelArgs = k.a((short) panelKeyHigh, panelKeyLow);
      Method panelMethod = k.d(1419219564002468941L, key);
      JBPanel backgroundPanel = (JBPanel) invokeUnwrapped(panelMethod, null, panelArgs);
      // A GroupLayout must be built for the container it manages and set on that same container,
      // or layout fails when the panel is validated.
      GroupLayout layout = new GroupLayout(backgroundPanel);
      backgroundPanel.setLayout(layout);

      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup sequentialGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(sequentialGroup);

      Object[] infoArgs = k.a((short) infoKeyHigh, infoKeyLow);
      Method infoMethod = k.d(1303546267918349308L, key);
      JComponent infoPanel = (JComponent) invokeUnwrapped(infoMethod, this, infoArgs);
      Object[] buttonsArgs = k.a(buttonsKey);
      Method buttonsMethod = k.d(1303783757266757723L, key);
      JComponent buttonsPanel = (JComponent) invokeUnwrapped(buttonsMethod, this, buttonsArgs);
      // Flexible gaps (minimum 0, preferred 0, maximum Short.MAX_VALUE) on both sides share the
      // spare width, so the centred column stays in the middle. The column is as wide as the wider
      // of its two components.
      horizontalGroup
        .addGap(0, 0, Short.MAX_VALUE)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(infoPanel)
                    .addComponent(buttonsPanel))
        .addGap(0, 0, Short.MAX_VALUE);

      // Vertically, the same springs centre the block, with a scaled 40-pixel gap between info and
      // buttons and 14 pixels below the buttons before the lower spring.
      sequentialGroup
        .addGap(0, 0, Short.MAX_VALUE)
        .addComponent(infoPanel)
        .addGap(JBUI.scale(40))
        .addComponent(buttonsPanel)
        .addGap(JBUI.scale(14))
        .addGap(0, 0, Short.MAX_VALUE);

      return backgroundPanel;
    }
    catch (Throwable thrown) {
      // sneakyThrow rethrows checked and unchecked failures alike without wrapping, so callers see
      // the original exception.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  int getIndent(long key) {
    return 0;
  }

  @NotNull
  private JComponent createInfoPanel(short keyHigh, long keyLow) {
    try {
      // Rejoins the split key: the short moves to the top 16 bits and the long is cut to its low
      // 48 bits, so sign extension of a negative short is shifted out. A keyHigh of 3 with a
      // keyLow of 9 gives 0x0003_0000_0000_0009.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long panelKey = key ^ 0x1274546af9f0L;
      int panelKeyHigh = (int) (panelKey >>> 48);
      long panelKeyLow = panelKey << 16 >>> 16;
      long listenerKey = key ^ 0x2efee95ed9a4L;

      Object[] panelArgs = k.a((short) panelKeyHigh, panelKeyLow);
      Method panelMethod = k.d(2131735169804266090L, key);
      // The panel is created once here, and the lambda below refills this same instance every time
      // it runs.
      JBPanel infoPanel = (JBPanel) invokeUnwrapped(panelMethod, null, panelArgs);
      // The model read here is the target of the reflective call at the end that receives the
      // lambda.
      WelcomeModel model = (WelcomeModel) k.c(2132321652435100783L, key).get(this);
      // The lambda expects a Pair holding the title text first and an ItemDescriptor second. Both
      // are cast without checks, so any other types there throw ClassCastException.
      Object[] registerArgs = k.a(k.c(2132129013075953143L, key).get(null), listenerKey,
                                  k.c(2031148121913033813L, key).get(null), (Consumer<Pair>) pair -> {
          try {
            // The lambda works from its own fixed key rather than from the enclosing method's key.
            long lambdaKey = 35400659582562L;
            long titleKey = lambdaKey ^ 0x523c787c5900L;
            long messageKey = lambdaKey ^ 0x39142fefc06fL;
            GuardToken[] guard = FlowGuard.tokens();
            // Emptying the panel and installing a fresh GroupLayout on each run drops the previous
            // run's components, so repeated updates never stack labels.
            infoPanel.removeAll();
            GroupLayout layout = new GroupLayout(infoPanel);
            infoPanel.setLayout(layout);
            GroupLayout.ParallelGroup parallelGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup sequentialGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(parallelGroup);
            layout.setVerticalGroup(sequentialGroup);
            String titleText = (String) pair.first;
            ItemDescriptor descriptor = (ItemDescriptor) pair.second;
            // This return happens after the panel was emptied and before any labels are added or
            // the panel is revalidated.
            if (guard == null) {
              return;
            }
            // A null title or a null descriptor leaves the panel empty, though it is still
            // revalidated and repainted below.
            if (titleText != null && descriptor != null) {
              // The application icon is loaded at size 48 in the scale context of infoPanel, so it
              // follows that panel's screen scaling.
              JLabel labelIcon = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(infoPanel), 48));
              boolean isIconItem = descriptor instanceof IconItemDescriptor;
              String labelText;
              // An IconItemDescriptor shows the raw title and gets a second info label. Any other
              // descriptor gets its title from a static reflective call with the descriptor and
              // gets no info label.
              if (isIconItem) {
                labelText = titleText;
              }
              else {
                Object[] titleArgs = k.a(descriptor, titleKey);
                Method titleMethod = k.d(4422398401127155080L, lambdaKey);
                labelText = (String) invokeUnwrapped(titleMethod, null, titleArgs);
              }
              JLabel labelTitle = new JLabel(labelText);
              JLabel labelInfo;
              if (isIconItem) {
                Object[] messageArgs = k.a(messageKey,
                                           genericString2(-1539155010 - -27820, 1539155010 - 19558, (int) lambdaKey),
                                           new Object[0]);
                Method messageMethod = k.d(4541406988373023524L, lambdaKey);
                labelInfo = new JLabel((String) invokeUnwrapped(messageMethod, null, messageArgs));
              }
              else {
                labelInfo = null;
              }

              JBFont font = JBFont.regular();
              // The title uses the regular font enlarged by 17 for icon items and by 11 otherwise,
              // in bold either way.
              labelTitle.setFont(font.biggerOn(isIconItem ? 17.0F : 11.0F).asBold());

              // Horizontally, icon, title and optional info are centred on one axis. Vertically
              // they get 8 pixels above the icon, 14 between icon and title, and 6 before the
              // info, all scaled.
              parallelGroup.addComponent(labelIcon).addComponent(labelTitle);
              if (labelInfo != null) {
                parallelGroup.addComponent(labelInfo);
              }
              sequentialGroup.addGap(JBUI.scale(8)).addComponent(labelIcon).addGap(JBUI.scale(14)).addComponent(labelTitle);
              if (labelInfo != null) {
                sequentialGroup.addGap(JBUI.scale(6)).addComponent(labelInfo);
              }
            }
            // Components were swapped on a panel that may already be showing, so it needs
            // revalidate for layout and then repaint for the pixels.
            infoPanel.revalidate();
            infoPanel.repaint();
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
      Method registerMethod = k.d(2131620541716112975L, key);
      // The lambda goes to the model only after infoPanel exists, because the lambda captures and
      // fills that panel.
      invokeUnwrapped(registerMethod, model, registerArgs);
      return infoPanel;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns label text for a descriptor. A TitledItem gets a message built from a fixed pattern
   * with no arguments, and a ListItem gets a message formatted with a count read from the item.
   * Anything else gets a fixed string. The checks beyond TitledItem run only when
   * FlowGuard.tokens() is non-null.
   */
  @NlsSafe
  private static String getTitleText(ItemDescriptor descriptor, long key) {
    try {
      long messageKey = key ^ 0x6b285793996fL;
      long countKey = key ^ 0x11339a7580cfL;
      int countKeyHigh = (int) (countKey >>> 48);
      long countKeyLow = countKey << 16 >>> 16;
      GuardToken[] guard = FlowGuard.tokens();
      boolean matches = descriptor instanceof TitledItem;
      if (guard != null) {
        if (matches) {
          // The message call takes a key, a decoded pattern and an argument array; the ListItem
          // case below uses the same static method with one argument.
          Object[] messageArgs = k.a(messageKey,
                                     genericString2(-599907390 - -28076, 599907390 - (char) -20285, (int) key),
                                     new Object[0]);
          Method messageMethod = k.d(7351567445880930852L, key);
          return (String) invokeUnwrapped(messageMethod, null, messageArgs);
        }
        matches = descriptor instanceof ListItem;
      }
      // Descriptors matching neither checked type end here with a fixed decoded string.
      if (!matches) {
        return genericString2(-599907390 - -28074, -599907390 - -(char) -15798, (int) key);
      }
      ListItem listItem = (ListItem) descriptor;
      String format = genericString2(-599907390 - -28077, 599907390 - (char) -9746, (int) key);
      Object[] formatArgs = new Object[1];
      Object[] countArgs = k.a((short) countKeyHigh, countKeyLow);
      Method countMethod = k.d(7232545860181489406L, key);
      // The count is unboxed from Integer, so a null result throws NullPointerException. A count
      // of 3 becomes the single format argument 3.
      int count = (Integer) invokeUnwrapped(countMethod, listItem, countArgs);
      formatArgs[0] = count;
      Object[] messageArgs = k.a(messageKey, format, formatArgs);
      Method messageMethod = k.d(7351567445880930852L, key);
      return (String) invokeUnwrapped(messageMethod, null, messageArgs);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Creates the buttons container and passes the model a listener that rebuilds the container from
   * a list of ShareEntry values. The returned panel is the same object the listener keeps
   * refilling.
   */
  @NotNull
  private JComponent createButtonsPanel(long key) {
    try {
      long panelKey = key ^ 0x27492ea511d0L;
      int panelKeyHigh = (int) (panelKey >>> 48);
      long panelKeyLow = panelKey << 16 >>> 16;
      long listenerKey = key ^ 0x4b098fe3a044L;

      Object[] panelArgs = k.a((short) panelKeyHigh, panelKeyLow);
      Method panelMethod = k.d(-741610788234722742L, key);
      JBPanel buttonsPanel = (JBPanel) invokeUnwrapped(panelMethod, null, panelArgs);
      WelcomeModel model = (WelcomeModel) k.c(-740927884863255473L, key).get(this);
      // The arguments are, in order, the value from k.c(...).get(null), the lambda, and the
      // listener key.
      Object[] listenerArgs = k.a(k.c(-746309779014616528L, key).get(null), (Consumer<List>) buttons -> {
        try {
          long lambdaKey = 114311880551627L;
          long buttonKey = lambdaKey ^ 0x4a50a5e20592L;
          long firstButtonKey = lambdaKey ^ 0x4a67691baacL;
          long firstButtonExtraKey = lambdaKey ^ 0x621e3f03ded7L;
          int firstButtonExtraKeyHigh = (int) (firstButtonExtraKey >>> 48);
          long firstButtonExtraKeyLow = firstButtonExtraKey << 16 >>> 16;
          long trailingButtonKey = lambdaKey ^ 0x642e99a5b057L;
          // removeAll runs before the guard check, so the panel is emptied even when the lambda
          // returns early below.
          buttonsPanel.removeAll();
          GuardToken[] guard = FlowGuard.tokens();
          GroupLayout layout = new GroupLayout(buttonsPanel);
          buttonsPanel.setLayout(layout);
          GroupLayout.ParallelGroup parallelGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.SequentialGroup sequentialGroup = layout.createSequentialGroup();
          layout.setHorizontalGroup(parallelGroup);
          layout.setVerticalGroup(sequentialGroup);

          // Collects only the per-entry buttons, so linkSize later equalises their widths while
          // the trailing button keeps its own size.
          List<JButton> componentList = new ArrayList<>();
          if (guard == null) {
            return;
          }
          if (buttons != null) {
            int i = 0;
            while (true) {
              Object[] sizeArgs = k.d();
              Method sizeMethod = k.d(-5841960569161148167L, lambdaKey);
              // The list size is read reflectively on every pass, so the loop uses the size at
              // each step. Elements are cast to ShareEntry, so other element types throw
              // ClassCastException.
              if (i >= (Integer) invokeUnwrapped(sizeMethod, buttons, sizeArgs)) {
                break;
              }
              Object[] getArgs = k.a(i);
              Method getMethod = k.d(-5841873153365743319L, lambdaKey);
              Object entry = invokeUnwrapped(getMethod, buttons, getArgs);
              Object[] createArgs = k.a((ShareEntry) entry, buttonKey);
              Method createMethod = k.d(-5766865669664420391L, lambdaKey);
              JButton buttonComponent = (JButton) invokeUnwrapped(createMethod, this, createArgs);
              if (i == 0) {
                // the first button gets additional set-up
                Object[] firstArgs = k.a(buttonComponent, firstButtonKey);
                // Only the button at index 0 gets these two extra reflective calls on this, each
                // with its own derived key.
                Method firstMethod = k.d(-5878075547774566578L, lambdaKey);
                invokeUnwrapped(firstMethod, this, firstArgs);
                Object[] firstExtraArgs = k.a(buttonComponent, (short) firstButtonExtraKeyHigh, firstButtonExtraKeyLow);
                Method firstExtraMethod = k.d(-5893889890668517030L, lambdaKey);
                invokeUnwrapped(firstExtraMethod, this, firstExtraArgs);
              }
              Object[] addArgs = k.a(buttonComponent);
              Method addMethod = k.d(-5842661726286992283L, lambdaKey);
              invokeUnwrapped(addMethod, componentList, addArgs);
              // Each entry button gets a preferred and maximum width of 286 and height of 46
              // (scaled), with the default minimum (-1 is GroupLayout.DEFAULT_SIZE). The buttons
              // therefore keep a fixed size when the panel grows.
              int width = JBUI.scale(286);
              int preferredHeight = JBUI.scale(46);
              parallelGroup.addComponent(buttonComponent, -1, width, width);
              sequentialGroup.addComponent(buttonComponent, -1, preferredHeight, preferredHeight);
              Object[] lastSizeArgs = k.d();
              Method lastSizeMethod = k.d(-5841960569161148167L, lambdaKey);
              // A 6-pixel gap follows every button but the last. With three entries, gaps follow
              // indexes 0 and 1 only.
              if (i < (Integer) invokeUnwrapped(lastSizeMethod, buttons, lastSizeArgs) - 1) {
                sequentialGroup.addGap(JBUI.scale(6));
              }
              i++;
            }

            // After the list come a 24-pixel gap, a trailing button from a static reflective call,
            // and 8 closing pixels. This block needs only a non-null list, so even an empty list
            // still shows the trailing button.
            sequentialGroup.addGap(JBUI.scale(24));
            Object[] trailingArgs = k.a(trailingButtonKey);
            Method trailingMethod = k.d(-5766971440882589251L, lambdaKey);
            JButton trailingButton = (JButton) invokeUnwrapped(trailingMethod, null, trailingArgs);
            parallelGroup.addComponent(trailingButton);
            sequentialGroup.addComponent(trailingButton);
            sequentialGroup.addGap(JBUI.scale(8));
          }

          Object[] toArrayArgs = k.a(new JButton[0]);
          Method toArrayMethod = k.d(-5767309796781304440L, lambdaKey);
          Object linkedButtons = invokeUnwrapped(toArrayMethod, componentList, toArrayArgs);
          // linkSize gives every collected button the width of the widest one. An empty list adds
          // nothing here.
          layout.linkSize(SwingConstants.HORIZONTAL, (Component[]) linkedButtons);
          buttonsPanel.revalidate();
          buttonsPanel.repaint();
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, listenerKey);
      Method listenerMethod = k.d(-772244727909654436L, key);
      // The listener goes to the model last, after buttonsPanel exists, because the lambda
      // captures it.
      invokeUnwrapped(listenerMethod, model, listenerArgs);
      return buttonsPanel;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds one JButton for an entry, chosen by runtime type in the order ActionEntry, ToggleItem,
   * ButtonItem. The label text is read from the entry first, before any type check.
   */
  @NotNull
  private JButton createButton(@NotNull ShareEntry entry, long key) {
    try {
      long textKey = key ^ 0x15fecd9179d5L;
      int textKeyHigh = (int) (textKey >>> 48);
      long textKeyLow = textKey << 16 >>> 16;
      long actionButtonKey = key ^ 0xfdc09ed4483L;
      long descriptionKey = key ^ 0x4678d0b9a282L;
      long toggleButtonKey = key ^ 0x42ba89324071L;
      long commonButtonKey = key ^ 0x150ae8a7ff10L;
      int commonButtonKeyHigh = (int) (commonButtonKey >>> 48);
      long commonButtonKeyLow = commonButtonKey << 16 >>> 16;
      GuardToken[] guard = FlowGuard.tokens();

      Object[] textArgs = k.a((short) textKeyHigh, textKeyLow);
      Method textMethod = k.d(-6167846195009887426L, key);
      String text = (String) invokeUnwrapped(textMethod, entry, textArgs);

      boolean matches = entry instanceof ActionEntry;
      // The ActionEntry branch is taken only when the key is positive and FlowGuard.tokens() is
      // non-null.
      if (key > 0L) {
        if (guard != null) {
          if (matches) {
            ActionEntry actionEntry = (ActionEntry) entry;
            Object[] buttonArgs = k.a(text, actionButtonKey);
            Method buttonMethod = k.d(-6168529384381940713L, key);
            JButton buttonComponent = (JButton) invokeUnwrapped(buttonMethod, this, buttonArgs);
            // Each click reflectively calls a method on the captured actionEntry with the
            // listener's own derived key; exceptions leave the listener unwrapped.
            buttonComponent.addActionListener(event -> {
              try {
                long listenerKey = 45241411980090L;
                Object[] actionArgs = k.a(listenerKey ^ 0x447925729f8aL);
                Method actionMethod = k.d(5222541912317033223L, listenerKey);
                invokeUnwrapped(actionMethod, actionEntry, actionArgs);
              }
              catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
            return buttonComponent;
          }
          matches = entry instanceof ToggleItem;
        }
      }
      if (guard != null) {
        if (matches) {
          ToggleItem toggleItem = (ToggleItem) entry;
          Object[] descriptionArgs = k.a(descriptionKey);
          Method descriptionMethod = k.d(-6167766903731583673L, key);
          // A toggle button gets the text, a description read from the item, and a Supplier that
          // calls toggle() each time it is invoked, so every call yields a new CompletionStage.
          String description = (String) invokeUnwrapped(descriptionMethod, toggleItem, descriptionArgs);
          Object[] subscribeArgs = k.a(toggleItem);
          Method subscribeMethod = k.d(-6063544705153109309L, key);
          // A static reflective call receives the toggle item before its button is built.
          invokeUnwrapped(subscribeMethod, null, subscribeArgs);
          Object[] buttonArgs = k.a(text, toggleButtonKey, description,
                                    (Supplier<CompletionStage>) () -> toggleItem.toggle());
          Method buttonMethod = k.d(-6167709651783127252L, key);
          return (JButton) invokeUnwrapped(buttonMethod, this, buttonArgs);
        }
        matches = entry instanceof ButtonItem;
      }
      if (!matches) {
        // String.valueOf gives the entry's toString form for the message, which ends the
        // IllegalArgumentException text after a decoded prefix.
        String className = String.valueOf(entry);
        throw new IllegalArgumentException(
          genericString2(353757930 - (char) -29804, -353757930 - -(char) -30613, (int) key) + className);
      }

      ButtonItem buttonItem = (ButtonItem) entry;
      // A plain button is built statically from the split key, the text and a value read from
      // this.
      Object[] buttonArgs = k.a((short) commonButtonKeyHigh, text, commonButtonKeyLow,
                                k.c(-6069771915355571454L, key).get(this));
      Method buttonMethod = k.d(-6055073057580099698L, key);
      JButton buttonComponent = (JButton) invokeUnwrapped(buttonMethod, null, buttonArgs);
      // Clicks reflectively call a method on the captured buttonItem, using a key derived inside
      // the listener.
      buttonComponent.addActionListener(event -> {
        try {
          long listenerKey = 137113214852548L;
          Object[] actionArgs = k.a(listenerKey ^ 0x1e0ce9e8bff5L);
          Method actionMethod = k.d(2232544782550586958L, listenerKey);
          invokeUnwrapped(actionMethod, buttonItem, actionArgs);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      return buttonComponent;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Calls a reflectively resolved member and rethrows what the member itself threw.
  private static Object invokeUnwrapped(Method method, Object target, Object[] args) throws Throwable {
    try {
      // A null target works for static members. IllegalAccessException and
      // IllegalArgumentException from invoke itself pass through unchanged.
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwrapping lets callers' catch blocks see the member's own exception type rather than the
      // reflection wrapper.
      throw e.getTargetException();
    }
  }

  /**
   * Splits packed into consecutive chunks, XORs each char with key ^ chunkMask(index % 7), and
   * stores the interned result in target starting at slot count. It returns the next free slot.
   * The first chunk length is an argument, and each later length is the single char right after
   * the previous chunk.
   */
  private static int decodeChunks(String packed, char firstLength, int key, String[] target, int count) {
    int position = -1;
    char chunkLength = firstLength;
    while (true) {
      // Position starts at -1 so the first increment lands on 0. For a first length of 3, chars 0
      // to 2 are read, position becomes 3, char 3 gives the next length, and the next chunk starts
      // at 4.
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // The mask cycles every 7 chars and restarts with each chunk, since index resets to 0. A
        // zero-length chunk would make this do-while touch chars[0] of an empty array and throw.
        chars[index] = (char) (chars[index] ^ (key ^ chunkMask(index % 7)));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal decoded strings share one instance.
      target[count++] = new String(chars).intern();
      position += chunkLength;
      // Decoding stops once position reaches the end, so the data must end exactly at a chunk
      // boundary. A length char near the end that points past it makes substring throw
      // StringIndexOutOfBoundsException.
      if (position >= packed.length()) {
        return count;
      }
      chunkLength = packed.charAt(position);
    }
  }

  /**
   * Returns a fixed mask for positions 0 to 5 and the default for 6, the only other value
   * decodeChunks passes.
   */
  private static int chunkMask(int position) {
    switch (position) {
      case 0: return 111;
      case 1: return 121;
      case 2: return 39;
      case 3: return 94;
      case 4: return 84;
      case 5: return 68;
      default: return 29;
    }
  }

  /**
   * Returns the table string at a computed index, decoding it on first use and caching the
   * interned result in dynamic, so later calls for that index skip decoding.
   */
  private static String genericString2(int indexKey, int charKey, int key) {
    // The index is the low 16 bits of indexKey ^ key ^ a constant, and it must fall in 0 to 16 or
    // the array access throws.
    int index = (indexKey ^ key ^ 0xfffff60c) & 0xffff;
    if (dynamic[index] == null) {
      char[] chars = cachedStrings[index].toCharArray();
      // The offset is substitute applied to the low byte of the first encoded char, read before
      // that char is itself decoded.
      int offset = substitute(chars[0] & 0xff);
      int mixed = charKey ^ key;
      // The even and odd keys are the low and second bytes of charKey ^ key, minus the offset and
      // wrapped into 0 to 255. A byte of 10 with an offset of 20 gives -10, then 246.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate running keys. After each char, its key is rotated
      // right by 3 within 8 bits and XORed with the decoded char, so each output depends on all
      // earlier chars of the same parity; rotating 1 gives 32.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      dynamic[index] = new String(chars).intern();
    }
    return dynamic[index];
  }

  /**
   * Maps a byte to another through a fixed table. The input arrives masked to 0 to 255, and 255
   * takes the default.
   */
  private static int substitute(int value) {
    switch (value) {
      case 0: return 192;
      case 1: return 144;
      case 2: return 90;
      case 3: return 165;
      case 4: return 41;
      case 5: return 195;
      case 6: return 97;
      case 7: return 0;
      case 8: return 185;
      case 9: return 223;
      case 10: return 96;
      case 11: return 21;
      case 12: return 108;
      case 13: return 62;
      case 14: return 92;
      case 15: return 95;
      case 16: return 180;
      case 17: return 251;
      case 18: return 241;
      case 19: return 87;
      case 20: return 137;
      case 21: return 59;
      case 22: return 217;
      case 23: return 205;
      case 24: return 39;
      case 25: return 71;
      case 26: return 98;
      case 27: return 99;
      case 28: return 146;
      case 29: return 52;
      case 30: return 24;
      case 31: return 161;
      case 32: return 200;
      case 33: return 91;
      case 34: return 113;
      case 35: return 150;
      case 36: return 178;
      case 37: return 32;
      case 38: return 13;
      case 39: return 235;
      case 40: return 141;
      case 41: return 247;
      case 42: return 186;
      case 43: return 156;
      case 44: return 224;
      case 45: return 82;
      case 46: return 80;
      case 47: return 240;
      case 48: return 86;
      case 49: return 152;
      case 50: return 109;
      case 51: return 17;
      case 52: return 81;
      case 53: return 94;
      case 54: return 187;
      case 55: return 76;
      case 56: return 84;
      case 57: return 8;
      case 58: return 37;
      case 59: return 229;
      case 60: return 10;
      case 61: return 132;
      case 62: return 243;
      case 63: return 64;
      case 64: return 199;
      case 65: return 66;
      case 66: return 226;
      case 67: return 74;
      case 68: return 112;
      case 69: return 115;
      case 70: return 149;
      case 71: return 151;
      case 72: return 130;
      case 73: return 14;
      case 74: return 212;
      case 75: return 107;
      case 76: return 189;
      case 77: return 56;
      case 78: return 7;
      case 79: return 170;
      case 80: return 3;
      case 81: return 88;
      case 82: return 166;
      case 83: return 219;
      case 84: return 207;
      case 85: return 227;
      case 86: return 221;
      case 87: return 253;
      case 88: return 177;
      case 89: return 210;
      case 90: return 34;
      case 91: return 208;
      case 92: return 252;
      case 93: return 232;
      case 94: return 122;
      case 95: return 111;
      case 96: return 5;
      case 97: return 102;
      case 98: return 83;
      case 99: return 242;
      case 100: return 35;
      case 101: return 194;
      case 102: return 234;
      case 103: return 230;
      case 104: return 65;
      case 105: return 139;
      case 106: return 204;
      case 107: return 157;
      case 108: return 125;
      case 109: return 40;
      case 110: return 16;
      case 111: return 220;
      case 112: return 36;
      case 113: return 231;
      case 114: return 79;
      case 115: return 4;
      case 116: return 68;
      case 117: return 254;
      case 118: return 158;
      case 119: return 233;
      case 120: return 202;
      case 121: return 225;
      case 122: return 19;
      case 123: return 179;
      case 124: return 138;
      case 125: return 28;
      case 126: return 218;
      case 127: return 148;
      case 128: return 193;
      case 129: return 33;
      case 130: return 164;
      case 131: return 27;
      case 132: return 201;
      case 133: return 135;
      case 134: return 105;
      case 135: return 206;
      case 136: return 174;
      case 137: return 237;
      case 138: return 188;
      case 139: return 26;
      case 140: return 163;
      case 141: return 53;
      case 142: return 175;
      case 143: return 75;
      case 144: return 211;
      case 145: return 51;
      case 146: return 168;
      case 147: return 31;
      case 148: return 55;
      case 149: return 196;
      case 150: return 128;
      case 151: return 101;
      case 152: return 182;
      case 153: return 119;
      case 154: return 239;
      case 155: return 131;
      case 156: return 169;
      case 157: return 1;
      case 158: return 69;
      case 159: return 63;
      case 160: return 38;
      case 161: return 126;
      case 162: return 43;
      case 163: return 110;
      case 164: return 15;
      case 165: return 248;
      case 166: return 203;
      case 167: return 160;
      case 168: return 133;
      case 169: return 104;
      case 170: return 47;
      case 171: return 61;
      case 172: return 181;
      case 173: return 213;
      case 174: return 49;
      case 175: return 54;
      case 176: return 154;
      case 177: return 191;
      case 178: return 153;
      case 179: return 106;
      case 180: return 48;
      case 181: return 118;
      case 182: return 250;
      case 183: return 67;
      case 184: return 70;
      case 185: return 255;
      case 186: return 198;
      case 187: return 78;
      case 188: return 129;
      case 189: return 25;
      case 190: return 209;
      case 191: return 236;
      case 192: return 127;
      case 193: return 50;
      case 194: return 42;
      case 195: return 184;
      case 196: return 6;
      case 197: return 93;
      case 198: return 173;
      case 199: return 134;
      case 200: return 245;
      case 201: return 249;
      case 202: return 116;
      case 203: return 155;
      case 204: return 123;
      case 205: return 30;
      case 206: return 77;
      case 207: return 238;
      case 208: return 89;
      case 209: return 12;
      case 210: return 9;
      case 211: return 121;
      case 212: return 57;
      case 213: return 60;
      case 214: return 183;
      case 215: return 44;
      case 216: return 29;
      case 217: return 222;
      case 218: return 73;
      case 219: return 120;
      case 220: return 2;
      case 221: return 58;
      case 222: return 215;
      case 223: return 190;
      case 224: return 228;
      case 225: return 142;
      case 226: return 22;
      case 227: return 103;
      case 228: return 216;
      case 229: return 197;
      case 230: return 18;
      case 231: return 171;
      case 232: return 11;
      case 233: return 214;
      case 234: return 45;
      case 235: return 159;
      case 236: return 100;
      case 237: return 147;
      case 238: return 176;
      case 239: return 20;
      case 240: return 23;
      case 241: return 114;
      case 242: return 172;
      case 243: return 136;
      case 244: return 140;
      case 245: return 72;
      case 246: return 117;
      case 247: return 145;
      case 248: return 167;
      case 249: return 124;
      case 250: return 246;
      case 251: return 244;
      case 252: return 46;
      case 253: return 143;
      case 254: return 85;
      default: return 162;
    }
  }

  /**
   * Throws the given Throwable without callers declaring it: at each throw sneakyThrow(...) call T
   * is inferred as RuntimeException, and the cast is unchecked at run time, so the original object
   * propagates. It never returns; the return type only lets callers write throw so the compiler
   * sees that path end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
