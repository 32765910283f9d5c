/*
 * Lets the user pick an installed font family, with a size-40 preview, before applying it to the
 * editor's shared text area. Choosing a list entry, or typing a name in the field and pressing
 * Enter, updates the preview and the pending choice in newFont. Only OK copies that choice to
 * TextEditor.font and rebuilds the area font with the current style and size. Cancel hides the
 * window and leaves the editor unchanged.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FontDialog extends JFrame implements ListSelectionListener,ActionListener{
	private JList<String> fonts;
	private JTextField tf;
	private JButton ok,cancel;
	private JLabel l;

	/**
	 * This is the pending choice. It starts as the current editor font, so OK without a new
	 * selection keeps that font.
	 */
	private String newFont=TextEditor.font;

	private String[] fontNames=GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

	public static void erzeugen(){
		JFrame f=new FontDialog();
		f.setTitle("More Fonts");
		f.setSize(300,320);
		f.setResizable(false);
		f.setLocation(50,50);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

	}
	public FontDialog(){
		ClassLoader cl= getClass().getClassLoader();
		setIconImage(new ImageIcon(cl.getResource("TextEditorIcon.png")).getImage());


		JPanel p3=new JPanel();
		p3.setLayout(new BorderLayout());
		add(p3, BorderLayout.CENTER);
		
		
		fonts=new JList<String>(fontNames);
		fonts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane jsp=new JScrollPane(fonts);
		p3.add(jsp, BorderLayout.CENTER);
		// This preselects and scrolls to the current font before the listener is added, so the
		// call does not fire valueChanged.
		fonts.setSelectedValue(TextEditor.font, true);
		fonts.addListSelectionListener(this);
		
		tf=new JTextField(TextEditor.font);
		tf.addActionListener(this);
		p3.add(tf,BorderLayout.SOUTH);
		
		JPanel p=new JPanel();
		p.setLayout(new BorderLayout());
		add(p, BorderLayout.SOUTH);

		JPanel p1=new JPanel();
		p1.setBorder(BorderFactory.createTitledBorder("Preview"));
		p.add(p1, BorderLayout.CENTER);
		l=new JLabel("Example");
		l.setFont(new Font(TextEditor.font,Font.PLAIN,40));
		p1.add(l);

		JPanel p2=new JPanel();
		p2.setBorder(BorderFactory.createLineBorder(getContentPane().getBackground(),5));
		p.add(p2, BorderLayout.SOUTH);
		ok=new JButton("OK");
		ok.setMnemonic('O');
		ok.addActionListener(this);
		p2.add(ok);
		cancel=new JButton("CANCEL");
		cancel.setMnemonic('C');
		cancel.addActionListener(this);
		p2.add(cancel);
	}
	public void valueChanged(ListSelectionEvent e){
		// An index of -1 means nothing is selected. The field, the preview and newFont then keep
		// their previous values.
		if(fonts.getSelectedIndex()!=-1){
			tf.setText(fonts.getSelectedValue());
			String item=fonts.getSelectedValue();
			l.setFont(new Font(item,Font.PLAIN,40));
			newFont=item;
		}
	}
	public void actionPerformed(ActionEvent e){
		if(e.getSource()==tf){
				// An exact match selects that entry and fires valueChanged, which updates the
				// preview and newFont. An unmatched name clears the selection instead, and
				// valueChanged then sees -1 and changes nothing.
				fonts.setSelectedValue(tf.getText(),true);
			}else if(e.getSource()==ok){
				TextEditor.font=newFont;
				TextEditor.area.setFont(new Font(TextEditor.font,TextEditor.style,TextEditor.groesse));
				TextEditor.otherFont.setVisible(true);
				TextEditor.otherFont.setSelected(true);
				setVisible(false);
			}else if(e.getSource()==cancel){
				setVisible(false);
			}
	}
}
