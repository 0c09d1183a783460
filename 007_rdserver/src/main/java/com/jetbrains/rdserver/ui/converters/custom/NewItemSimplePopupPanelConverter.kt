/*
 * Converts a Swing new-item popup panel into a remote UI model by walking its component tree,
 * turning each component into model controls and picking out the first text box and the first tree
 * grid. When the grid has at least two top-level rows and a text box exists, the result stacks the
 * text box above the grid. Enter on the text box and a double click on the grid both run the
 * panel's apply action, and the up and down keys move the grid's selection with wrap-around. The
 * companion object holds a lazily filled cache of decoded strings, one of which is used as a
 * message key for the fallback label.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

public class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
    public override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        val root = component as JComponent
        // Every nested JComponent is visited depth-first, each is converted to the model, and the
        // descendants of all converted models are flattened into one sequence that the two
        // searches below look through.
        val newItemPopupStep = root
            .let { TreeTraverse.descendantsDfs(it) { directChildren(it) } }
            .map { modelDescendants(trackOptions, lifetime, it) }
            .flatten()
        // Only the first text box is used, and it gets an inner-border validation style when it
        // exposes that property.
        val textBox = newItemPopupStep
            .filterIsInstance<BeTextBox>()
            .firstOrNull()
            ?.also { it.validationStyle?.set(ValidationStyle.InnerBorder) }

        val listBox = newItemPopupStep
            .filterIsInstance<BeTreeGrid>()
            .firstOrNull()

        // Enter runs the panel's apply action while focus stays in the text box; without a text
        // box there is nothing to wrap.
        val textBoxBehaviorWrapper = textBox?.let {
            it.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
                component.applyAction.consume(null)
            }
        }

        when {
            // A grid with zero or one top-level row is left out of the result, so the text box is
            // shown alone, or a message label appears when there is no text box either.
            listBox == null || listBox.fakeRoot.children.isEmpty() || (listBox.fakeRoot.children.size == 1) -> {
                return textBoxBehaviorWrapper
                    ?: label(SplitBackendBundle.message(decodeString(-989536413, 989534260, 989536040)))
            }

            else -> {
                // Without a text box the grid is returned bare, with no keyboard navigation or
                // double-click handling attached.
                if (textBoxBehaviorWrapper == null) return listBox

                // Auto-scroll follows the selection so that a line chosen by the arrow keys stays
                // visible.
                listBox.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)

                // The lines are captured once here; navigation only covers the lines that exist at
                // conversion time.
                val lines = listBox.descendantsOfType(BeTreeGridLine::class.java).toList()

                // Returns null when no line is selected, so the arrow handlers then do nothing
                // rather than starting a selection.
                fun getSelected(): Int? = lines.indexOfFirst { it.isSelected.value }.takeIf { it >= 0 }
                fun setSelected(index: Int) {
                    lines[index].isSelected.value = true
                }

                // The arrow shortcuts are attached to the text box wrapper, so the list can be
                // navigated while the user keeps typing.
                return textBoxBehaviorWrapper
                    .withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
                        getSelected()?.also { index ->
                            lines[index].isSelected.value = false
                            // Moving up wraps around: with three lines, index 0 moves to index 2.
                            setSelected(if (index != 0) index - 1 else lines.lastIndex)
                        }
                    }
                    .withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
                        getSelected()?.also { index ->
                            lines[index].isSelected.value = false
                            // Moving down wraps around: with three lines, index 2 moves to index
                            // 0.
                            setSelected(if (index != lines.lastIndex) index + 1 else 0)
                        }
                    }
                    .let { wrapper ->
                        listBox.withDoubleClick(lifetime) {
                            component.applyAction.consume(null)
                        }.let {
                            // The text box goes in the first row and the double-click-enabled grid
                            // in the second.
                            verticalGrid {
                                row { wrapper }
                                row { it }
                            }
                        }
                    }
            }
        }
    }

    /**
     * AWT children that are not JComponents are skipped, and so are their subtrees.
     */
    private fun directChildren(it: JComponent) = it.components.asSequence().filterIsInstance<JComponent>()

    /**
     * Converts a single component and returns the descendants of its model control.
     */
    private fun modelDescendants(
        trackOptions: TrackOptions,
        lifetime: Lifetime,
        it: JComponent
    ) = it.toBeModel(trackOptions, lifetime)
        .descendants()

    private companion object {
        // Per-position keys applied while unpacking the string table
        private val UNPACK_KEYS = intArrayOf(37, 9, 31, 50, 86, 61, 18)

        // Key offsets selected by the low byte of an entry's first character
        private val DECODE_OFFSETS = intArrayOf(
            222, 59, 143, 193, 33, 196, 1, 235, 234, 65,
            37, 138, 130, 63, 55, 92, 32, 123, 38, 160,
            223, 21, 45, 103, 97, 125, 253, 198, 218, 28,
            25, 206, 11, 173, 121, 244, 140, 19, 2, 147,
            24, 70, 80, 71, 13, 225, 200, 247, 171, 157,
            212, 230, 155, 211, 42, 0, 209, 94, 124, 31,
            79, 7, 131, 146, 238, 101, 190, 108, 27, 112,
            87, 4, 66, 118, 248, 204, 17, 205, 49, 137,
            188, 152, 242, 64, 164, 233, 20, 197, 115, 81,
            107, 43, 201, 148, 98, 194, 251, 18, 12, 119,
            3, 166, 185, 144, 219, 85, 72, 90, 127, 168,
            58, 95, 56, 86, 250, 217, 228, 75, 208, 170,
            135, 162, 232, 41, 44, 231, 239, 10, 207, 245,
            114, 226, 73, 183, 136, 213, 110, 236, 189, 104,
            50, 116, 76, 221, 57, 154, 91, 51, 182, 34,
            40, 30, 96, 54, 192, 77, 178, 48, 35, 167,
            88, 69, 175, 150, 53, 227, 120, 203, 216, 78,
            93, 145, 60, 255, 254, 23, 159, 68, 161, 139,
            46, 6, 111, 156, 99, 109, 210, 74, 177, 181,
            62, 100, 158, 117, 169, 243, 240, 141, 89, 14,
            8, 199, 9, 22, 132, 246, 26, 180, 149, 176,
            5, 215, 52, 237, 191, 82, 202, 187, 133, 186,
            106, 174, 67, 61, 249, 214, 29, 195, 179, 16,
            220, 229, 134, 165, 129, 15, 151, 163, 105, 83,
            184, 122, 142, 36, 153, 224, 84, 172, 128, 102,
            113, 252, 47, 241, 126, 39
        )

        private val encodedStrings: Array<String> = ArrayList<String>().apply {
            unpack("", 9, 4, this)
            unpack("", 2, 69, this)
        }.toTypedArray()

        // Holds each decoded entry at the same index as its encoded form, so every entry is
        // decoded at most once.
        private val decodedStrings = arrayOfNulls<String>(11)

        // Splits a packed segment into length-prefixed entries and unmasks each of them
        private fun unpack(packed: String, firstLength: Int, seed: Int, into: MutableList<String>) {
            // The first entry's length is passed in; after that, the character that follows each
            // entry gives the length of the next one.
            var length = firstLength
            var start = 0
            while (true) {
                val chars = packed.substring(start, start + length).toCharArray()
                for (position in chars.indices) {
                    // The mask combines the seed with a key that repeats every seven characters,
                    // and the position counts from zero again for each entry.
                    chars[position] = (chars[position].code xor (seed xor UNPACK_KEYS[position % 7])).toChar()
                }
                into.add(String(chars).intern())
                val next = start + length
                if (next >= packed.length) return
                length = packed[next].code
                start = next + 1
            }
        }

        // Decodes an entry of the string table on first use and caches it
        fun decodeString(selector: Int, keyBits: Int, salt: Int): String {
            // The three arguments are XORed with a constant and cut down to 16 bits to form the
            // table index, which must fall within the table.
            val index = (selector xor salt xor 0xffffc04f.toInt()) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index].toCharArray()
            // The first encoded character picks the offset that is subtracted from both starting
            // keys.
            val offset = DECODE_OFFSETS[chars[0].code and 0xff]
            val mixed = keyBits xor salt
            // The subtraction wraps within a byte: a low byte of 10 with an offset of 30 gives
            // -20, which becomes 236.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    // After each character, the key for that parity is rotated right by three bits
                    // within a byte and XORed with the decoded character, so each character's key
                    // depends on the characters before it.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }
    }
}
