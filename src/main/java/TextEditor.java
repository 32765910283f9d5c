/*
 * A single-window Swing plain-text editor: menus, a hidden toolbar and a right-click popup all
 * send their events to this one object, which edits a single JTextArea whose document changes feed
 * an UndoManager. actionPerformed dispatches on the event source and, after every action,
 * reapplies the shared static font name, style, size and color to the text area. itemStateChanged
 * keeps the bold, italic and line-wrap toggles of the menu, toolbar and popup in step. Opening and
 * saving go through a chosen character encoding; save() writes the text and then prepends a
 * byte-order mark when detectEncoding does not find the expected one. A '*' appended to the window
 * title marks unsaved changes, and windowClosing reads that marker to decide whether to offer a
 * save before exiting.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

/**
 * Every control registers this instance as its listener, and the handlers tell controls apart by
 * comparing e.getSource() with fields, so any control that must react needs its own field and its
 * own branch.
 */
public class TextEditor extends JFrame implements ActionListener, ItemListener, MouseListener, UndoableEditListener, KeyListener, WindowListener{
	
	/**
	 * Builds the frame, then sizes, places and shows it; DO_NOTHING_ON_CLOSE stops the close
	 * button from closing the window by itself, so quitting is decided in windowClosing.
	 */
	public static void main(String args[]) {
		TextEditor f=new TextEditor();
		f.setSize(720,500);
		f.setResizable(true);
		f.setLocation(10,10);
		f.setVisible(true);
		f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}
	
	private JScrollPane jsp;	
	private JToolBar tb;
	private JPopupMenu popup;
	private JButton tbSave, tbOpen, tbFontColor, tbFontSize, tbFont, tbDate, tbSymbol, tbnewFile;
	/**
	 * Public and static so code outside this instance can reach the one text area; it is assigned
	 * in the constructor and stays null until a TextEditor exists.
	 */
	public static JTextArea area;
	private JMenuItem close, open, saveAs, fs, more, size, moreFonts, pfonts, pFontSize, 
	  pFontColor, date, pDate, symbol, pSymbol, replace, preplace, selectAll, pselectAll, newFile,
	  cut, copy, paste, pcut, pcopy, ppaste, undo2, pundo2, redo, predo, help, about;
	private static JMenuItem save;
	private JCheckBoxMenuItem bold, italic, vtb, pBold, pItalic, linewrap, plinewrap;
	private ButtonGroup colorGroup, sizeGroup, fontGroup;
	private JRadioButtonMenuItem serif, sansSerif, monospaced, arialBlack, black, red, green,
	  blue, yellow;
	/**
	 * Both start hidden, and actionPerformed hides them again whenever a fixed font or color is
	 * picked.
	 */
	public static JRadioButtonMenuItem otherColor, otherFont;
	/**
	 * style is a Font style bit mask rebuilt in itemStateChanged, and groesse is the point size
	 * passed to every new Font; both are read each time the area's font is rebuilt.
	 */
	public static int style=Font.PLAIN, groesse=12, lastGroesse=12;
	/**
	 * font and clr are the current face name and text color; actionPerformed writes them and
	 * reapplies them to the area at the end of every action.
	 */
	public static String font="SansSerif";
	public static Color clr=Color.black;
	private JCheckBox tbBold, tbItalic;
	private JComboBox tbFonts;
	private String dateString;
	/**
	 * Raised by New and shown only in the window title, so the second new document is titled
	 * Untitled2.txt.
	 */
	private int counter=1;
	/**
	 * Target of Save; it starts as Untitled.txt, which the save chooser preselects, and it is
	 * written without a dialog only once fileNamed is true.
	 */
	private static File file=new File("Untitled.txt");
	public static String newline=System.getProperty("line.separator");
	//Undo-Manager
	private UndoManager undo=new UndoManager();
	/**
	 * The text area's document; the constructor registers this object on it so every edit reaches
	 * undoableEditHappened.
	 */
	private Document doc;
	/**
	 * Public static flag; when it is true, the next windowActivated appends the '*' and clears it.
	 */
	public static boolean readyToShowSternchen=false;
	/**
	 * True after a successful dialog save or an open; it selects the direct-write branch of save()
	 * and is cleared by New and Save As.
	 */
	private boolean fileNamed=false;
	/**
	 * Charset name used for reading and writing; the initial value is never used to write, because
	 * the direct-save branch needs fileNamed, and both ways of setting fileNamed assign this field
	 * first.
	 */
	private String codification="Unicode";

	
	public TextEditor() {
		
		//Fenstertitel
			this.setTitle("Text Editor - Untitled"+counter+".txt");
		
		//Icon
			ClassLoader cl=this.getClass().getClassLoader(); 
			// The icon is looked up at the root of the class path through the class loader.
			this.setIconImage(new ImageIcon(cl.getResource("TextEditorIcon.png")).getImage());
			
		//Look and Feel		
			try {
				// The system look and feel is installed first, and updateComponentTreeUI then
				// restyles the components that already exist; any failure only beeps and reports,
				// and startup goes on with the default look.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				SwingUtilities.updateComponentTreeUI(this);
			}
			catch (Exception e) {
				Toolkit.getDefaultToolkit().beep();
				System.err.println("Error whlie loading 'Look and Feel'"+newline
						+"Program will start with default Look and Feel."+newline+e);
				JOptionPane.showMessageDialog(this, "Error whlie loading 'Look and Feel'"
						+newline+"Program will start with default Look and Feel."+newline+e
						,"Error", JOptionPane.ERROR_MESSAGE);
			}
			// Shown on every start, before the frame is visible, with the frame as its parent.
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, "This Program only opens and"+newline
					+"saves text files without format."+newline+"(*.txt,*.html,*.htm,*.java,*.~ava...)"
					, "Warning", JOptionPane.WARNING_MESSAGE);
			
