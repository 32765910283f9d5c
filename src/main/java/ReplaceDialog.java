/*
 * Runs one text edit over the editor's shared text area: either removing every occurrence of a
 * string, or replacing every occurrence of one string with another. Each kind of edit has its own
 * tab. Document listeners on the three fields disable the other tab while one tab holds text. OK
 * runs the replace pass and then the remove pass, each only when its fields are filled. If
 * anything matched it sets TextEditor.readyToShowSternchen, and then it hides the window.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class ReplaceDialog extends JFrame implements ActionListener,DocumentListener{
	private JTextField remove,search,replace;
	private JButton ok,cancel;
	private String newTextAreaText;
	private JTabbedPane jtp;
	private Document removeDoc,searchDoc,replaceDoc;
		public static void erzeugen(){
		JFrame f=new ReplaceDialog();
		f.setTitle("Remove / Replace...");
		f.setSize(300,170);
		f.setResizable(false);
		f.setLocation(50,50);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}
	public ReplaceDialog(){
		ClassLoader cl= getClass().getClassLoader();
		setIconImage(new ImageIcon(cl.getResource("TextEditorIcon.png")).getImage());

		JPanel a=new JPanel();
		a.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JPanel b=new JPanel();
		b.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		jtp=new JTabbedPane();
		add(jtp);
		
		jtp.addTab("Remove", a);
		jtp.addTab("Replace",b);
		
		JLabel l1=new JLabel("Remove: ");
		a.add(l1);
		remove=new JTextField(20);
		a.add(remove);
		removeDoc=remove.getDocument();
		removeDoc.addDocumentListener(this);

		JLabel l2=new JLabel("Replace: ");
		b.add(l2);
		search=new JTextField(20);
		b.add(search);
		searchDoc=search.getDocument();
		searchDoc.addDocumentListener(this);

		JLabel l3=new JLabel("By: ");
		b.add(l3);
		replace=new JTextField(20);
		b.add(replace);
		replaceDoc=replace.getDocument();
		replaceDoc.addDocumentListener(this);

		JPanel p=new JPanel();
		add(p,BorderLayout.SOUTH);
		ok=new JButton("OK");
		ok.setMnemonic('O');
		ok.addActionListener(this);
		p.add(ok);
		cancel=new JButton("CANCEL");
		cancel.setMnemonic('C');
		cancel.addActionListener(this);
		p.add(cancel);
	}

	@Override
	public void insertUpdate(DocumentEvent e){
		if(e.getDocument()==removeDoc){
			// Typing in the remove field locks out the Replace tab.
			jtp.setEnabledAt(1,false);
		}else if(e.getDocument()==searchDoc||e.getDocument()==replaceDoc){
			jtp.setEnabledAt(0,false);
		}
	}
	@Override
	public void removeUpdate(DocumentEvent e){
		if(e.getDocument()==removeDoc){
			// The Replace tab stays disabled while text remains in the remove field and is enabled
			// again once that field is empty.
			jtp.setEnabledAt(1,false);
			if(remove.getText().equals("")){
			jtp.setEnabledAt(1,true);
			}	
		}else if(e.getDocument()==searchDoc||e.getDocument()==replaceDoc){
			jtp.setEnabledAt(0,false);
			// The Remove tab comes back only when both replace fields are empty.
			if(search.getText().equals("")&&replace.getText().equals("")){
			jtp.setEnabledAt(0,true);
			}	
		}
	}
	@Override
	public void changedUpdate(DocumentEvent e){
	}
	

	public void actionPerformed(ActionEvent e){
		if(e.getSource()==ok){
			// Both fields must be non-empty, so replacing with an empty string is left to the
			// Remove tab.
			if(!search.getText().equals("")&&!replace.getText().equals("")){
				String f=search.getText();
				int n=TextEditor.area.getText().indexOf(f);
				if(n>=0){
					if(f.length()>0){
						String by=replace.getText();
						// continue searching after the inserted text so it is not matched again
						while(n>=0){
							TextEditor.area.replaceRange(by,n,n+f.length());
							// Example: replacing "a" by "aa" in "aXa" first gives "aaXa". The
							// search resumes at 2 and finds the "a" at 3, giving "aaXaa". A search
							// from 5 then finds nothing.
							n=TextEditor.area.getText().indexOf(f,n+by.length());
						}
						TextEditor.readyToShowSternchen=true;
					}
				}
			}
			if(!remove.getText().equals("")){
				String f2=remove.getText();
				int n2=TextEditor.area.getText().indexOf(f2);
				if(n2>=0){
					if(f2.length()>0){
						// Each pass rereads the whole text and removes its first occurrence, so
						// matches formed by joining the text around a removal also go. For
						// example, removing "ab" from "aabb" leaves "ab" after one pass and ""
						// after the second.
						while(TextEditor.area.getText().indexOf(f2)>=0){
							TextEditor.area.replaceRange("",n2,n2+f2.length());
							n2=TextEditor.area.getText().indexOf(f2);
						}
						TextEditor.readyToShowSternchen=true;
					}
				}
			}
			setVisible(false);
		}else if(e.getSource()==cancel){
			setVisible(false);
		}
	}
}
