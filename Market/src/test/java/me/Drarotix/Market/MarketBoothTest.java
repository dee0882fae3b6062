/*
 * Checks booth commands, booth signs, rentals, payday and chest protection end to end. Each test
 * feeds script lines to the running plug-in and compares the printed chat lines, block states and
 * balances, and reads the saved booth file to see what was stored. The booth and rentedBooth
 * helpers build the shared fixture. Within a test, edit mode, selections and balances carry over
 * from one run call to the next, so the order of calls matters.
 */
package me.Drarotix.Market;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/**
 * The market booths (marketbooth.yml), run through the loaded plug-in.
 */
public class MarketBoothTest extends HostTest {

	/** Booth 1 with its sign at 5 64 5 (price 5) and its chest at 6 64 5, set up by the op admin. */
	private void booth() {
		// Order matters. Edit mode must be on before the left clicks select positions, and the
		// sign must be written before set sign reads its price. The final /mb edit turns edit mode
		// off, so later right clicks rent instead of select.
		run("join admin op", "admin /mb create", "write admin 5 64 5 [MarketBooth]|5||", "block 6 64 5 CHEST",
				"admin /mb edit", "click admin left 5 64 5", "admin /mb set sign 1",
				"click admin left 6 64 5", "admin /mb add chest 1", "admin /mb edit");
	}

	/** Booth 1 set up and rented by alice, who had 100. */
	private void rentedBooth() {
		// Alice pays the sign price of 5 out of 100, so she holds 95 afterwards.
		booth();
		run("join alice", "money alice 100", "click alice right 5 64 5");
	}

	@Test
	public void helpShowsBothPagesAndRefusesAWrongPageAndPlayersWithoutPermission() {
		List<String> out = run("join admin op", "admin /mb help");
		// Page 1 is a header followed by nine command lines.
		assertEquals(10, out.size());
		assertEquals("[admin] ==[ MarketBooth Help 1/2 ]== <> = secondary; [] = primary", out.get(0));
		assertEquals("[admin] /marketbooth remove chest <id> - remove a chest from the MB", out.get(9));
		// There is no page 3, so only the page message appears.
		assertEquals(asList("[admin] You have to type a site!"), run("admin /mb help 3"));
		assertEquals(asList("[bob] You don't have the permission for this command."), run("join bob", "bob /mb help"));
		// The wildcard node alone opens the help, and /marketbooth works like /mb.
		assertEquals(asList("[bob] ==[ MarketBooth Help 2/2 ]== <> = secondary; [] = primary",
				"[bob] /marketbooth payday - starts the payday manually",
				"[bob] /marketbooth list - shows info's about your MB's"),
				run("perm bob Market.marketbooth.*", "bob /marketbooth help 2"));
	}

	@Test
	public void eachSubCommandTakesItsOwnNodeAlone() {
		// Carol holds three sub-command nodes and not the wildcard, so remove is refused.
		run("join carol", "perm carol Market.marketbooth.help", "perm carol Market.marketbooth.create",
				"perm carol Market.marketbooth.set.price");
		assertPrinted(run("carol /mb help"), "[carol] ==[ MarketBooth Help 1/2 ]== <> = secondary; [] = primary");
		assertEquals(asList("[carol] MarketBooth with the id 1 successfully created.",
				"[carol] Price of the MarketBooth with the id 1 set to 6.", "[carol] You don't have the permission for this command."),
				run("carol /mb create", "carol /mb set price 1 6", "carol /mb remove 1"));
	}

	@Test
	public void createHandsOutTheLowestFreeIdAndRemoveMarksTheBoothUnused() {
		// Ids start at 1. Remove only marks an id unused, so the next create reuses 1 rather than
		// taking 3.
		assertEquals(asList("[admin] MarketBooth with the id 1 successfully created.",
				"[admin] MarketBooth with the id 2 successfully created.",
				"[admin] MarketBooth with the id 1 successfully removed."),
				run("join admin op", "admin /mb create", "admin /mb create", "admin /mb remove 1"));
		YamlConfiguration file = boothFile();
		assertFalse(file.getBoolean("MarketBooth.1.used"));
		assertTrue(file.getBoolean("MarketBooth.2.used"));
		// A fresh booth has owner "none" and sign "0/0/0".
		assertEquals("none", file.getString("MarketBooth.2.owner"));
		assertEquals("0/0/0", file.getString("MarketBooth.2.sign"));
		assertEquals(asList("[admin] MarketBooth with the id 1 successfully created."), run("admin /mb create"));
	}

