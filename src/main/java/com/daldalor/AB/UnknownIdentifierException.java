package com.daldalor.AB;

/** An identifier introduce by a clients is not a valid identifier. 
  *
  */
public class UnknownIdentifierException extends Exception {
	public UnknownIdentifierException()
	{
		// No message is carried.
		super();
	}
}
