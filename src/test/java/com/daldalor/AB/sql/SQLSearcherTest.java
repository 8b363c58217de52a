/*
 * Stores three assets once, with titles, sizes, dates and subjects chosen to sit on both sides of
 * each test's bounds, and checks each search operator by which of them it finds. find turns a
 * result list into the indexes of those assets in ids, separated by spaces and in result order,
 * and it ignores assets stored by other tests. An expected value such as "0 2" therefore also
 * fixes the order of the results.
 */
package com.daldalor.AB.sql;

import com.daldalor.AB.AbstractFactory;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.Condition;
import com.daldalor.AB.Metadata;
import com.daldalor.AB.MetadataValue;
import com.daldalor.AB.MetadataValueDate;
import com.daldalor.AB.MetadataValueInteger;
import com.daldalor.AB.MetadataValueString;
import com.daldalor.AB.QuerySpec;
import com.daldalor.AB.Searcher;
import com.daldalor.AB.TestServer;
import com.daldalor.AB.WrongDataFormat;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The rules of the search, on three assets of this run. */
public class SQLSearcherTest {

	static Searcher searcher = AbstractFactory.createSearcher(AbstractFactory.SQL_TYPE);
	static String[] ids = new String[3];

	@BeforeClass
	public static void store() throws Exception
	{
		TestServer.start();
		AssetFactory factory = AbstractFactory.createAssetFactory(AbstractFactory.SQL_TYPE);
		// The title "Mapa_del 100%" holds "_" and "%" so that the literal and wildcard meanings of
		// those characters can be told apart.
		String[] titles = {"Mapa_del 100%", "Mapa de Europa", "Texto de mapa"};
		// The sizes 9, 10 and 100 lie below, on and above the bound of 10. As strings, "100" would
		// sort before "9".
		int[] sizes = {9, 10, 100};
		// As strings, "2001-12-1" sorts before "2001-2-1", so only a comparison as dates gives the
		// expected results.
		String[] dates = {"2001-1-2", "2001-12-1", "2002-1-10"};
		String[] subjects = {"Geografía", "Historia", "Lengua"};
		for (int icont = 0; icont < 3; icont++) {
			Metadata[] more = {TestServer.metadata("file_size", new MetadataValueInteger(sizes[icont])),
				TestServer.metadata("date", new MetadataValueDate(dates[icont])),
				TestServer.metadata("subject", new MetadataValueString(subjects[icont]))};
			// Each asset's package is one byte holding its index.
			ids[icont] = factory.createAsset(TestServer.asset(titles[icont], new byte[] {(byte) icont},
				"text/plain", "t.txt", more));
		}
	}

	/** The assets found, as indexes in ids, e.g. "0 2". */
	static String find(String name, MetadataValue value, int operator) throws Exception
	{
		return find(new Condition(name, new MetadataValue[] {value}, operator), 0, -1);
	}

	static String find(Condition condition, int first, int max) throws Exception
	{
		AssetMetadata[] found = TestServer.search(searcher, condition, first, max);
		// Results that are not among the three ids are skipped, and each index is joined with a
		// single space.
		String retn = "";
		for (int icont = 0; icont < found.length; icont++) {
			for (int icont2 = 0; icont2 < ids.length; icont2++) {
				if (ids[icont2].equals(found[icont].getIdentifier())) {
					retn += (retn.equals("") ? "" : " ")+icont2;
				}
			}
		}
		return retn;
	}

	@Test
	public void numbersCompareAsNumbers() throws Exception
	{
		MetadataValue ten = new MetadataValueInteger(10);
		// Traced through sizes 9, 10 and 100 against 10: greater gives 2, less gives 0, less-equal
		// gives 0 and 1, greater-equal gives 1 and 2, equal gives 1, and not-equal gives 0 and 2.
		assertEquals("2", find("file_size", ten, Condition.GREATER));
		assertEquals("0", find("file_size", ten, Condition.LESS));
		assertEquals("0 1", find("file_size", ten, Condition.LESS_EQUAL));
		assertEquals("1 2", find("file_size", ten, Condition.GREATER_EQUAL));
		assertEquals("1", find("file_size", ten, Condition.EQUAL));
		assertEquals("0 2", find("file_size", ten, Condition.NOT_EQUAL));
	}

