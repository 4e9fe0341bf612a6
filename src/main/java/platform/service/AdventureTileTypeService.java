/*
 * Loads all tile types once, when the class is first used, and serves lookups by id from that
 * fixed snapshot, failing fast on an unknown id.
 */
package platform.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.model.entity.adventure.AdventureTileTypeEntity;

public class AdventureTileTypeService
{
	private static final Map< Integer, AdventureTileTypeEntity > idToType = new HashMap< Integer, AdventureTileTypeEntity >();
	private static final List< AdventureTileTypeEntity > all;

	static
	{
		all = Collections.unmodifiableList( AdventureTileTypeEntity.findAll() );
		// If two tiles share an id, the later one replaces the earlier one in the map.
		for( final AdventureTileTypeEntity tile : all )
			idToType.put( tile.id(), tile );
	}

	public static AdventureTileTypeEntity get( final int id )
	{
		final AdventureTileTypeEntity ate = idToType.get( id );

		if( ate == null )
			throw new IllegalArgumentException( "Could not find tile with id: " + id );

		return ate;
	}

	public static List< AdventureTileTypeEntity > getAll()
	{
		return all;
	}
}
