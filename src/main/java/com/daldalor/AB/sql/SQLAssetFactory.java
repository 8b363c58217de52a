/*
 * Stores and reads assets through JDBC and the file system. createAsset validates the asset, then
 * on one connection with autocommit off inserts a data row, takes its generated key as the
 * identifier, inserts one metadata row per value and writes the package file named by fileName. It
 * commits only after all of that. The readers parse the identifier with toId, check the data row
 * with findData and either rebuild the metadata with readMetadata or read the file back using the
 * same fileName rule. Every public method opens its own connection and releases it in finally
 * through close, which SQLSearcher shares along with readMetadata.
 */
package com.daldalor.AB.sql;

import com.daldalor.AB.Asset;
import com.daldalor.AB.AssetData;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.InternalError;
import com.daldalor.AB.MetaMetadata;
import com.daldalor.AB.MetaMetadataHelper;
import com.daldalor.AB.Metadata;
import com.daldalor.AB.MetadataValue;
import com.daldalor.AB.MetadataValueDate;
import com.daldalor.AB.MetadataValueInteger;
import com.daldalor.AB.MetadataValueString;
import com.daldalor.AB.UnknownIdentifierException;
import com.daldalor.AB.WrongDataFormat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;

/** {@link AssetFactory} over the SQL database: a row in table <CODE>data</CODE>
  * for each asset, its package in a file of the folder in the property
  * <CODE>com.daldalor.AB.net.path</CODE>, and its metadata values in table
  * <CODE>metadata</CODE>.
  */
public class SQLAssetFactory implements AssetFactory {

	static Logger logger = Logger.getLogger(SQLAssetFactory.class);

