/*
 * Inserts one character, chosen from a fixed list, at the caret of the editor's shared text area.
 * The list is built from four code ranges joined into one string and split into one-character
 * entries. Selecting an entry shows it large, writes its decimal code into the field and names its
 * Unicode block. Typing a decimal code and pressing Enter selects the matching entry. OK inserts
 * the selected character and sets TextEditor.readyToShowSternchen.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Toolkit;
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

class SymbolDialog extends JFrame implements ListSelectionListener, ActionListener{
	private JList<String> list;

	/**
	 * Collects the characters with codes from `from` inclusive up to `to` exclusive, so 32 to 256
	 * gives 224 characters. The result is empty when `from` is not below `to`.
	 */
	private String getUnicodeCharactersAsString(int from, int to){
		String c="";
		for(int i=from;i<to;i++){
			c=c+((char)i);
		}
		return c;
	}

	/**
	 * Field initializers run before the constructor body, so this string exists when the
	 * constructor splits it.
	 */
	private String symbols=getUnicodeCharactersAsString(32,256)+getUnicodeCharactersAsString(9985,10174)+getUnicodeCharactersAsString(1536,1791)+getUnicodeCharactersAsString(8704,8959);
	
	private JLabel preview;
	private JButton ok,cancel;
	/**
	 * With no selection made, OK inserts this space.
	 */
	private char selectedCharacter=' ';
	private JPanel p;
	private JTextField tf;

	public static void erzeugen(){
		JFrame f=new SymbolDialog();
		f.setTitle("Insert Symbol");
		f.setSize(500,320);
		f.setResizable(false);
		f.setLocation(50,50);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}
	public SymbolDialog(){
		ClassLoader cl= getClass().getClassLoader();
		setIconImage(new ImageIcon(cl.getResource("TextEditorIcon.png")).getImage());
		// this.symbols is the string field; the array declared on the next line shadows it for the
		// rest of the constructor.
		char[] c=this.symbols.toCharArray();
		String[] symbols=new String[c.length];
		for(int i=0;i<c.length;i++){
			symbols[i]=""+c[i];
		}
		JPanel all=new JPanel();
		all.setLayout(new BorderLayout());
		add(all, BorderLayout.CENTER);
		list=new JList<String>(symbols);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(this);
		JScrollPane jsp=new JScrollPane(list);
		all.add(jsp,BorderLayout.WEST);
		p=new JPanel();
		p.setBorder(BorderFactory.createTitledBorder("Preview  -  Character family: ?"));
		all.add(p, BorderLayout.CENTER);
		
		tf=new JTextField("?");
		tf.addActionListener(this);
		all.add(tf,BorderLayout.SOUTH);

		preview=new JLabel("");
		preview.setFont(new Font(TextEditor.font,Font.PLAIN,100));
		p.add(preview);
		JPanel p2=new JPanel();
		add(p2,BorderLayout.SOUTH);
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
		String s=list.getSelectedValue();
		selectedCharacter=s.charAt(0);	
		preview.setText(" "+list.getSelectedValue()+" "+TextEditor.newline+"   ");
		// The code is shown in decimal, the form the field's Enter handler parses back; for
		// example, selecting "A" writes 65.
		tf.setText(""+(int)selectedCharacter);
		// Character.UnicodeBlock.of gives the block name, for example BASIC_LATIN for code 65.
		p.setBorder(BorderFactory.createTitledBorder("Preview - Character family: "+Character.UnicodeBlock.of(selectedCharacter)));
	}
	public void actionPerformed(ActionEvent e){
		if(e.getSource()==ok){
			int i=TextEditor.area.getCaretPosition();
			TextEditor.area.insert(""+selectedCharacter,i);	
			TextEditor.readyToShowSternchen=true;
			setVisible(false);
		}else if(e.getSource()==cancel){
			setVisible(false);
		}else if(e.getSource()==tf){
			try{
				// Text that is not a number throws here and only beeps. The char cast keeps the
				// low 16 bits, so 65601 becomes 65 and selects "A".
				int itemInt=Integer.parseInt(tf.getText());
				String itemString=""+((char)itemInt);
				list.setSelectedValue(itemString,true);
			}catch(Exception ex){
				Toolkit.getDefaultToolkit().beep();
				System.err.println("Error: "+ex);
			}
		}
	}
}
