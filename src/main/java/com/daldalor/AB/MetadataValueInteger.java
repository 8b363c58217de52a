package com.daldalor.AB;

/**
 * Store integer values.
 */
public class MetadataValueInteger implements MetadataValue {
	/** Value of the metadata */
	private int value;
	
	/** Creates a new <CODE>MetadataValueInteger</CODE> object representing
	 * a MetadataValueInteger.
	 * 
	 * @param value The integer value.
	 */
	public MetadataValueInteger(int value) 
	{
		this.value = value;
	}

	/** Creates a new <CODE>MetadataValueInteger</CODE> object representing
	  * a MetadataValueInteger.
	  * 
	  * @param value The integer value as a string.
	  */
	public MetadataValueInteger(String value) 
	{
		// A non-numeric or out-of-range string throws NumberFormatException from this constructor.
		this.value = new Integer(value).intValue();
	}
	
	/** Type of value.
	  *
	  * @return INTEGER_TYPE for a integer type.
	  */
	public int getType() 
	{
		return INTEGER_TYPE;
	}
	
	/** Returns a stored integer value.
	 * @return The int value stored in the metadataValueInteger object
	 */ 
	public int getValue()
	{
		return value;
	}
	
	/** Returns the value formatted for proper addition to a SQL statement. */
	public String getFormatted()
	{
		// No quotes are added, so the number is embedded as a literal.
		return ""+value;
	}

	
	/**
	 * Returns a string representation of the Object, in this case
	 * returns a string representing the integer contained.
	 * 
	 * @return The string representation of the object.
	 */
	public String toString()
	{
		return ""+ value;
	}
}
