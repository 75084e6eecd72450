// Stand-in for the browser Java plug-in's netscape.javascript.JSObject (the applets' host, which
// can't be had; module jdk.jsobject keeps only an abstract class without getWindow): a page object
// of the host. The host (applethost.Page) subclasses it and sets each applet's window. Seen only
// where module jdk.jsobject is not (run with --limit-modules, see README "Applets").
package netscape.javascript;

import java.applet.Applet;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlike the plug-in's class, this one has no removeMember, getSlot or setSlot.
 */
public abstract class JSObject {

	private static final Map<Applet, JSObject> windows = new WeakHashMap<Applet, JSObject>();

	public abstract Object getMember(String name);

	public abstract void setMember(String name, Object value);

	/** Calls the page function methodName; args may be null. */
	public abstract Object call(String methodName, Object[] args);

	public abstract Object eval(String script);

	/** The window of the page holding the applet. */
	public static JSObject getWindow(Applet applet) {
		synchronized (windows) {
			return windows.get(applet);
		}
	}

	/** The host's part: the window of the page that holds applet. */
	protected static void setWindow(Applet applet, JSObject window) {
		synchronized (windows) {
			windows.put(applet, window);
		}
	}
}
