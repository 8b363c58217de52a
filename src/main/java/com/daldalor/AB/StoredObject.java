package com.daldalor.AB;

import java.io.Serializable;

/** StoredObject is a class that represents all the objects 
  * that have an identifier that can be used to retrieve the object.
  *
  */
class StoredObject implements Serializable {

	/** Unique identifier of the stored object. */
	private String identifier;
	
	/** Create object <EM>without</EM> an identifier. */
	public StoredObject()
	{
		// Used by the Searcher-side constructors, whose objects carry no identifier.
		identifier = null;
	}

	/** Creates a new <CODE>StoredObject</CODE> object and associates
	  * an identifer with the <CODE>StoredObject</CODE>.
 	  */
	public StoredObject(String identifier)
	{
		this.identifier = identifier;
	}
	
	/** Get the identifier of the <CODE>StoredObject</CODE>. */
	public String getIdentifier()
	{
		return identifier;
	}
}
