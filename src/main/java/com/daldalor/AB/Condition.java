package com.daldalor.AB;

import java.io.Serializable;

/** This class represents a condition that must be used 
  * in a query associated to a {@link Searcher} in order to 
  * search for the desired Assets.
  * <P>
  * A condition is composed by its metadata name,
  * at least one metadata value, and the search operator
  * that must be applied.
  * <P> 
  * See {@link MetaMetadata} for compatiable operators. 
  *
  * @see QuerySpec
  * @see MetaMetadata
  *
  */
public class Condition implements Serializable {
	
	/** Operator for "less than" comparison */
	public static final int LESS=1;
	/** Operator for "greater than" comparison */
	public static final int GREATER=2;
	/** Operator for "less or equal than" comparison */
	public static final int LESS_EQUAL=3;
	/** Operator for "greater or equal than" comparison */
	public static final int GREATER_EQUAL=4;
	/** Operator for "equal than" comparison */
	public static final int EQUAL=5;
	/** Operator for "not equal to" comparison */
	public static final int NOT_EQUAL=6;
	/** Operator for "after than" comparison (only in dates) */
	public static final int AFTER=7;
	/** Operator for "before than" comparison (only in dates) */
	public static final int BEFORE=8;
	/** Operator for "exact" comparison (only in strings) */
	public static final int EXACT=9;
	/** Operator for "wildcard" comparison (only in strings) */
	public static final int WILCARD=10;
	/** Operator for "partial" comparison (only in strings) */
	public static final int PARTIAL=11;
	/** Operator for "no case-sensitive" comparison (only in strings) */
	public static final int NOCASE=12;
	/** Operator for "exact" comparison (only in dates) */
	public static final int DATE_EXACT=13;
	
	/** The condition name. */
	private String metadata_name;
	/** The possible values associated to this condition. */
	private MetadataValue metadata_values[];
	/** The operator associated to this condition. */
	private int operator;
	
	/** Creates a new <CODE>Condition</CODE> object without an operator.
	  *
	  * @param metadata_name The metadata name associated to this condition.
	  * @param metadata_values The possible values associated to this condition.
	  */
	public Condition(String metadata_name, MetadataValue[] metadata_values)
	{
		// The operator is left at 0, which matches none of the constants above, so the operator
		// check in MetaMetadataHelper rejects it.
		this.metadata_name = metadata_name;
		this.metadata_values = metadata_values;
	}
	
	/** Creates a new <CODE>Condition</CODE> object. 
	 *
	 * @param metadata_name The metadata name associated to this condition.
	 * @param metadata_values The possible values associated to this condition.
	 * @param operator The operator to be applied to the condition
	 */
	public Condition(String metadata_name, MetadataValue[] metadata_values, int operator)
	{
		this.metadata_name = metadata_name;
		this.metadata_values = metadata_values;
		this.operator = operator;
	}
	
	/** Sets the metadata name associated to this condition.
	  *
	  * @param metadata_name The metadata name associated with this condition.
	  */
	void setMetadataName(String metadata_name)
	{
		this.metadata_name = metadata_name;
	}
	
	/** Sets the possible values for this condition. */
	void setMetadataValues(MetadataValue[] metadata_values)
	{
		this.metadata_values = metadata_values;
	}
	
	/** Returns the metadata name associated to this condition.
	  *
	  * @return The metadata name associated to this condition.
	  */
	public String getMetadataName()
	{
		return metadata_name;
	}

	/** Returns the possible metadata values associated to this condition. */
	public MetadataValue[] getMetadataValues()
	{
		return metadata_values;
	}
	
	/** Sets the operator that must be applied to the condition.
	  * 
	  * @param operator One of the operators defined in {@link Condition}
	  */
	void setOperator(int operator) 
	{
		this.operator = operator;
	}
	
	/** Returns the operator associated to this condition. */
	public int getOperator()
	{
		return operator;
	}
}
