/*
 * Stores named settings as text key/value rows in the vars table; callers look a row up by key and
 * convert its text to the type they need, and an existing value can be overwritten with a native
 * update.
 */
package platform.model.entity.vars;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table( name = "vars" )
public class VarEntity extends BaseEntity< String >
{
	private static Dao< VarEntity, String > dao = new Dao< VarEntity, String >()
	{
	};

	@Id
	String key;
	String value;

	public static VarEntity get( final String key )
	{
		final VarEntity ce = dao.findById( key );
		// A missing key is an error rather than a null result, so callers wanting a default must
		// catch AssertionError.
		if( ce == null )
			throw new AssertionError( "Trying to access a missing var: " + key );
		return ce;
	}

	public static void set( final String key, final int value )
	{
		// Only changes an existing row: an unknown key matches nothing, no row is inserted and the
		// returned count is ignored. The int is written as decimal text, so 12 becomes "12".
		dao.entityManager()
						.createNativeQuery( "UPDATE `scrolls`.`vars` SET `value`=? WHERE  `key`=?" )
						.setParameter( 1, Integer.toString( value ) )
						.setParameter( 2, key )
						.executeUpdate();
	}

	@Override
	public String id()
	{
		return key;
	}

	public String key()
	{
		return key;
	}

	public String value()
	{
		return value;
	}

	public byte asByte()
	{
		return Byte.parseByte( value );
	}

	public int asInt()
	{
		return Integer.parseInt( value );
	}

	public long asLong()
	{
		return Long.parseLong( value );
	}

	public String asString()
	{
		return value;
	}

	/**
	 * Gives true only for "true" in any letter case; any other text yields false rather than an
	 * error.
	 */
	public boolean asBoolean()
	{
		return Boolean.parseBoolean( value );
	}

	public double asDouble()
	{
		return Double.parseDouble( value );
	}

	public float asFloat()
	{
		return Float.parseFloat( value );
	}
}