	public String createAsset(Asset asset) throws InternalError, WrongDataFormat
	{
		// Validation runs before any connection is opened, so a WrongDataFormat leaves nothing
		// written.
		new MetaMetadataHelper().checkAsset(asset);
		AssetData asset_data = asset.getAssetData();
		Metadata[] metadata = asset.getAssetMetadata().getMetadata();
		// The folder is stored in the row, and getAssetData reads from that stored folder rather
		// than the current property.
		String link = System.getProperty("com.daldalor.AB.net.path");
		Connection connection = null;
		try {
			// Nothing is committed until the package file is written
			connection = DatabaseConnection.getConnection();
			connection.setAutoCommit(false);
			PreparedStatement pstmt = connection.prepareStatement(
				"INSERT INTO data (link, type, name) VALUES (?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
			pstmt.setString(1, link);
			pstmt.setString(2, asset_data.getPackageType());
			pstmt.setString(3, asset_data.getPackageName());
			pstmt.executeUpdate();
			// The generated key of the data row becomes the identifier; for example a key of 42 is
			// returned as "42".
			ResultSet rs = pstmt.getGeneratedKeys();
			rs.next();
			String identifier = rs.getString(1);
			pstmt.close();

			// Each value gets its own row, so a metadata with two values yields two rows under the
			// same name; readMetadata groups them back together.
			pstmt = connection.prepareStatement("INSERT INTO metadata (id, name, value) VALUES (?, ?, ?)");
			for (int icont = 0; icont < metadata.length; icont++) {
				MetadataValue[] values = metadata[icont].getValues();
				for (int icont2 = 0; icont2 < values.length; icont2++) {
					pstmt.setString(1, identifier);
					pstmt.setString(2, metadata[icont].getName());
					// Values are stored as their toString text; toValue rebuilds the typed value
					// on reading.
					pstmt.setString(3, values[icont2].toString());
					pstmt.executeUpdate();
				}
			}
			pstmt.close();

			// Example: identifier "42" with package name "mapa.png" and a type other than zip
			// writes asset_42.png in the folder.
			FileOutputStream out = new FileOutputStream(link+File.separator+
				fileName(identifier, asset_data.getPackageType(), asset_data.getPackageName()));
			out.write(asset_data.getPackage());
			out.close();
			// An SQL or IO failure before this line skips the commit.
			connection.commit();
			return identifier;
		}
		catch (SQLException e) {
			logger.error("Asset not stored: "+e);
			throw new InternalError("Asset not stored: "+e);
		}
		catch (IOException e) {
			logger.error("Package not written: "+e);
			throw new InternalError("Package not written: "+e);
		}
		finally {
			close(connection);
		}
	}

	public Asset getAsset(String identifier) throws InternalError, UnknownIdentifierException
	{
		// Data and metadata are read over two separate connections.
		return new Asset(identifier, getAssetData(identifier), getAssetMetadata(identifier));
	}

	public AssetMetadata getAssetMetadata(String identifier) throws InternalError, UnknownIdentifierException
	{
		// A non-numeric identifier fails as unknown before any connection is opened.
		int id = toId(identifier);
		Connection connection = null;
		try {
			connection = DatabaseConnection.getConnection();
			// findData is called only to check that the asset exists. An unknown id therefore
			// throws, while a known asset with no metadata rows gives empty metadata.
			findData(connection, id);
			return readMetadata(connection, id);
		}
		catch (SQLException e) {
			logger.error("Metadata not read: "+e);
			throw new InternalError("Metadata not read: "+e);
		}
		finally {
			close(connection);
		}
	}

	public AssetData getAssetData(String identifier) throws InternalError, UnknownIdentifierException
	{
		int id = toId(identifier);
		Connection connection = null;
		try {
			connection = DatabaseConnection.getConnection();
			ResultSet rs = findData(connection, id);
			String type = rs.getString("type");
			String name = rs.getString("name");
			// The name is rebuilt with the same fileName rule used by createAsset. Since the id is
			// reformatted from the int, an identifier of "007" looks for asset_7.
			File file = new File(rs.getString("link")+File.separator+fileName(""+id, type, name));
			// The buffer is sized from the file length, and readFully fails with an IOException if
			// the file yields fewer bytes.
			byte[] content = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(content);
			in.close();
			return new AssetData(""+id, content, type, name);
		}
		catch (SQLException e) {
			logger.error("Asset data not read: "+e);
			throw new InternalError("Asset data not read: "+e);
		}
		catch (IOException e) {
			logger.error("Package not read: "+e);
			throw new InternalError("Package not read: "+e);
		}
		finally {
			close(connection);
		}
	}

	/** Name of the package file: <CODE>asset_&lt;id&gt;.zip</CODE> while the
	  * package is zipped, else <CODE>asset_&lt;id&gt;</CODE> and the extension
	  * of the package name, as {@link com.daldalor.AB.net.Conversor} leaves it.
	  */
	static String fileName(String identifier, String type, String name)
	{
		// Example: ("5", "application/zip", "carpeta") gives asset_5.zip; ("5",
		// "application/octet-stream", "asset_1.png") gives asset_5.png; a name without a dot gives
		// asset_5.
		if (type.equals("application/zip")) {
			return "asset_"+identifier+".zip";
		}
		String extension = "";
		if (name.indexOf('.') != -1) {
			// The last dot is used, so "a.tar.gz" keeps only ".gz".
			extension = name.substring(name.lastIndexOf('.'));
		}
		return "asset_"+identifier+extension;
	}

	/** Returns the row of table data for the asset, positioned on it. */
	private static ResultSet findData(Connection connection, int id) throws SQLException, UnknownIdentifierException
	{
		PreparedStatement pstmt = connection.prepareStatement("SELECT link, type, name FROM data WHERE id = ?");
		pstmt.setInt(1, id);
		ResultSet rs = pstmt.executeQuery();
		if (! rs.next()) {
			logger.error("Unknown identifier: "+id);
			throw new UnknownIdentifierException();
		}
		return rs;
	}

	/** Reads the metadata of an asset; the values of one name go
	  * together, in the order they were stored.
	  */
	static AssetMetadata readMetadata(Connection connection, int id) throws SQLException
	{
		PreparedStatement pstmt = connection.prepareStatement(
			"SELECT name, value FROM metadata WHERE id = ? ORDER BY position");
		pstmt.setInt(1, id);
		ResultSet rs = pstmt.executeQuery();
		Vector names = new Vector();
		HashMap values = new HashMap();
		// names keeps the order of first appearance and the map collects values per name. Example
		// rows (title, A), (author, B), (title, C) give title [A, C] followed by author [B].
		while (rs.next()) {
			String name = rs.getString(1);
			if (! values.containsKey(name)) {
				names.add(name);
				values.put(name, new Vector());
			}
			((Vector) values.get(name)).add(toValue(name, rs.getString(2)));
		}
		pstmt.close();
		Metadata[] metadata = new Metadata[names.size()];
		for (int icont = 0; icont < metadata.length; icont++) {
			Vector v = (Vector) values.get(names.get(icont));
			metadata[icont] = new Metadata((String) names.get(icont), (MetadataValue[]) v.toArray(new MetadataValue[0]));
		}
		return new AssetMetadata(""+id, metadata);
	}

	/** Builds a value of the type that {@link MetaMetadata} gives to its name. */
	private static MetadataValue toValue(String name, String value)
	{
		// A name that is not allowed, or that has a string type, becomes a string value.
		MetaMetadata[] m = Metadata.getAllowedMetadata();
		for (int icont = 0; icont < m.length; icont++) {
			if (m[icont].name.equals(name) && m[icont].type == MetadataValue.INTEGER_TYPE) {
				return new MetadataValueInteger(value);
			}
			if (m[icont].name.equals(name) && m[icont].type == MetadataValue.DATE_TYPE) {
				return new MetadataValueDate(value);
			}
		}
		return new MetadataValueString(value);
	}

	/** An identifier that is not a number is unknown. */
	private static int toId(String identifier) throws UnknownIdentifierException
	{
		try {
			return Integer.parseInt(identifier);
		}
		catch (NumberFormatException e) {
			throw new UnknownIdentifierException();
		}
	}

	static void close(Connection connection)
	{
		try {
			// connection is null when getConnection failed. A close failure is only logged, so it
			// cannot replace the exception already leaving the caller.
			if (connection != null) {
				connection.close();
			}
		}
		catch (SQLException e) {
			logger.error("Connection not closed: "+e);
		}
	}
}