	/** A removed booth leaves nothing behind for the next booth that gets its id. */
	@Test
	public void aBoothCreatedOnARemovedIdStartsEmpty() {
		rentedBooth();
		// Before the remove, booth 1 had a tenant, a sign, price 5 and a chest; none of these
		// survive into the new booth.
		run("admin /mb remove 1", "admin /mb create");
		YamlConfiguration file = boothFile();
		assertEquals("none", file.getString("MarketBooth.1.owner"));
		assertEquals("0/0/0", file.getString("MarketBooth.1.sign"));
		assertEquals(0, file.getInt("MarketBooth.1.price"));
		assertEquals(Collections.emptyList(), file.getStringList("MarketBooth.1.chests"));
	}

	@Test
	public void editModeSelectsTheClickedPositionAndTheClickedBooth() {
		// Two booths are created so the right click below can switch the selection from 2 back to
		// 1.
		run("join admin op", "admin /mb create", "admin /mb create", "write admin 5 64 5 [MarketBooth]|5||");
		assertEquals(asList("[admin] MarketBooth edit-mode enabled.", "[admin] Position 5/64/5 selected.",
				"[admin] MarketBooth Sign set / updated."),
				run("admin /mb edit", "click admin left 5 64 5", "admin /mb set sign 1"));
		assertEquals("5/64/5", boothFile().getString("MarketBooth.1.sign"));
		// the right click on the sign selects its booth instead of renting it
		assertEquals(asList("[admin] MarketBooth with the id 2 selected.", "[admin] MarketBooth with the id 1 selected.",
				"[admin] Price of the MarketBooth with the id 1 set to 7."),
				run("admin /mb select 2", "click admin right 5 64 5", "admin /mb set price 7"));
		// With edit mode off, a left click prints nothing.
		assertEquals(asList("[admin] MarketBooth edit-mode disabled."), run("admin /mb edit", "click admin left 7 64 5"));
	}

	@Test
	public void setSignTakesThePriceFromTheSignAndSetPriceRewritesTheSign() {
		run("join admin op", "admin /mb create", "write admin 5 64 5 [MarketBooth]|5||", "admin /mb edit");
		// No position has been selected yet.
		assertEquals(asList("[admin] No MarketBooth Sign selected."), run("admin /mb set sign 1"));
		// A selected position with no id given and no booth selected gives the no-booth message.
		assertEquals(asList("[admin] Position 5/64/5 selected.", "[admin] No MarketBooth selected!"),
				run("click admin left 5 64 5", "admin /mb set sign"));
		// Booth 2 was never created.
		assertEquals(asList("[admin] MarketBooth does not exist."), run("admin /mb set sign 2"));
		assertEquals(asList("[admin] MarketBooth with the id 1 selected.", "[admin] MarketBooth Sign set / updated."),
				run("admin /mb select 1", "admin /mb set sign"));
		// The price 5 comes from the sign's second line.
		assertEquals(5, boothFile().get("MarketBooth.1.price"));

		// set price rewrites the sign's second line and the saved price; without an id it uses the
		// selected booth 1.
		assertEquals(asList("[admin] Price of the MarketBooth with the id 1 set to 8.", "5 64 5 SIGN_POST",
				"5 64 5 sign [MarketBooth]|8|Owner:|none"), run("admin /mb set price 1 8", "show 5 64 5"));
		assertEquals(8, boothFile().get("MarketBooth.1.price"));
		assertEquals(asList("[admin] Price of the MarketBooth with the id 1 set to 9.", "5 64 5 SIGN_POST",
				"5 64 5 sign [MarketBooth]|9|Owner:|none"), run("admin /mb set price 9", "show 5 64 5"));
		assertEquals(9, boothFile().get("MarketBooth.1.price"));
		assertEquals(asList("[admin] MarketBooth does not exist."), run("admin /mb set price 2 8"));
	}

