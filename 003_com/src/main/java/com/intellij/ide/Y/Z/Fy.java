package com.intellij.ide.Y.Z;

import com.intellij.F.R.Z;
import com.intellij.icons.AllIcons;
import com.intellij.ide.Y.L;
import com.intellij.ide.Y.N.Yo;
import com.intellij.ide.Y.S;
import com.intellij.ide.Y.a;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;
import com.jetbrains.codeWithMe.model.k;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class Fy implements ListCellRenderer {
    private final Map<String, Icon> F;
    private final F5 Y;
    private boolean N;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Unpacks the encoded string table in two blocks of length-prefixed chunks
    static {
        String[] strings = new String[18];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0004';
        int offset = -1;
        int mask = 124;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int salt;
                switch (position % 7) {
                    case 0:
                        salt = 26;
                        break;
                    case 1:
                        salt = 110;
                        break;
                    case 2:
                        salt = 59;
                        break;
                    case 3:
                        salt = 86;
                        break;
                    case 4:
                        salt = 37;
                        break;
                    case 5:
                        salt = 73;
                        break;
                    default:
                        salt = 79;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (mask ^ salt));
                position++;
            } while (position < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u0011';
            offset = -1;
            mask = 73;
            lastBlock = true;
        }
        encryptedStrings = strings;
        decryptedStrings = new String[18];
    }

    private static void F(long key, Consumer consumer) {
        try {
            // flow-control flag supplied by FO
            boolean flag = FO.F();
            if (key >= 0L && !flag) {
                if (PluginManagerCore.arePluginsInitialized()) {
                    Object[] pluginsArgs = k.a(PluginManagerCore.getPlugins());
                    Method pluginsMethod = k.d(9108117303929835158L, key);
                    Object plugins;
                    try {
                        plugins = pluginsMethod.invoke(null, pluginsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] acceptArgs = k.a(plugins);
                    Method acceptMethod = k.d(9016036128052758320L, key);
                    try {
                        acceptMethod.invoke(consumer, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
            } else if (!flag) {
                return;
            }
            CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
            Object[] args = k.a(consumer,
                    (Executor) runnable -> SwingUtilities.invokeLater(runnable));
            Method method = k.d(9081361517455497368L, key);
            try {
                method.invoke(enabledPluginRawList, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Fy(F5 model, long key) {
        try {
            long pluginsKey = key ^ 0x3cf286233b5fL;
            F = new HashMap<>();
            k.c(4998565463951578694L, key).setBoolean(this, true);
            Object[] args = k.a(pluginsKey, (Consumer<List>) list -> {
                try {
                    long listKey = 5664757078707L;
                    boolean flag = FO.Y();
                    Object[] iteratorArgs = k.d();
                    Method iteratorMethod = k.d(6621862410643018687L, listKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    do {
                        Object[] hasNextArgs = k.d();
                        Method hasNextMethod = k.d(6622191755035004040L, listKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            return;
                        }
                        Object[] nextArgs = k.d();
                        Method nextMethod = k.d(6621706914657742758L, listKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
                        if (flag && descriptor.getProductCode() == null) {
                            continue;
                        }
                        Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
                        Object icons = k.c(6402674799593405080L, listKey).get(this);
                        Object[] putArgs = k.a(descriptor.getProductCode(), icon);
                        Method putMethod = k.d(6621937654492015082L, listKey);
                        try {
                            putMethod.invoke(icons, putArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } while (flag);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method method = k.d(4996924270002043309L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Y = model;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void F(long key, boolean opaque) {
        try {
            k.c(-8888606966745704515L, key).setBoolean(this, opaque);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Component F(JList list, S item, int index, boolean isSelected, boolean cellHasFocus, long key) {
        try {
            long entryKey = key ^ 0x42d5dbe7596cL;
            long detailsKey = key ^ 0x355115a72e41L;
            long exemptKey = key ^ 0x21a7495cdd30L;
            long disabledKey = key ^ 0x464a3894b394L;
            long iconKey = key ^ 0x6b91c08829e4L;
            long nameKey = key ^ 0x109d7938bb65L;
            long statusKey = key ^ 0x6f4d0c48589L;
            long errorColorKey = key ^ 0x1aede0b436ceL;
            long matchKey = key ^ 0x168e03f1ca54L;
            long messageKey = key ^ 0x2d630722f34dL;
            long headerKey = key ^ 0x3ca71538b356L;
            int headerKeyHigh = (int) (headerKey >>> 48);
            long headerKeyLow = headerKey << 16 >>> 16;
            JPanel panel = new JPanel(new BorderLayout());
            // flow-control flag supplied by FO
            boolean flag = FO.F();
            panel.setOpaque(false);
            Color listForeground = UIUtil.getListForeground(isSelected, true);
            Object model = k.c(1092852053428862208L, key).get(this);
            Object[] entryArgs = k.a(entryKey, item);
            Method entryMethod = k.d(1106323253174214777L, key);
            L entry;
            try {
                entry = (L) entryMethod.invoke(model, entryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object detailsValue = entry;
            if (key >= 0L && (flag || detailsValue != null)) {
                Object[] detailsArgs = k.a(detailsKey);
                Method detailsMethod = k.d(881019984116814122L, key);
                try {
                    detailsValue = detailsMethod.invoke(entry, detailsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Z details = (Z) detailsValue;
            boolean disabled;
            Object[] exemptArgs = k.a(exemptKey, item);
            Method exemptMethod = k.d(907268507512065153L, key);
            boolean exempt;
            try {
                exempt = (Boolean) exemptMethod.invoke(null, exemptArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (exempt) {
                disabled = false;
            } else if (key > 0L && !flag && details == null) {
                disabled = true;
            } else {
                Object disabledValue = details;
                if (key > 0L) {
                    Object[] disabledArgs = k.a(disabledKey);
                    Method disabledMethod = k.d(881300027618648902L, key);
                    try {
                        disabledValue = disabledMethod.invoke(details, disabledArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                disabled = (Boolean) disabledValue;
            }
            Object[] iconArgs = k.a(item, iconKey, disabled);
            Method iconMethod = k.d(1092898787923626609L, key);
            Icon icon;
            try {
                icon = (Icon) iconMethod.invoke(this, iconArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JLabel iconLabel = new JLabel(icon);
            iconLabel.setBorder(JBUI.Borders.empty(6, 10));
            panel.add(iconLabel, decryptString(-1936690320 + -(char) -31926, 1936690320 + (char) -6319, (int) key));
            Box textBox = new JBBox(1);
            textBox.add(Box.createVerticalGlue());
            textBox.setBorder(JBUI.Borders.emptyRight(10));
            Object[] nameArgs = k.a(nameKey, item);
            Method nameMethod = k.d(1093035794522344053L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JLabel nameLabel = new JLabel(name);
            nameLabel.setFont(nameLabel.getFont().deriveFont(13.0F).deriveFont(1));
            nameLabel.setForeground(listForeground);
            textBox.add(nameLabel);
            textBox.add(Box.createVerticalStrut(JBUI.scale(3)));
            Object[] statusArgs = k.a(item, statusKey);
            Method statusMethod = k.d(1093103647259417739L, key);
            String status;
            try {
                status = (String) statusMethod.invoke(this, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JLabel statusLabel = new JLabel(status);
            Color statusColor;
            if (key > 0L && !flag && details == null) {
                statusColor = listForeground;
            } else {
                Object stateValue = details;
                if (key > 0L) {
                    Object[] stateArgs = k.a(disabledKey);
                    Method stateMethod = k.d(881300027618648902L, key);
                    try {
                        stateValue = stateMethod.invoke(details, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                boolean highlight = (Boolean) stateValue;
                if (!flag && !highlight) {
                    statusColor = listForeground;
                } else {
                    if (!flag) {
                        highlight = isSelected;
                    }
                    if (highlight) {
                        Object[] colorArgs = k.d();
                        Method colorMethod = k.d(1093116044087931725L, key);
                        try {
                            statusColor = (JBColor) colorMethod.invoke(null, colorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else {
                        Object[] colorArgs = k.a(errorColorKey);
                        Method colorMethod = k.d(1093186899267298419L, key);
                        try {
                            statusColor = (JBColor) colorMethod.invoke(null, colorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
            }
            statusLabel.setForeground(statusColor);
            if (key <= 0L || !flag) {
                boolean keepFont = key > 0L ? SystemInfo.isWindows : flag;
                if (!keepFont) {
                    Font font = statusLabel.getFont();
                    statusLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
                }
                textBox.add(statusLabel);
                textBox.add(Box.createVerticalGlue());
                panel.add(textBox, decryptString(-1936690320 + -(char) -31927, -1936690320 + -(char) -12346, (int) key));
            }
            SelectablePanel wrapped = SelectablePanel.wrap(panel);
            int top = k.c(1092810178587778098L, key).getBoolean(this) ? 1 : 0;
            if (key >= 0L && !flag) {
                if (top == 0) {
                    wrapped.setOpaque(false);
                }
                top = isSelected ? 1 : 0;
            }
            int side = flag ? 1 : 0;
            if (key > 0L) {
                if (!flag) {
                    if (top != 0) {
                        wrapped.setSelectionColor(UIUtil.getListBackground(isSelected, true));
                    }
                    wrapped.setBackground(UIUtil.getListBackground());
                    wrapped.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
                    top = 0;
                }
                side = JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get();
            }
            JBInsets insets = JBUI.insets(top, side);
            wrapped.setSelectionInsets(insets);
            wrapped.setBorder(JBUI.Borders.empty(insets));
            Component component = wrapped;
            Object[] matchArgs = k.a(item, matchKey);
            Method matchMethod = k.d(1092746296682727493L, key);
            boolean matches;
            try {
                matches = (Boolean) matchMethod.invoke(this, matchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // decorate: set the accessible name; otherwise only the opacity is adjusted
            boolean decorate = true;
            boolean transparent = false;
            boolean matchingHeader = false;
            boolean otherHeader = false;
            if (flag) {
                decorate = false;
                transparent = !matches;
            } else {
                boolean recheck = !matches;
                if (matches) {
                    if (key < 0L) {
                        if (index == 0) {
                            decorate = false;
                            transparent = true;
                        }
                    } else if (index == 0) {
                        matchingHeader = true;
                    } else {
                        boolean previousMatches = true;
                        if (key > 0L) {
                            Object[] previousArgs = k.a((S) list.getModel().getElementAt(index - 1), matchKey);
                            Method previousMethod = k.d(1092746296682727493L, key);
                            try {
                                previousMatches = (Boolean) previousMethod.invoke(this, previousArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (previousMatches) {
                            recheck = true;
                        } else {
                            matchingHeader = true;
                        }
                    }
                }
                if (recheck) {
                    Object[] recheckArgs = k.a(item, matchKey);
                    Method recheckMethod = k.d(1092746296682727493L, key);
                    boolean stillMatches;
                    try {
                        stillMatches = (Boolean) recheckMethod.invoke(this, recheckArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!stillMatches) {
                        if (key <= 0L) {
                            decorate = false;
                            transparent = index == 0;
                        } else if (index == 0) {
                            otherHeader = true;
                        }
                    }
                }
            }
            if (matchingHeader) {
                Object[] captionArgs = k.a(messageKey,
                        decryptString(-1936690320 + -(char) -31924, -1936690320 + -(char) -4521, (int) key),
                        new Object[0]);
                Method captionMethod = k.d(874901120864905222L, key);
                Object caption;
                try {
                    caption = captionMethod.invoke(null, captionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] sectionArgs = k.a(list, wrapped, (short) headerKeyHigh, caption, headerKeyLow, false);
                Method sectionMethod = k.d(1093299159383607621L, key);
                try {
                    component = (JPanel) sectionMethod.invoke(this, sectionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else if (otherHeader) {
                Object[] captionArgs = k.a(messageKey,
                        decryptString(-1936690320 + -(char) -31925, 1936690320 + (char) -4767, (int) key),
                        new Object[0]);
                Method captionMethod = k.d(874901120864905222L, key);
                Object caption;
                try {
                    caption = captionMethod.invoke(null, captionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] sectionArgs = k.a(list, wrapped, (short) headerKeyHigh, caption, headerKeyLow, true);
                Method sectionMethod = k.d(1093299159383607621L, key);
                try {
                    component = (JPanel) sectionMethod.invoke(this, sectionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (decorate) {
                if (key > 0L && !flag) {
                    ((JPanel) component).getAccessibleContext()
                            .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(nameLabel.getText(),
                            decryptString(-1936690320 + -(char) -31922, 1936690320 + (char) -10692, (int) key),
                            statusLabel.getText()));
                    if (!k.c(1092810178587778098L, key).getBoolean(this)) {
                        ((JPanel) component).setOpaque(false);
                    }
                }
            } else if (transparent) {
                ((JPanel) component).setOpaque(false);
            }
            if (a.F() != null) {
                return component;
            }
            FO.F(!flag);
            return component;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nls
    private String F(long key, S item) {
        try {
            long messageKey = key ^ 0x3dfe7e1a4828L;
            if (item == (S) k.c(-5460492731025085976L, key).get(null)) {
                Object[] args = k.a(messageKey,
                        decryptString(-172488120 + -(char) -16638, -172488120 + -(char) -2254, (int) key), new Object[0]);
                Method method = k.d(-5241814541498133661L, key);
                try {
                    return (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object model = k.c(-5453991388681714075L, key).get(this);
            Object[] args = k.a(item);
            Method method = k.d(-5469830955639621847L, key);
            try {
                return (String) method.invoke(model, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private JPanel F(JList list, SelectablePanel content, @Nls short keyHigh, @Nls String caption, long keyLow, boolean hideLine) {
        try {
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            Box box = new JBBox(0);
            box.setOpaque(k.c(-4864928052034965660L, key).getBoolean(this));
            box.setBackground(list.getBackground());
            GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
            separator.setCaption(caption);
            separator.setHideLine(hideLine);
            separator.setCaptionCentered(false);
            box.add(separator);
            JPanel section = new F_(this, new BorderLayout());
            section.add(content, decryptString(-1716099510 - -(char) -8916, -1715968440 + -(char) -3846, (int) key));
            section.add(box, decryptString(-1716099510 - -(char) -8915, -1716099510 - -(char) -9332, (int) key));
            return section;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private boolean F(S item, long key) {
        try {
            long currentKey = key ^ 0x490cf06c788L;
            // flow-control flag supplied by FO
            boolean flag = FO.Y();
            Object model = k.c(-4215789638199068844L, key).get(this);
            Object[] args = k.a(currentKey);
            Method method = k.d(-4247679083782089376L, key);
            S current;
            try {
                current = (S) method.invoke(model, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean equals = item.equals(current);
            if (flag) {
                equals = !equals;
            }
            return equals;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NlsContexts.Label
    private String Y(S item, long key) {
        try {
            long exemptKey = key ^ 0x2753999858b9L;
            long entryKey = key ^ 0x44210b23dce5L;
            long detailsKey = key ^ 0x33a5c563abc8L;
            long matchKey = key ^ 0x107ad3354fddL;
            long messageKey = key ^ 0x2b97d7e676c4L;
            long stateKey = key ^ 0x40bee850361dL;
            long dateKey = key ^ 0x7d6b396bfa14L;
            int dateKeyHigh = (int) (dateKey >>> 48);
            long dateKeyLow = dateKey << 16 >>> 16;
            // flow-control flag supplied by FO
            boolean flag = FO.F();
            if (!flag && item == (S) k.c(-8442990758103247100L, key).get(null)) {
                return " ";
            }
            Object[] exemptArgs = k.a(exemptKey, item);
            Method exemptMethod = k.d(-8566333496478185208L, key);
            boolean exempt;
            try {
                exempt = (Boolean) exemptMethod.invoke(null, exemptArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (exempt) {
                return " ";
            }
            Object model = k.c(-8456755336283785079L, key).get(this);
            Object[] entryArgs = k.a(entryKey, item);
            Method entryMethod = k.d(-8443275306068826640L, key);
            L entry;
            try {
                entry = (L) entryMethod.invoke(model, entryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object detailsValue = entry;
            if (key >= 0L && (flag || detailsValue != null)) {
                Object[] detailsArgs = k.a(detailsKey);
                Method detailsMethod = k.d(-8524463119160240989L, key);
                try {
                    detailsValue = detailsMethod.invoke(entry, detailsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Z details = (Z) detailsValue;
            if (key > 0L && !flag && details == null) {
                Object[] matchArgs = k.a(item, matchKey);
                Method matchMethod = k.d(-8456862884559761972L, key);
                boolean matches;
                try {
                    matches = (Boolean) matchMethod.invoke(this, matchArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (matches) {
                    Object[] args = k.a(messageKey,
                            decryptString(1548460980 - 11789, 1548460980 - (char) -29761, (int) key),
                            new Object[0]);
                    Method method = k.d(-8526084732902249073L, key);
                    try {
                        return (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] args = k.a(messageKey,
                        decryptString(1548460980 - 11790, -1548460980 - -16621, (int) key), new Object[0]);
                Method method = k.d(-8526084732902249073L, key);
                try {
                    return (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            int dateArg = flag ? 1 : 0;
            if (key >= 0L) {
                if (!flag) {
                    Object[] stateArgs = k.a(stateKey);
                    Method stateMethod = k.d(-8524743171085375793L, key);
                    boolean state;
                    try {
                        state = (Boolean) stateMethod.invoke(details, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (state) {
                        Object[] args = k.a(messageKey,
                                decryptString(1548460980 - 11791, -1548460980 - -23778, (int) key), new Object[0]);
                        Method method = k.d(-8526084732902249073L, key);
                        try {
                            return (String) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                dateArg = (short) dateKeyHigh;
            }
            Object[] dateArgs = k.a((short) dateArg, dateKeyLow);
            Method dateMethod = k.d(-8447610134644741664L, key);
            Date date;
            try {
                date = (Date) dateMethod.invoke(details, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object text = date;
            if (key > 0L) {
                if (date == null || details instanceof Yo) {
                    Object[] args = k.a(messageKey,
                            decryptString(1548460980 - 11792, -1548460980 - -17481, (int) key), new Object[0]);
                    Method method = k.d(-8526084732902249073L, key);
                    try {
                        text = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    Object[] args = k.a(messageKey,
                            decryptString(1548460980 - 11793, 1548460980 - (char) -30628, (int) key),
                            new Object[]{});
                    Method method = k.d(-8526084732902249073L, key);
                    try {
                        text = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            return (String) text;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private Icon F(S item, long key, boolean disabled) {
        try {
            long matchKey = key ^ 0x7d1fc379e3b0L;
            long codeKey = key ^ 0x1b6891c55ca8L;
            // flow-control flag supplied by FO
            boolean flag = FO.Y();
            Object found = this;
            if (flag) {
                Object[] matchArgs = k.a(item, matchKey);
                Method matchMethod = k.d(2796275112854020513L, key);
                boolean matches;
                try {
                    matches = (Boolean) matchMethod.invoke(this, matchArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (matches) {
                    Object icons = k.c(2796036340862502031L, key).get(this);
                    Object[] codeArgs = k.a(codeKey);
                    Method codeMethod = k.d(2724889791873154771L, key);
                    Object code;
                    try {
                        code = codeMethod.invoke(item, codeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] lookupArgs = k.a(code);
                    Method lookupMethod = k.d(2722193948662837732L, key);
                    try {
                        found = lookupMethod.invoke(icons, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    found = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
                }
            }
            Icon icon = (Icon) found;
            if (key >= 0L && item == (S) k.c(2790285386378984297L, key).get(null)) {
                icon = AllIcons.Plugins.PluginLogo;
            }
            if (flag && icon == null) {
                icon = AllIcons.Plugins.PluginLogo;
            }
            if (disabled) {
                LayeredIcon layeredIcon = new LayeredIcon(2);
                layeredIcon.setIcon(icon, 0, 0);
                layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
                icon = layeredIcon;
            }
            return icon;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JBColor F(long key) {
        return JBColor.namedColor(decryptString(1815843780 + 13089, 1815843780 + 4945, (int) key),
                new JBColor(new Color(13050413), DarculaColors.RED));
    }

    private static JBColor Y() {
        return JBColor.PINK;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        try {
            long key = 108734604313999L;
            Object[] args = k.a(list, (S) value, index, isSelected, cellHasFocus,
                    key ^ 0x56a1cc0708cfL);
            Method method = k.d(553775912613063335L, key);
            try {
                return (Component) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String decryptString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xfffffd66) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 6;
                    break;
                case 1:
                    shift = 20;
                    break;
                case 2:
                    shift = 181;
                    break;
                case 3:
                    shift = 234;
                    break;
                case 4:
                    shift = 71;
                    break;
                case 5:
                    shift = 146;
                    break;
                case 6:
                    shift = 158;
                    break;
                case 7:
                    shift = 238;
                    break;
                case 8:
                    shift = 8;
                    break;
                case 9:
                    shift = 84;
                    break;
                case 10:
                    shift = 26;
                    break;
                case 11:
                    shift = 37;
                    break;
                case 12:
                    shift = 198;
                    break;
                case 13:
                    shift = 223;
                    break;
                case 14:
                    shift = 194;
                    break;
                case 15:
                    shift = 113;
                    break;
                case 16:
                    shift = 197;
                    break;
                case 17:
                    shift = 42;
                    break;
                case 18:
                    shift = 46;
                    break;
                case 19:
                    shift = 164;
                    break;
                case 20:
                    shift = 25;
                    break;
                case 21:
                    shift = 87;
                    break;
                case 22:
                    shift = 108;
                    break;
                case 23:
                    shift = 74;
                    break;
                case 24:
                    shift = 182;
                    break;
                case 25:
                    shift = 34;
                    break;
                case 26:
                    shift = 15;
                    break;
                case 27:
                    shift = 221;
                    break;
                case 28:
                    shift = 167;
                    break;
                case 29:
                    shift = 56;
                    break;
                case 30:
                    shift = 77;
                    break;
                case 31:
                    shift = 206;
                    break;
                case 32:
                    shift = 105;
                    break;
                case 33:
                    shift = 143;
                    break;
                case 34:
                    shift = 163;
                    break;
                case 35:
                    shift = 174;
                    break;
                case 36:
                    shift = 130;
                    break;
                case 37:
                    shift = 239;
                    break;
                case 38:
                    shift = 203;
                    break;
                case 39:
                    shift = 53;
                    break;
                case 40:
                    shift = 90;
                    break;
                case 41:
                    shift = 85;
                    break;
                case 42:
                    shift = 211;
                    break;
                case 43:
                    shift = 76;
                    break;
                case 44:
                    shift = 172;
                    break;
                case 45:
                    shift = 89;
                    break;
                case 46:
                    shift = 120;
                    break;
                case 47:
                    shift = 78;
                    break;
                case 48:
                    shift = 242;
                    break;
                case 49:
                    shift = 251;
                    break;
                case 50:
                    shift = 43;
                    break;
                case 51:
                    shift = 210;
                    break;
                case 52:
                    shift = 81;
                    break;
                case 53:
                    shift = 214;
                    break;
                case 54:
                    shift = 92;
                    break;
                case 55:
                    shift = 228;
                    break;
                case 56:
                    shift = 59;
                    break;
                case 57:
                    shift = 222;
                    break;
                case 58:
                    shift = 125;
                    break;
                case 59:
                    shift = 192;
                    break;
                case 60:
                    shift = 129;
                    break;
                case 61:
                    shift = 3;
                    break;
                case 62:
                    shift = 41;
                    break;
                case 63:
                    shift = 55;
                    break;
                case 64:
                    shift = 126;
                    break;
                case 65:
                    shift = 144;
                    break;
                case 66:
                    shift = 147;
                    break;
                case 67:
                    shift = 45;
                    break;
                case 68:
                    shift = 230;
                    break;
                case 69:
                    shift = 151;
                    break;
                case 70:
                    shift = 153;
                    break;
                case 71:
                    shift = 93;
                    break;
                case 72:
                    shift = 115;
                    break;
                case 73:
                    shift = 178;
                    break;
                case 74:
                    shift = 106;
                    break;
                case 75:
                    shift = 201;
                    break;
                case 76:
                    shift = 82;
                    break;
                case 77:
                    shift = 0;
                    break;
                case 78:
                    shift = 128;
                    break;
                case 79:
                    shift = 22;
                    break;
                case 80:
                    shift = 65;
                    break;
                case 81:
                    shift = 218;
                    break;
                case 82:
                    shift = 193;
                    break;
                case 83:
                    shift = 58;
                    break;
                case 84:
                    shift = 72;
                    break;
                case 85:
                    shift = 226;
                    break;
                case 86:
                    shift = 28;
                    break;
                case 87:
                    shift = 12;
                    break;
                case 88:
                    shift = 224;
                    break;
                case 89:
                    shift = 217;
                    break;
                case 90:
                    shift = 88;
                    break;
                case 91:
                    shift = 161;
                    break;
                case 92:
                    shift = 249;
                    break;
                case 93:
                    shift = 122;
                    break;
                case 94:
                    shift = 132;
                    break;
                case 95:
                    shift = 109;
                    break;
                case 96:
                    shift = 121;
                    break;
                case 97:
                    shift = 11;
                    break;
                case 98:
                    shift = 60;
                    break;
                case 99:
                    shift = 236;
                    break;
                case 100:
                    shift = 29;
                    break;
                case 101:
                    shift = 18;
                    break;
                case 102:
                    shift = 196;
                    break;
                case 103:
                    shift = 179;
                    break;
                case 104:
                    shift = 7;
                    break;
                case 105:
                    shift = 189;
                    break;
                case 106:
                    shift = 142;
                    break;
                case 107:
                    shift = 124;
                    break;
                case 108:
                    shift = 229;
                    break;
                case 109:
                    shift = 21;
                    break;
                case 110:
                    shift = 139;
                    break;
                case 111:
                    shift = 209;
                    break;
                case 112:
                    shift = 155;
                    break;
                case 113:
                    shift = 123;
                    break;
                case 114:
                    shift = 67;
                    break;
                case 115:
                    shift = 254;
                    break;
                case 116:
                    shift = 27;
                    break;
                case 117:
                    shift = 14;
                    break;
                case 118:
                    shift = 243;
                    break;
                case 119:
                    shift = 231;
                    break;
                case 120:
                    shift = 253;
                    break;
                case 121:
                    shift = 33;
                    break;
                case 122:
                    shift = 227;
                    break;
                case 123:
                    shift = 114;
                    break;
                case 124:
                    shift = 119;
                    break;
                case 125:
                    shift = 150;
                    break;
                case 126:
                    shift = 91;
                    break;
                case 127:
                    shift = 138;
                    break;
                case 128:
                    shift = 245;
                    break;
                case 129:
                    shift = 62;
                    break;
                case 130:
                    shift = 2;
                    break;
                case 131:
                    shift = 195;
                    break;
                case 132:
                    shift = 94;
                    break;
                case 133:
                    shift = 99;
                    break;
                case 134:
                    shift = 165;
                    break;
                case 135:
                    shift = 208;
                    break;
                case 136:
                    shift = 134;
                    break;
                case 137:
                    shift = 112;
                    break;
                case 138:
                    shift = 191;
                    break;
                case 139:
                    shift = 111;
                    break;
                case 140:
                    shift = 213;
                    break;
                case 141:
                    shift = 237;
                    break;
                case 142:
                    shift = 235;
                    break;
                case 143:
                    shift = 168;
                    break;
                case 144:
                    shift = 244;
                    break;
                case 145:
                    shift = 17;
                    break;
                case 146:
                    shift = 16;
                    break;
                case 147:
                    shift = 83;
                    break;
                case 148:
                    shift = 107;
                    break;
                case 149:
                    shift = 215;
                    break;
                case 150:
                    shift = 116;
                    break;
                case 151:
                    shift = 68;
                    break;
                case 152:
                    shift = 103;
                    break;
                case 153:
                    shift = 232;
                    break;
                case 154:
                    shift = 118;
                    break;
                case 155:
                    shift = 47;
                    break;
                case 156:
                    shift = 204;
                    break;
                case 157:
                    shift = 177;
                    break;
                case 158:
                    shift = 140;
                    break;
                case 159:
                    shift = 180;
                    break;
                case 160:
                    shift = 166;
                    break;
                case 161:
                    shift = 187;
                    break;
                case 162:
                    shift = 75;
                    break;
                case 163:
                    shift = 38;
                    break;
                case 164:
                    shift = 96;
                    break;
                case 165:
                    shift = 31;
                    break;
                case 166:
                    shift = 248;
                    break;
                case 167:
                    shift = 186;
                    break;
                case 168:
                    shift = 255;
                    break;
                case 169:
                    shift = 1;
                    break;
                case 170:
                    shift = 188;
                    break;
                case 171:
                    shift = 131;
                    break;
                case 172:
                    shift = 30;
                    break;
                case 173:
                    shift = 220;
                    break;
                case 174:
                    shift = 247;
                    break;
                case 175:
                    shift = 252;
                    break;
                case 176:
                    shift = 40;
                    break;
                case 177:
                    shift = 202;
                    break;
                case 178:
                    shift = 4;
                    break;
                case 179:
                    shift = 152;
                    break;
                case 180:
                    shift = 216;
                    break;
                case 181:
                    shift = 44;
                    break;
                case 182:
                    shift = 13;
                    break;
                case 183:
                    shift = 63;
                    break;
                case 184:
                    shift = 73;
                    break;
                case 185:
                    shift = 110;
                    break;
                case 186:
                    shift = 50;
                    break;
                case 187:
                    shift = 233;
                    break;
                case 188:
                    shift = 241;
                    break;
                case 189:
                    shift = 219;
                    break;
                case 190:
                    shift = 24;
                    break;
                case 191:
                    shift = 159;
                    break;
                case 192:
                    shift = 57;
                    break;
                case 193:
                    shift = 133;
                    break;
                case 194:
                    shift = 102;
                    break;
                case 195:
                    shift = 36;
                    break;
                case 196:
                    shift = 64;
                    break;
                case 197:
                    shift = 66;
                    break;
                case 198:
                    shift = 157;
                    break;
                case 199:
                    shift = 246;
                    break;
                case 200:
                    shift = 101;
                    break;
                case 201:
                    shift = 79;
                    break;
                case 202:
                    shift = 23;
                    break;
                case 203:
                    shift = 149;
                    break;
                case 204:
                    shift = 39;
                    break;
                case 205:
                    shift = 154;
                    break;
                case 206:
                    shift = 97;
                    break;
                case 207:
                    shift = 127;
                    break;
                case 208:
                    shift = 148;
                    break;
                case 209:
                    shift = 250;
                    break;
                case 210:
                    shift = 49;
                    break;
                case 211:
                    shift = 170;
                    break;
                case 212:
                    shift = 212;
                    break;
                case 213:
                    shift = 52;
                    break;
                case 214:
                    shift = 141;
                    break;
                case 215:
                    shift = 54;
                    break;
                case 216:
                    shift = 51;
                    break;
                case 217:
                    shift = 19;
                    break;
                case 218:
                    shift = 32;
                    break;
                case 219:
                    shift = 98;
                    break;
                case 220:
                    shift = 225;
                    break;
                case 221:
                    shift = 86;
                    break;
                case 222:
                    shift = 35;
                    break;
                case 223:
                    shift = 80;
                    break;
                case 224:
                    shift = 95;
                    break;
                case 225:
                    shift = 190;
                    break;
                case 226:
                    shift = 10;
                    break;
                case 227:
                    shift = 9;
                    break;
                case 228:
                    shift = 136;
                    break;
                case 229:
                    shift = 70;
                    break;
                case 230:
                    shift = 61;
                    break;
                case 231:
                    shift = 145;
                    break;
                case 232:
                    shift = 200;
                    break;
                case 233:
                    shift = 69;
                    break;
                case 234:
                    shift = 100;
                    break;
                case 235:
                    shift = 185;
                    break;
                case 236:
                    shift = 169;
                    break;
                case 237:
                    shift = 117;
                    break;
                case 238:
                    shift = 175;
                    break;
                case 239:
                    shift = 240;
                    break;
                case 240:
                    shift = 176;
                    break;
                case 241:
                    shift = 205;
                    break;
                case 242:
                    shift = 5;
                    break;
                case 243:
                    shift = 173;
                    break;
                case 244:
                    shift = 171;
                    break;
                case 245:
                    shift = 162;
                    break;
                case 246:
                    shift = 160;
                    break;
                case 247:
                    shift = 207;
                    break;
                case 248:
                    shift = 137;
                    break;
                case 249:
                    shift = 135;
                    break;
                case 250:
                    shift = 104;
                    break;
                case 251:
                    shift = 184;
                    break;
                case 252:
                    shift = 48;
                    break;
                case 253:
                    shift = 183;
                    break;
                case 254:
                    shift = 199;
                    break;
                default:
                    shift = 156;
                    break;
            }
            int mixed = seed ^ key;
            int evenMask = (mixed & 0xff) - shift;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
                }
            }
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
