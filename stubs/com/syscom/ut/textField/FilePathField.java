/*
 * Stand-in for the maker's com.syscom.ut.textField.FilePathField (the maker's library is not
 * available): a file path field with a browse button and file filters. It is the project's own
 * zenvedex.textField.FilePathField, which tells its listener of every typed or chosen path.
 */
package com.syscom.ut.textField;

import java.awt.Component;

import javax.swing.filechooser.FileFilter;

public class FilePathField extends zenvedex.textField.FilePathField
{
	/**
	 * @param comp the component the file chooser opens over
	 * @param defaultDir the folder the chooser starts in; null: the working directory
	 * @param filter the file types the chooser offers
	 */
	public FilePathField(Component comp, String defaultDir, FileFilter[] filter)
	{
		super(comp, defaultDir, null, false, false, filter);
	}

	public boolean isEmpty()
	{
		return getText().trim().length() == 0;
	}
}
