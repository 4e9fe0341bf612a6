package platform.service;

import java.lang.management.ManagementFactory;
import java.util.List;

import com.google.common.collect.Lists;

import platform.model.entity.Dao;
import platform.model.entity.Server;
import platform.util.LogUtil;

/**
 * Keeps this node's row in the servers table up to date (connections, load, heartbeat) and
 * answers questions about the servers of the cluster.
 */
public class ServersService
{
	/**
	 * A server whose row was not updated for this long counts as stopped.
	 */
	private static final long STOPPED_MS = 30000;
	/**
	 * A stopped server misses six updates before the STOPPED_MS limit is reached.
	 */
	private static final long UPDATE_INTERVAL_MS = 5000;

	/**
	 * Writes this node's row once, so it is known before the port opens, then keeps it fresh.
	 */
	public static void init()
	{
		// Runs on the calling thread, so the first write is done before init returns. The thread
		// only writes after its first sleep.
		update();
		new UpdateThread().start();
	}

	private static void update()
	{
		Server server = Server.findByConfigId();
		server.connectionCount = UserRegistry.activeChannels().size();
		// Negative where the platform offers no load average.
		server.averageLoad = ManagementFactory.getOperatingSystemMXBean().getSystemLoadAverage();
		server.save();
	}

	public static List<Server> servers()
	{
		return Server.all();
	}

	public static List<Server> servers( final Server.ServerRole role )
	{
		List<Server> result = Lists.newArrayList();
		for( final Server s : servers() )
			if( s.hasRole( role ) )
				result.add( s );
		return result;
	}

	/**
	 * Servers of the role (any role for null) whose row was updated lately.
	 */
	private static List<Server> running( final Server.ServerRole role )
	{
		List<Server> result = Lists.newArrayList();
		// Rows never updated (lastUpdate null) do not count as running.
		for( final Server s : role == null ? servers() : servers( role ) )
			if( s.lastUpdate != null && !s.hasStopped( STOPPED_MS ) )
				result.add( s );
		return result;
	}

	/**
	 * The running server of the role with the lowest load, or null when none runs.
	 */
	public static Server lowestLoad( final Server.ServerRole role )
	{
		Server best = null;
		for( final Server s : running( role ) )
			if( best == null || s.averageLoad < best.averageLoad )
				best = s;
		return best;
	}

	/**
	 * The running server of the role with the fewest connections, or null when none runs.
	 */
	public static Server leastConnections( final Server.ServerRole role )
	{
		Server best = null;
		for( final Server s : running( role ) )
			if( best == null || s.connectionCount < best.connectionCount )
				best = s;
		return best;
	}

	/**
	 * Connections of all running servers, each counted once.
	 */
	public static int totalConnections()
	{
		int total = 0;
		for( final Server s : running( null ) )
			total += s.connectionCount;
		return total;
	}

	private static class UpdateThread extends Thread
	{
		public UpdateThread()
		{
			super( "ServersServiceUpdateThread" );
			// Daemon, so this endless loop does not keep the JVM alive at shutdown.
			setDaemon( true );
		}

		@Override
		public void run()
		{
			while( true )
			{
				try
				{
					// Sleeps first, because init has just written the row.
					Thread.sleep( UPDATE_INTERVAL_MS );
					update();
					// The lobbies learn which of this node's games still run; stale prepared games go.
					GameRegistry.update();
					ClusterService.cleanup();
				}
				catch( final Throwable t )
				{
					LogUtil.game.error( "Exception in ServersService update.", t );
				}
				finally
				{
					// Runs after every pass, including failed ones, so a new entity manager is
					// used for each pass.
					Dao.safeCloseEntityManager();
				}
			}
		}
	}
}
