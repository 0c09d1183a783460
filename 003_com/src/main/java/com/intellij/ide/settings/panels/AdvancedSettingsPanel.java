/*
 * Builds a settings banner panel around a remote handler. createContentPanel stacks an HTML
 * description pane, a row panel, a section holding a button row, and an options section into a
 * GridBagLayout panel. The options section wraps a column of two buttons above a hidden loading
 * label. Most steps find their target method or field through ReflectionAccess from a constant id
 * and a long key, invoke it, and unwrap InvocationTargetException so the callee's own exception
 * propagates. Keys are passed on XORed with per-call constants, often split into a 16-bit high
 * short and a 48-bit low long. Visible text comes from decodeString, which decodes entries of a
 * table filled by the static initializer and caches each result.
 */
package com.intellij.ide.settings.panels;

import com.intellij.ide.settings.Bundle;
import com.intellij.ide.settings.Marker;
import com.intellij.ide.sharing.BindingWidget;
import com.intellij.ide.bridge.ActionListenerHost;
import com.intellij.ide.bridge.BindingSource;
import com.intellij.ide.bridge.ModelState;
import com.intellij.ide.bridge.RemoteHandler;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * The base class takes the handler through the constructor; this subclass supplies the body by
 * overriding createContentPanel, which receives a long key like every other builder here.
 */
class AdvancedSettingsPanel extends BannerPanel<RemoteHandler> {
	/**
	 * Holds the first-stage strings produced once by the static initializer; decodeString reads an
	 * entry by slot and never writes to this array.
	 */
	private static final String[] stringTable;
	/**
	 * Same length as stringTable, so one slot indexes both arrays; an entry stays null until
	 * decodeString first finishes that slot, and the stored string is returned on every later
	 * call.
	 */
	private static final String[] stringCache;

	// Decodes the packed string table; later chunk lengths are stored in front of each chunk.
	static {
		// count is the next free slot and rises by one per chunk, so the two passes together may
		// yield at most 31 chunks before the store runs past the array.
		String[] decoded = new String[31];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		// The first chunk's length is this constant rather than a stored char; only later chunks
		// read their length from the data.
		int chunkLength = '\u001f';
		// Starting at -1 lets the increment at the top of the loop land on 0 for the first chunk
		// and, on later rounds, step over the length char that precedes each chunk.
		int position = -1;
		int seed = 55;
		boolean secondPart = false;
		while(true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// The XOR key cycles with period seven over the position inside the chunk and is
				// combined with the pass seed; for example position 8 gives 8 % 7 = 1, mask 101,
				// and with seed 55 the char is XORed with 55 ^ 101 = 82.
				switch(index % 7) {
				case 0:
					mask = 107;
					break;
				case 1:
					mask = 101;
					break;
				case 2:
					mask = 91;
					break;
				case 3:
					mask = 105;
					break;
				case 4:
					mask = 93;
					break;
				case 5:
					mask = 34;
					break;
				default:
					mask = 103;
					break;
				}
				chars[index] = (char) (chars[index] ^ (seed ^ mask));
				index++;
			} while(index < chars.length);
			// Interning makes equal results share one String instance.
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			// After a chunk, the char at position holds the next chunk's length; continue reruns
			// the loop, whose increment then moves past that length char to the chunk's first
			// char.
			if(position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			// Reaching the end of the data stops the loop only on the second pass; the first time,
			// the state is reset for a second segment with its own first length of 26 and seed
			// 113.
			if(secondPart) {
				break;
			}
			data = "";
			dataLength = data.length();
			chunkLength = '\u001a';
			position = -1;
			seed = 113;
			secondPart = true;
		}
		stringTable = decoded;
		stringCache = new String[31];
	}

	/**
	 * The key is XORed with a fixed constant and split: its top 16 bits become the short first
	 * argument and its low 48 bits the long third argument. A second derived key and a decoded
	 * string feed Bundle.message, with no format arguments, for the banner text. The handler is
	 * null-checked while the super arguments are evaluated, so a null handler fails before the
	 * base constructor runs.
	 */
	AdvancedSettingsPanel(@NotNull RemoteHandler remoteHandler, long key) {
		super((short) (int) ((key ^ 0x6d50d2ac451dL) >>> 48), checkRemoteHandler(remoteHandler), (key ^ 0x6d50d2ac451dL) << 16 >>> 16, Bundle.message(key ^ 0x7b98105c2ea2L, decodeString(1678744560 - (char) -1781, -1678744560 - -(char) -18245, (int) key), new Object[0]));
	}

	/**
	 * Returns its argument so the check can sit inline in the super call, where no statement may
	 * come first. Index 0 matches none of the named cases in failWithFormat, so it is classed as
	 * an argument error, not a state error.
	 */
	@NotNull
	private static RemoteHandler checkRemoteHandler(@NotNull RemoteHandler remoteHandler) {
		if(remoteHandler == null) {
			failWithFormat(0);
		}

		return remoteHandler;
	}

