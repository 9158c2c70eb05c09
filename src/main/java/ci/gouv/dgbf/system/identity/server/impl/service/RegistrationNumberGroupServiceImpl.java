/*
 * Answers a request for the public function registration number group's identifier by looking up
 * the RegistrationNumberGroup row whose code equals the configured public function code, the code
 * used when that group is seeded.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import ci.gouv.dgbf.extension.server.persistence.query.SingleResultGetter;
import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.identity.server.api.RegistrationNumberGroupService;
import ci.gouv.dgbf.system.identity.server.impl.Configuration;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;

@ApplicationScoped
public class RegistrationNumberGroupServiceImpl extends AbstractServiceImpl implements RegistrationNumberGroupService,Serializable {
	
	@Inject transient EntityManager entityManager;
	@Inject transient Configuration configuration;
	
	@Override
	public Response getPublicFunctionIdentifier(GetPublicFunctionIdentifierRequestDto request) {
		// Only the identifier column is selected; SingleResultGetter wraps the typed query and
		// get() supplies the value.
		final String identifier = new SingleResultGetter<String>(entityManager.createQuery("SELECT t.identifier FROM RegistrationNumberGroup t WHERE t.code = :code",String.class)
				.setParameter("code", configuration.registrationNumberGroup().publicFunctionCode())).get();
		// The identifier string is sent as the body of a 200 OK response.
		return Response.ok(identifier).build();
	}

}
