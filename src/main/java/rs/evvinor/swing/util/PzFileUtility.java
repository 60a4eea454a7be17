/*
 * Shows Swing choosers for picking one file, several files or a directory, and returns null when
 * the user cancels. The single-file and multi-file pickers share a "FILECHOOSER_DIR" entry in the
 * application's local user settings. They open in that directory when it is set and afterwards
 * store the parent of the picked file, so the next chooser starts where the last one ended. Each
 * given extension becomes its own choosable filter.
 */
package rs.evvinor.swing.util;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import rs.evvinor.core.PzApplication;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzFileExtensionFilter;

public class PzFileUtility {

	/**
	 * A typeDialog equal to JFileChooser.OPEN_DIALOG opens an open dialog, and any other value
	 * opens a save dialog. The extension and overwrite steps run only for
	 * JFileChooser.SAVE_DIALOG. On save extensions[0] is read, so the array needs at least one
	 * entry.
	 */
	public static File selectFile(String extensions[], String dialogTitle,
			PzDialog parent, int typeDialog) {

		JFileChooser fc = new JFileChooser();
		// The null check keeps a missing setting from reaching the File constructor; without the
		// setting the chooser keeps its default directory.
		if (PzApplication.getApplication().getLocalMachineUserSettings()
				.getProperty("FILECHOOSER_DIR") != null) {
			fc.setCurrentDirectory(new File(PzApplication.getApplication()
					.getLocalMachineUserSettings().getString("FILECHOOSER_DIR")));
		}
		fc.setDialogTitle(dialogTitle);
		fc.setDialogType(typeDialog);

		PzFileExtensionFilter filter = null;
		// add a filter for each extension
		for (int i = 0; i < extensions.length; i++) {
			filter = new PzFileExtensionFilter();
			filter.setExtension("." + extensions[i]);
			fc.addChoosableFileFilter(filter);
		}
		int rez;
		if (typeDialog == JFileChooser.OPEN_DIALOG) {
			rez = fc.showOpenDialog(parent);
		} else {
			rez = fc.showSaveDialog(parent);
		}

		if (rez == JFileChooser.APPROVE_OPTION) {
			File selectedFile = fc.getSelectedFile();
			// On save, the first extension is appended when the path does not end with a dot and it:
			// "report" with {"xls"} becomes "report.xls".
			if(typeDialog == JFileChooser.SAVE_DIALOG){
				if(!selectedFile.getPath().endsWith("." + extensions[0])){
					selectedFile = new File(selectedFile.getPath() + "." + extensions[0]);
				}
			}
			
			// This check runs after the extension is appended, so it tests the name that is
			// actually returned. Declining the prompt returns null, as a cancel does, and leaves
			// the stored directory unchanged.
			if(selectedFile.exists() && typeDialog == JFileChooser.SAVE_DIALOG){
				if(JOptionPane.showConfirmDialog(parent, "Fajl sa izabranim imenom postoji. Da li \u017eelite da ga prepi\u0161ete?","Snimanje?", JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION){
					return null;
				}
			}
			
			// The directory is stored only on approval, so a cancelled chooser never moves the
			// remembered directory.
			PzApplication.getApplication().getLocalMachineUserSettings()
					.setProperty("FILECHOOSER_DIR", selectedFile.getParent());
			return selectedFile;
		}
		return null;
	}

	public static File[] selectFiles(String extensions[], String dialogTitle, PzDialog parent) {
		JFileChooser fc = new JFileChooser();

		if (PzApplication.getApplication().getLocalMachineUserSettings()
				.getProperty("FILECHOOSER_DIR") != null) {
			fc.setCurrentDirectory(new File(PzApplication.getApplication()
					.getLocalMachineUserSettings().getString("FILECHOOSER_DIR")));
		}

		fc.setDialogTitle(dialogTitle);
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setMultiSelectionEnabled(true);

		PzFileExtensionFilter filter = null;

		// add a filter for each extension
		for (int i = 0; i < extensions.length; i++) {
			filter = new PzFileExtensionFilter();
			filter.setExtension("." + extensions[i]);
			fc.addChoosableFileFilter(filter);
		}

		int rez = fc.showOpenDialog(parent);

		if (rez == JFileChooser.APPROVE_OPTION) {
			File[] selectedFiles = fc.getSelectedFiles();
			// Only the parent of the first selected file is stored as the remembered directory.
			if(selectedFiles!=null && selectedFiles.length >0){
				PzApplication.getApplication().getLocalMachineUserSettings()
						.setProperty("FILECHOOSER_DIR", selectedFiles[0].getParent());
			}
			return selectedFiles;
		} else {
			return null;
		}
	}

	/**
	 * Neither reads nor writes the remembered directory, so it opens in the chooser's default
	 * location and accepts directories only.
	 */
	public static File selectDirectory(String dialogTitle, PzDialog parent) {
		JFileChooser jfc = new JFileChooser();
		jfc.setDialogType(JFileChooser.OPEN_DIALOG);
		jfc.setDialogTitle(dialogTitle);
		jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int rez = jfc.showOpenDialog(parent);
		if (rez == JFileChooser.APPROVE_OPTION) {
			return jfc.getSelectedFile();
		}
		return null;
	}
}
