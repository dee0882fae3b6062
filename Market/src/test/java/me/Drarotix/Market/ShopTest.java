/*
 * Tests the /shop commands end to end. run feeds a script of host lines (players joining,
 * permissions, frames, chests, clicks, chat commands) and returns the chat and event lines
 * printed, while shops reads back stored shop rows for the named columns. State carries over
 * between run calls in one test. Most tests therefore first let select put a player in select mode
 * on the diamond frame at 0 64 0, then create the shop there.
 */
package me.Drarotix.Market;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Shop management at the selected item frame.
 */
public class ShopTest extends HostTest {

	private static final String USER = "Market.shop.package.user";

	/**
	 * The player, joined as op or with the user package, selects a diamond frame at 0 64 0.
	 */
	private List<String> select(String player, boolean op) {
		// The frame must exist and the hand must be empty before the use, since a held item
		// changes what the use does (see the selection test below). Only the output of this run is
		// returned.
		return run("frame 0 64 0 DIAMOND", "join " + player + (op ? " op" : ""), "perm " + player + " " + USER,
				"hold " + player + " AIR", player + " /shop select", "use " + player + " 0 64 0");
	}

	@Test
	public void shopWithoutOrWithAnUnknownWordGivesTheHints() {
		// A bare /shop and an unknown word both end with the help pointer, but they open with
		// different lines.
		List<String> out = run("join alice", "alice /shop", "alice /shop foo");
		assertEquals(Arrays.asList("[alice] The command was not recognized.", "[alice] See /shop help for a list of commands.",
				"[alice] Something went wrong.", "[alice] See /shop help for a list of commands."), out);
	}

	@Test
	public void helpIsShownInTheConfiguredLanguage() throws Exception {
		assertPrinted(run("join alice op", "alice /shop help"), "[alice] /shop delete - Delete a selected shop");
		File config = new File(folder.getRoot(), "plugins/Market/config.yml");
		String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		// This is plain text replacement, so the switch only happens if the file holds exactly
		// "Language: EN", and it shows only after the restart below.
		Files.write(config.toPath(), text.replace("Language: EN", "Language: DE").getBytes(StandardCharsets.UTF_8));
		List<String> out = run("restart", "alice /shop help");
		assertPrinted(out, "[alice] /shop delete - Entfernt einen selektierten Shop");
		assertNotPrinted(out, "[alice] /shop delete - Delete a selected shop");
	}

	@Test
	public void listShowsTheShopsThePlayerOwns() {
		select("alice", false);
		// admin's Admin shop gets owner None, so alice's list holds only her own shop, #1.
		run("alice /shop create", "frame 3 64 0 STONE", "join admin op", "hold admin AIR",
				"admin /shop select", "use admin 3 64 0", "admin /shop create Admin");
		assertEquals(Arrays.asList("[alice] Market - Shop LIST", "[alice] #1 DIAMOND - world 0/64/0"), run("alice /shop list"));
	}

	@Test
	public void infoShowsItemStockOwnerAndPrices() {
		select("alice", true);
		// bob sells three diamonds into the shop's chest
		run("alice /shop create", "alice /shop set purchase -1", "alice /shop set retail 2.5", "block 0 63 1 CHEST",
				"alice /shop set chest", "click alice left 0 63 1", "money alice 10", "join bob", "perm bob " + USER,
				"give bob DIAMOND 3", "sneak bob on", "hit bob 0 64 0", "bob /q 3");
		// Stock 3 is what bob's sale left in the chest; alice paid 3 x 2.5 = 7.5 of her 10.
		// Purchase -1 shows as locked. An id that is not a number and an id with no shop give
		// different errors.
		List<String> out = run("bob /shop info 1", "bob /shop info abc", "bob /shop info 9");
		assertEquals(Arrays.asList("[bob] In these Shop you can buy/sell DIAMOND for:", "[bob]  - Stock: 3",
				"[bob]  - Owner: alice", "[bob]  - Purchase Price: locked", "[bob]  - Retail Price: 2.5",
				"[bob] You have to type an id.", "[bob] No valid normal Shop."), out);
	}

	@Test
	public void selectingAFrameNeedsAnEmptyHandAndOwnershipForUsers() {
		List<String> out = select("alice", true);
		assertPrinted(out, "[alice] ItemFrame selected.");
		assertPrinted(run("use alice 0 64 0"), "[alice] ItemFrame already selected.");
		run("alice /shop create", "join bob", "perm bob " + USER, "bob /shop select", "hold bob DIAMOND");
		// Holding a diamond, bob's use never reaches the ownership check; with AIR in hand,
		// alice's shop is refused to him.
		assertNotPrinted(run("use bob 0 64 0"), "[bob] You cannot select other shops.");
		assertPrinted(run("hold bob AIR", "use bob 0 64 0"), "[bob] You cannot select other shops.");
	}

