/*
 * Checks the server's jobs over the network, through a network AssetFactory and Searcher on
 * localhost, against the server that TestServer.start brings up once for the class. The tests
 * store assets of their own and read them back by identifier or find them by search. They also
 * cover refused creations, unknown identifiers, sockets that send nothing or an object of a
 * foreign class, the command-line Client and Conversor, and the serverHost property. Tests that
 * change a system property restore it in a finally block, because system properties are shared by
 * every test in the JVM.
 */
package com.daldalor.AB.net;

import com.daldalor.Probe;
import com.daldalor.AB.AbstractFactory;
import com.daldalor.AB.Asset;
import com.daldalor.AB.AssetData;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.Condition;
import com.daldalor.AB.InternalError;
import com.daldalor.AB.Metadata;
import com.daldalor.AB.MetadataValue;
import com.daldalor.AB.MetadataValueDate;
import com.daldalor.AB.MetadataValueInteger;
import com.daldalor.AB.MetadataValueString;
import com.daldalor.AB.Searcher;
import com.daldalor.AB.TestServer;
import com.daldalor.AB.UnknownIdentifierException;
import com.daldalor.AB.WrongDataFormat;
import com.daldalor.AB.bin.Client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The jobs of the Server, through the network clients. */
public class ServerTest {

	/**
	 * JUnit 4 builds a new instance for each test method, so each test gets fresh clients.
	 */
	AssetFactory factory = AbstractFactory.createAssetFactory(AbstractFactory.NET_TYPE, "localhost");
	Searcher searcher = AbstractFactory.createSearcher(AbstractFactory.NET_TYPE, "localhost");

	@BeforeClass
	public static void start() throws Exception
	{
		TestServer.start();
	}

	@Test
	public void createReadAndSearchOverTheNetwork() throws Exception
	{
		// The first asset holds a zip of two entries, and the second holds plain text bytes.
		byte[] first = TestServer.zip(new String[] {"uno.txt", "dos.txt"});
		byte[] second = "segundo".getBytes("UTF-8");
		String id1 = factory.createAsset(TestServer.asset("Red uno", first, "application/zip", "uno",
			new Metadata[] {TestServer.metadata("file_size", new MetadataValueInteger(200000)),
				TestServer.metadata("date", new MetadataValueDate("2004-5-6"))}));
		String id2 = factory.createAsset(TestServer.asset("Red dos", second, "text/plain", "dos.txt",
			new Metadata[] {TestServer.metadata("file_size", new MetadataValueInteger(7)),
				TestServer.metadata("language", new MetadataValueString("German"))}));

		Asset asset = factory.getAsset(id1);
		assertArrayEquals(first, asset.getAssetData().getPackage());
		assertEquals("2004-5-6", asset.getAssetMetadata().getValues("date")[0].toString());
		AssetData data = factory.getAssetData(id2);
		assertArrayEquals(second, data.getPackage());
		assertEquals("text/plain", data.getPackageType());
		assertEquals("dos.txt", data.getPackageName());
		AssetMetadata metadata = factory.getAssetMetadata(id2);
		assertEquals(id2, metadata.getIdentifier());
		assertEquals("German", metadata.getValues("language")[0].toString());
		assertEquals(7, ((MetadataValueInteger) metadata.getValues("file_size")[0]).getValue());

		// assertFound requires exactly one match on the whole server. For example, of this test's
		// assets only id1, with a file_size of 200000, is above 100000, since id2's is 7.
		assertFound(id1, "file_size", new MetadataValueInteger(100000), Condition.GREATER);
		assertFound(id2, "language", new MetadataValueString("german"), Condition.NOCASE);
		assertFound(id1, "date", new MetadataValueDate("2004-5-6"), Condition.DATE_EXACT);
		// "Varios" searches every metadata. "ed do" is a part of the title "Red dos" but not of
		// "Red uno", so only id2 matches.
		assertFound(id2, "Varios", new MetadataValueString("ed do"), Condition.PARTIAL);
		// Both titles match "Red %". Setting first to 1 skips one result and leaves id2, so the
		// test relies on id1 coming first in the results.
		AssetMetadata[] found = TestServer.search(searcher, new Condition("title",
			new MetadataValue[] {new MetadataValueString("Red %")}, Condition.WILCARD), 1, 5);
		assertEquals(1, found.length);
		assertEquals(id2, found[0].getIdentifier());
	}

	void assertFound(String id, String name, MetadataValue value, int operator) throws Exception
	{
		// A first of 0 and a max of -1 ask for the whole result list, as SQLSearcherTest's
		// firstAndMaxResults shows.
		AssetMetadata[] found = TestServer.search(searcher, new Condition(name, new MetadataValue[] {value}, operator), 0, -1);
		assertEquals(1, found.length);
		assertEquals(id, found[0].getIdentifier());
	}

