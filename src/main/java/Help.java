/*
 * Shows bundled HTML help in two read-only panes, a main page in the center and a sidebar on the
 * left. Both panes share one link listener, so an activated link in either pane opens its target
 * in the main pane. A page that fails to load is reported in a message box, and the window still
 * opens.
 */
import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

class Help extends JFrame implements HyperlinkListener{

	private JEditorPane ep;
	private JEditorPane ep2;

	//HTML is loaded before the window shows: loaded in the background it races with the layout (endless loop)
	static class SyncHTMLEditorKit extends HTMLEditorKit{
		public Document createDefaultDocument(){
			AbstractDocument doc=(AbstractDocument)super.createDefaultDocument();
			// A priority of -1 makes setPage load the document synchronously on the calling
			// thread.
			doc.setAsynchronousLoadPriority(-1);
			return doc;
		}
	}

	public static void erzeugen(){
		JFrame f=new Help();
		f.setTitle("Help");
		f.setSize(800,600);
		f.setResizable(true);
		f.setLocation(50,50);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}
	public Help(){
		ClassLoader cl= getClass().getClassLoader();
		setIconImage(new ImageIcon(cl.getResource("TextEditorIcon.png")).getImage());

		ep=new JEditorPane();
		ep.setEditorKit(new SyncHTMLEditorKit());

		ep2=new JEditorPane();
		ep2.setEditorKit(new SyncHTMLEditorKit());
		try{
			ep.setPage(cl.getResource("HTMLHelp/index.html"));
			ep2.setPage(cl.getResource("HTMLHelp/Sidebar.html"));
		}catch(Exception e){

			// A missing help resource also ends up here, and the window still opens with whatever
			// did load.
			JOptionPane.showMessageDialog(this,"Error while loading HTML Help..."+TextEditor.newline+e,"Error",JOptionPane.ERROR_MESSAGE);

		}
		ep.setEditable(false);
		ep.addHyperlinkListener(this);
		ep2.setEditable(false);
		ep2.addHyperlinkListener(this);
		JScrollPane jsp=new JScrollPane(ep);
		add(jsp,BorderLayout.CENTER);

		JScrollPane jsp2=new JScrollPane(ep2);
		add(jsp2,BorderLayout.WEST);	
	}

	public void hyperlinkUpdate(HyperlinkEvent e){
		// Only clicks count; link enter and exit events are ignored.
		if(e.getEventType()==HyperlinkEvent.EventType.ACTIVATED){
			try{
				// Every link opens in the main pane, including links clicked in the sidebar.
				ep.setPage(e.getURL());
			}catch(Exception ex){
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(this,e.getURL()+" not found.","File not found",JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
