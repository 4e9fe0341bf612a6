/*
 * Validates, compiles and optionally stores a custom game sent by the client, and reports problems
 * through errors while returning itself. Checks run in order: demo accounts are refused first. The
 * name comes next: it is required unless compileOnly, may be at most 50 characters and may not
 * contain angle brackets. The code is checked after that, then compiled as a single-player
 * quickmatch or an unranked multiplayer game. A clean compile sets compileSuccess, the owner and
 * the compiled fields, and compileOnly stops there. Otherwise a game of the same name for the
 * sender is overwritten, while a new name must pass the censor and the 20-per-type limit.
 */
package platform.message.customgame;

import battle.Game;
import battle.setup.SetupPipeCompiler;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.customgame.CustomGameEntity;
import platform.service.chat.ChatService;
import platform.util.DeckUtil;

/**
 * Save a new or existing custom game
 */
public class SaveCustomGame extends ReceivableMessage {

    boolean compileOnly; // Only compile, no update
    List<DeckUtil.ValidationError> errors = Lists.newArrayList();
    CustomGameEntity customGame;

    public SaveCustomGame() {
    }

    @Override
    public Message handle() {

        // Reset on every call so that errors from an earlier use of this object never carry into
        // the reply.
        errors = Lists.newArrayList();

        if (sender.isDemo()) {
            return demoFail();
        }

        if (StringUtils.isEmpty(customGame.name) && !compileOnly) {
            errors.add(new DeckUtil.ValidationError("Name is missing"));
            return this;
        }
        // A name is checked in compileOnly mode too, whenever one is given. Both name errors are
        // gathered before returning, so a 60-character name containing '<' reports two errors.
        if (!StringUtils.isEmpty(customGame.name)) {
            if(customGame.name.length() > 50) {
                errors.add(new DeckUtil.ValidationError("Name's too long. Max length is 50 characters."));
            }
            if(customGame.name.contains("<") || customGame.name.contains(">")) {
                errors.add(new DeckUtil.ValidationError("Name contains invalid characters."));
            }
            if(!errors.isEmpty()) {
                return this;
            }
        }

        if (StringUtils.isEmpty(customGame.code)) {
            errors.add(new DeckUtil.ValidationError("Code is missing"));
            return this;
        }

        // The isSinglePlayer flag picks the game type to compile against, so the same code can
        // fail for one type and pass for the other.
        Game.GameType gameType = customGame.isSinglePlayer ? Game.GameType.SP_QUICKMATCH : Game.GameType.MP_UNRANKED;
        SetupPipeCompiler.CompileInfo compileInfo = SetupPipeCompiler.compile(customGame.code, gameType);
        if (!compileInfo.errors.isEmpty()) {
            customGame.compileSuccess = false;
            errors.addAll(compileInfo.errors);
            return this;
        }
        customGame.compileSuccess = true;

        // The owner always comes from the sender, so any profileId the client sent is replaced
        // before updateFields and save.
        customGame.profileId = sender.id();
        customGame.updateFields(compileInfo.game);

        if (compileOnly) {
            return this;
        }

        CustomGameEntity old = CustomGameEntity.find(sender, customGame.name);
        if (old != null) {
            // Overwriting keeps the stored id and the rating totals, and the rating is reset only
            // when the code text differs from the stored code.
            customGame.id = old.id;
            customGame.totalRates = old.totalRates;
            customGame.totalRating = old.totalRating;

            if (!customGame.code.equals(old.code)) {
                customGame.resetRating();
            }
        } else {

            if(!ChatService.censor(customGame.name).equals(customGame.name)) {
                errors.add(new DeckUtil.ValidationError("Can't save with that name."));
                return this;
            }

            // The limit applies only to new names. With 20 single-player games saved, a 21st new
            // name fails, but overwriting one of the existing 20 still works.
            if (CustomGameEntity.count(sender, customGame.isSinglePlayer) >= 20L) {
                String type = customGame.isSinglePlayer ? "single player" : "multiplayer";
                errors.add(new DeckUtil.ValidationError("You can max have 20 custom " + type + " games."));
                return this;
            }
            // A client-supplied id is cleared so a new name never takes over an id sent in the
            // request.
            customGame.id = null;
            customGame.resetRating();
        }

        // The entity returned by save replaces customGame, so the reply carries the stored
        // version.
        customGame = customGame.save();

        return this;
    }
}
