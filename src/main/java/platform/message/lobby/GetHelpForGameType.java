/*
 * Picks a fixed help text for the requested game type, stores it in the help field and returns
 * this same message as the reply. Only the five listed types get text. Any other value fails with
 * a message naming the type.
 */
package platform.message.lobby;

import battle.Game;

import platform.message.Message;

public class GetHelpForGameType extends LobbyMessage {

    /**
     * Read from the incoming request. It is compared with ==, so a null value reaches the final
     * else branch instead of throwing.
     */
    private Game.GameType gameType;
    private String help;

    @Override
    public Message handle() {
        // Each branch only assigns help. The reply is sent after the chain, so a new type needs
        // its own branch here or it fails below.
        if (gameType == Game.GameType.SP_TUTORIAL) {
            help = "Short tutorials to teach you the basics of the game.\n\n" +
                    "The first one shows you the basics of playing Caller's Bane, e.g. how you increase resources " +
                    "to play the scrolls in your hand, and how creatures work.\n\n" +
                    "The second tutorial is about spells and enchantment scrolls, a few finer points of controlling " +
                    "your units and how you win a basic match.";
        } else if (gameType == Game.GameType.SP_QUICKMATCH) {
            help = "Lets you play singular matches against three levels of computer opponents; Easy, Medium, and Hard " +
                    "AI. Good for practise, testing your decks, and earning those few gold coins you need to buy more " +
                    "scrolls!";
        } else if (gameType == Game.GameType.SP_TOWERMATCH) {
            help = "Trials are custom games against computer opponents. These are set up like puzzles, with special " +
                    "rules and win conditions. Trials yield more gold than regular matches, but can only be earned " +
                    "once for each trial you beat.";
        } else if (gameType == Game.GameType.MP_QUICKMATCH) {
            help = "Find a friendly game against another Caller's Bane player. Quick Match earns you gold, but it " +
                    "doesn't affect your rating.\n\n" +
                    "Please remember that your opponent is a real human being. " +
                    "Be awesome and nice, even though it is a game of beating up your opponent's units.";
        } else if (gameType == Game.GameType.MP_RANKED) {
            help = "Here's where the real action happens. Fight competitively against other Caller's Bane players to " +
                    "climb in rating, earning your badges and a higher place on the ladder. Climb high enough and " +
                    "you'll show up on the starting screen!\n\n" +
                    "Caller's Bane is a competitive Player-vs-Player game, and as such, tempers may flare. " +
                    "Please respect that everyone is here to enjoy themselves.";
        } else {
            // Returns the failure right away, so help stays unset and this message is not sent
            // back.
            return fail("unhandled GameType: " + gameType);
        }

        // The reply is this same object, so it carries gameType back together with the help text
        // that was filled in.
        return this;
    }
}
