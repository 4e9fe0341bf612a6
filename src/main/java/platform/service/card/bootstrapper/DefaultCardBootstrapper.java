/*
 * Registers the card services in a PicoContainer so other components can have them injected.
 */
package platform.service.card.bootstrapper;

import com.mojang.commons.ioc.container.Bootstrapper;

import java.util.Properties;

import org.picocontainer.Characteristics;
import org.picocontainer.MutablePicoContainer;
import org.picocontainer.parameters.ConstantParameter;

import platform.model.entity.Dao;
import platform.model.entity.card.Card;
import platform.service.card.CardHistoryLogger;
import platform.service.card.CardService;
import platform.service.card.CardStatisticsService;

public class DefaultCardBootstrapper implements Bootstrapper {

	@Override
	public void registerDependencies(final MutablePicoContainer container) {
		// With CACHE the container returns one shared instance of each component; CardService's
		// constructor argument is a fixed new Card Dao rather than one resolved from the
		// container.
		container.as(new Properties[]{Characteristics.CACHE}).addComponent(CardService.class, CardService.class, new ConstantParameter(new Dao<>(Card.class)));
		// These two services have only default constructors, so registering them by class is
		// enough.
		container.as(new Properties[]{Characteristics.CACHE}).addComponent(CardHistoryLogger.class);
		container.as(new Properties[]{Characteristics.CACHE}).addComponent(CardStatisticsService.class);
	}

}
