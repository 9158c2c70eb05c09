/*
 * Seeds reference data when the database is initialised: two Gender rows and one
 * RegistrationNumberGroup row, each with a generated identifier, a code from the injected
 * Configuration, a fixed French name and the caller's Audit. The codes come from configuration so
 * that the lookup services in this package, which query by the same configured codes, find these
 * seeded rows.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.impl.AbstractApplicationManagementServiceImpl;
import ci.gouv.dgbf.system.identity.server.impl.Configuration;
import ci.gouv.dgbf.system.identity.server.impl.persistence.Gender;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroup;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;
import jakarta.transaction.Transactional;

import java.io.Serializable;

@ApplicationScoped
public class ApplicationManagementServiceImpl extends AbstractApplicationManagementServiceImpl implements Serializable {

	@Inject transient EntityManager entityManager;
	@Inject transient Configuration configuration;
	
	/**
	 * Being transactional, both creation steps commit or roll back together, so a failure cannot
	 * leave genders without the registration number group.
	 */
	@Transactional @Override
	protected void initialiseDatabase(Audit audit) {
		createGenders(audit);
		createRegistrationNumberGroups(audit);
	}
	
	/**
	 * Both genders receive the same Audit instance passed in by the initialisation.
	 */
	void createGenders(Audit audit) {
		entityManager.persist(new Gender().generateIdentifier().setCode(configuration.gender().masculineCode()).setName("Masculin").setAudit(audit));
		entityManager.persist(new Gender().generateIdentifier().setCode(configuration.gender().feminineCode()).setName("Féminin").setAudit(audit));
	}
	
	void createRegistrationNumberGroups(Audit audit) {
		// The stored pattern describes six digits followed by one uppercase letter, for example
		// 123456A.
		entityManager.persist(new RegistrationNumberGroup().generateIdentifier().setCode(configuration.registrationNumberGroup().publicFunctionCode())
				.setName("Fonction publique").setRegistrationNumberPattern("[0-9]{6}[A-Z]").setAudit(audit));
	}
	
}
