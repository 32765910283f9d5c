/*
 * Runs one test per user job against the single editor that Gui starts. The jobs cover New, Open,
 * Save, Save As, closing with unsaved text, undo and redo, the clipboard, Select All and
 * Remove/Replace. They also cover font family, style, color and size, line wrap, the toolbar,
 * inserting date or symbol, the About and Help windows, and the popup. Dialogs are driven through
 * click, window and answer, which wait for a showing window by its title. Font, color, wrap and
 * toolbar settings are not reset by File > New, so a test checks only what it has just set.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;

/** One test a job of ../shared/jobs.md, through the running program. */
class TextEditorTest extends Gui {
	@Test
	void startShowsWarningThenMainWindow() {
		// Gui.start captured this message from the first "Warning" dialog; TextEditor.newline
		// joins its lines.
		assertTrue(warning.contains("only opens and"+TextEditor.newline+"saves text files without format."));
		assertTrue(editor.isShowing());//found by its title "Text Editor - Untitled1.txt"
		assertEquals(Arrays.asList("File", "Edit", "Insert", "View", "Help"),
				Arrays.stream(editor.getJMenuBar().getComponents()).map(c -> ((JMenuItem)c).getText()).toList());
	}

	@Test
	void typingMarksTextUnsaved() throws Exception {
		assertFalse(title().endsWith("*"));
		type('x');
		assertEquals("x", TextEditor.area.getText());
		assertTrue(title().endsWith(".txt*"));
	}

	@Test
	void newFileEmptiesAreaCountsAndDropsUndo() throws Exception {
		String before=title();
		// n is the number in the title, taken by deleting every non-digit, so "Text Editor -
		// Untitled3.txt" gives 3 and New is expected to show Untitled4.txt.
		int n=Integer.parseInt(before.replaceAll("\\D", ""));
		text("abc", 0);
		click(toolbar("New"));
		assertEquals("Text Editor - Untitled"+(n+1)+".txt", title());
		assertEquals("", TextEditor.area.getText());
		// Undo after New brings nothing back, so New also cleared the undo history and not only
		// the text.
		click(menu("Undo"));
		assertEquals("", TextEditor.area.getText());
	}

	@Test
	void openReadsFileInChosenEncoding() throws Exception {
		File f=new File(dir, "open.txt");
		// The file starts with the UTF-16LE mark FF FE and holds é, which ASCII could not
		// represent.
		Files.write(f.toPath(), "\uFEFFh\u00e9llo\n".getBytes("UTF-16LE"));
		text("kept", 0);
		click(menu("Open"));
		JFileChooser chooser=all(window("Open"), JFileChooser.class).get(0);
		onEdt(() -> chooser.setSelectedFile(f));
		// A file is only highlighted in the chooser before Cancel is pressed, so neither the
		// encoding dialog nor any loading may follow.
		answer("Open", "Cancel");//a highlighted file, then Cancel: nothing opens
		assertTrue(noDialog());
		assertEquals("kept", TextEditor.area.getText());
		click(toolbar("Open"));
		answer("Open", f);
		assertTrue(answer("Character Encoding", "UTF-16LE").contains("(UTF-16LE recommended)"));
		// The mark stays in the loaded text, as in RulesTest.
		assertEquals("\uFEFFh\u00e9llo\n", TextEditor.area.getText());
		assertEquals("Text Editor - open.txt", title());
	}

	@Test
	void saveWritesUnnamedTextTheSaveAsWayThenNamedWithoutDialog() throws Exception {
		File f=new File(dir, "save.txt");
		text("one\n", 0);
		// The toolbar Save on untitled text takes the Save As path: encoding, then chooser, then
		// "File Saved".
		saveAs(toolbar("Save"), "UTF-16BE", f);
		text("two\n\n", 0);
		click(menu("Save"));
		assertTrue(noDialog());
		// The second Save reuses UTF-16BE with its mark, though no encoding dialog was shown.
		assertArrayEquals("\uFEFFtwo\n\n".getBytes("UTF-16BE"), Files.readAllBytes(f.toPath()));
		assertEquals("Text Editor - save.txt", title());
	}

