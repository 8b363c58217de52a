package com.daldalor.AB;

/** Searches for Assets using a complex query. 
  * Complex means that more than one condition can be used.
  * 
  */
public interface Searcher {
	
	/** Searches for Assets using the query conditions supplied and returns a
	  * {@link Result} with the AssetMetadata that match the conditions.
	  * 
	  * @param queryspec Conditions that must be used in the query.
	  * @return A <CODE>Result</CODE> object with the result of the search.
	  * @exception InternalError
          * @exception WrongDataFormat
	  * @see QuerySpec
	  */
	public Result executeSearch(QuerySpec queryspec) throws InternalError, WrongDataFormat;
}