	@Test
	public void createMakesANormalOrAnAdminShopOnce() throws Exception {
		assertPrinted(run("join alice", "perm alice " + USER, "alice /shop create"), "[alice] No ItemFrame selected.");
		select("alice", false);
		// The refusal keeps the selection, so the creates below need no new select.
		assertPrinted(run("alice /shop create Admin"), "[alice] You don't have the permission for this command.");
		List<String> out = run("alice /shop create Normal", "alice /shop create");
		assertEquals(Arrays.asList("[alice] Shop successfully created.", "[alice] Shop already created. Delete him with /shop delete"), out);
		run("frame 3 64 0 STONE", "join admin op", "hold admin AIR", "admin /shop select", "use admin 3 64 0", "admin /shop create Admin");
		assertEquals(Arrays.asList("item=DIAMOND, location=0/64/0, world=world, mode=Normal, owner=alice",
				"item=STONE, location=3/64/0, world=world, mode=Admin, owner=None"), shops("item, location, world, mode, owner"));
	}

	@Test
	public void deleteChecksTheOwnerOfAUserPackagePlayer() throws Exception {
		// bob selects before any shop exists there, so only the owner check can stop his delete.
		select("bob", false);
		select("alice", false);
		run("alice /shop create");
		assertPrinted(run("bob /shop delete"), "[bob] You don't have the permission for this shop.");
		assertEquals(1, shops("id").size());
		assertPrinted(run("alice /shop delete"), "[alice] Shop deleted.");
		assertEquals(0, shops("id").size());
	}

	@Test
	public void setPricesTakesNumbersOnly() throws Exception {
		select("alice", true);
		// "sell" sets the retail price. Prices are kept as doubles, so 5 becomes 5.0, and the
		// unparsable abc leaves both prices unchanged.
		List<String> out = run("alice /shop create", "alice /shop set purchase 5", "alice /shop set sell 2.5", "alice /shop set buy abc");
		assertPrinted(out, "[alice] Purchase Price set to: 5.0");
		assertPrinted(out, "[alice] Retail Price set to: 2.5");
		assertPrinted(out, "[alice] You have to type a price.");
		assertEquals(Collections.singletonList("purchase=5.0, retail=2.5"), shops("purchase, retail"));
	}

	@Test
	public void setOwnerNeedsTheAdminPackageOrItsNode() throws Exception {
		select("alice", false);
		run("alice /shop create");
		assertPrinted(run("alice /shop set owner bob"), "[alice] You don't have the permission for this command.");
		select("admin", true);
		assertPrinted(run("admin /shop set owner bob"), "[admin] Owner set to: bob");
		assertEquals(Collections.singletonList("owner=bob"), shops("owner"));
	}

	@Test
	public void setChestStoresTheClickedChestAndKeepsItFromACreativeBreak() throws Exception {
		select("alice", false);
		List<String> out = run("alice /shop create", "block 0 63 1 CHEST", "block 2 63 1 CHEST",
				"alice /shop set chest", "mode alice creative", "click alice left 0 63 1", "show 0 63 1");
		assertPrinted(out, "[alice] Chest custom location mode enabled.");
		assertPrinted(out, "[alice] Chest saved at 0.0,63.0,1.0");
		// In creative mode the left click would break the chest; the plugin cancels that break, so
		// show still finds the chest.
		assertPrinted(out, "cancelled BlockBreakEvent");
		assertPrinted(out, "0 63 1 CHEST");
		assertEquals(Collections.singletonList("chest_loc=0/63/1"), shops("chest_loc"));
		// The chest mode stays on after a save, so this click counts as a new choice and is
		// refused.
		assertPrinted(run("click alice left 0 63 1"), "[alice] The chest is already the chest of a shop.");
		// This set chest turns the mode off, so the click on the second chest leaves chest_loc as
		// it was.
		assertPrinted(run("alice /shop set chest", "mode alice survival", "click alice left 2 63 1"),
				"[alice] Chest custom location mode disabled.");
		assertEquals(Collections.singletonList("chest_loc=0/63/1"), shops("chest_loc"));
	}

	@Test
	public void setTypeSwitchesTheModeAndANormalShopLosesItsOwner() throws Exception {
		select("alice", true);
		run("alice /shop create");
		assertPrinted(run("alice /shop set type Admin"), "[alice] Mode set to: Admin");
		assertEquals(Collections.singletonList("mode=Admin, owner=alice"), shops("mode, owner"));
		List<String> out = run("alice /shop set type Normal", "alice /shop set type Shop");
		assertEquals(Arrays.asList("[alice] Mode set to: Normal", "[alice] You have to type [Admin:Normal]."), out);
		// Back to Normal, the owner becomes None; the unknown type Shop changes nothing.
		assertEquals(Collections.singletonList("mode=Normal, owner=None"), shops("mode, owner"));
	}

	@Test
	public void aShopFrameKeepsItsRotation() {
		select("alice", true);
		run("alice /shop select", "alice /shop create", "frame 3 64 0 STONE");
		// The shop frame's item stays at NONE however often it is used, while the plain stone
		// frame turns one step.
		List<String> out = run("use alice 0 64 0", "use alice 0 64 0", "use alice 3 64 0");
		assertEquals(Arrays.asList("0 64 0 rotated NONE", "0 64 0 rotated NONE", "3 64 0 rotated CLOCKWISE"), out);
	}
}
