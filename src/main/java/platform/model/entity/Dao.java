/*
 * Generic JPA and Hibernate data access helper tied to one entity class, plus static management of
 * a shared EntityManagerFactory and a per-thread EntityManager. Every query method goes through
 * entityManager(), which begins a transaction on the thread's manager if none is active. Work
 * therefore accumulates in that transaction until commit, rollback or closeEntityManager ends it.
 * closeEntityManager unbinds the manager from the thread, then commits or rolls back before
 * closing it, so the next call on that thread gets a fresh manager. Criteria methods unwrap the
 * Hibernate Session, while named and native queries bind positional parameters starting at 1.
 */
package platform.model.entity;

import com.google.common.collect.Maps;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.LockModeType;
import javax.persistence.NoResultException;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Projections;

import platform.Config;
import platform.util.LogUtil;

public class Dao<T, ID> {

    /**
     * Guards lazy creation of the shared factory, so concurrent first calls create only one.
     */
    private static final Object LOCK = new Object();

    private final Class<T> persistentClass;

    private static EntityManagerFactory emf;

    /**
     * Each thread lazily gets its own EntityManager on its first get(). The remove() in
     * closeEntityManager clears it, so the next get() creates a new one.
     */
    private static ThreadLocal<EntityManager> threadLocalEntityManager = new ThreadLocal<EntityManager>() {

        @Override
        protected EntityManager initialValue() {
            return entityManagerFactory().createEntityManager();
        }

    };

