// Stand-in for Vault (not served here): the outcome of a withdrawal or deposit.
package net.milkbowl.vault.economy;

public record EconomyResponse(double amount, double balance, boolean transactionSuccess, String errorMessage) {
}
