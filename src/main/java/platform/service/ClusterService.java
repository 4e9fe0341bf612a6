package platform.service;

import battle.Game;

import platform.Config;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.ServerGame;
import platform.model.entity.setup.SetupPipeEntity;
import platform.util.LogUtil;
import platform.util.SystemException;
import platform.util.Time;

public class ClusterService
{
	/**
	 * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
	 */
	private static final long MAX_GAME_CONNECT_TIME = 5 * 60 * 1000;

	public static void init()
	{
		// Drops this node's prepared games on startup, since none can still be entered after a
		// restart.
		ServerGame.deleteByServerId( Config.nodeId() );
	}

	public static void cleanup()
	{
		try
		{
			final long time = Time.databaseNow();
			for( final ServerGame serverGame : ServerGame.findAllOnServer( Config.nodeId() ) )
			{
				// A row is deleted only once it is older than the connect window and neither
				// profile has a running game here; for example, an entry 6 minutes old with no
				// registered game is removed.
				if( time - serverGame.ts().getTimeInMillis() <= MAX_GAME_CONNECT_TIME ||
					GameRegistry.gameFor( serverGame.profile1 ) != null || GameRegistry.gameFor( serverGame.profile2 ) != null )
				{
					continue;
				}
				ServerGame.deleteById( serverGame.id() );
			}
		}
		catch( final Exception e )
		{
			LogUtil.game.error( "ClusterService thread failed ", e );
		}
	}

	/**
	 * Checks which game server has the lowest load and prepares a game on it.
	 * 
	 * @param gt
	 *            The game type, one value of {@link Game.GameType}.
	 * @param profile1
	 *            The first player profile.
	 * @param profile2
	 *            The second player profile.
	 * @param deck1
	 *            The deck used by the first player.
	 * @param deck2
	 *            The deck used by the second player.
	 * @param setupPipe
	 *            The SetupPipe to inflict onto the game.
	 * @param additionalCode
	 *            Any additional argument for the SetupPipe
	 * @return The server on which the prepared game can be entered.
	 */
	public static Server prepare( final Game.GameType gt, final Profile profile1, final Profile profile2, final String deck1, final String deck2, final SetupPipeEntity setupPipe, final String additionalCode )
	{
		final Server server = ServersService.lowestLoad( Server.ServerRole.GAME );
		if( server == null )
			throw new SystemException( "Could not find any game server to prepare a clustered game on." );

		ServerGame.create( server.id(), gt, profile1, profile2, deck1, deck2, setupPipe == null ? null : setupPipe.id(), additionalCode );
		// Committed before returning, so the chosen game server can find the row when the players
		// connect there.
		Dao.commit();
		return server;
	}
}
