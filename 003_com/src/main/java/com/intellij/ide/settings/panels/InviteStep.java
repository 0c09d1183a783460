/*
 * Builds a centred panel with a header (icon, bold text, description) above a column of invitation
 * buttons, and keeps both parts current by rebuilding them from values published by an Emitter.
 * createContentPanel lays out the outer panel and gets the two inner panels through reflective
 * calls on this instance. createHeaderPanel and createInviteesPanel each create an empty panel,
 * subscribe a listener on the Emitter read from a field, and return the panel at once; later
 * events clear and re-lay-out that panel. Most members are reached through ReflectionAccess by a
 * numeric id plus a long key, and each method derives its callees' keys from its own by XOR. Text
 * is decoded lazily from a static table by decode.
 */
package com.intellij.ide.settings.panels;

import com.intellij.ide.collab.Marker;
import com.intellij.ide.bridge.Emitter;
import com.intellij.ide.bridge.Invitee;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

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
 * The type argument ties this panel to an Emitter, which the constructor passes to the superclass
 * together with the two key parts it derives.
 */
class InviteStep extends BannerPanel<Emitter> {
  /**
   * Filled once by the static initializer with up to ten interned strings that are still encoded,
   * and read only by decode.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings: slot i stays null until decode first decodes entry i, and
   * later calls for the same slot return the cached string.
   */
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[10];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk. Each later chunk's length is read from the character just before
    // that chunk.
    char chunkLength = '\u0015';
    // Base XOR key for every chunk of the current block; the second block switches it, along with
    // the starting chunk length.
    int chunkKey = 59;
    int offset = -1;
    boolean lastBlock = false;
    // two blocks of chunks; after the first chunk each one is prefixed by its length
    while (true) {
      // Steps past the length character, or from -1 to 0 for the first chunk, so the substring
      // starts on the chunk's first character.
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The per-position mask cycles with period 7, so characters 0 and 7 of a chunk are XORed
        // with the same value (chunkKey ^ 12).
        switch (index % 7) {
          case 0: mask = 12; break;
          case 1: mask = 126; break;
          case 2: mask = 123; break;
          case 3: mask = 30; break;
          case 4: mask = 59; break;
          case 5: mask = 119; break;
          default: mask = 75; break;
        }
        // Each character is XORed with the block key combined with the position mask. For example,
        // with chunkKey 59 and index 1 the applied value is 59 ^ 126 = 69.
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chars.length);
      // Results are stored in input order, so the n-th chunk across both blocks becomes entry n,
      // the index that decode later computes.
      strings[count++] = new String(chars).intern();
      // Moves offset onto the next chunk's length character. When that lands at or past the data's
      // end, the current block is finished.
      offset += chunkLength;
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // The second time the data runs out, the loop ends; the first time, the state is reset below
      // for the second block.
      if (lastBlock) {
        break;
      }
      // Resetting offset to -1 repeats the first-chunk rule: the new block's first chunk has no
      // length prefix and uses the length set here.
      lastBlock = true;
      data = "";
      dataLength = "".length();
      chunkLength = '\u0012';
      chunkKey = 104;
      offset = -1;
    }
    // Only the raw table is kept here; decoding happens on demand in decode, keyed by the caller's
    // arguments.
    encodedStrings = strings;
    decodedStrings = new String[10];
  }

  /**
   * Splits key ^ constant into its top 16 bits, as a short, and its low 48 bits. The left shift by
   * 16 followed by an unsigned right shift by 16 clears the top 16 bits, so for
   * 0x0001_0000_0000_0005 the parts are 1 and 5.
   */
  InviteStep(@NotNull Emitter emitter, long key) {
    super((short) ((key ^ 0x24167cd2ae85L) >>> 48), (key ^ 0x24167cd2ae85L) << 16 >>> 16, emitter);
  }

  /**
   * Always returns true, so the banner is always enabled for this step.
   */
  @Override
  protected boolean isBannerEnabled() { return true; }

  /**
   * Builds the outer panel once. The inner panels it embeds refill themselves through their
   * listeners, so this method adds nothing after it returns.
   */
  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    // The outer catch routes every Throwable, checked ones included, through rethrowUnchecked, so
    // the method can throw without declaring it.
    try {
      // Each callee gets its own key derived by XOR with a distinct constant. Keys passed as a
      // (short, long) pair are split the same way as in the constructor.
      long panelKey = key ^ 0x770f69aff7d7L;
      int panelKeyHigh = (int) (panelKey >>> 48);
      long panelKeyLow = panelKey << 16 >>> 16;
      long headerKey = key ^ 0x6d455b7fbe4cL;
      int headerKeyHigh = (int) (headerKey >>> 48);
      long headerKeyLow = headerKey << 16 >>> 16;
      long inviteesKey = key ^ 0x175332461379L;

      // members are resolved from numeric ids and called reflectively
      Object[] panelArgs = ReflectionAccess.args((short) panelKeyHigh, panelKeyLow);
      // The panel factory is called with a null receiver, so it must be static. Unwrapping
      // InvocationTargetException makes callers see the factory's own exception rather than the
      // reflection wrapper.
      Method createPanel = ReflectionAccess.method(1419219564002468941L, key);
      JBPanel contentPanel;
      try {
        contentPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The layout is bound to this panel and installed on it. Components added to its groups must
      // also belong to this container, and GroupLayout requires each one to appear in both the
      // horizontal and the vertical group.
      GroupLayout groupLayout = new GroupLayout(contentPanel);

      contentPanel.setLayout(groupLayout);

      // stepsLayout is the horizontal axis and glue the vertical one; both are sequential groups
      // filled below.
      GroupLayout.SequentialGroup stepsLayout = groupLayout.createSequentialGroup();
      GroupLayout.SequentialGroup glue = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(stepsLayout);
      groupLayout.setVerticalGroup(glue);

      // The header and invitees builders are invoked on this, so they are instance members. Their
      // panels are returned empty and filled later by emitter events.
      Object[] headerArgs = ReflectionAccess.args((short) headerKeyHigh, headerKeyLow);
      Method createHeader = ReflectionAccess.method(1326679666959559147L, key);
      JComponent toRegisterPanel;
      try {
        toRegisterPanel = (JComponent) createHeader.invoke(this, headerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] inviteesArgs = ReflectionAccess.args(inviteesKey);
      Method createInvitees = ReflectionAccess.method(1326606920580124775L, key);
      JComponent invitesPanel;
      try {
        invitesPanel = (JComponent) createInvitees.invoke(this, inviteesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      try {
        // Horizontally, the two flexible gaps (0 to Short.MAX_VALUE) take up equal spare width,
        // and the CENTER parallel group centres both inner panels on a shared axis.
        stepsLayout.addGap(0, 0, Short.MAX_VALUE)
          .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(toRegisterPanel)
                .addComponent(invitesPanel))
          .addGap(0, 0, Short.MAX_VALUE);

        // Vertically, the header sits above the invitees with 40 scaled pixels between them, then
        // a fixed 14-pixel gap. The flexible gaps at both ends centre the whole stack in spare
        // height.
        glue.addGap(0, 0, Short.MAX_VALUE)
          .addComponent(toRegisterPanel)
          .addGap(JBUI.scale(40))
          .addComponent(invitesPanel)
          .addGap(JBUI.scale(14))
          .addGap(0, 0, Short.MAX_VALUE);
      } catch (IllegalArgumentException e) {
        // wrapException returns its argument unchanged, so a layout IllegalArgumentException
        // propagates as is and then reaches the outer Throwable handler.
        throw wrapException(e);
      }

      return contentPanel;
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  /**
   * Always returns 0 and ignores the key.
   */
  @Override
  int getMinimumHeight(long key) {
    return 0;
  }

  /**
   * Receives its key as the (short, long) pair produced in createContentPanel and reassembles it
   * before deriving its own sub-keys.
   */
  @NotNull
  private JComponent createHeaderPanel(short keyHigh, long keyLow) {
    try {
      // Inverse of the constructor's split. Casting the short to long sign-extends it, but << 48
      // pushes the extension bits out, and the low part is masked to 48 bits again before the OR.
      // For example, (1, 5) gives 0x0001_0000_0000_0005.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long panelKey = key ^ 0x1a4a32d0499bL;
      int panelKeyHigh = (int) (panelKey >>> 48);
      long panelKeyLow = panelKey << 16 >>> 16;
      long listenerKey = key ^ 0x760a9396f80fL;
      Object[] panelArgs = ReflectionAccess.args((short) panelKeyHigh, panelKeyLow);
      // The panel is created before subscribing and captured by the listener lambda, so every
      // event rebuilds this same instance, which the method returns.
      Method createPanel = ReflectionAccess.method(-5909151616042706431L, key);
      JBPanel invitesPanel;
      try {
        invitesPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      try {
        // The emitter comes from a field of this instance. The first listener argument comes from
        // a static field read with a null receiver.
        Emitter emitter = (Emitter) ReflectionAccess.field(-5909691377784056828L, key).get(this);
        // The listener receives a String, which may be null. Each event fully replaces the panel's
        // contents, so repeated events never pile up components.
        Object[] listenerArgs = ReflectionAccess.args(ReflectionAccess.field(-5909338213997546084L, key).get(null),
          (Consumer<String>) friends -> {
            JLabel invitesCountLabel;

            try {
              // Fixed key used only inside this listener for the message lookup and for decoding
              // its string id.
              long messageKey = 54012460680212L;
              long bundleKey = messageKey ^ 0x2839b5daba19L;
              // Existing children are removed first, and a fresh GroupLayout is installed so
              // groups left over from the previous event are discarded.
              invitesPanel.removeAll();

              GroupLayout friendPanelLayout = new GroupLayout(invitesPanel);
              Marker[] squared = ReportPair.markers();

              invitesPanel.setLayout(friendPanelLayout);

              GroupLayout.ParallelGroup countGroup = friendPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER);
              GroupLayout.SequentialGroup stepsGroup = friendPanelLayout.createSequentialGroup();

              try {
                friendPanelLayout.setHorizontalGroup(countGroup);
                friendPanelLayout.setVerticalGroup(stepsGroup);
                // A null ReportPair.markers() result returns at this point, leaving the panel
                // cleared with empty groups and skipping the revalidate and repaint below.
                if (squared == null) return;
                // With a null string nothing is added, so the header shows an empty panel until a
                // non-null value arrives.
                if (friends != null) {
                  // The application icon is loaded at 48 using the panel's own scale context, so
                  // its resolution follows the screen the panel is on.
                  JLabel labelCountIcon = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(invitesPanel), 48));
                  JLabel labelCountText = new JLabel(friends);

                  // Calls a static message lookup with a derived key, a decoded string id and an
                  // empty argument array; the result is the text of the third label.
                  Object[] messageArgs = ReflectionAccess.args(bundleKey,
                    decode(1048035720 - 10732, -1048035720 - -16474, (int) messageKey), new Object[0]);
                  Method message = ReflectionAccess.method(5003570334965047634L, messageKey);
                  String description;
                  try {
                    description = (String) message.invoke(null, messageArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  invitesCountLabel = new JLabel(description);

                  // The received string is shown as the headline: the regular font enlarged via
                  // biggerOn(17) and made bold.
                  labelCountText.setFont(JBFont.regular().biggerOn(17.0F).asBold());

                  // All three labels share one centred column horizontally, which keeps the icon,
                  // text and description centred under each other.
                  countGroup.addComponent(labelCountIcon)
                    .addComponent(labelCountText)
                    .addComponent(invitesCountLabel);

                  // Vertical order with scaled gaps: 8 above the icon, 14 between icon and text,
                  // and 6 between text and description.
                  stepsGroup.addGap(JBUI.scale(8))
                    .addComponent(labelCountIcon)
                    .addGap(JBUI.scale(14))
                    .addComponent(labelCountText)
                    .addGap(JBUI.scale(6))
                    .addComponent(invitesCountLabel);
                }
              } catch (IllegalArgumentException e) {
                throw wrapException(e);
              }

              // The panel's children change after it may already be displayed, so revalidate is
              // needed to relayout and repaint to redraw.
              invitesPanel.revalidate();
              invitesPanel.repaint();
            } catch (Throwable throwable) {
              throw rethrowUnchecked(throwable);
            }
          }, listenerKey);
        // Subscribing ties the listener to this emitter. From then on, each value it publishes
        // runs the lambda above.
        Method subscribe = ReflectionAccess.method(-5979845162234038249L, key);
        try {
          subscribe.invoke(emitter, listenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        return invitesPanel;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  /**
   * Same shape as createHeaderPanel, but it takes a plain long key, and its listener receives a
   * list of invitees and builds one button for each.
   */
  @NotNull
  private JComponent createInviteesPanel(long key) {
    try {
      long panelKey = key ^ 0x605c5be9e4aeL;
      int panelKeyHigh = (int) (panelKey >>> 48);
      long panelKeyLow = panelKey << 16 >>> 16;
      // listenerKey is passed along with the listener when subscribing, as in createHeaderPanel.
      long listenerKey = key ^ 0xc1cfaaf553aL;
      Object[] panelArgs = ReflectionAccess.args((short) panelKeyHigh, panelKeyLow);
      Method createPanel = ReflectionAccess.method(57143816722904884L, key);
      JBPanel invitationPanel;
      try {
        invitationPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      try {
        Emitter emitter = (Emitter) ReflectionAccess.field(56845948911335729L, key).get(this);
        // On each event the list is read only through reflective size and get calls. A null list
        // yields a panel with no buttons.
        Object[] listenerArgs = ReflectionAccess.args(ReflectionAccess.field(54122574273047856L, key).get(null),
          (Consumer<List>) invitees -> {
            try {
              // Fixed key shared by every reflective call in this listener. The other keys are
              // derived from it by XOR, and the name key is also split into (short, long).
              long inviteKey = 59688593733675L;
              long nameKey = inviteKey ^ 0x5be7692b767aL;
              int nameKeyHigh = (int) (nameKey >>> 48);
              long nameKeyLow = nameKey << 16 >>> 16;
              long contactKey = inviteKey ^ 0x7529dcfe9a3cL;
              long buttonKey = inviteKey ^ 0x595436b5d103L;
              long firstButtonKey = inviteKey ^ 0x55186cf42e4cL;
              long firstButtonExtraKey = inviteKey ^ 0x33a025664a37L;
              int firstButtonExtraKeyHigh = (int) (firstButtonExtraKey >>> 48);
              long firstButtonExtraKeyLow = firstButtonExtraKey << 16 >>> 16;
              long moreKey = inviteKey ^ 0x359083c024b7L;

              // As in the header listener, the panel is emptied and given a new GroupLayout on
              // each event, so the button column is always rebuilt from the current list.
              invitationPanel.removeAll();
              Marker[] markers = ReportPair.markers();
              GroupLayout invitationPanelLayout = new GroupLayout(invitationPanel);

              invitationPanel.setLayout(invitationPanelLayout);

              GroupLayout.ParallelGroup column = invitationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER);
              GroupLayout.SequentialGroup row = invitationPanelLayout.createSequentialGroup();

              invitationPanelLayout.setHorizontalGroup(column);
              invitationPanelLayout.setVerticalGroup(row);

              // Collects every invitee button so they can be given one common width after the
              // loop.
              ArrayList<JButton> nopActions = new ArrayList<>();

              try {
                // A null markers result returns before the buttons are size-linked and before
                // revalidate and repaint run.
                if (markers == null) return;
                if (invitees != null) {
                  // The loop reads the list's size through reflection at the start of each pass.
                  // It stops when index reaches the size, or when the body leaves through the
                  // final gap and break.
                  int index = 0;
                  while (true) {
                    Object[] sizeArgs = ReflectionAccess.noArgs();
                    Method getSize = ReflectionAccess.method(4183138641438706713L, inviteKey);
                    int inviteeCount;
                    try {
                      inviteeCount = (Integer) getSize.invoke(invitees, sizeArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (index < inviteeCount) {
                      Object[] getArgs = ReflectionAccess.args(index);
                      Method getItem = ReflectionAccess.method(4183051235426565577L, inviteKey);
                      Object item;
                      try {
                        item = getItem.invoke(invitees, getArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // Each element is cast to Invitee, so a list holding any other type fails
                      // here with ClassCastException, which reaches the outer Throwable handler.
                      Invitee invitee = (Invitee) item;

                      Object[] nameArgs = ReflectionAccess.args((short) nameKeyHigh, nameKeyLow);
                      Method getName = ReflectionAccess.method(4281603116522043687L, inviteKey);
                      String displayName;
                      try {
                        displayName = (String) getName.invoke(invitee, nameArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] contactArgs = ReflectionAccess.args(contactKey);
                      Method getContact = ReflectionAccess.method(4281675745912438264L, inviteKey);
                      String contact;
                      try {
                        contact = (String) getContact.invoke(invitee, contactArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] inviteeArgs = ReflectionAccess.args(invitee);
                      // A static step is invoked with the invitee before its button is built.
                      Method prepareInvitee = ReflectionAccess.method(4227734194805171121L, inviteKey);
                      try {
                        prepareInvitee.invoke(null, inviteeArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }

                      // The Supplier defers invitee.send(). No invitation is sent while the panel
                      // is built; the send happens only when the button code calls get.
                      Object[] buttonArgs = ReflectionAccess.args(displayName, buttonKey, contact,
                        (Supplier<CompletionStage>) () -> invitee.send());
                      Method createButton = ReflectionAccess.method(4257589747585678942L, inviteKey);
                      JButton button;
                      try {
                        // Receives the display name, a key, the contact and the send supplier, and
                        // returns the finished button.
                        button = (JButton) createButton.invoke(this, buttonArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }

                      if (markers == null) {
                        break;
                      }
                      // maxW starts as the index only so that index 0 can be detected; it is
                      // replaced by the scaled 286 before the layout uses it.
                      int maxW = index;
                      if (markers != null) {
                        // the first button gets extra setup
                        if (maxW == 0) {
                          // Only the first button (index 0) gets these two extra setup calls,
                          // which run before it joins the shared list.
                          Object[] firstButtonArgs = ReflectionAccess.args(button, firstButtonKey);
                          Method setupFirstButton = ReflectionAccess.method(4218941361989692334L, inviteKey);
                          try {
                            setupFirstButton.invoke(this, firstButtonArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] firstButtonExtraArgs = ReflectionAccess.args(button,
                            (short) firstButtonExtraKeyHigh, firstButtonExtraKeyLow);
                          Method setupFirstButtonExtra = ReflectionAccess.method(4239263705760169402L, inviteKey);
                          try {
                            setupFirstButtonExtra.invoke(this, firstButtonExtraArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        }
                        // Adds the button to nopActions through a reflective call on that list.
                        Object[] addArgs = ReflectionAccess.args(button);
                        Method addButton = ReflectionAccess.method(4182405495459494021L, inviteKey);
                        try {
                          addButton.invoke(nopActions, addArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        // Each button is preferred and capped at 286 scaled pixels wide. The -1
                        // minimum passed below is GroupLayout.DEFAULT_SIZE, meaning the
                        // component's own minimum size.
                        maxW = JBUI.scale(286);
                      }

                      // The height is fixed at 46 scaled pixels, since it is passed as both the
                      // preferred and the maximum height.
                      int height = JBUI.scale(46);

                      column.addComponent(button, -1, maxW, maxW);
                      row.addComponent(button, -1, height, height);

                      if (markers != null) {
                        Object[] countArgs = ReflectionAccess.noArgs();
                        Method getCount = ReflectionAccess.method(4183138641438706713L, inviteKey);
                        int currentCount;
                        try {
                          currentCount = (Integer) getCount.invoke(invitees, countArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        // A 6-pixel gap goes after every button except the last. With three
                        // invitees, the vertical sequence is button, 6, button, 6, button, then
                        // the 24 gap added below.
                        if (index < currentCount - 1) {
                          row.addGap(JBUI.scale(6));
                        }
                        index++;
                        continue;
                      }
                    }

                    // Reached once index equals the current size, which separates the invitee
                    // buttons from the trailing button by 24 scaled pixels.
                    row.addGap(JBUI.scale(24));
                    break;
                  }

                  // The trailing button comes from a static factory and is added after all invitee
                  // buttons, even when the list is empty. It is not part of nopActions, so it
                  // keeps its own width.
                  Object[] moreArgs = ReflectionAccess.args(moreKey);
                  Method createMoreButton = ReflectionAccess.method(4258095969846654301L, inviteKey);
                  JButton sendMore;
                  try {
                    sendMore = (JButton) createMoreButton.invoke(null, moreArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }

                  column.addComponent(sendMore);
                  row.addComponent(sendMore);
                  row.addGap(JBUI.scale(8));
                }
              } catch (IllegalArgumentException e) {
                throw wrapException(e);
              }

              // Converts the collected buttons to a JButton[] by invoking the reflected method on
              // the list with a zero-length typed array.
              Object[] toArrayArgs = ReflectionAccess.args(new JButton[0]);
              Method toArray = ReflectionAccess.method(4257652026476708200L, inviteKey);
              Object buttons;
              try {
                buttons = toArray.invoke(nopActions, toArrayArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // linkSize gives every collected invitee button the same width, the widest preferred
              // width among them, so labels of different lengths still produce an even column.
              invitationPanelLayout.linkSize(SwingConstants.HORIZONTAL, (Component[]) buttons);
              invitationPanel.revalidate();
              invitationPanel.repaint();
            } catch (Throwable throwable) {
              throw rethrowUnchecked(throwable);
            }
          }, listenerKey);
        Method subscribe = ReflectionAccess.method(15244279962801442L, key);
        try {
          subscribe.invoke(emitter, listenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        return invitationPanel;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  /**
   * Returns its argument unchanged; the catch blocks use it to rethrow layout errors as they are.
   */
  private static IllegalArgumentException wrapException(IllegalArgumentException e) {
    return e;
  }

  /**
   * Maps (id ^ key ^ 0xffffd388) to a table slot and decodes that entry once. Later calls with
   * arguments that map to the same slot return the cached, interned string.
   */
  private static String decode(int id, int seed, int key) {
    // Only the low 16 bits survive the mask, and the result must be a valid index into the
    // ten-entry tables.
    int index = (id ^ key ^ 0xffffd388) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      // The low byte of the entry's first, still-encoded character selects an offset from a fixed
      // 256-entry permutation. The table depends only on the stored string, not on the arguments.
      switch (chars[0] & 0xff) {
        case 0: offset = 93; break;
        case 1: offset = 59; break;
        case 2: offset = 117; break;
        case 3: offset = 186; break;
        case 4: offset = 146; break;
        case 5: offset = 221; break;
        case 6: offset = 228; break;
        case 7: offset = 9; break;
        case 8: offset = 197; break;
        case 9: offset = 161; break;
        case 10: offset = 206; break;
        case 11: offset = 192; break;
        case 12: offset = 102; break;
        case 13: offset = 188; break;
        case 14: offset = 40; break;
        case 15: offset = 65; break;
        case 16: offset = 16; break;
        case 17: offset = 100; break;
        case 18: offset = 111; break;
        case 19: offset = 58; break;
        case 20: offset = 243; break;
        case 21: offset = 155; break;
        case 22: offset = 203; break;
        case 23: offset = 147; break;
        case 24: offset = 255; break;
        case 25: offset = 127; break;
        case 26: offset = 1; break;
        case 27: offset = 169; break;
        case 28: offset = 28; break;
        case 29: offset = 154; break;
        case 30: offset = 156; break;
        case 31: offset = 2; break;
        case 32: offset = 253; break;
        case 33: offset = 90; break;
        case 34: offset = 4; break;
        case 35: offset = 233; break;
        case 36: offset = 99; break;
        case 37: offset = 230; break;
        case 38: offset = 148; break;
        case 39: offset = 158; break;
        case 40: offset = 129; break;
        case 41: offset = 3; break;
        case 42: offset = 94; break;
        case 43: offset = 41; break;
        case 44: offset = 212; break;
        case 45: offset = 70; break;
        case 46: offset = 138; break;
        case 47: offset = 67; break;
        case 48: offset = 49; break;
        case 49: offset = 23; break;
        case 50: offset = 245; break;
        case 51: offset = 68; break;
        case 52: offset = 173; break;
        case 53: offset = 55; break;
        case 54: offset = 189; break;
        case 55: offset = 139; break;
        case 56: offset = 137; break;
        case 57: offset = 183; break;
        case 58: offset = 178; break;
        case 59: offset = 15; break;
        case 60: offset = 152; break;
        case 61: offset = 176; break;
        case 62: offset = 17; break;
        case 63: offset = 225; break;
        case 64: offset = 45; break;
        case 65: offset = 77; break;
        case 66: offset = 114; break;
        case 67: offset = 69; break;
        case 68: offset = 44; break;
        case 69: offset = 241; break;
        case 70: offset = 81; break;
        case 71: offset = 142; break;
        case 72: offset = 27; break;
        case 73: offset = 43; break;
        case 74: offset = 180; break;
        case 75: offset = 237; break;
        case 76: offset = 30; break;
        case 77: offset = 124; break;
        case 78: offset = 153; break;
        case 79: offset = 113; break;
        case 80: offset = 181; break;
        case 81: offset = 216; break;
        case 82: offset = 42; break;
        case 83: offset = 83; break;
        case 84: offset = 32; break;
        case 85: offset = 226; break;
        case 86: offset = 105; break;
        case 87: offset = 96; break;
        case 88: offset = 145; break;
        case 89: offset = 224; break;
        case 90: offset = 247; break;
        case 91: offset = 56; break;
        case 92: offset = 246; break;
        case 93: offset = 123; break;
        case 94: offset = 209; break;
        case 95: offset = 165; break;
        case 96: offset = 34; break;
        case 97: offset = 31; break;
        case 98: offset = 38; break;
        case 99: offset = 168; break;
        case 100: offset = 234; break;
        case 101: offset = 184; break;
        case 102: offset = 116; break;
        case 103: offset = 177; break;
        case 104: offset = 202; break;
        case 105: offset = 239; break;
        case 106: offset = 190; break;
        case 107: offset = 252; break;
        case 108: offset = 120; break;
        case 109: offset = 73; break;
        case 110: offset = 166; break;
        case 111: offset = 240; break;
        case 112: offset = 63; break;
        case 113: offset = 13; break;
        case 114: offset = 251; break;
        case 115: offset = 217; break;
        case 116: offset = 7; break;
        case 117: offset = 89; break;
        case 118: offset = 196; break;
        case 119: offset = 53; break;
        case 120: offset = 135; break;
        case 121: offset = 131; break;
        case 122: offset = 157; break;
        case 123: offset = 21; break;
        case 124: offset = 160; break;
        case 125: offset = 92; break;
        case 126: offset = 12; break;
        case 127: offset = 235; break;
        case 128: offset = 248; break;
        case 129: offset = 39; break;
        case 130: offset = 72; break;
        case 131: offset = 199; break;
        case 132: offset = 250; break;
        case 133: offset = 118; break;
        case 134: offset = 198; break;
        case 135: offset = 6; break;
        case 136: offset = 128; break;
        case 137: offset = 179; break;
        case 138: offset = 121; break;
        case 139: offset = 26; break;
        case 140: offset = 52; break;
        case 141: offset = 210; break;
        case 142: offset = 208; break;
        case 143: offset = 62; break;
        case 144: offset = 174; break;
        case 145: offset = 79; break;
        case 146: offset = 205; break;
        case 147: offset = 48; break;
        case 148: offset = 78; break;
        case 149: offset = 249; break;
        case 150: offset = 207; break;
        case 151: offset = 182; break;
        case 152: offset = 24; break;
        case 153: offset = 76; break;
        case 154: offset = 231; break;
        case 155: offset = 193; break;
        case 156: offset = 18; break;
        case 157: offset = 19; break;
        case 158: offset = 175; break;
        case 159: offset = 36; break;
        case 160: offset = 254; break;
        case 161: offset = 170; break;
        case 162: offset = 122; break;
        case 163: offset = 211; break;
        case 164: offset = 20; break;
        case 165: offset = 85; break;
        case 166: offset = 218; break;
        case 167: offset = 71; break;
        case 168: offset = 141; break;
        case 169: offset = 51; break;
        case 170: offset = 86; break;
        case 171: offset = 119; break;
        case 172: offset = 84; break;
        case 173: offset = 112; break;
        case 174: offset = 10; break;
        case 175: offset = 159; break;
        case 176: offset = 98; break;
        case 177: offset = 33; break;
        case 178: offset = 61; break;
        case 179: offset = 14; break;
        case 180: offset = 107; break;
        case 181: offset = 97; break;
        case 182: offset = 204; break;
        case 183: offset = 75; break;
        case 184: offset = 35; break;
        case 185: offset = 134; break;
        case 186: offset = 219; break;
        case 187: offset = 91; break;
        case 188: offset = 136; break;
        case 189: offset = 106; break;
        case 190: offset = 223; break;
        case 191: offset = 215; break;
        case 192: offset = 220; break;
        case 193: offset = 185; break;
        case 194: offset = 164; break;
        case 195: offset = 64; break;
        case 196: offset = 214; break;
        case 197: offset = 74; break;
        case 198: offset = 37; break;
        case 199: offset = 57; break;
        case 200: offset = 0; break;
        case 201: offset = 66; break;
        case 202: offset = 101; break;
        case 203: offset = 126; break;
        case 204: offset = 151; break;
        case 205: offset = 143; break;
        case 206: offset = 88; break;
        case 207: offset = 187; break;
        case 208: offset = 140; break;
        case 209: offset = 60; break;
        case 210: offset = 125; break;
        case 211: offset = 133; break;
        case 212: offset = 191; break;
        case 213: offset = 162; break;
        case 214: offset = 54; break;
        case 215: offset = 5; break;
        case 216: offset = 25; break;
        case 217: offset = 238; break;
        case 218: offset = 11; break;
        case 219: offset = 229; break;
        case 220: offset = 222; break;
        case 221: offset = 8; break;
        case 222: offset = 110; break;
        case 223: offset = 200; break;
        case 224: offset = 201; break;
        case 225: offset = 50; break;
        case 226: offset = 103; break;
        case 227: offset = 149; break;
        case 228: offset = 242; break;
        case 229: offset = 167; break;
        case 230: offset = 132; break;
        case 231: offset = 95; break;
        case 232: offset = 244; break;
        case 233: offset = 109; break;
        case 234: offset = 87; break;
        case 235: offset = 47; break;
        case 236: offset = 194; break;
        case 237: offset = 195; break;
        case 238: offset = 227; break;
        case 239: offset = 144; break;
        case 240: offset = 108; break;
        case 241: offset = 22; break;
        case 242: offset = 130; break;
        case 243: offset = 104; break;
        case 244: offset = 236; break;
        case 245: offset = 232; break;
        case 246: offset = 150; break;
        case 247: offset = 82; break;
        case 248: offset = 46; break;
        case 249: offset = 213; break;
        case 250: offset = 115; break;
        case 251: offset = 80; break;
        case 252: offset = 163; break;
        case 253: offset = 172; break;
        case 254: offset = 29; break;
        default: offset = 171; break;
      }
      int mixed;
      // evenKey starts as the low byte of seed ^ key minus the offset, wrapped into 0..255. For
      // example, a low byte of 5 with offset 9 gives -4, which becomes 252.
      int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // oddKey uses bits 8 to 15 of seed ^ key, with the same subtraction and wrap-around.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions each use their own rolling key
      for (int i = 0; i < chars.length; i++) {
        // After each XOR, the key is rotated right by 3 within 8 bits and mixed with the decoded
        // character. For example, key 16 and decoded character 0x41 give (2 | 512) ^ 0x41, which
        // masks to 0x43.
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded value is interned and stored, so later lookups for this slot skip the work
      // above.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Relies on erasure: the cast to T is unchecked, so any Throwable, checked or not, leaves the
   * method without being wrapped. Callers write throw rethrowUnchecked(t) so the compiler treats
   * the call site as ending the method.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // Always throws, so this method never returns a value.
    throw (T) thrown;
  }
}
