package com.daldalor.AB;

/** Store date values.
  */
public class MetadataValueDate implements MetadataValue {
	
    /** Stores the date as a string (year-month-day) */
	private String value = null;
	
	/** Creates a new <CODE>MetadataValueDate</CODE> object representing
	 * a MetadataValueDate.
	 * 
	 * @param value The value of the date as a string (year-month-day)
	 */
	public MetadataValueDate(String value) 
	{
		this.value = value;
	}
	
	/** Type of value.
	  *
	  * @return DATE_TYPE for date metadata.
	  */
	public int getType() 
	{
		return DATE_TYPE;
	}
	
	/** Returns the value stored.
	 */ 
	public String getValue()
	{
		return value;
	}

	/** Returns the value formatted for proper addition to a SQL statement.*/
	public String getFormatted()
	{
		// Quotes are doubled for SQL. A null value throws NullPointerException.
		return "'"+value.replace("'", "''")+"'";
	}
	
	/** Returns a string representation of the Object.
	  *
	  * @return A string representation of the Object.
	  */
	public String toString()
	{
		return ""+ value;
	}
	
}
