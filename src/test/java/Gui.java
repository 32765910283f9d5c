import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the program once, as its user does, and works its windows from the test thread; each test begins with File > New. */
class Gui {
	static TextEditor editor;
	static String warning;

	/**
	 * Runs once for all test classes. main gets its own thread because the warning must be
	 * answered before the main window appears, and the test thread does the answering.
	 */
	static synchronized void start() throws Exception {
		if(editor==null) {
			new Thread(() -> TextEditor.main(new String[0])).start();
			warning=answer("Warning", "OK");
			editor=(TextEditor)window("Text Editor - Untitled1.txt");
		}
	}

	/**
	 * Static, so every test in a class shares one folder and tests pick distinct file names.
	 */
	@TempDir
	static File dir;

	/**
	 * File > New first, so no test inherits the text of the one before.
	 */
	@BeforeEach
	void newText() throws Exception {
		start();
		click(menu("New"));
	}

	static JMenuItem menu(String text) {
		return find(editor.getJMenuBar(), JMenuItem.class, text);
	}

	static AbstractButton toolbar(String text) {
		return find(all(editor, JToolBar.class).get(0), AbstractButton.class, text);
	}

	/**
	 * The popup is read off the menu selection path, so it is element 0 only while it is the open
	 * menu.
	 */
	static JPopupMenu popup() throws Exception {
		onEdt(() -> TextEditor.area.dispatchEvent(new MouseEvent(TextEditor.area, MouseEvent.MOUSE_CLICKED,
				0, 0, 5, 5, 1, false, MouseEvent.BUTTON3)));
		return (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
	}

	static void type(char c) throws Exception {
		// KEY_TYPED events must carry VK_UNDEFINED as key code; KeyEvent rejects any other.
		onEdt(() -> TextEditor.area.dispatchEvent(new KeyEvent(TextEditor.area, KeyEvent.KEY_TYPED,
				0, 0, KeyEvent.VK_UNDEFINED, c)));
	}

	static void text(String s, int caret) throws Exception {
		onEdt(() -> {
			TextEditor.area.setText(s);
			TextEditor.area.setCaretPosition(caret);
		});
	}

	/** Goes the way of Save As through this button up to the file: encoding, then file chooser. */
	static void saveAsTo(AbstractButton b, String encoding, File f) throws Exception {
		click(b);
		answer("Character Encoding", encoding);
		answer("Save", f);
	}

	/** Saves the way of Save As through this button: saveAsTo, then "File Saved" (its message returned). */
	static String saveAs(AbstractButton b, String encoding, File f) throws Exception {
		saveAsTo(b, encoding, f);
		return answer("File Saved", "OK");
	}

	/** Opens Insert > Symbol and types this character code into it with Enter; returns the dialog. */
	static Window symbolCode(String code) throws Exception {
		// The caret sits between the brackets, so an insert shows as "[x]".
		text("[]", 1);
		click(menu("Symbol"));
		Window w=window("Insert Symbol");
		JTextField field=all(w, JTextField.class).get(0);
		onEdt(() -> {
			field.setText(code);
			// Acts as Enter in the code field.
			field.postActionEvent();
		});
		return w;
	}

	static boolean noDialog() {
		return Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof Dialog&&w.isShowing());
	}

	static String title() {
		return editor.getTitle();
	}

	static void onEdt(Runnable r) throws Exception {
		// invokeAndWait throws when called on the EDT, so these helpers are for the test thread
		// only.
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks as the user does: a modal dialog that the click opens is left open for answer(). */
	static void click(AbstractButton b) throws Exception {
		// invokeLater keeps the test thread free when the click opens a modal dialog. doClick(0)
		// skips the pressed-look delay.
		SwingUtilities.invokeLater(() -> b.doClick(0));
		// Returns once the click has finished or has reached its modal dialog, whose own event
		// loop runs this empty task.
		onEdt(() -> {});
	}

	static void until(BooleanSupplier done) throws Exception {
		// Polls up to 500 times 20 ms, about 10 s, then fails.
		for(int i=0; i<500&&!done.getAsBoolean(); i++) Thread.sleep(20);
		assertTrue(done.getAsBoolean());
	}

	/** Waits for the showing window with this title. */
	static Window window(String title) throws Exception {
		Window[] found={null};
		until(() -> {
			for(Window w: Window.getWindows())
				if(w.isShowing()&&title.equals(w instanceof Frame ? ((Frame)w).getTitle() : w instanceof Dialog ? ((Dialog)w).getTitle() : null)) found[0]=w;
			return found[0]!=null;
		});
		return found[0];
	}

	/** Answers the modal dialog with this title: a file chooser takes the File, a choice list the value, else (and for "Cancel") the button of that text. Returns its message. */
	static String answer(String title, Object choice) throws Exception {
		Window w=window(title);
		String[] message={null};
		onEdt(() -> {
			List<JFileChooser> chooser=all(w, JFileChooser.class);
			if(choice instanceof File) {
				// Approving closes the chooser. No message is read, so the result is null.
				chooser.get(0).setSelectedFile((File)choice);
				chooser.get(0).approveSelection();
				return;
			}
			if(chooser.isEmpty()) message[0]=String.valueOf(all(w, JOptionPane.class).get(0).getMessage());
			List<JComboBox> box=all(w, JComboBox.class);
			// A combo box is filled in and confirmed with OK only on an option pane, and never for
			// "Cancel".
			boolean pick=chooser.isEmpty()&&!box.isEmpty()&&!choice.equals("Cancel");
			if(pick) box.get(0).setSelectedItem(choice);
			find(w, AbstractButton.class, pick ? "OK" : (String)choice).doClick(0);
		});
		// The code that showed the dialog goes on after the click above. This waits until it ends
		// or shows its next modal dialog.
		onEdt(() -> {});
		return message[0];
	}

	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found=new ArrayList<>();
		if(type.isInstance(root)) found.add(type.cast(root));
		// A JMenu keeps its items in its popup, not among its own components. The search is depth
		// first and includes root.
		for(Component c: root instanceof JMenu ? ((JMenu)root).getMenuComponents() : root.getComponents())
			if(c instanceof Container) found.addAll(all((Container)c, type));
		return found;
	}

	/**
	 * Returns the first match in search order and throws AssertionError, so the test fails with
	 * the text named.
	 */
	static <T extends AbstractButton> T find(Container root, Class<T> type, String text) {
		for(T b: all(root, type))
			if(text.equals(b.getText())) return b;
		throw new AssertionError("no '"+text+"'");
	}
}
