/*
 * Orders Reader_85 objects by their terminal's fixed address, using lexicographic String
 * comparison.
 */
package net.pridavo.ixp20.types;

import java.util.Comparator;

class FileComparator implements Comparator<Reader_85>
{
	@Override
	public int compare(Reader_85 terminal1, Reader_85 terminal2)
	{
		// A null argument fails instanceof and reaches the exception branch.
		if (terminal1 instanceof Reader_85 && terminal2 instanceof Reader_85)
		{
			String item1 = terminal1.getTerminal().getFixedAddress();
			String item2 = terminal2.getTerminal().getFixedAddress();

			if (item1.compareTo(item2) > 0)
			{
				return 1;
			}
			else if (item1.compareTo(item2) < 0)
			{
				return -11;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			throw new IllegalArgumentException("Not a file");
		}
	}
}
