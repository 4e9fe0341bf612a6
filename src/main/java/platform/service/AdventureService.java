/*
 * Finds, starts or removes the single stored adventure of a profile and turns it into an Adventure
 * built from the stored record, its mobs and its items.
 */
package platform.service;

import adventure.Adventure;
import adventure.MobPopulator;
import adventure.Pos;

import platform.model.entity.Profile;
import platform.model.entity.adventure.AdventureEntity;
import platform.model.entity.adventure.AdventureItemEntity;
import platform.model.entity.adventure.AdventureMapEntity;
import platform.model.entity.adventure.AdventureMobEntity;

public class AdventureService
{
	public static Adventure getAdventure( final Profile p )
	{
		final AdventureEntity ae = AdventureEntity.find( p );

		// A null result means the profile has no adventure.
		if( ae == null )
			return null;

		return new Adventure( ae, AdventureMobEntity.find( ae.id ), AdventureItemEntity.findItems( ae.id ) );
	}

	public static Adventure startAdventure( final Profile sender, final AdventureMapEntity map )
	{
		final AdventureEntity old = AdventureEntity.find( sender );
		if( old != null )
		{
			// Starting the same map again, matched by name, resumes the stored run unchanged; a
			// different map deletes the old run before a new one is made.
			if( old.map.name.equals( map.name ) )
				return new Adventure( old, AdventureMobEntity.find( old.id ), AdventureItemEntity.findItems( old.id ) );
			else
				old.delete();
		}

		final AdventureEntity ae = new AdventureEntity( sender, map );
		ae.setPosition( new Pos( map.startX, map.startY ) );
		// Saved before mobs are created and before mobs and items are looked up by ae.id.
		ae.save();

		final MobPopulator mp = new MobPopulator();
		mp.createMobs( ae );

		final Adventure adv = new Adventure( ae, AdventureMobEntity.find( ae.id ), AdventureItemEntity.findItems( ae.id ) );
		// Only a new run reveals tiles around the start position here; a resumed run is returned
		// as it was stored.
		adv.updateVisibleTiles( ae.getPos() );

		return adv;
	}

	public static void deleteAdventure( final Profile profile )
	{
		final AdventureEntity ae = AdventureEntity.find( profile );
		if( ae == null )
			return;

		ae.delete();
	}
}
