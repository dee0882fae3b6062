/*
 * Bukkit plugin entry point. onEnable creates the helper objects that take the plugin instance and
 * fetches the Vault economy and permission providers. It then makes sure the ShopStore table and
 * default files exist, reloads used booth ids from marketbooth.yml, and finally binds the three
 * commands and registers the listeners. Static fields hold per-player state shared across the
 * plugin's classes. The booth config is loaded lazily and written back by saveMarketBoothConfig.
 */
package me.Drarotix.Market;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.persistence.PersistenceException;

import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.MarketBooth.MarketBoothChest;
import me.Drarotix.Market.MarketBooth.MarketBoothCore;
import me.Drarotix.Market.MarketBooth.MarketBoothID;
import me.Drarotix.Market.MarketBooth.Commands.MarketBoothCommands;
import me.Drarotix.Market.MarketBooth.Listener.MBBlockProtection;
import me.Drarotix.Market.MarketBooth.Listener.MBChestProtection;
import me.Drarotix.Market.MarketBooth.Listener.MBInteract;
import me.Drarotix.Market.MarketBooth.Listener.MBSelection;
import me.Drarotix.Market.MarketBooth.Listener.MBSignCreate;
import me.Drarotix.Market.Shop.Purchase;
import me.Drarotix.Market.Shop.Retail;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Shop.Commands.QuantityCommand;
import me.Drarotix.Market.Shop.Commands.ShopCommand;
import me.Drarotix.Market.Shop.Listener.LChestAccess;
import me.Drarotix.Market.Shop.Listener.LChestBreak;
import me.Drarotix.Market.Shop.Listener.LChestSelect;
import me.Drarotix.Market.Shop.Listener.LItemFrameRotate;
import me.Drarotix.Market.Shop.Listener.LItemFrameSelecter;
import me.Drarotix.Market.Shop.Listener.LShopBreakByPlayer;
import me.Drarotix.Market.Shop.Listener.LShopInteract;
import me.Drarotix.Market.Shop.Listener.LShopItemFrame;
import me.Drarotix.Market.Shop.Listener.LTransaction;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Market extends JavaPlugin {

	/**
	 * Both are null until onEnable fetches them from Vault's service registrations.
	 */
	public static Economy econ = null;
	public static Permission perm = null;

	/**
	 * Shared per-player maps and a list keyed by the Player object; they start empty on each load,
	 * and nothing in this file saves them.
	 */
	public static HashMap<Player, ItemFrame> player_purchase = new HashMap<Player, ItemFrame>();
	public static HashMap<Player, ItemFrame> player_retail = new HashMap<Player, ItemFrame>();
	public static HashMap<Player, ItemFrame> selected_itemframe = new HashMap<Player, ItemFrame>();
	public static List<Player> select_q = new ArrayList<Player>();
	public static HashMap<Player, Shop> select_chest = new HashMap<Player, Shop>();

	/**
	 * The block position each player last selected in booth edit mode (MBSelection).
	 */
	public HashMap<Player, Vector> positions = new HashMap<Player, Vector>();

	/**
	 * The position that the booth command being run works on: its sender's own selection.
	 */
	public int posx1, posy1, posz1;

	/**
	 * Null until the first call to getMarketBoothConfig, after which the same object is returned
	 * and edited in memory.
	 */
	private FileConfiguration marketBoothConfig = null;

	@Override
	public void onEnable() {
		// These constructors run before anything else in onEnable; Config's, for one, stores this
		// instance in the static field that its getters need.
		new MotDLanguage(this);
		new Shop(this);
		new Purchase(this);
		new Retail(this);
		new MarketBoothCore(this);
		new MarketBoothID(this);
		new MarketBoothChest(this);
		new Config(this);

		// getRegistration returns null when no plugin provides the service, so these lines throw
		// unless a Vault economy and permission provider are present.
		econ = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
		perm = getServer().getServicesManager().getRegistration(Permission.class).getProvider();

		// The table is installed on the first start, when the query finds none.
		try {
			// A query against a missing table throws PersistenceException; installDDL then creates
			// tables for the classes listed by getDatabaseClasses.
			getDatabase().find(ShopStore.class).findRowCount();
		} catch (PersistenceException ex) {
			installDDL();
		}

		saveDefaultConfig();
		// Checked first so that an existing language.yml is left as it is.
		if (!new File(getDataFolder(), "language.yml").exists())
			saveResource("language.yml", false);

		// Booths marked used keep their ids, so they are known again after a restart.
		ConfigurationSection booths = getMarketBoothConfig().getConfigurationSection("MarketBooth");
		// The section is null when marketbooth.yml has no MarketBooth key, as when the file does
		// not exist yet; each key must be an integer or parseInt throws.
		if (booths != null)
			for (String id : booths.getKeys(false))
				if (getMarketBoothConfig().getBoolean("MarketBooth." + id + ".used"))
					MarketBoothID.ids.add(Integer.parseInt(id));

		// getCommand returns null for a name missing from plugin.yml.
		getCommand("marketbooth").setExecutor(new MarketBoothCommands(this));
		getCommand("shop").setExecutor(new ShopCommand(this));
		getCommand("quantity").setExecutor(new QuantityCommand(this));

		// Listeners are registered last, after the economy, database and booth ids are ready.
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new MBInteract(this), this);
		pm.registerEvents(new MBChestProtection(this), this);
		pm.registerEvents(new MBSignCreate(this), this);
		pm.registerEvents(new MBBlockProtection(this), this);
		pm.registerEvents(new MBSelection(this), this);
		pm.registerEvents(new LTransaction(this), this);
		pm.registerEvents(new LItemFrameSelecter(this), this);
		pm.registerEvents(new LShopBreakByPlayer(this), this);
		pm.registerEvents(new LShopInteract(this), this);
		pm.registerEvents(new LChestAccess(this), this);
		pm.registerEvents(new LChestBreak(this), this);
		pm.registerEvents(new LChestSelect(this), this);
		pm.registerEvents(new LItemFrameRotate(this), this);
		pm.registerEvents(new LShopItemFrame(this), this);
	}

	/**
	 * Tells Bukkit's database support which entity classes to map; ShopStore is the only one.
	 */
	@Override
	public List<Class<?>> getDatabaseClasses() {
		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(ShopStore.class);
		return list;
	}

	public FileConfiguration getMarketBoothConfig() {
		if (marketBoothConfig == null)
			marketBoothConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "marketbooth.yml"));
		return marketBoothConfig;
	}

	/**
	 * A failed write is logged and not rethrown, so callers cannot tell that the save failed.
	 */
	public void saveMarketBoothConfig() {
		try {
			getMarketBoothConfig().save(new File(getDataFolder(), "marketbooth.yml"));
		} catch (IOException ex) {
			getLogger().severe("Could not save marketbooth.yml: " + ex.getMessage());
		}
	}
}
