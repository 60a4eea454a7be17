package rs.evvinor.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one extension, given with its dot (".pdf"). Directories always pass,
 * so the user can move through them.
 */
public class PzFileExtensionFilter extends FileFilter {

	private String extension;

	public void setExtension(String extension) {
		this.extension = extension;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(extension.toLowerCase());
	}

	@Override
	public String getDescription() {
		return "*" + extension;
	}
}
