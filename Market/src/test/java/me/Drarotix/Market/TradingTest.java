/*
 * Tests trading at shop frames and the protection of shop frames and chests. Before each test, an
 * op admin is put in select mode and two users, alice and bob, join. shop has admin create and
 * price a shop, and chest gives admin's selected shop its chest. A client sneaks and clicks a
 * frame to pick a purchase or a retail, then names the amount with /quantity or an alias. money
 * sets a balance, and show prints balances, inventories and chest contents.
 */
package me.Drarotix.Market;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

/**
 * Trading at shop frames, breaking them and the shop chest protection.
 */
public class TradingTest extends HostTest {

	/**
	 * Printed when a click selects a retail, where the client sells; BUY below follows a purchase
	 * selection, where the client buys.
	 */
	private static final String SELL = "[bob] Retail the item/s with /amount [amount] or /a [amount]";
	private static final String BUY = "[bob] Purchase the item/s with /amount [amount] or /a [amount]";

	/**
	 * admin (op) is in select mode with an empty hand; alice and bob have the user package.
	 */
	@Before
	public void players() {
		run("join admin op", "hold admin AIR", "admin /shop select", "join alice", "perm alice Market.shop.package.user",
				"join bob", "perm bob Market.shop.package.user");
	}

	/**
	 * A shop of the mode for the item framed at x 64 0, purchase 10, retail 4, selected by admin; a normal
	 * one belongs to alice.
	 */
	private void shop(int x, String item, String mode) {
		// The prices reach the new shop because admin's selection stays on it. Purchase 10 is what
		// a client pays per item, and retail 4 is what a client gets.
		run("frame " + x + " 64 0 " + item, "use admin " + x + " 64 0", "admin /shop create " + mode,
				"admin /shop set purchase 10", "admin /shop set retail 4");
		// A normal shop trades against its owner's money and chest, so alice is made owner; an
		// Admin shop keeps owner None.
		if (mode.equals("Normal"))
			run("admin /shop set owner alice");
	}

	/** The chest at x 63 1 for admin's selected shop. */
	private void chest(int x) {
		// set chest runs twice, turning the chest mode on for the one click and off again, so
		// later admin clicks are not taken as chest choices.
		run("block " + x + " 63 1 CHEST", "admin /shop set chest", "click admin left " + x + " 63 1", "admin /shop set chest");
	}

