package com.daldalor.AB.bin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the windows as a user would: clicks, and answers the dialogs they open. */
class Gui {

	/** Clicks on the event thread without waiting: the click may open a modal dialog. */
	static void click(final AbstractButton button)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** Runs on the event thread and waits for it. */
	static void run(Runnable runnable) throws Exception
	{
		// Must not be called from the event thread itself; invokeAndWait throws an Error there.
		SwingUtilities.invokeAndWait(runnable);
	}

	/** Waits until the event thread has done what it was given. */
	static void settle() throws Exception
	{
		// The empty task runs only after every event queued before it.
		run(new Runnable() {
			public void run() {
			}
		});
	}

	static JDialog dialog() throws Exception
	{
		// Polls for about 10 seconds and returns the first showing dialog, so only one should be
		// open at a time.
		for (int icont = 0; icont < 100; icont++) {
			Window[] windows = Window.getWindows();
			for (int icont2 = 0; icont2 < windows.length; icont2++) {
				if (windows[icont2] instanceof JDialog && windows[icont2].isShowing()) {
					return (JDialog) windows[icont2];
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No dialog opened");
	}

	/** Closes the message dialog that opens and returns its message. */
	static String message() throws Exception
	{
		final JDialog dialog = dialog();
		// The message is turned into a string, so a null message reads "null".
		String text = ""+((JOptionPane) find(dialog, JOptionPane.class)).getMessage();
		run(new Runnable() {
			public void run() {
				dialog.dispose();
			}
		});
		// Lets the code waiting on the dialog carry on before the test checks its effects.
		settle();
		return text;
	}

	/** Chooses files in the file chooser that opens. */
	static void choose(final File[] files) throws Exception
	{
		final JFileChooser chooser = (JFileChooser) find(dialog(), JFileChooser.class);
		run(new Runnable() {
			public void run() {
				if (chooser.isMultiSelectionEnabled()) {
					chooser.setSelectedFiles(files);
				}
				else {
					// With single selection only the first file is used.
					chooser.setSelectedFile(files[0]);
				}
				chooser.approveSelection();
			}
		});
		settle();
	}

	/**
	 * Depth-first; returns the first match, or null when none is found.
	 */
	static Component find(Container container, Class type)
	{
		Component[] components = container.getComponents();
		for (int icont = 0; icont < components.length; icont++) {
			if (type.isInstance(components[icont])) {
				return components[icont];
			}
			if (components[icont] instanceof Container) {
				Component found = find((Container) components[icont], type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The last window of a type that a main opened. */
	static Frame frame(Class type) throws Exception
	{
		settle();
		Frame[] frames = Frame.getFrames();
		// Searched from the end so the newest showing frame wins over any left open by an earlier
		// test.
		for (int icont = frames.length-1; icont >= 0; icont--) {
			if (type.isInstance(frames[icont]) && frames[icont].isShowing()) {
				return frames[icont];
			}
		}
		throw new AssertionError("No window "+type.getName());
	}
}
