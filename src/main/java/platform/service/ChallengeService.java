/*
 * Keeps open game challenges in memory, keyed by the challenger's profile id, so a player can have
 * only one open challenge at a time. The target then accepts or declines it, the challenger may
 * cancel it, or a background thread expires it. All map reads and changes happen under the map's
 * own lock, and most messages are posted after the lock is released. Accepting pulls players out
 * of match queues, prepares an unranked multiplayer game on a cluster server and redirects both
 * players to it.
 */
package platform.service;

import battle.Game;
import battle.setup.function.SetupMap;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import platform.message.challenge.GameChallenge;
import platform.message.challenge.GameChallengeResponse;
import platform.message.cluster.BattleRedirect;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.customgame.CustomGameEntity;
import platform.model.entity.setup.SetupPipeEntity;
import platform.util.IllegalActionException;

public class ChallengeService
{
	/**
	 * Every access goes through synchronized(challenges), because both request threads and the
	 * timeout thread change it.
	 */
	private static final Map< Integer, Challenge > challenges = Maps.newHashMap();
	private static final long CHALLENGE_TIMEOUT_MS = 20_000;
	private static final long CUSTOM_CHALLENGE_TIMEOUT_MS = 45_000;

	static
	{
		// The expiry thread starts when the class is first used and polls for as long as the
		// process runs.
		new ChallengeTimeoutThread().start();
	}

	public static void createChallenge( final Profile from, final Profile to, final String deck, final String setupCode, final CustomGameEntity cge )
	{
		synchronized( challenges )
		{
			if( challenges.get( from.id() ) != null )
				throw new IllegalActionException( "can't have more than one open challenge" );
			challenges.put( from.id(), new Challenge( from, to, deck, setupCode ) );
		}
		// The target is notified only after the challenge is stored, so an accept that arrives
		// right away can find it.
		MessageCenter.post( new GameChallenge( from, cge ), to );
	}

	public static String acceptChallenge( final Profile from, final Profile to, final String deck )
	{
		Challenge c;
		synchronized( challenges )
		{
			c = challenges.remove( from.id() );
			if( c == null )
				throw new IllegalActionException( "challenge not active" );
			// A challenge for someone else is put back untouched, so a wrong responder cannot
			// remove it.
			if( !c.to.equals( to ) )
			{
				challenges.put( from.id(), c );
				throw new IllegalActionException( "challenge not active" );
			}
		}
		final SetupMap sm = new SetupMap( c.setupCode );
		// The bet is checked before the acceptance is posted; on error the challenge is put back,
		// the text is returned and no game is prepared.
		final String error = sm.getBet().getErrors( from, to );
		if( !error.isEmpty() )
		{
			synchronized( challenges )
			{
				// The challenge is restored only if the challenger has not opened a new one
				// meanwhile. It keeps its original time, so the timeout still runs from its
				// creation.
				if( !challenges.containsKey( from.id() ) )
					challenges.put( from.id(), c );
			}
			return error;
		}
		QueueService.removeFromAllQueues( from ); // just in case the user is
													// in a matchup queue:
													// challenge has precedence
		QueueService.removeFromAllQueues( to );
		MessageCenter.post( GameChallengeResponse.accept( from, to ), from );
		final SetupPipeEntity spe = SetupPipeEntity.find( Game.GameType.MP_UNRANKED.toString().toLowerCase() );
		// The challenger is player one with the deck stored in the challenge; the accepting player
		// is player two with the deck passed here.
		final Server server = ClusterService.prepare( Game.GameType.MP_UNRANKED, from, to, c.fromDeck, deck, spe, c.setupCode );
		MessageCenter.post( new BattleRedirect( server.ip(), server.port ), from, to ); // tell both players where game is hosted
		return "";
	}

	public static void declineChallenge( final Profile from, final Profile to )
	{
		synchronized( challenges )
		{
			final Challenge c = challenges.remove( from.id() );
			if( c == null )
				throw new IllegalActionException( "challenge not active" );
			if( !c.to.equals( to ) )
			{
				challenges.put( from.id(), c );
				throw new IllegalActionException( "challenge not active" );
			}
		}
		MessageCenter.post( GameChallengeResponse.decline( from, to ), from );
	}

	private static void timeoutExpiredChallenges()
	{
		synchronized( challenges )
		{
			final Iterator< Map.Entry< Integer, Challenge > > it = challenges.entrySet().iterator();
			while( it.hasNext() )
			{
				final Map.Entry< Integer, Challenge > e = it.next();
				final Challenge c = e.getValue();
				// A challenge with a setup code is treated as custom and lives longer. For
				// example, a custom challenge made at t=1000 ms expires once now passes 46000 ms,
				// and a plain one once now passes 21000 ms.
				final long timeoutMs = c.isCustom() ? CUSTOM_CHALLENGE_TIMEOUT_MS : CHALLENGE_TIMEOUT_MS;
				if( now() > c.time + timeoutMs )
				{
					// Removing through the iterator is what allows entries to be deleted while the
					// map is being looped over.
					it.remove();
					MessageCenter.post( GameChallengeResponse.timeout( c.from, c.to ), c.from, c.to );
				}
			}
		}
	}

	public static void cancelChallenge( final Profile from )
	{
		synchronized( challenges )
		{
			final Challenge c = challenges.remove( from.id() );
			if( c == null )
				return;
			MessageCenter.post( GameChallengeResponse.cancel( from, c.to ), c.to );
		}
	}

	private static long now()
	{
		return System.currentTimeMillis();
	}

	static class Challenge implements Serializable
	{
		private final Profile from, to;
		private final String fromDeck;
		/**
		 * Set when the challenge is constructed; the timeout is measured from this moment.
		 */
		private final long time = now();
		private final String setupCode;

		public Challenge( final Profile from, final Profile to, final String fromDeck, final String setupCode )
		{
			this.from = from;
			this.to = to;
			this.fromDeck = fromDeck;
			this.setupCode = setupCode;
		}

		public boolean isCustom()
		{
			return setupCode != null;
		}
	}

	static class ChallengeTimeoutThread extends Thread
	{
		@Override
		public void run()
		{
			// Checks about five times a second, so a challenge may outlive its timeout by up to
			// about 200 ms plus the time one pass takes.
			while( true )
			{
				timeoutExpiredChallenges();
				delay();
			}
		}

		private void delay()
		{
			try
			{
				Thread.sleep( 200 );
			}
			catch( final InterruptedException e )
			{
			}
		}
	}
}