	@Test
	void saveAsWritesTextWithBom() throws Exception {
		File f=new File(dir, "saveas.txt");
		text("first line\n\n", 0);
		assertTrue(saveAs(menu("Save As"), "UTF-8", f).contains("Name: saveas.txt"));
		assertArrayEquals("\uFEFFfirst line\n\n".getBytes("UTF-8"), Files.readAllBytes(f.toPath()));
		assertEquals("Text Editor - saveas.txt", title());
	}

	@Test
	void closingWithUnsavedTextAsksAndCancelStays() throws Exception {
		type('x');
		// invokeLater is used because the "Confirm" dialog is modal; invokeAndWait would block the
		// test thread until someone answered it.
		SwingUtilities.invokeLater(() -> editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
		assertTrue(answer("Confirm", "Cancel").contains("Save changes"));
		assertTrue(editor.isShowing());
		assertEquals("x", TextEditor.area.getText());
		SwingUtilities.invokeLater(() -> editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
		answer("Confirm", "Yes");
		answer("Character Encoding", "UTF-8");
		// Yes starts a save, and cancelling its file chooser must abort the close as well.
		answer("Save", "Cancel");//the save is cancelled: the program stays with the text unsaved
		assertTrue(editor.isShowing());
		assertTrue(title().endsWith("*"));
	}

	@Test
	void undoAndRedoStepTheText() throws Exception {
		// A single append, so one Undo is expected to remove all five characters.
		onEdt(() -> TextEditor.area.append("hello"));
		click(menu("Undo"));
		assertEquals("", TextEditor.area.getText());
		// A Ctrl+Y key press sent straight to the area must act as Redo and restore "hello".
		onEdt(() -> TextEditor.area.dispatchEvent(new KeyEvent(TextEditor.area, KeyEvent.KEY_PRESSED,
				0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_Y, 'y')));
		assertEquals("hello", TextEditor.area.getText());
	}

	@Test
	void cutCopyPasteGoThroughTheClipboard() throws Exception {
		text("hello world", 0);
		onEdt(() -> TextEditor.area.requestFocus());
		// The test waits until the area actually owns focus before the menu actions run, since
		// requestFocus only asks for it.
		until(() -> TextEditor.area.isFocusOwner());
		onEdt(() -> TextEditor.area.select(6, 11));
		click(menu("Copy"));
		// Copy is checked on the system clipboard, not in the area: the selection 6..11 of "hello
		// world" is "world".
		assertEquals("world", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		onEdt(() -> TextEditor.area.select(0, 6));
		click(menu("Cut"));
		assertEquals("world", TextEditor.area.getText());
		assertEquals("hello ", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		click(menu("Paste"));
		assertEquals("hello world", TextEditor.area.getText());
	}

	@Test
	void selectAllSelectsTheWholeText() throws Exception {
		text("some text", 2);
		click(menu("Select All"));
		assertEquals("some text", TextEditor.area.getSelectedText());
	}

	@Test
	void removeAndReplaceChangeEveryOccurrence() throws Exception {
		text("a b a", 0);
		click(menu("Remove / Replace (All)..."));
		Window w=window("Remove / Replace...");
		onEdt(() -> {
			// Field 1 holds the text searched for and field 2 its replacement, so "a b a" becomes
			// "aa b aa".
			all(w, JTextField.class).get(1).setText("a");
			all(w, JTextField.class).get(2).setText("aa");
		});
		click(find(w, AbstractButton.class, "OK"));
		assertEquals("aa b aa", TextEditor.area.getText());
		click(menu("Remove / Replace (All)..."));
		Window w2=window("Remove / Replace...");
		// Only the remove field is set, so every "a" of "aa b aa" is deleted, leaving " b ".
		onEdt(() -> all(w2, JTextField.class).get(0).setText("a"));
		click(find(w2, AbstractButton.class, "OK"));
		assertEquals(" b ", TextEditor.area.getText());
		// Each WindowListener is called with WINDOW_ACTIVATED directly, as returning to the main
		// window would do, after which the title shows the unsaved star.
		onEdt(() -> {//the user goes back to the main window
			for(WindowListener l: editor.getWindowListeners())
				l.windowActivated(new WindowEvent(editor, WindowEvent.WINDOW_ACTIVATED));
		});
		assertTrue(title().endsWith("*"));
	}

	@Test
	void textTypeSetsFontFamily() throws Exception {
		click(menu("Serif"));
		assertEquals("Serif", TextEditor.area.getFont().getName());
		click(menu("More Fonts..."));
		Window w=window("More Fonts");
		onEdt(() -> all(w, JList.class).get(0).setSelectedValue("Dialog", false));
		click(find(w, AbstractButton.class, "OK"));
		assertEquals("Dialog", TextEditor.area.getFont().getName());
		// A family picked through "More Fonts..." shows as the selected "Other Font..." item,
		// which is hidden again once a listed family is chosen.
		assertTrue(menu("Other Font...").isVisible()&&menu("Other Font...").isSelected());
		click(menu("SansSerif"));
		assertFalse(menu("Other Font...").isVisible());
	}

	@Test
	void boldAndItalicStayInStepBetweenMenuToolbarAndPopup() throws Exception {
		// The popup is opened once only to get hold of it and is hidden at once; its items are
		// checked later while it is not showing.
		JPopupMenu popup=popup();
		onEdt(() -> popup.setVisible(false));
		click(menu("Bold"));
		assertEquals(Font.BOLD, TextEditor.area.getFont().getStyle());
		assertTrue(toolbar("Bold").isSelected()&&find(popup, JMenuItem.class, "Bold").isSelected());
		click(toolbar("Italic"));
		assertEquals(Font.BOLD|Font.ITALIC, TextEditor.area.getFont().getStyle());
		assertTrue(menu("Italic").isSelected()&&find(popup, JMenuItem.class, "Italic").isSelected());
		// Turning Bold and Italic off through the popup returns the style to PLAIN and clears the
		// menu and toolbar items too.
		click(find(popup, JMenuItem.class, "Bold"));
		click(find(popup, JMenuItem.class, "Italic"));
		assertEquals(Font.PLAIN, TextEditor.area.getFont().getStyle());
		assertFalse(menu("Bold").isSelected()||toolbar("Italic").isSelected());
	}

	@Test
	void textColorSetsForeground() throws Exception {
		click(menu("Red"));
		assertEquals(Color.red, TextEditor.area.getForeground());
		click(menu("More Colors..."));
		Window w=window("Select Color");
		onEdt(() -> all(w, JColorChooser.class).get(0).setColor(new Color(1, 2, 3)));
		click(find(w, AbstractButton.class, "OK"));
		assertEquals(new Color(1, 2, 3), TextEditor.area.getForeground());
		// A custom color likewise shows as the selected "Other Color..." item.
		assertTrue(menu("Other Color...").isVisible()&&menu("Other Color...").isSelected());
		click(menu("Black"));
		assertEquals(Color.black, TextEditor.area.getForeground());
	}

	@Test
	void fontSizeSliderAndSpinnerFollowAndOkSetsSize() throws Exception {
		click(menu("Font Size"));
		Window w=window("Font Size");
		JSlider slider=all(w, JSlider.class).get(0);
		JSpinner spinner=all(w, JSpinner.class).get(0);
		onEdt(() -> slider.setValue(30));
		// Setting the slider moves the spinner, and setting the spinner moves the slider, each
		// through setValue on the EDT.
		assertEquals(30, spinner.getValue());
		onEdt(() -> spinner.setValue(14));
		assertEquals(14, slider.getValue());
		click(find(w, AbstractButton.class, "OK"));
		assertEquals(14, TextEditor.area.getFont().getSize());
		assertFalse(w.isShowing());
	}

	@Test
	void lineWrapStaysInStepBetweenMenuAndPopup() throws Exception {
		JPopupMenu popup=popup();
		onEdt(() -> popup.setVisible(false));
		click(menu("Line wrap"));
		// One click on the menu item turns wrap on and checks the popup's item, and the popup's
		// item then turns both off.
		assertTrue(TextEditor.area.getLineWrap()&&find(popup, JMenuItem.class, "Line wrap").isSelected());
		click(find(popup, JMenuItem.class, "Line wrap"));
		assertFalse(TextEditor.area.getLineWrap()||menu("Line wrap").isSelected());
	}

	@Test
	void dateAndTimeIsInsertedAtCaret() throws Exception {
		text("[]", 1);
		LocalDate d=LocalDate.now();
		click(menu("Date and Time"));
		// The expected text is day/month/year without zero padding, then " - " and hours, minutes
		// and seconds of one or two digits, all between the brackets left by text("[]", 1).
		assertTrue(TextEditor.area.getText().matches("\\["+d.getDayOfMonth()+"/"+d.getMonthValue()+"/"+d.getYear()
				+" - \\d{1,2}:\\d{1,2}:\\d{1,2}\\]"), TextEditor.area.getText());
	}

	@Test
	void symbolTypedByCodeIsInsertedAtCaret() throws Exception {
		// The decimal code 8721 is hex 2211 (2·4096+2·256+1·16+1), the summation sign, which
		// Character.UnicodeBlock places in MATHEMATICAL_OPERATORS.
		Window w=symbolCode("8721");
		assertEquals("\u2211", all(w, JList.class).get(0).getSelectedValue());
		JLabel preview=all(w, JLabel.class).get(0);
		assertTrue(preview.getText().contains("\u2211"));
		assertTrue(((TitledBorder)((JPanel)preview.getParent()).getBorder()).getTitle().endsWith("MATHEMATICAL_OPERATORS"));
		click(find(w, AbstractButton.class, "OK"));
		assertEquals("[\u2211]", TextEditor.area.getText());
	}

	@Test
	void toolbarShowsAndHides() throws Exception {
		JToolBar tb=all(editor, JToolBar.class).get(0);
		// The first click must show the toolbar and the second hide it, so the test expects it
		// hidden when it begins.
		click(menu("Toolbar"));
		assertTrue(tb.isShowing());
		click(menu("Toolbar"));
		assertFalse(tb.isVisible());
	}

	@Test
	void aboutShowsPictureAndText() throws Exception {
		click(menu("About TextEditor..."));
		AboutDialog about=(AboutDialog)window("About TextEditor...");
		// The picture loaded for the About dialog is expected to be 300 pixels wide.
		assertEquals(300, about.img.getWidth(null));
		onEdt(() -> about.setVisible(false));
	}

	@Test
	void helpShowsBothPagesAndOpensLinksInMainPane() throws Exception {
		// The Help menu item is disabled, so the Help window is built by calling Help.erzeugen on
		// the EDT.
		assertFalse(menu("HTML Help (Not yet completed)").isEnabled());
		SwingUtilities.invokeLater(() -> Help.erzeugen());
		Window w=window("Help");
		JEditorPane main=all(w, JEditorPane.class).get(0), side=all(w, JEditorPane.class).get(1);
		assertTrue(main.getPage().toString().endsWith("HTMLHelp/index.html")&&main.getText().contains("Text Editor Help"));
		URL sidebar=side.getPage();
		assertTrue(sidebar.toString().endsWith("HTMLHelp/Sidebar.html")&&side.getText().contains("href=\"index.html\""));
		// Activating a link in the side pane must load its URL into the main pane; the sidebar's
		// own URL is used as that link.
		onEdt(() -> side.fireHyperlinkUpdate(new HyperlinkEvent(side, HyperlinkEvent.EventType.ACTIVATED, sidebar)));
		assertEquals(sidebar, main.getPage());
		onEdt(() -> w.setVisible(false));
	}

	@Test
	void rightClickShowsPopupWithItsEntries() throws Exception {
		text("abc", 0);
		JPopupMenu popup=popup();
		assertTrue(popup.isShowing());
		// The popup's items in the depth-first order of all(), which is their order on screen.
		assertEquals(Arrays.asList("Undo", "Redo", "Cut", "Copy", "Paste", "Select All", "Bold", "Italic", "Font", "Font Size",
				"Font Color", "Insert date and time", "Insert symbol", "Remove / Replace (All)...", "Line wrap"),
				all(popup, JMenuItem.class).stream().map(JMenuItem::getText).toList());
		click(find(popup, JMenuItem.class, "Select All"));
		assertEquals("abc", TextEditor.area.getSelectedText());
	}
}
