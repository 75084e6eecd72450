// Stand-in for the browser's Java plug-in (the applets' host, which can't be had): plays the page
// that holds an applet. The applet gets its <param> values (AppletStub.getParameter) and a window
// whose eval("document.forms[0]") is the page's form; a field of the form is a JSObject holding
// "value" (a field the page was not given starts as ""). The page functions the applet calls and
// the other scripts it evaluates are recorded, not run.
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import netscape.javascript.JSObject;

public class Page implements AppletStub {

	private final Applet applet;
	private final Map<String, String> params;
	private final Element window = new Element();
	private final Element form = new Element();
	/** Each page function called (its name, then [args] when given) and each other script evaluated, in order. */
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/** The page holding applet with these <param>s and form fields (name to value). */
	public Page(Applet applet, Map<String, String> params, Map<String, String> fields) {
		this.applet = applet;
		this.params = params;
		for (Map.Entry<String, String> f : fields.entrySet()) {
			((Element) form.getMember(f.getKey())).setMember("value", f.getValue());
		}
		applet.setStub(this);
		window.setWindow(applet);
	}

	/** What the plug-in does when the page loads: init(), then start(). */
	public void load() {
		applet.init();
		applet.start();
	}

	/** The value of a form field. */
	public Object value(String field) {
		return ((Element) form.getMember(field)).getMember("value");
	}

	public String getParameter(String name) {
		return params.get(name);
	}

	public boolean isActive() {
		return true;
	}

	/**
	 * Always null in this stub, unlike the Java plug-in, which gives the page's URL.
	 */
	public URL getDocumentBase() {
		return null;
	}

	public URL getCodeBase() {
		return null;
	}

	/**
	 * Null here; the plug-in gives the applet's AppletContext.
	 */
	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}

	/** The window, the form or a field. */
	private class Element extends JSObject {
		private final Map<String, Object> members = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

		void setWindow(Applet applet) {
			JSObject.setWindow(applet, this);
		}

		public Object getMember(String name) {
			if (this == form && !members.containsKey(name)) {
				Element field = new Element();
				field.setMember("value", "");
				members.put(name, field);
			}
			return members.get(name);
		}

		/** A browser keeps a field's value as text. */
		public void setMember(String name, Object value) {
			members.put(name, value == null ? null : String.valueOf(value));
		}

		public Object call(String methodName, Object[] args) {
			calls.add(args == null ? methodName : methodName + Arrays.toString(args));
			return null;
		}

		public Object eval(String script) {
			if (this == window && "document.forms[0]".equals(script)) {
				return form;
			}
			calls.add(script);
			return null;
		}
	}
}
