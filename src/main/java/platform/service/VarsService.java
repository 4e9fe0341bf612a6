/*
 * Reads server configuration values by key through the DAO. A missing key fails hard with an
 * AssertionError, and the gold transfer fee is parsed from the stored value as a float.
 */
package platform.service;

import platform.model.entity.Dao;
import platform.model.entity.vars.VarEntity;

public class VarsService {

	private Dao<VarEntity, String> dao;

	public VarsService(Dao<VarEntity, String> dao) {
		this.dao = dao;
	}

	public float getGoldTransferFee() {
		return asFloat(getVar("gold_transfer_fee"));
	}

	private VarEntity getVar(String key) {
		VarEntity var = dao.findById(key);
		if (var == null) {
			throw new AssertionError("Trying to access a missing var: " + key);
		}
		return var;
	}

	private static float asFloat(VarEntity var) {
		// An unparsable stored value throws NumberFormatException from Float.valueOf.
		return Float.valueOf(var.value());
	}
}
