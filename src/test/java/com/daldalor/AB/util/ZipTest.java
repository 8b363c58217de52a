package com.daldalor.AB.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import static org.junit.Assert.*;

/** Zip and Unzip, with their archives in target/ziptest. */
public class ZipTest {

	File dir = new File("target/ziptest");

	@Test
	public void zipOfOnlyAddedZipFiles() throws Exception
	{
		// A deflated entry with its sizes in the local header, as zip tools write it, stored
		// uncompressed so that recompressing gives another compressed size.
		byte[] data = new byte[1000];
		Arrays.fill(data, (byte) 'a');
		// Raw deflate at NO_COMPRESSION gives the compressed size written in the entry. It is
		// larger than the 1000 bytes, so recompressing at another level would not match it.
		Deflater deflater = new Deflater(Deflater.NO_COMPRESSION, true);
		deflater.setInput(data);
		deflater.finish();
		CRC32 crc = new CRC32();
		crc.update(data);
		ZipEntry entry = new ZipEntry("x.txt");
		entry.setSize(data.length);
		// The 2000-byte buffer holds the whole stored output in one call.
		entry.setCompressedSize(deflater.deflate(new byte[2000]));
		entry.setCrc(crc.getValue());
		dir.mkdirs();
		String added = new File(dir, "added.zip").getPath();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(added));
		// Must match the level used for the compressed size, or the stream refuses the entry when
		// it is closed.
		out.setLevel(Deflater.NO_COMPRESSION);
		out.putNextEntry(entry);
		out.write(data);
		out.close();

		// The empty constructor leaves the Zip without files of its own.
		Zip zip = new Zip();
		// The entry must be copied with its data whole, and no other entry added.
		zip.addZipFiles(new String[] {added});
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.compress()));
		assertEquals("x.txt", in.getNextEntry().getName());
		byte[] read = new byte[data.length];
		new DataInputStream(in).readFully(read);
		assertArrayEquals(data, read);
		assertNull(in.getNextEntry());
	}

	@Test
	public void zipOfBareFileNames() throws Exception
	{
		// pom.xml is in the working directory, and a name without a folder is kept whole.
		Zip zip = new Zip("pom.xml");
		// Both constructors must keep a name without a folder as it is.
		zip.enableRelativePath();
		assertEquals("pom.xml", firstEntry(zip));
		zip = new Zip(new String[] {"pom.xml"});
		zip.enableRelativePath();
		assertEquals("pom.xml", firstEntry(zip));
	}

	@Test
	public void unzipOfFilesWithoutFolderEntries() throws Exception
	{
		dir.mkdirs();
		String name = new File(dir, "nested.zip").getPath();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(name));
		out.putNextEntry(new ZipEntry("d/x.txt"));
		out.write("dentro".getBytes("UTF-8"));
		out.close();

		// A new output folder each run, so that d/ is not left from an earlier one.
		File folder = new File(dir, "out" + System.currentTimeMillis());
		folder.mkdirs();
		Unzip unzip = new Unzip(name);
		unzip.setOutputDirectory(folder.getPath());
		unzip.uncompress();
		// "dentro" is 6 bytes. Unzip must create d/ even though the archive has no entry for it.
		assertEquals(6, new File(folder, "d/x.txt").length());
	}

	String firstEntry(Zip zip) throws Exception
	{
		return new ZipInputStream(new ByteArrayInputStream(zip.compress())).getNextEntry().getName();
	}
}
