/*
 * Answers a request for the masculine gender's identifier by looking up the Gender row whose code
 * equals the configured masculine code, the same code used when genders are seeded at database
 * initialisation.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import ci.gouv.dgbf.extension.server.persistence.query.SingleResultGetter;
import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.identity.server.api.GenderService;
import ci.gouv.dgbf.system.identity.server.impl.Configuration;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;

@ApplicationScoped
public class GenderServiceImpl extends AbstractServiceImpl implements GenderService,Serializable {
	
	@Inject transient EntityManager entityManager;
	@Inject transient Configuration configuration;
	
	@Override
	public Response getMasculineIdentifier(GetMasculineIdentifierRequestDto request) {
		// Only the identifier column is selected; SingleResultGetter wraps the typed query and its
		// get() supplies the one value.
		final String identifier = new SingleResultGetter<String>(entityManager.createQuery("SELECT t.identifier FROM Gender t WHERE t.code = :code",String.class)
				.setParameter("code", configuration.gender().masculineCode())).get();
		// The identifier string becomes the body of a 200 OK response.
		return Response.ok(identifier).build();
	}

}