	@Test
	public void addChestRegistersTheSelectedChestOnceAndRemoveChestDropsIt() {
		// carol's selection is her own: admin's stays 5 64 5
		run("join admin op", "admin /mb create", "admin /mb create", "block 6 64 5 CHEST", "block 7 64 5 CHEST",
				"admin /mb edit", "click admin left 5 64 5", "join carol op", "carol /mb edit", "click carol left 7 64 5");
		// Admin's selection, 5 64 5, holds no chest.
		assertEquals(asList("[admin] No Chest selected!"), run("admin /mb add chest 1"));
		// A chest already in booth 1's list is refused for booth 2.
		assertEquals(asList("[admin] Position 6/64/5 selected.", "[admin] Chest to the marketbooth with the id 1 added!",
				"[admin] Chest is already registered for a marketbooth."),
				run("click admin left 6 64 5", "admin /mb add chest 1", "admin /mb add chest 2"));
		// subList(2, 3) keeps only the third line, the add message, after the select and position
		// messages.
		assertEquals(asList("[admin] Chest to the marketbooth with the id 1 added!"),
				run("admin /mb select 1", "click admin left 7 64 5", "admin /mb add chest").subList(2, 3));
		// Entries are listed in the order they were added.
		assertEquals(asList("6/64/5", "7/64/5"), boothFile().getStringList("MarketBooth.1.chests"));
		assertEquals(Collections.emptyList(), boothFile().getStringList("MarketBooth.2.chests"));
		// Admin's selected position is still 7 64 5, and that is the entry dropped.
		run("admin /mb remove chest 1");
		assertEquals(asList("6/64/5"), boothFile().getStringList("MarketBooth.1.chests"));
	}

	@Test
	public void writingABoothSignFillsItsLinesAndRefusesAnEmptyPrice() {
		// A first line of "mb" becomes [MarketBooth], and the last two lines become "Owner:" and
		// "none" whatever was written. An empty price line cancels the sign change.
		assertEquals(asList("[bob] Valid MarketBooth Sign created.", "5 64 5 sign [MarketBooth]|5|Owner:|none",
				"[bob] Valid MarketBooth Sign created.", "6 64 5 sign [MarketBooth]|7|Owner:|none",
				"[bob] Invalid MarketBooth Sign. #2 Line: Cost: <price per day>", "cancelled SignChangeEvent"),
				run("join bob", "perm bob Market.sign.marketbooth", "write bob 5 64 5 [MarketBooth]|5||",
						"write bob 6 64 5 mb|7|x|y", "write bob 7 64 5 mb|||"));
		// Without Market.sign.marketbooth the sign change is cancelled as well.
		assertEquals(asList("[carol] You don't have the permission for this command.", "cancelled SignChangeEvent"),
				run("join carol", "write carol 8 64 5 mb|5||"));
	}

	@Test
	public void rightClickOnTheBoothSignRentsItAndGivesItUp() {
		booth();
		// 4 is below the price 5, so the rent fails.
		assertEquals(asList("[alice] You don't have enough money."),
				run("join alice", "money alice 4", "click alice right 5 64 5"));
		// Bob's attempt to rent the occupied booth leaves his 100 untouched.
		List<String> out = run("money alice 100", "click alice right 5 64 5", "join bob", "money bob 100",
				"click bob right 5 64 5", "show alice", "show bob", "show 5 64 5");
		assertPrinted(out, "[alice] You buy the marketbooth with the id 1 for 5.0 per day.");
		assertPrinted(out, "[bob] MarketBooth is occupied!");
		assertPrinted(out, "alice balance 95.0");
		assertPrinted(out, "bob balance 100.0");
		assertPrinted(out, "5 64 5 sign [MarketBooth]|5|Owner:|alice");
		assertEquals("alice", boothFile().getString("MarketBooth.1.owner"));

		// A second right click by the tenant gives the booth up with no refund, so her balance
		// stays 95.
		out = run("click alice right 5 64 5", "show alice", "show 5 64 5");
		assertPrinted(out, "[alice] You lost the marketbooth with the id 1.");
		assertPrinted(out, "alice balance 95.0");
		assertPrinted(out, "5 64 5 sign [MarketBooth]|5|Owner:|none");
		assertEquals("none", boothFile().getString("MarketBooth.1.owner"));
	}

