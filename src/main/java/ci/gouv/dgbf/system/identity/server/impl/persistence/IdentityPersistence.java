/*
 * Runs the named queries declared on Identity and turns their Object[] rows into maps or new
 * Identity instances for IdentityBusiness. Each row keeps the column order of its query's SELECT
 * list, so the index casts here depend on those lists.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

@ApplicationScoped
public class IdentityPersistence implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(IdentityPersistence.class.getName());
	
	@Inject transient EntityManager entityManager;
	
	/* Get identifiers by registration numbers */
	
	public Map<String,String> getIdentifiersByRegistrationNumbers(String registrationNumberGroupIdentifier,Set<String> registrationNumbers){
		Collection<Object[]> arrays = entityManager.createNamedQuery(Identity.QUERY_READ_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER, Object[].class)
		.setParameter("registrationNumberGroupIdentifier", registrationNumberGroupIdentifier)
		.setParameter("registrationNumbers", registrationNumbers)
		.getResultList();
		
		// Keyed by identifier, with the registration number as value. Collectors.toMap throws on a
		// duplicate key or a null value; the value cannot be null because it matched the IN list.
		Map<String,String> map = arrays.stream().collect(Collectors.toMap(array -> (String) array[0], array -> (String)array[1]));
		LOGGER.log(Level.FINE, "Identifiants par matricules obtenus. #{0}",map.size());	
		return map;
	}
	
	/* Get by identifiers */

	public Collection<Identity> getByIdentifiers(Set<String> identifiers){

		// Builds new Identity objects from row columns instead of loading managed entities; the
		// entity manager does not track them, so changing them writes nothing.
		Collection<Object[]> arrays = entityManager.createNamedQuery(Identity.QUERY_READ_BY_IDENTIFIERS_IDENTIFIER, Object[].class)
		.setParameter("identifiers", identifiers)
		.getResultList();

		//transform arrays to collection of identities
		Collection<Identity> identities = arrays.stream().map(array -> {
				Identity identity = new Identity();
				identity.setIdentifier((String) array[0]);
				identity.setEmailAddress((String) array[1])
				.setRegistrationNumber((String) array[2])
				.setFirstName((String) array[3])
				.setLastNames((String) array[4]);
				return identity;
				}).toList();

		// Both counts are logged, since identifiers with no row produce fewer identities than
		// requested.
		LOGGER.log(Level.FINE, "Identités par identifiants obtenues. #Identifiants = {0}, #Identités = {1}",new Object[] {identifiers.size(),identities.size()});
		return identities;
	}
	
	/* Get all registration numbers */
	
	public Map<String,String> getAllRegistrationNumbers(String registrationNumberGroupIdentifier){
		//read arrays
		Collection<Object[]> arrays = entityManager.createNamedQuery(Identity.QUERY_READ_ALL_REGISTRATION_NUMBERS_IDENTIFIER, Object[].class)
		.setParameter("registrationNumberGroupIdentifier", registrationNumberGroupIdentifier)
		.getResultList();
		
		//transform arrays to map
		Map<String,String> map = arrays.stream().collect(Collectors.toMap(array -> (String) array[1], 
				array -> (String)array[0]));
		
		// The map above is keyed by registration number, with the identifier as value, the reverse
		// of getIdentifiersByRegistrationNumbers; the per-group unique constraint on Identity
		// keeps these keys distinct, as toMap requires.
		LOGGER.log(Level.FINE, "Tous les matricules obtenus. #{0}",map.size());
		return map;
	}
}
