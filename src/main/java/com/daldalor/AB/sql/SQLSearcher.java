/*
 * Searches by building one SQL query over the data and metadata tables, then reading the metadata
 * of each asset found. Each condition adds a subquery on metadata, limited to its name unless it
 * is "Varios", with an OR of one comparison per value. Every value, and each name, is bound as a
 * string parameter in the same order its placeholder was appended. The ids that come back are
 * paged in Java, and readMetadata from SQLAssetFactory is run for each one on the same connection.
 */
package com.daldalor.AB.sql;

import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.Condition;
import com.daldalor.AB.InternalError;
import com.daldalor.AB.MetaMetadataHelper;
import com.daldalor.AB.MetadataValue;
import com.daldalor.AB.QuerySpec;
import com.daldalor.AB.Result;
import com.daldalor.AB.Searcher;
import com.daldalor.AB.WrongDataFormat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.log4j.Logger;

/** {@link Searcher} over the SQL database. Every condition must hold, and a
  * condition holds when one of its values matches a value stored under its
  * name; the name "Varios" matches a value of any name.
  */
public class SQLSearcher implements Searcher {

	static Logger logger = Logger.getLogger(SQLSearcher.class);

	public Result executeSearch(QuerySpec queryspec) throws InternalError, WrongDataFormat
	{
		// The query is validated before any SQL is built, so a WrongDataFormat reaches the caller
		// with no connection opened.
		new MetaMetadataHelper().checkMetadata(queryspec);
		Condition[] conditions = queryspec.getConditions();
		Vector parameters = new Vector();
		// "1 = 1" lets every condition be appended as " AND ..." in the same way; with no
		// conditions every id is returned. Example: author EXACT ["x"] then Varios PARTIAL ["m"]
		// adds "AND id IN (SELECT id FROM metadata WHERE name = ? AND (BINARY value = BINARY ?))"
		// and "AND id IN (SELECT id FROM metadata WHERE (INSTR(value, ?) > 0))", with parameters
		// [author, x, m].
		StringBuffer sql = new StringBuffer("SELECT id FROM data WHERE 1 = 1");
		for (int icont = 0; icont < conditions.length; icont++) {
			sql.append(" AND id IN (SELECT id FROM metadata WHERE ");
			if (! conditions[icont].getMetadataName().equals("Varios")) {
				sql.append("name = ? AND ");
				parameters.add(conditions[icont].getMetadataName());
			}
			MetadataValue[] values = conditions[icont].getMetadataValues();
			sql.append("(");
			for (int icont2 = 0; icont2 < values.length; icont2++) {
				if (icont2 != 0) {
					sql.append(" OR ");
				}
				sql.append(comparison(conditions[icont].getOperator()));
				parameters.add(values[icont2].toString());
			}
			sql.append("))");
		}
		sql.append(" ORDER BY id");

		Connection connection = null;
		try {
			connection = DatabaseConnection.getConnection();
			PreparedStatement pstmt = connection.prepareStatement(sql.toString());
			for (int icont = 0; icont < parameters.size(); icont++) {
				pstmt.setString(icont+1, (String) parameters.get(icont));
			}
			ResultSet rs = pstmt.executeQuery();
			Vector found = new Vector();
			int position = 0;
			// Rows before getFirstResult() are skipped, and reading stops once getMaxResults() ids
			// are kept; -1 means no limit. Example: first 1 and max 1 over ids 3, 5, 8 keep only
			// 5. ORDER BY id keeps the pages stable between calls.
			while (rs.next() && (queryspec.getMaxResults() == -1 || found.size() < queryspec.getMaxResults())) {
				if (position >= queryspec.getFirstResult()) {
					found.add(new Integer(rs.getInt(1)));
				}
				position++;
			}
			pstmt.close();

			AssetMetadata[] asset_metadata = new AssetMetadata[found.size()];
			for (int icont = 0; icont < asset_metadata.length; icont++) {
				asset_metadata[icont] = SQLAssetFactory.readMetadata(connection, ((Integer) found.get(icont)).intValue());
			}
			return new Result(asset_metadata);
		}
		catch (SQLException e) {
			logger.error("Search failed: "+e);
			throw new InternalError("Search failed: "+e);
		}
		finally {
			SQLAssetFactory.close(connection);
		}
	}

	/** The SQL test of a stored value against one value of a condition.
	  * Integers are compared as numbers, dates (year-month-day) as dates.
	  */
	private static String comparison(int operator) throws WrongDataFormat
	{
		switch (operator) {
			// The integer operators cast both the stored text and the parameter to SIGNED, so they
			// compare as numbers.
			case Condition.LESS: return "CAST(value AS SIGNED) < CAST(? AS SIGNED)";
			case Condition.GREATER: return "CAST(value AS SIGNED) > CAST(? AS SIGNED)";
			case Condition.LESS_EQUAL: return "CAST(value AS SIGNED) <= CAST(? AS SIGNED)";
			case Condition.GREATER_EQUAL: return "CAST(value AS SIGNED) >= CAST(? AS SIGNED)";
			case Condition.EQUAL: return "CAST(value AS SIGNED) = CAST(? AS SIGNED)";
			case Condition.NOT_EQUAL: return "CAST(value AS SIGNED) <> CAST(? AS SIGNED)";
			case Condition.AFTER: return "STR_TO_DATE(value, '%Y-%m-%d') > STR_TO_DATE(?, '%Y-%m-%d')";
			case Condition.BEFORE: return "STR_TO_DATE(value, '%Y-%m-%d') < STR_TO_DATE(?, '%Y-%m-%d')";
			case Condition.DATE_EXACT: return "STR_TO_DATE(value, '%Y-%m-%d') = STR_TO_DATE(?, '%Y-%m-%d')";
			case Condition.EXACT: return "BINARY value = BINARY ?";
			case Condition.NOCASE: return "LOWER(value) = LOWER(?)";
			case Condition.PARTIAL: return "INSTR(value, ?) > 0";
			case Condition.WILCARD: return "value LIKE ?";
		}
		// An operator not listed above fails while the SQL is still being built, before a
		// connection is opened.
		throw new WrongDataFormat("Operator ["+operator+"] not supported");
	}
}