		//Panel
			JPanel p=new JPanel();
			//Setze LayoutManager des Panels auf BorderLayout
			p.setLayout(new BorderLayout());
			//Füge Panel zum Fenster hinzu
			this.add(p, BorderLayout.CENTER);
			
		// ############################## Menüleiste ##############################
			JMenuBar mb=new JMenuBar();
			this.setJMenuBar(mb);
			// ############################## Datei ##############################
				JMenu file=new JMenu("File");
				// Inside this constructor the local menu called file hides the static File field
				// of the same name, so file here means the menu.
				file.setMnemonic('F');
				mb.add(file);
				
				//Neu
				newFile=new JMenuItem("New");
				newFile.setMnemonic('w');
				newFile.addActionListener(this);
				newFile.setToolTipText("New File");
				file.add(newFile);
				
				//Öffnen
				open=new JMenuItem("Open");
				open.setMnemonic('O');
				open.addActionListener(this);
				open.setToolTipText("Open File");
				file.add(open);
				
				//Speichern
				save=new JMenuItem("Save");
				save.setMnemonic('v');
				save.addActionListener(this);
				save.setToolTipText("Save File");
				file.add(save);
				
				//Speichern unter...
				saveAs=new JMenuItem("Save As");
				saveAs.setMnemonic('S');
				saveAs.addActionListener(this);
				saveAs.setToolTipText("Save File As");
				file.add(saveAs);
				
				//Schließen
				close=new JMenuItem("Close");
				close.setMnemonic('C');
				close.addActionListener(this);
				close.setToolTipText("Exit Program");
				file.addSeparator();
				file.add(close);
			
			// ############################## Bearbeiten ##############################
				JMenu edit=new JMenu("Edit");
				edit.setMnemonic('E');
				mb.add(edit);
				
				//Rückgängig (undo)
				undo2=new JMenuItem("Undo");
				undo2.addActionListener(this);
				edit.add(undo2);
				
				//Wiederherstellen (redo)				
				redo=new JMenuItem("Redo");
				redo.addActionListener(this);
				edit.add(redo);
				
				//Ausschneiden (cut)
				cut=new JMenuItem(new DefaultEditorKit.CutAction());
				// CutAction, and the Copy and Paste actions below, act on whichever text component
				// has focus, so these items get no listener; setText only replaces the action's
				// default label.
				cut.setText("Cut");
				edit.addSeparator();
				edit.add(cut);
				
				//Kopieren (copy)
				copy=new JMenuItem(new DefaultEditorKit.CopyAction());
				copy.setText("Copy");
				edit.add(copy);
				
				//Einfügen (paste)
				paste=new JMenuItem(new DefaultEditorKit.PasteAction());
				paste.setText("Paste");
				edit.add(paste);
				
				//Alles markieren (selectAll)
				selectAll=new JMenuItem("Select All");
				selectAll.setMnemonic('l');
				selectAll.addActionListener(this);
				edit.addSeparator();
				edit.add(selectAll);
				
				//Suchen und Ersetzen (search and replace)
				replace=new JMenuItem("Remove / Replace (All)...");
				replace.setMnemonic('v');
				replace.addActionListener(this);
				edit.addSeparator();
				edit.add(replace);
				
				//Schriftart
				JMenu fonts=new JMenu("Text Type");
				edit.addSeparator();//Trennstrich
				edit.add(fonts);
				
				fontGroup=new ButtonGroup();//Schriftarten-Gruppe
				sansSerif=new JRadioButtonMenuItem("SansSerif");
				// Preselected to match the initial value of the font field.
				sansSerif.setSelected(true);//Default
				sansSerif.addActionListener(this);
				fontGroup.add(sansSerif);
				fonts.add(sansSerif);
				
				serif=new JRadioButtonMenuItem("Serif");
				serif.addActionListener(this);
				fontGroup.add(serif);
				fonts.add(serif);
				
				monospaced=new JRadioButtonMenuItem("Monospaced");
				monospaced.addActionListener(this);
				fontGroup.add(monospaced);
				fonts.add(monospaced);
				
				arialBlack=new JRadioButtonMenuItem("Arial Black");
				arialBlack.addActionListener(this);
				fontGroup.add(arialBlack);
				fonts.add(arialBlack);
				
				// Hidden and given no action listener; each fixed font choice in actionPerformed
				// hides it again.
				otherFont=new JRadioButtonMenuItem("Other Font...");//Andere Schriftart
				fontGroup.add(otherFont);
				fonts.add(otherFont);
				otherFont.setVisible(false);
				
				//Andere Schriftarten
				moreFonts=new JMenuItem("More Fonts...");
				moreFonts.addActionListener(this);
				fonts.addSeparator();
				fonts.add(moreFonts);
				
				//Fett
				bold=new JCheckBoxMenuItem("Bold");
				// An item listener rather than an action listener, so state changes made in code
				// by the toolbar and popup branches of itemStateChanged also reach the handler.
				bold.addItemListener(this);
				fonts.addSeparator();
				fonts.add(bold);
				
				//Kursiv
				italic=new JCheckBoxMenuItem("Italic");
				italic.addItemListener(this);
				fonts.add(italic);
				