	// Calls go through reflection; each key selects the target method or field.
	@NotNull
	@Override
	JPanel createContentPanel(long key) {
		// Every piece is built first and added to the GridBagLayout panel only at the end. Each
		// reflective step follows one pattern: pack the arguments, find the method by a constant
		// id and the key, invoke it, and rethrow the target of any InvocationTargetException so
		// callers see the original failure.
		try {
			// Each derived key is the method key XORed with its own constant, so a different key
			// changes every derived key and the ids they select.
			long panelKey = key ^ 0x57b73c189e55L;
			long messageKey = key ^ 0x72f2ab01ef25L;
			long buttonKey = key ^ 0x5f32551c5e5fL;
			// Where a callee takes a short and a long, the derived key is split: the top 16 bits
			// go into the short and the low 48 bits into the long, so 0x0001_0000_0000_0005 gives
			// 1 and 5. addCheckBoxRow shows the matching join.
			int buttonKeyHigh = (int) (buttonKey >>> 48);
			long buttonKeyLow = buttonKey << 16 >>> 16;
			long layoutKey = key ^ 0x6e3cc07e984eL;
			long listenerKey = key ^ 0x1b4fc8e94643L;
			long extraButtonKey = key ^ 0x73ff24bae8fL;
			int extraButtonKeyHigh = (int) (extraButtonKey >>> 48);
			long extraButtonKeyLow = extraButtonKey << 16 >>> 16;
			long rowKey = key ^ 0x1af8c103ca2dL;
			int rowKeyHigh = (int) (rowKey >>> 48);
			long rowKeyLow = rowKey << 16 >>> 16;
			long columnKey = key ^ 0x18c061b3980bL;
			long buttonRowKey = key ^ 0x4b1e79647af5L;
			long sectionKey = key ^ 0x22ca20473e2aL;
			long optionsKey = key ^ 0x2b459423b9f9L;
			int optionsKeyHigh = (int) (optionsKey >>> 48);
			long optionsKeyLow = optionsKey << 16 >>> 16;
			Object[] panelArgs = ReflectionAccess.packArgs(new GridBagLayout(), panelKey);
			Method createPanel = ReflectionAccess.findMethod(1418788849359841915L, key);
			JBPanel panel;
			try {
				// A null target marks a static method; calls below that pass this reach instance
				// methods of the panel.
				panel = (JBPanel) createPanel.invoke(null, panelArgs);
			} catch(InvocationTargetException e) {
				// Unwrapping keeps the callee's exception type; the outer catch then rethrows it
				// unchecked.
				throw e.getTargetException();
			}
			// Fill 1 is GridBagConstraints.BOTH and anchor 18 is NORTHWEST, so each cell stretches
			// over its area, keeps to the top left and, with weightx 1.0, shares spare width.
			GridBag bag = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);
			// messageKey is shared by every text lookup in this method; only the decoded string
			// differs between the button text, description, loading text and the two option texts.
			// The empty Object array supplies no format arguments.
			Object[] buttonTextArgs = ReflectionAccess.packArgs(messageKey, decodeString(-548134740 + -(char) -17079, 548134740 + (char) -11301, (int) key), new Object[0]);
			Method buttonTextLookup = ReflectionAccess.findMethod(1174342734368830574L, key);
			Object buttonText;
			try {
				buttonText = buttonTextLookup.invoke(null, buttonTextArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			short buttonId = (short) buttonKeyHigh;
			// This field id recurs below, where the same value is also cast to ModelState, so the
			// object stored there must be usable as both types.
			RemoteHandler handler = (RemoteHandler) ReflectionAccess.findField(1418882672587024968L, key).get(this);
			Object[] handlerArgs = ReflectionAccess.packArgs(handler);
			// The handler passes through this static call before the button that triggers it is
			// created.
			Method prepareHandler = ReflectionAccess.findMethod(1416575890189208242L, key);
			try {
				prepareHandler.invoke(null, handlerArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The button's action calls performAction on the handler captured here, not on a later
			// read of the field.
			Object[] buttonArgs = ReflectionAccess.packArgs(buttonId, buttonText, buttonKeyLow, (Runnable) () -> handler.performAction());
			Method createButton = ReflectionAccess.findMethod(1308380006878636409L, key);
			JButton button;
			try {
				button = (JButton) createButton.invoke(this, buttonArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
			// In Swing, rules from a sheet added with addStyleSheet override those of sheets added
			// before it, so the second loaded sheet wins where the two conflict.
			StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
			styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(-548134740 + -(char) -17076, -548134740 + -(char) -21280, (int) key)));
			styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(-548134740 + -(char) -17077, 548134740 + (char) -4033, (int) key)));
			// The kit must be installed before setText, since setEditorKit replaces the pane's
			// document and would drop text set earlier.
			pane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
			Object[] descriptionArgs = ReflectionAccess.packArgs(messageKey, decodeString(-548134740 + -(char) -17082, -548134740 + -(char) -6028, (int) key), new Object[0]);
			Method descriptionLookup = ReflectionAccess.findMethod(1174342734368830574L, key);
			String description;
			try {
				description = (String) descriptionLookup.invoke(null, descriptionArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			pane.setText(description);
			// Links in the description are handed to BrowserHyperlinkListener instead of
			// navigating inside the pane.
			pane.addHyperlinkListener(new BrowserHyperlinkListener());
			Object[] layoutArgs = ReflectionAccess.packArgs(layoutKey);
			Method createLayout = ReflectionAccess.findMethod(1526003410992225845L, key);
			JPanel layoutPanel;
			try {
				layoutPanel = (JPanel) createLayout.invoke(this, layoutArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] loadingTextArgs = ReflectionAccess.packArgs(messageKey, decodeString(-548134740 + -(char) -17083, 548134740 + (char) -9263, (int) key), new Object[0]);
			Method loadingTextLookup = ReflectionAccess.findMethod(1174342734368830574L, key);
			String loadingText;
			try {
				loadingText = (String) loadingTextLookup.invoke(null, loadingTextArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Alignment 10 is SwingConstants.LEADING. The label pairs the loading text with an
			// animated icon, gets a scaled 14 px top border, and starts hidden until the listener
			// below reports otherwise.
			JLabel label = new JLabel(loadingText, AnimatedIcon.Default.INSTANCE, 10);
			label.setBorder(JBUI.Borders.emptyTop(14));
			label.setVisible(false);
			RemoteHandler observedHandler = (RemoteHandler) ReflectionAccess.findField(1418882672587024968L, key).get(this);
			// The listener is registered on the handler with a static field value first and
			// listenerKey last; each callback sets the loading label's visibility from the host it
			// receives.
			Object[] listenerArgs = ReflectionAccess.packArgs(ReflectionAccess.findField(1389244613475368287L, key).get(null), (Consumer<ActionListenerHost>) host -> {
				try {
					// The callback derives its keys from this fixed seed, not from the method's
					// key.
					long seed = 44550612498603L;
					long hostKey = seed ^ 0xb29c14b934cL;
					Marker[] markers = ReportPair.getMarkers();
					boolean visible;
					// With markers present and no host passed, the label is hidden without any
					// reflective read; in other cases the Boolean comes from a call on the host.
					if(markers != null && host == null) {
						visible = false;
					}
					else {
						Object[] hostArgs = ReflectionAccess.packArgs(hostKey);
						Method readState = ReflectionAccess.findMethod(-4982442092399855122L, seed);
						try {
							visible = (Boolean) readState.invoke(host, hostArgs);
						} catch(InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					label.setVisible(visible);
				} catch(Throwable throwable) {
					// Any failure inside the callback, checked or not, leaves it as thrown.
					throw wrapAllCheckedExceptions(throwable);
				}
			}, listenerKey);
			Method addListener = ReflectionAccess.findMethod(1391400923985348187L, key);
			try {
				addListener.invoke(observedHandler, listenerArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Two slots: the main button first, then the extra button built below; the row call
			// receives them in that order.
			JComponent[] components = new JComponent[2];
			components[0] = button;
			Object[] extraButtonArgs = ReflectionAccess.packArgs((short) extraButtonKeyHigh, extraButtonKeyLow);
			Method createExtraButton = ReflectionAccess.findMethod(1428710212272001131L, key);
			JButton extraButton;
			try {
				extraButton = (JButton) createExtraButton.invoke(this, extraButtonArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			components[1] = extraButton;
			Object[] rowArgs = ReflectionAccess.packArgs((short) rowKeyHigh, rowKeyLow, components);
			Method createRow = ReflectionAccess.findMethod(1409552662116364026L, key);
			Object row;
			try {
				row = createRow.invoke(null, rowArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The order (row, key, label) matches createColumnPanel's (first, key, second)
			// parameters, placing the button row above the loading label.
			Object[] columnArgs = ReflectionAccess.packArgs(row, columnKey, label);
			Method createColumn = ReflectionAccess.findMethod(1525892953419845324L, key);
			JPanel column;
			try {
				column = (JPanel) createColumn.invoke(null, columnArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The section takes an owner read from an instance field, the model state, an empty
			// JBPanel as content and the button row, with the next two references null and the
			// flag false.
			Object sectionOwner = ReflectionAccess.findField(1419356163651076979L, key).get(this);
			ModelState modelState = (ModelState) ReflectionAccess.findField(1418882672587024968L, key).get(this);
			JBPanel sectionContent = new JBPanel();
			// The order (key, handler, button) matches createButtonRow's (key, remoteHandler,
			// button) parameters.
			Object[] buttonRowArgs = ReflectionAccess.packArgs(buttonRowKey, (RemoteHandler) ReflectionAccess.findField(1418882672587024968L, key).get(this), button);
			Method createButtonRow = ReflectionAccess.findMethod(1526118058357072055L, key);
			Object buttonRow;
			try {
				buttonRow = createButtonRow.invoke(this, buttonRowArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] sectionArgs = ReflectionAccess.packArgs(sectionOwner, sectionKey, modelState, sectionContent, buttonRow, null, null, false);
			Method createSection = ReflectionAccess.findMethod(1356086142429920959L, key);
			SectionPanel section;
			try {
				section = (SectionPanel) createSection.invoke(null, sectionArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			try {
				// Each nextLine starts a new GridBag row, so the add order fixes the row order:
				// description pane, row panel, then section; only the section does not cover the
				// whole line.
				panel.add(pane, bag.nextLine().next().coverLine());
				panel.add(layoutPanel, bag.nextLine().next().coverLine());
				panel.add(section, bag.nextLine().next());
				ModelState optionsState = (ModelState) ReflectionAccess.findField(1418882672587024968L, key).get(this);
				Object[] optionsTextArgs = ReflectionAccess.packArgs(messageKey, decodeString(-548134740 + -(char) -17080, -548134740 + -(char) -15333, (int) key), new Object[0]);
				Method optionsTextLookup = ReflectionAccess.findMethod(1174342734368830574L, key);
				Object optionsText;
				try {
					optionsText = optionsTextLookup.invoke(null, optionsTextArgs);
				} catch(InvocationTargetException e) {
					throw e.getTargetException();
				}
				short optionsId = (short) optionsKeyHigh;
				Object[] optionsDetailsArgs = ReflectionAccess.packArgs(messageKey, decodeString(-548134740 + -(char) -17081, 548134740 + (char) -24081, (int) key), new Object[0]);
				Method optionsDetailsLookup = ReflectionAccess.findMethod(1174342734368830574L, key);
				Object optionsDetails;
				try {
					optionsDetails = optionsDetailsLookup.invoke(null, optionsDetailsArgs);
				} catch(InvocationTargetException e) {
					throw e.getTargetException();
				}
				// The options section receives the model state, the column built above, the split
				// options key, both option texts and fixed flags; the column therefore appears
				// inside it rather than directly in the panel.
				Object[] optionsArgs = ReflectionAccess.packArgs(optionsState, column, optionsId, optionsText, true, optionsDetails, optionsKeyLow, true, null, false);
				Method createOptions = ReflectionAccess.findMethod(1419737600266676811L, key);
				SectionPanel options;
				try {
					options = (SectionPanel) createOptions.invoke(this, optionsArgs);
				} catch(InvocationTargetException e) {
					throw e.getTargetException();
				}
				// insetTop 16 separates the options from the section above, and weighty 1.0 gives
				// this last row all spare height, keeping the earlier rows at their preferred
				// height at the top.
				panel.add(options, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
				if(key >= 0L && panel == null) {
					Object[] failArgs = ReflectionAccess.packArgs(1);
					Method fail = ReflectionAccess.findMethod(1526041958379249037L, key);
					try {
						fail.invoke(null, failArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return panel;
			} catch(IllegalArgumentException e) {
				// passThrough returns its argument, so an IllegalArgumentException leaves
				// unchanged.
				throw passThrough(e);
			}
		} catch(Throwable throwable) {
			// Everything else, including checked reflection errors, is rethrown as is through
			// wrapAllCheckedExceptions, so the method needs no throws clause.
			throw wrapAllCheckedExceptions(throwable);
		}
	}

	/**
	 * Creates a panel from the split key and gives it a GroupLayout with a sequential horizontal
	 * group and a baseline-aligned parallel vertical group, so components added to both would sit
	 * side by side on a shared baseline; both groups are still empty when the panel is returned.
	 */
	@NotNull
	private JPanel createLayoutPanel(long key) {
		try {
			long panelKey = key ^ 0x1933a9d16f99L;
			Object[] panelArgs = ReflectionAccess.packArgs((short) (int) (panelKey >>> 48), panelKey << 16 >>> 16);
			Method createPanel = ReflectionAccess.findMethod(-8359672048022684669L, key);
			JBPanel panel;
			try {
				panel = (JBPanel) createPanel.invoke(null, panelArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			// GroupLayout is tied to its host when constructed and still has to be installed with
			// setLayout; here both groups are set before the layout is installed.
			GroupLayout layout = new GroupLayout(panel);
			GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
			GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
			try {
				layout.setHorizontalGroup(horizontalGroup);
				layout.setVerticalGroup(verticalGroup);
				panel.setLayout(layout);
				if(key >= 0L && panel == null) {
					Object[] failArgs = ReflectionAccess.packArgs(2);
					Method fail = ReflectionAccess.findMethod(-8258483308556991037L, key);
					try {
						fail.invoke(null, failArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return panel;
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
		} catch(Throwable throwable) {
			throw wrapAllCheckedExceptions(throwable);
		}
	}

	/**
	 * Stacks first over second in a left-aligned column: a leading parallel group horizontally and
	 * a sequential group vertically, ending in a gap that lets extra height collect below the two
	 * components.
	 */
	@NotNull
	private static JPanel createColumnPanel(@NotNull JComponent first, @NotNull long key, @NotNull JComponent second) {
		try {
			long panelKey = key ^ 0x6fcf081c6fdcL;
			int panelKeyHigh = (int) (panelKey >>> 48);
			long panelKeyLow = panelKey << 16 >>> 16;
			// With markers present, first is checked for null under index 3 and the checked
			// reference moves to second; without markers it stays on first.
			Marker[] markers = ReportPair.getMarkers();
			Object target;
			try {
				target = first;
				if(markers != null) {
					if(target == null) {
						Object[] failArgs = ReflectionAccess.packArgs(3);
						Method fail = ReflectionAccess.findMethod(-8275769128707766906L, key);
						try {
							fail.invoke(null, failArgs);
						} catch(InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					target = second;
				}
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
			// For a non-negative key the reference is checked under index 4 and then replaced by a
			// new panel made from the split key; that panel, not first or second, becomes the
			// container.
			if(key >= 0L) {
				try {
					if(target == null) {
						Object[] failArgs = ReflectionAccess.packArgs(4);
						Method fail = ReflectionAccess.findMethod(-8275769128707766906L, key);
						try {
							fail.invoke(null, failArgs);
						} catch(InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
				} catch(IllegalArgumentException e) {
					throw passThrough(e);
				}
				Object[] panelArgs = ReflectionAccess.packArgs((short) panelKeyHigh, panelKeyLow);
				Method createPanel = ReflectionAccess.findMethod(-8378651969671824314L, key);
				try {
					target = createPanel.invoke(null, panelArgs);
				} catch(InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			JBPanel panel = (JBPanel) target;
			GroupLayout layout = new GroupLayout(panel);
			panel.setLayout(layout);
			GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
			GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
			try {
				layout.setHorizontalGroup(horizontalGroup);
				layout.setVerticalGroup(verticalGroup);
				// GroupLayout requires every component to belong to both a horizontal and a
				// vertical group, or layout fails with an IllegalStateException, so each component
				// is added to both.
				horizontalGroup.addComponent(first).addComponent(second);
				// The trailing gap has minimum and preferred size 0 and maximum 32767
				// (Short.MAX_VALUE), so it absorbs any spare height and keeps both components at
				// the top.
				verticalGroup.addComponent(first).addComponent(second).addGap(0, 0, 32767);
				if(key >= 0L && panel == null) {
					Object[] failArgs = ReflectionAccess.packArgs(5);
					Method fail = ReflectionAccess.findMethod(-8275769128707766906L, key);
					try {
						fail.invoke(null, failArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return panel;
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
		} catch(Throwable throwable) {
			throw wrapAllCheckedExceptions(throwable);
		}
	}

	/**
	 * Builds a panel with a left-aligned, top-to-bottom GroupLayout, binds the button's enabled
	 * state to the handler, and appends one check box row through an instance call. When the
	 * handler yields a binding source and the key is positive, a second bound row follows; the
	 * panel is returned.
	 */
	@NotNull
	private JComponent createButtonRow(@NotNull long key, @NotNull RemoteHandler remoteHandler, @NotNull JButton button) {
		try {
			long panelKey = key ^ 0x3c1110cb8d22L;
			int panelKeyHigh = (int) (panelKey >>> 48);
			long panelKeyLow = panelKey << 16 >>> 16;
			long enabledKey = key ^ 0x5051b18d3cb6L;
			long checkBoxKey = key ^ 0x2904faa8c353L;
			int checkBoxKeyHigh = (int) (checkBoxKey >>> 48);
			long checkBoxKeyLow = checkBoxKey << 16 >>> 16;
			long sourceKey = key ^ 0x6b24dc523cc1L;
			int sourceKeyHigh = (int) (sourceKey >>> 48);
			long sourceKeyLow = sourceKey << 16 >>> 16;
			long boundCheckBoxKey = key ^ 0x64e89b3e33ecL;
			try {
				// A null handler is reported under index 6 and a null button, for a non-negative
				// key, under index 7.
				if(remoteHandler == null) {
					Object[] failArgs = ReflectionAccess.packArgs(6);
					Method fail = ReflectionAccess.findMethod(8059433481856165752L, key);
					try {
						fail.invoke(null, failArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
			Object target = button;
			if(key >= 0L) {
				try {
					if(target == null) {
						Object[] failArgs = ReflectionAccess.packArgs(7);
						Method fail = ReflectionAccess.findMethod(8059433481856165752L, key);
						try {
							fail.invoke(null, failArgs);
						} catch(InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
				} catch(IllegalArgumentException e) {
					throw passThrough(e);
				}
				// For a non-negative key the checked button reference is replaced by a new panel
				// made from the split key, which becomes the container.
				Object[] panelArgs = ReflectionAccess.packArgs((short) panelKeyHigh, panelKeyLow);
				Method createPanel = ReflectionAccess.findMethod(7586137319393107640L, key);
				try {
					target = createPanel.invoke(null, panelArgs);
				} catch(InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			JBPanel panel = (JBPanel) target;
			GroupLayout layout = new GroupLayout(panel);
			GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
			GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
			layout.setHorizontalGroup(horizontalGroup);
			layout.setVerticalGroup(verticalGroup);
			panel.setLayout(layout);
			// Registered with a static field value, a Consumer that forwards each Boolean to
			// button.setEnabled, and enabledKey, so the button follows the handler's state as it
			// changes.
			Object[] enabledArgs = ReflectionAccess.packArgs(ReflectionAccess.findField(7510563447060096747L, key).get(null), (Consumer<Boolean>) enabled -> button.setEnabled(enabled), enabledKey);
			Method bindEnabled = ReflectionAccess.findMethod(7618530202777844910L, key);
			try {
				bindEnabled.invoke(remoteHandler, enabledArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The order (handler, layout, short, horizontal group, long, vertical group) matches
			// addCheckBoxRow's parameters; rows append to these shared groups, so the first row
			// added appears first.
			Object[] checkBoxArgs = ReflectionAccess.packArgs(remoteHandler, layout, (short) checkBoxKeyHigh, horizontalGroup, checkBoxKeyLow, verticalGroup);
			Method addCheckBox = ReflectionAccess.findMethod(8060100488879495289L, key);
			try {
				addCheckBox.invoke(this, checkBoxArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			// A static field value and the split sourceKey select a binding source from the
			// handler; the cast below accepts null.
			Object[] sourceArgs = ReflectionAccess.packArgs(ReflectionAccess.findField(7509140968437951518L, key).get(null), (short) sourceKeyHigh, sourceKeyLow);
			Method findSource = ReflectionAccess.findMethod(7618389120022422666L, key);
			Object sourceValue;
			try {
				sourceValue = findSource.invoke(remoteHandler, sourceArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			BindingSource bindingSource = (BindingSource) sourceValue;
			try {
				// The bound row is added only for a positive key and a non-null source; otherwise
				// the panel holds just the first row.
				if(key > 0L && bindingSource != null) {
					// The order matches addBoundCheckBoxRow's parameters, so the second row lands
					// in the same groups as the first.
					Object[] boundArgs = ReflectionAccess.packArgs(remoteHandler, layout, horizontalGroup, verticalGroup, boundCheckBoxKey, bindingSource);
					Method addBoundCheckBox = ReflectionAccess.findMethod(8060114030693607164L, key);
					try {
						addBoundCheckBox.invoke(null, boundArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
			try {
				if(key > 0L && panel == null) {
					Object[] failArgs = ReflectionAccess.packArgs(8);
					Method fail = ReflectionAccess.findMethod(8059433481856165752L, key);
					try {
						fail.invoke(null, failArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return panel;
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
		} catch(Throwable throwable) {
			throw wrapAllCheckedExceptions(throwable);
		}
	}

	/**
	 * Appends one row to the caller's groups: a check box whose selection tracks a handler
	 * property in both directions, followed on the same baseline by a BindingWidget for a source
	 * looked up from the handler. Null arguments are reported under indices 9 to 12.
	 */
	private void addCheckBoxRow(@NotNull RemoteHandler remoteHandler, @NotNull GroupLayout layout, @NotNull short keyHigh, @NotNull GroupLayout.ParallelGroup horizontalGroup, long keyLow, @NotNull GroupLayout.SequentialGroup verticalGroup) {
		try {
			// Joins the two halves back into one key, the inverse of the caller's split: keyHigh 2
			// and keyLow 0x1234 give 0x0002_0000_0000_1234. The shift pair drops bits of keyLow
			// above 48, and a negative short still restores the top bits exactly because its sign
			// extension is shifted out.
			long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
			long messageKey = key ^ 0x10e828cd5683L;
			long checkBoxKey = key ^ 0x2c8c26e42e6fL;
			int checkBoxKeyHigh = (int) (checkBoxKey >>> 48);
			long checkBoxKeyLow = checkBoxKey << 16 >>> 16;
			long selectedKey = key ^ 0x79554b25ffe5L;
			long decorateKey = key ^ 0xc272c94da92L;
			int decorateKeyHigh = (int) (decorateKey >>> 48);
			long decorateKeyLow = decorateKey << 16 >>> 16;
			long sourceKey = key ^ 0x422026faff92L;
			int sourceKeyHigh = (int) (sourceKey >>> 48);
			long sourceKeyLow = sourceKey << 16 >>> 16;
			long widgetKey = key ^ 0x8f0260933dcL;
			int widgetKeyHigh = (int) (widgetKey >>> 48);
			long widgetKeyLow = widgetKey << 16 >>> 16;
			try {
				if(remoteHandler == null) {
					Object[] failArgs = ReflectionAccess.packArgs(9);
					Method fail = ReflectionAccess.findMethod(-6013443454489205717L, key);
					try {
						fail.invoke(null, failArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
			try {
				// The null checks here are guarded by the sign of keyLow or keyHigh rather than of
				// the joined key.
				if(keyLow >= 0L && layout == null) {
					Object[] failArgs = ReflectionAccess.packArgs(10);
					Method fail = ReflectionAccess.findMethod(-6013443454489205717L, key);
					try {
						fail.invoke(null, failArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
			try {
				if(keyHigh >= 0 && horizontalGroup == null) {
					Object[] failArgs = ReflectionAccess.packArgs(11);
					Method fail = ReflectionAccess.findMethod(-6013443454489205717L, key);
					try {
						fail.invoke(null, failArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
			// The reference first holds the vertical group for the index 12 check and, for a
			// non-negative keyLow, is then replaced by the looked-up label text.
			Object target = verticalGroup;
			if(keyLow >= 0L) {
				try {
					if(target == null) {
						Object[] failArgs = ReflectionAccess.packArgs(12);
						Method fail = ReflectionAccess.findMethod(-6013443454489205717L, key);
						try {
							fail.invoke(null, failArgs);
						} catch(InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
				} catch(IllegalArgumentException e) {
					throw passThrough(e);
				}
				Object[] textArgs = ReflectionAccess.packArgs(messageKey, decodeString(1553965920 + 14188, -1553965920 - 7146, (int) key), new Object[0]);
				Method textLookup = ReflectionAccess.findMethod(-6203013164962820664L, key);
				try {
					target = textLookup.invoke(null, textArgs);
				} catch(InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			String text = (String) target;
			// Concatenating with "" hands on a String even when the lookup returned null, in which
			// case the text reads null.
			Object[] checkBoxArgs = ReflectionAccess.packArgs(text + "", (short) checkBoxKeyHigh, checkBoxKeyLow);
			Method createCheckBox = ReflectionAccess.findMethod(-6185551688198888308L, key);
			JCheckBox checkBox;
			try {
				checkBox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Handler to check box: the Consumer sets the selection from each Boolean the handler
			// reports, keyed by selectedKey.
			Object[] selectedArgs = ReflectionAccess.packArgs(ReflectionAccess.findField(-6095119973441329736L, key).get(null), (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectedKey);
			Method bindSelected = ReflectionAccess.findMethod(-6131266208726466563L, key);
			try {
				bindSelected.invoke(remoteHandler, selectedArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Check box to handler: each action sends the current isSelected value back through a
			// reflective call keyed from a fixed seed; with the binding above, this keeps both
			// sides in step.
			checkBox.addActionListener(event -> {
				try {
					long seed = 40803577014671L;
					Object[] selectionArgs = ReflectionAccess.packArgs(ReflectionAccess.findField(-6167428453935274823L, seed).get(null), Boolean.valueOf(checkBox.isSelected()), seed ^ 0x4093aa777012L);
					Method storeSelection = ReflectionAccess.findMethod(-6059601631763764504L, seed);
					try {
						storeSelection.invoke(remoteHandler, selectionArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch(Throwable throwable) {
					throw wrapAllCheckedExceptions(throwable);
				}
			});
			Object[] decorateArgs = ReflectionAccess.packArgs(checkBox, (short) decorateKeyHigh, decorateKeyLow);
			// An instance call on this panel receives the check box and a split key after both
			// listeners are attached.
			Method decorateCheckBox = ReflectionAccess.findMethod(-6164904083393549025L, key);
			try {
				decorateCheckBox.invoke(this, decorateArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] sourceArgs = ReflectionAccess.packArgs(ReflectionAccess.findField(-6096109686120864394L, key).get(null), (short) sourceKeyHigh, sourceKeyLow);
			Method findSource = ReflectionAccess.findMethod(-6130844338322937895L, key);
			Object sourceValue;
			try {
				sourceValue = findSource.invoke(remoteHandler, sourceArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The widget is built from the split widget key and the source just found; the cast
			// requires that result to be a BindingSource.
			BindingWidget widget = new BindingWidget((short) widgetKeyHigh, (BindingSource) sourceValue, widgetKeyLow);
			// Horizontally the check box and widget sit in sequence inside the caller's leading
			// parallel group, so rows share a left edge; vertically a scaled 14 px gap comes
			// first, then a baseline-aligned pair.
			horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(widget));
			verticalGroup.addGap(JBUI.scale(14))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
				.addComponent(widget));
		} catch(Throwable throwable) {
			throw wrapAllCheckedExceptions(throwable);
		}
	}

	/**
	 * Same row shape as addCheckBoxRow, but static, with the source passed in instead of looked
	 * up, no decoration call, and only a scaled 3 px gap above, so the bound row sits close under
	 * the row before it. Null arguments are reported under indices 13 to 17.
	 */
	private static void addBoundCheckBoxRow(@NotNull RemoteHandler remoteHandler, @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup horizontalGroup, @NotNull GroupLayout.SequentialGroup verticalGroup, @NotNull long key, @NotNull BindingSource bindingSource) {
		try {
			long messageKey = key ^ 0x5d04495ba63cL;
			long checkBoxKey = key ^ 0x61604772ded0L;
			int checkBoxKeyHigh = (int) (checkBoxKey >>> 48);
			long checkBoxKeyLow = checkBoxKey << 16 >>> 16;
			long selectedKey = key ^ 0x34b92ab30f5aL;
			long widgetKey = key ^ 0x451c479fc363L;
			int widgetKeyHigh = (int) (widgetKey >>> 48);
			long widgetKeyLow = widgetKey << 16 >>> 16;
			try {
				if(remoteHandler == null) {
					Object[] failArgs = ReflectionAccess.packArgs(13);
					Method fail = ReflectionAccess.findMethod(6644138646311212180L, key);
					try {
						fail.invoke(null, failArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
			try {
				if(key >= 0L && layout == null) {
					Object[] failArgs = ReflectionAccess.packArgs(14);
					Method fail = ReflectionAccess.findMethod(6644138646311212180L, key);
					try {
						fail.invoke(null, failArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
			try {
				if(key > 0L && horizontalGroup == null) {
					Object[] failArgs = ReflectionAccess.packArgs(15);
					Method fail = ReflectionAccess.findMethod(6644138646311212180L, key);
					try {
						fail.invoke(null, failArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
			try {
				if(key >= 0L && verticalGroup == null) {
					Object[] failArgs = ReflectionAccess.packArgs(16);
					Method fail = ReflectionAccess.findMethod(6644138646311212180L, key);
					try {
						fail.invoke(null, failArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch(IllegalArgumentException e) {
				throw passThrough(e);
			}
			// The reference first holds the source for the index 17 check and, for a positive key,
			// is then replaced by the looked-up label text.
			Object target = bindingSource;
			if(key > 0L) {
				try {
					if(target == null) {
						Object[] failArgs = ReflectionAccess.packArgs(17);
						Method fail = ReflectionAccess.findMethod(6644138646311212180L, key);
						try {
							fail.invoke(null, failArgs);
						} catch(InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
				} catch(IllegalArgumentException e) {
					throw passThrough(e);
				}
				Object[] textArgs = ReflectionAccess.packArgs(messageKey, decodeString(1024049910 - (char) -26492, 1024049910 - 23176, (int) key), new Object[0]);
				Method textLookup = ReflectionAccess.findMethod(6437110102050159991L, key);
				try {
					target = textLookup.invoke(null, textArgs);
				} catch(InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			String text = (String) target;
			Object[] checkBoxArgs = ReflectionAccess.packArgs(text + "", (short) checkBoxKeyHigh, checkBoxKeyLow);
			Method createCheckBox = ReflectionAccess.findMethod(6527910963964843059L, key);
			JCheckBox checkBox;
			try {
				checkBox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] selectedArgs = ReflectionAccess.packArgs(ReflectionAccess.findField(6618539222626012940L, key).get(null), (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectedKey);
			Method bindSelected = ReflectionAccess.findMethod(6509408119755788098L, key);
			try {
				bindSelected.invoke(remoteHandler, selectedArgs);
			} catch(InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Sends the new selection back to the handler through a call keyed from its own fixed
			// seed, as the unbound row does.
			checkBox.addActionListener(event -> {
				try {
					long seed = 76717429804899L;
					Object[] selectionArgs = ReflectionAccess.packArgs(ReflectionAccess.findField(-3707650243602245538L, seed).get(null), Boolean.valueOf(checkBox.isSelected()), seed ^ 0x2049d3e716feL);
					Method storeSelection = ReflectionAccess.findMethod(-3671673182197675004L, seed);
					try {
						storeSelection.invoke(remoteHandler, selectionArgs);
					} catch(InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch(Throwable throwable) {
					throw wrapAllCheckedExceptions(throwable);
				}
			});
			// Unlike addCheckBoxRow, the widget uses the source given by the caller.
			BindingWidget widget = new BindingWidget((short) widgetKeyHigh, bindingSource, widgetKeyLow);
			horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(widget));
			verticalGroup.addGap(JBUI.scale(3))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
				.addComponent(widget));
		} catch(Throwable throwable) {
			throw wrapAllCheckedExceptions(throwable);
		}
	}

	// Throws for a null argument or a null result; the index tells which one.
	private static void failWithFormat(int index) {
		// This fixed seed, not a caller key, feeds every decodeString call here, so each call site
		// always resolves to the same slot.
		long seed = 39099365632408L;
		Marker[] markers = ReportPair.getMarkers();
		RuntimeException exception;
		try {
			// Indices 1, 2, 5 and 8 are state errors and become IllegalStateException; every other
			// index, including 0, becomes IllegalArgumentException. The flag also picks one of two
			// format strings.
			boolean stateError = index == 1 || index == 2 || index == 5 || index == 8;
			String format;
			if(stateError) {
				format = decodeString(-2016643020 - -25509, 2016643020 - 17954, (int) seed);
			}
			else {
				format = decodeString(-2016643020 - -25508, -2016643020 - -28938, (int) seed);
			}
			// With markers the array holds 2 slots for a state error and 3 otherwise; without
			// markers its length equals the index.
			Object[] args = new Object[markers == null ? index : stateError ? 2 : 3];
			if(markers != null) {
				// args[0] names the failing item; some indices share an entry, such as 10 and 14,
				// 11 and 15, and 12 and 16.
				switch(index) {
				case 1:
				case 2:
				case 5:
				case 8:
					args[0] = decodeString(-2016643020 - -25515, 2016643020 - 12533, (int) seed);
					break;
				case 3:
					args[0] = decodeString(-2016643020 - -25512, 2016643020 - 24286, (int) seed);
					break;
				case 4:
					args[0] = decodeString(-2016643020 - -25513, -2016643020 - -21455, (int) seed);
					break;
				case 7:
					args[0] = decodeString(-2016643020 - -25486, -2016643020 - -7153, (int) seed);
					break;
				case 10:
				case 14:
					args[0] = decodeString(-2016643020 - -25487, -2016643020 - -14937, (int) seed);
					break;
				case 11:
				case 15:
					args[0] = decodeString(-2016643020 - -25484, 2016643020 - 27991, (int) seed);
					break;
				case 12:
				case 16:
					args[0] = decodeString(-2016643020 - -25485, -2016643020 - -25302, (int) seed);
					break;
				case 17:
					args[0] = decodeString(-2016643020 - -25490, 2016643020 - 32473, (int) seed);
					break;
				default:
					args[0] = decodeString(-2016643020 - -25514, 2016643020 - 8516, (int) seed);
					break;
				}
			}
			// Without markers every branch falls through to the last entry.
			switch(index) {
			default:
				args[1] = decodeString(-2016643020 - -25491, 2016643020 - 27208, (int) seed);
				if(markers != null) {
					break;
				}
			case 1:
				args[1] = decodeString(-2016643020 - -25488, -2016643020 - -18943, (int) seed);
				if(markers != null) {
					break;
				}
			case 2:
				args[1] = decodeString(-2016643020 - -25489, 2016643020 - 21468, (int) seed);
				if(markers != null) {
					break;
				}
			case 5:
				args[1] = decodeString(-2016643020 - -25494, -2016643020 - -8304, (int) seed);
				if(markers != null) {
					break;
				}
			case 8:
				args[1] = decodeString(-2016643020 - -25495, 2016643020 - 26547, (int) seed);
			}
			// With markers, this switch writes args[2] only for argument errors. Index 14, for
			// instance, takes args[0] from the 10/14 case, args[1] from the second switch's
			// default and args[2] from the 13 to 17 group, filling all three slots.
			switch(index) {
			default:
				args[2] = decodeString(-2016643020 - -25492, -2016643020 - -16924, (int) seed);
				if(markers != null) {
					break;
				}
			// State errors break here without writing args[2], which fits their two-slot array;
			// index 5 takes args[0] from the shared 1/2/5/8 case and args[1] from its own case 5.
			case 1:
			case 2:
			case 5:
			case 8:
				if(markers != null) {
					break;
				}
			case 3:
			case 4:
				args[2] = decodeString(-2016643020 - -25493, 2016643020 - 25607, (int) seed);
				if(markers != null) {
					break;
				}
			case 6:
			case 7:
				args[2] = decodeString(-2016643020 - -25498, -2016643020 - -(char) -32536, (int) seed);
				if(markers != null) {
					break;
				}
			case 9:
			case 10:
			case 11:
			case 12:
				args[2] = decodeString(-2016643020 - -25499, 2016643020 - 4674, (int) seed);
				if(markers != null) {
					break;
				}
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				args[2] = decodeString(-2016643020 - -25496, 2016643020 - 4817, (int) seed);
			}
			// String.format can throw an IllegalFormatException, a subtype of
			// IllegalArgumentException, which the catch passes through unchanged.
			String message = String.format(format, args);
			switch(index) {
			case 1:
			case 2:
			case 5:
			case 8:
				exception = new IllegalStateException(message);
				break;
			default:
				exception = new IllegalArgumentException(message);
				break;
			}
		} catch(IllegalArgumentException e) {
			throw passThrough(e);
		}
		// Throwing after the try means only failures while building the message go through
		// passThrough.
		throw exception;
	}

	/**
	 * Identity function: throw passThrough(e) rethrows the very same exception object.
	 */
	private static IllegalArgumentException passThrough(IllegalArgumentException e1) {
		return e1;
	}

	// Second decoding stage; each entry is decoded once and cached.
	private static String decodeString(int index, int key, int seed) {
		// The slot is the low 16 bits of index ^ seed ^ 0x724a and must fall within both arrays.
		// Callers pass (int) key as seed, so the same call site reaches a different slot when its
		// key differs.
		int slot = (index ^ seed ^ 0x724a) & 0xffff;
		// The first call for a slot decodes and stores it; later calls go straight to the return.
		if(stringCache[slot] == null) {
			char[] chars = stringTable[slot].toCharArray();
			int shift;
			// The low byte of the stored first char picks a shift from this table, one entry per
			// byte value, with default covering 255.
			switch(chars[0] & 0xff) {
			case 0: shift = 185; break;
			case 1: shift = 126; break;
			case 2: shift = 232; break;
			case 3: shift = 34; break;
			case 4: shift = 197; break;
			case 5: shift = 64; break;
			case 6: shift = 107; break;
			case 7: shift = 19; break;
			case 8: shift = 229; break;
			case 9: shift = 55; break;
			case 10: shift = 143; break;
			case 11: shift = 0; break;
			case 12: shift = 206; break;
			case 13: shift = 168; break;
			case 14: shift = 18; break;
			case 15: shift = 157; break;
			case 16: shift = 83; break;
			case 17: shift = 182; break;
			case 18: shift = 70; break;
			case 19: shift = 84; break;
			case 20: shift = 218; break;
			case 21: shift = 63; break;
			case 22: shift = 44; break;
			case 23: shift = 43; break;
			case 24: shift = 80; break;
			case 25: shift = 68; break;
			case 26: shift = 36; break;
			case 27: shift = 224; break;
			case 28: shift = 65; break;
			case 29: shift = 116; break;
			case 30: shift = 240; break;
			case 31: shift = 148; break;
			case 32: shift = 85; break;
			case 33: shift = 24; break;
			case 34: shift = 14; break;
			case 35: shift = 137; break;
			case 36: shift = 33; break;
			case 37: shift = 180; break;
			case 38: shift = 209; break;
			case 39: shift = 130; break;
			case 40: shift = 26; break;
			case 41: shift = 10; break;
			case 42: shift = 32; break;
			case 43: shift = 212; break;
			case 44: shift = 29; break;
			case 45: shift = 255; break;
			case 46: shift = 230; break;
			case 47: shift = 77; break;
			case 48: shift = 179; break;
			case 49: shift = 192; break;
			case 50: shift = 204; break;
			case 51: shift = 25; break;
			case 52: shift = 111; break;
			case 53: shift = 149; break;
			case 54: shift = 144; break;
			case 55: shift = 96; break;
			case 56: shift = 184; break;
			case 57: shift = 6; break;
			case 58: shift = 16; break;
			case 59: shift = 52; break;
			case 60: shift = 222; break;
			case 61: shift = 239; break;
			case 62: shift = 216; break;
			case 63: shift = 166; break;
			case 64: shift = 189; break;
			case 65: shift = 211; break;
			case 66: shift = 151; break;
			case 67: shift = 102; break;
			case 68: shift = 115; break;
			case 69: shift = 146; break;
			case 70: shift = 243; break;
			case 71: shift = 234; break;
			case 72: shift = 28; break;
			case 73: shift = 131; break;
			case 74: shift = 45; break;
			case 75: shift = 196; break;
			case 76: shift = 201; break;
			case 77: shift = 104; break;
			case 78: shift = 153; break;
			case 79: shift = 120; break;
			case 80: shift = 162; break;
			case 81: shift = 11; break;
			case 82: shift = 81; break;
			case 83: shift = 31; break;
			case 84: shift = 167; break;
			case 85: shift = 150; break;
			case 86: shift = 203; break;
			case 87: shift = 200; break;
			case 88: shift = 113; break;
			case 89: shift = 2; break;
			case 90: shift = 42; break;
			case 91: shift = 87; break;
			case 92: shift = 228; break;
			case 93: shift = 94; break;
			case 94: shift = 135; break;
			case 95: shift = 86; break;
			case 96: shift = 207; break;
			case 97: shift = 171; break;
			case 98: shift = 186; break;
			case 99: shift = 210; break;
			case 100: shift = 170; break;
			case 101: shift = 173; break;
			case 102: shift = 40; break;
			case 103: shift = 188; break;
			case 104: shift = 253; break;
			case 105: shift = 225; break;
			case 106: shift = 227; break;
			case 107: shift = 121; break;
			case 108: shift = 191; break;
			case 109: shift = 58; break;
			case 110: shift = 123; break;
			case 111: shift = 88; break;
			case 112: shift = 174; break;
			case 113: shift = 109; break;
			case 114: shift = 62; break;
			case 115: shift = 37; break;
			case 116: shift = 221; break;
			case 117: shift = 103; break;
			case 118: shift = 159; break;
			case 119: shift = 145; break;
			case 120: shift = 99; break;
			case 121: shift = 236; break;
			case 122: shift = 246; break;
			case 123: shift = 110; break;
			case 124: shift = 238; break;
			case 125: shift = 195; break;
			case 126: shift = 93; break;
			case 127: shift = 133; break;
			case 128: shift = 3; break;
			case 129: shift = 49; break;
			case 130: shift = 183; break;
			case 131: shift = 76; break;
			case 132: shift = 61; break;
			case 133: shift = 248; break;
			case 134: shift = 223; break;
			case 135: shift = 27; break;
			case 136: shift = 181; break;
			case 137: shift = 247; break;
			case 138: shift = 242; break;
			case 139: shift = 57; break;
			case 140: shift = 129; break;
			case 141: shift = 250; break;
			case 142: shift = 69; break;
			case 143: shift = 48; break;
			case 144: shift = 20; break;
			case 145: shift = 21; break;
			case 146: shift = 108; break;
			case 147: shift = 198; break;
			case 148: shift = 59; break;
			case 149: shift = 39; break;
			case 150: shift = 97; break;
			case 151: shift = 252; break;
			case 152: shift = 7; break;
			case 153: shift = 127; break;
			case 154: shift = 134; break;
			case 155: shift = 60; break;
			case 156: shift = 91; break;
			case 157: shift = 154; break;
			case 158: shift = 71; break;
			case 159: shift = 152; break;
			case 160: shift = 23; break;
			case 161: shift = 106; break;
			case 162: shift = 147; break;
			case 163: shift = 74; break;
			case 164: shift = 219; break;
			case 165: shift = 41; break;
			case 166: shift = 9; break;
			case 167: shift = 138; break;
			case 168: shift = 15; break;
			case 169: shift = 56; break;
			case 170: shift = 100; break;
			case 171: shift = 35; break;
			case 172: shift = 177; break;
			case 173: shift = 254; break;
			case 174: shift = 89; break;
			case 175: shift = 122; break;
			case 176: shift = 251; break;
			case 177: shift = 66; break;
			case 178: shift = 244; break;
			case 179: shift = 241; break;
			case 180: shift = 53; break;
			case 181: shift = 142; break;
			case 182: shift = 175; break;
			case 183: shift = 187; break;
			case 184: shift = 190; break;
			case 185: shift = 160; break;
			case 186: shift = 95; break;
			case 187: shift = 193; break;
			case 188: shift = 205; break;
			case 189: shift = 136; break;
			case 190: shift = 199; break;
			case 191: shift = 112; break;
			case 192: shift = 235; break;
			case 193: shift = 141; break;
			case 194: shift = 118; break;
			case 195: shift = 226; break;
			case 196: shift = 119; break;
			case 197: shift = 156; break;
			case 198: shift = 140; break;
			case 199: shift = 165; break;
			case 200: shift = 82; break;
			case 201: shift = 50; break;
			case 202: shift = 75; break;
			case 203: shift = 67; break;
			case 204: shift = 213; break;
			case 205: shift = 176; break;
			case 206: shift = 78; break;
			case 207: shift = 164; break;
			case 208: shift = 155; break;
			case 209: shift = 51; break;
			case 210: shift = 169; break;
			case 211: shift = 5; break;
			case 212: shift = 47; break;
			case 213: shift = 54; break;
			case 214: shift = 4; break;
			case 215: shift = 98; break;
			case 216: shift = 12; break;
			case 217: shift = 202; break;
			case 218: shift = 125; break;
			case 219: shift = 163; break;
			case 220: shift = 46; break;
			case 221: shift = 92; break;
			case 222: shift = 79; break;
			case 223: shift = 30; break;
			case 224: shift = 101; break;
			case 225: shift = 214; break;
			case 226: shift = 90; break;
			case 227: shift = 1; break;
			case 228: shift = 158; break;
			case 229: shift = 13; break;
			case 230: shift = 139; break;
			case 231: shift = 233; break;
			case 232: shift = 220; break;
			case 233: shift = 72; break;
			case 234: shift = 215; break;
			case 235: shift = 217; break;
			case 236: shift = 208; break;
			case 237: shift = 128; break;
			case 238: shift = 132; break;
			case 239: shift = 73; break;
			case 240: shift = 117; break;
			case 241: shift = 8; break;
			case 242: shift = 114; break;
			case 243: shift = 245; break;
			case 244: shift = 172; break;
			case 245: shift = 194; break;
			case 246: shift = 231; break;
			case 247: shift = 22; break;
			case 248: shift = 105; break;
			case 249: shift = 17; break;
			case 250: shift = 161; break;
			case 251: shift = 124; break;
			case 252: shift = 178; break;
			case 253: shift = 237; break;
			case 254: shift = 249; break;
			default: shift = 38; break;
			}
			// Each half of the starting key is a byte of key ^ seed minus the shift, wrapped into
			// 0..255; a low byte of 16 with shift 38 gives 16 - 38 = -22, plus 256 = 234.
			int mask = key ^ seed;
			int evenKey = (mask & 0xff) - shift;
			if(evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mask & 0xffff) >>> 8) - shift;
			if(oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions each keep a running key: after a char is XORed, its key is
			// rotated right by 3 within 8 bits and XORed with the decoded char, so key 1 rotates
			// to 32. Each char therefore depends on every earlier char of the same parity, and
			// decoding must start at index 0.
			for(int i = 0; i < chars.length; i++) {
				if(i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				}
				else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// The result is interned and cached, so later calls for this slot return the same
			// instance.
			stringCache[slot] = new String(chars).intern();
		}

		return stringCache[slot];
	}

	// Rethrows the given throwable without declaring it.
	private static <T extends Throwable> RuntimeException wrapAllCheckedExceptions(Throwable throwable) throws T {
		// The cast to T is unchecked and erased, so any throwable, checked or not, leaves
		// unchanged. At call sites T is inferred as RuntimeException, so no throws clause is
		// needed; the RuntimeException return type only lets callers write throw before the call,
		// which never returns.
		throw (T) throwable;
	}
}
