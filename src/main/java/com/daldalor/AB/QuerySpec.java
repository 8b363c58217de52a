package com.daldalor.AB;

import java.io.Serializable;

/** Represents the conditions that must be used in a query to 
  * search for the desired Assets. 
  *
  * @see MetaMetadata
  * @see Condition
  * @see MetadataValue
  */
public class QuerySpec implements Serializable {
	/** Max number of results for a query.*/
	private int max_results = -1;
	/** The first result number. */
	private int first_result = 0;
	/** The conditions associated with the query. */
	private Condition[] conditions = new Condition[0];
	
	/**
	 * Creates a new <CODE>QuerySpec</CODE> object with no 
	 * maximum results for returning assets.
	 */
	public QuerySpec() 
	{
	}
	
	/** Creates a new <CODE>QuerySpec</CODE> object.
	 * 
	 * @param max_results An integer with the maximum number of results returned by the searcher. If the max_results is -1 the searcher returns all the assets that match the search parameters.
	 */
	public QuerySpec(int max_results) 
	{
	    this.max_results = max_results;
	}
	
	/** Creates a new <CODE>QuerySpec</CODE> object.
	  * 
	  * @param first_result It must be equal or greater than 0, and less
	  *	than the total number of assets.
	  * @param max_results An integer with the maximum number of results 
	  *        returned by the searcher. 
	  *
          * <P>
	  * If <CODE>max_results</CODE> is -1, then the 
	  * Searcher returns all the Assets that match the search parameters.
	  *	    
	  */
	public QuerySpec(int first_result,int max_results) 
	{
	    this.first_result = first_result;
	    this.max_results = max_results;
	}
	
	/** Returns an integer with the maximum number of results 
	  * returned by the searcher. If the max_results is -1 the 
	  * searcher returns all the assets that match the search parameters.
	  */
	public int getMaxResults()
	{
		return max_results;
	}
	
	/** Returns an integer with the first result returned by the searcher.
	  */
	public int getFirstResult()
	{
		return first_result;
	}

	/** Adds a new condition to the end of the list of conditions.
	  * @param c A new <CODE>Condition</CODE>
	  */
	public void addCondition(Condition c)
	{
		// The array grows by one on each add, which costs O(n) per call. The array from
		// getConditions is replaced, not changed.
		Condition[] temp = conditions;
		conditions = new Condition[conditions.length+1];
		// This copies the old length, which is the new length minus one.
		System.arraycopy(temp,0,conditions,0,conditions.length-1);
		conditions[conditions.length-1] = c; 
	}
	
	/**
	  * @return An array with the conditions associated to the 
	  *         query.
	  */
	public Condition[] getConditions()
	{
		return conditions;
	}
}
