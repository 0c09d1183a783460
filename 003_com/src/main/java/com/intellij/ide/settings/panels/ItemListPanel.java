package com.intellij.ide.settings.panels;

import com.intellij.ide.license.ClientSession;
import com.intellij.ide.license.Marker;
import com.intellij.ide.sharing.ClientState;
import com.intellij.ide.sharing.ComponentOwner;
import com.intellij.ide.sharing.Session;
import com.intellij.ide.bridge.Controller;
import com.intellij.ide.license.settings.model.ItemDetails;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.jetbrains.codeWithMe.model.ReflectionAccess;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ItemListPanel extends AbstractItemPanel<Controller> implements ItemSelectionHandler {
  @NotNull
  private final ComponentOwner owner;
  @NotNull
  private final DefaultListModel<ClientSession> listModel = new DefaultListModel<>();
  @NotNull
  private final ItemList list;
  @NotNull
  private final JPanel panel;
  @NotNull
  private final Disposable disposable;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Unpacks the encoded string table read by decrypt.
  static {
    String[] table = new String[9];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '"';
    int offset = -1;
    outer:
    while (true) {
      int seed = 89;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int xorSeed = seed;
        int decoding;
        if (charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            if (limit <= position) {
              String decoded = new String(buffer).intern();
              switch (currentPass) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encryptedStrings = table;
                  decryptedStrings = new String[9];
                  break outer;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              seed = 125;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int xorValue = xorSeed;
          char[] target = buffer;
          int index = position;
          while (true) {
            char original = target[index];
            int step;
            switch (position % 7) {
              case 0:
                step = 116;
                break;
              case 1:
                step = 24;
                break;
              case 2:
                step = 3;
                break;
              case 3:
                step = 124;
                break;
              case 4:
                step = 41;
                break;
              case 5:
                step = 77;
                break;
              default:
                step = 54;
                break;
            }
            target[index] = (char) (original ^ (xorValue ^ step));
            position++;
            if (xorSeed != 0) {
              decoding = 1;
              break;
            }
            xorValue = xorSeed;
            target = buffer;
            index = xorSeed;
          }
        }
      }
    }
  }

  ItemListPanel(@NotNull Controller model, @NotNull long key, @NotNull Session session, @NotNull ComponentOwner owner)
    throws IllegalAccessException {
    super((ClientState) ReflectionAccess.field(2797872227894119358L, key).get(null), model,
          (short) (int) ((key ^ 0x7566743c8c1cL) >>> 48), (key ^ 0x7566743c8c1cL) << 16 >>> 16);
    // Keys for the reflective calls below, derived from the constructor key.
    long panelKey = key ^ 0x21d98304c2a3L;
    int panelSeed = (int) (panelKey >>> 48);
    long panelSalt = panelKey << 16 >>> 16;
    long listKey = key ^ 0x23c40154d00bL;
    long installKey = key ^ 0x15d5609054bbL;
    long nameKey = key ^ 0x242441aada51L;
    long scrollKey = key ^ 0x65063fd56dbdL;
    long subscribeKey = key ^ 0x4d9922427337L;
    try {
      Object[] panelArgs = ReflectionAccess.args((short) panelSeed, panelSalt);
      Method createPanel = ReflectionAccess.method(2793993712597586233L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.panel = createdPanel;
      this.disposable = Disposer.newDisposable();
      this.owner = owner;
      this.list = new ItemList(listKey, (DefaultListModel) ReflectionAccess.field(2878260743258420934L, key).get(this), session);
      Object[] installArgs = ReflectionAccess.args(ReflectionAccess.field(2878331854842539078L, key).get(this), installKey);
      Method install = ReflectionAccess.method(2792288647235546949L, key);
      try {
        install.invoke(null, installArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((ItemList) ReflectionAccess.field(2878331854842539078L, key).get(this)).setSelectionMode(0);
      ((ItemList) ReflectionAccess.field(2878331854842539078L, key).get(this)).setExpandableItemsEnabled(true);
      AccessibleContext accessibleContext = ((ItemList) ReflectionAccess.field(2878331854842539078L, key).get(this))
        .getAccessibleContext();
      Object[] nameArgs = ReflectionAccess.args(nameKey,
                                                decrypt(905431560 + (char) -22749, 905431560 + 24742, (int) key),
                                                new Object[0]);
      Method resolveName = ReflectionAccess.method(2681977864084406554L, key);
      String accessibleName;
      try {
        accessibleName = (String) resolveName.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(accessibleName);
      Object[] scrollArgs = ReflectionAccess.args(ReflectionAccess.field(2878331854842539078L, key).get(this), scrollKey);
      Method createScrollPane = ReflectionAccess.method(2785287188562393767L, key);
      JScrollPane createdScrollPane;
      try {
        createdScrollPane = (JScrollPane) createScrollPane.invoke(null, scrollArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JScrollPane scrollPane = createdScrollPane;
      scrollPane.setHorizontalScrollBarPolicy(31);
      scrollPane.setBorder(
        JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(),
                                                      1, 0, 1, 1),
                              JBUI.Borders.emptyTop(4)));
      ((JPanel) ReflectionAccess.field(2878521216125864242L, key).get(this))
        .setBorder(JBUI.Borders.compound(
          JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0),
          JBUI.Borders.emptyRight(20)));
      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.ParallelGroup vertical = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      horizontal.addComponent(scrollPane, -2, -2, -2)
        .addComponent((JPanel) ReflectionAccess.field(2878521216125864242L, key).get(this));
      vertical.addComponent(scrollPane)
        .addComponent((JPanel) ReflectionAccess.field(2878521216125864242L, key).get(this));
      ((ItemList) ReflectionAccess.field(2878331854842539078L, key).get(this))
        .getSelectionModel()
        .addListSelectionListener(event -> {
          try {
            long lambdaKey = 77627435037057L;
            Object[] selectArgs = ReflectionAccess.args(ReflectionAccess.field(-5568229697021013594L, lambdaKey).get(null),
                                                        (ClientSession) ((ItemList) ReflectionAccess.field(-5607940265791964773L, lambdaKey)
                                                          .get(this)).getSelectedValue(),
                                                        lambdaKey ^ 0x2315f371681cL);
            Method select = ReflectionAccess.method(-5482679626665692442L, lambdaKey);
            try {
              select.invoke(model, selectArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
      Object[] itemsArgs = ReflectionAccess.args(ReflectionAccess.field(2838772365469523138L, key).get(null), (Consumer<List>) items -> {
        try {
          long lambdaKey = 11767231058076L;
          long itemsKey = lambdaKey ^ 0x535a2f701518L;
          Marker[] flags = ReportPair.getWriter();
          List shown;
          resolved:
          {
            present:
            {
              try {
                shown = items;
                if (flags == null) {
                  break resolved;
                }
                if (shown != null) {
                  break present;
                }
              } catch (IllegalArgumentException e) {
                throw wrapException(e);
              }
              // No list supplied: fall back to an empty one.
              Object[] emptyArgs = ReflectionAccess.noArgs();
              Method emptyList = ReflectionAccess.method(-7994731138603397210L, lambdaKey);
              try {
                shown = (List) emptyList.invoke(null, emptyArgs);
                break resolved;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            shown = items;
          }
          Object[] setArgs = ReflectionAccess.args(itemsKey, shown);
          Method setItems = ReflectionAccess.method(-7839960256281371686L, lambdaKey);
          try {
            setItems.invoke(this, setArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, subscribeKey);
      Method subscribe = ReflectionAccess.method(2754911124656173871L, key);
      try {
        subscribe.invoke(model, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectionArgs = ReflectionAccess.args(ReflectionAccess.field(2838630127242347643L, key).get(null), (Consumer<ClientSession>) selected -> {
        try {
          long lambdaKey = 16584807067765L;
          Object[] selectArgs = ReflectionAccess.args(lambdaKey ^ 0x57c34054cc08L, selected);
          Method selectItem = ReflectionAccess.method(-5492927120367504859L, lambdaKey);
          try {
            selectItem.invoke(this, selectArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, subscribeKey);
      subscribe = ReflectionAccess.method(2754911124656173871L, key);
      try {
        subscribe.invoke(model, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailsArgs = ReflectionAccess.args(ReflectionAccess.field(2838546298303244605L, key).get(null), (Consumer<ItemDetails>) details -> {
        try {
          long lambdaKey = 8975583984566L;
          Object[] rebuildArgs = ReflectionAccess.args(lambdaKey ^ 0x198b66fbb9aeL, details);
          Method rebuildRows = ReflectionAccess.method(-5180891232600864462L, lambdaKey);
          try {
            rebuildRows.invoke(this, rebuildArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, subscribeKey);
      subscribe = ReflectionAccess.method(2754911124656173871L, key);
      try {
        subscribe.invoke(model, detailsArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  void onInit(short keyHigh, long keyLow) {
  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) ReflectionAccess.field(5086536412520081953L, 140206638318904L).get(this));
      super.removeNotify();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void onSelectionChanged(short keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long callKey = key ^ 0x7371950ad4b5L;
      Controller model = (Controller) ReflectionAccess.field(558609561339280952L, key).get(this);
      Object[] callArgs = ReflectionAccess.args(callKey);
      Method method = ReflectionAccess.method(501905246626833624L, key);
      try {
        method.invoke(model, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void setItems(@NotNull long key, @NotNull List items) {
    try {
      long selectionKey = key ^ 0x120790b5d298L;
      int selectionSeed = (int) (selectionKey >>> 48);
      long selectionSalt = selectionKey << 16 >>> 16;
      long refreshKey = key ^ 0x63e40d28deeeL;
      Marker[] flags = ReportPair.getWriter();
      Object selected;
      resolved:
      {
        try {
          selected = items;
          if (flags == null) {
            break resolved;
          }
        } catch (IllegalArgumentException e) {
          throw wrapException(e);
        }
        Controller model = (Controller) ReflectionAccess.field(-8710858361802703132L, key).get(this);
        Object[] selectionArgs = ReflectionAccess.args(ReflectionAccess.field(-8737911384095316573L, key).get(null),
                                                       (short) selectionSeed, selectionSalt);
        Method getSelection = ReflectionAccess.method(-8655762726158284077L, key);
        try {
          selected = getSelection.invoke(model, selectionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ClientSession current = (ClientSession) selected;
      boolean found;
      decided:
      {
        Object value;
        fallback:
        {
          noSelection:
          {
            try {
              ((DefaultListModel) ReflectionAccess.field(-8779268232265197794L, key).get(this)).clear();
              ((DefaultListModel) ReflectionAccess.field(-8779268232265197794L, key).get(this)).addAll(items);
              Object itemList = ReflectionAccess.field(-8779337041755501154L, key).get(this);
              Object[] refreshArgs = ReflectionAccess.args(refreshKey);
              Method refresh = ReflectionAccess.method(-8779155480941550977L, key);
              try {
                refresh.invoke(itemList, refreshArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              value = current;
              if (key <= 0L) {
                break fallback;
              }
              if (value == null) {
                break noSelection;
              }
              Object[] containsArgs = ReflectionAccess.args(current);
              Method contains = ReflectionAccess.method(-8678851251479974033L, key);
              try {
                found = (Boolean) contains.invoke(items, containsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (flags == null || key < 0L) {
                break decided;
              }
            } catch (IllegalArgumentException e) {
              throw wrapException(e);
            }
            if (!found) {
              break noSelection;
            }
            // Keep the previous selection when it is still in the list.
            ((ItemList) ReflectionAccess.field(-8779337041755501154L, key).get(this)).setSelectedValue(current, true);
            if (flags == null) {
              break noSelection;
            }
            return;
          }
          Object[] emptyArgs = ReflectionAccess.noArgs();
          Method isEmpty = ReflectionAccess.method(-8928244510989615243L, key);
          try {
            value = isEmpty.invoke(items, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        found = (Boolean) value;
      }
      try {
        if (!found) {
          ((ItemList) ReflectionAccess.field(-8779337041755501154L, key).get(this)).setSelectedIndex(0);
        }
        return;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void selectItem(@Nullable long key, @Nullable ClientSession item) {
    try {
      try {
        Object target = item;
        if (key > 0L) {
          if (target == null) {
            return;
          }
          target = ReflectionAccess.field(9210008875052364903L, key).get(this);
        }
        ((ItemList) target).setSelectedValue(item, true);
        return;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void rebuildRows(@Nullable long key, @Nullable ItemDetails details) {
    try {
      long viewKey = key ^ 0x296d508b3e6eL;
      ((JPanel) ReflectionAccess.field(123465720240975734L, key).get(this)).removeAll();
      Marker[] flags = ReportPair.getWriter();
      GroupLayout layout = new GroupLayout((JPanel) ReflectionAccess.field(123465720240975734L, key).get(this));
      ((JPanel) ReflectionAccess.field(123465720240975734L, key).get(this)).setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      Object target;
      done:
      {
        noDetails:
        {
          try {
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);
            horizontal.addGap(JBUI.scale(20));
            vertical.addGap(JBUI.scale(20));
            if (flags == null) {
              return;
            }
            target = details;
            if (key <= 0L) {
              break done;
            }
            if (target == null) {
              break noDetails;
            }
          } catch (IllegalArgumentException e) {
            throw wrapException(e);
          }
          Object[] viewArgs = ReflectionAccess.args(details, viewKey,
                                                    ReflectionAccess.field(123729919141227402L, key).get(this),
                                                    ReflectionAccess.field(123690437528726785L, key).get(this));
          Method createView = ReflectionAccess.method(93059818047808567L, key);
          ReportPair view;
          try {
            view = (ReportPair) createView.invoke(null, viewArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          horizontal.addComponent(view);
          vertical.addComponent(view);
        }
        vertical.addGap(JBUI.scale(8));
        ((JPanel) ReflectionAccess.field(123465720240975734L, key).get(this)).revalidate();
        target = ReflectionAccess.field(123465720240975734L, key).get(this);
      }
      ((JPanel) target).repaint();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static IllegalArgumentException wrapException(IllegalArgumentException exception) {
    return exception;
  }

  // Decodes one entry of the string table and caches the result.
  private static String decrypt(int index, int key, int salt) {
    int slot = (index ^ salt ^ 0x5577) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0:
          seed = 209;
          break;
        case 1:
          seed = 64;
          break;
        case 2:
          seed = 59;
          break;
        case 3:
          seed = 11;
          break;
        case 4:
          seed = 152;
          break;
        case 5:
          seed = 101;
          break;
        case 6:
          seed = 171;
          break;
        case 7:
          seed = 36;
          break;
        case 8:
          seed = 68;
          break;
        case 9:
          seed = 84;
          break;
        case 10:
          seed = 154;
          break;
        case 11:
          seed = 52;
          break;
        case 12:
          seed = 203;
          break;
        case 13:
          seed = 143;
          break;
        case 14:
          seed = 82;
          break;
        case 15:
          seed = 230;
          break;
        case 16:
          seed = 16;
          break;
        case 17:
          seed = 72;
          break;
        case 18:
          seed = 107;
          break;
        case 19:
          seed = 207;
          break;
        case 20:
          seed = 73;
          break;
        case 21:
          seed = 141;
          break;
        case 22:
          seed = 225;
          break;
        case 23:
          seed = 181;
          break;
        case 24:
          seed = 166;
          break;
        case 25:
          seed = 17;
          break;
        case 26:
          seed = 149;
          break;
        case 27:
          seed = 53;
          break;
        case 28:
          seed = 145;
          break;
        case 29:
          seed = 104;
          break;
        case 30:
          seed = 234;
          break;
        case 31:
          seed = 157;
          break;
        case 32:
          seed = 97;
          break;
        case 33:
          seed = 103;
          break;
        case 34:
          seed = 34;
          break;
        case 35:
          seed = 26;
          break;
        case 36:
          seed = 76;
          break;
        case 37:
          seed = 38;
          break;
        case 38:
          seed = 188;
          break;
        case 39:
          seed = 167;
          break;
        case 40:
          seed = 111;
          break;
        case 41:
          seed = 124;
          break;
        case 42:
          seed = 174;
          break;
        case 43:
          seed = 250;
          break;
        case 44:
          seed = 15;
          break;
        case 45:
          seed = 47;
          break;
        case 46:
          seed = 113;
          break;
        case 47:
          seed = 83;
          break;
        case 48:
          seed = 55;
          break;
        case 49:
          seed = 187;
          break;
        case 50:
          seed = 42;
          break;
        case 51:
          seed = 78;
          break;
        case 52:
          seed = 247;
          break;
        case 53:
          seed = 116;
          break;
        case 54:
          seed = 196;
          break;
        case 55:
          seed = 197;
          break;
        case 56:
          seed = 91;
          break;
        case 57:
          seed = 33;
          break;
        case 58:
          seed = 44;
          break;
        case 59:
          seed = 236;
          break;
        case 60:
          seed = 27;
          break;
        case 61:
          seed = 160;
          break;
        case 62:
          seed = 57;
          break;
        case 63:
          seed = 246;
          break;
        case 64:
          seed = 254;
          break;
        case 65:
          seed = 61;
          break;
        case 66:
          seed = 217;
          break;
        case 67:
          seed = 176;
          break;
        case 68:
          seed = 30;
          break;
        case 69:
          seed = 127;
          break;
        case 70:
          seed = 189;
          break;
        case 71:
          seed = 86;
          break;
        case 72:
          seed = 216;
          break;
        case 73:
          seed = 205;
          break;
        case 74:
          seed = 240;
          break;
        case 75:
          seed = 249;
          break;
        case 76:
          seed = 6;
          break;
        case 77:
          seed = 50;
          break;
        case 78:
          seed = 28;
          break;
        case 79:
          seed = 102;
          break;
        case 80:
          seed = 212;
          break;
        case 81:
          seed = 94;
          break;
        case 82:
          seed = 89;
          break;
        case 83:
          seed = 9;
          break;
        case 84:
          seed = 148;
          break;
        case 85:
          seed = 93;
          break;
        case 86:
          seed = 108;
          break;
        case 87:
          seed = 2;
          break;
        case 88:
          seed = 202;
          break;
        case 89:
          seed = 88;
          break;
        case 90:
          seed = 198;
          break;
        case 91:
          seed = 219;
          break;
        case 92:
          seed = 221;
          break;
        case 93:
          seed = 238;
          break;
        case 94:
          seed = 173;
          break;
        case 95:
          seed = 237;
          break;
        case 96:
          seed = 120;
          break;
        case 97:
          seed = 140;
          break;
        case 98:
          seed = 135;
          break;
        case 99:
          seed = 37;
          break;
        case 100:
          seed = 214;
          break;
        case 101:
          seed = 18;
          break;
        case 102:
          seed = 242;
          break;
        case 103:
          seed = 132;
          break;
        case 104:
          seed = 206;
          break;
        case 105:
          seed = 185;
          break;
        case 106:
          seed = 25;
          break;
        case 107:
          seed = 194;
          break;
        case 108:
          seed = 109;
          break;
        case 109:
          seed = 32;
          break;
        case 110:
          seed = 95;
          break;
        case 111:
          seed = 56;
          break;
        case 112:
          seed = 80;
          break;
        case 113:
          seed = 235;
          break;
        case 114:
          seed = 117;
          break;
        case 115:
          seed = 186;
          break;
        case 116:
          seed = 24;
          break;
        case 117:
          seed = 138;
          break;
        case 118:
          seed = 128;
          break;
        case 119:
          seed = 255;
          break;
        case 120:
          seed = 131;
          break;
        case 121:
          seed = 218;
          break;
        case 122:
          seed = 158;
          break;
        case 123:
          seed = 215;
          break;
        case 124:
          seed = 201;
          break;
        case 125:
          seed = 85;
          break;
        case 126:
          seed = 12;
          break;
        case 127:
          seed = 4;
          break;
        case 128:
          seed = 241;
          break;
        case 129:
          seed = 99;
          break;
        case 130:
          seed = 45;
          break;
        case 131:
          seed = 151;
          break;
        case 132:
          seed = 136;
          break;
        case 133:
          seed = 43;
          break;
        case 134:
          seed = 122;
          break;
        case 135:
          seed = 182;
          break;
        case 136:
          seed = 41;
          break;
        case 137:
          seed = 98;
          break;
        case 138:
          seed = 112;
          break;
        case 139:
          seed = 8;
          break;
        case 140:
          seed = 105;
          break;
        case 141:
          seed = 87;
          break;
        case 142:
          seed = 40;
          break;
        case 143:
          seed = 14;
          break;
        case 144:
          seed = 163;
          break;
        case 145:
          seed = 110;
          break;
        case 146:
          seed = 184;
          break;
        case 147:
          seed = 229;
          break;
        case 148:
          seed = 63;
          break;
        case 149:
          seed = 144;
          break;
        case 150:
          seed = 48;
          break;
        case 151:
          seed = 23;
          break;
        case 152:
          seed = 20;
          break;
        case 153:
          seed = 31;
          break;
        case 154:
          seed = 60;
          break;
        case 155:
          seed = 29;
          break;
        case 156:
          seed = 243;
          break;
        case 157:
          seed = 204;
          break;
        case 158:
          seed = 67;
          break;
        case 159:
          seed = 115;
          break;
        case 160:
          seed = 7;
          break;
        case 161:
          seed = 200;
          break;
        case 162:
          seed = 161;
          break;
        case 163:
          seed = 228;
          break;
        case 164:
          seed = 1;
          break;
        case 165:
          seed = 223;
          break;
        case 166:
          seed = 213;
          break;
        case 167:
          seed = 164;
          break;
        case 168:
          seed = 90;
          break;
        case 169:
          seed = 146;
          break;
        case 170:
          seed = 133;
          break;
        case 171:
          seed = 21;
          break;
        case 172:
          seed = 22;
          break;
        case 173:
          seed = 211;
          break;
        case 174:
          seed = 75;
          break;
        case 175:
          seed = 39;
          break;
        case 176:
          seed = 248;
          break;
        case 177:
          seed = 208;
          break;
        case 178:
          seed = 5;
          break;
        case 179:
          seed = 35;
          break;
        case 180:
          seed = 232;
          break;
        case 181:
          seed = 134;
          break;
        case 182:
          seed = 70;
          break;
        case 183:
          seed = 190;
          break;
        case 184:
          seed = 65;
          break;
        case 185:
          seed = 162;
          break;
        case 186:
          seed = 147;
          break;
        case 187:
          seed = 175;
          break;
        case 188:
          seed = 66;
          break;
        case 189:
          seed = 150;
          break;
        case 190:
          seed = 130;
          break;
        case 191:
          seed = 119;
          break;
        case 192:
          seed = 170;
          break;
        case 193:
          seed = 178;
          break;
        case 194:
          seed = 220;
          break;
        case 195:
          seed = 10;
          break;
        case 196:
          seed = 74;
          break;
        case 197:
          seed = 226;
          break;
        case 198:
          seed = 123;
          break;
        case 199:
          seed = 79;
          break;
        case 200:
          seed = 165;
          break;
        case 201:
          seed = 172;
          break;
        case 202:
          seed = 222;
          break;
        case 203:
          seed = 92;
          break;
        case 204:
          seed = 183;
          break;
        case 205:
          seed = 137;
          break;
        case 206:
          seed = 126;
          break;
        case 207:
          seed = 96;
          break;
        case 208:
          seed = 51;
          break;
        case 209:
          seed = 245;
          break;
        case 210:
          seed = 69;
          break;
        case 211:
          seed = 233;
          break;
        case 212:
          seed = 199;
          break;
        case 213:
          seed = 19;
          break;
        case 214:
          seed = 191;
          break;
        case 215:
          seed = 253;
          break;
        case 216:
          seed = 121;
          break;
        case 217:
          seed = 252;
          break;
        case 218:
          seed = 71;
          break;
        case 219:
          seed = 125;
          break;
        case 220:
          seed = 118;
          break;
        case 221:
          seed = 129;
          break;
        case 222:
          seed = 168;
          break;
        case 223:
          seed = 193;
          break;
        case 224:
          seed = 100;
          break;
        case 225:
          seed = 177;
          break;
        case 226:
          seed = 169;
          break;
        case 227:
          seed = 239;
          break;
        case 228:
          seed = 13;
          break;
        case 229:
          seed = 155;
          break;
        case 230:
          seed = 139;
          break;
        case 231:
          seed = 3;
          break;
        case 232:
          seed = 58;
          break;
        case 233:
          seed = 210;
          break;
        case 234:
          seed = 195;
          break;
        case 235:
          seed = 81;
          break;
        case 236:
          seed = 49;
          break;
        case 237:
          seed = 77;
          break;
        case 238:
          seed = 142;
          break;
        case 239:
          seed = 54;
          break;
        case 240:
          seed = 227;
          break;
        case 241:
          seed = 46;
          break;
        case 242:
          seed = 251;
          break;
        case 243:
          seed = 231;
          break;
        case 244:
          seed = 244;
          break;
        case 245:
          seed = 106;
          break;
        case 246:
          seed = 179;
          break;
        case 247:
          seed = 62;
          break;
        case 248:
          seed = 180;
          break;
        case 249:
          seed = 156;
          break;
        case 250:
          seed = 159;
          break;
        case 251:
          seed = 224;
          break;
        case 252:
          seed = 114;
          break;
        case 253:
          seed = 153;
          break;
        case 254:
          seed = 0;
          break;
        default:
          seed = 192;
          break;
      }
      int base = seed;
      int mixed;
      int evenKey = ((mixed = key ^ salt) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        char ch = chars[i];
        if (parity == 0) {
          chars[i] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
