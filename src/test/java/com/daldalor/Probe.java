package com.daldalor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/** A serializable class that is no part of the messages (it lies outside
  * com.daldalor.AB), and notes when it is read.
  */
public class Probe implements Serializable {

	/**
	 * Static, so the test sees the flag set by a read anywhere in this JVM.
	 */
	public static boolean read = false;

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// Set only when serialization calls readObject on this class, after its fields are read.
		read = true;
	}
}
