package platform.service.profile.bootstrapper;

import com.mojang.commons.ioc.container.Bootstrapper;

import org.picocontainer.Characteristics;
import org.picocontainer.MutablePicoContainer;

import platform.service.profile.ProfileDataFactory;
import platform.service.profile.ProfileDataService;
import platform.service.profile.ProfileService;

public class DefaultProfileBootstrapper implements Bootstrapper {

    @Override
    public void registerDependencies(MutablePicoContainer container) {
        container.as(Characteristics.CACHE).addComponent(ProfileDataFactory.class);
        container.as(Characteristics.CACHE).addComponent(ProfileService.class);
        container.as(Characteristics.CACHE).addComponent(ProfileDataService.class);
    }

}
