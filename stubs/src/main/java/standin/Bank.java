// Stand-in host: a working Vault economy keeping balances by player name (case-insensitive, missing = 0.0).
package standin;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

/**
 * Covers only the balance calls of Vault's Economy, without its account, bank and format methods.
 * setBalance belongs to this host, not to Vault.
 */
public class Bank implements Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	private static String key(String name) {
		return name.toLowerCase(Locale.ROOT);
	}

	public synchronized void setBalance(String name, double amount) {
		balances.put(key(name), amount);
	}

	public synchronized double getBalance(String name) {
		Double balance = balances.get(key(name));
		return balance == null ? 0.0 : balance;
	}

	public synchronized boolean has(String name, double amount) {
		return getBalance(name) >= amount;
	}

	public synchronized EconomyResponse withdrawPlayer(String name, double amount) {
		double balance = getBalance(name);
		if (amount < 0) {
			return new EconomyResponse(0, balance, ResponseType.FAILURE, "Cannot withdraw negative funds");
		}
		if (balance < amount) {
			return new EconomyResponse(0, balance, ResponseType.FAILURE, "Insufficient funds");
		}
		setBalance(name, balance - amount);
		return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
	}

	public synchronized EconomyResponse depositPlayer(String name, double amount) {
		double balance = getBalance(name);
		if (amount < 0) {
			return new EconomyResponse(0, balance, ResponseType.FAILURE, "Cannot deposit negative funds");
		}
		setBalance(name, balance + amount);
		return new EconomyResponse(amount, balance + amount, ResponseType.SUCCESS, null);
	}
}
