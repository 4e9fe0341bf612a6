package platform.service;

import platform.model.entity.Dao;
import platform.model.entity.Server;
import platform.util.LogUtil;

/**
 * Holds the currently chosen Lobby and regularly updates it according to the
 * number of connections of all Lobbies.
 */
public class LobbyLookupService
{
	private static Server active;
	/**
	 * A lobby at or above 15000 connections is treated as full.
	 */
	private static int MAX_CONNECTIONS = 15_000;

	static
	{
		updateActive();
		new UpdateActiveThread().start();
	}

	public static Server getLobbyServer()
	{
		return active;
	}

	/**
	 * Chooses the initial Lobby, or refreshes the active one and replaces it
	 * when it is full or has stopped.
	 */
	private static void updateActive()
	{
		if( active == null )
			active = chooseInitialActiveServer();
		else
		{
			// Reloaded each round to get fresh connection counts; this assumes the row still
			// exists.
			active = Server.find( active.id() );

			// Full or stopped => switch to the one with least connections.
			if( active.connectionCount >= MAX_CONNECTIONS || active.hasStopped( 30000 ) )
				active = ServersService.leastConnections( Server.ServerRole.LOBBY );
		}
	}

	/**
	 * Picks the lobby with most connections that is still below the limit.
	 */
	private static Server chooseInitialActiveServer()
	{
		Server best = null;
		for( final Server s : ServersService.servers( Server.ServerRole.LOBBY ) )
		{
			if( s.connectionCount >= MAX_CONNECTIONS )
				continue;
			// Prefers the fullest lobby below the limit, filling one lobby before spreading load;
			// ties go to the later server.
			if( best == null || s.connectionCount >= best.connectionCount )
				best = s;
		}
		if( best == null )
			best = ServersService.leastConnections( Server.ServerRole.LOBBY );
		return best;
	}

	private static class UpdateActiveThread extends Thread
	{
		public UpdateActiveThread()
		{
			super( "UpdateActiveThread" );
			setDaemon( true );
		}

		@Override
		public void run()
		{
			while( true )
			{
				try
				{
					// Each round opens its own entity manager and always closes it in finally, so
					// a failed round does not leak one.
					Dao.entityManager();
					updateActive();
				}
				catch( final Throwable t )
				{
					LogUtil.game.error( "Exception in UpdateActiveThread.", t );
				}
				finally
				{
					Dao.safeCloseEntityManager();
				}
				try
				{
					Thread.sleep( 5000 );
				}
				catch( final InterruptedException e )
				{
				}
			}
		}
	}
}
