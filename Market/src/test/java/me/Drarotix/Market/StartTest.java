/*
 * Checks plugin start. The shop and booth commands and their aliases answer without an "error:"
 * line, and the data folder gets its config, language and database files with no shop rows. Booths
 * and shops written before a restart are still found after it.
 */
package me.Drarotix.Market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StartTest extends HostTest {

	@Test
	public void enablesWithItsFilesCommandsAndAliases() throws Exception {
		List<String> out = run("join alice op", "alice /shop", "alice /marketbooth", "alice /mb",
				"alice /quantity 1", "alice /q 1", "alice /amount 1", "alice /a 1", "join bob", "bob /quantity");
		assertTrue(out.toString(), out.stream().noneMatch(l -> l.startsWith("error:")));
		assertPrinted(out, "[alice] The command was not recognized.");
		assertPrinted(out, "[alice] See /marketbooth help for a list of commands.");
		// /quantity, /q, /amount and /a each reach the same handler for op alice, who has nothing
		// pending.
		assertEquals(4, out.stream().filter(l -> l.equals("[alice] You don't have any purchases or retails.")).count());
		assertPrinted(out, "[bob] You don't have the permission for this command.");
		File data = new File(folder.getRoot(), "plugins/Market");
		assertTrue(Arrays.asList(data.list()).containsAll(Arrays.asList("config.yml", "language.yml", "Market.db")));
		assertEquals(0, shops("*").size());
	}

	@Test
	public void boothsAndShopsOutliveARestart() throws Exception {
		run("join alice op", "alice /mb create", "frame 0 64 0 DIAMOND", "hold alice AIR", "alice /shop select",
				"use alice 0 64 0", "alice /shop create");
		List<String> out = run("restart", "alice /mb create", "alice /mb set price 1 5");
		assertTrue(out.toString(), out.stream().noneMatch(l -> l.startsWith("error:")));
		// Id 2 shows the booth counter was restored from storage, not started again at 1.
		assertPrinted(out, "[alice] MarketBooth with the id 2 successfully created.");
		assertPrinted(out, "[alice] Price of the MarketBooth with the id 1 set to 5.");
		assertEquals(1, shops("id").size());
	}
}
