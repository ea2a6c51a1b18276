package net.pridavo.ixp20.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import net.pridavo.ixp20.types.AccessGroup_86;
import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.types.Terminal_84;

public class AppletStartTest
{
	@Test
	public void startReachesTheHomeCardWithEveryTableLoaded() throws Exception
	{
		// Program.start empties the backups folder first, so the single file waited for below is
		// the backup made by this start.
		Program.start();

		// false uses the tables loaded at start, without reading them again.
		assertEquals(1, Controller_81.getAllControllers(false).size());
		assertEquals(19, Terminal_84.getAllTerminals(false).size());
		assertEquals(20, Reader_85.getAllReaders(false).size());
		assertEquals(9, Reader_85.getEitherReader(9).getDoorNumber());
		assertEquals(8, AccessGroup_86.getAllGroups(false).get(0).getTableIndexNumber());
		assertEquals(1000, TagHolder_87.getTagholder(1000).getTableIndexNumber());
		// the backup written at the start
		Program.waitFor(() -> new File(System.getProperty("user.home"), "backups").list().length == 1);
	}
}
