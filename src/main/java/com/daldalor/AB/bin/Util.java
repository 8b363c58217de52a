package com.daldalor.AB.bin;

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
	 * Display order for choice lists only; it is not the numeric identifier order.
	 */
	static final String[] CONDITIONS={
		S_LESS,S_GREATER,S_LESS_EQUAL,S_GREATER_EQUAL,
		S_EQUAL,S_NOT_EQUAL,S_DATE_EXACT,S_AFTER,S_BEFORE,
		S_EXACT,S_WILCARD,S_PARTIAL,S_NOCASE
	};

	/**
	 * Identifiers do not follow array order: S_DATE_EXACT is 13 although it is listed seventh.
	 * Null or unknown text falls back to 11, approximate match.
	 */
	static int getConditionIdentifier(String cond)
	{
		if(cond==null) return 11;
		if(cond.equals(S_LESS)) return 1;
		if(cond.equals(S_GREATER)) return 2;
		if(cond.equals(S_LESS_EQUAL)) return 3;
		if(cond.equals(S_GREATER_EQUAL)) return 4;
		if(cond.equals(S_EQUAL)) return 5;
		if(cond.equals(S_NOT_EQUAL)) return 6;
		if(cond.equals(S_DATE_EXACT)) return 13;
		if(cond.equals(S_AFTER)) return 7;
		if(cond.equals(S_BEFORE)) return 8;
		if(cond.equals(S_EXACT)) return 9;
		if(cond.equals(S_WILCARD)) return 10;
		if(cond.equals(S_PARTIAL)) return 11;
		if(cond.equals(S_NOCASE)) return 12;
		return 11;
	}

	/**
	 * Inverse of getConditionIdentifier; any unknown number maps to S_PARTIAL, the same fallback
	 * as 11.
	 */
	static String getConditionString(int cond)
	{
		String c=null;
		switch(cond)
		{
			case 1:
				c=S_LESS;
				break;
			case 2:
				c=S_GREATER;
				break;
			case 3:
				c=S_LESS_EQUAL;
				break;
			case 4:
				c=S_GREATER_EQUAL;
				break;
			case 5:
				c=S_EQUAL;
				break;
			case 6:
				c=S_NOT_EQUAL;
				break;
			case 7:
				c=S_AFTER;
				break;
			case 8:
				c=S_BEFORE;
				break;
			case 9:
				c=S_EXACT;
				break;
			case 10:
				c=S_WILCARD;
				break;
			case 11:
				c=S_PARTIAL;
				break;
			case 12:
				c=S_NOCASE;
				break;
			case 13:
				c=S_DATE_EXACT;
				break;
			default:
				c=S_PARTIAL;
		}
		return c;
	}

	/**
	 * Output has one label per input identifier, in the same order.
	 */
	static String[] conditionsToString(int[] conditions)
	{
		Vector vcs=new Vector();
		for(int i=0;i<conditions.length;i++)
			vcs.add(getConditionString(conditions[i]));
		return (String[])vcs.toArray(new String[0]);
	}
}
