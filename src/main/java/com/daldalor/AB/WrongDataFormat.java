package com.daldalor.AB;

/** Indicates that the data introduced in the system is not
  * following the metadata syntax required.
  *
  * @see MetaMetadata
  *
  */
public class WrongDataFormat extends Exception {

	/** Reason of the exception. */
	private String reason;
	
	/** Creates a new WrongDataFormat exception object with 
	  * an Introduction message. The message must describe
	  * the reason of the exception.
	  *
	  * @param string A introduction message
	  */
	public WrongDataFormat(String string) 
	{
		// The reason is not passed to Exception, so getMessage returns null; use toString.
		reason = string;
	}
	
	/** Returns a string with the reason of the custom exception 
	  *
	  * @return A string with the reason of the WrongDataFormat exception
	  */
	public String toString(){
		return reason;
	}
}
