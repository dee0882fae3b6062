// Stand-in for the Bukkit 1.7 API: an entity hanging on a block.
package org.bukkit.entity;

public interface Hanging extends Entity {
}
