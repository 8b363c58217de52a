package com.daldalor.AB;

import com.daldalor.AB.net.Server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.Socket;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Starts the Server of the README once for all the tests (its config.props
  * and log.props, port 8081) with the asset files in target/assets, and
  * builds the assets the tests store. Each run marks its assets with its own
  * author, so that rows left by other runs don't count.
  */
public class TestServer {

	/**
	 * One author per JVM, taken from the clock when the class loads.
	 */
	public static final String AUTHOR = "test"+System.currentTimeMillis();
	public static final String PATH = new File("target/assets").getAbsolutePath();

	private static boolean started = false;

	public static synchronized void start() throws Exception
	{
		if (started) {
			return;
		}
		new File(PATH).mkdirs();
		Thread server = new Thread() {
			public void run() {
				Server.main(new String[0]);
			}
		};
		// Daemon, so the JVM can exit when the tests finish even though the server keeps running.
		server.setDaemon(true);
		server.start();
		// Waits up to about 10 seconds (100 tries of 100 ms) for the port; if it never opens, the
		// loop ends quietly and the tests fail later.
		for (int icont = 0; icont < 100; icont++) {
			try {
				new Socket("localhost", 8081).close();
				break;
			}
			catch (Exception e) {
				Thread.sleep(100);
			}
		}
		// Set after the server has started, because starting it loads config.props.
		usePath();
		started = true;
	}

	/** Points the server at target/assets again (Conversor reloads config.props). */
	public static void usePath()
	{
		System.setProperty("com.daldalor.AB.net.path", PATH);
	}

	public static Asset asset(String title, byte[] content, String type, String name, Metadata[] more)
	{
		// Title and author come first, then the extra metadata in their given order.
		Metadata[] metadata = new Metadata[more.length+2];
		metadata[0] = metadata("title", new MetadataValueString(title));
		metadata[1] = metadata("author", new MetadataValueString(AUTHOR));
		System.arraycopy(more, 0, metadata, 2, more.length);
		return new Asset(new AssetData(content, type, name), new AssetMetadata(metadata));
	}

	public static Metadata metadata(String name, MetadataValue value)
	{
		MetadataValue[] values = new MetadataValue[1];
		values[0] = value;
		return new Metadata(name, values);
	}

	/** A zip with one entry per name, each holding its name's bytes. */
	public static byte[] zip(String[] names) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		for (int icont = 0; icont < names.length; icont++) {
			out.putNextEntry(new ZipEntry(names[icont]));
			out.write(names[icont].getBytes("UTF-8"));
			out.closeEntry();
		}
		out.close();
		return bytes.toByteArray();
	}

	/** Searches the assets of this run that meet a condition. */
	public static AssetMetadata[] search(Searcher searcher, Condition condition, int first, int max) throws Exception
	{
		QuerySpec query = new QuerySpec(first, max);
		MetadataValue[] author = new MetadataValue[1];
		author[0] = new MetadataValueString(AUTHOR);
		// EXACT on this run's author keeps out assets left by other runs.
		query.addCondition(new Condition("author", author, Condition.EXACT));
		query.addCondition(condition);
		return searcher.executeSearch(query).getAllAssetMetadata();
	}
}
