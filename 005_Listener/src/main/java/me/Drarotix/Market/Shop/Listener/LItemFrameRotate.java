package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Market;

import org.bukkit.event.Listener;

/**
 * Has no handlers; the constructor only sets the static plugin field.
 */
public class LItemFrameRotate implements Listener {

	public static Market plugin;
	
	public LItemFrameRotate(Market instance) {
		plugin = instance;
	}
	
}
