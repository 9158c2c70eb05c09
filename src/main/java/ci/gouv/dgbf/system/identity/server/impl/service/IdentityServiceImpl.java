/*
 * Exposes identity operations by delegating each call to IdentityBusiness, logging a short summary
 * and wrapping the result in a JAX-RS Response. Creation answers 201 Created with the business
 * response. The three lookups answer 200 OK with a collection of IdentityDto.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.identity.server.api.IdentityDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService;
import ci.gouv.dgbf.system.identity.server.impl.business.IdentityBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class IdentityServiceImpl extends AbstractServiceImpl implements IdentityService,Serializable {

	/**
	 * Log messages use java.util.logging placeholders, where {0} is replaced by the single
	 * parameter. They are written at FINE, so they appear only when the logger level allows it.
	 */
	private static final Logger LOGGER = Logger.getLogger(IdentityServiceImpl.class.getName());
	
	@Inject IdentityBusiness business;
	
	
	@Override
	public Response create(CreationRequestDto request) {
		// The new identity's identifier is read from the business response so it can be logged.
		CreationResponseDto response = business.create(request);
		LOGGER.log(Level.FINE,"Identité créée. {0}",response.getIdentifier());
		return Response.status(Response.Status.CREATED).entity(response).build();
	}
	
	@Override
	public Response getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto request) {
		Collection<IdentityDto> dtos = business.getIdentifiersByRegistrationNumbers(request);
		// Only the result count is logged, prefixed by '#'; three results give '#3'.
		LOGGER.log(Level.FINE,"Identifiants par matricules obtenus. #{0}",dtos.size());
		return Response.ok(dtos).build();
	}
	
	@Override
	public Response getByIdentifiers(GetByIdentifiersRequestDto request) {
		// The lookup by identifiers follows the same delegate, log and wrap sequence as the other
		// lookups.
		Collection<IdentityDto> dtos = business.getByIdentifiers(request);
		LOGGER.log(Level.FINE,"Identités par identifiants obtenues. #{0}",dtos.size());
		return Response.ok(dtos).build();
	}
	
	@Override
	public Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request) {
		// The business layer decides what each IdentityDto carries here, and this method passes
		// the collection through unchanged.
		Collection<IdentityDto> dtos = business.getAllRegistrationNumbers(request);
		LOGGER.log(Level.FINE,"Tous les matricules obtenus. #{0}",dtos.size());
		return Response.ok(dtos).build();
	}
	
}
