/*
 * Listens for right-clicks on entities and acts only on item frames whose location has a shop
 * record in Database, resetting that frame's rotation to COUNTER_CLOCKWISE.
 */
package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Database.Database;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Shop.Shop;

import org.bukkit.Rotation;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class LItemFrameRotate implements Listener {

    public static Market plugin;

    public LItemFrameRotate(Market instance) {
        plugin = instance;
    }

    /**
     * Runs at HIGH priority and does not cancel the event; it only sets the frame's rotation
     * afterwards.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onItemFrameShopRotate(PlayerInteractEntityEvent event) {
        Entity e = event.getRightClicked();

        if (e == null)
            return;
        if (!(e instanceof ItemFrame))
            return;

        Shop shop = new Shop(e.getLocation());

        // Item frames without a shop record are left alone.
        if (!Database.hasEntry(shop))
            return;

        ItemFrame itemf = (ItemFrame) e;

        // The rotation is set to this fixed value on every interaction, whatever it was before.
        itemf.setRotation(Rotation.COUNTER_CLOCKWISE);
    }

}