    // Reads the entity class from the type argument of an anonymous subclass.
    @SuppressWarnings("unchecked")
    public Dao() {
        // Works only when called from a subclass that fixes T, such as new Dao<X, Long>() {}. A
        // plain new Dao() has Object as its superclass, so the ParameterizedType cast fails.
        this.persistentClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

    public Dao(Class<T> persistentClass) {
        this.persistentClass = persistentClass;
    }

    public Dao(Class<T> persistentClass, Class<ID> idClass) {
        this.persistentClass = persistentClass;
    }

    public static EntityManagerFactory entityManagerFactory() {
        synchronized (LOCK) {
            // The factory is built for the named persistence unit on the first call and reused
            // afterwards. In dev mode the override turns on SQL logging.
            if (emf == null) {
                Map<String, String> overrides = Maps.newHashMap();

                if (Config.isDevMode()) {
                    overrides.put("show_sql", "true");
                }

                try {
                    emf = Persistence.createEntityManagerFactory("scrolls", overrides);
                } catch (PersistenceException e) {
                    // On failure the stack trace goes to stderr and the exception is rethrown. emf
                    // stays null, so a later call tries again.
                    e.printStackTrace(System.err);
                    throw e;
                }
            }
            return emf;
        }
    }

    public static EntityManager entityManager() {
        EntityManager e = threadLocalEntityManager.get();

        EntityTransaction t = e.getTransaction();
        // Starting a transaction here makes every caller, including plain reads, run inside an
        // open transaction on this thread until commit, rollback or close.
        if (!t.isActive()) {
            t.begin();
        }

        return e;
    }

    public static void rollback() {
    	// Rolls back only if a transaction is active. The manager stays bound to the thread, and
    	// the next entityManager() call begins a new transaction.
    	EntityManager e = threadLocalEntityManager.get();
    	EntityTransaction t = e.getTransaction();
    	if(t.isActive()) {
    		t.rollback();
    	}
    }
    
    public static void commit() {
    	// Commits only if a transaction is active. The manager stays bound, so later work on this
    	// thread starts a fresh transaction.
    	EntityManager e = threadLocalEntityManager.get();
    	EntityTransaction t = e.getTransaction();
    	if(t.isActive()) {
    		t.commit();
    	}
    }
    
    public static void safeSilentCloseEntityManager() {
        // Swallows every exception, and passing true also suppresses the error log inside
        // closeEntityManager.
        try {
            closeEntityManager(true);
        } catch (Exception e) {
        }
    }
    
    public static void safeCloseEntityManager() {
        try {
        	// A PersistenceException has already been logged by closeEntityManager and is ignored
        	// here. Other exceptions get a short log line, and a failure while logging is dropped.
        	closeEntityManager();
        } catch (PersistenceException e) {
        } catch (Exception e) {
            try {
                LogUtil.game.error("Exception closing entity manager.");
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    public static void closeEntityManager() {
    	closeEntityManager(false);
    }
    
    public static void closeEntityManager(boolean silent) {
        // get() creates a manager if the thread had none, so calling close on a fresh thread opens
        // one only to close it.
        EntityManager e = threadLocalEntityManager.get();
        try {
            // The thread binding is removed first, so the thread gets a new manager next time even
            // if the commit below fails.
            threadLocalEntityManager.remove();

            EntityTransaction t = e.getTransaction();
            if (t.isActive()) {
                // Commits unless the transaction was marked rollback-only. A failed commit is
                // logged unless silent and rethrown, and the manager is still closed in finally.
                if (t.getRollbackOnly()) {
                    t.rollback();
                } else {
                    t.commit();
                }
            }
        } catch (PersistenceException exception) {
            if(!silent) {
                LogUtil.game.error("Close entity manger failed.", exception);
            }
            throw exception;
        } finally {
            e.close();
        }
    }

    protected EntityManager getEntityManager() {
        // Every instance query method fetches the manager through this overridable hook, so each
        // one joins the thread's open transaction.
        return entityManager();
    }

    private Class<T> entityClass() {
        return this.persistentClass;
    }

    public int countAll() {
        // Counts every row by calling countByCriteria with no restrictions.
        return countByCriteria();
    }

    /**
     * Counts rows whose properties match the example instance. Hibernate's Example leaves
     * null-valued properties out of the match by default.
     */
    public int countByExample(final T exampleInstance) {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria crit = session.createCriteria(entityClass());
        crit.setProjection(Projections.rowCount());
        crit.add(Example.create(exampleInstance));
        return (Integer)crit.list().get( 0 );
    }
    
    public List<T> findAll() {
        return findByCriteria();
    }

    public List<T> findByExample(final T exampleInstance) {
    	Session session = (Session) getEntityManager().getDelegate();
    	// Only rows matching the example instance are returned.
    	return session.createCriteria(entityClass())
    	.add(Example.create(exampleInstance))
    	.list();
    }

    public T findById(final ID id) {
        return getEntityManager().find(this.persistentClass, id);
    }

    /**
     * Loads with the given lock mode. A pessimistic lock is held until the thread's transaction
     * ends.
     */
    public T findById(final ID id, final LockModeType lockModeType) {
        return getEntityManager().find(this.persistentClass, id, lockModeType);
    }

    /**
     * Values bind to ?1, ?2 and so on in the order given, through setParams.
     */
    public List<T> findByNamedQuery(final String name, final Object... params) {
        Query query = getEntityManager().createNamedQuery(name);
        setParams(query, params);
        return query.getResultList();
    }

    public T findOneByNamedQuery(final String name, final Object... params) {
    	Query query = getEntityManager().createNamedQuery(name);
    	setParams(query, params);
    	try {
    		// Returns null when nothing matches. More than one row makes getSingleResult throw
    		// NonUniqueResultException.
    		return (T) query.getSingleResult();
    	} catch (NoResultException e) {
    		return null;
    	}
    }
    
    /**
     * Each Object[] holds one row's selected columns.
     */
    public List<Object[]> findObjectListByNamedQuery(final String name, final Object... params) {
        Query query = getEntityManager().createNamedQuery(name);
        setParams(query, params);
        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return new ArrayList<Object[]>(); 
        }
    }
    
    public T findFirstByNamedQuery(final String name, final Object... params) {
        // Limiting the query to one row keeps getSingleResult from failing when several rows
        // match. The result is null when none match.
        Query query = getEntityManager().createNamedQuery(name).setMaxResults(1);
        setParams(query, params);
        try {
            return (T) query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Binds each map entry to the named parameter (:key) instead of a position.
     */
    public List<T> findByNamedQueryAndNamedParams(final String name,
            final Map<String, ? extends Object> params) {
        Query query = getEntityManager().createNamedQuery(name);
        for (Map.Entry<String, ? extends Object> param : params.entrySet()) {
            query.setParameter(param.getKey(), param.getValue());
        }
        return query.getResultList();
    }

    /**
     * Runs an update or delete named query inside the thread's transaction, so its changes persist
     * when that transaction commits.
     */
    public void executeNamedQuery(final String name, final Object... params) {
        Query query = getEntityManager().createNamedQuery(name);
        setParams(query, params);
        query.executeUpdate();
    }

    public List<T> findByCriteria(Criterion... criterion) {
        // Passing -1 for both values leaves offset and limit unset.
        return findByCriteria(-1, -1, criterion);
    }

    public List<T> findByCriteria(final int firstResult, final int maxResults,
            final Criterion... criterion) {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria crit = session.createCriteria(entityClass());
        for (Criterion c : criterion) {
            crit.add(c);
        }
        // Only positive values apply, so 0 or less leaves the offset or limit unset. For example,
        // (20, 10) skips 20 rows and returns at most 10.
        if (firstResult > 0) {
            crit.setFirstResult(firstResult);
        }

        if (maxResults > 0) {
            crit.setMaxResults(maxResults);
        }
        return crit.list();
    }
    
    /**
     * resultClass must be a mapped entity that matches the native result columns. Parameters bind
     * positionally from 1.
     */
    public <R> List<R> findByNativeQuery(String query, Class<R> resultClass, final Object... params) {
        Query nativeQuery = getEntityManager().createNativeQuery(query, resultClass);
        setParams(nativeQuery, params);
        return nativeQuery.getResultList();
    }
    
    public <R> R findOneByNativeQuery(String query, Class<R> resultClass, final Object... params) {
        Query nativeQuery = getEntityManager().createNativeQuery(query, resultClass);
        setParams(nativeQuery, params);
        // getSingleResult throws when there is no row or more than one.
        return (R) nativeQuery.getSingleResult();
    }

    public int countByCriteria(Criterion... criterion) {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria crit = session.createCriteria(entityClass());
        // The row count projection makes the first and only list element the count.
        crit.setProjection(Projections.rowCount());
        for (Criterion c : criterion) {
            crit.add(c);
        }
        return (Integer)crit.list().get( 0 );
    }
    
    public void delete(final T entity) {
        getEntityManager().remove(entity);
    }

    public void deleteAll() {
        // Loads every row and removes each one through the entity manager, so cascades and
        // lifecycle callbacks apply, unlike a bulk delete.
        for (T e : this.findAll()) {
            delete(e);
        }
    }

    public T save(final T entity) {
        // merge returns the managed instance, which may be a different object from the argument.
        // Callers that need the generated id must use the returned object.
        return getEntityManager().merge(entity);
    }

    public static void setParams(Query query, final Object... params) {
        int length = params.length;
        for (int i = 0; i < length; i++) {
            // JPA positional parameters start at 1, so params[0] binds to ?1.
            query.setParameter(i + 1, params[i]);
        }
    }

}
