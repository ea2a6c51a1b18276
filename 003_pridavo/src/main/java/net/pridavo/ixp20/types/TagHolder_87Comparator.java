/*
 * Orders TagHolder_87 entries by table index number, ascending, except that an entry whose index
 * equals TAGHOLDER_TEMPLATE goes ahead of all the others.
 */
package net.pridavo.ixp20.types;

import java.util.Comparator;

class TagHolder_87Comparator implements Comparator<TagHolder_87> 
{     
	public int compare(TagHolder_87 a, TagHolder_87 b) 
	{
		// A null argument fails instanceof, so it raises IllegalArgumentException instead of a
		// NullPointerException.
		if(a instanceof TagHolder_87 && b instanceof TagHolder_87)
		{
		   long tia = a.getTableIndexNumber();
		   long tib = b.getTableIndexNumber();  
		   
		   // An index of 1000 always sorts first, whichever side it is on; two 1000 entries
		   // compare as equal.
		   if(tia == TagHolder_87.TAGHOLDER_TEMPLATE && tib == TagHolder_87.TAGHOLDER_TEMPLATE)
			   return 0;
		   else if(tia == TagHolder_87.TAGHOLDER_TEMPLATE)
			   return -1;
		   else if(tib == TagHolder_87.TAGHOLDER_TEMPLATE)
			   return 1;
		   else if(tia > tib)
			   return 1;
		   else if(tia < tib)
			   return -1;
		   else
			   return 0;
		}
		else
		{
			throw new IllegalArgumentException("Not a TagHolder_87Comparator");
		}
	}
}
