/*
 * Finds the spectatable game of the named user and answers through the inherited redirect. It
 * gives the same SpectateRedirect or server failure as a request by game id.
 */
package platform.message.spectate;

import platform.message.Message;
import platform.service.spectate.SpectatableGameInfo;
import platform.service.spectate.SpectatableGameRegistry;

/**
 * Like SpectateGameRequest, for the game a user is playing.
 */
public class SpectateUserRequest extends SpectateGameRequest {
    public String profileName;

    @Override
    public Message handle() {
        // A null name skips the lookup and fails, with "null" in the message.
        SpectatableGameInfo game = profileName == null ? null : SpectatableGameRegistry.getSpectatableGameFor(profileName);
        if (game == null) {
            return fail(profileName + " is not in a game that can be spectated.");
        }
        return redirect(game);
    }
}
