/*
 * Decides whether a shop purchase or sale may go ahead and, if it may, hands it to Purchase.buy or
 * Retail.sell. The constructor looks up the shop row for the item frame's world and location, then
 * reads the shop mode, the price for the chosen direction and, for normal shops, the chest and
 * owner. run() reads the player's pending shop from player_purchase or player_retail and checks
 * price, money, stock, chest and space in a fixed order. It messages the player at the first
 * failing check and removes the pending entry only after a trade is handed off. The static plugin
 * field must be set through the one-argument constructor before the other constructor or run() is
 * used, since both query the database through it.
 */
package me.Drarotix.Market.Shop;

import static me.Drarotix.Market.Market.econ;
import static me.Drarotix.Market.Market.player_purchase;
import static me.Drarotix.Market.Market.player_retail;

import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Util.InvUtil;
import me.Drarotix.Market.Utilities.MaterialUtils;
import me.Drarotix.Market.Utilities.Validation;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class Transaction {
    /**
     * Shared by every instance; set by the one-argument constructor and used for each database
     * lookup.
     */
    public static Market plugin;

    public static enum ShopType{
        ADMIN,NORMAL
    }
    public static enum TransactionType{
        PURCHASE,RETAIL
    }

    public Transaction(Market instance) {
        plugin = instance;
    }

    private TransactionType transactionType;
    private ShopType shopType;
    private Location itemFrame;
    private Player client;
    private Chest chest;
    private String owner;
    private int amount;
    private double price;

    public Transaction(Location ItemFrame, TransactionType tt, Player player, int amounts){
        itemFrame = ItemFrame;
        transactionType = tt;
        client = player;
        amount = amounts;

        String world = ItemFrame.getWorld().getName();
        String location = VectorUtils.parseToString(ItemFrame.toVector());

        // The frame's vector is turned into a string by VectorUtils and matched, ignoring case,
        // with the world name; the row is expected to be unique.
        ShopStore data = plugin.getDatabase().find(ShopStore.class).where().ieq("location",location).ieq("world",world).findUnique();

        // get shoptype

        if(data.getMode().equalsIgnoreCase("Admin")) this.shopType = ShopType.ADMIN;
        if(data.getMode().equalsIgnoreCase("Normal")) this.shopType = ShopType.NORMAL;

        // get Price

        if(transactionType.equals(TransactionType.PURCHASE))    price = data.getPurchase();
        if(transactionType.equals(TransactionType.RETAIL))      price = data.getRetail();

        // get Chest & Owner

        if(shopType.equals(ShopType.NORMAL)){
            chest = Validation.getChest(ItemFrame);
            owner = data.getOwner();
        }else{
            chest = null;
        }
    }
    @SuppressWarnings("deprecation")
    public void run(){
        // Each branch returns at its first failed check, so at most one message is sent and no
        // trade happens after a failure.
        if(transactionType.equals(TransactionType.PURCHASE)){

            // Shop Variabls
            String world = player_purchase.get(client).getLocation().getWorld().getName();
            String location = VectorUtils.parseToString(player_purchase.get(client).getLocation().toVector());

            ShopStore data = plugin.getDatabase().find(ShopStore.class).where().ieq("location",location).ieq("world",world).findUnique();

            // Check money

            double a = econ.getBalance(client.getName());
            // Cost uses the freshly read purchase price; with price 2.5 and amount 4 the cost is
            // 10.0, and a balance of exactly 10.0 passes because the tests use >=.
            double cost = data.getPurchase() * amount;

            // Material and data value both come from the sign's second line (index 1), so the
            // stock check matches the same item variant.
            Material m =  MaterialUtils.getBlock(player_purchase.get(client).getLine(1)).getItemType();
            MaterialData md = MaterialUtils.getBlock(player_purchase.get(client).getLine(1));
            ItemStack is = new ItemStack(m, amount, (short) MaterialUtils.getBlock(player_purchase.get(client).getLine(1)).getData());

            // Purchase??

            if(price < 0){
                client.sendMessage(ChatColor.RED+"In these shop you can't purchase something.");
                return;
            }

            // Admin shops skip the chest, stock and space checks; only the balance is tested.
            if(shopType.equals(ShopType.ADMIN)){
                // Check if you hasen't enough money

                if((a >= cost)){
                    Purchase.buy(client, player_purchase.get(client), amount);
                    player_purchase.remove(client);
                    return;
                }else{
                    client.sendMessage(ChatColor.RED+"You don't have enough money.");
                    return;
                }

            }
            // shope is normal!
            else{
                // has the shop a Chest?

                if(!Validation.hasChest(player_purchase.get(client).getLocation())){
                    client.sendMessage(ChatColor.RED+"These normal Shop hasn't any chest.");
                    return;
                }
                if(!InvUtil.hasChestEnoughItems(Validation.getChest(player_purchase.get(client).getLocation()), is)){
                    client.sendMessage(ChatColor.RED+"Chest is out of Stock.");
                    return;
                }
                // Check if you hasen't enough money

                if(!(a >= cost)){
                    client.sendMessage(ChatColor.RED+"You don't have enough money.");
                    return;
                }
                // check for enough inventory space

                if(!InvUtil.hasItemsEnoughSpace(client.getInventory(), m, md.getData(), amount)){
                    client.sendMessage(ChatColor.RED+"You don't has enough space for the items.");
                    return;
                }

                Purchase.buy(client,player_purchase.get(client), amount);
                player_purchase.remove(client);
                return;
            }

        }

        if(transactionType.equals(TransactionType.RETAIL)){

            // The retail path reads the item the same way, but from the player's entry in
            // player_retail.
            Material m =  MaterialUtils.getBlock(player_retail.get(client).getLine(1)).getItemType();
            MaterialData md = MaterialUtils.getBlock(player_retail.get(client).getLine(1));

            // Retail??

            if(price < 0){
                client.sendMessage(ChatColor.RED+"In these shop you can't retail something.");
                return;
            }

            if(shopType.equals(ShopType.ADMIN)){
                // The player must hold at least amount matching items; admin shops need no chest
                // to receive them.
                if(InvUtil.getItemAmount(client.getInventory(), new ItemStack(m, 1, md.getData())) >= amount){
                    Retail.sell(client, player_retail.get(client), amount);
                    player_retail.remove(client);
                    return;
                }else{
                    // no item amount
                    client.sendMessage(ChatColor.RED+"You don't have enough items in your inventory.");
                    return;

                }
            }
            // shope is normal!
            else{
                // has the shop a Chest?

                if(!Validation.hasChest(player_retail.get(client).getLocation())){
                    client.sendMessage(ChatColor.RED+"These normal Shop hasn't any chest.");
                    return;
                }

                // client has enough items to sell

                if(InvUtil.getItemAmount(client.getInventory(), new ItemStack(m, 1, md.getData())) < amount){
                    client.sendMessage(ChatColor.RED+"You don't have enough items in your inventory.");
                    return;
                }

                // The shop's chest must have room for all sold items; this runs last, after the
                // player's count has passed.
                if(!InvUtil.hasItemsEnoughSpace(Validation.getChest(player_retail.get(client).getLocation()).getInventory(), m, md.getData(), amount)){
                    client.sendMessage(ChatColor.RED+"Chest hasn't enough space for your items.");
                    return;
                }

                    Retail.sell(client,player_retail.get(client), amount);
                    player_retail.remove(client);
                    return;

            }

        }
    }

    // Getter

    public TransactionType getTransactionType() { return this.transactionType; }

    public ShopType getShopType() { return this.shopType; }

    public Location getItemFrame() { return this.itemFrame; }

    public Player getClient() { return this.client; }

    /**
     * Null for admin shops, as the constructor sets it only for normal ones.
     */
    public Chest getChest() { return this.chest; }

    /**
     * Never assigned for admin shops, so it returns null for them.
     */
    public String getOwner() { return this.owner; }

    public int getAmount() { return this.amount; }

    public double getPrice() { return this.price; }

}
