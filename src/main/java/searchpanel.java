/*
 * Builds a centred row with a logo image, a text field and a button. It opens a search page for
 * the typed text in a new browser window through the applet context.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class searchpanel extends Panel implements ActionListener {
	websitepoll MainPtr;
	imagepanel logo;
	TextField reystarSearch;
	Button searchButton;
	public searchpanel(websitepoll applet) {
		MainPtr=applet;
		logo=new imagepanel(MainPtr, "reystar.gif");
		reystarSearch=new TextField(25);
		searchButton=new Button("Search The Web");
		setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
		reystarSearch.setBackground(Color.white);
		searchButton.setFont(new Font("Helvetica", Font.BOLD, 10));
		// Both the field and the button use the same handler, so pressing Enter and clicking do
		// the same search.
		reystarSearch.addActionListener(this);
		searchButton.addActionListener(this);
		add(logo); add(reystarSearch); add(searchButton);
		setBackground(new Color(1, 83, 165));
	} // end searchpanel()

	public void actionPerformed(ActionEvent e) {
		try { 
			// URLEncoder makes the typed text fit a query string, so "a b" becomes "a+b".
			URL dest=new URL("http://search.example/cgi-bin/pfp/search.cgi?keywords="+URLEncoder.encode(reystarSearch.getText())); 	 	
			MainPtr.getAppletContext().showDocument(dest, "_blank"); 
		} catch (MalformedURLException ex) { System.out.println("Error "+ex); }	
	} // end actionPerformed

} // end class