			//Schriftfarbe
				JMenu color=new JMenu("Text Color");
				edit.add(color);
				
				colorGroup=new ButtonGroup();//Farb-Gruppe
				black=new JRadioButtonMenuItem("Black");
				// Preselected to match the initial value of clr.
				black.setSelected(true);//Default
				black.addActionListener(this);
				colorGroup.add(black);
				color.add(black);
				
				red=new JRadioButtonMenuItem("Red");
				red.addActionListener(this);
				colorGroup.add(red);
				color.add(red);
				
				green=new JRadioButtonMenuItem("Green");
				green.addActionListener(this);
				colorGroup.add(green);
				color.add(green);
				
				blue=new JRadioButtonMenuItem("Blue");
				blue.addActionListener(this);
				colorGroup.add(blue);
				color.add(blue);
				
				yellow=new JRadioButtonMenuItem("Yellow");
				yellow.addActionListener(this);
				colorGroup.add(yellow);
				color.add(yellow);
				
				otherColor=new JRadioButtonMenuItem("Other Color...");//andere Farbe
				otherColor.addActionListener(this);
				colorGroup.add(otherColor);
				color.add(otherColor);
				otherColor.setVisible(false);
				
				more=new JMenuItem("More Colors...");
				more.setMnemonic('C');
				more.addActionListener(this);
				color.addSeparator();
				color.add(more);
				
			//Schriftgröße
				size=new JMenuItem("Font Size");
				size.setMnemonic('i');
				size.addActionListener(this);
				edit.add(size);
				
			//Zeilenumbruch
				linewrap=new JCheckBoxMenuItem("Line wrap");
				linewrap.setSelected(false);
				linewrap.addItemListener(this);
				linewrap.setMnemonic('p');
				edit.addSeparator();
				edit.add(linewrap);
				
		// ############################## Einfügen ##############################
			JMenu insert=new JMenu("Insert");
			insert.setMnemonic('r');
			mb.add(insert);
			
			//Datum und Uhrzeit
			date=new JMenuItem("Date and Time");
			date.addActionListener(this);
			insert.add(date);
			
			//Symbol
			symbol=new JMenuItem("Symbol");
			symbol.addActionListener(this);
			insert.add(symbol);
			
		// ############################## Ansicht ##############################
			JMenu view=new JMenu("View");
			view.setMnemonic('V');
			mb.add(view);
			
			//Vorlagenleiste
			vtb=new JCheckBoxMenuItem("Toolbar");
			// Starts unchecked to match the toolbar, which is hidden below; itemStateChanged ties
			// the toolbar's visibility to this item.
			vtb.setSelected(false);
			vtb.setToolTipText("Show Toolbar");
			vtb.addItemListener(this);
			view.add(vtb);
			
		//###################### Help ##############################
			JMenu helpmenu=new JMenu("Help");
			helpmenu.setMnemonic('H');
			mb.add(helpmenu);
			
			//Hilfe
			help=new JMenuItem("HTML Help (Not yet completed)");
			// Disabled, so its branch in actionPerformed cannot be reached from this menu.
			help.setEnabled(false);
			help.addActionListener(this);
			helpmenu.add(help);
			
			//About
			about=new JMenuItem("About TextEditor...");
			about.addActionListener(this);
			helpmenu.add(about);
			
			
		// ############################## Vorlagenleiste ##############################
			tb=new JToolBar();
			
			//Neu
			tbnewFile=new JButton("New");
			tbnewFile.setMnemonic('w');
			tbnewFile.addActionListener(this);
			tbnewFile.setToolTipText("New File");
			tb.add(tbnewFile);
			
			//Speichern
			tbSave=new JButton("Save");
			tbSave.setMnemonic('S');
			tbSave.addActionListener(this);
			tbSave.setToolTipText("Save File");
			tb.add(tbSave);
			
			//Öffnen
			tbOpen=new JButton("Open");
			tbOpen.setMnemonic('O');
			tbOpen.setToolTipText("Open File");
			tbOpen.addActionListener(this);
			tb.add(tbOpen);
			
			tb.addSeparator();//Trennstrich
			tb.addSeparator();
			
			//Schriftstil
			tbFont=new JButton("Font");
			tbFont.setMnemonic('n');
			tbFont.setToolTipText("Change Font");
			tbFont.addActionListener(this);
			tb.add(tbFont);
			
			//Schriftfarbe
			tbFontColor=new JButton("Font Color");
			tbFontColor.setMnemonic('C');
			tbFontColor.setToolTipText("Change Font Color");
			tbFontColor.addActionListener(this);
			tb.add(tbFontColor);
			
			//Schriftgröße
			tbFontSize=new JButton("Font Size");
			tbFontSize.setMnemonic('i');
			tbFontSize.setToolTipText("Change Font Size");
			tbFontSize.addActionListener(this);
			tb.add(tbFontSize);
			
			//Fett
			tbBold=new JCheckBox("Bold");
			tbBold.setMnemonic('B');
			tbBold.addItemListener(this);
			tb.addSeparator();
			tb.addSeparator();
			tb.add(tbBold);
			
			//Kursiv
			tbItalic=new JCheckBox("Italic");
			tbItalic.setMnemonic('t');
			tbItalic.addItemListener(this);
			tb.add(tbItalic);
			
			//Datum und Uhrzeit einfügen
			tbDate=new JButton("Insert date and time");
			tbDate.setMnemonic('a');
			tbDate.addActionListener(this);
			tb.addSeparator();
			tb.addSeparator();
			tb.add(tbDate);
			
