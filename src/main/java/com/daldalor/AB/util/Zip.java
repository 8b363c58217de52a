package com.daldalor.AB.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Compresses files and folders.
 */
public class Zip
{
	private boolean verbose = false;
	private boolean relative = false;
	private String path = null;
	private String[] files = null, zip_files = null;
	private String outfile = null;

	/**
	 * Enables the Zip Verbose mode.
	 * <p>In this mode everything the program is doing will be written in the
	 * stdout</p>
	 */
	public void enableVerbose()
	{
		verbose = true;
	}

	/**
	 * Creates ZIP files using relative path, not absolute.
	 */
	public void enableRelativePath()
	{
		relative = true;
	}

	/**
	 * Creates an empty Zip class. If this constructor is used it'll be necessary
	 * to add files and .zip files to include into the compressed file.
	 */
	public Zip()
	{
		// An empty path makes substring(path.length()) keep the whole file name in relative mode.
		path = new String("");
		files = new String[0];
		zip_files = new String[0];
	}

	/**
	 * Creates a Zip class and automatically adds a file or directory as the
	 * content. To add more files and directories it'll be necessary to use the
	 * <code>Zip.addFiles()</code> function.
	 * @param infile File or directory to add to the compressed file
	 * @exception ZipException
	 * @see #addFiles(String[])
	 */
	public Zip(String infile) throws ZipException
	{
		String tmp = new String(infile);
		tmp = tmp.replace('\\', '/');

		File file = new File(tmp);
		if(! file.isDirectory() && ! file.isFile())
		{
			file = new File(tmp + "/");

			if(! file.isDirectory() && ! file.isFile())
				throw new ZipException("The file/directory doesn't exists");
		}

		if (new File(tmp).isDirectory())
		{
			// The trailing "/" lets listDirectory append child names directly.
			path = tmp + "/";
			// The first element is the directory itself, because listDirectory adds its argument
			// before its contents.
			files = vectToStr(listDirectory(tmp + "/"));
		}
		else
		{
			// For a single file, path is the parent directory without a trailing separator. The
			// entry name in relative mode then starts with the separator. A bare name has no
			// parent, and path "" keeps the whole name.
			String parent = new File(tmp).getParent();
			path = (parent == null) ? new String("") : parent;
			files = new String[1];
			files[0] = new String(tmp);
		}
		zip_files = new String[0];
	}

	/**
	 * Creates a Zip class from one or various files.
	 * @param files Array with the file paths to add to the compression
	 */
	public Zip(String[] files)
	{
		for(int icont = 0; icont < files.length; icont++)
		{
			files[icont] = files[icont].replace('\\', '/');
		}

		// At least one file is required, because the common path is taken from the parent of the
		// first one, or is "" when it is a bare name.
		String tmp = new String(files[0]);
		String parent = new File(tmp).getParent();
		path = (parent == null) ? new String("") : parent;

		for (int icont = 0; icont < files.length; icont++)
		{
			// If any file lies outside that parent, path becomes "" so relative mode keeps full
			// names.
			if(! files[icont].startsWith(path))
			{
				path = new String("");
				break;
			}
		}

		this.files = files;

		zip_files = new String[0];
	}

	/**
	 * Adds files and/or directories to the compressed file.
	 * @param files
	 */
	public void addFiles(String[] files)
	{
		// New files are appended after the existing ones, and order is kept.
		String[] tmp = this.files;
		this.files = new String[tmp.length + files.length];

		System.arraycopy(tmp, 0, this.files, 0, tmp.length);
		System.arraycopy(files, 0, this.files, tmp.length, files.length);
	}

	/**
	 * Adds .zip files to the file list.
	 * This function is used to later uncompress this files into the main zip file
	 * @param zip_files Array with the .zip files to add
	 * @exception ZipException ZIP problems
	 */
	public void addZipFiles(String[] zip_files) throws ZipException
	{
		String[] tmp = this.zip_files;
		this.zip_files = new String[tmp.length + zip_files.length];

		System.arraycopy(tmp, 0, this.zip_files, 0, tmp.length);
		System.arraycopy(zip_files, 0, this.zip_files, tmp.length,
			zip_files.length);
	}

	/**
	 * Lists a directory's content recursively and stores it in a Vector of
	 * Strings.
	 * @param p Path to list
	 * @return A vector of Strings with the content of the directory
	 * @exception ZipException Problems found with the zipping
	 */
	private Vector listDirectory(String p) throws ZipException
	{
		File path = new File(p);

		String[] list = path.list();

		File file;
		Vector v = new Vector();

		// Each directory is listed before its contents, so its entry precedes the entries inside
		// it.
		v.add(p);

		if(verbose)
			System.out.println("El content_path es: " + p);

		for(int icont = 0; icont < list.length; icont++)
		{
			// p must end with "/" for this concatenation to form a child path.
			file = new File(p + list[icont]);
			if (file.isDirectory())
			{
				Vector vaux = listDirectory(p + list[icont] + "/");

				Object[] oaux = vaux.toArray();

				for (int g=0; g < oaux.length; g++)
				{
					v.add(oaux[g].toString());
				}
			}
			else
				v.add((p) + list[icont]);
		}

		return(v);
	}

