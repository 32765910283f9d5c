/*
 * Drives the one running editor through the Gui helpers to check the edge cases that the everyday
 * jobs depend on. These are the byte order mark written per encoding and read back by Open, the
 * overwrite confirmation answered three ways, and Cancel in the encoding dialog for both Open and
 * Save As. It also covers the two Remove/Replace tabs locking each other, the refused font size
 * and a symbol code that is no number. Every test begins after File > New, and all of them share
 * the static temp dir, so each uses its own file names.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends Gui {

	@Test
	void saveAsWritesBomByEncodingAndOpenReadsItBack() throws Exception {
		// ASCII is expected without a mark, while the other three start with U+FEFF encoded in the
		// same charset, so UTF-16LE begins with FF FE and UTF-16BE with FE FF.
		for(String enc: new String[] {"ASCII", "UTF-8", "UTF-16LE", "UTF-16BE"}) {
			File f=new File(dir, enc+".txt");
			text("a\nb\n", 0);
			saveAs(menu("Save As"), enc, f);
			String saved=enc.equals("ASCII") ? "a\nb\n" : "\uFEFFa\nb\n";
			assertArrayEquals(saved.getBytes(enc), Files.readAllBytes(f.toPath()), enc);
			click(menu("Open"));
			answer("Open", f);
			assertTrue(answer("Character Encoding", enc).contains("("+enc+" recommended)"), enc);
			// The mark is not stripped on reading: the area holds U+FEFF ahead of "a\nb\n".
			assertEquals(saved, TextEditor.area.getText());
		}
	}

	@Test
	void confirmOverwriteCancelOrCloseKeepsFileAndOkWritesIt() throws Exception {
		File f=new File(dir, "old.txt");
		Files.write(f.toPath(), "old".getBytes("US-ASCII"));
		text("new", 0);
		saveAsTo(menu("Save As"), "ASCII", f);
		assertTrue(answer("Confirm Overwrite", "Cancel").contains("Overwrite existing 'old.txt' file?"));
		assertEquals("old", Files.readString(f.toPath()));
		saveAsTo(menu("Save As"), "ASCII", f);
		Window w=window("Confirm Overwrite");
		// Dispatching WINDOW_CLOSING is the X of the dialog, and the empty onEdt after it lets the
		// events this causes finish before noDialog is checked.
		onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));//closed with its X
		onEdt(() -> {});
		assertTrue(noDialog());
		assertEquals("old", Files.readString(f.toPath()));
		saveAsTo(menu("Save As"), "ASCII", f);
		answer("Confirm Overwrite", "OK");
		answer("File Saved", "OK");
		assertEquals("new", Files.readString(f.toPath()));
	}

	@Test
	void cancelInTheEncodingDialogOpensAndWritesNothing() throws Exception {
		File f=new File(dir, "first.txt"), g=new File(dir, "second.txt");
		Files.write(g.toPath(), "second".getBytes("US-ASCII"));
		text("first", 0);
		saveAs(menu("Save As"), "ASCII", f);
		click(menu("Open"));
		answer("Open", g);
		answer("Character Encoding", "Cancel");//Open: first.txt stays the open file
		assertEquals("Text Editor - first.txt", title());
		text("first again", 0);
		// The file is now named, so Save writes first.txt without any dialog.
		click(menu("Save"));
		assertTrue(noDialog());
		assertEquals("first again", Files.readString(f.toPath()));
		// Cancelling the encoding dialog during Open left second.txt unread and also unwritten by
		// the later Save.
		assertEquals("second", Files.readString(g.toPath()));
		click(menu("Save As"));
		answer("Character Encoding", "Cancel");//Save As: no file chooser follows
		assertTrue(noDialog());
	}

	@Test
	void replaceTabsLockEachOtherAndEmptyOkChangesNothing() throws Exception {
		text("abc", 0);
		click(menu("Remove / Replace (All)..."));
		Window w=window("Remove / Replace...");
		JTabbedPane tabs=all(w, JTabbedPane.class).get(0);
		// The fields are taken in the depth-first order of all(): index 0 is the remove field and
		// index 2 the replacement, as also used in TextEditorTest.
		JTextField remove=all(w, JTextField.class).get(0), by=all(w, JTextField.class).get(2);
		onEdt(() -> remove.setText("b"));
		assertFalse(tabs.isEnabledAt(1));
		onEdt(() -> remove.setText(""));
		assertTrue(tabs.isEnabledAt(1));
		onEdt(() -> by.setText("x"));
		assertFalse(tabs.isEnabledAt(0));
		onEdt(() -> by.setText(""));
		assertTrue(tabs.isEnabledAt(0));
		// OK with every field empty must leave "abc" as it was.
		click(find(w, AbstractButton.class, "OK"));
		assertEquals("abc", TextEditor.area.getText());
	}

	@Test
	void fontSizeBelowTwoIsRefusedAndCancelRestores() throws Exception {
		int before=TextEditor.area.getFont().getSize();
		click(menu("Font Size"));
		Window w=window("Font Size");
		// The value 1 is below two, the smallest size this test expects to be accepted.
		onEdt(() -> all(w, JSlider.class).get(0).setValue(1));
		click(find(w, AbstractButton.class, "OK"));
		assertTrue(answer("Error", "OK").startsWith("Invalid font size: 1"));
		assertEquals(before, TextEditor.area.getFont().getSize());
		// After the error the Font Size dialog stays open, so the user can correct the value or
		// cancel.
		assertTrue(w.isShowing());
		click(find(w, AbstractButton.class, "CANCEL"));
		// After CANCEL, TextEditor.groesse holds the same size as before the dialog opened.
		assertEquals(before, TextEditor.groesse);
	}

	@Test
	void symbolCodeThatIsNoNumberInsertsNothing() throws Exception {
		Window w=symbolCode("x1");
		// For "x1" no entry of the symbol list is selected, so OK would have nothing to insert.
		assertNull(all(w, JList.class).get(0).getSelectedValue());
		click(find(w, AbstractButton.class, "CANCEL"));
		assertEquals("[]", TextEditor.area.getText());
	}
}
