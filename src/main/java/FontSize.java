/*
 * Edits the editor's font size with a vertical slider and a spinner, both ranged 0 to 200 and kept
 * in step, plus a large sample letter as a preview. Each slider move writes straight to
 * TextEditor.groesse. The size saved in TextEditor.lastGroesse when the window is built lets
 * Cancel restore it. OK applies the current size to the shared text area unless the slider is
 * below 2. In that case it beeps, logs to standard error and shows an error box, and the window
 * stays open.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FontSize extends JFrame implements ChangeListener, ActionListener{
	private JSlider size;
	private JLabel label;
	private JSpinner spinner;
	private SpinnerNumberModel model;
	private JButton ok,cancel;
	public static void erzeugen(){
		JFrame f=new FontSize();
		f.setTitle("Font Size");
		f.setSize(500,650);
		f.setResizable(false);
		f.setLocation(50,50);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}
	public FontSize(){
		ClassLoader cl= getClass().getClassLoader();
		setIconImage(new ImageIcon(cl.getResource("TextEditorIcon.png")).getImage());
		JPanel all=new JPanel();
		all.setBorder(BorderFactory.createLineBorder(getContentPane().getBackground(),5));
		add(all);
		all.setLayout(new BorderLayout());


		// The slider starts at the current size; a current size outside 0 to 200 makes this
		// constructor throw.
		size=new JSlider(SwingConstants.VERTICAL, 0,200, TextEditor.groesse);
		size.addChangeListener(this);
		size.setMajorTickSpacing(10);
		size.setMinorTickSpacing(2);
		size.setPaintTrack(true);
		size.setPaintTicks(true);
		size.setPaintLabels(true);

		all.add(size,BorderLayout.WEST);

		// This snapshot is taken before any change and is what Cancel restores; each new dialog
		// takes a fresh one.
		TextEditor.lastGroesse=TextEditor.groesse;

		JPanel p=new JPanel();
		p.setSize(100,50);
		all.add(p, BorderLayout.NORTH);
		p.setLayout(new FlowLayout());
		// The spinner uses the same 0 to 200 range as the slider, so a value either control holds
		// is valid for the other.
		model=new SpinnerNumberModel(TextEditor.groesse, 0, 200,1);
		spinner=new JSpinner(model);
		spinner.addChangeListener(this);
		p.add(spinner,BorderLayout.EAST);

	

		JPanel p2=new JPanel();
		p2.setLayout(new FlowLayout());
		all.add(p2, BorderLayout.SOUTH);

		JPanel previewSeparator=new JPanel();
		previewSeparator.setBorder(BorderFactory.createLineBorder(getContentPane().getBackground(),10));
		previewSeparator.setLayout(new BorderLayout());
		all.add(previewSeparator,BorderLayout.CENTER);

		JPanel p3=new JPanel();
		p3.setBorder(BorderFactory.createTitledBorder("Preview"));
		previewSeparator.add(p3, BorderLayout.CENTER);
		label=new JLabel("A");
		label.setFont(new Font("SansSerif",Font.PLAIN,TextEditor.groesse));
		p3.add(label, BorderLayout.CENTER);

		

		ok=new JButton("OK");
		ok.setMnemonic('O');
		ok.addActionListener(this);
		p2.add(ok);
		cancel=new JButton("CANCEL");
		cancel.setMnemonic('C');
		cancel.addActionListener(this);
		p2.add(cancel);
	}
	@Override
	public void stateChanged(ChangeEvent e){
		// The slider is the single writer: it updates the shared size, the preview and the
		// spinner.
		if(e.getSource()==size){
			TextEditor.groesse=size.getValue();
			label.setFont(new Font("SansSerif",Font.PLAIN,TextEditor.groesse));
			// Setting the spinner fires stateChanged again with the spinner as source, which sets
			// the slider to the value it already holds. An unchanged value fires no further event,
			// so the round trip stops there.
			spinner.setValue(TextEditor.groesse);	
		}else if(e.getSource()==spinner){
			// Spinner edits only move the slider, and the slider's event then does the real
			// update. For example, typing 24 sets the slider to 24, whose event sets groesse to 24
			// and resizes the preview.
			size.setValue(Integer.parseInt(spinner.getValue().toString()));
		}
	}
	@Override
	public void actionPerformed(ActionEvent e){
		if(e.getSource()==ok){
			// Example: at 1 the first test fails and the second passes, so the error path runs; at
			// 2 the font is applied.
			if(size.getValue()>=2){
				TextEditor.area.setFont(new Font(TextEditor.font, TextEditor.style, TextEditor.groesse));
				setVisible(false);
			}else if(size.getValue()<=2){
				Toolkit.getDefaultToolkit().beep();
			System.err.println("+-TextEditor-Error--------------------+");
			System.err.println("|   Invalid font size: "+size.getValue()+"              |");
			System.err.println("|   The size must be bigger than 1.   |");
			System.err.println("+-------------------------------------+");
			JOptionPane.showMessageDialog(this,"Invalid font size: "+size.getValue()+"\nThe size must be bigger than 1.","Error",JOptionPane.ERROR_MESSAGE);
			
			}
		}else if(e.getSource()==cancel){
			// Rebuilds the area font from the snapshot and writes the snapshot back into the
			// shared size, undoing live slider changes.
			TextEditor.area.setFont(new Font(TextEditor.font, TextEditor.style, TextEditor.lastGroesse));
			TextEditor.groesse=TextEditor.lastGroesse;
			setVisible(false);
		}
	}
}
