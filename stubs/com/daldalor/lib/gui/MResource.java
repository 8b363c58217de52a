package com.daldalor.lib.gui;

/** Stand-in for the class of the same name in the maker's GUI library,
  * which can't be had. It holds only what InterfazDVE calls: the folder
  * of the current project (here the working directory) and whether the
  * system is Linux.
  */
public class MResource {

	/** Returns the folder of the current project: the working directory. */
	public static String getProjectPath()
	{
		return System.getProperty("user.dir");
	}

	/** Returns true when the operating system is Linux. */
	public static boolean osIsLinux()
	{
		return System.getProperty("os.name").toUpperCase().indexOf("LINUX") != -1;
	}
}