			//Symbol einfügen
			tbSymbol=new JButton("Insert symbol");
			tbSymbol.setMnemonic('y');
			tbSymbol.addActionListener(this);
			tb.add(tbSymbol);
			
			// The toolbar sits under the scroll pane in the panel's south area and stays hidden
			// until the View > Toolbar item is checked.
			p.add(tb, BorderLayout.SOUTH);
			tb.setVisible(false);//Solange bis es angezeigt werden soll
			
		// ############################## Popup-Menü ##############################
			popup=new JPopupMenu();
			
			//Rückgängig
			pundo2=new JMenuItem("Undo");
			pundo2.addActionListener(this);
			popup.add(pundo2);
			
			//Wiederherstellen
			predo=new JMenuItem("Redo");
			predo.addActionListener(this);
			popup.add(predo);
			
			//Ausschneiden
			pcut=new JMenuItem(new DefaultEditorKit.CutAction());
			pcut.setText("Cut");
			popup.addSeparator();
			popup.add(pcut);
			
			//Kopieren
			pcopy=new JMenuItem(new DefaultEditorKit.CopyAction());
			pcopy.setText("Copy");
			popup.add(pcopy);
			
			//Einfügen
			ppaste=new JMenuItem(new DefaultEditorKit.PasteAction());
			ppaste.setText("Paste");
			popup.add(ppaste);
			
			//Alles markieren
			popup.addSeparator();
			pselectAll=new JMenuItem("Select All");
			pselectAll.addActionListener(this);
			popup.add(pselectAll);
			
			//Fett
			pBold=new JCheckBoxMenuItem("Bold");
			pBold.addItemListener(this);
			popup.addSeparator();
			popup.add(pBold);
			
			//Kursiv
			pItalic=new JCheckBoxMenuItem("Italic");
			pItalic.addItemListener(this);
			popup.add(pItalic);
			
			//Schriftstil
			pfonts=new JMenuItem("Font");
			pfonts.addActionListener(this);
			popup.addSeparator();
			popup.add(pfonts);
			
			//Schriftgröße
			pFontSize=new JMenuItem("Font Size");
			pFontSize.addActionListener(this);
			popup.add(pFontSize);
			
			//Sriftfarbe
			pFontColor=new JMenuItem("Font Color");
			pFontColor.addActionListener(this);
			popup.add(pFontColor);
			
			//Datum und Uhrzeit einfügen
			pDate=new JMenuItem("Insert date and time");
			pDate.addActionListener(this);
			popup.addSeparator();
			popup.add(pDate);
			
			//Symbol einfügen
			pSymbol=new JMenuItem("Insert symbol");
			pSymbol.addActionListener(this);
			popup.add(pSymbol);
			
			//Suchen und Ersetzen
			preplace=new JMenuItem("Remove / Replace (All)...");
			preplace.addActionListener(this);
			popup.addSeparator();
			popup.add(preplace);
			
			//Zeilenumbruch
			plinewrap=new JCheckBoxMenuItem("Line wrap");
			plinewrap.setSelected(linewrap.isSelected());
			plinewrap.addItemListener(this);
			plinewrap.setMnemonic('p');
			popup.addSeparator();
			popup.add(plinewrap);
			
			//TextArea
			area=new JTextArea();
			area.setLineWrap(false);
			// The area starts with the shared font fields, SansSerif, plain and 12 points.
			area.setFont(new Font(font,style,groesse));
			area.addMouseListener(this);
			area.addKeyListener(this);
			area.setForeground(clr);
			jsp=new JScrollPane(area);
			p.add(jsp);
			
			//UndoManager
			doc=area.getDocument();
			// Each insertion or removal in the document becomes one undoable edit held by the undo
			// manager.
			doc.addUndoableEditListener(this);
			
