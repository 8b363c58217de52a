package com.daldalor.AB;

/** Stores binary values.
  */
public class MetadataValueByteArray implements MetadataValue  {
        /** MetadataValue */
	private byte value[] = null;
	
	/** Creates a new <CODE>MetadataValueByteArray</CODE> object representing
	  * a MetadataValueByteArray.
	  *
	  * @param value The value of the byte array.
	  */
	public MetadataValueByteArray(byte value[]) 
	{
		this.value = value;
	}
	
	/** Type of value.
	  *
	  * @return BYTE_ARRAY_TYPE for a BYTE_ARRAY type.
	  */
	public int getType() 
	{
		return BYTE_ARRAY_TYPE;
	}

	/** Returns the value of the byte array */
	public byte[] getValue()
	{
		return value;
	}

	/** Returns the value formatted for proper addition to a SQL statement. */
	public String getFormatted()
	{
		// The bytes are written as a hexadecimal literal, two digits a byte, so any binary value
		// keeps its bytes. For example, {1, -2} gives X'01fe'.
		String hex = new String("");
		for (int icont = 0; icont < value.length; icont++) {
			hex += Integer.toHexString((value[icont] & 0xff) | 0x100).substring(1);
		}
		return "X'"+hex+"'";
	}

	
	/** Returns a string representation of the Object.
	  * 
	  * @return A string representation of the Object.
	  */
	public String toString()
	{
		String retn = new String("");
		for (int icont = 0; icont < value.length; icont++) {
			// Each byte is appended as its signed decimal value with no separator. For example,
			// {1, -2} gives "1-2".
			retn += value[icont];
		}
		return retn;
	}
}
