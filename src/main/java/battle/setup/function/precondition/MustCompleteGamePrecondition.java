/*
 * Requires the player to have already won another custom game, named by its author's profile name
 * and level name. The required level is looked up again on every evaluation. A missing author or
 * level yields one error naming it; otherwise the outcome rests on the player's win record.
 */
package battle.setup.function.precondition;

import java.util.Collections;
import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.customgame.CustomGameEntity;
import platform.model.entity.customgame.CustomGamesWonEntity;

public class MustCompleteGamePrecondition
    implements CustomGamePrecondition
{
    public final String author;
    public final String level;

    public MustCompleteGamePrecondition(String author, String level) {
        this.author = author;
        this.level = level;
    }

    @Override
    public List<String> evaluateErrors(
        CustomGameEntity cge,
        Profile profile)
    {
        final Profile authorProfile = Profile.findByName(author);
        if (authorProfile == null)
            return Collections.singletonList("No user named '" + author + "'.");

        final CustomGameEntity neededCge =
            CustomGameEntity.find(authorProfile, level);
        if (neededCge == null)
            return Collections.singletonList(
                "Can't find the level '" + level + "'.");

        // Wins are looked up by the required level's id for the given profile.
        if (CustomGamesWonEntity.hasWon(neededCge.id, profile)) {
            return Collections.emptyList();
        } else {
            return Collections.singletonList(
                "You need to complete the level '" + level + "' first!");
        }
    }
}
