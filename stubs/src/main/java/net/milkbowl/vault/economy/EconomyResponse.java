// Stand-in for Vault's economy API: a small working replacement written from newtShop's calls, not Vault's code.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    /** The account's balance after the transaction. */
    public final double balance;

    public EconomyResponse(double balance) { this.balance = balance; }
}
