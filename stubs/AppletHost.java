// A stand-in host, not a browser: it does the browser's part for the applet, which no browser
// here runs. It reads a page's <applet> tag and <param>s, loads the applet class from the page's
// folder, shows the applet in a Frame and prints where a browser would open a new window.
// Start: java stubs/AppletHost.java target/classes/websitepoll.html
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext {
	URL page, codeBase;
	Map<String, String> params=new HashMap<>();
	Frame frame=new Frame();
	Applet applet;

	public static void main(String[] args) throws Exception {
		new AppletHost(args[0]).open();
	} // end main

	AppletHost(String path) throws Exception {
		File file=new File(path).getAbsoluteFile();
		page=file.toURI().toURL();
		codeBase=file.getParentFile().toURI().toURL();
		String html=Files.readString(file.toPath());
		Matcher tag=Pattern.compile("(?is)<applet\\b([^>]*)>").matcher(html);
		tag.find();
		Map<String, String> attrs=new HashMap<>();
		Matcher attr=Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"").matcher(tag.group(1));
		while (attr.find()) attrs.put(attr.group(1).toLowerCase(), attr.group(2));
		Matcher param=Pattern.compile("(?i)<param\\s+name\\s*=\\s*\"([^\"]*)\"\\s+value\\s*=\\s*\"([^\"]*)\"").matcher(html);
		while (param.find()) params.put(param.group(1), param.group(2));
		String code=attrs.get("code").replaceAll("\\.class$", "");
		applet=(Applet) new URLClassLoader(new URL[] { codeBase }).loadClass(code).getDeclaredConstructor().newInstance();
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(Integer.parseInt(attrs.get("width")), Integer.parseInt(attrs.get("height"))));
	} // end AppletHost()

	void open() {
		frame.setTitle(page.toString());
		frame.add(applet);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop(); applet.destroy(); frame.dispose();
			}
		});
		frame.setVisible(true);
		applet.init();
		applet.validate();
		applet.start();
	} // end open

	// AppletStub
	public boolean isActive() { return frame.isShowing(); }
	public URL getDocumentBase() { return page; }
	public URL getCodeBase() { return codeBase; }
	/**
	 * Looks names up case-sensitively in a HashMap, unlike Applet.getParameter in a browser, whose
	 * name argument is case-insensitive.
	 */
	public String getParameter(String name) { return params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { applet.setPreferredSize(new Dimension(width, height)); frame.pack(); }

	// AppletContext
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	/**
	 * Always null, where a browser returns the applet of that name on the same page.
	 */
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) { showDocument(url, "_self"); }
	/**
	 * Prints the URL and target instead of showing the document in that window as a browser does.
	 */
	public void showDocument(URL url, String target) { System.out.println("showDocument "+url+" "+target); }
	public void showStatus(String status) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
} // end AppletHost