	@Test
	public void refusedCreationsAndUnknownIdentifiers() throws Exception
	{
		// A title of exactly 40 characters, made of four runs of the ten digits, which must be
		// refused.
		String title = "1234567890123456789012345678901234567890";
		try {
			factory.createAsset(TestServer.asset(title, new byte[] {1}, "text/plain", "a.txt", new Metadata[0]));
			fail("title of 40 characters stored");
		}
		catch (WrongDataFormat e) {
		}
		try {
			factory.createAsset(TestServer.asset("Vacio", new byte[0], "text/plain", "a.txt", new Metadata[0]));
			fail("empty package stored");
		}
		catch (WrongDataFormat e) {
		}
		try {
			factory.getAsset("999999999");
			fail("unknown asset returned");
		}
		catch (UnknownIdentifierException e) {
		}
		// Turning this property off makes any creation end in InternalError. The finally block
		// sets it back to "true" rather than clearing it.
		System.setProperty("com.daldalor.AB.uploader", "false");
		try {
			factory.createAsset(TestServer.asset("No permitido", new byte[] {1}, "text/plain", "a.txt", new Metadata[0]));
			fail("stored with com.daldalor.AB.uploader=false");
		}
		catch (InternalError e) {
		}
		finally {
			System.setProperty("com.daldalor.AB.uploader", "true");
		}
	}

	@Test(timeout = 20000)
	public void connectionsWithoutAMessage() throws Exception
	{
		// A client that sends nothing keeps no other one waiting
		Socket silent = new Socket("localhost", 8081);
		// While the silent socket stays open, an ordinary request must still be answered, and the
		// 20000 ms timeout fails the test if it waits instead.
		try {
			factory.getAsset("999999999");
			fail("unknown asset returned");
		}
		catch (UnknownIdentifierException e) {
		}
		finally {
			silent.close();
		}
		// An object of a class that is no part of the messages is not read
		Socket socket = new Socket("localhost", 8081);
		ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
		// Probe lies outside com.daldalor.AB. Its readObject sets Probe.read, which can only be
		// seen here if the server reads objects in this same JVM.
		out.writeObject(new Probe());
		out.flush();
		try {
			new ObjectInputStream(socket.getInputStream()).readObject();
			fail("answered an object that is no message");
		}
		catch (IOException e) {
			// The connection closed, or was reset with the object's last bytes unread
		}
		finally {
			socket.close();
		}
		// The static flag stays false only if the server never deserialized the Probe.
		assertFalse(Probe.read);
	}

	@Test
	public void clientPrintsTheAssetsDatedAfter2001_1_2() throws Exception
	{
		// The two dates sit just after and exactly on 2001-1-2. Only "after" may be printed, so
		// the comparison must be strict.
		String after = factory.createAsset(TestServer.asset("Cliente despues", new byte[] {1}, "text/plain", "a.txt",
			new Metadata[] {TestServer.metadata("date", new MetadataValueDate("2001-1-3"))}));
		String before = factory.createAsset(TestServer.asset("Cliente antes", new byte[] {1}, "text/plain", "a.txt",
			new Metadata[] {TestServer.metadata("date", new MetadataValueDate("2001-1-2"))}));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// The Client's output is captured as UTF-8 bytes, and System.out is put back even if main
		// throws.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			Client.main(new String[0]);
		}
		finally {
			System.setOut(out);
		}
		String printed = bytes.toString("UTF-8");
		// The expected line ends in "\n", so an identifier that is only a prefix of a longer one
		// cannot match.
		assertTrue(printed, printed.indexOf("AssetMetadata identifier: "+after+"\n") != -1);
		assertTrue(printed.indexOf("Metadata name: title[Cliente despues]") != -1);
		assertEquals(-1, printed.indexOf("AssetMetadata identifier: "+before+"\n"));
	}

	@Test
	public void conversorUnzipsSingleFileAssets() throws Exception
	{
		// A zip with one entry, set against a zip with two entries.
		String single = factory.createAsset(TestServer.asset("foto.png", TestServer.zip(new String[] {"/foto.png"}),
			"application/zip", "foto.png", new Metadata[0]));
		byte[] two = TestServer.zip(new String[] {"a.txt", "b.txt"});
		String several = factory.createAsset(TestServer.asset("dos", two, "application/zip", "dos", new Metadata[0]));
		try {
			Conversor.main(new String[0]);
		}
		finally {
			// Called in finally after Conversor.main, so later tests get the path setting from
			// TestServer.usePath whatever main did.
			TestServer.usePath();
		}
		AssetData data = factory.getAssetData(single);
		// The single-entry asset is unpacked: its type becomes octet-stream, its name becomes
		// "asset_<id>.png" from the entry's extension, and its bytes become the entry's content.
		// The two-entry zip stays unchanged.
		assertEquals("application/octet-stream", data.getPackageType());
		assertEquals("asset_"+single+".png", data.getPackageName());
		assertEquals("/foto.png", new String(data.getPackage(), "UTF-8"));
		data = factory.getAssetData(several);
		assertEquals("application/zip", data.getPackageType());
		assertArrayEquals(two, data.getPackage());
	}

	@Test
	public void clientsUseTheHostTheyAreGiven() throws Exception
	{
		// Even with this property pointing at a host that never resolves, a factory given
		// "localhost" still creates and reads. A searcher given the unresolvable host must fail
		// with InternalError.
		System.setProperty("com.daldalor.AB.net.serverHost", "no-such-host.invalid");
		try {
			assertEquals(factory.getAssetMetadata(factory.createAsset(TestServer.asset("Anfitrion", new byte[] {1},
				"text/plain", "a.txt", new Metadata[0]))).getValues("title")[0].toString(), "Anfitrion");
			try {
				AbstractFactory.createSearcher(AbstractFactory.NET_TYPE, "no-such-host.invalid").executeSearch(null);
				fail("searched on an unknown host");
			}
			catch (InternalError e) {
			}
		}
		finally {
			// The property is cleared rather than reset, so later tests run as if it had never
			// been set.
			System.clearProperty("com.daldalor.AB.net.serverHost");
		}
	}
}
