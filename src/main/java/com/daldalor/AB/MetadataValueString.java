package com.daldalor.AB;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
  * Stores String values. The value is escaped with {@link URLEncoder}
  * when it is formatted, and can be restored with {@link #decode}.
  */
public class MetadataValueString implements MetadataValue {
	/** String value of the metadata */	
	private String value = null;
	
	/** Creates a new <CODE>MetadataValueString</CODE> object representing a 
	  * a MetadataValueString.
	  * 
	  * @param value The MetadataValue.
	  */
	public MetadataValueString(String value) 
	{
		this.value = value;
	}
	
	/** Type of value.
	  * 
	  * @return STRING_TYPE for string type of metadata. 
	  */
	public int getType() 
	{
		return STRING_TYPE;
	}
	
	/** Return the value of the metadata.
	  */ 
	public String getValue()
	{
	    return value;
	}

	/** Returns the value formatted for proper addition to a SQL statement. */
	public String getFormatted()
	{
		// The value is stored URL-encoded; decode is its inverse. The encoding uses the platform
		// default charset.
		return "'"+URLEncoder.encode(value)+"'";
	}
	
	/** Returns a string representation of the Object.
	  *
	  * @return A string representation of the Object.
	  */
	public String toString()
	{
		return ""+value;
	}
	
	/** Decode the value with {@link URLDecoder#decode} method.
	  * 
	  * @param cad The string to decode.
	  * @return The string decoded with {@link URLDecoder#decode} or
	  * null if <CODE>cad</CODE> is null.
	  */
	public static String decode(String cad)
	{
		if (cad != null) {
			return URLDecoder.decode(cad);
		}
		else {
			return cad;
		}
	}
	
	/** Returns true if the string stored in the value is equal to
	  * the string passed as an argument.
	  * 
	  * @return True if the string stored is equal to the argument.
	  */
	public boolean equals(Object arg0) {
		// Equality is against a plain String only. Another MetadataValueString is never equal, and
		// hashCode is not overridden to match.
		if (arg0 instanceof String) {
		    return value.equals((String) arg0);
		}
		else {
		    return false;
		}
	}
}
