package melsano.ihtkk.nnt.applet;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the files whose extension is one of the given ones, in any case.
 */
public class ExtensionFileFilter extends FileFilter {

	private String description;

	private String[] extensions;

	public ExtensionFileFilter(String description, String[] extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	public boolean accept(File file) {
		// Folders are always shown so the user can move through them.
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName();
		// Only the text after the last dot is compared, so "a.tar.gz" gives "gz". Extensions are
		// given without the dot.
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		String extension = name.substring(dot + 1);
		for (String e : extensions) {
			if (e.equalsIgnoreCase(extension)) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
