package battle.setup.function.end;

import battle.Game;
import battle.setup.function.Setup;

import platform.message.chat.GameChatMessage;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.service.MessageCenter;
import platform.service.TransactionService;

public class BetSetup implements Setup {
    private int amount;

    public BetSetup(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Handles the retrieval of the gold at game start
     * Checks if everything is correct
     * If not, no reward
     * If yes, the bets are taken from the players
     */
    public void onInit(Game game) {
        String error = getErrors(game.whitePlayer().profile, game.blackPlayer().profile);
        if (!error.isEmpty()) {
            // Zeroing the amount also disables the payout in onEnd, so neither player is charged
            // or paid.
            amount = 0;
            MessageCenter.post(new GameChatMessage("System", "No bet reward will be given for this match. Reason: " + error), game.whitePlayer().profile, game.blackPlayer().profile);
        }

        if (amount == 0) {
            return;
        }

        TransactionService.subGold(game.whitePlayer().profile, amount);
        TransactionService.subGold(game.blackPlayer().profile, amount);
    }

    /**
     * Handles the distribution of the gold at game end
     * No validation needed (all validation was done in onInit)
     * The winner receives 2*amount gold
     */
    public void onEnd(Game game) {

        if (amount == 0) {
            return;
        }

        // The winner receives both stakes. With a bet of 50, each player pays 50 and the winner
        // gets 100.
        TransactionService.addGold(game.winner().profile, 2 * amount);
    }

    public boolean canAfford(Profile p) {
        // A zero or negative bet needs no gold, so it never produces an error.
        if (getAmount() <= 0) {
            return true;
        }

        return ProfileData.findOrCreate(p).getGold() >= getAmount();
    }

    /**
     * Returns an empty string when both players can afford the bet. Otherwise it holds one
     * dash-prefixed line per player short of gold.
     */
    public String getErrors(Profile p1, Profile p2) {
        String error = "";

        if (!canAfford(p1)) {
            error += "- " + p1.name + " doesn't have enough gold for the bet.\n";
        }
        if (!canAfford(p2)) {
            error += "- " + p2.name + " doesn't have enough gold for the bet.\n";
        }
        return error;
    }
}
