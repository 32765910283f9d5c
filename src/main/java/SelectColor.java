/*
 * Picks the text color of the editor's shared text area with a Swing color chooser that starts at
 * the current TextEditor.clr. OK stores the chosen color in TextEditor.clr, applies it as the
 * area's foreground, and shows and selects TextEditor.otherColor. Cancel only hides the window and
 * leaves the color unchanged.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;

class SelectColor extends JFrame implements ActionListener{
	private JColorChooser colors;
	private JButton ok,cancel;
	public static void erzeugen(){
		JFrame f=new SelectColor();
		f.setTitle("Select Color");
		f.setSize(500,500);
		f.setResizable(false);
		f.setLocation(50,50);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}
	public SelectColor(){
		ClassLoader cl= getClass().getClassLoader();
		setIconImage(new ImageIcon(cl.getResource("TextEditorIcon.png")).getImage());
		colors=new JColorChooser(TextEditor.clr);
		add(colors,BorderLayout.CENTER);
		Panel p=new Panel();
		p.setLayout(new FlowLayout());
		add(p, BorderLayout.SOUTH);
		ok=new JButton("OK");
		ok.setMnemonic('O');
		ok.addActionListener(this);
		p.add(ok);
		cancel=new JButton("CANCEL");
		cancel.setMnemonic('C');
		cancel.addActionListener(this);
		p.add(cancel);
	}
	public void actionPerformed(ActionEvent e){
		if(e.getSource()==ok){
			// The chooser holds its own selection, and nothing shared is written until this point.
			TextEditor.clr=colors.getColor();
			TextEditor.area.setForeground(TextEditor.clr);
			TextEditor.otherColor.setVisible(true);
			TextEditor.otherColor.setSelected(true);
			setVisible(false);
		}else if(e.getSource()==cancel){
			setVisible(false);
		}
	}	
}
