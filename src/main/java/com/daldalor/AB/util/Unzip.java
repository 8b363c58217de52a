package com.daldalor.AB.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class Unzip
{
  private String filename = null;
  /**
   * Where the .zip file(s) will be extracted.
   */
  private String out_dir = null;
  private boolean delete = false;

  /**
   * Sets the path of the .zip file.
   * @param filename .zip file path
   */
  public Unzip(String filename)
  {
    this.filename = filename;
  }

  /**
   * Sets the directory where the .zip file(s) will be extracted.
   * @param out_dir Output directory
   */
  public void setOutputDirectory(String out_dir)
  {
    this.out_dir = out_dir;
  }

  /**
   * Tells Unzip to erase the .zip file after the extraction.
   */
  public void setDeletionAfterUnzip()
  {
    delete = true;
  }

  /**
   * Resolves an entry name against the output directory, keeping the result
   * inside that directory.
   * @param base Output directory
   * @param name Entry name
   * @return File for the entry
   * @exception IOException Entry resolves outside the output directory
   */
  private static File entryFile(String base, String name) throws IOException
  {
    // Canonicalizing the base and adding a trailing separator means a sibling such as "out2"
    // cannot pass the prefix test meant for "out".
    String prefix = new File(base).getCanonicalPath();
    if(!prefix.endsWith(File.separator))
      prefix = prefix + File.separator;
    // The canonical form is used only for the check. The caller receives the path as built from
    // base and entry name.
    File file = new File(base + "/" + name);
    String target = file.getCanonicalPath();
    // The second test accepts an entry that resolves to the output directory itself, which has no
    // trailing separator.
    if(!target.startsWith(prefix) && !(target + File.separator).equals(prefix))
      throw new ZipException("Entry outside output directory: " + name);
    return file;
  }

  /**
   * Copies an input stream to an output stream and closes both.
   * @param in Input data
   * @param out Destination of the data
   * @exception IOException Problem with the I/O while copying
   */
  public static void copyInputStream(InputStream in, OutputStream out)
      throws IOException
  {
    byte[] buffer = new byte[1024];
    int len;

    // read returns -1 only at end of stream. A zero-length read writes nothing and the loop
    // continues.
    try
    {
      while((len = in.read(buffer)) >= 0)
        out.write(buffer, 0, len);
    }
    finally
    {
      // Both streams are closed here, also when copying fails, so callers must not reuse them
      // afterwards.
      in.close();
      out.close();
    }
  }

  /**
   * Main function of the class. Here is where the .zip file is decompressed.
   * @exception ZipException Problems found during the extraction.
   */
  public void uncompress() throws ZipException
  {
    ZipFile zipFile = null;
    try
    {
      zipFile = new ZipFile(filename);
      Enumeration entries = zipFile.entries();

      String current_path = null;
      // A null or empty output directory falls back to the working directory of the JVM.
      if((out_dir != null) && !(out_dir.equals("")))
        current_path = out_dir;
      else
        current_path = System.getProperties().getProperty("user.dir");

      while(entries.hasMoreElements())
      {
        ZipEntry entry = (ZipEntry)entries.nextElement();

        if(entry.isDirectory())
        {
          // Create the directory
          System.out.println("Extracting directory: " + current_path +
              File.separator + entry.getName());
          // mkdirs also returns false when the directory already exists. That case only prints a
          // message and extraction continues.
          boolean success = entryFile(current_path, entry.getName())
              .mkdirs();
          if(! success)
            System.out.println("Unable to create directory");
        }
        else
        {
          // Extract the file
          System.out.println("Extracting file: "+ current_path +
              File.separator + entry.getName());

          // entryFile throws before the parent directories are made and the FileOutputStream
          // opens, so an escaping entry creates nothing. It aborts the remaining entries. The
          // parent directories are made because an archive need not have entries for them.
          File out_file = entryFile(current_path, entry.getName());
          out_file.getParentFile().mkdirs();
          copyInputStream(zipFile.getInputStream(entry),
              new BufferedOutputStream(new FileOutputStream(out_file)));
        }
      }

      zipFile.close();

      // The archive is deleted only after every entry was extracted and the file closed. Any
      // IOException skips this step.
      if(delete)
      {
        File file = new File(filename);
        file.delete();
      }
    }
    catch(IOException ioe)
    {
      // Every IOException, including an entry that resolves outside the output directory, is
      // reported as the same ZipException.
      ioe.printStackTrace();

      throw new ZipException("I/O Error");
    }
    finally
    {
      // An error leaves the archive open until here. Closing it a second time does nothing.
      try
      {
        if(zipFile != null)
          zipFile.close();
      }
      catch(IOException ioe)
      {
      }
    }
  }
}
