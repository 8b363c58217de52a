/*
 * Converts between the display texts of search conditions and the integer identifiers in
 * Condition. CONDITIONS lists the texts in display order. getConditionIdentifier and
 * getConditionString convert in each direction, and both fall back to partial match.
 * conditionsToString maps a whole array of identifiers to texts.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.Condition;

import java.util.Vector;

class Util
{
	static final String S_LESS="Menor que";
	static final String S_GREATER="Mayor que";
	static final String S_LESS_EQUAL="Menor o igual";
	static final String S_GREATER_EQUAL="Mayor o igual";
	static final String S_EQUAL="igual";
	static final String S_NOT_EQUAL="no igual";
	static final String S_DATE_EXACT="fecha igual";
	static final String S_AFTER="despu\u00e9s de";
	static final String S_BEFORE="antes de";
	static final String S_EXACT="exactamente igual";
	static final String S_WILCARD="igual (con comodines)";
	static final String S_PARTIAL="aproximadamente igual";
	static final String S_NOCASE="igual (sin mayusculas/minusculas)";

	/**
	 * Holds all thirteen texts, one per constant above.
	 */
	static final String[] CONDITIONS={
		S_LESS,S_GREATER,S_LESS_EQUAL,S_GREATER_EQUAL,
		S_EQUAL,S_NOT_EQUAL,S_DATE_EXACT,S_AFTER,S_BEFORE,
		S_EXACT,S_WILCARD,S_PARTIAL,S_NOCASE
	};

	/**
	 * Identifiers do not follow array order: S_DATE_EXACT is listed seventh although
	 * Condition.DATE_EXACT is the last identifier. Null or unknown text falls back to
	 * Condition.PARTIAL, approximate match.
	 */
	static int getConditionIdentifier(String cond)
	{
		// The null check must come first because equals is called on cond. Matching is exact and
		// case-sensitive: "igual" gives EQUAL, but "Igual" gives PARTIAL.
		if(cond==null) return Condition.PARTIAL;
		if(cond.equals(S_LESS)) return Condition.LESS;
		if(cond.equals(S_GREATER)) return Condition.GREATER;
		if(cond.equals(S_LESS_EQUAL)) return Condition.LESS_EQUAL;
		if(cond.equals(S_GREATER_EQUAL)) return Condition.GREATER_EQUAL;
		if(cond.equals(S_EQUAL)) return Condition.EQUAL;
		if(cond.equals(S_NOT_EQUAL)) return Condition.NOT_EQUAL;
		if(cond.equals(S_DATE_EXACT)) return Condition.DATE_EXACT;
		if(cond.equals(S_AFTER)) return Condition.AFTER;
		if(cond.equals(S_BEFORE)) return Condition.BEFORE;
		if(cond.equals(S_EXACT)) return Condition.EXACT;
		if(cond.equals(S_WILCARD)) return Condition.WILCARD;
		if(cond.equals(S_PARTIAL)) return Condition.PARTIAL;
		if(cond.equals(S_NOCASE)) return Condition.NOCASE;
		return Condition.PARTIAL;
	}

	/**
	 * Inverse of getConditionIdentifier; any unknown number maps to S_PARTIAL, as
	 * Condition.PARTIAL does.
	 */
	static String getConditionString(int cond)
	{
		String c=null;
		// Case labels must be distinct compile-time constants, so each Condition identifier maps
		// to exactly one text.
		switch(cond)
		{
			case Condition.LESS:
				c=S_LESS;
				break;
			case Condition.GREATER:
				c=S_GREATER;
				break;
			case Condition.LESS_EQUAL:
				c=S_LESS_EQUAL;
				break;
			case Condition.GREATER_EQUAL:
				c=S_GREATER_EQUAL;
				break;
			case Condition.EQUAL:
				c=S_EQUAL;
				break;
			case Condition.NOT_EQUAL:
				c=S_NOT_EQUAL;
				break;
			case Condition.AFTER:
				c=S_AFTER;
				break;
			case Condition.BEFORE:
				c=S_BEFORE;
				break;
			case Condition.EXACT:
				c=S_EXACT;
				break;
			case Condition.WILCARD:
				c=S_WILCARD;
				break;
			case Condition.PARTIAL:
				c=S_PARTIAL;
				break;
			case Condition.NOCASE:
				c=S_NOCASE;
				break;
			case Condition.DATE_EXACT:
				c=S_DATE_EXACT;
				break;
			// Any number outside the listed identifiers lands here.
			default:
				c=S_PARTIAL;
		}
		return c;
	}

	/**
	 * Keeps length and order: {Condition.LESS, Condition.EQUAL} becomes {S_LESS, S_EQUAL}, and an
	 * empty array gives an empty array.
	 */
	static String[] conditionsToString(int[] conditions)
	{
		Vector vcs=new Vector();
		for(int i=0;i<conditions.length;i++)
			vcs.add(getConditionString(conditions[i]));
		// Passing a typed String array makes toArray return a String[], so the cast succeeds.
		return (String[])vcs.toArray(new String[0]);
	}
}
