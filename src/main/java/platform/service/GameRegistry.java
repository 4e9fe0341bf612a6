/*
 * Tracks the running game of each human player by profile id, so one two-player game is stored
 * under two keys. update drops games that are over or abandoned by both players after a quiet
 * period, then reports the ids of games still running to the lobbies. Robot profiles are never
 * keys. The map is concurrent, so lookups, registration and cleanup can run on different threads.
 */
package platform.service;

import battle.Game;
import battle.ai.profile.Robot;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import platform.model.entity.Profile;
import platform.service.relay.RelayService;
import platform.service.server.RegisterServerGame;
import platform.service.server.UpdateActiveServerGames;
import platform.service.spectate.SpectateService;
import platform.util.SystemException;

public abstract class GameRegistry
{
	private static final int REMOVE_GAME_TIME_LIMIT_MS = 10 * 60 * 1000;
	private static final int ACTIVE_GAME_TIME_LIMIT_MS = 8 * 60 * 1000;
	private static final Map< Integer, Game > profileGameMap = Maps.newConcurrentMap();

	public static int numberOfGames()
	{
		// Copying the values into a set counts a game stored under two profiles only once.
		return Sets.newHashSet( profileGameMap.values() ).size();
	}

	public static void update()
	{
		final long now = System.currentTimeMillis();
		final Iterator< Game > it = profileGameMap.values().iterator();
		while( it.hasNext() )
		{
			final Game game = it.next();
			// A game is removed once it is over or both players are disconnected, and then only
			// after 10 minutes with no state change. Each profile's entry is checked on its own,
			// so a shared game may be passed to removeGame once per player.
			if( (game.isGameOver() ||
				(!UserRegistry.isConnected( game.activePlayer().profile ) && !UserRegistry.isConnected( game.passivePlayer().profile ))) &&
					now - game.lastStateChange() > REMOVE_GAME_TIME_LIMIT_MS )
			{
				it.remove();
				SpectateService.removeGame( game );
			}
		}
		// update active game ids on the lobby side
		final Set< Long > activeGameIds = Sets.newHashSet();
		for( final Game game : profileGameMap.values() )
		{
			if( game.isGameOver() )
				continue;
			activeGameIds.add( game.gameId() );
		}
		RelayService.postToLobbies( new UpdateActiveServerGames( activeGameIds ) );
	}
	
	/**
	 * Counts map entries rather than distinct games, and leaves out games that have had no state
	 * change for more than 8 minutes.
	 */
	public static int numberOfActiveAiGames()
	{
		int count = 0;
		final long now = System.currentTimeMillis();
		for( final Game g : profileGameMap.values() )
		{
			if( g.type.isMultiplayer() || g.isGameOver() || now - g.lastStateChange() > ACTIVE_GAME_TIME_LIMIT_MS )
				continue;
			count++;
		}
		return count;
	}

	public static Game gameFor( final Profile profile )
	{
		// Robots are rejected before the null check; a null profile returns null.
		if( profile instanceof Robot )
			throw new SystemException( "Trying to lookup a robot player in game registry." );
		return profile == null ? null : gameFor( profile.id() );
	}

	public static Game gameFor( final Integer profileId )
	{
		return profileGameMap.get( profileId );
	}

	/**
	 * Scans the whole map, so the time grows with the number of registered players.
	 */
	public static Game gameForGameId( final long gameId )
	{
		for( final Game game : profileGameMap.values() )
			if( game.gameId() == gameId )
				return game;
		return null;
	}

	public static void registerGame( final Game game )
	{
		for( final Profile profile : game.profiles() )
		{
			if( profile instanceof Robot )
				continue;
			// A player who starts a new game replaces their old entry, and that old game is
			// removed from spectating.
			final Game old = profileGameMap.put( profile.id(), game );
			if( old != null )
				SpectateService.removeGame( old );
		}
		RelayService.postToLobbies( new RegisterServerGame( game ) );
	}

	public static void clear()
	{
		profileGameMap.clear();
	}
}
