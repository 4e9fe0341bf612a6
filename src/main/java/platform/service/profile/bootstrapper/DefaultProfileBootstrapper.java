/*
 * Registers the three profile services in a PicoContainer, each cached so the container hands out
 * one shared instance.
 */
package platform.service.profile.bootstrapper;

import com.mojang.commons.ioc.container.Bootstrapper;

import org.picocontainer.Characteristics;
import org.picocontainer.MutablePicoContainer;
import org.picocontainer.parameters.ComponentParameter;
import org.picocontainer.parameters.ConstantParameter;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.service.profile.ProfileDataFactory;
import platform.service.profile.ProfileDataService;
import platform.service.profile.ProfileService;

public class DefaultProfileBootstrapper implements Bootstrapper {

    @Override
    public void registerDependencies(MutablePicoContainer container) {
        container.as(Characteristics.CACHE).addComponent(ProfileDataFactory.class);
        // ProfileService gets a fixed Dao for Profile as its only constructor argument.
        container.as(Characteristics.CACHE).addComponent(ProfileService.class, ProfileService.class, new ConstantParameter(new Dao<>(Profile.class)));
        // Arguments follow the constructor order: a fixed Dao for ProfileData, then the
        // ProfileDataFactory and ProfileService components resolved from the container.
        container.as(Characteristics.CACHE).addComponent(ProfileDataService.class, ProfileDataService.class,
                new ConstantParameter(new Dao<>(ProfileData.class)), new ComponentParameter(), new ComponentParameter());
    }

}
