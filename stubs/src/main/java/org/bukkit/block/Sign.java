// Stand-in for the Bukkit 1.7 API: a sign's state (its four lines).
package org.bukkit.block;

public interface Sign extends BlockState {
	String[] getLines();

	String getLine(int index);

	void setLine(int index, String line);
}
