/*
 * Loads all mob types once, when the class is first used, and serves lookups by id and random
 * picks from that fixed snapshot. Types added to storage later are not seen until the class is
 * loaded again.
 */
package platform.service;

import battle.util.RandomUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.model.entity.adventure.AdventureMobTypeEntity;

public class AdventureMobTypeService
{
	private static final Map< Short, AdventureMobTypeEntity > idToType = new HashMap< Short, AdventureMobTypeEntity >();
	private static final List< AdventureMobTypeEntity > all;

	static
	{
		// The list is an unmodifiable view, so callers of getAll cannot change the shared cache.
		// If two types share an id, the later one wins in the map.
		all = Collections.unmodifiableList( AdventureMobTypeEntity.findAll() );
		for( final AdventureMobTypeEntity mob : all )
			idToType.put( mob.id, mob );
	}

	public static AdventureMobTypeEntity get( final short id )
	{
		final AdventureMobTypeEntity amt = idToType.get( id );

		if( amt == null )
		{
			throw new IllegalArgumentException( "Could not find mob type with id: " + id );
		}
		return amt;
	}

	public static List< AdventureMobTypeEntity > getAll()
	{
		return all;
	}

	public static AdventureMobTypeEntity getRandom()
	{
		// Relies on rnd giving an index from 0 to size minus one; an empty list has no valid
		// index.
		final int index = RandomUtil.rnd( all.size() );
		return all.get( index );
	}
}
