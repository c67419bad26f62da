/*
 * Runs a poll applet that asks whether the site named by the SiteName parameter is the greatest
 * ever. It shows a Yes image button and a No image button that jumps away when the mouse comes
 * within five pixels of it. A background thread waits for the images, then calls repaint about
 * every 20 milliseconds, and update draws each frame into an off-screen image before copying it to
 * the screen. The mouse handlers only change showThanks and posStep, and the next frame reads
 * them. A click on Yes switches to a thank-you screen, and any click there switches back.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;

public class websitepoll extends Applet implements Runnable {
	Thread th;

	Dimension d;
	AudioClip arrowclick;
	
	Font font1=new Font("Dialog", Font.BOLD, 15);
	FontMetrics fm1=getFontMetrics(font1);
	int font1Height=fm1.getHeight();

	int viewX, viewY;
	/**
	 * Height kept for the search panel at the bottom; viewY, the poll area, leaves it out.
	 */
	private int searchY=26;
	private int mx, my;
	searchpanel reystarPanel;
	private Image dbImage;
	private Graphics dbg;
	private Image title;
	private Image bYes, bNo;
	private Image thankyou;
	boolean showThanks;

	boolean moveNow;
	int newX[], newY[];
	int posStep; final int maxStep=5;
	/**
	 * currX and currY hold the No button's place from the last frame drawn, which mouseMove tests
	 * against; currYesX and currYesY stay fixed.
	 */
	int currX, currY, currYesX, currYesY;
	String siteName;
	final int buttonWidth=73;
	final int buttonHeight=30;

	MediaTracker tracker;
	Panel focusPanel;
	
	public void init() {

		focusPanel=new Panel(); add(focusPanel);
		setLayout(new BorderLayout());
		reystarPanel=new searchpanel(this);
		add(reystarPanel, BorderLayout.SOUTH);
		focusPanel.requestFocus();

		showThanks=false; moveNow=false;

		d=size();
		viewX=d.width;
		viewY=d.height-searchY;
		// Example: for a 400 by 300 applet, viewY is 274 and mx is 200, so Yes sits at (54, 214).
		mx=viewX/2;	my=viewY/2;
		currYesX=(mx-146); currYesY=viewY-60;
		posStep=0;
		newX=new int[maxStep+1]; newY=new int[maxStep+1];
		// Entry 0 is where the No button starts, level with Yes and one button width right of
		// centre, so x is 273 at width 400.
		newX[0]=mx+buttonWidth; newY[0]=viewY-60;
		newX[1]=10; newY[1]=20;
		newX[2]=viewX-buttonWidth-20; newY[2]=60;
		newX[3]=15; newY[3]=65;
		newX[4]=mx; newY[4]=viewY-60;
		newX[5]=viewX-buttonWidth-10; newY[5]=5;

		setBackground(Color.black);
		arrowclick=getAudioClip(getCodeBase(), "next.au");
		title=getImage(getCodeBase(), "title.gif");
		bYes=getImage(getCodeBase(), "yes.gif"); 
		bNo=getImage(getCodeBase(), "no.gif");
		thankyou=getImage(getCodeBase(), "thankyou.gif");
		tracker=new MediaTracker(this);
		// All four images share ID 0, so run waits for all of them and update checks them as one
		// group.
		tracker.addImage(title, 0);
		tracker.addImage(bYes, 0);
		tracker.addImage(bNo, 0);
		tracker.addImage(thankyou, 0);
	} // end init()
  
	public boolean mouseDown(Event evt, int x, int y) {
		focusPanel.requestFocus();
		if (!showThanks) {
			// The hit box is the button size, buttonWidth by buttonHeight, with inclusive edges.
			if ((currYesX<=x) && (x<=currYesX+buttonWidth) &&
					(currYesY<=y) && (y<=currYesY+buttonHeight)) {
				showThanks=true;
			} 
		} else showThanks=false;
		return true;
	} // end mouseDown
	
	public boolean mouseMove(Event evt, int x, int y) {
		// The zone is the No button grown by five pixels on each side, at its last drawn place; it
		// is not checked on the thank-you screen.
		if ((!showThanks) && (currX-5<=x) && (x<=currX+buttonWidth+5) &&
				(currY-5<=y) && (y<=currY+buttonHeight+5)) {
			// The jump shows only in the next frame, so several moves inside the old zone before
			// then can each advance posStep.
			posStep++;
			// This wrap keeps posStep within 0 to maxStep, so all maxStep+1 places in newX and
			// newY are used in turn.
			if (posStep>maxStep) posStep=0;
			arrowclick.play();
		}
		return true;
	} // end mouseMove

	public void paint(Graphics g) {
	} // end paint

	public void run() {
		// If interrupted while the images load, the thread ends without animating.
		try{ tracker.waitForID(0); } catch(InterruptedException e){return;};
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		while (true) {
			repaint();
			try{ Thread.sleep(20); } catch(InterruptedException e) { return; };
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		} // end while
	} // end run

	public void start() {
		th=new Thread(this);
		th.start();
	} // end start

	public void stop() {
		th.stop(); 
	} // end stop
	
	public void update(Graphics g) {

		if (dbImage == null) {
			// The buffer is made once, on the first frame, at the applet's size at that time.
			dbImage=createImage(this.getSize().width, this.getSize().height);
			dbg=dbImage.getGraphics();
		}

		dbg.setColor(getBackground());
		dbg.fillRect(0, 0, this.getSize().width, this.getSize().height);

		// ************** DRAW CODE HERE **************** //
		dbg.setFont(font1);
		dbg.setColor(Color.white);

		// On a load error the message is drawn and stop ends the animation thread.
		if ((tracker.statusID(0, true) & MediaTracker.ERRORED)!=0) {
			dbg.drawString("Error loading images.", 10, font1Height);
			dbg.drawString("You may need a more recent version of your browser.", 10, font1Height*3);
			dbg.setColor(getForeground());
			paint(dbg);
			g.drawImage(dbImage, 0, 0, this);
			stop();
			return;
		} else if ((tracker.statusID(0, true) & MediaTracker.COMPLETE)==0) {
			dbg.drawString("Loading images...", 10, font1Height);
		} 
		dbg.drawImage(title, mx-100, 20, this);

		if (!showThanks) {
			siteName=getParameter("SiteName");
			String tmp="Do you think";
			// Each line is centred as (viewX minus text width) / 2, so a 200-pixel line in a
			// 400-pixel view starts at x 100.
			dbg.drawString(tmp, (viewX-fm1.stringWidth(tmp))/2, 70);
			dbg.setColor(new Color(255, 219, 170));
			dbg.drawString(siteName, (viewX-fm1.stringWidth(siteName))/2, 90);
			dbg.setColor(Color.white);
			tmp="is the ABSOLUTE greatest, most impressive,";
			dbg.drawString(tmp, (viewX-fm1.stringWidth(tmp))/2, 110);
			tmp="coolest, most stunning, breathtaking";
			dbg.drawString(tmp, (viewX-fm1.stringWidth(tmp))/2, 130);
			tmp="website you've EVER seen?";
			dbg.drawString(tmp, (viewX-fm1.stringWidth(tmp))/2, 150);
			dbg.drawImage(bYes, currYesX, currYesY, this);
			// The No button's place is read from posStep here and kept in currX and currY for the
			// next mouseMove test.
			currX=newX[posStep]; currY=newY[posStep];
			dbg.drawImage(bNo, currX, currY, this);
		} else {
			String tmp="You voted YES.";
			dbg.drawString(tmp, (viewX-fm1.stringWidth(tmp))/2, 70);
			tmp="Thank you very much!";
			dbg.drawString(tmp, (viewX-fm1.stringWidth(tmp))/2, 90);
			dbg.drawImage(thankyou, mx-24, 110, this);
			dbg.setColor(new Color(255, 219, 170));
			tmp="You are SO kind!";
			dbg.drawString(tmp, (viewX-fm1.stringWidth(tmp))/2, 200);
		} // end if ... else

		dbg.setColor(getForeground());
		paint(dbg);

		// draw image to the screen
		g.drawImage(dbImage, 0, 0, this);

	} // end update

} // end applet