	/**
	 * Tranforms a Vector of Strings into an Array of Strings.
	 * @param v Vector to transform
	 * @return An Array of Strings
	 */
	private String[] vectToStr(Vector v)
	{
		// The typed zero-length array makes toArray return a String[] sized to the vector.
		String[] str = new String[0];

		str = (String[])v.toArray(str);

		return(str);
	}

	/**
	 * Compresses and returns the zip file as a byte array
	 * @return Byte stream with the zip file as a byte array
	 * @exception ZipException Problems found with the zipping
	 */
	public byte[] compress() throws ZipException
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// compressor closes the ZipOutputStream, which flushes every byte into os before
		// toByteArray.
		compressor(os);
		return (os.toByteArray());
	}

	/**
	 * Compresses the contents into the given zip file.
	 * @param outfilename Output file to use in the compressing process
	 * @exception ZipException Problems found with the zipping
	 */
	public void compress(String outfilename) throws ZipException
	{
		FileOutputStream os;
		try{os = new FileOutputStream(outfilename);
		}
		catch(FileNotFoundException fnfe)
		{
			throw new ZipException("Output file creation error");
		}

		// compressor closes os when writing succeeds, and closing it again here does nothing. On
		// failure it is closed only here.
		try
		{
			compressor(os);
		}
		finally
		{
			try{os.close();
			}
			catch(IOException ioe)
			{
			}
		}
	}

	/**
	 * Compresses a file/directory to a specific output stream.
	 * @param os Output stream
	 * @exception ZipException Problems found with the zipping
	 */
	private ZipOutputStream compressor(OutputStream os) throws ZipException
	{
		try
		{
			byte[] buf = new byte[4096];

			ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(os));

			//// Copying the entries of the added zip files
			for(int icont = 0; icont < zip_files.length; icont++)
			{
				ZipInputStream zis = new ZipInputStream(new BufferedInputStream(
					new FileInputStream(zip_files[icont])));

				ZipEntry ze;                                  // Entry

				// putNextEntry closes the previous entry, so one closeEntry after the loop is
				// enough.
				try
				{
					while((ze = zis.getNextEntry()) != null)
					{
						// The copied entry keeps the source entry's name and metadata but not its
						// compressed size, which recompressing can change. Its data is rewritten
						// byte by byte.
						ZipEntry copy = new ZipEntry(ze);           // copy of the entry
						copy.setCompressedSize(-1);
						zos.putNextEntry(copy);
						int xb;
						while((xb = zis.read()) != -1)
							zos.write(xb);
					}
					zos.closeEntry();
				}
				finally
				{
					zis.close();
				}
			}

			//// Getting directory name if only one directory is getting added
			String father;
			// The folder name is taken after the last separator, so "C:\data\docs/" and
			// "/data/docs/" both give "docs/". With no files there is no folder name.
			if (files.length > 0 && new File(files[0]).isDirectory()) // Directory
			{
				String carpeta = new String(files[0]);

				father = new File(carpeta).getName() + "/";

				if(verbose)
					System.out.println(father);
			}
			else
				father = new String("");

			//// New contents
			for(int icont = 0; icont < files.length; icont++)
			{
				if(! relative)
				{
					if(verbose)
						System.out.println("Adding ... " + files[icont]);
					zos.putNextEntry(new ZipEntry(files[icont]));
				}
				else
				{
					// A file equal to path is the root directory itself and becomes an entry named
					// after father.
					if(! files[icont].substring(path.length()).equals(""))
					{
						if(verbose)
							System.out.println("Adding (relative to " + path +
								") ... " + files[icont].substring(path.length()));
						// The entry name is father followed by the part after path, so "dir/" and
						// "dir/x.txt" give "dir/" + "x.txt".
						zos.putNextEntry(new ZipEntry(father +
							files[icont].substring(path.length())));
					}
					else
					{
						if(verbose)
							System.out.println("Adding root folder " + father);
						zos.putNextEntry(new ZipEntry(father));
					}
				}

				// Directories get an entry with no data. Files are streamed in 4096-byte blocks.
				if(! (new File(files[icont])).isDirectory())        // file entry
				{
					BufferedInputStream is = new BufferedInputStream
						(new FileInputStream(files[icont]));

					int bytes_count;
					try
					{
						do
						{
							bytes_count = is.read(buf, 0, buf.length);
							if(bytes_count != -1)
								zos.write(buf, 0, bytes_count);
						}while(bytes_count != -1);
					}
					finally
					{
						is.close();
					}
				}
				zos.closeEntry();
			}//for
			// Closing writes the zip central directory and closes the underlying stream.
			zos.close();

			return(zos);
		}
		catch(IOException ioe)
		{
			throw new ZipException("IOException ocurred");
		}
	}
}//class