	@Test
	public void datesCompareAsDates() throws Exception
	{
		// After 2001-2-1 are 2001-12-1 and 2002-1-10. Before 2002-1-9 are 2001-1-2 and 2001-12-1,
		// even though "2002-1-10" sorts before "2002-1-9" as a string.
		assertEquals("1 2", find("date", new MetadataValueDate("2001-2-1"), Condition.AFTER));
		assertEquals("0 1", find("date", new MetadataValueDate("2002-1-9"), Condition.BEFORE));
		// "2001-01-02" must match the stored "2001-1-2", so leading zeros make no difference.
		assertEquals("0", find("date", new MetadataValueDate("2001-01-02"), Condition.DATE_EXACT));
	}

	@Test
	public void stringOperators() throws Exception
	{
		assertEquals("1", find("title", new MetadataValueString("Mapa de Europa"), Condition.EXACT));
		// EXACT respects case, while NOCASE does not.
		assertEquals("", find("title", new MetadataValueString("mapa de europa"), Condition.EXACT));
		assertEquals("1", find("title", new MetadataValueString("mapa de europa"), Condition.NOCASE));
		assertEquals("0 1 2", find("title", new MetadataValueString("mapa"), Condition.PARTIAL));
		// In PARTIAL, "%" is literal, so only "Mapa_del 100%" contains "100%".
		assertEquals("0", find("title", new MetadataValueString("100%"), Condition.PARTIAL));
		// In WILCARD, "_" stands for any one character. "Mapa_de %" matches "Mapa de Europa" but
		// not "Mapa_del 100%", whose eighth character is "l" rather than a space.
		assertEquals("1", find("title", new MetadataValueString("Mapa_de %"), Condition.WILCARD));
		// The escaped "\_" matches only a literal underscore.
		assertEquals("0", find("title", new MetadataValueString("Mapa\\_%"), Condition.WILCARD));
		assertEquals("0", find("subject", new MetadataValueString("Geografía"), Condition.EXACT));
	}

	@Test
	public void variosMatchesAnyMetadata() throws Exception
	{
		// PARTIAL on "Varios" ignores case: "histo" finds the subject "Historia". The author,
		// stored on all three assets, finds them all.
		assertEquals("1", find("Varios", new MetadataValueString("histo"), Condition.PARTIAL));
		assertEquals("0 1 2", find("Varios", new MetadataValueString(TestServer.AUTHOR), Condition.PARTIAL));
	}

	@Test
	public void valuesOfAConditionAreAlternatives() throws Exception
	{
		MetadataValue[] values = {new MetadataValueString("Historia"), new MetadataValueString("Lengua")};
		// Several values in one condition are alternatives: a subject equal to any of them
		// matches.
		assertEquals("1 2", find(new Condition("subject", values, Condition.EXACT), 0, -1));
	}

	@Test
	public void firstAndMaxResults() throws Exception
	{
		MetadataValue[] values = {new MetadataValueString("Geografía"), new MetadataValueString("Historia"),
			new MetadataValueString("Lengua")};
		Condition all = new Condition("subject", values, Condition.EXACT);
		// The full result is "0 1 2". A first of 1 skips one result, a max of 2 keeps two, and
		// both together keep only index 1.
		assertEquals("1 2", find(all, 1, -1));
		assertEquals("0 1", find(all, 0, 2));
		assertEquals("1", find(all, 1, 1));
	}

	@Test(expected = WrongDataFormat.class)
	public void emptyQueryIsRefused() throws Exception
	{
		// A QuerySpec with no condition is refused with WrongDataFormat.
		searcher.executeSearch(new QuerySpec());
	}
}
