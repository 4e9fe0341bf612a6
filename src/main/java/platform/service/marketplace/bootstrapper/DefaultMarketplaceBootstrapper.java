/*
 * Wires the marketplace services into a PicoContainer and then fills the two composite validators
 * with their concrete rules. registerDependencies binds each interface to an implementation and
 * lets the container resolve constructor arguments by type, apart from the two entity DAOs, which
 * are handed in explicitly. postRegistration must run after registerDependencies, because it
 * fetches components that only exist once they are registered. Every component is cached, so the
 * composite instances changed in postRegistration are the same ones injected into their consumers.
 */
package platform.service.marketplace.bootstrapper;

import com.mojang.commons.ioc.container.Bootstrapper;
import com.mojang.commons.ioc.container.PostRegistrationBootstrapper;

import org.picocontainer.Characteristics;
import org.picocontainer.MutablePicoContainer;
import org.picocontainer.Parameter;
import org.picocontainer.parameters.ComponentParameter;
import org.picocontainer.parameters.ConstantParameter;

import platform.model.entity.Dao;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.model.entity.marketplace.MarketplaceTransaction;
import platform.service.marketplace.LowestPriceOfferFinder;
import platform.service.marketplace.MarketplaceOfferCanceler;
import platform.service.marketplace.MarketplaceOfferFactory;
import platform.service.marketplace.MarketplaceOfferFinder;
import platform.service.marketplace.MarketplaceOfferService;
import platform.service.marketplace.MarketplaceService;
import platform.service.marketplace.deal.CompositeMarketplaceDealPostProcessor;
import platform.service.marketplace.deal.CompositeMarketplaceDealProcessor;
import platform.service.marketplace.deal.MarketplaceDealMaker;
import platform.service.marketplace.deal.MarketplaceDealPostProcessor;
import platform.service.marketplace.deal.MarketplaceDealProcessor;
import platform.service.marketplace.history.MarketplaceTransactionFactory;
import platform.service.marketplace.history.MarketplaceTransactionFinder;
import platform.service.marketplace.history.MarketplaceTransactionLogger;
import platform.service.marketplace.offer.MarketplaceOfferCreator;
import platform.service.marketplace.offer.OfferedCardProcessor;
import platform.service.marketplace.validation.deal.CompositeMarketplaceDealValidator;
import platform.service.marketplace.validation.deal.MarketplaceDealBuyerValidator;
import platform.service.marketplace.validation.deal.MarketplaceDealCardValidator;
import platform.service.marketplace.validation.deal.MarketplaceDealOfferValidator;
import platform.service.marketplace.validation.deal.MarketplaceDealValidator;
import platform.service.marketplace.validation.offer.CompositeMarketplaceOfferValidator;
import platform.service.marketplace.validation.offer.MarketplaceOfferCardValidator;
import platform.service.marketplace.validation.offer.MarketplaceOfferPriceValidator;
import platform.service.marketplace.validation.offer.MarketplaceOfferProfileValidator;
import platform.service.marketplace.validation.offer.MarketplaceOfferValidator;

public class DefaultMarketplaceBootstrapper implements Bootstrapper, PostRegistrationBootstrapper {
    /**
     * Registration only; nothing is built here except the two Dao objects, and the container
     * creates the rest lazily when a component is first requested.
     */
    @Override
    public void registerDependencies(MutablePicoContainer container) {
        // Each ConstantParameter wraps one Dao instance, so the offer service and the offer finder
        // share a single offer Dao. The logger and the transaction finder likewise share a single
        // transaction Dao.
        Parameter offerDao = new ConstantParameter(new Dao<>(MarketplaceOfferEntity.class));
        Parameter transactionDao = new ConstantParameter(new Dao<>(MarketplaceTransaction.class));
        // The CACHE characteristic makes the container return one instance per key. Binding the
        // interface to the composite means anything asking for MarketplaceOfferValidator receives
        // the composite rather than an individual rule.
        container.as(Characteristics.CACHE).addComponent(MarketplaceOfferValidator.class, CompositeMarketplaceOfferValidator.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceDealValidator.class, CompositeMarketplaceDealValidator.class);
        // The individual rules are registered under their own classes so that postRegistration can
        // fetch them and hand them to the composites.
        container.as(Characteristics.CACHE).addComponent(MarketplaceOfferCardValidator.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceOfferPriceValidator.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceOfferProfileValidator.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceDealOfferValidator.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceDealCardValidator.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceDealBuyerValidator.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceTransactionFactory.class);
        // Once explicit parameters are given, the container uses them positionally instead of
        // autowiring. Here the first constructor argument is the transaction Dao and the second is
        // a ComponentParameter, which is resolved from the container by type.
        container.as(Characteristics.CACHE).addComponent(MarketplaceTransactionLogger.class, MarketplaceTransactionLogger.class, transactionDao, new ComponentParameter());
        container.as(Characteristics.CACHE).addComponent(MarketplaceOfferFactory.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceOfferService.class, MarketplaceOfferService.class, offerDao, new ComponentParameter());
        container.as(Characteristics.CACHE).addComponent(OfferedCardProcessor.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceDealProcessor.class, CompositeMarketplaceDealProcessor.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceDealPostProcessor.class, CompositeMarketplaceDealPostProcessor.class);
        // The finder gets only the offer Dao, so it is built through a one-argument constructor.
        container.as(Characteristics.CACHE).addComponent(MarketplaceOfferFinder.class, MarketplaceOfferFinder.class, offerDao);
        container.as(Characteristics.CACHE).addComponent(LowestPriceOfferFinder.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceDealMaker.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceOfferCreator.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceOfferCanceler.class);
        container.as(Characteristics.CACHE).addComponent(MarketplaceTransactionFinder.class, MarketplaceTransactionFinder.class, transactionDao);
        container.as(Characteristics.CACHE).addComponent(MarketplaceService.class);
    }

    /**
     * Fetching the composites by their concrete classes returns the cached instances bound to the
     * validator interfaces, so the registrations below reach the objects already injected
     * elsewhere.
     */
    @Override
    public void postRegistration(MutablePicoContainer container) {
        // The offer rules are added in the order card, price, profile.
        CompositeMarketplaceOfferValidator compositeOfferValidator =
                (CompositeMarketplaceOfferValidator) container.getComponent(CompositeMarketplaceOfferValidator.class);
        compositeOfferValidator.registerValidator(
                (MarketplaceOfferValidator) container.getComponent(MarketplaceOfferCardValidator.class));
        compositeOfferValidator.registerValidator(
                (MarketplaceOfferValidator) container.getComponent(MarketplaceOfferPriceValidator.class));
        compositeOfferValidator.registerValidator(
                (MarketplaceOfferValidator) container.getComponent(MarketplaceOfferProfileValidator.class));

        // The deal rules are added in the same way, in the order offer, card, buyer.
        CompositeMarketplaceDealValidator compositeDealValidator =
                (CompositeMarketplaceDealValidator) container.getComponent(CompositeMarketplaceDealValidator.class);
        compositeDealValidator.registerValidator(
                (MarketplaceDealValidator) container.getComponent(MarketplaceDealOfferValidator.class));
        compositeDealValidator.registerValidator(
                (MarketplaceDealValidator) container.getComponent(MarketplaceDealCardValidator.class));
        compositeDealValidator.registerValidator(
                (MarketplaceDealValidator) container.getComponent(MarketplaceDealBuyerValidator.class));
    }
}