	@Test
	public void paydayChargesTheTenantsAndListShowsTheirBooths() {
		rentedBooth();
		// Booth 2 has no tenant and gets no payday line. The wildcard lets alice use /mb list.
		run("admin /mb create", "perm alice Market.marketbooth.*");
		assertEquals(asList("[alice] You sold 5.0 for the MarketBooth with the id 1", "[admin] Payday started..."),
				run("admin /mb payday"));
		// Payday takes the daily price again: 95 − 5 = 90.
		assertPrinted(run("show alice"), "alice balance 90.0");
		assertEquals(asList("[alice] MarketBooth List", "[alice] - MarketBoothID = 1", "[alice]   - Daily Price = 5.0"),
				run("alice /mb list"));
		// Admin rents nothing, so the list prints nothing.
		assertEquals(Collections.emptyList(), run("admin /mb list"));
	}

	@Test
	public void boothChestsOpenOnlyForTheTenantAndABrokenChestIsUnregistered() {
		rentedBooth();
		// The tenant's access survives a restart: alice's right click opens the chest and bob's is
		// cancelled.
		assertEquals(asList("6 64 5 opened", "[bob] It's not your marketbooth!", "cancelled PlayerInteractEvent"),
				run("restart", "join bob", "click alice right 6 64 5", "click bob right 6 64 5"));
		// Bob's refused break leaves the chest registered.
		assertEquals(asList("[bob] It's not your marketbooth!", "cancelled BlockBreakEvent"), run("break bob 6 64 5"));
		assertEquals(asList("6/64/5"), boothFile().getStringList("MarketBooth.1.chests"));
		// The tenant's break unregisters the chest, so a new chest on the same spot opens for
		// anyone.
		assertEquals(asList("[alice] MarketBooth Chest unregistered!", "6 64 5 broken", "6 64 5 opened"),
				run("break alice 6 64 5", "block 6 64 5 CHEST", "click bob right 6 64 5"));
		assertEquals(Collections.emptyList(), boothFile().getStringList("MarketBooth.1.chests"));
	}

	/** The booth chest is also the chest of admin's shop, whose protection refuses alice's break. */
	@Test
	public void aBoothChestStaysRegisteredWhenAnotherListenerCancelsItsBreak() {
		rentedBooth();
		// Admin's shop takes 6 64 5 as its chest. Its protection cancels alice's break, and the
		// booth handler ignores cancelled breaks, so the booth's list is left alone.
		run("frame 0 64 0 DIAMOND", "hold admin AIR", "admin /shop select", "use admin 0 64 0", "admin /shop create",
				"admin /shop set chest", "click admin left 6 64 5", "admin /shop set chest");
		assertEquals(asList("[alice] You don't have the permission to open this chest.", "cancelled BlockBreakEvent"),
				run("break alice 6 64 5"));
		assertEquals(asList("6/64/5"), boothFile().getStringList("MarketBooth.1.chests"));
	}

	@Test
	public void signsAboveABoothChestArePlacedAndBrokenByTheTenantOnly() {
		rentedBooth();
		// The block above the booth chest, 6 65 5, is guarded for placing and for breaking.
		assertEquals(asList("[alice] You have the perm 2!", "6 65 5 placed SIGN_POST",
				"[alice] You have the perm 1!", "6 65 5 broken"),
				run("place alice 6 65 5 SIGN_POST", "break alice 6 65 5"));
		// Bob's place and break are both cancelled, while alice's place in between succeeds.
		assertEquals(asList("[bob] It's not your marketbooth!", "cancelled BlockPlaceEvent", "[alice] You have the perm 2!",
				"6 65 5 placed SIGN_POST", "[bob] It's not your marketbooth!", "cancelled BlockBreakEvent"),
				run("join bob", "place bob 6 65 5 SIGN_POST", "place alice 6 65 5 SIGN_POST", "break bob 6 65 5"));
	}
}