			//WindowListener
			this.addWindowListener(this);
			
	}
	
	//*************************************** Speichern ***************************************// 
	public void save() {
		// Once a file has a name and an encoding, it is rewritten at once with no dialogs;
		// otherwise the else branch asks for an encoding and a path.
		if(fileNamed==true) {
			try {
				String s=area.getText();
				String[] toprint;
				// JTextArea text uses bare \n breaks. Where the platform separator differs, the
				// text is split on \n and the pieces are rejoined with println, so "a\nb" is
				// written as a, the platform separator, then b; where the separator is already \n,
				// the text is written unchanged as one piece.
				if(newline.equals("\n")==false)
				{
					toprint=s.split("\\n");
				}
				else {
					toprint=new String[]{s};
				}
				// The charset name goes to OutputStreamWriter, so an unknown name throws and ends
				// in the catch below; autoflush is on, and close() below flushes the rest.
				PrintWriter pw=new PrintWriter( new OutputStreamWriter( new FileOutputStream(file), codification), true );
				// println adds the platform separator after every piece except the last, which is
				// printed without one so no extra line break is appended.
				for(int i=0; i<toprint.length; i++) {
					if(i<toprint.length-1) {
						pw.println(toprint[i]);
					}
					else {
						pw.print(toprint[i]);
					}
				}
				pw.close();
				// Each of the three Unicode choices gets the mark that detectEncoding pairs with
				// the same name; ASCII gets null, which addByteOrderMarkToFile ignores.
				byte[] bom;
				if(codification.equals("UTF-8"))
					bom = new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };
				else if(codification.equals("UTF-16BE"))
					bom = new byte[] { (byte) 0xfe, (byte) 0xff };
				else if(codification.equals("UTF-16LE"))
					bom = new byte[] { (byte) 0xff, (byte) 0xfe };
				else
					bom=null;
				// The finished file is read back on a new stream, and the mark is prepended only
				// when its first bytes do not already give the chosen encoding, so a file that
				// already starts with it does not get a second one.
				if(codification.equals(detectEncoding(new FileInputStream(file)))==false)
					addByteOrderMarkToFile(file, bom);
				
				// Resetting the title drops any '*', which windowClosing takes as proof that the
				// save succeeded.
				setTitle("Text Editor - "+file.getName());
			}
			catch(Exception exc) {
				Toolkit.getDefaultToolkit().beep();
				System.err.println("\n"+exc);
				JOptionPane.showMessageDialog(this, "Error: "+exc, "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		else {
			// Cancelling returns null and leaves at once, with nothing written.
			String[] options = { "ASCII", "UTF-8", "UTF-16LE", "UTF-16BE" };
			codification = (String) JOptionPane.showInputDialog(this, "File Encoding: (UTF-8 recommended)"+"\n",
					"Character Encoding", JOptionPane.QUESTION_MESSAGE, null, options, "UTF-8");
			if(codification==null)//Abbrechen gedrückt
				return;
			// The chooser opens in the working directory with the current file preselected.
			JFileChooser save=new JFileChooser(".");
			save.setSelectedFile(file);
			// The text is split the same way as in the direct-save branch before the dialog
			// appears.
			String s=area.getText();//Text als String
			String[] toprint;//Pro Zeile ein Feld
			
			if(newline.equals("\n")==false)
			{
				toprint=s.split("\\n");
			}
			else
			{
				toprint=new String[]{s};
			}
			
			int aktion=save.showSaveDialog(this);//Für Speichern
			
			if(aktion==JFileChooser.APPROVE_OPTION) {//Falls Speichern akzeptiert wurde
				file=save.getSelectedFile();
				// An existing file is replaced only after OK; Cancel writes nothing and leaves
				// fileNamed false, so the next Save asks again.
				if(file.exists()==true) {//Falls das File existiert
					Toolkit.getDefaultToolkit().beep();
					int response=JOptionPane.showConfirmDialog(this, 
							"Overwrite existing '"+save.getSelectedFile().getName()+"' file?", "Confirm Overwrite", 
							JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					if(response==JOptionPane.OK_OPTION){//Falls OK gedrückt wurde
						try {
							PrintWriter pw=new PrintWriter( new OutputStreamWriter( new FileOutputStream(file), codification), true );
							for(int i=0; i<toprint.length; i++) {//Pro Feld wird ein Zeilenumbruch durchgeführt
								if(i<toprint.length-1) {//PrintLn

									pw.println(toprint[i]);
								}
								else {//Print
									pw.print(toprint[i]);
								}
							}
							pw.close();
							byte[] bom;
							if(codification.equals("UTF-8"))
								bom = new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };
							else if(codification.equals("UTF-16BE"))
								bom = new byte[] { (byte) 0xfe, (byte) 0xff };
							else if(codification.equals("UTF-16LE"))
								bom = new byte[] { (byte) 0xff, (byte) 0xfe };
							else
								bom=null;
							if(codification.equals(detectEncoding(new FileInputStream(file)))==false)
								addByteOrderMarkToFile(file, bom);
							
							setTitle("Text Editor - "+file.getName());
							Toolkit.getDefaultToolkit().beep();
							JOptionPane.showMessageDialog(this, "File Saved"
									+newline+"Name: "+file.getName()+newline+"Path: "+file.getPath(), 
									"File Saved", JOptionPane.INFORMATION_MESSAGE);
							// Set only after a complete write, so later Saves skip the dialogs and
							// reuse this file and encoding.
							fileNamed=true;
						}
						catch(Exception exc) {
							Toolkit.getDefaultToolkit().beep();
							System.err.println("\n"+exc);
							JOptionPane.showMessageDialog(this, "Error: "+exc, "Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
				else {//Wenn File nicht existiert
					// A new file is written with the same steps as the overwrite branch, without
					// the confirmation.
					try {//Dateischreiben
						PrintWriter pw=new PrintWriter( new OutputStreamWriter( new FileOutputStream(file), codification), true );
						for(int i=0; i<toprint.length; i++) {//Pro Feld wird ein Zeilenumbruch durchgeführt
							if(i<toprint.length-1) {//PrintLn
								pw.println(toprint[i]);
							}
							else {//Print
								pw.print(toprint[i]);
							}
						}
						pw.close();
						byte[] bom;
						if(codification.equals("UTF-8"))
							bom = new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };
						else if(codification.equals("UTF-16BE"))
							bom = new byte[] { (byte) 0xfe, (byte) 0xff };
						else if(codification.equals("UTF-16LE"))
							bom = new byte[] { (byte) 0xff, (byte) 0xfe };
						else
							bom=null;
						if(codification.equals(detectEncoding(new FileInputStream(file)))==false)
							addByteOrderMarkToFile(file, bom);
						
						setTitle("Text Editor - "+file.getName());
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(this, "File Saved"
								+newline+"Name: "+file.getName()+newline+"Path: "+file.getPath(), 
								"File Saved", JOptionPane.INFORMATION_MESSAGE);
						fileNamed=true;
					}
					catch(Exception exc) {//Falls Fehler auftritt
						Toolkit.getDefaultToolkit().beep();
						System.err.println("\n"+exc);
						JOptionPane.showMessageDialog(this, "Error: "+exc, "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
	}
	
	/**
	 * Reads up to four bytes and matches the leading ones against the three known marks, testing
	 * the UTF-8 pattern first; anything else, including a file shorter than its mark, counts as
	 * ASCII. The stream passed in is read from but not closed here.
	 */
	private String detectEncoding(InputStream in) throws IOException {
		String encoding;
		byte[] bom = new byte[4];
		// A short or empty file fills fewer slots; the rest keep their default values, so a
		// one-byte file cannot match any two-byte pattern and is reported as ASCII.
		in.read(bom, 0, bom.length);
		if ((bom[0] == (byte) 0xef) && (bom[1] == (byte) 0xbb) && (bom[2] == (byte) 0xbf) )
			encoding = "UTF-8";
		else if ((bom[0] == (byte) 0xfe) && (bom[1] == (byte) 0xff))
			encoding = "UTF-16BE";
		else if ((bom[0] == (byte) 0xff) && (bom[1] == (byte) 0xfe))
			encoding = "UTF-16LE";
		else
			encoding = "ASCII";
		return encoding;
	}
	
	/**
	 * Puts bom in front of the current file content by reading the whole file into memory and
	 * writing it back with the mark first; a null mark leaves the file untouched.
	 */
	public void addByteOrderMarkToFile(File file, byte[] bom) throws IOException {
		if(bom==null)//if no BOM is needed (e.g. ASCII), nothing happens
		{
			return;
		}
		else {
			// The buffer is sized from the file length cast to int, so the whole content must fit
			// in one array.
			byte[] fileContent = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			in.read(fileContent);
			in.close();
			
			// Opening the output stream truncates the file, which is why its content was read into
			// memory first.
			FileOutputStream out = new FileOutputStream(file);
			out.write(bom);
			out.write(fileContent);
			out.flush();
			out.close();
		}
	}
	
	//*************************************** ActionEvent ***************************************//
	public void actionPerformed(ActionEvent e) {
		// One branch per control or control group, compared by identity; at most one branch runs,
		// and the font and color lines after the chain run for every action.
		if(e.getSource()==sansSerif) {//Schriftart: Sans-Serif
			font="SansSerif";
			otherFont.setVisible(false);
		}
		else if(e.getSource()==serif) {//Schriftart: Serif
			font="Serif";
			otherFont.setVisible(false);
		}
		else if(e.getSource()==monospaced) {//Schriftart: Monospaced
			font="Monospaced";
			otherFont.setVisible(false);
		}
		else if(e.getSource()==black) {//Schriftfarbe: Schwarz
			clr=Color.black;
			otherColor.setVisible(false);
		}
		else if(e.getSource()==green) {//Schriftfarbe: Grün
			clr=Color.green;
			otherColor.setVisible(false);
		}
		else if(e.getSource()==blue) {//Schriftfarbe: Blau
			clr=Color.blue;
			otherColor.setVisible(false);
		}
		else if(e.getSource()==red) {//Schriftfarbe: Rot
			clr=Color.red;
			otherColor.setVisible(false);
		}
		else if(e.getSource()==yellow) {//Schriftfarbe: Gelb
			clr=Color.yellow;
			otherColor.setVisible(false);
		}
		else if(e.getSource()==close) {//Menüfenster=>Schließen
			// Exits at once; the unsaved-changes prompt is only in windowClosing.
			System.exit(0);
		}
		else if(e.getSource()==more||e.getSource()==tbFontColor||e.getSource()==pFontColor) {//Schriftfarben-Dialog öffnen
			// The menu entry, the toolbar button and the popup item share one branch, as do the
			// font size, font and symbol groups below.
			SelectColor.erzeugen();
		}
		else if(e.getSource()==size||e.getSource()==tbFontSize||e.getSource()==pFontSize) {//Dialog für Schriftgröße öffnen
			FontSize.erzeugen();
		}
		else if(e.getSource()==arialBlack) {//Schriftart: Arial Black
			font="Arial Black";
			otherFont.setVisible(false);
		}
		else if(e.getSource()==moreFonts||e.getSource()==tbFont||e.getSource()==pfonts) {//Dialog für andere Schriftarten
			FontDialog.erzeugen();
		}
		else if(e.getSource()==date||e.getSource()==pDate||e.getSource()==tbDate) {//Datum und Uhrzeit einfügen
			// Builds day/month/year - hour:minute:second; Calendar.MONTH counts from zero, hence
			// the +1, and no field is zero-padded, so a month index of 2 prints as 3 and a time of
			// 9:05:07 prints as 9:5:7.
			GregorianCalendar gc=new GregorianCalendar();
			dateString=gc.get(Calendar.DAY_OF_MONTH)+"/"+(gc.get(Calendar.MONTH)+1)
			  +"/"+gc.get(Calendar.YEAR)+" - "+gc.get(Calendar.HOUR_OF_DAY)+":"+gc.get(Calendar.MINUTE)
			  +":"+gc.get(Calendar.SECOND);
			// The stamp goes in at the caret; since this insertion does not pass through keyTyped,
			// showSternchen marks the change here.
			int i=area.getCaretPosition();
			area.insert(dateString,i);
			showSternchen();
		}
		else if(e.getSource()==symbol||e.getSource()==pSymbol||e.getSource()==tbSymbol) {//Symbol öffnen
			SymbolDialog.erzeugen();
		}
		else if(e.getSource()==replace||e.getSource()==preplace) {//Suchen und Ersetzen
			ReplaceDialog.erzeugen();
		}
		else if(e.getSource()==open||e.getSource()==tbOpen) {//Öffnen
			JFileChooser open=new JFileChooser(".");
			int aktion=open.showOpenDialog(this);
			// A cancelled chooser gives null, and the branch then does nothing.
			File selected=aktion==JFileChooser.APPROVE_OPTION ? open.getSelectedFile() : null;
			if(selected!=null) {
				try {
					String[] options = { "ASCII", "UTF-8", "UTF-16LE", "UTF-16BE" };
					// The detected encoding is named as the recommendation and preselected; each
					// detectEncoding call reads a new stream of the file.
					String auswahl = (String) JOptionPane.showInputDialog(this, "File Open Encoding: ("+detectEncoding(new FileInputStream(selected))+" recommended)"+"\n",
							"Character Encoding", JOptionPane.QUESTION_MESSAGE, null, options, detectEncoding(new FileInputStream(selected)));
					// Cancelling here returns before file or codification change, so the document
					// already open keeps its name and encoding.
					if(auswahl==null)//Abbrechen gedrückt: die bisherige Datei bleibt offen
						return;
					file=selected;
					codification=auswahl;
					String s="";
					// The file is decoded with the chosen charset one char at a time and gathered
					// into a string, then the stream is closed after the text is placed.
					InputStreamReader reader = new InputStreamReader(new FileInputStream(file), codification);//Füge Text in TextArea ein
					int c;
					while ((c = reader.read()) != -1) {
						s=s+(char)c;
					}
					// Clearing and appending both go through the document, so each is recorded by
					// the undo manager as an edit.
					area.setText("");
					area.append(s);
					reader.close();
					// The new title carries no '*', so freshly opened text counts as saved.
					setTitle("Text Editor - "+open.getSelectedFile().getName());
					fileNamed=true;
				}
				catch(IOException err) {
					Toolkit.getDefaultToolkit().beep();
					System.err.println("Error: "+err);
					JOptionPane.showMessageDialog(this, "Error: "+err, "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		else if(e.getSource()==selectAll||e.getSource()==pselectAll) {//Alles markieren
			area.selectAll();
		}
		else if(e.getSource()==newFile||e.getSource()==tbnewFile) {//Neue Datei erzeugen
			// Resets to an unnamed, empty document: the title takes the next counter value, file
			// returns to the default name and fileNamed is cleared so the next Save asks for an
			// encoding and a path.
			counter++;
			setTitle("Text Editor - Untitled"+counter+".txt");
			fileNamed=false;
			file=new File("Untitled.txt");
			area.setText("");
			// Discarding the edits stops Undo from bringing back the previous document's text.
			undo.discardAllEdits();
		}
		else if(e.getSource()==saveAs) {//Speichern unter
			// Clearing fileNamed sends save() down its dialog branch even for a file that already
			// has a name.
			fileNamed=false;
			save();
		}
		else if(e.getSource()==undo2||e.getSource()==pundo2) {//Rückgängig (Undo)
			try {
				// UndoManager throws CannotUndoException when there is nothing to undo; it is
				// caught so an empty history only beeps. Redo below works the same way.
				undo.undo();
			}
			catch(Exception ex) {
				Toolkit.getDefaultToolkit().beep();
				System.err.println("Can'nt undo."+newline+"Error: "+ex);
			}
		}
		else if(e.getSource()==redo||e.getSource()==predo) {//Wiederherstellen (Redo)
			try {
				undo.redo();
			}
			catch(Exception ex) {
				Toolkit.getDefaultToolkit().beep();
				System.err.println("Can't redo"+newline+"Error: "+ex);
			}
		}
		else if(e.getSource()==help) {//HTML Hilfe
			Help.erzeugen();
		}
		else if(e.getSource()==save||e.getSource()==tbSave) {//Speichern
			save();
		}
		else if(e.getSource()==about) {//AboutDialog
			AboutDialog.erzeugen();
		}
		// Runs after every action, including the file and edit actions, so a font or color picked
		// in a radio branch above takes effect here.
		area.setFont(new Font(font,style,groesse));
		area.setForeground(clr);
	}
	
	//*************************************** Key ***************************************//
    public void keyTyped(KeyEvent e) {
		// Only keys typed without Ctrl, Alt or Meta count as edits, so shortcuts do not add the
		// '*'.
		if(e.isControlDown()==false&&e.isAltDown()==false&&e.isMetaDown()==false) {
			showSternchen();
		}
	}
	public void keyPressed(KeyEvent e) {
		// Ctrl+Z and Ctrl+Y call the same undo manager as the Undo and Redo menu items, and an
		// empty history beeps the same way.
		if(e.isControlDown()==true) {
			if(e.getKeyCode()==KeyEvent.VK_Z) {//Strg+Z
				try {
					undo.undo();
				}
				catch(Exception ex) {
					Toolkit.getDefaultToolkit().beep();
					System.err.println("Can't undo"+newline+"Error: "+ex);
				}
			}
			else if(e.getKeyCode()==KeyEvent.VK_Y) {//Strg+Y
				try {
					undo.redo();
				}
				catch(Exception ex) {
					Toolkit.getDefaultToolkit().beep();
					System.err.println("Can't redo"+newline+"Error: "+ex);
				}
			}
		}
	}
	public void keyReleased(KeyEvent e) {
	}
	
	//*************************************** ItemEvent ***************************************//
	public void itemStateChanged(ItemEvent e) {
		// The menu items are the source of truth for style: it restarts at PLAIN and adds BOLD and
		// ITALIC for each checked item, so both checked give PLAIN+BOLD+ITALIC, the combined
		// style; the toolbar and popup copies are then set to match.
		if(e.getSource()==bold||e.getSource()==italic)
		{
			style=Font.PLAIN;
			if(bold.isSelected()==true) {
				style=style+Font.BOLD;
				tbBold.setSelected(true);
				pBold.setState(true);
			}
			else if(bold.isSelected()==false) {
				tbBold.setSelected(false);
				pBold.setState(false);
			}
			if(italic.isSelected()==true) {
				style=style+Font.ITALIC;
				tbItalic.setSelected(true);
				pItalic.setState(true);
			}
			else if(italic.isSelected()==false) {
				tbItalic.setSelected(false);
				pItalic.setState(false);
			}
		}
		else if(e.getSource()==tbBold||e.getSource()==tbItalic) {
			if(tbBold.isSelected()==true) {
				bold.setState(true);
			}
			else if(tbBold.isSelected()==false) {
				bold.setState(false);
			}
			if(tbItalic.isSelected()==true) {
				italic.setState(true);
			}
			else if(tbItalic.isSelected()==false) {
				italic.setState(false);
			}
		}
		else if(e.getSource()==pBold||e.getSource()==pItalic) {
			if(pBold.isSelected()==true) {
				bold.setState(true);
			}
			else if(pBold.isSelected()==false) {
				bold.setState(false);
			}
			if(pItalic.isSelected()==true) {
				italic.setState(true);
			}
			else if(pItalic.isSelected()==false) {
				italic.setState(false);
			}
		}
		// The font is rebuilt on every item event, including the line-wrap and toolbar toggles.
		area.setFont(new Font(font,style,groesse));
		
		// Toolbar visibility is recomputed from the View item on every item event, not only when
		// that item changes.
		if(vtb.isSelected()==true)
		{
			tb.setVisible(true);
		}
		else if(vtb.isSelected()==false) {
			tb.setVisible(false);
		}
		
		// The menu item applies the wrap setting and mirrors it to the popup copy; a popup change
		// only sets the menu item, whose own event then changes the area.
		if(e.getSource()==linewrap) {
			if(linewrap.isSelected()==true) {
				area.setLineWrap(true);
				plinewrap.setSelected(true);
			}
			else if(linewrap.isSelected()==false)
			{
				area.setLineWrap(false);
				plinewrap.setSelected(false);
			}
		}
		else if(e.getSource()==plinewrap) {
			if(plinewrap.isSelected()==true) {
				linewrap.setSelected(true);
			}
			else if(plinewrap.isSelected()==false)
			{
				linewrap.setSelected(false);
			}
		}
	}
	
	public void mouseClicked(MouseEvent e) {
		// Right-clicks on the text area show the popup at the click point inside that area.
		if(e.getButton()==MouseEvent.BUTTON3)//Rechte Maustaste
		{
			//Zeige das Popup-Menü
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	
	//*************************************** UndoEvent ***************************************//
	public void undoableEditHappened(UndoableEditEvent e) {
		// Every document edit is kept, so undo and redo step through them one at a time.
		undo.addEdit(e.getEdit());
	}
	
	//*************************************** Zeige Stern ***************************************//
	public void showSternchen() {
		// Appends the '*' at most once by checking the title for one first.
		if(this.getTitle().lastIndexOf("*")==-1) {//Falls nicht bereits der Stern angezeigt wird
			this.setTitle(this.getTitle()+"*");
		}
	}
	
	//*************************************** WindowEvent ***************************************//
	public void windowActivated(WindowEvent e) {
		// A pending mark is shown the next time the window is activated, and the flag is cleared
		// so it is applied only once.
		if(readyToShowSternchen==true) {//Falls der Stern angezeigt werden darf
			showSternchen();
			readyToShowSternchen=false;
		}
	}
	public void windowDeactivated(WindowEvent e) {
	}
	public void windowIconified(WindowEvent e) {
	}
	public void windowDeiconified(WindowEvent e) {
	}
	public void windowClosed(WindowEvent e) {
	}
	public void windowOpened(WindowEvent e) {
	}
	public void windowClosing(WindowEvent e) {
		// A '*' in the title means unsaved changes; without one the program exits at once.
		if(this.getTitle().lastIndexOf("*")!=-1) {//Falls ein '*' vorhanden ist
			Toolkit.getDefaultToolkit().beep();
			String filename=file.getName();
			String[] options={"Yes", "No", "Cancel"};
			// The three options return 0, 1 and 2, which match YES_OPTION, NO_OPTION and
			// CANCEL_OPTION; Cancel, or closing the dialog, falls through and leaves the window
			// open.
			int n=JOptionPane.showOptionDialog(this,
				    "Save changes to the following file?"+newline
					+filename,
				    "Confirm",
				    JOptionPane.YES_NO_CANCEL_OPTION,
				    JOptionPane.QUESTION_MESSAGE,
				    null,
				    options,
				    options[0]);
			if(n==JOptionPane.NO_OPTION) {//Falls NO gewählt wurde, beende das Programm
				System.exit(0);
			}
			else if(n==JOptionPane.YES_OPTION) {//Falls YES gewählt wurde, speichere und beende dann
				save();
				// save() drops the '*' from the title only after a successful write, so a
				// cancelled dialog or a failed save keeps the program running.
				if(this.getTitle().lastIndexOf("*")==-1)//Nur beenden, wenn gespeichert wurde
					System.exit(0);
			}
		}
		else
		{
			System.exit(0);
		}
	}
}
