/*
 * Creates and saves 9,990 profiles, "@loadtester-10" through "@loadtester-9999", using the name
 * for every constructor argument and the userUuid.
 */
package scripts;

import platform.model.entity.Dao;
import platform.model.entity.Profile;

public class LoadTestSetup {

    public void setUnitDefaultRules() {

        for (int i = 10; i < 10000; i++) {
            String name = "@loadtester-" + i;
            Profile p = new Profile(name, name, name);
            p.userUuid = name;
            p.save();
        }
        Dao.closeEntityManager();
    }
}
