// Stand-in for Vault's economy API: a small working replacement written from newtShop's calls, not Vault's code.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    String format(double amount);

    double getBalance(OfflinePlayer player);

    boolean has(OfflinePlayer player, double amount);

    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

    EconomyResponse depositPlayer(OfflinePlayer player, double amount);

    /** @deprecated as in Vault; the account is named, not a player's. */
    @Deprecated
    EconomyResponse depositPlayer(String playerName, double amount);
}