	/**
	 * Edits config.yml in place with Bukkit's YAML loader; the tests restart the host afterwards
	 * so the plugin reads the new value.
	 */
	private void config(String path, Object value) throws Exception {
		File file = new File(folder.getRoot(), "plugins/Market/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set(path, value);
		config.save(file);
	}

	@Test
	public void adminShopSellsAndBuysWithTheClientsMoneyAlone() {
		shop(0, "DIAMOND", "Admin");
		// money sets the balance rather than adding to it. bob has 19, too little for 2 x 10 = 20;
		// at 100 the buy leaves 80, and selling one for 4 gives 84. A refusal keeps the selection,
		// but a trade ends it, so the last /q finds nothing pending.
		List<String> out = run("money bob 19", "sneak bob on", "use bob 0 64 0", "bob /quantity 2", "money bob 100",
				"bob /quantity 2", "hit bob 0 64 0", "bob /q 3", "bob /q 1", "show bob", "bob /q 1");
		assertEquals(Arrays.asList(BUY, "cancelled PlayerInteractEntityEvent", "[bob] You don't have enough money.",
				"[bob] You buy the item/s for 20.0.", SELL, "cancelled EntityDamageByEntityEvent",
				"[bob] You don't have enough items in your inventory.", "[bob] You sell the item/s for 4.0", "bob balance 84.0",
				"bob inventory DIAMOND x1", "bob hand DIAMOND x1", "[bob] You don't have any purchases or retails."), out);
		// the 64 diamonds don't fit beside the stone: bob keeps his money
		run("money bob 1000", "give bob STONE 2304", "use bob 0 64 0");
		// The full inventory refuses the buy before any money moves, as the balance check below
		// shows.
		assertEquals(Collections.singletonList("[bob] You don't has enough space for the items."), run("bob /q 64"));
		assertPrinted(run("show bob"), "bob balance 1000.0");
	}

	@Test
	public void normalShopTradesBetweenClientAndOwnerThroughTheChest() {
		shop(0, "DIAMOND", "Normal");
		chest(0);
		// bob sells 3 at 4, so alice pays 12 (100 to 88) and the chest gets 3. bob then buys 2 at
		// 10: he pays 20 (50 + 12 - 20 = 42), alice reaches 108, one diamond stays in the chest,
		// and bob holds 5 - 3 + 2 = 4.
		List<String> out = run("money alice 100", "money bob 50", "give bob DIAMOND 5", "sneak bob on", "hit bob 0 64 0",
				"bob /q 3", "use bob 0 64 0", "bob /q 2", "bob /q 1", "show bob", "show alice", "show 0 63 1");
		assertPrinted(out, "[bob] You sell the item/s for 12.0");
		assertPrinted(out, "[bob] You buy the item/s for 20.0.");
		assertPrinted(out, "bob balance 42.0");
		assertPrinted(out, "bob inventory DIAMOND x4");
		assertPrinted(out, "alice balance 108.0");
		assertPrinted(out, "alice inventory empty");
		assertPrinted(out, "0 63 1 chest DIAMOND x1");
		assertPrinted(out, "[bob] You don't have any purchases or retails.");
	}

	@Test
	public void quantityAllTradesTheClientsItemsOrTheWholeStock() {
		shop(0, "DIAMOND", "Normal");
		run("money alice 100", "money bob 100", "give bob DIAMOND 3", "sneak bob on", "use bob 0 64 0");
		assertEquals(Collections.singletonList("[bob] No valid normal Shop."), run("bob /a all"));
		chest(0);
		// all sells bob's 3 diamonds for 12, then buys the whole stock of 3 for 30. That leaves
		// bob at 100 + 12 - 30 = 82, alice at 100 - 12 + 30 = 118, and the chest empty.
		List<String> out = run("hit bob 0 64 0", "bob /quantity all", "use bob 0 64 0", "bob /amount all", "show bob",
				"show alice", "show 0 63 1");
		assertPrinted(out, "[bob] You sell the item/s for 12.0");
		assertPrinted(out, "[bob] You buy the item/s for 30.0.");
		assertPrinted(out, "bob balance 82.0");
		assertPrinted(out, "bob inventory DIAMOND x3");
		assertPrinted(out, "alice balance 118.0");
		assertPrinted(out, "0 63 1 chest empty");

		shop(2, "DIAMOND", "Admin");
		// On an Admin shop all is refused, and a non-number gives the usage line. carol, who has
		// no user package, is refused.
		out = run("use bob 2 64 0", "bob /q all", "bob /q abc", "join carol", "carol /q 1");
		assertEquals(Arrays.asList(BUY, "cancelled PlayerInteractEntityEvent", "[bob] You cannot buy all items of an Admin Shop.",
				"[bob] Usage: /amount [x] or /a [x]", "[carol] You don't have the permission for this command."), out);
	}

	/**
	 * The purchase checks in their order (chest, stock, money, space, then the lock); a refusal keeps the
	 * selection and changes nothing.
	 */
	@Test
	public void purchaseIsRefusedWithoutChestStockMoneySpaceOrWhenLocked() {
		shop(0, "DIAMOND", "Normal");
		run("money alice 100", "money bob 5", "sneak bob on", "use bob 0 64 0");
		assertEquals(Collections.singletonList("[bob] These normal Shop hasn't any chest."), run("bob /q 1"));
		chest(0);
		assertEquals(Collections.singletonList("[bob] Chest is out of Stock."), run("bob /q 1"));
		// bob sells a diamond into the chest (alice pays 4) and selects the purchase again
		run("give bob DIAMOND 1", "hit bob 0 64 0", "bob /q 1", "use bob 0 64 0");
		// bob has 5 + 4 from his sale = 9, less than the price of 10.
		assertEquals(Collections.singletonList("[bob] You don't have enough money."), run("bob /q 1"));
		run("money bob 100", "give bob STONE 2304");
		// With 100, the money check passes, so the stone-filled inventory is what refuses.
		assertEquals(Collections.singletonList("[bob] You don't has enough space for the items."), run("bob /q 1"));
		run("admin /shop set purchase -1");
		assertEquals(Collections.singletonList("[bob] In these shop you can't purchase something."), run("bob /q 1"));
		List<String> out = run("show bob", "show alice", "show 0 63 1");
		assertPrinted(out, "bob balance 100.0");
		assertPrinted(out, "alice balance 96.0");
		assertPrinted(out, "0 63 1 chest DIAMOND x1");
	}

	/**
	 * The retail checks in their order (items, chest space, owner's money, then the lock); a refusal keeps
	 * the selection and changes nothing. The chest holds 27 swords at most.
	 */
	@Test
	public void retailIsRefusedWithoutItemsChestSpaceOwnersMoneyOrWhenLocked() {
		shop(0, "DIAMOND_SWORD", "Normal");
		chest(0);
		run("money alice 10", "sneak bob on", "hit bob 0 64 0");
		assertEquals(Collections.singletonList("[bob] You don't have enough items in your inventory."), run("bob /q 1"));
		run("give bob DIAMOND_SWORD 28");
		// Diamond swords stack to 1, so 28 need 28 slots. Three swords would cost alice 12, more
		// than her 10.
		assertEquals(Collections.singletonList("[bob] Chest hasn't enough space for your items."), run("bob /q 28"));
		assertEquals(Collections.singletonList("[bob] The shop owner doesn't have enough money."), run("bob /q 3"));
		run("admin /shop set retail -1");
		assertEquals(Collections.singletonList("[bob] In these shop you can't retail something."), run("bob /q 1"));
		List<String> out = run("show bob", "show alice", "show 0 63 1");
		// bob never had money and no sale went through, so he stays at 0.0.
		assertPrinted(out, "bob balance 0.0");
		assertPrinted(out, "alice balance 10.0");
		assertPrinted(out, "0 63 1 chest empty");
	}

	@Test
	public void aSneakingClickSelectsPurchaseOrRetailAsConfigured() throws Exception {
		shop(0, "DIAMOND", "Admin");
		run("money bob 100", "give bob DIAMOND 1");
		List<String> out = run("use bob 0 64 0", "hit bob 0 64 0");
		assertNotPrinted(out, BUY);
		assertNotPrinted(out, SELL);
		// the purchase selected last replaces the retail
		assertEquals(Arrays.asList(SELL, "cancelled EntityDamageByEntityEvent", BUY, "cancelled PlayerInteractEntityEvent",
				"[bob] You buy the item/s for 10.0."), run("sneak bob on", "hit bob 0 64 0", "use bob 0 64 0", "bob /q 1"));

		// After the restart, use (right click) selects the retail and hit (left click) selects the
		// purchase, the reverse of the defaults seen above.
		config("SHOP.Trade.Retail", "RIGHT_CLICK");
		config("SHOP.Trade.Purchase", "LEFT_CLICK");
		run("restart");
		assertEquals(Arrays.asList(SELL, "cancelled PlayerInteractEntityEvent", BUY, "cancelled EntityDamageByEntityEvent"),
				run("use bob 0 64 0", "hit bob 0 64 0"));

		// the same click for both falls back to the defaults
		config("SHOP.Trade.Purchase", "RIGHT_CLICK");
		run("restart");
		assertEquals(Arrays.asList(BUY, "cancelled PlayerInteractEntityEvent"), run("use bob 0 64 0"));
	}

	@Test
	public void onlyTheOwnerBreaksAShopFrameNeitherSneakingNorInCreative() throws Exception {
		shop(0, "DIAMOND", "Normal");
		shop(2, "AIR", "Normal");
		// A non-owner's hit is refused on both frames. On the diamond frame the damage event is
		// cancelled; on the empty AIR frame it is the hanging break event.
		assertEquals(Arrays.asList("[bob] You don't have the permission for this shop.", "cancelled EntityDamageByEntityEvent",
				"[bob] You don't have the permission for this shop.", "cancelled HangingBreakByEntityEvent"),
				run("hit bob 0 64 0", "hit bob 2 64 0"));
		// alice, the owner, is still kept from breaking while sneaking or in creative.
		List<String> out = run("sneak alice on", "hit alice 0 64 0", "hit alice 2 64 0", "sneak alice off", "mode alice creative",
				"hit alice 0 64 0");
		assertPrinted(out, "[alice] You cannot break a shop in creative mode.");
		assertNotPrinted(out, "0 64 0 dropped DIAMOND");
		assertPrinted(out, "cancelled HangingBreakByEntityEvent");
		assertNotPrinted(out, "[alice] Shop deleted.");
		assertEquals(2, shops("id").size());

		// In survival, without sneaking, the owner's hit deletes the shop and drops its item; the
		// other shop keeps id 2.
		assertEquals(Arrays.asList("[alice] Shop deleted.", "0 64 0 dropped DIAMOND"),
				run("mode alice survival", "hit alice 0 64 0"));
		assertEquals(Collections.singletonList("id=2, location=2/64/0"), shops("id, location"));
	}

	@Test
	public void aShopChestOpensAndBreaksForItsOwnerOnly() throws Exception {
		shop(0, "DIAMOND", "Normal");
		chest(0);
		run("block 5 63 5 CHEST");
		// Owner alice and op admin open the shop chest. bob is refused there but opens an ordinary
		// chest, and only alice may break the shop chest.
		assertEquals(Arrays.asList("0 63 1 opened", "0 63 1 opened", "[bob] You don't have the permission to open this chest.",
				"cancelled PlayerInteractEvent", "5 63 5 opened", "[bob] You don't have the permission to open this chest.",
				"cancelled BlockBreakEvent", "0 63 1 broken"),
				run("click alice right 0 63 1", "click admin right 0 63 1", "click bob right 0 63 1", "click bob right 5 63 5",
						"break bob 0 63 1", "break alice 0 63 1"));

		// without the built-in protection anyone opens and breaks it
		config("SHOP.BuiltInProtection", false);
		// The broken chest is placed again at 0 63 1 before the restart, so there is a chest to
		// open and break.
		assertEquals(Arrays.asList("0 63 1 opened", "0 63 1 broken"),
				run("block 0 63 1 CHEST", "restart", "click bob right 0 63 1", "break bob 0 63 1"));
	}
}
