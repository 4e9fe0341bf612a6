/*
 * Handles chat sent inside a running game. It posts the message to the game's players, mirrors it
 * to spectators and the game log when the game allows spectator chat, and checks multiplayer games
 * for greeting and farewell phrases that unlock achievements.
 */
package platform.message.chat;

import battle.Game;
import battle.effect.ChatEffect;
import battle.effect.Effect;
import battle.util.GameLog;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.Message;
import platform.service.GameRegistry;
import platform.service.MessageCenter;
import platform.service.achievement.Achievements;
import platform.service.spectate.SpectateService;

public class GameChatMessage extends ChatMessage {

    public GameChatMessage() {

    }

    /**
     * Unlike the two-argument ChatMessage constructor, this one sets fields directly, so
     * censoredText stays unset until handle() computes it.
     */
    public GameChatMessage(String from, String text) {
        this.from = from;
        this.text = text;
    }

    @Override
    public Message handleChatMessage() {
        Game game = GameRegistry.gameFor(sender);
        if (game == null) {
            return fail("Trying to send a chat message to a missing game.");
        } else {
            MessageCenter.post(this, game.profiles());
            // Spectators get the message wrapped as a ChatEffect, and it is logged, only when the
            // spectate permission allows chat.
            if (game.spectatePermission().isChatAllowed()) {
                List<Effect> effects = Lists.newArrayList(new ChatEffect(this));
                SpectateService.post(game, effects);
                GameLog.writeChatMessage(game, this);
            }
            if (game.gameType().isMultiplayer()) {
                // GLHF is checked only in the first two turns of an unfinished game; "GLHF
                // everyone" matches because the test is a lowercase prefix.
                if (game.getTurn() <= 2 && !game.isGameOver()) {
                    String lower = text.toLowerCase();
                    if (lower.startsWith("glhf")
                            || lower.startsWith("gl hf")
                            || lower.startsWith("gl, hf")
                            || lower.startsWith("gl & hf")
                            || lower.startsWith("good luck, have fun")
                            || lower.startsWith("good luck have fun")) {
                        Achievements.GLHF.unlock(sender);
                    }
                } else if (game.isGameOver() && sender.equals(game.loser().profile)) {
                    String lower = text.toLowerCase();
                    if (lower.startsWith("gg")
                            || lower.startsWith("g g")
                            || lower.startsWith("good game")) {
                        Achievements.GG.unlock(sender);
                    }
                }
            }
            // Null means no direct reply, because delivery already happened through MessageCenter.
            return null;
        }
    }
}
