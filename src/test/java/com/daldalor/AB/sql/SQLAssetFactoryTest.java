/*
 * Uses the SQL factory and searcher directly, without the network, against the store that
 * TestServer.start prepares. One test stores an asset with repeated and typed metadata and reads
 * it back whole, then finds it by a part of its title. Another checks that numeric, non-numeric
 * and null unknown identifiers all raise UnknownIdentifierException. A third checks that a package
 * that cannot be written leaves no asset behind.
 */
package com.daldalor.AB.sql;

import com.daldalor.AB.AbstractFactory;
import com.daldalor.AB.Asset;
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

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class SQLAssetFactoryTest {

	/**
	 * The SQL type is created without a host.
	 */
	AssetFactory factory = AbstractFactory.createAssetFactory(AbstractFactory.SQL_TYPE);
	Searcher searcher = AbstractFactory.createSearcher(AbstractFactory.SQL_TYPE);

	@BeforeClass
	public static void start() throws Exception
	{
		TestServer.start();
	}

	@Test
	public void createReadAndSearchThroughSQLType() throws Exception
	{
		byte[] content = TestServer.zip(new String[] {"a.txt", "dir/b.txt"});
		MetadataValue[] subjects = {new MetadataValueString("Medidas"), new MetadataValueString("Magnitudes")};
		Metadata[] more = {new Metadata("subject", subjects),
			TestServer.metadata("file_size", new MetadataValueInteger(1234)),
			TestServer.metadata("date", new MetadataValueDate("2005-3-4"))};
		// TestServer.asset adds the title and author in front of the extra metadata given here.
		String id = factory.createAsset(TestServer.asset("Paquete sql", content, "application/zip", "paquete", more));

		Asset asset = factory.getAsset(id);
		assertEquals(id, asset.getIdentifier());
		assertArrayEquals(content, asset.getAssetData().getPackage());
		assertEquals("application/zip", asset.getAssetData().getPackageType());
		assertEquals("paquete", asset.getAssetData().getPackageName());
		AssetMetadata metadata = asset.getAssetMetadata();
		// The names come back in storage order, with title and author first and the extras in the
		// order given.
		assertArrayEquals(new String[] {"title", "author", "subject", "file_size", "date"}, metadata.getMetadataNames());
		// Both subject values are kept, and in the order they were given.
		MetadataValue[] read = metadata.getValues("subject");
		assertEquals(2, read.length);
		assertEquals("Medidas", read[0].toString());
		assertEquals("Magnitudes", read[1].toString());
		assertEquals(1234, ((MetadataValueInteger) metadata.getValues("file_size")[0]).getValue());
		assertEquals("2005-3-4", ((MetadataValueDate) metadata.getValues("date")[0]).getValue());
		assertTrue(metadata.getValues("title")[0] instanceof MetadataValueString);

		AssetMetadata[] found = TestServer.search(searcher, new Condition("title",
			new MetadataValue[] {new MetadataValueString("sql")}, Condition.PARTIAL), 0, -1);
		assertEquals(1, found.length);
		assertEquals(id, found[0].getIdentifier());
		// A search result carries all five metadata, not only the one searched on.
		assertEquals(5, found[0].getMetadata().length);
	}

	@Test
	public void unknownIdentifiers() throws Exception
	{
		// Covers three kinds of unknown identifier: a number that is not stored, a value that is
		// not a number, and null. Each must raise UnknownIdentifierException from both calls.
		String[] ids = {"999999999", "abc", null};
		for (int icont = 0; icont < ids.length; icont++) {
			try {
				factory.getAssetMetadata(ids[icont]);
				fail("metadata of "+ids[icont]);
			}
			catch (UnknownIdentifierException e) {
			}
			try {
				factory.getAssetData(ids[icont]);
				fail("data of "+ids[icont]);
			}
			catch (UnknownIdentifierException e) {
			}
		}
	}

	@Test
	public void packageNotWrittenStoresNothing() throws Exception
	{
		// Points the package path at a folder that does not exist, so writing the package file
		// fails.
		System.setProperty("com.daldalor.AB.net.path", TestServer.PATH+"/missing");
		try {
			factory.createAsset(TestServer.asset("Sin carpeta", new byte[] {1}, "text/plain", "a.txt", new Metadata[0]));
			fail("stored without its file");
		}
		catch (InternalError e) {
		}
		finally {
			TestServer.usePath();
		}
		// After the InternalError, no asset with the title "Sin carpeta" may exist, so a failed
		// creation stores nothing.
		assertEquals(0, TestServer.search(searcher, new Condition("title",
			new MetadataValue[] {new MetadataValueString("Sin carpeta")}, Condition.EXACT), 0, -1).length);
	}
}
