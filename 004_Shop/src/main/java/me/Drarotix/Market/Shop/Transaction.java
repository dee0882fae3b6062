/*
 * Runs a buy or sell between a player and a shop shown in an item frame. The constructor reads the
 * shop's record from Database to get its mode, price and owner. It takes the framed item from the
 * client's entry in Market.player_purchase or Market.player_retail. run() then finds the shop
 * chest and applies a fixed sequence of TValidation checks, stopping as soon as TCancelled is
 * true. If all checks pass, it calls Purchase.buy or Retail.sell and removes the client's pending
 * entry.
 */
package me.Drarotix.Market.Shop;

import me.Drarotix.Market.Database.Database;
import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Shop.TValidation.TException;
import me.Drarotix.Market.Util.ChestUtil;
import me.Drarotix.Market.Util.MaterialUtil;

import org.bukkit.Location;
import org.bukkit.block.Chest;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Transaction {

    /**
     * Starts false for each transaction; run() reads it after every validation and returns at once
     * when it is true, so no trade happens and the pending map entry is kept.
     */
    private boolean TCancelled;

    private TransactionType transactionType;
    public static enum TransactionType {
        PURCHASE,
        RETAIL
    }

    private ShopType shopType;
    public static enum ShopType {
        ADMIN,
        NORMAL
    }

    private Player client;
    private Chest chest;
    private String owner;
    private int amount;

    private double price;
    private ItemFrame itemf;
    private String itemName;
    private Shop shop;
    private ItemStack item;

    /**
     * Precondition: the client must already have an entry in player_purchase for PURCHASE or in
     * player_retail for RETAIL, because the item and frame are read from that map.
     */
    public Transaction (Location itemFrame, TransactionType transactionType, Player client, int amount) {

        this.transactionType = transactionType;
        this.client = client;
        this.amount = amount;

        TCancelled = false;

        shop = new Shop(itemFrame);

        ShopStore data = Database.getEntry(shop);

        // The mode is compared case-insensitively, and shopType is set only when it matches
        // "Admin" or "Normal".
        if (data.getMode().equalsIgnoreCase("Admin"))
            shopType = ShopType.ADMIN;
        if (data.getMode().equalsIgnoreCase("Normal"))
            shopType = ShopType.NORMAL;

        // A purchase uses the record's purchase price and a retail uses its retail price, so one
        // shop can have different buy and sell prices.
        if (transactionType.equals(TransactionType.PURCHASE)) {
            price = data.getPurchase();
            item = Market.player_purchase.get(client).getItem();
            itemf = Market.player_purchase.get(client);
        }
        if (transactionType.equals(TransactionType.RETAIL)) {
            price = data.getRetail();
            item = Market.player_retail.get(client).getItem();
            itemf = Market.player_retail.get(client);
        }

        // The display name comes from both the type id and the durability, so items that share a
        // type but differ in durability get their own names.
        itemName = MaterialUtil.getMaterialName(item.getTypeId(), item.getDurability());

        // Only normal shops have an owner; admin shops leave owner and chest null here.
        if (shopType.equals(ShopType.NORMAL))
            owner = data.getOwner();
        else {
            chest = null;
            owner = null;
        }

    }

    /**
     * The checks and their order depend on both transactionType and shopType; the first failed
     * check ends the call.
     */
    public void run() {

        /*
         * Locate the shop chest
         */
        if (transactionType.equals(TransactionType.PURCHASE)) {
            // The chest is found from the location of the client's stored frame, not from the
            // location given to the constructor.
            Location l = Market.player_purchase.get(client).getLocation();
            chest = ChestUtil.getShopChest(l);
        }
        if (transactionType.equals(TransactionType.RETAIL)) {
            Location l = Market.player_retail.get(client).getLocation();
            chest = ChestUtil.getShopChest(l);
        }

        /*
         * Validations
         */
        if (transactionType.equals(TransactionType.PURCHASE)) {
            // Is purchasing locked
            new TValidation(TException.PURCHASE_LOCKED, this);
            if (TCancelled)
                return;

            // Admin purchases check only the client's money, with no chest, stock or space checks,
            // then trade at once.
            if (shopType.equals(ShopType.ADMIN)) {
                // Is client able to afford the purchase
                new TValidation(TException.CLIENT_HAS_NOT_ENOUGH_MONEY, this);
                if (TCancelled)
                    return;
                /*
                 * Purchase Transaction
                 */
                Purchase.buy(this);
                // The entry is removed only after a completed trade; every early return leaves it
                // in place.
                Market.player_purchase.remove(client);
                return;
            }

            // Does the shop have a chest
            new TValidation(TException.SHOP_HAS_NO_CHEST, this);
            if (TCancelled)
                return;
            // Does the shop have enough items in it to sell
            new TValidation(TException.SHOP_OUT_OF_STOCK, this);
            if (TCancelled)
                return;
            // Is client able to afford the purchase
            new TValidation(TException.CLIENT_HAS_NOT_ENOUGH_MONEY, this);
            if (TCancelled)
                return;
            // Does client have enough slots to purchase
            new TValidation(TException.CLIENT_HAS_NOT_ENOUGH_SPACE, this);
            if (TCancelled)
                return;
            /*
             * Purchase Transaction
             */
            Purchase.buy(this);
            Market.player_purchase.remove(client);
            return;
        }

        if (transactionType.equals(TransactionType.RETAIL)) {
            // Is retailing locked
            new TValidation(TException.RETAIL_LOCKED, this);
            if (TCancelled)
                return;

            // Admin retail checks only whether the client has enough items; shop space and shop
            // money are not checked.
            if (shopType.equals(ShopType.ADMIN)) {
                // Does the client have enough items
                new TValidation(TException.CLIENT_HAS_NOT_ENOUGH_ITEMS, this);
                if (TCancelled)
                    return;
                /*
                 * Retail Transaction
                 */
                Retail.sell(this);
                Market.player_retail.remove(client);
                return; 
            }

            // Does the shop have a chest
            new TValidation(TException.SHOP_HAS_NO_CHEST, this);
            if (TCancelled)
                return;
            // Does the client have enough items
            new TValidation(TException.CLIENT_HAS_NOT_ENOUGH_ITEMS, this);
            if (TCancelled)
                return;
            // Does shop have enough space to retail
            new TValidation(TException.SHOP_HAS_NOT_ENOUGH_SPACE, this);
            if (TCancelled)
                return;
            // Is shop able to afford the retail
            new TValidation(TException.SHOP_HAS_NOT_ENOUGH_MONEY, this);
            if (TCancelled)
                return;
            /*
             * Retail Transaction
             */
            Retail.sell(this);
            Market.player_retail.remove(client);
            return;
        }

    }

    public TransactionType getTransactionType() {
        return transactionType;
    }
    public ShopType getShopType() {
        return shopType;
    }
    public ItemFrame getItemFrame() {
        return itemf;
    }
    public Player getClient() {
        return client;
    }
    public Chest getChest() {
        return chest;
    }
    public String getOwner() {
        return owner;
    }
    public int getAmount() {
        return amount;
    }
    public double getPrice() {
        return price;
    }
    public ItemStack getItem() {
        return item;
    }
    public String getItemName() {
        return itemName;
    }
    public boolean getTCancelled() {
        return TCancelled;
    }
    /**
     * Once set to true, run() returns before any trade at its next check.
     */
    public void setTCancelled(boolean value) {
        TCancelled = value;
    }
    public Shop getShop() {
        return shop;
    }

}
