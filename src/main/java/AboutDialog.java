/*
 * Shows a fixed-size about window. The constructor loads a window icon and a background picture
 * from the class path, and it waits until the picture has finished loading. paint then draws the
 * picture with a few text lines over a white area. erzeugen builds the window and shows it.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

class AboutDialog extends JFrame{
	ClassLoader cl= getClass().getClassLoader();
	Image img;
	public static void erzeugen(){
		JFrame f=new AboutDialog();
		f.setTitle("About TextEditor...");
		// The frame insets are added to the 300 by 200 area that paint fills.
		f.setSize(300+f.getInsets().left,200+f.getInsets().top);
		f.setResizable(false);
		f.setLocation(50,50);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}
	public AboutDialog(){
		setIconImage(new ImageIcon(cl.getResource("TextEditorIcon.png")).getImage());
		MediaTracker mt=new MediaTracker(this);
		img=Toolkit.getDefaultToolkit().getImage(cl.getResource("TextEditorAbout.png"));
		mt.addImage(img,0);
		try{
			// Waiting here means paint never draws a half-loaded image; an interrupt just ends the
			// wait.
			mt.waitForAll();
		}catch(InterruptedException exc){

		}
	}
	public void paint(Graphics g){
		// Shifts the origin past the border and title bar, so the drawing coordinates below are
		// relative to the client area.
		g.translate(getInsets().left,getInsets().top);
		g.setColor(Color.white);
		g.fillRect(0,0,300,200);
		g.setColor(Color.black);
		g.drawImage(img,0,0,null);
		g.drawString("Author:",55,65);
		g.drawString("Last Compilation Date:",55,80);
		g.drawString("Jan Novak",190,65);
		g.drawString("22/6/2009",190,80);
		g.drawString("Version:",55,95);
		g.drawString("1.0",190,95);
	}
}
