package com.daldalor.AB.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/** Opens connections to the database of the assets with the driver named in
  * the property <CODE>com.daldalor.AB.sql.driver</CODE> and the connection
  * string in <CODE>com.daldalor.AB.sql.connection</CODE>.
  */
public class DatabaseConnection {

	/** Prevent instantiation */
	private DatabaseConnection()
	{
	}

	/** Opens a new connection to the database; the caller closes it.
	  *
	  * @return A new connection to the database.
	  * @exception SQLException The driver cannot be loaded or the
	  *            database cannot be reached.
	  */
	public static Connection getConnection() throws SQLException
	{
		try {
			// Loading the driver class lets it register with DriverManager before the connection
			// is requested.
			Class.forName(System.getProperty("com.daldalor.AB.sql.driver"));
		}
		catch (ClassNotFoundException e) {
			throw new SQLException("Driver not found: "+e);
		}
		// Every call opens a new connection; nothing is pooled.
		return DriverManager.getConnection(System.getProperty("com.daldalor.AB.sql.connection"));
	}
}
