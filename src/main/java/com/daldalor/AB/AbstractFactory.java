package com.daldalor.AB;

import java.lang.reflect.Constructor;

/** Static factory that creates instances of {@link AssetFactory} and 
  * {@link Searcher}, both for the SQL server and for the network client.
  *
  */
public class AbstractFactory {
	/** Returns an SQL server instance */	
	public static final int SQL_TYPE=0;

	/** Returns a network client instance */	
	public static final int NET_TYPE=1;

	/** Prevent instantiation */
	private AbstractFactory()
	{
	}

	/** Creates an instance of an {@link AssetFactory}.
	  *
	  * @param type Type of <CODE>AssetFactory</CODE>, which can be
	  * <UL>
	  * <LI>{@link #SQL_TYPE} An SQL Server
	  * <LI>{@link #NET_TYPE} A network client
	  * </UL>
	  * @return An <CODE>AssetFactory</CODE> object associated to the requested type,
	  *         or <CODE>null</CODE> if the type is unknown
	  */
	public static AssetFactory createAssetFactory(int type)
	{
		// An empty string is passed as the parameters; the SQL types ignore it and the network
		// types receive it as their constructor argument.
		return createAssetFactory(type,"");
	}

	/** Creates an instance of an {@link AssetFactory}.
	  *
	  * @param type Type of <CODE>AssetFactory</CODE>, which can be
	  * <UL>
	  * <LI>{@link #SQL_TYPE} An SQL Server
	  * <LI>{@link #NET_TYPE} A network client
	  * </UL>
	  * @param parameters Parameters passed to the constructor of the
	  * network <CODE>AssetFactory</CODE>.
	  * <P>
	  * They are not used if it is an {@link AssetFactory} for SQL Server type.
	  * @return An <CODE>AssetFactory</CODE> object associated to the requested type,
	  *         or <CODE>null</CODE> if the type is unknown
	  */
	public static AssetFactory createAssetFactory(int type, String parameters)
	{
		// Any value other than SQL_TYPE or NET_TYPE falls through the switch and yields null, so
		// callers must check the result.
		switch (type) {
			// The class is loaded by name at run time, so its package must be on the classpath; a
			// load failure returns null rather than throwing.
			case SQL_TYPE: return (AssetFactory) createObject("com.daldalor.AB.sql.SQLAssetFactory");
			// The network class must have a public constructor taking a single String, or the
			// lookup fails and null is returned.
			case NET_TYPE: return (AssetFactory) createObject("com.daldalor.AB.net.ClientAssetFactory",parameters);
		}
		return null;
	}

	/** Creates an instance of an {@link Searcher}.
	  *
	  * @param type Type of <CODE>Searcher</CODE>, which can be
	  * <UL>
	  * <LI>{@link #SQL_TYPE} An SQL Server
	  * <LI>{@link #NET_TYPE} A network client
	  * </UL>
	  * @return A <CODE>Searcher</CODE> object associated to the requested type,
	  *         or <CODE>null</CODE> if the type is unknown
	  */
	public static Searcher createSearcher(int type)
	{
		return createSearcher(type,"");
	}

	/** Creates an instance of an {@link Searcher}.
	  *
	  * @param type Type of <CODE>Searcher</CODE>, which can be
	  * <UL>
	  * <LI>{@link #SQL_TYPE} An SQL Server
	  * <LI>{@link #NET_TYPE} A network client
	  * </UL>
	  * @param parameters Parameters passed to the constructor of the
	  * network <CODE>Searcher</CODE>.
	  * <P>
	  * They are not used if it is an {@link Searcher} for SQL Server type.
	  * @return A <CODE>Searcher</CODE> object associated to the requested type,
	  *         or <CODE>null</CODE> if the type is unknown
	  */
	public static Searcher createSearcher(int type, String parameters)
	{
		switch (type) {
			// A reflective failure here returns null, and the cast only fails if the loaded class
			// does not implement Searcher.
			case SQL_TYPE: return (Searcher) createObject("com.daldalor.AB.sql.SQLSearcher");
			case NET_TYPE: return (Searcher) createObject("com.daldalor.AB.net.ClientSearcher",parameters);
		}
		return null;
	}

	/** Creates an instance of a class identified by its class name.
	  *
	  * @param class_name The class name for the class to instantiate
	  * @return An instance of the class <CODE>class_name</CODE>
	  *         or <CODE>null</CODE> if it cannot be created
	  */
	private static Object createObject(String class_name)
	{
		try {
                        Class object_class=Class.forName(class_name);
			// This needs a public no-argument constructor; any failure, including one thrown
			// inside the constructor, is printed and turned into null.
			return object_class.newInstance();
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Creates an instance of a class identified by its class name.
	  *
	  * @param class_name The class name for the class to instantiate
	  * @param parameters The string passed to the constructor of the class
	  * @return An instance of the class <CODE>class_name</CODE>
	  *         or <CODE>null</CODE> if it cannot be created
	  */
	private static Object createObject(String class_name, String parameters)
	{
		try {
			Class[] parameter_types;			
			Object[] arguments;			

			// The constructor is looked up by its exact parameter list, which is one String.
			parameter_types = new Class[1];
			parameter_types[0] = String.class;
			arguments = new Object[1];
			arguments[0] = parameters;
                        Class object_class=Class.forName(class_name);
                        Constructor constructor=object_class.getConstructor(parameter_types);
			// Exceptions thrown by the constructor arrive wrapped and are swallowed by the catch
			// below, so the caller sees only null.
			return constructor.newInstance(arguments);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
}
