package com.daldalor.AB;

/** An internal error has produced when
  * processing an operation of an {@link AssetFactory}
  * or {@link Searcher}
  */
public class InternalError extends Exception {

	/** Error messages */
	private String reason;
	
	/** Create a new <CODE>InternalError</CODE> object */
	public InternalError(String reason) 
	{
		// The reason is not passed to Exception, so getMessage returns null; only toString returns
		// it.
		this.reason = reason;
	}
	
	/** Returns the error messages */
	public String toString()
	{
		return reason;
	}
}
